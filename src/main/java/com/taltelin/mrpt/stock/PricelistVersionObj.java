/*
 * Holds one record of fifteen values in plain mutable fields, filled either all at once through
 * the full constructor or one by one through setters, and read back through the matching getters.
 * Nothing is checked or converted: each setter stores its argument as given, null included, and
 * each getter returns the stored reference. toString is the only method that combines the fields,
 * joining them in declaration order. Serializable works here because every field type (Integer,
 * String, Timestamp) is itself serializable.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

public class PricelistVersionObj implements Serializable {
	//property fields
	private Integer m_plVersionId;
	private Integer m_clientId;
	private Integer m_orgId;
	private String m_isactive;
	/**
	 * Timestamp is mutable, and the constructor and setters keep the caller's object itself.
	 * Changing that object afterwards also changes what the getters and toString report, and the
	 * same holds for m_updated and m_validfrom.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_description;
	private Integer m_pricelistId;
	private Integer m_discountschemaId;
	private Timestamp m_validfrom;
	private String m_proccreate;
	/**
	 * Another Integer id of the same type as m_plVersionId. Nothing in this class relates the two
	 * or checks that they differ.
	 */
	private Integer m_plVersionBaseId;
	
	/** default constructor */
	public PricelistVersionObj() {
	}
	/** full constructor */
	public PricelistVersionObj(
			Integer plVersionId,
			Integer clientId,
			Integer orgId,
			String isactive,
			Timestamp created,
			Integer createdby,
			Timestamp updated,
			Integer updatedby,
			String name,
			String description,
			Integer pricelistId,
			Integer discountschemaId,
			Timestamp validfrom,
			String proccreate,
			Integer plVersionBaseId) {
		// Arguments are assigned in field declaration order. Many neighbouring parameters share
		// the type Integer or String, so passing two of them in swapped positions still compiles
		// and goes unnoticed.
		this.m_plVersionId = plVersionId;
		this.m_clientId = clientId;
		this.m_orgId = orgId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_description = description;
		this.m_pricelistId = pricelistId;
		this.m_discountschemaId = discountschemaId;
		this.m_validfrom = validfrom;
		this.m_proccreate = proccreate;
		this.m_plVersionBaseId = plVersionBaseId;
	}
	// Property accessor methods
	public void setPlVersionId(Integer plVersionId){
		this.m_plVersionId= plVersionId;
	}
	/**
	 * Returns the boxed value, which is null on an object made by the default constructor until
	 * the setter runs. Unboxing it to int in that state throws NullPointerException.
	 */
	public Integer getPlVersionId() {
		return this.m_plVersionId;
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
	public void setIsactive(String isactive){
		this.m_isactive= isactive;
	}
	public String getIsactive() {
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
	public void setUpdatedby(Integer updatedby){
		this.m_updatedby= updatedby;
	}
	public Integer getUpdatedby() {
		return this.m_updatedby;
	}
	public void setName(String name){
		this.m_name= name;
	}
	public String getName() {
		return this.m_name;
	}
	public void setDescription(String description){
		this.m_description= description;
	}
	public String getDescription() {
		return this.m_description;
	}
	public void setPricelistId(Integer pricelistId){
		this.m_pricelistId= pricelistId;
	}
	public Integer getPricelistId() {
		return this.m_pricelistId;
	}
	public void setDiscountschemaId(Integer discountschemaId){
		this.m_discountschemaId= discountschemaId;
	}
	public Integer getDiscountschemaId() {
		return this.m_discountschemaId;
	}
	public void setValidfrom(Timestamp validfrom){
		this.m_validfrom= validfrom;
	}
	public Timestamp getValidfrom() {
		return this.m_validfrom;
	}
	public void setProccreate(String proccreate){
		this.m_proccreate= proccreate;
	}
	public String getProccreate() {
		return this.m_proccreate;
	}
	public void setPlVersionBaseId(Integer plVersionBaseId){
		this.m_plVersionBaseId= plVersionBaseId;
	}
	public Integer getPlVersionBaseId() {
		return this.m_plVersionBaseId;
	}
	/**
	 * Every field is written as name=value followed by a semicolon, the last one included. An
	 * object with plVersionId 7 and nothing else set starts plVersionId=7;clientId=null; and ends
	 * plVersionBaseId=null; because StringBuilder.append writes null for a null reference.
	 */
	@Override
	public String toString() {
	     // Values are read through the getters rather than the fields, so a subclass overriding a
	     // getter also changes this output.
	     return new StringBuilder("plVersionId=").append(getPlVersionId()).append(";")
	                        .append("clientId=").append(getClientId()).append(";")
	                        .append("orgId=").append(getOrgId()).append(";")
	                        .append("isactive=").append(getIsactive()).append(";")
	                        .append("created=").append(getCreated()).append(";")
	                        .append("createdby=").append(getCreatedby()).append(";")
	                        .append("updated=").append(getUpdated()).append(";")
	                        .append("updatedby=").append(getUpdatedby()).append(";")
	                        .append("name=").append(getName()).append(";")
	                        .append("description=").append(getDescription()).append(";")
	                        .append("pricelistId=").append(getPricelistId()).append(";")
	                        .append("discountschemaId=").append(getDiscountschemaId()).append(";")
	                        .append("validfrom=").append(getValidfrom()).append(";")
	                        .append("proccreate=").append(getProccreate()).append(";")
	                        .append("plVersionBaseId=").append(getPlVersionBaseId()).append(";")
	                        .toString();
	}

}
