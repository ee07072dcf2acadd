/*
 * Serves a fixed HTML dialog for inserting an image into a rich-text editor: a form for URL, alt
 * text, border, size, spacing, alignment and a style filter, plus an iframe for uploading a local
 * file. _jspInit runs once and fills the two instance fields. Each request then runs _jspService,
 * which sets the content type, takes a PageContext from the shared factory, writes the page in
 * order through its JspWriter and hands the context back in a finally block. No request data is
 * read on the Java side. The page's own script builds the img tag when the user confirms.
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

public final class editor_005finsertpic_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance; it supplies and takes back the PageContext used for each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Private and never assigned, so it stays null and getDependants always returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit; _jspService reads neither field.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Needs getServletConfig, so this only works once the servlet has been initialised.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The processor is looked up as a context attribute keyed by its class name; getAttribute
    // gives null when none is stored.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Empty because nothing opened in _jspInit needs closing.
   */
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
      // Must come before getPageContext so that the writer the context creates uses GBK.
      response.setContentType("text/html;charset=GBK");
      // No error page, a session is required, the buffer holds 8192 chars and autoflush is on; the
      // catch block can still clear the buffer while nothing has been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block still reaches the writer the context gave.
      _jspx_out = out;

      out.write("\r\n\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>插入图片文件</TITLE>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"editor_dialog.css\">\r\n<script language=\"JavaScript\">\r\nfunction OK(){\r\n  var str1=\"\";\r\n  var strurl=document.form1.url.value;\r\n  if (strurl==\"\"||strurl==\"http://\")\r\n  {\r\n  \talert(\"请先输入图片地址，或者上传图片！\");\r\n\tdocument.form1.url.focus();\r\n\treturn false;\r\n  }\r\n  else\r\n  {\r\n    str1=\"<img src='\"+document.form1.url.value+\"' alt='\"+document.form1.alttext.value+\"' \";\r\n    if(document.form1.width.value!=''&&document.form1.width.value!='0') str1=str1+\"width='\"+document.form1.width.value+\"' \";\r\n    if(document.form1.height.value!=''&&document.form1.height.value!='0') str1=str1+\"height='\"+document.form1.height.value+\"' \";\r\n    str1=str1+\"border='\"+document.form1.border.value+\"' align='\"+document.form1.aligntype.value+\"' \";\r\n\tif(document.form1.vspace.value!=''&&document.form1.vspace.value!='0') str1=str1+\"vspace='\"+document.form1.vspace.value+\"' \";\r\n");
      // The onload handler caps the shown width at 740 pixels. The returned value is the tag, then
      // "$$$", then UpFileName. IsDigit passes only key codes 48 to 57, the digits 0 to 9.
      out.write("\tif(document.form1.hspace.value!=''&&document.form1.hspace.value!='0') str1=str1+\"hspace='\"+document.form1.hspace.value+\"' \";\r\n\tif(document.form1.styletype.value!='')\tstr1=str1+\"style='\"+document.form1.styletype.value+\"'\";\r\n    str1=str1+\" onload=\\\"javascript:if(this.width>740)this.width=740\\\">\";\r\n    window.returnValue = str1+\"$$$\"+document.form1.UpFileName.value;\r\n    window.close();\r\n  }\r\n}\r\nfunction IsDigit()\r\n{\r\n  return ((event.keyCode >= 48) && (event.keyCode <= 57));\r\n}\r\n</script>\r\n</head>\r\n<BODY bgColor=menu topmargin=15 leftmargin=15 >\r\n<form name=\"form1\" method=\"post\" action=\"\">\r\n<table width=100% border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"2\">\r\n  <tr><td>\r\n<FIELDSET align=left>\r\n<LEGEND align=left>输入图片参数</LEGEND>\r\n<table border=\"0\" align=center cellpadding=\"0\" cellspacing=\"3\">\r\n<tr>\r\n  <td colspan=\"2\">图片地址：\r\n    <input name=\"url\" id=\"url\" value='http://' size=38 maxlength=\"200\">\r\n");
      // Opens an 800x600 window that lists files already uploaded, with DialogType=pic.
      out.write("\r\n    <input type=\"button\" name=\"Submit\" value=\"...\" title=\"从已上传文件中选择\" onClick=\"javascript:window.open('editor_SelectUpFile.asp?DialogType=pic', 'selupfile', 'width=800, height=600, toolbar=no, menubar=no, scrollbars=yes, resizable=no, location=no, status=yes');\">\r\n");
      // Border starts at "0" and takes at most two digits, so it is always present in the built
      // tag.
      out.write("\r\n</td>\r\n  </tr><tr>\r\n          <td> 说明文字：\r\n            <input name=\"alttext\" id=alttext size=20 maxlength=\"100\">\r\n            </td>\r\n          <td>图片边框：\r\n            <input name=\"border\" id=border ONKEYPRESS=\"event.returnValue=IsDigit();\"  value=\"0\" size=5 maxlength=\"2\">\r\n            像素          </td>\r\n  </tr><tr><td>\r\n\t\t特殊效果：\r\n\t\t<select name=\"styletype\" id=styletype>\r\n              <option selected>不应用</option>\r\n              <option value=\"filter:Alpha(Opacity=50)\">半透明效果</option>\r\n              <option value=\"filter:Alpha(Opacity=0, FinishOpacity=100, Style=1, StartX=0, StartY=0, FinishX=100, FinishY=140)\">线型透明效果</option>\r\n              <option value=\"filter:Alpha(Opacity=10, FinishOpacity=100, Style=2, StartX=30, StartY=30, FinishX=200, FinishY=200)\">放射透明效果</option>\r\n              <option value=\"filter:blur(add=1,direction=14,strength=15)\">模糊效果</option>\r\n              <option value=\"filter:blur(add=true,direction=45,strength=30)\">风动模糊效果</option>\r\n              <option value=\"filter:Wave(Add=0, Freq=60, LightStrength=1, Phase=0, Strength=3)\">正弦波纹效果</option>\r\n");
      out.write("              <option value=\"filter:gray\">黑白照片效果</option>\r\n              <option value=\"filter:Chroma(Color=#FFFFFF)\">白色为透明</option>\r\n              <option value=\"filter:DropShadow(Color=#999999, OffX=7, OffY=4, Positive=1)\">投射阴影效果</option>\r\n              <option value=\"filter:Shadow(Color=#999999, Direction=45)\">阴影效果</option>\r\n              <option value=\"filter:Glow(Color=#ff9900, Strength=5)\">发光效果</option>\r\n              <option value=\"filter:flipv\">垂直翻转显示</option>\r\n              <option value=\"filter:fliph\">左右翻转显示</option>\r\n              <option value=\"filter:grays\">降低彩色度</option>\r\n              <option value=\"filter:xray\">X光照片效果</option>\r\n              <option value=\"filter:invert\">底片效果</option>\r\n            </select>\r\n</td>\r\n              <td>图片位置：\r\n                <select name=\"aligntype\" id=aligntype>\r\n                  <option selected>默认位置\r\n                  <option value=\"left\">居左\r\n                  <option value=\"right\" >居右\r\n                  <option value=\"top\">顶部\r\n                  <option value=\"middle\">中部\r\n");
      // Width and height have no default and are left out unless typed. Vspace and hspace start at
      // "0", so they are also left out by default.
      out.write("                  <option value=\"bottom\">底部\r\n                  <option value=\"absmiddle\">绝对居中\r\n                  <option value=\"absbottom\">绝对底部\r\n                  <option value=\"baseline\">基线\r\n                  <option value=\"texttop\">文本顶部\r\n              </select></td>\r\n            </tr>\r\n  <tr>\r\n    <td>图片宽度：\r\n      <input name=\"width\" id=width2  ONKEYPRESS=\"event.returnValue=IsDigit();\" size=4 maxlength=\"4\">\r\n      像素</td>\r\n    <td>图片高度：\r\n      <input name=\"height\" id=\"height3\" onKeyPress=\"event.returnValue=IsDigit();\" size=4 maxlength=\"4\">\r\n像素</td>\r\n  </tr><tr>\r\n            <td>上下间距： \r\n              <input name=\"vspace\" id=vspace  ONKEYPRESS=\"event.returnValue=IsDigit();\" value=\"0\" size=4 maxlength=\"2\">\r\n            像素</td>\r\n            <td>左右间距：\r\n            <input name=\"hspace\" id=hspace onKeyPress=\"event.returnValue=IsDigit();\"  value=\"0\" size=4 maxlength=\"2\">\r\n            像素</td>\r\n      </tr></table>\r\n</fieldset>\r\n</td><td width=80 align=\"center\"><input name=\"cmdOK\" type=\"button\" id=\"cmdOK\" value=\"  确定  \" onClick=\"OK();\">\r\n");
      // The upload iframe loads upload_dialog.jsp with DialogType=pic. The hidden UpFileName
      // starts as "None" and is appended after "$$$" by OK().
      out.write("  <br>\r\n  <br>\r\n<input name=\"cmdCancel\" type=button id=\"cmdCancel\" onclick=\"window.close();\" value='  取消  '></td></tr>\r\n  <tr>\r\n    <td>\r\n<FIELDSET align=left>\r\n<LEGEND align=left>上传本地图片</LEGEND>\r\n<iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"upload_dialog.jsp?DialogType=pic\" frameborder=0 scrolling=no width=\"350\" height=\"25\"></iframe>\r\n</fieldset>\r\n\t</td>\r\n    <td align=\"center\"><input name=\"UpFileName\" type=\"hidden\" id=\"UpFileName\" value=\"None\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // A SkipPageException means the page stopped on purpose, so it is not treated as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing the unflushed buffer drops the half-written HTML before the error is rendered.
        // An IOException from clearing is ignored so it does not replace the original throwable.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // If getPageContext itself threw, there is no context, and the throwable goes no further.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, so each context taken from the factory is handed back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
