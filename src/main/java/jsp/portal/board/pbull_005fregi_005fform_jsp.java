/*
 * Renders the HTML form for writing, editing or replying to a board bulletin, and on request
 * deletes one attachment before rendering. _jspService first requires a logged-in user and loads
 * the board. When bull_id is given it also loads the bulletin and its attachments, then picks
 * insert, update or reply mode from bull_id and the reply parameter. It writes the page with
 * client-side validation scripts, a form posting to pbull_regi.jsp, and an FCKeditor tag handler
 * borrowed from a per-servlet pool that _jspInit creates and _jspDestroy releases. escapeHtml and
 * escapeJs encode the titles, names, parameters and attachment names placed in attributes and
 * script strings.
 */
package jsp.portal.board;

import com.fredck.FCKeditor.tags.FCKeditorTag;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.SysAttatchObj;

import java.io.IOException;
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
import javax.servlet.jsp.tagext.BodyTag;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * Fields hold only what _jspInit sets up, so each request's values are kept as locals in
 * _jspService, since one servlet instance can serve concurrent requests.
 */
public final class pbull_005fregi_005fform_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Shared factory that hands out the PageContext for each request in _jspService and takes it
     * back in the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;

    /**
     * Pool of FCKeditor tag handlers: _jspService borrows one per request with get and returns it
     * with reuse, and _jspDestroy releases the whole pool.
     */
    private TagHandlerPool _005fjspx_005ftagPool_005fFCK_005feditor_005fid_005fheight;

    private ExpressionFactory _el_expressionfactory;

    private AnnotationProcessor _jsp_annotationprocessor;

    /**
     * Lets the container ask which files this page depends on; returns the static list as it
     * stands.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before any request: builds the tag pool from this servlet's config and looks up
     * the EL expression factory and the annotation processor from the servlet context.
     */
    public void _jspInit() {
        _005fjspx_005ftagPool_005fFCK_005feditor_005fid_005fheight = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
                .getExpressionFactory();
        // ServletContext.getAttribute returns null when nothing is stored under this class name,
        // so this field can be null.
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class
                .getName());
    }

    /**
     * Releases the pooled tag handlers when the servlet is taken out of service; _jspService
     * borrows from the same pool, so this belongs after the last request.
     */
    public void _jspDestroy() {
        _005fjspx_005ftagPool_005fFCK_005feditor_005fid_005fheight.release();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            ServletException {

        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            // Content type and charset have to be set before getPageContext obtains the writer,
            // because a charset set after the writer exists no longer applies to it.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: no error page, a session is required, an 8192-character buffer and
            // autoflush on; this buffer is what the catch block clears on error.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\t\r\n");

    //////////////User Session Setting////////////////////////////////////////
    Integer user_id_o = SessionHelper.requireUserId(request, response);
    // On a null user id the method returns at once without writing the form; the finally block
    // still releases the page context.
    if (user_id_o == null) {
        return;
    }
    // logUid is the id passed to the attachment DAO for the delete and list calls, while user_id_o
    // is the one compared with the bulletin's creator.
    Integer logUid = SessionHelper.getClientId2(request);
    String filePathUrl = user_id_o.toString();

    GroupDao dao = CommunityFactory.createCommunityService();
    SysAttachDao atdao = AttachTypeFactory.createAttachInfoDao();

    List attatch_list = null;

    String LBG_COLOR = null;
    String TBG_COLOR = null;
    String CBG_COLOR = null;
    // 8640000 is the number of seconds in 100 days; it is added to the current epoch seconds below
    // to give the default expiry date.
    long logon_age = 8640000L;

    // Only entries 2, 3 and 5 of the skin colour array are read (label cells, table background and
    // border rows), so the array needs at least six entries.
    String[] colors = SessionHelper.getSkinColorsForRequest(request);
    LBG_COLOR = colors[2];
    TBG_COLOR = colors[3];
    CBG_COLOR = colors[5];

    // Turns off caching so the form is rebuilt, with the current attachment list, after each
    // delete post-back.
    response.setHeader("Pragma", "No-cache, must-revalidate");
    response.setHeader("Cache-Control", "no-cache");

    double supportedVer = 4.57;
    // ieVer starts at supportedVer and is written into the page script next to it; it changes only
    // when the User-Agent parse below succeeds or finds no MSIE marker.
    double ieVer = supportedVer;
    
    String userAgentStr = request.getHeader("User-Agent"); 
    int index = -1;
    try 
    {
    	  // Example: for "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)" the text between
    	  // "MSIE" and the next semicolon is " 6.0", trimmed and parsed to 6.0; an agent without
    	  // MSIE gives 3. A missing header or an unparsable number throws, the empty catch
    	  // swallows it and ieVer stays 4.57.
    	  index = userAgentStr.indexOf("MSIE");
	  if (index > -1) {
	  	ieVer = Double.parseDouble(userAgentStr.substring (index + 4,
	  				userAgentStr.indexOf (";", index + 1)).trim());
	  } else {
	  	ieVer = 3;
	  }	 
	} catch (Exception e) { }    
    
    //Session 정보
    String logId = user_id_o.toString();
    String uname = SessionHelper.getUserName(request);

    // type is HTML-escaped once here and then printed into the links and hidden inputs as it is.
    String type = escapeHtml(request.getParameter("type"));
    int bd_id = TextUtils.digitsToInt(request.getParameter("bd_id"));

    BoardObj data;
    // The board's type id and name are dereferenced right after this, so a null board would throw
    // and end in the catch block's error handling.
    data = dao.getBoard(bd_id);

    int bd_type = data.getTypeId().intValue();
    String bd_sortname = "";

    // The board name is escaped here; type is already escaped above.
    String link = "<a href=\"pbull_list.jsp?type=" + type + "&bd_id=" + bd_id
        + "\"><b>" + escapeHtml(data.getName()) + "</b></a>";

    // The bulletin type is read as two decimal digits: a tens digit of 0 turns on the posting
    // notice below, a units digit of 1 sets cp_able. Example: i = 11 gives 11/10 = 1, so no
    // notice, and 11%10 = 1, so cp_able is true; i = 1 sets both flags.
    int i = TextUtils.digitsToInt(data.getBullType());
    boolean comment_right_able = false;
    boolean cp_able = false;
    if ((i / 10) == 0)
        comment_right_able = true;
    if ((i % 10) == 1)
        cp_able = true;

    long            tmp;
    // cal is the default expiry date, now plus 100 days; its year and month also open the calendar
    // dialog.
    tmp = new DateHelper().getEpochSeconds() + logon_age;
    DateHelper  cal = new DateHelper (tmp);

    // A bull_id of 0 means no existing bulletin; together with the reply parameter it chooses the
    // mode below.
    int bull_id = TextUtils.getIntParam(request, "bull_id", 0);
    int k;
    String op_mode = "insert";
    BoardBullObj bbdata = null;
    int is_update = 0;
    int is_reply = 0;

    is_reply = TextUtils.getIntParam(request, "reply", 0);
    String op = TextUtils.getRequestParam(request, "op", "");

    // 첨부 파일 삭제
    if (op.equals("deleteAttatch")) {
        // Handles the post-back from the frm_delete form at the end of the page, which sends
        // op=deleteAttatch with the same bull_id and the attachment URL. Deleting before the list
        // is loaded below makes the re-rendered form show the attachment gone.
        atdao.deleteAttachByName(bull_id, TextUtils.getRequestParam(request, "attatchUrl", ""), logUid);
    }
    
    // Mode choice: bull_id 0 stays insert with bbdata null; bull_id 12 with reply 0 is update and
    // with reply 1 is reply; a nonzero bull_id with any other reply value also stays insert. Both
    // branches load the bulletin and its attachments of owner type 2.
    if ((bull_id != 0) && (is_reply == 0)) {
        op_mode = "update";
        bbdata = dao.getBulletin(bull_id);
        // is_update becomes 1 only when the session user created the bulletin; it later decides
        // whether attachments get delete links.
        if (user_id_o.equals(bbdata.getCreatedby())) {
            is_update = 1;
        }     
        attatch_list = atdao.listAttachByOwner(2, bull_id, logUid);
    } else if ((bull_id != 0) && (is_reply == 1)) {
        op_mode = "reply";
        bbdata = dao.getBulletin(bull_id);
        attatch_list = atdao.listAttachByOwner(2, bull_id, logUid);
    }


    out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
    // The login and shortcut-key scripts come from WebScriptHelper and are printed as returned.
    out.print( WebScriptHelper.frameLoginScript(request, response) );
    out.print( WebScriptHelper.shortcutKeyScripts(request) );
    out.write("\r\n<script type=\"text/javascript\" src=\"");
    out.print( request.getContextPath() );
    // supportedVer and ieVer go into the script as plain numbers so client code can compare them.
    out.write("/js/image.js\"></script>\r\n<script language=\"javascript\">\r\n    var supportedVer = ");
    out.print( supportedVer );
    out.write(";\r\n    var ieVer = ");
    out.print( ieVer );
    // The calendar dialog opens at the year and month of cal and receives the end_date input as
    // element 0 of its argument object.
    out.write(";\r\n\r\n\tfunction publishWinold(url) {\r\n\t\twindow.open(url,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n\t}\r\n\t\r\n\tfunction publishWin() {\r\n        var info = new Object ();\r\n        info[0] = document.rform.end_date;        \r\n\tvar winopts = \"dialogHeight:330px; dialogWidth:235px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
    out.print( request.getContextPath() );
    out.write("/open_sort.jsp?type=7&year=");
    out.print( cal.format("YYYY") );
    out.write("&month=");
    out.print( cal.format("M") );
    // doc_send refuses a title made only of spaces, or one holding anything tag-like matched by
    // the regex such as "<b>" or "</", and only then submits rform.
    out.write("\", info , winopts);\r\n        return ;\r\n    }\r\n    \r\n\tfunction popuptree(){\r\n\t\twindow.open(\"pbull_tree_popup.jsp?src_name=pbull_regi_form.jsp\",\"PortalBoardTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n\t}\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    \r\n     function deleteAttatch(attatchUrl) {\r\n        document.frm_delete.attatchUrl.value = attatchUrl;\r\n        document.frm_delete.submit(); \r\n    }\r\n\r\n   function doc_send()\t{\r\n\r\n        //title\r\n        if (isNull(document.rform.bull_title.value)) {\r\n            alert(\"\u8bf7\u8f93\u5165\u6807\u9898.\");\r\n\t\t\tdocument.rform.bull_title.focus();\r\n            return;\r\n        }\r\n        \r\n        str=document.rform.bull_title.value;\r\n\tre=/<[A-Z]*><\\/[A-Z]*>|<\\/[A-Z]*|<[A-Z]*/gi;\r\n        found=str.match(re);\r\n\tif(found != null){\r\n\t\t\talert(\"\u8bf7\u4e0d\u8981\u5728\u6807\u9898\u5185\u8f93\u5165\u811a\u672c\u6216\u5b57\u4f53.\");\r\n");
    // convCheck empties end_date when the expiry checkbox is unchecked; convCheck2 switches the
    // author box between a fixed anonymous label and the user name passed in.
    out.write("\t\t\tdocument.rform.bull_title.focus();\r\n\t\t\tdocument.rform.bull_title.select();\r\n\t\t\treturn;\r\n\t}\r\n\t\t\r\n\tdocument.rform.submit();\r\n\r\n    }\r\n\r\n\tfunction convCheck() {\r\n\t\tif(rform.set_exp_date.checked) {\r\n\t\t} else {\r\n\t\t\trform.end_date.value = \"\";\r\n\t\t}\r\n\t}\r\n\r\n\tfunction convCheck2(usrname) {\r\n\t\tif(rform.anony_status.checked) {\r\n\t\t\trform.anonymous.value = \"\u533f\u540d\";\r\n\t\t} else {\r\n\t\t\trform.anonymous.value = usrname;\r\n\t\t}\r\n\t}\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
    out.print( WebScriptHelper.contextMenuBlockAttr() );
    out.write(" onLoad=\"MM_preloadImages('/images/top1.gif')\">\r\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"790\" height=\"100%\" >\r\n\t<tr>\r\n    <td width=100% valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"10\"></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td>\r\n                  \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td width=\"3%\" class=c4 ><img src=\"../../images/icon/mypage_pass.gif\"></td>\r\n                      <td width=\"97%\" class=c4>\r\n\t\t\t\t\t  <font color=\"#003366\"><font color=\"#FF9900\">\r\n\t\t\t\t\t  ");
    out.print( link );
    out.write("\r\n\t\t\t\t\t  </font></font></td>\r\n                    </tr>\r\n                  </table>\r\n                  \r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td height=5><img src=\"../../images/table/p_dot.gif\" width=20 height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=5 align=left>\r\n                  <table border=0>\r\n                    <tr height=28>\r\n                      <td width=\"51\"><a href=\"pbull_list.jsp?type=");
    out.print( type );
    out.write("&bd_id=");
    out.print( bd_id );
    out.write("\"><img src=\"../../images/button/t_list.gif\" width=\"74\" height=\"20\" border=0></a></td>\r\n                      <td width=\"51\"><a href=\"#\" onclick=\"javascript:doc_send()\"><img src=\"../../images/button/btn_save.gif\" border=0></a></td>\r\n                      ");
    // The notice row appears only when the bulletin type's tens digit is 0.
    if(comment_right_able) {
    out.write("\r\n                      <td class=c4>&nbsp;&nbsp;\u221d \u8bf7\u4f7f\u7528\u9002\u5f53\u7684\u8bed\u8a00\u8ba8\u8bba\u95ee\u9898.\u4efb\u4f55\u4fae\u8fb1,\u8bfd\u8c24\u6027\u7684\u8bed\u8a00\u5c06\u4f1a\u88ab\u5220\u9664.\r\n                      </td>\r\n                      ");
    }
    out.write("\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr bgcolor=ffffff align=center>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n                    <tr>\r\n                      <td height=\"4\"><img src=\"../../images/table/p_dot.gif\" width=20 height=4 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=");
    out.print( CBG_COLOR );
    out.write("><img src=/image/1.gif height=5></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <table border=0 cellpadding=4 cellspacing=1 width=100% class=t1 bgcolor=\"");
    out.print( TBG_COLOR);
    // op and bull_id tell pbull_regi.jsp whether to insert, update or reply, and to which
    // bulletin.
    out.write("\">\r\n<form name=\"rform\" action=\"pbull_regi.jsp\" method=\"post\">\r\n<input type=\"hidden\" name=\"op\" value=\"");
    out.print( op_mode );
    out.write("\">\r\n<input type=\"hidden\" name=\"bull_id\" value=\"");
    out.print( bull_id );
    out.write("\">\r\n\r\n                          <tr>\r\n                            <td width=10% align=center bgcolor=");
    out.print( LBG_COLOR );
    out.write(">\u516c\u544a\u680f\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t</td>\r\n                            <td colspan=1>\r\n\t\t\t\t\t\t\t<input type=text name=\"bd_name\" value=\"");
    out.print( escapeHtml(data.getName()) );
    out.write("\" size=30 class=form readonly>\r\n\t\t\t\t\t\t\t<input type=hidden name=\"bd_id\" value=\"");
    out.print( bd_id );
    out.write("\">\r\n                            </td>\r\n                            <td width=10% align=center bgcolor=");
    out.print( LBG_COLOR );
    // end_date is readonly, so it changes only through the calendar dialog or convCheck.
    out.write(">\u7ec8\u6b62\u65e5\u671f</td>\r\n                            <td width=30% colspan=2>\r\n                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                                <tr>\r\n                                  <td width=\"10\">\r\n                                    <input type=\"checkbox\" name=\"set_exp_date\" onclick='convCheck()' checked>\r\n                                  </td>\r\n                                  <td width=\"5\">&nbsp; </td>\r\n                                  <td width=\"25\">\r\n                                    <input type=text size=20 class=form name=\"end_date\" value=\"");
    out.print( cal.format("YYYY/MM/DD"));
    out.write("\" readonly>\r\n                                  </td>\r\n                                  <td width=\"10\">&nbsp;</td>\r\n                                  <td>\r\n\t\t\t\t\t\t\t\t  <a href=\"javascript:publishWin()\">\r\n\t\t\t\t\t\t\t\t  <img src=\"../../images/icon/b_carlendar.gif\" width=\"18\" height=\"17\" border=\"0\" alt=\"calendar\">\r\n\t\t\t\t\t\t\t\t  </a></td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td width=10% align=center bgcolor=");
    out.print( LBG_COLOR );
    out.write(">\u6807\u9898</td>\r\n                            ");

                            // 답변
                            String tmp_title = "";
                            // A new bulletin starts with an empty title; a reply puts a fixed
                            // reply label in front of the original title.
                            if (bbdata != null) {
                                tmp_title = bbdata.getTitle();
                            }
                            if (is_reply == 1)
                                tmp_title = "\u56de\u590d:" + tmp_title;

                            // 작성자
                            String regName = "";
                                    String regId = "";
                                   // Author shown: for an edit, the stored author name and creator
                                   // id; for a new bulletin or a reply, the session user's name
                                   // and id.
                                   regName = (bbdata != null)?bbdata.getRegistName():uname;
                                   regId = (bbdata != null)?bbdata.getCreatedby().toString():logId;
                                   
                                   if (is_reply == 1) {
                                   	regName = uname;
                                   	regId = logId;
                                }
                            
    out.write("\r\n                            <td colspan=5>\r\n                              <input type=text size=50 maxlength=80 class=form name=\"bull_title\" value=\"");
    out.print( escapeHtml(tmp_title) );
    out.write("\">\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td width=10% align=center bgcolor=");
    out.print( LBG_COLOR );
    out.write(">\u4f5c\u8005</td>\r\n                            <td width=30%>\r\n\t\t\t\t\t\t\t<input type=text name=\"anonymous\" value=\"");
    out.print( escapeHtml(regName) );
    out.write("\" size=20 class=form readonly>\r\n\t\t\t\t\t\t\t<input type=hidden name=\"regist_name\" value=\"");
    // regist_name always carries the session user's name, while the anonymous box shows regName,
    // which the anonymity checkbox can replace.
    out.print( escapeHtml(uname) );
    out.write("\">\r\n\t\t\t\t\t\t\t<input type=hidden name=\"regist_id\" value=\"");
    out.print( escapeHtml(regId) );
    out.write("\">\r\n");
    out.write("\r\n\r\n                            <input type=\"checkbox\" name=\"anony_status\" value=\"1\" onclick=\"convCheck2('");
    // The name sits inside a JavaScript string within an HTML attribute, so it is JS-escaped first
    // and the result is then HTML-escaped.
    out.print( escapeHtml(escapeJs(uname)) );
    out.write("')\">&nbsp;\u533f\u540d\r\n");
    out.write("\r\n                            </td>                            \r\n                            <td colspan=\"2\" bgcolor=\"f5f5f5\" align=\"right\">\r\n                            <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"");
    out.print( request.getContextPath() );
    out.write("/common/editor/upload_image_form.jsp\" frameborder=0 scrolling=no width=\"350\" height=\"23\"></iframe>\r\n                            </td>\r\n                            <td width=10%></td>                                          \r\n\t\t\t</tr>\r\n\t\t\t");

                // The attachment row appears only in update mode, where attatch_list was loaded;
                // in reply mode the list is loaded but not shown.
                if ((bull_id != 0) && (is_reply == 0)) {
            
    out.write(" \r\n               <tr height=25>\r\n                <td width=\"16%\" bgcolor=\"");
    out.print( LBG_COLOR );
    out.write("\" align=center class=t1>\u9644\u4ef6</td>\r\n                <td colspan=\"3\" bgcolor=\"f5f5f5\"><b>&nbsp;\r\n                ");
                    
                        // Each attachment becomes a download link through down_attatch.jsp
                        // carrying its key id, attachment id and escaped URL.
                        for (k = 0; k < attatch_list.size(); k++) {
                            SysAttatchObj atdata = (SysAttatchObj) attatch_list.get(k);
                            String xname = escapeHtml(atdata.getName());
                            String xatdata = atdata.getAttatchUrl();
                            String xurl = escapeHtml(xatdata);

                        // Only the author editing their own bulletin (is_update 1) also gets a
                        // delete link. It passes the unescaped URL, encoded for the script string
                        // and attribute, to deleteAttatch, which posts frm_delete back to this
                        // page.
                        if ((is_reply == 1) || (is_update == 0)) {
                                out.println("<a href=\"" + request.getContextPath() + "/common/down_attatch.jsp?" +
                                		"att_type=1&key_id=" + atdata.getKeyId() + "&att_id=" + atdata.getAttatchId() + "&url=" + xurl + "\">" + xname + "</a>&nbsp;&nbsp;");
                            } else {
                                out.println("<a href=\"" + request.getContextPath() + "/common/down_attatch.jsp?" + 
                                		"att_type=1&key_id=" + atdata.getKeyId() + "&att_id=" + atdata.getAttatchId() + "&url=" + xurl + "\">" + xname + "</a>&nbsp;<a href=\"javascript:deleteAttatch('" + escapeHtml(escapeJs(xatdata)) + "')\"><font color=\"#0033FF\">\u5220\u9664</font></a>&nbsp;&nbsp;");
                            }                          
                       }
                            
    out.write("\r\n                </b></td>\r\n              </tr>\r\n              ");

                }
                
    out.write("              \r\n\t\t    \t\t     <tr> \r\n              ");
     

                // Both browser URLs point the editor's file manager at the JSP connector under the
                // context path; the image one adds Type=Image.
                String resPath = request.getContextPath() + "/common/";
                String imageBrowserUrl = resPath + "editor/filemanager/browser/default/browser.html?Type=Image&Connector=connectors/jsp/connector"; 
                String linkBrowserUrl = resPath + "editor/filemanager/browser/default/browser.html?Connector=connectors/jsp/connector";
                // bbdata_content is printed without escaping as the editor body, so the stored
                // HTML is loaded into the editor as markup.
                String bbdata_content = "";
                
                if (bbdata != null) {
                    bbdata_content = bbdata.getContent();
                }
                // 답변시 자료
                if (is_reply == 1) {
                	String qline = "<br><br>" +
                            "---------- \u539f\u4fe1\u606f ----------<br>";
                	bbdata_content = qline + bbdata_content + "<br>"; 
                }
               
              
    out.write("               \r\n                <td colspan=\"5\" valign=\"top\" >\r\n                        ");
     
                          // Borrowed from the pool; both exits below hand it back with reuse.
                          com.fredck.FCKeditor.tags.FCKeditorTag _jspx_th_FCK_005feditor_005f0 = (com.fredck.FCKeditor.tags.FCKeditorTag) _005fjspx_005ftagPool_005fFCK_005feditor_005fid_005fheight.get(com.fredck.FCKeditor.tags.FCKeditorTag.class);
                          _jspx_th_FCK_005feditor_005f0.setPageContext(_jspx_page_context);
                          _jspx_th_FCK_005feditor_005f0.setParent(null);
                          _jspx_th_FCK_005feditor_005f0.setId("EditorDefault");
                          _jspx_th_FCK_005feditor_005f0.setHeight("330");
                          _jspx_th_FCK_005feditor_005f0.setImageBrowserURL(imageBrowserUrl);
                          _jspx_th_FCK_005feditor_005f0.setLinkBrowserURL(linkBrowserUrl);
                          int _jspx_eval_FCK_005feditor_005f0 = _jspx_th_FCK_005feditor_005f0.doStartTag();
                          // SKIP_BODY omits the body, EVAL_BODY_INCLUDE writes it straight to the
                          // page, and any other result buffers it in a BodyContent that the tag
                          // reads.
                          if (_jspx_eval_FCK_005feditor_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            if (_jspx_eval_FCK_005feditor_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                              // pushBody swaps out for a buffer; popBody below has to restore it,
                              // or the rest of the page would go into the tag's buffer.
                              out = _jspx_page_context.pushBody();
                              _jspx_th_FCK_005feditor_005f0.setBodyContent((BodyContent) out);
                              _jspx_th_FCK_005feditor_005f0.doInitBody();
                            }
                            // Writes the body once, and again each time doAfterBody returns
                            // EVAL_BODY_AGAIN.
                            do {
                              out.write("\r\n\t\t\t\t");
                              out.print( bbdata_content );
                              out.write("\r\n\t\t\t");
                              int evalDoAfterBody = _jspx_th_FCK_005feditor_005f0.doAfterBody();
                              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                            } while (true);
                            if (_jspx_eval_FCK_005feditor_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                              out = _jspx_page_context.popBody();
                            }
                          }
                          // SKIP_PAGE ends the request after returning the handler, without
                          // writing the rest of the form.
                          if (_jspx_th_FCK_005feditor_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        		_005fjspx_005ftagPool_005fFCK_005feditor_005fid_005fheight.reuse(_jspx_th_FCK_005feditor_005f0);
                            return;
                          }
                        	_005fjspx_005ftagPool_005fFCK_005feditor_005fid_005fheight.reuse(_jspx_th_FCK_005feditor_005f0);
                          out.write("\t\t\t\r\n                </td>\r\n              </tr> \r\n              <tr>               \r\n                <td width=\"16%\" bgcolor=\"");
    out.print( LBG_COLOR );
    // Attachments are uploaded through a separate iframe with att_type 2, the same owner type used
    // to list them above.
    out.write("\" align=center class=t1>\u9644\u4ef6</td>\r\n                <td width=\"84%\" colspan=4 bgcolor=\"f5f5f5\">&nbsp;<iframe name=file_attatch src=\"");
    out.print( request.getContextPath() );
    out.write("/common/upload_attatch_form.jsp?att_type=2\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n              </tr>        \r\n                        <input type=hidden name=content>\r\n                        <input type=hidden name=bgcolor>\r\n</form>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=");
    out.print( CBG_COLOR );
    // frm_list carries type and bd_id to pbull_regi.jsp with an empty result field.
    out.write("><img src=\"../../images/table/p_dot.gif\" width=100% height=5 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=20 height=4 border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\r\n\r\n\t</tr>\r\n</table>\r\n<form name=frm_list action=pbull_regi.jsp>\r\n<input type=hidden name=\"type\" value=\"");
    out.print( type );
    out.write("\">\r\n<input type=hidden name=\"bd_id\" value=\"");
    out.print( bd_id );
    // frm_delete has an empty action, so it posts to this page's own URL; its fields rebuild the
    // same view: board, bull_id, reply and op=deleteAttatch.
    out.write("\">\r\n<input type=hidden name=\"result\">\r\n</form>\r\n\r\n<form name=frm_delete method=\"post\" action=\"\" >\r\n    <input type=hidden name=\"type\"  value=\"");
    out.print( type );
    out.write("\">\r\n    <input type=hidden name=\"bd_id\"  value=\"");
    out.print( bd_id );
    out.write("\">\r\n    <input type=hidden name=\"reply\"  value=\"");
    out.print( is_reply );
    out.write("\">  \r\n    <input type=hidden name=\"bull_id\"  value=\"");
    out.print( bull_id );
    out.write("\">    \r\n    <input type=hidden name=\"att_type\" value=\"2\">\r\n    <input type=hidden name=\"attatchUrl\" value=\"\" >\r\n    <input type=hidden name=\"op\" value=\"deleteAttatch\" >    \r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
        } catch (Throwable t) {
            // SkipPageException is passed over quietly; any other throwable discards the buffered
            // output, if any, and goes to the page context's error handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        // clearBuffer throws IOException once the buffer has been flushed; that is
                        // ignored and the original error is still handled.
                        out.clearBuffer();
                    } catch (IOException e) {
                    }
                if (_jspx_page_context != null)
                    _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, the early returns included, so the page context always goes back
            // to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    // Escapes characters that are special inside a JavaScript string literal; null stays null.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Capacity is the input length; escapes make the output longer and StringBuilder grows as
        // needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int n = 0; n < value.length(); n++) {
            char c = value.charAt(n);
            // Escaped: backslash, both quotes, angle brackets, ampersand, control characters below
            // 0x20 and the two Unicode line and paragraph separators, which end a line in
            // JavaScript source.
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                // Each escaped character becomes a backslash, the letter u and four lowercase hex
                // digits, so an apostrophe (0x27) becomes that prefix plus 0027, and a newline
                // that prefix plus 000a.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Escapes HTML special characters; null stays null.
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int n = 0; n < value.length(); n++) {
            char c = value.charAt(n);
            // Ampersands are replaced in the same single pass, so entities already in the input
            // get encoded again: "&lt;" becomes "&amp;lt;".
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe is encoded numerically as &#39; so values can also sit inside
                // single-quoted attributes.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
