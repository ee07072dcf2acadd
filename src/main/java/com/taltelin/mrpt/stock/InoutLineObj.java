/*
 * Holds one record of twenty-two nullable values in memory. The empty constructor is for filling
 * the record through setters, and the positional constructor sets every field at once. Getters
 * return exactly the reference that a setter or the constructor stored, with no validation,
 * conversion or copying. toString renders every field as name=value pairs. The class keeps no
 * state beyond its own fields and needs no particular call order.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field makes copies serialized before that change fail to
 * deserialize. equals and hashCode are inherited from Object, so two instances with identical
 * field values are unequal and hash to separate buckets.
 */
public class InoutLineObj implements Serializable {
	
	/**
	 * Every field is a wrapper or reference type and may be null; a caller that unboxes getLine or
	 * getMovementqty into a primitive gets a NullPointerException while the field is unset.
	 */
	private java.lang.Integer m_inoutlineId;
	private java.lang.Integer m_clientId;
	private java.lang.Integer m_orgId;
	private java.lang.Integer m_asId;
	private java.lang.String m_isactive;
	private java.sql.Timestamp m_created;
	private java.lang.Integer m_createdby;
	private java.sql.Timestamp m_updated;
	private java.lang.Integer m_updatedby;
	private java.lang.Integer m_line;
	private java.lang.String m_description;
	private java.lang.Integer m_inoutId;
	private java.lang.Integer m_orderlineId;
	private java.lang.Integer m_parentId;
	private java.lang.Integer m_locatorId;
	private java.lang.Integer m_productId;
	private java.lang.Integer m_uomId;
	/**
	 * Quantity and price are Float, which keeps about seven significant digits; for example
	 * 1234567.89 is stored as 1234567.875, so values needing exact decimals lose precision here.
	 */
	private java.lang.Float m_movementqty;
	private java.lang.Float m_priceactual;
	private java.lang.String m_isinvoiced;
	private java.lang.Integer m_lotId;
	private java.lang.String m_serno;
	
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public InoutLineObj() {
	}
	
	/**
	 * Arguments are positional and many share a type, so swapping two Integer ids such as inoutId
	 * and orderlineId still compiles and silently stores each value in the other's field; call
	 * sites must follow this exact order.
	 */
	public InoutLineObj(
			java.lang.Integer inoutlineId,
			java.lang.Integer clientId,
			java.lang.Integer orgId,
			java.lang.Integer asId,
			java.lang.String isactive,
			java.sql.Timestamp created,
			java.lang.Integer createdby,
			java.sql.Timestamp updated,
			java.lang.Integer updatedby,
			java.lang.Integer line,
			java.lang.String description,
			java.lang.Integer inoutId,
			java.lang.Integer orderlineId,
			java.lang.Integer parentId,
			java.lang.Integer locatorId,
			java.lang.Integer productId,
			java.lang.Integer uomId,
			java.lang.Float movementqty,
			java.lang.Float priceactual,
			java.lang.String isinvoiced,
			java.lang.Integer lotId,
			java.lang.String serno) {
	
		this.m_inoutlineId = inoutlineId;
		this.m_clientId = clientId;
		this.m_orgId = orgId;
		this.m_asId = asId;
		this.m_isactive = isactive;
		// Timestamp is mutable and is kept by reference, so a caller that later changes the
		// Timestamp it passed also changes this object's value, and getCreated hands out that same
		// instance.
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_line = line;
		this.m_description = description;
		this.m_inoutId = inoutId;
		this.m_orderlineId = orderlineId;
		this.m_parentId = parentId;
		this.m_locatorId = locatorId;
		this.m_productId = productId;
		this.m_uomId = uomId;
		this.m_movementqty = movementqty;
		this.m_priceactual = priceactual;
		this.m_isinvoiced = isinvoiced;
		this.m_lotId = lotId;
		this.m_serno = serno;
	}

	public void setInoutlineId(java.lang.Integer inoutlineId) {
		this.m_inoutlineId = inoutlineId;
	}

	public java.lang.Integer getInoutlineId() {
		return this.m_inoutlineId;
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

	public void setLine(java.lang.Integer line) {
		this.m_line = line;
	}

	public java.lang.Integer getLine() {
		return this.m_line;
	}

	public void setDescription(java.lang.String description) {
		this.m_description = description;
	}

	public java.lang.String getDescription() {
		return this.m_description;
	}

	public void setInoutId(java.lang.Integer inoutId) {
		this.m_inoutId = inoutId;
	}

	public java.lang.Integer getInoutId() {
		return this.m_inoutId;
	}

	public void setOrderlineId(java.lang.Integer orderlineId) {
		this.m_orderlineId = orderlineId;
	}

	public java.lang.Integer getOrderlineId() {
		return this.m_orderlineId;
	}

	public void setParentId(java.lang.Integer parentId) {
		this.m_parentId = parentId;
	}

	public java.lang.Integer getParentId() {
		return this.m_parentId;
	}

	public void setLocatorId(java.lang.Integer locatorId) {
		this.m_locatorId = locatorId;
	}

	public java.lang.Integer getLocatorId() {
		return this.m_locatorId;
	}

	public void setProductId(java.lang.Integer productId) {
		this.m_productId = productId;
	}

	public java.lang.Integer getProductId() {
		return this.m_productId;
	}

	public void setUomId(java.lang.Integer uomId) {
		this.m_uomId = uomId;
	}

	public java.lang.Integer getUomId() {
		return this.m_uomId;
	}

	/**
	 * Accepts any value, including null, negative numbers or NaN; no range is enforced here.
	 */
	public void setMovementqty(java.lang.Float movementqty) {
		this.m_movementqty = movementqty;
	}

	public java.lang.Float getMovementqty() {
		return this.m_movementqty;
	}

	public void setPriceactual(java.lang.Float priceactual) {
		this.m_priceactual = priceactual;
	}

	public java.lang.Float getPriceactual() {
		return this.m_priceactual;
	}

	public void setIsinvoiced(java.lang.String isinvoiced) {
		this.m_isinvoiced = isinvoiced;
	}

	public java.lang.String getIsinvoiced() {
		return this.m_isinvoiced;
	}

	public void setLotId(java.lang.Integer lotId) {
		this.m_lotId = lotId;
	}

	public java.lang.Integer getLotId() {
		return this.m_lotId;
	}

	public void setSerno(java.lang.String serno) {
		this.m_serno = serno;
	}

	public java.lang.String getSerno() {
		return this.m_serno;
	}

	/**
	 * Lists fields in declaration order, each written as name=value followed by a semicolon, so
	 * the output ends with a trailing semicolon. Null fields print as null because
	 * StringBuffer.append(Object) writes that text. For an object with only inoutlineId set to 7,
	 * the output starts inoutlineId=7;clientId=null;orgId=null; and ends serno=null;.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("inoutlineId=").append(getInoutlineId()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("orgId=").append(getOrgId()).append(";")
		.append("asId=").append(getAsId()).append(";")
		.append("isactive=").append(getIsactive()).append(";")
		.append("created=").append(getCreated()).append(";")
		.append("createdby=").append(getCreatedby()).append(";")
		.append("updated=").append(getUpdated()).append(";")
		.append("updatedby=").append(getUpdatedby()).append(";")
		.append("line=").append(getLine()).append(";")
		.append("description=").append(getDescription()).append(";")
		.append("inoutId=").append(getInoutId()).append(";")
		.append("orderlineId=").append(getOrderlineId()).append(";")
		.append("parentId=").append(getParentId()).append(";")
		.append("locatorId=").append(getLocatorId()).append(";")
		.append("productId=").append(getProductId()).append(";")
		.append("uomId=").append(getUomId()).append(";")
		.append("movementqty=").append(getMovementqty()).append(";")
		.append("priceactual=").append(getPriceactual()).append(";")
		.append("isinvoiced=").append(getIsinvoiced()).append(";")
		.append("lotId=").append(getLotId()).append(";")
		.append("serno=").append(getSerno()).append(";")
		;
		return sb.toString();
	}

}
