/*
 * Serializable holder pairing a ctnId with a userId and a status, with empty and all-field
 * constructors, plain accessors and a toString of the three values.
 */
package com.taltelin.modules.kldg;

public class KmCtnMgrObj implements java.io.Serializable {
	private Integer m_ctnId;
	private Integer m_userId;
	private Integer m_status;

	public KmCtnMgrObj() {
	}

	public KmCtnMgrObj(Integer ctnId, Integer userId, Integer status) {
		m_ctnId = ctnId;
		m_userId = userId;
		m_status = status;
	}

	public void setCtnId(Integer value) {
		m_ctnId = value;
	}
	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setUserId(Integer value) {
		m_userId = value;
	}
	public Integer getUserId() {
		return m_userId;
	}

	public void setStatus(Integer value) {
		m_status = value;
	}
	public Integer getStatus() {
		return m_status;
	}

	/**
	 * For ctnId 4, userId 9 and an unset status the output is ctnId=4;userId=9;status=null;
	 */
	@Override
	public String toString() {
		return new StringBuilder()
		.append("ctnId").append('=').append(getCtnId()).append(';')
		.append("userId").append('=').append(getUserId()).append(';')
		.append("status").append('=').append(getStatus()).append(';')
		.toString();
	}
}
