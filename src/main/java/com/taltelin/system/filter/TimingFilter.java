/*
 * Measures the wall-clock time of the rest of the filter chain for each request and writes it to
 * the servlet context log, labelled with this filter's toString. If the "attribute" init parameter
 * is set, the filter stores itself in the request under that name before passing the request on.
 */
package com.taltelin.system.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Filter that times the processing of other filters and servlets and logs the
 * results.
 */
public final class TimingFilter implements Filter {

	private String attributeName = null;

	private FilterConfig filterConfig = null;

	public void destroy() {

		this.attributeName = null;
		this.filterConfig = null;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		// Set before the chain runs, so later filters and servlets can read it.
		if (this.attributeName != null)
			request.setAttribute(this.attributeName, this);
		long time = System.currentTimeMillis();

		// Pass control on to the next filter
		chain.doFilter(request, response);

		// Log the elapsed time
		time = System.currentTimeMillis() - time;
		// Logging happens only when the chain returns normally; an exception skips it.
		this.filterConfig.getServletContext().log(this.toString() + ": " + time
				+ " milliseconds");
	}

	public void init(FilterConfig filterConfig) throws ServletException {

		this.filterConfig = filterConfig;
		this.attributeName = filterConfig.getInitParameter("attribute");

	}

	public String toString() {

		// Before init, or after destroy, the label contains no configuration.
		if (this.filterConfig == null)
			return ("InvokerFilter()");
		StringBuffer sb = new StringBuffer("InvokerFilter(");
		sb.append(this.filterConfig);
		sb.append(")");
		return (sb.toString());
	}
}
