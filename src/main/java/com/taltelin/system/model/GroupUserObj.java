package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 组用户对应实体类<br>
 */
public class GroupUserObj implements Serializable {

    private Integer m_guId;
    private Integer m_groupId;
    private Integer m_userId;
    private Integer m_treeId;
    private Integer m_clientId;
    private Integer m_deptId;
    private String m_isactive;
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private Integer m_status;

    public GroupUserObj() {
    }

    public void setGuId(Integer guId) {
        this.m_guId = guId;
    }

    public Integer getGuId() {
        return this.m_guId;
    }

    public void setGroupId(Integer groupId) {
        this.m_groupId = groupId;
    }

    public Integer getGroupId() {
        return this.m_groupId;
    }

    public void setUserId(Integer userId) {
        this.m_userId = userId;
    }

    public Integer getUserId() {
        return this.m_userId;
    }

    public void setTreeId(Integer treeId) {
        this.m_treeId = treeId;
    }

    public Integer getTreeId() {
        return this.m_treeId;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setDeptId(Integer deptId) {
        this.m_deptId = deptId;
    }

    public Integer getDeptId() {
        return this.m_deptId;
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

    public void setStatus(Integer status) {
        this.m_status = status;
    }

    public Integer getStatus() {
        return this.m_status;
    }
}
