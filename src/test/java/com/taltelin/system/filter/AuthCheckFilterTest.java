package com.taltelin.system.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import org.junit.Test;

/** web.xml puts AuthCheckFilter before the /system/ pages: only users of client 0 get through. */
public class AuthCheckFilterTest {

    @Test
    public void systemPagesAreForLoggedInUsersOfClientZero() throws Exception {
        WebApp app = new WebApp();
        assertEquals("/overDueNoData.jsp", app.get("/system/navoutlk.jsp").forward);

        LoginSession.login(app, 900403, 5, "sys_client5");
        assertEquals("/noAuth.jsp", app.get("/system/navoutlk.jsp").forward);

        LoginSession.login(app, 900404, 0, "sys_client0");
        assertNull(app.get("/system/navoutlk.jsp").forward);
    }
}
