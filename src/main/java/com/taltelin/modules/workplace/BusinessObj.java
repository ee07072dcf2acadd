/*
 * Holds one business or task record: ids, name and description, creation data, an executor id, a
 * start and end Timestamp, a progress value, a Float cost and status codes. The constructor and
 * setters store every value as given, and the getters return it unchanged. toString lists all 14
 * fields as "name=value;" pairs.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class BusinessObj implements Serializable  {
	private Integer m_bizId;
	private Integer m_clientId;
	/**
	 * ProId and executor are bare Integer ids. This class does not look them up or check that they
	 * exist.
	 */
	private Integer m_proId;
	private String m_bizName;
	private String m_bizDesc;
	private Timestamp m_created;
	private Integer m_createdby;
	private Integer m_executor;
	/**
	 * Start and end dates are stored independently, so nothing stops an end before the start. Both
	 * getters return the stored mutable Timestamp references.
	 */
	private Timestamp m_sdate;
	private Timestamp m_edate;
	/**
	 * Progress has no range check, so values below 0 or above 100 are kept as given.
	 */
	private Integer m_progress;
	/**
	 * Cost is a binary Float, so decimal amounts such as 0.1 are held only approximately, and sums
	 * built from these values can drift by small amounts.
	 */
	private Float m_cost;
	private Integer m_isactive;
	private Integer m_status;


	public BusinessObj() {
	}
	
	/**
	 * Copies all 14 arguments in order. Nulls are accepted everywhere, and misordered Integer or
	 * Timestamp arguments still compile.
	 */
	public BusinessObj(Integer bizId, Integer clientId, Integer proId, String bizName, 
					String bizDesc, Timestamp created, Integer createdby, Integer executor, 
					Timestamp sdate, Timestamp edate, Integer progress, Float cost, 
					Integer isactive, Integer status) {
		this.m_bizId = bizId;
		this.m_clientId = clientId;
		this.m_proId = proId;
		this.m_bizName = bizName;
		this.m_bizDesc = bizDesc;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_executor = executor;
		this.m_sdate = sdate;
		this.m_edate = edate;
		this.m_progress = progress;
		this.m_cost = cost;
		this.m_isactive = isactive;
		this.m_status = status;

	}

	public void setBizId(Integer bizId) {
		this.m_bizId = bizId;
	}

	public Integer getBizId() {
		return this.m_bizId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setProId(Integer proId) {
		this.m_proId = proId;
	}

	public Integer getProId() {
		return this.m_proId;
	}

	public void setBizName(String bizName) {
		this.m_bizName = bizName;
	}

	public String getBizName() {
		return this.m_bizName;
	}

	public void setBizDesc(String bizDesc) {
		this.m_bizDesc = bizDesc;
	}

	public String getBizDesc() {
		return this.m_bizDesc;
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

	public void setExecutor(Integer executor) {
		this.m_executor = executor;
	}

	public Integer getExecutor() {
		return this.m_executor;
	}

	public void setSdate(Timestamp sdate) {
		this.m_sdate = sdate;
	}

	public Timestamp getSdate() {
		return this.m_sdate;
	}

	public void setEdate(Timestamp edate) {
		this.m_edate = edate;
	}

	public Timestamp getEdate() {
		return this.m_edate;
	}

	public void setProgress(Integer progress) {
		this.m_progress = progress;
	}

	public Integer getProgress() {
		return this.m_progress;
	}

	public void setCost(Float cost) {
		this.m_cost = cost;
	}

	public Float getCost() {
		return this.m_cost;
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
	 * A Timestamp prints in its standard yyyy-mm-dd hh:mm:ss.fffffffff form and a null prints as
	 * "null". For example, bizId 2 with cost 10.5 gives output that begins "bizId=2;" and contains
	 * "cost=10.5;".
	 */
	public String toString() {
		return "bizId=" + getBizId() + ";"
					+ "clientId=" + getClientId() + ";"
					+ "proId=" + getProId() + ";"
					+ "bizName=" + getBizName() + ";"
					+ "bizDesc=" + getBizDesc() + ";"
					+ "created=" + getCreated() + ";"
					+ "createdby=" + getCreatedby() + ";"
					+ "executor=" + getExecutor() + ";"
					+ "sdate=" + getSdate() + ";"
					+ "edate=" + getEdate() + ";"
					+ "progress=" + getProgress() + ";"
					+ "cost=" + getCost() + ";"
					+ "isactive=" + getIsactive() + ";"
					+ "status=" + getStatus() + ";"
		;
	}
}
