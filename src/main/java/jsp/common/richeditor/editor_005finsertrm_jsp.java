/*
 * Serves a fixed HTML dialog for embedding a streaming-media clip into a rich-text editor. It has
 * URL, width and height fields, a button that lists files already uploaded, and an upload iframe.
 * The request flow matches the image dialog: set the content type, get a PageContext, write the
 * page, then release the context in finally. The page's script turns the form into two object tags
 * that share one console name, one for the picture and one for the controls.
 */
package jsp.common.richeditor;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class editor_005finsertrm_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Private and never assigned, so getDependants always returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request; neither field set here is used while serving.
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
      // Set before the context opens its writer so the GBK charset applies to the output.
      response.setContentType("text/html;charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n\r\n<HTML><HEAD><TITLE>插入RealPlay文件</TITLE>\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"editor_dialog.css\">\r\n<script language=\"JavaScript\">\r\nfunction OK(){\r\n  var str1=\"\";\r\n  var strurl=document.form1.url.value;\r\n  if (strurl==\"\"||strurl==\"http://\")\r\n  {\r\n  \talert(\"请先输入RealPlay文件地址，或者上传RealPlay文件！\");\r\n\tdocument.form1.url.focus();\r\n\treturn false;\r\n  }\r\n  else\r\n  {\r\n    str1=\"<object classid='clsid:CFCDAA03-8BE4-11cf-B84B-0020AFBBCCFA' width=\"+document.form1.width.value+\" height=\"+document.form1.height.value+\"><param name='CONTROLS' value='ImageWindow'><param name='CONSOLE' value='Clip1'><param name='AUTOSTART' value='-1'><param name=src value=\"+document.form1.url.value+\"></object><br><object classid='clsid:CFCDAA03-8BE4-11cf-B84B-0020AFBBCCFA'  width=\"+document.form1.width.value+\" height=60><param name='CONTROLS' value='ControlPanel,StatusBar'><param name='CONSOLE' value='Clip1'></object>\"\r\n");
      // The result is the object markup, then "$$$", then the hidden upload name, which defaults
      // to "None".
      out.write("    window.returnValue = str1+\"$$$\"+document.form1.UpFileName.value;\r\n    window.close();\r\n  }\r\n}\r\nfunction IsDigit()\r\n{\r\n  return ((event.keyCode >= 48) && (event.keyCode <= 57));\r\n}\r\n</script>\r\n</head>\r\n<BODY bgColor=menu topmargin=15 leftmargin=15 >\r\n<form name=\"form1\" method=\"post\" action=\"\">\r\n<table width=100% border=\"0\" cellpadding=\"0\" cellspacing=\"2\">\r\n  <tr><td>\r\n<FIELDSET align=left>\r\n<LEGEND align=left>RealPlay文件参数</LEGEND>\r\n<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"3\">\r\n<TR><TD >地址：<INPUT name=\"url\" id=url  value=\"http://\" size=40>\r\n");
      // Lists uploaded files for this dialog type, rm, in an 800x600 window.
      out.write("\r\n    <input type=\"button\" name=\"Submit\" value=\"...\" title=\"从已上传文件中选择\" onClick=\"javascript:window.open('editor_SelectUpFile.jsp?DialogType=rm', 'selupfile', 'width=800, height=600, toolbar=no, menubar=no, scrollbars=yes, resizable=no, location=no, status=yes');\">\r\n");
      // Width defaults to 500 and height to 300, each at most four digits. IsDigit keeps the input
      // numeric, so the default tag is 500 by 300.
      out.write("\r\n\t</td></TR>\r\n<TR><TD >宽度：<INPUT name=\"width\" id=width ONKEYPRESS=\"event.returnValue=IsDigit();\" value=500 size=7 maxlength=\"4\" > \r\n&nbsp;&nbsp;高度：<INPUT name=\"height\" id=height ONKEYPRESS=\"event.returnValue=IsDigit();\" value=300 size=7 maxlength=\"4\"></TD></TR>\r\n<TR><TD align=center>支持格式为：rm、ra、ram</TD></TR>\r\n</TABLE></fieldset></td><td width=80 align=\"center\"><input name=\"cmdOK\" type=\"button\" id=\"cmdOK\" value=\"  确定  \" onClick=\"OK();\">\r\n  <br>\r\n  <br>  <input name=\"cmdCancel\" type=button id=\"cmdCancel\" onclick=\"window.close();\" value='  取消  '></td></tr>\r\n  <tr>\r\n    <td>\r\n<FIELDSET align=left>\r\n<LEGEND align=left>上传本地RealPlay文件</LEGEND>\r\n<iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"upload_dialog.jsp?DialogType=rm\" frameborder=0 scrolling=no width=\"350\" height=\"25\"></iframe>\r\n</fieldset>\r\n\t</td>\r\n    <td width=80 align=\"center\" valign=\"top\"><input name=\"UpFileName\" type=\"hidden\" id=\"UpFileName\" value=\"None\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A deliberate stop through SkipPageException skips error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops any buffered partial page before the error is shown; a failure while clearing is
        // ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the context to the factory, even after an exception.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
