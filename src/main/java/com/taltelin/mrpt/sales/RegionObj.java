/*
 * Holds one region record as ten nullable fields: id, active flag, creation and update audit
 * values, name, description, country id and a default flag. Each field has a setter and a getter,
 * and toString gives a semicolon-separated dump. The full constructor fills the fields in
 * declaration order; otherwise setters fill them after the empty constructor. Nothing is
 * validated, so getters return exactly what was stored, null included.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

public class RegionObj implements Serializable {

	private Integer m_regionId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_description;
	/**
	 * Only the country id is kept; no country object is loaded or checked here.
	 */
	private Integer m_cCountryId;
	/**
	 * Default flag kept as free text. Nothing here ensures that only one region carries it.
	 */
	private String m_isdefault;
	
	public RegionObj() {
		
	}
	
	/**
	 * Adjacent parameters of the same type, such as name and description, can be swapped without a
	 * compile error, so keep them in field order.
	 */
	public RegionObj(Integer regionId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,String description,Integer cCountryId,String isdefault) {
		super();
		m_regionId = regionId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_name = name;
		m_description = description;
		m_cCountryId = cCountryId;
		m_isdefault = isdefault;
	}

	public void setRegionId(Integer regionId) {
		m_regionId = regionId;
	}
	public Integer getRegionId() {
		return m_regionId;
	}
	public void setIsactive(String isactive) {
		m_isactive = isactive;
	}
	public String getIsactive() {
		return m_isactive;
	}
	public void setCreated(Timestamp created) {
		m_created = created;
	}
	public Timestamp getCreated() {
		return m_created;
	}
	public void setCreatedby(Integer createdby) {
		m_createdby = createdby;
	}
	public Integer getCreatedby() {
		return m_createdby;
	}
	public void setUpdated(Timestamp updated) {
		m_updated = updated;
	}
	public Timestamp getUpdated() {
		return m_updated;
	}
	public void setUpdatedby(Integer updatedby) {
		m_updatedby = updatedby;
	}
	public Integer getUpdatedby() {
		return m_updatedby;
	}
	public void setName(String name) {
		m_name = name;
	}
	public String getName() {
		return m_name;
	}
	public void setDescription(String description) {
		m_description = description;
	}
	public String getDescription() {
		return m_description;
	}
	public void setCCountryId(Integer cCountryId) {
		m_cCountryId = cCountryId;
	}
	public Integer getCCountryId() {
		return m_cCountryId;
	}
	public void setIsdefault(String isdefault) {
		m_isdefault = isdefault;
	}
	public String getIsdefault() {
		return m_isdefault;
	}
	
	/**
	 * Prints "name=value;" per field in declaration order, with a trailing semicolon; null prints
	 * "null". Name and description are not escaped.
	 */
	public String toString() {
		StringBuilder objStr = new StringBuilder();
				objStr.append("regionId=").append(getRegionId()).append(";");
				objStr.append("isactive=").append(getIsactive()).append(";");
				objStr.append("created=").append(getCreated()).append(";");
				objStr.append("createdby=").append(getCreatedby()).append(";");
				objStr.append("updated=").append(getUpdated()).append(";");
				objStr.append("updatedby=").append(getUpdatedby()).append(";");
				objStr.append("name=").append(getName()).append(";");
				objStr.append("description=").append(getDescription()).append(";");
				objStr.append("cCountryId=").append(getCCountryId()).append(";");
				objStr.append("isdefault=").append(getIsdefault()).append(";");
		return objStr.toString();
	}
}
