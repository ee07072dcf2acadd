/*
 * Holds one bank account record as a mutable, serializable bean. Its nullable fields cover
 * identifiers, audit stamps, bank and currency references, account type and number, balance,
 * credit limit and String flags. A caller fills it in one of two ways: in a single call through
 * the full constructor, or through the setters after the empty constructor. It then reads the
 * values back through the getters. Nothing here validates, converts or cross-checks values, and
 * toString renders every field as text.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Every field is an Integer, String, Float or Timestamp, all of which are serializable, so default
 * Java serialization writes the whole account.
 */
public class BankaccountObj implements Serializable {

  /**
   * Every field uses a wrapper or reference type, so each starts as null and an absent value can
   * stay null instead of falling back to 0.
   */
  private Integer m_bankaccountId;

  private Integer m_clientId;

  private Integer m_orgId;

  private Integer m_asId;

  /**
   * This flag, like m_isdefault, is a free String: no setter restricts it to a fixed set of
   * values, so every caller must agree on the encoding.
   */
  private String m_isactive;

  /**
   * Timestamps are stored by reference here and in the setters, so changing a Timestamp object
   * after passing it in also changes what this object returns.
   */
  private Timestamp m_created;

  private Integer m_createdby;

  private Timestamp m_updated;

  private Integer m_updatedby;

  private Integer m_bankId;

  private Integer m_currencyId;

  private String m_bankaccounttype;

  private String m_accountno;

  /**
   * Balance and credit limit are single-precision Floats with about seven significant digits. For
   * example, 12345678.9f is stored as 12345679.0, and toString prints it as 1.2345679E7.
   */
  private Float m_currentbalance;

  private Float m_creditlimit;

  private String m_isdefault;

  private String m_stmtprocessorclass;

  /**
   * Leaves every field null; the object is then filled through the setters.
   */
  public BankaccountObj() {
    super();
  }

  /**
   * Assigns each argument to the field of the same name, in declaration order, with no null
   * checks. Because several Integer or String parameters sit side by side, two swapped arguments
   * still compile and silently land in the wrong fields.
   */
  public BankaccountObj(Integer bankaccountIdIn, Integer clientIdIn, Integer orgIdIn, Integer asIdIn, String isactiveIn,
      Timestamp createdIn, Integer createdbyIn, Timestamp updatedIn, Integer updatedbyIn, Integer bankIdIn,
      Integer currencyIdIn, String bankaccounttypeIn, String accountnoIn, Float currentbalanceIn, Float creditlimitIn,
      String isdefaultIn, String stmtprocessorclassIn) {
    m_bankaccountId = bankaccountIdIn;
    m_clientId = clientIdIn;
    m_orgId = orgIdIn;
    m_asId = asIdIn;
    m_isactive = isactiveIn;
    m_created = createdIn;
    m_createdby = createdbyIn;
    m_updated = updatedIn;
    m_updatedby = updatedbyIn;
    m_bankId = bankIdIn;
    m_currencyId = currencyIdIn;
    m_bankaccounttype = bankaccounttypeIn;
    m_accountno = accountnoIn;
    m_currentbalance = currentbalanceIn;
    m_creditlimit = creditlimitIn;
    m_isdefault = isdefaultIn;
    m_stmtprocessorclass = stmtprocessorclassIn;
  }
  
  /**
   * The setters and getters below each read or write exactly one field, with no validation or side
   * effects; a setter accepts null, and the matching getter then returns null.
   */
  public void setBankaccountId(Integer bankaccountIdIn) {
    m_bankaccountId = bankaccountIdIn;
  }
  public Integer getBankaccountId() {
    return m_bankaccountId;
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
  public void setBankId(Integer bankIdIn) {
    m_bankId = bankIdIn;
  }
  public Integer getBankId() {
    return m_bankId;
  }
  public void setCurrencyId(Integer currencyIdIn) {
    m_currencyId = currencyIdIn;
  }
  public Integer getCurrencyId() {
    return m_currencyId;
  }
  public void setBankaccounttype(String bankaccounttypeIn) {
    m_bankaccounttype = bankaccounttypeIn;
  }
  public String getBankaccounttype() {
    return m_bankaccounttype;
  }
  public void setAccountno(String accountnoIn) {
    m_accountno = accountnoIn;
  }
  public String getAccountno() {
    return m_accountno;
  }
  public void setCurrentbalance(Float currentbalanceIn) {
    m_currentbalance = currentbalanceIn;
  }
  public Float getCurrentbalance() {
    return m_currentbalance;
  }
  /**
   * The credit limit is stored independently of the current balance; no code here compares the
   * two.
   */
  public void setCreditlimit(Float creditlimitIn) {
    m_creditlimit = creditlimitIn;
  }
  public Float getCreditlimit() {
    return m_creditlimit;
  }
  public void setIsdefault(String isdefaultIn) {
    m_isdefault = isdefaultIn;
  }
  public String getIsdefault() {
    return m_isdefault;
  }
  public void setStmtprocessorclass(String stmtprocessorclassIn) {
    m_stmtprocessorclass = stmtprocessorclassIn;
  }
  public String getStmtprocessorclass() {
    return m_stmtprocessorclass;
  }

  /**
   * Builds name=value pairs for all seventeen fields in declaration order, each followed by a
   * semicolon. For example, an account with id 5 and nothing else set starts
   * "bankaccountId=5;clientId=null;". Null prints as the word null because
   * StringBuffer.append(Object) uses String.valueOf. Values are not escaped, so an account number
   * containing a semicolon cannot be split back out unambiguously.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("bankaccountId=").append(getBankaccountId()).append(";");
    sb.append("clientId=").append(getClientId()).append(";");
    sb.append("orgId=").append(getOrgId()).append(";");
    sb.append("asId=").append(getAsId()).append(";");
    sb.append("isactive=").append(getIsactive()).append(";");
    sb.append("created=").append(getCreated()).append(";");
    sb.append("createdby=").append(getCreatedby()).append(";");
    sb.append("updated=").append(getUpdated()).append(";");
    sb.append("updatedby=").append(getUpdatedby()).append(";");
    sb.append("bankId=").append(getBankId()).append(";");
    sb.append("currencyId=").append(getCurrencyId()).append(";");
    sb.append("bankaccounttype=").append(getBankaccounttype()).append(";");
    sb.append("accountno=").append(getAccountno()).append(";");
    sb.append("currentbalance=").append(getCurrentbalance()).append(";");
    sb.append("creditlimit=").append(getCreditlimit()).append(";");
    sb.append("isdefault=").append(getIsdefault()).append(";");
    sb.append("stmtprocessorclass=").append(getStmtprocessorclass()).append(";");
    return sb.toString();
  }

}
