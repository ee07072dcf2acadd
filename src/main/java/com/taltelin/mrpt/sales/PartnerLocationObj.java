/*
 * Holds one partner-location record as a mutable bean of nineteen fields, each with its own getter
 * and setter. An instance is filled either all at once through the all-argument constructor or
 * field by field after the empty constructor. Nothing is validated, converted or derived, so every
 * value, including null, is returned exactly as it was stored. toString reads each field back
 * through its getter and joins them in declaration order.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

public class PartnerLocationObj implements Serializable
{
	private Integer m_partnerLocationId;

	/**
	 * The is-prefixed fields are plain Strings, and no method here checks or interprets which
	 * values they carry.
	 */
	private String m_isactive;

	private Integer m_clientId;

	/**
	 * Timestamp is mutable and is stored by reference, so a caller that later changes the object
	 * it passed in also changes what the getter returns.
	 */
	private Timestamp m_created;

	private Integer m_createdby;

	private Timestamp m_updated;

	private Integer m_updatedby;

	private String m_name;

	private String m_isbillto;

	private String m_isshipto;

	private String m_ispayfrom;

	private String m_isremitto;

	private String m_phone;

	private String m_phone2;

	private String m_fax;

	private String m_isdn;

	/**
	 * The ids are Integer objects, so an unset id stays null rather than 0, and unboxing a null
	 * one into an int throws NullPointerException.
	 */
	private Integer m_salesregionId;

	private Integer m_partnerId;

	private Integer m_locationId;

	/**
	 * Leaves every field null until setters are called.
	 */
	public PartnerLocationObj()
	{
	}

	/**
	 * Many neighbouring parameters share a type, so swapping two String flags or two Integer ids
	 * still compiles; arguments must follow this exact order.
	 */
	public PartnerLocationObj(Integer partnerLocationId, String isactive, Integer clientId,
			Timestamp created, Integer createdby, Timestamp updated, Integer updatedby,
			String name, String isbillto, String isshipto, String ispayfrom,
			String isremitto, String phone, String phone2, String fax, String isdn,
			Integer salesregionId, Integer partnerId, Integer locationId)
	{
		m_partnerLocationId = partnerLocationId;
		m_isactive = isactive;
		m_clientId = clientId;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_name = name;
		m_isbillto = isbillto;
		m_isshipto = isshipto;
		m_ispayfrom = ispayfrom;
		m_isremitto = isremitto;
		m_phone = phone;
		m_phone2 = phone2;
		m_fax = fax;
		m_isdn = isdn;
		m_salesregionId = salesregionId;
		m_partnerId = partnerId;
		m_locationId = locationId;
	}

	public void setPartnerLocationId(Integer partnerLocationId)
	{
		m_partnerLocationId = partnerLocationId;
	}

	public Integer getPartnerLocationId()
	{
		return m_partnerLocationId;
	}

	public void setIsactive(String isactive)
	{
		m_isactive = isactive;
	}

	public String getIsactive()
	{
		return m_isactive;
	}

	public void setClientId(Integer clientId)
	{
		m_clientId = clientId;
	}

	public Integer getClientId()
	{
		return m_clientId;
	}

	public void setCreated(Timestamp created)
	{
		m_created = created;
	}

	public Timestamp getCreated()
	{
		return m_created;
	}

	public void setCreatedby(Integer createdby)
	{
		m_createdby = createdby;
	}

	public Integer getCreatedby()
	{
		return m_createdby;
	}

	public void setUpdated(Timestamp updated)
	{
		m_updated = updated;
	}

	public Timestamp getUpdated()
	{
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby)
	{
		m_updatedby = updatedby;
	}

	public Integer getUpdatedby()
	{
		return m_updatedby;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public void setIsbillto(String isbillto)
	{
		m_isbillto = isbillto;
	}

	public String getIsbillto()
	{
		return m_isbillto;
	}

	public void setIsshipto(String isshipto)
	{
		m_isshipto = isshipto;
	}

	public String getIsshipto()
	{
		return m_isshipto;
	}

	public void setIspayfrom(String ispayfrom)
	{
		m_ispayfrom = ispayfrom;
	}

	public String getIspayfrom()
	{
		return m_ispayfrom;
	}

	public void setIsremitto(String isremitto)
	{
		m_isremitto = isremitto;
	}

	public String getIsremitto()
	{
		return m_isremitto;
	}

	public void setPhone(String phone)
	{
		m_phone = phone;
	}

	public String getPhone()
	{
		return m_phone;
	}

	public void setPhone2(String phone2)
	{
		m_phone2 = phone2;
	}

	public String getPhone2()
	{
		return m_phone2;
	}

	public void setFax(String fax)
	{
		m_fax = fax;
	}

	public String getFax()
	{
		return m_fax;
	}

	public void setIsdn(String isdn)
	{
		m_isdn = isdn;
	}

	public String getIsdn()
	{
		return m_isdn;
	}

	public void setSalesregionId(Integer salesregionId)
	{
		m_salesregionId = salesregionId;
	}

	public Integer getSalesregionId()
	{
		return m_salesregionId;
	}

	public void setPartnerId(Integer partnerId)
	{
		m_partnerId = partnerId;
	}

	public Integer getPartnerId()
	{
		return m_partnerId;
	}

	public void setLocationId(Integer locationId)
	{
		m_locationId = locationId;
	}

	public Integer getLocationId()
	{
		return m_locationId;
	}

	public String toString()
	{
		// Concatenation writes a null field as the text null, so this never throws on an unset
		// object. For example, with only partnerLocationId set to 5, the result starts
		// partnerLocationId=5;isactive=null;clientId=null; and every pair, including the last,
		// ends with a semicolon.
		return "partnerLocationId=" + getPartnerLocationId() + ";"
				+ "isactive=" + getIsactive() + ";" + "clientId=" + getClientId() + ";"
				+ "created=" + getCreated() + ";" + "createdby=" + getCreatedby()
				+ ";" + "updated=" + getUpdated() + ";" + "updatedby="
				+ getUpdatedby() + ";" + "name=" + getName() + ";" + "isbillto="
				+ getIsbillto() + ";" + "isshipto=" + getIsshipto() + ";"
				+ "ispayfrom=" + getIspayfrom() + ";" + "isremitto="
				+ getIsremitto() + ";" + "phone=" + getPhone() + ";" + "phone2="
				+ getPhone2() + ";" + "fax=" + getFax() + ";" + "isdn=" + getIsdn()
				+ ";" + "salesregionId=" + getSalesregionId() + ";"
				+ "partnerId=" + getPartnerId() + ";" + "locationId="
				+ getLocationId() + ";";
	}
}
