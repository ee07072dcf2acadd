/*
 * Carries one address-book contact as a serializable bean: name and email, personal and home
 * details, company details, a memo, letterIndex, and user and group ids. Data enters through the
 * 21-argument constructor or the setters and leaves through matching getters; nothing is
 * validated, trimmed or copied on the way. toString lists every field in declaration order for
 * logging, so email, phones and addresses appear there in plain text.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class MailContactObj  implements Serializable {
    /**
     * Integer rather than int, so a contact built with the no-argument constructor holds null
     * here, not 0, until setConId is called.
     */
    private Integer m_conId;
    private String  m_name;
    private String  m_email;
    private Integer m_kmUser;
    /**
     * Kept as a full Timestamp; getBirth returns this same object, so changes a caller makes to it
     * show up in this contact.
     */
    private Timestamp m_birth;
    /**
     * Integer, so an unset gender stays null; this class gives no meaning to any particular value.
     */
    private Integer m_gender;
    private String  m_homeTel;
    private String  m_homeAddr;
    private String  m_mobile;
    private String  m_homepage;
    private String  m_comName;
    private String  m_comDept;
    private String  m_comDuty;
    private String  m_comTel;
    private String  m_comFax;
    private String  m_comAddr;
    private String  m_comHomepage;
    private String  m_memo;
    private String  m_letterIndex;
    private Integer m_userId;
    private Integer m_groupId;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public MailContactObj () {
    }

    /**
     * Arguments are assigned by position; thirteen Strings run unbroken from homeTel to
     * letterIndex, so two swapped arguments there compile and silently land in the wrong fields.
     */
    public MailContactObj ( Integer conId, String name, String email, Integer kmUser, Timestamp birth, Integer gender, String homeTel,
        String homeAddr, String mobile, String homepage, String comName, String comDept, String comDuty, String comTel,
        String comFax, String comAddr, String comHomepage, String memo, String letterIndex, Integer userId, Integer groupId) {
      this.m_conId = conId;
      this.m_name = name;
      this.m_email = email;
      this.m_kmUser = kmUser;
      this.m_birth = birth;
      this.m_gender = gender;
      this.m_homeTel = homeTel;
      this.m_homeAddr = homeAddr;
      this.m_mobile = mobile;
      this.m_homepage = homepage;
      this.m_comName = comName;
      this.m_comDept = comDept;
      this.m_comDuty = comDuty;
      this.m_comTel = comTel;
      this.m_comFax = comFax;
      this.m_comAddr = comAddr;
      this.m_comHomepage = comHomepage;
      this.m_memo = memo;
      this.m_letterIndex = letterIndex;
      this.m_userId = userId;
      this.m_groupId = groupId;
    }

    public void setConId (Integer conId) {
        this.m_conId = conId;
    }
    public Integer getConId() {
        return this.m_conId;
    }
    
    public void setName (String name) {
        this.m_name = name;
    }
    public String getName() {
        return this.m_name;
    }

    /**
     * Accepts any string, including null; no address format check happens here.
     */
    public void setEmail (String email){
        this.m_email = email;
    }
    public String getEmail(){
        return this.m_email;
    }

    public void setKmUser (Integer kmUser){
        this.m_kmUser = kmUser;
    }
    public Integer getKmUser(){
        return this.m_kmUser;
    }

    public void setBirth (Timestamp birth) {
        this.m_birth = birth;
    }
    public Timestamp getBirth() {
        return this.m_birth;
    }

    public void setGender (Integer gender) {
        this.m_gender = gender;
    }
    public Integer getGender() {
        return this.m_gender;
    }
    
    public void setHomeTel (String homeTel) {
        this.m_homeTel = homeTel;
    }
    public String getHomeTel() {
        return this.m_homeTel;
    }
    
    public void setHomeAddr (String homeAddr) {
        this.m_homeAddr = homeAddr;
    }
    public String getHomeAddr() {
        return this.m_homeAddr;
    }
    
    public void setMobile (String mobile) {
        this.m_mobile = mobile;
    }
    public String getMobile() {
        return this.m_mobile;
    }
    
    public void setHomepage (String homepage) {
        this.m_homepage = homepage;
    }
    public String getHomepage() {
        return this.m_homepage;
    }
    
    public void setComName (String comName) {
        this.m_comName = comName;
    }
    public String getComName() {
        return this.m_comName;
    }

    public void setComDept (String comDept) {
        this.m_comDept = comDept;
    }
    public String getComDept() {
        return this.m_comDept;
    }

    public void setComDuty (String comDuty) {
        this.m_comDuty = comDuty;
    }
    public String getComDuty() {
        return this.m_comDuty;
    }

    public void setComTel (String comTel) {
        this.m_comTel = comTel;
    }
    public String getComTel() {
        return this.m_comTel;
    }
    
    public void setComFax (String comFax) {
        this.m_comFax = comFax;
    }
    public String getComFax() {
        return this.m_comFax;
    }
    
    public void setComAddr (String comAddr) {
        this.m_comAddr = comAddr;
    }
    public String getComAddr() {
        return this.m_comAddr;
    }

    public void setComHomepage (String comHomepage) {
        this.m_comHomepage = comHomepage;
    }
    public String getComHomepage() {
        return this.m_comHomepage;
    }

    public void setMemo (String memo){
        this.m_memo = memo;
    }
    public String getMemo(){
        return this.m_memo;
    }

    /**
     * Stored and returned exactly as given; no case, length or character rule is applied.
     */
    public void setLetterIndex(String letterIndex) {
        this.m_letterIndex = letterIndex;
    }
    public String getLetterIndex() {
        return this.m_letterIndex;
    }

    /**
     * Stored as given; nothing here ties userId or groupId to an existing record.
     */
    public void setUserId (Integer userId) {
        this.m_userId = userId;
    }
    public Integer getUserId() {
        return this.m_userId;
    }

    public void setGroupId (Integer groupId) {
        this.m_groupId = groupId;
    }
    public Integer getGroupId() {
        return this.m_groupId;
    }


    /**
     * Builds name=value; pairs for all 21 fields in declaration order, e.g. a contact with only
     * conId 3 and name x gives conId=3;name=x;email=null;... ending in groupId=null;.
     */
    @Override
    public String toString() {
        // Each append still concatenates its own name=value; piece before adding it to the
        // builder.
        StringBuilder buff = new StringBuilder();
        buff.append("conId=" + getConId() + ";");
        buff.append("name=" + getName() + ";");
        buff.append("email=" + getEmail() + ";");
        buff.append("kmUser=" + getKmUser() + ";");
        buff.append("birth=" + getBirth() + ";");
        buff.append("gender=" + getGender() + ";");
        buff.append("homeTel=" + getHomeTel() + ";");
        buff.append("homeAddr=" + getHomeAddr() + ";");
        buff.append("mobile=" + getMobile() + ";");
        buff.append("homepage=" + getHomepage() + ";");
        buff.append("comName=" + getComName() + ";");
        buff.append("comDept=" + getComDept() + ";");
        buff.append("comDuty=" + getComDuty() + ";");
        buff.append("comTel=" + getComTel() + ";");
        buff.append("comFax=" + getComFax() + ";");
        buff.append("comAddr=" + getComAddr() + ";");
        buff.append("comHomepage=" + getComHomepage() + ";");
        buff.append("memo=" + getMemo() + ";");
        buff.append("letterIndex=" + getLetterIndex() + ";");
        buff.append("userId=" + getUserId() + ";");
        buff.append("groupId=" + getGroupId() + ";");

        return buff.toString();
    }
    
}
