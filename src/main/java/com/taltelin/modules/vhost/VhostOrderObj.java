/*
 * Holds one order header as twenty mutable properties: the order and vhost ids, ownership ids, an
 * active marker, created/updated audit data, contact and postal strings, a bill header, a total
 * and a status. It is populated field by field through setters or all at once through the
 * twenty-argument constructor, then read through getters and printed by toString. The total is
 * only stored, and nothing here sums order lines or checks the total against them.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

public class VhostOrderObj implements Serializable
{
 /**
  * Like every field, this one is null after the default constructor. Getters return that null
  * rather than a default value.
  */
 private Integer m_orderId;

 private Integer m_vhostId;

 private Integer m_clientId;

 private Integer m_deptId;

 private String m_isactive;

 /**
  * Both Timestamp fields keep the caller's object, so mutating that object afterwards changes this
  * order's stored time.
  */
 private Timestamp m_created;

 private Integer m_createdby;

 private Timestamp m_updated;

 private Integer m_updatedby;

 private String m_unitName;

 private String m_address;

 private String m_conName;

 private String m_conTel;

 private String m_conMail;

 /**
  * Zip and telephone are Strings, so leading zeros are kept and no format is checked.
  */
 private String m_zip;

 private String m_province;

 private String m_city;

 private String m_billHeader;

 /**
  * A total such as 0.1 is held as the nearest float. Float.toString prints it back as 0.1, though
  * arithmetic on it can drift.
  */
 private Float m_total;

 private Integer m_status;

 /** default constructor */
 public VhostOrderObj()
 {
 }

 /**
  * There are twenty positional parameters, nine of them consecutive Strings from unitName to
  * billHeader. A swapped address and city compiles and is stored exactly as given.
  */
 public VhostOrderObj(Integer orderId, Integer vhostId, Integer clientId, Integer deptId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String unitName, String address, String conName, String conTel, String conMail, String zip, String province, String city, String billHeader, Float total, Integer status)
 {
  m_orderId = orderId;
  m_vhostId = vhostId;
  m_clientId = clientId;
  m_deptId = deptId;
  m_isactive = isactive;
  m_created = created;
  m_createdby = createdby;
  m_updated = updated;
  m_updatedby = updatedby;
  m_unitName = unitName;
  m_address = address;
  m_conName = conName;
  m_conTel = conTel;
  m_conMail = conMail;
  m_zip = zip;
  m_province = province;
  m_city = city;
  m_billHeader = billHeader;
  m_total = total;
  m_status = status;
 }

 // Property accessors

 public void setOrderId(Integer orderId)
 {
  m_orderId = orderId;
 }

 public Integer getOrderId()
 {
  return m_orderId;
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

 public void setUpdated(Timestamp updated)
 {
  m_updated = updated;
 }

 public Timestamp getUpdated()
 {
  return m_updated;
 }

 public void setUpdatedby(Integer updatedby)
 {
  m_updatedby = updatedby;
 }

 public Integer getUpdatedby()
 {
  return m_updatedby;
 }

 public void setUnitName(String unitName)
 {
  m_unitName = unitName;
 }

 public String getUnitName()
 {
  return m_unitName;
 }

 public void setAddress(String address)
 {
  m_address = address;
 }

 public String getAddress()
 {
  return m_address;
 }

 public void setConName(String conName)
 {
  m_conName = conName;
 }

 public String getConName()
 {
  return m_conName;
 }

 public void setConTel(String conTel)
 {
  m_conTel = conTel;
 }

 public String getConTel()
 {
  return m_conTel;
 }

 public void setConMail(String conMail)
 {
  m_conMail = conMail;
 }

 public String getConMail()
 {
  return m_conMail;
 }

 public void setZip(String zip)
 {
  m_zip = zip;
 }

 public String getZip()
 {
  return m_zip;
 }

 public void setProvince(String province)
 {
  m_province = province;
 }

 public String getProvince()
 {
  return m_province;
 }

 public void setCity(String city)
 {
  m_city = city;
 }

 public String getCity()
 {
  return m_city;
 }

 public void setBillHeader(String billHeader)
 {
  m_billHeader = billHeader;
 }

 public String getBillHeader()
 {
  return m_billHeader;
 }

 /**
  * There is no rounding or sign check, so a negative or NaN total is stored as passed.
  */
 public void setTotal(Float total)
 {
  m_total = total;
 }

 public Float getTotal()
 {
  return m_total;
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
  // Prints all twenty properties as name=value; in field order. Contact strings appear in full, so
  // the output carries the telephone and mail values verbatim.
  StringBuilder sbTmp = new StringBuilder();
  sbTmp.append("orderId=").append(this.getOrderId()).append(";");
  sbTmp.append("vhostId=").append(this.getVhostId()).append(";");
  sbTmp.append("clientId=").append(this.getClientId()).append(";");
  sbTmp.append("deptId=").append(this.getDeptId()).append(";");
  sbTmp.append("isactive=").append(this.getIsactive()).append(";");
  sbTmp.append("created=").append(this.getCreated()).append(";");
  sbTmp.append("createdby=").append(this.getCreatedby()).append(";");
  sbTmp.append("updated=").append(this.getUpdated()).append(";");
  sbTmp.append("updatedby=").append(this.getUpdatedby()).append(";");
  sbTmp.append("unitName=").append(this.getUnitName()).append(";");
  sbTmp.append("address=").append(this.getAddress()).append(";");
  sbTmp.append("conName=").append(this.getConName()).append(";");
  sbTmp.append("conTel=").append(this.getConTel()).append(";");
  sbTmp.append("conMail=").append(this.getConMail()).append(";");
  sbTmp.append("zip=").append(this.getZip()).append(";");
  sbTmp.append("province=").append(this.getProvince()).append(";");
  sbTmp.append("city=").append(this.getCity()).append(";");
  sbTmp.append("billHeader=").append(this.getBillHeader()).append(";");
  sbTmp.append("total=").append(this.getTotal()).append(";");
  sbTmp.append("status=").append(this.getStatus()).append(";");
  return sbTmp.toString();
 }
}
