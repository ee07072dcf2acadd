/*
 * Serves a fixed dialog page for inserting a Flash movie into the editor, reading nothing from the
 * request. The server side only takes a page context, writes static markup and releases the
 * context. The real work happens in the browser: OK() checks the address field and builds
 * object/embed markup from the address, width and height fields. It then returns that markup
 * through window.returnValue, joined by "$$$" with the hidden UpFileName value. The dialog also
 * opens an upload iframe and a file picker window, each given DialogType=flash.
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
 * _jspInit runs once, _jspService once per request, and _jspDestroy has nothing to clean up.
 */
public final class editor_005finsertflash_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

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
      // GBK governs how the escaped dialog text is encoded, so it is set before anything is
      // written.
      response.setContentType("text/html;charset=GBK");
      // No error page, session required, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>\u63d2\u5165FLASH\u6587\u4ef6</TITLE>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"editor_dialog.css\">\r\n<script language=\"JavaScript\">\r\nfunction OK(){\r\n  var str1=\"\";\r\n  var strurl=document.form1.url.value;\r\n  if (strurl==\"\"||strurl==\"http://\")\r\n  {\r\n  \talert(\"\u8bf7\u5148\u8f93\u5165FLASH\u6587\u4ef6\u5730\u5740\uff0c\u6216\u8005\u4e0a\u4f20FLASH\u6587\u4ef6\uff01\");\r\n\tdocument.form1.url.focus();\r\n\treturn false;\r\n  }\r\n  else\r\n  {\r\n    str1=\"<object classid='clsid:D27CDB6E-AE6D-11cf-96B8-444553540000'  codebase='http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=5,0,0,0' width=\"+document.form1.width.value+\" height=\"+document.form1.height.value+\"><param name=movie value=\"+document.form1.url.value+\"><param name=quality value=high><embed src=\"+document.form1.url.value+\" pluginspage='http://www.macromedia.com/shockwave/download/index.cgi?P1_Prod_Version=ShockwaveFlash' type='application/x-shockwave-flash' width=\"+document.form1.width.value+\" height=\"+document.form1.height.value+\"></embed></object>\"\r\n");
      // UpFileName starts as "None", so unless something changes that field, a valid OK yields the
      // markup followed by "$$$None". IsDigit accepts key codes 48 to 57, the digits 0 to 9.
      // Combined with maxlength 4 on the size fields, this keeps typed sizes within 0 to 9999.
      out.write("    \r\n    window.returnValue = str1+\"$$$\"+document.form1.UpFileName.value;\r\n    window.close();\r\n  }\r\n}\r\nfunction IsDigit()\r\n{\r\n  return ((event.keyCode >= 48) && (event.keyCode <= 57));\r\n}\r\n</script>\r\n</head>\r\n<BODY bgColor=menu topmargin=15 leftmargin=15 >\r\n<form name=\"form1\" method=\"post\" action=\"\">\r\n<table width=100% border=\"0\" cellpadding=\"0\" cellspacing=\"2\">\r\n  <tr><td>\r\n<FIELDSET align=left>\r\n<LEGEND align=left>FLASH\u52a8\u753b\u53c2\u6570</LEGEND>\r\n<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"3\" >\r\n<TR><TD height=\"17\" >\u5730\u5740\uff1a<INPUT name=\"url\" id=url value=\"http://\" size=40>\r\n");
      // Opens a separate picker window for already uploaded files, passing DialogType=flash in the
      // query string.
      out.write("\r\n    <input type=\"button\" name=\"Submit\" value=\"...\" title=\"\u4ece\u5df2\u4e0a\u4f20\u6587\u4ef6\u4e2d\u9009\u62e9\" onClick=\"javascript:window.open('editor_SelectUpFile.asp?DialogType=flash', 'selupfile', 'width=800, height=600, toolbar=no, menubar=no, scrollbars=yes, resizable=no, location=no, status=yes');\">\r\n");
      // Width and height default to 500 and 300. Cancel closes the window without setting
      // returnValue, and OK closes it only after a valid address. The iframe loads
      // upload_dialog.jsp with DialogType=flash, and the hidden UpFileName field sits in the same
      // form that OK() reads.
      out.write("\r\n\t</td></TR>\r\n<TR><TD >\u5bbd\u5ea6\uff1a<INPUT name=\"width\" id=width ONKEYPRESS=\"event.returnValue=IsDigit();\" value=500 size=7 maxlength=\"4\"> \r\n&nbsp;&nbsp;\u9ad8\u5ea6\uff1a<INPUT name=\"height\" id=height ONKEYPRESS=\"event.returnValue=IsDigit();\" value=300 size=7 maxlength=\"4\"></TD></TR>\r\n</TABLE></fieldset></td><td width=80 align=\"center\"><input name=\"cmdOK\" type=\"button\" id=\"cmdOK\" value=\"  \u786e\u5b9a  \" onClick=\"OK();\">\r\n  <br>  <br><input name=\"cmdCancel\" type=button id=\"cmdCancel\" onclick=\"window.close();\" value='  \u53d6\u6d88  '></td></tr>\r\n  <tr>\r\n    <td>\r\n<FIELDSET align=left>\r\n<LEGEND align=left>\u4e0a\u4f20\u672c\u5730FLASH\u6587\u4ef6</LEGEND>\r\n<iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"upload_dialog.jsp?DialogType=flash\" frameborder=0 scrolling=no width=\"350\" height=\"25\"></iframe>\r\n</fieldset>\r\n\t</td>\r\n    <td width=80 align=\"center\" valign=\"top\"><input name=\"UpFileName\" type=\"hidden\" id=\"UpFileName\" value=\"None\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A deliberate stop of page evaluation is let through without clearing or error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears unsent output first so the error response is not mixed with a partial dialog. A
        // failure to clear is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Skipped when the failure occurred before a page context was obtained.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, including when it is still null.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
