/*
 * Holds one record keyed by pop3iId that ties a user id to an exServer and exId string, an Integer
 * flag and a free-text exMsginfo string. It is built through the six-argument constructor or the
 * setters, stores values as given without checks, and prints them through toString as
 * semicolon-terminated pairs.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;

public class MailPop3iObj implements Serializable {
    
	private Integer m_pop3iId;
    
	private Integer m_userId;
    
	private String m_exServer;
    
	private String m_exId;
    
	private Integer m_flag;
    
	private String m_exMsginfo;
    
    public MailPop3iObj() {
    }

    /**
     * exServer and exId are adjacent Strings, so swapping them compiles; the order must match the
     * field order.
     */
    public MailPop3iObj(Integer m_pop3iId, Integer m_userId, String m_exServer,
			String m_exId, Integer m_flag, String m_exMsginfo) {
		super();
		this.m_pop3iId = m_pop3iId;
		this.m_userId = m_userId;
		this.m_exServer = m_exServer;
		this.m_exId = m_exId;
		this.m_flag = m_flag;
		this.m_exMsginfo = m_exMsginfo;
	}

	public void setPop3iId(Integer pop3iId) {
        m_pop3iId = pop3iId;
    }

    public Integer getPop3iId() {
        return m_pop3iId;
    }
    
    public void setUserId(Integer userId) {
        m_userId = userId;
    }

    public Integer getUserId() {
        return m_userId;
    }
    
    public void setExServer(String exServer) {
        m_exServer = exServer;
    }

    public String getExServer() {
        return m_exServer;
    }
    
    public void setExId(String exId) {
        m_exId = exId;
    }

    public String getExId() {
        return m_exId;
    }
    
    public void setFlag(Integer flag) {
        m_flag = flag;
    }

    public Integer getFlag() {
        return m_flag;
    }
    
    public void setExMsginfo(String exMsginfo) {
        m_exMsginfo = exMsginfo;
    }

    public String getExMsginfo() {
        return m_exMsginfo;
    }
    
      @Override
    public String toString() {
        // exMsginfo is printed whole, so a long value makes a long line; an unset flag prints as
        // "flag=null;".
        return
        "pop3iId=" + getPop3iId() + ";"+
        "userId=" + getUserId() + ";"+
        "exServer=" + getExServer() + ";"+
        "exId=" + getExId() + ";"+
        "flag=" + getFlag() + ";"+
        "exMsginfo=" + getExMsginfo() + ";";
    }

}
