/*
 * Holds one document box record as a mutable, serializable bean with ten nullable fields. The
 * fields are filled either all at once by the full constructor, or one by one through setters
 * after the no-argument constructor, and are read back through matching getters. No method checks
 * or converts its input, so nulls and any integer pass straight through. toString renders every
 * field as name=value pairs.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class GwDocBoxObj implements Serializable
{
	private Integer m_boxId;
	private Integer m_clientId;
	/**
	 * m_isactive and m_status are Integers with no range enforced here. Either may be null, since
	 * no default of zero is applied.
	 */
	private Integer m_isactive;
	private String m_name;
	private String m_keyword;
	private String m_description;
	/**
	 * The Timestamp is kept by reference. A caller that later changes the passed object also
	 * changes this field.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Integer m_status;
	private Integer m_tplId;

	public GwDocBoxObj()
	{
	}

	/**
	 * Parameters map one-to-one onto the fields. Several neighbouring parameters share the type
	 * Integer, so a swapped pair compiles without error.
	 */
	public GwDocBoxObj(Integer boxId, Integer clientId, Integer isactive, String name,
	 String keyword, String description, Timestamp created, Integer createdby, Integer status, Integer tplId)
	{
		m_boxId = boxId;
		m_clientId = clientId;
		m_isactive = isactive;
		m_name = name;
		m_keyword = keyword;
		m_description = description;
		m_created = created;
		m_createdby = createdby;
		m_status = status;
		m_tplId = tplId;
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

	public void setKeyword(String keyword) {
		m_keyword =  keyword;
	}

	public String getKeyword() {
		return m_keyword;
	}

	public void setDescription(String description) {
		m_description =  description;
	}

	public String getDescription() {
		return m_description;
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

	public void setTplId(Integer tplId) {
		m_tplId =  tplId;
	}

	public Integer getTplId() {
		return m_tplId;
	}

	public String toString() {
		// Each field prints as name=value followed by a semicolon, and null fields print as null.
		// For example: boxId=3;clientId=1;isactive=null; and so on, ending in tplId=7;.
		StringBuilder stringBuilder = new StringBuilder()
				.append("boxId=").append(this.getBoxId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				.append("isactive=").append(this.getIsactive()).append(";")
				.append("name=").append(this.getName()).append(";")
				.append("keyword=").append(this.getKeyword()).append(";")
				.append("description=").append(this.getDescription()).append(";")
				.append("created=").append(this.getCreated()).append(";")
				.append("createdby=").append(this.getCreatedby()).append(";")
				.append("status=").append(this.getStatus()).append(";")
				.append("tplId=").append(this.getTplId()).append(";")
				;
		return stringBuilder.toString();
	}

}
