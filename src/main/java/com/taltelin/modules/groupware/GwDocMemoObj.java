/*
 * Holds one memo attached to a document: its text, creator, creation time and status. It is a
 * serializable bean filled by the seven-argument constructor or by setters. toString prints all
 * seven fields as name=value pairs, including the full content string.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class GwDocMemoObj implements Serializable
{
	private Integer m_memoId;
	private Integer m_docId;
	private Integer m_clientId;
	/**
	 * Any String is accepted here, null or empty included. toString prints it in full without
	 * truncation, so long memo text makes long output.
	 */
	private String m_content;
	private Timestamp m_created;
	private Integer m_createdby;
	private Integer m_status;

	public GwDocMemoObj()
	{
	}

	/**
	 * Fields are set in parameter order with no validation. created is stored by reference.
	 */
	public GwDocMemoObj(Integer memoId, Integer docId, Integer clientId,
	 String content, Timestamp created, Integer createdby, Integer status)
	{
		m_memoId = memoId;
		m_docId = docId;
		m_clientId = clientId;
		m_content = content;
		m_created = created;
		m_createdby = createdby;
		m_status = status;
	}

	public void setMemoId(Integer memoId) {
		m_memoId =  memoId;
	}

	public Integer getMemoId() {
		return m_memoId;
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

	public void setContent(String content) {
		m_content =  content;
	}

	public String getContent() {
		return m_content;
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

	public void setStatus(Integer status) {
		m_status =  status;
	}

	public Integer getStatus() {
		return m_status;
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder()
				.append("memoId=").append(this.getMemoId()).append(";")
				.append("docId=").append(this.getDocId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				.append("content=").append(this.getContent()).append(";")
				.append("created=").append(this.getCreated()).append(";")
				.append("createdby=").append(this.getCreatedby()).append(";")
				.append("status=").append(this.getStatus()).append(";")
				;
		return stringBuilder.toString();
	}

}
