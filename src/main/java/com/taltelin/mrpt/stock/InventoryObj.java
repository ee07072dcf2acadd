/*
 * Holds one inventory record as a mutable bean of nullable wrapper fields (Integer, String,
 * Timestamp), with a getter and setter per field and no validation or derived values. An instance
 * is filled either through the 16-argument constructor or through the no-argument constructor
 * followed by setters. The two paths differ because the 16-argument constructor never touches
 * clientId and orgId, which stay null until setClientId and setOrgId run. toString prints a
 * semicolon-separated key=value dump of the same 16 fields the constructor takes, so clientId and
 * orgId never appear in it.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Objeto banco InventoryObj.
 */
public class InventoryObj implements Serializable {

    /** identifier field */
    private Integer m_inventoryId;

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
    private String m_name;

    /** nullable persistent field */
    private String m_description;

    /** nullable persistent field */
    private Integer m_warehouseId;

    /** nullable persistent field */
    private Timestamp m_movementdate;

    /** nullable persistent field */
    private String m_posted;

    /** nullable persistent field */
    private String m_processed;

    /** nullable persistent field */
    private String m_processing;

    /** nullable persistent field */
    private String m_updateqty;

    /** nullable persistent field */
    private String m_generatelist;

    /** nullable persistent field */
    private Integer m_perpetualinvId;

    /** constructor for all fields except clientId and orgId */
    public InventoryObj(Integer inventoryId, String isactive,
                            Timestamp created, Integer createdby,
                            Timestamp updated, Integer updatedby,
                            String name, String description,
                            Integer warehouseId, Timestamp movementdate,
                            String posted, String processed,
                            String processing, String updateqty,
                            String generatelist, Integer perpetualinvId) {
        // Arguments are assigned as given with no null checks, so any of them may be null.
        // Timestamp arguments are kept by reference, not copied: a later setTime on the caller's
        // object shows through this bean's getters.
        this.m_inventoryId = inventoryId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_name = name;
        this.m_description = description;
        this.m_warehouseId = warehouseId;
        this.m_movementdate = movementdate;
        this.m_posted = posted;
        this.m_processed = processed;
        this.m_processing = processing;
        this.m_updateqty = updateqty;
        this.m_generatelist = generatelist;
        this.m_perpetualinvId = perpetualinvId;
    }

    /** default constructor */
    public InventoryObj() {
    }


    /**
     * The identifier is an Integer rather than an int, so null is a valid state, for example on an
     * instance built with the no-argument constructor before an id is assigned.
     */
    public void setInventoryId(Integer inventoryId) {
        this.m_inventoryId = inventoryId;
    }

    public Integer getInventoryId() {
        return this.m_inventoryId;
    }

    /**
     * clientId and orgId are assigned only by setClientId and setOrgId, since neither constructor
     * sets them.
     */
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

    /**
     * isactive is a String here, while LocatorObj and LotObj hold isactive as an Integer, so
     * moving the flag between these classes needs an explicit conversion.
     */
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

    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return this.m_description;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.m_warehouseId = warehouseId;
    }

    public Integer getWarehouseId() {
        return this.m_warehouseId;
    }

    /**
     * movementdate is stored independently of created and updated; nothing here orders or compares
     * the three timestamps.
     */
    public void setMovementdate(Timestamp movementdate) {
        this.m_movementdate = movementdate;
    }

    public Timestamp getMovementdate() {
        return this.m_movementdate;
    }

    /**
     * posted, processed, processing, updateqty and generatelist are free-form Strings; no setter
     * limits them to a fixed set of values.
     */
    public void setPosted(String posted) {
        this.m_posted = posted;
    }

    public String getPosted() {
        return this.m_posted;
    }

    public void setProcessed(String processed) {
        this.m_processed = processed;
    }

    public String getProcessed() {
        return this.m_processed;
    }

    public void setProcessing(String processing) {
        this.m_processing = processing;
    }

    public String getProcessing() {
        return this.m_processing;
    }

    public void setUpdateqty(String updateqty) {
        this.m_updateqty = updateqty;
    }

    public String getUpdateqty() {
        return this.m_updateqty;
    }

    public void setGeneratelist(String generatelist) {
        this.m_generatelist = generatelist;
    }

    public String getGeneratelist() {
        return this.m_generatelist;
    }

    /**
     * perpetualinvId is a bare Integer key, not an object reference, so setting it does not check
     * that a matching record exists.
     */
    public void setPerpetualinvId(Integer perpetualinvId) {
        this.m_perpetualinvId = perpetualinvId;
    }

    public Integer getPerpetualinvId() {
        return this.m_perpetualinvId;
    }


    /** toString */
    @Override
    public String toString() {
		   // Each field is written as name=value followed by a semicolon, including after the last
		   // one, and StringBuilder.append(Object) writes a null field as the text null. For
		   // example, with only inventoryId 7 and name A set, the output starts
		   // inventoryId=7;isactive=null;created=null; and ends perpetualinvId=null;.
		   StringBuilder sb = new StringBuilder();
		   // Values are read through the getters rather than the fields, so a subclass that
		   // overrides a getter changes this output as well.
		   sb.append("inventoryId=").append(getInventoryId()).append(";");
		   sb.append("isactive=").append(getIsactive()).append(";");
		   sb.append("created=").append(getCreated()).append(";");
		   sb.append("createdby=").append(getCreatedby()).append(";");
		   sb.append("updated=").append(getUpdated()).append(";");
		   sb.append("updatedby=").append(getUpdatedby()).append(";");
		   sb.append("name=").append(getName()).append(";");
		   sb.append("description=").append(getDescription()).append(";");
		   sb.append("warehouseId=").append(getWarehouseId()).append(";");
		   sb.append("movementdate=").append(getMovementdate()).append(";");
		   sb.append("posted=").append(getPosted()).append(";");
		   sb.append("processed=").append(getProcessed()).append(";");
		   sb.append("processing=").append(getProcessing()).append(";");
		   sb.append("updateqty=").append(getUpdateqty()).append(";");
		   sb.append("generatelist=").append(getGeneratelist()).append(";");
		   sb.append("perpetualinvId=").append(getPerpetualinvId()).append(";");

        return sb.toString();
    }

}
