/*
 * Holds one row of accschema data as a serializable bean: ids for the schema, client, department,
 * contract and currency, audit timestamps with user ids, name, description, address, telphone,
 * fax, code and barcode strings, and three status values. Values go in through the full
 * constructor or one setter per field and come out through matching getters, and toString joins
 * every field into one string.
 */
package com.taltelin.mrpt.finance;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and previously serialized instances stop deserializing.
 */
public class AccschemaObj implements java.io.Serializable
{
	/**
	 * Every field is a boxed or reference type, so any may be null, and the no-arg constructor
	 * leaves all twenty-two null.
	 */
	private Integer m_asId;
	private Integer m_clientId;
	private Integer m_deptId;
	/**
	 * isactive is an Integer here, whereas BankObj stores its flag as a String, so comparisons
	 * must use the type of each class.
	 */
	private Integer m_isactive;
	private java.sql.Timestamp m_created;
	private Integer m_createdby;
	private java.sql.Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_description;
	private String m_address;
	private String m_telphone;
	private String m_fax;
	private String m_code;
	private Integer m_contractCtnId;
	private Integer m_printTpl;
	private Integer m_costType;
	private Integer m_status;
	private Integer m_status1;
	private Integer m_status2;
	private Integer m_currencyId;
	private String m_barcode;

	public AccschemaObj()
	{
		super();
	}

	/**
	 * Arguments are positional in field order; many adjacent parameters share the type Integer or
	 * String, so a swapped pair compiles silently and lands in the wrong fields.
	 */
	public AccschemaObj(Integer asId, Integer clientId, Integer deptId, Integer isactive, java.sql.Timestamp created, Integer createdby, java.sql.Timestamp updated, Integer updatedby, String name, String description, String address, String telphone, String fax, String code, Integer contractCtnId, Integer printTpl, Integer costType, Integer status, Integer status1, Integer status2, Integer currencyId, String barcode)
	{
		this.m_asId = asId;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_description = description;
		this.m_address = address;
		this.m_telphone = telphone;
		this.m_fax = fax;
		this.m_code = code;
		this.m_contractCtnId = contractCtnId;
		this.m_printTpl = printTpl;
		this.m_costType = costType;
		this.m_status = status;
		this.m_status1 = status1;
		this.m_status2 = status2;
		this.m_currencyId = currencyId;
		this.m_barcode = barcode;
	}

	/**
	 * Setters assign the value as given, with no null or range checks.
	 */
	public void setAsId(Integer asId)
	{
		this.m_asId = asId;
	}

	public Integer getAsId()
	{
		return this.m_asId;
	}

	public void setClientId(Integer clientId)
	{
		this.m_clientId = clientId;
	}

	public Integer getClientId()
	{
		return this.m_clientId;
	}

	public void setDeptId(Integer deptId)
	{
		this.m_deptId = deptId;
	}

	public Integer getDeptId()
	{
		return this.m_deptId;
	}

	public void setIsactive(Integer isactive)
	{
		this.m_isactive = isactive;
	}

	public Integer getIsactive()
	{
		return this.m_isactive;
	}

	/**
	 * The Timestamp is kept by reference, so later changes the caller makes to that object show up
	 * here, and getCreated hands out the same reference.
	 */
	public void setCreated(java.sql.Timestamp created)
	{
		this.m_created = created;
	}

	public java.sql.Timestamp getCreated()
	{
		return this.m_created;
	}

	public void setCreatedby(Integer createdby)
	{
		this.m_createdby = createdby;
	}

	public Integer getCreatedby()
	{
		return this.m_createdby;
	}

	public void setUpdated(java.sql.Timestamp updated)
	{
		this.m_updated = updated;
	}

	public java.sql.Timestamp getUpdated()
	{
		return this.m_updated;
	}

	public void setUpdatedby(Integer updatedby)
	{
		this.m_updatedby = updatedby;
	}

	public Integer getUpdatedby()
	{
		return this.m_updatedby;
	}

	public void setName(String name)
	{
		this.m_name = name;
	}

	public String getName()
	{
		return this.m_name;
	}

	public void setDescription(String description)
	{
		this.m_description = description;
	}

	public String getDescription()
	{
		return this.m_description;
	}

	public void setAddress(String address)
	{
		this.m_address = address;
	}

	public String getAddress()
	{
		return this.m_address;
	}

	public void setTelphone(String telphone)
	{
		this.m_telphone = telphone;
	}

	public String getTelphone()
	{
		return this.m_telphone;
	}

	public void setFax(String fax)
	{
		this.m_fax = fax;
	}

	public String getFax()
	{
		return this.m_fax;
	}

	public void setCode(String code)
	{
		this.m_code = code;
	}

	public String getCode()
	{
		return this.m_code;
	}

	public void setContractCtnId(Integer contractCtnId)
	{
		this.m_contractCtnId = contractCtnId;
	}

	public Integer getContractCtnId()
	{
		return this.m_contractCtnId;
	}

	public void setPrintTpl(Integer printTpl)
	{
		this.m_printTpl = printTpl;
	}

	public Integer getPrintTpl()
	{
		return this.m_printTpl;
	}

	public void setCostType(Integer costType)
	{
		this.m_costType = costType;
	}

	public Integer getCostType()
	{
		return this.m_costType;
	}

	/**
	 * status, status1 and status2 are independent fields; nothing in this class ties their values
	 * together.
	 */
	public void setStatus(Integer status)
	{
		this.m_status = status;
	}

	public Integer getStatus()
	{
		return this.m_status;
	}

	public void setStatus1(Integer status1)
	{
		this.m_status1 = status1;
	}

	public Integer getStatus1()
	{
		return this.m_status1;
	}

	public void setStatus2(Integer status2)
	{
		this.m_status2 = status2;
	}

	public Integer getStatus2()
	{
		return this.m_status2;
	}

	public void setCurrencyId(Integer currencyId)
	{
		this.m_currencyId = currencyId;
	}

	public Integer getCurrencyId()
	{
		return this.m_currencyId;
	}

	public void setBarcode(String barcode)
	{
		this.m_barcode = barcode;
	}

	public String getBarcode()
	{
		return this.m_barcode;
	}

	@Override
	public String toString()
	{
		// Emits name=value; for each field in declaration order with null fields printed as null,
		// so asId 3 and no clientId begin "asId=3;clientId=null;", and the text ends with a
		// semicolon.
		return new StringBuilder().append("asId=").append(getAsId()).append(";").append("clientId=").append(getClientId()).append(";").append("deptId=").append(getDeptId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=").append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";").append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby()).append(";").append("name=").append(getName()).append(";").append("description=").append(getDescription()).append(";").append("address=").append(getAddress()).append(";").append("telphone=").append(getTelphone()).append(";").append("fax=").append(getFax()).append(";").append("code=").append(getCode()).append(";").append("contractCtnId=").append(getContractCtnId()).append(";").append("printTpl=").append(getPrintTpl()).append(";").append("costType=").append(getCostType()).append(";").append("status=").append(getStatus()).append(";").append("status1=").append(getStatus1()).append(";").append("status2=").append(getStatus2()).append(";").append("currencyId=").append(getCurrencyId()).append(";").append("barcode=").append(getBarcode()).append(";").toString();
	}
}
