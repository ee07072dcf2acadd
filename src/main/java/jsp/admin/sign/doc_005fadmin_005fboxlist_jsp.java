/*
 * Serves an admin page that lists document folders as an HTML table in gb2312, with a checkbox and
 * link for each folder and a paged navigation bar. _jspService first requires a logged-in user and
 * reads the paging parameters. It then works out page and group counts and writes the markup in
 * order: embedded script, an included side menu, the folder rows, the navigation buttons and two
 * hidden forms. The script functions fill those forms: form_submit posts an action and the
 * selected folder ids to a result page, and form_coplist posts a page number back to this page.
 * Any failure clears whatever output has not been sent and goes to the page context's exception
 * handling.
 */
package jsp.admin.sign;

import java.util.ArrayList;
import java.util.List;

public final class doc_005fadmin_005fboxlist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Static and returned as-is by getDependants; nothing in this class assigns it.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served and reads both values from the servlet context, the
   * annotation processor from the context attribute keyed by its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-special characters so a folder name cannot break out of the table cell
   * or an attribute, e.g. a<b"c becomes a&lt;b&quot;c; any other character is copied unchanged. A
   * null input yields null, and JspWriter.print then writes the text null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.PageContext _jspx_page_context = null;
    javax.servlet.jsp.JspWriter out = null;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.http.HttpSession session = null;

    try {
      // The content type and charset must be set before the page context opens the writer, or the
      // gb2312 encoding would not apply to the output.
      response.setContentType("text/html;charset=gb2312");
      // Asks for a session, an 8192-character buffer and autoflush, so output larger than the
      // buffer is sent early and can no longer be cleared in the catch block.
      _jspx_page_context = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      final javax.servlet.ServletContext application = _jspx_page_context.getServletContext();
      final javax.servlet.ServletConfig config = _jspx_page_context.getServletConfig();
      session = _jspx_page_context.getSession();
      out = _jspx_page_context.getOut();
      _jspx_out = out;

      out.write("\r\n");

  //get current login info
  Integer currentUser = com.taltelin.system.SessionHelper.requireUserId(request, response);
  // With no user id the method stops writing here; the finally block still releases the page
  // context.
  if (currentUser == null) return;
  Integer LOGIN_CLIENT_ID = com.taltelin.system.SessionHelper.getClientId2(request);
  String userID = currentUser.toString();

  //create service
  com.taltelin.modules.docflow.DocServiceFactory.createService();

  //pages shown per navigation group
  int pageGroupSize = 10;

  //get page para
  int itemPerPage = com.taltelin.common.util.TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 10);
  int pageNumber = com.taltelin.common.util.TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);
  String action = com.taltelin.common.util.TextUtils.nullDefault(request.getParameter("action"), "");

  //get var
  int countPerPage = 1;
  int numberOfPage = 1;
  int sumOfPage = 1;
  int numberOfCount = 100;

  // Rounds the item count up to whole pages: 100 items at 10 per page gives 10 pages, at 15 per
  // page 100 % 15 = 10, so 6 + 1 = 7 pages. An itemPerPage of 0 throws ArithmeticException here,
  // which ends up in the catch block.
  if (numberOfCount % itemPerPage == 0)
  {numberOfPage = numberOfCount/itemPerPage;
   // Keeps the page count at least 1 when the division yields zero, so the navigation bar always
   // has a last page.
   if (numberOfPage == 0) numberOfPage = 1;
  }
  else
  numberOfPage = (numberOfCount/itemPerPage)+1;
  // Rounds pages up to navigation groups of pageGroupSize: 34 pages gives 34 % 10 = 4, so 3 + 1 =
  // 4 groups, and 10 pages gives exactly 1 group.
  if (numberOfPage % pageGroupSize == 0) sumOfPage = numberOfPage/pageGroupSize;
  else sumOfPage = (numberOfPage/pageGroupSize)+1;
  // One-based group that holds the current page: pageNumber 25 gives (24 / 10) + 1 = 3, and pages
  // 1 to 10 all give 1.
  int Page =(pageNumber-1)/pageGroupSize +1;
  //get box object list
  List<com.taltelin.modules.groupware.GwDocBoxObj> boxList = new ArrayList<com.taltelin.modules.groupware.GwDocBoxObj>();

  // The script defines the client-side actions used by the buttons below: select_all toggles every
  // number[] checkbox, getSelectedList joins the checked values with commas, and delete_item asks
  // for confirmation and posts doDelete with that list. openMody opens a popup for rule_magic.jsp
  // with the list in its query and refuses when nothing is checked; openPop opens the same popup
  // with no list.
  out.write("<html>\r\n<head>\r\n<title>:::Example Portal:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=\"JavaScript\">\r\n<!--\r\n\r\n//积己\r\n  function rule_popup() {\r\n    if (add.value==\"\" || add.value==null) {\r\n        alert (\"请输入名称!\");\r\n        return;\r\n    }\r\n\r\n    document.form_submit.action.value = \"Add\";\r\n    document.form_submit.box_name.value = add.value;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function movePage(page) {\r\n    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n//-->//modify\r\nfunction openMody()\r\n{\r\n    if (check_selected() < 1) {\r\n        alert (\"所选择文件夹不存在\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n\r\n    farwindow = window.open('','remotewin',\"width=490,height=380,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n    if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n");
out.write("//      document.form_submit.itemlist.value = itemlist;\r\n//      farwindow.opener.name=\"opener\";\r\n      farwindow.location.href = 'rule_magic.jsp?itemlist='+itemlist;\r\n        }\r\n}\r\n\r\nfunction openPop()\r\n{\r\n    var itemlist = getSelectedList();\r\n\r\n    farwindow = window.open('','remotewin',\"width=490,height=380,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n    if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n//\t  farwindow.opener.name=\"opener\";\r\n      farwindow.location.href = 'rule_magic.jsp';\r\n  }\r\n}\r\n var check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.form_list.elements.length; i++) {\r\n      var ele = document.form_list.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n  }\r\n\r\n function check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.form_list.elements.length; i++) {\r\n");
out.write("      if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n    \tchk_count++;\r\n    }\r\n    return chk_count;\r\n  }  function getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.form_list.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.form_list.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n  }  function delete_item() {\r\n    if (check_selected() < 1) {\r\n        alert (\"所选择文件夹不存在\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定删除所选文件夹?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = getSelectedList();    document.form_submit.action.value = \"doDelete\";\r\n    document.form_submit.itemlist.value = itemlist;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function approve_item() {\r\n    if (add.value==\"\" || add.value==null) {\r\n");
out.write("        alert (\"请输入名称!\");\r\n        return;\r\n    }\r\n\r\n    document.form_submit.action.value = \"Add\";\r\n    document.form_submit.box_name.value = add.value;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function movePage(page) {\r\n    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=6 topmargin=0>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n  \r\n        ");
// Passing true flushes the buffer before the side menu is included, so everything written so far
// is already sent to the client.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
out.write("\r\n  \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    \r\n    <td width=597 valign=top>\r\n\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td height=40><img src=\"../../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">\r\n            管理&gt;电子认证管理&gt;文件夹管理</td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>文件夹管理</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n");
out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n        </tr>\r\n        <tr align=center valign=top>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"3\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td width=\"83%\" align=right><a href=\"javascript:openMody()\"><img src=\"../../images/button/t_mod.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=\"8%\"><a href=\"javascript:delete_item()\"><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=\"9%\"><a href=\"javascript:openPop()\"><img src=\"../../images/button/t_add.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n");
out.write("                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              \r\n              <tr>\r\n                <td>                  <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                          <tr height=22>\r\n                            <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=\"../../images/button/selectall.gif\" width=\"20\" height=\"17\" border=0></td>\r\n\r\n                            <td width=63 align=center class=\"t3\">编号</td>\r\n                            <td width=298 align=center class=\"t3\">文件夹名称</td>\r\n");
out.write("                           <td width=82 align=center class=\"t3\">文件数</td>\r\n\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              \r\n              \r\n            <form name=\"form_list\" method=\"post\">\r\n");
 
        // Writes a row only for indexes below both itemPerPage and the list size, taking items
        // from the start of the list.
        for (int i = 0; i < itemPerPage; i++)
          {
              if (i < boxList.size())
                {
                    com.taltelin.modules.groupware.GwDocBoxObj box = (com.taltelin.modules.groupware.GwDocBoxObj)boxList.get(i);
                    int BOX_NUM = box.getBoxId();
                    String BOX_NAME = box.getName();

// The checkbox value is the folder id, and getSelectedList collects it into itemlist for
// delete_item and openMody.
out.write("\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=50 align=center class=\"t1\">\r\n                        <input type=checkbox name=\"number[]\" value=\"");
out.print(BOX_NUM );
out.write("\">\r\n                      </td>\r\n                      <td width=63 align=center class=\"t1\">");
out.print(BOX_NUM );
// The id is an int and goes into the query string as digits, so only the name needs escaping.
out.write("</td>\r\n                      <td width=298 align=left class=\"c4\"><img src=\"../images/table/p_dot.gif\" width=80 height=1 border=0><A href=\"doc_admin_list.jsp?box_num=");
out.print(BOX_NUM);
out.write('"');
out.write('>');
// The name is escaped because it is text inside the link and could contain markup characters.
out.print(escapeHtml(BOX_NAME) );
out.write("</A></td>\r\n\r\n                      <td width=82 align=center class=\"t1\"><img src=\"../images/table/p_dot.gif\" width=80 height=1 border=0>");
out.print("getDocCountOfBox(itemNumber)");
out.write("</td>\r\n\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              ");
}
}
out.write("\r\n              </form>\r\n              \r\n              <tr>\r\n                <td>\r\n                                    <table border=0 cellpadding=0 cellspacing=1 width=588 bgcolor=\"f4f4f4\">\r\n                    <tr>\r\n                    <td align=left width=\"51\">\r\n");
// On the first page the first-page button is shown without a link.
if (pageNumber == 1) out.print("<img src=../../images/button/b_con_button06.gif width=51 height=20 border=0></td>");
else out.print("<a href=\"javascript:movePage(1)\"><img src=../../images/button/b_con_button06.gif width=51 height=20 border=0></a></td>");
// In the first group the previous-group button has no link; otherwise it jumps to the first page
// of the previous group, e.g. group 3 gives (3 - 2) * 10 + 1 = 11.
if (Page == 1) out.print("<td width=51><img src=../../images/button/b_con_button07.gif width=51 height=20 border=0></td>");
else out.print("<td width=51><a href=\"javascript:movePage(" + ((Page-2)*10 + 1)  + ")\"><img src=../../images/button/b_con_button07.gif width=51 height=20 border=0><</a></td>");
out.write("\r\n                <td align=center class=\"t1\" width=\"361\">\r\n");
// First page number of the current group, e.g. group 3 starts at 21. The loop writes ten numbers,
// 21 to 30: the current page is highlighted, pages up to numberOfPage are links, and later numbers
// are greyed without a link.
int NowPage = (Page-1)*10 + 1;
for (int i=NowPage ; i<NowPage+10; i++){
if (pageNumber == i) out.print("<font color=\"#33CCCC\">["+ i +"]</font>");
else if (i <= numberOfPage) out.print("<a href=\"javascript:movePage("+ i + ")\">["+ i +"]</a>");
else out.print("<font color=\"#dddddd\">["+ i +"]</font>");
}
out.write("\r\n                </td>\r\n                <td width=43 align=right>\r\n");
// In the last group the next-group button has no link; otherwise it jumps to the first page of the
// next group, e.g. group 3 gives 31.
if (Page == sumOfPage) out.print("<img src=../../images/button/b_con_button08.gif width=51 height=20 border=0></td>");
else out.print("<a href=\"javascript:movePage(" + (Page*10 + 1)  + ")\"><img src=../../images/button/b_con_button08.gif width=51 height=20 border=0></a></td>");
out.print("<td width=52>");
// On the last page this button has no link; otherwise it jumps to page numberOfPage, e.g. 34 when
// 100 items are shown 3 per page.
if (pageNumber == numberOfPage) out.print("<img src=../../images/button/b_con_button09.gif width=51 height=20 border=0></td>");
else out.print("<a href=\"javascript:movePage(" + numberOfPage  + ")\"><img src=../../images/button/b_con_button09.gif width=51 height=20 border=0></a></td>");
// form_coplist posts back to this page with the current itemPerPage, so movePage only has to
// change pageNumber before submitting.
out.write("\r\n                   </tr>\r\n\r\n                  </table>\r\n\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td  bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n    \r\n  </tr>\r\n</table>\r\n\r\n<form name=form_submit method=post action=doc_admin_boxresult.jsp>\r\n<input type=hidden name=action>\r\n<input type=hidden name=itemlist>\r\n<input type=hidden name=box_name>\r\n</form>\r\n\r\n<form name=form_coplist method=post action=doc_admin_boxlist.jsp>\r\n<input type=hidden name=itemPerPage value=\"");
out.print(itemPerPage);
out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
out.print(pageNumber);
out.write("\">\r\n</form>\r\n\r\n</body>\r\n</html>");
    } catch (final java.lang.Throwable t) {
      // SkipPageException only signals that output should stop, so it is neither cleared nor
      // reported.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // Only unflushed buffered output can be discarded; content already flushed, such as
        // everything before the side menu include, stays with the client.
        if (out != null && out.getBufferSize() != 0)
          try {
              out.clearBuffer();
          } catch (final java.io.IOException e) {}
        // The page context may be null if getPageContext itself failed, and then the error is not
        // passed on.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user, so the page context
      // goes back to the factory once per request.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
