/*
 * Serves an HTML admin page that lists the account schemas under one container id that the current
 * user owns, two schemas per table row, each with a checkbox that feeds a client-side delete
 * request. A request first needs a user id and a client id from the session. It then optionally
 * refreshes through the cache DAO, reads ctn_id (default 1), writes a breadcrumb, and loads the
 * container's schemas, filtered one by one through AccessChecker. Names, descriptions and owner
 * names pass through escapeHtml before entering the markup. Every exit, including the early
 * return, releases the page context in the finally block.
 */
package jsp.mrpt_005fadmin.accschema;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class index_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by all instances; _jspService uses it both to obtain and to release the
   * PageContext for each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served and reads both values from the ServletContext of this
   * servlet's configuration; the annotation processor is whatever object is stored under its class
   * name as a context attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities, one pass and one character at a time.
   * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Already-escaped text is escaped
   * again ("&lt;" becomes "&amp;lt;"), so pass raw values only. A null value comes out as the text
   * "null" through String.valueOf.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // The capacity equals the input length, which fits text with no special characters; each
    // entity adds up to five extra characters, and the builder grows as needed.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type and gb2312 charset are set before getPageContext creates the writer; set
      // later, the charset would not apply to the page's output.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on, so output beyond the buffer is sent rather than raising an overflow.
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
      // user_box.jsp is included with flush set to true, so everything buffered so far is sent
      // before the session checks below run.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/replace.js\"></script>\r\n");

// When no user id is obtained, the page stops here without writing its html head or body; the
// return still passes through the finally block, which releases the page context.
Integer user_id = SessionHelper.requireUserId(request, response);
if (user_id == null)
	return;
// client_id is not checked here; it goes straight into the refresh call and into listByDept below.
Integer client_id = SessionHelper.requireClientId(request, response);

// This one DAO instance serves the optional refresh, the breadcrumb name lookup and the schema
// listing.
CacheQueryDao as = ServiceFactory.createCacheQueryDao();

AccschemaObj asobj = new AccschemaObj();

String  op = TextUtils.getRequestParam(request, "op", "");
// The refresh runs only when op is exactly "dofresh"; a missing op defaults to "" and skips it.
if ( op.equals("dofresh") ) {
	as.listPagedByRequest(request, client_id,  user_id.toString());

}

// With no ctn_id parameter the page shows container 1, the root. A non-numeric value such as "abc"
// makes parseInt throw NumberFormatException, which goes to the catch block at the end.
int ctn_id = 1;
if ( request.getParameter("ctn_id")!= null )
	ctn_id = Integer.parseInt( request.getParameter("ctn_id") );

      // In the client script, check_selected counts every checked element in the form, whatever
      // its name. getSelectedList joins only the checked number[] values with commas: for example,
      // checked boxes 3 and 7 give "3,7".
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n");
      // The delete action requires at least one checked box and a confirmation. It then posts the
      // form to as_delete.jsp, with the comma list in the hidden itemlist field and the current
      // ctn_id in its own hidden field.
      out.write("      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction redirect(act) {\r\n    if (act == 'move') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n        document.frm.action = 'as_moveform.jsp';\r\n\t    document.frm.itemlist.value = itemlist;\r\n\t\tdocument.frm.submit();\r\n\t}\r\n    if (act == 'delete') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n\t\tif (confirm(\"确定删除帐套?\")) {\r\n\t        document.frm.action = 'as_delete.jsp';\r\n\t\t    document.frm.itemlist.value = itemlist;\r\n\t\t\tdocument.frm.submit();\r\n\t\t}\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The side menu gets its parameters as a query string, URL-encoded with the request's
      // character encoding. The literal has no '?', so '?' is chosen as the separator: ctn_id 5
      // gives side_menu.jsp?status=1&ctn_id=5.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp".indexOf('?')>0)? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form method=\"post\" name=\"frm\"> \r\n        <input type=hidden name=itemlist> \r\n        <input type=\"hidden\" name=\"ctn_id\" value=\"");
      // The container id is echoed into the form so that as_delete.jsp receives it along with the
      // selected ids.
      out.print(ctn_id);
      out.write("\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#C0C0C0 width=205 valign=bottom class=\"t1\"><b>帐套列表</b></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n");
      out.write("        <br> \r\n        <table border=0 cellpadding=2 cellspacing=2 width=543 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");
int v_ctnid = ctn_id;
int child_num = 0;
String v_temp = "";
int son = 0;
// At the root (ctn_id 1) the breadcrumb is just the root link. For any other id, one extra link to
// that container's update form is appended after " &gt; ", showing its name from getNameById,
// escaped.
if (ctn_id != 1) {
	v_temp = " &gt; "+"<a href="+ request.getContextPath()+"/mrpt_admin/accschema/as_updateform.jsp?ctn_id=" + v_ctnid + "><b>"+escapeHtml(as.getNameById(v_ctnid))+"</b></a>" + v_temp;
	v_ctnid = son;
}
out.println("<a href="+ request.getContextPath()+"/mrpt_admin/accschema/index.jsp><b>所有帐套</b></a>"+v_temp);

      out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          ");

// listByDept returns the schemas of this container for the client. Every element is cast to
// AccschemaObj, so anything else in the list ends in ClassCastException.
List c = as.listByDept(ctn_id, client_id);
Iterator it = c.iterator();
int num = 0;
AccschemaObj aso_left = null;
AccschemaObj aso_right = null;
int line_num = 0; 

// 过滤获取用户有权限的帐套类别.
List<AccschemaObj> cList = new ArrayList<AccschemaObj>();
while (it.hasNext()) {
	aso_left = (AccschemaObj)it.next();
	// Ownership is checked once per listed schema, with the request and response passed along.
	// Only schemas that pass reach cList, so the page and the line_num count never include the
	// rest.
	if (AccessChecker.isAccschemaOwner(request, response, aso_left.getAsId())) {
		cList.add(aso_left);
	}
}
String temp = "";
int deadLine = 0; 
// deadLine is 1 when the visible count is odd. For 5 schemas, line_num is 5 and the loop draws 5/2
// = 2 full rows, with indexes (0,1) and (2,3). Index 4 goes alone into the last row below. An
// empty list draws no rows.
deadLine = cList.size() % 2;
line_num = cList.size();

for (num=0; num < line_num/2; num++) {
	// Row num takes index num*2 for the left cell and num*2+1 for the right. Since num <
	// line_num/2, num*2+1 is at most line_num-1 and stays within cList.
	aso_left = (AccschemaObj)cList.get(num * 2);
 	
      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The checkbox value is the schema id; getSelectedList collects these ids to build the
      // itemlist sent on delete.
      out.print(aso_left.getAsId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=as_updateform.jsp?ctn_id=");
      // The name links to as_updateform.jsp, with the schema's own id passed as ctn_id, the same
      // parameter name this page uses for its container.
      out.print(aso_left.getAsId());
      out.write('>');
      out.print(escapeHtml(aso_left.getName()));
      out.write("</a></td> \r\n                  ");

   String v_Owner="";
   // A null creator leaves v_Owner empty, which both empties the onclick argument and skips the
   // name lookup below.
   if (aso_left.getCreatedby() != null){
		v_Owner = aso_left.getCreatedby().toString();
	}
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(v_Owner);
      out.write("',0) ; return false\" > \r\n                    ");

	// As in the other columns, an empty or "0" creator id skips the user lookup. new Integer requires the creator
	// id's text to be a valid integer.
	if (v_Owner != null && !v_Owner.equals("") && !v_Owner.equals("0"))
    	out.println(escapeHtml((SystemLookup.getUser(new Integer(v_Owner))).getName()));
else out.println("");

      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"90%\"><font  class=\"t1\"> ");
      out.print(escapeHtml(aso_left.getDescription()));
      out.write("</font></td> \r\n                        <td align=right width=\"10%\" class=\"t1\">&nbsp;</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td width=\"267\"> <!----------- Container ----------> \r\n              ");
// The right-hand schema is fetched only after the left cell's markup is written, so both cells of
// a row come from consecutive cList entries.
aso_right = (AccschemaObj)cList.get(num * 2 + 1);
      out.write(" \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(aso_right.getAsId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=as_updateform.jsp?ctn_id=");
      out.print(aso_right.getAsId());
      out.write('>');
      out.print(escapeHtml(aso_right.getName()));
      out.write("</a></td> \r\n                  ");
			
   // v_Owner is reset before the right column, so an owner found for the left schema never carries
   // over when the right schema has no creator.
   v_Owner="";
   if (aso_right.getCreatedby() != null){
		v_Owner = aso_right.getCreatedby().toString();
	}
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(v_Owner);
      out.write("',0) ; return false\" > \r\n                    ");

	if (v_Owner != null && !v_Owner.equals("") && !v_Owner.equals("0"))
    	out.println( escapeHtml((SystemLookup.getUser(new Integer(v_Owner))).getName()));
else out.println("");

      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"90%\"><font  class=\"t1\"> ");
      out.print(escapeHtml(aso_right.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"10%\" class=\"t1\">&nbsp;</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
}
// Only an odd visible count reaches this branch. It renders the last schema, at index line_num-1,
// in the left cell and leaves the right cell as an empty td.
if ( deadLine == 1 ) {
        aso_left = (AccschemaObj)cList.get(line_num-1);
 	
      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(aso_left.getAsId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=as_updateform.jsp?ctn_id=");
      out.print(aso_left.getAsId());
      out.write('>');
      out.print(escapeHtml(aso_left.getName()));
      out.write("</a></td> \r\n                  ");

   // v_Owner is declared again here because the one declared inside the loop body is out of scope
   // once the loop ends.
   String v_Owner="";
   if (aso_left.getCreatedby() != null){
		v_Owner = aso_left.getCreatedby().toString();
	}
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(v_Owner);
      out.write("',0) ; return false\" > \r\n                    ");

	if (v_Owner != null && !v_Owner.equals("") && !v_Owner.equals("0"))
    	out.println(escapeHtml((SystemLookup.getUser(new Integer(v_Owner))).getName()));
else out.println("");

      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"90%\"><font  class=\"t1\"> ");
      out.print(escapeHtml(aso_left.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"10%\" class=\"t1\">&nbsp;</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
}
      // The hidden line_num field carries the number of visible schemas after the ownership
      // filter, not the size of the list that listByDept returned.
      out.write(" \r\n          <tr> \r\n            <td colspan=3 align=right> <input type=\"hidden\" name=\"line_num\" value=\"");
      out.print(line_num);
      out.write("\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <!--<td><a href='javascript:redirect(\"move\")'><img src=\"../../images/button/container_move.gif\" border=0></a></td> -->\r\n                  <td><a href='javascript:redirect(\"delete\")'><img src=\"../../images/button/btn_delete.gif\" border=0></a></td> \r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3> <table border=0 cellpadding=0 cellspacing=0 width=542> \r\n                <tr> \r\n                  <td>&nbsp; </td> \r\n                </tr> \r\n                <tr> \r\n                  <td align=center>&nbsp; </td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3 align=right> <br> \r\n              <br> \r\n              <br> </td> \r\n          </tr> \r\n        </table> \r\n        <p>&nbsp;</p> \r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch( Throwable t ) {
      // SkipPageException is passed over without output or error handling. Any other throwable
      // first clears whatever output is still buffered; output already flushed, such as the
      // included user box, cannot be taken back. The throwable then goes to handlePageException.
      if( !(t instanceof SkipPageException)) {
        out = _jspx_out;
        if( out != null && out.getBufferSize() != 0 )
          try { out.clearBuffer(); } catch( java.io.IOException e ) {}
        if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
      }
    } finally {
      // This runs on every exit: normal completion, the early return when no user id is found, and
      // after exception handling.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
