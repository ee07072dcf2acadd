package com.taltelin.mrpt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The ERP admin page "users of the ERP" (mrpt_admin/mgr/usr_mrptlist.jsp): it lists the client's
 * users holding an ERP role (role dept_id above 299) who may see the session's account schema (a
 * user without department shows "not given"), behind the licence check (LicensedState).
 */
public class AdminPagesTest {

    static final Integer CLIENT = new Integer(997);
    static final Integer AS = new Integer(997001), ERP_ROLE = new Integer(997301), ADMIN_ROLE = new Integer(997302);
    static final Integer ERP_USER = new Integer(997501), ADMIN_USER = new Integer(997502), NO_RIGHT_USER = new Integer(997503);

    static void sql(String sql, Object[] args) throws Exception {
        DbFactory.updateWithParams(sql, args);
    }

    @Before
    public void licenceOn() {
        LicensedState.enter();
    }

    @After
    public void licenceOff() {
        LicensedState.clear();
    }

    @Test
    public void erpUsersOfTheSchemaListed() throws Exception {
        sql("delete from " + TableNames.userTable + " where client_id=?", new Object[]{CLIENT});
        sql("delete from " + TableNames.roleTable + " where client_id=?", new Object[]{CLIENT});
        sql("delete from " + TableNames.roleUserTable + " where client_id=?", new Object[]{CLIENT});
        sql("delete from " + ModelCodes.accschemaRightTable + " where as_id=?", new Object[]{AS});
        sql("delete from " + ModelCodes.accschemaTable + " where client_id=?", new Object[]{CLIENT});
        String user = "insert into " + TableNames.userTable + " (user_id,client_id,isactive,name,login_name,is_internal) values(?,?,'Y',?,?,'N')";
        sql(user, new Object[]{ERP_USER, CLIENT, "erp user", "erp997"});
        sql(user, new Object[]{ADMIN_USER, CLIENT, "admin user", "adm997"});
        sql(user, new Object[]{NO_RIGHT_USER, CLIENT, "other user", "oth997"});
        String role = "insert into " + TableNames.roleTable + " (role_id,client_id,dept_id,isactive,name) values(?,?,?,'Y','r')";
        sql(role, new Object[]{ERP_ROLE, CLIENT, new Integer(300)});
        sql(role, new Object[]{ADMIN_ROLE, CLIENT, new Integer(150)});
        String roleUser = "insert into " + TableNames.roleUserTable + " (role_id,user_id,client_id) values(?,?,?)";
        sql(roleUser, new Object[]{ERP_ROLE, ERP_USER, CLIENT});
        sql(roleUser, new Object[]{ERP_ROLE, NO_RIGHT_USER, CLIENT});
        sql(roleUser, new Object[]{ADMIN_ROLE, ADMIN_USER, CLIENT});
        sql("insert into " + ModelCodes.accschemaTable + " (as_id,client_id,name,dept_id,isactive,status) values(?,?,'T997',0,1,0)",
                new Object[]{AS, CLIENT});
        String right = "insert into " + ModelCodes.accschemaRightTable + " (as_id,key_type,key_id) values(?,'U',?)";
        sql(right, new Object[]{AS, ERP_USER});
        sql(right, new Object[]{AS, ADMIN_USER});

        WebApp app = new WebApp();
        LoginSession.login(app, ERP_USER.intValue(), CLIENT.intValue(), "erp997");
        app.session.put("SessionAccSchemaId", AS);
        String body = app.get("/mrpt_admin/mgr/usr_mrptlist.jsp").body();
        assertTrue(body, body.contains("erp997"));
        assertTrue(body, body.contains("\u672a\u6307\u5b9a"));
        assertFalse(body, body.contains("adm997"));   // no ERP role
        assertFalse(body, body.contains("oth997"));   // ERP role, but no right on the schema
    }
}
