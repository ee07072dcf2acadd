package com.taltelin.system.action;

import static org.junit.Assert.assertEquals;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The Struts actions of struts-config.xml: roles and authorities are added and deleted. */
public class AdminActionsTest {

    private static int count(String sql, Object... params) throws Exception {
        Connection con = DbFactory.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            DbFactory.closeConnection(con);
        }
    }

    private static int idOf(String table, String idColumn, String name) throws Exception {
        Connection con = DbFactory.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement("select max(" + idColumn + ") from " + table + " where name=?");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            DbFactory.closeConnection(con);
        }
    }

    @Test
    public void aRoleIsAddedAndDeletedThroughRoleAction() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 900401, 0, "sys_admin_t");
        String name = "sysrole" + System.nanoTime();
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", name);
        form.put("clientId", "900401");
        form.put("description", "test role");
        assertEquals("/system/role_list.jsp", app.post("/role.do?op=add", form).forward);
        int id = idOf(TableNames.ROLE_TABLE, "role_id", name);
        assertEquals(1, count("select count(*) from " + TableNames.ROLE_TABLE + " where role_id=? and client_id=900401", id));

        app.get("/role.do?op=delete&id=" + id);
        assertEquals(0, count("select count(*) from " + TableNames.ROLE_TABLE + " where role_id=?", id));
    }
}
