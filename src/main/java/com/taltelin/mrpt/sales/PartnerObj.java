/*
 * Holds one partner record as a mutable set of 64 nullable fields: boxed Integer ids and counts,
 * String flags and codes, Timestamp audit times and Float amounts. Each field has one setter and
 * one getter, and toString gives a text dump. Values come in all at once through the long
 * constructor, or one at a time through setters after the empty constructor. Nothing is checked or
 * converted on the way in, so each getter returns exactly what was last stored, null included.
 * toString reads every field back through its getter in declaration order. Every field type is
 * itself serializable, so standard Java object serialization can write whole instances.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Plain mutable holder with no behaviour beyond field access and toString. Nothing is
 * synchronized, so sharing one instance between threads while setters run needs locking outside
 * this class.
 */
public class PartnerObj implements Serializable {

	/**
	 * Identifier of this partner row, and the first pair printed by toString.
	 */
	private Integer m_partnerId;
	/**
	 * Owning client and organization ids are kept as boxed Integer, so null can be stored apart
	 * from 0.
	 */
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	/**
	 * Flags are kept as free text, and no check limits them to particular values. Callers that
	 * compare them must agree on exact spelling and case, because String.equals is case-sensitive.
	 */
	private String m_isactive;
	/**
	 * The creation and update audit values (created, createdby, updated, updatedby) are never set
	 * automatically here. The code that builds or loads the record must fill all four.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * Key, name and second name are free text that is stored as given; empty strings and null are
	 * both accepted.
	 */
	private String m_value;
	private String m_name;
	private String m_name2;
	private String m_description;
	/**
	 * Account, tax and bank numbers are Strings rather than numbers, so leading zeros and
	 * separators survive unchanged.
	 */
	private String m_accountNo;
	private String m_taxNo;
	private String m_bankNo;
	private String m_issummary;
	private Integer m_bpGroupId;
	/**
	 * The role flags from isonetime to issalesrep are separate Strings. One partner may hold
	 * several at once, for example both customer and vendor, and nothing here keeps them
	 * consistent with each other.
	 */
	private String m_isonetime;
	private String m_isprospect;
	private String m_isvendor;
	private String m_iscustomer;
	private String m_isemployee;
	private String m_issalesrep;
	/**
	 * Status is a bare Integer, and no range or set of allowed codes is enforced.
	 */
	private Integer m_status;
	private Timestamp m_validtime;
	private String m_referenceno;
	private String m_duns;
	private String m_url;
	private String m_adLanguage;
	private String m_taxid;
	/**
	 * Tax-exempt flag, held apart from taxid; setting one never changes the other.
	 */
	private String m_istaxexempt;
	private Integer m_invoicescheduleId;
	private String m_rating;
	/**
	 * Amounts and ratios in this group are boxed Float, which keeps about seven significant
	 * digits. A value such as 16777217 is stored as 16777216, and 0.1f + 0.2f does not equal 0.3f
	 * exactly.
	 */
	private Float m_salesvolume;
	private Integer m_numberemployees;
	private String m_naics;
	private Timestamp m_firstsale;
	private Float m_acqusitioncost;
	private Float m_potentiallifetimevalue;
	private Float m_actuallifetimevalue;
	private Float m_shareofcustomer;
	private String m_paymentrule;
	/**
	 * Credit limit and credit used are stored independently, and neither setter compares them.
	 * Used may exceed the limit, and either may be null.
	 */
	private Float m_soCreditlimit;
	private Float m_soCreditused;
	/**
	 * Sales-side ids for payment term, price list, discount schema and dunning. The po-prefixed
	 * ids further down are separate fields and are never derived from these.
	 */
	private Integer m_paymenttermId;
	private Integer m_pricelistId;
	private Integer m_discountschemaId;
	private Integer m_dunningId;
	private String m_isdiscountprinted;
	private String m_soDescription;
	private String m_poreference;
	private String m_paymentrulepo;
	private Integer m_poPricelistId;
	private Integer m_poDiscountschemaId;
	private Integer m_poPaymenttermId;
	/**
	 * Copy count with no range check, so 0 or negative values are kept as given.
	 */
	private Integer m_documentcopies;
	private Integer m_greetingId;
	/**
	 * Invoice, delivery and freight rules are String codes, stored without checking them against
	 * any list.
	 */
	private String m_invoicerule;
	private String m_deliveryrule;
	private String m_freightcostrule;
	private String m_deliveryviarule;
	private Integer m_salesrepId;
	private String m_sendemail;
	
	/**
	 * Leaves every field null. A fresh instance therefore prints as
	 * "partnerId=null;clientId=null;..." until setters fill it.
	 */
	public PartnerObj() {
		
	}
	
	/**
	 * Parameters follow the field declaration order. Many neighbouring parameters share a type,
	 * such as the runs of String flags and Integer ids, so swapping two arguments still compiles
	 * and silently stores each value in the other's field. When adding a field, keep the field
	 * list, this signature and toString in the same order.
	 */
	public PartnerObj(Integer partnerId,Integer clientId,Integer orgId,Integer asId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String value,String name,String name2,String description,String accountNo,String taxNo,String bankNo,String issummary,Integer bpGroupId,String isonetime,String isprospect,String isvendor,String iscustomer,String isemployee,String issalesrep,Integer status,Timestamp validtime,String referenceno,String duns,String url,String adLanguage,String taxid,String istaxexempt,Integer invoicescheduleId,String rating,Float salesvolume,Integer numberemployees,String naics,Timestamp firstsale,Float acqusitioncost,Float potentiallifetimevalue,Float actuallifetimevalue,Float shareofcustomer,String paymentrule,Float soCreditlimit,Float soCreditused,Integer paymenttermId,Integer pricelistId,Integer discountschemaId,Integer dunningId,String isdiscountprinted,String soDescription,String poreference,String paymentrulepo,Integer poPricelistId,Integer poDiscountschemaId,Integer poPaymenttermId,Integer documentcopies,Integer greetingId,String invoicerule,String deliveryrule,String freightcostrule,String deliveryviarule,Integer salesrepId,String sendemail) {
		// Explicit call to Object's constructor; it behaves the same as the implicit one.
		super();
		// Each assignment stores the reference it is given. The Timestamp arguments are mutable,
		// so a later setTime by the caller shows through this object.
		m_partnerId = partnerId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_asId = asId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_value = value;
		m_name = name;
		m_name2 = name2;
		m_description = description;
		m_accountNo = accountNo;
		m_taxNo = taxNo;
		m_bankNo = bankNo;
		m_issummary = issummary;
		m_bpGroupId = bpGroupId;
		m_isonetime = isonetime;
		m_isprospect = isprospect;
		m_isvendor = isvendor;
		m_iscustomer = iscustomer;
		m_isemployee = isemployee;
		m_issalesrep = issalesrep;
		m_status = status;
		m_validtime = validtime;
		m_referenceno = referenceno;
		m_duns = duns;
		m_url = url;
		m_adLanguage = adLanguage;
		m_taxid = taxid;
		m_istaxexempt = istaxexempt;
		m_invoicescheduleId = invoicescheduleId;
		m_rating = rating;
		m_salesvolume = salesvolume;
		m_numberemployees = numberemployees;
		m_naics = naics;
		m_firstsale = firstsale;
		m_acqusitioncost = acqusitioncost;
		m_potentiallifetimevalue = potentiallifetimevalue;
		m_actuallifetimevalue = actuallifetimevalue;
		m_shareofcustomer = shareofcustomer;
		m_paymentrule = paymentrule;
		m_soCreditlimit = soCreditlimit;
		m_soCreditused = soCreditused;
		m_paymenttermId = paymenttermId;
		m_pricelistId = pricelistId;
		m_discountschemaId = discountschemaId;
		m_dunningId = dunningId;
		m_isdiscountprinted = isdiscountprinted;
		m_soDescription = soDescription;
		m_poreference = poreference;
		m_paymentrulepo = paymentrulepo;
		m_poPricelistId = poPricelistId;
		m_poDiscountschemaId = poDiscountschemaId;
		m_poPaymenttermId = poPaymenttermId;
		m_documentcopies = documentcopies;
		m_greetingId = greetingId;
		m_invoicerule = invoicerule;
		m_deliveryrule = deliveryrule;
		m_freightcostrule = freightcostrule;
		m_deliveryviarule = deliveryviarule;
		m_salesrepId = salesrepId;
		m_sendemail = sendemail;
	}

	/**
	 * Every setter below stores its argument as given, null included, and every getter returns
	 * that same reference without copying it.
	 */
	public void setPartnerId(Integer partnerId) {
		m_partnerId = partnerId;
	}
	public Integer getPartnerId() {
		return m_partnerId;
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
	/**
	 * java.sql.Timestamp is mutable, so changing the object passed here, or the one returned by
	 * getCreated, changes the stored creation time too.
	 */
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
	public void setValue(String value) {
		m_value = value;
	}
	public String getValue() {
		return m_value;
	}
	public void setName(String name) {
		m_name = name;
	}
	public String getName() {
		return m_name;
	}
	public void setName2(String name2) {
		m_name2 = name2;
	}
	public String getName2() {
		return m_name2;
	}
	public void setDescription(String description) {
		m_description = description;
	}
	public String getDescription() {
		return m_description;
	}
	public void setAccountNo(String accountNo) {
		m_accountNo = accountNo;
	}
	public String getAccountNo() {
		return m_accountNo;
	}
	public void setTaxNo(String taxNo) {
		m_taxNo = taxNo;
	}
	public String getTaxNo() {
		return m_taxNo;
	}
	public void setBankNo(String bankNo) {
		m_bankNo = bankNo;
	}
	public String getBankNo() {
		return m_bankNo;
	}
	public void setIssummary(String issummary) {
		m_issummary = issummary;
	}
	public String getIssummary() {
		return m_issummary;
	}
	public void setBpGroupId(Integer bpGroupId) {
		m_bpGroupId = bpGroupId;
	}
	public Integer getBpGroupId() {
		return m_bpGroupId;
	}
	public void setIsonetime(String isonetime) {
		m_isonetime = isonetime;
	}
	public String getIsonetime() {
		return m_isonetime;
	}
	public void setIsprospect(String isprospect) {
		m_isprospect = isprospect;
	}
	public String getIsprospect() {
		return m_isprospect;
	}
	public void setIsvendor(String isvendor) {
		m_isvendor = isvendor;
	}
	public String getIsvendor() {
		return m_isvendor;
	}
	public void setIscustomer(String iscustomer) {
		m_iscustomer = iscustomer;
	}
	public String getIscustomer() {
		return m_iscustomer;
	}
	public void setIsemployee(String isemployee) {
		m_isemployee = isemployee;
	}
	public String getIsemployee() {
		return m_isemployee;
	}
	public void setIssalesrep(String issalesrep) {
		m_issalesrep = issalesrep;
	}
	public String getIssalesrep() {
		return m_issalesrep;
	}
	public void setStatus(Integer status) {
		m_status = status;
	}
	public Integer getStatus() {
		return m_status;
	}
	/**
	 * Stored as given; nothing compares validtime with created or updated.
	 */
	public void setValidtime(Timestamp validtime) {
		m_validtime = validtime;
	}
	public Timestamp getValidtime() {
		return m_validtime;
	}
	public void setReferenceno(String referenceno) {
		m_referenceno = referenceno;
	}
	public String getReferenceno() {
		return m_referenceno;
	}
	public void setDuns(String duns) {
		m_duns = duns;
	}
	public String getDuns() {
		return m_duns;
	}
	public void setUrl(String url) {
		m_url = url;
	}
	public String getUrl() {
		return m_url;
	}
	public void setAdLanguage(String adLanguage) {
		m_adLanguage = adLanguage;
	}
	public String getAdLanguage() {
		return m_adLanguage;
	}
	public void setTaxid(String taxid) {
		m_taxid = taxid;
	}
	public String getTaxid() {
		return m_taxid;
	}
	public void setIstaxexempt(String istaxexempt) {
		m_istaxexempt = istaxexempt;
	}
	public String getIstaxexempt() {
		return m_istaxexempt;
	}
	public void setInvoicescheduleId(Integer invoicescheduleId) {
		m_invoicescheduleId = invoicescheduleId;
	}
	public Integer getInvoicescheduleId() {
		return m_invoicescheduleId;
	}
	public void setRating(String rating) {
		m_rating = rating;
	}
	public String getRating() {
		return m_rating;
	}
	/**
	 * Accepts any Float, including negatives and NaN. NaN then prints as "NaN" in toString.
	 */
	public void setSalesvolume(Float salesvolume) {
		m_salesvolume = salesvolume;
	}
	public Float getSalesvolume() {
		return m_salesvolume;
	}
	public void setNumberemployees(Integer numberemployees) {
		m_numberemployees = numberemployees;
	}
	public Integer getNumberemployees() {
		return m_numberemployees;
	}
	public void setNaics(String naics) {
		m_naics = naics;
	}
	public String getNaics() {
		return m_naics;
	}
	public void setFirstsale(Timestamp firstsale) {
		m_firstsale = firstsale;
	}
	public Timestamp getFirstsale() {
		return m_firstsale;
	}
	public void setAcqusitioncost(Float acqusitioncost) {
		m_acqusitioncost = acqusitioncost;
	}
	public Float getAcqusitioncost() {
		return m_acqusitioncost;
	}
	public void setPotentiallifetimevalue(Float potentiallifetimevalue) {
		m_potentiallifetimevalue = potentiallifetimevalue;
	}
	public Float getPotentiallifetimevalue() {
		return m_potentiallifetimevalue;
	}
	public void setActuallifetimevalue(Float actuallifetimevalue) {
		m_actuallifetimevalue = actuallifetimevalue;
	}
	public Float getActuallifetimevalue() {
		return m_actuallifetimevalue;
	}
	public void setShareofcustomer(Float shareofcustomer) {
		m_shareofcustomer = shareofcustomer;
	}
	public Float getShareofcustomer() {
		return m_shareofcustomer;
	}
	public void setPaymentrule(String paymentrule) {
		m_paymentrule = paymentrule;
	}
	public String getPaymentrule() {
		return m_paymentrule;
	}
	/**
	 * No check against soCreditused happens here or in setSoCreditused, so callers enforcing a
	 * limit must compare the two themselves.
	 */
	public void setSoCreditlimit(Float soCreditlimit) {
		m_soCreditlimit = soCreditlimit;
	}
	public Float getSoCreditlimit() {
		return m_soCreditlimit;
	}
	public void setSoCreditused(Float soCreditused) {
		m_soCreditused = soCreditused;
	}
	public Float getSoCreditused() {
		return m_soCreditused;
	}
	public void setPaymenttermId(Integer paymenttermId) {
		m_paymenttermId = paymenttermId;
	}
	public Integer getPaymenttermId() {
		return m_paymenttermId;
	}
	public void setPricelistId(Integer pricelistId) {
		m_pricelistId = pricelistId;
	}
	public Integer getPricelistId() {
		return m_pricelistId;
	}
	public void setDiscountschemaId(Integer discountschemaId) {
		m_discountschemaId = discountschemaId;
	}
	public Integer getDiscountschemaId() {
		return m_discountschemaId;
	}
	public void setDunningId(Integer dunningId) {
		m_dunningId = dunningId;
	}
	public Integer getDunningId() {
		return m_dunningId;
	}
	public void setIsdiscountprinted(String isdiscountprinted) {
		m_isdiscountprinted = isdiscountprinted;
	}
	public String getIsdiscountprinted() {
		return m_isdiscountprinted;
	}
	public void setSoDescription(String soDescription) {
		m_soDescription = soDescription;
	}
	public String getSoDescription() {
		return m_soDescription;
	}
	public void setPoreference(String poreference) {
		m_poreference = poreference;
	}
	public String getPoreference() {
		return m_poreference;
	}
	public void setPaymentrulepo(String paymentrulepo) {
		m_paymentrulepo = paymentrulepo;
	}
	public String getPaymentrulepo() {
		return m_paymentrulepo;
	}
	public void setPoPricelistId(Integer poPricelistId) {
		m_poPricelistId = poPricelistId;
	}
	public Integer getPoPricelistId() {
		return m_poPricelistId;
	}
	public void setPoDiscountschemaId(Integer poDiscountschemaId) {
		m_poDiscountschemaId = poDiscountschemaId;
	}
	public Integer getPoDiscountschemaId() {
		return m_poDiscountschemaId;
	}
	public void setPoPaymenttermId(Integer poPaymenttermId) {
		m_poPaymenttermId = poPaymenttermId;
	}
	public Integer getPoPaymenttermId() {
		return m_poPaymenttermId;
	}
	/**
	 * No lower bound, so 0 or a negative count is accepted.
	 */
	public void setDocumentcopies(Integer documentcopies) {
		m_documentcopies = documentcopies;
	}
	public Integer getDocumentcopies() {
		return m_documentcopies;
	}
	public void setGreetingId(Integer greetingId) {
		m_greetingId = greetingId;
	}
	public Integer getGreetingId() {
		return m_greetingId;
	}
	public void setInvoicerule(String invoicerule) {
		m_invoicerule = invoicerule;
	}
	public String getInvoicerule() {
		return m_invoicerule;
	}
	public void setDeliveryrule(String deliveryrule) {
		m_deliveryrule = deliveryrule;
	}
	public String getDeliveryrule() {
		return m_deliveryrule;
	}
	public void setFreightcostrule(String freightcostrule) {
		m_freightcostrule = freightcostrule;
	}
	public String getFreightcostrule() {
		return m_freightcostrule;
	}
	public void setDeliveryviarule(String deliveryviarule) {
		m_deliveryviarule = deliveryviarule;
	}
	public String getDeliveryviarule() {
		return m_deliveryviarule;
	}
	public void setSalesrepId(Integer salesrepId) {
		m_salesrepId = salesrepId;
	}
	public Integer getSalesrepId() {
		return m_salesrepId;
	}
	public void setSendemail(String sendemail) {
		m_sendemail = sendemail;
	}
	public String getSendemail() {
		return m_sendemail;
	}
	
	/**
	 * Appends one "name=value;" pair per field, 64 in all, in declaration order, and ends with a
	 * semicolon after the last pair. append(Object) goes through String.valueOf, so null fields
	 * print as "null". For example, partnerId 7 with clientId unset begins
	 * "partnerId=7;clientId=null;".
	 */
	public String toString() {
		StringBuilder objStr = new StringBuilder();
				// Integers print in plain decimal with no grouping, so id 12345 appears as
				// "partnerId=12345;".
				objStr.append("partnerId=").append(getPartnerId()).append(";");
				objStr.append("clientId=").append(getClientId()).append(";");
				objStr.append("orgId=").append(getOrgId()).append(";");
				objStr.append("asId=").append(getAsId()).append(";");
				objStr.append("isactive=").append(getIsactive()).append(";");
				// Timestamps print through Timestamp.toString in the yyyy-mm-dd hh:mm:ss.fffffffff
				// pattern.
				objStr.append("created=").append(getCreated()).append(";");
				objStr.append("createdby=").append(getCreatedby()).append(";");
				objStr.append("updated=").append(getUpdated()).append(";");
				objStr.append("updatedby=").append(getUpdatedby()).append(";");
				objStr.append("value=").append(getValue()).append(";");
				// Free-text values are not escaped. A name or description containing ";" or "="
				// makes the result impossible to split back into pairs reliably.
				objStr.append("name=").append(getName()).append(";");
				objStr.append("name2=").append(getName2()).append(";");
				objStr.append("description=").append(getDescription()).append(";");
				objStr.append("accountNo=").append(getAccountNo()).append(";");
				objStr.append("taxNo=").append(getTaxNo()).append(";");
				objStr.append("bankNo=").append(getBankNo()).append(";");
				objStr.append("issummary=").append(getIssummary()).append(";");
				objStr.append("bpGroupId=").append(getBpGroupId()).append(";");
				objStr.append("isonetime=").append(getIsonetime()).append(";");
				objStr.append("isprospect=").append(getIsprospect()).append(";");
				objStr.append("isvendor=").append(getIsvendor()).append(";");
				objStr.append("iscustomer=").append(getIscustomer()).append(";");
				objStr.append("isemployee=").append(getIsemployee()).append(";");
				objStr.append("issalesrep=").append(getIssalesrep()).append(";");
				objStr.append("status=").append(getStatus()).append(";");
				objStr.append("validtime=").append(getValidtime()).append(";");
				objStr.append("referenceno=").append(getReferenceno()).append(";");
				objStr.append("duns=").append(getDuns()).append(";");
				objStr.append("url=").append(getUrl()).append(";");
				objStr.append("adLanguage=").append(getAdLanguage()).append(";");
				objStr.append("taxid=").append(getTaxid()).append(";");
				objStr.append("istaxexempt=").append(getIstaxexempt()).append(";");
				objStr.append("invoicescheduleId=").append(getInvoicescheduleId()).append(";");
				objStr.append("rating=").append(getRating()).append(";");
				// Float values print through Float.toString, so 1500f appears as "1500.0" and very
				// large values switch to exponent form, such as "1.0E8".
				objStr.append("salesvolume=").append(getSalesvolume()).append(";");
				objStr.append("numberemployees=").append(getNumberemployees()).append(";");
				objStr.append("naics=").append(getNaics()).append(";");
				objStr.append("firstsale=").append(getFirstsale()).append(";");
				// The label keeps the field's own spelling, acqusitioncost.
				objStr.append("acqusitioncost=").append(getAcqusitioncost()).append(";");
				objStr.append("potentiallifetimevalue=").append(getPotentiallifetimevalue()).append(";");
				objStr.append("actuallifetimevalue=").append(getActuallifetimevalue()).append(";");
				objStr.append("shareofcustomer=").append(getShareofcustomer()).append(";");
				objStr.append("paymentrule=").append(getPaymentrule()).append(";");
				objStr.append("soCreditlimit=").append(getSoCreditlimit()).append(";");
				objStr.append("soCreditused=").append(getSoCreditused()).append(";");
				objStr.append("paymenttermId=").append(getPaymenttermId()).append(";");
				objStr.append("pricelistId=").append(getPricelistId()).append(";");
				objStr.append("discountschemaId=").append(getDiscountschemaId()).append(";");
				objStr.append("dunningId=").append(getDunningId()).append(";");
				objStr.append("isdiscountprinted=").append(getIsdiscountprinted()).append(";");
				objStr.append("soDescription=").append(getSoDescription()).append(";");
				objStr.append("poreference=").append(getPoreference()).append(";");
				objStr.append("paymentrulepo=").append(getPaymentrulepo()).append(";");
				objStr.append("poPricelistId=").append(getPoPricelistId()).append(";");
				objStr.append("poDiscountschemaId=").append(getPoDiscountschemaId()).append(";");
				objStr.append("poPaymenttermId=").append(getPoPaymenttermId()).append(";");
				objStr.append("documentcopies=").append(getDocumentcopies()).append(";");
				objStr.append("greetingId=").append(getGreetingId()).append(";");
				objStr.append("invoicerule=").append(getInvoicerule()).append(";");
				objStr.append("deliveryrule=").append(getDeliveryrule()).append(";");
				objStr.append("freightcostrule=").append(getFreightcostrule()).append(";");
				objStr.append("deliveryviarule=").append(getDeliveryviarule()).append(";");
				objStr.append("salesrepId=").append(getSalesrepId()).append(";");
				// The final pair also ends in ";". String.split(";") drops the trailing empty
				// piece, so it returns exactly one element per field.
				objStr.append("sendemail=").append(getSendemail()).append(";");
		return objStr.toString();
	}
}
