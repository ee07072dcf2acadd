/*
 * Answers each request with a tiny HTML page whose only content is a script that sends the browser
 * on to search.jsp, so the redirect happens in the browser rather than through an HTTP redirect
 * status. _jspInit runs once per instance and caches two objects from the servlet context.
 * _jspService builds a page context per request, writes the script, and releases that context in
 * its finally block.
 */
package jsp.search;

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

public final class index_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    
    private static java.util.List dependants;
        
    private javax.el.ExpressionFactory expressionFactory;
    private org.apache.AnnotationProcessor annotationProcessor;

    public Object getDependants() {
        return dependants;
    }

    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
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
            response.setContentType("text/html");
            // The arguments are: no error page, a session is required, an 8192-character buffer,
            // and auto-flush on. The content type is set just before this so that the writer taken
            // from this context carries it.
            pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // The URL is relative, so the browser resolves search.jsp against this page's own
            // directory.
            out.write("<script>window.location='search.jsp';</script>\r\n");
        } catch (Throwable t) {
            // A SkipPageException means the page stopped on purpose, so it is neither cleared nor
            // reported. For any other failure, unsent buffered output is discarded before the
            // context handles the exception.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            jspFactory.releasePageContext(pageContext);
        }
    }
}
