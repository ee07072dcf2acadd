/*
 * Holds one entry of forty-one fields keyed by factAcctId: client and org ids, audit columns,
 * acctschemaId and accountId, the datetrx and dateacct timestamps, a period, the adTableId,
 * recordId and lineId ids, category, budget, tax and locator ids, a posting type, a currency, four
 * Integer amount fields, uomId, qty and a product, then further ids ending with a description. It
 * is a passive carrier: the 39-argument constructor or the setters fill it, the getters return the
 * stored values, and nothing is computed or checked. It is Serializable, and toString dumps 39 of
 * the fields as name=value; pairs.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

public class FactAcctObj implements Serializable {

	/**
	 * Every field is a nullable wrapper or reference, so a field never set stays null rather than
	 * zero, and unboxing such a null into a primitive throws NullPointerException.
	 */
	private Integer m_factAcctId;
	/**
	 * clientId and orgId are absent from the constructor and from toString, and only setClientId
	 * and setOrgId write them.
	 */
	private Integer m_clientId;
	private Integer m_orgId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private Integer m_acctschemaId;
	private Integer m_accountId;
	/**
	 * datetrx and dateacct are independent Timestamps; nothing here requires them to match or
	 * keeps one before the other.
	 */
	private Timestamp m_datetrx;
	private Timestamp m_dateacct;
	private Integer m_periodId;
	/**
	 * adTableId, recordId and lineId are three separate Integers, and this class enforces no link
	 * between them.
	 */
	private Integer m_adTableId;
	private Integer m_recordId;
	private Integer m_lineId;
	private Integer m_glCategoryId;
	private Integer m_glBudgetId;
	private Integer m_taxId;
	private Integer m_mLocatorId;
	/**
	 * postingtype is a free String, and no allowed set of values is checked here.
	 */
	private String m_postingtype;
	private Integer m_currencyId;
	/**
	 * The four amount fields are Integer, so only whole numbers fit; a value such as 12.50 has to
	 * be scaled or rounded by the caller before it can be stored. Each amount is set
	 * independently, with no check that any pair of them balances.
	 */
	private Integer m_amtsourcedr;
	private Integer m_amtsourcecr;
	private Integer m_amtacctdr;
	private Integer m_amtacctcr;
	private Integer m_uomId;
	/**
	 * qty is also an Integer and sits beside uomId only as another field; no conversion is applied
	 * between them here.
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
	/**
	 * user1Id and user2Id are stored as given, like the other optional ids around them.
	 */
	private Integer m_user1Id;
	private Integer m_user2Id;
	private Integer m_aAssetId;
	private String m_description;

	public FactAcctObj() {
	}

	/**
	 * Parameters are assigned to fields in the listed order, and 32 of the 39 are Integer, so the
	 * compiler cannot catch two of them passed in swapped positions, for example amtacctdr and
	 * amtacctcr.
	 */
	public FactAcctObj(
			Integer factAcctId ,
			String isactive ,
			Timestamp created ,
			Integer createdby ,
			Timestamp updated ,
			Integer updatedby ,
			Integer acctschemaId ,
			Integer accountId ,
			Timestamp datetrx ,
			Timestamp dateacct ,
			Integer periodId ,
			Integer adTableId ,
			Integer recordId ,
			Integer lineId ,
			Integer glCategoryId ,
			Integer glBudgetId ,
			Integer taxId ,
			Integer mLocatorId ,
			String postingtype ,
			Integer currencyId ,
			Integer amtsourcedr ,
			Integer amtsourcecr ,
			Integer amtacctdr ,
			Integer amtacctcr ,
			Integer uomId ,
			Integer qty ,
			Integer mProductId ,
			Integer partnerId ,
			Integer adOrgtrxId ,
			Integer locfromId ,
			Integer loctoId ,
			Integer salesregionId ,
			Integer projectId ,
			Integer campaignId ,
			Integer activityId ,
			Integer user1Id ,
			Integer user2Id ,
			Integer aAssetId ,
			String description 
	) {
		this.m_factAcctId = factAcctId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_acctschemaId = acctschemaId;
		this.m_accountId = accountId;
		this.m_datetrx = datetrx;
		this.m_dateacct = dateacct;
		this.m_periodId = periodId;
		this.m_adTableId = adTableId;
		this.m_recordId = recordId;
		this.m_lineId = lineId;
		this.m_glCategoryId = glCategoryId;
		this.m_glBudgetId = glBudgetId;
		this.m_taxId = taxId;
		this.m_mLocatorId = mLocatorId;
		this.m_postingtype = postingtype;
		this.m_currencyId = currencyId;
		this.m_amtsourcedr = amtsourcedr;
		this.m_amtsourcecr = amtsourcecr;
		this.m_amtacctdr = amtacctdr;
		this.m_amtacctcr = amtacctcr;
		this.m_uomId = uomId;
		this.m_qty = qty;
		this.m_mProductId = mProductId;
		this.m_partnerId = partnerId;
		this.m_adOrgtrxId = adOrgtrxId;
		this.m_locfromId = locfromId;
		this.m_loctoId = loctoId;
		this.m_salesregionId = salesregionId;
		this.m_projectId = projectId;
		this.m_campaignId = campaignId;
		this.m_activityId = activityId;
		this.m_user1Id = user1Id;
		this.m_user2Id = user2Id;
		this.m_aAssetId = aAssetId;
		this.m_description = description;
	}

	public void setFactAcctId(Integer factAcctId) {
		this.m_factAcctId = factAcctId;
	}

	public Integer getFactAcctId() {
		return this.m_factAcctId;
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
	 * Keeps the caller's Timestamp object itself, so a later change to that object shows up in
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

	public void setAcctschemaId(Integer acctschemaId) {
		this.m_acctschemaId = acctschemaId;
	}

	public Integer getAcctschemaId() {
		return this.m_acctschemaId;
	}

	public void setAccountId(Integer accountId) {
		this.m_accountId = accountId;
	}

	public Integer getAccountId() {
		return this.m_accountId;
	}

	/**
	 * Stores the reference it is given; a later setTime call on that Timestamp changes this
	 * entry's datetrx as well.
	 */
	public void setDatetrx(Timestamp datetrx) {
		this.m_datetrx = datetrx;
	}

	public Timestamp getDatetrx() {
		return this.m_datetrx;
	}

	/**
	 * Same reference handling as setDatetrx; no ordering against datetrx is enforced.
	 */
	public void setDateacct(Timestamp dateacct) {
		this.m_dateacct = dateacct;
	}

	public Timestamp getDateacct() {
		return this.m_dateacct;
	}

	public void setPeriodId(Integer periodId) {
		this.m_periodId = periodId;
	}

	public Integer getPeriodId() {
		return this.m_periodId;
	}

	public void setAdTableId(Integer adTableId) {
		this.m_adTableId = adTableId;
	}

	public Integer getAdTableId() {
		return this.m_adTableId;
	}

	public void setRecordId(Integer recordId) {
		this.m_recordId = recordId;
	}

	public Integer getRecordId() {
		return this.m_recordId;
	}

	public void setLineId(Integer lineId) {
		this.m_lineId = lineId;
	}

	public Integer getLineId() {
		return this.m_lineId;
	}

	public void setGlCategoryId(Integer glCategoryId) {
		this.m_glCategoryId = glCategoryId;
	}

	public Integer getGlCategoryId() {
		return this.m_glCategoryId;
	}

	public void setGlBudgetId(Integer glBudgetId) {
		this.m_glBudgetId = glBudgetId;
	}

	public Integer getGlBudgetId() {
		return this.m_glBudgetId;
	}

	public void setTaxId(Integer taxId) {
		this.m_taxId = taxId;
	}

	public Integer getTaxId() {
		return this.m_taxId;
	}

	/**
	 * Under JavaBeans naming, getMLocatorId maps to the property MLocatorId rather than mLocatorId
	 * because the first two letters after get are both capitals; the same applies to MProductId
	 * and AAssetId, which matters for any tool that binds properties by name.
	 */
	public void setMLocatorId(Integer mLocatorId) {
		this.m_mLocatorId = mLocatorId;
	}

	public Integer getMLocatorId() {
		return this.m_mLocatorId;
	}

	public void setPostingtype(String postingtype) {
		this.m_postingtype = postingtype;
	}

	public String getPostingtype() {
		return this.m_postingtype;
	}

	public void setCurrencyId(Integer currencyId) {
		this.m_currencyId = currencyId;
	}

	public Integer getCurrencyId() {
		return this.m_currencyId;
	}

	/**
	 * Stores the value as given, so negative, zero and null amounts are all accepted.
	 */
	public void setAmtsourcedr(Integer amtsourcedr) {
		this.m_amtsourcedr = amtsourcedr;
	}

	public Integer getAmtsourcedr() {
		return this.m_amtsourcedr;
	}

	public void setAmtsourcecr(Integer amtsourcecr) {
		this.m_amtsourcecr = amtsourcecr;
	}

	public Integer getAmtsourcecr() {
		return this.m_amtsourcecr;
	}

	/**
	 * No link is kept between this amount and the source amounts above; setting one never changes
	 * another.
	 */
	public void setAmtacctdr(Integer amtacctdr) {
		this.m_amtacctdr = amtacctdr;
	}

	public Integer getAmtacctdr() {
		return this.m_amtacctdr;
	}

	public void setAmtacctcr(Integer amtacctcr) {
		this.m_amtacctcr = amtacctcr;
	}

	public Integer getAmtacctcr() {
		return this.m_amtacctcr;
	}

	public void setUomId(Integer uomId) {
		this.m_uomId = uomId;
	}

	public Integer getUomId() {
		return this.m_uomId;
	}

	/**
	 * Accepts any Integer, including null, zero or negative, and does no conversion through uomId.
	 */
	public void setQty(Integer qty) {
		this.m_qty = qty;
	}

	public Integer getQty() {
		return this.m_qty;
	}

	/**
	 * The bean property here is MProductId, as with MLocatorId, even though the field is spelled
	 * mProductId.
	 */
	public void setMProductId(Integer mProductId) {
		this.m_mProductId = mProductId;
	}

	public Integer getMProductId() {
		return this.m_mProductId;
	}

	public void setPartnerId(Integer partnerId) {
		this.m_partnerId = partnerId;
	}

	public Integer getPartnerId() {
		return this.m_partnerId;
	}

	public void setAdOrgtrxId(Integer adOrgtrxId) {
		this.m_adOrgtrxId = adOrgtrxId;
	}

	public Integer getAdOrgtrxId() {
		return this.m_adOrgtrxId;
	}

	public void setLocfromId(Integer locfromId) {
		this.m_locfromId = locfromId;
	}

	public Integer getLocfromId() {
		return this.m_locfromId;
	}

	public void setLoctoId(Integer loctoId) {
		this.m_loctoId = loctoId;
	}

	public Integer getLoctoId() {
		return this.m_loctoId;
	}

	/**
	 * This and the id setters that follow only store their argument; none of them checks that the
	 * id refers to anything.
	 */
	public void setSalesregionId(Integer salesregionId) {
		this.m_salesregionId = salesregionId;
	}

	public Integer getSalesregionId() {
		return this.m_salesregionId;
	}

	public void setProjectId(Integer projectId) {
		this.m_projectId = projectId;
	}

	public Integer getProjectId() {
		return this.m_projectId;
	}

	public void setCampaignId(Integer campaignId) {
		this.m_campaignId = campaignId;
	}

	public Integer getCampaignId() {
		return this.m_campaignId;
	}

	public void setActivityId(Integer activityId) {
		this.m_activityId = activityId;
	}

	public Integer getActivityId() {
		return this.m_activityId;
	}

	public void setUser1Id(Integer user1Id) {
		this.m_user1Id = user1Id;
	}

	public Integer getUser1Id() {
		return this.m_user1Id;
	}

	public void setUser2Id(Integer user2Id) {
		this.m_user2Id = user2Id;
	}

	public Integer getUser2Id() {
		return this.m_user2Id;
	}

	/**
	 * As with MLocatorId, the bean property here is AAssetId.
	 */
	public void setAAssetId(Integer aAssetId) {
		this.m_aAssetId = aAssetId;
	}

	public Integer getAAssetId() {
		return this.m_aAssetId;
	}

	/**
	 * description is stored as given, with no length limit or trimming.
	 */
	public void setDescription(String description) {
		this.m_description = description;
	}

	public String getDescription() {
		return this.m_description;
	}

	/**
	 * Prints the 39 constructor fields in constructor order, each as name=value; with null shown
	 * as null, and leaves out clientId and orgId. The amounts print as whole numbers, so amtacctdr
	 * 150 appears as amtacctdr=150;.
	 */
	public String toString() {
		return (
				"factAcctId=" + getFactAcctId() + ";" +
				"isactive=" + getIsactive() + ";" +
				"created=" + getCreated() + ";" +
				"createdby=" + getCreatedby() + ";" +
				"updated=" + getUpdated() + ";" +
				"updatedby=" + getUpdatedby() + ";" +
				"acctschemaId=" + getAcctschemaId() + ";" +
				"accountId=" + getAccountId() + ";" +
				"datetrx=" + getDatetrx() + ";" +
				"dateacct=" + getDateacct() + ";" +
				"periodId=" + getPeriodId() + ";" +
				"adTableId=" + getAdTableId() + ";" +
				"recordId=" + getRecordId() + ";" +
				"lineId=" + getLineId() + ";" +
				"glCategoryId=" + getGlCategoryId() + ";" +
				"glBudgetId=" + getGlBudgetId() + ";" +
				"taxId=" + getTaxId() + ";" +
				"mLocatorId=" + getMLocatorId() + ";" +
				"postingtype=" + getPostingtype() + ";" +
				"currencyId=" + getCurrencyId() + ";" +
				"amtsourcedr=" + getAmtsourcedr() + ";" +
				"amtsourcecr=" + getAmtsourcecr() + ";" +
				"amtacctdr=" + getAmtacctdr() + ";" +
				"amtacctcr=" + getAmtacctcr() + ";" +
				"uomId=" + getUomId() + ";" +
				"qty=" + getQty() + ";" +
				"mProductId=" + getMProductId() + ";" +
				"partnerId=" + getPartnerId() + ";" +
				"adOrgtrxId=" + getAdOrgtrxId() + ";" +
				"locfromId=" + getLocfromId() + ";" +
				"loctoId=" + getLoctoId() + ";" +
				"salesregionId=" + getSalesregionId() + ";" +
				"projectId=" + getProjectId() + ";" +
				"campaignId=" + getCampaignId() + ";" +
				"activityId=" + getActivityId() + ";" +
				"user1Id=" + getUser1Id() + ";" +
				"user2Id=" + getUser2Id() + ";" +
				"aAssetId=" + getAAssetId() + ";" +
				"description=" + getDescription() + ";" 
		);
	}
}
