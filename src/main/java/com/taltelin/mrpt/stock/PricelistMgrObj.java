package com.taltelin.mrpt.stock;

import java.io.Serializable;

/** 价目表列表管理器

  */
public class PricelistMgrObj implements Serializable {
////////////////model region start field ///////////////
// 价目表列表id
 private Integer m_pvId;
// 用户id
 private Integer m_userId;
// 状态
 private Integer m_status;
// 客户id
 private Integer m_clientId;
////////////////model region end field ///////////////
 
////////////////set method start ///////////////
/**
	* 价目表列表id
	* @param  值类型 = int(32)
	*/
public void setPvId(Integer pvId) {
  this.m_pvId = pvId;
 }

/**
	* 用户id
	* @param  值类型 = int(32)
	*/
public void setUserId(Integer userId) {
  this.m_userId = userId;
 }

/**
	* 状态
	* @param  值类型 = int(32)
	*/
public void setStatus(Integer status) {
  // Status is numeric here, not the text flag used by isactive in the other classes, and has no
  // range check.
  this.m_status = status;
 }

/**
	* 客户id
	* @param  值类型 = int(32)
	*/
public void setClientId(Integer clientId) {
  this.m_clientId = clientId;
 }
////////////////set method end ///////////////

////////////////get method start ///////////////
/**
	* 价目表列表id
	* @return  值类型 = int(32)
	*/
public Integer getPvId() {
  return this.m_pvId;
 }

/**
	* 用户id
	* @return  值类型 = int(32)
	*/
public Integer getUserId() {
  return this.m_userId;
 }

/**
	* 状态
	* @return  值类型 = int(32)
	*/
public Integer getStatus() {
  return this.m_status;
 }

/**
	* 客户id
	* @return  值类型 = int(32)
	*/
public Integer getClientId() {
  return this.m_clientId;
 }
////////////////get method end ///////////////
 
/**
  *默认构造函数
  */
 public PricelistMgrObj(){}
	
/**
  *构造函数
  */
public PricelistMgrObj(Integer pvId,Integer userId,Integer status,Integer clientId){
  // All four parameters are Integer, in the order pvId, userId, status, clientId. Any reordering
  // at a call site compiles and stores values in the wrong fields.
  this.m_pvId=pvId;
  this.m_userId=userId;
  this.m_status=status;
  this.m_clientId=clientId;
	  
  }

@Override
public String toString() {
  // Output looks like "pvId=3;userId=12;status=null;clientId=1;".
  StringBuilder sbBuffer = new StringBuilder();
  sbBuffer.append("pvId=" ).append(getPvId() ).append(";");
	sbBuffer.append("userId=" ).append(getUserId() ).append(";");
	sbBuffer.append("status=" ).append(getStatus() ).append(";");
	sbBuffer.append("clientId=" ).append(getClientId() ).append(";");
	return sbBuffer.toString();
 }

}//class PricelistMgrObj end
