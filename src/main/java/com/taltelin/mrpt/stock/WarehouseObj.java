/*
 * Holds one warehouse record as a mutable bean of fifteen fields: ids including a parentId and a
 * locationId, status and isactive as Integers, audit timestamps with user ids, and the text fields
 * value, name and description. It is filled through the all-arguments constructor or the
 * no-argument constructor plus setters, and read through getters; nothing is validated or derived,
 * so any field may be null. toString lists every field in declaration order.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;

/**
 * All field types are Serializable, so instances can pass through Java object serialization as a
 * whole.
 */
public class WarehouseObj implements Serializable {

	private java.lang.Integer m_whId;

	private java.lang.Integer m_clientId;

	private java.lang.Integer m_deptId;

	private java.lang.Integer m_asId;

	private java.lang.Integer m_status;

	/**
	 * Only an Integer is stored; no link to another WarehouseObj is kept or checked here.
	 */
	private java.lang.Integer m_parentId;

	/**
	 * Here isactive is an Integer, while StorageObj keeps its isactive as a String, so code
	 * copying the flag between the two must convert it.
	 */
	private java.lang.Integer m_isactive;

	/**
	 * The constructor and setters store the caller's Timestamp object itself and the getters
	 * return it, so later changes to that object show in this record.
	 */
	private java.sql.Timestamp m_created;

	private java.lang.Integer m_createdby;

	private java.sql.Timestamp m_updated;

	private java.lang.Integer m_updatedby;

	/**
	 * value, name and description are stored exactly as given, with no trimming or length check.
	 */
	private java.lang.String m_value;

	private java.lang.String m_name;

	private java.lang.String m_description;

	private java.lang.Integer m_locationId;

	/**
	 * Leaves all fields null until setters run.
	 */
	public WarehouseObj() {
	}

	/**
	 * Parameters follow field declaration order; ten of the fifteen are Integer, so swapping two
	 * adjacent ids compiles and stores them in the wrong fields.
	 */
	public WarehouseObj(java.lang.Integer whId,
			java.lang.Integer clientId, java.lang.Integer deptId,
			java.lang.Integer asId, java.lang.Integer status,
			java.lang.Integer parentId, java.lang.Integer isactive,
			java.sql.Timestamp created, java.lang.Integer createdby,
			java.sql.Timestamp updated, java.lang.Integer updatedby,
			java.lang.String value, java.lang.String name,
			java.lang.String description, java.lang.Integer locationId) {
		super();
		m_whId = whId;
		m_clientId = clientId;
		m_deptId = deptId;
		m_asId = asId;
		m_status = status;
		m_parentId = parentId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_value = value;
		m_name = name;
		m_description = description;
		m_locationId = locationId;
	}

	public void setWhId(java.lang.Integer whId) {
		m_whId = whId;
	}

	public java.lang.Integer getWhId() {
		return m_whId;
	}

	public void setClientId(java.lang.Integer clientId) {
		m_clientId = clientId;
	}

	public java.lang.Integer getClientId() {
		return m_clientId;
	}

	public void setDeptId(java.lang.Integer deptId) {
		m_deptId = deptId;
	}

	public java.lang.Integer getDeptId() {
		return m_deptId;
	}

	public void setAsId(java.lang.Integer asId) {
		m_asId = asId;
	}

	public java.lang.Integer getAsId() {
		return m_asId;
	}

	public void setStatus(java.lang.Integer status) {
		m_status = status;
	}

	public java.lang.Integer getStatus() {
		return m_status;
	}

	public void setParentId(java.lang.Integer parentId) {
		m_parentId = parentId;
	}

	public java.lang.Integer getParentId() {
		return m_parentId;
	}

	public void setIsactive(java.lang.Integer isactive) {
		m_isactive = isactive;
	}

	public java.lang.Integer getIsactive() {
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

	public void setValue(java.lang.String value) {
		m_value = value;
	}

	public java.lang.String getValue() {
		return m_value;
	}

	public void setName(java.lang.String name) {
		m_name = name;
	}

	public java.lang.String getName() {
		return m_name;
	}

	public void setDescription(java.lang.String description) {
		m_description = description;
	}

	public java.lang.String getDescription() {
		return m_description;
	}

	public void setLocationId(java.lang.Integer locationId) {
		m_locationId = locationId;
	}

	public java.lang.Integer getLocationId() {
		return m_locationId;
	}

	/**
	 * Produces "name=value;" for each field in declaration order, ending with a semicolon; for
	 * instance whId 2 and name "Main" with the rest null give text starting
	 * "whId=2;clientId=null;" and containing "name=Main;". Strings are appended as they are,
	 * without quoting, and nulls print as "null".
	 */
	public String toString() {
		StringBuilder returnTextBuffer = new StringBuilder();
		returnTextBuffer.append("whId=");
		returnTextBuffer.append(this.getWhId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("clientId=");
		returnTextBuffer.append(this.getClientId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("deptId=");
		returnTextBuffer.append(this.getDeptId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("asId=");
		returnTextBuffer.append(this.getAsId());
		returnTextBuffer.append(";");
		returnTextBuffer.append("status=");
		returnTextBuffer.append(this.getStatus());
		returnTextBuffer.append(";");
		returnTextBuffer.append("parentId=");
		returnTextBuffer.append(this.getParentId());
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
		returnTextBuffer.append("value=");
		returnTextBuffer.append(this.getValue());
		returnTextBuffer.append(";");
		returnTextBuffer.append("name=");
		returnTextBuffer.append(this.getName());
		returnTextBuffer.append(";");
		returnTextBuffer.append("description=");
		returnTextBuffer.append(this.getDescription());
		returnTextBuffer.append(";");
		returnTextBuffer.append("locationId=");
		returnTextBuffer.append(this.getLocationId());
		returnTextBuffer.append(";");
		return returnTextBuffer.toString();
	}
}
