/*
 * Handles the post from the filter edit form: it adds, updates or deletes one filter rule and then
 * redirects back to setup_filter.jsp. It requires a logged-in user and a POST request, and builds
 * a MailFilterObj from the request with user id 0, type 1, the session's client id and the current
 * user as creator. An existing filter id is checked against the client before any write. After
 * each write that reports success, UserRuleCache.ruleStoreRefresh runs so the cached rules pick up
 * the change.
 */
package jsp.admin.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.UserRuleCache;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.SkipPageException;

public final class setup_005ffilter_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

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

    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;

    try {
    response.setContentType("text/html; charset=GBK");
    pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;


        out.write("\r\n\r\n\r\n");
        Integer int_usr_Id				= SessionHelper.requireUserId(request, response);
		if (int_usr_Id == null) return;

		Integer id_client = SessionHelper.getClientId2(request);

		// Any method other than POST closes the output and returns without a redirect, so a plain
		// link cannot change filters.
		if (request.getMethod()==null || (request.getMethod()!=null && !request.getMethod().equalsIgnoreCase("post"))) {
			out	.close();
			return;
		}

		ServerConfig.getInstance();


		MailStore maildb = MailDaoFactory.createMailStore();
		UserRuleCache usr_cache = new UserRuleCache();
		String usr_id = int_usr_Id.toString();
	

		MailFilterObj filter = new MailFilterObj();
		String action = TextUtils.blankToEmpty(request.getParameter("action")).trim();
		
		// A missing or bad ft_num becomes -1, which the code below treats as a request to create a
		// new filter.
		filter.setFilterId(new Integer(TextUtils.parseIntSafe(request.getParameter("ft_num"), -1)));
		filter.setUserId(new Integer(0));
		filter.setClientId(id_client);
		filter.setCreatedby(int_usr_Id);
		filter.setType(new Integer(1));
		boolean val = false;

		boolean filterOfClient = true;
		// Ids of 0 or more are looked up, and the request is allowed only when the stored filter
		// exists and has the same client id. Otherwise both branches are skipped and only the
		// redirect happens. Negative ids skip the lookup because they create a new row.
		if (filter.getFilterId().intValue() >= 0) {
			MailFilterObj storedFilter = maildb.findFilterById(filter.getFilterId().intValue());
			filterOfClient = storedFilter != null && storedFilter.getClientId() != null
					&& storedFilter.getClientId().equals(id_client);
		}

		if (filterOfClient && action.equalsIgnoreCase("save")) {
			filter.setRlFrom(TextUtils.getRequestParamGbk(request,"rl_from",""));
			filter.setRlTo(TextUtils.getRequestParamGbk(request,"rl_to",""));
			filter.setRlCc(TextUtils.getRequestParamGbk(request,"rl_cc",""));
			filter.setRlSubject(TextUtils.getRequestParamGbk(request,"rl_subject",""));
			filter.setRlBody(TextUtils.getRequestParamGbk(request,"rl_body",""));
			// Defaults used when a field is absent: action 1, and target folder "inbox", which
			// also covers a folder list disabled in the browser.
			filter.setAction(new Integer(TextUtils.getIntParam(request, "ft_action", 1)));
			filter.setTargetFolder(TextUtils.getRequestParamGbk(request,"target_folder","inbox"));
		
			// The sign of the id picks the operation. addFilter returns the new id, and the cache
			// is refreshed only when that id is positive; an update refreshes only when at least
			// one row changed.
			if (filter.getFilterId().intValue()<0) {
				//add new filter
				int ft_id = maildb.addFilter(filter);
				if (ft_id>0) {
					usr_cache.ruleStoreRefresh();
				}
			} else {
				//update filter
				if (maildb.updateFilter(filter) > 0) {
					usr_cache.ruleStoreRefresh();
				}
			}
		} else if (filterOfClient && action.equalsIgnoreCase("delete")) {
			//delete filter
			int del_row = maildb.deleteFilters("0",filter.getFilterId());
			// The cache is refreshed only when the delete reports at least one removed row.
			if (del_row>0) {
				usr_cache.ruleStoreRefresh();
			}
		}

		// Every request that reaches this point is redirected, including those refused by the
		// ownership check or carrying an unknown action.
		response.sendRedirect("./setup_filter.jsp");
	
      } catch (Throwable t) {
        if (!(t instanceof SkipPageException)) {
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            try { out.clearBuffer(); } catch (java.io.IOException e) {}
          if (pageContext != null) pageContext.handlePageException(t);
        }
      }
		finally {
			// Runs even after the early returns for a missing user or a non-POST request.
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}
