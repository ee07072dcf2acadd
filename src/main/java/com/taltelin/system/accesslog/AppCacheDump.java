/*
 * Walks the servlet context's attribute names and builds an HTML string: a header, then one
 * key/value line ending in a br tag for each attribute it keeps. Each kept line is also printed to
 * standard output.
 */
package com.taltelin.system.accesslog;

import com.taltelin.common.ResultCodes;

import java.util.Enumeration;

import javax.servlet.ServletContext;

import org.apache.log4j.Category;

public class AppCacheDump {
	private static Category log = Category.getInstance(ResultCodes.appCacheCategory);

	public static String dumpAppCache(ServletContext application) {
		String content = "";
		content = content + "App Cache:" + "<br>";
		ServletContext ctx = application;
		Enumeration names = ctx.getAttributeNames();
		String name;
		Object val;
		while (names.hasMoreElements()) {
			name = (String) names.nextElement();
			val = ctx.getAttribute(name);
			// container and struts internals are skipped
			if (name.indexOf("org.apache.catalina") != -1 || name.indexOf("org.apache.struts.action") != -1) {
				continue;
			}
			// The value's toString is called with no null check, so an attribute whose value is
			// null throws a NullPointerException here.
			content = content + "key:" + name + "---value:" + val.toString() + "<br>";			
			System.out.println("key:" + name + "---value:" + val.toString());
		}
		return content;
	}
}
