/*
 * Holds one record of thirty values as a plain mutable bean. Each value comes in through the
 * thirty-argument constructor or a setter, is kept in a private field, and is read back through
 * the matching getter. toString joins every getter result into one key=value string. No method
 * checks, converts or links the values, so any rule about what a field may hold has to be kept by
 * the code that fills it. Instances share no state and need no call order, but nothing is
 * synchronized, so one instance written from several threads needs outside locking.
 */
package com.taltelin.modules.process;

import java.io.Serializable;

/**
 * The class implements Serializable but declares no serialVersionUID, so the JVM derives the
 * stream version from the class shape. Adding, removing or retyping a field then makes previously
 * serialized instances fail with InvalidClassException. equals and hashCode are inherited from
 * Object, so two instances holding identical values are still different keys in a HashMap or
 * HashSet.
 */
public class ProcessParaObj implements Serializable {
  /**
   * Every field uses a wrapper or reference type, so null is a legal value meaning not set.
   * Unboxing a null Integer from a getter into an int throws NullPointerException.
   */
  private java.lang.Integer m_paraId;
  private java.lang.Integer m_processId;
  private java.lang.Integer m_clientId;
  private java.lang.Integer m_orgId;
  /**
   * Fields whose names start with is (this one, iscentrallymaintained, ismandatory and isrange)
   * are typed String, so callers compare text rather than a boolean. Any string, including null,
   * is accepted.
   */
  private java.lang.String m_isactive;
  /**
   * Timestamp is mutable, and the constructor and setters store the caller's reference as is.
   * Changing that Timestamp afterwards also changes what getCreated or getUpdated returns.
   */
  private java.sql.Timestamp m_created;
  private java.lang.Integer m_createdby;
  private java.sql.Timestamp m_updated;
  private java.lang.Integer m_updatedby;
  private java.lang.String m_name;
  private java.lang.String m_description;
  private java.lang.String m_help;
  /**
   * seqno is only stored, and nothing here orders instances by it. A caller sorting by it has to
   * handle null, because comparing unboxed values throws on a missing one.
   */
  private java.lang.Integer m_seqno ;
  private java.lang.Integer m_referenceId;
  private java.lang.Integer m_referenceValueId;
  private java.lang.Integer m_valRuleId ;
  private java.lang.String m_columnname ;
  private java.lang.Integer m_elementId ;
  private java.lang.String m_iscentrallymaintained ;
  private java.lang.String m_entitytype ;
  private java.lang.Integer m_fieldlength ;
  private java.lang.String m_ismandatory ;
  private java.lang.Integer m_displayType ;
  private java.lang.String m_paraType ;
  private java.lang.String m_isrange ;
  /**
   * defaultvalue, defaultvalue2, valuemin and valuemax stay raw strings, so any numeric or date
   * meaning must be parsed by the caller. No check here keeps valuemin at or below valuemax.
   */
  private java.lang.String m_defaultvalue ;
  private java.lang.String m_defaultvalue2 ;
  private java.lang.String m_vformat ;
  private java.lang.String m_valuemin ;
  private java.lang.String m_valuemax;
  

  
 

  /**
   * Leaves all thirty fields null, for callers that fill the object one setter at a time.
   */
  public ProcessParaObj() {

  }

  /**
   * Assigns each argument to the field in the same position, with no null checks or copies. Many
   * neighbouring parameters share a type; for example referenceId, referenceValueId and valRuleId
   * are all Integer, so swapping two compiles and silently stores values in the wrong fields. Any
   * positional caller must follow this exact order.
   */
  public ProcessParaObj(java.lang.Integer paraId,java.lang.Integer processId,java.lang.Integer clientId,java.lang.Integer orgId,java.lang.String isactive,java.sql.Timestamp created,java.lang.Integer createdby,java.sql.Timestamp updated,java.lang.Integer updatedby,java.lang.String name,java.lang.String description,java.lang.String help,java.lang.Integer seqno,java.lang.Integer referenceId,java.lang.Integer referenceValueId,java.lang.Integer valRuleId,java.lang.String columnname,java.lang.Integer elementId,java.lang.String iscentrallymaintained,java.lang.String entitytype,java.lang.Integer fieldlength,java.lang.String ismandatory,java.lang.Integer displayType,java.lang.String paraType,java.lang.String isrange,java.lang.String defaultvalue,java.lang.String defaultvalue2,java.lang.String vformat,java.lang.String valuemin,java.lang.String valuemax) {
    m_paraId = paraId;
    m_processId = processId;
    m_clientId = clientId;
    m_orgId = orgId;
    m_isactive = isactive;
    m_created = created;
    m_createdby = createdby;
    m_updated = updated;
    m_updatedby = updatedby;
    m_name = name;
    m_description = description;
    m_help = help;
    m_seqno = seqno;
    m_referenceId = referenceId;
    m_referenceValueId = referenceValueId;
    m_valRuleId = valRuleId;
    m_columnname = columnname;
    m_elementId = elementId;
    m_iscentrallymaintained = iscentrallymaintained;
    m_entitytype = entitytype;
    m_fieldlength = fieldlength;
    m_ismandatory = ismandatory;
    m_displayType = displayType;
    m_paraType = paraType;
    m_isrange = isrange;
    m_defaultvalue = defaultvalue;
    m_defaultvalue2 = defaultvalue2;
    m_vformat = vformat;
    m_valuemin = valuemin;
    m_valuemax = valuemax;
  }

 
  /**
   * Each setter overwrites the field unconditionally, so the last call wins, and passing null
   * clears the field.
   */
  public void setParaId(java.lang.Integer paraId) {
    this.m_paraId = paraId;
  }

  public java.lang.Integer getParaId() {
    return this.m_paraId;
  }

 
  public void setProcessId(java.lang.Integer processId) {
    this.m_processId = processId;
  }

  public java.lang.Integer getProcessId() {
    return this.m_processId;
  }

 
  public void setClientId(java.lang.Integer clientId) {
    this.m_clientId = clientId;
  }

  public java.lang.Integer getClientId() {
    return this.m_clientId;
  }

 
  public void setOrgId(java.lang.Integer orgId) {
    this.m_orgId = orgId;
  }

  public java.lang.Integer getOrgId() {
    return this.m_orgId;
  }

 
  public void setIsactive(java.lang.String isactive) {
    this.m_isactive = isactive;
  }

  public java.lang.String getIsactive() {
    return this.m_isactive;
  }

 
  public void setCreated(java.sql.Timestamp created) {
    this.m_created = created;
  }

  public java.sql.Timestamp getCreated() {
    return this.m_created;
  }

 
  public void setCreatedby(java.lang.Integer createdby) {
    this.m_createdby = createdby;
  }

  public java.lang.Integer getCreatedby() {
    return this.m_createdby;
  }

 
  public void setUpdated(java.sql.Timestamp updated) {
    this.m_updated = updated;
  }

  public java.sql.Timestamp getUpdated() {
    return this.m_updated;
  }

 
  public void setUpdatedby(java.lang.Integer updatedby) {
    this.m_updatedby = updatedby;
  }

  public java.lang.Integer getUpdatedby() {
    return this.m_updatedby;
  }

 
  public void setName(java.lang.String name) {
    this.m_name = name;
  }

  public java.lang.String getName() {
    return this.m_name;
  }

 
  public void setDescription(java.lang.String description) {
    this.m_description = description;
  }

  public java.lang.String getDescription() {
    return this.m_description;
  }

 
  public void setHelp(java.lang.String help) {
    this.m_help = help;
  }

  public java.lang.String getHelp() {
    return this.m_help;
  }

 
  public void setSeqno(java.lang.Integer seqno) {
    this.m_seqno = seqno;
  }

  public java.lang.Integer getSeqno() {
    return this.m_seqno;
  }

 
  public void setReferenceId(java.lang.Integer referenceId) {
    this.m_referenceId = referenceId;
  }

  public java.lang.Integer getReferenceId() {
    return this.m_referenceId;
  }

 
  public void setReferenceValueId(java.lang.Integer referenceValueId) {
    this.m_referenceValueId = referenceValueId;
  }

  public java.lang.Integer getReferenceValueId() {
    return this.m_referenceValueId;
  }

 
  public void setValRuleId(java.lang.Integer valRuleId) {
    this.m_valRuleId = valRuleId;
  }

  public java.lang.Integer getValRuleId() {
    return this.m_valRuleId;
  }

 
  public void setColumnname(java.lang.String columnname) {
    this.m_columnname = columnname;
  }

  public java.lang.String getColumnname() {
    return this.m_columnname;
  }

 
  public void setElementId(java.lang.Integer elementId) {
    this.m_elementId = elementId;
  }

  public java.lang.Integer getElementId() {
    return this.m_elementId;
  }

 
  public void setIscentrallymaintained(java.lang.String iscentrallymaintained) {
    this.m_iscentrallymaintained = iscentrallymaintained;
  }

  public java.lang.String getIscentrallymaintained() {
    return this.m_iscentrallymaintained;
  }

 
  public void setEntitytype(java.lang.String entitytype) {
    this.m_entitytype = entitytype;
  }

  public java.lang.String getEntitytype() {
    return this.m_entitytype;
  }

 
  public void setFieldlength(java.lang.Integer fieldlength) {
    this.m_fieldlength = fieldlength;
  }

  public java.lang.Integer getFieldlength() {
    return this.m_fieldlength;
  }

 
  public void setIsmandatory(java.lang.String ismandatory) {
    this.m_ismandatory = ismandatory;
  }

  public java.lang.String getIsmandatory() {
    return this.m_ismandatory;
  }

 
  public void setDisplayType(java.lang.Integer displayType) {
    this.m_displayType = displayType;
  }

  public java.lang.Integer getDisplayType() {
    return this.m_displayType;
  }

 
  public void setParaType(java.lang.String paraType) {
    this.m_paraType = paraType;
  }

  public java.lang.String getParaType() {
    return this.m_paraType;
  }

 
  public void setIsrange(java.lang.String isrange) {
    this.m_isrange = isrange;
  }

  public java.lang.String getIsrange() {
    return this.m_isrange;
  }

 
  public void setDefaultvalue(java.lang.String defaultvalue) {
    this.m_defaultvalue = defaultvalue;
  }

  public java.lang.String getDefaultvalue() {
    return this.m_defaultvalue;
  }

 
  public void setDefaultvalue2(java.lang.String defaultvalue2) {
    this.m_defaultvalue2 = defaultvalue2;
  }

  public java.lang.String getDefaultvalue2() {
    return this.m_defaultvalue2;
  }

 
  public void setVformat(java.lang.String vformat) {
    this.m_vformat = vformat;
  }

  public java.lang.String getVformat() {
    return this.m_vformat;
  }

 
  public void setValuemin(java.lang.String valuemin) {
    this.m_valuemin = valuemin;
  }

  public java.lang.String getValuemin() {
    return this.m_valuemin;
  }

 
  public void setValuemax(java.lang.String valuemax) {
    this.m_valuemax = valuemax;
  }

  public java.lang.String getValuemax() {
    return this.m_valuemax;
  }

  /**
   * Builds the text from the getters rather than the fields, so a subclass overriding a getter
   * changes the output. Every field appears in declaration order as name=value followed by a
   * semicolon, including after the last pair, and StringBuilder writes null as the word null. For
   * example, paraId 7 with processId unset starts "paraId=7;processId=null;". Timestamps appear in
   * Timestamp.toString form.
   */
  public String toString() {
    StringBuilder tostr = new StringBuilder();
    tostr.append("paraId=").append(getParaId()).append(";")
         .append("processId=").append(getProcessId()).append(";")
         .append("clientId=").append(getClientId()).append(";")
         .append("orgId=").append(getOrgId()).append(";")
         .append("isactive=").append(getIsactive()).append(";")
         .append("created=").append(getCreated()).append(";")
         .append("createdby=").append(getCreatedby()).append(";")
         .append("updated=").append(getUpdated()).append(";")
         .append("updatedby=").append(getUpdatedby()).append(";")
         .append("name=").append(getName()).append(";")
         .append("description=").append(getDescription()).append(";")
         .append("help=").append(getHelp()).append(";")
         .append("seqno=").append(getSeqno()).append(";")
         .append("referenceId=").append(getReferenceId()).append(";")
         .append("referenceValueId=").append(getReferenceValueId()).append(";")
         .append("valRuleId=").append(getValRuleId()).append(";")
         .append("columnname=").append(getColumnname()).append(";")
         .append("elementId=").append(getElementId()).append(";")
         .append("iscentrallymaintained=").append(getIscentrallymaintained()).append(";")
         .append("entitytype=").append(getEntitytype()).append(";")
         .append("fieldlength=").append(getFieldlength()).append(";")
         .append("ismandatory=").append(getIsmandatory()).append(";")
         .append("displayType=").append(getDisplayType()).append(";")
         .append("paraType=").append(getParaType()).append(";")
         .append("isrange=").append(getIsrange()).append(";")
         .append("defaultvalue=").append(getDefaultvalue()).append(";")
         .append("defaultvalue2=").append(getDefaultvalue2()).append(";")
         .append("vformat=").append(getVformat()).append(";")
         .append("valuemin=").append(getValuemin()).append(";")
         .append("valuemax=").append(getValuemax()).append(";");
    // A new string is built on each call and nothing is cached, so values changed by setters show
    // up on the next call.
    return tostr.toString();
  }
}
