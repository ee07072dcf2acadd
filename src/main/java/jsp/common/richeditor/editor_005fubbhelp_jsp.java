/*
 * Serves a fixed HTML help page that lists bracket markup tags such as [B], [URL], [img], [list],
 * [glow] and [QT], each shown in red with a sample rendering beside it, and ends with a link that
 * closes the browser window. The container calls _jspInit once and then _jspService for each
 * request. _jspService borrows a PageContext from the shared static factory, writes the page
 * through that context's buffered JspWriter in five chunks, and hands the context back to the
 * factory in a finally block. Nothing in the request or session is read, so every request receives
 * the same characters.
 */
package jsp.common.richeditor;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * The servlet base class routes each HTTP request to _jspService. The JspSourceDependent interface
 * makes the class answer getDependants.
 */
public final class editor_005fubbhelp_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {
  /**
   * One factory is shared by every instance and request. It hands out the PageContext objects used
   * in _jspService and the application context used in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * The field is private and this class never assigns it, so it stays null and getDependants
   * returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit. _jspService never reads it, because the page contains no expressions to
   * evaluate.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Looked up in _jspInit from a servlet context attribute keyed by this type's class name. If no
   * such attribute exists, getAttribute returns null and the field stays null.
   */
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static list itself rather than a copy, so it is null here.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once when the servlet is initialised, before any request reaches _jspService. Both
   * lookups depend on getServletConfig, which is only available after the container has
   * initialised the servlet.
   */
  public void _jspInit() {
    ServletConfig config = getServletConfig();
    // The application context is obtained per servlet context, so all pages in the same web
    // application share one expression factory.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(config.getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing needs to be released on shutdown. The two instance fields only refer to objects owned
   * by the container.
   */
  public void _jspDestroy() {
  }

  /**
   * Builds the whole response in one pass. The method holds no state between calls, and it shares
   * only the static factory and the fields set at init, so concurrent requests do not interfere
   * with each other.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // The locals are declared outside the try block so that catch and finally can see them. A null
    // value means that step was never reached, for example when getPageContext itself throws.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    // page is the current servlet instance, the implicit object that a page exposes under that
    // name. The markup below does not refer to it.
    Object page = this;
    // Keeps the top-level writer separately, so the error handler below can restore out to that
    // exact writer before clearing its buffer.
    JspWriter _jspx_out = null;


    try {
      // Must come before any write, because headers can no longer change once the buffer flushes
      // and commits the response. No charset is given, so the container's default encoding decides
      // how the non-ASCII text below is sent.
      response.setContentType("text/html");
      // The arguments are: no error page URL, a session required (true), an 8192-byte buffer, and
      // autoFlush on (true). With autoFlush on, output longer than 8192 characters is flushed in
      // pieces instead of raising an overflow error. For example, the five chunks below together
      // exceed one buffer, so the response is committed partway through writing and any later
      // error can no longer replace the page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because the session flag above is true, this call creates a session for visitors who have
      // none, even though the page never uses it.
      session = pageContext.getSession();
      // Every write below goes through this buffered writer, not straight to the response stream.
      out = pageContext.getOut();
      _jspx_out = out;

      // The first chunk opens the page. It holds the stylesheet link, the title, the outer table
      // and an inline style block that sets 9pt fonts and link hover colours, followed by the
      // heading, the introductory paragraph and the [B] entry. The chunks must stay in this order,
      // because each one continues markup that the previous one left open.
      out.write("<link href=\"../css/p9.css\" rel=\"stylesheet\" type=\"text/css\"> <title>UBB\u00b1\u00ea\u00c7\u00a9\u00b0\u00ef\u00d6\u00fa </title><BODY bgColor=#ffffff leftMargin=0 text=#ffffff topMargin=0 vLink=#002200></BODY>\r\n<table width=99% border=1 align=\"center\" cellpadding=0 cellspacing=6 bordercolor=\"#666666\" bordercolorlight=#333333 bordercolordark=#FFFFFF class=\"p9\">\r\n  <tr><td class=link ><div align=\"center\">\r\n        <style type=\"text/css\">\r\n.q {  border: #000000 solid; border-width: 0px 0px 1px;BACKGROUND-COLOR: #eeeeee}\r\nA { FONT-SIZE: 9pt; COLOR: #000000; TEXT-DECORATION: none\r\n}\r\nTR { FONT-SIZE: 9pt; COLOR: #333366\r\n}\r\nTD { FONT-SIZE: 9pt; COLOR: #111111; line-height: 150%\r\n}\r\nP { FONT-SIZE: 9pt\r\n}\r\nA:hover { COLOR: #cc0000; TEXT-DECORATION: underline; text-decoration: none;\r\n}</style>\r\n        <b>UBB \u00b1\u00ea \u00c7\u00a9 \u00b0\u00ef \u00d6\u00fa</b> </div>\r\n      <p>\u00a1\u00a1\u00a1\u00a1\u00cc\u00ed\u00bc\u00d3\u00b5\u00c4\u00ce\u00c4\u00d5\u00c2\u00d6\u00a7\u00b3\u00d6<strong><font color=\"#CC0000\">UBB\u00b1\u00ea\u00c7\u00a9</font></strong>\u00a3\u00acUBB\u00b1\u00ea\u00c7\u00a9\u00be\u00cd\u00ca\u00c7\u00b2\u00bb\u00d4\u00ca\u00d0\u00ed\u00ca\u00b9\u00d3\u00c3HTML\u00d3\u00ef\u00b7\u00a8\u00b5\u00c4\u00c7\u00e9\u00bf\u00f6\u00cf\u00c2\u00a3\u00ac\u00cd\u00a8\u00b9\u00fd\u00cc\u00d8\u00ca\u00e2\u00d7\u00aa\u00bb\u00bb\u00b3\u00cc\u00d0\u00f2\u00a3\u00ac\u00d2\u00d4\u00d6\u00c1\u00bf\u00c9\u00d2\u00d4\u00d6\u00a7\u00b3\u00d6\u00c9\u00d9\u00c1\u00bf\u00b3\u00a3\u00d3\u00c3\u00b5\u00c4\u00a1\u00a2\u00ce\u00de\u00ce\u00a3\u00ba\u00a6\u00d0\u00d4\u00b5\u00c4HTML\u00d0\u00a7\u00b9\u00fb\u00cf\u00d4\u00ca\u00be\u00a1\u00a3\u00d2\u00d4\u00cf\u00c2\u00ce\u00aa\u00be\u00df\u00cc\u00e5\u00ca\u00b9\u00d3\u00c3\u00cb\u00b5\u00c3\u00f7\u00a3\u00ba \r\n      <p><font color=red>[B]</font><b>\u00ce\u00c4\u00d7\u00d6</b><font color=red>[/B]</font>\u00a3\u00ba\u00d4\u00da\u00ce\u00c4\u00d7\u00d6\u00b5\u00c4\u00ce\u00bb\u00d6\u00c3\u00bf\u00c9\u00d2\u00d4\u00c8\u00ce\u00d2\u00e2\u00bc\u00d3\u00c8\u00eb\u00c4\u00fa\u00d0\u00e8\u00d2\u00aa\u00b5\u00c4\u00d7\u00d6\u00b7\u00fb\u00a3\u00ac\u00cf\u00d4\u00ca\u00be\u00ce\u00aa\u00b4\u00d6\u00cc\u00e5\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n");
      // Covers [I], [U], [align=center] and both [URL] forms: a bare address, or [URL=address]
      // with separate link text. It ends partway through the [EMAIL] entry, so the next write must
      // follow directly.
      out.write("        <br>\r\n        <font color=red>[I]</font><i>\u00ce\u00c4\u00d7\u00d6</i><font color=red>[/I]</font>\u00a3\u00ba\u00d4\u00da\u00ce\u00c4\u00d7\u00d6\u00b5\u00c4\u00ce\u00bb\u00d6\u00c3\u00bf\u00c9\u00d2\u00d4\u00c8\u00ce\u00d2\u00e2\u00bc\u00d3\u00c8\u00eb\u00c4\u00fa\u00d0\u00e8\u00d2\u00aa\u00b5\u00c4\u00d7\u00d6\u00b7\u00fb\u00a3\u00ac\u00cf\u00d4\u00ca\u00be\u00ce\u00aa\u00d0\u00b1\u00cc\u00e5\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[U]</font><u>\u00ce\u00c4\u00d7\u00d6</u><font color=red>[/U]</font>\u00a3\u00ba\u00d4\u00da\u00ce\u00c4\u00d7\u00d6\u00b5\u00c4\u00ce\u00bb\u00d6\u00c3\u00bf\u00c9\u00d2\u00d4\u00c8\u00ce\u00d2\u00e2\u00bc\u00d3\u00c8\u00eb\u00c4\u00fa\u00d0\u00e8\u00d2\u00aa\u00b5\u00c4\u00d7\u00d6\u00b7\u00fb\u00a3\u00ac\u00cf\u00d4\u00ca\u00be\u00ce\u00aa\u00cf\u00c2\u00bb\u00ae\u00cf\u00df\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[align=center]<font color=\"#000000\">\u00ce\u00c4\u00d7\u00d6</font>[/align]</font>\u00a3\u00ba\u00d4\u00da\u00ce\u00c4\u00d7\u00d6\u00b5\u00c4\u00ce\u00bb\u00d6\u00c3\u00bf\u00c9\u00d2\u00d4\u00c8\u00ce\u00d2\u00e2\u00bc\u00d3\u00c8\u00eb\u00c4\u00fa\u00d0\u00e8\u00d2\u00aa\u00b5\u00c4\u00d7\u00d6\u00b7\u00fb\u00a3\u00accenter\u00ce\u00bb\u00d6\u00c3center\u00b1\u00ed\u00ca\u00be\u00be\u00d3\u00d6\u00d0\u00a3\u00acleft\u00b1\u00ed\u00ca\u00be\u00be\u00d3\u00d7\u00f3\u00a3\u00acright\u00b1\u00ed\u00ca\u00be\u00be\u00d3\u00d3\u00d2\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[URL]</font><A HREF=\"HTTP://WWW.FORUM.EXAMPLE\">HTTP://WWW.FORUM.EXAMPLE</A><font color=red>[/URL]<font color=red> \r\n        <font color=red></font></font><font color=\"#000000\">\u00bb\u00f2</font><font color=red><font color=red> \r\n        <font color=red></font></font></font><font color=red>[URL=HTTP://WWW.FORUM.EXAMPLE]</font><a href=\"HTTP://WWW.FORUM.EXAMPLE\">\u00cd\u00f8\u00c9\u00cf\u00d3\u00d0\u00c3\u00fb</a><font color=red>[/URL]</font>\u00a3\u00ba</font>\u00bc\u00d3\u00c8\u00eb\u00b3\u00ac\u00bc\u00b6\u00c1\u00b4\u00bd\u00d3\u00bf\u00c9\u00d2\u00d4\u00d3\u00d0\u00c1\u00bd\u00d6\u00d6\u00b7\u00bd\u00b7\u00a8\u00a3\u00ba\u00c1\u00b4\u00bd\u00d3\u00be\u00df\u00cc\u00e5\u00b5\u00d8\u00d6\u00b7\u00bb\u00f2\u00d5\u00df\u00ce\u00c4\u00d7\u00d6\u00c1\u00b4\u00bd\u00d3\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[EMAIL]</font><A HREF=\"mailto:webmaster@mail.example\">webmaster@mail.example</A><font color=red>[/EMAIL] \r\n");
      // Finishes [EMAIL], including the [EMAIL=MAILTO:...] form, then covers [img], [flash],
      // [code] and [quote], and begins the [list] entry.
      out.write("        <font color=red></font></font><font color=red><font color=\"#000000\">\u00bb\u00f2</font></font> \r\n        <font color=red>[EMAIL=MAILTO:webmaster@mail.example]</font><a href=\"mailto:webmaster@mail.example\">Webmaster</a><font color=red>[/EMAIL]</font>\u00a3\u00ba\u00bc\u00d3\u00c8\u00eb\u00d3\u00ca\u00bc\u00fe\u00c1\u00b4\u00bd\u00d3\u00bf\u00c9\u00d2\u00d4\u00d3\u00d0\u00c1\u00bd\u00d6\u00d6\u00b7\u00bd\u00b7\u00a8\u00a3\u00ba\u00c1\u00b4\u00bd\u00d3\u00be\u00df\u00cc\u00e5\u00b5\u00d8\u00d6\u00b7\u00bb\u00f2\u00d5\u00df\u00ce\u00c4\u00d7\u00d6\u00c1\u00b4\u00bd\u00d3\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[img]</font>\u00cd\u00bc\u00c6\u00ac\u00b5\u00d8\u00d6\u00b7<font color=red>[/img]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00cd\u00bc\u00c6\u00ac\u00b5\u00d8\u00d6\u00b7\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00b2\u00e5\u00cd\u00bc\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[flash]</font>Flash\u00c1\u00b4\u00bd\u00d3\u00b5\u00d8\u00d6\u00b7<font color=red>[/flash]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00ebFlash\u00cd\u00bc\u00c6\u00ac\u00b5\u00d8\u00d6\u00b7\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00b2\u00e5\u00c8\u00ebFlash\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[code]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/code]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00d6\u00d0\u00d0\u00b4\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00ca\u00b5\u00cf\u00d6html\u00d6\u00d0\u00b1\u00e0\u00ba\u00c5\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[quote]</font>\u00d2\u00fd\u00d3\u00c3<font color=red>[/quote]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6HTMl\u00d6\u00d0\u00d2\u00fd\u00d3\u00c3\u00ce\u00c4\u00d7\u00d6\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[list]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/list]<font color=red> \r\n        <font color=red></font></font><font color=\"#000000\">\u00bb\u00f2</font><font color=red><font color=red> \r\n");
      // Completes [list] with its [list=a] and [list=1] variants, then covers [fly], [move],
      // [glow] and [shadow]. The glow and shadow examples take three comma-separated values, 255,
      // red and 2, which the accompanying text describes.
      out.write("        <font color=red></font></font></font><font color=red></font></font><font color=red>[list=a]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/list]</font><font color=red><font color=red> \r\n        <font color=red></font></font><font color=\"#000000\">\u00bb\u00f2</font><font color=red><font color=red> \r\n        <font color=red></font></font></font><font color=red></font>[list=1]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/list]</font>\u00a3\u00ba\u00b8\u00fc\u00b8\u00c4list\u00ca\u00f4\u00d0\u00d4\u00b1\u00ea\u00c7\u00a9\u00a3\u00ac\u00ca\u00b5\u00cf\u00d6HTML\u00c4\u00bf\u00c2\u00bc\u00d0\u00a7\u00b9\u00fb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[fly]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/fly]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00b7\u00c9\u00cf\u00e8\u00d0\u00a7\u00b9\u00fb\u00a3\u00ac\u00c0\u00e0\u00cb\u00c6\u00c5\u00dc\u00c2\u00ed\u00b5\u00c6\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[move]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/move]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00d2\u00c6\u00b6\u00af\u00d0\u00a7\u00b9\u00fb\u00a3\u00ac\u00ce\u00aa\u00c0\u00b4\u00bb\u00d8\u00c6\u00ae\u00b6\u00af\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[glow=255,red,2]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/glow]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00b7\u00a2\u00b9\u00e2\u00cc\u00d8\u00d0\u00a7\u00a3\u00acglow\u00c4\u00da\u00ca\u00f4\u00d0\u00d4\u00d2\u00c0\u00b4\u00ce\u00ce\u00aa\u00bf\u00ed\u00b6\u00c8\u00a1\u00a2\u00d1\u00d5\u00c9\u00ab\u00ba\u00cd\u00b1\u00df\u00bd\u00e7\u00b4\u00f3\u00d0\u00a1\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[shadow=255,red,2]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/shadow]</font>\u00a3\u00ba\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00d2\u00f5\u00d3\u00b0\u00cc\u00d8\u00d0\u00a7\u00a3\u00acshadow\u00c4\u00da\u00ca\u00f4\u00d0\u00d4\u00d2\u00c0\u00b4\u00ce\u00ce\u00aa\u00bf\u00ed\u00b6\u00c8\u00a1\u00a2\u00d1\u00d5\u00c9\u00ab\u00ba\u00cd\u00b1\u00df\u00bd\u00e7\u00b4\u00f3\u00d0\u00a1\u00a1\u00a3 \r\n");
      out.write("        <br>\r\n        <font color=red>[color=\u00d1\u00d5\u00c9\u00ab\u00b4\u00fa\u00c2\u00eb]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/color]</font>\u00a3\u00ba\u00ca\u00e4\u00c8\u00eb\u00c4\u00fa\u00b5\u00c4\u00d1\u00d5\u00c9\u00ab\u00b4\u00fa\u00c2\u00eb\u00a3\u00ac\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00d1\u00d5\u00c9\u00ab\u00b8\u00c4\u00b1\u00e4\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[size=\u00ca\u00fd\u00d7\u00d6]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/size]</font>\u00a3\u00ba\u00ca\u00e4\u00c8\u00eb\u00c4\u00fa\u00b5\u00c4\u00d7\u00d6\u00cc\u00e5\u00b4\u00f3\u00d0\u00a1\u00a3\u00ac\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00b4\u00f3\u00d0\u00a1\u00b8\u00c4\u00b1\u00e4\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[face=\u00d7\u00d6\u00cc\u00e5]</font>\u00ce\u00c4\u00d7\u00d6<font color=red>[/face]</font>\u00a3\u00ba\u00ca\u00e4\u00c8\u00eb\u00c4\u00fa\u00d0\u00e8\u00d2\u00aa\u00b5\u00c4\u00d7\u00d6\u00cc\u00e5\u00a3\u00ac\u00d4\u00da\u00b1\u00ea\u00c7\u00a9\u00b5\u00c4\u00d6\u00d0\u00bc\u00e4\u00b2\u00e5\u00c8\u00eb\u00ce\u00c4\u00d7\u00d6\u00bf\u00c9\u00d2\u00d4\u00ca\u00b5\u00cf\u00d6\u00ce\u00c4\u00d7\u00d6\u00d7\u00d6\u00cc\u00e5\u00d7\u00aa\u00bb\u00bb\u00a1\u00a3 \r\n        <br>\r\n        <font color=red>[DIR=500,350]</font>http://<font color=red>[/DIR]</font>\u00a3\u00ba\u00ce\u00aa\u00b2\u00e5\u00c8\u00ebshockwave\u00b8\u00f1\u00ca\u00bd\u00ce\u00c4\u00bc\u00fe\u00a3\u00ac\u00d6\u00d0\u00bc\u00e4\u00b5\u00c4\u00ca\u00fd\u00d7\u00d6\u00ce\u00aa\u00bf\u00ed\u00b6\u00c8\u00ba\u00cd\u00b3\u00a4\u00b6\u00c8\u00a1\u00a3<br>\r\n        <font color=red>[RM=500,350]</font>http://<font color=red>[/RM]</font>\u00a3\u00ba\u00ce\u00aa\u00b2\u00e5\u00c8\u00ebrealplayer\u00b8\u00f1\u00ca\u00bd\u00b5\u00c4rm\u00ce\u00c4\u00bc\u00fe\u00a3\u00ac\u00d6\u00d0\u00bc\u00e4\u00b5\u00c4\u00ca\u00fd\u00d7\u00d6\u00ce\u00aa\u00bf\u00ed\u00b6\u00c8\u00ba\u00cd\u00b3\u00a4\u00b6\u00c8\u00a1\u00a3<br>\r\n        <font color=red>[MP=500,350]</font>http://<font color=red>[/MP]</font>\u00a3\u00ba\u00ce\u00aa\u00b2\u00e5\u00c8\u00eb\u00ce\u00aamidia \r\n        player\u00b8\u00f1\u00ca\u00bd\u00b5\u00c4\u00ce\u00c4\u00bc\u00fe\u00a3\u00ac\u00d6\u00d0\u00bc\u00e4\u00b5\u00c4\u00ca\u00fd\u00d7\u00d6\u00ce\u00aa\u00bf\u00ed\u00b6\u00c8\u00ba\u00cd\u00b3\u00a4\u00b6\u00c8\u00a1\u00a3<br>\r\n        <font color=red>[QT=500,350]</font>http://<font color=red>[/QT]</font>\u00a3\u00ba\u00ce\u00aa\u00b2\u00e5\u00c8\u00eb\u00ce\u00aaQuick \r\n        time\u00b8\u00f1\u00ca\u00bd\u00b5\u00c4\u00ce\u00c4\u00bc\u00fe\u00a3\u00ac\u00d6\u00d0\u00bc\u00e4\u00b5\u00c4\u00ca\u00fd\u00d7\u00d6\u00ce\u00aa\u00bf\u00ed\u00b6\u00c8\u00ba\u00cd\u00b3\u00a4\u00b6\u00c8\u00a1\u00a3\r\n");
      // Closes the cell, row and table. The centred link runs window.close() in the browser and
      // sends nothing back to the server.
      out.write("      <P align=\"center\"><br>\r\n        [<a href=\"javascript:window.close();\">\u00b9\u00d8\u00b1\u00d5\u00b4\u00b0\u00bf\u00da</a>] </td></tr></table>\r\n");
    } catch (Throwable t) {
      // A SkipPageException means the page chose to stop writing, so it is not reported as an
      // error.
      if (!(t instanceof SkipPageException)){
        // Restores out to the top-level writer captured when the page context was obtained.
        out = _jspx_out;
        // A buffer size of 0 means the writer is unbuffered and there is nothing to discard.
        // Otherwise, clearing the buffer keeps half-written markup out of the error output. An
        // IOException from clearBuffer is swallowed so that the original throwable still gets
        // handled on the next line.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // handlePageException passes the throwable to the page context, which either shows an
        // error page or rethrows it as a ServletException. If the failure happened before a page
        // context existed, this block does nothing further with it.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success, on error and on a skipped page alike, so every page context borrowed from
      // the shared factory is returned to it.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
