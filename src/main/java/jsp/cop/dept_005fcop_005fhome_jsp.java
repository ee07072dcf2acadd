/*
 * Finds the community that belongs to a department and sends the user there. The service method
 * reads dept_id. When that value is zero, it falls back to the logged-in user's own department. It
 * then asks the community DAO for that department's community. If one exists, the browser is
 * redirected to its home page; otherwise a notice page is written with the side menu and a confirm
 * button leading back to the community index.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopObj;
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

public final class dept_005fcop_005fhome_jsp
extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once when the servlet starts, caching the application's EL expression factory and the
   * annotation processor kept as a servlet context attribute under its class name.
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
      // Set before the page context is created so the writer it hands out encodes output as
      // GB2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are the error page that handlePageException forwards to, a session
      // requirement, an 8192-character output buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// A null result ends the request here without writing any page body.
Integer uid = SessionHelper.requireUserId(request, response);
if (uid == null) return;

Integer logonID = SessionHelper.getClientId2(request);
String loginName = uid.toString();
GroupDao group_service = CommunityFactory.createCommunityService();

String[]	skinColors = SessionHelper.getSkinColorsForRequest(request);
String skin_bgcolor1 = skinColors[2];
String skin_bgcolor3 = skinColors[3];
String skin_bgcolor5 = skinColors[5];

// A value of 0 is treated as no department given; e.g. dept_id=12 keeps 12 and skips the fallback
// below.
int dept_id = TextUtils.getIntParam(request, "dept_id", 0);  //取得dept_id

if (dept_id == 0) {
	// Any failure reading the current user's department is ignored, leaving dept_id at 0, which is
	// then passed to the lookup as is.
	try {
		dept_id = SessionHelper.getCurrentUser(request).getDeptId();
	} catch (Exception e) {
		
	}
}

// Null selects the notice page; otherwise the community's id drives the redirect.
CopObj dept = group_service.getCopByDept(dept_id);

if (dept == null) {

	String info = "部门社群未建立,请与管理员联系!";
	// These two halves are printed around the confirm image further down, making it a link to the
	// community index under the current context path.
	String url1="<a href=\""+request.getContextPath() + "/cop/index.jsp\">";
	String url2="</a>";

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");
      // Inserts the side menu's output at this point, flushing buffered output first.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp", out, true);
      out.write(" \r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=825>\r\n<tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n");

// The colours come from fixed slots 2, 3 and 5 of the per-request array, so that array must hold
// at least six entries.
String bgcolor = skin_bgcolor1;
String user_bgcolor = skin_bgcolor3;
String cop_bgcolor = skin_bgcolor5;


      out.write("<tr  bgcolor=");
      out.print(bgcolor);
      out.write("><td colspan=2>\r\n<table border=0 cellpadding=0 cellspacing=0>\r\n <tr> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 height=25 align=\"left\" class=\"t1\"><b>部门主页</b></td> \r\n              <td width=444 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n</table>\r\n</td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n<tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td>\r\n<table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n<tr bgcolor=\"#F1F2F2\">\r\n<td class=t1>\r\n<div align=\"center\">\r\n");
      out.print(info);
      out.write("\r\n</div>\r\n</td>\r\n</tr>\r\n</table>\r\n</td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td align=center>");
      out.print(url1);
      out.write("<img src=\"../images/button/t_confirm.gif\" border=0>");
      out.print(url2);
      out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n\r\n</td>\r\n\r\n</tr>\r\n</table>\r\n</body>\r\n</html>");

}else {
	
	// Only a few bytes have gone into the 8192-character buffer, so the response is not yet
	// committed and the redirect can still be sent; e.g. a community with id 40 sends the browser
	// to <context>/cop/user_cop_home.jsp?cop_id=40.
	response.sendRedirect(request.getContextPath() + "/cop/user_cop_home.jsp?cop_id=" + dept.getCopId());
}

    } catch (Throwable t) {
      // SkipPageException just stops rendering; any other error discards buffered output and is
      // handed to the page context, which forwards to the configured error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return, so the page context goes back to the
      // factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
