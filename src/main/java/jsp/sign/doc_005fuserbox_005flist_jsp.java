/*
 * Renders the signed-in user's list of private document boxes as an HTML page with a numbered
 * paging bar. It first checks for a session user and returns at once without one. It then works
 * out paging values from the request, loads that user's boxes for the current client, and counts
 * the user's inbox items. Finally it writes the page: client-side scripts, a header with the
 * user's name and the count, the included side menu, one row per box slot, page links, and two
 * hidden forms. One form posts box actions to doc_userbox_result.jsp; the other posts the paging
 * state back to this page.
 */
package jsp.sign;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.DocSpecFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocPrivateboxObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.UserObj;

import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Generated servlet for a JSP page; the container calls _jspInit once per instance and _jspService
 * once for each request.
 */
public final class doc_005fuserbox_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
                 implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * One factory is shared by every instance; it supplies and later releases the per-request page
   * context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Part of JspSourceDependent: the container reads this list of dependent files to decide when
   * the page must be recompiled.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and the annotation processor once, so later requests reuse
   * them instead of querying the servlet context each time.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is created, so the writer obtained from it
      // encodes output as GBK.
      response.setContentType("text/html;charset=GBK");
      // Asks for a session, an 8192-character output buffer and auto-flush; the buffer size
      // matters later because the error path clears it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

    	// A null result means there is no usable user and the page renders nothing more; the
    	// return still passes through the finally block, so the page context is released.
    	Integer _usr = SessionHelper.requireUserId(request, response);
    	if (_usr==null) return;
    	Integer _clientId = SessionHelper.getClientId2(request);
    
    	
       	// The id is turned into a string because the document-service calls and the user lookup
       	// below take it in that form.
       	String usr_id = _usr.toString();
       	GwDocService gwDao = DocServiceFactory.createService();
       	int clientId		= _clientId.intValue();
    	
    	//for page control
		int pages = 1;
		int group = 1;
		int itemNumber = 10;
		int itemPerPage = 10;
		int itemsPerPage = 10;
		int pageNumber = 1;
		int pageCount = 1;
		int groupCount = 1;
		int all_selected=0;
		// Both paging parameters go through parseIntSafe, with 10 and 1 passed as the fallbacks
		// for itemPerPage and pageNumber.
		int get_itemPerPage = TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 10);
		int get_pageNumber = TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);
		
		// The page count is derived from this fixed total of 100, not from the number of boxes
		// loaded further down.
		itemNumber = 100;
		// Zero or negative sizes are replaced by 10. This, together with the min below, keeps
		// itemPerPage between 1 and 100, so none of the later divisions can divide by zero.
		if (get_itemPerPage < 1) {
			get_itemPerPage = 10;
		}
		itemPerPage = Math.min(get_itemPerPage, itemNumber);
		// Number of page links shown in each group of the paging bar; the link arithmetic further
		// down hard-codes the same 10.
		itemsPerPage = 10;
		pageNumber = get_pageNumber;
		
		// Ceiling division of 100 by itemPerPage. For example, 10 per page gives 100 % 10 == 0 and
		// so 10 pages, while 30 per page leaves 10 over and gives 3 + 1 = 4 pages.
		if(itemNumber % itemPerPage == 0){ 		// items fill the pages exactly
			pageCount = itemNumber / itemPerPage;
			// With itemPerPage held between 1 and 100 the quotient is at least 1; the check still
			// pins the count to a minimum of one page.
			if (pageCount ==0 ){
				pageCount=1;
			}
		}else{
			pageCount = itemNumber / itemPerPage + 1;
		}
				
		// Ceiling division again, this time of pages into groups of 10. For example, 10 pages make
		// exactly 1 group, and 100 pages (1 item per page) make 10 groups.
		if(pageCount % itemsPerPage == 0){
			groupCount = pageCount / itemsPerPage;
		}else{
			groupCount = pageCount / itemsPerPage + 1;
		}
				
		// The group is the pageNumber's block of itemsPerPage pages. With pageNumber 12 and
		// itemsPerPage 10, group is 2.
		group = (pageNumber - 1)/itemsPerPage + 1;
		
		UserObj uobj	= SystemLookup.getUser(new Integer(usr_id));  
       	SqlExecutor boxDao = DocSpecFactory.privateBoxDao();
       	// Loads the boxes created by this user for this client, bound as parameters and ordered by
       	// box id. The result is copied into a Vector so the row loop can index it with get(j).
       	Vector allbox_list = new Vector(boxDao.listWithArgs(boxDao.selectColumnsSql() + " where createdby=? and client_id=? order by box_id", new Object[]{_usr, _clientId}));
       	// The returned count is shown in the header as the number of documents waiting for review.
       	int pend_count = gwDao.countInbox(usr_id, 0, -1);


      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n\r\nfunction addWindowsold()\r\n{\r\n    var itemlist = getSelectedList();\r\n\r\n    farwindow = window.open('','remotewin',\"width=380,height=200,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n    farwindow.location.href = 'addpopup.html';\r\n}\r\n\r\nfunction addWindows()\r\n{\r\n    var info = new Object ();    \r\n    var winopts = \"dialogHeight:240px; dialogWidth:395px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      // Puts the web application's context path in front of the dialog URL, so the Add dialog
      // opens correctly under any deployment path.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=56\", info , winopts);\r\n    \r\n    //window.location=\"create_doc.jsp?form_id=\"+info.value; \r\n}\r\n\r\nfunction openWindows(number)\r\n{\r\n    if (check_selected() < 1) {\r\n        alert (\"所选公文夹不存在.\");\r\n        return;\r\n    }\r\n    if (check_selected() > 1) {\r\n        alert (\"请只选择一个.\");\r\n        return;\r\n    }\r\n    form_submit.itemlist.value = getSelectedList();\r\n\r\n    farwindow = window.open('','remotewin',\"width=380,height=200,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n    farwindow.location.href = 'popup.html';\r\n}\r\n  var check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.form_list.elements.length; i++) {\r\n      var ele = document.form_list.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n  }\r\n\r\n function check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.form_list.elements.length; i++) {\r\n");
      out.write("      if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n    \tchk_count++;\r\n    }\r\n    return chk_count;\r\n  }\r\n\r\n\r\n  function getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.form_list.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.form_list.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n  }\r\n\r\n\r\n  function delete_item() {\r\n    if (check_selected() < 1) {\r\n        alert (\"所选公文夹不存在.\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定删除所选公文夹?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = getSelectedList();\r\n\r\n    document.form_submit.action.value = \"doDelete\";\r\n    document.form_submit.itemlist.value = itemlist;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function approve_item() {\r\n    if (add.value==\"\" || add.value==null) {\r\n");
      out.write("        alert (\"请输入公文夹名称!\");\r\n        return;\r\n    }\r\n\r\n    document.form_submit.action.value = \"Add\"\r\n    document.form_submit.box_name.value = add.value;\r\n    document.form_submit.submit();\r\n\r\n  }\r\n\r\n  function movePage(page) {\r\n    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n\r\n        <!--\r\n        function isMsie4orGreater() {\r\n                var ua = window.navigator.userAgent;\r\n                var msie = ua.indexOf ( \"MSIE \" );\r\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n                else {return false;}\r\n        }\r\n        //-->\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n     <tr>\r\n     <td  height=30 colspan=3>\r\n      <table width=\"980\" height=30 border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"5F605F\">\r\n");
      out.write("        <tr>\r\n          <td bgcolor=\"#FFFFFF\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td width=\"56%\">&nbsp;&nbsp;&nbsp;<img src=\"../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">&nbsp;&nbsp;<font color=\"603000\">KMS&gt;</font><font color=\"603000\">公文流转\r\n                  &gt; 私人公文夹 &gt;公文夹管理</font></td>\r\n\r\n                <td width=\"4%\">&nbsp;</td>\r\n                <td width=\"40%\"><font color=\"2F6760\"> <b>");
      out.print(uobj.getName());
      out.write("</b> 待审公文数: <b><font color=\"#00CCCC\">");
      out.print(pend_count);
      out.write("</font></b></font></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n       </tr>\r\n     </table>\r\n    </td>\r\n    </tr>\r\n\r\n        ");
      // The side menu's output is inserted at this point in the layout; the true flag flushes this
      // page's buffer before the include runs.
      JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
      out.write("\r\n\t\r\n\t\t<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n                \r\n\r\n\r\n\r\n    <td width=865 valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=20><img src=\"../images/table/p_dot.gif\" width=17 height=20></td>\r\n        </tr>\r\n        <tr>\r\n          <td height=25>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"B2996A\">\r\n              <tr bgcolor=\"F3F6EC\">\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"20\" class=t4>\r\n                    <tr>\r\n                      <td width=\"7%\" align=center><img src=\"../images/icon/submit_doc.gif\" width=\"22\" height=\"26\"></td>\r\n                      <td width=\"93%\"><font color=\"#663300\">私人公文夹管理</font></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=7><img src=\"../images/table/p_dot.gif\" width=17 height=7></td>\r\n");
      out.write("        </tr>\r\n      \r\n        <tr>\r\n          <td height=15>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"3\" cellpadding=\"0\" height=\"18\" class=t1>\r\n              <tr>\r\n                <td width=\"73%\">&nbsp;</td>\r\n                <td width=\"9%\"><a href=\"javascript:addWindows()\"><img src=\"../images/button/t_add.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                <td width=\"9%\"><a href=\"javascript:delete_item()\"><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                <td width=\"9%\"><a href=\"javascript:openWindows()\"><img src=\"../images/button/t_mod.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td> \r\n\r\n                  <table width=\"100%\" height=200 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr bgcolor=B2996A height=1>\r\n");
      out.write("                      <td colspan=\"6\" align=center height=1><img src=\"../images/table/p_dot.gif\" width=17 height=1></td>\r\n                    </tr>\r\n                    <tr bgcolor=ffffff height=2>\r\n                      <td colspan=\"6\" align=center height=2><img src=\"../images/table/p_dot.gif\" width=17 height=2></td>\r\n                    </tr>\r\n                    <tr bgcolor=EFE8D0>\r\n                      <td colspan=\"6\"><img src=\"../images/table/p_dot.gif\" width=\"1\" height=\"4\"></td>\r\n                    </tr>\r\n                    <tr bgcolor=EFE8D0 align=center class=t4>\r\n\t\t\t              <form name=\"form_list\" method=\"post\">\r\n                          <td width=\"10%\"><a href=\"javascript:select_all()\"><img src=../images/button/selectall.gif width=\"20\" height=\"17\" border=0></a></td>\r\n                          <td width=\"25%\">编号</td>\r\n                          <td width=\"50%\">公文夹名称</td>\r\n                          <td width=\"15%\">公文编号</td>\r\n                    </tr>\r\n");
      // Writes exactly itemPerPage rows, always starting at index 0 of the box list, so the same
      // first boxes appear whatever pageNumber is.
      for(int j=0; j<itemPerPage; j++){
			// Slots beyond the end of the box list become blank rows. This keeps the table at a
			// fixed height of itemPerPage rows.
			if ( j < allbox_list.size()) {
				GwDocPrivateboxObj box_obj = (GwDocPrivateboxObj)allbox_list.get(j);
				int box_num = box_obj.getBoxId();
				String box_name = box_obj.getName();

      out.write("\r\n                    <tr ");
      // Rows with odd j, such as j = 1 and j = 3, get the shaded background, which alternates the
      // row colours.
      out.print(j%2==1 ? "bgcolor=F3F6EC" : "");
      // Each checkbox carries the box id under the name number[]; the page's scripts collect the
      // checked values into a comma-separated itemlist.
      out.write(">\r\n                        <td width=\"10%\" align=center><input type=checkbox name=\"number[]\" value=\"");
      out.print(box_num);
      out.write("\"></td>\r\n                        <td width=\"25%\" align=center>");
      out.print(box_num);
      // The box name links to userbox_doclist.jsp, passing this box's id as box_num.
      out.write("</td>\r\n                        <td width=\"50%\" align=center><A href=\"userbox_doclist.jsp?box_num=");
      out.print(box_num);
      out.write('"');
      out.write('>');
      out.write(' ');
      out.print(box_name);
      out.write("</A></td>\r\n                        <td width=\"15%\" align=center>");
      out.print( "gwDao.getDocCountByUsrBox(usr_id,itemNumber)");
      out.write("</td>\r\n                    </tr>\r\n");
}	else { 
      out.write("\r\n        <tr");
      out.print(j%2==1 ? " bgcolor=F3F6EC" : "");
      out.write(">\r\n        <td colspan=\"5\">&nbsp</td>\r\n        </tr>\r\n");
} 
			} 
      out.write("\r\n        </form>\r\n                    <tr bgcolor=B2996A height=1>\r\n                      <td colspan=\"6\" align=center height=1><img src=\"../images/table/p_dot.gif\" width=17 height=1></td>\r\n                    </tr>\r\n\r\n");

	    out.write("\r\n                    <tr>\r\n                      <td colspan=8>\r\n            <table width=\"100%\"  border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n              <tr align=center>\r\n                <td align=left height=\"15\">\r\n                ");

					// The first-page icon becomes a link only when the user is not already on page
					// 1.
					if(pageNumber == 1){
						out.print("<img src=\"../images/icon/submit_first.gif\" width=\"22\" height=\"18\" border=0>");
					}else{
						out.print("<a href=\"javascript:movePage(1)\"><img src=\"../images/icon/submit_first.gif\" width=\"22\" height=\"18\" border=0></a>");
					}

					// The previous-group link jumps to the first page of the group before the
					// current one. For group 3 that is (3 - 2) * 10 + 1 = 11. This string also
					// closes the left-hand cell.
					if(group == 1){
						out.print("<img src=\"../images/icon/submit_prev.gif\" width=\"22\" height=\"18\" border=0></td>");
					}else{
						out.print("<a href=\"javascript:movePage(" + ((group-2)*10+1) + ")\"><img src=\"../images/icon/submit_prev.gif\" width=\"22\" height=\"18\" border=0></a></td>");
					}

					out.write("\r\n                <td align=center height=\"15\">\r\n");

					// Lists the 10 page numbers of the current group; group 2 gives pages 11 to
					// 20. The current page is highlighted, pages up to pageCount are links, and
					// higher numbers are greyed out.
					for (int i = (group - 1)*10 + 1; i < (group - 1)*10 + 1 + 10; i ++){
						if(pageNumber == i){
							out.print("<font color=\"#33CCCC\">[" + i + "]</font>");
						}else if(i <= pageCount){
							out.print("<a href=\"javascript:movePage(" + i + ")\">[" + i + "]</a>" );
						}else{
							out.print("<font color=\"#dddddd\">[" + i + "]</font>");
						}
					}


      out.write("\r\n                </td>\r\n            <td height=\"15\" align=right>\r\n                ");

					// On the last group the next icon is shown without a link. Otherwise it jumps
					// to group * 10 + 1, which is page 11 when on group 1.
					if(group == groupCount){
						out.print("<img src=\"../images/icon/submit_next.gif\" width=\"22\" height=\"18\" border=0>");
					}else{
						out.print("<a href=\"javascript:movePage(" + ((group*10)+1) + ")\"><img src=\"../images/icon/submit_next.gif\" width=\"22\" height=\"18\" border=0></a>");
					}

					// The last-page link targets pageCount, computed above from the fixed total
					// and itemPerPage; like the previous-group branch, this string closes its
					// cell.
					if(pageNumber == pageCount){
						out.print("<img src=\"../images/icon/submit_last.gif\" width=\"22\" height=\"18\" border=0></td>"); 
					}else{
						out.print("<a href=\"javascript:movePage(" + pageCount + ")\"><img src=\"../images/icon/submit_last.gif\" width=\"22\" height=\"18\" border=0></a></td>"); 
					}


      out.write("\r\n                </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr bgcolor=B2996A height=1>\r\n                      <td colspan=\"8\" align=center height=1><img src=\"../images/table/p_dot.gif\" width=17 height=1></td>\r\n                    </tr>\r\n                  </table>\r\n                  </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=10><img src=\"../images/table/p_dot.gif\" width=17 height=10></td>\r\n        </tr>\r\n");
      // form_submit carries the action name, the selected ids and a new box name to the result
      // page. form_coplist posts back to this page, and its hidden fields keep the chosen page
      // size across page changes.
      out.write("\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\r\n\r\n\t</tr>\r\n</table>\r\n\r\n<!----------------------- FROMS ----------------------------------------------->\r\n<form name=form_submit method=post action=doc_userbox_result.jsp>\r\n<input type=hidden name=action>\r\n<input type=hidden name=itemlist>\r\n<input type=hidden name=box_name>\r\n</form>\r\n\r\n<form name=form_coplist method=post action=doc_userbox_list.jsp>\r\n<input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
      // movePage replaces this value with the page that was clicked before the form is submitted.
      out.print(pageNumber);
      out.write("\">\r\n</form>\r\n<!----------------------- FROMS ----------------------------------------------->\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException means rendering was stopped on purpose, so it is not treated as an
      // error. Any other throwable discards buffered output, if there is a buffer, before the page
      // context handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return when no user is found, and hands the
      // page context back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
