/*
 * Mutable Serializable holder for one chat room: sixteen nullable fields holding room, client,
 * channel, cop, group and access-group ids, name, subject and passwd text, creation data, ban and
 * root text, a status code, and max_user and auto_erase numbers. Every value goes in through the
 * full constructor or a setter and comes back through its getter unchanged. No method checks
 * capacity, passwords or bans, so those rules belong to callers. toString prints all sixteen
 * fields, passwd among them, as name=value pairs in declaration order.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

// 채팅방
public class ChatRoomObj implements Serializable
{
    /**
     * All fields start null, and unboxing a null Integer getter result into an int throws
     * NullPointerException.
     */
    private            Integer      m_roomId                  ;    // room_id                : 방ID 코드
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    private            Integer      m_channelId               ;    // channel_id             : 채널ID 코드
    private            Integer      m_copId                   ;    // cop_id                 : 커뮤니티ID 코드
    private            Integer      m_grpId                   ;    // grp_id                 : 그룹ID 코드
    /**
     * m_accessGroup is a bare Integer code; this class holds no constants for it and compares it
     * to nothing.
     */
    private            Integer      m_accessGroup             ;    // access_group           : 접근그룹 코드
    private            String       m_name                    ;    // name                   : 방이름
    private            String       m_subject                 ;    // subject                : 방제목
    /**
     * passwd is stored exactly as given, with no transformation in this class, and getPasswd hands
     * back that same String.
     */
    private            String       m_passwd                  ;    // passwd                 : 방암호
    private            Timestamp    m_created                 ;    // created                : 방생성일자
    private            Integer      m_createdby               ;    // createdby              : 방생성자ID 코드생성자
    /**
     * ban is a single String, not a list, so any format for holding several hosts is defined by
     * the code that writes and reads it.
     */
    private            String       m_ban                     ;    // ban                    : 입실금지 HOST
    private            String       m_root                    ;    // root                   : 메신저루트
    private            Integer      m_status                  ;    // status                 : 정상여부 코드
    /**
     * m_maxUser is only stored; nothing here counts members or rejects a zero, negative or null
     * limit.
     */
    private            Integer      m_maxUser                 ;    // max_user               : 최대 인원
    private            Integer      m_autoErase               ;    // auto_erase             : 자동삭제옵션

    /**
     * Leaves all sixteen fields null so they can be filled through setters.
     */
    public ChatRoomObj()
    {
    }

    /**
     * Parameters follow field order and include six Integer ids in a row, so swapping channelId
     * and copId, for example, compiles and stores each value in the other field.
     */
    public ChatRoomObj(Integer roomId, Integer clientId, Integer channelId, Integer copId, Integer grpId, Integer accessGroup, String name, String subject, String passwd, Timestamp created, Integer createdby, String ban, String root, Integer status, Integer maxUser, Integer autoErase)
    {
        m_roomId                 = roomId;
        m_clientId               = clientId;
        m_channelId              = channelId;
        m_copId                  = copId;
        m_grpId                  = grpId;
        m_accessGroup            = accessGroup;
        m_name                   = name;
        m_subject                = subject;
        m_passwd                 = passwd;
        // Stores the caller's Timestamp instance itself, so later setTime calls on it show up
        // here.
        m_created                = created;
        m_createdby              = createdby;
        m_ban                    = ban;
        m_root                   = root;
        m_status                 = status;
        m_maxUser                = maxUser;
        m_autoErase              = autoErase;
    }

    /** room_id                : 방ID 코드 */
    public void setRoomId(Integer roomId)
    {
        m_roomId = roomId;
    }

    /** room_id                : 방ID 코드 */
    public Integer getRoomId()
    {
        return m_roomId;
    }

    /** client_id              : 응용시스템 ID 코드Client ID */
    public void setClientId(Integer clientId)
    {
        m_clientId = clientId;
    }

    /** client_id              : 응용시스템 ID 코드Client ID */
    public Integer getClientId()
    {
        return m_clientId;
    }

    /** channel_id             : 채널ID 코드 */
    public void setChannelId(Integer channelId)
    {
        m_channelId = channelId;
    }

    /** channel_id             : 채널ID 코드 */
    public Integer getChannelId()
    {
        return m_channelId;
    }

    /** cop_id                 : 커뮤니티ID 코드 */
    public void setCopId(Integer copId)
    {
        m_copId = copId;
    }

    /** cop_id                 : 커뮤니티ID 코드 */
    public Integer getCopId()
    {
        return m_copId;
    }

    /** grp_id                 : 그룹ID 코드 */
    public void setGrpId(Integer grpId)
    {
        m_grpId = grpId;
    }

    /** grp_id                 : 그룹ID 코드 */
    public Integer getGrpId()
    {
        return m_grpId;
    }

    /** access_group           : 접근그룹 코드 */
    public void setAccessGroup(Integer accessGroup)
    {
        m_accessGroup = accessGroup;
    }

    /** access_group           : 접근그룹 코드 */
    public Integer getAccessGroup()
    {
        return m_accessGroup;
    }

    /** name                   : 방이름 */
    public void setName(String name)
    {
        m_name = name;
    }

    /** name                   : 방이름 */
    public String getName()
    {
        return m_name;
    }

    /** subject                : 방제목 */
    public void setSubject(String subject)
    {
        m_subject = subject;
    }

    /** subject                : 방제목 */
    public String getSubject()
    {
        return m_subject;
    }

    /** passwd                 : 방암호 */
    public void setPasswd(String passwd)
    {
        m_passwd = passwd;
    }

    /** passwd                 : 방암호 */
    public String getPasswd()
    {
        // Returns the stored String unchanged; toString writes out the same value.
        return m_passwd;
    }

    /** created                : 방생성일자 */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /** created                : 방생성일자 */
    public Timestamp getCreated()
    {
        return m_created;
    }

    /** createdby              : 방생성자ID 코드생성자 */
    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    /** createdby              : 방생성자ID 코드생성자 */
    public Integer getCreatedby()
    {
        return m_createdby;
    }

    /** ban                    : 입실금지 HOST */
    public void setBan(String ban)
    {
        m_ban = ban;
    }

    /** ban                    : 입실금지 HOST */
    public String getBan()
    {
        return m_ban;
    }

    /** root                   : 메신저루트 */
    public void setRoot(String root)
    {
        m_root = root;
    }

    /** root                   : 메신저루트 */
    public String getRoot()
    {
        return m_root;
    }

    /** status                 : 정상여부 코드 */
    public void setStatus(Integer status)
    {
        m_status = status;
    }

    /** status                 : 정상여부 코드 */
    public Integer getStatus()
    {
        return m_status;
    }

    /** max_user               : 최대 인원 */
    public void setMaxUser(Integer maxUser)
    {
        m_maxUser = maxUser;
    }

    /** max_user               : 최대 인원 */
    public Integer getMaxUser()
    {
        // Null means no limit was set; this class supplies no default.
        return m_maxUser;
    }

    /** auto_erase             : 자동삭제옵션 */
    public void setAutoErase(Integer autoErase)
    {
        m_autoErase = autoErase;
    }

    /** auto_erase             : 자동삭제옵션 */
    public Integer getAutoErase()
    {
        // Returned as stored; this class does not define what any auto_erase value means.
        return m_autoErase;
    }

    /**
     * Only toString is overridden; equals and hashCode are Object's, so two rooms with the same
     * roomId are unequal under equals.
     */
    public String toString()
    {
        // Each pair ends in a semicolon and null fields print as null, so a room with roomId 9,
        // name lobby and everything else unset begins roomId=9;clientId=null;channelId=null; and
        // includes name=lobby;.
        return new StringBuilder()
        .append("roomId=").append(getRoomId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("channelId=").append(getChannelId()).append(";")
        .append("copId=").append(getCopId()).append(";")
        .append("grpId=").append(getGrpId()).append(";")
        .append("accessGroup=").append(getAccessGroup()).append(";")
        .append("name=").append(getName()).append(";")
        .append("subject=").append(getSubject()).append(";")
        .append("passwd=").append(getPasswd()).append(";")
        .append("created=").append(getCreated()).append(";")
        .append("createdby=").append(getCreatedby()).append(";")
        .append("ban=").append(getBan()).append(";")
        .append("root=").append(getRoot()).append(";")
        .append("status=").append(getStatus()).append(";")
        .append("maxUser=").append(getMaxUser()).append(";")
        .append("autoErase=").append(getAutoErase()).append(";")
        .toString();
    }
}
