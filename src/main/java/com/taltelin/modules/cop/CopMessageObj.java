/*
 * Holds eleven values as a serializable, mutable bean: an Integer cop id, an Integer client id and
 * nine String fields. Callers either build it empty and fill it through the setters, or pass every
 * value at once to the full constructor. No setter or constructor checks its input, so any field
 * may be null. toString gives a semicolon-separated dump of all eleven fields, suitable for
 * logging.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two instances holding identical values compare
 * unequal and count as distinct keys in hash-based collections.
 */
public class CopMessageObj implements Serializable {
	private Integer m_copId;
	private Integer m_clientId;
	private String m_regist;
	private String m_registDeny;
	private String m_leave;
	private String m_leaveApprove;
	private String m_reserveUser;
	private String m_appointSubsys;
	private String m_alterSys;
	private String m_registApprove;
	private String m_leaveDeny;

	/**
	 * Leaves every field null until the matching setter is called.
	 */
	public CopMessageObj() {

	}

	/**
	 * Arguments map one-to-one onto the fields in declaration order. Nine of them are adjacent
	 * Strings, so swapping two of them, for example leave and leaveApprove, compiles without error
	 * and stores each value in the wrong field.
	 */
	public CopMessageObj(Integer copId, Integer clientId, String regist,
			String registDeny, String leave, String leaveApprove,
			String reserveUser, String appointSubsys, String alterSys,
			String registApprove, String leaveDeny) {
		super();
		this.m_copId = copId;
		this.m_clientId = clientId;
		this.m_regist = regist;
		this.m_registDeny = registDeny;
		this.m_leave = leave;
		this.m_leaveApprove = leaveApprove;
		this.m_reserveUser = reserveUser;
		this.m_appointSubsys = appointSubsys;
		this.m_alterSys = alterSys;
		this.m_registApprove = registApprove;
		this.m_leaveDeny = leaveDeny;
	}

	public void setCopId(Integer value) {
		this.m_copId = value;
	}

	public Integer getCopId() {
		return this.m_copId;
	}

	public void setClientId(Integer value) {
		this.m_clientId = value;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setRegist(String value) {
		this.m_regist = value;
	}

	public String getRegist() {
		return this.m_regist;
	}

	public void setRegistDeny(String value) {
		this.m_registDeny = value;
	}

	public String getRegistDeny() {
		return this.m_registDeny;
	}

	public void setLeave(String value) {
		this.m_leave = value;
	}

	public String getLeave() {
		return this.m_leave;
	}

	public void setLeaveApprove(String value) {
		this.m_leaveApprove = value;
	}

	public String getLeaveApprove() {
		return this.m_leaveApprove;
	}

	public void setReserveUser(String value) {
		this.m_reserveUser = value;
	}

	public String getReserveUser() {
		return this.m_reserveUser;
	}

	public void setAppointSubsys(String value) {
		this.m_appointSubsys = value;
	}

	public String getAppointSubsys() {
		return this.m_appointSubsys;
	}

	public void setAlterSys(String value) {
		this.m_alterSys = value;
	}

	public String getAlterSys() {
		return this.m_alterSys;
	}

	public void setRegistApprove(String value) {
		this.m_registApprove = value;
	}

	public String getRegistApprove() {
		return this.m_registApprove;
	}

	public void setLeaveDeny(String value) {
		this.m_leaveDeny = value;
	}

	public String getLeaveDeny() {
		return this.m_leaveDeny;
	}

	/**
	 * Writes key=value pairs in field order, and every pair ends in a semicolon, including the
	 * last. A null field prints as the text null. For example, copId 3, clientId 7 and nothing
	 * else set gives copId=3;clientId=7;regist=null; and so on, ending in leaveDeny=null;.
	 */
	public String toString() {
		return new StringBuilder().append("copId=").append(getCopId())
				.append(";").append("clientId=").append(getClientId())
				.append(";").append("regist=").append(getRegist()).append(";")
				.append("registDeny=").append(getRegistDeny()).append(";")
				.append("leave=").append(getLeave()).append(";")
				.append("leaveApprove=").append(getLeaveApprove()).append(";")
				.append("reserveUser=").append(getReserveUser()).append(";")
				.append("appointSubsys=").append(getAppointSubsys())
				.append(";").append("alterSys=").append(getAlterSys())
				.append(";").append("registApprove=")
				.append(getRegistApprove()).append(";").append("leaveDeny=")
				.append(getLeaveDeny()).append(";").toString();
	}
}
