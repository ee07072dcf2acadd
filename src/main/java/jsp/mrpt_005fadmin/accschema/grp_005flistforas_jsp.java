/*
 * Adds or removes access entries for one entry id, then shows who holds access to it as three HTML
 * tables: departments, groups and users. The request parameters ctn_id, status and three
 * underscore-joined id lists drive the writes through one CacheQueryDao. The same dao then reads
 * the lists back, so the tables show the changes made in this same request. Each row's removal
 * link calls this page again with status=del and a single id. The session checks run first, and
 * any exception thrown while building the page goes to the error page.
 */
package jsp.mrpt_005fadmin.accschema;

import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.finance.AccschemaRightObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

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


/**
 * Servlet built from a page: the container calls _jspInit once, then _jspService for each request,
 * and _jspDestroy does nothing.
 */
public final class grp_005flistforas_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looked up once per servlet instance from the shared servlet context; _jspService reads
    // neither field.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five characters that are special in HTML markup and attributes, so "a<b&c"
   * becomes "a&lt;b&amp;c"; s must be non-null because its length is read first. In this page it
   * is applied only to user names.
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
        throws IOException, ServletException {


    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // Asks for a session, an 8192-character buffer with autoflush, and /error.jsp as the error
      // page; the buffer is what lets the catch block discard a half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
  // When no user id can be obtained, the method returns at once and writes nothing more; the user
  // id and client id are later passed to every logged add.
  Integer userId = SessionHelper.requireUserId(request, response);
  if (null == userId) return;
  Integer clientId = SessionHelper.requireClientId(request, response);

  CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
  AccschemaRightObj budgetRightObj=null;

      out.write("\r\n<html>\r\n<head>\r\n<title>::::::::JGQ KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");


  StringTokenizer st;
  String usr_id;
  int grp_id;
  String dept_id;
  int cbkentry_id;
  int entry_id = 0;

  String usr_id_list;
  String dept_id_list;
  String grp_id_list;
  String cbkentry_id_list="";
  String entry_id_nm="";

  // Any of the three lists may be absent, and a null list skips its whole block.
  usr_id_list=request.getParameter("usr_id_list");
  dept_id_list=request.getParameter("dept_id_list");
  grp_id_list=request.getParameter("grp_id_list");
  // A missing or non-numeric ctn_id makes parseInt throw NumberFormatException, which the catch
  // block hands to the error page before anything is changed.
  cbkentry_id=Integer.parseInt(request.getParameter("ctn_id"));
  String status = request.getParameter("status");

  // Because this is set to 1, every add below goes through addRightLogAuth with the type letter
  // "D", "G" or "U" and the acting user and client, not through the addXxxAuth call in the else
  // branch.
  int techOrBook = 1;
  // each id list holds ids joined by '_'
  if( null != dept_id_list ) {
    // StringTokenizer skips empty pieces, so "3__17_" gives two ids, 3 and 17; the count is taken
    // before the loop, and the loop reads exactly that many tokens.
    st = new StringTokenizer(dept_id_list,"_");
    int count = st.countTokens();
    for(int i = 0; i < count; i++) {
      dept_id = st.nextToken();
      // A change happens only when ctn_id is nonzero and status is exactly "add" or "del"; any
      // other status walks the ids and changes nothing.
      if(cbkentry_id != 0 && status.equals("add")) {
        if(techOrBook != 0) {
          dao.addRightLogAuth(cbkentry_id, Integer.parseInt(dept_id), "D", userId.intValue(), clientId);
        }
        else
          dao.addDeptAuth(cbkentry_id,Integer.parseInt(dept_id));
      }
      if(cbkentry_id != 0 && status.equals("del")) {
        dao.deleteDeptAuth(cbkentry_id,Integer.parseInt(dept_id));
      }
    }
  }
  if( null != grp_id_list ) {
    st = new StringTokenizer(grp_id_list,"_");
    int count = st.countTokens();
    for(int i = 0; i < count; i++) {
      // Group ids are parsed as they are read, while department and user ids stay strings until
      // each dao call parses them.
      grp_id = Integer.parseInt(st.nextToken());
      if(cbkentry_id != 0 && status.equals("add")) {
        if(techOrBook != 0) {
          dao.addRightLogAuth(cbkentry_id, grp_id, "G", userId.intValue(), clientId);
        }
        else
          dao.addGroupAuth(cbkentry_id,grp_id);
      }
      if(cbkentry_id != 0 && status.equals("del")) {
        dao.deleteGroupAuth(cbkentry_id,grp_id);
      }
    }
  }
  if( null != usr_id_list ) {
    st = new StringTokenizer(usr_id_list,"_");
    int count = st.countTokens();
    for(int i = 0; i < count; i++) {
      usr_id = st.nextToken();
      if(cbkentry_id != 0 && status.equals("add")) {
        if(techOrBook != 0) {
          dao.addRightLogAuth(cbkentry_id, Integer.parseInt(usr_id), "U", userId.intValue(), clientId);
        }
        else
          dao.addUserAuth(cbkentry_id,Integer.parseInt(usr_id));
      }
      if(cbkentry_id != 0 && status.equals("del")) {
        dao.deleteUserAuth(cbkentry_id,Integer.parseInt(usr_id));
      }
    }
  }
      out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0>\r\n<table width=\"190\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" >\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">部门名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");

	  // Read after all writes, so an id added or deleted above already shows up here, or is
	  // already gone.
	  List bookSets = dao.listDeptAuths(cbkentry_id);
      for ( int i = 0; i < bookSets.size(); i++) {
        budgetRightObj = (AccschemaRightObj)bookSets.get(i);

		// A department or user name comes from getTreeNode or getUser, a group name from
		// getTreeNodeSafe; a null name is shown as fixed placeholder text.
		String deptName=SystemLookup.getTreeNode(budgetRightObj.getKeyId()).getName();
		if(deptName==null){deptName="已删除";}

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");
      out.write("          <td width=\"137\" class=\"t1\">");
      out.print(deptName);
      // The href has no quotes and is made only of the numeric ctn_id and one key id, so clicking
      // the icon deletes that one entry and shows this page again.
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforas.jsp?status=del&ctn_id=");
      out.print(cbkentry_id);
      out.write("&dept_id_list=");
      out.print(budgetRightObj.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

	  }

     // With no entries, one row spanning three columns is written instead of the header-only
     // table.
     if(bookSets.size()==0){

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择部门.</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n");

    // The same list variable is reused for each section, so each section's empty check looks at
    // its own query result.
    bookSets= dao.listGroupAuths(cbkentry_id);
      out.write("\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">群组名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");
 for ( int i = 0; i < bookSets.size(); i++) {
 budgetRightObj = (AccschemaRightObj)bookSets.get(i);

		String grpName=SystemLookup.getTreeNodeSafe(budgetRightObj.getKeyId()).getName();
		if(grpName==null){grpName="已删除";}

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");
      out.write("          <td width=\"137\" class=\"t1\">");
      out.print(grpName);
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforas.jsp?status=del&ctn_id=");
      out.print(cbkentry_id);
      out.write("&grp_id_list=");
      out.print(budgetRightObj.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

	 }
     if(bookSets.size()==0){

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择组.</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top>\r\n");

      bookSets = dao.listUserAuths(cbkentry_id);
      out.write("\r\n      <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n");
 for ( int i = 0; i < bookSets.size(); i++) {
 budgetRightObj = (AccschemaRightObj)bookSets.get(i);

		String usrName=SystemLookup.getUser(budgetRightObj.getKeyId()).getName();
		if(usrName==null){usrName="已删除";}

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");
      out.write("          <td width=\"137\" align=center class=\"t1\">");
      // The user name is the only name that goes through escapeHtml before output.
      out.print(escapeHtml(usrName));
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforas.jsp?status=del&ctn_id=");
      out.print(cbkentry_id);
      out.write("&usr_id_list=");
      out.print(budgetRightObj.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");

	}

	 if(bookSets.size()==0){

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择用户.</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table><br>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</HTML>\r\n");


    } catch (Throwable t) {
      // SkipPageException means the page was stopped on purpose and is left as it is. Anything
      // else clears the unflushed buffer first, so the error page does not follow half-written
      // HTML.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after a failed session check, so the page
      // context is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
