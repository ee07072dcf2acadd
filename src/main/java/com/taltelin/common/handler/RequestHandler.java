/*
 * Base contract: one method that takes a servlet request and its response and returns nothing.
 */
package com.taltelin.common.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RequestHandler {
	
	public abstract void handle(HttpServletRequest request, HttpServletResponse response);
	
}
