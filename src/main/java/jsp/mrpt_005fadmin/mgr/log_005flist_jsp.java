/*
 * Renders a paged, sortable and searchable HTML table of system log records for the session's
 * client and current account schema. _jspService checks for a logged-in user and reads the paging,
 * sort and search parameters. It then counts the matching logs to work out the total pages and the
 * blocks of page links, and fetches only the current page. Each row shows the user, schema name, a
 * classified operation label, the time, the run time and an IP region, followed by the pager and a
 * search form. Two hidden forms carry the same paging, sort and search state: form_list posts back
 * to log_list.jsp, and form_result posts the selected log ids and an action name to
 * trash_syslog_result.jsp.
 */
package jsp.mrpt_005fadmin.mgr;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.group.AttachTypeDao;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.SysLogObj;
import com.taltelin.system.stats.StatisticsCache;

import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;

public final class log_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared, stateless factory that hands out a page context for each request and takes it back in
   * the finally block of _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
      .getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once before any request; both fields are cached here so that no request has to look
    // them up.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads whatever annotation processor the servlet context has stored under that class name; if
    // the attribute is absent, the field is null.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five characters that can break out of HTML text or a quoted attribute, e.g. a<b"c
   * becomes a&lt;b&quot;c. String.valueOf turns a null input into the text "null" rather than
   * throwing.
   */
  private static String escapeHtml(String s) {
    String v = String.valueOf(s);
    // The output is at least as long as the input, so the input length is a lower bound for the
    // initial capacity.
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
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
      // The content type and gb2312 charset are set before the page context is created, so the
      // writer obtained from it encodes the page's Chinese literals with that charset.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is needed, an 8192-character buffer, and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\r');
      out.write('\n');

    // When no user id is returned, rendering stops after the leading line break. Because the
    // return sits inside the try, the finally block still releases the page context.
    if (SessionHelper.requireUserId(request, response) == null) {
        return;
    }

    Integer iClientId = SessionHelper.requireClientId(request, response);
    // The client id and schema id are both passed as ints to the count and list calls, and they
    // scope which logs are shown.
    Integer iAccSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);

    AttachTypeDao usrmgr = AttachTypeFactory.createAttachTypeDao();
    ServiceFactory.createCacheStore();
    AccschemaCache schemaCache = new AccschemaCache();

    // The inner try only rethrows, so every failure below reaches the outer Throwable handler.
    try {
        // Default sort is log_id DESC. These values are echoed into the hidden forms so that
        // paging and searching keep the current sort.
        String sort_key = TextUtils.getRequestParam(request, "sort_key", "log_id");
        String sort_direction = TextUtils.getRequestParam(request, "sort_direction", "DESC");
            // search_key is trimmed and blank-normalised. It picks the search field (vuri, user_id
            // or vtime in the select below) and is compared with equals further down.
            String search_key = TextUtils.blankToEmpty((String)request.getParameter("search_key")).trim();
            // search_term is read through the GBK-aware helper, since the form posts Chinese text
            // in the page's gb2312 charset.
            String search_term = TextUtils.getRequestParamGbk(request, "search_term", "");
        // Page numbers start at 1 and default to 15 rows per page. pgperblk fixes ten page links
        // per block in the pager.
        int pagenumber = TextUtils.getIntParam(request, "pagenumber", 1);
            int itemperpage = TextUtils.getIntParam(request, "itemperpage", 15);
            int pgperblk = 10;
            
            long totalNum=1;
            // The count uses the same client, schema and search arguments as listSysLogs below, so
            // the page total matches the rows that can be listed.
            totalNum = usrmgr.countSysLogs( iClientId.intValue(),iAccSchemaId.intValue(),-1, "M",search_key,search_term,-1);

      int totalPage_tmp;
      // Ceiling division of the row count by page size. 31 rows at 15 per page gives 31 % 15 = 1,
      // so 2 + 1 = 3 pages. 0 rows gives 0 pages, which is forced to 1 so the pager always has a
      // page. An itemperpage of 0 makes the modulo throw an ArithmeticException, which goes to the
      // outer handler.
      if (totalNum % itemperpage == 0) { // set total page
        totalPage_tmp = (int)totalNum / itemperpage;
        if(totalPage_tmp == 0) {
          totalPage_tmp = 1;
        }
      } else {
        totalPage_tmp = (int)(totalNum/itemperpage)+1;
      }

      long totalBlock_tmp;
      // Ceiling division of pages by the block size: 23 pages gives 23 % 10 = 3, so 2 + 1 = 3
      // blocks. The pager compares this against blockNumber_tmp to decide whether it is showing
      // the final block.
      if (totalPage_tmp % pgperblk == 0) { // total block
        totalBlock_tmp = totalPage_tmp / pgperblk;
      } else {
        totalBlock_tmp = (totalPage_tmp / pgperblk)+1;
      }

      // One-based block of the requested page, e.g. page 14 gives (13 / 10) + 1 = 2, covering
      // pages 11 to 20. It is computed from the page as requested, before the clamp on the next
      // line.
      int blockNumber_tmp = ((pagenumber - 1) / pgperblk) + 1;
      // A page number past the end is lowered to the last page before fetching. This keeps the
      // list call and the pager's current-page mark within 1 to totalPage_tmp.
      if(pagenumber > totalPage_tmp) pagenumber = totalPage_tmp; // reset the page number

      // Fetches only the rows of the current page, using the clamped page number and the requested
      // sort.
      List treeNodes =  usrmgr.listSysLogs( iClientId.intValue(), iAccSchemaId.intValue(), -1, "M",search_key,search_term, sort_key,sort_direction,-1,pagenumber,itemperpage);

      out.write("\r\n<html>\r\n<head>\r\n<title>:::ACME KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
      // The helper's script output goes into the head, ahead of the page's own scripts.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.write("\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // The client script works through three forms. search, movePage and sortBy copy values into
      // form_list and resubmit this page; search also resets to page 1. autoRestoreSysLog,
      // restoreSysLog and removeSysLog each require at least one checked number[] box and a
      // confirm. They then join the checked values with commas into form_result.item_list, set
      // ret_action and submit. emptyTrash sets only ret_action.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function do_pop() {\r\n        //alert(document.frm_search.search_key.value);\r\n        if(document.frm_search.search_key.value==\"vuri\"){\r\n            return;\r\n        }else if (document.frm_search.search_key.value==\"user_id\"){\r\n            popup_user();\r\n            search();\r\n            return;\r\n        }else if (document.frm_search.search_key.value==\"vtime\"){\r\n            popup_date();\r\n            search();\r\n            return;\r\n        }\r\n        return; \r\n    }\r\n    \r\n    function popup_user() {\n        var info = new Object ();\n        info[0] = document.frm_search.search_term;\n        info[1] = document.frm_search.search_term_name;\n\tvar winopts = \"dialogHeight:350px; dialogWidth:295px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=0\", info , winopts);\n   }\r\n   \r\n \r\n    function popup_date() {\r\n        var info = new Object ();\r\n        info[0] = document.frm_search.search_term;;\r\n                \r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7\", info , winopts);\r\n\t\r\n        return ;\r\n    }\r\n   \r\n   function search() {\r\n        if (isNull(document.frm_search.search_term.value)) {\r\n            alert(\"请输入搜索条件。\");\r\n            document.frm_search.search_term.focus();\r\n            return;\r\n        }\r\n        document.form_list.action=\"log_list.jsp\";\r\n        document.form_list.pagenumber.value = 1;\r\n        document.form_list.search_key.value = document.frm_search.search_key.value;\r\n        document.form_list.search_term.value = document.frm_search.search_term.value;\r\n        document.form_list.submit();\r\n    }\r\n    \r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    \r\n    function movePage(page) {\r\n        document.form_list.pagenumber.value = page;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function sortBy(sortKey, sortMethod) {\r\n");
      out.write("        document.form_list.sort_key.value = sortKey;\r\n        document.form_list.sort_direction.value = sortMethod;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n");
      out.write("        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreSysLog() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreSysLog() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n");
      out.write("        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeSysLog() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除垃圾箱里所有项目?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n");
      out.write("</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write('>');
      out.write('\r');
      out.write('\n');
      // The user box is included with a flush first, so the markup already buffered is written
      // ahead of the included output.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=858 height=100%>\r\n");
      // mgr_side_menu.jsp contains no '?', so indexOf returns -1 and the query starts with '?'.
      // The request becomes mgr_side_menu.jsp?status=4&ctn_id=0, with each part URL-encoded in the
      // request's character encoding.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "mgr_side_menu.jsp" + ("mgr_side_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    <td width=797 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=688 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=688>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=688>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>访问日志</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=5 border=0></td>\r\n              </tr>\r\n             \r\n             \r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=688 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=688 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=30 align=center class=\"t3\" height=22>选择</td>\r\n");
      out.write("                      <td width=60 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("value" );
      out.write("','");
      // Each sortable header links to the opposite of the current direction, so clicking it while
      // sorted DESC asks for ASC, and the reverse.
      out.print((sort_direction.equals("DESC") ? "ASC" : "DESC"));
      out.write("')\"><span class=\"t3\">用户</span></a>\r\n                        ");
      // The direction marker appears only when this column is the active sort key.
      if (sort_key.equals("value")) {
      out.write("\r\n                            ");
      out.print((sort_direction.equals("DESC") ? "″" : "°"));
      out.write("\r\n                        ");
      }
      out.write("\r\n                      </td>\r\n                      <td width=90 align=center class=\"t3\">帐套</td>\r\n                      <td width=125 align=center class=\"t3\">操作</td>\r\n                      <td width=116 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("created" );
      out.write("','");
      out.print((sort_direction.equals("DESC") ? "ASC" : "DESC"));
      out.write("')\"><span class=\"t3\">日期</span></a>\r\n                        ");
      if (sort_key.equals("removed")) {
      out.write("\r\n                            ");
      out.print((sort_direction.equals("DESC") ? "倒排" : "顺排"));
      out.write("\r\n                        ");
      }
      out.write("\r\n                      </td>\r\n                      <td width=70 align=center class=\"t3\">运行时间</td>\r\n                      <td width=100 align=center class=\"t3\">登录地址</td>                      \r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"688\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
      // With an empty page, only a single message row is written and the loop below writes
      // nothing.
      SysLogObj obj = null;
      if (treeNodes.size() < 1) {
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                     无访问日志.\r\n                      </td>\r\n                    </tr>\r\n");
      }
      for (int i = 0; i < treeNodes.size(); i++) {
        obj = (SysLogObj)treeNodes.get(i);

        int myLevel = 0;

      out.write("\r\n                    <tr>\r\n                      <td width=20 align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The checkbox value is the log id. The client's getSelectedList joins these ids into
      // form_result.item_list.
      out.print(obj.getLogId());
      out.write("\">\r\n                      </td>                     \r\n                      <td width=60 align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(obj.getUserId());
      out.write("',0) ; return false\" >");
      // A null or zero user id leaves the cell empty; otherwise the name comes from the system
      // user lookup.
      out.print((obj.getUserId()!=null&&obj.getUserId()!=0?SystemLookup.getUser(obj.getUserId()).getName():""));
      out.write("</a></td>\r\n                      <td width=120 align=center>");
      // The schema id of each log is turned into a display name through the AccschemaCache built
      // before the try.
      out.print( schemaCache.getSchemaName(obj.getAsId()) );
      out.write("</td>\r\n                      ");

                      String tmpvuri = "";
                      tmpvuri = obj.getVuri();
                      String tmpvpage = obj.getVpage();
                      String tmpUri2 = "";
                      // The operation label is chosen by substring tests on the visited URI, and
                      // the first match wins, so the nav page test runs before the broader /mrpt/
                      // folder tests. Only the fallback, which shows the raw URI, sets
                      // isDefaultPage.
                      boolean isDefaultPage = false; //是否直接显示原始地址
                      {
                        if(tmpvuri.indexOf("/mrpt/mrptnav.jsp")!=-1)
                      {
                        tmpUri2 = "销售管理主页";
                      }
                      else if(tmpvuri.indexOf("/mrpt/menu_tree.jsp")!=-1||
                          tmpvuri.indexOf("/mrpt/contentframe_main.jsp")!=-1||
                          tmpvuri.indexOf("/mrpt/menu_index.jsp")!=-1)
                      {
                        tmpUri2 = "销售管理菜单";
                      }
                      else if(tmpvuri.indexOf("/mrpt/sales/")!=-1)
                      {
                        // The folder labels carry their own font markup, which is why matched
                        // labels are printed without escaping below.
                        tmpUri2 = "<font color='red'>销售操作</font>";
                      }
                      else if(tmpvuri.indexOf("/mrpt/stock/")!=-1)
                      {
                        tmpUri2 = "<font color='red'>物流操作</font>";
                      }
                      else if(tmpvuri.indexOf("/mrpt/finance/")!=-1)
                      {
                        tmpUri2 = "<font color='red'>财务操作</font>";
                      }
                      else if(tmpvuri.indexOf("/mrpt/report/")!=-1)
                      {
                        tmpUri2 = "<font color='red'>报表查看</font>";
                      }
                      else
                      {
                        // No known path matched, so the raw URI is shown and marked for escaping
                        // and truncation.
                        tmpUri2 = tmpvuri;
                        isDefaultPage = true;
                      }
                      }                    
                      
                      String readyStr = "";
                      {
                        readyStr = tmpUri2;
                      }
                    
      out.write("\r\n                      <td width=125 align=center>\r\n                        &nbsp;<a title=\"");
      // The visited page text goes into a quoted title attribute, so it is escaped as HTML.
      out.print(escapeHtml(tmpvpage));
      out.write("\">");
      // A raw URI is first truncated to 20 bytes with a mark, then escaped. The fixed labels are
      // printed as they are so their markup renders.
      out.print(isDefaultPage?escapeHtml(TextUtils.truncateBytesWithMark(readyStr,20,false)):readyStr);
      out.write("</a>\r\n                      </td>\r\n                      <td width=106 align=center>");
      // The visit time is shown at minute precision, as formatted by TextUtils.
      out.print(TextUtils.timestampToMinute(obj.getVtime()));
      out.write("</td>\r\n                      <td width=60 align=center>");
      out.print(obj.getRunTime());
      out.write("</td>\r\n                       ");
      String tmpvip = obj.getVip();
                        String tmpRegion = "";
                        String tmpAddr = "";
                        // Any exception from the region lookup, including an array shorter than
                        // two elements, is swallowed. Region and address then stay empty and the
                        // cell shows only a space.
                        try
                        {
                          StatisticsCache sc = new StatisticsCache();
                          String[] address = sc.getIpRegion(tmpvip);
                          
                          tmpRegion = address[0];
                          tmpAddr = address[1];
                        }
                        catch(Exception xxx){}
                        
                        // Region and address are joined with a space and cut to 9 bytes with a
                        // mark; the full IP remains available in the link's title.
                        String tmpIpText = TextUtils.truncateBytesWithMark(tmpRegion + " " + tmpAddr, 9, false);
                      
      out.write("\r\n                      <td width=120 align=center><a title=\"");
      out.print(tmpvip);
      out.write("\">");
      out.print(tmpIpText);
      out.write("</a></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=7 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=688 height=1 border=0></td>\r\n                    </tr>\r\n\r\n");
      }
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");
      // On page 1 the first and previous buttons are plain images. Otherwise first always links to
      // page 1, and previous links only outside block 1.
      if (pagenumber == 1) {
      out.print("<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
      }else{
      out.print("<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");
      if (blockNumber_tmp == 1) {
        out.print("<img src=../../images/button/t_prev.gif border=0></td>");
      } else {
        // Previous jumps to the last page of the prior block, e.g. from block 2 to page (2 - 1) *
        // 10 = 10.
        out.print("<a href='javascript:movePage("+((blockNumber_tmp-1)*pgperblk)+")'><img src=../../images/button/t_prev.gif border=0></a></td>");
      }
      }
      
      out.print("<td align=center>&nbsp;&nbsp;");
      // In the final block, slots past the last page are drawn greyed and unlinked. With 23 pages,
      // block 3 lists 21 to 30, and 24 to 30 are grey. Earlier blocks are always full, so their
      // loop needs no bound check.
      if (blockNumber_tmp == totalBlock_tmp) {
        for(int i=(blockNumber_tmp -1)*pgperblk+1; i<blockNumber_tmp *pgperblk +1; i++) {
          if(i<=totalPage_tmp){
            // The current page is drawn in red without a link, and every other page in the block
            // links through movePage.
            if(i==pagenumber) {
              out.print("<font color=red>["+i+"]</font>");
            }else{
              out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a>");
            }
          }else {
            out.print("<font color='#dddddd'>["+i+"]</font>");
          }
        }
      } else {
        for(int i=(blockNumber_tmp -1)*pgperblk+1; i<blockNumber_tmp *pgperblk +1; i++) {
          if(i==pagenumber) {
            out.print("<font color=red>["+i+"]</font> ");
          }else{
            out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a> ");
          }
        }
      }

      out.print("&nbsp;&nbsp;</td><td>");
      // On the last page the next and last buttons are plain images. Otherwise last always links
      // to the final page, and next links only when a later block exists.
      if(pagenumber == totalPage_tmp) {
              out.print("<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
      }else {
      if (blockNumber_tmp == totalBlock_tmp) {
        out.print("<img src=../../images/button/t_next.gif border=0></td><td>");
      } else {
        // Next jumps to the first page of the following block, e.g. from block 2 to 2 * 10 + 1 =
        // 21.
        out.print("<a href='javascript:movePage("+(blockNumber_tmp*pgperblk+1)+")'><img src=../../images/button/t_next.gif border=0></a></td><td>");
      }
      out.print("<a href='javascript:movePage("+totalPage_tmp+")'><img src=../../images/button/t_last.gif border=0></a></td>");
      }
      out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                      </td>\r\n                    </tr>     \r\n                  </table>\r\n                </td>\r\n              </tr>\r\n               <tr>\r\n          <td align=\"right\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <form name=frm_search onSubmit=\"search(); return false;\">\r\n              <tr align=right>\r\n                <td width=\"56%\">\r\n                  <select name=\"search_key\" onchange=\"javascript:do_pop();\">                      \r\n                      <option value=\"");
      out.print("vuri" );
      out.write("\" ");
      // The option matching the current search_key is pre-selected, so the search field survives a
      // reload.
      out.print((search_key.equals("vuri") ? "selected" : ""));
      out.write(">操作</option>\r\n                      <option value=\"");
      out.print("user_id" );
      out.write("\" ");
      out.print((search_key.equals("user_id") ? "selected" : ""));
      out.write(">用户</option>\r\n                      <option value=\"");
      out.print("vtime" );
      out.write("\" ");
      out.print((search_key.equals("vtime") ? "selected" : ""));
      out.write(">日期</option>\r\n                  </select>\r\n                </td>\r\n                <td width=\"39%\">\r\n                  <input type=\"text\" size=40 name=\"search_term\" value=\"");
      // The search term is quote-escaped because it sits inside a double-quoted value attribute.
      out.print(TextUtils.escapeDoubleQuotes(search_term));
      // form_list holds the state that search, movePage and sortBy change before resubmitting this
      // page. Every string field is quote-escaped because each one is an attribute value.
      out.write("\">\r\n                  <input type=\"hidden\" size=40 name=\"search_term_name\" value=\"\">\r\n                </td>               \r\n                <td width=\"5%\"><input type=image src=\"../../images/button/search_search2.gif\" width=\"43\" height=\"20\" border=0></td>           \r\n              </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=\"log_list.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(pagenumber);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(itemperpage);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_key));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_term));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(TextUtils.escapeDoubleQuotes(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(TextUtils.escapeDoubleQuotes(sort_direction));
      // form_result repeats the list state so the result page can return to the same view.
      // ret_action and item_list start empty and are filled by the client script before submit.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_syslog_result.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(pagenumber);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(itemperpage);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_key));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_term));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(TextUtils.escapeDoubleQuotes(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(TextUtils.escapeDoubleQuotes(sort_direction));
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
    } catch(Exception e) {
      throw e;
    }

    } catch (Throwable t) {
      // SkipPageException is not handled. For any other throwable, buffered output is discarded
      // and the page context handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when no user id is found, and gives the
      // page context back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
