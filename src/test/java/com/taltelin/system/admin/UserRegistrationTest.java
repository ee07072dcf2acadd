package com.taltelin.system.admin;

import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.RegisteredHost;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Registration: a user of a site's client (popup_user.jsp) and a new client with its site (register/free_register.jsp). */
public class UserRegistrationTest {

    @Before
    public void licensed() {
        LicensedState.enter();
    }

    @After
    public void unlicensed() {
        LicensedState.clear();
    }

    /**
     * popup_user.jsp creates a user of the site's client, inactive until an administrator activates
     * it (usr_active.jsp), when the client's configuration allows self-registration (status bit 8).
     */
    @Test
    public void aVisitorRegistersAnInactiveUserWhenTheClientAllowsIt() throws Exception {
        RegisteredHost.localhost();
        Object client = one("select client_id from " + TableNames.webSiteTable + " where domain='localhost'");
        Object limit = one("select user_number from " + TableNames.clientTable + " where client_id=?", client);
        String config = "delete from " + TableNames.userConfigTable + " where user_id=0 and client_id=?";
        DbFactory.updateWithParams(config, new Object[] { client });
        DbFactory.updateWithParams("insert into " + TableNames.userConfigTable
                + " (user_id,client_id,menu_id,style_id,status,status1,status2) values(0,?,0,0,1,0,0)", new Object[] { client });
        DbFactory.updateWithParams("update " + TableNames.clientTable + " set user_number=100000 where client_id=?", new Object[] { client });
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

            assertTrue(body, body.contains("注册成功!"));
            assertEquals("N", one("select isactive from " + TableNames.USER + " where login_name=? and client_id=?", name, client));
        } finally {
            DbFactory.updateWithParams("delete from " + TableNames.USER + " where login_name=?", new Object[] { name });
            DbFactory.updateWithParams(config, new Object[] { client });
            DbFactory.updateWithParams("update " + TableNames.clientTable + " set user_number=? where client_id=?", new Object[] { limit, client });
            new SystemCache().reloadClients();
        }
    }

    /** free_register.jsp creates the client, its user and built-in admin and its site, then shows free_success.jsp. */
    @Test
    public void aVisitorRegistersAClientWithItsSite() throws Exception {
        RegisteredHost.localhost();
        String name = "free" + (System.nanoTime() % 1000000000L);
        Map<String, String> form = new HashMap<String, String>();
        form.put("op", "add");
        form.put("loginName", name);
        form.put("name", "Free990");
        form.put("password", "pw9900");
        form.put("confirmPassword", "pw9900");
        form.put("mail", "boss@free990.test");
        form.put("domain", name);
        form.put("domaincom", "");
        form.put("srcClientId", "-1");
        WebApp.Response r = new WebApp().post("/register/free_register.jsp", form);
        Object client = one("select client_id from " + TableNames.USER + " where login_name=?", name);
        try {
            assertEquals("/register/free_success.jsp", r.forward);
            assertEquals("Free990", one("select name from " + TableNames.clientTable + " where client_id=?", client));
            assertEquals(2L, ((Number) one("select count(*) from " + TableNames.USER + " where client_id=?", client)).longValue());
            assertEquals(client, one("select client_id from " + TableNames.webSiteTable + " where domain like ?", name + ".%"));
        } finally {
            for (String table : new String[] { TableNames.USER, TableNames.clientTable, TableNames.webSiteTable, TableNames.roleUserTable })
                DbFactory.updateWithParams("delete from " + table + " where client_id=?", new Object[] { client });
        }
    }
}
