/*
 * Holds one private knowledge record as a mutable bean of twelve nullable fields: id, title,
 * folder, version, keyword, owning user, client, creation time and creator, status, cipher type
 * and content. Unlike KmKldgObj it carries a user id. It lacks the approval, expiry, removal,
 * department and key fields. Values enter through the all-arguments constructor or the setters,
 * leave unchanged through the getters, and toString lists them all.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

public class KmKldgPrivateObj implements Serializable{
	private Integer m_klId;            //主键id
	private String m_title;            //标题
	private Integer m_ctnId;           //文件夹id
	private Integer m_version;         //版本号
	private String m_keyword;          //关键词
	private Integer m_userId;          //用户id
	private Integer m_clientId;        //所属客户端
	/**
	 * The caller's Timestamp object is stored as it is, not copied, so later changes to that
	 * object show here.
	 */
	private Timestamp m_created;       //创建时间
	private Integer m_createdby;       //创建人
	private Integer m_status;          //状态字
	private Integer m_cipherType;      //加密类型
	private String m_content;          //内容

	/**
	 * Leaves all twelve fields null until the setters fill them.
	 */
	public KmKldgPrivateObj() {
	}

	/**
	 * Arguments follow field order. userId and clientId are adjacent Integers, as are createdby,
	 * status and cipherType, so a swap between them compiles without error and stores wrong
	 * values.
	 */
	public KmKldgPrivateObj(
			Integer klId,
			String title,
			Integer ctnId,
			Integer version,
			String keyword,
			Integer userId,
			Integer clientId,
			Timestamp created,
			Integer createdby,
			Integer status,
			Integer cipherType,
			String content) {
		m_klId=klId;
		m_title=title;
		m_ctnId=ctnId;
		m_version=version;
		m_keyword=keyword;
		m_userId=userId;
		m_clientId=clientId;
		m_created=created;
		m_createdby=createdby;
		m_status=status;
		m_cipherType=cipherType;
		m_content=content;
	}
	
	public void setKlId(Integer klId) {
		m_klId=klId;
	}
	
	public Integer getKlId() {
		return m_klId;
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

	public void setVersion(Integer version) {
		m_version=version;
	}
	
	public Integer getVersion() {
		return m_version;
	}

	public void setKeyword(String keyword) {
		m_keyword=keyword;
	}
	
	public String getKeyword() {
		return m_keyword;
	}

	public void setUserId(Integer userId) {
		m_userId=userId;
	}
	
	public Integer getUserId() {
		return m_userId;
	}

	public void setClientId(Integer clientId) {
		m_clientId=clientId;
	}
	
	public Integer getClientId() {
		return m_clientId;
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

	public void setStatus(Integer status) {
		m_status=status;
	}
	
	public Integer getStatus() {
		return m_status;
	}

	public void setCipherType(Integer cipherType) {
		m_cipherType=cipherType;
	}
	
	public Integer getCipherType() {
		return m_cipherType;
	}

	public void setContent(String content) {
		m_content=content;
	}
	
	public String getContent() {
		return m_content;
	}

	/**
	 * Prints every field as name=value; in declaration order, with null shown as the text null.
	 * With only userId 7 set, the output begins
	 * klId=null;title=null;ctnId=null;version=null;keyword=null;userId=7;.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb
			.append("klId=").append(getKlId()).append(";")
			.append("title=").append(getTitle()).append(";")
			.append("ctnId=").append(getCtnId()).append(";")
			.append("version=").append(getVersion()).append(";")
			.append("keyword=").append(getKeyword()).append(";")
			.append("userId=").append(getUserId()).append(";")
			.append("clientId=").append(getClientId()).append(";")
			.append("created=").append(getCreated()).append(";")
			.append("createdby=").append(getCreatedby()).append(";")
			.append("status=").append(getStatus()).append(";")
			.append("cipherType=").append(getCipherType()).append(";")
			.append("content=").append(getContent()).append(";");

		return sb.toString();
	}
}
