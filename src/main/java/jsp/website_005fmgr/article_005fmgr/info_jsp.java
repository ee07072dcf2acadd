/*
 * Renders a small HTML page whose only varying part is the centred heading, chosen by whether a
 * type parameter is present. Output stays in the JspWriter buffer until the page ends. On any
 * error other than SkipPageException, that buffer is cleared before handlePageException reports
 * the error.
 */
package jsp.website_005fmgr.article_005fmgr;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class info_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	private static final javax.servlet.jsp.JspFactory _jspxFactory =
	        javax.servlet.jsp.JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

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
			response.setContentType("text/html;charset=GBK");
			// Arguments: this servlet, the request and response, no error page URL, a session, an
			// 8192-byte buffer and auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

// Displays the title:
// "信息发布管理", or "请选择相应子栏目" when a type parameter is given

            out.write("\r\n\r\n<html>\r\n<HEAD>\r\n<TITLE>信息</TITLE>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n<body>\r\n<div align=\"center\" class=\"14pttext\">\r\n");

	// Only presence is tested, so an empty value such as type= still selects the second heading.
	if (request.getParameter("type") == null)
		out.print("信息发布管理");
	else
		out.print("请选择相应子栏目");

            out.write("\r\n</div>\r\n</body>\r\n</html>");


		} catch (Throwable t) {
			// Clearing the buffer first keeps the partial HTML out of the error output.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try { out.clearBuffer(); } catch (java.io.IOException e) {}
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every exit, so the page context always goes back to the factory.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
