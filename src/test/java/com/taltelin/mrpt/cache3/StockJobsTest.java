package com.taltelin.mrpt.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.mrpt.stock.PricelistRightObj;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * ERP stock and price lists through the services the admin pages use: a price list version is
 * created and listed for its client; rights on it by department, group and user are granted,
 * listed by kind and revoked; a warehouse is created, updated, trashed and deleted; the in/out
 * print servlet renders its Velocity layout.
 */
public class StockJobsTest {

    static final Integer CLIENT = new Integer(992);
    static final int VERSION = 992001;
    static final Integer AS = new Integer(992777);

    @Before
    public void clean() throws Exception {
        LicensedState.enter();
        DbFactory.updateWithParams("delete from " + ModelCodes.pricelistRightTable + " where pv_id in (select pl_version_id from "
                + ModelCodes.pricelistVersionTable + " where client_id=?)", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + ModelCodes.pricelistManagerTable + " where pv_id=?", new Object[]{new Integer(VERSION)});
        DbFactory.updateWithParams("delete from " + ModelCodes.pricelistVersionTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + ModelCodes.pricelistRightTable + " where pv_id=?", new Object[]{new Integer(VERSION)});
        DbFactory.updateWithParams("delete from " + ModelCodes.modelCode12 + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=20 and client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + ModelCodes.modelCode27 + " where client_id=?", new Object[]{CLIENT});
    }

    @After
    public void licenceOff() {
        LicensedState.clear();
    }

    /** A logged-in user of client 992 working in account schema AS (a schema the schema table does not hold). */
    static WebApp login() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 992999, CLIENT.intValue(), "stock992");
        app.session.put("SessionAccSchemaId", AS);
        return app;
    }


    static int count(String table, String where, Object... args) {
        return QueryHelper.queryInt("select count(*) n from " + table + " where " + where, args, "n");
    }

    /** The receipts and shipments of an order, as OrderAction looks them up after approval: active ones of that order and account schema only. */
    @Test
    public void inoutsOfAnOrder() throws Exception {
        int[][] rows = {{992301, 992500, 5}, {992302, 992501, 5}, {992303, 992500, 6}};
        for (int i = 0; i < rows.length; i++) {
            DbFactory.updateWithParams("insert into " + ModelCodes.modelCode27
                    + " (inout_id,client_id,order_id,as_id,doctype_id,isactive,documentno) values(?,?,?,?,0,'Y',?)",
                    new Object[]{new Integer(rows[i][0]), CLIENT, new Integer(rows[i][1]), new Integer(rows[i][2]), "IO" + i});
        }
        InoutService inouts = ServiceFactory.createInoutService();
        List found = inouts.queryInoutsByOrder(CLIENT.intValue(), 5, 0, 992500, "", "", "created", "desc", 0, 1, 10);
        assertEquals(1, found.size());
        assertEquals(new Integer(992301), ((InoutObj) found.get(0)).getInoutId());
    }

    /** protypemrg: a product category added on the page belongs to the account schema, and the page's tree (type 7) lists it;
     *  a user of another client neither renames nor deletes it, through protypemrg_edit.jsp or protypemrg.jsp. */
    @Test
    public void productTypesTree() throws Exception {
        WebApp app = login();
        app.post("/mrpt_admin/stock/protypemrg.jsp", WebApp.form("action", "insert", "typeName", "Fasteners", "copType", "0", "parent_name", "all"));
        assertEquals(1, count(TableNames.treeNodeTable, "tree_id=20 and client_id=? and dept_id=? and name='Fasteners'", CLIENT, AS));
        String tree = app.get("/tree/dtree/addtree.jsp?parent_id=TS0&type=7&level=1&last=").body();
        assertTrue(tree, tree.contains("Fasteners"));
        String node = String.valueOf(QueryHelper.queryInt("select node_id n from " + TableNames.treeNodeTable + " where tree_id=20 and client_id=?",
                new Object[]{CLIENT}, "n"));
        LoginSession.login(app, 993999, 993, "stock993");
        String[] pages = {"protypemrg_edit.jsp", "protypemrg.jsp"};
        for (int i = 0; i < pages.length; i++) {
            app.post("/mrpt_admin/stock/" + pages[i], WebApp.form("action", "update", "typeName", "Nails", "copType", node, "parent_name", "Fasteners"));
            app.post("/mrpt_admin/stock/" + pages[i], WebApp.form("action", "delete", "copType", node, "parent_name", "Fasteners"));
        }
        assertEquals(1, count(TableNames.treeNodeTable, "node_id=? and name='Fasteners'", new Integer(node)));
    }

    /** Warehouses: created active for the client, renamed, then deleted only once trashed (parent_id negated). */
    @Test
    public void warehouseCreateUpdateTrashDelete() throws Exception {
        StockCountService stock = ServiceFactory.createStockCountService();
        WarehouseObj wh = new WarehouseObj();
        wh.setClientId(CLIENT);
        wh.setName("North");
        wh.setParentId(new Integer(3));
        stock.insertWarehouse(wh);
        List list = stock.listByClient(CLIENT);
        assertEquals(1, list.size());
        WarehouseObj stored = (WarehouseObj) list.get(0);
        assertEquals(new Integer(1), stored.getIsactive());

        stored.setName("North 2");
        assertEquals(1, stock.updateWarehouse(stored));
        assertEquals(0, stock.deleteTrashedWarehouse(stored.getWhId().intValue(), CLIENT));   // not trashed: kept
        assertEquals("North 2", ((WarehouseObj) stock.listByClient(CLIENT).get(0)).getName());

        assertEquals(1, stock.trashWarehouse(stored.getWhId().intValue(), CLIENT));   // to the trash
        assertEquals(1, stock.deleteTrashedWarehouse(stored.getWhId().intValue(), CLIENT));
        assertEquals(0, stock.listByClient(CLIENT).size());
    }

    /** A product's costing saved again: the average cost becomes the cumulated amount over the cumulated quantity. */
    @Test
    public void averageCostFollowsEachCosting() throws Exception {
        DbFactory.updateWithParams("delete from " + ModelCodes.modelCode21 + " where client_id=?", new Object[]{CLIENT});
        ProductCostService costs = ServiceFactory.createProductCostService();
        float[][] buys = {{10, 100}, {10, 300}};
        for (int i = 0; i < buys.length; i++) {
            com.taltelin.mrpt.stock.ProductCostingObj cost = new com.taltelin.mrpt.stock.ProductCostingObj();
            cost.setProductId(new Integer(992601));
            cost.setAsId(AS);
            cost.setCoststandardpoqty(new Float(buys[i][0]));
            cost.setCoststandardpoamt(new Float(buys[i][1]));
            costs.saveCosting(CLIENT.intValue(), 992999, cost);
        }
        assertEquals(1, count(ModelCodes.modelCode21, "client_id=? and product_id=992601 and costaverage=20", CLIENT));
    }

    /** pv_createform2: the new version is stored active for the current account schema, its name as typed, and the schema's version list shows it. */
    @Test
    public void priceListVersionCreated() throws Exception {
        WebApp app = login();
        app.post("/mrpt_admin/priceversion/pv_createform2.jsp", WebApp.form("ctn_name", "春季价", "ctn_description", "s", "ktype_status", "0", "ctn_status", "1"));
        assertEquals(1, count(ModelCodes.pricelistVersionTable, "client_id=? and org_id=? and name=? and isactive='Y'", CLIENT, AS, "春季价"));
        String list = app.get("/mrpt_admin/priceversion/index.jsp").body();
        assertTrue(list, list.contains("春季价"));
    }

    /** cm_listforpv: "add" makes the chosen users managers of the version, "mainadd" flags one of them as its main manager. */
    @Test
    public void priceListManagersAdded() throws Exception {
        WebApp app = login();
        app.post("/mrpt_admin/priceversion/cm_listforpv.jsp", WebApp.form("ctn_id", "" + VERSION, "status", "add", "usr_id_list", "992011_992012"));
        assertEquals(2, count(ModelCodes.pricelistManagerTable, "pv_id=?", new Integer(VERSION)));
        app.post("/mrpt_admin/priceversion/cm_listforpv.jsp", WebApp.form("ctn_id", "" + VERSION, "status", "mainadd", "usr_id_list", "992012"));
        assertEquals(1, count(ModelCodes.pricelistManagerTable, "pv_id=? and status=1", new Integer(VERSION)));
        assertEquals(1, count(ModelCodes.pricelistManagerTable, "pv_id=? and user_id=992012 and status=1", new Integer(VERSION)));
    }

    /** grp_listforpv: rights are kept apart by kind (department, group, user), and a revoke removes only its own kind. */
    @Test
    public void priceListRightsByKind() throws Exception {
        PricingService pricing = ServiceFactory.createPricingService();
        pricing.insertDeptRight(VERSION, 11);
        pricing.insertGroupRight(VERSION, 12);
        pricing.insertUserRight(VERSION, 13);
        pricing.insertUserRight(VERSION, 14);
        assertEquals(1, pricing.listDeptRights(VERSION).size());
        assertEquals(1, pricing.listGroupRights(VERSION).size());
        List users = pricing.listUserRights(VERSION);
        assertEquals(2, users.size());
        assertTrue(users.get(0) instanceof PricelistRightObj);

        pricing.deleteUserRight(VERSION, 13);   // revoke the user right of user 13
        assertEquals(1, pricing.listUserRights(VERSION).size());
        assertEquals(1, pricing.listDeptRights(VERSION).size());
        pricing.deleteRights(VERSION);           // every right of the version
        assertEquals(0, pricing.listGroupRights(VERSION).size());
    }

    /** InoutPrintServlet, as web.xml maps it: a layout named outside /tpl/ falls back to the shipped one (no login: no lines). */
    @Test
    public void inoutPrintLayout() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990999, 991, "tester");
        String body = app.get("/InoutPrintServlet?inout_id=1&tplf=../WEB-INF/web").body();
        assertTrue(body, body.contains("<table border=1"));
        assertTrue(body, body.contains("&#24207;&#21495;"));
    }

    /** InoutPrintServlet: a document of a schema that the schema cache does not hold prints through tpl/inoutprint.vm. */
    @Test
    public void inoutPrintedForAnUncachedSchema() throws Exception {
        String body = login().get("/InoutPrintServlet?inout_id=1").body();
        assertTrue(body, body.contains("<table border=1"));
    }

    /** InoutPrintServlet and the inout_print_113513 layout: a receipt with no order prints with its number and no payment term; a user of another client gets neither. */
    @Test
    public void inoutWithoutAnOrderPrintsNoPaymentTerm() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.modelCode27 + " (inout_id,client_id,as_id,doctype_id,isactive,documentno) values(?,?,?,0,'Y',?)",
                new Object[]{new Integer(992311), CLIENT, AS, "IO992311"});
        WebApp app = login();
        String body = app.get("/InoutPrintServlet?inout_id=992311").body();
        assertTrue(body, body.contains("IO992311"));
        assertFalse(body, body.contains("-1\u5929"));
        body = app.get("/mrpt/stock/inout_print_113513.jsp?inout_id=992311").body();
        assertTrue(body, body.contains("IO992311"));
        assertFalse(body, body.contains("-1\u5929"));
        LoginSession.login(app, 993999, 993, "stock993");
        assertFalse(app.get("/InoutPrintServlet?inout_id=992311").body().contains("IO992311"));
        assertFalse(app.get("/mrpt/stock/inout_print_113513.jsp?inout_id=992311").body().contains("IO992311"));
    }
}
