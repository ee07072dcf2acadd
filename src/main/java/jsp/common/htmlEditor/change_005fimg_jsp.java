/*
 * Serves a popup dialog that edits an image element in the window that opened it. Every request
 * writes the same fixed HTML in GBK, and nothing from the request reaches the output. In the
 * browser, defaultValue copies opener.ctrlObj's attributes into the form on load, and changeImg
 * writes them back before closing the popup; when the image sits inside a link, it also writes
 * that link's href and target. _jspService obtains a page context, writes the page and releases
 * the context on every path.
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

public final class change_005fimg_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns the list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // getAttribute returns null when no attribute is stored under the processor's class name, so
    // this field can stay null.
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
      // Set before the page context hands out the writer, so the page's Chinese text is encoded as
      // GBK.
      response.setContentType("text/html;charset=GBK");
      // The arguments are no error page, session required, an 8192-byte buffer and auto-flush; the
      // buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block still reaches this page's writer.
      _jspx_out = out;
      // defaultValue ticks cl and shows the link row only when the image's parent is an A with an
      // href. When cl is ticked, changeImg alerts on an empty URL and returns before changing any
      // attribute.
      out.write("\r\n\n<html>\n\n<head>\n<title>修改图片属性</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<script language=javascript>\nvar obj=opener.ctrlObj;\nfunction defaultValue()  //得到初始值\n{\n  width.value=obj.width;\n  height.value=obj.height;\n  text.value=obj.alt;\n  for(var i=0; i<align.options.length; i++)\n    if(align.options[i].value==obj.align)\n      align.options[i].selected=true;\n  border.value=obj.border;\n  if(obj.parentNode.tagName==\"A\"&&obj.parentNode.href)\n  {\n    cl.checked=1;\n    linkTr.style.display=\"block\";\n    url.value=obj.parentNode.href;\n    if(obj.parentNode.target)\n      target.value=obj.parentNode.target;\n  }\n}\nfunction linkChange(obj)  //改变窗口大小\n{\n  imgLink.style.display=(obj.checked?'block':'none');\n  window.resizeTo(330,obj.checked?234:185);\n}\nfunction changeImg()  //更改图片属性\n{\n  if(cl.checked)\n  {\n    if(url.value)\n      obj.parentNode.href=url.value;\n    else\n    {\n      alert(\"链接地址不能为空！\");\n      url.focus();\n      return;\n    }\n    obj.parentNode.target=target.value;\n");
      out.write("  }\n  obj.width=width.value;\n  obj.height=height.value;\n  obj.alt=text.value;\n  obj.align=align.options[align.selectedIndex].value;\n  obj.border=border.value;\n  window.close();\n}\n</script>\n</head>\n\n<body onload=defaultValue()>\n<table width=100% id=imgTab style=\"margin-top:9px;\">\n<tr>\n  <td align=right width=75>尺寸</td>\n  <td><input type=text id=width size=3>&#215<input type=text id=height size=3>（宽度&#215高度，可不填）</td>\n</tr>\n<tr>\n  <td align=right>位置</td>\n  <td>\n    <select id=align>\n      <option value=''>默认</option>\n      <option value=left>左</option>\n      <option value=right>右</option>\n      <option value=textTop>文本上方</option>\n      <option value=absMiddle>正中央</option>\n      <option value=absBottom>正下方</option>\n      <option value=bottom>下</option>\n      <option value=middle>中</option>\n      <option value=top>上</option>\n    </select>\n  </td>\n</tr>\n\n<tr>\n  <td align=right>边框粗细</td>\n  <td><input type=text id=border>（可不填）</td>\n</tr>\n<tr>\n  <td align=right>替换文本</td>\n  <td><input type=text id=text>（可不填）</td>\n</tr>\n");
      // The cl checkbox is hidden, so only script such as defaultValue ticks it. Its
      // onpropertychange then runs linkChange, which shows the URL rows and resizes the popup to
      // 330 by 234, or to 185 when unticked.
      out.write("<tr style=\"display:none;\" id=linkTr>\n  <td align=right></td>\n  <td><input type=checkbox onfocus=\"this.blur();\" onpropertychange=\"linkChange(this)\" id=cl readonly style=\"display:none;\">图片链接</td>\n</tr>\n<tbody id=imgLink style=\"display:none;\">\n  <tr>\n    <td align=right width=75>链接地址</td>\n    <td>\n      <select onchange=url.focus();url.value=this.options[this.selectedIndex].value;>\n        <option>选择...</option>\n        <option>--------</option>\n        <option value=\"\">本地链接</option>\n        <option value=\"http://\">HTTP</option>\n        <option value=\"ftp://\">FTP</option>\n        <option value=\"mailto:\">邮箱链接</option>\n      </select>\n      <input size=16 id=url>\n    </td>\n  </tr>\n\t<tr>\n\t  <td align=right>链接目标</td>\n\t  <td>\n      <select onchange=target.value=this.options[this.selectedIndex].value>\n        <option>选择...</option>\n        <option>--------</option>\n        <option value=_self>原窗口</option>\n        <option value=_blank>新窗口</option>\n        <option value=_parent>父窗口</option>\n        <option value=_top>整个窗口</option>\n");
      out.write("      </select>\n      <input type=text size=9 id=target>（可不填）\n  </td>\n\t</tr>\n</tbody>\n<tr>\n  <td>&nbsp;</td>\n  <td>\n    <input type=button value=确定 onclick=\"changeImg();\">\n\t  <input type=button value=取消 onclick=\"window.close();\">\n  </td>\n</tr>\n<!--<tr>\n  <td>&nbsp;</td>\n  <td style=\"font-size:12px;color:#666666;\">注意：离开此窗口操作将会被取消。</td>\n</tr>-->\n</table>\n<iframe width=0 height=0 name=imgFrame></iframe>\n</body>");
    } catch (Throwable t) {
      // SkipPageException only ends rendering early, so it is not reported as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops unsent output so half a page is not sent ahead of the error; a failure while
        // clearing is ignored so the original throwable is still handled.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // With no error page given to getPageContext, the throwable is passed on to the container.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
