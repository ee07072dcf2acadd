/*
 * Builds a dialog shell whose single iframe loads guser_detail.jsp, choosing the target and the
 * title from the integer "type" parameter. Type 1 opens an empty form for a new member, and type 2
 * edits the member named by "guser_id". Any other value leaves the iframe src empty under the
 * default title. Caching is turned off by both response headers and meta tags, and an exception is
 * routed to /error.jsp.
 */
package jsp.website_005fmgr.shop_005fmgr;

import com.taltelin.common.util.TextUtils;

import java.io.IOException;
import java.net.URLEncoder;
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

public final class open_005fframe_jsp extends HttpJspBase implements JspSourceDependent {
   private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
   private static List _jspx_dependants;
   private ExpressionFactory _el_expressionfactory;
   private AnnotationProcessor _jsp_annotationprocessor;

   public Object getDependants() {
      return _jspx_dependants;
   }

   public void _jspInit() {
      this._el_expressionfactory = _jspxFactory.getJspApplicationContext(this.getServletConfig().getServletContext()).getExpressionFactory();
      this._jsp_annotationprocessor = (AnnotationProcessor)this.getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
   }

   public void _jspDestroy() {
   }

   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      Object page = this;
      Object _jspx_page = null;
      Object session = null;
      Object application = null;
      Object config = null;
      JspWriter _jspx_out = null;
      PageContext _jspx_page_context = null;

      try {
         response.setContentType("text/html;charset=gb2312");
         // Naming /error.jsp here makes handlePageException forward there instead of passing the
         // exception to the container.
         PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
         _jspx_page_context = pageContext;
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         JspWriter out = pageContext.getOut();
         _jspx_out = out;
         out.write("\r\n\r\n\r\n");
         // Headers can still be set because the body is buffered and has not been flushed yet.
         response.setHeader("Pragma", "No-cache, must-revalidate");
         response.setHeader("Cache-Control", "no-cache");
         response.setHeader("Expires", "-1");
         // A missing or non-numeric type presumably yields the default 0, which matches neither
         // branch below.
         int type = TextUtils.getIntParam(request, "type", 0);
         String title = "弹出页面";
         String target = "";
         if (type == 1) {
            target = "guser_detail.jsp";
            title = "新建会员";
         } else if (type == 2) {
            target = "guser_detail.jsp";
            String select_id = request.getParameter("guser_id");
            // String.valueOf turns a missing parameter into "null", so the URL becomes
            // guser_detail.jsp?guser_id=null; URL encoding keeps values such as "a b" (sent as
            // "a+b") from breaking the query string.
            target = target + "?guser_id=" + URLEncoder.encode(String.valueOf(select_id), "UTF-8");
            title = "修改会员";
         }

         out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>");
         // Only fixed strings from the branches above reach the title.
         out.print(title);
         out.write("</title>\r\n<noscript><iframe src=*.html></iframe></noscript> \r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<iframe id=\"frame_content\" src=\"");
         // A relative URL, so guser_detail.jsp is resolved in this page's own directory.
         out.print(target);
         out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default\"></iframe>\r\n</body>\r\n</html>");
      } catch (Throwable t) {
         if (t instanceof SkipPageException) {
            return;
         }

         JspWriter out = _jspx_out;
         // Clears the partial shell page before the error page takes over.
         if (out != null && out.getBufferSize() != 0) {
            try {
               out.clearBuffer();
            } catch (IOException e) {
            }
         }

         if (_jspx_page_context != null) {
            _jspx_page_context.handlePageException(t);
         }
      } finally {
         // Always releases the page context, even after the error page has been forwarded to.
         _jspxFactory.releasePageContext(_jspx_page_context);
      }

   }
}
