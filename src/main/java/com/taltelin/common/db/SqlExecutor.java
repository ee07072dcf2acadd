/*
 * Declares the operations of a table-bound data accessor: inserts, updates, deletes, lookups by id
 * or field, paged queries returning PageInfo, form and multipart binding, bean property access,
 * and variants that work on a caller's Connection. Setters hold the table name, primary key,
 * foreign key, template entity, cache flag, row limit and connection that implementations share.
 * Most default methods at the end just forward to an abstract member under another name. The
 * others build select text from getTable, draw ids from ValueCache, copy a result into an
 * ArrayList or keep only a first row, so they depend on the table name and entity set first.
 */
package com.taltelin.common.db;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import com.taltelin.common.MultiPartParser;

/**
 * Database access operations.
 */
public interface SqlExecutor {
    public long insertReturningId(Object reference) throws SQLException;

    public long insertFromRequest(HttpServletRequest request) throws SQLException;

    public int[] executeBatch(Object[] batch) throws SQLException;

    public int[] executeBatchList(java.util.List list) throws SQLException;

    /**
     * Returns nothing, unlike updateRecord below, which returns an int; the update default
     * forwards to updateRecord.
     */
    public void updateRow(Object bean) throws SQLException;

    public int updateRecord(Object bean) throws SQLException;

    void updateFromRequest(HttpServletRequest request) throws SQLException;

    int[] executeBatchUpdate(java.util.List batch) throws SQLException;

    int[] executeBatchArray(Object[] batch) throws SQLException;

    void setField(Integer id, String columnName, Object param) throws SQLException;

    void setFields(Integer id, String[] columnName, Object[] param) throws SQLException;

    int executeUpdate(String table, Object record) throws SQLException;

    int executeUpdateArgs(String SQL, Object[] args) throws SQLException;

    public int[] executeBatchStatements(String[] sql, Object bean[]) throws SQLException;

    public int[] executeBatchParams(String[] sql, Object[] recordList[]) throws SQLException;

    public void removeById(Integer id) throws SQLException;

    void removeFromRequest(HttpServletRequest request) throws SQLException;

    void deleteByIds(String ids) throws SQLException;

    void deleteByIdArray(String[] ids) throws SQLException;

    void deleteByForeignKey(Integer id) throws SQLException;

    void activateById(Integer value) throws SQLException;

    void deactivateById(Integer id) throws SQLException;

    public Object getById(Integer id) throws SQLException;

    public Object querySingle(String SQL, Object record) throws SQLException;

    /**
     * The toUnderscore flag is the only difference from queryValueSimple's parameter list.
     */
    public Object queryValue(String SQL, Object param, boolean toUnderscore) throws SQLException;

    public Object queryValues(String[] SQL, Object[] param) throws SQLException;

    public Object queryValuesFlag(String[] SQL, Object param[], boolean toUnderscore) throws SQLException;

    public Object queryValueSimple(String SQL, Object record) throws SQLException;

    public Object queryValueArray(String SQL, Object[] args) throws SQLException;

    public java.util.Map queryMap(String value, Object[] map) throws SQLException;

    public java.util.Collection listAll() throws SQLException;

    public java.util.Map mapByList(java.util.List values) throws SQLException;

    public java.util.Map mapByListKey(java.util.List values, String fieldName)
        throws SQLException;

    public java.util.Map mapAll() throws SQLException;

    public java.util.Map mapByParams(String[] field, Object[] values) throws SQLException;

    /**
     * All six PageInfo-returning members share this return type with queryByFields, which forwards
     * to queryWithParams.
     */
    public PageInfo newQuery() throws SQLException;

    public PageInfo queryFor(String SQL, Object value) throws SQLException;

    public PageInfo queryWithParams(String[] table, Object[] rows) throws SQLException;

    public PageInfo queryByText(String SQL) throws SQLException;

    public PageInfo queryByTextParam(String SQL, Object param) throws SQLException;

    public PageInfo queryWithArgs(String SQL, Object[] params) throws SQLException;

    public java.util.Collection listByForeignKey(Integer id) throws SQLException;

    public java.util.Collection listByQuery(String SQL) throws SQLException;

    public java.util.Collection listWithParam(String SQL, Object param) throws SQLException;

    public java.util.Collection listWithArgs(String SQL, Object[] record) throws SQLException;

    public java.util.Collection listWithSingle(String SQL, Object param) throws SQLException;

    public java.util.Collection listWithParams(String[] SQL, Object[] rows) throws SQLException;

    public java.util.List queryListWithTemplate(Object template, java.util.List params) throws SQLException;

    /**
     * The four paged list methods take a page number and a page size as plain ints, matching the
     * of(totalRecords, currentPage, pageSize) arguments in PageInfo2.
     */
    public java.util.List pageList(int page, int pageSize) throws SQLException;

    public java.util.List pageListAlt(int page, int pageSize) throws SQLException;

    public java.util.List pageListOf(Object bean, int page, int pagesize) throws SQLException;

    public java.util.List pageListWithMap(String query2, int page, int pagesize, java.util.Map criteria)
        throws SQLException;

    public java.util.List pageListByMap(String query2, int page, int pagesize, java.util.Map criteria)
        throws SQLException;

    public java.util.List pageListWithParamsMap(String sql, Object bean, int page, int pagesize, java.util.Map record)
        throws SQLException;

    /**
     * The value set here is what getTable returns, and selectSql and getSequenceName both build on
     * getTable, so changing it changes the select text and the ValueCache key that nextId reads.
     */
    void setTable(String tableName);

    String getTable();

    void setPrimaryKey(String primaryKey);

    String getPrimaryKey();

    /**
     * getBeanClass returns getEntity, so the object set here is what callers of getBeanClass
     * receive as the template bean.
     */
    void setEntity(Object entity);

    boolean isCacheEnabled();

    void setCacheEnabled(boolean cacheEnabled);

    Object getEntity();

    void setForeignKey(String foreignKey);

    String getForeignKey();

    Object getBeanProperty(String propertyName, Object bean) throws Exception;

    String getBeanPropertyType(String propertyName, Object bean) throws Exception;

    void setBeanProperty(String columnName, Object bean, Object value) throws Exception;

    boolean hasBeanProperty(String propertyName, Object bean) throws Exception;

    String getColumnList() throws Exception;

    String selectColumnsSql() throws Exception;

    /**
     * Three findOne overloads exist. A call whose argument has static type Integer resolves to the
     * default findOne(Integer), which uses getById; an argument of another static type resolves
     * here; a String[] and an Object[] resolve to the default that scans listWithParams.
     */
    Object findOne(Object record1) throws Exception;

    /**
     * getColumnsExcept, getColumns, getMaxRows and setMaxRows declare no checked exception at all.
     */
    ColumnInfo[] getColumnsExcept(Object bean, String keyField);

    ColumnInfo[] getColumns(Object bean);

    /**
     * getMaxRows and setMaxRows keep a row limit as part of the shared accessor state.
     */
    int getMaxRows();

    void setMaxRows(int value);

    /**
     * bindRequest takes an explicit Connection, while bindRequestTo takes none; the same pairing
     * holds for invokeHandlerWith and invokeHandler.
     */
    void bindRequest(Connection connection, HttpServletRequest request, RequestAction action) throws SQLException;

    void bindRequestTo(HttpServletRequest request, RequestAction action) throws SQLException;

    /**
     * Receives a reflective Method, whereas invokeHandler and invokeHandlerWith receive the
     * method's name as a String.
     */
    void invokeForRequest(Connection connection, HttpServletRequest request, Method action, Object instance) throws SQLException;

    void invokeHandler(HttpServletRequest request, String methodName, Object handler) throws SQLException;

    void invokeHandlerWith(Connection c, HttpServletRequest req, String methodName, Object handler) throws SQLException;

    void setConnection(Connection c) throws SQLException;

    /**
     * openConnection hands out a Connection, the one setConnection stored while it is open. The
     * Connection-taking methods below accept such a connection.
     */
    Connection openConnection() throws SQLException;

    /**
     * Overloads the default insertRecord(Object): a call with one argument goes to the default and
     * on to insertReturningId, and a call with two goes here.
     */
    long insertRecord(Connection connection, Object object) throws SQLException;

    int updateRecordWith(Connection c, Object bean) throws SQLException;

    public int updateField(Connection c, Integer id, String sql, Object param)
        throws SQLException;

    public int updateFields(Connection c, Integer id, String[] sql, Object[] param)
        throws SQLException;

    int executeWith(Connection c, String table, Object record) throws SQLException;

    int executeWithArgs(Connection c, String SQL, Object[] args) throws SQLException;

    public int deleteByIdWith(Connection c, Integer id) throws SQLException;

    int deleteByIdsWith(Connection c, String ids) throws SQLException;

    int deleteByIdArrayWith(Connection c, String[] ids) throws SQLException;

    int activateWith(Connection c, Integer RecordID) throws SQLException;

    int deactivateWith(Connection c, Integer RecordID) throws SQLException;

    void handleRequest(HttpServletRequest request, Object object) throws Exception;

    /**
     * The Flag variants of the request and multipart methods differ from their plain forms only by
     * the boolean enabled argument.
     */
    void handleRequestFlag(HttpServletRequest request, Object object, boolean enabled) throws Exception;

    Object readRequest(HttpServletRequest request) throws Exception;

    Object readRequestFlag(HttpServletRequest request, boolean enabled) throws Exception;

    /**
     * The multipart methods read from a MultiPartParser, whereas the request methods above take an
     * HttpServletRequest.
     */
    void applyMultipart(MultiPartParser request, Object prefix) throws Exception;

    void applyMultipartFlag(MultiPartParser request, Object prefix, boolean enabled) throws Exception;

    Object readMultipart(MultiPartParser request) throws Exception;

    Object readMultipartFlag(MultiPartParser request, boolean enabled) throws Exception;

    /**
     * Returns a boxed Integer, unlike insertReturningId and insertFromRequest, which return a primitive
     * long.
     */
    java.lang.Integer getNextId() throws SQLException;

    // The forms the callers use for the members above.

    /** Inserts the bean as a row; the bean's key value. */
    default long insertRecord(Object bean) throws SQLException { return insertReturningId(bean); }

    /**
     * Same result as insertRecord(Object): both return insertReturningId's long.
     */
    default long insert(Object bean) throws SQLException { return insertReturningId(bean); }

    /**
     * Returns updateRecord's int unchanged, which is why it forwards there rather than to the void
     * updateRow.
     */
    default int update(Object bean) throws SQLException { return updateRecord(bean); }

    /**
     * get and findById both forward to getById.
     */
    default Object get(Integer id) throws SQLException { return getById(id); }

    default Object findById(Integer id) throws SQLException { return getById(id); }

    /** The row of this id: the callers that pass an Integer to findOne (pro_treat, pay_edit_result, UserManager) mean the by-id lookup. */
    default Object findOne(Integer id) throws SQLException { return getById(id); }

    /** The beans of the rows the SQL selects with these arguments. */
    default java.util.List selectBeans(String sql, Object[] args) throws SQLException {
        // listWithArgs returns a Collection; copying it into an ArrayList gives a List in that
        // collection's iteration order that can be changed without touching the returned
        // collection.
        return new java.util.ArrayList(listWithArgs(sql, args));
    }

    /** "select * from" the table, for the callers to add their where clause. */
    default String selectSql() { return "select * from " + getTable(); }

    /**
     * Returns exactly what selectSql builds, so overriding selectSql also changes this.
     */
    default String getSelectSql() { return selectSql(); }

    /** The template bean the rows are copied into. */
    default Object getBeanClass() { return getEntity(); }

    /** The counter (ValueCache) that gives the table's new ids. */
    default String getSequenceName() { return getTable(); }

    /**
     * The ValueCache key is getSequenceName, which defaults to getTable; with table "orders" the
     * key is "orders" unless getSequenceName is overridden.
     */
    default Integer nextId() throws SQLException { return com.taltelin.common.ValueCache.getIntA(getSequenceName()); }

    /**
     * listByOrgScope, queryByFields and findMapByFields pass the same fields and values arrays
     * unchanged to listWithParams, queryWithParams and mapByParams.
     */
    default java.util.Collection listByOrgScope(String[] fields, Object[] values) throws SQLException { return listWithParams(fields, values); }

    default PageInfo queryByFields(String[] fields, Object[] values) throws SQLException { return queryWithParams(fields, values); }

    default java.util.Map findMapByFields(String[] fields, Object[] values) throws SQLException { return mapByParams(fields, values); }

    default java.util.Map findAllMap() throws SQLException { return mapAll(); }

    /**
     * Returns whatever queryValueArray returns, typed Object despite the name.
     */
    default Object queryInteger(String sql, Object[] args) throws SQLException { return queryValueArray(sql, args); }

    /** The first row whose fields hold these values, as a bean; null when there is none. */
    default Object findOne(String[] fields, Object[] values) throws SQLException {
        // listWithParams builds the whole collection before this picks from it, so a match on many
        // rows still loads all of them.
        java.util.Iterator it = listWithParams(fields, values).iterator();
        // The first element in iteration order wins; with two matching rows only the one iterated
        // first is returned, and with none the result is null.
        return it.hasNext() ? it.next() : null;
    }
}
