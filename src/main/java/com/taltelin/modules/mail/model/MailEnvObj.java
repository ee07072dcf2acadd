/*
 * Holds one user's mail account settings as a serializable bean: user and client ids, the mail id
 * and password, mailbox directory and host, name, return-path, signature, forward, save-sent and
 * paging settings. Values go in through the 15-argument constructor or the setters and come out
 * unchanged through the getters. toString prints every setting for logging but masks the password.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;

public class MailEnvObj implements Serializable {
    private Integer m_userId;
    private Integer m_clientId;
    private String  m_mailId;
    /**
     * Held in memory as given and returned unchanged by getMailPass; only toString hides it.
     */
    private String  m_mailPass;

    private String  m_mailDir;
    private String  m_mailHost;

    private String  m_nameSet;
    private String  m_manualName;
    private String  m_returnPath;

    private String  m_sign;
    private String  m_forwardset;
    /**
     * saveSent, withsign, status and mailperpage are Integer, so an object from the no-argument
     * constructor holds null in each of them, not 0.
     */
    private Integer m_saveSent;

    private Integer m_withsign;
    private Integer m_status;

    private Integer m_mailperpage;

    

    /**
     * Creates an empty settings object with every field null.
     */
    public MailEnvObj () {

    }

    /**
     * Arguments are assigned by position; nine Strings run in a row from mailId to forwardset, so
     * two swapped ones compile without error and land in the wrong fields.
     */
    public MailEnvObj ( Integer userId, Integer clientId, String mailId, String mailPass, String mailDir, String mailHost, 
        String nameSet, String manualName, String returnPath, String sign, String forwardset, Integer saveSent,
        Integer withsign, Integer status, Integer mailperpage) {
      this.m_userId = userId;
      this.m_clientId = clientId;
      this.m_mailId = mailId;
      this.m_mailPass = mailPass;
      this.m_mailDir = mailDir;
      this.m_mailHost = mailHost;
        
      this.m_nameSet = nameSet;
      this.m_manualName = manualName;
      this.m_returnPath = returnPath;

      this.m_sign = sign;
      this.m_forwardset = forwardset;
      this.m_saveSent = saveSent;
      this.m_withsign = withsign;
      this.m_status = status;
      this.m_mailperpage = mailperpage;
    }


    public void setUserId (Integer userId) {
        this.m_userId = userId;
    }
    public Integer getUserId() {
        return this.m_userId;
    }

    public void setClientId (Integer clientId) {
        this.m_clientId = clientId;
    }
    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setMailId (String mailId){
        this.m_mailId = mailId;
    }
    public String getMailId(){
        return this.m_mailId;
    }

    /**
     * Stores the text as passed; nothing in this class encodes or hashes it.
     */
    public void setMailPass (String mailPass) {
        this.m_mailPass = mailPass;
    }
    public String getMailPass() {
        return this.m_mailPass;
    }

    public void setMailDir (String mailDir) {
        this.m_mailDir = mailDir;
    }
    public String getMailDir() {
        return this.m_mailDir;
    }

    public void setMailHost (String mailHost) {
        this.m_mailHost = mailHost;
    }
    public String getMailHost() {
        return this.m_mailHost;
    }

    
    
    public void setNameSet(String nameSet) {
        this.m_nameSet = nameSet;
    }
    public String getNameSet() {
        return this.m_nameSet;
    }
    
    public void setManualName (String manualName){
        this.m_manualName = manualName;
    }
    public String getManualName(){
        return this.m_manualName;
    }

    public void setReturnPath (String returnPath) {
        this.m_returnPath = returnPath;
    }
    public String getReturnPath() {
        return this.m_returnPath;
    }

    public void setSign (String sign) {
        this.m_sign = sign;
    }
    public String getSign() {
        return this.m_sign;
    }

    public void setForwardset (String forwardset) {
        this.m_forwardset = forwardset;
    }
    public String getForwardset() {
        return this.m_forwardset;
    }

    public void setSaveSent (Integer saveSent) {
        this.m_saveSent = saveSent;
    }
    public Integer getSaveSent() {
        return this.m_saveSent;
    }

    public void setWithsign (Integer withsign) {
        this.m_withsign = withsign;
    }
    public Integer getWithsign() {
        return this.m_withsign;
    }

    public void setStatus (Integer status) {
        this.m_status = status;
    }
    public Integer getStatus() {
        return this.m_status;
    }

    public void setMailperpage (Integer mailperpage) {
        this.m_mailperpage = mailperpage;
    }
    public Integer getMailperpage() {
        return this.m_mailperpage;
    }



    /**
     * Lists all 15 settings in declaration order as name=value; pairs.
     */
    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("userId=" + getUserId() + ";");
        buff.append("clientId=" + getClientId() + ";");
        buff.append("mailId=" + getMailId() + ";");
        // Prints **** for any non-null password and the word null when unset, so a log shows
        // whether a password is present but never its text, e.g. mailPass=****;.
        buff.append("mailPass=" + (getMailPass() == null ? null : "****") + ";");
        buff.append("mailDir=" + getMailDir() + ";");
        buff.append("mailHost=" + getMailHost() + ";");
        buff.append("nameSet=" + getNameSet() + ";");
        buff.append("manualName=" + getManualName() + ";");
        buff.append("returnPath=" + getReturnPath() + ";");
        buff.append("sign=" + getSign() + ";");
        buff.append("forwardset=" + getForwardset() + ";");
        buff.append("saveSent=" + getSaveSent() + ";");
        buff.append("withsign=" + getWithsign() + ";");
        buff.append("status=" + getStatus() + ";");
        buff.append("mailperpage=" + getMailperpage() + ";");

        return buff.toString();
    }


}
