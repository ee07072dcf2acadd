/*
 * Renders an order trash page for a signed-in user. It checks the session, then counts and fetches
 * one page of trashed orders through SalesDataAccess using the search, sort and paging request
 * parameters. It writes an HTML table with a checkbox per order and a pager that groups page links
 * in blocks of ten. Two hidden forms carry the same paging, search and sort state: form_list posts
 * back to this page when the pager or a column header is clicked, and form_result posts the chosen
 * action and a comma-separated list of order ids to trash_order_result.jsp. Errors from any step
 * go to the page context's exception handling.
 */
package jsp.mrpt_005fadmin.mgr;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class trash_005forder_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; nothing in this class assigns it, so that method yields null here.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looks up the EL expression factory through the JspApplicationContext of this servlet's
    // context; it calls getServletConfig, so it can only run after the container has initialised
    // the servlet.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The annotation processor is read from a servlet-context attribute keyed by its class name;
    // when no such attribute is set the field is null.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes request values before they are written into HTML attributes
  private static String escapeHtml(String value) {
    // Null passes straight through, so callers get null back rather than an empty string; escaping
    // the five characters keeps a value such as a"b from closing a value="..." attribute early,
    // giving a&quot;b instead.
    if (value == null) return null;
    // Sized to the input length only as a starting capacity; each replaced character grows the
    // text, e.g. "<" becomes the four characters "&lt;".
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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

  /**
   * Handles each request in a fixed order: session checks, parameter parsing, a count query to
   * size the pager, a list query for the current page, then the HTML output; any Throwable from
   * these steps ends up in the outer catch.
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
    PageContext _jspx_page_context = null;


    try {
      // The charset is set before the page context and writer are obtained, so the writer encodes
      // the Chinese text as gb2312, matching the meta tag written later.
      response.setContentType("text/html;charset=gb2312");
      // Arguments ask for no error page, a session, an 8192-character buffer and auto-flush; the
      // buffer is what lets the outer catch discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\r');
      out.write('\n');
 
    // Stops the request when no user id is found; the CRLF written just above is then the only
    // output, and the finally block still releases the page context.
    if(SessionHelper.requireUserId(request, response)==null) return;
    // The returned client id is passed as the first argument to both order queries below, so the
    // count and the listed rows are scoped to the same value.
    Integer user_roleId = SessionHelper.requireClientId(request, response);

// get operation data service bean

    SalesDataAccess synjdbc_oper = com.taltelin.mrpt.cache2.ServiceFactory.createOrderService();
    com.taltelin.modules.access.ServiceFactory.createCacheStore();


    try{
	// parse request parameters
	String sort_key = TextUtils.getRequestParam(request, "sort_key", "updated");
	String sort_direction = TextUtils.getRequestParam(request, "sort_direction", "DESC");
	// Trimmed here, unlike the other parameters, so surrounding spaces are not part of the key
	// passed to both queries.
	String search_key = TextUtils.blankToEmpty(request.getParameter("search_key")).trim();
	
	// Read through the GBK-aware helper, unlike the other text parameters, with an empty string as
	// default.
	String search_term = TextUtils.getRequestParamGbk(request, "search_term", "");

	// Page numbers are 1-based and itemperpage defaults to 15 rows; both travel back in the hidden
	// forms so the pager and the actions keep the same page size.
	int curpage = TextUtils.getIntParam(request, "pagenumber", 1);
	int cursize = TextUtils.getIntParam(request, "itemperpage", 15);
	// totpage receives the order count, not a page count; totct becomes the number of pages
	// derived from it.
	long totpage = 1;	
	int totct = 1;

	// ispage is the number of page links per pager block; tblknum below counts such blocks.
	int ispage = 10;
	long tblock =1;
	long tblknum = 1;

// calculate total pages

    	totpage = synjdbc_oper.countOrders(user_roleId, -1, -1, -1, -1, search_key, search_term, -1);

    	// Ceiling division of the order count by the page size: 30 orders at 15 per page give 2
    	// pages, 31 give 3, and 0 orders still give 1 page so the pager always has a page to show.
    	if((totpage % cursize) == 0) {
		totct = (int)totpage / cursize;
		if(totct==0) totct=1;
	}else {
		totct = (int)(totpage / cursize) + 1;
	}


// calculate total blocks	
    	if((totct % ispage) == 0) {
		// Same ceiling division for blocks of ten page links: 23 pages give 3 blocks, 20 pages
		// give 2.
		tblknum = (int)totct / ispage;
	}else {
		tblknum = (int)(totct / ispage) + 1;
	}



	// Block that holds the requested page, e.g. page 13 falls in block 2 (pages 11 to 20); it uses
	// the page number as requested, before the clamp on the next line.
	int pageblock = (curpage-1)/ispage+1;
	// Clamps a too-large page to the last page, e.g. pagenumber 9 with 3 pages makes the list
	// query ask for page 3.
	if(curpage>totct) curpage = totct;

// get order object list

	List folder_col = synjdbc_oper.listOrders(user_roleId.intValue(), -1, -1, -1, -1, 
				search_key, search_term, sort_key, sort_direction, -1,
				curpage, cursize);
			     
	 
	

      // The head links the stylesheet and three scripts under the request's context path, then
      // defines the script functions that the page's links call.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // movePage and sortBy change hidden fields of form_list and resubmit it; the check functions
      // act only on checkboxes named number[] inside form_submit.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function movePage(page) {\r\n        document.form_list.pagenumber.value = page;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function sortBy(sortKey, sortMethod) {\r\n        document.form_list.sort_key.value = sortKey;\r\n        document.form_list.sort_direction.value = sortMethod;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n");
      // getSelectedList joins the checked order ids with commas, e.g. ids 12 and 15 give "12,15",
      // which the action functions put in item_list before posting form_result.
      out.write("        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreOrder() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n");
      // Each action first requires at least one checked box and a confirmation, then sets
      // ret_action to its own name, such as "restore" or "remove", so trash_order_result.jsp can
      // tell the actions apart.
      out.write("      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreOrder() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeOrder() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n");
      // emptyTrash sends only ret_action with no item list; the user box is then included at the
      // top of the body.
      out.write("\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除垃圾箱里所有项目?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // Included with flush set to true, so this page's buffered output is flushed before the
      // included page writes.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The side menu is included with status=4 and ctn_id=0 as query parameters, each name and
      // value URL-encoded with the request's character encoding.
      JspRuntimeLibrary.include(request, response, "mgr_side_menu.jsp" + "?" + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>订单垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restoreOrder()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                     <!-- <td width=72 class=\"t1\" ><a href=\"javascript:autoRestoreOrder()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
      out.write("                      <td width=78 class=\"t1\" ><a href=\"javascript:removeOrder()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=* class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=* >&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=41 align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=245 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("value");
      out.write("','");
      // Each sortable header links to the opposite of the current direction: clicking while DESC
      // asks for ASC, and any other value asks for DESC.
      out.print(sort_direction.equals("DESC")?"ASC":"DESC");
      out.write("')\"><span class=\"t3\">订单编号</span></a>\r\n                        ");
 // The direction marker is printed beside the order-number header only when the list is currently
 // sorted by "value".
 if (sort_key.equals("value")) { 
      out.write("\r\n                            ");
      out.print(sort_direction.equals("DESC")?"″":"°" );
      out.write("\r\n                        ");
 } 
      out.write("\r\n                      </td>\r\n                      <td width=80 align=center class=\"t3\">创建人</td>\r\n                      <td width=125 align=center class=\"t3\">&nbsp;</td>\r\n                      <td width=106 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("created");
      out.write("','");
      out.print(sort_direction.equals("DESC")?"ASC":"DESC");
      out.write("')\"><span class=\"t3\">删除日期</span></a>\r\n                        ");
 // Prints a descending or ascending label beside the date header when sort_key is "removed".
 if (sort_key.equals("removed")) { 
      out.write("\r\n                            ");
      out.print(sort_direction.equals("DESC")?"倒排" : "顺排");
      out.write("\r\n                        ");
 } 
      out.write("\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
	
	        // An empty page shows a single "no orders in the trash" row; the loop below then
	        // writes nothing, so form_submit has no checkboxes.
	        if(folder_col.size() < 1) {  
		
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无订单.\r\n                      </td>\r\n                    </tr>\r\n");
	}


// display order list

	OrderObj tmp_obj = null;
        // Writes one table row plus a separator row per order; each checkbox value is the order id
        // that getSelectedList later collects.
        for(int ii=0; ii<folder_col.size(); ii++){

		tmp_obj = (OrderObj)folder_col.get(ii);
		 



      out.write("\r\n                    <tr>\r\n                      <td width=41 align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(tmp_obj.getOrderId());
      out.write("\">\r\n                      </td>\r\n                      ");
 String documentno = tmp_obj.getDocumentno(); 
      out.write("\r\n                      <td width=245><span title=\"");
      // The full document number goes into the title tooltip with double quotes escaped, while the
      // cell text is shortened by truncateBytesWithMark with a limit of 39.
      out.print(TextUtils.escapeDoubleQuotes(documentno));
      out.write('"');
      out.write('>');
      out.print(  TextUtils.truncateBytesWithMark(documentno, 39, true));
      out.write("</span></td>\r\n                      <td width=80 align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
      // The creator id is passed to show_user_function, loaded from user_function_box.js, and the
      // visible link text is the name SystemLookup.getUser returns for the same id.
      out.print(tmp_obj.getCreatedby());
      out.write("',0) ; return false\" >");
      out.print(SystemLookup.getUser(tmp_obj.getCreatedby()).getName());
      out.write("</a></td>\r\n                      <td width=125 align=center>\r\n                        &nbsp;\r\n                      </td>\r\n                      <td width=106 align=center>");
      // Keeps the first 16 characters of the update time's text, so that text must be at least 16
      // characters long; for a java.sql.Timestamp this is the date plus hours and minutes.
      out.print(tmp_obj.getUpdated().toString().substring(0,16));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n\r\n");
	}  // for
 

      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");

                    // First and previous are plain images on page 1; otherwise "first" links to
                    // page 1 and "previous" jumps to the last page of the previous block.
                    if (curpage == 1) {
                        out.print("<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
                    } else {
                        out.print("<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");
                        if (pageblock == 1) {
                            out.print("<img src=../../images/button/t_prev.gif border=0></td>");
                        } else {
                            // For block 3 this links to page (3-1)*10 = 20, the last page of block
                            // 2.
                            out.print("<a href='javascript:movePage(" + (pageblock - 1) * ispage + ")'><img src=../../images/button/t_prev.gif border=0></a></td>");
                        }
                    }

                    out.print("<td align=center>&nbsp;&nbsp;");

                    // In the last block the ten slots can run past the page count, so slots above
                    // totct are printed grey without links: with 23 pages, block 3 shows 21 to 23
                    // as links and 24 to 30 greyed.
                    if (pageblock == tblknum) {
                        for (int jj = (pageblock - 1) * ispage + 1; jj < (pageblock) * ispage + 1; jj++) {
                            if (jj <= totct) {
                                // The current page is shown in red and is not a link.
                                if (jj == curpage) {
                                    out.print("<font color=red>["+jj+"]</font>");
                                } else {
                                    out.print("<a href='javascript:movePage("+jj+")'>["+jj+"]</a>");
                                }
                            } else {
                                out.print("<font color='#dddddd'>["+jj+"]</font>");
                            }
                        }
                    } else {
                        // Every block before the last has ten real pages, so each slot is printed
                        // either as a link or as the current page.
                        for (int jj = (pageblock - 1) * ispage + 1; jj < (pageblock) * ispage + 1; jj++) {
                            if (jj == curpage) {
                                out.print("<font color=red>["+jj+"]</font> ");
                            } else {
                                out.print("<a href='javascript:movePage("+jj+")'>["+jj+"]</a> ");
                            }
                        }
                    }

                    out.print("&nbsp;&nbsp;</td><td>");
		
                    // On the last page, next and last are plain images; otherwise "next" goes to
                    // the first page of the following block, and "last" links to page totct.
                    if (curpage == totct) {
                        out.print("<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
                    } else {
                        if (pageblock == tblknum) {
                            out.print("<img src=../../images/button/t_next.gif border=0></td><td>");
                        } else {
                            // For block 1 this links to page 1*10+1 = 11.
                            out.print("<a href='javascript:movePage(" + (pageblock * ispage + 1) + ")'><img src=../../images/button/t_next.gif border=0></a></td><td>");
                        }
                        out.print("<a href='javascript:movePage(" + totct + ")'><img src=../../images/button/t_last.gif border=0></a></td>");
                    }
                      // form_list has an empty action, so movePage and sortBy post back to this
                      // same page with the updated fields.
                      out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=\"\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(curpage);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(cursize);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      // Request-derived text is escaped before going into value="..." attributes; curpage and
      // cursize are ints and are printed as they are.
      out.print(escapeHtml(search_key));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeHtml(search_term));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeHtml(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeHtml(sort_direction));
      // form_result repeats the same state, so trash_order_result.jsp receives the current page,
      // page size, search and sort alongside the action.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_order_result.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(curpage);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(cursize);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(escapeHtml(search_key));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeHtml(search_term));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeHtml(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeHtml(sort_direction));
      // ret_action and item_list start empty and are filled by the script functions just before
      // submit.
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");

    }catch(Throwable th_oop){
	// Rethrows unchanged, so this catch adds no handling of its own.
	throw th_oop;
    }


    

  } catch (Throwable t) {
    // SkipPageException is left alone because it only signals that the rest of the page should be
    // skipped; other errors clear any buffered output and go to handlePageException.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      // Clearing only has an effect while output is still buffered; an IOException from
      // clearBuffer is ignored so the original error is still handled.
      if (out != null && out.getBufferSize() != 0)
        try { out.clearBuffer(); } catch (java.io.IOException e) {}
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including the early return after the session check, so the page context
    // is always released back to the factory.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
