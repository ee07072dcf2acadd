package com.taltelin.system.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

public class CompiledJspServletTest {

    @Test
    public void aJspPathRunsItsCompiledPage() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990999, 990, "tester");
        assertEquals("com.taltelin.system.servlet.CompiledJspServlet",
                app.servlet(app.servletFor("/search/index.jsp")).getClass().getName());
        WebApp.Response res = app.get("/search/index.jsp");
        assertEquals("<script>window.location='search.jsp';</script>\r\n", res.body());
    }

    /** In an include the servlet path stays the including page's: the included page must be the one run. */
    @Test
    public void anIncludeRunsTheIncludedPage() throws Exception {
        CompiledJspServlet servlet = (CompiledJspServlet) new WebApp().servlet("CompiledJspServlet");
        java.lang.reflect.InvocationHandler h = (p, m, a) -> m.getName().equals("getServletPath") ? "/login.jsp"
                : m.getName().equals("getAttribute") && "javax.servlet.include.servlet_path".equals(a[0]) ? "/search/index.jsp" : null;
        ClassLoader cl = getClass().getClassLoader();
        servlet.service((javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(cl, new Class[]{javax.servlet.http.HttpServletRequest.class}, h),
                (javax.servlet.http.HttpServletResponse) java.lang.reflect.Proxy.newProxyInstance(cl, new Class[]{javax.servlet.http.HttpServletResponse.class}, h));
        java.lang.reflect.Field run = CompiledJspServlet.class.getDeclaredField("servletMap");
        run.setAccessible(true);
        assertEquals(java.util.Collections.singleton("jsp.search.index_jsp"), ((java.util.Map) run.get(servlet)).keySet());
    }

    /** A page that fails passes its error on to the container; a failing include is left out of its page. */
    @Test
    public void aFailingPageIsPassedOnAndAFailingIncludeLeftOut() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990999, 990, "tester");
        try {
            app.get("/workplace/pro_index.jsp?pro_id=990999");
            fail("a page of no project answered");
        } catch (javax.servlet.ServletException e) {
            assertTrue(e.toString(), e.getRootCause() instanceof NullPointerException);
        }
        CompiledJspServlet servlet = (CompiledJspServlet) app.servlet("CompiledJspServlet");
        java.lang.reflect.InvocationHandler h = (p, m, a) -> m.getName().equals("getAttribute")
                && "javax.servlet.include.servlet_path".equals(a[0]) ? "/workplace/pro_index.jsp" : null;
        ClassLoader cl = getClass().getClassLoader();
        servlet.service((javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(cl, new Class[]{javax.servlet.http.HttpServletRequest.class}, h),
                (javax.servlet.http.HttpServletResponse) java.lang.reflect.Proxy.newProxyInstance(cl, new Class[]{javax.servlet.http.HttpServletResponse.class}, h));
    }

    @Test
    public void pathsMapToTheGeneratedClassNames() throws Exception {
        CompiledJspServlet servlet = new CompiledJspServlet();
        assertEquals("jsp.mail.index_jsp", servlet.toClassName("/mail/index.jsp"));
        assertEquals("jsp.login_jsp", servlet.toClassName("/login.jsp"));
        assertEquals("jsp.website_005fmgr.article_005fmgr.info_jsp",
                servlet.toClassName("/website_mgr/article_mgr/info.jsp"));
    }

    /** /CacheTestServlet lists the data cache and the session's attributes, whatever their type. */
    @Test
    public void theCacheServletListsTheSessionAttributes() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990999, 990, "tester");
        WebApp.Response res = app.get("/CacheTestServlet");
        assertEquals(200, res.status);
        assertTrue(res.body(), res.body().contains("name :_AuthService_LoginName_ ------obj:tester<br>"));
    }
}
