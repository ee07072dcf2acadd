/*
 * Shows and edits who may use the pricelist version named by ctn_id: department, group and
 * individual user rights. After the session user and client checks, underscore-separated ids in
 * dept_id_list, grp_id_list and usr_id_list are added or removed through PricingService, in that
 * order, according to the single status parameter. The three tables are then built from
 * listDeptRights, listGroupRights and listUserRights, so they show the state after this request's
 * changes. Each row's delete link points back to this page with status=del and one id in the
 * matching list parameter.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.PricelistRightObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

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

public final class grp_005flistforpv_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before any request, caching the EL expression factory and the annotation processor
     * found in the servlet context.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Entity-encodes &, <, >, and double and single quotes; for example O'Neil becomes O&#39;Neil.
     * The argument must be non-null because s.length() is called first, and the only caller
     * replaces a null name beforehand.
     */
    private static String escapeHtml(String s) {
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
            // Sets /error.jsp as the error page, joins the session, and uses an 8192-character
            // autoflushing buffer, which the catch block clears on failure.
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

	Integer sess_user_id = null;
	// When requireUserId returns null rendering stops here, while the finally block still releases
	// the page context.
	if ((sess_user_id = SessionHelper.requireUserId(request, response)) == null) {
		return;
	}
	Integer c = SessionHelper.requireClientId(request, response);

	PricingService serviceObj = ServiceFactory.createPricingService();
	Map map = null;
 
out.write("\r\n<html>\r\n<head>\r\n<title>::::::::JGQ KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");
 
	int kwd_id = 0;
	String status_des = "", navbar = "";

	String usr_id = request.getParameter("usr_id_list");
	String dept_id = request.getParameter("dept_id_list");
	String group_id = request.getParameter("grp_id_list");
	// Parsed before any id list is handled; zero turns off every add and delete below, though the
	// tables are still listed for it.
	int ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
	// One status applies to all three lists, so ids sent together in several lists are all added
	// or all deleted; any other value changes nothing.
	String status = request.getParameter("status");

	// For example dept_id_list=3_8 with status=del calls deleteDeptRight(ctn_id, 3) then
	// deleteDeptRight(ctn_id, 8). The count is fixed before looping because nextToken consumes
	// tokens.
	if (dept_id != null) {
		StringTokenizer vstu = new StringTokenizer(dept_id, "_");
		int temp = vstu.countTokens();
		for (int i = 0; i < temp; i++) {
			dept_id = vstu.nextToken();

			       if ((ctn_id != 0) && (status.equals(  "add"  )))  serviceObj.insertDeptRight(ctn_id, Integer.parseInt(dept_id));
        	               if ((ctn_id != 0) && (status.equals(  "del"  )))  serviceObj.deleteDeptRight(ctn_id, Integer.parseInt(dept_id));
		}
	}

	if (group_id != null) {
		StringTokenizer vstu = new StringTokenizer(group_id, "_");
		int temp = vstu.countTokens();
		for (int j = 0; j < temp; j++) {
			// Each group id is parsed as its token is read, so a non-numeric token throws and
			// sends the request to the error page before later groups are handled.
			int grp_id = Integer.parseInt(vstu.nextToken());

			       if ((ctn_id != 0) && (status.equals(  "add"  )))  serviceObj.insertGroupRight(ctn_id, grp_id);
       			       if ((ctn_id != 0) && (status.equals(  "del"  )))  serviceObj.deleteGroupRight(ctn_id, grp_id);
		}
	}

	if (usr_id != null) {
		StringTokenizer vstu = new StringTokenizer(usr_id, "_");
		int temp = vstu.countTokens();
		for (int k = 0; k < temp; k++) {
			usr_id = vstu.nextToken();

			       if ((ctn_id != 0) && (status.equals(  "add"  )))  serviceObj.insertUserRight(ctn_id, Integer.parseInt(usr_id));
			       if ((ctn_id != 0) && (status.equals(  "del"  )))  serviceObj.deleteUserRight(ctn_id, Integer.parseInt(usr_id));
			       // Deleting a user's right also drops that user from the version's managers;
			       // adding a right does not make the user a manager.
			       if ((ctn_id != 0) && (status.equals(  "del"  )))  serviceObj.deleteManager(ctn_id, Integer.parseInt(usr_id));
		}
	}
 
out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0>\r\n<table width=\"190\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" >\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">部门名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");
 
		// Listed after all updates, so removed entries are already gone. Each element is a
		// PricelistRightObj whose key id is looked up as a tree node to get the department name.
		List lst = serviceObj.listDeptRights(ctn_id);
		for (int i = 0; i < lst.size(); i++) {

        		 PricelistRightObj pObj1 = (PricelistRightObj) lst.get(i);

			String dept_name = SystemLookup.getTreeNode(pObj1.getKeyId()).getName();

		// A node with no name is shown with a fixed placeholder label.
		if (dept_name == null)
		     dept_name = "已删除";

 
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");
out.write("          <td width=\"137\" class=\"t1\">");
out.print(dept_name);
out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforpv.jsp?status=del&ctn_id=");
out.print(ctn_id);
out.write("&dept_id_list=");
// The link carries only this department's key id, which the dept loop turns into a single
// deleteDeptRight call.
out.print(pObj1.getKeyId());
out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");
  }
		// An empty list gets one spanning notice row instead of data rows.
		if (lst.size() == 0) {
 
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择部门.</td>\r\n        </tr>\r\n");
 }
 
out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n");
 List group_lst = serviceObj.listGroupRights(ctn_id); 
out.write("\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">群组名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");
 for (int i = 0; i < group_lst.size(); i++) {
		 PricelistRightObj pObj = (PricelistRightObj) group_lst.get(i);
		 // Group names come from getTreeNodeSafe, while departments use getTreeNode; a null name
		 // falls back to the placeholder label.
		 String group_name = SystemLookup.getTreeNodeSafe(pObj.getKeyId()).getName();
		 if (group_name == null)
		     group_name = "已删除";
 
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" class=\"t1\">");
out.print(group_name);
out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforpv.jsp?status=del&ctn_id=");
out.print(ctn_id);
out.write("&grp_id_list=");
out.print(pObj.getKeyId());
out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");
  }
		if (group_lst.size() == 0) {
 
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择组.</td>\r\n        </tr>\r\n");
}
 
out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top>\r\n");
 List lst1 = serviceObj.listUserRights(ctn_id); 
out.write("\r\n      <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n");
 for (int i = 0; i < lst1.size(); i++) {
		 PricelistRightObj uObj = (PricelistRightObj) lst1.get(i);
		 // The key id is passed straight to SystemLookup.getUser, and the name is escaped only
		 // after the null fallback below.
		 String userName = SystemLookup.getUser(uObj.getKeyId()).getName();
		 if (userName == null)
		     userName = "已删除";
 
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" align=center class=\"t1\">");
out.print(escapeHtml(userName));
out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforpv.jsp?status=del&ctn_id=");
out.print(ctn_id);
out.write("&usr_id_list=");
// The link sends usr_id_list, so one click removes both the user right and any manager entry for
// that user.
out.print(uObj.getKeyId());
out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");
   }
		if (lst1.size() == 0) {
 
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择用户.</td>\r\n        </tr>\r\n");
}
 
out.write("\r\n      </table><br>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // A SkipPageException is ignored; any other failure clears buffered output and is
            // handed to the error page.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early return, so the page context goes back to the
            // factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
