package com.taltelin.system.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.taltelin.testsupport.WebApp;

public class CompiledJspServletTest {

    @Test
    public void aJspPathRunsItsCompiledPage() throws Exception {
        WebApp app = new WebApp();
        assertEquals("com.taltelin.system.servlet.CompiledJspServlet",
                app.servlet(app.servletFor("/search/index.jsp")).getClass().getName());
        WebApp.Response res = app.get("/search/index.jsp");
        assertEquals("<script>window.location='search.jsp';</script>\r\n", res.body());
    }

    @Test
    public void pathsMapToTheGeneratedClassNames() throws Exception {
        CompiledJspServlet servlet = new CompiledJspServlet();
        assertEquals("jsp.mail.index_jsp", servlet.toClassName("/mail/index.jsp"));
        assertEquals("jsp.login_jsp", servlet.toClassName("/login.jsp"));
        assertEquals("jsp.website_005fmgr.article_005fmgr.info_jsp",
                servlet.toClassName("/website_mgr/article_mgr/info.jsp"));
    }
}
