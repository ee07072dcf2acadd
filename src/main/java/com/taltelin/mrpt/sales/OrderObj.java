/*
 * Holds one sales order record as a plain mutable bean of 62 fields, none of which is validated,
 * defaulted or derived from another. Callers fill it either through the positional constructor or
 * through the no-argument constructor followed by setters, and read it back through the matching
 * getters. No method depends on another having been called first, and there is no shared state
 * beyond the fields themselves. Under the no-argument constructor every field starts null, so null
 * is the only built-in marker for an unset value. toString renders every field through its getter
 * into a single line of semicolon-terminated key=value pairs.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Default Java serialization writes every field. Integer, String, Timestamp and Float are all
 * Serializable, so the whole object can be written. No serialVersionUID is declared, so the JVM
 * computes one from the class shape. Adding, removing or retyping a member changes that value, and
 * copies serialized before the change then fail to read with InvalidClassException.
 */
public class OrderObj implements Serializable {

    /**
     * Identifier fields are boxed Integer, so null can mean "not set" as distinct from 0. Unboxing
     * a null value into an int, for example int id = getOrderId(), throws NullPointerException.
     */
    private Integer m_orderId;
    private Integer m_clientId;
    private Integer m_orgId;
    private Integer m_asId;
    /**
     * The flag-like fields from here on are plain String. The class accepts any text, including
     * empty or null, and leaves the meaning and comparison of values to callers.
     */
    private String  m_isactive;
    /**
     * Timestamp is mutable, and the setter and getter pass the same reference through without
     * copying. A caller that calls setTime on a Timestamp it passed in or got back therefore
     * changes this object's state as well.
     */
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private String  m_issotrx;
    private String  m_documentno;
    private String  m_docstatus;
    private String  m_docaction;
    private String  m_processing;
    private String  m_processed;
    private Integer m_doctypeId;
    private Integer m_doctypetargetId;
    private String  m_description;
    private String  m_isapproved;
    private String  m_iscreditapproved;
    private String  m_isdelivered;
    private String  m_isinvoiced;
    private String  m_isprinted;
    private String  m_istransferred;
    private String  m_isselected;
    private Integer m_salesrepId;
    private Timestamp m_dateordered;
    private Timestamp m_datepromised;
    private Timestamp m_dateprinted;
    private Timestamp m_dateacct;
    private Integer m_partnerId;
    private Integer m_billtoId;
    private Integer m_partnerLocationId;
    private Integer m_partnerContactId;
    private String  m_poreference;
    private String  m_isdiscountprinted;
    private Integer m_currencyId;
    private String  m_paymentrule;
    private Integer m_paymenttermId;
    private String  m_invoicerule;
    private String  m_deliveryrule;
    private String  m_freightcostrule;
    /**
     * freightamt, chargeamt and totallines are Integer and hold only whole numbers. A fractional
     * amount must be rounded or scaled by the caller before it is stored, and toString prints it
     * without a decimal point.
     */
    private Integer m_freightamt;
    private String  m_deliveryviarule;
    private Integer m_shipperId;
    private Integer m_chargeId;
    private Integer m_chargeamt;
    private String  m_priorityrule;
    private Integer m_totallines;
    /**
     * grandtotal is a Float with about 7 significant decimal digits. For example, 1234567.89f is
     * stored as 1234567.875 and prints as 1234567.9 in toString, so larger totals lose cents.
     */
    private Float   m_grandtotal;
    private Integer m_warehouseId;
    private Integer m_pricelistId;
    private String  m_istaxincluded;
    private Integer m_campaignId;
    private Integer m_projectId;
    private Integer m_activityId;
    private Integer m_contractId;
    private Integer m_paymentId;
    private Integer m_cashlineId;
    private String  m_posted;
    private String  m_sendemail;
    /**
     * prepay shares grandtotal's Float precision limits. It is also the last constructor
     * parameter, but toString prints it before sendemail.
     */
    private Float   m_prepay;

    /**
     * Leaves all 62 fields null. The object can be used at once, but each getter returns null
     * until its matching setter runs.
     */
    public OrderObj() {
    }

    /**
     * Takes all 62 values positionally, in field declaration order. Many neighbouring parameters
     * share a type, such as the run of String flags from isapproved to isselected and the four
     * Timestamp dates. Swapped arguments therefore still compile and silently land in the wrong
     * field. A new field must be added to the field list, this signature, every caller, a
     * getter/setter pair and toString together.
     */
    public OrderObj(Integer orderId,
            Integer clientId,
            Integer orgId,
            Integer asId,
            String isactive,
            Timestamp created,
            Integer createdby,
            Timestamp updated,
            Integer updatedby,
            String issotrx,
            String documentno,
            String docstatus,
            String docaction,
            String processing,
            String processed,
            Integer doctypeId,
            Integer doctypetargetId,
            String description,
            String isapproved,
            String iscreditapproved,
            String isdelivered,
            String isinvoiced,
            String isprinted,
            String istransferred,
            String isselected,
            Integer salesrepId,
            Timestamp dateordered,
            Timestamp datepromised,
            Timestamp dateprinted,
            Timestamp dateacct,
            Integer partnerId,
            Integer billtoId,
            Integer partnerLocationId,
            Integer partnerContactId,
            String poreference,
            String isdiscountprinted,
            Integer currencyId,
            String paymentrule,
            Integer paymenttermId,
            String invoicerule,
            String deliveryrule,
            String freightcostrule,
            Integer freightamt,
            String deliveryviarule,
            Integer shipperId,
            Integer chargeId,
            Integer chargeamt,
            String priorityrule,
            Integer totallines,
            Float grandtotal,
            Integer warehouseId,
            Integer pricelistId,
            String istaxincluded,
            Integer campaignId,
            Integer projectId,
            Integer activityId,
            Integer contractId,
            Integer paymentId,
            Integer cashlineId,
            String posted,
            String sendemail,
            Float prepay) {
        // Each argument is stored as given, with no null check, trimming or range check. Any
        // combination of nulls is accepted, and references such as Timestamps are kept, not
        // copied.
        m_orderId = orderId;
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
        m_doctypeId = doctypeId;
        m_doctypetargetId = doctypetargetId;
        m_description = description;
        m_isapproved = isapproved;
        m_iscreditapproved = iscreditapproved;
        m_isdelivered = isdelivered;
        m_isinvoiced = isinvoiced;
        m_isprinted = isprinted;
        m_istransferred = istransferred;
        m_isselected = isselected;
        m_salesrepId = salesrepId;
        m_dateordered = dateordered;
        m_datepromised = datepromised;
        m_dateprinted = dateprinted;
        m_dateacct = dateacct;
        m_partnerId = partnerId;
        m_billtoId = billtoId;
        m_partnerLocationId = partnerLocationId;
        m_partnerContactId = partnerContactId;
        m_poreference = poreference;
        m_isdiscountprinted = isdiscountprinted;
        m_currencyId = currencyId;
        m_paymentrule = paymentrule;
        m_paymenttermId = paymenttermId;
        m_invoicerule = invoicerule;
        m_deliveryrule = deliveryrule;
        m_freightcostrule = freightcostrule;
        m_freightamt = freightamt;
        m_deliveryviarule = deliveryviarule;
        m_shipperId = shipperId;
        m_chargeId = chargeId;
        m_chargeamt = chargeamt;
        m_priorityrule = priorityrule;
        m_totallines = totallines;
        // grandtotal sits between the Integer totallines and warehouseId here. Passing an Integer
        // total in this slot does not compile, but a float literal works through autoboxing.
        m_grandtotal = grandtotal;
        m_warehouseId = warehouseId;
        m_pricelistId = pricelistId;
        m_istaxincluded = istaxincluded;
        m_campaignId = campaignId;
        m_projectId = projectId;
        m_activityId = activityId;
        m_contractId = contractId;
        m_paymentId = paymentId;
        m_cashlineId = cashlineId;
        m_posted = posted;
        m_sendemail = sendemail;
        // The last assignment. If the parameter count or order changes, the calls to this
        // constructor must change in step.
        m_prepay = prepay;
    }

    /**
     * Each setter below replaces its field with the given reference and has no other effect. Each
     * accepts null; after setOrderId(null), for example, toString shows "orderId=null;".
     */
    public void setOrderId(Integer orderId) {
        this.m_orderId = orderId;
    }

    public Integer getOrderId() {
        return m_orderId;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return m_clientId;
    }

    public void setOrgId(Integer orgId) {
        this.m_orgId = orgId;
    }

    public Integer getOrgId() {
        return m_orgId;
    }

    public void setAsId(Integer asId) {
        this.m_asId = asId;
    }

    public Integer getAsId() {
        return m_asId;
    }

    public void setIsactive(String isactive) {
        this.m_isactive = isactive;
    }

    public String getIsactive() {
        return m_isactive;
    }

    /**
     * The caller keeps a live reference to the Timestamp it passes in. Later changes through that
     * reference show up in getCreated and toString.
     */
    public void setCreated(Timestamp created) {
        this.m_created = created;
    }

    /**
     * Returns the stored instance itself, so changing the result changes this object's creation
     * time too.
     */
    public Timestamp getCreated() {
        return m_created;
    }

    public void setCreatedby(Integer createdby) {
        this.m_createdby = createdby;
    }

    public Integer getCreatedby() {
        return m_createdby;
    }

    public void setUpdated(Timestamp updated) {
        this.m_updated = updated;
    }

    public Timestamp getUpdated() {
        return m_updated;
    }

    public void setUpdatedby(Integer updatedby) {
        this.m_updatedby = updatedby;
    }

    public Integer getUpdatedby() {
        return m_updatedby;
    }

    public void setIssotrx(String issotrx) {
        this.m_issotrx = issotrx;
    }

    public String getIssotrx() {
        return m_issotrx;
    }

    public void setDocumentno(String documentno) {
        this.m_documentno = documentno;
    }

    public String getDocumentno() {
        return m_documentno;
    }

    /**
     * Any string is accepted as a status. No transition between status values is checked here, and
     * setDocstatus does not touch docaction, processing or processed.
     */
    public void setDocstatus(String docstatus) {
        this.m_docstatus = docstatus;
    }

    public String getDocstatus() {
        return m_docstatus;
    }

    public void setDocaction(String docaction) {
        this.m_docaction = docaction;
    }

    public String getDocaction() {
        return m_docaction;
    }

    public void setProcessing(String processing) {
        this.m_processing = processing;
    }

    public String getProcessing() {
        return m_processing;
    }

    public void setProcessed(String processed) {
        this.m_processed = processed;
    }

    public String getProcessed() {
        return m_processed;
    }

    public void setDoctypeId(Integer doctypeId) {
        this.m_doctypeId = doctypeId;
    }

    public Integer getDoctypeId() {
        return m_doctypeId;
    }

    public void setDoctypetargetId(Integer doctypetargetId) {
        this.m_doctypetargetId = doctypetargetId;
    }

    public Integer getDoctypetargetId() {
        return m_doctypetargetId;
    }

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return m_description;
    }

    public void setIsapproved(String isapproved) {
        this.m_isapproved = isapproved;
    }

    public String getIsapproved() {
        return m_isapproved;
    }

    public void setIscreditapproved(String iscreditapproved) {
        this.m_iscreditapproved = iscreditapproved;
    }

    public String getIscreditapproved() {
        return m_iscreditapproved;
    }

    public void setIsdelivered(String isdelivered) {
        this.m_isdelivered = isdelivered;
    }

    public String getIsdelivered() {
        return m_isdelivered;
    }

    public void setIsinvoiced(String isinvoiced) {
        this.m_isinvoiced = isinvoiced;
    }

    public String getIsinvoiced() {
        return m_isinvoiced;
    }

    public void setIsprinted(String isprinted) {
        this.m_isprinted = isprinted;
    }

    public String getIsprinted() {
        return m_isprinted;
    }

    public void setIstransferred(String istransferred) {
        this.m_istransferred = istransferred;
    }

    public String getIstransferred() {
        return m_istransferred;
    }

    public void setIsselected(String isselected) {
        this.m_isselected = isselected;
    }

    public String getIsselected() {
        return m_isselected;
    }

    public void setSalesrepId(Integer salesrepId) {
        this.m_salesrepId = salesrepId;
    }

    public Integer getSalesrepId() {
        return m_salesrepId;
    }

    /**
     * The date setters do not compare or order their values. A datepromised earlier than
     * dateordered is stored without complaint.
     */
    public void setDateordered(Timestamp dateordered) {
        this.m_dateordered = dateordered;
    }

    public Timestamp getDateordered() {
        return m_dateordered;
    }

    public void setDatepromised(Timestamp datepromised) {
        this.m_datepromised = datepromised;
    }

    public Timestamp getDatepromised() {
        return m_datepromised;
    }

    public void setDateprinted(Timestamp dateprinted) {
        this.m_dateprinted = dateprinted;
    }

    public Timestamp getDateprinted() {
        return m_dateprinted;
    }

    public void setDateacct(Timestamp dateacct) {
        this.m_dateacct = dateacct;
    }

    public Timestamp getDateacct() {
        return m_dateacct;
    }

    public void setPartnerId(Integer partnerId) {
        this.m_partnerId = partnerId;
    }

    public Integer getPartnerId() {
        return m_partnerId;
    }

    public void setBilltoId(Integer billtoId) {
        this.m_billtoId = billtoId;
    }

    public Integer getBilltoId() {
        return m_billtoId;
    }

    public void setPartnerLocationId(Integer partnerLocationId) {
        this.m_partnerLocationId = partnerLocationId;
    }

    public Integer getPartnerLocationId() {
        return m_partnerLocationId;
    }

    public void setPartnerContactId(Integer partnerContactId) {
        this.m_partnerContactId = partnerContactId;
    }

    public Integer getPartnerContactId() {
        return m_partnerContactId;
    }

    public void setPoreference(String poreference) {
        this.m_poreference = poreference;
    }

    public String getPoreference() {
        return m_poreference;
    }

    public void setIsdiscountprinted(String isdiscountprinted) {
        this.m_isdiscountprinted = isdiscountprinted;
    }

    public String getIsdiscountprinted() {
        return m_isdiscountprinted;
    }

    public void setCurrencyId(Integer currencyId) {
        this.m_currencyId = currencyId;
    }

    public Integer getCurrencyId() {
        return m_currencyId;
    }

    public void setPaymentrule(String paymentrule) {
        this.m_paymentrule = paymentrule;
    }

    public String getPaymentrule() {
        return m_paymentrule;
    }

    public void setPaymenttermId(Integer paymenttermId) {
        this.m_paymenttermId = paymenttermId;
    }

    public Integer getPaymenttermId() {
        return m_paymenttermId;
    }

    public void setInvoicerule(String invoicerule) {
        this.m_invoicerule = invoicerule;
    }

    public String getInvoicerule() {
        return m_invoicerule;
    }

    public void setDeliveryrule(String deliveryrule) {
        this.m_deliveryrule = deliveryrule;
    }

    public String getDeliveryrule() {
        return m_deliveryrule;
    }

    public void setFreightcostrule(String freightcostrule) {
        this.m_freightcostrule = freightcostrule;
    }

    public String getFreightcostrule() {
        return m_freightcostrule;
    }

    /**
     * Takes whole units only. For example, a freight charge of 12.50 must be converted by the
     * caller, and storing 12 or 1250 is the caller's choice.
     */
    public void setFreightamt(Integer freightamt) {
        this.m_freightamt = freightamt;
    }

    public Integer getFreightamt() {
        return m_freightamt;
    }

    public void setDeliveryviarule(String deliveryviarule) {
        this.m_deliveryviarule = deliveryviarule;
    }

    public String getDeliveryviarule() {
        return m_deliveryviarule;
    }

    public void setShipperId(Integer shipperId) {
        this.m_shipperId = shipperId;
    }

    public Integer getShipperId() {
        return m_shipperId;
    }

    public void setChargeId(Integer chargeId) {
        this.m_chargeId = chargeId;
    }

    public Integer getChargeId() {
        return m_chargeId;
    }

    public void setChargeamt(Integer chargeamt) {
        this.m_chargeamt = chargeamt;
    }

    public Integer getChargeamt() {
        return m_chargeamt;
    }

    public void setPriorityrule(String priorityrule) {
        this.m_priorityrule = priorityrule;
    }

    public String getPriorityrule() {
        return m_priorityrule;
    }

    /**
     * totallines is not recalculated from anything, and grandtotal is not updated when it changes.
     * The two totals stay as callers set them.
     */
    public void setTotallines(Integer totallines) {
        this.m_totallines = totallines;
    }

    public Integer getTotallines() {
        return m_totallines;
    }

    /**
     * Stores the boxed Float as given. A double such as 19.99 must be narrowed to 19.99f by the
     * caller, and the value actually held is the nearest float.
     */
    public void setGrandtotal(Float grandtotal) {
        this.m_grandtotal = grandtotal;
    }

    /**
     * Returns the boxed value. Unboxing a null result, as in float g = getGrandtotal(), throws
     * NullPointerException.
     */
    public Float getGrandtotal() {
        return m_grandtotal;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.m_warehouseId = warehouseId;
    }

    public Integer getWarehouseId() {
        return m_warehouseId;
    }

    public void setPricelistId(Integer pricelistId) {
        this.m_pricelistId = pricelistId;
    }

    public Integer getPricelistId() {
        return m_pricelistId;
    }

    public void setIstaxincluded(String istaxincluded) {
        this.m_istaxincluded = istaxincluded;
    }

    public String getIstaxincluded() {
        return m_istaxincluded;
    }

    public void setCampaignId(Integer campaignId) {
        this.m_campaignId = campaignId;
    }

    public Integer getCampaignId() {
        return m_campaignId;
    }

    public void setProjectId(Integer projectId) {
        this.m_projectId = projectId;
    }

    public Integer getProjectId() {
        return m_projectId;
    }

    public void setActivityId(Integer activityId) {
        this.m_activityId = activityId;
    }

    public Integer getActivityId() {
        return m_activityId;
    }

    public void setContractId(Integer contractId) {
        this.m_contractId = contractId;
    }

    public Integer getContractId() {
        return m_contractId;
    }

    public void setPaymentId(Integer paymentId) {
        this.m_paymentId = paymentId;
    }

    public Integer getPaymentId() {
        return m_paymentId;
    }

    public void setCashlineId(Integer cashlineId) {
        this.m_cashlineId = cashlineId;
    }

    public Integer getCashlineId() {
        return m_cashlineId;
    }

    public void setPosted(String posted) {
        this.m_posted = posted;
    }

    public String getPosted() {
        return m_posted;
    }

    /**
     * sendemail is stored like the other flags. Nothing in this class acts on it.
     */
    public void setSendemail(String sendemail) {
        this.m_sendemail = sendemail;
    }

    public String getSendemail() {
        return m_sendemail;
    }

    /**
     * Stores the prepayment as a Float. It is neither checked against grandtotal nor subtracted
     * from it.
     */
    public void setPrepay(Float prepay) {
        this.m_prepay = prepay;
    }

    public Float getPrepay() {
        return m_prepay;
    }

    /**
     * Every value is read through its getter, not the field, so a subclass that overrides a getter
     * changes the output too. For example, new OrderObj() followed by setOrderId(5) yields
     * "orderId=5;clientId=null;orgId=null;...;posted=null;prepay=null;sendemail=null;".
     */
    public String toString() {
        // StringBuffer.append(Object) writes the text "null" for a null value. Unset fields
        // therefore print as key=null, not as an empty value or a missing key.
        StringBuffer descr = new StringBuffer();
        descr.append("orderId=").append(getOrderId()).append(";");
        descr.append("clientId=").append(getClientId()).append(";");
        descr.append("orgId=").append(getOrgId()).append(";");
        descr.append("asId=").append(getAsId()).append(";");
        descr.append("isactive=").append(getIsactive()).append(";");
        // A Timestamp is appended through its own toString. That gives the form yyyy-mm-dd
        // hh:mm:ss.fffffffff in the JVM default time zone, so the same instant can print
        // differently on differently configured machines.
        descr.append("created=").append(getCreated()).append(";");
        descr.append("createdby=").append(getCreatedby()).append(";");
        descr.append("updated=").append(getUpdated()).append(";");
        descr.append("updatedby=").append(getUpdatedby()).append(";");
        descr.append("issotrx=").append(getIssotrx()).append(";");
        descr.append("documentno=").append(getDocumentno()).append(";");
        descr.append("docstatus=").append(getDocstatus()).append(";");
        descr.append("docaction=").append(getDocaction()).append(";");
        descr.append("processing=").append(getProcessing()).append(";");
        descr.append("processed=").append(getProcessed()).append(";");
        descr.append("doctypeId=").append(getDoctypeId()).append(";");
        descr.append("doctypetargetId=").append(getDoctypetargetId()).append(";");
        // String values are appended unchanged, without quoting or escaping. A description
        // containing ';' or '=' adds those characters to the line exactly as written.
        descr.append("description=").append(getDescription()).append(";");
        descr.append("isapproved=").append(getIsapproved()).append(";");
        descr.append("iscreditapproved=").append(getIscreditapproved()).append(";");
        descr.append("isdelivered=").append(getIsdelivered()).append(";");
        descr.append("isinvoiced=").append(getIsinvoiced()).append(";");
        descr.append("isprinted=").append(getIsprinted()).append(";");
        descr.append("istransferred=").append(getIstransferred()).append(";");
        descr.append("isselected=").append(getIsselected()).append(";");
        descr.append("salesrepId=").append(getSalesrepId()).append(";");
        descr.append("dateordered=").append(getDateordered()).append(";");
        descr.append("datepromised=").append(getDatepromised()).append(";");
        descr.append("dateprinted=").append(getDateprinted()).append(";");
        descr.append("dateacct=").append(getDateacct()).append(";");
        descr.append("partnerId=").append(getPartnerId()).append(";");
        descr.append("billtoId=").append(getBilltoId()).append(";");
        descr.append("partnerLocationId=").append(getPartnerLocationId()).append(";");
        descr.append("partnerContactId=").append(getPartnerContactId()).append(";");
        descr.append("poreference=").append(getPoreference()).append(";");
        descr.append("isdiscountprinted=").append(getIsdiscountprinted()).append(";");
        descr.append("currencyId=").append(getCurrencyId()).append(";");
        descr.append("paymentrule=").append(getPaymentrule()).append(";");
        descr.append("paymenttermId=").append(getPaymenttermId()).append(";");
        descr.append("invoicerule=").append(getInvoicerule()).append(";");
        descr.append("deliveryrule=").append(getDeliveryrule()).append(";");
        descr.append("freightcostrule=").append(getFreightcostrule()).append(";");
        // An Integer amount prints as a bare whole number, for example "freightamt=12;", never
        // with decimals.
        descr.append("freightamt=").append(getFreightamt()).append(";");
        descr.append("deliveryviarule=").append(getDeliveryviarule()).append(";");
        descr.append("shipperId=").append(getShipperId()).append(";");
        descr.append("chargeId=").append(getChargeId()).append(";");
        descr.append("chargeamt=").append(getChargeamt()).append(";");
        descr.append("priorityrule=").append(getPriorityrule()).append(";");
        descr.append("totallines=").append(getTotallines()).append(";");
        // A Float prints through Float.toString. For example, 10f prints as "10.0" and 10.5f as
        // "10.5". Very large or very small values switch to exponent form, such as "1.0E7" for
        // 10000000f.
        descr.append("grandtotal=").append(getGrandtotal()).append(";");
        descr.append("warehouseId=").append(getWarehouseId()).append(";");
        descr.append("pricelistId=").append(getPricelistId()).append(";");
        descr.append("istaxincluded=").append(getIstaxincluded()).append(";");
        descr.append("campaignId=").append(getCampaignId()).append(";");
        descr.append("projectId=").append(getProjectId()).append(";");
        descr.append("activityId=").append(getActivityId()).append(";");
        descr.append("contractId=").append(getContractId()).append(";");
        descr.append("paymentId=").append(getPaymentId()).append(";");
        descr.append("cashlineId=").append(getCashlineId()).append(";");
        descr.append("posted=").append(getPosted()).append(";");
        // prepay is printed before sendemail, the reverse of their order in the fields and the
        // constructor. Keys are fixed strings, so renaming a field leaves this label unchanged
        // unless it is edited too.
        descr.append("prepay=").append(getPrepay()).append(";");
        descr.append("sendemail=").append(getSendemail()).append(";");
        // Every pair, including the last, ends with ';'. A fully populated or fully empty object
        // still yields exactly 62 key=value entries.
        return descr.toString();
    }
}
