/*
 * Enforces session and permission rules for requests that the PermissionChecker maps to a menu id
 * or menu path; requests mapped to neither pass straight through. For mapped requests the checks
 * run in a fixed order: a client-level service bit for certain menu ids, then session existence,
 * the UserObj session attribute, the chap check, the function id and the resource path. The first
 * failure forwards to its own page and the chain is not called. Any exception, including one
 * raised while resolving the ids, forwards to the error page. Forwards use the FilterConfig stored
 * by init.
 */
package com.taltelin.system.filter;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.BitStatus;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * 判断登录.访问控制
 */
public final class SessionFilter implements Filter {

	private static Category log = Category.getInstance(ResultCodes.code60);

	private FilterConfig filterConfig = null;

	private boolean enabled = false;

	/**
	 * Copied from PagePaths once, at class initialization.
	 */
	private static String errorPage = PagePaths.errorPage;

	private static String noAuthPage = PagePaths.noAuthPage;

	private static String overDuePage = PagePaths.overDuePage;

	private static String overDueNoDataPage = PagePaths.overDueNoDataPage;

	private static String noResPage = PagePaths.noResPage;

	private static String notPermitPage = PagePaths.notPermitPage;

	private static String noChapPage = PagePaths.noChapPage;

	// 功能代码与站点服务状态位的对应关系
	private static Map clientStatusCodes = new HashMap();
	static {
		// 添加站点服务状态
		clientStatusCodes.put("5", new Integer(1));
		clientStatusCodes.put("21", new Integer(2));
		clientStatusCodes.put("22", new Integer(3));
		clientStatusCodes.put("7", new Integer(6));
		clientStatusCodes.put("50", new Integer(7));
		clientStatusCodes.put("38", new Integer(8));
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest servletRequest = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;

		// session 过期或不存在
		HttpSession session = servletRequest.getSession(false);

		// 取得用户功能和模块信息
		PermissionChecker pc = ServiceLocator.getPermissionChecker();

		// 如果请求没有对应的功能或模块，则servletCode或moduleCode为null
		String servletCode = null;
		String moduleCode = null;

		try {
			// A failure while resolving either code forwards to the error page before any check
			// runs.
			servletCode = pc.resolveMenuId(servletRequest);
		} catch (Exception e) {
			this.forward3(SessionFilter.errorPage, servletRequest, res);
			return;
		}
		try {
			moduleCode = pc.resolveMenuPath(servletRequest);
		} catch (Exception e) {
			this.forward3(SessionFilter.errorPage, servletRequest, res);
			return;
		}

		// servletCode与moduleCode均为空，放过
		if (servletCode == null && moduleCode == null) {
			chain.doFilter(request, response);
			return;
		}

		try {
			// 产品级服务权限控制
			if (SessionFilter.clientStatusCodes.containsKey(servletCode)) {
				// 获取站点信息
				ClientObj site = SystemLookup.getClientByRequest(servletRequest);

				// 获取服务权限码
				int serviceStatus = 0;

				// A missing client or null host status leaves 0, so the bit test fails and the
				// request is refused.
				if (site != null && site.getHostStatus() != null)
					serviceStatus = site.getHostStatus();

				boolean serverMode = false;

				// 解析站点允许的模块
				if (BitStatus.isBitSet(serviceStatus, (Integer) SessionFilter.clientStatusCodes
						.get(servletCode)))
					serverMode = true;

				// 站点级模块 无权限
				if (serverMode == false) {
					this.forward3(SessionFilter.notPermitPage, servletRequest,
							(HttpServletResponse) response);
					return;
				}
			}

			// session 过期或不存在
			if (session == null) {

				this.forward3(SessionFilter.overDuePage, servletRequest,
						(HttpServletResponse) response);
				return;
			}

			// session中不存在用户信息
			if ((UserObj) servletRequest.getSession(true).getAttribute(
					"UserObj") == null) {

				this.forward3(SessionFilter.overDueNoDataPage, servletRequest,
						(HttpServletResponse) response);
				return;
			}

			// 页面级验证
			if (!pc.isChapPassed(servletRequest)) {
				this.forward3(SessionFilter.noChapPage, servletRequest,
						(HttpServletResponse) response);
				return;
			}

			// 功能级权限控制
			if (servletCode != null) {
				// Function-level authorization runs only when a menu id was resolved; module-level
				// authorization below likewise needs a menu path.
				if (!pc.hasAuthId(servletCode, servletRequest)) {
					this.forward3(SessionFilter.noAuthPage, servletRequest,
							(HttpServletResponse) response);
					return;
				}
			}

			// 模块级权限控制
			if (moduleCode != null) {
				if (!pc.hasResourceId(moduleCode, servletRequest)) {
					this.forward3(SessionFilter.noResPage, servletRequest,
							(HttpServletResponse) response);
					return;
				}
			}

		} catch (Exception e) {

			this.forward3(SessionFilter.errorPage, servletRequest,
					(HttpServletResponse) response);
			return;
		}

		// Reached only when every applicable check has passed.
		chain.doFilter(request, response);
	}

	// 请求转发
	private void forward3(String path, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		this.filterConfig.getServletContext().getRequestDispatcher(path)
				.forward(request, response);
	}

	public void destroy() {

		this.filterConfig = null;
	}

	public void init(FilterConfig filterConfig) {

		this.filterConfig = filterConfig;
	}
}
