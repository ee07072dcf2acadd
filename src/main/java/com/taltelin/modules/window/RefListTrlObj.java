/*
 * Holds one translated list entry of thirteen values as a mutable bean. The values are its own
 * reflistTrlId, a refListId, an adLanguage code, a translated name and description, an
 * istranslated string, and client, org, isactive and the created and updatetimed audit pairs.
 * Constructors and setters store values as given, getters return them, and toString reads each one
 * back through its getter. No check ties refListId to any RefListObj or limits the string flags to
 * particular values.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable with no extra code because its String, Integer and Timestamp fields are all
 * serializable.
 */
public class RefListTrlObj implements Serializable { 

  /**
   * This id is a String, while refListId and the audit user ids are Integer, so it takes and
   * returns text rather than a number.
   */
  private String m_reflistTrlId;
  private Integer m_refListId;
  private String m_adLanguage;
  private Integer m_clientId;
  private Integer m_orgId;
  private String m_isactive;
  private Timestamp m_created;
  private Integer m_createdby;
  /**
   * Follows RefListObj's updatetimed naming rather than FieldgrpTrlObj's updated, and the
   * accessors keep that name.
   */
  private Timestamp m_updatetimed;
  private Integer m_updatetimedby;
  private String m_name;
  private String m_description;
  private String m_istranslated;

  /**
   * All thirteen fields start null.
   */
  public RefListTrlObj() {
  }

  /**
   * Arguments map to fields by position. reflistTrlId is the first String, and name, description
   * and istranslated are three Strings in a row, so swapping any of them compiles and misplaces
   * text without error.
   */
  public RefListTrlObj(String reflistTrlId, Integer refListId, String adLanguage, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updatetimed, Integer updatetimedby, String name, String description, String istranslated) {
    this.m_reflistTrlId = reflistTrlId;
    this.m_refListId = refListId;
    this.m_adLanguage = adLanguage;
    this.m_clientId = clientId;
    this.m_orgId = orgId;
    this.m_isactive = isactive;
    this.m_created = created;
    this.m_createdby = createdby;
    this.m_updatetimed = updatetimed;
    this.m_updatetimedby = updatetimedby;
    this.m_name = name;
    this.m_description = description;
    this.m_istranslated = istranslated;
  }

  public void setReflistTrlId(String reflistTrlId) {
    this.m_reflistTrlId = reflistTrlId;
  }
  public String getReflistTrlId() {
    return this.m_reflistTrlId;
  }

  public void setRefListId(Integer refListId) {
    this.m_refListId = refListId;
  }
  public Integer getRefListId() {
    return this.m_refListId;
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

  public void setUpdatetimed(Timestamp updatetimed) {
    this.m_updatetimed = updatetimed;
  }
  public Timestamp getUpdatetimed() {
    return this.m_updatetimed;
  }

  public void setUpdatetimedby(Integer updatetimedby) {
    this.m_updatetimedby = updatetimedby;
  }
  public Integer getUpdatetimedby() {
    return this.m_updatetimedby;
  }

  public void setName(String name) {
    this.m_name = name;
  }
  public String getName() {
    return this.m_name;
  }

  public void setDescription(String description) {
    this.m_description = description;
  }
  public String getDescription() {
    return this.m_description;
  }

  public void setIstranslated(String istranslated) {
    // Any String is accepted, including null; the class gives it no meaning.
    this.m_istranslated = istranslated;
  }
  public String getIstranslated() {
    return this.m_istranslated;
  }

  /**
   * Prints each field as name=value; in declaration order, with null as null. For example,
   * reflistTrlId x1 and refListId 3 with the rest unset give
   * reflistTrlId=x1;refListId=3;adLanguage=null;...;istranslated=null;.
   */
  public String toString() {
    return
      "reflistTrlId=" + getReflistTrlId() + ";" +
      "refListId=" + getRefListId() + ";" +
      "adLanguage=" + getAdLanguage() + ";" +
      "clientId=" + getClientId() + ";" +
      "orgId=" + getOrgId() + ";" +
      "isactive=" + getIsactive() + ";" +
      "created=" + getCreated() + ";" +
      "createdby=" + getCreatedby() + ";" +
      "updatetimed=" + getUpdatetimed() + ";" +
      "updatetimedby=" + getUpdatetimedby() + ";" +
      "name=" + getName() + ";" +
      "description=" + getDescription() + ";" +
      "istranslated=" + getIstranslated() + ";" +
      "";
  }
}
