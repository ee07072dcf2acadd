/*
 * Renders the system-administration side menu as HTML table rows, and the request's context path
 * is read once per request and put in front of every displayed link and image URL. Each visible
 * entry is a blue-tinted link row of height 24 followed by a one-pixel white spacer row, and a
 * grey row at the end stretches to fill the remaining height. The output begins with a <tr> and
 * opens no <table>, so the including page must supply the enclosing table. Some rows are wrapped
 * in HTML comment markers: they are sent to the browser but not displayed.
 */
package jsp.admin;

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


public final class system_005fsidemenu_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance; it supplies the per-request page contexts and, during init, the
   * application's JSP context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this field, so it stays null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static list as it stands, which is null here.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served. It caches the EL expression factory from the
   * application's JSP context and the annotation processor stored as a servlet-context attribute
   * keyed by that class's name, which is null if no such attribute exists.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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

    try {
      // Set before any output, because the response writer's charset is fixed once the writer is
      // obtained.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error-page URL, the page takes part in a session and creates one if needed,
      // an 8192-character buffer, and autoflush on, so longer output is flushed rather than
      // overflowing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
     null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer, so the catch block can still clear the buffer.
      _jspx_out = out;

      out.write('\n');

  // Example: with the application deployed under /km, cp is "/km" and the first visible link
  // becomes "/km/admin/system/sys_config.jsp".
  String cp = request.getContextPath();

      // This row opens with <!--, so the browser receives it but does not display it; cp is still
      // written into its href.
      out.write("\n<!--<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(cp);
      out.write("/admin/system/sshd_mgr.jsp\">SSH\u670d\u52a1\u7ef4\u62a4</a></td>\n</tr>-->\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(cp);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<!--<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"/km_admin/system/usr_connectiontime.jsp\">\u7f51\u7edc\u914d\u7f6e\u7ef4\u62a4</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(cp);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"/km_admin/system/kldg_number_policy.jsp\">\u77e5\u8bc6\u53f7\u7801\u7ba1\u7406</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(cp);
      // Everything up to the --> in this literal is inside the HTML comment, including the
      // hard-coded /km_admin links, which ignore cp.
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n\n\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"/km_admin/user/usr_removefromdb.jsp\">\u6c38\u4e45\u53d6\u6d88\u7cfb\u7edf\u7528\u6237</a></td>\n</tr>-->\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(cp);
      // All three visible entries open sys_config.jsp; the second and third append #title and
      // #start, so the browser scrolls to those anchors on the same page.
      out.write("/admin/system/sys_config.jsp\">\u4f01\u4e1a\u4fe1\u606f\u4fee\u6539</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(cp);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(cp);
      out.write("/admin/system/sys_config.jsp#title\">\u89d2\u8272\u804c\u4f4d\u5173\u8054</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(cp);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(cp);
      out.write("/admin/system/sys_config.jsp#start\">\u81ea\u5b9a\u4e49\u5f00\u59cb\u9875\u9762</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(cp);
      // The height=100% filler row holds a 137-pixel spacer image that keeps the menu column's
      // width and fills the space below the links with grey.
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=100% bgcolor=\"#E7E7E7\" colspan=2><img src=\"");
      out.print(cp);
      out.write("/images/table/p_dot.gif\" width=137 height=100% border=0></td>\n</tr>\n\n\n");
    } catch (Throwable t) {
      // A SkipPageException is allowed to end the page without further handling. Any other
      // throwable first discards the buffered menu output, so a half-written menu does not come
      // before the error output. An IOException from clearing is ignored, so the original
      // throwable still reaches handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure alike, returning the page context to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
