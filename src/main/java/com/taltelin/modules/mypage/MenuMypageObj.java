/*
 * Describes one menu entry: its own id, a parent id and a client id, an active value, created and
 * updated timestamps with the Integer ids stored beside them, and a name, description and url. It
 * is a mutable bean filled by the eleven-argument constructor or the setters. toString prints
 * every field in declaration order.
 */
package com.taltelin.modules.mypage;

import java.io.Serializable;
import java.sql.Timestamp;

public class MenuMypageObj implements Serializable {
    
    private Integer m_menuId;
    
    private Integer m_parentId;
    
    private Integer m_clientId;
    
    /**
     * Unlike the mail beans, which hold isactive as an Integer, this value is a String, so callers
     * must compare it as text.
     */
    private String m_isactive;
    
    private Timestamp m_created;
    
    private Integer m_createdby;
    
    private Timestamp m_updated;
    
    private Integer m_updatedby;
    
    private String m_name;
    
    private String m_description;
    
    private String m_url;
    
    public MenuMypageObj() {
    }

    /**
     * The arguments interleave the two Timestamp values with the two Integer ids (created,
     * createdby, updated, updatedby). Swapping created with updated, or createdby with updatedby,
     * compiles without complaint, so keep this order.
     */
    public MenuMypageObj(Integer m_menuId, Integer m_parentId, Integer m_clientId,
			String m_isactive, Timestamp m_created, Integer m_createdby,
			Timestamp m_updated, Integer m_updatedby, String m_name,
			String m_description, String m_url) {
		super();
		this.m_menuId = m_menuId;
		this.m_parentId = m_parentId;
		this.m_clientId = m_clientId;
		this.m_isactive = m_isactive;
		this.m_created = m_created;
		this.m_createdby = m_createdby;
		this.m_updated = m_updated;
		this.m_updatedby = m_updatedby;
		this.m_name = m_name;
		this.m_description = m_description;
		// Every field is assigned through this., because each parameter has the same name as its
		// field.
		this.m_url = m_url;
	}
    
    public void setMenuId(Integer menuId) {
        m_menuId = menuId;
    }

    public Integer getMenuId() {
        return m_menuId;
    }
    
    public void setParentId(Integer parentId) {
        m_parentId = parentId;
    }

    public Integer getParentId() {
        return m_parentId;
    }
    
    public void setClientId(Integer clientId) {
        m_clientId = clientId;
    }

    public Integer getClientId() {
        return m_clientId;
    }
    
    public void setIsactive(String isactive) {
        m_isactive = isactive;
    }

    public String getIsactive() {
        return m_isactive;
    }
    
    public void setCreated(Timestamp created) {
        m_created = created;
    }

    public Timestamp getCreated() {
        return m_created;
    }
    
    public void setCreatedby(Integer createdby) {
        m_createdby = createdby;
    }

    public Integer getCreatedby() {
        return m_createdby;
    }
    
    public void setUpdated(Timestamp updated) {
        m_updated = updated;
    }

    public Timestamp getUpdated() {
        return m_updated;
    }
    
    public void setUpdatedby(Integer updatedby) {
        m_updatedby = updatedby;
    }

    public Integer getUpdatedby() {
        return m_updatedby;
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
    
    public void setUrl(String url) {
        m_url = url;
    }

    public String getUrl() {
        return m_url;
    }
    
      @Override
    public String toString() {
        // Timestamps print through Timestamp.toString and unset fields print as null, for example
        // "parentId=null;" for an entry whose parent id was never set.
        return
        "menuId=" + getMenuId() + ";"+
        "parentId=" + getParentId() + ";"+
        "clientId=" + getClientId() + ";"+
        "isactive=" + getIsactive() + ";"+
        "created=" + getCreated() + ";"+
        "createdby=" + getCreatedby() + ";"+
        "updated=" + getUpdated() + ";"+
        "updatedby=" + getUpdatedby() + ";"+
        "name=" + getName() + ";"+
        "description=" + getDescription() + ";"+
        "url=" + getUrl() + ";";
    }

}
