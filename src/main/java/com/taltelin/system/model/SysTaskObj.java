/*
 * Carries one task row as a plain serializable bean of thirteen fields. The code never validates
 * or converts any of them. Values arrive either all together through the full constructor or one
 * at a time through setters, and each getter hands back exactly what was last stored, null
 * included. toString reads every field through its getter and joins them into one name=value; line
 * in declaration order.
 */
package com.taltelin.system.model;

import java.sql.Timestamp;

/**
 * SysTaskObj entity.
 */

public class SysTaskObj implements java.io.Serializable {

	// Fields

	private Integer m_taskId;
	/**
	 * Numeric fields are Integer rather than int, so null can stand for no value. Any code that
	 * unboxes one of them while it is null throws NullPointerException.
	 */
	private Integer m_taskType;
	private String m_description;
	private String m_parameters;
	private Integer m_clientId;
	private Integer m_createdby;
	/**
	 * Both Timestamp fields keep the very object passed in, not a copy. Timestamp is mutable, so a
	 * later setTime on that object also changes what this bean reports.
	 */
	private Timestamp m_created;
	private Integer m_loopPeriod;
	private Integer m_status;
	private Integer m_process;
	private String m_result;
	private Integer m_runNumber;
	private Timestamp m_lastRun;

	// Constructors

	/** default constructor */
	public SysTaskObj() {
	}

	/** full constructor */
	public SysTaskObj(Integer taskId, Integer taskType, String description,
			String parameters, Integer clientId, Integer createdby,
			Timestamp created, Integer loopPeriod, Integer status,
			Integer process, String result, Integer runNumber, Timestamp lastRun) {
		// Arguments are assigned strictly by position with no checks. loopPeriod, status and
		// process are neighbouring Integer parameters, so passing them in the wrong order still
		// compiles and stores each value in the wrong field.
		this.m_taskId = taskId;
		this.m_taskType = taskType;
		this.m_description = description;
		this.m_parameters = parameters;
		this.m_clientId = clientId;
		this.m_createdby = createdby;
		this.m_created = created;
		this.m_loopPeriod = loopPeriod;
		this.m_status = status;
		this.m_process = process;
		this.m_result = result;
		this.m_runNumber = runNumber;
		this.m_lastRun = lastRun;
	}

	// Property accessors

	public void setTaskId(Integer taskId) {
		this.m_taskId = taskId;
	}

	public Integer getTaskId() {
		return this.m_taskId;
	}

	public void setTaskType(Integer taskType) {
		this.m_taskType = taskType;
	}

	public Integer getTaskType() {
		return this.m_taskType;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}

	public String getDescription() {
		return this.m_description;
	}

	public void setParameters(String parameters) {
		this.m_parameters = parameters;
	}

	public String getParameters() {
		return this.m_parameters;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return this.m_createdby;
	}

	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setLoopPeriod(Integer loopPeriod) {
		this.m_loopPeriod = loopPeriod;
	}

	public Integer getLoopPeriod() {
		return this.m_loopPeriod;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}

	public Integer getStatus() {
		return this.m_status;
	}

	public void setProcess(Integer process) {
		this.m_process = process;
	}

	public Integer getProcess() {
		return this.m_process;
	}

	public void setResult(String result) {
		this.m_result = result;
	}

	public String getResult() {
		return this.m_result;
	}

	public void setRunNumber(Integer runNumber) {
		this.m_runNumber = runNumber;
	}

	public Integer getRunNumber() {
		return this.m_runNumber;
	}

	public void setLastRun(Timestamp lastRun) {
		this.m_lastRun = lastRun;
	}

	public Timestamp getLastRun() {
		return this.m_lastRun;
	}

	/**
	 * Walks the fields in declaration order and writes each as name=value followed by a semicolon,
	 * the last one too. StringBuilder.append prints a null field as the word null, so a
	 * default-constructed object gives taskId=null;taskType=null; and so on for all thirteen.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("taskId=").append(getTaskId()).append(";")

		.append("taskType=").append(getTaskType()).append(";")

		.append("description=").append(getDescription()).append(";")

		.append("parameters=").append(getParameters()).append(";")

		.append("clientId=").append(getClientId()).append(";")

		.append("createdby=").append(getCreatedby()).append(";")

		.append("created=").append(getCreated()).append(";")

		.append("loopPeriod=").append(getLoopPeriod()).append(";")

		.append("status=").append(getStatus()).append(";")

		.append("process=").append(getProcess()).append(";")

		.append("result=").append(getResult()).append(";")

		.append("runNumber=").append(getRunNumber()).append(";")

		.append("lastRun=").append(getLastRun()).append(";");

		return sb.toString();
	}
}
