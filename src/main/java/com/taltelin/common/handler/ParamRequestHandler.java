/*
 * Extends the basic request handler with two variants that take the servlet request and response
 * plus either three or five string values.
 */
package com.taltelin.common.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ParamRequestHandler extends RequestHandler{
	
	public abstract void handleWithThreeParams(HttpServletRequest request, HttpServletResponse response, 
											   String country, String page, String language);
	
	public abstract void handleWithFiveParams(HttpServletRequest request, HttpServletResponse response, 
											   String country, String page, String mandt, String language, String marc);
	
}
