/*
 * Holds one shipper record as a mutable bean of eleven nullable fields: a shipper id, client and
 * org ids, an isactive String, creation and update timestamps with user ids, a name, a description
 * and a partner id. Values enter through the nine-argument constructor or through setters, and
 * leave through getters and toString. Nothing is validated or copied.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 
 * 售运货商的POJO类
 */
public class ShipperObj implements Serializable
{

	private Integer m_shipperId ;
	private Integer m_clientId ;
	private Integer m_orgId ;
	private String m_isactive ;
	private Timestamp m_created ;
	private Integer m_createdby ;
	private Timestamp m_updated ;
	private Integer m_updatedby ;
	private String m_name ;
	private String m_description ;
	/**
	 * m_partnerId is a plain Integer; no partner object is held or looked up.
	 */
	private Integer m_partnerId ;

	/**
	 * 默认的POJO类构造函数
	 */
	public ShipperObj ()
	{
	}

	// 定义构造的方法
	public ShipperObj ( Integer shipperId,
	                    String isactive,
	                    Timestamp created,
	                    Integer createdby,
	                    Timestamp updated,
	                    Integer updatedby,
	                    String name,
	                    String description,
	                    Integer partnerId
	)
	{
		
		// The constructor takes no clientId or orgId, so after it both fields are null until
		// setClientId and setOrgId are called.
		this.m_shipperId = shipperId ;
		this.m_isactive = isactive ;
		this.m_created = created ;
		this.m_createdby = createdby ;
		this.m_updated = updated ;
		this.m_updatedby = updatedby ;
		this.m_name = name ;
		this.m_description = description ;
		this.m_partnerId = partnerId ;
	}

	public void setShipperId ( Integer shipperId )
	{
		this.m_shipperId = shipperId ;
	}

	public Integer getShipperId  (  )
	{
		return m_shipperId ;
	}

	/**
	 * This setter is the only way to fill clientId, since neither constructor takes it.
	 */
	public void setClientId ( Integer clientId )
	{
		this.m_clientId = clientId ;
	}

	public Integer getClientId  (  )
	{
		return m_clientId ;
	}

	public void setOrgId ( Integer orgId )
	{
		this.m_orgId = orgId ;
	}

	public Integer getOrgId  (  )
	{
		return m_orgId ;
	}

	public void setIsactive ( String isactive )
	{
		this.m_isactive = isactive ;
	}

	public String getIsactive  (  )
	{
		return m_isactive ;
	}

	public void setCreated ( Timestamp created )
	{
		this.m_created = created ;
	}

	public Timestamp getCreated  (  )
	{
		return m_created ;
	}

	public void setCreatedby ( Integer createdby )
	{
		this.m_createdby = createdby ;
	}

	public Integer getCreatedby  (  )
	{
		return m_createdby ;
	}

	public void setUpdated ( Timestamp updated )
	{
		this.m_updated = updated ;
	}

	public Timestamp getUpdated  (  )
	{
		return m_updated ;
	}

	public void setUpdatedby ( Integer updatedby )
	{
		this.m_updatedby = updatedby ;
	}

	public Integer getUpdatedby  (  )
	{
		return m_updatedby ;
	}

	public void setName ( String name )
	{
		this.m_name = name ;
	}

	public String getName  (  )
	{
		return m_name ;
	}

	public void setDescription ( String description )
	{
		this.m_description = description ;
	}

	public String getDescription  (  )
	{
		return m_description ;
	}

	public void setPartnerId ( Integer partnerId )
	{
		this.m_partnerId = partnerId ;
	}

	public Integer getPartnerId  (  )
	{
		return m_partnerId ;
	}

	public String toString ()
	{
		// Prints nine fields as "name=value;" starting with shipperId=, for example
		// shipperId=4;isactive=null;…;partnerId=9;. clientId and orgId do not appear, so two
		// shippers that differ only in those fields print the same text.
		return new StringBuilder ()
			.append ("shipperId=")
			.append (getShipperId ())
			.append (";")
			.append ("isactive=")
			.append (getIsactive ())
			.append (";")
			.append ("created=")
			.append (getCreated ())
			.append (";")
			.append ("createdby=")
			.append (getCreatedby ())
			.append (";")
			.append ("updated=")
			.append (getUpdated ())
			.append (";")
			.append ("updatedby=")
			.append (getUpdatedby ())
			.append (";")
			.append ("name=")
			.append (getName ())
			.append (";")
			.append ("description=")
			.append (getDescription ())
			.append (";")
			.append ("partnerId=")
			.append (getPartnerId ())
			.append (";")
			.toString() ;
	}
}
