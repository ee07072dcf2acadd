package com.taltelin.system.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.mrpt.cache3.TreeNodeCache;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.Sql;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The client's settings: sys_config.jsp and client_config.jsp and the pages their forms post to; the site menus. */
public class SystemSettingsTest {

    static final int CLIENT = 990670, OTHER = 990671;

    @Before
    public void setUp() throws Exception {
        LicensedState.enter();
        clean();
    }

    @After
    public void tearDown() throws Exception {
        clean();
        LicensedState.clear();
    }

    static void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.userConfigTable + " where client_id in (?,?)", new Object[] { CLIENT, OTHER });
        DbFactory.updateWithParams("delete from " + TableNames.mailEnvTable + " where client_id in (?,?)", new Object[] { CLIENT, OTHER });
        DbFactory.updateWithParams("delete from " + TableNames.clientTable + " where client_id=?", new Object[] { CLIENT });
    }

    /**
     * sys_config.jsp posts the position links (president, CEO, manager, employee title ids) to
     * sys_configtitle.jsp, which saves them as the client's default configuration title.
     */
    @Test
    public void thePositionLinksAreSavedAsTheClientsDefaultTitle() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, CLIENT, CLIENT, "config990");
        Map<String, String> form = new HashMap<String, String>();
        form.put("president_id", "11");
        form.put("ceo_id", "12");
        form.put("mgr_id", "13");
        form.put("emp_id", "14");
        app.post("/admin/system/sys_configtitle.jsp", form);
        form.put("emp_id", "15");
        String body = app.post("/admin/system/sys_configtitle.jsp", form).body();

        List rows = DbFactory.queryWithParams("select title from " + TableNames.userConfigTable
                + " where client_id=990670 and user_id=0", new Object[0]);
        assertEquals(1, rows.size());
        assertEquals("1#11,2#12,3#13,4#15", ((Map) rows.get(0)).get("title"));
        assertEquals(true, body.contains("职位关联已改变!"));
    }

    /**
     * The views sys_configresult.jsp and client_configresult.jsp save the switches (the client's
     * default configuration, SystemDao.initLoginConfigFull) and the space limits (the client's
     * description, SystemDao.updateClientDescription): sys_config.jsp shows the self-registration
     * switch (bit 8) on, client_config.jsp the knowledge quota, which the knowledge insert reads.
     */
    @Test
    public void theSwitchesAndQuotasSavedShowOnTheSettingsForms() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.clientTable + " (client_id,name,isactive) values(?,'c990670','Y')", new Object[] { CLIENT });
        SystemDao dao = AttachTypeFactory.createAttachTypeManager();
        dao.initLoginConfigFull(0, CLIENT, 0, 0, BitStatus.setBit8(0, true, 8), 0, 0, 0);
        assertEquals(1, dao.updateClientDescription(CLIENT, BitStatus.joinIntsWithIndex(new int[] { 30, 2 })));
        new SystemCache().reloadClient(CLIENT);

        WebApp app = new WebApp();
        LoginSession.login(app, CLIENT, CLIENT, "config990");
        String sys = app.get("/admin/system/sys_config.jsp").body();
        assertTrue(sys, sys.contains("value=\"8\" checked>允许自动用户注册"));
        LoginSession.login(app, 990670, 0, "admin990");
        String client = app.get("/system/member/client_config.jsp?client_id=990670").body();
        assertTrue(client, client.contains("name=\"kldg_num\" size=\"5\" value=\"2\""));
        assertEquals(2, SystemLookup.getClientLimit(CLIENT, 2));
    }

    /** /admin/mail/setup_basic.jsp keeps one default mail setting (user 0) for each client; a second save changes the client's own. */
    @Test
    public void eachClientKeepsItsOwnMailDefaults() throws Exception {
        for (String sign : new String[] { "Regards", "Again" }) {
            for (int client : new int[] { CLIENT, OTHER }) {
                if (sign.equals("Again") && client == CLIENT) continue;
                WebApp app = new WebApp();
                LoginSession.login(app, client, client, "mail" + client);
                Map<String, String> form = new HashMap<String, String>();
                form.put("sign_value", sign + " " + client);
                app.post("/admin/mail/setup_basic.jsp", form);
            }
        }
        List rows = DbFactory.queryWithParams("select client_id, sign from " + TableNames.mailEnvTable
                + " where user_id=0 and client_id in (?,?) order by client_id", new Object[] { CLIENT, OTHER });
        assertEquals(2, rows.size());
        assertEquals("Regards 990670", ((Map) rows.get(0)).get("sign"));
        assertEquals("Again 990671", ((Map) rows.get(1)).get("sign"));
    }

    /** system/site_mgr/menumrg.jsp's frame menumrg_edit.jsp: form_gene's insert adds the menu with its Url and target, then sends the page back to menumrg.jsp. */
    @Test
    public void aMenuNodeIsAdded() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=30 and name='menu990'", new Object[0]);
        WebApp app = new WebApp();
        LoginSession.login(app, 1, 0, "admin");
        String body = app.post("/system/site_mgr/menumrg_edit.jsp", WebApp.form("action", "insert", "copType", "0",
                "typeName", "menu990", "description", "/weboa/mail/index.jsp", "nodeCode", "content")).body();

        assertTrue(body, body.contains("parent.location=\"menumrg.jsp\""));
        String where = " from " + TableNames.treeNodeTable + " where tree_id=30 and name='menu990' and parent_id=0";
        assertEquals("/weboa/mail/index.jsp", Sql.one("select description" + where));
        assertEquals("content", Sql.one("select node_code" + where));
    }

    /** form_gene's delete takes the menu out of the cached menu tree too. */
    @Test
    public void aDeletedMenuNodeLeavesTheCachedTree() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=30 and name='menu991'", new Object[0]);
        WebApp app = new WebApp();
        LoginSession.login(app, 1, 0, "admin");
        app.post("/system/site_mgr/menumrg_edit.jsp", WebApp.form("action", "insert", "copType", "0", "typeName", "menu991", "description", "", "nodeCode", "left"));
        int id = ((Number) Sql.one("select node_id from " + TableNames.treeNodeTable + " where tree_id=30 and name='menu991'")).intValue();
        assertEquals("menu991", new TreeNodeCache().nameOf(id));

        app.post("/system/site_mgr/menumrg_edit.jsp", WebApp.form("action", "delete", "copType", String.valueOf(id)));
        assertEquals("顶级", new TreeNodeCache().nameOf(id));
    }
}
