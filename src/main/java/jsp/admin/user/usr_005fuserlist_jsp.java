/*
 * Renders a paged administrative user list for the logged-in client and supports filtering it by
 * login name, name or department, or by the online, active and disabled user sets. The request
 * parameters gubun, search_text, page and online decide which count and list queries on the DAO
 * run. The row total then drives the page and page-group numbers, which the table rows and pager
 * links both use. Each row's checkbox feeds a script that posts the selected user ids, together
 * with the current page and search state, to the bulk-action pages.
 */
package jsp.admin.user;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class usr_005fuserlist_jsp extends HttpJspBase implements JspSourceDependent {

  /**
   * The shared factory that hands out and reclaims the page context for every request served by
   * this class.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Dependency list that the JSP runtime reads through getDependants; nothing in this class
   * assigns it, so it stays null.
   */
  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five characters that are special in HTML text and in quoted attributes, so it
   * suits both the double- and single-quoted attributes used below. A null input yields "" and
   * every other character is copied as is, so a"b<c becomes a&quot;b&lt;c.
   */
  private static String htmlEscape(String s) {
    if (s == null) return "";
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

  /**
   * Runs once when the servlet is initialised. It caches the EL expression factory and the
   * annotation processor stored in the servlet context, so later requests do not look them up
   * again.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the whole page in one pass: authentication, reading parameters, counting and listing
   * users, pagination arithmetic, and then HTML output with inline script, rows and pager. Any
   * Throwable other than SkipPageException ends up in the catch block below.
   */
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
      response.setContentType("text/html;charset=GBK");
      // Uses /error.jsp as the error page, needs a session, and sets an 8192-character output
      // buffer with autoflush; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

	// A null client id stops the page at once; only the two leading line breaks have been written,
	// and the finally block still releases the page context.
	Integer sLoginID = SessionHelper.requireClientId(request, response);
	if (sLoginID == null) {
		return;
	}
	
	// Ten rows per page and ten page links per pager group; nPage defaults to 1 and the totals
	// start at one page and zero rows.
	int nRowsPage     = 10;
	int nRowsGroup    = 10;
	int nPage         = 1;
	int nTotalPage    = 1;	
	int nPageGroup     = 1;
	int nPageGroup2   = 1;
	int nTotalRows    = 0;
	int nSearchType  = 0; 
	String sSearchText  =  "";
	List listSearch = null;
	
	// One DAO instance serves every count and list query made while this request renders.
	SystemDao daoGroup   = AttachTypeFactory.createAttachTypeManager();
	
	//取出查询条件信息
	try{
		nSearchType  = Integer.parseInt(request.getParameter("gubun"));
		sSearchText  = TextUtils.getRequestParamGbk(request,"search_text","");
	}catch(Exception ex){		
	}
	
	//取出页码信息
	try{
		nPage = Integer.parseInt(request.getParameter("page"));
	}catch(Exception ex){
	}

	// GBK URL-encoded form of the search text, appended to every pager and edit link so the filter
	// survives navigation.
	String sSearchTextUrl = URLEncoder.encode(sSearchText, "GBK");

	String sLoginName="";
	String sUserId   ="";
	
	String sTitle="";
	
	// When a search text is present, the title becomes a link to the bare request URI with no
	// parameters, which clears the filter.
	if(sSearchText.equals("")){
		sTitle="";
	}else{
		sTitle="<a href="+request.getRequestURI()+">所有用户</a>";
	}
	
	// The online parameter (default 0) picks the listing when no search type applies: 0 all owned
	// users, 1 online users, 2 active users, 3 disabled users.
	int nOnLine = TextUtils.getIntParam(request, "online", 0);
		
	// Totals of active ("Y") and inactive ("N") users, reused both as row totals for listings 2
	// and 3 and as the counts in the header bar.
	int nTotalUsers = daoGroup.countByActive(sLoginID,"Y");	
	
	int nTotalHidUsers = daoGroup.countByActive(sLoginID,"N");	
		
	// Search types 1 to 3 take priority over online and pair a matching count with a list query
	// limited to one page of nRowsPage rows at nPage.
	if(nSearchType==1){
		nTotalRows = daoGroup.countActiveByLoginName(sSearchText,sLoginID);
		listSearch = daoGroup.listUsersByLoginName(nRowsPage,nPage,sSearchText,sLoginID);
	}else if(nSearchType==2){
		nTotalRows = daoGroup.countActiveByName(sSearchText,sLoginID);
		listSearch = daoGroup.listUsersByName(nRowsPage,nPage,sSearchText,sLoginID);
	}else if(nSearchType==3){
		nTotalRows = daoGroup.countActiveByDept(sSearchText,sLoginID);
		listSearch = daoGroup.listUsersByDept(nRowsPage,nPage,sSearchText,sLoginID);
	}else{
		if(nOnLine==0)
		{
			nTotalRows=daoGroup.countByOwner(sLoginID);
			listSearch = daoGroup.listClientUsers(nRowsPage,nPage,sLoginID);
		}else if(nOnLine==1)
		{
			nTotalRows=daoGroup.getOnlineCountByClient(sLoginID);
			listSearch = daoGroup.listByUser(sLoginID);
		}else if(nOnLine==2)
		{
			nTotalRows=nTotalUsers;
			listSearch = daoGroup.listUsersByActive(nRowsPage,nPage,sLoginID,"Y");
		}else if(nOnLine==3)
		{
			nTotalRows=nTotalHidUsers;
			listSearch = daoGroup.listUsersByActive(nRowsPage,nPage,sLoginID,"N");
		}
			
	}

	// Ceiling division of rows by page size, e.g. 23 rows gives 23/10 = 2 with a remainder, so 3
	// pages; 0 rows gives 0 pages.
	if(nTotalRows%nRowsPage==0){
		nTotalPage =nTotalRows/nRowsPage;
	}else{
		nTotalPage =nTotalRows/nRowsPage+1;
	}
	
	// The same ceiling division groups pages ten at a time; 3 pages make 1 group, 25 pages make 3
	// groups.
	if(nTotalPage%nRowsGroup==0){
		nPageGroup =nTotalPage/nRowsGroup;
	}else{
		nPageGroup =nTotalPage/nRowsGroup+1;
	}
	
	// One-based group that holds the current page, e.g. page 13 gives (12)/10+1 = 2 and page 10
	// gives 9/10+1 = 1.
	nPageGroup2 = (nPage-1)/nRowsGroup + 1;
	
	out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request, response));
      // The inline script is built here. do_pop opens the department picker when search type 3 is
      // chosen, then submits frmsearch. select_all toggles every number[] checkbox. send posts the
      // comma-joined checked ids through frmsend, or alerts when none is checked.
      out.write("\r\n</head>\r\n<script language=javascript>\r\nfunction do_pop() {\r\n        //alert(document.frm_search.search_key.value);\r\n        if(document.frmsearch.gubun.value==\"3\"){\r\n            popup_dept();         \r\n            document.frmsearch.submit();\r\n            return;         \r\n        }\r\n        return\r\n    }\r\n    \r\n    function popup_dept() {\n        var info = new Object ();\n        info[0] = document.frmsearch.search_text;\n        info[1] = document.frmsearch.search_term_name;\n\tvar winopts = \"dialogHeight:350px; dialogWidth:295px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
      // The context path is put in front of the department picker URL so the dialog resolves
      // wherever the application is deployed.
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=1\", info , winopts);\n   }\r\n   \r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n");
      out.write("    if (check_selected() < 1) {\r\n        alert (\"selected value does not exist.\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // Includes the side menu and flushes before it, so the output written so far comes out ahead
      // of the included content.
      JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
      // frmsend carries the current page, search type and escaped search text next to the selected
      // ids, so the bulk-action page receives the listing state too.
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist> \r\n          <input type=hidden name=page value=");
      out.print(nPage);
      out.write("> \r\n          <input type=hidden name=gubun value=");
      out.print(nSearchType);
      out.write("> \r\n          <input type=hidden name=search_text value=\"");
      out.print(htmlEscape(sSearchText));
      out.write("\"> \r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>用户列表</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n");
      out.write("              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td bgcolor=ffffff> <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                    <form method=post name=frmsearch action=usr_userlist.jsp> \r\n                      <tr> \r\n                        <td width=200>");
      out.print(sTitle);
      // The select is pre-set to the current search type; its onchange triggers do_pop, so
      // choosing the department type opens the picker right away.
      out.write("</td> \r\n                        <td width=388 align=right><select name=\"gubun\" onchange=\"javascript:do_pop();\"> \r\n                            <option value=1 ");
if (nSearchType==1) out.print("selected"); 
      out.write(">登录名</option> \r\n                            <option value=2 ");
if (nSearchType==2) out.print("selected"); 
      out.write(">姓名</option> \r\n                            <option value=3 ");
if (nSearchType==3) out.print("selected"); 
      out.write(">部门</option> \r\n                          </select> \r\n                          <input type=text name =\"search_text\" size=20 class=form value='");
      out.print(htmlEscape(sSearchText));
      out.write("'> \r\n                           <input type=\"hidden\" size=40 name=\"search_term_name\" value=\"\">\r\n                          <a href=javascript:frmsearch.submit()><img src=../../images/button/t_search.gif border=0></a></td> \r\n                      </tr> \r\n                    </form> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4> \r\n                  <tr> \r\n                    <td width=\"60\" eight=\"19\"><img src=\"../../images/icon/t_page.gif\" width=\"57\" height=\"20\" border=\"0\"></td> \r\n                    <td height=\"19\"><b>总人数:</b> <a href=\"?online=0\">");
      // The total and online counts are queried again at this point and are printed as links that
      // reload the page with the matching online filter.
      out.print(daoGroup.countByOwner(sLoginID));
      out.write("</a></td> \r\n                    <td  align=right height=\"19\"><b>在线:</b><a href=\"?online=1\">");
      out.print(daoGroup.getOnlineCountByClient(sLoginID));
      out.write("</a>\r\n                    <b>有效:</b><a href=\"?online=2\">");
      out.print(nTotalUsers);
      out.write("</a>\r\n                    <b>禁止:</b><a href=\"?online=3\">");
      out.print(nTotalHidUsers);
      out.write("</a>\r\n                    </td> \r\n                  </tr> \r\n                </table> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td> \r\n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \r\n                      <td width=60 align=center class=\"t3\">状态</td> \r\n                      <td width=60 align=center class=\"t3\">连接状态</td> \r\n                      <td width=149 align=center class=\"t3\">部门</td> \r\n                      <td width=119 align=center class=\"t3\">登录名</td> \r\n                      <td width=119 align=center class=\"t3\">姓名</td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n");
      out.write("              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n                    ");
      // An empty list draws a single message row that spans all seven columns; the loop below then
      // draws nothing.
      if (listSearch.size()==0){       
      out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有成员.</font></td> \r\n                    </tr> \r\n                    ");
}
      out.write(" \r\n                    ");

                      	// Per-row working variables, reassigned on each pass of the loop below.
                      	Map  mapItem   = null;
                      	String sStateSrc  = "";
                      	String sDeptName  = "";
                      	String sState="Y";
                      	
                      	for(int k=0;k<listSearch.size();k++){
                      		
                      		// Each entry is a map keyed by column name; login_name, user_id, name,
                      		// dept_id, isactive and con_num are read as strings.
                      		mapItem   = (Map)listSearch.get(k);
                      		
                      	    sStateSrc="1";
                      		sLoginName = (String)mapItem.get("login_name");
                      		sUserId   = (String)mapItem.get("user_id");
                      		String sUserName=(String)mapItem.get("name");
                                String deptName = (String)mapItem.get("dept_id");
                                // A missing dept_id counts as 0. The string is parsed, so a
                                // non-numeric value throws and reaches the page's error handling.
                                // 0 gives the unassigned label, a negative id the departed label,
                                // and a positive id the node name from SystemLookup, or the
                                // undefined label when the node or its name is null.
                                if (deptName == null) deptName = "0";
                                Integer deptId = new Integer(deptName);
                                if (deptId == 0)        sDeptName = "未指定";
                                else if (deptId<0) sDeptName = "已离职";
                                else {
                                      TreeNodeObj objDept = SystemLookup.getTreeNode(deptId);
                      	              if (objDept != null && objDept.getName() != null) sDeptName = objDept.getName();
                                      else sDeptName = "未定义";
                      	        }
                      	        sState =(String)mapItem.get("isactive");
                                
		                String sCon_num = (String)mapItem.get("con_num");
		                // A missing isactive is treated as "N", so such a user gets the
		                // user_delete icon in the status column.
		                if (sState == null)
		                	sState = "N";
                      	        sStateSrc="";
                      	        String sScrStateWord2="";
                      	        String sScrState="1";
                      	        if(sState.equals("Y"))
                      	        	sScrState="user_normal.gif";
                      	        else
                      	        	sScrState="user_delete.gif";
                      	        
                      	        // The connection column icon depends on whether hasRelation finds
                      	        // a link between the logged-in client and this user id; user_id
                      	        // must parse as an integer here.
                      	        if(daoGroup.hasRelation(sLoginID,new Integer(sUserId)))
					sScrStateWord2="user_normal.gif";
				else
					sScrStateWord2="user_rest2.gif";
				
                                
          
      out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
      // Running row number across pages: page 3 with k = 0 shows (3-1)*10+0+1 = 21.
      out.print((nPage-1)*nRowsPage+k+1+"" );
      out.write("</td> \r\n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
      out.print(sUserId);
      out.write("'></td> \r\n                      <td width=60 align=center class=\"t1\"><img src=../../images/icon/");
      out.print(sScrState);
      out.write(" width=\"20\" height=\"20\"> </td> \r\n                      <td width=60 align=center class=\"t1\"><a href=\"user_login.jsp?user_id=");
      out.print(sUserId);
      out.write("\"><img src=../../images/icon/");
      out.print(sScrStateWord2);
      out.write(" border=\"0\" width=\"20\" height=\"20\"></a>");
      out.print(sCon_num);
      out.write("</td> \r\n                      <td width=149 align=center class=\"t1\">");
      out.print(TextUtils.nbspIfBlank(sDeptName));
      // The edit link repeats page, search type and encoded search text, so the edit page can
      // return the user to the same listing.
      out.write("</td> \r\n                      <td width=119 align=center class=\"t1\"><a href=./usr_modifyuser.jsp?grp_id=");
      out.print(sUserId);
      out.write("&page=");
      out.print(nPage);
      out.write("&gubun=");
      out.print(nSearchType);
      out.write("&search_text=");
      out.print(sSearchTextUrl);
      out.write('>');
      out.print(htmlEscape(sLoginName));
      out.write("</a></td> \r\n                      <td width=119 align=center class=\"t1\">");
      out.print(TextUtils.nbspIfBlank(htmlEscape(sUserName)));
      out.write("</td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
} 
      out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center> <table border=0 cellpadding=0 cellspacing=5 width=588> \r\n                          <tr> \r\n                            ");
// The pager is drawn only when there are rows. On page 1, first and previous are plain images. On
// other pages, first links to page 1, and previous goes to the last page of the previous group,
// e.g. group 2 links to page 10, unless the current group is the first.
if (nTotalRows !=0) { 
				if (nPage==1){    
				   out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>"); 
				} else {   
				   out.print("<td><a href="+request.getRequestURI()+"?online="+nOnLine+"&gubun="+nSearchType+"&search_text="+sSearchTextUrl+"><img src=../../images/button/t_first.gif border=0></a></td>"); 
				   if (nPageGroup2==1){
				    	out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
				   }else{
				    	out.print("<td><a href="+request.getRequestURI()+"?online="+nOnLine+"&page="+((nPageGroup2-1)*10)+"&gubun="+nSearchType+"&search_text="+sSearchTextUrl+"><img src=../../images/button/t_prev.gif border=0></a></td>"); 			     
				   }
				}
				out.print("<td align=center class=t1 >&nbsp;&nbsp;");
				// In the last group, slots past nTotalPage are drawn greyed so the group still
				// shows ten numbers. With 3 pages, [1] to [3] are live or red and [4] to [10] are
				// grey. The current page is red and not a link.
				if (nPageGroup2==nPageGroup) {
					for (int k=(nPageGroup2-1)*nRowsGroup+1;k<nPageGroup2*nRowsGroup+1;k++){
						if(k<=nTotalPage){
							if (k==nPage){ 
								out.print("<font color=red>["+k+"]</font> ");
							} else { 
								out.print("<a href="+request.getRequestURI()+"?online="+nOnLine+"&page="+k+"&gubun="+nSearchType+"&search_text="+sSearchTextUrl+">["+k+"]</a> ");
							}
						}
						else{
							out.print("<font color=#dddddd>["+k+"]</font> ");
						}
					}
				} else {	
					for (int k=(nPageGroup2-1)*nRowsGroup+1;k<nPageGroup2*nRowsGroup+1;k++){
						if (k==nPage){
							out.print("<font color=red>["+k+"]</font> ");
						} else {
							out.print("<a href="+request.getRequestURI()+"?online="+nOnLine+"&page="+k+"&gubun="+nSearchType+"&search_text="+sSearchTextUrl+">["+k+"]</a> "); 
						}			
					}
				}				
				
				// On the last page, next and last are plain images. Otherwise next jumps to the
				// first page of the following group, e.g. page 11 from group 1, but is inert
				// inside the last group; last always links to nTotalPage.
				if (nPage==nTotalPage){ 
					out.print("<td><img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
				} else {
					if (nPageGroup2==nPageGroup){ 
						out.print("<td><img src=../../images/button/t_next.gif border=0></td>"); 
					}else{
						out.print("<td><a href="+request.getRequestURI()+"?online="+nOnLine+"&page="+(nPageGroup2*nRowsGroup+1)+"&gubun="+nSearchType+"&search_text="+sSearchTextUrl+"><img src=../../images/button/t_next.gif border=0></a></td>"); 
					}
					out.print("<td><a href="+request.getRequestURI()+"?online="+nOnLine+"&page="+nTotalPage+"&gubun="+nSearchType+"&search_text="+sSearchTextUrl+"><img src=../../images/button/t_last.gif border=0></a></td>"); 
				}
			}
                            
      out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                          <tr> \r\n                            <td width=288><!-- <a href=javascript:send('usr_markdeletion.jsp')><img src=../../images/button/t_ready_delete.gif border=0></a>\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t<a href=javascript:send('usr_canceldeletion.jsp')><img src=../../images/button/t_ready_delete_cancel.gif border=0></a> --></td> \r\n");
      // Forbid, leave and normal post to usr_deleteuserresult.jsp with the op value, delete posts
      // to usr_deleteuser.jsp, and each goes through send so it only fires with at least one row
      // checked.
      out.write("                            <td width=500 align=right><a href=./usr_adduser.jsp><img src=../../images/button/t_add.gif border=0></a>\r\n                            <a href=javascript:send('usr_deleteuserresult.jsp?op=forbid')><img src=../../images/button/forbid.gif border=0></a> \r\n                            <a href=javascript:send('usr_deleteuserresult.jsp?op=leave')><img src=../../images/button/leave.gif border=0></a> \r\n                            <a href=javascript:send('usr_deleteuserresult.jsp?op=normal')><img src=../../images/button/normal.gif border=0></a> \r\n                            <a href=javascript:send('usr_deleteuser.jsp?op=delete')><img src=../../images/button/t_delete.gif border=0></a> \r\n                              <!-- <a href=./usr_batchdeletion.jsp?page=");
      out.print(nPage);
      out.write("> <img src=../../images/button/t_ready_delete_delete.gif border=0></a> --> \r\n                              </td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException only means rendering stopped on purpose, so it is not reported. Other
      // throwables clear any buffered output and are passed to handlePageException, which uses the
      // error page set above.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after a failed login check, so each page
      // context is handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
