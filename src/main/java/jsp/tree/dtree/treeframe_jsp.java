/*
 * Serves a two-column frameset. A 200-pixel left frame named tree loads inittree.jsp with the
 * requested start node and tree type, and the rest of the width, a frame named content, shows
 * content.jsp. Both parameters are parsed as integers before they are written into the frame URL,
 * so only numeric values reach it.
 */
package jsp.tree.dtree;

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

public final class treeframe_jsp extends HttpJspBase
    implements JspSourceDependent
{

    public treeframe_jsp()
    {
    }

    public Object getDependants()
    {
        // Nothing in this class assigns the static list, so this returns null.
        return _jspx_dependants;
    }

    public void _jspInit()
    {
        // Looks up the EL expression factory of the servlet context's JSP application once, before
        // requests are served.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy()
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try
        {
            // The content type is set before the page context is created, so its writer uses this
            // charset.
            response.setContentType("text/html; charset=MS949");
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write(13);
            out.write(10);
            // initid defaults to -1 and type to 0, while inittree.jsp itself defaults type to 3.
            // Non-numeric input throws NumberFormatException and reaches the catch block.
            int init_node = Integer.parseInt(request.getParameter("initid") != null ? request.getParameter("initid") : "-1");
            int level = 0;
            int type = Integer.parseInt(request.getParameter("type") != null ? request.getParameter("type") : "0");
            out.write("\r\n<html>\r\n<head><title>treeframe</title></head>\r\n<frameset cols = \"200,*\">\r\n    <frame name=\"tree\" src=\"inittree.jsp?initid=");
            out.print( init_node);
            out.write("&type=");
            out.print( type);
            out.write("\">\r\n    <frame name=\"content\" src=\"content.jsp\">\r\n</frameset>\r\n</html>\r\n");
        }
        catch(Throwable t)
        {
            if(!(t instanceof SkipPageException))
            {
                out = _jspx_out;
                // Partial frameset output is discarded before error handling, and any failure to
                // clear it is ignored.
                if(out != null && out.getBufferSize() != 0)
                    try
                    {
                        out.clearBuffer();
                    }
                    catch(IOException e) { }
                // Null when the error came before the page context existed.
                if(_jspx_page_context != null)
                    _jspx_page_context.handlePageException(t);
            }
        }
        finally
        {
            // Releases the page context on every path, whether or not an error occurred.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;
}
