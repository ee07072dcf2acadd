/*
 * Holds one invoice line as a mutable, serializable bean of nullable boxed fields, filled through
 * the all-arguments constructor or through the setters and read back through the getters. Every
 * setter and constructor parameter stores its reference unchanged and every getter returns it, so
 * no amount is derived or checked here. toString reads all fields through the getters in
 * declaration order, and equals and hashCode are inherited from Object, so only the same instance
 * compares equal.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Implements Serializable; all the field types used (Integer, String, Timestamp, Float) are
 * serializable themselves.
 */
public class InvoicelineObj implements Serializable
{
    private Integer m_invoicelineId;
    private Integer m_clientId;
    private Integer m_orgId;
    private Integer m_asId;
    private String m_isactive;
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    /**
     * Stores an invoice id as a plain number; this class holds no reference to an InvoiceObj and
     * checks no such id, so a line can carry an id that matches no invoice object.
     */
    private Integer m_invoiceId;
    private Integer m_orderlineId;
    private Integer m_inoutlineId;
    /**
     * A nullable Integer with no uniqueness or ordering check, so duplicate or missing line
     * numbers are accepted.
     */
    private Integer m_line;
    private String m_description;
    private Integer m_productId;
    /**
     * Quantity and prices are Float, which keeps about seven significant digits and cannot
     * represent most decimal fractions exactly: 0.1f is held as the nearest binary value, and a
     * Float quantity times a Float price can differ slightly from the exact decimal product.
     */
    private Float m_qtyinvoiced;
    private Float m_pricelist;
    private Float m_priceactual;
    private Float m_pricelimit;
    /**
     * Stored rather than computed from qtyinvoiced and priceactual; with qtyinvoiced 3 and
     * priceactual 2.5, this field still holds whatever was last set, not 7.5, until a caller sets
     * it.
     */
    private Float m_linenetamt;
    private Integer m_chargeId;
    private Float m_chargeamt;
    private Integer m_uoid;
    private Integer m_taxId;
    private Integer m_resourceassignmentId;
    private Integer m_assetId;

    /**
     * Leaves all fields null, since no field declares a default value.
     */
    public InvoicelineObj()
    {}

    /**
     * Assigns parameters to fields in the order listed; the consecutive Float parameters
     * qtyinvoiced, pricelist, priceactual, pricelimit and linenetamt share a type, so swapping two
     * of them compiles and stores each value under the wrong name.
     */
    public InvoicelineObj(Integer invoicelineId, Integer clientId, Integer orgId, Integer asId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, Integer invoiceId, Integer orderlineId, Integer inoutlineId, Integer line, String description, Integer productId, Float qtyinvoiced, Float pricelist, Float priceactual, Float pricelimit, Float linenetamt, Integer chargeId, Float chargeamt, Integer uoid, Integer taxId, Integer resourceassignmentId, Integer assetId)
    {
        m_invoicelineId = invoicelineId;
        m_clientId = clientId;
        m_orgId = orgId;
        m_asId = asId;
        m_isactive = isactive;
        m_created = created;
        m_createdby = createdby;
        m_updated = updated;
        m_updatedby = updatedby;
        m_invoiceId = invoiceId;
        m_orderlineId = orderlineId;
        m_inoutlineId = inoutlineId;
        m_line = line;
        m_description = description;
        m_productId = productId;
        m_qtyinvoiced = qtyinvoiced;
        m_pricelist = pricelist;
        m_priceactual = priceactual;
        m_pricelimit = pricelimit;
        m_linenetamt = linenetamt;
        m_chargeId = chargeId;
        m_chargeamt = chargeamt;
        m_uoid = uoid;
        m_taxId = taxId;
        m_resourceassignmentId = resourceassignmentId;
        m_assetId = assetId;
    }

    public void setInvoicelineId(Integer invoicelineId)
    {
        m_invoicelineId = invoicelineId;
    }

    public Integer getInvoicelineId()
    {
        return m_invoicelineId;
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

    /**
     * Keeps the caller's Timestamp instance rather than a copy, so later changes to that object
     * show up here and in toString.
     */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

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

    public void setInvoiceId(Integer invoiceId)
    {
        m_invoiceId = invoiceId;
    }

    public Integer getInvoiceId()
    {
        return m_invoiceId;
    }

    public void setOrderlineId(Integer orderlineId)
    {
        m_orderlineId = orderlineId;
    }

    public Integer getOrderlineId()
    {
        return m_orderlineId;
    }

    public void setInoutlineId(Integer inoutlineId)
    {
        m_inoutlineId = inoutlineId;
    }

    public Integer getInoutlineId()
    {
        return m_inoutlineId;
    }

    public void setLine(Integer line)
    {
        m_line = line;
    }

    public Integer getLine()
    {
        return m_line;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setProductId(Integer productId)
    {
        m_productId = productId;
    }

    public Integer getProductId()
    {
        return m_productId;
    }

    public void setQtyinvoiced(Float qtyinvoiced)
    {
        m_qtyinvoiced = qtyinvoiced;
    }

    public Float getQtyinvoiced()
    {
        return m_qtyinvoiced;
    }

    public void setPricelist(Float pricelist)
    {
        m_pricelist = pricelist;
    }

    public Float getPricelist()
    {
        return m_pricelist;
    }

    public void setPriceactual(Float priceactual)
    {
        m_priceactual = priceactual;
    }

    public Float getPriceactual()
    {
        return m_priceactual;
    }

    /**
     * No check ties priceactual to pricelist or pricelimit, so a price below the limit or above
     * the list price is stored as given.
     */
    public void setPricelimit(Float pricelimit)
    {
        m_pricelimit = pricelimit;
    }

    public Float getPricelimit()
    {
        return m_pricelimit;
    }

    public void setLinenetamt(Float linenetamt)
    {
        m_linenetamt = linenetamt;
    }

    public Float getLinenetamt()
    {
        return m_linenetamt;
    }

    public void setChargeId(Integer chargeId)
    {
        m_chargeId = chargeId;
    }

    public Integer getChargeId()
    {
        return m_chargeId;
    }

    public void setChargeamt(Float chargeamt)
    {
        m_chargeamt = chargeamt;
    }

    public Float getChargeamt()
    {
        return m_chargeamt;
    }

    public void setUoid(Integer uoid)
    {
        m_uoid = uoid;
    }

    public Integer getUoid()
    {
        return m_uoid;
    }

    public void setTaxId(Integer taxId)
    {
        m_taxId = taxId;
    }

    public Integer getTaxId()
    {
        return m_taxId;
    }

    public void setResourceassignmentId(Integer resourceassignmentId)
    {
        m_resourceassignmentId = resourceassignmentId;
    }

    public Integer getResourceassignmentId()
    {
        return m_resourceassignmentId;
    }

    public void setAssetId(Integer assetId)
    {
        m_assetId = assetId;
    }

    public Integer getAssetId()
    {
        return m_assetId;
    }

    /**
     * Produces name=value; pairs for all 26 fields, rendering null fields as null and Float values
     * through Float.toString, so a quantity of 2 appears as qtyinvoiced=2.0; and 12345678.9f
     * appears as 1.2345679E7.
     */
    public String toString()
    {
        return ("invoicelineId=" + getInvoicelineId() + ";" + "clientId=" + getClientId() + ";" + "orgId=" + getOrgId() + ";" + "asId=" + getAsId() + ";" + "isactive=" + getIsactive() + ";" + "created=" + getCreated() + ";" + "createdby=" + getCreatedby() + ";" + "updated=" + getUpdated() + ";" + "updatedby=" + getUpdatedby() + ";" + "invoiceId=" + getInvoiceId() + ";" + "orderlineId=" + getOrderlineId() + ";" + "inoutlineId=" + getInoutlineId() + ";" + "line=" + getLine() + ";" + "description=" + getDescription() + ";" + "productId=" + getProductId() + ";" + "qtyinvoiced=" + getQtyinvoiced() + ";" + "pricelist=" + getPricelist() + ";" + "priceactual=" + getPriceactual() + ";" + "pricelimit=" + getPricelimit() + ";" + "linenetamt=" + getLinenetamt() + ";" + "chargeId=" + getChargeId() + ";" + "chargeamt=" + getChargeamt() + ";" + "uoid=" + getUoid() + ";" + "taxId=" + getTaxId() + ";" + "resourceassignmentId=" + getResourceassignmentId() + ";" + "assetId=" + getAssetId() + ";");
    }
}
