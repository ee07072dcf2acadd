/*
 * Extends the basic request handler with a variant that takes one extra string parameter besides
 * the request and response.
 */
package com.taltelin.common.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface SingleParamHandler extends RequestHandler{

	public abstract void handleWithParam(HttpServletRequest request, HttpServletResponse response, String param);

}
