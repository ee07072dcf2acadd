/*
 * Holds one user certificate record as a serializable bean of fourteen fields. The fields are
 * filled either through the full constructor or one by one through setters, and read back through
 * getters. The class does no checking, encoding or conversion, so the key and content strings, the
 * validity Timestamp and the status values are kept exactly as given, null included. toString
 * writes all fourteen fields into one name=value; line.
 */
package com.taltelin.system.model;

import java.sql.Timestamp;

/**
 * UserCertificateObj entity.
 */

public class UserCertificateObj implements java.io.Serializable {

	// Fields

	private Integer m_userId;
	private Integer m_clientId;
	/**
	 * priKey, pubKey and content are plain Strings. No encoding or format is applied or verified
	 * here, so whatever form the caller stores is what each getter returns.
	 */
	private String m_priKey;
	private String m_pubKey;
	private String m_content;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * validTo is only stored. Nothing in this class compares it with the current time, so any
	 * expiry rule must be applied by the code that reads it.
	 */
	private Timestamp m_validTo;
	private Integer m_setNum;
	private String m_setVip;
	/**
	 * setTime is a String, unlike the Timestamp fields, so no date or time parsing happens and any
	 * text is accepted.
	 */
	private String m_setTime;
	private Integer m_status;

	// Constructors

	/** default constructor */
	public UserCertificateObj() {
	}

	/** full constructor */
	public UserCertificateObj(Integer userId, Integer clientId, String priKey,
			String pubKey, String content, Timestamp created,
			Integer createdby, Timestamp updated, Integer updatedby,
			Timestamp validTo, Integer setNum, String setVip, String setTime,
			Integer status) {
		// Arguments map to fields by position. priKey, pubKey and content are three adjacent
		// Strings, so swapping them compiles and stores each value in the wrong field.
		this.m_userId = userId;
		this.m_clientId = clientId;
		this.m_priKey = priKey;
		this.m_pubKey = pubKey;
		this.m_content = content;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_validTo = validTo;
		this.m_setNum = setNum;
		this.m_setVip = setVip;
		this.m_setTime = setTime;
		this.m_status = status;
	}

	// Property accessors

	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}

	public Integer getUserId() {
		return this.m_userId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setPriKey(String priKey) {
		this.m_priKey = priKey;
	}

	public String getPriKey() {
		return this.m_priKey;
	}

	public void setPubKey(String pubKey) {
		this.m_pubKey = pubKey;
	}

	public String getPubKey() {
		return this.m_pubKey;
	}

	public void setContent(String content) {
		this.m_content = content;
	}

	public String getContent() {
		return this.m_content;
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

	public void setValidTo(Timestamp validTo) {
		this.m_validTo = validTo;
	}

	public Timestamp getValidTo() {
		return this.m_validTo;
	}

	public void setSetNum(Integer setNum) {
		this.m_setNum = setNum;
	}

	public Integer getSetNum() {
		return this.m_setNum;
	}

	public void setSetVip(String setVip) {
		this.m_setVip = setVip;
	}

	public String getSetVip() {
		return this.m_setVip;
	}

	public void setSetTime(String setTime) {
		this.m_setTime = setTime;
	}

	public String getSetTime() {
		return this.m_setTime;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}

	public Integer getStatus() {
		return this.m_status;
	}

	/**
	 * Builds name=value; pairs for all fourteen fields in declaration order. Both key strings and
	 * content are written in full, and null values are shown as null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(getUserId()).append(";")

		.append("clientId=").append(getClientId()).append(";")

		.append("priKey=").append(getPriKey()).append(";")

		.append("pubKey=").append(getPubKey()).append(";")

		.append("content=").append(getContent()).append(";")

		.append("created=").append(getCreated()).append(";")

		.append("createdby=").append(getCreatedby()).append(";")

		.append("updated=").append(getUpdated()).append(";")

		.append("updatedby=").append(getUpdatedby()).append(";")

		.append("validTo=").append(getValidTo()).append(";")

		.append("setNum=").append(getSetNum()).append(";")

		.append("setVip=").append(getSetVip()).append(";")

		.append("setTime=").append(getSetTime()).append(";")

		.append("status=").append(getStatus()).append(";");

		return sb.toString();
	}
}
