/*
 * Describes one mail filter rule as a serializable bean: its owner and client ids, type, active
 * flag and creation data, the from, to, cc, subject and body match texts, and an action with a
 * target folder. The constructor or setters fill it, getters return the values untouched, and
 * toString prints all fourteen fields for logging. No matching logic lives here; the class only
 * carries the values.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class MailFilterObj implements Serializable {

    private Integer m_filterId;
    private Integer m_userId;
    private Integer m_clientId;
    /**
     * type, isactive and action are Integer codes whose values this class neither checks nor
     * interprets; each may be null.
     */
    private Integer m_type;

    private Integer m_isactive;
    private Timestamp m_created;
    private Integer m_createdby;

    /**
     * The rl-prefixed fields hold the match texts; the constructor takes them as from, to, cc,
     * subject and body and stores each into the field of the same suffix.
     */
    private String  m_rlFrom;
    private String  m_rlTo;
    private String  m_rlCc;
    private String  m_rlSubject;
    private String  m_rlBody;
    private Integer m_action;
    private String  m_targetFolder;

    /**
     * Leaves every field null until the setters are called.
     */
    public MailFilterObj () {

    }
    /**
     * Arguments are assigned by position; from, to, cc, subject and body are five Strings in a
     * row, so swapped arguments compile and land in the wrong rl field.
     */
    public MailFilterObj ( Integer filterId, Integer userId, Integer clientId, Integer type, Integer isactive, Timestamp created, 
        Integer createdby, String from, String to, String cc, String subject, String body, Integer action, String targetFolder) {
      this.m_filterId = filterId;
      this.m_userId = userId;
      this.m_clientId = clientId;
      this.m_type = type;
      this.m_isactive = isactive;
      this.m_created = created;
      this.m_createdby = createdby;
      this.m_rlFrom = from;
      this.m_rlTo = to;
      this.m_rlCc = cc;
      this.m_rlSubject = subject;
      this.m_rlBody = body;
      this.m_action = action;
      this.m_targetFolder = targetFolder;
    }


    public void setFilterId (Integer filterId) {
        this.m_filterId = filterId;
    }
    public Integer getFilterId() {
        return this.m_filterId;
    }

    public void setUserId (Integer userId){
        this.m_userId = userId;
    }
    public Integer getUserId(){
        return this.m_userId;
    }
    
    public void setClientId (Integer clientId) {
        this.m_clientId = clientId;
    }
    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setType (Integer type){
        this.m_type = type;
    }
    public Integer getType(){
        return this.m_type;
    }

    public void setIsactive (Integer isactive) {
        this.m_isactive = isactive;
    }
    public Integer getIsactive() {
        return this.m_isactive;
    }

    public void setCreated (Timestamp created) {
        this.m_created = created;
    }
    /**
     * Returns the stored Timestamp object itself, so mutating it alters this filter.
     */
    public Timestamp getCreated() {
        return this.m_created;
    }

    public void setCreatedby (Integer createdby){
        this.m_createdby = createdby;
    }
    public Integer getCreatedby(){
        return this.m_createdby;
    }

    public void setRlFrom ( String rlFrom){
        this.m_rlFrom = rlFrom;
    }
    public String getRlFrom(){
        return this.m_rlFrom;
    }

    public void setRlTo (String rlTo) {
        this.m_rlTo = rlTo;
    }
    public String getRlTo() {
        return this.m_rlTo;
    }

    public void setRlCc (String rlCc) {
        this.m_rlCc = rlCc;
    }
    public String getRlCc() {
        return this.m_rlCc;
    }

    public void setRlSubject (String rlSubject) {
        this.m_rlSubject = rlSubject;
    }
    public String getRlSubject() {
        return this.m_rlSubject;
    }

    public void setRlBody (String rlBody) {
        this.m_rlBody = rlBody;
    }
    public String getRlBody() {
        return this.m_rlBody;
    }

    public void setAction (Integer action) {
        this.m_action = action;
    }
    public Integer getAction() {
        return this.m_action;
    }
    
    /**
     * The folder name is kept as a plain string and is not checked against any folder here.
     */
    public void setTargetFolder (String targetFolder) {
        this.m_targetFolder = targetFolder;
    }
    public String getTargetFolder() {
        return this.m_targetFolder;
    }    

    /**
     * Writes the fields in declaration order as name=value;, e.g. a filter with only filterId 7
     * set gives filterId=7;userId=null;... ending in targetFolder=null;.
     */
    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("filterId=" + getFilterId() + ";");
        buff.append("userId=" + getUserId() + ";");
        buff.append("clientId=" + getClientId() + ";");
        buff.append("type=" + getType() + ";");
        buff.append("isactive=" + getIsactive() + ";");
        buff.append("created=" + getCreated() + ";");
        buff.append("createdby=" + getCreatedby() + ";");
        buff.append("rlFrom=" + getRlFrom() + ";");
        buff.append("rlTo=" + getRlTo() + ";");
        buff.append("rlCc=" + getRlCc() + ";");
        buff.append("rlSubject=" + getRlSubject() + ";");
        buff.append("rlBody=" + getRlBody() + ";");
        buff.append("action=" + getAction() + ";");
        buff.append("targetFolder=" + getTargetFolder() + ";");

        return buff.toString();
    }

}
