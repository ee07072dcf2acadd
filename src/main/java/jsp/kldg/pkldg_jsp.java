/*
 * Serves a two-column frameset for the private area. The tree frame opens with expandId=0, and the
 * content frame takes its address from the page parameter. That address defaults to
 * ../kldg_private/index.jsp when the parameter is missing or isLocalPage rejects it. The accepted
 * value itself, not the copy isLocalPage cleaned, is escaped into the src attribute. No-cache
 * headers precede the markup, and failures other than SkipPageException clear the buffer and go to
 * /error.jsp.
 */
package jsp.kldg;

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

public final class pkldg_jsp
        extends HttpJspBase
        implements JspSourceDependent {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static java.util.List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Called once when the servlet starts; caches the EL expression factory and the annotation
     * processor stored in the servlet context under its class name.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {

    }

    public void _jspService(
            HttpServletRequest request,
            HttpServletResponse response)
            throws java.io.IOException, ServletException {
        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter jspx_out = null;
        PageContext jspx_page_context = null;


        try {
            response.setContentType("text/html; charset=gb2312");

            jspxFactory = _jspxFactory;
            // An 8192-byte buffer with autoflush keeps output unsent until it fills, so the catch
            // block can still clear a partly written page.
            pageContext = jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
            jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            jspx_out = out;

            out.write("\r\n");

            response.setHeader("Pragma", "No-cache, must-revalidate");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "-1");

            out.write("\r\n");

            String src_page = request.getParameter("page");
            // For example, page=//x/a.jsp or page=javascript:x falls back to the default.
            if (src_page == null || !isLocalPage(src_page)) {
                src_page = "../kldg_private/index.jsp";
            }

            out.write("\r\n<html>\r\n<frameset framespacing=\"0\" frameborder=\"0\" border=\"0\" cols=\"202,*\">\r\n        <frame name=\"tree_frame\" src=\"tree.jsp?expandId=0\" border=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\" noresize>\r\n        <frame name=\"content_frame\" src=\"");
            // Escaping stops a quote in the value from ending the src attribute.
            out.print(escapeAttr(src_page));
            out.write("\" border=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"auto\" noresize>\r\n</frameset>\r\n</html>");
        } catch (Throwable t) {
            if (!(t instanceof SkipPageException)) {
                out = jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (java.io.IOException e) {
                    }
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on the normal and the error path alike, returning the page context to the
            // factory.
            _jspxFactory.releasePageContext(pageContext);
        }
    }

    // 转义会破坏HTML属性值的字符
    private static String escapeAttr(String value) {
        if (value == null) {
            return null;
        }
        // & is replaced first so later entities are not escaped twice, e.g. a"b becomes a&quot;b;
        // null returns null.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    // 仅允许本站相对路径（无协议、无主机）
    private static boolean isLocalPage(String value) {
        // Control characters are dropped and backslashes become slashes first, so \\x and /\x both
        // reach the // test as //x, while a single \x becomes the path /x and is allowed.
        String v = value.replace("\t", "").replace("\r", "").replace("\n", "").trim().replace('\\', '/');
        if (v.startsWith("//")) {
            return false;
        }
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == ':') {
                return false;
            }
            if (c == '/' || c == '?' || c == '#') {
                break;
            }
        }
        // An empty or all-whitespace value also passes, so the frame then gets that value instead
        // of the default.
        return true;
    }
}
