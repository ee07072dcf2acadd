package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 资产移动明细

  */
public class MovementlineObj implements Serializable {
////////////////model region start field ///////////////
// 资产移动明细id
 private Integer m_movementlineId;
// 客户id
 private Integer m_clientId;
// 组织id
 private Integer m_orgId;
// 帐套id
 private Integer m_asId;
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
// 资产移动主表id
 private Integer m_movementId;
// 移出库位
 private Integer m_locatorId;
// 移入库位
 private Integer m_locatortoId;
// 产品id
 private Integer m_productId;
// 明细
 private Integer m_line;
// 移动数量
 private Float m_movementqty;
// 注释
 private String m_description;
////////////////model region end field ///////////////
 
////////////////set method start ///////////////
/**
	* 资产移动明细id
	* @param  值类型 = int(32)
	*/
public void setMovementlineId(Integer movementlineId) {
  this.m_movementlineId = movementlineId;
 }

/**
	* 客户id
	* @param  值类型 = int(32)
	*/
public void setClientId(Integer clientId) {
  this.m_clientId = clientId;
 }

/**
	* 组织id
	* @param  值类型 = int(32)
	*/
public void setOrgId(Integer orgId) {
  this.m_orgId = orgId;
 }

/**
	* 帐套id
	* @param  值类型 = int(32)
	*/
public void setAsId(Integer asId) {
  this.m_asId = asId;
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
  // The Timestamp reference is kept, not copied, so later changes by the caller show through this
  // object.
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
	* 资产移动主表id
	* @param  值类型 = int(32)
	*/
public void setMovementId(Integer movementId) {
  // The line refers to its header only by this id value. No MovementObj object is held, so the id
  // and the header can disagree.
  this.m_movementId = movementId;
 }

/**
	* 移出库位
	* @param  值类型 = int(32)
	*/
public void setLocatorId(Integer locatorId) {
  // The from-locator and to-locator are separate Integers with no check between them. Either may
  // be null, and both may be equal.
  this.m_locatorId = locatorId;
 }

/**
	* 移入库位
	* @param  值类型 = int(32)
	*/
public void setLocatortoId(Integer locatortoId) {
  this.m_locatortoId = locatortoId;
 }

/**
	* 产品id
	* @param  值类型 = int(32)
	*/
public void setProductId(Integer productId) {
  this.m_productId = productId;
 }

/**
	* 明细
	* @param  值类型 = int(32)
	*/
public void setLine(Integer line) {
  // line is stored as given; nothing here keeps line numbers unique or ordered within one
  // movement.
  this.m_line = line;
 }

/**
	* 移动数量
	* @param  值类型 = float(32)
	*/
public void setMovementqty(Float movementqty) {
  // A Float keeps only about seven significant decimal digits. A quantity of 16777217 is stored as
  // 16777216, and 0.1 is held only approximately, so sums of many lines can drift.
  this.m_movementqty = movementqty;
 }

/**
	* 注释
	* @param  值类型 = text
	*/
public void setDescription(String description) {
  this.m_description = description;
 }
////////////////set method end ///////////////

////////////////get method start ///////////////
/**
	* 资产移动明细id
	* @return  值类型 = int(32)
	*/
public Integer getMovementlineId() {
  return this.m_movementlineId;
 }

/**
	* 客户id
	* @return  值类型 = int(32)
	*/
public Integer getClientId() {
  return this.m_clientId;
 }

/**
	* 组织id
	* @return  值类型 = int(32)
	*/
public Integer getOrgId() {
  return this.m_orgId;
 }

/**
	* 帐套id
	* @return  值类型 = int(32)
	*/
public Integer getAsId() {
  return this.m_asId;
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
	* 资产移动主表id
	* @return  值类型 = int(32)
	*/
public Integer getMovementId() {
  return this.m_movementId;
 }

/**
	* 移出库位
	* @return  值类型 = int(32)
	*/
public Integer getLocatorId() {
  return this.m_locatorId;
 }

/**
	* 移入库位
	* @return  值类型 = int(32)
	*/
public Integer getLocatortoId() {
  return this.m_locatortoId;
 }

/**
	* 产品id
	* @return  值类型 = int(32)
	*/
public Integer getProductId() {
  return this.m_productId;
 }

/**
	* 明细
	* @return  值类型 = int(32)
	*/
public Integer getLine() {
  return this.m_line;
 }

/**
	* 移动数量
	* @return  值类型 = float(32)
	*/
public Float getMovementqty() {
  // Returns null when no quantity was set; unboxing that to float throws a NullPointerException.
  return this.m_movementqty;
 }

/**
	* 注释
	* @return  值类型 = text
	*/
public String getDescription() {
  return this.m_description;
 }
////////////////get method end ///////////////
 
/**
  *默认构造函数
  */
 public MovementlineObj(){}
	
/**
  *构造函数
  */
public MovementlineObj(Integer movementlineId,Integer clientId,Integer orgId,Integer asId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,Integer movementId,Integer locatorId,Integer locatortoId,Integer productId,Integer line,Float movementqty,String description){
  // Arguments are assigned in field order. movementId, locatorId, locatortoId, productId and line
  // are five adjacent Integers. A swapped pair, e.g. locatorId with locatortoId, compiles and
  // reverses the move.
  this.m_movementlineId=movementlineId;
  this.m_clientId=clientId;
  this.m_orgId=orgId;
  this.m_asId=asId;
  this.m_isactive=isactive;
  this.m_created=created;
  this.m_createdby=createdby;
  this.m_updated=updated;
  this.m_updatedby=updatedby;
  this.m_movementId=movementId;
  this.m_locatorId=locatorId;
  this.m_locatortoId=locatortoId;
  this.m_productId=productId;
  this.m_line=line;
  this.m_movementqty=movementqty;
  this.m_description=description;
	  
  }

/**
 * Replaces Object.toString, so logging and string concatenation show every field value.
 */
@Override
public String toString() {
  // Same "name=value;" format, with a trailing ";" after the last pair. Null fields print as
  // "null". movementqty uses Float's text form: 2.5 prints as "2.5", while 10000000 prints as
  // "1.0E7".
  StringBuilder sbBuffer = new StringBuilder();
  sbBuffer.append("movementlineId=" ).append(getMovementlineId() ).append(";");
	sbBuffer.append("clientId=" ).append(getClientId() ).append(";");
	sbBuffer.append("orgId=" ).append(getOrgId() ).append(";");
	sbBuffer.append("asId=" ).append(getAsId() ).append(";");
	sbBuffer.append("isactive=" ).append(getIsactive() ).append(";");
	sbBuffer.append("created=" ).append(getCreated() ).append(";");
	sbBuffer.append("createdby=" ).append(getCreatedby() ).append(";");
	sbBuffer.append("updated=" ).append(getUpdated() ).append(";");
	sbBuffer.append("updatedby=" ).append(getUpdatedby() ).append(";");
	sbBuffer.append("movementId=" ).append(getMovementId() ).append(";");
	sbBuffer.append("locatorId=" ).append(getLocatorId() ).append(";");
	sbBuffer.append("locatortoId=" ).append(getLocatortoId() ).append(";");
	sbBuffer.append("productId=" ).append(getProductId() ).append(";");
	sbBuffer.append("line=" ).append(getLine() ).append(";");
	sbBuffer.append("movementqty=" ).append(getMovementqty() ).append(";");
	sbBuffer.append("description=" ).append(getDescription() ).append(";");
	return sbBuffer.toString();
 }

}//class MovementlineObj end
