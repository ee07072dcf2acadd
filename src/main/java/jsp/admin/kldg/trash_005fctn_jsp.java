/*
 * Renders an admin page that lists the current client's trashed knowledge folders, one page at a
 * time, with checkboxes and browser scripts that post the chosen ids to trash_ctn_result.jsp to
 * restore or delete them. For each request, _jspService checks the session user, reads the trash
 * count and up to 10 entries from the cache-store knowledge service, and works out page and
 * page-group numbers. It then writes the HTML and includes user_box.jsp, side_menu.jsp and
 * listmanage.jsp, passing the paging values to listmanage.jsp. Any failure, except
 * SkipPageException, discards the buffered output and goes to the page context's error handling,
 * and the page context is released at the end of every request.
 */
package jsp.admin.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.SessionHelper;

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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet class for the folder-trash page. The JSP runtime calls _jspInit before serving and then
 * calls _jspService once for each request.
 */
public final class trash_005fctn_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static, so every instance shares the one factory that creates and releases page contexts.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set in _jspInit from the servlet context's JSP application context.
   */
  private ExpressionFactory expressionFactory;
  /**
   * Looked up in _jspInit as a servlet-context attribute keyed by the class name. It is null when
   * no such attribute is set.
   */
  private AnnotationProcessor annotationProcessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Goes through String.valueOf, so a null value prints as the text "null". Each of the five
   * markup characters becomes an entity, so stored names cannot break the table cells. For
   * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // The starting capacity is the input length, and the builder grows when entities lengthen the
    // text.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  public void _jspInit() {
    expressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The cast is to AnnotationProcessor, so any other object stored under that key would throw
    // here during init.
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext()
        .getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * No per-servlet resources to release.
   */
  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // Must run before getPageContext so the writer it creates encodes the Chinese page text as
      // gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-byte buffer, and auto-flush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block can clear the page's own writer.
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
		
      Integer user_id; Integer client_id;
      
      // A null user id ends the request here, after only the leading line break has been written.
      // The finally block still releases the page context.
      if ((user_id = SessionHelper.requireUserId(request, response)) == null)
      	return;
     
    // The client id scopes the page of entries fetched from the trash list below.
    client_id = SessionHelper.requireClientId(request, response);
    	
    // This one service supplies the trash count, the page of entries, and each folder's path.
    KnowledgeService kms = ServiceFactory.createCacheStore();
    // Replaced by each list element inside the row loop.
    KmCtnObj kmCtnobj       = new KmCtnObj();

	try {
		// Used as both the number of rows per page and the number of pages per navigation group.
		// Both match the 10 passed to getTrashList and listmanage.jsp.
		int menu_cnt = 10;
		// The third argument, 1, is the fallback value passed to the helper for page_num.
		int cur_page = TextUtils.getIntParam(request, "page_num", 1);
		
		int total_page_cnt;
		int total_page;
		int page_group;
		int total_pgroup;
		int page_cnt = 0;
		
		// The total count only decides how many pages exist. The rows themselves come from the
		// next call.
		total_page_cnt = kms.getTrashCount(0);
		// Fetches at most 10 entries for cur_page.
		List vlist = kms.getTrashList(10, cur_page, client_id);
		
		page_cnt = vlist.size();
		// When the page comes back empty, cur_page becomes 0, and 0 is what the forms and the
		// pager receive. With 0, page_group works out as (-1/10)+1 = 1, because Java integer
		// division truncates toward zero.
		if(page_cnt == 0) { 
			page_cnt = 0;
			cur_page = 0;
		}
		
	  // pages are grouped menu_cnt at a time for the list navigation
	  menu_cnt = 10;
	  // One-based group of ten pages. For example, cur_page 13 gives (12/10)+1 = 2, and cur_page
	  // 10 gives (9/10)+1 = 1.
	  page_group = ((cur_page - 1) / menu_cnt) + 1;
	  // Ceiling division by 10. A count of 25 gives 2, and the remainder 5 bumps it to 3. A count
	  // of 30 stays at 3.
	  total_page = total_page_cnt / menu_cnt;
	  if( ((total_page_cnt % menu_cnt) > 0) && ((total_page_cnt % menu_cnt) < menu_cnt) ) {
	      total_page++;
	  }	
	  // Pages 1 to 10 give 1 group and 11 pages give 2. A total of 0 pages also yields 1, by
	  // truncation toward zero.
	  total_pgroup = ((total_page - 1) / menu_cnt) + 1;
	  

      // Script URLs are prefixed with the context path, so they resolve wherever the application
      // is deployed.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // submit_page writes into form_list's page_num field and posts back to this page. The check
      // helpers act only on inputs named number[], the row checkboxes written below.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n\tfunction submit_page(page_num) {\r\n\t    document.form_list.page_num.value = page_num;\r\n\t\tdocument.form_list.submit();\r\n\t}\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n");
      // getSelectedList joins the values of the checked boxes with commas, for example "4,9,12".
      // Each action script copies that list into form_result.item_list and sets ret_action before
      // submitting.
      out.write("        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n");
      // restoreCtn sends ret_action "restore" and removeCtn sends "remove", each only after at
      // least one box is checked and the user confirms. emptyTrash sends "emptyTrash" without an
      // item list.
      out.write("        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";     \r\n     \r\n      document.form_result.submit();\r\n\r\n\t//  window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定完全删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除所有文件夹到垃圾箱?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n");
      out.write("    }\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // The final true flushes the buffered output before the included page writes.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n                ");
      // Passes status=4 and ctn_id=0 to side_menu.jsp. The literal page name holds no '?', so the
      // query starts with '?'.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>文件夹垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restoreCtn()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=72 class=\"t1\" ><a href=\"javascript:autoRestoreCtn()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
      out.write("                     <td width=78 class=\"t1\" ><a href=\"javascript:removeCtn()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=292 class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=\"*\">&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=5% align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=35% align=center class=\"t3\">文件夹标题</td>\r\n                      <td width=50% align=center class=\"t3\">文件夹说明</td>\r\n                      <td width=10% align=center class=\"t3\">位置</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
      // Shows a single message row instead of entries when the current page is empty.
      if (vlist.size() < 1) {
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无文件夹.\r\n                      </td>\r\n                    </tr>\r\n");
      } else {
        String kmctn_name  = "";
      
                            // Makes one getContainerPath call per row, to fill the location
                            // column.
                            for(int i=0; i<vlist.size(); i++) {
                                kmCtnobj = (KmCtnObj) vlist.get(i);
                                kmctn_name = kms.getContainerPath(kmCtnobj.getCtnId().intValue());
                      
      out.write("\r\n                    <tr>\r\n                      <td width=5% align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The numeric folder id becomes the checkbox value that getSelectedList collects.
      out.print(kmCtnobj.getCtnId());
      out.write("\">\r\n                      </td>\r\n                      <td width=35%>");
      // Name, description and path come from stored data, so each goes through escapeHtml before
      // output.
      out.print(escapeHtml(kmCtnobj.getName()));
      out.write("</td>\r\n                      <td width=50% >");
      out.print(escapeHtml(kmCtnobj.getDescription()));
      out.write("</td>\r\n                      <td width=10% align=center>");
      out.print(escapeHtml(kmctn_name));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n");

                            }
                            
				}      
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>\r\n<!---------------list manage------------------->\r\n");
      // Passes the fixed row and group sizes (10 each) and the computed page values to
      // listmanage.jsp. Every name and value is URL-encoded with the request's character encoding.
      JspRuntimeLibrary.include(request, response, "/listmanage.jsp" + (("/listmanage.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("MAX_LINE", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(10), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("PGRP_NUM", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(10), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_num", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(cur_page), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_group", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(page_group), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("total_pgroup", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(total_pgroup), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("total_page", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(total_page), request.getCharacterEncoding()), out, true);
      out.write("\r\n<!---------------list manage------------------->\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=");
      // Posting back to this servlet path is what makes submit_page load another page of the
      // trash.
      out.print(request.getServletPath());
      out.write(">\r\n<input type=hidden name=page_num value=\"");
      out.print(cur_page);
      // Carries the current page number to the result page along with the action and the selected
      // ids.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_ctn_result.jsp\">\r\n<input type=hidden name=page_num value=\"");
      out.print(cur_page);
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");

	} catch (Exception e) {
            // Passes any exception to the outer handler below.
            throw e;
	}
    } catch (Throwable t) {
      // SkipPageException only stops the page. Any other throwable discards unflushed output and
      // is handed to handlePageException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return when there is no user id.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
