/*
 * Renders one page of a community's member list as an HTML table, with a pager. The request must
 * carry a logged-in user, or the page stops early. cop_id comes from the request; an authenticator
 * page and a side menu are included around the table. countMembers gives the total that sizes the
 * pager, and listMembers fetches the rows for the requested page. Each row takes the user's name,
 * department and mail from SystemLookup. Pages are grouped into blocks of ten links, with first,
 * previous-block, next-block and last buttons around the current block.
 */
package jsp.cop;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class user_005fmember_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * A single static factory, shared by every instance of the page, that hands out and later takes
   * back the per-request PageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List  _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list; nothing in this class assigns it, so the value is whatever
   * the field holds at class level.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both values are looked up once per servlet instance from the shared ServletContext; the
    // annotation processor is a context attribute keyed by its class name, so it is null if that
    // attribute was never set.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Returns null for null input. Both quote characters are encoded, so the result can sit in text
   * or in a single- or double-quoted attribute, e.g. a<b"c becomes a&lt;b&quot;c.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // The input length is only a starting capacity; each of the five special characters grows into
    // an entity of four to six characters.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

    // Declared before the try so the catch and finally blocks can see them; _jspx_page_context
    // stays null if getPageContext itself throws.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type and charset must be set before the writer is obtained through the page
      // context, or the output would not be encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Takes no error page URL, needs a session, and uses an 8192-character buffer that flushes
      // itself automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");


// The same fixed level goes to both countMembers and listMembers, so the count and the listed rows
// cover the same member set.
int level = 4 ;


    // A null result ends the request here, before any page markup; the finally block below still
    // releases the page context.
    if (com.taltelin.system.SessionHelper.requireUserId(request, response) == null)
        return;
  // user_id is used only by countMembers and isCreator; listMembers is not given it.
  Integer            user_id = com.taltelin.system.SessionHelper.getClientId2(request);
  int  last_page ; 
  int  totalPage ;

  com.taltelin.modules.community.CommunityOperations           ops ;

  com.taltelin.modules.community.CommunityFactory.createCommunityService(); 
  ops     = com.taltelin.modules.community.CommunityFactory.createOperations(); 

  int cop_id = com.taltelin.common.util.TextUtils.digitsToInt( request.getParameter("cop_id") ); 


      out.write('\r');
      out.write('\n');
      // Passes id=cop_id and level=user to the authenticator, with both names and values
      // URL-encoded in the request's character encoding. The literal contains no '?', so '?' is
      // always chosen as the separator. The final true flushes buffered output first, so the
      // clearBuffer call in the catch block can no longer remove anything written before this
      // point.
      JspRuntimeLibrary.include(request,response,"cop_authenticator.jsp" + (("cop_authenticator.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(cop_id), request.getCharacterEncoding()) + "&" + JspRuntimeLibrary.URLEncode("level", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("user", request.getCharacterEncoding()), out, true);
      out.write('\r');
      out.write('\n');

  // pageSize is the number of rows per page. The literal 10 in the block arithmetic below is the
  // number of page links per block, a separate value that happens to be equal.
  final               int  pageSize = 10;     
  int nCurPage        = 1;  
  int cur_page_num    = 1 ;    
  int group_plan      = 1 ;  
  int block_num       = 1 ;  

                // The int returned by countMembers is the total that drives all the paging below.
                int   total = ops.countMembers( user_id , cop_id , level ,false, null ,  null  ) ;
                // Rounds the page count up. For example, total 231 gives 231 / 10 + 1 = 24 pages,
                // while total 230 gives exactly 23. A total of 0 gives 0 pages.
                if (total % pageSize == 0) 
                     totalPage = total / pageSize;
                else 
                    totalPage = total / pageSize + 1; 
                // Counts blocks of ten pages the same way: 24 pages give 3 blocks, and 0 pages
                // give 0.
                if (totalPage % 10 == 0) 
                    last_page = totalPage / 10;
                else
                    last_page = (totalPage / 10) + 1;  
    
                // A missing page parameter means page 1. A non-numeric value prints the escaped
                // exception text into the output and leaves nCurPage at 1. The value is not
                // checked against totalPage.
                try {
                    if (request.getParameter("page") == null) nCurPage = 1;
                    else                                      nCurPage = Integer.parseInt( request.getParameter("page") ) ;
                } catch (Exception e) { out.println(escapeHtml(e.toString())); }
    
		        // A 1-based block index. For example, page 17 gives (16 / 10) + 1 = 2, covering
		        // pages 11 to 20. Page 0 also gives block 1, because Java division truncates -1 /
		        // 10 to 0.
		        int  start_page_num = ((nCurPage-1)/10)+1 ;  

		        // Asks for pageSize rows for the page number exactly as parsed.
		        List  user_list = ops.listMembers( cop_id, level ,false , null ,   null,  null, -1, pageSize, nCurPage );       

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Script blocks from WebScriptHelper are printed as they are into the head, and its
      // context-menu attribute is spliced into the body tag.
      out.print(com.taltelin.common.WebScriptHelper.frameLoginScript(request, response));
      out.print(com.taltelin.common.WebScriptHelper.shortcutKeyScripts(request));
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 "); out.print(com.taltelin.common.WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n"); 
      // Same include pattern as the authenticator: only cop_id is passed, and output is flushed
      // before the menu page runs.
      JspRuntimeLibrary.include(request,response,"side_cop_menu.jsp" + (("side_cop_menu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("cop_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(cop_id), request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n  <td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n  <td width=100% valign=top>\r\n\r\n    <table cellpadding=0 cellspacing=0 border=0>\r\n      <tr>\r\n\t<td><img src=\"../images/table/p_dot.gif\" width=825 height=24 border=0></td>\r\n\t<td rowspan=4><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n      </tr>\r\n      <tr>\r\n\t<td width=100%>\r\n\t  <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n\t    <tr>\r\n\t      <td bgcolor=#4A4945 colspan=3><img src=../images/1.gif></td>\r\n            </tr>\r\n\t    <tr>\r\n\t      <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n            </tr>\r\n\t    <tr>\r\n\t      <td bgcolor=#A0BFE0 width=24><img src=../images/icon/cop_page.gif></td>\r\n              <td bgcolor=#A0BFE0 width=105 class=\"t1\"><b>成员列表</b></td>\r\n              <td width=459><img src=../images/cop_title_end.gif></td>\r\n\t    </tr>\r\n            <tr>\r\n\t      <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n            </tr>\r\n\t    <tr>\r\n\t      <td bgcolor=#4A4945 colspan=3><img src=../images/1.gif></td>\r\n"); 
      out.write("            </tr>\r\n\t    <tr>\r\n\t      <td colspan=3><img src=\"../images/table/p_dot.gif\" height=15 border=0></td>\r\n\t    </tr>\r\n\t  </table>\r\n\t</td>\r\n      </tr>\r\n      <tr>\r\n        <td>\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n\t    <tr>\r\n\t      <td colspan=4 bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n            </tr>\r\n\t    <tr>\r\n\t      <td colspan=4 bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n\t    </tr>\r\n\t    <tr>\r\n\t      <td>\r\n\t         <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"8098BF\"  class=t3>\r\n\t            <tr>\r\n\t               <td width=15% align=center class=\"t3\">状态</td>\r\n\t               <td width=10% align=center class=\"t3\">部门</td>\r\n\t               <td width=10% align=center class=\"t3\">标题</td>\r\n\t               <td width=10% align=center class=\"t3\">姓名</td>\r\n\t               <td width=10% align=center class=\"t3\">生日</td>\r\n\t               <td width=30% align=center class=\"t3\">邮件</td>\r\n"); 
      out.write("\t               <td width=15% align=center class=\"t3\">加入日期</td>\r\n\t            </tr>\r\n\t          </table>\r\n\t        </td>\r\n\t      </tr>\r\n\t      <tr>\r\n\t         <td colspan=4 bgcolor=ffffff><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n\t      </tr>\r\n\t      <tr>\r\n\t         <td colspan=4 bgcolor=838582><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n\t      </tr>\r\n\t      <tr>\r\n\t         <td>\r\n\t            <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n"); 
                // total only decides between rows and the placeholder row. The rows printed come
                // from user_list, so a positive total with an empty list prints no rows at all.
                if (total > 0 ) {
                for ( int i = 0; i < user_list.size(); ++i ) { 
                    com.taltelin.modules.cop.CopMemberObj   cop_member = (com.taltelin.modules.cop.CopMemberObj) user_list.get(i);
                    String  cop_user_id = cop_member.getUserId().toString();
                    String  admin_title = new String("") ;
                    // A true result from isCreator marks the administrator. Only when it is
                    // false does getSubSysop() == 1 mark an assistant.
                    if ( ops.isCreator(cop_id, cop_user_id, user_id)) 
                        admin_title = "社群管理员";
                    else if ( cop_member.getSubSysop().intValue() == 1 )
                        admin_title = "社群管理员助手";
                    else
                        admin_title = "&nbsp;";   
                    // Each row makes its own SystemLookup calls for the name, the user object and
                    // the department name.
                    String    user_name = com.taltelin.system.SystemLookup.getUserName(cop_member.getUserId());  
                    String    cop_admin_job  = "";
                    com.taltelin.system.model.UserObj  usr = com.taltelin.system.SystemLookup.getUser(cop_member.getUserId()); 
                    String    cop_admin_dept  = com.taltelin.system.SystemLookup.getDeptName(usr.getDeptId());
                    // ori_admin_title and birthday stay empty strings in this code, so their cells
                    // always render empty.
                    String    ori_admin_title = new String("");
                    String    birthday = new String("");
                    // creation timestamp cut to its yyyy-MM-dd part
                    String    join_date = cop_member.getCreated().toString().substring(0, 10);

                        out.write("\r\n                 <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n\t                  <td width=15% align=center class=\"t1\">");
                        // This is printed without escaping because it only ever holds one of three
                        // fixed literals, one of them the &nbsp; entity.
                        out.print(admin_title);
                        out.write("</td>\r\n\t                  <td width=15% align=center class=\"t1\">");
                        // The escape runs before nbspIfBlank, so an &nbsp; it produces stays
                        // markup instead of turning into &amp;nbsp;.
                        out.print(com.taltelin.common.util.TextUtils.nbspIfBlank(escapeHtml(cop_admin_dept)));
                        out.write("</td>\r\n\t                  <td width=5% align=center class=\"t1\">");
                        out.print(ori_admin_title);
                        out.write("</td>\r\n\t                  <td width=10% class=\"t1\" align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
                        // Printed inside a single-quoted JavaScript argument of the onclick
                        // handler.
                        out.print(cop_user_id);
                        out.write("',0) ; return false\">");
                        // The name is escaped because it is lookup data printed as link text.
                        out.print(escapeHtml(user_name));
                        out.write("</a></td>\r\n\t                  <td width=10% align=center class=\"t1\">");
                        out.print(birthday);
                        out.write("</td>\r\n\t                  <td width=30% align=center class=\"t1\">");
                        // Follows the same escape-then-nbspIfBlank order as the department cell,
                        // so an empty mail address still fills its cell.
                        out.print(com.taltelin.common.util.TextUtils.nbspIfBlank(escapeHtml(usr.getMail())));
                        out.write("</td>\r\n\t                  <td width=15% align=center class=\"t1\">");
                        out.print(join_date);
                        out.write("</td>\r\n\t               </tr>\r\n                       <tr>\r\n                          <td colspan=7 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n\t               </tr>\r\n\r\n"); 
 } 
                } else {
                    
		    // A single placeholder cell stands in for the rows when the count is zero, followed by
		    // the same divider row used after each member.
		    out.print("<tr height=25><td align=center class=t1>无成员.</td></tr>");
	        
                        out.write("\r\n                          <tr>\r\n\t                   <td colspan=7 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n\t                 </tr>\r\n"); 
 } 
                        out.write("\r\n\t              </table>\r\n                    </td>\r\n\t          </tr>\r\n\t          <tr>\r\n\t       \t    <td>\r\n\r\n"); 
                        // The whole pager is skipped when there are no members, so the 0 values of
                        // totalPage and last_page never reach the link arithmetic.
                        if (total > 0) { 
                        out.write("\r\n      <table border=0 cellpadding=0 cellspacing=5 width=100%>\r\n\t<tr>\r\n          <td align=right width=130 class=\"t1\">\r\n");
 // On page 1, the first and previous-block buttons are plain images with no links.
 if (nCurPage == 1){ 
                        out.print("<img src=../images/button/b_con_button06.gif border=0></td>");
	 					out.print("<td align=center width=51><img src=../images/button/b_con_button07.gif border=0></td>"); 
                        } else { 
                        // The first-page link carries only cop_id; with no page parameter, the
                        // page parsing above falls back to page 1. The request URI is escaped
                        // because it is printed into the attribute.
                        out.print("<a href="+escapeHtml(request.getRequestURI())+"?cop_id="+cop_id+"><img src=../images/button/b_con_button06.gif border=0></td></a>");
	 					// The previous-block link points to the last page of the block before. For
	 					// example, block 3 links to page (3 - 1) * 10 = 20. Block 1 has no earlier
	 					// block, so it gets a plain image.
	 					if ( start_page_num == 1) 
	 					    out.print("<td align=center width=51><img src=../images/button/b_con_button07.gif border=0></td>"); 
						else
	 					    out.print("<a href="+escapeHtml(request.getRequestURI())+"?cop_id="+cop_id+"&page="+((start_page_num - 1) * 10)+"><td align=center width=51><img src=../images/button/b_con_button07.gif border=0></td></a>"); 
	                } 
					out.println("<td class=t1 align=center>");
	 	            // Both branches print the same ten slots for the current block. Slots beyond
	 	            // totalPage are greyed and unlinked, and the current page is shown in red
	 	            // without a link. For example, with 24 pages and page 23 requested, block 3
	 	            // prints 21 to 30: 23 is red and 25 to 30 are grey.
	 	            if ( start_page_num == last_page ) {
	 		            for (int index = ((start_page_num - 1) * 10) + 1; index < (start_page_num * 10) + 1; index++) { 
 				            if (index <= totalPage) { 
 	 			                if ( index == nCurPage ) 
	 			                    out.print("<font color=red>[" + index + "]</font>"); 
                        		else 
                        		    out.print("<a href="+escapeHtml(request.getRequestURI())+"?cop_id="+cop_id+"&page="+index+">[" + index +"]</a>"); 
	 				        } else 
                        		out.print("<font color='#dddddd'>[" + index +"]</font>"); 
	 			        }
		            } else {
	 				    for (int index = ((start_page_num - 1) * 10) + 1; index < (start_page_num * 10) + 1 ; index++) {
	 					    if (index <= totalPage) { 
                        	    if ( index == nCurPage ) 
 				                    out.print("<font color=red>[" + index + "]</font>"); 
 			                    else 
 				                    out.print("<a href="+escapeHtml(request.getRequestURI())+"?cop_id="+cop_id+"&page="+index+">[" + index +"]</a>");  
 		                    } else
                        		out.print("<font color='#dddddd'>[" + index +"]</font>"); 
	 					}
		            } 
		            out.println("</td>");
	 	            // On the last page, the next-block and last-page buttons are both plain images
	 	            // with no links.
	 	            if (nCurPage == totalPage) {
                        out.print("<td align=right><img src=../images/button/b_con_button08.gif border=0></td>");
	 					out.print("<td align=left width=130><img src=../images/button/b_con_button09.gif border=0></td>"); 
		            } else {
			            // Inside the last block there is no further block, so next-block is a
			            // plain image. Otherwise it links to the first page of the next block,
			            // e.g. block 2 links to page 2 * 10 + 1 = 21.
			            if (start_page_num  == last_page )  {
                        	out.print("<td align=right><img src=../images/button/b_con_button08.gif border=0></td>");
	 		            } else
                        	out.print("<td align=left width=130><a href="+escapeHtml(request.getRequestURI())+"?cop_id="+cop_id+"&page="+((start_page_num  * 10) + 1)+"><img src=../images/button/b_con_button08.gif border=0></a></td>");
                    	// The last-page link is printed whenever the current page is not the last,
                    	// whichever block is showing.
                    	out.print("<td align=left width=130><a href="+escapeHtml(request.getRequestURI())+"?cop_id="+cop_id+"&page="+totalPage+"><img src=../images/button/b_con_button09.gif border=0></a></td>");
 	                } 
                        out.write("\r\n\t</tr>\r\n      </table>\r\n"); 
 } 
                        // Closes every table opened by the layout above and ends the document.
                        out.write("\r\n    </td></tr>\r\n</table>\r\n\r\n                        </td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n                        <td><img src=\"../images/table/p_dot.gif\" width=100% height=10 border=0></td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is passed over without output. Any other throwable first discards the
      // unflushed buffer, then goes to handlePageException, which forwards to an error page or
      // rethrows it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the session check, so the page
      // context always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
