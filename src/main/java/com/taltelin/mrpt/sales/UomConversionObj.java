/*
 * Holds the values for a conversion between two ids, uomId and uomToId, with a multiply rate, a
 * divide rate and the usual active, created and updated audit fields. Callers either fill every
 * field through the ten-argument constructor or start from the empty constructor and call the
 * setters, and the getters hand back exactly what was stored. Being Serializable lets instances go
 * through Java object serialization, and toString renders every field as a name=value; pair for
 * logging.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

public class UomConversionObj implements Serializable {

	private Integer m_uomConversionId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private Integer m_uomId;
	private Integer m_uomToId;
	/**
	 * The two rates are separate Float fields; no setter or constructor derives one from the other
	 * or checks their range, so either may be null and they need not agree.
	 */
	private Float m_multiplyrate;
	private Float m_dividerate;

	/**
	 * Leaves every field null, so a caller using this form must set whatever later code reads,
	 * because unboxing a null Integer or Float to a primitive throws NullPointerException.
	 */
	public UomConversionObj() {
	}

	public UomConversionObj(
			Integer uomConversionId ,
			String isactive ,
			Timestamp created ,
			Integer createdby ,
			Timestamp updated ,
			Integer updatedby ,
			Integer uomId ,
			Integer uomToId ,
			Float multiplyrate ,
			Float dividerate 
	) {
		this.m_uomConversionId = uomConversionId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_uomId = uomId;
		this.m_uomToId = uomToId;
		this.m_multiplyrate = multiplyrate;
		this.m_dividerate = dividerate;
	}

	public void setUomConversionId(Integer uomConversionId) {
		this.m_uomConversionId = uomConversionId;
	}

	public Integer getUomConversionId() {
		return this.m_uomConversionId;
	}

	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	public String getIsactive() {
		return this.m_isactive;
	}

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

	public void setUomId(Integer uomId) {
		this.m_uomId = uomId;
	}

	public Integer getUomId() {
		return this.m_uomId;
	}

	public void setUomToId(Integer uomToId) {
		this.m_uomToId = uomToId;
	}

	public Integer getUomToId() {
		return this.m_uomToId;
	}

	public void setMultiplyrate(Float multiplyrate) {
		this.m_multiplyrate = multiplyrate;
	}

	public Float getMultiplyrate() {
		return this.m_multiplyrate;
	}

	public void setDividerate(Float dividerate) {
		this.m_dividerate = dividerate;
	}

	public Float getDividerate() {
		return this.m_dividerate;
	}

	/**
	 * Each field becomes name=value followed by a semicolon, with null printed as null; for
	 * example id 5 and multiplyrate 12.0 with nothing else set gives
	 * uomConversionId=5;isactive=null; and so on, ending multiplyrate=12.0;dividerate=null;.
	 */
	public String toString() {
		return (
				"uomConversionId=" + getUomConversionId() + ";" +
				"isactive=" + getIsactive() + ";" +
				"created=" + getCreated() + ";" +
				"createdby=" + getCreatedby() + ";" +
				"updated=" + getUpdated() + ";" +
				"updatedby=" + getUpdatedby() + ";" +
				"uomId=" + getUomId() + ";" +
				"uomToId=" + getUomToId() + ";" +
				"multiplyrate=" + getMultiplyrate() + ";" +
				"dividerate=" + getDividerate() + ";" 
		);
	}
}
