/*
 * Holds one mail folder record as a mutable bean. The no-argument constructor leaves every field
 * null, to be filled through the setters, while the eight-argument constructor sets all fields at
 * once in declaration order. No method checks or converts its input, so each getter returns
 * exactly what was last stored, null included. toString joins the fields as name=value pairs, each
 * ending in a semicolon.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class MailFolderObj implements Serializable {
    
    private Integer m_folderId;
    
    private Integer m_userId;
    
    private Integer m_clientId;
    
    private Integer m_isactive;
    
    private String m_name;
    
    private String m_dir;
    
    private Integer m_popId;
    
    private Timestamp m_created;
    
    public MailFolderObj() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order; the five Integer arguments
     * can be swapped without a compile error, so call sites must keep this order.
     */
    public MailFolderObj(Integer m_folderId, Integer m_userId, Integer m_clientId,
			Integer m_isactive, String m_name, String m_dir, Integer m_popId,
			Timestamp m_created) {
		super();
		// The parameters share the field names, so the this. prefix is what writes the field;
		// without it each parameter would be assigned to itself and the field would stay null.
		this.m_folderId = m_folderId;
		this.m_userId = m_userId;
		this.m_clientId = m_clientId;
		this.m_isactive = m_isactive;
		this.m_name = m_name;
		this.m_dir = m_dir;
		this.m_popId = m_popId;
		this.m_created = m_created;
	}
    
    public void setFolderId(Integer folderId) {
        m_folderId = folderId;
    }

    public Integer getFolderId() {
        return m_folderId;
    }
    
    public void setUserId(Integer userId) {
        m_userId = userId;
    }

    public Integer getUserId() {
        return m_userId;
    }
    
    public void setClientId(Integer clientId) {
        m_clientId = clientId;
    }

    public Integer getClientId() {
        return m_clientId;
    }
    
    public void setIsactive(Integer isactive) {
        m_isactive = isactive;
    }

    public Integer getIsactive() {
        return m_isactive;
    }
    
    public void setName(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }
    
    public void setDir(String dir) {
        m_dir = dir;
    }

    public String getDir() {
        return m_dir;
    }
    
    public void setPopId(Integer popId) {
        m_popId = popId;
    }

    public Integer getPopId() {
        return m_popId;
    }
    
    public void setCreated(Timestamp created) {
        m_created = created;
    }

    public Timestamp getCreated() {
        return m_created;
    }
    
      @Override
    public String toString() {
        // A field that was never set prints as the word null, so a default-constructed folder
        // gives "folderId=null;userId=null;...;created=null;", and a set created value prints
        // through Timestamp.toString.
        return
        "folderId=" + getFolderId() + ";"+
        "userId=" + getUserId() + ";"+
        "clientId=" + getClientId() + ";"+
        "isactive=" + getIsactive() + ";"+
        "name=" + getName() + ";"+
        "dir=" + getDir() + ";"+
        "popId=" + getPopId() + ";"+
        "created=" + getCreated() + ";";
    }

}
