/*
 * Describes each metadata table as a TableRelation made of the table name, its primary key column,
 * an optional parent (foreign key) column and a template bean. Each matching Query method wraps
 * that relation in an executor through QueryHelper.newDAOService. Each Def call builds a new
 * relation with a new template bean, and nothing is kept between calls. TableCache uses these
 * executors for listAll, listByForeignKey and parameter queries.
 */
package com.taltelin.modules.field;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.window.ActionObj;
import com.taltelin.modules.window.FieldObj;
import com.taltelin.modules.window.FieldTrlObj;
import com.taltelin.modules.window.FieldgrpObj;
import com.taltelin.modules.window.FieldgrpTrlObj;
import com.taltelin.modules.window.RefListObj;
import com.taltelin.modules.window.RefListTrlObj;
import com.taltelin.modules.window.ReferenceObj;
import com.taltelin.modules.window.TableObj;
import com.taltelin.modules.window.TestTblShowObj;

public class DbQueries {

    public DbQueries() {
    }

    public static final TableRelation testTblShowDef() {
	return new TableRelation(TableNames.tableNameTestTblShow, "testId", // primary key
		"testForeign", // foreign key
		new TestTblShowObj());// object
    }

    /**
     * Has no foreign key column; TableCache reads this table only as a whole, through listAll in
     * loadTablesFromDb.
     */
    public static TableRelation tableDef() {
	return new TableRelation(TableNames.tableNameTable, "tableId",
		null,
		new TableObj());
    }

    public static SqlExecutor tableQuery() {
	return QueryHelper.newDAOService(tableDef());
    }

    /**
     * loadFields calls listByForeignKey on this executor with a table id.
     */
    public static TableRelation fieldDef() {
	// fieldId is the key; tableId is the parent column that listByForeignKey filters on when
	// loadFields asks for one table's fields.
	return new TableRelation(TableNames.tableNameField, "fieldId",
		"tableId", new FieldObj());
    }

    public static SqlExecutor fieldQuery() {
	return QueryHelper.newDAOService(fieldDef());
    }

    public static TableRelation fieldTrlDef() {
	return new TableRelation(TableNames.tableNameFieldTrl, "fieldtrlId",
		"fieldId", new FieldTrlObj());
    }

    public static SqlExecutor fieldTrlQuery() {
	return QueryHelper.newDAOService(fieldTrlDef());
    }

    /**
     * Has no parent column; loadFieldgrpsFromDb reads every group with listAll and keys them by
     * fieldgrpId.
     */
    public static TableRelation fieldgrpDef() {
	return new TableRelation(TableNames.tableNameFieldgrp, "fieldgrpId", 
		null,
		new FieldgrpObj());
    }

    public static SqlExecutor fieldgrpQuery() {
	return QueryHelper.newDAOService(fieldgrpDef());
    }

    public static TableRelation fieldgrpTrlDef() {
	// fieldgrpId is set as the parent column, but loadFieldgrpTrlsFromDb filters these rows by
	// client_id and ad_language through queryWithParams instead.
	return new TableRelation(TableNames.tableNameFieldgrpTrl, "fieldgrpTrlId",
		"fieldgrpId",
		new FieldgrpTrlObj());
    }

    public static SqlExecutor fieldgrpTrlQuery() {
	return QueryHelper.newDAOService(fieldgrpTrlDef());
    }

    public static TableRelation referenceDef() {
	// Has no parent column; loadRefListsFromDb reads every reference with listAll and then asks
	// refListQuery for each one's rows.
	return new TableRelation(TableNames.tableNameReference, "referenceId", 
		null,
		new ReferenceObj());
    }

    public static SqlExecutor referenceQuery() {
	return QueryHelper.newDAOService(referenceDef());
    }

    /**
     * loadRefListsFromDb calls listByForeignKey on this executor with reference ids.
     */
    public static TableRelation refListDef() {
	return new TableRelation(TableNames.tableNameRefList, "refListId", 
		"referenceId",
		new RefListObj());
    }

    public static SqlExecutor refListQuery() {
	return QueryHelper.newDAOService(refListDef());
    }

    public static TableRelation refListTrlDef() {
	return new TableRelation(TableNames.tableNameRefListTrl, "reflistTrlId", 
		"refListId",
		new RefListTrlObj());
    }

    public static SqlExecutor refListTrlQuery() {
	return QueryHelper.newDAOService(refListTrlDef());
    }

    public static TableRelation actionDef() {
	// Has no foreign key; TableCache selects action rows by act_type together with a table_id or
	// field_id column through queryWithParams.
	return new TableRelation(TableNames.tableNameAction, "actId" // primary key
		, 
		null,
		new ActionObj());
    }

    public static SqlExecutor actionQuery() {
	return QueryHelper.newDAOService(actionDef());
    }

}
