/*
 * Holds one log entry as nine nullable values: six Integers, a creation Timestamp and two Strings.
 * Data flows in through the positional constructor or the setters and out through the getters,
 * with no checks or computed fields. toString renders all nine in declaration order.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;
import java.sql.Timestamp;

public class MsgQuotaLogObj implements Serializable {
	/**
	 * Integer wrappers mean any field may be null, and unboxing an unset addValue into an int
	 * throws NullPointerException.
	 */
	private Integer m_logId;
	private Integer m_userId;
	private Integer m_clientId;
	private Timestamp m_created;
	private Integer m_createby;
	private Integer m_addType;
	private Integer m_addValue;
	private String m_method;
	private String m_vip;
	
	/** Default constructor. */
	public MsgQuotaLogObj() {
	}

	/** Full constructor. */
	public MsgQuotaLogObj(Integer logId, 
					Integer userId, 
					Integer clientId, 
					Timestamp created, 
					Integer createby, 
					Integer addType, 
					Integer addValue, 
					String method, 
					String vip) {
		// Order matters here. logId, userId and clientId are consecutive Integers, as are
		// createby, addType and addValue, so a transposed pair compiles and lands in the wrong
		// fields.
		this.m_logId = logId;
		this.m_userId = userId;
		this.m_clientId = clientId;
		this.m_created = created;
		this.m_createby = createby;
		this.m_addType = addType;
		this.m_addValue = addValue;
		this.m_method = method;
		this.m_vip = vip;
	}

	public void setLogId(Integer logId) {
		this.m_logId = logId;
	}
	public Integer getLogId() {
		return this.m_logId;
	}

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

	public void setCreated(Timestamp created) {
		this.m_created = created;
	}
	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreateby(Integer createby) {
		this.m_createby = createby;
	}
	public Integer getCreateby() {
		return this.m_createby;
	}

	public void setAddType(Integer addType) {
		this.m_addType = addType;
	}
	public Integer getAddType() {
		return this.m_addType;
	}

	public void setAddValue(Integer addValue) {
		this.m_addValue = addValue;
	}
	public Integer getAddValue() {
		return this.m_addValue;
	}

	public void setMethod(String method) {
		this.m_method = method;
	}
	public String getMethod() {
		return this.m_method;
	}

	public void setVip(String vip) {
		this.m_vip = vip;
	}
	public String getVip() {
		return this.m_vip;
	}

	/**
	 * Output is label=value; per field with nulls shown as null. For example, logId 9 and addValue
	 * 100 with the rest unset give
	 * logId=9;userId=null;clientId=null;created=null;createby=null;addType=null;addValue=100;method=null;vip=null;.
	 */
	public String toString() {
		return new StringBuilder()
						.append("logId=").append(getLogId()).append(";")
						.append("userId=").append(getUserId()).append(";")
						.append("clientId=").append(getClientId()).append(";")
						.append("created=").append(getCreated()).append(";")
						.append("createby=").append(getCreateby()).append(";")
						.append("addType=").append(getAddType()).append(";")
						.append("addValue=").append(getAddValue()).append(";")
						.append("method=").append(getMethod()).append(";")
						.append("vip=").append(getVip()).append(";")
						.toString();
	}
}
