/*
 * Holds one record of twenty-six mutable values in boxed Integer, String and Timestamp fields.
 * Callers fill it either through the no-argument constructor and setters or all at once through
 * the positional constructor, then read it back through matching getters. No method checks or
 * converts anything: each setter stores what it is given and each getter returns it unchanged, so
 * null is accepted everywhere. toString reads every field through its getter and joins them as
 * name=value; pairs in declaration order.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable with the default serial version, which Java derives from the class shape, so
 * adding, removing or retyping a field changes that version and streams written earlier no longer
 * deserialize.
 */
public class KmCtnObj implements Serializable {
	/**
	 * Every numeric field is a boxed Integer, so each may be null; a caller that unboxes a getter
	 * result into int throws NullPointerException when that field was never set.
	 */
	private Integer m_ctnId;
	private String m_name;
	private Integer m_ctnType;
	private Integer m_ktId; //知识类型id
	private Integer m_parentId;
	private Integer m_ctnOrder;
	private Integer m_canModify;
	private Integer m_moreTpl;
	private Integer m_weight;
	private String m_description;
	private Integer m_status;
	private Integer m_asistant;
	private Integer m_clientId;
	private Integer m_deptId;
	private Integer m_grpId;
	private String m_notifyUser;
	private String m_notifyDept;
	private String m_appCtnId;
	private String m_appImage;
	/**
	 * This flag is a String, unlike the Integer-typed m_canModify and m_status, so callers must
	 * compare it with equals rather than numerically.
	 */
	private String m_isactive;
	/**
	 * Each Timestamp pairs with the Integer that follows it. Both start null, and nothing in this
	 * class fills them automatically.
	 */
	private Timestamp m_created;
	private Integer m_createdby;	
	private Timestamp m_updated;
	private Integer m_updatedby;
	private Timestamp m_approved;
	private Integer m_approvedby;
	
	/**
	 * Leaves every field null, so the object is usable only after the needed setters have run.
	 */
	public KmCtnObj() {
     	super();
	}

	/**
	 * Arguments are positional and follow the field declaration order. Many share a type, so
	 * swapping two Integers such as parentId and ctnOrder, or two Strings, compiles without error.
	 */
	public KmCtnObj(Integer ctnId, String name, Integer ctnType,
			Integer ktId, Integer parentId, Integer ctnOrder,
			Integer canModify, Integer moreTpl, Integer weight,
			String description, Integer status, Integer asistant,
			Integer clientId, Integer deptId, Integer grpId, String notifyUser,
			String notifyDept, String appCtnId, String appImage,
			String isactive, Timestamp created, Integer createdby,
			Timestamp updated, Integer updatedby, Timestamp approved,
			Integer approvedby) {
		super();
		m_ctnId = ctnId;
		m_name = name;
		m_ctnType = ctnType;
		m_ktId = ktId;
		m_parentId = parentId;
		m_ctnOrder = ctnOrder;
		m_canModify = canModify;
		m_moreTpl = moreTpl;
		m_weight = weight;
		m_description = description;
		m_status = status;
		m_asistant = asistant;
		m_clientId = clientId;
		m_deptId = deptId;
		m_grpId = grpId;
		m_notifyUser = notifyUser;
		m_notifyDept = notifyDept;
		m_appCtnId = appCtnId;
		m_appImage = appImage;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_approved = approved;
		m_approvedby = approvedby;
	}

	public void setCtnId(Integer ctnId) {
		m_ctnId = ctnId;
	}

	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setCtnType(Integer ctnType) {
		m_ctnType = ctnType;
	}

	public Integer getCtnType() {
		return m_ctnType;
	}

	public void setKtId(Integer ktId) {
		m_ktId = ktId;
	}

	public Integer getKtId() {
		return m_ktId;
	}

	public void setParentId(Integer parentId) {
		m_parentId = parentId;
	}

	public Integer getParentId() {
		return m_parentId;
	}

	public void setCtnOrder(Integer ctnOrder) {
		m_ctnOrder = ctnOrder;
	}

	public Integer getCtnOrder() {
		return m_ctnOrder;
	}

	public void setCanModify(Integer canModify) {
		m_canModify = canModify;
	}

	public Integer getCanModify() {
		return m_canModify;
	}

	public void setMoreTpl(Integer moreTpl) {
		m_moreTpl = moreTpl;
	}

	public Integer getMoreTpl() {
		return m_moreTpl;
	}

	public void setWeight(Integer weight) {
		m_weight = weight;
	}

	public Integer getWeight() {
		return m_weight;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public Integer getStatus() {
		return m_status;
	}

	public void setAsistant(Integer asistant) {
		m_asistant = asistant;
	}

	public Integer getAsistant() {
		return m_asistant;
	}

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setDeptId(Integer deptId) {
		m_deptId = deptId;
	}

	public Integer getDeptId() {
		return m_deptId;
	}

	public void setGrpId(Integer grpId) {
		m_grpId = grpId;
	}

	public Integer getGrpId() {
		return m_grpId;
	}

	public void setNotifyUser(String notifyUser) {
		m_notifyUser = notifyUser;
	}

	public String getNotifyUser() {
		return m_notifyUser;
	}

	public void setNotifyDept(String notifyDept) {
		m_notifyDept = notifyDept;
	}

	public String getNotifyDept() {
		return m_notifyDept;
	}

	public void setAppCtnId(String appCtnId) {
		m_appCtnId = appCtnId;
	}

	public String getAppCtnId() {
		return m_appCtnId;
	}

	public void setAppImage(String appImage) {
		m_appImage = appImage;
	}

	public String getAppImage() {
		return m_appImage;
	}

	public void setIsactive(String isactive) {
		m_isactive = isactive;
	}

	public String getIsactive() {
		return m_isactive;
	}

	/**
	 * Stores the caller's Timestamp reference itself. Timestamp is mutable, so a later setTime on
	 * that object also changes this record's created value; setUpdated and setApproved behave the
	 * same way.
	 */
	public void setCreated(Timestamp created) {
		m_created = created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(Timestamp updated) {
		m_updated = updated;
	}

	public Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		m_updatedby = updatedby;
	}

	public Integer getUpdatedby() {
		return m_updatedby;
	}

	public void setApproved(Timestamp approved) {
		m_approved = approved;
	}

	public Timestamp getApproved() {
		return m_approved;
	}

	public void setApprovedby(Integer approvedby) {
		m_approvedby = approvedby;
	}

	public Integer getApprovedby() {
		return m_approvedby;
	}

	/**
	 * Builds one line of 26 pairs, each ending in a semicolon, including the last, and unset
	 * fields print as null. For example, with ctnId 3, name a and ctnType unset, the text begins
	 * ctnId=3;name=a;ctnType=null;.
	 */
	public String toString(){
     	StringBuilder sb=new StringBuilder();
     	// Values are appended unescaped, so a name or description containing ; or = cannot be
     	// split back into fields reliably.
     	sb.append("ctnId" + "=" +  getCtnId() + ";");
		sb.append("name" + "=" +  getName() + ";");
		sb.append("ctnType" + "=" +  getCtnType() + ";");
		sb.append("ktId" + "=" +  getKtId() + ";");
		sb.append("parentId" + "=" +  getParentId() + ";");
		sb.append("ctnOrder" + "=" +  getCtnOrder() + ";");
		sb.append("canModify" + "=" +  getCanModify() + ";");
		sb.append("moreTpl" + "=" +  getMoreTpl() + ";");
		sb.append("weight" + "=" +  getWeight() + ";");
		sb.append("description" + "=" +  getDescription() + ";");
		sb.append("status" + "=" +  getStatus() + ";");
		sb.append("asistant" + "=" +  getAsistant() + ";");
		sb.append("clientId" + "=" +  getClientId() + ";");
		sb.append("deptId" + "=" +  getDeptId() + ";");
		sb.append("grpId" + "=" +  getGrpId() + ";");
		sb.append("notifyUser" + "=" +  getNotifyUser() + ";");
		sb.append("notifyDept" + "=" +  getNotifyDept() + ";");
		sb.append("appCtnId" + "=" +  getAppCtnId() + ";");
		sb.append("appImage" + "=" +  getAppImage() + ";");
		sb.append("isactive" + "=" +  getIsactive() + ";");
		// Timestamp values print in the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff.
		sb.append("created" + "=" +  getCreated() + ";");
		sb.append("createdby" + "=" +  getCreatedby() + ";");
		sb.append("updated" + "=" +  getUpdated() + ";");
		sb.append("updatedby" + "=" +  getUpdatedby() + ";");
		sb.append("approved" + "=" +  getApproved() + ";");
		sb.append("approvedby" + "=" +  getApprovedby() + ";");
		return sb.toString();
	}
	

}
