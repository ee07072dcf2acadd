/*
 * Serves a full-screen HTML editing page as a JSP servlet: _jspInit looks up container helpers
 * once, and each request runs _jspService, which binds a page context, writes one fixed block of
 * markup and script, and releases the context. The emitted script copies the opener window's
 * content in on load and writes it back before unload, so it relies on an opener that exposes
 * htmlFrame, codeArea and nowMode.
 */
package jsp.common.htmlEditor;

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

public final class fullscreen_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request; the annotation processor is read from a servlet context
   * attribute keyed by its class name, so it is null if that attribute is absent.
   */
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
      // Set before getPageContext so the writer it hands out uses the GBK charset.
      response.setContentType("text/html;charset=GBK");
      // Arguments: no error page, session on, an 8192-byte buffer and auto-flush, so output is
      // sent whenever the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The script tries an ActiveX Maximize command and falls back to resizing to the available
      // screen area; getValue takes the opener's raw textarea when opener.nowMode is set and its
      // rendered htmlFrame body otherwise, and setValue picks the direction back by this window's
      // own nowMode.
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n<title>全屏编缉</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=javascript>\r\ntry{\r\n  document.writeln(\"<object id=max type='application/x-oleobject' classid='clsid:adb880a6-d8ff-11cf-9377-00aa003b7a11'>\");\r\n  document.writeln(\"<param name='Command' value='Maximize'></object>\");\r\n  max.Click();}\r\ncatch(e){\r\n  window.resizeTo(screen.availWidth,screen.availHeight);}\r\nfunction getValue()  //将原窗口的值传入\r\n{\r\n  if(opener.nowMode)\r\n  {\r\n    htmlFrame.document.body.innerHTML=opener.document.getElementById(\"codeArea\").value;\r\n    document.getElementById(\"codeArea\").value=opener.document.getElementById(\"codeArea\").value;\r\n  }\r\n  else\r\n  {\r\n    htmlFrame.document.body.innerHTML=opener.htmlFrame.document.body.innerHTML;\r\n    document.getElementById(\"codeArea\").value=opener.htmlFrame.document.body.innerHTML;\r\n  }\r\n}\r\nfunction setValue()  //将值传会原窗口\r\n{\r\n  if(nowMode)\r\n  {\r\n    opener.htmlFrame.document.body.innerHTML=document.getElementById(\"codeArea\").value;\r\n    opener.document.getElementById(\"codeArea\").value=document.getElementById(\"codeArea\").value;\r\n");
      // Any resize closes this window and has the opener reopen fullscreen.html; the editor gets
      // the body height minus 78, so an 800-pixel body gives 722.
      out.write("    window.close();\r\n  }\r\n  else\r\n  {\r\n    opener.htmlFrame.document.body.innerHTML=htmlFrame.document.body.innerHTML;\r\n    opener.document.getElementById(\"codeArea\").value=htmlFrame.document.body.innerHTML;\r\n    window.close();\r\n  }\r\n}\r\nfunction noResize()\r\n{\r\n  window.close();\r\n  opener.fs=opener.open(opener.filePath+\"fullscreen.html\",'_blank',\"top=0,left=0,status=1\");\r\n}\r\nwindow.status=\"换行请按“Shift+Enter”，双击图片、链接、表格等可修改其属性。\";\r\nwindow.name=\"DynawebGUI_FS\";\r\nwindow.onload=getValue;\r\nwindow.onbeforeunload=setValue;\r\nwindow.onresize=noResize;\r\n</script>\r\n</head>\r\n\r\n<body style=\"margin:0px;border-width:0px;\">\r\n<script src=\"editor.js\"></script>\r\n<script language=javascript>\r\n  editor_generate(document.body.clientWidth,document.body.clientHeight-78,1);\r\n</script>\r\n<script src=change.js></script>\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is not reported; other failures
      // drop unsent buffered output and go to the container.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, even when getPageContext failed and the context is still null.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
