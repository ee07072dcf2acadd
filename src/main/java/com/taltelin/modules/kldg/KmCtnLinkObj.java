/*
 * Serializable value holder for one link record: mostly Integer ids plus two free-text type
 * fields. The constructors and accessors store and return values unchanged, and toString prints
 * each field in declaration order.
 */
package com.taltelin.modules.kldg;

public class KmCtnLinkObj implements java.io.Serializable {
	private Integer m_ctnlinkId;
	private Integer m_ctnId;
	private Integer m_keyId;
	/**
	 * keyType and appType are plain strings; nothing here restricts them to a fixed set of values.
	 */
	private String m_keyType;
	private String m_appType;
	private Integer m_clientId;
	private Integer m_asId;
	private Integer m_status;

	public KmCtnLinkObj() {
	}

	/**
	 * Arguments map one-to-one onto fields in declaration order; six of them are Integer, so
	 * putting keyId, clientId and asId in the wrong positions is not caught at compile time.
	 */
	public KmCtnLinkObj(Integer ctnlinkId, Integer ctnId, Integer keyId, String keyType, String appType, Integer clientId, Integer asId, Integer status) {
		m_ctnlinkId = ctnlinkId;
		m_ctnId = ctnId;
		m_keyId = keyId;
		m_keyType = keyType;
		m_appType = appType;
		m_clientId = clientId;
		m_asId = asId;
		m_status = status;
	}

	public void setCtnlinkId(Integer value) {
		m_ctnlinkId = value;
	}
	public Integer getCtnlinkId() {
		return m_ctnlinkId;
	}

	public void setCtnId(Integer value) {
		m_ctnId = value;
	}
	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setKeyId(Integer value) {
		m_keyId = value;
	}
	public Integer getKeyId() {
		return m_keyId;
	}

	public void setKeyType(String value) {
		m_keyType = value;
	}
	public String getKeyType() {
		return m_keyType;
	}

	public void setAppType(String value) {
		m_appType = value;
	}
	public String getAppType() {
		return m_appType;
	}

	public void setClientId(Integer value) {
		m_clientId = value;
	}
	public Integer getClientId() {
		return m_clientId;
	}

	public void setAsId(Integer value) {
		m_asId = value;
	}
	public Integer getAsId() {
		return m_asId;
	}

	public void setStatus(Integer value) {
		m_status = value;
	}
	public Integer getStatus() {
		return m_status;
	}

	/**
	 * Same name=value; format as the other holders in this package, with a trailing semicolon and
	 * null fields printed as null.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
		.append("ctnlinkId").append('=').append(getCtnlinkId()).append(';')
		.append("ctnId").append('=').append(getCtnId()).append(';')
		.append("keyId").append('=').append(getKeyId()).append(';')
		.append("keyType").append('=').append(getKeyType()).append(';')
		.append("appType").append('=').append(getAppType()).append(';')
		.append("clientId").append('=').append(getClientId()).append(';')
		.append("asId").append('=').append(getAsId()).append(';')
		.append("status").append('=').append(getStatus()).append(';')
		.toString();
	}
}
