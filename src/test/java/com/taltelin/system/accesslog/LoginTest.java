package com.taltelin.system.accesslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.CipherConfig;
import com.taltelin.system.RegisteredHost;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The login pages post to /user.do?op=oa_login; AuthService decides. */
public class LoginTest {

    private static WebApp.Response login(WebApp app, String name, String password) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userName", name);
        form.put("password", password);
        form.put("ifAutoLogin", "N");
        form.put("client_id", "0");
        return app.post("/user.do?op=oa_login", form);
    }

    @Test
    public void withoutLicenceLoginIsRefusedWithTheLicenceMessage() throws Exception {
        RegisteredHost.localhost();
        WebApp app = new WebApp();
        WebApp.Response res = login(app, "sys_nolicence", "secret");

        assertEquals(WebApp.CONTEXT + "/login.jsp", res.redirect);
        assertNull(app.session.get("UserObj"));
        assertEquals("Y", app.session.get("_AuthService_failed_"));
        String error = (String) app.session.get("_AuthService_Error_");
        assertTrue(error, error.startsWith(CipherConfig.getEncTry() + CipherConfig.getEncCase() + "("));
    }

    @Test
    public void emptyLoginNameIsRefusedBeforeTheLicenceCheck() throws Exception {
        RegisteredHost.localhost();
        WebApp app = new WebApp();
        WebApp.Response res = login(app, "", "secret");

        assertEquals(WebApp.CONTEXT + "/login.jsp", res.redirect);
        assertNull(app.session.get("UserObj"));
        assertEquals("Y", app.session.get("_AuthService_failed_"));
        assertNull(app.session.get("_AuthService_Error_"));
    }
}
