/*
 * Builds a table descriptor (TableRelation) for each document-flow table, and a SQL executor over
 * it. There are seven specs. Each spec pairs a table name with a key column, the "clientId" column
 * and a new model object. Each Dao method calls its spec method and hands the new descriptor to
 * QueryHelper.newDAOService. Callers therefore only pick a table; they never build descriptors or
 * executors themselves.
 */
package com.taltelin.modules.docflow;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.groupware.GwDocBoxObj;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocMemoObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.modules.groupware.GwDocPrivateboxObj;
import com.taltelin.modules.groupware.GwDocStaticLineObj;
import com.taltelin.modules.groupware.GwDocTplObj;

public final class DocSpecFactory {

  /**
   * Each call creates a new TableRelation and a new GwDocObj, so callers never share a descriptor
   * or model instance.
   */
  public static TableRelation docSpec() {
    return new TableRelation(TableNames.docTable, "docId", "clientId", new GwDocObj());
  }

  /**
   * Each ...Dao method wraps the matching spec in a new SqlExecutor through
   * QueryHelper.newDAOService, so no executor is reused between calls.
   */
  public static SqlExecutor docDao() {
    return QueryHelper.newDAOService(docSpec());
  }

  public static TableRelation boxSpec() {
    return new TableRelation(TableNames.docBoxTable, "boxId", "clientId", new GwDocBoxObj());
  }

  public static SqlExecutor boxDao() {
    return QueryHelper.newDAOService(boxSpec());
  }

  public static TableRelation lineSpec() {
    return new TableRelation(TableNames.docLineTable, "lineId", "clientId", new GwDocLineObj());
  }

  public static SqlExecutor lineDao() {
    return QueryHelper.newDAOService(lineSpec());
  }

  /**
   * Uses the same key column name "lineId" as lineSpec, but on the static line table.
   */
  public static TableRelation staticLineSpec() {
    return new TableRelation(TableNames.docStaticLineTable, "lineId", "clientId",
        new GwDocStaticLineObj());
  }

  public static SqlExecutor staticLineDao() {
    return QueryHelper.newDAOService(staticLineSpec());
  }

  public static TableRelation memoSpec() {
    return new TableRelation(TableNames.docMemoTable, "memoId", "clientId", new GwDocMemoObj());
  }

  public static SqlExecutor memoDao() {
    return QueryHelper.newDAOService(memoSpec());
  }

  /**
   * Uses the same key column name "boxId" as boxSpec, but on the private box table.
   */
  public static TableRelation privateBoxSpec() {
    return new TableRelation(TableNames.docPrivateBoxTable, "boxId", "clientId",
        new GwDocPrivateboxObj());
  }

  public static SqlExecutor privateBoxDao() {
    return QueryHelper.newDAOService(privateBoxSpec());
  }

  public static TableRelation tplSpec() {
    return new TableRelation(TableNames.docTplTable, "tplId", "clientId", new GwDocTplObj());
  }

  public static SqlExecutor tplDao() {
    return QueryHelper.newDAOService(tplSpec());
  }
}
