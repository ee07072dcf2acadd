/*
 * Holds one record of server, port, login and password settings plus SMTP fields and Integer
 * flags, keyed by popId and userId, as a mutable bean without validation. Values come in through
 * the eleven-argument constructor or the individual setters and are read back unchanged. toString
 * lists the fields in declaration order but never writes out the stored exPasswd.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;

public class MailPop3Obj implements Serializable {
    
	private Integer m_popId;
    
	private Integer m_userId;
    
	private String m_exServer;
    
	private String m_smtpAuth;
    
	private String m_smtpServer;
    
	private Integer m_exPort;
    
	private String m_exId;
    
	private String m_exPasswd;
    
	private Integer m_exMsgdel;
    
	private Integer m_isactive;
    
	private String m_exFolder;
    
    public MailPop3Obj() {
    }

    /**
     * Argument order must follow the field order: exServer, smtpAuth and smtpServer are adjacent
     * Strings, as are exId and exPasswd, so a swap compiles silently and only shows up as wrong
     * data.
     */
    public MailPop3Obj(Integer m_popId, Integer m_userId, String m_exServer,
			String m_smtpAuth, String m_smtpServer, Integer m_exPort,
			String m_exId, String m_exPasswd, Integer m_exMsgdel,
			Integer m_isactive, String m_exFolder) {
		super();
		this.m_popId = m_popId;
		this.m_userId = m_userId;
		this.m_exServer = m_exServer;
		this.m_smtpAuth = m_smtpAuth;
		this.m_smtpServer = m_smtpServer;
		this.m_exPort = m_exPort;
		this.m_exId = m_exId;
		this.m_exPasswd = m_exPasswd;
		this.m_exMsgdel = m_exMsgdel;
		this.m_isactive = m_isactive;
		this.m_exFolder = m_exFolder;
	}

	public void setPopId(Integer popId) {
        m_popId = popId;
    }

    public Integer getPopId() {
        return m_popId;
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
    
    public void setSmtpAuth(String smtpAuth) {
        m_smtpAuth = smtpAuth;
    }

    public String getSmtpAuth() {
        return m_smtpAuth;
    }
    
    public void setSmtpServer(String smtpServer) {
        m_smtpServer = smtpServer;
    }

    public String getSmtpServer() {
        return m_smtpServer;
    }
    
    public void setExPort(Integer exPort) {
        m_exPort = exPort;
    }

    public Integer getExPort() {
        return m_exPort;
    }
    
    public void setExId(String exId) {
        m_exId = exId;
    }

    public String getExId() {
        return m_exId;
    }
    
    public void setExPasswd(String exPasswd) {
        m_exPasswd = exPasswd;
    }

    /**
     * Returns the password exactly as stored; only toString hides it.
     */
    public String getExPasswd() {
        return m_exPasswd;
    }
    
    public void setExMsgdel(Integer exMsgdel) {
        m_exMsgdel = exMsgdel;
    }

    public Integer getExMsgdel() {
        return m_exMsgdel;
    }
    
    public void setIsactive(Integer isactive) {
        m_isactive = isactive;
    }

    public Integer getIsactive() {
        return m_isactive;
    }
    
    public void setExFolder(String exFolder) {
        m_exFolder = exFolder;
    }

    public String getExFolder() {
        return m_exFolder;
    }
    
      @Override
    public String toString() {
        // exPasswd is shown as **** for any non-null value and as null when unset, so a password
        // of "abc" yields "exPasswd=****;" and an unset one yields "exPasswd=null;".
        return
        "popId=" + getPopId() + ";"+
        "userId=" + getUserId() + ";"+
        "exServer=" + getExServer() + ";"+
        "smtpAuth=" + getSmtpAuth() + ";"+
        "smtpServer=" + getSmtpServer() + ";"+
        "exPort=" + getExPort() + ";"+
        "exId=" + getExId() + ";"+
        "exPasswd=" + (getExPasswd() == null ? null : "****") + ";"+
        "exMsgdel=" + getExMsgdel() + ";"+
        "isactive=" + getIsactive() + ";"+
        "exFolder=" + getExFolder() + ";";
    }

}
