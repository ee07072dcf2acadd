/*
 * Serves a pop-up dialog for an HTML editor that inserts a table into the opener window's
 * htmlFrame; the response is fixed HTML with inline script, and nothing from the request is read.
 * The dialog's createTab script checks the row and column counts, builds a table tag from
 * whichever size, color, border, spacing, background and alignment fields are filled, pastes it
 * over the editor's selection and closes the window. A 216-cell color palette, written by script
 * when the page loads, fills whichever input the latest colorShow button stored in getColor. Each
 * request gets its own page context, which the finally block releases.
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
public final class create_005ftable_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance of this page; it hands out the per-request PageContext and takes it
   * back afterwards.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned as is by getDependants, which the container uses to learn which other files this page
   * depends on.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Called once before the first request; the cast yields null when the servlet context holds no
   * annotation processor attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Writes the dialog in four buffered chunks; any throwable other than SkipPageException clears
   * unsent output and goes to the page's exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Holds the page's base writer so the error path can still clear its buffer even if out has
    // been reassigned.
    JspWriter _jspx_out = null;


    try {
      // The charset has to be set before the writer is obtained for the GBK encoding to apply to
      // the Chinese text written below.
      response.setContentType("text/html;charset=GBK");
      // No error page, a session required, an 8192-character buffer and auto-flush; the buffer is
      // what lets the error path discard output that has not been sent yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // createTab rejects any count containing a character outside 1–9, then appends an attribute
      // only for each field that has a value, so blank optional fields leave the browser's
      // defaults in place.
      out.write("\r\n\n<html>\n\n<head>\n<title>插入表格</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<style type=text/css>\n.normal  { position: absolute; width: 10px; height: 10px; line-height: 1px; font-size: 1px; }\n.over  { position: absolute; width: 100%; height: 100%; line-height: 1px; font-size: 1px; border: 1px solid black; }\n</style>\n<script language=javascript>\nvar getColor;  //得到色值的input的id\n\nfunction createTab()\n{\n  if(/[^1-9]/.test(col.value))\n  {\n    alert(\"行数填写错误，它应该是一个正整数\");\n    col.focus();\n    return;\n  }\n  if(/[^1-9]/.test(row.value))\n  {\n    alert(\"列数填写错误，它应该是一个正整数\");\n    row.focus();\n    return;\n  }\n  var tab=\"<table\";\n  if(width.value)\n    tab+=\" width=\\\"\"+width.value+\"\\\"\";\n  if(height.value)\n    tab+=\" height=\\\"\"+height.value+\"\\\"\";\n  if(bg.value)\n    tab+=\" bgcolor=\\\"\"+bg.value+\"\\\"\";\n  if(border.value)\n    tab+=\" border=\\\"\"+border.value+\"\\\"\";\n  if(bcolor.value)\n    tab+=\" bordercolor=\\\"\"+bcolor.value+\"\\\"\";\n  if(space.value)\n    tab+=\" cellspacing=\\\"\"+space.value+\"\\\"\";\n");
      // With the default 2 × 2 the loops emit two <tr>, each holding two <td>&nbsp;</td>; the
      // &nbsp; keeps empty cells from collapsing. Align is added only for an entry past the first,
      // which has no value. The editor frame is focused before pasting so the selection belongs to
      // it. If pasting over the selection throws, the selection is deleted and the paste is
      // retried. colorShow cancels bubbling so the body's click handler does not hide the palette
      // it has just opened.
      out.write("  if(pad.value)\n    tab+=\" cellpadding=\\\"\"+pad.value+\"\\\"\";\n  if(bgimg.value)\n    tab+=\" background=\\\"\"+bgimg.value+\"\\\"\";\n  if(align.selectedIndex)\n    tab+=\" align=\\\"\"+align.options[align.selectedIndex].value+\"\\\"\";\n  tab+=\">\"\n  for(var i=0; i<eval(col.value); i++)\n  {\n    tab+=\"<tr>\";\n    for(var j=0; j<eval(row.value); j++)\n      tab+=\"<td>&nbsp;</td>\";\n    tab+=\"</tr>\";\n  }\n  tab+=\"</table>\";\n  opener.htmlFrame.focus();\n  try{\n    opener.htmlFrame.document.selection.createRange().pasteHTML(tab);}\n  catch(e){\n    opener.htmlFrame.document.execCommand(\"delete\");\n    opener.htmlFrame.document.selection.createRange().pasteHTML(tab);}\n  window.close();\n}\nfunction colorShow(top,left)  //显示色板\n{\n  event.cancelBubble=true;\n  colorTab.style.display='block';\n  colorTab.style.pixelLeft=left;\n  colorTab.style.pixelTop=top;\n}\n</script>\n</head>\n\n<body onclick=\"colorTab.style.display='none'\">\n  <table width=100% id=imgTab style=\"margin-top:9px;\">\n  <tr>\n    <td align=right width=75>单元格数</td>\n    <td><input size=3 id=col value=2>&#215;<input size=3 id=row value=2>（行数&#215;列数）</td>\n");
      // The inputs' ids are read as globals by createTab; bg and bcolor also recolor the ■ after
      // them on every change, and the empty catch swallows the error from a value that is not a
      // color.
      out.write("  </tr>\n  <tr>\n    <td align=right width=75>尺寸</td>\n    <td><input size=3 id=width>&#215;<input size=3 id=height>（宽度&#215;高度，可不填）</td>\n  </tr>\n  <tr>\n\t  <td align=right>对齐方式</td>\n\t  <td>\n      <select id=align>\n        <option>默认</option>\n        <option value=left>左对齐</option>\n        <option value=center>水平居中</option>\n        <option value=right>右对齐</option>\n      </select>\n    </td>\n\t</tr>\n  <tr>\n    <td align=right width=75>背景色</td>\n    <td>\n      <input id=bg size=7 onpropertychange=\"try{this.nextSibling.style.color=this.value;}catch(e){;}\"><span style=\"font-size:20px;\">■<span>\n      <input type=button value=选择.. onclick=\"colorShow(105,102);getColor=bg\">（可不填）\n    </td>\n  </tr>\n  <tr>\n    <td align=right>背景图片</td>\n    <td><input id=bgimg>（可不填）</td>\n  </tr>\n  <tr>\n    <td align=right width=75>边框粗细</td>\n    <td><input id=border value=1>（可不填）</td>\n  </tr>\n  <tr>\n    <td align=right width=75>边框色</td>\n    <td>\n      <input id=bcolor size=7 onpropertychange=\"try{this.nextSibling.style.color=this.value;}catch(e){;}\"><span style=\"font-size:20px;\">■<span>\n");
      // Each channel steps by 51 across six levels, 0 to 255, so r=2, g=4, b=5 gives
      // rgb(102,204,255); clicking a cell copies its color, upper-cased, into the input held in
      // getColor. This first block covers green levels 0–2.
      out.write("      <input type=button value=选择.. onclick=\"colorShow(180,102);getColor=bcolor\">（可不填）\n    </td>\n  </tr>\n\t<tr>\n\t  <td align=right>单元格边距</td>\n\t  <td><input id=space>（可不填）</td>\n\t</tr>\n\t<tr>\n\t  <td align=right>单元格间距</td>\n\t  <td><input id=pad>（可不填）</td>\n\t</tr>\n\t<tr>\n\t  <td>&nbsp;</td>\n\t  <td>\n\t    <input type=button value=确定 onclick=\"createTab()\">\n\t\t<input type=button value=取消 onclick=\"window.close();\">\n      </td>\n\t</tr>\n  </table>\n<table cellpadding=0 cellspacing=0 style=\"border: 1px solid black;display:none;position:absolute\" align=center onselectstart=\"return false;\" id=colorTab>\n<script language=javascript>\n  for(var r=0; r<6; r++)\n  {\n    document.writeln(\"<tr>\");\n    for(var g=0; g<3; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=6 height=6 onclick=getColor.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n  for(var r=0; r<6; r++)\n");
      // The second block repeats the six red rows for green levels 3–5, so the palette is 12 rows
      // of 18 cells holding all 6×6×6 = 216 combinations once.
      out.write("  {\n    document.writeln(\"<tr>\");\n    for(var g=3; g<6; g++)\n      for(var b=0; b<6; b++)\n        document.writeln(\"<td bgcolor='rgb(\"+(r*51)+\",\"+(g*51)+\",\"+(b*51)+\")' width=6 height=6 onclick=getColor.value=this.bgColor.toUpperCase();><div class=normal onmouseover=this.className='over' onmouseout=this.className='normal'>&nbsp;</div></td>\");\n    document.writeln(\"</tr>\");\n  }\n</script>\n</table>\n</body>\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is not reported as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards buffered output so an error page does not follow half a dialog; skipped when
        // the writer is unbuffered, and an IOException from clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // pageContext is null only when getPageContext itself failed; otherwise the throwable is
        // passed to the page's exception handling.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs after success and failure alike, so the context and its writer are handed back on
      // every request.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
