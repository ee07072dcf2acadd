package com.taltelin.mrpt.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;

/**
 * The ERP finance tables through the frame's own caches and DAOs: account schemas through
 * AccschemaCache (CacheRegistry's relation), cashbooks, cash journals and their lines through
 * CashDaoMysql. Rows of client 990 are removed before each test.
 */
public class FinanceTablesTest {

    static final Integer CLIENT = new Integer(990);
    static final int AS = 990001, CASHBOOK = 990101, CASH = 990201, USER = 990501, ACCOUNT = 990401, STATEMENT = 990451;

    @Before
    public void clean() throws Exception {
        String[] tables = {ModelCodes.accschemaTable, ModelCodes.CASHBOOK, ModelCodes.CASH, ModelCodes.CASHLINE,
                ModelCodes.bankaccountTable, ModelCodes.bankstatementTable};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        }
    }

    /** A schema is read by id with its name and its three status words (the quota and option bits). */
    @Test
    public void accountSchemaCacheReadsStatusBits() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.accschemaTable
                + " (as_id,client_id,name,dept_id,isactive,status,status1,status2) values(?,?,?,0,1,18,88,402653184)",
                new Object[]{new Integer(AS), CLIENT, "T990"});
        AccschemaCache cache = new AccschemaCache();
        cache.refreshAllCache();
        assertEquals("T990", cache.getSchemaName(AS));
        assertEquals(1, cache.getSchemasByClient(CLIENT).size());
        // 18 = 00010010: bits 4 and 7 of status; 88 = 01011000: bit 2 of status1; 2^28: position 3 of status2
        assertTrue(cache.checkStatus(AS, 4));
        assertFalse(cache.checkStatus(AS, 1));
        assertTrue(cache.checkStatus1(AS, 2));
        assertTrue(cache.checkStatus2(AS, 3));
        assertFalse(cache.checkStatus2(AS, 1));
        assertEquals("NOT EXISTS!", cache.getSchemaName(AS + 1));
    }

    /** A cash journal is balanced into its cashbook; its lines are numbered and deleted by line. */
    @Test
    public void cashJournalBalanceAndLines() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.CASHBOOK
                + " (cashbook_id,client_id,as_id,isactive,currentbalance) values(?,?,?,'Y',0)",
                new Object[]{new Integer(CASHBOOK), CLIENT, new Integer(AS)});
        DbFactory.updateWithParams("insert into " + ModelCodes.CASH
                + " (cash_id,client_id,cashbook_id,isactive,statementdifference) values(?,?,?,'Y',50)",
                new Object[]{new Integer(CASH), CLIENT, new Integer(CASHBOOK)});
        CashDao dao = new CashDaoMysql();

        assertFalse(dao.isBalanced(CASHBOOK, CLIENT.intValue()));
        assertEquals(1, dao.updateCashbookBalance(CASHBOOK, CLIENT.intValue()));
        assertTrue(dao.isBalanced(CASHBOOK, CLIENT.intValue()));

        DbFactory.updateWithParams("insert into " + ModelCodes.CASHLINE
                + " (cashline_id,client_id,cash_id,line,amount) values(?,?,?,1,50)",
                new Object[]{new Integer(990301), CLIENT, new Integer(CASH)});
        assertEquals(2, dao.getNextCashLine(CASH, CLIENT));
        dao.deleteCashLine(1, CASH, CLIENT);
        assertEquals(1, dao.getNextCashLine(CASH, CLIENT));
    }

    /** A bank statement balances into its bank account. */
    @Test
    public void bankStatementBalance() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.bankaccountTable
                + " (bankaccount_id,client_id,as_id,isactive,currentbalance) values(?,?,?,'Y',0)",
                new Object[]{new Integer(ACCOUNT), CLIENT, new Integer(AS)});
        DbFactory.updateWithParams("insert into " + ModelCodes.bankstatementTable
                + " (bankstatement_id,client_id,bankaccount_id,isactive,statementdifference) values(?,?,?,'Y',120)",
                new Object[]{new Integer(STATEMENT), CLIENT, new Integer(ACCOUNT)});
        BankstatementDao dao = new MysqlBankstatementDao();

        assertFalse(dao.isBalanced(ACCOUNT, CLIENT.intValue()));
        assertEquals(1, dao.updateBankstatementBalance(ACCOUNT, CLIENT.intValue()));
        assertTrue(dao.isBalanced(ACCOUNT, CLIENT.intValue()));

    }
}
