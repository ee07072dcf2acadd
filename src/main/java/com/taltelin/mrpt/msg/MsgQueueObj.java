/*
 * Holds one queued record as twenty-one nullable values: Integer and Timestamp fields plus
 * free-form strings, with no logic tying them together. Values enter through the positional full
 * constructor or the setters and leave through the getters. Nothing is checked, defaulted or
 * derived, so a field stays null until something assigns it. toString joins every field as
 * name=value; in declaration order.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;
import java.sql.Timestamp;

public class MsgQueueObj implements Serializable {
	/**
	 * Each field is a wrapper type or String rather than a primitive, so null is a legal value
	 * throughout. A caller that unboxes an unset field, such as int n = getQueueId(), throws
	 * NullPointerException.
	 */
	private Integer m_queueId;
	private Integer m_clientId;
	/**
	 * Timestamp fields keep the exact object passed in, since only the reference is assigned.
	 * Changing that Timestamp later, for example through setTime, also changes what getSent
	 * returns.
	 */
	private Timestamp m_sent;
	private Integer m_sentby;
	private Timestamp m_received;
	private Integer m_receivedby;
	private Integer m_queueType;
	private String m_mailSender;
	private String m_mailTo;
	private String m_subject;
	private String m_content;
	private String m_faxCode;
	private String m_faxTo;
	private String m_smsTo;
	private String m_phoneCode;
	private String m_phoneTo;
	/**
	 * m_attatchId is a String while m_queueId and m_clientId are Integer, so it is stored and
	 * compared as text.
	 */
	private String m_attatchId;
	private String m_remark;
	private Integer m_status;
	private Timestamp m_locked;
	private Integer m_failNum;
	
	/** Default constructor. */
	public MsgQueueObj() {
	}

	/** Full constructor. */
	public MsgQueueObj(Integer queueId, 
					Integer clientId, 
					Timestamp sent, 
					Integer sentby, 
					Timestamp received, 
					Integer receivedby, 
					Integer queueType, 
					String mailSender, 
					String mailTo, 
					String subject, 
					String content, 
					String faxCode, 
					String faxTo, 
					String smsTo, 
					String phoneCode, 
					String phoneTo, 
					String attatchId, 
					String remark, 
					Integer status, 
					Timestamp locked, 
					Integer failNum) {
		// Arguments bind strictly by position, and many neighbours share a type. Swapping two of
		// them, such as sentby and receivedby, still compiles and silently stores each value in
		// the other's field.
		this.m_queueId = queueId;
		this.m_clientId = clientId;
		this.m_sent = sent;
		this.m_sentby = sentby;
		this.m_received = received;
		this.m_receivedby = receivedby;
		this.m_queueType = queueType;
		this.m_mailSender = mailSender;
		this.m_mailTo = mailTo;
		this.m_subject = subject;
		this.m_content = content;
		this.m_faxCode = faxCode;
		this.m_faxTo = faxTo;
		this.m_smsTo = smsTo;
		this.m_phoneCode = phoneCode;
		this.m_phoneTo = phoneTo;
		this.m_attatchId = attatchId;
		this.m_remark = remark;
		this.m_status = status;
		this.m_locked = locked;
		this.m_failNum = failNum;
	}

	/**
	 * Setters store the argument as given, including null, with no range or format check.
	 */
	public void setQueueId(Integer queueId) {
		this.m_queueId = queueId;
	}
	public Integer getQueueId() {
		return this.m_queueId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}
	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setSent(Timestamp sent) {
		this.m_sent = sent;
	}
	public Timestamp getSent() {
		return this.m_sent;
	}

	public void setSentby(Integer sentby) {
		this.m_sentby = sentby;
	}
	public Integer getSentby() {
		return this.m_sentby;
	}

	public void setReceived(Timestamp received) {
		this.m_received = received;
	}
	public Timestamp getReceived() {
		return this.m_received;
	}

	public void setReceivedby(Integer receivedby) {
		this.m_receivedby = receivedby;
	}
	public Integer getReceivedby() {
		return this.m_receivedby;
	}

	public void setQueueType(Integer queueType) {
		this.m_queueType = queueType;
	}
	public Integer getQueueType() {
		return this.m_queueType;
	}

	public void setMailSender(String mailSender) {
		this.m_mailSender = mailSender;
	}
	public String getMailSender() {
		return this.m_mailSender;
	}

	public void setMailTo(String mailTo) {
		this.m_mailTo = mailTo;
	}
	public String getMailTo() {
		return this.m_mailTo;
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

	public void setFaxCode(String faxCode) {
		this.m_faxCode = faxCode;
	}
	public String getFaxCode() {
		return this.m_faxCode;
	}

	public void setFaxTo(String faxTo) {
		this.m_faxTo = faxTo;
	}
	public String getFaxTo() {
		return this.m_faxTo;
	}

	public void setSmsTo(String smsTo) {
		this.m_smsTo = smsTo;
	}
	public String getSmsTo() {
		return this.m_smsTo;
	}

	public void setPhoneCode(String phoneCode) {
		this.m_phoneCode = phoneCode;
	}
	public String getPhoneCode() {
		return this.m_phoneCode;
	}

	public void setPhoneTo(String phoneTo) {
		this.m_phoneTo = phoneTo;
	}
	public String getPhoneTo() {
		return this.m_phoneTo;
	}

	public void setAttatchId(String attatchId) {
		this.m_attatchId = attatchId;
	}
	public String getAttatchId() {
		return this.m_attatchId;
	}

	public void setRemark(String remark) {
		this.m_remark = remark;
	}
	public String getRemark() {
		return this.m_remark;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}
	public Integer getStatus() {
		return this.m_status;
	}

	public void setLocked(Timestamp locked) {
		this.m_locked = locked;
	}
	public Timestamp getLocked() {
		return this.m_locked;
	}

	/**
	 * No increment helper exists here, so a caller counting failures must read, add and write
	 * back. With failNum at 2, setFailNum(getFailNum() + 1) stores 3; with failNum null it throws
	 * NullPointerException.
	 */
	public void setFailNum(Integer failNum) {
		this.m_failNum = failNum;
	}
	public Integer getFailNum() {
		return this.m_failNum;
	}

	/**
	 * Appends each field as label=value; in field order, printing unset fields as null and
	 * Timestamps in their own toString form. With only queueId 7 and clientId 3 set, the output
	 * begins queueId=7;clientId=3;sent=null; and ends failNum=null;.
	 */
	public String toString() {
		return new StringBuilder()
						.append("queueId=").append(getQueueId()).append(";")
						.append("clientId=").append(getClientId()).append(";")
						.append("sent=").append(getSent()).append(";")
						.append("sentby=").append(getSentby()).append(";")
						.append("received=").append(getReceived()).append(";")
						.append("receivedby=").append(getReceivedby()).append(";")
						.append("queueType=").append(getQueueType()).append(";")
						.append("mailSender=").append(getMailSender()).append(";")
						.append("mailTo=").append(getMailTo()).append(";")
						.append("subject=").append(getSubject()).append(";")
						.append("content=").append(getContent()).append(";")
						.append("faxCode=").append(getFaxCode()).append(";")
						.append("faxTo=").append(getFaxTo()).append(";")
						.append("smsTo=").append(getSmsTo()).append(";")
						.append("phoneCode=").append(getPhoneCode()).append(";")
						.append("phoneTo=").append(getPhoneTo()).append(";")
						.append("attatchId=").append(getAttatchId()).append(";")
						.append("remark=").append(getRemark()).append(";")
						.append("status=").append(getStatus()).append(";")
						.append("locked=").append(getLocked()).append(";")
						.append("failNum=").append(getFailNum()).append(";")
						.toString();
	}
}
