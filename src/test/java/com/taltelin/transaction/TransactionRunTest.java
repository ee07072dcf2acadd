package com.taltelin.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.RequestAction;
import com.taltelin.common.db.TableNames;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/** TransactionTest run by the executor's bindRequestTo: committed on success, rolled back when the action fails. */
public class TransactionRunTest {

    static String strOf(int id) throws Exception {
        Connection con = DbFactory.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement("select test_str from " + TableNames.testTable + " where test_id=?");
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            DbFactory.closeConnection(con);
        }
    }

    @Test
    public void theInsertIsCommitted() throws Exception {
        TestObjFactory.newTestService().bindRequestTo(null, new TransactionTest());
        assertEquals("just a test of doTransaction", strOf(ValueCache.peekCounter(TableNames.testTable)));
    }

    @Test
    public void theInsertIsRolledBackWhenTheActionFails() throws Exception {
        RequestAction failing = (conn, request) -> {
            new TransactionTest().handle(conn, request);
            throw new SQLException("fails after the insert");
        };
        try {
            TestObjFactory.newTestService().bindRequestTo(null, failing);
            fail();
        } catch (SQLException expected) {
        }
        assertNull(strOf(ValueCache.peekCounter(TableNames.testTable)));
    }
}
