/*
 * Holds one guest user account as a serializable bean of twenty-nine private fields. These cover
 * ownership ids, audit stamps, login data, connection counters, contact details and billing
 * details. Each field has a plain setter and getter, and there are two constructors: an empty one
 * and one taking every field in declaration order. No method checks, derives or updates a value.
 * Counters and flags change only when a caller sets a new value, and any field may be null.
 * toString renders all twenty-nine values as name=value; pairs in field order.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No field is transient and there are no custom serialization hooks, so default serialization
 * writes every field listed below.
 */
public class GuestUserObj implements Serializable {
	// Fields
	private Integer m_guserId;
	private Integer m_clientId;
	private Integer m_deptId;
	/**
	 * A String flag, not a boolean; the text stored is returned as is, with no default.
	 */
	private String m_isactive;
	/**
	 * Boxed Integer with no range check; it is null until set, so comparisons against a level need
	 * a null check first.
	 */
	private Integer m_accessLevel;
	/**
	 * A bare Integer id; nothing here resolves it to another object or checks that it exists.
	 */
	private Integer m_partnerId;
	/**
	 * Stored by reference, so the caller and this object share the same mutable Timestamp.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_title;
	/**
	 * Held as a String, so the value is kept exactly as typed, leading zeros included, and is
	 * never parsed as a number.
	 */
	private String m_qqnumber;
	private String m_msnnumber;
	private String m_loginName;
	private String m_password;
	private String m_description;
	/**
	 * Counters are boxed Integers with no increment method. Code that adds 1 must read the value,
	 * handle null before unboxing, and set the result back; unboxing null throws
	 * NullPointerException.
	 */
	private Integer m_conNum;
	/**
	 * Same rules as conNum: for example, a fresh object returns null here, not 0.
	 */
	private Integer m_failNum;
	/**
	 * Integer here, while the menu bean keeps its status as a String; values of the two cannot be
	 * compared directly.
	 */
	private Integer m_status;
	private String m_conName;
	private String m_address;
	private String m_conTel;
	private String m_conMail;
	/**
	 * A String, so postal codes with leading zeros or letters survive unchanged.
	 */
	private String m_zip;
	private String m_province;
	private String m_city;
	/**
	 * Billing fields are independent of the contact address fields; nothing copies one into the
	 * other.
	 */
	private String m_billHeader;
	private String m_billAddress;

	// Constructors
	/** default constructor */
	public GuestUserObj() {
	}

	/** full constructor */
	public GuestUserObj(Integer guserId, Integer clientId, Integer deptId,
			String isactive, Integer accessLevel, Integer partnerId,
			Timestamp created, Integer createdby, Timestamp updated,
			Integer updatedby, String name, String title, String qqnumber,
			String msnnumber, String loginName, String password,
			String description, Integer conNum, Integer failNum, Integer status,
			String conName, String address, String conTel, String conMail,
			String zip, String province, String city, String billHeader,
			String billAddress) {
		// Twenty-nine positional arguments, including runs of consecutive Strings such as name,
		// title, qqnumber, msnnumber and loginName. A swapped pair compiles and silently lands in
		// the wrong field.
		this.m_guserId = guserId;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_accessLevel = accessLevel;
		this.m_partnerId = partnerId;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_title = title;
		this.m_qqnumber = qqnumber;
		this.m_msnnumber = msnnumber;
		this.m_loginName = loginName;
		this.m_password = password;
		this.m_description = description;
		this.m_conNum = conNum;
		this.m_failNum = failNum;
		this.m_status = status;
		this.m_conName = conName;
		this.m_address = address;
		this.m_conTel = conTel;
		this.m_conMail = conMail;
		this.m_zip = zip;
		this.m_province = province;
		this.m_city = city;
		this.m_billHeader = billHeader;
		this.m_billAddress = billAddress;
	}

	// Property accessors
	/** 设置:guserId */
	public void setGuserId(Integer guserId) {
		// Setters assign without checks, so null or a duplicate id is stored as given.
		this.m_guserId = guserId;
	}

	/** 获取:guserId */
	public Integer getGuserId() {
		return this.m_guserId;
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

	/** 设置:访问级别 */
	public void setAccessLevel(Integer accessLevel) {
		this.m_accessLevel = accessLevel;
	}

	/** 获取:访问级别 */
	public Integer getAccessLevel() {
		return this.m_accessLevel;
	}

	/** 设置:合作伙伴ID */
	public void setPartnerId(Integer partnerId) {
		this.m_partnerId = partnerId;
	}

	/** 获取:合作伙伴ID */
	public Integer getPartnerId() {
		return this.m_partnerId;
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

	/** 设置:姓名 */
	public void setName(String name) {
		this.m_name = name;
	}

	/** 获取:姓名 */
	public String getName() {
		return this.m_name;
	}

	/** 设置:职位 */
	public void setTitle(String title) {
		this.m_title = title;
	}

	/** 获取:职位 */
	public String getTitle() {
		return this.m_title;
	}

	/** 设置:qqnumber */
	public void setQqnumber(String qqnumber) {
		this.m_qqnumber = qqnumber;
	}

	/** 获取:qqnumber */
	public String getQqnumber() {
		return this.m_qqnumber;
	}

	/** 设置:MSN */
	public void setMsnnumber(String msnnumber) {
		this.m_msnnumber = msnnumber;
	}

	/** 获取:MSN */
	public String getMsnnumber() {
		return this.m_msnnumber;
	}

	/** 设置:登陆用户名 */
	public void setLoginName(String loginName) {
		this.m_loginName = loginName;
	}

	/** 获取:登陆用户名 */
	public String getLoginName() {
		return this.m_loginName;
	}

	/** 设置:密码 */
	public void setPassword(String password) {
		this.m_password = password;
	}

	/** 获取:密码 */
	public String getPassword() {
		return this.m_password;
	}

	/** 设置:描述 */
	public void setDescription(String description) {
		this.m_description = description;
	}

	/** 获取:描述 */
	public String getDescription() {
		return this.m_description;
	}

	/** 设置:连接次数 */
	public void setConNum(Integer conNum) {
		// Replaces the count outright; passing the old value plus one is the only way to advance
		// it.
		this.m_conNum = conNum;
	}

	/** 获取:连接次数 */
	public Integer getConNum() {
		return this.m_conNum;
	}

	/** 设置:失败次数 */
	public void setFailNum(Integer failNum) {
		// No upper bound or reset logic exists here; any Integer, including negatives, is kept.
		this.m_failNum = failNum;
	}

	/** 获取:失败次数 */
	public Integer getFailNum() {
		return this.m_failNum;
	}

	/** 设置:状态 */
	public void setStatus(Integer status) {
		this.m_status = status;
	}

	/** 获取:状态 */
	public Integer getStatus() {
		return this.m_status;
	}

	/** 设置:联系人 */
	public void setConName(String conName) {
		this.m_conName = conName;
	}

	/** 获取:联系人 */
	public String getConName() {
		return this.m_conName;
	}

	/** 设置:地址 */
	public void setAddress(String address) {
		this.m_address = address;
	}

	/** 获取:地址 */
	public String getAddress() {
		return this.m_address;
	}

	/** 设置:联系电话 */
	public void setConTel(String conTel) {
		this.m_conTel = conTel;
	}

	/** 获取:联系电话 */
	public String getConTel() {
		return this.m_conTel;
	}

	/** 设置:联系邮件 */
	public void setConMail(String conMail) {
		this.m_conMail = conMail;
	}

	/** 获取:联系邮件 */
	public String getConMail() {
		return this.m_conMail;
	}

	/** 设置:邮编 */
	public void setZip(String zip) {
		this.m_zip = zip;
	}

	/** 获取:邮编 */
	public String getZip() {
		return this.m_zip;
	}

	/** 设置:省份 */
	public void setProvince(String province) {
		this.m_province = province;
	}

	/** 获取:省份 */
	public String getProvince() {
		return this.m_province;
	}

	/** 设置:城市 */
	public void setCity(String city) {
		this.m_city = city;
	}

	/** 获取:城市 */
	public String getCity() {
		return this.m_city;
	}

	/** 设置:开票抬头 */
	public void setBillHeader(String billHeader) {
		this.m_billHeader = billHeader;
	}

	/** 获取:开票抬头 */
	public String getBillHeader() {
		return this.m_billHeader;
	}

	/** 设置:开票地址 */
	public void setBillAddress(String billAddress) {
		this.m_billAddress = billAddress;
	}

	/** 获取:开票地址 */
	public String getBillAddress() {
		return this.m_billAddress;
	}

	/**
	 * Values come from the getters in field declaration order, each written as name=value followed
	 * by a semicolon.
	 */
	public String toString() {
		// append(Object) prints null for an unset field, so the result always has twenty-nine
		// pairs, even for an empty object.
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("guserId").append("=").append(getGuserId()).append(";");
		strBuff.append("clientId").append("=").append(getClientId()).append(";");
		strBuff.append("deptId").append("=").append(getDeptId()).append(";");
		strBuff.append("isactive").append("=").append(getIsactive()).append(";");
		strBuff.append("accessLevel").append("=").append(getAccessLevel()).append(";");
		strBuff.append("partnerId").append("=").append(getPartnerId()).append(";");
		// Timestamps render via Timestamp.toString, in JDBC escape format with fractional seconds.
		strBuff.append("created").append("=").append(getCreated()).append(";");
		strBuff.append("createdby").append("=").append(getCreatedby()).append(";");
		strBuff.append("updated").append("=").append(getUpdated()).append(";");
		strBuff.append("updatedby").append("=").append(getUpdatedby()).append(";");
		strBuff.append("name").append("=").append(getName()).append(";");
		strBuff.append("title").append("=").append(getTitle()).append(";");
		strBuff.append("qqnumber").append("=").append(getQqnumber()).append(";");
		strBuff.append("msnnumber").append("=").append(getMsnnumber()).append(";");
		strBuff.append("loginName").append("=").append(getLoginName()).append(";");
		strBuff.append("password").append("=").append(getPassword()).append(";");
		strBuff.append("description").append("=").append(getDescription()).append(";");
		strBuff.append("conNum").append("=").append(getConNum()).append(";");
		strBuff.append("failNum").append("=").append(getFailNum()).append(";");
		strBuff.append("status").append("=").append(getStatus()).append(";");
		strBuff.append("conName").append("=").append(getConName()).append(";");
		strBuff.append("address").append("=").append(getAddress()).append(";");
		strBuff.append("conTel").append("=").append(getConTel()).append(";");
		strBuff.append("conMail").append("=").append(getConMail()).append(";");
		strBuff.append("zip").append("=").append(getZip()).append(";");
		strBuff.append("province").append("=").append(getProvince()).append(";");
		strBuff.append("city").append("=").append(getCity()).append(";");
		strBuff.append("billHeader").append("=").append(getBillHeader()).append(";");
		// The last pair also ends with a semicolon, so the whole string ends with ; .
		strBuff.append("billAddress").append("=").append(getBillAddress()).append(";");
		return strBuff.toString();
	}
}
