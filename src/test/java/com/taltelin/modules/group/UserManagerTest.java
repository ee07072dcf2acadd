package com.taltelin.modules.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The user manager (AttachTypeFactory.createAttachTypeManager) on MariaDB: the active users of a
 * client, split into visible and internal (hidden) ones. Rows of client 990 are removed first.
 */
public class UserManagerTest {

    static final Integer CLIENT = new Integer(990);

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.userTable + " where client_id=?", new Object[]{CLIENT});
    }

    void user(int id, String active, String internal) throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.userTable
                + " (user_id,client_id,login_name,name,isactive,is_internal,status) values(?,?,?,?,?,?,0)",
                new Object[]{new Integer(id), CLIENT, "u" + id, "u" + id, active, internal});
    }

    @Test
    public void visibleAndInternalUsersAreListedApart() throws Exception {
        user(990601, "Y", "N");
        user(990602, "Y", "Y");
        user(990603, "N", "N");
        SystemDao users = AttachTypeFactory.createAttachTypeManager();
        assertEquals(2, users.listActiveUsers(CLIENT).size());
        List visible = users.listExternalUsers(CLIENT);
        assertEquals(1, visible.size());
        assertEquals(new Integer(990601), ((UserObj) visible.get(0)).getUserId());
        List hidden = users.listActiveUsers(CLIENT, false);
        assertEquals(1, hidden.size());
        assertEquals(new Integer(990602), ((UserObj) hidden.get(0)).getUserId());
    }

    /** grp_useraddresult.jsp: an empty user answers the page's own message, nothing written; a user is added to the group. */
    @Test
    public void groupUserAddPage() throws Exception {
        String rows = "select count(*) n from " + TableNames.groupUserTable + " where client_id=990 and group_id=990655";
        DbFactory.updateWithParams("delete from " + TableNames.groupUserTable + " where client_id=?", new Object[]{CLIENT});
        LicensedState.enter();
        try {
            WebApp app = new WebApp();
            LoginSession.login(app, 990651, CLIENT.intValue(), "admin990");
            // grp_useradd.jsp's form frmuseradd: grp_id, usr_id (filled by the user picker), usr_name
            java.util.Map<String, String> p = new java.util.HashMap<String, String>();
            p.put("grp_id", "990655");
            p.put("usr_id", "");
            p.put("usr_name", "");
            String body = app.post("/admin/group/grp_useraddresult.jsp", p).body();
            assertTrue(body, body.contains("用户名不存在"));
            assertEquals(0, com.taltelin.common.db.QueryHelper.queryInt(rows, "n"));
            p.put("usr_id", "990601");
            p.put("usr_name", "u990601");
            body = app.post("/admin/group/grp_useraddresult.jsp", p).body();
            assertTrue(body, body.contains("成功添加用户"));
            assertEquals(1, com.taltelin.common.db.QueryHelper.queryInt(rows, "n"));
        } finally {
            LicensedState.clear();
            DbFactory.updateWithParams("delete from " + TableNames.groupUserTable + " where client_id=?", new Object[]{CLIENT});
        }
    }
}
