/*
 * Shows a warning page stating that the licensed number of online users has been exceeded, along
 * with the site contact telephone from ServerConfig. It sends the browser to topurl.jsp under the
 * context path, either through a 600-second meta refresh or at once through a link.
 */
package jsp;

import com.taltelin.common.ServerConfig;
import com.taltelin.system.SessionHelper;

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

public final class moreOnline_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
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
      // GBK covers the Chinese title and message text written below.
      response.setContentType("text/html;charset=GBK");
      // No error page is named here, unlike pages that pass one; the page joins the session and
      // buffers 8 KB with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


            // The refresh delay is in seconds, so the browser loads topurl.jsp after ten minutes;
            // the context path prefix keeps the target right when the application is not deployed
            // at the root.
            out.write("\r\n\r\n<meta http-equiv=\"refresh\" content=\"600;url=");
            out.print(request.getContextPath());
            out.write("/topurl.jsp\">\r\n<html>\r\n<head>\r\n<style type=\"text/css\">\r\n<!--\r\nbody { \r\nscrollbar-3dLight-Color: #cccccc;\r\nscrollbar-Arrow-Color: #006699; \r\nscrollbar-Base-Color: #ffffff; \r\nscrollbar-DarkShadow-Color: #999999; \r\nscrollbar-Face-Color: #f5f5f5;\r\nscrollbar-Highlight-Color: #ffffff; \r\nscrollbar-Shadow-Color: #ffffff; \r\nscrollbar-Track-Color: #ffffff;\r\n} \r\n\r\ntd {  font-size: 12px; color:#000000}\r\n\r\n.select {  font-family: \"宋体\"; font-size: 10pt; color: #333333; border: 1px solid; border-color: #343434 ; background-color: #CCFFCC}\r\n\r\n.all {\r\n\tborder-top: 1px none #000000;\r\n\tborder-right: 1px solid #000000;\r\n\tborder-bottom: 1px solid #000000;\r\n\tborder-left: 1px solid #000000;\r\n}\r\n.title {\r\n\tfont-family: \"黑体\";\r\n\tfont-size: 16px;\r\n\tcolor: #006699;\r\n\tletter-spacing: 7px;\r\n\r\n}\r\n-->\r\n</style>\r\n<title>\r\n警告:超过许可证在线数!\r\n</title>\r\n</head>\r\n<body oncontextmenu=\"window.event.returnValue=false\">\r\n<table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
 String userName=""; 
 // The null check on the user id guards the getSessionUser call, so requests without a logged-in
 // user skip it.
 if (SessionHelper.getUserId(request) != null) {
     SessionHelper.getSessionUser(request).getLoginName();
 }
            out.write("\r\n  <tr> \r\n    <td align=\"center\" height=\"10\" class=\"title\">&nbsp;</td>  \r\n  </tr>\r\n  <tr> \r\n    <td align=\"center\" class=\"title\">警告:超过许可证在线数!</td>  \r\n  </tr> \r\n  <tr> \r\n    <td align=\"center\" height=\"20\" class=\"title\">&nbsp;</td>  \r\n  </tr>\r\n  <tr> \r\n    <td align=\"center\" class=\"title\">请速与网站管理员联系(");
            // ServerConfig supplies the contact number shown inside the parentheses.
            out.print(ServerConfig.getContactTel());
            out.write(")。请等待系统自动跳转...</td>  \r\n  </tr>\r\n  <tr>    \r\n    <td class=\"title\"><a href=\"");
            out.print(request.getContextPath());
            out.write("/topurl.jsp\" >直接跳转</a></td>\r\n  </tr>\r\n  \r\n</table>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException only ends output; other errors clear any buffered output and go to the
      // page context for handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path so the PageContext is returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
