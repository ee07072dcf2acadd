/*
 * Renders the admin page that lists template folders for the session's client, one page of rows at
 * a time, with checkbox selection, modify, delete and add controls, and a ten-page pager.
 * _jspService checks the session, fetches the whole folder list from the service, works out page
 * counts from itemPerPage and pageNumber, then writes HTML with embedded JavaScript. Per-row
 * template counts come from further service calls. Client-side scripts join the checked ids into a
 * comma list and post them with an action name through the hidden form_submit form to
 * formbox_result.jsp. The form_coplist form posts the paging parameters back to formbox_list.jsp.
 */
package jsp.admin.sign;

public final class formbox_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance; it supplies the page context in _jspService and the application
   * context read in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; nothing in this class assigns it, so it stays null.
   */
  private static java.util.List _jspx_dependants;

  static {
  }

  /**
   * Both fields are set once in _jspInit from the servlet context; _jspService does not read them.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Both lookups go through getServletConfig(), so they are done here, once the servlet is
   * initialised, rather than in a field initialiser.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for output inside HTML markup; null stays null.
  private static String escapeHtml(String text) {
    if (text == null) return null;
    // The builder is sized to the input and grows only when one of the five special characters
    // expands, e.g. "a<b" becomes "a&lt;b".
    StringBuilder sb = new StringBuilder(text.length());
    for (int k = 0; k < text.length(); k++) {
      char ch = text.charAt(k);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is escaped as well, so the result can sit inside an attribute quoted
        // either way.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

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
      // The content type is set before getPageContext obtains the writer, so the gb2312 charset
      // applies to everything written.
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for a session and an 8192-byte output buffer that flushes automatically
      // when full.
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
// 会话检查
Integer _uid = com.taltelin.system.SessionHelper.requireUserId(request, response);
// Returning here skips the rest of the page; the finally block still releases the page context.
if (_uid == null) return;
// Unlike the user id, this value is not checked before it is passed to listTemplates.
Integer _cid = com.taltelin.system.SessionHelper.getClientId2(request);
            String uid = _uid.toString();
com.taltelin.modules.docflow.GwDocService svc = com.taltelin.modules.docflow.DocServiceFactory.createService();
// A missing or unparsable parameter falls back to six rows per page and page one.
int itemPerPage = com.taltelin.common.util.TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 6);
int pageNumber = com.taltelin.common.util.TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);
int list_total = 1;
int total_pages = 1;
int total_page_groups = 1;
// The full list is loaded; paging happens only when the rows are written below.
java.util.List lists =  svc.listTemplates(_cid);
 list_total = lists.size();
// Rounds the page count up: 13 rows at 6 per page leave 13%6=1, so 13/6+1=3 pages, while 12 rows
// give exactly 2. An itemPerPage of 0 makes this modulo throw ArithmeticException, which the outer
// catch handles.
if(list_total % itemPerPage == 0){
	total_pages = list_total/itemPerPage;
	if(total_pages == 0) total_pages = 1; // 如果符合条件的记录为0，则实际页数为1页，显示：[1] [>>]
}else{
	total_pages = list_total/itemPerPage + 1;
}
// 每组显示10页
if(total_pages % 10 == 0){
	// Groups of ten pages are also rounded up: 23 pages give 3 groups, and 20 pages give 2.
	total_page_groups = total_pages/10;
}else{
	total_page_groups = total_pages/10 + 1;
}
// Page 15 falls in group (15-1)/10+1=2, which covers pages 11 to 20; the pager below is drawn from
// this group.
int currentPageGroup= (pageNumber-1)/10 + 1;
      // openWindows requires exactly one checked box, stores its id in form_submit.itemlist, and
      // opens popup.html in a named window whose opener is this page. select_all flips every
      // number[] checkbox to the same state.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n\r\nfunction openWindows()\r\n{\r\n    if (check_selected() < 1) {\r\n        alert (\"所选模板不存在\");\r\n        return;\r\n    }\r\n    if (check_selected() > 1) {\r\n        alert (\"请只选择一个\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定修改?\")) {\r\n      return;\r\n\t}\r\n\r\n    farwindow = window.open('','remotewin',\"width=380,height=200,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n    if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n\t  document.form_submit.itemlist.value=getSelectedList();\r\n\t  farwindow.opener.name=\"opener\";\r\n      farwindow.location.href = './popup.html';\r\n  }\r\n}\r\n  var check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.form_list.elements.length; i++) {\r\n");
      out.write("      var ele = document.form_list.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n  }\r\n\r\n function check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n    \tchk_count++;\r\n    }\r\n    return chk_count;\r\n  }");
      // Joins the values of the checked number[] boxes with commas, e.g. ids 4 and 9 give "4,9";
      // formbox_result.jsp receives this as itemlist.
      out.write("  function getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.form_list.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.form_list.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n  }");
      // delete_item and approve_item reuse the hidden form_submit form, setting its action to
      // doDelete or Add. movePage resubmits form_coplist with a new pageNumber.
      out.write("  function delete_item() {\r\n    if (check_selected() < 1) {\r\n        alert (\"所选文件夹不存在\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定删除?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = getSelectedList();\r\n\r\n    document.form_submit.action.value = \"doDelete\";\r\n    document.form_submit.itemlist.value = itemlist;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function approve_item() {\r\n    if (add.value==\"\" || add.value==null) {\r\n        alert (\"请输入名称!\");\r\n        return;\r\n    }\r\n\r\n    document.form_submit.action.value = \"Add\";\r\n    document.form_submit.box_name.value = add.value;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function movePage(page) {\r\n    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n\r\n        <!--\r\n        function isMsie4orGreater() {\r\n                var ua = window.navigator.userAgent;\r\n                var msie = ua.indexOf ( \"MSIE \" );\r\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n                else {return false;}\r\n        }\r\n        //-->\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=6 topmargin=0>\r\n");
      out.write("<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\t\t\r\n        ");
      // Includes sidemenu.jsp with flush set to true, so the markup buffered so far is sent before
      // the included output.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
      out.write("\r\n\t\t\r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    \r\n    <td width=597 valign=top>\r\n\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td height=40><img src=\"../../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">\r\n            管理&gt;电子认证管理&gt;文件夹管理</td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>文件夹管理</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n        </tr>\r\n        <tr align=center valign=top>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"3\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td width=\"83%\">&nbsp;</td>\r\n                      <td width=\"8%\"><a href=\"javascript:openWindows()\"><img src=\"../../images/button/t_mod.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=\"9%\"><a href=\"javascript:delete_item()\"><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                    </tr>\r\n                  </table>\r\n");
      out.write("                </td>\r\n              </tr>\r\n              \r\n              <tr>\r\n                <td>\r\n                  <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                          <tr height=22>\r\n                            <td width=47 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=\"../../images/button/selectall.gif\" width=\"20\" height=\"17\" border=0></a></td>\r\n                            <td width=53 align=center class=\"t3\">编号</td>\r\n                            <td width=430 align=center class=\"t3\">模板分类名称</td>\r\n");
      out.write("                            <td width=58 align=center class=\"t3\">模板数</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              \r\n            <form name=\"form_list\" method=\"post\">\r\n              \r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n\r\n");
// The start index is clamped at zero, so a pageNumber of 0 or less still begins at the first item.
// With 6 rows per page, page 3 covers indexes 12 to 17, cut short at the list size.
int i=0,boxid = 0;
String boxName = "";
 for(i=Math.max(0,(pageNumber-1)*itemPerPage);i<lists.size() && i<pageNumber*itemPerPage;i++){
    // Each element is cast to TreeNodeObj. Its node id fills the checkbox value, the number column
    // and the docform.jsp box_num link.
    com.taltelin.system.model.TreeNodeObj obj = (com.taltelin.system.model.TreeNodeObj)lists.get(i);
	boxid = obj.getNodeId();
    boxName = obj.getName(); 
      out.write("\r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=46 align=center class=\"t1\">\r\n                        <input type=checkbox name=\"number[]\" value=\"");
      out.print(boxid);
      out.write("\">\r\n                      </td>\r\n                      <td width=54 align=center class=\"t1\">");
      out.print(boxid);
      out.write("</td>\r\n                      <td width=442 align=center class=\"c4\"><a href=\"docform.jsp?box_num=");
      out.print(boxid);
      out.write('"');
      out.write('>');
      // Only the name is escaped; the id is an int and cannot carry markup.
      out.print(escapeHtml(boxName));
      out.write("</a></td>\r\n                      <td width=54 align=center class=\"t1\">");
      // One service call per displayed row counts that folder's templates.
      out.print(svc.getTplCount(boxid));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=4 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n");
}
       
      out.write("\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n                </form>\r\n              \r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588 bgcolor=\"f4f4f4\">\r\n                    <tr>\r\n                    <td align=left width=\"51\">\r\n");
 // The first-page button is plain on page 1 and a movePage(1) link on any other page.
 if(pageNumber == 1){ 
			out.print("<img src=../../images/button/b_con_button06.gif width=51 height=20 border=0></td>"); 
		} else { 
			out.print("<a href=\"javascript:movePage(1)\"><img src=../../images/button/b_con_button06.gif width=51 height=20 border=0></a></td>"); 
		} 
 // The previous-group button jumps to the first page of the prior group: from group 3 it goes to
 // (3-2)*10+1=11.
 if(currentPageGroup == 1){ 
			out.print("<td width=51><img src=../../images/button/b_con_button07.gif width=51 height=20 border=0></td>"); 
		} else { 
			out.print("<td width=51><a href=\"javascript:movePage(" + ((currentPageGroup-2)*10+1) +")\"><img src=../../images/button/b_con_button07.gif width=51 height=20 border=0><</a></td>"); 
       }
       
      out.write("\r\n                <td align=center class=\"t1\" width=\"361\">\r\n");
 // Ten slots are always printed for the current group: the current page is highlighted, pages up
 // to total_pages are links, and later numbers are greyed out. With 23 pages and page 22 open,
 // slots 21 to 30 show 21 and 23 as links, 22 highlighted, and 24 to 30 grey.
 int s = (currentPageGroup - 1) * 10 + 1;
			for(int p=s; p<s+10; p++){
				if(pageNumber == p){
					out.print("<font color=\"#33CCCC\">[" + p +"]</font>");
				} else if(p <= total_pages){
					out.print("<a href=\"javascript:movePage(" + p +")\">[" + p +"]</a>");
				} else {
					out.print("<font color=\"#dddddd\">[" + p +"]</font>");
				}
			} 
      out.write("\r\n                </td>\r\n                <td width=43 align=right>\r\n");
 // The next-group button links to the first page of the following group (group 2 leads to 21) and
 // is inert in the last group.
 if(currentPageGroup == total_page_groups){
			out.print("<img src=../../images/button/b_con_button08.gif width=51 height=20 border=0></td>");
		} else {
			out.print("<a href=\"javascript:movePage(" + (currentPageGroup*10+1) + ")\"><img src=../../images/button/b_con_button08.gif width=51 height=20 border=0></a></td>");
		}
		out.print("<td width=52>");
		// The last-page button targets total_pages and is inert only when pageNumber equals it
		// exactly.
		if(pageNumber == total_pages){
			out.print("<img src=../../images/button/b_con_button09.gif width=51 height=20 border=0></td>");
		} else {
			out.print("<a href=\"javascript:movePage(" + total_pages + ")\"><img src=../../images/button/b_con_button09.gif width=51 height=20 border=0></a></td>");
		}
      out.write("\r\n                   </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n               <tr>\r\n               <td  bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n             </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td align=center>\r\n                  <table width=\"98%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                    <tr>\r\n                      <td width=\"126\" align=right>文件夹名称: </td>\r\n                      <td width=\"307\" align=center>\r\n                        <input type=\"text\" size=40 name=add>\r\n                      </td>\r\n                      <td width=\"133\"><a href=\"javascript:approve_item()\"><img src=\"../../images/button/submit_add.gif\" width=\"43\" height=\"20\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n");
      // form_coplist carries the current itemPerPage and pageNumber, so movePage keeps the chosen
      // page size.
      out.write("            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n      <p>&nbsp;</p>\r\n    </td>\r\n    \r\n  </tr>\r\n</table>\r\n\r\n<form name=form_submit method=post action=formbox_result.jsp>\r\n<input type=hidden name=action>\r\n<input type=hidden name=itemlist>\r\n<input type=hidden name=box_name>\r\n</form>\r\n\r\n<form name=form_coplist method=post action=formbox_list.jsp>\r\n<input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n</form>\r\n\r\n\r\n</body>\r\n</html>");
    } catch (java.lang.Throwable t) {
      // A SkipPageException ends the page without error handling. Any other throwable discards
      // unflushed output and goes to handlePageException, which may forward to an error page or
      // rethrow.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after a failed session check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
