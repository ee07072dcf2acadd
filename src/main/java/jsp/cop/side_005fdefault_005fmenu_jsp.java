/*
 * Renders the shared part of the community side menu. It starts with fixed links to the user's
 * department home, the community list and the new-community request page, then shows a drop-down
 * of the communities the user belongs to. That list comes from the single CommunityManager
 * instance, refreshed for the user and then read back as two parallel arrays of ids and names.
 * Choosing an entry runs a small script that loads that community's home page. The page ends by
 * loading three script files and including the user box page.
 */
package jsp.cop;

import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityManager;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.community.MemberSelection;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class side_005fdefault_005fmenu_jsp
extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Turns the five HTML-special characters into entities, e.g. "A&B" becomes "A&amp;B"; it calls
   * s.length() directly, so the argument must not be null.
   */
  private static String escapeHtml(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Runs once at servlet start, caching the application's EL expression factory and the annotation
   * processor kept as a servlet context attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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
      response.setContentType("text/html;charset=gb2312");
      // The error page here is given as the relative path ../error.jsp; the buffer is 8192
      // characters with auto-flush, and a session is required.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"../error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
 

// A null result ends the request before any menu markup is written.
Integer uid = SessionHelper.requireUserId(request, response);
if (uid == null) return;
Integer logonID = SessionHelper.getClientId2(request);

GroupDao group_service = CommunityFactory.createCommunityService();

      // smoveCop ignores the placeholder option, whose value is empty, and otherwise navigates to
      // user_cop_home.jsp with the chosen id.
      out.write("\r\n        <table border=0 cellpadding=0 cellspacing=0 bgcolor=white width=137>\r\n\t\t<tr>\r\n\t\t<td width=16><img src=../images/cop_bullet.gif></td>\r\n\t\t<td width=121 valign=bottom class=\"t1\">\r\n                  <a href=./dept_cop_home.jsp>我的部门</a></td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=2><img src=../images/side_hr.gif></td></tr>\r\n\t\t<tr>\r\n\t\t<td width=16><img src=../images/cop_bullet.gif></td>\r\n\t\t<td width=121 valign=bottom class=\"t1\">\r\n                  <a href=./index.jsp>社群列表 </a></td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=2><img src=../images/side_hr.gif></td></tr>\r\n\t\t<tr>\r\n\t\t<td width=16><img src=../images/cop_bullet.gif></td>\r\n\t\t<td width=121 valign=bottom class=\"t1\">\r\n                  <a href=./user_request_cop.jsp>申请新社群</a></td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=2><img src=../images/side_hr.gif></td></tr>\r\n\t\t<tr><Td><img src=../images/1.gif height=5></tD></tr>\r\n        <script language=\"javascript\">\r\n            function smoveCop(selectlist) {\r\n                var cop_id = selectlist.value;\r\n                if (cop_id != \"\") {\r\n                    location.href=\"./user_cop_home.jsp?cop_id=\" + cop_id;\r\n                }\r\n            }\r\n        </script>\r\n\t\t<tr><td colspan=2>\r\n        <select name=select_copmove size=1 onChange=\"smoveCop(this)\">\r\n            <option value=\"\">[我的社群]\r\n            ");
 
            String userid = uid.toString();
            CommunityManager cm = CommunityManager.getInstance();
            // The refresh must come before getState so the drop-down reflects the user's current
            // memberships.
            cm.refreshState(userid);
            MemberSelection state = cm.getState(userid);
            // The two arrays are read in step by index, so names must be at least as long as
            // copIds.
            int[] copIds = state.getCopIds();
            String[] names = state.getNames();
            for (int i = 0; i < copIds.length; i++) {
                String forwardName = "";
                // Labels longer than 8 characters are cut to their first 8 plus "..."; e.g. the
                // 10-character name ABCDEFGHIJ shows as ABCDEFGH..., while an 8-character name is
                // kept whole.
                if (names[i].length() > 8) {
                    forwardName = names[i].substring(0, 8) + "...";
                } else {
                    forwardName = names[i];
                }
                // Escaping is applied after truncation, so the cut never splits an entity; the
                // option value is an int printed as digits.
                out.println("<option value=\"" + copIds[i] + "\">" + escapeHtml(forwardName) + "</option>");
            }
        
      // Script paths are built from the context path, so they resolve from the web application
      // root.
      out.write("\r\n        </select>\r\n\t\t</td></tr>\r\n\t\t<tr><td colspan=2><img src=../images/1.gif height=5></td></tr>\r\n</table>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n");
      // The leading slash makes this path relative to the web application root rather than to this
      // page; buffered output is flushed before the include.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException just stops rendering; any other error discards buffered output and the
      // page context forwards to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return, giving the page context back to the
      // factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
