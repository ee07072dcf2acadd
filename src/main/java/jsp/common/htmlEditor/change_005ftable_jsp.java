/*
 * Serves a popup dialog that edits a table element in the window that opened it, plus a 216-colour
 * palette for choosing colours. Each request writes the same fixed GBK page. In the browser,
 * defaultValue loads opener.ctrlObj's size, alignment, colours, border and cell spacing into the
 * form. colorShow pops up the palette beside a colour field, and changeTab writes every field back
 * before closing. The palette fills whichever input the global getColor last pointed at.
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

public final class change_005ftable_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Null when no attribute is stored under the processor's class name.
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
      // Set before the page context hands out the writer, so output is GBK-encoded.
      response.setContentType("text/html;charset=GBK");
      // The arguments are no error page, session required, an 8192-byte buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\n');
      // defaultValue prefers inline style sizes over the width and height attributes, because
      // pixelWidth and pixelHeight overwrite them when the style is set. changeTab, by contrast,
      // writes the size only to the style.
      out.write("\n<html>\n\n<head>\n<title>修改表格属性</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<style type=text/css>\n.normal  { position: absolute; width: 10px; height: 10px; line-height: 1px; font-size: 1px; }\n.over  { position: absolute; width: 100%; height: 100%; line-height: 1px; font-size: 1px; border: 1px solid black; }\n</style>\n<script language=javascript>\nvar obj=opener.ctrlObj;\nfunction defaultValue()  //得到初始值\n{\n  width.value=obj.width;\n  height.value=obj.height;\n  if(obj.style.width)\n    width.value=obj.style.pixelWidth;\n  if(obj.style.height)\n    height.value=obj.style.pixelHeight;\n  for(var i=0; i<align.options.length; i++)\n    if(align.options[i].value==obj.align)\n      align.options[i].selected=1;\n  bg.value=obj.bgColor;\n  bgimg.value=obj.background;\n  border.value=obj.border;\n  bcolor.value=obj.borderColor;\n  space.value=obj.cellSpacing;\n  pad.value=obj.cellPadding;\n}\nfunction changeTab()  //设置/更改单元格属性\n{\n  obj.style.width=width.value;\n  obj.style.height=height.value;\n");
      // colorShow cancels the click's bubbling, because the body's onclick hides the palette and
      // would undo the show at once; it then places the palette at the given pixel top and left.
      // Each colour box's onpropertychange tints the following square to the typed value, and the
      // try swallows values the browser rejects.
      out.write("  obj.align=align.options[align.selectedIndex].value;\n  obj.bgColor=bg.value;\n  obj.background=bgimg.value;\n  obj.border=border.value;\n  obj.borderColor=bcolor.value;\n  obj.cellSpacing=space.value;\n  obj.cellPadding=pad.value;\n  window.close();\n}\nfunction colorShow(top,left)  //显示色板\n{\n  event.cancelBubble=true;\n  colorTab.style.display='block';\n  colorTab.style.pixelLeft=left;\n  colorTab.style.pixelTop=top;\n}\n</script>\n</head>\n\n<body onload=defaultValue() onclick=\"colorTab.style.display='none'\">\n  <table width=100% id=imgTab style=\"margin-top:9px;\">\n  <tr>\n    <td align=right width=75>尺寸</td>\n    <td><input size=3 id=width>&#215;<input size=3 id=height>（宽度&#215;高度，可不填）</td>\n  </tr>\n  <tr>\n\t  <td align=right>对齐方式</td>\n\t  <td>\n      <select id=align>\n        <option>默认</option>\n        <option value=left>左对齐</option>\n        <option value=center>水平居中</option>\n        <option value=right>右对齐</option>\n      </select>\n    </td>\n\t</tr>\n  <tr>\n    <td align=right width=75>背景色</td>\n    <td>\n      <input id=bg size=7 onpropertychange=\"try{this.nextSibling.style.color=this.value;}catch(e){;}\"><span style=\"font-size:20px;\">■<span>\n");
      // Each select button opens the palette, 81 px down for the background or 156 px for the
      // border, and points getColor at its own input. defaultValue replaces the border field's
      // initial 1 with the table's border.
      out.write("      <input type=button value=选择.. onclick=\"colorShow(81,102);getColor=bg\">（可不填）\n    </td>\n  </tr>\n  <tr>\n    <td align=right>背景图片</td>\n    <td><input id=bgimg>（可不填）</td>\n  </tr>\n  <tr>\n    <td align=right width=75>边框粗细</td>\n    <td><input id=border value=1>（可不填）</td>\n  </tr>\n  <tr>\n    <td align=right width=75>边框色</td>\n    <td>\n      <input id=bcolor size=7 onpropertychange=\"try{this.nextSibling.style.color=this.value;}catch(e){;}\"><span style=\"font-size:20px;\">■<span>\n      <input type=button value=选择.. onclick=\"colorShow(156,102);getColor=bcolor\">（可不填）\n    </td>\n  </tr>\n\t<tr>\n\t  <td align=right>单元格边距</td>\n\t  <td><input id=space>（可不填）</td>\n\t</tr>\n\t<tr>\n\t  <td align=right>单元格间距</td>\n\t  <td><input id=pad>（可不填）</td>\n\t</tr>\n\t<tr>\n\t  <td>&nbsp;</td>\n\t  <td>\n\t    <input type=button value=确定 onclick=\"changeTab()\">\n\t\t<input type=button value=取消 onclick=\"window.close();\">\n      </td>\n\t</tr>\n  </table>\n\n<table cellpadding=0 cellspacing=0 style=\"border: 1px solid black;display:none;position:absolute\" align=center onselectstart=\"return false;\" id=colorTab>\n");
      // Builds the palette in two passes of six red rows: the first covers green steps 0 to 2 and
      // the second 3 to 5, each row holding 3 green by 6 blue cells. That gives 12 rows of 18, or
      // all 216 mixes of 0, 51 … 255; for example r=5, g=5, b=0 gives rgb(255,255,0). Clicking a
      // cell writes its bgColor, upper-cased, into getColor.
      out.write("<script language=javascript>\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=0; g<3; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=6 height=6 onclick=getColor.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=3; g<6; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=6 height=6 onclick=getColor.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n</script>\n</table>\n\n</body>");
    } catch (Throwable t) {
      // SkipPageException only ends rendering, so it is not handled as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops buffered output before error handling; a clearing failure is ignored so the
        // original throwable is still passed on.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // With no error page set, the throwable goes on to the container.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the context on every path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
