/*
 * Mutable Serializable holder for one board's settings: fifteen nullable fields covering ids, name
 * and subject text, two post counts, member and guest permission codes, creation data, a type id,
 * a bull_type text, a status code and an order number. Values enter through the full constructor
 * or individual setters and leave through getters with no conversion or checks. toString lists all
 * fifteen fields as name=value pairs in declaration order.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

// 게시판관리
public class BoardObj implements Serializable
{
    /**
     * All fields start as null and stay null until set, so unboxing any Integer getter result into
     * an int can throw NullPointerException.
     */
    private            Integer      m_boardId                 ;    // board_id               : 게시판ID 코드Primary
    private            Integer      m_copId                   ;    // cop_id                 : 커뮤니티ID 코드Community ID FK
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    private            String       m_name                    ;    // name                   : 게시판명
    private            String       m_subject                 ;    // subject                : 게시판설명
    /**
     * m_bulletinNum and m_newbullNum are independent stored counts; nothing here recomputes them
     * or keeps the new count at or below the total, so a board with 3 new out of 2 is accepted as
     * given.
     */
    private            Integer      m_bulletinNum             ;    // bulletin_num           : 게시물갯수
    private            Integer      m_newbullNum              ;    // newbull_num            : new 게시물갯수
    /**
     * Both permission fields hold bare Integer codes with no constants or range check in this
     * class, so their meaning and valid values come from whatever code compares them.
     */
    private            Integer      m_memberAuth              ;    // member_auth            : 회원 권한
    private            Integer      m_guestAuth               ;    // guest_auth             : 게스트 권한
    private            Timestamp    m_created                 ;    // created                : 게시판생성일자
    private            Integer      m_createdby               ;    // createdby              : 게시판생성자ID 코드생성자ID
    private            Integer      m_typeId                  ;    // type_id                : 게시판 그룹ID
    /**
     * bull_type is free text stored as given; this class neither trims it nor checks it against
     * any set of names.
     */
    private            String       m_bullType                ;    // bull_type              : 게시판종류 datatable명
    private            Integer      m_status                  ;    // status                 : 정상여부 코드
    /**
     * m_ordernum is only stored; no comparator or sort here uses it, and duplicate or missing
     * numbers are accepted.
     */
    private            Integer      m_ordernum                ;    // ordernum               : 순번

    /**
     * Leaves every field null so the object can be filled through setters.
     */
    public BoardObj()
    {
    }

    /**
     * Parameters mirror the field order, and many neighbouring ones are Integer, so passing
     * memberAuth and guestAuth in swapped order compiles and stores each value in the other field.
     */
    public BoardObj(Integer boardId, Integer copId, Integer clientId, String name, String subject, Integer bulletinNum, Integer newbullNum, Integer memberAuth, Integer guestAuth, Timestamp created, Integer createdby, Integer typeId, String bullType, Integer status, Integer ordernum)
    {
        m_boardId                = boardId;
        m_copId                  = copId;
        m_clientId               = clientId;
        m_name                   = name;
        m_subject                = subject;
        m_bulletinNum            = bulletinNum;
        m_newbullNum             = newbullNum;
        m_memberAuth             = memberAuth;
        m_guestAuth              = guestAuth;
        // The Timestamp reference is kept as passed, so later setTime calls on the caller's object
        // are visible here.
        m_created                = created;
        m_createdby              = createdby;
        m_typeId                 = typeId;
        m_bullType               = bullType;
        m_status                 = status;
        m_ordernum               = ordernum;
    }

    /** board_id               : 게시판ID 코드Primary */
    public void setBoardId(Integer boardId)
    {
        m_boardId = boardId;
    }

    /** board_id               : 게시판ID 코드Primary */
    public Integer getBoardId()
    {
        return m_boardId;
    }

    /** cop_id                 : 커뮤니티ID 코드Community ID FK */
    public void setCopId(Integer copId)
    {
        m_copId = copId;
    }

    /** cop_id                 : 커뮤니티ID 코드Community ID FK */
    public Integer getCopId()
    {
        return m_copId;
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

    /** name                   : 게시판명 */
    public void setName(String name)
    {
        m_name = name;
    }

    /** name                   : 게시판명 */
    public String getName()
    {
        return m_name;
    }

    /** subject                : 게시판설명 */
    public void setSubject(String subject)
    {
        m_subject = subject;
    }

    /** subject                : 게시판설명 */
    public String getSubject()
    {
        return m_subject;
    }

    /** bulletin_num           : 게시물갯수 */
    public void setBulletinNum(Integer bulletinNum)
    {
        m_bulletinNum = bulletinNum;
    }

    /** bulletin_num           : 게시물갯수 */
    public Integer getBulletinNum()
    {
        // A null return means the count was never set, which is distinct from zero posts.
        return m_bulletinNum;
    }

    /** newbull_num            : new 게시물갯수 */
    public void setNewbullNum(Integer newbullNum)
    {
        m_newbullNum = newbullNum;
    }

    /** newbull_num            : new 게시물갯수 */
    public Integer getNewbullNum()
    {
        return m_newbullNum;
    }

    /** member_auth            : 회원 권한 */
    public void setMemberAuth(Integer memberAuth)
    {
        m_memberAuth = memberAuth;
    }

    /** member_auth            : 회원 권한 */
    public Integer getMemberAuth()
    {
        return m_memberAuth;
    }

    /** guest_auth             : 게스트 권한 */
    public void setGuestAuth(Integer guestAuth)
    {
        m_guestAuth = guestAuth;
    }

    /** guest_auth             : 게스트 권한 */
    public Integer getGuestAuth()
    {
        return m_guestAuth;
    }

    /** created                : 게시판생성일자 */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /** created                : 게시판생성일자 */
    public Timestamp getCreated()
    {
        // Returns the stored Timestamp itself, not a copy.
        return m_created;
    }

    /** createdby              : 게시판생성자ID 코드생성자ID */
    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    /** createdby              : 게시판생성자ID 코드생성자ID */
    public Integer getCreatedby()
    {
        return m_createdby;
    }

    /** type_id                : 게시판 그룹ID */
    public void setTypeId(Integer typeId)
    {
        m_typeId = typeId;
    }

    /** type_id                : 게시판 그룹ID */
    public Integer getTypeId()
    {
        return m_typeId;
    }

    /** bull_type              : 게시판종류 datatable명 */
    public void setBullType(String bullType)
    {
        m_bullType = bullType;
    }

    /** bull_type              : 게시판종류 datatable명 */
    public String getBullType()
    {
        return m_bullType;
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

    /** ordernum               : 순번 */
    public void setOrdernum(Integer ordernum)
    {
        m_ordernum = ordernum;
    }

    /** ordernum               : 순번 */
    public Integer getOrdernum()
    {
        return m_ordernum;
    }

    /**
     * Only toString is overridden; equality stays identity-based because equals and hashCode are
     * inherited from Object.
     */
    public String toString()
    {
        // Each append(Object) call writes a null field as the text null, so a board with boardId 3
        // and nothing else set prints boardId=3;copId=null; and continues through ordernum=null;,
        // with every pair ending in a semicolon.
        return new StringBuilder()
        .append("boardId=").append(getBoardId()).append(";")
        .append("copId=").append(getCopId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("name=").append(getName()).append(";")
        .append("subject=").append(getSubject()).append(";")
        .append("bulletinNum=").append(getBulletinNum()).append(";")
        .append("newbullNum=").append(getNewbullNum()).append(";")
        .append("memberAuth=").append(getMemberAuth()).append(";")
        .append("guestAuth=").append(getGuestAuth()).append(";")
        .append("created=").append(getCreated()).append(";")
        .append("createdby=").append(getCreatedby()).append(";")
        .append("typeId=").append(getTypeId()).append(";")
        .append("bullType=").append(getBullType()).append(";")
        .append("status=").append(getStatus()).append(";")
        .append("ordernum=").append(getOrdernum()).append(";")
        .toString();
    }
}
