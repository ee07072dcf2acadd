/*
 * Holds one rights entry: a whId, a keyId with a text keyType, a text action, a status and a
 * clientId, as a mutable Serializable bean. Values are stored and returned without checks, so any
 * of them may be null, and toString renders them for logging.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;

public class WarehouseRightObj implements Serializable {

	private java.lang.Integer m_whId;

	private java.lang.Integer m_keyId;

	private java.lang.String m_keyType;

	private java.lang.String m_action;

	private java.lang.Integer m_status;

	private java.lang.Integer m_clientId;

	public WarehouseRightObj() {
	}

	/**
	 * Parameters follow field order; keyType and action are both Strings and the neighbouring ids
	 * are Integers, so swapped arguments compile without error.
	 */
	public WarehouseRightObj(java.lang.Integer whId,
			java.lang.Integer keyId, java.lang.String keyType,
			java.lang.String action, java.lang.Integer status,
			java.lang.Integer clientId) {
		super();
		m_whId = whId;
		m_keyId = keyId;
		m_keyType = keyType;
		m_action = action;
		m_status = status;
		m_clientId = clientId;
	}

	public void setWhId(java.lang.Integer whId) {
		m_whId = whId;
	}

	public java.lang.Integer getWhId() {
		return m_whId;
	}

	public void setKeyId(java.lang.Integer keyId) {
		m_keyId = keyId;
	}

	public java.lang.Integer getKeyId() {
		return m_keyId;
	}

	public void setKeyType(java.lang.String keyType) {
		m_keyType = keyType;
	}

	public java.lang.String getKeyType() {
		return m_keyType;
	}

	/**
	 * action is free text; no set of allowed values is enforced here.
	 */
	public void setAction(java.lang.String action) {
		m_action = action;
	}

	public java.lang.String getAction() {
		return m_action;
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
	 * Example: whId 4, keyId 9, keyType "T", action "A", status 1 and clientId 2 give
	 * "whId=4;keyId=9;keyType=T;action=A;status=1;clientId=2;".
	 */
	public String toString() {
		StringBuilder returnTextBuffer = new StringBuilder();
		returnTextBuffer.append("whId=");
		returnTextBuffer.append(this.getWhId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("keyId=");
		returnTextBuffer.append(this.getKeyId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("keyType=");
		returnTextBuffer.append(this.getKeyType());
		returnTextBuffer.append(";");
		returnTextBuffer.append("action=");
		returnTextBuffer.append(this.getAction());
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
