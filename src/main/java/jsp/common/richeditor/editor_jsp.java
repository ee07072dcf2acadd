/*
 * Renders the page of a frame-hosted rich-text editor as one HTML response. _jspService picks the
 * toolbars from the editor_type request parameter and points the editable frame at the load_url
 * parameter, which isHttpOrRelativeUrl vets and which is escaped before it goes into an attribute.
 * The rest of the page is fixed markup and script streamed through a per-request page context that
 * is released in the finally block. In the browser, the script lays the toolbars out once the
 * document changes ready state and turns the HtmlEdit frame into an editable document. Each button
 * then goes through format, UserDialog or a modal dialog whose returned HTML is pasted at the
 * caret, and save is the only path that copies content out, into a form on the parent frame.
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
 * one instance serves every request, so all per-request state lives in locals of _jspService; the
 * instance fields are set only once, in _jspInit
 */
public final class editor_jsp extends HttpJspBase implements JspSourceDependent {
   /**
    * shared by all instances; _jspService uses it to obtain a page context at the start of each
    * request and to release it in the finally block, and _jspInit uses it to reach the application
    * context
    */
   private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
   private static List dependants;

   public Object getDependants() {
      return dependants;
   }

   private ExpressionFactory _el_expressionfactory;
   private AnnotationProcessor _jsp_annotationprocessor;

   /**
    * runs once before the first request is served. The expression factory comes from the
    * application context for this servlet's context. The annotation processor is looked up as a
    * servlet-context attribute keyed by its class name, so the field stays null when no such
    * attribute was stored
    */
   public void _jspInit() {
      _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
      _jsp_annotationprocessor = (AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
   }

   /**
    * _jspInit only caches references, so there is nothing to release on teardown
    */
   public void _jspDestroy() {
   }

   /**
    * decides whether a URL taken from the request may become the edit frame's src. It returns true
    * for a URL with no scheme and for one whose scheme is http or https, and false for anything
    * else. The argument must be non-null; the caller tests for null before calling
    */
   private static boolean isHttpOrRelativeUrl(String url) {
      // browsers ignore control characters and spaces when reading the scheme
      String s = url.replaceAll("[\\x00-\\x20\\x7f]", "").toLowerCase();
      int colon = s.indexOf(':');
      // no colon at all means a relative reference such as "images/a.gif", which the browser
      // resolves against this page's address
      if (colon < 0) {
         return true;
      }
      // a slash, backslash, question mark or hash before the colon means the colon belongs to a
      // path, query or fragment rather than a scheme; in "page.jsp?t=10:30" the '?' at index 8
      // comes before the colon at 13, so the URL is accepted as relative
      for (int i = 0; i < colon; i++) {
         char c = s.charAt(i);
         if (c == '/' || c == '\\' || c == '?' || c == '#') {
            return true;
         }
      }
      // every other scheme is refused; "java script:x" loses its space in the stripping step,
      // yields the scheme "javascript" and returns false, and "data:text/html,x" is refused the
      // same way
      String scheme = s.substring(0, colon);
      return scheme.equals("http") || scheme.equals("https");
   }

   /**
    * handles one request from start to end. It obtains a page context and its writer, derives the
    * toolbar flags and the frame URL from the request, and writes the page. On any throwable other
    * than SkipPageException it discards unsent output and hands the throwable to the page context,
    * and the context is released on every exit path
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      // out and _jspx_out start as null so the catch block can tell whether a writer was ever
      // obtained; once set, both name the same JspWriter
      JspWriter out = null;
      Object page = this;
      JspWriter _jspx_out = null;
      PageContext pageContext = null;

      try {
         // set before the page context is created and its writer obtained, so the writer encodes
         // in gb2312, the same charset the meta tag and the preview document declare
         response.setContentType("text/html;charset=gb2312");
         // the arguments are this servlet, the request and response, no error page, a required
         // session, a buffer size of 8192 and auto-flush on. With auto-flush, output beyond the
         // buffer is sent while the page is still being written, so a failure late in this long
         // page cannot take back what has already gone out
         pageContext = jspFactory.getPageContext(this, request, response, (String)null, true, 8192, true);
         pageContext.getServletContext();
         pageContext.getServletConfig();
         pageContext.getSession();
         // every write below goes through this buffered writer, never straight to the response
         _jspx_out = pageContext.getOut();
         out = _jspx_out;
         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n");
         String editor_type = "";

         // a missing parameter becomes the empty string, so the equals tests below need no null
         // check; the empty string then falls through to the last branch
         editor_type = request.getParameter("editor_type") == null ? "" : request.getParameter("editor_type");
         boolean std_load = false;
         boolean adv_load = false;
         boolean pic_load = false;
         boolean other_load = false;

         // each named mode enables a superset of the one before it. "std" gives the first toolbar
         // and the formatting toolbar, "pic" adds the image upload frame, and "adv" also adds the
         // insert toolbar. Matching is exact and case-sensitive, so "Adv" or any unknown value
         // lands in the last branch
         if (editor_type.equals("std")) {
            std_load = true;
         } else if (editor_type.equals("pic")) {
            std_load = true;
            pic_load = true;
         } else if (editor_type.equals("adv")) {
            std_load = true;
            adv_load = true;
            pic_load = true;
         } else {
            // other_load suppresses the first toolbar; with it set, only the formatting toolbar,
            // the edit frame and the mode tabs are written
            other_load = true;
         }
         // this value becomes the src of the HtmlEdit frame, the document the user edits
         String load_url = request.getParameter("load_url");
         if (load_url == null || load_url.equals("") || !isHttpOrRelativeUrl(load_url))
      	  	load_url = "test.jsp";

         out.write("\r\n");
         out.write("<html>\r\n");
         out.write("<head>\r\n");
         out.write("<title>HTML\u5728\u7ebf\u7f16\u8f91\u5668</title>\r\n");
         out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
         out.write("<link rel=\"STYLESHEET\" type=\"text/css\" href=\"editor.css\">\r\n");
         out.write("<script language=\"JavaScript\" type=\"text/JavaScript\">\r\n");
         out.write("//\u83dc\u5355\u5217\u8868\r\n");
         // menu_table holds the table drop-down as an HTML string, which ShowMenu puts into
         // menuDiv when the arrow beside the table button is clicked. The rows call InsertTable,
         // tableProp, cellProp or tablecommand with codes 1 to 7. tablecommand reads those codes
         // as insert row, delete row, insert column, delete column, merge right, merge down and
         // split. The row handlers scolor and rcolor give each row its hover highlight
         out.write("var menu_table=\"<table width='100%' cellspacing='0' cellpadding='2'>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_cr.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertTable()'>\u63d2\u5165\u8868\u683c</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_sx.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tableProp()'>\u8868\u683c\u5c5e\u6027</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_sx2.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='cellProp()'>\u5355\u5143\u683c\u5c5e\u6027</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_tr.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(1)'>\u63d2\u5165\u4e00\u884c</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_trdel.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(2)'>\u5220\u9664\u4e00\u884c</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_td.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(3)'>\u63d2\u5165\u4e00\u5217</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_tddel.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(4)'>\u5220\u9664\u4e00\u5217</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_hby.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(5)'>\u5411\u53f3\u5408\u5e76</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_hbx.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(6)'>\u5411\u4e0b\u5408\u5e76</a></td></tr>\";\r\n");
         out.write("menu_table+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/table_cf.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='tablecommand(7)'>\u62c6\u5206\u5355\u5143\u683c</a></td></tr>\";\r\n");
         out.write("menu_table+=\"</table>\";\r\n");
         // the character menu rows pass the indexes 0 to 7 to InsertChars, which match the eight
         // entries of its Chars array in order; index 0 is the <br> line break, the same call the
         // plain character button makes
         out.write("var menu_chars=\"<table width='100%' cellspacing='0' cellpadding='2'>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars1.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(0)'>\u6362\u884c\u7b26</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars2.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(1)'>\u7248\u6743\u7b26\u53f7</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars3.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(2)'>\u6ce8\u518c\u5546\u6807</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars4.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(3)'>\u5546\u6807\u7b26\u53f7</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars5.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(4)'>\u5706\u70b9</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars6.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(5)'>\u7701\u7565\u53f7</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars7.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(6)'>\u7834\u6298\u53f7</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/chars8.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertChars(7)'>\u4e2d\u5212\u7ebf</a></td></tr>\";\r\n");
         out.write("menu_chars+=\"</table>\";\r\n");
         // the rows call InsertEQ, which pastes an applet built from the equation dialog's result,
         // and InstallEQ, which opens the install window
         out.write("var menu_eq=\"<table width='100%' cellspacing='0' cellpadding='2'>\";\r\n");
         out.write("menu_eq+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/eq1.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InsertEQ()'>\u63d2\u5165\u516c\u5f0f</a></td></tr>\";\r\n");
         out.write("menu_eq+=\"<tr onmouseout='scolor(this)' onmouseover='rcolor(this)'><td><img src='images/editor/eq2.gif' width='16' height='16' align='absmiddle'></td><td><a href='#' onclick='InstallEQ()'>\u5b89\u88c5\u516c\u5f0f\u7f16\u8f91\u5668\u63d2\u4ef6</a></td></tr>\";\r\n");
         out.write("menu_eq+=\"</table>\";\r\n");
         out.write("\r\n");
         out.write("//\u4e0b\u62c9\u83dc\u5355\u76f8\u5173\u4ee3\u7801\r\n");
         // h, w, l and t are globals that ShowMenu writes for the element last clicked; HideMenu
         // later reads h to stretch the menu's hit area upward. topMar, leftMar and space are
         // fixed pixel offsets in ShowMenu's position arithmetic. isvisible records whether
         // menuDiv is showing, so HideMenu can return early
         out.write(" var h;\r\n");
         out.write(" var w;\r\n");
         out.write(" var l;\r\n");
         out.write(" var t;\r\n");
         out.write(" var topMar = 1;\r\n");
         out.write(" var leftMar = -2;\r\n");
         out.write(" var space = 1;\r\n");
         out.write(" var isvisible;\r\n");
         // rcolor uses the same colour for row hover, so the shadow and the highlight match
         out.write(" var MENU_SHADOW_COLOR='#E1F4EE';//\u5b9a\u4e49\u4e0b\u62c9\u83dc\u5355\u9634\u5f71\u8272\r\n");
         // global is simply the document; fo_shadows collects each shadow div that
         // makeRectangularDropShadow creates, across every opening of a menu
         out.write(" var global = window.document\r\n");
         out.write(" global.fo_currentMenu = null\r\n");
         out.write(" global.fo_shadows = new Array\r\n");
         out.write("\r\n");
         // runs on every mouse move over the body and whenever the pointer leaves the submenu
         // table. It does nothing unless a menu is showing. Otherwise it adds the body scroll
         // offsets to the event position to get page coordinates, and it hides menuDiv once the
         // pointer is outside its box
         out.write("function HideMenu() \r\n");
         out.write("{\r\n");
         out.write(" var mX;\r\n");
         out.write(" var mY;\r\n");
         out.write(" var vDiv;\r\n");
         out.write(" var mDiv;\r\n");
         out.write("\tif (isvisible == true)\r\n");
         out.write("{\r\n");
         out.write("\t\tvDiv = document.all(\"menuDiv\");\r\n");
         out.write("\t\tmX = window.event.clientX + document.body.scrollLeft;\r\n");
         out.write("\t\tmY = window.event.clientY + document.body.scrollTop;\r\n");
         // the top edge is widened by h, the height of the element that opened the menu, so moving
         // from the button down into the menu keeps it open. With style.top at 40px and h at 20, a
         // pointer at page y 25 counts as inside and y 15 closes the menu; parseInt drops the px
         // suffix for the comparison
         out.write("\t\tif ((mX < parseInt(vDiv.style.left)) || (mX > parseInt(vDiv.style.left)+vDiv.offsetWidth) || (mY < parseInt(vDiv.style.top)-h) || (mY > parseInt(vDiv.style.top)+vDiv.offsetHeight)){\r\n");
         out.write("\t\t\tvDiv.style.visibility = \"hidden\";\r\n");
         out.write("\t\t\tisvisible = false;\r\n");
         out.write("\t\t}\r\n");
         out.write("}\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // places menuDiv under the element that received the click, fills it with the given menu
         // HTML wrapped in a table of width tWidth, shows it and adds a shadow. vMnuCode is one of
         // the menu_ strings and tWidth is in pixels; every caller here passes 100
         out.write("function ShowMenu(vMnuCode,tWidth) {\r\n");
         out.write("\tvSrc = window.event.srcElement;\r\n");
         out.write("\tvMnuCode = \"<table id='submenu' cellspacing=1 cellpadding=3 style='width:\"+tWidth+\"' class=menu onmouseout='HideMenu()'><tr height=23><td nowrap align=left class=MenuBody>\" + vMnuCode + \"</td></tr></table>\";\r\n");
         out.write("\r\n");
         out.write("\th = vSrc.offsetHeight;\r\n");
         out.write("\tw = vSrc.offsetWidth;\r\n");
         // with leftMar at -2, topMar at 1 and space at 1, these reduce to l = offsetLeft + 2 and
         // t = offsetTop + h, so the menu's top edge meets the bottom of the arrow button
         out.write("\tl = vSrc.offsetLeft + leftMar+4;\r\n");
         out.write("\tt = vSrc.offsetTop + topMar + h + space-2;\r\n");
         // offsetLeft and offsetTop are measured from the offset parent, so the loop adds each
         // ancestor's offsets until it reaches BODY. That yields page coordinates that match
         // menuDiv's absolute positioning; an arrow at offsetLeft 300 inside a toolbar at
         // offsetLeft 10 ends with l = 312
         out.write("\tvParent = vSrc.offsetParent;\r\n");
         out.write("\twhile (vParent.tagName.toUpperCase() != \"BODY\")\r\n");
         out.write("\t{\r\n");
         out.write("\t\tl += vParent.offsetLeft;\r\n");
         out.write("\t\tt += vParent.offsetTop;\r\n");
         out.write("\t\tvParent = vParent.offsetParent;\r\n");
         out.write("\t}\r\n");
         out.write("\r\n");
         // replacing innerHTML discards the previous submenu table together with the shadow divs
         // that were inserted beside it inside menuDiv
         out.write("\tmenuDiv.innerHTML = vMnuCode;\r\n");
         out.write("\tmenuDiv.style.top = t;\r\n");
         out.write("\tmenuDiv.style.left = l;\r\n");
         out.write("\tmenuDiv.style.visibility = \"visible\";\r\n");
         out.write("\tisvisible = true;\r\n");
         // submenu is the id of the table written into menuDiv just above, so this call has to
         // come after the innerHTML assignment
         out.write("    makeRectangularDropShadow(submenu, MENU_SHADOW_COLOR, 4)\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // draws a soft shadow as size stacked divs placed after el. The i-th div is shifted i
         // pixels right and down, sized like el, and layered i steps below it. Opacity is 1 -
         // i/(i+1), which equals 1/(i+1). With size 4 the layers are 20, 25, about 33 and 50
         // percent, so the outermost layer is the palest
         out.write("function makeRectangularDropShadow(el, color, size)\r\n");
         out.write("{\r\n");
         out.write("\tvar i;\r\n");
         out.write("\tfor (i=size; i>0; i--)\r\n");
         out.write("\t{\r\n");
         out.write("\t\tvar rect = document.createElement('div');\r\n");
         out.write("\t\tvar rs = rect.style\r\n");
         out.write("\t\trs.position = 'absolute';\r\n");
         out.write("\t\trs.left = (el.style.posLeft + i) + 'px';\r\n");
         out.write("\t\trs.top = (el.style.posTop + i) + 'px';\r\n");
         out.write("\t\trs.width = el.offsetWidth + 'px';\r\n");
         out.write("\t\trs.height = el.offsetHeight + 'px';\r\n");
         out.write("\t\trs.zIndex = el.style.zIndex - i;\r\n");
         out.write("\t\trs.backgroundColor = color;\r\n");
         out.write("\t\tvar opacity = 1 - i / (i + 1);\r\n");
         out.write("\t\trs.filter = 'alpha(opacity=' + (100 * opacity) + ')';\r\n");
         out.write("\t\tel.insertAdjacentElement('afterEnd', rect);\r\n");
         out.write("\t\tglobal.fo_shadows[global.fo_shadows.length] = rect;\r\n");
         out.write("\t}\r\n");
         out.write("}\r\n");
         // scolor and rcolor clear and set a row's background; the drop-down rows call them from
         // their mouse events
         out.write("function scolor(obj)\r\n");
         out.write("{\r\n");
         out.write("  obj.style.backgroundColor=\"\";\r\n");
         out.write("}\r\n");
         out.write("function rcolor(obj)\r\n");
         out.write("{\r\n");
         out.write("  obj.style.backgroundColor=\"#E1F4EE\";\r\n");
         out.write("}\r\n");
         out.write("</script>\r\n");
         out.write("</head>\r\n");
         out.write("\r\n");
         // every mouse move gives HideMenu the chance to close an open drop-down once the pointer
         // has left it
         out.write("<body  bgcolor=\"#FFFFFF\" leftmargin='0' topmargin='0' onmousemove='HideMenu()'>\r\n");
         // the single drop-down container shared by all menus. z-index 1000 keeps it above the
         // toolbars and frames, and it stays hidden and empty until ShowMenu fills it
         out.write("<div id=menuDiv style='Z-INDEX: 1000; VISIBILITY: hidden; WIDTH: 1px; POSITION: absolute; HEIGHT: 1px; BACKGROUND-COLOR: #9cc5f8'></div>\r\n");
         // the first toolbar holds the select-all, delete, clipboard, paste-cleanup, undo, redo,
         // find, calculator, save and help buttons. It is written for std, pic and adv, but not
         // for an unknown or missing editor_type
         if (other_load == false) {
            out.write("\r\n");
            out.write("<div class=\"yToolbar\"> \r\n");
            out.write("  <div class=\"TBHandle\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u5168\u90e8\u9009\u62e9\" LANGUAGE=\"javascript\" onclick=\"format('selectall')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/selectall.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u5220\u9664\" LANGUAGE=\"javascript\" onclick=\"format('delete')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/del.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u526a\u5207\" LANGUAGE=\"javascript\" onclick=\"format('cut')\"> <img class=\"Ico\" src=\"images/editor/cut.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u590d\u5236\" LANGUAGE=\"javascript\" onclick=\"format('copy')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/copy.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u7c98\u8d34\" LANGUAGE=\"javascript\" onclick=\"format('paste')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/paste.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u4eceword\u4e2d\u7c98\u8d34\" LANGUAGE=\"javascript\" onclick=\"word()\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/wordpaste.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u64a4\u6d88\" LANGUAGE=\"javascript\" onclick=\"format('undo')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/undo.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u6062\u590d\" LANGUAGE=\"javascript\" onclick=\"format('redo')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/redo.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u67e5\u627e\"\tLANGUAGE=\"javascript\" onclick=\"findstr()\"> <img class=\"Ico\" src=\"images/editor/find.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u8ba1\u7b97\u5668\" LANGUAGE=\"javascript\" onclick=\"calculator()\"> <img class=\"Ico\" src=\"images/editor/calculator.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u4fdd\u5b58\"\tLANGUAGE=\"javascript\" onclick=\"save()\"> <img class=\"Ico\" src=\"images/editor/save.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u67e5\u770b\u5e2e\u52a9\" LANGUAGE=\"javascript\" onclick=\"help()\"><img class=\"Ico\" src=\"images/editor/help.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  ");
            // both branches write an element of class TBGen with id UploadFiles, so PopulateTB
            // reserves a slot for it either way. Only pic and adv point it at the upload form;
            // otherwise it is an empty frame 200 pixels wide
            if (pic_load == true) {
               out.write("\r\n");
               out.write("  <div class=\"TBSep\"></div>\r\n");
               out.write("  <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"upload_image_form.jsp\" frameborder=0 scrolling=no width=\"250\" height=\"25\"></iframe>\r\n");
               out.write("  ");
            } else {
               out.write("\r\n");
               out.write("  <div class=\"TBSep\"></div>\r\n");
               out.write("   <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"\" frameborder=0 scrolling=no width=\"200\" height=\"25\"></iframe>\r\n");
               out.write("  ");
            }
            out.write("\r\n");
            out.write("</div>\r\n");
         }
         out.write("\r\n");
         out.write("\r\n");
         // the formatting toolbar is written in every mode, the fallback included, so block
         // format, font, size, colour, style, alignment and clear-format controls are always
         // present
         out.write("<div class=\"yToolbar\"> \r\n");
         out.write("  <div class=\"TBHandle\"> </div>\r\n");
         // the chosen value goes to format, and then selectedIndex returns to 0. That shows the
         // caption option again and lets the same entry fire onchange when picked twice. The
         // option values are escaped inside the attribute, so the value passed is tag text such as
         // "<P>" or "<H1>"
         out.write("  <select ID=\"formatSelect\" class=\"TBGen\" onchange=\"format('FormatBlock',this[this.selectedIndex].value);this.selectedIndex=0\">\r\n");
         out.write("    <option selected>\u6bb5\u843d\u683c\u5f0f</option>\r\n");
         out.write("    <option VALUE=\"&lt;P&gt;\">\u666e\u901a</option>\r\n");
         out.write("    <option VALUE=\"&lt;PRE&gt;\">\u5df2\u7f16\u6392\u683c\u5f0f</option>\r\n");
         out.write("    <option VALUE=\"&lt;H1&gt;\">\u6807\u9898\u4e00</option>\r\n");
         out.write("    <option VALUE=\"&lt;H2&gt;\">\u6807\u9898\u4e8c</option>\r\n");
         out.write("    <option VALUE=\"&lt;H3&gt;\">\u6807\u9898\u4e09</option>\r\n");
         out.write("    <option VALUE=\"&lt;H4&gt;\">\u6807\u9898\u56db</option>\r\n");
         out.write("    <option VALUE=\"&lt;H5&gt;\">\u6807\u9898\u4e94</option>\r\n");
         out.write("    <option VALUE=\"&lt;H6&gt;\">\u6807\u9898\u516d</option>\r\n");
         out.write("    <option VALUE=\"&lt;H7&gt;\">\u6807\u9898\u4e03</option>\r\n");
         out.write("  </select>\r\n");
         out.write("  <select id=\"FontName\" class=\"TBGen\" onchange=\"format('fontname',this[this.selectedIndex].value);this.selectedIndex=0\">\r\n");
         out.write("    <option selected>\u5b57\u4f53</option>\r\n");
         out.write("    <option value=\"\u5b8b\u4f53\">\u5b8b\u4f53</option>\r\n");
         out.write("    <option value=\"\u9ed1\u4f53\">\u9ed1\u4f53</option>\r\n");
         out.write("    <option value=\"\u6977\u4f53_GB2312\">\u6977\u4f53</option>\r\n");
         out.write("    <option value=\"\u4eff\u5b8b_GB2312\">\u4eff\u5b8b</option>\r\n");
         out.write("    <option value=\"\u96b6\u4e66\">\u96b6\u4e66</option>\r\n");
         out.write("    <option value=\"\u5e7c\u5706\">\u5e7c\u5706</option>\r\n");
         out.write("    <option value=\"Arial\">Arial</option>\r\n");
         out.write("    <option value=\"Arial Black\">Arial Black</option>\r\n");
         out.write("    <option value=\"Arial Narrow\">Arial Narrow</option>\r\n");
         out.write("    <option value=\"Brush Script\tMT\">Brush Script MT</option>\r\n");
         out.write("    <option value=\"Century Gothic\">Century Gothic</option>\r\n");
         out.write("    <option value=\"Comic Sans MS\">Comic Sans MS</option>\r\n");
         out.write("    <option value=\"Courier\">Courier</option>\r\n");
         out.write("    <option value=\"Courier New\">Courier New</option>\r\n");
         out.write("    <option value=\"MS Sans Serif\">MS Sans Serif</option>\r\n");
         out.write("    <option value=\"Script\">Script</option>\r\n");
         out.write("    <option value=\"System\">System</option>\r\n");
         out.write("    <option value=\"Times New Roman\">Times New Roman</option>\r\n");
         out.write("    <option value=\"Verdana\">Verdana</option>\r\n");
         out.write("    <option value=\"Wide\tLatin\">Wide Latin</option>\r\n");
         out.write("    <option value=\"Wingdings\">Wingdings</option>\r\n");
         out.write("  </select>\r\n");
         // the fontsize command takes 1 to 7, and the options run from 7 down to 1, so the first
         // real option applies the largest size
         out.write("  <select id=\"FontSize\" class=\"TBGen\" onchange=\"format('fontsize',this[this.selectedIndex].value);this.selectedIndex=0\">\r\n");
         out.write("    <option selected>\u5b57\u53f7</option>\r\n");
         out.write("    <option value=\"7\">\u4e00\u53f7</option>\r\n");
         out.write("    <option value=\"6\">\u4e8c\u53f7</option>\r\n");
         out.write("    <option value=\"5\">\u4e09\u53f7</option>\r\n");
         out.write("    <option value=\"4\">\u56db\u53f7</option>\r\n");
         out.write("    <option value=\"3\">\u4e94\u53f7</option>\r\n");
         out.write("    <option value=\"2\">\u516d\u53f7</option>\r\n");
         out.write("    <option value=\"1\">\u4e03\u53f7</option>\r\n");
         out.write("  </select>\r\n");
         out.write("  <div class=\"TBSep\"></div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u5b57\u4f53\u989c\u8272\" LANGUAGE=\"javascript\" onclick=\"foreColor()\"> <img class=\"Ico\" src=\"images/editor/fgcolor.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
         out.write("  </div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u6587\u5b57\u80cc\u666f\u8272\" LANGUAGE=\"javascript\" onclick=\"backColor()\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/fgbgcolor.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
         out.write("  </div>\r\n");
         out.write("  <div class=\"TBSep\"></div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u52a0\u7c97\" LANGUAGE=\"javascript\" onclick=\"format('bold')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/bold.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u659c\u4f53\" LANGUAGE=\"javascript\" onclick=\"format('italic')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/italic.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u4e0b\u5212\u7ebf\" LANGUAGE=\"javascript\" onclick=\"format('underline')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/underline.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
         out.write("  </div>\r\n");
         out.write("  <div class=\"TBSep\"></div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u5de6\u5bf9\u9f50\" NAME=\"Justify\" LANGUAGE=\"javascript\" onclick=\"format('justifyleft')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/aleft.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u5c45\u4e2d\" NAME=\"Justify\" LANGUAGE=\"javascript\" onclick=\"format('justifycenter')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/acenter.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u53f3\u5bf9\u9f50\" NAME=\"Justify\" LANGUAGE=\"javascript\" onclick=\"format('justifyright')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/aright.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"TBSep\"></div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u4e0a\u6807\" LANGUAGE=\"javascript\" onclick=\"format('superscript')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/sup.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u4e0b\u6807\" LANGUAGE=\"javascript\" onclick=\"format('subscript')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/sub.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("  <div class=\"TBSep\"></div>\r\n");
         out.write("  <div class=\"Btn\" TITLE=\"\u5220\u9664\u6587\u5b57\u683c\u5f0f\" LANGUAGE=\"javascript\" onclick=\"format('RemoveFormat')\"> \r\n");
         out.write("    <img class=\"Ico\" src=\"images/editor/clear.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
         out.write("</div>\r\n");
         // the insert toolbar appears only for adv. The two blocks wrapped in <!-- --> are HTML
         // comments, so the browser shows no buttons for them; PopulateTB's "!" check passes over
         // such comment nodes
         if (adv_load == true) {
            out.write("\r\n");
            out.write("<div class=\"yToolbar\"> \r\n");
            out.write("  <div class=\"TBHandle\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u7f16\u53f7\" LANGUAGE=\"javascript\" onclick=\"format('insertorderedlist')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/num.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u9879\u76ee\u7b26\u53f7\" LANGUAGE=\"javascript\" onclick=\"format('insertunorderedlist')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/list.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u51cf\u5c11\u7f29\u8fdb\u91cf\" LANGUAGE=\"javascript\" onclick=\"format('outdent')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/outdent.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u589e\u52a0\u7f29\u8fdb\u91cf\" LANGUAGE=\"javascript\" onclick=\"format('indent')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/indent.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"TBSep\"></div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u8d85\u7ea7\u8fde\u63a5\" LANGUAGE=\"javascript\" onclick=\"UserDialog('CreateLink')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/url.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u53d6\u6d88\u8d85\u7ea7\u94fe\u63a5\" LANGUAGE=\"javascript\" onclick=\"UserDialog('unLink')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/nourl.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u666e\u901a\u6c34\u5e73\u7ebf\" LANGUAGE=\"javascript\" onclick=\"format('InsertHorizontalRule')\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/line.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u7279\u6b8a\u6c34\u5e73\u7ebf\" LANGUAGE=\"javascript\" onclick=\"hr()\"><img class=\"Ico\" src=\"images/editor/sline.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u624b\u52a8\u5206\u9875\u7b26\" LANGUAGE=\"javascript\" onclick=\"page()\"><img class=\"Ico\" src=\"images/editor/page.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u5f53\u524d\u65e5\u671f\" LANGUAGE=\"javascript\" onclick=\"nowdate()\"> <img class=\"Ico\" src=\"images/editor/date.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u5f53\u524d\u65f6\u95f4\" LANGUAGE=\"javascript\" onclick=\"nowtime()\"> <img class=\"Ico\" src=\"images/editor/time.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u680f\u76ee\u6846\" LANGUAGE=\"javascript\" onclick=\"FIELDSET()\"><img class=\"Ico\" src=\"images/editor/fieldset.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u7f51\u9875\" LANGUAGE=\"javascript\" onclick=\"iframe()\"><img class=\"Ico\" src=\"images/editor/htm.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <!--<div class=\"Btn\" TITLE=\"\u63d2\u5165Excel\u8868\u683c\" LANGUAGE=\"javascript\" onclick=\"excel()\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/excel.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>-->\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u8868\u683c\" LANGUAGE=\"javascript\" onclick=\"InsertTable()\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/table.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            // a BtnMenu is the 5-pixel arrow beside a button; InitBtnMenu gives it its own hover
            // classes, and its deferred click opens the drop-down below it
            out.write("  <div class=\"BtnMenu\" TITLE=\"\u8868\u683c\u64cd\u4f5c\" LANGUAGE=\"javascript\" onclick=\"ShowMenu(menu_table,100)\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/arrow.gif\" WIDTH=\"5\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u6362\u884c\u7b26\u53f7\" LANGUAGE=\"javascript\" onclick=\"InsertChars(0)\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/chars.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"BtnMenu\" TITLE=\"\u66f4\u591a\u7279\u6b8a\u7b26\u53f7\" LANGUAGE=\"javascript\" onclick=\"ShowMenu(menu_chars,100)\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/arrow.gif\" WIDTH=\"5\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <!--<div class=\"Btn\" TITLE=\"\u63d2\u5165\u516c\u5f0f\" LANGUAGE=\"javascript\" onclick=\"InsertEQ()\"> <img class=\"Ico\" src=\"images/editor/eq.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"BtnMenu\" TITLE=\"\u516c\u5f0f\u64cd\u4f5c\" LANGUAGE=\"javascript\" onclick=\"ShowMenu(menu_eq,100)\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/arrow.gif\" WIDTH=\"5\" HEIGHT=\"18\"> </div>-->\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u56fe\u7247\uff0c\u652f\u6301\u683c\u5f0f\u4e3a\uff1ajpg\u3001gif\u3001bmp\u3001png\u7b49\" LANGUAGE=\"javascript\" onclick=\"pic()\"><img class=\"Ico\" src=\"images/editor/img.gif\" WIDTH=\"18\" HEIGHT=\"18\"> \r\n");
            out.write("  </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165flash\u591a\u5a92\u4f53\u6587\u4ef6\" LANGUAGE=\"javascript\" onclick=\"swf()\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/flash.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165\u89c6\u9891\u6587\u4ef6\uff0c\u652f\u6301\u683c\u5f0f\u4e3a\uff1aavi\u3001wmv\u3001asf\" LANGUAGE=\"javascript\" onclick=\"wmv()\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/wmv.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("  <div class=\"Btn\" TITLE=\"\u63d2\u5165RealPlay\u6587\u4ef6\uff0c\u652f\u6301\u683c\u5f0f\u4e3a\uff1arm\u3001ra\u3001ram\" LANGUAGE=\"javascript\" onclick=\"rm()\"> \r\n");
            out.write("    <img class=\"Ico\" src=\"images/editor/rm.gif\" WIDTH=\"18\" HEIGHT=\"18\"> </div>\r\n");
            out.write("</div>\r\n");
         }
         out.write("\r\n");
         out.write("\r\n");
         // the frame's first document comes from load_url, which has already been vetted by
         // isHttpOrRelativeUrl or replaced by test.jsp. Ampersands are replaced first so the
         // entities added by the later replacements are not escaped a second time; a&b"c becomes
         // a&amp;b&quot;c
         out.write("<iframe class=\"HtmlEdit\" ID=\"HtmlEdit\"  src=\"");
         // escaped so the request value cannot break out of the src attribute
         out.print(load_url.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
         out.write("\" MARGINHEIGHT=\"1\" MARGINWIDTH=\"1\" style=\"width=100%; height=296;\">\r\n");
         out.write("</iframe>\r\n");
         out.write("\r\n");
         // the hidden preview frame; setMode(2) writes a complete document into it and swaps which
         // frame is displayed
         out.write("<iframe class=\"HtmlEdit\" ID=\"HtmlPreview\" MARGINHEIGHT=\"1\" MARGINWIDTH=\"1\" style=\"width=100%; height=296; display:none\"> </iframe>\r\n");
         // the three tab images call setMode with 0, 1 and 2, and setMode swaps their src so the
         // active tab shows its highlighted image
         out.write("<img id=\"setMode0\" src=\"images/editor/Editor2.gif\" width=\"59\" height=\"20\" onClick=\"setMode(0)\">\r\n");
         out.write("<img id=\"setMode1\" src=\"images/editor/html.gif\" width=\"59\" height=\"20\" onClick=\"setMode(1)\">\r\n");
         out.write("<img id=\"setMode2\" src=\"images/editor/browse.gif\" width=\"59\" height=\"20\" onClick=\"setMode(2)\">\r\n");
         out.write("<script type=\"text/javascript\">\r\n");
         // SEP_PADDING is the width a separator adds to a toolbar and HANDLE_PADDING is the gap
         // after the handle; PopulateTB reads both
         out.write("SEP_PADDING = 5;\r\n");
         out.write("HANDLE_PADDING = 7;\r\n");
         out.write("\r\n");
         // yToolbars lists the toolbar divs in document order once initialization has run, and
         // LayoutTBs reads it on every layout. YInitialized lets the ready-state handler do its
         // work only once
         out.write("var yToolbars =\tnew Array();\r\n");
         out.write("var YInitialized = false;\r\n");
         out.write("var bLoad=false;\r\n");
         // format and UserDialog clear pureText whenever they apply a command
         out.write("var pureText=true;\r\n");
         out.write("var bodyTag=\"<head><style type=\\\"text/css\\\">body {font-size:\t9pt}</style><meta http-equiv=Content-Type content=\\\"text/html; charset=gb2312\\\"></head><BODY bgcolor=\\\"#FFFFFF\\\" MONOSPACE>\";\r\n");
         // EditMode, SourceMode and PreviewMode describe the state of the edit frame, and
         // CurrentMode names the active tab (0 edit, 1 source, 2 preview). validateMode gates the
         // editing commands on EditMode, and save chooses what to copy by CurrentMode
         out.write("var EditMode=true;\r\n");
         out.write("var SourceMode=false;\r\n");
         out.write("var PreviewMode=false;\r\n");
         out.write("var CurrentMode=0;\r\n");
         // runs on each ready-state change of this document, but YInitialized lets only the first
         // call get past the guard. That call collects every element of class yToolbar and sizes
         // each with InitTB. It then lays the toolbars out and re-lays them on every resize.
         // Finally it turns on designMode in the HtmlEdit frame so the frame's body becomes
         // editable
         out.write("function document.onreadystatechange(){\r\n");
         out.write("  if (YInitialized) return;\r\n");
         out.write("  YInitialized = true;\r\n");
         out.write("\r\n");
         out.write("  var i, s, curr;\r\n");
         out.write("\r\n");
         // document.body.all lists elements in source order, so yToolbars ends up in the order the
         // toolbars were written: the first toolbar when present, then the formatting toolbar,
         // then the insert toolbar for adv
         out.write("  for (i=0; i<document.body.all.length;\ti++)\r\n");
         out.write("  {\r\n");
         out.write("    curr=document.body.all[i];\r\n");
         out.write("    if (curr.className == \"yToolbar\")\r\n");
         out.write("    {\r\n");
         out.write("      InitTB(curr);\r\n");
         out.write("      yToolbars[yToolbars.length] = curr;\r\n");
         out.write("    }\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  DoLayout();\r\n");
         out.write("  window.onresize = DoLayout;\r\n");
         out.write("\r\n");
         out.write("  //HtmlEdit.document.open();\r\n");
         out.write("  //HtmlEdit.document.write(bodyTag);\r\n");
         out.write("  //HtmlEdit.document.close();\r\n");
         out.write("  HtmlEdit.document.designMode=\"On\";\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // takes over a toolbar button's mouse handling. The inline onclick is moved to
         // YUSERONCLICK and the real click is cancelled, so the action runs from BtnMouseUp
         // instead; drag and select events are cancelled as well. YINITIALIZED marks the element
         // so a later pass skips it; running this again would store YCancelEvent as the saved
         // action
         out.write("function InitBtn(btn)\r\n");
         out.write("{\r\n");
         out.write("  btn.onmouseover = BtnMouseOver;\r\n");
         out.write("  btn.onmouseout = BtnMouseOut;\r\n");
         out.write("  btn.onmousedown = BtnMouseDown;\r\n");
         out.write("  btn.onmouseup\t= BtnMouseUp;\r\n");
         out.write("  btn.ondragstart = YCancelEvent;\r\n");
         out.write("  btn.onselectstart = YCancelEvent;\r\n");
         out.write("  btn.onselect = YCancelEvent;\r\n");
         out.write("  btn.YUSERONCLICK = btn.onclick;\r\n");
         out.write("  btn.onclick =\tYCancelEvent;\r\n");
         out.write("  btn.YINITIALIZED = true;\r\n");
         out.write("  return true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the same takeover as InitBtn for the narrow menu arrows, wiring in the BtnMenu handlers
         // so the arrows keep their own class names
         out.write("function InitBtnMenu(BtnMenu)\r\n");
         out.write("{\r\n");
         out.write("  BtnMenu.onmouseover = BtnMenuMouseOver;\r\n");
         out.write("  BtnMenu.onmouseout = BtnMenuMouseOut;\r\n");
         out.write("  BtnMenu.onmousedown = BtnMenuMouseDown;\r\n");
         out.write("  BtnMenu.onmouseup\t= BtnMenuMouseUp;\r\n");
         out.write("  BtnMenu.ondragstart = YCancelEvent;\r\n");
         out.write("  BtnMenu.onselectstart = YCancelEvent;\r\n");
         out.write("  BtnMenu.onselect = YCancelEvent;\r\n");
         out.write("  BtnMenu.YUSERONCLICK = BtnMenu.onclick;\r\n");
         out.write("  BtnMenu.onclick =\tYCancelEvent;\r\n");
         out.write("  BtnMenu.YINITIALIZED = true;\r\n");
         out.write("  return true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // sizes one toolbar. TBWidth restarts at 0, PopulateTB positions the children and adds up
         // their widths, and the total becomes the toolbar's width. If PopulateTB fails, the width
         // is left unset and InitTB returns false, a result the ready-state handler does not check
         out.write("function InitTB(y)\r\n");
         out.write("{\r\n");
         out.write("  y.TBWidth = 0;\r\n");
         out.write("\r\n");
         out.write("  if (!\tPopulateTB(y)) return false;\r\n");
         out.write("\r\n");
         out.write("  y.style.posWidth = y.TBWidth;\r\n");
         out.write("\r\n");
         out.write("  return true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("\r\n");
         // the handler for drag, select and click on buttons: returnValue false cancels the
         // default action, and cancelBubble keeps the event from reaching ancestors
         out.write("function YCancelEvent()\r\n");
         out.write("{\r\n");
         out.write("  event.returnValue=false;\r\n");
         out.write("  event.cancelBubble=true;\r\n");
         out.write("  return false;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // lays out the toolbar's children from left to right, setting each one's posLeft from the
         // running TBWidth and then advancing it. Buttons, menu arrows and TBGen controls add
         // their offsetWidth plus 1. A separator sits 2 pixels into its slot and adds SEP_PADDING.
         // The handle is pinned at 2 and adds its width plus HANDLE_PADDING. A 3-pixel handle, one
         // 23-pixel button and a separator take TBWidth to 10, 34 and 39, then 40 after the final
         // 1
         out.write("function PopulateTB(y)\r\n");
         out.write("{\r\n");
         out.write("  var i, elements, element;\r\n");
         out.write("\r\n");
         out.write("  elements = y.children;\r\n");
         out.write("  for (i=0; i<elements.length; i++) {\r\n");
         out.write("    element = elements[i];\r\n");
         // script elements and comment nodes, which report the tag name "!", are skipped; any
         // other child whose class is not listed reaches the default branch and stops the whole
         // toolbar
         out.write("    if (element.tagName\t== \"SCRIPT\" || element.tagName == \"!\") continue;\r\n");
         out.write("\r\n");
         out.write("    switch (element.className) {\r\n");
         out.write("      case \"Btn\":\r\n");
         out.write("        if (element.YINITIALIZED == null)\t{\r\n");
         out.write("          if (! InitBtn(element))\r\n");
         out.write("          return false;\r\n");
         out.write("        }\r\n");
         out.write("        element.style.posLeft = y.TBWidth;\r\n");
         out.write("        y.TBWidth\t+= element.offsetWidth + 1;\r\n");
         out.write("        break;\r\n");
         out.write("      \r\n");
         out.write("\t  case \"BtnMenu\":\r\n");
         out.write("        if (element.YINITIALIZED == null)\t{\r\n");
         out.write("          if (! InitBtnMenu(element))\r\n");
         out.write("          return false;\r\n");
         out.write("        }\r\n");
         out.write("        element.style.posLeft = y.TBWidth;\r\n");
         out.write("        y.TBWidth\t+= element.offsetWidth + 1;\r\n");
         out.write("        break;\r\n");
         out.write("\r\n");
         out.write("      case \"TBGen\":\r\n");
         out.write("        element.style.posLeft = y.TBWidth;\r\n");
         out.write("        y.TBWidth\t+= element.offsetWidth + 1;\r\n");
         out.write("        break;\r\n");
         out.write("\r\n");
         out.write("      case \"TBSep\":\r\n");
         out.write("        element.style.posLeft = y.TBWidth\t+ 2;\r\n");
         out.write("        y.TBWidth\t+= SEP_PADDING;\r\n");
         out.write("        break;\r\n");
         out.write("\r\n");
         out.write("      case \"TBHandle\":\r\n");
         out.write("        element.style.posLeft = 2;\r\n");
         out.write("        y.TBWidth\t+= element.offsetWidth + HANDLE_PADDING;\r\n");
         out.write("        break;\r\n");
         out.write("\r\n");
         out.write("      default:\r\n");
         out.write("        return false;\r\n");
         out.write("      }\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  y.TBWidth += 1;\r\n");
         out.write("  return true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function DebugObject(obj)\r\n");
         out.write("{\r\n");
         out.write("  var msg = \"\";\r\n");
         out.write("  for (var i in\tTB) {\r\n");
         out.write("    ans=prompt(i+\"=\"+TB[i]+\"\\n\");\r\n");
         out.write("    if (! ans) break;\r\n");
         out.write("  }\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // places the toolbars in rows no wider than the body minus 6 pixels. TotalLen is that
         // width, or the width of the widest toolbar if one is wider, and the last toolbar in each
         // row is stretched to end at TotalLen. With a width of 800 and toolbars 300 and 400 wide,
         // the second sits at left 300 on the first row and is stretched to 500. With toolbars 500
         // and 600 wide, the second wraps to left 0 and the first is stretched to 800
         out.write("function LayoutTBs()\r\n");
         out.write("{\r\n");
         out.write("  NumTBs = yToolbars.length;\r\n");
         out.write("\r\n");
         out.write("  if (NumTBs ==\t0) return;\r\n");
         out.write("\r\n");
         out.write("  var i;\r\n");
         out.write("  var ScrWid = (document.body.offsetWidth) - 6;\r\n");
         out.write("  var TotalLen = ScrWid;\r\n");
         out.write("  for (i = 0 ; i < NumTBs ; i++) {\r\n");
         out.write("    TB = yToolbars[i];\r\n");
         out.write("    if (TB.TBWidth > TotalLen) TotalLen\t= TB.TBWidth;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var PrevTB;\r\n");
         out.write("  var LastStart\t= 0;\r\n");
         out.write("  var RelTop = 0;\r\n");
         out.write("  var LastWid, CurrWid;\r\n");
         out.write("  var TB = yToolbars[0];\r\n");
         out.write("  TB.style.posTop = 0;\r\n");
         out.write("  TB.style.posLeft = 0;\r\n");
         out.write("\r\n");
         out.write("  var Start = TB.TBWidth;\r\n");
         out.write("  for (i = 1 ; i < yToolbars.length ; i++) {\r\n");
         out.write("    PrevTB = TB;\r\n");
         out.write("    TB = yToolbars[i];\r\n");
         out.write("    CurrWid = TB.TBWidth;\r\n");
         out.write("\r\n");
         // a toolbar that would run past ScrWid starts a new row at left 0, and the one before it,
         // which ended the previous row, is stretched from its start to TotalLen. A toolbar that
         // fits leaves the previous one at its own width, and RelTop drops by the toolbar's height
         // so it lines up beside its predecessor instead of below it
         out.write("    if ((Start + CurrWid) > ScrWid) {\r\n");
         out.write("      Start = 0;\r\n");
         out.write("      LastWid =\tTotalLen - LastStart;\r\n");
         out.write("    }\r\n");
         out.write("    else {\r\n");
         out.write("       LastWid =\tPrevTB.TBWidth;\r\n");
         out.write("       RelTop -=\tTB.offsetHeight;\r\n");
         out.write("    }\r\n");
         out.write("\r\n");
         out.write("    TB.style.posTop = RelTop;\r\n");
         out.write("    TB.style.posLeft = Start;\r\n");
         out.write("    PrevTB.style.width = LastWid;\r\n");
         out.write("\r\n");
         out.write("    LastStart =\tStart;\r\n");
         out.write("    Start += CurrWid;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  TB.style.width = TotalLen - LastStart;\r\n");
         out.write("\r\n");
         // after the loop i equals the number of toolbars, so i-- selects the last one. Every
         // later element in the document that is not absolutely positioned then gets posTop
         // RelTop, which moves the frames and tabs up by the same amount the toolbars were raised
         out.write("  i--;\r\n");
         out.write("  TB = yToolbars[i];\r\n");
         out.write("  var TBInd = TB.sourceIndex;\r\n");
         out.write("  var A\t= TB.document.all;\r\n");
         out.write("  var item;\r\n");
         out.write("  for (i in A) {\r\n");
         out.write("    item = A.item(i);\r\n");
         out.write("    if (! item)\tcontinue;\r\n");
         out.write("    if (! item.style) continue;\r\n");
         out.write("    if (item.sourceIndex <= TBInd) continue;\r\n");
         out.write("    if (item.style.position == \"absolute\") continue;\r\n");
         out.write("    item.style.posTop =\tRelTop;\r\n");
         out.write("  }\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // DoLayout is also the resize handler, so a narrower window wraps the toolbars again
         out.write("function DoLayout()\r\n");
         out.write("{\r\n");
         out.write("  LayoutTBs();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the hover handlers act only when the event's source is the IMG inside the button, so
         // moving over the button's padding changes nothing. A button's state is the pair of its
         // div class (Btn, BtnMouseOverUp or BtnMouseOverDown) and its image class (Ico or
         // IcoDown). Over an image in the Ico state the div becomes BtnMouseOverUp; over an
         // IcoDown image it becomes BtnMouseOverDown
         out.write("function BtnMouseOver()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") return\tfalse;\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("\r\n");
         out.write("  if (image.className == \"Ico\")\telement.className = \"BtnMouseOverUp\";\r\n");
         out.write("  else if (image.className == \"IcoDown\") element.className = \"BtnMouseOverDown\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // leaving the image resets both classes to the resting pair Btn and Ico, even while the
         // button is held down
         out.write("function BtnMouseOut()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") {\r\n");
         out.write("    event.cancelBubble = true;\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("  yRaisedElement = null;\r\n");
         out.write("\r\n");
         out.write("  element.className = \"Btn\";\r\n");
         out.write("  image.className = \"Ico\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // pressing on the image shows the pressed pair BtnMouseOverDown and IcoDown and cancels
         // the default action; the press itself does not run the button's action
         out.write("function BtnMouseDown()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") {\r\n");
         out.write("    event.cancelBubble = true;\r\n");
         out.write("    event.returnValue=false;\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("\r\n");
         out.write("  element.className = \"BtnMouseOverDown\";\r\n");
         out.write("  image.className = \"IcoDown\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("  event.returnValue=false;\r\n");
         out.write("  return false;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // releasing over the image runs the saved onclick and returns the button to the hover
         // look; a press that ends outside the image runs nothing
         out.write("function BtnMouseUp()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") {\r\n");
         out.write("    event.cancelBubble = true;\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("\r\n");
         // YUSERONCLICK is the handler function that InitBtn moved aside. Its source text is
         // joined with "anonymous()", so eval declares a function named anonymous from that text
         // and then calls it. The code relies on the handler's text declaring a function by that
         // name
         out.write("  if (element.YUSERONCLICK) eval(element.YUSERONCLICK +\t\"anonymous()\");\r\n");
         out.write("\r\n");
         out.write("  element.className = \"BtnMouseOverUp\";\r\n");
         out.write("  image.className = \"Ico\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("  return false;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the BtnMenu handlers repeat the Btn logic with the BtnMenu class names, so an arrow
         // highlights independently of its button
         out.write("function BtnMenuMouseOver()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") return\tfalse;\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("\r\n");
         out.write("  if (image.className == \"Ico\")\telement.className = \"BtnMenuMouseOverUp\";\r\n");
         out.write("  else if (image.className == \"IcoDown\") element.className = \"BtnMenuMouseOverDown\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function BtnMenuMouseOut()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") {\r\n");
         out.write("    event.cancelBubble = true;\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("  yRaisedElement = null;\r\n");
         out.write("\r\n");
         out.write("  element.className = \"BtnMenu\";\r\n");
         out.write("  image.className = \"Ico\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function BtnMenuMouseDown()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") {\r\n");
         out.write("    event.cancelBubble = true;\r\n");
         out.write("    event.returnValue=false;\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("\r\n");
         out.write("  element.className = \"BtnMenuMouseOverDown\";\r\n");
         out.write("  image.className = \"IcoDown\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("  event.returnValue=false;\r\n");
         out.write("  return false;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function BtnMenuMouseUp()\r\n");
         out.write("{\r\n");
         out.write("  if (event.srcElement.tagName != \"IMG\") {\r\n");
         out.write("    event.cancelBubble = true;\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  var image = event.srcElement;\r\n");
         out.write("  var element =\timage.parentElement;\r\n");
         out.write("\r\n");
         out.write("  if (element.YUSERONCLICK) eval(element.YUSERONCLICK +\t\"anonymous()\");\r\n");
         out.write("\r\n");
         out.write("  element.className = \"BtnMenuMouseOverUp\";\r\n");
         out.write("  image.className = \"Ico\";\r\n");
         out.write("\r\n");
         out.write("  event.cancelBubble = true;\r\n");
         out.write("  return false;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // unwraps FONT elements whose inline background colour is #ffffff and keeps their
         // contents. The loop runs backwards, so replacing an element's outerHTML never shifts the
         // indexes still to be visited, and nested fonts are handled before their ancestors
         out.write("function cleanHtml()\r\n");
         out.write("{\r\n");
         out.write("  var fonts = HtmlEdit.document.body.all.tags(\"FONT\");\r\n");
         out.write("  var curr;\r\n");
         out.write("  for (var i = fonts.length - 1; i >= 0; i--) {\r\n");
         out.write("    curr = fonts[i];\r\n");
         out.write("    if (curr.style.backgroundColor == \"#ffffff\") curr.outerHTML\t= curr.innerHTML;\r\n");
         out.write("  }\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // returns true only while EditMode is set. Otherwise it alerts, puts focus back in the
         // edit frame and returns false, and each caller returns at once
         out.write("function validateMode()\r\n");
         out.write("{\r\n");
         out.write("  if (EditMode) return true;\r\n");
         out.write("  alert(\"\u8bf7\u5148\u70b9\u7f16\u8f91\u5668\u4e0b\u65b9\u7684\u201c\u7f16\u8f91\u201d\u6309\u94ae\uff0c\u8fdb\u5165\u201c\u7f16\u8f91\u201d\u72b6\u6001\uff0c\u7136\u540e\u518d\u4f7f\u7528\u7cfb\u7edf\u7f16\u8f91\u529f\u80fd!\");\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  return false;\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // runs a command with the browser's own dialog; the second execCommand argument, true,
         // asks for the built-in UI, which CreateLink and unLink are called with here
         out.write("function UserDialog(what)\r\n");
         out.write("{\r\n");
         out.write("  if (!validateMode()) return;\r\n");
         out.write("\r\n");
         out.write("  HtmlEdit.document.execCommand(what, true);\r\n");
         out.write("\r\n");
         out.write("  pureText = false;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // applies an execCommand to the edit frame's selection. A missing opt compares equal to
         // null, so format('bold') calls execCommand("bold") alone, while format('fontsize','7')
         // calls execCommand("fontsize", "", "7"). An opt of exactly "removeFormat" is promoted to
         // the command name and run with no value
         out.write("function format(what,opt)\r\n");
         out.write("{\r\n");
         out.write("  if (!validateMode()) return;\r\n");
         out.write("  if (opt==\"removeFormat\")\r\n");
         out.write("  {\r\n");
         out.write("    what=opt;\r\n");
         out.write("    opt=null;\r\n");
         out.write("  }\r\n");
         out.write("\r\n");
         out.write("  if (opt==null) HtmlEdit.document.execCommand(what);\r\n");
         out.write("  else HtmlEdit.document.execCommand(what,\"\",opt);\r\n");
         out.write("\r\n");
         out.write("  pureText = false;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // switches the editor between edit (0), source (1) and preview (2); asking for the
         // current mode does nothing. In edit mode the edit frame holds markup, and in source mode
         // it holds the same markup as literal text. The conversion runs only when leaving the
         // state that EditMode or SourceMode still records, because preview leaves both flags as
         // they were. So going from edit to preview to source still converts markup to text on the
         // last step
         out.write("function setMode(newMode)\r\n");
         out.write("{\r\n");
         out.write("  var cont;\r\n");
         out.write("  if (CurrentMode==newMode){\r\n");
         out.write("    return false;\r\n");
         out.write("  }\r\n");
         out.write("  \r\n");
         // back to edit: the source text is parsed again, so the text "<b>x</b>" becomes a bold x
         out.write("  if (newMode==0)\r\n");
         out.write("  {\r\n");
         out.write("\tsetMode0.src=\"images/editor/Editor2.gif\";\r\n");
         out.write("\tsetMode1.src=\"images/editor/html.gif\";\r\n");
         out.write("\tsetMode2.src=\"images/editor/browse.gif\";\r\n");
         out.write("\tif (PreviewMode){\r\n");
         out.write("\t  document.all.HtmlEdit.style.display=\"\";\r\n");
         out.write("\t  document.all.HtmlPreview.style.display=\"none\";\r\n");
         out.write("\t}\r\n");
         out.write("\tif(SourceMode){\r\n");
         out.write("\t  cont=HtmlEdit.document.body.innerText;\r\n");
         out.write("      HtmlEdit.document.body.innerHTML=cont;\r\n");
         out.write("\t}\r\n");
         out.write("    EditMode=true;\r\n");
         out.write("\tSourceMode=false;\r\n");
         out.write("\tPreviewMode=false;\r\n");
         out.write("  }\r\n");
         // to source: FONT elements with a white background are stripped in two passes, and then
         // the body's markup is shown as its own text
         out.write("  else if (newMode==1)\r\n");
         out.write("  {\r\n");
         out.write("\tsetMode0.src=\"images/editor/Editor.gif\";\r\n");
         out.write("\tsetMode1.src=\"images/editor/html2.gif\";\r\n");
         out.write("\tsetMode2.src=\"images/editor/browse.gif\";\r\n");
         out.write("\tif (PreviewMode){\r\n");
         out.write("\t  document.all.HtmlEdit.style.display=\"\";\r\n");
         out.write("\t  document.all.HtmlPreview.style.display=\"none\";\r\n");
         out.write("\t}\r\n");
         out.write("\tif(EditMode){\r\n");
         out.write("\t  cleanHtml();\r\n");
         out.write("      cleanHtml();\r\n");
         out.write("      cont=HtmlEdit.document.body.innerHTML;\r\n");
         out.write("      HtmlEdit.document.body.innerText=cont;\r\n");
         out.write("\t}\r\n");
         out.write("    EditMode=false;\r\n");
         out.write("\tSourceMode=true;\r\n");
         out.write("\tPreviewMode=false;\r\n");
         out.write("  }\r\n");
         // to preview: the preview head is followed by the body's markup when coming from edit
         // mode, or by its text when coming from source mode, which is the same markup; then the
         // frames swap. EditMode and SourceMode are left unchanged here
         out.write("  else if (newMode==2)\r\n");
         out.write("  {\r\n");
         out.write("\tsetMode0.src=\"images/editor/Editor.gif\";\r\n");
         out.write("\tsetMode1.src=\"images/editor/html.gif\";\r\n");
         out.write("\tsetMode2.src=\"images/editor/browse2.gif\";\r\n");
         out.write("\tvar str1=\"<head><style type=\\\"text/css\\\">body {font-size:\t9pt}</style><meta http-equiv=Content-Type content=\\\"text/html; charset=gb2312\\\"></head><BODY bgcolor=\\\"#F6F6F6\\\" MONOSPACE>\";\r\n");
         out.write("\tif(CurrentMode==0){\r\n");
         out.write("\t  str1=str1+HtmlEdit.document.body.innerHTML;\r\n");
         out.write("\t}\r\n");
         out.write("\telse{\r\n");
         out.write("\t  str1=str1+HtmlEdit.document.body.innerText;\r\n");
         out.write("\t}\r\n");
         out.write("    HtmlPreview.document.open();\r\n");
         out.write("\tHtmlPreview.document.write(str1);\r\n");
         out.write("    HtmlPreview.document.close();\r\n");
         out.write("    document.all.HtmlEdit.style.display=\"none\";\r\n");
         out.write("\tdocument.all.HtmlPreview.style.display=\"\";\r\n");
         out.write("\tPreviewMode=true;\r\n");
         out.write("  }\r\n");
         // CurrentMode is updated only after the switch, so the preview branch above still sees
         // the mode being left
         out.write("  CurrentMode=newMode;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // sets the text colour of the selection. The selection has to be text, not an object or
         // an empty caret. The colour comes from the editor_selcolor.jsp dialog and goes to format
         // as the forecolor option; a null result only refocuses the frame
         out.write("function foreColor()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var RangeType = HtmlEdit.document.selection.type;\r\n");
         out.write("  if (RangeType != \"Text\"){\r\n");
         out.write("    alert(\"\u8bf7\u5148\u9009\u62e9\u4e00\u6bb5\u6587\u5b57\uff01\");\r\n");
         out.write("    return;\r\n");
         out.write("  }\r\n");
         out.write("  var arr = showModalDialog(\"editor_selcolor.jsp\", \"\", \"dialogWidth:18.5em; dialogHeight:17.5em; help: no; scroll: no; status: no\");\r\n");
         out.write("  if (arr != null) format('forecolor', arr);\r\n");
         out.write("  else HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // highlights the selection by replacing it with a span whose background-color is the
         // chosen value, followed by a space. range.text is plain text, so markup inside the
         // selection is not carried over; choosing #FFFF00 for "ab" pastes <span
         // style='background-color:#FFFF00'>ab</span> and then a space
         out.write("function backColor()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var RangeType = HtmlEdit.document.selection.type;\r\n");
         out.write("  if (RangeType != \"Text\"){\r\n");
         out.write("    alert(\"\u8bf7\u5148\u9009\u62e9\u4e00\u6bb5\u6587\u5b57\uff01\");\r\n");
         out.write("    return;\r\n");
         out.write("  }\r\n");
         out.write("  var arr = showModalDialog(\"editor_selcolor.jsp\", \"\", \"dialogWidth:18.5em; dialogHeight:17.5em; help: no; scroll: no; status: no\");\r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    range.pasteHTML(\"<span style='background-color:\"+arr+\"'>\"+range.text+\"</span> \");\r\n");
         out.write("\trange.select();\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         // inserts a page-break marker as plain text at an empty caret and then calls
         // selectPaginationType on the parent window, which the hosting page has to define. It
         // does not go through validateMode, and a non-empty selection only raises an alert
         out.write("function page()\r\n");
         out.write("{\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  if(range.text!=\"\"){\r\n");
         out.write("    alert(\"\u8bf7\u4e0d\u8981\u9009\u62e9\u4efb\u4f55\u6587\u672c\");\r\n");
         out.write("  }\r\n");
         out.write("  else{\r\n");
         out.write("    range.text=\"\\n\\n[NextPage]\\n\\n\";\r\n");
         out.write("\tparent.selectPaginationType()\r\n");
         out.write("  }\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the range is captured before the modal dialog opens, so the table HTML returned by
         // editor_inserttable.jsp is pasted where the caret was; a null result pastes nothing
         out.write("function InsertTable()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_inserttable.jsp\", \"\", \"dialogWidth:450px;dialogHeight:200px;help: no; scroll: no; status: no\");\r\n");
         out.write("\r\n");
         out.write("  if (arr != null){\r\n");
         out.write("\trange.pasteHTML(arr);\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // FIELDSET, iframe and hr follow the same pattern as InsertTable, each with its own
         // dialog page and size: the returned HTML is pasted at the range saved before the dialog
         // opened
         out.write("function FIELDSET()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_fieldset.jsp\", \"\", \"dialogWidth:25em; dialogHeight:12.5em; help: no; scroll: no; status: no\");\r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    range.pasteHTML(arr);\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function iframe()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_insertiframe.jsp\", \"\", \"dialogWidth:30em; dialogHeight:12em; help: no; scroll: no; status: no\");  \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    range.pasteHTML(arr);\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function hr()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_inserthr.jsp\", \"\", \"dialogWidth:30em; dialogHeight:12em; help: no; scroll: no; status: no\"); \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    range.pasteHTML(arr);\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the dialog returns two parts joined by "$$$": the HTML to paste, and a file name or
         // "None". The parent page's myform.IncludePic box is ticked after any insertion, and a
         // real name is passed to parent.AddItem. "<img src='a.gif'>$$$a.gif" pastes the image and
         // calls AddItem("a.gif"). swf, wmv and rm below treat their own dialogs' results the same
         // way
         out.write("function pic()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_insertpic.jsp\", \"\", \"dialogWidth:31em; dialogHeight:17em; help: no; scroll: no; status: no\");  \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    var ss=arr.split(\"$$$\");\r\n");
         out.write("    range.pasteHTML(ss[0]);\r\n");
         out.write("    parent.myform.IncludePic.checked=true;\r\n");
         out.write("\tif (ss[1]!=\"None\")\r\n");
         out.write("\t{\r\n");
         out.write("\t  parent.AddItem(ss[1]);\r\n");
         out.write("\t}\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function swf()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_insertflash.jsp\", \"\", \"dialogWidth:31em; dialogHeight:12em; help: no; scroll: no; status: no\"); \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    var ss=arr.split(\"$$$\");\r\n");
         out.write("    range.pasteHTML(ss[0]);\r\n");
         out.write("    parent.myform.IncludePic.checked=true;\r\n");
         out.write("\tif (ss[1]!=\"None\")\r\n");
         out.write("\t{\r\n");
         out.write("\t  parent.AddItem(ss[1]);\r\n");
         out.write("\t}\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function wmv()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_insertmedia.jsp\", \"\", \"dialogWidth:31em; dialogHeight:12em; help: no; scroll: no; status: no\");\r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    var ss=arr.split(\"$$$\");\r\n");
         out.write("    range.pasteHTML(ss[0]);\r\n");
         out.write("    parent.myform.IncludePic.checked=true;\r\n");
         out.write("\tif (ss[1]!=\"None\")\r\n");
         out.write("\t{\r\n");
         out.write("\t  parent.AddItem(ss[1]);\r\n");
         out.write("\t}\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("\r\n");
         out.write("function rm()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range = HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_insertrm.jsp\", \"\", \"dialogWidth:31em; dialogHeight:12em; help: no; scroll: no; status: no\");  \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    var ss=arr.split(\"$$$\");\r\n");
         out.write("    range.pasteHTML(ss[0]);\r\n");
         out.write("    parent.myform.IncludePic.checked=true;\r\n");
         out.write("\tif (ss[1]!=\"None\")\r\n");
         out.write("\t{\r\n");
         out.write("\t  parent.AddItem(ss[1]);\r\n");
         out.write("\t}\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("function excel()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range =HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var str1=\"<object classid='clsid:0002E510-0000-0000-C000-000000000046' id='Spreadsheet1' codebase='file:\\\\files.example\\software\\office2000\\msowc.cab' width='100%' height='250'><param name='EnableAutoCalculate' value='-1'><param name='DisplayTitleBar' value='0'><param name='DisplayToolbar' value='-1'><param name='ViewableRange' value='1:65536'></object>\";\r\n");
         out.write("  range.pasteHTML(str1);\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // builds the date as year, month and day joined by the characters written in the script;
         // getMonth counts from 0, so March gives 2 + 1 = 3, and no part is zero-padded
         out.write("function nowdate()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range =HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var d = new Date();\r\n");
         out.write("  var str1=d.getYear()+\"\u5e74\"+(d.getMonth() + 1)+\"\u6708\"+d.getDate() +\"\u65e5\";\r\n");
         out.write("  range.pasteHTML(str1);\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // hours, minutes and seconds are joined with colons and no padding, so 9:05:03 is pasted
         // as 9:5:3
         out.write("function nowtime()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range =HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var d = new Date();\r\n");
         out.write("  var str1=d.getHours() +\":\"+d.getMinutes()+\":\"+d.getSeconds();\r\n");
         out.write("  range.pasteHTML(str1);\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the window itself is passed as the dialog argument so the find dialog can reach the
         // edit frame through it; the returned value is not used
         out.write("function findstr()\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  var arr = showModalDialog(\"editor_find.jsp\", window, \"dialogWidth:420px; dialogHeight:125px; help: no; scroll: no; status: no\");\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // opens the help page in a fixed-size modal dialog; nothing is read back
         out.write("function help()\r\n");
         out.write("{\r\n");
         out.write("  var arr = showModalDialog(\"editor_help.jsp\", \"\", \"dialogWidth:580px; dialogHeight:460px; help: no; scroll: no; status: no\");\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // copies the content into parent.myform.Content, so the hosting page needs a form of that
         // name with a Content field. Edit mode copies the body's markup. Source mode copies its
         // text, which is the markup the user typed. Preview mode saves nothing and shows an alert
         out.write("function save()\r\n");
         out.write("{\r\n");
         out.write("  if (CurrentMode==0){\r\n");
         out.write("//\u7f16\u8f91\u5668\u5d4c\u5165\u5176\u4ed6\u7f51\u9875\u65f6\u4f7f\u7528\u4e0b\u9762\u8fd9\u4e00\u53e5\uff08\u8bf7\u5c06form1\u6539\u6210\u76f8\u5e94\u8868\u5355\u540d\uff09\r\n");
         out.write("    parent.myform.Content.value=HtmlEdit.document.body.innerHTML;\r\n");
         out.write("//\u5355\u72ec\u6253\u5f00\u7f16\u8f91\u5668\u65f6\u4f7f\u7528\u4e0b\u9762\u8fd9\u4e00\u53e5\uff08\u8bf7\u5c06form1\u6539\u6210\u76f8\u5e94\u8868\u5355\u540d\uff09  \r\n");
         out.write("//  self.opener.form1.content.value+=HtmlEdit.document.body.innerHTML;\r\n");
         out.write("  }\r\n");
         out.write("  else if(CurrentMode==1){\r\n");
         out.write("//\u7f16\u8f91\u5668\u5d4c\u5165\u5176\u4ed6\u7f51\u9875\u65f6\u4f7f\u7528\u4e0b\u9762\u8fd9\u4e00\u53e5\uff08\u8bf7\u5c06form1\u6539\u6210\u76f8\u5e94\u8868\u5355\u540d\uff09\r\n");
         out.write("    parent.myform.Content.value=HtmlEdit.document.body.innerText;\r\n");
         out.write("//\u5355\u72ec\u6253\u5f00\u7f16\u8f91\u5668\u65f6\u4f7f\u7528\u4e0b\u9762\u8fd9\u4e00\u53e5\uff08\u8bf7\u5c06form1\u6539\u6210\u76f8\u5e94\u8868\u5355\u540d\uff09  \r\n");
         out.write("//  self.opener.form1.content.value+=HtmlEdit.document.body.innerText;\r\n");
         out.write("  }\r\n");
         out.write("  else\r\n");
         out.write("  {\r\n");
         out.write("    alert(\"\u9884\u89c8\u72b6\u6001\u4e0d\u80fd\u4fdd\u5b58\uff01\u8bf7\u5148\u56de\u5230\u7f16\u8f91\u72b6\u6001\u540e\u518d\u4fdd\u5b58\");\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("\r\n");
         // acts on the table around the caret. Three walks up from the selection find the
         // enclosing TD, which gives cellindex, then its TR, which gives rowindex, then the TABLE,
         // which ends up in xsel. A control selection starts the walk from the selected element
         // itself. If no TD encloses the selection, nothing happens. cellindex is the cell's
         // position among the row's cells, not its visual column, so spans change what it points
         // to
         out.write("function tablecommand(command)\r\n");
         out.write("{\r\n");
         out.write("\tvar cellflag=false;\r\n");
         out.write("\tvar rowflag=false;\r\n");
         out.write("\tvar tableflag=false;\r\n");
         out.write("\tvar cellindex,rowindex,tableref;\r\n");
         out.write("\tHtmlEdit.focus();\r\n");
         out.write("\tvar xsel=HtmlEdit.document.selection;\r\n");
         out.write("\tvar xobj=HtmlEdit.document.selection.createRange();\r\n");
         out.write("\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n");
         out.write("\t\txsel=xobj.parentElement();\r\n");
         out.write("\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n");
         out.write("\t\t\tif(xsel.tagName==\"TD\"){cellindex=xsel.cellIndex;cellflag=true;}\r\n");
         out.write("\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}else if(xsel.type==\"Control\"){\r\n");
         out.write("\t\txsel=xobj.item(0);\r\n");
         out.write("\t\tif(xsel.tagName==\"TD\"){\r\n");
         out.write("\t\t\tcellindex=xsel.cellIndex;\r\n");
         out.write("\t\t\tcellflag=true;\r\n");
         out.write("\t\t}else{\r\n");
         out.write("\t\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n");
         out.write("\t\t\t\tif(xsel.tagName==\"TD\"){cellindex=xsel.cellIndex;cellflag=true;}\r\n");
         out.write("\t\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}\r\n");
         // the row and table searches run only after a TD was found, so rowindex is set before any
         // command reads it; each search takes a fresh selection, and xsel holds the TABLE when
         // they finish
         out.write("\tif(cellflag==true){\r\n");
         out.write("\t\txsel=HtmlEdit.document.selection;\r\n");
         out.write("\t\txobj=HtmlEdit.document.selection.createRange();\r\n");
         out.write("\t\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n");
         out.write("\t\t\txsel=xobj.parentElement();\r\n");
         out.write("\t\t\twhile(xsel.tagName!=\"BODY\"&&rowflag==false){\r\n");
         out.write("\t\t\t\tif(xsel.tagName==\"TR\"){\r\n");
         out.write("\t\t\t\t\trowindex=xsel.rowIndex;\r\n");
         out.write("\t\t\t\t\trowflag=true;\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\tif(rowflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}else if(xsel.type==\"Control\"){\r\n");
         out.write("\t\t\txsel=xobj.item(0);\r\n");
         out.write("\t\t\tif(xsel.tagName==\"TR\"){\r\n");
         out.write("\t\t\t\trowindex=xsel.rowIndex;\r\n");
         out.write("\t\t\t\trowflag=true;\r\n");
         out.write("\t\t\t}else{\r\n");
         out.write("\t\t\t\twhile(xsel.tagName!=\"BODY\"&&rowflag==false){\r\n");
         out.write("\t\t\t\t\tif(xsel.tagName==\"TR\"){\r\n");
         out.write("\t\t\t\t\t\trowindex=xsel.rowIndex;\r\n");
         out.write("\t\t\t\t\t\trowflag=true;\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\tif(rowflag==false){\r\n");
         out.write("\t\t\t\t\t\txsel=xsel.parentElement;\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t\txsel=HtmlEdit.document.selection;\r\n");
         out.write("\t\txobj=HtmlEdit.document.selection.createRange();\r\n");
         out.write("\t\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n");
         out.write("\t\t\txsel=xobj.parentElement();\r\n");
         out.write("\t\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n");
         out.write("\t\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n");
         out.write("\t\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}else if(xsel.type==\"Control\"){\r\n");
         out.write("\t\t\txsel=xobj.item(0);\r\n");
         out.write("\t\t\tif(xsel.tagName==\"TABLE\"){\r\n");
         out.write("\t\t\t\ttableflag=true;\r\n");
         out.write("\t\t\t}else{\r\n");
         out.write("\t\t\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n");
         out.write("\t\t\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n");
         out.write("\t\t\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}\r\n");
         // command 3 inserts a column just to the right of the current cell. xpositequiv is the
         // last grid column the cell covers, one less than the sum of colSpans up to and including
         // it, and ypositequiv is the row's last grid column. For colSpans 1, 2 and 1 with the
         // second cell current, xpositequiv is 2 and ypositequiv is 3, so the new cells go at grid
         // column 3
         out.write("\t\tif(command==3){\r\n");
         out.write("\t\t\tvar temprowcount=xsel.rows.length;\r\n");
         out.write("\t\t\tvar tempcell;\r\n");
         out.write("\t\t\tvar tempspancount=0;\r\n");
         out.write("\t\t\tvar tempspanholder;\r\n");
         out.write("\t\t\tvar tempcellwidth=xsel.rows[rowindex].cells[cellindex].width;\r\n");
         out.write("\t\t\tvar xpositequiv=-1;\r\n");
         out.write("\t\t\tvar xposcount=0;\r\n");
         out.write("\t\t\twhile(xposcount<=cellindex){\r\n");
         out.write("\t\t\t\txpositequiv+=parseInt(xsel.rows[rowindex].cells[xposcount].colSpan);\r\n");
         out.write("\t\t\t\txposcount++;\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t\tvar ypositequiv=-1;\r\n");
         out.write("\t\t\tvar yposcount=0;\r\n");
         out.write("\t\t\tvar ymax=xsel.rows[rowindex].cells.length;\r\n");
         out.write("\t\t\twhile(yposcount<=ymax-1){\r\n");
         out.write("\t\t\t\typositequiv+=parseInt(xsel.rows[rowindex].cells[yposcount].colSpan);\r\n");
         out.write("\t\t\t\typoscount++;\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t\tvar idealinsert=xpositequiv+1;\r\n");
         out.write("\t\t\tvar zi2=0;\r\n");
         out.write("\t\t\tvar zirowtouse=0;\r\n");
         out.write("\t\t\tvar zirowtot=xsel.rows.length;\r\n");
         out.write("\t\t\tvar rowarray=new Array(zirowtot);\r\n");
         out.write("\t\t\tvar rowarray2=new Array(zirowtot);\r\n");
         out.write("\t\t\tfor(init1=0;init1<=zirowtot-1;init1++){\r\n");
         out.write("\t\t\t\trowarray[init1]=0;\r\n");
         out.write("\t\t\t\trowarray2[init1]=0;\r\n");
         out.write("\t\t\t}\r\n");
         // for each row, rowarray counts grid columns and rowarray2 counts cells until the row has
         // covered idealinsert columns, which makes rowarray2 the cell index where that row's new
         // cell goes. In a three-column table with no spans and idealinsert 1, every row stops
         // after one cell with rowarray at 1 and rowarray2 at 1
         out.write("\t\t\tfor(zi1=0;zi1<=zirowtot-1;zi1++){\r\n");
         out.write("\t\t\t\tzi2=0;\r\n");
         out.write("\t\t\t\twhile(zi2<idealinsert&&(rowarray[zi1]==null||rowarray[zi1]<idealinsert)){\r\n");
         out.write("\t\t\t\t\trowarray[zi1]+=parseInt(xsel.rows[zi1].cells[zi2].colSpan);\r\n");
         out.write("\t\t\t\t\trowarray2[zi1]++;\r\n");
         out.write("\t\t\t\t\tzi2++;\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t\tvar allequal=true;\r\n");
         out.write("\t\t\tvar zi3a,zi3b;\r\n");
         out.write("\t\t\tvar zthemax=0;\r\n");
         out.write("\t\t\tfor(zi3=0;zi3<=zirowtot-1;zi3++){\r\n");
         out.write("\t\t\t\tzi3a=rowarray[0];\r\n");
         out.write("\t\t\t\tzi3b=rowarray[zi3];\r\n");
         out.write("\t\t\t\tif(zi3b>zthemax){zthemax=zi3b;}\r\n");
         out.write("\t\t\t\tif(zi3a!=zi3b){allequal=false;}\r\n");
         out.write("\t\t\t}\r\n");
         // when spans leave the rows covering different column counts, every row advances one more
         // cell at a time until the counts agree or the widest passes the current row's last
         // column. The new cells are then inserted at each row's rowarray2 index with the current
         // cell's width
         out.write("\t\t\tif(allequal==false){\r\n");
         out.write("\t\t\t\tvar zi4=0;\r\n");
         out.write("\t\t\t\tvar allequal2=true;\r\n");
         out.write("\t\t\t\twhile(zthemax<=ypositequiv&&allequal==false){\r\n");
         out.write("\t\t\t\t\tfor(zi5=0;zi5<=zirowtot-1;zi5++){\r\n");
         out.write("\t\t\t\t\t\trowarray[zi5]+=parseInt(xsel.rows[zi5].cells[rowarray2[zi5]].colSpan);\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\tfor(zi3=0;zi3<=zirowtot-1;zi3++){\r\n");
         out.write("\t\t\t\t\t\tzi3a=rowarray[0];\r\n");
         out.write("\t\t\t\t\t\tzi3b=rowarray[zi3];\r\n");
         out.write("\t\t\t\t\t\tif(zi3b>zthemax){zthemax=zi3b;}\r\n");
         out.write("\t\t\t\t\t\tif(zi3a!=zi3b){allequal2=false;}\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\tif(allequal2==true){allequal=true;}\r\n");
         out.write("\t\t\t\t\tfor(zi8=0;zi8<=zirowtot-1;zi8++){rowarray2[zi8]++;}\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\tvar zi9;\r\n");
         out.write("\t\t\t\tfor(zi7=0;zi7<=zirowtot-1;zi7++){\r\n");
         out.write("\t\t\t\t\tzi9=xsel.rows[zi7].insertCell(rowarray2[zi7]);\r\n");
         out.write("\t\t\t\t\tzi9.width=tempcellwidth;\r\n");
         out.write("\t\t\t\t}\r\n");
         // command 4 deletes the cell at cellindex in every row of the table
         out.write("\t\t}else if(command==4){\r\n");
         out.write("\t\t\tvar temprowcount=xsel.rows.length;\r\n");
         out.write("\t\t\tfor(iccount=0;iccount<=temprowcount-1;iccount++){\r\n");
         out.write("\t\t\t\txsel.rows[iccount].deleteCell(cellindex);\r\n");
         out.write("\t\t\t}\r\n");
         // command 1 inserts a row above the current one, because insertRow at rowindex pushes the
         // current row down. The new row gets one cell for each cell of the current row, with the
         // same colSpan whenever it is not 1
         out.write("\t\t\t}else if(command==1){\r\n");
         out.write("\t\t\t\tvar tempcell;\r\n");
         out.write("\t\t\t\tvar tempcellb;\r\n");
         out.write("\t\t\t\tvar tempcellcount=xsel.rows[rowindex].cells.length;\r\n");
         out.write("\t\t\t\tvar cellcolarray=new Array(tempcellcount);\r\n");
         out.write("\t\t\t\tvar cellrowarray=new Array(tempcellcount);\r\n");
         out.write("\t\t\t\tfor(cacount=0;cacount<=tempcellcount-1;cacount++){\r\n");
         out.write("\t\t\t\t\tcellcolarray[cacount]=xsel.rows[rowindex].cells(cacount).colSpan;\r\n");
         out.write("\t\t\t\t\tcellrowarray[cacount]=xsel.rows[rowindex].cells(cacount).rowSpan;\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\ttempcell=xsel.insertRow(rowindex);\r\n");
         out.write("\t\t\t\tfor(cbcount=0;cbcount<=tempcellcount-1;cbcount++){\r\n");
         out.write("\t\t\t\t\ttempcellb=tempcell.insertCell();\r\n");
         out.write("\t\t\t\t\tif(cellcolarray[cbcount]!=1){tempcellb.colSpan=cellcolarray[cbcount];}\r\n");
         out.write("\t\t\t\t}\r\n");
         // command 2 deletes the current row
         out.write("\t\t}else if(command==2){\r\n");
         out.write("\t\t\t\tvar temprowcount=xsel.rows.length;tempcell=xsel.deleteRow(rowindex);\r\n");
         // command 5 merges the next cell in the row into the current one: the colSpans add, so 1
         // and 2 give 3, and the contents are joined with a space. If there is no next cell,
         // nothing changes
         out.write("\t\t}else if(command==5){\r\n");
         out.write("\t\t\t\tif(xsel.rows[rowindex].cells[cellindex+1]){\r\n");
         out.write("\t\t\t\t\tvar x=parseInt(xsel.rows[rowindex].cells[cellindex].colSpan)+parseInt(xsel.rows[rowindex].cells[cellindex+1].colSpan);\r\n");
         out.write("\t\t\t\t\tvar y=xsel.rows[rowindex].cells[cellindex].innerHTML+\" \"+xsel.rows[rowindex].cells[cellindex+1].innerHTML;\r\n");
         out.write("\t\t\t\t\txsel.rows[rowindex].deleteCell(cellindex+1);\r\n");
         out.write("\t\t\t\t\txsel.rows[rowindex].cells[cellindex].colSpan=x;\r\n");
         out.write("\t\t\t\t\txsel.rows[rowindex].cells[cellindex].innerHTML=y;\r\n");
         out.write("\t\t\t\t}\r\n");
         // command 6 merges the current cell with the cell directly below its span. yamax is the
         // highest last grid column over all rows. The loops below build, for each row, the cell
         // index found at each position, with placeholder values marking slots that no cell of
         // that row occupies
         out.write("\t\t}else if(command==6){\r\n");
         out.write("\t\t\t\tvar yatemprow=xsel.rows.length;\r\n");
         out.write("\t\t\t\tvar yamax=0;\r\n");
         out.write("\t\t\t\tfor(ya1=0;ya1<=yatemprow-1;ya1++){\r\n");
         out.write("\t\t\t\t\tvar ypositequiv=-1;\r\n");
         out.write("\t\t\t\t\tvar yposcount=0;\r\n");
         out.write("\t\t\t\t\tvar ymax=xsel.rows[ya1].cells.length;\r\n");
         out.write("\t\t\t\t\twhile(yposcount<=ymax-1){\r\n");
         out.write("\t\t\t\t\t\typositequiv+=parseInt(xsel.rows[ya1].cells[yposcount].colSpan);\r\n");
         out.write("\t\t\t\t\t\typoscount++;\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\tif(ypositequiv>yamax){yamax=ypositequiv;}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\tvar rowarray=new Array();\r\n");
         out.write("\t\t\t\tvar rowarray2=new Array();\r\n");
         out.write("\t\t\t\tvar myrowcount=xsel.rows.length;\r\n");
         out.write("\t\t\t\tfor(ra1=0;ra1<=myrowcount-1;ra1++){\r\n");
         out.write("\t\t\t\t\trowarray[ra1]=new Array();\r\n");
         out.write("\t\t\t\t\trowarray2[ra1]=0;\r\n");
         out.write("\t\t\t\t\tfor(cr1=0;cr1<=yamax;cr1++){rowarray[ra1][cr1]=777;}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\tvar tempra;\r\n");
         out.write("\t\t\t\tvar ra2=0;\r\n");
         out.write("\t\t\t\tfor(ra3=0;ra3<=yamax;ra3++){\r\n");
         out.write("\t\t\t\t\tra2=0;\r\n");
         out.write("\t\t\t\t\twhile(ra2<=myrowcount-1){\r\n");
         out.write("\t\t\t\t\t\tif(xsel.rows[ra2].cells[ra3]){\r\n");
         // a cell spanning tempra rows lowers rowarray2 for the tempra - 1 rows beneath it, so
         // positions in those rows map to a cell index one lower
         out.write("\t\t\t\t\t\t\ttempra=parseInt(xsel.rows[ra2].cells[ra3].rowSpan);\r\n");
         out.write("\t\t\t\t\t\t\tif(tempra>1){\r\n");
         out.write("\t\t\t\t\t\t\t\trowarray[ra2][ra3]=ra3+rowarray2[ra2];\r\n");
         out.write("\t\t\t\t\t\t\t\tfor(zoo=1;zoo<=tempra-1;zoo++){rowarray2[ra2+zoo]--;}\r\n");
         out.write("\t\t\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\t\t}\r\n");
         // a slot that would repeat the previous slot's index is marked 555, so no two positions
         // in a row map to the same cell
         out.write("\t\t\t\t\t\tif(rowarray[ra2][ra3-1]!=ra3+rowarray2[ra2]){\r\n");
         out.write("\t\t\t\t\t\t\trowarray[ra2][ra3]=ra3+rowarray2[ra2];\r\n");
         out.write("\t\t\t\t\t\t}else{\r\n");
         out.write("\t\t\t\t\t\t\trowarray[ra2][ra3]=555;\r\n");
         out.write("\t\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\t\tra2++;\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\tvar samx=\"\";\r\n");
         out.write("\t\t\t\tvar samcount=0;\r\n");
         out.write("\t\t\t\tfor(rx1=0;rx1<=myrowcount-1;rx1++){\r\n");
         out.write("\t\t\t\t\tsamcount=rowarray[rx1].length;\r\n");
         out.write("\t\t\t\t\tfor(rx2=0;rx2<=samcount-1;rx2++){\r\n");
         out.write("\t\t\t\t\t\tsamx+=\"-\"+rowarray[rx1][rx2];\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t\tsamx+=\"\\n\";\r\n");
         out.write("\t\t\t\t}\r\n");
         // j is the current cell's rowSpan, so the partner row is rowindex + j, and jval is the
         // slot in the current row that maps to cellindex. In a 2 by 2 table without spans and the
         // caret in row 0, cell 1, the map is the identity and jval is 1. The lower cell 1 is then
         // removed, and the upper cell becomes rowSpan 2 holding both contents
         out.write("\t\t\t\tvar j=parseInt(xsel.rows[rowindex].cells[cellindex].rowSpan);\r\n");
         out.write("\t\t\t\tvar jcount=rowarray[rowindex].length;\r\n");
         out.write("\t\t\t\tvar jval=0;\r\n");
         out.write("\t\t\t\tfor(jc1=0;jc1<=jcount-1;jc1++){\r\n");
         out.write("\t\t\t\t\tif(rowarray[rowindex][jc1]==cellindex){jval=jc1;}\r\n");
         out.write("\t\t\t\t}\r\n");
         // nothing is merged when no row lies below the span
         out.write("\t\t\t\tif(xsel.rows[rowindex+j]){\r\n");
         out.write("\t\t\t\t\tvar cellindex2=rowarray[rowindex+j][jval];\r\n");
         out.write("\t\t\t\t\tvar x=parseInt(xsel.rows[rowindex].cells[cellindex].rowSpan)+parseInt(xsel.rows[rowindex+j].cells[cellindex2].rowSpan);\r\n");
         out.write("\t\t\t\t\tvar y=xsel.rows[rowindex].cells[cellindex].innerHTML+\" \"+xsel.rows[rowindex+j].cells[cellindex2].innerHTML;\r\n");
         out.write("\t\t\t\t\txsel.rows[rowindex+j].deleteCell(cellindex2);\r\n");
         out.write("\t\t\t\t\txsel.rows[rowindex].cells[cellindex].rowSpan=x;\r\n");
         out.write("\t\t\t\t\txsel.rows[rowindex].cells[cellindex].innerHTML=y;\r\n");
         out.write("\t\t\t\t}\r\n");
         // command 7 splits the current cell, first by rows and then by columns. A cell spanning 2
         // rows and 3 columns first becomes rowSpan 1, with one new 3-wide cell inserted in the
         // next row. It then becomes colSpan 1, with two new cells inserted before it in its own
         // row, each taking the current rowSpan, which by then is 1
         out.write("\t\t}else if(command==7){\r\n");
         out.write("\t\t\t\tvar getrowspan=parseInt(xsel.rows[rowindex].cells[cellindex].rowSpan);\r\n");
         out.write("\t\t\t\tvar getcolspan=parseInt(xsel.rows[rowindex].cells[cellindex].colSpan);\r\n");
         out.write("\t\t\t\tif(getrowspan>1){\r\n");
         out.write("\t\t\t\t\tvar xr1=getrowspan-1;\r\n");
         out.write("\t\t\t\t\tvar xrposit=rowindex;\r\n");
         out.write("\t\t\t\t\tvar xrcposit=cellindex;\r\n");
         out.write("\t\t\t\t\tvar xrholder;xsel.rows[rowindex].cells[cellindex].rowSpan=1;\r\n");
         out.write("\t\t\t\t\tfor(xr2=1;xr2<=xr1;xr2++){\r\n");
         out.write("\t\t\t\t\t\txrholder=xsel.rows[xrposit+xr2].insertCell(xrcposit);\r\n");
         out.write("\t\t\t\t\t\txrholder.colSpan=xsel.rows[rowindex].cells[cellindex].colSpan;\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\tif(getcolspan>1){\r\n");
         out.write("\t\t\t\t\tvar yr1=getcolspan-1;\r\n");
         out.write("\t\t\t\t\tvar yrposit=rowindex;\r\n");
         out.write("\t\t\t\t\tvar yrcposit=cellindex;\r\n");
         out.write("\t\t\t\t\tvar yrholder;xsel.rows[rowindex].cells[cellindex].colSpan=1;\r\n");
         out.write("\t\t\t\t\tfor(yr2=1;yr2<=yr1;yr2++){\r\n");
         out.write("\t\t\t\t\t\tyrholder=xsel.rows[yrposit].insertCell(yrcposit);\r\n");
         out.write("\t\t\t\t\t\tyrholder.rowSpan=xsel.rows[rowindex].cells[cellindex].rowSpan;\r\n");
         out.write("\t\t\t\t\t}\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         out.write("\r\n");
         // edits the attributes of the table around the caret through editor_tableprops.jsp. The
         // current values are copied into globals, with an empty or missing attribute stored as
         // the empty string, and tableiscancel is cleared. The dialog receives this window, and
         // the values are written back only if tableiscancel reads "no" after the dialog closes
         out.write("function tableProp(){\r\n");
         out.write("\tvar tableflag=false;\r\n");
         out.write("\tHtmlEdit.focus();\r\n");
         out.write("\tvar xsel=HtmlEdit.document.selection;\r\n");
         out.write("\tvar xobj=HtmlEdit.document.selection.createRange();\r\n");
         out.write("\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n");
         out.write("\t\txsel=xobj.parentElement();\r\n");
         out.write("\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n");
         out.write("\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n");
         out.write("\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}else if(xsel.type==\"Control\"){\r\n");
         out.write("\t\txsel=xobj.item(0);\r\n");
         out.write("\t\tif(xsel.tagName==\"TABLE\"){\r\n");
         out.write("\t\t\ttableflag=true;\r\n");
         out.write("\t\t}else{\r\n");
         out.write("\t\t\twhile(xsel.tagName!=\"BODY\"&&tableflag==false){\r\n");
         out.write("\t\t\t\tif(xsel.tagName==\"TABLE\"){tableflag=true;}\r\n");
         out.write("\t\t\t\tif(tableflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}\r\n");
         out.write("\tif(tableflag==true){\r\n");
         out.write("\t\tif(xsel.className!=\"\"&&xsel.className!=null){tableclass=xsel.className;}else{tableclass=\"\";}\r\n");
         out.write("\t\tif(xsel.width!=\"\"&&xsel.width!=null){tablewidthspecified=\"yes\";tablewidth=xsel.width;}else{tablewidthspecified=\"no\";tablewith=\"\";}\r\n");
         out.write("\t\tif(xsel.align!=\"\"&&xsel.align!=null){tablealign=xsel.align;}else{tablealign=\"\";}\r\n");
         out.write("\t\tif(xsel.border!=\"\"&&xsel.border!=null){tablebordersize=xsel.border;}else{tablebordersize=\"\";}\r\n");
         out.write("\t\tif(xsel.cellPadding!=\"\"&&xsel.cellPadding!=null){tablecellpadding=xsel.cellPadding;}else{tablecellpadding=\"\";}\r\n");
         out.write("\t\tif(xsel.cellSpacing!=\"\"&&xsel.cellSpacing!=null){tablecellspacing=xsel.cellSpacing;}else{tablecellspacing=\"\";}\r\n");
         out.write("\t\tif(xsel.borderColor!=\"\"&&xsel.borderColor!=null){tablebordercolor=xsel.borderColor;}else{tablebordercolor=\"\";}\r\n");
         out.write("\t\tif(xsel.bgColor!=\"\"&&xsel.bgColor!=null){tablebackgroundcolor=xsel.bgColor;}else{tablebackgroundcolor=\"\";}\r\n");
         out.write("\t\ttableiscancel=\"\";\r\n");
         out.write("\t\twindow.showModalDialog(\"editor_tableprops.jsp\",window,\" dialogWidth: 350px; dialogHeight: 300px; help: no;scroll: no; status: no\");\r\n");
         // each value is set when it is non-empty and, for align, class and the colours, not
         // "Default"; otherwise the attribute is removed. A tablewidth of 80 with tablewidthtype
         // "percentage" becomes the width "80%", and any other type keeps the bare 80
         out.write("\t\tif(tableiscancel==\"no\"){\r\n");
         out.write("\t\t\tif(tablewidthspecified==\"yes\"){\r\n");
         out.write("\t\t\t\tvar tw1=\"\";\r\n");
         out.write("\t\t\t\tif(tablewidthtype==\"percentage\"){\r\n");
         out.write("\t\t\t\t\ttw1=tablewidth+\"%\";\r\n");
         out.write("\t\t\t\t}else{\r\n");
         out.write("\t\t\t\t\ttw1=tablewidth;\r\n");
         out.write("\t\t\t\t}\r\n");
         out.write("\t\t\t\txsel.width=tw1;\r\n");
         out.write("\t\t\t}else{\r\n");
         out.write("\t\t\t\txsel.removeAttribute(\"width\",0);\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t\tif(tablealign!=\"\"&&tablealign!=\"Default\"){xsel.align=tablealign;}else{xsel.removeAttribute(\"align\",0);}\r\n");
         out.write("\t\t\tif(tableclass!=\"\"&&tableclass!=\"Default\"){xsel.className=tableclass;}else{xsel.removeAttribute(\"className\",0);}\r\n");
         out.write("\t\t\tif(tablebordersize!=\"\"&&tablebordersize!=null){xsel.border=tablebordersize;}else{xsel.removeAttribute(\"border\",0);}\r\n");
         out.write("\t\t\tif(tablecellpadding!=\"\"&&tablecellpadding!=null){xsel.cellPadding=tablecellpadding;}else{xsel.removeAttribute(\"cellPadding\",0);}\r\n");
         out.write("\t\t\tif(tablecellspacing!=\"\"&&tablecellspacing!=null){xsel.cellSpacing=tablecellspacing;}else{xsel.removeAttribute(\"cellSpacing\",0);}\r\n");
         out.write("\t\t\tif(tablebordercolor!=\"\"&&tablebordercolor!=\"Default\"){xsel.borderColor=tablebordercolor;}else{xsel.removeAttribute(\"borderColor\",0);}\r\n");
         out.write("\t\t\tif(tablebackgroundcolor!=\"\"&&tablebackgroundcolor!=\"Default\"){xsel.bgColor=tablebackgroundcolor;}else{xsel.removeAttribute(\"bgColor\",0);}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // the same round trip as tableProp, applied to the enclosing TD through
         // editor_cellprops.jsp, with vertical alignment and the cell class added
         out.write("function cellProp(){\r\n");
         out.write("\tvar cellflag=false;\r\n");
         out.write("\tHtmlEdit.focus();\r\n");
         out.write("\tvar xsel=HtmlEdit.document.selection;\r\n");
         out.write("\tvar xobj=HtmlEdit.document.selection.createRange();\r\n");
         out.write("\tif(xsel.type==\"None\"||xsel.type==\"Text\"){\r\n");
         out.write("\t\txsel=xobj.parentElement();\r\n");
         out.write("\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n");
         out.write("\t\t\tif(xsel.tagName==\"TD\"){cellflag=true;}\r\n");
         out.write("\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}else if(xsel.type==\"Control\"){\r\n");
         out.write("\t\txsel=xobj.item(0);\r\n");
         out.write("\t\tif(xsel.tagName==\"TD\"){\r\n");
         out.write("\t\t\tcellflag=true;\r\n");
         out.write("\t\t}else{\r\n");
         out.write("\t\t\twhile(xsel.tagName!=\"BODY\"&&cellflag==false){\r\n");
         out.write("\t\t\t\tif(xsel.tagName==\"TD\"){cellflag=true;}\r\n");
         out.write("\t\t\t\tif(cellflag==false){xsel=xsel.parentElement;}\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}\r\n");
         out.write("\tif(cellflag==true){\r\n");
         out.write("\t\tif(xsel.width!=\"\"&&xsel.width!=null){tablewidthspecified=\"yes\";tablewidth=xsel.width;}else{tablewidthspecified=\"no\";tablewith=\"\";}\r\n");
         out.write("\t\tif(xsel.align!=\"\"&&xsel.align!=null){tablealign=xsel.align;}else{tablealign=\"\";}\r\n");
         out.write("\t\tif(xsel.className!=\"\"&&xsel.className!=null){tablecellclass=xsel.className;}else{tablecellclass=\"\";}\r\n");
         out.write("\t\tif(xsel.vAlign!=\"\"&&xsel.vAlign!=null){tablevalign=xsel.vAlign;}else{tablevalign=\"\";}\r\n");
         out.write("\t\tif(xsel.borderColor!=\"\"&&xsel.borderColor!=null){tablebordercolor=xsel.borderColor;}else{tablebordercolor=\"\";}\r\n");
         out.write("\t\tif(xsel.bgColor!=\"\"&&xsel.bgColor!=null){tablebackgroundcolor=xsel.bgColor;}else{tablebackgroundcolor=\"\";}\r\n");
         out.write("\t\ttableiscancel=\"\";\r\n");
         out.write("\t\twindow.showModalDialog(\"editor_cellprops.jsp\",window,\"dialogWidth: 400px; dialogHeight: 230px;help: no;scroll: no; status: no\");\r\n");
         out.write("\t\tif(tableiscancel==\"no\"){\r\n");
         out.write("\t\t\tif(tablewidthspecified==\"yes\"){\r\n");
         out.write("\t\t\t\tvar tw1=\"\";\r\n");
         out.write("\t\t\t\tif(tablewidthtype==\"percentage\"){tw1=tablewidth+\"%\";}else{tw1=tablewidth;}\r\n");
         out.write("\t\t\t\txsel.width=tw1;\r\n");
         out.write("\t\t\t}else{\r\n");
         out.write("\t\t\t\txsel.removeAttribute(\"width\",0);\r\n");
         out.write("\t\t\t}\r\n");
         out.write("\t\t\tif(tablealign!=\"\"&&tablealign!=\"Default\"){xsel.align=tablealign;}else{xsel.removeAttribute(\"align\",0);}\r\n");
         out.write("\t\t\tif(tablevalign!=\"\"&&tablevalign!=\"Default\"){xsel.vAlign=tablevalign;}else{xsel.removeAttribute(\"vAlign\",0);}\r\n");
         out.write("\t\t\tif(tablecellclass!=\"\"&&tablecellclass!=\"Default\"){xsel.className=tablecellclass;}else{xsel.removeAttribute(\"className\",0);}\r\n");
         out.write("\t\t\tif(tablebordercolor!=\"\"&&tablebordercolor!=\"Default\"){xsel.borderColor=tablebordercolor;}else{xsel.removeAttribute(\"borderColor\",0);}\r\n");
         out.write("\t\t\tif(tablebackgroundcolor!=\"\"&&tablebackgroundcolor!=\"Default\"){xsel.bgColor=tablebackgroundcolor;}else{xsel.removeAttribute(\"bgColor\",0);}\r\n");
         out.write("\t\t}\r\n");
         out.write("\t}\r\n");
         out.write("}\r\n");
         out.write("function table_ir()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"ir\");\r\n");
         out.write("}\r\n");
         out.write("function table_dr()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"dr\");\r\n");
         out.write("}\r\n");
         out.write("function table_ic()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"ic\");\r\n");
         out.write("}\r\n");
         out.write("function table_dc()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"dc\");\r\n");
         out.write("}\r\n");
         out.write("function table_mc()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"mc\");\r\n");
         out.write("}\r\n");
         out.write("function table_md()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"md\");\r\n");
         out.write("}\r\n");
         out.write("function table_sc()\r\n");
         out.write("{\r\n");
         out.write("\ttablecommand(\"sc\");\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // pastes the clipboard and then strips formatting from the whole edit body, not just the
         // pasted part. Class, style and font attributes are removed from every element. The
         // regular expressions then drop o: prefixes, bare font and span tags, P tags and closing
         // SPAN tags. Finally everything is selected and RemoveFormat is applied
         out.write("function word()\r\n");
         out.write("{\r\n");
         out.write("\tHtmlEdit.document.execCommand(\"Paste\",false);\r\n");
         out.write("\tvar editBody=HtmlEdit.document.body;\r\n");
         out.write("\tfor(var intLoop=0;intLoop<editBody.all.length;intLoop++){\r\n");
         out.write("\t\tel=editBody.all[intLoop];\r\n");
         out.write("\t\tel.removeAttribute(\"className\",\"\",0);\r\n");
         out.write("\t\tel.removeAttribute(\"style\",\"\",0);\r\n");
         out.write("\t\tel.removeAttribute(\"font\",\"\",0);\r\n");
         out.write("\t}\r\n");
         out.write("\tvar html=HtmlEdit.document.body.innerHTML;\r\n");
         // the whole <o:p>&nbsp;</o:p> pair is removed before the general "o:" pattern, which
         // would otherwise leave <p>&nbsp;</p>
         out.write("\thtml=html.replace(/<o:p>&nbsp;<\\/o:p>/g,\"\");\r\n");
         // the replacements are case-sensitive, so upper- and lower-case forms are listed
         // separately. On <P><SPAN lang=EN-US>Hi</SPAN></P>, the lang span, both P tags and the
         // closing SPAN are removed, leaving Hi
         out.write("\thtml=html.replace(/o:/g,\"\");\r\n");
         out.write("\thtml=html.replace(/<font>/g, \"\");\r\n");
         out.write("\thtml=html.replace(/<FONT>/g, \"\");\r\n");
         out.write("\thtml=html.replace(/<span>/g, \"\");\r\n");
         out.write("\thtml=html.replace(/<SPAN>/g, \"\");\r\n");
         out.write("\thtml=html.replace(/<SPAN lang=EN-US>/g, \"\");\r\n");
         out.write("\thtml=html.replace(/<P>/g, \"\");\r\n");
         out.write("\thtml=html.replace(/<\\/P>/g, \"\");\r\n");
         out.write(" \thtml=html.replace(/<\\/SPAN>/g, \"\");\r\n");
         out.write("\tHtmlEdit.document.body.innerHTML = html;\r\n");
         out.write("\tformat('selectall');\r\n");
         out.write("\tformat('RemoveFormat');\r\n");
         out.write("}\r\n");
         out.write("\r\n");
         // pastes entry CharIndex of Chars at the caret; the indexes come from the character menu
         // and from the plain character button, which passes 0 for <br>
         out.write("function InsertChars(CharIndex)\r\n");
         out.write("{\r\n");
         out.write("  if (!\tvalidateMode())\treturn;\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range =HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var Chars=new Array(\"<br>\",\"&copy;\",\"&reg;\",\"&#8482;\",\"&#8226;\",\"&#8230;\",\"&#8212;\",\"&#8211;\");\r\n");
         out.write("  range.pasteHTML(Chars[CharIndex]);\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         // the equation dialog returns two parts joined by "*": the equation, kept in a, and a
         // colour, kept in b. They become the eq and color parameters of an applet pasted at the
         // caret, parsed as MathML at size 18. a and b are assigned without var, so they are
         // globals
         out.write("function InsertEQ()\r\n");
         out.write("{\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range =HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_inserteq.jsp\", \"\", \"dialogWidth:40em; dialogHeight:20em; status:0;help:0\");\r\n");
         out.write("  \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    var ss;\r\n");
         out.write("    ss=arr.split(\"*\")\r\n");
         out.write("    a=ss[0];\r\n");
         out.write("    b=ss[1];\r\n");
         out.write("    var str1;\r\n");
         out.write("    str1=\"<applet codebase='./' code='webeq3.ViewerControl' WIDTH=320 HEIGHT=100>\"\r\n");
         out.write("    str1=str1+\"<PARAM NAME='parser' VALUE='mathml'><param name='color' value='\"+b+\"'><PARAM NAME='size' VALUE='18'>\"\r\n");
         out.write("    str1=str1+\"<PARAM NAME=eq id=eq VALUE='\"+a+\"'></applet>\"\r\n");
         out.write("    range.pasteHTML(str1);\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         // opens the install page centred on the available screen: left is (availWidth - 300) / 2,
         // so a screen 1280 pixels wide gives 490, and top is worked out the same way from the
         // 200-pixel height
         out.write("function InstallEQ()\r\n");
         out.write("{\r\n");
         out.write("  window.open (\"editor_inserteq.jsp?Action=Install\", \"\", \"height=200, width=300,left=\"+(screen.AvailWidth-300)/2+\",top=\"+(screen.AvailHeight-200)/2+\", toolbar=no, menubar=no, scrollbars=no, resizable=no,location=no, status=no\")\r\n");
         out.write("}\r\n");
         // pastes only the part of the calculator dialog's result before the first "*", so "42*x"
         // inserts 42; unlike most insert actions it runs without validateMode
         out.write("function calculator()\r\n");
         out.write("{\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("  var range =HtmlEdit.document.selection.createRange();\r\n");
         out.write("  var arr = showModalDialog(\"editor_calculator.jsp\", \"\", \"dialogWidth:205px; dialogHeight:210px; status:0;help:0\");\r\n");
         out.write("  \r\n");
         out.write("  if (arr != null){\r\n");
         out.write("    var ss;\r\n");
         out.write("    ss=arr.split(\"*\")\r\n");
         out.write("    a=ss[0];\r\n");
         out.write("    b=ss[1];\r\n");
         out.write("    var str1;\r\n");
         out.write("    str1=\"\"+a+\"\"\r\n");
         out.write("    range.pasteHTML(str1);\r\n");
         out.write("  }\r\n");
         out.write("  HtmlEdit.focus();\r\n");
         out.write("}\r\n");
         out.write("</script>\r\n");
         out.write("\r\n");
         out.write("</body>\r\n");
         out.write("</html>");
      } catch (Throwable t) {
         // SkipPageException ends the page without further handling; any other throwable is
         // reported
         if (!(t instanceof SkipPageException)) {
            out = (JspWriter)_jspx_out;
            // a buffer size of 0 means the writer is unbuffered and has nothing to clear.
            // Otherwise unsent output is dropped so the error output does not follow part of a
            // page. Content that auto-flush has already sent stays with the client
            if (_jspx_out != null && ((JspWriter)_jspx_out).getBufferSize() != 0) {
               try {
                  ((JspWriter)_jspx_out).clearBuffer();
               } catch (IOException ignored) {
               }
            }

            // if getPageContext itself failed there is no context to report through, and the
            // throwable goes no further
            if (pageContext != null) {
               pageContext.handlePageException(t);
            }
         }
      } finally {
         // runs on every exit and returns the page context obtained at the start of the request
         jspFactory.releasePageContext(pageContext);
      }

   }
}
