/*
 * Holds one task record as twelve mutable properties: an id, a name, an integer task type, client
 * and vhost ids, a parameter string, a loopminute value, a status, and creation and last-run audit
 * data. Instances are filled by setters or the full constructor and printed by toString. Nothing
 * here schedules or runs anything, and lastrun and lastrunby change only when a caller sets them.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

public class VhostTaskObj implements Serializable
{
 private Integer m_vtaskId;

 private String m_name;

 private Integer m_taskType;

 private Integer m_clientId;

 private Integer m_vhostId;

 /**
  * The parameters are one opaque String, which this class neither parses nor validates.
  */
 private String m_paras;

 /**
  * Stored as given, so zero, negative or null values are accepted without checks.
  */
 private Integer m_loopminute;

 private Integer m_status;

 private Timestamp m_created;

 private Integer m_createdby;

 private Timestamp m_lastrun;

 private Integer m_lastrunby;

 /** default constructor */
 public VhostTaskObj()
 {
 }

 /**
  * Eight of the twelve positional parameters are Integers. Swapping taskType and status compiles
  * and goes unnoticed.
  */
 public VhostTaskObj(Integer vtaskId, String name, Integer taskType, Integer clientId, Integer vhostId, String paras, Integer loopminute, Integer status, Timestamp created, Integer createdby, Timestamp lastrun, Integer lastrunby)
 {
  m_vtaskId = vtaskId;
  m_name = name;
  m_taskType = taskType;
  m_clientId = clientId;
  m_vhostId = vhostId;
  m_paras = paras;
  m_loopminute = loopminute;
  m_status = status;
  m_created = created;
  m_createdby = createdby;
  m_lastrun = lastrun;
  m_lastrunby = lastrunby;
 }

 // Property accessors

 public void setVtaskId(Integer vtaskId)
 {
  m_vtaskId = vtaskId;
 }

 public Integer getVtaskId()
 {
  return m_vtaskId;
 }

 public void setName(String name)
 {
  m_name = name;
 }

 public String getName()
 {
  return m_name;
 }

 public void setTaskType(Integer taskType)
 {
  m_taskType = taskType;
 }

 public Integer getTaskType()
 {
  return m_taskType;
 }

 public void setClientId(Integer clientId)
 {
  m_clientId = clientId;
 }

 public Integer getClientId()
 {
  return m_clientId;
 }

 public void setVhostId(Integer vhostId)
 {
  m_vhostId = vhostId;
 }

 public Integer getVhostId()
 {
  return m_vhostId;
 }

 public void setParas(String paras)
 {
  m_paras = paras;
 }

 public String getParas()
 {
  return m_paras;
 }

 public void setLoopminute(Integer loopminute)
 {
  m_loopminute = loopminute;
 }

 public Integer getLoopminute()
 {
  return m_loopminute;
 }

 public void setStatus(Integer status)
 {
  m_status = status;
 }

 public Integer getStatus()
 {
  return m_status;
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

 /**
  * The setter keeps the caller's Timestamp reference. Reusing one mutable Timestamp for several
  * tasks makes them share a single last-run time.
  */
 public void setLastrun(Timestamp lastrun)
 {
  m_lastrun = lastrun;
 }

 public Timestamp getLastrun()
 {
  return m_lastrun;
 }

 public void setLastrunby(Integer lastrunby)
 {
  m_lastrunby = lastrunby;
 }

 public Integer getLastrunby()
 {
  return m_lastrunby;
 }

 @Override
 public String toString()
 {
  // Uses the same name=value; layout in field order. A freshly constructed task prints
  // "lastrun=null;" because nothing is set by default.
  StringBuilder sbTmp = new StringBuilder();
  sbTmp.append("vtaskId=").append(this.getVtaskId()).append(";");
  sbTmp.append("name=").append(this.getName()).append(";");
  sbTmp.append("taskType=").append(this.getTaskType()).append(";");
  sbTmp.append("clientId=").append(this.getClientId()).append(";");
  sbTmp.append("vhostId=").append(this.getVhostId()).append(";");
  sbTmp.append("paras=").append(this.getParas()).append(";");
  sbTmp.append("loopminute=").append(this.getLoopminute()).append(";");
  sbTmp.append("status=").append(this.getStatus()).append(";");
  sbTmp.append("created=").append(this.getCreated()).append(";");
  sbTmp.append("createdby=").append(this.getCreatedby()).append(";");
  sbTmp.append("lastrun=").append(this.getLastrun()).append(";");
  sbTmp.append("lastrunby=").append(this.getLastrunby()).append(";");
  return sbTmp.toString();
 }
}
