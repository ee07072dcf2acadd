/*
 * Serves a pop-up color chooser that sets the background color of the selection in the opener
 * window's htmlFrame. The page holds a hex input with a live swatch and a 216-cell palette built
 * by script; clicking a cell fills the input, and confirming focuses the editor frame, runs
 * execCommand('backcolor') with the input's text and closes the window. Nothing from the request
 * is read, and the per-request page context is released in finally.
 */
package jsp.common.htmlEditor;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

@SuppressWarnings("unchecked")
public final class edit_005fbgcolor_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned as is by getDependants for the container's tracking of files this page depends on.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request; the annotation processor is null when the servlet context
   * holds no such attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Writes the dialog in two buffered chunks; a failure other than SkipPageException clears unsent
   * output before being handled.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Set before the writer is obtained so the Chinese text is encoded as GBK.
      response.setContentType("text/html;charset=GBK");
      // No error page, a session required, an 8192-character buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // colorValue starts at #000000 and takes at most 7 characters, a # plus six hex digits; each
      // change repaints colorView, with the empty catch swallowing errors from values that are not
      // colors.
      out.write("\r\n\n<html>\n\n<head>\n<title>选择背景颜色</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<style type=text/css>\n.normal  { position: absolute; width: 10px; height: 10px; line-height: 1px; font-size: 1px; }\n.over  { position: absolute; width: 100%; height: 100%; line-height: 1px; font-size: 1px; border: 1px solid black; }\n</style>\n<script language=javascript>\nfunction editColor()\n{\n  opener.htmlFrame.focus();\n  opener.htmlFrame.document.execCommand('backcolor','',colorValue.value);\n  window.close();\n}\n</script>\n</head>\n\n<body>\n<table cellpadding=3 cellspacing=0 style=\"margin-top:9px;\" width=224 align=center>\n  <tr>\n    <td width=20><div style=\"width:18px;height:18px;background-color:#000000;border:1px solid #000000;\" id=colorView></div></td>\n    <td><input size=7 id=colorValue value=#000000 onpropertychange=\"try{colorView.style.backgroundColor=this.value}catch(e){;}\" maxlength=7></td>\n    <td align=right><input type=button value=确定 onclick=editColor();><input type=button value=取消 onclick=window.close();></td>\n");
      // Twelve rows of 18 cells, green levels 0–2 in the first six rows and 3–5 in the rest, each
      // channel stepping by 51, so r=1, g=0, b=5 gives rgb(51,0,255); a click copies the
      // upper-cased color into colorValue.
      out.write("  </tr>\n</table>\n<table cellpadding=0 cellspacing=0 style=\"border: 1px solid black;\" align=center onselectstart=\"return false;\">\n<script language=javascript>\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=0; g<3; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=12 height=12 onclick=colorValue.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=3; g<6; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=12 height=12 onclick=colorValue.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n</script>\n</table>\n</body>");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose and is left unreported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops unsent output so an error page is not appended to a partial dialog; an IOException
        // from clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs whether or not the page failed, handing back the context taken for this request.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
