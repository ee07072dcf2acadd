/*
 * Adds to the basic request handler a variant that also receives one extra string argument.
 */
package com.taltelin.common.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface NamedParamHandler extends RequestHandler{
	
	public abstract void handleWithName(HttpServletRequest request, HttpServletResponse response, String param);
	
}
