/*
 * Holds one storage record as a mutable bean of seventeen boxed fields: ids, an isactive flag kept
 * as text, audit timestamps with user ids, three Float quantities and a last-inventory timestamp.
 * Callers fill it either through the all-arguments constructor or through the no-argument
 * constructor followed by setters, and read it back through the matching getters. No method checks
 * or derives anything, so every field holds exactly what was last stored and may be null. toString
 * renders all fields in declaration order for logging.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;

/**
 * Every field type here (Integer, String, Timestamp, Float) is itself Serializable, so a whole
 * instance can be written and read with Java object serialization.
 */
public class StorageObj implements Serializable {

	private java.lang.Integer m_storageId;

	private java.lang.Integer m_productId;

	private java.lang.Integer m_clientId;

	private java.lang.Integer m_orgId;

	private java.lang.Integer m_locatorId;

	private java.lang.Integer m_lotId;

	private java.lang.Integer m_whId;

	private java.lang.Integer m_asId;

	/**
	 * Unlike WarehouseObj, where isactive is an Integer, the flag here is a String, and nothing
	 * limits which strings it may hold.
	 */
	private java.lang.String m_isactive;

	/**
	 * Timestamp values are kept by reference: the constructor and setter store the caller's object
	 * and the getter returns that same object, so mutating it afterwards changes this record too.
	 */
	private java.sql.Timestamp m_created;

	private java.lang.Integer m_createdby;

	private java.sql.Timestamp m_updated;

	private java.lang.Integer m_updatedby;

	/**
	 * The three quantities use Float, which holds about seven significant decimal digits; for
	 * example 16777217 stored here reads back as 16777216.
	 */
	private java.lang.Float m_qtyonhand;

	private java.lang.Float m_qtyreserved;

	private java.lang.Float m_qtyordered;

	private java.sql.Timestamp m_datelastinventory;

	/**
	 * Leaves all seventeen fields null; populate them with the setters before reading.
	 */
	public StorageObj() {
	}

	/**
	 * Arguments map one-to-one onto the fields in declaration order; because many neighbouring
	 * parameters share the type Integer, swapping two of them still compiles and stores the values
	 * in the wrong fields.
	 */
	public StorageObj(java.lang.Integer storageId,
			java.lang.Integer productId, java.lang.Integer clientId,
			java.lang.Integer orgId, java.lang.Integer locatorId,
			java.lang.Integer lotId, java.lang.Integer whId,
			java.lang.Integer asId, java.lang.String isactive,
			java.sql.Timestamp created, java.lang.Integer createdby,
			java.sql.Timestamp updated, java.lang.Integer updatedby,
			java.lang.Float qtyonhand, java.lang.Float qtyreserved,
			java.lang.Float qtyordered, java.sql.Timestamp datelastinventory) {
		super();
		m_storageId = storageId;
		m_productId = productId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_locatorId = locatorId;
		m_lotId = lotId;
		m_whId = whId;
		m_asId = asId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_qtyonhand = qtyonhand;
		m_qtyreserved = qtyreserved;
		m_qtyordered = qtyordered;
		m_datelastinventory = datelastinventory;
	}

	public void setStorageId(java.lang.Integer storageId) {
		m_storageId = storageId;
	}

	public java.lang.Integer getStorageId() {
		return m_storageId;
	}

	public void setProductId(java.lang.Integer productId) {
		m_productId = productId;
	}

	public java.lang.Integer getProductId() {
		return m_productId;
	}

	public void setClientId(java.lang.Integer clientId) {
		m_clientId = clientId;
	}

	public java.lang.Integer getClientId() {
		return m_clientId;
	}

	public void setOrgId(java.lang.Integer orgId) {
		m_orgId = orgId;
	}

	public java.lang.Integer getOrgId() {
		return m_orgId;
	}

	public void setLocatorId(java.lang.Integer locatorId) {
		m_locatorId = locatorId;
	}

	public java.lang.Integer getLocatorId() {
		return m_locatorId;
	}

	public void setLotId(java.lang.Integer lotId) {
		m_lotId = lotId;
	}

	public java.lang.Integer getLotId() {
		return m_lotId;
	}

	public void setWhId(java.lang.Integer whId) {
		m_whId = whId;
	}

	public java.lang.Integer getWhId() {
		return m_whId;
	}

	public void setAsId(java.lang.Integer asId) {
		m_asId = asId;
	}

	public java.lang.Integer getAsId() {
		return m_asId;
	}

	public void setIsactive(java.lang.String isactive) {
		m_isactive = isactive;
	}

	public java.lang.String getIsactive() {
		return m_isactive;
	}

	public void setCreated(java.sql.Timestamp created) {
		m_created = created;
	}

	public java.sql.Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(java.lang.Integer createdby) {
		m_createdby = createdby;
	}

	public java.lang.Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(java.sql.Timestamp updated) {
		m_updated = updated;
	}

	public java.sql.Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(java.lang.Integer updatedby) {
		m_updatedby = updatedby;
	}

	public java.lang.Integer getUpdatedby() {
		return m_updatedby;
	}

	/**
	 * Accepts null, which toString later prints as "null"; no check keeps the quantity
	 * non-negative.
	 */
	public void setQtyonhand(java.lang.Float qtyonhand) {
		m_qtyonhand = qtyonhand;
	}

	public java.lang.Float getQtyonhand() {
		return m_qtyonhand;
	}

	public void setQtyreserved(java.lang.Float qtyreserved) {
		m_qtyreserved = qtyreserved;
	}

	public java.lang.Float getQtyreserved() {
		return m_qtyreserved;
	}

	public void setQtyordered(java.lang.Float qtyordered) {
		m_qtyordered = qtyordered;
	}

	public java.lang.Float getQtyordered() {
		return m_qtyordered;
	}

	public void setDatelastinventory(java.sql.Timestamp datelastinventory) {
		m_datelastinventory = datelastinventory;
	}

	public java.sql.Timestamp getDatelastinventory() {
		return m_datelastinventory;
	}

	/**
	 * Builds name=value pairs in declaration order, each ended by a semicolon including the last;
	 * null fields print as "null" and timestamps use Timestamp.toString. For example storageId 5,
	 * productId 12 and qtyonhand 3.5 with the rest null give text starting
	 * "storageId=5;productId=12;clientId=null;" and containing "qtyonhand=3.5;".
	 */
	public String toString() {
		StringBuilder returnTextBuffer = new StringBuilder();
		returnTextBuffer.append("storageId=");
		returnTextBuffer.append(this.getStorageId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("productId=");
		returnTextBuffer.append(this.getProductId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("clientId=");
		returnTextBuffer.append(this.getClientId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("orgId=");
		returnTextBuffer.append(this.getOrgId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("locatorId=");
		returnTextBuffer.append(this.getLocatorId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("lotId=");
		returnTextBuffer.append(this.getLotId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("whId=");
		returnTextBuffer.append(this.getWhId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("asId=");
		returnTextBuffer.append(this.getAsId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("isactive=");
		returnTextBuffer.append(this.getIsactive());
		returnTextBuffer.append(";");
		returnTextBuffer.append("created=");
		returnTextBuffer.append(this.getCreated());
		returnTextBuffer.append(";");
		returnTextBuffer.append("createdby=");
		returnTextBuffer.append(this.getCreatedby());
		returnTextBuffer.append(";");
		returnTextBuffer.append("updated=");
		returnTextBuffer.append(this.getUpdated());
		returnTextBuffer.append(";");
		returnTextBuffer.append("updatedby=");
		returnTextBuffer.append(this.getUpdatedby());
		returnTextBuffer.append(";");
		returnTextBuffer.append("qtyonhand=");
		returnTextBuffer.append(this.getQtyonhand());
		returnTextBuffer.append(";");
		returnTextBuffer.append("qtyreserved=");
		returnTextBuffer.append(this.getQtyreserved());
		returnTextBuffer.append(";");
		returnTextBuffer.append("qtyordered=");
		returnTextBuffer.append(this.getQtyordered());
		returnTextBuffer.append(";");
		returnTextBuffer.append("datelastinventory=");
		returnTextBuffer.append(this.getDatelastinventory());
		returnTextBuffer.append(";");
		return returnTextBuffer.toString();
	}
}
