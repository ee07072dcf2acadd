/*
 * Holds one locator record as a mutable bean of nullable wrapper fields: identity and warehouse
 * keys, client keys, audit timestamps, value and code strings, a priority number, a default flag
 * and three coordinate strings locx, locy and locz. The 16-argument constructor assigns every
 * field except code, and toString also leaves code out, so code can be read only through getCode
 * after setCode. Unlike InventoryObj, clientId and orgId are constructor arguments here, and
 * isactive and isdefault are Integers rather than Strings.
 */
package com.taltelin.mrpt.stock;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Objeto banco LocatorObj.
 */
public class LocatorObj implements Serializable {

    /** identifier field */
    private Integer m_locId;

    /** nullable persistent field */
    private Integer m_whId;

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
    private String m_value;

    /** nullable persistent field */
    private String m_code;

    /** nullable persistent field */
    private Integer m_priorityno;

    /** nullable persistent field */
    private Integer m_isdefault;

    /** nullable persistent field */
    private String m_locx;

    /** nullable persistent field */
    private String m_locy;

    /** nullable persistent field */
    private String m_locz;

    /** constructor for all fields except code */
    public LocatorObj(Integer locId, Integer whId, Integer clientId,
                            Integer orgId, Integer asId, Integer isactive,
                            Timestamp created, Integer createdby,
                            Timestamp updated, Integer updatedby,
                            String value, Integer priorityno, Integer isdefault,
                            String locx, String locy, String locz) {
        // Arguments are assigned in order with no checks. The first six parameters, locId through
        // isactive, are all Integer, so a call that swaps two of them compiles and stores each
        // value in the wrong field.
        this.m_locId = locId;
        this.m_whId = whId;
        this.m_clientId = clientId;
        this.m_orgId = orgId;
        this.m_asId = asId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_value = value;
        this.m_priorityno = priorityno;
        this.m_isdefault = isdefault;
        this.m_locx = locx;
        this.m_locy = locy;
        // code is left null by this constructor, so an instance built this way has no code until
        // setCode runs.
        this.m_locz = locz;
    }

    /** default constructor */
    public LocatorObj() {
    }


    public void setLocId(Integer locId) {
        this.m_locId = locId;
    }

    public Integer getLocId() {
        return this.m_locId;
    }

    public void setWhId(Integer whId) {
        this.m_whId = whId;
    }

    public Integer getWhId() {
        return this.m_whId;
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
     * isactive and isdefault are Integers, so any integer, or null, is accepted; no setter limits
     * them to a two-valued flag.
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

    public void setValue(String value) {
        this.m_value = value;
    }

    public String getValue() {
        return this.m_value;
    }

    public void setCode(String code) {
        this.m_code = code;
    }

    public String getCode() {
        return this.m_code;
    }

    /**
     * priorityno is stored as given; nothing here ranks or compares locators by it.
     */
    public void setPriorityno(Integer priorityno) {
        this.m_priorityno = priorityno;
    }

    public Integer getPriorityno() {
        return this.m_priorityno;
    }

    public void setIsdefault(Integer isdefault) {
        this.m_isdefault = isdefault;
    }

    public Integer getIsdefault() {
        return this.m_isdefault;
    }

    /**
     * The coordinates are Strings and are stored without parsing, so ordering them with
     * String.compareTo is textual: "10" sorts before "9".
     */
    public void setLocx(String locx) {
        this.m_locx = locx;
    }

    public String getLocx() {
        return this.m_locx;
    }

    public void setLocy(String locy) {
        this.m_locy = locy;
    }

    public String getLocy() {
        return this.m_locy;
    }

    public void setLocz(String locz) {
        this.m_locz = locz;
    }

    public String getLocz() {
        return this.m_locz;
    }


    /** toString */
    @Override
    public String toString() {
		   // Writes the 16 constructor fields as name=value; pairs, with null printed as null. For
		   // locId 3 and value A1 with everything else null, the output begins locId=3;whId=null;
		   // and contains value=A1;priorityno=null;. code has no entry, so even a non-null code
		   // does not show.
		   StringBuilder sb = new StringBuilder();
		   sb.append("locId=").append(getLocId()).append(";");
		   sb.append("whId=").append(getWhId()).append(";");
		   sb.append("clientId=").append(getClientId()).append(";");
		   sb.append("orgId=").append(getOrgId()).append(";");
		   sb.append("asId=").append(getAsId()).append(";");
		   sb.append("isactive=").append(getIsactive()).append(";");
		   sb.append("created=").append(getCreated()).append(";");
		   sb.append("createdby=").append(getCreatedby()).append(";");
		   sb.append("updated=").append(getUpdated()).append(";");
		   sb.append("updatedby=").append(getUpdatedby()).append(";");
		   sb.append("value=").append(getValue()).append(";");
		   sb.append("priorityno=").append(getPriorityno()).append(";");
		   sb.append("isdefault=").append(getIsdefault()).append(";");
		   sb.append("locx=").append(getLocx()).append(";");
		   sb.append("locy=").append(getLocy()).append(";");
		   sb.append("locz=").append(getLocz()).append(";");

        return sb.toString();
    }

}
