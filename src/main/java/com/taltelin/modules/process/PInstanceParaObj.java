package com.taltelin.modules.process;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Value holder with paired "To" fields: paraString/paraStringTo, pInt/pIntTo, pDate/pDateTo and
 * info/infoTo. Each side is stored on its own. Nothing here requires the second to be set when the
 * first is, or orders one against the other. equals and hashCode are not overridden, so equality
 * is identity.
 */
public class PInstanceParaObj implements Serializable {

	/**
	 * PInstancePara class default constructor
	 */
	public PInstanceParaObj() {
	}
	
	/**
	 * PInstancePara class parameter constructor
	 * @param pinstanceId
	 * @param seqno
	 * @param clientId
	 * @param orgId
	 * @param isactive
	 * @param created
	 * @param createdby
	 * @param updated
	 * @param updatedby
	 * @param parametername
	 * @param paraString
	 * @param paraStringTo
	 * @param pInt
	 * @param pIntTo
	 * @param pDate
	 * @param pDateTo
	 * @param info
	 * @param infoTo
	 */
	public PInstanceParaObj(Integer pinstanceId, Integer seqno, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String parametername, String paraString, String paraStringTo, Integer pInt, Integer pIntTo, Timestamp pDate, Timestamp pDateTo, String info, String infoTo) {
		// pinstanceParaId is not among the eighteen parameters and stays null until
		// setPinstanceParaId is called. Each pair's two halves are adjacent parameters of the same
		// type, so swapping them compiles without error and silently inverts the pair.
		m_pinstanceId = pinstanceId;
		m_seqno = seqno;
		m_clientId = clientId;
		m_orgId = orgId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_parametername = parametername;
		m_paraString = paraString;
		m_paraStringTo = paraStringTo;
		m_pInt = pInt;
		m_pIntTo = pIntTo;
		// Timestamps are stored by reference. If a caller reuses and mutates one Timestamp object,
		// both pDate and pDateTo can change together when the same instance was passed for both.
		m_pDate = pDate;
		m_pDateTo = pDateTo;
		m_info = info;
		m_infoTo = infoTo;
	}
	
	/**
	 * 获取pinstanceParaId
	 * @return the pinstanceParaId
	 */
	public Integer getPinstanceParaId() {
		return pinstanceParaId;
	}

	/**
	 * 设置pinstanceParaId
	 * @param pinstanceParaId the pinstanceParaId to set
	 */
	public void setPinstanceParaId(Integer pinstanceParaId) {
		this.pinstanceParaId = pinstanceParaId;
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
	 * setSeqno(Integer seqno):将传入的参数seqno赋给类变量m_seqno
	 * @param seqno the seqno to set
	 */
	public void setSeqno(Integer seqno) {
		this.m_seqno = seqno;
	}

	/**
	 * getSeqno():获取类变量中m_seqno的值
	 * @return the seqno
	 */
	public Integer getSeqno() {
		return m_seqno;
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
	 * setParametername(String parametername):将传入的参数parametername赋给类变量m_parametername
	 * @param parametername the parametername to set
	 */
	public void setParametername(String parametername) {
		this.m_parametername = parametername;
	}

	/**
	 * getParametername():获取类变量中m_parametername的值
	 * @return the parametername
	 */
	public String getParametername() {
		return m_parametername;
	}

	/**
	 * setParaString(String paraString):将传入的参数paraString赋给类变量m_paraString
	 * @param paraString the paraString to set
	 */
	public void setParaString(String paraString) {
		this.m_paraString = paraString;
	}

	/**
	 * getParaString():获取类变量中m_paraString的值
	 * @return the paraString
	 */
	public String getParaString() {
		return m_paraString;
	}

	/**
	 * setParaStringTo(String paraStringTo):将传入的参数paraStringTo赋给类变量m_paraStringTo
	 * @param paraStringTo the paraStringTo to set
	 */
	public void setParaStringTo(String paraStringTo) {
		this.m_paraStringTo = paraStringTo;
	}

	/**
	 * getParaStringTo():获取类变量中m_paraStringTo的值
	 * @return the paraStringTo
	 */
	public String getParaStringTo() {
		return m_paraStringTo;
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
	 * setPIntTo(Integer pIntTo):将传入的参数pIntTo赋给类变量m_pIntTo
	 * @param pIntTo the pIntTo to set
	 */
	public void setPIntTo(Integer pIntTo) {
		this.m_pIntTo = pIntTo;
	}

	/**
	 * getPIntTo():获取类变量中m_pIntTo的值
	 * @return the pIntTo
	 */
	public Integer getPIntTo() {
		return m_pIntTo;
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
	 * setPDateTo(Timestamp pDateTo):将传入的参数pDateTo赋给类变量m_pDateTo
	 * @param pDateTo the pDateTo to set
	 */
	public void setPDateTo(Timestamp pDateTo) {
		this.m_pDateTo = pDateTo;
	}

	/**
	 * getPDateTo():获取类变量中m_pDateTo的值
	 * @return the pDateTo
	 */
	public Timestamp getPDateTo() {
		return m_pDateTo;
	}

	/**
	 * setInfo(String info):将传入的参数info赋给类变量m_info
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.m_info = info;
	}

	/**
	 * getInfo():获取类变量中m_info的值
	 * @return the info
	 */
	public String getInfo() {
		return m_info;
	}

	/**
	 * setInfoTo(String infoTo):将传入的参数infoTo赋给类变量m_infoTo
	 * @param infoTo the infoTo to set
	 */
	public void setInfoTo(String infoTo) {
		this.m_infoTo = infoTo;
	}

	/**
	 * getInfoTo():获取类变量中m_infoTo的值
	 * @return the infoTo
	 */
	public String getInfoTo() {
		return m_infoTo;
	}

	/**
	 * toString():返回表示该对象的字符串
	 * @see java.lang.Object#toString()
	 */
	public String toString() {		
          // pinstanceParaId is left out of this text, so two objects differing only in that field
          // print the same string. Nulls print as "null", every pair ends with ';', and values are
          // written unescaped, e.g. "pinstanceId=7;seqno=10;...;infoTo=null;".
          StringBuilder param = new StringBuilder();
	      param.append("pinstanceId=").append(getPinstanceId()).append(";");
	      param.append("seqno=").append(getSeqno()).append(";");
	      param.append("clientId=").append(getClientId()).append(";");
	      param.append("orgId=").append(getOrgId()).append(";");
	      param.append("isactive=").append(getIsactive()).append(";");
	      param.append("created=").append(getCreated()).append(";");
	      param.append("createdby=").append(getCreatedby()).append(";");
	      param.append("updated=").append(getUpdated()).append(";");
	      param.append("updatedby=").append(getUpdatedby()).append(";");
	      param.append("parametername=").append(getParametername()).append(";");
	      param.append("paraString=").append(getParaString()).append(";");
	      param.append("paraStringTo=").append(getParaStringTo()).append(";");
	      param.append("pInt=").append(getPInt()).append(";");
	      param.append("pIntTo=").append(getPIntTo()).append(";");
	      param.append("pDate=").append(getPDate()).append(";");
	      param.append("pDateTo=").append(getPDateTo()).append(";");
	      param.append("info=").append(getInfo()).append(";");
	      param.append("infoTo=").append(getInfoTo()).append(";");
	      
	      return param.toString();
	}
	
	/**
	 * Written only through setPinstanceParaId, and read only by its getter. Unlike every other
	 * field, it is not filled by the parameter constructor and not included in toString.
	 */
	private Integer pinstanceParaId;

	private Integer m_pinstanceId;
	private Integer m_seqno;
	private Integer m_clientId;
	private Integer m_orgId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_parametername;
	private String m_paraString;
	private String m_paraStringTo;
	private Integer m_pInt;
	private Integer m_pIntTo;
	private Timestamp m_pDate;
	private Timestamp m_pDateTo;
	private String m_info;
	private String m_infoTo;
}
