/*
 * Holds one translation row of twelve values as a mutable bean. The values are its own
 * fieldgrpTrlId, a fieldgrpId, an adLanguage code, a translated name with an istranslated string,
 * and the same client, org, isactive and created/updated audit values that FieldgrpObj has.
 * Constructors and setters store values unchanged, getters hand them back, and toString reads them
 * all through the getters. Nothing here checks that fieldgrpId matches any FieldgrpObj or that
 * adLanguage is well formed.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable works here because every field type (Integer, String, Timestamp) is itself
 * serializable in the standard library.
 */
public class FieldgrpTrlObj implements Serializable { 

  private Integer m_fieldgrpTrlId;
  private Integer m_fieldgrpId;
  private String m_adLanguage;
  private Integer m_clientId;
  private Integer m_orgId;
  private String m_isactive;
  private Timestamp m_created;
  private Integer m_createdby;
  private Timestamp m_updated;
  private Integer m_updatedby;
  private String m_name;
  private String m_istranslated;

  /**
   * Starts with all twelve fields null.
   */
  public FieldgrpTrlObj() {
  }

  /**
   * The first two parameters, fieldgrpTrlId and fieldgrpId, are both Integer, and each is assigned
   * to the field of the same name. Passing them the other way round compiles and silently swaps
   * the row's own id with the one it refers to.
   */
  public FieldgrpTrlObj(Integer fieldgrpTrlId, Integer fieldgrpId, String adLanguage, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String name, String istranslated) {
    this.m_fieldgrpTrlId = fieldgrpTrlId;
    this.m_fieldgrpId = fieldgrpId;
    // adLanguage is kept exactly as passed; no case folding or trimming is done, so "en" and "EN"
    // stay distinct values.
    this.m_adLanguage = adLanguage;
    this.m_clientId = clientId;
    this.m_orgId = orgId;
    this.m_isactive = isactive;
    this.m_created = created;
    this.m_createdby = createdby;
    this.m_updated = updated;
    this.m_updatedby = updatedby;
    this.m_name = name;
    // istranslated, like isactive, is a free String; no allowed set of values is enforced here.
    this.m_istranslated = istranslated;
  }

  public void setFieldgrpTrlId(Integer fieldgrpTrlId) {
    this.m_fieldgrpTrlId = fieldgrpTrlId;
  }
  public Integer getFieldgrpTrlId() {
    return this.m_fieldgrpTrlId;
  }

  public void setFieldgrpId(Integer fieldgrpId) {
    this.m_fieldgrpId = fieldgrpId;
  }
  public Integer getFieldgrpId() {
    return this.m_fieldgrpId;
  }

  public void setAdLanguage(String adLanguage) {
    this.m_adLanguage = adLanguage;
  }
  public String getAdLanguage() {
    return this.m_adLanguage;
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

  public void setIstranslated(String istranslated) {
    this.m_istranslated = istranslated;
  }
  public String getIstranslated() {
    return this.m_istranslated;
  }

  /**
   * Lists every field as name=value; in declaration order, with null printed as null and each
   * Timestamp in its standard yyyy-mm-dd hh:mm:ss.fffffffff form. For example, fieldgrpTrlId 7 and
   * fieldgrpId 5 with the rest unset give
   * fieldgrpTrlId=7;fieldgrpId=5;adLanguage=null;...;istranslated=null;.
   */
  public String toString() {
    return
      "fieldgrpTrlId=" + getFieldgrpTrlId() + ";" +
      "fieldgrpId=" + getFieldgrpId() + ";" +
      "adLanguage=" + getAdLanguage() + ";" +
      "clientId=" + getClientId() + ";" +
      "orgId=" + getOrgId() + ";" +
      "isactive=" + getIsactive() + ";" +
      "created=" + getCreated() + ";" +
      "createdby=" + getCreatedby() + ";" +
      "updated=" + getUpdated() + ";" +
      "updatedby=" + getUpdatedby() + ";" +
      "name=" + getName() + ";" +
      "istranslated=" + getIstranslated() + ";" +
      "";
  }
}
