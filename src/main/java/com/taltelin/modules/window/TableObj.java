/*
 * Holds one table-definition record as a plain Serializable bean with no checks, defaults or
 * conversion. Twenty-one values can come in through the all-args constructor or the matching
 * setters, and each getter returns its field exactly as stored. Five more fields (dbProcessor,
 * templateList, templateDetail, staFileList, staFileDetail) are reached only through their own
 * setters and getters. toString reads each of the 21 m_ fields back through its getter and builds
 * one semicolon-separated line.
 */
package com.taltelin.modules.window;

import java.io.Serializable;

/**
 * Every instance field is an Integer or a String, and both are Serializable, so default
 * serialization writes all 26 fields, including any that are still null.
 */
public class TableObj implements Serializable  {
	/**
	 * Numeric values use Integer wrappers so that null can mean "not set". A caller that unboxes a
	 * null one into an int gets a NullPointerException.
	 */
	private Integer m_tableId;
	/**
	 * The flag-like values here and below (isactive, isview, issecurityenabled, ischangelog,
	 * isdeleteable, ishighvolume) are held as Strings, not Booleans. The class never parses them,
	 * so callers must compare the raw text.
	 */
	private String m_isactive;
	private String m_name;
	private String m_description;
	private String m_help;
	private String m_tableName;
	private String m_isview;
	private String m_primaryKey;
	private String m_foreignKey;
	private String m_dbObj;
	/**
	 * The fields from here through staFileDetail are not constructor parameters. After either
	 * constructor they stay null until their own setters are called.
	 */
	private String dbProcessor;
	private String templateList;
	private String templateDetail;
	private String staFileList;
	private String staFileDetail;
	private String m_accesslevel;
	private String m_entitytype;
	private Integer m_windowId;
	private Integer m_valRuleId;
	private Integer m_loadseq;
	private String m_issecurityenabled;
	private String m_ischangelog;
	private String m_isdeleteable;
	private String m_ishighvolume;
	private String m_replicationType;
	private String m_importTable;


	/**
	 * Leaves every field null, for callers that fill the object one setter at a time.
	 */
	public TableObj() {
	}
	
	/**
	 * Copies the 21 arguments straight into the m_ fields in the order given. Most of them are
	 * adjacent Strings, so two arguments passed in the wrong order still compile and land in the
	 * wrong fields without any error.
	 */
	public TableObj(Integer tableId, String isactive, String name,
					String description, String help, String tableName,
					String isview, String primaryKey, String foreignKey, 
					String dbObj,
					String accesslevel, String entitytype, Integer windowId,
					Integer valRuleId, Integer loadseq,
					String issecurityenabled, String ischangelog,
					String isdeleteable, String ishighvolume,
					String replicationType, String importTable) {
		this.m_tableId = tableId;
		this.m_isactive = isactive;
		this.m_name = name;
		this.m_description = description;
		this.m_help = help;
		this.m_tableName = tableName;
		this.m_isview = isview;
		this.m_primaryKey = primaryKey;
		this.m_foreignKey = foreignKey;
		this.m_dbObj = dbObj;
		this.m_accesslevel = accesslevel;
		this.m_entitytype = entitytype;
		this.m_windowId = windowId;
		this.m_valRuleId = valRuleId;
		this.m_loadseq = loadseq;
		this.m_issecurityenabled = issecurityenabled;
		this.m_ischangelog = ischangelog;
		this.m_isdeleteable = isdeleteable;
		this.m_ishighvolume = ishighvolume;
		this.m_replicationType = replicationType;
		this.m_importTable = importTable;

	}

	public void setTableId(Integer tableId) {
		this.m_tableId = tableId;
	}

	public Integer getTableId() {
		return this.m_tableId;
	}

	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	public String getIsactive() {
		return this.m_isactive;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getName() {
		return this.m_name;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}

	public String getDescription() {
		return this.m_description;
	}

	public void setHelp(String help) {
		this.m_help = help;
	}

	public String getHelp() {
		return this.m_help;
	}

	public void setTableName(String tableName) {
		this.m_tableName = tableName;
	}

	public String getTableName() {
		return this.m_tableName;
	}

	public void setIsview(String isview) {
		this.m_isview = isview;
	}

	public String getIsview() {
		return this.m_isview;
	}

	public void setPrimaryKey(String primaryKey) {
		this.m_primaryKey = primaryKey;
	}

	public String getPrimaryKey() {
		return this.m_primaryKey;
	}

	public void setForeignKey(String foreignKey) {
		this.m_foreignKey = foreignKey;
	}

	public String getForeignKey() {
		return this.m_foreignKey;
	}

	public void setDbObj(String dbObj) {
		this.m_dbObj = dbObj;
	}

	public String getDbObj() {
		return this.m_dbObj;
	}

	public void setAccesslevel(String accesslevel) {
		this.m_accesslevel = accesslevel;
	}

	public String getAccesslevel() {
		return this.m_accesslevel;
	}

	public void setEntitytype(String entitytype) {
		this.m_entitytype = entitytype;
	}

	public String getEntitytype() {
		return this.m_entitytype;
	}

	public void setWindowId(Integer windowId) {
		this.m_windowId = windowId;
	}

	public Integer getWindowId() {
		return this.m_windowId;
	}

	public void setValRuleId(Integer valRuleId) {
		this.m_valRuleId = valRuleId;
	}

	public Integer getValRuleId() {
		return this.m_valRuleId;
	}

	public void setLoadseq(Integer loadseq) {
		this.m_loadseq = loadseq;
	}

	public Integer getLoadseq() {
		return this.m_loadseq;
	}

	public void setIssecurityenabled(String issecurityenabled) {
		this.m_issecurityenabled = issecurityenabled;
	}

	public String getIssecurityenabled() {
		return this.m_issecurityenabled;
	}

	public void setIschangelog(String ischangelog) {
		this.m_ischangelog = ischangelog;
	}

	public String getIschangelog() {
		return this.m_ischangelog;
	}

	public void setIsdeleteable(String isdeleteable) {
		this.m_isdeleteable = isdeleteable;
	}

	public String getIsdeleteable() {
		return this.m_isdeleteable;
	}

	public void setIshighvolume(String ishighvolume) {
		this.m_ishighvolume = ishighvolume;
	}

	public String getIshighvolume() {
		return this.m_ishighvolume;
	}

	public void setReplicationType(String replicationType) {
		this.m_replicationType = replicationType;
	}

	public String getReplicationType() {
		return this.m_replicationType;
	}

	public void setImportTable(String importTable) {
		this.m_importTable = importTable;
	}

	public String getImportTable() {
		return this.m_importTable;
	}

	public String getStaFileDetail() {
		return staFileDetail;
	}

	public void setStaFileDetail(String staFileDetail) {
		this.staFileDetail = staFileDetail;
	}

	public String getStaFileList() {
		return staFileList;
	}

	public void setStaFileList(String staFileList) {
		this.staFileList = staFileList;
	}

	/**
	 * Builds "name=value;" pairs in a fixed order, with a trailing semicolon after the last pair.
	 * A null field prints as the text "null" through string concatenation. For example, with only
	 * tableId 5 and name "orders" set, the result starts "tableId=5;isactive=null;name=orders;"
	 * and ends "importTable=null;". The five unprefixed fields never appear in this output.
	 */
	public String toString() {
		return "tableId=" + getTableId() + ";"
					+ "isactive=" + getIsactive() + ";"
					+ "name=" + getName() + ";"
					+ "description=" + getDescription() + ";"
					+ "help=" + getHelp() + ";"
					+ "tableName=" + getTableName() + ";"
					+ "isview=" + getIsview() + ";"
					+ "primaryKey=" + getPrimaryKey() + ";"
					+ "foreignKey=" + getForeignKey() + ";"
					+ "dbObj=" + getDbObj() + ";"
					+ "accesslevel=" + getAccesslevel() + ";"
					+ "entitytype=" + getEntitytype() + ";"
					+ "windowId=" + getWindowId() + ";"
					+ "valRuleId=" + getValRuleId() + ";"
					+ "loadseq=" + getLoadseq() + ";"
					+ "issecurityenabled=" + getIssecurityenabled() + ";"
					+ "ischangelog=" + getIschangelog() + ";"
					+ "isdeleteable=" + getIsdeleteable() + ";"
					+ "ishighvolume=" + getIshighvolume() + ";"
					+ "replicationType=" + getReplicationType() + ";"
					+ "importTable=" + getImportTable() + ";"
		;
	}

	public String getTemplateDetail() {
		return templateDetail;
	}

	public void setTemplateDetail(String templateDetail) {
		this.templateDetail = templateDetail;
	}

	public String getTemplateList() {
		return templateList;
	}

	public void setTemplateList(String templateList) {
		this.templateList = templateList;
	}

	/**
	 * Returns whatever setDbProcessor last stored, or null if it was never called, since neither
	 * constructor sets it.
	 */
	public String getDbProcessor() {
		return dbProcessor;
	}

	public void setDbProcessor(String dbProcessor) {
		this.dbProcessor = dbProcessor;
	}
}
