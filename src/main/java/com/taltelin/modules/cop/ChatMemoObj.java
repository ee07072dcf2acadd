/*
 * Mutable Serializable holder for one memo: fourteen nullable fields holding sender, receiver and
 * owner ids, a title and content, sent and read Timestamps, a thread number, a status code and
 * three if-prefixed Integer flags. The ten-argument constructor fills every field except m_readed
 * and the three flags, which only their setters assign. toString prints the same ten constructor
 * fields, so the read time and the flags never appear in its output.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

// 쪽지정보
public class ChatMemoObj implements Serializable
{
    /**
     * Every field is null until assigned, and unboxing a null Integer getter result into an int
     * throws NullPointerException.
     */
    private            Integer      m_memoId                  ;    // memo_id                : 쪽지ID 코드Primary Key
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    private            Integer      m_sender                  ;    // sender                 : 보내는사람ID 코드sender
    private            Integer      m_receiver                ;    // receiver               : 받는사람ID 코드receiver
    private            String       m_title                   ;    // title                  : 제목
    private            String       m_content                 ;    // content                : 내용
    private            Timestamp    m_sended                  ;    // sended                 : 전송 시간
    /**
     * m_readed has no constructor parameter, so a memo built by the constructor has a null read
     * time until setReaded runs.
     */
    private            Timestamp    m_readed                  ;    // readed                 : 읽은 시간
    /**
     * m_userId is stored separately from m_sender and m_receiver, and nothing here requires it to
     * equal either one.
     */
    private            Integer      m_userId                  ;    // user_id                : 소유자ID 코드소유자
    private            Integer      m_thread                  ;    // thread                 : Group thread
    private            Integer      m_status                  ;    // status                 : 정상여부 코드
    /**
     * The three flag fields have no default and no constructor parameter, and their setters accept
     * any integer or null.
     */
    private            Integer      m_ifsend                  ;
    private            Integer      m_ifpopup                 ;
    private            Integer      m_ifnotice                ;

    public ChatMemoObj()
    {
    }

    /**
     * Sets ten fields in declaration order; sender and receiver are both Integer, so passing them
     * swapped compiles and stores each id in the other field.
     */
    public ChatMemoObj(Integer memoId, Integer clientId, Integer sender, Integer receiver, String title, String content, Timestamp sended, Integer userId, Integer thread, Integer status)
    {
        m_memoId                 = memoId;
        m_clientId               = clientId;
        m_sender                 = sender;
        m_receiver               = receiver;
        m_title                  = title;
        m_content                = content;
        // Keeps the caller's Timestamp reference, not a copy.
        m_sended                 = sended;
        m_userId                 = userId;
        m_thread                 = thread;
        m_status                 = status;
    }

    /** memo_id                : 쪽지ID 코드Primary Key */
    public void setMemoId(Integer memoId)
    {
        m_memoId = memoId;
    }

    /** memo_id                : 쪽지ID 코드Primary Key */
    public Integer getMemoId()
    {
        return m_memoId;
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

    /** sender                 : 보내는사람ID 코드sender */
    public void setSender(Integer sender)
    {
        m_sender = sender;
    }

    /** sender                 : 보내는사람ID 코드sender */
    public Integer getSender()
    {
        return m_sender;
    }

    /** receiver               : 받는사람ID 코드receiver */
    public void setReceiver(Integer receiver)
    {
        m_receiver = receiver;
    }

    /** receiver               : 받는사람ID 코드receiver */
    public Integer getReceiver()
    {
        return m_receiver;
    }

    /** title                  : 제목 */
    public void setTitle(String title)
    {
        m_title = title;
    }

    /** title                  : 제목 */
    public String getTitle()
    {
        return m_title;
    }

    /** content                : 내용 */
    public void setContent(String content)
    {
        m_content = content;
    }

    /** content                : 내용 */
    public String getContent()
    {
        return m_content;
    }

    /** sended                 : 전송 시간 */
    public void setSended(Timestamp sended)
    {
        m_sended = sended;
    }

    /** sended                 : 전송 시간 */
    public Timestamp getSended()
    {
        return m_sended;
    }

    /** readed                 : 읽은 시간 */
    public void setReaded(Timestamp readed)
    {
        m_readed = readed;
    }

    /** readed                 : 읽은 시간 */
    public Timestamp getReaded()
    {
        // Returns null for any memo whose read time was never set, including every memo built by
        // the constructor alone.
        return m_readed;
    }

    /** user_id                : 소유자ID 코드소유자 */
    public void setUserId(Integer userId)
    {
        m_userId = userId;
    }

    /** user_id                : 소유자ID 코드소유자 */
    public Integer getUserId()
    {
        return m_userId;
    }

    /** thread                 : Group thread */
    public void setThread(Integer thread)
    {
        m_thread = thread;
    }

    /** thread                 : Group thread */
    public Integer getThread()
    {
        return m_thread;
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

    /**
     * A plain setter with no range check: 0, 1, 5 or null are all stored unchanged.
     */
    public void setIfsend(Integer ifsend)
    {
        m_ifsend = ifsend;
    }

    public Integer getIfsend()
    {
        return m_ifsend;
    }

    public void setIfpopup(Integer ifpopup)
    {
        m_ifpopup = ifpopup;
    }

    public Integer getIfpopup()
    {
        return m_ifpopup;
    }

    public void setIfnotice(Integer ifnotice)
    {
        m_ifnotice = ifnotice;
    }

    public Integer getIfnotice()
    {
        return m_ifnotice;
    }

    /**
     * equals and hashCode remain those of Object, so two memos with the same memoId compare
     * unequal under equals.
     */
    public String toString()
    {
        // Ten name=value pairs each end in a semicolon, and null prints as the text null. readed,
        // ifsend, ifpopup and ifnotice are skipped, so a memo with memoId 5 and a read time set
        // starts memoId=5;clientId=null; and shows readed nowhere.
        return new StringBuilder()
        .append("memoId=").append(getMemoId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("sender=").append(getSender()).append(";")
        .append("receiver=").append(getReceiver()).append(";")
        .append("title=").append(getTitle()).append(";")
        .append("content=").append(getContent()).append(";")
        .append("sended=").append(getSended()).append(";")
        .append("userId=").append(getUserId()).append(";")
        .append("thread=").append(getThread()).append(";")
        .append("status=").append(getStatus()).append(";")
        .toString();
    }
}
