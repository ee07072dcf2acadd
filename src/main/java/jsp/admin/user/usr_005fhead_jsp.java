/*
 * Renders the top part of the user-management admin page: the HTML head with two small scripts (a
 * popup opener and a browser-version check), then the shared top menu, search box and side menu
 * pulled in by runtime includes, followed by a fixed list of user-administration links. Output
 * stops inside an open table cell and leaves body and html unclosed, so any markup written after
 * this page lands in that cell. Each request takes a PageContext from the shared factory, writes
 * through its buffered JspWriter and hands the context back in the finally block.
 */
package jsp.admin.user;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class usr_005fhead_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * One factory shared by every instance; it supplies the per-request page contexts and the
     * application context used in _jspInit.
     */
    private static final JspFactory _jspxFactory =
            JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before the first request and fetches the EL expression factory and the annotation
     * processor stored as a servlet-context attribute; later requests read only these fields and
     * never reset them.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Writes the static markup and includes in a fixed order, so the included fragments appear
     * exactly between the surrounding table rows.
     */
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
            response.setContentType("text/html;charset=GBK");
            // Arguments are: no error page (null), a session is required, an 8192-byte buffer and
            // auto-flush on, so output larger than the buffer is flushed as it is produced.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer so the catch block can restore it even if an include
            // changed the current one.
            _jspx_out = out;

            out.write("\n<html>\n<head>\n<title>统一门户管理信息系统</title>\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\n<script language=\"JavaScript\">\n<!--\nfunction openwin()\n{\n  farwindow = window.open('','LinksRemote','width=750,height=550,scrollbars=yes,menubar=no,resizeable=no');\n  if( farwindow != null) {\n      if( farwindow.opener == null) {\n          farwindow.opener = self;\n      }\n      farwindow.location.href = '../../group/index.html';\n  }\n}\n//-->\n</script>\n<script language=\"javascript\">\n\n        <!--\n        function isMsie4orGreater() {\n                var ua = window.navigator.userAgent;\n                var msie = ua.indexOf ( \"MSIE \" );\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\n                else {return false;}\n        }\n        //-->\n\n</script>\n</head>\n<body bgcolor=#FFFFFF topmargin=0 leftmargin=24 marginheight=0 >\n<!---------------------- top menu ----------------------->\n");
            // The target has no '?', so indexOf returns -1, which is not greater than 0, and '?'
            // is chosen; the include URL becomes ../../top_menu.jsp?path= followed by the
            // breadcrumb text, both parts encoded with the request's character encoding. The final
            // true flushes the buffer before the include runs.
            JspRuntimeLibrary.include(request, response, "../../top_menu.jsp" + ("../../top_menu.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("path", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("KMS Home >> 管理员 >> 用户管理", request.getCharacterEncoding()), out, true);
            out.write("\n\n<!----------------- end of top menu ---------------------->\n\n\n\n\n<table border=0 cellpadding=0 cellspacing=0 width=720>\n<tr>\n\t<td valign=top><img src=../../images/admin_img1.gif></td>\n\t<td valign=top><img src=../../images/admin_img2.gif></td>\n\t<td valign=top>\n\t\t<!---------------Search ------------------->\n        ");
            // The search box is included inside the third cell of the first table row.
            JspRuntimeLibrary.include(request, response, "../../admin_search.jsp", out, true);
            out.write("\n        <tr><td>\n\t\t\t<table border=0 cellpadding=0 cellspacing=0>\n\t\t\t<Tr><td><img src=../../images/admin_titles.gif></td>\n\t\t\t<td><img src=../../images/admin_tt04.gif></td></tr>\n\t\t\t</table>\n\n\t\t</td></tr>\n\t\t</table>\n\n\t</td>\n</tr>\n<tr>\n\t<td valign=top bgcolor=#E4E4E4 valign=top>\n\t\t<!---------------side menu ------------------->\n\t\t<table border=0 cellpadding=0 cellspacing=0 bgcolor=white>\n");
            // The shared side menu goes first; the local links written after it extend the same
            // table.
            JspRuntimeLibrary.include(request, response, "../../side_menu.jsp", out, true);
            // The links are relative to this page's directory, so they resolve only while the page
            // is served from the admin user path.
            out.write("\n\n\t\t<tr><td colspan=2 height=28>\n\t\t\t<table border=0 cellpadding=3 cellspacing=1 bgcolor=#89A2B3 width=100%>\n\t\t\t<tr><Td height=20 align=center bgcolor=#CBDCE8><font class=main1>用户管理\n\t\t\t</font></td></tr>\n\t\t\t</table>\n\t\t</td></tr>\n\t\t<tr>\n\t\t<td width=16><img src=../../images/admin_bullet.gif></td>\n\t\t<td width=121 valign=bottom><a href=./usr_userlist.jsp>list of users</a></td>\n\t\t</tr>\n\t\t<tr><td colspan=2><img src=../../images/side_hr.gif></td></tr>\n\t\t<tr>\n\t\t<td width=16><img src=../../images/admin_bullet.gif></td>\n\t\t<td width=121 valign=bottom><a href=./usr_adduser.jsp>添加用户</a></td>\n        <tr><td colspan=2><img src=../../images/side_hr.gif></td></tr>\n        <tr>\n\t\t<td width=16><img src=../../images/admin_bullet.gif></td>\n\t\t<td width=121 valign=bottom><a href=./usr_idcontrol.jsp>员工员工ID管理</a></td>\n        <tr><td colspan=2><img src=../../images/side_hr.gif></td></tr>\n        <tr>\n\t\t<td width=16><img src=../../images/admin_bullet.gif></td>\n\t\t<td width=121 valign=bottom><a href=./usr_dept_index.jsp>部门管理</a></td>\n        <tr><td colspan=2><img src=../../images/side_hr.gif></td></tr>\n");
            out.write("        <tr>\n\t\t<td width=16><img src=../../images/admin_bullet.gif></td>\n\t\t<td width=121 valign=bottom><a href=./usr_titlecontrol.jsp>职位管理</a></td>\n        <tr><td colspan=2><img src=../../images/side_hr.gif></td></tr>\n        <tr>\n\t\t<td width=16><img src=../../images/admin_bullet.gif></td>\n\t\t<td width=121 valign=bottom><a href=./usr_connectiontime.jsp>连接配置</a></td>\n        <tr>\n\t\t<tr><td colspan=2><img src=../../images/1.gif height=5></td></tr>\n\t\t</tr>\n\t\t</table>\n\t\t<p>&nbsp;</p>\n\t\t<!---------------end of side menu ------------------->\n\t</td>\n\t<td></td>\n\t<td valign=top>");
        } catch (Throwable t) {
            // A SkipPageException means the page was stopped on purpose, so it is not treated as
            // an error.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Partial HTML is discarded so it is not sent before the error output; an
                // IOException here is ignored because the buffer may already be flushed.
                if (out != null && out.getBufferSize() != 0)
	                try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success and on failure, so each page context is returned to the factory once
            // per request.
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}
