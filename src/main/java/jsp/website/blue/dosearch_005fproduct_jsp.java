/*
 * Renders an HTML product search page for the virtual host resolved from the request. It reads the
 * host's product root category and loads the subjects under it. It builds a comma-separated list
 * of their ids and queries articles in those subjects, narrowed by an optional keyword matched
 * against title and content. A PageInfo object takes that query with eight rows per page and
 * returns the current page's rows from the request. The page then writes subject links, numbered
 * result rows with short summaries, and a paging form whose hidden pageNum and keyword fields
 * carry the state into the next post.
 */
package jsp.website.blue;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.modules.vhost.VhostUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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
 * Serves every request through _jspService; _jspInit runs once before it, and _jspDestroy does
 * nothing.
 */
public final class dosearch_005fproduct_jsp extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * Shared by all instances; it hands out a page context at the start of each request and takes it
   * back in the finally block.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants()
  {
    return _jspx_dependants;
  }

  public void _jspInit()
  {
    // Both lookups go through the servlet config, so they run here in _jspInit rather than at
    // class load.
    this._el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy()
  {
  }

  // escapes text for output inside HTML content or attribute values
  private static String htmlEscape(String s)
  {
    // A null value passes through, and out.print then writes the text "null", as happens for an
    // absent pic parameter.
    if (s == null) return null;
    // The ampersand is replaced first so entities made by the later replacements are not escaped
    // twice; "<" becomes "&lt;" rather than "&amp;lt;".
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    Object possibleException = null;
    Object page = this;
    Object _jspx_out = null;
    PageContext _jspx_page_context = null;

    PageContext pageContext = null;
    JspWriter out = null;
    try {
      // The content type is set before getPageContext so the writer obtained from it encodes with
      // GB2312.
      response.setContentType("text/html; charset=gb2312");
      // No error page URL, a session is needed, an 8192-byte buffer and autoflush; the buffer is
      // what the catch block can still discard.
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);

      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML><HEAD><TITLE>查找</TITLE>\r\n<SCRIPT language=javascript>\r\n<!--\r\nfunction winopen(url)\r\n{\r\nwindow.open(url,\"search\",\"toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=yes,width=640,height=450,top=200,left=100\");\r\n}\r\nfunction MM_openBrWindow(theURL,winName,features) { //v2.0\r\nwindow.open(theURL,winName,features);\r\n}\r\n//-->\r\n</SCRIPT>\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n<SCRIPT>\r\nfunction eshop(id) { window.open(\"Eshop.asp?cpbm=\"+id,\"\",\"height=400,width=640,left=200,top=0,resizable=yes,scrollbars=yes,status=no,toolbar=no,menubar=no,location=no\");}\r\n</SCRIPT>\r\n\r\n<META http-equiv=Content-Type content=\"text/html; charset=gb2312\">\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR></HEAD>\r\n<BODY oncontextmenu=\"return false\" onselectstart=\"return false\" \r\n");

      out.write("ondragstart=\"return false\" onresize=changeWH_C() \r\nstyle=\"BACKGROUND-COLOR: transparent\" leftMargin=0 \r\nbackground=image/Bh_bg.gif topMargin=0 scroll=no onload=changeWH_C()>\r\n<SCRIPT language=javascript>\r\n<!--\r\nfunction winopen(url)\r\n{\r\nwindow.open(url,\"search\",\"toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=yes,width=640,height=450,top=200,left=100\");\r\n}\r\nfunction MM_openBrWindow(theURL,winName,features) { //v2.0\r\nwindow.open(theURL,winName,features);\r\n}\r\n//-->\r\n</SCRIPT>\r\n\r\n<LINK href=\"image/BaiHuiCss.css\" type=text/css rel=stylesheet>\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR>\r\n<STYLE type=text/css>A:link {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:active {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:visited {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:hover {\r\n\tCOLOR: #4455aa\r\n}\r\nBODY {\r\n\tSCROLLBAR-FACE-COLOR: #9bc8e7; FONT-SIZE: 12px; SCROLLBAR-HIGHLIGHT-COLOR: #9bc8e7; SCROLLBAR-SHADOW-COLOR: #9bc8e7; COLOR: #000000; SCROLLBAR-3DLIGHT-COLOR: #ecf5fc; SCROLLBAR-ARROW-COLOR: #000000; SCROLLBAR-TRACK-COLOR: #ecf5fc; FONT-FAMILY: 宋体; SCROLLBAR-DARKSHADOW-COLOR: #9bc8e7; BACKGROUND-COLOR: #9bc8e7\r\n");

      out.write("}\r\nTD {\r\n\tFONT-SIZE: 12px; LINE-HEIGHT: 15px; FONT-FAMILY: 宋体\r\n}\r\nTD.TableBody1 {\r\n\tBACKGROUND-COLOR: #c0ddef\r\n}\r\n.tableBorder1 {\r\n\tBORDER-RIGHT: 1px; BORDER-TOP: 1px; BORDER-LEFT: 1px; WIDTH: 97%; BORDER-BOTTOM: 1px; BACKGROUND-COLOR: #0d4f4f\r\n}\r\n.table {\r\n\tBORDER-RIGHT: #000000 1px solid; BORDER-LEFT: #000000 1px solid; BORDER-COLLAPSE: collapse; BACKGROUND-COLOR: yellow\r\n}\r\nINPUT {\r\n\tBORDER-TOP-WIDTH: 1px; PADDING-RIGHT: 1px; PADDING-LEFT: 1px; BORDER-LEFT-WIDTH: 1px; FONT-SIZE: 9pt; BORDER-LEFT-COLOR: #cccccc; BORDER-BOTTOM-WIDTH: 1px; BORDER-BOTTOM-COLOR: #cccccc; PADDING-BOTTOM: 1px; BORDER-TOP-COLOR: #cccccc; PADDING-TOP: 1px; HEIGHT: 18px; BORDER-RIGHT-WIDTH: 1px; BORDER-RIGHT-COLOR: #cccccc\r\n}\r\n</STYLE>\r\n\r\n<SCRIPT language=JavaScript type=text/javascript>\r\n<!--\r\nfunction changeWH_C(){\r\n\tdivAll.style.width=document.body.offsetWidth-10;\r\n\tdivAll.style.height=document.body.offsetHeight-180;\r\n}\r\n-->\r\n</SCRIPT>\r\n");

      // The map must hold client_id and product_root; a missing key makes toString throw a
      // NullPointerException, which the catch block passes to handlePageException.
      Map clientMap = VhostUtil.getVhostClientMap(request);
      String client_id = clientMap.get("client_id").toString();
      String cat_id = clientMap.get("product_root").toString();
      String qrytmp = "select * from " + TableNames.subjectTable + " where parent_id=" + cat_id;
      List subjectList = QueryHelper.queryList(qrytmp);
      String subject_id = "";
      // Joins the ids with commas and no trailing comma; subjects 3, 7 and 9 give "3,7,9", and a
      // single subject gives just "3".
      for (int i = 0; i < subjectList.size(); i++) {
        Map myMap = (Map)subjectList.get(i);
        subject_id = subject_id + myMap.get("subject_id");
        if (i != subjectList.size() - 1) {
          subject_id = subject_id + ",";
        }
      }
      String title = "所有产品";
      String keyword = request.getParameter("keyword");
      // With no subjects the list would be empty, so "in(null)" is used instead of "in()", which
      // keeps the SQL well formed and matches no rows.
      qrytmp = "select * from " + TableNames.articleTable + " where subject_id in(" + (subject_id.equals("") ? "null" : subject_id) + ")";
      if ((keyword != null) && (!keyword.equals(""))) {
        // the keyword arrives as ISO-8859-1 bytes and is re-decoded as GBK
        keyword = new String(keyword.getBytes("ISO-8859-1"), "GBK");
        // Backslashes and single quotes are doubled so they stay literal characters inside the
        // quoted LIKE pattern; O'Neil becomes O''Neil. Percent signs and underscores keep their
        // LIKE wildcard meaning.
        String sqlKeyword = keyword.replace("\\", "\\\\").replace("'", "''");
        qrytmp = qrytmp + " and (title like '%" + sqlKeyword + "%' or content like '%" + sqlKeyword + "%')";
        // The title is printed as raw markup further down, so only the keyword part is escaped and
        // the red font tag still renders.
        title = "各种含有 <font color=\"red\">" + htmlEscape(keyword) + "</font> 所有产品";
      }

      // The SQL and a page size of 8 are set first, and loadFromRequest is called last with the
      // request; the same pi later supplies the total count, page numbers and page size for the
      // footer.
      PageInfo pi = QueryHelper.newPageInfo();
      pi.setSql(qrytmp);
      pi.setPageSize(8);
      List adList = pi.loadFromRequest(request);

      out.write("\r\n<TABLE class=menu cellSpacing=0 cellPadding=0 width=440 border=0>\r\n  <TBODY>\r\n  <TR>\r\n    <TD height=70>\r\n      <DIV align=left><IMG height=60 src=\"image/title04.jpg\" \r\n      width=375></DIV></TD></TR>\r\n  <TR>\r\n    <TD height=20>\r\n      <DIV align=center>\r\n      <TABLE cellSpacing=1 cellPadding=0 border=0>\r\n        <TBODY>\r\n        <TR>\r\n        ");

      // Second pass over the same subject rows, writing one link cell per subject that carries the
      // root cat_id and that subject's id.
      for (int i = 0; i < subjectList.size(); i++) {
        Map myMap = (Map)subjectList.get(i);

        out.write("\r\n          <TD>\r\n            <TABLE cellSpacing=0 cellPadding=0 width=170 border=0>\r\n              <TBODY>\r\n              <TR>\r\n                <TD width=30 height=30>\r\n                  <DIV align=center><IMG \r\n                src=\"image/arrow_2.gif\"></DIV></TD>\r\n                <TD width=140><A \r\n                  href=\"show_product.jsp?cat_id=");
        out.print(cat_id);
        out.write("&cat_detail_id=");
        out.print(myMap.get("subject_id"));
        out.write(34);
        out.write(62);
        out.print(myMap.get("subject_name"));
        out.write("</A></TD></TR></TBODY></TABLE>\r\n           </TD>\r\n           ");
      }

      out.write("\r\n          \r\n          </TR></TBODY></TABLE></DIV></TD></TR>\r\n  <TR>\r\n    <TD vAlign=top height=216>\r\n      <DIV id=divAll style=\"OVERFLOW-Y: auto; OVERFLOW-X: auto\">\r\n      <TABLE cellSpacing=0 cellPadding=0 width=\"100%\">\r\n        <TBODY>\r\n        <TR>\r\n          <TD width=20></TD>\r\n          <TD class=TextField1>\r\n            <TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n              <TBODY>\r\n              <TR>\r\n                <TD height=28>&nbsp;产品搜索&nbsp;&gt;&gt; &nbsp;");
      out.print(title);
      out.write(" </TD>\r\n                <TD width=122 colSpan=2>共找到 ");
      out.print(pi.getMaxCount());
      out.write(" 个产品 </TD></TR>\r\n              <TR>\r\n                <TD background=image/naBialym.gif colSpan=3 \r\n                  height=1><IMG height=1 src=\"\" width=10></TD></TR>\r\n              <TR>\r\n                <TD colSpan=3 height=1><BR>\r\n                ");

      String summaryTable = "";
      // adList holds only the current page's rows, so this loop writes at most the page size of
      // entries.
      for (int i = 0; i < adList.size(); i++) {
        Map myMap = (Map)adList.get(i);
        // A row whose content is null throws here, and the rest of the page is replaced by the
        // page exception handling.
        summaryTable = TextUtils.stripTableTags(myMap.get("content").toString());
        // Summaries longer than 75 characters are cut to the first 75 plus an ellipsis; stripped
        // content of 120 characters prints as 75 characters followed by "……".
        if ((summaryTable != null) && (summaryTable.length() > 75)) {
          summaryTable = summaryTable.substring(0, 75) + "……";
        }

        out.write("    \r\n                ");
        // Numbering uses the index within the current page, so it starts again at 1 on every page.
        out.print(i + 1);
        out.write(".<A href=\"show_product_detail.jsp?cat_id=");
        out.print(cat_id);
        out.write("&product_id=");
        out.print(myMap.get("article_id"));
        out.write("\"><B>");
        out.print(myMap.get("title"));
        out.write("</B></A> \r\n                  [");
        out.print(myMap.get("updated"));
        out.write("][<A \r\n                              href=\"gbook.jsp?parameter_id=");
        out.print(myMap.get("article_id"));
        out.write("&book_type=S\" >我要买</A>][<A \r\n                              href=\"show_product_detail.jsp?product_id=");
        out.print(myMap.get("article_id"));
        out.write("&cat_id=");
        out.print(cat_id);
        out.write("&pic=");
        // The pic parameter is escaped before it goes into the href; when absent it prints as
        // "null".
        out.print(htmlEscape(request.getParameter("pic")));
        out.write("\" \r\n                              >详细</A>]\r\n                  <DIV \r\n                  style=\"PADDING-RIGHT: 20px; PADDING-LEFT: 20px; PADDING-BOTTOM: 10px; PADDING-TOP: 10px\">");
        out.print(summaryTable);
        out.write("</DIV>\r\n                  ");
      }

      // toPage writes the target page into the hidden pageNum field and posts goform; an empty
      // action posts back to this same page, so the next request arrives with pageNum and keyword
      // as parameters. The first-page link passes 0, and the other links take their numbers from
      // pi.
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
      out.write("</B>个产品/页&nbsp;</TD></TR>\r\n                        <input type=\"hidden\" name=pageNum value=\"");
      out.print(pi.getPageNum());
      out.write("\" size=2 maxlength=4 >\r\n                        <input type=\"hidden\" name=keyword value=\"");
      // The keyword echoed here is the re-decoded value, or null when no keyword was sent, and it
      // is escaped because it sits inside a quoted attribute.
      out.print(htmlEscape(keyword));
      out.write("\" size=2 maxlength=4 >\r\n                        </FORM></TBODY></TABLE></TD></TR></TBODY></TABLE></TD>\r\n          <TD \r\nwidth=10>&nbsp;</TD></TR></TBODY></TABLE></DIV></TD></TR></TBODY></TABLE></BODY></HTML>\r\n");
    } catch (Throwable t) {
      // A SkipPageException only ends the page; it is neither cleared nor reported.
      if (!(t instanceof SkipPageException)) {
        out = (JspWriter)_jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try {
            // Drops partial HTML still in the buffer so the error output does not follow half a
            // page; an IOException while clearing is ignored so the original throwable is still
            // handled.
            out.clearBuffer();
          } catch (IOException e) {
          }
        // The context is null when getPageContext itself failed, and then the throwable is not
        // passed on.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t); 
      }
    }
    finally
    {
      // Runs on every path, including after handlePageException, so each context obtained at the
      // start of the request is released.
      jspFactory.releasePageContext(pageContext);
    }
  }
}
