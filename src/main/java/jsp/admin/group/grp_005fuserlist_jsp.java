/*
 * Renders the member table for one group, chosen by the numeric "node" request parameter, after
 * the session check gives a user id. Each member map from SystemDao.listGroupUsers holds a
 * "user_id" string, which is resolved through SystemLookup.getUser into a row with a number[]
 * checkbox. The page's script joins the checked ids into the hidden itemlist field, and the form
 * posts it with grp_id to grp_useroutresult.jsp, which does the removal. A missing, non-numeric or
 * zero "node" renders a placeholder table asking for a group instead.
 */
package jsp.admin.group;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class grp_005fuserlist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Private and never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context once
   * per servlet instance; _jspService reads neither.
   */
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
      // The gb2312 charset is set before getPageContext obtains the writer, so the page text is
      // encoded with it.
      response.setContentType("text/html;charset=gb2312");
      // No error page, a session is required, the buffer is 8192 chars and autoflush is on; the
      // buffer is what lets the catch block discard output that has not yet been flushed.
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
// A null id ends the request here with no page output; the finally block still releases the page
// context.
if ((user_id = SessionHelper.requireUserId(request, response)) == null) { return; }
	Integer client_id;
	// Not null-checked here; it is passed straight to listGroupUsers to scope the member query.
	client_id = SessionHelper.requireClientId(request, response);
	SystemDao dao = AttachTypeFactory.createAttachTypeManager();
	int typid = 0;
	// A missing parameter makes parseInt(null) throw, as does text such as "abc", and both leave
	// typid at 0; "node=12" gives 12.
	try {
		typid = Integer.parseInt(request.getParameter("node"));
	} catch (Exception e) {
		typid = 0;
	}

      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户信息管理系统</title>\r\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request, response));
      // select_all flips check_foo on each click and applies it to every number[] checkbox;
      // check_selected counts every checked element; getSelectedList joins the checked number[]
      // values with commas, so boxes 3, 7 and 9 give "3,7,9"; send copies that into itemlist and
      // submits.
      out.write("\r\n<script>\r\nvar check_foo = false;\r\n  function select_all() {\r\n\tif (check_foo == true) {\r\n\t  check_foo = false;\r\n\t} else {\r\n\t  check_foo = true;\r\n\t}\r\n\tfor( var i=0; i< document.frm.elements.length; i++) {\r\n\t  var ele = document.frm.elements[i];\r\n\t  if(ele.name == 'number[]')\r\n\t\tele.checked = check_foo;\r\n\t}\r\n}\r\nfunction check_selected () {\r\n\tvar chk_count = 0;\r\n\tvar i;\r\n\tfor ( i=0; i< document.frm.elements.length; i++) {\r\n\t  if (document.frm.elements[i].checked == true)\r\n\tchk_count++;\r\n\t}\r\n\treturn chk_count;\r\n}\r\nfunction getSelectedList() {\r\n\tvar itemlist = \"\";\r\n\tfor (i=0; i< document.frm.elements.length; i++) {\r\n\t  if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n\t\tif (itemlist == \"\")\r\n\t\t  itemlist += document.frm.elements[i].value;\r\n\t\telse\r\n\t\t  itemlist += \",\"+document.frm.elements[i].value;\r\n\t  }\r\n\t}\r\n\treturn itemlist;\r\n}\r\nfunction send(url) {\r\n\tif (check_selected() < 1) {\r\n\t\talert (\"please choose more than one\");\r\n\t\treturn;\r\n\t}\r\n\tvar itemlist = getSelectedList();\r\n\tdocument.frm.itemlist.value = itemlist;\r\n");
      out.write("\tdocument.frm.submit();\r\n}\r\nfunction order() {\r\n  window.open(\"grp_order.jsp\",\"group_order\",\"status=no,width=228,height=240,scrollbars=auto,menubar=no,resizable=yes\");\r\n}\r\n</script>\r\n<style type=\"text/css\">\r\n<!--\r\n.style1 {color: #FFFFFF}\r\n-->\r\n</style>\r\n</head>\r\n<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write("> \r\n");
// Only a non-zero id reaches the member table; 0 falls to the placeholder branch below.
if (typid != 0) {
			// The node's name fills the group column of every member row.
			TreeNodeObj obj = SystemLookup.getTreeNodeSafe(new Integer(typid));
	String grp_name = obj.getName();
			String grp_desc = obj.getDescription();
			int parentid = 0;
			try {
				// A null parent id throws on intValue, which is caught, leaving parentid at 0.
				parentid = obj.getParentId().intValue();
			} catch (Exception e) {}
			List listGroupUser = dao.listGroupUsers(new Integer(typid),
					client_id);

      // The hidden grp_id field carries typid to the removal page, alongside the itemlist that
      // send() fills in.
      out.write(" \r\n<table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n  <form name=frm method=post action=./grp_useroutresult.jsp> \r\n    <input type=hidden name=itemlist> \r\n    <input type=hidden name=grp_id value='");
      out.print(typid);
      out.write("'> \r\n    <tr> \r\n      <td align=center> <table border=0 cellpadding=0 cellspacing=0 width=95%> \r\n          <tr> \r\n            <td bgcolor=#ffffff height=5><img src=../../images/1.gif height=5></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#56697E> <table border=0 cellpadding=2 cellspacing=0 width=100%> \r\n                <tr> \r\n                  <td width=10% align=center><font class=style1><a href=javascript:select_all()><img src=../../images/icon/selectall2.gif border=0></a></font></td> \r\n                  <td><img src=../../images/table/vr1.gif></td> \r\n                  <td width=20% align=center><font class=style1>登录名</font></td> \r\n                  <td><img src=../../images/table/vr1.gif></td> \r\n                  <td width=30% align=center><font class=style1>姓名</font></td> \r\n                  <td><img src=../../images/table/vr1.gif></td> \r\n                  <td width=40% align=center><font class=style1>群组名</font></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n");
      out.write("          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4846><img src=../../images/1.gif></td> \r\n          </tr> \r\n          ");
// An empty list prints a single message row, and the loop block below is skipped.
if (listGroupUser.size() == 0) {
      out.write(" \r\n          <tr> \r\n            <td align=center colspan=4><P><font size=2>没有群组成员</font></td> \r\n          </tr> \r\n          ");
}
      out.write(" \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n                ");
if (listGroupUser.size() != 0) {
					Map mapGroupUser = null;
					String user_id_str = "0";
					UserObj obj1;
					// The id text must be numeric, or new Integer throws, and the outer catch
					// hands the error to handlePageException.
					for (int j = 0; j < listGroupUser.size(); j++) {
						mapGroupUser = (Map) listGroupUser.get(j);
						user_id_str = (String) mapGroupUser
								.get("user_id");
						obj1 = SystemLookup
								.getUser(new Integer(user_id_str));

      out.write(" \r\n                <tr height=25> \r\n                  <td width=10% align=center><input type=checkbox name=number[] value='");
      // This user id becomes one entry of the comma-joined itemlist when checked.
      out.print(obj1.getUserId());
      out.write("'></td> \r\n                  <td width=20% align=center bgcolor=f5f5f5>");
      out.print(TextUtils.nbspIfBlank( obj1.getLoginName()));
      out.write("</td> \r\n                  <td width=30% align=center>");
      out.print(TextUtils.nbspIfBlank( obj1.getName()));
      out.write("</td> \r\n                  <td width=40% align=center bgcolor=f5f5f5>");
      out.print(TextUtils.nbspIfBlank(grp_name));
      out.write("</td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#9C958F><img src=../../images/1.gif></td> \r\n                </tr> \r\n                ");
}
				}
      // The add link passes the current group id; the delete button calls send(), which refuses to
      // submit when nothing is checked.
      out.write(" \r\n              </table></td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=95% bgcolor=#eeeeee> \r\n        <tr> \r\n          <td> <table border=0> \r\n              <tr> \r\n                <td><a href=grp_useradd.jsp?grp_id=");
      out.print(typid);
      out.write("><img src=../../images/button/t_addmember.gif border=0></a></td> \r\n                <td><a href=javascript:send()><img src=../../images/button/t_deletemember.gif border=0></a></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n  </form> \r\n</table> \r\n</td> \r\n</tr> \r\n</table> \r\n");
} else {
			// Have Not Select Group
      out.write(" \r\n<table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n<tr> \r\n  <td align=center> <table border=0 cellpadding=0 cellspacing=0 width=95%> \r\n      <tr> \r\n        <td bgcolor=#ffffff height=5><img src=../../images/1.gif height=5></td> \r\n      </tr> \r\n      <tr> \r\n        <td bgcolor=#56697E> <table border=0 cellpadding=2 cellspacing=0 width=100%> \r\n            <tr> \r\n              <td width=10% align=center><font class=white><a href=javascript:select_all()><img src=../../images/icon/selectall2.gif border=0></a></font></td> \r\n              <td><img src=../../images/table/vr1.gif></td> \r\n              <td width=20% align=center><font class=style1>登录名</font></td> \r\n              <td><img src=../../images/table/vr1.gif></td> \r\n              <td width=30% align=center><font class=style1>姓名</font></td> \r\n              <td><img src=../../images/table/vr1.gif></td> \r\n              <td width=40% align=center><font class=style1>群组名</font></td> \r\n            </tr> \r\n          </table></td> \r\n      </tr> \r\n      <tr> \r\n");
      out.write("        <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n      </tr> \r\n      <tr> \r\n        <td bgcolor=#4A4846><img src=../../images/1.gif></td> \r\n      </tr> \r\n      <tr> \r\n        <td height=80 align=center colspan=4><P><font size=2>&nbsp;</font></td> \r\n      </tr> \r\n      <tr> \r\n        <td align=center colspan=4><P><font size=2>请选择群组!</font></td> \r\n      </tr> \r\n    </table> \r\n    ");
}
      out.write(" \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException just ends the page; any other throwable discards unflushed output, when
      // a buffer exists, before handlePageException handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after a failed session check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
