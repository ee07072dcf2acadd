/*
 * Serves a popup dialog that edits a link element in the window that opened it. Each request
 * writes the same fixed GBK page. In the browser, defaultValue loads opener.ctrlObj's text, href,
 * target and title into the form, and changeLink validates them and writes them back before
 * closing. _jspService takes a page context, writes the page and releases the context whether or
 * not writing fails.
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

public final class change_005flink_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Null when the servlet context holds no attribute under this class name.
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
      // Must precede getPageContext, which supplies the writer, so that output is GBK-encoded.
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
      // changeLink stops at the first empty required field, checking the text before the URL, and
      // alerts and focuses that field without changing the link. Only when both are filled does it
      // set href, replace the link's content with the text field and copy target and title, so
      // empty optional fields clear those attributes.
      out.write("\r\n\n<html>\n\n<head>\n<title>修改链接属性</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<script language=javascript>\nvar obj=opener.ctrlObj;\nfunction defaultValue()  //得到初始值\n{\n  word.value=obj.innerText;\n  url.value=obj.href;\n  target.value=obj.target;\n  note.value=obj.title;\n}\nfunction changeLink()  //更改链接属性\n{\n  if(!word.value)\n  {\n    alert(\"链接文字不能为空！\")\n    word.focus();\n    return;\n  }\n  if(!url.value)\n  {\n    alert(\"链接地址不能为空！\")\n    url.focus();\n    return;\n  }\n  obj.href=url.value;\n  obj.innerHTML=word.value;\n  obj.target=target.value;\n  obj.title=note.value;\n  window.close();\n}\n</script>\n</head>\n\n<body onload=defaultValue()>\n<table width=100% id=imgTab style=\"margin-top:9px;\">\n<tr>\n  <td align=right>链接文字</td>\n  <td><input size=30 id=word></td>\n</tr>\n  <tr>\n    <td align=right width=75>链接地址</td>\n    <td>\n      <select onchange=url.focus();url.value=this.options[this.selectedIndex].value;>\n        <option>选择...</option>\n        <option>--------</option>\n");
      // Picking a scheme replaces the URL box with that option's value, such as mailto:, and
      // focuses it. The target list likewise copies names such as _blank into the target box.
      // Cancel closes without changes.
      out.write("        <option value=\"\">本地链接</option>\n        <option value=\"http://\">HTTP</option>\n        <option value=\"ftp://\">FTP</option>\n        <option value=\"mailto:\">邮箱链接</option>\n      </select>\n      <input size=16 id=url>\n    </td>\n  </tr>\n\t<tr>\n\t  <td align=right>链接目标</td>\n\t  <td>\n      <select onchange=target.value=this.options[this.selectedIndex].value>\n        <option>选择...</option>\n        <option>--------</option>\n        <option value=_self>原窗口</option>\n        <option value=_blank>新窗口</option>\n        <option value=_parent>父窗口</option>\n        <option value=_top>整个窗口</option>\n      </select>\n      <input type=text size=9 id=target>（可不填）\n  </td>\n\t</tr>\n<tr>\n  <td align=right>提示文字</td>\n  <td><input size=22 id=note>（可不填）</td>\n</tr>\n<tr>\n  <td>&nbsp;</td>\n  <td>\n    <input type=button value=确定 onclick=\"changeLink();\">\n\t  <input type=button value=取消 onclick=\"window.close();\">\n  </td>\n</tr>\n<!--<tr>\n  <td>&nbsp;</td>\n  <td style=\"font-size:12px;color:#666666;\">注意：离开此窗口操作将会被取消。</td>\n</tr>-->\n</table>\n<iframe width=0 height=0 name=imgFrame></iframe>\n");
      out.write("</body>");
    } catch (Throwable t) {
      // SkipPageException just ends rendering, so it is neither cleared nor reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears buffered output before error handling; a clearing failure is ignored so the
        // original throwable still goes on.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the context taken at the start, even after an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
