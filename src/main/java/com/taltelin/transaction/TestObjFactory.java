/*
 * Builds a TableRelation for tableName4c with the column name testId and TestTblObj as the row
 * type, and wraps it in a SqlExecutor through QueryHelper.newDAOService, making a new service on
 * each call.
 */
package com.taltelin.transaction;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.training.TestTblObj;

public class TestObjFactory {
  public TestObjFactory() {
  }

  public static TableRelation newTestRequest() {
    return new TableRelation(TableNames.tableName4c, "testId", null,
                                new TestTblObj());
  }

  public static SqlExecutor newTestService() {
    return QueryHelper.newDAOService(TestObjFactory.newTestRequest());
  }
}
