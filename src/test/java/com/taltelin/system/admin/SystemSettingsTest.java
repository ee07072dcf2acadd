package com.taltelin.system.admin;

import static org.junit.Assert.assertEquals;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * sys_config.jsp posts the position links (president, CEO, manager, employee title ids) to
 * sys_configtitle.jsp, which saves them as the client's default configuration title.
 */
public class SystemSettingsTest {

    @Test
    public void thePositionLinksAreSavedAsTheClientsDefaultTitle() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.userConfigTable + " where client_id=990670", new Object[0]);
        WebApp app = new WebApp();
        LoginSession.login(app, 990670, 990670, "config990");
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
}
