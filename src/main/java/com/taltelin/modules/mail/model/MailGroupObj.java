/*
 * Carries one mail group's id, name, description and user id as a mutable bean. It is filled
 * either by the four-argument constructor or field by field through the setters, and toString
 * renders it as semicolon-terminated name=value pairs.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;

public class MailGroupObj implements Serializable {
    
    private Integer m_groupId;
    
    private String m_name;
    
    private String m_description;
    
    private Integer m_userId;
    
    public MailGroupObj() {
    }

    /**
     * groupId and userId are both Integer and name and description are both String, so swapped
     * arguments still compile and must be caught by keeping this order.
     */
    public MailGroupObj(Integer m_groupId, String m_name, String m_description,
			Integer m_userId) {
		super();
		this.m_groupId = m_groupId;
		this.m_name = m_name;
		this.m_description = m_description;
		this.m_userId = m_userId;
	}
    
    public void setGroupId(Integer groupId) {
        m_groupId = groupId;
    }

    public Integer getGroupId() {
        return m_groupId;
    }
    
    public void setName(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }
    
    public void setDescription(String description) {
        m_description = description;
    }

    public String getDescription() {
        return m_description;
    }
    
    public void setUserId(Integer userId) {
        m_userId = userId;
    }

    public Integer getUserId() {
        return m_userId;
    }
    
      @Override
    public String toString() {
        // For example, new MailGroupObj(3, "team", null, 7) prints
        // "groupId=3;name=team;description=null;userId=7;".
        return
        "groupId=" + getGroupId() + ";"+
        "name=" + getName() + ";"+
        "description=" + getDescription() + ";"+
        "userId=" + getUserId() + ";";
    }

}
