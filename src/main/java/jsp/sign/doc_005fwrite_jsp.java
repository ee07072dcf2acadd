/*
 * Builds the HTML form for writing a new approval document for the logged-in user, or for showing
 * one in modify mode, and posts it to doc_write_result.jsp. The servlet container calls _jspInit
 * once, then _jspService once per request, then _jspDestroy once on unload. _jspService gets a
 * page context, checks the session user, and works out default field values from request
 * parameters and today's date. It then writes the page in fixed HTML chunks with those values
 * printed in between. The one tag handler it uses comes from the pool that _jspInit creates and
 * _jspDestroy releases. The page context taken at the start is released in the finally block on
 * every exit path.
 */
package jsp.sign;

import com.fredck.FCKeditor.tags.FCKeditorTag;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * Subclassing HttpJspBase lets the container drive the _jspInit, _jspService and _jspDestroy
 * lifecycle. JspSourceDependent only asks for getDependants.
 */
public final class doc_005fwrite_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * One factory is shared by every instance and request. It hands out a page context at the
     * start of _jspService and takes it back in the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;
    /**
     * Holds FCKeditorTag handlers for the one editor tag on this page. A handler is borrowed with
     * get and must be handed back with reuse on every path, so handlers are not built anew for
     * each request.
     */
    private TagHandlerPool _jspx_tagPool_FCK_height_id_basePath_nobod;
    private ExpressionFactory _el_expressionfactory;
    /**
     * Read from a servlet-context attribute named after the class. If no such attribute was set,
     * getAttribute gives null and this field stays null.
     */
    private AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before the first request, when getServletConfig is already available. The pool and
     * factories depend on that config, so this work cannot move into a field initialiser.
     */
    public void _jspInit() {
        _jspx_tagPool_FCK_height_id_basePath_nobod = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    /**
     * Releases every pooled editor handler. After this no request may borrow from the pool.
     */
    public void _jspDestroy() {
        _jspx_tagPool_FCK_height_id_basePath_nobod.release();
    }

    /**
     * Handles one request. Every local it needs is declared before the try, so the catch and
     * finally blocks can see what was set up before a failure.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        // These start as null so the catch block can tell whether setup got far enough to report
        // an error through the page context.
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Keeps the top-level writer. The body handling of the editor tag replaces out with a
        // BodyContent, and the catch block must go back to this writer before it clears or reports
        // anything.
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // The content type has to be set before getPageContext creates the writer, because its
            // charset decides how the Chinese labels below are encoded. The value matches the
            // charset in the page's meta tag.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
            // auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\t\r\n");

    // Without a logged-in user the method returns here and writes nothing more. Because the return
    // is inside the try, the finally block still releases the page context.
    Integer userId = SessionHelper.requireUserId(request, response);
    if (userId == null) {
        return;
    }
    // The client id is only used as an argument to the document service further down.
    Integer clientId = SessionHelper.getClientId2(request);
    String user_id = userId.toString();
    GwDocService docflow_srv = DocServiceFactory.createService();

	// The action decides which branch fills the defaults, whether the title field is read-only,
	// and whether the document number cell shows a value. Every comparison ignores case, so MODIFY
	// and modify behave the same.
	String action = TextUtils.nullDefault(request.getParameter("action_type"),"add");
    // form_id has a fallback of 0. It is only printed back into the hidden content_change form.
    int form_id = TextUtils.parseIntSafe(request.getParameter("form_id"), 0);
    // doc_id is printed as a number into script, iframe URLs and hidden inputs, so those outputs
    // are always digits. A nonzero value also makes the page ask the document service for the
    // document before the body section.
    int doc_id = TextUtils.digitsToInt(request.getParameter("doc_id"));

    // These strings start empty. Any of them not filled by the add branch is printed as an empty
    // value in the form and the iframe URL.
    String title = "";
    String propose = "";
    String decision_entry = "";
	String ref_entry = "";
	String ref_total = "";
	String method_list = "";

	int newid = 0;
	String doc_status = "";
    if(doc_status.equalsIgnoreCase("")){
    	newid=2;
     }

    GwDocObj docObj = new GwDocObj();
    new GwDocLineObj();
    new ArrayList();
    // The helper's date parts are parsed as numbers to drive the year, month and day selects. A
    // non-numeric part would throw NumberFormatException, and the catch block below would handle
    // it as a page error.
    DateHelper ntime = new DateHelper();
	int nYear  = Integer.parseInt(ntime.getYear());
	int nMonth = Integer.parseInt(ntime.getMonth());
	int nDay   = Integer.parseInt(ntime.getDay());

	// Value 0 picks the full toolbar (template choice, approval flow, submit, save) and the
	// rich-text editor. Any other value picks the shorter toolbar and prints the body as it
	// stands.
	int mode = 0;
	// Picks which security radio button is pre-checked. Value 1 checks the first option; a value
	// outside 1 to 3 leaves all three unchecked.
	int secret_status = 1;

    if(action.equalsIgnoreCase("modify"))
    {

    }
    else if(action.equalsIgnoreCase("add"))
    {
		// The proposal date joins the three formatted parts with dots and is shown in the
		// proposal-date cell. Both entry strings start empty, so for a user id of 42
		// decision_entry becomes "42" and method_list becomes "1". The approval line therefore
		// opens with the author and one method entry.
		String proposeYear = ntime.format("YYYY");
		String proposeMonth = ntime.format("M");
		String proposeDay = ntime.format("D");
		propose = proposeYear + "." + proposeMonth + "." + proposeDay;
		decision_entry += user_id;
		method_list += 1;
		// moves the helper to one year after the proposal date
		ntime.setDate(TextUtils.digitsToInt(proposeYear)+1, TextUtils.digitsToInt(proposeMonth), TextUtils.digitsToInt(proposeDay));
		ntime.format("YYYY.M.D");
    }

    // The user's name, department and title are printed below. If this lookup gave null, the page
    // would fail at user.getName() and the catch block would handle the exception.
    UserObj user = SystemLookup.getUser(userId);


      // Writes the head, styles and client scripts. doc_id is printed straight into a script
      // assignment with no quotes, which works because it is always an int.
      out.write("\r\n<html>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<style type=\"text/css\">\r\n<!--\r\nP,td,br {font-family:宋体;font-size:9pt}\r\n-->\r\n</style>\r\n<script language=\"JavaScript\">\r\n\r\n     var isShow = false;\r\n     var isLoad = false;\r\n    function toggle_auth() {\r\n        if (isShow) {\r\n            hide_auth();\r\n        } else {\r\n            show_auth();\r\n       }\r\n    }\r\n//var bChk = false;\r\nvar bChk = true;\r\nfunction submitChk()\r\n{\r\n\tif(bChk == true) return true;\r\n\telse return false;\r\n}\r\nfunction loadAuthPage() {\r\n       document.frm_list.doc_id.value = ");
      out.print(doc_id);
      out.write(" \r\n       //alert(document.frm_list.doc_id.value);\r\n       document.all[\"kldg_auth\"].src = \"/sign/sign_set_auth.jsp?doc_id=\" + document.frm_list.doc_id.value;\r\n       isLoad = true;\r\n       //document.frm_list.submit(); \r\n}\r\n\r\nfunction show_auth() {\r\n        isShow = true;\r\n        if (!isLoad) {\r\n            loadAuthPage();\r\n        }\r\n        document.all[\"kldg_auth\"].style.visibility = \"visible\";\r\n        document.all[\"kldg_auth\"].style.position = \"relative\";\r\n}\r\n\r\nfunction hide_auth() {\r\n        isShow = false;\r\n        document.all[\"kldg_auth\"].style.visibility = \"hidden\";\r\n        document.all[\"kldg_auth\"].style.position = \"absolute\";\r\n}\r\nfunction isValidDay(yyyy, mm, dd) {\r\n    var m = parseInt(mm,10) - 1;\r\n    var d = parseInt(dd,10);\r\n\r\n    var end = new Array(31,28,31,30,31,30,31,31,30,31,30,31);\r\n    if ((yyyy % 4 == 0 && yyyy % 100 != 0) || yyyy % 400 == 0) {\r\n        end[1] = 29;\r\n    }\r\n\r\n    return (d >= 1 && d <= end[m]);\r\n}\r\n\r\nfunction open_windowtpl(){\r\n    var info = new Object ();\r\n    info.value=-1;\r\n");
      // The context path is put in front of the dialog URL so the modal opens correctly whatever
      // path the application is deployed under.
      out.write("    var winopts = \"dialogHeight:355px; dialogWidth:568px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=50\", info , winopts);\r\n    //alert(\"info:\"+info.value);\r\n    //doc_write.content_change.form_id.value=info.value;\r\n    //doc_write.content_change.submit();\r\n    window.location=\"make_doc.jsp?form_id=\"+info.value;         \r\n    return;\r\n}\r\n\r\nfunction open_windowline(){    \r\n    var info = new Object ();\r\n    info[0]=document.submitdoc.method_list;\r\n    info[1]=document.submitdoc.decision_entry;    \r\n    info[2]=document.submitdoc.doc_id;\r\n    info[3]=document.submitdoc.ref_entry;\r\n    \r\n    var winopts = \"dialogHeight:565px; dialogWidth:566px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      // Same context-path prefix as the template dialog. After this dialog closes, the script
      // copies method_list and decision_entry into the line_change form and submits it, which
      // reloads the line_view iframe.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=52\", info , winopts);           \r\n    \r\n    document.line_change.method_list.value=document.submitdoc.method_list.value;\r\n    document.line_change.decision_entry.value=document.submitdoc.decision_entry.value;\r\n    document.line_change.submit();\r\n    \r\n    return;\r\n}\r\n\r\nfunction time(){\r\n    today = new Date();\r\n\r\n     niceyear  = document.submitdoc.xyear.value;\r\n     nicemonth = document.submitdoc.xmonth.value;\r\n     niceday   = document.submitdoc.xday.value;\r\n\r\n\r\n     checkday = new Date(niceyear,nicemonth-1,niceday);\r\n     size = ( checkday - today )/(24*60*60*1000) ;\r\n\r\n    if ( Math.ceil(size) <= 0 ){\r\n      alert(\"终止日期应该在今天以后.  请重新选择\");\r\n      return;\r\n    }\r\n    else if ( !isValidDay(niceyear,nicemonth,niceday) ){\r\n      alert(\"日期错误. 请重新选择\");\r\n      return;\r\n    }\r\n}\r\nvar check=false;\r\nfunction dis_select(){\r\n    if(check)\r\n    {\r\n      document.submitdoc.xyear.disabled=false;\r\n      document.submitdoc.xmonth.disabled=false;\r\n      document.submitdoc.xday.disabled=false;\r\n      check=false;\r\n");
      // send() requires a non-empty title, copies the chosen method into action2 and submits
      // submitdoc. The toolbar uses this to tell a submit ('send') from a save ('temp_save').
      out.write("    }else\r\n    {\r\n     document.submitdoc.xyear.disabled=true;\r\n     document.submitdoc.xmonth.disabled=true;\r\n     document.submitdoc.xday.disabled=true;\r\n     check=true;\r\n    }\r\n}\r\nfunction radiovalue()\r\n{\r\n    for(i=0;i<document.document.security.length;i++)\r\n    {\r\n        if(document.submitdoc.security[i].checked)\r\n            return document.submitdoc.security[i].value;\r\n    }\r\n}\r\n\r\nfunction send(method)\r\n{\r\n\r\n    var decision_entry=line_view.decision_entry.value.substring(1);\r\n    if(submitdoc.title.value==\"\" || submitdoc.title.value==null) {\r\n        alert(\"请输入主题!\");\r\n        return;\r\n    }\r\n    /*var strTITLE = submit.title.value;\r\n\tvar resultTITLE = strTITLE.split(\" \");\r\n    if(strTITLE.length + 1 == resultTITLE.length){\r\n\t    alert(\"请输入主题.\");\r\n\t    submit.title.focus();\r\n\t    return;\r\n    }\r\n    time();*/\r\n    /*if(method!=\"temp_save\" && decision_entry.indexOf(\",\")==-1) {\r\n        alert(\"请选择审批方式!\");\r\n        return;\r\n    }*/\r\n   document.submitdoc.action2.value=method;\r\n   document.submitdoc.submit();\r\n");
      out.write("}\r\n\r\nfunction applyType(height) {\r\n     var ifs = document.getElementsByTagName(\"IFRAME\");\r\n     var fs = document.frames;\r\n\r\n        for (var i=0; i<fs.length; i++) {\r\n            if (fs[i].name==\"content_view\"){\r\n                        ifs[i].style.height=height;\r\n            }\r\n       }\r\n}\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" topmargin=2 leftmargin=2>\r\n<div id=noshow></div>\r\n<table width=\"750\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td height=\"46\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=10><img src=\"../images/sign/doc1_1.gif\" width=\"750\" height=\"10\"></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td height=1 width=750 background=\"../images/sign/doctop_bg.gif\" >\r\n            <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n\r\n                <td width=\"70%\" height=29>\r\n                  <table  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=c3>\r\n");
      out.write("                    <tr align=center>\r\n");

                      // Chooses which toolbar links are written. Only the mode 0 branch offers
                      // template selection and the submit link.
                      if (mode ==0){
                      
      out.write("\r\n                     <td width=\"70\"><a href=\"#\" onclick=\"open_windowtpl()\">模板选择</a></td>\r\n                      <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n                      <td width=\"100\"><a href=\"#\" onclick=\"open_windowline('select_line.jsp',538,526)\">审批流程选择</a></td>\r\n                      <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n                      <td width=\"50\"><a href=\"#\" onclick=\"send('send')\">提交</a></td>\r\n                      <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n                      <td width=\"50\">&nbsp;&nbsp;<a href=\"#\" onclick=\"send('temp_save')\">保存</a></td>\r\n");

                      }else{
                      
      out.write("\r\n                      <td width=\"100\"><a href=\"javascript:open_window('select_line.jsp',538,526)\">审批流程选择</a></td>\r\n                      <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n                      <td width=\"50\">&nbsp;&nbsp;<a href=\"javascript:sendto('temp_save')\">保存</a></td>\r\n\t\t      <td width=\"*\">&nbsp;</td>\r\n");

                      }
                      
      out.write("\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n\r\n      \r\n                <td width=\"30%\">\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=c3>\r\n                    <tr>\r\n                      <td width=\"61%\" height=\"14\">&nbsp;</td>\r\n                      <td width=\"17%\" align=right height=\"14\"><img src=\"../images/sign/doc_close.gif\" width=\"16\" height=\"13\"></td>\r\n                      <td width=\"22%\" height=\"14\"><a href=\"#\" onclick=\"self.close()\">&nbsp;关闭</a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr valign=bottom>\r\n          <td height=7><img src=\"../images/sign/doc1_2.gif\" width=\"750\" height=\"7\"></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n\t\t  \r\n  <tr align=center>\r\n    <td background=\"../images/sign/doc_bg.gif\">\r\n      <table width=\"100%\"  height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n");
      out.write("        <tr><td align=center>\r\n        <!--begin-->\r\n<form name=submitdoc method=\"post\" action=\"doc_write_result.jsp\" onsubmit=\"return submitChk();\">\r\n<input type=hidden name=\"action_type\" value=\"");
      // The action value is escaped before it goes into a quoted attribute. The & replacement
      // comes first; done later, it would turn the &quot; and &lt; just added into &amp;quot; and
      // &amp;lt;.
      out.print(action.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
      out.write("\">\r\n<table width=\"750\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n  <!--<tr align=center valign=bottom>\r\n    <td height=40>\r\n      <table width=\"728\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" height=\"27\" bgcolor=\"#666666\"  class=t1>\r\n        <tr>\r\n          <td bgcolor=\"cccccc\"><b><font color=\"#993333\">");
      // A null title shows the default label. Otherwise the title is escaped with & first, but
      // quotes are left alone because the text sits in element content, not inside an attribute.
      out.print(docObj.getTitle()==null?"草案":docObj.getTitle().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
      out.write("</font></b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>-->\r\n  <tr align=center valign=top>\r\n    <td height=110>\r\n      <table width=\"728\"  height=100 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td width=\"288\" align=right>            \r\n            <table width=\"288\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=25>\r\n                <td width=\"22%\">&nbsp;公文编号</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">\r\n");

                // The document number cell shows the id only when modifying. When adding it stays
                // blank because the number is not known yet.
                if ( action.equalsIgnoreCase("modify")){
                  out.print(doc_id);
                }
                else{
                  out.print("");
                }

	// Sent in the hidden seg field so the result page gets a set value.
	int exist = 1;

      out.write("\r\n\r\n<input type=hidden name=docid value=\"0\">\r\n<input type=hidden name=seg value=\"");
      out.print(exist);
      out.write("\">\r\n\r\n<input type=hidden name=\"deptauth\">\r\n<input type=hidden name=\"titleauth\">\r\n<input type=hidden name=\"userauth\">\r\n<input type=hidden name=\"newid\" value=");
      out.print(newid);
      out.write(">\r\n<input type=hidden name=\"doc_status\" value=");
      out.print(doc_status);
      out.write(">\r\n               </td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"22%\">&nbsp;提议日期</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">");
      // Blank unless the add branch ran, because only that branch sets the proposal date.
      out.print(propose);
      out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"22%\">&nbsp;提议人</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">");
      out.print(user.getName());
      out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"22%\">&nbsp;部门</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">");
      // The department name comes from the user's department id, so it depends on the lookup above
      // having returned a user.
      out.print(SystemLookup.getDeptName(user.getDeptId()));
      out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"22%\">&nbsp;职位</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">\r\n              ");
// Any exception from reading or printing the title is caught here, and a non-breaking space is
// printed instead, so the rest of the page still renders.
try{out.print(user.getTitle());}catch(Exception e){out.print("&nbsp;");}
      out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"22%\">&nbsp;安全</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">\r\n                    <input type=radio name=\"security\" value=1 ");
      // Each radio button is checked only when secret_status equals its own value, so at most one
      // of the three is ever checked.
      out.print(secret_status==1?"checked":"");
      out.write(">普通\r\n                    <input type=radio name=\"security\" value=2 ");
      out.print(secret_status==2?"checked":"");
      out.write(">机密\r\n                    <input type=radio name=\"security\" value=3 ");
      out.print(secret_status==3?"checked":"");
      out.write(">外部机密\r\n              </td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <!--<tr height=25>\r\n                <td width=\"22%\">&nbsp;终止日期</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"72%\"\">永久保存 <input type=checkbox name=\"forever\" value=1 onclick=\"javascript:dis_select()\"></td>\r\n              </tr>\r\n              <tr height=1>                \r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n              <td width=\"22%\">&nbsp;</td>\r\n              <td width=\"*%\" colspan=2 width=100%>\r\n                <table width=100%>\r\n                    <tr height=25>\r\n                    <td colspan=3>\r\n                        <select name=\"xyear\" onChange=\"javascript:time()\">\r\n");

                            // Writes 21 year options from the current year onward and preselects
                            // the next year. For current year Y the options are Y to Y+20, with
                            // Y+1 selected, which matches the add branch moving the date one year
                            // ahead.
                            for ( int i=nYear ; i < nYear+21; i++)
                            {
                                if ( i == nYear+1 )
                                {
                                    out.write("\r\n                                <option  selected value='");
                                    out.print(i);
                                    // The closing quote and bracket of the opening option tag are
                                    // written as single chars. They produce the same output as a
                                    // string write.
                                    out.write('\'');
                                    out.write('>');
                                    out.print(i);
                                    out.write("</option>\r\n");
                                }
                                else
                                {
                                    out.write("\r\n                                <option  value='");
                                    out.print(i);
                                    out.write('\'');
                                    out.write('>');
                                    out.print(i);
                                    out.write("</option>\r\n");
                                }
                            }

                            out.write("\r\n                            </select>年\r\n                            <select name=\"xmonth\" onChange=\"javascript:time()\">\r\n");

                           // Writes months 1 to 12 and preselects the current month.
                           for ( int i=1 ; i < 13; i++)
                           {
                               if ( i == nMonth )
                               {
                                   out.write("\r\n                                <option selected value='");
                                   out.print(i);
                                   out.write('\'');
                                   out.write('>');
                                   out.print(i);
                                   out.write("</option>\r\n");
                               }
                               else
                               {
                                   out.write("\r\n                                <option   value='");
                                   out.print(i);
                                   out.write('\'');
                                   out.write('>');
                                   out.print(i);
                                   out.write("</option>\r\n");
                               }
                           }
                           out.write("\r\n                        </select>月\r\n                        <select name=\"xday\" onChange=\"javascript:time()\">\r\n");

                           // Writes days 1 to 31 for every month. The client-side isValidDay check
                           // catches impossible choices, such as day 31 with month 4, or day 29
                           // with month 2 in a year that is not a leap year.
                           for (int i=1 ; i < 32; i++)
                           {
                               if ( i == nDay )
                               {
                                   out.write("\r\n                                <option  selected value='");
                                   out.print(i);
                                   out.write('\'');
                                   out.write('>');
                                   out.print(i);
                                   out.write("</option>\r\n");
                               }
                               else
                               {
                                   out.write("\r\n                                <option   value='");
                                   out.print(i);
                                   out.write('\'');
                                   out.write('>');
                                   out.print(i);
                                   out.write("</option>\r\n");
                               }
                           }

                      // The approval-line iframe gets its starting state in the query string. For
                      // a new add by user 42 with no doc_id parameter this gives
                      // decision_entry=42&method_list=1&doc_id=0, provided digitsToInt returns 0
                      // for a missing value.
                      out.write("\r\n                      </select>日</td>\r\n                    </tr>                    \r\n                    <tr>\r\n                      <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                    </tr>\r\n                    \r\n                   <tr><td>                <a href=\"javascript:toggle_auth()\"><img src=\"../images/button/gw_auth.gif\" width=\"101\" height=\"20\" border=0></a></td></tr>\r\n                    \r\n\t      </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>-->\r\n            </table>\r\n            \r\n            </td>\r\n          <td width=\"20\"><img src=\"../images/table/p_dot.gif\" width=\"15\" height=\"20\"></td>\r\n          <td width=\"400\" height=100 align=right>           \r\n            <table border=0 width=400 height=100% cellpadding=\"0\" cellspacing=\"0\">\r\n              <tr>\r\n                <td>\r\n<iframe name=\"line_view\" frameborder=\"no\" src=\"line_view.jsp?decision_entry=");
      out.print(decision_entry);
      out.write("&method_list=");
      out.print(method_list);
      out.write("&doc_id=");
      out.print(doc_id);
      out.write("\"></iframe>\r\n                </td>\r\n              </tr>\r\n            </table>            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td><img src=\"../images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n  </tr>\r\n   <tr>\r\n      <td>\r\n          \r\n              <table width=\"96%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                   <tr>\r\n                    <td><iframe id=\"kldg_auth\" frameborder=0 width=100% height=170 style=\"position:absolute; visibility: hidden\">\r\n                    </iframe></td>\r\n                  </tr>\r\n                </table>\r\n      </td>\r\n   </tr>      \r\n  <tr align=center>\r\n    <td><img src=\"../images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n  </tr>\r\n  \r\n  <tr align=center>\r\n    <td>\r\n      <table width=\"728\" height=30 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>\r\n            \r\n            <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=1>\r\n");
      out.write("                <td height=1 width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=100% width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center bgcolor=\"f4f4f4\"><font color=\"#990033\">主题</font></td>\r\n                <td height=100% width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center>\r\n                  <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                      <td>\r\n");
      // The title field starts empty and becomes read-only in modify mode. send() refuses to
      // submit while it is empty.
      out.write("                      <input size=80 type=text name=title value=\"");
      out.print(title);
      out.write("\" ");
      out.print(action.equalsIgnoreCase("modify")?"readonly":"");
      out.write(">\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                <td height=100% width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n \r\n  <tr align=center>\r\n    <td><img src=\"../images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n  </tr> \r\n  <tr align=center>\r\n");
      out.write("    <td>\r\n      <table width=\"100%\" height=300 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr align=center>\r\n          <td>\r\n");

            	// With doc_id 0 this stays empty, so the editor, or the plain body in the other
            	// mode, starts blank.
            	String assBody="";

            if (doc_id != 0 ){
            		docflow_srv.newDoc(doc_id, clientId);
                    assBody = docObj.getContent();
           	}

            	// A nonzero mode prints the body straight into the table cell, with no editor
            	// around it.
            	if(mode != 0)
            	{

      out.write("\r\n                    <table style=\"position:relative\" width=100%>\r\n                        <tr>                      \r\n                         <td valign=\"top\" class=t1>                       \r\n\t\t          ");
      out.print(assBody);
      out.write("\t\t\t\t\t\r\n                         </td>\r\n                        </tr>      \r\n                    </table>\r\n");

                }
                else
                {
                        // Both browser URLs are built from the context path so the editor's file
                        // browser resolves under the deployed path. The image URL adds Type=Image;
                        // the link URL leaves the type open.
                        String basePath = request.getContextPath() + "/common/";
	                    String  image_dir = basePath + "editor/filemanager/browser/default/browser.html?Type=Image&Connector=connectors/jsp/connector";
	                    String  file_dir = basePath + "editor/filemanager/browser/default/browser.html?Connector=connectors/jsp/connector";

      out.write("    \r\n               <table style=\"position:relative\" width=98%>\r\n               <tr> \r\n                <td  align=\"right\" valign=\"top\" >\r\n                        ");
      //  FCK:editor
      FCKeditorTag _jspx_th_FCK_editor_0 = (FCKeditorTag) _jspx_tagPool_FCK_height_id_basePath_nobod.get(FCKeditorTag.class);
      _jspx_th_FCK_editor_0.setPageContext(_jspx_page_context);
      // A null parent marks this as a top-level tag that is not nested in another custom tag.
      _jspx_th_FCK_editor_0.setParent(null);
      // EditorDefault is the id given to the editor instance and its field.
      _jspx_th_FCK_editor_0.setId("EditorDefault");
      _jspx_th_FCK_editor_0.setHeight("330");
      _jspx_th_FCK_editor_0.setImageBrowserURL(image_dir);
      _jspx_th_FCK_editor_0.setLinkBrowserURL(file_dir);
      // The result of doStartTag decides what happens to the body. SKIP_BODY skips it.
      // EVAL_BODY_INCLUDE writes it straight to the page. Any other result buffers it for the tag
      // to process.
      int _jspx_eval_FCK_editor_0 = _jspx_th_FCK_editor_0.doStartTag();
      if (_jspx_eval_FCK_editor_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_FCK_editor_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // pushBody swaps out for a BodyContent, so the body text (assBody) goes to the tag and
          // not to the page. Each pushBody must be matched by the popBody below, or later output
          // would go into the buffer.
          out = _jspx_page_context.pushBody();
          _jspx_th_FCK_editor_0.setBodyContent((BodyContent) out);
          _jspx_th_FCK_editor_0.doInitBody();
        }
        // The body is written again each time doAfterBody returns EVAL_BODY_AGAIN. Any other
        // result ends the loop.
        do {
          out.write("\r\n\t\t\t\t");
          out.print(assBody);
          out.write("\r\n\t\t\t");
          int evalDoAfterBody = _jspx_th_FCK_editor_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        // Only the buffered path pushed a body, so only that path pops it. This puts the page
        // writer back into out.
        if (_jspx_eval_FCK_editor_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.popBody();
        }
      }
      // SKIP_PAGE means the rest of the page must not be written. The handler is still handed back
      // before the return, and the finally block still releases the page context.
      if (_jspx_th_FCK_editor_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_FCK_height_id_basePath_nobod.reuse(_jspx_th_FCK_editor_0);
        return;
      }
      // The normal path hands the handler back to the pool once the tag has finished.
      _jspx_tagPool_FCK_height_id_basePath_nobod.reuse(_jspx_th_FCK_editor_0);
      out.write("\t\t\t\r\n                </td>\r\n              </tr>  \r\n              </table>  \r\n");

                }

      // Writes the reference row and the hidden fields of submitdoc. These carry doc_id,
      // method_list, decision_entry and the reference values to doc_write_result.jsp. action2
      // stays empty until send() fills it.
      out.write("\r\n            \r\n          </td>\r\n        </tr>\r\n   <tr align=center>\r\n    <td><img src=\"../images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n   </tr>\r\n   <tr align=center>\r\n    <td>\r\n      <table width=\"728\" height=40 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>            \r\n            <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=1>\r\n                <td height=1 width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=100% width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n");
      out.write("                <td align=center bgcolor=\"f4f4f4\">参考</td>\r\n                <td height=100% width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center>\r\n                  <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                       <td>\r\n                         <span id=ref_total>&nbsp");
      out.print(ref_total);
      out.write("</span>\r\n                       </td>\r\n                    </tr>\r\n                 </table>\r\n                </td>\r\n                <td height=100% width=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"../images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"../images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n<input type=hidden name=doc_id value=");
      out.print(doc_id);
      out.write(">\r\n<input type=hidden name=method_list value=");
      out.print(method_list);
      out.write(">\r\n<input type=hidden name=decision_entry value=");
      out.print(decision_entry);
      // The reference fields sit inside quoted attributes. They are empty strings when the page is
      // built here.
      out.write(">\r\n<input type=hidden name=\"ref_total\" value=\"");
      out.print(ref_total);
      out.write("\">\r\n<input type=hidden name=\"ref_entry\" value=\"");
      out.print(ref_entry);
      // frm_list posts into the kldg_auth iframe when the authority panel loads. line_change
      // targets the line_view iframe and gets its decision_entry and method_list values from
      // open_windowline.
      out.write("\">\r\n<input type=hidden name=\"action2\">\r\n</form>\r\n\r\n<form name=frm_list action=\"sign_set_auth.jsp\" method=\"post\" target=\"kldg_auth\">\r\n    <input type=hidden name=\"deptauth\">\r\n    <input type=hidden name=\"titleauth\">\r\n    <input type=hidden name=\"userauth\">\r\n    <input type=hidden name=\"doc_id\">\r\n    <input type=hidden name=\"docid\">\r\n</form>\r\n\r\n\r\n<form name=line_change action=\"line_view.jsp\" target=\"line_view\">\r\n<input type=hidden name=decision_entry>\r\n<input type=hidden name=method_list>\r\n<input type=hidden name=doc_id value=");
      out.print(doc_id);
      out.write(">\r\n</form>\r\n\r\n<form name=content_change action=\"content_view.jsp\" target=\"content_view\">\r\n<input type=hidden name=form_id value=");
      // form_id is echoed into content_change, whose target is the content_view frame that
      // applyType looks for.
      out.print(form_id);
      out.write(">\r\n</form>\r\n<!--end-->\r\n</td></tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  \r\n  <tr valign=top height=4>\r\n    <td height=4><img src=\"../images/sign/doc_bottom.gif\" width=\"748\" height=\"4\"></td>\r\n  </tr>\r\n\r\n</table>\r\n<form name=confirm action=\"doc_write_end_confirm.jsp\">\r\n<input type=hidden name=\"result\">\r\n<input type=hidden name=\"action\">\r\n\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // A SkipPageException is an intended stop, not an error, so it goes straight to the
            // finally block. For any other throwable, out is first set back to the top-level
            // writer, because a failure inside the editor body could leave out pointing at a
            // BodyContent.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // A buffer size of 0 means the writer is unbuffered and there is nothing to
                // discard. Otherwise the partial page is cleared so it does not mix with the error
                // output.
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (IOException e) {}
                // Error handling is only possible once the page context exists. If getPageContext
                // itself failed, the throwable is not reported here.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit: normal completion, the early return when there is no user, the
            // SKIP_PAGE return, and after error handling. It hands the page context and its writer
            // back to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
