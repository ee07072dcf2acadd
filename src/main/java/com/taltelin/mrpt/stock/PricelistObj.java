package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 价目表

  */
public class PricelistObj implements Serializable {
////////////////model region start field ///////////////
// 价目表id
 private Integer m_plId;
// 记录状态
 private String m_isactive;
// 创建日期
 private Timestamp m_created;
// 创建人
 private Integer m_createdby;
// 更新日期
 private Timestamp m_updated;
// 更新人
 private Integer m_updatedby;
// 名称
 private String m_name;
// 注释
 private String m_description;
// 基本价目表
 private Integer m_basepricelistId;
// 价目表中包含税
 private String m_istaxincluded;
// 销售价目表
 private String m_issopricelist;
// 默认
 private String m_isdefault;
// 货币
 private Integer m_currencyId;
// 强制价格限制
 private String m_enforcepricelimit;
////////////////model region end field ///////////////
 
////////////////set method start ///////////////
/**
	* 价目表id
	* @param  值类型 = int(32)
	*/
public void setPlId(Integer plId) {
  this.m_plId = plId;
 }

/**
	* 记录状态
	* @param  值类型 = text
	*/
public void setIsactive(String isactive) {
  this.m_isactive = isactive;
 }

/**
	* 创建日期
	* @param  值类型 = datetime
	*/
public void setCreated(Timestamp created) {
  this.m_created = created;
 }

/**
	* 创建人
	* @param  值类型 = int(32)
	*/
public void setCreatedby(Integer createdby) {
  this.m_createdby = createdby;
 }

/**
	* 更新日期
	* @param  值类型 = datetime
	*/
public void setUpdated(Timestamp updated) {
  this.m_updated = updated;
 }

/**
	* 更新人
	* @param  值类型 = int(32)
	*/
public void setUpdatedby(Integer updatedby) {
  this.m_updatedby = updatedby;
 }

/**
	* 名称
	* @param  值类型 = text
	*/
public void setName(String name) {
  this.m_name = name;
 }

/**
	* 注释
	* @param  值类型 = text
	*/
public void setDescription(String description) {
  this.m_description = description;
 }

/**
	* 基本价目表
	* @param  值类型 = int(32)
	*/
public void setBasepricelistId(Integer basepricelistId) {
  // Only an id is stored. Nothing here stops it from equalling this list's own plId or forming a
  // loop with another list.
  this.m_basepricelistId = basepricelistId;
 }

/**
	* 价目表中包含税
	* @param  值类型 = text
	*/
public void setIstaxincluded(String istaxincluded) {
  // The tax, sales-list and price-limit flags are stored as given, with no check on their text.
  this.m_istaxincluded = istaxincluded;
 }

/**
	* 销售价目表
	* @param  值类型 = text
	*/
public void setIssopricelist(String issopricelist) {
  this.m_issopricelist = issopricelist;
 }

/**
	* 默认
	* @param  值类型 = text
	*/
public void setIsdefault(String isdefault) {
  // isdefault is a free text flag. Nothing in this class limits how many price lists carry it.
  this.m_isdefault = isdefault;
 }

/**
	* 货币
	* @param  值类型 = int(32)
	*/
public void setCurrencyId(Integer currencyId) {
  // currencyId is only an id, and may be null; no currency object is held.
  this.m_currencyId = currencyId;
 }

/**
	* 强制价格限制
	* @param  值类型 = text
	*/
public void setEnforcepricelimit(String enforcepricelimit) {
  this.m_enforcepricelimit = enforcepricelimit;
 }
////////////////set method end ///////////////

////////////////get method start ///////////////
/**
	* 价目表id
	* @return  值类型 = int(32)
	*/
public Integer getPlId() {
  return this.m_plId;
 }

/**
	* 记录状态
	* @return  值类型 = text
	*/
public String getIsactive() {
  return this.m_isactive;
 }

/**
	* 创建日期
	* @return  值类型 = datetime
	*/
public Timestamp getCreated() {
  return this.m_created;
 }

/**
	* 创建人
	* @return  值类型 = int(32)
	*/
public Integer getCreatedby() {
  return this.m_createdby;
 }

/**
	* 更新日期
	* @return  值类型 = datetime
	*/
public Timestamp getUpdated() {
  return this.m_updated;
 }

/**
	* 更新人
	* @return  值类型 = int(32)
	*/
public Integer getUpdatedby() {
  return this.m_updatedby;
 }

/**
	* 名称
	* @return  值类型 = text
	*/
public String getName() {
  return this.m_name;
 }

/**
	* 注释
	* @return  值类型 = text
	*/
public String getDescription() {
  return this.m_description;
 }

/**
	* 基本价目表
	* @return  值类型 = int(32)
	*/
public Integer getBasepricelistId() {
  return this.m_basepricelistId;
 }

/**
	* 价目表中包含税
	* @return  值类型 = text
	*/
public String getIstaxincluded() {
  return this.m_istaxincluded;
 }

/**
	* 销售价目表
	* @return  值类型 = text
	*/
public String getIssopricelist() {
  return this.m_issopricelist;
 }

/**
	* 默认
	* @return  值类型 = text
	*/
public String getIsdefault() {
  return this.m_isdefault;
 }

/**
	* 货币
	* @return  值类型 = int(32)
	*/
public Integer getCurrencyId() {
  return this.m_currencyId;
 }

/**
	* 强制价格限制
	* @return  值类型 = text
	*/
public String getEnforcepricelimit() {
  return this.m_enforcepricelimit;
 }
////////////////get method end ///////////////
 
/**
  *默认构造函数
  */
 public PricelistObj(){}
	
/**
  *构造函数
  */
public PricelistObj(Integer plId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,String description,Integer basepricelistId,String istaxincluded,String issopricelist,String isdefault,Integer currencyId,String enforcepricelimit){
  // Arguments are assigned in field order. name and description are adjacent Strings, as are
  // istaxincluded, issopricelist and isdefault. Swapping within either run compiles and mixes up
  // flags or text.
  this.m_plId=plId;
  this.m_isactive=isactive;
  this.m_created=created;
  this.m_createdby=createdby;
  this.m_updated=updated;
  this.m_updatedby=updatedby;
  this.m_name=name;
  this.m_description=description;
  this.m_basepricelistId=basepricelistId;
  this.m_istaxincluded=istaxincluded;
  this.m_issopricelist=issopricelist;
  this.m_isdefault=isdefault;
  this.m_currencyId=currencyId;
  this.m_enforcepricelimit=enforcepricelimit;
	  
  }

/**
 * Replaces Object.toString, so logging shows every field as "name=value;".
 */
@Override
public String toString() {
  // Output runs from "plId=...;" to "enforcepricelimit=...;", with a trailing ";". Null fields
  // print as "null".
  StringBuilder sbBuffer = new StringBuilder();
  sbBuffer.append("plId=" ).append(getPlId() ).append(";");
	sbBuffer.append("isactive=" ).append(getIsactive() ).append(";");
	// Timestamps print in the Timestamp form, e.g. "2000-01-01 08:30:00.0".
	sbBuffer.append("created=" ).append(getCreated() ).append(";");
	sbBuffer.append("createdby=" ).append(getCreatedby() ).append(";");
	sbBuffer.append("updated=" ).append(getUpdated() ).append(";");
	sbBuffer.append("updatedby=" ).append(getUpdatedby() ).append(";");
	sbBuffer.append("name=" ).append(getName() ).append(";");
	sbBuffer.append("description=" ).append(getDescription() ).append(";");
	sbBuffer.append("basepricelistId=" ).append(getBasepricelistId() ).append(";");
	sbBuffer.append("istaxincluded=" ).append(getIstaxincluded() ).append(";");
	sbBuffer.append("issopricelist=" ).append(getIssopricelist() ).append(";");
	sbBuffer.append("isdefault=" ).append(getIsdefault() ).append(";");
	sbBuffer.append("currencyId=" ).append(getCurrencyId() ).append(";");
	sbBuffer.append("enforcepricelimit=" ).append(getEnforcepricelimit() ).append(";");
	return sbBuffer.toString();
 }

}//class PricelistObj end
