/*
 * Sends a fixed HTML error panel that reads "The page does not exist." and offers an image button
 * whose link runs history.go(-1) to return to the previous page. Each request sets a GB2312 HTML
 * content type, gets a PageContext from the shared factory, writes the static markup in two
 * chunks, and releases the context in the finally block. Any failure other than SkipPageException
 * drops the buffered output and goes to handlePageException. The stylesheet and images use
 * "../../" relative paths, so they resolve against the directory of the request URL rather than
 * the context path.
 */
package jsp.mrpt.stock;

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

public final class ctn_005ferrorpage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by every instance and request; _jspService gets its page context from it
   * and hands the context back to it.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null here.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once when the servlet starts, before any request, so both fields are set before
   * _jspService runs.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The annotation processor is looked up under its class name as a ServletContext attribute; if
    // no such attribute exists, the cast gives null.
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
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=gb2312");
      // The arguments mean no error page URL, a session is needed, an 8192-byte buffer, and
      // auto-flush on, so up to 8 KB of markup stays uncommitted.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The page has no dynamic parts, so every request gets the same bytes; only the two writes
      // differ in where the text is split.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=553>\r\n              <tr>\r\n                <td width=\"24\"><img src=\"../../images/table/p_dot.gif\" width=24 height=50 border=0></td>\r\n              </tr>\r\n        <tr>\r\n          <td align=center>\r\n            <table width=\"377\" height=197 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td background=\"../../images/img_error2.gif\">\r\n                  <table width=\"377\" height=197 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                      <td width=\"43\" height=\"68\">&nbsp;</td>\r\n                      <td width=\"296\" height=\"68\">&nbsp;</td>\r\n                      <td width=\"38\" height=\"68\">&nbsp;</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td width=\"43\">&nbsp;</td>\r\n");
      out.write("                      <td width=\"296\" valign=top align=center>\r\n\t\t\t\t\t  <font color=\"#FF9900\">\r\n                                        The page does not exist.\r\n\t\t\t\t\t  </font></td>\r\n                      <td width=\"38\" valign=top align=center>&nbsp; </td>\r\n                    </tr>\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td width=\"24\"><img src=\"../../images/table/p_dot.gif\" width=24 height=50 border=0></td>\r\n\t\t\t\t\t  </tr>\r\n                    <tr>\r\n                      <td width=\"31\">&nbsp;</td>\r\n                      <td width=\"313\" valign=top align=center><a href='javascript:history.go(-1)'><img src=\"../../images/button/view_fail.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                      <td width=\"33\" valign=top align=center>&nbsp; </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n</table>\r\n<img src=\"../../images/table/p_dot.gif\" width=16 height=1 border=0>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop of the page, so it is not reported as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops partial HTML still in the buffer so the error handler's output is not
        // mixed with it; the IOException is ignored because the exception in t is the one being
        // reported.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including when getPageContext threw and _jspx_page_context is still
      // null.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
