/*
 * Handles a request that grants or revokes access rights on a content item for departments, groups
 * and users, then renders three tables showing the rights that are left. The user must pass a
 * session check and an edit-permission check before anything changes. Then each
 * underscore-separated id list is applied as additions or removals according to the status
 * parameter. The three lists are read only after all changes, so the tables show the new state.
 * Each table row carries a removal link that re-enters this same page with status=del and one id,
 * so clicking it runs the removal path and redraws.
 */
package jsp.kldg_005fprivate;

import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.kldg.KmCtnRightObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;

public final class grp_005flistforctn_jsp extends HttpJspBase implements
		org.apache.jasper.runtime.JspSourceDependent {
	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
			.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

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

	/**
	 * Replaces the five HTML-significant characters with entities and copies every other character
	 * unchanged; the input must be non-null because its length is read first.
	 */
	private static String escHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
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

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		Integer userId = null;
		Integer clientId = null;
		// Reused as the current row object by all three rendering loops below.
		KmCtnRightObj crtRtObj = null;
		javax.servlet.jsp.PageContext pageContext = null;
		grp_005flistforctn_jsp page = this;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		javax.servlet.jsp.JspWriter _jspx_out = null;
		try {
			response.setContentType("text/html;charset=gb2312");
			// Arguments are servlet, request, response, error page, session needed, buffer size
			// and autoflush, so uncaught failures are routed to /error.jsp and output is buffered
			// in 8192-byte chunks.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n");
	
		// A null id means no logged-in user was found, and the page stops after writing only a
		// line break.
		userId = SessionHelper.requireUserId(request, response);
		if(userId==null){ 
			return;
		}
		clientId = SessionHelper.requireClientId(request, response);
		// The same service instance is used for the permission check, for the right changes and
		// for reading the lists back.
		KnowledgeService kms = ServiceFactory.createCacheStore();
		List crtRtList = null;
		out.write("\r\n<html>\r\n<head>\r\n<title>::::::::JGQ KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n");

 	// The counter is shared by the user-id loop and all three rendering loops; each for statement
 	// resets it to zero.
 	int i =0;
	String usrIdList="";
	String deptIdList="";
	

	// Any of the three lists may be absent, and then its block below is skipped entirely.
	usrIdList= request.getParameter("usr_id_list");
	deptIdList = request.getParameter("dept_id_list");
	String grpIdList = request.getParameter("grp_id_list");
	// ctn_id is required: a missing or non-numeric value throws NumberFormatException, which the
	// outer catch hands to the error page.
	int ctnId =Integer.parseInt(request.getParameter("ctn_id"));
	String status = request.getParameter("status");
	// The permission check runs before any list is processed, so no right changes unless it
	// passes; on failure only the page head has been written.
	if(!kms.canEditPrivateCtn(ctnId, 0, session)) {
		return;
	}

	// id lists arrive separated by "_"
	if(deptIdList!= null){
		// StringTokenizer skips empty tokens, so "3__7_" yields exactly 3 and 7, and the count
		// taken up front bounds the loop.
		StringTokenizer stoken = new StringTokenizer(deptIdList,"_");
		int count = stoken.countTokens();
		for(int j=0;j<count;j++){	
			String str = stoken.nextToken();
			// Changes happen only for a nonzero container id and a status of exactly "add" or
			// "del"; any other status walks the tokens without changing anything.
			if((ctnId!=0)&&(status.equals("add"))){
				kms.addDeptRight(ctnId, Integer.parseInt(str));
			}
			if((ctnId!=0)&&(status.equals("del"))){
				kms.removeDeptRight(ctnId, Integer.parseInt(str));
			}
		}
	}
	if(grpIdList!= null){
		StringTokenizer stoken = new StringTokenizer(grpIdList,"_");
		int count = stoken.countTokens();
		for(int k=0;k<count;k++){	
			// Unlike the department and user loops, the group token is parsed before the status
			// test, so a non-numeric group id fails even when no change would be made.
			int str = Integer.parseInt(stoken.nextToken());
			if((ctnId!=0)&&(status.equals("add"))){
				kms.addGroupRight(ctnId, str);
			}
			if((ctnId!=0)&&(status.equals("del"))){
				kms.removeGroupRight(ctnId, str);
			}
		}
	}
	if(usrIdList!= null){
		StringTokenizer stoken = new StringTokenizer(usrIdList,"_");
		int count = stoken.countTokens();
		for(i=0;i<count;i++){	
			String str = stoken.nextToken();
			if((ctnId!=0)&&(status.equals("add"))){
				kms.addUserRight(ctnId, Integer.parseInt(str));
			}
			if((ctnId!=0)&&(status.equals("del"))){
				kms.removeUserRight(ctnId, Integer.parseInt(str));
			}
		}
	}

out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0>\r\n<table width=\"190\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" >\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">部门名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");

	// Read after all mutations; each entry's key id is the department id used both for the name
	// lookup and the removal link.
	crtRtList = kms.listDeptRights(ctnId);
	for(i=0;i<crtRtList.size();i++){
		crtRtObj	= (KmCtnRightObj)crtRtList.get(i); 
		// A null name is replaced with a fixed placeholder label so the row still renders.
		String UserName = SystemLookup.getTreeNode(crtRtObj.getKeyId()).getName();
		if(UserName==null) UserName="已删除";

out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");

		out.write("          <td width=\"137\" class=\"t1\">");
		out.print(escHtml(UserName));
		// The link targets this page; for container 12 and department 5 it yields
		// grp_listforctn.jsp?status=del&ctn_id=12&dept_id_list=5, which removes that single
		// department and redraws.
		out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforctn.jsp?status=del&ctn_id=");
		out.print(ctnId);
		out.write("&dept_id_list=");
		out.print(crtRtObj.getKeyId());
		out.write(">\r\n\t\t  <img src=\"../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

	}
	// When no department rights remain, a single explanatory row is shown in place of the list.
	if(crtRtList.size()==0){
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择部门.</td>\r\n        </tr>\r\n");

	}
out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n");

	crtRtList = kms.listGroupRights(ctnId);
out.write("\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">群组名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");

	for(i=0;i<crtRtList.size();i++){
		crtRtObj	= (KmCtnRightObj)crtRtList.get(i); 
		// Group names come from getTreeNodeSafe, whereas department names use getTreeNode.
		String UserName = SystemLookup.getTreeNodeSafe(crtRtObj.getKeyId()).getName();
		if(UserName==null) UserName="已删除";
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" class=\"t1\">");
out.print(escHtml(UserName));
out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforctn.jsp?status=del&ctn_id=");
out.print(ctnId);
out.write("&grp_id_list=");
// The group id goes into grp_id_list, so a click takes the group branch of the mutation code.
out.print(crtRtObj.getKeyId());
out.write(">\r\n\t\t  <img src=\"../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

	}
	if(crtRtList.size()==0){
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择组.</td>\r\n        </tr>\r\n");

	}
out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top>\r\n");

	crtRtList = kms.listUserRights(ctnId);
out.write("\r\n      <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n");

	for(i=0;i<crtRtList.size();i++){
		crtRtObj	= (KmCtnRightObj)crtRtList.get(i); 
		// User names are looked up by user id instead of through the tree lookup used for
		// departments and groups.
		String UserName = SystemLookup.getUser(crtRtObj.getKeyId()).getName();
		if(UserName==null) UserName="已删除";
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" align=center class=\"t1\">");
out.print(escHtml(UserName));
out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforctn.jsp?status=del&ctn_id=");
out.print(ctnId);
out.write("&usr_id_list=");
// The user id goes into usr_id_list, so a click takes the user branch of the mutation code.
out.print(crtRtObj.getKeyId());
out.write(">\r\n\t\t  <img src=\"../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

	}
	// Same empty-state handling as the other two tables.
	if(crtRtList.size()==0){
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择用户.</td>\r\n        </tr>\r\n");

	}
out.write("\r\n      </table><br>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</HTML>\r\n");
		} catch (Throwable t) {
			// Any failure other than a skip-page signal discards buffered output and passes the
			// throwable to the page context, which forwards to the error page; an IOException
			// while clearing is ignored so the handler still runs.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {}
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every path, including the early returns after the session and permission
			// checks.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
