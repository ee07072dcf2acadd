/*
 * Builds a paged admin page listing trashed warehouses, with a checkbox per row and buttons to
 * restore or permanently remove the checked ones. A request first passes the session check. The
 * service then supplies a total count and one page of warehouses, and the page derives paging
 * figures from these. The HTML it writes pulls in three other pages: a user box, a side menu, and
 * a list-manage pager that receives the paging figures. Browser-side scripts join the checked
 * warehouse ids into a comma list and post it, with an action word, to trash_wh_result.jsp, while
 * page changes post page_num back to this same servlet path.
 */
package jsp.mrpt_005fadmin.stock;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.SessionHelper;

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

public final class trash_005fwh_jsp extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Shared by every request: it hands out the page context at the start of _jspService, and the
     * finally block gives that context back to it.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Nothing in this class assigns this field, so getDependants returns null.
     */
    private static java.util.List _jspx_dependants;

    private ExpressionFactory _el_expressionfactory;

    private AnnotationProcessor _jsp_annotationprocessor;

    /**
     * The servlet container calls this to learn which source files the page depends on.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Turns the value into text with String.valueOf, so a null value prints as the word null, then
     * replaces the five HTML-special characters with entities. For example a<b & "c" becomes
     * a&lt;b &amp; &quot;c&quot;. The warehouse name, the description and the looked-up name all
     * pass through it, but the checkbox value does not.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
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

    /**
     * Runs once, before any request. It caches the EL expression factory and the annotation
     * processor from the servlet context, and _jspService reads neither of them.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Handles each request: checks the session, loads one page of trashed warehouses, works out
     * the paging figures, then writes the whole HTML document into the buffered JspWriter.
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
            // The content type is set before the page context opens its writer, so the gb2312
            // charset applies to all output, including the Chinese labels.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: no error page, a session is required, an 8192-byte buffer, and auto-flush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\r\n");

	   //session security
       Integer user_id = SessionHelper.requireUserId(request,response);
       // A null user id ends the request with no page written. The return still runs the finally
       // block, so the page context is released.
       if( user_id == null ) return;
       // The client id limits which trashed warehouses the list call returns.
       Integer user_client_id = SessionHelper.requireClientId(request, response);

       //instance
       StockCountService cacheService = ServiceFactory.createStockCountService();
       // This first instance is replaced by each list element in the row loop below.
       WarehouseObj wh = new WarehouseObj();

	   //get page
       int ID_TYPE_KEY = 10;
       // Reads page_num from the request, passing 1 as the fallback argument.
       int page_num = TextUtils.getIntParam(request,"page_num",1);
       // The key is the first argument to listTrashedWarehouses, together with the page number and client
       // id.
       int key = ID_TYPE_KEY;
       int parent_id = 0;

	   // The total count is the only input to total_page and total_pgroup. The size of the fetched
	   // list only decides whether the empty-state row is shown and whether page_num drops to 0.
	   int container_total = cacheService.countTrashedWarehouses(0);

	   //list
	   List watwh_list = cacheService.listTrashedWarehouses(key, page_num, user_client_id);


	   //if no item in list then
       if (watwh_list.size() == 0 ) { page_num = 0; }

       //create list[page] context
       int MAX_LINE = 10;
       // MAX_LINE and PGRP_NUM only travel to listmanage.jsp. The paging arithmetic below uses the
       // literal 10 instead.
       int PGRP_NUM = 10;
       // Groups pages in tens. Pages 1 to 10 fall in group 1, and page 11 gives 10/10+1 = 2. With
       // page_num 0 from an empty list, -1/10 truncates to 0 in Java, so the group is still 1.
       int page_group = (page_num-1)/10+1;
       // Together with the next line this rounds the count up to whole pages. For example 23 gives
       // 2, and the remainder 3 bumps it to 3, while 20 stays 2 and 0 gives 0.
       int total_page = container_total/10;
       if ((container_total%10>0) && (container_total%10<10)) total_page++;
       // For example 3 pages give 2/10+1 = 1 group and 105 pages give 11 groups. Zero pages give
       // -1/10+1 = 1 because integer division truncates toward zero.
       int total_pgroup = (total_page-1)/10+1;

      // The script URLs are prefixed with the context path, so the page still works when the
      // application is deployed under a path prefix. In the inline script, submit_page stores a
      // page number in form_list and posts it. allcheck and discheck set or clear every element
      // named number[] in form_submit.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // check_selected counts the checked number[] boxes. getSelectedList joins their values with
      // commas, for example 12,15. Both skip other form elements by testing the name.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n\tfunction submit_page(page_num) {\r\n\t    document.form_list.page_num.value = page_num;\r\n\t\tdocument.form_list.submit();\r\n\t}\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n");
      // autoRestoreCtn and restoreCtn alert and stop when no box is checked, then ask for
      // confirmation. Only after both checks do they fill form_result.item_list and ret_action and
      // submit.
      out.write("        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function autoRestoreCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"autorestore\";\r\n      document.form_result.submit();\r\n    }\r\n\r\n    function restoreCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n");
      // removeCtn follows the same checks and sends ret_action remove. emptyTrash sends emptyTrash
      // without any item list. The buttons for autoRestoreCtn and emptyTrash sit inside HTML
      // comments, so only restore and remove are clickable.
      out.write("        return;\r\n      }\r\n\r\n      if (!confirm(\"确定恢复所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"restore\";\r\n      document.form_result.submit();\r\n\t//  window.open(\"trash_popuptree.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n    }\r\n\r\n    function removeCtn() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选项目不存在.\");\r\n        return;\r\n      }\r\n\r\n      if (!confirm(\"确定完全删除所选项目?\")) {\r\n        return;\r\n      }\r\n\r\n\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_result.item_list.value = itemlist;\r\n      document.form_result.ret_action.value = \"remove\";\r\n      document.form_result.submit();\r\n\r\n    }\r\n\r\n    function emptyTrash() {\r\n      if (!confirm(\"确定删除所有仓库到垃圾箱?\")) {\r\n        return;\r\n      }\r\n      document.form_result.ret_action.value = \"emptyTrash\";\r\n      document.form_result.submit();\r\n    }\r\n</script>\r\n");
      out.write("\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // Passing true flushes the output written so far before user_box.jsp writes its own content.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n                ");
      // The literal path contains no '?', so the separator is always '?'. The result is
      // side_menu.jsp?status=4&ctn_id=0, with each name and value URL-encoded using the request's
      // character encoding.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + ("side_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("4", request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n    <td width=697 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=588>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>仓库垃圾箱</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588>\r\n                    <tr>\r\n                      <td width=79><a href=\"javascript:allcheck()\"><img src=\"../../images/button/mail_selectall.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=77 class=\"t1\" ><a href=\"javascript:discheck()\"><img src=\"../../images/button/mail_nonselect.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=52 class=\"t1\" ><a href=\"javascript:restoreCtn()\"><img src=\"../../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=72 class=\"t1\" ><a href=\"javascript:autoRestoreCtn()\"><img src=\"../../images/button/auto_restore.gif\" width=\"72\" height=\"20\" border=\"0\"></a></td>-->\r\n");
      out.write("                     <td width=78 class=\"t1\" ><a href=\"javascript:removeCtn()\"><img src=\"../../images/button/forever.gif\" width=\"76\" height=\"20\" border=\"0\"></a></td>\r\n                      <!--<td width=292 class=\"t1\" ><a href=\"javascript:emptyTrash()\"><img src=\"../../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>-->\r\n                      <td width=\"*\">&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=4 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=588 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                    <tr>\r\n                      <td width=5% align=center class=\"t3\" height=22>选择</td>\r\n                      <td width=35% align=center class=\"t3\">仓库名称</td>\r\n                      <td width=50% align=center class=\"t3\">仓库说明</td>\r\n                      <td width=10% align=center class=\"t3\">父仓库</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td>\r\n                  <table width=\"588\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <form name=form_submit>\r\n");
          // An empty page gets one message row instead of warehouse rows. Either way the rows sit
          // inside form_submit, the form the scripts scan for checkboxes.
          if(watwh_list.size() < 1)
           {
      out.write("\r\n                    <tr>\r\n                      <td colspan=5 align=center>\r\n                      垃圾箱里无仓库.\r\n                      </td>\r\n                    </tr>\r\n");
               } else {
	                   
 									String tempName="";
         				
         				// Each element is cast to WarehouseObj. An element of another type throws
         				// ClassCastException, which the catch block at the end hands to the page
         				// context.
         				for(int i=0; i < watwh_list.size(); i++)
         				{
                    		 wh = (WarehouseObj) watwh_list.get(i);
                    		// One service lookup runs per row, keyed by that row's warehouse id.
                    		// The result fills the last column.
                    		tempName=cacheService.nameById(wh.getWhId());
                    
      // The checkbox name number[] is what the scripts filter on, and its value, the warehouse id,
      // is what ends up in item_list.
      out.write("\r\n                    <tr>\r\n                      <td width=5% align=center>\r\n                        <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(wh.getWhId());
      out.write("\">\r\n                      </td>\r\n                      <td width=35%>");
      // Name, description and looked-up name are escaped, so markup stored in them shows as text
      // instead of changing the table.
      out.print(escapeHtml(wh.getName()));
      out.write("</td>\r\n                      <td width=50% >");
      out.print(escapeHtml(wh.getDescription()));
      out.write("</td>\r\n                      <td width=10% align=center>");
      out.print(escapeHtml(tempName));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n");
         		 }
      		}
      out.write("\r\n                    </form>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0>\r\n                    <tr>\r\n                      <td align=center>\r\n<!---------------list manage------------------->\r\n");
      // Sends the pager its figures as query parameters. For example, page 3 with 23 items gives
      // MAX_LINE=10, PGRP_NUM=10, page_num=3, page_group=1, total_pgroup=1 and total_page=3.
      JspRuntimeLibrary.include(request, response, "/listmanage.jsp" + ("/listmanage.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("MAX_LINE", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(MAX_LINE), request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("PGRP_NUM", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(PGRP_NUM), request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("page_num", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(page_num), request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("page_group", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(page_group), request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("total_pgroup", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(total_pgroup), request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("total_page", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(total_page), request.getCharacterEncoding()), out, true);
      // form_list posts back to this page's own servlet path, so submit_page reloads the listing
      // at the chosen page.
      out.write("\r\n<!---------------list manage------------------->\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td>\r\n                    </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n\r\n<!--------------------------- FORMS ------------------------------------------>\r\n<form name=form_list method=post action=");
      out.print(request.getServletPath());
      out.write(">\r\n<input type=hidden name=page_num value=\"");
      out.print(page_num);
      // form_result carries the current page number to trash_wh_result.jsp along with ret_action
      // and item_list. The scripts here never fill ctn_parent or ctn_parent_name, so they are sent
      // empty.
      out.write("\">\r\n</form>\r\n\r\n<form name=form_result method=post action=\"trash_wh_result.jsp\">\r\n<input type=hidden name=page_num value=\"");
      out.print(page_num);
      out.write("\">\r\n<input type=hidden name=ret_action>\r\n<input type=hidden name=item_list>\r\n<input type=hidden name=ctn_parent >\r\n<input type=hidden name=ctn_parent_name value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
  	} catch (Throwable t) {
		// SkipPageException passes silently. For any other throwable, buffered output that has not
		// been sent yet is cleared first, so the page context's error handling starts from an
		// empty buffer.
		if (!(t instanceof SkipPageException)) {
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
		try { out.clearBuffer(); } catch (java.io.IOException e) {}
		if (pageContext != null) pageContext.handlePageException(t);
		}
	    } finally {
		   // Runs on every exit path, including the early return for a missing user id and the
		   // exception path, so the page context always goes back to the factory.
		   _jspxFactory.releasePageContext(pageContext);
	    }
    }
}
