package com.taltelin.modules.process;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Plain value holder with no checks. Every field may be null, and whatever is passed in is stored
 * as is. No serialVersionUID is declared, so the default one is computed from the class shape and
 * changes when fields or methods change.
 */
public class PInstanceLogObj implements Serializable {

	/**
	 * PInstanceLog class default constructor
	 */
	public PInstanceLogObj() {
	}
	
	/**
	 * PInstanceLog class parameter constructor
	 * @param pinstanceId
	 * @param logId
	 * @param pDate
	 * @param pId
	 * @param pInt
	 * @param pMsg
	 */
	public PInstanceLogObj(Integer pinstanceId, Integer logId, Timestamp pDate, Integer pId, Integer pInt, String pMsg) {
		// References are kept, not copied. The Timestamp passed in stays shared with the caller,
		// so mutating it later changes this object too.
		m_pinstanceId = pinstanceId;
		m_logId = logId;
		m_pDate = pDate;
		m_pId = pId;
		m_pInt = pInt;
		m_pMsg = pMsg;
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
	 * setLogId(Integer logId):将传入的参数logId赋给类变量m_logId
	 * @param logId the logId to set
	 */
	public void setLogId(Integer logId) {
		this.m_logId = logId;
	}

	/**
	 * getLogId():获取类变量中m_logId的值
	 * @return the logId
	 */
	public Integer getLogId() {
		return m_logId;
	}

	/**
	 * setPDate(Timestamp pDate):将传入的参数pDate赋给类变量m_pDate
	 * @param pDate the pDate to set
	 */
	public void setPDate(Timestamp pDate) {
		this.m_pDate = pDate;
	}

	/**
	 * getPDate():获取类变量中m_pDate的值
	 * @return the pDate
	 */
	public Timestamp getPDate() {
		return m_pDate;
	}

	/**
	 * setPId(Integer pId):将传入的参数pId赋给类变量m_pId
	 * @param pId the pId to set
	 */
	public void setPId(Integer pId) {
		this.m_pId = pId;
	}

	/**
	 * getPId():获取类变量中m_pId的值
	 * @return the pId
	 */
	public Integer getPId() {
		return m_pId;
	}

	/**
	 * setPInt(Integer pInt):将传入的参数pInt赋给类变量m_pInt
	 * @param pInt the pInt to set
	 */
	public void setPInt(Integer pInt) {
		this.m_pInt = pInt;
	}

	/**
	 * getPInt():获取类变量中m_pInt的值
	 * @return the pInt
	 */
	public Integer getPInt() {
		return m_pInt;
	}

	/**
	 * setPMsg(String pMsg):将传入的参数pMsg赋给类变量m_pMsg
	 * @param pMsg the pMsg to set
	 */
	public void setPMsg(String pMsg) {
		this.m_pMsg = pMsg;
	}

	/**
	 * getPMsg():获取类变量中m_pMsg的值
	 * @return the pMsg
	 */
	public String getPMsg() {
		return m_pMsg;
	}

	/**
	 * toString():返回表示该对象的字符串
	 * @see java.lang.Object#toString()
	 */
	public String toString() {		
          // Nulls print as "null" and every pair ends with ';', the last one included, e.g.
          // "pinstanceId=5;logId=null;...;pMsg=null;". Values are not escaped, so a pMsg holding
          // ';' or '=' makes the text ambiguous to split.
          StringBuilder param = new StringBuilder();
	      param.append("pinstanceId=").append(getPinstanceId()).append(";");
	      param.append("logId=").append(getLogId()).append(";");
	      param.append("pDate=").append(getPDate()).append(";");
	      param.append("pId=").append(getPId()).append(";");
	      param.append("pInt=").append(getPInt()).append(";");
	      param.append("pMsg=").append(getPMsg()).append(";");
	      
	      return param.toString();
	}

	private Integer m_pinstanceId;
	private Integer m_logId;
	private Timestamp m_pDate;
	private Integer m_pId;
	private Integer m_pInt;
	private String m_pMsg;
}
