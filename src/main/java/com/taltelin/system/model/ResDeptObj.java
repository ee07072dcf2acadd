/*
 * Holds one department-to-resource entry: department, resource, resource type and object ids, an
 * action string, tenant, a status code and the usual audit fields. Both constructors plus twelve
 * setter and getter pairs make up the whole API. The twelve-argument constructor assigns all
 * twelve fields. Nothing is validated or defaulted, and toString renders every field in
 * declaration order as key=value; pairs.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 部门资源Object.
 */
public class ResDeptObj implements Serializable {

	// 部门资源
	private Integer m_deptId;
	private Integer m_resId;
	/**
	 * resType is an Integer here, unlike the String field of the same name in ResControllerObj, so
	 * values cannot be moved between the two without conversion.
	 */
	private Integer m_resType;
	private Integer m_objId;
	/**
	 * action is free text; the class places no limit on its content.
	 */
	private String m_action;
	private Integer m_clientId;

	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * status is an Integer held apart from the String isactive flag, and this class does not keep
	 * the two in step.
	 */
	private Integer m_status;

	/** 构造函数. */
	public ResDeptObj() {
	}

	/** 构造函数. */
	public ResDeptObj(Integer deptId, Integer resId, Integer resType,
			Integer objId, String action, Integer clientId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated,
			Integer updatedby, Integer status) {
		// Fields are assigned in parameter order. A null argument leaves its field null, and the
		// Integer getters then return null rather than zero.
		this.m_deptId = deptId;
		this.m_resId = resId;
		this.m_resType = resType;
		this.m_objId = objId;
		this.m_action = action;
		this.m_clientId = clientId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_status = status;
	}

	/** deptId 部门. */
	public void setDeptId(Integer deptId) {
		this.m_deptId = deptId;
	}

	/** deptId 部门. */
	public Integer getDeptId() {
		return this.m_deptId;
	}

	/** resId 资源. */
	public void setResId(Integer resId) {
		this.m_resId = resId;
	}

	/** resId 资源. */
	public Integer getResId() {
		return this.m_resId;
	}

	/** resType 资源类型. */
	public void setResType(Integer resType) {
		this.m_resType = resType;
	}

	/** resType 资源类型. */
	public Integer getResType() {
		return this.m_resType;
	}

	/** objId 对象. */
	public void setObjId(Integer objId) {
		this.m_objId = objId;
	}

	/** objId 对象.*/
	public Integer getObjId() {
		return this.m_objId;
	}

	/** action 行为. */
	public void setAction(String action) {
		this.m_action = action;
	}

	/** action 行为.*/
	public String getAction() {
		return this.m_action;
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

	/** created 创建日期.*/
	public Timestamp getCreated() {
		return this.m_created;
	}

	/** createdby 创建者. */
	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	/** createdby 创建者.*/
	public Integer getCreatedby() {
		return this.m_createdby;
	}

	/** updated 更新日期. */
	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	/** updated 更新日期.*/
	public Timestamp getUpdated() {
		return this.m_updated;
	}

	/** updatedby 更新者. */
	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	/** updatedby 更新者.*/
	public Integer getUpdatedby() {
		return this.m_updatedby;
	}

	/** status 状态. */
	public void setStatus(Integer status) {
		this.m_status = status;
	}

	/** status 状态.*/
	public Integer getStatus() {
		return this.m_status;
	}

	@Override
	public String toString() {
		// Every entry ends with ';'. For example, a record with deptId 3 and everything else null
		// begins deptId=3;resId=null;.
		StringBuilder result = new StringBuilder();
		result.append("deptId=").append(this.getDeptId()).append(";");
		result.append("resId=").append(this.getResId()).append(";");
		result.append("resType=").append(this.getResType()).append(";");
		result.append("objId=").append(this.getObjId()).append(";");
		result.append("action=").append(this.getAction()).append(";");
		result.append("clientId=").append(this.getClientId()).append(";");
		result.append("isactive=").append(this.getIsactive()).append(";");
		result.append("created=").append(this.getCreated()).append(";");
		result.append("createdby=").append(this.getCreatedby()).append(";");
		result.append("updated=").append(this.getUpdated()).append(";");
		result.append("updatedby=").append(this.getUpdatedby()).append(";");
		result.append("status=").append(this.getStatus()).append(";");
		return result.toString();
	}
}
