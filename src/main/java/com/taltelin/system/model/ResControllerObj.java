/*
 * Carries one controller resource record: identity, tenant and department ids, audit fields, a
 * name and description, a control group id, URL, parameter and type strings, and a tree and
 * tree-node id. The fifteen-argument constructor fills every field except m_resUrl, which only
 * setResUrl writes. Accessors pass values straight through with no checks. toString prints fifteen
 * of the sixteen fields, leaving out resUrl.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 控制器Object.
 */
public class ResControllerObj implements Serializable {

	// 控制器
	private Integer m_resCtlId;
	private Integer m_clientId;
	/**
	 * clientId and deptId are separate Integers; nothing here checks that they agree with each
	 * other.
	 */
	private Integer m_deptId;

	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_description;
	private Integer m_ctlGroupId;
	/**
	 * m_resUrl is written only by setResUrl; neither constructor sets it, and toString does not
	 * print it.
	 */
	private String m_resUrl;
	private String m_resParameter;
	/**
	 * resType is a String in this class, whereas ResDeptObj and ResRoleObj keep a field of the
	 * same name as an Integer.
	 */
	private String m_resType;
	/**
	 * treeId and treeNodeId are stored separately; nothing here links the pair or checks it.
	 */
	private Integer m_treeId;
	private Integer m_treeNodeId;

	/** 构造函数. */
	public ResControllerObj() {
	}

	/** 构造函数. */
	public ResControllerObj(Integer resCtlId, Integer clientId,
			Integer deptId, String isactive, Timestamp created,
			Integer createdby, Timestamp updated, Integer updatedby,
			String name, String description, Integer ctlGroupId,
			String resParameter, String resType, Integer treeId,
			Integer treeNodeId) {
		// Arguments are assigned in parameter order. There is no resUrl argument, so m_resUrl
		// starts as null.
		this.m_resCtlId = resCtlId;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_description = description;
		this.m_ctlGroupId = ctlGroupId;
		this.m_resParameter = resParameter;
		this.m_resType = resType;
		this.m_treeId = treeId;
		this.m_treeNodeId = treeNodeId;
	}

	/** resCtlId 控制器. */
	public void setResCtlId(Integer resCtlId) {
		this.m_resCtlId = resCtlId;
	}

	/** resCtlId 控制器. */
	public Integer getResCtlId() {
		return this.m_resCtlId;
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

	/** description 描述. */
	public void setDescription(String description) {
		this.m_description = description;
	}

	/** description 描述. */
	public String getDescription() {
		return this.m_description;
	}

	/** ctlGroupId 控制行为. */
	public void setCtlGroupId(Integer ctlGroupId) {
		this.m_ctlGroupId = ctlGroupId;
	}

	/** ctlGroupId 控制行为. */
	public Integer getCtlGroupId() {
		return this.m_ctlGroupId;
	}

	/** resUrl 链接. */
	public void setResUrl(String resUrl) {
		// This is the only writer of m_resUrl. A value set here can be read with getResUrl but
		// never reaches toString.
		this.m_resUrl = resUrl;
	}

	/** resUrl 链接. */
	public String getResUrl() {
		return this.m_resUrl;
	}

	/** resParameter 参数. */
	public void setResParameter(String resParameter) {
		this.m_resParameter = resParameter;
	}

	/** resParameter 参数. */
	public String getResParameter() {
		return this.m_resParameter;
	}

	/** resType 类型. */
	public void setResType(String resType) {
		this.m_resType = resType;
	}

	/** resType 类型. */
	public String getResType() {
		return this.m_resType;
	}

	/** treeId 树. */
	public void setTreeId(Integer treeId) {
		this.m_treeId = treeId;
	}

	/** treeId 树. */
	public Integer getTreeId() {
		return this.m_treeId;
	}

	/** treeNodeId 树节点. */
	public void setTreeNodeId(Integer treeNodeId) {
		this.m_treeNodeId = treeNodeId;
	}

	/** treeNodeId 树节点. */
	public Integer getTreeNodeId() {
		return this.m_treeNodeId;
	}

	@Override
	public String toString() {
		// Entries follow declaration order minus resUrl, and each ends with ';'. For example, with
		// only name set to x, the output contains name=x; and null for every other field.
		StringBuilder result = new StringBuilder();
		result.append("resCtlId=").append(this.getResCtlId()).append(";");
		result.append("clientId=").append(this.getClientId()).append(";");
		result.append("deptId=").append(this.getDeptId()).append(";");
		result.append("isactive=").append(this.getIsactive()).append(";");
		result.append("created=").append(this.getCreated()).append(";");
		result.append("createdby=").append(this.getCreatedby()).append(";");
		result.append("updated=").append(this.getUpdated()).append(";");
		result.append("updatedby=").append(this.getUpdatedby()).append(";");
		result.append("name=").append(this.getName()).append(";");
		result.append("description=").append(this.getDescription()).append(";");
		result.append("ctlGroupId=").append(this.getCtlGroupId()).append(";");
		// resParameter follows ctlGroupId directly, with no resUrl entry between them.
		result.append("resParameter=").append(this.getResParameter()).append(";");
		result.append("resType=").append(this.getResType()).append(";");
		result.append("treeId=").append(this.getTreeId()).append(";");
		result.append("treeNodeId=").append(this.getTreeNodeId()).append(";");
		return result.toString();
	}
}
