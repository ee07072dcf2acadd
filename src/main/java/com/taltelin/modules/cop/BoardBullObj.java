/*
 * Mutable Serializable holder for one board post: seventeen nullable fields covering ids, author
 * and manager text, a creation Timestamp, a status code, a read count and the parent, depth, step
 * and thread numbers. The full constructor sets them together, or setters set them one at a time.
 * No method computes, validates or cross-checks anything, so any rule linking these values, such
 * as how parent, depth, step and thread relate, is kept by the code that fills the object.
 * toString reads each field back through its getter and joins them as name=value pairs in
 * declaration order.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

// 게시판글관리
public class BoardBullObj implements Serializable
{
    /**
     * Every field is a wrapper or reference type and stays null until assigned, so a getter can
     * return null, and unboxing that result into an int throws NullPointerException.
     */
    private            Integer      m_bullId                  ;    // bull_id                : 글일련번호 코드일련번호PK
    private            Integer      m_copId                   ;    // cop_id                 : 커뮤니티ID 코드Community ID FK
    private            Integer      m_boardId                 ;    // board_id               : 게시판ID 코드
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    private            Integer      m_parentId                ;    // parent_id              : 글그룹ID
    private            String       m_name                    ;    // name                   : 글작성자
    private            String       m_title                   ;    // title                  : 글제목
    private            String       m_content                 ;    // content                : 글내용
    /**
     * m_created keeps the Timestamp reference it is given, and neither the constructor nor
     * setCreated copies it, so a caller that later calls setTime on that same object changes the
     * value seen here.
     */
    private            Timestamp    m_created                 ;    // created                : 글작성일자
    private            Integer      m_createdby               ;    // createdby              : 글작성자ID 코드작성자ID
    private            String       m_registName              ;    // regist_name            : 글관리자명  (커뮤니티 장 또는 매니저명)
    private            String       m_registEmail             ;    // regist_email           : 글관리자 이메일
    private            Integer      m_status                  ;    // status                 : 정상여부 코드
    /**
     * Depth and step are stored as given; no method here increments, compares or bounds them, so
     * negative or null values pass through unchanged.
     */
    private            Integer      m_bullDepth               ;    // bull_depth             : 게시글레벨
    private            Integer      m_bullStep                ;    // bull_step              : 그룹계층
    /**
     * read_cnt is a plain Integer with no increment method; setReadCnt(getReadCnt() + 1) turns 4
     * into 5, but throws NullPointerException while the count is still null.
     */
    private            Integer      m_readCnt                 ;    // read_cnt               : 조회수
    private            Integer      m_thread                  ;    // thread                 : 계층정보

    /**
     * The no-arg constructor leaves all seventeen fields null, for callers that fill the object
     * through setters.
     */
    public BoardBullObj()
    {
    }

    /**
     * Arguments are positional in declaration order and several neighbouring ones are Integer, so
     * swapping copId and boardId, for example, still compiles and stores each value in the other's
     * field.
     */
    public BoardBullObj(Integer bullId, Integer copId, Integer boardId, Integer clientId, Integer parentId, String name, String title, String content, Timestamp created, Integer createdby, String registName, String registEmail, Integer status, Integer bullDepth, Integer bullStep, Integer readCnt, Integer thread)
    {
        m_bullId                 = bullId;
        m_copId                  = copId;
        m_boardId                = boardId;
        m_clientId               = clientId;
        m_parentId               = parentId;
        m_name                   = name;
        m_title                  = title;
        m_content                = content;
        m_created                = created;
        m_createdby              = createdby;
        m_registName             = registName;
        m_registEmail            = registEmail;
        m_status                 = status;
        m_bullDepth              = bullDepth;
        m_bullStep               = bullStep;
        m_readCnt                = readCnt;
        m_thread                 = thread;
    }

    /** bull_id                : 글일련번호 코드일련번호PK */
    public void setBullId(Integer bullId)
    {
        m_bullId = bullId;
    }

    /** bull_id                : 글일련번호 코드일련번호PK */
    public Integer getBullId()
    {
        return m_bullId;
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

    /** board_id               : 게시판ID 코드 */
    public void setBoardId(Integer boardId)
    {
        m_boardId = boardId;
    }

    /** board_id               : 게시판ID 코드 */
    public Integer getBoardId()
    {
        return m_boardId;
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

    /** parent_id              : 글그룹ID */
    public void setParentId(Integer parentId)
    {
        m_parentId = parentId;
    }

    /** parent_id              : 글그룹ID */
    public Integer getParentId()
    {
        return m_parentId;
    }

    /** name                   : 글작성자 */
    public void setName(String name)
    {
        m_name = name;
    }

    /** name                   : 글작성자 */
    public String getName()
    {
        return m_name;
    }

    /** title                  : 글제목 */
    public void setTitle(String title)
    {
        m_title = title;
    }

    /** title                  : 글제목 */
    public String getTitle()
    {
        return m_title;
    }

    /** content                : 글내용 */
    public void setContent(String content)
    {
        m_content = content;
    }

    /** content                : 글내용 */
    public String getContent()
    {
        return m_content;
    }

    /** created                : 글작성일자 */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /** created                : 글작성일자 */
    public Timestamp getCreated()
    {
        // Returns the stored Timestamp instance itself, so changes made to it through the result
        // also change this object.
        return m_created;
    }

    /** createdby              : 글작성자ID 코드작성자ID */
    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    /** createdby              : 글작성자ID 코드작성자ID */
    public Integer getCreatedby()
    {
        return m_createdby;
    }

    /** regist_name            : 글관리자명  (커뮤니티 장 또는 매니저명) */
    public void setRegistName(String registName)
    {
        m_registName = registName;
    }

    /** regist_name            : 글관리자명  (커뮤니티 장 또는 매니저명) */
    public String getRegistName()
    {
        return m_registName;
    }

    /** regist_email           : 글관리자 이메일 */
    public void setRegistEmail(String registEmail)
    {
        m_registEmail = registEmail;
    }

    /** regist_email           : 글관리자 이메일 */
    public String getRegistEmail()
    {
        return m_registEmail;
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

    /** bull_depth             : 게시글레벨 */
    public void setBullDepth(Integer bullDepth)
    {
        m_bullDepth = bullDepth;
    }

    /** bull_depth             : 게시글레벨 */
    public Integer getBullDepth()
    {
        return m_bullDepth;
    }

    /** bull_step              : 그룹계층 */
    public void setBullStep(Integer bullStep)
    {
        m_bullStep = bullStep;
    }

    /** bull_step              : 그룹계층 */
    public Integer getBullStep()
    {
        return m_bullStep;
    }

    /** read_cnt               : 조회수 */
    public void setReadCnt(Integer readCnt)
    {
        m_readCnt = readCnt;
    }

    /** read_cnt               : 조회수 */
    public Integer getReadCnt()
    {
        // A null return means no count was ever set, which is distinct from a count of zero.
        return m_readCnt;
    }

    /** thread                 : 계층정보 */
    public void setThread(Integer thread)
    {
        m_thread = thread;
    }

    /** thread                 : 계층정보 */
    public Integer getThread()
    {
        return m_thread;
    }

    /**
     * Only toString is overridden; equals and hashCode stay those of Object, so two objects
     * holding the same bullId still compare unequal under equals.
     */
    public String toString()
    {
        // A fresh StringBuilder appends each value through append(Object), which writes a null
        // field as the text null and a Timestamp in its yyyy-mm-dd hh:mm:ss.fffffffff form. With
        // bullId 7, copId null and everything else unset, the text starts bullId=7;copId=null;,
        // and every pair, including the last, ends in a semicolon.
        return new StringBuilder()
        .append("bullId=").append(getBullId()).append(";")
        .append("copId=").append(getCopId()).append(";")
        .append("boardId=").append(getBoardId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("parentId=").append(getParentId()).append(";")
        .append("name=").append(getName()).append(";")
        .append("title=").append(getTitle()).append(";")
        .append("content=").append(getContent()).append(";")
        .append("created=").append(getCreated()).append(";")
        .append("createdby=").append(getCreatedby()).append(";")
        .append("registName=").append(getRegistName()).append(";")
        .append("registEmail=").append(getRegistEmail()).append(";")
        .append("status=").append(getStatus()).append(";")
        .append("bullDepth=").append(getBullDepth()).append(";")
        .append("bullStep=").append(getBullStep()).append(";")
        .append("readCnt=").append(getReadCnt()).append(";")
        .append("thread=").append(getThread()).append(";")
        .toString();
    }
}
