package com.taltelin.common.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

/**
 * The rules a sequence row sets (SequenceNumber.initSequence) and the two ways ValueCache takes
 * values: stored at once (getIntA) or counted in memory until clearValue (getIntC).
 */
public class SequenceRulesTest {

    private static final String SEQ = TableNames.tableName7b;

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + SEQ + " where name like ?", new Object[] { "coredata_rule%" });
        DbFactory.updateWithParams("delete from " + TableNames.testTable + " where test_id between ? and ?",
                new Object[] { new Integer(990050), new Integer(990059) });
        SequenceManager.getInstance().clear();
    }

    private static void seqRow(int id, String name, String description, Integer current, Integer startno) throws Exception {
        DbFactory.updateWithParams("insert into " + SEQ + " (seq_id, name, description, current, incrementno, startno) values (?,?,?,?,?,?)",
                new Object[] { new Integer(id), name, description, current, new Integer(1), startno });
    }

    private static String stored(String name) throws Exception {
        List rows = DbFactory.queryWithParams("select current from " + SEQ + " where name=?", new Object[] { name });
        return String.valueOf(((Map) rows.get(0)).get("current"));
    }

    /** A description "table|field" starts the count at the highest value in that column. */
    @Test
    public void descriptionSeedsFromTheTable() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.testTable + " (test_id) values (?)", new Object[] { new Integer(990057) });
        seqRow(990901, "coredata_rule_tbl", TableNames.testTable + "|test_id", new Integer(3), null);
        assertEquals(new Integer(990058), ValueCache.getIntA("coredata_rule_tbl"));
    }

    /** A stored current of 40 with startno 100 counts on from 100, and after a restart from the stored value. */
    @Test
    public void startnoIsTheLeastStartOfTheCount() throws Exception {
        seqRow(990902, "coredata_rule_start", null, new Integer(40), new Integer(100));
        assertEquals(new Integer(101), ValueCache.getIntA("coredata_rule_start"));
        SequenceManager.getInstance().clear();
        assertEquals(new Integer(102), ValueCache.getIntA("coredata_rule_start"));
    }

    /** getIntC counts in memory only; clearValue stores the count and the next use reads it back. */
    @Test
    public void inMemoryCountIsStoredOnClear() throws Exception {
        assertEquals(new Integer(1), ValueCache.getIntC("coredata_rule_mem"));
        assertEquals(new Integer(2), ValueCache.getIntC("coredata_rule_mem"));
        assertFalse("2".equals(stored("coredata_rule_mem")));
        ValueCache.clearValue("coredata_rule_mem");
        assertEquals("2", stored("coredata_rule_mem"));
        assertEquals(new Integer(3), ValueCache.getIntC("coredata_rule_mem"));
    }
}
