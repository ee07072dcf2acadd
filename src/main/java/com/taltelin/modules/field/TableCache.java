/*
 * Loads table, field, field-group, reference-list and action metadata from the database and keeps
 * it in ServletContext attributes so later requests read it from memory. Each get method looks up
 * its attribute map, loads from the database on a miss and stores the result back, while the load
 * and query methods always hit the database. loadFields combines these maps into FieldEntry lists
 * per client, table and language. resetFieldCache removes every attribute so each map reloads on
 * next use. Only the field-list map and the field-group-translation map lock around their reads
 * and writes.
 */
package com.taltelin.modules.field;

import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.window.ActionObj;
import com.taltelin.modules.window.FieldObj;
import com.taltelin.modules.window.FieldTrlObj;
import com.taltelin.modules.window.FieldgrpObj;
import com.taltelin.modules.window.FieldgrpTrlObj;
import com.taltelin.modules.window.ReferenceObj;
import com.taltelin.modules.window.TableObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class TableCache {

    /**
     * Finds the table row through getTable, creates an instance of the class named by its dbObj as
     * the template bean, and builds a TableRelation from the row's table name, key and foreign
     * key. It then attaches the "T" and "R" actions.
     */
    public static TableBundle loadTableBundle(ServletContext ctx, Integer tableId)
	    throws IOException, ServletException {

	TableBundle tableBundle = new TableBundle();

	TableObj tableObj = TableCache.getTable(ctx, tableId);
	tableBundle.setTable(tableObj);

	String tableName = null;
	String keyName = null;
	String foreignColumn = null;
	String entityClass = null;
	Object dbObj = null;

	// A null row leaves entityClass null, so an unknown id fails at the check below just as a row
	// without a class name does.
	if (tableObj != null) {
	    tableName = tableObj.getTableName();
	    keyName = tableObj.getPrimaryKey();
	    foreignColumn = tableObj.getForeignKey();
	    entityClass = tableObj.getDbObj();
	}
	if (entityClass == null)
	    throw new ServletException("not found:" + tableId);

	try {
	    // The class needs an accessible no-argument constructor; this instance becomes the object
	    // held by the TableRelation.
	    dbObj = Class.forName(entityClass).newInstance();
	} catch (ClassNotFoundException e) {
	    throw new ServletException("not found:" + entityClass);
	} catch (InstantiationException e) {
	    throw new ServletException("it's abstract :" + entityClass);
	} catch (IllegalAccessException e) {
	    throw new ServletException("the class or initializer not allowed");
	}

	TableRelation rel = new TableRelation(tableName, keyName, foreignColumn,
		dbObj);

	tableBundle.setDbTable(rel);

	List listTableMatric = getTableActions(ctx, tableId);
	// A null action list leaves the bundle's list null instead of setting it.
	if (listTableMatric != null)
	    tableBundle.setTableActions(listTableMatric);

	List listRecordMatric = getRecordActions(ctx, tableId);
	if (listRecordMatric != null)
	    tableBundle.setRecordActions(listRecordMatric);

	return tableBundle;
    }

    /**
     * Reloads the table map once for an id that is not in it; returns null when the database has no such row either.
     */
    public static TableObj getTable(ServletContext ctx, Integer tableId)
	    throws IOException, ServletException {
	TableObj tableObj = null;
	HashMap tables = getTableMap(ctx);
	tableObj = (TableObj) tables.get(tableId);
	if (tableObj == null) {
	    // a table row added after the map was loaded: load the rows again
	    tables = loadTablesFromDb();
	    // The reloaded map replaces the shared attribute, so every other caller sees the new rows
	    // too.
	    ctx.setAttribute("table_hashtable", tables);
	    tableObj = (TableObj) tables.get(tableId);
	}
	return tableObj;
    }

    /**
     * Loads the id-to-TableObj map into table_hashtable on first use; it then stays until getTable
     * reloads it or resetFieldCache removes it.
     */
    public static HashMap getTableMap(ServletContext ctx) throws IOException,
	    ServletException {
	HashMap tables = null;
	tables = (HashMap) ctx.getAttribute("table_hashtable");
	if (tables == null) {
	    tables = loadTablesFromDb();
	    ctx.setAttribute("table_hashtable", tables);
	}
	return tables;
    }

    public static HashMap loadTablesFromDb() throws IOException,
	    ServletException {
	HashMap<Integer, TableObj> tables = new HashMap();

	System.out.println("from db:getTablesDB");

	try {
	    TableObj tableObj = new TableObj();

	    SqlExecutor tableDAO = DbQueries.tableQuery();

	    List table_lst = (List) tableDAO.listAll();
	    for (int i = 0; i < table_lst.size(); i++) {
		tableObj = (TableObj) table_lst.get(i);
		// Keys each row by getTableId; a later row with the same id replaces the earlier one.
		tables.put(tableObj.getTableId(), tableObj);
	    }
	} catch (Exception e) {
	    throw new ServletException(e);
	}

	return tables;
    }

    /**
     * Caches one field list per key built as clientId_tableId_language, so client 11, table 100
     * and language en_US give "11_100_en_US". A miss loads the list with loadFields and stores it.
     */
    public static List getFields(ServletContext ctx, int tableId, int clientId,
	    String language) throws IOException, ServletException {
	List fields = null;
	StringBuffer sb = null;
	HashMap hashmap = null;
	String formalName = "";

	sb = new StringBuffer();
	sb.append(new Integer(clientId).toString()).append("_").append(
		new Integer(tableId).toString()).append("_").append(language);

	hashmap = (HashMap) ctx.getAttribute("table_hashField");
	if (hashmap == null) {
	    // When no map exists yet, a new map that holds only this entry becomes the attribute.
	    HashMap newHash = new HashMap();
	    fields = loadFields(ctx, tableId, clientId, language);

	    newHash.put(sb.toString(), fields);

	    ctx.setAttribute("table_hashField", newHash);

	} else {
	    // Locks the shared map itself so that gets and puts on it from different requests do not
	    // interleave; the database load below runs outside the lock.
	    synchronized (hashmap) {
		fields = (List) hashmap.get(sb.toString());
	    }
	    if (fields != null) {
	    } else {
		fields = loadFields(ctx, tableId, clientId, language);
		synchronized (hashmap) {
		    hashmap.put(sb.toString(), fields);
		}
		ctx.setAttribute("table_hashField", hashmap);
	    }
	}
	return fields;
    }

    /**
     * Removes all nine cache attributes so every later getter reloads from the database, and then
     * installs an empty field map.
     */
    public static void resetFieldCache(ServletContext ctx, int tableId,
	    int clientId, String language) throws IOException, ServletException {
	List fields = null;
	HashMap hashmap = null;
	ctx.removeAttribute("table_hashField");
	ctx.removeAttribute("table_hashFieldgrp");
	ctx.removeAttribute("table_hashFieldgrpTrl");
	ctx.removeAttribute("table_hashtable");
	ctx.removeAttribute("table_hashactions_field_id");
	ctx.removeAttribute("table_hashactions_record");
	ctx.removeAttribute("table_hashactions");
	ctx.removeAttribute("table_hashConfigure");
	ctx.removeAttribute("table_hashRefList");
	hashmap = new HashMap();
	// The list is not kept. The call refills the configure map and, when the table has
	// translations in this language, the field-group, group-translation, ref-list and field-action
	// maps. getFields then loads each key again on demand.
	fields = loadFields(ctx, tableId, clientId, language);
	ctx.setAttribute("table_hashField", hashmap);
    }

    /**
     * Builds one FieldEntry per field of the table. Returns an empty list when no field has a
     * translation in this language. Errors are printed and rethrown as a ServletException.
     */
    public static List loadFields(ServletContext ctx, int tableId,
	    int clientId, String language) throws IOException, ServletException {
	List fields = new ArrayList();

	System.out.println("from db:getFieldConfigureDB");
	try {
	    boolean isConfig = hasFieldConfigure(ctx, tableId, clientId,
		    language);
	    if (!isConfig)
		return new ArrayList(); // if not exist; return a empty List

	    List field_lst = null;
	    List fieldTrl_lst = null;
	    List fieldgrp_hashlst = null;
	    List fieldgrptrl_hashlst = null;
	    List ref_lst = null;

	    FieldObj fieldObj = null;
	    FieldTrlObj fieldTrlObj = null;
	    // All ad_field rows whose tableId column equals the table id, read through the executor's
	    // foreign key.
	    field_lst = (List) DbQueries.fieldQuery().listByForeignKey(
		    new Integer(tableId));

	    // Translation rows of one field in the requested language, ordered by fieldtrl_id.
	    String fieldTrlSQL = "SELECT aft.* FROM `ad_field_trl` aft where aft.field_id=? and aft.ad_language=? order by aft.fieldtrl_id asc";

	    // Both group maps are fetched once before the loop. Group translations are keyed
	    // "fieldgrpId--language", so group 7 in en_US is "7--en_US".
	    HashMap hashmap4fld = getFieldgrpMap(ctx);
	    HashMap hashmap4fldtrl = getFieldgrpTrlMap(ctx, clientId, language);

	    FieldgrpObj fieldgrpObj = null;
	    FieldgrpTrlObj fieldgrpTrlObj = null;

	    FieldEntry pair = null;
	    for (int i = 0; i < field_lst.size(); i++) {
		pair = new FieldEntry();
		fieldObj = (FieldObj) field_lst.get(i);
		pair.setField(fieldObj);

		// Each field gets its own translation row in this language. A field without one keeps a
		// null translation.
		fieldTrl_lst = QueryHelper.queryList(fieldTrlSQL, new Object[] {
			fieldObj.getFieldId(), language }, 1000);
		// The rows are turned into beans with the field-translation template, and only the first
		// one, the lowest fieldtrl_id, is kept.
		if (fieldTrl_lst.size() > 0) {
		    fieldTrl_lst = DbQueries.fieldTrlQuery().queryListWithTemplate(DbQueries.fieldTrlDef().getDbObj(), fieldTrl_lst);
		    fieldTrlObj = (FieldTrlObj) fieldTrl_lst.get(0);
		    pair.setFieldTrl(fieldTrlObj);
		}

		// A group id that is not in the map leaves the group null. A null fieldgrpId throws
		// NullPointerException on the key two lines below, and that ends the whole load as a
		// ServletException.
		pair.setFieldgrp((FieldgrpObj) hashmap4fld.get(fieldObj
			.getFieldgrpId()));

		pair.setFieldgrpTrl((FieldgrpTrlObj) hashmap4fldtrl.get(fieldObj
			.getFieldgrpId().toString() + "--" + language));

		// Null when the reference id has no entry in the ref-list map.
		pair.setActions(getRefList(ctx, fieldObj.getReferenceId()));

		// Reads the field-action map, which is loaded whole on first use, so a field without an
		// "F" action gets null and is never queried on its own.
		ActionObj actionObj = getFieldActionFromMap(ctx, fieldObj
			.getFieldId());
		if (actionObj != null)
		    pair.setAction(actionObj);

		fields.add(pair);
	    }

	    return fields;

	} catch (Exception e) {
	    System.out.println("error:" + e.getMessage());
	    throw new ServletException(e);
	}
    }

    /**
     * Caches the answer of queryHasConfigure under the same clientId_tableId_language key in
     * table_hashConfigure, so the count query runs once per key until resetFieldCache.
     */
    public static boolean hasFieldConfigure(ServletContext ctx, int tableId,
	    int clientId, String language) throws IOException, ServletException {
	boolean isConfig = false;
	int count = 0;
	Object value = null;
	StringBuffer sb = null;
	HashMap hashmap = null;
	String formalName = "";

	sb = new StringBuffer();
	sb.append(new Integer(clientId).toString()).append("_").append(
		new Integer(tableId).toString()).append("_").append(language);

	hashmap = (HashMap) ctx.getAttribute("table_hashConfigure");
	if (hashmap == null) {
	    HashMap newHash = new HashMap();
	    isConfig = queryHasConfigure(tableId, clientId, language);

	    // Stored as a Boolean so that a missing key (null) stays distinct from a cached false.
	    newHash.put(sb.toString(), new Boolean(isConfig));
	    ctx.setAttribute("table_hashConfigure", newHash);

	} else {
	    Boolean bConfig = (Boolean) hashmap.get(sb.toString());
	    if (bConfig != null) {
		isConfig = bConfig.booleanValue();
	    } else {
		isConfig = queryHasConfigure(tableId, clientId, language);
		hashmap.put(sb.toString(), new Boolean(isConfig));
		ctx.setAttribute("table_hashConfigure", hashmap);
	    }
	}
	return isConfig;
    }

    /**
     * Counts the table's ad_field rows that have a translation in the language. clientId is not
     * part of the query, so every client gets the same answer even though the cache key includes
     * it.
     */
    public static boolean queryHasConfigure(int tableId, int clientId,
	    String language) throws IOException, ServletException {
	boolean isConfig = false;
	String fieldTrlSQL = "SELECT count(af.name) count FROM ad_field af,ad_field_trl aft where af.field_id=aft.field_id and af.table_id=? and aft.ad_language=?";

	System.out.println("from db:hasConfigureDB");
	String count = QueryHelper.queryString(fieldTrlSQL, new Object[] {
		new Integer(tableId), language }, "count");

	// Any count text other than exactly "0" means configured, so "3" gives true.
	if (!count.equals("0"))
	    isConfig = true;

	return isConfig;

    }

    /**
     * Loads every field group into table_hashFieldgrp on first use, keyed by fieldgrpId.
     */
    public static HashMap getFieldgrpMap(ServletContext ctx) throws IOException,
	    ServletException {
	HashMap fieldgrps = null;
	fieldgrps = (HashMap) ctx.getAttribute("table_hashFieldgrp");
	if (fieldgrps == null) {
	    fieldgrps = loadFieldgrpsFromDb();
	    ctx.setAttribute("table_hashFieldgrp", fieldgrps);
	}
	return fieldgrps;
    }

    public static HashMap loadFieldgrpsFromDb() throws IOException,
	    ServletException {
	HashMap<Integer, FieldgrpObj> fieldgrps = new HashMap();

	System.out.println("from db:getFieldgrpDB");

	try {
	    FieldgrpObj fieldgrpObj = null;
	    SqlExecutor fieldgrpDAO = DbQueries.fieldgrpQuery();

	    List fieldgrp_lst = (List) fieldgrpDAO.listAll();

	    for (int i = 0; i < fieldgrp_lst.size(); i++) {
		fieldgrpObj = (FieldgrpObj) fieldgrp_lst.get(i);
		// A later row with the same fieldgrpId replaces the earlier one.
		fieldgrps.put(fieldgrpObj.getFieldgrpId(), fieldgrpObj);
	    }

	} catch (Exception e) {
	    throw new ServletException(e);
	}

	return fieldgrps;
    }

    /**
     * A cache in two levels. The outer attribute map is keyed clientId_language, such as
     * "11_en_US", and each value is the inner map from loadFieldgrpTrlsFromDb. The outer map is
     * created and set before any lookup. The database load runs outside the lock, so two callers
     * can load the same key and the later put replaces the earlier one.
     */
    public static HashMap getFieldgrpTrlMap(ServletContext ctx, int clientId,
	    String language) throws IOException, ServletException {
	HashMap fieldgrptrls = null;
	String key = clientId + "_" + language;
	HashMap byClientLang = (HashMap) ctx.getAttribute("table_hashFieldgrpTrl");
	if (byClientLang == null) {
	    byClientLang = new HashMap();
	    ctx.setAttribute("table_hashFieldgrpTrl", byClientLang);
	}
	synchronized (byClientLang) {
	    fieldgrptrls = (HashMap) byClientLang.get(key);
	}
	if (fieldgrptrls == null) {
	    fieldgrptrls = loadFieldgrpTrlsFromDb(clientId, language);
	    synchronized (byClientLang) {
		byClientLang.put(key, fieldgrptrls);
	    }
	}
	return fieldgrptrls;
    }

    public static HashMap loadFieldgrpTrlsFromDb(int clientId, String language)
	    throws IOException, ServletException {
	HashMap<String, FieldgrpTrlObj> fieldgrptrls = new HashMap();

	System.out.println("from db:getFieldgrpTrlDB");

	try {
	    FieldgrpTrlObj fieldgrpTrlObj = null;
	    PageInfo fieldgrp_list_page = null;

	    String[] params = { "client_id", "ad_language" };

	    Object values[] = { new Integer(clientId), language };

	    SqlExecutor fieldgrpTrlDAO = DbQueries.fieldgrpTrlQuery();

	    // Selects the rows whose client_id and ad_language equal the given values, and then turns
	    // them into FieldgrpTrlObj beans with the executor's entity template.
	    fieldgrp_list_page = fieldgrpTrlDAO.queryWithParams(params, values);
	    fieldgrp_list_page.setPageSize(10000);

	    List fieldgrpTrl_lst = fieldgrp_list_page.getCurrentRecords();

	    fieldgrpTrl_lst = fieldgrpTrlDAO.queryListWithTemplate(fieldgrpTrlDAO.getEntity(),
		    fieldgrpTrl_lst);

	    for (int i = 0; i < fieldgrpTrl_lst.size(); i++) {
		fieldgrpTrlObj = (FieldgrpTrlObj) fieldgrpTrl_lst.get(i);

		StringBuffer sb = new StringBuffer();
		// The key is fieldgrpId--adLanguage, which matches the key loadFields builds, so group 7
		// in de_DE gives "7--de_DE". The client is not in this key because the outer map already
		// separates clients.
		sb.append(fieldgrpTrlObj.getFieldgrpId().toString()).append(
			"--").append(fieldgrpTrlObj.getAdLanguage());

		fieldgrptrls.put(sb.toString(), fieldgrpTrlObj);
	    }
	} catch (Exception e) {
	    throw new ServletException(e);
	}

	return fieldgrptrls;
    }

    /**
     * Returns the cached rows for a reference id, or null when the id, a null id included, is not
     * in the map.
     */
    public static List getRefList(ServletContext ctx, Integer referenceId)
	    throws IOException, ServletException {
	List refLists = null;
	refLists = (List) getRefListMap(ctx).get(referenceId);
	return refLists;
    }

    public static HashMap getRefListMap(ServletContext ctx) throws IOException,
	    ServletException {
	HashMap refLists = null;
	refLists = (HashMap) ctx.getAttribute("table_hashRefList");
	if (refLists == null) {
	    refLists = loadRefListsFromDb();
	    ctx.setAttribute("table_hashRefList", refLists);
	}
	return refLists;
    }

    /**
     * Runs one listByForeignKey query per reference row, so 20 references cost 21 queries. Each
     * result is stored under its reference id as returned.
     */
    public static HashMap loadRefListsFromDb() throws IOException,
	    ServletException {
	HashMap refLists = new HashMap();

	System.out.println("from db:getRefListDB");

	try {
	    ReferenceObj referenceObj = null;
	    List refList = null;
	    List reference_lst = null;

	    SqlExecutor referenceDAO = DbQueries.referenceQuery();

	    reference_lst = (List) referenceDAO.listAll();

	    for (int i = 0; i < reference_lst.size(); i++) {
		referenceObj = (ReferenceObj) reference_lst.get(i);
		refList = (List) DbQueries.refListQuery().listByForeignKey(
			referenceObj.getReferenceId());

		refLists.put(referenceObj.getReferenceId(), refList);
	    }

	} catch (Exception e) {
	    throw new ServletException(e);
	}

	return refLists;
    }

    /**
     * Caches the "T" action list per table id under table_hashactions. A null result from the
     * loader is stored but looks like a miss, so it is queried again on the next call.
     */
    public static List getTableActions(ServletContext ctx, Integer tableId)
	    throws IOException, ServletException {
	List actions = null;
	HashMap hashmap = null;
	hashmap = (HashMap) ctx.getAttribute("table_hashactions");
	if (hashmap == null) {
	    HashMap newHash = new HashMap();
	    actions = loadTableActionsFromDb(tableId.intValue());

	    newHash.put(tableId, actions);

	    ctx.setAttribute("table_hashactions", newHash);

	} else {
	    actions = (List) hashmap.get(tableId);
	    if (actions != null) {
	    } else {
		actions = loadTableActionsFromDb(tableId.intValue());
		hashmap.put(tableId, actions);
		ctx.setAttribute("table_hashactions", hashmap);
	    }
	}
	return actions;
    }

    /**
     * The same caching as getTableActions, for "R" actions under table_hashactions_record.
     */
    public static List getRecordActions(ServletContext ctx, Integer tableId)
	    throws IOException, ServletException {
	List actions = null;
	HashMap hashmap = null;
	hashmap = (HashMap) ctx.getAttribute("table_hashactions_record");
	if (hashmap == null) {
	    HashMap newHash = new HashMap();
	    actions = loadRecordActionsFromDb(tableId.intValue());

	    newHash.put(tableId, actions);

	    ctx.setAttribute("table_hashactions_record", newHash);

	} else {
	    actions = (List) hashmap.get(tableId);
	    if (actions != null) {
	    } else {
		actions = loadRecordActionsFromDb(tableId.intValue());

		hashmap.put(tableId, actions);
		ctx.setAttribute("table_hashactions_record", hashmap);
	    }
	}
	return actions;
    }

    /**
     * Caches one "F" action per field id under table_hashactions_field_id, the same attribute
     * getFieldActionFromMap fills. A field without an action stores null and is queried again on
     * each call.
     */
    public static ActionObj getFieldAction(ServletContext ctx, Integer fieldId)
	    throws IOException, ServletException {
	ActionObj actions = null;

	HashMap hs = null;
	hs = (HashMap) ctx.getAttribute("table_hashactions_field_id");
	if (hs == null) {
	    HashMap newHash = new HashMap();
	    actions = loadFieldAction(fieldId.intValue());

	    newHash.put(fieldId, actions);

	    ctx.setAttribute("table_hashactions_field_id", newHash);

	} else {
	    actions = (ActionObj) hs.get(fieldId);
	    if (actions != null) {
	    } else {
		actions = loadFieldAction(fieldId.intValue());

		hs.put(fieldId, actions);
		ctx.setAttribute("table_hashactions_field_id", hs);
	    }
	}
	return actions;
    }

    /**
     * Loads every "F" action once into table_hashactions_field_id and after that only reads it. If
     * getFieldAction created that attribute first, the map holds only the ids it looked up, and
     * every other id reads null here.
     */
    public static ActionObj getFieldActionFromMap(ServletContext ctx,
	    Integer fieldId) throws IOException, ServletException {
	ActionObj actions = null;

	HashMap hs = null;
	hs = (HashMap) ctx.getAttribute("table_hashactions_field_id");
	if (hs == null) {
	    HashMap newHash = new HashMap();
	    newHash = (HashMap) loadFieldActionsFromDb();

	    ctx.setAttribute("table_hashactions_field_id", newHash);

	    actions = (ActionObj) newHash.get(fieldId);

	} else {
	    actions = (ActionObj) hs.get(fieldId);
	}
	return actions;
    }

    public static List loadTableActionsFromDb(int tableId) throws IOException,
	    ServletException {
	System.out.println("from db:getTableActionsDB");
	return queryActions(tableId, "T");
    }

    public static List loadRecordActionsFromDb(int tableId) throws IOException,
	    ServletException {
	System.out.println("from db:getRecordActionsDB");
	return queryActions(tableId, "R");
    }

    /**
     * Keeps the first "F" row whose field_id equals the id, or returns null when there is none.
     */
    public static ActionObj loadFieldAction(int fieldId) throws IOException,
	    ServletException {
	System.out.println("from db:getFieldActionsDB");
	ActionObj actions = null;
	List actions_list = queryActionsByColumn(fieldId, "F", "field_id");
	if (actions_list.size() > 0)
	    actions = (ActionObj) actions_list.get(0);
	return actions;
    }

    /**
     * Reads all act_type "F" rows, turns them into ActionObj beans and maps each one by
     * getFieldId; when two rows share a field id, the later one wins.
     */
    public static Map loadFieldActionsFromDb() throws IOException,
	    ServletException {
	System.out.println("from db:getFieldActionsDB");

	List actions_lst = null;
	Map actions_map = new HashMap();

	try {
	    SqlExecutor dao = DbQueries.actionQuery();

	    PageInfo page = dao.queryFor("act_type", "F");

	    page.setPageSize(10000);

	    List actions_list = page.getCurrentRecords();

	    // A null or non-empty record list goes through queryListWithTemplate; only an empty list
	    // goes straight to a new empty list.
	    if (actions_list == null || actions_list.size() > 0)
		actions_lst = dao.queryListWithTemplate(dao.getEntity(),
			actions_list);
	    else
		actions_lst = new ArrayList();

	    for (int i = 0; i < actions_lst.size(); i++) {
		ActionObj actionObj = (ActionObj) actions_lst.get(i);
		actions_map.put(actionObj.getFieldId(), actionObj);
	    }

	} catch (Exception e) {
	    throw new ServletException(e);
	}

	return actions_map;
    }

    /**
     * Matches act_type and one id column by equality through queryWithParams. For example, id 100,
     * type "T" and column "table_id" select the rows with act_type T and table_id 100.
     */
    public static List queryActionsByColumn(int id, String actType,
	    String columnName) throws IOException, ServletException {
	List actions_lst = null;
	try {
	    SqlExecutor dao = DbQueries.actionQuery();

	    String[] parameters = { "act_type", columnName };

	    Object values[] = { actType, new Integer(id) };

	    PageInfo page = dao.queryWithParams(parameters, values);

	    page.setPageSize(10000);

	    List actions_list = page.getCurrentRecords();

	    if (actions_list == null || actions_list.size() > 0)
		actions_lst = dao.queryListWithTemplate(dao.getEntity(),
			actions_list);
	    else
		actions_lst = new ArrayList();

	} catch (Exception e) {
	    throw new ServletException(e);
	}
	return actions_lst;
    }

    /**
     * Table-scoped form of queryActionsByColumn, matching on the table_id column.
     */
    public static List queryActions(int tableId, String actType)
	    throws IOException, ServletException {
	return queryActionsByColumn(tableId, actType, "table_id");
    }
}
