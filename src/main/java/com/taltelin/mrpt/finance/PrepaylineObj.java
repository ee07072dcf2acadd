/*
 * Holds one line of a prepayment as a plain mutable bean with twenty nullable fields: its own id,
 * the id of the header it belongs to, a payment id, client and org ids, created and updated
 * stamps, a transaction timestamp, a Float amount and several String flags. It is built either
 * empty and filled later through setters, or all at once through the twenty-argument constructor,
 * and getters and setters only store and return references. No field refers to a header object in
 * memory; the link exists only as a matching m_prepayId value.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

public class PrepaylineObj implements Serializable {

	private Integer m_prepaylineId;
	/**
	 * Should carry the same value as the header's prepay id, but nothing here checks that such a
	 * header exists, so consistency rests on whoever sets it.
	 */
	private Integer m_prepayId;
	private Integer m_paymentId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_documentno;
	/**
	 * The transaction timestamp is separate from m_created and m_updated; the three are set
	 * independently and nothing orders them against each other.
	 */
	private Timestamp m_datetrx;
	private String m_isreceipt;
	private Integer m_doctypeId;
	private Integer m_partnerId;
	private Integer m_currencyId;
	/**
	 * Boxed Float: null is allowed and the value is single precision, so a caller summing many
	 * line amounts has to allow for accumulated rounding.
	 */
	private Float m_payamt;
	private String m_processing;
	/**
	 * m_isapproved is the one flag a line has that the header does not; like the other flags it is
	 * an unchecked String.
	 */
	private String m_isapproved;

	public PrepaylineObj(){
	}

	/**
	 * The twenty arguments follow the field declaration order; neighbours such as prepaylineId,
	 * prepayId and paymentId are all Integer, so a swap compiles and goes unnoticed.
	 */
	public PrepaylineObj(Integer prepaylineId,Integer prepayId,Integer paymentId,Integer clientId,Integer orgId,Integer asId,String isactive,Timestamp created,
		Integer createdby,Timestamp updated,Integer updatedby,String documentno,Timestamp datetrx,String isreceipt,Integer doctypeId,Integer partnerId,
		Integer currencyId,Float payamt,String processing,String isapproved){
		this.m_prepaylineId=prepaylineId;
		this.m_prepayId=prepayId;
		this.m_paymentId=paymentId;
		this.m_clientId=clientId;
		this.m_orgId=orgId;
		this.m_asId=asId;
		this.m_isactive=isactive;
		this.m_created=created;
		this.m_createdby=createdby;
		this.m_updated=updated;
		this.m_updatedby=updatedby;
		this.m_documentno=documentno;
		this.m_datetrx=datetrx;
		this.m_isreceipt=isreceipt;
		this.m_doctypeId=doctypeId;
		this.m_partnerId=partnerId;
		this.m_currencyId=currencyId;
		this.m_payamt=payamt;
		this.m_processing=processing;
		this.m_isapproved=isapproved;
	}

	public void setPrepaylineId(Integer prepaylineId){
		this.m_prepaylineId=prepaylineId;
	}

	public Integer getPrepaylineId(){
		return m_prepaylineId;
	}

	public void setPrepayId(Integer prepayId){
		this.m_prepayId=prepayId;
	}

	public Integer getPrepayId(){
		return m_prepayId;
	}

	public void setPaymentId(Integer paymentId){
		this.m_paymentId=paymentId;
	}

	public Integer getPaymentId(){
		return m_paymentId;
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

	public void setDatetrx(Timestamp datetrx){
		this.m_datetrx=datetrx;
	}

	public Timestamp getDatetrx(){
		return m_datetrx;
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

	public void setPayamt(Float payamt){
		this.m_payamt=payamt;
	}

	public Float getPayamt(){
		return m_payamt;
	}

	public void setProcessing(String processing){
		this.m_processing=processing;
	}

	public String getProcessing(){
		return m_processing;
	}

	public void setIsapproved(String isapproved){
		this.m_isapproved=isapproved;
	}

	public String getIsapproved(){
		return m_isapproved;
	}

	/**
	 * Emits name=value; for every field in declaration order, with a semicolon after the last pair
	 * as well and "null" for unset fields, so the string always has twenty pairs whatever the
	 * object holds.
	 */
	public String toString(){
		StringBuilder result=new StringBuilder().append("prepaylineId=").append(getPrepaylineId()).append(";").append("prepayId=").append(getPrepayId()).append(";").append("paymentId=").append(getPaymentId()).append(";").append("clientId=").append(getClientId()).append(";").append("orgId=").append(getOrgId()).append(";").append("asId=").append(getAsId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=").append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";").append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby()).append(";").append("documentno=").append(getDocumentno()).append(";").append("datetrx=").append(getDatetrx()).append(";").append("isreceipt=").append(getIsreceipt()).append(";").append("doctypeId=").append(getDoctypeId()).append(";").append("partnerId=").append(getPartnerId()).append(";").append("currencyId=").append(getCurrencyId()).append(";").append("payamt=").append(getPayamt()).append(";").append("processing=").append(getProcessing()).append(";").append("isapproved=").append(getIsapproved()).append(";");
		return result.toString();
	}

}
