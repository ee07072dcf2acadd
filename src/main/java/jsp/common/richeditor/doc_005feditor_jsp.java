/*
 * Serves an in-browser HTML editor: one request writes a complete page whose toolbars, drop-down
 * menus and Internet Explorer script edit the page loaded in an iframe. _jspService reads
 * editor_type to decide which of up to three toolbars are written. It reads load_url to choose the
 * framed page, replacing it with test.jsp when it is missing, empty or rejected by
 * isFrameUrlAllowed, and prints it through escapeAttribute. All other output is fixed text written
 * in order, and the script relies on ids and class names written before it (HtmlEdit, HtmlPreview,
 * menuDiv, setMode0 to setMode2, yToolbar and the toolbar child classes). The script also expects
 * an embedding parent page with a form named myform and the functions AddItem and
 * selectPaginationType.
 */
package jsp.common.richeditor;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Request handling keeps all of its state in local variables of _jspService; the instance fields
 * are filled once in _jspInit and not written afterwards, so concurrent requests on the one
 * instance change no shared field.
 */
public final class doc_005feditor_jsp
    extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance: _jspService obtains and releases each request's PageContext through
   * it, and _jspInit uses it to reach the JspApplicationContext of this servlet's context.
   */
  private static final JspFactory _jspxFactory = JspFactory.
      getDefaultFactory();

  /**
   * Static, so every instance reports the same value from getDependants; no code in this class
   * assigns it, so that value is null.
   */
  private static List _jspx_includes;

  /**
   * Set once in _jspInit from the JspApplicationContext tied to this servlet's ServletContext.
   */
  private ExpressionFactory expressionFactory;

  /**
   * Filled in _jspInit from a ServletContext attribute keyed by AnnotationProcessor's class name;
   * it stays null when no such attribute exists.
   */
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_includes;
  }

  /**
   * HttpJspBase calls this from init, so both fields are set before requests reach _jspService.
   */
  public void _jspInit() {
    expressionFactory = _jspxFactory.getJspApplicationContext(
        getServletConfig().getServletContext()).getExpressionFactory();

    // The cast throws ClassCastException if the attribute holds some other type; a missing
    // attribute gives null without error.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().
        getServletContext().getAttribute(AnnotationProcessor.class.
                                         getName());

  }

  /**
   * _jspInit opens nothing that needs closing, so there is nothing to release here.
   */
  public void _jspDestroy() {
  }

  // Escapes the characters that could close or break out of a quoted HTML attribute value.
  private static String escapeAttribute(String value) {
    // Each character is handled on its own, so an ampersand that already starts an entity is
    // escaped again: "a&amp;b" becomes "a&amp;amp;b". For example, a"b<c becomes a&quot;b&lt;c.
    // The builder starts at the input length and grows for the longer entities. The value must not
    // be null; the only caller passes a URL that has already been replaced when null or empty.
    StringBuilder escaped = new StringBuilder(value.length());
    // toCharArray gives a copy, and each char is handled alone; a surrogate pair passes through
    // unchanged as two chars, because neither half matches any of the five cases.
    for (char c : value.toCharArray()) {
      switch (c) {
        // Without this case, a URL containing the text &lt; would be decoded by the browser to <,
        // so the frame would load a different address than the one accepted.
        case '&':
          escaped.append("&amp;");
          break;
        case '"':
          escaped.append("&quot;");
          break;
        // Escaping single quotes as well keeps the result usable inside a single-quoted attribute,
        // although the one call in _jspService writes into a double-quoted src.
        case '\'':
          escaped.append("&#39;");
          break;
        case '<':
          escaped.append("&lt;");
          break;
        case '>':
          escaped.append("&gt;");
          break;
        default:
          escaped.append(c);
      }
    }
    return escaped.toString();
  }

  // Accepts relative URLs and absolute http/https URLs for the editor frame.
  private static boolean isFrameUrlAllowed(String url) {
    // The scan stops at whichever comes first, one of / ? # or a colon. A delimiter first means
    // the text cannot begin with a scheme: page.jsp?next=a:b is accepted because ? comes before
    // the colon. A colon first makes everything before it the scheme. The argument must not be
    // null; the caller tests null and empty first and relies on || short-circuiting to do so.
    for (int i = 0; i < url.length(); i++) {
      char c = url.charAt(i);
      // Later colons are never examined once a delimiter is seen, so //host:8080/x is accepted at
      // index 0 without any scheme check.
      if (c == '/' || c == '?' || c == '#') {
        return true;
      }
      // Only this branch can return false; it is reached when a colon appears before any of / ? #.
      if (c == ':') {
        StringBuilder scheme = new StringBuilder();
        for (int j = 0; j < i; j++) {
          char s = url.charAt(j);
          if (s > ' ') {
            scheme.append(s);
          }
        }
        // A fixed locale keeps lowercasing independent of the server's default; under a Turkish
        // default, HTTP would lowercase with a dotless i and fail the comparison.
        String name = scheme.toString().toLowerCase(java.util.Locale.ENGLISH);
        return name.equals("http") || name.equals("https");
      }
    }
    // Reached only when the URL has none of / ? # or a colon, as with test.jsp or page.html; such
    // names resolve relative to this page.
    return true;
  }

  /**
   * Any Throwable from the try block, including an IOException from the writer, is caught and
   * passed to the page context, and the finally block releases that context on every path.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response) throws IOException,
      ServletException {

    // These are declared outside the try so that catch and finally can reach them. They stay null
    // if getPageContext throws, and the catch block tests for that before using them.
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      // Set before the page context and its writer exist, because a response's character encoding
      // cannot change once its writer has been obtained; the meta tag written later repeats the
      // same charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments request no error page URL, session participation, an 8192-character buffer
      // and automatic flushing. With autoflush, once more than 8192 characters have been written
      // the earlier output is sent and the response is committed, so a later failure can no longer
      // discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                                                null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // out and _jspx_out name the same writer; the catch block clears it through _jspx_out.
      out = pageContext.getOut();
      _jspx_out = out;

      out.write(
          "\r\n" +
          "\r\n" +
          "\r\n");

      // editor_size holds the editor_type parameter; a missing parameter becomes the empty string
      // so the equals calls below cannot throw.
      String editor_size = "";

      editor_size = request.getParameter("editor_type");
      if (editor_size == null) {
        editor_size = "";
      }
      boolean isStdTool = false;
      boolean isPicTool = false;
      boolean isAdvTool = false;
      boolean hideOther = false;
      // The comparisons are exact and case-sensitive, so Std or an empty value falls to the last
      // branch and sets only hideOther. With that default only the formatting toolbar is written.
      // std adds the first toolbar with an empty upload frame, pic gives that frame
      // upload_image_form.jsp, and adv also adds the insert toolbar.
      if (editor_size.equals("std")) { // 标准工具条
        isStdTool = true;
      }
      else if (editor_size.equals("pic")) { // 带图片的工具条
        isStdTool = true;
        isPicTool = true;
      }
      else if (editor_size.equals("adv")) { // 高级工具条
        isStdTool = true;
        isPicTool = true;
        isAdvTool = true;
      }
      else { // 基本工具条
        hideOther = true;
      }
      String editorLoadUrl = request.getParameter("load_url");
      if (editorLoadUrl == null || editorLoadUrl.equals("") ||
          !isFrameUrlAllowed(editorLoadUrl)) {
        editorLoadUrl = "test.jsp";
      }

      // The head's meta charset matches the content type set above, and the script begins with
      // HTML strings for the drop-down menus. Each menu is a table whose rows call rcolor on
      // mouseover and scolor on mouseout, and whose links call functions defined further down in
      // the page. The markup inside uses single quotes so it can sit in double-quoted JavaScript
      // literals, which are themselves escaped for the Java literal.
      out.write(
          "\r\n" +
          "<html>\r\n" +
          "<head>\r\n" +
          "<title>HTML在线编辑器</title>\r\n" +
          "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n" +
          "<link rel=\"STYLESHEET\" type=\"text/css\" href=\"editor.css\">\r\n" +
          "<script language=\"JavaScript\" type=\"text/JavaScript\">\r\n" +
          "//菜单列表\r\n" +
          "var menu_table=\"<table width='100%' cellspacing='0' cellpadding='2'>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_cr.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertTable()'>插入表格</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_sx.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tableProp()'>表格属性</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_sx2.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='cellProp()'>单元格属性</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_tr.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(1)'>插入一行</a></td></tr>\";\r\n" +
          "");
      // The numbers passed to tablecommand pick its branches: 1 inserts a row, 2 deletes a row, 3
      // inserts a column, 4 deletes a column, 5 merges with the cell to the right, 6 merges with
      // the cell below and 7 splits a spanning cell. A number changed here needs the matching
      // branch in tablecommand to change with it.
      out.write(
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_trdel.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(2)'>删除一行</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_td.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(3)'>插入一列</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_tddel.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(4)'>删除一列</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_hby.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(5)'>向右合并</a></td></tr>\";\r\n" +
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_hbx.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(6)'>向下合并</a></td></tr>\";\r\n" +
          "");
      // The menu_chars rows call InsertChars with indexes 0 to 7. Each index selects the entry at
      // that position in the Chars array inside InsertChars, which also has eight entries, so a
      // new row needs an array entry at the same position.
      out.write(
          "menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_cf.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(7)'>拆分单元格</a></td></tr>\";\r\n" +
          "menu_table+=\"</table>\";\r\n" +
          "var menu_chars=\"<table width='100%' cellspacing='0' cellpadding='2'>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars1.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(0)'>换行符</a></td></tr>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars2.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(1)'>版权符号</a></td></tr>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars3.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(2)'>注册商标</a></td></tr>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars4.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(3)'>商标符号</a></td></tr>\";\r\n" +
          "");
      // menu_eq links to InsertEQ and InstallEQ. In the insert toolbar below, the arrow button
      // that would open this menu lies inside an HTML comment, so the page shows no control for
      // it.
      out.write(
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars5.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(4)'>圆点</a></td></tr>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars6.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(5)'>省略号</a></td></tr>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars7.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(6)'>破折号</a></td></tr>\";\r\n" +
          "menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars8.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(7)'>中划线</a></td></tr>\";\r\n" +
          "menu_chars+=\"</table>\";\r\n" +
          "var menu_eq=\"<table width='100%' cellspacing='0' cellpadding='2'>\";\r\n" +
          "menu_eq+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/eq1.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertEQ()'>插入公式</a></td></tr>\";\r\n" +
          "");
      // HideMenu runs on every mouse move over the body and on mouseout of the open menu. It
      // converts client coordinates to page coordinates by adding the body's scroll offsets. It
      // hides menuDiv only when the pointer leaves a box that spans the menu's width and runs from
      // h pixels above its top down to its bottom. h is the height of the button that opened the
      // menu, so the menu stays open while the pointer moves from the button into it.
      out.write(
          "menu_eq+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/eq2.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InstallEQ()'>安装公式编辑器插件</a></td></tr>\";\r\n" +
          "menu_eq+=\"</table>\";\r\n" +
          "\r\n" +
          "//下拉菜单相关代码\r\n" +
          " var h;\r\n" +
          " var w;\r\n" +
          " var l;\r\n" +
          " var t;\r\n" +
          " var topMar = 1;\r\n" +
          " var leftMar = -2;\r\n" +
          " var space = 1;\r\n" +
          " var isvisible;\r\n" +
          " var MENU_SHADOW_COLOR='#E1F4EE';//定义下拉菜单阴影色\r\n" +
          " var global = window.document\r\n" +
          " global.fo_currentMenu = null\r\n" +
          " global.fo_shadows = new Array\r\n" +
          "\r\n" +
          "function HideMenu() \r\n" +
          "{\r\n" +
          " var mX;\r\n" +
          " var mY;\r\n" +
          " var vDiv;\r\n" +
          " var mDiv;\r\n" +
          "\tif (isvisible == true)\r\n" +
          "{\r\n" +
          "\t\tvDiv = document.all(\"menuDiv\");\r\n" +
          "\t\tmX = window.event.clientX + document.body.scrollLeft;\r\n" +
          "\t\tmY = window.event.clientY + document.body.scrollTop;\r\n" +
          "\t\tif ((mX < parseInt(vDiv.style.left)) || (mX > parseInt(vDiv.style.left)+vDiv.offsetWidth) || (mY < parseInt(vDiv.style.top)-h) || (mY > parseInt(vDiv.style.top)+vDiv.offsetHeight)){\r\n" +
          "\t\t\tvDiv.style.visibility = \"hidden\";\r\n" +
          "\t\t\tisvisible = false;\r\n" +
          "\t\t}\r\n" +
          "}\r\n" +
          "}\r\n" +
          "\r\n" +
          "function ShowMenu(vMnuCode,tWidth) {\r\n" +
          "");
      // ShowMenu wraps the rows in a table with id submenu and width tWidth, then places menuDiv
      // under the clicked element. l starts at offsetLeft + leftMar + 4, and t at offsetTop +
      // topMar + h + space - 2; the loop then adds each offsetParent's offsets up to BODY.
      // Example: a 22-pixel-high button at 40, 3 inside a toolbar at 0, 30 gives l = 40 - 2 + 4 +
      // 0 = 42 and t = 3 + 1 + 22 + 1 - 2 + 30 = 55. The shadow is drawn after innerHTML is set,
      // because submenu exists only from then on.
      out.write(
          "\tvSrc = window.event.srcElement;\r\n" +
          "\tvMnuCode = \"<table id='submenu' cellspacing=1 cellpadding=3 style='width:\"+tWidth+\"' class=menu onmouseout='HideMenu()'><tr height=23><td nowrap align=left class=MenuBody>\" + vMnuCode + \"</td></tr></table>\";\r\n" +
          "\r\n" +
          "\th = vSrc.offsetHeight;\r\n" +
          "\tw = vSrc.offsetWidth;\r\n" +
          "\tl = vSrc.offsetLeft + leftMar+4;\r\n" +
          "\tt = vSrc.offsetTop + topMar + h + space-2;\r\n" +
          "\tvParent = vSrc.offsetParent;\r\n" +
          "\twhile (vParent.tagName.toUpperCase() != \"BODY\")\r\n" +
          "\t{\r\n" +
          "\t\tl += vParent.offsetLeft;\r\n" +
          "\t\tt += vParent.offsetTop;\r\n" +
          "\t\tvParent = vParent.offsetParent;\r\n" +
          "\t}\r\n" +
          "\r\n" +
          "\tmenuDiv.innerHTML = vMnuCode;\r\n" +
          "\tmenuDiv.style.top = t;\r\n" +
          "\tmenuDiv.style.left = l;\r\n" +
          "\tmenuDiv.style.visibility = \"visible\";\r\n" +
          "\tisvisible = true;\r\n" +
          "    makeRectangularDropShadow(submenu, MENU_SHADOW_COLOR, 4)\r\n" +
          "}\r\n" +
          "\r\n" +
          "function makeRectangularDropShadow(el, color, size)\r\n" +
          "{\r\n" +
          "\tvar i;\r\n" +
          "\tfor (i=size; i>0; i--)\r\n" +
          "\t{\r\n" +
          "\t\tvar rect = document.createElement('div');\r\n" +
          "\t\tvar rs = rect.style\r\n" +
          "\t\trs.position = 'absolute';\r\n" +
          "\t\trs.left = (el.style.posLeft + i) + 'px';\r\n" +
          "\t\trs.top = (el.style.posTop + i) + 'px';\r\n" +
          "");
      // makeRectangularDropShadow places size divs after the element. Each is offset i pixels
      // right and down, sits i below it in zIndex and has opacity 1 - i/(i+1), which equals
      // 1/(i+1). With size 4 the alpha values are 20, 25, 33.3 and 50 from farthest to nearest, so
      // the overlaps darken toward the element. Each div is also stored in global.fo_shadows.
      // rcolor writes the same colour as MENU_SHADOW_COLOR, but as its own literal, so changing
      // one leaves the other. menuDiv starts hidden, 1 by 1 pixel, at z-index 1000.
      out.write(
          "\t\trs.width = el.offsetWidth + 'px';\r\n" +
          "\t\trs.height = el.offsetHeight + 'px';\r\n" +
          "\t\trs.zIndex = el.style.zIndex - i;\r\n" +
          "\t\trs.backgroundColor = color;\r\n" +
          "\t\tvar opacity = 1 - i / (i + 1);\r\n" +
          "\t\trs.filter = 'alpha(opacity=' + (100 * opacity) + ')';\r\n" +
          "\t\tel.insertAdjacentElement('afterEnd', rect);\r\n" +
          "\t\tglobal.fo_shadows[global.fo_shadows.length] = rect;\r\n" +
          "\t}\r\n" +
          "}\r\n" +
          "function scolor(obj)\r\n" +
          "{\r\n" +
          "  obj.style.backgroundColor=\"\";\r\n" +
          "}\r\n" +
          "function rcolor(obj)\r\n" +
          "{\r\n" +
          "  obj.style.backgroundColor=\"#E1F4EE\";\r\n" +
          "}\r\n" +
          "</script>\r\n" +
          "</head>\r\n" +
          "\r\n" +
          "<body  bgcolor=\"#FFFFFF\" leftmargin='0' topmargin='0' onmousemove='HideMenu()'>\r\n" +
          "<div id=menuDiv style='Z-INDEX: 1000; VISIBILITY: hidden; WIDTH: 1px; POSITION: absolute; HEIGHT: 1px; BACKGROUND-COLOR: #9cc5f8'></div>\r\n" +
          "");

      // Only the default branch sets hideOther, so std, pic and adv all receive this first
      // toolbar.
      if (hideOther == false) {

        // Every toolbar is a yToolbar div whose direct children must be HTML comments or use one
        // of the classes PopulateTB handles: TBHandle, Btn, BtnMenu, TBGen or TBSep. A Btn's
        // onclick is not run by the click itself. InitBtn moves it into YUSERONCLICK, and
        // BtnMouseUp evaluates it when the mouse is released over the button's image.
        out.write(
            "\r\n" +
            "<div class=\"yToolbar\"> \r\n" +
            "  <div class=\"TBHandle\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"全部选择\" LANGUAGE=\"javascript\" onclick=\"format('selectall')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/selectall.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"删除\" LANGUAGE=\"javascript\" onclick=\"format('delete')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/del.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"剪切\" LANGUAGE=\"javascript\" onclick=\"format('cut')\"> <img class=\"Ico\" src=\"images/editor/cut.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"复制\" LANGUAGE=\"javascript\" onclick=\"format('copy')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/copy.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"粘贴\" LANGUAGE=\"javascript\" onclick=\"format('paste')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/paste.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"从word中粘贴\" LANGUAGE=\"javascript\" onclick=\"word()\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/wordpaste.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "");
        // findstr, calculator, save and help are defined in the script at the end of the page.
        // save puts the editor content into a field of the parent page's form and sends nothing
        // itself.
        out.write(
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"撤消\" LANGUAGE=\"javascript\" onclick=\"format('undo')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/undo.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"恢复\" LANGUAGE=\"javascript\" onclick=\"format('redo')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/redo.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"查找\"\tLANGUAGE=\"javascript\" onclick=\"findstr()\"> <img class=\"Ico\" src=\"images/editor/find.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"计算器\" LANGUAGE=\"javascript\" onclick=\"calculator()\"> <img class=\"Ico\" src=\"images/editor/calculator.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"保存\"\tLANGUAGE=\"javascript\" onclick=\"save()\"> <img class=\"Ico\" src=\"images/editor/save.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"查看帮助\" LANGUAGE=\"javascript\" onclick=\"help()\"><img class=\"Ico\" src=\"images/editor/help.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "");
        // The toolbar div is left open so that the upload frame chosen next becomes its last
        // child; it is closed after the branch.
        out.write(
            "  </div>\r\n" +
            "  ");

        // Both branches write the frame with the same id and class TBGen, so PopulateTB positions
        // it either way. Only pic and adv give it a source page, and the empty frame is 50 pixels
        // narrower.
        if (isPicTool != false) {

          out.write(
              "\r\n" +
              "  <div class=\"TBSep\"></div>\r\n" +
              "  <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"upload_image_form.jsp\" frameborder=0 scrolling=no width=\"250\" height=\"25\"></iframe>\r\n" +
              "  ");

        }
        else {

          out.write(
              "\r\n" +
              "  <div class=\"TBSep\"></div>\r\n" +
              "   <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"\" frameborder=0 scrolling=no width=\"200\" height=\"25\"></iframe>\r\n" +
              "  ");

        }

        out.write(
            "\r\n" +
            "</div>\r\n" +
            "");

      }

      // This formatting toolbar is written for every editor_type. Option values are
      // entity-encoded, so the browser reads &lt;P&gt; as <P>, and format passes that text to
      // FormatBlock. Each select's onchange sets selectedIndex back to 0, the label option, so
      // choosing the same entry twice still fires onchange and the label stays visible.
      out.write(
          "\r\n" +
          "\r\n" +
          "<div class=\"yToolbar\"> \r\n" +
          "  <div class=\"TBHandle\"> </div>\r\n" +
          "  <select ID=\"formatSelect\" class=\"TBGen\" onchange=\"format('FormatBlock',this[this.selectedIndex].value);this.selectedIndex=0\">\r\n" +
          "    <option selected>段落格式</option>\r\n" +
          "    <option VALUE=\"&lt;P&gt;\">普通</option>\r\n" +
          "    <option VALUE=\"&lt;PRE&gt;\">已编排格式</option>\r\n" +
          "    <option VALUE=\"&lt;H1&gt;\">标题一</option>\r\n" +
          "    <option VALUE=\"&lt;H2&gt;\">标题二</option>\r\n" +
          "    <option VALUE=\"&lt;H3&gt;\">标题三</option>\r\n" +
          "    <option VALUE=\"&lt;H4&gt;\">标题四</option>\r\n" +
          "    <option VALUE=\"&lt;H5&gt;\">标题五</option>\r\n" +
          "    <option VALUE=\"&lt;H6&gt;\">标题六</option>\r\n" +
          "    <option VALUE=\"&lt;H7&gt;\">标题七</option>\r\n" +
          "  </select>\r\n" +
          "  <select id=\"FontName\" class=\"TBGen\" onchange=\"format('fontname',this[this.selectedIndex].value);this.selectedIndex=0\">\r\n" +
          "    <option selected>字体</option>\r\n" +
          "    <option value=\"宋体\">宋体</option>\r\n" +
          "    <option value=\"黑体\">黑体</option>\r\n" +
          "    <option value=\"楷体_GB2312\">楷体</option>\r\n" +
          "    <option value=\"仿宋_GB2312\">仿宋</option>\r\n" +
          "    <option value=\"隶书\">隶书</option>\r\n" +
          "    <option value=\"幼圆\">幼圆</option>\r\n" +
          "");
      out.write(
          "    <option value=\"Arial\">Arial</option>\r\n" +
          "    <option value=\"Arial Black\">Arial Black</option>\r\n" +
          "    <option value=\"Arial Narrow\">Arial Narrow</option>\r\n" +
          "    <option value=\"Brush Script\tMT\">Brush Script MT</option>\r\n" +
          "    <option value=\"Century Gothic\">Century Gothic</option>\r\n" +
          "    <option value=\"Comic Sans MS\">Comic Sans MS</option>\r\n" +
          "    <option value=\"Courier\">Courier</option>\r\n" +
          "    <option value=\"Courier New\">Courier New</option>\r\n" +
          "    <option value=\"MS Sans Serif\">MS Sans Serif</option>\r\n" +
          "    <option value=\"Script\">Script</option>\r\n" +
          "    <option value=\"System\">System</option>\r\n" +
          "    <option value=\"Times New Roman\">Times New Roman</option>\r\n" +
          "    <option value=\"Verdana\">Verdana</option>\r\n" +
          "    <option value=\"Wide\tLatin\">Wide Latin</option>\r\n" +
          "    <option value=\"Wingdings\">Wingdings</option>\r\n" +
          "  </select>\r\n" +
          "  <select id=\"FontSize\" class=\"TBGen\" onchange=\"format('fontsize',this[this.selectedIndex].value);this.selectedIndex=0\">\r\n" +
          "    <option selected>字号</option>\r\n" +
          "    <option value=\"7\">一号</option>\r\n" +
          "    <option value=\"6\">二号</option>\r\n" +
          "");
      // FontSize values run from 7 down to 1 while the labels count up, so the first entry gives
      // the largest size on the browser's 1 to 7 font-size scale. foreColor and backColor both
      // open a colour dialog and need a text selection first.
      out.write(
          "    <option value=\"5\">三号</option>\r\n" +
          "    <option value=\"4\">四号</option>\r\n" +
          "    <option value=\"3\">五号</option>\r\n" +
          "    <option value=\"2\">六号</option>\r\n" +
          "    <option value=\"1\">七号</option>\r\n" +
          "  </select>\r\n" +
          "  <div class=\"TBSep\"></div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"字体颜色\" LANGUAGE=\"javascript\" onclick=\"foreColor()\"> <img class=\"Ico\" src=\"images/editor/fgcolor.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
          "  </div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"文字背景色\" LANGUAGE=\"javascript\" onclick=\"backColor()\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/fgbgcolor.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
          "  </div>\r\n" +
          "  <div class=\"TBSep\"></div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"加粗\" LANGUAGE=\"javascript\" onclick=\"format('bold')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/bold.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"斜体\" LANGUAGE=\"javascript\" onclick=\"format('italic')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/italic.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"下划线\" LANGUAGE=\"javascript\" onclick=\"format('underline')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/underline.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
          "");
      // Each of these buttons passes a command name to format, which hands it to execCommand on
      // the editing frame's document with no value.
      out.write(
          "  </div>\r\n" +
          "  <div class=\"TBSep\"></div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"左对齐\" NAME=\"Justify\" LANGUAGE=\"javascript\" onclick=\"format('justifyleft')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/aleft.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"居中\" NAME=\"Justify\" LANGUAGE=\"javascript\" onclick=\"format('justifycenter')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/acenter.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"右对齐\" NAME=\"Justify\" LANGUAGE=\"javascript\" onclick=\"format('justifyright')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/aright.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"TBSep\"></div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"上标\" LANGUAGE=\"javascript\" onclick=\"format('superscript')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/sup.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"下标\" LANGUAGE=\"javascript\" onclick=\"format('subscript')\"> \r\n" +
          "    <img class=\"Ico\" src=\"images/editor/sub.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "  <div class=\"TBSep\"></div>\r\n" +
          "  <div class=\"Btn\" TITLE=\"删除文字格式\" LANGUAGE=\"javascript\" onclick=\"format('RemoveFormat')\"> \r\n" +
          "");
      // RemoveFormat is also what word() applies to the whole document after selecting everything.
      out.write(
          "    <img class=\"Ico\" src=\"images/editor/clear.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
          "</div>\r\n" +
          "");

      // Only adv writes this third toolbar. Its BtnMenu arrows are the only controls that call
      // ShowMenu, and its buttons are the only callers of the insert functions for pictures and
      // media.
      if (isAdvTool != false) {

        // UserDialog passes true as execCommand's second argument, which asks the browser to show
        // its own dialog, such as the link dialog for CreateLink.
        out.write(
            "\r\n" +
            "<div class=\"yToolbar\"> \r\n" +
            "  <div class=\"TBHandle\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"编号\" LANGUAGE=\"javascript\" onclick=\"format('insertorderedlist')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/num.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"项目符号\" LANGUAGE=\"javascript\" onclick=\"format('insertunorderedlist')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/list.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"减少缩进量\" LANGUAGE=\"javascript\" onclick=\"format('outdent')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/outdent.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"增加缩进量\" LANGUAGE=\"javascript\" onclick=\"format('indent')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/indent.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"TBSep\"></div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入超级连接\" LANGUAGE=\"javascript\" onclick=\"UserDialog('CreateLink')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/url.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"取消超级链接\" LANGUAGE=\"javascript\" onclick=\"UserDialog('unLink')\"> \r\n" +
            "");
        // hr, page, nowdate and nowtime all insert at the current selection. page differs in that
        // it inserts a text marker and calls a function the parent page must provide.
        out.write(
            "    <img class=\"Ico\" src=\"images/editor/nourl.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入普通水平线\" LANGUAGE=\"javascript\" onclick=\"format('InsertHorizontalRule')\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/line.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入特殊水平线\" LANGUAGE=\"javascript\" onclick=\"hr()\"><img class=\"Ico\" src=\"images/editor/sline.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入手动分页符\" LANGUAGE=\"javascript\" onclick=\"page()\"><img class=\"Ico\" src=\"images/editor/page.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入当前日期\" LANGUAGE=\"javascript\" onclick=\"nowdate()\"> <img class=\"Ico\" src=\"images/editor/date.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入当前时间\" LANGUAGE=\"javascript\" onclick=\"nowtime()\"> <img class=\"Ico\" src=\"images/editor/time.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入栏目框\" LANGUAGE=\"javascript\" onclick=\"FIELDSET()\"><img class=\"Ico\" src=\"images/editor/fieldset.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "");
        // Two buttons sit inside HTML comments. PopulateTB skips children whose tagName is !, the
        // form that comment nodes take in children, so they neither break the layout nor take up
        // space. Each BtnMenu is the narrow arrow after a Btn and opens the menu named in ShowMenu
        // at a width of 100 pixels.
        out.write(
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入网页\" LANGUAGE=\"javascript\" onclick=\"iframe()\"><img class=\"Ico\" src=\"images/editor/htm.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <!--<div class=\"Btn\" TITLE=\"插入Excel表格\" LANGUAGE=\"javascript\" onclick=\"excel()\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/excel.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>-->\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入表格\" LANGUAGE=\"javascript\" onclick=\"InsertTable()\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/table.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"BtnMenu\" TITLE=\"表格操作\" LANGUAGE=\"javascript\" onclick=\"ShowMenu(menu_table,100)\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/arrow.gif\" WIDTH=\"5\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入换行符号\" LANGUAGE=\"javascript\" onclick=\"InsertChars(0)\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/chars.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"BtnMenu\" TITLE=\"更多特殊符号\" LANGUAGE=\"javascript\" onclick=\"ShowMenu(menu_chars,100)\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/arrow.gif\" WIDTH=\"5\" HEIGHT=\"18\"> </div>\r\n" +
            "  <!--<div class=\"Btn\" TITLE=\"插入公式\" LANGUAGE=\"javascript\" onclick=\"InsertEQ()\"> <img class=\"Ico\" src=\"images/editor/eq.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "");
        // pic, swf, wmv and rm each open a dialog and expect a result in two parts separated by
        // $$$, as handled at their definitions below.
        out.write(
            "  </div>\r\n" +
            "  <div class=\"BtnMenu\" TITLE=\"公式操作\" LANGUAGE=\"javascript\" onclick=\"ShowMenu(menu_eq,100)\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/arrow.gif\" WIDTH=\"5\" HEIGHT=\"18\"> </div>-->\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入图片，支持格式为：jpg、gif、bmp、png等\" LANGUAGE=\"javascript\" onclick=\"pic()\"><img class=\"Ico\" src=\"images/editor/img.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n" +
            "  </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入flash多媒体文件\" LANGUAGE=\"javascript\" onclick=\"swf()\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/flash.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入视频文件，支持格式为：avi、wmv、asf\" LANGUAGE=\"javascript\" onclick=\"wmv()\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/wmv.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "  <div class=\"Btn\" TITLE=\"插入RealPlay文件，支持格式为：rm、ra、ram\" LANGUAGE=\"javascript\" onclick=\"rm()\"> \r\n" +
            "    <img class=\"Ico\" src=\"images/editor/rm.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n" +
            "</div>\r\n" +
            "");

      }

      out.write("\r\n" +
                "\r\n" +
                "<iframe class=\"HtmlEdit\" ID=\"HtmlEdit\"  src=\""
                );
      // This is the only place a request value is written into the page. It goes inside a
      // double-quoted src attribute and is escaped for that context. For example, a.jsp?x=1&y="2"
      // is written as a.jsp?x=1&amp;y=&quot;2&quot;, and the browser decodes it back to the
      // original URL when it loads the frame.
      out.print(escapeAttribute(editorLoadUrl));
      // HtmlEdit is the editing frame; HtmlPreview stays hidden until setMode(2). The three
      // setMode images also show the current mode, because setMode swaps their sources. EditMode,
      // SourceMode, PreviewMode and CurrentMode (0 edit, 1 source, 2 preview) are shared by every
      // later function. The function document.onreadystatechange declaration is Internet Explorer
      // syntax that installs a handler. YInitialized makes its body run only once, although the
      // event fires at several ready states.
      out.write(
          "\" MARGINHEIGHT=\"1\" MARGINWIDTH=\"1\" style=\"width=100%; height=180;\">\r\n" +
          "</iframe>\r\n" +
          "\r\n" +
          "<iframe class=\"HtmlEdit\" ID=\"HtmlPreview\" MARGINHEIGHT=\"1\" MARGINWIDTH=\"1\" style=\"width=100%; height=180; display:none\"> </iframe>\r\n" +
          "<img id=\"setMode0\" src=\"images/editor/Editor2.gif\" width=\"59\" height=\"20\" onClick=\"setMode(0)\">\r\n" +
          "<img id=\"setMode1\" src=\"images/editor/html.gif\" width=\"59\" height=\"20\" onClick=\"setMode(1)\">\r\n" +
          "<img id=\"setMode2\" src=\"images/editor/browse.gif\" width=\"59\" height=\"20\" onClick=\"setMode(2)\">\r\n" +
          "<script type=\"text/javascript\">\r\n" +
          "SEP_PADDING = 5;\r\n" +
          "HANDLE_PADDING = 7;\r\n" +
          "\r\n" +
          "var yToolbars =\tnew Array();\r\n" +
          "var YInitialized = false;\r\n" +
          "var bLoad=false;\r\n" +
          "var pureText=true;\r\n" +
          "var bodyTag=\"<head><style type=\\\"text/css\\\">body {font-size:\t9pt}</style><meta http-equiv=Content-Type content=\\\"text/html; charset=gb2312\\\"></head><BODY bgcolor=\\\"#FFFFFF\\\" MONOSPACE>\";\r\n" +
          "var EditMode=true;\r\n" +
          "var SourceMode=false;\r\n" +
          "var PreviewMode=false;\r\n" +
          "var CurrentMode=0;\r\n" +
          "function document.onreadystatechange(){\r\n" +
          "  if (YInitialized) return;\r\n" +
          "  YInitialized = true;\r\n" +
          "");
      // Toolbars are found by class name anywhere in the body and collected in document order,
      // which LayoutTBs depends on. InitTB's result is ignored, so a toolbar whose children fail
      // PopulateTB is still laid out using the width summed so far. DoLayout runs now and on every
      // resize. Turning on designMode makes the page loaded into HtmlEdit editable. InitBtn sets
      // YINITIALIZED so that a later PopulateTB pass leaves an already wrapped button alone.
      out.write(
          "\r\n" +
          "  var i, s, curr;\r\n" +
          "\r\n" +
          "  for (i=0; i<document.body.all.length;\ti++)\r\n" +
          "  {\r\n" +
          "    curr=document.body.all[i];\r\n" +
          "    if (curr.className == \"yToolbar\")\r\n" +
          "    {\r\n" +
          "      InitTB(curr);\r\n" +
          "      yToolbars[yToolbars.length] = curr;\r\n" +
          "    }\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  DoLayout();\r\n" +
          "  window.onresize = DoLayout;\r\n" +
          "\r\n" +
          "  //HtmlEdit.document.open();\r\n" +
          "  //HtmlEdit.document.write(bodyTag);\r\n" +
          "  //HtmlEdit.document.close();\r\n" +
          "  HtmlEdit.document.designMode=\"On\";\r\n" +
          "}\r\n" +
          "\r\n" +
          "function InitBtn(btn)\r\n" +
          "{\r\n" +
          "  btn.onmouseover = BtnMouseOver;\r\n" +
          "  btn.onmouseout = BtnMouseOut;\r\n" +
          "  btn.onmousedown = BtnMouseDown;\r\n" +
          "  btn.onmouseup\t= BtnMouseUp;\r\n" +
          "  btn.ondragstart = YCancelEvent;\r\n" +
          "  btn.onselectstart = YCancelEvent;\r\n" +
          "  btn.onselect = YCancelEvent;\r\n" +
          "  btn.YUSERONCLICK = btn.onclick;\r\n" +
          "  btn.onclick =\tYCancelEvent;\r\n" +
          "  btn.YINITIALIZED = true;\r\n" +
          "  return true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function InitBtnMenu(BtnMenu)\r\n" +
          "{\r\n" +
          "  BtnMenu.onmouseover = BtnMenuMouseOver;\r\n" +
          "  BtnMenu.onmouseout = BtnMenuMouseOut;\r\n" +
          "  BtnMenu.onmousedown = BtnMenuMouseDown;\r\n" +
          "  BtnMenu.onmouseup\t= BtnMenuMouseUp;\r\n" +
          "  BtnMenu.ondragstart = YCancelEvent;\r\n" +
          "");
      // YCancelEvent cancels both the default action and bubbling. It is installed for drag,
      // select and click events, so pressing a button neither selects its image nor starts a drag.
      // PopulateTB walks the toolbar's direct children left to right and places each at a running
      // total held in y.TBWidth. The final +1 adds one pixel after the last child.
      out.write(
          "  BtnMenu.onselectstart = YCancelEvent;\r\n" +
          "  BtnMenu.onselect = YCancelEvent;\r\n" +
          "  BtnMenu.YUSERONCLICK = BtnMenu.onclick;\r\n" +
          "  BtnMenu.onclick =\tYCancelEvent;\r\n" +
          "  BtnMenu.YINITIALIZED = true;\r\n" +
          "  return true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function InitTB(y)\r\n" +
          "{\r\n" +
          "  y.TBWidth = 0;\r\n" +
          "\r\n" +
          "  if (!\tPopulateTB(y)) return false;\r\n" +
          "\r\n" +
          "  y.style.posWidth = y.TBWidth;\r\n" +
          "\r\n" +
          "  return true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "\r\n" +
          "function YCancelEvent()\r\n" +
          "{\r\n" +
          "  event.returnValue=false;\r\n" +
          "  event.cancelBubble=true;\r\n" +
          "  return false;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function PopulateTB(y)\r\n" +
          "{\r\n" +
          "  var i, elements, element;\r\n" +
          "\r\n" +
          "  elements = y.children;\r\n" +
          "  for (i=0; i<elements.length; i++) {\r\n" +
          "    element = elements[i];\r\n" +
          "    if (element.tagName\t== \"SCRIPT\" || element.tagName == \"!\") continue;\r\n" +
          "\r\n" +
          "    switch (element.className) {\r\n" +
          "      case \"Btn\":\r\n" +
          "        if (element.YINITIALIZED == null)\t{\r\n" +
          "          if (! InitBtn(element))\r\n" +
          "          return false;\r\n" +
          "        }\r\n" +
          "        element.style.posLeft = y.TBWidth;\r\n" +
          "        y.TBWidth\t+= element.offsetWidth + 1;\r\n" +
          "        break;\r\n" +
          "      \r\n" +
          "\t  case \"BtnMenu\":\r\n" +
          "        if (element.YINITIALIZED == null)\t{\r\n" +
          "");
      // Btn, BtnMenu and TBGen sit at the running total and add their width plus 1; TBSep sits 2
      // pixels further in and adds SEP_PADDING (5); TBHandle is pinned at 2 and adds its width
      // plus HANDLE_PADDING (7). Example: a 3-wide handle brings the total to 10. A 23-wide button
      // at 10 brings it to 34, a separator at 36 brings it to 39, and another button at 39 brings
      // it to 63. The closing +1 makes 64. Any other class ends the walk and returns false.
      out.write(
          "          if (! InitBtnMenu(element))\r\n" +
          "          return false;\r\n" +
          "        }\r\n" +
          "        element.style.posLeft = y.TBWidth;\r\n" +
          "        y.TBWidth\t+= element.offsetWidth + 1;\r\n" +
          "        break;\r\n" +
          "\r\n" +
          "      case \"TBGen\":\r\n" +
          "        element.style.posLeft = y.TBWidth;\r\n" +
          "        y.TBWidth\t+= element.offsetWidth + 1;\r\n" +
          "        break;\r\n" +
          "\r\n" +
          "      case \"TBSep\":\r\n" +
          "        element.style.posLeft = y.TBWidth\t+ 2;\r\n" +
          "        y.TBWidth\t+= SEP_PADDING;\r\n" +
          "        break;\r\n" +
          "\r\n" +
          "      case \"TBHandle\":\r\n" +
          "        element.style.posLeft = 2;\r\n" +
          "        y.TBWidth\t+= element.offsetWidth + HANDLE_PADDING;\r\n" +
          "        break;\r\n" +
          "\r\n" +
          "      default:\r\n" +
          "        return false;\r\n" +
          "      }\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  y.TBWidth += 1;\r\n" +
          "  return true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function DebugObject(obj)\r\n" +
          "{\r\n" +
          "  var msg = \"\";\r\n" +
          "  for (var i in\tTB) {\r\n" +
          "    ans=prompt(i+\"=\"+TB[i]+\"\\n\");\r\n" +
          "    if (! ans) break;\r\n" +
          "  }\r\n" +
          "}\r\n" +
          "\r\n" +
          "function LayoutTBs()\r\n" +
          "{\r\n" +
          "  NumTBs = yToolbars.length;\r\n" +
          "\r\n" +
          "  if (NumTBs ==\t0) return;\r\n" +
          "\r\n" +
          "  var i;\r\n" +
          "  var ScrWid = (document.body.offsetWidth) - 6;\r\n" +
          "  var TotalLen = ScrWid;\r\n" +
          "  for (i = 0 ; i < NumTBs ; i++) {\r\n" +
          "    TB = yToolbars[i];\r\n" +
          "");
      // ScrWid is the body width less 6, and TotalLen is the larger of ScrWid and the widest
      // toolbar. A toolbar joins the previous one's row while Start plus its width fits in ScrWid,
      // and RelTop then drops by its height. Otherwise it starts a new row at 0, and the previous
      // toolbar is stretched to TotalLen - LastStart. Example, body 1000 and widths 400, 300, 500:
      // the second toolbar goes at 400 on the first row. The third needs 700 + 500 > 994, so it
      // wraps to 0, the second is stretched to 994 - 400 = 594, and the last is set to 994.
      out.write(
          "    if (TB.TBWidth > TotalLen) TotalLen\t= TB.TBWidth;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var PrevTB;\r\n" +
          "  var LastStart\t= 0;\r\n" +
          "  var RelTop = 0;\r\n" +
          "  var LastWid, CurrWid;\r\n" +
          "  var TB = yToolbars[0];\r\n" +
          "  TB.style.posTop = 0;\r\n" +
          "  TB.style.posLeft = 0;\r\n" +
          "\r\n" +
          "  var Start = TB.TBWidth;\r\n" +
          "  for (i = 1 ; i < yToolbars.length ; i++) {\r\n" +
          "    PrevTB = TB;\r\n" +
          "    TB = yToolbars[i];\r\n" +
          "    CurrWid = TB.TBWidth;\r\n" +
          "\r\n" +
          "    if ((Start + CurrWid) > ScrWid) {\r\n" +
          "      Start = 0;\r\n" +
          "      LastWid =\tTotalLen - LastStart;\r\n" +
          "    }\r\n" +
          "    else {\r\n" +
          "       LastWid =\tPrevTB.TBWidth;\r\n" +
          "       RelTop -=\tTB.offsetHeight;\r\n" +
          "    }\r\n" +
          "\r\n" +
          "    TB.style.posTop = RelTop;\r\n" +
          "    TB.style.posLeft = Start;\r\n" +
          "    PrevTB.style.width = LastWid;\r\n" +
          "\r\n" +
          "    LastStart =\tStart;\r\n" +
          "    Start += CurrWid;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  TB.style.width = TotalLen - LastStart;\r\n" +
          "\r\n" +
          "  i--;\r\n" +
          "  TB = yToolbars[i];\r\n" +
          "  var TBInd = TB.sourceIndex;\r\n" +
          "  var A\t= TB.document.all;\r\n" +
          "  var item;\r\n" +
          "  for (i in A) {\r\n" +
          "    item = A.item(i);\r\n" +
          "    if (! item)\tcontinue;\r\n" +
          "    if (! item.style) continue;\r\n" +
          "    if (item.sourceIndex <= TBInd) continue;\r\n" +
          "    if (item.style.position == \"absolute\") continue;\r\n" +
          "");
      // After the loop i equals yToolbars.length, so i-- selects the last toolbar. This also holds
      // with a single toolbar, because the for statement sets i to 1 without running its body.
      // Every element later in source order that is not absolutely positioned then gets posTop =
      // RelTop, so the offset gained by sharing rows also moves the frames and mode images up.
      out.write(
          "    item.style.posTop =\tRelTop;\r\n" +
          "  }\r\n" +
          "}\r\n" +
          "\r\n" +
          "function DoLayout()\r\n" +
          "{\r\n" +
          "  LayoutTBs();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMouseOver()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") return\tfalse;\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "\r\n" +
          "  if (image.className == \"Ico\")\telement.className = \"BtnMouseOverUp\";\r\n" +
          "  else if (image.className == \"IcoDown\") element.className = \"BtnMouseOverDown\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMouseOut()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") {\r\n" +
          "    event.cancelBubble = true;\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "  yRaisedElement = null;\r\n" +
          "\r\n" +
          "  element.className = \"Btn\";\r\n" +
          "  image.className = \"Ico\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMouseDown()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") {\r\n" +
          "    event.cancelBubble = true;\r\n" +
          "    event.returnValue=false;\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "\r\n" +
          "  element.className = \"BtnMouseOverDown\";\r\n" +
          "");
      // The button handlers act only on events from the IMG inside the button, and events from the
      // div's padding are swallowed. Mouse-down shows the pressed look and cancels the default
      // action. Mouse-up evaluates the saved handler text followed by anonymous(); in Internet
      // Explorer that text is a function named anonymous, so this declares the function and calls
      // it. A button therefore acts only when the mouse is released over its image. Mouse-out
      // resets the classes to Btn and Ico.
      out.write(
          "  image.className = \"IcoDown\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "  event.returnValue=false;\r\n" +
          "  return false;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMouseUp()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") {\r\n" +
          "    event.cancelBubble = true;\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "\r\n" +
          "  if (element.YUSERONCLICK) eval(element.YUSERONCLICK +\t\"anonymous()\");\r\n" +
          "\r\n" +
          "  element.className = \"BtnMouseOverUp\";\r\n" +
          "  image.className = \"Ico\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "  return false;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMenuMouseOver()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") return\tfalse;\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "\r\n" +
          "  if (image.className == \"Ico\")\telement.className = \"BtnMenuMouseOverUp\";\r\n" +
          "  else if (image.className == \"IcoDown\") element.className = \"BtnMenuMouseOverDown\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMenuMouseOut()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") {\r\n" +
          "    event.cancelBubble = true;\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var image = event.srcElement;\r\n" +
          "");
      // The BtnMenu handlers mirror the Btn ones with their own class names, so the arrows get
      // separate hover and pressed styles and run ShowMenu on mouse-up.
      out.write(
          "  var element =\timage.parentElement;\r\n" +
          "  yRaisedElement = null;\r\n" +
          "\r\n" +
          "  element.className = \"BtnMenu\";\r\n" +
          "  image.className = \"Ico\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMenuMouseDown()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") {\r\n" +
          "    event.cancelBubble = true;\r\n" +
          "    event.returnValue=false;\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "\r\n" +
          "  element.className = \"BtnMenuMouseOverDown\";\r\n" +
          "  image.className = \"IcoDown\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "  event.returnValue=false;\r\n" +
          "  return false;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function BtnMenuMouseUp()\r\n" +
          "{\r\n" +
          "  if (event.srcElement.tagName != \"IMG\") {\r\n" +
          "    event.cancelBubble = true;\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  var image = event.srcElement;\r\n" +
          "  var element =\timage.parentElement;\r\n" +
          "\r\n" +
          "  if (element.YUSERONCLICK) eval(element.YUSERONCLICK +\t\"anonymous()\");\r\n" +
          "\r\n" +
          "  element.className = \"BtnMenuMouseOverUp\";\r\n" +
          "  image.className = \"Ico\";\r\n" +
          "\r\n" +
          "  event.cancelBubble = true;\r\n" +
          "  return false;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function cleanHtml()\r\n" +
          "{\r\n" +
          "  var fonts = HtmlEdit.document.body.all.tags(\"FONT\");\r\n" +
          "");
      // cleanHtml visits FONT elements from last to first. Replacing an element's outerHTML with
      // its innerHTML unwraps it, and going backwards means no removal shifts the index of an
      // element still to be visited. Only fonts whose inline background reads #ffffff are
      // unwrapped. validateMode lets editing functions run only in edit mode. format uses opt as
      // the command when it equals removeFormat; otherwise a present opt is passed as
      // execCommand's value.
      out.write(
          "  var curr;\r\n" +
          "  for (var i = fonts.length - 1; i >= 0; i--) {\r\n" +
          "    curr = fonts[i];\r\n" +
          "    if (curr.style.backgroundColor == \"#ffffff\") curr.outerHTML\t= curr.innerHTML;\r\n" +
          "  }\r\n" +
          "}\r\n" +
          "\r\n" +
          "function validateMode()\r\n" +
          "{\r\n" +
          "  if (EditMode) return true;\r\n" +
          "  alert(\"请先点编辑器下方的“编辑”按钮，进入“编辑”状态，然后再使用系统编辑功能!\");\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  return false;\r\n" +
          "}\r\n" +
          "\r\n" +
          "function UserDialog(what)\r\n" +
          "{\r\n" +
          "  if (!validateMode()) return;\r\n" +
          "\r\n" +
          "  HtmlEdit.document.execCommand(what, true);\r\n" +
          "\r\n" +
          "  pureText = false;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function format(what,opt)\r\n" +
          "{\r\n" +
          "  if (!validateMode()) return;\r\n" +
          "  if (opt==\"removeFormat\")\r\n" +
          "  {\r\n" +
          "    what=opt;\r\n" +
          "    opt=null;\r\n" +
          "  }\r\n" +
          "\r\n" +
          "  if (opt==null) HtmlEdit.document.execCommand(what);\r\n" +
          "  else HtmlEdit.document.execCommand(what,\"\",opt);\r\n" +
          "\r\n" +
          "  pureText = false;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function setMode(newMode)\r\n" +
          "{\r\n" +
          "  var cont;\r\n" +
          "  if (CurrentMode==newMode){\r\n" +
          "    return false;\r\n" +
          "  }\r\n" +
          "  \r\n" +
          "  if (newMode==0)\r\n" +
          "  {\r\n" +
          "\tsetMode0.src=\"images/editor/Editor2.gif\";\r\n" +
          "\tsetMode1.src=\"images/editor/html.gif\";\r\n" +
          "\tsetMode2.src=\"images/editor/browse.gif\";\r\n" +
          "");
      // setMode does nothing when asked for the current mode. Entering edit mode from source turns
      // text back into markup: in source mode the body's innerText holds the HTML as visible text,
      // and assigning it to innerHTML parses it again. Entering source mode does the reverse after
      // two cleanHtml passes. Preview sets only PreviewMode and leaves EditMode and SourceMode
      // unchanged, so source, preview, edit converts the text back, while edit, preview, edit
      // converts nothing.
      out.write(
          "\tif (PreviewMode){\r\n" +
          "\t  document.all.HtmlEdit.style.display=\"\";\r\n" +
          "\t  document.all.HtmlPreview.style.display=\"none\";\r\n" +
          "\t}\r\n" +
          "\tif(SourceMode){\r\n" +
          "\t  cont=HtmlEdit.document.body.innerText;\r\n" +
          "      HtmlEdit.document.body.innerHTML=cont;\r\n" +
          "\t}\r\n" +
          "    EditMode=true;\r\n" +
          "\tSourceMode=false;\r\n" +
          "\tPreviewMode=false;\r\n" +
          "  }\r\n" +
          "  else if (newMode==1)\r\n" +
          "  {\r\n" +
          "\tsetMode0.src=\"images/editor/Editor.gif\";\r\n" +
          "\tsetMode1.src=\"images/editor/html2.gif\";\r\n" +
          "\tsetMode2.src=\"images/editor/browse.gif\";\r\n" +
          "\tif (PreviewMode){\r\n" +
          "\t  document.all.HtmlEdit.style.display=\"\";\r\n" +
          "\t  document.all.HtmlPreview.style.display=\"none\";\r\n" +
          "\t}\r\n" +
          "\tif(EditMode){\r\n" +
          "\t  cleanHtml();\r\n" +
          "      cleanHtml();\r\n" +
          "      cont=HtmlEdit.document.body.innerHTML;\r\n" +
          "      HtmlEdit.document.body.innerText=cont;\r\n" +
          "\t}\r\n" +
          "    EditMode=false;\r\n" +
          "\tSourceMode=true;\r\n" +
          "\tPreviewMode=false;\r\n" +
          "  }\r\n" +
          "  else if (newMode==2)\r\n" +
          "  {\r\n" +
          "\tsetMode0.src=\"images/editor/Editor.gif\";\r\n" +
          "\tsetMode1.src=\"images/editor/html.gif\";\r\n" +
          "\tsetMode2.src=\"images/editor/browse2.gif\";\r\n" +
          "\tvar str1=\"<head><style type=\\\"text/css\\\">body {font-size:\t9pt}</style><meta http-equiv=Content-Type content=\\\"text/html; charset=gb2312\\\"></head><BODY bgcolor=\\\"#F6F6F6\\\" MONOSPACE>\";\r\n" +
          "");
      // Preview writes a fresh document into HtmlPreview: a fixed head and grey body, followed by
      // the editor's innerHTML from edit mode or, from source mode, its innerText, which is the
      // markup. setMode(2) returns early while already previewing, so a preview is rebuilt only
      // after leaving it. foreColor focuses the editor, then stops with an alert unless the
      // selection type is Text, and hands the dialog's colour to format.
      out.write(
          "\tif(CurrentMode==0){\r\n" +
          "\t  str1=str1+HtmlEdit.document.body.innerHTML;\r\n" +
          "\t}\r\n" +
          "\telse{\r\n" +
          "\t  str1=str1+HtmlEdit.document.body.innerText;\r\n" +
          "\t}\r\n" +
          "    HtmlPreview.document.open();\r\n" +
          "\tHtmlPreview.document.write(str1);\r\n" +
          "    HtmlPreview.document.close();\r\n" +
          "    document.all.HtmlEdit.style.display=\"none\";\r\n" +
          "\tdocument.all.HtmlPreview.style.display=\"\";\r\n" +
          "\tPreviewMode=true;\r\n" +
          "  }\r\n" +
          "  CurrentMode=newMode;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function foreColor()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var RangeType = HtmlEdit.document.selection.type;\r\n" +
          "  if (RangeType != \"Text\"){\r\n" +
          "    alert(\"请先选择一段文字！\");\r\n" +
          "    return;\r\n" +
          "  }\r\n" +
          "  var arr = showModalDialog(\"editor_selcolor.jsp\", \"\", \"dialogWidth:18.5em; dialogHeight:17.5em; help: no; scroll: no; status: no\");\r\n" +
          "  if (arr != null) format('forecolor', arr);\r\n" +
          "  else HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function backColor()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var RangeType = HtmlEdit.document.selection.type;\r\n" +
          "");
      // backColor pastes a span with the chosen background around range.text. That is the
      // selection's plain text, so formatting inside the selection is replaced by bare text, and a
      // space follows the span. page inserts its marker only when nothing is selected, then calls
      // the parent window's selectPaginationType; it does not call validateMode. InsertTable
      // pastes the HTML its dialog returns, and a null result from a closed dialog inserts
      // nothing.
      out.write(
          "  if (RangeType != \"Text\"){\r\n" +
          "    alert(\"请先选择一段文字！\");\r\n" +
          "    return;\r\n" +
          "  }\r\n" +
          "  var arr = showModalDialog(\"editor_selcolor.jsp\", \"\", \"dialogWidth:18.5em; dialogHeight:17.5em; help: no; scroll: no; status: no\");\r\n" +
          "  if (arr != null){\r\n" +
          "    range.pasteHTML(\"<span style='background-color:\"+arr+\"'>\"+range.text+\"</span> \");\r\n" +
          "\trange.select();\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "function page()\r\n" +
          "{\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  if(range.text!=\"\"){\r\n" +
          "    alert(\"请不要选择任何文本\");\r\n" +
          "  }\r\n" +
          "  else{\r\n" +
          "    range.text=\"\\n\\n[NextPage]\\n\\n\";\r\n" +
          "\tparent.selectPaginationType()\r\n" +
          "  }\r\n" +
          "}\r\n" +
          "\r\n" +
          "function InsertTable()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_inserttable.jsp\", \"\", \"dialogWidth:450px;dialogHeight:200px;help: no; scroll: no; status: no\");\r\n" +
          "\r\n" +
          "  if (arr != null){\r\n" +
          "\trange.pasteHTML(arr);\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function FIELDSET()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "");
      // The range is created before showModalDialog opens, so the insertion point survives while
      // focus moves to the dialog; every insert function here keeps that order. FIELDSET, iframe
      // and hr differ only in their dialog page and size.
      out.write(
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_fieldset.jsp\", \"\", \"dialogWidth:25em; dialogHeight:12.5em; help: no; scroll: no; status: no\");\r\n" +
          "  if (arr != null){\r\n" +
          "    range.pasteHTML(arr);\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function iframe()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_insertiframe.jsp\", \"\", \"dialogWidth:30em; dialogHeight:12em; help: no; scroll: no; status: no\");  \r\n" +
          "  if (arr != null){\r\n" +
          "    range.pasteHTML(arr);\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function hr()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_inserthr.jsp\", \"\", \"dialogWidth:30em; dialogHeight:12em; help: no; scroll: no; status: no\"); \r\n" +
          "  if (arr != null){\r\n" +
          "    range.pasteHTML(arr);\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function pic()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "");
      // pic expects the dialog to return markup and a second value joined by $$$, for example <img
      // ...>$$$name. The markup is pasted, parent.myform.IncludePic is ticked, and the second
      // value goes to parent.AddItem unless it is None. The embedding page must therefore provide
      // a form named myform with an IncludePic field, and must define AddItem. swf repeats the
      // same steps with its own dialog.
      out.write(
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_insertpic.jsp\", \"\", \"dialogWidth:31em; dialogHeight:17em; help: no; scroll: no; status: no\");  \r\n" +
          "  if (arr != null){\r\n" +
          "    var ss=arr.split(\"$$$\");\r\n" +
          "    range.pasteHTML(ss[0]);\r\n" +
          "    parent.myform.IncludePic.checked=true;\r\n" +
          "\tif (ss[1]!=\"None\")\r\n" +
          "\t{\r\n" +
          "\t  parent.AddItem(ss[1]);\r\n" +
          "\t}\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function swf()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_insertflash.jsp\", \"\", \"dialogWidth:31em; dialogHeight:12em; help: no; scroll: no; status: no\"); \r\n" +
          "  if (arr != null){\r\n" +
          "    var ss=arr.split(\"$$$\");\r\n" +
          "    range.pasteHTML(ss[0]);\r\n" +
          "    parent.myform.IncludePic.checked=true;\r\n" +
          "\tif (ss[1]!=\"None\")\r\n" +
          "\t{\r\n" +
          "\t  parent.AddItem(ss[1]);\r\n" +
          "\t}\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function wmv()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_insertmedia.jsp\", \"\", \"dialogWidth:31em; dialogHeight:12em; help: no; scroll: no; status: no\");\r\n" +
          "");
      // wmv and rm use the same $$$ split and parent calls as pic. excel pastes a fixed object
      // element with no dialog, and the only button that calls it lies inside an HTML comment.
      out.write(
          "  if (arr != null){\r\n" +
          "    var ss=arr.split(\"$$$\");\r\n" +
          "    range.pasteHTML(ss[0]);\r\n" +
          "    parent.myform.IncludePic.checked=true;\r\n" +
          "\tif (ss[1]!=\"None\")\r\n" +
          "\t{\r\n" +
          "\t  parent.AddItem(ss[1]);\r\n" +
          "\t}\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "\r\n" +
          "function rm()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range = HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_insertrm.jsp\", \"\", \"dialogWidth:31em; dialogHeight:12em; help: no; scroll: no; status: no\");  \r\n" +
          "  if (arr != null){\r\n" +
          "    var ss=arr.split(\"$$$\");\r\n" +
          "    range.pasteHTML(ss[0]);\r\n" +
          "    parent.myform.IncludePic.checked=true;\r\n" +
          "\tif (ss[1]!=\"None\")\r\n" +
          "\t{\r\n" +
          "\t  parent.AddItem(ss[1]);\r\n" +
          "\t}\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function excel()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range =HtmlEdit.document.selection.createRange();\r\n" +
          "  var str1=\"<object classid='clsid:0002E510-0000-0000-C000-000000000046' id='Spreadsheet1' codebase='file:\\\\fileserver.example\\software\\office2000\\msowc.cab' width='100%' height='250'><param name='EnableAutoCalculate' value='-1'><param name='DisplayTitleBar' value='0'><param name='DisplayToolbar' value='-1'><param name='ViewableRange' value='1:65536'></object>\";\r\n" +
          "");
      // nowdate joins getYear, getMonth + 1 and getDate with year, month and day characters.
      // getMonth counts from 0, hence the + 1, so 5 March gives month 3. nowtime joins hours,
      // minutes and seconds with colons and no zero padding, so 09:05:07 is written 9:5:7. findstr
      // passes this window as the dialog argument so editor_find.jsp can reach the editor; help
      // passes none.
      out.write(
          "  range.pasteHTML(str1);\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function nowdate()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range =HtmlEdit.document.selection.createRange();\r\n" +
          "  var d = new Date();\r\n" +
          "  var str1=d.getYear()+\"年\"+(d.getMonth() + 1)+\"月\"+d.getDate() +\"日\";\r\n" +
          "  range.pasteHTML(str1);\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function nowtime()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range =HtmlEdit.document.selection.createRange();\r\n" +
          "  var d = new Date();\r\n" +
          "  var str1=d.getHours() +\":\"+d.getMinutes()+\":\"+d.getSeconds();\r\n" +
          "  range.pasteHTML(str1);\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "function findstr()\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  var arr = showModalDialog(\"editor_find.jsp\", window, \"dialogWidth:420px; dialogHeight:125px; help: no; scroll: no; status: no\");\r\n" +
          "}\r\n" +
          "\r\n" +
          "function help()\r\n" +
          "{\r\n" +
          "  var arr = showModalDialog(\"editor_help.jsp\", \"\", \"dialogWidth:580px; dialogHeight:460px; help: no; scroll: no; status: no\");\r\n" +
          "}\r\n" +
          "\r\n" +
          "function save()\r\n" +
          "{\r\n" +
          "  if (CurrentMode==0){\r\n" +
          "//编辑器嵌入其他网页时使用下面这一句（请将form1改成相应表单名）\r\n" +
          "");
      // In edit mode save copies innerHTML into parent.myform.Content. In source mode it copies
      // innerText, which is the markup shown as text, so both modes store HTML. In preview it
      // refuses with an alert. The value is only placed in the field; submitting is left to the
      // parent page.
      out.write(
          "    parent.myform.Content.value=HtmlEdit.document.body.innerHTML;\r\n" +
          "//单独打开编辑器时使用下面这一句（请将form1改成相应表单名）  \r\n" +
          "//  self.opener.form1.content.value+=HtmlEdit.document.body.innerHTML;\r\n" +
          "  }\r\n" +
          "  else if(CurrentMode==1){\r\n" +
          "//编辑器嵌入其他网页时使用下面这一句（请将form1改成相应表单名）\r\n" +
          "    parent.myform.Content.value=HtmlEdit.document.body.innerText;\r\n" +
          "//单独打开编辑器时使用下面这一句（请将form1改成相应表单名）  \r\n" +
          "//  self.opener.form1.content.value+=HtmlEdit.document.body.innerText;\r\n" +
          "  }\r\n" +
          "  else\r\n" +
          "  {\r\n" +
          "    alert(\"预览状态不能保存！请先回到编辑状态后再保存\");\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "\r\n" +
          "\r\n" +
          "function tablecommand(command)\r\n" +
          "{\r\n" +
          "\tvar cellflag=false;\r\n" +
          "\tvar rowflag=false;\r\n" +
          "\tvar tableflag=false;\r\n" +
          "\tvar cellindex,rowindex,tableref;\r\n" +
          "\tHtmlEdit.focus();\r\n" +
          "\tvar xsel=HtmlEdit.document.selection;\r\n" +
          "\tvar xobj=HtmlEdit.document.selection.createRange();\r\n" +
          "\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n" +
          "\t\txsel=xobj.parentElement();\r\n" +
          "\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n" +
          "\t\t\tif(xsel.tagName==\"TD\"){cellindex=xsel.cellIndex;cellflag=true;}\r\n" +
          "\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t}\r\n" +
          "\t}else if(xsel.type==\"Control\"){\r\n" +
          "");
      // tablecommand first finds the TD holding the selection. For a text or empty selection it
      // climbs from the range's parent element; for a control selection it starts at the selected
      // element. It stops at BODY. cellIndex is the cell's position among its row's cells, not its
      // grid column. Only when a cell is found does it repeat the search for the TR and then the
      // TABLE, reading the selection afresh each time; otherwise nothing changes.
      out.write(
          "\t\txsel=xobj.item(0);\r\n" +
          "\t\tif(xsel.tagName==\"TD\"){\r\n" +
          "\t\t\tcellindex=xsel.cellIndex;\r\n" +
          "\t\t\tcellflag=true;\r\n" +
          "\t\t}else{\r\n" +
          "\t\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n" +
          "\t\t\t\tif(xsel.tagName==\"TD\"){cellindex=xsel.cellIndex;cellflag=true;}\r\n" +
          "\t\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t}\r\n" +
          "\t}\r\n" +
          "\tif(cellflag==true){\r\n" +
          "\t\txsel=HtmlEdit.document.selection;\r\n" +
          "\t\txobj=HtmlEdit.document.selection.createRange();\r\n" +
          "\t\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n" +
          "\t\t\txsel=xobj.parentElement();\r\n" +
          "\t\t\twhile(xsel.tagName!=\"BODY\"&&rowflag==false){\r\n" +
          "\t\t\t\tif(xsel.tagName==\"TR\"){\r\n" +
          "\t\t\t\t\trowindex=xsel.rowIndex;\r\n" +
          "\t\t\t\t\trowflag=true;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tif(rowflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t}else if(xsel.type==\"Control\"){\r\n" +
          "\t\t\txsel=xobj.item(0);\r\n" +
          "\t\t\tif(xsel.tagName==\"TR\"){\r\n" +
          "\t\t\t\trowindex=xsel.rowIndex;\r\n" +
          "\t\t\t\trowflag=true;\r\n" +
          "\t\t\t}else{\r\n" +
          "\t\t\t\twhile(xsel.tagName!=\"BODY\"&&rowflag==false){\r\n" +
          "\t\t\t\t\tif(xsel.tagName==\"TR\"){\r\n" +
          "\t\t\t\t\t\trowindex=xsel.rowIndex;\r\n" +
          "\t\t\t\t\t\trowflag=true;\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t\tif(rowflag==false){\r\n" +
          "\t\t\t\t\t\txsel=xsel.parentElement;\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t}\r\n" +
          "");
      // xsel ends as the TABLE, so rows[rowindex].cells[cellindex] addresses the selected cell.
      // For a column insert, xpositequiv is the last grid column the cell covers: the colSpans of
      // cells 0 to cellindex summed, minus 1. With spans 1, 2, 1 and cellindex 1 that is -1 + 1 +
      // 2 = 2. ypositequiv is the row's last grid column, 3 in that example.
      out.write(
          "\t\t\t}\r\n" +
          "\t\t}\r\n" +
          "\t\txsel=HtmlEdit.document.selection;\r\n" +
          "\t\txobj=HtmlEdit.document.selection.createRange();\r\n" +
          "\t\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n" +
          "\t\t\txsel=xobj.parentElement();\r\n" +
          "\t\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n" +
          "\t\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n" +
          "\t\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t}else if(xsel.type==\"Control\"){\r\n" +
          "\t\t\txsel=xobj.item(0);\r\n" +
          "\t\t\tif(xsel.tagName==\"TABLE\"){\r\n" +
          "\t\t\t\ttableflag=true;\r\n" +
          "\t\t\t}else{\r\n" +
          "\t\t\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n" +
          "\t\t\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n" +
          "\t\t\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t}\r\n" +
          "\t\tif(command==3){\r\n" +
          "\t\t\tvar temprowcount=xsel.rows.length;\r\n" +
          "\t\t\tvar tempcell;\r\n" +
          "\t\t\tvar tempspancount=0;\r\n" +
          "\t\t\tvar tempspanholder;\r\n" +
          "\t\t\tvar tempcellwidth=xsel.rows[rowindex].cells[cellindex].width;\r\n" +
          "\t\t\tvar xpositequiv=-1;\r\n" +
          "\t\t\tvar xposcount=0;\r\n" +
          "\t\t\twhile(xposcount<=cellindex){\r\n" +
          "\t\t\t\txpositequiv+=parseInt(xsel.rows[rowindex].cells[xposcount].colSpan);\r\n" +
          "\t\t\t\txposcount++;\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\tvar ypositequiv=-1;\r\n" +
          "\t\t\tvar yposcount=0;\r\n" +
          "");
      // idealinsert is the grid column just right of the cell, 3 in the example. Each row adds its
      // cells' colSpans from the left until it reaches idealinsert, recording the covered width in
      // rowarray and the cell count in rowarray2. The row 1, 2, 1 stops after two cells at width
      // 3, and a row 1, 1, 1, 1 stops after three cells at width 3. Equal widths mean every row
      // has a cell boundary at that column.
      out.write(
          "\t\t\tvar ymax=xsel.rows[rowindex].cells.length;\r\n" +
          "\t\t\twhile(yposcount<=ymax-1){\r\n" +
          "\t\t\t\typositequiv+=parseInt(xsel.rows[rowindex].cells[yposcount].colSpan);\r\n" +
          "\t\t\t\typoscount++;\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\tvar idealinsert=xpositequiv+1;\r\n" +
          "\t\t\tvar zi2=0;\r\n" +
          "\t\t\tvar zirowtouse=0;\r\n" +
          "\t\t\tvar zirowtot=xsel.rows.length;\r\n" +
          "\t\t\tvar rowarray=new Array(zirowtot);\r\n" +
          "\t\t\tvar rowarray2=new Array(zirowtot);\r\n" +
          "\t\t\tfor(init1=0;init1<=zirowtot-1;init1++){\r\n" +
          "\t\t\t\trowarray[init1]=0;\r\n" +
          "\t\t\t\trowarray2[init1]=0;\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\tfor(zi1=0;zi1<=zirowtot-1;zi1++){\r\n" +
          "\t\t\t\tzi2=0;\r\n" +
          "\t\t\t\twhile(zi2<idealinsert&&(rowarray[zi1]==null||rowarray[zi1]<idealinsert)){\r\n" +
          "\t\t\t\t\trowarray[zi1]+=parseInt(xsel.rows[zi1].cells[zi2].colSpan);\r\n" +
          "\t\t\t\t\trowarray2[zi1]++;\r\n" +
          "\t\t\t\t\tzi2++;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\tvar allequal=true;\r\n" +
          "\t\t\tvar zi3a,zi3b;\r\n" +
          "\t\t\tvar zthemax=0;\r\n" +
          "\t\t\tfor(zi3=0;zi3<=zirowtot-1;zi3++){\r\n" +
          "\t\t\t\tzi3a=rowarray[0];\r\n" +
          "\t\t\t\tzi3b=rowarray[zi3];\r\n" +
          "\t\t\t\tif(zi3b>zthemax){zthemax=zi3b;}\r\n" +
          "\t\t\t\tif(zi3a!=zi3b){allequal=false;}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\tif(allequal==false){\r\n" +
          "\t\t\t\tvar zi4=0;\r\n" +
          "\t\t\t\tvar allequal2=true;\r\n" +
          "\t\t\t\twhile(zthemax<=ypositequiv&&allequal==false){\r\n" +
          "");
      // When the widths differ, every row takes one more cell until the widths agree or the
      // largest passes the last grid column, and the insert positions advance with them. New cells
      // copy the selected cell's width attribute. In the example, the new cell goes in at index 2
      // of the first row and index 3 of the second. Deleting a column removes the cell at
      // cellindex from every row, counting cells rather than grid columns. A row insert first
      // records the current row's colSpan and rowSpan values.
      out.write(
          "\t\t\t\t\tfor(zi5=0;zi5<=zirowtot-1;zi5++){\r\n" +
          "\t\t\t\t\t\trowarray[zi5]+=parseInt(xsel.rows[zi5].cells[rowarray2[zi5]].colSpan);\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t\tfor(zi3=0;zi3<=zirowtot-1;zi3++){\r\n" +
          "\t\t\t\t\t\tzi3a=rowarray[0];\r\n" +
          "\t\t\t\t\t\tzi3b=rowarray[zi3];\r\n" +
          "\t\t\t\t\t\tif(zi3b>zthemax){zthemax=zi3b;}\r\n" +
          "\t\t\t\t\t\tif(zi3a!=zi3b){allequal2=false;}\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t\tif(allequal2==true){allequal=true;}\r\n" +
          "\t\t\t\t\tfor(zi8=0;zi8<=zirowtot-1;zi8++){rowarray2[zi8]++;}\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tvar zi9;\r\n" +
          "\t\t\t\tfor(zi7=0;zi7<=zirowtot-1;zi7++){\r\n" +
          "\t\t\t\t\tzi9=xsel.rows[zi7].insertCell(rowarray2[zi7]);\r\n" +
          "\t\t\t\t\tzi9.width=tempcellwidth;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t}else if(command==4){\r\n" +
          "\t\t\tvar temprowcount=xsel.rows.length;\r\n" +
          "\t\t\tfor(iccount=0;iccount<=temprowcount-1;iccount++){\r\n" +
          "\t\t\t\txsel.rows[iccount].deleteCell(cellindex);\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\t}else if(command==1){\r\n" +
          "\t\t\t\tvar tempcell;\r\n" +
          "\t\t\t\tvar tempcellb;\r\n" +
          "\t\t\t\tvar tempcellcount=xsel.rows[rowindex].cells.length;\r\n" +
          "\t\t\t\tvar cellcolarray=new Array(tempcellcount);\r\n" +
          "\t\t\t\tvar cellrowarray=new Array(tempcellcount);\r\n" +
          "\t\t\t\tfor(cacount=0;cacount<=tempcellcount-1;cacount++){\r\n" +
          "\t\t\t\t\tcellcolarray[cacount]=xsel.rows[rowindex].cells(cacount).colSpan;\r\n" +
          "");
      // insertRow(rowindex) places the new row at the current row's index, so it appears above
      // that row. Each new cell takes the matching colSpan when it is not 1; rowSpan is not
      // applied. Deleting removes the current row. Merge right, when a next cell exists, adds the
      // two colSpans, joins the contents with a space and deletes the right cell: spans 1 and 2
      // holding A and B become one cell spanning 3 that holds A B. Merge down begins with yamax,
      // the largest last grid column over all rows.
      out.write(
          "\t\t\t\t\tcellrowarray[cacount]=xsel.rows[rowindex].cells(cacount).rowSpan;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\ttempcell=xsel.insertRow(rowindex);\r\n" +
          "\t\t\t\tfor(cbcount=0;cbcount<=tempcellcount-1;cbcount++){\r\n" +
          "\t\t\t\t\ttempcellb=tempcell.insertCell();\r\n" +
          "\t\t\t\t\tif(cellcolarray[cbcount]!=1){tempcellb.colSpan=cellcolarray[cbcount];}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t}else if(command==2){\r\n" +
          "\t\t\t\tvar temprowcount=xsel.rows.length;tempcell=xsel.deleteRow(rowindex);\r\n" +
          "\t\t}else if(command==5){\r\n" +
          "\t\t\t\tif(xsel.rows[rowindex].cells[cellindex+1]){\r\n" +
          "\t\t\t\t\tvar x=parseInt(xsel.rows[rowindex].cells[cellindex].colSpan)+parseInt(xsel.rows[rowindex].cells[cellindex+1].colSpan);\r\n" +
          "\t\t\t\t\tvar y=xsel.rows[rowindex].cells[cellindex].innerHTML+\" \"+xsel.rows[rowindex].cells[cellindex+1].innerHTML;\r\n" +
          "\t\t\t\t\txsel.rows[rowindex].deleteCell(cellindex+1);\r\n" +
          "\t\t\t\t\txsel.rows[rowindex].cells[cellindex].colSpan=x;\r\n" +
          "\t\t\t\t\txsel.rows[rowindex].cells[cellindex].innerHTML=y;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t}else if(command==6){\r\n" +
          "\t\t\t\tvar yatemprow=xsel.rows.length;\r\n" +
          "\t\t\t\tvar yamax=0;\r\n" +
          "\t\t\t\tfor(ya1=0;ya1<=yatemprow-1;ya1++){\r\n" +
          "\t\t\t\t\tvar ypositequiv=-1;\r\n" +
          "\t\t\t\t\tvar yposcount=0;\r\n" +
          "");
      // rowarray becomes a per-row map for columns 0 to yamax, first filled with a fixed value,
      // and rowarray2 holds a per-row shift. When the cell at index ra3 spans rows, each row it
      // reaches below has its shift lowered by 1, since those rows hold one cell fewer there. A
      // column is then mapped to ra3 plus the row's shift, unless the previous column already
      // holds that index. For column 0 the previous entry is undefined, so column 0 is always
      // mapped.
      out.write(
          "\t\t\t\t\tvar ymax=xsel.rows[ya1].cells.length;\r\n" +
          "\t\t\t\t\twhile(yposcount<=ymax-1){\r\n" +
          "\t\t\t\t\t\typositequiv+=parseInt(xsel.rows[ya1].cells[yposcount].colSpan);\r\n" +
          "\t\t\t\t\t\typoscount++;\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t\tif(ypositequiv>yamax){yamax=ypositequiv;}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tvar rowarray=new Array();\r\n" +
          "\t\t\t\tvar rowarray2=new Array();\r\n" +
          "\t\t\t\tvar myrowcount=xsel.rows.length;\r\n" +
          "\t\t\t\tfor(ra1=0;ra1<=myrowcount-1;ra1++){\r\n" +
          "\t\t\t\t\trowarray[ra1]=new Array();\r\n" +
          "\t\t\t\t\trowarray2[ra1]=0;\r\n" +
          "\t\t\t\t\tfor(cr1=0;cr1<=yamax;cr1++){rowarray[ra1][cr1]=777;}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tvar tempra;\r\n" +
          "\t\t\t\tvar ra2=0;\r\n" +
          "\t\t\t\tfor(ra3=0;ra3<=yamax;ra3++){\r\n" +
          "\t\t\t\t\tra2=0;\r\n" +
          "\t\t\t\t\twhile(ra2<=myrowcount-1){\r\n" +
          "\t\t\t\t\t\tif(xsel.rows[ra2].cells[ra3]){\r\n" +
          "\t\t\t\t\t\t\ttempra=parseInt(xsel.rows[ra2].cells[ra3].rowSpan);\r\n" +
          "\t\t\t\t\t\t\tif(tempra>1){\r\n" +
          "\t\t\t\t\t\t\t\trowarray[ra2][ra3]=ra3+rowarray2[ra2];\r\n" +
          "\t\t\t\t\t\t\t\tfor(zoo=1;zoo<=tempra-1;zoo++){rowarray2[ra2+zoo]--;}\r\n" +
          "\t\t\t\t\t\t\t}\r\n" +
          "\t\t\t\t\t\t}\r\n" +
          "\t\t\t\t\t\tif(rowarray[ra2][ra3-1]!=ra3+rowarray2[ra2]){\r\n" +
          "\t\t\t\t\t\t\trowarray[ra2][ra3]=ra3+rowarray2[ra2];\r\n" +
          "\t\t\t\t\t\t}else{\r\n" +
          "\t\t\t\t\t\t\trowarray[ra2][ra3]=555;\r\n" +
          "\t\t\t\t\t\t}\r\n" +
          "\t\t\t\t\t\tra2++;\r\n" +
          "");
      // jval is the last map column in the selected row whose entry equals cellindex, and j is the
      // cell's rowSpan, so rowindex + j is the first row below the cell. When that row exists, its
      // cell mapped at jval is merged in: the rowSpans add, the contents join with a space and the
      // lower cell is deleted. Example: in a 2 by 2 table without spans, merging cell 0 of row 0
      // takes cell 0 of row 1 and leaves a cell with rowSpan 2.
      out.write(
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tvar samx=\"\";\r\n" +
          "\t\t\t\tvar samcount=0;\r\n" +
          "\t\t\t\tfor(rx1=0;rx1<=myrowcount-1;rx1++){\r\n" +
          "\t\t\t\t\tsamcount=rowarray[rx1].length;\r\n" +
          "\t\t\t\t\tfor(rx2=0;rx2<=samcount-1;rx2++){\r\n" +
          "\t\t\t\t\t\tsamx+=\"-\"+rowarray[rx1][rx2];\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t\tsamx+=\"\\n\";\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tvar j=parseInt(xsel.rows[rowindex].cells[cellindex].rowSpan);\r\n" +
          "\t\t\t\tvar jcount=rowarray[rowindex].length;\r\n" +
          "\t\t\t\tvar jval=0;\r\n" +
          "\t\t\t\tfor(jc1=0;jc1<=jcount-1;jc1++){\r\n" +
          "\t\t\t\t\tif(rowarray[rowindex][jc1]==cellindex){jval=jc1;}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tif(xsel.rows[rowindex+j]){\r\n" +
          "\t\t\t\t\tvar cellindex2=rowarray[rowindex+j][jval];\r\n" +
          "\t\t\t\t\tvar x=parseInt(xsel.rows[rowindex].cells[cellindex].rowSpan)+parseInt(xsel.rows[rowindex+j].cells[cellindex2].rowSpan);\r\n" +
          "\t\t\t\t\tvar y=xsel.rows[rowindex].cells[cellindex].innerHTML+\" \"+xsel.rows[rowindex+j].cells[cellindex2].innerHTML;\r\n" +
          "\t\t\t\t\txsel.rows[rowindex+j].deleteCell(cellindex2);\r\n" +
          "\t\t\t\t\txsel.rows[rowindex].cells[cellindex].rowSpan=x;\r\n" +
          "\t\t\t\t\txsel.rows[rowindex].cells[cellindex].innerHTML=y;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t}else if(command==7){\r\n" +
          "\t\t\t\tvar getrowspan=parseInt(xsel.rows[rowindex].cells[cellindex].rowSpan);\r\n" +
          "");
      // Split undoes rows before columns. The rowSpan becomes 1, and each row it covered gets a
      // new cell at cellindex carrying the current colSpan. Then colSpan becomes 1, and colSpan -
      // 1 new cells go in at cellindex ahead of the cell, carrying its rowSpan, which is now 1.
      // Example: a cell spanning 2 rows and 3 columns leaves one new 3-column cell in the next row
      // and three single cells in its own row. tableProp then finds the TABLE the same way
      // tablecommand does.
      out.write(
          "\t\t\t\tvar getcolspan=parseInt(xsel.rows[rowindex].cells[cellindex].colSpan);\r\n" +
          "\t\t\t\tif(getrowspan>1){\r\n" +
          "\t\t\t\t\tvar xr1=getrowspan-1;\r\n" +
          "\t\t\t\t\tvar xrposit=rowindex;\r\n" +
          "\t\t\t\t\tvar xrcposit=cellindex;\r\n" +
          "\t\t\t\t\tvar xrholder;xsel.rows[rowindex].cells[cellindex].rowSpan=1;\r\n" +
          "\t\t\t\t\tfor(xr2=1;xr2<=xr1;xr2++){\r\n" +
          "\t\t\t\t\t\txrholder=xsel.rows[xrposit+xr2].insertCell(xrcposit);\r\n" +
          "\t\t\t\t\t\txrholder.colSpan=xsel.rows[rowindex].cells[cellindex].colSpan;\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\tif(getcolspan>1){\r\n" +
          "\t\t\t\t\tvar yr1=getcolspan-1;\r\n" +
          "\t\t\t\t\tvar yrposit=rowindex;\r\n" +
          "\t\t\t\t\tvar yrcposit=cellindex;\r\n" +
          "\t\t\t\t\tvar yrholder;xsel.rows[rowindex].cells[cellindex].colSpan=1;\r\n" +
          "\t\t\t\t\tfor(yr2=1;yr2<=yr1;yr2++){\r\n" +
          "\t\t\t\t\t\tyrholder=xsel.rows[yrposit].insertCell(yrcposit);\r\n" +
          "\t\t\t\t\t\tyrholder.rowSpan=xsel.rows[rowindex].cells[cellindex].rowSpan;\r\n" +
          "\t\t\t\t\t}\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t}\r\n" +
          "}\r\n" +
          "\r\n" +
          "\r\n" +
          "function tableProp(){\r\n" +
          "\tvar tableflag=false;\r\n" +
          "\tHtmlEdit.focus();\r\n" +
          "\tvar xsel=HtmlEdit.document.selection;\r\n" +
          "\tvar xobj=HtmlEdit.document.selection.createRange();\r\n" +
          "\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n" +
          "\t\txsel=xobj.parentElement();\r\n" +
          "");
      // The table's attributes are copied into window-level variables assigned without var. The
      // dialog receives this window, and the code after it reads tableiscancel and tablewidthtype,
      // which nothing here sets beforehand. Empty or missing attributes become empty strings.
      // tableiscancel is cleared before the dialog opens, so changes apply only when it reads no
      // afterwards.
      out.write(
          "\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n" +
          "\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n" +
          "\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t}\r\n" +
          "\t}else if(xsel.type==\"Control\"){\r\n" +
          "\t\txsel=xobj.item(0);\r\n" +
          "\t\tif(xsel.tagName==\"TABLE\"){\r\n" +
          "\t\t\ttableflag=true;\r\n" +
          "\t\t}else{\r\n" +
          "\t\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n" +
          "\t\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n" +
          "\t\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t\t}\r\n" +
          "\t\t}\r\n" +
          "\t}\r\n" +
          "\tif(tableflag==true){\r\n" +
          "\t\tif(xsel.className!=\"\"&&xsel.className!=null){tableclass=xsel.className;}else{tableclass=\"\";}\r\n" +
          "\t\tif(xsel.width!=\"\"&&xsel.width!=null){tablewidthspecified=\"yes\";tablewidth=xsel.width;}else{tablewidthspecified=\"no\";tablewith=\"\";}\r\n" +
          "\t\tif(xsel.align!=\"\"&&xsel.align!=null){tablealign=xsel.align;}else{tablealign=\"\";}\r\n" +
          "\t\tif(xsel.border!=\"\"&&xsel.border!=null){tablebordersize=xsel.border;}else{tablebordersize=\"\";}\r\n" +
          "\t\tif(xsel.cellPadding!=\"\"&&xsel.cellPadding!=null){tablecellpadding=xsel.cellPadding;}else{tablecellpadding=\"\";}\r\n" +
          "\t\tif(xsel.cellSpacing!=\"\"&&xsel.cellSpacing!=null){tablecellspacing=xsel.cellSpacing;}else{tablecellspacing=\"\";}\r\n" +
          "");
      // A width gets % appended when tablewidthtype is percentage, so 80 becomes 80%. An empty
      // value, or Default for align, class and the colours, removes the attribute rather than
      // setting it to an empty string.
      out.write(
          "\t\tif(xsel.borderColor!=\"\"&&xsel.borderColor!=null){tablebordercolor=xsel.borderColor;}else{tablebordercolor=\"\";}\r\n" +
          "\t\tif(xsel.bgColor!=\"\"&&xsel.bgColor!=null){tablebackgroundcolor=xsel.bgColor;}else{tablebackgroundcolor=\"\";}\r\n" +
          "\t\ttableiscancel=\"\";\r\n" +
          "\t\twindow.showModalDialog(\"editor_tableprops.jsp\",window,\" dialogWidth: 350px; dialogHeight: 300px; help: no;scroll: no; status: no\");\r\n" +
          "\t\tif(tableiscancel==\"no\"){\r\n" +
          "\t\t\tif(tablewidthspecified==\"yes\"){\r\n" +
          "\t\t\t\tvar tw1=\"\";\r\n" +
          "\t\t\t\tif(tablewidthtype==\"percentage\"){\r\n" +
          "\t\t\t\t\ttw1=tablewidth+\"%\";\r\n" +
          "\t\t\t\t}else{\r\n" +
          "\t\t\t\t\ttw1=tablewidth;\r\n" +
          "\t\t\t\t}\r\n" +
          "\t\t\t\txsel.width=tw1;\r\n" +
          "\t\t\t}else{\r\n" +
          "\t\t\t\txsel.removeAttribute(\"width\",0);\r\n" +
          "\t\t\t}\r\n" +
          "\t\t\tif(tablealign!=\"\"&&tablealign!=\"Default\"){xsel.align=tablealign;}else{xsel.removeAttribute(\"align\",0);}\r\n" +
          "\t\t\tif(tableclass!=\"\"&&tableclass!=\"Default\"){xsel.className=tableclass;}else{xsel.removeAttribute(\"className\",0);}\r\n" +
          "\t\t\tif(tablebordersize!=\"\"&&tablebordersize!=null){xsel.border=tablebordersize;}else{xsel.removeAttribute(\"border\",0);}\r\n" +
          "\t\t\tif(tablecellpadding!=\"\"&&tablecellpadding!=null){xsel.cellPadding=tablecellpadding;}else{xsel.removeAttribute(\"cellPadding\",0);}\r\n" +
          "");
      // cellProp repeats tableProp for the TD holding the selection, adding vAlign and
      // tablecellclass and opening editor_cellprops.jsp with this window as the dialog argument.
      out.write(
          "\t\t\tif(tablecellspacing!=\"\"&&tablecellspacing!=null){xsel.cellSpacing=tablecellspacing;}else{xsel.removeAttribute(\"cellSpacing\",0);}\r\n" +
          "\t\t\tif(tablebordercolor!=\"\"&&tablebordercolor!=\"Default\"){xsel.borderColor=tablebordercolor;}else{xsel.removeAttribute(\"borderColor\",0);}\r\n" +
          "\t\t\tif(tablebackgroundcolor!=\"\"&&tablebackgroundcolor!=\"Default\"){xsel.bgColor=tablebackgroundcolor;}else{xsel.removeAttribute(\"bgColor\",0);}\r\n" +
          "\t\t}\r\n" +
          "\t}\r\n" +
          "}\r\n" +
          "\r\n" +
          "function cellProp(){\r\n" +
          "\tvar cellflag=false;\r\n" +
          "\tHtmlEdit.focus();\r\n" +
          "\tvar xsel=HtmlEdit.document.selection;\r\n" +
          "\tvar xobj=HtmlEdit.document.selection.createRange();\r\n" +
          "\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n" +
          "\t\txsel=xobj.parentElement();\r\n" +
          "\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n" +
          "\t\t\tif(xsel.tagName==\"TD\"){cellflag=true;}\r\n" +
          "\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n" +
          "\t\t}\r\n" +
          "\t}else if(xsel.type==\"Control\"){\r\n" +
          "\t\txsel=xobj.item(0);\r\n" +
          "\t\tif(xsel.tagName==\"TD\"){\r\n" +
          "\t\t\tcellflag=true;\r\n" +
          "\t\t}else{\r\n" +
          "\t\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n" +
          "\t\t\t\tif(xsel.tagName==\"TD\"){cellflag=true;}\r\n" +
          "\t\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n" +
          "");
      // These are the same window-level variables tableProp uses, so each dialog starts from
      // values just read from the selected element rather than from an earlier dialog.
      out.write(
          "\t\t\t}\r\n" +
          "\t\t}\r\n" +
          "\t}\r\n" +
          "\tif(cellflag==true){\r\n" +
          "\t\tif(xsel.width!=\"\"&&xsel.width!=null){tablewidthspecified=\"yes\";tablewidth=xsel.width;}else{tablewidthspecified=\"no\";tablewith=\"\";}\r\n" +
          "\t\tif(xsel.align!=\"\"&&xsel.align!=null){tablealign=xsel.align;}else{tablealign=\"\";}\r\n" +
          "\t\tif(xsel.className!=\"\"&&xsel.className!=null){tablecellclass=xsel.className;}else{tablecellclass=\"\";}\r\n" +
          "\t\tif(xsel.vAlign!=\"\"&&xsel.vAlign!=null){tablevalign=xsel.vAlign;}else{tablevalign=\"\";}\r\n" +
          "\t\tif(xsel.borderColor!=\"\"&&xsel.borderColor!=null){tablebordercolor=xsel.borderColor;}else{tablebordercolor=\"\";}\r\n" +
          "\t\tif(xsel.bgColor!=\"\"&&xsel.bgColor!=null){tablebackgroundcolor=xsel.bgColor;}else{tablebackgroundcolor=\"\";}\r\n" +
          "\t\ttableiscancel=\"\";\r\n" +
          "\t\twindow.showModalDialog(\"editor_cellprops.jsp\",window,\"dialogWidth: 400px; dialogHeight: 230px;help: no;scroll: no; status: no\");\r\n" +
          "\t\tif(tableiscancel==\"no\"){\r\n" +
          "\t\t\tif(tablewidthspecified==\"yes\"){\r\n" +
          "\t\t\t\tvar tw1=\"\";\r\n" +
          "\t\t\t\tif(tablewidthtype==\"percentage\"){tw1=tablewidth+\"%\";}else{tw1=tablewidth;}\r\n" +
          "\t\t\t\txsel.width=tw1;\r\n" +
          "\t\t\t}else{\r\n" +
          "\t\t\t\txsel.removeAttribute(\"width\",0);\r\n" +
          "");
      // As in tableProp, each empty or Default value removes its attribute from the cell instead
      // of setting it.
      out.write(
          "\t\t\t}\r\n" +
          "\t\t\tif(tablealign!=\"\"&&tablealign!=\"Default\"){xsel.align=tablealign;}else{xsel.removeAttribute(\"align\",0);}\r\n" +
          "\t\t\tif(tablevalign!=\"\"&&tablevalign!=\"Default\"){xsel.vAlign=tablevalign;}else{xsel.removeAttribute(\"vAlign\",0);}\r\n" +
          "\t\t\tif(tablecellclass!=\"\"&&tablecellclass!=\"Default\"){xsel.className=tablecellclass;}else{xsel.removeAttribute(\"className\",0);}\r\n" +
          "\t\t\tif(tablebordercolor!=\"\"&&tablebordercolor!=\"Default\"){xsel.borderColor=tablebordercolor;}else{xsel.removeAttribute(\"borderColor\",0);}\r\n" +
          "\t\t\tif(tablebackgroundcolor!=\"\"&&tablebackgroundcolor!=\"Default\"){xsel.bgColor=tablebackgroundcolor;}else{xsel.removeAttribute(\"bgColor\",0);}\r\n" +
          "\t\t}\r\n" +
          "\t}\r\n" +
          "}\r\n" +
          "function table_ir()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"ir\");\r\n" +
          "}\r\n" +
          "function table_dr()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"dr\");\r\n" +
          "}\r\n" +
          "function table_ic()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"ic\");\r\n" +
          "}\r\n" +
          "function table_dc()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"dc\");\r\n" +
          "}\r\n" +
          "function table_mc()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"mc\");\r\n" +
          "}\r\n" +
          "function table_md()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"md\");\r\n" +
          "}\r\n" +
          "function table_sc()\r\n" +
          "{\r\n" +
          "\ttablecommand(\"sc\");\r\n" +
          "}\r\n" +
          "\r\n" +
          "function word()\r\n" +
          "{\r\n" +
          "\tHtmlEdit.document.execCommand(\"Paste\",false);\r\n" +
          "");
      // word pastes the clipboard, then removes className, style and font attributes from every
      // element in the editor body. The replacements act on the serialized HTML with
      // case-sensitive literal patterns, so only bare tags are removed: <P align=center> stays
      // while every </P> goes. /o:/g removes every o: in tags and text alike. Finally format
      // selects everything and applies RemoveFormat, and both steps do nothing outside edit mode.
      out.write(
          "\tvar editBody=HtmlEdit.document.body;\r\n" +
          "\tfor(var intLoop=0;intLoop<editBody.all.length;intLoop++){\r\n" +
          "\t\tel=editBody.all[intLoop];\r\n" +
          "\t\tel.removeAttribute(\"className\",\"\",0);\r\n" +
          "\t\tel.removeAttribute(\"style\",\"\",0);\r\n" +
          "\t\tel.removeAttribute(\"font\",\"\",0);\r\n" +
          "\t}\r\n" +
          "\tvar html=HtmlEdit.document.body.innerHTML;\r\n" +
          "\thtml=html.replace(/<o:p>&nbsp;<\\/o:p>/g,\"\");\r\n" +
          "\thtml=html.replace(/o:/g,\"\");\r\n" +
          "\thtml=html.replace(/<font>/g, \"\");\r\n" +
          "\thtml=html.replace(/<FONT>/g, \"\");\r\n" +
          "\thtml=html.replace(/<span>/g, \"\");\r\n" +
          "\thtml=html.replace(/<SPAN>/g, \"\");\r\n" +
          "\thtml=html.replace(/<SPAN lang=EN-US>/g, \"\");\r\n" +
          "\thtml=html.replace(/<P>/g, \"\");\r\n" +
          "\thtml=html.replace(/<\\/P>/g, \"\");\r\n" +
          " \thtml=html.replace(/<\\/SPAN>/g, \"\");\r\n" +
          "\tHtmlEdit.document.body.innerHTML = html;\r\n" +
          "\tformat('selectall');\r\n" +
          "\tformat('RemoveFormat');\r\n" +
          "}\r\n" +
          "\r\n" +
          "function InsertChars(CharIndex)\r\n" +
          "{\r\n" +
          "  if (!\tvalidateMode())\treturn;\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range =HtmlEdit.document.selection.createRange();\r\n" +
          "  var Chars=new Array(\"<br>\",\"&copy;\",\"&reg;\",\"&#8482;\",\"&#8226;\",\"&#8230;\",\"&#8212;\",\"&#8211;\");\r\n" +
          "  range.pasteHTML(Chars[CharIndex]);\r\n" +
          "");
      // InsertEQ expects two values joined by *. The first becomes the eq parameter and the second
      // the color parameter of the applet markup, each inside single quotes. a and b are assigned
      // without var, so they are window-level variables that calculator also writes. InstallEQ
      // centres its 300 by 200 window: on a screen 1024 pixels wide, left = (1024 - 300) / 2 =
      // 362.
      out.write(
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "function InsertEQ()\r\n" +
          "{\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range =HtmlEdit.document.selection.createRange();\r\n" +
          "  var arr = showModalDialog(\"editor_inserteq.jsp\", \"\", \"dialogWidth:40em; dialogHeight:20em; status:0;help:0\");\r\n" +
          "  \r\n" +
          "  if (arr != null){\r\n" +
          "    var ss;\r\n" +
          "    ss=arr.split(\"*\")\r\n" +
          "    a=ss[0];\r\n" +
          "    b=ss[1];\r\n" +
          "    var str1;\r\n" +
          "    str1=\"<applet codebase='./' code='webeq3.ViewerControl' WIDTH=320 HEIGHT=100>\"\r\n" +
          "    str1=str1+\"<PARAM NAME='parser' VALUE='mathml'><param name='color' value='\"+b+\"'><PARAM NAME='size' VALUE='18'>\"\r\n" +
          "    str1=str1+\"<PARAM NAME=eq id=eq VALUE='\"+a+\"'></applet>\"\r\n" +
          "    range.pasteHTML(str1);\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "function InstallEQ()\r\n" +
          "{\r\n" +
          "  window.open (\"editor_inserteq.jsp?Action=Install\", \"\", \"height=200, width=300,left=\"+(screen.AvailWidth-300)/2+\",top=\"+(screen.AvailHeight-200)/2+\", toolbar=no, menubar=no, scrollbars=no, resizable=no,location=no, status=no\")\r\n" +
          "}\r\n" +
          "function calculator()\r\n" +
          "{\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "  var range =HtmlEdit.document.selection.createRange();\r\n" +
          "");
      // calculator splits its result on * in the same way but pastes only the first value;
      // wrapping it in empty strings makes it a string. The script comes at the end of the body,
      // so when it runs the toolbars, frames and setMode images it refers to already exist.
      out.write(
          "  var arr = showModalDialog(\"editor_calculator.jsp\", \"\", \"dialogWidth:205px; dialogHeight:210px; status:0;help:0\");\r\n" +
          "  \r\n" +
          "  if (arr != null){\r\n" +
          "    var ss;\r\n" +
          "    ss=arr.split(\"*\")\r\n" +
          "    a=ss[0];\r\n" +
          "    b=ss[1];\r\n" +
          "    var str1;\r\n" +
          "    str1=\"\"+a+\"\"\r\n" +
          "    range.pasteHTML(str1);\r\n" +
          "  }\r\n" +
          "  HtmlEdit.focus();\r\n" +
          "}\r\n" +
          "</script>\r\n" +
          "\r\n" +
          "</body>\r\n" +
          "</html>");
    } catch (Throwable t) {
      // SkipPageException only signals that evaluation should stop, so it ends the request without
      // clearing output or error handling.
      if (!(t instanceof SkipPageException)) {
        // Clearing is skipped for an unbuffered writer (size 0). With the 8192 buffer it drops
        // only output that has not yet been flushed.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
          try {
            // A failure to clear is ignored so that the caught throwable still reaches
            // handlePageException.
            _jspx_out.clearBuffer();
          }
          catch (IOException e) {}
        }
        // This is null when getPageContext itself threw; the throwable is then not reported and
        // the method returns normally.
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally {
      // Runs on every path, including after an exception, so each context taken from the factory
      // is handed back. It is also called with null when getPageContext failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
