/*
 * Holds one inventory line as a mutable bean: identity and audit fields, the inventoryId,
 * locatorId and productId keys, a line number, two Float quantities and a description. Every field
 * is a nullable wrapper, filled either by the 13-argument constructor or by setters after the
 * no-argument constructor. That constructor and toString both leave out clientId and orgId, which
 * only setClientId and setOrgId assign. The line refers to its inventory only through the Integer
 * inventoryId and holds no InventoryObj reference.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Objeto banco InventorylineObj.
 */
public class InventorylineObj implements Serializable {

    /** identifier field */
    private Integer m_inventorylineId;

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
    private Integer m_inventoryId;

    /** nullable persistent field */
    private Integer m_locatorId;

    /** nullable persistent field */
    private Integer m_productId;

    /** nullable persistent field */
    private Integer m_line;

    /** nullable persistent field */
    private Float m_qtybook;

    /** nullable persistent field */
    private Float m_qtycount;

    /** nullable persistent field */
    private String m_description;

    /** constructor for all fields except clientId and orgId */
    public InventorylineObj(Integer inventorylineId, String isactive,
                            Timestamp created, Integer createdby,
                            Timestamp updated, Integer updatedby,
                            Integer inventoryId, Integer locatorId,
                            Integer productId, Integer line, Float qtybook,
                            Float qtycount, String description) {
        // Fields are assigned in parameter order. inventoryId, locatorId, productId and line are
        // four consecutive Integer parameters, so swapping two of them at a call site still
        // compiles and stores each value in the wrong field.
        this.m_inventorylineId = inventorylineId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_inventoryId = inventoryId;
        this.m_locatorId = locatorId;
        this.m_productId = productId;
        this.m_line = line;
        // qtybook and qtycount are stored separately with no sign or range check, and this class
        // never compares them or computes a difference between them.
        this.m_qtybook = qtybook;
        this.m_qtycount = qtycount;
        this.m_description = description;
    }

    /** default constructor */
    public InventorylineObj() {
    }


    public void setInventorylineId(Integer inventorylineId) {
        this.m_inventorylineId = inventorylineId;
    }

    public Integer getInventorylineId() {
        return this.m_inventorylineId;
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
     * Setting inventoryId does not check that a matching InventoryObj exists; it is only a number.
     */
    public void setInventoryId(Integer inventoryId) {
        this.m_inventoryId = inventoryId;
    }

    public Integer getInventoryId() {
        return this.m_inventoryId;
    }

    public void setLocatorId(Integer locatorId) {
        this.m_locatorId = locatorId;
    }

    public Integer getLocatorId() {
        return this.m_locatorId;
    }

    public void setProductId(Integer productId) {
        this.m_productId = productId;
    }

    public Integer getProductId() {
        return this.m_productId;
    }

    /**
     * line is an independent Integer; nothing here keeps line numbers unique or ordered among the
     * lines of one inventory.
     */
    public void setLine(Integer line) {
        this.m_line = line;
    }

    public Integer getLine() {
        return this.m_line;
    }

    /**
     * Float boxes a 32-bit float, so a quantity keeps only about seven significant digits.
     */
    public void setQtybook(Float qtybook) {
        this.m_qtybook = qtybook;
    }

    public Float getQtybook() {
        return this.m_qtybook;
    }

    public void setQtycount(Float qtycount) {
        this.m_qtycount = qtycount;
    }

    /**
     * Returns null when the quantity was never set, and unboxing that null into a float throws
     * NullPointerException.
     */
    public Float getQtycount() {
        return this.m_qtycount;
    }

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return this.m_description;
    }


    /** toString */
    @Override
    public String toString() {
		   // Uses the same name=value; format as the other stock beans. With qtybook 12.5 and all
		   // other fields null, the output contains line=null;qtybook=12.5;qtycount=null;.
		   StringBuilder sb = new StringBuilder();
		   sb.append("inventorylineId=").append(getInventorylineId()).append(";");
		   sb.append("isactive=").append(getIsactive()).append(";");
		   sb.append("created=").append(getCreated()).append(";");
		   sb.append("createdby=").append(getCreatedby()).append(";");
		   sb.append("updated=").append(getUpdated()).append(";");
		   sb.append("updatedby=").append(getUpdatedby()).append(";");
		   sb.append("inventoryId=").append(getInventoryId()).append(";");
		   sb.append("locatorId=").append(getLocatorId()).append(";");
		   sb.append("productId=").append(getProductId()).append(";");
		   sb.append("line=").append(getLine()).append(";");
		   sb.append("qtybook=").append(getQtybook()).append(";");
		   sb.append("qtycount=").append(getQtycount()).append(";");
		   sb.append("description=").append(getDescription()).append(";");

        return sb.toString();
    }

}
