/*
 * Holds one order message as eight mutable properties: its id, an order id, a client id, the
 * creation time and creator, a title, a content text and a status. Instances are filled by the
 * default constructor and setters or by the full constructor, and toString writes every property
 * for logs.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

public class VhostOrderMsgObj implements Serializable
{
 private Integer m_omsgId;

 private Integer m_orderId;

 private Integer m_clientId;

 private Timestamp m_created;

 private Integer m_createdby;

 private String m_title;

 private String m_content;

 private Integer m_status;

 /** default constructor */
 public VhostOrderMsgObj()
 {
 }

 /**
  * Five of the eight parameters are Integers, in the order omsgId, orderId, clientId, createdby,
  * status. Swapping title and content still compiles.
  */
 public VhostOrderMsgObj(Integer omsgId, Integer orderId, Integer clientId, Timestamp created, Integer createdby, String title, String content, Integer status)
 {
  m_omsgId = omsgId;
  m_orderId = orderId;
  m_clientId = clientId;
  m_created = created;
  m_createdby = createdby;
  m_title = title;
  m_content = content;
  m_status = status;
 }

 // Property accessors

 public void setOmsgId(Integer omsgId)
 {
  m_omsgId = omsgId;
 }

 public Integer getOmsgId()
 {
  return m_omsgId;
 }

 public void setOrderId(Integer orderId)
 {
  m_orderId = orderId;
 }

 public Integer getOrderId()
 {
  return m_orderId;
 }

 public void setClientId(Integer clientId)
 {
  m_clientId = clientId;
 }

 public Integer getClientId()
 {
  return m_clientId;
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

 public void setTitle(String title)
 {
  m_title = title;
 }

 public String getTitle()
 {
  return m_title;
 }

 public void setContent(String content)
 {
  m_content = content;
 }

 public String getContent()
 {
  return m_content;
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
  // Title and content are appended whole and unescaped. A content of "a;b" yields "content=a;b;",
  // where the inner ';' cannot be told apart from a separator.
  StringBuilder sbTmp = new StringBuilder();
  sbTmp.append("omsgId=").append(this.getOmsgId()).append(";");
  sbTmp.append("orderId=").append(this.getOrderId()).append(";");
  sbTmp.append("clientId=").append(this.getClientId()).append(";");
  sbTmp.append("created=").append(this.getCreated()).append(";");
  sbTmp.append("createdby=").append(this.getCreatedby()).append(";");
  sbTmp.append("title=").append(this.getTitle()).append(";");
  sbTmp.append("content=").append(this.getContent()).append(";");
  sbTmp.append("status=").append(this.getStatus()).append(";");
  return sbTmp.toString();
 }
}
