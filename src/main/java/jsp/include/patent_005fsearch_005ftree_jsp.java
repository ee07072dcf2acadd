/*
 * Serves a fixed HTML page holding a collapsible three-level tree of class links under the B31,
 * B41 and D21 headings, whose leaves open a remote search page in the frame named topFrame. The
 * servlet side only sets up a page context and streams constant markup, so nothing in the request
 * or session changes the output. All behaviour lives in two embedded scripts: the first shows or
 * hides a nested list when its header item is clicked, and the second reopens the lists saved in a
 * cookie keyed by the page path and saves the open lists again when the page unloads. The click
 * handler and the saving step work only where the browser exposes document.all.
 */
package jsp.include;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Extends the Jasper base servlet, which calls _jspInit once at start-up, routes every request to
 * _jspService and calls _jspDestroy at shutdown; JspSourceDependent lets the container ask for the
 * page's dependency list.
 */
public final class patent_005fsearch_005ftree_jsp extends HttpJspBase
 implements JspSourceDependent {

 /**
  * One factory shared by every instance: it supplies the application context in _jspInit, and it
  * hands out and takes back the per-request PageContext in _jspService.
  */
 private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Static list handed back by getDependants; nothing in this class adds to it.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Cached once in _jspInit from the JSP application context of this servlet's ServletContext.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Looked up in _jspInit as a servlet-context attribute keyed by the class's own name; it stays
   * null when the container stored no such attribute.
   */
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * The container calls this to learn which other files the page depends on, so it can check them
   * for changes; it hands back the static list unchanged.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request. Both fields come from the ServletContext reached through
   * getServletConfig, so this needs the servlet to have been initialised with its config first.
   */
  public void _jspInit() {
    ServletConfig config = getServletConfig();
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(config.getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) config.getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing to release: the page keeps no resources beyond the two cached references.
   */
  public void _jspDestroy() {
  }

  /**
   * Writes the whole page in one pass for each request. The markup never depends on the request,
   * so every response carries the same tree, and any opened or closed state comes only from the
   * browser-side cookie.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Declared before the try block so the catch and finally clauses can reach them; they remain
    // null if getPageContext throws, which is why the catch checks the page context and writer
    // against null.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // A second reference to the writer first handed out by the page context, kept apart from out
    // so the error path can restore exactly that writer before clearing it.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context exists so the writer it creates uses this type. No charset is
      // given, so the servlet default of ISO-8859-1 applies and each escaped character below, all
      // in the 00 to FF range, leaves as a single byte.
      response.setContentType("text/html");
      // Arguments in order: no error page URL, a session is required (one is created if the
      // request has none), an 8192-character output buffer, and auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      // Standard implicit objects taken from the page context; of these only out is used to write
      // the page.
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The title and all non-ASCII labels further down are written as escaped characters, one
      // output byte each, and their meaning is carried only by those bytes.
      out.write("<HTML><HEAD><TITLE>\u00ca\u00f7\u00d0\u00ce\u00c4\u00bf\u00c2\u00bc</TITLE>\r\n");
      // Tells the browser to read the bytes produced under the ISO-8859-1 writer as gb2312 text,
      // since the HTTP header set above names no charset.
      out.write("<META content=\"text/html; charset=gb2312\" http-equiv=Content-Type>\r\n");
      // Relative link resolved one directory above this page's URL, so serving the page from
      // another path changes where the stylesheet is looked for.
      out.write("<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<SCRIPT language=JavaScript1.2>\r\n");
      out.write("          \r\n");
      out.write("                        <!--\r\n");
      out.write("           \r\n");
      out.write("                        /** \r\n");
      out.write("                    \r\n");
      out.write("                        * Based on Folding Menu Tree \r\n");
      out.write("         \r\n");
      out.write("                        * Dynamic Drive (www.dynamicdrive.com)\r\n");
      out.write("        \r\n");
      out.write("                        * For full source code, installation instructions,\r\n");
      out.write("       \r\n");
      out.write("                        * 100's more DHTML scripts, and Terms Of\r\n");
      out.write("           \r\n");
      out.write("                        * Use, visit dynamicdrive.com\r\n");
      out.write("           \r\n");
      out.write("                        *\r\n");
      out.write("     \r\n");
      out.write("                        * Updated to support arbitrarily nested lists\r\n");
      out.write("    \r\n");
      out.write("                        * by Sam Porter (sam@mail.example) November 2nd 1998\r\n");
      out.write("          \r\n");
      out.write("                        */\r\n");
      out.write("                        var head=\"display:''\"\r\n");
      out.write("                   \r\n");
      // Loads both folder icons ahead of time so the first toggle does not wait for an image. The
      // bare file names resolve against this page's directory, as do the url() values that change
      // sets.
      out.write("                        img1=new Image()\r\n");
      out.write("                       \r\n");
      out.write("                        img1.src=\"fold.gif\"\r\n");
      out.write("                    \r\n");
      out.write("                        img2=new Image()\r\n");
      out.write("              \r\n");
      out.write("                        img2.src=\"open.gif\"\r\n");
      // Handles every click in the document and acts only when the clicked element has the id
      // foldheader, so clicks on leaf links and plain items pass through untouched.
      out.write("                        function change(){\r\n");
      out.write("    \r\n");
      // Feature test: in a browser without document.all nothing folds, and every list keeps the
      // display:none it was written with.
      out.write("                        if(!document.all)\r\n");
      out.write("         \r\n");
      out.write("                        return\r\n");
      out.write("                      \r\n");
      out.write("                        if (event.srcElement.id==\"foldheader\") {\r\n");
      out.write("                        \r\n");
      // sourceIndex is the element's position in document.all. The element right after a header is
      // the UL written directly inside it, because the header's label is plain text and adds no
      // element. For example, if a header sits at index 40, its list is document.all[41]. Wrapping
      // a label in a tag would break this pairing.
      out.write("                        var srcIndex = event.srcElement.sourceIndex\r\n");
      out.write("                  \r\n");
      out.write("                        var nested = document.all[srcIndex+1]\r\n");
      out.write("                   \r\n");
      // Flips the list between hidden and shown, then swaps the header's bullet image to match:
      // open.gif when shown, fold.gif when hidden.
      out.write("                        if (nested.style.display==\"none\") {\r\n");
      out.write("                     \r\n");
      out.write("                        nested.style.display=''\r\n");
      out.write("            \r\n");
      out.write("                        event.srcElement.style.listStyleImage=\"url(open.gif)\"\r\n");
      out.write("                \r\n");
      out.write("                        }\r\n");
      out.write("                    \r\n");
      out.write("                        else {\r\n");
      out.write("          \r\n");
      out.write("                        nested.style.display=\"none\"\r\n");
      out.write("              \r\n");
      out.write("                        event.srcElement.style.listStyleImage=\"url(fold.gif)\"\r\n");
      out.write("                    \r\n");
      out.write("                        }\r\n");
      out.write("    \r\n");
      out.write("                        }\r\n");
      out.write("                \r\n");
      out.write("                        }\r\n");
      // Registered once on document instead of on each header; the single handler sees every click
      // because clicks bubble up to the document.
      out.write("                        document.onclick=change\r\n");
      out.write("                        //-->\r\n");
      out.write("       \r\n");
      out.write("                        </SCRIPT>\r\n");
      out.write("\r\n");
      out.write("<META content=\"MSHTML 5.00.3813.800\" name=GENERATOR></HEAD>\r\n");
      out.write("<BODY  bgcolor=\"#FCF8E4\" >\r\n");
      // Fixed width of 248 pixels, left-aligned, with no border.
      out.write("<TABLE align=left border=0 width=248 >\r\n");
      out.write("  <TBODY>\r\n");
      out.write("    <TR> \r\n");
      // target=_parent loads the link in the frame set that contains this page, replacing the
      // whole view rather than this frame alone.
      out.write("      <TD  height=\"30\" class=\"14pttext\"><font color=\"#ff6600\"><strong><a href=\"../pack/industry_mgr_patent.jsp\" target=\"_parent\" class=\"black\">\u00a1\u00be\u00b7\u00b5\u00bb\u00d8\u00b0\u00fc\u00d7\u00b0\u00d7\u00a8\u00c0\u00fb\u00ca\u00d7\u00d2\u00b3\u00a1\u00bf</a></u></strong></font></TD>\r\n");
      out.write("    </TR>\r\n");
      out.write("    <TR> \r\n");
      // Static heading row; it has no link or header id, so clicks on it do nothing.
      out.write("      <TD  height=\"30\" class=\"14pttext\"><font color=\"#ff6600\"><strong><u>\u00b0\u00fc\u00d7\u00b0\u00d7\u00a8\u00c0\u00fb\u00ce\u00c4\u00d5\u00aa\u00bc\u00ec\u00cb\u00f7\u00c4\u00bf\u00c2\u00bc</u></strong></font></TD>\r\n");
      out.write("    </TR>\r\n");
      out.write("    <TR class=\"12pttext\"> \r\n");
      // The tree has three top-level headers. Each holds a list of sub-headers, and each
      // sub-header holds leaf links. Both scripts find headers by the id foldheader and lists by
      // the id foldinglist, so those repeated ids must keep their exact spelling.
      out.write("      <TD> <UL>\r\n");
      out.write("          <LI id=foldheader>B31 +\u00b0\u00fc\u00d7\u00b0\u00d7\u00a8\u00c0\u00fb \r\n");
      // Every foldinglist starts hidden, so only the three top headers show until one is clicked
      // or a saved cookie reopens lists.
      out.write("            <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("              <LI id=foldheader>\u00b0\u00fc\u00d7\u00b0\u00c9\u00e8\u00b1\u00b8 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      // Leaf link: opens the remote search page with CatIndex set to the four-character code shown
      // in the label, in the frame named topFrame. Leaf items carry no foldheader id, so change
      // ignores clicks on them.
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B31C\" \r\n");
      out.write("            target=topFrame class=\"black01\"  >B31C \u00b0\u00fc\u00d7\u00b0\u00c8\u00c6\u00d6\u00c6\u00bb\u00fa\u00d0\u00b5\u00a1\u00a2\u00b9\u00dc\u00d0\u00cd\u00b2\u00bf\u00bc\u00fe</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B31F\" \r\n");
      out.write("            target=topFrame class=\"black01\" > B31F \u00d6\u00bd\u00a3\u00a8\u00d6\u00bd\u00b0\u00e5\u00a3\u00a9\u00bc\u00d3\u00b9\u00a4\u00bb\u00fa\u00d0\u00b5</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B65B\" \r\n");
      out.write("            target=topFrame class=\"black01\">B65B \u00b0\u00fc\u00d7\u00b0\u00ce\u00ef\u00c1\u00cf\u00bc\u00d3\u00b9\u00a4\u00bb\u00fa\u00d0\u00b5\u00a3\u00ac\u00b0\u00fc\u00d7\u00b0\u00b2\u00bf\u00bc\u00fe\u00a3\u00ac\u00c6\u00f4\u00b7\u00e2\u00c9\u00e8\u00b1\u00b8</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B65C\" \r\n");
      out.write("            target=topFrame class=\"black01\" >B65C \u00b1\u00ea\u00c7\u00a9\u00bb\u00fa\u00a1\u00a2\u00c7\u00a9\u00cc\u00f5\u00bb\u00fa</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00b0\u00fc\u00d7\u00b0\u00b9\u00a4\u00d2\u00d5 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B31D\" \r\n");
      out.write("            target=topFrame class=\"black01\">B31D \u00d6\u00bd\u00d6\u00c6\u00c6\u00b7\u00b5\u00c4\u00bc\u00d3\u00b9\u00a4\u00b7\u00bd\u00b7\u00a8</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00b0\u00fc\u00d7\u00b0\u00b2\u00c4\u00c1\u00cf \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><A href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B32B\" \r\n");
      out.write("            target=topFrame class=\"black01\">B32B \u00b1\u00e2\u00c6\u00bd\u00a1\u00a2\u00b7\u00c7\u00b1\u00e2\u00c6\u00bd\u00b5\u00c4\u00b2\u00e3\u00d7\u00b4\u00b0\u00fc\u00d7\u00b0\u00b2\u00c4\u00c1\u00cf</A> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00b0\u00fc\u00d7\u00b0\u00d6\u00c6\u00c6\u00b7 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B31B\" \r\n");
      out.write("            target=topFrame class=\"black01\">B31B \u00d6\u00bd\u00ba\u00d0\u00a1\u00a2\u00d6\u00bd\u00b0\u00e5\u00cf\u00e4\u00a1\u00a2\u00d0\u00c5\u00b7\u00e2\u00bb\u00f2\u00d6\u00bd\u00b4\u00fc\u00b5\u00c4\u00d6\u00c6\u00d7\u00f7</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B65D\" \r\n");
      out.write("            target=topFrame class=\"black01\">B65D \u00b4\u00fc\u00a1\u00a2\u00cd\u00b0\u00a1\u00a2\u00c6\u00bf\u00d7\u00d3\u00a1\u00a2\u00cf\u00e4\u00ba\u00d0\u00a1\u00a2\u00b9\u00de\u00cd\u00b7\u00a1\u00a2\u00d6\u00bd\u00b0\u00e5\u00cf\u00e4\u00a1\u00a2\u00b0\u00e5\u00cc\u00f5\u00cf\u00e4\u00a1\u00a2\u00d4\u00b2\u00cd\u00b0\u00a1\u00a2\u00b9\u00de\u00a1\u00a2\u00b2\u00db\u00a1\u00a2\u00c1\u00cf\u00b2\u00d6\u00a1\u00a2\u00d4\u00cb\u00ca\u00e4\u00c8\u00dd\u00c6\u00f7\u00a3\u00bb\u00b0\u00fc\u00d7\u00b0\u00d4\u00aa\u00bc\u00fe\u00a1\u00a2\u00b0\u00fc\u00d7\u00b0\u00b8\u00bd\u00bc\u00fe\u00a1\u00a2\u00b7\u00e2\u00bf\u00da\u00bc\u00fe\u00a1\u00a2\u00c5\u00e4\u00bc\u00fe</A></FONT> \r\n");
      out.write("                  </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00b0\u00fc\u00d7\u00b0\u00a1\u00a2\u00d3\u00a1\u00cb\u00a2\u00b2\u00c4\u00c1\u00cf\u00a3\u00a8\u00bb\u00af\u00b9\u00a4\u00b2\u00c4\u00c1\u00cf\u00a3\u00a9 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><A href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=C09D\" \r\n");
      out.write("            target=topFrame class=\"black01\"><FONT size=2>C09D \u00c9\u00ab\u00c6\u00e1\u00a1\u00a2\u00c7\u00e5\u00c6\u00e1\u00a1\u00a2\u00cc\u00ec\u00c8\u00bb\u00c6\u00e1\u00a3\u00bb\u00cc\u00ee\u00b3\u00e4\u00bd\u00ac\u00c1\u00cf\u00a3\u00bb\u00bb\u00af\u00d1\u00a7\u00cd\u00bf\u00c1\u00cf\u00a1\u00a2\u00d3\u00cd\u00c4\u00ab\u00c8\u00a5\u00b3\u00fd\u00bc\u00c1\u00a3\u00bb\u00d3\u00cd\u00c4\u00ab\u00a3\u00bb\u00b8\u00c4\u00d5\u00fd\u00d2\u00ba\u00a3\u00bb\u00c4\u00be\u00b2\u00c4\u00d7\u00c5\u00c9\u00ab\u00bc\u00c1\u00a3\u00bb\u00b9\u00cc\u00cc\u00e5\u00a1\u00a2\u00d2\u00ba\u00cc\u00e5\u00d7\u00c5\u00c9\u00ab\u00b2\u00c4\u00c1\u00cf\u00a3\u00bb\u00b8\u00f7\u00d6\u00d6\u00c5\u00e4\u00c1\u00cf</FONT></A> \r\n");
      out.write("                  </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              </LI>\r\n");
      out.write("            </UL>\r\n");
      // Second top-level group. Its lists continue the document-order count of foldinglist
      // elements: this outer list is index 6, after the B31 list at 0 and its five sub-lists at 1
      // to 5.
      out.write("          <LI id=foldheader>B41 +\u00d3\u00a1\u00cb\u00a2\u00d7\u00a8\u00c0\u00fb \r\n");
      out.write("            <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("              <LI id=foldheader>\u00d3\u00a1\u00cb\u00a2\u00c9\u00e8\u00b1\u00b8 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41F\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41F \u00d3\u00a1\u00cb\u00a2\u00bb\u00fa</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41G\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41G \u00bd\u00f0\u00b7\u00db\u00d3\u00a1\u00cb\u00a2\u00bb\u00fa\u00a3\u00ac\u00cf\u00df\u00cc\u00f5\u00d3\u00a1\u00cb\u00a2\u00bb\u00fa\u00a3\u00ac\u00bb\u00a8\u00b1\u00df\u00b1\u00df\u00cf\u00df\u00d3\u00a1\u00cb\u00a2\u00c9\u00e8\u00b1\u00b8\u00a3\u00bb\u00b4\u00f2\u00bf\u00d7\u00bb\u00fa</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41J\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41J \u00b4\u00f2\u00d7\u00d6\u00bb\u00fa\u00a3\u00bb\u00b4\u00f2\u00d3\u00a1\u00bb\u00fa</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41K\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41K \u00c4\u00a3\u00d3\u00a1\u00bb\u00fa\u00a3\u00bb\u00b4\u00f2\u00ba\u00c5\u00bb\u00fa</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41L\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41L \u00b8\u00b4\u00d3\u00a1\u00bb\u00fa\u00a3\u00bb\u00c6\u00b1\u00be\u00dd\u00d3\u00a1\u00cb\u00a2\u00bb\u00fa</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B42C\" \r\n");
      out.write("            target=topFrame class=\"black01\">B42C \u00d7\u00b0\u00b6\u00a9\u00c9\u00e8\u00b1\u00b8</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d3\u00a1\u00cb\u00a2\u00c5\u00c5\u00b0\u00e6\u00a1\u00a2\u00d6\u00c6\u00b0\u00e6\u00c9\u00e8\u00b1\u00b8 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41B\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41B \u00d5\u00d5\u00c5\u00c5\u00bb\u00fa\u00a1\u00a2\u00d6\u00c6\u00b0\u00e6\u00bb\u00fa\u00a1\u00a2\u00c7\u00a6\u00d7\u00d6</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41D\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41D \u00c7\u00a6\u00b0\u00e6\u00d3\u00a1\u00cb\u00a2\u00b0\u00e6\u00b5\u00c4\u00b8\u00b4\u00d6\u00c6\u00c9\u00e8\u00b1\u00b8</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d3\u00a1\u00cb\u00a2\u00b9\u00a4\u00d2\u00d5 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41C\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41C \u00d3\u00a1\u00cb\u00a2\u00d6\u00c6\u00b0\u00e6\u00b9\u00a4\u00d2\u00d5</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41M\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41M \u00d3\u00a1\u00cb\u00a2\u00b9\u00a4\u00d2\u00d5</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d3\u00a1\u00cb\u00a2\u00b2\u00c4\u00c1\u00cf \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><A href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41D\" \r\n");
      out.write("            target=topFrame class=\"black01\"><FONT size=2>B41D \u00cb\u00dc\u00bd\u00ba\u00b2\u00c4\u00c1\u00cf</FONT></A> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B41N\" \r\n");
      out.write("            target=topFrame class=\"black01\">B41N \u00d3\u00a1\u00b0\u00e6\u00a3\u00bb\u00d3\u00a1\u00cb\u00a2\u00bb\u00fa\u00c9\u00cf\u00d3\u00a1\u00cb\u00a2\u00a1\u00a2\u00d7\u00c5\u00c4\u00ab\u00a1\u00a2\u00c8\u00f3\u00ca\u00aa\u00d3\u00c3\u00b5\u00c4\u00b1\u00ed\u00c3\u00e6\u00b2\u00c4\u00c1\u00cf</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B42B\" \r\n");
      out.write("            target=topFrame class=\"black01\">B42B \u00d7\u00b0\u00b6\u00a9\u00b2\u00c4\u00c1\u00cf</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d3\u00a1\u00cb\u00a2\u00d6\u00c6\u00c6\u00b7 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B42D\" \r\n");
      out.write("            target=topFrame class=\"black01\">B42D \u00ca\u00e9\u00a3\u00bb\u00ca\u00e9\u00c6\u00a4\u00a3\u00bb\u00bb\u00ee\u00d2\u00b3\u00a3\u00bb\u00cc\u00d8\u00ca\u00e2\u00d3\u00a1\u00cb\u00a2\u00c6\u00b7\u00a3\u00bb\u00d3\u00a1\u00cb\u00a2\u00c6\u00b7\u00c5\u00e4\u00bc\u00fe</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B42F\" \r\n");
      out.write("            target=topFrame class=\"black01\">B42F \u00bb\u00ee\u00b6\u00af\u00bc\u00d0\u00a3\u00bb\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00a3\u00bb\u00ce\u00c4\u00bc\u00fe\u00bf\u00a8\u00c6\u00ac\u00a3\u00bb\u00bc\u00ec\u00cb\u00f7\u00d3\u00c3\u00be\u00df</A></FONT> \r\n");
      out.write("                  </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00cc\u00d8\u00d6\u00d6\u00d3\u00a1\u00cb\u00a2 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B44B\" \r\n");
      out.write("            target=topFrame class=\"black01\">B44B \u00d2\u00d5\u00ca\u00f5\u00c6\u00b7\u00b5\u00c4\u00d3\u00a1\u00cb\u00a2\u00c9\u00e8\u00b1\u00b8\u00a1\u00a2\u00d6\u00c6\u00d7\u00f7\u00b9\u00a4\u00be\u00df</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B44C\" \r\n");
      out.write("            target=topFrame class=\"black01\">B44C \u00d2\u00d5\u00ca\u00f5\u00c6\u00b7\u00d6\u00c6\u00d7\u00f7\u00b9\u00a4\u00d2\u00d5</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B44D\" \r\n");
      out.write("            target=topFrame class=\"black01\">B44D \u00cc\u00d8\u00d6\u00d6\u00d2\u00d5\u00ca\u00f5\u00c6\u00b7\u00d6\u00c6\u00d7\u00f7\u00b9\u00a4\u00d2\u00d5</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=B44F\" \r\n");
      out.write("            target=topFrame class=\"black01\">B44F \u00cc\u00d8\u00d6\u00d6\u00cd\u00bc\u00d1\u00f9\u00bb\u00f2\u00cd\u00bc\u00bb\u00ad</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              </LI>\r\n");
      out.write("            </UL>\r\n");
      // Last group, with its outer list at index 13 and sub-lists at 14 to 17. Adding or removing
      // any list before a saved index shifts the numbers already stored in visitors' cookies, so
      // those cookies would reopen the wrong lists.
      out.write("          <LI id=foldheader>D21 +\u00d4\u00ec\u00d6\u00bd\u00d7\u00a8\u00c0\u00fb \r\n");
      out.write("            <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("              <LI id=foldheader>\u00d4\u00ec\u00d6\u00bd\u00c9\u00e8\u00b1\u00b8\u00a1\u00a2\u00d4\u00ec\u00d6\u00bd\u00d4\u00ad\u00c1\u00cf \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21B\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21B \u00cf\u00cb\u00ce\u00ac\u00d4\u00ad\u00c1\u00cf\u00bc\u00b0\u00b4\u00a6\u00c0\u00ed\u00bb\u00fa\u00d0\u00b5</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d4\u00ec\u00d6\u00bd\u00c9\u00e8\u00b1\u00b8\u00a1\u00a2\u00d4\u00ec\u00d6\u00bd\u00b9\u00a4\u00d2\u00d5 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21F\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21F \u00d4\u00ec\u00d6\u00bd\u00bb\u00fa\u00a3\u00bb\u00d4\u00ec\u00d6\u00bd\u00b9\u00a4\u00d2\u00d5</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21G\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21G \u00d1\u00b9\u00b9\u00e2\u00bb\u00fa\u00a3\u00bb\u00d4\u00ec\u00d6\u00bd\u00bb\u00fa\u00b8\u00a8\u00d6\u00fa\u00c9\u00e8\u00b1\u00b8</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d4\u00ec\u00d6\u00bd\u00b9\u00a4\u00d2\u00d5 \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21C\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21C \u00cf\u00cb\u00ce\u00ac\u00cb\u00d8\u00c9\u00fa\u00b2\u00fa\u00b7\u00bd\u00b7\u00a8\u00a3\u00bb\u00d6\u00c6\u00bd\u00ac\u00d2\u00a9\u00d2\u00ba\u00b5\u00c4\u00d4\u00d9\u00c9\u00fa\u00b7\u00bd\u00b7\u00a8\u00bc\u00b0\u00c5\u00e4\u00cc\u00d7\u00c9\u00e8\u00b1\u00b8</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21D\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21D \u00d5\u00f4\u00d6\u00f3\u00d4\u00ad\u00c1\u00cf\u00b5\u00c4\u00b4\u00a6\u00c0\u00ed\u00b9\u00a4\u00d2\u00d5</A></FONT> </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              <LI id=foldheader>\u00d4\u00ec\u00d6\u00bd\u00b2\u00c4\u00c1\u00cf \r\n");
      out.write("                <UL id=foldinglist style=\"DISPLAY: none\">\r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21H\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21H \u00bd\u00ac\u00c1\u00cf\u00bb\u00f2\u00d6\u00bd\u00bd\u00ac\u00d7\u00e9\u00ba\u00cf\u00ce\u00ef\u00a3\u00bb\u00d6\u00bd\u00b5\u00c4\u00bd\u00fe\u00d7\u00d5\u00bb\u00f2\u00cd\u00bf\u00b2\u00bc</A></FONT> \r\n");
      out.write("                  <LI><FONT size=2><A \r\n");
      out.write("            href=\"http://www.cnpatent.com/sjk/show.jsp?CatIndex=D21J\" \r\n");
      out.write("            target=topFrame class=\"black01\">D21J \u00cf\u00cb\u00ce\u00ac\u00b0\u00e5\u00a3\u00bb\u00cf\u00cb\u00ce\u00ac\u00cb\u00d8\u00a1\u00a2\u00cf\u00cb\u00ce\u00ac\u00d0\u00fc\u00b8\u00a1\u00d2\u00ba\u00a1\u00a2\u00d6\u00bd\u00c1\u00cf\u00ce\u00ef\u00c6\u00b7</A></FONT> \r\n");
      out.write("                  </LI>\r\n");
      out.write("                </UL>\r\n");
      out.write("              </LI>\r\n");
      out.write("            </UL>\r\n");
      out.write("          </LI>\r\n");
      out.write("        </UL>\r\n");
      // Placed after the whole tree so that, when it runs during page load, every foldinglist
      // element already exists and the collection holds all of them.
      out.write("        <SCRIPT language=JavaScript1.2>\r\n");
      out.write("                  \r\n");
      out.write("                        <!--\r\n");
      out.write("                  \r\n");
      out.write("            \r\n");
      // Returns the unescaped value stored under Name in document.cookie, or an empty string when
      // there are no cookies or no match. For example, with the cookie "/x/tree.jsp= 6 7" and Name
      // "/x/tree.jsp", search is "/x/tree.jsp=", offset moves just past it, no semicolon follows,
      // and the result is " 6 7".
      out.write("                        function get_cookie(Name) {\r\n");
      out.write("             \r\n");
      out.write("                        var search = Name + \"=\"\r\n");
      out.write("                        \r\n");
      out.write("                        var returnvalue = \"\";\r\n");
      out.write("                 \r\n");
      out.write("                        if (document.cookie.length > 0) {\r\n");
      out.write("                       \r\n");
      out.write("                        offset = document.cookie.indexOf(search)\r\n");
      out.write("                      \r\n");
      out.write("                        // if cookie exists\r\n");
      out.write("                     \r\n");
      out.write("                        if (offset != -1) { \r\n");
      out.write("               \r\n");
      out.write("                        offset += search.length\r\n");
      out.write("                     \r\n");
      out.write("                        // set index of beginning of value\r\n");
      out.write("               \r\n");
      // A value ends at the next semicolon that separates cookies, or at the end of the string
      // when it is the last cookie.
      out.write("                        end = document.cookie.indexOf(\";\", offset);\r\n");
      out.write("                \r\n");
      out.write("                        // set index of end of cookie value\r\n");
      out.write("   \r\n");
      out.write("                        if (end == -1) end = document.cookie.length;\r\n");
      out.write("    \r\n");
      out.write("                        returnvalue=unescape(document.cookie.substring(offset, \r\n");
      out.write("                        end))\r\n");
      out.write("          \r\n");
      out.write("                        }\r\n");
      out.write("   \r\n");
      out.write("                        }\r\n");
      out.write("             \r\n");
      out.write("                        return returnvalue;\r\n");
      out.write("                \r\n");
      out.write("                        }\r\n");
      // Restores the lists saved under this page's path. An empty value, written when no list was
      // open, skips the restore entirely.
      out.write("                        if (get_cookie(window.location.pathname) != ''){\r\n");
      out.write("                \r\n");
      out.write("                        var \r\n");
      // The saved value is a space-separated list of foldinglist indices as written by check.
      out.write("                        openresults=get_cookie(window.location.pathname).split(\" \")\r\n");
      out.write("\r\n");
      out.write("                        for (i=0 ; i < openresults.length ; i++){\r\n");
      out.write("   \r\n");
      // foldinglist is the browser's collection of every element with that id, indexed in document
      // order. Each saved index shows that list again.
      out.write("                        foldinglist[openresults[i]].style.display=''\r\n");
      out.write("          \r\n");
      // The header is the element just before its list in document.all, the inverse of the
      // srcIndex+1 step in change, and it gets the open icon to match the shown list.
      out.write("                        document.all[foldinglist[openresults[i]].sourceIndex -\r\n");
      out.write("  \r\n");
      out.write("                        1].style.listStyleImage=\"url(open.gif)\"\r\n");
      out.write("             \r\n");
      out.write("                        }\r\n");
      out.write("               \r\n");
      out.write("                        }\r\n");
      out.write("                        if (document.all){\r\n");
      out.write("                      \r\n");
      // nodelength is the highest list index, 17 with the current eighteen lists, and check loops
      // up to and including it.
      out.write("                        var nodelength=foldinglist.length-1\r\n");
      out.write("                   \r\n");
      out.write("                        var nodes=new Array(nodelength)\r\n");
      out.write("               \r\n");
      out.write("                        var openones=''\r\n");
      out.write("                   \r\n");
      out.write("                        }\r\n");
      // Runs at unload and appends " " + i for each list currently shown. With B41 and its first
      // sub-list open (indices 6 and 7), openones becomes " 6 7". It is stored without escaping
      // under this page's path, with no expiry set, and get_cookie reads it back on the next load.
      out.write("                        function check(){\r\n");
      out.write("              \r\n");
      out.write("                        for (i=0 ; i <= nodelength ; i++){\r\n");
      out.write("\r\n");
      // A shown list has an empty display value, set either by change or by the restore step
      // above, while hidden lists still carry "none".
      out.write("                        if (foldinglist[i].style.display=='')\r\n");
      out.write(" \r\n");
      out.write("                        openones=openones + \" \" + i\r\n");
      out.write("      \r\n");
      out.write("                        }\r\n");
      out.write("   \r\n");
      // Assigning document.cookie adds or replaces only the cookie with this name and leaves the
      // browser's other cookies in place.
      out.write("                        document.cookie=window.location.pathname+\"=\"+openones\r\n");
      out.write("\r\n");
      out.write("                        }\r\n");
      out.write("                        if (document.all)\r\n");
      out.write("              \r\n");
      // Saving is attached only where document.all exists, the same condition that set nodelength,
      // which check needs.
      out.write("                        document.body.onunload=check\r\n");
      out.write("                 \r\n");
      out.write("                        //-->\r\n");
      out.write("         \r\n");
      out.write("                        </SCRIPT> </TD>\r\n");
      out.write("    </TR>\r\n");
      out.write("  </TBODY>\r\n");
      out.write("</TABLE>\r\n");
      out.write("</BODY></HTML>");
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop of page output, so it passes with no clearing
      // or error handling. Any other throwable is treated as a page failure.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards buffered but unsent markup so the error output does not follow half a tree. If
        // the buffer was already flushed, clearBuffer throws an IOException; it is ignored, and
        // the partial page stays sent.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Hands the throwable to the page context, which was created with no error page. This is
        // skipped when getPageContext itself failed and no context exists.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs whether the page succeeded or failed and returns the page context to the factory, so
      // its per-request objects are not kept past this call.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
