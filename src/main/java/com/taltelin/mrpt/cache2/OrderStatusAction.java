/*
 * Reads the session's user and client ids once, at construction, and offers three boolean status
 * handlers; only checkStatus consults that state, returning false when the constructor got no user
 * id.
 */
package com.taltelin.mrpt.cache2;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OrderStatusAction
{
	private Integer userId = null;
	private Integer clientId = null;

	/**
	 * Same session lookups as OrderCheckAction, with SessionHelper referenced by its full name
	 * rather than imported.
	 */
	public OrderStatusAction(HttpServletRequest request, HttpServletResponse response)
	{
		this.userId = com.taltelin.system.SessionHelper.requireUserId(request, response);
		this.clientId = com.taltelin.system.SessionHelper.requireClientId(request, response);
	}

	public boolean checkStatus(HttpServletRequest request, HttpServletResponse response)
	{
		// Without a user id from the constructor this handler reports false and does nothing more.
		if (this.userId == null)
			return false;
		boolean result = false;
		try
		{
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return result;
	}

	public boolean refreshStatus(HttpServletRequest request, HttpServletResponse response) {
		boolean result = false;
		try {
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return result;
	}

	public boolean closeStatus(HttpServletRequest request, HttpServletResponse response) {
		boolean result = false;
		try {
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return result;
	}

	public static void main(String[] args) {
	}
}
