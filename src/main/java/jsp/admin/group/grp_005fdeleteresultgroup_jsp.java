/*
 * Deletes one group picked by the grp_id request parameter, then renders a short result page in
 * its place. The service method checks the session through SessionHelper and stops when no user id
 * comes back. It then asks the SystemDao from AttachTypeFactory to delete the group for the client
 * id, and picks one of two fixed messages. The output opens with a script that reloads the parent
 * window. When the page is loaded inside the group index's folderFrame, that reload refreshes the
 * whole index and its tree; the message and a back link follow.
 */
package jsp.admin.group;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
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

public final class grp_005fdeleteresultgroup_jsp extends HttpJspBase
    implements JspSourceDependent{
    /**
     * One factory serves every request: it hands out the PageContext that carries this request's
     * writer and session, and takes it back in the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;
    /**
     * The static list is not assigned anywhere in this class, so this returns null.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }
    /**
     * Runs once before any request; it keeps the EL expression factory and the annotation
     * processor found under its class name in the servlet context.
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
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try {
            // The content type must be set before the writer is obtained, so the non-ASCII
            // literals below are encoded with this charset.
            response.setContentType("text/html;charset=gb2312");
            // The arguments give no error page URL, a required session, an 8192-character buffer
            // and autoflush. The buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\r\n");

    Integer uid
        = SessionHelper.requireUserId(request, response);
    // Returning here, inside the try, still runs the finally block, so the page context is
    // released even when nothing more is written.
    if(uid==null) return;
    Integer psnId=SessionHelper.requireClientId(request, response);

    SystemDao sys=AttachTypeFactory.createAttachTypeManager();
    String resultString = "";
    // The third argument, 0, is the value getIntParam is given as a default. A result of 0 takes
    // the else branch below and nothing is deleted.
    Integer para_id=new Integer(TextUtils.getIntParam(request, "grp_id", 0));
    if(para_id!=null&&(!(para_id.intValue()==0))){
        // The id goes to the DAO as its decimal string with the client id, e.g. grp_id=17 becomes
        // deleteGroup("17", psnId).
        sys.deleteGroup(para_id.toString(), psnId);
        resultString="\u7fa4\u7ec4\u5220\u9664\u6210\u529f";
    }else{
        resultString="\u7fa4\u7ec4\u5220\u9664\u5931\u8d25";
    }

            if (true) {
                // The reload goes to the window's parent. The grp.reload line is written inside a
                // JavaScript line comment, so the browser does not run it.
                _jspx_out.write("\r\n<script language=\"JavaScript\">\r\n");
                _jspx_out.write("//parent.grp.reload()\r\n");
                _jspx_out.write("parent.location.reload()\r\n");
                _jspx_out.write("</script>\r\n");
                if (true) {
                    // The back link is appended to whichever of the two messages was chosen, so
                    // both outcomes offer a way back.
                    resultString+="&nbsp;<br><br><a href='javascript:history.go(-1)'>\u8fd4\u56de</a>";
                }
                _jspx_out.write("<html>\r\n<head>\r\n\r\n<title>\u7edf\u4e00\u95e8\u6237\u4fe1\u606f\u7ba1\u7406\u7cfb\u7edf</title>\r\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\r\n\r\n</head>\r\n\r\n<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr><td align=right><img src=../../images/admin_tt01.gif></td></tr>\r\n<tr><td align=right>\r\n\r\n\t\t<table border=0 cellpadding=0 cellspacing=0 width=95%>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td>\r\n\t\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\t\t\t<tr>\r\n\t\t\t<Td><img src=../../images/icon/admin_page.gif></td>\r\n\t\t\t<Td bgcolor=#89A2B3 width=105 valign=bottom><font class=white><b>\u5220\u9664\u7fa4\u7ec4</b></font></td>\r\n\t\t\t<Td><img src=../../images/admin_title_end.gif></td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td></tr>\r\n");
                _jspx_out.write("\t\t<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n\t\t</table>\r\n\r\n\t\t<p>\r\n\r\n\t\t\t<table border=0 cellpadding=3 cellspacing=1 width=95% bgcolor=#9C958F>\r\n\t\t\t<tr height=200>\r\n\t\t\t<td align=center bgcolor=#f5f5f5>\r\n\t\t\t\t");
                // resultString is built only from the fixed literals above, so it is printed as
                // it stands.
                _jspx_out.print(resultString);
                _jspx_out.write("\r\n\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t\t<p>\r\n\t\t\t<table border=0 cellpadding=0 cellspacing=0 width=95%>\r\n\t\t\t<tr><td align=center>\r\n\t\t\t\t<a href=./grp_userlist.jsp><img src=../../images/button/t_highlevel.gif border=0></a>\r\n\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\r\n</td></tr>\r\n</table>\r\n</body>\r\n</html>\r\n\r\n");
            }
        } catch (Throwable t) {
            // SkipPageException passes through untouched. Any other error first clears buffered
            // output so a half-written page is not sent, then goes to the page context's handler.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released on every path: normal end, the early return, or an
            // exception.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
