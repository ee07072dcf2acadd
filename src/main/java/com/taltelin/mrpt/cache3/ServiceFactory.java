/*
 * Static factory that binds each service interface to a concrete implementation and returns a new
 * instance on every call, keeping no state, so callers such as ProductImportTask depend only on
 * the interface.
 */
package com.taltelin.mrpt.cache3;

public final class ServiceFactory {

    public static StockCountService createStockCountService() {
        return new WarehouseDaoMysql();
    }

    public static MovementService createMovementService() {
        return new ProductDao();
    }

    public static StockCostService createStockCostService() {
        return new StorageDaoMysql();
    }

    public static ProductCostService createProductCostService() {
        return new ProductCostDao();
    }

    public static InoutService createInoutService() {
        return new InoutDaoMysql();
    }

    public static PricingService createPricingService() {
        return new PricelistDaoMysql();
    }
}
