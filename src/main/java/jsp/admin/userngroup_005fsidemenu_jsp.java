/*
 * Renders the user-and-group administration side menu as HTML table rows that the including page
 * places inside its own table. A header row linking to usr_userlist.jsp is followed by a nested
 * table of eight bulleted sub-links to pages under /admin/user/, each followed by a one-pixel
 * divider. After that come header rows for department, title and group management, separated by
 * white spacer rows, and a grey filler row at the bottom. Every URL calls request.getContextPath()
 * again where it is used, so each one is rooted at the application's context path. The Chinese
 * labels are string literals that the writer encodes as GB2312 because of the content type set
 * first.
 */
package jsp.admin;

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


public final class userngroup_005fsidemenu_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance; it supplies the per-request page contexts and, during init, the
   * application's JSP context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It caches the EL expression factory from the application's JSP
   * context and the annotation processor found as a servlet-context attribute named after that
   * class, which is null if it was never set.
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
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // Set before any output; the GB2312 charset must be fixed before the response writer exists,
      // or the Chinese labels could not be encoded with it.
      response.setContentType("text/html;charset=gb2312");
      // No error page, a session that is joined or created, an 8192-character buffer and autoflush
      // on, so the menu is flushed in parts if it exceeds the buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
     null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer, kept for clearing the buffer in the catch block.
      _jspx_out = out;

      out.write('\n');

  int status = TextUtils.getIntParam(request, "status", 0);
  // Because userFlag is set to true here and not changed, the if below always writes the nested
  // sub-link table.
  boolean userFlag = true;

      // The header link goes to usr_userlist.jsp, the same target as the first sub-link, so both
      // open the user list.
      out.write("\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_userlist.jsp\">用户管理</a></td>\n</tr>\n");
if(userFlag)
{
      // The nested table sits inside one colspan=2 cell on a grey background. Each entry is a row
      // with a 17x22 bullet image and a 120-pixel white link cell; 17 + 120 = 137, which matches
      // the 137-pixel divider images between entries.
      out.write("\n<tr>\n\t<td colspan=2>\n\t\t<table cellpadding=0 cellspacing=0 border=0 >\n\t\t\t<tr>\n                <td height=100% bgcolor=\"#E7E7E7\" colspan=2>\n                  <table cellpadding=0 cellspacing=0 border=0 >\n                    <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_userlist.jsp\">用户列表</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_adduser.jsp\">添加用户</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      // From this entry onward, some bullet cells also get a white background and a quoted height,
      // while others keep the plain form.
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_resetpass_audit.jsp\">重置口令审核</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_unlock.jsp\">帐号解锁</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_active.jsp\">帐号解冻</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                     <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_adminlist.jsp\">管理员列表</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                     <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      // This opens the same page as the previous entry, usr_adminlist.jsp, with the query
      // parameter admin_type=1, so that page receives a different admin_type value.
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_adminlist.jsp?admin_type=1\">进销存用户列表</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                     <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      // The account-schema audit page is also given admin_type=1.
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/accschema_audit.jsp?admin_type=1\">帐套授权审核</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      // This closes the inner and outer nested tables and the row that holds them, so the rows
      // that follow are again direct rows of the caller's table.
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n");
}
      // A one-pixel white spacer row that separates the user block from the department header.
      out.write("\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      // The department, title and group headers each use the same 24-pixel blue row followed by a
      // white spacer row.
      out.write("/admin/user/usr_dept_index.jsp\">部门管理</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/admin/user/usr_titlecontrol.jsp\">职位管理</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      // The group link goes to /admin/group/, the only target outside /admin/user/ in this menu.
      out.write("/admin/group/grp_index.jsp\">群组管理</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      // The height=100% filler row keeps the 137-pixel column width and extends the grey
      // background to the bottom of the enclosing table.
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=100% bgcolor=\"#E7E7E7\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=100% border=0></td>\n</tr>\n");
    } catch (Throwable t) {
      // A SkipPageException is allowed to end the page without further handling. Any other
      // throwable clears the unflushed menu output, ignores an IOException raised while clearing,
      // and then goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, returning the page context to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
