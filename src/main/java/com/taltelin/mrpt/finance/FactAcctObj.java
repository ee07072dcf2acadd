/*
 * Holds forty-two values of one row in private boxed fields. They are identifiers, audit columns,
 * two further timestamps, a posting type, four amt columns, a quantity and many optional reference
 * ids. Like its neighbours it offers an empty constructor, a full positional constructor, a getter
 * and setter pair per field and a toString listing every field, with no validation, defaulting or
 * arithmetic anywhere. Unlike CashlineObj and ChargeObj, its amounts and quantity are Integer
 * rather than Float, so fractional values cannot be held here. Equality is Object identity, and
 * the serialized form follows the field list.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

public class FactAcctObj implements Serializable {

	/**
	 * Every field is boxed and starts null, so callers must check a value before unboxing it.
	 */
	private Integer m_factAcctId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private Integer m_acctschemaId;
	private Integer m_accountId;
	/**
	 * datetrx and dateacct are separate Timestamps that this class never compares or orders; both
	 * are stored by reference, like created and updated.
	 */
	private Timestamp m_datetrx;
	private Timestamp m_dateacct;
	private Integer m_periodId;
	private Integer m_adTableId;
	private Integer m_recordId;
	private Integer m_lineId;
	private Integer m_glCategoryId;
	private Integer m_glBudgetId;
	private Integer m_taxId;
	private Integer m_mLocatorId;
	private String m_postingtype;
	private Integer m_currencyId;
	/**
	 * The four amt fields are Integer, so they hold whole numbers only, and a value such as 12.75
	 * cannot be stored. No method here sums, compares or balances them.
	 */
	private Integer m_amtsourcedr;
	private Integer m_amtsourcecr;
	private Integer m_amtacctdr;
	private Integer m_amtacctcr;
	private Integer m_uomId;
	/**
	 * qty is Integer too, so a fractional quantity cannot be held.
	 */
	private Integer m_qty;
	private Integer m_mProductId;
	private Integer m_partnerId;
	private Integer m_adOrgtrxId;
	private Integer m_locfromId;
	private Integer m_loctoId;
	private Integer m_salesregionId;
	private Integer m_projectId;
	private Integer m_campaignId;
	private Integer m_activityId;
	private Integer m_user1Id;
	private Integer m_user2Id;
	private Integer m_aAssetId;
	private String m_description;

	/**
	 * Leaves all forty-two fields null, for setter-by-setter filling.
	 */
	public FactAcctObj() {
	}

	/**
	 * Takes forty-two positional parameters, mostly Integer, in the same order as the fields.
	 * Swapping two adjacent Integer arguments such as amtsourcedr and amtsourcecr still compiles,
	 * and each value is silently stored in the other field. Each parameter is assigned to its
	 * field unchanged, null included.
	 */
	public FactAcctObj(Integer factAcctId, Integer clientId, Integer orgId, Integer asId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, Integer acctschemaId,
			Integer accountId, Timestamp datetrx, Timestamp dateacct, Integer periodId, Integer adTableId,
			Integer recordId, Integer lineId, Integer glCategoryId, Integer glBudgetId, Integer taxId,
			Integer mLocatorId, String postingtype, Integer currencyId, Integer amtsourcedr, Integer amtsourcecr,
			Integer amtacctdr, Integer amtacctcr, Integer uomId, Integer qty, Integer mProductId, Integer partnerId,
			Integer adOrgtrxId, Integer locfromId, Integer loctoId, Integer salesregionId, Integer projectId,
			Integer campaignId, Integer activityId, Integer user1Id, Integer user2Id, Integer aAssetId,
			String description) {
		m_factAcctId = factAcctId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_asId = asId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_acctschemaId = acctschemaId;
		m_accountId = accountId;
		m_datetrx = datetrx;
		m_dateacct = dateacct;
		m_periodId = periodId;
		m_adTableId = adTableId;
		m_recordId = recordId;
		m_lineId = lineId;
		m_glCategoryId = glCategoryId;
		m_glBudgetId = glBudgetId;
		m_taxId = taxId;
		m_mLocatorId = mLocatorId;
		// postingtype is a free-form String; any value, null or empty, is stored as given.
		m_postingtype = postingtype;
		m_currencyId = currencyId;
		m_amtsourcedr = amtsourcedr;
		m_amtsourcecr = amtsourcecr;
		m_amtacctdr = amtacctdr;
		m_amtacctcr = amtacctcr;
		m_uomId = uomId;
		m_qty = qty;
		m_mProductId = mProductId;
		m_partnerId = partnerId;
		m_adOrgtrxId = adOrgtrxId;
		m_locfromId = locfromId;
		m_loctoId = loctoId;
		m_salesregionId = salesregionId;
		m_projectId = projectId;
		m_campaignId = campaignId;
		m_activityId = activityId;
		m_user1Id = user1Id;
		m_user2Id = user2Id;
		m_aAssetId = aAssetId;
		m_description = description;
	}

	public void setFactAcctId(Integer factAcctId) {
		m_factAcctId = factAcctId;
	}

	public Integer getFactAcctId() {
		return m_factAcctId;
	}

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setOrgId(Integer orgId) {
		m_orgId = orgId;
	}

	public Integer getOrgId() {
		return m_orgId;
	}

	public void setAsId(Integer asId) {
		m_asId = asId;
	}

	public Integer getAsId() {
		return m_asId;
	}

	public void setIsactive(String isactive) {
		m_isactive = isactive;
	}

	public String getIsactive() {
		return m_isactive;
	}

	public void setCreated(Timestamp created) {
		m_created = created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	/**
	 * No other method here calls setUpdated or setUpdatedby, so these audit fields change only
	 * when a caller sets them.
	 */
	public void setUpdated(Timestamp updated) {
		m_updated = updated;
	}

	public Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		m_updatedby = updatedby;
	}

	public Integer getUpdatedby() {
		return m_updatedby;
	}

	public void setAcctschemaId(Integer acctschemaId) {
		m_acctschemaId = acctschemaId;
	}

	public Integer getAcctschemaId() {
		return m_acctschemaId;
	}

	public void setAccountId(Integer accountId) {
		m_accountId = accountId;
	}

	public Integer getAccountId() {
		return m_accountId;
	}

	public void setDatetrx(Timestamp datetrx) {
		m_datetrx = datetrx;
	}

	public Timestamp getDatetrx() {
		return m_datetrx;
	}

	public void setDateacct(Timestamp dateacct) {
		m_dateacct = dateacct;
	}

	public Timestamp getDateacct() {
		return m_dateacct;
	}

	public void setPeriodId(Integer periodId) {
		m_periodId = periodId;
	}

	public Integer getPeriodId() {
		return m_periodId;
	}

	public void setAdTableId(Integer adTableId) {
		m_adTableId = adTableId;
	}

	public Integer getAdTableId() {
		return m_adTableId;
	}

	public void setRecordId(Integer recordId) {
		m_recordId = recordId;
	}

	public Integer getRecordId() {
		return m_recordId;
	}

	public void setLineId(Integer lineId) {
		m_lineId = lineId;
	}

	public Integer getLineId() {
		return m_lineId;
	}

	public void setGlCategoryId(Integer glCategoryId) {
		m_glCategoryId = glCategoryId;
	}

	public Integer getGlCategoryId() {
		return m_glCategoryId;
	}

	public void setGlBudgetId(Integer glBudgetId) {
		m_glBudgetId = glBudgetId;
	}

	public Integer getGlBudgetId() {
		return m_glBudgetId;
	}

	public void setTaxId(Integer taxId) {
		m_taxId = taxId;
	}

	public Integer getTaxId() {
		return m_taxId;
	}

	/**
	 * Accessors capitalise the letter after set or get, so mLocatorId is reached through
	 * setMLocatorId and getMLocatorId; mProductId and aAssetId follow the same pattern, while
	 * toString keeps the lower-case labels.
	 */
	public void setMLocatorId(Integer mLocatorId) {
		m_mLocatorId = mLocatorId;
	}

	public Integer getMLocatorId() {
		return m_mLocatorId;
	}

	public void setPostingtype(String postingtype) {
		m_postingtype = postingtype;
	}

	public String getPostingtype() {
		return m_postingtype;
	}

	public void setCurrencyId(Integer currencyId) {
		m_currencyId = currencyId;
	}

	public Integer getCurrencyId() {
		return m_currencyId;
	}

	/**
	 * The amt setters take Integer, so a caller holding a Float or BigDecimal must convert it
	 * first, and any rounding or truncation happens in that caller, not here.
	 */
	public void setAmtsourcedr(Integer amtsourcedr) {
		m_amtsourcedr = amtsourcedr;
	}

	public Integer getAmtsourcedr() {
		return m_amtsourcedr;
	}

	public void setAmtsourcecr(Integer amtsourcecr) {
		m_amtsourcecr = amtsourcecr;
	}

	public Integer getAmtsourcecr() {
		return m_amtsourcecr;
	}

	public void setAmtacctdr(Integer amtacctdr) {
		m_amtacctdr = amtacctdr;
	}

	public Integer getAmtacctdr() {
		return m_amtacctdr;
	}

	public void setAmtacctcr(Integer amtacctcr) {
		m_amtacctcr = amtacctcr;
	}

	public Integer getAmtacctcr() {
		return m_amtacctcr;
	}

	public void setUomId(Integer uomId) {
		m_uomId = uomId;
	}

	public Integer getUomId() {
		return m_uomId;
	}

	/**
	 * Like the amounts, the quantity is stored as given, with no sign or range check, so negative
	 * values and zero are kept.
	 */
	public void setQty(Integer qty) {
		m_qty = qty;
	}

	public Integer getQty() {
		return m_qty;
	}

	public void setMProductId(Integer mProductId) {
		m_mProductId = mProductId;
	}

	public Integer getMProductId() {
		return m_mProductId;
	}

	public void setPartnerId(Integer partnerId) {
		m_partnerId = partnerId;
	}

	public Integer getPartnerId() {
		return m_partnerId;
	}

	public void setAdOrgtrxId(Integer adOrgtrxId) {
		m_adOrgtrxId = adOrgtrxId;
	}

	public Integer getAdOrgtrxId() {
		return m_adOrgtrxId;
	}

	public void setLocfromId(Integer locfromId) {
		m_locfromId = locfromId;
	}

	public Integer getLocfromId() {
		return m_locfromId;
	}

	public void setLoctoId(Integer loctoId) {
		m_loctoId = loctoId;
	}

	public Integer getLoctoId() {
		return m_loctoId;
	}

	public void setSalesregionId(Integer salesregionId) {
		m_salesregionId = salesregionId;
	}

	public Integer getSalesregionId() {
		return m_salesregionId;
	}

	public void setProjectId(Integer projectId) {
		m_projectId = projectId;
	}

	public Integer getProjectId() {
		return m_projectId;
	}

	public void setCampaignId(Integer campaignId) {
		m_campaignId = campaignId;
	}

	public Integer getCampaignId() {
		return m_campaignId;
	}

	public void setActivityId(Integer activityId) {
		m_activityId = activityId;
	}

	public Integer getActivityId() {
		return m_activityId;
	}

	public void setUser1Id(Integer user1Id) {
		m_user1Id = user1Id;
	}

	public Integer getUser1Id() {
		return m_user1Id;
	}

	public void setUser2Id(Integer user2Id) {
		m_user2Id = user2Id;
	}

	public Integer getUser2Id() {
		return m_user2Id;
	}

	public void setAAssetId(Integer aAssetId) {
		m_aAssetId = aAssetId;
	}

	public Integer getAAssetId() {
		return m_aAssetId;
	}

	/**
	 * description is the last field and the last toString entry; it is printed unescaped, so a ;
	 * or = inside it makes the toString text impossible to split back into fields.
	 */
	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	/**
	 * Appends all forty-two name=value pairs in field order with a semicolon after each. Values
	 * are read through the getters, so overridden getters change the text. A null prints as null
	 * and a Timestamp prints in Timestamp.toString form. An object with only factAcctId 3 and
	 * amtacctdr 100 set prints factAcctId=3;clientId=null;… amtacctdr=100;amtacctcr=null;… and
	 * ends with description=null;.
	 */
	public String toString() {
		return new StringBuilder().append("factAcctId=").append(getFactAcctId()).append(";").append("clientId=")
				.append(getClientId()).append(";").append("orgId=").append(getOrgId()).append(";").append("asId=")
				.append(getAsId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=")
				.append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";")
				.append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby())
				.append(";").append("acctschemaId=").append(getAcctschemaId()).append(";").append("accountId=")
				.append(getAccountId()).append(";").append("datetrx=").append(getDatetrx()).append(";")
				.append("dateacct=").append(getDateacct()).append(";").append("periodId=").append(getPeriodId())
				.append(";").append("adTableId=").append(getAdTableId()).append(";").append("recordId=")
				.append(getRecordId()).append(";").append("lineId=").append(getLineId()).append(";")
				.append("glCategoryId=").append(getGlCategoryId()).append(";").append("glBudgetId=")
				.append(getGlBudgetId()).append(";").append("taxId=").append(getTaxId()).append(";")
				.append("mLocatorId=").append(getMLocatorId()).append(";").append("postingtype=")
				.append(getPostingtype()).append(";").append("currencyId=").append(getCurrencyId()).append(";")
				.append("amtsourcedr=").append(getAmtsourcedr()).append(";").append("amtsourcecr=")
				.append(getAmtsourcecr()).append(";").append("amtacctdr=").append(getAmtacctdr()).append(";")
				.append("amtacctcr=").append(getAmtacctcr()).append(";").append("uomId=").append(getUomId()).append(";")
				.append("qty=").append(getQty()).append(";").append("mProductId=").append(getMProductId()).append(";")
				.append("partnerId=").append(getPartnerId()).append(";").append("adOrgtrxId=").append(getAdOrgtrxId())
				.append(";").append("locfromId=").append(getLocfromId()).append(";").append("loctoId=")
				.append(getLoctoId()).append(";").append("salesregionId=").append(getSalesregionId()).append(";")
				.append("projectId=").append(getProjectId()).append(";").append("campaignId=").append(getCampaignId())
				.append(";").append("activityId=").append(getActivityId()).append(";").append("user1Id=")
				.append(getUser1Id()).append(";").append("user2Id=").append(getUser2Id()).append(";")
				.append("aAssetId=").append(getAAssetId()).append(";").append("description=").append(getDescription())
				.append(";").toString();
	}
}
