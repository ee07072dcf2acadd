/*
 * Lists and edits the managers of the folder identified by ctn_id, posting back to itself to apply
 * changes. Each request first applies any pending change: every underscore-separated id in
 * usr_id_list is set as main manager, added or removed, according to status. The page then reloads
 * the manager list from KnowledgeService. It renders one row per manager, with a radio button that
 * makes that user main manager and a link that deletes them. Changes are applied before the
 * listing, so the table shows the state after this request's edits.
 */
package jsp.admin.kldg;

import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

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

public final class cm_005flistforctn_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-special characters and copies the rest; a null s throws
   * NullPointerException, so the only caller replaces a null name first.
   */
  private static String escapeHtml(String s) {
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
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

Integer currentUserId = SessionHelper.requireUserId(request, response);
if (currentUserId == null) {
    return;
}
Integer clientId = SessionHelper.requireClientId(request, response);
// One service instance handles both the updates and the listing below.
KnowledgeService dm=ServiceFactory.createCacheStore();
KmCtnObj ctno=new KmCtnObj();

      out.write('\r');
      out.write('\n');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // mainCmSubmit handles both a single radio (cm_id is one element) and several (cm_id is
      // indexed by row i). It copies the chosen user id into usr_id_list, sets status to mainadd
      // and posts the form back.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\nfunction mainCmSubmit(theForm, i) {\r\n\tvar aaa = (theForm.cm_id.length ? theForm.cm_id[i] : theForm.cm_id).value;\r\n\ttheForm.status.value = \"mainadd\";\r\n\ttheForm.usr_id_list.value = aaa;\r\n\ttheForm.submit();\r\n}\r\n</script>\r\n<html>\r\n<head>\r\n<title>::::::::Demo KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");

int i , ctn_id = 0 ;
// ctn_id must be present and numeric, otherwise parseInt throws and the catch block routes the
// failure to /error.jsp; a value of 0 disables every change below.
ctn_id    = Integer.parseInt( request.getParameter("ctn_id") );
String ID ;
String ctn_owner="";

String usr_id_list = request.getParameter("usr_id_list");
String usr_id_list_temp;
String status ;
int usr_count ;
// Example: usr_id_list "12_34" gives two tokens, so with status=add both 12 and 34 are processed;
// without usr_id_list no change is made and the page only lists.
if(usr_id_list != null){
    StringTokenizer st = new StringTokenizer(usr_id_list, "_");
    usr_count = st.countTokens();
    for(i = 0 ; i < usr_count ; i++){
	    ID = st.nextToken();
	    // status is re-read for each token but is the same request value every time, so one action
	    // applies to all ids; a value matching none of mainadd, add or del changes nothing.
	    status = request.getParameter("status");
	    if (ctn_id !=0 && status.equals("mainadd")) {
	    	dm.setMainManager(ctn_id,Integer.parseInt(ID));
	    }
	    if (ctn_id !=0 && status.equals("add")) {
	    	// When hasRight(ctn_id, 8) holds, the addition goes through addManagerRequest, which
	    	// also receives the acting user and client ids; otherwise the manager is added
	    	// directly.
	    	if (dm.hasRight(ctn_id, 8)) {
	    	  dm.addManagerRequest(ctn_id, Integer.parseInt(ID), currentUserId.intValue(), clientId);
	    	} else {
		      dm.addManager(ctn_id, Integer.parseInt(ID));
		    }	    	
	    }
	    if (ctn_id !=0 && status.equals("del")) {
	    	dm.removeManager(ctn_id,Integer.parseInt(ID));
	    }

    }
}

      out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0> \r\n<form name=cmform method=post action=\"cm_listforctn.jsp\"> \r\n  <input type=hidden name=ctn_id value=");
      out.print(ctn_id);
      out.write("> \r\n  <input type=hidden name=usr_id_list value=\"\"> \r\n  <input type=hidden name=status value=\"\"> \r\n  <table width=\"100%\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" > \r\n    <tr> \r\n      <td align=center valign=top><br> \r\n        ");

// Loaded after the updates above so the rows reflect them.
List cm_data = dm.listManagers(ctn_id);

      out.write(" \r\n        <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\"> \r\n          <tr bgcolor=ffffff height=21> \r\n            <td width=\"50\" align=center bgcolor=\"eeeeee\" class=\"t1\">代表</td> \r\n            <td width=\"87\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td> \r\n            <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td> \r\n          </tr> \r\n          ");

String cm_name;

for(i=0; i < cm_data.size() ; i++){
	Map cm = (Map)cm_data.get(i);
	// user_id is held in each row map as a String and converted to Integer for the lookup; a
	// non-numeric value throws.
	UserObj cm_user = SystemLookup.getUser(new Integer((String) cm.get("user_id")));
    cm_name = cm_user.getName();
    // A user whose name is null is shown with the "deleted" label.
    if(cm_name == null) cm_name = "已删除";

      out.write(" \r\n          <tr bgcolor=ffffff align=center> \r\n            <td width=\"50\" align=center bgcolor=\"eeeeee\"> <input type=radio name=cm_id value=");
      out.print(cm.get("user_id"));
      out.write(" onClick=\"mainCmSubmit(this.form, ");
      out.print(i);
      out.write(')');
      out.write('"');
      out.write(' ');
 // The radio is pre-checked when this row's user id, as text, equals the folder's main manager id;
 // getMainManagerId is called once per row.
 if(cm.get("user_id").toString().equals(dm.getMainManagerId(ctn_id))){out.println("checked");}
      out.write(" > </td> \r\n            <td width=\"87\" align=center class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(cm.get("user_id"));
      out.write("',0) ; return false\" > ");
      out.print(escapeHtml(cm_name));
      // Each delete link posts back with status=del and this single user id, which the token loop
      // above then removes.
      out.write("</a></td> \r\n            <td width=\"22\"> <a href=cm_listforctn.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&usr_id_list=");
      out.print(cm.get("user_id"));
      out.write("> <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a> </td> \r\n          </tr> \r\n          ");

}
// An empty list gets one spanning row saying no manager is selected.
if(cm_data.size() == 0)
{

      out.write(" \r\n          <tr bgcolor=ffffff align=center> \r\n            <td colspan=3 width=\"159\" height=20 align=center class=\"t1\">没有选择管理员.</td> \r\n          </tr> \r\n          ");
 }

      out.write(" \r\n        </table></td> \r\n    </tr> \r\n  </table> \r\n</form> \r\n</body>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Any failure other than SkipPageException, including the parse errors above, discards
      // buffered output and goes to /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
