/*
 * Renders an administrator's paged list of trashed knowledge items for the session's client and
 * lets the user pick items to restore or permanently delete. A request first passes the session
 * checks. KnowledgeService then supplies a total count and one page of rows, both filtered by the
 * same client, search key and search term. The count drives the page and ten-page block arithmetic
 * for the pager. Browser scripts post back to this page through form_list to change page or sort
 * order, and post checked item ids with an action name through form_result to
 * trash_kldg_result.jsp; both hidden forms carry the current paging, search and sort values so the
 * next request keeps them.
 */
package jsp.admin.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Runs under the Jasper runtime: the container calls _jspInit once, _jspService for each request
 * and _jspDestroy on unload.
 */
public final class trash_005fkldg_jsp
		extends HttpJspBase
		implements JspSourceDependent {

	/**
	 * Shared by all requests to obtain and release the per-request page context.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	/**
	 * Nothing in this class assigns it, so getDependants returns null.
	 */
	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		// Takes the expression factory from the application's JSP context, and the annotation
		// processor from the servlet context attribute keyed by that processor's class name.
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	// Escapes request values echoed back into HTML attributes.
	private static String escapeHtml(String value) {
		// A null value stays null, and printing that through the JspWriter writes the text "null"
		// into the attribute. Example: Tom's "A"&B becomes Tom&#39;s &quot;A&quot;&amp;B.
		if (value == null) return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int n = 0; n < value.length(); n++) {
			char c = value.charAt(n);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
			throws java.io.IOException, ServletException {

		final javax.servlet.jsp.PageContext pageContext;
		javax.servlet.http.HttpSession session = null;
		final javax.servlet.ServletContext application;
		final javax.servlet.ServletConfig config;
		javax.servlet.jsp.JspWriter out = null;
		final Object pageObject = this;
		javax.servlet.jsp.JspWriter _jspx_out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;


		try {
			// The charset here and in the meta tag must match, since the page writes Chinese
			// literal text that the response encoder converts.
			response.setContentType("text/html;charset=gb2312");
			// Arguments: no error page, a session is required, an 8192-character buffer and
			// auto-flush on; this buffer is what the catch block clears on failure.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n");

// A null user id ends the request here, before any data is read. The client id is taken after that
// check and unboxed with intValue below, so a null client id would stop the page with an
// exception.
if (SessionHelper.requireUserId(request,response) == null) return;
Integer ClientID = SessionHelper.requireClientId(request,response);

	// This one service instance answers every data call of the request: count, listing, container
	// status and name, and title decoding.
	KnowledgeService kmDoc = ServiceFactory.createCacheStore();
	try {

//get request parameters
		String sort_key			= TextUtils.getRequestParam(request, "sort_key", "removed");
		// Sorting defaults to the "removed" key in DESC order. The direction is read from
		// sort_direction but held as sort_method, and it is written back under sort_direction in
		// both forms.
		String sort_method 		= TextUtils.getRequestParam(request, "sort_direction", "DESC");
		// A missing search_key becomes an empty string before trim, so trim never sees null;
		// search_term goes through the GBK-aware reader with an empty default.
		String search_key		= TextUtils.blankToEmpty(request.getParameter("search_key")).trim();
		String search_term		= TextUtils.getRequestParamGbk(request, "search_term", "");
		int page			= 1;
		int PageItem 		= 1;
		// block is the number of page links shown per pager group; page holds the total page
		// count, while the current page is pageItem.
		int block 			= 10;
		// pagenumber defaults to 1 and itemperpage to 15. itemperpage is a divisor below, so 0
		// raises ArithmeticException, which reaches the outer catch.
		int pageItem		= TextUtils.getIntParam(request, "pagenumber", 1);
		int itemperpage 	= TextUtils.getIntParam(request, "itemperpage", 15);

		// Uses the same client, search key and search term as the listKnowledge call below, so the
		// page count matches the rows actually listed.
		long Countitem = kmDoc.countKnowledge("", -1, ClientID.intValue(), search_key, search_term, -1, "");

		// Total pages, rounded up, with at least one page so an empty trash still shows page 1.
		// With 15 per page: 0 items gives 1, 30 gives 2, and 31 gives 31/15+1 = 3.
		if (Countitem % itemperpage == 0) {
			int page_tmp = (int) Countitem / itemperpage;
			page = (page_tmp == 0) ? 1 : page_tmp;
		}
		else {
			page = (int) (Countitem / itemperpage) + 1;
		}
		long block_tmp=0;
		// Number of ten-page blocks, also rounded up: 20 pages gives 2 blocks and 23 pages gives
		// 3. Lastblock is the block that holds the final page.
		if (page % block == 0) block_tmp = page / block ;
		else block_tmp = page / block + 1;
		long Lastblock = block_tmp;


		// Block of the requested page: pagenumber 13 gives 12/10+1 = 2, and pagenumber 10 gives 1.
		int currentblock = (pageItem - 1) / block + 1;
		// Keeps the listing request in range: asking for page 9 when only 3 exist lists page 3,
		// and the pager and forms below print the clamped value.
		if (pageItem > page) pageItem = page;
		// Fetches only the rows of page pageItem, itemperpage at a time, ordered by sort_key and
		// sort_method; each element is cast to KmKldgObj below.
		List folder = kmDoc.listKnowledge(new ArrayList(), -1, ClientID.intValue(), search_key, search_term, sort_key, sort_method,  -1, "", pageItem, itemperpage);

		out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
// The scripts share one rule: a selected item is a checked input named number[] inside
// form_submit. The restore and remove functions refuse when nothing is checked, ask for
// confirmation, join the checked values with commas into item_list and set ret_action before
// submitting form_result. movePage and sortBy instead fill form_list and post back here.
out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function movePage(page) {\r\n        document.form_list.pagenumber.value = page;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function sortBy(sortKey, sortMethod) {\r\n        document.form_list.sort_key.value = sortKey;\r\n        document.form_list.sort_direction.value = sortMethod;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n");
out.write("        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreKldg() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n");
out.write("      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreKldg() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeKldg() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n\r\n");
// emptyTrash sets only ret_action to "emptyTrash" and sends no item list.
out.write("    function emptyTrash() {\r\n      if (!confirm(\"确定删除垃圾箱里所有项目?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
// The included output is written into this page's stream at this point, so the user box appears
// before the layout table.
JspRuntimeLibrary.include(request,response,"/user_box.jsp",out,true);
out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
// Builds side_menu.jsp?status=4&ctn_id=0. The indexOf test picks '?' because the literal path has
// no query, and each name and value is URL-encoded with the request's character encoding.
JspRuntimeLibrary.include(request,response,"side_menu.jsp"+("side_menu.jsp".indexOf('?')>0? '&': '?')+JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" +JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ "&" +JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" +JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()),out,true);
out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restoreKldg()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                     <!-- <td width=72 class=\"t1\" ><a href=\"javascript:autoRestoreKldg()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
out.write("                      <td width=78 class=\"t1\" ><a href=\"javascript:removeKldg()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=* class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=* >&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=41 align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=245 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
out.print("title");
out.write("','");
// The header link always requests the opposite of the current direction, so clicking the same
// column again flips the order.
out.print( sort_method.equals("DESC") ? "ASC" : "DESC" );
out.write("')\"><span class=\"t3\">知识标题</span></a>\r\n                        ");
 // The marker appears only under the column currently sorted, with a different mark for each
 // direction.
 if ( sort_key.equals( "title" ) ) { 
out.write("\r\n                            ");
out.print( sort_method.equals("DESC") ? "″" : "°" );
out.write("\r\n                        ");
}
out.write("\r\n                      </td>\r\n                      <td width=80 align=center class=\"t3\">登记者</td>\r\n                      <td width=125 align=center class=\"t3\">文件夹</td>\r\n                      <td width=106 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
out.print("removed");
out.write("','");
out.print( sort_method.equals("DESC") ? "ASC" : "DESC" );
out.write("')\"><span class=\"t3\">删除日期</span></a>\r\n                        ");
 if ( sort_key.equals( "removed" ) ) { 
out.write("\r\n                            ");
out.print( sort_method.equals("DESC") ? "倒排" : "顺排" );
out.write("\r\n                        ");
}
out.write("\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
{
KmKldgObj o = null;
// With no rows, only this message row is written, and the loop below runs zero times.
if (folder.size() < 1) {
out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无知识.\r\n                      </td>\r\n                    </tr>\r\n");
}
for ( int i=0; i<folder.size() ; i++) {
o = (KmKldgObj) folder.get(i);
// Looked up for each row, this status decides below whether the folder name is shown normally or
// in red as a deleted container.
int CTNItem = kmDoc.getContainerStatus(o.getCtnId());
out.write("\r\n                    <tr>\r\n                      <td width=41 align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
// The item id is the checkbox value that getSelectedList joins into item_list.
out.print(o.getKlId());
out.write("\">\r\n                      </td>\r\n                      ");
// The title is decoded according to the row's cipher type. The full decoded title goes into the
// tooltip, and a copy shortened with a limit of 39 goes into the cell.
String title = kmDoc.decodeTitle(o.getTitle(), o.getCipherType());
out.write("\r\n                      <td width=245><span title=\"");
out.print( TextUtils.escapeDoubleQuotes(title) );
out.write('"');
out.write('>');
out.print( TextUtils.truncateBytesWithMark(title, 39, true) );
out.write("</span></td>\r\n                      <td width=80 align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
// The creator id is passed to show_user_function, while the name shown comes from
// SystemLookup.getUser for the same id.
out.print(o.getCreatedby());
out.write("',0) ; return false\" >");
out.print( SystemLookup.getUser(o.getCreatedby()).getName() );
out.write("</a></td>\r\n                      <td width=125 align=center>\r\n                        ");
// A status above zero counts as a live folder; zero or below prints the name in red with a
// "Deleted container : " tooltip prefix. Both branches look the name up twice, once for the
// escaped tooltip and once for the text shortened with a limit of 25.
if (CTNItem > 0) {
out.write("\r\n                        <span title=\"");
out.print( TextUtils.escapeDoubleQuotes(kmDoc.getContainerName(o.getCtnId().intValue())) );
out.write("\" ");
out.write('>');
out.print( TextUtils.truncateBytesWithMark(kmDoc.getContainerName(o.getCtnId().intValue()), 25, true) );
out.write("</span>\r\n                        ");
} else {
out.write("\r\n                        <span title=\"Deleted container : ");
out.print( TextUtils.escapeDoubleQuotes(kmDoc.getContainerName(o.getCtnId().intValue())) );
out.write("\" ><font color=\"red\">");
out.print( TextUtils.truncateBytesWithMark(kmDoc.getContainerName(o.getCtnId().intValue()), 25, true) );
out.write("</font></span>\r\n                        ");
}
out.write("\r\n                      </td>\r\n                      <td width=106 align=center>");
// Keeps only the first 16 characters of the removal time's string form.
out.print( o.getRemoved().toString().substring(0, 16) );
out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n\r\n");
}
}
out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");
// i is reused as the loop counter for the page number links.
int i = 0;
// On page 1 the first and previous buttons are plain images. Otherwise first goes to page 1, and
// previous jumps to the last page of the prior block (block 3 goes to page 20), unless the page is
// already in block 1.
if (pageItem == 1) out.print("<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
else {	out.print("<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");
	if (currentblock == 1) out.print("<img src=../../images/button/t_prev.gif border=0></td>");
	else out.print("<a href='javascript:movePage("+(currentblock-1)*block+")'><img src=../../images/button/t_prev.gif border=0></a></td>");
}
out.print("<td align=center>&nbsp;&nbsp;");
// In the final block the loop still spans ten slots, and numbers past the last page are printed
// greyed and unlinked. With 23 pages, block 3 shows 21 to 23 as links or the current page, and 24
// to 30 grey.
if (currentblock == Lastblock) {
for(i = (currentblock-1)*block+1; i <currentblock*block+1;i++){
if( i <= page ){
// The current page is shown in red without a link; every other number calls movePage.
if ( i == pageItem ) out.print("<font color=red>["+i+"]</font>");
else out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a>");
}else{
out.print("<font color='#dddddd'>["+i+"]</font>");
}
}
}
else{
// Any earlier block is full, so all ten numbers exist: block 2 prints 11 through 20.
for(i = (currentblock-1)*block+1; i <currentblock*block+1;i++){
if ( i == pageItem ) out.print("<font color=red>["+i+"]</font> ");
else out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a> ");
}
}
out.print("&nbsp;&nbsp;</td><td>");
// On the last page the next and last buttons are plain images. Otherwise next jumps to the first
// page of the following block (block 2 goes to page 21), except in the final block, and last
// always links to page.
if ( pageItem == page ) out.print("<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
else{
if (currentblock == Lastblock) out.print("<img src=../../images/button/t_next.gif border=0></td><td>");
else out.print("<a href='javascript:movePage("+(currentblock*block+1)+")'><img src=../../images/button/t_next.gif border=0></a></td><td>");
out.print("<a href='javascript:movePage("+page+")'><img src=../../images/button/t_last.gif border=0></a></td>");
}
// form_list has an empty action, so it posts back to this page and reloads the list with the
// values movePage or sortBy changed.
out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=\"\">\r\n<input type=hidden name=pagenumber value=\"");
out.print( pageItem );
out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
out.print( itemperpage );
out.write("\">\r\n<input type=hidden name=search_key value=\"");
// Request-derived text is escaped before it goes into attribute values; the numeric fields are
// printed as they are.
out.print( escapeHtml(search_key) );
out.write("\">\r\n<input type=hidden name=search_term value=\"");
out.print( escapeHtml(search_term) );
out.write("\">\r\n<input type=hidden name=sort_key value=\"");
out.print( escapeHtml(sort_key) );
out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
out.print( escapeHtml(sort_method) );
// form_result posts to trash_kldg_result.jsp. It repeats the paging, search and sort values, and
// its ret_action and item_list are filled by the scripts.
out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_kldg_result.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
out.print( pageItem );
out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
out.print( itemperpage );
out.write("\">\r\n<input type=hidden name=search_key value=\"");
out.print( escapeHtml(search_key) );
out.write("\">\r\n<input type=hidden name=search_term value=\"");
out.print( escapeHtml(search_term) );
out.write("\">\r\n<input type=hidden name=sort_key value=\"");
out.print( escapeHtml(sort_key) );
out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
out.print( escapeHtml(sort_method) );
out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
} catch (Throwable e) {
throw e;
}
		} catch (Throwable t) {
			// SkipPageException ends the page silently. For any other throwable the buffered
			// output is discarded when possible, then the page context handles the exception.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						// An IOException while clearing is ignored, so the original throwable
						// still reaches handlePageException.
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every exit, including the early return after the user id check, so the page
			// context is always released.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
