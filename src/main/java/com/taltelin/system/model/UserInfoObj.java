/*
 * Holds one user's personal and contact details as a serializable bean of sixteen fields. It has a
 * no-argument constructor, a full constructor, and a getter and setter for each field. Values pass
 * through without checks or conversion, so any text, number or null that is set comes back the
 * same from the getter. toString joins all sixteen fields in declaration order as name=value;
 * pairs.
 */
package com.taltelin.system.model;

import java.sql.Timestamp;

/**
 * UserInfoObj entity.
 */

public class UserInfoObj implements java.io.Serializable {

	// Fields

	private Integer m_userId;
	private Integer m_clientId;
	/**
	 * employeeNo is held as a String rather than a number, so no numeric check applies.
	 */
	private String m_employeeNo;
	/**
	 * gender is an Integer with no range check, so any number or null is accepted.
	 */
	private Integer m_gender;
	/**
	 * birthday keeps the caller's Timestamp object. Since Timestamp is mutable, later changes to
	 * that object show up here too.
	 */
	private Timestamp m_birthday;
	/**
	 * The fax, phone, postal and messenger fields are all free Strings. No digit, length or format
	 * check applies, and leading zeros or symbols are kept as written.
	 */
	private String m_fax;
	private String m_telCompany;
	private String m_telHome;
	private String m_telMobile;
	private String m_telPager;
	private String m_telOther;
	private String m_postAdd;
	private String m_postCode;
	private String m_description;
	private String m_qqNum;
	private String m_msnNum;

	// Constructors

	/** default constructor */
	public UserInfoObj() {
	}

	/** full constructor */
	public UserInfoObj(Integer userId, Integer clientId, String employeeNo,
			Integer gender, Timestamp birthday, String fax, String telCompany,
			String telHome, String telMobile, String telPager,
			String telOther, String postAdd, String postCode,
			String description, String qqNum, String msnNum) {
		// Arguments are stored by position without checks. Everything after birthday is a run of
		// eleven Strings from fax to msnNum, so any two of them can be swapped by mistake and the
		// code still compiles.
		this.m_userId = userId;
		this.m_clientId = clientId;
		this.m_employeeNo = employeeNo;
		this.m_gender = gender;
		this.m_birthday = birthday;
		this.m_fax = fax;
		this.m_telCompany = telCompany;
		this.m_telHome = telHome;
		this.m_telMobile = telMobile;
		this.m_telPager = telPager;
		this.m_telOther = telOther;
		this.m_postAdd = postAdd;
		this.m_postCode = postCode;
		this.m_description = description;
		this.m_qqNum = qqNum;
		this.m_msnNum = msnNum;
	}

	// Property accessors

	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}

	public Integer getUserId() {
		return this.m_userId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setEmployeeNo(String employeeNo) {
		this.m_employeeNo = employeeNo;
	}

	public String getEmployeeNo() {
		return this.m_employeeNo;
	}

	public void setGender(Integer gender) {
		this.m_gender = gender;
	}

	public Integer getGender() {
		return this.m_gender;
	}

	public void setBirthday(Timestamp birthday) {
		this.m_birthday = birthday;
	}

	public Timestamp getBirthday() {
		return this.m_birthday;
	}

	public void setFax(String fax) {
		this.m_fax = fax;
	}

	public String getFax() {
		return this.m_fax;
	}

	public void setTelCompany(String telCompany) {
		this.m_telCompany = telCompany;
	}

	public String getTelCompany() {
		return this.m_telCompany;
	}

	public void setTelHome(String telHome) {
		this.m_telHome = telHome;
	}

	public String getTelHome() {
		return this.m_telHome;
	}

	public void setTelMobile(String telMobile) {
		this.m_telMobile = telMobile;
	}

	public String getTelMobile() {
		return this.m_telMobile;
	}

	public void setTelPager(String telPager) {
		this.m_telPager = telPager;
	}

	public String getTelPager() {
		return this.m_telPager;
	}

	public void setTelOther(String telOther) {
		this.m_telOther = telOther;
	}

	public String getTelOther() {
		return this.m_telOther;
	}

	public void setPostAdd(String postAdd) {
		this.m_postAdd = postAdd;
	}

	public String getPostAdd() {
		return this.m_postAdd;
	}

	public void setPostCode(String postCode) {
		this.m_postCode = postCode;
	}

	public String getPostCode() {
		return this.m_postCode;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}

	public String getDescription() {
		return this.m_description;
	}

	public void setQqNum(String qqNum) {
		this.m_qqNum = qqNum;
	}

	public String getQqNum() {
		return this.m_qqNum;
	}

	public void setMsnNum(String msnNum) {
		this.m_msnNum = msnNum;
	}

	public String getMsnNum() {
		return this.m_msnNum;
	}

	/**
	 * Appends each field through its getter as name=value plus a semicolon, with null printed as
	 * null and birthday in Timestamp's own string form. The result is one line whose field order
	 * matches the declarations.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(getUserId()).append(";")

		.append("clientId=").append(getClientId()).append(";")

		.append("employeeNo=").append(getEmployeeNo()).append(";")

		.append("gender=").append(getGender()).append(";")

		.append("birthday=").append(getBirthday()).append(";")

		.append("fax=").append(getFax()).append(";")

		.append("telCompany=").append(getTelCompany()).append(";")

		.append("telHome=").append(getTelHome()).append(";")

		.append("telMobile=").append(getTelMobile()).append(";")

		.append("telPager=").append(getTelPager()).append(";")

		.append("telOther=").append(getTelOther()).append(";")

		.append("postAdd=").append(getPostAdd()).append(";")

		.append("postCode=").append(getPostCode()).append(";")

		.append("description=").append(getDescription()).append(";")

		.append("qqNum=").append(getQqNum()).append(";")

		.append("msnNum=").append(getMsnNum()).append(";");

		return sb.toString();
	}
}
