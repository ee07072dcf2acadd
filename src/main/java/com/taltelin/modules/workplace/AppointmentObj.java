/*
 * Holds one appointment record: owner and scope ids, subject and content text, creation data, a
 * calendar time split into separate integer parts, and notification and status codes. It is a
 * plain Serializable bean whose constructor and setters store values as given and whose getters
 * return them unchanged. toString reports 20 of the 21 fields and leaves out content.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class AppointmentObj implements Serializable  {
	private Integer m_apId;
	private Integer m_userId;
	private Integer m_orgId;
	private Integer m_teamId;
	private Integer m_clientId;
	private String m_subject;
	/**
	 * Content is neither a constructor parameter nor part of toString. Only setContent and
	 * getContent read or write it, so it stays null after construction until set.
	 */
	private String m_content;
	/**
	 * getCreated hands back this same mutable Timestamp reference, so changes made through the
	 * returned object alter this appointment.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	/**
	 * The scheduled time is kept as separate Integer parts (year, month, day, hour, min). Nothing
	 * here combines them into a date or checks ranges, so values such as month 13 or min 75 are
	 * stored as given.
	 */
	private Integer m_year;
	private Integer m_month;
	private Integer m_day;
	private Integer m_hour;
	private Integer m_min;
	private Integer m_dday;
	/**
	 * Importance, awake, the notify values, isactive and status are bare Integer codes. The class
	 * gives them no meaning or bounds, so interpreting them is left to callers.
	 */
	private Integer m_importance;
	private Integer m_awake;
	private Integer m_notifyTerm;
	private Integer m_notifyMethod;
	/**
	 * Unlike the String flag in the table-definition bean, isactive here is an Integer. Code that
	 * reads both kinds must not treat them the same way.
	 */
	private Integer m_isactive;
	private Integer m_status;


	public AppointmentObj() {
	}
	
	/**
	 * Takes 20 arguments, all fields except content, and copies them in order. Many positions in a
	 * row are Integer (year, month, day, hour, min, dday and others), so a misordered call still
	 * compiles and silently stores values in the wrong fields.
	 */
	public AppointmentObj(Integer apId, Integer userId, Integer orgId, Integer teamId, 
					Integer clientId, String subject, Timestamp created, Integer createdby, 
					Integer year, Integer month, Integer day, Integer hour, 
					Integer min, Integer dday, Integer importance, Integer awake, 
					Integer notifyTerm, Integer notifyMethod, Integer isactive, Integer status) {
		this.m_apId = apId;
		this.m_userId = userId;
		this.m_orgId = orgId;
		this.m_teamId = teamId;
		this.m_clientId = clientId;
		this.m_subject = subject;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_year = year;
		this.m_month = month;
		this.m_day = day;
		this.m_hour = hour;
		this.m_min = min;
		this.m_dday = dday;
		this.m_importance = importance;
		this.m_awake = awake;
		this.m_notifyTerm = notifyTerm;
		this.m_notifyMethod = notifyMethod;
		this.m_isactive = isactive;
		this.m_status = status;

	}

	public void setApId(Integer apId) {
		this.m_apId = apId;
	}

	public Integer getApId() {
		return this.m_apId;
	}

	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}

	public Integer getUserId() {
		return this.m_userId;
	}

	public void setOrgId(Integer orgId) {
		this.m_orgId = orgId;
	}

	public Integer getOrgId() {
		return this.m_orgId;
	}

	public void setTeamId(Integer teamId) {
		this.m_teamId = teamId;
	}

	public Integer getTeamId() {
		return this.m_teamId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setSubject(String subject) {
		this.m_subject = subject;
	}

	public String getSubject() {
		return this.m_subject;
	}

	public void setContent(String content) {
		this.m_content = content;
	}

	public String getContent() {
		return this.m_content;
	}

	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return this.m_createdby;
	}

	public void setYear(Integer year) {
		this.m_year = year;
	}

	public Integer getYear() {
		return this.m_year;
	}

	public void setMonth(Integer month) {
		this.m_month = month;
	}

	public Integer getMonth() {
		return this.m_month;
	}

	public void setDay(Integer day) {
		this.m_day = day;
	}

	public Integer getDay() {
		return this.m_day;
	}

	public void setHour(Integer hour) {
		this.m_hour = hour;
	}

	public Integer getHour() {
		return this.m_hour;
	}

	public void setMin(Integer min) {
		this.m_min = min;
	}

	public Integer getMin() {
		return this.m_min;
	}

	public void setDday(Integer dday) {
		this.m_dday = dday;
	}

	public Integer getDday() {
		return this.m_dday;
	}

	public void setImportance(Integer importance) {
		this.m_importance = importance;
	}

	public Integer getImportance() {
		return this.m_importance;
	}

	public void setAwake(Integer awake) {
		this.m_awake = awake;
	}

	public Integer getAwake() {
		return this.m_awake;
	}

	public void setNotifyTerm(Integer notifyTerm) {
		this.m_notifyTerm = notifyTerm;
	}

	public Integer getNotifyTerm() {
		return this.m_notifyTerm;
	}

	public void setNotifyMethod(Integer notifyMethod) {
		this.m_notifyMethod = notifyMethod;
	}

	public Integer getNotifyMethod() {
		return this.m_notifyMethod;
	}

	public void setIsactive(Integer isactive) {
		this.m_isactive = isactive;
	}

	public Integer getIsactive() {
		return this.m_isactive;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}

	public Integer getStatus() {
		return this.m_status;
	}

	/**
	 * Emits pairs in constructor order with a trailing semicolon, and a null field prints as
	 * "null". For example, apId 7 with year 2000 and month 1 gives output that begins
	 * "apId=7;userId=null;" and contains "year=2000;month=1;". Content never appears, even when it
	 * has been set.
	 */
	public String toString() {
		return "apId=" + getApId() + ";"
					+ "userId=" + getUserId() + ";"
					+ "orgId=" + getOrgId() + ";"
					+ "teamId=" + getTeamId() + ";"
					+ "clientId=" + getClientId() + ";"
					+ "subject=" + getSubject() + ";"
					+ "created=" + getCreated() + ";"
					+ "createdby=" + getCreatedby() + ";"
					+ "year=" + getYear() + ";"
					+ "month=" + getMonth() + ";"
					+ "day=" + getDay() + ";"
					+ "hour=" + getHour() + ";"
					+ "min=" + getMin() + ";"
					+ "dday=" + getDday() + ";"
					+ "importance=" + getImportance() + ";"
					+ "awake=" + getAwake() + ";"
					+ "notifyTerm=" + getNotifyTerm() + ";"
					+ "notifyMethod=" + getNotifyMethod() + ";"
					+ "isactive=" + getIsactive() + ";"
					+ "status=" + getStatus() + ";"
		;
	}
}
