package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 日志: 重置密码申请记录实体类<br>
 */
public class LogResetpassObj implements Serializable {

    private Integer m_lrId;
    private Integer m_clientId;
    private Integer m_userId;
    private String m_userPass;
    private String m_userChapKey;
    private String m_userMailPass;
    private String m_ifTreated;
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;

    public LogResetpassObj() {
    }

    public void setLrId(Integer lrId) {
        this.m_lrId = lrId;
    }

    public Integer getLrId() {
        return this.m_lrId;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setUserId(Integer userId) {
        this.m_userId = userId;
    }

    public Integer getUserId() {
        return this.m_userId;
    }

    public void setUserPass(String userPass) {
        this.m_userPass = userPass;
    }

    public String getUserPass() {
        return this.m_userPass;
    }

    public void setUserChapKey(String userChapKey) {
        this.m_userChapKey = userChapKey;
    }

    public String getUserChapKey() {
        return this.m_userChapKey;
    }

    public void setUserMailPass(String userMailPass) {
        this.m_userMailPass = userMailPass;
    }

    public String getUserMailPass() {
        return this.m_userMailPass;
    }

    public void setIfTreated(String ifTreated) {
        this.m_ifTreated = ifTreated;
    }

    public String getIfTreated() {
        return this.m_ifTreated;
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
}
