/*
 * Renders one page of a subject's article list for the current virtual-host client as a
 * GBK-encoded HTML page. _jspService reads subject_id, lang, pic, show_type and the paging state
 * from the request. It loads the subject row and a ten-row page of its articles through
 * QueryHelper and PageInfo, then writes a header bar, one row per article and a matching footer
 * bar. Request text reaches the SQL only through sqlNumber, and most of what it writes into link
 * URLs goes through htmlEscape. The previous and next links call the inline toPage script, which
 * sets the hidden pageNum field of goform and posts the form back to this same page, so paging
 * depends on that field sitting inside the form.
 */
package jsp.website.blue;

import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.modules.vhost.PortalText;
import com.taltelin.modules.vhost.VhostUtil;

import java.util.List;
import java.util.Map;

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
 * The container calls _jspInit once, then _jspService for each request, and _jspDestroy when the
 * page is unloaded.
 */
public final class show_005fcategory_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every request: it hands out the PageContext at the start of _jspService and takes it
   * back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once at startup. It takes the EL expression factory from the application's JSP context,
   * and the annotation processor stored as a servlet context attribute under that class's name; if
   * the attribute is absent, the field stays null.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Only integer literals go into the SQL text; anything else becomes null
  private static String sqlNumber(String value) {
    // For example "42" and "-7" pass through unchanged, while "12a" or "" yield the word null, and
    // a condition such as subject_id=null matches no rows because SQL never treats a comparison
    // with null as true.
    return value != null && value.matches("-?\\d+") ? value : "null";
  }

  /**
   * Null stays null, and out.print then writes the text "null". Each character is mapped once and
   * the output is never rescanned, so "a<b&" becomes "a&lt;b&amp;" with no double escaping.
   */
  private static String htmlEscape(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // The five characters covered include both quote kinds, so the result can sit inside single-
      // or double-quoted attributes as well as in element text.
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
      // The content type is set before the page context and its writer exist, so the body is
      // encoded as GBK.
      response.setContentType("text/html; charset=GBK");
      // No error page URL, a session is required, a buffer size of 8192 and autoflush on; the
      // buffer is what lets the catch block discard output already written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The inline toPage(page) script writes page into goform.pageNum and submits goform, and
      // changeWH_C sizes the divAll scroll box on load and on resize.
      out.write("\r\n\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML><HEAD><TITLE></TITLE>\r\n\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n\r\n<META http-equiv=Content-Type content=\"text/html; charset=gb2312\">\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR></HEAD>\r\n<BODY oncontextmenu=\"return false\" onselectstart=\"return false\" \r\nondragstart=\"return false\" onresize=changeWH_C() \r\nstyle=\"BACKGROUND-COLOR: transparent\" leftMargin=0 \r\nbackground=image/Bh_bg.gif topMargin=0 scroll=no onload=changeWH_C()><LINK \r\nhref=\"image/BaiHuiCss.css\" type=text/css rel=stylesheet>\r\n<META content=\"MSHTML 6.00.2800.1106\" name=GENERATOR>\r\n<STYLE type=text/css>A:link {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:active {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:visited {\r\n\tCOLOR: #000000; TEXT-DECORATION: none\r\n}\r\nA:hover {\r\n\tCOLOR: #4455aa\r\n}\r\nBODY {\r\n\tSCROLLBAR-FACE-COLOR: #9bc8e7; FONT-SIZE: 12px; SCROLLBAR-HIGHLIGHT-COLOR: #9bc8e7; SCROLLBAR-SHADOW-COLOR: #9bc8e7; COLOR: #000000; SCROLLBAR-3DLIGHT-COLOR: #ecf5fc; SCROLLBAR-ARROW-COLOR: #000000; SCROLLBAR-TRACK-COLOR: #ecf5fc; FONT-FAMILY: 宋体; SCROLLBAR-DARKSHADOW-COLOR: #9bc8e7; BACKGROUND-COLOR: #9bc8e7\r\n}\r\nTD {\r\n\tFONT-SIZE: 12px; LINE-HEIGHT: 15px; FONT-FAMILY: 宋体\r\n}\r\nTD.TableBody1 {\r\n\tBACKGROUND-COLOR: #c0ddef\r\n}\r\n.tableBorder1 {\r\n\tBORDER-RIGHT: 1px; BORDER-TOP: 1px; BORDER-LEFT: 1px; WIDTH: 97%; BORDER-BOTTOM: 1px; BACKGROUND-COLOR: #0d4f4f\r\n}\r\n.table {\r\n\tBORDER-RIGHT: #000000 1px solid; BORDER-LEFT: #000000 1px solid; BORDER-COLLAPSE: collapse; BACKGROUND-COLOR: yellow\r\n}\r\nINPUT {\r\n\tBORDER-TOP-WIDTH: 1px; PADDING-RIGHT: 1px; PADDING-LEFT: 1px; BORDER-LEFT-WIDTH: 1px; FONT-SIZE: 9pt; BORDER-LEFT-COLOR: #cccccc; BORDER-BOTTOM-WIDTH: 1px; BORDER-BOTTOM-COLOR: #cccccc; PADDING-BOTTOM: 1px; BORDER-TOP-COLOR: #cccccc; PADDING-TOP: 1px; HEIGHT: 18px; BORDER-RIGHT-WIDTH: 1px; BORDER-RIGHT-COLOR: #cccccc\r\n}\r\n</STYLE>\r\n\r\n<SCRIPT language=JavaScript type=text/javascript>\r\n<!--\r\nfunction changeWH_C(){\r\n\r\n  divAll.style.Left=document.body.scrollLeft-15;\r\n\tdivAll.style.width=document.body.offsetWidth-10;\r\n\tdivAll.style.height=document.body.offsetHeight-100;\r\n}\r\n-->\r\n</SCRIPT>\r\n");
      // Missing parameters concatenate as the text null, so subject_id=3 with no lang and
      // pageNum=2 gives "category_3_null_2".
      String key = "category_"+request.getParameter("subject_id")+"_"+request.getParameter("lang")+ "_"+ request.getParameter("pageNum");
      // This defaulted lang is used only by the gbook links further down.
      String lang = request.getParameter("lang");
	  if(lang == null)
	     lang = "zh_CN";
      // lang is escaped once here because the gbook links below print it directly. Escaping it
      // again there would turn "&amp;" into "&amp;amp;".
      lang = htmlEscape(lang);
      // The cache tag and its closing tag at the end of the page are both inside HTML comments, so
      // the browser receives them as comment text and they do not wrap the markup between them.
      out.write("\r\n<!-- <cache:cache key=\"");
      out.print(htmlEscape(key));
      out.write("\" time=\"3600\" refresh=\"false\" scope=\"application\"> -->\r\n<TABLE class=menu cellSpacing=0 cellPadding=0 width=\"90%\" border=0>\r\n  <TBODY>\r\n  <TR>\r\n    <TD height=70>\r\n    ");
      // The client id of the current virtual host scopes both queries below and is appended to the
      // SQL as text.
      String client_id = VhostUtil.getVhostClientMap(request).get("client_id").toString();
      // An empty or missing pic falls back to image/title03.jpg. A value starting with "/" is
      // placed under the client's portal_res folder, so "/a.jpg" with context "/app" and client 5
      // becomes "/app/portal_res/5/a.jpg". Any other value is taken relative to image/.
      String pic = request.getParameter("pic");
      if(pic != null && !pic.equals("")){      
		  if(pic != null && pic.startsWith("/")) 		
	      	pic=request.getContextPath()+"/portal_res/"+client_id+pic;
	      else if(pic != null)
	      	pic="image/"+pic;		
	     }
	     else
	        pic = "image/title03.jpg";
      out.write("\r\n      <DIV align=left><IMG height=60 src=\"");
      out.print(htmlEscape(pic));
      out.write("\" \r\n      width=375></DIV></TD></TR>\r\n  <TR>\r\n    <TD vAlign=top height=216>\r\n      <DIV id=divAll style=\"OVERFLOW-Y: auto; OVERFLOW-X: auto\">\r\n      <TABLE cellSpacing=0 cellPadding=0 width=\"100%\">\r\n        <TBODY>\r\n        <TR>\r\n          <TD width=20>&nbsp;</TD>\r\n          <TD class=TextField1><BR>\r\n            <TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n              <TBODY>\r\n              <TR>\r\n                <TD height=1><IMG height=1 src=\"\" width=10></TD>\r\n                <TD background=image/naBialym.gif height=1><IMG height=1 \r\n                  src=\"\" width=10></TD></TR>\r\n              <TR>\r\n                <TD height=1>&nbsp;</TD>\r\n                <TD height=1>\r\n                  <TABLE height=19 cellSpacing=0 cellPadding=0 width=\"100%\" \r\n                  align=center border=0>\r\n                    <TBODY>\r\n                    <TR>\r\n                    ");
      // This single subject row supplies subject_name to both the header and the footer bar.
      String subject_sql = "select * from "+TableNames.subjectTable+" where subject_id="+sqlNumber(request.getParameter("subject_id"));
      Map subject_map = QueryHelper.queryMap(subject_sql+" and client_id="+client_id);
      // sql, sql1 and sql2 build on each other: first the subject filter, then the client filter,
      // then newest updated first. Only sql2 is given to PageInfo.
      String sql = "select * from "+TableNames.articleTable+" where subject_id="+sqlNumber(request.getParameter("subject_id"));
      String sql1 = sql + " and client_id="+client_id;
      String sql2 = sql1 +" order by updated desc ";
      
      PageInfo pageInfo = QueryHelper.newPageInfo();
		// 设置每页记录的条数
		pageInfo.setPageSize(10);
		// 用户自定义查询语句
		pageInfo.setSql(sql2);
		// 加载数据
		List listmap = (List)pageInfo.loadFromRequest(request);
	
      // A show_type of "0", "1" or "2" selects that type; a missing value or any other text gives
      // 9.
      int info_type = 9;
 	  if(request.getParameter("show_type") != null && request.getParameter("show_type").equals("0"))
 	     info_type = 0;
 	  else if(request.getParameter("show_type") != null && request.getParameter("show_type").equals("1"))
 	     info_type = 1;
 	  else if(request.getParameter("show_type") != null && request.getParameter("show_type").equals("2"))
 	     info_type = 2;
 	  else
 	     info_type = 9;
      out.write("\r\n                      <TD class=TableBody1 width=\"14%\" height=25>&nbsp;");
      // The header bar shows the subject name, the total from getMaxCount, the current page over
      // the page count, and then previous and next links whose targets PageInfo supplies and
      // toPage submits.
      out.print(subject_map.get("subject_name"));
      // goform opens here and closes in the footer right after the hidden pageNum input, so that
      // field is posted with the form.
      out.write("</TD>\r\n                      <FORM action=\"\" name=\"goform\" method=post >\r\n                      <TD class=TableBody1 width=\"86%\"><STRONG><FONT \r\n                        color=#000000>-&gt; ");
      out.print(PortalText.getTotal(request));
      out.write("-</FONT>");
      out.print(PortalText.getCountUnit(request));
      out.write("</FONT><FONT \r\n                        color=#ff0000>");
      out.print( pageInfo.getMaxCount());
      out.write("</FONT><FONT \r\n                        color=#000000>");
      out.print(PortalText.getItemUnit(request));
      out.write(' ');
      out.print(PortalText.getInfoTypeName(request,info_type));
      out.write("</FONT></STRONG>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<STRONG><FONT \r\n                        color=#000000>");
      out.print(PortalText.getOrdinal(request));
      out.write("</FONT><FONT color=#ff0000>");
      out.print(pageInfo.getPageNum());
      out.write("</FONT><FONT \r\n                        color=#000000>/");
      out.print(pageInfo.getPageCount());
      out.write("</FONT></STRONG>&nbsp;<STRONG><FONT \r\n                        color=#000000><a href=\"javascript:toPage(");
      out.print(pageInfo.getPreviousPage());
      out.write(")\">");
      out.print(PortalText.getPreviousPage(request));
      out.write("</a></FONT></STRONG>&nbsp;&nbsp;<STRONG><FONT \r\n                        color=#000000><a href=\"javascript:toPage(");
      out.print(pageInfo.getNextPage());
      out.write(")\">");
      out.print(PortalText.getNextPage(request));
      out.write("</a></FONT></STRONG>&nbsp;&nbsp;                         \r\n                       </TD>\r\n                       </TR></TBODY></TABLE>\r\n                  <TABLE cellSpacing=1 cellPadding=0 width=\"100%\" align=center \r\n                  bgColor=#fbfeff border=0>\r\n                    <TBODY>\r\n                    ");

                                          // One table row is written per loaded article; an empty
                                          // page writes no rows, only the two bars.
                                          for(int i= 0; i<listmap.size(); i++)
                                          {
                                          Map map = (Map)listmap.get(i);
                                          

      // The detail link repeats the raw subject_id, pic and lang parameters, each escaped. An
      // absent one prints as the text null, because this lang is not the defaulted local value.
      out.write("\r\n                    <TR>\r\n                      <TD background=image/naBialym.gif height=1><IMG \r\n                        height=1 src=\"\" width=10></TD></TR>\r\n                    <TR>\r\n                      <TD height=20>&nbsp;<IMG height=11 \r\n                        src=\"image/news_list.gif\" width=11>&nbsp;&nbsp;<A \r\n                        href=\"show_article_detail.jsp?article_id=");
      out.print(map.get("article_id"));
      out.write("&subject_id=");
      out.print(htmlEscape(request.getParameter("subject_id")));
      out.write("&pic=");
      out.print(htmlEscape(request.getParameter("pic")));
      out.write("&lang=");
      out.print(htmlEscape(request.getParameter("lang")));
      out.write("\">");
      out.print(map.get("title"));
      out.write("</A>&nbsp;&nbsp;<FONT \r\n                        face=Arial color=#0066cc>");
      out.print(map.get("updated"));
      out.write("</FONT>&nbsp; \r\n                        ");
      // One gbook link is written per row, since info_type holds exactly one of 0, 1, 2 or 9.
      // Types 0 and 9 both send book_type=M, 1 sends J and 2 sends P, and each uses the local
      // lang, which is already escaped.
      if (info_type == 0) {
      out.write("\r\n                         [<A href=\"gbook.jsp?parameter_id=");
      out.print(map.get("article_id"));
      out.write("&book_type=M&lang=");
      out.print(lang);
      out.write("\" ");
      out.write('>');
      out.print(PortalText.getActionText(request, info_type));
      out.write("</A>]\r\n                        ");
      }
      out.write("\r\n                        ");
      if (info_type == 1) {
      out.write("\r\n                        [<A href=\"gbook.jsp?parameter_id=");
      out.print(map.get("article_id"));
      out.write("&book_type=J&lang=");
      out.print(lang);
      out.write("\" ");
      out.write('>');
      out.print(PortalText.getActionText(request, info_type));
      out.write("</A>]\r\n                        ");
      } else if (info_type == 2) {
      out.write("\r\n                         [<A href=\"gbook.jsp?parameter_id=");
      out.print(map.get("article_id"));
      out.write("&book_type=P&lang=");
      out.print(lang);
      out.write("\" ");
      out.write('>');
      out.print(PortalText.getActionText(request, info_type));
      out.write("</A>]\r\n                        ");
      } else if (info_type == 9) {
      out.write("\r\n                         [<A href=\"gbook.jsp?parameter_id=");
      out.print(map.get("article_id"));
      out.write("&book_type=M&lang=");
      out.print(lang);
      out.write("\" ");
      out.write('>');
      out.print(PortalText.getActionText(request, info_type));
      out.write("</A>]\r\n                        ");
      }
      out.write("\r\n                        </TD></TR>\r\n                    ");
      }
      // The footer repeats the header bar with the same values and then closes the form.
      out.write("                        \r\n                      <TD background=image/naBialym.gif height=1><IMG \r\n                        height=1 src=\"\" width=10></TD></TR></TBODY></TABLE>\r\n                  <TABLE height=19 cellSpacing=0 cellPadding=0 width=\"100%\" \r\n                  align=center border=0>\r\n                    <TBODY>\r\n                    <TR>\r\n                      <TD class=TableBody1 width=\"14%\" height=25>&nbsp;");
      out.print(subject_map.get("subject_name"));
      out.write("</TD>                      \r\n                     <TD class=TableBody1 width=\"86%\"><STRONG><FONT \r\n                        color=#000000>-&gt; ");
      out.print(PortalText.getTotal(request));
      out.write("-</FONT>");
      out.print(PortalText.getCountUnit(request));
      out.write("</FONT><FONT \r\n                        color=#ff0000>");
      out.print( pageInfo.getMaxCount());
      out.write("</FONT><FONT \r\n                        color=#000000>");
      out.print(PortalText.getItemUnit(request));
      out.write(' ');
      out.print(PortalText.getInfoTypeName(request,info_type));
      out.write("</FONT></STRONG>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<STRONG><FONT \r\n                        color=#000000>");
      out.print(PortalText.getOrdinal(request));
      out.write("</FONT><FONT color=#ff0000>");
      out.print(pageInfo.getPageNum());
      out.write("</FONT><FONT \r\n                        color=#000000>/");
      out.print(pageInfo.getPageCount());
      out.write("</FONT></STRONG>&nbsp;<STRONG><FONT \r\n                        color=#000000><a href=\"javascript:toPage(");
      out.print(pageInfo.getPreviousPage());
      out.write(")\">");
      out.print(PortalText.getPreviousPage(request));
      out.write("</a></FONT></STRONG>&nbsp;&nbsp;<STRONG><FONT \r\n                        color=#000000><a href=\"javascript:toPage(");
      out.print(pageInfo.getNextPage());
      out.write(")\">");
      out.print(PortalText.getNextPage(request));
      // The hidden pageNum carries the current page number; toPage overwrites it just before
      // submitting.
      out.write("</a></FONT></STRONG>&nbsp;&nbsp;                         \r\n                       </TD>\r\n                        </TR></TBODY>\r\n                         <input type=\"hidden\" name=pageNum value=\"");
      out.print(pageInfo.getPageNum());
      out.write("\" size=2 maxlength=4 >\r\n                        </form> \r\n                        </TABLE></TD></TR>\r\n              <TR>\r\n                <TD height=1><IMG height=1 src=\"\" width=10></TD>\r\n                <TD background=image/naBialym.gif height=1><IMG height=1 \r\n                  src=\"\" width=10></TD></TR>\r\n              <TR>\r\n                <TD height=1>&nbsp;</TD>\r\n                <TD height=45></TD></TR></TBODY></TABLE></TD>\r\n          <TD \r\nwidth=10>&nbsp;</TD></TR></TBODY></TABLE></DIV></TD></TR></TBODY></TABLE></BODY></HTML>\r\n<!-- </cache:cache> -->");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable first discards the buffered
      // output, if any, and is then passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, so the page context goes back to the factory even after an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
