/*
 * Serves a popup page that builds an anchor tag from a form and pastes it into the opener's
 * htmlFrame at the current selection. The Java side sets the GBK content type, takes a page
 * context, writes fixed markup in three parts and releases the context in a finally block. On
 * load, getContent fills the link-text field. If opener.ctrlObj is an image, it uses that image's
 * outerHTML and disables the field; otherwise it uses the selected text. insertLink then builds
 * and inserts the tag.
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

public final class create_005flink_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * One static factory serves all instances, both for getting and releasing page contexts.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
  
  /**
   * Private and never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;
  
  public Object getDependants()
  {
    return _jspx_dependants;
  }
  
  /**
   * The annotation processor is read from a context attribute; the cast yields null when the
   * attribute is absent.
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
      response.setContentType("text/html;charset=GBK");
      
      // Null error page, session joined, 8192-byte buffer with autoflush; output is written before
      // any error can clear it only while it stays under that size.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      // insertLink stops at the first empty field, text before address, and focuses it. Target and
      // title are added only when filled, so text "a" and address "x" give <a href="x">a</a>. If
      // pasteHTML fails, the selection is deleted and the paste retried.
      out.write("\r\n\n<html>\n\n<head>\n<title>创建链接</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<script language=javascript>\nfunction insertLink()\n{\n  if(!word.value)\n  {\n    alert(\"链接文字不能为空！\")\n    word.focus();\n    return;\n  }\n  if(!url.value)\n  {\n    alert(\"链接地址不能为空！\")\n    url.focus();\n    return;\n  }\n  var link=\"<a href=\\\"\"+url.value+\"\\\"\";\n  if(target.value)\n    link+=\" target=\\\"\"+target.value+\"\\\"\";\n  if(note.value)\n    link+=\" title=\\\"\"+note.value+\"\\\"\";\n  link+=\">\"+word.value+\"</a>\";\n  opener.htmlFrame.focus();\n  try{opener.htmlFrame.document.selection.createRange().pasteHTML(link);}\n  catch(e){\n    opener.htmlFrame.document.execCommand('delete');\n    opener.htmlFrame.document.selection.createRange().pasteHTML(link);}\n  window.close();\n}\nfunction getContent()\n{\n  var obj=opener.ctrlObj;\n  if(obj.tagName==\"IMG\")\n  {\n    word.value=obj.outerHTML;\n    word.disabled=1;\n    linkType.innerHTML=\"图片\";\n    return;\n  }\n  if(opener.htmlFrame.document.selection.createRange().text)word.value=opener.htmlFrame.document.selection.createRange().text;\n");
      // Choosing a protocol option replaces the whole address field with that prefix. The two
      // leading placeholder options carry no value attribute, so choosing them copies their
      // display text.
      out.write("}\n</script>\n</head>\n\n<body onload=\"getContent()\">\n  <table width=100% id=imgTab style=\"margin-top:9px;\">\n  <tr>\n    <td align=right width=75>链接<span id=linkType>文字</span></td>\n    <td><input size=30 id=word></td>\n  </tr>\n  <tr>\n    <td align=right width=75>链接地址</td>\n    <td>\n      <select onchange=url.focus();url.value=this.options[this.selectedIndex].value;>\n        <option>选择...</option>\n        <option>--------</option>\n        <option value=\"\">本地链接</option>\n        <option value=\"http://\">HTTP</option>\n        <option value=\"ftp://\">FTP</option>\n        <option value=\"mailto:\">邮箱链接</option>\n      </select>\n      <input value=http:// size=16 id=url>\n    </td>\n  </tr>\n\t<tr>\n\t  <td align=right>链接目标</td>\n\t  <td>\n      <select onchange=target.value=this.options[this.selectedIndex].value>\n        <option>选择...</option>\n        <option>--------</option>\n        <option value=_self>原窗口</option>\n        <option value=_blank>新窗口</option>\n        <option value=_parent>父窗口</option>\n        <option value=_top>整个窗口</option>\n");
      // Closes the target picker and adds the title field and the confirm and cancel buttons.
      // Confirm runs insertLink, which closes the popup only after a successful insert.
      out.write("      </select>\n      <input type=text size=9 id=target>（可不填）\n  </td>\n\t</tr>\n\t<tr>\n\t  <td align=right>提示文字</td>\n\t  <td><input size=22 id=note>（可不填）</td>\n\t</tr>\n\t<tr>\n\t  <td>&nbsp;</td>\n\t  <td>\n\t    <input type=button value=确定 onclick=\"insertLink()\">\n\t\t<input type=button value=取消 onclick=\"window.close();\">\n      </td>\n\t</tr>\n  </table>\n</body>\n");
    }
    catch (Throwable t)
    {
      // A SkipPageException means the page stopped on purpose, so no error handling follows.
      if (!(t instanceof SkipPageException))
      {
        out = _jspx_out;
        // Clears only buffered, unsent output; a zero-size buffer has none.
        if ((out != null) && (out.getBufferSize() != 0)) {
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        }
        // Null if the failure came before the page context was created, in which case the
        // throwable is dropped.
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally
    {
      // Always runs, returning the context even after an exception.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
