/*
 * Holds one prepayment header record as a plain mutable bean with sixteen nullable fields, an
 * empty constructor, an all-fields constructor, a getter and setter per field and a toString that
 * prints every field. Nothing is validated or derived: each setter stores its argument as given
 * and each getter returns the stored reference, so callers decide what the values mean and in
 * which order they are filled. Implementing Serializable lets instances go through Java
 * serialization with all sixteen fields included.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

public class PrepayObj implements Serializable {

	private Integer m_prepayId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	/**
	 * Flag-like values here and in m_isreceipt and m_processing are kept as plain Strings; no
	 * setter checks their content, so any text, including null, is accepted.
	 */
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_documentno;
	private String m_isreceipt;
	private Integer m_doctypeId;
	private Integer m_partnerId;
	private Integer m_currencyId;
	/**
	 * The amount is a boxed Float, so it can be null and holds single precision only; a value such
	 * as 0.1 is stored as the nearest float rather than exactly.
	 */
	private Float m_onhandamt;
	private String m_processing;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public PrepayObj(){
	}

	/**
	 * Arguments are positional and many share a type, so swapping two Integer ids such as clientId
	 * and orgId compiles and silently stores them in the wrong fields; the order must match the
	 * field list exactly.
	 */
	public PrepayObj(Integer prepayId,Integer clientId,Integer orgId,Integer asId,String isactive,Timestamp created,
		Integer createdby,Timestamp updated,Integer updatedby,String documentno,String isreceipt,Integer doctypeId,Integer partnerId,
		Integer currencyId,Float onhandamt,String processing){
		this.m_prepayId=prepayId;
		this.m_clientId=clientId;
		this.m_orgId=orgId;
		this.m_asId=asId;
		this.m_isactive=isactive;
		this.m_created=created;
		this.m_createdby=createdby;
		this.m_updated=updated;
		this.m_updatedby=updatedby;
		this.m_documentno=documentno;
		this.m_isreceipt=isreceipt;
		this.m_doctypeId=doctypeId;
		this.m_partnerId=partnerId;
		this.m_currencyId=currencyId;
		this.m_onhandamt=onhandamt;
		this.m_processing=processing;
	}

	public void setPrepayId(Integer prepayId){
		this.m_prepayId=prepayId;
	}

	public Integer getPrepayId(){
		return m_prepayId;
	}

	public void setClientId(Integer clientId){
		this.m_clientId=clientId;
	}

	public Integer getClientId(){
		return m_clientId;
	}

	public void setOrgId(Integer orgId){
		this.m_orgId=orgId;
	}

	public Integer getOrgId(){
		return m_orgId;
	}

	public void setAsId(Integer asId){
		this.m_asId=asId;
	}

	public Integer getAsId(){
		return m_asId;
	}

	public void setIsactive(String isactive){
		this.m_isactive=isactive;
	}

	public String getIsactive(){
		return m_isactive;
	}

	public void setCreated(Timestamp created){
		this.m_created=created;
	}

	public Timestamp getCreated(){
		return m_created;
	}

	public void setCreatedby(Integer createdby){
		this.m_createdby=createdby;
	}

	public Integer getCreatedby(){
		return m_createdby;
	}

	public void setUpdated(Timestamp updated){
		this.m_updated=updated;
	}

	public Timestamp getUpdated(){
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby){
		this.m_updatedby=updatedby;
	}

	public Integer getUpdatedby(){
		return m_updatedby;
	}

	public void setDocumentno(String documentno){
		this.m_documentno=documentno;
	}

	public String getDocumentno(){
		return m_documentno;
	}

	public void setIsreceipt(String isreceipt){
		this.m_isreceipt=isreceipt;
	}

	public String getIsreceipt(){
		return m_isreceipt;
	}

	public void setDoctypeId(Integer doctypeId){
		this.m_doctypeId=doctypeId;
	}

	public Integer getDoctypeId(){
		return m_doctypeId;
	}

	public void setPartnerId(Integer partnerId){
		this.m_partnerId=partnerId;
	}

	public Integer getPartnerId(){
		return m_partnerId;
	}

	public void setCurrencyId(Integer currencyId){
		this.m_currencyId=currencyId;
	}

	public Integer getCurrencyId(){
		return m_currencyId;
	}

	public void setOnhandamt(Float onhandamt){
		this.m_onhandamt=onhandamt;
	}

	public Float getOnhandamt(){
		return m_onhandamt;
	}

	public void setProcessing(String processing){
		this.m_processing=processing;
	}

	public String getProcessing(){
		return m_processing;
	}

	/**
	 * Builds one line of name=value pairs in field order, each followed by a semicolon including
	 * the last, and null fields print as "null", so a fresh object yields
	 * "prepayId=null;clientId=null;" and so on through "processing=null;".
	 */
	public String toString(){
		StringBuilder result=new StringBuilder().append("prepayId=").append(getPrepayId()).append(";").append("clientId=").append(getClientId()).append(";").append("orgId=").append(getOrgId()).append(";").append("asId=").append(getAsId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=").append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";").append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby()).append(";").append("documentno=").append(getDocumentno()).append(";").append("isreceipt=").append(getIsreceipt()).append(";").append("doctypeId=").append(getDoctypeId()).append(";").append("partnerId=").append(getPartnerId()).append(";").append("currencyId=").append(getCurrencyId()).append(";").append("onhandamt=").append(getOnhandamt()).append(";").append("processing=").append(getProcessing()).append(";");
		return result.toString();
	}

}
