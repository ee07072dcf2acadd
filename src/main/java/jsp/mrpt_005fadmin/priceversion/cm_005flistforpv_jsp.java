/*
 * Renders the manager list for the pricelist version named by the ctn_id request parameter, and
 * applies manager changes posted back to it. The request must first pass the session user and
 * client checks. Then each underscore-separated id in usr_id_list is made active, added or deleted
 * through PricingService, according to status. Only after that is listManagerRows read, so the
 * table shows the updated state. Each row has a radio button that marks the active manager through
 * the embedded script, and a link that reloads this page with status=del.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.PricelistVersionObj;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class cm_005flistforpv_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Replaces the five HTML-significant characters with entities, so a user name cannot change
     * the markup; null yields an empty string. For example a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeHtml(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char ch = s.charAt(k);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Runs once before any request: caches the EL expression factory and the annotation processor
     * stored as a servlet-context attribute under its class name.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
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
            // buffer with autoflush. The buffer is what lets the catch block discard partial
            // output before the error page is shown.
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
	// When requireUserId returns null the request ends here with nothing further written; the
	// finally block still releases the page context.
	if ((sess_user_id = SessionHelper.requireUserId(request, response)) == null) {
		return;
	}
	Integer c = SessionHelper.requireClientId(request, response);

	PricingService serviceObj = ServiceFactory.createPricingService();
	PricelistVersionObj ctnObj = new PricelistVersionObj();
 
out.write('\r');
out.write('\n');
JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
out.write("\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
// mainWMSubmit reads the clicked radio's value. It indexes cm_id when several radios make it a
// collection and uses it directly when there is only one. It then posts that value as usr_id_list
// with status mainadd.
out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\nfunction mainWMSubmit(theForm, i) {\r\n\tvar aaa = (theForm.cm_id.length ? theForm.cm_id[i] : theForm.cm_id).value;\r\n\ttheForm.status.value = \"mainadd\";\r\n\ttheForm.usr_id_list.value = aaa;\r\n\ttheForm.submit();\r\n}\r\n</script>\r\n<html>\r\n<head>\r\n<title>::::::::wyz KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");

	int kwd_id = 0;
	// ctn_id is required; it is echoed into the form and links, and zero disables every update in
	// the loop below.
	int ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
	String status_des = "", navbar = "";

	// usr_id_list holds user ids joined by underscores. For example 12_34 with status=add calls
	// insertManager(ctn_id, 12) then insertManager(ctn_id, 34). A status other than mainadd, add
	// or del changes nothing.
	String usr_id = request.getParameter("usr_id_list");
	if (usr_id != null) {
		StringTokenizer vstu = new StringTokenizer(usr_id, "_");
		// The token count is taken once because nextToken consumes tokens; usr_id is reused to
		// hold the current token.
		int temp = vstu.countTokens();
		for (int i = 0; i < temp; i++) {
			usr_id = vstu.nextToken();
			String status = request.getParameter("status");

			       if ((ctn_id != 0) && (status.equals("mainadd")))  serviceObj.setActiveManager(ctn_id, Integer.parseInt(usr_id));
			       if ((ctn_id != 0) && (status.equals(  "add"  )))  serviceObj.insertManager(ctn_id, Integer.parseInt(usr_id));
			       if ((ctn_id != 0) && (status.equals(  "del"  )))  serviceObj.deleteManager(ctn_id, Integer.parseInt(usr_id));
		}
	}

 
out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0> \r\n<form name=cmform method=post action=\"wm_listforwh.jsp\"> \r\n  <input type=hidden name=ctn_id value=");
out.print(ctn_id);
out.write("> \r\n  <input type=hidden name=usr_id_list value=\"\"> \r\n  <input type=hidden name=status value=\"\"> \r\n  <table width=\"100%\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" > \r\n    <tr> \r\n      <td align=center valign=top><br> \r\n        ");
// Read after the updates above, so the rows already reflect this request's changes; each element
// is a Map whose user_id entry is a String.
List lst = serviceObj.listManagerRows(ctn_id); 
out.write(" \r\n        <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\"> \r\n          <tr bgcolor=ffffff height=21> \r\n            <td width=\"50\" align=center bgcolor=\"eeeeee\" class=\"t1\">代表</td> \r\n            <td width=\"87\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td> \r\n            <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td> \r\n          </tr> \r\n          ");
for (int i = 0; i < lst.size(); i++) {
		Map map = (Map) lst.get(i);
		String user_name = SystemLookup.getUser(new Integer((String) map.get("user_id"))).getName();

		// A user with no name is shown with a fixed placeholder label instead of an empty cell.
		if (user_name == null)
			user_name = "已删除";

 
out.write(" \r\n          <tr bgcolor=ffffff align=center> \r\n            <td width=\"50\" align=center bgcolor=\"eeeeee\"> <input type=radio name=cm_id value=");
out.print(map.get("user_id"));
out.write(" onClick=\"mainWMSubmit(this.form, ");
out.print(i);
out.write(')');
out.write('"');
out.write(' ');
 // Pre-checks the radio whose user_id string equals the value activeManagerOf returns for this
 // version.
 if (map.get("user_id").toString().equals(serviceObj.activeManagerOf(ctn_id)))  out.println("checked"); 
out.write(" > </td> \r\n            <td width=\"87\" align=center class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
out.print(map.get("user_id"));
out.write("',0) ; return false\" > ");
out.print(escapeHtml(user_name));
// The delete link reloads this page with status=del and a single id, which the token loop turns
// into one deleteManager call.
out.write("</a></td> \r\n            <td width=\"22\"> <a href=cm_listforpv.jsp?status=del&ctn_id=");
out.print(ctn_id);
out.write("&usr_id_list=");
out.print(map.get("user_id"));
out.write("> <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a> </td> \r\n          </tr> \r\n          ");
    }
    // With no manager rows, a single spanning row with a notice is shown instead.
    if (lst.size() == 0) { 
out.write(" \r\n          <tr bgcolor=ffffff align=center> \r\n            <td colspan=3 width=\"159\" height=20 align=center class=\"t1\">没有选择管理员.</td> \r\n          </tr> \r\n          ");
}
 
out.write(" \r\n        </table></td> \r\n    </tr> \r\n  </table> \r\n</form> \r\n</body>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // A SkipPageException is passed over silently; any other failure discards buffered
            // output and goes to the error page set earlier.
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
