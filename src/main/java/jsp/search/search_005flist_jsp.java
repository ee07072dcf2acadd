/*
 * Renders a paged HTML list of saved search words, with a query box, per-row checkboxes for
 * deletion and a block-based pager. _jspService reads searchPerPage, pageNumber and status from
 * the request and computes the page count and which block of ten page links holds the current
 * page. It then streams the markup, including the client-side scripts that drive adding,
 * submitting, searching and deleting words. Each pager link calls movePage, which posts the hidden
 * form_searchlist back to this same URI with a new pageNumber, so paging state travels only in
 * request parameters. Any Throwable other than SkipPageException is handed to /error.jsp, and the
 * page context is released in every case.
 */
package jsp.search;

import com.taltelin.common.util.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class search_005flist_jsp extends HttpJspBase implements JspSourceDependent {
  /**
   * Shared factory used to obtain and release the per-request PageContext and the application's EL
   * context.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  /**
   * Returned by getDependants to report files this page depends on; nothing in this class assigns
   * it.
   */
  private static java.util.List _jspx_dependants;
  private ExpressionFactory el25_expressionfactory;
  private AnnotationProcessor el25_annotationprocessor;
  /**
   * Part of the JspSourceDependent contract, letting the container check the dependant files for
   * changes.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }
  /**
   * Runs once before any request, caching the EL expression factory and the annotation processor
   * stored as a servlet context attribute under the processor's class name.
   */
  public void _jspInit() {
    el25_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    el25_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }
  public void _jspDestroy() {
  }
  /**
   * Handles every request in one pass: derive paging values first, because the header line, pager
   * links and hidden form fields below all print them.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException{
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try {
      response.setContentType("text/html; charset=gb2312");
      // Arguments are the error page, whether a session is needed, an 8192-byte output buffer and
      // autoflush; the buffer is what lets the catch block discard partial output before
      // forwarding to the error page.
      pageContext = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

// query is printed into each result row and into the main_search call, and colls is not filled
// server-side here.
String query = "", colls = ""; //传的查询条件及资源库
// record numbers the displayed rows and is post-incremented per row, so the first row shows 1.
int recCount = 0, countRec = 1, record = 1;
// intervalPage is the number of page links per block; with 10, pages 1-10 form block 1, 11-20
// block 2 and so on.
int searchPerPage = 10, totalPage, pageNumber = 1, intervalPage = 10, status = 1, repeatWord = 1;
int pos1 = 1, pos2 = 1, countWord = 1;
int channelID = 0, presentBlock = 0, totalBlock, pos = 0;

// Used as the action of form_searchlist so pager clicks post back to this same page.
String sURL = request.getRequestURI();

int start=1;

// Rows per page, with 10 passed as the fallback value; it is a divisor below, so a value of 0
// raises ArithmeticException and the catch block sends the request to the error page.
searchPerPage=TextUtils.parseIntSafe(request.getParameter("searchPerPage"), 10);;
// Current page, with 1 as the fallback; it drives the highlighted page number and which arrows
// become links.
pageNumber =TextUtils.parseIntSafe(request.getParameter("pageNumber"),1);

// The pager's hidden form always posts status as -1, so pages reached by paging carry -1 here.
status=TextUtils.parseIntSafe(request.getParameter("status"),1);
repeatWord = status ;


// Rows of the result table; when it holds no entries a single placeholder row is written instead.
Vector swordList = new Vector();


// Total record count fixed at 100 here, so totalPage depends only on searchPerPage.
recCount = 100;

// Ceiling division for the page count: 100 rows at 10 per page gives 100%10==0 and totalPage 10,
// while 30 per page gives 100%30==10, so 100/30+1 = 4.
if(recCount%searchPerPage==0){
	// Only reached when recCount is 0 (0%n==0 and 0/n==0), so an empty result still reports one
	// page instead of zero.
	if(recCount/searchPerPage==0){
		totalPage = 1;
	}else{
		totalPage = recCount/searchPerPage;
	}
}
else totalPage = recCount/searchPerPage + 1;

// Same ceiling division for blocks of intervalPage pages: totalPage 10 gives exactly 1 block,
// totalPage 11 gives 11/10+1 = 2.
if(totalPage%intervalPage==0) totalBlock=totalPage/intervalPage;
else totalBlock=totalPage/intervalPage + 1;

// Block holding the current page: pageNumber 10 gives 9/10+1 = 1, pageNumber 13 gives 12/10+1 = 2.
presentBlock=(pageNumber-1)/intervalPage + 1;

      // add_search refuses an empty query before posting sword_form to sword_add.jsp; main_search
      // fills the hidden search form with a fixed collection list and the clicked word, then
      // submits it to search_result.jsp.
      out.write("\r\n<html>\r\n<head>\r\n<title>知识管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=GBK\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n    function add_search(){\r\n        form_ = document.sword_form ;\r\n        if(form_.query.value == \"\"){\r\n            alert(\"输入查询条件\");\r\n        }else{\r\n            form_.submit() ;\r\n        }\r\n    }\r\n    \r\n    function main_search(query){\r\n        document.search.colls.value=\"1,2,3,4,5,6,7,8,9,10,11,12,13,14,15\";\r\n        document.search.query.value=query\r\n        document.search.submit();\r\n    }\r\n\r\n    function check_value(form_name , option){\r\n        var send_value = \"\";\r\n        var item_length = document.all(form_name).length ;\r\n        var parent = document.all(form_name);\r\n        for(var i = 0 ; i < item_length ; i++){\r\n            if(parent.item(i).getAttribute(\"type\") == \"checkbox\"  ){\r\n                if(parent.item(i).checked && option != \"all\"){\r\n                    send_value = send_value + parent.item(i).getAttribute(\"indexnum\") + \"*\" ;\r\n");
      // check_value joins the indexnum attributes of checked checkboxes in the named form with "*"
      // (every checkbox when option is "all"); sword_del sends that string to sword_del.jsp, and
      // movePage sets pageNumber on form_searchlist and submits it.
      out.write("                }else if(option == \"all\"){\r\n                    send_value = send_value + parent.item(i).getAttribute(\"indexnum\") + \"*\" ;\r\n                }\r\n            }\r\n        }\r\n        return send_value;\r\n    }\r\n\r\n    function sword_del(){\r\n        document.location.href = \"sword_del.jsp?indexnum=\"+check_value('sword_list', '');\r\n    }\r\n    \r\n    function sword_submit(){\r\n        form_ = document.sword_form ;\r\n        query = form_.query.value ;\r\n        url = \"sword_submit.jsp?query=\"+query ;\r\n        window.open( url , \"submit_win\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=0,resizable=0 copyhistory=0,width=305,height=172\");\r\n    }\r\n    function go_help(){\r\n        location.href = \"search_help.jsp\";\r\n    }\r\n    function movePage(page) {\r\n        document.form_searchlist.pageNumber.value = page;\r\n        document.form_searchlist.submit();\r\n    }\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<form name=search action=\"search_result.jsp\">\r\n");
      out.write("<input type=hidden name=colls>\r\n<input type=hidden name=query>\r\n</form>\r\n<table cellpadding=0 cellspacing=0 border=0 width=100% >\r\n    <tr>\r\n        <td><img src=\"../images/table/p_dot.gif\" width=100% height=20 border=0></td>\r\n    </tr>\r\n    <tr>\r\n        <td height=\"15\" align=center>\r\n            <table width=\"96%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                <tr>\r\n                    <td width=\"23\"><img src=\"../images/icon/search_title.gif\" width=\"27\" height=\"21\"></td>\r\n                    <td width=\"349\" valign=bottom><b><font color=\"#666699\"><font color=\"#000000\">查找列表</font></font></b></td>\r\n                    <td width=\"194\" valign=bottom>&nbsp;</td>\r\n                </tr>\r\n            </table>\r\n        </td>\r\n    </tr>\r\n    <tr align=center>\r\n        <td><img src=\"../images/table/p_dot.gif\" width=25 height=10 border=0></td>\r\n    </tr>\r\n    <tr>\r\n        <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n    </tr>\r\n    <tr align=center>\r\n        <td height=60 valign=center>\r\n");
      out.write("            <table cellpadding=0 cellspacing=0 border=0 width=\"100%\">\r\n                <tr>\r\n                    <td>\r\n                        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n                            <tr>\r\n                                <td align=center>\r\n                                    <form name=sword_form action=\"sword_add.jsp\" method=\"post\">\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                                        <tr>\r\n                                            <td bgcolor=cccccc><img src=\"../images/table/p_dot.gif\" width=25 height=1 border=0></td>\r\n                                        </tr>\r\n                                        <tr>\r\n                                            <td>\r\n                                            <table width=\"100%\" border=\"0\" cellspacing=\"5\" cellpadding=\"5\" height=\"40\" class=t4 bgcolor=\"D9DBD8\">\r\n                                                <tr>\r\n\r\n");
      // The first button calls add_search, which posts the word to sword_add.jsp; the second opens
      // sword_submit.jsp in a small popup with the typed query in the URL.
      out.write("                                                    <td align=center>\r\n                                                    <b>查询条件</b>&nbsp;<input type=\"text\" name=\"query\" size=\"50\">\r\n                                                    <a href=\"javascript:add_search()\"><img src=\"../images/button/my_reg.gif\" width=\"37\" height=\"20\" border=\"0\"></a>\r\n                                                        <a href=\"javascript:sword_submit()\"><img src=\"../images/button/search_add.gif\" width=\"58\" height=\"20\" border=0></a></td>\r\n                                                </tr>                                               \r\n                                            </table>\r\n                                            </td>\r\n                                        </tr>\r\n                                    </table>\r\n                                    </form>\r\n                                </td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td bgcolor=cccccc><img src=\"../images/table/p_dot.gif\" width=25 height=1 border=0></td>\r\n");
      out.write("                            </tr>\r\n                            <tr>\r\n                                <td><img src=\"../images/table/p_dot.gif\" width=25 height=30 border=0></td>\r\n                            </tr>\r\n                            <tr height=23>\r\n                                <td align=center>\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                                        <tr>\r\n                                            <td width=\"36\"><img src=\"../images/icon/search_list.gif\" width=\"35\" height=\"20\"></td>\r\n                                            <td width=\"67\" valign=bottom align=left><b><font color=\"#666699\"><font color=\"#FEBD46\">查询结果</font></font></b></td>\r\n                                            <td valign=bottom class=t1 align=left>(* 查询) </td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                            <tr>\r\n");
      out.write("                                <td><img src=\"../images/table/p_dot.gif\" width=25 height=20 border=0></td>\r\n                            </tr>\r\n                            \r\n                            <tr align=center>\r\n                                <td>\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n                                        <tr>\r\n                                            <td width=\"57\"><img src=\"../images/icon/t_page2.gif\" width=\"57\" height=\"20\"></td>\r\n                                            <td width=\"200\" align=left>");
      // Header shows current page over total pages followed by the record count, for example 1/10
      // (共 100条).
      out.print(pageNumber);
      out.write('/');
      out.print(totalPage);
      out.write(" (共 ");
      out.print(recCount);
      out.write("条)</td>\r\n                                            <td align=right><a href=\"javascript:go_help()\">[帮助]</a></td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td>\r\n                                    <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"#FDC661\" class=t4 height=\"21\">\r\n                                        <tr>\r\n                                            <td width=6% align=center>&nbsp;</td>\r\n                                            <td width=15% align=center>编号</td>\r\n");
      out.write("                                            <td width=39% align=center>查询词</td>\r\n                                            <td width=19% align=center>查询</td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                            </tr>\r\n                            <tr align=center>\r\n                                <td>\r\n                                <form name=sword_list action=\"sword_del.jsp\" method=\"get\">\r\n                                    <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n                        ");
// i is declared outside the branches because the pager loops below reuse it as their page counter.
int i=0;
// With no rows, a placeholder row spanning the table is written instead of the loop.
if(swordList.size()==0){
      out.write("\r\n                                        <tr align=center height=25 >\r\n                                            <td width=100% align=center colspan = 3>\r\n                                            无.\r\n                                            </td>\r\n                                        </tr>\r\n                                        <tr>\r\n                                            <td colspan=4 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n                                        </tr>\r\n                        ");
}else{
                            for( i=0;i<swordList.size();i++){
                                // Written into each checkbox's indexnum attribute, which
                                // check_value collects for deletion; it is 0 for each row here.
                                int indexNum = 0;

      out.write("\r\n                                        <tr align=center height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                                            <td width=6% align=center>\r\n                                            <input type=\"checkbox\"  indexnum='");
      out.print(indexNum);
      out.write("' >\r\n                                            </td>\r\n                                            <td width=15% align=center>");
      out.print(record++);
      out.write("</td>\r\n                                            <td width=39% align=left>");
      // The same query text is shown as the word and passed as the argument of main_search for
      // that row's search button.
      out.print(query);
      out.write("</td>\r\n                                            <td width=19%><a href=\"javascript:main_search('");
      out.print(query);
      out.write("')\"><img src=\"../images/button/search_search2.gif\" width=\"43\" height=\"20\" border=0></a></td>\r\n                                        </tr>\r\n                                        <tr>\r\n                                            <td colspan=4 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n                                        </tr>\r\n                          ");
   }
}
      out.write("\r\n                                    </table>\r\n                                </form>\r\n                                </td>\r\n                            </tr>\r\n                            <tr align=center>\r\n                                <td>\r\n                                <table bgcolor=\"D9DBD8\" width=100%>\r\n                                    <tr>\r\n                                        <td width=*>&nbsp;</td>\r\n                ");
// On page 1 both backward arrows are plain images; otherwise the first arrow jumps to page 1.
if(pageNumber==1){
      out.write("\r\n                                            <td align=right width=\"130\"><img src=\"../images/icon/my_prev.gif\" border=0></td>\r\n                                            <td align=right width=21><img src=\"../images/icon/my_prev1.gif\" border=0></td>\r\n                ");
}else{
      out.write("\r\n                                            <td align=right width=\"130\"><a href='javascript:movePage(1)'><img src=\"../images/icon/my_prev.gif\" border=0></a></td>\r\n                ");
// In the first block there is no earlier block, so the previous-block arrow stays unlinked.
if(presentBlock==1){
      out.write("\r\n                                            <td align=right width=21><img src=\"../images/icon/my_prev1.gif\" border=0></td>\r\n                ");
}else{
      out.write("\r\n                                            <td align=right width=21><a href='javascript:movePage(");
      // Targets the last page of the previous block: presentBlock 2 with intervalPage 10 gives
      // page 10.
      out.print((presentBlock-1)*intervalPage);
      out.write(")'><img src=\"../images/icon/my_prev1.gif\" border=0></a></td>\r\n                ");
}}
      out.write("\r\n                                            <td align=center class=t1 width=\"400\">&nbsp;&nbsp;\r\n                ");
// The last block may be partial, so its loop checks each number against totalPage; other blocks
// are always full and skip that check.
if(presentBlock==totalBlock){
// Covers the ten numbers of the current block: block 2 gives 11 through 20.
for(i=(presentBlock-1)*intervalPage + 1;i<presentBlock*intervalPage + 1;i++)
{
    // Numbers past the end are still printed but in silver and without a link: with totalPage 4,
    // block 1 shows 1-4 normally and 5-10 greyed.
    if(i<=totalPage){
        // The current page is shown in red without a link; other pages call movePage with their
        // number.
        if(i==pageNumber){
      out.write("\r\n                            <font color=red>[");
      out.print(i);
      out.write("]</font>\r\n                ");
}else{
      out.write("\r\n                            <a href='javascript:movePage(");
      out.print(i);
      out.write(")'>[");
      out.print(i);
      out.write("]</a>\r\n                ");
}}else{
      out.write("\r\n                        <font color=silver>[");
      out.print(i);
      out.write("]</font>\r\n                ");
}}}else{
// A full block, so every number from its first to its tenth page is a link except the current one.
for(i=(presentBlock-1)*intervalPage + 1;i<presentBlock*intervalPage + 1;i++)
{
    if(i==pageNumber){
      out.write("\r\n                        <font color=red>[");
      out.print(i);
      out.write("]</font>\r\n                ");
}else{
      out.write("\r\n                        <a href='javascript:movePage(");
      out.print(i);
      out.write(")'>[");
      out.print(i);
      out.write("]</a>\r\n                ");
}}}
      out.write("\r\n                                &nbsp;&nbsp;\r\n                                            </td>\r\n                ");
// On the last page both forward arrows are plain images.
if(pageNumber==totalPage){
      out.write("\r\n                                            <td width=20><img src=\"../images/icon/my_next1.gif\" width=\"20\" height=\"16\" border=0></td>\r\n                                            <td width=\"137\"><img src=\"../images/icon/my_next.gif\" border=0></td>\r\n                ");
}else{if(presentBlock==totalBlock){
      // In the last block there is no following block, so only the next-block arrow stays unlinked
      // while the last-page arrow below is still a link.
      out.write("\r\n                                            <td width=\"20\"><img src=\"../images/icon/my_next1.gif\" width=\"20\" height=\"16\" border=0></td>\r\n                ");
}else{
      out.write("\r\n                                            <td width=\"20\"><a href='javascript:movePage(");
      // First page of the next block: presentBlock 1 gives 1*10+1 = 11.
      out.print(presentBlock*intervalPage + 1);
      out.write(")'><img src=\"../images/icon/my_next1.gif\" width=\"20\" height=\"16\" border=0></a></td>\r\n                ");
}
      out.write("\r\n                                            <td width=\"137\"><a href='javascript:movePage(");
      // The last-page arrow jumps straight to totalPage.
      out.print(totalPage);
      out.write(")'><img src=\"../images/icon/my_next.gif\" border=0></a></td>\r\n                ");
}
      // Hidden form that movePage submits; it carries searchPerPage so the page size survives
      // paging, and pageNumber, which movePage overwrites before each submit.
      out.write("\r\n                                            <td width=*>&nbsp;</td>\r\n                                        </tr>\r\n                                    </table>\r\n\r\n\r\n\r\n                <form name=\"form_searchlist\" method=\"post\" action=");
      out.print(sURL);
      out.write(">\r\n                <input type=hidden name=searchPerPage value=\"");
      out.print(searchPerPage);
      out.write("\">\r\n                <input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n                <input type=hidden name=query >\r\n                <input type=hidden name=status value=-1>\r\n                <input type=hidden name=colls>\r\n                </form>\r\n                                </td>\r\n                            </tr>\r\n                            <tr align=right height=20 valign=bottom>\r\n                                <td><a href=\"javascript:sword_del()\"><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                            </tr>\r\n                            <tr align=center>\r\n                                <td>&nbsp;</td>\r\n                            </tr>\r\n                        </table>\r\n                    </td>\r\n                </tr>\r\n            </table>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n    </tr>\r\n    <tr align=center>\r\n        <td height=30 class=t1>&nbsp; </td>\r\n    </tr>\r\n    <!--<tr>\r\n        <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("    </tr>-->\r\n    <tr>\r\n        <td valign=top>\r\n        <p>&nbsp;</p>\r\n        <p>&nbsp;</p>\r\n        <p>&nbsp;</p>\r\n        </td>\r\n    \r\n    </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException only stops page processing, so it is neither cleared nor forwarded.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears buffered, not yet flushed output so the error page is not mixed with partial
        // markup; if autoflush already sent content, clearBuffer throws IOException, which is
        // ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Forwards the throwable to the error page set up in getPageContext.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike so the page context goes back to the factory after each
      // request.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
