package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 邮箱帐号实体类<br>
 */
public class MailboxObj implements Serializable {

    private String m_username;
    private String m_password;
    private String m_name;
    private String m_maildir;
    private Integer m_quota;
    private String m_domain;
    private Timestamp m_created;
    private Timestamp m_modified;
    private Integer m_active;

    public MailboxObj() {
    }

    public void setUsername(String username) {
        this.m_username = username;
    }

    public String getUsername() {
        return this.m_username;
    }

    public void setPassword(String password) {
        this.m_password = password;
    }

    public String getPassword() {
        return this.m_password;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }

    public void setMaildir(String maildir) {
        this.m_maildir = maildir;
    }

    public String getMaildir() {
        return this.m_maildir;
    }

    public void setQuota(Integer quota) {
        this.m_quota = quota;
    }

    public Integer getQuota() {
        return this.m_quota;
    }

    public void setDomain(String domain) {
        this.m_domain = domain;
    }

    public String getDomain() {
        return this.m_domain;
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

    public void setActive(Integer active) {
        this.m_active = active;
    }

    public Integer getActive() {
        return this.m_active;
    }
}
