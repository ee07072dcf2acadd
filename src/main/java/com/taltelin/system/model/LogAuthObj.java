package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 日志: 授权审核记录实体类<br>
 */
public class LogAuthObj implements Serializable {

    private Integer m_laId;
    private Integer m_clientId;
    private Integer m_objId;
    private String m_objType;
    private Integer m_keyId;
    private String m_keyType;
    private String m_authType;
    private String m_ifTreated;
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;

    public LogAuthObj() {
    }

    public void setLaId(Integer laId) {
        this.m_laId = laId;
    }

    public Integer getLaId() {
        return this.m_laId;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setObjId(Integer objId) {
        this.m_objId = objId;
    }

    public Integer getObjId() {
        return this.m_objId;
    }

    public void setObjType(String objType) {
        this.m_objType = objType;
    }

    public String getObjType() {
        return this.m_objType;
    }

    public void setKeyId(Integer keyId) {
        this.m_keyId = keyId;
    }

    public Integer getKeyId() {
        return this.m_keyId;
    }

    public void setKeyType(String keyType) {
        this.m_keyType = keyType;
    }

    public String getKeyType() {
        return this.m_keyType;
    }

    public void setAuthType(String authType) {
        this.m_authType = authType;
    }

    public String getAuthType() {
        return this.m_authType;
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
