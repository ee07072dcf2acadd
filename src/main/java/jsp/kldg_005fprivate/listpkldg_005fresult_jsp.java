/*
 * Processes a POST that deletes a private knowledge entry or moves it to another container, then
 * writes a zero-delay meta refresh back to a list page. The refresh keeps the paging and search
 * state. The session user and container access checks run for every method, but only POST changes
 * data or writes the refresh. The caller-supplied return URL passes through isLocalUrl and falls
 * back to the default list when rejected. The final URL is HTML-escaped because it is placed
 * inside an attribute.
 */
package jsp.kldg_005fprivate;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.system.SessionHelper;

import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;

public final class listpkldg_005fresult_jsp extends HttpJspBase implements
		org.apache.jasper.runtime.JspSourceDependent {
	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
			.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	private static boolean isLocalUrl(String url) {
		if (url == null || url.length() == 0 || url.startsWith("//"))
			return false;
		boolean inPath = false;
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c <= ' ' || c == '\\')
				return false;
			if (c == '/' || c == '?' || c == '#')
				inPath = true;
			if (c == ':' && !inPath)
				return false;
		}
		return true;
	}

	/**
	 * Entity-encodes the same five characters as the other pages' escaper; the input must be
	 * non-null.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		javax.servlet.jsp.PageContext pageContext = null;
		listpkldg_005fresult_jsp page = this;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		javax.servlet.jsp.JspWriter _jspx_out = null;
		try {
			response.setContentType("text/html; charset=gb2312");
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n    \r\n");
	
		Integer userId = SessionHelper.requireUserId(request, response);
		if(userId==null) {
			return;
		}
		Integer clientId = SessionHelper.requireClientId(request, response);
		// Defaults to container 0 when the parameter is missing.
		int ctnId =  TextUtils.getIntParam(request,"pctn_id", 0);
		KnowledgeService knowledg = ServiceFactory.createCacheStore();
		// Defaults to the container list page when no return URL is given.
		String returnUrl = TextUtils.getRequestParam(request, "returnUrl", "./listpkldg.jsp");
		// This access check uses argument 3 and runs before the method test, so GET requests are
		// checked as well.
		if(!knowledg.checkAccess(ctnId, 3, request, response)) {
			return;
		}
		int creatUserId = knowledg.resolveUserId(ctnId, request);
		// The method is compared case-insensitively; any other method ends with only whitespace
		// written.
		if(request.getMethod()!=null&&request.getMethod().equalsIgnoreCase("post")) {
			int tag = 9;
			String k_action = TextUtils.getRequestParam(request,"k_action", "");
			int pkl_id = TextUtils.getIntParam(request,"pk_id", 0);
			
			String searchKey=TextUtils.getRequestParamGbk(request, "search_key", "");
			String searchTerm=TextUtils.getRequestParamGbk(request, "search_term", "");
			int pageNumber=TextUtils.getIntParam(request, "pageNumber", 1);
			int itemPerPage=TextUtils.getIntParam(request, "itemPerPage", 10);
			
			try{
				// The action name is matched case-insensitively; any other value changes nothing
				// but still writes the refresh.
				if(k_action.equalsIgnoreCase("deleteKldg"))
					knowledg.deleteKldg(creatUserId,ctnId,pkl_id);
				else if(k_action.equalsIgnoreCase("moveKldg")){
					// The move overwrites ctnId with the target container (default 0), so the
					// refresh lands on the target's list and not the source's.
					ctnId = TextUtils.getIntParam(request,"move_pctn_id", 0);
					knowledg.moveKldg(creatUserId,ctnId,pkl_id);
				}
			
			if(!isLocalUrl(returnUrl))
				returnUrl = "./listpkldg.jsp";
			// With return URL "./listpkldg.jsp", container 4, page 2, 10 per page and empty
			// search, this gives
			// ./listpkldg.jsp?pctn_id=4&pageNumber=2&itemPerPage=10&search_key=&search_term=; the
			// search values are URL-encoded as GBK.
			String refreshUrl = returnUrl+"?"+"pctn_id="+ctnId+"&"+"pageNumber="+pageNumber+"&"
					+"itemPerPage="+itemPerPage+"&"+"search_key="+URLEncoder.encode(searchKey, "GBK")+"&"+"search_term="+URLEncoder.encode(searchTerm, "GBK");
				out.write("\r\n<meta http-equiv='refresh' content='0; url=");
// Escaping matters because the URL sits in a single-quoted attribute; the browser decodes &amp;
// back to &, so the query string arrives unchanged.
out.print(escapeHtml(refreshUrl));
out.write("'>\r\n");

			}catch(Throwable e){
				// Rethrown so the outer handler routes the failure to the error page.
				throw e;
			}	
		
		}
			
		} catch (Throwable t) {
			// Apart from a skip-page signal, buffered output is cleared and the throwable goes to
			// the page context's error handling.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {}
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Releases the page context on every path, including the early returns.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
