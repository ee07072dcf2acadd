/*
 * Gates each request on its session. A request with no existing session is forwarded to the
 * overdue page. A session without a "UserObj" attribute goes to the no-data page, and a user whose
 * client id is null or nonzero goes to the no-auth page. Only a user with client id 0 reaches the
 * rest of the chain. Forward targets resolve through the FilterConfig stored by init, so init must
 * run before doFilter, and any exception in the checks is logged and forwarded to the error page.
 */
package com.taltelin.system.filter;

import com.taltelin.common.ResultCodes;
import com.taltelin.system.model.UserObj;

import java.io.IOException;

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
 * 主过滤类
 * 功能：检验权限
 */
public final class AuthCheckFilter implements Filter {
	private static Category log = Category.getInstance(ResultCodes.code62);

	private FilterConfig filterConfig = null;
	private String errorPage = "/error.jsp";
	private String noAuthPage = "/noAuth.jsp";
	private String overDuePage = "/overDue.jsp";
	private String overDueNoDataPage = "/overDueNoData.jsp";
	private String noResPage = "/noRes.jsp";
	/**
	 * 过滤开始
	 * 包括检查权限和登录会话期限
	 */

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		log.debug("===========SysFilter=============");
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		// Passing false means no session is created here, so an absent or expired session shows up
		// as null instead of a fresh empty one.
		HttpSession session = req.getSession(false);
		
		try {
			if (session == null) {
				log.debug("会话过期");
				filterConfig.getServletContext().getRequestDispatcher(overDuePage).forward(req, res);
				return;
			} else {
				UserObj user = (UserObj) req.getSession(true).getAttribute("UserObj");
				
				if (user == null) {
					filterConfig.getServletContext().getRequestDispatcher(
							overDueNoDataPage).forward(req, res);	
					return;
				} else {
					// For example, client id 0 passes, while 5 or null is refused.
					if(user.getClientId()==null || user.getClientId().intValue()!=0){
						filterConfig.getServletContext().getRequestDispatcher(
								noAuthPage).forward(req, res);	
						return;
					}
				}
				log.debug("===========end of SysFilter=============");
			}
		} catch (Exception ex) {
			log.error("SysFilter Exception:"+ex.getMessage());
			filterConfig.getServletContext().getRequestDispatcher(
					errorPage).forward(req, res);
			return;
		}
		// Reached only when no branch forwarded and returned, so a forwarded request never
		// continues down the chain.
		chain.doFilter(request, response);
	}

	public void destroy() {
		filterConfig = null;
	}

	public void init(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}
}
