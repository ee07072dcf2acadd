/*
 * Controls access to the application by host name, session state and per-client module
 * permissions, and times the requests it checks. Every request first goes through the host
 * exclusion check. Requests whose URI the monitor selects then pass, in order, the login/session
 * check, the module permission check and the virtual-host routing step; any of these can end the
 * request with a forward or redirect instead of continuing the chain. The return conventions are
 * opposite: handleExcludedPage and checkHostRouting return true when they have answered the
 * request, while checkLoginRequired and checkServiceModule return false. Forwards use the
 * FilterConfig stored by init, and site lookups share one static SystemCache.
 */
package com.taltelin.system.filter;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.BitStatus;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.RequestMonitor;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.cache2.VipExcludeCache;
import com.taltelin.system.cache2.VipIncludeCache;
import com.taltelin.system.model.ClientObj;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

/**
 * 判断登录.访问控制
 */
public final class AccessFilter implements Filter {

	/**
	 * Static logger shared by all instances; in this class it is used only to report slow
	 * requests.
	 */
	private static Category log = Category.getInstance(ResultCodes.code61);

	private FilterConfig filterConfig = null;

	/**
	 * Checked together with the monitor's decision at the start and at the end of doFilter, so
	 * timing starts and is logged only under the same condition.
	 */
	private boolean timingEnabled = true;

	/**
	 * Fetched once when the filter is created; it decides which URIs get the access checks and
	 * timing, and it records their elapsed times.
	 */
	private RequestMonitor monitor = ServiceLocator.getMonitor();

	// 获取缓存数据
	private static SystemCache siteLookup = new SystemCache();

	private boolean checksDisabled = false;

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		int id = 0;

		try {
			// 记录开始时间
			long t1 = 0L;
			HttpServletRequest req = (HttpServletRequest) request;
			HttpServletResponse resp = (HttpServletResponse) response;

			// Set on every request before the exclusion check, so it also runs for requests that
			// are then forwarded to the exclusion page.
			LicenseKeys.setActive(true);

			// 处理排除页
			if (this.handleExcludedPage(req, resp, chain))
				return;

			String uri = req.getRequestURI();
			// A URI the monitor does not select skips every check below, and no timing is recorded
			// for it.
			boolean monitored = this.monitor.shouldLog(uri);

			// 开始监控
			if (this.timingEnabled && monitored) {

				// When timing is off, t1 stays 0; the subtraction below uses the same condition,
				// so the zero start value is never read.
				t1 = System.currentTimeMillis();
			}

			// 是否为监控对象
			if (monitored) {
				if (log.isDebugEnabled()) {
				}

				// 判断是否需要登录
				if (!this.checkLoginRequired(req, resp, chain))
					return;

				// 判断权限
				if (!this.checkServiceModule(req, resp, chain))
					return;

				// 处理站点域名转向(处理虚拟主机相关信息)
				if (this.checkHostRouting(req, resp, chain))
					return;

				// Reached only when login, module and host routing all let the request continue.
				chain.doFilter(request, response);

			} else // 非监控对象，忽略
			{

				chain.doFilter(request, response);
			}

			// 统计时间
			if (this.timingEnabled && monitored) {

				// Elapsed time covers the three checks and everything later in the chain.
				long t = System.currentTimeMillis() - t1;

				// A failure while recording is swallowed, so logging cannot turn a request that
				// was already served into an error.
				try {

					// 记录日志
					this.monitor.logRequest(req, resp, t);
				} catch (Exception e) {
				}

				// Requests that take more than 5000 ms are also reported at error level; for
				// example, t = 5200 gives one error line with the URI.
				if (t > 5000)
					log.error("=====(" + uri + ")=run time too long:" + t
							+ " ms=============");
			}
		} catch (IOException e) {
			throw e;
		} catch (ServletException e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// IOException, ServletException and runtime exceptions pass through unchanged; any
			// other checked exception is wrapped, because doFilter may only declare those two
			// checked types.
			throw new ServletException(e);
		}
	}

	// 返回页面基本路径
	private String getBaseUrl(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Uses the host name from the request; redirectIfHostMismatch calls buildBaseUrl with a
		// different host instead.
		return this.buildBaseUrl(request.getServerName(), request, response);
	}

	// 构建页面基本路径
	private String buildBaseUrl(String serverName, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		int port = request.getServerPort();
		String scheme = request.getScheme();
		String s = "";
		if (!(port == 80 && "http".equals(scheme))
				&& !(port == 443 && "https".equals(scheme)))
			s = ":" + request.getServerPort();
		return scheme + "://" + serverName + s + request.getContextPath();
	}

	// 重定向
	public void redirect(String path, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// The path is appended directly after the context path, so callers pass it with a leading
		// slash.
		String s = this.getBaseUrl(request, response);
		response.sendRedirect(s + path);
	}

	// 请求转发
	private void forward2(String path, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// The path is resolved against the servlet context and needs the FilterConfig set by init;
		// after destroy has cleared it, this call fails.
		this.filterConfig.getServletContext().getRequestDispatcher(path)
				.forward(request, response);
	}

	// 处理排除页
	public boolean handleExcludedPage(HttpServletRequest servletRequest,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Returns true only when it has forwarded the request to the exclusion page, which tells
		// doFilter to stop.
		String forwardPath = PagePaths.excludeVipPage;

		try {
			// 已在排除页
			if (servletRequest.getRequestURI().indexOf(forwardPath) != -1) {
				// A request that is already for the exclusion page is let through instead of being
				// forwarded to itself.
				return false;
			}

			/* 判断域名是否为可访问对象. */
			if (VipExcludeCache.isExcludedVip(servletRequest)) {

				/* 判断是否为例外域名. */
				if (VipIncludeCache.isIncludedVip(servletRequest)) {
					// A host found in both caches is allowed, because the include list overrides
					// the exclude list.
					return false;
				}

				forward2(forwardPath, servletRequest, response);
				return true;
			}
		} catch (Exception e) {

		}

		// Reached when the host is not excluded, or when a cache lookup threw; in both cases the
		// request continues.
		return false;
	}

	// 判断登录
	public boolean checkLoginRequired(HttpServletRequest servletRequest,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
			// Returns true to continue the chain; false means the request has already been
			// forwarded.
			String servletPath = servletRequest.getServletPath();

			// 不需要验证用户权限
			if (servletPath.startsWith("/website/")
					|| servletPath.equals("/dispatcher.jsp")
					|| servletPath.equals("/index.html")
					|| servletPath.equals("/")
					|| servletPath.equals("/index.htm")
					|| servletPath.equals("/login.jsp")
					|| servletPath.equals("/login1.jsp")
					|| servletPath.equals("/login2.jsp")
					|| servletPath.equals("/login3.jsp")
					|| servletPath.startsWith("/clogin/")
					|| servletPath.equals("/topurl.jsp")
					|| servletPath.equals("/adminindex.htm")
					|| servletPath.equals(PagePaths.notSamePage)
					|| servletPath.equals(PagePaths.moreOnlinePage)
					|| servletPath.equals("/isalive.jsp")
					|| servletPath.equals("/querymsg.jsp")
					|| servletPath.equals("/css.html")
					|| servletPath.equals("/user.do")
					|| servletPath.startsWith("/website_sta/")) {
				// Whitelisted paths skip the session checks, including the notSame and moreOnline
				// pages themselves, so the forwards below do not lead back into the same check.
				return true;
			}

			new SystemCache();

			// 判断用户是否已登录系统
			if (!SystemCache.validateSession(servletRequest, response)) {
				// A false result from validateSession sends the user to the notSame page and stops
				// the chain.
				this.forward2(PagePaths.notSamePage, servletRequest, response);
				return false;
			}

			// 判断是否已登录系统
			if (SystemCache.checkSession(servletRequest, response)) {
				// Unlike the check above, a true result from checkSession is the refusal case and
				// leads to the moreOnline page.
				this.forward2(PagePaths.moreOnlinePage, servletRequest,
						response);
				return false;
			}

			return true;
		} catch (Exception e) {

			// Any failure inside the checks forwards to the error page instead of letting the
			// request through.
			this.forward2(PagePaths.errorPage, servletRequest, response);
			return false;
		}
	}

	// 判断权限
	public boolean checkServiceModule(HttpServletRequest servletRequest,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// 域名
		String serverName = servletRequest.getServerName();

		// 判断是否存在域名
		WebSiteObj site = null;

		try {
			// A failed lookup leaves site null, so the host is treated as unknown and allowed;
			// checkHostRouting treats the same failure as a refusal.
			site = this.siteLookup.getWebsite(serverName);
		} catch (Exception e) {

		}

		if (site == null) // 非内部域名,忽略
		{
			// Hosts without a site record are not checked here; checkHostRouting handles them
			// later.
			return true;
		}

		// 产品客户ID
		Integer clientId = site.getClientId();

		if (clientId == null) {
			// A site with no client id is also allowed through without checks.
			return true;
		}

		// 仅对某些模块用户作判断
		if (!SessionHelper.hasPermissionByUser(clientId, 6)) {
			// The module check applies only to clients for which hasPermissionByUser returns true
			// for 6; every other client passes.
			return true;
		}

		try {
			String servletPath = servletRequest.getServletPath();

			// 只限对如下模块判断
			if (servletPath.indexOf("/kldg/") == -1
					&& servletPath.indexOf("/mail/") == -1
					&& servletPath.indexOf("/cop/") == -1
					&& servletPath.indexOf("/sign/") == -1
					&& servletPath.indexOf("/mrpt/") == -1
					&& servletPath.indexOf("/calendar/") == -1
					&& servletPath.indexOf("/address/") == -1
					&& servletPath.indexOf("/website_mgr/") == -1
					&& servletPath.indexOf("/workplace/") == -1
					&& servletPath.indexOf("/portal/") == -1)// 需要判断的
			{
				return true;
			}

			// A true result from checkDenied sends the user to the warning page under /mypage and
			// stops the chain.
			if (ServiceLocator.getPermissionChecker().checkDenied(
					servletRequest, response))// 是否有权限失效,如果有,跳转
			{
				this.forward2(PagePaths.mypageWarnPage, servletRequest,
						response);
				return false;
			}
		} catch (Exception e) {

			// An exception at this stage is treated as a refusal, not as a pass.
			this.forward2(PagePaths.errorPage, servletRequest, response);
			return false;
		}

		return true;
	}

	/******************************************************************************************************************
	 * 处理站点域名转向(处理虚拟主机相关信息)
	 *****************************************************************************************************************/
	// 处理站点域名转向
	public boolean checkHostRouting(HttpServletRequest servletRequest,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Returns true when it has redirected or forwarded; false lets doFilter continue to the
		// chain.
		try {
			String servletPath = servletRequest.getServletPath();

			// 域名
			String serverName = servletRequest.getServerName();

			WebSiteObj site = null;

			// If the lookup throws, the catch below forwards to notOnline and stops the request.
			site = this.siteLookup.getWebsite(serverName);

			// This branch handles a host that has no site record or whose site has no client id.
			if (site == null || site.getClientId() == null) {
				// 当前域名无效,按照别名找寻邮箱
				// 首页(如果是,可以退出,不是则执行下一步,不能忽略)
				if (servletRequest.getServletPath().equals(PagePaths.startPage))
					return false;

				// 获取当前用户ID
				Integer userid = SystemLookup.getDomainUserId(servletRequest);

				// A host with no user id from SystemLookup gets the notOnline page.
				if (userid == null) {
					this.forward2(PagePaths.notOnlinePage, servletRequest,
							response);
					return true;
				}

				// 域名拆分
				int ip = serverName.indexOf(".");

				String name = "";
				String domain = "";
				Integer kid = null;

				if (ip != -1) {
					name = serverName.substring(0, ip);
					domain = serverName.substring(ip + 1);
				}

				try {
					// A numeric first label gives kid; an empty or non-numeric label throws, and
					// the catch leaves kid null.
					kid = new Integer(name);
				} catch (Exception e) {
					kid = null;
				}

				if (userid == null)
					kid = null;

				// 执行邮箱交换中心
				if (kid != null) {
					// 仅处理/,/forward.jsp
					if (servletPath.equals("/")
							|| servletPath.equals("/forward.jsp")) {

						this.redirect("/exchange.jsp", servletRequest, response);
						return true;
					} else {
						return false;
					}
				} else {
					if (userid != null) {
						// 名称构建
						String email = name + "@" + domain;

						// 获取域名对应的用户ID
						Integer id = this.siteLookup.getUserIdByMail(email);

						// Only a positive user id counts as a match; null, zero or a negative id
						// fall through to notOnline.
						if (id != null && id.intValue() > 0) {
							// 仅处理/,/forward.jsp
							if (servletPath.equals("/")
									|| servletPath.equals("/forward.jsp")) {

								this.redirect(PagePaths.userHomePage,
										servletRequest, response);
								return true;
							} else {
								return false;
							}
						} else {
							this.forward2(PagePaths.notOnlinePage,
									servletRequest, response);
							return true;
						}
					} else {
						this.forward2(PagePaths.notOnlinePage, servletRequest,
								response);
						return true;
					}
				}
			} else if (servletPath.equals("/")
					|| servletPath.equals("/forward.jsp")) {
				// 站点转向地址(仅处理/,/forward.jsp)
				String realHost = site.getRealHost();

				// A null real host becomes empty, so it fails every prefix test and ends in the
				// login redirect.
				if (realHost == null)
					realHost = "";

				// Absolute http and https addresses are sent to the browser unchanged.
				if (realHost.startsWith("http://")) {
					response.sendRedirect(realHost);
					return true;
				}

				if (realHost.startsWith("https://")) {
					response.sendRedirect(realHost);
					return true;
				}

				// A value starting with "/" is treated as relative to this application and
				// prefixed with the scheme, host, port and context.
				if (realHost.startsWith("/")) {
					this.redirect(realHost, servletRequest, response);
					return true;
				}

				// Any other value, including an empty one, sends the user to the login page.
				this.redirect("/login.jsp", servletRequest, response);
				return true;
			}
		} catch (Exception e) {

			// Any failure, including a failed site lookup, is answered with notOnline and stops
			// the request.
			this.forward2(PagePaths.notOnlinePage, servletRequest, response);
			return true;
		}

		return false;
	}

	// 站点IP与请求IP是否一致
	public boolean redirectIfHostMismatch(String siteIp,
			HttpServletRequest servletRequest, HttpServletResponse response)
			throws IOException, ServletException {
		// 请求文件路径
		String servletPath = servletRequest.getServletPath();
		// 请求的服务器名
		String clientIp = servletRequest.getServerName();
		// 站点构建路径
		String url = this.buildBaseUrl(siteIp, servletRequest, response);
		// 站点IP是否已经改变
		if (!clientIp.equals(siteIp) && !clientIp.equals("localhost")) {
			// The new address keeps the request's scheme, port and context but uses siteIp as the
			// host; only the servlet path is appended, so the query string and any path info are
			// not carried over. Requests addressed to "localhost" are never redirected.
			response.sendRedirect(url + servletPath);
			return true;
		}
		return false;
	}

	/******************************************************************************************************************
	 * 判断模块是否有权限
	 *****************************************************************************************************************/
	// 判断功能模块权限
	// 判断请求的页面是否在已购买服务模块范围内(如果不在,则视为有权限，不作跳转)
	public boolean checkModulePermission(HttpServletRequest servletRequest,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
			String servletPath = servletRequest.getServletPath();

			// 获取站点信息
			new SystemCache();
			// With no client, or a client with null host status, serviceStatus stays 0 and every
			// module listed below is refused.
			ClientObj site = SystemLookup.getClientByRequest(servletRequest);

			// 获取服务权限码
			int serviceStatus = 0;

			if (site != null && site.getHostStatus() != null)
				serviceStatus = site.getHostStatus();

			// 知识管理(单位知识管理和我的知识管理都算)
			if ((servletPath.indexOf("/kldg/") != -1 || servletPath
					.indexOf("/kldg_private/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 1)) {
				// The tests form an else-if chain, so only the first module whose path matches is
				// checked. For example, a path containing both "/kldg/" and "/mail/" is tested
				// only against bit 1 (as tested by BitStatus.isBitSet), and passes if that bit is
				// set.
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}
			// 办公桌面
			else if ((servletPath.indexOf("/workplace/") != -1 || servletPath
					.indexOf("/admin/workplace/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 2)) {
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}
			// 电子签章
			else if ((servletPath.indexOf("/sign/") != -1 || servletPath
					.indexOf("/admin/sign/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 3)) {
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}

			// 彩信
			else if ((servletPath.indexOf("/cop/") != -1 || servletPath
					.indexOf("/admin/cop/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 4)) {
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}
			// 论坛
			else if ((servletPath.indexOf("/portal/board/") != -1 || servletPath
					.indexOf("/admin/board/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 5)) {
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}
			// 邮件
			else if ((servletPath.indexOf("/mail/") != -1 || servletPath
					.indexOf("/admin/mail/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 6)) {
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}
			// 财务分析
			else if ((servletPath.indexOf("/mrpt/") != -1 || servletPath
					.indexOf("/admin/mrpt/") != -1)
					&& !BitStatus.isBitSet(serviceStatus, 7)) {
				this.forward2(PagePaths.notPermitPage, servletRequest, response);
				return false;
			}

		} catch (Exception e) {

		}

		// Reached when no listed module matches, when the matched module's bit is set, or when an
		// exception was swallowed.
		return true;
	}

	public void destroy() {

		// After this, forward2 cannot be used until init is called again.
		this.filterConfig = null;
	}

	public void init(FilterConfig filterConfig) {

		// Stores the configuration that forward2 needs in order to reach the servlet context.
		this.filterConfig = filterConfig;
	}
}
