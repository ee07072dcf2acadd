/*
 * Renders a navigation screen: a head with stylesheets and scripts, an included toolbar, and a
 * 607-pixel-wide table of sliced images in which one cell is a link, to the sales order edit page.
 * _jspService writes the markup strictly in order, inserting the context path into script and link
 * URLs and pulling in toolbar.jsp midway, so the toolbar's output lands between the body tag and
 * the image table. The table is kept in shape by spacer images: one per row on the right fixes
 * that row's height, and a final row fixes each column's width. Errors are forwarded to /error.jsp
 * through the page context, which is released when the request ends.
 */
package jsp.mrpt;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class mrptnav1_jsp extends HttpJspBase implements JspSourceDependent {

	/**
	 * Shared by every instance; the same factory hands out each request's page context and takes
	 * it back in the finally block.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static List _jspx_dependants;

	private ExpressionFactory _jsp_ef;
	private AnnotationProcessor _jsp_ap;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Runs once at servlet initialisation, before any request is served; the annotation processor
	 * is read from a context attribute keyed by that class's name.
	 */
	public void _jspInit() {
		_jsp_ef = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_ap = (AnnotationProcessor) getServletConfig().getServletContext()
				.getAttribute(AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
	    ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			// Set before getPageContext obtains the writer, so output is encoded as gb2312, the
			// same charset the META tag in the head declares.
			response.setContentType("text/html; charset=gb2312");

			// "/error.jsp" is where handlePageException forwards uncaught errors; a session is
			// required and output goes through an 8192-character buffer that flushes itself when
			// full.
			pageContext = _jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);

			application = pageContext.getServletContext();

			config = pageContext.getServletConfig();

			session = pageContext.getSession();

			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>未标题-2</TITLE>\r\n<META HTTP-EQUIV=");

			out.write("\"Content-Type\" CONTENT=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=");

			out.write("\"text/css\" href=\"../css/css.html\">\r\n<script type=");

			out.write("\"text/javascript\" src=\"");
			// Script URLs are absolute, built from the context path: with a context path of /app
			// this writes /app/js/coolbuttons.js, whereas the stylesheets, coolbar scripts and
			// images below use paths relative to this page's own URL.
			out.print(request.getContextPath());
			out.write("/js/coolbuttons.js\"></script>\r\n<script type=");

			out.write("\"text/javascript\" src=\"");
			out.print(request.getContextPath());
			out.write("/js/user_function_box.js\"></script>\r\n<script type=");

			out.write("\"text/javascript\" src=\"");
			out.print(request.getContextPath());
			out.write("/js/replace.js\"></script>\r\n<LINK href=");

			out.write("\"../common/coolbar/cb2.css\" type=text/css rel=StyleSheet>\r\n<SCRIPT language=");

			out.write("JavaScript1.5 src=\"../common/coolbar/ieemu.js\" type=text/javascript></SCRIPT>\r\n<SCRIPT src=");

			out.write("\"../common/coolbar/cb2.js\" type=text/javascript></SCRIPT>\r\n              \r\n</HEAD>\r\n<BODY BGCOLOR=");

			out.write("#EFF3E7 LEFTMARGIN=");

			out.write("0 TOPMARGIN=");

			out.write("0 MARGINWIDTH=");

			out.write("0 MARGINHEIGHT=");

			out.write("0>\r\n<!-- ImageReady Slices (未标题-2) -->\r\n");
			// 63 is the character code of '?', which "toolbar.jsp" lacks, so '?' starts the query;
			// the plain ASCII names and values pass through URLEncode unchanged, giving
			// toolbar.jsp?ctn_id=0&type=knowledge. The last argument true flushes this page's
			// buffer before the include, so everything written up to here is sent to the client at
			// this point.
			JspRuntimeLibrary.include(request, response,
					"toolbar.jsp" + ("toolbar.jsp".indexOf(63) > 0 ? '&' : '?')
					+ JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding()) + "="
					+ JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()) + "&"
					+ JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding()) + "="
					+ JspRuntimeLibrary.URLEncode("knowledge", request.getCharacterEncoding()), out, true);

			// The grid has 10 image columns plus a trailing 1-pixel spacer column; the final row's
			// widths 21+119+19+81+78+43+62+108+18+58 sum to 607, matching this WIDTH and the top
			// slice that spans all 10 columns.
			out.write("\r\n<br>\r\n<br>\r\n    \r\n<TABLE WIDTH=");

			out.write("607 BORDER=");

			out.write("0 CELLPADDING=");

			out.write("0 CELLSPACING=");

			out.write("0>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("10>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_1.gif\" WIDTH=");

			out.write("607 HEIGHT=");

			out.write("13 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			// Each row ends with a 1-pixel-wide spacer whose height sets the row height; here 13,
			// the height of the full-width top slice.
			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("13 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("4>\r\n\t\t\t<IMG SRC=");

			// nav_2 spans the first two columns and rows 2 to 5, so its size is their sums: 21+119
			// = 140 wide and 90+13+8+23 = 134 high; changing any slice means keeping such sums
			// consistent.
			out.write("\"../images/mrpt/nav_2.gif\" WIDTH=");

			out.write("140 HEIGHT=");

			out.write("134 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD COLSPAN=");

			out.write("2>\r\n\t\t\t<a href=\"");
			// The only link in the grid; building its href from the context path keeps it pointing
			// at the sales order page whatever path the application is deployed under.
			out.print(request.getContextPath());
			out.write("/mrpt/sales/order_edit.jsp\" ><IMG SRC=");

			out.write("\"../images/mrpt/nav_3.gif\" WIDTH=");

			out.write("100 HEIGHT=");

			out.write("90 border=");

			out.write("\"0\" ALT=");

			out.write("\"\"></a></TD>\r\n\t\t<TD COLSPAN=");

			out.write("3 ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_4.gif\" WIDTH=");

			out.write("183 HEIGHT=");

			out.write("111 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_5.gif\" WIDTH=");

			out.write("126 HEIGHT=");

			out.write("103 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD ROWSPAN=");

			out.write("10>\r\n\t\t\t<IMG SRC=");

			// nav_6 spans rows 2 to 11, so its height 336 equals the spacer heights
			// 90+13+8+23+79+8+11+60+36+8.
			out.write("\"../images/mrpt/nav_6.gif\" WIDTH=");

			out.write("58 HEIGHT=");

			out.write("336 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("90 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_7.gif\" WIDTH=");

			out.write("100 HEIGHT=");

			out.write("44 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("13 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_8.gif\" WIDTH=");

			out.write("126 HEIGHT=");

			out.write("110 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("8 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			// nav_9 spans rows 5 to 7, whose spacer heights 23+79+8 give its height of 110.
			out.write("\"../images/mrpt/nav_9.gif\" WIDTH=");

			out.write("121 HEIGHT=");

			out.write("110 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD ROWSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			// nav_10 spans rows 5 and 6, so its height is 23+79 = 102.
			out.write("\"../images/mrpt/nav_10.gif\" WIDTH=");

			out.write("62 HEIGHT=");

			out.write("102 ALT=");

			out.write("\"\"></TD>\r\n");

			out.write("\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("23 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD ROWSPAN=");

			out.write("6>\r\n\t\t\t<IMG SRC=");

			// nav_11 spans rows 6 to 11: 79+8+11+60+36+8 = 202, its height.
			out.write("\"../images/mrpt/nav_11.gif\" WIDTH=");

			out.write("21 HEIGHT=");

			out.write("202 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD COLSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_12.gif\" WIDTH=");

			out.write("138 HEIGHT=");

			out.write("79 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_13.gif\" WIDTH=");

			out.write("81 HEIGHT=");

			out.write("98 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("79 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_14.gif\" WIDTH=");

			out.write("138 HEIGHT=");

			out.write("19 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_15.gif\" WIDTH=");

			out.write("170 HEIGHT=");

			out.write("79 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD ROWSPAN=");

			out.write("5>\r\n\t\t\t<IMG SRC=");

			// nav_16 spans rows 7 to 11: 8+11+60+36+8 = 123, its height.
			out.write("\"../images/mrpt/nav_16.gif\" WIDTH=");

			out.write("18 HEIGHT=");

			out.write("123 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("8 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_17.gif\" WIDTH=");

			out.write("121 HEIGHT=");

			out.write("11 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("11 ALT=");

			out.write("\"\"></TD>\r\n");

			out.write("\t</TR>\r\n\t<TR>\r\n\t\t<TD ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_18.gif\" WIDTH=");

			out.write("119 HEIGHT=");

			out.write("104 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD COLSPAN=");

			out.write("3 ROWSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_19.gif\" WIDTH=");

			out.write("178 HEIGHT=");

			out.write("96 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD ROWSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_20.gif\" WIDTH=");

			out.write("43 HEIGHT=");

			out.write("104 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("60 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("2 ROWSPAN=");

			out.write("2>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_21.gif\" WIDTH=");

			out.write("170 HEIGHT=");

			out.write("44 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("36 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=");

			out.write("3>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/nav_22.gif\" WIDTH=");

			out.write("178 HEIGHT=");

			out.write("8 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("1 HEIGHT=");

			out.write("8 ALT=");

			out.write("\"\"></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			// The last row holds one 1-pixel-high spacer per column; these widths, not the slices
			// above, pin each column, and the empty cell at the end lines up with the spacer
			// column.
			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("21 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("119 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("19 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n");

			out.write("\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("81 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("78 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("43 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("62 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("108 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("18 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD>\r\n\t\t\t<IMG SRC=");

			out.write("\"../images/mrpt/spacer.gif\" WIDTH=");

			out.write("58 HEIGHT=");

			out.write("1 ALT=");

			out.write("\"\"></TD>\r\n\t\t<TD></TD>\r\n\t</TR>\r\n</TABLE>\r\n<!-- End ImageReady Slices -->\r\n\t  \r\n</BODY>\r\n</HTML>");

		} catch (Throwable t) {
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// Because the include flushed with true, everything written before it has already
				// been sent; clearBuffer can only discard what was written after the last flush,
				// and its IOException is ignored so the original error still reaches
				// handlePageException.
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
				// With /error.jsp configured, handlePageException forwards the error there;
				// pageContext is still null here only if getPageContext itself threw.
				if (pageContext != null)
					pageContext.handlePageException(t);
			}
		} finally {
			// Runs on both the normal and the error path, so the page context is returned to the
			// factory after every request.
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}
