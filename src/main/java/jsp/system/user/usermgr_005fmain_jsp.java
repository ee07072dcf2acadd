/*
 * Writes a fixed frameset page with no request parameters or database access: a 135-pixel column
 * named navigatorFrame loading navigator.jsp, and a frame named rightFrame filling the rest with
 * an empty src. The content type is set before the page context is created, and all output goes
 * through that context's buffered writer.
 */
package jsp.system.user;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class usermgr_005fmain_jsp extends HttpJspBase implements JspSourceDependent {

	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;

		try {
			response.setContentType("text/html;charset=GB2312");
			// The page context is created with a session and an 8192-byte autoflush buffer; its
			// writer is kept in _jspx_out for the error path.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Frameset//EN\">\r\n<HTML><HEAD><TITLE>用户管理平台</TITLE>\r\n<META http-equiv=Content-Type content=\"text/html; charset=GB2312\">\r\n</HEAD>\r\n<FRAMESET id=frameset_main_id border=0 frameSpacing=0 rows=* frameBorder=no cols=\"135,*\">\r\n  <FRAME border=0 name=navigatorFrame src=\"navigator.jsp\" noResize scrolling=no>\r\n  <FRAME border=0 name=rightFrame src=\"\" noResize scrolling=yes>\r\n</FRAMESET>\r\n</HTML>\r\n");

		} catch (Throwable t) {
			// Unless the page was skipped on purpose, buffered frameset text is cleared before the
			// exception is handed to the page context, so it is not sent along with the error.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Releases the page context on every path, including failures.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
