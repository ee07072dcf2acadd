package com.taltelin.modules.cop;

import java.io.Serializable;

// 게시판그룹
public class BoardTypeObj implements Serializable
{
    private            Integer      m_typeId                  ;    // type_id                : 게시판그룹ID 코드Primary
    private            Integer      m_clientId                ;    // client_id              : 응용시스템 ID 코드Client ID
    /**
     * parentId holds another group's typeId as a plain value. No link between groups is checked
     * here.
     */
    private            Integer      m_parentId                ;    // parent_id              : 상위 그룹 ID
    private            Integer      m_order                   ;    // order                  : 순번

    public BoardTypeObj()
    {
    }

    /**
     * All four arguments are Integer, so any two can be swapped without a compile error. The order
     * is typeId, clientId, parentId, order.
     */
    public BoardTypeObj(Integer typeId, Integer clientId, Integer parentId, Integer order)
    {
        m_typeId                 = typeId;
        m_clientId               = clientId;
        m_parentId               = parentId;
        m_order                  = order;
    }

    /** type_id                : 게시판그룹ID 코드Primary */
    public void setTypeId(Integer typeId)
    {
        m_typeId = typeId;
    }

    /** type_id                : 게시판그룹ID 코드Primary */
    public Integer getTypeId()
    {
        return m_typeId;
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

    /** parent_id              : 상위 그룹 ID */
    public void setParentId(Integer parentId)
    {
        m_parentId = parentId;
    }

    /** parent_id              : 상위 그룹 ID */
    public Integer getParentId()
    {
        return m_parentId;
    }

    /** order                  : 순번 */
    public void setOrder(Integer order)
    {
        m_order = order;
    }

    /** order                  : 순번 */
    public Integer getOrder()
    {
        return m_order;
    }

    /**
     * Prints the four fields as name=value pairs ending in semicolons, with null shown as null.
     */
    public String toString()
    {
        return new StringBuilder()
        .append("typeId=").append(getTypeId()).append(";")
        .append("clientId=").append(getClientId()).append(";")
        .append("parentId=").append(getParentId()).append(";")
        .append("order=").append(getOrder()).append(";")
        .toString();
    }
}
