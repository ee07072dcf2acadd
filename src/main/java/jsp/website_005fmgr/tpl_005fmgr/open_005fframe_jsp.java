/*
 * Serves a popup wrapper page whose whole body is one iframe pointing at the task detail page,
 * with the frame target and window title chosen by the integer request parameter type. Type 1
 * opens the detail page empty for a new task, type 2 opens it for the task named by vtask_id, and
 * any other value leaves the iframe source empty under a generic title. Caching is turned off both
 * by response headers and by meta tags. Failures are routed to /error.jsp through the page
 * context.
 */
package jsp.website_005fmgr.tpl_005fmgr;

import com.taltelin.common.util.TextUtils;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class open_005fframe_jsp extends HttpJspBase
implements JspSourceDependent
{
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants = null;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants()
  {
    return _jspx_dependants; } 
  /**
   * Caches the container's EL expression factory and the annotation processor stored in the
   * servlet context under the processor's class name.
   */
  public void _jspInit() { this._el_expressionfactory = this._jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy()
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext pageContext = null;

    try
    {
      response.setContentType("text/html;charset=gb2312");
      // Builds the page context with /error.jsp as the error page, a session, an 8192-byte buffer
      // and autoflush, so handlePageException below forwards failures there.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

      // These headers and the matching meta tags below keep the browser from reusing an old copy,
      // so each popup gets a freshly chosen frame target.
      response.setHeader("Pragma", "No-cache, must-revalidate");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires", "-1");

      // A missing type parameter falls back to 0, which matches neither branch.
      int type = TextUtils.getIntParam(request, "type", 0);

      String dest = "";
      String title = "弹出页面";
      // Example: type=1 gives src vtask_detail.jsp, and type=2&vtask_id=7 gives
      // vtask_detail.jsp?vtask_id=7.
      if (type == 1) {
        dest = "vtask_detail.jsp";
        title = "新建任务";
      } else if (type == 2) {
        dest = "vtask_detail.jsp";
        String vtask_id = request.getParameter("vtask_id");
        if (vtask_id != null) {
          // escaped because it is written into the iframe's src attribute
          vtask_id = vtask_id.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
        }
        // When vtask_id is absent the concatenation writes the text null, giving
        // vtask_detail.jsp?vtask_id=null.
        dest = dest + "?vtask_id=" + vtask_id;
        title = "修改任务";
      }

      out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>");
      out.print(title);
      out.write("</title>\r\n<noscript><iframe src=*.html></iframe></noscript> \r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<iframe id=\"frame_content\" src=\"");
      out.print(dest);
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default\"></iframe>\r\n</body>\r\n</html>");
    }
    catch (Throwable t)
    {
      // SkipPageException means output was stopped on purpose, so it is swallowed; otherwise
      // partly buffered HTML is discarded so the error page starts from an empty response.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try { out.clearBuffer(); } catch (java.io.IOException e) {  }
        if (pageContext != null) pageContext.handlePageException(t); 
      }
    } finally {
      // Runs in finally so the page context goes back to the factory on success and on failure.
      _jspxFactory.releasePageContext(pageContext); 
    }
  }
}
