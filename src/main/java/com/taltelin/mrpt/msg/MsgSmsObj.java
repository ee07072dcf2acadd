/*
 * Holds one record of seven nullable values: three Integer ids, an Integer isactive, text content,
 * a created Timestamp and a status. Values are assigned through a positional constructor or the
 * setters and returned unchanged by the getters, and toString lists all seven.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;
import java.sql.Timestamp;

public class MsgSmsObj implements Serializable {
	/**
	 * Wrapper types allow null everywhere. m_isactive is an Integer rather than a boolean, so any
	 * number or null can be stored, and no value is treated as true or false here.
	 */
	private Integer m_smsId;
	private Integer m_clientId;
	private Integer m_userId;
	private Integer m_isactive;
	private String m_content;
	private Timestamp m_created;
	private Integer m_status;
	
	/** Default constructor. */
	public MsgSmsObj() {
	}

	/** Full constructor. */
	public MsgSmsObj(Integer smsId, 
					Integer clientId, 
					Integer userId, 
					Integer isactive, 
					String content, 
					Timestamp created, 
					Integer status) {
		// smsId, clientId, userId and isactive are four consecutive Integer parameters, so a
		// swapped pair compiles unnoticed.
		this.m_smsId = smsId;
		this.m_clientId = clientId;
		this.m_userId = userId;
		this.m_isactive = isactive;
		this.m_content = content;
		this.m_created = created;
		this.m_status = status;
	}

	public void setSmsId(Integer smsId) {
		this.m_smsId = smsId;
	}
	public Integer getSmsId() {
		return this.m_smsId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}
	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}
	public Integer getUserId() {
		return this.m_userId;
	}

	public void setIsactive(Integer isactive) {
		this.m_isactive = isactive;
	}
	public Integer getIsactive() {
		return this.m_isactive;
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

	public void setStatus(Integer status) {
		this.m_status = status;
	}
	public Integer getStatus() {
		return this.m_status;
	}

	/**
	 * Content is inserted as is, so a content of a;b appears as content=a;b; in the output.
	 */
	public String toString() {
		return new StringBuilder()
						.append("smsId=").append(getSmsId()).append(";")
						.append("clientId=").append(getClientId()).append(";")
						.append("userId=").append(getUserId()).append(";")
						.append("isactive=").append(getIsactive()).append(";")
						.append("content=").append(getContent()).append(";")
						.append("created=").append(getCreated()).append(";")
						.append("status=").append(getStatus()).append(";")
						.toString();
	}
}
