package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;
import java.util.Map;

/**
 * The id, lookup and count queries declare SQLException. loadMapByKey and the boolean checks
 * declare none, so no database failure can reach their callers as a checked exception. Table,
 * column and condition arguments are plain strings, and lookupValue takes whole SQL text.
 */
public interface ListQueryService extends SqlExecutor{
    Map loadMapByKey(String key);
    boolean existsWithin(String table, String column, String where, int limit);
    boolean hasRecord(String table, String column, String where);
    boolean checkDuplicate(String loginValue, String email, String rfcOrRole);
    boolean checkLinked(String table, String column, String where);
    boolean checkConflict(String table, String column, String where);
    int[] queryIdsPaged(String query, String orderBy, String table, String index, int limit) throws SQLException;
    int[] queryIds(String query, String key, String compound, String extra) throws SQLException;
    int[] queryIdsByKey(String query, String extra, String table, String key) throws SQLException;
    int[] queryIdsByCode(String query, String extra, String table, String code) throws SQLException;
    int[] queryIdsByName(String query, String extra, String table, String name) throws SQLException;
    String lookupValue(String sql) throws SQLException;
    int[] queryIdsPagedOrdered(String table, String indexExtra, String query, String orderBy, int limit) throws SQLException;
    int[] queryIdsFiltered(String table, String filterValue, String query, String orderIndex) throws SQLException;
    int[] queryChildIds(String query, String table, String value, String restriction) throws SQLException;
    int[] queryParentIds(String table, String query, String extra, String id) throws SQLException;
    int[] queryTreeIds(String table, String query, String extra, String id) throws SQLException;
    boolean isNameTaken(String table, String query);
    int[] queryIdsByParent(String table, String query, String extra, String id) throws SQLException;
    int countRecords(String countTable, String index, String value) throws SQLException;
    int countByCondition(String countTable, String tableName, String condition) throws SQLException;
}
