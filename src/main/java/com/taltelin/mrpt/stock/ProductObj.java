/*
 * Holds one product record as a mutable bean of fifty-five nullable fields: integer ids, audit
 * timestamps and user ids, is-prefixed Integer flags, text such as name and description,
 * measurements, and stock level bounds. Values come in through the full constructor, whose
 * parameters map one to one onto the fields in declaration order, or through the no-argument
 * constructor followed by setters. No method checks, converts or copies a value. Each getter
 * returns what the last constructor or setter call stored, and toString reads every field back
 * through those getters into one semicolon-separated line. Fields that are never set stay null, so
 * each value must be set before it is read.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 
 * 产品的POJO类
 */
public class ProductObj implements Serializable
{

	/**
	 * Every field uses a wrapper or reference type (Integer, Float, String, Timestamp), so null
	 * stands for "not set" and is what the no-argument constructor leaves in all of them. All four
	 * types are Serializable, so Java serialization of this class writes every field.
	 */
	private Integer m_proId ;
	private Integer m_clientId ;
	private Integer m_orgId ;
	private Integer m_asId ;
	/**
	 * m_isactive and the other is-prefixed fields are Integer here, while ProductpriceObj and
	 * ShipperObj in this package keep isactive as a String, so code copying the value between
	 * these classes must convert it. No range is enforced on any flag.
	 */
	private Integer m_isactive ;
	/**
	 * Timestamp fields keep the reference passed in, and java.sql.Timestamp is mutable, so a
	 * caller that later changes that object also changes what this product returns.
	 */
	private Timestamp m_created ;
	private Integer m_createdby ;
	private Timestamp m_updated ;
	private Integer m_updatedby ;
	/**
	 * The flag, the timestamp and the user id for discontinuing are three separate fields; setting
	 * one does not fill in the others, so each must be set on its own.
	 */
	private Integer m_isdiscontinued ;
	private Timestamp m_discontinued ;
	private Integer m_discontinuedby ;
	private String m_value ;
	private String m_name ;
	private String m_description ;
	private String m_help ;
	private String m_documentnote ;
	/**
	 * m_upc and m_sku are free Strings with no length, digit or format check.
	 */
	private String m_upc ;
	private String m_sku ;
	private Integer m_uomId ;
	private Integer m_salesrepId ;
	private Integer m_locatorId ;
	private Integer m_issummary ;
	/**
	 * m_producttype is an Integer code rather than an enum, so any integer, negative or zero
	 * included, is accepted.
	 */
	private Integer m_producttype ;
	private Integer m_isstocked ;
	private Integer m_ispurchased ;
	private Integer m_issold ;
	private Integer m_isbom ;
	private Integer m_isdraw ;
	private Integer m_isexpense ;
	private Integer m_isinvoiceprintdetails ;
	private Integer m_ispicklistprintdetails ;
	private Integer m_isverified ;
	private Integer m_proCatId ;
	private String m_classification ;
	/**
	 * m_volume and m_weight are single-precision Floats, so a value such as 0.1 is held as the
	 * nearest float and printed by Float.toString as 0.1.
	 */
	private Float m_volume ;
	private Float m_weight ;
	/**
	 * Shelf width, height, depth and units per pallet are whole numbers; this class records no
	 * unit for them.
	 */
	private Integer m_shelfwidth ;
	private Integer m_shelfheight ;
	private Integer m_shelfdepth ;
	private Integer m_unitsperpallet ;
	private Integer m_taxcategoryId ;
	private Integer m_expensetypeId ;
	private String m_imageurl ;
	private String m_descriptionurl ;
	private String m_downloadurl ;
	private Integer m_versionno ;
	private Integer m_guaranteedays ;
	private Integer m_processing ;
	/**
	 * m_replenishType is a String, so any text is accepted, unlike the Integer codes beside it.
	 */
	private String m_replenishType ;
	/**
	 * m_levelMin and m_levelMax are independent Floats; nothing here keeps the minimum at or below
	 * the maximum, so a pair such as 10.0 and 5.0 is stored exactly as given.
	 */
	private Float m_levelMin ;
	private Float m_levelMax ;
	private Integer m_attId ;
	private Integer m_attinstanceId ;
	private Integer m_freightCatId ;

	/**
	 * 默认的POJO类构造函数
	 */
	public ProductObj ()
	{
	}

	// 定义构造的方法
	public ProductObj ( Integer proId,
	                    Integer clientId,
	                    Integer orgId,
	                    Integer asId,
	                    Integer isactive,
	                    Timestamp created,
	                    Integer createdby,
	                    Timestamp updated,
	                    Integer updatedby,
	                    Integer isdiscontinued,
	                    Timestamp discontinued,
	                    Integer discontinuedby,
	                    String value,
	                    String name,
	                    String description,
	                    String help,
	                    String documentnote,
	                    String upc,
	                    String sku,
	                    Integer uomId,
	                    Integer salesrepId,
	                    Integer locatorId,
	                    Integer issummary,
	                    Integer producttype,
	                    Integer isstocked,
	                    Integer ispurchased,
	                    Integer issold,
	                    Integer isbom,
	                    Integer isdraw,
	                    Integer isexpense,
	                    Integer isinvoiceprintdetails,
	                    Integer ispicklistprintdetails,
	                    Integer isverified,
	                    Integer proCatId,
	                    String classification,
	                    Float volume,
	                    Float weight,
	                    Integer shelfwidth,
	                    Integer shelfheight,
	                    Integer shelfdepth,
	                    Integer unitsperpallet,
	                    Integer taxcategoryId,
	                    Integer expensetypeId,
	                    String imageurl,
	                    String descriptionurl,
	                    String downloadurl,
	                    Integer versionno,
	                    Integer guaranteedays,
	                    Integer processing,
	                    String replenishType,
	                    Float levelMin,
	                    Float levelMax,
	                    Integer attId,
	                    Integer attinstanceId,
	                    Integer freightCatId 
	)
	{
		
		// Each parameter is stored in the field of the same name, in declaration order. Because
		// the fifty-five parameters share only four types, swapping two neighbouring arguments of
		// the same type, such as createdby and updatedby, still compiles and puts each value in
		// the other field.
		this.m_proId = proId ;
		this.m_clientId = clientId ;
		this.m_orgId = orgId ;
		this.m_asId = asId ;
		this.m_isactive = isactive ;
		this.m_created = created ;
		this.m_createdby = createdby ;
		this.m_updated = updated ;
		this.m_updatedby = updatedby ;
		this.m_isdiscontinued = isdiscontinued ;
		this.m_discontinued = discontinued ;
		this.m_discontinuedby = discontinuedby ;
		this.m_value = value ;
		this.m_name = name ;
		this.m_description = description ;
		this.m_help = help ;
		this.m_documentnote = documentnote ;
		this.m_upc = upc ;
		this.m_sku = sku ;
		this.m_uomId = uomId ;
		this.m_salesrepId = salesrepId ;
		this.m_locatorId = locatorId ;
		this.m_issummary = issummary ;
		this.m_producttype = producttype ;
		this.m_isstocked = isstocked ;
		this.m_ispurchased = ispurchased ;
		this.m_issold = issold ;
		this.m_isbom = isbom ;
		this.m_isdraw = isdraw ;
		this.m_isexpense = isexpense ;
		this.m_isinvoiceprintdetails = isinvoiceprintdetails ;
		this.m_ispicklistprintdetails = ispicklistprintdetails ;
		this.m_isverified = isverified ;
		this.m_proCatId = proCatId ;
		this.m_classification = classification ;
		this.m_volume = volume ;
		this.m_weight = weight ;
		this.m_shelfwidth = shelfwidth ;
		this.m_shelfheight = shelfheight ;
		this.m_shelfdepth = shelfdepth ;
		this.m_unitsperpallet = unitsperpallet ;
		this.m_taxcategoryId = taxcategoryId ;
		this.m_expensetypeId = expensetypeId ;
		this.m_imageurl = imageurl ;
		this.m_descriptionurl = descriptionurl ;
		this.m_downloadurl = downloadurl ;
		this.m_versionno = versionno ;
		this.m_guaranteedays = guaranteedays ;
		this.m_processing = processing ;
		this.m_replenishType = replenishType ;
		this.m_levelMin = levelMin ;
		this.m_levelMax = levelMax ;
		this.m_attId = attId ;
		this.m_attinstanceId = attinstanceId ;
		// Passing null for any parameter leaves that field null, the same state the no-argument
		// constructor gives it.
		this.m_freightCatId = freightCatId ;
	}

	/**
	 * Setters assign without checks; passing null clears the field, and toString then prints it as
	 * null.
	 */
	public void setProId ( Integer proId )
	{
		this.m_proId = proId ;
	}

	/**
	 * Getters return the stored reference unchanged, possibly null; unboxing the result into an
	 * int without a null check throws NullPointerException.
	 */
	public Integer getProId  (  )
	{
		return m_proId ;
	}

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

	public void setAsId ( Integer asId )
	{
		this.m_asId = asId ;
	}

	public Integer getAsId  (  )
	{
		return m_asId ;
	}

	public void setIsactive ( Integer isactive )
	{
		this.m_isactive = isactive ;
	}

	public Integer getIsactive  (  )
	{
		return m_isactive ;
	}

	/**
	 * created, updated and discontinued are set independently; nothing orders them, so an updated
	 * time earlier than the created time is accepted.
	 */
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

	public void setIsdiscontinued ( Integer isdiscontinued )
	{
		this.m_isdiscontinued = isdiscontinued ;
	}

	public Integer getIsdiscontinued  (  )
	{
		return m_isdiscontinued ;
	}

	public void setDiscontinued ( Timestamp discontinued )
	{
		this.m_discontinued = discontinued ;
	}

	public Timestamp getDiscontinued  (  )
	{
		return m_discontinued ;
	}

	public void setDiscontinuedby ( Integer discontinuedby )
	{
		this.m_discontinuedby = discontinuedby ;
	}

	public Integer getDiscontinuedby  (  )
	{
		return m_discontinuedby ;
	}

	public void setValue ( String value )
	{
		this.m_value = value ;
	}

	public String getValue  (  )
	{
		return m_value ;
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

	public void setHelp ( String help )
	{
		this.m_help = help ;
	}

	public String getHelp  (  )
	{
		return m_help ;
	}

	public void setDocumentnote ( String documentnote )
	{
		this.m_documentnote = documentnote ;
	}

	public String getDocumentnote  (  )
	{
		return m_documentnote ;
	}

	public void setUpc ( String upc )
	{
		this.m_upc = upc ;
	}

	public String getUpc  (  )
	{
		return m_upc ;
	}

	public void setSku ( String sku )
	{
		this.m_sku = sku ;
	}

	public String getSku  (  )
	{
		return m_sku ;
	}

	public void setUomId ( Integer uomId )
	{
		this.m_uomId = uomId ;
	}

	public Integer getUomId  (  )
	{
		return m_uomId ;
	}

	public void setSalesrepId ( Integer salesrepId )
	{
		this.m_salesrepId = salesrepId ;
	}

	public Integer getSalesrepId  (  )
	{
		return m_salesrepId ;
	}

	public void setLocatorId ( Integer locatorId )
	{
		this.m_locatorId = locatorId ;
	}

	public Integer getLocatorId  (  )
	{
		return m_locatorId ;
	}

	public void setIssummary ( Integer issummary )
	{
		this.m_issummary = issummary ;
	}

	public Integer getIssummary  (  )
	{
		return m_issummary ;
	}

	/**
	 * Any Integer, or null, is stored as the product type; no lookup or check is made.
	 */
	public void setProducttype ( Integer producttype )
	{
		this.m_producttype = producttype ;
	}

	public Integer getProducttype  (  )
	{
		return m_producttype ;
	}

	public void setIsstocked ( Integer isstocked )
	{
		this.m_isstocked = isstocked ;
	}

	public Integer getIsstocked  (  )
	{
		return m_isstocked ;
	}

	public void setIspurchased ( Integer ispurchased )
	{
		this.m_ispurchased = ispurchased ;
	}

	public Integer getIspurchased  (  )
	{
		return m_ispurchased ;
	}

	public void setIssold ( Integer issold )
	{
		this.m_issold = issold ;
	}

	public Integer getIssold  (  )
	{
		return m_issold ;
	}

	public void setIsbom ( Integer isbom )
	{
		this.m_isbom = isbom ;
	}

	public Integer getIsbom  (  )
	{
		return m_isbom ;
	}

	public void setIsdraw ( Integer isdraw )
	{
		this.m_isdraw = isdraw ;
	}

	public Integer getIsdraw  (  )
	{
		return m_isdraw ;
	}

	public void setIsexpense ( Integer isexpense )
	{
		this.m_isexpense = isexpense ;
	}

	public Integer getIsexpense  (  )
	{
		return m_isexpense ;
	}

	public void setIsinvoiceprintdetails ( Integer isinvoiceprintdetails )
	{
		this.m_isinvoiceprintdetails = isinvoiceprintdetails ;
	}

	public Integer getIsinvoiceprintdetails  (  )
	{
		return m_isinvoiceprintdetails ;
	}

	public void setIspicklistprintdetails ( Integer ispicklistprintdetails )
	{
		this.m_ispicklistprintdetails = ispicklistprintdetails ;
	}

	public Integer getIspicklistprintdetails  (  )
	{
		return m_ispicklistprintdetails ;
	}

	public void setIsverified ( Integer isverified )
	{
		this.m_isverified = isverified ;
	}

	public Integer getIsverified  (  )
	{
		return m_isverified ;
	}

	public void setProCatId ( Integer proCatId )
	{
		this.m_proCatId = proCatId ;
	}

	public Integer getProCatId  (  )
	{
		return m_proCatId ;
	}

	public void setClassification ( String classification )
	{
		this.m_classification = classification ;
	}

	public String getClassification  (  )
	{
		return m_classification ;
	}

	/**
	 * Any Float is accepted, including negative values, NaN and infinity, because no bound is
	 * checked.
	 */
	public void setVolume ( Float volume )
	{
		this.m_volume = volume ;
	}

	public Float getVolume  (  )
	{
		return m_volume ;
	}

	public void setWeight ( Float weight )
	{
		this.m_weight = weight ;
	}

	public Float getWeight  (  )
	{
		return m_weight ;
	}

	public void setShelfwidth ( Integer shelfwidth )
	{
		this.m_shelfwidth = shelfwidth ;
	}

	public Integer getShelfwidth  (  )
	{
		return m_shelfwidth ;
	}

	public void setShelfheight ( Integer shelfheight )
	{
		this.m_shelfheight = shelfheight ;
	}

	public Integer getShelfheight  (  )
	{
		return m_shelfheight ;
	}

	public void setShelfdepth ( Integer shelfdepth )
	{
		this.m_shelfdepth = shelfdepth ;
	}

	public Integer getShelfdepth  (  )
	{
		return m_shelfdepth ;
	}

	public void setUnitsperpallet ( Integer unitsperpallet )
	{
		this.m_unitsperpallet = unitsperpallet ;
	}

	public Integer getUnitsperpallet  (  )
	{
		// May return null or zero; code that divides a quantity by this value must check for both
		// first.
		return m_unitsperpallet ;
	}

	public void setTaxcategoryId ( Integer taxcategoryId )
	{
		this.m_taxcategoryId = taxcategoryId ;
	}

	public Integer getTaxcategoryId  (  )
	{
		return m_taxcategoryId ;
	}

	public void setExpensetypeId ( Integer expensetypeId )
	{
		this.m_expensetypeId = expensetypeId ;
	}

	public Integer getExpensetypeId  (  )
	{
		return m_expensetypeId ;
	}

	/**
	 * URL fields are plain Strings; nothing here parses them or checks their form.
	 */
	public void setImageurl ( String imageurl )
	{
		this.m_imageurl = imageurl ;
	}

	public String getImageurl  (  )
	{
		return m_imageurl ;
	}

	public void setDescriptionurl ( String descriptionurl )
	{
		this.m_descriptionurl = descriptionurl ;
	}

	public String getDescriptionurl  (  )
	{
		return m_descriptionurl ;
	}

	public void setDownloadurl ( String downloadurl )
	{
		this.m_downloadurl = downloadurl ;
	}

	public String getDownloadurl  (  )
	{
		return m_downloadurl ;
	}

	public void setVersionno ( Integer versionno )
	{
		this.m_versionno = versionno ;
	}

	public Integer getVersionno  (  )
	{
		return m_versionno ;
	}

	public void setGuaranteedays ( Integer guaranteedays )
	{
		this.m_guaranteedays = guaranteedays ;
	}

	public Integer getGuaranteedays  (  )
	{
		// Returns the stored day count or null; no default of zero is applied when the value is
		// unset.
		return m_guaranteedays ;
	}

	public void setProcessing ( Integer processing )
	{
		this.m_processing = processing ;
	}

	public Integer getProcessing  (  )
	{
		return m_processing ;
	}

	public void setReplenishType ( String replenishType )
	{
		this.m_replenishType = replenishType ;
	}

	public String getReplenishType  (  )
	{
		return m_replenishType ;
	}

	/**
	 * Setting the minimum does not read the maximum, so callers that need min <= max must compare
	 * getLevelMin and getLevelMax themselves.
	 */
	public void setLevelMin ( Float levelMin )
	{
		this.m_levelMin = levelMin ;
	}

	public Float getLevelMin  (  )
	{
		return m_levelMin ;
	}

	public void setLevelMax ( Float levelMax )
	{
		this.m_levelMax = levelMax ;
	}

	public Float getLevelMax  (  )
	{
		return m_levelMax ;
	}

	public void setAttId ( Integer attId )
	{
		this.m_attId = attId ;
	}

	public Integer getAttId  (  )
	{
		return m_attId ;
	}

	public void setAttinstanceId ( Integer attinstanceId )
	{
		this.m_attinstanceId = attinstanceId ;
	}

	public Integer getAttinstanceId  (  )
	{
		return m_attinstanceId ;
	}

	public void setFreightCatId ( Integer freightCatId )
	{
		this.m_freightCatId = freightCatId ;
	}

	/**
	 * toString reads the fields through the getters rather than directly, so a subclass that
	 * overrides a getter also changes the printed text.
	 */
	public Integer getFreightCatId  (  )
	{
		return m_freightCatId ;
	}

	public String toString ()
	{
		// Builds "name=value;" for each of the fifty-five fields in declaration order, with a
		// semicolon after the last one as well. StringBuilder.append(Object) writes null as the
		// text null, a Timestamp through its toString and a Float through Float.toString. For
		// example, after new ProductObj(), setProId(7) and setName("A"), the text begins
		// proId=7;clientId=null;orgId=null; and later contains name=A;. String values are appended
		// without escaping, so a ; or = inside a name or description appears in the text as is.
		return new StringBuilder ()
			.append ("proId=")
			.append (getProId ())
			.append (";")
			.append ("clientId=")
			.append (getClientId ())
			.append (";")
			.append ("orgId=")
			.append (getOrgId ())
			.append (";")
			.append ("asId=")
			.append (getAsId ())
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
			.append ("isdiscontinued=")
			.append (getIsdiscontinued ())
			.append (";")
			.append ("discontinued=")
			.append (getDiscontinued ())
			.append (";")
			.append ("discontinuedby=")
			.append (getDiscontinuedby ())
			.append (";")
			.append ("value=")
			.append (getValue ())
			.append (";")
			.append ("name=")
			.append (getName ())
			.append (";")
			.append ("description=")
			.append (getDescription ())
			.append (";")
			.append ("help=")
			.append (getHelp ())
			.append (";")
			.append ("documentnote=")
			.append (getDocumentnote ())
			.append (";")
			.append ("upc=")
			.append (getUpc ())
			.append (";")
			.append ("sku=")
			.append (getSku ())
			.append (";")
			.append ("uomId=")
			.append (getUomId ())
			.append (";")
			.append ("salesrepId=")
			.append (getSalesrepId ())
			.append (";")
			.append ("locatorId=")
			.append (getLocatorId ())
			.append (";")
			.append ("issummary=")
			.append (getIssummary ())
			.append (";")
			.append ("producttype=")
			.append (getProducttype ())
			.append (";")
			.append ("isstocked=")
			.append (getIsstocked ())
			.append (";")
			.append ("ispurchased=")
			.append (getIspurchased ())
			.append (";")
			.append ("issold=")
			.append (getIssold ())
			.append (";")
			.append ("isbom=")
			.append (getIsbom ())
			.append (";")
			.append ("isdraw=")
			.append (getIsdraw ())
			.append (";")
			.append ("isexpense=")
			.append (getIsexpense ())
			.append (";")
			.append ("isinvoiceprintdetails=")
			.append (getIsinvoiceprintdetails ())
			.append (";")
			.append ("ispicklistprintdetails=")
			.append (getIspicklistprintdetails ())
			.append (";")
			.append ("isverified=")
			.append (getIsverified ())
			.append (";")
			.append ("proCatId=")
			.append (getProCatId ())
			.append (";")
			.append ("classification=")
			.append (getClassification ())
			.append (";")
			.append ("volume=")
			.append (getVolume ())
			.append (";")
			.append ("weight=")
			.append (getWeight ())
			.append (";")
			.append ("shelfwidth=")
			.append (getShelfwidth ())
			.append (";")
			.append ("shelfheight=")
			.append (getShelfheight ())
			.append (";")
			.append ("shelfdepth=")
			.append (getShelfdepth ())
			.append (";")
			.append ("unitsperpallet=")
			.append (getUnitsperpallet ())
			.append (";")
			.append ("taxcategoryId=")
			.append (getTaxcategoryId ())
			.append (";")
			.append ("expensetypeId=")
			.append (getExpensetypeId ())
			.append (";")
			.append ("imageurl=")
			.append (getImageurl ())
			.append (";")
			.append ("descriptionurl=")
			.append (getDescriptionurl ())
			.append (";")
			.append ("downloadurl=")
			.append (getDownloadurl ())
			.append (";")
			.append ("versionno=")
			.append (getVersionno ())
			.append (";")
			.append ("guaranteedays=")
			.append (getGuaranteedays ())
			.append (";")
			.append ("processing=")
			.append (getProcessing ())
			.append (";")
			.append ("replenishType=")
			.append (getReplenishType ())
			.append (";")
			.append ("levelMin=")
			.append (getLevelMin ())
			.append (";")
			.append ("levelMax=")
			.append (getLevelMax ())
			.append (";")
			.append ("attId=")
			.append (getAttId ())
			.append (";")
			.append ("attinstanceId=")
			.append (getAttinstanceId ())
			.append (";")
			.append ("freightCatId=")
			.append (getFreightCatId ())
			.append (";")
			.toString() ;
	}
}
