/*
 * Static factory that binds each DAO interface to one concrete class and builds a new instance on
 * every call.
 */
package com.taltelin.mrpt.cache;

public final class ServiceFactory {
  public static PaymentDao createPaymentDao() {
    return new PaymentDaoMysql();
  }
  public static CacheQueryDao createCacheQueryDao() {
    return new AccschemaDao();
  }

  public static BankstatementDao createBankstatementDao() {
    return new MysqlBankstatementDao();
  }

  public static CashDao createCashDao() {
    return new CashDaoMysql();
  }

}
