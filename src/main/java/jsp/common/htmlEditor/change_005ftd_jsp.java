/*
 * Serves a popup page that edits the size, alignment, background color and background image of a
 * table cell held by the window that opened it. The Java side sets the GBK content type, obtains a
 * page context, streams fixed markup in four writes and releases the context. No request data
 * reaches the output. In the browser, defaultValue copies the cell's current attributes from
 * opener.ctrlObj into the form on load, and changeTd writes them back and closes the window. A
 * script-built palette fills the background color field.
 */
package jsp.common.htmlEditor;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class change_005ftd_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * Static, so every instance shares one factory; it hands out the page context in _jspService and
   * takes it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
  
  /**
   * Returned by getDependants; it is private and no line in this class assigns it, so it holds
   * null.
   */
  private static java.util.List _jspx_dependants;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;
  
  public Object getDependants()
  {
    return _jspx_dependants;
  }
  
  /**
   * Runs once before any request, looking up the expression factory from the application context
   * and the annotation processor from a context attribute keyed by its class name.
   */
  public void _jspInit()
  {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = ((org.apache.AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName()));
  }
  
  public void _jspDestroy() {}
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    Object page = this;
    
    javax.servlet.jsp.JspWriter out = null;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try
    {
      // Must precede getPageContext so that the writer obtained from the context encodes as GBK;
      // once a writer exists, a later charset change no longer applies to it.
      response.setContentType("text/html;charset=GBK");
      
      // Arguments: no error page, a session is joined, an 8192-byte buffer, and autoflush; output
      // beyond 8192 chars is flushed and commits the response, so a later clearBuffer can discard
      // only the unflushed rest.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept outside the try so the catch block can still reach the writer.
      _jspx_out = out;
      
      // defaultValue selects the option whose value equals the cell's align or vAlign, so a value
      // matching no option leaves the first option selected.
      out.write("\r\n\n<html>\n\n<head>\n<title>设置/修改单元格属性</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<style type=text/css>\n.normal  { position: absolute; width: 10px; height: 10px; line-height: 1px; font-size: 1px; }\n.over  { position: absolute; width: 100%; height: 100%; line-height: 1px; font-size: 1px; border: 1px solid black; }\n</style>\n<script language=javascript>\nvar obj=opener.ctrlObj;\nfunction defaultValue()  //得到初始值\n{\n  width.value=obj.width;\n  height.value=obj.height;\n  for(var i=0; i<xalign.options.length; i++)\n    if(xalign.options[i].value==obj.align)\n      xalign.options[i].selected=1;\n  for(var i=0; i<yalign.options.length; i++)\n    if(yalign.options[i].value==obj.vAlign)\n      yalign.options[i].selected=1;\n  bg.value=obj.bgColor;\n  bgimg.value=obj.background;\n}\nfunction changeTd()  //设置/更改单元格属性\n{\n  obj.width=width.value;\n  obj.height=height.value;\n  obj.align=xalign.options[xalign.selectedIndex].value;\n  obj.vAlign=yalign.options[yalign.selectedIndex].value;\n");
      // colorShow cancels bubbling so the body's onclick, which hides the palette, does not undo
      // the same click that showed it.
      out.write("  obj.bgColor=bg.value;\n  obj.background=bgimg.value;\n  window.close();\n}\nfunction colorShow(top,left)  //显示色板\n{\n  event.cancelBubble=true;\n  colorTab.style.display='block';\n  colorTab.style.pixelLeft=left;\n  colorTab.style.pixelTop=top;\n}\n</script>\n</head>\n\n<body onload=defaultValue() onclick=\"colorTab.style.display='none'\">\n  <table width=100% id=imgTab style=\"margin-top:9px;\">\n  <tr>\n    <td align=right width=80>尺寸</td>\n    <td><input size=3 id=width>&#215;<input size=3 id=height>（宽度&#215;高度，可不填）</td>\n  </tr>\n  \n\t<tr>\n\t  <td align=right>水平对齐方式</td>\n\t  <td>\n      <select id=xalign>\n        <option>默认</option>\n        <option value=left>左对齐</option>\n        <option value=center>水平居中</option>\n        <option value=right>右对齐</option>\n      </select>\n    </td>\n\t</tr>\n\t<tr>\n\t  <td align=right>垂直对齐方式</td>\n\t  <td>\n      <select id=yalign>\n        <option>默认</option>\n        <option value=top>上对齐</option>\n        <option value=middle>垂直居中</option>\n        <option value=bottom>下对齐</option>\n      </select>\n    </td>\n\t</tr>\n");
      // Each channel steps by 51, so indexes 0 to 5 give 0, 51, ... 255. This first block covers
      // green 0 to 2: 6 rows of 3×6 = 18 cells. A clicked cell copies its color into whatever
      // field getColor names, here bg.
      out.write("  <tr>\n    <td align=right width=75>背景色</td>\n    <td>\n      <input id=bg size=7 onpropertychange=\"try{this.nextSibling.style.color=this.value;}catch(e){;}\"><span style=\"font-size:20px;\">■<span>\n      <input type=button value=选择.. onclick=\"colorShow(87,107);getColor=bg\">（可不填）\n    </td>\n  </tr>\n  <tr>\n    <td align=right>背景图片</td>\n    <td><input id=bgimg>（可不填）</td>\n  </tr>\n  <tr>\n\t<tr>\n\t  <td>&nbsp;</td>\n\t  <td>\n\t    <input type=button value=确定 onclick=\"changeTd()\">\n\t\t<input type=button value=取消 onclick=\"window.close();\">\n      </td>\n\t</tr>\n  </table>\n\n<table cellpadding=0 cellspacing=0 style=\"border: 1px solid black;display:none;position:absolute\" align=center onselectstart=\"return false;\" id=colorTab>\n<script language=javascript>\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=0; g<3; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=6 height=6 onclick=getColor.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n");
      // Green 3 to 5 adds 6 more rows, so the two blocks together give all 6×6×6 = 216 colors.
      out.write("    document.writeln(\"</tr>\");\n  }\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=3; g<6; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=6 height=6 onclick=getColor.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n</script>\n</table>\n\n</body>");
    }
    catch (Throwable t)
    {
      // SkipPageException ends the page on purpose and is passed over without an error page.
      if (!(t instanceof SkipPageException))
      {
        out = _jspx_out;
        // A buffer size of 0 means unbuffered output, so there is nothing to clear.
        if ((out != null) && (out.getBufferSize() != 0)) {
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        }
        // Null when getPageContext itself threw; the throwable is then dropped.
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally
    {
      // Runs on every path, including the error path, so each context obtained is returned to the
      // factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
