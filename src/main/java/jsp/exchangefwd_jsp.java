/*
 * Redirects the top frame to the base URL of the user given by the integer "user_id" parameter, or
 * shows an alert when no URL can be built for that user. The response is only a small script, not
 * a full HTML page.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.system.SystemLookup;

public final class exchangefwd_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      response.setContentType("text/html;charset=GBK");
      // No error page is given here, so a failure is handed to handlePageException with nothing to
      // forward to.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\r\n\r\n");

// The default 0 serves as "no user", so an absent parameter leads straight to the alert.
int userId=TextUtils.getIntParam(request, "user_id", 0);
String sDefaultUrl = "";
if (userId != 0) {
  sDefaultUrl = SystemLookup.buildBaseUrl(request, userId);
  // An id that yields a null or empty URL is treated like 0; for example user_id=7 with an empty
  // URL also ends in the alert.
  if (sDefaultUrl == null || sDefaultUrl.equals("")) {
    userId = 0;
  }
}
if(userId!=0){

      out.write("\r\n<script>\r\ntop.location=\"");
      // The URL is written as-is inside the double-quoted script string assigned to top.location.
      out.print(sDefaultUrl);
      out.write("\";\r\n</script>\r\n");
}else{
      out.write("\r\n<script>\r\nalert(\"用户不存在\");\r\n</script>\r\n");
}

    }
    catch (Throwable _jspx_t) {
      if (!(_jspx_t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException _ex) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(_jspx_t);
      }
    }
    finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
