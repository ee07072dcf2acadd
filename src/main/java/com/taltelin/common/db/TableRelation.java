package com.taltelin.common.db;

import java.io.Serializable;

/**
 * TableRelation
 * 
 * Represent relation between a table and its child table
 * 
 * 
 */
public class TableRelation implements Serializable {

	/**
	 * Names the child table and the key columns that link it to its parent. For serialization to
	 * succeed, dbObj must itself be serializable.
	 */
	private String tableName; // 子表名

	private String primaryKey; // 主键

	private String foreignKey; // 外键

	private Object dbObj; // dbObj对象

	/**
	 * Alias is set only through setAlias. The constructors leave it null.
	 */
	private String alias; // 子表别名

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Empty constructor.
	 */
	public TableRelation() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param tableName
	 *            table name.
	 * @param primaryKey
	 * @param foreignKey
	 * @param dbObj
	 */
	public TableRelation(String tableName, String primaryKey,
			String foreignKey, Object dbObj) {
		// Stores the references as given. No value is checked for null or emptiness.
		super();
		this.tableName = tableName;
		this.primaryKey = primaryKey;
		this.foreignKey = foreignKey;
		this.dbObj = dbObj;
	}

	/**
	 * Set table name
	 * 
	 * @param tableName -
	 *            table name
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Get table name
	 * 
	 * @return String table name
	 */
	public String getTableName() {
		return this.tableName;
	}

	/**
	 * Set primary key
	 * 
	 * @param primaryKey - primary key
	 */
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	/**
	 * Get primary key
	 * 
	 * @return String primary key
	 */
	public String getPrimaryKey() {
		return this.primaryKey;
	}

	/**
	 * Set foreign key
	 * 
	 * @param foreignKey - foreign key
	 */
	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	/**
	 * Get foreign key
	 * 
	 * @return String foreign key
	 */
	public String getForeignKey() {
		return this.foreignKey;
	}

	/**
	 * Set dbObj
	 * 
	 * @param dbObj - dbObj对象
	 */
	public void setDbObj(Object dbObj) {
		this.dbObj = dbObj;
	}

	/**
	 * Get dbObj
	 * 
	 * @return Object dbObj对象
	 */
	public Object getDbObj() {
		return this.dbObj;
	}

	/**
	 * The alias is not part of this text, so two relations that differ only by alias print the
	 * same.
	 */
	@Override
	public String toString() {
		return "tableName=" + getTableName() + ";" + "primaryKey="
				+ getPrimaryKey() + ";" + "foreignKey=" + getForeignKey()
				+ ";" + "dbObj=" + getDbObj() + ";";
	}
}
