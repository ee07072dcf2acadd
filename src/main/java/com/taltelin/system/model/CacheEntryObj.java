/*
 * Holds ten values behind plain setters and getters: an id, a key string, three Timestamps, three
 * Integer counters and two Strings. A constructor takes either none of them or all of them in
 * field order. Nothing here updates the counters or the times; each changes only when a caller
 * sets a new value. toString renders all ten as name=value pairs.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 表对象
 */
public class CacheEntryObj implements Serializable {

    private Integer m_cacheId;
    private String m_keyName;
    private Timestamp m_vtime;
    private Timestamp m_created;
    private Timestamp m_updated;
    /**
     * The three counters are boxed Integers with no increment method. A caller that adds to one
     * must read it, handle null, and write it back; for example, a getHitCount() of 4 becomes
     * setHitCount(5).
     */
    private Integer m_hitCount;
    private Integer m_staleCount;
    private Integer m_misscount;
    private String m_vhost;
    private String m_vuri;

    /**
     * Constructor of the class
     */
    public CacheEntryObj() {
    }

    /**
     * Constructor of the class with all arguments
     * @param CacheId
     * @param KeyName
     * @param Vtime
     * @param Created
     * @param Updated
     * @param HitCount
     * @param StaleCount
     * @param Misscount
     * @param Vhost
     * @param Vuri
     */
    public CacheEntryObj(Integer CacheId, String KeyName, Timestamp Vtime, Timestamp Created, Timestamp Updated, Integer HitCount, Integer StaleCount, Integer Misscount, String Vhost, String Vuri) {
        this.m_cacheId = CacheId;
        this.m_keyName = KeyName;
        // Vtime, Created and Updated arrive as three adjacent Timestamps, so the call site must
        // keep this order; a swap compiles and stores the times under the wrong fields.
        this.m_vtime = Vtime;
        this.m_created = Created;
        this.m_updated = Updated;
        // The same positional rule holds for the three adjacent Integer counters HitCount,
        // StaleCount and Misscount.
        this.m_hitCount = HitCount;
        this.m_staleCount = StaleCount;
        this.m_misscount = Misscount;
        this.m_vhost = Vhost;
        this.m_vuri = Vuri;
    }

    public void setCacheId(Integer CacheId) {
        this.m_cacheId = CacheId;
    }

    public Integer getCacheId() {
        return this.m_cacheId;
    }

    public void setKeyName(String KeyName) {
        this.m_keyName = KeyName;
    }

    public String getKeyName() {
        return this.m_keyName;
    }

    /**
     * Stores the given Timestamp reference; nothing in the class compares it with created or
     * updated.
     */
    public void setVtime(Timestamp Vtime) {
        this.m_vtime = Vtime;
    }

    public Timestamp getVtime() {
        return this.m_vtime;
    }

    public void setCreated(Timestamp Created) {
        this.m_created = Created;
    }

    public Timestamp getCreated() {
        return this.m_created;
    }

    public void setUpdated(Timestamp Updated) {
        this.m_updated = Updated;
    }

    public Timestamp getUpdated() {
        return this.m_updated;
    }

    public void setHitCount(Integer HitCount) {
        this.m_hitCount = HitCount;
    }

    public Integer getHitCount() {
        return this.m_hitCount;
    }

    public void setStaleCount(Integer StaleCount) {
        this.m_staleCount = StaleCount;
    }

    public Integer getStaleCount() {
        return this.m_staleCount;
    }

    public void setMisscount(Integer Misscount) {
        this.m_misscount = Misscount;
    }

    public Integer getMisscount() {
        return this.m_misscount;
    }

    public void setVhost(String Vhost) {
        this.m_vhost = Vhost;
    }

    public String getVhost() {
        return this.m_vhost;
    }

    public void setVuri(String Vuri) {
        this.m_vuri = Vuri;
    }

    public String getVuri() {
        return this.m_vuri;
    }

    /**
     * Output keeps declaration order, for example "cacheId=3;keyName=k;vtime=null;" through
     * "vuri=null;". Counter keys are spelled as the fields are, including the lowercase misscount;
     * a null value prints as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("cacheId=").append(this.getCacheId()).append(";");
        stringBuilder.append("keyName=").append(this.getKeyName()).append(";");
        stringBuilder.append("vtime=").append(this.getVtime()).append(";");
        stringBuilder.append("created=").append(this.getCreated()).append(";");
        stringBuilder.append("updated=").append(this.getUpdated()).append(";");
        stringBuilder.append("hitCount=").append(this.getHitCount()).append(";");
        stringBuilder.append("staleCount=").append(this.getStaleCount()).append(";");
        stringBuilder.append("misscount=").append(this.getMisscount()).append(";");
        stringBuilder.append("vhost=").append(this.getVhost()).append(";");
        stringBuilder.append("vuri=").append(this.getVuri()).append(";");
        return stringBuilder.toString();
    }

}
