/*
 * Renders one page of the current client's knowledge templates as an HTML table, with paging
 * controls and buttons for bulk actions. _jspService checks the session and reads pageNumber and
 * itemPerPage from the request. It fetches that page of templates and the total count from a
 * KnowledgeService, then computes page and page-group counts for the pager. The markup embeds
 * browser scripts that collect the ticked template ids and post them, together with the paging
 * state, through three hidden forms at the end of the page. Jasper creates the instance and calls
 * _jspInit before any _jspService call.
 */
package jsp.admin.kldgtpl;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.kldg.KmKldgTplObj;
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

public final class index_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests; it creates and later releases the PageContext that each _jspService
   * call works through.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants, which Jasper's JspSourceDependent contract uses to learn which
   * other sources this page depends on.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit from the application's JSP context; _jspService never reads it.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request, so both fields are filled before _jspService runs.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * This escapes the five characters that are special in HTML text and in quoted attributes, so
   * the result fits in either place. For example, a<b becomes a&lt;b. A null value is printed as
   * the text "null".
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // The capacity equals the input length because escaping never shortens the text; the builder
    // only grows when an entity is appended.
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
      // This must come before any output is obtained, so that the writer encodes the Chinese text
      // in the markup as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for no error page, a session, an 8192-character buffer and automatic
      // flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

    	Integer UserId = null;
    	// A null id ends the request here, after only the leading line break has been written; the
    	// finally block still releases the page context.
    	if ((UserId = SessionHelper.requireUserId(request, response)) == null) {
    		return;
    	}
		// The client id scopes both the template query and the count below, so the list and the
		// pager describe the same set of rows.
		Integer clientId = SessionHelper.requireClientId(request, response);
    	KnowledgeService srv = ServiceFactory.createCacheStore();
    	int pageNumber, itemPerPage;
    	// 1 and 10 are passed as fallback values; the same two numbers are echoed into every
    	// hidden form below, so paging state survives each post back.
    	pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
    	itemPerPage = TextUtils.getIntParam(request, "itemPerPage", 10);
    	// Only the rows for the requested page are fetched; the loop further down renders exactly
    	// what this list holds.
    	List ktlist = srv.getTemplates(pageNumber, itemPerPage, clientId);

    	// Number of page links shown at once; pages are grouped in blocks of this size for the
    	// pager.
    	int displayPageCount = 10;
    	// These starting values are overwritten below; totalPages and totalGroups are forced to at
    	// least 1 so the pager always has one page to show.
    	long totalItems = 1, totalPages = 1, totalGroups = 1;
    	totalItems = srv.countTemplates(clientId);
    	// Ceiling division of items by page size, e.g. 25 items at 10 per page gives 25 % 10 = 5,
    	// so 25 / 10 + 1 = 3 pages, while 0 items gives 0 pages, which is raised to 1.
    	if (totalItems % itemPerPage == 0) {
    		totalPages = totalItems / itemPerPage;
    		if (totalPages == 0)
    		    totalPages = 1;
    	} else {
    		totalPages = totalItems / itemPerPage + 1;
    	}
    	// The same ceiling division over page links, e.g. 23 pages in blocks of 10 gives 3 groups.
    	if (totalPages % displayPageCount == 0) {
    		totalGroups = totalPages / displayPageCount;
    	} else {
    		totalGroups = totalPages / displayPageCount + 1;
    	}
    	// The 1-based block holding the current page, e.g. page 13 gives (13 - 1) / 10 + 1 = 2, so
    	// the pager shows pages 11 to 20.
    	int pageGroup = (pageNumber - 1) / displayPageCount + 1;
    	// Declared outside the loops because both page-number loops below reuse it.
    	int i;

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Both helper scripts are printed into the head before the page's own script block.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // The script defines the client side of the page: select_all toggles every enabled number[]
      // checkbox, and allcheck and discheck set them all on or off. check_selected counts the
      // ticked ones, and getSelectedList joins their values, which are template ids, with commas.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"javascript\">\r\n    var check_foo = false;\r\n    function select_all() {\r\n        if (check_foo == true) {\r\n            check_foo = false;\r\n        } else {\r\n            check_foo = true;\r\n        }\r\n\r\n        for( var i=0; i< document.form_submit.elements.length; i++) {\r\n            var ele = document.form_submit.elements[i];\r\n            if(ele.name == 'number[]' && ele.disabled == false)\r\n                ele.checked = check_foo;\r\n        }\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n");
      // movePage writes the wanted page into frm_list and posts it back to index.jsp, carrying
      // itemPerPage along with it.
      out.write("    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function movePage(page) {\r\n        document.frm_list.pageNumber.value = page;\r\n        document.frm_list.submit();\r\n");
      // doActive, doDeActive and doDelete refuse to post when nothing is ticked; otherwise they
      // set action_type and the comma-joined id list on frm_result. doAdd instead retargets
      // frm_result to insertkldgtpl.jsp and submits it.
      out.write("    }\r\n\r\n    function doActive() {\r\n        if (check_selected() < 1) {\r\n            alert(\"请选择所需活动的项目\");\r\n            return;\r\n        }\r\n\r\n        document.frm_result.action_type.value = \"doActive\";\r\n        document.frm_result.itemlist.value = getSelectedList();\r\n        document.frm_result.submit();\r\n    }\r\n\r\n    function doDeActive() {\r\n        if (check_selected() < 1) {\r\n            alert(\"请选择解除活动的项目\");\r\n            return;\r\n        }\r\n\r\n        document.frm_result.action_type.value = \"doDeactive\";\r\n        document.frm_result.itemlist.value = getSelectedList();\r\n        document.frm_result.submit();\r\n    }\r\n\r\n    function doAdd() {       \r\n        document.frm_result.action = \"insertkldgtpl.jsp\";\r\n        document.frm_result.submit();\r\n    }\r\n    \r\n    function doDelete() {\r\n        if (check_selected() < 1) {\r\n            alert(\"请选择所需删除的项目.\");\r\n            return;\r\n        }\r\n\r\n        document.frm_result.action_type.value = \"doDelete\";\r\n        document.frm_result.itemlist.value = getSelectedList();\r\n");
      // view puts one template id into frm_view and posts it to insertkldgtpl.jsp with action_type
      // update.
      out.write("        document.frm_result.submit();\r\n    }\r\n\r\n    function view(kt_id) {\r\n        document.frm_view.kt_id.value = kt_id;\r\n        document.frm_view.submit();\r\n    }\r\n\r\n</script>\r\n<script language=\"javascript\">\r\nfunction show_tool() {\r\n\twindow.open(\"kldgtool/kldgtool.jsp\",\"\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=990,height=468,left=100,top=100\");\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      // Printed inside the open body tag, so whatever the helper returns lands among the body's
      // attributes.
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The final true flushes everything buffered so far before the side menu is included, so an
      // error after this point can no longer discard the markup already sent.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
      out.write("\r\n    <td width=819 valign=top>\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=810 height=24 border=0></td>\r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=810>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=810>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 class=\"t1\"><b>知识模板管理</b></td>\r\n                <td width=581><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n              <tr>\r\n                <td width=810 height=60>\r\n                  <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n                    <tr>\r\n                      <td>\r\n                        <table width=810 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                          <tr>\r\n                            <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("                          </tr>\r\n                          <tr>\r\n                            <td>\r\n                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"9D9FA2\" class=t3>\r\n                                <tr align=center>\r\n                                  <td width=\"7%\">选择</td>\r\n                                  <td width=\"7%\">编号</td>\r\n                                  <td width=\"7%\"><img src=\"../../images/icon/mail_notsame.gif\" width=\"16\" height=\"16\"></td>\r\n                                  <td width=\"23%\" align=left>知识模板名称</td>\r\n                                  <td width=\"41%\" align=left>知识模板主题</td>\r\n                                  <td width=\"13%\"  align=center>指定文件夹</td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=4 bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n");
      out.write("                          </tr>\r\n                          <tr>\r\n                            <td colspan=4 bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td>\r\n                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                                <form name=form_submit>\r\n");

		// Each row's checkbox is named number[] and carries the template id, which is how the
		// scripts above find ticked rows and build the id list.
		for (int j = 0; j < ktlist.size(); j++) {
			KmKldgTplObj kt = (KmKldgTplObj) ktlist.get(j);
			
      out.write("\r\n                                <tr>\r\n                                  <td width=\"7%\" align=center>\r\n                                    <input type=checkbox name=\"number[]\" value=\"");
      out.print(kt.getKtId());
      out.write("\">\r\n                                  </td>\r\n                                  <td width=\"7%\" align=center>");
      out.print(kt.getKtId());
      out.write("</td>\r\n                                  <td width=\"7%\" align=center>\r\n                                  ");

                                    // Only the exact string Y shows the active icon; any other
                                    // value shows the inactive one.
                                    if (kt.getIsactive().equals("Y")) {
                                  
      out.write("\r\n                                    <img src=\"../../images/icon/ktype_yes.gif\" width=\"16\" height=\"16\" border=0 alt=\"Active\">\r\n                                  ");

                                    } else {
                                  
      out.write("\r\n                                    <img src=\"../../images/icon/ktype_no.gif\" width=\"16\" height=\"16\" border=0 alt=\"In-active\">\r\n                                  ");

                                    }
                                  
      // The link calls the view script with the numeric id, which fills frm_view and opens the
      // template for editing.
      out.write("\r\n                                  </td>\r\n                                  <td width=\"28%\"><a href=\"javascript:view(");
      out.print(kt.getKtId());
      out.write(')');
      out.write('"');
      out.write('>');
      // Name and title are free text placed inside markup, so they pass through escapeHtml; the
      // ids around them are printed as numbers.
      out.print(escapeHtml(kt.getName()));
      out.write("</a></td>\r\n                                  <td width=\"46%\">");
      out.print(escapeHtml(kt.getTitle()));
      out.write("</td>\r\n                                  <td width=\"10%\" align=center><input type=checkbox name=ifctn value=1 ");
      // The null test comes first because the != comparison unboxes the Integer; the box is ticked
      // only when the id equals 1.
      out.print((kt.getCtnId() == null || kt.getCtnId() != 1) ? "" : "checked");
      out.write("></td>\r\n                                </tr>\r\n                                  <tr>\r\n                                 <td colspan=6 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=810 height=1 border=0></td>\r\n                              </tr>\r\n");

	}
	
      out.write("\r\n                                </form>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td>\r\n                              <table border=0 cellpadding=0 cellspacing=0>\r\n                                <tr>\r\n                                  <td align=center>\r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");

                    	// On page 1 the first and previous buttons are plain images. Otherwise
                    	// first always links to page 1, and previous links to the last page of the
                    	// preceding group, e.g. group 2 gives (2 - 1) * 10 = page 10.
                    	if (pageNumber == 1) {
	                        out.print("<img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
                    	} else {
		                    out.print("<a href='javascript:movePage(1)'><img src=../../images/button/t_first.gif border=0></a></td><td>");
                    		if (pageGroup == 1) {
			                    out.print("<img src=../../images/button/t_prev.gif border=0></td>");
                    		} else {
			                    out.print("<a href='javascript:movePage("+(pageGroup-1)*displayPageCount+")'><img src=../../images/button/t_prev.gif border=0></a></td>");  	    
                    		}
                    	}
                    	out.print("<td align=center>&nbsp;&nbsp;");
                    	// Only the last group can run past the real page count, so its loop greys
                    	// out numbers beyond totalPages. For example, with 23 pages, group 3 links
                    	// 21 to 23 and shows 24 to 30 in grey.
                    	if (pageGroup == totalGroups) {
		                    for(i=(pageGroup-1)*displayPageCount+1; i<pageGroup*displayPageCount+1; i++) {
	                    		if(i<=totalPages) {
	                    			if (i==pageNumber) {
               						out.print("<font color=red>["+i+"]</font>");
                    			} else {
			                    		out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a>");
		                    		}
	                    		} else {
			                    	out.print("<font color='#dddddd'>["+i+"]</font>");
	                    		}
		                    }
                    	} else {
		                    // Every number in a group other than the last is a real page, so all
		                    // ten are printed without a bound check; the current page is shown in
		                    // red instead of as a link.
		                    for(i=(pageGroup-1)*displayPageCount+1; i<pageGroup*displayPageCount+1; i++) {
                    			if (i==pageNumber) {
                					out.print("<font color=red>["+i+"]</font> ");
                        		} else {
			                    	out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a> ");
			                    }
		                    }
                    	}
                    	out.print("&nbsp;&nbsp;</td><td>");
                    	// On the final page both next and last are plain images. Otherwise next
                    	// links to the first page of the following group, e.g. group 1 gives 1 *
                    	// 10 + 1 = page 11, unless this is the last group, and last links to
                    	// totalPages.
                    	if (pageNumber == totalPages) {
	                        out.print("<img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
                    	} else {
                        	if (pageGroup == totalGroups) {
	                        	out.print("<img src=../../images/button/t_next.gif border=0></td><td>");
                        	} else {
	                        	out.print("<a href='javascript:movePage("+(pageGroup*displayPageCount+1)+")'><img src=../../images/button/t_next.gif border=0></a></td><td>");
                        	}
	                        out.print("<a href='javascript:movePage("+totalPages+")'><img src=../../images/button/t_last.gif border=0></a></td>");
                    	}
                    
      out.write("\r\n                    </tr>\r\n                  </table><br>                 \r\n                                  </td>\r\n                                </tr>\r\n                                <tr>\r\n                                  <td><img src=\"../../images/table/p_dot.gif\" width=810 height=10 border=0></td>\r\n                                </tr>\r\n                                <tr>\r\n                                  <td><img src=\"../../images/table/p_line.gif\" width=810 height=1 border=0></td>\r\n                                </tr>\r\n                                <tr>\r\n                                  <td><img src=\"../../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                                </tr>\r\n                                <tr>\r\n                                  <td width=810 align=center bgcolor=\"#eeeeee\">\r\n                                    <table border=0 cellpadding=0 cellspacing=0 width=810>\r\n                                      <tr>\r\n                                        <td width=416>&nbsp;</td>\r\n");
      out.write("                                        <td width=393 class=\"t1\" align=right>\r\n                                            <a href=\"javascript:doAdd()\"><img src=../../images/button/ktype_add.gif border=0></a>\r\n                                            <a href=\"javascript:doDelete()\"><img src=../../images/button/ktype_del.gif border=0></a>\r\n                                            <a href=\"javascript:doActive()\"><img src=\"../../images/button/ktype_yes.gif\" border=0></a>\r\n                                            <a href=\"javascript:doDeActive()\"><img src=\"../../images/button/ktype_no.gif\" border=0></a>\r\n                                        <td width=\"1\">\r\n                                      </tr>\r\n                                    </table>\r\n                                  </td>\r\n                                </tr>\r\n                                <tr>\r\n                                  <td><img src=\"../../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                                </tr>\r\n");
      // frm_list is the form movePage submits; its hidden fields start with the current paging
      // values so a plain resubmit redraws the same page.
      out.write("                                <tr>\r\n                                  <td><img src=\"../../images/table/p_line.gif\" width=810 height=1 border=0></td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n\r\n                </td>\r\n\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n\t</tr>\r\n</table>\r\n\r\n<form name=frm_list method=post action=index.jsp>\r\n    <input type=hidden name=pageNumber value=");
      out.print(pageNumber);
      out.write(">\r\n    <input type=hidden name=itemPerPage value=");
      out.print(itemPerPage);
      // frm_result starts with action_type delete; the action scripts overwrite it and itemlist
      // before posting, and the paging fields let the result page return to this page.
      out.write(">\r\n</form>\r\n<form name=frm_result method=post action=insertkldgtpl_result.jsp>   \r\n    <input type=hidden name=itemlist>\r\n    <input type=hidden name=action_type value=\"delete\">\r\n    <input type=hidden name=pageNumber value=");
      out.print(pageNumber);
      out.write(">\r\n    <input type=hidden name=itemPerPage value=");
      out.print(itemPerPage);
      // frm_view carries a single kt_id rather than a list, plus the paging values, to the edit
      // page.
      out.write(">\r\n</form>\r\n<form name=frm_view method=post action=insertkldgtpl.jsp>\r\n    <input type=hidden name=kt_id>\r\n    <input type=hidden name=action_type value=\"update\">\r\n    <input type=hidden name=pageNumber value=");
      out.print(pageNumber);
      out.write(">\r\n    <input type=hidden name=itemPerPage value=");
      out.print(itemPerPage);
      out.write(">\r\n</form>\r\n\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error clears output still in the buffer
      // and passes the error to the page context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the session check, so each
      // PageContext obtained above is handed back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
