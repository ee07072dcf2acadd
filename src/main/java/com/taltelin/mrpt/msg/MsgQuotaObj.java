/*
 * Holds one record of fourteen nullable values: userId, clientId, ten Integer counters in five
 * pairs, a validtime Timestamp and a status. No method relates msgNum to msgSended or any other
 * pair. The constructor and setters only assign, the getters only return, and toString prints
 * every field in declaration order.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;
import java.sql.Timestamp;

public class MsgQuotaObj implements Serializable {
	/**
	 * All fields are wrappers, so null is allowed everywhere and unboxing an unset counter throws
	 * NullPointerException.
	 */
	private Integer m_userId;
	private Integer m_clientId;
	/**
	 * Counters sit in side-by-side pairs such as msgNum and msgSended, and any difference between
	 * them has to be computed outside this class. For example, msgNum 100 and msgSended 30 leave
	 * 70. Nothing here stops msgSended from exceeding msgNum.
	 */
	private Integer m_msgNum;
	private Integer m_msgSended;
	private Integer m_faxMinute;
	private Integer m_faxSended;
	private Integer m_phoneMinute;
	private Integer m_phoneCalled;
	private Integer m_mailNum;
	private Integer m_mailSended;
	private Integer m_fileNum;
	private Integer m_fileDownloaded;
	private Timestamp m_validtime;
	private Integer m_status;
	
	/** Default constructor. */
	public MsgQuotaObj() {
	}

	/** Full constructor. */
	public MsgQuotaObj(Integer userId, 
					Integer clientId, 
					Integer msgNum, 
					Integer msgSended, 
					Integer faxMinute, 
					Integer faxSended, 
					Integer phoneMinute, 
					Integer phoneCalled, 
					Integer mailNum, 
					Integer mailSended, 
					Integer fileNum, 
					Integer fileDownloaded, 
					Timestamp validtime, 
					Integer status) {
		// The first twelve parameters are all Integer, so any two can be swapped without a compile
		// error. Matching each argument to its position is the only guard.
		this.m_userId = userId;
		this.m_clientId = clientId;
		this.m_msgNum = msgNum;
		this.m_msgSended = msgSended;
		this.m_faxMinute = faxMinute;
		this.m_faxSended = faxSended;
		this.m_phoneMinute = phoneMinute;
		this.m_phoneCalled = phoneCalled;
		this.m_mailNum = mailNum;
		this.m_mailSended = mailSended;
		this.m_fileNum = fileNum;
		this.m_fileDownloaded = fileDownloaded;
		this.m_validtime = validtime;
		this.m_status = status;
	}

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

	public void setMsgNum(Integer msgNum) {
		this.m_msgNum = msgNum;
	}
	public Integer getMsgNum() {
		return this.m_msgNum;
	}

	/**
	 * Setting a counter replaces it outright, since there is no increment method. A caller
	 * recording one more send must read, add and write back: setMsgSended(getMsgSended() + 1)
	 * turns 30 into 31 and throws NullPointerException when the counter is unset.
	 */
	public void setMsgSended(Integer msgSended) {
		this.m_msgSended = msgSended;
	}
	public Integer getMsgSended() {
		return this.m_msgSended;
	}

	public void setFaxMinute(Integer faxMinute) {
		this.m_faxMinute = faxMinute;
	}
	public Integer getFaxMinute() {
		return this.m_faxMinute;
	}

	public void setFaxSended(Integer faxSended) {
		this.m_faxSended = faxSended;
	}
	public Integer getFaxSended() {
		return this.m_faxSended;
	}

	public void setPhoneMinute(Integer phoneMinute) {
		this.m_phoneMinute = phoneMinute;
	}
	public Integer getPhoneMinute() {
		return this.m_phoneMinute;
	}

	public void setPhoneCalled(Integer phoneCalled) {
		this.m_phoneCalled = phoneCalled;
	}
	public Integer getPhoneCalled() {
		return this.m_phoneCalled;
	}

	public void setMailNum(Integer mailNum) {
		this.m_mailNum = mailNum;
	}
	public Integer getMailNum() {
		return this.m_mailNum;
	}

	public void setMailSended(Integer mailSended) {
		this.m_mailSended = mailSended;
	}
	public Integer getMailSended() {
		return this.m_mailSended;
	}

	public void setFileNum(Integer fileNum) {
		this.m_fileNum = fileNum;
	}
	public Integer getFileNum() {
		return this.m_fileNum;
	}

	public void setFileDownloaded(Integer fileDownloaded) {
		this.m_fileDownloaded = fileDownloaded;
	}
	public Integer getFileDownloaded() {
		return this.m_fileDownloaded;
	}

	/**
	 * The Timestamp is stored by reference and is never compared with the current time here.
	 */
	public void setValidtime(Timestamp validtime) {
		this.m_validtime = validtime;
	}
	public Timestamp getValidtime() {
		return this.m_validtime;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}
	public Integer getStatus() {
		return this.m_status;
	}

	/**
	 * Prints each field as label=value; in declaration order with null shown as null. For example,
	 * the two counters above appear as msgNum=100;msgSended=30;.
	 */
	public String toString() {
		return new StringBuilder()
						.append("userId=").append(getUserId()).append(";")
						.append("clientId=").append(getClientId()).append(";")
						.append("msgNum=").append(getMsgNum()).append(";")
						.append("msgSended=").append(getMsgSended()).append(";")
						.append("faxMinute=").append(getFaxMinute()).append(";")
						.append("faxSended=").append(getFaxSended()).append(";")
						.append("phoneMinute=").append(getPhoneMinute()).append(";")
						.append("phoneCalled=").append(getPhoneCalled()).append(";")
						.append("mailNum=").append(getMailNum()).append(";")
						.append("mailSended=").append(getMailSended()).append(";")
						.append("fileNum=").append(getFileNum()).append(";")
						.append("fileDownloaded=").append(getFileDownloaded()).append(";")
						.append("validtime=").append(getValidtime()).append(";")
						.append("status=").append(getStatus()).append(";")
						.toString();
	}
}
