package com.taltelin.mrpt;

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
import com.taltelin.common.db.TableNames;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * ERP admin and handler pages behind the licence check (LicensedState): "users of the ERP"
 * (mrpt_admin/mgr/usr_mrptlist.jsp) lists the client's users holding an ERP role (role dept_id
 * above 299) who may see the session's account schema (a user without department shows "not
 * given"); the jobs of the plain handler pages (order_auto, price versions, schemas, warehouses,
 * the document trash, partner_treat) through the compiled pages and the DAO calls those pages
 * make. Rows of client 997 are removed before each test.
 */
public class AdminPagesTest {

    static final Integer CLIENT = new Integer(997);
    static final Integer AS = new Integer(997001), ERP_ROLE = new Integer(997301), ADMIN_ROLE = new Integer(997302);
    static final Integer WH = new Integer(997031), PARTNER = new Integer(997601), PRODUCT = new Integer(997701), SHOP_ORDER = new Integer(997801);
    static final Integer ERP_USER = new Integer(997501), ADMIN_USER = new Integer(997502), NO_RIGHT_USER = new Integer(997503);

    static void sql(String sql, Object[] args) throws Exception {
        DbFactory.updateWithParams(sql, args);
    }

    @Before
    public void licenceOn() throws Exception {
        LicensedState.enter();
        String[] tables = {ModelCodes.accschemaTable, ModelCodes.partnerTable, ModelCodes.productTable, ModelCodes.orderTable,
                ModelCodes.orderlineTable, ModelCodes.inout, ModelCodes.inoutLine, ModelCodes.pricelistVersionTable, ModelCodes.warehouse,
                TableNames.vhostOrderTable, TableNames.vhostOrderLineTable};
        for (int i = 0; i < tables.length; i++) sql("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        sql("delete from " + ModelCodes.accschemaRightTable + " where as_id=?", new Object[]{AS});
        sql("delete from " + ModelCodes.warehouseRight + " where wh_id=?", new Object[]{WH});
        sql("insert into " + ModelCodes.accschemaTable + " (as_id,client_id,name,dept_id,isactive,status,parent_id) values(?,?,'T997',0,1,0,7)",
                new Object[]{AS, CLIENT});
    }

    static int count(String table, String where, Object... args) {
        return QueryHelper.queryInt("select count(*) n from " + table + " where " + where, args, "n");
    }

    static WebApp login() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, ERP_USER.intValue(), CLIENT.intValue(), "erp997");
        app.session.put("SessionAccSchemaId", AS);
        return app;
    }

    @After
    public void licenceOff() {
        LicensedState.clear();
    }

    @Test
    public void erpUsersOfTheSchemaListed() throws Exception {
        sql("delete from " + TableNames.userTable + " where client_id=?", new Object[]{CLIENT});
        sql("delete from " + TableNames.roleTable + " where client_id=?", new Object[]{CLIENT});
        sql("delete from " + TableNames.roleUserTable + " where client_id=?", new Object[]{CLIENT});
        String user = "insert into " + TableNames.userTable + " (user_id,client_id,isactive,name,login_name,is_internal) values(?,?,'Y',?,?,'N')";
        sql(user, new Object[]{ERP_USER, CLIENT, "erp user", "erp997"});
        sql(user, new Object[]{ADMIN_USER, CLIENT, "admin user", "adm997"});
        sql(user, new Object[]{NO_RIGHT_USER, CLIENT, "other user", "oth997"});
        String role = "insert into " + TableNames.roleTable + " (role_id,client_id,dept_id,isactive,name) values(?,?,?,'Y','r')";
        sql(role, new Object[]{ERP_ROLE, CLIENT, new Integer(300)});
        sql(role, new Object[]{ADMIN_ROLE, CLIENT, new Integer(150)});
        String roleUser = "insert into " + TableNames.roleUserTable + " (role_id,user_id,client_id) values(?,?,?)";
        sql(roleUser, new Object[]{ERP_ROLE, ERP_USER, CLIENT});
        sql(roleUser, new Object[]{ERP_ROLE, NO_RIGHT_USER, CLIENT});
        sql(roleUser, new Object[]{ADMIN_ROLE, ADMIN_USER, CLIENT});
        String right = "insert into " + ModelCodes.accschemaRightTable + " (as_id,key_type,key_id) values(?,'U',?)";
        sql(right, new Object[]{AS, ERP_USER});
        sql(right, new Object[]{AS, ADMIN_USER});

        String body = login().get("/mrpt_admin/mgr/usr_mrptlist.jsp").body();
        assertTrue(body, body.contains("erp997"));
        assertTrue(body, body.contains("\u672a\u6307\u5b9a"));
        assertFalse(body, body.contains("adm997"));   // no ERP role
        assertFalse(body, body.contains("oth997"));   // ERP role, but no right on the schema
    }

    /** usr_mrptlist.jsp: each page of the list is drawn for its own page number, not served from another page's cached copy. */
    @Test
    public void userListPagesDrawnApart() throws Exception {
        WebApp app = login();
        app.get("/mrpt_admin/mgr/usr_mrptlist.jsp?page=2");
        String body = app.get("/mrpt_admin/mgr/usr_mrptlist.jsp?page=3").body();
        assertTrue(body, body.contains("name=page value=3>"));
    }

    /** stock/index.jsp: a warehouse drawn alone in the last row shows its own manager. */
    @Test
    public void loneWarehouseShowsItsManager() throws Exception {
        sql("insert into " + ModelCodes.warehouse + " (wh_id,client_id,as_id,name,parent_id,isactive) values(?,?,?,'North',1,1)", new Object[]{WH, CLIENT, AS});
        sql("delete from " + ModelCodes.warehouseMgr + " where wh_id=?", new Object[]{WH});
        sql("insert into " + ModelCodes.warehouseMgr + " (client_id,wh_id,user_id,status) values(?,?,?,1)", new Object[]{CLIENT, WH, ERP_USER});
        String body = login().get("/mrpt_admin/stock/index.jsp").body();
        assertTrue(body, body.contains("show_user_function('" + ERP_USER + "'"));
    }

    /** order_auto.jsp: a shop order becomes a sales order of the schema for its summary partner, with a line per product of the shop order. */
    @Test
    public void shopOrderTurnedIntoSalesOrder() throws Exception {
        sql("insert into " + ModelCodes.partnerTable + " (partner_id,client_id,as_id,name,issummary,isactive) values(?,?,?,'Retail','Y','Y')",
                new Object[]{PARTNER, CLIENT, AS});
        sql("insert into " + ModelCodes.productTable + " (pro_id,client_id,as_id,name,uom_id) values(?,?,?,'Bolt',5)", new Object[]{PRODUCT, CLIENT, AS});
        sql("insert into " + TableNames.vhostOrderTable + " (order_id,client_id,total,status) values(?,?,25,0)", new Object[]{SHOP_ORDER, CLIENT});
        sql("insert into " + TableNames.vhostOrderLineTable + " (order_id,client_id,product_id,price,quantity) values(?,?,?,12.5,2)",
                new Object[]{SHOP_ORDER, CLIENT, PRODUCT});
        PartnerObj partner = (PartnerObj) com.taltelin.mrpt.cache2.ServiceFactory.createPartnerLocationService().findOrder(AS, CLIENT);
        assertEquals(PARTNER, partner.getPartnerId());
        SalesDataAccess orders = com.taltelin.mrpt.cache2.ServiceFactory.createOrderService();
        int orderId = orders.createOrderFromVhostOrder(SHOP_ORDER.intValue(), partner.getPartnerId().intValue(), CLIENT, ERP_USER.intValue(), 0, AS.intValue(), WH.intValue());
        assertEquals(1, count(ModelCodes.orderTable, "order_id=? and client_id=? and as_id=? and partner_id=? and warehouse_id=? and doctype_id=0 and isactive='Y'",
                new Integer(orderId), CLIENT, AS, PARTNER, WH));
        assertEquals(1, count(ModelCodes.orderlineTable, "order_id=? and product_id=? and qtyordered=2 and priceactual=12.5 and uom_id=5", new Integer(orderId), PRODUCT));
        assertEquals(0, orders.createOrderFromVhostOrder(SHOP_ORDER.intValue(), PARTNER.intValue(), new Integer(996), ERP_USER.intValue(), 0, AS.intValue(), WH.intValue()));
    }

    /** pv_updateform2.jsp and pv_delete.jsp: a version is renamed and flagged default for its client only, then leaves the schema's list. */
    @Test
    public void priceVersionChangedAndDeleted() throws Exception {
        sql("insert into " + ModelCodes.pricelistVersionTable + " (pl_version_id,client_id,org_id,name,isactive) values(997021,?,?,'Old','Y')", new Object[]{CLIENT, AS});
        PricingService pricing = com.taltelin.mrpt.cache3.ServiceFactory.createPricingService();
        PricelistVersionObj pv = new PricelistVersionObj();
        pv.setPlVersionId(new Integer(997021));
        pv.setClientId(new Integer(996));
        pv.setName("Retail");
        pv.setDescription("r");
        pv.setProccreate("1");
        assertEquals(0, pricing.updateVersion(pv));   // another client's
        pv.setClientId(CLIENT);
        assertEquals(1, pricing.updateVersion(pv));
        List list = pricing.listByIdClientAndCode(1, CLIENT, AS.intValue());
        assertEquals("Retail", ((PricelistVersionObj) list.get(0)).getName());
        assertEquals("1", ((PricelistVersionObj) list.get(0)).getProccreate());
        assertEquals(1, pricing.deactivateVersion(997021, CLIENT));
        assertEquals(0, pricing.listByIdClientAndCode(1, CLIENT, AS.intValue()).size());
    }

    /** as_updateform.jsp: the stored schema is changed, and the columns the form lacks are kept (its trash and restore: AccschemaJobsTest). */
    @Test
    public void schemaChanged() throws Exception {
        CacheQueryDao dao = com.taltelin.mrpt.cache.ServiceFactory.createCacheQueryDao();
        AccschemaObj so = (AccschemaObj) dao.getObjectById(AS.intValue());
        so.setName("Branch");
        so.setStatus2(new Integer(6));
        assertEquals(1, dao.updateAccschema(so));
        assertEquals(1, count(ModelCodes.accschemaTable, "as_id=? and name='Branch' and status2=6 and parent_id=7 and isactive=1", AS));
    }

    /** wh_moveform.jsp, wh_treeofgrp.jsp and trash_wh_result.jsp: a warehouse is moved, given a group right through grp_listforwh.jsp (the tree's empty lists too), trashed by wh_delete.jsp and restored. */
    @Test
    public void warehouseMovedRightAddedTrashedAndRestored() throws Exception {
        sql("insert into " + ModelCodes.warehouse + " (wh_id,client_id,as_id,name,parent_id,isactive) values(?,?,?,'North',1,1)", new Object[]{WH, CLIENT, AS});
        StockCountService stock = com.taltelin.mrpt.cache3.ServiceFactory.createStockCountService();
        assertEquals(1, stock.setParentId(2, WH.intValue()));
        WebApp app = login();
        app.post("/mrpt_admin/stock/grp_listforwh.jsp", WebApp.form("ctn_id", "" + WH, "status", "add", "usr_id_list", "", "dept_id_list", "", "grp_id_list", "41"));
        assertEquals(1, count(ModelCodes.warehouseRight, "wh_id=?", WH));
        assertEquals(1, count(ModelCodes.warehouseRight, "wh_id=? and key_id=41 and key_type='G'", WH));
        app.post("/mrpt_admin/stock/wh_delete.jsp", WebApp.form("itemlist", "" + WH, "ctn_id", "2"));
        assertEquals(1, count(ModelCodes.warehouse, "wh_id=? and parent_id=-2", WH));
        assertEquals(1, stock.restoreWarehouse(WH.intValue(), CLIENT));
        assertEquals(1, count(ModelCodes.warehouse, "wh_id=? and parent_id=2", WH));
    }

    /** trash_order_result.jsp and trash_inout_result.jsp: a trashed order, and an in/out document with its lines, are restored for their client only. */
    @Test
    public void orderAndInoutRestoredFromTrash() throws Exception {
        sql("insert into " + ModelCodes.orderTable + " (order_id,client_id,isactive) values(997901,?,'N')", new Object[]{CLIENT});
        sql("insert into " + ModelCodes.inout + " (inout_id,client_id,isactive) values(997911,?,'N')", new Object[]{CLIENT});
        sql("insert into " + ModelCodes.inoutLine + " (inoutline_id,inout_id,client_id,isactive) values(997921,997911,?,'N')", new Object[]{CLIENT});
        SalesDataAccess orders = com.taltelin.mrpt.cache2.ServiceFactory.createOrderService();
        InoutService inouts = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
        orders.activateOrder(997901, 996);
        inouts.restoreInout(997911, 996);
        assertEquals(1, count(ModelCodes.orderTable, "client_id=? and isactive='N'", CLIENT));   // another client's call
        assertEquals(1, count(ModelCodes.inout, "client_id=? and isactive='N'", CLIENT));
        orders.activateOrder(997901, CLIENT.intValue());
        inouts.restoreInout(997911, CLIENT.intValue());
        assertEquals(1, count(ModelCodes.orderTable, "client_id=? and isactive='Y'", CLIENT));
        assertEquals(1, count(ModelCodes.inout, "client_id=? and isactive='Y'", CLIENT));
        assertEquals(1, count(ModelCodes.inoutLine, "client_id=? and isactive='Y'", CLIENT));
    }

    /** partner_treat.jsp: the partners of partner_move.jsp's list go into the chosen category (cat_id TSn); another client's partner stays. */
    @Test
    public void partnersMoved() throws Exception {
        String partner = "insert into " + ModelCodes.partnerTable + " (partner_id,client_id,name,isactive) values(?,?,'P','Y')";
        sql(partner, new Object[]{PARTNER, CLIENT});
        sql(partner, new Object[]{new Integer(997602), CLIENT});
        PartnerService partners = com.taltelin.mrpt.cache2.ServiceFactory.createPartnerLocationService();
        int catId = com.taltelin.common.util.TextUtils.digitsToInt("TS12");
        partners.movePartnerToGroup(PARTNER.intValue(), catId, CLIENT.intValue());
        partners.movePartnerToGroup(997602, catId, CLIENT.intValue());
        partners.movePartnerToGroup(997602, 13, 996);
        assertEquals(2, count(ModelCodes.partnerTable, "client_id=? and bp_group_id=12", CLIENT));
    }
}
