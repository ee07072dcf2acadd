/*
 * Receives a multipart image upload and stores it under the web application's /upeditor folder, in
 * a directory per client, year, month and day, named by a millisecond timestamp. It then records
 * the file's web path in the description column for user_id within the session's client.
 * SmartUpload enforces a 2 MB limit and allowed and denied extension lists. Files over 300 KB are
 * replaced by a 300x200 PNG made by ImageUtil. Any exception in this process yields a script that
 * shows an alert and goes back one page in history.
 */
package jsp.admin.user;

import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.ImageUtil;
import com.taltelin.system.SessionHelper;

import java.awt.Color;
import java.io.IOException;
import java.util.Calendar;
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

public final class photo_005fupload_jsp extends HttpJspBase
    implements JspSourceDependent
{

    public photo_005fupload_jsp()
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
            PageContext pageContext = _jspx_page_context = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            javax.servlet.jsp.JspWriter out = _jspx_out = pageContext.getOut();
            out.write("\r\n\r\n\r\n\r\n");
            // The flag is fixed at true, so every request that has a client id goes through the
            // upload branch.
            boolean isEnableUpload = true;
            Integer clientId = SessionHelper.requireClientId(request, response);
            if(clientId == null)
            {
                return;
            }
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
                    // initialize binds SmartUpload to this page's request and response, before the
                    // limits are set and upload() reads the body.
                    SmartUpload upload = new SmartUpload();
                    upload.initialize(pageContext);
                    // 0x200000 is 2,097,152 bytes (2 MiB), the limit the error message calls 2M.
                    long maxFileSize = 0x200000L;
                    upload.setMaxFileSize(maxFileSize);
                    String allowedExt = "jpg,gif,bmp,png,JPG,GIF,swf";
                    String deniedExt = "exe,bat,jsp,asp,aspx,htm,html,,";
                    // SmartUpload checks both extension lists when upload() runs, after these
                    // setters.
                    upload.setAllowedFilesList(allowedExt);
                    upload.setDeniedFilesList(deniedExt);
                    // upload() parses the whole multipart body; an oversized file or a rejected
                    // extension throws, and the catch below turns that into the alert.
                    upload.upload();
                    // Only the first file is used; the form page has a single file input,
                    // FileName.
                    File uploadedFile = upload.getFiles().getFile(0);
                    // The fields of a multipart post are not available through the servlet
                    // getParameter, so user_id comes from SmartUpload's parsed request, with "-1"
                    // when it is absent.
                    String user_id = upload.getRequest().getParameter("user_id");
                    if(user_id == null)
                    {
                        user_id = "-1";
                    }
                    // A non-numeric user_id throws NumberFormatException here, which is reported
                    // with the same size-or-type alert.
                    Integer intUserId = new Integer(user_id);
                    Calendar calendar = Calendar.getInstance();
                    // One Calendar instance supplies both the file name and the folder, so they
                    // reflect the same instant; timestamp T with extension jpg gives "T.jpg".
                    ls_file_name = String.valueOf(calendar.getTimeInMillis()) + "." + uploadedFile.getFileExt();
                    ls_temp = uploadedFile.getFileExt();
                    // Calendar field 1 is YEAR, 2 is MONTH, counted from zero (hence the +1), and
                    // 5 is DAY_OF_MONTH. For client 7 and month index 0, the folder is <real path
                    // of /upeditor>/7/<year>/1/<day>/.
                    String synch_path = application.getRealPath(path) + java.io.File.separator + clientId + java.io.File.separator + calendar.get(1) + java.io.File.separator + (calendar.get(2) + 1) + java.io.File.separator + calendar.get(5) + java.io.File.separator;
                    // This builds the same segments joined with "/" as the web path stored in the
                    // database; it must mirror synch_path, or the stored path will not point at
                    // the saved file.
                    ls_description = path + "/" + clientId + "/" + calendar.get(1) + "/" + (calendar.get(2) + 1) + "/" + calendar.get(5) + "/" + ls_file_name;
                    java.io.File file = new java.io.File(synch_path);
                    if(!file.exists())
                    {
                        // mkdirs creates every missing level, so the first upload of a day builds
                        // the client, year, month and day folders together.
                        file.mkdirs();
                    }
                    uploadedFile.saveAs(synch_path + ls_file_name);
                    // The size test is made on the file as saved on disk.
                    java.io.File f3 = new java.io.File(synch_path + ls_file_name);
                    String MessageInfo = "上传文件成功！";
                    // files over 300 KB are rendered into a 300x200 PNG and the saved original is deleted
                    if(f3.length() > 307200L)
                    {
                        String sExt = "png";
                        // The scaled copy uses the same timestamp with an "_s" suffix and a png
                        // extension, so T.jpg becomes T_s.png in the same folder.
                        String sName = String.valueOf(calendar.getTimeInMillis()) + "_s." + sExt;
                        String Tofile = synch_path + sName;
                        // The scaled copy is drawn into a 300x200 image on a white background,
                        // read from the saved original.
                        ImageUtil.scaleWithBackground(300, 200, synch_path + ls_file_name, Tofile, new Color(255, 255, 255));
                        // The original is removed after scaling, so only the PNG stays on disk and
                        // only its path is stored.
                        f3.delete();
                        ls_file_name = sName;
                        // Replaces only the part after the last '/', so
                        // ".../7/<year>/1/<day>/T.jpg" becomes ".../7/<year>/1/<day>/T_s.png".
                        ls_description = ls_description.substring(0, ls_description.lastIndexOf('/') + 1) + ls_file_name;
                    }
                    out.println(MessageInfo);
                    // Stores the web path for this user and client; photo_delete.jsp later sets
                    // this same column back to an empty string.
                    ls_sql = "update " + TableNames.userInfoTable + " set description='" + ls_description + "' where user_id=" + intUserId + " and client_id=" + clientId;
                    DbFactory.update(ls_sql);
                    out.write("\r\n       <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#\" onclick=\"window.close()\"><img src=\"../../images/button/close2.gif\"  border=0></a>\r\n       ");
                }
                catch(Exception e)
                {
                    // Every failure (size, extension, a bad user_id, file or database errors) gets
                    // this one alert, and history.go(-1) returns the browser to the form.
                    out.println("<SCRIPT language=javascript>" + "alert('" + "你上传的文件超出2M,或不是jpg,gif,bmp,png,JPG,GIF文件" + "');" + "history.go(-1);" + "</script>");
                }
            }
            out.write("\r\n</body>\r\n</html>");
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
            // Releases the page context on every exit path, including the early return when there
            // is no client id.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

}
