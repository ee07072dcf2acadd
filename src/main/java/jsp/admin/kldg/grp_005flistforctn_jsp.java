/*
 * Grants or revokes access to a content item for departments, groups and users, then renders the
 * current grant lists as an HTML page. A request must carry a session user, a numeric ctn_id and a
 * status. It may also carry underscore-separated id lists for departments, groups and users. Every
 * change goes through one KnowledgeService before any list is read back, so the tables reflect
 * this request's changes. Each listed row links back with status=del and a single id, which drives
 * the removal branch on the next request.
 */
package jsp.admin.kldg;

import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnRightObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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

public final class grp_005flistforctn_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Shared by every instance to obtain and release the per-request page context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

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

  // Escapes HTML special characters in names written into the page
  private static String escapeHtml(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
      // Set before the page context is created so the writer it supplies encodes output as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Uses error page "/error.jsp", a session, an 8192-byte buffer and autoflush; the buffer is
      // what lets the catch block discard partial output.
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

// A null id ends the request here, leaving any response handling to the helper; the finally block
// still releases the page context.
Integer p_userid = SessionHelper.requireUserId(request, response);
if (p_userid == null) return;
Integer p_loginclient = SessionHelper.requireClientId(request, response);
// This one service instance handles every add and remove below and all three list reads.
KnowledgeService access = ServiceFactory.createCacheStore();

Object users = null;

      out.write("\r\n<html>\r\n<head>\r\n<title>::::::::JGQ KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");

int count = 0;
String result = "";
String usr_id_list = "";

// Holds the user id list; a missing parameter leaves it null and the user loop is skipped.
result = request.getParameter("usr_id_list");

String dept_id_list = "";

dept_id_list = request.getParameter("dept_id_list");

String grp_id_list = "";

grp_id_list = request.getParameter("grp_id_list");

// A missing or non-numeric ctn_id throws NumberFormatException, which the catch block routes to
// the error page; ctn_id 0 disables every change but the lists are still queried with it.
int ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
// Only "add" and "del" change anything; any other value just renders the current lists.
String status = request.getParameter("status");

if (dept_id_list != null)
{
// For example "3_17_42" yields tokens 3, 17 and 42; StringTokenizer skips empty tokens, so "3__17"
// yields two.
java.util.StringTokenizer stk = new java.util.StringTokenizer(dept_id_list,"_");
// Counted before the loop so the number of nextToken calls matches the tokens available.
count =stk.countTokens();
for (int i =0 ; i < count ; i ++)
{
String dept_id = stk.nextToken();



if (ctn_id !=0 && status.equals("add"))
{
// The right check is repeated for each token. When it passes, addRight also records type code "D",
// the acting user and the client; otherwise addDeptRight stores only the two ids.
if (access.hasRight(ctn_id, 8)){
access.addRight(ctn_id,Integer.parseInt(dept_id),"D",p_userid.intValue(),p_loginclient);

}else{
access.addDeptRight(ctn_id,Integer.parseInt(dept_id));
}
}
if (ctn_id !=0 && status.equals("del"))
{
access.removeDeptRight(ctn_id,Integer.parseInt(dept_id));
}


}
}

if (grp_id_list != null)
{
java.util.StringTokenizer stk = new java.util.StringTokenizer(grp_id_list,"_");
count =stk.countTokens();
for (int i =0 ; i < count ; i ++)
{
// Parsed before any service call, so a bad token throws on its own turn while earlier tokens in
// the list have already been applied.
int grp_id = Integer.parseInt(stk.nextToken());


if (ctn_id !=0 && status.equals("add"))
{
if (access.hasRight(ctn_id, 8)){
// Same choice as for departments, with type code "G".
access.addRight(ctn_id,grp_id,"G",p_userid.intValue(),p_loginclient);

}else{
access.addGroupRight(ctn_id,grp_id);
}
}
if (ctn_id !=0 && status.equals("del"))
{
access.removeGroupRight(ctn_id,grp_id);
}
}
}

if (result != null)
{
java.util.StringTokenizer stk = new java.util.StringTokenizer(result,"_");
count =stk.countTokens();
for (int i =0 ; i < count ; i ++)
{
String usr_id = stk.nextToken();

if (ctn_id !=0 && status.equals("add"))
{
if (access.hasRight(ctn_id, 8)){
// Same choice again, with type code "U".
access.addRight(ctn_id,Integer.parseInt(usr_id),"U",p_userid.intValue(),p_loginclient);

}else{
access.addUserRight(ctn_id,Integer.parseInt(usr_id));
}
}
if (ctn_id !=0 && status.equals("del"))
{
// Unlike departments and groups, a user removal makes two calls, clearing both the right and the
// user mapping.
access.removeUserRight(ctn_id,Integer.parseInt(usr_id));
access.removeUserMapping(ctn_id,Integer.parseInt(usr_id));
}
}
}




      out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0>\r\n<table width=\"190\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" >\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">部门名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");

		// Read only after all changes above, so the table shows the state this request left
		// behind.
		java.util.List deptList = access.getDeptRights(ctn_id);
		
		KmCtnRightObj  objX = null;
        String dept_name = null; 	 	
		for (int i = 0; i < deptList.size(); i++) 
		{ 			
			objX = (KmCtnRightObj) deptList.get(i);
            // Department names come from getTreeNode; a null name is shown as a fixed placeholder
            // label.
            dept_name = SystemLookup.getTreeNode(objX.getKeyId()).getName();
            if (dept_name == null) dept_name = "已删除";	
		
      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");
      out.write("          <td width=\"137\" class=\"t1\">");
      out.print(escapeHtml(dept_name));
      // The link carries status=del, the same ctn_id and one id in dept_id_list, so following it
      // removes just that department and redraws the page.
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforctn.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&dept_id_list=");
      out.print(objX.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

		}
                             
    // An empty list gets a single explanatory row so the table is never headerless-only.
    if(deptList.size()==0)
	{
    
      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择部门.</td>\r\n        </tr>\r\n");

    }
		
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n");

		java.util.List grpList = access.getGroupRights(ctn_id);
		
	  
      out.write("\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">群组名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");

		String grp_name = null;
		for (int i = 0; i < grpList.size(); i++) 
		{ 			
			objX = (KmCtnRightObj) grpList.get(i);
            // Group names come from getTreeNodeSafe rather than getTreeNode; a null name falls
            // back to the placeholder.
            grp_name = SystemLookup.getTreeNodeSafe(objX.getKeyId()).getName();
            if (grp_name == null) grp_name = "已删除";
	
      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" class=\"t1\">");
      out.print(escapeHtml(grp_name));
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforctn.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&grp_id_list=");
      // The group id goes into grp_id_list, feeding the group removal branch.
      out.print(objX.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

		}
		
    if(grpList.size()==0)
	  {
      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择组.</td>\r\n        </tr>\r\n");

    }
		
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top>\r\n");

		java.util.List userList = access.getUserRights(ctn_id);
	  
      out.write("\r\n      <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n");

		String user_name = null;
		for (int i = 0; i < userList.size(); i++) 
		{ 			
			objX = (KmCtnRightObj) userList.get(i);
            // User names come from SystemLookup.getUser, with the same placeholder fallback.
            user_name = SystemLookup.getUser(objX.getKeyId()).getName();
            if (user_name ==null) user_name = "已删除";
	
      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" align=center class=\"t1\">");
      out.print(escapeHtml(user_name));
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforctn.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&usr_id_list=");
      // A click on this link runs both user removal calls for this one id.
      out.print(objX.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

		}
		
    if(userList.size()==0)
	  {
      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择用户.</td>\r\n        </tr>\r\n");

    }
		
      out.write("\r\n      </table><br>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // SkipPageException passes through untouched; any other error discards buffered output and
      // is forwarded to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the user check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
