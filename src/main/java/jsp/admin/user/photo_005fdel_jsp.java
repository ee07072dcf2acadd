/*
 * Clears the stored photo reference for one user by setting the description column of the user
 * info table to an empty string. The row is chosen by the user_id request parameter together with
 * the session's client id. The page then shows a message and a close button. Only the database
 * column is changed; this code deletes no file on disk.
 */
package jsp.admin.user;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.SessionHelper;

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

public final class photo_005fdel_jsp extends HttpJspBase
    implements JspSourceDependent
{

    public photo_005fdel_jsp()
    {
    }

    public Object getDependants()
    {
        return _jspx_dependants;
    }

    public void _jspInit()
    {
        _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy()
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try
        {
            response.setContentType("text/html;charset=GBK");
            // No error page is set, so handlePageException in the catch block passes the error on
            // to the container instead of forwarding; the session is required and the buffer is
            // 8192 bytes.
            PageContext pageContext = _jspx_page_context = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            javax.servlet.jsp.JspWriter out = _jspx_out = pageContext.getOut();
            out.write("\r\n\r\n\r\n\r\n");
            // The flag is fixed at true, so the database branch runs on every request that gets
            // past the client check.
            boolean isEnableUpload = true;
            Integer clientId = SessionHelper.requireClientId(request, response);
            // A null client id stops the request after only the leading blank lines have been
            // written.
            if(clientId == null)
            {
                return;
            }
            // A missing user_id falls back to -1, and the update below is still issued with
            // user_id=-1.
            Integer intUserId = new Integer(TextUtils.getIntParam(request, "user_id", -1));
            String ls_description = "";
            String ls_temp = "";
            String ls_file_name = "";
            String path = "/upeditor";
            out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n</head>\r\n<body leftmargin=\"2\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
            if(!isEnableUpload)
            {
                out.println("系统未开放文件上传功能");
            } else
            {
                String ls_sql = "";
                try
                {
                    out.println("删除文件成功！");
                    // Filtering by client_id as well as user_id limits the change to users of the
                    // session's client; user 42 in client 7 gives "... set description='' where
                    // user_id=42 and client_id=7".
                    ls_sql = "update " + TableNames.userInfoTable + " set description='' where user_id=" + intUserId + " and client_id=" + clientId;
                    DbFactory.update(ls_sql);
                }
                catch(Exception e)
                {
                    // An exception from DbFactory.update is caught here, so a database failure
                    // still returns this page with its close button, not the container's error
                    // handling.
                    out.println("删除失败");
                }
            }
            // The close button only closes the popup window; unlike the department page, it does
            // not reload the opener.
            out.write("\r\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#\" onclick=\"window.close()\"><img src=\"../../images/button/close2.gif\"  border=0></a>\r\n</body>\r\n</html>");
        }
        catch(Throwable t)
        {
            if(!(t instanceof SkipPageException))
            {
                // Clears any buffered partial output before the error is passed on; a failure to
                // clear is ignored.
                JspWriter out = _jspx_out;
                if(out != null && out.getBufferSize() != 0)
                {
                    try
                    {
                        out.clearBuffer();
                    }
                    catch(IOException e) { }
                }
                if(_jspx_page_context != null)
                {
                    _jspx_page_context.handlePageException(t);
                }
            }
        }
        finally
        {
            // Returns the page context on every exit path, including the early return when there
            // is no client id.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

}
