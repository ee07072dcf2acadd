/*
 * Holds five mutable values (two Integer ids, two String fields and an Integer status), set by the
 * constructor or setters and returned unchanged, with toString joining them as name=value; pairs.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;

public class KmCtnRightObj implements Serializable {
	private Integer m_ctnId; 
	private Integer m_keyId;
	private String m_keyType;
	private String m_action;
	private Integer m_status;
	
	public KmCtnRightObj() {
     	super();
	}

	/**
	 * Argument order is ctnId then keyId, both Integer, so swapping them compiles unnoticed.
	 */
	public KmCtnRightObj(Integer ctnId, Integer keyId, String keyType,
			String action, Integer status) {
		super();
		m_ctnId = ctnId;
		m_keyId = keyId;
		m_keyType = keyType;
		m_action = action;
		m_status = status;
	}

	public void setCtnId(Integer ctnId) {
		m_ctnId = ctnId;
	}

	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setKeyId(Integer keyId) {
		m_keyId = keyId;
	}

	public Integer getKeyId() {
		return m_keyId;
	}

	public void setKeyType(String keyType) {
		m_keyType = keyType;
	}

	public String getKeyType() {
		return m_keyType;
	}

	public void setAction(String action) {
		m_action = action;
	}

	public String getAction() {
		return m_action;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public Integer getStatus() {
		return m_status;
	}

	/**
	 * With ctnId 5, keyId 7, keyType U, action unset and status 1, the result is
	 * ctnId=5;keyId=7;keyType=U;action=null;status=1;, since null values print as the word null.
	 */
	public String toString(){
     	StringBuilder sb=new StringBuilder();
     	sb.append("ctnId" + "=" +  getCtnId() + ";");
		sb.append("keyId" + "=" +  getKeyId() + ";");
		sb.append("keyType" + "=" +  getKeyType() + ";");
		sb.append("action" + "=" +  getAction() + ";");
		sb.append("status" + "=" +  getStatus() + ";");
		return sb.toString();
	}
	

}
