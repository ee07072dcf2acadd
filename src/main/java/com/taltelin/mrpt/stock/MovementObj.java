package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/** 资产移动主表

  */
public class MovementObj implements Serializable {
////////////////model region start field ///////////////
// 资产移动主表id
 private Integer m_movementId;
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
// 名称
 private String m_name;
// 注释
 private String m_description;
// 移动日期
 private Timestamp m_movementdate;
// 记账
 private String m_posted;
// 处理
 private String m_processed;
// 处理中
 private String m_processing;
////////////////model region end field ///////////////
 
////////////////set method start ///////////////
/**
	* 资产移动主表id
	* @param  值类型 = int(32)
	*/
public void setMovementId(Integer movementId) {
  // No check is made; null is stored as given. A caller that unboxes an Integer getter result to
  // int gets a NullPointerException when the field was never set.
  this.m_movementId = movementId;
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
  // The Timestamp reference itself is kept, not copied. Later changes to the caller's object show
  // through getCreated and toString.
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
	* 移动日期
	* @param  值类型 = datetime
	*/
public void setMovementdate(Timestamp movementdate) {
  // movementdate is independent of created and updated; nothing here orders the three dates.
  this.m_movementdate = movementdate;
 }

/**
	* 记账
	* @param  值类型 = text
	*/
public void setPosted(String posted) {
  // Any string is accepted for the posted, processed and processing flags, with no trimming or
  // value check.
  this.m_posted = posted;
 }

/**
	* 处理
	* @param  值类型 = text
	*/
public void setProcessed(String processed) {
  this.m_processed = processed;
 }

/**
	* 处理中
	* @param  值类型 = text
	*/
public void setProcessing(String processing) {
  this.m_processing = processing;
 }
////////////////set method end ///////////////

////////////////get method start ///////////////
/**
	* 资产移动主表id
	* @return  值类型 = int(32)
	*/
public Integer getMovementId() {
  return this.m_movementId;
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
	* 移动日期
	* @return  值类型 = datetime
	*/
public Timestamp getMovementdate() {
  return this.m_movementdate;
 }

/**
	* 记账
	* @return  值类型 = text
	*/
public String getPosted() {
  return this.m_posted;
 }

/**
	* 处理
	* @return  值类型 = text
	*/
public String getProcessed() {
  return this.m_processed;
 }

/**
	* 处理中
	* @return  值类型 = text
	*/
public String getProcessing() {
  return this.m_processing;
 }
////////////////get method end ///////////////
 
/**
  *默认构造函数
  */
 public MovementObj(){}
	
/**
  *构造函数
  */
public MovementObj(Integer movementId,Integer clientId,Integer orgId,Integer asId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,String description,Timestamp movementdate,String posted,String processed,String processing){
  // Arguments are assigned in field order. clientId, orgId and asId are adjacent Integers, and
  // name and description are adjacent Strings. Swapping two of them still compiles and stores the
  // values in the wrong fields.
  this.m_movementId=movementId;
  this.m_clientId=clientId;
  this.m_orgId=orgId;
  this.m_asId=asId;
  this.m_isactive=isactive;
  this.m_created=created;
  this.m_createdby=createdby;
  this.m_updated=updated;
  this.m_updatedby=updatedby;
  this.m_name=name;
  this.m_description=description;
  this.m_movementdate=movementdate;
  this.m_posted=posted;
  this.m_processed=processed;
  this.m_processing=processing;
	  
  }

/**
 * Replaces Object.toString, so string concatenation and logging show the field values rather than
 * a class name and hash code.
 */
@Override
public String toString() {
  // Output is name=value pairs, each ending in ";" including the last, e.g.
  // "movementId=7;clientId=1;...;processing=N;". A null field prints as the text "null". A value
  // that itself holds ";" or "=" makes the string ambiguous to split back into fields.
  StringBuilder sbBuffer = new StringBuilder();
  sbBuffer.append("movementId=" ).append(getMovementId() ).append(";");
	sbBuffer.append("clientId=" ).append(getClientId() ).append(";");
	sbBuffer.append("orgId=" ).append(getOrgId() ).append(";");
	sbBuffer.append("asId=" ).append(getAsId() ).append(";");
	sbBuffer.append("isactive=" ).append(getIsactive() ).append(";");
	// Timestamp prints in its own form, e.g. "2000-01-01 08:30:00.0", always with at least one
	// fractional digit.
	sbBuffer.append("created=" ).append(getCreated() ).append(";");
	sbBuffer.append("createdby=" ).append(getCreatedby() ).append(";");
	sbBuffer.append("updated=" ).append(getUpdated() ).append(";");
	sbBuffer.append("updatedby=" ).append(getUpdatedby() ).append(";");
	sbBuffer.append("name=" ).append(getName() ).append(";");
	sbBuffer.append("description=" ).append(getDescription() ).append(";");
	sbBuffer.append("movementdate=" ).append(getMovementdate() ).append(";");
	sbBuffer.append("posted=" ).append(getPosted() ).append(";");
	sbBuffer.append("processed=" ).append(getProcessed() ).append(";");
	sbBuffer.append("processing=" ).append(getProcessing() ).append(";");
	return sbBuffer.toString();
 }

}//class MovementObj end
