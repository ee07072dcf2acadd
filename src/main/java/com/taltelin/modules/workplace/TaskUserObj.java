/*
 * Links a task id to a user id, together with a client id, creation time, creator and status, as a
 * serializable holder with plain setters and getters and a name=value toString.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class TaskUserObj implements Serializable {
    private Integer m_taskId;
    private Integer m_clientId;
    private Integer m_userId;
    private Timestamp m_created;
    private Integer m_createdby;
    private Integer m_status;

    public TaskUserObj() {
    }

    /**
     * Sets all six fields in declaration order; the empty constructor instead leaves every one of
     * them null.
     */
    public TaskUserObj(Integer taskId, Integer clientId, Integer userId, Timestamp created, Integer createdby, Integer status) {
        this.m_taskId = taskId;
        this.m_clientId = clientId;
        this.m_userId = userId;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_status = status;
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

    public void setUserId(Integer userId) {
        this.m_userId = userId;
    }

    public Integer getUserId() {
        return this.m_userId;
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


    /**
     * Emits all six fields in declaration order, each followed by a semicolon; with only taskId 7
     * and userId 9 set the result is
     * taskId=7;clientId=null;userId=9;created=null;createdby=null;status=null;.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("taskId=").append(getTaskId()).append(";");
        str.append("clientId=").append(getClientId()).append(";");
        str.append("userId=").append(getUserId()).append(";");
        str.append("created=").append(getCreated()).append(";");
        str.append("createdby=").append(getCreatedby()).append(";");
        str.append("status=").append(getStatus()).append(";");
        return str.toString();

    }
}
