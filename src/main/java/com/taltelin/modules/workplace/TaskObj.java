/*
 * Holds ten nullable values, including a subject, a content text and a view count, behind plain
 * setters and getters that store and return them unchanged. An object is built empty or through a
 * constructor that sets all ten, and toString renders all ten, content included, as
 * semicolon-terminated name=value pairs.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class TaskObj implements Serializable {
    /**
     * With the empty constructor every field starts null; unboxing a getter such as getViewNum
     * into an int throws NullPointerException until the setter has run.
     */
    private Integer m_taskId;
    private Integer m_clientId;
    private Integer m_proId;
    private Integer m_isactive;
    private String m_subject;
    private String m_content;
    private Timestamp m_created;
    private Integer m_createdby;
    private Integer m_status;
    /**
     * Only a stored number: no method here increments it, so a new count has to be worked out by
     * the caller and passed to setViewNum.
     */
    private Integer m_viewNum;

    public TaskObj() {
    }

    /**
     * Takes the ten values in field declaration order; because most are Integers, swapping
     * neighbours such as clientId and proId compiles and stores each in the other's field.
     */
    public TaskObj(Integer taskId, Integer clientId, Integer proId, Integer isactive, String subject, String content, Timestamp created, Integer createdby, Integer status, Integer viewNum) {
        this.m_taskId = taskId;
        this.m_clientId = clientId;
        this.m_proId = proId;
        this.m_isactive = isactive;
        this.m_subject = subject;
        this.m_content = content;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_status = status;
        this.m_viewNum = viewNum;
    }

    public void setTaskId(Integer taskId) {
        this.m_taskId = taskId;
    }

    public Integer getTaskId() {
        return this.m_taskId;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setProId(Integer proId) {
        this.m_proId = proId;
    }

    public Integer getProId() {
        return this.m_proId;
    }

    public void setIsactive(Integer isactive) {
        this.m_isactive = isactive;
    }

    public Integer getIsactive() {
        return this.m_isactive;
    }

    public void setSubject(String subject) {
        this.m_subject = subject;
    }

    public String getSubject() {
        return this.m_subject;
    }


    public void setContent(String content) {
        this.m_content = content;
    }

    public String getContent() {
        return this.m_content;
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

    public void setStatus(Integer status) {
        this.m_status = status;
    }

    public Integer getStatus() {
        return this.m_status;
    }

    public void setViewNum(Integer viewNum) {
        this.m_viewNum = viewNum;
    }

    public Integer getViewNum() {
        return this.m_viewNum;
    }

    /**
     * Includes content, so the text grows with the content string; null fields print as the text
     * null, for example taskId=3;clientId=null;... ending in viewNum=null;.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("taskId=").append(getTaskId()).append(";");
        str.append("clientId=").append(getClientId()).append(";");
        str.append("proId=").append(getProId()).append(";");
        str.append("isactive=").append(getIsactive()).append(";");
        str.append("subject=").append(getSubject()).append(";");
        str.append("content=").append(getContent()).append(";");
        str.append("created=").append(getCreated()).append(";");
        str.append("createdby=").append(getCreatedby()).append(";");
        str.append("status=").append(getStatus()).append(";");
        str.append("viewNum=").append(getViewNum()).append(";");
        return str.toString();

    }
}
