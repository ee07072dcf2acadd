package com.taltelin.system.accesslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.RegisteredHost;
import com.taltelin.system.filter.AccessFilter;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * AccessFilter hands each logged page to the monitor (AccessLogTask.logRequest), which keeps it
 * in its cache; the timer's VipStatsTask run writes the cache to the access log table.
 */
public class AccessLogTest {

    /** A browser's GET of path with the given form fields (WebApp's requests carry no User-Agent). */
    private static HttpServletRequest browserGet(final String path, final Map<String, String> params) {
        final Map<String, Object> session = new HashMap<String, Object>();
        final HttpSession s = (HttpSession) Proxy.newProxyInstance(AccessLogTest.class.getClassLoader(),
                new Class[] { HttpSession.class }, (p, m, a) -> {
                    if (m.getName().equals("getAttribute")) return session.get(a[0]);
                    if (m.getName().equals("setAttribute")) session.put((String) a[0], a[1]);
                    return null;
                });
        return (HttpServletRequest) Proxy.newProxyInstance(AccessLogTest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class }, (p, m, a) -> {
                    switch (m.getName()) {
                    case "getRequestURI": case "getServletPath": return path;
                    case "getContextPath": return "";
                    case "getServerName": return "localhost";
                    case "getRemoteAddr": return "127.0.0.1";
                    case "getHeader": return "user-agent".equalsIgnoreCase((String) a[0]) ? "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)" : null;
                    case "getParameter": return params.get(a[0]);
                    case "getParameterNames": return Collections.enumeration(params.keySet());
                    case "getSession": return s;
                    case "getCookies": return new Cookie[0];
                    default: return null;
                    }
                });
    }

    @Test
    public void aPageRequestReachesTheAccessLogTable() throws Exception {
        RegisteredHost.localhost();
        String probe = "p" + System.nanoTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("probe", probe);
        params.put("password", "secret990");
        HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletResponse.class }, (p, m, a) -> null);
        final boolean[] served = { false };
        new AccessFilter().doFilter(browserGet("/login.jsp", params), res, new FilterChain() {
            public void doFilter(ServletRequest rq, ServletResponse rs) { served[0] = true; }
        });
        assertTrue(served[0]);

        new VipStatsTask().run();

        List rows = DbFactory.queryWithParams("select vuri,log_type,vsoft,vos,msg from " + TableNames.sysLogTable
                + " where msg like ?", new Object[] { "%probe=" + probe + ";%" });
        assertEquals(1, rows.size());
        Map row = (Map) rows.get(0);
        assertEquals("/login.jsp", row.get("vuri"));
        assertEquals("R", row.get("log_type"));
        assertEquals("WinXP", row.get("vos"));
        assertTrue(String.valueOf(row.get("msg")), ((String) row.get("msg")).contains("password=******;"));
    }
}
