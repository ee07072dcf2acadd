/*
 * Holds one reference-content record as plain mutable fields, with no validation. Each field is
 * read and written through its own getter and setter. The thirteen-argument constructor fills
 * every field except the level. Values pass straight through, so nulls, empty strings and
 * Timestamp references are stored and returned as given. toString walks the getters in a fixed
 * order to build one semicolon-terminated key=value line. No equals or hashCode is defined, so two
 * instances with equal fields still compare unequal.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 引用内容Object.
 */
public class RefListObj implements Serializable {

	// 引用内容
	private Integer m_refListId;
	private String m_code;
	private String m_name;
	private String m_description;
	/**
	 * Only setLevel writes this field; neither constructor assigns it, so it starts as null.
	 */
	private Integer m_level;
	private Integer m_refId;
	/**
	 * The validity window is two independent Timestamps; nothing here checks that validfrom
	 * precedes validto or that either one is non-null.
	 */
	private Timestamp m_validfrom;
	private Timestamp m_validto;
	private Integer m_clientId;

	/**
	 * isactive is kept as a String rather than a boolean, so whatever text the caller stores is
	 * returned unchanged.
	 */
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;

	/** 构造函数. */
	public RefListObj() {
	}

	/** 构造函数. */
	public RefListObj(Integer refListId, String code, String name,
			String description, Integer refId, Timestamp validfrom,
			Timestamp validto, Integer clientId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated,
			Integer updatedby) {
		// Assigns the arguments in parameter order. There is no level parameter, so m_level keeps
		// its default null.
		this.m_refListId = refListId;
		this.m_code = code;
		this.m_name = name;
		this.m_description = description;
		this.m_refId = refId;
		this.m_validfrom = validfrom;
		this.m_validto = validto;
		this.m_clientId = clientId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
	}

	/** refListId 引用内容. */
	public void setRefListId(Integer refListId) {
		this.m_refListId = refListId;
	}

	/** refListId 引用内容. */
	public Integer getRefListId() {
		return this.m_refListId;
	}

	/** code 引用表的code. */
	public void setCode(String code) {
		this.m_code = code;
	}

	/** code 引用表的code. */
	public String getCode() {
		return this.m_code;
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

	/** level 层级. */
	public void setLevel(Integer level) {
		this.m_level = level;
	}

	/** level 层级. */
	public Integer getLevel() {
		return this.m_level;
	}

	/** refId 参照ID. */
	public void setRefId(Integer refId) {
		this.m_refId = refId;
	}

	/** refId 参照ID. */
	public Integer getRefId() {
		return this.m_refId;
	}

	/** validfrom 有效起始时间. */
	public void setValidfrom(Timestamp validfrom) {
		// The Timestamp object itself is stored, not a copy, so later changes the caller makes to
		// it show through getValidfrom.
		this.m_validfrom = validfrom;
	}

	/** validfrom 有效起始时间. */
	public Timestamp getValidfrom() {
		return this.m_validfrom;
	}

	/** validto 有效终止时间. */
	public void setValidto(Timestamp validto) {
		this.m_validto = validto;
	}

	/** validto 有效终止时间. */
	public Timestamp getValidto() {
		return this.m_validto;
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
		// Each entry ends with ';', the last one too, and a null field appends the text null. For
		// example, an empty object begins refListId=null;code=null; and ends updatedby=null;.
		StringBuilder result = new StringBuilder();
		result.append("refListId=").append(this.getRefListId()).append(";");
		result.append("code=").append(this.getCode()).append(";");
		result.append("name=").append(this.getName()).append(";");
		result.append("description=").append(this.getDescription()).append(";");
		// level is printed between description and refId even though the full constructor never
		// sets it, so an object built that way shows level=null; here.
		result.append("level=").append(this.getLevel()).append(";");
		result.append("refId=").append(this.getRefId()).append(";");
		result.append("validfrom=").append(this.getValidfrom()).append(";");
		result.append("validto=").append(this.getValidto()).append(";");
		result.append("clientId=").append(this.getClientId()).append(";");
		result.append("isactive=").append(this.getIsactive()).append(";");
		result.append("created=").append(this.getCreated()).append(";");
		result.append("createdby=").append(this.getCreatedby()).append(";");
		result.append("updated=").append(this.getUpdated()).append(";");
		result.append("updatedby=").append(this.getUpdatedby()).append(";");
		return result.toString();
	}
}
