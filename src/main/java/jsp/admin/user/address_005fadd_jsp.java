/*
 * Renders a fixed GBK address-search popup whose form "search" holds one text field "dong" and
 * posts to address_endadd.jsp. A cancel link closes the window. No request data is read, so every
 * request gets identical markup. Errors follow the usual page pattern: output that has not been
 * flushed is cleared and the throwable goes to the page context.
 */
package jsp.admin.user;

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

public final class address_005fadd_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by all requests; getPageContext below and releasePageContext in finally must stay
   * paired.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Called once before the first request to cache the expression factory and the annotation
   * processor from the servlet context.
   */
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
      response.setContentType("text/html;charset=GBK");
      // No error page is named, unlike the audit-result page; the session, the 8192-character
      // buffer and autoflush are requested as usual.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

// MoveFocus puts the cursor in the first element of the first form, which is the "dong" input, on
// load. search() submits the form by its name. The field name "dong" must match the parameter
// address_endadd.jsp reads.
out.write("\r\n\n<html>\n<head>\n\n<title>统一门户信息管理系统</title>\n<link rel=\"stylesheet\" href=\"../../css/css.html\">\n<script language=\"javascript\">\nfunction MoveFocus() {\n  document.forms[0].elements[0].focus();\n  return;\n}\nfunction search(){\n\tdocument.search.submit();\n}\n</script>\n</head>\n<form name='search' method='post' action=address_endadd.jsp>\n<body bgcolor=\"#FFFFFF\" topmargin=1 leftmargin=1 onLoad=javascript:MoveFocus()>\n<table width=\"475\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"150\" bgcolor=\"#8FB3CD\">\n  <tr bgcolor=\"#FFFFFF\">\n    <td>\n      <table width=\"470\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"145\" bgcolor=#4A4846>\n        <tr bgcolor=#B1B3B6>\n          <td height=\"15\">\n\n            <table border=0 cellpadding=0 cellspacing=0 width=\"220\" height=\"21\">\n              <tr>\n                 <td width=10>&nbsp;</td>\n                <td width=\"25\"><img src=\"../../images/icon/search.gif\" width=\"15\" height=\"16\">\n                </td>\n                <td width=\"185\" class=\"t3\"><b>搜索地址</b></td>\n              </tr>\n");
// The search link submits via search(). Cancel calls self.close(), so nothing is posted.
out.write("            </table>\n\n\n\n          </td>\n        </tr>\n        <tr bgcolor=eeeeee >\n          <td align=center>\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n              <tr>\n                <td width=\"37%\" align=right class=\"t1\">输入 省/城市/街道 邮政编码.</td>\n                <td width=\"36%\">\n\t\t\t\t  <input type=text size=20 class=form name=\"dong\">\n                </td>\n              </tr>\n              <tr>\n                <td width=\"37%\" align=right valign=bottom height=\"40\"><a href=\"javascript:search()\"><img src=\"../../images/button/t_search2.gif\" width=\"53\" height=\"20\" border=0></a></td>\n                <td width=\"36%\" valign=bottom height=\"40\" ><a href=\"javascript:self.close()\"><img src=\"../../images/button/t_cancel.gif\" width=\"51\" height=\"20\" border=0></a></td>\n\n              </tr>\n            </table>\n            <br>\n          </td>\n      </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</body>\n</form>\n</html>");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop and is passed over; any other throwable clears
      // pending output first.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on both normal and exceptional exit so the page context goes back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
