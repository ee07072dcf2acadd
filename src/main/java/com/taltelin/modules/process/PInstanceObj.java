package com.taltelin.modules.process;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Value holder with no validation or defaults. All fields start null with the no-argument
 * constructor. isactive and isprocessing are free Strings, so no single encoding of yes/no is
 * enforced here. equals and hashCode are not overridden, so two objects with the same values are
 * still unequal.
 */
public class PInstanceObj implements Serializable {

	/**
	 * PInstance class default constructor
	 */
	public PInstanceObj() {
	}
	
	/**
	 * PInstance class parameter constructor
	 * @param pinstanceId
	 * @param clientId
	 * @param orgId
	 * @param isactive
	 * @param created
	 * @param createdby
	 * @param updated
	 * @param updatedby
	 * @param processId
	 * @param recordId
	 * @param isprocessing
	 * @param userId
	 * @param result
	 * @param errormsg
	 */
	public PInstanceObj(Integer pinstanceId, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, Integer processId, Integer recordId, String isprocessing, Integer userId, Integer result, String errormsg) {
		// Several neighbouring parameters share a type (Integer ids, String flags, two
		// Timestamps). A swapped argument therefore compiles silently, and callers must follow the
		// declared order exactly. percentage is not a parameter and stays null until setPercentage
		// is called.
		m_pinstanceId = pinstanceId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_isactive = isactive;
		// created and updated keep the caller's Timestamp references rather than copies, so later
		// changes to those objects show through here.
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_processId = processId;
		m_recordId = recordId;
		m_isprocessing = isprocessing;
		m_userId = userId;
		m_result = result;
		m_errormsg = errormsg;
	}
	
	/**
	 * setPinstanceId(Integer pinstanceId):将传入的参数pinstanceId赋给类变量m_pinstanceId
	 * @param pinstanceId the pinstanceId to set
	 */
	public void setPinstanceId(Integer pinstanceId) {
		this.m_pinstanceId = pinstanceId;
	}

	/**
	 * getPinstanceId():获取类变量中m_pinstanceId的值
	 * @return the pinstanceId
	 */
	public Integer getPinstanceId() {
		return m_pinstanceId;
	}

	/**
	 * setClientId(Integer clientId):将传入的参数clientId赋给类变量m_clientId
	 * @param clientId the clientId to set
	 */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/**
	 * getClientId():获取类变量中m_clientId的值
	 * @return the clientId
	 */
	public Integer getClientId() {
		return m_clientId;
	}

	/**
	 * setOrgId(Integer orgId):将传入的参数orgId赋给类变量m_orgId
	 * @param orgId the orgId to set
	 */
	public void setOrgId(Integer orgId) {
		this.m_orgId = orgId;
	}

	/**
	 * getOrgId():获取类变量中m_orgId的值
	 * @return the orgId
	 */
	public Integer getOrgId() {
		return m_orgId;
	}

	/**
	 * setIsactive(String isactive):将传入的参数isactive赋给类变量m_isactive
	 * @param isactive the isactive to set
	 */
	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	/**
	 * getIsactive():获取类变量中m_isactive的值
	 * @return the isactive
	 */
	public String getIsactive() {
		return m_isactive;
	}

	/**
	 * setCreated(Timestamp created):将传入的参数created赋给类变量m_created
	 * @param created the created to set
	 */
	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	/**
	 * getCreated():获取类变量中m_created的值
	 * @return the created
	 */
	public Timestamp getCreated() {
		return m_created;
	}

	/**
	 * setCreatedby(Integer createdby):将传入的参数createdby赋给类变量m_createdby
	 * @param createdby the createdby to set
	 */
	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	/**
	 * getCreatedby():获取类变量中m_createdby的值
	 * @return the createdby
	 */
	public Integer getCreatedby() {
		return m_createdby;
	}

	/**
	 * setUpdated(Timestamp updated):将传入的参数updated赋给类变量m_updated
	 * @param updated the updated to set
	 */
	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	/**
	 * getUpdated():获取类变量中m_updated的值
	 * @return the updated
	 */
	public Timestamp getUpdated() {
		return m_updated;
	}

	/**
	 * setUpdatedby(Integer updatedby):将传入的参数updatedby赋给类变量m_updatedby
	 * @param updatedby the updatedby to set
	 */
	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	/**
	 * getUpdatedby():获取类变量中m_updatedby的值
	 * @return the updatedby
	 */
	public Integer getUpdatedby() {
		return m_updatedby;
	}

	/**
	 * setProcessId(Integer processId):将传入的参数processId赋给类变量m_processId
	 * @param processId the processId to set
	 */
	public void setProcessId(Integer processId) {
		this.m_processId = processId;
	}

	/**
	 * getProcessId():获取类变量中m_processId的值
	 * @return the processId
	 */
	public Integer getProcessId() {
		return m_processId;
	}

	/**
	 * setRecordId(Integer recordId):将传入的参数recordId赋给类变量m_recordId
	 * @param recordId the recordId to set
	 */
	public void setRecordId(Integer recordId) {
		this.m_recordId = recordId;
	}

	/**
	 * getRecordId():获取类变量中m_recordId的值
	 * @return the recordId
	 */
	public Integer getRecordId() {
		return m_recordId;
	}

	/**
	 * setIsprocessing(String isprocessing):将传入的参数isprocessing赋给类变量m_isprocessing
	 * @param isprocessing the isprocessing to set
	 */
	public void setIsprocessing(String isprocessing) {
		this.m_isprocessing = isprocessing;
	}

	/**
	 * getIsprocessing():获取类变量中m_isprocessing的值
	 * @return the isprocessing
	 */
	public String getIsprocessing() {
		return m_isprocessing;
	}

	/**
	 * setUserId(Integer userId):将传入的参数userId赋给类变量m_userId
	 * @param userId the userId to set
	 */
	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}

	/**
	 * getUserId():获取类变量中m_userId的值
	 * @return the userId
	 */
	public Integer getUserId() {
		return m_userId;
	}

	/**
	 * setResult(Integer result):将传入的参数result赋给类变量m_result
	 * @param result the result to set
	 */
	public void setResult(Integer result) {
		this.m_result = result;
	}

	/**
	 * getResult():获取类变量中m_result的值
	 * @return the result
	 */
	public Integer getResult() {
		return m_result;
	}

	/**
	 * setErrormsg(String errormsg):将传入的参数errormsg赋给类变量m_errormsg
	 * @param errormsg the errormsg to set
	 */
	public void setErrormsg(String errormsg) {
		this.m_errormsg = errormsg;
	}

	/**
	 * getErrormsg():获取类变量中m_errormsg的值
	 * @return the errormsg
	 */
	public String getErrormsg() {
		return m_errormsg;
	}
	
	/**
	 * getPercentage():获取类变量中percentage的值
	 * @return the percentage
	 */
	public Integer getPercentage() {
		return percentage;
	}

	/**
	 * setPercentage(Integer percentage):将传入的参数percentage赋给类变量percentage
	 * @param percentage the percentage to set
	 */
	public void setPercentage(Integer percentage) {
		this.percentage = percentage;
	}

	/**
	 * toString():返回表示该对象的字符串
	 * @see java.lang.Object#toString()
	 */
	public String toString() {		
          // Output order follows the append calls, not the field declarations: percentage is
          // printed between userId and result. Each pair ends in ';' and nulls appear as "null".
          // Nothing is escaped, so an errormsg containing ';' or '=' cannot be split back
          // reliably.
          StringBuilder param = new StringBuilder();
	      param.append("pinstanceId=").append(getPinstanceId()).append(";");
	      param.append("clientId=").append(getClientId()).append(";");
	      param.append("orgId=").append(getOrgId()).append(";");
	      param.append("isactive=").append(getIsactive()).append(";");
	      param.append("created=").append(getCreated()).append(";");
	      param.append("createdby=").append(getCreatedby()).append(";");
	      param.append("updated=").append(getUpdated()).append(";");
	      param.append("updatedby=").append(getUpdatedby()).append(";");
	      param.append("processId=").append(getProcessId()).append(";");
	      param.append("recordId=").append(getRecordId()).append(";");
	      param.append("isprocessing=").append(getIsprocessing()).append(";");
	      param.append("userId=").append(getUserId()).append(";");
	      param.append("percentage=").append(getPercentage()).append(";");
	      param.append("result=").append(getResult()).append(";");
	      param.append("errormsg=").append(getErrormsg()).append(";");
	      
	      return param.toString();
	}

	private Integer m_pinstanceId;
	private Integer m_clientId;
	private Integer m_orgId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private Integer m_processId;
	private Integer m_recordId;
	private String m_isprocessing;
	private Integer m_userId;
	/**
	 * The only field the parameter constructor leaves unset. Objects built that way report null
	 * here, and print "percentage=null", until the setter runs.
	 */
	private Integer percentage;
	private Integer m_result;
	private String m_errormsg;
}
