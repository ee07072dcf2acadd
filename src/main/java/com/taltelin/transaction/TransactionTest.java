/*
 * Runs an insert and then an update on the caller's connection as one RequestAction. It fills a
 * TestTblObj with a new id from the service and fixed values and inserts it. It then changes the
 * same object's testId to 1 and its text, and updates the row with id 1. Any exception is rethrown
 * as SQLException carrying only the original message text.
 */
package com.taltelin.transaction;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.RequestAction;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.training.TestTblObj;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

public class TransactionTest implements RequestAction {

  public TransactionTest() {
  }

  @Override
  public void handle(Connection conn, HttpServletRequest request)
      throws SQLException {
    TestTblObj obj = new TestTblObj();
    try {
      SqlExecutor service = QueryHelper.newDAOService(TestObjFactory.
          newTestRequest());
      // The new row's key comes from service.getNextId().
      obj.setTestId(service.getNextId());
      obj.setTestForeign(new Integer(1));
      obj.setTestDate(new Timestamp(System.currentTimeMillis()));
      obj.setTestInt(new Integer(1));
      obj.setTestFloat(new Float(1.1));
      obj.setTestStr("just a test of doTransaction");
      service.insertRecord(conn, obj);
      // obj still holds every value set for the insert; only testId and testText are changed
      // before the update.
      obj.setTestId(new Integer(1));
      obj.setTestText("new update of 1 at doTransaction");
      service.updateRecordWith(conn, obj);
    }
    catch (Exception e) {
      throw new SQLException("Exception is:" + e.getMessage());
    }
  }
}
