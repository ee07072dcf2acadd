/*
 * Holds one tree node as a serializable bean. It has the same twelve fields as SysTreeObj, with
 * the same names and types, plus nodeId, parentId, seqNo, nodeCode, nodeLevel and ifclient. Each
 * field is set either through the full constructor or through its own setter, and its getter
 * returns it unchanged. The full constructor and toString cover seventeen of the eighteen fields;
 * ifclient is reachable only through setIfclient and getIfclient, so code that builds or logs a
 * node must handle that field separately.
 */
package com.taltelin.system.model;

import java.sql.Timestamp;

/**
 * TreeNodeObj entity.
 */

public class TreeNodeObj implements java.io.Serializable {

	// Fields

	private Integer m_treeId;
	/**
	 * nodeId and parentId are plain Integers, and the class holds no reference to a parent object.
	 * Nothing checks that parentId names an existing node or that nodeLevel and seqNo agree with
	 * it, so keeping the tree consistent is the caller's job.
	 */
	private Integer m_nodeId;
	private Integer m_parentId;
	private Integer m_seqNo;
	private String m_nodeCode;
	private Integer m_nodeLevel;
	private Integer m_clientId;
	private Integer m_deptId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_description;
	private String m_treetype;
	private String m_isallnodes;
	/**
	 * Unlike every other field, ifclient is not a constructor parameter. After new
	 * TreeNodeObj(...) with seventeen arguments it is still null until setIfclient is called.
	 */
	private String m_ifclient;

	// Constructors

	/** default constructor */
	public TreeNodeObj() {
	}

	/** full constructor */
	public TreeNodeObj(Integer treeId, Integer nodeId, Integer parentId,
			Integer seqNo, String nodeCode, Integer nodeLevel,
			Integer clientId, Integer deptId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated,
			Integer updatedby, String name, String description,
			String treetype, String isallnodes) {
		// Seventeen arguments are assigned by position with no checks. Several runs share a type,
		// for example treeId, nodeId, parentId and seqNo are four Integers in a row, so an
		// argument in the wrong slot compiles and lands in the wrong field.
		this.m_treeId = treeId;
		this.m_nodeId = nodeId;
		this.m_parentId = parentId;
		this.m_seqNo = seqNo;
		this.m_nodeCode = nodeCode;
		this.m_nodeLevel = nodeLevel;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_description = description;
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

	public void setNodeId(Integer nodeId) {
		this.m_nodeId = nodeId;
	}

	public Integer getNodeId() {
		return this.m_nodeId;
	}

	public void setParentId(Integer parentId) {
		this.m_parentId = parentId;
	}

	public Integer getParentId() {
		return this.m_parentId;
	}

	public void setSeqNo(Integer seqNo) {
		this.m_seqNo = seqNo;
	}

	public Integer getSeqNo() {
		return this.m_seqNo;
	}

	public void setNodeCode(String nodeCode) {
		this.m_nodeCode = nodeCode;
	}

	public String getNodeCode() {
		return this.m_nodeCode;
	}

	public void setNodeLevel(Integer nodeLevel) {
		this.m_nodeLevel = nodeLevel;
	}

	public Integer getNodeLevel() {
		return this.m_nodeLevel;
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

	public void setIfclient(String ifclient) {
		this.m_ifclient = ifclient;
	}

	/**
	 * Returns null for any node built with the full constructor unless setIfclient ran first.
	 */
	public String getIfclient() {
		return this.m_ifclient;
	}

	/**
	 * Prints the seventeen constructor fields as name=value; pairs in declaration order, each
	 * followed by a semicolon. Null values print as null, and ifclient does not appear in the
	 * output.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("treeId=").append(getTreeId()).append(";")

		.append("nodeId=").append(getNodeId()).append(";")

		.append("parentId=").append(getParentId()).append(";")

		.append("seqNo=").append(getSeqNo()).append(";")

		.append("nodeCode=").append(getNodeCode()).append(";")

		.append("nodeLevel=").append(getNodeLevel()).append(";")

		.append("clientId=").append(getClientId()).append(";")

		.append("deptId=").append(getDeptId()).append(";")

		.append("isactive=").append(getIsactive()).append(";")

		.append("created=").append(getCreated()).append(";")

		.append("createdby=").append(getCreatedby()).append(";")

		.append("updated=").append(getUpdated()).append(";")

		.append("updatedby=").append(getUpdatedby()).append(";")

		.append("name=").append(getName()).append(";")

		.append("description=").append(getDescription()).append(";")

		.append("treetype=").append(getTreetype()).append(";")

		.append("isallnodes=").append(getIsallnodes()).append(";");

		return sb.toString();
	}
}
