/*
 * Holds one knowledge record as a mutable bean of 27 nullable fields. The fields cover identity
 * and versioning, folder, status and flags, counters, client and department ownership, audit
 * timestamps with the user ids beside them, cipher settings and the content text. Values come in
 * through the all-arguments constructor, or through the setters after the empty constructor, and
 * go out through the getters. No method checks or derives anything, so every rule about which
 * values are valid lives with the callers. It implements Serializable, and Integer, String and
 * Timestamp are all serializable, so an instance can be written out whole.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

public class KmKldgObj implements Serializable{
	private Integer m_klId;               //主键id
	private String m_title;               //标题
	private Integer m_ctnId;              //文件夹id
	private Integer m_version;            //版本号
	private Integer m_originId;           //起始主键id
	private Integer m_status;             //状态字
	/**
	 * Kept as a String, as m_isactive is; the class accepts any text, including null, and fixes no
	 * set of allowed values.
	 */
	private String m_isfinish;            //是否完成
	private Integer m_readCount;          //阅读次数
	private Integer m_point;              //推荐度
	private String m_keyword;             //关键词
	private Integer m_clientId;           //所属客户端
	private Integer m_deptId;             //部门主键id
	private String m_isactive;            //是否激活，有效
	/**
	 * All Timestamp fields keep the very object that the caller passed, because the constructor
	 * and setters assign references without copying. Mutating that Timestamp afterwards changes
	 * what this record reports.
	 */
	private Timestamp m_created;          //创建时间
	private Integer m_createdby;          //创建人id
	private Timestamp m_updated;          //修改时间
	private Integer m_updatedby;          //修改人id
	private Timestamp m_approved;         //批准时间
	private Integer m_approvedby;         //批准人id
	private Timestamp m_expired;          //失效时间
	private Timestamp m_removed;          //删除时间
	private Integer m_removedby;          //删除人id
	private Integer m_thread;             //主题id
	private Integer m_cipherType;         //加密类型
	private Integer m_keyType;            //加密算法
	private Integer m_keyId;              //加密key主键
	/**
	 * Printed last by toString and in full, so a long content makes the whole toString result just
	 * as long.
	 */
	private String m_content;             //内容

	/**
	 * Leaves every field null, and each getter then returns null until the matching setter is
	 * called.
	 */
	public KmKldgObj() {
	}

	/**
	 * Arguments follow the field declaration order exactly. Many neighbours share the type
	 * Integer, such as clientId and deptId or keyType and keyId, so swapping two of them still
	 * compiles and silently stores values in the wrong fields. Null is accepted for every
	 * argument.
	 */
	public KmKldgObj(Integer klId,
			String title,
			Integer ctnId,
			Integer version,
			Integer originId,
			Integer status,
			String isfinish,
			Integer readCount,
			Integer point,
			String keyword,
			Integer clientId,
			Integer deptId,
			String isactive,
			Timestamp created,
			Integer createdby,
			Timestamp updated,
			Integer updatedby,
			Timestamp approved,
			Integer approvedby,
			Timestamp expired,
			Timestamp removed,
			Integer removedby,
			Integer thread,
			Integer cipherType,
			Integer keyType,
			Integer keyId,
			String content) {
		m_klId=klId;
		m_title=title;
		m_ctnId=ctnId;
		m_version=version;
		m_originId=originId;
		m_status=status;
		m_isfinish=isfinish;
		m_readCount=readCount;
		m_point=point;
		m_keyword=keyword;
		m_clientId=clientId;
		m_deptId=deptId;
		m_isactive=isactive;
		m_created=created;
		m_createdby=createdby;
		m_updated=updated;
		m_updatedby=updatedby;
		m_approved=approved;
		m_approvedby=approvedby;
		m_expired=expired;
		m_removed=removed;
		m_removedby=removedby;
		m_thread=thread;
		m_cipherType=cipherType;
		m_keyType=keyType;
		m_keyId=keyId;
		m_content=content;
	}
	
	/**
	 * Like every setter here, it accepts any value including null and does nothing besides the
	 * assignment.
	 */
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

	public void setOriginId(Integer originId) {
		m_originId=originId;
	}
	
	public Integer getOriginId() {
		return m_originId;
	}

	public void setStatus(Integer status) {
		m_status=status;
	}
	
	public Integer getStatus() {
		return m_status;
	}

	public void setIsfinish(String isfinish) {
		m_isfinish=isfinish;
	}
	
	public String getIsfinish() {
		return m_isfinish;
	}

	public void setReadCount(Integer readCount) {
		m_readCount=readCount;
	}
	
	public Integer getReadCount() {
		return m_readCount;
	}

	public void setPoint(Integer point) {
		m_point=point;
	}
	
	public Integer getPoint() {
		return m_point;
	}

	public void setKeyword(String keyword) {
		m_keyword=keyword;
	}
	
	public String getKeyword() {
		return m_keyword;
	}

	public void setClientId(Integer clientId) {
		m_clientId=clientId;
	}
	
	public Integer getClientId() {
		return m_clientId;
	}

	public void setDeptId(Integer deptId) {
		m_deptId=deptId;
	}
	
	public Integer getDeptId() {
		return m_deptId;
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

	public void setApproved(Timestamp approved) {
		m_approved=approved;
	}
	
	public Timestamp getApproved() {
		return m_approved;
	}

	public void setApprovedby(Integer approvedby) {
		m_approvedby=approvedby;
	}
	
	public Integer getApprovedby() {
		return m_approvedby;
	}

	public void setExpired(Timestamp expired) {
		m_expired=expired;
	}
	
	public Timestamp getExpired() {
		return m_expired;
	}

	public void setRemoved(Timestamp removed) {
		m_removed=removed;
	}
	
	public Timestamp getRemoved() {
		return m_removed;
	}

	public void setRemovedby(Integer removedby) {
		m_removedby=removedby;
	}
	
	public Integer getRemovedby() {
		return m_removedby;
	}

	public void setThread(Integer thread) {
		m_thread=thread;
	}
	
	public Integer getThread() {
		return m_thread;
	}

	public void setCipherType(Integer cipherType) {
		m_cipherType=cipherType;
	}
	
	public Integer getCipherType() {
		return m_cipherType;
	}

	public void setKeyType(Integer keyType) {
		m_keyType=keyType;
	}
	
	public Integer getKeyType() {
		return m_keyType;
	}

	public void setKeyId(Integer keyId) {
		m_keyId=keyId;
	}
	
	public Integer getKeyId() {
		return m_keyId;
	}

	public void setContent(String content) {
		m_content=content;
	}
	
	public String getContent() {
		return m_content;
	}

	/**
	 * Writes one name=value pair per field in declaration order, each ending in a semicolon, the
	 * last one included. StringBuilder appends a null field as the text null. So with klId 5,
	 * title A and nothing else set, the result starts klId=5;title=A;ctnId=null; and ends
	 * content=null;.
	 */
	@Override
	public String toString() {
		// Values are read through the public getters rather than the fields, so a subclass that
		// overrides a getter also changes this output.
		StringBuilder sb = new StringBuilder();
		sb
			.append("klId=").append(getKlId()).append(";")
			.append("title=").append(getTitle()).append(";")
			.append("ctnId=").append(getCtnId()).append(";")
			.append("version=").append(getVersion()).append(";")
			.append("originId=").append(getOriginId()).append(";")
			.append("status=").append(getStatus()).append(";")
			.append("isfinish=").append(getIsfinish()).append(";")
			.append("readCount=").append(getReadCount()).append(";")
			.append("point=").append(getPoint()).append(";")
			.append("keyword=").append(getKeyword()).append(";")
			.append("clientId=").append(getClientId()).append(";")
			.append("deptId=").append(getDeptId()).append(";")
			.append("isactive=").append(getIsactive()).append(";")
			.append("created=").append(getCreated()).append(";")
			.append("createdby=").append(getCreatedby()).append(";")
			.append("updated=").append(getUpdated()).append(";")
			.append("updatedby=").append(getUpdatedby()).append(";")
			.append("approved=").append(getApproved()).append(";")
			.append("approvedby=").append(getApprovedby()).append(";")
			.append("expired=").append(getExpired()).append(";")
			.append("removed=").append(getRemoved()).append(";")
			.append("removedby=").append(getRemovedby()).append(";")
			.append("thread=").append(getThread()).append(";")
			.append("cipherType=").append(getCipherType()).append(";")
			.append("keyType=").append(getKeyType()).append(";")
			.append("keyId=").append(getKeyId()).append(";")
			.append("content=").append(getContent()).append(";");

		return sb.toString();
	}
}
