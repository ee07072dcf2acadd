/*
 * Holds one fieldgrp record of ten values as a mutable bean. The values are fieldgrpId, name and
 * entitytype, plus client and org ids, an isactive string, and the created and updated timestamps
 * with the user ids beside them. Values come in through either constructor or the setters and go
 * out through the getters. toString reads every field back through its getter. No method validates
 * or converts anything, so nulls and any string pass straight through.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Java serialization can write instances because every field is an Integer, String or Timestamp,
 * all of which the standard library serializes.
 */
public class FieldgrpObj implements Serializable { 

  private Integer m_fieldgrpId;
  private Integer m_clientId;
  private Integer m_orgId;
  private String m_isactive;
  private Timestamp m_created;
  private Integer m_createdby;
  private Timestamp m_updated;
  private Integer m_updatedby;
  private String m_name;
  private String m_entitytype;

  /**
   * Leaves every field null until the setters fill it.
   */
  public FieldgrpObj() {
  }

  /**
   * Each argument lands in the field of the same position. Several neighbouring parameters share a
   * type (clientId and orgId, created and updated, name and entitytype), so a swapped argument
   * still compiles and is stored without complaint.
   */
  public FieldgrpObj(Integer fieldgrpId, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String name, String entitytype) {
    this.m_fieldgrpId = fieldgrpId;
    this.m_clientId = clientId;
    this.m_orgId = orgId;
    this.m_isactive = isactive;
    this.m_created = created;
    this.m_createdby = createdby;
    this.m_updated = updated;
    this.m_updatedby = updatedby;
    this.m_name = name;
    this.m_entitytype = entitytype;
  }

  public void setFieldgrpId(Integer fieldgrpId) {
    this.m_fieldgrpId = fieldgrpId;
  }
  public Integer getFieldgrpId() {
    return this.m_fieldgrpId;
  }

  public void setClientId(Integer clientId) {
    this.m_clientId = clientId;
  }
  public Integer getClientId() {
    return this.m_clientId;
  }

  public void setOrgId(Integer orgId) {
    this.m_orgId = orgId;
  }
  public Integer getOrgId() {
    return this.m_orgId;
  }

  public void setIsactive(String isactive) {
    this.m_isactive = isactive;
  }
  public String getIsactive() {
    return this.m_isactive;
  }

  public void setCreated(Timestamp created) {
    // The caller's Timestamp object itself is kept, not a copy, so later changes to that object
    // show through getCreated.
    this.m_created = created;
  }
  public Timestamp getCreated() {
    return this.m_created;
  }

  public void setCreatedby(Integer createdby) {
    this.m_createdby = createdby;
  }
  public Integer getCreatedby() {
    return this.m_createdby;
  }

  public void setUpdated(Timestamp updated) {
    this.m_updated = updated;
  }
  public Timestamp getUpdated() {
    return this.m_updated;
  }

  public void setUpdatedby(Integer updatedby) {
    this.m_updatedby = updatedby;
  }
  public Integer getUpdatedby() {
    return this.m_updatedby;
  }

  public void setName(String name) {
    this.m_name = name;
  }
  public String getName() {
    return this.m_name;
  }

  public void setEntitytype(String entitytype) {
    this.m_entitytype = entitytype;
  }
  public String getEntitytype() {
    return this.m_entitytype;
  }

  /**
   * Emits name=value pairs in declaration order, each closed by ';', and a null field prints as
   * null. For example, an object with only fieldgrpId 5 and name Main set gives
   * fieldgrpId=5;clientId=null;...;name=Main;entitytype=null;.
   */
  public String toString() {
    return
      "fieldgrpId=" + getFieldgrpId() + ";" +
      "clientId=" + getClientId() + ";" +
      "orgId=" + getOrgId() + ";" +
      "isactive=" + getIsactive() + ";" +
      "created=" + getCreated() + ";" +
      "createdby=" + getCreatedby() + ";" +
      "updated=" + getUpdated() + ";" +
      "updatedby=" + getUpdatedby() + ";" +
      "name=" + getName() + ";" +
      "entitytype=" + getEntitytype() + ";" +
      "";
  }
}
