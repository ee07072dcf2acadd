/*
 * Plain serializable value holder for one answer record, carrying ids, a read count, a status,
 * created/updated/approved audit stamps with their user ids, and a text body. Nothing is validated
 * or derived. Each accessor only stores or returns the field as given, and toString renders them
 * all for output.
 */
package com.taltelin.modules.kldg;

public class KmAnswerObj implements java.io.Serializable {
	/**
	 * All fields are wrapper or reference types, so any field left unset reads as null, not zero;
	 * callers that unbox getReadCount or getStatus must check for null first.
	 */
	private Integer m_ansrId;
	private Integer m_qstnId;
	private Integer m_ctnId;
	private Integer m_readCount;
	private Integer m_status;
	private java.sql.Timestamp m_created;
	private Integer m_createdby;
	private java.sql.Timestamp m_updated;
	private Integer m_updatedby;
	private java.sql.Timestamp m_approved;
	private Integer m_approvedby;
	private String m_content;

	/**
	 * Leaves every field null; values are filled in afterwards through the setters.
	 */
	public KmAnswerObj() {
	}

	/**
	 * Arguments are assigned in declaration order with no checks, so null is accepted for any of
	 * them; most share the Integer type, so two swapped arguments still compile.
	 */
	public KmAnswerObj(Integer ansrId, Integer qstnId, Integer ctnId, Integer readCount, Integer status, java.sql.Timestamp created, Integer createdby, java.sql.Timestamp updated, Integer updatedby, java.sql.Timestamp approved, Integer approvedby, String content) {
		m_ansrId = ansrId;
		m_qstnId = qstnId;
		m_ctnId = ctnId;
		m_readCount = readCount;
		m_status = status;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_approved = approved;
		m_approvedby = approvedby;
		m_content = content;
	}

	public void setAnsrId(Integer value) {
		m_ansrId = value;
	}
	public Integer getAnsrId() {
		return m_ansrId;
	}

	public void setQstnId(Integer value) {
		m_qstnId = value;
	}
	public Integer getQstnId() {
		return m_qstnId;
	}

	public void setCtnId(Integer value) {
		m_ctnId = value;
	}
	public Integer getCtnId() {
		return m_ctnId;
	}

	/**
	 * The count is stored exactly as passed; nothing here increments it or rejects a negative
	 * value.
	 */
	public void setReadCount(Integer value) {
		m_readCount = value;
	}
	public Integer getReadCount() {
		return m_readCount;
	}

	public void setStatus(Integer value) {
		m_status = value;
	}
	public Integer getStatus() {
		return m_status;
	}

	public void setCreated(java.sql.Timestamp value) {
		m_created = value;
	}
	public java.sql.Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer value) {
		m_createdby = value;
	}
	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(java.sql.Timestamp value) {
		m_updated = value;
	}
	public java.sql.Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer value) {
		m_updatedby = value;
	}
	public Integer getUpdatedby() {
		return m_updatedby;
	}

	public void setApproved(java.sql.Timestamp value) {
		m_approved = value;
	}
	public java.sql.Timestamp getApproved() {
		return m_approved;
	}

	public void setApprovedby(Integer value) {
		m_approvedby = value;
	}
	public Integer getApprovedby() {
		return m_approvedby;
	}

	public void setContent(String value) {
		m_content = value;
	}
	public String getContent() {
		return m_content;
	}

	/**
	 * Builds name=value pairs in field order, each ended by a semicolon including the last, e.g.
	 * ansrId=5;qstnId=null;... Null fields print as the text null, and content is appended as-is,
	 * so any semicolon or equals sign inside it appears unescaped in the output.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
		.append("ansrId").append('=').append(getAnsrId()).append(';')
		.append("qstnId").append('=').append(getQstnId()).append(';')
		.append("ctnId").append('=').append(getCtnId()).append(';')
		.append("readCount").append('=').append(getReadCount()).append(';')
		.append("status").append('=').append(getStatus()).append(';')
		.append("created").append('=').append(getCreated()).append(';')
		.append("createdby").append('=').append(getCreatedby()).append(';')
		.append("updated").append('=').append(getUpdated()).append(';')
		.append("updatedby").append('=').append(getUpdatedby()).append(';')
		.append("approved").append('=').append(getApproved()).append(';')
		.append("approvedby").append('=').append(getApprovedby()).append(';')
		.append("content").append('=').append(getContent()).append(';')
		.toString();
	}
}
