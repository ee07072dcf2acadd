/*
 * Servlet that reloads DataCache once when the container initializes it, then answers each GET
 * with an HTML page listing every DataCache entry and every attribute of the caller's session as
 * name/value lines. Both names and values pass through escapeHtml before they reach the page.
 */
package com.taltelin.system;

import com.taltelin.common.cache.AbstractCache;
import com.taltelin.common.cache.DataCache;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CacheTestServlet extends HttpServlet {
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        try {
            // Runs once per servlet instance at startup; a failure is only logged to the servlet
            // context, so init still completes and the servlet serves whatever the cache currently
            // holds.
            DataCache.reloadAll();
            System.out.println("come to init.................");
        } catch (Exception e) {
            getServletContext().log("Error loading cache..." + e.getMessage());
        }
    }

    public void doGet(HttpServletRequest request,
                      HttpServletResponse response)
            throws IOException, ServletException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("hello,load data servlet<br>");
        try {
            out.println(" TestCache data:<br>");
            // Keys are cast to String and values to AbstractCache.CacheItem; any exception in this
            // block ends the cache section silently, and the page carries on with the session
            // section.
            Map m = DataCache.getStore();
            Iterator iter = m.keySet().iterator();
            String name;
            Object obj;
            while (iter.hasNext()) {
                name = (String) iter.next();
                obj = ((AbstractCache.CacheItem) m.get(name)).getValue();
                out.println("name :" + escapeHtml(name) + " ------obj:" + escapeHtml(obj) + "<br>");
            }
        } catch (Exception e) {
        }
        // getSession(true) creates a session when none exists, so a first request lists no session
        // attributes.
        HttpSession session = request.getSession(true);
        Enumeration names = session.getAttributeNames();
        String name;
        Object obj;
        out.println(" TestSession data:<br>");
        while (names.hasMoreElements()) {
            name = (String) names.nextElement();
            obj = session.getAttribute(name);
            out.println("name :" + escapeHtml(name) + " ------obj:" + escapeHtml(obj) + "<br>");
        }
    }

    /**
     * Escapes the five HTML-significant characters so values print as text, e.g. a<b becomes
     * a&lt;b. A null value prints as "null".
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        // Sized to the input, but entities make the output longer, e.g. a&b (3 chars) becomes
        // a&amp;b (7 chars), and the builder grows as needed.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
