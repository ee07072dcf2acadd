/*
 * Serves the dialog that inserts a Flash embed into the editor in its opener window, as a JSP
 * servlet whose _jspService writes one fixed page per request between binding and releasing a page
 * context. The user either uploads a local file, which the form posts as multipart data to
 * upload_image.jsp into the hidden imgFrame iframe, or types an existing path, which the script
 * turns straight into an embed tag pasted at the opener's selection. The localImg flag, set by the
 * radio buttons, decides which of the two branches checkForm follows.
 */
package jsp.common.htmlEditor;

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

public final class insert_005fflash_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request; the annotation processor is null when the servlet context has no
   * attribute under its class name.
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
      // Must precede getPageContext so the page writer encodes the Chinese text as GBK.
      response.setContentType("text/html;charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // insertImg adds width, height and align only when those fields are non-empty, so a.swf with
      // width 400 and nothing else becomes an embed with src=a.swf width=400 and the Flash type;
      // if pasting over the selection throws, it deletes the selection and pastes again. In upload
      // mode checkForm blocks only an empty file name or one without a dot, then disables the
      // submit button and lets the form post.
      out.write("\r\n\n<html>\n\n<head>\n<title>插入Flash</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\n<link rel=\"stylesheet\" href=\"pop.css\">\n<script language=javascript>\nvar localImg=1;  //是否从本地上传\nfunction insertImg(flashPath)\n{\n  var flash=\"<embed src=\"+flashPath;\n  if(document.msg.imgwidth.value)\n    flash+=\" width=\"+document.msg.imgwidth.value;\n  if(document.msg.imgheight.value)\n    flash+=\" height=\"+document.msg.imgheight.value;\n  if(document.msg.imgalign.value)\n    flash+=\" align=\"+document.msg.imgalign.value;\n  flash+=\" type='application/x-shockwave-flash'></embed>\"\n  opener.htmlFrame.focus();\n  try{opener.htmlFrame.document.selection.createRange().pasteHTML(flash);}\n  catch(e){\n    opener.htmlFrame.document.execCommand('delete');\n    opener.htmlFrame.document.selection.createRange().pasteHTML(flash);}\n  window.close();\n}\nfunction checkForm(oForm)\n{\n  if(localImg)\n  {\n    if(oForm.filename.value=='')\n    {\n      alert('没有任何Flash！');\n\t    oForm.filename.focus();\n\t    return false;\n    }\n    if(oForm.filename.value.indexOf('.')==-1)\n");
      // In path mode the value needs a dot and more than five characters, so a.swf (five) is
      // rejected while b/a.swf passes; a valid path is inserted directly and false is returned so
      // the form never posts. howToDo shows row show, focuses its input, hides row hide and
      // records the mode.
      out.write("    {\n      alert('错误的Flash格式！');\n\t    oForm.filename.focus();\n\t    return false;\n    }\n    oForm.submit.value=\"Flash上传中...\";\n    oForm.submit.disabled=true;\n    return true;\n  }\n  else\n  {\n    if(oForm.imgpath2.value.indexOf('.')==-1||oForm.imgpath2.value.length<=5)\n    {\n      alert(\"错误的Flash路径，请填入一个正确的绝对路径或相对路径，\\n如“http://www.demo.example/images/img.gif”、“images/img.gif”\");\n      oForm.imgpath2.focus();\n      oForm.imgpath2.value=oForm.imgpath2.value;\n      return false;\n    }\n    else\n    {\n      insertImg(oForm.imgpath2.value);\n      return false;\n    }\n  }\n}\nfunction howToDo(show,hide,whether)\n{\n  document.getElementById('imgTab').rows([show]).style.display='block';\n  document.getElementById('imgTab').rows([show]).cells[1].childNodes[0].focus();\n  document.getElementById('imgTab').rows([hide]).style.display='none';\n  localImg=whether;\n}\n</script>\n</head>\n\n<body>\n<form action = \"upload_image.jsp\"  method=post name=msg ENCTYPE=\"multipart/form-data\" target=imgFrame  onsubmit=\"return checkForm(this)\" id=imgForm>\n");
      // Row 1 holds the file input and row 2 the path input, matching the indexes the radio
      // buttons pass to howToDo; the hidden cid and collateralType fields are sent with the
      // upload.
      out.write("  <table width=100% id=imgTab style=\"margin-top:9px;\">\n  <tr>\n    <td width=75></td>\n    <td>\n      <input type=radio name=howtodo checked onclick=howToDo(1,2,1)>从本地上传\n      <input type=radio name=howtodo onclick=\"howToDo(2,1,0);imgpath2.value=imgpath2.value\">已有Flash路径\n    </td>\n  </tr>\n  <tr>\n\t  <td align=right>本地Flash</td>\n          <td><input type=file name=filename><input type=hidden name=cid value='new'>\n            <input type=hidden name=collateralType value='file'></td>\n\t</tr>\n  <tr style=\"display:none;\">\n    <td align=right>Flash路径</td>\n    <td><input value=http:// name=imgpath2 size=30></td>\n  </tr>\n\t<tr>\n\t  <td align=right>尺寸</td>\n\t  <td><input type=text name=imgwidth size=3>&#215<input type=text name=imgheight size=3>（宽度&#215高度，可不填）</td>\n\t</tr>\n\t<tr>\n\t  <td align=right>位置</td>\n\t  <td>\n      <select name=imgalign>\n        <option value=''>默认</option>\n        <option value=left>左</option>\n        <option value=right>右</option>\n        <option value=textTop>文本上方</option>\n        <option value=absMiddle>正中央</option>\n");
      // The submit button's name is what lets checkForm reach it as oForm.submit, and the
      // zero-size imgFrame takes the upload response so this dialog stays in place.
      out.write("        <option value=absBottom>正下方</option>\n        <option value=bottom>下</option>\n        <option value=middle>中</option>\n        <option value=top>上</option>\n      </select>\n    </td>\n\t</tr>\n\t<tr>\n\t  <td>&nbsp;</td>\n\t  <td>\n\t    <input type=submit value=确定 name=submit>\n\t\t<input type=button value=取消 onclick=\"window.close();\">\n      </td>\n\t</tr>\n\t<!--<tr>\n\t  <td>&nbsp;</td>\n\t  <td style=\"font-size:12px;color:#666666;\">注意：离开此窗口操作将会被取消。</td>\n\t</tr>-->\n  </table>\n</form>\n<iframe width=0 height=0 name=imgFrame></iframe>\n</body>\n");
    } catch (Throwable t) {
      // SkipPageException is a deliberate stop and is not reported; any other error discards
      // unsent output, and a clearing failure after a flush is ignored so the error still reaches
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always runs, including when getPageContext failed and the context is still null.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
