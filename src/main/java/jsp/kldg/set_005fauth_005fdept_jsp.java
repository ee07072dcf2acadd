/*
 * Renders a bare HTML page whose body is the department tree produced by including
 * /tree/dtree/idtree.jsp with fixed parameters. A logged-in user is required through
 * SessionHelper; without one the page stops before its markup. The client-id check and the
 * service-factory call run next, with their results discarded, before the head and body are
 * written. Its page context has no error page, so failures other than SkipPageException are handed
 * on by handlePageException after the buffer is cleared.
 */
package jsp.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.system.SessionHelper;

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

public final class set_005fauth_005fdept_jsp
        extends HttpJspBase
        implements JspSourceDependent {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static java.util.List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        // Called once when the servlet starts; caches the EL expression factory and the annotation
        // processor kept in the servlet context under its class name.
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
            // Set before the page context and its writer are obtained, so the page is sent as
            // GB2312.
            response.setContentType("text/html;charset=gb2312");
            jspxFactory = _jspxFactory;
            // No error page is given here; the buffer is 8192 bytes with autoflush.
            pageContext = jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            jspx_out = out;

            // Writes a CR and an LF as single characters, the same line break the string writes
            // use.
            out.write(13);
            out.write(10);

            // Without a logged-in user the page stops, having written only that line break itself.
            Integer i_user_id = SessionHelper.requireUserId(request, response);
            if (i_user_id == null) {
                return;
            }
            // Called for the check alone; the returned id is not kept.
            SessionHelper.requireClientId(request, response);

            ServiceFactory.createCacheStore();

            // The head and body opening stay buffered until the include that follows, which
            // flushes them first because its last argument is true, then appends idtree.jsp's
            // output. The query is initid=0, id=dept, width and height set to 100% passed through
            // TextUtils.urlEncode and encoded again with the request's character encoding, target
            // none, an empty detail and type 1.
            out.write("\t\r\n\t\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n");
            //idtree授权入口
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + (("/tree/dtree/idtree.jsp".indexOf('?') > 0) ? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("dept", request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("none", request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("", request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding()) + '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);

            // Closes the body and html elements after the included tree output.
            out.write("\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // SkipPageException passes silently; any other failure first clears unflushed output.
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
            // Runs on every exit, returning the page context to the factory.
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}
