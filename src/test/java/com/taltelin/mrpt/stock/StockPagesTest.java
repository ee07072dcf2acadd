package com.taltelin.mrpt.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ProductImportTask;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * ERP stock pages and services as the program joins them: products, lots, barcodes, BOM, import,
 * locators, in/out documents, storage, movements, inventory counts, costing and pricing.
 */
public class StockPagesTest {

    static final Integer CLIENT = new Integer(993);
    static final Integer AS = new Integer(9935);
    static final int WH = 993100;

    @Before
    public void clean() throws Exception {
        LicensedState.enter();
        String[] tables = {ModelCodes.product, ModelCodes.lot, ModelCodes.productBom, ModelCodes.locator, ModelCodes.inout, ModelCodes.inoutLine,
                ModelCodes.storage, ModelCodes.productCosting};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        }
        DbFactory.updateWithParams("delete from " + ModelCodes.productPrice + " where product_id=?", new Object[]{new Integer(993450)});
        DbFactory.updateWithParams("delete from " + ModelCodes.pricelistVersion + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + ModelCodes.warehouseMgr + " where wh_id=?", new Object[]{new Integer(WH)});
        DbFactory.updateWithParams("delete from " + ModelCodes.warehouseRight + " where wh_id=?", new Object[]{new Integer(WH)});
    }

    @After
    public void licenceOff() {
        LicensedState.clear();
    }

    private WebApp login() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 993001, CLIENT.intValue(), "stocker");
        app.session.put("SessionAccSchemaId", AS);
        return app;
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int count(String sql, Object... args) throws Exception {
        return QueryHelper.queryInt(sql, args, "num");
    }

    /** pro_treat: a product is stored for the client and account schema, renamed by an edit, and moved into another type. */
    @Test
    public void productCreatedEditedAndMoved() throws Exception {
        WebApp app = login();
        WebApp.Response r = app.post("/mrpt/stock/pro_treat.jsp", params("action_type", "insert", "ctn_id", "7", "proName", "Bolt", "proValue", "B-1", "upc", "6901", "locatorId", "3"));
        assertEquals(WebApp.CONTEXT + "/mrpt/stock/pro_list.jsp?ctn_id=7", r.redirect);
        String where = " where client_id=? and as_id=? and name='Bolt' and upc='6901' and locator_id=3";
        int proId = count("select pro_id num from " + ModelCodes.product + where, CLIENT, AS);
        assertTrue(proId > 0);

        app.post("/mrpt/stock/pro_treat.jsp", params("action_type", "update", "pro_id", "" + proId, "proName", "Bolt M8", "upc", "6901"));
        assertEquals(proId, count("select pro_id num from " + ModelCodes.product + " where client_id=? and name='Bolt M8'", CLIENT));

        app.post("/mrpt/stock/pro_treat.jsp", params("action_type", "move", "itemlist", "" + proId, "cat_id", "pc9"));
        assertEquals(9, count("select pro_cat_id num from " + ModelCodes.product + " where pro_id=?", new Integer(proId)));
    }

    /** Barcodes: a product is found by its upc within its account schema and client only. */
    @Test
    public void productByBarcode() throws Exception {
        login().post("/mrpt/stock/pro_treat.jsp", params("action_type", "insert", "proName", "Nut", "proValue", "N-1", "upc", "6902"));
        MovementService products = ServiceFactory.createMovementService();
        ProductObj found = (ProductObj) products.findProductByUpc("6902", AS, CLIENT);
        assertNotNull(found);
        assertEquals("Nut", found.getName());
        assertNull(products.findProductByUpc("6902", new Integer(AS.intValue() + 1), CLIENT));
        assertNull(products.findProductByUpc("6903", AS, CLIENT));
    }

    /** lot_treat: a lot is stored for its product and client, and listed for that product only. */
    @Test
    public void lotCreatedAndListed() throws Exception {
        login().post("/mrpt/stock/lot_treat.jsp", params("action_type", "insert", "pro_id", "993501", "name", "L1", "value", "2026A", "date_from", "2026-01-01", "date_to", "2026-12-31"));
        MovementService products = ServiceFactory.createMovementService();
        List lots = products.queryLots(-1, CLIENT.intValue(), 993501, "", "", "", "", 0, 1, 10);
        assertEquals(1, lots.size());
        assertEquals("2026A", ((LotObj) lots.get(0)).getValue());
        assertEquals(0, products.queryLots(-1, CLIENT.intValue(), 993502, "", "", "", "", 0, 1, 10).size());
    }

    /** BOM: the next line number follows the highest line of the product, and its lines are listed in line order. */
    @Test
    public void billOfMaterials() throws Exception {
        MovementService products = ServiceFactory.createMovementService();
        assertEquals(1, products.getNextBomLineNo(993601, CLIENT));
        int[][] lines = {{2, 993602}, {1, 993603}};
        for (int i = 0; i < lines.length; i++) {
            ProductBomObj bom = new ProductBomObj();
            bom.setClientId(CLIENT);
            bom.setProductId(new Integer(993601));
            bom.setLine(new Integer(lines[i][0]));
            bom.setBomProId(new Integer(lines[i][1]));
            bom.setBomqty(new Float(2));
            bom.setIsactive(new Integer(1));
            StockCaches.productBomCache().insertReturningId(bom);
        }
        assertEquals(3, products.getNextBomLineNo(993601, CLIENT));
        List found = products.queryBomsSorted(new ArrayList(), -1, CLIENT.intValue(), 993601, "", "", "line", "asc", 0, 1, 50);
        assertEquals(2, found.size());
        assertEquals(new Integer(993603), ((ProductBomObj) found.get(0)).getBomProId());
    }

    /** ProductImportTask (as ClientSetup starts it): valid rows of the file become products once; a bad row is skipped. */
    @Test
    public void productImportFromFile() throws Exception {
        File csv = File.createTempFile("products", ".csv");
        FileWriter w = new FileWriter(csv);
        w.write("upc,name,uom,value,sku,cat\n7001,Washer,pcs,W-1,11,4\n7002,Pin,pcs,P-1,x,4\n7003,Rivet,pcs,R-1,12,4\n");
        w.close();
        new ProductImportTask(csv.getPath(), CLIENT.intValue(), AS.intValue(), 993001).run();
        new ProductImportTask(csv.getPath(), CLIENT.intValue(), AS.intValue(), 993001).run();
        csv.delete();
        assertEquals(2, count("select count(*) num from " + ModelCodes.product + " where client_id=? and as_id=?", CLIENT, AS));
        assertEquals(1, count("select count(*) num from " + ModelCodes.product + " where client_id=? and upc='7003' and name='Rivet' and pro_cat_id=4", CLIENT));
    }

    /** Locators are listed per warehouse and client; wm_listforwh and grp_listforwh add and remove a warehouse's managers and rights. */
    @Test
    public void locatorsManagersAndRights() throws Exception {
        for (int i = 0; i < 2; i++) {
            LocatorObj loc = new LocatorObj();
            loc.setClientId(CLIENT);
            loc.setWhId(new Integer(WH + i));
            loc.setValue("A-" + i);
            loc.setIsactive(new Integer(1));
            StockCaches.locatorCache().insertReturningId(loc);
        }
        StockCountService stock = ServiceFactory.createStockCountService();
        List locs = stock.listLocatorsByList(Arrays.asList(new Object[]{"" + WH}), -1, CLIENT.intValue(), -1, "", "", 0, 1, 10);
        assertEquals(1, locs.size());
        assertEquals("A-0", ((LocatorObj) locs.get(0)).getValue());

        WebApp app = login();
        app.post("/mrpt_admin/stock/wm_listforwh.jsp", params("ctn_id", "" + WH, "status", "add", "usr_id_list", "993011_993012"));
        assertEquals(2, stock.listManagerRows(WH).size());
        assertEquals(2, stock.listUserRights(WH).size());   // each manager is granted a user right
        app.post("/mrpt_admin/stock/wm_listforwh.jsp", params("ctn_id", "" + WH, "status", "mainadd", "usr_id_list", "993012"));
        assertEquals("993012", stock.activeManagerOf(WH));
        app.post("/mrpt_admin/stock/wm_listforwh.jsp", params("ctn_id", "" + WH, "status", "del", "usr_id_list", "993011"));
        assertEquals(1, stock.listManagerRows(WH).size());

        app.post("/mrpt_admin/stock/grp_listforwh.jsp", params("ctn_id", "" + WH, "status", "add", "dept_id_list", "993021"));
        assertEquals(1, stock.listDeptRights(WH).size());
        app.post("/mrpt_admin/stock/grp_listforwh.jsp", params("ctn_id", "" + WH, "status", "del", "dept_id_list", "993021"));
        assertEquals(0, stock.listDeptRights(WH).size());
    }

    /** inout_edit_result and inoutline_treat: a shipment is created, lines are added (quantities issued as negative), edited and deleted. */
    @Test
    public void shipmentWithLines() throws Exception {
        WebApp app = login();
        WebApp.Response r = app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "insert", "new_inout_id", "993900", "inouttype", "0", "warehouseId", "" + WH, "partnerId", "993800"));
        int inout = 993900;
        assertEquals(1, count("select count(*) num from " + ModelCodes.inout + " where inout_id=? and client_id=? and doctype_id=0 and as_id=? and warehouse_id=?", new Integer(inout), CLIENT, AS, new Integer(WH)));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/stock/inout_edit.jsp?inouttype=0&inout_id=" + inout));

        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "insert", "order_id", "" + inout, "inouttype", "0", "itemlist", "993701|1,993702|2", "qty1", "3", "qty2", "5"));
        InoutService inouts = ServiceFactory.createInoutService();
        InoutLineObj second = (InoutLineObj) inouts.findInoutLine(inout, 2, CLIENT);
        assertEquals(new Integer(993702), second.getProductId());
        assertEquals(-5f, second.getMovementqty().floatValue(), 0.001);

        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "update", "order_id", "" + inout, "inouttype", "0", "line", "1", "qty", "4", "locatorId", "9"));
        InoutLineObj first = (InoutLineObj) inouts.findInoutLine(inout, 1, CLIENT);
        assertEquals(-4f, first.getMovementqty().floatValue(), 0.001);
        assertEquals(new Integer(9), first.getLocatorId());

        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "delete", "order_id", "" + inout, "line", "2"));
        assertNull(inouts.findInoutLine(inout, 2, CLIENT));
        assertEquals(2, inouts.getNextLineNo(inout, CLIENT));
    }

    /** inout_print_body: a line of 3 at 33333.33 prints 99999.99 (not a float total of 100000.00); without an inout id the empty form still prints;
     *  a user of another client gets the document in neither inout_print_body nor inout_print_10012. */
    @Test
    public void shipmentPrinted() throws Exception {
        ProductObj pro = new ProductObj();
        pro.setProId(new Integer(993701));
        pro.setClientId(CLIENT);
        pro.setName("Gear");
        StockCaches.productCache().insertReturningId(pro);
        WebApp app = login();
        app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "insert", "new_inout_id", "993904", "inouttype", "0", "warehouseId", "" + WH));
        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "insert", "order_id", "993904", "inouttype", "0", "itemlist", "993701|1", "qty1", "3"));
        DbFactory.updateWithParams("update " + ModelCodes.inoutLine + " set priceactual=? where inout_id=?", new Object[]{"33333.33", new Integer(993904)});
        DbFactory.updateWithParams("update " + ModelCodes.inout + " set documentno='SH993904' where inout_id=993904", new Object[0]);
        WebApp.Response r = app.get("/mrpt/stock/inout_print_body.jsp?ifprint=0&inouttype=0&inout_id=993904");
        assertTrue(r.body(), r.body().contains("\uffe599999.99</TD>"));
        assertEquals(200, app.get("/mrpt/stock/inout_print_body.jsp?ifprint=0").status);
        assertTrue(app.get("/mrpt/stock/inout_print_10012.jsp?ifprint=0&inout_id=993904").body().contains("NO:SH993904"));
        LoginSession.login(app, 994001, 994, "stocker994");
        String[] pages = {"inout_print_body.jsp", "inout_print_10012.jsp"};
        for (int i = 0; i < pages.length; i++) {
            String body = app.get("/mrpt/stock/" + pages[i] + "?ifprint=0&inouttype=0&inout_id=993904").body();
            assertFalse(body, body.contains("SH993904"));
        }
    }

    /** inout_list.jsp lists a shipment saved through inout_edit.jsp's form (queryInoutsByOrder as the list calls it); the list's form reverses
     *  the picked one (hong: a posted red in/out of type 2 with the lines negated, where the handler ends) and trashes the checked ones. */
    @Test
    public void shipmentListedReversedAndTrashed() throws Exception {
        WebApp app = login();
        app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "insert", "new_inout_id", "993903", "inouttype", "0", "warehouseId", "" + WH, "partnerId", "993800"));
        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "insert", "order_id", "993903", "inouttype", "0", "itemlist", "993701|1", "qty1", "3"));
        InoutService inouts = ServiceFactory.createInoutService();
        List listed = inouts.queryInoutsByOrder(CLIENT.intValue(), AS.intValue(), 0, -1, "", "", "inout_id", "desc", 0, 1, 50);
        assertEquals(1, listed.size());
        assertEquals(new Integer(993903), ((InoutObj) listed.get(0)).getInoutId());

        WebApp.Response r = app.post("/mrpt/stock/inout_edit_result.jsp", params("inouttype", "0", "inout_status", "0", "inout_id", "993903", "action_type", "hong"));
        assertEquals(WebApp.CONTEXT + "/mrpt/stock/inout_list.jsp?inouttype=2&inout_status=1", r.redirect);
        List red = inouts.queryInoutsByOrder(CLIENT.intValue(), AS.intValue(), 2, -1, "", "", "inout_id", "desc", 1, 1, 50);
        assertEquals(1, red.size());
        int redId = ((InoutObj) red.get(0)).getInoutId().intValue();
        assertEquals(3f, ((InoutLineObj) inouts.findInoutLine(redId, 1, CLIENT)).getMovementqty().floatValue(), 0.001);

        app.post("/mrpt/stock/inout_edit_result.jsp", params("inouttype", "0", "inout_status", "0", "itemlist", "993903", "action_type", "delete"));
        assertEquals(0, inouts.queryInoutsByOrder(CLIENT.intValue(), AS.intValue(), 0, -1, "", "", "inout_id", "desc", 0, 1, 50).size());
    }

    private static StorageObj storage(int productId, int locatorId, float qty) {
        StorageObj store = new StorageObj();
        store.setProductId(new Integer(productId));
        store.setLocatorId(new Integer(locatorId));
        store.setWhId(new Integer(WH));
        store.setAsId(AS);
        store.setQtyonhand(new Float(qty));
        return store;
    }

    /** Stock storage: a receipt at a locator creates its stock row; a line issuing more than is on hand there shows the shortfall. */
    @Test
    public void stockStorage() throws Exception {
        StockCostService stock = ServiceFactory.createStockCostService();
        assertTrue(stock.saveStorage(CLIENT.intValue(), 993001, storage(993401, 5, 10)) > 0);
        assertEquals(10f, stock.getQuantity(new Integer(993401), new Integer(5), CLIENT, 1), 0.001);
        assertEquals(0f, stock.getQuantity(new Integer(993401), new Integer(6), CLIENT, 1), 0.001);
        InoutLineObj line = new InoutLineObj();
        line.setProductId(new Integer(993401));
        line.setLocatorId(new Integer(5));
        line.setMovementqty(new Float(-14));
        assertEquals(-4f, stock.getQtyOnHandWithInoutLine(CLIENT, line), 0.001);
    }

    /** Costing: a receipt of 10 for 25.00 sets the current and average cost to 2.50 (ProductCostService); the inventory report values 4 on hand at 10.00 through ProductCostingCache, and counts 7 of a product without cost at 0. */
    @Test
    public void costingAndInventoryValue() throws Exception {
        ProductCostingObj receipt = new ProductCostingObj();
        receipt.setProductId(new Integer(993402));
        receipt.setAsId(AS);
        receipt.setCoststandardpoqty(new Float(10));
        receipt.setCoststandardpoamt(new Float(25));
        assertTrue(ServiceFactory.createProductCostService().saveCosting(CLIENT.intValue(), 993001, receipt) > 0);
        ProductCostingObj stored = (ProductCostingObj) ((List) StockCaches.productCostingCache().listWithParams(
                new String[]{"product_id", "client_id"}, new Object[]{new Integer(993402), CLIENT})).get(0);
        assertEquals(2.5f, stored.getCurrentcostprice().floatValue(), 0.001);
        assertEquals(2.5f, stored.getCostaverage().floatValue(), 0.001);
        assertEquals(10f, stored.getCostaveragecumqty().floatValue(), 0.001);

        for (int id = 993402; id <= 993404; id += 2) {
            ProductObj pro = new ProductObj();
            pro.setProId(new Integer(id));
            pro.setClientId(CLIENT);
            pro.setAsId(AS);
            pro.setName("Gear");
            pro.setUpc("" + (id - 986462));
            pro.setIsactive(new Integer(1));
            StockCaches.productCache().insertReturningId(pro);
        }
        ServiceFactory.createStockCostService().saveStorage(CLIENT.intValue(), 993001, storage(993402, 5, 4));
        ServiceFactory.createStockCostService().saveStorage(CLIENT.intValue(), 993001, storage(993404, 5, 7));
        String body = login().get("/mrpt/report/inventory_body.jsp?ifprint=0").body();
        assertTrue(body, body.contains("6940"));
        assertTrue(body, body.contains("6942"));
        assertTrue(body, body.contains(">11.00</TD>"));   // total quantity
        assertTrue(body, body.contains("\uffe510.00</TD>"));   // total amount
    }

    /** inout_edit_result: "check" weighs each line's stock at its locator against its quantity; "post" books a direct receipt (a line without order line) into stock and returns to the document. */
    @Test
    public void stockMovementCheckedAndPosted() throws Exception {
        WebApp app = login();
        app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "insert", "new_inout_id", "993901", "inouttype", "0"));
        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "insert", "order_id", "993901", "inouttype", "0", "itemlist", "993403|1", "qty1", "14"));
        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "update", "order_id", "993901", "inouttype", "0", "line", "1", "qty", "14", "locatorId", "5"));
        ServiceFactory.createStockCostService().saveStorage(CLIENT.intValue(), 993001, storage(993403, 5, 10));
        WebApp.Response checked = app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "check", "inout_id", "993901", "inouttype", "0"));
        String body = checked.body();
        assertTrue(body, body.contains("-4.0") || body.contains(" 4.0"));
        assertNull(checked.redirect);   // a redirect would drop the alert; the page moves on by script after it

        app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "insert", "new_inout_id", "993902", "inouttype", "1", "warehouseId", "" + WH));
        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "insert", "order_id", "993902", "inouttype", "1", "itemlist", "993403|1", "qty1", "6"));
        app.post("/mrpt/stock/inoutline_treat.jsp", params("action_type", "update", "order_id", "993902", "inouttype", "1", "line", "1", "qty", "6", "locatorId", "5"));
        WebApp.Response r = app.post("/mrpt/stock/inout_edit_result.jsp", params("action_type", "post", "inout_id", "993902", "inouttype", "1"));
        assertTrue(r.redirect, r.redirect.endsWith("/mrpt/stock/inout_edit.jsp?inouttype=1&inout_id=993902"));
        assertEquals(1, count("select count(*) num from " + ModelCodes.inout + " where inout_id=? and posted='Y'", new Integer(993902)));
        assertEquals(16f, ServiceFactory.createStockCostService().getQuantity(new Integer(993403), new Integer(5), CLIENT, 1), 0.001);
    }

    /** Product prices: a product's price in a given version, and its price from the version that creates prices. */
    @Test
    public void productPrices() throws Exception {
        PricingService pricing = ServiceFactory.createPricingService();
        int[] versions = {993451, 993452};
        for (int i = 0; i < versions.length; i++) {
            PricelistVersionObj version = new PricelistVersionObj();
            version.setPlVersionId(new Integer(versions[i]));
            version.setClientId(CLIENT);
            version.setName("V" + i);
            version.setProccreate(i == 0 ? "0" : "1");
            pricing.insertVersion(version);
            ProductpriceObj price = new ProductpriceObj();
            price.setProductId(new Integer(993450));
            price.setPlVersionId(new Integer(versions[i]));
            price.setPricelist(new Float(10 + i));
            price.setPricestd(new Float(9 + i));
            StockCaches.productPriceCache().insertReturningId(price);
        }
        MovementService products = ServiceFactory.createMovementService();
        assertEquals(10f, ((ProductpriceObj) products.getProductPrice(993450, 993451)).getPricelist().floatValue(), 0.001);
        assertEquals(11f, ((ProductpriceObj) products.getDefaultProductPrice(993450)).getPricelist().floatValue(), 0.001);
        assertNull(products.getProductPrice(993450, 993453));
    }

    /** storage_upload (file through the jspsmart stand-in): a stock count is filed for the rows whose count differs from stock on hand. */
    @Test
    public void storageUploadCount() throws Exception {
        String[][] products = {{"993460", "6950"}, {"993461", "6951"}};
        for (int i = 0; i < products.length; i++) {
            ProductObj pro = new ProductObj();
            pro.setProId(new Integer(products[i][0]));
            pro.setClientId(CLIENT);
            pro.setUpc(products[i][1]);
            pro.setUomId(new Integer(1));
            pro.setIsactive(new Integer(1));
            StockCaches.productCache().insertReturningId(pro);
        }
        ServiceFactory.createStockCostService().saveStorage(CLIENT.intValue(), 993001, storage(993460, 5, 10));
        WebApp app = login();
        String csv = "upc,name,locator,qty\n6950,Cog,5,12\n6951,Axle,5,4\n6999,Ghost,5,3\n6950,Cog,x,1\n";
        String body = app.multipart("/mrpt/stock/storage_upload.jsp", new java.util.HashMap<String, String>(), "file",
                "counts.csv", csv.getBytes("GBK")).body();
        assertTrue(body, body.contains("\u603b\u5171\u4e0a\u4f20\u7684\u6570\u636e4\u6761"));   // rows uploaded: 4
        assertTrue(body, body.contains("\u6709\u6548\u6570\u636e3\u6761"));   // valid: 3

        int inout = 0;
        for (int wait = 0; wait < 50 && count("select count(*) num from " + ModelCodes.inoutLine + " where client_id=?", CLIENT) < 2; wait++) {
            Thread.sleep(100);
        }
        inout = count("select inout_id num from " + ModelCodes.inout + " where client_id=? and doctype_id=2 and as_id=?", CLIENT, AS);
        assertTrue(inout > 0);
        List lines = (List) StockCaches.inoutLineCache().listWithParams(new String[]{"inout_id", "client_id"}, new Object[]{new Integer(inout), CLIENT});
        assertEquals(2, lines.size());
        for (int i = 0; i < lines.size(); i++) {
            InoutLineObj line = (InoutLineObj) lines.get(i);
            assertEquals(line.getProductId().intValue() == 993460 ? 2f : 4f, line.getMovementqty().floatValue(), 0.001);
        }
    }

}
