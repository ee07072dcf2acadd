/*
 * Holds one document record as a serializable bean. It covers title and content, creator and
 * creation time, completion time and completer, status, deadline, security level, and the ids of
 * the box, user box and template it refers to. The thirteen-argument constructor sets every field
 * except m_finished and m_finishedby, which stay null until their setters are called. Getters
 * return fields as stored, and toString prints thirteen of the fifteen fields.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class  GwDocObj implements Serializable
{
	private Integer m_docId;
	private Integer m_clientId;
	private Integer m_isactive;
	private String m_title;
	private String m_content;
	private Timestamp m_created;
	private Integer m_createdby;
	/**
	 * m_finished and m_finishedby are written only by their setters. Both constructors leave them
	 * null.
	 */
	private Timestamp m_finished;
	private Integer m_finishedby;
	private Integer m_status;
	/**
	 * The deadline is an Integer, not a Timestamp, and nothing in this class compares it with
	 * m_created.
	 */
	private Integer m_deadline;
	/**
	 * m_userBoxId and m_boxId are separate ids, and this class does not keep them in step.
	 */
	private Integer m_userBoxId;
	private Integer m_boxId;
	private Integer m_tplId;
	private Integer m_security;

	public GwDocObj()
	{
	}

	/**
	 * Ten of the thirteen parameters are Integer, so a swap such as boxId with userBoxId compiles
	 * silently. An object built this way has finished and finishedby null.
	 */
	public GwDocObj(Integer docId, Integer clientId, Integer isactive, String title,
	 String content, Timestamp created, Integer createdby, Integer status, Integer deadline,
	 Integer userBoxId, Integer boxId, Integer tplId, Integer security)
	{
		m_docId = docId;
		m_clientId = clientId;
		m_isactive = isactive;
		m_title = title;
		m_content = content;
		m_created = created;
		m_createdby = createdby;
		m_status = status;
		m_deadline = deadline;
		m_userBoxId = userBoxId;
		m_boxId = boxId;
		m_tplId = tplId;
		m_security = security;
	}

	public void setDocId(Integer docId) {
		m_docId =  docId;
	}

	public Integer getDocId() {
		return m_docId;
	}

	public void setClientId(Integer clientId) {
		m_clientId =  clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setIsactive(Integer isactive) {
		m_isactive =  isactive;
	}

	public Integer getIsactive() {
		return m_isactive;
	}

	public void setTitle(String title) {
		m_title =  title;
	}

	public String getTitle() {
		return m_title;
	}

	public void setContent(String content) {
		m_content =  content;
	}

	public String getContent() {
		return m_content;
	}

	public void setCreated(Timestamp created) {
		m_created =  created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby =  createdby;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setFinished(Timestamp finished) {
		m_finished =  finished;
	}

	public Timestamp getFinished() {
		return m_finished;
	}

	public void setFinishedby(Integer finishedby) {
		m_finishedby =  finishedby;
	}

	public Integer getFinishedby() {
		return m_finishedby;
	}

	public void setStatus(Integer status) {
		m_status =  status;
	}

	public Integer getStatus() {
		return m_status;
	}

	public void setDeadline(Integer deadline) {
		m_deadline =  deadline;
	}

	public Integer getDeadline() {
		return m_deadline;
	}

	public void setUserBoxId(Integer userBoxId) {
		m_userBoxId =  userBoxId;
	}

	public Integer getUserBoxId() {
		return m_userBoxId;
	}

	public void setBoxId(Integer boxId) {
		m_boxId =  boxId;
	}

	public Integer getBoxId() {
		return m_boxId;
	}

	public void setTplId(Integer tplId) {
		m_tplId =  tplId;
	}

	public Integer getTplId() {
		return m_tplId;
	}

	public void setSecurity(Integer security) {
		m_security =  security;
	}

	public Integer getSecurity() {
		return m_security;
	}

	public String toString() 
	{
        // Prints docId through security in the order shown and leaves out finished and finishedby,
        // so logged output does not show those two values. For example: docId=12;clientId=1; and
        // so on, up to security=0;.
        StringBuilder stringBuilder = new StringBuilder()
                .append("docId=").append(this.getDocId()).append(";")
                .append("clientId=").append(this.getClientId()).append(";")
                .append("isactive=").append(this.getIsactive()).append(";")
                .append("title=").append(this.getTitle()).append(";")
                .append("content=").append(this.getContent()).append(";")
                .append("created=").append(this.getCreated()).append(";")
                .append("createdby=").append(this.getCreatedby()).append(";")
                .append("status=").append(this.getStatus()).append(";")
                .append("deadline=").append(this.getDeadline()).append(";")
                .append("userBoxId=").append(this.getUserBoxId()).append(";")
                .append("boxId=").append(this.getBoxId()).append(";")
                .append("tplId=").append(this.getTplId()).append(";")
                .append("security=").append(this.getSecurity()).append(";");
        return stringBuilder.toString();
	}
}
