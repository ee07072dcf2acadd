/*
 * Renders a read-only preview page for one article, chosen by the article_id request parameter and
 * limited to the client id taken from the virtual-host client map. _jspService writes fixed HTML
 * around the values of a single row that QueryHelper.queryMap returns as a Map: title, optional
 * subtitle, dates, source, author and content. A small inline script, doZoom, resizes the element
 * with id content so the reader can switch font size. A failure while rendering is caught, the
 * buffered output is discarded and the page context handles the exception, and the context is
 * released in every case.
 */
package jsp.website_005fmgr.article_005fmgr;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;

import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class template_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests; it hands out and takes back the PageContext used in _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;


  public Object getDependants() {
    return _jspx_dependants;
  }

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public void _jspInit() {
    // Both values are looked up once per servlet instance, when the container initialises it.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      // The content type is set before the page context creates its writer, so every write below
      // is encoded as GBK.
      response.setContentType("text/html;charset=GBK");
      // The arguments mean no error page, a session is required, and output is buffered in 8 KB
      // with autoflush on; the buffer is what lets the catch block clear output that has not yet
      // been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
      String ContextPath = request.getContextPath(); 
      out.write('\r');
      out.write('\n');

// A missing or non-numeric article_id throws NumberFormatException; the catch block then clears
// the few line breaks already buffered and hands the exception to the page context.
int article_id= Integer.parseInt(request.getParameter("article_id"));

String sql = "";

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>信息预览－信息发布系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"");
      out.print(ContextPath);
      out.write("/css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\">\r\n\r\n<center>\r\n<br>\r\n\r\n");
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n\tfunction doZoom(size){\r\n\t\tdocument.getElementById('content').style.fontSize=size+'px'\r\n\t}\r\n//-->\r\n</script>\r\n\r\n    \r\n      ");
      out.write("\r\n      \r\n      \r\n  <table width=\"568\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n    <tr>\r\n      <td width=\"568\" height=\"5\" colspan=\"2\" align=\"center\">\r\n        <hr align=\"center\">\r\n      </td>\r\n    </tr>\r\n    ");

  			// The statement stops at "client_id=" so that the client id read on the next lines
  			// completes it; with article_id 42 and client id 7 the query ends "where article_id=42
  			// and client_id=7".
  			sql = "select * from " + TableNames.tableName34 + " where article_id=" + article_id + " and client_id=";
  			Hashtable TemplateMap = new Hashtable();
  			// toString is called on the map value, so a request without a client_id entry fails
  			// here with NullPointerException.
  			String clientId = com.taltelin.modules.vhost.VhostUtil.getVhostClientMap(request).get("client_id").toString();
  			Map articleData = QueryHelper.queryMap(sql+clientId);
  			

      out.write("\r\n    <tr> \r\n      <td height=\"35\" colspan=\"2\"> \r\n        <div align=\"center\" class=\"16pttext\"><strong><a name=\"top\"></a>");
      // JspWriter.print writes "null" for a missing value, so an absent title, created date or
      // author appears on the page as the text null.
      out.print(articleData.get("title") );
      out.write("</strong></div>\r\n      </td>\r\n    </tr>\r\n");
 
Object subTitleValue = articleData.get("sub_title");
// The subtitle row is written only for a non-null, non-empty value; both null and "" skip it.
String sub_title = subTitleValue != null ? subTitleValue.toString() : null; 
if(sub_title != null && !sub_title.equals("")) {

      out.write("\t\t\r\n\t\t<tr valign=\"top\"> \r\n          <td height=\"20\" colspan=\"2\"> \r\n            <div align=\"center\" class=\"12pttext\">－－");
      out.print( sub_title );
      out.write("</div>\r\n          </td>\r\n        </tr>\r\n");
}
      out.write("\r\n    <tr bgcolor=\"#DFDFDF\"> \r\n      <td height=\"20\" bgcolor=\"#EEEEEE\" colspan=\"2\"> <span class=\"12pttext\"><font color=\"#999999\"> \r\n        <div align=\"center\"> ");
      out.print(articleData.get("created") );
      out.write("&nbsp;&nbsp;来源: ");
      // Unlike author, a null source prints as an empty string rather than as "null".
      out.print( articleData.get("source") != null ? articleData.get("source").toString(): ""  );
      out.write("&nbsp;&nbsp;作者: ");
      out.print(articleData.get("author") );
      out.write("</div>\r\n        </font> </span><a href=\"#\" class=\"black\"></a> </td>\r\n    </tr>\r\n    <tr> \r\n      <td height=\"24\" valign=\"middle\">\r\n        <div align=\"center\"><a href=\"#\">【快人快语】</a>&nbsp;&nbsp;<a href=\"#\">【我要纠错】</a>&nbsp;&nbsp;<a href=\"#\">【推荐给朋友】</a>&nbsp;&nbsp;<span class=\"12pttext\">【字体选择：</span><a href=\"javascript:doZoom(16)\">大</a> \r\n          <a href=\"javascript:doZoom(14)\">中</a> <a href=\"javascript:doZoom(12)\">小</a><span class=\"12pttext\">】</span></div>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td valign=\"top\" class=\"newstext\" colspan=\"2\"> <span id=\"content\" class=\"14pttext\">");
      // The span with id content is the element doZoom resizes; the article content is written
      // into it as stored.
      out.print( articleData.get("content") );
      out.write("</span></td>\r\n    </tr>\r\n    <tr bgcolor=\"#DFDFDF\"> \r\n      <td height=\"20\" bgcolor=\"#EEEEEE\" colspan=\"2\"> <span class=\"12pttext\"><font color=\"#999999\"> \r\n        <div align=\"center\"> ");
      // The footer repeats the header line but shows admin_date in place of created.
      out.print(articleData.get("admin_date"));
      out.write("&nbsp;&nbsp;来源: ");
      out.print( articleData.get("source") != null ? articleData.get("source").toString(): ""  );
      out.write("&nbsp;&nbsp;作者: ");
      out.print(articleData.get("author") );
      out.write("</div>\r\n        </font> </span><a href=\"#\" class=\"black\"></a></td>\r\n    </tr>\r\n    <tr> \r\n    <tr> \r\n      <td bgcolor=\"#FFFFFF\"> \r\n        <table width=\"339\" height=\"35\" border=\"0\" align=\"right\" cellpadding=\"0\" cellspacing=\"0\">\r\n          <tr> \r\n            <td width=\"43\">\r\n              <div align=\"right\"><img src=\"");
      out.print(ContextPath);
      out.write("/images/article_top.gif\" width=\"30\" height=\"29\"></div>\r\n            </td>\r\n            <td width=\"76\"><a href=\"#top\" class=\"blueline14pt\">返回顶部</a></td>\r\n            <td width=\"32\">\r\n              <div align=\"right\"><img src=\"");
      out.print(ContextPath);
      out.write("/images/article_print.gif\" width=\"29\" height=\"29\"></div>\r\n            </td>\r\n            <td width=\"80\"><a href=\"javascript:print();\" class=\"blueline14pt\">打印本页</a></td>\r\n            <td width=\"32\">\r\n              <div align=\"right\"><img src=\"");
      out.print(ContextPath);
      out.write("/images/article_close.gif\" width=\"29\" height=\"29\"></div>\r\n            </td>\r\n            <td width=\"76\"><a href=\"javascript:window.close();\" class=\"blueline14pt\">关闭窗口</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n\t <tr>\r\n      <td width=\"568\" height=\"5\" colspan=\"2\" align=\"center\">\r\n        <hr align=\"center\">\r\n      </td>\r\n    </tr>\r\n  </table>\r\n      \r\n      ");
      out.write("\r\n    \r\n</center>\r\n\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop of the page, so it is neither reported nor
      // allowed to clear output.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing only works while nothing has been flushed; a buffer size of zero means output
        // already went straight to the response.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after success, failure and early exit alike, returning the page context to the
      // factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
