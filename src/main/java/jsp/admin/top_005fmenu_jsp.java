/*
 * Writes a fixed top banner for the site: a logo linking to main.jsp, a row of image links to the
 * mail, address, calendar, conference and setup areas plus a logout link, a second row of section
 * links ending in the admin entry, and a strip of sitemap and help images. Most URLs are relative
 * and begin with ../../, so they resolve against the URL of the page that includes this output,
 * not against this class. Only the admin link is built from the context path. The markup written
 * is the same on every request, apart from that context path.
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


public final class top_005fmenu_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance; it supplies the per-request page contexts and, during init, the
   * application's JSP context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served. It caches the EL expression factory and the annotation
   * processor that the servlet context holds under that class's name, which is null if that
   * attribute is absent.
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
      // Must come before any output, since the GB2312 charset has to be in place before the
      // response writer is created.
      response.setContentType("text/html;charset=gb2312");
      // No error page is given, a session is joined or created, and an 8192-character buffer with
      // autoflush is used, so the banner is sent in pieces if it grows past the buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
     null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept so the catch block can reach the same writer to clear it.
      _jspx_out = out;

      // Writes a CR LF pair, matching the CRLF line endings inside the literals below.
      out.write('\r');
      out.write('\n');

String path = request.getParameter("path");

      // Relative-URL example: for an including page at /app/admin/user/x.jsp,
      // ../../images/logo.gif resolves from /app/admin/user/ up two levels to
      // /app/images/logo.gif. So these links stay inside the application only when the including
      // page sits two directories below its root.
      out.write("\r\n<!---------------------- top menu ----------------------->\r\n<table border=0 cellpadding=0 cellspacing=0 width=720>\r\n<tr>\r\n\t<td><a href=../../main.jsp><img src=../../images/logo.gif border=0></a></td>\r\n\t<td align=right valign=bottom>\r\n\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\r\n\t\t<tr>\r\n\t\t<td><a href=../../mail/><img src=../../images/menu_top1.gif border=0 width=50 height=25></a></td>\r\n\t\t<td><img src=../../images/menu_vr.gif></td>\r\n\t\t<td><a href=../address/><img src=../images/menu_top2.gif border=0 width=65 height=25 ></a></td>\r\n\t\t<td><img src=../../images/menu_vr.gif></td>\r\n\t\t<td><a href=../../calendar/><img src=../../images/menu_top3.gif border=0 width=78 height=25 ></a></td>\r\n\t\t<td><img src=../../images/menu_vr.gif></td>\r\n\t\t<td><a href=../../conference/><img src=../../images/menu_top4.gif border=0 width=68 height=25 ></a></td>\r\n\t\t<td><img src=../../images/menu_vr.gif></td>\r\n\t\t<td><a href=../../setup/><img src=../../images/menu_top5.gif border=0 width=74 height=25 ></a></td>\r\n\t\t<td><img src=../../images/menu_vr.gif></td>\r\n");
      // The logout link calls logout() on the browser's top-level window, so the outermost frame's
      // document must define that function or the click fails in the browser.
      out.write("\t\t<td><a href=javascript:top.logout()><img src=../../images/menu_top6.gif border=0 width=68 height=25 ></a></td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</td>\r\n</tr>\r\n\r\n<tr>\r\n\t<td colspan=2>\r\n\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\r\n        <tr>\r\n\t\t<td><a href=../../main.jsp><img src=../../images/menu1.gif border=0 width=55 height=27 ></a></td>\r\n\t\t<td><a href=../../private/><img src=../../images/menu2.gif border=0 width=75 height=27 ></a></td>\r\n\t\t<td><a href=../../public/><img src=../../images/menu3.gif border=0 width=75 height=27 ></a></td>\r\n\t\t<td><a href=../../cop/><img src=../../images/menu5.gif border=0 width=60 height=27 ></a></td>\r\n\t\t<td><a href=../../search/><img src=../../images/menu7.gif border=0 width=59 height=27 ></a></td>\r\n\t\t<td><a href=");
      // Unlike the surrounding relative links, the admin entry is absolute, e.g.
      // "/app/admin/index.jsp" for the context path "/app", so it works from any page depth.
      out.print(request.getContextPath());
      out.write("/admin/index.jsp><img src=../../images/menu80.gif border=0 width=88 height=27 ></a></td>\r\n\t\t<td><img src=../../images/menu_s.gif></td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</td>\r\n</tr>\r\n\t<td colspan=2 background=../../images/top_admin.gif>\r\n\t\t<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n\t\t<tr>\r\n\t\t<td valign=bottom><img src=../../images/top_arrow.gif>");
      // The final literal ends the outer banner table; after it nothing more is written.
      out.write("</td>\r\n\t\t<td align=right>\r\n\t\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\t\t\t<tr>\r\n\t\t\t<td><img src=../../images/top_sitemap.gif border=0></td>\r\n\t\t\t<td><img src=../../images/1.gif height=1 width=20></td>\r\n\t\t\t<td><img src=../../images/top_help.gif border=0></td>\r\n\t\t\t<td><img src=../../images/1.gif height=1 width=20></td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</td>\r\n</tr>\r\n<tr><td colspan=2><img src=../../images/1.gif></td></tr>\r\n</table>\r\n<!----------------- end of top menu ---------------------->");
    } catch (Throwable t) {
      // A SkipPageException is left unhandled here. Any other throwable discards the buffered
      // banner, ignores an IOException raised while clearing, and passes the original throwable to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // The page context is released whether rendering succeeded or failed.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
