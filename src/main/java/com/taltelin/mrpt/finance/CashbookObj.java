/*
 * Holds one cash book record as a mutable, serializable bean: identifiers, audit stamps, name and
 * description, a current balance, a default flag and a currency id. It is built either by the full
 * constructor or empty and then filled through setters, and it is read through getters. The full
 * constructor does not take the balance, so m_currentbalance stays null until setCurrentbalance is
 * called, while toString does print it.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * All fields are serializable library types, so default serialization writes the whole cash book.
 */
public class CashbookObj implements Serializable {

  private Integer m_cashbookId;

  private Integer m_clientId;

  private Integer m_orgId;

  private Integer m_asId;

  private String m_isactive;

  private Timestamp m_created;

  private Integer m_createdby;

  private Timestamp m_updated;

  private Integer m_updatedby;

  private String m_name;

  private String m_description;

  /**
   * Not set by the full constructor; setCurrentbalance is its only writer, and no code here
   * recomputes it from other records.
   */
  private Float m_currentbalance;

  /**
   * Stored as an unrestricted String; no setter checks its value or whether another cash book also
   * claims to be the default.
   */
  private String m_isdefault;

  private Integer m_currencyId;

  /**
   * Leaves every field null, the balance included.
   */
  public CashbookObj() {
    super();
  }

  /**
   * Assigns arguments in field order but skips currentbalance, so isdefaultIn directly follows
   * descriptionIn; no argument is null-checked.
   */
  public CashbookObj(Integer cashbookIdIn, Integer clientIdIn, Integer orgIdIn, Integer asIdIn, String isactiveIn,
      Timestamp createdIn, Integer createdbyIn, Timestamp updatedIn, Integer updatedbyIn, String nameIn,
      String descriptionIn, String isdefaultIn, Integer currencyIdIn) {
    m_cashbookId = cashbookIdIn;
    m_clientId = clientIdIn;
    m_orgId = orgIdIn;
    m_asId = asIdIn;
    m_isactive = isactiveIn;
    m_created = createdIn;
    m_createdby = createdbyIn;
    m_updated = updatedIn;
    m_updatedby = updatedbyIn;
    m_name = nameIn;
    m_description = descriptionIn;
    m_isdefault = isdefaultIn;
    m_currencyId = currencyIdIn;
  }

  /**
   * The accessors below each read or write one field with no validation or side effects; null is
   * accepted and returned as is.
   */
  public void setCashbookId(Integer cashbookIdIn) {
    m_cashbookId = cashbookIdIn;
  }
  public Integer getCashbookId() {
    return m_cashbookId;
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
  /**
   * The only way to give the balance a value after construction.
   */
  public void setCurrentbalance(Float currentbalanceIn) {
    m_currentbalance = currentbalanceIn;
  }
  public Float getCurrentbalance() {
    return m_currentbalance;
  }
  public void setIsdefault(String isdefaultIn) {
    m_isdefault = isdefaultIn;
  }
  public String getIsdefault() {
    return m_isdefault;
  }
  public void setCurrencyId(Integer currencyIdIn) {
    m_currencyId = currencyIdIn;
  }
  public Integer getCurrencyId() {
    return m_currencyId;
  }

  /**
   * Emits name=value; pairs for all fourteen fields in declaration order, including
   * currentbalance. A book built by the full constructor therefore shows "currentbalance=null;"
   * until setCurrentbalance is called.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("cashbookId=").append(getCashbookId()).append(";");
    sb.append("clientId=").append(getClientId()).append(";");
    sb.append("orgId=").append(getOrgId()).append(";");
    sb.append("asId=").append(getAsId()).append(";");
    sb.append("isactive=").append(getIsactive()).append(";");
    sb.append("created=").append(getCreated()).append(";");
    sb.append("createdby=").append(getCreatedby()).append(";");
    sb.append("updated=").append(getUpdated()).append(";");
    sb.append("updatedby=").append(getUpdatedby()).append(";");
    sb.append("name=").append(getName()).append(";");
    sb.append("description=").append(getDescription()).append(";");
    sb.append("currentbalance=").append(getCurrentbalance()).append(";");
    sb.append("isdefault=").append(getIsdefault()).append(";");
    sb.append("currencyId=").append(getCurrencyId()).append(";");
    return sb.toString();
  }

}
