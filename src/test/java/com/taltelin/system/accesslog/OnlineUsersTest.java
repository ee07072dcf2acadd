package com.taltelin.system.accesslog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import org.junit.Test;

/** A logged-in user who asks for a page is online; showonline.jsp shows who is and who is not. */
public class OnlineUsersTest {

    @Test
    public void aUserWhoAskedForAPageIsShownOnline() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id in (990601,990602)", new Object[0]);
        String user = "insert into " + TableNames.USER + " (user_id,client_id,dept_id,name,login_name,status) values(?,990,0,?,?,0)";
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990601), "Online990", "online990" });
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990602), "Offline990", "offline990" });

        WebApp app = new WebApp();
        LoginSession.login(app, 990601, 990, "online990");
        app.get("/admin/user/usr_unlock.jsp");

        String body = new WebApp().get("/showonline.jsp?user_id=990601,990602&show_type=2").body();
        assertTrue(body, body.contains("public_request('990601','0')\"><img src='./images/online/online.gif'"));
        assertFalse(body, body.contains("public_request('990602'"));
        assertTrue(body, body.contains("images/online/offline.gif"));
    }
}
