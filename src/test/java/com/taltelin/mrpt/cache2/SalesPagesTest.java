package com.taltelin.mrpt.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.RegionObj;
import com.taltelin.mrpt.sales.UomConversionObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * ERP sales pages and jobs as the program joins them: partner locations and contacts added and
 * trashed, the partner move page, partners imported from a file, an order created, checked and its
 * status changed, the document list, the print body, units and their conversions, regions and the
 * payables and invoice reports. Rows of client 992 / user 992501 are removed before each test.
 */
public class SalesPagesTest {

    static final Integer CLIENT = new Integer(992), USER = new Integer(992501), AS = new Integer(992601), DEPT = new Integer(992701);
    static final int PARTNER = 992001, ORDER = 992101, PRODUCT = 992201, UOM = 992301;

    WebApp app;

    @Before
    public void clean() throws Exception {
        LicensedState.enter();
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=21 and client_id=?", new Object[]{CLIENT});
        String[] tables = {ModelCodes.PARTNER_TABLE, ModelCodes.PARTNER_LOCATION_TABLE, ModelCodes.PARTNER_CONTACT_TABLE,
                ModelCodes.ORDER_TABLE, ModelCodes.orderlineTable, ModelCodes.productTable, ModelCodes.UOM_TABLE, ModelCodes.modelCode35, ModelCodes.modelCode49};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        }
        DbFactory.updateWithParams("delete from " + ModelCodes.PARTNER_LOCATION_TABLE + " where partner_id=?", new Object[]{new Integer(PARTNER)});
        DbFactory.updateWithParams("delete from " + ModelCodes.REGION_TABLE + " where name=?", new Object[]{"Region992"});
        DbFactory.updateWithParams("delete from " + ModelCodes.UOM_CONVERSION_TABLE + " where uom_id=?", new Object[]{new Integer(UOM)});
        app = new WebApp();
        UserObj user = new UserObj();
        user.setUserId(USER);
        user.setClientId(CLIENT);
        user.setDeptId(DEPT);
        user.setLoginName("sales992501");
        user.setName("sales992501");
        user.setStatus(new Integer(0));
        LoginSession.login(app, user);
        app.session.put("SessionAccSchemaId", AS);
    }

    /** The partner types of client 992 go again: SalesJobsTest (client 991) expects none for its neighbour client. */
    @After
    public void licenceOff() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=21 and client_id=?", new Object[]{CLIENT});
        LicensedState.clear();
    }

    static int count(String sql, Object[] args) {
        return QueryHelper.queryInt("select count(*) n from " + sql, args, "n");
    }

    /** A location and a contact are added to a partner, the contact is edited, and both are trashed again. */
    @Test
    public void partnerLocationsAndContactsAddedAndTrashed() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("action_type", "insert");
        p.put("partner_id", String.valueOf(PARTNER));
        p.put("name", "Dock 9");
        p.put("phone", "555-1");
        p.put("isshipto", "Y");
        WebApp.Response r = app.post("/mrpt/sales/partner_loc_treat.jsp", p);
        assertTrue(r.redirect, r.redirect.contains("/mrpt/sales/partner_loc_list.jsp?partner_id=" + PARTNER));
        String loc = ModelCodes.PARTNER_LOCATION_TABLE + " where partner_id=? and name='Dock 9' and isshipto='Y' and client_id=?";
        assertEquals(1, count(loc, new Object[]{new Integer(PARTNER), CLIENT}));
        int locId = QueryHelper.queryInt("select partner_location_id n from " + loc, new Object[]{new Integer(PARTNER), CLIENT}, "n");

        p.put("partner_location_id", String.valueOf(locId));
        p.put("name", "Ann");
        p.put("title", "buyer");
        r = app.post("/mrpt/sales/partner_con_treat.jsp", p);
        assertTrue(r.redirect, r.redirect.contains("/mrpt/sales/partner_con_list.jsp?partner_id=" + PARTNER + "&partner_location_id=" + locId));
        String con = ModelCodes.PARTNER_CONTACT_TABLE + " where partner_id=? and partner_location_id=? and name='Ann' and title='buyer'";
        assertEquals(1, count(con, new Object[]{new Integer(PARTNER), new Integer(locId)}));
        int conId = QueryHelper.queryInt("select partner_contact_id n from " + con, new Object[]{new Integer(PARTNER), new Integer(locId)}, "n");

        p.put("action_type", "update");
        p.put("partner_con_id", String.valueOf(conId));
        p.put("name", "Bob");
        app.post("/mrpt/sales/partner_con_treat.jsp", p);
        assertEquals(0, count(con, new Object[]{new Integer(PARTNER), new Integer(locId)}));
        con = con.replace("'Ann'", "'Bob'");
        assertEquals(1, count(con, new Object[]{new Integer(PARTNER), new Integer(locId)}));

        // trash: the checked contacts and locations are removed
        Map<String, String> d = new HashMap<String, String>();
        d.put("action_type", "delete");
        d.put("partner_id", String.valueOf(PARTNER));
        d.put("itemlist", String.valueOf(conId));
        app.post("/mrpt/sales/partner_con_treat.jsp", d);
        assertEquals(0, count(con, new Object[]{new Integer(PARTNER), new Integer(locId)}));
        d.put("itemlist", String.valueOf(locId));
        r = app.post("/mrpt/sales/partner_loc_treat.jsp", d);
        assertTrue(r.redirect, r.redirect.contains("/mrpt/sales/partner_loc_list.jsp"));
        assertEquals(0, count(loc, new Object[]{new Integer(PARTNER), CLIENT}));
    }

    /** partnertypemrg: a partner type added on the page belongs to the account schema, and the page's tree (type 10) lists it. */
    @Test
    public void partnerTypeShownInItsTree() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("action", "insert");
        p.put("typeName", "Retail992");
        p.put("copType", "0");
        p.put("parent_name", "all");
        app.post("/mrpt_admin/sales/partnertypemrg.jsp", p);
        assertEquals(1, count(TableNames.treeNodeTable + " where tree_id=21 and client_id=? and dept_id=? and name='Retail992'", new Object[]{CLIENT, AS}));
        String tree = app.get("/tree/dtree/addtree.jsp?parent_id=TS0&type=10&level=1&last=").body();
        assertTrue(tree, tree.contains("Retail992"));
    }

    /** The daily sales report sums the day's invoices of the session's account schema. */
    @Test
    public void dailySalesReportOfTheSchema() throws Exception {
        String[][] posts = {{"/mrpt/finance/invoice_edit_result.jsp", "action_type=insert&invoicetype=0&new_invoice_id=992801&partnerId=" + PARTNER + "&invoicerule=1"},
                {"/mrpt/finance/invoiceline_treat.jsp", "action_type=insert&order_id=992801&invoicetype=0&itemlist=" + PRODUCT + "|1&qty1=3&pricelist1=10&discount1=0.5&priceactual1=0"}};
        for (int i = 0; i < posts.length; i++) {
            Map<String, String> p = new HashMap<String, String>();
            String[] pairs = posts[i][1].split("&");
            for (int j = 0; j < pairs.length; j++) {
                p.put(pairs[j].substring(0, pairs[j].indexOf('=')), pairs[j].substring(pairs[j].indexOf('=') + 1));
            }
            app.post(posts[i][0], p);
        }
        String body = app.get("/mrpt/report/sales_daily_body.jsp").body();
        assertTrue(body, body.contains("\uffe515.00"));
    }

    /** A customer without receipts today shows none: its row doesn't take the receipts of the row above into the totals. */
    @Test
    public void dailyReportRowWithoutReceipt() throws Exception {
        for (int i = 0; i < 2; i++) {
            DbFactory.updateWithParams("insert into " + ModelCodes.modelCode35 + " (invoice_id,client_id,as_id,doctype_id,partner_id,grandtotal,created,ispaid,isactive)"
                    + " values(?,?,?,0,?,?,now(),?,'Y')", new Object[]{new Integer(992401 + i), CLIENT, AS, new Integer(PARTNER + i), new Float(100 - i * 50), i == 0 ? "Y" : "N"});
        }
        String body = app.get("/mrpt/report/sales_daily_body.jsp?sumtype=2&ifprint=0").body();
        assertTrue(body, body.contains("\uffe5150.00"));
        assertFalse(body, body.contains("\uffe5200.00"));
    }

    /** The move page hands the checked partners on to the move (action_type=move) with the picked type. */
    @Test
    public void partnerMovePageCarriesCheckedPartners() throws Exception {
        String body = app.get("/mrpt/sales/partner_move.jsp?itemlist=" + PARTNER + ",7").body();
        assertTrue(body, body.contains("partner_treat.jsp"));
        assertTrue(body, body.contains("value=\"move\""));
        assertTrue(body, body.contains("\"" + PARTNER + ",7\""));
    }

    /** A customer file is imported: each well-formed line gives a customer with its location and contact. */
    @Test
    public void partnersImportedFromFile() throws Exception {
        File csv = File.createTempFile("customer", ".csv");
        csv.deleteOnExit();
        FileOutputStream out = new FileOutputStream(csv);
        out.write(("code,name,account,address,contact,phone,x,y\n"
                + "1,Acme992,AC-1,Main St 1,Carl,555-2,x,y\n"
                + "2,short line\n").getBytes("UTF-8"));
        out.close();
        new PartnerImportTask(csv.getPath(), CLIENT.intValue(), AS.intValue(), USER.intValue(), 0).run();
        assertEquals(1, count(ModelCodes.PARTNER_TABLE + " where client_id=?", new Object[]{CLIENT}));
        assertEquals(1, count(ModelCodes.PARTNER_TABLE + " where client_id=? and name='Acme992' and account_no='AC-1'"
                + " and iscustomer='Y' and isvendor='N' and as_id=?", new Object[]{CLIENT, AS}));
        int partnerId = QueryHelper.queryInt("select partner_id n from " + ModelCodes.PARTNER_TABLE + " where client_id=?", new Object[]{CLIENT}, "n");
        assertEquals(1, count(ModelCodes.PARTNER_LOCATION_TABLE + " where partner_id=? and name='Main St 1'", new Object[]{new Integer(partnerId)}));
        assertEquals(1, count(ModelCodes.PARTNER_CONTACT_TABLE + " where partner_id=? and name='Carl' and phone='555-2'", new Object[]{new Integer(partnerId)}));
        DbFactory.updateWithParams("delete from " + ModelCodes.PARTNER_LOCATION_TABLE + " where partner_id=?", new Object[]{new Integer(partnerId)});
        DbFactory.updateWithParams("delete from " + ModelCodes.PARTNER_CONTACT_TABLE + " where partner_id=?", new Object[]{new Integer(partnerId)});
    }

    /** A bar-code line for an order whose header is missing first creates the header (OrderAction). */
    @Test
    public void orderCreatedForBarcodeLine() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("action_type", "barinsert");
        p.put("order_id", String.valueOf(ORDER));
        p.put("new_order_id", String.valueOf(ORDER));
        p.put("partnerId", String.valueOf(PARTNER));
        p.put("ordertype", "0");
        p.put("description", "walk-in");
        p.put("pro_code", "x");
        app.post("/mrpt/sales/orderline_treat.jsp", p);
        assertEquals(1, count(ModelCodes.ORDER_TABLE + " where client_id=? and partner_id=? and doctype_id=0 and as_id=?"
                + " and createdby=? and isactive='Y' and description='walk-in'", new Object[]{CLIENT, new Integer(PARTNER), AS, USER}));
    }

    /** Check (OrderCheckAction) and status (OrderStatusAction) pass for a logged-in user and refuse without one. */
    @Test
    public void orderCheckAndStatusNeedAUser() throws Exception {
        HttpServletRequest in = request(app.session);
        HttpServletRequest out = request(new HashMap<String, Object>());
        HttpServletResponse rs = (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>());
        assertTrue(new OrderCheckAction(in, rs).validateOrder(in, rs));
        assertFalse(new OrderCheckAction(out, rs).validateOrder(out, rs));
        assertTrue(new OrderStatusAction(in, rs).checkStatus(in, rs));
        assertFalse(new OrderStatusAction(out, rs).checkStatus(out, rs));
    }

    /** The contract document list of a schema without contract folders offers to set them up for the current schema. */
    @Test
    public void documentListOffersSetup() throws Exception {
        String body = app.get("/mrpt/sales/doc_list.jsp").body();
        assertTrue(body, body.contains("\u5408\u540c\u7ba1\u7406\u672a\u521d\u59cb\u5316"));
        assertTrue(body, body.contains("as_updateform.jsp?ctn_id=" + AS));
    }

    /** The print body and the two printed layouts show the order's number and list its lines with unit and total; a user of another client gets neither. */
    @Test
    public void printLayoutsListLines() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.ORDER_TABLE + " (order_id,client_id,documentno,partner_id,created) values(?,?,'SO-992',?,now())",
                new Object[]{new Integer(ORDER), CLIENT, new Integer(PARTNER)});
        DbFactory.updateWithParams("insert into " + ModelCodes.productTable + " (pro_id,client_id,name,value,upc) values(?,?,'Nut992','N-1','6902')",
                new Object[]{new Integer(PRODUCT), CLIENT});
        DbFactory.updateWithParams("insert into " + ModelCodes.UOM_TABLE + " (uom_id,client_id,name,isactive) values(?,?,'Crate','Y')",
                new Object[]{new Integer(UOM), CLIENT});
        new UomCache().refreshAllCache();
        DbFactory.updateWithParams("insert into " + ModelCodes.orderlineTable
                + " (orderline_id,client_id,order_id,line,product_id,qtyordered,pricelist,priceactual,discount,uom_id) values(?,?,?,1,?,4,2.5,2.5,1,?)",
                new Object[]{new Integer(ORDER * 10), CLIENT, new Integer(ORDER), new Integer(PRODUCT), new Integer(UOM)});
        String printed = app.get("/mrpt/sales/order_print_body.jsp?order_id=" + ORDER + "&ifprint=0").body();
        assertTrue(printed, printed.contains("SO-992"));
        String[] layouts = {"order_print_100126.jsp", "order_print_114716.jsp"};
        for (int i = 0; i < layouts.length; i++) {
            String body = app.get("/mrpt/sales/" + layouts[i] + "?order_id=" + ORDER + "&ifprint=0").body();
            assertTrue(body, body.contains("Nut992"));
            assertTrue(body, body.contains("Crate"));
            assertTrue(body, body.contains("\uffe510.00"));
            assertTrue(body, body.contains("SO-992"));
        }
        LoginSession.login(app, 993501, 993, "sales993501");
        String[] pages = {"order_print_100126.jsp", "order_print_114716.jsp", "order_print_body.jsp"};
        for (int i = 0; i < pages.length; i++) {
            String body = app.get("/mrpt/sales/" + pages[i] + "?order_id=" + ORDER + "&ifprint=0").body();
            assertFalse(body, body.contains("SO-992"));
        }
    }

    /** The print body opened without an order prints the empty form. */
    @Test
    public void printBodyWithoutOrder() throws Exception {
        String body = app.get("/mrpt/sales/order_print_body.jsp?ifprint=0").body();
        assertTrue(body, body.contains("\u5408\u8ba1"));
    }

    /** A customer added after the server loaded its partner cache is named on the order print (getPartnerName, loadPartner). */
    @Test
    public void orderPrintNamesPartnerAddedAfterStart() throws Exception {
        ServiceFactory.createPartnerLocationService().loadPartner(PARTNER + 1);   // the cache is loaded, as at the server's start
        DbFactory.updateWithParams("insert into " + ModelCodes.PARTNER_TABLE + " (partner_id,client_id,as_id,name,iscustomer,isactive) values(?,?,?,?,'Y','Y')",
                new Object[]{new Integer(PARTNER + 1), CLIENT, AS, "\u96f6\u552e\u5ba2\u6237"});
        DbFactory.updateWithParams("insert into " + ModelCodes.ORDER_TABLE + " (order_id,client_id,documentno,partner_id,created) values(?,?,'SO-992',?,now())",
                new Object[]{new Integer(ORDER), CLIENT, new Integer(PARTNER + 1)});
        String printed = app.get("/mrpt/sales/order_print_body.jsp?order_id=" + ORDER + "&ifprint=0").body();
        assertTrue(printed, printed.contains("\u96f6\u552e\u5ba2\u6237"));
    }

    /** Units are found by name and listed per schema (UomDao); conversions and regions are stored and read through their loaders. */
    @Test
    public void unitsConversionsAndRegions() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.UOM_TABLE + " (uom_id,client_id,org_id,name,isactive) values(?,?,?,'Pallet','Y')",
                new Object[]{new Integer(UOM), CLIENT, AS});
        OrderQueryDao uoms = ServiceFactory.createUomDao();
        assertEquals(UOM, uoms.findIdByName(CLIENT, AS, "Pallet"));
        assertEquals(0, uoms.findIdByName(CLIENT, AS, "Barrel"));
        assertEquals(1, uoms.listByClientAndOrg(CLIENT, AS).size());
        assertEquals(0, uoms.listByClientAndOrg(CLIENT, new Integer(AS.intValue() + 1)).size());

        UomConversionObj conv = new UomConversionObj();
        conv.setUomId(new Integer(UOM));
        conv.setUomToId(new Integer(UOM + 1));
        conv.setMultiplyrate(new Float(12));
        conv.setDividerate(new Float(1 / 12f));
        conv.setIsactive("Y");
        CacheLoaders.uomConversionCache().insertReturningId(conv);
        List convs = (List) CacheLoaders.uomConversionCache().listWithArgs(
                CacheLoaders.uomConversionCache().selectColumnsSql() + " where uom_id=?", new Object[]{new Integer(UOM)});
        assertEquals(1, convs.size());
        assertEquals(12f, ((UomConversionObj) convs.get(0)).getMultiplyrate().floatValue(), 0.001);

        RegionObj region = new RegionObj();
        region.setName("Region992");
        region.setIsactive("Y");
        CacheLoaders.regionCache().insertReturningId(region);
        List regions = (List) CacheLoaders.regionCache().listWithArgs(
                CacheLoaders.regionCache().selectColumnsSql() + " where name=?", new Object[]{"Region992"});
        assertEquals(1, regions.size());
        assertNotNull(((RegionObj) regions.get(0)).getRegionId());
    }

    /** The payables report sums the schema's open invoices per customer; the invoice report lists a customer's invoices of today. */
    @Test
    public void reportsListInvoices() throws Exception {
        for (int i = 0; i < 2; i++) {
            DbFactory.updateWithParams("insert into " + ModelCodes.modelCode35
                    + " (invoice_id,client_id,as_id,doctype_id,partner_id,salesrep_id,grandtotal,created,ispaid,isactive,documentno)"
                    + " values(?,?,?,0,?,?,?,now(),'N','Y',?)",
                    new Object[]{new Integer(992401 + i), CLIENT, AS, new Integer(PARTNER), USER, new Float(100 + i * 23.5f), "INV-992-" + i});
        }
        String body = app.get("/mrpt/report/payable_body.jsp?ifprint=0").body();
        assertTrue(body, body.contains("\u5e94\u6536\u8d26\u6b3e"));
        assertTrue(body, body.contains("\uffe5223.50"));
        body = app.get("/mrpt/report/sales_invoice_body.jsp?partner_id=" + PARTNER + "&ifprint=0").body();
        assertTrue(body, body.contains("INV-992-0"));
        assertTrue(body, body.contains("INV-992-1"));
    }

    /** The page links of a customer's invoice detail keep the customer. */
    @Test
    public void customerInvoicePagesKeepTheCustomer() throws Exception {
        for (int i = 0; i < 2; i++) {
            DbFactory.updateWithParams("insert into " + ModelCodes.modelCode35 + " (invoice_id,client_id,as_id,doctype_id,partner_id,grandtotal,created,ispaid,isactive)"
                    + " values(?,?,?,0,?,10,now(),'N','Y')", new Object[]{new Integer(992401 + i), CLIENT, AS, new Integer(PARTNER)});
        }
        String body = app.get("/mrpt/report/sales_invoice_body.jsp?partner_id=" + PARTNER + "&ifprint=0").body();
        assertTrue(body, body.contains("?pageNum=2&") && body.contains("&partner_id=" + PARTNER + "&"));
    }

    /** order_list.jsp lists an order saved through order_edit.jsp's form (listOrders as the list calls it); the list's delete of the checked ones trashes it. */
    @Test
    public void orderListedAndTrashedFromTheList() throws Exception {
        WebApp.Response r = app.post("/mrpt/sales/order_edit_result.jsp", WebApp.form("action_type", "insert", "ordertype", "0", "order_id", "0",
                "salesrepId", USER.toString(), "new_order_id", String.valueOf(ORDER), "partnerId", String.valueOf(PARTNER), "datepromised", "2026-12-30",
                "paymentterm_id", "30", "paymentrule", "1", "invoicerule", "1", "prepay", "0", "description", "list992"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/sales/order_edit.jsp?ordertype=0&order_id=" + ORDER));
        SalesDataAccess orders = ServiceFactory.createOrderService();
        List listed = orders.listOrders(CLIENT.intValue(), AS.intValue(), -1, -1, 0, "", "", "order_id", "desc", 0, 1, 50);
        assertEquals(1, listed.size());
        assertEquals(new Integer(ORDER), ((OrderObj) listed.get(0)).getOrderId());

        r = app.post("/mrpt/sales/order_edit_result.jsp", WebApp.form("ordertype", "0", "itemlist", String.valueOf(ORDER), "action_type", "delete"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/sales/order_list.jsp?ordertype=0"));
        assertEquals(0, orders.listOrders(CLIENT.intValue(), AS.intValue(), -1, -1, 0, "", "", "order_id", "desc", 0, 1, 50).size());
    }

    /** partner_tree.jsp lists the categories added on partnertypemrg (listTreeNodes from the root); partner_list.jsp (queryPartners as the
     *  list calls it) lists a customer under its category and under all, not under another; trashed (deactivatePartner), it is gone
     *  from the list and from the edit forms' partner picker. */
    @Test
    public void partnerListedByCategoryAndTrashed() throws Exception {
        for (String name : new String[]{"Retail992", "Trade992"}) {
            app.post("/mrpt_admin/sales/partnertypemrg.jsp", WebApp.form("action", "insert", "typeName", name, "copType", "0", "parent_name", "all"));
        }
        PartnerService partners = ServiceFactory.createPartnerLocationService();
        List nodes = partners.listTreeNodes(0, CLIENT);
        assertEquals(2, nodes.size());
        int retail = ((TreeNodeObj) nodes.get(0)).getNodeId().intValue(), trade = ((TreeNodeObj) nodes.get(1)).getNodeId().intValue();
        DbFactory.updateWithParams("insert into " + ModelCodes.PARTNER_TABLE + " (partner_id,client_id,as_id,name,iscustomer,isactive,bp_group_id)"
                + " values(?,?,?,'Shop992','Y','Y',?)", new Object[]{new Integer(PARTNER), CLIENT, AS, new Integer(retail)});
        String[] categories = {String.valueOf(retail), "1", String.valueOf(trade)};
        int[] expected = {1, 1, 0};
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], expected[i], partners.queryPartners(-1, 0, categories[i], -1, CLIENT.intValue(), AS.intValue(), "", "", 0, 1, 50).size());
        }
        String[] picker = {"client_id", "as_id", "isactive"};   // the edit forms' partner picker (order_edit.jsp)
        assertEquals(1, ((List) CacheLoaders.partnerCache().listWithParams(picker, new Object[]{CLIENT, AS, "Y"})).size());
        partners.deactivatePartner(PARTNER, CLIENT.intValue());
        assertEquals(0, partners.queryPartners(-1, 0, "1", -1, CLIENT.intValue(), AS.intValue(), "", "", 0, 1, 50).size());
        assertEquals(0, ((List) CacheLoaders.partnerCache().listWithParams(picker, new Object[]{CLIENT, AS, "Y"})).size());
    }

    static HttpServletRequest request(final Map<String, Object> session) {
        final HttpSession s = (HttpSession) proxy(HttpSession.class, session);
        return (HttpServletRequest) Proxy.newProxyInstance(SalesPagesTest.class.getClassLoader(), new Class[]{HttpServletRequest.class},
                new InvocationHandler() {
                    public Object invoke(Object o, Method m, Object[] a) {
                        if (m.getName().equals("getSession")) return s;
                        if (m.getName().equals("getContextPath")) return "";
                        return defaultValue(m);
                    }
                });
    }

    /** A session answers from the map; any other interface answers default values. */
    static Object proxy(Class type, final Map<String, Object> values) {
        return Proxy.newProxyInstance(SalesPagesTest.class.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            public Object invoke(Object o, Method m, Object[] a) {
                if (m.getName().equals("getAttribute")) return values.get(a[0]);
                if (m.getName().equals("setAttribute")) { values.put((String) a[0], a[1]); return null; }
                return defaultValue(m);
            }
        });
    }

    static Object defaultValue(Method m) {
        Class t = m.getReturnType();
        if (t == boolean.class) return Boolean.FALSE;
        if (t == int.class) return new Integer(0);
        if (t == long.class) return new Long(0);
        return null;
    }
}
