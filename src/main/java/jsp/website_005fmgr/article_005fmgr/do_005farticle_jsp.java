/*
 * Runs the article action named by the op parameter for a logged-in user, then redirects. add and
 * update pass the request to ArticleManager, and delete runs SQL here. beforeMove, beforeCopy and
 * beforePeriodical save the chosen article_id values and a return URL in the session, then send
 * the user to a picker page. That page later calls back with op move, copy or periodical, which
 * acts on the saved selection. One connection is opened per request and checked redirect targets
 * come from isLocalTarget.
 */
package jsp.website_005fmgr.article_005fmgr;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class do_005farticle_jsp extends org.apache.jasper.runtime.HttpJspBase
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

	private static boolean isLocalTarget(String url, HttpServletRequest request) {
		if (url == null) {
			return true;
		}
		// Removes control characters and spaces and turns backslashes into slashes, so targets
		// written with leading spaces or backslashes are judged in the normalised form.
		String u = url.replaceAll("[\\x00-\\x20]", "").replace('\\', '/');
		int end = u.length();
		for (char c : new char[] {'/', '?', '#'}) {
			int p = u.indexOf(c);
			if (p >= 0 && p < end) {
				end = p;
			}
		}
		int colon = u.indexOf(':');
		// A colon that is missing, or that comes after the first '/', '?' or '#', means the target
		// has no scheme and is a path. Of these, only //host forms are refused.
		if (colon < 0 || colon > end) {
			return !u.startsWith("//");
		}
		String scheme = u.substring(0, colon).toLowerCase();
		if (!(scheme.equals("http") || scheme.equals("https")) || !u.startsWith("//", colon + 1)) {
			return false;
		}
		String authority = u.substring(colon + 3);
		for (char c : new char[] {'/', '?', '#'}) {
			int p = authority.indexOf(c);
			if (p >= 0) {
				authority = authority.substring(0, p);
			}
		}
		if (authority.indexOf('@') >= 0) {
			return false;
		}
		int portSep = authority.indexOf(':');
		String host = portSep >= 0 ? authority.substring(0, portSep) : authority;
		// The port is dropped, so any port on the server's own host passes.
		return host.equalsIgnoreCase(request.getServerName());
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
			// Requests a page context with a session, an 8192-byte buffer and auto-flush. That
			// session carries the selection and return URL from a before* step to the later
			// action.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

            out.write("\r\n\r\n\r\n\r\n");

    // Without a user id the request goes to the login page before any connection is opened.
    Integer admin_userid = com.taltelin.system.SessionHelper.getUserId(request);
    if (admin_userid == null) {
        response.sendRedirect(request.getContextPath() + "/login.jsp");
        return;
    }
    int usersession = (int) admin_userid;
    String tmp = (String)session.getAttribute("ClientID");
    int clientid = 0;
    if (tmp != null) {
        clientid = Integer.parseInt(tmp);
    }
    int pc_id = 0;
    tmp = null;
    Integer tmpi = (Integer) session.getAttribute("article_pc_id");
    if ( tmpi != null ) {
        pc_id = tmpi.intValue();
    }

    // This is the return URL for add, update, delete and unknown ops. The copy, periodical and
    // move branches replace it with the URL saved in the session by the matching before* step.
    String targetUrl = request.getParameter("targetUrl");
    java.util.Date dateCurrent = new java.util.Date();
    String strcurrdate = dateCurrent.toLocaleString();

	// The connection is opened before the op is known. Branches close it themselves on an error or
	// early return; otherwise the close after the branches handles it.
	Connection conn = com.taltelin.common.db.DbFactory.getConnection();

    //db operation for infoArticle table
    String op = request.getParameter("op");
    if (op == null) {
        op = "";
    }
    // add and update are tested before article_id, so they win even when ids are sent. copy,
    // periodical and move are reached only when no article_id parameter is present, and they read
    // their selection from the session instead.
    if (op.equals("add")) {
        //insert a new record
        try {
            com.taltelin.modules.vhost.ArticleManager.addArticle(request, session);
        } catch (Exception expt) {
            com.taltelin.common.db.DbFactory.closeConnection(conn);
            throw expt;
        }
    } else if (op.equals("update")) {
        //db operation for update this record
        try {
            com.taltelin.modules.vhost.ArticleManager.updateArticle(request, session);
        } catch (Exception expt) {
            com.taltelin.common.db.DbFactory.closeConnection(conn);
            throw expt;
        }
    } else if (request.getParameterValues("article_id") != null) {
        //db operation for delete or beforeMove this record
        String sqltemp = "";
        String aid_array[] = request.getParameterValues("article_id");
        // These steps write nothing to the database; they only store the ids and return URL and
        // redirect to a destination picker.
        if (op.equals("beforeMove")) {
            session.setAttribute("aidArray",aid_array);
            session.setAttribute("targetUrl",targetUrl);
             response.sendRedirect("infotype.jsp");
             com.taltelin.common.db.DbFactory.closeConnection(conn);
             return;
        } else if (op.equals("beforeCopy")) {
            session.setAttribute("aidArray",aid_array);
            session.setAttribute("targetUrl",targetUrl);
            response.sendRedirect("infotype_copy.jsp");
            com.taltelin.common.db.DbFactory.closeConnection(conn);
            return;
        } else if (op.equals("beforePeriodical")) {
            session.setAttribute("aidArray",aid_array);
            session.setAttribute("targetUrl",targetUrl);
            response.sendRedirect("pc_list_week_sel.jsp");
            com.taltelin.common.db.DbFactory.closeConnection(conn);
            return;
        } else if (op.equals("delete")) {
	        int record_num = aid_array.length;
            // The session's client_id is appended to the SQL, so ids owned by another client
            // delete nothing.
            sqltemp = "delete from " + com.taltelin.common.db.TableNames.articleTable + " where article_id= ?";
            sqltemp += " and client_id=" + com.taltelin.system.SessionHelper.getClientId2(request);
            PreparedStatement stmtdel = null;
            try {
	            for (int i = 0; i < record_num; i++) {
		            stmtdel = conn.prepareStatement(sqltemp);
		            stmtdel.setInt(1, Integer.parseInt(aid_array[i]));
		            stmtdel.execute();
                    stmtdel.close();
	            }
            } catch (Exception expt) {
                try {
	                if (stmtdel != null) {
                        stmtdel.close();
                    }
                    com.taltelin.common.db.DbFactory.closeConnection(conn);
                } catch (Exception ex) {
                }
	            // Stores an error message in the session and throws a bare Exception, which the
	            // outer handler passes to handlePageException.
	            session.setAttribute("ErrorInfo","<li>删除失败！请重试。");
                throw new Exception();
            }
        }
    } else if (op.equals("copy")) {
        //copy
        try {
            int categoryId = Integer.parseInt(request.getParameter("subject_id"));
            // This is the selection saved by beforeCopy. If it is absent, aidArray.length throws
            // and the catch reports a copy failure.
            String[] aidArray = (String[])session.getAttribute("aidArray");
            int count = aidArray.length;
            com.taltelin.common.db.SqlExecutor dao = com.taltelin.common.db.QueryHelper.newDAOService(com.taltelin.modules.vhost.VhostModels.articleDescriptor());
            com.taltelin.modules.vhost.ArticleObj article = new com.taltelin.modules.vhost.ArticleObj();
            for (int i = 0; i < count; i++) {
                article =(com.taltelin.modules.vhost.ArticleObj) dao.getById(new Integer(aidArray[i]));
                // Missing articles are skipped. However, the first article owned by another client
                // ends the loop, so the ids after it are not copied.
                if (article == null || article.getClientId().equals(com.taltelin.system.SessionHelper.getClientId2(request))) {
                    //process one record: copy only if the target subject has no article with the same title
                    boolean needInsert = false;
                    if (article != null) {
                        // The title is escaped by doubling backslashes and single quotes. A count
                        // of 0 means the target subject has no article with this title, so a
                        // repeated copy to the same subject inserts nothing.
                        String sql = "select count(*) total from " + com.taltelin.common.db.TableNames.articleTable + " where title='" + String.valueOf(article.getTitle()).replace("\\", "\\\\").replace("'", "''") + "' and subject_id=" + categoryId;
                        tmp = com.taltelin.common.db.QueryHelper.queryString(sql, "total");
                        if (tmp.equals("0")) {
                            needInsert = true;
                        }
                    }
                    if ((article != null) && needInsert) {
                        // The original is saved with isCopy 2, then the same object becomes the
                        // copy. Its old id must go into srcArticleId before a new id replaces it.
                        // Example: copying article 5 to subject 12 inserts a row with srcArticleId
                        // 5, subject 12 and isCopy 1.
                        article.setIsCopy(new Integer(2));
                        dao.updateRow(article);
                        article.setSrcArticleId(article.getArticleId());
                        article.setArticleId(dao.getNextId());
                        article.setSubjectId(new Integer(categoryId));
                        article.setIsCopy(new Integer(1));
                        dao.insertReturningId(article);
                    }
                } else {
                    break;
                }
            }
            // Removing the selection makes a repeated op=copy fail in the catch instead of copying
            // again.
            session.removeAttribute("aidArray");
            targetUrl = (String)session.getAttribute("targetUrl");
            session.removeAttribute("targetUrl");
        } catch (Exception ex) {
            try {
                com.taltelin.common.db.DbFactory.closeConnection(conn);
            } catch (Exception ignore) {
            }
            session.setAttribute("ErrorInfo","<li>复制失败！请重试。");
            throw new Exception();
        }
    } else if (op.equals("periodical")) {
        //periodical
        try {
            int categoryId = Integer.parseInt(request.getParameter("periodicalid"));
            String[] aidArray = (String[]) session.getAttribute("aidArray");
            int count = aidArray.length;
            com.taltelin.common.db.SqlExecutor dao = com.taltelin.common.db.QueryHelper.newDAOService(com.taltelin.modules.vhost.VhostModels.articleDescriptor());
            com.taltelin.modules.infoplat.InfoArticleObj article_obj = new com.taltelin.modules.infoplat.InfoArticleObj();
            for (int i = 0; i < count; i++) {
                article_obj = (com.taltelin.modules.infoplat.InfoArticleObj) dao.getById(new Integer(aidArray[i]));
                // Unlike copy, missing articles and articles of other clients are skipped without
                // ending the loop.
                if (article_obj != null && article_obj.getClientId().equals(com.taltelin.system.SessionHelper.getClientId2(request))) {
                    article_obj.setPcId(new Integer(categoryId));
                    dao.updateRow(article_obj);
                }
            }
            session.removeAttribute("aidArray");
            targetUrl = (String)session.getAttribute("targetUrl");
            session.removeAttribute("targetUrl");
        } catch (Exception ex) {
            try {
                com.taltelin.common.db.DbFactory.closeConnection(conn);
            } catch (Exception ignore) {
            }
            session.setAttribute("ErrorInfo","<li>复制失败！请重试。");
            throw new Exception();
        }
    } else if (op.equals("move")) {
        //db operation for move
        String subjectId = "";
        PreparedStatement stmtdel = null;
        try {
            String categoryId = request.getParameter("subject_id");
            // If the destination subject's owner differs from the session's client, the method
            // returns with no redirect. The finally block still clears the selection and closes
            // the connection.
            subjectId = com.taltelin.modules.vhost.VhostUtil.getSubjectById(Integer.parseInt(categoryId)).get("client_id").toString();
            if (!com.taltelin.system.SessionHelper.getClientId2(request).toString().equals(subjectId)) {
                return;
            }
            String[] aidArray = (String[]) session.getAttribute("aidArray");
            int count = aidArray.length;
            // Binding both article_id and client_id limits each update to the current client's
            // row. updated gets strcurrdate and updatedby gets the user id.
            String sqltemp = "update " + com.taltelin.common.db.TableNames.articleTable + " set subject_id= ?,updated=?,updatedby=? where article_id= ? and client_id=?";
            for (int i = 0; i < count; i++) {
                stmtdel = conn.prepareStatement(sqltemp);
                stmtdel.setInt(1,Integer.parseInt(categoryId));
                stmtdel.setString(2,strcurrdate);
                stmtdel.setInt(3,usersession);
                stmtdel.setInt(4,Integer.parseInt(aidArray[i]));
                stmtdel.setObject(5,com.taltelin.system.SessionHelper.getClientId2(request));
                stmtdel.execute();
                stmtdel.close();
            }
            session.removeAttribute("aidArray");
            targetUrl = (String)session.getAttribute("targetUrl");
            session.removeAttribute("targetUrl");
        } catch (Exception ex) {
            session.setAttribute("ErrorInfo","<li>移动失败！请重试。");
            throw new Exception();
        } finally {
            try {
                session.removeAttribute("aidArray");
                session.removeAttribute("targetUrl");
            } catch (Exception ignore) {
            }
            try {
                if (stmtdel != null) {
                    stmtdel.close();
                }
                com.taltelin.common.db.DbFactory.closeConnection(conn);
            } catch (Exception ignore) {
            }
        }
    }

	//release the resource
    com.taltelin.common.db.DbFactory.closeConnection(conn);
    // Any target that isLocalTarget refuses is replaced by the application root.
    if (!isLocalTarget(targetUrl, request)) {
        targetUrl = request.getContextPath() + "/";
    }
    response.sendRedirect(targetUrl);


		} catch (Throwable t) {
			// SkipPageException is ignored. Any other error clears the buffered output and goes to
			// handlePageException.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try { out.clearBuffer(); } catch (java.io.IOException e) {}
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
