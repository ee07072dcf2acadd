/*
 * Holds one record of twenty-three values in plain mutable fields: nine ids, flag and stamps, then
 * fourteen Float amounts and quantities. Values enter through the full constructor or the setters
 * and leave through the getters and toString. No method computes one field from another, so
 * m_costaverage, for instance, is never derived from m_costaveragecumamt and m_costaveragecumqty.
 * Any such relation between fields holds only if the caller sets them that way.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProductCostingObj implements Serializable {
	//property fields
	private Integer m_productId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * Every amount and quantity from here on is a single-precision Float with about seven
	 * significant digits, so 12345678.9 is stored as 12345679.
	 */
	private Float m_currentcostprice;
	private Float m_futurecostprice;
	private Float m_coststandard;
	private Float m_coststandardpoqty;
	private Float m_coststandardpoamt;
	/**
	 * The cumulative quantity and amount are independent fields. Setting one never updates the
	 * other, so a caller changing one total must set its partner itself, and the same holds for
	 * m_totalinvqty and m_totalinvamt.
	 */
	private Float m_coststandardcumqty;
	private Float m_coststandardcumamt;
	/**
	 * Stored as given, never computed here. If a caller derives it by dividing an amount by a
	 * quantity of 0, float arithmetic gives Infinity (10f/0f) or NaN (0f/0f) rather than an
	 * exception, and that value is stored like any other.
	 */
	private Float m_costaverage;
	private Float m_costaveragecumqty;
	private Float m_costaveragecumamt;
	private Float m_pricelastpo;
	private Float m_pricelastinv;
	private Float m_totalinvqty;
	private Float m_totalinvamt;
	
	/** default constructor */
	public ProductCostingObj() {
	}
	/** full constructor */
	public ProductCostingObj(
			Integer productId,
			Integer clientId,
			Integer orgId,
			Integer asId,
			String isactive,
			Timestamp created,
			Integer createdby,
			Timestamp updated,
			Integer updatedby,
			Float currentcostprice,
			Float futurecostprice,
			Float coststandard,
			Float coststandardpoqty,
			Float coststandardpoamt,
			Float coststandardcumqty,
			Float coststandardcumamt,
			Float costaverage,
			Float costaveragecumqty,
			Float costaveragecumamt,
			Float pricelastpo,
			Float pricelastinv,
			Float totalinvqty,
			Float totalinvamt) {
		// Twenty-three arguments are assigned in field order, fourteen of them consecutive Floats.
		// Putting two amounts in each other's place compiles silently and only shows up as wrong
		// values later.
		this.m_productId = productId;
		this.m_clientId = clientId;
		this.m_orgId = orgId;
		this.m_asId = asId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_currentcostprice = currentcostprice;
		this.m_futurecostprice = futurecostprice;
		this.m_coststandard = coststandard;
		this.m_coststandardpoqty = coststandardpoqty;
		this.m_coststandardpoamt = coststandardpoamt;
		this.m_coststandardcumqty = coststandardcumqty;
		this.m_coststandardcumamt = coststandardcumamt;
		this.m_costaverage = costaverage;
		this.m_costaveragecumqty = costaveragecumqty;
		this.m_costaveragecumamt = costaveragecumamt;
		this.m_pricelastpo = pricelastpo;
		this.m_pricelastinv = pricelastinv;
		this.m_totalinvqty = totalinvqty;
		this.m_totalinvamt = totalinvamt;
	}
	// Property accessor methods
	public void setProductId(Integer productId){
		this.m_productId= productId;
	}
	public Integer getProductId() {
		return this.m_productId;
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
	/**
	 * Accepts null, negative and NaN values alike and stores the given Float object; Float itself
	 * cannot change after creation.
	 */
	public void setCurrentcostprice(Float currentcostprice){
		this.m_currentcostprice= currentcostprice;
	}
	/**
	 * Null until set. Unboxing it for arithmetic, as in getCurrentcostprice() * qty, throws
	 * NullPointerException in that state.
	 */
	public Float getCurrentcostprice() {
		return this.m_currentcostprice;
	}
	public void setFuturecostprice(Float futurecostprice){
		this.m_futurecostprice= futurecostprice;
	}
	public Float getFuturecostprice() {
		return this.m_futurecostprice;
	}
	public void setCoststandard(Float coststandard){
		this.m_coststandard= coststandard;
	}
	public Float getCoststandard() {
		return this.m_coststandard;
	}
	public void setCoststandardpoqty(Float coststandardpoqty){
		this.m_coststandardpoqty= coststandardpoqty;
	}
	public Float getCoststandardpoqty() {
		return this.m_coststandardpoqty;
	}
	public void setCoststandardpoamt(Float coststandardpoamt){
		this.m_coststandardpoamt= coststandardpoamt;
	}
	public Float getCoststandardpoamt() {
		return this.m_coststandardpoamt;
	}
	public void setCoststandardcumqty(Float coststandardcumqty){
		this.m_coststandardcumqty= coststandardcumqty;
	}
	public Float getCoststandardcumqty() {
		return this.m_coststandardcumqty;
	}
	public void setCoststandardcumamt(Float coststandardcumamt){
		this.m_coststandardcumamt= coststandardcumamt;
	}
	public Float getCoststandardcumamt() {
		return this.m_coststandardcumamt;
	}
	public void setCostaverage(Float costaverage){
		this.m_costaverage= costaverage;
	}
	public Float getCostaverage() {
		return this.m_costaverage;
	}
	public void setCostaveragecumqty(Float costaveragecumqty){
		this.m_costaveragecumqty= costaveragecumqty;
	}
	public Float getCostaveragecumqty() {
		return this.m_costaveragecumqty;
	}
	public void setCostaveragecumamt(Float costaveragecumamt){
		this.m_costaveragecumamt= costaveragecumamt;
	}
	public Float getCostaveragecumamt() {
		return this.m_costaveragecumamt;
	}
	public void setPricelastpo(Float pricelastpo){
		this.m_pricelastpo= pricelastpo;
	}
	public Float getPricelastpo() {
		return this.m_pricelastpo;
	}
	public void setPricelastinv(Float pricelastinv){
		this.m_pricelastinv= pricelastinv;
	}
	public Float getPricelastinv() {
		return this.m_pricelastinv;
	}
	public void setTotalinvqty(Float totalinvqty){
		this.m_totalinvqty= totalinvqty;
	}
	public Float getTotalinvqty() {
		return this.m_totalinvqty;
	}
	public void setTotalinvamt(Float totalinvamt){
		this.m_totalinvamt= totalinvamt;
	}
	public Float getTotalinvamt() {
		return this.m_totalinvamt;
	}
	/**
	 * Each Float prints through Float.toString, so 12.5 appears as currentcostprice=12.5; while
	 * 1.0E7 keeps scientific form as currentcostprice=1.0E7;.
	 */
	@Override
	public String toString() {
	     // Reads every value through its getter in field order. Each pair ends in a semicolon, the
	     // last one included, and unset fields print as null.
	     return new StringBuilder("productId=").append(getProductId()).append(";")
	                        .append("clientId=").append(getClientId()).append(";")
	                        .append("orgId=").append(getOrgId()).append(";")
	                        .append("asId=").append(getAsId()).append(";")
	                        .append("isactive=").append(getIsactive()).append(";")
	                        .append("created=").append(getCreated()).append(";")
	                        .append("createdby=").append(getCreatedby()).append(";")
	                        .append("updated=").append(getUpdated()).append(";")
	                        .append("updatedby=").append(getUpdatedby()).append(";")
	                        .append("currentcostprice=").append(getCurrentcostprice()).append(";")
	                        .append("futurecostprice=").append(getFuturecostprice()).append(";")
	                        .append("coststandard=").append(getCoststandard()).append(";")
	                        .append("coststandardpoqty=").append(getCoststandardpoqty()).append(";")
	                        .append("coststandardpoamt=").append(getCoststandardpoamt()).append(";")
	                        .append("coststandardcumqty=").append(getCoststandardcumqty()).append(";")
	                        .append("coststandardcumamt=").append(getCoststandardcumamt()).append(";")
	                        .append("costaverage=").append(getCostaverage()).append(";")
	                        .append("costaveragecumqty=").append(getCostaveragecumqty()).append(";")
	                        .append("costaveragecumamt=").append(getCostaveragecumamt()).append(";")
	                        .append("pricelastpo=").append(getPricelastpo()).append(";")
	                        .append("pricelastinv=").append(getPricelastinv()).append(";")
	                        .append("totalinvqty=").append(getTotalinvqty()).append(";")
	                        .append("totalinvamt=").append(getTotalinvamt()).append(";")
	                        .toString();
	}

}
