/*
 * Renders an HTML list of the signed-in user's documents, with checkboxes for restoring or
 * removing them and ten-at-a-time page links. _jspService resolves the user, asks the GwDocService
 * for a total and for one page of rows, and derives page counts from the total. It then writes the
 * markup, a fixed-height table of document rows and a pager, and ends with a hidden form that
 * posts back to recycle.jsp. The browser scripts send the checked ids as a comma-joined list to
 * doc_view_result.jsp.
 */
package jsp.sign;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.UserObj;

import java.util.List;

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

public final class recycle_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * One shared factory that supplies and later releases the PageContext for every request handled
   * by this servlet.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * No code in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the AnnotationProcessor from the servlet context. The
   * processor is read from a context attribute, so it is null when no such attribute is set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five characters &, <, >, " and ' with entities so database text cannot break the
   * markup; for example a<b becomes a&lt;b. A null input returns null, which JspWriter.print
   * writes as the text "null".
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length());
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
      // Sets the content type before the PageContext takes the writer, so the GBK charset applies
      // to all output.
      response.setContentType("text/html;charset=GBK");
      // The arguments request no error page, a session, an 8192-character buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

  // When no user id is found, the method returns after only the leading line breaks have been
  // written.
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null)
		return;
  Integer client_id= SessionHelper.getClientId2(request);
  String userid_s= userId.toString();
  // Rebuilds an Integer of the same value from its string form, for the SystemLookup.getUser call.
  Integer uid=new Integer(userid_s);


  GwDocService dao ;
  dao = DocServiceFactory.createService();

 int intclient_id = client_id.intValue();

  // flag is passed as a filter to both approveDoc and listApprovals. The table has at least flag
  // rows and all itemPerPage items of the page; shorter lists are padded with blank rows.
  int flag=7;

  // Missing or non-numeric parameters fall back to 7 rows per page and page 1. A value of 0 would
  // make the modulo below throw ArithmeticException, which the outer catch passes to
  // handlePageException.
  int itemPerPage = TextUtils.parseIntSafe(request.getParameter("itemPerPage"),7);
  int pageNumber = TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);
  String action = TextUtils.nullDefault(request.getParameter("action"),"decision");

  int lastNumber = 1;
  int lastPageNumber=1;
  int itemLastPage=1;

  // The returned value is used as the total row count for working out the number of pages.
  int totalDoc = dao.approveDoc(userid_s,0, flag);

  // Rounds totalDoc / itemPerPage up to whole pages, with at least one page. For example, 23
  // documents at 7 per page gives 23 % 7 = 2, so lastNumber = 3 + 1 = 4. Zero documents gives
  // lastNumber 0, which is raised to 1.
  if (totalDoc%itemPerPage==0) {
    lastNumber = totalDoc / itemPerPage;
    if (lastNumber==0) lastNumber=1;
  } else {
    lastNumber = totalDoc / itemPerPage + 1;
  }
  // page links are shown in groups of ten
  if (lastNumber%10 ==0)
    lastPageNumber = lastNumber / 10;
  else
    lastPageNumber = lastNumber / 10 + 1;
  // Index of the ten-link group that holds the current page. For example, page 13 gives (12 / 10)
  // + 1 = 2, a group covering pages 11 to 20.
  int pageGroup = (pageNumber-1) / 10 + 1;

  UserObj myInfo = SystemLookup.getUser(uid );

  // Fetches only the current page of rows. itemPerPage and pageNumber are passed in, so docList is
  // expected to hold at most one page.
  List docList = dao.listApprovals(userid_s,0,flag,itemPerPage,pageNumber,"","","regist_date");

  // This count is printed in the header beside the user's name.
  int uncheckDoc = dao.countInbox(userid_s, 0,-1);

      // The script keeps one page-wide toggle, check_foo. select_all flips it and applies it to
      // every number[] checkbox. getSelectedList joins the values of the checked boxes with
      // commas, for example 12,15,40.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n  var check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.form_list.elements.length; i++) {\r\n      var ele = document.form_list.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n  }\r\n\r\n\r\n function check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n    \tchk_count++;\r\n    }\r\n    return chk_count;\r\n  }\r\n\r\n\r\n  function getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n");
      // recycledel and doc_turn alert and stop when no box is checked, then ask for confirmation.
      // Only then do they call open_write with the chosen action and the comma-joined ids.
      out.write("        if (itemlist == \"\")\r\n          itemlist += document.form_list.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.form_list.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n  }\r\n\r\n  function recycledel() {\r\n    if (check_selected() < 1) {\r\n        alert (\"所选公文不存在.\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定撤消所选公文?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = getSelectedList();\r\n\r\n//    document.form_submit.action.value = \"recycledel\";\r\n//    document.form_submit.itemlist.value = itemlist;\r\n//    document.form_submit.submit();\r\n  open_write(\"doc_view_result.jsp?action=recycledel&itemlist=\"+itemlist);\r\n\r\n  }\r\n\r\n\r\n   \r\n    function  doc_turn(){\r\n    if(check_selected() < 1){\r\n        alert (\"所选公文不存在.\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定恢复所选公文?\")) {\r\n      return;\r\n    }\r\n\r\n\r\n    var itemlist = getSelectedList();\r\n\r\n//    document.form_submit.action.value = \"recycle_turn\";\r\n//    document.form_submit.itemlist.value = itemlist;\r\n//    document.form_submit.submit();\r\n");
      // recycle_del asks for confirmation and sends no item list. movePage sets the page number in
      // form_coplist and submits it, which posts back to this page.
      out.write("  open_write(\"doc_view_result.jsp?action=recycle_turn&itemlist=\"+itemlist);\r\n  }\r\n \r\n\r\n \r\n\r\n  function recycle_del() {\r\n\r\n   if(!confirm(\"确定删除?\")){\r\n   return;\r\n   }\r\n//document.form_submit.action.value = \"recyle_del\";\r\n// document.form_submit.submit();\r\n  open_write(\"doc_view_result.jsp?action=recycle_del\");\r\n}\r\n  \r\n\r\n  function movePage(page) {\r\n    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n\r\n        <!--\r\n        function isMsie4orGreater() {\r\n                var ua = window.navigator.userAgent;\r\n                var msie = ua.indexOf ( \"MSIE \" );\r\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n                else {return false;}\r\n        }\r\n        //-->\r\n\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      out.write("\r\n\r\n     <tr>\r\n     <td  height=30 colspan=3>\r\n      <table width=\"980\" height=30 border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"5F605F\">\r\n        <tr>\r\n          <td bgcolor=\"#FFFFFF\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td width=\"56%\">&nbsp;&nbsp;&nbsp;<img src=\"../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">&nbsp;&nbsp;<font color=\"603000\">KMS&gt;</font><font color=\"603000\">公文流转\r\n                  &gt; 垃圾</font></td>\r\n\r\n                <td width=\"4%\">&nbsp;</td>\r\n                <td width=\"40%\"><font color=\"2F6760\"> <b>");
      // The user's name comes from stored data, so it is escaped before output.
      out.print(escapeHtml(myInfo.getName()));
      out.write("</b> 待审公文数: <b><font color=\"#00CCCC\">");
      out.print(uncheckDoc);
      out.write("</font></b></font></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n  </tr>\r\n</table>\r\n</td>\r\n</tr>\r\n\r\n        ");
      // Includes the side menu at this point, flushing the output already buffered first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
      out.write("\r\n\r\n\r\n    <td width=\"25\" valign=top>\r\n      <table width=\"25\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td width=25 height=23 ><img src=\"../images/table/p_dot.gif\" width=25 height=23></td>\r\n        </tr>\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\r\n\r\n    <td width=865 valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=20><img src=\"../images/table/p_dot.gif\" width=17 height=20></td>\r\n        </tr>\r\n        <tr>\r\n          <td height=25>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"B2996A\">\r\n              <tr bgcolor=\"F3F6EC\">\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"20\" class=t4>\r\n                    <tr>\r\n                      <td width=\"7%\" align=center><img src=\"../images/icon/submit_trash.gif\" width=\"22\" height=\"26\"></td>\r\n                      <td width=\"93%\"><font color=\"#663300\">垃圾</font></td>\r\n");
      out.write("                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=7><img src=\"../images/table/p_dot.gif\" width=17 height=7></td>\r\n        </tr>\r\n        \r\n\r\n        <tr>\r\n          <td height=15>\r\n            <table width=\"99%\" border=\"0\" cellspacing=\"3\" cellpadding=\"0\" height=\"18\" class=t1>\r\n              <tr>\r\n                <td width=\"*\" align=right><a href=\"javascript:doc_turn()\"><img src=\"../images/button/t_restore.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                <td width=\"51\"><a href=\"javascript:recycledel()\"><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                <td width=\"96\"><a href=\"javascript:recycle_del()\"><img src=\"../images/button/mail_clean_trash.gif\" width=\"96\" height=\"20\" border=\"0\"></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n");
      out.write("              <tr>\r\n                <td> \r\n                  <table width=\"100%\" height=200 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr bgcolor=B2996A height=1>\r\n                      <td colspan=\"5\" align=center height=1><img src=\"../images/table/p_dot.gif\" width=17 height=1></td>\r\n                    </tr>\r\n                    <tr bgcolor=ffffff height=2>\r\n                      <td colspan=\"5\" align=center height=2><img src=\"../images/table/p_dot.gif\" width=17 height=2></td>\r\n                    </tr>\r\n                    <tr bgcolor=EFE8D0>\r\n                      <td colspan=\"5\"><img src=\"f../images/table/p_dot.gif\" width=\"1\" height=\"4\"></td>\r\n                    </tr>\r\n                    <tr bgcolor=EFE8D0 align=center class=t4>\r\n                      <td width=\"13%\"><a href=\"javascript:select_all()\"><img src=\"../images/button/selectall.gif\" width=\"20\" height=\"17\" border=0></a></td>\r\n                      <td width=\"13%\">公文编号</td>\r\n                      <td width=\"18%\">公文类型</td>\r\n");
      out.write("                      <td width=\"35%\">标题</td>\r\n                      <td width=\"21%\">提议日期</td>\r\n                    </tr>\r\n\r\n\r\n   <form name=form_list>\r\n");
 DateHelper dh = new DateHelper();

// Draws max(flag, itemPerPage) rows. With 7 per page and 3 documents, rows 0 to 2 show documents
// and rows 3 to 6 are blank, so the table keeps a constant height.
for(int i=0;i<Math.max(flag, itemPerPage);i++){
    if(i<docList.size()){
      GwDocObj ef = (GwDocObj)docList.get(i);
      String docNo="";
      if(ef.getCreated()!=null){
        docNo = TextUtils.timestampToMinute(ef.getCreated());
      }else{
        docNo="&nbsp;&nbsp;";
      }
      // The looked-up notice text is not written to the page.
      String statusdesc = dao.getDocNotice(ef.getStatus());
      int doc_id =ef.getDocId();

      out.write("\r\n        <tr ");
      // Odd-indexed rows get a tinted background, giving alternating stripes that continue through
      // the blank filler rows.
      out.print(i%2 == 1 ? "bgcolor=F3F6EC" : "");
      out.write(">\r\n          <td width=\"5%\" align=center>\r\n            <input type=checkbox name=\"number[]\" value=\"");
      // The document id is the checkbox value, which getSelectedList collects for the restore and
      // remove actions.
      out.print(doc_id);
      out.write("\">\r\n          </td>\r\n\r\n         <td width=\"6%\" align=center>");
      out.print(doc_id);
      // The title links to entire_doc.jsp for this document id with action=trash.
      out.write("</td>\r\n         <td width=\"10%\" align=center><img src=\"../images/icon/submit_flow_wait.gif\" width=\"11\" height=\"14\" alt=\"pendency\"></td>\r\n         <td width=\"73%\"><a href=\"javascript:open_write('entire_doc.jsp?doc_id='+");
      out.print(doc_id);
      out.write("+'&action=trash')\">");
      // Titles are escaped because they are user-entered text.
      out.print(escapeHtml(ef.getTitle()));
      out.write("</a></td>\r\n         <td width=\"14%\" align=center>");
      // The created timestamp is passed to timestampToMinute directly here, with no null check.
      out.print(TextUtils.timestampToMinute(ef.getCreated()));
      out.write("</td>\r\n\r\n        </tr>\r\n");
}else{
      out.write("\r\n        <tr");
      out.print(i%2 == 1 ? " bgcolor=F3F6EC" : "");
      out.write(">\r\n        <td colspan=\"6\">&nbsp</td>\r\n        </tr>\r\n");

    }//if
}
      out.write("\r\n        </form>\r\n        <tr bgcolor=EFE8D0>\r\n          <td colspan=\"6\" align=center>\r\n            <table width=\"100%\"  border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n              <tr align=center>\r\n                <td align=left height=\"15\">\r\n                ");

                // On page 1 the first-page icon is drawn without a link.
                if (pageNumber == 1){
                	out.print("<img src=\"../images/icon/submit_first.gif\" width=\"22\" height=\"18\" border=0>");
                }else{
                	out.print("<a href=\"javascript:movePage(1)\"><img src=\"../images/icon/submit_first.gif\" width=\"22\" height=\"18\" border=0></a>");
                }
                // The previous arrow jumps to the first page of the previous group. From group 2
                // it goes to page (0 * 10) + 1 = 1, and from group 3 to page 11.
                if (pageGroup == 1){
                	out.print("<img src=\"../images/icon/submit_prev.gif\" width=\"22\" height=\"18\" border=0></td>");

                } else {
                	out.print("<a href=\"javascript:movePage(" + ( ( (pageGroup-2)*10 ) + 1 ) + ")\"><img src=\"../images/icon/submit_prev.gif\" width=\"22\" height=\"18\" border=0></a></td>");
                }
                out.write("\r\n                <td align=center height=\"15\">\r\n");
 // Always prints ten page numbers for the current group. With pageGroup 2 and lastNumber 14, pages
 // 11 to 14 are links (13 highlighted if current) and 15 to 20 are greyed out.
 for ( int i = ( (pageGroup-1)*10 ) + 1 ; i < ( ( (pageGroup-1)*10 ) + 11) ; i++ ) {
                	if (pageNumber == i) {
                		out.print("<font color=\"#33CCCC\">[" + ( i ) + "]</font>");
                	} else {
                		if (i<=lastNumber) {
                			out.print("<a href=\"javascript:movePage(" + i + ")\">[" + i + "]</a>");
                		} else {
                			out.print("<font color=\"#dddddd\">[" + i + "]</font>");
                		}
                	}
                }
                out.write("\r\n                </td>\r\n            <td height=\"15\" align=right>\r\n                ");
                // The next arrow is inactive in the last group. Otherwise it jumps to the first
                // page of the next group, for example page 21 from group 2.
                if (pageGroup == lastPageNumber  ){
                	out.print("<img src=\"../images/icon/submit_next.gif\" width=\"22\" height=\"18\" border=0>");


                } else {
                	out.print("<a href=\"javascript:movePage(" + ( ( (pageGroup)*10 ) + 1 ) + ")\"><img src=\"../images/icon/submit_next.gif\" width=\"22\" height=\"18\" border=0></a>");
                }
                // The last-page icon links to lastNumber unless the current page already equals
                // it.
                if (pageNumber == lastNumber ){
                	out.print("<img src=\"../images/icon/submit_last.gif\" width=\"22\" height=\"18\" border=0></td>");
                }else{
                	out.print("<a href=\"javascript:movePage(" + lastNumber + ")\"><img src=\"../images/icon/submit_last.gif\" width=\"22\" height=\"18\" border=0></a></td>");
                }
                // form_coplist carries itemPerPage back with each movePage submit, so the page
                // size stays the same across pages.
                out.write("\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n<form name=form_submit method=post action=\"doc_view_result.jsp\">\r\n<input type=hidden name=itemlist>\r\n<input type=hidden name=action>\r\n</form>\r\n\r\n<form name=form_coplist method=post action=recycle.jsp>\r\n<input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException is passed over without handling. Any other Throwable clears whatever
      // output is still buffered and is handed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return for a missing user, so the PageContext
      // is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
