/*
 * Carries one reference definition as plain mutable properties: name, description, help text,
 * validation type, type and format strings, plus tenant and audit fields. The thirteen-argument
 * constructor assigns all thirteen fields in declaration order. The no-argument constructor leaves
 * every field null, to be filled one setter at a time. Getters return exactly what was last
 * stored, with no trimming, defaulting or validation. toString reads the fields back through the
 * getters into one semicolon-terminated key=value string, and equality stays the Object identity
 * default.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 引用Object.
 */
public class ReferenceObj implements Serializable {

	// 引用
	private Integer m_refId;
	private String m_name;
	private String m_description;
	private String m_help;
	/**
	 * validationtype, type and vformat are opaque Strings here; no code in this class parses them
	 * or checks them against each other.
	 */
	private String m_validationtype;
	private String m_type;
	private String m_vformat;
	private Integer m_clientId;

	/**
	 * The audit block holds the active flag as a String, the created and updated moments as
	 * Timestamps, and the matching user ids as Integers.
	 */
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;

	/** 构造函数. */
	public ReferenceObj() {
	}

	/** 构造函数. */
	public ReferenceObj(Integer refId, String name, String description,
			String help, String validationtype, String type, String vformat,
			Integer clientId, String isactive, Timestamp created,
			Integer createdby, Timestamp updated, Integer updatedby) {
		// Every field is assigned here, so an instance built this way has no field left at its
		// default unless the argument itself was null.
		this.m_refId = refId;
		this.m_name = name;
		this.m_description = description;
		this.m_help = help;
		this.m_validationtype = validationtype;
		this.m_type = type;
		this.m_vformat = vformat;
		this.m_clientId = clientId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
	}

	/** refId 引用. */
	public void setRefId(Integer refId) {
		this.m_refId = refId;
	}

	/** refId 引用. */
	public Integer getRefId() {
		return this.m_refId;
	}

	/** name 名称. */
	public void setName(String name) {
		this.m_name = name;
	}

	/** name 名称. */
	public String getName() {
		return this.m_name;
	}

	/** description 描述. */
	public void setDescription(String description) {
		this.m_description = description;
	}

	/** description 描述. */
	public String getDescription() {
		return this.m_description;
	}

	/** help 帮助. */
	public void setHelp(String help) {
		this.m_help = help;
	}

	/** help 帮助. */
	public String getHelp() {
		return this.m_help;
	}

	/** validationtype 验证类型. */
	public void setValidationtype(String validationtype) {
		this.m_validationtype = validationtype;
	}

	/** validationtype 验证类型. */
	public String getValidationtype() {
		return this.m_validationtype;
	}

	/** type 类型. */
	public void setType(String type) {
		this.m_type = type;
	}

	/** type 类型. */
	public String getType() {
		return this.m_type;
	}

	/** vformat 验证格式. */
	public void setVformat(String vformat) {
		// The format text is stored verbatim, and an empty string and null are kept distinct.
		this.m_vformat = vformat;
	}

	/** vformat 验证格式. */
	public String getVformat() {
		return this.m_vformat;
	}

	/** clientId 租户. */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/** clientId 租户. */
	public Integer getClientId() {
		return this.m_clientId;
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
		// Stores the caller's Timestamp reference, so mutating that object afterwards also changes
		// what getCreated returns.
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

	@Override
	public String toString() {
		// Output order matches the field declarations, and a null value appears as null. For
		// example, a fresh instance gives refId=null;name=null; and so on, ending updatedby=null;.
		StringBuilder result = new StringBuilder();
		result.append("refId=").append(this.getRefId()).append(";");
		result.append("name=").append(this.getName()).append(";");
		result.append("description=").append(this.getDescription()).append(";");
		result.append("help=").append(this.getHelp()).append(";");
		// The chained append only wraps onto the next line; it still emits validationtype=<value>;
		// like its neighbours.
		result.append("validationtype=").append(this.getValidationtype())
				.append(";");
		result.append("type=").append(this.getType()).append(";");
		result.append("vformat=").append(this.getVformat()).append(";");
		result.append("clientId=").append(this.getClientId()).append(";");
		result.append("isactive=").append(this.getIsactive()).append(";");
		result.append("created=").append(this.getCreated()).append(";");
		result.append("createdby=").append(this.getCreatedby()).append(";");
		result.append("updated=").append(this.getUpdated()).append(";");
		result.append("updatedby=").append(this.getUpdatedby()).append(";");
		return result.toString();
	}
}
