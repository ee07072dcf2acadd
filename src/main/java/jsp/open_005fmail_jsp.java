/*
 * Renders a wrapper page: a title plus a full-window iframe whose address comes from the integer
 * type parameter, which defaults to 1. For types 1 and 2, the host name looks up the site's client
 * in SystemCache and SystemLookup, and that client's email becomes the URL-encoded recipient for
 * popup_mail.jsp, with a fixed mailbox as fallback. Types 6, 7, 10 and 11 load other pages. Any
 * other type keeps popup_mail.jsp with no query string and the generic title.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;

public final class open_005fmail_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. The annotation processor is whatever the servlet context stores
   * under that class's name, so it is null if nothing was stored.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes characters that would let a value break out of the HTML attribute it is written into.
  private static String escapeHtml(String value) {
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // The five listed characters become entities and all others pass through, so a&b"c becomes
      // a&amp;b&quot;c. A null value would throw at length(), but every url here starts from a
      // literal.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // This is set before the page context is created, so the writer it supplies encodes the
      // Chinese titles in GB2312.
      response.setContentType("text/html;charset=gb2312");
      // Failures go to /error.jsp. The page takes part in the session and uses an 8192 buffer with
      // auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

      int type = TextUtils.getIntParam(request, "type", 1);
      String url = "./popup_mail.jsp";
      String title = "弹出页面";

      if(type == 1 || type == 2) {
      	title = "发送邮件";
      	SystemCache systemCache = new SystemCache();
      	String to = "postmaster@portal.example";
      	String siteDomain = request.getServerName();
      	Integer clientId = new Integer(-1);
      	// The request's host name selects the website. If there is no match or no client id, the
      	// fixed mailbox stays as the recipient.
      	WebSiteObj webSiteObj = systemCache.getWebsite(siteDomain);
      	if(webSiteObj != null && webSiteObj.getClientId() != null) {
      		clientId = webSiteObj.getClientId();
      		to = SystemLookup.getClient(clientId).getEmail();
      		// A client whose email is null or empty also falls back to the fixed mailbox.
      		if(to == null || to.equals("")) {
      			to = "postmaster@portal.example";
      		}
      	}
      	url += "?to=" + java.net.URLEncoder.encode(to, "GB2312");

      	// Type 1 marks the recipient as readonly, while type 2 sends the literal text null as the
      	// status.
      	if(type == 1)
      		url += "&to_status=readonly";
      	else if(type == 2)
      		url += "&to_status=null";
      } else if(type == 6) {
      	title = "发送邮件";
      	String to = request.getParameter("to");
      	// These values are appended as received, so an absent parameter appears as the text null.
      	url += "?to=" + to;
      	String to_status = request.getParameter("to_status");
      	url += "&to_status=" + to_status;
      } else if(type == 7) {
      	title = "用户注册";
      	url = "./popup_user.jsp";
      } else if(type == 10) {
      	title = "安装证书";
      	url = "./register/certificate.jsp";
      	String clientId = TextUtils.getRequestParam(request, "client_id", "-1");
      	url += "?client_id=" + clientId;
      } else if(type == 11) {
      	title = "软键盘";
      	url = "./soft_key.jsp";
      }

      out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>");
 out.print(title); 
      out.write("</title>\r\n<noscript><iframe src=*.html></iframe></noscript> \r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<iframe id=\"frame_content\" src=\"");
 // Only the URL is escaped. The browser decodes &amp; back to & when it reads the src attribute,
 // so the query parameters reach the inner page unchanged.
 out.print(escapeHtml(url)); 
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default\"></iframe>\r\n</body>\r\n</html>");
    } catch (final Throwable t) {
      // SkipPageException ends the page silently. Any other failure discards buffered output and
      // is passed to the page context, which forwards to /error.jsp.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (final java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
