/*
 * Reads the session's user and client ids once, at construction, and offers three boolean handlers
 * that take the request and response; only validateOrder looks at the stored state, returning
 * false when no user id was obtained.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.system.SessionHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OrderCheckAction
{
	private Integer userId = null;
	private Integer clientId = null;

	/**
	 * Both ids are fixed here, so every later call on this instance sees the session as it was
	 * when the object was built.
	 */
	public OrderCheckAction(HttpServletRequest request, HttpServletResponse response)
	{
		this.userId = SessionHelper.requireUserId(request, response);
		this.clientId = SessionHelper.requireClientId(request, response);
	}

	public boolean validateOrder(HttpServletRequest request, HttpServletResponse response)
	{
		// Without a user id from the constructor this handler reports false and runs nothing
		// further.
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

	public boolean updateOrder(HttpServletRequest request, HttpServletResponse response) {
		boolean result = false;
		try {
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return result;
	}

	public boolean reserveOrder(HttpServletRequest request, HttpServletResponse response) {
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
