package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 邮件域实体类<br>
 */
public class MailDomainObj implements Serializable {

    private String m_domain;
    private String m_description;
    private Integer m_active;
    private Timestamp m_created;
    private Timestamp m_modified;

    public MailDomainObj() {
    }

    public void setDomain(String domain) {
        this.m_domain = domain;
    }

    public String getDomain() {
        return this.m_domain;
    }

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return this.m_description;
    }

    public void setActive(Integer active) {
        this.m_active = active;
    }

    public Integer getActive() {
        return this.m_active;
    }

    public void setCreated(Timestamp created) {
        this.m_created = created;
    }

    public Timestamp getCreated() {
        return this.m_created;
    }

    public void setModified(Timestamp modified) {
        this.m_modified = modified;
    }

    public Timestamp getModified() {
        return this.m_modified;
    }
}
