/*
 * Writes one fixed navigation page whose content does not depend on the request: it loads a
 * stylesheet and two scripts by paths relative to the page and shows a single link that opens
 * bodyAuthgrp.htm in the frame named mainBody.
 */
package jsp.system.auth;

public final class navAuthgrp_jsp extends org.apache.jasper.runtime.HttpJspBase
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
   * Called once before the first request; fills the EL expression factory and the annotation
   * processor from the servlet context.
   */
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
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // Set before any body text is written, so the GBK charset applies to the whole response.
      response.setContentType("text/html;charset=GBK");
      // Joins or creates a session and buffers up to 8192 characters, flushing automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML>\r\n<HEAD>\r\n<TITLE>导航页面</TITLE>\r\n<META http-equiv=Content-Type content=\"text/html; charset=GBK\">\r\n<LINK href=\"../../css/desktop.css\" type=text/css rel=stylesheet>\r\n<script src=\"../../js/tree_maker.js\"></script>\r\n<script src=\"../../js/userdept.js\"></script>\r\n\r\n</HEAD>\r\n<BODY bgColor=#B8D1F8 leftmargin=\"0\" topmargin=\"0\">\r\n<a href=\"bodyAuthgrp.htm\" target=\"mainBody\">bodyAuthgrp</a>\r\n</BODY>\r\n</HTML>\r\n");
    } catch (java.lang.Throwable t) {
      // A throwable other than SkipPageException clears unflushed output and is handed to the page
      // context; the page context is released afterwards either way.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
