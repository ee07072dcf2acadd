package com.taltelin.system.admin;

import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.RegisteredHost;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The users and groups pages of admin/user and admin/group. */
public class UserAdminPagesTest {

    @Before
    public void licensed() {
        LicensedState.enter();
    }

    @After
    public void unlicensed() {
        LicensedState.clear();
    }

    /** An edit without "reset password" moves the user to the department the form names. */
    @Test
    public void anEditWithoutResetMovesTheUserToAnotherDepartment() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id in (990650,990651)", new Object[0]);
        String user = "insert into " + TableNames.USER + " (user_id,client_id,dept_id,name,login_name,password,status) values(?,990650,?,?,?,'x',0)";
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990650), Integer.valueOf(990652), "Move990", "move990" });
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990651), Integer.valueOf(0), "Admin990", "admin990b" });

        WebApp app = new WebApp();
        LoginSession.login(app, 990651, 990650, "admin990b");
        Map<String, String> form = new HashMap<String, String>();
        form.put("usr_id", "990650");
        form.put("usr_login", "move990");
        form.put("usr_name", "Move990");
        form.put("usr_passwd", "pw990");
        form.put("usr_passwd_conf", "pw990");
        form.put("usr_deptcode", "990653");
        form.put("itemlist", "");
        String body = app.post("/admin/user/usr_modifyuserresult.jsp", form).body();

        assertTrue(body, body.contains("修改用户信息成功"));
        assertEquals("990653", String.valueOf(one("select dept_id from " + TableNames.USER + " where user_id=990650")));
    }

    /**
     * usr_modifyuser.jsp shows the stored name, address, title and role names as they are, and leaves the password
     * fields blank; a save without "reset password" that leaves them blank keeps the stored password.
     */
    @Test
    public void theEditFormShowsTheRecordAndSavesWithoutThePassword() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id in (990670,990671)", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.userInfoTable + " where user_id=990670", new Object[0]);
        String user = "insert into " + TableNames.USER + " (user_id,client_id,dept_id,name,login_name,password,status) values(?,990650,0,?,?,'stored990',0)";
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990670), "<b>Ann</b>", "ann990" });
        DbFactory.updateWithParams(user, new Object[] { Integer.valueOf(990671), "Admin990", "admin990c" });
        DbFactory.updateWithParams("insert into " + TableNames.userInfoTable + " (user_id,client_id,post_add) values(990670,990650,'King''s Road')", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.refListTable + " where client_id=990650", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.refListTable + " (ref_list_id,code,name,ref_id,client_id,level) values(990670,'T990','<i>Lead</i>',1,990650,1)", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.roleTable + " where role_id=990670", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.roleUserTable + " where role_id=990670", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.roleTable + " (role_id,client_id,isactive,name) values(990670,990650,'Y','<b>R&D</b>')", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.roleUserTable + " (role_id,user_id,client_id) values(990670,990670,990650)", new Object[0]);

        WebApp app = new WebApp();
        LoginSession.login(app, 990671, 990650, "admin990c");
        String page = app.get("/admin/user/usr_modifyuser.jsp?grp_id=990670").body();
        assertTrue(page, page.contains("name=usr_name value='&lt;b&gt;Ann&lt;/b&gt;'"));
        assertTrue(page, page.contains("name=usr_addr value='King&#39;s Road'"));
        assertTrue(page, page.contains("<option value='T990'  >&lt;i&gt;Lead&lt;/i&gt;</option>"));
        assertTrue(page, page.contains("<option value=990670 display='&lt;b&gt;R&amp;D&lt;/b&gt;'>&lt;b&gt;R&amp;D&lt;/b&gt;</option>"));
        assertTrue(page, page.contains("name=usr_passwd size=20 class=form value=''"));
        assertFalse(page, page.contains("stored990"));

        Map<String, String> form = new HashMap<String, String>();
        form.put("usr_id", "990670");
        form.put("usr_login", "ann990");
        form.put("usr_name", "Ann");
        form.put("usr_passwd", "");
        form.put("usr_passwd_conf", "");
        form.put("usr_deptcode", "0");
        form.put("ifReset", "N");
        form.put("itemlist", "");
        String body = app.post("/admin/user/usr_modifyuserresult.jsp", form).body();
        assertTrue(body, body.contains("修改用户信息成功"));
        assertEquals("Ann", one("select name from " + TableNames.USER + " where user_id=990670"));
        assertEquals("stored990", one("select password from " + TableNames.USER + " where user_id=990670"));
    }

    /** Seven failed logins (the first counts 0) lock a login name; usr_unlock.jsp lists it and unlocks it. */
    @Test
    public void repeatedFailedLoginsLockTheNameUntilTheAdminUnlocksIt() throws Exception {
        // the login form is served only on a registered host (AccessFilter): the request's host
        RegisteredHost.localhost();
        String name = "lock" + System.nanoTime();
        WebApp browser = new WebApp();
        Map<String, String> form = new HashMap<String, String>();
        form.put("userName", name);
        form.put("password", "wrong");
        form.put("ifAutoLogin", "N");
        form.put("client_id", "0");
        for (int i = 0; i < 7; i++) browser.post("/user.do?op=oa_login", form);

        WebApp admin = new WebApp();
        LoginSession.login(admin, 990654, 990650, "unlock990");
        String list = admin.get("/admin/user/usr_unlock.jsp").body();
        assertTrue(list, list.contains(">" + name + "</td>"));

        String after = admin.get("/admin/user/usr_unlock.jsp?op=unlock&user=" + name).body();
        assertFalse(after, after.contains(name));
    }

    /** grp_deleteresultgroup.jsp deletes the group node of the user's client from the tree. */
    @Test
    public void aGroupIsDeletedFromTheTree() throws Exception {
        WebApp app = adminWithTreeNode(9, 990655);
        String body = app.get("/admin/group/grp_deleteresultgroup.jsp?grp_id=990655").body();

        assertTrue(body, body.contains("群组删除成功"));
        assertEquals(null, one("select node_id from " + TableNames.tableName04 + " where tree_id=9 and node_id=990655"));
    }

    /** usr_head.jsp's side menu links each job by its label, "add user" among them. */
    @Test
    public void theSideMenuLinksAddUserByItsLabel() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990654, 990650, "unlock990");
        String body = app.get("/admin/user/usr_head.jsp").body();
        assertTrue(body, body.contains("<a href=./usr_adduser.jsp>添加用户</a>"));
    }

    /** usr_dept_modify.jsp renames a department node and moves it under the parent it is given; an empty name is refused. */
    @Test
    public void aDepartmentIsRenamedAndMovedOrRefusedWithoutAName() throws Exception {
        WebApp app = adminWithTreeNode(10, 990656);

        String refused = app.get("/admin/user/usr_dept_modify.jsp?d_code=990656&d_name=&parentId=990657").body();
        assertTrue(refused, refused.contains("部门名称不能为空"));

        String body = app.get("/admin/user/usr_dept_modify.jsp?d_code=990656&d_name=sales990&d_description=d990&parentId=990657_dept").body();
        assertTrue(body, body.contains("修改部门成功"));
        String where = " from " + TableNames.tableName04 + " where tree_id=10 and node_id=990656";
        assertEquals("sales990", one("select name" + where));
        assertEquals("990657", String.valueOf(one("select parent_id" + where)));
    }

    /** usr_adduser.jsp's work: the user (SystemDao.insertUser), its info (addUserInfo) and mail settings (addMailEnv). */
    @Test
    public void aUserIsAddedWithItsInfoAndMailSettings() throws Exception {
        SystemDao dao = AttachTypeFactory.createAttachTypeManager();
        UserObj u = new UserObj();
        u.setLoginName("add990");
        u.setName("Add990");
        u.setPassword("pw990");
        u.setClientId(Integer.valueOf(990650));
        u.setDeptId(Integer.valueOf(990653));
        int id = dao.insertUser(u);
        try {
            assertTrue(id > 0);
            assertEquals("add990", SystemLookup.getUser(Integer.valueOf(id)).getLoginName());
            UserInfoObj info = new UserInfoObj();
            info.setUserId(Integer.valueOf(id));
            info.setClientId(Integer.valueOf(990650));
            dao.addUserInfo(info);
            MailEnvObj env = new MailEnvObj();
            env.setUserId(Integer.valueOf(id));
            env.setClientId(Integer.valueOf(990650));
            env.setMailId("add990@localhost");
            env.setMailPass("pw990");
            dao.addMailEnv(env);
            assertEquals("Y", one("select isactive from " + TableNames.USER + " where user_id=? and client_id=990650", id));
            assertEquals(1L, ((Number) one("select count(*) from " + TableNames.userInfoTable + " where user_id=?", id)).longValue());
            assertEquals("/add990/", one("select mail_dir from " + TableNames.mailEnvTable + " where user_id=?", id));
        } finally {
            for (String table : new String[] { TableNames.USER, TableNames.userInfoTable, TableNames.mailEnvTable })
                DbFactory.updateWithParams("delete from " + table + " where user_id=?", new Object[] { id });
        }
    }

    /** The buttons of usr_userlist.jsp: forbid (disableUsers), leave (markUsersLeft), normal (restoreUsers), delete (deleteUsers). */
    @Test
    public void checkedUsersAreForbiddenLeftRestoredAndDeleted() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id=990670", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.USER + " (user_id,client_id,dept_id,isactive,name,login_name,is_internal) values(990670,990650,990653,'Y','Del990','del990','N')", new Object[0]);
        SystemDao dao = AttachTypeFactory.createAttachTypeManager();
        List ids = new ArrayList(Arrays.asList("990670"));
        Integer client = Integer.valueOf(990650);
        String row = "select concat(isactive,dept_id) from " + TableNames.USER + " where user_id=990670";
        dao.disableUsers(ids, client);
        assertEquals("N990653", one(row));
        dao.restoreUsers(ids, client);
        dao.markUsersLeft(ids, client);
        assertEquals("N-990653", one(row));
        dao.restoreUsers(ids, client);
        assertEquals("Y990653", one(row));
        assertTrue(dao.deleteUsers(ids, client));
        assertEquals(null, one(row));
    }

    /** grp_addgroup.jsp adds a group under the selected one (SystemDao.addGroup); grp_modifygroup.jsp renames it (findGroupNode, updateGroup). */
    @Test
    public void aGroupIsAddedAndRenamed() throws Exception {
        Integer client = Integer.valueOf(990650);
        DbFactory.updateWithParams("delete from " + TableNames.tableName04 + " where tree_id=9 and client_id=?", new Object[] { client });
        SystemDao dao = AttachTypeFactory.createAttachTypeManager();
        assertTrue(dao.addGroup("grp990", "d990", Integer.valueOf(990655), client) > 0);
        Object id = one("select node_id from " + TableNames.tableName04 + " where tree_id=9 and client_id=990650 and name='grp990' and parent_id=990655");
        TreeNodeObj grp = (TreeNodeObj) dao.findGroupNode(String.valueOf(id));
        assertEquals("d990", grp.getDescription());

        assertEquals(1, dao.updateGroup(String.valueOf(id), "renamed990", "d990", grp.getParentId(), client));
        assertEquals("renamed990", ((TreeNodeObj) dao.findGroupNode(String.valueOf(id))).getName());
        assertEquals("990655", String.valueOf(one("select parent_id from " + TableNames.tableName04 + " where tree_id=9 and node_id=?", id)));
    }

    /**
     * usr_resetpass_checkresult.jsp: the administrator who filed a reset may not refuse it (rejectPasswordReset throws), nor
     * may one who is not a super administrator (role 40) approve it; a super administrator approves it (approvePasswordReset).
     */
    @Test
    public void aPasswordResetIsAuditedBySomeoneElse() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id=990660", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.logResetpassTable + " where client_id=990650", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.roleUserTable + " where user_id=990662", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.USER + " (user_id,client_id,name,login_name,password,status) values(990660,990650,'Reset990','reset990','old',0)", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.logResetpassTable + " (lr_id,client_id,user_id,user_pass,user_chap_key,if_treated,created,createdby)"
                + " values(990661,990650,990660,'new990','chap990','N',now(),990654)", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.roleUserTable + " (role_id,user_id,client_id) values(40,990662,990650)", new Object[0]);
        SystemDao dao = AttachTypeFactory.createAttachTypeManager();
        Integer lr = Integer.valueOf(990661), client = Integer.valueOf(990650);
        assertEquals("重置口令操作员与审核人不能为同一人!", thrown(() -> dao.rejectPasswordReset(lr, client, Integer.valueOf(990654))));
        assertEquals("只有超级管理员才能审核!", thrown(() -> dao.approvePasswordReset(lr, client, Integer.valueOf(990663))));
        assertEquals("old", one("select password from " + TableNames.USER + " where user_id=990660"));

        assertTrue(dao.approvePasswordReset(lr, client, Integer.valueOf(990662)) > 0);
        assertEquals("new990", one("select password from " + TableNames.USER + " where user_id=990660"));
        assertEquals("P", one("select if_treated from " + TableNames.logResetpassTable + " where lr_id=990661"));
    }

    /** The message of what the call throws, or null. */
    static String thrown(java.util.concurrent.Callable<?> call) {
        try {
            call.call();
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /** A node of the tree (9 groups, 10 departments) of client 990650, and its administrator logged in. */
    static WebApp adminWithTreeNode(int tree, int node) throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.tableName04 + " where tree_id=? and node_id=?", new Object[] { tree, node });
        DbFactory.updateWithParams("insert into " + TableNames.tableName04
                + " (tree_id,node_id,parent_id,seq_no,client_id,name) values(?,?,0,1,990650,'node990')", new Object[] { tree, node });
        WebApp app = new WebApp();
        LoginSession.login(app, 990654, 990650, "unlock990");
        return app;
    }
}
