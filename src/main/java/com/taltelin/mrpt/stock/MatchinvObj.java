/*
 * Holds one match record as a mutable bean of nullable wrapper fields. It pairs an inoutlineId
 * with an invoicelineId for a productId and carries a transaction timestamp, a Float qty, and
 * processing, processed and posted Strings. The 14-argument constructor fills everything except
 * clientId and orgId, which stay null until their setters run, and toString omits those two as
 * well. No method relates the fields to each other: the pairing, the quantity and the flag values
 * are whatever the caller stores.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Objeto banco MatchinvObj.
 */
public class MatchinvObj implements Serializable {

    /** identifier field */
    private Integer m_matchinvId;

    /** nullable persistent field */
    private Integer m_clientId;

    /** nullable persistent field */
    private Integer m_orgId;

    /** nullable persistent field */
    private String m_isactive;

    /** nullable persistent field */
    private Timestamp m_created;

    /** nullable persistent field */
    private Integer m_createdby;

    /** nullable persistent field */
    private Timestamp m_updated;

    /** nullable persistent field */
    private Integer m_updatedby;

    /** nullable persistent field */
    private Integer m_inoutlineId;

    /** nullable persistent field */
    private Integer m_invoicelineId;

    /** nullable persistent field */
    private Integer m_productId;

    /** nullable persistent field */
    private Timestamp m_datetrx;

    /** nullable persistent field */
    private Float m_qty;

    /** nullable persistent field */
    private String m_processing;

    /** nullable persistent field */
    private String m_processed;

    /** nullable persistent field */
    private String m_posted;

    /** constructor for all fields except clientId and orgId */
    public MatchinvObj(Integer matchinvId, String isactive,
                            Timestamp created, Integer createdby,
                            Timestamp updated, Integer updatedby,
                            Integer inoutlineId, Integer invoicelineId,
                            Integer productId, Timestamp datetrx, Float qty,
                            String processing, String processed,
                            String posted) {
        // Arguments are assigned in order with no checks. inoutlineId, invoicelineId and productId
        // are three consecutive Integer parameters, so swapping two of them at a call site still
        // compiles and quietly mismatches the pair.
        this.m_matchinvId = matchinvId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_inoutlineId = inoutlineId;
        this.m_invoicelineId = invoicelineId;
        this.m_productId = productId;
        this.m_datetrx = datetrx;
        // qty is stored as a boxed Float without a sign or range check. It is not compared with
        // any quantity on the referenced lines, because this class holds only their ids.
        this.m_qty = qty;
        this.m_processing = processing;
        this.m_processed = processed;
        this.m_posted = posted;
    }

    /** default constructor */
    public MatchinvObj() {
    }


    public void setMatchinvId(Integer matchinvId) {
        this.m_matchinvId = matchinvId;
    }

    public Integer getMatchinvId() {
        return this.m_matchinvId;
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

    /**
     * Either line id may be null; nothing requires both sides of the match to be present.
     */
    public void setInoutlineId(Integer inoutlineId) {
        this.m_inoutlineId = inoutlineId;
    }

    public Integer getInoutlineId() {
        return this.m_inoutlineId;
    }

    public void setInvoicelineId(Integer invoicelineId) {
        this.m_invoicelineId = invoicelineId;
    }

    public Integer getInvoicelineId() {
        return this.m_invoicelineId;
    }

    public void setProductId(Integer productId) {
        this.m_productId = productId;
    }

    public Integer getProductId() {
        return this.m_productId;
    }

    /**
     * datetrx is independent of created and updated; no order among the three is enforced.
     */
    public void setDatetrx(Timestamp datetrx) {
        this.m_datetrx = datetrx;
    }

    public Timestamp getDatetrx() {
        return this.m_datetrx;
    }

    public void setQty(Float qty) {
        this.m_qty = qty;
    }

    /**
     * Returns null when qty was never set, and unboxing that null into a float throws
     * NullPointerException.
     */
    public Float getQty() {
        return this.m_qty;
    }

    /**
     * The three status Strings are not limited to a set of values. The constructor takes them in
     * the order processing, processed, posted, the reverse of InventoryObj's posted, processed,
     * processing order, so code that builds both beans must not reuse one argument order for the
     * other.
     */
    public void setProcessing(String processing) {
        this.m_processing = processing;
    }

    public String getProcessing() {
        return this.m_processing;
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


    /** toString */
    @Override
    public String toString() {
		   // Writes the 14 constructor fields as name=value; pairs and leaves out clientId and
		   // orgId. With matchinvId 9 and qty 2.0 and the rest null, the output starts
		   // matchinvId=9;isactive=null; and contains datetrx=null;qty=2.0;processing=null;.
		   StringBuilder sb = new StringBuilder();
		   sb.append("matchinvId=").append(getMatchinvId()).append(";");
		   sb.append("isactive=").append(getIsactive()).append(";");
		   sb.append("created=").append(getCreated()).append(";");
		   sb.append("createdby=").append(getCreatedby()).append(";");
		   sb.append("updated=").append(getUpdated()).append(";");
		   sb.append("updatedby=").append(getUpdatedby()).append(";");
		   sb.append("inoutlineId=").append(getInoutlineId()).append(";");
		   sb.append("invoicelineId=").append(getInvoicelineId()).append(";");
		   sb.append("productId=").append(getProductId()).append(";");
		   sb.append("datetrx=").append(getDatetrx()).append(";");
		   sb.append("qty=").append(getQty()).append(";");
		   sb.append("processing=").append(getProcessing()).append(";");
		   sb.append("processed=").append(getProcessed()).append(";");
		   sb.append("posted=").append(getPosted()).append(";");

        return sb.toString();
    }

}
