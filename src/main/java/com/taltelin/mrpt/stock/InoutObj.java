/*
 * Holds one record of forty-four nullable values in memory. The empty constructor is for filling
 * the record through setters, and the positional constructor sets forty-three of those values.
 * Setters overwrite a field without checks, getters return the stored reference unchanged, and
 * toString lists all forty-four fields as name=value pairs. InoutLineObj carries a field with the
 * same name and type, inoutId, though neither class refers to the other in code.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;

/**
 * As with any Serializable class that declares no serialVersionUID, the stream version is computed
 * from the class shape, so changing the field list breaks reading older serialized copies.
 * Equality is Object identity, so two instances holding the same values are not equal in sets or
 * map keys.
 */
public class InoutObj implements Serializable {
	
	/**
	 * All fields are wrapper or reference types and start as null under the empty constructor;
	 * unboxing any numeric getter into a primitive throws a NullPointerException while the field
	 * is unset.
	 */
	private java.lang.Integer m_inoutId;
	private java.lang.Integer m_clientId;
	private java.lang.Integer m_orgId;
	private java.lang.Integer m_asId;
	private java.lang.String m_isactive;
	private java.sql.Timestamp m_created;
	private java.lang.Integer m_createdby;
	private java.sql.Timestamp m_updated;
	private java.lang.Integer m_updatedby;
	/**
	 * The flag-like fields from issotrx through processed are free-form Strings; nothing in this
	 * class limits them to particular values, so code reading them has to handle null and any
	 * spelling.
	 */
	private java.lang.String m_issotrx;
	private java.lang.String m_documentno;
	private java.lang.String m_docaction;
	private java.lang.String m_docstatus;
	private java.lang.String m_posted;
	/**
	 * isapproved is the only field with no parameter in the full constructor, so an object built
	 * that way keeps it null until setIsapproved is called, while toString still reports it.
	 */
	private java.lang.String m_isapproved;
	private java.lang.String m_processing;
	private java.lang.String m_processed;
	private java.lang.Integer m_doctypeId;
	private java.lang.String m_description;
	private java.lang.Integer m_orderId;
	/**
	 * grandtotal is a Float and keeps about seven significant digits, so a total of 1234567.89 is
	 * held as 1234567.875.
	 */
	private java.lang.Float m_grandtotal;
	private java.sql.Timestamp m_dateordered;
	private java.lang.String m_isprinted;
	private java.lang.String m_movementtype;
	/**
	 * Each Timestamp field stores the caller's instance by reference; changing that instance
	 * afterwards changes this object too, and the getters return the same mutable object.
	 */
	private java.sql.Timestamp m_movementdate;
	private java.sql.Timestamp m_dateacct;
	private java.lang.Integer m_partnerId;
	private java.lang.Integer m_partnerLocationId;
	private java.lang.Integer m_partnerContactId;
	private java.lang.Integer m_warehouseId;
	private java.lang.String m_poreference;
	private java.lang.String m_deliveryrule;
	private java.lang.String m_freightcostrule;
	/**
	 * freightamt and chargeamt are Integer, unlike the Float grandtotal, so a fractional amount
	 * such as 12.50 cannot be held; the caller has to round or truncate it before calling the
	 * setter.
	 */
	private java.lang.Integer m_freightamt;
	private java.lang.String m_deliveryviarule;
	private java.lang.Integer m_shipperId;
	private java.lang.Integer m_chargeId;
	private java.lang.Integer m_chargeamt;
	private java.lang.String m_priorityrule;
	private java.sql.Timestamp m_dateprinted;
	private java.lang.Integer m_invoiceId;
	private java.lang.String m_createfrom;
	private java.lang.String m_generateto;
	private java.lang.String m_sendemail;
	
	public InoutObj() {
	}
	
	/**
	 * Forty-three positional arguments, many of one type: adjacent Strings such as processing and
	 * processed, or the Integers partnerId, partnerLocationId and partnerContactId, can be swapped
	 * at a call site without any compile error. The list follows field order except that
	 * isapproved is skipped between posted and processing, so callers must match this list and not
	 * the field list.
	 */
	public InoutObj(
			java.lang.Integer inoutId,
			java.lang.Integer clientId,
			java.lang.Integer orgId,
			java.lang.Integer asId,
			java.lang.String isactive,
			java.sql.Timestamp created,
			java.lang.Integer createdby,
			java.sql.Timestamp updated,
			java.lang.Integer updatedby,
			java.lang.String issotrx,
			java.lang.String documentno,
			java.lang.String docaction,
			java.lang.String docstatus,
			java.lang.String posted,
			java.lang.String processing,
			java.lang.String processed,
			java.lang.Integer doctypeId,
			java.lang.String description,
			java.lang.Integer orderId,
			java.lang.Float grandtotal,
			java.sql.Timestamp dateordered,
			java.lang.String isprinted,
			java.lang.String movementtype,
			java.sql.Timestamp movementdate,
			java.sql.Timestamp dateacct,
			java.lang.Integer partnerId,
			java.lang.Integer partnerLocationId,
			java.lang.Integer partnerContactId,
			java.lang.Integer warehouseId,
			java.lang.String poreference,
			java.lang.String deliveryrule,
			java.lang.String freightcostrule,
			java.lang.Integer freightamt,
			java.lang.String deliveryviarule,
			java.lang.Integer shipperId,
			java.lang.Integer chargeId,
			java.lang.Integer chargeamt,
			java.lang.String priorityrule,
			java.sql.Timestamp dateprinted,
			java.lang.Integer invoiceId,
			java.lang.String createfrom,
			java.lang.String generateto,
			java.lang.String sendemail) {
	
		// Plain reference assignments with no copying or checks; a null argument leaves that field
		// null.
		this.m_inoutId = inoutId;
		this.m_clientId = clientId;
		this.m_orgId = orgId;
		this.m_asId = asId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_issotrx = issotrx;
		this.m_documentno = documentno;
		this.m_docaction = docaction;
		this.m_docstatus = docstatus;
		this.m_posted = posted;
		this.m_processing = processing;
		this.m_processed = processed;
		this.m_doctypeId = doctypeId;
		this.m_description = description;
		this.m_orderId = orderId;
		this.m_grandtotal = grandtotal;
		this.m_dateordered = dateordered;
		this.m_isprinted = isprinted;
		this.m_movementtype = movementtype;
		this.m_movementdate = movementdate;
		this.m_dateacct = dateacct;
		this.m_partnerId = partnerId;
		this.m_partnerLocationId = partnerLocationId;
		this.m_partnerContactId = partnerContactId;
		this.m_warehouseId = warehouseId;
		this.m_poreference = poreference;
		this.m_deliveryrule = deliveryrule;
		this.m_freightcostrule = freightcostrule;
		this.m_freightamt = freightamt;
		this.m_deliveryviarule = deliveryviarule;
		this.m_shipperId = shipperId;
		this.m_chargeId = chargeId;
		this.m_chargeamt = chargeamt;
		this.m_priorityrule = priorityrule;
		this.m_dateprinted = dateprinted;
		this.m_invoiceId = invoiceId;
		this.m_createfrom = createfrom;
		this.m_generateto = generateto;
		this.m_sendemail = sendemail;
	}

	public void setInoutId(java.lang.Integer inoutId) {
		this.m_inoutId = inoutId;
	}

	public java.lang.Integer getInoutId() {
		return this.m_inoutId;
	}

	public void setClientId(java.lang.Integer clientId) {
		this.m_clientId = clientId;
	}

	public java.lang.Integer getClientId() {
		return this.m_clientId;
	}

	public void setOrgId(java.lang.Integer orgId) {
		this.m_orgId = orgId;
	}

	public java.lang.Integer getOrgId() {
		return this.m_orgId;
	}

	public void setAsId(java.lang.Integer asId) {
		this.m_asId = asId;
	}

	public java.lang.Integer getAsId() {
		return this.m_asId;
	}

	public void setIsactive(java.lang.String isactive) {
		this.m_isactive = isactive;
	}

	public java.lang.String getIsactive() {
		return this.m_isactive;
	}

	public void setCreated(java.sql.Timestamp created) {
		this.m_created = created;
	}

	public java.sql.Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreatedby(java.lang.Integer createdby) {
		this.m_createdby = createdby;
	}

	public java.lang.Integer getCreatedby() {
		return this.m_createdby;
	}

	public void setUpdated(java.sql.Timestamp updated) {
		this.m_updated = updated;
	}

	public java.sql.Timestamp getUpdated() {
		return this.m_updated;
	}

	public void setUpdatedby(java.lang.Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	public java.lang.Integer getUpdatedby() {
		return this.m_updatedby;
	}

	public void setIssotrx(java.lang.String issotrx) {
		this.m_issotrx = issotrx;
	}

	public java.lang.String getIssotrx() {
		return this.m_issotrx;
	}

	public void setDocumentno(java.lang.String documentno) {
		this.m_documentno = documentno;
	}

	public java.lang.String getDocumentno() {
		return this.m_documentno;
	}

	public void setDocaction(java.lang.String docaction) {
		this.m_docaction = docaction;
	}

	public java.lang.String getDocaction() {
		return this.m_docaction;
	}

	public void setDocstatus(java.lang.String docstatus) {
		this.m_docstatus = docstatus;
	}

	public java.lang.String getDocstatus() {
		return this.m_docstatus;
	}

	public void setPosted(java.lang.String posted) {
		this.m_posted = posted;
	}

	public java.lang.String getPosted() {
		return this.m_posted;
	}

	/**
	 * Apart from deserialization, this is the only way isapproved gets a value, since neither
	 * constructor sets it.
	 */
	public void setIsapproved(java.lang.String isapproved) {
		this.m_isapproved = isapproved;
	}

	public java.lang.String getIsapproved() {
		return this.m_isapproved;
	}

	public void setProcessing(java.lang.String processing) {
		this.m_processing = processing;
	}

	public java.lang.String getProcessing() {
		return this.m_processing;
	}

	public void setProcessed(java.lang.String processed) {
		this.m_processed = processed;
	}

	public java.lang.String getProcessed() {
		return this.m_processed;
	}

	public void setDoctypeId(java.lang.Integer doctypeId) {
		this.m_doctypeId = doctypeId;
	}

	public java.lang.Integer getDoctypeId() {
		return this.m_doctypeId;
	}

	public void setDescription(java.lang.String description) {
		this.m_description = description;
	}

	public java.lang.String getDescription() {
		return this.m_description;
	}

	public void setOrderId(java.lang.Integer orderId) {
		this.m_orderId = orderId;
	}

	public java.lang.Integer getOrderId() {
		return this.m_orderId;
	}

	/**
	 * Stores the value as given; this class computes no total itself, so the field holds whatever
	 * was last set, including null.
	 */
	public void setGrandtotal(java.lang.Float grandtotal) {
		this.m_grandtotal = grandtotal;
	}

	public java.lang.Float getGrandtotal() {
		return this.m_grandtotal;
	}

	public void setDateordered(java.sql.Timestamp dateordered) {
		this.m_dateordered = dateordered;
	}

	public java.sql.Timestamp getDateordered() {
		return this.m_dateordered;
	}

	public void setIsprinted(java.lang.String isprinted) {
		this.m_isprinted = isprinted;
	}

	public java.lang.String getIsprinted() {
		return this.m_isprinted;
	}

	public void setMovementtype(java.lang.String movementtype) {
		this.m_movementtype = movementtype;
	}

	public java.lang.String getMovementtype() {
		return this.m_movementtype;
	}

	public void setMovementdate(java.sql.Timestamp movementdate) {
		this.m_movementdate = movementdate;
	}

	public java.sql.Timestamp getMovementdate() {
		return this.m_movementdate;
	}

	public void setDateacct(java.sql.Timestamp dateacct) {
		this.m_dateacct = dateacct;
	}

	public java.sql.Timestamp getDateacct() {
		return this.m_dateacct;
	}

	public void setPartnerId(java.lang.Integer partnerId) {
		this.m_partnerId = partnerId;
	}

	public java.lang.Integer getPartnerId() {
		return this.m_partnerId;
	}

	public void setPartnerLocationId(java.lang.Integer partnerLocationId) {
		this.m_partnerLocationId = partnerLocationId;
	}

	public java.lang.Integer getPartnerLocationId() {
		return this.m_partnerLocationId;
	}

	public void setPartnerContactId(java.lang.Integer partnerContactId) {
		this.m_partnerContactId = partnerContactId;
	}

	public java.lang.Integer getPartnerContactId() {
		return this.m_partnerContactId;
	}

	public void setWarehouseId(java.lang.Integer warehouseId) {
		this.m_warehouseId = warehouseId;
	}

	public java.lang.Integer getWarehouseId() {
		return this.m_warehouseId;
	}

	public void setPoreference(java.lang.String poreference) {
		this.m_poreference = poreference;
	}

	public java.lang.String getPoreference() {
		return this.m_poreference;
	}

	public void setDeliveryrule(java.lang.String deliveryrule) {
		this.m_deliveryrule = deliveryrule;
	}

	public java.lang.String getDeliveryrule() {
		return this.m_deliveryrule;
	}

	public void setFreightcostrule(java.lang.String freightcostrule) {
		this.m_freightcostrule = freightcostrule;
	}

	public java.lang.String getFreightcostrule() {
		return this.m_freightcostrule;
	}

	/**
	 * Takes an Integer, so any fractional freight amount must be converted by the caller first; a
	 * value of 12.50 cannot be passed unchanged.
	 */
	public void setFreightamt(java.lang.Integer freightamt) {
		this.m_freightamt = freightamt;
	}

	public java.lang.Integer getFreightamt() {
		return this.m_freightamt;
	}

	public void setDeliveryviarule(java.lang.String deliveryviarule) {
		this.m_deliveryviarule = deliveryviarule;
	}

	public java.lang.String getDeliveryviarule() {
		return this.m_deliveryviarule;
	}

	public void setShipperId(java.lang.Integer shipperId) {
		this.m_shipperId = shipperId;
	}

	public java.lang.Integer getShipperId() {
		return this.m_shipperId;
	}

	public void setChargeId(java.lang.Integer chargeId) {
		this.m_chargeId = chargeId;
	}

	public java.lang.Integer getChargeId() {
		return this.m_chargeId;
	}

	/**
	 * Like setFreightamt, accepts only whole numbers; a negative or null value is stored as is.
	 */
	public void setChargeamt(java.lang.Integer chargeamt) {
		this.m_chargeamt = chargeamt;
	}

	public java.lang.Integer getChargeamt() {
		return this.m_chargeamt;
	}

	public void setPriorityrule(java.lang.String priorityrule) {
		this.m_priorityrule = priorityrule;
	}

	public java.lang.String getPriorityrule() {
		return this.m_priorityrule;
	}

	public void setDateprinted(java.sql.Timestamp dateprinted) {
		this.m_dateprinted = dateprinted;
	}

	public java.sql.Timestamp getDateprinted() {
		return this.m_dateprinted;
	}

	public void setInvoiceId(java.lang.Integer invoiceId) {
		this.m_invoiceId = invoiceId;
	}

	public java.lang.Integer getInvoiceId() {
		return this.m_invoiceId;
	}

	public void setCreatefrom(java.lang.String createfrom) {
		this.m_createfrom = createfrom;
	}

	public java.lang.String getCreatefrom() {
		return this.m_createfrom;
	}

	public void setGenerateto(java.lang.String generateto) {
		this.m_generateto = generateto;
	}

	public java.lang.String getGenerateto() {
		return this.m_generateto;
	}

	/**
	 * Stores the String unchanged; nothing here interprets it, so any value, null included, is
	 * kept.
	 */
	public void setSendemail(java.lang.String sendemail) {
		this.m_sendemail = sendemail;
	}

	public java.lang.String getSendemail() {
		return this.m_sendemail;
	}

	/**
	 * Emits all fields in declaration order, so isapproved appears between posted and processing
	 * even though the full constructor skips it. Each entry is name=value followed by a semicolon,
	 * and nulls print as null through StringBuffer.append(Object); an instance from the empty
	 * constructor gives inoutId=null;clientId=null; and so on through sendemail=null;. Floats
	 * print through Float.toString, so a grandtotal of 100 appears as 100.0, and Timestamps print
	 * in Timestamp.toString form with fractional seconds.
	 */
	public String toString() {
		// The buffer is local to this call, so StringBuffer's locking has no effect on the result.
		StringBuffer sb = new StringBuffer();
		sb.append("inoutId=").append(getInoutId()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("orgId=").append(getOrgId()).append(";")
		.append("asId=").append(getAsId()).append(";")
		.append("isactive=").append(getIsactive()).append(";")
		.append("created=").append(getCreated()).append(";")
		.append("createdby=").append(getCreatedby()).append(";")
		.append("updated=").append(getUpdated()).append(";")
		.append("updatedby=").append(getUpdatedby()).append(";")
		.append("issotrx=").append(getIssotrx()).append(";")
		.append("documentno=").append(getDocumentno()).append(";")
		.append("docaction=").append(getDocaction()).append(";")
		.append("docstatus=").append(getDocstatus()).append(";")
		.append("posted=").append(getPosted()).append(";")
		.append("isapproved=").append(getIsapproved()).append(";")
		.append("processing=").append(getProcessing()).append(";")
		.append("processed=").append(getProcessed()).append(";")
		.append("doctypeId=").append(getDoctypeId()).append(";")
		.append("description=").append(getDescription()).append(";")
		.append("orderId=").append(getOrderId()).append(";")
		.append("grandtotal=").append(getGrandtotal()).append(";")
		.append("dateordered=").append(getDateordered()).append(";")
		.append("isprinted=").append(getIsprinted()).append(";")
		.append("movementtype=").append(getMovementtype()).append(";")
		.append("movementdate=").append(getMovementdate()).append(";")
		.append("dateacct=").append(getDateacct()).append(";")
		.append("partnerId=").append(getPartnerId()).append(";")
		.append("partnerLocationId=").append(getPartnerLocationId()).append(";")
		.append("partnerContactId=").append(getPartnerContactId()).append(";")
		.append("warehouseId=").append(getWarehouseId()).append(";")
		.append("poreference=").append(getPoreference()).append(";")
		.append("deliveryrule=").append(getDeliveryrule()).append(";")
		.append("freightcostrule=").append(getFreightcostrule()).append(";")
		.append("freightamt=").append(getFreightamt()).append(";")
		.append("deliveryviarule=").append(getDeliveryviarule()).append(";")
		.append("shipperId=").append(getShipperId()).append(";")
		.append("chargeId=").append(getChargeId()).append(";")
		.append("chargeamt=").append(getChargeamt()).append(";")
		.append("priorityrule=").append(getPriorityrule()).append(";")
		.append("dateprinted=").append(getDateprinted()).append(";")
		.append("invoiceId=").append(getInvoiceId()).append(";")
		.append("createfrom=").append(getCreatefrom()).append(";")
		.append("generateto=").append(getGenerateto()).append(";")
		.append("sendemail=").append(getSendemail()).append(";")
		;
		return sb.toString();
	}

}
