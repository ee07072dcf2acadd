package com.taltelin.system.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/** AccessFilter as web.xml wires it on /*: login first, then the licence's online limit. */
public class AccessFilterTest {

    @Test
    public void aLoggedInUserOverTheUnlicensedOnlineLimitIsRefused() throws Exception {
        WebApp loggedIn = new WebApp();
        LoginSession.login(loggedIn, 990998, 990, "limit990");
        WebApp browser = new WebApp();
        browser.session.putAll(loggedIn.session);
        browser.get("/search/index.jsp");
        assertEquals(PagePaths.moreOnlinePage, browser.get("/search/index.jsp").forward);
    }
}
