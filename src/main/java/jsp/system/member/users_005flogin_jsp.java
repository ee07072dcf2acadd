/*
 * Renders an HTML page that lists login log records, 13 to a page, optionally filtered to one user
 * by the user_id request parameter. A request first passes a client-id check in SessionHelper,
 * then the page fetches a total count and one page of records from a SystemDao built by
 * AttachTypeFactory. It derives the page count and the group of ten page links from that total.
 * The page writes one table row per record and then a pager whose links reuse user_id and set
 * page. Any Throwable other than SkipPageException clears the buffered output and goes to the page
 * context's error handling.
 */
package jsp.system.member;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.LogLoginObj;

import java.util.List;

/**
 * Servlet for the login list page; all per-request state lives in locals of _jspService, so the
 * only instance fields are the two set once in _jspInit.
 */
public final class users_005flogin_jsp extends
		org.apache.jasper.runtime.HttpJspBase implements
		org.apache.jasper.runtime.JspSourceDependent {

	public users_005flogin_jsp() {
	}

	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
			.getDefaultFactory();

	/**
	 * Declared without an initializer and never assigned in this class, so getDependants returns
	 * null here.
	 */
	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Builds a new string with the five HTML-special characters replaced by entities, so record
	 * text can go inside element bodies and both single- and double-quoted attributes.
	 * String.valueOf turns a null argument into the text "null", so a null field shows up as that
	 * word rather than throwing. For example, O'Neil<b> becomes O&#39;Neil&lt;b&gt;.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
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
	 * Runs once before any request and caches the EL expression factory and the
	 * AnnotationProcessor. The AnnotationProcessor is read from a servlet context attribute keyed
	 * by its class name, so it is null when that attribute is absent.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(final javax.servlet.http.HttpServletRequest request,
			final javax.servlet.http.HttpServletResponse response)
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
			response.setContentType("text/html;charset=GBK");
			// Arguments give "/error.jsp" as the error page, request a session, and use an
			// 8192-byte autoflushing buffer. Because output is buffered, the catch block below can
			// still discard a partly written page.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out
					.write("\r\n\r\n");

	// When the client-id check yields null, rendering stops here. Only the leading blank lines
	// have been written, and the finally block still releases the page context.
	if (SessionHelper.requireClientId(request, response) == null) { return; }

	// The returned user id is discarded.
	SessionHelper.getUserId(request);

	// -1 when user_id is absent. The same value is passed as the user filter to both DAO calls and
	// copied into every pager link, so the filter persists across pages.
	int user_id = TextUtils.getIntParam(request, "user_id", -1);

	/* Variables
	/***************************************/
	int ntotalcount;
	int ntotalpage;
	int ntotalgroup;
	int ngroup;	/* Current group # */

	// Rows per page. It drives the DAO page size, the page-count arithmetic and the running row
	// numbers.
	int nitem = 13;	/* # of the table line */

	// Page links per group. The pager below writes the same size as the literal 10.
	final int nviewpage = 10;

	int ncurrentpage = 1;	/* Current page # */
	int ngotopage = 1;
	int nrowindex = 1;
	int r_kind = 1;
	int from = 0;
	int gubun = 0;
	String query = "";
	Object record = null;

	com.taltelin.modules.group.SystemDao systemDao = AttachTypeFactory.createAttachTypeManager();

	// A missing or non-numeric page parameter leaves ncurrentpage at 1. Any parsed integer,
	// including 0 or a negative number, is used as given.
	try {
		ncurrentpage = Integer.parseInt(request.getParameter("page"));
	} catch (Exception e) { }

	// Count and list use the same filter arguments, so the total matches the rows being paged. The
	// list is ordered by log_id descending, newest first, and covers page ncurrentpage of nitem
	// rows.
	ntotalcount = systemDao.countSysLogs(-1,-1,user_id,"","",0);
	List<LogLoginObj> loginlogs = systemDao.listSysLogs(-1,-1,user_id,"","","log_id","desc",0,ncurrentpage,nitem);

	// Ceiling division. A total of 27 rows gives 27 % 13 = 1, so 27 / 13 + 1 = 3 pages. A total of
	// 26 gives exactly 2, and 0 gives 0.
	if(ntotalcount % nitem == 0) ntotalpage = ntotalcount / nitem;
	else ntotalpage = ntotalcount / nitem + 1;

	// The same ceiling applied to pages in groups of ten: 3 pages make 1 group and 25 pages make
	// 3.
	if(ntotalpage % nviewpage == 0) ntotalgroup = ntotalpage / nviewpage;
	else ntotalgroup = ntotalpage / nviewpage + 1;

	// Page 14 gives (13 / 10) + 1 = 2, so it falls in group 2, which spans pages 11 to 20.
	ngroup = ((ncurrentpage - 1) / nviewpage + 1);

			out
					.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
			out.print(WebScriptHelper.frameLoginScript(request, response));
			out.print(WebScriptHelper.shortcutKeyScripts(request));
			// The client script toggles every number[] checkbox on each click of select_all. send
			// refuses to submit when nothing is checked, else posts the checked ids as a
			// comma-separated list through the hidden frmsend form.
			out
					.write("\r\n</head>\r\n<script language=javascript>\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n    if (check_selected() < 1) {\r\n");
			out
					.write("        alert (\"selected value does not exist.\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
			out.print(WebScriptHelper.contextMenuBlockAttr());
			out
					.write(" bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=698 height=100%> \r\n  <tr>\r\n    <td><img src=\"../../images/table/p_dot.gif\" width=1 height=1 border=0></td> \r\n    <td width=697 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist> \r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=697 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=688> <table border=0 cellpadding=0 cellspacing=0 width=688> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n");
			out
					.write("                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>登陆列表</b></td> \r\n                <td width=659><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n           \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=698 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td> \r\n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \r\n");
			out
					.write("                      <td width=100 align=center class=\"t3\">主机名</td> \r\n                      <td width=70 align=center class=\"t3\">操作系统</td> \r\n                      <td width=109 align=center class=\"t3\">浏览器</td> \r\n                      <td width=110 align=center class=\"t3\">登录名</td> \r\n                      <td width=150 align=center class=\"t3\">登录地址</td> \r\n                      <td width=149 align=center class=\"t3\">时间</td>                       \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n                    ");
			// With an empty page of results, a single full-width message row replaces the data
			// rows.
			if (loginlogs.size()==0){out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有登陆信息.</font></td> \r\n                    </tr> \r\n                    ");}out.write(" \r\n                    ");
Object o0 = null, o1 = null, o2 = null, o3 = null;String tail = "";
String endl = "Y";
for(int j = 0; j < loginlogs.size(); j++){
	LogLoginObj lo0 = (LogLoginObj)loginlogs.get(j);
	// A null user id becomes 0, which the name logic below treats as no linked user.
	int temp = (lo0.getUserId()!=null)?lo0.getUserId():0;
	out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
	// Row numbering continues across pages: on page 2 the first row is (2 - 1) * 13 + 0 + 1 = 14.
	out.print((ncurrentpage-1)*nitem+j+1+""
				);
	out.write("</td> \r\n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
	// The id sits in a single-quoted value attribute, which is why escapeHtml also encodes the
	// apostrophe.
	out.print(escapeHtml(lo0.getLogId())
				);
	out.write("'></td> \r\n                      <td width=100 align=center class=\"t1\">");
	out.print(escapeHtml(lo0.getVhost())
				);
	out.write("</td> \r\n                      <td width=70 align=center class=\"t1\">");
	out.print(escapeHtml(lo0.getVos())
				);
	out.write("</td> \r\n                      <td width=109 align=center class=\"t1\">");
	out.print(escapeHtml(lo0.getVsoft())
				);
	out.write("</td> \r\n                      ");
String name = "";
// For ids 0 and -1 the name stored on the log record is shown with an "(F)" suffix. Any other id
// is resolved through SystemLookup.
if (temp==0 || temp==-1)
{
  name = lo0.getUserName() +"(F)";
}
else
{
  name = SystemLookup.getUserName(new Integer(temp));
}
	out.write("\r\n                      <td width=110 align=center class=\"t1\"><a href=\"?user_id=");
	// temp is an int, so it is printed without escaping. Clicking the name reloads this page
	// filtered to that user.
	out.print(temp
				);
	out.write("\" title=\"");
	out.print(escapeHtml(name)
				);
	out.write(':');
	out.print(escapeHtml(lo0.getUserName())
				);
	out.write('"');
	out.write('>');
	out.print(escapeHtml(name)
				);
	out.write("</a></td>\r\n                      ");
String vip = lo0.getVip();
// A null local IP, or one equal to the literal shown, is blanked out of the tooltip.
String tmp1 = (lo0.getLip()==null||lo0.getLip().equals("127.1.1.1")?"" : lo0.getLip());
String addr = "";
String tmp2 = "";
	out.write("\r\n                      <td width=150 align=center class=\"t1\"><a title=\"");
	out.print(escapeHtml(vip)
				);
	out.write(':');
	out.print(escapeHtml(tmp1)
				);
	out.write(' ');
	out.print(escapeHtml(addr)+"&nbsp;"+escapeHtml(tmp2)
				);
	out.write('"');
	out.write('>');
	out.print(escapeHtml(addr)
				);
	out.write("</a></td> \r\n                      <td width=149 align=center class=\"t1\">");
	// The creation time is formatted by TextUtils to minute precision.
	out.print(TextUtils.timestampToMinute(lo0.getCreated())
				);
	out.write("</td>                       \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=8 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
}
	out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center> <table border=0 cellpadding=0 cellspacing=5 width=688> \r\n                          <tr> \r\n                            ");
// With no records at all, no pager is drawn.
if(ntotalcount != 0) {
      // On page 1 the first and previous buttons are plain images without links.
      if(ncurrentpage == 1) {
        out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
      } else {
                // This link carries user_id and gubun and no page parameter, so it opens page 1.
                out.print("<td><a href=" + request.getRequestURI() + "?user_id="+user_id+"&gubun=" + gubun + "><img src=../../images/button/t_first.gif border=0></a></td>");
        if(ngroup == 1) {
          out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
        } else {
                // Previous jumps to the last page of the preceding group: from group 3 it links to
                // page (3 - 1) * 10 = 20.
                out.print("<td><a href=" + request.getRequestURI() + "?user_id="+user_id+"&page=" + ((ngroup-1)*10) + "><img src=../../images/button/t_prev.gif border=0></a></td>");
        }
      }

	out.print("<td align=center class=t1 >&nbsp;&nbsp;");

      // Only the last group can run past the real page count. With 23 pages, group 3 prints 21 to
      // 30, links 21 to 23, and greys out 24 to 30.
      if(ngroup == ntotalgroup) {
        for(int dummy1 = (ngroup-1)*10 + 1; dummy1 < (ngroup*10+1); dummy1++) {
          if(dummy1 <= ntotalpage) {
            if(dummy1 == ncurrentpage) {
          out.print("<font color=red>[" + dummy1 + "]</font> ");
            } else {
        out.print("<a href=" + request.getRequestURI() + "?user_id="+user_id+"&page=" + dummy1 + ">[" + dummy1 + "]</a> ");
            }
          } else {
                out.print("<font color=#dddddd>[" + dummy1 + "]</font> ");
          }
        }
      } else {
        // Every group before the last is full, so all ten numbers are links apart from the current
        // page.
        for(int dummy1 = (ngroup-1)*10 + 1; dummy1 < (ngroup*10+1); dummy1++) {
          if(dummy1 == ncurrentpage) {
          out.print("<font color=red>[" + dummy1 + "]</font> ");
          } else {
          out.print("<a href=" + request.getRequestURI() + "?user_id="+user_id+"&page=" + dummy1 + ">[" + dummy1 + "]</a> ");
          }
        }
      }
      // Next and last are inactive on the final page. Elsewhere, next is also inactive inside the
      // last group. Otherwise next opens the first page of the following group, for example page
      // 11 from group 1.
      if(ncurrentpage == ntotalpage) {
        out.print("<td><img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
      } else {
         if(ngroup == ntotalgroup) {
           out.print("<td><img src=../../images/button/t_next.gif border=0></td>");
         } else {
                out.print("<td><a href=" + request.getRequestURI() + "?user_id="+user_id+"&page=" + (ngroup*10+1) + "><img src=../../images/button/t_next.gif border=0></a></td>");
         }
          // Last always targets ntotalpage while the current page is any other page.
          out.print("<td><a href=" + request.getRequestURI() + "?user_id="+user_id+"&page=" + ntotalpage + "><img src=../../images/button/t_last.gif border=0></a></td>");
      }
}
	out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=698 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                          <tr> \r\n                            &nbsp;</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n");
			out
					.write("                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
		} catch (java.lang.Throwable t) {
			// SkipPageException is passed over silently. For anything else the buffered output is
			// cleared, if the buffer still holds it, before handlePageException routes the error
			// using the error page set above.
			if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every exit path, including the early return after the client-id check, so
			// the page context is always handed back to the factory.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
