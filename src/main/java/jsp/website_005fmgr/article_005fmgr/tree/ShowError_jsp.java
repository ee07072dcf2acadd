/*
 * Renders the HTML error page for the article tree screens. It reads the message string that a
 * failing page stored in the session under "ErrorInfo", prints it inside an apology block and adds
 * a browser-history back link. When the request carries an exception, the response status is set
 * to 500 first. Any failure while rendering clears the buffered output and is handed to the page
 * context.
 */
package jsp.website_005fmgr.article_005fmgr.tree;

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

public final class ShowError_jsp extends HttpJspBase implements JspSourceDependent {
	private static final JspFactory jspFactory;
	private static List dependants;
	private ExpressionFactory expressionFactory;
	private AnnotationProcessor annotationProcessor;

	public Object getDependants() {
		return dependants;
	}

	public void _jspInit() {
		this.expressionFactory = jspFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		this.annotationProcessor = ((AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName()));
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		JspFactory _jspxFactory = null;

		HttpSession session = null;

		// JspRuntimeLibrary.getThrowable looks up the exception the container attached to the
		// request when forwarding here; on a direct visit it yields null and the status keeps its
		// default.
		Throwable exception = JspRuntimeLibrary.getThrowable(request);
		if (exception != null) {
			response.setStatus(500);
		}
		JspWriter out = null;
		Object page = null;

		ShowError_jsp _jspx_page_context = this;
		JspWriter _jspx_out = null;
		PageContext _jspxPageContext = null;
		try {
			// GBK matches the Chinese text written below, and the type is set before any output is
			// written.
			response.setContentType("text/html;charset=GBK");
			_jspxFactory = jspFactory;
			// Arguments: no error page of its own, session required, an 8192-character buffer,
			// auto-flush on.
			PageContext pageContext = _jspxFactory.getPageContext(this, request,
					response, null, true, 8192, true);

			_jspxPageContext = pageContext;
			ServletContext application = pageContext.getServletContext();
			ServletConfig config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			JspWriter out1 = out;
			_jspx_out = out1;
			out1.write("\r\n\r\n\r\n<html>\r\n<head>\r\n</head>\r\n<body>\r\n\r\n");

			// There is no null check: if no page stored a message, print below writes the text
			// "null".
			String ErrorInfo = (String) session.getAttribute("ErrorInfo");

			out1.write("\r\n\r\n<h1><font face=\"楷体_GB2312\">出错啦！</font></h1>\r\n<p>\r\n<font face=\"华文细黑\">抱歉，出现了一个错误。</font>\r\n<p>\r\n<pre>\r\n<font face=\"幼圆\" size=\"4\">");

			out1.print(ErrorInfo);
			out1.write("</font><font face=\"幼圆\">&nbsp;<a href=\"javascript:history.back(1)\">返回</a></font>\r\n</pre>\r\n\r\n</body>\r\n</html>");
		} catch (Throwable t) {
			// SkipPageException only signals that the rest of the page was skipped, so it is not
			// treated as an error.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// Buffered but unsent HTML is discarded so partial output does not precede the
				// error handling; an IOException here is ignored so the original throwable is
				// still passed on.
				if ((out != null) && (out.getBufferSize() != 0))
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
				if (_jspxPageContext != null)
					_jspxPageContext.handlePageException(t);
			}
		} finally {
			// Runs on success and failure alike, so the page context always goes back to the
			// factory.
			jspFactory.releasePageContext(_jspxPageContext);
		}
	}

	static {
		// The default factory is fetched once when the class loads and is shared by all requests.
		jspFactory = JspFactory.getDefaultFactory();
	}
}
