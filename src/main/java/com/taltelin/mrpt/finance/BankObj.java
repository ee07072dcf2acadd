/*
 * Serializable bean for one bank row: ids for the bank, client, org, asId and location, audit
 * timestamps with user ids, and strings for name, routingno, swiftcode and the isactive and
 * isownbank flags. Values go in through the fourteen-argument constructor or setters and come out
 * through getters; toString writes them all in field order.
 */
package com.taltelin.mrpt.finance;

public class BankObj implements java.io.Serializable
{
	private Integer m_bankId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	/**
	 * isactive and isownbank are Strings, unlike the Integer isactive of AccschemaObj, and the
	 * class does not restrict which strings they hold.
	 */
	private String m_isactive;
	private java.sql.Timestamp m_created;
	private Integer m_createdby;
	private java.sql.Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_routingno;
	private Integer m_cLocationId;
	private String m_swiftcode;
	private String m_isownbank;

	public BankObj()
	{
		super();
	}

	/**
	 * Arguments are positional; name, routingno and swiftcode are Strings separated only by
	 * cLocationId, so a misordered call still compiles.
	 */
	public BankObj(Integer bankId, Integer clientId, Integer orgId, Integer asId, String isactive, java.sql.Timestamp created, Integer createdby, java.sql.Timestamp updated, Integer updatedby, String name, String routingno, Integer cLocationId, String swiftcode, String isownbank)
	{
		this.m_bankId = bankId;
		this.m_clientId = clientId;
		this.m_orgId = orgId;
		this.m_asId = asId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_name = name;
		this.m_routingno = routingno;
		this.m_cLocationId = cLocationId;
		this.m_swiftcode = swiftcode;
		this.m_isownbank = isownbank;
	}

	public void setBankId(Integer bankId)
	{
		this.m_bankId = bankId;
	}

	public Integer getBankId()
	{
		return this.m_bankId;
	}

	public void setClientId(Integer clientId)
	{
		this.m_clientId = clientId;
	}

	public Integer getClientId()
	{
		return this.m_clientId;
	}

	public void setOrgId(Integer orgId)
	{
		this.m_orgId = orgId;
	}

	public Integer getOrgId()
	{
		return this.m_orgId;
	}

	public void setAsId(Integer asId)
	{
		this.m_asId = asId;
	}

	public Integer getAsId()
	{
		return this.m_asId;
	}

	public void setIsactive(String isactive)
	{
		this.m_isactive = isactive;
	}

	public String getIsactive()
	{
		return this.m_isactive;
	}

	/**
	 * The Timestamp is kept by reference, so changes the caller later makes to that object are
	 * visible here.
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

	public void setRoutingno(String routingno)
	{
		this.m_routingno = routingno;
	}

	public String getRoutingno()
	{
		return this.m_routingno;
	}

	/**
	 * JavaBeans introspection leaves names whose first two letters are uppercase unchanged, so
	 * these accessors expose a property named CLocationId, not cLocationId.
	 */
	public void setCLocationId(Integer cLocationId)
	{
		this.m_cLocationId = cLocationId;
	}

	public Integer getCLocationId()
	{
		return this.m_cLocationId;
	}

	public void setSwiftcode(String swiftcode)
	{
		this.m_swiftcode = swiftcode;
	}

	public String getSwiftcode()
	{
		return this.m_swiftcode;
	}

	public void setIsownbank(String isownbank)
	{
		this.m_isownbank = isownbank;
	}

	public String getIsownbank()
	{
		return this.m_isownbank;
	}

	@Override
	public String toString()
	{
		// Prints null for unset fields and ends with a semicolon, e.g. "bankId=1;clientId=null;"
		// at the start.
		return new StringBuilder().append("bankId=").append(getBankId()).append(";").append("clientId=").append(getClientId()).append(";").append("orgId=").append(getOrgId()).append(";").append("asId=").append(getAsId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=").append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";").append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby()).append(";").append("name=").append(getName()).append(";").append("routingno=").append(getRoutingno()).append(";").append("cLocationId=").append(getCLocationId()).append(";").append("swiftcode=").append(getSwiftcode()).append(";").append("isownbank=").append(getIsownbank()).append(";").toString();
	}
}
