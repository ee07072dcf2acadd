/*
 * Renders an HTML list of users for the session's client, 100 rows per page, with select-all
 * checkboxes, status icons, department names and edit links, followed by a page navigator grouped
 * in blocks of ten. The page, gubun and search_text parameters are read leniently, and one page of
 * user records is fetched from the DAO before any output is cached. The page body sits inside an
 * OSCache cache tag, held in application scope and keyed on client, account schema, page, gubun
 * and search text. Each row is filtered through AccessChecker against the current account schema.
 * Uncaught errors go to the page context, which was configured with /error.jsp.
 */
package jsp.mrpt_005fadmin.mgr;

import com.opensymphony.oscache.web.tag.CacheTag;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

import java.util.List;
import java.util.Map;

/**
 * Servlet form of the user list page; the Jasper runtime drives it through _jspInit, then
 * _jspService once per request, then _jspDestroy.
 */
public final class usr_005fmrptlist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by every instance; _jspService uses it to obtain a page context at the
   * start of a request and to release it at the end.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Pool of CacheTag handlers shared across requests: created in _jspInit, borrowed and returned
   * within each _jspService call, and released in _jspDestroy.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_cache_time_scope_refresh_key;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Must run before any request is served, because _jspService borrows from the tag pool set here
   * and would hit a null pool otherwise.
   */
  public void _jspInit() {
    _jspx_tagPool_c_cache_time_scope_refresh_key = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Frees the pooled cache tag handlers; no request may be in progress afterwards.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_cache_time_scope_refresh_key.release();
  }

  /**
   * Runs in this order: reads session and parameters, loads one page of users, computes paging
   * figures, then writes the page body through the cache tag. The page context obtained here is
   * released in the outer finally on every path, early returns included.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

final javax.servlet.jsp.PageContext pageContext;
javax.servlet.http.HttpSession session = null;
final javax.servlet.ServletContext application;
final javax.servlet.ServletConfig config;
javax.servlet.jsp.JspWriter out = null;
final java.lang.Object page = this;
javax.servlet.jsp.JspWriter _jspx_out = null;
javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is created, so the writer it hands out
      // encodes text as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments select /error.jsp as the error page, turn on session use, and give an
      // 8192-byte buffer that flushes automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n");

      // Without a client id the method returns after writing only the leading line breaks; the
      // outer finally still releases the page context.
      Integer client_id = SessionHelper.getClientId(request, response);
      if (client_id == null) {
        return;
      }
      Integer acc_schema_id = SessionHelper.getCurrentAccSchemaId(request, response);

      // Defaults that stand whenever a parameter is missing or unparsable: 100 rows per page, and
      // page 1 of 1 with no records.
      int pageSize = 100;
      int curPage = 1;
      int endPage = 1;
      int startPage = 1;
      int totalPages = 1;
      int pageCount = 0;
      int totalRecords = 0;
      int gubun = 0;
      String search_text = "";
      String link_alluser = "";

      List g_list = null;
      SystemDao gm = AttachTypeFactory.createAttachTypeManager();
      int admin_type = 1;
      // search_text is read first, so it keeps its value even if gubun then fails to parse. A
      // missing gubun makes parseInt(null) throw, and the empty catch leaves gubun at 0.
      try {
        search_text = TextUtils.getParameter(request, "search_text", "");
        gubun = Integer.parseInt(request.getParameter("gubun"));
      } catch (Exception e) {
      }

      // A missing or non-numeric page leaves curPage at 1. Any integer that parses, including 0 or
      // a negative, is kept unchanged.
      try {
        curPage = Integer.parseInt(request.getParameter("page"));
      } catch (Exception e) {
      }
      search_text = TextUtils.blankToEmpty(search_text);
      // Encoded with the response charset, which is gb2312 after setContentType, so it can be
      // placed in the query strings of the edit and navigation links below.
      String search_text_url = org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(search_text, response.getCharacterEncoding());
      String view_userlist_title = "";
      String message2cli = "";
      if (search_text.equals("")) {
        link_alluser = "";
      } else {
        link_alluser = "<a href=" + request.getRequestURI() + ">所有用户</a>";
      }
      // admin_type is fixed at 1 above, so the listRecordsWithDetail branch runs. totalRecords is
      // the size of the list it returns.
      if (admin_type == 0) {
        g_list = gm.listRecords(pageSize, curPage, client_id); //total user
        totalRecords = g_list.size();
      } else if (admin_type == 1) {
        g_list = gm.listRecordsWithDetail(pageSize, curPage, client_id); //total user
        totalRecords = g_list.size();
      }
      // Ceiling division for the page count. For example, 250 records give 2 pages plus 1, so 3;
      // exactly 200 give 2; 0 records give 0 pages.
      if (totalRecords % pageSize == 0)
        totalPages = totalRecords / pageSize;
      else
        totalPages = totalRecords / pageSize + 1;
      // Number of ten-page blocks, by the same ceiling rule: 3 pages give 1 block, 20 pages give
      // 2, 23 pages give 3.
      if (totalPages % 10 == 0)
        pageCount = totalPages / 10;
      else
        pageCount = totalPages / 10 + 1;
      // One-based block that holds the current page. Pages 1 to 10 give 1, page 11 gives 2, page
      // 23 gives 3.
      int curr_pageno = (curPage - 1) / 10 + 1;
      out.write('\r');
      out.write('\n');

// Each distinct mix of client, schema, page, gubun and raw search text gets its own cache entry.
// The key is built after g_list is loaded, so the DAO query runs on every request.
String CACHE_KEY = "mrpt_index_" + client_id + "_" + acc_schema_id + "_" + curPage + "_" + gubun + "_" + search_text;

      out.write('\r');
      out.write('\n');
      //  cache
      final CacheTag _jspx_th_c_cache_0 = (CacheTag) _jspx_tagPool_c_cache_time_scope_refresh_key.get(CacheTag.class);
      _jspx_th_c_cache_0.setPageContext(_jspx_page_context);
      _jspx_th_c_cache_0.setParent(null);
      _jspx_th_c_cache_0.setKey(CACHE_KEY);
      // Entries live for 3600 seconds, and refresh is off. Application scope shares an entry among
      // all sessions that produce the same key.
      _jspx_th_c_cache_0.setTime(3600);
      _jspx_th_c_cache_0.setRefresh(false);
      _jspx_th_c_cache_0.setScope("application");
      // Counts the bodies pushed for this tag, so the catch block can pop exactly that many and
      // restore the page writer.
      final int[] _jspx_push_body_count__jspx_th_c_cache_0 = new int[] { 0 };
      try {
        int _jspx_eval__jspx_th_c_cache_0 = _jspx_th_c_cache_0.doStartTag();
        // SKIP_BODY bypasses the whole body. EVAL_BODY_INCLUDE writes straight to the page. Any
        // other result buffers the body in a BodyContent that is handed to the tag.
        if (_jspx_eval__jspx_th_c_cache_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval__jspx_th_c_cache_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.pushBody();
            _jspx_push_body_count__jspx_th_c_cache_0[0]++;
            _jspx_th_c_cache_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            _jspx_th_c_cache_0.doInitBody();
          }
          // The body is written again for as long as doAfterBody returns EVAL_BODY_AGAIN; any
          // other result leaves the loop.
          do {
            out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
            // Both helper scripts are written inside the head, before the stylesheet link and the
            // page's own script block.
            out.print( WebScriptHelper.frameLoginScript(request, response) );
            out.print( WebScriptHelper.shortcutKeyScripts(request) );
            // select_all flips check_foo and applies it to every number[] checkbox. check_selected
            // counts every checked element in frm. getSelectedList joins only the checked number[]
            // values with commas: boxes 7 and 12 give "7,12".
            out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<script language=javascript>\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n");
            // send refuses to go on when nothing is checked. Otherwise it puts the comma list in
            // frmsend's itemlist field and posts frmsend to the given url.
            out.write("    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"selected value does not exist.\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
            out.print( WebScriptHelper.contextMenuBlockAttr());
            out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
            // Includes mgr_side_menu.jsp with URL-encoded status and ctn_id parameters. It flushes
            // first and writes into the current writer, which inside the cache tag may be the
            // buffered body.
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "mgr_side_menu.jsp" + (("mgr_side_menu.jsp".indexOf('?')>0)? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding()) + '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
            // frmsend carries the current page, gubun, HTML-escaped search text and admin_type
            // along with the item list to whatever url send() targets.
            out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist> \r\n          <input type=hidden name=page value=");
            out.print(curPage);
            out.write("> \r\n          <input type=hidden name=gubun value=");
            out.print(gubun);
            out.write("> \r\n          <input type=hidden name=search_text value=\"");
            out.print(TextUtils.toHtml(search_text));
            out.write("\"> \r\n          <input type=hidden name=admin_type value=");
            out.print(admin_type);
            out.write("> \r\n          \r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>销售管理用户列表</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr>              \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=2 border=0></td> \r\n              </tr> \r\n");
            out.write("            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr>               \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td> \r\n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \r\n                      <td width=60 align=center class=\"t3\">状态</td> \r\n                      <td width=60 align=center class=\"t3\">连接状态</td> \r\n                      <td width=149 align=center class=\"t3\">部门</td> \r\n                      <td width=119 align=center class=\"t3\">登录名</td> \r\n                      <td width=119 align=center class=\"t3\">姓名</td> \r\n");
            out.write("                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n                    ");
            // With no records, a single message row spanning all seven columns is written, and the
            // loop below writes nothing.
            if (g_list.size() == 0) {
              out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有成员.</font></td> \r\n                    </tr> \r\n                    ");
            }
            out.write(" \r\n                    ");
            // These locals are reused across iterations. imgstat and orgimg are set again for
            // every visible row, so no value carries over from the row before.
            Map a_group;
        String user_id;
        String isactive, dept_name,line_color=null,color,imgstat, user_name,login_name,orgimg;
        String checked;
        String type;
        imgstat = "";
        orgimg = "Y";

        for ( int i=0; i < g_list.size(); i++) {
            a_group = (Map) g_list.get(i);
                      type="1";
                      user_name  =   (String) a_group.get("name");
                      login_name =   (String) a_group.get("login_name");
                      user_id    =   (String) a_group.get("user_id");
              // new Integer(user_id) throws when user_id is null or not numeric, and the exception
              // reaches the catch below, which passes it to the tag's doCatch. Rows that fail the
              // visibility check are left out, but numbering still uses i, so the shown numbers
              // can skip.
              if (AccessChecker.isAccschemaVisible(client_id, new Integer(user_id), acc_schema_id)) { //按帐套过滤用户
                      String str_dept_id = (String) a_group.get("dept_id");
                      // A null department is looked up as id 0. When no node or no name comes
                      // back, the fixed placeholder text is shown.
                      if (str_dept_id == null) str_dept_id = "0";  //对部门为NULL的情况的处理
                      TreeNodeObj nodeObj = SystemLookup.getTreeNode(new Integer(str_dept_id));
                      if (nodeObj != null && nodeObj.getName() != null) {
                          dept_name = nodeObj.getName();
                      } else {
                          dept_name = "未指定";
                      }
                      // A missing isactive counts as "N". Only the exact value "Y" gets
                      // user_normal.gif; anything else gets user_delete.gif.
                      isactive = (String) a_group.get("isactive");

                      if (isactive == null) isactive = "N";
                      checked = "";
                      color = "";
                      if (isactive.equals("Y")) imgstat = "user_normal.gif";
                      else imgstat = "user_delete.gif";
                      // One hasRelation call is made for each visible row, and its result chooses
                      // the connection icon.
                      if ( gm.hasRelation(client_id, new Integer(user_id))) orgimg = "user_normal.gif";
                      else orgimg = "user_rest2.gif";

                      out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
                      // Running row number across pages: (curPage-1)*pageSize+i+1. Page 2 with i=0
                      // gives 101. The sum is worked out as a number before + "" turns it into
                      // text.
                      out.print( (curPage-1) * pageSize +i+1 + "" );
                      out.write("</td> \r\n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
                      out.print(user_id);
                      out.write("'></td> \r\n                      <td width=60 align=center class=\"t1\"><img src=../../images/icon/");
                      out.print(imgstat);
                      out.write(" width=\"20\" height=\"20\"> </td> \r\n                      <td width=60 align=center class=\"t1\"><img src=../../images/icon/");
                      out.print(orgimg);
                      out.write(" width=\"20\" height=\"20\"> </td> \r\n                      <td width=149 align=center class=\"t1\">");
                      out.print( TextUtils.toHtml(dept_name) );
                      // The edit link passes the user id as grp_id, together with page, gubun and
                      // the encoded search text, so the edit page gets the list's current view
                      // state.
                      out.write("</td> \r\n                      <td width=119 align=center class=\"t1\"><a href=../../admin/user/usr_modifyuser.jsp?grp_id=");
                      out.print(user_id);
                      out.write("&page=");
                      out.print(curPage);
                      out.write("&gubun=");
                      out.print(gubun);
                      out.write("&search_text=");
                      out.print(search_text_url);
                      out.write('>');
                      out.print( TextUtils.toHtml(login_name) );
                      out.write("</a></td> \r\n                      <td width=119 align=center class=\"t1\">");
                      out.print( TextUtils.toHtml(user_name) );
                      out.write("</td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
                  }
            }
                  out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center> <table border=0 cellpadding=0 cellspacing=5 width=588> \r\n                          <tr> \r\n                            ");

          // The navigator is drawn only when records exist. With zero records this stays empty, so
          // curPage == totalPages is never tested against a total of 0.
          if (totalRecords != 0)
          {

              // On page 1, the first and previous buttons are drawn as plain images with no link.
              if (curPage == 1)
              {
                  out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
              }
              else
              {
                  // The first link leaves out page, so the target falls back to curPage 1 and
                  // keeps gubun and the search text.
                  out.print("<td><a href=" + request.getRequestURI() + "?gubun=" + gubun + "&search_text=" + search_text_url + "><img src=../../images/button/t_first.gif border=0></a></td>");
                  if (curr_pageno == 1)
                  {
                      out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
                  }
                  else
                  {

                      // Previous jumps to the last page of the block before: from block 3 it links
                      // to page (3-1)*10 = 20.
                      out.print("<td><a href=" + request.getRequestURI() + "?page=" + (curr_pageno - 1) * 10 +
                                "&gubun=" + gubun + "&search_text=" + search_text_url +
                                "><img src=../../images/button/t_prev.gif border=0></a></td>");
                  }
              }
              out.print("<td align=center class=t1 >&nbsp;&nbsp;");

              // In the last block, numbers past totalPages are drawn greyed. With 23 pages, block
              // 3 links pages 21 to 23 and greys out 24 to 30.
              if (curr_pageno == pageCount)
              {
                  for (int i = (curr_pageno - 1) * 10 + 1; i < curr_pageno * 10 + 1; i++)
                  {
                      if (i <= totalPages)
                      {
                          if (i == curPage)
                          {
                              out.print("<font color=red>[" + i + "]</font> ");
                          }
                          else
                          {
                              out.print("<a href=" + request.getRequestURI() + "?page=" + i + "&gubun=" + gubun + "&search_text=" + search_text_url + ">[" + i + "]</a> ");
                          }
                      }
                      else
                      {
                          out.print("<font color=#dddddd>[" + i + "]</font> ");
                      }
                  }
              }
              else
              {
                  // In an earlier block all ten pages exist, because at least one later block
                  // follows, so no greying check is needed.
                  for (int i = (curr_pageno - 1) * 10 + 1; i < curr_pageno * 10 + 1; i++)
                  {

                      if (i == curPage)
                      {
                          out.print("<font color=red>[" + i + "]</font> ");
                      }
                      else
                      {
                          out.print("<a href=" + request.getRequestURI() + "?page=" + i + "&gubun=" + gubun + "&search_text=" + search_text_url + ">[" + i + "]</a> ");
                      }
                  }
              }
              // On the last page, both next and last are drawn unlinked.
              if (curPage == totalPages)
              {
                  out.print("<td><img src=../../images/button/t_next.gif border=0></td>" +
                            "<td><img src=../../images/button/t_last.gif border=0></td>");
              }
              else
              {
                  // Inside the last block but not on its last page, next has no block to jump to
                  // and stays unlinked, while last is still linked below.
                  if (curr_pageno == pageCount)
                  {
                      out.print("<td><img src=../../images/button/t_next.gif border=0></td>");
                  }
                  else
                  {
                      // Next jumps to the first page of the following block: from block 1 it links
                      // to page 11.
                      out.print("<td><a href=" + request.getRequestURI() + "?page=" + (curr_pageno * 10 + 1) +
                                "&gubun=" + gubun + "&search_text=" + search_text_url +
                                "><img src=../../images/button/t_next.gif border=0></a></td>");
                  }
                  // Last links straight to totalPages, for example page 23.
                  out.print("<td><a href=" + request.getRequestURI() + "?page=" + totalPages +
                            "&gubun=" + gubun + "&search_text=" + search_text_url +
                            "><img src=../../images/button/t_last.gif border=0></a></td>");
              }

          }

                  out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr>                  \r\n                    \r\n                  </table></td> \r\n              </tr> \r\n          </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
            // Gives the tag its after-body step once the body has been written into the buffer.
            int evalDoAfterBody = _jspx_th_c_cache_0.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
          // Pops the body pushed earlier only when one was pushed, so out points at the enclosing
          // writer again.
          if (_jspx_eval__jspx_th_c_cache_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.popBody();
            _jspx_push_body_count__jspx_th_c_cache_0[0]--;
          }
        }
        // SKIP_PAGE from the tag ends the request here, and the outer finally still releases the
        // page context.
        if (_jspx_th_c_cache_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } catch (final Throwable _jspx_exception) {
        // Pops every body still pushed for this tag, so the error path writes to the page writer
        // and not to a buffer that was left open.
        while (_jspx_push_body_count__jspx_th_c_cache_0[0]-- > 0)
          out = _jspx_page_context.popBody();
        _jspx_th_c_cache_0.doCatch(_jspx_exception);
      } finally {
        // Runs the tag's doFinally before returning the handler to the pool, so the next borrower
        // gets a handler whose finally step has run.
        _jspx_th_c_cache_0.doFinally();
        _jspx_tagPool_c_cache_time_scope_refresh_key.reuse(_jspx_th_c_cache_0);
      }
      out.write('\r');
      out.write('\n');
    } catch (final Throwable t) {
      // SkipPageException ends the page without output. For any other error, buffered output is
      // cleared if possible, an IOException from clearing is ignored, and the exception goes to
      // the page context, which uses /error.jsp.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (final java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, early returns included, so each page context obtained above is given
      // back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
