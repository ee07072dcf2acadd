/*
 * Renders the community list page for the signed-in user. It first requires a user id, then reads
 * the type filter, search, sort and paging parameters from the request. It counts and fetches the
 * matching communities through the GroupDao from CommunityFactory, and writes the whole page in
 * one pass to the JspWriter. The page shows the user's own communities from CommunityManager's
 * per-user MemberSelection, the child type nodes of the chosen type with a count for each, the
 * current page of matches and a pager. Every search, type or paging action posts the hidden
 * form_coplist back to index.jsp, so each request carries the full parameter set forward.
 */
package jsp.cop;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityManager;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.community.MemberSelection;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;

import java.util.List;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet whose _jspService builds the page. Its instance fields are set only in _jspInit, so
 * per-request values live in locals and one instance can serve concurrent requests.
 */
public final class user_005fcop_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out a PageContext at the start of each request and takes it back in
   * the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * No assignment to it appears in this class; getDependants just returns its current value.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served. It caches the EL expression factory and reads the
   * annotation processor from a servlet-context attribute keyed by that class's name; the field
   * stays null if the attribute is absent.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing to release, because _jspInit only caches references.
   */
  public void _jspDestroy() {
  }

  // escapes text for use inside an HTML attribute value
  private static String escapeHtml(String s) {
    // Null becomes an empty string, so callers can concatenate the result without checking for
    // null first.
    if (s == null) return "";
    // The buffer starts at the input length and grows when an entity is longer than the character
    // it replaces.
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      // Example: Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. Quotes of both kinds are
      // replaced, so the result can sit inside either a double- or single-quoted attribute.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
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


    try {
      // The content type is set before the page context and writer are created, so the writer
      // encodes output as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: error page /error.jsp, session required, an 8192-byte buffer and autoflush. The
      // buffer is what lets the catch block discard partial output before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    out.write("\r\n\r\n");

  		// On null the page stops at once; only the leading blank lines have been buffered, and the
  		// finally block still releases the page context.
  		Integer userId= SessionHelper.requireUserId(request, response);
  		if(userId==null) return;
    	// The client id scopes every count, list and tree lookup below.
    	Integer client_id = SessionHelper.getClientId2(request);
    	String agentId=userId.toString();
  		GroupDao Cop = CommunityFactory.createCommunityService(); 

  		// Indices 2, 3 and 5 are read, so the returned array must hold at least six entries.
  		String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
  		String columnColor = skinColors[2];
  		String columnColor2 = skinColors[3];
  		String pageBorderColor = skinColors[5];

			// A missing or non-numeric copType becomes 0.
			int copType  =TextUtils.parseIntSafe(request.getParameter("copType"), 0);
			
			// Both search values default to the empty string when absent; an empty searchTerm is
			// what marks "no search" below.
			String searchKey = TextUtils.getRequestParamGbk(request, "searchKey", "");
			String searchTerm = TextUtils.getRequestParamGbk(request, "searchTerm", "");
			
			String sortKey  =TextUtils.nullDefault(request.getParameter("sortKey"), "");
			// The -1 default is passed to listCops unchanged.
			int sortDirect  =TextUtils.parseIntSafe(request.getParameter("sortDirect"), -1);
			int itemPerPage  =TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 10);
			// A zero or negative page size falls back to 10, which keeps the later divisions and
			// modulo operations from dividing by zero.
			if (itemPerPage <= 0) itemPerPage = 10;
			// The page number is not clamped, so a value past the last page goes to listCops and
			// the pager as given.
			int pageNumber  =TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);

			// site pagination parameter
			int pageCount = 1;
			int mainPageCount=1;
			int currentMainPage=1;
			// -1 is the type sent to the DAO when a search term is present, so the search is not
			// narrowed to the selected type.
			int type=-1;
			
			// paging starts here !
			// a search ignores the selected copType
			if (searchTerm.equals("") || searchTerm==null)
			{	
				// Example: copType=3 with no search term gives type 3; copType=3 with searchTerm
				// "abc" keeps type -1.
				type=copType; 
			}
			
			// The same client, 0, type and search arguments go to listCops, so the total here
			// matches the list being paged.
			int copAmount=Cop.countCops(client_id, 0,type, searchKey, searchTerm);
	
			// Ceiling division with a floor of one page. Example at 10 per page: 25 items give
			// 25/10+1 = 3 pages; 20 give 2; 0 give 1, so the pager never shows zero pages.
			if (copAmount % itemPerPage == 0) {		//if copAmount can be exactly divided by itemPerPage
				pageCount = copAmount / itemPerPage ;
				if (pageCount==0) {
 					pageCount = 1 ; //do not set pageCount to 0 
				}
			}
			else {
				pageCount = copAmount / itemPerPage + 1;
			}

			// Page links are grouped into blocks of itemPerPage links each. Example: 23 pages at
			// 10 per page give 3 blocks. The current block is (pageNumber-1)/itemPerPage+1, so
			// page 14 falls in block 2.
			if (pageCount % itemPerPage == 0) {		//if pageCount can be exactly divided by itemPerPage
				mainPageCount = pageCount / itemPerPage ;
			}
			else {
				mainPageCount = pageCount / itemPerPage + 1;
			}

			// pagination ends
			

			// paging starts here !
			currentMainPage = (pageNumber -1)/itemPerPage +1;

		
			// get copList for the current type and search
			List coplist=Cop.listCops( client_id,0, type, searchKey, searchTerm, sortKey, sortDirect, itemPerPage, pageNumber);
 		
    // From here the page markup is written, with scripts and shared fragments spliced in between
    // the literal chunks.
    out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
    // Both helper outputs are printed unescaped into the head, so they must already be valid
    // markup.
    out.print(WebScriptHelper.frameLoginScript(request, response));
    out.print(WebScriptHelper.shortcutKeyScripts(request));
    // clean_form empties every hidden field of form_coplist, so a new search starts from the
    // server defaults. The search handlers copy only searchKey and searchTerm from the visible
    // form before submitting. move_page changes only pageNumber, so filters and sort carry over.
    out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\r\n  function clean_form() {\r\n    document.form_coplist.copType.value = \"\";\r\n    document.form_coplist.searchKey.value = \"\";\r\n    document.form_coplist.searchTerm.value = \"\";\r\n    document.form_coplist.sortKey.value = \"\";\r\n    document.form_coplist.sortDirect.value = \"\";\r\n    document.form_coplist.itemPerPage.value = \"\";\r\n    document.form_coplist.pageNumber.value = \"\";\r\n  }\r\n\r\n  function cop_search() {\r\n    clean_form();\r\n    document.form_coplist.searchKey.value = document.form_search.searchKey.value;\r\n    document.form_coplist.searchTerm.value = document.form_search.searchTerm.value;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  function cop_search2() {\r\n    clean_form();\r\n    document.form_coplist.searchKey.value = document.form_search2.searchKey.value;\r\n    document.form_coplist.searchTerm.value = document.form_search2.searchTerm.value;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  function move_page(page) {\r\n");
    // select_type also clears everything and sets only copType. cop_search is declared twice with
    // the same body; in JavaScript the later declaration is the one that runs.
    out.write("    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  function select_type() {\r\n    clean_form();\r\n    document.form_coplist.copType.value = document.form_type.copType.value;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  function cop_search() {\r\n    clean_form();\r\n    document.form_coplist.searchKey.value = document.form_search.searchKey.value;\r\n    document.form_coplist.searchTerm.value = document.form_search.searchTerm.value;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  function movePage(page) {\r\n        document.form_coplist.pageNumber.value = page;\r\n        document.form_coplist.submit();\r\n  }\r\n\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
    out.print(WebScriptHelper.contextMenuBlockAttr());
    out.write(" bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%> \r\n  ");
    // With flush set to true, the buffered output is flushed before side_menu.jsp is included.
    // After that point the catch block can no longer discard what was already sent.
    JspRuntimeLibrary.include(request, response, "side_menu.jsp", out, true);
    out.write(" \r\n  <td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td valign=top> ");

			// Normalising -1 to 1 here affects only the type tree and the hidden copType field
			// below. The count and list were already fetched with the earlier value. Example:
			// copType=-1 lists children of type 1 and posts back copType=1.
			if (copType==-1 || copType==1)
			{
				copType = 1;
			}
			
			String folder_node = "copDao.getCopTypeNameByType(type_id)";
			String folder_path = "";
			
			if (folder_node.equalsIgnoreCase("root"))
			{
				folder_path = "Home";
			
			}
			
			// breadcrumb: with no current node only the home link is built
			TreeNodeObj copTr = null;
			do 
			{

				if (copTr==null)
				{

					// Each step prepends its segment, so the home link ends up leftmost, ahead of
					// anything already in folder_path.
					folder_path = "<a href=index.jsp>主页</a>" + folder_path;
					
				}else
				{
					// Prepending builds the trail from the deepest node toward the root. Clearing
					// copTr makes this the last pass.
					folder_path = " &gt; <a href=index.jsp?copType=" + copTr.getNodeId() + ">" + copTr.getName() + "</a>" + folder_path;

					copTr  = null;
				}
			} while (copTr!=null) ;
			
    // The skin colour is written straight into the bgcolor attribute without quotes, so it must
    // contain no spaces.
    out.write(" \r\n      <table border=0 cellpadding=3 cellspacing=1 width=825> \r\n        <tr> \r\n          <td><img src=\"../images/table/p_dot.gif\" width=100% height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=100%> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n              <tr> \r\n                <td bgcolor=");
    out.print(pageBorderColor);
    out.write(" colspan=3><img src=../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td> \r\n              </tr>               \r\n              <tr bgcolor=");
    out.print(columnColor);
    out.write("> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 align=\"left\" class=\"t1\"><b>查看社群列表</b></td> \r\n              <td width=444 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=");
    out.print(pageBorderColor);
    out.write(" colspan=3><img src=../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n              <tr> \r\n                <td height=30> <table width=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                    <form name=form_search onsubmit=\"return cop_search()\"> \r\n                      <tr> \r\n                        <td width=\"*\" class=\"t1\"><img src=../images/conf/tbullet_b2.gif width=\"15\" height=\"13\"><b>");
    // folder_path is printed unescaped because it holds anchor markup built above.
    out.print(folder_path);
    out.write("</b></td> \r\n                        <td width=408 align=right class=\"t1\" valign=bottom> <select name=searchKey> \r\n                            <option value=\"cop_name\">社群名称\r\n                            <option value=\"cop_subject\">社群主题\r\n                            <option value=\"cop_desc\">社群描述\r\n                            <option value=\"admin_id\">管理员 ID\r\n                            <option value=\"admin_name\">管理员名字\r\n                          </select> \r\n                          <input name=searchTerm size=20 class=form> \r\n                          <img src=../images/button/t_search.gif onClick=\"cop_search()\" width=\"51\" height=\"20\"> </td> \r\n                      </tr> \r\n                    </form> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td><img src=\"../images/table/p_dot.gif\" width=100% height=10 border=0></td> \r\n              </tr> \r\n");
    out.write("              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=1 width=100% bgcolor=#9C958F> \r\n                    <tr> \r\n                      <td bgcolor=ffffff> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n                          <tr bgcolor=");
    out.print(columnColor);
    out.write("> \r\n                            <td align=left height=25> <table border=0 width=90%> \r\n                                <tr > \r\n                                  <td width=\"3%\" >&nbsp;</td> \r\n                                  <td width=4%><img src=../images/icon/folder_g.gif width=\"21\" height=\"16\"></td> \r\n                                  <td width=\"93%\" class=\"t1\"><b>我的社群</b></td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                          <tr> \r\n                            <td align=center> <table border=0 width=90% cellpadding=\"3\" cellspacing=\"1\"> \r\n                                <tr height=15> \r\n                                  <td colspan=\"6\"> </td> \r\n                                  ");

									// refreshState runs for this user before getState, so the
									// selection read next is the refreshed one. Both calls use the
									// user id string as the key.
									String userStr=userId.toString();
									CommunityManager sm=CommunityManager.getInstance();
                  sm.refreshState(userStr);
                  MemberSelection ms=sm.getState(userStr);
                  
                  // memberIds and memberNames are read as parallel arrays at the same index, so
                  // names must be at least as long as ids.
                  int[] memberIds=ms.getCopIds();
                  String[] memberNames=ms.getNames();
									
									// Ceiling of length/3 gives one table row per three
									// communities. Example: 7 ids give 2+1 = 3 rows, and the last
									// row holds one link and two blank cell pairs.
									int rowCount = memberIds.length/3;

									if (memberIds.length%3 != 0) { 
										rowCount += 1; 
									} 

									for (int i=0; i<rowCount; i++) { 

                                  
    out.write(" \r\n                                <tr> \r\n                                  <td align=center class=t1> <table border=0 width=90%> \r\n                                      <tr height=25> \r\n                                        ");
 // This test always passes for i below rowCount, because rowCount is the ceiling of length/3. That
 // is why the first cell has no blank else-branch.
 if((i*3)<memberIds.length){ 
    out.write(" \r\n                                        <td width=10><img src=\"../images/icon/expert_tbullet_b.gif\" width=\"15\" height=\"14\"></td> \r\n                                        <td width=\"142\" class=\"t1\"> ");
// The numeric id goes into the single-quoted href as is; only the name is escaped for the link
// text.
out.print("<a href='./user_cop_home.jsp?cop_id="+memberIds[i*3]+"'>"+escapeHtml(memberNames[i*3])+"</a></td>");}
 if((i*3+1)<memberIds.length){ 
    out.write(" \r\n                                        <td width=10><img src=\"../images/icon/expert_tbullet_b.gif\" width=\"15\" height=\"14\"></td> \r\n                                        <td width=\"129\" class=\"t1\"> ");
    // An absent slot prints two empty cells, so every row keeps the same six-column layout.
    out.print("<a href='./user_cop_home.jsp?cop_id="+memberIds[i*3+1]+"'>"+escapeHtml(memberNames[i*3+1])+"</a></td>");}else{out.print("<td>&nbsp;</td><td>&nbsp;</td>");}
                                          
 if((i*3+2)<memberIds.length){ 
    out.write(" \r\n                                        <td width=10><img src=\"../images/icon/expert_tbullet_b.gif\"  width=\"15\" height=\"14\"></td> \r\n                                        <td width=\"151\" class=\"t1\"> ");
    out.print("<a href='./user_cop_home.jsp?cop_id="+memberIds[i*3+2]+"'>"+escapeHtml(memberNames[i*3+2])+"</a></td>");}else{out.print("<td>&nbsp;</td><td>&nbsp;</td>");}
                                                                                                            
    out.write(" \r\n                                      </tr> \r\n                                    </table> \r\n                                    ");
} 
    out.write(" \r\n                                <tr height=15> \r\n                                  <td colspan=\"6\" class=\"t1\"> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n               <td> \r\n                <br> \r\n              <table border=0 cellpadding=0 cellspacing=1 width=100% bgcolor=#9C958F> \r\n                <tr> \r\n                  <td bgcolor=ffffff> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n                      <tr bgcolor=");
    out.print(columnColor);
    out.write("> \r\n                        <td align=left height=25> <table border=0 width=90%> \r\n                            <tr > \r\n                              <td width=\"3%\" >&nbsp;</td> \r\n                              <td width=4%><img src=../images/icon/folder_g.gif width=\"21\" height=\"16\"></td> \r\n                              <td width=\"93%\" class=\"t1\"><b>");
    out.print(folder_path);
    out.write(" \r\n                                ");
    out.write(" \r\n                                </b></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                      <tr> \r\n                        <td align=center> <table border=0 width=90% cellpadding=\"3\" cellspacing=\"1\"> \r\n                            <tr height=15> \r\n                              <td colspan=\"6\"> </td> \r\n                            </tr> \r\n                            ");
					// getting the type node list
					List tnList =	Cop.listCopTreeChildren(copType, client_id);
					
					
					TreeNodeObj tree = null;

										String linkOpen = "<a href=index.jsp?copType=";
  						      String linkClose = "</a>";
  						      String countOpen = "(";
  						      String countClose = ")";
	              			// The type nodes use the same three-per-row ceiling. Example: 4 nodes
	              			// give 2 rows, with the second row holding one node and two blank
	              			// pairs.
	              			int rowCount2 = (int)(tnList.size()/3);
	              			if (tnList.size()%3 != 0) {
	              				rowCount2 += 1;
	              			}
					    
 for (int i=0; i<rowCount2; i++) {
		              			
                                  
    out.write(" \r\n                            <tr> \r\n                              <td align=center class=t1> <table border=0 width=90%> \r\n                                  <tr height=25> \r\n                                    ");
 if ((i*3)<tnList.size()) {
    						  	   		// The same tree variable is reused for each cell; it is
    						  	   		// reassigned before each use, so a stale node is never
    						  	   		// printed.
    						  	   		tree = (TreeNodeObj) tnList.get(i*3);
    						        	
                                  
    out.write(" \r\n                                    <td width=10><img src=\"../images/icon/expert_tbullet_b.gif\" width=\"15\" height=\"14\"></td> \r\n                                    <td width=\"142\" class=\"t1\"> ");
    // Each cell links to index.jsp with the node id as copType and appends that type's community
    // count for this client, e.g. Name(5). This costs one count query per node shown.
    out.print(	
    										linkOpen + tree.getNodeId() + ">" +
    										tree.getName() + linkClose +
    										countOpen + Cop.countCopsByTypeForClient(tree.getNodeId().intValue(),client_id) + 									
    										countClose + "</td>"
    										);

} 
 if ((i*3+1)<tnList.size()) {
    						  	  		 tree = (TreeNodeObj) tnList.get(i*3+1);
    				          	
                                  
    out.write(" \r\n                                    <td width=10><img src=\"../images/icon/expert_tbullet_b.gif\" width=\"15\" height=\"14\"></td> \r\n                                    <td width=\"129\" class=\"t1\"> ");
out.print(	
    												linkOpen + tree.getNodeId() + ">" +
    												tree.getName() + linkClose +
    												countOpen + Cop.countCopsByTypeForClient(tree.getNodeId().intValue(), client_id) +
    												countClose + "</td>"
    											);

}else{out.print("<td>&nbsp;</td><td>&nbsp;</td>");} 
 if ((i*3+2)<tnList.size()) {
    					  		 		tree = (TreeNodeObj) tnList.get(i*3+2);
    				   		      
                                  
    out.write(" \r\n                                    <td width=10><img src=\"../images/icon/expert_tbullet_b.gif\"  width=\"15\" height=\"14\"></td> \r\n                                    <td width=\"151\" class=\"t1\"> ");
out.print(	
    												linkOpen + tree.getNodeId() + ">" +
    												tree.getName() + linkClose +
    												countOpen + Cop.countCopsByTypeForClient(tree.getNodeId().intValue(), client_id)+
    												countClose + "</td>"
    											);
    										}else{out.print("<td>&nbsp;</td><td>&nbsp;</td>");} 

                                    out.write(" \r\n                                  </tr> \r\n                                </table> \r\n                                ");
 } 
    out.write(" \r\n                            <tr height=15> \r\n                              <td colspan=\"6\" class=\"t1\"> </td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n              </table> \r\n              <form name=\"form_list\" method=\"post\"> \r\n                ");
 // With no results, the message appears only when a search term was given; an empty list without a
 // search prints nothing here.
 if( coplist.size() == 0) { 
 if (!searchTerm.equals("")) { 
    out.write(" \r\n                </tr> \r\n                 </td> \r\n                  <tr height=20> \r\n                  <td bgcolor=f5f5f5 class=t1 align=center> 无社群. </td> \r\n                </tr> \r\n                <tr> \r\n                  <td> ");
} 
  }
 else { 
 for(int i =0; i < coplist.size(); i++) {  
 // Each list element must be a CopObj, or the cast throws.
 CopObj  cop = (CopObj)coplist.get(i); 

                    String icon_open = "";
                    // open or close cop icon
                    if (cop.getOpen().intValue()>0)
                    {
                    	icon_open = "<img src=../images/icon/room_open.gif>";
                    }else
                    {
                    	icon_open = "<img src=../images/icon/room_close.gif>";
                    }
                    
                    String count_type = Cop.getCopTypeName(cop.getType());
                    String cop_name = cop.getName();
                    String cop_subject = cop.getSubject();
                    // The creator id serves as the admin: its looked-up name is the link text, and
                    // the raw id goes to show_user_function.
                    String cop_admin = SystemLookup.getUserName(cop.getCreatedby());
                    String cop_admin_id = cop.getCreatedby().toString();
                    int count_members = 10;
                    // Only the first 16 characters of the date's string form are kept; a shorter
                    // string would throw StringIndexOutOfBoundsException.
                    String created_date = cop.getCreated().toString().substring(0,16);
                  
                     
                  
    out.write(" \r\n                    <br> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\"> \r\n                      <tr height=20> \r\n                        <td width=\"8%\" bgcolor=\"f5f5f5\" align=center>");
    out.print(icon_open);
    out.write("</td> \r\n                        <td width=\"92%\" bgcolor=\"CEDFF0\"> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n                            <tr> \r\n                              <td width=74% align=left class=\"t1\"><font class=\"t1\">&nbsp;<b><a href=\"./user_cop_intro.jsp?cop_id=");
    // The same cop id is used for both the name link and the subject link, so both open the same
    // intro page.
    out.print(cop.getCopId());
    out.write("\">");
    out.print(escapeHtml(cop_name));
    out.write("</a></b></font></td> \r\n                              <td width=26% align=center class=\"t1\"><font class=\"t1\">社群管理员 : <a href=\"#\" onclick=\"javascript:show_user_function('");
    out.print(cop_admin_id);
    out.write("',0) ; return false\">");
    out.print(escapeHtml(cop_admin));
    out.write("</a></font></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                      <tr bgcolor=\"#FFFFFF\" height=20> \r\n                        <td colspan=\"2\" align=left class=\"t1\">&nbsp;<a href=\"./user_cop_intro.jsp?cop_id=");
    out.print(cop.getCopId());
    out.write("\">");
    out.print(escapeHtml(cop_subject));
    out.write("</a></td> \r\n                      </tr> \r\n                      <tr bgcolor=\"#FFFFFF\" height=20> \r\n                        <td colspan=\"2\" align=left> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n                            <tr> \r\n                              <td width=54% align=right><font class=\"t1\">分类:");
    out.print(count_type);
    out.write("</font></td> \r\n                              <td width=19% align=right><font class=\"t1\">成员数:");
    out.print(count_members);
    out.write("</font></td> \r\n                              <td width=24% align=right><font class=\"t1\">创建日期:");
    out.print(created_date);
    out.write("</font></td> \r\n                              <td width=3% align=right>&nbsp;</td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table> \r\n                    ");
 } 
 } 
    out.write(" \r\n              </form> \r\n              ");
 // The lower search box appears only when the filtered total is non-zero.
 if (copAmount > 0) { 
    out.write(" \r\n              <form name=form_search2 onsubmit=\"return cop_search2()\"> \r\n                <table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=#eeeeee> \r\n                  <tr> \r\n                    <td><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td bgcolor=\"ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td align=right> <table border=0 cellpadding=1 cellspacing=1 width=100%> \r\n                        <tr> \r\n                          <td width=390 align=right> <select name=searchKey> \r\n                              <option value=\"cop_name\">社群名称\r\n                              <option value=\"cop_subject\">社群主题\r\n                              <option value=\"cop_desc\">社群描述\r\n                              <option value=\"admin_id\">管理员ID\r\n                              <option value=\"admin_name\">管理员名字\r\n                            </select> </td> \r\n");
    out.write("                          <td width=120 align=center> <input name=searchTerm size=20 class=form> </td> \r\n                          <td zalign=left> <img src=../images/button/t_search2.gif onClick=\"cop_search2()\" width=\"53\" height=\"20\"> </td> \r\n                          <td>&nbsp;</td> \r\n                        </tr> \r\n                      </table></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td bgcolor=\"ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                </table> \r\n              </form> \r\n              ");
 } 
    // These hidden fields are what every pager and search action submits. The text values are
    // escaped because they sit inside double-quoted attributes, while the numbers are printed
    // directly. copType is the normalised value from above.
    out.write(" \r\n            </table> \r\n            <p> </td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0  > \r\n              <tr> \r\n                <form name=form_coplist method=post action=index.jsp> \r\n                  <input type=hidden name=copType value=\"");
    out.print(copType);
    out.write("\"> \r\n                  <input type=hidden name=searchKey value=\"");
    out.print(escapeHtml(searchKey));
    out.write("\"> \r\n                  <input type=hidden name=searchTerm value=\"");
    out.print(escapeHtml(searchTerm));
    out.write("\"> \r\n                  <input type=hidden name=sortKey value=\"");
    out.print(escapeHtml(sortKey));
    out.write("\"> \r\n                  <input type=hidden name=sortDirect value=\"");
    out.print(sortDirect);
    out.write("\"> \r\n                  <input type=hidden name=itemPerPage value=\"");
    out.print(itemPerPage);
    out.write("\"> \r\n                  <input type=hidden name=pageNumber value=\"");
    out.print(pageNumber);
    out.write("\"> \r\n                </form> \r\n                <td align=center class=\"t1\"> ");
 // The pager is drawn only when at least one community matched.
 if (copAmount > 0) { 
    out.write(" \r\n                  <table border=0 cellpadding=0 cellspacing=5> \r\n                    <tr> \r\n                      <td align=center width=130> ");
 // The first-page link is hidden on page 1. The previous link appears only outside the first block
 // and jumps to the last page of the previous block. Example: 10 per page, page 14 is block 2, so
 // the link targets (2-1)*10 = page 10.
 if (pageNumber != 1) { out.print("<a href='javascript:movePage(1)'><img src=../images/button/t_first.gif border=0></a></td><td>");
    if (currentMainPage != 1) { out.print("<a href='javascript:movePage("+((currentMainPage-1)*(itemPerPage))+")'><img src=../images/button/t_prev.gif border=0></a></td>");
                  }
                } out.print("<td align=center class=t1>&nbsp;&nbsp;");                  if (currentMainPage == mainPageCount) {
                    // In the last block, numbers past pageCount are still printed, greyed out and
                    // without links. Example: 23 pages at 10 per page, block 3 runs 21 to 30, so
                    // 24 to 30 are grey.
                    for (int i=(currentMainPage - 1) * itemPerPage + 1; i < (currentMainPage) * itemPerPage + 1; i++) {
                      if (i <= pageCount)
                      {
                        if (i == pageNumber) {
                          out.print("<font color=red>[" + i + "]</font>" );
                        }else {
                          out.print("<a href='javascript:movePage("+i+")'>[" + i + "]</a>" );
                        }
                      }else{
                        out.print("<font color='#dddddd'>[" + i + "]</font>" );
                      }
                    }
                  } else {
                    // Blocks before the last are full, so every number in the range is linked
                    // except the current page.
                    for (int i=(currentMainPage - 1) * itemPerPage + 1; i < (currentMainPage) * itemPerPage + 1; i++) {
                        if (i == pageNumber) {
                          out.print("<font color=red>[" + i + "]</font> " );
                        }else {
                          out.print("<a href='javascript:movePage("+i+")'>[" + i + "]</a>" );
                        }
                    }
                  }
                // Next and last appear only when not on the last page. Next goes to the first page
                // of the following block and is shown only outside the last block. Example: block
                // 2 at 10 per page gives page 2*10+1 = 21.
                out.print("&nbsp;&nbsp;</td><td align=center width=130>"); if (pageNumber != pageCount) { if (currentMainPage != mainPageCount) {
                  out.print("<a href='javascript:movePage("+((currentMainPage)*itemPerPage+1)+")'><img src=../images/button/t_next.gif border=0></a></td><td>");
                }
                    out.print("<a href='javascript:movePage("+pageCount+")'><img src=../images/button/t_last.gif border=0></a></td>"); }
    out.write(" \r\n                    </tr> \r\n                  </table> \r\n                  ");
}
    out.write(" </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> </table> \r\n</td> \r\n</tr> \r\n</table> \r\n<br> \r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // SkipPageException ends the page quietly. Any other error resets out to the original writer,
    // clears the buffered output where there is a buffer, and hands the error to
    // handlePageException, which routes to /error.jsp.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        try { out.clearBuffer(); } catch (java.io.IOException e) {}
      if (pageContext != null) pageContext.handlePageException(t);
    }
  } finally {
    // This runs on every exit, including the early return when no user id is found.
    _jspxFactory.releasePageContext(pageContext);
  }
}
}
