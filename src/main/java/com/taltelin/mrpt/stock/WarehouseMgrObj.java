/*
 * Holds one four-field record linking a whId to a userId with a status and a clientId, as a
 * mutable Serializable bean with getters, setters and a toString for logging. All fields are boxed
 * Integers and may be null.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;

public class WarehouseMgrObj implements Serializable {

	private java.lang.Integer m_whId;

	private java.lang.Integer m_userId;

	private java.lang.Integer m_status;

	private java.lang.Integer m_clientId;

	public WarehouseMgrObj() {
	}

	/**
	 * Parameters follow field order; all four are Integer, so a swapped argument compiles
	 * unnoticed.
	 */
	public WarehouseMgrObj(java.lang.Integer whId,
			java.lang.Integer userId, java.lang.Integer status,
			java.lang.Integer clientId) {
		super();
		m_whId = whId;
		m_userId = userId;
		m_status = status;
		m_clientId = clientId;
	}

	public void setWhId(java.lang.Integer whId) {
		m_whId = whId;
	}

	public java.lang.Integer getWhId() {
		return m_whId;
	}

	public void setUserId(java.lang.Integer userId) {
		m_userId = userId;
	}

	public java.lang.Integer getUserId() {
		return m_userId;
	}

	public void setStatus(java.lang.Integer status) {
		m_status = status;
	}

	public java.lang.Integer getStatus() {
		return m_status;
	}

	public void setClientId(java.lang.Integer clientId) {
		m_clientId = clientId;
	}

	public java.lang.Integer getClientId() {
		return m_clientId;
	}

	/**
	 * With whId 3, userId 7, status 1 and clientId null this returns
	 * "whId=3;userId=7;status=1;clientId=null;".
	 */
	public String toString() {
		StringBuilder returnTextBuffer = new StringBuilder();
		returnTextBuffer.append("whId=");
		returnTextBuffer.append(this.getWhId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("userId=");
		returnTextBuffer.append(this.getUserId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("status=");
		returnTextBuffer.append(this.getStatus());
		returnTextBuffer.append(";");
		returnTextBuffer.append("clientId=");
		returnTextBuffer.append(this.getClientId());
		returnTextBuffer.append(";");
		return returnTextBuffer.toString();
	}
}
