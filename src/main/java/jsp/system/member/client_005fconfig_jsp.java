/*
 * Renders an administration page for one client company, chosen by the client_id request
 * parameter, and lets an operator edit its settings. _jspService loads the client record through
 * SystemLookup and copies its values over local starting values. It then reads the feature bitmask
 * from the SystemDao and parses a quota string that belongs either to the client or to one user.
 * The HTML it writes holds three forms, each carrying client_id as a hidden field and posting to
 * its own page: basic company info with the plan type, the enabled features with space quotas, and
 * destructive data operations. Any failure other than SkipPageException clears the unflushed
 * output and goes to the page context, which is set up to forward to /error.jsp.
 */
package jsp.system.member;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserObj;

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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet for the page. The container calls _jspInit once, then _jspService for each request, then
 * _jspDestroy when the servlet is taken out of service.
 */
public final class client_005fconfig_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * One shared factory for all requests. It hands out and takes back the per-request PageContext
     * and supplies the application's JSP context used in _jspInit.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;


    /**
     * Part of JspSourceDependent: it hands the container whatever list _jspx_dependants holds,
     * unchanged.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Filled once in _jspInit from the application's JSP context, so it is null until init has
     * run.
     */
    private ExpressionFactory _el_expressionfactory;
    /**
     * Read from a servlet-context attribute keyed by the AnnotationProcessor class name. It is
     * null when the application has set no such attribute.
     */
    private AnnotationProcessor              _jsp_annotationprocessor;

    /**
     * Runs before the first request. Both lookups go through getServletConfig, so this can only
     * work once the servlet has been initialised with its config.
     */
    public void _jspInit() {
        _el_expressionfactory =
                _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor =
                (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    /**
     * Nothing to release: the fields set in _jspInit are only references to objects the
     * application owns.
     */
    public void _jspDestroy() {
    }

    /**
     * Replaces each of the five HTML-special characters with an entity, so a value can sit inside
     * either a double- or a single-quoted attribute. For example, a&"b'<c becomes
     * a&amp;&quot;b&#39;&lt;c. A null argument goes through String.valueOf and comes out as the
     * four letters null rather than throwing.
     */
    private static String escapeHtml(String s) {
        String v = String.valueOf(s);
        // Starts at the input length as a capacity hint. The builder grows as entities lengthen
        // the output.
        StringBuilder sb = new StringBuilder(v.length());
        // Works one character at a time, so an & already in the input is encoded again; &amp;
        // becomes &amp;amp;.
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Needed because the domain, phone and mail inputs below put their value in single
                // quotes, and an unescaped ' there would end the attribute.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the whole page for one request. Every data lookup happens inside the try, so a
     * failure in any of them reaches the same error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        // All page-scope locals start as null so the catch and finally blocks can tell how far
        // setup got before a failure.
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Stays null until getPageContext succeeds; the catch tests it before handing over the
        // exception.
        PageContext _jspx_page_context = null;


        try {
          // The content type is set before the page context and its writer are created, so the
          // writer uses the gb2312 charset that the meta tag below also declares.
          response.setContentType("text/html;charset=gb2312");
          // The arguments give /error.jsp as the error page, join the session, and set an
          // 8192-character buffer with autoflush. Because output is buffered, the catch can still
          // discard a half-written page unless 8192 characters have already been flushed.
          pageContext = _jspxFactory.getPageContext(this, request, response,
                    "/error.jsp", true, 8192, true);
          _jspx_page_context = pageContext;
          application = pageContext.getServletContext();
          config = pageContext.getServletConfig();
          session = pageContext.getSession();
          out = pageContext.getOut();
          _jspx_out = out;

out.write("\r\n\r\n");

	// Read as an int with 0 as the given default, then boxed. The same object goes to the lookups
	// and is printed into all three hidden client_id fields.
	Integer client_id = new Integer(TextUtils.getIntParam(request, "client_id", 0));

	// Both DAOs come from the same factory. oAttach is used further down for the feature bitmask
	// through getHostStatus.
	SystemDao oAttach = AttachTypeFactory.createAttachTypeManager();
	RefListDao oRefList = AttachTypeFactory.createRefListDao();


	SystemCache oSysCache = new SystemCache();
	oRefList.getRefListObjs(RefListDao.ONE, client_id);

//公司基本信息
String clientAdd = "";
String clientName = "";
String clientDomain = "";
//支持电话
String spClientTel = "021-55501234";
//支持邮箱
String spClientMail = "support@mail.example";


// These starting values are all overwritten by the client record below, so the page shows them
// only if that copying is changed.
String imgTop1 = "1.gif";
String imgTop2 = "2.gif";
String imgTop3 = "3-3.gif";
String imgLogo = "logo.gif";
Integer userNumber = new Integer(10);
Integer fileSize = new Integer(100);
Integer feeStatus = new Integer(0);

// The getters that follow are called with no null check, so a null result here throws. That
// exception goes to the catch and from there to /error.jsp.
ClientObj oClient = SystemLookup.getClientWithDefaults(client_id);
// The form fields are filled from getters whose names differ from them: the address from webdir,
// the name from documentdir, the mail domain from emailFolder and the support phone from weburl.
clientAdd    = oClient.getWebdir();
clientName   = oClient.getDocumentdir();
clientDomain = oClient.getEmailFolder();
spClientTel  = oClient.getWeburl();
spClientMail = oClient.getEmail();
imgTop1 = oClient.getImgTop1();
imgTop2 = oClient.getImgTop2();
imgTop3 = oClient.getImgTop3();
imgLogo = oClient.getImgLogo();
// These three are Integers and are printed without formatting, so a null from the record shows as
// the text null in its input.
userNumber = oClient.getUserNumber();
fileSize = oClient.getFileSize();
feeStatus = oClient.getFeeStatus();



// Opens the document head. The title and charset meta are fixed text; only the login script and
// the context path below vary per request.
out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
// The helper's output is written into the head as-is, before the stylesheet and the page's own
// script.
out.print(WebScriptHelper.frameLoginScript(request,response));
// The inline script defines three functions. Start opens a named popup at 50,50 with the given
// size and closes it after closetime seconds only when closetime is nonzero; it is 0 here, so the
// popup stays open. doPopup calls Start for address_user.jsp at 475 by 150 after delay*1000 ms,
// which is 0 ms. openwin opens a modal dialog on open_sort.jsp with type=30 and passes
// frm2.login_name as usr_id.
out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- Begin\r\nclosetime = 0; \r\n\r\nfunction Start(URL, WIDTH, HEIGHT) {\r\nwindowprops = \"left=50,top=50,width=\" + WIDTH + \",height=\" + HEIGHT;\r\npreview = window.open(URL, \"preview\", windowprops);\r\nif (closetime) setTimeout(\"preview.close();\", closetime*1000);\r\n}\r\n\r\nfunction doPopup() {\r\nurl = \"address_user.jsp\"; \r\nwidth = 475;  \r\nheight = 150; \r\ndelay = 0;    \r\ntimer = setTimeout(\"Start(url, width, height)\", delay*1000);\r\n}\r\n\r\nfunction openwin()\r\n{\r\n        var info = new Object ();\r\n\tvar winopts = \"dialogHeight:190px; dialogWidth:420px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
// The context path starts the dialog URL at the application root, whatever folder depth this page
// is served from.
out.print( request.getContextPath() );
out.write("/open_sort.jsp?type=30&usr_id=\"+frm2.login_name.value, info , winopts);\r\n        return ;\r\n}\r\n//  End -->\r\n</script>\r\n");

	
	
	
	// Each strchk variable holds either an empty string or the word checked, and is printed
	// straight into a radio tag.
	String strchk0 = "";
	String strchk1 = "";
	String strchk2 = "";
	String strchk3 = "";
	String strchk4 = "";
	String strchk5 = "";
	String strchk6 = "";
	String strchk7 = "";
	String strchk8 = "";
	String strchk9 = "";
	String strchk10 = "";
	String strchk11 = "";
	String strchk12 = "";
	
	String strchk20 = "";
	String strchk21 = "";
	
	
	//维护电话与邮件的单选框默认选中"打开"
	try{
	    // strchk0 is printed into the value=1 radio of rdo_usr_comtel_no, and strchk1 stays empty,
	    // so the open choice for the support phone is selected on every load.
	    strchk0 = "checked";
		
	}
	catch(Exception ex){
		
	}
	try{
		   
	    // strchk20 is printed into the value=1 radio in both the mail-domain row and the
	    // support-mail row. All four of those radios are named rdo_usr_email, so the browser
	    // treats them as one group and submits a single value for it.
	    strchk20 = "checked";
		
	}
	catch(Exception ex){
		
	}
	try{
		    strchk2 = "checked";
	    
		
	}
	catch(Exception ex){
		
	}
	try{
		    strchk3 = "checked";
	    
		
	}
	catch(Exception ex){
		
	}
	try{
		    strchk4 = "checked";
	    
		
	}
	catch(Exception ex){
		
	}
	try{
		    strchk5 = "checked";
	    
		
	}
	catch(Exception ex){
		
	}
	try{
		    strchk6 = "checked";
	    
		
	}
	catch(Exception ex){
		
	}
	try{
		    strchk7 = "checked";
	    
		
	}
	catch(Exception ex){
		
	}

	
	String btn_usr_email0 = "";
	String btn_usr_email1 = "";
	String btn_usr_comtel0 = "";
	
	
out.write("\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
// First form, frm2. It posts the basic company fields and the plan type to
// client_config_confirm.jsp, with client_id as a hidden field.
out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  <tr>   \t\r\n    <td width=710 valign=top> <table width=\"710\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n        <tr> \r\n          <td>&nbsp;</td> \r\n        </tr>        \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"710\" height=\"5\"></td> \r\n        </tr> \r\n        <tr> \r\n          <form method=post name=frm2 action=\"client_config_confirm.jsp\"> \r\n          <input type=\"hidden\" name=\"client_id\" value=\"");
// client_id is an Integer, so it prints as digits only and needs no escaping inside the attribute.
out.print(client_id);
out.write("\">\r\n            <td align=center><table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                <tr> \r\n                  <td width=\"5%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td> \r\n                  <td width=\"95%\" class=t4><b>修改企业信息</b> &nbsp;&nbsp;</td> \r\n                </tr> \r\n              </table> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n                <tr> \r\n                  <td align=right><table border=0 cellpadding=2 cellspacing=0 class=t1> \r\n                      <tr> \r\n                        <td width=\"6\">&nbsp;</td> \r\n                        <td width=\"300\">&nbsp;</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n              </table> \r\n              <table border=0 cellpadding=3 cellspacing=1 width=710 bgcolor=#9C958F class=t1> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center height=\"31\" class=t1>企业地址</td> \r\n                  <td bgcolor=#ffffff width=\"80%\" height=\"31\" ><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n");
out.write("                      <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"clientAdd\" size=78 value=\"");
// Every text field from the client record goes through escapeHtml before it is placed in a value
// attribute.
out.print(escapeHtml(clientAdd));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td>                     \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业名称</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                       <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"clientName\" size=78 value=\"");
out.print(escapeHtml(clientName));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr>\r\n                 <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>邮件域名</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                        <tr> \r\n                        <td width=\"60%\" class=t1><input type=text name=clientDomain size=30 class=form value='");
// This value uses single quotes; it stays inside them because escapeHtml encodes ' as &#39;.
out.print(escapeHtml(clientDomain));
out.write("' ></td> \r\n                        <td width=\"20%\" class=t1>* domain.com<br></td> \r\n                        <td align=right width=\"20%\"><table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr> \r\n                              <td width=\"51%\" align=right><input type=radio name=rdo_usr_email value=1 ");
out.print(strchk20);
out.write("></td> \r\n                              <td width=\"14%\"><img src=\"../../images/icon/room_open.gif\" width=\"19\" height=\"15\" alt=\"打开\"></td> \r\n                              <td width=\"13%\"><input type=radio name=rdo_usr_email value=0 ");
out.print(strchk21);
out.write("></td> \r\n                              <td width=\"22%\"><img src=\"../../images/icon/room_close.gif\" width=\"19\" height=\"15\" alt=\"关闭\"></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr>  \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>维护电话</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                      <tr> \r\n                        <td width=\"60%\" class=t1><input type=text name=clientTel size=30 class=form value='");
// The value shown here is whatever the record's weburl getter returned, copied into spClientTel
// above.
out.print(escapeHtml(spClientTel));
out.write("'></td> \r\n                        <td width=\"17%\" class=t1>* 021-55500001<br></td> \r\n                        <td align=right width=\"23%\"><table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr> \r\n                              <td width=\"51%\" align=right class=t1><input type=radio name=rdo_usr_comtel_no value=1 ");
out.print(strchk0);
out.write("></td> \r\n                              <td width=\"14%\"><img src=\"../../images/icon/room_open.gif\" width=\"19\" height=\"15\" alt=\"打开\"></td> \r\n                              <td width=\"13%\"><input type=radio name=rdo_usr_comtel_no value=0 ");
out.print(strchk1);
out.write("></td> \r\n                              <td width=\"22%\"><img src=\"../../images/icon/room_close.gif\" width=\"19\" height=\"15\" alt=\"关闭\"></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>维护邮件</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                        <tr> \r\n                        <td width=\"60%\" class=t1><input type=text name=clientMail size=30 class=form value='");
out.print(escapeHtml(spClientMail));
out.write("' ></td> \r\n                        <td width=\"20%\" class=t1>* name@domain.com<br></td> \r\n                        <td align=right width=\"20%\"><table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr> \r\n                              <td width=\"51%\" align=right><input type=radio name=rdo_usr_email value=1 ");
out.print(strchk20);
out.write("></td> \r\n                              <td width=\"14%\"><img src=\"../../images/icon/room_open.gif\" width=\"19\" height=\"15\" alt=\"打开\"></td> \r\n                              <td width=\"13%\"><input type=radio name=rdo_usr_email value=0 ");
out.print(strchk21);
out.write("></td> \r\n                              <td width=\"22%\"><img src=\"../../images/icon/room_close.gif\" width=\"19\" height=\"15\" alt=\"关闭\"></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>登录图片1</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgTop1\" size=40 value=\"");
out.print(escapeHtml(imgTop1));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>登录图片2</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgTop2\" size=40 value=\"");
out.print(escapeHtml(imgTop2));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>登录图片3</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgTop3\" size=40 value=\"");
out.print(escapeHtml(imgTop3));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业Logo</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgLogo\" size=40 value=\"");
out.print(escapeHtml(imgLogo));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业用户数</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"user_number\" size=20 value=\"");
// Numeric limits are printed without escaping because they come from Integer fields.
out.print(userNumber);
out.write("\"</td>                     \r\n                        <td align=left width=\"20%\" class=t1> </td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业文件空间(M)</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"40%\" class=t1><input type=\"text\" name=\"file_size\" size=20 value=\"");
out.print(fileSize);
// The input named fee_status sits beside the used-space label and carries the record's feeStatus
// value.
out.write("\"</td>                     \r\n                        <td align=center width=\"60%\" class=t1>已使用文件空间(M)&nbsp;<input type=\"text\" name=\"fee_status\" size=20 value=\"");
out.print(feeStatus);
out.write("\"</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                 <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>进销存系统状态</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"40%\" class=t1>\r\n                           <select name=\"client_type\" >\r\n                           ");

                              // 默认为试用用户
                              int planType = 1;
                              // planType falls back to 1 when there is no client or its type is
                              // null. Each option prints selected only when its value equals
                              // planType; for example, type 7 marks the 3K option. A type such as
                              // 3 or 4 matches none of the seven options, so nothing is marked and
                              // the browser shows the first option.
                              if (oClient != null && oClient.getClientType() != null)
                                  planType = oClient.getClientType().intValue();
                              // The plan description text is placed inside the alert call of the
                              // explanation link next to the select.
                              String SAAS_PLANS_INFO = com.taltelin.mrpt.BusinessQuota.getPlanDescription();
                              
out.write("\r\n                              <option value=1 ");
out.print(planType == 1 ? "selected" : "");
out.write(">试用用户</option>\r\n                              <option value=2 ");
out.print(planType == 2 ? "selected" : "");
out.write(">300套餐用户</option>\r\n                              <option value=5 ");
out.print(planType == 5 ? "selected" : "");
out.write(">1K套餐用户</option>\r\n                              <option value=6 ");
out.print(planType == 6 ? "selected" : "");
out.write(">2K套餐用户</option>\r\n                              <option value=7 ");
out.print(planType == 7 ? "selected" : "");
out.write(">3K套餐用户</option>\r\n                              <option value=8 ");
out.print(planType == 8 ? "selected" : "");
out.write(">5K套餐用户</option>\r\n                              <option value=9 ");
out.print(planType == 9 ? "selected" : "");
out.write(">超级用户</option>\r\n                           </select> &nbsp;<a href=\"javascript:alert('");
out.print(SAAS_PLANS_INFO);
out.write("');\">说明</a>               \r\n                        </td>                  \r\n                        <td align=left width=\"60%\" class=t1>");
// The usage summary for this client_id is written into the cell to the right of the plan select.
out.print(com.taltelin.mrpt.BusinessQuota.getUsageSummary(client_id));
out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n              </table> \r\n              <br> \r\n              \r\n              <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n              <tr> \r\n                <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"10\"></td> \r\n              </tr> \r\n              <tr> \r\n                <td align=center><a href=javascript:frm2.submit()><img src=\"../../images/button/my_save.gif\" width=\"37\" height=\"20\" border=0></a>&nbsp;<a href=javascript:frm2.reset()><img src=../../images/button/my_rewrite.gif border=0></a></td> \r\n              </tr> \r\n          </form> \r\n      </table> \r\n      \r\n      <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">      \r\n         <tr> \r\n          <td width=\"6%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td> \r\n          <td width=\"94%\" class=t4><b><font color=\"#FF9933\" class=t1>企业设置</font></b></td> \r\n        </tr> \r\n        <tr> \r\n");
// Second form, frm_config. It posts the feature checkboxes, the quotas and config_user_id to
// client_configresult.jsp, with its own hidden client_id.
out.write("          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n      </table> \r\n      <a name=\"start\"></a>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=710 bgcolor=#9C958F class=t1> \r\n       <form method=post name=frm_config action=client_configresult.jsp> \r\n       <input type=\"hidden\" name=\"client_id\" value=\"");
out.print(client_id);
out.write("\">\r\n        <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>允许功能</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n          ");

          	int clientStatus = 0;
            // An int bitmask of enabled features for the client. Checkbox value n below is
            // pre-checked when BitStatus.isBitSet reports position n as set, for n from 1 to 8.
            clientStatus = oAttach.getHostStatus(client_id);
          
out.write("\r\n              <tr>           \r\n                <td width=\"75%\" class=t1>\r\n                 <input type=\"checkbox\" name=\"isactive\" value=\"Y\" ");
// Checked only for the exact string Y; null, lowercase y or any other value leaves the box clear.
out.print(oClient.getIsactive() != null && oClient.getIsactive().equals("Y") ? "checked" : "");
out.write(">企业有效<br>\r\n                 <input type=\"checkbox\" name=\"status\" value=\"1\" ");
// All eight feature boxes share the name status, so a submit sends one status value for each
// checked box.
out.print(BitStatus.isBitSet(clientStatus, 1) ? "checked" : "");
out.write(">知识库\r\n                 <input type=\"checkbox\" name=\"status\" value=\"2\" ");
out.print(BitStatus.isBitSet(clientStatus, 2) ? "checked" : "");
out.write(">工作协同\r\n                 <input type=\"checkbox\" name=\"status\" value=\"3\" ");
out.print(BitStatus.isBitSet(clientStatus, 3) ? "checked" : "");
out.write(">公文流转\r\n                 <input type=\"checkbox\" name=\"status\" value=\"4\" ");
out.print(BitStatus.isBitSet(clientStatus, 4) ? "checked" : "");
out.write(">社群\r\n               \r\n                 <input type=\"checkbox\" name=\"status\" value=\"5\" ");
out.print(BitStatus.isBitSet(clientStatus, 5) ? "checked" : "");
out.write(">公告栏\r\n                 <input type=\"checkbox\" name=\"status\" value=\"6\" ");
out.print(BitStatus.isBitSet(clientStatus, 6) ? "checked" : "");
out.write(">电子邮件                 \r\n                 <input type=\"checkbox\" name=\"status\" value=\"7\" ");
out.print(BitStatus.isBitSet(clientStatus, 7) ? "checked" : "");
out.write(">销售管理                 \r\n                 <input type=\"checkbox\" name=\"status\" value=\"8\" ");
out.print(BitStatus.isBitSet(clientStatus, 8) ? "checked" : "");
out.write(">网站管理                 \r\n                 <br></td> \r\n              </tr>\r\n             \r\n            </table></td> \r\n        </tr> \r\n         <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>空间控制</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n          ");

          	// Each counter starts at 0, which this code treats as not set; the parsing block below
          	// replaces a 0 with its default.
          	int ctnNum = 0;  //文件夹个数
          	int kldgNum = 0; //知识条数
          	int attatchSize = 0;  //文件大小-M
          	int pctnNum = 0;  //个人文件夹个数
          	int pkldgNum = 0; //个人知识条数
          	int pattatchSize = 0;  //个人附件大小-M
          	int copNum = 0;        //社群个数
          	int copboardNum = 0;   //社群栏目数
          	int mailNum = 0;       //邮件个数
          	int boardclassNum = 0; //公告栏分类数
          	int boardNum = 0;      //公告栏数
          	int boardattachNum = 0; //公告栏附件-M
          
        	// config_user_id chooses where the quotas come from. When it is 0, they are read from
        	// the client's description; when it is not, they come from that user's space limit. A
        	// missing user or a null field gives an empty string.
        	int config_user_id = TextUtils.getIntParam(request, "config_user_id", 0);
            String space_limit = "";
            if (config_user_id == 0) {
                space_limit = ((oClient == null || oClient.getDescription() == null) ? "" : oClient.getDescription());
            } else {
                // Looked up by id and cast to UserObj; the null test on the next line covers a
                // user that is not found.
                UserObj oUser = (UserObj) ModelQueries.userService().findById(new Integer(config_user_id));
                space_limit = (oUser == null || oUser.getSpaceLimit() == null) ? "" : oUser.getSpaceLimit();
            }

    		// These three defaults are set before the try, so if parsing throws before reaching
    		// them they still show as 10, 10 and 5. The twelve counters above get their defaults
    		// only inside the try, so if parsing fails on the first field they stay 0 and print as
    		// 0.
    		int chat_att_size = 10;
    		int memo_att_size = 10;
    		int mail_att_size = 5;
    		
            try {
                // Each quota is read from space_limit by its position, 1 to 15, in the same order
                // the inputs below print them. A stored 0 cannot be told apart from an unset
                // value; for example, a position-3 value of 0 is shown as 200.
                ctnNum             = BitStatus.parseIntByIndex(space_limit, 1);
                kldgNum            = BitStatus.parseIntByIndex(space_limit, 2);
                attatchSize        = BitStatus.parseIntByIndex(space_limit, 3);
                
                pctnNum            = BitStatus.parseIntByIndex(space_limit, 4);
                pkldgNum           = BitStatus.parseIntByIndex(space_limit, 5);
                pattatchSize       = BitStatus.parseIntByIndex(space_limit, 6);
                
                copNum             = BitStatus.parseIntByIndex(space_limit, 7);
                copboardNum        = BitStatus.parseIntByIndex(space_limit, 8);
                mailNum            = BitStatus.parseIntByIndex(space_limit, 9);
                boardclassNum      = BitStatus.parseIntByIndex(space_limit, 10);
                boardNum           = BitStatus.parseIntByIndex(space_limit, 11);
                boardattachNum     = BitStatus.parseIntByIndex(space_limit, 12);
                
                // Positions 13 to 15 hold the chat, memo and mail attachment sizes. The empty
                // catch below keeps whatever each field held when the failure happened.
                chat_att_size        = BitStatus.parseIntByIndex(space_limit, 13);
                memo_att_size        = BitStatus.parseIntByIndex(space_limit, 14);
                mail_att_size        = BitStatus.parseIntByIndex(space_limit, 15);

				//未设置(0)时的默认值:
				//文件夹  30
				//知识    1000
				//附件    200
				//个人文件夹  15
				//个人知识    500
				//个人附件    100
				//社群        10
				//社群公告栏  50
				//邮件        100
				//公告栏分类  10
				//公告栏      50
				//公告栏附件 200M
          		
          		//文件夹
          		if (ctnNum == 0)
          		  ctnNum = 30;
          		//知识数量条数
          		if (kldgNum == 0)
          		  kldgNum = 1000;
          		//附件大小(M)
          		if (attatchSize == 0)
          		  attatchSize = 200;
          		//个人文件夹
          		if (pctnNum == 0)
          		  pctnNum = 15;
          		//个人知识条数
          		if (pkldgNum == 0)
          		  pkldgNum = 500;
          		//个人附件大小(M)
          		if (pattatchSize == 0)
          		  pattatchSize = 100;
          		//社群数量
          		if (copNum == 0)
          		  copNum = 10;
          		//社群栏目（公告）
          		if (copboardNum == 0)
          		  copboardNum = 50;
          		  
          		//每日单人邮件数目
          		if (mailNum == 0)
          		  mailNum = 100;
          		//全局公告栏分类数目
          		if (boardclassNum == 0)
          		  boardclassNum = 10;
          		//全局公告栏数目
          		if (boardNum == 0)
          		  boardNum = 50;
          		  
          		//全局公告栏附件
          		if (boardattachNum == 0)
          		  boardattachNum = 200;

          		//及时交流附件
          		if (chat_att_size == 0)
          			chat_att_size = 10;
          		
          		//短信附件
          		if (memo_att_size == 0)
          			memo_att_size = 10;

          		//邮件附件
          		if (mail_att_size == 0)
          			mail_att_size = 5;

            } catch (Exception ex) {

            }
          
// The parsed or defaulted quotas are printed as plain ints into inputs whose names are the fields
// that frm_config submits.
out.write("\r\n              <tr>           \r\n                <td width=\"75%\" class=t1>\r\n                &nbsp;&nbsp;&nbsp;&nbsp;文件夹数目:<input type=\"text\" name=\"ctn_num\" size=\"5\" value=\"");
out.print(ctnNum);
out.write("\">&nbsp;个&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;知识数目:<input type=\"text\" name=\"kldg_num\" size=\"5\" value=\"");
out.print(kldgNum);
out.write("\">&nbsp;条&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;附件大小:<input type=\"text\" name=\"attatch_size\" size=\"5\" value=\"");
out.print(attatchSize);
out.write("\">&nbsp;M&nbsp;<br>\r\n                个人文件夹数目:<input type=\"text\" name=\"pctn_num\" size=\"5\" value=\"");
out.print(pctnNum);
out.write("\">&nbsp;个&nbsp;\r\n                个人知识数目:<input type=\"text\" name=\"pkldg_num\" size=\"5\" value=\"");
out.print(pkldgNum);
out.write("\">&nbsp;条&nbsp;\r\n                个人附件大小:<input type=\"text\" name=\"pattatch_size\" size=\"5\" value=\"");
out.print(pattatchSize);
out.write("\">&nbsp;M&nbsp;<br>\r\n                &nbsp;&nbsp;企业社群数目:<input type=\"text\" name=\"cop_num\" size=\"5\" value=\"");
out.print(copNum);
out.write("\">&nbsp;个&nbsp;\r\n                社群公告栏数:<input type=\"text\" name=\"copboard_num\" size=\"5\" value=\"");
out.print(copboardNum);
out.write("\">&nbsp;条&nbsp;\r\n                单日邮件数目:<input type=\"text\" name=\"mail_num\" size=\"5\" value=\"");
out.print(mailNum);
out.write("\">&nbsp;条&nbsp;<br>\r\n                公告栏分类数目:<input type=\"text\" name=\"boardclass_num\" size=\"5\" value=\"");
out.print(boardclassNum);
out.write("\">&nbsp;个&nbsp;\r\n                &nbsp;&nbsp;公告栏数目:<input type=\"text\" name=\"board_num\" size=\"5\" value=\"");
out.print(boardNum);
out.write("\">&nbsp;条&nbsp;\r\n                &nbsp;&nbsp;公告栏附件:<input type=\"text\" name=\"board_att_size\" size=\"5\" value=\"");
out.print(boardattachNum);
out.write("\">&nbsp;M&nbsp;<br>\r\n                &nbsp;&nbsp;及时交流附件:<input type=\"text\" name=\"chat_att_size\" size=\"5\" value=\"");
out.print(chat_att_size);
out.write("\">&nbsp;M&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;短信附件:<input type=\"text\" name=\"memo_att_size\" size=\"5\" value=\"");
out.print(memo_att_size);
out.write("\">&nbsp;M&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;邮件附件:<input type=\"text\" name=\"mail_att_size\" size=\"5\" value=\"");
out.print(mail_att_size);
out.write("\">&nbsp;M&nbsp;<br>\r\n                </td> \r\n              </tr>\r\n              <tr>           \r\n                <td width=\"75%\" class=t1>\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;用户ID:<input type=\"text\" name=\"config_user_id\" size=\"5\" value=\"");
// Writes the request's config_user_id back into frm_config, so the quotas are saved together with
// the same user id they were loaded for; 0 means the client itself.
out.print(config_user_id);
// The authorised-users link opens accountMgr.jsp with space_limit=1 and takes no client or user id
// from this page.
out.write("\">&nbsp;<a href=\"accountMgr.jsp?space_limit=1\">授权用户</a>\r\n                </td> \r\n              </tr>\r\n             \r\n            </table></td> \r\n        </tr>\r\n         </form>   \r\n      </table> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n        <tr> \r\n          <td align=center><a href=javascript:frm_config.submit()><img src=\"../../images/button/my_save.gif\" width=\"37\" height=\"20\" border=0></a>&nbsp;<a href=javascript:frm_config.reset()><img src=../../images/button/my_rewrite.gif border=0></a>\r\n          \r\n          </td> \r\n        </tr> \r\n      </table>  \r\n      \r\n       <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">      \r\n         <tr> \r\n          <td width=\"6%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td> \r\n          <td width=\"94%\" class=t4><b><font color=\"#FF9933\" class=t1>企业数据管理</font></b></td> \r\n        </tr> \r\n");
// Third form, frm_data. It posts one opstatus radio to client_configdata.jsp with its own hidden
// client_id. None of the four radios is pre-selected, so a submit without a choice sends no
// opstatus at all.
out.write("        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n      </table> \r\n      <a name=\"start\"></a>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=710 bgcolor=#9C958F class=t1> \r\n       <form method=post name=frm_data action=client_configdata.jsp> \r\n       <input type=\"hidden\" name=\"client_id\" value=\"");
out.print(client_id);
// The four choices are: delete operating data (1), delete data (2), delete users with all their
// data (3), and extract this company's data while deleting other companies' data (4).
out.write("\">\r\n        <tr height=25>           \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>数据操作</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n          \r\n              <tr>           \r\n                <td width=\"75%\" class=t1>\r\n                 <input type=\"radio\" name=\"opstatus\" value=\"1\" >删除运营数据\r\n                 <input type=\"radio\" name=\"opstatus\" value=\"2\" >删除数据\r\n                 <input type=\"radio\" name=\"opstatus\" value=\"3\" >删除用户(全部数据被删除) <br>                       \r\n                 <input type=\"radio\" name=\"opstatus\" value=\"4\" >提取本企业数据(其他企业数据被删除)\r\n                 <br></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        \r\n         </form>   \r\n      </table> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n        <tr> \r\n          <td align=center><a href=javascript:frm_data.submit()><img src=\"../../images/button/my_save.gif\" width=\"37\" height=\"20\" border=0></a>&nbsp;<a href=javascript:frm_config.reset()><img src=../../images/button/my_rewrite.gif border=0></a>\r\n");
// Closes the outer layout table and the document. This is the last output before the writer is
// flushed when the page context is released.
out.write("          \r\n          </td> \r\n        </tr> \r\n      </table>  \r\n      \r\n      </td> \r\n  </tr> \r\n  <tr> \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=\"830\" height=\"15\"></td> \r\n  </tr> \r\n  </table>\r\n  \r\n</body>\r\n</html>\r\n");
        } catch( Throwable t ) {
            // SkipPageException is ignored on purpose, since it only asks for the rest of the page
            // to be skipped. For any other throwable, the unflushed buffer is cleared so partial
            // HTML is not sent, and the page context then forwards to /error.jsp.
            if( !(t instanceof SkipPageException )){
                out = _jspx_out;
                if( out != null && out.getBufferSize() != 0 )
                    try { out.clearBuffer(); } catch( IOException e ) {}
                if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
            }
        } finally {
            // Runs on success and on failure alike, giving the page context back to the factory
            // that handed it out in the try.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
