package com.taltelin.modules.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.FileInfo;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.SysAttatchObj;

/**
 * The group module's system tables through AttachTypeFactory, as the pages reach them:
 * attachments, reference lists and the system log. Rows of client 990 are removed before each test.
 */
public class GroupTablesTest {

    static final Integer CLIENT = new Integer(990);
    static final int TYPE = 990, KEY = 990777, USER = 990501;

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.sysAttatchTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.sysAttatchTypeTable + " where att_type=?", new Object[]{new Integer(TYPE)});
        DbFactory.updateWithParams("delete from " + TableNames.refListTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.sysLogTable + " where client_id=?", new Object[]{CLIENT});
    }

    /** An uploaded file is recorded under its key, keeps the stored name, and deleting drops the record. */
    @Test
    public void attachmentUploadDownloadDelete() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.sysAttatchTypeTable
                + " (att_type,dirname,maxsize,usermax,clientmax) values(?,?,2,10,100)", new Object[]{new Integer(TYPE), "t990"});
        SysAttachDao dao = AttachTypeFactory.createAttachInfoDao();

        // what the upload leaves: the file in this month's folder and its entry in the file map
        String dir = dao.getAttachPath(TYPE, CLIENT, new Integer(USER));
        new File(dir).mkdirs();
        File stored = new File(dir, "990_a.txt");
        FileWriter w = new FileWriter(stored);
        w.write("hello");
        w.close();
        Map files = new HashMap();
        files.put("990_a.txt", new FileInfo(stored.getPath(), "a.txt", "5B"));
        assertTrue(dao.saveAttachMap(KEY, TYPE, files, new Integer(USER), CLIENT) > 0);

        List list = dao.listAttachByOwner(TYPE, KEY, CLIENT);
        assertEquals(1, list.size());
        SysAttatchObj att = (SysAttatchObj) list.get(0);
        assertEquals("a.txt", att.getName());
        assertEquals("990_a.txt", att.getAttatchUrl());

        assertEquals(1, dao.deleteAttach(att.getAttatchId().intValue(), CLIENT.intValue()));
        assertEquals(0, dao.listAttachByOwner(TYPE, KEY, CLIENT).size());
    }

    /** A reference list item is added, listed by its list and found by code through the cache; deleting removes it, from the cache too. */
    @Test
    public void referenceListItems() throws Exception {
        RefListDao dao = AttachTypeFactory.createRefListDao();
        Integer ref = new Integer(990);
        assertTrue(dao.addRefListObj(ref, "B", "second", "", new Integer(2), CLIENT) > 0);
        assertTrue(dao.addRefListObj(ref, "A", "first", "", new Integer(1), CLIENT) > 0);
        List items = dao.getRefListObjs(ref, CLIENT);
        assertEquals(2, items.size());
        RefListObj first = (RefListObj) items.get(0);
        assertEquals("A", first.getCode());

        RefListObj cached = (RefListObj) dao.getCachedRefListObj(ref, "A", CLIENT);
        assertNotNull(cached);
        assertEquals("first", cached.getName());

        assertEquals(1, dao.deleteRefListObjs(first.getRefListId(), CLIENT));
        assertNull(dao.getRefListObjByRefListId(first.getRefListId(), CLIENT));
        assertNull(dao.getCachedRefListObj(ref, "A", CLIENT));
        assertEquals(1, dao.getRefListObjs(ref, CLIENT).size());
    }

    /** System log: rows are listed and counted by type; a removed row is only deleted once marked inactive. */
    @Test
    public void systemLogListMarkAndDelete() throws Exception {
        for (int i = 1; i <= 3; i++) {
            DbFactory.updateWithParams("insert into " + TableNames.sysLogTable
                    + " (log_id,client_id,log_type,user_id,vtime,msg,isactive) values(?,?,?,?,now(),?,'Y')",
                    new Object[]{new Integer(990900 + i), CLIENT, i == 3 ? "login" : "err", new Integer(USER), "m" + i});
        }
        AttachTypeDao log = AttachTypeFactory.createAttachTypeDao();
        assertEquals(2, log.countSysLogs(CLIENT.intValue(), -1, -1, "err", "", "", -1));
        assertEquals(3, log.listSysLogs(CLIENT.intValue(), -1, -1, "", "", "", "log_id", "asc", -1, 1, 10).size());

        log.deleteInactiveSysLog(990901, CLIENT.intValue()); // active: not deleted
        assertEquals(2, log.countSysLogs(CLIENT.intValue(), -1, -1, "err", "", "", -1));
        log.deactivateSysLog(990901, CLIENT.intValue()); // mark inactive
        log.deleteInactiveSysLog(990901, CLIENT.intValue());
        assertEquals(1, log.countSysLogs(CLIENT.intValue(), -1, -1, "err", "", "", -1));
    }
}
