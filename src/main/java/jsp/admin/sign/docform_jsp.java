/*
 * Renders the template-management admin page. It lists the current client's document templates,
 * filtered by the box in `box_num` and paged by `itemPerPage` and `pageNumber`. `_jspService`
 * first requires a logged-in user, then asks the doc service for a template count and derives the
 * page total and ten-page group total from it. It then fetches the box list and the current page
 * of templates and writes the HTML, including `sidemenu.jsp`, escaping every box name, template
 * name and description through `escapeHtml`. Add, move and delete actions and page links are
 * posted through hidden forms to `inserttpl.jsp`, `inserttpl_result.jsp` or back to `docform.jsp`,
 * carrying the paging values along.
 */
package jsp.admin.sign;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.groupware.GwDocTplObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Page servlet whose only request work happens in `_jspService`; the static factory obtains and
 * releases the per-request page context.
 */
public final class docform_jsp extends HttpJspBase
    implements JspSourceDependent {

 private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Reads the expression factory from the JSP application context, and the annotation processor
    // from a servlet-context attribute keyed by its class name; both are fetched once per servlet
    // instance.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(this.getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so database text cannot open tags or
   * break out of quoted attributes; for example `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`.
   * A null argument returns null, which `JspWriter.print(String)` writes as the text `null`.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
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

  /**
   * Handles every request in one pass: it checks the session, loads data, computes pagination and
   * writes the whole page. Every exit path, including the early return for a missing login, goes
   * through the `finally` that releases the page context.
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
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context is created so the writer it supplies encodes output as gb2312,
      // matching the meta tag in the head.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session, an 8192-character buffer and auto-flush, so large output is flushed
      // instead of overflowing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

// A null result means no logged-in user; the page then writes nothing further and returns.
Integer loginId = SessionHelper.requireUserId(request, response);
if (loginId == null) {
  return;
}

// The client id is passed to every service query below, so boxes and templates are limited to this
// client.
Integer clientId = SessionHelper.getClientId2(request);
String sLoginID = loginId.toString();

com.taltelin.modules.docflow.GwDocService iImplDoc = com.taltelin.modules.docflow.DocServiceFactory.createService();

// Missing request values fall back to box 0 (all boxes), 5 items per page and page 1. An
// `itemPerPage` of 0 makes the modulo below throw `ArithmeticException`, which the catch block
// hands to `handlePageException`.
int box_num = TextUtils.parseIntSafe(request.getParameter("box_num"), 0);
int itemPerPage = TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 5);
int pageNumber = TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);
int countoutPage = 1;
int itemCount = 1;

int totalItemcount = 0;
int totalPages = 0;
int totalPageGroups = 0;
int currentPageGroup = 1;

// 读取模板记录个数
totalItemcount = iImplDoc.countTemplatesPaged(box_num, itemPerPage, pageNumber, clientId);
    // Ceiling division with a floor of one page, so an empty list still shows page 1. For example,
    // 12 items at 5 per page gives 12 % 5 = 2, so 12 / 5 + 1 = 3 pages; 10 items gives exactly 2;
    // 0 items gives 1.
    if (totalItemcount % itemPerPage == 0) {
      totalPages = totalItemcount / itemPerPage;
      if (totalPages == 0) {
        totalPages = 1;
      }
    } else {
      totalPages = totalItemcount / itemPerPage + 1;
    }
    
  // 每组显示 10 页
  if (totalPages % 10 == 0) {
        totalPageGroups = totalPages / 10;
      } else {
        totalPageGroups = totalPages / 10 + 1;
      }    	
	
  // Maps the current page to its one-based group: pages 1–10 give group 1, page 11 gives group 2
  // and page 23 gives group 3. Java integer division truncates toward zero, so page 0 also lands
  // in group 1.
  currentPageGroup = (pageNumber - 1) / 10 + 1;
		
// `boxes` holds `TreeNodeObj` entries that feed both dropdowns. `childs` holds `GwDocTplObj`
// entries for the current page only, using the same box, page size and page number as the count
// query.
List boxes = iImplDoc.listTemplates(clientId);
List childs = iImplDoc.listTemplatesPaged(box_num, itemPerPage, pageNumber, clientId);

 GwDocTplObj tempObj;
 int temp_id, temp_box_id;
 String temp_name, temp_description;

      // In the client script, `select_all` flips one shared flag and applies it to every
      // `number[]` checkbox. `getSelectedList` joins the checked ids with commas, and that string
      // is what `move` and `delete_item` put into `form_submit.itemlist`.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n\r\n  var check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.form_list.elements.length; i++) {\r\n      var ele = document.form_list.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n  }\r\n\r\n function check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n    \tchk_count++;\r\n    }\r\n    return chk_count;\r\n  }  function getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.form_list.elements.length; i++) {\r\n      if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n");
      out.write("        if (itemlist == \"\")\r\n          itemlist += document.form_list.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.form_list.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n  }\r\n\r\n  function submit(num) {\r\n    document.next_form_list.box_num.value = num;\r\n    document.next_form_list.submit();\r\n  }\r\n\r\n  function move(num) {\r\n    if (check_selected() < 1) {\r\n        alert (\"请选择模板!\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定移动?\")) {\r\n      return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.form_submit.action_type.value = \"doMove\";\r\n    document.form_submit.itemlist.value = itemlist;\r\n    document.form_submit.box_num.value = ");
      // `box_num` is an int, so it is printed directly as a JavaScript number literal; this makes
      // the move request carry the box being viewed as its source.
      out.print(box_num);
      out.write(";\r\n    document.form_submit.box_select.value= num;\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function view_item(num) {\r\n    document.form_view.tpl_id.value=num;\r\n    document.form_view.tplbox_id.value = ");
      // The template view form receives the currently viewed box, not the template's own box id.
      out.print(box_num);
      out.write(";\r\n    document.form_view.submit();\r\n  }\r\n  \r\n  function add_item() {  \r\n    document.form_view.action = \"inserttpl.jsp\";\r\n    document.form_view.submit();\r\n  }\r\n\r\n  function delete_item() {\r\n    if (check_selected() < 1) {\r\n        alert (\"所选模板不是现在的\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定删除?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = getSelectedList();\r\n\r\n    document.form_submit.action_type.value = \"doDelete\";\r\n    document.form_submit.itemlist.value = itemlist;\r\n    document.form_submit.box_num.value = ");
      out.print(box_num);
      out.write(";\r\n    document.form_submit.submit();\r\n  }\r\n\r\n  function movePage(page) {\r\n    document.next_form_list.pageNumber.value = page;\r\n    document.next_form_list.submit();\r\n  }\r\n\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n\r\n        <!--\r\n        function isMsie4orGreater() {\r\n                var ua = window.navigator.userAgent;\r\n                var msie = ua.indexOf ( \"MSIE \" );\r\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n                else {return false;}\r\n        }\r\n        //-->\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=6 topmargin=0>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\t\t\r\n        ");
      // The final `true` flushes the buffered output before including the side menu, so everything
      // written so far is committed to the response.
      JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
      out.write("\r\n <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \t\t\r\n    <td width=597 valign=top>\r\n\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td height=40><img src=\"../../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">\r\n            管理&gt;电子认证管理&gt;模板列表</td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>模板列表</b></td>\r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" height=20 border=0></td>\r\n        </tr>\r\n        <tr align=center valign=top>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"0\" height=\"18\" class=t1>\r\n                    <tr>\r\n                      <td width=\"10%\">\r\n                        <select name=\"locator\" size=\"1\" onchange=\"javascript:submit(this.options[this.selectedIndex].value)\" style=\"background-color:#ffffff;\">\r\n                          <option value=0> ---全部--- </option>\r\n");
      // Builds the box filter dropdown after the fixed "all" option with value 0, marking the box
      // being viewed as selected. If `box_num` matches no box, the browser shows the first option.
      // Choosing a box calls `submit(num)`, which reposts `docform.jsp` with the new `box_num` and
      // the current paging values.
      for (int i = 0;i < boxes.size();i++) {
         TreeNodeObj node_obj = (TreeNodeObj)boxes.get(i);
         int temp_box_num = node_obj.getNodeId();
         String folder_name = node_obj.getName();
         if (box_num == temp_box_num) {
      out.write("\r\n\t                     <option value=");
      out.print(temp_box_num);
      out.write(" selected> ");
      out.print(escapeHtml(folder_name));
      out.write(" </option>\r\n");
         } else {
      out.write("\r\n\t                     <option value=");
      out.print(temp_box_num);
      out.write('>');
      out.write(' ');
      out.print(escapeHtml(folder_name));
      out.write(" </option>\r\n");
         }
      }
      out.write("\r\n\t                   </select>\r\n                      </td>\r\n                      <td width=\"10%\"><a href=\"javascript:add_item()\"><img src=\"../../images/button/t_add.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                      <td width=\"10%\"><a href=\"javascript:delete_item()\"><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n\r\n                      <td width=\"42%\" align=right>选择文件</td>\r\n                      <td width=\"13%\">\r\n                        <select name=\"mover\" size=\"1\" style=\"background-color:#ffffff;\">\r\n");
      // Builds the second dropdown, which only names the destination box for `move()`. No entry is
      // preselected, so the first box is the default target.
      for (int i = 0;i < boxes.size();i++) {
         TreeNodeObj node_obj = (TreeNodeObj)boxes.get(i);
         int temp_box_num = node_obj.getNodeId();
         String folder_name = node_obj.getName();
      out.write("\r\n                <option value=");
      out.print(temp_box_num);
      out.write('>');
      out.write(' ');
      out.print(escapeHtml(folder_name));
      out.write(" </option>\r\n");
         }
      out.write("\r\n                        </select>\r\n                      </td>\r\n                      <td width=\"9%\"><a href=\"javascript:move(mover.options[mover.selectedIndex].value)\"><img src=\"../../images/button/t_move.gif\" width=\"52\" height=\"20\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              \r\n              <tr>\r\n                <td>\r\n                  <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"9D9FA2\" >\r\n                          <tr height=22>\r\n                            <td width=39 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=\"../../images/button/selectall.gif\" width=\"20\" height=\"17\" border=0></a></td>\r\n");
      out.write("                            <td width=53 align=center class=\"t3\">编号</td>\r\n                            <td width=146 align=center class=\"t3\">模板名称</td>\r\n                            <td width=256 align=center class=\"t3\">模板描述</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              \r\n              <form name=\"form_list\" method=\"post\">\r\n              \r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n");
      // Writes one row per template on this page. The checkbox value and the link argument are the
      // integer template id, so they need no escaping. Clicking the name calls `view_item(id)`,
      // which posts `form_view` to `inserttpl.jsp`.
      for (int i = 0;i < childs.size();i++) {
        tempObj = (GwDocTplObj)childs.get(i);
        temp_id = tempObj.getTplId();
        temp_box_id = tempObj.getTplboxId();
        iImplDoc.getTemplateName(temp_box_id);
        temp_name = tempObj.getName();
        temp_description = tempObj.getDescription();

      out.write("\r\n\r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=37 align=center class=\"t1\">\r\n                        <input type=checkbox name=\"number[]\" value=\"");
      out.print(temp_id);
      out.write("\">\r\n                      </td>\r\n                      <td width=54 align=center class=\"t1\">");
      out.print(temp_id);
      out.write("</td>\r\n                      <td width=146 align=center class=\"c4\"><A href='javascript:view_item(");
      out.print(temp_id);
      out.write(")'>");
      // The name and description come from stored template data and are escaped, because they land
      // in element content.
      out.print(escapeHtml(temp_name));
      out.write("</A></td>\r\n                      <td width=257  class=\"t1\">");
      out.print(escapeHtml(temp_description));
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=4 bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n                    </tr>\r\n");
      }
      out.write("\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              \r\n              </form>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=1 width=588 bgcolor=\"f4f4f4\">\r\n                    <tr>\r\n                    <td align=left width=\"51\">\r\n");
 // The first-page button is a link only when the current page is not page 1.
 if (pageNumber == 1) { 
      out.print("<img src=../../images/button/b_con_button06.gif width=51 height=20 border=0></td>");
 } else { 
      out.print("<a href=\"javascript:movePage(1)\"><img src=../../images/button/b_con_button06.gif width=51 height=20 border=0></a></td>");
 }

 // The previous-group button jumps to the first page of the previous group. For example, from
 // group 3 it goes to (3 - 2) * 10 + 1 = 11. It is inactive in group 1.
 if(currentPageGroup == 1) { 
      out.print("<td width=51><img src=../../images/button/b_con_button07.gif width=51 height=20 border=0></td>");
 } else { 
      out.print("<td width=51><a href=\"javascript:movePage(" + ((currentPageGroup - 2) * 10 + 1) + ")\"><img src=../../images/button/b_con_button07.gif width=51 height=20 border=0><</a></td>");
 }
      out.write("\r\n                <td align=center class=\"t1\" width=\"361\">\r\n");

// Always writes ten page slots for the current group. For example, with 23 pages and group 3,
// slots 21–30 appear: 21–23 are links and 24–30 are grey text. The current page is tested first,
// so a requested page beyond `totalPages` still appears highlighted.
int pageStart = (currentPageGroup - 1) * 10 + 1;
for (int pageNo = pageStart; pageNo < pageStart + 10; pageNo++) {
	if (pageNumber == pageNo) {
  out.print("<font color=\"#33CCCC\">[" + pageNo + "]</font>");
	} else if(pageNo <= totalPages) {
  out.print("<a href=\"javascript:movePage(" + pageNo + ")\">[" + pageNo + "]</a>");
	} else {
  out.print("<font color=\"#dddddd\">[" + pageNo + "]</font>");
	}
}
      out.write("\r\n                </td>\r\n                <td width=43 align=right>\r\n");
 // The next-group button jumps to the first page of the following group; for example, from group 2
 // it goes to 2 * 10 + 1 = 21. It is inactive only when the current group equals the last group.
 if (currentPageGroup == totalPageGroups) {
      out.print("<img src=../../images/button/b_con_button08.gif width=51 height=20 border=0></td>");
 } else { 
      out.print("<a href=\"javascript:movePage(" + (currentPageGroup * 10 + 1) + ")\"><img src=../../images/button/b_con_button08.gif width=51 height=20 border=0></a></td>");
}
      out.print("<td width=52>");
 // The last-page button links to `totalPages` unless that is already the current page.
 if (pageNumber == totalPages) { 
      out.print("<img src=../../images/button/b_con_button09.gif width=51 height=20 border=0></td>");
 } else {
      out.print("<a href=\"javascript:movePage(" + totalPages + ")\"><img src=../../images/button/b_con_button09.gif width=51 height=20 border=0></a></td>");
 }
      // `form_submit` carries the `doMove` or `doDelete` action, the source box, the target box
      // and the comma-joined ids to `inserttpl_result.jsp`. `form_view` and `next_form_list` both
      // resend `itemPerPage` and `pageNumber` so the page size and position persist across
      // requests.
      out.write("\r\n                   </tr>\r\n\r\n                  </table>\r\n                 </td>\r\n              </tr>\r\n               <tr>\r\n               <td  bgcolor=#9C958F height=1><img src=\"../images/table/p_dot.gif\"  width=588 height=1 border=0></td>\r\n             </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n              </tr>\r\n\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n      </table>\r\n    </td>\r\n    \r\n  </tr>\r\n</table>\r\n\r\n<form name=form_submit method=post action=inserttpl_result.jsp>\r\n<input type=hidden name=action_type>\r\n<input type=hidden name=box_num>\r\n<input type=hidden name=box_select>\r\n<input type=hidden name=itemlist>\r\n</form>\r\n\r\n<form name=form_view method=post action=inserttpl.jsp>\r\n<input type=hidden name=tpl_id>\r\n<input type=hidden name=tplbox_id>\r\n<input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n</form>\r\n\r\n<form name=next_form_list method=post action=docform.jsp>\r\n<input type=hidden name=box_num>\r\n<input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n</form>\r\n\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // `SkipPageException` ends the page quietly. Any other error first discards whatever is
      // still buffered, when a buffer exists, and is then passed to the page context's error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after a failed login check, so the page
      // context obtained at the start is always returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
