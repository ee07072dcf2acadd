/*
 * Renders the trash list of stock in/out documents for the signed-in user's client. After the
 * session checks it fetches every trashed record through InoutService, works out the page count
 * and the ten-page pager window, and writes the HTML table, the pager and two hidden forms. The
 * embedded script and the forms carry state between requests: form_list posts paging, sort and
 * search values back to this page, while form_result sends the chosen action and the comma-joined
 * ids to trash_inout_result.jsp. _jspInit runs once before requests are served, and _jspService
 * handles each request and always releases its page context in its finally block.
 */
package jsp.mrpt_005fadmin.mgr;

import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

/**
 * A servlet run by the Jasper runtime; HttpJspBase routes each request to _jspService and calls
 * _jspInit and _jspDestroy around the servlet's life.
 */
public final class trash_005finout_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory hands out and takes back the PageContext used by every request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants reports null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looks up the EL expression factory once per servlet instance, so requests don't repeat the
    // lookup.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Read from a servlet context attribute keyed by the class name; it is null when no processor
    // was registered there.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes request values written back into HTML attributes
  private static String escapeHtml(String value) {
    // Null passes through unchanged instead of failing on replace.
    if (value == null) return null;
    // The ampersand is replaced first so the entities added by the later replacements are not
    // escaped a second time, e.g. a"<b becomes a&quot;&lt;b.
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The gb2312 charset must match the Chinese text in the literals below, or the browser shows
      // it garbled.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page, a session is needed, an 8192-byte buffer and autoflush on;
      // the buffer is what the error handler clears before reporting a failure.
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

// A null user id stops rendering at once; the finally block below still releases the page context
// on this early return.
if (SessionHelper.requireUserId(request, response) == null) {
  return;
}
// The client id selects whose trash is listed and is unboxed with intValue() at the query below.
Integer client_id =  SessionHelper.requireClientId(request, response);

String str;
int i;

InoutService inoutsvc = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
ServiceFactory.createCacheStore();
    try {
    
    
com.taltelin.mrpt.stock.InoutObj inout;

// Sort and search values default to "updated", "DESC" and empty text; they are only echoed into
// the header links and the hidden forms.
String sort_key               = com.taltelin.common.util.TextUtils.getRequestParam(request,"sort_key","updated");
String sort_direction         = com.taltelin.common.util.TextUtils.getRequestParam(request,"sort_direction","DESC");
String searching_key          = com.taltelin.common.util.TextUtils.blankToEmpty(request.getParameter("search_key")).trim();
String searching_term         = com.taltelin.common.util.TextUtils.getRequestParamGbk(request,"search_term","");
// Page number defaults to 1 and page size to 15 when the parameters are absent.
int page_number            = com.taltelin.common.util.TextUtils.getIntParam(request,"pagenumber",1);
int itemperpage            = com.taltelin.common.util.TextUtils.getIntParam(request,"itemperpage",15);


//페지표시



int grid_row=1;
// Number of page links shown at once in the pager window.
int PER_GRID_SIZE=10;
int grid_column=1;
long current_page=1,page_size=10;
long totalrecord,max_grid;
int total_page,current_grid;
// The whole trashed list for the client is fetched; its size drives the page count and every
// element gets a table row.
List itemlist = inoutsvc.getTrashedInouts(client_id.intValue());
totalrecord = itemlist.size();
// Ceiling division with a floor of one page: 31 items at 15 per page gives 31/15+1 = 3 pages, 30
// items gives 2, and 0 items still gives 1. A page size of 0 makes this modulo throw
// ArithmeticException, which reaches the outer handler.
if (totalrecord % itemperpage ==0) {
  int tmptotal = (int)totalrecord / itemperpage;
  total_page = (tmptotal == 0) ? 1 : tmptotal;
}
  
else
  total_page = (int)(totalrecord /itemperpage) + 1 ;

// Same ceiling rule for ten-page windows: 23 pages give 3 windows and 20 pages give 2.
if (total_page % PER_GRID_SIZE == 0)
  max_grid = total_page / PER_GRID_SIZE;
else
  max_grid = total_page / PER_GRID_SIZE + 1 ;
// One-based window of the requested page: page 23 gives (22/10)+1 = 3, page 10 gives 1.
current_grid = ((page_number - 1) / PER_GRID_SIZE) +1 ;
// Only the upper bound is clamped, and current_grid above was computed from the value before
// clamping.
if (page_number > total_page)  page_number = total_page; // 범위를 넘는  요청은 마지막 페지로 간다

      // The page head loads three scripts from the context path and defines movePage and sortBy,
      // which fill form_list and resubmit this page.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function movePage(page) {\r\n        document.form_list.pagenumber.value = page;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function sortBy(sortKey, sortMethod) {\r\n        document.form_list.sort_key.value = sortKey;\r\n        document.form_list.sort_direction.value = sortMethod;\r\n        document.form_list.submit();\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n");
      // getSelectedList joins the values of the checked number[] boxes with commas, e.g. ids 7 and
      // 12 give "7,12"; the action functions stop early when nothing is checked or the user
      // cancels the confirm dialog.
      out.write("        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreInout() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n");
      // Each action puts its name (autorestore, restore or remove) in ret_action and the id list
      // in item_list before posting form_result.
      out.write("      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreInout() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeInout() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n");
      // emptyTrash sends only ret_action, leaving item_list empty.
      out.write("\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除垃圾箱里所有项目?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // The shared user box is included in place, flushing output written so far first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The side menu include gets status=4 and ctn_id=0 as URL-encoded query parameters, appended
      // with '?' because the base path has none.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "mgr_side_menu.jsp" + ("mgr_side_menu.jsp".indexOf('?')>0? '&':'?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ '=' +org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' +org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>出入库单垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restoreInout()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                     <!-- <td width=72 class=\"t1\" ><a href=\"javascript:autoRestoreInout()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
      out.write("                      <td width=78 class=\"t1\" ><a href=\"javascript:removeInout()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=* class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=* >&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=41 align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=245 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("value");
      out.write("','");
      // The header link always asks for the opposite of the current direction, so clicking it
      // again toggles between ASC and DESC.
      out.print( sort_direction.equals("DESC")? "ASC" : "DESC");
      out.write("')\"><span class=\"t3\">出入库单编号</span></a>\r\n                        ");
      // The direction marker appears only beside the column whose key matches sort_key.
      if(sort_key.equals("value")){
      out.write("\r\n                            ");
      out.print( sort_direction.equals("DESC") ? "″":"°");
      out.write("\r\n                        ");
      }
      out.write("\r\n                      </td>\r\n                      <td width=80 align=center class=\"t3\">创建人</td>\r\n                      <td width=125 align=center class=\"t3\">&nbsp;</td>\r\n                      <td width=106 align=center class=\"t3\">\r\n                        <a href=\"javascript:sortBy('");
      out.print("created");
      out.write("','");
      out.print( sort_direction.equals("DESC")? "ASC" : "DESC");
      out.write("')\"><span class=\"t3\">删除日期</span></a>\r\n                        ");
      // The marker here is shown when sort_key is "removed", while the link above sends "created".
      if(sort_key.equals("removed")){
      out.write("\r\n                            ");
      out.print( sort_direction.equals("DESC") ? "倒排":"顺排");
      out.write("\r\n                        ");
      }
      out.write("\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
      Object inout_tag = null;
      // An empty list writes a single message row instead of data rows.
      if(itemlist.size()<1){
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无出入库单.\r\n                      </td>\r\n                    </tr>\r\n");
      }
      // One row per trashed record; the loop counter i is shared with the pager loops further
      // down.
      for(i=0;i<itemlist.size();i++){
      inout = (com.taltelin.mrpt.stock.InoutObj)itemlist.get(i);
      int attached=0;

      out.write("\r\n                    <tr>\r\n                      <td width=41 align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The record id becomes the checkbox value that getSelectedList collects.
      out.print(inout.getInoutId());
      out.write("\">\r\n                      </td>\r\n                      ");
      str = inout.getDocumentno();
      out.write("\r\n                      <td width=245><span title=\"");
      // The full document number goes into the title tooltip with double quotes escaped so the
      // attribute stays closed, while the visible text is shortened by truncateBytesWithMark with
      // a limit of 39.
      out.print( com.taltelin.common.util.TextUtils.escapeDoubleQuotes(str) );
      out.write('"');
      out.write('>');
      out.print(  com.taltelin.common.util.TextUtils.truncateBytesWithMark(str,39,true)     );
      out.write("</span></td>\r\n                      <td width=80 align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
      // The creator id is passed to show_user_function, and its display name is looked up through
      // SystemLookup.getUser.
      out.print(inout.getCreatedby());
      out.write("',0) ; return false\" >");
      out.print(SystemLookup.getUser(inout.getCreatedby()).getName());
      out.write("</a></td>\r\n                      <td width=125 align=center>\r\n                        &nbsp;\r\n                      </td>\r\n                      <td width=106 align=center>");
      // Keeps the first 16 characters of the timestamp text; a string shorter than 16 characters
      // throws StringIndexOutOfBoundsException.
      out.print( inout.getUpdated().toString().substring(0,16) );
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n\r\n");
      }
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");
      // On page 1 the first and previous buttons are plain images; otherwise first links to page 1
      // and previous jumps to the last page of the previous window, e.g. window 3 links to page
      // 20, and in window 1 previous stays an image.
      if (page_number ==1) {out.print( "<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>" );} else { out.print( "<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");if (current_grid==1) out.print( "<img src=../../images/button/t_prev.gif border=0></td>" ); else out.print( "<a href='javascript:movePage(" + ((int)(current_grid-1)*PER_GRID_SIZE) + ")'><img src=../../images/button/t_prev.gif border=0></a></td>" );}
      out.print("<td align=center>&nbsp;&nbsp;");
      // In the last window the loop still runs over ten slots and greys out numbers past
      // total_page: with 23 pages in window 3, pages 21 to 23 are links and 24 to 30 are grey.
      if (current_grid==max_grid)
      for(i=((int)(current_grid-1)*PER_GRID_SIZE)+1;i<(current_grid) * PER_GRID_SIZE +1;i++){
        if(i <= total_page){
          // The current page is shown in red without a link; the other pages call movePage.
          if(i == page_number) out.print( "<font color=red>[" + i + "]</font>" ); else out.print( "<a href='javascript:movePage(" + i +")'>[" + i + "]</a>");
        }
        else out.print( "<font color='#dddddd'>[" + i + "]</font>" );
      }
      else
        for(i=((int)(current_grid-1)*PER_GRID_SIZE)+1;i<(current_grid) * PER_GRID_SIZE +1;i++){
          // A window before the last is always full, so each of its ten numbers is a link or the
          // red current page.
          if(i == page_number) out.print( "<font color=red>[" + i + "]</font> " ); else out.print( "<a href='javascript:movePage(" + i + ")'>[" + i + "]</a> " );
        }
      out.print("&nbsp;&nbsp;</td><td>");
      // On the last page next and last are plain images; otherwise next goes to the first page of
      // the following window, e.g. window 1 links to 11, unless this is already the last window.
      if (page_number  ==  total_page)
        out.print( "<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>" );
      else
        {if (current_grid == max_grid)  out.print( "<img src=../../images/button/t_next.gif border=0></td><td>" ); 
            else out.print( "<a href='javascript:movePage(" + (current_grid*PER_GRID_SIZE + 1) + ")'><img src=../../images/button/t_next.gif border=0></a></td><td>" );
         // The last button links to total_page from any page but the last.
         out.print( "<a href='javascript:movePage(" + total_page + ")'><img src=../../images/button/t_last.gif border=0></a></td>" );}

      // form_list has an empty action, so it posts back to this page with the current paging, sort
      // and search state.
      out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=\"\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(page_number);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(itemperpage);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      // Request text is escaped before it goes inside the value attribute; page number and page
      // size are ints and are printed directly.
      out.print(escapeHtml(searching_key));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeHtml(searching_term));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeHtml(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeHtml(sort_direction));
      // form_result carries the same state to trash_inout_result.jsp, plus ret_action and
      // item_list filled by the script functions.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_inout_result.jsp\">\r\n<input type=hidden name=pagenumber value=\"");
      out.print(page_number);
      out.write("\">\r\n<input type=hidden name=itemperpage value=\"");
      out.print(itemperpage);
      out.write("\">\r\n<input type=hidden name=search_key value=\"");
      out.print(escapeHtml(searching_key));
      out.write("\">\r\n<input type=hidden name=search_term value=\"");
      out.print(escapeHtml(searching_term));
      out.write("\">\r\n<input type=hidden name=sort_key value=\"");
      out.print(escapeHtml(sort_key));
      out.write("\">\r\n<input type=hidden name=sort_direction value=\"");
      out.print(escapeHtml(sort_direction));
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");

    } catch( Throwable e) {
      // The inner handler rethrows unchanged, so every failure reaches the outer handler below.
      throw e;
    }
  } catch (Throwable t) {
    // SkipPageException only ends the page; any other failure clears the unsent buffer and is
    // passed to handlePageException.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      // Clearing fails if the buffer was already flushed, for example by an include, so that
      // IOException is ignored.
      if (out != null && out.getBufferSize() != 0)
        try { out.clearBuffer(); } catch (java.io.IOException e) {}
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
    return;
  } finally {
    // Runs on every path, including the early return after the user check, so the page context
    // always goes back to the factory.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
  }
}
