/*
 * Carries four nullable ids (parent, owner, warehouse and locator) plus an untyped extra object,
 * each set and read through plain accessors.
 */
package com.taltelin.mrpt;

import java.io.Serializable;

public class StockLocationRef implements Serializable {
    private Integer parentId = null;
    private Integer ownerId = null;
    private Integer whId = null;
    private Integer locId = null;
    /**
     * Accepts any object, but serializing this class throws NotSerializableException when extra
     * holds a value that is not Serializable.
     */
    private Object extra = null;


    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getParentId() {
        return this.parentId;
    }


    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getOwnerId() {
        return this.ownerId;
    }


    public void setWhId(Integer whId) {
        this.whId = whId;
    }

    public Integer getWhId() {
        return this.whId;
    }


    public void setLocId(Integer locId) {
        this.locId = locId;
    }

    public Integer getLocId() {
        return this.locId;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Prints only whId and locId, labelled with m_ prefixes that differ from the field names;
     * parentId, ownerId and extra never appear, for example m_whId=2;m_locId=null;.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("m_whId=").append(getWhId()).append(";");
        str.append("m_locId=").append(getLocId()).append(";");
        return str.toString();

    }
}
