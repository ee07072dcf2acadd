/*
 * Carries one partner contact record as a mutable bean whose 23 fields are set through the
 * positional constructor or individual setters and read back unchanged through the getters. No
 * method validates or links fields, so null marks an unset value throughout. toString lists every
 * field as key=value pairs in declaration order, with one exception: the password value is
 * replaced in that text, while getPassword still returns it as stored.
 */
package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable with default serialization, so every field, m_password among them, is written as
 * stored when an instance goes through an object stream.
 */
public class PartnerContactObj implements Serializable {

    private Integer m_partnerContactId;

    private String m_isactive;

    private Integer m_clientId;

    private Timestamp m_created;

    private Integer m_createdby;

    private Timestamp m_updated;

    private Integer m_updatedby;

    private Integer m_partnerId;

    private Integer m_partnerLocationId;

    private Integer m_greetingId;

    private String m_name;

    private String m_title;

    private String m_description;

    private String m_comments;

    /**
     * Phone, fax and email values are free Strings; no format check happens on set, so any text,
     * including an empty string, is kept.
     */
    private String m_phone;

    private String m_phone2;

    private String m_fax;

    /**
     * Like m_isactive, this flag is a String with no restriction on its values.
     */
    private String m_isonline;

    private String m_email;

    /**
     * Stored exactly as passed to the constructor or setPassword; no hashing or other
     * transformation is applied in this class.
     */
    private String m_password;

    /**
     * m_birthday and m_lastcontact hold Timestamp references directly, so mutating a Timestamp
     * after passing it in or getting it out changes this contact's value.
     */
    private Timestamp m_birthday;

    private Timestamp m_lastcontact;

    private String m_lastresult;

    /**
     * Leaves all 23 fields null until their setters run.
     */
    public PartnerContactObj() {

    }

    /**
     * Assigns arguments positionally in declaration order; the ten consecutive String parameters
     * from name to password let a swapped pair, such as phone and fax, compile and store each
     * value in the other's field.
     */
    public PartnerContactObj(Integer partnerContactId, String isactive, Integer clientId, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, Integer partnerId, Integer partnerLocationId, Integer greetingId, String name, String title, String description, String comments, String phone, String phone2, String fax, String isonline, String email, String password, Timestamp birthday, Timestamp lastcontact, String lastresult) {
        this.m_partnerContactId = partnerContactId;
        this.m_isactive = isactive;
        this.m_clientId = clientId;
        this.m_created = created;
        this.m_createdby = createdby;
        this.m_updated = updated;
        this.m_updatedby = updatedby;
        this.m_partnerId = partnerId;
        this.m_partnerLocationId = partnerLocationId;
        this.m_greetingId = greetingId;
        this.m_name = name;
        this.m_title = title;
        this.m_description = description;
        this.m_comments = comments;
        this.m_phone = phone;
        this.m_phone2 = phone2;
        this.m_fax = fax;
        this.m_isonline = isonline;
        this.m_email = email;
        this.m_password = password;
        this.m_birthday = birthday;
        this.m_lastcontact = lastcontact;
        this.m_lastresult = lastresult;
    }

    /**
     * Setters store the argument without checks; passing null clears the field.
     */
    public void setPartnerContactId(Integer partnerContactId) {
        this.m_partnerContactId = partnerContactId;
    }

    public Integer getPartnerContactId() {
        return this.m_partnerContactId;
    }

    public void setIsactive(String isactive) {
        this.m_isactive = isactive;
    }

    public String getIsactive() {
        return this.m_isactive;
    }

    public void setClientId(Integer clientId) {
        this.m_clientId = clientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setCreated(Timestamp created) {
        this.m_created = created;
    }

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

    public void setPartnerId(Integer partnerId) {
        this.m_partnerId = partnerId;
    }

    public Integer getPartnerId() {
        return this.m_partnerId;
    }

    public void setPartnerLocationId(Integer partnerLocationId) {
        this.m_partnerLocationId = partnerLocationId;
    }

    public Integer getPartnerLocationId() {
        return this.m_partnerLocationId;
    }

    public void setGreetingId(Integer greetingId) {
        this.m_greetingId = greetingId;
    }

    public Integer getGreetingId() {
        return this.m_greetingId;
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

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getDescription() {
        return this.m_description;
    }

    public void setComments(String comments) {
        this.m_comments = comments;
    }

    public String getComments() {
        return this.m_comments;
    }

    public void setPhone(String phone) {
        this.m_phone = phone;
    }

    public String getPhone() {
        return this.m_phone;
    }

    public void setPhone2(String phone2) {
        this.m_phone2 = phone2;
    }

    public String getPhone2() {
        return this.m_phone2;
    }

    public void setFax(String fax) {
        this.m_fax = fax;
    }

    public String getFax() {
        return this.m_fax;
    }

    public void setIsonline(String isonline) {
        this.m_isonline = isonline;
    }

    public String getIsonline() {
        return this.m_isonline;
    }

    public void setEmail(String email) {
        this.m_email = email;
    }

    public String getEmail() {
        return this.m_email;
    }

    /**
     * Replaces the stored password outright, with no comparison against the previous value.
     */
    public void setPassword(String password) {
        this.m_password = password;
    }

    public String getPassword() {
        return this.m_password;
    }

    public void setBirthday(Timestamp birthday) {
        this.m_birthday = birthday;
    }

    public Timestamp getBirthday() {
        return this.m_birthday;
    }

    public void setLastcontact(Timestamp lastcontact) {
        this.m_lastcontact = lastcontact;
    }

    public Timestamp getLastcontact() {
        return this.m_lastcontact;
    }

    public void setLastresult(String lastresult) {
        this.m_lastresult = lastresult;
    }

    public String getLastresult() {
        return this.m_lastresult;
    }

    @Override
    public String toString() {
        // Output follows the same key=value; pattern with a trailing semicolon. For the password
        // key, a null password prints password=null, because concatenating a null reference yields
        // the text null, and any non-null value, even an empty string, prints password=****, so
        // the text shows whether a password is set but not its length or content. A contact with
        // id 3, name Desk and nothing else set starts "partnerContactId=3;isactive=null;" and
        // contains "name=Desk;" and "password=null;".
        return "partnerContactId=" + getPartnerContactId() + ";" + 
               "isactive=" + getIsactive() + ";" + 
               "clientId=" + getClientId() + ";" + 
               "created=" + getCreated() + ";" + 
               "createdby=" + getCreatedby() + ";" + 
               "updated=" + getUpdated() + ";" + 
               "updatedby=" + getUpdatedby() + ";" + 
               "partnerId=" + getPartnerId() + ";" + 
               "partnerLocationId=" + getPartnerLocationId() + ";" + 
               "greetingId=" + getGreetingId() + ";" + 
               "name=" + getName() + ";" + 
               "title=" + getTitle() + ";" + 
               "description=" + getDescription() + ";" + 
               "comments=" + getComments() + ";" + 
               "phone=" + getPhone() + ";" + 
               "phone2=" + getPhone2() + ";" + 
               "fax=" + getFax() + ";" + 
               "isonline=" + getIsonline() + ";" + 
               "email=" + getEmail() + ";" + 
               // the password itself is masked so it never ends up in logs
               "password=" + (getPassword() == null ? null : "****") + ";" + 
               "birthday=" + getBirthday() + ";" + 
               "lastcontact=" + getLastcontact() + ";" + 
               "lastresult=" + getLastresult() + ";";
    }
}
