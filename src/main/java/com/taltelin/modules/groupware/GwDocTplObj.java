/*
 * Holds one template record as a serializable bean: name, description, title, content, a
 * treatClass name, the tplbox id, status and creation data. The nine-argument constructor leaves
 * m_tplboxId, m_title and m_treatClass null, so those three are set only through their setters.
 * toString covers nine fields and leaves out those same three.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class GwDocTplObj implements Serializable
{
	private Integer m_tplId;
	private Integer m_clientId;
		/**
		 * Written only by setTplboxId; neither constructor touches it.
		 */
		private Integer m_tplboxId;
	
	private Integer m_isactive;
	private String m_name;
	private String m_description;
	private String m_title;
	private String m_content;
	/**
	 * Held as a String. This class does nothing with the value beyond storing and returning it.
	 */
	private String m_treatClass;
	private Timestamp m_created;
	private Integer m_createdby;
	private Integer m_status;

	public GwDocTplObj()
	{
	}

	/**
	 * Sets nine fields in parameter order. It sets content but not title, so callers that need a
	 * title must call setTitle afterwards.
	 */
	public GwDocTplObj(Integer tplId, Integer clientId, Integer isactive, String name,
	 String description, String content, Timestamp created, Integer createdby, Integer status)
	{
		m_tplId = tplId;
		m_clientId = clientId;
		m_isactive = isactive;
		m_name = name;
		m_description = description;
		m_content = content;
		m_created = created;
		m_createdby = createdby;
		m_status = status;
	}

	public void setTplId(Integer tplId) {
		m_tplId =  tplId;
	}

	public Integer getTplId() {
		return m_tplId;
	}

	public void setClientId(Integer clientId) {
		m_clientId =  clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setTplboxId(Integer tplboxId) {
		m_tplboxId =  tplboxId;
	}

	public Integer getTplboxId() {
		return m_tplboxId;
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

	public void setDescription(String description) {
		m_description =  description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setTitle(String title) {
		m_title =  title;
	}

	public String getTitle() {
		return m_title;
	}

	public void setContent(String content) {
		m_content =  content;
	}

	public String getContent() {
		return m_content;
	}

	public void setTreatClass(String treatClass) {
		m_treatClass =  treatClass;
	}

	public String getTreatClass() {
		return m_treatClass;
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
		// Example output: tplId=2;clientId=1;isactive=1;name=X; and so on, ending in status=0;. It
		// contains no tplboxId, title or treatClass pairs even when those are set.
		StringBuilder stringBuilder = new StringBuilder()
				.append("tplId=").append(this.getTplId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				.append("isactive=").append(this.getIsactive()).append(";")
				.append("name=").append(this.getName()).append(";")
				.append("description=").append(this.getDescription()).append(";")
				.append("content=").append(this.getContent()).append(";")
				.append("created=").append(this.getCreated()).append(";")
				.append("createdby=").append(this.getCreatedby()).append(";")
				.append("status=").append(this.getStatus()).append(";")
				;
		return stringBuilder.toString();
	}

}
