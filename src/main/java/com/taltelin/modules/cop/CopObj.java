/*
 * Carries one cop record as a serializable, mutable bean. It holds Integer ids for the cop,
 * client, department and group, String fields such as name, subject, description, copIndex and
 * reason, a creation Timestamp with its creator id, and several further Integer values. It is
 * filled either through the setters or through the long positional constructor, which sets every
 * field except the group id. Setters store values as given, with no checks, so any field may be
 * null. toString lists the fields in a fixed order.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Like the other beans here, it has no equals or hashCode override, so equality is by identity
 * only.
 */
public class CopObj implements Serializable 
{
	private Integer m_copId;
	private Integer m_clientId;
	private Integer m_isactive;
	private Integer m_deptId;
	/**
	 * Neither constructor takes this value, so it stays null until setGrpId is called.
	 */
	private Integer m_grpId;
	/** 索引标识 */
	private String m_copIndex;
	private String m_name;
	private String m_subject;
	private String m_description;
	private Integer m_type;
	/**
	 * Stored and returned as the same Timestamp instance. Mutating the object returned by
	 * getCreated therefore changes this record's value as well.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Integer m_alterAdminId;
	private Integer m_open;
	private Integer m_recommend;
	private Integer m_status;
	private Integer m_ctlstatus;
	private Integer m_autoLeave;
	private Integer m_autoEnter;
	private Integer m_copSize;
	private String m_reason;

	public CopObj() {
		
	}

	/**
	 * Takes twenty positional arguments in field order, leaving out grpId. The parameters share
	 * the field names, so the this. prefix is what makes each assignment reach the field instead
	 * of reassigning the parameter. Runs of neighbouring parameters share a type, such as open,
	 * recommend, status and ctlstatus, which are all Integer. A swapped pair among them compiles
	 * and goes unnoticed.
	 */
	public CopObj(Integer m_copId, Integer m_clientId, Integer m_isactive,
			Integer m_deptId, String m_copIndex, String m_name,
			String m_subject, String m_description, Integer m_type,
			Timestamp m_created, Integer m_createdby, Integer m_alterAdminId,
			Integer m_open, Integer m_recommend, Integer m_status,
			Integer m_ctlstatus, Integer m_autoLeave, Integer m_autoEnter,
			Integer m_copSize, String m_reason) {
		super();
		this.m_copId = m_copId;
		this.m_clientId = m_clientId;
		this.m_isactive = m_isactive;
		this.m_deptId = m_deptId;
		this.m_copIndex = m_copIndex;
		this.m_name = m_name;
		this.m_subject = m_subject;
		this.m_description = m_description;
		this.m_type = m_type;
		this.m_created = m_created;
		this.m_createdby = m_createdby;
		this.m_alterAdminId = m_alterAdminId;
		this.m_open = m_open;
		this.m_recommend = m_recommend;
		this.m_status = m_status;
		this.m_ctlstatus = m_ctlstatus;
		this.m_autoLeave = m_autoLeave;
		this.m_autoEnter = m_autoEnter;
		this.m_copSize = m_copSize;
		this.m_reason = m_reason;
	}

	public void setCopId(Integer value) {
		this.m_copId = value;
	}

	public Integer getCopId() {
		return this.m_copId;
	}

	public void setClientId(Integer value) {
		this.m_clientId = value;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setIsactive(Integer value) {
		this.m_isactive = value;
	}

	public Integer getIsactive() {
		return this.m_isactive;
	}

	public void setDeptId(Integer value) {
		this.m_deptId = value;
	}

	public Integer getDeptId() {
		return this.m_deptId;
	}

	/**
	 * This setter is the only path that gives the group id a value.
	 */
	public void setGrpId(Integer grpId) {
		this.m_grpId = grpId;
	}

	public Integer getGrpId() {
		return this.m_grpId;
	}

	public void setCopIndex(String value) {
		this.m_copIndex = value;
	}

	public String getCopIndex() {
		return this.m_copIndex;
	}

	public void setName(String value) {
		this.m_name = value;
	}

	public String getName() {
		return this.m_name;
	}

	public void setSubject(String value) {
		this.m_subject = value;
	}

	public String getSubject() {
		return this.m_subject;
	}

	public void setDescription(String value) {
		this.m_description = value;
	}

	public String getDescription() {
		return this.m_description;
	}

	public void setType(Integer value) {
		this.m_type = value;
	}

	public Integer getType() {
		return this.m_type;
	}

	public void setCreated(Timestamp value) {
		this.m_created = value;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreatedby(Integer value) {
		this.m_createdby = value;
	}

	public Integer getCreatedby() {
		return this.m_createdby;
	}

	public void setAlterAdminId(Integer value) {
		this.m_alterAdminId = value;
	}

	public Integer getAlterAdminId() {
		return this.m_alterAdminId;
	}

	public void setOpen(Integer value) {
		this.m_open = value;
	}

	public Integer getOpen() {
		return this.m_open;
	}

	public void setRecommend(Integer value) {
		this.m_recommend = value;
	}

	public Integer getRecommend() {
		return this.m_recommend;
	}

	public void setStatus(Integer value) {
		this.m_status = value;
	}

	public Integer getStatus() {
		return this.m_status;
	}

	public void setCtlstatus(Integer value) {
		this.m_ctlstatus = value;
	}

	public Integer getCtlstatus() {
		return this.m_ctlstatus;
	}

	public void setAutoLeave(Integer value) {
		this.m_autoLeave = value;
	}

	public Integer getAutoLeave() {
		return this.m_autoLeave;
	}

	public void setAutoEnter(Integer value) {
		this.m_autoEnter = value;
	}

	public Integer getAutoEnter() {
		return this.m_autoEnter;
	}

	public void setCopSize(Integer copSize) {
		this.m_copSize = copSize;
	}

	public Integer getCopSize() {
		return this.m_copSize;
	}
	
	public void setReason(String reason) {
		this.m_reason = reason;
	}

	public String getReason() {
		return this.m_reason;
	}

	/**
	 * Writes key=value; pairs in declaration order from copId to reason, with a trailing
	 * semicolon. grpId is not written, so two objects that differ only in group id print
	 * identically. Null fields print as null, and created uses Timestamp's own toString form.
	 */
	public String toString() {
		return new StringBuilder().append("copId=").append(getCopId())
				.append(";").append("clientId=").append(getClientId())
				.append(";").append("isactive=").append(getIsactive())
				.append(";").append("deptId=").append(getDeptId()).append(";")
				.append("copIndex=").append(getCopIndex()).append(";")
				.append("name=").append(getName()).append(";")
				.append("subject=").append(getSubject()).append(";")
				.append("description=").append(getDescription()).append(";")
				.append("type=").append(getType()).append(";")
				.append("created=").append(getCreated()).append(";")
				.append("createdby=").append(getCreatedby()).append(";")
				.append("alterAdminId=").append(getAlterAdminId()).append(";")
				.append("open=").append(getOpen()).append(";")
				.append("recommend=").append(getRecommend()).append(";")
				.append("status=").append(getStatus()).append(";")
				.append("ctlstatus=").append(getCtlstatus()).append(";")
				.append("autoLeave=").append(getAutoLeave()).append(";")
				.append("autoEnter=").append(getAutoEnter()).append(";")
				.append("copSize=").append(getCopSize()).append(";")
				.append("reason=").append(getReason()).append(";").toString();
	}
}
