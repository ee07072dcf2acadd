/*
 * Renders a paged list of a client's partner records, with checkboxes to restore or permanently
 * delete the selected ones. The service method checks the session for a user and client, counts
 * the matching partners, and derives the page count and the group of ten page links. It then
 * fetches one page and writes the HTML, including the client-side script and two hidden forms. The
 * `form_list` form re-posts paging, search and sort state to this page. The `form_result` form
 * posts the same state plus the chosen action and the comma-joined partner ids to
 * `trash_partner_result.jsp`.
 */
package jsp.mrpt_005fadmin.mgr;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.ArrayList;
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

public final class trash_005fpartner_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and reclaims the `PageContext` for each request; the `finally`
   * block at the end of `_jspService` returns the context obtained here.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so `getDependants` returns whatever it holds.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Both fields are filled once in `_jspInit` from the servlet context and are not read again in
   * `_jspService`.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory through the JSP application context. It also reads the
   * annotation processor stored as a servlet-context attribute under its class name; that
   * attribute lookup yields null if nothing was stored.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Holds no resources of its own, so there is nothing to release on destroy.
   */
  public void _jspDestroy() {
  }

  // Escapes text for use inside a double-quoted HTML attribute value.
  private static String escapeAttr(String value) {
    // A null input returns null, and `JspWriter.print` then writes the literal text "null" into
    // the page.
    if (value == null) return null;
    // The builder is sized to the input length because escaped output is at least that long. For
    // example, `a"b` becomes `a&quot;b`, eight characters from three.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only the five characters that can end or break out of a quoted attribute or element text
      // are replaced; every other character, including non-ASCII text, is copied unchanged.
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
      // The charset is set before the page context creates the writer, so the writer encodes in
      // gb2312; setting it after `getOut` would have no effect on the writer's encoding.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session, an 8192-character buffer and autoflush. The buffer is what lets the
      // catch block discard partial output before handling an error.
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
   // A null user id ends the request here, after only the leading line break has been written. The
   // `finally` block still releases the page context.
   if (SessionHelper.requireUserId(request, response) == null) return;
   // The client id scopes both the count and the page query below; it is unboxed with `intValue`,
   // so a null here would throw and be handled by the catch block.
   Integer clientId = SessionHelper.requireClientId(request, response);
   PartnerService partnerService = ServiceFactory.createPartnerLocationService();
   com.taltelin.modules.access.ServiceFactory.createCacheStore();

   // Sort key and direction default to "updated" and "DESC" when absent. They flow unchanged into
   // the query and back into both hidden forms, so the chosen order survives paging.
   String sortKey = TextUtils.getRequestParam(request, "sort_key", "updated");
   String sortDirection = TextUtils.getRequestParam(request, "sort_direction", "DESC");
   String searchKey = TextUtils.blankToEmpty(request.getParameter("search_key")).trim();
   String searchTerm = TextUtils.getRequestParamGbk(request, "search_term", "");
   // `pagenumber` and `itemperpage` default to 1 and 15. `itemperpage` must be positive, because
   // it is the divisor in the page-count arithmetic below.
   int pageNumber = TextUtils.getIntParam(request, "pagenumber", 1);
   int pageSize = TextUtils.getIntParam(request, "itemperpage", 15);
   // `pageZone` is the number of page links shown per group; groups are 1–10, 11–20 and so on.
   int pageZone = 10;

   // These starting values are always overwritten below. Only `pagesCount` has a floor, which the
   // zero-count branch enforces.
   int pagesCount = 1;
   int pagesGroupSize = 1;
   int pagesGroupIndex = 1;

   // The count uses the same filter arguments as `queryPartnersPaged` below, so the page total
   // matches the rows that paging can reach.
   long count = partnerService.countPartnersByIds(-1, -1, new ArrayList(), -1, clientId.intValue(), -1, searchKey, searchTerm, -1);
   // Ceiling division of count by page size, with a minimum of one page. With 37 rows and 15 per
   // page, 37 % 15 = 7, so `pagesCount` = 2 + 1 = 3. With 0 rows, 0 % 15 = 0 gives 0, which is
   // raised to 1 so the pager always has a page 1.
   if(count % pageSize == 0) {
     pagesCount = (int)count / pageSize;
     if(pagesCount == 0) pagesCount = 1;
   }
   else {
     pagesCount = (int)(count / pageSize) + 1;
   }

   // Ceiling division of the page count by `pageZone`. Three pages give 3 % 10 ≠ 0, so one group;
   // 23 pages give three groups.
   if(pagesCount%pageZone == 0) {
     pagesGroupSize = pagesCount/pageZone;
   }
   else {
     pagesGroupSize = pagesCount/pageZone + 1;
   }

   // Groups are numbered from 1. Page 12 gives (12 − 1) / 10 + 1 = 2, and page 10 gives 9 / 10 + 1
   // = 1. This uses the page number as requested, before the clamp on the next line.
   pagesGroupIndex = (pageNumber - 1) / pageZone + 1;


   // Pulls a page number beyond the last page back to the last page. This keeps the query from
   // asking past the data, for example after deletions shrink the list. Values below 1 are not
   // raised here.
   if(pageNumber>pagesCount) pageNumber=pagesCount;
   // Fetches only the rows of the current page, ordered by the requested key and direction; the
   // loop below renders exactly this list.
   List contacts = partnerService.queryPartnersPaged(-1, -1, new ArrayList(), -1, clientId.intValue(), -1, searchKey, searchTerm, sortKey, sortDirection, -1, pageNumber, pageSize);

      // Script URLs are built from the request's context path, so they resolve wherever the
      // application is deployed.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::Demo Center::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // `movePage` and `sortBy` write into the hidden fields of `form_list` and submit it,
      // reloading this page with the new state. `allcheck`, `discheck` and `check_selected` act
      // only on checkboxes named `number[]`.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function movePage(page) {\r\n        document.form_list.pagenumber.value = page;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function sortBy(sortKey, sortMethod) {\r\n        document.form_list.sort_key.value = sortKey;\r\n        document.form_list.sort_direction.value = sortMethod;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n");
      // `getSelectedList` joins the values of the checked `number[]` boxes with commas; checking
      // partners 4 and 9 yields "4,9". `autoRestorePartner` refuses an empty selection, asks for
      // confirmation, and then posts through `form_result`.
      out.write("        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestorePartner() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n");
      // Restore and remove differ only in the `ret_action` value they set ("restore" or "remove").
      // Each requires at least one checked box and a confirmation before `form_result` is
      // submitted with `item_list`.
      out.write("      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restorePartner() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removePartner() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n");
      // `emptyTrash` sends no `item_list`, only `ret_action` "emptyTrash" after a confirmation.
      out.write("\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除垃圾箱里所有项目?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // The shared user box page is included with a flush, so this page's buffered output is sent
      // before the included content.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The side menu is included with `status=4` and `ctn_id=0` as query parameters. The literal
      // page name has no '?', so '?' is used as the separator before them.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "mgr_side_menu.jsp" + ("mgr_side_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>业务伙伴垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restorePartner()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                     <!-- <td width=72 class=\"t1\" ><a href=\"javascript:autoRestorePartner()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
      out.write("                      <td width=78 class=\"t1\" ><a href=\"javascript:removePartner()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=* class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=* >&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=41 align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=245 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("value");
      out.write('\'');
      out.write(',');
      out.write('\'');
      // The header link always requests the opposite of the current direction, so each click
      // toggles between ascending and descending.
      out.print(sortDirection .equals("DESC") ? "ASC" : "DESC");
      out.write("')\"><span class=\"t3\">业务伙伴名称</span></a>\r\n                        ");
 // The direction marker is shown only beside the column whose key equals the current `sort_key`.
 if (sortKey.equals("value")) {
      out.write("\r\n                            ");
      out.print( sortDirection.equals("DESC") ? "″" :  "°");
      out.write("\r\n                        ");
 }
      out.write("\r\n                      </td>\r\n                      <td width=80 align=center class=\"t3\">创建人</td>\r\n                      <td width=125 align=center class=\"t3\">&nbsp;</td>\r\n                      <td width=106 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("created");
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print(sortDirection .equals("DESC") ? "ASC" : "DESC");
      out.write("')\"><span class=\"t3\">删除日期</span></a>\r\n                        ");
 // The marker under this header appears only when `sort_key` is exactly "removed"; its text
 // follows the current direction.
 if (sortKey.equals("removed")) {
      out.write("\r\n                            ");
      out.print( sortDirection.equals("DESC") ? "倒排" :  "顺排");
      out.write("\r\n                        ");
 }
      out.write("\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
Object obj = null;  
   // An empty result prints a single message row instead of partner rows. The loop below then runs
   // zero times.
   if(contacts.size()<1){
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无业务伙伴.\r\n                      </td>\r\n                    </tr>\r\n");
   }
   for (int i=0; i<contacts.size();i++){
        PartnerObj tempObj =(PartnerObj)contacts.get(i);
   int id = 0;
      // Each checkbox value is the partner id, which `getSelectedList` collects into `item_list`
      // for the result page.
      out.write("\r\n                    <tr>\r\n                      <td width=41 align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(tempObj.getPartnerId());
      out.write("\">\r\n                      </td>\r\n                      ");
       String contactName = tempObj.getName();
      out.write("\r\n                      <td width=245><span title=\"");
      // The tooltip holds the full name with double quotes escaped. The visible cell text is
      // passed through `truncateBytesWithMark` with a limit of 39 and then escaped.
      out.print(TextUtils.escapeDoubleQuotes(contactName));
      out.write('"');
      out.write('>');
      out.print( escapeAttr(TextUtils.truncateBytesWithMark(contactName, 39, true)));
      out.write("</span></td>\r\n                      <td width=80 align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
      // The creator id is written into the `show_user_function` call, and `return false` keeps the
      // "#" link from navigating. The creator's display name comes from `SystemLookup` and is
      // escaped for HTML.
      out.print(tempObj.getCreatedby());
      out.write("',0) ; return false\" >");
      out.print(escapeAttr(SystemLookup.getUser(tempObj.getCreatedby()).getName()));
      out.write("</a></td>\r\n                      <td width=125 align=center>\r\n                        &nbsp;\r\n                      </td>\r\n                      <td width=106 align=center>");
      // Shows the first 16 characters of the record's `updated` value. A string shorter than 16
      // would throw `StringIndexOutOfBoundsException`, which the catch block hands to
      // `handlePageException`.
      out.print(tempObj.getUpdated().toString().substring(0,16));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n\r\n");
    }
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");
 
                    // On page 1 the first and previous buttons are plain images. Otherwise "first"
                    // links to page 1, and "previous" links to the last page of the preceding
                    // group, for example (3 − 1) × 10 = page 20 from group 3. In group 1,
                    // "previous" is a plain image.
                    if(pageNumber == 1) { 
                    out.print("<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
                    } else {
                    
                    out.print("<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");
                      if(pagesGroupIndex == 1) {
                        out.print("<img src=../../images/button/t_prev.gif border=0></td>");
                      } else {
                      
                      out.print("<a href='javascript:movePage(" + ((pagesGroupIndex - 1) * pageZone) + 
                      ")'><img src=../../images/button/t_prev.gif border=0></a></td>");
                      }
                    }

                    out.print("<td align=center>&nbsp;&nbsp;");

                    // The last group always prints a full `pageZone` of numbers. Pages that exist
                    // are links, and the current one is red; the rest are greyed out. With 23
                    // pages in group 3, pages 21–23 are shown as links and pages 24–30 are grey.
                    if(pagesGroupIndex == pagesGroupSize) {
                    for (int j=(pagesGroupIndex-1) *pageZone+1; j<(pagesGroupIndex*pageZone+1); j++) {
                    if(j<=pagesCount) {
                       if(j==pageNumber) {
                        out.print("<font color=red>[" + j + "]</font>");
                       } else {
                        out.print("<a href='javascript:movePage(" + j + ")'>[" + j + "]</a>");
                       }
                    }
                    else{
                      out.print("<font color='#dddddd'>[" + j + "]</font>");
                         }
                     }
                    } else {
                    // Groups before the last are always full, so every number from (index − 1) ×
                    // 10 + 1 to index × 10 is printed, as a link or as the red current page.
                    for (int j=(pagesGroupIndex-1) *pageZone+1; j<(pagesGroupIndex*pageZone+1); j++) {
                       if(j==pageNumber) {
                        out.print("<font color=red>[" + j + "]</font> ");
                       } else {
                        out.print("<a href='javascript:movePage(" + j + ")'>[" + j + "]</a> " );
                       }
                    }

                    }
                    out.print("&nbsp;&nbsp;</td><td>");

                    // On the last page, "next" and "last" are plain images. Otherwise "next" jumps
                    // to the first page of the following group, for example 1 × 10 + 1 = 11 from
                    // group 1, and is a plain image inside the last group. "Last" always links to
                    // `pagesCount`.
                    if(pageNumber == pagesCount) {
                      out.print("<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
                    } else {

                      if(pagesGroupIndex == pagesGroupSize) {
                      out.print("<img src=../../images/button/t_next.gif border=0></td><td>");
                      } else {
                        out.print("<a href='javascript:movePage(" + (pagesGroupIndex * pageZone + 1) + ")'><img src=../../images/button/t_next.gif border=0></a></td><td>");
                      }

                      out.print("<a href='javascript:movePage(" + pagesCount + ")'><img src=../../images/button/t_last.gif border=0></a></td>");
                    }
                    
      // `form_list` posts back to this page. Its hidden fields carry the clamped page number, page
      // size, search and sort state, so `movePage` and `sortBy` change one value and keep the
      // rest.
      out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=\"\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(pageSize);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      // Request values are echoed inside quoted attributes, so each one goes through `escapeAttr`
      // before being written.
      out.print(escapeAttr(searchKey));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeAttr(searchTerm));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeAttr(sortKey));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeAttr(sortDirection));
      // `form_result` repeats the same state so the result page can hand it on. `ret_action` and
      // `item_list` start empty and are filled by the script functions just before submit.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_partner_result.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(pageSize);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(escapeAttr(searchKey));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeAttr(searchTerm));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeAttr(sortKey));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeAttr(sortDirection));
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // A `SkipPageException` ends the page quietly. Any other error first clears whatever is
      // still buffered, so no partial HTML precedes the error handling, and is then passed to the
      // page context's exception handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return when no user id is found. It returns the
      // page context to the factory, and a null context is passed through unchanged when setup
      // failed before assignment.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
