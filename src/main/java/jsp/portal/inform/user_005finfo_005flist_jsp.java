/*
 * Renders a paged list of colleagues for the logged-in client user. It resolves a department from
 * the node parameter, or the user's own department when node is "0", and asks SystemDao for one
 * page of active users filtered by name and scope. It then writes an HTML page with a breadcrumb
 * of parent departments, a search form, a result table and a pager. The servlet lifecycle calls
 * _jspInit once and _jspService for each request; _jspService works top to bottom and computes
 * every paging number before any markup, so the numbers can be printed in the header and passed to
 * the included listmanage.jsp. The page's scripts post back here through the rform form, carrying
 * node and if_child forward.
 */
package jsp.portal.inform;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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

/**
 * Per-request values live only in _jspService locals; the instance fields are set once in _jspInit
 * and only read afterward.
 */
public final class user_005finfo_005flist_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Left at its default null here, and getDependants hands it back as is.
   */
  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Fetches the EL expression factory from the JSP application context of this servlet's
    // context, so getServletConfig must already be available, as it is after servlet init.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the servlet-context attribute keyed by the AnnotationProcessor class name; the cast
    // yields null when no such attribute is set.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes request text written into HTML attributes.
  private static String escapeHtml(String value) {
    // Null input returns null rather than an empty string, so JspWriter.print would then write the
    // text "null".
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    // Works in one pass, one character at a time, so already escaped text is escaped again: "&lt;"
    // becomes "&amp;lt;". Example: "a<b" gives "a&lt;b".
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is escaped as well because the deptCode hidden input is written inside
        // single quotes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
    PageContext _jspx_page_context = null;



    try {
      
      // The content type has to be set before any output reaches the response writer, so that the
      // writer encodes in GBK.
      response.setContentType("text/html;charset=GBK");
      // The arguments give /error.jsp as the error page that handlePageException forwards to,
      // require a session, and set an 8192-character buffer with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;



out.write("\r\n\r\n");
 

	// A null id ends the request after only the two line breaks above; the finally block still
	// releases the page context.
	Integer userId = SessionHelper.requireClientId(request, response);
	if (userId == null) {
		return;
	}

	// userObj is dereferenced only when node is "0", inside the try below.
	UserObj userObj = SessionHelper.getCurrentUser(request);

	// Skin colours are read by fixed index: index 2 is used for header and pager rows, and index 5
	// for border rows.
	String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
	String headerColor = skinColors[2];
	String menuColor = skinColors[3];
	String borderColor = skinColors[5];

	String dept_id_str;
	String dept_name = "";
	String groupName = "";
	String uID = "";
	String email = "";
	String phone = "";

	String sqlstr = "";

	// Both DAOs come from AttachTypeFactory: refListDao resolves job titles per row, and systemDao
	// runs the count and list queries.
	RefListDao refListDao = AttachTypeFactory.createRefListDao();
	SystemDao systemDao = AttachTypeFactory.createAttachTypeManager();
	String sdate = "";

	String dept_code_str;
	String if_child_str;
	String s_name_str;
	String grd_code_str;

	// node defaults to "0", which selects the session user's own department and fills uID, email
	// and phone from that user.
	dept_code_str = TextUtils.getRequestParam(request, "node", "0");
	grd_code_str = TextUtils.getRequestParamGbk(request, "grd_code1", "");
	s_name_str = TextUtils.getRequestParamGbk(request, "s_name", "");
	// if_child picks the query scope further down: "0" lists all users, "1" uses the
	// parent-department queries, and any other value, including the default empty string, uses the
	// single-department queries.
	if_child_str = TextUtils.getRequestParam(request, "if_child", "");

	dept_id_str = "";
	TreeNodeObj node;
	try {
		// Any other node value is used as the department id string exactly as received.
		if (dept_code_str.equals("0")) {
			// 是个人的，取个人的部门Id
			uID = userObj.getName();
			dept_id_str = userObj.getDeptId().toString();
			email = userObj.getMail();
			phone = userObj.getPhone();
		} else {
			// dept_id code
			dept_id_str = dept_code_str;
		}

		// new Integer throws NumberFormatException for a non-numeric node; the catch swallows it
		// and leaves dept_name empty and dept_id_str holding the raw parameter.
		node = SystemLookup.getTreeNode(new Integer(dept_id_str));
		dept_name = node.getName();
		// A department with no name is shown as "未定义".
		if (dept_name == null) {
			dept_name = "未定义";
		}

		// A node whose parent is null is treated as having parent id 0.
		String parentNodeIdStr = "0";
		if (node.getParentId() != null) {
			parentNodeIdStr = node.getParentId().toString();
		}
		TreeNodeObj parentNode = SystemLookup.getTreeNode(new Integer(parentNodeIdStr));
		parentNode.getName();

	} catch (Exception ex) {
		// keep the department resolved so far
	}

    // Exactly one of the three branches below assigns list0, because the final else takes every
    // if_child value other than "0" and "1".
    List list0 = null;
	List list1 = null;
	int xx=0;

	// MAX_LINE is the number of rows per page and PGRP_NUM the number of page links per group;
	// both are also passed on to listmanage.jsp.
	int MAX_LINE = 10;
	int PGRP_NUM = 10;
	int totalperson = 0;
	int totalpage = 0;

// 페이지이동 코드-----------------------------------------------------
	int page_num = TextUtils.getIntParam(request, "page_num", 1);
	// Both values are overwritten after the query, once the totals are known.
	int page_group = 1;
	int total_pgroup = 1;
// --------------------------------------------------------------------

	if (if_child_str.equals("0")) { // all People
		// The count and the list get identical filters, so totalperson matches the paged list; a
		// department id of -1 is how the all-users case is requested from the same pair of methods
		// as the else branch.
		totalperson = systemDao.countActiveUsersByNameOrDept(s_name_str, userId, new Integer(-1));
		list0 = systemDao.listActiveUsersByNameOrDept(MAX_LINE, page_num, s_name_str, userId, new Integer(-1));

	} else if (if_child_str.equals("1")) {// under one's department All People
		// Here and in the else branch, new Integer(dept_id_str) throws if the department could not
		// be parsed above, and the outer catch then hands that exception to the error page.
		totalperson = systemDao.countActiveUsersByNameOrParentDept(s_name_str, userId, new Integer(dept_id_str));
		list0 = systemDao.listActiveUsersByNameOrParentDept(MAX_LINE, page_num, s_name_str, userId, new Integer(dept_id_str));

	}else {/* user name list*/			
		totalperson = systemDao.countActiveUsersByNameOrDept(s_name_str, userId, new Integer(dept_id_str));
		list0 = systemDao.listActiveUsersByNameOrDept(MAX_LINE, page_num, s_name_str, userId, new Integer(dept_id_str));
	}

	// no records: page number becomes 0
	if(list0.size()==0)
		page_num = 0;

	int page_size = 10;
	// Integer division truncates toward zero: pages 1 to 10 give group 1 and page 11 gives group
	// 2. Page 0, set for an empty result, gives (-1)/10+1 = 1.
	page_group = (page_num - 1) / PGRP_NUM + 1;
	// Ceiling division of the row count. 23 users give 2 full pages plus 1 for the remaining 3, so
	// 3 pages; 20 users give exactly 2; 0 users give 0.
	totalpage = totalperson / MAX_LINE;
	if (totalperson % MAX_LINE > 0 && totalperson % MAX_LINE < MAX_LINE) {
		totalpage += 1;
	}

	// Pages are grouped the same way: 3 pages give 1 group and 25 pages give 3. Even 0 pages give
	// 1 group, because (-1)/10 is 0.
	total_pgroup = (totalpage - 1) / PGRP_NUM + 1;


// Markup starts here and goes into the buffer, so an exception raised before the buffer flushes
// lets the catch discard the partial page.
out.write("\r\n\r\n<html>\r\n<head>\r\n<title>::: JGQ KMS :::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

//frame auto loging script Code
out.print(WebScriptHelper.frameLoginScript(request, response));

//****************** shortcut key script *********************//
out.print(WebScriptHelper.shortcutKeyScripts(request));

// Each script and stylesheet URL is prefixed with the context path, so it resolves wherever the
// application is mounted.
out.write("\r\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
out.print(request.getContextPath());
out.write("/js/classic.css\">\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
// The inline scripts hold the page's client logic. searchNow posts form_searchNow only when a name
// is typed, and submit_page posts rform with a new page number. select_all, check_selected and
// getSelectedList work on the number[] checkboxes in form_contact, whose values are user ids.
out.write("/js/replace.js\"></script>\r\n<script language=\"JavaScript\">\r\n\r\n<!--\r\nfunction searchNow() {\r\n//    if(document.form_searchNow.grd_code1.value != \"\" || document.form_searchNow.s_name.value != \"\") {\r\n    if(document.form_searchNow.s_name.value != \"\") {\r\n        document.form_searchNow.submit();\r\n    }else {\r\n        alert(\"请输入查找项\");\r\n        document.form_searchNow.s_name.focus();\r\n        return;\r\n    }\r\n}\r\nfunction detailView(userId) {\r\n        var winopts = \"dialogHeight:390px; dialogWidth:357px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n        var popWindow = window.showModalDialog(\"./user_info_view.jsp?userId=\"+userId, null , winopts);\r\n}\r\n//-->\r\nfunction submit_page(page_num) {\r\n    document.rform.page_num.value = page_num;\r\n    document.rform.submit();\r\n}\r\n\r\nvar check_foo = false;\r\n    function select_all() {\r\n        if (check_foo == true) {\r\n            check_foo = false;\r\n        } else {\r\n            check_foo = true;\r\n        }\r\n\r\n        for( var i=0; i< document.form_contact.elements.length; i++) {\r\n");
out.write("            var ele = document.form_contact.elements[i];\r\n            if(ele.name == 'number[]' && ele.disabled == false)\r\n                ele.checked = check_foo;\r\n        }\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_contact.elements.length; i++) {\r\n            if (document.form_contact.elements[i].checked == true && document.form_contact.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n    \r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_contact.elements.length; i++) {\r\n            if (document.form_contact.elements[i].checked && document.form_contact.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_contact.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_contact.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n");
// sendmail and sendmemo put the comma-joined selected ids into the entry field of their own hidden
// forms. show_detail requires exactly one selection, and show_all reloads with node=0 and
// if_child=0.
out.write("    }\r\n\r\n    function sendmail() {\r\n        if (check_selected() < 1) {\r\n            alert(\"请选择同事.\");\r\n            return;\r\n        }\r\n        document.form_sendmail.entry.value = getSelectedList();\r\n        document.form_sendmail.submit();\r\n    }\r\n\r\n    function sendmemo() {\r\n        if (check_selected() < 1) {\r\n            alert(\"请选择同事.\");\r\n            return;\r\n        }\r\n        document.form_sendmemo.action = \"../../message/ch_sendmemo.jsp\";        \r\n        document.form_sendmemo.entry.value = getSelectedList();\r\n        document.form_sendmemo.submit();\r\n   }\r\n    \r\n    function show_detail() {    \r\n        if (check_selected() != 1) {\r\n            alert(\"请选择单个同事，或者直接双击用户列表,可弹出用户明细.\");\r\n            return;\r\n        }\r\n        detailView(getSelectedList());\r\n   }\r\n   \r\n   function show_all() {   \r\n        window.location=\"user_info_list.jsp?node=0&if_child=0\";\r\n   }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" topmargin=0 leftmargin=0 ");
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write(" onload=\"document.form_searchNow.s_name.focus();\">\r\n");
// Includes /user_box.jsp in place; the final true flushes the buffer first, so its output comes
// before the department table.
JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
out.write("\r\n<table width=\"790\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <!--\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td class=t4>&nbsp;<img src=\"../../images/icon/p_titleicon.gif\">&nbsp;&nbsp;<b><font color=\"#000000\">dgsdfg</font></b></td>\r\n        </tr>-->\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td width=\"3%\" class=c4 align=\"center\" ><img src=\"../../images/icon/mypage_pass.gif\"></td>\r\n                <td width=\"97%\" class=c4><font color=\"#003366\"> <font color=\"#FF9900\">\r\n                ");


					StringBuffer sbnode = null;
					// The breadcrumb is built from right to left: it starts with the current
					// department, linked to that department's home, and the loop below prepends
					// one link for each ancestor.
					String url = "  &gt; <b><a href=\"" + request.getContextPath() + "/cop/dept_cop_home.jsp?dept_id=" + dept_id_str + "\" target=content><font color=\"#FF9900\">" + dept_name + "<font></a></b>";
					int dept = new Integer(dept_id_str);
					int pre_dept =  -1;
					TreeNodeObj nodeObj;

					// walk up the department tree, prepending each parent link
					do{

						// dept starts as the current department. Each pass looks it up, takes its
						// parent (a null parent counts as 0) and moves up one level. Example:
						// department 5 under 3 under the root. The first pass prepends a link to
						// 3; the second pass finds parent 0, prepends the client-name link and
						// breaks.
						node = SystemLookup.getTreeNode(new Integer(dept));
						if (node.getParentId() != null) {
							pre_dept = node.getParentId().intValue();
						} else {
							pre_dept = 0;
						}

						// The node for pre_dept is fetched before the root test, so id 0 is also
						// looked up on the last pass.
						nodeObj = SystemLookup.getTreeNode(new Integer(pre_dept));
						if (pre_dept == 0) {
							// The root link reloads with node=0, which shows the user's own
							// department.
							url="<a href=\"?node=0\"><b>"+SystemLookup.getClient(userId).getName()+"</b></a>" + url;
							break;
						}

						// Ancestor links carry if_child=1, so following one lists users through
						// the parent-department queries.
						url=" &gt; <a href=\"?if_child=1&node="+nodeObj.getNodeId()+"\"><b>"+nodeObj.getName()+"</b></a>"+url;
						dept = pre_dept;

					}while (pre_dept != 0);

				out.println(url);
			

out.write("\r\n                </font></font></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=5><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n              <tr class=t1>\r\n                <td align=center width=\"15%\">\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=\"98%\" class=t1 bgcolor=\"");
out.print(headerColor);
out.write("\">\r\n<form name=\"form_searchNow\" action=\"\" method=\"post\">\r\n<input type=hidden name=deptCode value='");
// This value sits inside single quotes, which is why escapeHtml also escapes the single quote.
out.print(escapeHtml(dept_code_str));
out.write("'>\r\n              <tr>\r\n                <td bgcolor=");
out.print(borderColor);
out.write(" colspan=10><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff colspan=10><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=65 align=\"center\">&nbsp;</td>\r\n                <td width=65 align=\"center\">姓名:</td>\r\n                <td width=158 height=24 align=left valign=\"middle\">\r\n                  <input type=text size=20 class=form name=\"s_name\" value=\"");
// Echoes the searched name back into the text box, so the filter stays visible after the post.
out.print(escapeHtml(s_name_str));
out.write("\">\r\n                </td>\r\n");
out.write("\r\n                <td align=\"right\"><a href=\"javascript:searchNow()\"><img src=\"../../images/button/t_search2.gif\" height=\"20\" border=\"0\"></a></td>\r\n                <td width=10 align=\"center\">&nbsp;</td>\r\n                <td width=460 colspan=4 valign=\"bottom\" align=\"right\"><a href=\"javascript:sendmail()\"><img src=\"../../images/button/address_mail.gif\" width=\"90\" height=\"20\" border=0></a> <a href=\"javascript:sendmemo()\"><img src=\"../../images/button/address_memo.gif\" width=\"88\" height=\"20\" border=0></a> <a href=\"javascript:show_detail()\"><img src=\"../../images/button/btn_detail.gif\" width=\"54\" height=\"20\" border=0></a> <a href=\"javascript:show_all()\"><img src=\"../../images/button/btn_all.gif\" width=\"54\" height=\"20\" border=0></a></td>                \r\n                <td width=\"6\"><img src=\"../../images/table/p_dot.gif\" width=10 height=8 border=0></td>\r\n              </tr>\r\n<tr>\r\n                <td bgcolor=ffffff colspan=10><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n");
out.write("                <td bgcolor=");
out.print(borderColor);
out.write(" colspan=10><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n</form>\r\n            </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <td>\r\n                <!---------<table border=0 cellpadding=0 cellspacing=3>\r\n              <tr>\r\n                <td><a href=./register.html><img src=\"../../images/button/ktype_reg.gif\"  border=0></a></td>\r\n                <td><a href=./del_sure.html><img src=../../images/button/k_delete.gif border=0></a></td>\r\n                <td><a href=./list_ready_del.html><img src=../../images/button/k_delete_ready_list.gif border=0></a></td>\r\n                <td><a href=./list_del.html><img src=../../images/button/k_delete_list.gif border=0></a></td>\r\n");
out.write("                <td><a href=\"\"><img src=../../images/button/pr_k_link.gif border=0></a></td>\r\n              </tr>\r\n            </table>-------------->\r\n                <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                  <tr>\r\n                      <td width=\"57\" eight=\"19\"><img src=\"../../images/icon/t_page.gif\" width=\"57\" height=\"20\" border=\"0\"></td>\r\n                      <td height=\"19\"><b>");
// page_num is 0 when the query returned no rows, so an empty result shows "0 页 / 共 0 页".
out.print(page_num);
out.write("</b> 页 / 共 ");
out.print(totalpage);
out.write(" 页(共<b><font color=\"#FF0000\">");
out.print(totalperson);
out.write("\r\n                        </font></b>人)\r\n                    <td width=\"74\"  align=right height=\"19\">&nbsp;</td>\r\n                    <!---<td width=\"54\" height=\"19\"><a href=><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>-->\r\n                  </tr>\r\n                </table>\r\n              </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=");
out.print(borderColor);
out.write("><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"");
out.print(borderColor);
out.write("\" class=t1 height=\"21\">\r\n                    <tr>\r\n                      <td width=5% height=22 align=center><a href=\"javascript:select_all()\"><img src=\"../../images/button/selectall.gif\" width=\"20\" height=\"17\" border=0></a></td> \r\n                      <td width=10% align=center class=\"t3\">姓名</td>\r\n                      <td width=10% align=center class=\"t3\">部门</td>\r\n                      <td width=10% align=center class=\"t3\">职位</td>\r\n                      <!--<td width=8% align=center class=\"t3\">工作组</td>-->\r\n                      <td width=18% align=center class=\"t3\">个人主页</td>\r\n                      <td width=18% align=center class=\"t3\">邮件</td>\r\n                      <td align=center class=\"t3\">电话</td>\r\n                      <td width=10% align=center class=\"t3\">登陆</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff height=1><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n");
out.write("              <form name=form_contact> \r\n              <tr>\r\n                <td bgcolor=");
out.print(borderColor);
out.write(" height=1><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>             \r\n");

		String skill_name = "";
		String loginYN = "";
		String on_line = "";

	// users without the manager right check each listed user's restriction
	int autoAuth1 = 0;
	// Permission 11 decides: users who hold it see every listed user, while for everyone else each
	// row is checked with isRestrictedUser and restricted rows are skipped.
	if (!SessionHelper.hasPermissionByUser(userId, 11)) {
		autoAuth1 = 1;
	}
	// Declared outside the loop, so each row's check overwrites it; when autoAuth1 is 0 it stays
	// false for every row.
	boolean hidden = false;

	String dept_name_str;
	String duty_name;

	if (list0.size() != 0) {
		for (int i=0; i<list0.size(); i++) {

			// Each row is a map keyed by column name; title, dept_id, user_id, mail, phone, name
			// and con_num are read from it below.
			Map map0 = (Map)list0.get(i);

			duty_name = (String)map0.get("title");
			// The title value is a key into a cached reference list selected by RefListDao.ONE;
			// when the lookup finds nothing, "未定义" is shown instead.
			RefListObj refListObj = (RefListObj)refListDao.getCachedRefListObj(RefListDao.ONE, duty_name, userId);
			if (refListObj != null) {
				duty_name = refListObj.getName();
			} else {
				duty_name = "未定义";
			}

			// The department name comes from a lookup by the row's dept_id, not from the row
			// itself.
			dept_name_str = SystemLookup.getDeptName(new Integer(map0.get("dept_id").toString()));

			// 담당자 제한로직
			try {
				// A user_id that does not parse as an int lands in the catch below.
				int listedUserId = Integer.parseInt(map0.get("user_id").toString());
				if (autoAuth1 != 0) {
					hidden = SessionHelper.isRestrictedUser(new Integer(listedUserId), 11);
				}
			} catch (Exception ex) {
				// keep the previous visibility
			}

			String mail = map0.get("mail").toString().replaceAll("@", ".");
			String homepage = "http://" + mail;

			String onlineIcon;
			// A new SystemCache is created for each row to ask whether that user has an online
			// session; online users get an icon after the login count.
			if (new SystemCache().isSessionOnline(new Integer(map0.get("user_id").toString()))) {
				onlineIcon = "<img src=../../images/icon/user_normal.gif width=\"20\" height=\"20\">";
			} else {
				onlineIcon = "";
			}

			// Restricted rows are still looked up above, but they write no markup.
			if (!hidden) {

// The checkbox value is the raw user_id, which getSelectedList joins for the mail, memo and detail
// actions.
out.write("\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n                    <tr align=center height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=5% height=22 class=\"t1\" align=center> <input type=\"checkbox\" name=\"number[]\" value=\"");
out.print(map0.get("user_id"));
out.write("\"> </td> \r\n                      <td width=10%><a href=\"#\" onclick=\"show_user_function('");
out.print(map0.get("user_id"));
out.write("', 0)\" onMouseOver=\"show_user_function('");
out.print(map0.get("user_id"));
out.write("', 0)\">");
// String.valueOf turns a missing name into "null" before escaping, so escapeHtml never receives
// null here.
out.print(escapeHtml(String.valueOf(map0.get("name"))));
out.write("</a></td>\r\n                      <!-- <td width=15% onclick=\"detailView('");
out.print(map0.get("user_id"));
out.write("')\">");
out.print(dept_name_str);
out.write("</td> -->\r\n                      <td width=10% onclick=\"detailView('");
out.print(map0.get("user_id"));
out.write("')\">");
out.print(dept_name_str);
out.write("</td>\r\n                      <td width=10% onclick=\"detailView('");
out.print(map0.get("user_id"));
out.write("')\">");
out.print(duty_name);
out.write("</td>\r\n                      <!--<td width=8% onclick=\"detailView('");
out.print(map0.get("user_id"));
out.write("')\">");
out.print(skill_name);
out.write("</td>-->\r\n                      <td width=18% > <a href=\"");
// homepage is escaped twice, once for the href and once for the link text.
out.print(escapeHtml(homepage));
out.write("\" target=\"_blank\" >");
out.print(escapeHtml(homepage));
out.write("</a></td>\r\n                      <td width=18% > <a href=\"");
out.print(request.getContextPath());
out.write("/mail/compose.jsp?action=toaddressuserid&user_id=");
out.print(map0.get("user_id"));
out.write("\" target=\"content\" >");
out.print(escapeHtml(String.valueOf(map0.get("mail"))));
out.write("</a></td>\r\n                      <td onclick=\"detailView('");
out.print(map0.get("user_id"));
out.write("')\">");
// The phone text goes through TextUtils.truncateBytesWithMark with limit 13 and the mark flag on.
out.print(TextUtils.truncateBytesWithMark(map0.get("phone").toString(), 13, true));
out.write("</td>\r\n                       <td width=15% onclick=\"detailView('");
out.print(map0.get("user_id"));
out.write("')\">");
// The login count and the online icon share the last column.
out.print(map0.get("con_num"));
out.print(onlineIcon);
out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=8 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>               \r\n              </tr>\r\n");

				}

			}

		}


out.write("\r\n              </form>\r\n              <tr height=27 valign=middle bgcolor=");
out.print(headerColor);
out.write(">\r\n\r\n                <td align=\"center\">\r\n<!---------------list manage------------------->\r\n");
// The query string appended to listmanage.jsp carries node, if_child, MAX_LINE, PGRP_NUM,
// page_num, page_group, total_pgroup and total_page, with each name and value URL-encoded in the
// request's encoding. Since the path has no '?', the separator chosen is '?'. Example:
// ?node=5&if_child=&MAX_LINE=10&PGRP_NUM=10&page_num=1&page_group=1&total_pgroup=1&total_page=1.
JspRuntimeLibrary.include(request, response, "listmanage.jsp" + ("listmanage.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("node", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(dept_id_str), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("if_child", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(if_child_str), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("MAX_LINE", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(MAX_LINE), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("PGRP_NUM", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(PGRP_NUM), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_num", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(page_num), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_group", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(page_group), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("total_pgroup", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(total_pgroup), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("total_page", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(totalpage), request.getCharacterEncoding()), out, true);
out.write("\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=");
out.print(borderColor);
out.write("><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=30 height=5 border=0>\r\n                </td>\r\n              </tr>\r\n             <!--\r\n\t\t\t <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                    <tr>\r\n                      <td  align=right height=\"19\">&nbsp;</td>\r\n                      <td   align=right height=\"19\" width=\"51\"><img src=\"../../images/button/t_register.gif\" width=\"51\" height=\"20\" border=\"0\"></td>\r\n                      <td width=\"54\" height=\"19\"><a href=><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>-->\r\n            </table>\r\n");
// rform posts node and if_child back to this page, so paging through submit_page keeps the same
// department and scope; the script fills in page_num.
out.write("          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<form name=rform method=post action=user_info_list.jsp>\r\n<input type=hidden name=node value=");
out.print(escapeHtml(dept_id_str));
out.write(">\r\n<input type=hidden name=if_child value=");
// The if_child attribute value is wrapped in double quotes here, while node above is written
// without quotes.
out.print("\"" + escapeHtml(if_child_str) + "\"");
out.write(">\r\n<input type=hidden name=page_num>\r\n</form>\r\n<form name=form_search action = \"./user_info_search.jsp?s_name\" method=post>\r\n</form>\r\n<form name=form_sendmail target=\"content\" method=post action=../../mail/compose.jsp> \r\n  <input type=hidden name=action value=\"fromInform\"> \r\n  <input type=hidden name=entry> \r\n</form>\r\n<form name=form_sendmemo target=\"content\" method=post action=.././message/ch_sendmemo.jsp> \r\n  <input type=hidden name=action_type value=\"fromInform\"> \r\n  <input type=hidden name=entry> \r\n  <input type=hidden name=grp_type value=3> \r\n</form> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means output was stopped on purpose, so it is neither cleared nor
      // reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered output is discarded so the error page does not follow a half-written page; an
        // IOException while clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        // Hands the throwable to the page context, which forwards it to the /error.jsp page given
        // to getPageContext.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing client id.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
