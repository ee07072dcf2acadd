/*
 * Renders a side navigation menu as HTML table rows for four sections (sales, inventory,
 * purchasing and finance), each headed by a link built on the request's context path. The integer
 * request parameter "status" chooses which section, if any, opens into a grey sub-table of item
 * links separated by thin line images. Values 1 to 4 open sales, inventory, purchasing and finance
 * in that order. All output goes through one JspWriter, taken from a page context that is created
 * at the start of each request and released in the finally block. The markup starts and ends with
 * row elements, so the surrounding page must supply the enclosing table.
 */
package jsp.mrpt;

import com.taltelin.common.util.TextUtils;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * The container calls _jspInit once, then _jspService for each request, then _jspDestroy at
 * shutdown. The only instance state is the two fields set in _jspInit, so concurrent requests
 * share nothing they change.
 */
public final class sidemenu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance: it hands out the page context at the start of each request and takes
   * it back in releasePageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Static list reported to the container through getDependants; nothing in this class assigns it,
   * so it stays null here.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Lets the container ask which other resources this page depends on; it returns the static field
   * as is.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request and caches two application-wide helpers, both taken from this
   * servlet's own context.
   */
  public void _jspInit() {
    // The EL expression factory comes from the JSP application context tied to this servlet
    // context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Looked up as a context attribute keyed by the class's full name; if no such attribute is
    // set, getAttribute returns null and the field stays null.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * No per-instance resources are opened in _jspInit, so there is nothing to release.
   */
  public void _jspDestroy() {
  }

  /**
   * Builds the whole menu in one pass. It reads status and the context path, writes the four
   * headings in fixed order, and puts at most one expanded sub-table under the heading whose
   * number equals status.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null so that the catch and finally blocks can tell how far setup got.
    // For example, if getPageContext throws, _jspx_out and _jspx_page_context are still null, so
    // no buffer is cleared and handlePageException is skipped.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type has to be set before the page context and its writer exist. Setting it
      // first makes output use GB2312, which the Chinese labels need.
      response.setContentType("text/html;charset=gb2312");
      // The arguments give no error page URL, require a session (one is created if absent), set an
      // 8192-character buffer and turn autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can restore and clear it even if out has been
      // reassigned.
      _jspx_out = out;

      out.write('\n');

	// Read through TextUtils with 0 as the third argument. Only 1, 2, 3 and 4 open a section, so
	// status=7 renders just the four headings and the spacer rows.
	int status = TextUtils.getIntParam(request, "status", 0);
	// Prefixed to every link and image path so the menu works wherever the application is mounted.
	// Under context "/erp", for example, the first heading links to "/erp/mrpt/index.jsp".
	String ctx = request.getContextPath();

      // The sales heading row is written on every request, whatever the value of status.
      out.write("\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(ctx);
      out.write("/mrpt/index.jsp\">销售管理</a></td>\n</tr>\n");
 // status 1 opens four sales items. Each item is a 17-pixel bullet cell plus a 120-pixel link
 // cell, followed by a 137-pixel line image spanning both columns (17 + 120 = 137). Changing one
 // width without the others misaligns the separators.
 if (status == 1) { 
      out.write("\n<tr>\n\t<td colspan=2>\n\t\t<table cellpadding=0 cellspacing=0 border=0 >\n\t\t\t<tr>\n                <td height=100% bgcolor=\"#E7E7E7\" colspan=2>\n                  <table cellpadding=0 cellspacing=0 border=0 >\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_userlist.jsp\">销售订单</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_adduser.jsp\">销售发货</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_resetpass_audit.jsp\">销售开票</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    \n                     <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_adminlist.jsp\">销售收款</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n");
 } 
      // A one-pixel dot row closes the sales block, then the inventory heading follows; both are
      // written whether or not the sales submenu opened.
      out.write("\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(ctx);
      out.write("/mrpt/stock/stock_index.jsp\">库存管理</a></td>\n</tr>\n");
 // status 2 opens five inventory items in the same bullet, link and separator layout as the sales
 // submenu.
 if (status == 2) { 
      out.write("\n<tr>\n\t<td colspan=2>\n\t\t<table cellpadding=0 cellspacing=0 border=0 >\n\t\t\t<tr>\n                <td height=100% bgcolor=\"#E7E7E7\" colspan=2>\n                  <table cellpadding=0 cellspacing=0 border=0 >\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/mrpt_admin/stock/index.jsp\">仓库管理</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/mrpt_admin/stock/protypemrg.jsp\">产品类别管理</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/mrpt/stock/product_index.jsp\">产品管理</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/#\">调拨处理</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    \n                     <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/#\">销售收款</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n");
 } 
      // A dot spacer closes the inventory block before the purchasing heading, which is always
      // shown.
      out.write("\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(ctx);
      out.write("/mrpt/buy/buy_index.jsp\">采购管理</a></td>\n</tr>\n");
 // status 3 opens four purchasing items, using the same row pattern and widths as the other
 // submenus.
 if (status == 3) { 
      out.write("\n<tr>\n\t<td colspan=2>\n\t\t<table cellpadding=0 cellspacing=0 border=0 >\n\t\t\t<tr>\n                <td height=100% bgcolor=\"#E7E7E7\" colspan=2>\n                  <table cellpadding=0 cellspacing=0 border=0 >\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_userlist.jsp\">询价管理</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_adduser.jsp\">供应商管理</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_resetpass_audit.jsp\">采购收货</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    \n                     <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_adminlist.jsp\">采购付款</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n");
 } 
      // A spacer row, then the finance heading.
      out.write("\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(ctx);
      // Unlike the other sections, the finance heading is followed straight away by two dot spacer
      // rows. With status 4, the finance submenu therefore appears below those two lines rather
      // than directly under its heading.
      out.write("/mrpt/finance/fin_index.jsp\">财务管理</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n");
 // status 4 opens four finance items, again as bullet and link rows separated by 137-pixel lines.
 if (status == 4) { 
      out.write("\n<tr>\n\t<td colspan=2>\n\t\t<table cellpadding=0 cellspacing=0 border=0 >\n\t\t\t<tr>\n                <td height=100% bgcolor=\"#E7E7E7\" colspan=2>\n                  <table cellpadding=0 cellspacing=0 border=0 >\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_userlist.jsp\">销售收款</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_adduser.jsp\">采购付款</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_resetpass_audit.jsp\">应收应付</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    \n                     <tr>\n                      <td><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(ctx);
      out.write("/admin/user/usr_adminlist.jsp\">财务报表</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n");
 } 
      // The closing filler row has height 100%, so the grey menu column stretches to the bottom of
      // whatever table contains it.
      out.write("\n<tr>\n\t<td height=100% bgcolor=\"#E7E7E7\" colspan=2><img src=\"");
      out.print(ctx);
      out.write("/images/table/p_dot.gif\" width=137 height=100% border=0></td>\n</tr>\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is swallowed without error
      // handling. Every other throwable goes on to the steps below.
      if (!(t instanceof SkipPageException)) {
        // Switches back to the writer saved when the page context was created before touching the
        // buffer.
        out = _jspx_out;
        // Discards any menu HTML still in the buffer so error output does not follow a half-drawn
        // menu. A buffer size of 0 means nothing is held back, and an IOException from clearing is
        // ignored so error handling still runs.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Passed to the page context only if it was created. No error page was named in
        // getPageContext, so what happens to the failure depends on the container's page context
        // handling.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure alike, handing the page context back to the factory after
      // every request, including when setup failed before it was assigned.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
