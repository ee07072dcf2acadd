package com.taltelin.mrpt.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableNames;
import com.taltelin.mrpt.finance.AccschemaRightObj;
import com.taltelin.testsupport.LicensedState;

/**
 * Account schemas through the DAO the pages get from ServiceFactory.createCacheQueryDao(): rights by
 * department, group and user (grp_listforas.jsp), the trash (trash_as.jsp) and the audit of
 * right requests (accschema_auditresult.jsp). Rows of client 990 are removed before each test.
 */
public class AccschemaJobsTest {

    static final Integer CLIENT = new Integer(990);
    static final int AS = 990001, USER = 990501;

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + ModelCodes.accschemaRightTable + " where as_id=?", new Object[]{new Integer(AS)});
        DbFactory.updateWithParams("delete from " + ModelCodes.accschemaTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.logAuthTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("insert into " + ModelCodes.accschemaTable
                + " (as_id,client_id,name,dept_id,isactive,status) values(?,?,'T990',0,1,0)", new Object[]{new Integer(AS), CLIENT});
    }

    /** Rights are kept apart by key type: a user right shows in the user list only and is removed again. */
    @Test
    public void rightsByGroupAndUser() throws Exception {
        CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
        dao.addUserAuth(AS, USER);
        dao.addGroupAuth(AS, 77);                      // group 77
        List users = dao.listUserAuths(AS);
        assertEquals(1, users.size());
        assertEquals(new Integer(USER), ((AccschemaRightObj) users.get(0)).getKeyId());
        assertEquals(1, dao.listGroupAuths(AS).size());
        assertEquals(0, dao.listDeptAuths(AS).size());
        dao.deleteUserAuth(AS, USER);
        assertEquals(0, dao.listUserAuths(AS).size());
    }

    /** Trashing negates a schema: it is listed and counted in the trash, and read so by id, until restored. */
    @Test
    public void trashAndRestore() throws Exception {
        CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
        LicensedState.enter();                          // single-row loads answer behind the licence check
        try {
            new AccschemaCache().refreshAllCache();    // the schema is cached, as after the start
            assertEquals(1, dao.trashAccschema(AS, CLIENT));
            assertEquals(new Integer(-1), dao.getAccschemaById(AS).getIsactive());
            assertEquals(1, dao.countTrashedAccschemas(CLIENT.intValue()));
            assertEquals(1, dao.listTrashedAccschemas(10, 1, CLIENT.intValue()).size());
            assertEquals(1, dao.restoreAccschema(AS, CLIENT));
            assertEquals(new Integer(1), dao.getAccschemaById(AS).getIsactive());
            assertEquals(0, dao.countTrashedAccschemas(CLIENT.intValue()));
        } finally {
            LicensedState.clear();
        }
    }

    /** A right request waits for audit; only a super administrator may approve it. */
    @Test
    public void rightRequestNeedsSuperAdmin() throws Exception {
        CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
        int laId = dao.addRightLogAuth(AS, USER, "U", USER, CLIENT);
        assertTrue(laId > 0);
        assertEquals(1, dao.getLogAuths(CLIENT).size());
        try {
            dao.approveLogAuth(new Integer(laId), CLIENT, new Integer(USER + 1));
            fail("approved without super administrator");
        } catch (Exception e) {
            assertEquals("\u53ea\u6709\u8d85\u7ea7\u7ba1\u7406\u5458\u624d\u80fd\u5ba1\u6838!", e.getMessage());
        }
        assertEquals(0, dao.listUserAuths(AS).size());
    }
}
