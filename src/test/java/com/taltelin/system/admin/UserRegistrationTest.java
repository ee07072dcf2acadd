package com.taltelin.system.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.RegisteredHost;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * popup_user.jsp creates a user of the site's client, inactive until an administrator activates
 * it, when the client's configuration allows self-registration (status bit 8); that configuration
 * is read behind the licence check.
 */
public class UserRegistrationTest {

    @Test
    public void registrationStopsAtTheLicenceCheckEvenWhenTheClientAllowsIt() throws Exception {
        RegisteredHost.localhost();
        Object client = ((Map) DbFactory.queryWithParams("select client_id from " + TableNames.webSiteTable
                + " where domain='localhost'", new Object[0]).get(0)).get("client_id");
        String config = "delete from " + TableNames.userConfigTable + " where user_id=0 and client_id=?";
        DbFactory.updateWithParams(config, new Object[] { client });
        DbFactory.updateWithParams("insert into " + TableNames.userConfigTable
                + " (user_id,client_id,menu_id,style_id,status,status1,status2) values(0,?,0,0,1,0,0)", new Object[] { client });
        new SystemCache().reloadClients();
        String name = "reg" + (System.nanoTime() % 1000000000L);
        try {
            WebApp app = new WebApp();
            LoginSession.login(app, 990690, Integer.parseInt(String.valueOf(client)), "regadmin990");
            Map<String, String> form = new HashMap<String, String>();
            form.put("actiontype", "send");
            form.put("loginname", name);
            form.put("loginpass", "pw990");
            form.put("confirmpass", "pw990");
            form.put("content", "tel 990");
            String body = app.post("/popup_user.jsp", form).body();

            // the client's configuration is a single-row load, which the licence check answers with
            // nothing on this unlicensed install: registration stops there
            assertTrue(body, body.contains("系统不允许自动用户注册."));
            assertEquals(0, DbFactory.queryWithParams("select user_id from " + TableNames.USER
                    + " where login_name=?", new Object[] { name }).size());
        } finally {
            DbFactory.updateWithParams("delete from " + TableNames.USER + " where login_name=?", new Object[] { name });
            DbFactory.updateWithParams(config, new Object[] { client });
            new SystemCache().reloadClients();
        }
    }
}
