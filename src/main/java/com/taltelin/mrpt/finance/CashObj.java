/*
 * Holds one cash record as a mutable, serializable bean. Its fields cover identifiers, audit
 * stamps, the id of its cash book, name and description, statement and accounting dates, beginning
 * and ending balances with their difference, and String status flags. It also carries six further
 * Integer references: adOrgtrx, campaign, activity, project, user1 and user2. It is filled either
 * through the full constructor or field by field through setters after the empty constructor. The
 * full constructor takes every field except the approval flag, which stays null until
 * setIsapproved is called; toString omits that flag too.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Every field is an Integer, String, Float or Timestamp, so default serialization covers the whole
 * record, including the approval flag that toString leaves out.
 */
public class CashObj implements Serializable {

  private Integer m_cashId;

  private Integer m_clientId;

  private Integer m_orgId;

  private Integer m_asId;

  private String m_isactive;

  private Timestamp m_created;

  private Integer m_createdby;

  private Timestamp m_updated;

  private Integer m_updatedby;

  /**
   * Links to a cash book only by id; no CashbookObj is held, and nothing here checks that such a
   * book exists.
   */
  private Integer m_cashbookId;

  private String m_name;

  private String m_description;

  /**
   * Two separate dates are kept here; neither is derived from the other, so setting one leaves the
   * other unchanged.
   */
  private Timestamp m_statementdate;

  private Timestamp m_dateacct;

  /**
   * Amounts are single-precision Floats, so decimal cents are approximated. For example, 0.1f is
   * stored as about 0.10000000149, and adding ten such amounts in float arithmetic gives 1.0000001
   * rather than 1.0.
   */
  private Float m_beginningbalance;

  private Float m_endingbalance;

  /**
   * Stored exactly as passed in; nothing here recomputes it from the beginning and ending balances
   * when either one changes.
   */
  private Float m_statementdifference;

  private String m_processing;

  private String m_processed;

  private String m_posted;

  /**
   * Not a constructor parameter and not printed by toString; only setIsapproved and getIsapproved
   * touch it.
   */
  private String m_isapproved;

  /**
   * These six references are plain nullable Integers; each stays null unless it is passed to the
   * constructor or set, and none is validated.
   */
  private Integer m_adOrgtrxId;

  private Integer m_campaignId;

  private Integer m_activityId;

  private Integer m_projectId;

  private Integer m_user1Id;

  private Integer m_user2Id;

  /**
   * Leaves all fields null, the approval flag included.
   */
  public CashObj() {
    super();
  }

  /**
   * Assigns arguments to fields in declaration order with isapproved skipped, so postedIn is
   * followed directly by adOrgtrxIdIn. The six Integer parameters at the end can be swapped
   * without a compile error, which would silently misplace the references.
   */
  public CashObj(Integer cashIdIn, Integer clientIdIn, Integer orgIdIn, Integer asIdIn, String isactiveIn,
      Timestamp createdIn, Integer createdbyIn, Timestamp updatedIn, Integer updatedbyIn, Integer cashbookIdIn,
      String nameIn, String descriptionIn, Timestamp statementdateIn, Timestamp dateacctIn, Float beginningbalanceIn,
      Float endingbalanceIn, Float statementdifferenceIn, String processingIn, String processedIn, String postedIn,
      Integer adOrgtrxIdIn, Integer campaignIdIn, Integer activityIdIn, Integer projectIdIn, Integer user1IdIn,
      Integer user2IdIn) {
    m_cashId = cashIdIn;
    m_clientId = clientIdIn;
    m_orgId = orgIdIn;
    m_asId = asIdIn;
    m_isactive = isactiveIn;
    m_created = createdIn;
    m_createdby = createdbyIn;
    m_updated = updatedIn;
    m_updatedby = updatedbyIn;
    m_cashbookId = cashbookIdIn;
    m_name = nameIn;
    m_description = descriptionIn;
    m_statementdate = statementdateIn;
    m_dateacct = dateacctIn;
    m_beginningbalance = beginningbalanceIn;
    m_endingbalance = endingbalanceIn;
    m_statementdifference = statementdifferenceIn;
    m_processing = processingIn;
    m_processed = processedIn;
    m_posted = postedIn;
    m_adOrgtrxId = adOrgtrxIdIn;
    m_campaignId = campaignIdIn;
    m_activityId = activityIdIn;
    m_projectId = projectIdIn;
    m_user1Id = user1IdIn;
    m_user2Id = user2IdIn;
  }
  
  /**
   * Each accessor below reads or writes one field with no checks or side effects; null goes in and
   * comes back out unchanged.
   */
  public void setCashId(Integer cashIdIn) {
    m_cashId = cashIdIn;
  }
  public Integer getCashId() {
    return m_cashId;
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
  public void setCashbookId(Integer cashbookIdIn) {
    m_cashbookId = cashbookIdIn;
  }
  public Integer getCashbookId() {
    return m_cashbookId;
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
  public void setStatementdate(Timestamp statementdateIn) {
    m_statementdate = statementdateIn;
  }
  public Timestamp getStatementdate() {
    return m_statementdate;
  }
  /**
   * Stores the caller's Timestamp object itself, not a copy, and does not adjust the statement
   * date to match.
   */
  public void setDateacct(Timestamp dateacctIn) {
    m_dateacct = dateacctIn;
  }
  public Timestamp getDateacct() {
    return m_dateacct;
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
   * Overwrites only the stored difference; the beginning and ending balances are not changed.
   */
  public void setStatementdifference(Float statementdifferenceIn) {
    m_statementdifference = statementdifferenceIn;
  }
  public Float getStatementdifference() {
    return m_statementdifference;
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
  public void setPosted(String postedIn) {
    m_posted = postedIn;
  }
  public String getPosted() {
    return m_posted;
  }
  /**
   * The only way to give the approval flag a value on this object.
   */
  public void setIsapproved(String isapprovedIn) {
    m_isapproved = isapprovedIn;
  }
  public String getIsapproved() {
    return m_isapproved;
  }
  public void setAdOrgtrxId(Integer adOrgtrxIdIn) {
    m_adOrgtrxId = adOrgtrxIdIn;
  }
  public Integer getAdOrgtrxId() {
    return m_adOrgtrxId;
  }
  public void setCampaignId(Integer campaignIdIn) {
    m_campaignId = campaignIdIn;
  }
  public Integer getCampaignId() {
    return m_campaignId;
  }
  public void setActivityId(Integer activityIdIn) {
    m_activityId = activityIdIn;
  }
  public Integer getActivityId() {
    return m_activityId;
  }
  public void setProjectId(Integer projectIdIn) {
    m_projectId = projectIdIn;
  }
  public Integer getProjectId() {
    return m_projectId;
  }
  /**
   * The user1 and user2 references are stored and returned unchanged, like the other ids.
   */
  public void setUser1Id(Integer user1IdIn) {
    m_user1Id = user1IdIn;
  }
  public Integer getUser1Id() {
    return m_user1Id;
  }
  public void setUser2Id(Integer user2IdIn) {
    m_user2Id = user2IdIn;
  }
  public Integer getUser2Id() {
    return m_user2Id;
  }

  /**
   * Emits name=value; pairs for every field except isapproved, in field order, ending with
   * "user2Id=...;". Null prints as the word null, and no value is escaped, so a name containing a
   * semicolon breaks simple splitting on ';'.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("cashId=").append(getCashId()).append(";");
    sb.append("clientId=").append(getClientId()).append(";");
    sb.append("orgId=").append(getOrgId()).append(";");
    sb.append("asId=").append(getAsId()).append(";");
    sb.append("isactive=").append(getIsactive()).append(";");
    sb.append("created=").append(getCreated()).append(";");
    sb.append("createdby=").append(getCreatedby()).append(";");
    sb.append("updated=").append(getUpdated()).append(";");
    sb.append("updatedby=").append(getUpdatedby()).append(";");
    sb.append("cashbookId=").append(getCashbookId()).append(";");
    sb.append("name=").append(getName()).append(";");
    sb.append("description=").append(getDescription()).append(";");
    sb.append("statementdate=").append(getStatementdate()).append(";");
    sb.append("dateacct=").append(getDateacct()).append(";");
    sb.append("beginningbalance=").append(getBeginningbalance()).append(";");
    sb.append("endingbalance=").append(getEndingbalance()).append(";");
    sb.append("statementdifference=").append(getStatementdifference()).append(";");
    sb.append("processing=").append(getProcessing()).append(";");
    sb.append("processed=").append(getProcessed()).append(";");
    sb.append("posted=").append(getPosted()).append(";");
    sb.append("adOrgtrxId=").append(getAdOrgtrxId()).append(";");
    sb.append("campaignId=").append(getCampaignId()).append(";");
    sb.append("activityId=").append(getActivityId()).append(";");
    sb.append("projectId=").append(getProjectId()).append(";");
    sb.append("user1Id=").append(getUser1Id()).append(";");
    sb.append("user2Id=").append(getUser2Id()).append(";");
    return sb.toString();
  }

}
