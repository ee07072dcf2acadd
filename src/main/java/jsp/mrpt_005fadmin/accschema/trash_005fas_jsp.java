/*
 * Renders one page of a client's trashed account schemas as an HTML table with a checkbox per row,
 * plus client-side scripts that gather the checked ids and post them to trash_as_result.jsp. The
 * request handler first resolves the user and client from the session and stops if there is no
 * user. It then counts and fetches the trashed records through a CacheQueryDao, computes paging
 * figures, and streams the markup through the page's JspWriter. Any failure other than
 * SkipPageException discards buffered output and goes to the page-exception handler, and the page
 * context is always released at the end.
 */
package jsp.mrpt_005fadmin.accschema;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.system.SessionHelper;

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

/**
 * Servlet class built on Jasper's HttpJspBase, so the container calls _jspInit once, _jspService
 * per request, and _jspDestroy on unload.
 */
public final class trash_005fas_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the PageContext used by every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned as-is by getDependants; nothing in this class assigns it.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Filled in _jspInit from the application's JSP context; no request code here reads it.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Makes a value safe to place in HTML text or a quoted attribute by replacing the five markup
   * characters with entities. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null
   * value goes through String.valueOf and so prints as the text null. The 16 extra characters of
   * starting capacity leave room for a few expansions before the builder has to grow.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
   * Runs once before any request and looks up the expression factory and annotation processor from
   * the servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one GET or POST. The order of steps matters: content type, then page context, then
   * session checks, then data lookup, then output.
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


    try {
      // The charset is set before the page context creates its writer, so the writer encodes the
      // Chinese labels and data as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page, session required, an 8192-character buffer, and auto-flush
      // on. Because of the buffer, the catch block can still clear partial output if something
      // fails early.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
	

	Integer ouser_id = SessionHelper.requireUserId(request, response);
	// Without a user id the handler returns right away and nothing after the leading newline is
	// written.
	if (ouser_id == null) return;

    	    Integer oclient_id = SessionHelper.requireClientId(request, response);
	    int client_id = oclient_id.intValue();


	    CacheQueryDao encoder = ServiceFactory.createCacheQueryDao();
	    AccschemaObj ctn = new AccschemaObj();

	try {

    	// Requested page from the page_num parameter, defaulting to 1. The same value is echoed
    	// back in both hidden forms.
    	int pagenumber = TextUtils.getIntParam(request, "page_num", 1);

    	int uitem = 0;

    	int npages = 0;
    	int max = 0;

    	int DISPLAY_PAGE_SIZE=10;

 	// Total trashed schemas for this client. Only the page arithmetic below uses it.
 	max = encoder.countTrashedAccschemas(client_id);

    	// Fetches at most DISPLAY_PAGE_SIZE rows for the requested page and client. These rows are
    	// what the table loop renders.
    	List objlist = encoder.listTrashedAccschemas(DISPLAY_PAGE_SIZE, pagenumber, client_id);

	// An empty result forces pagenumber to 0, so the hidden page_num fields then carry 0 instead
	// of the requested page.
	if(objlist.size()==0) pagenumber = 0;

        // Integer division groups pages in tens: page 12 gives (11)/10+1 = 2. Page 0 gives -1/10 =
        // 0 (Java truncates toward zero), then +1 = 1.
        int cur_page = (pagenumber - 1) / DISPLAY_PAGE_SIZE + 1;

        // Full pages plus one for any remainder. For example, max 23 gives 23/10 = 2, and since
        // 23%10 = 3 the count becomes 3.
        npages = max / DISPLAY_PAGE_SIZE;
    	if (max % DISPLAY_PAGE_SIZE > 0 && max % DISPLAY_PAGE_SIZE<DISPLAY_PAGE_SIZE ) npages++;

        // Groups of ten pages. With 3 pages this is (3-1)/10+1 = 1, and with 0 pages it is
        // (-1)/10+1 = 1.
        int npagegroups = (npages - 1) / DISPLAY_PAGE_SIZE + 1;
    	// Read from a separate parameter named pagenumber, not from page_num.
    	int cur_pagegroup = TextUtils.getIntParam(request, "pagenumber", 1);

    	// Defaults to 15, while the fetch above uses a page size of 10.
    	int itemperpage = TextUtils.getIntParam(request, "itemperpage", 15);

      int upageoffset = pagenumber;
    	int upagerecount = DISPLAY_PAGE_SIZE;

      int nitems = npages;
    	long items = 1;

	

      // Script URLs are prefixed with the context path, so they resolve wherever the application
      // is deployed.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::Example KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // The check helpers pick form elements by the name number[], which must match the checkbox
      // name written for each row below.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n\tfunction submit_page(page_num) {\r\n\t    document.form_list.page_num.value = page_num;\r\n\t\tdocument.form_list.submit();\r\n\t}\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n");
      // getSelectedList joins the values of checked number[] boxes with commas, for example
      // "4,9,12", and that string becomes form_result.item_list.
      out.write("        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n");
      // restoreCtn and removeCtn each refuse to act when nothing is checked, ask for confirmation,
      // then submit form_result with ret_action set to restore or remove.
      out.write("        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      \r\n      document.form_result.submit();\r\n\r\n      //window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定完全删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();     \r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除所有帐套到垃圾箱?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n");
      out.write("    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // The shared user box is included with flush true, so output buffered so far is sent before
      // the included page writes.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n                ");
      // side_menu.jsp has no '?', so the built URL becomes side_menu.jsp?status=1&ctn_id=1, with
      // each name and value URL-encoded in the request's character encoding.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>帐套垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restoreCtn()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=72 class=\"t1\" ><a href=\"javascript:autoRestoreCtn()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
      out.write("                     <td width=78 class=\"t1\" ><a href=\"javascript:removeCtn()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=292 class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=\"*\">&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=5% align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=35% align=center class=\"t3\">帐套名称</td>\r\n                      <td width=50% align=center class=\"t3\">帐套说明</td>\r\n                      <td width=10% align=center class=\"t3\">父帐套</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
// An empty fetch shows a single message row instead of data rows.
if(objlist.size()<1){
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无帐套.\r\n                      </td>\r\n                    </tr>\r\n");
}else{
  ctn = null;
  String temp = "";
  String ctn_name = "";
  for (int iter = 0; iter < objlist.size(); iter++) {
    ctn = (AccschemaObj) objlist.get(iter);
    // The third column shows whatever getNameById returns for this row's schema id.
    ctn_name = encoder.getNameById(ctn.getAsId());
      out.write("\r\n                    <tr>\r\n                      <td width=5% align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The checkbox value is the schema id, which the client scripts collect into item_list.
      out.print(ctn.getAsId());
      out.write("\">\r\n                      </td>\r\n                      <td width=35%>");
      // Name, description and the looked-up name all go through escapeHtml, because they are
      // placed inside table cells.
      out.print(escapeHtml(ctn.getName()));
      out.write("</td>\r\n                      <td width=50% >");
      out.print(escapeHtml(ctn.getDescription()));
      out.write("</td>\r\n                      <td width=10% align=center>");
      out.print(escapeHtml(ctn_name));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n");

    }
     }
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>\r\n<!---------------list manage------------------->\r\n\r\n<!---------------list manage------------------->\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=");
      // form_list posts back to this same servlet path, and submit_page sets its page_num before
      // submitting.
      out.print(request.getServletPath());
      out.write(">\r\n<input type=hidden name=page_num value=\"");
      out.print(pagenumber);
      // form_result posts to trash_as_result.jsp with the current page, the action, and the
      // comma-separated ids. The ctn_parent fields are sent as they are.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_as_result.jsp\">\r\n<input type=hidden name=page_num value=\"");
      out.print(pagenumber);
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
 

 
 }
 finally{};
    } catch (Throwable t) {
      // SkipPageException means the page asked to stop and is not treated as an error. Any other
      // throwable discards the buffered output, when a buffer exists, before the error handler
      // runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when there is no user, so the pooled page
      // context is always handed back.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
