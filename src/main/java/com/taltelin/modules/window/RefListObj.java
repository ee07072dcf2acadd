/*
 * Carries one list entry of fifteen values as a mutable bean. The values are refListId, a
 * referenceId, a value, name and description triple, entitytype, a validfrom/validto pair, and
 * client, org, isactive and audit stamps. Its audit pair is named updatetimed and updatetimedby
 * rather than updated and updatedby, so code that maps these beans must use those accessor names.
 * Values move in through the constructors or setters and out through the getters and toString
 * unchanged.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Can be serialized with standard Java serialization since every field is an Integer, String or
 * Timestamp.
 */
public class RefListObj implements Serializable { 

  private Integer m_refListId;
  private Integer m_referenceId;
  private Integer m_clientId;
  private Integer m_orgId;
  private String m_isactive;
  private Timestamp m_created;
  private Integer m_createdby;
  /**
   * Named updatetimed, not updated as in FieldgrpObj, and the accessor and toString key follow
   * that name.
   */
  private Timestamp m_updatetimed;
  private Integer m_updatetimedby;
  private String m_value;
  private String m_name;
  private String m_description;
  private String m_entitytype;
  /**
   * validfrom and validto are independent. Nothing here keeps validfrom before validto or rejects
   * a null bound, so either order or either null is stored as given.
   */
  private Timestamp m_validfrom;
  private Timestamp m_validto;

  /**
   * Every field, including both validity bounds, starts as null.
   */
  public RefListObj() {
  }

  /**
   * Assignment follows parameter order. value, name, description and entitytype are four
   * consecutive Strings, and validfrom and validto are both Timestamps, so a swap among them
   * compiles and stores the values in the wrong fields.
   */
  public RefListObj(Integer refListId, Integer referenceId, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updatetimed, Integer updatetimedby, String value, String name, String description, String entitytype, Timestamp validfrom, Timestamp validto) {
    this.m_refListId = refListId;
    this.m_referenceId = referenceId;
    this.m_clientId = clientId;
    this.m_orgId = orgId;
    this.m_isactive = isactive;
    this.m_created = created;
    this.m_createdby = createdby;
    this.m_updatetimed = updatetimed;
    this.m_updatetimedby = updatetimedby;
    this.m_value = value;
    this.m_name = name;
    this.m_description = description;
    this.m_entitytype = entitytype;
    this.m_validfrom = validfrom;
    this.m_validto = validto;
  }

  public void setRefListId(Integer refListId) {
    this.m_refListId = refListId;
  }
  public Integer getRefListId() {
    return this.m_refListId;
  }

  public void setReferenceId(Integer referenceId) {
    this.m_referenceId = referenceId;
  }
  public Integer getReferenceId() {
    return this.m_referenceId;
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

  /**
   * value and name are separate fields; setting one never touches the other.
   */
  public void setValue(String value) {
    this.m_value = value;
  }
  public String getValue() {
    return this.m_value;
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

  public void setEntitytype(String entitytype) {
    this.m_entitytype = entitytype;
  }
  public String getEntitytype() {
    return this.m_entitytype;
  }

  public void setValidfrom(Timestamp validfrom) {
    // Stores the caller's Timestamp reference, so changing that object afterwards changes this
    // bound too.
    this.m_validfrom = validfrom;
  }
  public Timestamp getValidfrom() {
    return this.m_validfrom;
  }

  public void setValidto(Timestamp validto) {
    this.m_validto = validto;
  }
  public Timestamp getValidto() {
    return this.m_validto;
  }

  /**
   * Joins all fifteen fields as name=value; in declaration order, printing null as null and
   * timestamps in Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff form. For example, refListId 3 and
   * value A with the rest unset give refListId=3;referenceId=null;...;value=A;...;validto=null;.
   */
  public String toString() {
    return
      "refListId=" + getRefListId() + ";" +
      "referenceId=" + getReferenceId() + ";" +
      "clientId=" + getClientId() + ";" +
      "orgId=" + getOrgId() + ";" +
      "isactive=" + getIsactive() + ";" +
      "created=" + getCreated() + ";" +
      "createdby=" + getCreatedby() + ";" +
      "updatetimed=" + getUpdatetimed() + ";" +
      "updatetimedby=" + getUpdatetimedby() + ";" +
      "value=" + getValue() + ";" +
      "name=" + getName() + ";" +
      "description=" + getDescription() + ";" +
      "entitytype=" + getEntitytype() + ";" +
      "validfrom=" + getValidfrom() + ";" +
      "validto=" + getValidto() + ";" +
      "";
  }
}
