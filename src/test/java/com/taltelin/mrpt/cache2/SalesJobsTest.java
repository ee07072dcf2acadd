package com.taltelin.mrpt.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.TreeNodeObj;

/**
 * ERP sales through the DAOs the pages use: order lines listed with their products and their
 * quantity raised (the order print and line pages), units of measure by id (UomCache), partner
 * types in the partner tree (PartnerService). Rows of client 991 are removed before each test.
 */
public class SalesJobsTest {

    static final Integer CLIENT = new Integer(991);
    static final int ORDER = 991001, PRODUCT = 991101, UOM = 991201;

    @Before
    public void clean() throws Exception {
        String[] tables = {ModelCodes.orderlineTable, ModelCodes.productTable, ModelCodes.UOM_TABLE};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        }
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=21 and client_id=?", new Object[]{CLIENT});
    }

    /** The print pages list an order's lines in line order with the product's name and code; a repeated product raises the line's quantity. */
    @Test
    public void orderLinesWithProductsAndQuantity() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.productTable + " (pro_id,client_id,name,value,upc) values(?,?,'Bolt','B-1','6901')",
                new Object[]{new Integer(PRODUCT), CLIENT});
        for (int line = 2; line >= 1; line--) {
            DbFactory.updateWithParams("insert into " + ModelCodes.orderlineTable
                    + " (orderline_id,client_id,order_id,line,product_id,qtyordered,priceactual,uom_id) values(?,?,?,?,?,3,2.5,?)",
                    new Object[]{new Integer(ORDER * 10 + line), CLIENT, new Integer(ORDER), new Integer(line), new Integer(PRODUCT), new Integer(UOM)});
        }
        SalesDataAccess orders = ServiceFactory.createOrderService();
        List rows = orders.listLinesWithProducts(ORDER, CLIENT);
        assertEquals(2, rows.size());
        Map first = (Map) rows.get(0);
        assertEquals("1", String.valueOf(first.get("line")));
        assertEquals("Bolt", first.get("name"));
        assertEquals("B-1", first.get("value"));
        assertEquals(0, orders.listLinesWithProducts(ORDER, new Integer(CLIENT.intValue() + 1)).size());

        orders.updateQty(ORDER * 10 + 1, 2);
        Map line1 = (Map) orders.listLinesWithProducts(ORDER, CLIENT).get(0);
        assertEquals(5.0, Float.parseFloat(String.valueOf(line1.get("qtyordered"))), 0.001);
    }

    /** A unit's name is read by id from the active units; an unknown id gives the fixed default name. */
    @Test
    public void unitNamesById() throws Exception {
        DbFactory.updateWithParams("insert into " + ModelCodes.UOM_TABLE + " (uom_id,client_id,name,isactive) values(?,?,'Box','Y')",
                new Object[]{new Integer(UOM), CLIENT});
        DbFactory.updateWithParams("insert into " + ModelCodes.UOM_TABLE + " (uom_id,client_id,name,isactive) values(?,?,'Old','N')",
                new Object[]{new Integer(UOM + 1), CLIENT});
        UomCache uoms = new UomCache();
        uoms.refreshAllCache();
        assertEquals("Box", uoms.getUomName(UOM));
        assertEquals("\u672a\u5b9a\u4e49", uoms.getUomName(UOM + 1));
    }

    /** A partner type is added under its parent in the partner tree and listed there for its client only. */
    @Test
    public void partnerTypesTree() throws Exception {
        PartnerService partners = ServiceFactory.createPartnerLocationService();
        TreeNodeObj node = new TreeNodeObj();
        node.setName("Wholesale");
        node.setParentId(new Integer(0));
        node.setClientId(CLIENT);
        int id = partners.insertTreeNode(node);
        assertTrue(id > 0);
        List types = partners.listTreeNodes(0, CLIENT);
        assertEquals(1, types.size());
        assertEquals("Wholesale", ((TreeNodeObj) types.get(0)).getName());
        assertEquals(0, partners.listTreeNodes(0, new Integer(CLIENT.intValue() + 1)).size());
    }
}
