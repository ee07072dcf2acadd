/*
 * Holds fourteen mutable values: Integer ids and flags, contact and free-text strings, an Integer
 * m_point and a creation Timestamp. They are set through the no-argument constructor and setters
 * or through the positional constructor, and read back unchanged. No method validates format, so
 * m_email and m_telNum accept any text or null. toString lists all fields as name=value; pairs.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

public class KmExpertObj implements Serializable {
	private Integer m_expId;
	private Integer m_ctnId;
	private Integer m_userId;
	/**
	 * m_isouter is an Integer flag, so it is nullable and compared numerically, unlike the String
	 * flags in KmCtnPrivateObj.
	 */
	private Integer m_isouter;
	private String m_name;
	private String m_telNum;
	private String m_email;
	private String m_companyName;
	private String m_description;
	private String m_introction;
	private String m_experiment;
	/**
	 * Boxed, so an unset point is null rather than 0, and arithmetic on getPoint() without a null
	 * check throws NullPointerException.
	 */
	private Integer m_point;
	private Timestamp m_created;
	private Integer m_status;
	
	public KmExpertObj() {
     	super();
	}

	/**
	 * The first four arguments are all Integer and the next seven all String, so swapping
	 * neighbours compiles without error; the order follows the field declarations.
	 */
	public KmExpertObj(Integer expId, Integer ctnId, Integer userId,
			Integer isouter, String name, String telNum, String email,
			String companyName, String description, String introction,
			String experiment, Integer point, Timestamp created, Integer status) {
		super();
		m_expId = expId;
		m_ctnId = ctnId;
		m_userId = userId;
		m_isouter = isouter;
		m_name = name;
		m_telNum = telNum;
		m_email = email;
		m_companyName = companyName;
		m_description = description;
		m_introction = introction;
		m_experiment = experiment;
		m_point = point;
		m_created = created;
		m_status = status;
	}

	public void setExpId(Integer expId) {
		m_expId = expId;
	}

	public Integer getExpId() {
		return m_expId;
	}

	public void setCtnId(Integer ctnId) {
		m_ctnId = ctnId;
	}

	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setUserId(Integer userId) {
		m_userId = userId;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public void setIsouter(Integer isouter) {
		m_isouter = isouter;
	}

	public Integer getIsouter() {
		return m_isouter;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setTelNum(String telNum) {
		m_telNum = telNum;
	}

	public String getTelNum() {
		return m_telNum;
	}

	public void setEmail(String email) {
		m_email = email;
	}

	public String getEmail() {
		return m_email;
	}

	public void setCompanyName(String companyName) {
		m_companyName = companyName;
	}

	public String getCompanyName() {
		return m_companyName;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setIntroction(String introction) {
		m_introction = introction;
	}

	public String getIntroction() {
		return m_introction;
	}

	public void setExperiment(String experiment) {
		m_experiment = experiment;
	}

	public String getExperiment() {
		return m_experiment;
	}

	public void setPoint(Integer point) {
		m_point = point;
	}

	public Integer getPoint() {
		return m_point;
	}

	public void setCreated(Timestamp created) {
		m_created = created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public Integer getStatus() {
		return m_status;
	}

	/**
	 * Email and phone values print in full along with every other field, so the text carries all
	 * stored contact data; an unset telNum gives telNum=null;.
	 */
	public String toString(){
     	StringBuilder sb=new StringBuilder();
     	sb.append("expId" + "=" +  getExpId() + ";");
		sb.append("ctnId" + "=" +  getCtnId() + ";");
		sb.append("userId" + "=" +  getUserId() + ";");
		sb.append("isouter" + "=" +  getIsouter() + ";");
		sb.append("name" + "=" +  getName() + ";");
		sb.append("telNum" + "=" +  getTelNum() + ";");
		sb.append("email" + "=" +  getEmail() + ";");
		sb.append("companyName" + "=" +  getCompanyName() + ";");
		sb.append("description" + "=" +  getDescription() + ";");
		sb.append("introction" + "=" +  getIntroction() + ";");
		sb.append("experiment" + "=" +  getExperiment() + ";");
		sb.append("point" + "=" +  getPoint() + ";");
		sb.append("created" + "=" +  getCreated() + ";");
		sb.append("status" + "=" +  getStatus() + ";");
		return sb.toString();
	}
	

}
