/*
 * Describes one resource type: ids for the type, tenant, department and a table, plus audit
 * fields, a name, a short name and a description. It also keeps strings naming a table, a resource
 * id field, a grouping flag, a group table and a group field. The seventeen-argument constructor
 * assigns all seventeen fields in declaration order, and the no-argument constructor leaves them
 * null. Accessors store and return values with no checks. toString lists every field as key=value;
 * in that same order.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * ResTypeObject.
 */
public class ResTypeObj implements Serializable {

	// 资源类型
	private Integer m_typeId;
	private Integer m_clientId;
	private Integer m_deptId;

	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_shortName;
	private String m_description;
	/**
	 * tableName and resIdField are plain text; this class neither checks nor changes them.
	 */
	private String m_tableName;
	private String m_resIdField;
	/**
	 * ifgrouped is a String flag. groupTable and groupField are stored whatever its value, so
	 * callers decide when those two apply.
	 */
	private String m_ifgrouped;
	private String m_groupTable;
	private String m_groupField;
	/**
	 * tableId is kept as a number alongside the tableName string, and nothing here ensures the two
	 * refer to the same table.
	 */
	private Integer m_tableId;

	/** 构造函数. */
	public ResTypeObj() {
	}

	/** 构造函数. */
	public ResTypeObj(Integer typeId, Integer clientId,
			Integer deptId, String isactive, Timestamp created,
			Integer createdby, Timestamp updated, Integer updatedby,
			String name, String shortName, String description,
			String tableName, String resIdField, String ifgrouped,
			String groupTable, String groupField, Integer tableId) {
		// All seventeen arguments are assigned by position, including runs of adjacent String
		// parameters, so a swapped argument compiles and is stored without complaint.
		this.m_typeId = typeId;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_shortName = shortName;
		this.m_description = description;
		this.m_tableName = tableName;
		this.m_resIdField = resIdField;
		this.m_ifgrouped = ifgrouped;
		this.m_groupTable = groupTable;
		this.m_groupField = groupField;
		this.m_tableId = tableId;
	}

	/** typeId 资源类型. */
	public void setTypeId(Integer typeId) {
		this.m_typeId = typeId;
	}

	/** typeId 资源类型. */
	public Integer getTypeId() {
		return this.m_typeId;
	}

	/** clientId 租户. */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/** clientId 租户. */
	public Integer getClientId() {
		return this.m_clientId;
	}

	/** deptId 部门. */
	public void setDeptId(Integer deptId) {
		this.m_deptId = deptId;
	}

	/** deptId 部门. */
	public Integer getDeptId() {
		return this.m_deptId;
	}

	/** isactive 激活. */
	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	/** isactive 激活. */
	public String getIsactive() {
		return this.m_isactive;
	}

	/** created 创建日期. */
	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	/** created 创建日期. */
	public Timestamp getCreated() {
		return this.m_created;
	}

	/** createdby 创建者. */
	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	/** createdby 创建者. */
	public Integer getCreatedby() {
		return this.m_createdby;
	}

	/** updated 更新日期. */
	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	/** updated 更新日期. */
	public Timestamp getUpdated() {
		return this.m_updated;
	}

	/** updatedby 更新者. */
	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	/** updatedby 更新者. */
	public Integer getUpdatedby() {
		return this.m_updatedby;
	}

	/** name 名称. */
	public void setName(String name) {
		this.m_name = name;
	}

	/** name 名称. */
	public String getName() {
		return this.m_name;
	}

	/** shortName 简称. */
	public void setShortName(String shortName) {
		this.m_shortName = shortName;
	}

	/** shortName 简称. */
	public String getShortName() {
		return this.m_shortName;
	}

	/** description 描述. */
	public void setDescription(String description) {
		this.m_description = description;
	}

	/** description 描述. */
	public String getDescription() {
		return this.m_description;
	}

	/** tableName 表名. */
	public void setTableName(String tableName) {
		// Stores the text verbatim, including null or an empty string.
		this.m_tableName = tableName;
	}

	/** tableName 表名. */
	public String getTableName() {
		return this.m_tableName;
	}

	/** resIdField 资源字段. */
	public void setResIdField(String resIdField) {
		this.m_resIdField = resIdField;
	}

	/** resIdField 资源字段. */
	public String getResIdField() {
		return this.m_resIdField;
	}

	/** ifgrouped 资源分组. */
	public void setIfgrouped(String ifgrouped) {
		this.m_ifgrouped = ifgrouped;
	}

	/** ifgrouped 资源分组. */
	public String getIfgrouped() {
		return this.m_ifgrouped;
	}

	/** groupTable 分组表. */
	public void setGroupTable(String groupTable) {
		this.m_groupTable = groupTable;
	}

	/** groupTable 分组表. */
	public String getGroupTable() {
		return this.m_groupTable;
	}

	/** groupField 分组字段. */
	public void setGroupField(String groupField) {
		this.m_groupField = groupField;
	}

	/** groupField 分组字段. */
	public String getGroupField() {
		return this.m_groupField;
	}

	/** tableId 表ID. */
	public void setTableId(Integer tableId) {
		this.m_tableId = tableId;
	}

	/** tableId 表ID. */
	public Integer getTableId() {
		return this.m_tableId;
	}

	@Override
	public String toString() {
		// Each field gets one entry with a trailing ';', the last one included. For example, name
		// a and tableName t with everything else null yields
		// name=a;shortName=null;description=null;tableName=t; in the middle of the line.
		StringBuilder result = new StringBuilder();
		result.append("typeId=").append(this.getTypeId()).append(";");
		result.append("clientId=").append(this.getClientId()).append(";");
		result.append("deptId=").append(this.getDeptId()).append(";");
		result.append("isactive=").append(this.getIsactive()).append(";");
		result.append("created=").append(this.getCreated()).append(";");
		result.append("createdby=").append(this.getCreatedby()).append(";");
		result.append("updated=").append(this.getUpdated()).append(";");
		result.append("updatedby=").append(this.getUpdatedby()).append(";");
		result.append("name=").append(this.getName()).append(";");
		result.append("shortName=").append(this.getShortName()).append(";");
		result.append("description=").append(this.getDescription()).append(";");
		result.append("tableName=").append(this.getTableName()).append(";");
		result.append("resIdField=").append(this.getResIdField()).append(";");
		// ifgrouped prints as its stored text, so an unset flag shows ifgrouped=null; rather than
		// any default.
		result.append("ifgrouped=").append(this.getIfgrouped()).append(";");
		result.append("groupTable=").append(this.getGroupTable()).append(";");
		result.append("groupField=").append(this.getGroupField()).append(";");
		result.append("tableId=").append(this.getTableId()).append(";");
		return result.toString();
	}
}
