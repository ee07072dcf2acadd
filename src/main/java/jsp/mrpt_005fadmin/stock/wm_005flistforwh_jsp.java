/*
 * Shows and edits the list of managers attached to one container id (ctn_id) on a stock admin
 * page. Each request first checks the session, then applies any change carried in usr_id_list and
 * status through a StockCountService, and only then reads listManagerRows, so the table already
 * shows the change. Clicking a row's radio runs mainWMSubmit, which posts back to this same page
 * with status mainadd to set the active manager, and the delete icon links out with status del.
 * Output is GB2312 HTML, and any thrown error goes to /error.jsp.
 */
package jsp.mrpt_005fadmin.stock;

import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class wm_005flistforwh_jsp extends HttpJspBase
    implements JspSourceDependent {


  static private final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces each of the five HTML-special characters with its entity and copies every other
   * character, so a name like Tom & "Jo" prints as Tom &amp; &quot;Jo&quot;. It has no null check;
   * its only caller swaps a null name for a fixed text before calling it.
   */
  private static String escapeHtml(String s) {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // The arguments are error page /error.jsp, session required, an 8192-byte buffer and
      // autoflush. The buffer is what lets the catch block below discard partial output before the
      // error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	// requireUserId yields null when there is no logged-in user. The page then returns at once and
	// writes nothing more of its own.
	Integer usr_id=SessionHelper.requireUserId(request,response);
	if (usr_id==null) return;
	// cli_id is used only when a manager is added through the logging path.
	Integer cli_id=SessionHelper.requireClientId(request,response);

	StockCountService cm = ServiceFactory.createStockCountService();
	WarehouseObj cm_obj = new WarehouseObj();

      out.write("\r\n");
      // Pulls in the shared user box ahead of this page's own markup; the final true flushes what
      // has been written so far.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      // The script treats cm_id as an array when several radios exist and as a single element when
      // there is only one row, so index i works in both cases.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\nfunction mainWMSubmit(theForm, i) {\r\n\tvar aaa = (theForm.cm_id.length ? theForm.cm_id[i] : theForm.cm_id).value;\r\n\ttheForm.status.value = \"mainadd\";\r\n\ttheForm.usr_id_list.value = aaa;\r\n\ttheForm.submit();\r\n}\r\n</script>\r\n<html>\r\n<head>\r\n<title>::::::::Acme KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");

		int begindexent=0;
		// ctn_id is required: a missing or non-numeric value makes parseInt throw, and the request
		// ends on the error page. A value of 0 still lists rows but skips every update below.
		int ctn_id=Integer.parseInt(request.getParameter("ctn_id"));
		String owner_id="";
		String temp_status = "";
		// usr_id_list holds one or more user ids joined by underscores; for example, 12_34 gives
		// the tokens 12 and 34, each handled in turn with the same status.
		String user_id_list = request.getParameter("usr_id_list");
		if ( user_id_list!=null ) {
			StringTokenizer st1 = new StringTokenizer(user_id_list, "_");
			int counter = st1.countTokens();
			for (int i=0;i<counter;i++)	{
				String tmp_id = st1.nextToken();
				// status is read again for each token and must be present whenever usr_id_list is.
				// It picks one of three actions (mainadd, add, del), and any other value changes
				// nothing.
				String status = request.getParameter("status");
				if(ctn_id!=0 && status.equals("mainadd")) {
					cm.setActiveManager(ctn_id,Integer.parseInt(tmp_id));
				}
				if(ctn_id!=0 && status.equals("add")) {
					// When isAllowed(ctn_id, 8) passes, the add goes through addManagerLogAuthObj,
					// which also receives the acting user and client ids. Otherwise insertManager
					// adds the manager directly.
					if(cm.isAllowed(ctn_id,8))
						cm.addManagerLogAuthObj(ctn_id,Integer.parseInt(tmp_id),usr_id.intValue(),cli_id);
					else
						cm.insertManager(ctn_id,Integer.parseInt(tmp_id));
				}
				if(ctn_id!=0 && status.equals("del")) {
					cm.deleteManager(ctn_id,Integer.parseInt(tmp_id));
				}
			}
		}

      out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0> \r\n<form name=cmform method=post action=\"wm_listforwh.jsp\"> \r\n  <input type=hidden name=ctn_id value=");
      out.print(ctn_id);
      out.write("> \r\n  <input type=hidden name=usr_id_list value=\"\"> \r\n  <input type=hidden name=status value=\"\"> \r\n  <table width=\"100%\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" > \r\n    <tr> \r\n      <td align=center valign=top><br> \r\n        ");

// This is read after the updates above so the table reflects them. Each entry is a Map whose
// user_id is a String holding a number, as the conversion below needs.
List map_list_all=cm.listManagerRows(ctn_id);

      out.write(" \r\n        <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\"> \r\n          <tr bgcolor=ffffff height=21> \r\n            <td width=\"50\" align=center bgcolor=\"eeeeee\" class=\"t1\">代表</td> \r\n            <td width=\"87\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td> \r\n            <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td> \r\n          </tr> \r\n          ");
for (int i=0; i<map_list_all.size();i++) {
Map map_tmp_list=(Map)map_list_all.get(i); 

// Looks up the display name by the numeric user id. A null name is shown as the fixed deleted text
// instead.
String cmp_id_tmp=SystemLookup.getUser(new Integer((String)map_tmp_list.get("user_id"))).getName();
if(cmp_id_tmp==null) cmp_id_tmp="已删除";

      out.write(" \r\n          <tr bgcolor=ffffff align=center> \r\n            <td width=\"50\" align=center bgcolor=\"eeeeee\"> <input type=radio name=cm_id value=");
      out.print(map_tmp_list.get("user_id"));
      out.write(" onClick=\"mainWMSubmit(this.form, ");
      out.print(i);
      out.write(')');
      out.write('"');
      out.write(' ');
 // Marks this radio checked when the row's user id text equals what activeManagerOf returns for
 // the container, so the current active manager appears selected.
 if(map_tmp_list.get("user_id").toString().equals(cm.activeManagerOf(ctn_id))) out.println("checked");
      out.write(" > </td> \r\n            <td width=\"87\" align=center class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(map_tmp_list.get("user_id"));
      out.write("',0) ; return false\" > ");
      out.print(escapeHtml(cmp_id_tmp));
      // The delete link passes status=del, the container id and this row's single user id as query
      // parameters to cm_listforctn.jsp.
      out.write("</a></td> \r\n            <td width=\"22\"> <a href=cm_listforctn.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&usr_id_list=");
      out.print(map_tmp_list.get("user_id"));
      out.write("> <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a> </td> \r\n          </tr> \r\n          ");
 } 

// An empty list gets a single full-width row with the no-administrator message instead.
if(map_list_all.size()==0){ 

      out.write(" \r\n          <tr bgcolor=ffffff align=center> \r\n            <td colspan=3 width=\"159\" height=20 align=center class=\"t1\">没有选择管理员.</td> \r\n          </tr> \r\n          ");
} 

      out.write(" \r\n        </table></td> \r\n    </tr> \r\n  </table> \r\n</form> \r\n</body>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped early on purpose, so it is not treated as an
      // error. Anything else clears the buffered output if it can and is passed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Returns the PageContext to the factory after a normal end, an early return or an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
