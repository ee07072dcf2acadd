package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

// 커뮤니티 멤버
public class CopMemberObj implements Serializable
{
    /**
     * Fields are boxed, so null means unset. A null status or subSysop throws if unboxed.
     */
    private            Integer      m_copId                   ;    // cop_id                 : 커뮤니티ID 코드Primary
    private            Integer      m_userId                  ;    // user_id                : 가입자ID 코드User ID 
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    private            Timestamp    m_created                 ;    // created                : 가입신청시간
    private            Integer      m_createdby               ;    // createdby              : 가입신청자ID 코드
    /**
     * leaved and status are set separately. This class does not keep a departure time consistent
     * with the status code.
     */
    private            Timestamp    m_leaved                  ;    // leaved                 : 사용자 탈퇴시간
    private            Integer      m_status                  ;    // status                 : 정상여부 코드
    private            String       m_comment                 ;    // comment                : comment
    private            Integer      m_subSysop                ;    // sub_sysop              : 커뮤니티 관리자권한 코드

    /**
     * Leaves every field null.
     */
    public CopMemberObj()
    {
    }

    /**
     * Arguments follow field declaration order. copId, userId and clientId are adjacent Integers,
     * so passing them in the wrong order compiles silently.
     */
    public CopMemberObj(Integer copId, Integer userId, Integer clientId, Timestamp created, Integer createdby, Timestamp leaved, Integer status, String comment, Integer subSysop)
    {
        m_copId                  = copId;
        m_userId                 = userId;
        m_clientId               = clientId;
        m_created                = created;
        m_createdby              = createdby;
        m_leaved                 = leaved;
        m_status                 = status;
        m_comment                = comment;
        m_subSysop               = subSysop;
    }

    /** cop_id                 : 커뮤니티ID 코드Primary */
    public void setCopId(Integer copId)
    {
        m_copId = copId;
    }

    /** cop_id                 : 커뮤니티ID 코드Primary */
    public Integer getCopId()
    {
        return m_copId;
    }

    /** user_id                : 가입자ID 코드User ID  */
    public void setUserId(Integer userId)
    {
        m_userId = userId;
    }

    /** user_id                : 가입자ID 코드User ID  */
    public Integer getUserId()
    {
        return m_userId;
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

    /** created                : 가입신청시간 */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /** created                : 가입신청시간 */
    public Timestamp getCreated()
    {
        return m_created;
    }

    /** createdby              : 가입신청자ID 코드 */
    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    /** createdby              : 가입신청자ID 코드 */
    public Integer getCreatedby()
    {
        return m_createdby;
    }

    /** leaved                 : 사용자 탈퇴시간 */
    public void setLeaved(Timestamp leaved)
    {
        m_leaved = leaved;
    }

    /** leaved                 : 사용자 탈퇴시간 */
    public Timestamp getLeaved()
    {
        return m_leaved;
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

    /** comment                : comment */
    public void setComment(String comment)
    {
        m_comment = comment;
    }

    /** comment                : comment */
    public String getComment()
    {
        return m_comment;
    }

    /** sub_sysop              : 커뮤니티 관리자권한 코드 */
    public void setSubSysop(Integer subSysop)
    {
        m_subSysop = subSysop;
    }

    /** sub_sysop              : 커뮤니티 관리자권한 코드 */
    public Integer getSubSysop()
    {
        return m_subSysop;
    }

    /**
     * Lists all nine fields in declaration order as name=value pairs, each followed by a
     * semicolon. Null timestamps print as null.
     */
    public String toString()
    {
        return new StringBuilder()
        .append("copId=").append(getCopId()).append(";")
        .append("userId=").append(getUserId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("created=").append(getCreated()).append(";")
        .append("createdby=").append(getCreatedby()).append(";")
        .append("leaved=").append(getLeaved()).append(";")
        .append("status=").append(getStatus()).append(";")
        .append("comment=").append(getComment()).append(";")
        .append("subSysop=").append(getSubSysop()).append(";")
        .toString();
    }
}
