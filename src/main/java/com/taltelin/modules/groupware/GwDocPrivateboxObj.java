/*
 * Describes one named box owned by a creator within a client as a seven-field serializable bean,
 * set by the constructor or by setters. Its documents are kept as one String in m_docs rather than
 * a list, and this class neither splits nor checks that string. toString prints all seven fields.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class GwDocPrivateboxObj implements Serializable
{
	private Integer m_boxId;
	private Integer m_clientId;
	private Integer m_isactive;
	private String m_name;
	private Timestamp m_created;
	private Integer m_createdby;
	/**
	 * Kept exactly as passed. Any structure inside this string is not parsed or checked here.
	 */
	private String m_docs;

	public GwDocPrivateboxObj()
	{
	}

	/**
	 * Sets the seven fields in parameter order. created is stored by reference, not copied.
	 */
	public GwDocPrivateboxObj(Integer boxId, Integer clientId, Integer isactive, String name,
	 Timestamp created, Integer createdby, String docs)
	{
		m_boxId = boxId;
		m_clientId = clientId;
		m_isactive = isactive;
		m_name = name;
		m_created = created;
		m_createdby = createdby;
		m_docs = docs;
	}

	public void setBoxId(Integer boxId) {
		m_boxId =  boxId;
	}

	public Integer getBoxId() {
		return m_boxId;
	}

	public void setClientId(Integer clientId) {
		m_clientId =  clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setIsactive(Integer isactive) {
		m_isactive =  isactive;
	}

	public Integer getIsactive() {
		return m_isactive;
	}

	public void setName(String name) {
		m_name =  name;
	}

	public String getName() {
		return m_name;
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

	public void setDocs(String docs) {
		m_docs =  docs;
	}

	public String getDocs() {
		return m_docs;
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder()
				.append("boxId=").append(this.getBoxId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				.append("isactive=").append(this.getIsactive()).append(";")
				.append("name=").append(this.getName()).append(";")
				.append("created=").append(this.getCreated()).append(";")
				.append("createdby=").append(this.getCreatedby()).append(";")
				.append("docs=").append(this.getDocs()).append(";")
				;
		return stringBuilder.toString();
	}

}
