/*
 * Moves the warehouses named in the comma-separated itemlist parameter to the trash and shows one
 * result line per id. After the session check it builds the page header and includes the side
 * menu. For each id it calls trashWarehouse with the session's client id and reports success or
 * failure. A missing or blank itemlist produces a single prompt to select a warehouse instead.
 */
package jsp.mrpt_005fadmin.stock;

import java.util.List;

import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class wh_005fdelete_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory expressionFactory;

  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    expressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Unlike the create form's version, a null argument returns an empty string here, so a failed
   * row prints an empty name rather than "null".
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int n = 0; n < s.length(); n++) {
      char c = s.charAt(n);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

if (com.taltelin.system.SessionHelper.requireUserId(request, response) == null) {
  return;
}
// Kept because each trashWarehouse call is scoped to this client id.
Integer clientId = com.taltelin.system.SessionHelper.requireClientId(request, response);
	  com.taltelin.mrpt.cache3.StockCountService servlet = com.taltelin.mrpt.cache3.ServiceFactory.createStockCountService();

      out.write("\r\n<html>\r\n<head>\r\n<title>:::Acme KMS::: </title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n                ");
      // Includes the side menu with status=4 and a fixed ctn_id of 0, URL-encoded in the request's
      // character encoding.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\t\t<td width=697 valign=top>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=543>\r\n        <tr>\r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table border=0 cellpadding=0 cellspacing=0>\r\n              <tr>\r\n                <td><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=t1><b>删除仓库</b></font></td>\r\n                <td><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n        </tr>\r\n      </table><p><br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=543>\r\n");
      out.write("        <tr>\r\n          <td colspan=3><img src=../../images/1.gif height=10 width=\"20\">\r\n            <table border=0 cellpadding=0 cellspacing=0 width=543>\r\n              <tr>\r\n                <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=40 cellspacing=1 width=543 bgcolor=#9C958F>\r\n                    <tr bgcolor=\"#f5f5f5\">\r\n                      <td class=\"t1\">\r\n");
 // i is not read below. j holds each call's result, and ctnname holds the name shown in that row.
 int  i=0; int j=0;
String ctnname ="";
  String itemlist = request.getParameter("itemlist");
  // A parameter that is null or only whitespace skips the loop and shows the select-a-warehouse
  // prompt instead.
  if (itemlist != null && !itemlist.trim().equals("")) {
    List it = com.taltelin.common.util.TextUtils.splitComma(itemlist);
    for(int k=0;k<it.size(); k++) {
      // Each comma-separated token is converted to an int id by the text utility. With itemlist
      // "4,9", the loop makes two calls and writes two result lines.
      int id = com.taltelin.common.util.TextUtils.digitsToInt((String)it.get(k));
      // Resetting both values for every item keeps one row's success or name from carrying over
      // into the next row.
      j = 0; ctnname = "";
      try {
		// A result of exactly 1 counts as success, and only then is the name looked up, after the
		// trash call.
		j = servlet.trashWarehouse(id, clientId);
		if (j == 1) ctnname = servlet.nameById(id);
      } catch (Exception e) { j = 0; }
      if (j == 1) {
        out.write("\r\n<div align=\"center\"><b>");
        out.print(escapeHtml(ctnname));
        out.write("</b>已删除仓库.</div>\r\n");
      } else {
        out.write("\r\n<div align=\"center\"><b>");
        out.print(escapeHtml(ctnname));
        out.write("</b>仓库删除失败.</div>\r\n");
      }
    }
  } else {
    // Shown only when itemlist is missing or blank.
    out.write("\r\n<div align=\"center\">请选择仓库.</div>\r\n");
  }
  out.write("\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <tr>\r\n          <td colspan=3><img src=../../images/1.gif height=18 width=\"20\"></td>\r\n        </tr>\r\n          <td colspan=3 align=center>\r\n            <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <tr>\r\n                <td><a href=./index.jsp><img src=\"../../images/button/t_pri_con_list.gif\" border=0></a></td>\r\n              </tr>\r\n            </table>\r\n            <br>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=3>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=542>\r\n\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n      </table>\r\n      <p>&nbsp;</p>\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException is swallowed. Other failures clear any buffered output and are passed
      // to the page context's error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the user check, so the page context
      // is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
