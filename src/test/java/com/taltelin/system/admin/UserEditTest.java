package com.taltelin.system.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Editing a user with "reset password" saves the new name and files the reset for a second
 * administrator; usr_resetpass_audit.jsp lists it as pending.
 */
public class UserEditTest {

    @Test
    public void anEditWithResetIsSavedAndListedForAudit() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id in (990640,990641)", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.logResetpassTable + " where client_id=990640", new Object[0]);
        String user = "insert into " + TableNames.USER + " (user_id,client_id,dept_id,name,login_name,password,status) values(?,990640,0,?,?,'x',0)";
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990640), "Old990", "old990" });
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990641), "Admin990", "admin990" });

        WebApp app = new WebApp();
        LoginSession.login(app, 990641, 990640, "admin990");
        Map<String, String> form = new HashMap<String, String>();
        form.put("usr_id", "990640");
        form.put("usr_login", "new990");
        form.put("usr_name", "New990");
        form.put("usr_passwd", "pw990");
        form.put("usr_passwd_conf", "pw990");
        form.put("usr_deptcode", "0");
        form.put("ifReset", "Y");
        form.put("itemlist", "");
        app.post("/admin/user/usr_modifyuserresult.jsp", form);

        List rows = DbFactory.queryWithParams("select name,login_name from " + TableNames.USER + " where user_id=990640", new Object[0]);
        assertEquals("New990", ((Map) rows.get(0)).get("name"));
        List resets = DbFactory.queryWithParams("select lr_id from " + TableNames.logResetpassTable
                + " where user_id=990640 and if_treated='N'", new Object[0]);
        assertEquals(1, resets.size());

        String audit = app.get("/admin/user/usr_resetpass_audit.jsp").body();
        assertTrue(audit, audit.contains("name=number[] value='" + ((Map) resets.get(0)).get("lr_id") + "'"));
        assertTrue(audit, audit.contains("待审核"));
    }
}
