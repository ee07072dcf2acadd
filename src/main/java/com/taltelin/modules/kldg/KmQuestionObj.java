/*
 * Holds one question record as a mutable bean of eleven nullable fields: id, title, content,
 * client, creation time and creator, status, answer and read counters, folder and an expert id.
 * Values come in through the all-arguments constructor or the setters and go back out unchanged
 * through the getters, and toString reports every field.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

public class KmQuestionObj implements Serializable{
	private Integer m_qstnId;        //主键id
	private String m_title;          //标题
	private String m_content;        //内容
	private Integer m_clientId;      //所属客户端
	private Timestamp m_created;     //创建时间
	private Integer m_createdby;     //创建人id
	private Integer m_status;        //状态字
	/**
	 * Nothing here increments answerCount or readCount; they change only when a caller sets a new
	 * value, and they may be null.
	 */
	private Integer m_answerCount;   //回答次数
	private Integer m_readCount;     //浏览次数
	private Integer m_ctnId;         //文件夹id
	private Integer m_expId;         //对应问题的专家id

	public KmQuestionObj() {
	}

	/**
	 * Arguments follow field order. title and content are adjacent Strings, and answerCount and
	 * readCount are adjacent Integers, so swapping either pair compiles and stores the values in
	 * the wrong fields.
	 */
	public KmQuestionObj(Integer qstnId,
			String title,
			String content,
			Integer clientId,
			Timestamp created,
			Integer createdby,
			Integer status,
			Integer answerCount,
			Integer readCount,
			Integer ctnId,
			Integer expId) {
		m_qstnId=qstnId;
		m_title=title;
		m_content=content;
		m_clientId=clientId;
		m_created=created;
		m_createdby=createdby;
		m_status=status;
		m_answerCount=answerCount;
		m_readCount=readCount;
		m_ctnId=ctnId;
		m_expId=expId;
	}
	
	public void setQstnId(Integer qstnId) {
		m_qstnId=qstnId;
	}
	
	public Integer getQstnId() {
		return m_qstnId;
	}

	public void setTitle(String title) {
		m_title=title;
	}
	
	public String getTitle() {
		return m_title;
	}

	public void setContent(String content) {
		m_content=content;
	}
	
	public String getContent() {
		return m_content;
	}

	public void setClientId(Integer clientId) {
		m_clientId=clientId;
	}
	
	public Integer getClientId() {
		return m_clientId;
	}

	public void setCreated(Timestamp created) {
		m_created=created;
	}
	
	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby=createdby;
	}
	
	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setStatus(Integer status) {
		m_status=status;
	}
	
	public Integer getStatus() {
		return m_status;
	}

	public void setAnswerCount(Integer answerCount) {
		m_answerCount=answerCount;
	}
	
	public Integer getAnswerCount() {
		return m_answerCount;
	}

	public void setReadCount(Integer readCount) {
		m_readCount=readCount;
	}
	
	public Integer getReadCount() {
		return m_readCount;
	}

	public void setCtnId(Integer ctnId) {
		m_ctnId=ctnId;
	}
	
	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setExpId(Integer expId) {
		m_expId=expId;
	}
	
	public Integer getExpId() {
		return m_expId;
	}

	/**
	 * Content is printed third, in full and in declaration order, so a long question body sits in
	 * the middle of the string. With qstnId 3 and nothing else set, it starts
	 * qstnId=3;title=null;content=null;.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb
			.append("qstnId=").append(getQstnId()).append(";")
			.append("title=").append(getTitle()).append(";")
			.append("content=").append(getContent()).append(";")
			.append("clientId=").append(getClientId()).append(";")
			.append("created=").append(getCreated()).append(";")
			.append("createdby=").append(getCreatedby()).append(";")
			.append("status=").append(getStatus()).append(";")
			.append("answerCount=").append(getAnswerCount()).append(";")
			.append("readCount=").append(getReadCount()).append(";")
			.append("ctnId=").append(getCtnId()).append(";")
			.append("expId=").append(getExpId()).append(";");

		return sb.toString();
	}
}
