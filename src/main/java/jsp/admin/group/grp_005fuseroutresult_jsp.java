/*
 * Removes the users posted by the member list page from one group and reports each outcome. It
 * reads grp_id and the comma-separated itemlist and requires both a session user id and a client
 * id. For each listed id it calls SystemDao.deleteGroupUser with the group, user, client and
 * acting user ids, and appends a success or failure line to dispMsg. The result page prints that
 * message with a history-back link and a link to grp_userlist.jsp carrying grp_id.
 */
package jsp.admin.group;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class grp_005fuseroutresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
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
    PageContext _jspx_page_context = null;


    
    try {      
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
Integer user_id;
// A null user id stops the request with no output from this page.
if ((user_id = SessionHelper.requireUserId(request, response)) == null) { return; }
	Integer client_id;
	client_id = SessionHelper.requireClientId(request, response);
	// Unlike the list page, a null client id also stops the request, because deleteGroupUser needs
	// it.
	if (client_id == null) { return; }
	SystemDao dao = AttachTypeFactory.createAttachTypeManager();
	String dispMsg = "";
	int grp_id = 0;
	// A missing or non-numeric grp_id sets the message and leaves grp_id at 0, which the check
	// below catches again with the same text.
	try {
		grp_id = Integer.parseInt(request.getParameter("grp_id"));
	} catch (Exception e) {
		dispMsg = "未选择群组!";
	}
	String itemlist = request.getParameter("itemlist");
	String total = null;
	if (grp_id == 0) {
		dispMsg = "未选择群组!";
	} else if (itemlist == null || itemlist.trim().equals("") || itemlist.equals("0")) {
		dispMsg = "未选择用户!";
	} else {
		// Each element is cast to String and parsed as a user id; a non-numeric entry throws, so
		// deletions already made stay done and the rest are skipped.
		List listUserSelect = TextUtils.splitComma(itemlist);
		for (int i = 0; i < listUserSelect.size(); i++) {
			String user_id_str = (String) listUserSelect.get(i);
			int tempCount = dao.deleteGroupUser(new Integer(
					grp_id), new Integer(user_id_str), client_id, user_id);
			// A positive count is treated as success; for a list holding "3" and "7" where only 3
			// is removed, dispMsg gets a success line for 3, then a failure line for 7.
			if (tempCount > 0)
				dispMsg = dispMsg + listUserSelect.get(i) + "账号从群组中删除.<br>";
			else
				dispMsg = dispMsg + listUserSelect.get(i) + "删除失败<br>";
		}
	}
	// The back link is appended to every outcome, including the two no-selection messages.
	dispMsg = dispMsg + "&nbsp;<br><br><a href='javascript:history.go(-1)'>返回</a>";

      out.write("\r\n<html>\r\n<head>\r\n\r\n<title>统一门户信息管理系统</title>\r\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\r\n\r\n</head>\r\n\r\n<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr><td align=right><img src=../../images/admin_tt01.gif></td></tr>\r\n<tr><td align=right>\r\n\r\n\t\t<table border=0 cellpadding=0 cellspacing=0 width=95%>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td>\r\n\t\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\t\t\t<tr>\r\n\t\t\t<Td><img src=../../images/icon/admin_page.gif></td>\r\n\t\t\t<Td bgcolor=#89A2B3 width=105 valign=bottom><font class=white><b>删除群组</b></font></td>\r\n\t\t\t<Td><img src=../../images/admin_title_end.gif></td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td></tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n\t\t</table>\r\n\r\n\t\t<p>\r\n\r\n\t\t\t<table border=0 cellpadding=3 cellspacing=1 width=95% bgcolor=#9C958F>\r\n");
      out.write("\t\t\t<tr height=200>\r\n\t\t\t<td align=center bgcolor=#f5f5f5>\r\n\t\t\t\t");
      // dispMsg is HTML built above and printed as is.
      out.print(dispMsg);
      out.write("\r\n\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t\t<p>\r\n\t\t\t<table border=0 cellpadding=0 cellspacing=0 width=95%>\r\n\t\t\t<tr><td align=center>\r\n\t\t\t\t<a href=./grp_userlist.jsp?grp_id=");
      // Prints 0 when the group id could not be parsed.
      out.print(grp_id);
      out.write("><img src=../../images/button/t_highlevel.gif border=0></a>\r\n\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\r\n</td></tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // As on the list page, unflushed output is cleared before handlePageException handles a
      // non-skip throwable.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including both early returns.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
