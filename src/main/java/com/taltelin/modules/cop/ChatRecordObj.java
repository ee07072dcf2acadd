/*
 * Mutable Serializable holder for one chat record: nine nullable fields holding record, client and
 * room ids, a creation Timestamp and author id, room name and content text, a read count and an
 * access group code. Values pass unchanged through the full constructor, setters and getters, and
 * toString prints all nine as name=value pairs in declaration order.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

// 채팅기록
public class ChatRecordObj implements Serializable
{
    private            Integer      m_recId                   ;    // rec_id                 : 레코드ID Primary Key
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    /**
     * m_roomId and m_roomName are stored side by side with no link between them, so changing one
     * never updates the other.
     */
    private            Integer      m_roomId                  ;    // room_id                : 방ID FK
    /**
     * Holds the caller's Timestamp reference itself, so a later setTime on that object changes
     * what getCreated returns.
     */
    private            Timestamp    m_created                 ;    // created                : 작성시간
    private            Integer      m_createdby               ;    // createdby              : 작성자ID 코드작성자ID
    private            String       m_roomName                ;    // room_name              : 채팅방명
    private            String       m_content                 ;    // content                : 채팅내용
    /**
     * read_count has no increment method; setReadCount(getReadCount() + 1) turns 2 into 3, but
     * throws NullPointerException while the count is null.
     */
    private            Integer      m_readCount               ;    // read_count             : 읽은 횟수
    private            Integer      m_accessGroup             ;    // access_group           : 접근 그룹

    /**
     * Leaves all nine fields null.
     */
    public ChatRecordObj()
    {
    }

    /**
     * Six of the nine parameters are Integer, so swapping two of them, such as roomId and
     * createdby, compiles and stores each value in the other field.
     */
    public ChatRecordObj(Integer recId, Integer clientId, Integer roomId, Timestamp created, Integer createdby, String roomName, String content, Integer readCount, Integer accessGroup)
    {
        m_recId                  = recId;
        m_clientId               = clientId;
        m_roomId                 = roomId;
        m_created                = created;
        m_createdby              = createdby;
        m_roomName               = roomName;
        m_content                = content;
        m_readCount              = readCount;
        m_accessGroup            = accessGroup;
    }

    /** rec_id                 : 레코드ID Primary Key */
    public void setRecId(Integer recId)
    {
        m_recId = recId;
    }

    /** rec_id                 : 레코드ID Primary Key */
    public Integer getRecId()
    {
        return m_recId;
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

    /** room_id                : 방ID FK */
    public void setRoomId(Integer roomId)
    {
        m_roomId = roomId;
    }

    /** room_id                : 방ID FK */
    public Integer getRoomId()
    {
        return m_roomId;
    }

    /** created                : 작성시간 */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /** created                : 작성시간 */
    public Timestamp getCreated()
    {
        return m_created;
    }

    /** createdby              : 작성자ID 코드작성자ID */
    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    /** createdby              : 작성자ID 코드작성자ID */
    public Integer getCreatedby()
    {
        return m_createdby;
    }

    /** room_name              : 채팅방명 */
    public void setRoomName(String roomName)
    {
        m_roomName = roomName;
    }

    /** room_name              : 채팅방명 */
    public String getRoomName()
    {
        return m_roomName;
    }

    /** content                : 채팅내용 */
    public void setContent(String content)
    {
        m_content = content;
    }

    /** content                : 채팅내용 */
    public String getContent()
    {
        return m_content;
    }

    /** read_count             : 읽은 횟수 */
    public void setReadCount(Integer readCount)
    {
        m_readCount = readCount;
    }

    /** read_count             : 읽은 횟수 */
    public Integer getReadCount()
    {
        // Null here means the count was never set, not zero reads.
        return m_readCount;
    }

    /** access_group           : 접근 그룹 */
    public void setAccessGroup(Integer accessGroup)
    {
        m_accessGroup = accessGroup;
    }

    /** access_group           : 접근 그룹 */
    public Integer getAccessGroup()
    {
        return m_accessGroup;
    }

    /**
     * equals and hashCode stay those of Object, so records with equal recId values are still
     * unequal objects.
     */
    public String toString()
    {
        // Null fields appear as the text null and each pair ends in a semicolon, so a record with
        // recId 12 and roomId 4 begins recId=12;clientId=null;roomId=4;.
        return new StringBuilder()
        .append("recId=").append(getRecId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("roomId=").append(getRoomId()).append(";")
        .append("created=").append(getCreated()).append(";")
        .append("createdby=").append(getCreatedby()).append(";")
        .append("roomName=").append(getRoomName()).append(";")
        .append("content=").append(getContent()).append(";")
        .append("readCount=").append(getReadCount()).append(";")
        .append("accessGroup=").append(getAccessGroup()).append(";")
        .toString();
    }
}
