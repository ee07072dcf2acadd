/*
 * Holds the fourteen values of one reference record as a mutable bean. The values are referenceId,
 * name, description, help, validationtype, entitytype and vformat, plus client, org, isactive and
 * the created and updatetimed audit pairs. Its referenceId has the same name and type as
 * RefListObj's, but nothing in these classes links or checks the two. Constructors and setters
 * store values unchanged, getters return them, and toString reads them back through the getters.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * All fields are Integer, String or Timestamp, which lets standard Java serialization write it.
 */
public class ReferenceObj implements Serializable { 

  private Integer m_referenceId;
  private Integer m_clientId;
  private Integer m_orgId;
  private String m_isactive;
  private Timestamp m_created;
  private Integer m_createdby;
  /**
   * Uses the updatetimed naming shared with RefListObj, so accessors are getUpdatetimed and
   * getUpdatetimedby.
   */
  private Timestamp m_updatetimed;
  private Integer m_updatetimedby;
  private String m_name;
  private String m_description;
  private String m_help;
  /**
   * Kept as a free String; no allowed set of values is checked here.
   */
  private String m_validationtype;
  private String m_entitytype;
  /**
   * Stored as plain text; nothing in this class parses or applies it.
   */
  private String m_vformat;

  /**
   * Leaves all fourteen fields null.
   */
  public ReferenceObj() {
  }

  /**
   * Each argument goes to the field of the same position. name, description, help, validationtype,
   * entitytype and vformat are six Strings in a row, so reordering them compiles and stores each
   * text in the wrong field.
   */
  public ReferenceObj(Integer referenceId, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updatetimed, Integer updatetimedby, String name, String description, String help, String validationtype, String entitytype, String vformat) {
    this.m_referenceId = referenceId;
    this.m_clientId = clientId;
    this.m_orgId = orgId;
    this.m_isactive = isactive;
    this.m_created = created;
    this.m_createdby = createdby;
    this.m_updatetimed = updatetimed;
    this.m_updatetimedby = updatetimedby;
    this.m_name = name;
    this.m_description = description;
    this.m_help = help;
    this.m_validationtype = validationtype;
    this.m_entitytype = entitytype;
    this.m_vformat = vformat;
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

  /**
   * The passed Timestamp is stored by reference, so later edits to that object appear through
   * getCreated.
   */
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

  public void setHelp(String help) {
    this.m_help = help;
  }
  public String getHelp() {
    return this.m_help;
  }

  public void setValidationtype(String validationtype) {
    this.m_validationtype = validationtype;
  }
  public String getValidationtype() {
    return this.m_validationtype;
  }

  public void setEntitytype(String entitytype) {
    this.m_entitytype = entitytype;
  }
  public String getEntitytype() {
    return this.m_entitytype;
  }

  public void setVformat(String vformat) {
    this.m_vformat = vformat;
  }
  public String getVformat() {
    return this.m_vformat;
  }

  /**
   * Builds name=value; pairs in declaration order, null shown as null and timestamps in
   * Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff form. For example, referenceId 10 and name Yes-No
   * with the rest unset give referenceId=10;clientId=null;...;name=Yes-No;...;vformat=null;.
   */
  public String toString() {
    return
      "referenceId=" + getReferenceId() + ";" +
      "clientId=" + getClientId() + ";" +
      "orgId=" + getOrgId() + ";" +
      "isactive=" + getIsactive() + ";" +
      "created=" + getCreated() + ";" +
      "createdby=" + getCreatedby() + ";" +
      "updatetimed=" + getUpdatetimed() + ";" +
      "updatetimedby=" + getUpdatetimedby() + ";" +
      "name=" + getName() + ";" +
      "description=" + getDescription() + ";" +
      "help=" + getHelp() + ";" +
      "validationtype=" + getValidationtype() + ";" +
      "entitytype=" + getEntitytype() + ";" +
      "vformat=" + getVformat() + ";" +
      "";
  }
}
