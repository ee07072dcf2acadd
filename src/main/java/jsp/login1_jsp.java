/*
 * Serves the framed login page: it turns away requests that did not come through the frame entry
 * page, then gathers login state, the per-host success target and the client's branding, and
 * writes the HTML form with its helper scripts. _jspService runs from top to bottom. It checks the
 * session flag, asks the permission checker for the user name, auto-login and login error, looks
 * up the client for the request, and then streams markup through the page context's JspWriter. The
 * values worked out first are spliced into the markup further down, and the page context is
 * released in the finally block.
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

public final class login1_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances; it hands out the page context taken at the start of each request and
   * takes it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * The container calls this once before the first request. It caches the EL expression factory
   * and any annotation processor stored as a servlet-context attribute under its class name;
   * neither field is read again in this class.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text written into an HTML attribute value
  private static String escapeHtml(String s) {
    // Null input gives null, but both callers pass values already defaulted to non-null strings,
    // so in this page the result is never null.
    if (s == null) return null;
    // Capacity starts at the input length and the builder grows as entities expand it, e.g. "a<b"
    // (3 chars) becomes "a&lt;b" (6 chars).
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Both quote kinds are escaped, so the result fits inside double- or single-quoted
      // attributes; any other character, non-ASCII included, is copied unchanged.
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

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context is created so the writer encodes in GB2312, matching the meta
      // tag written below and the Chinese literals in the markup.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error page, a session required, an 8192-byte buffer and autoflush.
      // Because output is buffered, the redirect below still works: only four bytes have been
      // written when it runs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
	
	// Only an Integer equal to 1 counts as arriving through the frame entry page; a missing or
	// different value is treated as a direct URL visit.
	Integer sesFromFrameLogin=(Integer)session.getAttribute("sesFromFrameLogin");


	if( sesFromFrameLogin==null || !sesFromFrameLogin.equals(new Integer(1))) {
		// The return inside the try still passes through finally, so the page context is released
		// on this path as well.
		response.sendRedirect(request.getContextPath()+"/login.jsp");	//直接URL访问
		return;
	}
	
	
	PermissionChecker user = ServiceLocator.getPermissionChecker();
	
	
	
	String targetUrlSuccess="";
	// Resolved by the request's server name; it can be null, which the condition below allows for.
	WebSiteObj website=(new SystemCache()).getWebsite(request.getServerName());
	// An explicit non-empty targetUrlSuccess parameter wins. Only when it is absent or empty does
	// the site's login real host fill in, so with no parameter and no matching site the value
	// stays "".
	targetUrlSuccess = TextUtils.getRequestParam(request,"targetUrlSuccess","");
	if(targetUrlSuccess.equals("") && website !=null && website.getLoginRealHost()!=null)
		targetUrlSuccess=website.getLoginRealHost();
	

	
	
	String userName = user.getUserName(request,response);	
	String ifAutoLogin="Y";
	// If the remembered id parses as an integer and SessionHelper.canView accepts it, ifAutoLogin
	// becomes "N". Any exception, such as a non-numeric id, leaves it at "Y".
	String autoClientId = user.savedUserId(request,response);
	try{
	    if(autoClientId!=null && SessionHelper.canView(new Integer(autoClientId)) ){
		ifAutoLogin="N";
	    }
	}catch(Exception e){
	    
	}
    	request.setAttribute("ifAutoLogin",ifAutoLogin );
	
	// A null attribute defaults to "N", and the value is stored back so later readers of the
	// request always find it set.
	String ifLogout = (String)request.getAttribute("ifLogout");
		if(ifLogout==null) ifLogout="N";
	request.setAttribute("ifLogout",ifLogout);	
	
	
	// When a login error exists, the name shown is the one getLoginName returns for this request
	// instead of the one from getUserName.
	String logoutMsg = user.getLoginError(request);	
	
	if(logoutMsg != null ) {
		userName = user.getLoginName(request);			
	}	
	
	// These defaults keep escapeHtml and the print calls below from ever receiving null.
	if( userName==null) userName="";
	if(logoutMsg ==null) logoutMsg="";

	
	

	
	
	// The code reads two entries from this array: [0] goes into the body tag's attributes and [1]
	// just before the form closes.
	String[] bodyAttrs = user.buildAutoLoginScript(request,response);

	
	
	
	
	// The lookup must return a client for this request, because co is dereferenced directly; its
	// fields supply the client id, the footer text and the banner image names.
	ClientObj co = SystemLookup.getClientByRequest(request); 
	Integer clientId=co.getClientId();
	String webdir=co.getWebdir();
	String documentdir=co.getDocumentdir();
	String weburl=co.getWeburl();
	String clientEmail=co.getEmail();

	// File names under ./images/login/ for the three banner cells.
	String imgTop1=co.getImgTop1();
	String imgTop2=co.getImgTop2();
	String imgTop3=co.getImgTop3();	
	
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户信息管理系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<noscript><iframe src=*.html></iframe></noscript>\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/md5.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/crypt/cookie.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/js/function.js\" ></SCRIPT>\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      // When the page is the top-level window, the script sends the browser to login.jsp, so the
      // page only stays in place inside a frame, matching the server-side session check.
      out.write("/common/crypt/sha1.js\" ></SCRIPT>\r\n<script>\r\nif (window == top)top.location.href = \"");
      out.print(request.getContextPath());
      out.write("/login.jsp\";\r\nfunction reset(){\r\n     document.myloginfrm.reset(); \r\n}\r\n\r\nfunction installCertificate(){\r\n    var winopts = \"dialogHeight:283px; dialogWidth:436px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var mfopts=\"top=200,left=280,dialog=yes,modal=yes,width=446,height=283,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_mail.jsp?type=10&client_id=");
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
      // popup_softkey hands the password input to the dialog as info[0], so the on-screen keyboard
      // can write into that field.
      out.write("/open_mail.jsp?type=11\",info , winopts);\r\n}\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" ");
      out.print(bodyAttrs[0]);
      out.write(" text=\"#000000\" leftmargin=0 topmargin=0 ");
      // The helper's attribute text is placed in the body tag next to the attributes from
      // bodyAttrs[0].
      out.print(WebScriptHelper.contextMenuBlockAttr());
      // On submit, the SHA-1 hex of the typed password is stored in a cookie under the fixed name
      // printed next, and the field is then overwritten with its MD5 hex. The order matters: the
      // SHA-1 must be computed before the field is replaced, and the POST carries only the MD5
      // digest.
      out.write("> \r\n<table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" > \r\n  <form name=\"myloginfrm\" method=\"post\" onsubmit=\"var pk=hex_sha1(password.value);setCookieDefault('");
      out.print("68a390c663c9198affbe26");
      out.write("',pk);password.value=hex_md5(password.value);return true;\" action=\"");
      out.print(request.getContextPath());
      // The form posts to user.do with op=oa_login.
      out.write("/user.do?op=oa_login\"> \r\n    <tr> \r\n      <td height=60>&nbsp;</td> \r\n    </tr> \r\n    <tr> \r\n      <td height=* valign=top align=center> <table width=\"630\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n          <tr> \r\n            <td width=\"159\" height=\"137\"><img src=\"./images/login/");
      out.print(imgTop1);
      out.write("\" width=\"159\" height=\"137\"></td> \r\n            <td colspan=\"2\" width=\"471\" height=\"137\"><img src=\"./images/login/");
      out.print(imgTop2);
      out.write("\" width=\"471\" height=\"137\"></td> \r\n          </tr> \r\n          <tr> \r\n            <td width=\"159\" height=\"260\"><img src=\"./images/login/3-1.gif\" width=\"159\" height=\"260\"></td> \r\n            <td width=\"152\" height=\"260\" background=\"./images/login/3-2.gif\" align=\"right\">&nbsp;</td> \r\n            <td ><img src=\"./images/login/");
      out.print(imgTop3);
      out.write("\"></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=\"42\" colspan=\"3\"  background=\"./images/login/4-bg.gif\" align=center valign=top> <table width=\"73%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <td width=\"7%\" align=right><img src=\"./images/login/id.gif\" height=\"23\"></td> \r\n                  <td width=\"26%\">&nbsp; ");
      out.write("\r\n                    <input type=\"text\" size=12 name=\"userName\" value=\"");
// After a logout (ifLogout "Y") the user name field is left empty; otherwise the escaped name
// pre-fills it.
if(!ifLogout.equals("Y")) 
				  out.println(escapeHtml(userName));
			
      out.write("\" class=form> </td> \r\n                  <td width=\"15%\"><img src=\"./images/login/ps.gif\" height=\"23\"></td> \r\n                  <td >&nbsp; \r\n                    <input type=\"password\" size=12 name=\"password\" class=form> </td> \r\n                  <td width=\"11%\"><input type=image src=\"./images/login/login.gif\" width=\"59\" height=\"23\" border=\"0\"> \r\n                    <input type=hidden name=\"targetUrlSuccess\" value=\"");
      // The hidden field sends the success target back with the POST. It is escaped because it can
      // come straight from a request parameter.
      out.print(escapeHtml(targetUrlSuccess));
      out.write("\"></td> \r\n                  <td width=\"20%\"><a href=javascript:reset()><img src=\"./images/login/reset.gif\" width=\"60\" height=\"23\" border=\"0\"></a>&nbsp;\r\n                  ");
 // The register link is written only when hasPermissionByUser accepts this client id with code 8.
 if(SessionHelper.hasPermissionByUser(clientId,8) ) {
      out.write("\r\n                  <a href=javascript:popup_register()><img src=\"./images/login/register.gif\" width=\"60\" height=\"23\" border=\"0\"></a>&nbsp;\r\n                  ");
 } 
      out.write("\r\n                  <a href=javascript:popup_softkey()><img src=\"./images/icon/room_close.gif\" alt=\"防键盘木马软键盘\" border=0></a>&nbsp;<a href=javascript:popup_im()><img src=\"./images/icon/im.gif\" alt=\"即时通讯服务\"  border=0></a>\r\n                  \r\n                  <td>  \r\n                </tr> \r\n              </table></td> \r\n          </tr>\r\n          <tr> \r\n            <td colspan=\"3\" align=center class=t1 height=10><img src=\"./images/login/p_dot.gif\" height=10></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=\"3\" align=center class=t1 >&nbsp;");
      // When there is no login error this is "", leaving only the &nbsp; in the cell.
      out.print(logoutMsg);
      out.write("</td> \r\n          </tr>\r\n          <tr> \r\n            <td colspan=\"3\" align=center class=t1 height=10><img src=\"./images/login/p_dot.gif\" height=10></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=\"3\" align=center class=t1 height=\"20\" valign=top> <table width=\"80%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">            \r\n                <tr>\r\n                  <td width=\"45%\" class=t1 align=center>");
      // The footer row shows webdir, documentdir and weburl from the client record.
      out.print(webdir);
      out.write("</td> \r\n                  <td width=\"30%\" class=t1 align=center>");
      out.print(documentdir);
      out.write("</td> \r\n                  <td width=\"2%\" align=left><a href=javascript:popup_mail2()><img src=\"./images/icon/mail.gif\"  alt=\"发送邮件给网站管理员\" border=0></a></td> \r\n                   <td width=\"18%\" class=t1 align=center>");
      out.print(weburl);
      out.write("&nbsp;</td>\r\n                                   \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n        </table></td> \r\n    </tr>       \r\n    ");
      // Written inside the form, just before it closes.
      out.print(bodyAttrs[1]);
      out.write("      \r\n  </form> \r\n</table> \r\n</body>\r\n</html>\r\n");
// For a request whose user belongs to a client, a script that opens the instant-messaging dialog
// is written after the closing html tag.
if( SystemLookup.isUserInClient(request) ) {
      out.write("\r\n<script>\r\npopup_im();\r\n</script>\r\n");
}
 } catch (Throwable t) {
	// SkipPageException means the page stopped on purpose and is ignored. Any other throwable
	// clears the buffered output where possible and is handed to the page context's error
	// handling. An IOException from clearBuffer, such as when output was already flushed, is
	// ignored.
	if (!(t instanceof SkipPageException)) {
	  if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            try { _jspx_out.clearBuffer(); } catch (java.io.IOException e) {}
	  if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	}
    } finally {
      // Runs on every path, including the early redirect return; the context is still null here if
      // getPageContext itself failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
