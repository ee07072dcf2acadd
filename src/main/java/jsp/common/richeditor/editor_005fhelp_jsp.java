/*
 * Serves a fixed help page for the rich text editor. Each request gets a page context, writes one
 * block of static markup through its buffered writer, and releases the context afterwards. Nothing
 * from the request, session or attributes affects the output, so every response is identical.
 * _jspInit runs once before any request and looks up the expression factory and annotation
 * processor through the servlet context. _jspService does all per-request work.
 */
package jsp.common.richeditor;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Jasper's HttpJspBase routes the container's init, service and destroy calls to _jspInit,
 * _jspService and _jspDestroy.
 */
public final class editor_005fhelp_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static and shared by every instance: the container's registered factory, used below both to
   * obtain each request's page context and to release it.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; nothing in this class assigns it, so it keeps its default null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both lookups go through the servlet context of this servlet's config. The annotation
    // processor is whatever object is stored under that class's name, or null when no such
    // attribute exists.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing to release, since the instance holds only the two references set in _jspInit.
   */
  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Declared before the try so the catch and finally blocks can see them. A failure before they
    // are assigned leaves them null, and the null checks below rely on that.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before any output, because the GBK charset chosen here is what the response uses to
      // encode the escaped non-ASCII text written below.
      response.setContentType("text/html;charset=GBK");
      // The arguments are servlet, request, response, no error-page URL, session required, an
      // 8192-byte buffer and autoflush on. Output is therefore held in the buffer first, and a
      // full buffer is flushed to the client rather than raising an error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      // The catch and finally blocks work on these copies, _jspx_page_context and _jspx_out.
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // This and the next two writes run back to back into the same buffer and together form the
      // whole page. How the markup is split between them makes no difference to the response.
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>HTML\u5728\u7ebf\u7f16\u8f91\u5668  \u4f7f\u7528\u5e2e\u52a9</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\r\n<!--\r\nTD {\r\n\tfont-size: 9pt;\r\n}\r\n-->\r\n</style>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\">\r\n<table width=\"100%\" border=\"0\" cellpadding=\"10\" cellspacing=\"0\">\r\n  <tr> \r\n    <td align=\"center\"><font color=\"#0000FF\" size=\"5\"><font size=\"4\"><strong><font color=\"#000000\">\u3010<font color=\"#0000FF\">ACME</font>\u3011\r\n              HTML\u5728\u7ebf\u7f16\u8f91\u5668</font></strong></font></font><font color=\"#0000FF\" size=\"5\" face=\"\u9ed1\u4f53\"><font size=\"4\"><br>\r\n      <font color=\"#CC0000\">\u4f7f \u7528 \u5e2e \u52a9</font></font><strong><br>\r\n      </strong></font> <font color=\"#009900\"><strong> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</strong></font></td>\r\n  </tr>\r\n  <tr> \r\n    <td><p align=\"left\">1\u3001\u672c<font color=\"#0000FF\"><font color=\"#000000\">HTML\u5728\u7ebf\u7f16\u8f91\u5668\u5177\u6709\u5f3a\u5927\u7684\u56fe\u6587\u6df7\u6392\u529f\u80fd\uff01\u6587\u5b57\u53ef\u81ea\u7531\u8bbe\u5b9a\u989c\u8272\u3001\u6bb5\u843d\u683c\u5f0f\u3001\u7f29\u8fdb\u91cf\uff0c\u65b0\u589e</font></font>\u6587\u5b57\u7684<font color=\"#0000FF\"><font color=\"#000000\"><font color=\"#FF0000\">\u4e0a</font>\u3001<font color=\"#FF0000\">\u4e0b\u6807</font>\u683c\u5f0f\uff01\u5e76\u53ef\u65b9\u4fbf\u5730<font color=\"#FF0000\">\u5220\u9664\u6587\u5b57\u683c\u5f0f</font>\uff01<br>\r\n");
      out.write("        2\u3001\u53ef</font></font>\u81ea\u52a8\u8bc6\u522b\u5404\u79cd\u7f51\u5740\u548cEmail\u5730\u5740\uff0c<font color=\"#0000FF\"><font color=\"#000000\">\u65b0\u589e</font></font><font color=\"#FF0000\">\u53d6\u6d88\u94fe\u63a5</font>\u548c\u63d2\u5165<font color=\"#FF0000\">\u7279\u6b8a\u6c34\u5e73\u7ebf</font>\u529f\u80fd\uff01<br>\r\n        3\u3001\u672c\u7f16\u8f91\u5668\u652f\u6301\u56db\u79cd\u8d34\u56fe\u529f\u80fd\uff1a\uff08\u65b0\u589e\u53ef\u4ee5\u5728\u6587\u6863\u7684\u4efb\u610f\u4f4d\u7f6e\u63d2\u5165\u56fe\u7247\u53ca\u8868\u683c\u7684\u529f\u80fd\uff09</p>\r\n      <ul>\r\n        <li>\u53ef\u76f4\u63a5\u590d\u5236\u7f51\u4e0a\u7684\u56fe\u7247\uff0c\u7136\u540e\u7c98\u8d34\u5230\u6b64\u7f16\u8f91\u5668\u4e2d\u5373\u53ef\uff0c\u7f16\u8f91\u5668\u4f1a\u81ea\u52a8\u83b7\u5f97\u56fe\u7247\u7684URL\u5730\u5740\u3002\uff08<font color=\"#FF0000\">\u5f3a\u70c8\u63a8\u8350\u4f7f\u7528\u6b64\u529f\u80fd\u63d2\u5165\u56fe\u7247\uff01\uff01\uff01</font>\uff09</li>\r\n        <li>\u4f7f\u7528\u201c\u63d2\u5165\u56fe\u7247URL\u201d\u6309\u94ae\u3002\u53ef\u4ee5\u5728\u63d2\u5165\u56fe\u7247\u65f6\u6307\u5b9a\u56fe\u7247\u7684URL\u5730\u5740\u3001\u56fe\u7247\u5927\u5c0f\u3001\u56fe\u7247css\u6548\u679c\u3001\u5bf9\u9f50\u65b9\u5f0f\u3001\u8fb9\u6846\u7c97\u7ec6\u7b49\u3002\uff08<font color=\"#FF0000\">\u63a8\u8350\u4f7f\u7528\uff01</font>\uff09</li>\r\n        <li>\u4f7f\u7528\u201c\u4e0a\u4f20\u6587\u4ef6\u201d\u529f\u80fd\uff0c\u4e0a\u4f20\u672c\u5730\u56fe\u7247\uff0c\u4e0a\u4f20\u540e\u4f1a\u76f4\u63a5\u663e\u793a\u51fa\u6765\u3002</li>\r\n        <li>\u5728\u7f16\u8f91HTML\u6e90\u4ee3\u7801\u72b6\u6001\u4e0b\uff0c\u624b\u5de5\u8f93\u5165\u56fe\u7247\u4ee3\u7801\u3002\u652f\u6301&lt;IMG&gt;\u548c[IMG][/IMG]\u6807\u7b7e\u3002</li>\r\n      </ul>\r\n      <p align=\"left\">4\u3001\u53ef\u63d2\u5165\u8868\u683c\u3002\u5e76\u53ef\u5728\u63d2\u5165\u8868\u683c\u65f6\u6307\u5b9a\u5404\u9879\u53c2\u6570\u3002\u53ef\u5373\u65f6\u663e\u793a\u51fa\u6548\u679c\u5e76\u8fdb\u884c\u4fee\u6539\u3002<br>\r\n        5\u3001<font color=\"#0000FF\"><font color=\"#000000\">\u65b0\u589e</font></font><font color=\"#FF0000\">\u63d2\u5165\u680f\u76ee\u6846</font>\u548c<font color=\"#FF0000\">\u63d2\u5165\u7f51\u9875</font>\u7684\u529f\u80fd\uff01<br>\r\n        6\u3001\u53ef\u63d2\u5165flash\u591a\u5a92\u4f53\uff0c<font color=\"#0000FF\"><font color=\"#000000\">\u65b0\u589e</font></font><font color=\"#FF0000\">\u89c6\u9891\u6587\u4ef6</font>\u548c<font color=\"#FF0000\">Realplay\u6587\u4ef6</font>\u7684\u63d2\u5165\u529f\u80fd\uff0c\u4f7f\u5176\u80fd\u5728\u7f51\u9875\u4e2d\u5373\u65f6\u64ad\u653e\uff01<br>\r\n        7\u3001\u65e0\u7ec4\u4ef6\u4e0a\u4f20\u6587\u4ef6\u3002\u4e0a\u4f20\u7684\u56fe\u7247\u548cFLASH\u52a8\u753b\u4f1a\u81ea\u52a8\u663e\u793a\u51fa\u6765\uff0c\u5176\u4ed6\u6587\u4ef6\u5219\u4ee5<a href=\"editor_ubbhelp.asp\" target=\"_blank\"><font color=\"#FF0000\">UBB\u4ee3\u7801</font></a>\u663e\u793a\u3002<br>\r\n");
      out.write("        8\u3001\u5982\u679c\u8981\u624b\u52a8\u4e66\u5199\u6e90\u4ee3\u7801\uff0c\u8bf7\u9009\u4e2d\u201c<font color=\"#FF0000\">\u67e5\u770bHTML\u6e90\u4ee3\u7801</font>\u201d\u9009\u9879\u3002<font color=\"#\">\u652f\u6301\u6240\u6709\u7684HTML\u6807\u7b7e\u3002\u652f\u6301\u52a8\u7f51\u8bba\u575b\u7684\u5927\u90e8\u5206UBB\u4ee3\u7801\uff08\u9700\u8981\u5728\u663e\u793a\u6587\u7ae0\u65f6\u8c03\u7528\u52a8\u7f51\u8bba\u575b\u7684UBB\u8f6c\u6362\u51fd\u6570\uff09\u3002</font> \r\n        \u4e66\u5199\u5b8c\u6bd5\u540e\uff0c\u8bf7<font color=\"#FF0000\">\u53d6\u6d88\u9009\u4e2d</font>\u201c\u67e5\u770bHTML\u6e90\u4ee3\u7801\u201d\u9009\u9879\uff0cHTML\u4ee3\u7801\u53ef\u7acb\u5373\u663e\u793a\u5b9e\u9645\u6548\u679c\u3002</p>\r\n      </td>\r\n  </tr>\r\n  <tr> \r\n    <td align=\"right\">\u539f\u521b\uff1a\u4f5a\u540d&nbsp;&nbsp;&nbsp;&nbsp;\u4fee\u6539\uff1ajdoe\u30002004.2.26</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means page evaluation was stopped on purpose, so it is dropped here
      // without clearing output or invoking error handling.
      if (!(t instanceof SkipPageException)){
        // Restores the page-level writer in case out had been reassigned, so the clearing below
        // acts on the page's own buffer.
        out = _jspx_out;
        // Discards buffered output so a partial page does not come before the error response. A
        // zero-size buffer has nothing to clear, and an I/O error while clearing is ignored so
        // that it cannot replace the original throwable.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // With the null error-page URL given above there is no error page to forward to. If the
        // failure came before the page context existed, this step is skipped and the throwable
        // goes no further.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike and returns the page context to the factory. The context
      // may be null if getPageContext itself failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
