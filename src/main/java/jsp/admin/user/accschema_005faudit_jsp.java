/*
 * Lists a client's pending authorization entries for account schemas so an administrator can
 * approve or refuse them. After the session check, each LogAuthObj from CacheQueryDao.getLogAuths
 * becomes a table row: schema name, target, authorization type, creator and creation time, plus a
 * checkbox whose value is the entry id. Browser-side scripts gather the checked ids into a
 * comma-separated list. They post it through the hidden form frmsend, with ifagree set to Y or N,
 * to accschema_auditresult.jsp. A pager block follows, built from fixed local constants.
 */
package jsp.admin.user;

import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.LogAuthObj;

import java.util.List;

public final class accschema_005faudit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One page-context factory held statically, shared by every instance of this servlet.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Resolved once for each servlet instance from the servlet context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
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
      // Set before the writer is obtained, so page output is encoded as GBK.
      response.setContentType("text/html;charset=GBK");
      // The arguments are: error page /error.jsp, a session is required, an 8192-byte buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
	/********* Session check **********/
	{
	  // With no logged-in user the method returns at once. Only the two newlines above have been
	  // written, and the finally block still releases the context.
	  if (SessionHelper.requireUserId(request,response) == null) return;
	}
	/********* session check end **********/
	{
	// The client id chooses whose pending entries are loaded.
	Integer clientId = SessionHelper.requireClientId(request, response);
	CacheQueryDao qDao = ServiceFactory.createCacheQueryDao();
	// Used in the row loop to turn each entry's object id into a schema name.
	AccschemaCache cdao = new AccschemaCache(); 
	// The loop below casts every element of this list to LogAuthObj.
	List editlist = qDao.getLogAuths(clientId);

      // select_all flips check_foo and applies it to every number[] checkbox, so repeated clicks
      // alternate between checking and unchecking all. check_selected counts checked elements of
      // any name, while getSelectedList keeps only number[] values. For example, checked ids 7 and
      // 9 give "7,9".
      out.write("\n<html>\n<head>\n<title>统一门户管理信息系统</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\n</head>\n<script language=javascript>\nvar check_foo = false;\n  function select_all() {\n    if (check_foo == true) {\n      check_foo = false;\n    } else {\n      check_foo = true;\n    }\n    for( var i=0; i< document.frm.elements.length; i++) {\n      var ele = document.frm.elements[i];\n      if(ele.name == 'number[]')\n        ele.checked = check_foo;\n    }\n}\nfunction check_selected () {\n    var chk_count = 0;\n    var i;\n    for ( i=0; i< document.frm.elements.length; i++) {\n      if (document.frm.elements[i].checked == true)\n    chk_count++;\n    }\n    return chk_count;\n}\nfunction getSelectedList() {\n    var itemlist = \"\";\n    for (i=0; i< document.frm.elements.length; i++) {\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\n        if (itemlist == \"\")\n          itemlist += document.frm.elements[i].value;\n");
      // agree and refuse differ only in the ifagree value, Y or N. send leaves ifagree empty. Each
      // of them stops with an alert when nothing is checked.
      out.write("        else\n          itemlist += \",\"+document.frm.elements[i].value;\n      }\n    }\n    return itemlist;\n}\nfunction send(url) {\n    if (check_selected() < 1) {\n        alert (\"未选择!\");\n        return;\n    }\n    var itemlist = getSelectedList();\n    document.frmsend.action = url;\n    document.frmsend.itemlist.value = itemlist;\n    document.frmsend.submit();\n}\nfunction agree(url) {\n    if (check_selected() < 1) {\n        alert (\"未选择!\");\n        return;\n    }\n    var itemlist = getSelectedList();\n    document.frmsend.action = url;\n    document.frmsend.itemlist.value = itemlist;\n    document.frmsend.ifagree.value = 'Y';\n    document.frmsend.submit();\n}\nfunction refuse(url) {\n    if (check_selected() < 1) {\n        alert (\"未选择!\");\n        return;\n    }\n    var itemlist = getSelectedList();\n    document.frmsend.action = url;\n    document.frmsend.itemlist.value = itemlist;\n    document.frmsend.ifagree.value = 'N';\n    document.frmsend.submit();\n}\n</script>\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \n");
      out.write("<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \n   ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
      // frmsend holds only the two hidden fields the scripts fill in. It sits apart from frm, so
      // neither field is counted or collected as a selection.
      out.write(" \n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \n    <td width=697 valign=top> <table cellpadding=0 cellspacing=0 border=0> \n        <form name=frmsend method=post> \n          <input type=hidden name=itemlist>         \n          <input type=hidden name=ifagree>\n        </form> \n        <tr> \n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \n        </tr> \n        <tr> \n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \n              <tr> \n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \n              </tr> \n              <tr> \n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \n              </tr> \n              <tr> \n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>帐套授权审核</b></td> \n");
      out.write("                <td width=459><img src=../../images/cop_title_end-1.gif></td> \n              </tr> \n              <tr> \n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \n              </tr> \n              <tr> \n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \n              </tr> \n              <tr> \n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \n              </tr> \n            </table></td> \n        </tr> \n        <tr> \n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \n              <tr> \n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \n              </tr> \n              <tr> \n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \n              </tr> \n              <tr> \n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \n");
      out.write("                     <tr height=22> \n                      <td width=31 align=center class=\"t3\">数目</td> \n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \n                      <td width=60 align=center class=\"t3\">帐套</td> \n                      <td width=119 align=center class=\"t3\">授权对象</td> \n                      <td width=119 align=center class=\"t3\">授权类别</td> \n                      <td width=119 align=center class=\"t3\">管理员</td> \n                      <td width=149 align=center class=\"t3\">授权时间</td> \n                    </tr> \n                  </table></td> \n              </tr> \n              <tr> \n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \n              </tr> \n              <tr> \n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \n              </tr> \n              <tr> \n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \n");
      out.write("                    ");
// An empty list adds a single full-width notice row. The pager and the agree and refuse buttons
// are still rendered below it.
if (editlist.size() == 0) {
      out.write(" \n                    <tr height=25> \n                      <td align=center colspan=7><font size=2>没有待审核帐套授权.</font></td> \n                    </tr> \n                    ");
}
      out.write(' ');
      out.write('\n');
	// These row values are declared outside the loop and are not reset on every pass, so a branch
	// that does not assign one shows the previous row's value.
	String admin = "";	
	String targetname = "";
	String authtype = "";
	String changed = "";
	String flag = "";
	String cssstr = "0";

    for(int i=0; i<editlist.size(); i++){
  		LogAuthObj editobj =(LogAuthObj)editlist.get(i);
  			// The entry id becomes the checkbox value that getSelectedList sends as part of
  			// itemlist.
  			String laid= editobj.getLaId().toString();
  			// Looked up through AccschemaCache by the entry's object id.
  			String schemaname=cdao.getSchemaName(editobj.getObjId());
			// Type M shows a fixed label as target with an empty type column. Type C shows the key
			// user's name with an administrator label. Type R shows an access label, with the
			// target taken from the key type.
			if (editobj.getAuthType().equals("M")){
				authtype = "";
				targetname = "帐套修改";
			}else if (editobj.getAuthType().equals("C")){
			    targetname=(SystemLookup.getUser(editobj.getKeyId())).getName();
				authtype = "管理员";
			}else if (editobj.getAuthType().equals("R")){
				authtype = "访问";
    			// Key type U is resolved as a user, D through getTreeNode, and G through
    			// getTreeNodeSafe. Any other key type leaves targetname as it was before.
    			if (editobj.getKeyType().equals("U")){ 
        			targetname=(SystemLookup.getUser(editobj.getKeyId())).getName();
      			}
		        else if (editobj.getKeyType().equals("D")){ 
		            targetname=(SystemLookup.getTreeNode(editobj.getKeyId())).getName();
		        }
			    else if (editobj.getKeyType().equals("G")) 
            		targetname=(SystemLookup.getTreeNodeSafe(editobj.getKeyId())).getName();           
			  
			  }


			// The Admin column shows the name of the user who created the entry.
			admin = SystemLookup.getUser(editobj.getCreatedby()).getName();
			// Keeps the first 16 characters of the creation time's string form. A shorter string
			// would throw StringIndexOutOfBoundsException, which the outer handler sends to the
			// error page.
			changed = editobj.getCreated().toString().substring(0, 16);

      out.write(" \n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \n                      <td width=31 align=center class=\"t1\">");
      // Row numbers start at 1 for display, while i stays zero-based for list access.
      out.print( i+1 );
      out.write("</td> \n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
      // This value is what the agree and refuse scripts collect.
      out.print( laid );
      out.write("'></td> \n                      <td width=60 align=center class=\"t1\">");
      out.print( schemaname );
      out.write("</td> \n                      <td width=119 align=center class=\"t1\">");
      out.print( targetname );
      out.write("</td> \n                      <td width=119 align=center class=\"t1\">");
      out.print( authtype );
      out.write("</td> \n                      <td width=119 align=center class=\"t1\">");
      out.print( admin );
      out.write("</a></td> \n                      <td width=119 align=center class=\"t1\">");
      out.print( changed );
      out.write("</td> \n                    </tr> \n                    <tr> \n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \n                    </tr> \n                    ");
}
      out.write(" \n                  </table></td> \n              </tr> \n              <tr> \n                <td> <table border=0 cellpadding=0 cellspacing=0> \n                    <tr> \n                      <td align=center><table border=0 cellpadding=0 cellspacing=5 width=588> \n                          <tr> \n    ");
 				
// With these constants the pager always renders the same way. The first and previous buttons are
// disabled, [1] is red, [2] to [10] are grey because they exceed pagenumber 1, and the next and
// last buttons are disabled.
int curpage = 1;                                   ///         Page number
int groupnumber = 1;                                ///         group number
int pagesize = 10;                                  ///         number of page links per group
int grouppagenumber =1;                             ///         number of page groups
int pagenumber =1;
int userpersize =5;

// pagesize is fixed at 10, so this test is always true.
if (pagesize != 0)  {                   ///     is there anything to display

                if (curpage == 1) out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
                else {out.print("<td><a href=" + request.getRequestURI() + "><img src=../../images/button/t_first.gif border=0></a></td>");
                   // The previous-group link goes to page (groupnumber-1)*pagesize, the last page
                   // of the group before. Group 3 with size 10, for example, links to page 20.
                   if (groupnumber ==1) out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
                   else  out.print("<td><a href=" + request.getRequestURI() + "?page="+ ((groupnumber-1)*pagesize) +"><img src=../../images/button/t_prev.gif border=0></a></td>");
                  }
                out.print("<td align=center class=t1 >&nbsp;&nbsp;");
		// Only the final group greys out numbers beyond pagenumber. Earlier groups print every
		// slot in their range.
		if(groupnumber == grouppagenumber){
		  // Group g covers pages (g-1)*pagesize+1 through g*pagesize. With size 10, group 2 spans
		  // 11 to 20.
		  for (int i = (groupnumber-1)*pagesize+1; i<groupnumber*pagesize+1;i++) {
                	if (i <= pagenumber)  {
    			    if ( i == curpage)
        	                out.print ("<font color=red>[" + i +"]</font> "); 
                            else 
                              out.print ("<a href=''");
                          }
                	else{ out.print ("<font color=#dddddd>["+i+"]</font> ");}
	  	  }
                 }
		else
		{
		 for (int i = (groupnumber-1)*pagesize+1; i<groupnumber*pagesize+1;i++) {
                	if ( i == curpage)
		            	out.print ("<font color=red>[" + i +"]</font> "); 
                    else 
                       out.print ("<a href=" + request.getRequestURI() + "?page="+ i +"</a> ");
		  	  }
		 }
                 // Being on the last page disables both the next and last buttons. Otherwise the
                 // last link always points to pagenumber.
                 if (curpage==pagenumber ) out.print("<td><img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
                 else { 
           	    if (groupnumber==grouppagenumber) out.print("<td><img src=../../images/button/t_next.gif border=0></td>"); 
                 else out.print("<td><a href=" + request.getRequestURI() + "?page="+ (groupnumber*pagesize+1) +"><img src=../../images/button/t_next.gif border=0></a></td>");
                 out.print("<td><a href=" + request.getRequestURI() + "?page="+ (pagenumber) +"><img src=../../images/button/t_last.gif border=0></a></td>");
                }
           }

      // The refuse and agree buttons both post to accschema_auditresult.jsp and differ only in the
      // ifagree value that their scripts set.
      out.write(" \n                          </tr> \n                        </table></td> \n                    </tr> \n                    <tr> \n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \n                    </tr> \n                    <tr> \n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \n                    </tr> \n                    <tr> \n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \n                    </tr> \n                    <tr> \n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \n                          <tr> \n                            <td width=288></td> \n                            <td width=300 align=right><a href=javascript:refuse('accschema_auditresult.jsp')><img src=../../images/button/refuse.gif border=0></a> \n                             \n                              <a href=javascript:agree('accschema_auditresult.jsp')><img src=../../images/button/agree.gif border=0></a></td> \n");
      out.write("                          </tr> \n                        </table></td> \n                    </tr> \n                    <tr> \n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \n                    </tr> \n                    <tr> \n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \n                    </tr> \n                  </table></td> \n              </tr> \n            </table></td> \n        </tr> \n      </table></td> \n  </tr> \n</table> \n</body>\n</html>\n");
	}
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. Other failures, including a lookup error in the
      // row loop, clear the buffered output and go to /error.jsp.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the session check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
