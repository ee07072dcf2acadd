package com.taltelin.mrpt.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache.CashDao;
import com.taltelin.mrpt.cache.PaymentDao;
import com.taltelin.mrpt.cache.PaymentDaoMysql;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The ERP finance jobs through their pages (as a logged-in user of client 986 working in
 * schema 986001) and through the DAOs the pages get from ServiceFactory, behind the licence check
 * (LicensedState), to each job's result.
 */
public class FinanceJobsTest {

    static final Integer CLIENT = new Integer(986), AS = new Integer(986001), USER = new Integer(986501);
    static final Integer BANK = new Integer(986101), PARTNER = new Integer(986601), INVOICE = new Integer(986701);

    static void sql(String sql, Object... args) throws Exception {
        DbFactory.updateWithParams(sql, args);
    }

    static int count(String table, String where, Object... args) {
        return QueryHelper.queryInt("select count(*) num from " + table + " where client_id=? and " + where,
                prepend(CLIENT, args), "num");
    }

    static Object[] prepend(Object first, Object[] rest) {
        Object[] all = new Object[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    @Before
    public void clean() throws Exception {
        LicensedState.enter();
        String[] tables = {ModelCodes.accschemaTable, ModelCodes.BANK, ModelCodes.bankaccountTable, ModelCodes.CASHBOOK, ModelCodes.CASH, ModelCodes.CASHLINE,
                ModelCodes.paymentTable, ModelCodes.paymentlineTable, ModelCodes.prepayTable, ModelCodes.PREPAYLINE,
                ModelCodes.product, ModelCodes.invoiceTable, ModelCodes.modelCode49, ModelCodes.inoutTable, TableNames.sysLogTable};
        for (int i = 0; i < tables.length; i++) {
            sql("delete from " + tables[i] + " where client_id=?", CLIENT);
        }
        // layout 4 (prefix and six digits); status1 88 holds quota rule 10 (a department letter in invoice numbers)
        sql("insert into " + ModelCodes.accschemaTable + " (as_id,client_id,name,dept_id,isactive,status,status1,status2) values(?,?,'T986',4,1,0,88,0)",
                AS, CLIENT);
        new AccschemaCache().refreshAllCache();
    }

    @After
    public void licenceOff() {
        LicensedState.clear();
    }

    WebApp login() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, USER.intValue(), CLIENT.intValue(), "fin986");
        app.session.put("SessionAccSchemaId", AS);
        return app;
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The bank account page offers the client's banks; saving one stores it under the bank and the session's schema. */
    @Test
    public void bankAccountCreatedUnderABank() throws Exception {
        sql("insert into " + ModelCodes.BANK + " (bank_id,client_id,name,isactive) values(?,?,'BK986','Y')", BANK, CLIENT);
        WebApp app = login();
        String form = app.get("/mrpt_admin/finance/bankaccount_edit.jsp").body();
        assertTrue(form, form.contains("<option value=\"" + BANK + "\" >BK986</option>"));

        String body = app.post("/mrpt_admin/finance/bankaccount_treat.jsp",
                params("action_type", "insert", "name", "ACC986", "bankId", BANK.toString(), "isdefault", "Y")).body();
        assertTrue(body, body.contains("url=bankaccount_list.jsp"));
        assertEquals(1, count(ModelCodes.bankaccountTable, "accountno='ACC986' and bank_id=? and as_id=? and isdefault='Y'", BANK, AS));
    }

    /** The cashbook edit page fills its form with the cashbook of the session's client, and leaves it empty for another client's. */
    @Test
    public void cashbookEditShowsOnlyTheClientsOwn() throws Exception {
        sql("delete from " + ModelCodes.CASHBOOK + " where cashbook_id=986312");
        sql("insert into " + ModelCodes.CASHBOOK + " (cashbook_id,client_id,as_id,isactive,name,description) values(986311,?,?,'Y','CB986','till')", CLIENT, AS);
        sql("insert into " + ModelCodes.CASHBOOK + " (cashbook_id,client_id,as_id,isactive,name,description) values(986312,987,?,'Y','CB987','safe')", AS);
        WebApp app = login();
        String body = app.get("/mrpt_admin/finance/cashbook_edit.jsp?cashbook_id=986311").body();
        assertTrue(body, body.contains("value=\"CB986\"") && body.contains(">till</textarea>"));
        body = app.get("/mrpt_admin/finance/cashbook_edit.jsp?cashbook_id=986312").body();
        assertFalse(body, body.contains("CB987") || body.contains("safe"));
    }

    /** Quota rules 9-16 are read from status1; the default bank account and cashbook of a schema are kept until the context is cleared. */
    @Test
    public void businessQuotaRulesAndAccountContext() throws Exception {
        assertTrue(BusinessQuota.checkQuota(AS, 10));     // 88: bit 2 of status1
        assertFalse(BusinessQuota.checkQuota(AS, 11));
        assertFalse(BusinessQuota.checkQuota(AS, 2));      // status 0

        BusinessQuota.clearAccountContext(CLIENT, AS);
        assertEquals(new Integer(0), BusinessQuota.getBankaccountId(CLIENT, AS));
        sql("insert into " + ModelCodes.bankaccountTable + " (bankaccount_id,client_id,as_id,isactive,isdefault) values(986201,?,?,'Y','N')", CLIENT, AS);
        sql("insert into " + ModelCodes.bankaccountTable + " (bankaccount_id,client_id,as_id,isactive,isdefault) values(986202,?,?,'Y','Y')", CLIENT, AS);
        sql("insert into " + ModelCodes.CASHBOOK + " (cashbook_id,client_id,as_id,isactive,isdefault) values(986301,?,?,'Y','Y')", CLIENT, AS);
        assertEquals(new Integer(0), BusinessQuota.getBankaccountId(CLIENT, AS));   // still the cached context
        BusinessQuota.clearAccountContext(CLIENT, AS);
        assertEquals(new Integer(986202), BusinessQuota.getBankaccountId(CLIENT, AS));
        assertEquals(new Integer(986301), BusinessQuota.getCashbookId(CLIENT, AS));
        BusinessQuota.clearAccountContext(CLIENT, AS);
    }

    /** Layout 4 puts the type's prefix before a six-digit counter of its own; with quota rule 10 a department letter heads the number and keys its counter. */
    @Test
    public void documentNumbersFormatAndSequence() throws Exception {
        String first = DocNoGenerator.buildDocumentNo("payment", AS);
        int n = DocNoGenerator.peekDocNoCounter("payment", AS);
        assertEquals("PM" + DocNoGenerator.padLeft(n, 6), first);
        assertEquals("PM" + DocNoGenerator.padLeft(n + 1, 6), DocNoGenerator.buildDocumentNo("payment", AS));
        assertEquals(String.valueOf(n + 1), DocNoGenerator.nextDocNo("payment", AS));

        String v = DocNoGenerator.getDocumentNo("invoice", 0, "1", AS);
        int nv = DocNoGenerator.peekDocNoCounter("invoiceV", AS);
        assertEquals("V" + DocNoGenerator.padLeft(nv, 6), v);
        assertEquals(String.valueOf(nv), DocNoGenerator.nextDocNoWithSuffix("invoice", "1", AS));
        assertEquals(String.valueOf(n + 1), DocNoGenerator.nextDocNo("payment", AS));
    }

    /** A receipt saved on the page gets a PM number and its over/under amount; pay_list.jsp lists it (listPayments as the list
     *  calls it); the list's form reverses the picked one (hong: a posted red receipt) and trashes the checked ones. */
    @Test
    public void paymentSavedListedReversedAndTrashed() throws Exception {
        WebApp app = login();
        WebApp.Response r = app.post("/mrpt/finance/pay_edit_result.jsp", params("action_type", "insert", "paymenttype", "0",
                "partnerId", PARTNER.toString(), "payamt", "80", "sumMoney", "100"));
        assertTrue(r.redirect, r.redirect.contains("/mrpt/finance/pay_edit.jsp?paymenttype=0&payment_id="));
        assertEquals(1, count(ModelCodes.paymentTable, "as_id=? and partner_id=? and isreceipt='Y' and payamt=80 and overunderamt=20 and documentno like 'PM%'",
                AS, PARTNER));

        PaymentDao dao = ServiceFactory.createPaymentDao();
        List payments = dao.listPayments(CLIENT.intValue(), AS.intValue(), 0, "", "", "payment_id", "desc", 0, 1, 50);
        assertEquals(1, payments.size());
        int id = ((PaymentObj) payments.get(0)).getPaymentId().intValue();
        assertEquals(1, dao.countPayments(CLIENT.intValue(), AS.intValue(), 0, null, null, 2));   // not posted
        assertEquals(0, dao.countPayments(CLIENT.intValue(), AS.intValue(), 0, null, null, 1));

        r = app.post("/mrpt/finance/pay_edit_result.jsp", params("paymenttype", "0", "payment_id", String.valueOf(id), "action_type", "hong"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/finance/pay_list.jsp?paymenttype=0"));
        payments = dao.listPayments(CLIENT.intValue(), AS.intValue(), 0, "", "", "payment_id", "desc", 0, 1, 50);
        assertEquals(2, payments.size());
        PaymentObj red = (PaymentObj) payments.get(0);
        assertEquals(-80f, red.getPayamt().floatValue(), 0.001);
        assertEquals("Y", red.getPosted());
        assertEquals(USER, red.getCreatedby());   // the user who reversed it, not the client

        app.post("/mrpt/finance/pay_edit_result.jsp", params("paymenttype", "0", "itemlist", id + "," + red.getPaymentId(), "action_type", "delete"));
        assertEquals(1, dao.listPayments(CLIENT.intValue(), AS.intValue(), 0, "", "", "payment_id", "desc", 0, 1, 50).size());   // the posted red one stays
        assertEquals(1, count(ModelCodes.paymentTable, "payment_id=? and isactive='N'", new Integer(id)));
    }

    /** With quota rules 17 and 18 a post approves the receipt or invoice it posts: only for a user with the audit's finance role (rule 2 on). */
    @Test
    public void postApprovesOnlyForTheFinanceRole() throws Exception {
        sql("update " + ModelCodes.accschemaTable + " set status=64,status2=? where as_id=?", new Integer((1 << 30) | (1 << 29)), AS);
        new AccschemaCache().refreshAllCache();
        java.lang.reflect.Field bypass = com.taltelin.mrpt.AccessChecker.class.getDeclaredField("byPassAuthCheck");
        bypass.setAccessible(true);
        Object was = bypass.get(null);
        bypass.set(null, Boolean.FALSE);   // as on an install with an authority list for /mrpt/
        try {
            WebApp app = login();
            app.post("/mrpt/finance/pay_edit_result.jsp", params("action_type", "insert", "paymenttype", "0", "partnerId", PARTNER.toString(), "payamt", "80", "sumMoney", "80"));
            String id = String.valueOf(QueryHelper.queryInt("select max(payment_id) num from " + ModelCodes.paymentTable + " where client_id=?", new Object[]{CLIENT}, "num"));
            app.post("/mrpt/finance/invoice_edit_result.jsp", params("action_type", "insert", "invoicetype", "0", "new_invoice_id", INVOICE.toString(),
                    "partnerId", PARTNER.toString(), "invoicerule", "1"));
            app.post("/mrpt/finance/pay_edit_result.jsp", params("action_type", "post", "paymenttype", "0", "payment_id", id));
            app.post("/mrpt/finance/invoice_edit_result.jsp", params("action_type", "post", "invoicetype", "0", "invoice_id", INVOICE.toString()));
            assertEquals(0, count(ModelCodes.paymentTable, "payment_id=? and (isapproved='Y' or posted='Y')", new Integer(id)));
            assertEquals(0, count(ModelCodes.invoiceTable, "invoice_id=? and isapproved='Y'", INVOICE));

            ((Map) app.session.get("roleIds")).put(new Integer(28), new Integer(28));
            app.post("/mrpt/finance/pay_edit_result.jsp", params("action_type", "post", "paymenttype", "0", "payment_id", id));
            assertEquals(1, count(ModelCodes.paymentTable, "payment_id=? and isapproved='Y' and posted='Y'", new Integer(id)));
        } finally {
            bypass.set(null, was);
        }
    }

    /** Payment lines are numbered after the highest line and deleted by line. */
    @Test
    public void paymentLinesNumberedAndDeleted() throws Exception {
        PaymentDao dao = ServiceFactory.createPaymentDao();
        assertEquals(1, dao.getNextPaymentLineNumber(986401, CLIENT));
        sql("insert into " + ModelCodes.paymentlineTable + " (client_id,payment_id,line) values(?,986401,1)", CLIENT);
        sql("insert into " + ModelCodes.paymentlineTable + " (client_id,payment_id,line) values(?,986401,2)", CLIENT);
        assertEquals(3, dao.getNextPaymentLineNumber(986401, CLIENT));
        dao.deletePaymentLine(2, 986401, CLIENT);
        assertEquals(2, dao.getNextPaymentLineNumber(986401, CLIENT));
    }

    /** What a payment leaves over goes to the partner's prepayment: one prepay per partner, a line per payment, a balance signed by receipt or payout. */
    @Test
    public void overpaymentKeptAsPrepayment() throws Exception {
        PaymentDaoMysql dao = (PaymentDaoMysql) ServiceFactory.createPaymentDao();
        PaymentObj payout = new PaymentObj();
        payout.setPaymentId(new Integer(986451));
        payout.setClientId(CLIENT);
        payout.setPartnerId(PARTNER);
        payout.setIsreceipt("N");
        payout.setOverunderamt(new Float(20));
        assertEquals(1, dao.applyPrepayment(payout, CLIENT, AS.intValue()));
        payout.setPaymentId(new Integer(986452));
        payout.setIsreceipt("Y");
        payout.setOverunderamt(new Float(50));
        assertEquals(1, dao.applyPrepayment(payout, CLIENT, AS.intValue()));

        assertEquals(1, count(ModelCodes.prepayTable, "partner_id=? and as_id=? and onhandamt=30", PARTNER, AS));
        assertEquals(2, count(ModelCodes.PREPAYLINE, "partner_id=?", PARTNER));
        payout.setOverunderamt(new Float(0));
        assertEquals(0, dao.applyPrepayment(payout, CLIENT, AS.intValue()));
    }

    /** An expense type (charge) is stored as an expense product of the schema. */
    @Test
    public void chargeSavedAsExpenseProduct() throws Exception {
        WebApp app = login();
        app.post("/mrpt_admin/config/expense_treat.jsp", params("action_type", "insert", "proName", "EXP986", "upc", "E986"));
        assertEquals(1, count(ModelCodes.product, "name='EXP986' and upc='E986' and isexpense=1 and as_id=?", AS));
    }

    /** An invoice saved on the page gets its V number; its lines are added with price times discount and removed by line; the print page shows its number,
     *  to no user of another client; renumbering (db_update updateseq) saves a new one. */
    @Test
    public void invoiceWithLinesEditedPrintedAndRenumbered() throws Exception {
        WebApp app = login();
        WebApp.Response r = app.post("/mrpt/finance/invoice_edit_result.jsp", params("action_type", "insert", "invoicetype", "0",
                "new_invoice_id", INVOICE.toString(), "partnerId", PARTNER.toString(), "invoicerule", "1"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/finance/invoice_edit.jsp?invoicetype=0&invoice_id=" + INVOICE));
        assertEquals(1, count(ModelCodes.invoiceTable, "invoice_id=? and partner_id=? and documentno like 'V%'", INVOICE, PARTNER));

        app.post("/mrpt/finance/invoiceline_treat.jsp", params("action_type", "insert", "order_id", INVOICE.toString(), "invoicetype", "0",
                "itemlist", "986801|1,986802|2", "qty1", "3", "pricelist1", "10", "discount1", "0.5", "priceactual1", "0", "qty2", "1"));
        assertEquals(1, count(ModelCodes.modelCode49, "invoice_id=? and line=1 and product_id=986801 and qtyinvoiced=-3 and priceactual=5", INVOICE));
        assertEquals(1, count(ModelCodes.modelCode49, "invoice_id=? and line=2 and product_id=986802", INVOICE));
        app.post("/mrpt/finance/invoiceline_treat.jsp", params("action_type", "delete", "order_id", INVOICE.toString(), "line", "2"));
        assertEquals(0, count(ModelCodes.modelCode49, "invoice_id=? and line=2", INVOICE));

        String number = QueryHelper.queryString("select documentno from " + ModelCodes.invoiceTable + " where invoice_id=?",
                new Object[]{INVOICE}, "documentno");
        String print = app.get("/mrpt/finance/invoice_print_body.jsp?invoice_id=" + INVOICE).body();
        assertTrue(print, print.contains(number));
        WebApp other = new WebApp();
        LoginSession.login(other, 987501, 987, "fin987");
        print = other.get("/mrpt/finance/invoice_print_body.jsp?invoice_id=" + INVOICE).body();
        assertFalse(print, print.contains(number));

        app.get("/mrpt_admin/db_update.jsp?op=updateseq");
        assertEquals(0, count(ModelCodes.invoiceTable, "invoice_id=? and documentno=?", INVOICE, number));
    }

    /** A new invoice saved with a chosen date is dated that day. */
    @Test
    public void invoiceSavedWithItsChosenDate() throws Exception {
        login().post("/mrpt/finance/invoice_edit_result.jsp", params("action_type", "insert", "invoicetype", "0", "new_invoice_id", INVOICE.toString(),
                "partnerId", PARTNER.toString(), "invoicerule", "1", "expire_year", "2025", "expire_month", "3", "expire_day", "5"));
        assertEquals(1, count(ModelCodes.invoiceTable, "invoice_id=? and date(created)='2025-03-05'", INVOICE));
    }

    /** invoice_list.jsp lists an invoice saved on the page (searchInvoiceLines as the list calls it); its form's delete of the checked ones trashes it. */
    @Test
    public void invoiceListedAndTrashedFromTheList() throws Exception {
        WebApp app = login();
        app.post("/mrpt/finance/invoice_edit_result.jsp", params("action_type", "insert", "invoicetype", "0",
                "new_invoice_id", INVOICE.toString(), "partnerId", PARTNER.toString(), "invoicerule", "1"));
        OrderlineDao dao = com.taltelin.mrpt.cache2.ServiceFactory.createOrderlineDao();
        List listed = dao.searchInvoiceLines(CLIENT.intValue(), AS.intValue(), 0, null, null, -1, -1, "", "", "invoice_id", "desc", 0, 1, 50);
        assertEquals(1, listed.size());
        assertEquals(INVOICE, ((InvoiceObj) listed.get(0)).getInvoiceId());

        WebApp.Response r = app.post("/mrpt/finance/invoice_edit_result.jsp", params("invoicetype", "0", "itemlist", INVOICE.toString(), "action_type", "delete"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/finance/invoice_list.jsp?invoicetype=0&invoice_status=2"));
        assertEquals(0, dao.searchInvoiceLines(CLIENT.intValue(), AS.intValue(), 0, null, null, -1, -1, "", "", "invoice_id", "desc", 0, 1, 50).size());
    }

    /** cash_list.jsp lists a journal saved on the page with its Chinese name as typed (listCashPaged as the list calls it, of any doctype); its form's delete trashes it. */
    @Test
    public void cashJournalListedAndTrashedFromTheList() throws Exception {
        WebApp app = login();
        app.post("/mrpt/finance/cash_edit_result.jsp", params("action_type", "insert", "cashtype", "0", "cash_id", "0",
                "new_cash_id", "986302", "name", "\u73b0\u91d1\u65e5\u8bb0", "cashbook_id", "986201", "beginningbalance", "0", "statementdifference", "0"));
        CashDao dao = ServiceFactory.createCashDao();
        List listed = dao.listCashPaged(CLIENT.intValue(), AS.intValue(), -1, -1, "", "", "cash_id", "desc", 0, 1, 50);
        assertEquals(1, listed.size());
        assertEquals(new Integer(986302), ((CashObj) listed.get(0)).getCashId());
        assertEquals("\u73b0\u91d1\u65e5\u8bb0", ((CashObj) listed.get(0)).getName());

        WebApp.Response r = app.post("/mrpt/finance/cash_edit_result.jsp", params("cashtype", "0", "itemlist", "986302", "action_type", "delete"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/finance/cash_list.jsp?cashtype=0"));
        assertEquals(0, dao.listCashPaged(CLIENT.intValue(), AS.intValue(), -1, -1, "", "", "cash_id", "desc", 0, 1, 50).size());
    }

    /** A cash journal entered on the page: saved in the session's schema, edited, given a line that is then changed, and posted; a posted journal takes no more lines. */
    @Test
    public void cashJournalEnteredAndPosted() throws Exception {
        sql("insert into " + ModelCodes.CASHBOOK + " (cashbook_id,client_id,as_id,isactive,currentbalance) values(986201,?,?,'Y',0)", CLIENT, AS);
        WebApp app = login();
        WebApp.Response r = app.post("/mrpt/finance/cash_edit_result.jsp", params("action_type", "insert", "cashtype", "0", "cash_id", "0",
                "new_cash_id", "986301", "name", "Dec", "cashbook_id", "986201", "beginningbalance", "100", "statementdifference", "0"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/finance/cash_edit.jsp?cashtype=0&cash_id=986301"));
        app.post("/mrpt/finance/cash_edit_result.jsp", params("action_type", "update", "cashtype", "0", "cash_id", "986301",
                "name", "December", "beginningbalance", "100", "statementdifference", "30"));
        assertEquals(1, count(ModelCodes.CASH, "cash_id=986301 and as_id=? and cashbook_id=986201 and name='December' and endingbalance=70", AS));
        Map<String, String> line = params("action_type", "insert", "cash_id", "986301", "description", "fee", "amount", "30", "discountamt", "0", "writeoffamt", "0");
        app.post("/mrpt/finance/cashline_treat.jsp", line);
        assertEquals(1, count(ModelCodes.CASHLINE, "cash_id=986301 and line=1 and amount=30"));
        app.post("/mrpt/finance/cashline_treat.jsp", params("action_type", "update", "cash_id", "986301", "line", "1",
                "description", "bank fee", "amount", "45", "discountamt", "0", "writeoffamt", "0"));
        assertEquals(1, count(ModelCodes.CASHLINE, "cash_id=986301 and line=1 and description='bank fee' and amount=45"));
        app.post("/mrpt/finance/cash_edit_result.jsp", params("action_type", "post", "cashtype", "0", "cash_id", "986301"));
        assertEquals(1, count(ModelCodes.CASH, "cash_id=986301 and posted='Y'"));
        app.post("/mrpt/finance/cashline_treat.jsp", line);
        assertEquals(1, count(ModelCodes.CASHLINE, "cash_id=986301"));
    }

    /** The admin log list shows the client's ERP log rows; the in/out trash lists the client's inactive in/outs only. */
    @Test
    public void adminLogListAndTrash() throws Exception {
        sql("insert into " + TableNames.sysLogTable + " (log_id,log_type,client_id,as_id,user_id,vuri,vtime,isactive) values(986901,'M',?,?,0,'/mrpt/log986.jsp',now(),'Y')",
                CLIENT, AS);
        sql("insert into " + TableNames.sysLogTable + " (log_id,log_type,client_id,as_id,user_id,vuri,vtime,isactive) values(986902,'S',?,?,0,'/mrpt/sys986.jsp',now(),'Y')",
                CLIENT, AS);
        sql("insert into " + ModelCodes.inoutTable + " (inout_id,client_id,as_id,documentno,isactive,createdby,updated) values(986911,?,?,'IO986N','N',0,now())", CLIENT, AS);
        sql("insert into " + ModelCodes.inoutTable + " (inout_id,client_id,as_id,documentno,isactive,createdby,updated) values(986912,?,?,'IO986Y','Y',0,now())", CLIENT, AS);
        WebApp app = login();
        String log = app.get("/mrpt_admin/mgr/log_list.jsp").body();
        assertTrue(log, log.contains("986901"));
        assertTrue(log, log.contains("T986"));
        assertFalse(log, log.contains("986902"));
        String trash = app.get("/mrpt_admin/mgr/trash_inout.jsp").body();
        assertTrue(trash, trash.contains("IO986N"));
        assertFalse(trash, trash.contains("IO986Y"));
    }
}
