package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 库存（周期性盘点）

  */
public class PerpetualinvObj implements Serializable {
////////////////model region start field ///////////////
// 库存（周期性盘点）id
 private Integer m_perpetualinvId;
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
// 盘点数目
 private Integer m_noinventorycount;
// 产品数目
 private Integer m_noproductcount;
// 计算高转销流水
 private String m_counthighmovement;
// 盘点中
 private String m_processing;
// 最近运行日期
 private Timestamp m_datelastrun;
// 下次运行日期
 private Timestamp m_datenextrun;
// 运行次数
 private Integer m_numberofruns;
// 产品分类
 private Integer m_productCategoryId;
// 仓库
 private Integer m_warehouseId;
////////////////model region end field ///////////////
 
////////////////set method start ///////////////
/**
	* 库存（周期性盘点）id
	* @param  值类型 = int(32)
	*/
public void setPerpetualinvId(Integer perpetualinvId) {
  this.m_perpetualinvId = perpetualinvId;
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
	* 盘点数目
	* @param  值类型 = int(32)
	*/
public void setNoinventorycount(Integer noinventorycount) {
  // An Integer count, so null (never set) stays distinct from zero.
  this.m_noinventorycount = noinventorycount;
 }

/**
	* 产品数目
	* @param  值类型 = int(32)
	*/
public void setNoproductcount(Integer noproductcount) {
  this.m_noproductcount = noproductcount;
 }

/**
	* 计算高转销流水
	* @param  值类型 = text
	*/
public void setCounthighmovement(String counthighmovement) {
  this.m_counthighmovement = counthighmovement;
 }

/**
	* 盘点中
	* @param  值类型 = text
	*/
public void setProcessing(String processing) {
  // processing is a free text flag. Nothing here stops two callers from both seeing it unset and
  // starting a count.
  this.m_processing = processing;
 }

/**
	* 最近运行日期
	* @param  值类型 = datetime
	*/
public void setDatelastrun(Timestamp datelastrun) {
  // Setting datelastrun does not change datenextrun or numberofruns. Each field changes only
  // through its own setter or the constructor, so callers must update all three together.
  this.m_datelastrun = datelastrun;
 }

/**
	* 下次运行日期
	* @param  值类型 = datetime
	*/
public void setDatenextrun(Timestamp datenextrun) {
  // No check that datenextrun falls after datelastrun; either may be null.
  this.m_datenextrun = datenextrun;
 }

/**
	* 运行次数
	* @param  值类型 = int(32)
	*/
public void setNumberofruns(Integer numberofruns) {
  // Stored as given, with no increment and no lower bound; a negative or null count is accepted.
  this.m_numberofruns = numberofruns;
 }

/**
	* 产品分类
	* @param  值类型 = int(32)
	*/
public void setProductCategoryId(Integer productCategoryId) {
  this.m_productCategoryId = productCategoryId;
 }

/**
	* 仓库
	* @param  值类型 = int(32)
	*/
public void setWarehouseId(Integer warehouseId) {
  this.m_warehouseId = warehouseId;
 }
////////////////set method end ///////////////

////////////////get method start ///////////////
/**
	* 库存（周期性盘点）id
	* @return  值类型 = int(32)
	*/
public Integer getPerpetualinvId() {
  return this.m_perpetualinvId;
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
	* 盘点数目
	* @return  值类型 = int(32)
	*/
public Integer getNoinventorycount() {
  return this.m_noinventorycount;
 }

/**
	* 产品数目
	* @return  值类型 = int(32)
	*/
public Integer getNoproductcount() {
  return this.m_noproductcount;
 }

/**
	* 计算高转销流水
	* @return  值类型 = text
	*/
public String getCounthighmovement() {
  return this.m_counthighmovement;
 }

/**
	* 盘点中
	* @return  值类型 = text
	*/
public String getProcessing() {
  return this.m_processing;
 }

/**
	* 最近运行日期
	* @return  值类型 = datetime
	*/
public Timestamp getDatelastrun() {
  return this.m_datelastrun;
 }

/**
	* 下次运行日期
	* @return  值类型 = datetime
	*/
public Timestamp getDatenextrun() {
  return this.m_datenextrun;
 }

/**
	* 运行次数
	* @return  值类型 = int(32)
	*/
public Integer getNumberofruns() {
  return this.m_numberofruns;
 }

/**
	* 产品分类
	* @return  值类型 = int(32)
	*/
public Integer getProductCategoryId() {
  return this.m_productCategoryId;
 }

/**
	* 仓库
	* @return  值类型 = int(32)
	*/
public Integer getWarehouseId() {
  return this.m_warehouseId;
 }
////////////////get method end ///////////////
 
/**
  *默认构造函数
  */
 public PerpetualinvObj(){}
	
/**
  *构造函数
  */
public PerpetualinvObj(Integer perpetualinvId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,String description,Integer noinventorycount,Integer noproductcount,String counthighmovement,String processing,Timestamp datelastrun,Timestamp datenextrun,Integer numberofruns,Integer productCategoryId,Integer warehouseId){
  // Arguments are assigned in field order. Several runs share one type: noinventorycount and
  // noproductcount; counthighmovement and processing; datelastrun and datenextrun; and
  // numberofruns, productCategoryId and warehouseId. Swapping within a run compiles and silently
  // misplaces values.
  this.m_perpetualinvId=perpetualinvId;
  this.m_isactive=isactive;
  this.m_created=created;
  this.m_createdby=createdby;
  this.m_updated=updated;
  this.m_updatedby=updatedby;
  this.m_name=name;
  this.m_description=description;
  this.m_noinventorycount=noinventorycount;
  this.m_noproductcount=noproductcount;
  this.m_counthighmovement=counthighmovement;
  this.m_processing=processing;
  this.m_datelastrun=datelastrun;
  this.m_datenextrun=datenextrun;
  this.m_numberofruns=numberofruns;
  this.m_productCategoryId=productCategoryId;
  this.m_warehouseId=warehouseId;
	  
  }

/**
 * Replaces Object.toString, so logging prints the stored fields rather than an identity hash.
 */
@Override
public String toString() {
  // Each field is written as "name=value;", ending with "warehouseId=...;". A null prints as
  // "null", so an unset count cannot be told from a missing field by format alone.
  StringBuilder sbBuffer = new StringBuilder();
  sbBuffer.append("perpetualinvId=" ).append(getPerpetualinvId() ).append(";");
	sbBuffer.append("isactive=" ).append(getIsactive() ).append(";");
	sbBuffer.append("created=" ).append(getCreated() ).append(";");
	sbBuffer.append("createdby=" ).append(getCreatedby() ).append(";");
	sbBuffer.append("updated=" ).append(getUpdated() ).append(";");
	sbBuffer.append("updatedby=" ).append(getUpdatedby() ).append(";");
	sbBuffer.append("name=" ).append(getName() ).append(";");
	sbBuffer.append("description=" ).append(getDescription() ).append(";");
	sbBuffer.append("noinventorycount=" ).append(getNoinventorycount() ).append(";");
	sbBuffer.append("noproductcount=" ).append(getNoproductcount() ).append(";");
	sbBuffer.append("counthighmovement=" ).append(getCounthighmovement() ).append(";");
	sbBuffer.append("processing=" ).append(getProcessing() ).append(";");
	// Timestamps print in the Timestamp form, e.g. "2000-01-01 08:30:00.0".
	sbBuffer.append("datelastrun=" ).append(getDatelastrun() ).append(";");
	sbBuffer.append("datenextrun=" ).append(getDatenextrun() ).append(";");
	sbBuffer.append("numberofruns=" ).append(getNumberofruns() ).append(";");
	sbBuffer.append("productCategoryId=" ).append(getProductCategoryId() ).append(";");
	sbBuffer.append("warehouseId=" ).append(getWarehouseId() ).append(";");
	return sbBuffer.toString();
 }

}//class PerpetualinvObj end
