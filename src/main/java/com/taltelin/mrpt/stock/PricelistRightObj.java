package com.taltelin.mrpt.stock;

import java.io.Serializable;

/** 价目表权限

  */
public class PricelistRightObj implements Serializable {
////////////////model region start field ///////////////
// 价目表权限id
 private Integer m_pvId;
// 关键字ID
 private Integer m_keyId;
// 索引类型
 private String m_keyType;
// 拥有权限
 private String m_action;
// 状态
 private Integer m_status;
// 客户id
 private Integer m_clientId;
////////////////model region end field ///////////////
 
////////////////set method start ///////////////
/**
	* 价目表权限id
	* @param  值类型 = int(32)
	*/
public void setPvId(Integer pvId) {
  this.m_pvId = pvId;
 }

/**
	* 关键字ID
	* @param  值类型 = int(32)
	*/
public void setKeyId(Integer keyId) {
  // keyId and keyType are set independently, and nothing here keeps the pair matching.
  this.m_keyId = keyId;
 }

/**
	* 索引类型
	* @param  值类型 = text
	*/
public void setKeyType(String keyType) {
  this.m_keyType = keyType;
 }

/**
	* 拥有权限
	* @param  值类型 = text
	*/
public void setAction(String action) {
  // action is free text, stored without checks or trimming.
  this.m_action = action;
 }

/**
	* 状态
	* @param  值类型 = int(32)
	*/
public void setStatus(Integer status) {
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
	* 价目表权限id
	* @return  值类型 = int(32)
	*/
public Integer getPvId() {
  return this.m_pvId;
 }

/**
	* 关键字ID
	* @return  值类型 = int(32)
	*/
public Integer getKeyId() {
  return this.m_keyId;
 }

/**
	* 索引类型
	* @return  值类型 = text
	*/
public String getKeyType() {
  return this.m_keyType;
 }

/**
	* 拥有权限
	* @return  值类型 = text
	*/
public String getAction() {
  return this.m_action;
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
 public PricelistRightObj(){}
	
/**
  *构造函数
  */
public PricelistRightObj(Integer pvId,Integer keyId,String keyType,String action,Integer status,Integer clientId){
  // Arguments are assigned in field order. keyType and action are adjacent Strings, so swapping
  // them compiles and stores each in the other's field.
  this.m_pvId=pvId;
  this.m_keyId=keyId;
  this.m_keyType=keyType;
  this.m_action=action;
  this.m_status=status;
  this.m_clientId=clientId;
	  
  }

@Override
public String toString() {
  // Output looks like "pvId=3;keyId=9;keyType=...;action=...;status=1;clientId=1;", with null
  // shown as "null".
  StringBuilder sbBuffer = new StringBuilder();
  sbBuffer.append("pvId=" ).append(getPvId() ).append(";");
	sbBuffer.append("keyId=" ).append(getKeyId() ).append(";");
	sbBuffer.append("keyType=" ).append(getKeyType() ).append(";");
	sbBuffer.append("action=" ).append(getAction() ).append(";");
	sbBuffer.append("status=" ).append(getStatus() ).append(";");
	sbBuffer.append("clientId=" ).append(getClientId() ).append(";");
	return sbBuffer.toString();
 }

}//class PricelistRightObj end
