/*
 * Shows one article as a product detail page for the current virtual-host client. _jspService
 * turns product_id into a SQL integer with sqlNumber and joins the article table to the subject
 * table to fetch that row together with its subject name, filtered by the host's client id. It
 * then writes a link back to show_product.jsp, print and back links, and the product title and
 * description from the row.
 */
package jsp.website.blue;

import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.modules.vhost.PortalText;
import com.taltelin.modules.vhost.VhostUtil;

import java.util.Map;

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

/**
 * The container calls _jspInit once, then _jspService for each request.
 */
public final class show_005fproduct_005fdetail_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once: it caches the EL expression factory and the annotation processor found in the
   * servlet context under that class's name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Only integer literals go into the SQL text; anything else becomes null
  private static String sqlNumber(String value) {
    // product_id=15 gives article_id=15, while a missing or non-numeric id gives article_id=null,
    // which matches no row.
    return value != null && value.matches("-?\\d+") ? value : "null";
  }

  /**
   * Null stays null. Each character is mapped once and never rescanned, so "<&" becomes
   * "&lt;&amp;".
   */
  private static String htmlEscape(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Both quote kinds are covered, so the escaped cat_id stays inside its double-quoted href.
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
      // The content type is set before the writer is obtained, so the output is encoded as GBK.
      response.setContentType("text/html; charset=GBK");
      // A session is required, with a buffer size of 8192 and autoflush on; buffering lets the
      // catch block clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML><HEAD><TITLE></TITLE>\r\n\r\n<META http-equiv=Content-Type content=\"text/html; charset=gb2312\">\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR></HEAD>\r\n<BODY oncontextmenu=\"return false\" onselectstart=\"return false\" \r\nondragstart=\"return false\" style=\"BACKGROUND-COLOR: transparent\" leftMargin=20 \r\nbackground=image/Bh_bg.gif topMargin=0><LINK \r\nhref=\"image/BaiHuiCss.css\" type=text/css rel=stylesheet>\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR>\r\n<TABLE cellSpacing=0 cellPadding=0 width=620 align=left>\r\n  <TBODY>\r\n  <TR>\r\n    <TD width=20></TD>\r\n    <TD>\r\n      <TABLE class=menu cellSpacing=0 cellPadding=0 width=\"100%\" align=center \r\n      border=0>\r\n        <TBODY>\r\n        <TR>\r\n          <TD class=TextField1 vAlign=top height=216>\r\n            <TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n              <TBODY>\r\n              <TR>\r\n                <TD align=middle rowSpan=10>&nbsp;</TD>\r\n                <TD width=1003>\r\n");
      out.write("                ");
      // The join keeps only articles whose subject row exists, and it supplies subject_name for
      // the breadcrumb link.
      String sql = "select a.*,s.subject_name from "+TableNames.articleTable+" a,"+TableNames.subjectTable+" s where a.subject_id=s.subject_id and article_id="+sqlNumber(request.getParameter("product_id"));
      String client_id = VhostUtil.getVhostClientMap(request).get("client_id").toString();
      // The client filter uses alias a, so it applies to the article row.
      Map map = QueryHelper.queryMap(sql+" and a.client_id="+client_id);
      out.write("\r\n                  <TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n                    <TBODY>\r\n                    <TR>\r\n                      <TD height=30><A \r\n                        href=\"show_product.jsp?cat_id=");
      // cat_id is echoed back escaped from the request, while cat_detail_id comes from the loaded
      // row's subject_id, so the link leads back to the listing of this product's own subject.
      out.print(htmlEscape(request.getParameter("cat_id")));
      out.write("&cat_detail_id=");
      out.print(map.get("subject_id"));
      out.write("\">【");
      out.print(map.get("subject_name"));
      out.write(" 】</A>&nbsp;&nbsp; \r\n                      </TD>\r\n                      <TD align=right>【<A \r\n                        href=\"javascript:window.print()\">");
      // Every label on the page comes from PortalText for this request.
      out.print(PortalText.getPrint(request));
      out.write("</A>】&nbsp;【<A \r\n                        href=\"javascript:history.back()\">");
      out.print(PortalText.getGoBack(request));
      out.write("</A>】 \r\n                  </TD></TR></TBODY></TABLE></TD></TR>\r\n              <TR>\r\n                <TD background=image/naBialym.gif height=1><IMG \r\n                  height=1 src=\"\" width=10></TD></TR>\r\n              <TR>\r\n                <TD height=30>");
      out.print(PortalText.getProductName(request));
      out.write(": <B>");
      out.print(map.get("title"));
      out.write("</B> </TD></TR>\r\n              <TR>\r\n                <TD background=image/naBialym.gif height=1><IMG \r\n                  height=1 src=\"\" width=10></TD></TR>\r\n              <TR>\r\n                <TD height=1><BR>");
      out.print(PortalText.getProductDescription(request));
      out.write(":<BR>&nbsp;&nbsp;&nbsp;&nbsp; \r\n                  ");
      // The content column is written as stored, so markup kept in the article body renders as
      // part of the page.
      out.print(map.get("content"));
      out.write("\r\n                  <P \r\n  align=center></P></TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n");
    } catch (Throwable t) {
      // Apart from SkipPageException, the buffered output is cleared and the throwable goes to the
      // page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, whether the page finished or failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
