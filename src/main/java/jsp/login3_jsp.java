/*
 * Serves the branded login form that the login dispatcher loads inside its frame. A request is
 * rendered only when the session attribute sesFromFrameLogin holds 1; otherwise the browser is
 * redirected to login.jsp. The service method first resolves several values: the target URL (the
 * request parameter, or else the matched web site's login host), the remembered user name, any
 * login error, and the auto-login script fragments from the permission checker. It then reads
 * branding text and image names from the client record. All of this is written into a fixed HTML
 * page whose form hashes the password in the browser and posts to user.do?op=oa_login.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Tomcat JSP login page 3 — login form with ClientObj branding and soft keyboard support.
 */
public final class login3_jsp
  extends HttpJspBase
  implements JspSourceDependent
{

  /**
   * Shared factory that supplies the PageContext for each request; every getPageContext in
   * _jspService is paired with releasePageContext in its finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five markup characters with entities so a value can sit inside a quoted HTML
   * attribute; null becomes the empty string. Example: a"b&c becomes a&quot;b&amp;c. Used for the
   * hidden target URL and the prefilled user name.
   */
  private static String escapeHtmlAttr(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Runs once before the first request and caches the EL expression factory and the annotation
   * processor from the servlet context; _jspService reads neither.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Renders the page for one request, as a redirect when the session check fails or as the full
   * login form otherwise.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // Called before the writer is obtained through the page context, so the gb2312 charset
      // applies to everything written.
      response.setContentType("text/html;charset=gb2312");
      // Arguments ask for a session, an 8192-byte buffer and auto-flush, with no error page URL.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

	// The dispatcher in login_jsp stores 1 under this key before framing a numbered login page, so
	// a missing or different value means this page was requested without going through it.
	Integer is_from_frame_login=(Integer)session.getAttribute("sesFromFrameLogin");
	if (is_from_frame_login==null||!is_from_frame_login.equals(new Integer(1))){
		// Nothing else is written after the redirect because the whole page sits in the else
		// branch; the finally block still releases the page context.
		response.sendRedirect(request.getContextPath()+"/login.jsp");
	}else{
	PermissionChecker permissionChecker=		
	ServiceLocator.getPermissionChecker();
	SystemCache systemCache = new SystemCache();
	WebSiteObj webSite ;//from subdomain
	// Looks the site up by the host name of the request; the result is null when no site matches,
	// and then only the parameter can supply the target URL.
	webSite = systemCache.findWebSite(request.getServerName());
	// An explicit, non-empty targetUrlSuccess parameter wins; the site's login host is used only
	// when the parameter is empty and the site defines one.
	String targetUrl=TextUtils.getParameter(request,"targetUrlSuccess","");
	// default targetUrl  use from web site
	if (targetUrl.equals("")&&webSite!=null&& webSite.getLoginRealHost()!=null){
	
		targetUrl = webSite.getLoginRealHost();
	 
	}
 
	
	String UserName=permissionChecker.getUserName(request,response);
	String 	  		  accSchemaId = permissionChecker.savedUserId(request,response);
	 
	// Stays "Y" unless the saved id parses as an integer and SessionHelper.canView accepts it. A
	// non-numeric id throws NumberFormatException, which the empty catch swallows, leaving "Y";
	// the result is exposed through the ifAutoLogin request attribute.
	String successType = "Y"; 
	try { 
		if (accSchemaId!=null&& SessionHelper.canView(new Integer( accSchemaId) )){ 
			successType = "N"; 
		}
	}catch(Exception eee){} 
	request.setAttribute("ifAutoLogin",successType);

// Defaults to "N" and is written back, so the ifLogout attribute is never null afterwards; when it
// is "Y" the user name field is left blank.
String if_logout_login = (String)request.getAttribute("ifLogout");
if (if_logout_login==null) if_logout_login = "N";
request.setAttribute("ifLogout",if_logout_login);
	// When a login error exists, the name is replaced by the one the checker recovers from the
	// request, so the form shows the name that was just tried.
	String loginError= permissionChecker.getLoginError(request  );
	if (loginError!=null)
	{
		UserName= permissionChecker.getLoginName(request);;
	}
	// Normalising to "" lets the later length check and the printing run without null handling; an
	// empty error suppresses the focus script at the end of the page.
	if (UserName==null)UserName="";
	if (loginError==null)loginError="";

	// ****get  common login info
	String loginInfo[] = permissionChecker.buildAutoLoginScript(request,response);
	// **** end get common login info

	ClientObj clientIns = SystemLookup.getClientByRequest(request) ;
	// Client fields are placed on the page: documentdir as the bold header text, weburl beside the
	// mail icon, webdir on the second header row, and the three image fields as file names under
	// images/login/3/.
	Integer  clientId = clientIns.getClientId();
	String webdir = clientIns.getWebdir();		
	String topLeftUrl  = clientIns.getDocumentdir();
	String titleUrl = clientIns.getWeburl();
	String webUrl = clientIns.getEmail();
	String imgHref = clientIns.getImgTop1();
	String imgLeft = clientIns.getImgTop2();
	String imgRight = clientIns.getImgTop3();

 
      // The head loads the md5, cookie, function and sha1 scripts from the context path. The first
      // inline statement sends the whole window to login.jsp when this page is the top window,
      // which is the browser-side counterpart of the session check.
      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML>\r\n<HEAD>\r\n<TITLE>统一门户信息管理系统</TITLE>\r\n\r\n<META http-equiv=Content-Type content=\"text/html; charset=gb2312\">\r\n<noscript><iframe src=*.html></iframe></noscript>\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/md5.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/cookie.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/js/function.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/sha1.js\" ></SCRIPT>\r\n<script>\r\nif (window == top)top.location.href = \"");
      out.print(request.getContextPath());
      // Each dialog helper comes as a pair: a popupDialog version with two option strings and an
      // ...old variant using showModalDialog. The type parameter differs per helper: 10 (with
      // client_id) for installCertificate, 1 for popup_mail2, 70 on open_sort_guest.jsp for
      // popup_im, 7 for popup_register and 11 for popup_softkey.
      out.write("/login.jsp\";\r\nfunction reset(){\r\n     document.myloginfrm.reset(); \r\n}\r\n\r\nfunction installCertificate(){\r\n    var winopts = \"dialogHeight:283px; dialogWidth:436px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var mfopts=\"top=200,left=280,dialog=yes,modal=yes,width=446,height=283,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=10&client_id=");
      out.print(clientId);
      out.write("\",null,winopts,mfopts);\r\n}\r\n\r\nfunction installCertificateold(){\r\n    var winopts = \"dialogHeight:283px; dialogWidth:436px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=10&client_id=");
      out.print(clientId);
      // dosubmitfrm replaces the password with its MD5 hex; the form's own onsubmit handler does
      // the same hashing.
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
      // popup_softkey passes the password input as info[0] in the dialog arguments, so the dialog
      // has a reference to that field.
      out.write("/open_mail.jsp?type=7\",null , winopts);\r\n}\r\n\r\nfunction popup_softkey() {    \r\n    var info = new Object ();\r\n    info[0] = document.myloginfrm.password;   \r\n    var winopts = \"dialogHeight:148px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=11\",info , winopts);\r\n}\r\n</script>\r\n</HEAD>\r\n<BODY bgcolor=\"#FFFFFF\" ");
      // loginInfo[0] is inserted among the BODY tag attributes and loginInfo[1] just before the
      // closing form tag, so buildAutoLoginScript has to return at least two elements.
      out.print(loginInfo[0]);
      out.write(' ');
      out.print(WebScriptHelper.contextMenuBlockAttr());
      // On submit, the SHA-1 hex of the typed password is stored in a cookie named by the literal
      // printed next. Only then is the field replaced with its MD5 hex, so the order of these
      // statements matters.
      out.write("> \r\n<P>&nbsp;</P> \r\n<P>&nbsp;</P> \r\n<form name=\"myloginfrm\" method=\"post\" onsubmit=\"var pk=hex_sha1(password.value);setCookieDefault('");
      out.print("68a390c663c9198affbe26");
      out.write("',pk);password.value=hex_md5(password.value);return true;\" action=\"");
      out.print(request.getContextPath());
      // Posts to the login action under the context path; the hidden targetUrlSuccess field below
      // travels with the credentials.
      out.write("/user.do?op=oa_login\"> \r\n  <TABLE cellSpacing=0 cellPadding=0 width=600 align=center border=0> \r\n    <TBODY> \r\n      <TR > \r\n        <TD height=126 width=600 colSpan=2 background=images/login/3/");
      out.print(imgHref);
      out.write(">\r\n        <TABLE cellSpacing=0 cellPadding=0 width=508 border=0> \r\n            <TBODY> \r\n              <TR> \r\n                <TD colSpan=6 height=40  class=t1>&nbsp;\r\n\t\t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b><font color=\"#FFFFFF\">");
      out.print(topLeftUrl);
      out.write("</font></b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=javascript:popup_mail2()><img src=\"./images/icon/mail.gif\"  alt=\"发送邮件给网站管理员\" border=0></a><font color=\"#FFFFFF\">");
      out.print(titleUrl);
      out.write("</font>&nbsp;&nbsp;<br>\r\n\t\t </TD> \r\n              </TR> \r\n             <TR> \r\n                <TD colSpan=6 height=15  class=t1>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b><font color=\"#FFFFFF\" size=2>");
      out.print(webdir);
      out.write("&nbsp;</font></b>&nbsp;&nbsp;\r\n                <br>\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=javascript:popup_im()><img src=\"./images/icon/im.gif\"  alt=\"即时通讯服务\" border=0></a>\r\n                </TD> \r\n              </TR> \r\n            </TBODY> \r\n          </TABLE>\r\n        </TD> \r\n      </TR> \r\n      <TR> \r\n        <TD vAlign=top width=508 background=images/login/3/");
      out.print(imgLeft);
      out.write("> \r\n        <TABLE cellSpacing=0 cellPadding=0 width=508 border=0> \r\n            <TBODY> \r\n              <TR> \r\n                <TD colSpan=6 height=37>&nbsp;</TD> \r\n              </TR> \r\n              <TR> \r\n                <TD width=75 rowSpan=2>&nbsp;</TD> \r\n                <TD width=110 class=t1><FONT color=#043bc9><b>&nbsp;用户名称：</b></FONT></TD> \r\n                <TD width=55 rowSpan=2>&nbsp;</TD> \r\n                <TD width=99 class=t1><FONT color=#043bc9><b>用户密码：</b></FONT><input type=hidden name=\"targetUrlSuccess\" value=\"");
      // Escaped because the value may come straight from a request parameter and sits inside a
      // quoted attribute.
      out.print(escapeHtmlAttr(targetUrl));
      out.write("\"></TD> \r\n                <TD width=49>&nbsp;</TD> \r\n                <TD width=120>&nbsp;</TD> \r\n              </TR> \r\n              <TR> ");
      out.write("\r\n                <TD><INPUT class=border id=UsernameGet size=15 name=userName value=\"");
// The name is prefilled unless the request follows a logout.
if (!if_logout_login.equals("Y")) out.println(escapeHtmlAttr(UserName));
      out.write("\"></TD> \r\n                <TD><INPUT class=border id=PasswordGet name=password type=password size=15 \r\n            name=PasswordGet></TD> \r\n                <TD>&nbsp;</TD>                               \r\n                <TD ><a href=javascript:popup_softkey()><img src=\"./images/icon/room_close.gif\" alt=\"防键盘木马软键盘\" border=0></a>&nbsp;<INPUT type=submit value=\"确定\" name=Submit2>&nbsp;\r\n                 ");
// Client permission code 8 decides whether the button slot holds the register button or a reset
// button.
if (SessionHelper.hasPermissionByUser(clientId,8)){
      out.write("\r\n                <input type=button name=\"register\" onclick=\"javascript:popup_register();\" value=\"注册\">\r\n                ");
}else{
      out.write("\r\n                <input type=reset name=\"dorest\" value=\"取消\">&nbsp;\r\n                ");
}
      out.write("\r\n                </TD> \r\n              </TR> \r\n              <TR> \r\n                 <TD colSpan=6 height=37 align=center class=t1>&nbsp;");
      // The error text, or nothing, appears in the row under the buttons.
      out.print(loginError);
      out.write("&nbsp;</TD> \r\n              </TR> \r\n            </TBODY> \r\n          </TABLE></TD> \r\n        <TD><IMG height=126 alt=\"\" src=\"images/login/3/");
      out.print(imgRight);
      out.write("\" width=92></TD> \r\n      </TR> \r\n    </TBODY> \r\n  </TABLE> \r\n  ");
      out.print(loginInfo[1]);
      out.write("\r\n</FORM> \r\n</BODY>\r\n</HTML>\r\n");
 // After a failed attempt, focus moves to the password field; the alert line is commented out
 // inside the emitted script.
 if (loginError.length()>0) { 
      out.write("\r\n<script>\r\n//alert(\"");
      out.print(loginError);
      out.write("\");\r\ndocument.myloginfrm.password.focus();\r\n</script>\r\n");
 }
      out.write('\r');
      out.write('\n');
 // For client hosts, the popup_im dialog opens as soon as the page loads.
 if (SystemLookup.isClientHost(request)) {
      out.write("\r\n<script>\r\npopup_im();\r\n</script>\r\n");
 }
}
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose. For any other throwable, buffered
      // output is discarded where possible and the throwable is handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the redirect and the exception path.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
