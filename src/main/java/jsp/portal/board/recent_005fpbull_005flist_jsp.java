/*
 * Renders a paged table of the latest bulletins across boards for a logged-in user, using a
 * community service for the total count, one page of rows and each row's board. _jspService does
 * the whole request in order. It checks the session and reads page_num, gubun and keyword. It then
 * derives page, page-group and total counts, writes the HTML rows, and includes listmanage.jsp
 * with those counts for the paging bar. Hidden forms post back here to change page, or to
 * pbull_view.jsp to open one bulletin. Titles, author names, board names and the echoed search
 * values go through escapeAttribute before output.
 */
package jsp.portal.board;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class recent_005fpbull_005flist_jsp extends HttpJspBase
    implements JspSourceDependent {

    
  /**
   * Shared by every request. It supplies the page context each _jspService call acquires and
   * releases in its finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants. Nothing in this class assigns it, so the value is whatever the
   * static field holds.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It caches the EL expression factory from the application's JSP
   * context. It also reads the annotation processor from the servlet context attribute keyed by
   * that class's name, which is null if no such attribute was set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Encodes every character that is not a letter or digit, so the value cannot leave an unquoted attribute
  private static String escapeAttribute(String value) {
    // A null input gives null, and JspWriter.print writes a null String as the text "null".
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    int k = 0;
    while (k < value.length()) {
      // Walking by code point rather than by char keeps a supplementary character together, so
      // U+1F600 becomes one &#128512; instead of two surrogate entities.
      int cp = value.codePointAt(k);
      if (Character.isLetterOrDigit(cp)) {
        sb.appendCodePoint(cp);
      } else {
        // Writes the decimal code point, e.g. a space becomes &#32; and '<' becomes &#60;.
        sb.append("&#").append(cp).append(';');
      }
      k += Character.charCount(cp);
    }
    return sb.toString();
  }

  /**
   * Handles every request in one pass. The order is session check, paging arithmetic, head and
   * scripts, header row, one table row per bulletin, the empty-list row, the paging include, then
   * the hidden forms. Any throwable other than SkipPageException clears the buffer and goes to the
   * page's exception handling.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The charset must be set before the page context obtains the writer, so that the gb2312
      // encoding applies to all output below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are no error page, a session is required, an 8192-character buffer, and
      // autoflush on. The buffer size is what lets the catch block clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// When no user id comes back, the method returns before writing any markup beyond the leading
// blank lines. The finally block still releases the page context.
Integer user_id = SessionHelper.requireUserId(request, response);
if (user_id == null) {
    return;
}
Integer client_id = SessionHelper.getClientId2(request);
// This service object answers the count, the page of bulletins and the per-row board lookups
// below.
GroupDao pbd_group = CommunityFactory.createCommunityService();

	// The returned array needs at least six entries, because indexes 2, 3 and 5 are read. Only
	// index 2 reaches the output, as the header table's background colour.
	String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
	String table1BGColor2 = skinColors[2];
	String table1BGColor3 = skinColors[3];
	String table1BGColor5 = skinColors[5];
String sess_my_group = "";
        sess_my_group = user_id.toString();
    String bd_id_list = "";

	String bd_id_list_=bd_id_list;
	String img_str="";

    List bull_list  = null;
    int list_cnt   = 0;

	if ((bd_id_list_==null)||(bd_id_list_.equals("")))	;
	else {
		bd_id_list_=bd_id_list_.substring(1);
		List ilist=TextUtils.splitComma(bd_id_list_);
	}

	// Rows per page. It is passed both to the bulletin query and to listmanage.jsp, so the two
	// agree on page size.
	int MAX_LINE = 12;

	// Page numbers start at 1, and 1 is passed as the fallback argument when page_num is absent.
	int page_num   = TextUtils.parseIntSafe(request.getParameter("page_num"),1);//设置起始页面1
	int page_group = 0;
    int PGRP_NUM   = 10;
    int tot_page   = 0;
    int tot_pgroup = 0;

	list_cnt = 0;           //是记录总数
	bull_list = new ArrayList();

	String keywd = request.getParameter("keyword");
	String s_keyword = "";
	String gubun = request.getParameter("gubun");
	// An absent or empty gubun is normalised to "", so later comparisons and the hidden inputs
	// never see null. Otherwise the keyword is converted with isoToGbk for echoing.
	if ((gubun == null) || (gubun.equals("")))  {
	    gubun    = "";
		s_keyword = "";
	}
	else {
	    s_keyword = TextUtils.isoToGbk(keywd);
	}

	// The count and the page of rows are fetched only when no search type is given. With a gubun
	// present, list_cnt stays 0 and bull_list stays empty.
	if ((gubun == null) || (gubun.equals("")))  {
	    list_cnt  = pbd_group.getCachedRecentBulletinCount(request, client_id);
	    bull_list = pbd_group.getCachedRecentBulletins(request, client_id,MAX_LINE,page_num);
	}
	// An empty page forces page_num to 0, so the header shows page 0. It then gives page_group (0
	// - 1) / 10 + 1 = 1, because Java integer division truncates -1/10 to 0.
	if (bull_list.size() == 0)  page_num = 0;

	// 求得页次组号
	page_group = (page_num - 1) / PGRP_NUM + 1;

	// 求出总页
	tot_page = list_cnt / MAX_LINE;
    // Rounds the page count up. For 25 bulletins, 25 / 12 = 2 and the remainder 1 adds a page,
    // giving 3. Exactly 24 stays at 2.
    if ((list_cnt % MAX_LINE) > 0 && ((list_cnt % MAX_LINE) < MAX_LINE))
	   tot_page++;

	// 求出总页次组
	tot_pgroup = (tot_page - 1) / PGRP_NUM + 1;

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Script blocks from the helper are placed inside head, ahead of the page's own scripts.
      out.print( WebScriptHelper.frameLoginScript(request, response) );
      out.print( WebScriptHelper.shortcutKeyScripts(request) );
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/image.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // The inline script defines the client side of the forms. submit_search rejects a blank
      // keyword or tag-like text before posting sform. submit_page stores the chosen page in rform
      // and posts it back here. xsend fills xform with a board id and a bulletin id and posts to
      // pbull_view.jsp.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n    function moveposition(id){\r\n\t\tparent.tree_frame.pbd.selectNodeByValue(id);\r\n    }\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\tfunction submit_search() {\r\n        if (isNull(document.sform.keyword.value)) {\r\n            alert(\"请输入查询条件.\");\r\n\t\t\tdocument.sform.keyword.focus();\r\n            return;\r\n        }\r\n      \r\n        str=document.sform.keyword.value;\r\n\t\tre=/<[A-Z]*><\\/[A-Z]*>|<\\/[A-Z]*|<[A-Z]*/gi;\r\n        found=str.match(re);\r\n\t\tif(found != null){\r\n\t\t\talert(\"请不要在查询条件里输入脚本或字体.\");\r\n\t\t\tdocument.sform.keyword.focus();\r\n\t\t\tdocument.sform.keyword.select();\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t    document.sform.submit();\r\n\t}\r\n\tfunction submit_page(page_num) {\r\n\t    document.rform.page_num.value = page_num;\r\n\t\tdocument.rform.submit();\r\n\t}\r\n\tfunction xsend(bd_id,bull_id) {\r\n");
      out.write("\t    document.xform.bd_id.value = bd_id;\r\n\t    document.xform.bull_id.value = bull_id;\r\n\t    document.xform.submit();\r\n\t}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print( WebScriptHelper.contextMenuBlockAttr() );
      out.write(" onLoad=\"MM_preloadImages('/images/top1.gif','/images/top2.gif','/images/top3.gif','/images/top4.gif','/images/top5.gif','/images/top6.gif','/images/main_logout.gif')\">\r\n");
      // The user box is included with a flush first, so the markup already buffered is sent ahead
      // of the included page's output.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=790 height=100%>\r\n<tr><td><img src=\"../../images/table/p_dot.gif\" width=1 height=2 border=0></td></tr>\r\n\t<tr>\r\n    <td width=100% valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=20 height=15 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td width=\"3%\" class=c4 ><img src=\"../../images/icon/mypage_pass.gif\"></td>\r\n                <td width=\"97%\" class=c4><font color=\"#003366\"><font color=\"#FF9900\">\r\n  \t\t\t    <b>最新公告</b>\r\n\t\t\t\t</font></font></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=5><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <!--<tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n");
      out.write("              <tr class=t1>\r\n                <td>\r\n                  <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                    <tr>\r\n                      <td align=left height=\"19\" width=\"51\">\r\n");
      // This search form is written between the HTML comment markers opened just above and closed
      // in the next write, so browsers do not render it.
      out.write("\r\n\t\t\t\t\t  </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                <td align=center width=\"15%\">\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\r\n\t\t<form name=sform action=recent_pbull_list.jsp method=post>\r\n                    <tr>\r\n                      <td width=277>&nbsp;</td>\r\n                      <td width=100 height=24 align=right>\r\n\t\t\t\t\t\t<select name=\"gubun\">\r\n\t\t\t\t\t\t<option value=\"title\">标题</option>\r\n\t\t\t\t\t\t<option value=\"register\">作者</option>\r\n\t\t\t\t\t\t</select>\r\n                      </td>\r\n                      <td width=150>\r\n                        <input type=text size=20 class=form name=\"keyword\">\r\n                      </td>\r\n                      <td width=51>\r\n\t\t\t\t\t    <a href='javascript:submit_search()'>\r\n\t\t\t\t\t    <img src=../../images/button/t_search.gif border=\"0\">\r\n\t\t\t\t\t    </a>\r\n\t\t\t\t\t  </td>\r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=10 height=1 border=0></td>\r\n                    </tr>\r\n\t\t</form>\r\n");
      out.write("                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        -->\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <td>\r\n                <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                  <tr>\r\n                    <td width=\"60\" eight=\"19\"><img src=\"../../images/icon/t_page.gif\" width=\"57\" height=\"20\" border=\"0\"></td>\r\n                    <td height=\"19\"><b>");
      // The header reads current page, total pages and total bulletins. After an empty result it
      // shows 0 for all three.
      out.print(page_num);
      out.write("</b> 页 / 全部 ");
      out.print(tot_page);
      out.write(" 页 (全部 ");
      out.print(list_cnt);
      out.write(" 公告)</td>\r\n                    <td width=\"74\"  align=right height=\"19\">&nbsp;</td>\r\n                  </tr>\r\n                </table>\r\n              </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"");
      out.print(table1BGColor2);
      out.write("\" class=t1 height=\"21\">\r\n                    <tr>\r\n                      <td width=8% align=center>编号</td>\r\n                      <td width=45% align=center>标题</td>\r\n                      <td width=6% align=center>附件</td>\r\n                      <td width=6% align=center>阅读</td>\r\n                      <td width=10% align=center>作者</td>\r\n                      <td width=15% align=center>发表日期</td>\r\n                      <td width=10% align=center>公告栏</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff height=1><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582 height=1><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n");
 String rowText = "";
	    			 rowText = "";
	    			 String shortText = "";
                      String oldDepth = "";
                      int isPrev = 0;
                      int isPass = 0;
                      int num=0;
                      // One table row per bulletin on this page. Each row makes one board lookup
                      // and one user-name lookup, so the service and lookup calls scale with the
                      // row count.
                      for (int i = 0; i < bull_list.size(); i++) {
                        BoardBullObj boardBullObj = (BoardBullObj)bull_list.get(i);
                        BoardObj boardObj = pbd_group.getBoard(boardBullObj.getBoardId());
                        // The board's bullet type is split into digits. For 21, the tens digit 2
                        // leaves isPrev alone, and the units digit 1 sets isPass to 1.
                        int temp = TextUtils.digitsToInt(boardObj.getBullType());
                        if (((int)(temp / 10)) == 0) isPrev=1;
                        if (((int)(temp % 10)) == 1) isPass=1;

			  // The name is looked up even when the creator id is 0, although the anonymous branch
			  // below does not print it.
			  String username=SystemLookup.getUserName(boardBullObj.getCreatedby());

      out.write("\r\n                    <tr align=center height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=8%>");
      out.print(boardBullObj.getBullId());
      out.write("</td>\r\n                      <td width=45% align=left>\r\n");

                                            // Indents replies by depth. Depth 1 gets only the
                                            // reply icon, and depth 3 gets two &nbsp; before the
                                            // icon. Depth 0 or less gets neither.
                                            if (boardBullObj.getBullDepth().intValue() > 0) {
                                            for(int iii=1;iii
							 < boardBullObj.getBullDepth().intValue();iii++){
                                             out.println("&nbsp;");
                                            }
                                             out.println("<img src=../../images/icon/product_bu_app.gif width=9 height=9 >");

                                            }
                                             // The title is cut to 50 with a truncation mark. It
                                             // must be printed before shortText is reused for the
                                             // board name a few steps later.
                                             shortText = TextUtils.truncateBytesWithMark(boardBullObj.getTitle(),50, true);

      out.write("\r\n\t\t\t\t\t  <a href=\"javascript:xsend('");
      out.print(boardBullObj.getBoardId());
      out.write(39);
      out.write(44);
      out.write(39);
      out.print(boardBullObj.getBullId());
      out.write("')\">\r\n\t\t\t\t\t  ");
      out.print(escapeAttribute(shortText));
      out.write("\r\n\t\t\t\t\t  </a>\r\n\t\t\t\t\t  </td>\r\n                      <td width=6%>\r\n");
      out.write("\r\n\t\t\t\t\t  <img src=\"../../images/icon/file_add.gif\" width=\"14\" height=\"15\">\r\n");
 
									 // shortText now holds the board name cut to 10, and that
									 // value is printed in the last column.
									 shortText = TextUtils.truncateBytesWithMark(boardObj.getName(), 10, true);

      out.write("\r\n\t\t\t\t\t  </td>\r\n                      <td width=6%>");
      out.print(boardBullObj.getReadCnt());
      out.write("</td>\r\n                      <td width=10%>\r\n");
// A creator id of 0 prints the anonymous label with no link. Any other id links to
// show_user_function with the id and 0, a function the page loads from user_function_box.js.
if (boardBullObj.getCreatedby() == 0) { out.println("匿名"); } else {
      out.write("\r\n\t\t\t\t\t  <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(boardBullObj.getCreatedby());
      out.write("',0) ; return false\" >");
      out.print(escapeAttribute(username));
      out.write("</a>\r\n");
 } 
      out.write("\r\n\t\t\t\t\t  </td>\r\n                      <td width=15%>");
      // Keeps the first 16 characters of the creation value's string form. A shorter string would
      // throw StringIndexOutOfBoundsException, which ends up in the catch block.
      out.print(boardBullObj.getCreated().toString().substring(0,16));
      // The board column links to that board's own list, with type=BS and the board id from the
      // looked-up board.
      out.write("</td>\r\n                      <td width=10%><a href=\"pbull_list.jsp?type=BS&bd_id=");
      out.print(boardObj.getBoardId());
      out.write("\"");
      out.write('>');
      out.print(escapeAttribute(shortText));
      out.write("</a></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n");
 } 
	// The empty-result row reads "无公告." when a search type was given, and "最近无公告." otherwise.
	if (bull_list.size() == 0) {
      out.write("\r\n                    <tr align=center height=25><td>\r\n");
if (gubun != null && !gubun.equals("")) {out.println("无公告.");} else {out.println("最近无公告.");}
      out.write("\r\n\t\t\t\t\t</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n");
 } 
      out.write("\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr height=27 valign=middle>\r\n                <td>\r\n<!---------------list manage------------------->\r\n");
      // Passes the paging state to listmanage.jsp as encoded query parameters. The literal has no
      // '?', so one is always added. For 25 bulletins on page 2 the query ends with
      // page_num=2&page_group=1&total_pgroup=1&total_page=3, after bd_id=0, MAX_LINE=12 and
      // PGRP_NUM=10.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "listmanage.jsp" + ("listmanage.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("bd_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("MAX_LINE", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(MAX_LINE), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("PGRP_NUM", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(PGRP_NUM), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("page_num", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(page_num), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("page_group", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(page_group), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("total_pgroup", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(tot_pgroup), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("total_page", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(tot_page), request.getCharacterEncoding()), out, true);
      out.write("\r\n<!---------------list manage------------------->\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=30 height=5 border=0>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                    <tr>\r\n                      <td  align=right height=\"19\">&nbsp;</td>\r\n                      <td   align=right height=\"19\" width=\"51\">\r\n\t\t\t\t\t  </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=30 height=15 border=0></td>\r\n");
      // rform carries keyword and gubun back on every page change, so a paging post keeps the same
      // search values. The value attributes are unquoted, which is why both go through
      // escapeAttribute.
      out.write("              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0><img src=\"../../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\r\n</tr>\r\n</table>\r\n<form name=rform method=post action=recent_pbull_list.jsp>\r\n<input type=hidden name=page_num>\r\n<input type=hidden name=keyword value=");
      out.print(escapeAttribute(s_keyword));
      out.write(">\r\n<input type=hidden name=gubun value=");
      out.print(escapeAttribute(gubun));
      // xform sends the same search values to pbull_view.jsp, plus the current page number, so
      // that page receives the listing state alongside the chosen bulletin.
      out.write(">\r\n</form>\r\n<form name=xform method=post action=pbull_view.jsp>\r\n<input type=hidden name=bd_id>\r\n<input type=hidden name=bull_id>\r\n<input type=hidden name=keyword value=");
      out.print(escapeAttribute(s_keyword));
      out.write(">\r\n<input type=hidden name=gubun value=");
      out.print(escapeAttribute(gubun));
      out.write(">\r\n<input type=hidden name=bd_id_list value=\"");
      out.print(bd_id_list);
      out.write("\">\r\n<input type=hidden name=\"page_num\" value=\"");
      out.print(page_num);
      out.write("\">\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page silently. Any other throwable discards buffered output
      // when a buffer exists, then goes to the page context's exception handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after a missing user id, so the page
      // context acquired above is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
