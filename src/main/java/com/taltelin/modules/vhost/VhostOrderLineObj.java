/*
 * Holds one order line as thirteen mutable properties: its own id, order, product, article and
 * vhost ids, ownership ids, an active marker, creation audit data, a price, a quantity and a
 * status. It is filled through the default constructor plus setters, or by the full constructor,
 * then read back through getters and rendered for logs by toString. Price and quantity are stored
 * independently, and no line total is computed here.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

public class VhostOrderLineObj implements Serializable
{
 private Integer m_olineId;

 private Integer m_orderId;

 private Integer m_productId;

 private Integer m_articleId;

 private Integer m_vhostId;

 private Integer m_clientId;

 private Integer m_deptId;

 private String m_isactive;

 private Timestamp m_created;

 private Integer m_createdby;

 /**
  * A Float holds the nearest single-precision value, so a price of 123456.78 is stored as
  * 123456.78125. A null price unboxed to float throws NullPointerException.
  */
 private Float m_price;

 private Float m_quantity;

 private Integer m_status;

 /** default constructor */
 public VhostOrderLineObj()
 {
 }

 /**
  * The parameters are positional: nine Integers and two Floats. Swapping price and quantity, or
  * two of the ids, compiles without error.
  */
 public VhostOrderLineObj(Integer olineId, Integer orderId, Integer productId, Integer articleId, Integer vhostId, Integer clientId, Integer deptId, String isactive, Timestamp created, Integer createdby, Float price, Float quantity, Integer status)
 {
  m_olineId = olineId;
  m_orderId = orderId;
  m_productId = productId;
  m_articleId = articleId;
  m_vhostId = vhostId;
  m_clientId = clientId;
  m_deptId = deptId;
  m_isactive = isactive;
  m_created = created;
  m_createdby = createdby;
  m_price = price;
  m_quantity = quantity;
  m_status = status;
 }

 // Property accessors

 public void setOlineId(Integer olineId)
 {
  // No check ties this id to the order or vhost ids, and any value is stored, including null.
  m_olineId = olineId;
 }

 public Integer getOlineId()
 {
  return m_olineId;
 }

 public void setOrderId(Integer orderId)
 {
  m_orderId = orderId;
 }

 public Integer getOrderId()
 {
  return m_orderId;
 }

 public void setProductId(Integer productId)
 {
  m_productId = productId;
 }

 public Integer getProductId()
 {
  return m_productId;
 }

 public void setArticleId(Integer articleId)
 {
  m_articleId = articleId;
 }

 public Integer getArticleId()
 {
  return m_articleId;
 }

 public void setVhostId(Integer vhostId)
 {
  m_vhostId = vhostId;
 }

 public Integer getVhostId()
 {
  return m_vhostId;
 }

 public void setClientId(Integer clientId)
 {
  m_clientId = clientId;
 }

 public Integer getClientId()
 {
  return m_clientId;
 }

 public void setDeptId(Integer deptId)
 {
  m_deptId = deptId;
 }

 public Integer getDeptId()
 {
  return m_deptId;
 }

 public void setIsactive(String isactive)
 {
  m_isactive = isactive;
 }

 public String getIsactive()
 {
  return m_isactive;
 }

 public void setCreated(Timestamp created)
 {
  m_created = created;
 }

 public Timestamp getCreated()
 {
  return m_created;
 }

 public void setCreatedby(Integer createdby)
 {
  m_createdby = createdby;
 }

 public Integer getCreatedby()
 {
  return m_createdby;
 }

 public void setPrice(Float price)
 {
  m_price = price;
 }

 public Float getPrice()
 {
  return m_price;
 }

 public void setQuantity(Float quantity)
 {
  m_quantity = quantity;
 }

 public Float getQuantity()
 {
  return m_quantity;
 }

 public void setStatus(Integer status)
 {
  m_status = status;
 }

 public Integer getStatus()
 {
  return m_status;
 }

 @Override
 public String toString()
 {
  StringBuilder sbTmp = new StringBuilder();
  // Uses the same name=value; layout in field order. Float values go through Float.toString, so a
  // quantity of 2 appears as "quantity=2.0;".
  sbTmp.append("olineId=").append(this.getOlineId()).append(";");
  sbTmp.append("orderId=").append(this.getOrderId()).append(";");
  sbTmp.append("productId=").append(this.getProductId()).append(";");
  sbTmp.append("articleId=").append(this.getArticleId()).append(";");
  sbTmp.append("vhostId=").append(this.getVhostId()).append(";");
  sbTmp.append("clientId=").append(this.getClientId()).append(";");
  sbTmp.append("deptId=").append(this.getDeptId()).append(";");
  sbTmp.append("isactive=").append(this.getIsactive()).append(";");
  sbTmp.append("created=").append(this.getCreated()).append(";");
  sbTmp.append("createdby=").append(this.getCreatedby()).append(";");
  sbTmp.append("price=").append(this.getPrice()).append(";");
  sbTmp.append("quantity=").append(this.getQuantity()).append(";");
  sbTmp.append("status=").append(this.getStatus()).append(";");
  return sbTmp.toString();
 }
}
