/*
 * Renders the admin page that lists the warehouses directly under one parent warehouse, chosen by
 * the ctn_id request parameter, which defaults to 1. The page first checks the session for a user,
 * then reads the client and account ids, and uses one StockCountService for all of its lookups. It
 * builds a breadcrumb by walking parent ids up to a root. It then lays out the child warehouses
 * two per table row, each with a checkbox, a link to drill in, the manager's name, the description
 * and the code. Client script gathers the checked ids into the hidden itemlist field and posts the
 * form to the move or delete page. Any throwable is cleared from the buffer and passed to the page
 * context, and the page context is released in every case.
 */
package jsp.mrpt_005fadmin.stock;

import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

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

public final class index_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests; it hands out and takes back the PageContext that each _jspService call
   * uses.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  /**
   * No shown code assigns this, so it stays null and getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. The annotation processor is read from a servlet-context
   * attribute keyed by its class name, so it is null when no such attribute was set.
   */
  public void _jspInit() {
    _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-special characters for text and attribute values. Example: a<"b" becomes
   * a&lt;&quot;b&quot;. String.valueOf turns null into the text "null", so a null field is shown
   * as that word.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Every character other than these five is copied unchanged. The single quote becomes a
      // numeric reference, so a value cannot close a single-quoted attribute.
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
   * Handles one request from start to end. It writes the header includes and scripts, checks the
   * session, resolves parent_id, then writes the breadcrumb, the paired warehouse cards and the
   * action buttons, in that order, into one buffered writer.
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
      // The content type is set before the page context is created. The writer obtained from it
      // then encodes the Chinese text in the page with the gb2312 charset.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on. Output beyond 8192 characters is flushed rather than raising an overflow.
      pageContext = jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // The flush flag makes the include flush everything buffered so far before user_box.jsp
      // runs. A later clearBuffer in the catch block can then drop only output written after this
      // point.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n");
 // On a null user id the method returns early. The includes and script tags already written stay
 // in the response, and the finally block still releases the page context.
 if (SessionHelper.requireUserId(request, response) == null) return; 

Integer client_id = SessionHelper.requireClientId(request, response);
int acc_id = SessionHelper.getCurrentAccSchemaId(request, response);
// A new service is created for each request. The breadcrumb, the child list and every manager
// lookup below go through this same instance.
StockCountService scs = com.taltelin.mrpt.cache3.ServiceFactory.createStockCountService();
// Overwritten by each list element before it is read, so the initial object's fields are never
// shown.
WarehouseObj who = new WarehouseObj();
int parent_id = 1;
// An absent parameter keeps the default: no ctn_id gives 1, and ctn_id=7 gives 7. A non-numeric
// value such as abc throws NumberFormatException, which the catch block at the end hands to
// handlePageException.
if (request.getParameter("ctn_id") != null) {
	parent_id = Integer.parseInt(request.getParameter("ctn_id"));
}

      // select_all flips check_foo and applies it to every number[] checkbox, so repeated clicks
      // alternate between checking and unchecking all. check_selected counts every checked element
      // in the form, not only number[]. getSelectedList joins the checked number[] values with
      // commas, for example 3 and 8 become "3,8".
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n");
      // redirect refuses to act when nothing is checked. Otherwise it writes the joined ids into
      // the hidden itemlist field, points the form at the move or delete page and posts it. Delete
      // submits only after the confirm dialog returns true.
      out.write("      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction redirect(act) {\r\n    if (act == 'move') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n        document.frm.action = 'wh_moveform.jsp';\r\n\t    document.frm.itemlist.value = itemlist;\r\n\t\tdocument.frm.submit();\r\n\t}\r\n    if (act == 'delete') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n\t\tif (confirm(\"确定删除仓库?\")) {\r\n\t        document.frm.action = 'wh_delete.jsp';\r\n\t\t    document.frm.itemlist.value = itemlist;\r\n\t\t\tdocument.frm.submit();\r\n\t\t}\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The side menu receives status=1 and the current parent_id. Each name and value is
      // URL-encoded with the request's character encoding.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + "?" +
          org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" +
          org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" +
          org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" +
          org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(parent_id), request.getCharacterEncoding()),
          out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form method=\"post\" name=\"frm\"> \r\n        <input type=hidden name=itemlist> \r\n        <input type=\"hidden\" name=\"ctn_id\" value=\"");
      // The hidden ctn_id posts the current parent_id along with itemlist, so the move or delete
      // page receives both the selection and the warehouse being viewed.
      out.print(parent_id);
      out.write("\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#C0C0C0 width=205 valign=bottom class=\"t1\"><b>仓库列表</b></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n");
      out.write("        <br> \r\n        <table border=0 cellpadding=2 cellspacing=2 width=543 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");

// walk up from the current warehouse to the root to build the breadcrumb
int temp_id = parent_id;
// Holds the parent of temp_id on each pass. The loop condition reads it after the body, so the
// loop stops on the pass that sees 0.
int tparent_id = 0;
String folder = "";
// Walks from the current warehouse up through its parents, prepending one link per step, so the
// breadcrumb reads from the root downward. parentIdById is used as the parent lookup, and 0 means no
// parent. Example: with 5 → 3 → 0, the first pass adds a link to 5 and moves to 3. The second pass
// finds 0 and prepends only the "all warehouses" link, so 3 itself gets no link of its own. The
// loop ends only when some ancestor reports 0.
do {
	tparent_id = scs.parentIdById(temp_id);
	if (tparent_id != 0) {
		folder = " &gt; <a href=" + request.getContextPath() + "/mrpt_admin/stock/index.jsp?ctn_id=" + temp_id + "><b>" + escapeHtml(scs.nameById(temp_id)) + "</b></a>" + folder;
		temp_id = tparent_id;
	} else {
		// This root link carries no ctn_id, so following it loads this page with parent_id at its
		// default of 1.
		folder = "<a href=" + request.getContextPath() + "/mrpt_admin/stock/index.jsp><b>所有仓库</b></a>" + folder;
	}
} while (tparent_id != 0);
// The breadcrumb is printed as built. Only the warehouse names inside it pass through escapeHtml;
// the ids are ints.
out.println(folder);
// Made by the same call that produced acc_id and held as an Integer. It is the key for the name
// lookup on the next line.
Integer client_id2 = SessionHelper.getCurrentAccSchemaId(request, response);
String user_key = ServiceFactory.createCacheQueryDao().getNameById(client_id2);
// Shows the looked-up name in parentheses, escaped, as a link to the menu page under the context
// path. A null name appears as the text "null".
out.println ("(<b><a href=\""+ request.getContextPath() + "/mrpt/menu_index.jsp\"><font color=\"#FF9E31\">" +escapeHtml(user_key)+"</font></a></b>)");

      out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          ");

// Lists the children of parent_id for this client and account. Each element is cast to
// WarehouseObj below, so any other element type throws ClassCastException into the catch block.
List list = scs.listByIdClientAndCode(parent_id, client_id, acc_id);
String tmp, tmp2;
tmp = tmp2 = "";
// Cards are laid out two per row. With size 5, carry is 1, the loop runs for i=0 and i=1 and shows
// elements 0 to 3, and the block after the loop shows element 4 alone. An empty list writes no
// rows and sends line_num as 0.
int carry = list.size() % 2;
int size = list.size();
for (int i=0; i<size/2; i++) {
	// The left card of row i is element 2i.
	who = (WarehouseObj)list.get(i*2);

      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The warehouse id is the checkbox value that getSelectedList collects. On the next print it
      // is also the ctn_id of the link, which reloads this page one level down.
      out.print( who.getWhId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=index.jsp?ctn_id=");
      out.print( who.getWhId());
      out.write('>');
      out.print( escapeHtml(who.getName()));
      out.write("</a></td> \r\n                  ");
 // activeManagerOf's result goes into the onclick call as-is. When it is non-empty, it is parsed with new
 // Integer to look up a user name, so a non-numeric value throws NumberFormatException and ends
 // the page through the catch block.
 tmp = scs.activeManagerOf(who.getWhId());
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      // The manager id goes into the show_user_function call as the first argument. JspWriter
      // prints a null String as the text "null".
      out.print(tmp);
      out.write("',0) ; return false\" > \r\n                    ");
// A null or empty manager id leaves the link text blank, and no user lookup is made.
if (tmp != null && !tmp.equals(""))
	out.println(escapeHtml(SystemLookup.getUser(new Integer(tmp)).getName()));
else
	out.println("");
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print( escapeHtml(who.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">编码:");
      out.print( escapeHtml(who.getValue()));
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td width=\"267\"> <!----------- Container ----------> \r\n              ");
 	// The right card of row i is element 2i+1. Because i is below size/2, this index is at most
 	// size-1.
 	who = (WarehouseObj)list.get(i*2+1);
      out.write(" \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print( who.getWhId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=index.jsp?ctn_id=");
      out.print( who.getWhId());
      out.write('>');
      out.print( escapeHtml(who.getName()));
      out.write("</a></td> \r\n                  ");
 // tmp2 keeps the right card's manager separate from tmp, which the left card uses. The same null,
 // empty and numeric rules apply here.
 tmp2 = scs.activeManagerOf(who.getWhId());
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(tmp2);
      out.write("',0) ; return false\" > \r\n                    ");
if (tmp2 != null && !tmp2.equals(""))
	out.println(escapeHtml(SystemLookup.getUser(new Integer(tmp2)).getName()));
else
	out.println("");
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print( escapeHtml(who.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">编码:");
      out.print( escapeHtml(who.getValue()));
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
} 
// carry is 1 only when size is odd. The last element then gets a row of its own, with an empty
// third cell where a right card would go.
if (carry == 1) {

	// size-1 is the one element the paired loop skipped; for size 5 that is index 4.
	who = (WarehouseObj)list.get(size-1);

      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print( who.getWhId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=index.jsp?ctn_id=");
      out.print( who.getWhId());
      out.write('>');
      out.print( escapeHtml(who.getName()));
      out.write("</a></td> \r\n                  ");
 // tmp is reused here because the paired loop has finished with it.
 tmp = scs.activeManagerOf(who.getWhId());
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(tmp);
      out.write("',0) ; return false\" > \r\n                    ");
if (tmp != null && !tmp.equals(""))
	out.println(escapeHtml(SystemLookup.getUser(new Integer(tmp)).getName()));
else
	out.println("");
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print( escapeHtml(who.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">编码:");
      out.print( escapeHtml(who.getValue()));
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
}
      out.write(" \r\n          <tr> \r\n            <td colspan=3 align=right> <input type=\"hidden\" name=\"line_num\" value=\"");
      // line_num posts the number of warehouses listed on this page along with the form.
      out.print( size);
      // The two image buttons call redirect with "move" or "delete". redirect checks the selection
      // before anything is submitted.
      out.write("\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <td><a href='javascript:redirect(\"move\")'><img src=\"../../images/button/container_move.gif\" border=0></a></td> \r\n                  <td><a href='javascript:redirect(\"delete\")'><img src=\"../../images/button/k_con_del.gif\" border=0></a></td> \r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3> <table border=0 cellpadding=0 cellspacing=0 width=542> \r\n                <tr> \r\n                  <td>&nbsp; </td> \r\n                </tr> \r\n                <tr> \r\n                  <td align=center>&nbsp; </td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3 align=right> <br> \r\n              <br> \r\n              <br> </td> \r\n          </tr> \r\n        </table> \r\n        <p>&nbsp;</p> \r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException means the page was stopped on purpose, so nothing more is done for it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // The buffer is cleared only when the writer has one. An IOException from clearing is
        // ignored so the exception itself can still be handed on.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // The page context is null only if getPageContext itself failed. In that case there is no
        // context to receive the exception.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early return after the user check and after any
      // exception, so every context taken from the factory is given back.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
