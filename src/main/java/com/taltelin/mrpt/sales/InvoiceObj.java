/*
 * Holds one invoice record as a mutable, serializable bean of nullable boxed fields (Integer,
 * String, Timestamp, Float). Callers fill it either all at once through the all-arguments
 * constructor or one field at a time through the setters, and read it back through the matching
 * getters. No method validates, converts or derives anything: each setter and constructor
 * parameter stores the given reference unchanged, and each getter returns it. toString is the only
 * method that reads every field, and it does so through the getters in declaration order. Since
 * equals and hashCode are not overridden, two instances compare equal only when they are the same
 * object.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Implements Serializable so instances can go through Java object serialization; every field type
 * used here (Integer, String, Timestamp, Float) is itself serializable, so the whole field set is
 * written without special handling.
 */
public class InvoiceObj implements Serializable
{
    /**
     * Fields are boxed types, so each can hold null; an object from the no-argument constructor
     * has every field null, and code that unboxes one of them into a primitive, as in int id =
     * getInvoiceId(), throws NullPointerException until a value is set.
     */
    private Integer m_invoiceId;
    private Integer m_clientId;
    private Integer m_orgId;
    private Integer m_asId;
    /**
     * Flag-style values such as this one are plain Strings; no method here restricts which strings
     * may be stored, so any value, including null, passes through unchanged.
     */
    private String m_isactive;
    /**
     * Timestamp fields keep the reference they were given, not a copy, so a caller that later
     * changes the Timestamp it passed in, for example with setTime, also changes what this object
     * holds and what toString prints.
     */
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private String m_issotrx;
    private String m_documentno;
    private String m_docstatus;
    private String m_docaction;
    private String m_processing;
    private String m_processed;
    private String m_posted;
    private Integer m_doctypeId;
    private Integer m_doctypetargetId;
    private Integer m_orderId;
    private String m_description;
    private String m_isapproved;
    private String m_istransferred;
    private String m_isprinted;
    private Integer m_salesrepId;
    private Timestamp m_dateinvoiced;
    private Timestamp m_dateprinted;
    private Timestamp m_dateacct;
    private Integer m_partnerId;
    private Integer m_partnerLocationId;
    private Integer m_partnerContactId;
    private String m_poreference;
    private String m_isdiscountprinted;
    private String m_sendemail;
    private Timestamp m_dateordered;
    private Integer m_currencyId;
    private String m_paymentrule;
    private Integer m_paymentterid;
    private Integer m_chargeId;
    /**
     * Stored as Integer, so this charge amount holds whole numbers only and a fractional amount
     * must be converted before it can be set here, whereas InvoicelineObj keeps its own charge
     * amount as Float.
     */
    private Integer m_chargeamt;
    private Integer m_totallines;
    /**
     * Float holds roughly seven significant decimal digits, so large totals lose precision:
     * 12345678.9f is stored as 12345679.0 and printed by toString as 1.2345679E7.
     */
    private Float m_grandtotal;
    private Float m_grandprofit;
    private Integer m_pricelistId;
    private String m_istaxincluded;
    private Integer m_campaignId;
    private Integer m_projectId;
    private Integer m_activityId;
    private String m_ispaid;
    private Integer m_paymentId;
    private Integer m_cashlineId;
    private String m_createfrom;
    private String m_generateto;

    /**
     * Leaves every field null; the setters can then be called in any order because none of them
     * reads or depends on another field.
     */
    public InvoiceObj()
    {}

    /**
     * Assigns each parameter to the field of the same name, in the order given. Many neighbouring
     * parameters share a type (clientId, orgId and asId are all Integer, and several flag Strings
     * follow each other), so passing two of them in the wrong position still compiles and silently
     * stores each value under the other's name.
     */
    public InvoiceObj(Integer invoiceId, Integer clientId, Integer orgId, Integer asId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String issotrx, String documentno, String docstatus, String docaction, String processing, String processed, String posted, Integer doctypeId, Integer doctypetargetId, Integer orderId, String description, String isapproved, String istransferred, String isprinted, Integer salesrepId, Timestamp dateinvoiced, Timestamp dateprinted, Timestamp dateacct, Integer partnerId, Integer partnerLocationId, Integer partnerContactId, String poreference, String isdiscountprinted, String sendemail, Timestamp dateordered, Integer currencyId, String paymentrule, Integer paymentterid, Integer chargeId, Integer chargeamt, Integer totallines, Float grandtotal, Float grandprofit, Integer pricelistId, String istaxincluded, Integer campaignId, Integer projectId, Integer activityId, String ispaid, Integer paymentId, Integer cashlineId, String createfrom, String generateto)
    {
        m_invoiceId = invoiceId;
        m_clientId = clientId;
        m_orgId = orgId;
        m_asId = asId;
        m_isactive = isactive;
        m_created = created;
        m_createdby = createdby;
        m_updated = updated;
        m_updatedby = updatedby;
        m_issotrx = issotrx;
        m_documentno = documentno;
        m_docstatus = docstatus;
        m_docaction = docaction;
        m_processing = processing;
        m_processed = processed;
        m_posted = posted;
        m_doctypeId = doctypeId;
        m_doctypetargetId = doctypetargetId;
        m_orderId = orderId;
        m_description = description;
        m_isapproved = isapproved;
        m_istransferred = istransferred;
        m_isprinted = isprinted;
        m_salesrepId = salesrepId;
        m_dateinvoiced = dateinvoiced;
        m_dateprinted = dateprinted;
        m_dateacct = dateacct;
        m_partnerId = partnerId;
        m_partnerLocationId = partnerLocationId;
        m_partnerContactId = partnerContactId;
        m_poreference = poreference;
        m_isdiscountprinted = isdiscountprinted;
        m_sendemail = sendemail;
        m_dateordered = dateordered;
        m_currencyId = currencyId;
        m_paymentrule = paymentrule;
        m_paymentterid = paymentterid;
        m_chargeId = chargeId;
        m_chargeamt = chargeamt;
        m_totallines = totallines;
        m_grandtotal = grandtotal;
        m_grandprofit = grandprofit;
        m_pricelistId = pricelistId;
        m_istaxincluded = istaxincluded;
        m_campaignId = campaignId;
        m_projectId = projectId;
        m_activityId = activityId;
        m_ispaid = ispaid;
        m_paymentId = paymentId;
        m_cashlineId = cashlineId;
        m_createfrom = createfrom;
        m_generateto = generateto;
    }

    /**
     * Stores the reference as given, with no range or null check; setting null is allowed and
     * later makes toString print invoiceId=null.
     */
    public void setInvoiceId(Integer invoiceId)
    {
        m_invoiceId = invoiceId;
    }

    /**
     * Returns null until an id is set, so callers comparing ids should check for null and use
     * equals rather than ==, since Integer objects compared with == match only by reference
     * outside the small cached range of -128 to 127.
     */
    public Integer getInvoiceId()
    {
        return m_invoiceId;
    }

    public void setClientId(Integer clientId)
    {
        m_clientId = clientId;
    }

    public Integer getClientId()
    {
        return m_clientId;
    }

    public void setOrgId(Integer orgId)
    {
        m_orgId = orgId;
    }

    public Integer getOrgId()
    {
        return m_orgId;
    }

    public void setAsId(Integer asId)
    {
        m_asId = asId;
    }

    public Integer getAsId()
    {
        return m_asId;
    }

    public void setIsactive(String isactive)
    {
        m_isactive = isactive;
    }

    public String getIsactive()
    {
        return m_isactive;
    }

    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /**
     * Returns the held Timestamp itself, so changing the returned object changes this invoice's
     * created value as well.
     */
    public Timestamp getCreated()
    {
        return m_created;
    }

    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    public Integer getCreatedby()
    {
        return m_createdby;
    }

    public void setUpdated(Timestamp updated)
    {
        m_updated = updated;
    }

    public Timestamp getUpdated()
    {
        return m_updated;
    }

    public void setUpdatedby(Integer updatedby)
    {
        m_updatedby = updatedby;
    }

    public Integer getUpdatedby()
    {
        return m_updatedby;
    }

    public void setIssotrx(String issotrx)
    {
        m_issotrx = issotrx;
    }

    public String getIssotrx()
    {
        return m_issotrx;
    }

    public void setDocumentno(String documentno)
    {
        m_documentno = documentno;
    }

    public String getDocumentno()
    {
        return m_documentno;
    }

    /**
     * Any string is accepted; no method in this class checks document status against the action,
     * processing or processed values, so keeping them consistent is up to the caller.
     */
    public void setDocstatus(String docstatus)
    {
        m_docstatus = docstatus;
    }

    public String getDocstatus()
    {
        return m_docstatus;
    }

    public void setDocaction(String docaction)
    {
        m_docaction = docaction;
    }

    public String getDocaction()
    {
        return m_docaction;
    }

    public void setProcessing(String processing)
    {
        m_processing = processing;
    }

    public String getProcessing()
    {
        return m_processing;
    }

    public void setProcessed(String processed)
    {
        m_processed = processed;
    }

    public String getProcessed()
    {
        return m_processed;
    }

    public void setPosted(String posted)
    {
        m_posted = posted;
    }

    public String getPosted()
    {
        return m_posted;
    }

    public void setDoctypeId(Integer doctypeId)
    {
        m_doctypeId = doctypeId;
    }

    public Integer getDoctypeId()
    {
        return m_doctypeId;
    }

    public void setDoctypetargetId(Integer doctypetargetId)
    {
        m_doctypetargetId = doctypetargetId;
    }

    public Integer getDoctypetargetId()
    {
        return m_doctypetargetId;
    }

    /**
     * Only the number is stored; nothing here loads or checks the order it refers to.
     */
    public void setOrderId(Integer orderId)
    {
        m_orderId = orderId;
    }

    public Integer getOrderId()
    {
        return m_orderId;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setIsapproved(String isapproved)
    {
        m_isapproved = isapproved;
    }

    public String getIsapproved()
    {
        return m_isapproved;
    }

    public void setIstransferred(String istransferred)
    {
        m_istransferred = istransferred;
    }

    public String getIstransferred()
    {
        return m_istransferred;
    }

    public void setIsprinted(String isprinted)
    {
        m_isprinted = isprinted;
    }

    public String getIsprinted()
    {
        return m_isprinted;
    }

    public void setSalesrepId(Integer salesrepId)
    {
        m_salesrepId = salesrepId;
    }

    public Integer getSalesrepId()
    {
        return m_salesrepId;
    }

    /**
     * No ordering between the date fields (dateinvoiced, dateprinted, dateacct, dateordered) is
     * checked, so any combination, including one left null, can be stored.
     */
    public void setDateinvoiced(Timestamp dateinvoiced)
    {
        m_dateinvoiced = dateinvoiced;
    }

    public Timestamp getDateinvoiced()
    {
        return m_dateinvoiced;
    }

    public void setDateprinted(Timestamp dateprinted)
    {
        m_dateprinted = dateprinted;
    }

    public Timestamp getDateprinted()
    {
        return m_dateprinted;
    }

    public void setDateacct(Timestamp dateacct)
    {
        m_dateacct = dateacct;
    }

    public Timestamp getDateacct()
    {
        return m_dateacct;
    }

    /**
     * The location and contact ids are separate fields that are not checked against this partner
     * id, so changing the partner here leaves them as they were.
     */
    public void setPartnerId(Integer partnerId)
    {
        m_partnerId = partnerId;
    }

    public Integer getPartnerId()
    {
        return m_partnerId;
    }

    public void setPartnerLocationId(Integer partnerLocationId)
    {
        m_partnerLocationId = partnerLocationId;
    }

    public Integer getPartnerLocationId()
    {
        return m_partnerLocationId;
    }

    public void setPartnerContactId(Integer partnerContactId)
    {
        m_partnerContactId = partnerContactId;
    }

    public Integer getPartnerContactId()
    {
        return m_partnerContactId;
    }

    public void setPoreference(String poreference)
    {
        m_poreference = poreference;
    }

    public String getPoreference()
    {
        return m_poreference;
    }

    public void setIsdiscountprinted(String isdiscountprinted)
    {
        m_isdiscountprinted = isdiscountprinted;
    }

    public String getIsdiscountprinted()
    {
        return m_isdiscountprinted;
    }

    public void setSendemail(String sendemail)
    {
        m_sendemail = sendemail;
    }

    public String getSendemail()
    {
        return m_sendemail;
    }

    public void setDateordered(Timestamp dateordered)
    {
        m_dateordered = dateordered;
    }

    public Timestamp getDateordered()
    {
        return m_dateordered;
    }

    public void setCurrencyId(Integer currencyId)
    {
        m_currencyId = currencyId;
    }

    public Integer getCurrencyId()
    {
        return m_currencyId;
    }

    public void setPaymentrule(String paymentrule)
    {
        m_paymentrule = paymentrule;
    }

    public String getPaymentrule()
    {
        return m_paymentrule;
    }

    public void setPaymentterid(Integer paymentterid)
    {
        m_paymentterid = paymentterid;
    }

    public Integer getPaymentterid()
    {
        return m_paymentterid;
    }

    public void setChargeId(Integer chargeId)
    {
        m_chargeId = chargeId;
    }

    public Integer getChargeId()
    {
        return m_chargeId;
    }

    public void setChargeamt(Integer chargeamt)
    {
        m_chargeamt = chargeamt;
    }

    public Integer getChargeamt()
    {
        return m_chargeamt;
    }

    public void setTotallines(Integer totallines)
    {
        m_totallines = totallines;
    }

    public Integer getTotallines()
    {
        return m_totallines;
    }

    /**
     * The total is stored as given and is not recomputed from totallines, chargeamt or any line
     * objects; keeping these figures in step is left to whoever sets them.
     */
    public void setGrandtotal(Float grandtotal)
    {
        m_grandtotal = grandtotal;
    }

    public Float getGrandtotal()
    {
        return m_grandtotal;
    }

    public void setGrandprofit(Float grandprofit)
    {
        m_grandprofit = grandprofit;
    }

    public Float getGrandprofit()
    {
        return m_grandprofit;
    }

    public void setPricelistId(Integer pricelistId)
    {
        m_pricelistId = pricelistId;
    }

    public Integer getPricelistId()
    {
        return m_pricelistId;
    }

    public void setIstaxincluded(String istaxincluded)
    {
        m_istaxincluded = istaxincluded;
    }

    public String getIstaxincluded()
    {
        return m_istaxincluded;
    }

    public void setCampaignId(Integer campaignId)
    {
        m_campaignId = campaignId;
    }

    public Integer getCampaignId()
    {
        return m_campaignId;
    }

    public void setProjectId(Integer projectId)
    {
        m_projectId = projectId;
    }

    public Integer getProjectId()
    {
        return m_projectId;
    }

    public void setActivityId(Integer activityId)
    {
        m_activityId = activityId;
    }

    public Integer getActivityId()
    {
        return m_activityId;
    }

    public void setIspaid(String ispaid)
    {
        m_ispaid = ispaid;
    }

    public String getIspaid()
    {
        return m_ispaid;
    }

    public void setPaymentId(Integer paymentId)
    {
        m_paymentId = paymentId;
    }

    public Integer getPaymentId()
    {
        return m_paymentId;
    }

    /**
     * Payment id and cash line id are independent fields; setting one neither clears nor alters
     * the other.
     */
    public void setCashlineId(Integer cashlineId)
    {
        m_cashlineId = cashlineId;
    }

    public Integer getCashlineId()
    {
        return m_cashlineId;
    }

    public void setCreatefrom(String createfrom)
    {
        m_createfrom = createfrom;
    }

    public String getCreatefrom()
    {
        return m_createfrom;
    }

    public void setGenerateto(String generateto)
    {
        m_generateto = generateto;
    }

    public String getGenerateto()
    {
        return m_generateto;
    }

    /**
     * Builds name=value pairs, each followed by a semicolon, for all 52 fields in declaration
     * order by calling the getters. String concatenation renders a null field as the text null and
     * a Timestamp in its yyyy-mm-dd hh:mm:ss.fffffffff form, so an object with only invoiceId set
     * to 5 gives a string that begins invoiceId=5;clientId=null;orgId=null; and ends
     * generateto=null;. Values are inserted as they are, so a description containing a semicolon
     * or equals sign appears verbatim inside its pair.
     */
    public String toString()
    {
        return ("invoiceId=" + getInvoiceId() + ";" + "clientId=" + getClientId() + ";" + "orgId=" + getOrgId() + ";" + "asId=" + getAsId() + ";" + "isactive=" + getIsactive() + ";" + "created=" + getCreated() + ";" + "createdby=" + getCreatedby() + ";" + "updated=" + getUpdated() + ";" + "updatedby=" + getUpdatedby() + ";" + "issotrx=" + getIssotrx() + ";" + "documentno=" + getDocumentno() + ";" + "docstatus=" + getDocstatus() + ";" + "docaction=" + getDocaction() + ";" + "processing=" + getProcessing() + ";" + "processed=" + getProcessed() + ";" + "posted=" + getPosted() + ";" + "doctypeId=" + getDoctypeId() + ";" + "doctypetargetId=" + getDoctypetargetId() + ";" + "orderId=" + getOrderId() + ";" + "description=" + getDescription() + ";" + "isapproved=" + getIsapproved() + ";" + "istransferred=" + getIstransferred() + ";" + "isprinted=" + getIsprinted() + ";" + "salesrepId=" + getSalesrepId() + ";" + "dateinvoiced=" + getDateinvoiced() + ";" + "dateprinted=" + getDateprinted() + ";" + "dateacct=" + getDateacct() + ";" + "partnerId=" + getPartnerId() + ";" + "partnerLocationId=" + getPartnerLocationId() + ";" + "partnerContactId=" + getPartnerContactId() + ";" + "poreference=" + getPoreference() + ";" + "isdiscountprinted=" + getIsdiscountprinted() + ";" + "sendemail=" + getSendemail() + ";" + "dateordered=" + getDateordered() + ";" + "currencyId=" + getCurrencyId() + ";" + "paymentrule=" + getPaymentrule() + ";" + "paymentterid=" + getPaymentterid() + ";" + "chargeId=" + getChargeId() + ";" + "chargeamt=" + getChargeamt() + ";" + "totallines=" + getTotallines() + ";" + "grandtotal=" + getGrandtotal() + ";" + "grandprofit=" + getGrandprofit() + ";" + "pricelistId=" + getPricelistId() + ";" + "istaxincluded=" + getIstaxincluded() + ";" + "campaignId=" + getCampaignId() + ";" + "projectId=" + getProjectId() + ";" + "activityId=" + getActivityId() + ";" + "ispaid=" + getIspaid() + ";" + "paymentId=" + getPaymentId() + ";" + "cashlineId=" + getCashlineId() + ";" + "createfrom=" + getCreatefrom() + ";" + "generateto=" + getGenerateto() + ";");
    }
}
