/*
 * Carries one line entry tied to a document as a serializable bean. It names a user and a
 * department and holds a decision string, a method code and a status. Values arrive through the
 * ten-argument constructor or through setters and leave through getters. Nothing is validated, so
 * any field may be null.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class GwDocLineObj implements Serializable
{
	private Integer m_lineId;
	private Integer m_docId;
	private Integer m_clientId;
	private Integer m_userId;
	private Integer m_deptId;
	/**
	 * m_lineDecision is a String, while m_lineMethod and m_status are Integers. None of them is
	 * parsed or bounded here.
	 */
	private String m_lineDecision;
	/**
	 * Stored by reference as given, so a later change to the caller's Timestamp shows through.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Integer m_lineMethod;
	private Integer m_status;

	public GwDocLineObj()
	{
	}

	/**
	 * Assigns every parameter to its field with no checks. Seven of the ten parameters are
	 * Integer, so mixing up userId, deptId or createdby still compiles.
	 */
	public GwDocLineObj(Integer lineId, Integer docId, Integer clientId, Integer userId,
	 Integer deptId, String lineDecision, Timestamp created, Integer createdby, Integer lineMethod, Integer status)
	{
		m_lineId = lineId;
		m_docId = docId;
		m_clientId = clientId;
		m_userId = userId;
		m_deptId = deptId;
		m_lineDecision = lineDecision;
		m_created = created;
		m_createdby = createdby;
		m_lineMethod = lineMethod;
		m_status = status;
	}

	public void setLineId(Integer lineId) {
		m_lineId =  lineId;
	}

	public Integer getLineId() {
		return m_lineId;
	}

	public void setDocId(Integer docId) {
		m_docId =  docId;
	}

	public Integer getDocId() {
		return m_docId;
	}

	public void setClientId(Integer clientId) {
		m_clientId =  clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setUserId(Integer userId) {
		m_userId =  userId;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public void setDeptId(Integer deptId) {
		m_deptId =  deptId;
	}

	public Integer getDeptId() {
		return m_deptId;
	}

	public void setLineDecision(String lineDecision) {
		m_lineDecision =  lineDecision;
	}

	public String getLineDecision() {
		return m_lineDecision;
	}

	public void setCreated(Timestamp created) {
		m_created =  created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby =  createdby;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setLineMethod(Integer lineMethod) {
		m_lineMethod =  lineMethod;
	}

	public Integer getLineMethod() {
		return m_lineMethod;
	}

	public void setStatus(Integer status) {
		m_status =  status;
	}

	public Integer getStatus() {
		return m_status;
	}

	public String toString() {
		// For a line with lineId=4, docId=9 and the rest null, this gives
		// lineId=4;docId=9;clientId=null; and so on, up to status=null;. Every pair, including the
		// last, is followed by a semicolon.
		StringBuilder stringBuilder = new StringBuilder()
				.append("lineId=").append(this.getLineId()).append(";")
				.append("docId=").append(this.getDocId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				.append("userId=").append(this.getUserId()).append(";")
				.append("deptId=").append(this.getDeptId()).append(";")
				.append("lineDecision=").append(this.getLineDecision()).append(";")
				.append("created=").append(this.getCreated()).append(";")
				.append("createdby=").append(this.getCreatedby()).append(";")
				.append("lineMethod=").append(this.getLineMethod()).append(";")
				.append("status=").append(this.getStatus()).append(";")
				;
		return stringBuilder.toString();
	}

}
