/*
 * Renders the recharge card list page and applies two actions taken from the request before
 * listing: creating a batch of cards and deleting selected cards. _jspService checks the session
 * user, runs any requested create or delete through one MsgDao, counts matching cards, works out
 * page and navigation-group numbers, then writes the table rows, the pager and the forms. The
 * browser script written into the head drives every later request: paging, sorting and search
 * resubmit form_list, and the delete action fills form_result. Both hidden forms echo the current
 * page, page size, search and sort values, so every follow-up request keeps that state.
 */
package jsp.system.site_005fmgr;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.msg.MsgQuotaCardObj;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet page class; the container calls _jspInit once, then _jspService per request, then
 * _jspDestroy.
 */
public final class card_005flist_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out the per-request PageContext and takes it back in the finally
   * block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; this class never assigns it, so it stays null.
   */
  private static List _jspx_dependants;

  /**
   * Filled in by _jspInit from the JSP application context of this servlet's context.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Read from a servlet context attribute keyed by the AnnotationProcessor class name, so it is
   * null when no such attribute is set.
   */
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependency list, which is null here.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Both lookups need getServletConfig(), so this must run after the servlet is configured, as
   * init does before any request.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is opened in _jspInit, so there is nothing to release.
   */
  public void _jspDestroy() {
  }

  // Escapes a value for use inside a double-quoted HTML attribute.
  private static String escapeAttr(String value) {
    // Null passes straight through instead of becoming an empty string.
    if (value == null) {
      return null;
    }
    // Starts at the input length; each replaced character adds extra chars, and the builder grows
    // as needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Each of the five markup characters becomes an entity and all others are copied. For
      // example, a"b<c becomes a&quot;b&lt;c, which can sit inside value="..." without ending the
      // attribute.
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
   * Handles one request: checks access, applies create or delete, queries one page of cards and
   * writes the whole HTML document.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type has to be set before the page context creates its writer, so the output
      // is encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: this servlet, request, response, no error page URL, a session is required, an
      // 8192-char buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer, which the catch block uses to clear buffered output.
      _jspx_out = out;
      out.write('\r');
      out.write('\n');

	// A null user id ends the request with no page output; the return still passes through
	// finally, which releases the page context.
	Integer user_id = SessionHelper.requireUserId(request, response);
	if (user_id == null) {
	    return;
	}
	SessionHelper.requireClientId(request, response);
	SessionHelper.getCurrentAccSchemaId(request, response);
	// One DAO serves the create and delete actions and both listing queries below.
	MsgDao msgdao = MsgDaoFactory.createDao();
	AttachTypeFactory.createAttachTypeDao();
	com.taltelin.modules.access.ServiceFactory.createCacheStore();
	new AccschemaCache();
	
	// Runs only when op is createCard, which the frm_create form sends. money and numbr default to
	// 10, the same values the form shows. This runs before the count query, so the new cards
	// already appear in this response's list.
	if (TextUtils.getRequestParam(request, "op", "").equals("createCard")) {
	    	int money = TextUtils.getIntParam(request, "money", 10);
	    	int numbr = TextUtils.getIntParam(request, "numbr", 10);
	   	msgdao.addTypedRecord(money, numbr, user_id);
	}
	// form_result sends delete through do_delete. item_list holds the checked card ids joined by
	// commas, for example "12,15", and the DAO call is made only when that string is not empty.
	if (TextUtils.getRequestParam(request, "ret_action", "").equals("delete")) {
	    String item_list = TextUtils.getRequestParam(request, "item_list", "");
	    if (item_list.length() > 0) {
		msgdao.removeByName(item_list);
	    }
	}

	// Sort settings default to status ascending. They go to the query and are echoed into both
	// hidden forms, so sortBy and paging keep them.
	String sort_key = TextUtils.getRequestParam(request, "sort_key", "status");
	String sort_direction = TextUtils.getRequestParam(request, "sort_direction", "ASC");

	// search_key is read raw, with null turned to empty text and outer spaces trimmed. search_term
	// goes through the Gbk reader of TextUtils.
	String searchKey = TextUtils.blankToEmpty(request.getParameter("search_key")).trim();
	String searchTerm = TextUtils.getRequestParamGbk(request, "search_term", "");
	// Page number defaults to 1 and page size to 15. Both come back through the hidden forms on
	// the next request.
	int pagenumber = TextUtils.getIntParam(request, "pagenumber", 1);
	int itemperpage = TextUtils.getIntParam(request, "itemperpage", 15);
	int pagecount = 1;
	int group_size = 10;          // pages listed per navigation group
	int group = 1;
	// Starts at 1 and is replaced by the count query.
	long total_entry = 1;


    try {

	// The same search key, search term and -1 are passed to the page query below. The result is
	// used as the total number of matching cards for the page arithmetic.
	total_entry = msgdao.addSimpleMessage(searchKey, searchTerm, -1);

	// Ceiling division: with 15 per page, 30 entries give 2 pages and 31 give 3. Zero entries give
	// 0, which is raised to 1 so the pager always has a page.
	if (total_entry % itemperpage == 0) {
	    pagecount = (int) total_entry / itemperpage;
	    pagecount = (pagecount == 0)? 1 : pagecount;
	} else
	    pagecount = (int)(total_entry / itemperpage) + 1;

	// Navigation groups of group_size pages, rounded up: 20 pages give 2 groups and 23 pages give
	// 3.
	long total_group = (pagecount % group_size == 0)? pagecount / group_size : pagecount / group_size + 1;

    	// Only an out-of-range high page is lowered. For example, page 9 with 3 pages becomes page
    	// 3.
    	pagenumber = (pagenumber > pagecount)? pagecount : pagenumber;

	// Groups are numbered from 1: pages 1 to 10 are group 1, page 11 is group 2 and page 23 is
	// group 3.
	group = (pagenumber - 1) / group_size + 1;

	// Fetches only the rows for the current page, ordered by the sort key and direction, with the
	// same filter as the count.
	List msgList = msgdao.queryMessagesNoFilter(searchKey, searchTerm, sort_key, sort_direction, -1, pagenumber, itemperpage);

	
      // The head's script targets three forms by name. search copies frm_search into form_list and
      // resets it to page 1. movePage and sortBy resubmit form_list. The delete and restore
      // helpers collect checked number[] boxes into form_result.item_list and set ret_action.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n");
      // Inserts the script text returned by WebScriptHelper at this point in the head.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.write("\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function do_pop() {\r\n        //alert(document.frm_search.search_key.value);\r\n        if(document.frm_search.search_key.value==\"vuri\"){\r\n            return;\r\n        }else if (document.frm_search.search_key.value==\"user_id\"){\r\n            //popup_user();\r\n            //search();\r\n            return;\r\n        }else if (document.frm_search.search_key.value==\"vtime\"){\r\n            popup_date();\r\n            search();\r\n            return;\r\n        }\r\n        return; \r\n    }\r\n    \r\n    function popup_user() {\n        var info = new Object ();\n        info[0] = document.frm_search.search_term;\n        info[1] = document.frm_search.search_term_name;\n\tvar winopts = \"dialogHeight:350px; dialogWidth:295px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=0\", info , winopts);\n   }\r\n   \r\n \r\n    function popup_date() {\r\n        var info = new Object ();\r\n        info[0] = document.frm_search.search_term;;\r\n                \r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7\", info , winopts);\r\n\t\r\n        return ;\r\n    }\r\n   \r\n   function search() {\r\n        if (isNull(document.frm_search.search_term.value)) {\r\n            alert(\"\u8bf7\u8f93\u5165\u641c\u7d22\u6761\u4ef6\u3002\");\r\n            document.frm_search.search_term.focus();\r\n            return;\r\n        }\r\n        document.form_list.action=\"card_list.jsp\";\r\n        document.form_list.pagenumber.value = 1;\r\n        document.form_list.search_key.value = document.frm_search.search_key.value;\r\n        document.form_list.search_term.value = document.frm_search.search_term.value;\r\n        document.form_list.submit();\r\n    }\r\n    \r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    \r\n    function movePage(page) {\r\n        document.form_list.pagenumber.value = page;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function sortBy(sortKey, sortMethod) {\r\n");
      out.write("        document.form_list.sort_key.value = sortKey;\r\n        document.form_list.sort_direction.value = sortMethod;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n");
      out.write("        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }   \r\n    \r\n    function do_delete() {\r\n      if (check_selected() < 1) {\r\n        alert(\"\u6240\u9009\u5361\u4e0d\u5b58\u5728.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"\u786e\u5b9a\u5220\u9664\u6240\u9009\u5361?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"delete\";\r\n      document.form_result.submit();\r\n    }\r\n    \r\n    function autoRestoreSysLog() {\r\n      if (check_selected() < 1) {\r\n        alert(\"\u6240\u9009\u5361\u4e0d\u5b58\u5728.\");\r\n");
      out.write("        return;\r\n      }\r\n\r\n      if (!confirm(\"\u786e\u5b9a\u6062\u590d\u6240\u9009\u5361?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreSysLog() {\r\n      if (check_selected() < 1) {\r\n        alert(\"\u6240\u9009\u5361\u4e0d\u5b58\u5728.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"\u786e\u5b9a\u6062\u590d\u6240\u9009\u5361?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeSysLog() {\r\n      if (check_selected() < 1) {\r\n        alert(\"\u6240\u9009\u5361\u4e0d\u5b58\u5728.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"\u786e\u5b9a\u5220\u9664\u6240\u9009\u5361?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n");
      out.write("\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n\r\n    function emptyTrash() {\r\n      if (!confirm(\"\u786e\u5b9a\u5220\u9664\u5783\u573e\u7bb1\u91cc\u6240\u6709\u5361?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      // The helper's text is written inside the body tag, before its closing bracket.
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write('>');
      out.write('\r');
      out.write('\n');
      // Includes user_box.jsp with flush on, so the output written so far is flushed and the
      // included page's output lands in order.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=840 height=100%>\r\n<tr>\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=10 height=1 border=0></td>\r\n    <td width=840 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=800 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=800>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=800>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>\u5145\u503c\u5361</b></td>\r\n                <td width=659 class=\"t1\"><img src=../../images/cop_title_end-1.gif></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=5 border=0></td>\r\n              </tr>\r\n             \r\n             \r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=800 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=800 bgcolor=\"9D9FA2\" >\r\n");
      out.write("                    <tr>\r\n                      <td width=30 align=center class=\"t3\" height=22>\u9009\u62e9</td>                     \r\n                      <td width=150 align=center class=\"t3\">\u5361\u53f7</td>\r\n                      <td width=120 align=center class=\"t3\">\u91d1\u989d</td> \r\n                      <td width=70 align=center class=\"t3\">\u5bc6\u7801</td>                                          \r\n                      <td width=70 align=center class=\"t3\">\u72b6\u6001</td>\r\n                      <td width=80 align=center class=\"t3\">\u521b\u5efa\u4eba</td> \r\n                      <td width=160 align=center class=\"t3\">\u521b\u5efa\u65f6\u95f4</td> \r\n                      <td width=80 align=center class=\"t3\">\u5145\u503c\u4eba</td>                      \r\n                      <td width=160 align=center class=\"t3\">\u5145\u503c\u65f6\u95f4</td>  \r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n");
      // form_submit is opened here and wraps every row, so the checkbox helpers find the number[]
      // inputs in form_submit.elements.
      out.write("              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"800\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");

	// An empty result still produces a placeholder row. The loop below then adds no rows.
	if (msgList.size() < 1) {

	    out.write("\r\n                    <tr>\r\n                      <td colspan=6 align=center>\r\n                     \u65e0\u5145\u503c\u5361.\r\n                      </td>\r\n                    </tr>\r\n");

	}

	MsgQuotaCardObj Obj;

	for (int i = 0; i < msgList.size(); i++) {
            	Obj = (MsgQuotaCardObj) msgList.get(i);

		// The checkbox value is the card id, which getSelectedList joins into item_list for
		// deletion.
		out.write("\r\n                    <tr>\r\n                      <td width=20 align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
		out.print(Obj.getCardId());
		out.write("\">\r\n                      </td>                     \r\n                      <td width=100 align=center>&nbsp;");		
		out.print(Obj.getCardNum());
		out.write("</td>\r\n                      <td width=100 align=center>&nbsp;");
		out.print(Obj.getMoney());
		out.write("元</td> \r\n                      <td width=60 align=center>&nbsp;");
		out.print(Obj.getCardPass());
		out.write("</td>                      \r\n                      ");

            	// Creator and charger names stay empty when the card has no user id for them.
            	String creator="";
            	String addedby="";
            	String status="有效";
            	
		// Status code 1 and code 2 each get their own label; any other code keeps the default
		// label set just above.
		if(Obj.getStatus().intValue()==1) 
			status = "已充";
                else if(Obj.getStatus().intValue()==2)
                        status = "锁定";
            	
                // Names are resolved through SystemLookup for each row, so a page of 15 cards can
                // make up to 30 user lookups. A null name for the charger is shown as empty text.
                if(Obj.getCreateby()!=null)
		    creator = SystemLookup.getUser(Obj.getCreateby()).getName();
                if (Obj.getAddedby()!=null) {
		    addedby = SystemLookup.getUser(Obj.getAddedby()).getName();
		    addedby = addedby==null?"":addedby;
		}
                
		out.write("                     \r\n                      <td width=50 align=center>");
		out.print(status);
		out.write("</td>\r\n                      <td width=60 align=center>");
		out.print(creator);
		out.write("</td>\r\n                      <td width=160 align=center >");
		// Both timestamps are formatted by TextUtils.timestampToMinute.
		out.print(TextUtils.timestampToMinute(Obj.getCreated()));
		out.write("\r\n                      <td width=80 align=center>");
                out.print(addedby); 
		out.write("</a></td>\r\n                      <td width=160 align=center >");
		out.print(TextUtils.timestampToMinute(Obj.getAdded()));
		out.write("</td>                       \r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=9 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=800 height=1 border=0></td>\r\n                    </tr>\r\n\r\n");
    	} 



      // Closes form_submit and starts the pager cell.
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");

	    // On page 1 the first and previous icons are plain images. Otherwise first links to page
	    // 1, and previous jumps to the last page of the earlier group, for example movePage(20)
	    // from group 3. In group 1 the previous icon stays plain.
	    if (pagenumber == 1) 
		out.print("<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
	    else {
		out.print("<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");
		if (group == 1) {
		    out.print("<img src=../../images/button/t_prev.gif border=0></td>");
		} else
		    out.print("<a href='javascript:movePage("+ ((group-1)*group_size) +")'><img src=../../images/button/t_prev.gif border=0></a></td>");
	    }
	    // Writes one group of page numbers. The current page is shown in red without a link.
	    out.print("<td align=center>&nbsp;&nbsp;");    
	    // The last group still shows all group_size slots, but slots past pagecount are greyed
	    // out. With 23 pages, group 3 links 21 to 23 and greys 24 to 30.
	    if (group == total_group) {
		for (int k=(group - 1) * group_size + 1; k < group * group_size + 1; k++) {
		    if (k <= pagecount) {
			if (k == pagenumber) {
			    out.print("<font color=red>["+k+"]</font>");
			} else
			    out.print("<a href='javascript:movePage("+k+")'>["+k+"]</a>");
		    } else
			out.print("<font color='#dddddd'>["+k+"]</font>");
		}
	    } else {
		// Every other group is full, so all group_size numbers are links except the current page.
		for (int k = (group - 1) * group_size + 1; k < group * group_size + 1; k++) {
		    if (k == pagenumber)
			out.print("<font color=red>["+k+"]</font> ");
		    else
			out.print("<a href='javascript:movePage("+k+")'>["+k+"]</a> ");
		}
	    }		
	    out.print("&nbsp;&nbsp;</td><td>");
	    // On the last page, next and last are plain. Otherwise next jumps to the first page of the
	    // following group, for example page 11 from group 1, and is plain in the last group. Last
	    // links to pagecount.
	    if (pagenumber == pagecount) 
		out.print("<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
	    else {
		if (group == total_group) 
		    out.print("<img src=../../images/button/t_next.gif border=0></td><td>");	
		else 
		    out.print("<a href='javascript:movePage("+(group * group_size + 1)+")'><img src=../../images/button/t_next.gif border=0></a></td><td>");
		out.print("<a href='javascript:movePage("+pagecount+")'><img src=../../images/button/t_last.gif border=0></a></td>");
	    }


      // frm_create has an empty action, so it submits money, numbr and op=createCard back to this
      // page with the browser's default method.
      out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                      </td>\r\n                    </tr>     \r\n                  </table>\r\n                </td>\r\n              </tr>\r\n               <tr>\r\n          <td align=\"right\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">    \r\n              \r\n              <tr align=right>\r\n              <td width=\"60%\" class=\"t1\">\r\n              <form name=frm_create action=\"\">\r\n              金额:<input type=\"text\" size=5 value=\"10\" name=\"money\">  数量:<input type=\"text\" value=\"10\" size=5 name=\"numbr\"><input type=\"hidden\" name=\"op\" value=\"createCard\" ><a href=\"javascript:document.frm_create.submit()\"><b>生成新卡</b></a>&nbsp;<a href=\"javascript:do_delete()\"><b>删除</b></a>&nbsp;<a href=\"quota_list.jsp\"><b>配额管理</b></a>&nbsp;<a href=\"queue_list.jsp\"><b>待发队列</b></a>\r\n              </form>              \r\n              </td>\r\n                <td width=\"16%\" class=\"t1\">\r\n                <form name=frm_search onSubmit=\"search(); return false;\">\r\n");
      out.write("                  <select name=\"search_key\" onchange=\"javascript:do_pop();\">                      \r\n                      <option value=\"");
      out.print("vuri");
      out.write('"');
      out.write(' ');
      // The option that matches the current search key is marked selected, so the select keeps the
      // chosen key after reload.
      out.print(searchKey.equals("vuri")?"selected":"");
      out.write(">操作</option>\r\n                      <option value=\"");
      out.print("user_id");
      out.write('"');
      out.write(' ');
      out.print(searchKey.equals("user_id")?"selected":"");
      out.write(">用户</option>\r\n                      </select>\r\n                </td>\r\n                <td width=\"29%\">\r\n                  <input type=\"text\" size=20 name=\"search_term\" value=\"");
      // The visible search box is escaped with TextUtils.escapeDoubleQuotes, while the hidden
      // fields below use escapeAttr.
      out.print(TextUtils.escapeDoubleQuotes(searchTerm));
      // form_list carries paging, page size, search and sort state for movePage, sortBy and
      // search.
      out.write("\">\r\n                  <input type=\"hidden\" size=40 name=\"search_term_name\" value=\"\">\r\n                </td>               \r\n                <td width=\"5%\"><input type=image src=\"../../images/button/search_search2.gif\" width=\"43\" height=\"20\" border=0></td>           \r\n              </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=\"card_list.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(pagenumber);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(itemperpage);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(escapeAttr(searchKey));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeAttr(searchTerm));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeAttr(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeAttr(sort_direction));
      // form_result carries the same state plus ret_action and item_list, which the delete branch
      // at the top reads.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"card_list.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(pagenumber);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(itemperpage);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(escapeAttr(searchKey));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeAttr(searchTerm));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeAttr(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeAttr(sort_direction));
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
 } catch (Exception e) {
    // Rethrows so the outer Throwable handler deals with every failure in the same way.
    throw e;
}
    } catch (Throwable t) {
      // SkipPageException is let through silently. Any other error clears the buffered output that
      // has not been sent and passes the error to the page context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always releases the page context, including after the early return for a missing user.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
