package com.taltelin.mrpt.cache2;

/**
 * Static factory whose methods each return a new implementation object on every call; nothing is
 * cached or shared between callers.
 */
public final class ServiceFactory {

    public static SalesDataAccess createOrderService() {
        return new OrderDaoMysql();
    }
    public static PartnerService  createPartnerLocationService() {
        return new PartnerDao();
    }
    public static OrderlineDao createOrderlineDao(){
        return new InvoiceDAOMysql();
    }

    public static OrderQueryDao createUomDao(){
        return new UomDao();
    }
}
