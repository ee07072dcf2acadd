/*
 * Holds one record of fifteen values in plain mutable fields, set through the full constructor or
 * through setters and read through getters. No method validates or derives anything. toString is
 * the only place the values are combined, and it lists every field in declaration order.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProductBomObj implements Serializable {
	//property fields
	private Integer m_bomId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	/**
	 * Typed Integer here, while PricelistVersionObj and ProductCostingObj keep their isactive as a
	 * String. Values cannot be moved between these records without a conversion.
	 */
	private Integer m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private String m_description;
	private String m_bomtype;
	private Integer m_line;
	/**
	 * A single-precision Float keeps about seven significant digits, so setting 1234567.89f stores
	 * 1234567.875.
	 */
	private Float m_bomqty;
	private Integer m_productId;
	private Integer m_bomProId;
	/**
	 * Stored as a bare Integer. Nothing in this class looks it up or compares it with m_bomId, so
	 * even a value equal to m_bomId is accepted.
	 */
	private Integer m_parentBomId;
	
	/** default constructor */
	public ProductBomObj() {
	}
	/** full constructor */
	public ProductBomObj(
			Integer bomId,
			Integer clientId,
			Integer orgId,
			Integer asId,
			Integer isactive,
			Timestamp created,
			Integer createdby,
			Timestamp updated,
			String description,
			String bomtype,
			Integer line,
			Float bomqty,
			Integer productId,
			Integer bomProId,
			Integer parentBomId) {
		// Assigned in field declaration order. The run of Integer parameters (bomId through asId,
		// and productId through parentBomId) means swapped arguments compile without complaint.
		this.m_bomId = bomId;
		this.m_clientId = clientId;
		this.m_orgId = orgId;
		this.m_asId = asId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_description = description;
		this.m_bomtype = bomtype;
		this.m_line = line;
		this.m_bomqty = bomqty;
		this.m_productId = productId;
		this.m_bomProId = bomProId;
		this.m_parentBomId = parentBomId;
	}
	// Property accessor methods
	public void setBomId(Integer bomId){
		this.m_bomId= bomId;
	}
	public Integer getBomId() {
		return this.m_bomId;
	}
	public void setClientId(Integer clientId){
		this.m_clientId= clientId;
	}
	public Integer getClientId() {
		return this.m_clientId;
	}
	public void setOrgId(Integer orgId){
		this.m_orgId= orgId;
	}
	public Integer getOrgId() {
		return this.m_orgId;
	}
	public void setAsId(Integer asId){
		this.m_asId= asId;
	}
	public Integer getAsId() {
		return this.m_asId;
	}
	/**
	 * Accepts null and any number alike, since no range is checked.
	 */
	public void setIsactive(Integer isactive){
		this.m_isactive= isactive;
	}
	public Integer getIsactive() {
		return this.m_isactive;
	}
	public void setCreated(Timestamp created){
		this.m_created= created;
	}
	public Timestamp getCreated() {
		return this.m_created;
	}
	public void setCreatedby(Integer createdby){
		this.m_createdby= createdby;
	}
	public Integer getCreatedby() {
		return this.m_createdby;
	}
	public void setUpdated(Timestamp updated){
		this.m_updated= updated;
	}
	public Timestamp getUpdated() {
		return this.m_updated;
	}
	public void setDescription(String description){
		this.m_description= description;
	}
	public String getDescription() {
		return this.m_description;
	}
	public void setBomtype(String bomtype){
		this.m_bomtype= bomtype;
	}
	public String getBomtype() {
		return this.m_bomtype;
	}
	public void setLine(Integer line){
		this.m_line= line;
	}
	public Integer getLine() {
		return this.m_line;
	}
	public void setBomqty(Float bomqty){
		this.m_bomqty= bomqty;
	}
	/**
	 * Returns null until a value is set. Arithmetic on the result unboxes it and throws
	 * NullPointerException in that state.
	 */
	public Float getBomqty() {
		return this.m_bomqty;
	}
	public void setProductId(Integer productId){
		this.m_productId= productId;
	}
	public Integer getProductId() {
		return this.m_productId;
	}
	public void setBomProId(Integer bomProId){
		this.m_bomProId= bomProId;
	}
	public Integer getBomProId() {
		return this.m_bomProId;
	}
	public void setParentBomId(Integer parentBomId){
		this.m_parentBomId= parentBomId;
	}
	public Integer getParentBomId() {
		return this.m_parentBomId;
	}
	@Override
	public String toString() {
	     return new StringBuilder("bomId=").append(getBomId()).append(";")
	                        .append("clientId=").append(getClientId()).append(";")
	                        .append("orgId=").append(getOrgId()).append(";")
	                        .append("asId=").append(getAsId()).append(";")
	                        .append("isactive=").append(getIsactive()).append(";")
	                        .append("created=").append(getCreated()).append(";")
	                        .append("createdby=").append(getCreatedby()).append(";")
	                        .append("updated=").append(getUpdated()).append(";")
	                        .append("description=").append(getDescription()).append(";")
	                        .append("bomtype=").append(getBomtype()).append(";")
	                        .append("line=").append(getLine()).append(";")
	                        .append("bomqty=").append(getBomqty()).append(";")
	                        .append("productId=").append(getProductId()).append(";")
	                        .append("bomProId=").append(getBomProId()).append(";")
	                        .append("parentBomId=").append(getParentBomId()).append(";")
	                        .toString();
	}

}
