/*
 * Holds one guestbook-style record as a plain serializable bean of eighteen private fields. Each
 * field has a matching setter and getter. There is a no-argument constructor for building an empty
 * record and an all-fields constructor that fills every field in one call. No method validates,
 * converts or copies anything: setters keep the reference they are given, getters return that same
 * reference, and null is accepted everywhere. toString walks the getters in field order and
 * renders the whole record as one string of name=value; pairs.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No field is marked transient and there are no custom serialization hooks, so default Java
 * serialization writes all eighteen fields, including both Timestamp values.
 */
public class GBookObj implements Serializable {
	// Fields
	private Integer m_bookId;
	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String m_bookType;
	private Integer m_clientId;
	private Integer m_deptId;
	/**
	 * Kept as a String rather than a boolean, so whatever flag text the caller stores comes back
	 * unchanged and no default is applied.
	 */
	private String m_isactive;
	/**
	 * The Timestamp passed to the setter or constructor is stored by reference, so a later change
	 * to that object by the caller also shows through this record.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * Boxed Integer, so an unset status stays null rather than 0; unboxing it without a null check
	 * throws NullPointerException.
	 */
	private Integer m_status;
	private Integer m_parameterId;
	private String m_title;
	private String m_content;
	private String m_companyName;
	private String m_contact;
	private String m_conTel;
	private String m_conFax;
	private String m_conEmail;

	// Constructors
	/** default constructor */
	public GBookObj() {
	}

	/** full constructor */
	public GBookObj(Integer bookId, String bookType, Integer clientId,
			Integer deptId, String isactive, Timestamp created,
			Integer createdby, Timestamp updated, Integer updatedby,
			Integer status, Integer parameterId, String title, String content,
			String companyName, String contact, String conTel, String conFax,
			String conEmail) {
		// Arguments are assigned positionally in declaration order. Several neighbours share a
		// type, such as clientId and deptId (both Integer) or title and content (both String), so
		// swapped arguments still compile.
		this.m_bookId = bookId;
		this.m_bookType = bookType;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_status = status;
		this.m_parameterId = parameterId;
		this.m_title = title;
		this.m_content = content;
		this.m_companyName = companyName;
		this.m_contact = contact;
		this.m_conTel = conTel;
		this.m_conFax = conFax;
		this.m_conEmail = conEmail;
	}

	// Property accessors
	/** 设置:bookId */
	public void setBookId(Integer bookId) {
		// Like every setter here, this assigns without checks, so null or any Integer value is
		// stored as given.
		this.m_bookId = bookId;
	}

	/** 获取:bookId */
	public Integer getBookId() {
		return this.m_bookId;
	}

	/** 设置:留言类型 */
	public void setBookType(String bookType) {
		this.m_bookType = bookType;
	}

	/** 获取:留言类型 */
	public String getBookType() {
		return this.m_bookType;
	}

	/** 设置:客户ID */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/** 获取:客户ID */
	public Integer getClientId() {
		return this.m_clientId;
	}

	/** 设置:部门ID */
	public void setDeptId(Integer deptId) {
		this.m_deptId = deptId;
	}

	/** 获取:部门ID */
	public Integer getDeptId() {
		return this.m_deptId;
	}

	/** 设置:是否有效 */
	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	/** 获取:是否有效 */
	public String getIsactive() {
		return this.m_isactive;
	}

	/** 设置:创建日期 */
	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	/** 获取:创建日期 */
	public Timestamp getCreated() {
		return this.m_created;
	}

	/** 设置:创建者 */
	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	/** 获取:创建者 */
	public Integer getCreatedby() {
		return this.m_createdby;
	}

	/** 设置:更新time */
	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	/** 获取:更新time */
	public Timestamp getUpdated() {
		return this.m_updated;
	}

	/** 设置:更新者 */
	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	/** 获取:更新者 */
	public Integer getUpdatedby() {
		return this.m_updatedby;
	}

	/** 设置:状态 */
	public void setStatus(Integer status) {
		this.m_status = status;
	}

	/** 获取:状态 */
	public Integer getStatus() {
		return this.m_status;
	}

	/** 设置:参数ID */
	public void setParameterId(Integer parameterId) {
		this.m_parameterId = parameterId;
	}

	/** 获取:参数ID */
	public Integer getParameterId() {
		return this.m_parameterId;
	}

	/** 设置:留言标题 */
	public void setTitle(String title) {
		this.m_title = title;
	}

	/** 获取:留言标题 */
	public String getTitle() {
		return this.m_title;
	}

	/** 设置:内容 */
	public void setContent(String content) {
		this.m_content = content;
	}

	/** 获取:内容 */
	public String getContent() {
		return this.m_content;
	}

	/** 设置:联系公司 */
	public void setCompanyName(String companyName) {
		this.m_companyName = companyName;
	}

	/** 获取:联系公司 */
	public String getCompanyName() {
		return this.m_companyName;
	}

	/** 设置:联系者姓名 */
	public void setContact(String contact) {
		this.m_contact = contact;
	}

	/** 获取:联系者姓名 */
	public String getContact() {
		return this.m_contact;
	}

	/** 设置:联系电话 */
	public void setConTel(String conTel) {
		this.m_conTel = conTel;
	}

	/** 获取:联系电话 */
	public String getConTel() {
		return this.m_conTel;
	}

	/** 设置:传真 */
	public void setConFax(String conFax) {
		this.m_conFax = conFax;
	}

	/** 获取:传真 */
	public String getConFax() {
		return this.m_conFax;
	}

	/** 设置:联系邮件 */
	public void setConEmail(String conEmail) {
		this.m_conEmail = conEmail;
	}

	/** 获取:联系邮件 */
	public String getConEmail() {
		return this.m_conEmail;
	}

	/**
	 * Each value is fetched through its getter and written as name=value followed by a semicolon,
	 * in field declaration order. A record with only bookId 5 set starts
	 * bookId=5;bookType=null;clientId=null; and ends conEmail=null; .
	 */
	public String toString() {
		// append(Object) writes the text null for an unset field, so no pair is ever skipped and
		// the result always holds eighteen pairs.
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("bookId").append("=").append(getBookId()).append(";");
		strBuff.append("bookType").append("=").append(getBookType()).append(";");
		strBuff.append("clientId").append("=").append(getClientId()).append(";");
		strBuff.append("deptId").append("=").append(getDeptId()).append(";");
		strBuff.append("isactive").append("=").append(getIsactive()).append(";");
		// Timestamp values render through their own toString, in JDBC escape format with
		// fractional seconds.
		strBuff.append("created").append("=").append(getCreated()).append(";");
		strBuff.append("createdby").append("=").append(getCreatedby()).append(";");
		strBuff.append("updated").append("=").append(getUpdated()).append(";");
		strBuff.append("updatedby").append("=").append(getUpdatedby()).append(";");
		strBuff.append("status").append("=").append(getStatus()).append(";");
		strBuff.append("parameterId").append("=").append(getParameterId()).append(";");
		strBuff.append("title").append("=").append(getTitle()).append(";");
		// Values are appended without escaping, so a title or content holding ; or = cannot be
		// told apart from the separators.
		strBuff.append("content").append("=").append(getContent()).append(";");
		strBuff.append("companyName").append("=").append(getCompanyName()).append(";");
		strBuff.append("contact").append("=").append(getContact()).append(";");
		strBuff.append("conTel").append("=").append(getConTel()).append(";");
		strBuff.append("conFax").append("=").append(getConFax()).append(";");
		strBuff.append("conEmail").append("=").append(getConEmail()).append(";");
		return strBuff.toString();
	}
}
