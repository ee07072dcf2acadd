/*
 * Renders a popup dialog with a container tree whose selected node's id and name overwrite two
 * fields passed in by the dialog's caller. _jspService writes the header, includes
 * /tree/dtree/idtree.jsp with parameters that configure the tree, and then emits the client script
 * and button row. The browser-side frmreturn validates the node id prefix, strips it, stores the
 * id and name into window.dialogArguments and closes the window. Failures other than
 * SkipPageException clear the buffered output and go to /error.jsp via the page context.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.common.util.TextUtils;
import com.taltelin.system.SessionHelper;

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

/**
 * A single instance handles every request; request data lives only in the locals of _jspService.
 */
public final class pv_005ftreeindex_jsp extends HttpJspBase implements
		JspSourceDependent {

	/**
	 * Supplies and later reclaims the PageContext of each request; getPageContext and
	 * releasePageContext must pair up.
	 */
	private static final JspFactory _jspxFactory = JspFactory
			.getDefaultFactory();

	/**
	 * No assignment exists in this class, so getDependants returns null.
	 */
	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Called once at startup: stores the application's EL expression factory and the annotation
	 * processor found as a context attribute keyed by its class name, null if absent.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Writes the complete dialog for one request.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		 pv_005ftreeindex_jsp _jspx_threadSafe = null;
		 JspWriter _jspx_resourceOut = null;
		 JspFactory _jspx_factory = null;
		 PageContext pageContext = null;
		 HttpSession session = null;
		 ServletContext _jspx_application_instance_55 = null;
		 ServletConfig _jspx_config_instance_65 = null;
		 JspWriter out = null;
		 Object page_instance_67 = this;
		 JspWriter _jspx_out = null;
		 PageContext _jspx_page_context = null;


		try {
			_jspx_threadSafe = this;
			// Set before the writer is obtained so the writer encodes the page as GB2312.
			response.setContentType("text/html;charset=gb2312");
			_jspx_factory = _jspxFactory;
			// Arguments mean: forward errors to /error.jsp, join the session, buffer 8192
			// characters and autoflush when full.
			pageContext = _jspx_factory.getPageContext(this, request,
					response, "/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			_jspx_application_instance_55 = pageContext.getServletContext();
			_jspx_config_instance_65 = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// Held for the catch block, which clears this writer's buffer.
			_jspx_out = out;
			out.write("\r\n");
			// Opens the page and its nested tables; the inner 260-high cell is where the included
			// tree lands.
			out.write("<html>\r\n<head>\r\n<title>选择容器</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=1 leftmargin=1>\r\n<table width=\"250\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"362\" bgcolor=\"#8FB3CD\">\r\n  <tr bgcolor=\"#FFFFFF\">\r\n    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"100%\" bgcolor=#4A4846>\r\n        <tr bgcolor=eeeeee>\r\n          <td height=\"15\">\r\n\r\n            <table border=0 cellpadding=0 cellspacing=0 width=\"220\" height=\"21\">\r\n              <tr>\r\n                 <td width=10>&nbsp;</td>\r\n                <td width=\"15\"> <img src=\"../../images/icon/alarm.gif\" width=\"11\" height=\"17\"></td>\r\n                <td width=\"195\"><b>设置父价格模式</b></td>\r\n              </tr>\r\n            </table>\r\n\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=#BDCFDB >\r\n          <td align=center>\r\n\r\n            <table width=\"100%\" height=100%  border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <tr align=center>\r\n                <td height=\"260\">\r\n");

				// toString on a null user id throws NullPointerException, which ends in the error
				// page.
				String usr_id = SessionHelper.getUserId(request).toString();
			
			out.write("\r\n");

			// With no '?' in the path the separator is '?', giving
			// /tree/dtree/idtree.jsp?id=ctn&initid=-1&width=190&height=…&target=none, plus detail
			// and type=3. Names and values are URL-encoded in the request's encoding, height after
			// a first pass through TextUtils.urlEncode. The true argument flushes everything
			// written so far before the include.
			JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp"
					+ (("/tree/dtree/idtree.jsp").indexOf('?') > 0 ? '&' : '?')
					+ JspRuntimeLibrary.URLEncode("id", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("ctn", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("initid", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("-1", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("width", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("190", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("height", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%"))
							, request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("target", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("none", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("detail", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("type", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("3", request
							.getCharacterEncoding()), out, true);
			out.write("\r\n");
			// The script depends on a global ctn, matching the id parameter above. A node id must
			// begin with "pub" or "k", otherwise an alert is shown and nothing changes; "pub12"
			// yields "12" and "k7" yields "7". targetObject comes from window.dialogArguments, so
			// the opener must use a modal dialog and pass an array with at least two inputs.
			out
					.write("<script language=\"javascript\">\r\n///\t    ctn.cookie = document.cookie;\r\n///\t    ctn.load();\r\n\r\nfunction frmreturnold(){\r\n var ctnid  = ctn.getCurrentNodeId();\r\n var ctn_name = ctn.getCurrentNodeName();\r\n var len = 0;\r\n var ctn_id = 0;\r\n if(ctnid == \"\" || !(ctnid.substring(0,3) == \"pub\" || ctnid.charAt(0) == \"k\")){\r\n    alert(\"请选择容器\");\r\n    return;\r\n }else{\r\n    len = ctnid.length;\r\n if(ctnid.substring(0,3) == \"pub\") {\r\n    ctn_id = ctnid.substring(3,len);\r\n }else if(ctnid.charAt(0) == \"k\") {\r\n    ctn_id = ctnid.substring(1,len);\r\n }\r\n    opener.document.registform.ctn_parent.value = ctn_id\r\n\topener.document.registform.parent_name.value = ctn_name\r\n    self.close();\r\n }\r\n}\r\n\r\nvar targetObject = window.dialogArguments;\r\nfunction frmreturn(){\r\n var ctnid  = ctn.getCurrentNodeId();\r\n var ctn_name = ctn.getCurrentNodeName();\r\n var len = 0;\r\n var ctn_id = 0;\r\n if(ctnid == \"\" || !(ctnid.substring(0,3) == \"pub\" || ctnid.charAt(0) == \"k\")){\r\n    alert(\"请选择容器\");\r\n    return;\r\n }else{\r\n    len = ctnid.length;\r\n if(ctnid.substring(0,3) == \"pub\") {\r\n");
			// Here the values replace whatever the two fields held: after picking "k7" the id
			// field reads "7" and the name field the node's name, then the dialog closes.
			out
					.write("    ctn_id = ctnid.substring(3,len);\r\n }else if(ctnid.charAt(0) == \"k\") {\r\n    ctn_id = ctnid.substring(1,len);\r\n }\r\n    //opener.document.registform.ctn_parent.value = ctn_id\r\n    //opener.document.registform.parent_name.value = ctn_name\r\n    //self.close();\r\n     targetObject[0].value =ctn_id ;\r\n     targetObject[1].value = ctn_name;\r\n     window.close();\r\n }\r\n}\r\n</script>\r\n");
			// The select image runs frmreturn; the close image only closes the window. Remaining
			// tags close the header's tables.
			out
					.write("                </td>\r\n              </tr>\r\n                    <tr>\r\n                      <td align=center><a href=\"#\" onclick=frmreturn() ><img src=\"../../images/button/t_select.gif\" width=\"51\" height=\"20\" border=0></a>&nbsp;<a href='#' onclick=window.close() ><img src=\"../../images/button/close2.gif\" border=0></a></td>                      \r\n                    </tr>             \r\n            </table>\r\n\r\n          </td>\r\n      </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
		} catch (Throwable t) {
			// SkipPageException signals a deliberate stop, so it is passed over.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// Clearing reaches only unflushed output; text sent by the flushing include cannot
				// be withdrawn.
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				// Forwards to /error.jsp; skipped when the failure came before the page context
				// was created.
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Executes whether or not an exception occurred, releasing the page context.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
