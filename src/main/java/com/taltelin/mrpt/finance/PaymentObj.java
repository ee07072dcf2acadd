/*
 * Holds a flat, mutable set of payment-related values: integer ids, audit timestamps, string
 * flags, card and bank-account details, amounts, and a group of rs-prefixed result strings. Each
 * field has its own setter and getter, and no method links one field to another. Values arrive
 * either all at once through the positional full constructor, or one at a time through setters
 * after the no-argument constructor. No call order is required and no value is validated. toString
 * reads every field back through its getter and joins them into one semicolon-terminated string,
 * passing four of them through mask first.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Every field is a boxed type or a String, so each one is null after the no-argument constructor
 * and may be set back to null at any time. None is marked transient, so default Java serialization
 * writes every field exactly as stored.
 */
public class PaymentObj implements Serializable {

    // Fields    

    private Integer m_paymentId;
    /**
     * Ids are boxed Integers rather than int, so an id that was never set is null, not zero.
     * toString prints such an id as the text null.
     */
    private Integer m_clientId;
    private Integer m_orgId;
    private Integer m_asId;
    /**
     * m_isactive and the other is-prefixed fields, like processing, processed and posted, are
     * Strings rather than booleans. No setter inspects them, so any text is kept as given,
     * including an empty string or null.
     */
    private String m_isactive;
    /**
     * The Timestamp fields keep the very object the caller passed, because neither the constructor
     * nor any setter copies it. If the caller later changes that Timestamp, the change is visible
     * through the getter too.
     */
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private String m_documentno;
    /**
     * m_datetrx is independent of m_created and m_updated. Nothing in this class compares the
     * three or keeps them in order.
     */
    private Timestamp m_datetrx;
    private String m_isreceipt;
    private Integer m_doctypeId;
    /**
     * m_trxtype, m_isreceipt and m_doctypeId are stored side by side, but no code here derives one
     * from another or checks that they agree.
     */
    private String m_trxtype;
    private Integer m_bankaccountId;
    private Integer m_partnerId;
    private Integer m_projectId;
    private Integer m_invoiceId;
    private Integer m_bpBankaccountId;
    private Integer m_paymentbatchId;
    /**
     * Changing m_tendertype does not clear or require any card, check or bank field. Whichever
     * detail fields were set stay as they are.
     */
    private String m_tendertype;
    private String m_creditcardtype;
    /**
     * The four fields run through mask in toString are m_creditcardnumber, m_creditcardvv,
     * m_accountno and m_accIdentSsn. Their getters still return the full stored text.
     */
    private String m_creditcardnumber;
    private String m_creditcardvv;
    /**
     * Expiry month and year are separate Integers with no range check. A value of 0, 13 or a
     * negative number is stored as given.
     */
    private Integer m_creditcardexpmm;
    private Integer m_creditcardexpyy;
    private String m_micr;
    private String m_routingno;
    private String m_accountno;
    private String m_checkno;
    /**
     * The acc-prefixed fields are free-form Strings with no format rules. Of this group, only
     * m_accIdentSsn is replaced by mask when printed.
     */
    private String m_accName;
    private String m_accStreet;
    private String m_accCity;
    private String m_accState;
    private String m_accZip;
    private String m_accCountry;
    private String m_accIdentDl;
    private String m_accIdentSsn;
    private String m_accEmail;
    private String m_voiceauthcode;
    private String m_swipe;
    /**
     * m_origTrxid is a String, unlike the Integer ids above, so it can carry any text and is
     * printed exactly as stored.
     */
    private String m_origTrxid;
    private String m_ponum;
    /**
     * m_currencyId is the only currency field. The Float amounts below carry no currency of their
     * own, and nothing checks them against it.
     */
    private Integer m_currencyId;
    /**
     * Amounts are boxed Floats, so each may be null and keeps only about seven significant digits.
     * For example, 1234567.89f is held as 1234567.875 and prints as 1234567.9. No method here sums
     * or compares the amount fields.
     */
    private Float m_payamt;
    private Float m_discountamt;
    private Float m_writeoffamt;
    /**
     * m_isoverunderpayment and m_overunderamt are independent. Setting one leaves the other
     * unchanged, and nothing checks that the flag matches a non-zero amount.
     */
    private String m_isoverunderpayment;
    private Float m_overunderamt;
    /**
     * m_chargeId and m_chargeamt are likewise unrelated in code. Either can be set without the
     * other.
     */
    private Integer m_chargeId;
    private Float m_chargeamt;
    private Float m_taxamt;
    private String m_isapproved;
    private String m_isselfservice;
    private String m_isdelayedcapture;
    /**
     * The rs-prefixed Strings are filled only through their setters or the full constructor. The
     * class never writes them itself and never clears them when other fields change.
     */
    private String m_rsPnref;
    private String m_rsPnrefDc;
    private String m_rsResult;
    private String m_rsRespmsg;
    private String m_rsAuthcode;
    private String m_rsAuthcodeDc;
    private String m_rsAvsaddr;
    private String m_rsAvszip;
    private String m_rsCvv2match;
    private String m_rsInfo;
    /**
     * m_processing and m_oprocessing are separate Strings. Nothing copies one into the other or
     * keeps them in step.
     */
    private String m_processing;
    private String m_oprocessing;
    /**
     * m_docstatus and m_docaction accept any text. This class enforces no allowed values and no
     * order between them.
     */
    private String m_docstatus;
    private String m_docaction;
    private String m_isreconciled;
    private String m_isallocated;
    private String m_isonline;
    private String m_processed;
    private String m_posted;
    /**
     * The trailing Integer ids, m_adOrgtrxId through m_user2Id, are the last five constructor
     * arguments and the last five entries that toString prints.
     */
    private Integer m_adOrgtrxId;
    private Integer m_campaignId;
    private Integer m_activityId;
    private Integer m_user1Id;
    private Integer m_user2Id;

    // Constructors

    /** default constructor */
    public PaymentObj() {
    }

    /** full constructor */
    public PaymentObj(Integer paymentId, Integer clientId, Integer orgId, Integer asId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String documentno, Timestamp datetrx, String isreceipt, Integer doctypeId, String trxtype, Integer bankaccountId, Integer partnerId, Integer projectId, Integer invoiceId, Integer bpBankaccountId, Integer paymentbatchId, String tendertype, String creditcardtype, String creditcardnumber, String creditcardvv, Integer creditcardexpmm, Integer creditcardexpyy, String micr, String routingno, String accountno, String checkno, String accName, String accStreet, String accCity, String accState, String accZip, String accCountry, String accIdentDl, String accIdentSsn, String accEmail, String voiceauthcode, String swipe, String origTrxid, String ponum, Integer currencyId, Float payamt, Float discountamt, Float writeoffamt, String isoverunderpayment, Float overunderamt, Integer chargeId, Float chargeamt, Float taxamt, String isapproved, String isselfservice, String isdelayedcapture, String rsPnref, String rsPnrefDc, String rsResult, String rsRespmsg, String rsAuthcode, String rsAuthcodeDc, String rsAvsaddr, String rsAvszip, String rsCvv2match, String rsInfo, String processing, String oprocessing, String docstatus, String docaction, String isreconciled, String isallocated, String isonline, String processed, String posted, Integer adOrgtrxId, Integer campaignId, Integer activityId, Integer user1Id, Integer user2Id) {
        // Arguments are bound purely by position, in the same order as the field declarations.
        // Many neighbours share a type; for example, creditcardnumber and creditcardvv are both
        // Strings, and payamt and discountamt are both Floats. Passing such a pair in swapped
        // order compiles, and each value lands in the other's field. No argument is checked,
        // defaulted or copied, and null is accepted everywhere.
        this.m_paymentId = paymentId;
        this.m_clientId = clientId;
        this.m_orgId = orgId;
        this.m_asId = asId;
        this.m_isactive = isactive;
        // The created Timestamp is kept by reference, the same as in setCreated.
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_documentno = documentno;
        this.m_datetrx = datetrx;
        this.m_isreceipt = isreceipt;
        this.m_doctypeId = doctypeId;
        this.m_trxtype = trxtype;
        this.m_bankaccountId = bankaccountId;
        this.m_partnerId = partnerId;
        this.m_projectId = projectId;
        this.m_invoiceId = invoiceId;
        this.m_bpBankaccountId = bpBankaccountId;
        this.m_paymentbatchId = paymentbatchId;
        this.m_tendertype = tendertype;
        this.m_creditcardtype = creditcardtype;
        // The card number is stored in full here. It is replaced only in the string that toString
        // builds.
        this.m_creditcardnumber = creditcardnumber;
        this.m_creditcardvv = creditcardvv;
        this.m_creditcardexpmm = creditcardexpmm;
        this.m_creditcardexpyy = creditcardexpyy;
        this.m_micr = micr;
        this.m_routingno = routingno;
        this.m_accountno = accountno;
        this.m_checkno = checkno;
        this.m_accName = accName;
        this.m_accStreet = accStreet;
        this.m_accCity = accCity;
        this.m_accState = accState;
        this.m_accZip = accZip;
        this.m_accCountry = accCountry;
        this.m_accIdentDl = accIdentDl;
        this.m_accIdentSsn = accIdentSsn;
        this.m_accEmail = accEmail;
        this.m_voiceauthcode = voiceauthcode;
        this.m_swipe = swipe;
        this.m_origTrxid = origTrxid;
        this.m_ponum = ponum;
        this.m_currencyId = currencyId;
        // Amounts are stored with any sign and any value, including negative, zero or null. No
        // other amount is adjusted to match.
        this.m_payamt = payamt;
        this.m_discountamt = discountamt;
        this.m_writeoffamt = writeoffamt;
        this.m_isoverunderpayment = isoverunderpayment;
        this.m_overunderamt = overunderamt;
        this.m_chargeId = chargeId;
        this.m_chargeamt = chargeamt;
        this.m_taxamt = taxamt;
        this.m_isapproved = isapproved;
        this.m_isselfservice = isselfservice;
        this.m_isdelayedcapture = isdelayedcapture;
        this.m_rsPnref = rsPnref;
        this.m_rsPnrefDc = rsPnrefDc;
        this.m_rsResult = rsResult;
        this.m_rsRespmsg = rsRespmsg;
        this.m_rsAuthcode = rsAuthcode;
        this.m_rsAuthcodeDc = rsAuthcodeDc;
        this.m_rsAvsaddr = rsAvsaddr;
        this.m_rsAvszip = rsAvszip;
        this.m_rsCvv2match = rsCvv2match;
        this.m_rsInfo = rsInfo;
        this.m_processing = processing;
        this.m_oprocessing = oprocessing;
        this.m_docstatus = docstatus;
        this.m_docaction = docaction;
        this.m_isreconciled = isreconciled;
        this.m_isallocated = isallocated;
        this.m_isonline = isonline;
        this.m_processed = processed;
        this.m_posted = posted;
        this.m_adOrgtrxId = adOrgtrxId;
        this.m_campaignId = campaignId;
        this.m_activityId = activityId;
        this.m_user1Id = user1Id;
        // This is the last assignment. No derived value is computed after the fields are filled,
        // so the object is complete once the constructor returns.
        this.m_user2Id = user2Id;
    }
       
 
    /**
     * Every setter below replaces exactly one field and has no side effect. Every getter returns
     * the stored reference unchanged. A new accessor for an added field should follow the same
     * pattern, and it also needs a matching entry in toString to be printed.
     */
    public void setPaymentId(Integer paymentId) {
        this.m_paymentId = paymentId;
    }
    
    public Integer getPaymentId() {
        return this.m_paymentId;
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
    
    public void setAsId(Integer asId) {
        this.m_asId = asId;
    }
    
    public Integer getAsId() {
        return this.m_asId;
    }
    
    public void setIsactive(String isactive) {
        this.m_isactive = isactive;
    }
    
    public String getIsactive() {
        return this.m_isactive;
    }
    
    /**
     * The passed Timestamp is stored as-is, so a null argument clears the field.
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
    
    /**
     * Setting any other field never refreshes m_updated or m_updatedby. A caller that wants them
     * current sets them explicitly.
     */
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
    
    public void setDocumentno(String documentno) {
        this.m_documentno = documentno;
    }
    
    public String getDocumentno() {
        return this.m_documentno;
    }
    
    public void setDatetrx(Timestamp datetrx) {
        this.m_datetrx = datetrx;
    }
    
    public Timestamp getDatetrx() {
        return this.m_datetrx;
    }
    
    public void setIsreceipt(String isreceipt) {
        this.m_isreceipt = isreceipt;
    }
    
    public String getIsreceipt() {
        return this.m_isreceipt;
    }
    
    public void setDoctypeId(Integer doctypeId) {
        this.m_doctypeId = doctypeId;
    }
    
    public Integer getDoctypeId() {
        return this.m_doctypeId;
    }
    
    public void setTrxtype(String trxtype) {
        this.m_trxtype = trxtype;
    }
    
    public String getTrxtype() {
        return this.m_trxtype;
    }
    
    public void setBankaccountId(Integer bankaccountId) {
        this.m_bankaccountId = bankaccountId;
    }
    
    public Integer getBankaccountId() {
        return this.m_bankaccountId;
    }
    
    public void setPartnerId(Integer partnerId) {
        this.m_partnerId = partnerId;
    }
    
    public Integer getPartnerId() {
        return this.m_partnerId;
    }
    
    public void setProjectId(Integer projectId) {
        this.m_projectId = projectId;
    }
    
    public Integer getProjectId() {
        return this.m_projectId;
    }
    
    public void setInvoiceId(Integer invoiceId) {
        this.m_invoiceId = invoiceId;
    }
    
    public Integer getInvoiceId() {
        return this.m_invoiceId;
    }
    
    public void setBpBankaccountId(Integer bpBankaccountId) {
        this.m_bpBankaccountId = bpBankaccountId;
    }
    
    public Integer getBpBankaccountId() {
        return this.m_bpBankaccountId;
    }
    
    public void setPaymentbatchId(Integer paymentbatchId) {
        this.m_paymentbatchId = paymentbatchId;
    }
    
    public Integer getPaymentbatchId() {
        return this.m_paymentbatchId;
    }
    
    public void setTendertype(String tendertype) {
        this.m_tendertype = tendertype;
    }
    
    public String getTendertype() {
        return this.m_tendertype;
    }
    
    public void setCreditcardtype(String creditcardtype) {
        this.m_creditcardtype = creditcardtype;
    }
    
    public String getCreditcardtype() {
        return this.m_creditcardtype;
    }
    
    public void setCreditcardnumber(String creditcardnumber) {
        this.m_creditcardnumber = creditcardnumber;
    }
    
    /**
     * The getter returns the unmasked value. Masking exists only inside toString, so code that
     * prints this getter's result directly shows the full text.
     */
    public String getCreditcardnumber() {
        return this.m_creditcardnumber;
    }
    
    public void setCreditcardvv(String creditcardvv) {
        this.m_creditcardvv = creditcardvv;
    }
    
    public String getCreditcardvv() {
        return this.m_creditcardvv;
    }
    
    /**
     * The month is kept as given, with no check against 1 to 12 and no link to the year setter
     * below.
     */
    public void setCreditcardexpmm(Integer creditcardexpmm) {
        this.m_creditcardexpmm = creditcardexpmm;
    }
    
    public Integer getCreditcardexpmm() {
        return this.m_creditcardexpmm;
    }
    
    public void setCreditcardexpyy(Integer creditcardexpyy) {
        this.m_creditcardexpyy = creditcardexpyy;
    }
    
    public Integer getCreditcardexpyy() {
        return this.m_creditcardexpyy;
    }
    
    public void setMicr(String micr) {
        this.m_micr = micr;
    }
    
    public String getMicr() {
        return this.m_micr;
    }
    
    public void setRoutingno(String routingno) {
        this.m_routingno = routingno;
    }
    
    public String getRoutingno() {
        return this.m_routingno;
    }
    
    public void setAccountno(String accountno) {
        this.m_accountno = accountno;
    }
    
    public String getAccountno() {
        return this.m_accountno;
    }
    
    public void setCheckno(String checkno) {
        this.m_checkno = checkno;
    }
    
    public String getCheckno() {
        return this.m_checkno;
    }
    
    public void setAccName(String accName) {
        this.m_accName = accName;
    }
    
    public String getAccName() {
        return this.m_accName;
    }
    
    public void setAccStreet(String accStreet) {
        this.m_accStreet = accStreet;
    }
    
    public String getAccStreet() {
        return this.m_accStreet;
    }
    
    public void setAccCity(String accCity) {
        this.m_accCity = accCity;
    }
    
    public String getAccCity() {
        return this.m_accCity;
    }
    
    public void setAccState(String accState) {
        this.m_accState = accState;
    }
    
    public String getAccState() {
        return this.m_accState;
    }
    
    public void setAccZip(String accZip) {
        this.m_accZip = accZip;
    }
    
    public String getAccZip() {
        return this.m_accZip;
    }
    
    public void setAccCountry(String accCountry) {
        this.m_accCountry = accCountry;
    }
    
    public String getAccCountry() {
        return this.m_accCountry;
    }
    
    public void setAccIdentDl(String accIdentDl) {
        this.m_accIdentDl = accIdentDl;
    }
    
    public String getAccIdentDl() {
        return this.m_accIdentDl;
    }
    
    /**
     * setAccIdentSsn stores the full text. As with the card number, only toString replaces it.
     */
    public void setAccIdentSsn(String accIdentSsn) {
        this.m_accIdentSsn = accIdentSsn;
    }
    
    public String getAccIdentSsn() {
        return this.m_accIdentSsn;
    }
    
    public void setAccEmail(String accEmail) {
        this.m_accEmail = accEmail;
    }
    
    public String getAccEmail() {
        return this.m_accEmail;
    }
    
    public void setVoiceauthcode(String voiceauthcode) {
        this.m_voiceauthcode = voiceauthcode;
    }
    
    public String getVoiceauthcode() {
        return this.m_voiceauthcode;
    }
    
    public void setSwipe(String swipe) {
        this.m_swipe = swipe;
    }
    
    public String getSwipe() {
        return this.m_swipe;
    }
    
    public void setOrigTrxid(String origTrxid) {
        this.m_origTrxid = origTrxid;
    }
    
    public String getOrigTrxid() {
        return this.m_origTrxid;
    }
    
    public void setPonum(String ponum) {
        this.m_ponum = ponum;
    }
    
    public String getPonum() {
        return this.m_ponum;
    }
    
    public void setCurrencyId(Integer currencyId) {
        this.m_currencyId = currencyId;
    }
    
    public Integer getCurrencyId() {
        return this.m_currencyId;
    }
    
    /**
     * Setting the pay amount leaves the discount, write-off, over/under, charge and tax amounts as
     * they were.
     */
    public void setPayamt(Float payamt) {
        this.m_payamt = payamt;
    }
    
    public Float getPayamt() {
        return this.m_payamt;
    }
    
    public void setDiscountamt(Float discountamt) {
        this.m_discountamt = discountamt;
    }
    
    public Float getDiscountamt() {
        return this.m_discountamt;
    }
    
    public void setWriteoffamt(Float writeoffamt) {
        this.m_writeoffamt = writeoffamt;
    }
    
    public Float getWriteoffamt() {
        return this.m_writeoffamt;
    }
    
    /**
     * Changing this flag does not touch m_overunderamt, and the reverse is also true.
     */
    public void setIsoverunderpayment(String isoverunderpayment) {
        this.m_isoverunderpayment = isoverunderpayment;
    }
    
    public String getIsoverunderpayment() {
        return this.m_isoverunderpayment;
    }
    
    public void setOverunderamt(Float overunderamt) {
        this.m_overunderamt = overunderamt;
    }
    
    public Float getOverunderamt() {
        return this.m_overunderamt;
    }
    
    public void setChargeId(Integer chargeId) {
        this.m_chargeId = chargeId;
    }
    
    public Integer getChargeId() {
        return this.m_chargeId;
    }
    
    public void setChargeamt(Float chargeamt) {
        this.m_chargeamt = chargeamt;
    }
    
    public Float getChargeamt() {
        return this.m_chargeamt;
    }
    
    public void setTaxamt(Float taxamt) {
        this.m_taxamt = taxamt;
    }
    
    public Float getTaxamt() {
        return this.m_taxamt;
    }
    
    public void setIsapproved(String isapproved) {
        this.m_isapproved = isapproved;
    }
    
    public String getIsapproved() {
        return this.m_isapproved;
    }
    
    public void setIsselfservice(String isselfservice) {
        this.m_isselfservice = isselfservice;
    }
    
    public String getIsselfservice() {
        return this.m_isselfservice;
    }
    
    public void setIsdelayedcapture(String isdelayedcapture) {
        this.m_isdelayedcapture = isdelayedcapture;
    }
    
    public String getIsdelayedcapture() {
        return this.m_isdelayedcapture;
    }
    
    public void setRsPnref(String rsPnref) {
        this.m_rsPnref = rsPnref;
    }
    
    public String getRsPnref() {
        return this.m_rsPnref;
    }
    
    public void setRsPnrefDc(String rsPnrefDc) {
        this.m_rsPnrefDc = rsPnrefDc;
    }
    
    public String getRsPnrefDc() {
        return this.m_rsPnrefDc;
    }
    
    /**
     * The result Strings are stored exactly as given. Setting one never resets the others, so a
     * new result can sit beside values left over from an earlier one.
     */
    public void setRsResult(String rsResult) {
        this.m_rsResult = rsResult;
    }
    
    public String getRsResult() {
        return this.m_rsResult;
    }
    
    public void setRsRespmsg(String rsRespmsg) {
        this.m_rsRespmsg = rsRespmsg;
    }
    
    public String getRsRespmsg() {
        return this.m_rsRespmsg;
    }
    
    public void setRsAuthcode(String rsAuthcode) {
        this.m_rsAuthcode = rsAuthcode;
    }
    
    public String getRsAuthcode() {
        return this.m_rsAuthcode;
    }
    
    public void setRsAuthcodeDc(String rsAuthcodeDc) {
        this.m_rsAuthcodeDc = rsAuthcodeDc;
    }
    
    public String getRsAuthcodeDc() {
        return this.m_rsAuthcodeDc;
    }
    
    public void setRsAvsaddr(String rsAvsaddr) {
        this.m_rsAvsaddr = rsAvsaddr;
    }
    
    public String getRsAvsaddr() {
        return this.m_rsAvsaddr;
    }
    
    public void setRsAvszip(String rsAvszip) {
        this.m_rsAvszip = rsAvszip;
    }
    
    public String getRsAvszip() {
        return this.m_rsAvszip;
    }
    
    public void setRsCvv2match(String rsCvv2match) {
        this.m_rsCvv2match = rsCvv2match;
    }
    
    public String getRsCvv2match() {
        return this.m_rsCvv2match;
    }
    
    public void setRsInfo(String rsInfo) {
        this.m_rsInfo = rsInfo;
    }
    
    public String getRsInfo() {
        return this.m_rsInfo;
    }
    
    public void setProcessing(String processing) {
        this.m_processing = processing;
    }
    
    public String getProcessing() {
        return this.m_processing;
    }
    
    public void setOprocessing(String oprocessing) {
        this.m_oprocessing = oprocessing;
    }
    
    public String getOprocessing() {
        return this.m_oprocessing;
    }
    
    /**
     * Any status text is accepted, and m_docaction is not updated to match.
     */
    public void setDocstatus(String docstatus) {
        this.m_docstatus = docstatus;
    }
    
    public String getDocstatus() {
        return this.m_docstatus;
    }
    
    public void setDocaction(String docaction) {
        this.m_docaction = docaction;
    }
    
    public String getDocaction() {
        return this.m_docaction;
    }
    
    public void setIsreconciled(String isreconciled) {
        this.m_isreconciled = isreconciled;
    }
    
    public String getIsreconciled() {
        return this.m_isreconciled;
    }
    
    public void setIsallocated(String isallocated) {
        this.m_isallocated = isallocated;
    }
    
    public String getIsallocated() {
        return this.m_isallocated;
    }
    
    public void setIsonline(String isonline) {
        this.m_isonline = isonline;
    }
    
    public String getIsonline() {
        return this.m_isonline;
    }
    
    public void setProcessed(String processed) {
        this.m_processed = processed;
    }
    
    public String getProcessed() {
        return this.m_processed;
    }
    
    public void setPosted(String posted) {
        this.m_posted = posted;
    }
    
    public String getPosted() {
        return this.m_posted;
    }
    
    public void setAdOrgtrxId(Integer adOrgtrxId) {
        this.m_adOrgtrxId = adOrgtrxId;
    }
    
    public Integer getAdOrgtrxId() {
        return this.m_adOrgtrxId;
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
     * Null stays null, so toString still shows an unset field as null. Any other input, including
     * an empty string, becomes the same fixed four asterisks, so neither the content nor the
     * length of the original shows.
     */
    private static String mask(String value) {
        return value == null ? null : "****";
    }

    
    /**
     * Writes a name=value pair for every field, in declaration order, reading each value through
     * its public getter. A subclass that overrides a getter therefore changes the output. Example:
     * a fresh object with only paymentId set to 7 gives a string that starts
     * paymentId=7;clientId=null;orgId=null; and ends user2Id=null;.
     */
    @Override
    public String toString() {
        // A single builder collects all pairs. append(Object) goes through String.valueOf, so null
        // prints as null, and Integer, Float and Timestamp values use their own toString.
        StringBuilder builder=new StringBuilder();
                    // Keys are written as string literals, not taken from field names. Renaming a
                    // field leaves its printed key unchanged unless the literal here is edited
                    // too.
                    builder.append("paymentId=");
                    builder.append(getPaymentId());
                    builder.append(";");
                    builder.append("clientId=");
                    builder.append(getClientId());
                    builder.append(";");
                    builder.append("orgId=");
                    builder.append(getOrgId());
                    builder.append(";");
                    builder.append("asId=");
                    builder.append(getAsId());
                    builder.append(";");
                    builder.append("isactive=");
                    builder.append(getIsactive());
                    builder.append(";");
                    builder.append("created=");
                    // A Timestamp prints through Timestamp.toString, which includes fractional
                    // seconds.
                    builder.append(getCreated());
                    builder.append(";");
                    builder.append("createdby=");
                    builder.append(getCreatedby());
                    builder.append(";");
                    builder.append("updated=");
                    builder.append(getUpdated());
                    builder.append(";");
                    builder.append("updatedby=");
                    builder.append(getUpdatedby());
                    builder.append(";");
            builder.append("documentno=");
                builder.append(getDocumentno());
                builder.append(";");
                builder.append("datetrx=");
                    builder.append(getDatetrx());
                    builder.append(";");
            builder.append("isreceipt=");
                builder.append(getIsreceipt());
                builder.append(";");
            builder.append("doctypeId=");
                builder.append(getDoctypeId());
                builder.append(";");
            builder.append("trxtype=");
                builder.append(getTrxtype());
                builder.append(";");
            builder.append("bankaccountId=");
                builder.append(getBankaccountId());
                builder.append(";");
            builder.append("partnerId=");
                builder.append(getPartnerId());
                builder.append(";");
            builder.append("projectId=");
                builder.append(getProjectId());
                builder.append(";");
            builder.append("invoiceId=");
                builder.append(getInvoiceId());
                builder.append(";");
            builder.append("bpBankaccountId=");
                builder.append(getBpBankaccountId());
                builder.append(";");
            builder.append("paymentbatchId=");
                builder.append(getPaymentbatchId());
                builder.append(";");
            builder.append("tendertype=");
                builder.append(getTendertype());
                builder.append(";");
            builder.append("creditcardtype=");
                builder.append(getCreditcardtype());
                builder.append(";");
            builder.append("creditcardnumber=");
                // The card number passes through mask, so a stored value shows as **** and an
                // unset one as null.
                builder.append(mask(getCreditcardnumber()));
                builder.append(";");
            builder.append("creditcardvv=");
                // creditcardvv is masked the same way. An empty string still prints as ****.
                builder.append(mask(getCreditcardvv()));
                builder.append(";");
            builder.append("creditcardexpmm=");
                builder.append(getCreditcardexpmm());
                builder.append(";");
            builder.append("creditcardexpyy=");
                builder.append(getCreditcardexpyy());
                builder.append(";");
            builder.append("micr=");
                builder.append(getMicr());
                builder.append(";");
            builder.append("routingno=");
                builder.append(getRoutingno());
                builder.append(";");
            builder.append("accountno=");
                // Only the account number is masked here. The routing number printed just above it
                // appears as stored.
                builder.append(mask(getAccountno()));
                builder.append(";");
            builder.append("checkno=");
                builder.append(getCheckno());
                builder.append(";");
            builder.append("accName=");
                builder.append(getAccName());
                builder.append(";");
            builder.append("accStreet=");
                builder.append(getAccStreet());
                builder.append(";");
            builder.append("accCity=");
                builder.append(getAccCity());
                builder.append(";");
            builder.append("accState=");
                builder.append(getAccState());
                builder.append(";");
            builder.append("accZip=");
                builder.append(getAccZip());
                builder.append(";");
            builder.append("accCountry=");
                builder.append(getAccCountry());
                builder.append(";");
            builder.append("accIdentDl=");
                builder.append(getAccIdentDl());
                builder.append(";");
            builder.append("accIdentSsn=");
                // accIdentSsn is masked, while accIdentDl just before it is printed as stored.
                builder.append(mask(getAccIdentSsn()));
                builder.append(";");
            builder.append("accEmail=");
                builder.append(getAccEmail());
                builder.append(";");
            builder.append("voiceauthcode=");
                builder.append(getVoiceauthcode());
                builder.append(";");
            builder.append("swipe=");
                builder.append(getSwipe());
                builder.append(";");
            builder.append("origTrxid=");
                builder.append(getOrigTrxid());
                builder.append(";");
            builder.append("ponum=");
                builder.append(getPonum());
                builder.append(";");
            builder.append("currencyId=");
                builder.append(getCurrencyId());
                builder.append(";");
            // Float amounts print via Float.toString. For example, 10.5f prints as 10.5, 100f as
            // 100.0, and an unset amount as null.
            builder.append("payamt=");
                builder.append(getPayamt());
                builder.append(";");
            builder.append("discountamt=");
                builder.append(getDiscountamt());
                builder.append(";");
            builder.append("writeoffamt=");
                builder.append(getWriteoffamt());
                builder.append(";");
            builder.append("isoverunderpayment=");
                builder.append(getIsoverunderpayment());
                builder.append(";");
            builder.append("overunderamt=");
                builder.append(getOverunderamt());
                builder.append(";");
            builder.append("chargeId=");
                builder.append(getChargeId());
                builder.append(";");
            builder.append("chargeamt=");
                builder.append(getChargeamt());
                builder.append(";");
            builder.append("taxamt=");
                builder.append(getTaxamt());
                builder.append(";");
            builder.append("isapproved=");
                builder.append(getIsapproved());
                builder.append(";");
            builder.append("isselfservice=");
                builder.append(getIsselfservice());
                builder.append(";");
            builder.append("isdelayedcapture=");
                builder.append(getIsdelayedcapture());
                builder.append(";");
            builder.append("rsPnref=");
                builder.append(getRsPnref());
                builder.append(";");
            builder.append("rsPnrefDc=");
                builder.append(getRsPnrefDc());
                builder.append(";");
            builder.append("rsResult=");
                builder.append(getRsResult());
                builder.append(";");
            builder.append("rsRespmsg=");
                builder.append(getRsRespmsg());
                builder.append(";");
            builder.append("rsAuthcode=");
                builder.append(getRsAuthcode());
                builder.append(";");
            builder.append("rsAuthcodeDc=");
                builder.append(getRsAuthcodeDc());
                builder.append(";");
            builder.append("rsAvsaddr=");
                builder.append(getRsAvsaddr());
                builder.append(";");
            builder.append("rsAvszip=");
                builder.append(getRsAvszip());
                builder.append(";");
            builder.append("rsCvv2match=");
                builder.append(getRsCvv2match());
                builder.append(";");
            // rsInfo is printed as stored. If that text itself contains = or ;, the output can no
            // longer be split back into pairs unambiguously.
            builder.append("rsInfo=");
                builder.append(getRsInfo());
                builder.append(";");
            builder.append("processing=");
                builder.append(getProcessing());
                builder.append(";");
            builder.append("oprocessing=");
                builder.append(getOprocessing());
                builder.append(";");
            builder.append("docstatus=");
                builder.append(getDocstatus());
                builder.append(";");
            builder.append("docaction=");
                builder.append(getDocaction());
                builder.append(";");
            builder.append("isreconciled=");
                builder.append(getIsreconciled());
                builder.append(";");
            builder.append("isallocated=");
                builder.append(getIsallocated());
                builder.append(";");
            builder.append("isonline=");
                builder.append(getIsonline());
                builder.append(";");
            builder.append("processed=");
                builder.append(getProcessed());
                builder.append(";");
            builder.append("posted=");
                builder.append(getPosted());
                builder.append(";");
            builder.append("adOrgtrxId=");
                builder.append(getAdOrgtrxId());
                builder.append(";");
            builder.append("campaignId=");
                builder.append(getCampaignId());
                builder.append(";");
            builder.append("activityId=");
                builder.append(getActivityId());
                builder.append(";");
            builder.append("user1Id=");
                builder.append(getUser1Id());
                builder.append(";");
            // user2Id is the final pair, matching the last constructor argument and the last field
            // declared.
            builder.append("user2Id=");
                builder.append(getUser2Id());
                // The last pair also ends with a semicolon, so every entry has the same shape.
                // Java's String.split on ; drops the empty trailing piece, leaving one entry per
                // field.
                builder.append(";");

        // A new String is built on each call, and the object's fields are only read, never
        // changed.
        return builder.toString();        
    }    

}
