/*
 * Renders the login form that is shown inside a frame, for the site and client that match the
 * request. Each request first checks a session flag and sends the browser to the top-level login
 * page unless that flag equals 1. It then collects the remembered user name, any login error, the
 * target URL and the client's details from the permission checker, the system cache and the lookup
 * helpers. Finally it writes an HTML page whose inline scripts hash the password before the form
 * posts to the login action. The page context is taken from the JSP factory at the start of the
 * request and released in the finally block, so it is returned on every path, including the early
 * redirect and any exception.
 */
package jsp;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.stats.ViewStatistics;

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

public final class login2_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every request; supplies each request's page context and the application context that
   * _jspInit reads.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It resolves the EL expression factory from the servlet context
   * and reads the annotation processor stored under its class name; that value is null when no
   * such attribute is set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes a value for output inside an HTML attribute.
  private static String escapeHtml(String value) {
    // A null value passes through unchanged, so callers can hand in unchecked values.
    if (value == null) return value;
    // Ampersands must be replaced first: "<" becomes "&lt;", and if "&" were replaced afterwards
    // that would turn into "&amp;lt;". For example, a"b becomes a&quot;b.
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context creates the writer, so the output is
      // encoded in gb2312.
      response.setContentType("text/html;charset=gb2312");
      // No error page, a session is required, an 8 KB buffer and auto-flush. Because output is
      // buffered, the few bytes written before the redirect check are not committed, so
      // sendRedirect can still run.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");


String errorMsg=null;
String userNameValue="";
String extraMsg="";
// This page is only shown inside the framed login; otherwise go to the main login page.
Integer intOutFrameLogin = (Integer)session.getAttribute("sesFromFrameLogin");
// A missing flag or any value other than 1 sends the browser to login.jsp. The return still passes
// through the finally block, so the page context is released.
if(intOutFrameLogin == null || !intOutFrameLogin.equals(new Integer(1)))
{
    response.sendRedirect(request.getContextPath()+"/login.jsp");
    return;
}
PermissionChecker permissionChecker = ServiceLocator.getPermissionChecker();
// The site is looked up by the request's host name and may be null; the checks below guard against
// that.
WebSiteObj website = new SystemCache().getWebsite(request.getServerName());


// The targetUrlSuccess parameter defaults to the empty string. The site's login host replaces it
// only when the parameter is empty and the site defines one.
String targetUrl = TextUtils.getRequestParam(request,"targetUrlSuccess",""); 
if( targetUrl.equals("") && website != null && website.getLoginRealHost()!=null )
{
    targetUrl = website.getLoginRealHost(); 
}
userNameValue= permissionChecker.getUserName(request, response);
String clientIdStr= permissionChecker.savedUserId(request, response);
String ifAutoLogin="Y";
// Auto-login defaults to "Y" and becomes "N" only when a saved id exists and canView accepts it.
// Any exception leaves "Y": for example, a saved id of "abc" makes new Integer throw, and that
// exception is swallowed.
try
{
    if( clientIdStr != null && SessionHelper.canView(new Integer(clientIdStr)) )
    {
        ifAutoLogin="N";
    }
}
catch( Exception e){}


// This is set on the same request that buildAutoLoginScript receives later, so the value is in
// place before that call.
request.setAttribute("ifAutoLogin",ifAutoLogin);
// ifLogout defaults to "N". A value of "Y" later stops the user name field from being filled in.
String ifLogout = (String) request.getAttribute("ifLogout");
if( ifLogout == null )
{
    ifLogout = "N";
}
request.setAttribute("ifLogout",ifLogout);
// After a failed login, the field shows the name that was just submitted instead of the remembered
// one.
errorMsg= permissionChecker.getLoginError(request);
if(errorMsg!=null)
{
    userNameValue = permissionChecker.getLoginName(request);
}

// Null is turned into the empty string because the writer would otherwise print the text "null"
// into the page.
if(userNameValue == null)userNameValue = "";
if (errorMsg==null)errorMsg="";

// attrs[0] goes inside the BODY tag and attrs[1] just before the form closes, so the array needs
// at least two elements.
String[] attrs=permissionChecker.buildAutoLoginScript(request, response);

ClientObj client = SystemLookup.getClientByRequest(request);
Integer clientId=null;
String webdir="";
String documentdir="";
String weburl="";
String email="";
String imgTop1="";
String imgTop2="";
String imgTop3="";


// The client returned by the lookup is used directly, so getClientByRequest must return a client
// for this request.
clientId = client.getClientId();
webdir = client.getWebdir();
documentdir = client.getDocumentdir();
weburl = client.getWeburl();
email = client.getEmail();
imgTop1 = client.getImgTop1();
imgTop2 = client.getImgTop2();
imgTop3 = client.getImgTop3();

      out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>统一门户信息管理系统</TITLE>\r\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n<noscript><iframe src=*.html></iframe></noscript>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/md5.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/cookie.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/js/function.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      // The inline script repeats the server-side frame check in the browser: when the page is
      // loaded as the top window, it moves to login.jsp.
      out.write("/common/crypt/sha1.js\" ></SCRIPT>\r\n<script>\r\nif (window == top)top.location.href = \"");
      out.print(request.getContextPath());
      out.write("/login.jsp\";\r\nfunction reset(){\r\n     document.myloginfrm.reset(); \r\n}\r\n\r\nfunction installCertificate(){\r\n    var winopts = \"dialogHeight:283px; dialogWidth:436px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var mfopts=\"top=200,left=280,dialog=yes,modal=yes,width=446,height=283,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=10&client_id=");
      // The client id goes into the popup's query string; a null id would print as "null".
      out.print(clientId);
      out.write("\",null,winopts,mfopts);\r\n}\r\n\r\nfunction installCertificateold(){\r\n    var winopts = \"dialogHeight:283px; dialogWidth:436px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=10&client_id=");
      out.print(clientId);
      out.write("\",null , winopts);\r\n}\r\n\r\nfunction dosubmitfrm(){\r\n     //var pk=hex_sha1(password.value);\r\n     //setCookie('private_key',password.value);\r\n     //alert(pk);\r\n     password.value=hex_md5(password.value);\r\n     return true;\r\n}\r\nfunction popup_mail2(to) {    \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";   \r\n    var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=520,height=465,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=1\",null,winopts,mfopts);\r\n}\r\n\r\nfunction popup_mail2old(to) {    \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=1\",null , winopts);\r\n}\r\n\r\nfunction popup_im() {\r\n    var winopts = \"dialogHeight:300px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";    \r\n    var mfopts=\"top=200,left=200,dialog=yes,modal=yes,width=447,height=280,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=70\",null,winopts,mfopts);\r\n}\r\n\r\nfunction popup_imold() {    \r\n    var winopts = \"dialogHeight:300px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=70\",null , winopts);\r\n}\r\n\r\nfunction popup_register() {    \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var mfopts=\"top=100,left=260,dialog=yes,modal=yes,width=485,height=465,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=7\",null,winopts,mfopts);\r\n}\r\n\r\nfunction popup_registerold() {    \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=7\",null , winopts);\r\n}\r\n\r\nfunction popup_softkey() {    \r\n    var info = new Object ();\r\n    info[0] = document.myloginfrm.password;   \r\n    var winopts = \"dialogHeight:148px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=11\",info , winopts);\r\n}\r\n\r\n</script>\r\n</HEAD>\r\n<BODY BGCOLOR=#004D9C ");
      out.print(attrs[0]);
      out.write(" LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      // On submit, the SHA-1 hex digest of the password is stored in a cookie named by the fixed
      // string below. The password field is then replaced with its MD5 hex digest, so the POST
      // carries the digest rather than the typed text.
      out.write(">\r\n<div align=\"center\">\r\n<TABLE WIDTH=415 BORDER=0 CELLPADDING=0 CELLSPACING=0>\r\n\t<TR>\r\n\t\t<TD COLSPAN=4 height=100>&nbsp;</TD>\r\n\t</TR>\r\n</table>\t\r\n<TABLE WIDTH=415 BORDER=0 CELLPADDING=0 CELLSPACING=0>\r\n<form name=\"myloginfrm\" method=\"post\" onsubmit=\"var pk=hex_sha1(password.value);setCookieDefault('");
      out.print("68a390c663c9198affbe26");
      out.write("',pk);password.value=hex_md5(password.value);return true;\" action=\"");
      // The form posts to user.do with op=oa_login, and the hidden targetUrlSuccess field goes
      // with it.
      out.print(request.getContextPath());
      out.write("/user.do?op=oa_login\"> \r\n\t<TR>\r\n\t\t<TD COLSPAN=4>\r\n\t\t\t<IMG SRC=\"./images/login/2/");
      // The header image names come from the client record and are resolved under images/login/2/.
      out.print(imgTop1);
      out.write("\" WIDTH=415 HEIGHT=28 ALT=\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD align=\"right\" COLSPAN=4 background=\"./images/login/2/");
      out.print(imgTop2);
      out.write("\" HEIGHT=94 class=t1>\r\n\t\t<br>\r\n\t\t\r\n\t\t<br>\r\n\t\t<a href=javascript:popup_mail2()><img src=\"./images/icon/mail.gif\"  alt=\"发送邮件给网站管理员\" border=0></a><font color=\"#FFFFFF\">");
      out.print(weburl);
      out.write("</font>&nbsp;&nbsp;<br>\r\n\t\t &nbsp;<font color=\"#FFFFFF\">");
      out.print(webdir);
      out.write("&nbsp;");
      out.print(documentdir);
      out.write("</font>&nbsp;&nbsp;</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/left1.gif\" WIDTH=9 HEIGHT=25 ALT=\"\"></TD>\r\n\t\t<TD background=\"./images/login/2/backgroud.gif\" COLSPAN=3 height=25>&nbsp;</TD>\r\n\t\t\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/left1.gif\" WIDTH=9 HEIGHT=27 ALT=\"\"></TD>\r\n\t\t<TD align=\"center\" WIDTH=69 background=\"./images/login/2/backgroud.gif\" class=t1>用户名:</TD>\t\t\r\n\t\t");

			// The width defaults to 33. WinXP lowers it to 30 unless the browser is Firefox, and
			// MSIE 6.x gives 30 on any OS. For example, WinXP with Firefox gives 33, and another
			// OS with MSIE 6.x gives 30. Calling equals on browser needs getBrowser to return a
			// non-null value.
			int inputSize = 33;
			String os = ViewStatistics.getOs(request); 
			String browser = ViewStatistics.getBrowser(request);
			if(os != null && os.equals("WinXP") )
			{
			    inputSize = 30;
			    if( browser.equals("Firefox") )
			    {
			        inputSize = 33;
			    }
			}
			if( browser.equals("MSIE 6.x"))
			    inputSize = 30;

		
      out.write("\r\n\t        <TD  WIDTH=269 background=\"./images/login/2/backgroud.gif\">");
      out.write("\r\n\t\t\t<input type=text name=\"userName\" size=");
      out.print(inputSize);
      out.write(" class=form value=\"");

// The remembered or submitted name is escaped because it is placed inside a quoted value
// attribute; after a logout the field stays empty.
if(!ifLogout.equals("Y"))out.println(escapeHtml(userNameValue));

      out.write("\"></TD>\t\t\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/backgroud.gif\" WIDTH=68 HEIGHT=27 ALT=\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/left1.gif\" WIDTH=9 HEIGHT=27 ALT=\"\"></TD>\r\n\t\t<TD align=\"center\" WIDTH=69 background=\"./images/login/2/backgroud.gif\" class=t1>&nbsp;密码:</TD>\t\t\r\n\t        <TD  WIDTH=269 background=\"./images/login/2/backgroud.gif\">\r\n\t\t\t<input type=password name=\"password\" size=33 class=form>\r\n\t\t\t\r\n\t\t\t</TD>\t\t\r\n\t\t<TD>\r\n\t\t\t<input type=hidden name=\"targetUrlSuccess\" value=\"");
      // targetUrl can come straight from a request parameter, so it is escaped before it goes into
      // the hidden field's value.
      out.print(escapeHtml(targetUrl));
      out.write("\">\r\n\t\t\t<IMG SRC=\"./images/login/2/backgroud.gif\" WIDTH=68 HEIGHT=27 ALT=\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/left1.gif\" WIDTH=9 HEIGHT=25 ALT=\"\"></TD>\r\n\t\t<TD align=center background=\"./images/login/2/backgroud.gif\" COLSPAN=3 height=25 class=t1>");
      // The message row is empty when there is no error, because errorMsg was normalised to the
      // empty string above.
      out.print(errorMsg);
      out.write("&nbsp;");
      out.print(extraMsg);
      out.write("</TD>\r\n\t\t\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/left1.gif\" WIDTH=9 HEIGHT=27 ALT=\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/backgroud.gif\" WIDTH=69 HEIGHT=27 ALT=\"\"></TD>\t\t\r\n\t        <TD  align=\"center\" WIDTH=269 background=\"./images/login/2/backgroud.gif\">\r\n\t\t\t<input type=submit name=\"submit1\" value=\"确定\">&nbsp;<input type=reset name=\"reset\" value=\"取消\">&nbsp;\r\n\t\t\t ");
 // With no braces, this condition covers only the next write, so just the Register button depends
 // on the client's permission 8. The soft-keyboard and instant-message links after it are always
 // written.
 if(SessionHelper.hasPermissionByUser(clientId,8))

      out.write("\r\n\t\t\t<input type=button name=\"register\" onclick=\"javascript:popup_register();\" value=\"注册\">&nbsp;\r\n\t\t\t");
      out.write("\r\n\t\t\t<a href=javascript:popup_softkey()><img src=\"./images/icon/room_close.gif\" alt=\"防键盘木马软键盘\" border=0></a>\r\n\t\t\t<a href=javascript:popup_im()><img src=\"./images/icon/im.gif\" alt=\"即时通讯服务\"  border=0></a>\r\n\t\t\t</TD>\t\t\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/backgroud.gif\" WIDTH=68 HEIGHT=27 ALT=\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=\"./images/login/2/left1.gif\" WIDTH=9 HEIGHT=25 ALT=\"\"></TD>\r\n\t\t<TD background=\"./images/login/2/backgroud.gif\" COLSPAN=3 height=25>&nbsp;</TD>\r\n\t\t\r\n\t</TR>\t\r\n  ");
      // The second element of the auto-login script array closes the table rows inside the form.
      out.print(attrs[1]);
      out.write("  \r\n    </form> \t\r\n</TABLE>\r\n</div>\r\n");
      out.write("\r\n<script>\r\n//alert(\"");
      out.print(errorMsg);
      // Focus goes to the password field on load because the user name is often already filled in.
      out.write("\");\r\ndocument.myloginfrm.password.focus();\r\n</script>\r\n");
      out.write("\r\n</BODY>\r\n</HTML>\r\n");


// Users who belong to the client also get a script, written after the closing HTML tag, that opens
// the instant-message popup as soon as the page loads.
if( SystemLookup.isUserInClient(request) )
{

      out.write("\r\n<script>\r\npopup_im();\r\n</script>\r\n");

}

    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable clears whatever is still
      // buffered, ignoring an IOException if the buffer can't be cleared, and is passed to the
      // page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs after the normal end, the early return and any exception alike, so each request
      // gives back the page context it obtained.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
