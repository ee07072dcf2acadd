package com.taltelin.modules.group;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.UserObj;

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
        assertEquals(2, users.listRecordsForUser(CLIENT).size());
        List visible = users.listRecordsOfType(CLIENT);
        assertEquals(1, visible.size());
        assertEquals(new Integer(990601), ((UserObj) visible.get(0)).getUserId());
        List hidden = users.listRecordsFlagged(CLIENT, false);
        assertEquals(1, hidden.size());
        assertEquals(new Integer(990602), ((UserObj) hidden.get(0)).getUserId());
    }
}
