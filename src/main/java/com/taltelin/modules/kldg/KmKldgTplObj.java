/*
 * Holds one record made of an id, name, title, folder, client, active flag, creation and update
 * audit fields, a treatClass string and content, as a mutable bean of nullable fields. Values
 * enter through the setters or the constructor and leave unchanged through the getters, and
 * toString lists all twelve fields. Nothing here interprets treatClass or content; both are kept
 * as plain text for callers to use.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

public class KmKldgTplObj implements Serializable{
	private Integer m_ktId;              //主键id
	/**
	 * The only field that the longer constructor does not set.
	 */
	private String m_name;               //名称
	private String m_title;              //标题
	private Integer m_ctnId;             //文件夹id
	private Integer m_clientId;          //所属客户端
	private String m_isactive;           //是否激活，有效
	/**
	 * Timestamps are held by reference, so the caller's object is shared rather than copied.
	 */
	private Timestamp m_created;         //创建时间
	private Integer m_createdby;         //创建人id
	private Timestamp m_updated;         //修改时间
	private Integer m_updatedby;         //修改人id
	/**
	 * Stored as a plain String; nothing in this class loads or checks what it names.
	 */
	private String m_treatClass;         //处理类
	private String m_content;            //内容

	public KmKldgTplObj() {
	}

	/**
	 * Takes eleven arguments and has no name parameter, so m_name stays null after this
	 * constructor until setName is called. The remaining arguments match field order, with title
	 * directly after ktId.
	 */
	public KmKldgTplObj(Integer ktId,
			String title,
			Integer ctnId,
			Integer clientId,
			String isactive,
			Timestamp created,
			Integer createdby,
			Timestamp updated,
			Integer updatedby,
			String treatClass,
			String content) {
		m_ktId=ktId;
		m_title=title;
		m_ctnId=ctnId;
		m_clientId=clientId;
		m_isactive=isactive;
		m_created=created;
		m_createdby=createdby;
		m_updated=updated;
		m_updatedby=updatedby;
		m_treatClass=treatClass;
		m_content=content;
	}
	
	public void setKtId(Integer ktId) {
		m_ktId=ktId;
	}
	
	public Integer getKtId() {
		return m_ktId;
	}

	public void setName(String name) {
		m_name=name;
	}
	
	public String getName() {
		return m_name;
	}

	public void setTitle(String title) {
		m_title=title;
	}
	
	public String getTitle() {
		return m_title;
	}

	public void setCtnId(Integer ctnId) {
		m_ctnId=ctnId;
	}
	
	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setClientId(Integer clientId) {
		m_clientId=clientId;
	}
	
	public Integer getClientId() {
		return m_clientId;
	}

	public void setIsactive(String isactive) {
		m_isactive=isactive;
	}
	
	public String getIsactive() {
		return m_isactive;
	}

	public void setCreated(Timestamp created) {
		m_created=created;
	}
	
	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby=createdby;
	}
	
	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(Timestamp updated) {
		m_updated=updated;
	}
	
	public Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		m_updatedby=updatedby;
	}
	
	public Integer getUpdatedby() {
		return m_updatedby;
	}

	public void setTreatClass(String treatClass) {
		m_treatClass=treatClass;
	}
	
	public String getTreatClass() {
		return m_treatClass;
	}

	public void setContent(String content) {
		m_content=content;
	}
	
	public String getContent() {
		return m_content;
	}

	/**
	 * Prints all fields as name=value; in declaration order. After the longer constructor, the
	 * second pair is therefore always name=null unless setName was called, and any unset field
	 * prints as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb
			.append("ktId=").append(getKtId()).append(";")
			.append("name=").append(getName()).append(";")
			.append("title=").append(getTitle()).append(";")
			.append("ctnId=").append(getCtnId()).append(";")
			.append("clientId=").append(getClientId()).append(";")
			.append("isactive=").append(getIsactive()).append(";")
			.append("created=").append(getCreated()).append(";")
			.append("createdby=").append(getCreatedby()).append(";")
			.append("updated=").append(getUpdated()).append(";")
			.append("updatedby=").append(getUpdatedby()).append(";")
			.append("treatClass=").append(getTreatClass()).append(";")
			.append("content=").append(getContent()).append(";");

		return sb.toString();
	}
}
