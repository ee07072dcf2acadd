/*
 * Holds one lot record as a mutable bean of nullable wrapper fields: identity and client keys, an
 * Integer isactive, audit timestamps, a dateFrom/dateTo pair, and name and value strings. Unlike
 * the other stock beans, its 14-argument constructor assigns every field and toString prints every
 * field, both in declaration order. An instance can also be built empty with the no-argument
 * constructor and filled through setters.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Objeto banco LotObj.
 */
public class LotObj implements Serializable {

    /** identifier field */
    private Integer m_lotId;

    /** nullable persistent field */
    private Integer m_proId;

    /** nullable persistent field */
    private Integer m_clientId;

    /** nullable persistent field */
    private Integer m_orgId;

    /** nullable persistent field */
    private Integer m_asId;

    /** nullable persistent field */
    private Integer m_isactive;

    /** nullable persistent field */
    private Timestamp m_created;

    /** nullable persistent field */
    private Integer m_createdby;

    /** nullable persistent field */
    private Timestamp m_updated;

    /** nullable persistent field */
    private Integer m_updatedby;

    /** nullable persistent field */
    private Timestamp m_dateFrom;

    /** nullable persistent field */
    private Timestamp m_dateTo;

    /** nullable persistent field */
    private String m_name;

    /** nullable persistent field */
    private String m_value;

    /** full constructor */
    public LotObj(Integer lotId, Integer proId, Integer clientId,
                            Integer orgId, Integer asId, Integer isactive,
                            Timestamp created, Integer createdby,
                            Timestamp updated, Integer updatedby,
                            Timestamp dateFrom, Timestamp dateTo, String name,
                            String value) {
        // Each argument goes straight to its field, including clientId and orgId, which the
        // InventoryObj, InventorylineObj and MatchinvObj constructors skip.
        this.m_lotId = lotId;
        this.m_proId = proId;
        this.m_clientId = clientId;
        this.m_orgId = orgId;
        this.m_asId = asId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        // dateFrom and dateTo are stored as given. Nothing checks that dateFrom precedes dateTo or
        // that both are set, so a reversed range, or one with an end left null, is accepted.
        this.m_dateFrom = dateFrom;
        this.m_dateTo = dateTo;
        this.m_name = name;
        this.m_value = value;
    }

    /** default constructor */
    public LotObj() {
    }


    public void setLotId(Integer lotId) {
        this.m_lotId = lotId;
    }

    public Integer getLotId() {
        return this.m_lotId;
    }

    /**
     * proId is a bare Integer; no link to another object is held or checked.
     */
    public void setProId(Integer proId) {
        this.m_proId = proId;
    }

    public Integer getProId() {
        return this.m_proId;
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

    /**
     * isactive is an Integer here but a String in InventoryObj and MatchinvObj, so copying the
     * flag between them needs a conversion.
     */
    public void setIsactive(Integer isactive) {
        this.m_isactive = isactive;
    }

    public Integer getIsactive() {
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
     * The Timestamp reference is kept, not copied, so a caller that later calls setTime on the
     * passed object also changes this lot's dateFrom.
     */
    public void setDateFrom(Timestamp dateFrom) {
        this.m_dateFrom = dateFrom;
    }

    public Timestamp getDateFrom() {
        return this.m_dateFrom;
    }

    public void setDateTo(Timestamp dateTo) {
        this.m_dateTo = dateTo;
    }

    public Timestamp getDateTo() {
        return this.m_dateTo;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }

    public void setValue(String value) {
        this.m_value = value;
    }

    public String getValue() {
        return this.m_value;
    }


    /** toString */
    @Override
    public String toString() {
		   // Every field is printed as name=value followed by a semicolon, the last included. For
		   // lotId 4 and name L1 with the rest null, the output starts lotId=4;proId=null; and
		   // ends dateTo=null;name=L1;value=null;.
		   StringBuilder sb = new StringBuilder();
		   sb.append("lotId=").append(getLotId()).append(";");
		   sb.append("proId=").append(getProId()).append(";");
		   sb.append("clientId=").append(getClientId()).append(";");
		   sb.append("orgId=").append(getOrgId()).append(";");
		   sb.append("asId=").append(getAsId()).append(";");
		   sb.append("isactive=").append(getIsactive()).append(";");
		   sb.append("created=").append(getCreated()).append(";");
		   sb.append("createdby=").append(getCreatedby()).append(";");
		   sb.append("updated=").append(getUpdated()).append(";");
		   sb.append("updatedby=").append(getUpdatedby()).append(";");
		   sb.append("dateFrom=").append(getDateFrom()).append(";");
		   sb.append("dateTo=").append(getDateTo()).append(";");
		   sb.append("name=").append(getName()).append(";");
		   sb.append("value=").append(getValue()).append(";");

        return sb.toString();
    }

}
