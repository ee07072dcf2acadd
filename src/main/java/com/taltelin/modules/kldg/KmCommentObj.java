/*
 * Serializable value holder for one comment record, with the same qstnId, ctnId and
 * created/updated audit fields as KmAnswerObj but none of its read count, status or approval
 * fields. The constructors and accessors assign and return values unchanged, and toString lists
 * every field.
 */
package com.taltelin.modules.kldg;

public class KmCommentObj implements java.io.Serializable {
	/**
	 * Every field starts null; none has a default value.
	 */
	private Integer m_cmtId;
	private Integer m_qstnId;
	private Integer m_ctnId;
	private java.sql.Timestamp m_created;
	private Integer m_createdby;
	private java.sql.Timestamp m_updated;
	private Integer m_updatedby;
	private String m_content;

	public KmCommentObj() {
	}

	/**
	 * Assigns all eight arguments as given, nulls included, in declaration order.
	 */
	public KmCommentObj(Integer cmtId, Integer qstnId, Integer ctnId, java.sql.Timestamp created, Integer createdby, java.sql.Timestamp updated, Integer updatedby, String content) {
		m_cmtId = cmtId;
		m_qstnId = qstnId;
		m_ctnId = ctnId;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_content = content;
	}

	public void setCmtId(Integer value) {
		m_cmtId = value;
	}
	public Integer getCmtId() {
		return m_cmtId;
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

	public void setContent(String value) {
		m_content = value;
	}
	public String getContent() {
		return m_content;
	}

	/**
	 * Prints name=value pairs in field order with a semicolon after each one, including the last,
	 * and null fields shown as null; a comment with cmtId 3 and no qstnId starts
	 * cmtId=3;qstnId=null;
	 */
	@Override
	public String toString() {
		return new StringBuilder()
		.append("cmtId").append('=').append(getCmtId()).append(';')
		.append("qstnId").append('=').append(getQstnId()).append(';')
		.append("ctnId").append('=').append(getCtnId()).append(';')
		.append("created").append('=').append(getCreated()).append(';')
		.append("createdby").append('=').append(getCreatedby()).append(';')
		.append("updated").append('=').append(getUpdated()).append(';')
		.append("updatedby").append('=').append(getUpdatedby()).append(';')
		.append("content").append('=').append(getContent()).append(';')
		.toString();
	}
}
