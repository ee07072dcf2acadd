/*
 * Serializable data holder for one virtual-host website record, covering domain and host names,
 * owner and department ids, site type, space and template, static page paths, fee status and
 * dates, and audit fields. It has no logic beyond storing values. The all-argument constructor and
 * the setters assign fields directly without checks or copies, and toString prints all 26 fields
 * in declaration order.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

public class WebSiteObj implements Serializable
{
    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public WebSiteObj()
    {
    }

    /**
     * Takes all 26 values in the order the fields are declared. They are stored as given, so any
     * of them may be null, and Timestamp arguments are shared with the caller rather than copied.
     */
    public WebSiteObj(Integer vhostId, String domain, Integer domainType, String siteParas, String siteKey, Integer siteConfig, 
            String realHost, String loginRealHost, Integer clientId, Integer deptId, String isactive, 
            Integer websiteType, Integer websiteSpace, String templateType, String staticPagePath, String staticLogicPath, 
            Integer feeStatus, Integer graceDay, Timestamp feeValidTime, Timestamp feeExpireTime, Integer vhostStatus, 
            Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, 
            Integer orderId)
    {
        m_vhostId = vhostId;
        m_domain = domain;
        m_domainType = domainType;
        m_siteParas = siteParas;
        m_siteKey = siteKey;
        m_siteConfig = siteConfig;
        m_realHost = realHost;
        m_loginRealHost = loginRealHost;
        m_clientId = clientId;
        m_deptId = deptId;
        m_isactive = isactive;
        m_websiteType = websiteType;
        m_websiteSpace = websiteSpace;
        m_templateType = templateType;
        m_staticPagePath = staticPagePath;
        m_staticLogicPath = staticLogicPath;
        m_feeStatus = feeStatus;
        m_graceDay = graceDay;
        m_feeValidTime = feeValidTime;
        m_feeExpireTime = feeExpireTime;
        m_vhostStatus = vhostStatus;
        m_created = created;
        m_createdby = createdby;
        m_updated = updated;
        m_updatedby = updatedby;
        m_orderId = orderId;
    }

    public void setVhostId(Integer vhostId)
    {
        m_vhostId = vhostId;
    }

    /**
     * Returns null when the id was never set, so unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getVhostId()
    {
        return m_vhostId;
    }

    /**
     * The domain is stored exactly as passed, with no trimming or case change here.
     */
    public void setDomain(String domain)
    {
        m_domain = domain;
    }

    public String getDomain()
    {
        return m_domain;
    }

    public void setDomainType(Integer domainType)
    {
        m_domainType = domainType;
    }

    public Integer getDomainType()
    {
        return m_domainType;
    }

    public void setSiteParas(String siteParas)
    {
        m_siteParas = siteParas;
    }

    public String getSiteParas()
    {
        return m_siteParas;
    }

    public void setSiteKey(String siteKey)
    {
        m_siteKey = siteKey;
    }

    public String getSiteKey()
    {
        return m_siteKey;
    }

    public void setSiteConfig(Integer siteConfig)
    {
        m_siteConfig = siteConfig;
    }

    public Integer getSiteConfig()
    {
        return m_siteConfig;
    }

    public void setRealHost(String realHost)
    {
        m_realHost = realHost;
    }

    public String getRealHost()
    {
        return m_realHost;
    }

    public void setLoginRealHost(String loginRealHost)
    {
        m_loginRealHost = loginRealHost;
    }

    public String getLoginRealHost()
    {
        return m_loginRealHost;
    }

    /**
     * clientId is stored as passed; nothing here ties it to deptId or checks either value.
     */
    public void setClientId(Integer clientId)
    {
        m_clientId = clientId;
    }

    public Integer getClientId()
    {
        return m_clientId;
    }

    public void setDeptId(Integer deptId)
    {
        m_deptId = deptId;
    }

    public Integer getDeptId()
    {
        return m_deptId;
    }

    /**
     * isactive is held as a String rather than a Boolean, so whatever text the caller supplies is
     * kept unchanged.
     */
    public void setIsactive(String isactive)
    {
        m_isactive = isactive;
    }

    public String getIsactive()
    {
        return m_isactive;
    }

    public void setWebsiteType(Integer websiteType)
    {
        m_websiteType = websiteType;
    }

    public Integer getWebsiteType()
    {
        return m_websiteType;
    }

    public void setWebsiteSpace(Integer websiteSpace)
    {
        m_websiteSpace = websiteSpace;
    }

    public Integer getWebsiteSpace()
    {
        return m_websiteSpace;
    }

    public void setTemplateType(String templateType)
    {
        m_templateType = templateType;
    }

    public String getTemplateType()
    {
        return m_templateType;
    }

    public void setStaticPagePath(String staticPagePath)
    {
        m_staticPagePath = staticPagePath;
    }

    public String getStaticPagePath()
    {
        return m_staticPagePath;
    }

    public void setStaticLogicPath(String staticLogicPath)
    {
        m_staticLogicPath = staticLogicPath;
    }

    public String getStaticLogicPath()
    {
        return m_staticLogicPath;
    }

    public void setFeeStatus(Integer feeStatus)
    {
        m_feeStatus = feeStatus;
    }

    public Integer getFeeStatus()
    {
        return m_feeStatus;
    }

    public void setGraceDay(Integer graceDay)
    {
        m_graceDay = graceDay;
    }

    public Integer getGraceDay()
    {
        return m_graceDay;
    }

    /**
     * The Timestamp reference is kept, so later changes to the caller's object show through
     * getFeeValidTime.
     */
    public void setFeeValidTime(Timestamp feeValidTime)
    {
        m_feeValidTime = feeValidTime;
    }

    public Timestamp getFeeValidTime()
    {
        return m_feeValidTime;
    }

    /**
     * Like the valid time, the expiry Timestamp is kept by reference; nothing here compares it
     * with feeValidTime or graceDay.
     */
    public void setFeeExpireTime(Timestamp feeExpireTime)
    {
        m_feeExpireTime = feeExpireTime;
    }

    public Timestamp getFeeExpireTime()
    {
        return m_feeExpireTime;
    }

    public void setVhostStatus(Integer vhostStatus)
    {
        m_vhostStatus = vhostStatus;
    }

    public Integer getVhostStatus()
    {
        return m_vhostStatus;
    }

    /**
     * created and updated are independent here; setting one never changes the other.
     */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    public Timestamp getCreated()
    {
        return m_created;
    }

    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    public Integer getCreatedby()
    {
        return m_createdby;
    }

    public void setUpdated(Timestamp updated)
    {
        m_updated = updated;
    }

    public Timestamp getUpdated()
    {
        return m_updated;
    }

    public void setUpdatedby(Integer updatedby)
    {
        m_updatedby = updatedby;
    }

    public Integer getUpdatedby()
    {
        return m_updatedby;
    }

    public void setOrderId(Integer orderId)
    {
        m_orderId = orderId;
    }

    public Integer getOrderId()
    {
        return m_orderId;
    }

    /**
     * Builds one line of name=value pairs, each followed by a semicolon, including the last one.
     * Null fields print as null and Timestamps use their own toString.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder()).append("vhostId=").append(getVhostId()).append(";").append("domain=").append(getDomain()).append(";").append("domainType=").append(getDomainType()).append(";").append("siteParas=").append(getSiteParas()).append(";").append("siteKey=").append(getSiteKey()).append(";").append("siteConfig=").append(getSiteConfig()).append(";").append("realHost=").append(getRealHost()).append(";").append("loginRealHost=").append(getLoginRealHost()).append(";").append("clientId=").append(getClientId()).append(";").append("deptId=").append(getDeptId()).append(";").append("isactive=").append(getIsactive()).append(";").append("websiteType=").append(getWebsiteType()).append(";").append("websiteSpace=").append(getWebsiteSpace()).append(";").append("templateType=").append(getTemplateType()).append(";").append("staticPagePath=").append(getStaticPagePath()).append(";").append("staticLogicPath=").append(getStaticLogicPath()).append(";").append("feeStatus=").append(getFeeStatus()).append(";").append("graceDay=").append(getGraceDay()).append(";").append("feeValidTime=").append(getFeeValidTime()).append(";").append("feeExpireTime=").append(getFeeExpireTime()).append(";").append("vhostStatus=").append(getVhostStatus()).append(";").append("created=").append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";").append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby()).append(";").append("orderId=").append(getOrderId()).append(";").toString();
    }

    /**
     * Every field is a boxed or reference type, so null stands for an unset value, unlike
     * SiteFlags, which starts its fields at -1.
     */
    private Integer m_vhostId;
    private String m_domain;
    private Integer m_domainType;
    private String m_siteParas;
    private String m_siteKey;
    private Integer m_siteConfig;
    private String m_realHost;
    private String m_loginRealHost;
    private Integer m_clientId;
    private Integer m_deptId;
    private String m_isactive;
    private Integer m_websiteType;
    private Integer m_websiteSpace;
    private String m_templateType;
    private String m_staticPagePath;
    private String m_staticLogicPath;
    private Integer m_feeStatus;
    private Integer m_graceDay;
    private Timestamp m_feeValidTime;
    private Timestamp m_feeExpireTime;
    private Integer m_vhostStatus;
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private Integer m_orderId;
}
