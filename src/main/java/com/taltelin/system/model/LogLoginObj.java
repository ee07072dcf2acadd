package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 日志: 用户登录记录实体类<br>
 */
public class LogLoginObj implements Serializable {

    private Integer m_logId;
    private Integer m_clientId;
    private Integer m_userId;
    private String m_userName;
    private String m_userPass;
    private String m_logType;
    private String m_isAutologin;
    private Integer m_loginStatus;
    private Integer m_guestId;
    private String m_vip;
    private String m_lip;
    private String m_vhost;
    private String m_vsoft;
    private String m_vos;
    private String m_msg;
    private Timestamp m_created;
    private Integer m_createdby;

    public LogLoginObj() {
    }

    public void setLogId(Integer logId) {
        this.m_logId = logId;
    }

    public Integer getLogId() {
        return this.m_logId;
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

    public void setUserName(String userName) {
        this.m_userName = userName;
    }

    public String getUserName() {
        return this.m_userName;
    }

    public void setUserPass(String userPass) {
        this.m_userPass = userPass;
    }

    public String getUserPass() {
        return this.m_userPass;
    }

    public void setLogType(String logType) {
        this.m_logType = logType;
    }

    public String getLogType() {
        return this.m_logType;
    }

    public void setIsAutologin(String isAutologin) {
        this.m_isAutologin = isAutologin;
    }

    public String getIsAutologin() {
        return this.m_isAutologin;
    }

    public void setLoginStatus(Integer loginStatus) {
        this.m_loginStatus = loginStatus;
    }

    public Integer getLoginStatus() {
        return this.m_loginStatus;
    }

    public void setGuestId(Integer guestId) {
        this.m_guestId = guestId;
    }

    public Integer getGuestId() {
        return this.m_guestId;
    }

    public void setVip(String vip) {
        this.m_vip = vip;
    }

    public String getVip() {
        return this.m_vip;
    }

    public void setLip(String lip) {
        this.m_lip = lip;
    }

    public String getLip() {
        return this.m_lip;
    }

    public void setVhost(String vhost) {
        this.m_vhost = vhost;
    }

    public String getVhost() {
        return this.m_vhost;
    }

    public void setVsoft(String vsoft) {
        this.m_vsoft = vsoft;
    }

    public String getVsoft() {
        return this.m_vsoft;
    }

    public void setVos(String vos) {
        this.m_vos = vos;
    }

    public String getVos() {
        return this.m_vos;
    }

    public void setMsg(String msg) {
        this.m_msg = msg;
    }

    public String getMsg() {
        return this.m_msg;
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
}
