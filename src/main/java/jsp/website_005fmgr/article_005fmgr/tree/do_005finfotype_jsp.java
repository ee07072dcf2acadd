/*
 * Applies one change to the subject tree, chosen by the op request parameter. "add" inserts a
 * child under subject_id, "update" rewrites the name, remark, order and content flag of
 * subject_id, and "move" gives subject_id a new parent_id. The work runs on one connection with
 * auto-commit off, so it is committed only after the chosen statement succeeds and is rolled back
 * on any throwable. A failing statement stores a message in the session attribute ErrorInfo before
 * throwing. The success path writes a script that reloads tree.jsp in the frame named tree.
 */
package jsp.website_005fmgr.article_005fmgr.tree;

import com.taltelin.common.ValueCache;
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

public final class do_005finfotype_jsp extends HttpJspBase implements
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

		do_005finfotype_jsp _jspx_page_context = this;
		JspWriter _jspx_out = null;
		PageContext _jspxPageContext = null;
		try {
			response.setContentType("text/html;charset=GBK");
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
			out1.write("\r\n\r\n");

			out1.write("\r\n\r\n<html>\r\n<head>\r\n<title>操作栏目</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\">\r\n</head>\r\n\r\n<body leftmargin=\"2\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<br>\r\n");

			// Parsed before the connection is opened, so a bad id fails without touching the
			// database.
			int subject_id = Integer
					.parseInt(request.getParameter("subject_id"));

			Connection conn = DbFactory.getConnection();
			try {
			// With auto-commit off, the commit below is the single point where the change becomes
			// visible, and the catch can undo it.
			conn.setAutoCommit(false);

			// A null op throws NullPointerException at equals, which the catch turns into a
			// rollback. Any value other than add, update or move runs no statement and still
			// commits and reports success.
			String op = request.getParameter("op");

			if (op.equals("add")) {
				// trim throws NullPointerException when the parameter is absent, which also leads
				// to a rollback.
				String subject_name = request.getParameter("subject_name")
						.trim();
				int client_id = Integer.parseInt(request
						.getParameter("client_id"));
				String remark = request.getParameter("remark").trim();
				int seq_num = Integer.parseInt(request.getParameter("seq_num"));
				String content_flag = request.getParameter("content_flag");

				// The container decoded the request bytes as ISO-8859-1. Encoding back with that
				// charset recovers the raw bytes, which are then read as GBK, so two bytes that
				// form one Chinese character become that character.
				subject_name = new String(subject_name.getBytes("ISO-8859-1"),
						"GBK");
				remark = new String(remark.getBytes("ISO-8859-1"), "GBK");

				PreparedStatement pstmt = conn.prepareStatement("insert into "
						+ TableNames.subjectTable
						+ "(parent_id,subject_name,remark,seq_num,subject_id,client_id,content_flag) values(?,?,?,?,?,?,?)");
				pstmt.setInt(1, subject_id);
				pstmt.setString(2, subject_name);
				pstmt.setString(3, remark);
				pstmt.setInt(4, seq_num);
				// The new row's own id is whatever ValueCache.getNextId returns for the table
				// name, while the subject_id parameter is stored as parent_id.
				pstmt.setInt(5, ValueCache.getNextId("" + TableNames.subjectTable
						+ ""));
				pstmt.setInt(6, client_id);
				pstmt.setString(7, content_flag);

				try {
					pstmt.execute();
				} catch (Exception e) {
					// The message is stored before throwing because the new Exception has no text;
					// the session attribute is the only carrier of the message.
					session.setAttribute("ErrorInfo", "添加栏目出错！请重试。");
					throw new Exception();
				}

				pstmt.close();
			} else if (op.equals("update")) {
				String subject_name = request.getParameter("subject_name")
						.trim();
				String remark = request.getParameter("remark").trim();
				int seq_num = Integer.parseInt(request.getParameter("seq_num"));

				subject_name = new String(subject_name.getBytes("ISO-8859-1"),
						"GBK");
				remark = new String(remark.getBytes("ISO-8859-1"), "GBK");

				String content_flag = request.getParameter("content_flag");

				PreparedStatement pstmt = conn.prepareStatement("update "
						+ TableNames.subjectTable
						+ " set subject_name = ? ,remark = ? ,seq_num = ? ,content_flag=? where subject_id= ?");
				pstmt.setString(1, subject_name);
				pstmt.setString(2, remark);
				pstmt.setInt(3, seq_num);
				pstmt.setString(4, content_flag);
				// Here subject_id selects the row to change rather than naming a parent.
				pstmt.setInt(5, subject_id);

				try {
					pstmt.executeUpdate();
				} catch (Exception e) {
					session.setAttribute("ErrorInfo", "更新栏目出错！请重试。");
					throw new Exception();
				}

				pstmt.close();
			} else if (op.equals("move")) {
				int parent_id = Integer
						.parseInt(request.getParameter("parent_id"));

				PreparedStatement pstmt = conn.prepareStatement("update "
						+ TableNames.subjectTable
						+ " set parent_id = ? where subject_id = ? ");
				// Only parent_id changes, so the moved subject keeps its own children, whose
				// parent_id still points at it.
				pstmt.setInt(1, parent_id);
				pstmt.setInt(2, subject_id);

				try {
					pstmt.executeUpdate();
				} catch (Exception e) {
					session.setAttribute("ErrorInfo", "移动栏目出错！请重试。");
					throw new Exception();
				}

				pstmt.close();
			}

			conn.commit();
			} catch (Throwable ex) {
				// Undoes any uncommitted statement before the throwable reaches the outer handler;
				// the rethrow keeps the original throwable.
				conn.rollback();
				throw ex;
			} finally {
				// Runs after either commit or rollback, so the connection is closed in both cases.
				DbFactory.closeConnection(conn);
			}

			out1.write("\r\n\r\n<script language=\"javascript\">\r\nparent.tree.location=\"tree.jsp\";\r\n</script>\r\n\r\n<br>\r\n\r\n<center>\r\n&nbsp;<font face=\"华文细黑\">操作成功 ！！</font>&nbsp;\r\n</center>\r\n\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Buffered output is cleared so the head markup already written does not precede the
			// error handling.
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
			// Releases the page context whether the change succeeded or failed.
			jspFactory.releasePageContext(_jspxPageContext);
		}
	}

	static {
		jspFactory = JspFactory.getDefaultFactory();
	}
}
