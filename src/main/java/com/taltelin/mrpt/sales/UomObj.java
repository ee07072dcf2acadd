/*
 * Carries the fields of one entry keyed by uomId: client and org ids, an active flag, audit
 * timestamps and user ids, the x12de355 code, a symbol, a name, a description, two integer
 * precisions and an isdefault flag. Values go in through the constructor or the setters and come
 * back out through the getters unchanged, with no validation or defaulting anywhere. The class is
 * Serializable, and its toString gives a one-line name=value; dump for logs.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

public class UomObj implements Serializable {

	private Integer m_uomId;
	/**
	 * clientId and orgId are not constructor parameters, so after the thirteen-argument
	 * constructor they stay null until setClientId and setOrgId are called.
	 */
	private Integer m_clientId;
	private Integer m_orgId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_x12de355;
	private String m_uomsymbol;
	private String m_name;
	private String m_description;
	/**
	 * Both precisions are plain Integers with no range check, and a null here throws
	 * NullPointerException if a caller assigns it to an int.
	 */
	private Integer m_stdprecision;
	private Integer m_costingprecision;
	/**
	 * isdefault, like isactive, is kept as a String and is not interpreted anywhere in this class.
	 */
	private String m_isdefault;

	public UomObj() {
	}

	/**
	 * Arguments are assigned by position, and six of them are Strings, so swapping two neighbours
	 * such as name and description still compiles and quietly stores each value in the other's
	 * field.
	 */
	public UomObj(
			Integer uomId ,
			String isactive ,
			Timestamp created ,
			Integer createdby ,
			Timestamp updated ,
			Integer updatedby ,
			String x12de355 ,
			String uomsymbol ,
			String name ,
			String description ,
			Integer stdprecision ,
			Integer costingprecision ,
			String isdefault 
	) {
		this.m_uomId = uomId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_x12de355 = x12de355;
		this.m_uomsymbol = uomsymbol;
		this.m_name = name;
		this.m_description = description;
		this.m_stdprecision = stdprecision;
		this.m_costingprecision = costingprecision;
		this.m_isdefault = isdefault;
	}

	public void setUomId(Integer uomId) {
		this.m_uomId = uomId;
	}

	public Integer getUomId() {
		return this.m_uomId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setOrgId(Integer orgId) {
		this.m_orgId = orgId;
	}

	public Integer getOrgId() {
		return this.m_orgId;
	}

	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	public String getIsactive() {
		return this.m_isactive;
	}

	/**
	 * The Timestamp reference is kept as passed rather than copied, so changing that object
	 * afterwards also changes what getCreated returns.
	 */
	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return this.m_createdby;
	}

	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	public Timestamp getUpdated() {
		return this.m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	public Integer getUpdatedby() {
		return this.m_updatedby;
	}

	public void setX12de355(String x12de355) {
		this.m_x12de355 = x12de355;
	}

	public String getX12de355() {
		return this.m_x12de355;
	}

	public void setUomsymbol(String uomsymbol) {
		this.m_uomsymbol = uomsymbol;
	}

	public String getUomsymbol() {
		return this.m_uomsymbol;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getName() {
		return this.m_name;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}

	public String getDescription() {
		return this.m_description;
	}

	public void setStdprecision(Integer stdprecision) {
		this.m_stdprecision = stdprecision;
	}

	public Integer getStdprecision() {
		return this.m_stdprecision;
	}

	public void setCostingprecision(Integer costingprecision) {
		this.m_costingprecision = costingprecision;
	}

	public Integer getCostingprecision() {
		return this.m_costingprecision;
	}

	public void setIsdefault(String isdefault) {
		this.m_isdefault = isdefault;
	}

	public String getIsdefault() {
		return this.m_isdefault;
	}

	/**
	 * Prints thirteen fields in constructor order; clientId and orgId are not included, so two
	 * objects that differ only in those two fields print identically.
	 */
	public String toString() {
		return (
				"uomId=" + getUomId() + ";" +
				"isactive=" + getIsactive() + ";" +
				"created=" + getCreated() + ";" +
				"createdby=" + getCreatedby() + ";" +
				"updated=" + getUpdated() + ";" +
				"updatedby=" + getUpdatedby() + ";" +
				"x12de355=" + getX12de355() + ";" +
				"uomsymbol=" + getUomsymbol() + ";" +
				"name=" + getName() + ";" +
				"description=" + getDescription() + ";" +
				"stdprecision=" + getStdprecision() + ";" +
				"costingprecision=" + getCostingprecision() + ";" +
				"isdefault=" + getIsdefault() + ";" 
		);
	}
}
