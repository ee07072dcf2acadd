package com.taltelin.mrpt.cache;

public final class ServiceFactory {
  /**
   * Each call returns a new instance. Nothing is shared between callers.
   */
  public static PaymentDao createSpec() {
    return new PaymentDaoMysql();
  }
  public static CacheQueryDao createEncoder() {
    return new AccschemaDao();
  }

  public static BankstatementDao createBankstatementDao() {
    return new MysqlBankstatementDao();
  }

  public static CashDao createRecord() {
    return new CashDaoMysql();
  }

}
