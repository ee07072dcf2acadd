package com.taltelin.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.ValueCache;
import com.taltelin.common.sequence.SequenceManager;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.training.TestTblObj;

/**
 * The data-layer jobs on MariaDB (src/main/sql/11_common.sql): DbFactory, the table DAO that
 * QueryHelper builds over a TableRelation, paged queries, and the sequence counters.
 * Rows with ids 990000-990099 and counters named "coredata_test..." are removed before each test.
 */
public class DataLayerJobsTest {

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.testTable + " where test_id between ? and ?",
                new Object[] { new Integer(990000), new Integer(990099) });
        DbFactory.updateWithParams("delete from " + TableNames.tableName7b + " where name like ?",
                new Object[] { "coredata_test%" });
        SequenceManager.getInstance().clear();
    }

    private static SqlExecutor dao() {
        return QueryHelper.newDAOService(new TableRelation(TableNames.testTable, "testId", null, new TestTblObj()));
    }

    private static TestTblObj row(int id, String str, int n) {
        TestTblObj o = new TestTblObj();
        o.setTestId(new Integer(id));
        o.setTestStr(str);
        o.setTestInt(new Integer(n));
        o.setTestFloat(new Float(1.5f));
        o.setTestDate(Timestamp.valueOf("2026-01-02 03:04:05"));
        return o;
    }

    /** DbFactory: an update with parameters, then a query that reads the row back as a map. */
    @Test
    public void dbFactoryUpdateThenQuery() throws Exception {
        int n = DbFactory.updateWithParams("insert into " + TableNames.testTable + " (test_id, test_str) values (?, ?)",
                new Object[] { new Integer(990001), "abc" });
        assertEquals(1, n);
        List rows = DbFactory.queryWithParams("select test_str from " + TableNames.testTable + " where test_id=?",
                new Object[] { new Integer(990001) });
        assertEquals(1, rows.size());
        assertEquals("abc", ((Map) rows.get(0)).get("test_str"));
    }

    /**
     * The table DAO: insert a bean, read it back, update it, delete it. A single-row load by id
     * goes through the licence check of DbQueryExecutor: it finds nothing on this unlicensed
     * install, and the row behind the check.
     */
    @Test
    public void beanInsertFindUpdateDelete() throws Exception {
        SqlExecutor dao = dao();
        assertEquals(990002L, dao.insertRecord(row(990002, "first", 7)));
        assertNull(dao.findById(new Integer(990002)));

        LicensedState.enter();
        try {
            TestTblObj found = (TestTblObj) dao.findById(new Integer(990002));
            assertEquals("first", found.getTestStr());
            assertEquals(new Integer(7), found.getTestInt());
            assertEquals(Timestamp.valueOf("2026-01-02 03:04:05"), found.getTestDate());

            found.setTestStr("second");
            assertEquals(1, dao.updateRecord(found));
            assertEquals("second", ((TestTblObj) dao().findById(new Integer(990002))).getTestStr());

            dao.removeById(new Integer(990002));
            assertNull(dao().findById(new Integer(990002)));
        } finally {
            LicensedState.clear();
        }
    }

    /** selectSql/selectBeans: the callers' where clause on the DAO's select, rows as beans. */
    @Test
    public void selectBeansWithWhereClause() throws Exception {
        SqlExecutor dao = dao();
        dao.insertRecord(row(990003, "x", 1));
        dao.insertRecord(row(990004, "y", 2));
        List beans = dao.selectBeans(dao.selectSql() + " where test_id between ? and ? order by test_id",
                new Object[] { new Integer(990003), new Integer(990004) });
        assertEquals(2, beans.size());
        assertEquals("y", ((TestTblObj) beans.get(1)).getTestStr());
    }

    /** Paged query: 5 rows, pages of 2 give 3 pages; the last page holds the fifth row. */
    @Test
    public void pagedQuery() throws Exception {
        for (int i = 0; i < 5; i++) {
            DbFactory.updateWithParams("insert into " + TableNames.testTable + " (test_id, test_int) values (?, ?)",
                    new Object[] { new Integer(990010 + i), new Integer(i) });
        }
        PageInfo page = new PagedQuery("select test_id, test_int from " + TableNames.testTable
                + " where test_id between 990010 and 990019 order by test_id", 2);
        assertEquals(5, page.getMaxCount());
        assertEquals(3, page.getPageCount());
        List last = page.gotoPage(3);
        assertEquals(1, last.size());
        assertEquals("990014", String.valueOf(((Map) last.get(0)).get("test_id")));
    }

    /** The SQL Server page info counts a query with placeholders with its args bound: 3 rows, 2 pages. */
    @Test
    public void sqlServerPageInfoCountsWithArgs() throws Exception {
        for (int i = 0; i < 3; i++) {
            DbFactory.updateWithParams("insert into " + TableNames.testTable + " (test_id) values (?)", new Object[] { new Integer(990030 + i) });
        }
        PageInfo page = new SqlServerPageInfo("select test_id from " + TableNames.testTable + " where test_id between ? and ? order by test_id",
                new Object[] { new Integer(990030), new Integer(990039) }, 2, 1);
        assertEquals(3, page.getMaxCount());
        assertEquals(2, page.getPageCount());
    }

    /** Paged query: a DECIMAL amount comes back exact, as stored, not through a float. */
    @Test
    public void pagedQueryReadsDecimalsExactly() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.testTable + " (test_id) values (?)", new Object[] { new Integer(990020) });
        List rows = QueryHelper.queryList("select cast(123456789.1234 as decimal(18,4)) amount from " + TableNames.testTable
                + " where test_id=?", new Object[] { new Integer(990020) });
        assertEquals("123456789.1234", ((Map) rows.get(0)).get("amount"));
    }

    /** Sequences: a new counter is created in the table and counts 1, 2; a fresh manager resumes at 3. */
    @Test
    public void sequenceCountsAndPersists() throws Exception {
        assertEquals(new Integer(1), ValueCache.getIntA("coredata_test_a"));
        assertEquals(new Integer(2), ValueCache.getIntA("coredata_test_a"));
        List rows = DbFactory.queryWithParams("select current from " + TableNames.tableName7b + " where name=?",
                new Object[] { "coredata_test_a" });
        assertEquals("2", String.valueOf(((Map) rows.get(0)).get("current")));
        SequenceManager.getInstance().clear();
        assertEquals(new Integer(3), ValueCache.getIntA("coredata_test_a"));
    }
}
