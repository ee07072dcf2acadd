/*
 * Holds one tree record as a serializable bean of twelve fields, with a no-argument constructor, a
 * full constructor and one getter and setter per field. No accessor checks, trims or converts its
 * argument, so any value, null included, is stored and returned as given. toString joins all
 * twelve fields into a single name=value; line in declaration order.
 */
package com.taltelin.system.model;

import java.sql.Timestamp;

/**
 * SysTreeObj entity.
 */

public class SysTreeObj implements java.io.Serializable {

	// Fields

	private Integer m_treeId;
	private String m_name;
	private String m_description;
	private Integer m_clientId;
	private Integer m_deptId;
	/**
	 * isactive, like treetype and isallnodes below, is a free String. Nothing here limits it to
	 * particular values, so any flag convention must be kept by the code that sets it.
	 */
	private String m_isactive;
	/**
	 * created and updated store the caller's Timestamp object itself. Since Timestamp is mutable,
	 * changing that object afterwards changes this bean too.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_treetype;
	private String m_isallnodes;

	// Constructors

	/** default constructor */
	public SysTreeObj() {
	}

	/** full constructor */
	public SysTreeObj(Integer treeId, String name, String description,
			Integer clientId, Integer deptId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated,
			Integer updatedby, String treetype, String isallnodes) {
		// Values are taken by position only. name and description are adjacent String parameters,
		// and so are treetype and isallnodes, so swapping either pair compiles and silently stores
		// the values crosswise.
		this.m_treeId = treeId;
		this.m_name = name;
		this.m_description = description;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_treetype = treetype;
		this.m_isallnodes = isallnodes;
	}

	// Property accessors

	public void setTreeId(Integer treeId) {
		this.m_treeId = treeId;
	}

	public Integer getTreeId() {
		return this.m_treeId;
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

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setDeptId(Integer deptId) {
		this.m_deptId = deptId;
	}

	public Integer getDeptId() {
		return this.m_deptId;
	}

	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	public String getIsactive() {
		return this.m_isactive;
	}

	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return this.m_createdby;
	}

	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	public Timestamp getUpdated() {
		return this.m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	public Integer getUpdatedby() {
		return this.m_updatedby;
	}

	public void setTreetype(String treetype) {
		this.m_treetype = treetype;
	}

	public String getTreetype() {
		return this.m_treetype;
	}

	public void setIsallnodes(String isallnodes) {
		this.m_isallnodes = isallnodes;
	}

	public String getIsallnodes() {
		return this.m_isallnodes;
	}

	/**
	 * Prints every field as name=value; through its getter, with null shown as null and Timestamps
	 * in their JDBC escape form. The output therefore keeps the same shape for any state of the
	 * object.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("treeId=").append(getTreeId()).append(";")

		.append("name=").append(getName()).append(";")

		.append("description=").append(getDescription()).append(";")

		.append("clientId=").append(getClientId()).append(";")

		.append("deptId=").append(getDeptId()).append(";")

		.append("isactive=").append(getIsactive()).append(";")

		.append("created=").append(getCreated()).append(";")

		.append("createdby=").append(getCreatedby()).append(";")

		.append("updated=").append(getUpdated()).append(";")

		.append("updatedby=").append(getUpdatedby()).append(";")

		.append("treetype=").append(getTreetype()).append(";")

		.append("isallnodes=").append(getIsallnodes()).append(";");

		return sb.toString();
	}
}
