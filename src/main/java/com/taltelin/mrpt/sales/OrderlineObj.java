/*
 * Holds one order-line record as a mutable bean of boxed values and renders it as text. Callers
 * fill it either positionally through the 41-argument constructor or one field at a time through
 * the paired setters, then read it back through the getters. No method checks, converts or relates
 * one field to another. Every field is an object type, so null stands for an unset value and stays
 * null until a setter or the full constructor assigns it. Equality and hashing are Object's
 * identity versions, since neither is overridden here.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable with default serialization; every field type here (Integer, String, Float,
 * Timestamp) is itself serializable, so all 41 fields are written when an instance goes through an
 * object stream.
 */
public class OrderlineObj implements Serializable {

    /**
     * Identifier fields use Integer rather than int so a missing key can be held as null; unboxing
     * such a null, as in int id = getOrderlineId(), throws NullPointerException.
     */
    private Integer m_orderlineId;

    private Integer m_clientId;

    private Integer m_orgId;

    private Integer m_asId;

    /**
     * Flag-like fields such as this one and m_directship are plain Strings, and no code here
     * restricts them to any set of values.
     */
    private String m_isactive;

    /**
     * Timestamp fields hold the caller's instance directly; Timestamp is mutable, so changing the
     * object passed to setCreated or returned by getCreated also changes what this bean holds.
     */
    private Timestamp m_created;

    private Integer m_createdby;

    private Timestamp m_updated;

    private Integer m_updatedby;

    private Integer m_orderId;

    private Integer m_line;

    private Integer m_partnerId;

    private Integer m_partnerLocationId;

    /**
     * The four date fields from here on share one type, so the full constructor takes four
     * Timestamp arguments in a row, and a swapped pair still compiles.
     */
    private Timestamp m_dateordered;

    private Timestamp m_datepromised;

    private Timestamp m_datedelivered;

    private Timestamp m_dateinvoiced;

    private String m_description;

    private Integer m_productId;

    private Integer m_warehouseId;

    private String m_directship;

    private Integer m_uomId;

    /**
     * Quantities and amounts are Float, which keeps about seven significant digits: 16777217
     * stored here reads back as 16777216 and prints as 1.6777216E7, while 0.1 is held as the
     * nearest float yet prints as 0.1.
     */
    private Float m_qtyordered;

    private Float m_qtyreserved;

    private Float m_qtydelivered;

    private Float m_qtyinvoiced;

    private Integer m_shipperId;

    private Integer m_currencyId;

    /**
     * Price fields are independent values; nothing in this class derives m_linenetamt or
     * m_discount from them or keeps them consistent with each other.
     */
    private Float m_pricelist;

    private Float m_priceactual;

    private Float m_pricelimit;

    private Float m_linenetamt;

    private Float m_discount;

    private Float m_freightamt;

    private Integer m_chargeId;

    private Float m_chargeamt;

    private Integer m_taxId;

    private Integer m_lotId;

    private String m_serno;

    private Integer m_resourceassignmentId;

    /**
     * Last field in declaration order, and therefore the last constructor argument and the last
     * key printed by toString.
     */
    private Integer m_refOrderlineId;

    /**
     * Leaves all 41 fields null, so each getter returns null until its setter is called.
     */
    public OrderlineObj() {

    }

    /**
     * Assigns each argument to the field of the same name, in the order the fields are declared.
     * Arguments are positional, so a call must list all 41 in exactly that order, and runs of
     * same-typed parameters such as orgId and asId or the Float prices let a misplaced value
     * compile unnoticed. No argument is checked, and null is accepted in every position.
     */
    public OrderlineObj(Integer orderlineId, Integer clientId, Integer orgId, Integer asId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, Integer orderId, Integer line, Integer partnerId, Integer partnerLocationId, Timestamp dateordered, Timestamp datepromised, Timestamp datedelivered, Timestamp dateinvoiced, String description, Integer productId, Integer warehouseId, String directship, Integer uomId, Float qtyordered, Float qtyreserved, Float qtydelivered, Float qtyinvoiced, Integer shipperId, Integer currencyId, Float pricelist, Float priceactual, Float pricelimit, Float linenetamt, Float discount, Float freightamt, Integer chargeId, Float chargeamt, Integer taxId, Integer lotId, String serno, Integer resourceassignmentId, Integer refOrderlineId) {
        this.m_orderlineId = orderlineId;
        this.m_clientId = clientId;
        this.m_orgId = orgId;
        this.m_asId = asId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_orderId = orderId;
        this.m_line = line;
        this.m_partnerId = partnerId;
        this.m_partnerLocationId = partnerLocationId;
        this.m_dateordered = dateordered;
        this.m_datepromised = datepromised;
        this.m_datedelivered = datedelivered;
        this.m_dateinvoiced = dateinvoiced;
        this.m_description = description;
        this.m_productId = productId;
        this.m_warehouseId = warehouseId;
        this.m_directship = directship;
        this.m_uomId = uomId;
        this.m_qtyordered = qtyordered;
        this.m_qtyreserved = qtyreserved;
        this.m_qtydelivered = qtydelivered;
        this.m_qtyinvoiced = qtyinvoiced;
        this.m_shipperId = shipperId;
        this.m_currencyId = currencyId;
        this.m_pricelist = pricelist;
        this.m_priceactual = priceactual;
        this.m_pricelimit = pricelimit;
        this.m_linenetamt = linenetamt;
        this.m_discount = discount;
        this.m_freightamt = freightamt;
        this.m_chargeId = chargeId;
        this.m_chargeamt = chargeamt;
        this.m_taxId = taxId;
        this.m_lotId = lotId;
        this.m_serno = serno;
        this.m_resourceassignmentId = resourceassignmentId;
        this.m_refOrderlineId = refOrderlineId;
    }

    /**
     * Setters store the argument as given with no validation; passing null clears the field.
     */
    public void setOrderlineId(Integer orderlineId) {
        this.m_orderlineId = orderlineId;
    }

    /**
     * Returns the boxed value, which is null when the field was never set.
     */
    public Integer getOrderlineId() {
        return this.m_orderlineId;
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

    public void setOrderId(Integer orderId) {
        this.m_orderId = orderId;
    }

    public Integer getOrderId() {
        return this.m_orderId;
    }

    /**
     * The line number is stored as given; nothing here enforces uniqueness within an order or any
     * sequence across lines.
     */
    public void setLine(Integer line) {
        this.m_line = line;
    }

    public Integer getLine() {
        return this.m_line;
    }

    public void setPartnerId(Integer partnerId) {
        this.m_partnerId = partnerId;
    }

    public Integer getPartnerId() {
        return this.m_partnerId;
    }

    public void setPartnerLocationId(Integer partnerLocationId) {
        this.m_partnerLocationId = partnerLocationId;
    }

    public Integer getPartnerLocationId() {
        return this.m_partnerLocationId;
    }

    public void setDateordered(Timestamp dateordered) {
        this.m_dateordered = dateordered;
    }

    public Timestamp getDateordered() {
        return this.m_dateordered;
    }

    public void setDatepromised(Timestamp datepromised) {
        this.m_datepromised = datepromised;
    }

    public Timestamp getDatepromised() {
        return this.m_datepromised;
    }

    public void setDatedelivered(Timestamp datedelivered) {
        this.m_datedelivered = datedelivered;
    }

    public Timestamp getDatedelivered() {
        return this.m_datedelivered;
    }

    public void setDateinvoiced(Timestamp dateinvoiced) {
        this.m_dateinvoiced = dateinvoiced;
    }

    public Timestamp getDateinvoiced() {
        return this.m_dateinvoiced;
    }

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return this.m_description;
    }

    public void setProductId(Integer productId) {
        this.m_productId = productId;
    }

    public Integer getProductId() {
        return this.m_productId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.m_warehouseId = warehouseId;
    }

    public Integer getWarehouseId() {
        return this.m_warehouseId;
    }

    public void setDirectship(String directship) {
        this.m_directship = directship;
    }

    public String getDirectship() {
        return this.m_directship;
    }

    public void setUomId(Integer uomId) {
        this.m_uomId = uomId;
    }

    public Integer getUomId() {
        return this.m_uomId;
    }

    /**
     * Accepts any Float, including negatives, NaN and infinities, since nothing here checks the
     * range.
     */
    public void setQtyordered(Float qtyordered) {
        this.m_qtyordered = qtyordered;
    }

    public Float getQtyordered() {
        return this.m_qtyordered;
    }

    public void setQtyreserved(Float qtyreserved) {
        this.m_qtyreserved = qtyreserved;
    }

    public Float getQtyreserved() {
        return this.m_qtyreserved;
    }

    public void setQtydelivered(Float qtydelivered) {
        this.m_qtydelivered = qtydelivered;
    }

    public Float getQtydelivered() {
        return this.m_qtydelivered;
    }

    public void setQtyinvoiced(Float qtyinvoiced) {
        this.m_qtyinvoiced = qtyinvoiced;
    }

    public Float getQtyinvoiced() {
        return this.m_qtyinvoiced;
    }

    public void setShipperId(Integer shipperId) {
        this.m_shipperId = shipperId;
    }

    public Integer getShipperId() {
        return this.m_shipperId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.m_currencyId = currencyId;
    }

    public Integer getCurrencyId() {
        return this.m_currencyId;
    }

    public void setPricelist(Float pricelist) {
        this.m_pricelist = pricelist;
    }

    public Float getPricelist() {
        return this.m_pricelist;
    }

    public void setPriceactual(Float priceactual) {
        this.m_priceactual = priceactual;
    }

    public Float getPriceactual() {
        return this.m_priceactual;
    }

    public void setPricelimit(Float pricelimit) {
        this.m_pricelimit = pricelimit;
    }

    public Float getPricelimit() {
        return this.m_pricelimit;
    }

    /**
     * Stores whatever amount is passed; it is not recomputed when quantity, price or discount
     * change later.
     */
    public void setLinenetamt(Float linenetamt) {
        this.m_linenetamt = linenetamt;
    }

    public Float getLinenetamt() {
        return this.m_linenetamt;
    }

    public void setDiscount(Float discount) {
        this.m_discount = discount;
    }

    public Float getDiscount() {
        return this.m_discount;
    }

    public void setFreightamt(Float freightamt) {
        this.m_freightamt = freightamt;
    }

    public Float getFreightamt() {
        return this.m_freightamt;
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

    public void setTaxId(Integer taxId) {
        this.m_taxId = taxId;
    }

    public Integer getTaxId() {
        return this.m_taxId;
    }

    public void setLotId(Integer lotId) {
        this.m_lotId = lotId;
    }

    public Integer getLotId() {
        return this.m_lotId;
    }

    /**
     * The String is kept exactly as passed, with its case and whitespace unchanged.
     */
    public void setSerno(String serno) {
        this.m_serno = serno;
    }

    public String getSerno() {
        return this.m_serno;
    }

    public void setResourceassignmentId(Integer resourceassignmentId) {
        this.m_resourceassignmentId = resourceassignmentId;
    }

    public Integer getResourceassignmentId() {
        return this.m_resourceassignmentId;
    }

    public void setRefOrderlineId(Integer refOrderlineId) {
        this.m_refOrderlineId = refOrderlineId;
    }

    public Integer getRefOrderlineId() {
        return this.m_refOrderlineId;
    }

    /**
     * toString is the only overridden method; the getters it calls have no side effects, so
     * building the text changes nothing in the object.
     */
    @Override
    public String toString() {
        return "orderlineId=" + getOrderlineId() + ";" + 
               "clientId=" + getClientId() + ";" + 
               "orgId=" + getOrgId() + ";" + 
               "asId=" + getAsId() + ";" + 
               "isactive=" + getIsactive() + ";" + 
               "created=" + getCreated() + ";" + 
               "createdby=" + getCreatedby() + ";" + 
               "updated=" + getUpdated() + ";" + 
               "updatedby=" + getUpdatedby() + ";" + 
               "orderId=" + getOrderId() + ";" + 
               "line=" + getLine() + ";" + 
               "partnerId=" + getPartnerId() + ";" + 
               "partnerLocationId=" + getPartnerLocationId() + ";" + 
               "dateordered=" + getDateordered() + ";" + 
               "datepromised=" + getDatepromised() + ";" + 
               "datedelivered=" + getDatedelivered() + ";" + 
               "dateinvoiced=" + getDateinvoiced() + ";" + 
               "description=" + getDescription() + ";" + 
               "productId=" + getProductId() + ";" + 
               "warehouseId=" + getWarehouseId() + ";" + 
               "directship=" + getDirectship() + ";" + 
               "uomId=" + getUomId() + ";" + 
               "qtyordered=" + getQtyordered() + ";" + 
               "qtyreserved=" + getQtyreserved() + ";" + 
               "qtydelivered=" + getQtydelivered() + ";" + 
               "qtyinvoiced=" + getQtyinvoiced() + ";" + 
               "shipperId=" + getShipperId() + ";" + 
               "currencyId=" + getCurrencyId() + ";" + 
               "pricelist=" + getPricelist() + ";" + 
               "priceactual=" + getPriceactual() + ";" + 
               "pricelimit=" + getPricelimit() + ";" + 
               "linenetamt=" + getLinenetamt() + ";" + 
               "discount=" + getDiscount() + ";" + 
               "freightamt=" + getFreightamt() + ";" + 
               "chargeId=" + getChargeId() + ";" + 
               "chargeamt=" + getChargeamt() + ";" + 
               "taxId=" + getTaxId() + ";" + 
               "lotId=" + getLotId() + ";" + 
               "serno=" + getSerno() + ";" + 
               "resourceassignmentId=" + getResourceassignmentId() + ";" + 
               "refOrderlineId=" + getRefOrderlineId() + ";";
    }
}
