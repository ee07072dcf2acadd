/*
 * Renders one page of a keyword search over the articles of the current virtual-host client, as an
 * HTML page with a pager. The client id comes from the virtual-host map and selects that client's
 * subject ids. Those ids, plus an optional title/content filter, form the SQL handed to PageInfo,
 * which returns the rows for the requested page. The pager form's toPage script posts pageNum and
 * keyword back to this same page, so each request rebuilds the query and reloads one page.
 */
package jsp.website.blue;

import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.VhostUtil;

import java.io.IOException;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class dosearch_005fall_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance and request; it hands out the page context in _jspService and takes
   * it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and the annotation processor once from the servlet context,
   * before any request is served.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities, e.g. a<"b" becomes
   * a&lt;&quot;b&quot;. String.valueOf turns null into the text "null", so a missing parameter
   * prints as null rather than throwing.
   */
  private static String escapeHtml(String s) {
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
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
    PageContext _jspx_page_context = null;


    try {
      // Set before getPageContext so the page writer uses the gb2312 charset the META tags also
      // declare.
      response.setContentType("text/html; charset=gb2312");
      // Arguments request a session, an 8192-character output buffer and autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML><HEAD><TITLE>查找</TITLE>\r\n<SCRIPT language=javascript>\r\n<!--\r\nfunction winopen(url)\r\n{\r\nwindow.open(url,\"search\",\"toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=yes,width=640,height=450,top=200,left=100\");\r\n}\r\nfunction MM_openBrWindow(theURL,winName,features) { //v2.0\r\nwindow.open(theURL,winName,features);\r\n}\r\n//-->\r\n</SCRIPT>\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n\r\n<META http-equiv=Content-Type content=\"text/html; charset=gb2312\">\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR></HEAD>\r\n<BODY oncontextmenu=\"return false\" onselectstart=\"return false\" \r\nondragstart=\"return false\" onresize=changeWH_C() \r\nstyle=\"BACKGROUND-COLOR: transparent\" leftMargin=0 \r\nbackground=image/Bh_bg.gif topMargin=0 scroll=no onload=changeWH_C()>\r\n");
      out.write("\r\n<LINK href=\"image/BaiHuiCss.css\" type=text/css rel=stylesheet>\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR>\r\n<STYLE type=text/css>A:link {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:active {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:visited {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:hover {\r\n\tCOLOR: #4455aa\r\n}\r\nBODY {\r\n\tSCROLLBAR-FACE-COLOR: #9bc8e7; FONT-SIZE: 12px; SCROLLBAR-HIGHLIGHT-COLOR: #9bc8e7; SCROLLBAR-SHADOW-COLOR: #9bc8e7; COLOR: #000000; SCROLLBAR-3DLIGHT-COLOR: #ecf5fc; SCROLLBAR-ARROW-COLOR: #000000; SCROLLBAR-TRACK-COLOR: #ecf5fc; FONT-FAMILY: 宋体; SCROLLBAR-DARKSHADOW-COLOR: #9bc8e7; BACKGROUND-COLOR: #9bc8e7\r\n}\r\nTD {\r\n\tFONT-SIZE: 12px; LINE-HEIGHT: 15px; FONT-FAMILY: 宋体\r\n}\r\nTD.TableBody1 {\r\n\tBACKGROUND-COLOR: #c0ddef\r\n}\r\n.tableBorder1 {\r\n\tBORDER-RIGHT: 1px; BORDER-TOP: 1px; BORDER-LEFT: 1px; WIDTH: 97%; BORDER-BOTTOM: 1px; BACKGROUND-COLOR: #0d4f4f\r\n}\r\n.table {\r\n\tBORDER-RIGHT: #000000 1px solid; BORDER-LEFT: #000000 1px solid; BORDER-COLLAPSE: collapse; BACKGROUND-COLOR: yellow\r\n");
      out.write("}\r\nINPUT {\r\n\tBORDER-TOP-WIDTH: 1px; PADDING-RIGHT: 1px; PADDING-LEFT: 1px; BORDER-LEFT-WIDTH: 1px; FONT-SIZE: 9pt; BORDER-LEFT-COLOR: #cccccc; BORDER-BOTTOM-WIDTH: 1px; BORDER-BOTTOM-COLOR: #cccccc; PADDING-BOTTOM: 1px; BORDER-TOP-COLOR: #cccccc; PADDING-TOP: 1px; HEIGHT: 18px; BORDER-RIGHT-WIDTH: 1px; BORDER-RIGHT-COLOR: #cccccc\r\n}\r\n</STYLE>\r\n\r\n<SCRIPT language=JavaScript type=text/javascript>\r\n<!--\r\nfunction changeWH_C(){\r\n\tdivAll.style.width=document.body.offsetWidth-10;\r\n\tdivAll.style.height=document.body.offsetHeight-180;\r\n}\r\n-->\r\n</SCRIPT>\r\n");

	// The raw parameter is decoded here only to build the cache key below; the filter code further
	// down reads it again.
	String keyword = request.getParameter("keyword");
	
	if (keyword != null && !keyword.equals("")) {
		// Turns the parameter back into its ISO-8859-1 bytes and decodes them as GBK, recovering
		// Chinese text sent by the gb2312 form. Empty or null keywords are left untouched.
		keyword = new String(keyword.getBytes("ISO-8859-1"), "GBK");
    } 
	
		// A null keyword gives "search_null". The key is only printed inside an HTML comment.
		String module="search_"+keyword;
	
	
      out.write("\r\n<!-- <cache:cache key=\"");
      out.print(escapeHtml(module));
      out.write("\" time=\"3600\" refresh=\"false\" scope=\"application\"> -->\r\n\r\n");

    Map vhostClientMap=VhostUtil.getVhostClientMap(request);   
    // If either key is absent, get returns null and toString throws, which ends up in the catch
    // block below.
    String client_id = vhostClientMap.get("client_id").toString();
    String product_root = vhostClientMap.get("product_root").toString(); 
    // Fetches this client's subject rows; their ids decide which articles can match.
    List ls=QueryHelper.queryList("select * from "+TableNames.subjectTable+" where client_id="+client_id,50);
    String subject_ids = ""; 
    // Joins the ids with commas and skips the separator after the last one, e.g. ids 3, 7, 9 give
    // "3,7,9".
    for(int i =0;i<ls.size();i++)
    {
          Map  hs = (Map)ls.get(i);
    	  subject_ids+=hs.get("subject_id");
    	  if (i!=ls.size()-1)
    	   subject_ids+=",";
    }
     String title_header = "所有信息";
     keyword = request.getParameter("keyword");
	 // With no subjects the list becomes in(null), which matches no row, because comparing with
	 // null is never true, and it avoids an empty in() list.
	 String sql="select * from "+TableNames.articleTable+" where subject_id in("+(subject_ids.equals("") ? "null" : subject_ids)+")";
    
	 if (keyword != null && !keyword.equals("")) {
		keyword = new String(keyword.getBytes("ISO-8859-1"), "GBK");
		// backslashes and quotes doubled so the keyword stays inside the SQL string literal
		String sqlKeyword = keyword.replace("\\", "\\\\").replace("'", "''");
	
		    // Matches the keyword anywhere in the title or the content. For example, O'Neil yields
		    // title like '%O''Neil%'.
		    sql += " and (title like '%"+sqlKeyword+"%' or content like '%"+sqlKeyword+"%')";
	
		    // The header keeps its font markup and is printed unescaped, so only the keyword part
		    // goes through escapeHtml.
		    title_header= "各种含有 <font color=\"red\">"+escapeHtml(keyword)+"</font> 所有信息";
	  }
	
    // The helper is given the SQL and a page size of 8, then reads the request, which carries the
    // pageNum field the pager form posts. It returns only the current page's rows, while
    // getMaxCount below reports the total number of matches.
    PageInfo pi = QueryHelper.newPageInfo();
	pi.setSql(sql); //设置SQL语句
	pi.setPageSize(8);
	List list = pi.loadFromRequest(request);
      out.write("\r\n<TABLE class=menu cellSpacing=0 cellPadding=0 width=440 border=0>\r\n  <TBODY>\r\n  <TR>\r\n    <TD height=70>\r\n      <DIV align=left><IMG height=60 src=\"image/title03.jpg\" \r\n      width=375></DIV></TD></TR> \r\n  <TR>\r\n    <TD vAlign=top height=216>\r\n      <DIV id=divAll style=\"OVERFLOW-Y: auto; OVERFLOW-X: auto\">\r\n      <TABLE cellSpacing=0 cellPadding=0 width=\"100%\">\r\n        <TBODY>\r\n        <TR>\r\n          <TD width=20></TD>\r\n          <TD class=TextField1>\r\n            <TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n              <TBODY>\r\n              <TR>\r\n                <TD height=28>&nbsp;搜索&nbsp;&gt;&gt; &nbsp;");
      out.print(title_header);
      out.write(" </TD>\r\n                <TD width=122 colSpan=2>共找到 ");
      out.print(pi.getMaxCount());
      out.write(" 个信息 </TD></TR>\r\n              <TR>\r\n                <TD background=image/naBialym.gif colSpan=3 \r\n                  height=1><IMG height=1 src=\"\" width=10></TD></TR>\r\n              <TR>\r\n                <TD colSpan=3 height=1><BR>\r\n                ");

			// Numbering restarts at 1 on every page because it uses the index within the loaded
			// page.
			for (int i = 0; i < list.size(); i++) {
			    Map row = (Map) list.get(i);
					// Content longer than 75 characters is cut to its first 75 and followed by an
					// ellipsis. For example, a 100-character text shows characters 0 to 74.
					String content = TextUtils.emptyString(row.get("content").toString());
					if (content != null && content.length() > 75)
						content = content.substring(0, 75)+"……";
		
      out.write("    \r\n                ");
      out.print(i + 1);
      out.write(".<A href=\"show_article_detail.jsp?subject_id=");
      out.print(row.get("subject_id"));
      out.write("&article_id=");
      out.print(row.get("article_id"));
      out.write("\"><B>");
      out.print(row.get("title"));
      out.write("</B></A> \r\n                  [");
      out.print(row.get("updated"));
      out.write("][<A \r\n                              href=\"gbook.jsp?parameter_id=");
      out.print(row.get("article_id"));
      out.write("&book_type=M\" >评论</A>][<A \r\n                              href=\"show_article_detail.jsp?article_id=");
      out.print(row.get("article_id"));
      out.write("&subject_id=");
      out.print(row.get("subject_id"));
      out.write("&pic=");
      // Passes the incoming pic parameter through to the detail link. When it is absent, the link
      // gets the text null.
      out.print(escapeHtml(request.getParameter("pic")));
      out.write("\" \r\n                              >详细</A>]\r\n                  <DIV \r\n                  style=\"PADDING-RIGHT: 20px; PADDING-LEFT: 20px; PADDING-BOTTOM: 10px; PADDING-TOP: 10px\">");
      out.print(content);
      out.write("</DIV>\r\n                  ");
 }
      // Page 0 is used for the first page. Previous, next and last come from PageInfo, so their
      // limits at either end are decided there.
      out.write("\r\n                  </TD></TR>\r\n              <TR>\r\n                <TD colSpan=3 height=1>\r\n                  <TABLE align=center>\r\n                    <FORM action=\"\" name=\"goform\" method=post >\r\n                    <TBODY>\r\n                    <TR>\r\n                      <TD><a href=\"javascript:toPage(0)\">首页</a> <a href=\"javascript:toPage(");
      out.print(pi.getPreviousPage());
      out.write(")\">上一页</a>&nbsp;<A \r\n                        href=\"javascript:toPage(");
      out.print(pi.getNextPage());
      out.write(")\">下一页</a>&nbsp;<a href=\"javascript:toPage(");
      out.print(pi.getPageCount());
      out.write(")\">尾页</a>&nbsp;页次:<STRONG><FONT \r\n                        color=red>");
      out.print(pi.getPageNum());
      out.write("</FONT>/");
      out.print(pi.getPageCount());
      out.write("</STRONG>页 \r\n                        &nbsp;<B>");
      out.print(pi.getPageSize());
      // toPage overwrites this field before submitting. Without it, a plain submit would post the
      // current page number again.
      out.write("</B>条/页&nbsp;</TD></TR>\r\n                        <input type=\"hidden\" name=pageNum value=\"");
      out.print(pi.getPageNum());
      // Carries the decoded keyword into the next request, so paging keeps the same filter. The
      // browser re-encodes it in gb2312, and the conversion above decodes it again.
      out.write("\" size=2 maxlength=4 >\r\n                        <input type=\"hidden\" name=keyword value=\"");
      out.print(escapeHtml(keyword));
      out.write("\" size=2 maxlength=4 >\r\n                        </FORM></TBODY></TABLE></TD></TR></TBODY></TABLE></TD>\r\n          <TD \r\nwidth=10>&nbsp;</TD></TR></TBODY></TABLE></DIV></TD></TR></TBODY></TABLE></BODY></HTML>\r\n<!-- </cache:cache> -->");
    } catch (Throwable t) {
      // SkipPageException only means the page stopped on purpose, so it is ignored. Any other
      // error discards the buffered partial HTML and is passed to the page context's error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context is always returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
