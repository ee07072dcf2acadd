package com.taltelin.system.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** /authority.do and /client.do of struts-config.xml: add, update and delete their rows. */
public class AuthorityClientActionsTest {

    private static List rows(String sql, Object... params) throws Exception {
        return DbFactory.queryWithParams(sql, params);
    }

    @Test
    public void anAuthorityIsAddedAndDeletedThroughAuthorityAction() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990660, 990660, "auth_admin990");
        String name = "sysauth" + System.nanoTime();
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", name);
        form.put("clientId", "990660");
        form.put("authUrl", "/admin/user/usr_unlock.jsp");
        assertEquals("/system/authority_list.jsp", app.post("/authority.do?op=add", form).forward);
        List added = rows("select auth_id,client_id,auth_url from " + TableNames.authorityTable + " where name=?", name);
        assertEquals(1, added.size());
        Map row = (Map) added.get(0);
        assertEquals("/admin/user/usr_unlock.jsp", row.get("auth_url"));

        app.get("/authority.do?op=delete&id=" + row.get("auth_id"));
        assertEquals(0, rows("select auth_id from " + TableNames.authorityTable + " where name=?", name).size());
    }

    /** ClientAction gives each new client the next id of its counter; update and delete find it by that id. */
    @Test
    public void clientsAreAddedUpdatedAndDeletedThroughClientActionAndItsViews() throws Exception {
        LicensedState.enter();
        try {
            WebApp app = new WebApp();
            LoginSession.login(app, 990661, 0, "client_admin990");
            Map<String, String> form = new HashMap<String, String>();
            form.put("name", "client990");
            form.put("isactive", "Y");
            assertEquals("/system/client_list.jsp", app.post("/client.do?op=add", form).forward);
            app.post("/client.do?op=add", form);
            List added = rows("select client_id from " + TableNames.clientTable + " where name='client990' order by client_id");
            assertEquals(2, added.size());
            String id = String.valueOf(((Map) added.get(1)).get("client_id"));
            assertNotEquals("0", id);
            assertEquals("/system/client_form.jsp", app.get("/client.do?op=edit&id=" + id).forward);

            form.put("clientId", id);
            form.put("name", "client990b");
            app.post("/client.do?op=update", form);
            assertEquals(1, rows("select client_id from " + TableNames.clientTable + " where client_id=" + id + " and name='client990b'").size());

            app.get("/client.do?op=delete&id=" + id);
            assertEquals(0, rows("select client_id from " + TableNames.clientTable + " where client_id=" + id).size());
        } finally {
            DbFactory.updateWithParams("delete from " + TableNames.clientTable + " where name like 'client990%'", new Object[0]);
            LicensedState.clear();
        }
    }
}
