/*
 * Deletes a subject and the rows directly under it. The subject_id parameter first removes every
 * row whose parent_id matches, then the row whose subject_id matches. A database failure stores a
 * message in the session attribute ErrorInfo and throws. Because this page names
 * ../../include/ShowError.jsp as its error page, the page context routes the failure there and
 * that message is shown. On success, a script makes the frame named tree reload tree.jsp.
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

public final class delete_jsp extends HttpJspBase implements JspSourceDependent {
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

		delete_jsp _jspx_page_context = this;
		JspWriter _jspx_out = null;
		PageContext _jspxPageContext = null;
		try {
			response.setContentType("text/html;charset=GBK");
			_jspxFactory = jspFactory;
			// The error page path is resolved relative to this page; handlePageException in the
			// catch below forwards there.
			PageContext pageContext = _jspxFactory.getPageContext(this, request,
					response,
					"../../include/ShowError.jsp", true, 8192, true);

			_jspxPageContext = pageContext;
			ServletContext application = pageContext.getServletContext();
			ServletConfig config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			JspWriter out1 = out;
			_jspx_out = out1;
			out1.write("\r\n\r\n\r\n\r\n");

			// Parsed outside the inner try, so a missing or non-numeric id skips the ErrorInfo
			// assignment. The error page then shows whatever message the session already held, or
			// "null".
			int subject_id = Integer
					.parseInt(request.getParameter("subject_id"));
			Connection conn = null;
			PreparedStatement pstmt = null;
			try {
				conn = DbFactory.getConnection();

				// Children are removed first so no direct child is left pointing at the deleted
				// row. For example, subject_id 7 first deletes the rows with parent_id 7, then row
				// 7 itself.
				pstmt = conn.prepareStatement("delete from "
						+ TableNames.subjectTable + " where parent_id = ? ");
				pstmt.setInt(1, subject_id);
				pstmt.execute();
				// Each statement is closed before pstmt is reassigned. The close in finally is
				// then a second call, which JDBC defines as having no effect on an already closed
				// statement.
				pstmt.close();

				pstmt = conn.prepareStatement("delete from "
						+ TableNames.subjectTable + " where subject_id = ? ");
				pstmt.setInt(1, subject_id);
				pstmt.execute();
				pstmt.close();
			} catch (Exception e) {
				// The message is stored before throwing because the new exception carries no text;
				// ShowError reads it from the session.
				session.setAttribute("ErrorInfo", "删除栏目出错！请重试。");
				throw new Exception();
			} finally {
				// Covers the path where a prepare or execute fails before the explicit close. A
				// close failure is swallowed so the original exception keeps propagating.
				if (pstmt != null)
					try {
						pstmt.close();
					} catch (Exception e) {
					}
				DbFactory.closeConnection(conn);
			}

			// parent.tree refers to a sibling frame named tree in the enclosing frameset, which is
			// reloaded to show the shortened tree.
			out1.write("\r\n\r\n<script language=\"javascript\">\r\nparent.tree.location=\"tree.jsp\";\r\n</script>\r\n\r\n<br>\r\n\r\n<center>\r\n&nbsp;<font face=\"华文细黑\">栏目删除操作成功 ！！</font>&nbsp;\r\n</center>");
		} catch (Throwable t) {
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if ((out != null) && (out.getBufferSize() != 0))
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
				if (_jspxPageContext != null)
					_jspxPageContext.handlePageException(t);
			}
		} finally {
			jspFactory.releasePageContext(_jspxPageContext);
		}
	}

	static {
		jspFactory = JspFactory.getDefaultFactory();
	}
}
