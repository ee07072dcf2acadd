/*
 * Renders an HTML page for editing which departments, titles and users may view one knowledge
 * entry, picked by the request's k_id. The request must carry a user id. When k_id is positive,
 * the scope check runs first, then the service's department, title and user ids are each joined
 * into a ":id:" string. The three strings are placed in the page's script as item_dept, item_title
 * and item_user. Browser code then edits those strings, posts them to the right-hand result frame
 * through hidden forms and copies changes into the parent page's frm_insert form.
 */
package jsp.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class set_005fauth_jsp extends HttpJspBase implements
		JspSourceDependent {

	/**
	 * Shared JSP factory that hands out and reclaims the page context used by every request.
	 */
	private static final JspFactory factory = JspFactory.getDefaultFactory();


	/**
	 * Handed to the container through getDependants.
	 */
	private static List dependants;

	private javax.el.ExpressionFactory expressionFactory;
	private org.apache.AnnotationProcessor annotationProcessor;

	public Object getDependants() {
		return dependants;
	}

	/**
	 * Runs once per servlet instance: caches the EL expression factory from the JSP application
	 * context and the annotation processor stored as a servlet-context attribute under its class
	 * name.
	 */
	public void _jspInit() {
		expressionFactory = factory.getJspApplicationContext(
				getServletConfig().getServletContext()).getExpressionFactory();
		annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Writes the whole page in one pass. The try covers page-context setup, the data lookup and
	 * all output, so any failure goes to the shared handler below.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		PageContext _jspx_page_context = null;

		Object page = this;
		JspWriter out = null;
		

		try {
			// The content type is set before the page context and its writer exist, so the gb2312
			// charset is in place before any text is written.
			response.setContentType("text/html;charset=gb2312");
			// No error page, session required, 8192-character buffer with autoflush; the buffer is
			// what the catch block can clear on failure.
			PageContext pageContext = factory.getPageContext(this, request,
					response, null, true, 8192,
					true);
			_jspx_page_context = pageContext;
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
		    out = pageContext.getOut();

			out
					.write("\r\n");

// On a null id the service returns here before any HTML is written; the finally block still
// releases the page context.
Integer user_id = SessionHelper.requireUserId(request, response);
	if (user_id == null) return;
	Integer client_id = SessionHelper.requireClientId(request, response);
	
	// A fresh service handle per request; it serves the scope check and all three list lookups
	// below.
	KnowledgeService service =ServiceFactory.createCacheStore();
	String userId = user_id.toString();
	int beforeCount =2;
	
	// A missing or non-numeric k_id falls back to 0, which skips the lookup block, so all three
	// lists stay empty.
	String keyId=Integer.toString(TextUtils.getIntParam(request,"k_id",0));	
	// Each joined list starts empty, so with no ids its script variable and the right frame's
	// idList are empty strings.
	String _deptList=new String("");
	String _titleList=new String("");
	String _userList=new String("");
	List deptList,titleList,userList; 

	// Only positive entry ids are looked up; zero and negative ids render the page with empty
	// lists.
	if(Integer.parseInt(keyId)>0 )
   {
	 // Any exception from the scope check or a lookup lands in the empty catch below. The page
	 // still renders with whatever was joined before the failure, e.g. all three lists stay empty
	 // if checkAuthScope throws.
	 try{
		// The scope for this entry and client is loaded and checked for the current user before
		// any list is read.
		service.checkAuthScope(service.loadAuthScope(Integer.parseInt(keyId),client_id.intValue()),user_id.intValue());

		deptList = service.listDeptAuths(Integer.parseInt(keyId),client_id);
	
		System.out.println("deptList:"+deptList);
	// ids are joined as ":id:" entries for the client-side script
	for (int i=0;i<deptList.size();i++){
	  // Each id is wrapped on both sides, so ids 3 and 7 give ":3::7:". The browser script relies
	  // on this shape to find and remove an id by matching ":" + id + ":".
	  _deptList=_deptList+":"+deptList.get(i)+":";
   
   }
   
   	   
   // Title ids are joined in the same ":id:" form, as the client script expects.
   titleList=service.listTitleAuths(Integer.parseInt(keyId),client_id);
	for (int i=0;i<titleList.size();i++){
	  _titleList=_titleList+":"+titleList.get(i)+":";
   }

   
   	   
   // User ids are joined in the same ":id:" form.
   userList=service.listUserAuths(Integer.parseInt(keyId),client_id);
	for (int i=0;i<userList.size();i++){
	  _userList=_userList+":"+userList.get(i)+":";     
   }
   	  
   } catch (Exception e){
	}
   }
	

			// The page opens in department mode (leftMode = MD_DEPT). The three joined strings go
			// out unescaped inside double-quoted script literals.
			out
					.write("\r\n<html>\r\n<head>\r\n<title>Untitled Document</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\r\n    var MD_DEPT = 0;\r\n    var MD_TITLE = 1;\r\n    var MD_USER = 2;\r\n\r\n    var leftMode = MD_DEPT;\r\n\r\n    var item_dept = \"");
			out.print(_deptList);
			out
					.write("\";\r\n    var item_title = \"");
			out.print(_titleList);
			out
					.write("\";\r\n    var item_user = \"");
			out.print(_userList);
			// changeMode reloads only when the mode changes. applyMode points the auth_left frame
			// at that mode's picker page and posts the mode's current list to the result frame
			// through the matching form.
			out
					.write("\";\r\n\r\n    function changeMode(mode) {\r\n        if (leftMode != mode) {\r\n            leftMode = mode;\r\n            applyMode();\r\n        }\r\n    }\r\n\r\n    function setSingle(el) {\r\n        el.style.borderBottom = \"black 1px solid\";\r\n        el.style.borderTop = \"black 1px solid\";\r\n        el.style.borderLeft = \"black 1px solid\";\r\n        el.style.borderRight = \"black 1px solid\";\r\n    }\r\n\r\n    function setNone(el) {\r\n        el.style.borderBottom = \"white 1px solid\";\r\n        el.style.borderTop = \"white 1px solid\";\r\n        el.style.borderLeft = \"white 1px solid\";\r\n        el.style.borderRight = \"white 1px solid\";\r\n    }\r\n\r\n    function applyMode() {\r\n        if (leftMode == MD_DEPT) {\r\n            setNone(document.all[\"auth_left\"]);\r\n            document.all[\"auth_left\"].src = \"set_auth_dept.jsp\";\r\n            document.frm_dept.idList.value = item_dept;\r\n            document.frm_dept.submit();\r\n        } else if (leftMode == MD_TITLE) {\r\n            setSingle(document.all[\"auth_left\"]);\r\n            document.all[\"auth_left\"].src = \"set_auth_title.jsp\";\r\n");
			// In department mode addItem appends the tree's current node id to item_dept, copies
			// the list into parent.frm_insert.deptauth_list and sets updateauth to 1 before
			// refreshing the result frame.
			out
					.write("            document.frm_title.idList.value = item_title;\r\n            document.frm_title.submit();\r\n        } else if (leftMode == MD_USER) {\r\n            setNone(document.all[\"auth_left\"]);\r\n            document.all[\"auth_left\"].src = \"set_auth_user.jsp\";\r\n            document.frm_user.idList.value = item_user;\r\n            document.frm_user.submit();\r\n        }\r\n    }\r\n\r\n    function addItem() {\r\n        if (leftMode == MD_DEPT) {\r\n            var dept_id = auth_left.dept.getCurrentNodeId();\r\n            ///if (dept_id != null && item_dept.match(\":\" + dept_id + \":\") == null) {\r\n                item_dept += \":\" + dept_id  + \":\";\r\n                document.frm_dept.idList.value = item_dept;                \r\n                parent.frm_insert.deptauth_list.value = item_dept;                 \r\n                parent.frm_insert.updateauth.value = 1;  \r\n                document.frm_dept.submit();\r\n            //}\r\n        } else if (leftMode == MD_TITLE) {\r\n            var selectedList = auth_left.getSelectedList();\r\n");
			// In title mode the picker's comma-separated selection is split and only ids not
			// already matched as ":id:" are appended. In user mode nothing happens unless the
			// selected tree node is a leaf.
			out
					.write("            if (selectedList != null && selectedList.length > 0) {\r\n                var idList = selectedList.split(\",\");\r\n                for (var i=0; i < idList.length; i++) {\r\n                    if (item_title.match(\":\" + idList[i] + \":\") == null) {\r\n                        item_title += \":\" + idList[i] + \":\";\r\n                    }\r\n                }\r\n                document.frm_title.idList.value = item_title;\r\n                parent.frm_insert.titleauth_list.value = item_title;  \r\n                parent.frm_insert.updateauth.value = 1;  \r\n                document.frm_title.submit();\r\n            }\r\n        } else if (leftMode == MD_USER) {\r\n\t    if(!auth_left.dept.isLeaf()) return;\r\n            var user_id = auth_left.dept.getCurrentNodeId();\r\n            if (user_id != null && item_user.match(\":\" + user_id + \":\") == null) {\r\n                item_user += \":\" + user_id + \":\";\r\n                document.frm_user.idList.value = item_user;\r\n                 parent.frm_insert.userauth_list.value = item_user;  \r\n");
			// removeItem deletes each selected id by replacing its ":id:" token with nothing, e.g.
			// removing 7 from ":3::7:" leaves ":3:". It then sets updateauth to 1 and reposts the
			// list; complete calls parent.hide_auth().
			out
					.write("                 parent.frm_insert.updateauth.value = 1;  \r\n                document.frm_user.submit();\r\n            }\r\n        }\r\n    }\r\n\r\n    function removeItem() {\r\n        if (leftMode == MD_DEPT) {\r\n            var selectedList = auth_right.getSelectedList();\r\n            if (selectedList != null && selectedList.length > 0) {\r\n                var idList = selectedList.split(\",\");\r\n                for (var i=0; i < idList.length; i++) {\r\n                    item_dept = item_dept.replace(\":\" + idList[i] + \":\", \"\");\r\n                }\r\n                document.frm_dept.idList.value = item_dept;\r\n                parent.frm_insert.updateauth.value = 1;  \r\n                document.frm_dept.submit();\r\n            }\r\n        } else if (leftMode == MD_TITLE) {\r\n            var selectedList = auth_right.getSelectedList();\r\n            if (selectedList != null && selectedList.length > 0) {\r\n                var idList = selectedList.split(\",\");\r\n                for (var i=0; i < idList.length; i++) {\r\n                    item_title = item_title.replace(\":\" + idList[i] + \":\", \"\");\r\n");
			out
					.write("                }\r\n                document.frm_title.idList.value = item_title;\r\n                parent.frm_insert.updateauth.value = 1;  \r\n                document.frm_title.submit();\r\n            }\r\n        } else if (leftMode == MD_USER) {\r\n            var selectedList = auth_right.getSelectedList();\r\n            if (selectedList != null && selectedList.length > 0) {\r\n                var idList = selectedList.split(\",\");\r\n                for (var i=0; i < idList.length; i++) {\r\n                    item_user = item_user.replace(\":\" + idList[i] + \":\", \"\");\r\n                }\r\n                document.frm_user.idList.value = item_user;\r\n                parent.frm_insert.updateauth.value = 1; \r\n                document.frm_user.submit();\r\n            }\r\n\r\n        }\r\n    }\r\n\r\n    function complete() {\r\n        parent.hide_auth();\r\n    }\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=0 topmargin=0 >\r\n<table width=\"774\" height=165 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=eeeeee class=t4>\r\n");
			// The left column's three buttons call changeMode. The picker frame starts on
			// set_auth_dept.jsp to match the initial department mode.
			out
					.write("  <tr>\r\n    <td colspan=4 height=\"31\" align=center>:: \u914d\u7f6e\u67e5\u770b\u6ce8\u518c\u77e5\u8bc6\u7684\u6743\u9650</td>\r\n  </tr>\r\n  <tr align=center valign=middle>\r\n    <td width=\"182\" valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n        <tr align=right>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=10 height=7 border=0></td>\r\n        </tr>\r\n        <tr align=right height=\"25\">\r\n          <td><a href=\"javascript:changeMode(MD_DEPT)\"><img src=\"../images/button/know_group.gif\" width=\"78\" height=\"22\" border=0></a></td>\r\n        </tr>\r\n        <tr align=right height=\"25\">\r\n          <td><a href=\"javascript:changeMode(MD_TITLE)\"><img src=\"../images/button/know_position.gif\" width=\"78\" height=\"22\" border=0></a></td>\r\n        </tr>\r\n        <tr align=right height=\"25\">\r\n          <td><a href=\"javascript:changeMode(MD_USER)\"><img src=\"../images/button/knpw_person.gif\" width=\"78\" height=\"22\" border=0></a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\r\n\r\n\r\n    <td width=\"240\"><iframe id=\"auth_left\" width=\"220\" scrolling=\"no\" frameborder=0 height=120 hspace=10 src=\"set_auth_dept.jsp\"></iframe></td>\r\n");
			// The middle column holds the add, remove and done buttons that call addItem,
			// removeItem and complete.
			out
					.write("\r\n\r\n\r\n    <td width=\"43\">\r\n      <table width=\"82%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr align=center>\r\n          <td><a href=\"javascript:addItem()\"><img src=\"../images/icon/address_add1.gif\" width=\"26\" height=\"21\" border=0></a></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td>\u589e\u52a0</td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=10 height=7 border=0></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td><a href=\"javascript:removeItem()\"><img src=\"../images/icon/address_add-1.gif\" width=\"26\" height=\"21\" border=0></a></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td>\u5220\u9664</td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=10 height=7 border=0></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td><a href=\"javascript:complete()\"><img src=\"../images/button/know_set_done.gif\" width=\"43\" height=\"20\" border=0></a></td>\r\n        </tr>\r\n      </table>\r\n");
			// The result frame is named auth_result, which all three hidden forms target. It first
			// loads the department list, URL-encoded because it is passed in a query string.
			out
					.write("    </td>\r\n\r\n\r\n    <td width=\"280\" align=left><iframe id=\"auth_right\" name=auth_result frameborder=0 width=\"160\" height=120 hspace=10\r\n                            src=\"set_auth_rdept.jsp?idList=");
			out.print(TextUtils.urlEncode(_deptList));
			// Each hidden form posts one idList field to its mode's result page inside
			// auth_result. The script sets that field just before submitting.
			out
					.write("\" style=\"BORDER-BOTTOM: black 1px solid; BORDER-LEFT: black 1px solid; BORDER-RIGHT: black 1px solid; BORDER-TOP: black 1px solid\"></iframe></td>\r\n\r\n\r\n  </tr>\r\n\r\n<!--- forms --->\r\n<form name=frm_dept method=post target=auth_result action=\"set_auth_rdept.jsp\">\r\n    <input type=hidden name=idList>\r\n</form>\r\n<form name=frm_title method=post target=auth_result action=\"set_auth_rtitle.jsp\">\r\n    <input type=hidden name=idList>\r\n</form>\r\n<form name=frm_user method=post target=auth_result action=\"set_auth_ruser.jsp\">\r\n    <input type=hidden name=idList>\r\n</form>\r\n\r\n</table>\r\n\r\n\r\n\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// SkipPageException only ends the page, so it is neither cleared nor reported.
			if (!(t instanceof SkipPageException)) {
				// Buffered output not yet sent is dropped so the error handling does not follow a
				// half-written page; an IOException while clearing is ignored.
				if (out != null && out.getBufferSize() != 0) {
					try { out.clearBuffer(); } catch (java.io.IOException e) {}
				}
				if (_jspx_page_context != null) {
					// Only reachable once the page context exists; failures before that are not
					// passed on here.
					_jspx_page_context.handlePageException(t);
				}
			}
		} finally {
			// Runs on every exit, including the early return for a missing user id, so each page
			// context goes back to the factory.
			factory.releasePageContext(_jspx_page_context);
		}
	}

}
