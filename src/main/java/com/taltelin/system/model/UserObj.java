/*
 * A serializable data holder for one user record: numeric ids, audit stamps, login name, password,
 * two counters, a status, and contact text. Values come in through the full constructor or the
 * setters and go out through the getters, with no checks, defaults or conversions. Every field
 * starts as null after the default constructor and stays null until set. toString builds a
 * one-line dump that shows whether a password is set but never its value.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Plain mutable bean: there is no equals or hashCode override, so two instances holding the same
 * values still compare unequal and hash apart.
 */
public class UserObj implements Serializable
{

	// Fields    

     private Integer m_userId;
     /**
      * Integer rather than int, so each id can be null when unknown.
      */
     private Integer m_clientId;
     private Integer m_deptId;
     /**
      * Kept as free text; this class does not restrict it to any set of values.
      */
     private String m_isactive;
     /**
      * The Timestamp object is stored by reference, so changing it later through the caller's
      * reference also changes this record.
      */
     private Timestamp m_created;
     private Integer m_createdby;
     private Timestamp m_updated;
     private Integer m_updatedby;
     private String m_name;
     private String m_title;
     private String m_loginName;
     /**
      * Stored exactly as given; nothing here hashes or encodes it.
      */
     private String m_password;
     private String m_description;
     /**
      * This counter and the next are plain Integers, with no increment or range logic in this
      * class.
      */
     private Integer m_conNum;
     private Integer m_failNum;
     private Integer m_status;
     /**
      * A String, not a number, so any parsing is left to the caller.
      */
     private String m_spaceLimit;
     private String m_isInternal;
     private String m_mail;
     private String m_phone;


    // Constructors

    /** default constructor */
    public UserObj() {
    }

    /** full constructor */
    public UserObj(Integer userId, Integer clientId, Integer deptId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String name, String title, String loginName, String password, String description, Integer conNum, Integer failNum, Integer status, String spaceLimit, String isInternal, String mail, String phone) {
        // Arguments are assigned in the same order as the fields are declared, so swapping two
        // same-typed arguments (two Integers or two Strings) compiles but stores the values in the
        // wrong fields.
        this.m_userId = userId;
        this.m_clientId = clientId;
        this.m_deptId = deptId;
        this.m_isactive = isactive;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_name = name;
        this.m_title = title;
        this.m_loginName = loginName;
        this.m_password = password;
        this.m_description = description;
        this.m_conNum = conNum;
        this.m_failNum = failNum;
        this.m_status = status;
        this.m_spaceLimit = spaceLimit;
        this.m_isInternal = isInternal;
        this.m_mail = mail;
        this.m_phone = phone;
    }
    
    /**
     * Each setter accepts null and overwrites the previous value without checks.
     */
    public void setUserId(Integer userId) {
        this.m_userId = userId;
    }

    public Integer getUserId() {
        return this.m_userId;
    }
    
    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }
    
    public void setDeptId(Integer deptId) {
        this.m_deptId = deptId;
    }

    public Integer getDeptId() {
        return this.m_deptId;
    }
    
    public void setIsactive(String isactive) {
        this.m_isactive = isactive;
    }

    public String getIsactive() {
        return this.m_isactive;
    }
    
    public void setCreated(Timestamp created) {
        this.m_created = created;
    }

    /**
     * Returns the stored Timestamp itself, not a copy, so a caller that mutates it alters this
     * record.
     */
    public Timestamp getCreated() {
        return this.m_created;
    }
    
    public void setCreatedby(Integer createdby) {
        this.m_createdby = createdby;
    }

    public Integer getCreatedby() {
        return this.m_createdby;
    }
    
    public void setUpdated(Timestamp updated) {
        this.m_updated = updated;
    }

    public Timestamp getUpdated() {
        return this.m_updated;
    }
    
    public void setUpdatedby(Integer updatedby) {
        this.m_updatedby = updatedby;
    }

    public Integer getUpdatedby() {
        return this.m_updatedby;
    }
    
    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }
    
    public void setTitle(String title) {
        this.m_title = title;
    }

    public String getTitle() {
        return this.m_title;
    }
    
    public void setLoginName(String loginName) {
        this.m_loginName = loginName;
    }

    public String getLoginName() {
        return this.m_loginName;
    }
    
    /**
     * The setter and getter expose the raw value; only toString masks it.
     */
    public void setPassword(String password) {
        this.m_password = password;
    }

    public String getPassword() {
        return this.m_password;
    }
    
    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return this.m_description;
    }
    
    public void setConNum(Integer conNum) {
        this.m_conNum = conNum;
    }

    public Integer getConNum() {
        return this.m_conNum;
    }
    
    public void setFailNum(Integer failNum) {
        this.m_failNum = failNum;
    }

    public Integer getFailNum() {
        return this.m_failNum;
    }
    
    public void setStatus(Integer status) {
        this.m_status = status;
    }

    public Integer getStatus() {
        return this.m_status;
    }
    
    public void setSpaceLimit(String spaceLimit) {
        this.m_spaceLimit = spaceLimit;
    }

    public String getSpaceLimit() {
        return this.m_spaceLimit;
    }
    
    public void setIsInternal(String isInternal) {
        this.m_isInternal = isInternal;
    }

    public String getIsInternal() {
        return this.m_isInternal;
    }
    
    public void setMail(String mail) {
        this.m_mail = mail;
    }

    public String getMail() {
        return this.m_mail;
    }
    
    public void setPhone(String phone) {
        this.m_phone = phone;
    }

    public String getPhone() {
        return this.m_phone;
    }
   
	public String toString()
	{
		// Writes every field in declaration order as "name=value;" (password masked), with a semicolon after the
		// last pair too. Unset fields print as "null", for example
		// "userId=5;clientId=null;...;phone=null;".
		StringBuffer buf = new StringBuffer();
		// Reads through the getters rather than the fields, so a subclass that overrides a getter
		// changes this output too.
		buf.append("userId=").append(this.getUserId()).append(";");
		buf.append("clientId=").append(this.getClientId()).append(";");
		buf.append("deptId=").append(this.getDeptId()).append(";");
		buf.append("isactive=").append(this.getIsactive()).append(";");
		buf.append("created=").append(this.getCreated()).append(";");
		buf.append("createdby=").append(this.getCreatedby()).append(";");
		buf.append("updated=").append(this.getUpdated()).append(";");
		buf.append("updatedby=").append(this.getUpdatedby()).append(";");
		buf.append("name=").append(this.getName()).append(";");
		buf.append("title=").append(this.getTitle()).append(";");
		buf.append("loginName=").append(this.getLoginName()).append(";");
		// A null password prints as "null"; any other value, an empty string included, prints as
		// six asterisks, so neither the value nor its length shows in logs.
		buf.append("password=").append(this.getPassword() == null ? null : "******").append(";");
		buf.append("description=").append(this.getDescription()).append(";");
		buf.append("conNum=").append(this.getConNum()).append(";");
		buf.append("failNum=").append(this.getFailNum()).append(";");
		buf.append("status=").append(this.getStatus()).append(";");
		buf.append("spaceLimit=").append(this.getSpaceLimit()).append(";");
		buf.append("isInternal=").append(this.getIsInternal()).append(";");
		buf.append("mail=").append(this.getMail()).append(";");
		buf.append("phone=").append(this.getPhone()).append(";");
		// Unlike the value strings, the output has no escaping, so a semicolon or "=" inside a
		// name or description makes the text ambiguous to split.
		return buf.toString();
	}
}
