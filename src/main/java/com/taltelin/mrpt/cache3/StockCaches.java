/*
 * Static factory pairs for stock, product, price list and document tables. Each xxxDef method
 * builds a TableRelation from a ModelCodes table code, two field names and a fresh empty model
 * object. The matching xxxCache method passes that relation to QueryHelper.newDAOService to obtain
 * an SqlExecutor. Nothing is stored between calls, so each call builds a new TableRelation and a
 * new model object. LocatorCache relies on locatorCache() for both its full-map and single-id
 * loads. A new table needs both a Def method and a Cache method that calls it.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.InventoryObj;
import com.taltelin.mrpt.stock.InventorylineObj;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.mrpt.stock.LotObj;
import com.taltelin.mrpt.stock.MatchinvObj;
import com.taltelin.mrpt.stock.MovementObj;
import com.taltelin.mrpt.stock.MovementlineObj;
import com.taltelin.mrpt.stock.PerpetualinvObj;
import com.taltelin.mrpt.stock.PricelistMgrObj;
import com.taltelin.mrpt.stock.PricelistObj;
import com.taltelin.mrpt.stock.PricelistRightObj;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.mrpt.stock.ProductBomObj;
import com.taltelin.mrpt.stock.ProductCostingObj;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.mrpt.stock.ProductpriceObj;
import com.taltelin.mrpt.stock.ShipperObj;
import com.taltelin.mrpt.stock.StorageObj;
import com.taltelin.mrpt.stock.WarehouseMgrObj;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.mrpt.stock.WarehouseRightObj;

/**
 * Holds only static methods, and final prevents subclassing.
 */
public final class StockCaches
{
    // Storage
    public static TableRelation storageDef()
    {
        // The third argument is clientId for most tables; locator (whId), lot (proId), productBom
        // (productId), inoutLine (inoutId) and inventoryLine (inventoryId) name another record's
        // id field instead. Storage's second argument is productId, the same field
        // productCostingDef uses.
        return new TableRelation(ModelCodes.storage, "productId", "clientId", new StorageObj());
    }

    /**
     * Each Cache method calls its Def method again, so the relation is rebuilt on every call
     * rather than shared.
     */
    public static SqlExecutor storageCache()
    {
        return QueryHelper.newDAOService(storageDef());
    }

    // Warehouse
    public static TableRelation warehouseDef()
    {
        return new TableRelation(ModelCodes.warehouse, "whId", "clientId", new WarehouseObj());
    }

    public static SqlExecutor warehouseCache()
    {
        return QueryHelper.newDAOService(warehouseDef());
    }

    // WarehouseMgr
    public static TableRelation warehouseMgrDef()
    {
        // warehouseMgr and warehouseRight reuse whId, the same second argument as warehouseDef.
        return new TableRelation(ModelCodes.warehouseMgr, "whId", "clientId", new WarehouseMgrObj());
    }

    public static SqlExecutor warehouseMgrCache()
    {
        return QueryHelper.newDAOService(warehouseMgrDef());
    }

    // WarehouseRight
    public static TableRelation warehouseRightDef()
    {
        return new TableRelation(ModelCodes.warehouseRight, "whId", "clientId", new WarehouseRightObj());
    }

    public static SqlExecutor warehouseRightCache()
    {
        return QueryHelper.newDAOService(warehouseRightDef());
    }

    // Locator
    public static TableRelation locatorDef()
    {
        // The third argument is whId rather than clientId; LocatorCache still compares clientId on
        // each cached record itself.
        return new TableRelation(ModelCodes.locator, "locId", "whId", new LocatorObj());
    }

    public static SqlExecutor locatorCache()
    {
        // LocatorCache.loadAll calls mapAll, and LocatorCache.loadById calls getById, on the
        // executor returned here.
        return QueryHelper.newDAOService(locatorDef());
    }

    // Lot
    public static TableRelation lotDef()
    {
        // Lot rows name lotId as the second argument and proId, the second argument of productDef,
        // as the third.
        return new TableRelation(ModelCodes.lot, "lotId", "proId", new LotObj());
    }

    public static SqlExecutor lotCache()
    {
        return QueryHelper.newDAOService(lotDef());
    }

    // Product
    public static TableRelation productDef()
    {
        return new TableRelation(ModelCodes.product, "proId", "clientId", new ProductObj());
    }

    public static SqlExecutor productCache()
    {
        return QueryHelper.newDAOService(productDef());
    }

    // ProductPrice
    public static TableRelation productPriceDef()
    {
        return new TableRelation(ModelCodes.productPrice, "priceId", "clientId", new ProductpriceObj());
    }

    public static SqlExecutor productPriceCache()
    {
        return QueryHelper.newDAOService(productPriceDef());
    }

    // ProductCosting
    public static TableRelation productCostingDef()
    {
        return new TableRelation(ModelCodes.productCosting, "productId", "clientId", new ProductCostingObj());
    }

    public static SqlExecutor productCostingCache()
    {
        return QueryHelper.newDAOService(productCostingDef());
    }

    // Pricelist
    public static TableRelation pricelistDef()
    {
        return new TableRelation(ModelCodes.pricelist, "plId", "clientId", new PricelistObj());
    }

    public static SqlExecutor pricelistCache()
    {
        return QueryHelper.newDAOService(pricelistDef());
    }

    // PricelistVersion
    public static TableRelation pricelistVersionDef()
    {
        return new TableRelation(ModelCodes.pricelistVersion, "plVersionId", "clientId", new PricelistVersionObj());
    }

    public static SqlExecutor pricelistVersionCache()
    {
        return QueryHelper.newDAOService(pricelistVersionDef());
    }

    // PricelistMgr
    public static TableRelation pricelistMgrDef()
    {
        // pricelistMgr and pricelistRight both use pvId as the second argument, while
        // pricelistVersionDef uses plVersionId.
        return new TableRelation(ModelCodes.pricelistMgr, "pvId", "clientId", new PricelistMgrObj());
    }

    public static SqlExecutor pricelistMgrCache()
    {
        return QueryHelper.newDAOService(pricelistMgrDef());
    }

    // PricelistRight
    public static TableRelation pricelistRightDef()
    {
        return new TableRelation(ModelCodes.pricelistRight, "pvId", "clientId", new PricelistRightObj());
    }

    public static SqlExecutor pricelistRightCache()
    {
        return QueryHelper.newDAOService(pricelistRightDef());
    }

    // ProductBOM
    public static TableRelation productBomDef()
    {
        // productBom's third argument is productId, the field that storage and productCosting use
        // as their second.
        return new TableRelation(ModelCodes.productBom, "bomId", "productId", new ProductBomObj());
    }

    public static SqlExecutor productBomCache()
    {
        return QueryHelper.newDAOService(productBomDef());
    }

    // Inout
    public static TableRelation inoutDef()
    {
        return new TableRelation(ModelCodes.inout, "inoutId", "clientId", new InoutObj());
    }

    public static SqlExecutor inoutCache()
    {
        return QueryHelper.newDAOService(inoutDef());
    }

    // InoutLine
    public static TableRelation inoutLineDef()
    {
        // inoutLine names inoutId, the second argument of inoutDef, as its third.
        return new TableRelation(ModelCodes.inoutLine, "inoutlineId", "inoutId", new InoutLineObj());
    }

    public static SqlExecutor inoutLineCache()
    {
        return QueryHelper.newDAOService(inoutLineDef());
    }

    // Movement
    public static TableRelation movementDef()
    {
        return new TableRelation(ModelCodes.movement, "movementId", "clientId", new MovementObj());
    }

    public static SqlExecutor movementCache()
    {
        return QueryHelper.newDAOService(movementDef());
    }

    // MovementLine
    public static TableRelation movementLineDef()
    {
        // movementLine uses clientId as its third argument, unlike inoutLine and inventoryLine,
        // which name the id field of inoutDef and inventoryDef.
        return new TableRelation(ModelCodes.movementLine, "movementlineId", "clientId", new MovementlineObj());
    }

    public static SqlExecutor movementLineCache()
    {
        return QueryHelper.newDAOService(movementLineDef());
    }

    // Inventory
    public static TableRelation inventoryDef()
    {
        return new TableRelation(ModelCodes.inventory, "inventoryId", "clientId", new InventoryObj());
    }

    public static SqlExecutor inventoryCache()
    {
        return QueryHelper.newDAOService(inventoryDef());
    }

    // InventoryLine
    public static TableRelation inventoryLineDef()
    {
        // inventoryLine names inventoryId, the second argument of inventoryDef, as its third.
        return new TableRelation(ModelCodes.inventoryLine, "inventorylineId", "inventoryId", new InventorylineObj());
    }

    public static SqlExecutor inventoryLineCache()
    {
        return QueryHelper.newDAOService(inventoryLineDef());
    }

    // Matchinv
    public static TableRelation matchinvDef()
    {
        return new TableRelation(ModelCodes.matchinv, "matchinvId", "clientId", new MatchinvObj());
    }

    public static SqlExecutor matchinvCache()
    {
        return QueryHelper.newDAOService(matchinvDef());
    }

    // Perpetualinv
    public static TableRelation perpetualinvDef()
    {
        return new TableRelation(ModelCodes.perpetualinv, "perpetualinvId", "clientId", new PerpetualinvObj());
    }

    public static SqlExecutor perpetualinvCache()
    {
        return QueryHelper.newDAOService(perpetualinvDef());
    }

    // Shipper
    public static TableRelation shipperDef()
    {
        return new TableRelation(ModelCodes.shipper, "shipperId", "clientId", new ShipperObj());
    }

    public static SqlExecutor shipperCache()
    {
        return QueryHelper.newDAOService(shipperDef());
    }
}
