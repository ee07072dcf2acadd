/*
 * Groups what TableCache.loadTableBundle gathers for one table: its metadata row, a TableRelation
 * built from that row for querying the table's own data, and its table-level and record-level
 * action lists. toString joins these into one labelled string.
 */
package com.taltelin.modules.field;

import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.window.TableObj;

import java.io.Serializable;
import java.util.List;

public class TableBundle implements Serializable {

    private TableObj table = null;

    private TableRelation dbTable = null;

    private List tableActions = null;

    private List recordActions = null;

    public static void main(String[] args) {
    }

    public TableRelation getDbTable() {
	return dbTable;
    }

    public void setDbTable(TableRelation dbTable) {
	this.dbTable = dbTable;
    }

    public List getRecordActions() {
	return recordActions;
    }

    public void setRecordActions(List recordActions) {
	this.recordActions = recordActions;
    }

    public List getTableActions() {
	return tableActions;
    }

    public void setTableActions(List tableActions) {
	this.tableActions = tableActions;
    }

    public TableObj getTable() {
	return table;
    }

    public void setTable(TableObj table) {
	this.table = table;
    }

    public String toString() {

	StringBuffer sb = new StringBuffer();
	// getTable() must be set, or this throws NullPointerException; the relation and action lists
	// print as "null" when unset.
	sb.append("TableObj:").append(getTable().toString()).append(
		"DBTable:").append(getDbTable()).append("tableActions:").append(
		getTableActions()).append("recordActions:").append(
		getRecordActions());

	return sb.toString();
    }
}
