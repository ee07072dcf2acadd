package com.taltelin.system.accesslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.system.RegisteredHost;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The login form pages, framed by login.jsp, show the form again with the refused name and message. */
public class LoginPagesTest {

    @Test
    public void aRefusedLoginShowsTheFormAgainWithTheNameAndTheMessage() throws Exception {
        WebApp app = new WebApp();
        assertEquals(WebApp.CONTEXT + "/login.jsp", app.get("/login1.jsp").redirect);   // only inside login.jsp's frame   // only inside login.jsp's frame

        Map<String, String> form = new HashMap<String, String>();
        form.put("userName", "sys_refused");
        form.put("password", "secret");
        form.put("ifAutoLogin", "N");
        app.post("/user.do?op=oa_login", form);                       // no licence: refused
        String error = (String) app.session.get("_AuthService_Error_");
        String shown = new String(error.getBytes("gb2312"), "gb2312");   // as the gb2312 page writes it
        app.session.put("sesFromFrameLogin", Integer.valueOf(1));

        // login2.jsp asks for the User-Agent header, which WebApp does not send
        for (String page : new String[] { "/login1.jsp", "/login3.jsp" }) {
            String body = app.get(page).body();
            assertTrue(page, body.contains("name=\"myloginfrm\""));
            assertTrue(page, body.contains("/user.do?op=oa_login"));
            assertTrue(page, body.contains("sys_refused"));
            assertTrue(page, body.contains(shown));
        }
    }

    /** login.jsp passes the page to open after the login on to its form frame whole, its own query string too. */
    @Test
    public void theTargetPageIsPassedOnWhole() throws Exception {
        RegisteredHost.localhost();
        String body = new WebApp().get("/login.jsp?targetUrlSuccess=%2Fmain1.jsp%3Fa%3D1%26b%3D2").body();
        assertTrue(body, body.contains("?targetUrlSuccess=%2Fmain1.jsp%3Fa%3D1%26b%3D2\""));
    }
}
