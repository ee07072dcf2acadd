/*
 * Renders a side-menu fragment: one table row with an icon and a link to the sales main menu, and
 * a second row with a drop-down that navigates to the chosen option's value. Every real URL is
 * prefixed with the request's context path, so the links resolve wherever the application is
 * mounted. The output begins with tr elements and no enclosing table, so it only lays out
 * correctly inside a table. The page does no session check and reads no data; it writes fixed
 * markup around the context path.
 */
package jsp.mrpt_005fadmin;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class default_005fside_005fmenu_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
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


    try {
      // Same charset as the other admin pages; it must be set before the writer is created.
      response.setContentType("text/html;charset=gb2312");
      // No error page, session required, 8192-byte buffer, auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    out.write("                \r\n");
    out.write("                        <tr>\r\n");
    out.write("                            <td><img src=\"");
    out.print(request.getContextPath());
    out.write("/images/icon/p_admin_icon02.gif\" width=28 height=28 border=0></td>\r\n");
    out.write("                            <td class=\"t1\" width=109><a href=");
    out.print(request.getContextPath());
    out.write("/mrpt/menu_index.jsp>销售管理主菜单</a></td>\r\n");
    out.write("                        </tr>\r\n");
    out.write("                        ");
     // Captures the context path once for the option URLs below; the earlier link calls
     // getContextPath directly and gets the same value.
     String contextPath=request.getContextPath();
    out.write("\r\n");
    out.write("                        <tr>\r\n");
    out.write("                            <td colspan=2 height=32 class=\"t1\" valign=top>\r\n");
    // The onChange script reads the selected option's value and assigns it to location only when
    // it is not an empty string.
    out.write("\t\t\t\t\t\t\t<select name=\"locator\" size=\"1\" onChange=\"x = this.options[this.selectedIndex].value; if (x != '') {location = x;}\" style=\"background-color:#ffffff;\">\r\n");
    out.write("\t\t\t\t\t\t\t   <option> ----所有菜单---- </option> \r\n");
    out.write("\t\t\r\n");
    // The option URLs open menu_index.jsp with a page_url parameter naming the list page to show
    // inside it.
    out.write("\t        <option value=\"");
    out.print( contextPath);
    out.write("/mrpt/menu_index.jsp?page_url=/mrpt/sales/order_list.jsp\">销售管理&nbsp;</option>\r\n");
    out.write("\t\t<option value=\"");
    out.print( contextPath);
    out.write("/mrpt/menu_index.jsp?page_url=/mrpt/stock/storage_list.jsp\">库存管理</option>\r\n");
    // These two options have the value "#", so choosing one only navigates to the current page's
    // anchor.
    out.write("\t\t<option value=\"#\">采购管理</option>\n\t\t<option value=\"#\">财务管理</option>\t\t\r\n");
    out.write("\t\t\t\t\t\t\t</select>\r\n");
    out.write("                            </td>\r\n");
    out.write("                        </tr>");
} catch (Throwable t) {
      // A SkipPageException is ignored. Any other error clears the unsent fragment and goes to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Releases the page context on both normal and error exits.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
