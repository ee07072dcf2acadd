/*
 * Holds one product price row as a mutable bean of eleven nullable fields: three integer ids, an
 * isactive String, creation and update timestamps with user ids, and three Float price amounts. It
 * is filled either by the eleven-argument constructor or by the no-argument constructor plus
 * setters, and read back through getters or the one-line toString. No method validates or relates
 * the values. m_productId is only an Integer and holds no ProductObj.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 
 * 产品价格的POJO类
 */
public class ProductpriceObj implements Serializable
{

	private Integer m_priceId ;
	private Integer m_plVersionId ;
	private Integer m_productId ;
	/**
	 * isactive is a String here, unlike the Integer in ProductObj; no allowed values are enforced.
	 */
	private String m_isactive ;
	private Timestamp m_created ;
	private Integer m_createdby ;
	private Timestamp m_updated ;
	private Integer m_updatedby ;
	/**
	 * The three prices are independent Floats. Nothing enforces any order among them, such as
	 * pricelimit <= pricestd <= pricelist, and single precision means a value such as 19.99 is
	 * held as the nearest float.
	 */
	private Float m_pricelist ;
	private Float m_pricestd ;
	private Float m_pricelimit ;

	/**
	 * 默认的POJO类构造函数
	 */
	public ProductpriceObj ()
	{
	}

	// 定义构造的方法
	public ProductpriceObj ( Integer priceId,
	                         Integer plVersionId,
	                         Integer productId,
	                         String isactive,
	                         Timestamp created,
	                         Integer createdby,
	                         Timestamp updated,
	                         Integer updatedby,
	                         Float pricelist,
	                         Float pricestd,
	                         Float pricelimit
	)
	{
		
		// Parameters are stored one to one in declaration order; the three Float prices are
		// adjacent, so swapping two of them still compiles.
		this.m_priceId = priceId ;
		this.m_plVersionId = plVersionId ;
		this.m_productId = productId ;
		this.m_isactive = isactive ;
		this.m_created = created ;
		this.m_createdby = createdby ;
		this.m_updated = updated ;
		this.m_updatedby = updatedby ;
		this.m_pricelist = pricelist ;
		this.m_pricestd = pricestd ;
		this.m_pricelimit = pricelimit ;
	}

	public void setPriceId ( Integer priceId )
	{
		this.m_priceId = priceId ;
	}

	public Integer getPriceId  (  )
	{
		return m_priceId ;
	}

	public void setPlVersionId ( Integer plVersionId )
	{
		this.m_plVersionId = plVersionId ;
	}

	public Integer getPlVersionId  (  )
	{
		return m_plVersionId ;
	}

	public void setProductId ( Integer productId )
	{
		this.m_productId = productId ;
	}

	public Integer getProductId  (  )
	{
		return m_productId ;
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

	public void setPricelist ( Float pricelist )
	{
		this.m_pricelist = pricelist ;
	}

	public Float getPricelist  (  )
	{
		return m_pricelist ;
	}

	public void setPricestd ( Float pricestd )
	{
		this.m_pricestd = pricestd ;
	}

	public Float getPricestd  (  )
	{
		return m_pricestd ;
	}

	public void setPricelimit ( Float pricelimit )
	{
		this.m_pricelimit = pricelimit ;
	}

	public Float getPricelimit  (  )
	{
		return m_pricelimit ;
	}

	public String toString ()
	{
		// Writes all eleven fields as "name=value;" in declaration order, ending with a semicolon,
		// with unset fields printed as null; for example, a fresh instance after setPriceId(3)
		// gives priceId=3;plVersionId=null;productId=null;isactive=null; and so on.
		return new StringBuilder ()
			.append ("priceId=")
			.append (getPriceId ())
			.append (";")
			.append ("plVersionId=")
			.append (getPlVersionId ())
			.append (";")
			.append ("productId=")
			.append (getProductId ())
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
			.append ("pricelist=")
			.append (getPricelist ())
			.append (";")
			.append ("pricestd=")
			.append (getPricestd ())
			.append (";")
			.append ("pricelimit=")
			.append (getPricelimit ())
			.append (";")
			.toString() ;
	}
}
