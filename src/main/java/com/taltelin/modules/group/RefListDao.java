/*
 * Declares lookups and edits for reference-list items, each scoped by a client id. RefListDaoImpl
 * serves them from SQL queries and, for getCachedRefListObj, from a shared cache keyed by ref id,
 * code and client id.
 */
package com.taltelin.modules.group;

import java.sql.SQLException;
import java.util.List;

public abstract interface RefListDao
{
  public static final Integer ONE = new Integer(1);

  public abstract List getRefListObjs(Integer refId, Integer clientId)
    throws SQLException;

  public abstract Object getCachedRefListObj(Integer refId, String code, Integer clientId)
    throws SQLException;

  public abstract Object getRefListObjById(String refListId, Integer clientId)
    throws SQLException;

  public abstract Object getRefListObjByRefListId(Integer refListId, Integer clientId)
    throws SQLException;

  public abstract int addRefListObj(Integer refId, String code, String name, String description, Integer level, Integer clientId)
    throws SQLException;

  public abstract int addRefListObjWithCode(Integer refId, String name, Integer clientId)
    throws SQLException;

  public abstract int deleteRefListObjs(Integer refListId, Integer clientId)
    throws SQLException;

  /**
   * Takes the new order as a list of ids; in RefListDaoImpl each entry must be a String and its
   * index becomes its level.
   */
  public abstract int updateRefListLevels(List refList, Integer clientId)
    throws Exception;
}
