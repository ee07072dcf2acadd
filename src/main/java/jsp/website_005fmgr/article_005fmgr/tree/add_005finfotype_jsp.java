/*
 * Inserts one child row into the subject table under the parent whose id arrives as the subject_id
 * request parameter, using the subject_name, remark and content_flag parameters as the new row's
 * values. It then prints a short confirmation page. The statement and connection are closed in
 * nested finally blocks. Any failure, including a missing or non-numeric subject_id, ends in the
 * shared catch, which clears the output buffer and passes the throwable to the page context.
 */
package jsp.website_005fmgr.article_005fmgr.tree;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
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

public final class add_005finfotype_jsp extends HttpJspBase implements
		JspSourceDependent {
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

		JspWriter out = null;
		Object page = null;

		add_005finfotype_jsp _jspx_page_context = this;
		JspWriter _jspx_out = null;
		PageContext _jspxPageContext = null;
		try {
			response.setContentType("text/html;charset=gb2312");
			_jspxFactory = jspFactory;
			PageContext pageContext = _jspxFactory.getPageContext(this, request,
					response, null, true, 8192, true);

			_jspxPageContext = pageContext;
			ServletContext application = pageContext.getServletContext();
			ServletConfig config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			JspWriter out1 = out;
			_jspx_out = out1;
			out1.write("\r\n\r\n\r\n<html>\r\n<head>\r\n<title>添加子栏目ok</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n</head>\r\n\r\n<body leftmargin=\"2\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<br>\r\n");

			// Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
			// value such as "abc", so the page fails before any connection is opened.
			int subject_id = Integer
					.parseInt(request.getParameter("subject_id"));

			// These strings are bound exactly as the container decoded them, with no trimming or
			// charset re-decoding.
			String subject_name = request.getParameter("subject_name");
			String remark = request.getParameter("remark");
			String content_flag = request.getParameter("content_flag");

			Connection conn = DbFactory.getConnection();
			try {
			// The given subject_id becomes parent_id. The column list has no subject_id, so the
			// new row's own id is not supplied here.
			PreparedStatement pstmt = conn.prepareStatement("insert into "
					+ TableNames.subjectTable
					+ "(parent_id,subject_name,remark,content_flag) values(?,?,?,?)");
			// The inner finally closes the statement even when execute throws, and the outer
			// finally then closes the connection, so the statement is always released before its
			// connection.
			try {
			pstmt.setInt(1, subject_id);
			pstmt.setString(2, subject_name);
			pstmt.setString(3, remark);
			pstmt.setString(4, content_flag);

			pstmt.execute();
			} finally {
			pstmt.close();
			}
			} finally {
			DbFactory.closeConnection(conn);
			}

			// Reached only after the insert returned without an exception.
			out1.write("\r\n添加子栏目ok\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// Buffered page text is dropped before the failure is handed on, so the opening
				// markup already written never mixes with the error output.
				if ((out != null) && (out.getBufferSize() != 0))
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
				if (_jspxPageContext != null)
					_jspxPageContext.handlePageException(t);
			}
		} finally {
			// Releases the page context on every path, including failures before it was obtained.
			jspFactory.releasePageContext(_jspxPageContext);
		}
	}

	static {
		jspFactory = JspFactory.getDefaultFactory();
	}
}
