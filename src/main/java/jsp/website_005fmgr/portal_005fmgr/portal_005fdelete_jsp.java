/*
 * Renders the portal delete popup. It reads the comma-separated "portal_id" request parameter and
 * drops one leading comma. It then rebuilds the list through toIdList, so only parsed integers
 * reach the portal manager's deleteByIds. The page ends with either a script that returns "1" and
 * closes the window, or an escaped error line. Any other Throwable except SkipPageException
 * discards the buffered output and goes to the page context's exception handling, and the page
 * context is released on every path.
 */
package jsp.website_005fmgr.portal_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.vhost.VhostModels;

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
 * 门户删除功能
 */
public final class portal_005fdelete_jsp extends HttpJspBase implements
		JspSourceDependent {
	private static final JspFactory _jspxFactory = JspFactory
			.getDefaultFactory();

	private static List _jspx_dependants;

	public Object getDependants() {
		return _jspx_dependants;
	}

	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	/**
	 * Caches the EL expression factory and the annotation processor from the servlet context, once
	 * per servlet instance.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Splits on commas, trims each piece, skips empty pieces and runs the rest through
	 * Integer.parseInt, so the result holds only decimal numbers joined by single commas. For
	 * example " 3, ,07,12" becomes "3,7,12". A piece that is not an integer throws
	 * NumberFormatException, which the caller's catch reports.
	 */
	private static String toIdList(String ids) {
		StringBuffer idList = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			if (idList.length() > 0) {
				idList.append(',');
			}
			idList.append(Integer.parseInt(part));
		}
		return idList.toString();
	}

	/**
	 * Maps the five HTML-special characters to entities so an exception message shows as text, not
	 * markup; for example a<b becomes a&lt;b.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			ServletException {
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

		try {
			response.setContentType("text/html; charset=GBK");
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			_jspx_out = out = pageContext.getOut();
			out.write("\r\n\r\n\r\n");
			out.write('\r');
			out.write('\n');
			String popTitle = "门户删除";
			String CSSname = "../../css/criterion_popup.css";
			String detailInfo = "";
			out.write('\r');
			out.write('\n');
			out.write('\r');
			out.write('\n');

			Function function = null;
			// Reuses a Function already stored in page scope or creates and stores one; getParam
			// below is called on it. The JspInterface block after it does the same, and its border
			// colour sets the body background.
			synchronized (pageContext) {
				function = (Function) pageContext.getAttribute("function",
						PageContext.PAGE_SCOPE);
				if (function == null) {
					function = new Function();
					pageContext.setAttribute("function", function,
							PageContext.PAGE_SCOPE);
				}
			}

			out.write('\r');
			out.write('\n');

			JspInterface jspinterface = null;
			synchronized (pageContext) {
				jspinterface = (JspInterface) pageContext.getAttribute(
						"jspinterface", PageContext.PAGE_SCOPE);
				if (jspinterface == null) {
					jspinterface = new JspInterface();
					pageContext.setAttribute("jspinterface", jspinterface,
							PageContext.PAGE_SCOPE);
				}
			}

			out.write("\r\n\r\n\r\n");

			out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
			out.print(popTitle);
			out.write("</TITLE>\r\n<LINK rel='stylesheet' type='text/css' href='");
			out.print(CSSname);
			out
					.write("'>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
			out.print(jspinterface.getBorderColor());
			out.write("\">\r\n\r\n");
			out.write('\r');
			out.write('\n');
			out.print("开始删除......");

			//获得该门户（可以是多个，也可以是单个）的编号
			String portalId = function.getParam(request, "portal_id", 0);
			boolean flag = false;
			try {
				SqlExecutor sqlExecutor = VhostModels.portalManager();

				//去掉编号列表开头的逗号
				if (portalId.charAt(0) == ',') {
					portalId = portalId.substring(1);
				}
				
				sqlExecutor.deleteByIds(toIdList(portalId));

				flag = true;

				if (flag) {
					// Reached only when deleteByIds returns normally. It hands "1" back to the
					// dialog's caller as returnValue, then closes the popup.
					out
							.write("\r\n\t\t<SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\t\treturnValue=\"1\";//王明 add at 2002-12-5\r\n\t\t\twindow.close();\r\n\t\t</SCRIPT>\r\n");

				}

			} catch (Exception ex) {
				// Takes the place of the closing script, so the popup stays open showing the
				// message. A null message comes back null from escapeHtml and prints as "null".
				out.print("ErrMsg at delete Portal:" + escapeHtml(ex.getMessage())
						+ "<BR>");
			}
			out.write("\r\n\r\n</body>\r\n</HTML>\r\n\r\n");

		} catch (Throwable t) {
			// SkipPageException ends the page quietly; any other Throwable clears the output
			// buffered so far and is passed to handlePageException.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
				if (pageContext != null)
					pageContext.handlePageException(t);
			}
		} finally {
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}
