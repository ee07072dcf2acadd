/*
 * Serves one page of a bulletin board as HTML. It checks the session user, loads the board named
 * by the bd_id parameter, and fetches either a plain page of bulletins or a search result from the
 * GroupDao service. It then writes a table of rows that link to the view and registration pages.
 * The paging numbers computed here go to the included listmanage.jsp, while the hidden rform form
 * and the submit_page script post back to pbull_list.jsp with the same board, type, keyword and
 * search field, so paging keeps the current search. Request strings such as type, keyword and
 * gubun pass through escapeHtml wherever they are echoed.
 */
package jsp.portal.board;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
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

/**
 * Servlet form of the board list page; the container calls _jspInit once, then _jspService once
 * per request.
 */
public final class pbull_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance; supplies and later takes back the PageContext used on each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list as it stands, with no copy.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looks up the EL ExpressionFactory from the JSP application context of this servlet's
    // ServletContext.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the AnnotationProcessor that the container stores as a ServletContext attribute keyed
    // by its class name; the cast fails if that attribute holds another type.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes request values echoed into the page
  private static String escapeHtml(String s) {
    // A null input returns null, which JspWriter.print then writes as the text "null", and string
    // concatenation as in tag_sel also yields "null".
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      // Replaces the five characters that can end an attribute or start a tag, so a"<b> becomes
      // a&quot;&lt;b&gt;; every other character is copied unchanged.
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
      response.setContentType("text/html;charset=gb2312");
      // Arguments are no error page, a session required, an 8192-character buffer and autoflush
      // on; the buffer is what the catch block clears on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");

	// Check session
	Integer userIDnum;
	// A null result means no user id is available for this request, and the page writes nothing
	// further; the finally block still releases the page context.
	userIDnum = SessionHelper.requireUserId( request, response ) ;
	if( userIDnum == null )	return;

	// Client code passed to every board query and to the permission check below.
	Integer nPbisCode = SessionHelper.getClientId2(request) ;
	String userId = userIDnum.toString() ;

	// CommunityService 생성
	GroupDao service = CommunityFactory.createCommunityService() ;

	// Board id 0 is handled as the site-level case: no bulletins are queried and the search and
	// register bar is not written.
	int siteID = 0;

	// skin colors
	String BGCOLOR1 = "";
	String BGCOLOR2 = "";
	String TITLECOLOR = "";

	// The returned array must have at least six entries, because indexes 2, 3 and 5 are read;
	// BGCOLOR1 colours the column header row.
	String[] clientColor = SessionHelper.getSkinColorsForRequest(request) ;
	BGCOLOR1 = clientColor[2];
	BGCOLOR2 = clientColor[3];
	TITLECOLOR = clientColor[5];

	// Defaults to firstpage; only the value sfirstpage makes the page show the back button to the
	// main frame.
	String mainFramePage = TextUtils.nullDefault( request.getParameter("main"), "firstpage" ) ;
	

	// Declare variables
	int BIDnum;

	// Get parameters	
	String keyword  = request.getParameter("keyword");
	// Search field chosen in the sform select (title or register); when null or empty it means an
	// unfiltered listing.
	String gubun  = request.getParameter("gubun");
	// Board type string that is carried through unchanged into every link and hidden field so that
	// later pages keep it.
	String bull_type= request.getParameter("type");

	// Confirm board id 
	BIDnum = TextUtils.digitsToInt(request.getParameter("bd_id") ) ;

	// Get Board Object
	BoardObj dir = service.getBoard( BIDnum ) ;
	// Looks up the type name for the board's type id; the board object must have been found, or
	// dir.getTypeId() throws.
	service.getBoardTypeName( dir.getTypeId().intValue() ) ;
	String cat_sel = "" ;
	// Breadcrumb link back to this list for the same type and board, showing the escaped board
	// name in bold.
	String tag_sel = "<a href=\"pbull_list.jsp?type=" + escapeHtml(bull_type) + "&bd_id=" + BIDnum + "\"><b>" + escapeHtml(dir.getName()) + "</b></a>" ;



	// BoardType
	int typeid = TextUtils.digitsToInt(dir.getBullType()) ;
	boolean expireYN = false;
	boolean useAttach = false;
	// Tens digit of the bulletin type sets expireYN and the units digit sets useAttach: type 11
	// gives expireYN false and useAttach true, type 1 gives both true, and type 0 gives expireYN
	// true and useAttach false.
	if ( typeid/10 == 0 ) expireYN = true;
	if ( typeid%10 == 1 ) useAttach=true;
	
	// list parameter
	int per_page = 10;
	int per_pgrp = 10;
	// Requested page, with 1 as the fallback value passed to parseIntSafe.
	int page_num = TextUtils.parseIntSafe( request.getParameter("page_num"), 1 ) ;
	int page_group=1, total_post, total_page, total_pgroup;
	total_post = 0;
	List bullLs = new ArrayList() ;

	// get list
	if (BIDnum == siteID) {
		// The chained assignment sets both gubun and keyword to empty, so later links and hidden
		// fields carry empty values instead of null.
		if (gubun == null || gubun.equals("") ) {
			gubun = keyword = "" ;
		}
	} else {
		// With no search field the page lists the board as is: the count gives the total for
		// paging, and pageBulletins returns at most per_page rows for page_num.
		if (gubun == null || gubun.equals("") ) {
			gubun = keyword = "" ;
			total_post  = service.countBulletins( BIDnum, nPbisCode ) ;			  
			bullLs = service.pageBulletins( BIDnum,nPbisCode, per_page, page_num ) ;			  
		} else {
			// The keyword goes through TextUtils.isoToGbk before both search calls and before it
			// is echoed back; the count call receives the same paging arguments as the search.
			keyword = TextUtils.isoToGbk(keyword);
			total_post = service.countSearchBulletins( BIDnum, gubun, keyword, per_page, page_num, nPbisCode ) ;
			bullLs = service.searchBulletins( BIDnum, gubun, keyword, per_page, page_num, nPbisCode ) ;
		}
	}
	// An empty result forces page_num to 0, so the header reads page 0, and page_group becomes
	// (0-1)/10+1 = 1 because Java integer division truncates toward zero.
	if ( bullLs.size() == 0 ) page_num = 0 ;
	// Pages are grouped by per_pgrp: page 12 gives (12-1)/10+1 = 2, so it belongs to the second
	// group of ten.
	page_group= (page_num - 1)/per_pgrp + 1 ;
	// Rounds the total up to whole pages of ten: 23 posts give 23/10 = 2, and the remainder 3 adds
	// one more, for 3 pages; 0 posts give 0 pages.
	total_page= total_post/per_pgrp;
	if ( total_post%per_pgrp > 0 && total_post%per_pgrp < per_pgrp )
		total_page += 1 ;
	// Number of ten-page groups: 3 pages give (3-1)/10+1 = 1, and 0 pages also give 1 through
	// truncation.
	total_pgroup=(total_page -1)/per_pgrp + 1 ;

	
	// check user permission
	boolean bullRegisable = service.canAccessBoard( dir, userId, nPbisCode ) ;

	
out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
// Login-frame and shortcut-key script blocks from WebScriptHelper are inserted into the head ahead
// of the external scripts.
out.print(WebScriptHelper.frameLoginScript( request, response )) ;
out.print(WebScriptHelper.shortcutKeyScripts(request)) ;
out.write("\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/image.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
// submit_search refuses a keyword that is empty or all spaces, and refuses one matching a tag-like
// pattern of < followed by letters, before posting sform. submit_page writes the page number into
// rform's hidden field and posts it.
out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function moveposition(id){\r\n\t\tparent.tree_frame.pbd.selectNodeByValue(id);\r\n    }\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\tfunction submit_search() {\r\n        if (isNull(document.sform.keyword.value)) {\r\n            alert(\"请输入查询条件.\");\r\n\t\t\tdocument.sform.keyword.focus();\r\n            return;\r\n        }\r\n        \r\n        str=document.sform.keyword.value;\r\n\t\tre=/<[A-Z]*><\\/[A-Z]*>|<\\/[A-Z]*|<[A-Z]*/gi;\r\n        found=str.match(re);\r\n\t\tif(found != null){\r\n\t\t\talert(\"请不要在查询条件里输入脚本或字体.\");\r\n\t\t\tdocument.sform.keyword.focus();\r\n\t\t\tdocument.sform.keyword.select();\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t    document.sform.submit();\r\n\t}\r\n\tfunction submit_page(page_num) {\r\n\t    document.rform.page_num.value = page_num;\r\n\t\tdocument.rform.submit();\r\n\t}\r\n</script>\r\n</head>\r\n");
out.write("<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
out.print(WebScriptHelper.contextMenuBlockAttr()) ;
out.write(" onLoad=\"MM_preloadImages('/images/top1.gif','/images/top2.gif','/images/top3.gif','/images/top4.gif','/images/top5.gif','/images/top6.gif','/images/main_logout.gif')\">\r\n");
// Flushes the buffered output before including user_box.jsp, so everything written so far is sent
// first.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
out.write('\r');
out.write('\n');
out.write("\r\n\r\n");
out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=790 height=100%>\r\n\t<tr>\r\n    <td width=100% valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td width=\"3%\" class=c4 ><img src=\"../../images/icon/mypage_pass.gif\"></td>\r\n                <td width=\"97%\" class=c4><font color=\"#003366\"><font color=\"#FF9900\">\r\n  \t\t\t    ");
out.print( tag_sel );
out.write("\r\n\t\t\t\t</font></font></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=5><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n\t\t<form name=sform action=pbull_list.jsp method=post>\r\n\t\t<input type=hidden name=\"type\" value=\"");
out.print(escapeHtml(bull_type));
out.write("\">\r\n\t\t<input type=hidden name=bd_id value=");
out.print(BIDnum);
out.write(">\r\n");

		// The sform hidden fields above are always written, but the register button and the search
		// inputs appear only for a board other than the site id.
		if ( BIDnum != siteID ) {
		
out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n              <tr class=t1>\r\n                <td>\r\n                  <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                    <tr>\r\n                      <td align=left height=\"19\" width=\"51\">&nbsp;\r\n                      ");

					if ( bullRegisable ) {
						
// Links to the registration form for the same type and board.
out.write("\r\n\t\t\t\t\t  <a href=\"pbull_regi_form.jsp?type=");
out.print(escapeHtml(bull_type));
out.write("&bd_id=");
out.print(BIDnum);
out.write("\">\r\n\t\t\t\t\t  <img src=\"../../images/button/t_register.gif\"  height=\"20\" border=\"0\">\r\n\t\t\t\t\t  </a>\r\n\t\t\t\t\t  ");

				   		} 
						
out.write("\r\n\t\t\t\t\t  </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                <td align=center width=\"15%\">\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\r\n                    <tr>\r\n                      <td width=226>&nbsp;</td>\r\n                      <td width=100 height=24 align=right>\r\n\t\t\t\t\t\t<select name=\"gubun\">\r\n\t\t\t\t\t\t<option value=\"title\">标题</option>\r\n\t\t\t\t\t\t<option value=\"register\">作者</option>\r\n\t\t\t\t\t\t</select>\r\n                      </td>\r\n                      <td width=150>\r\n                        <input type=text size=20 class=form name=\"keyword\">\r\n                      </td>\r\n                      <td width=51>\r\n\t\t\t\t\t    <a href='javascript:submit_search()'>\r\n\t\t\t\t\t    <img src=../../images/button/t_search.gif border=\"0\">\r\n\t\t\t\t\t    </a>\r\n\t\t\t\t\t  </td>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=10 height=1 border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n");
out.write("            </table>\r\n          </td>\r\n        </tr>\r\n");


		}

		
out.write("\r\n\t\t</form>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <td>\r\n                <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                  <tr>\r\n                    <td width=\"60\" eight=\"19\"><img src=\"../../images/icon/t_page.gif\" width=\"57\" height=\"20\" border=\"0\"></td>\r\n                    <td height=\"19\"><b>");
out.print( page_num );
out.write("</b> 页 / 总共 ");
out.print( total_page );
out.write(" 页 (总共 ");
out.print( total_post );
out.write(" 公告)</td>\r\n                    <td width=\"74\"  align=right height=\"19\">&nbsp;</td>\r\n");
 
						// Back button to /mypage/main_frame.jsp, shown only when main is
						// sfirstpage.
						if ( mainFramePage.equals("sfirstpage") ) {
						
out.write("\r\n                    <td width=\"90\"  align=right height=\"19\"><a href=/mypage/main_frame.jsp><img src=\"../../images/button/back_05.gif\" width=\"87\" height=\"21\" border=0></a></td>\r\n");

						}
						
out.write("\r\n                  </tr>\r\n                </table>\r\n              </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"");
out.print( BGCOLOR1 );
out.write("\" class=t1 height=\"21\">\r\n                    <tr>\r\n                      <td width=8% align=center>编号</td>\r\n                      <td width=50% align=center>标题</td>\r\n                      <td width=6% align=center>");
// The attachment header label appears only when the units digit of the bulletin type is 1; println
// adds a line break inside the cell.
if( useAttach ) out.println("附件");
out.write("</td>\r\n                      <td width=6% align=center>阅读</td>\r\n                      <td width=10% align=center>作者</td>\r\n                      <td width=20% align=center>发表日期</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff height=1><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582 height=1><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n               <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n");

					String regdate, wdate;
					DateHelper wdateChrono = new DateHelper() ;
					regdate = wdate = "";

					// Each element of bullLs is cast to BoardBullObj, so both query methods must
					// return lists of that type.
					for(int i=0; i<bullLs.size(); i++) {
						BoardBullObj bullobj = (BoardBullObj) bullLs.get(i) ;
						// Registered name, written below as the author link text.
						String attachFile = 	bullobj.getRegistName();
					
out.write("\r\n                    <tr align=center height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=8%>");
out.print(bullobj.getBullId());
out.write("</td>\r\n                      <td width=50% align=left>\r\n");

							// Reply depth indents the title: depth 3 writes two non-breaking
							// spaces and then the reply icon, and depth 0 writes neither;
							// getBullDepth must not be null.
							if (bullobj.getBullDepth().intValue()>0) {
								for (int j=1 ; j < bullobj.getBullDepth().intValue() ; j++) out.println("&nbsp;") ;
									out.println("<img src=../../images/icon/product_bu_app.gif width=9 height=9 >");
							}
							// The title is shortened by truncateBytesWithMark with a limit of 60
							// and then escaped, so escaping applies to the shortened text.
							String title = TextUtils.truncateBytesWithMark( bullobj.getTitle(), 60, true ) ;
						
out.write("\r\n\t\t\t\t\t  <a href=\"pbull_view.jsp?type=");
out.print(escapeHtml(bull_type));
out.write("&bd_id=");
out.print(BIDnum);
out.write("&bull_id=");
out.print(bullobj.getBullId());
out.write("&keyword=");
// The keyword is URL-encoded with the response encoding and then HTML-escaped, so the view page
// receives the search and page number it can link back with.
out.print(escapeHtml(org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(keyword, response.getCharacterEncoding())));
out.write("&gubun=");
out.print(escapeHtml(gubun));
out.write("&page_num=");
out.print(page_num);
out.write("\">\r\n\t\t\t\t\t  ");
out.print(escapeHtml(title));
out.write("\r\n\t\t\t\t\t  </a>\r\n\t\t\t\t\t  </td>\r\n                      <td width=6%>\r\n");
out.write("\r\n\t\t\t\t\t  </td>\r\n                      <td width=6%>");
out.print(bullobj.getReadCnt());
out.write("</td>\r\n                      <td width=10%>\r\n");
 // Creator id 0 prints an anonymous label; any other id gets a link whose click calls
 // show_user_function with that id and returns false so the # href is not followed.
 if ( bullobj.getCreatedby().intValue() == 0 ) { out.println("匿名") ; 
						} else {
						
out.write("\r\n\t\t\t\t\t  <a href=\"#\" onclick=\"javascript:show_user_function('");
out.print(bullobj.getCreatedby());
out.write("',0) ; return false\" >");
out.print(escapeHtml(attachFile));
out.write("</a>\r\n");
 } 						
						
out.write("\r\n\t\t\t\t\t  </td>\r\n                      <td width=20%>");
// Shows the first 16 characters of the creation value's string form, which trims a timestamp
// string such as yyyy-mm-dd hh:mm:ss.f to the minute; a non-null value with a shorter string
// throws here.
out.print(bullobj.getCreated()!=null?bullobj.getCreated().toString().substring(0, 16):"");
out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=6 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n");

					}
					// With no rows, a single no-bulletins message row takes the place of the list.
					if (bullLs.size() == 0) {
						
out.write("\r\n                    <tr align=center height=25><td>\r\n");
 
							if ( gubun != null && !gubun.equals("") )	out.println("无公告.") ;
							else out.println("无公告.");
						
out.write("\r\n\t\t\t\t\t</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n");

					}
					
out.write("\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr height=27 valign=middle>\r\n                <td>\r\n<!---------------list manage------------------->\r\n");
// Passes the paging state to listmanage.jsp as URL-encoded query parameters (board id, per_page as
// MAX_LINE, per_pgrp as PGRP_NUM, page number and group, totals, keyword and gubun);
// String.valueOf turns a null keyword or gubun into the text "null".
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "listmanage.jsp" + (("listmanage.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("bd_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( BIDnum ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("MAX_LINE", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( per_page ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("PGRP_NUM", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( per_pgrp ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("page_num", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( page_num ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("page_group", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( page_group ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("total_pgroup", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( total_pgroup ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("total_page", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( total_page ), request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("keyword", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( keyword ), request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("gubun", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( gubun ), request.getCharacterEncoding()), out, true);
// rform holds the current type, board, keyword and search field, so submit_page only has to set
// page_num before posting back to this page.
out.write("\r\n<!---------------list manage------------------->\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=30 height=5 border=0>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\t</tr>\r\n</table>\r\n<form name=rform method=post action=pbull_list.jsp>\r\n<input type=hidden name=\"type\" value=\"");
out.print(escapeHtml(bull_type));
out.write("\">\r\n<input type=hidden name=bd_id value=");
out.print(BIDnum);
out.write(">\r\n<input type=hidden name=page_num>\r\n<input type=hidden name=keyword value=\"");
out.print( escapeHtml(keyword) );
out.write("\">\r\n<input type=hidden name=gubun value=\"");
out.print(escapeHtml(gubun));
out.write("\">\r\n</form>\r\n</body>\r\n</html>\r\n");
 // end of file 
      } catch( Throwable t ) {
        // SkipPageException is swallowed silently; any other throwable first discards buffered,
        // unsent output so the error page does not follow half a table.
        if( !(t instanceof SkipPageException) ){
          out = _jspx_out;
          if( out != null && out.getBufferSize() != 0 )
            try { out.clearBuffer(); } catch( java.io.IOException e ) {}
          // Passes the failure to the container's page exception handling, which here has no error
          // page configured.
          if( pageContext != null ) pageContext.handlePageException( t );
        }
      }
    finally {
      // Runs on every exit, including the early return when no user id is found, so each
      // PageContext taken at the start is returned to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
