/*
 * Renders the help section's side-menu fragment as HTML table rows, with no html or body wrapper.
 * On each request _jspService gets a page context from the shared JspFactory and writes the rows
 * to its buffered JspWriter. The rows are a system-navigation link, a drop-down whose choice sends
 * the browser to a module page, and a quick-start link. Below those come a block of three help
 * anchors and a stack of section header links into the help index. Every URL is built from the
 * request's context path. Errors other than SkipPageException clear the unsent buffer and go to
 * the page context's exception handling, and the page context is always released afterwards.
 */
package jsp.help;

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

public final class help_005fsidemenu_jsp extends HttpJspBase
				    implements JspSourceDependent {

  /**
   * One factory is shared by every instance and request; it supplies the page context in
   * _jspService and the application context in _jspInit.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  public Object getDependants() {
    return _jspx_dependants;
  }

  private static List _jspx_dependants;

  /**
   * The expression factory and annotation processor are set once in _jspInit and are not read by
   * _jspService.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public void _jspInit() {
    ServletConfig config = getServletConfig();
    ServletContext context = config.getServletContext();
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(context).getExpressionFactory();
    // The processor is looked up as a servlet-context attribute keyed by its class name, so the
    // field is null when the container has not stored one.
    _jsp_annotationprocessor = (AnnotationProcessor) context.getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Keeps the page's original writer so the error path can clear that writer's buffer.
    JspWriter _jspx_out = null;


    try {
      // The content type is set before the page context and its writer are obtained, so the gb2312
      // character encoding applies to all output below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is required (one is created if absent), an
      // 8192-character buffer, and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Every link below puts the context path in front of an absolute path, so the menu works
      // wherever the application is mounted. For example, with context path "/oa" the first link
      // becomes "/oa/help/nav_index.jsp".
      out.write('\n');

	int info = TextUtils.getIntParam(request, "status", 0);
	int flash = 1;
	
      out.write("\n <tr>\r\n                            <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/p_admin_icon02.gif\" width=28 height=28 border=0></td>\r\n                            <td class=\"t1\" width=109><a href=");
      out.print(request.getContextPath());
      out.write("/help/nav_index.jsp>系统导航</a></td>\r\n                        </tr>\r\n                        ");

				String contextPath = request.getContextPath();
				// For example, "/oa" gives "/oa/help"; the drop-down's quick-start option is the
				// only place helpURL is used.
				String helpURL = contextPath + "/help";
			
      // The drop-down's onChange handler reads the chosen option's value and, when it is not
      // empty, sets location to it. Changing the menu therefore navigates to that module page with
      // no form submit.
      out.write("\r\n                        <tr>\r\n                            <td colspan=2 height=32 class=\"t1\" valign=top>\r\n\t\t<select name=\"locator\" size=\"1\" onChange=\"x = this.options[this.selectedIndex].value; if (x != '') {location = x;}\" style=\"background-color:#ffffff;\">\r\n\t\t<option>----所有菜单----</option> \r\n\t\t<option value=\"");
      out.print(helpURL);
      out.write("/help_index.jsp\">快速入门</option>\r\n\t        <option value=\"");
      out.print(contextPath);
      out.write("/mypage/main_new.jsp\">我的主页&nbsp;</option>\r\n\t\t<option value=\"");
      out.print(contextPath);
      out.write("/kldg/kmskldg.jsp\">知识库</option>\r\n\t\t<option value=\"");
      out.print(contextPath);
      out.write("/workplace/index.jsp\">工作协同</option>\n\t\t<option value=\"");
      out.print(contextPath);
      out.write("/sign/index.jsp\">公文流转</option>\r\n\t\t<option value=\"");
      out.print(contextPath);
      out.write("/cop/index.jsp\">社群</option>\n\t\t<option value=\"");
      out.print(contextPath);
      out.write("/portal/board/index.jsp\">公告栏</option>\r\n\t\t<option value=\"");
      out.print(contextPath);
      out.write("/mail/mail_list.jsp\">电子邮件</option>\n\t\t<option value=\"");
      out.print(contextPath);
      // This write closes the select and its row, then opens the first header row, whose link
      // points to the top of the help index.
      out.write("/mrpt/menu_index.jsp\">销售管理</option>\t\t\r\n\t\t</select>\r\n                            </td>\r\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp\">快速入门</a></td>\n</tr>\n");

// flash is set to 1 just above, so this block of three anchor links is written on every request.
if(flash == 1) {
	
      // Each entry is a bullet image and a link to an anchor in help_index.jsp (shortcut,
      // function, intro), followed by a 137-pixel-wide, one-pixel-high line image as a separator.
      out.write("\n<tr>\n\t<td colspan=2>\n\t\t<table cellpadding=0 cellspacing=0 border=0 >\n\t\t\t<tr>\n                <td height=100% bgcolor=\"#E7E7E7\" colspan=2>\n                  <table cellpadding=0 cellspacing=0 border=0 >\n                    <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#shortcut\">快捷方式</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=22 border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#function\">功能区介绍</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td bgcolor=\"#FFFFFF\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_point02.gif\" width=17 height=\"22\" border=0></td>\n                      <td width=120 valign=bottom class=\"t1\" bgcolor=\"#FFFFFF\">\n\t\t\t\t\t  <a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#intro\">功能简介</a></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_com_line01.gif\" width=137 height=1 border=0></td>\n                    </tr>                   \n                  </table>\n                </td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n");
}
      // From here the rows alternate: a one-pixel dot image as a divider, then a shaded header row
      // with one link. Some links target anchors such as #intro4 or #intro1 in help_index.jsp, and
      // the rest open the top of that page.
      out.write("\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp\">我的主页</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#intro4\">知识库</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp\">工作协同</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#intro5\">公文流转</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp\">社群</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp\">公告栏</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#intro1\">电子邮件</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=24 bgcolor=\"#CFDFF8\" colspan=2 class=\"t4\" valign=bottom>&nbsp;\n\t<a href=\"");
      out.print(request.getContextPath());
      out.write("/help/help_index.jsp#intro6\">销售管理</a></td>\n</tr>\n<tr>\n\t<td bgcolor=\"#FFFFFF\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      // The last row stretches to 100% height with a grey background, filling the rest of the side
      // column under the links.
      out.write("/images/table/p_dot.gif\" width=137 height=1 border=0></td>\n</tr>\n<tr>\n\t<td height=100% bgcolor=\"#E7E7E7\" colspan=2><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=137 height=100% border=0></td>\n</tr>\n");
    } catch (Throwable t) {
      // SkipPageException is let through silently, because it means processing was deliberately
      // stopped; every other throwable is handled below.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing the buffer drops any partly written menu so the error output is not mixed with
        // it; an IOException from the clear is ignored, so handling continues.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // When the failure happened before the page context existed, handlePageException is not
        // called, so the throwable is neither reported nor rethrown here.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure alike, giving the page context back to the factory even
      // when it is still null.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
