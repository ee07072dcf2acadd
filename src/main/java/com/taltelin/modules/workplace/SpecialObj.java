/*
 * Holds one record's values as nullable Integer, String and Timestamp fields, each reached through
 * a plain setter and getter that stores or returns the value with no check or conversion. An
 * object is built either empty and filled one setter at a time, or through the long constructor
 * that sets every field except content in a single call. toString renders the same fields, again
 * without content, as name=value pairs each ending in a semicolon.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * All field types (Integer, String, java.sql.Timestamp) are serializable, so instances can go
 * through Java serialization; with no serialVersionUID declared the JVM computes one from the
 * class shape, so adding or removing a field changes it and older serialized forms no longer read
 * back.
 */
public class SpecialObj implements Serializable {
    /**
     * Every field is a wrapper or reference with no initializer, so after the no-argument
     * constructor all of them are null; a caller that unboxes, such as int y = getYear(), gets a
     * NullPointerException until the matching setter has run.
     */
    private Integer m_spId;
    private Integer m_userId;
    private Integer m_orgId;
    private Integer m_teamId;
    private Integer m_clientId;
    private String m_subject;
    /**
     * Content is the only field outside both the full constructor and toString; setContent is the
     * only way it gets a value.
     */
    private String m_content;
    private Timestamp m_created;
    private Integer m_createdby;
    /**
     * Values are kept exactly as passed: nothing ties year, month, day, hour and min together or
     * checks their range, so a month of 13 or a minute of 75 is stored as is.
     */
    private Integer m_lunar;
    private Integer m_leap;
    private Integer m_year;
    private Integer m_month;
    private Integer m_day;
    private Integer m_hour;
    private Integer m_min;
    private Integer m_dday;
    private Integer m_importance;
    private Integer m_loop;
    private Integer m_notifyTerm;
    private Integer m_notifyMethod;
    private Integer m_notifyTime;
    private Integer m_notifyMinute;
    private Integer m_awake;
    private Integer m_isactive;
    private Integer m_status;

    /**
     * Leaves every field null, for callers that fill the object one setter at a time.
     */
    public SpecialObj() {
    }

    /**
     * Assigns the 25 arguments in field order, skipping content, which stays null. Since all but
     * subject and created are positional Integers, swapping two neighbours such as hour and min
     * still compiles and silently stores each in the other's field.
     */
    public SpecialObj(Integer spId, Integer userId, Integer orgId, Integer teamId, Integer clientId, String subject, Timestamp created, Integer createdby, Integer lunar, Integer leap, Integer year, Integer month, Integer day, Integer hour, Integer min, Integer dday, Integer importance, Integer loop, Integer notifyTerm, Integer notifyMethod, Integer notifyTime, Integer notifyMinute, Integer awake, Integer isactive, Integer status) {
        this.m_spId = spId;
        this.m_userId = userId;
        this.m_orgId = orgId;
        this.m_teamId = teamId;
        this.m_clientId = clientId;
        this.m_subject = subject;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_lunar = lunar;
        this.m_leap = leap;
        this.m_year = year;
        this.m_month = month;
        this.m_day = day;
        this.m_hour = hour;
        this.m_min = min;
        this.m_dday = dday;
        this.m_importance = importance;
        this.m_loop = loop;
        this.m_notifyTerm = notifyTerm;
        this.m_notifyMethod = notifyMethod;
        this.m_notifyTime = notifyTime;
        this.m_notifyMinute = notifyMinute;
        this.m_awake = awake;
        this.m_isactive = isactive;
        this.m_status = status;
    }

    public void setSpId(Integer spId) {
        this.m_spId = spId;
    }

    public Integer getSpId() {
        return this.m_spId;
    }

    public void setUserId(Integer userId) {
        this.m_userId = userId;
    }

    public Integer getUserId() {
        return this.m_userId;
    }

    public void setOrgId(Integer orgId) {
        this.m_orgId = orgId;
    }

    public Integer getOrgId() {
        return this.m_orgId;
    }

    public void setTeamId(Integer teamId) {
        this.m_teamId = teamId;
    }

    public Integer getTeamId() {
        return this.m_teamId;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setSubject(String subject) {
        this.m_subject = subject;
    }

    public String getSubject() {
        return this.m_subject;
    }

    public void setCreated(Timestamp created) {
        this.m_created = created;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the value
     * reach the field; without it the parameter would only be assigned to itself.
     */
    public void setContent(String m_content) {
        this.m_content = m_content;
    }

    public String getContent() {
        return m_content;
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

    public void setLunar(Integer lunar) {
        this.m_lunar = lunar;
    }

    public Integer getLunar() {
        return this.m_lunar;
    }

    public void setLeap(Integer leap) {
        this.m_leap = leap;
    }

    public Integer getLeap() {
        return this.m_leap;
    }

    public void setYear(Integer year) {
        this.m_year = year;
    }

    public Integer getYear() {
        return this.m_year;
    }

    public void setMonth(Integer month) {
        this.m_month = month;
    }

    public Integer getMonth() {
        return this.m_month;
    }

    public void setDay(Integer day) {
        this.m_day = day;
    }

    public Integer getDay() {
        return this.m_day;
    }

    public void setHour(Integer hour) {
        this.m_hour = hour;
    }

    public Integer getHour() {
        return this.m_hour;
    }

    public void setMin(Integer min) {
        this.m_min = min;
    }

    public Integer getMin() {
        return this.m_min;
    }

    public void setDday(Integer dday) {
        this.m_dday = dday;
    }

    public Integer getDday() {
        return this.m_dday;
    }

    public void setImportance(Integer importance) {
        this.m_importance = importance;
    }

    public Integer getImportance() {
        return this.m_importance;
    }

    public void setLoop(Integer loop) {
        this.m_loop = loop;
    }

    public Integer getLoop() {
        return this.m_loop;
    }

    public void setNotifyTerm(Integer notifyTerm) {
        this.m_notifyTerm = notifyTerm;
    }

    public Integer getNotifyTerm() {
        return this.m_notifyTerm;
    }

    public void setNotifyMethod(Integer notifyMethod) {
        this.m_notifyMethod = notifyMethod;
    }

    public Integer getNotifyMethod() {
        return this.m_notifyMethod;
    }

    public void setNotifyTime(Integer notifyTime) {
        this.m_notifyTime = notifyTime;
    }

    public Integer getNotifyTime() {
        return this.m_notifyTime;
    }

    public void setNotifyMinute(Integer notifyMinute) {
        this.m_notifyMinute = notifyMinute;
    }

    public Integer getNotifyMinute() {
        return this.m_notifyMinute;
    }

    public void setAwake(Integer awake) {
        this.m_awake = awake;
    }

    public Integer getAwake() {
        return this.m_awake;
    }

    public void setIsactive(Integer isactive) {
        this.m_isactive = isactive;
    }

    public Integer getIsactive() {
        return this.m_isactive;
    }

    public void setStatus(Integer status) {
        this.m_status = status;
    }

    public Integer getStatus() {
        return this.m_status;
    }


    /**
     * Appends 25 name=value pairs in constructor order, each ending in a semicolon, the last one
     * included. StringBuilder.append(Object) writes a null as the text null, so an object with
     * only spId 5 set gives spId=5;userId=null;... through status=null;. The Timestamp prints
     * through its own toString, and content is never included.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("spId=").append(getSpId()).append(";");
        str.append("userId=").append(getUserId()).append(";");
        str.append("orgId=").append(getOrgId()).append(";");
        str.append("teamId=").append(getTeamId()).append(";");
        str.append("clientId=").append(getClientId()).append(";");
        str.append("subject=").append(getSubject()).append(";");
        str.append("created=").append(getCreated()).append(";");
        str.append("createdby=").append(getCreatedby()).append(";");
        str.append("lunar=").append(getLunar()).append(";");
        str.append("leap=").append(getLeap()).append(";");
        str.append("year=").append(getYear()).append(";");
        str.append("month=").append(getMonth()).append(";");
        str.append("day=").append(getDay()).append(";");
        str.append("hour=").append(getHour()).append(";");
        str.append("min=").append(getMin()).append(";");
        str.append("dday=").append(getDday()).append(";");
        str.append("importance=").append(getImportance()).append(";");
        str.append("loop=").append(getLoop()).append(";");
        str.append("notifyTerm=").append(getNotifyTerm()).append(";");
        str.append("notifyMethod=").append(getNotifyMethod()).append(";");
        str.append("notifyTime=").append(getNotifyTime()).append(";");
        str.append("notifyMinute=").append(getNotifyMinute()).append(";");
        str.append("awake=").append(getAwake()).append(";");
        str.append("isactive=").append(getIsactive()).append(";");
        str.append("status=").append(getStatus()).append(";");
        return str.toString();

    }
}
