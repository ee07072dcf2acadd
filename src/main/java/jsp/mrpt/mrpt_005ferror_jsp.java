/*
 * Renders a fixed HTML error notice whose only variable part is a message chosen from the msg_type
 * request parameter. _jspService obtains a page context, writes the static markup, prints the
 * chosen message inside an orange font cell and ends with a back button that runs history.go(-1).
 * A failure while rendering clears any unsent output and is handed to the page context, and the
 * finally block gives the context back to the factory.
 */
package jsp.mrpt;

import com.taltelin.common.util.TextUtils;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class mrpt_005ferror_jsp extends HttpJspBase implements JspSourceDependent {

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
	 * Runs once when the servlet is initialised, before any request; the annotation processor is
	 * read from a context attribute keyed by that class's name.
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
			// Set before getPageContext obtains the writer, so every byte written below is encoded
			// as gb2312.
			response.setContentType("text/html; charset=gb2312");

			// Arguments: no error page URL, a session is required, and an 8192-character buffer
			// that flushes itself when full; with no error page, handlePageException below has
			// nowhere to forward and passes the failure on to the container.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);

			application = pageContext.getServletContext();

			config = pageContext.getServletConfig();

			session = pageContext.getSession();

			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ MRPT::: </title>\r\n<link rel=stylesheet type=");

			out.write("\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n");

			// The empty start value never reaches the page, because the switch below has a default
			// branch.
			String msgStr = "";

			// message chosen by the msg_type request parameter
			switch(TextUtils.getIntParam(request,"msg_type",0)){
				case 1:
					msgStr = "\u975e\u6cd5\u8bbf\u95ee!";
					break;
				case 2:
					msgStr = "\u6743\u9650\u4e0d\u8db3\uff0c\u8bbf\u95ee\u88ab\u62d2\u7edd!";
					break;
				// Every value other than 1 and 2 lands here, including 0, the value passed as the
				// third argument of getIntParam.
				default:
					msgStr = "\u8bbf\u95ee\u9875\u9762\u4e0d\u5b58\u5728,\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb!";
					break;
			}

			out.write("\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=553>\r\n              <tr>\r\n                <td width=");

			out.write("\"24\"><img src=\"../images/table/p_dot.gif\" width=24 height=50 border=0></td>\r\n              </tr>\r\n        <tr>\r\n          <td align=center>\r\n            <table width=");

			out.write("\"377\" height=197 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td background=");

			out.write("\"../images/img_error2.gif\">\r\n                  <table width=");

			out.write("\"377\" height=197 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                      <td width=");

			out.write("\"43\" height=");

			out.write("\"68\">&nbsp;</td>\r\n                      <td width=");

			out.write("\"296\" height=");

			out.write("\"68\">&nbsp;</td>\r\n                      <td width=");

			out.write("\"38\" height=");

			out.write("\"68\">&nbsp;</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td width=");

			out.write("\"43\">&nbsp;</td>\r\n                      <td width=");

			out.write("\"296\" valign=top align=center>\r\n\t\t\t\t\t  <font color=");

			out.write("\"#FF9900\">\r\n                                        ");
			// msgStr only ever holds one of the three constant strings above, so no request text
			// is printed into the page.
			out.print(msgStr);
			out.write("\r\n\t\t\t\t\t  </font></td>\r\n                      <td width=");

			out.write("\"38\" valign=top align=center>&nbsp; </td>\r\n                    </tr>\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td width=");

			out.write("\"24\"><img src=\"../images/table/p_dot.gif\" width=24 height=50 border=0></td>\r\n\t\t\t\t\t  </tr>\r\n                    <tr>\r\n                      <td width=");

			out.write("\"31\">&nbsp;</td>\r\n                      <td width=");

			// history.go(-1) sends the browser back one page rather than to a fixed URL, so the
			// button works from whatever page led here.
			out.write("\"313\" valign=top align=center><a href='javascript:history.go(-1)'><img src=");

			out.write("\"../images/button/view_fail.gif\" width=");

			out.write("\"76\" height=");

			out.write("\"20\" border=0></a></td>\r\n                      <td width=");

			out.write("\"33\" valign=top align=center>&nbsp; </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n</table>\r\n<img src=");

			out.write("\"../images/table/p_dot.gif\" width=16 height=1 border=0>\r\n</body>\r\n</html>\r\n");

		} catch (Throwable t) {
			// SkipPageException marks a deliberate stop, so it is dropped without clearing output
			// or reporting an error.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// A buffer size of 0 means unbuffered output with nothing to clear; clearBuffer
				// discards only what has not yet been sent, and its IOException is ignored so the
				// original error is still reported.
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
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
