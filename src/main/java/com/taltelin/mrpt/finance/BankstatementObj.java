/*
 * Holds one bank statement record as a mutable, serializable bean. Its fields cover identifiers,
 * audit stamps, the owning account's id, name and description, the statement date, beginning and
 * ending balances with their difference, and several String status flags. A caller builds it
 * either with the full constructor or empty and then filled through setters, and reads it through
 * getters. The full constructor takes every field except the approval flag, so that flag stays
 * null until setIsapproved is called, and toString leaves it out as well.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * All fields are serializable library types, so default serialization covers the whole statement.
 * That includes m_isapproved, even though toString omits it.
 */
public class BankstatementObj implements Serializable {

  private Integer m_bankstatementId;

  private Integer m_clientId;

  private Integer m_orgId;

  private Integer m_asId;

  private String m_isactive;

  private Timestamp m_created;

  private Integer m_createdby;

  private Timestamp m_updated;

  private Integer m_updatedby;

  /**
   * Refers to the owning account only by its id; no BankaccountObj is held, so the account has to
   * be looked up separately.
   */
  private Integer m_bankaccountId;

  private String m_name;

  private String m_description;

  /**
   * This flag and the status flags below are stored as unrestricted Strings; no setter checks
   * their values.
   */
  private String m_ismanual;

  private Timestamp m_statementdate;

  /**
   * Balances and the difference are Floats with about seven significant digits, so amounts near
   * ten million lose their fractional part. For example, 10000000.25f is stored as 10000000.0 and
   * printed as 1.0E7.
   */
  private Float m_beginningbalance;

  private Float m_endingbalance;

  /**
   * Stored as given, not derived: nothing here computes it from the beginning and ending balances.
   * A caller who changes either balance must update this value too if the three are to agree.
   */
  private Float m_statementdifference;

  private String m_createfrom;

  private String m_processing;

  private String m_processed;

  /**
   * Not a constructor parameter and not printed by toString; it is written only by setIsapproved
   * and read only by getIsapproved.
   */
  private String m_isapproved;

  private String m_posted;

  /**
   * Leaves every field null, including m_isapproved.
   */
  public BankstatementObj() {
    super();
  }

  /**
   * Copies each argument into the field of the same name in field order, skipping isapproved, so
   * postedIn directly follows processedIn. No argument is checked for null, and the Float balances
   * are taken as they are.
   */
  public BankstatementObj(Integer bankstatementIdIn, Integer clientIdIn, Integer orgIdIn, Integer asIdIn,
      String isactiveIn, Timestamp createdIn, Integer createdbyIn, Timestamp updatedIn, Integer updatedbyIn,
      Integer bankaccountIdIn, String nameIn, String descriptionIn, String ismanualIn, Timestamp statementdateIn,
      Float beginningbalanceIn, Float endingbalanceIn, Float statementdifferenceIn, String createfromIn,
      String processingIn, String processedIn, String postedIn) {
    m_bankstatementId = bankstatementIdIn;
    m_clientId = clientIdIn;
    m_orgId = orgIdIn;
    m_asId = asIdIn;
    m_isactive = isactiveIn;
    m_created = createdIn;
    m_createdby = createdbyIn;
    m_updated = updatedIn;
    m_updatedby = updatedbyIn;
    m_bankaccountId = bankaccountIdIn;
    m_name = nameIn;
    m_description = descriptionIn;
    m_ismanual = ismanualIn;
    m_statementdate = statementdateIn;
    m_beginningbalance = beginningbalanceIn;
    m_endingbalance = endingbalanceIn;
    m_statementdifference = statementdifferenceIn;
    m_createfrom = createfromIn;
    m_processing = processingIn;
    m_processed = processedIn;
    m_posted = postedIn;
  }
  
  /**
   * The accessors below each read or write one field, with no validation or side effects; null is
   * accepted and returned unchanged.
   */
  public void setBankstatementId(Integer bankstatementIdIn) {
    m_bankstatementId = bankstatementIdIn;
  }
  public Integer getBankstatementId() {
    return m_bankstatementId;
  }
  public void setClientId(Integer clientIdIn) {
    m_clientId = clientIdIn;
  }
  public Integer getClientId() {
    return m_clientId;
  }
  public void setOrgId(Integer orgIdIn) {
    m_orgId = orgIdIn;
  }
  public Integer getOrgId() {
    return m_orgId;
  }
  public void setAsId(Integer asIdIn) {
    m_asId = asIdIn;
  }
  public Integer getAsId() {
    return m_asId;
  }
  public void setIsactive(String isactiveIn) {
    m_isactive = isactiveIn;
  }
  public String getIsactive() {
    return m_isactive;
  }
  public void setCreated(Timestamp createdIn) {
    m_created = createdIn;
  }
  public Timestamp getCreated() {
    return m_created;
  }
  public void setCreatedby(Integer createdbyIn) {
    m_createdby = createdbyIn;
  }
  public Integer getCreatedby() {
    return m_createdby;
  }
  public void setUpdated(Timestamp updatedIn) {
    m_updated = updatedIn;
  }
  public Timestamp getUpdated() {
    return m_updated;
  }
  public void setUpdatedby(Integer updatedbyIn) {
    m_updatedby = updatedbyIn;
  }
  public Integer getUpdatedby() {
    return m_updatedby;
  }
  public void setBankaccountId(Integer bankaccountIdIn) {
    m_bankaccountId = bankaccountIdIn;
  }
  public Integer getBankaccountId() {
    return m_bankaccountId;
  }
  public void setName(String nameIn) {
    m_name = nameIn;
  }
  public String getName() {
    return m_name;
  }
  public void setDescription(String descriptionIn) {
    m_description = descriptionIn;
  }
  public String getDescription() {
    return m_description;
  }
  public void setIsmanual(String ismanualIn) {
    m_ismanual = ismanualIn;
  }
  public String getIsmanual() {
    return m_ismanual;
  }
  /**
   * Keeps the caller's Timestamp object itself, so later changes to that object show through
   * getStatementdate.
   */
  public void setStatementdate(Timestamp statementdateIn) {
    m_statementdate = statementdateIn;
  }
  public Timestamp getStatementdate() {
    return m_statementdate;
  }
  public void setBeginningbalance(Float beginningbalanceIn) {
    m_beginningbalance = beginningbalanceIn;
  }
  public Float getBeginningbalance() {
    return m_beginningbalance;
  }
  public void setEndingbalance(Float endingbalanceIn) {
    m_endingbalance = endingbalanceIn;
  }
  public Float getEndingbalance() {
    return m_endingbalance;
  }
  /**
   * Replaces only the stored difference; neither balance is touched.
   */
  public void setStatementdifference(Float statementdifferenceIn) {
    m_statementdifference = statementdifferenceIn;
  }
  public Float getStatementdifference() {
    return m_statementdifference;
  }
  public void setCreatefrom(String createfromIn) {
    m_createfrom = createfromIn;
  }
  public String getCreatefrom() {
    return m_createfrom;
  }
  public void setProcessing(String processingIn) {
    m_processing = processingIn;
  }
  public String getProcessing() {
    return m_processing;
  }
  public void setProcessed(String processedIn) {
    m_processed = processedIn;
  }
  public String getProcessed() {
    return m_processed;
  }
  /**
   * The only way to give the approval flag a value, since neither constructor sets it.
   */
  public void setIsapproved(String isapprovedIn) {
    m_isapproved = isapprovedIn;
  }
  public String getIsapproved() {
    return m_isapproved;
  }
  public void setPosted(String postedIn) {
    m_posted = postedIn;
  }
  public String getPosted() {
    return m_posted;
  }

  /**
   * Emits name=value; pairs in field order for every field except isapproved, for example
   * "bankstatementId=7;clientId=null;" through "posted=null;". Null values appear as the word null
   * via StringBuffer.append. Two statements that differ only in their approval flag therefore
   * print identically.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("bankstatementId=").append(getBankstatementId()).append(";");
    sb.append("clientId=").append(getClientId()).append(";");
    sb.append("orgId=").append(getOrgId()).append(";");
    sb.append("asId=").append(getAsId()).append(";");
    sb.append("isactive=").append(getIsactive()).append(";");
    sb.append("created=").append(getCreated()).append(";");
    sb.append("createdby=").append(getCreatedby()).append(";");
    sb.append("updated=").append(getUpdated()).append(";");
    sb.append("updatedby=").append(getUpdatedby()).append(";");
    sb.append("bankaccountId=").append(getBankaccountId()).append(";");
    sb.append("name=").append(getName()).append(";");
    sb.append("description=").append(getDescription()).append(";");
    sb.append("ismanual=").append(getIsmanual()).append(";");
    sb.append("statementdate=").append(getStatementdate()).append(";");
    sb.append("beginningbalance=").append(getBeginningbalance()).append(";");
    sb.append("endingbalance=").append(getEndingbalance()).append(";");
    sb.append("statementdifference=").append(getStatementdifference()).append(";");
    sb.append("createfrom=").append(getCreatefrom()).append(";");
    sb.append("processing=").append(getProcessing()).append(";");
    sb.append("processed=").append(getProcessed()).append(";");
    sb.append("posted=").append(getPosted()).append(";");
    return sb.toString();
  }

}
