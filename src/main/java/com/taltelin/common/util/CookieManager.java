package com.taltelin.common.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieManager {

	private HttpServletRequest request = null;
	private HttpServletResponse response = null;

	private int cookieMaxAge = 31104000; // 360 days

	private static boolean encryptEnabled = true;
	private static String secretKey = "COOKIE_SECRET_KEY";

	public CookieManager(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	public static String encrypt(String input) {
		try {
			return input == null ? "" : TextUtils.encodeBytes(TextUtils.encryptString(input, secretKey).getBytes());
		} catch (Exception e) {
			return "";
		}
	}

	public static String decrypt(String input) {
		try {
			if (input == null)
				return "";

			byte[] byteData = TextUtils.decodeToBytes(input);
			return TextUtils.decryptGbkString(new String(byteData), secretKey);
		} catch (Exception e) {
			return "";
		}

	}

	public boolean hasCookies() {

		boolean result = false;
		Cookie[] cookies = request.getCookies();

		if (cookies != null)
			result = true;

		return result;
	}

	public String getCookie(String name) {
		String result = null;

		if (hasCookies()) {

			Cookie cookies[] = request.getCookies();

			for (int i = 0; i < cookies.length; i++) {
				Cookie c = cookies[i];

				if (c.getName().equals(name)) {
					Cookie cookie = (Cookie) c.clone();
					result = cookie.getValue();

					if (encryptEnabled) {
						result = decrypt(result);
					}
					break;
				}
			}
		}

		return result;
	}

	public boolean setCookie(String name, String value, int expiration, String path, String domain) {
		boolean result = false;

		if (encryptEnabled) {
			value = encrypt(value);
		}

		Cookie cookie = new Cookie(name, value);

		if (expiration > 0) {
			cookie.setMaxAge(expiration);
		}

		if (path != null) {
			cookie.setPath(path);
		}

		if (domain != null) {
			cookie.setDomain(domain);
		}

		response.addCookie(cookie);

		if (getCookie(name) != null) {
			result = true;
		}

		return result;
	}

	public boolean setCookie(String name, String value, int expiration, String path) {
		return setCookie(name, value, expiration, path, null);
	}

	public boolean setCookie(String name, String value, int expiration) {
		return setCookie(name, value, expiration, "/");
	}

	public boolean setCookie(String name, String value) {
		return setCookie(name, value, cookieMaxAge);
	}

}
