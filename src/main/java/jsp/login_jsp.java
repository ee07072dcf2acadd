/*
 * Chooses which login page to show inside a full-window iframe for the requested host. It first
 * marks the session with sesFromFrameLogin = 1 and resolves the client from the host's web site or
 * from the request. It redirects to notOnline.jsp when no client is found, or when the host is
 * neither a registered site nor a client host. Otherwise it frames either a numbered login<N>.jsp
 * or the client's own login page, forwarding any targetUrlSuccess as a query string.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserConfigObj;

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
 * Tomcat JSP login dispatcher — selects the login page style based on UserConfig, or the client's own login page.
 */
public final class login_jsp
  extends HttpJspBase
  implements JspSourceDependent
{

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Same entity mapping as in the login form page; here it is applied to the query suffix placed
   * in the iframe src attribute.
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

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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

    try {
      // Must come before the page context creates the writer, so GBK applies to the output.
      response.setContentType("text/html;charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

	// Set before any check, so a numbered login page framed below passes its session test.
	session.setAttribute("sesFromFrameLogin",new Integer(1));
	SystemCache systemCache = new SystemCache();
	WebSiteObj webSite =null ;//from subdomain
	ClientObj clientIns = new ClientObj();
	Integer  clientId=new Integer(-1);
	webSite = systemCache.findWebSite(request.getServerName());
	// A client id on the matched web site wins; otherwise SystemLookup derives the id from the
	// request.
	if (webSite!=null&&webSite.getClientId()!=null)  
		clientId =  webSite.getClientId();
	else 	 clientId=SystemLookup.getClientIdByRequest(request);

	clientIns = SystemLookup.getClient(clientId) ;
	
	// The return stops rendering after the redirect; the finally block still releases the page
	// context.
	if (clientIns==null || clientIns.getClientId()==null){
		response.sendRedirect(request.getContextPath()+"/notOnline.jsp");
		return;
	}
	
	// Even with a valid client, a host that is neither a registered site nor a client host is
	// turned away.
	if (webSite ==null && !SystemLookup.isClientHost(request)  ){
		response.sendRedirect(request.getContextPath()+"/notOnline.jsp");
		return;
	}
	
	// With no=1 the numbered login page is always used. Otherwise client permission code 3
	// decides, where true selects the client's own page and false the numbered page.
	String show_client_login = TextUtils.getParameter(request,"no","0");
	boolean showLogin = true;
	
	if (show_client_login.equals("1")) showLogin = false;
	else showLogin = SessionHelper.hasPermissionByUser(clientId,3); 
	// url login success
	String targetUrl=TextUtils.getParameter(request,"targetUrlSuccess","");
	String addTargetUrl = "";
	if (!targetUrl.equals("")){
		// The target is encoded as a query value, e.g. "/a b" becomes targetUrlSuccess=%2Fa+b.
		addTargetUrl = "?targetUrlSuccess="+java.net.URLEncoder.encode(targetUrl,"ISO-8859-1");
	}
	
	// style
		int loginStyleId=2; // style of login page	
		int styleId=0;
		// A missing config keeps the defaults of 2 and 0. So does any exception in the lookup,
		// including a null style id at intValue, because the catch swallows it.
		try{
			UserConfigObj  userConfig = systemCache.getUserConfig(clientId);
			if (userConfig!=null){ 
				
				loginStyleId=userConfig.getLoginType();
				styleId = userConfig.getStyleId().intValue();
			}
		}catch(Exception e){}

		// A login type of 0 falls back to style 2, so a client configured with 0 gets login2.jsp.
		if (loginStyleId==0) loginStyleId=2;

 
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户信息管理系统</title>\r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n");
if (!showLogin){
	// login 
	if (loginStyleId==0||loginStyleId==1){ 
		// Style 1 frames login1.jsp without the target URL suffix.
		int styleTmp = 1;
	
      out.write("     \r\n<iframe id=\"frame_content\" src=\"login");
      out.print(styleTmp);
      out.write(".jsp\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default;scrolling:no\"></iframe>\r\n        ");
 } else {
      out.write("\r\n<iframe id=\"frame_content\" src=\"login");
      // Any other style n frames login<n>.jsp with the suffix, e.g. style 3 with a target gives
      // login3.jsp?targetUrlSuccess=....
      out.print(loginStyleId);
      out.write(".jsp");
      out.print(escapeHtmlAttr(addTargetUrl));
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default;scrolling:no\"></iframe>\r\n        ");
}
      out.write('\r');
      out.write('\n');
}else{
//client login
      out.write("\r\n<iframe id=\"frame_content\" src=\"/webem/clogin/c");
      // The client page path is built from the id and is not prefixed with the context path, e.g.
      // id 12 gives /webem/clogin/c12/login.jsp.
      out.print(clientId);
      out.write("/login.jsp");
      out.print(escapeHtmlAttr(addTargetUrl));
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default;scrolling:no\"></iframe>\r\n");

}
      out.write("\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Non-skip throwables discard buffered output where possible and go to the page context's
      // exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
