/*
 * Writes the left menu column for the price-version admin pages. It opens a table row and a cell,
 * shows a header image, then includes the shared admin side menu and pv_sidemenu.jsp with status=1
 * before closing the cell. The row itself is left open. The including page, such as pv_updateform,
 * writes its remaining cells and then closes the row and the table.
 */
package jsp.mrpt_005fadmin.priceversion;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class side_005fmenu_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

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
      response.setContentType("text/html;charset=gb2312");
      // No error page is set here, so handlePageException rethrows the failure. It then surfaces
      // at the include call in the including page, whose own handling sends it to /error.jsp.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n <tr> \r\n  <td width=137 valign=top height=100%> <table cellpadding=0 cellspacing=0 border=0 height=100%> \r\n      <tr> \r\n        <td colspan=2><img src=\"../../images/table/p_admin_main01.gif\" width=137 height=76 border=0></td> \r\n      </tr> \r\n      ");
      // The flush flag writes the header row before the shared menu's output, which keeps the
      // pieces in order.
      JspRuntimeLibrary.include(request, response, "/mrpt_admin/default_side_menu.jsp", out, true);
      out.write("\n\t\t\t\t");
      // The literal holds no '?', so the URL becomes pv_sidemenu.jsp?status=1.
      JspRuntimeLibrary.include(request, response, "pv_sidemenu.jsp" + ("pv_sidemenu.jsp".indexOf('?') > 0? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);
      // Closes the inner table and the cell but leaves the row open for the caller.
      out.write("\r\n       </table></td> \r\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on success and on failure alike.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
