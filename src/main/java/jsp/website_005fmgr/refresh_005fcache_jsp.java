/*
 * Serves a cache-refresh page: when posted with optype set to doUpdate, it flushes the OSCache
 * cache through a pooled flush tag handler. If the site has config flag 25, it also regenerates
 * static pages according to the site's template type, then prints an alert script. Unless the
 * flush tag asks to skip the page, it renders the left menu include and a form that posts back to
 * this same page with a hidden optype of doUpdate. The tag handler pool is created in _jspInit,
 * shared by all requests to this servlet instance and released in _jspDestroy.
 */
package jsp.website_005fmgr;

import com.opensymphony.oscache.web.tag.FlushTag;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.system.SystemLookup;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * 刷新网站缓存并重新生成静态页面
 */
public final class refresh_005fcache_jsp extends org.apache.jasper.runtime.HttpJspBase implements
		org.apache.jasper.runtime.JspSourceDependent {

	private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

	/**
	 * Lists the OSCache tag library descriptor this page depends on, which getDependants reports
	 * to the container.
	 */
	private static java.util.List<String> _jspx_dependants;

	/**
	 * Shared across concurrent requests, so handlers are borrowed per use and returned with reuse
	 * rather than kept in fields.
	 */
	private org.apache.jasper.runtime.TagHandlerPool tagHandlerPool;

	private javax.el.ExpressionFactory expressionFactory;

	private org.apache.AnnotationProcessor annotationProcessor;

	static {
		_jspx_dependants = new java.util.ArrayList<String>(1);
		_jspx_dependants.add("/WEB-INF/oscache.tld");
	}

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		tagHandlerPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
		expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext())
				.getExpressionFactory();
		// Looked up from a servlet context attribute, so it stays null when the container has not
		// registered one.
		annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext()
				.getAttribute(org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
		tagHandlerPool.release();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
			ServletException {

		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;

		try {
			response.setContentType("text/html;charset=GBK");
			// Passes no error page URL, joins the session, uses an 8192-byte buffer and
			// auto-flushes when that buffer fills.
			PageContext pageContext = _jspx_page_context = jspFactory.getPageContext(this, request, response, null,
					true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			JspWriter out = pageContext.getOut();
			_jspx_out = out;
			out.write("\r\n\r\n");

			String optype = TextUtils.getRequestParam(request, "optype", "");
			String displayType = "";
			// Any other value, including the empty default, skips the flush and regeneration and
			// only renders the form.
			if (optype.equals("doUpdate")) {
				out.write('\r');
				out.write('\n');
				out.write('\t');

				// 清空缓存
				if (flushCache(_jspx_page_context))
					return;
				out.write('\r');
				out.write('\n');
				out.write('\t');

				// Static generation runs only after the flush has completed, so it does not read
				// entries that were about to be discarded.
				if (VhostUtil.hasSiteConfigFlag(25, request)) {
					String templateType = SystemLookup.getWebSite(request).getTemplateType();
					// A null template type is turned into an empty string so the equals chain
					// cannot throw; that value, or any letter other than B to F, regenerates
					// nothing but still shows the alert.
					if (templateType == null)
						templateType = "";

					if (templateType.equals("B"))
						VhostUtil.generateStaticBizBlue(request);
					else if (templateType.equals("C"))
						VhostUtil.generateStaticBizGreen(request);
					else if (templateType.equals("D"))
						VhostUtil.generateStaticSimple(request);
					else if (templateType.equals("E"))
						VhostUtil.generateStaticDynSite(request);
					else if (templateType.equals("F"))
						VhostUtil.generateStaticShop(request);

				}
				// Written before the head markup, so the alert script appears first in the
				// response.
				out.println(WebScriptHelper.scriptAlertOnly("网站已更新!"));

			}

			out.write("\r\n<head>\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<style type=\"text/css\">\r\n<!--\r\nbody { \r\nscrollbar-3dLight-Color: #cccccc;\r\nscrollbar-Arrow-Color: #006699; \r\nscrollbar-Base-Color: #ffffff; \r\nscrollbar-DarkShadow-Color: #999999; \r\nscrollbar-Face-Color: #f5f5f5;\r\nscrollbar-Highlight-Color: #ffffff; \r\nscrollbar-Shadow-Color: #ffffff; \r\nscrollbar-Track-Color: #ffffff;\r\n} \r\n\r\ntd {  font-size: 12px; color:#000000}\r\n\r\n.select {  font-family: \"宋体\"; font-size: 10pt; color: #333333; border: 1px solid; border-color: #343434 ; background-color: #CCFFCC}\r\n\r\n.all {\r\n\tborder-top: 1px none #000000;\r\n\tborder-right: 1px solid #000000;\r\n\tborder-bottom: 1px solid #000000;\r\n\tborder-left: 1px solid #000000;\r\n}\r\n.title {\r\n\tfont-family: \"黑体\";\r\n\tfont-size: 16px;\r\n\tcolor: #006699;\r\n\tletter-spacing: 7px;\r\n\r\n}\r\n-->\r\n</style>\r\n</head>\r\n<BODY TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" >\r\n<!-------主页面开始------>\r\n<Table width=\"778\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n");
			out.write("<!------主页面左侧导航菜单开始--------------->\r\n");

			// Because "inc_left.jsp" contains no '?', indexOf returns -1 and the query separator
			// is '?', giving inc_left.jsp?sKB=KB3; the final true flushes the buffer before
			// including.
			JspRuntimeLibrary.include(request, response,
					"inc_left.jsp" + ("inc_left.jsp".indexOf('?') > 0 ? '&' : '?')
							+ JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding()) + "="
							+ JspRuntimeLibrary.URLEncode("KB3", request.getCharacterEncoding()), out, true);

			out.write("\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"628\" valign=\"top\" align=\"center\" >\r\n  <p><br>\r\n      <br>\r\n\t  <br>\r\n\t  <br>\r\n    </p>\r\n  <p>本系统采用动态缓存和静态页面生成技术。</p>\r\n  <p>您所做的内容修改，一般要3小时后发生变化。</p>\r\n  <p>要立即变化，请点击更新网站按钮。 </p>\r\n  <form name=\"form1\" method=\"post\" action=\"\">\r\n  <label>\r\n  <input type=\"submit\" name=\"doUpdatess\" value=\"更新网站\">\r\n  <input type=\"hidden\" name=\"optype\" value=\"doUpdate\">\r\n  </label>\r\n</form>\r\n</td></tR></table>\r\n");
		} catch (Throwable t) {
			if (!(t instanceof SkipPageException)) {
				JspWriter out = _jspx_out;
				// Discards buffered partial output so the error page starts clean; a failure while
				// clearing is ignored because the response may already be committed.
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every path, including the early return after a skipped flush, so the page
			// context is returned to the factory.
			jspFactory.releasePageContext(_jspx_page_context);
		}
	}

	/**
	 * Returns true when the flush tag's end returns SKIP_PAGE, which makes _jspService stop
	 * writing immediately.
	 */
	private boolean flushCache(PageContext _jspx_page_context) throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		FlushTag _jspx_th_oscache_005fflush_005f0 = (FlushTag) tagHandlerPool.get(FlushTag.class);
		_jspx_th_oscache_005fflush_005f0.setPageContext(_jspx_page_context);
		_jspx_th_oscache_005fflush_005f0.setParent(null);
		// Passed through unchanged to the flush tag as its scope value.
		_jspx_th_oscache_005fflush_005f0.setScope("aplication");
		int _jspx_eval_oscache_005fflush_005f0 = _jspx_th_oscache_005fflush_005f0.doStartTag();
		if (_jspx_th_oscache_005fflush_005f0.doEndTag() == Tag.SKIP_PAGE) {
			// The handler goes back to the pool on both outcomes so the next request can borrow
			// it.
			tagHandlerPool.reuse(_jspx_th_oscache_005fflush_005f0);
			return true;
		}
		tagHandlerPool.reuse(_jspx_th_oscache_005fflush_005f0);
		return false;
	}
}
