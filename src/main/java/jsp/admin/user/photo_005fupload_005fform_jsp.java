/*
 * Shows a one-field upload form that posts the chosen file as multipart/form-data to
 * photo_upload.jsp. The form carries the user_id request parameter through in a hidden field. A
 * client-side check blocks submission with an alert when no file is chosen. This page makes no
 * session check and no database call.
 */
package jsp.admin.user;

import com.taltelin.common.util.TextUtils;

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

public final class photo_005fupload_005fform_jsp extends HttpJspBase
    implements JspSourceDependent
{

    public photo_005fupload_005fform_jsp()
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
            // A page context with no error page, a required session and an 8192-byte autoflushing
            // buffer.
            PageContext pageContext = _jspx_page_context = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            javax.servlet.jsp.JspWriter out = _jspx_out = pageContext.getOut();
            out.write("\r\n\r\n\r\n");
            // A missing user_id becomes -1 and is still written to the hidden field, so the upload
            // page receives the string "-1".
            int intUserId = TextUtils.getIntParam(request, "user_id", -1);
            // check() returns false only when the file name is empty, which cancels the submit and
            // focuses the file input; otherwise it returns undefined, and the browser submits the
            // form.
            out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\r\n<!--\r\nBODY{\r\nfont-size:9pt\r\n}\r\n.tx1 { height: 20px;font-size: 9pt; border: 1px solid; border-color: #000000; color: #0000FF}\r\n-->\r\n</style>\r\n\r\n<SCRIPT language=javascript>\r\nfunction check() \r\n{\r\n\tvar strFileName=document.form1.FileName.value;\r\n\tvar FileType;\r\n\tvar ImgWH;\r\n\tif (strFileName==\"\")\r\n\t{\r\n    \talert(\"请选择要上传的文件\");\r\n\t\tdocument.form1.FileName.focus();\r\n    \treturn false;\r\n  \t}  \t\r\n}\r\n</SCRIPT>\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" bgcolor=\"#f5f5f5\">\r\n<br>\r\n");
            // Multipart encoding is needed to send the file bytes; it is also why photo_upload.jsp
            // reads user_id through SmartUpload's parsed request and not through the servlet
            // request.
            out.write("\r\n<form action=\"photo_upload.jsp\" method=\"post\" name=\"form1\" onSubmit=\"return check()\" enctype=\"multipart/form-data\">\r\n  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input name=\"FileName\" type=\"FILE\" class=\"tx1\" size=\"20\">\r\n  <input type=\"submit\" name=\"Submit\" value=\"上传\" style=\"border:1px double rgb(88,88,88);font:9pt\">\r\n  <input type=\"hidden\" name=\"user_id\" value=\"");
            // An int prints as plain digits (or "-1"), so it can sit inside the quoted value
            // attribute without escaping.
            out.print(intUserId);
            out.write("\" > \r\n</form>\r\n");
            out.write("\r\n</body>\r\n</html>\r\n");
        }
        catch(Throwable t)
        {
            // Output is cleared and handed to handlePageException only for errors other than
            // SkipPageException.
            if(!(t instanceof SkipPageException))
            {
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
            // Runs on every exit, so the page context is always given back to the factory.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

}
