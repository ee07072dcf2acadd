/*
 * Holds one mail alias record as a plain serializable bean. The constructor or the setters fill
 * its fields, the getters return them unchanged, and toString joins them into one key=value; line
 * for logging. No method checks, trims or converts a value, so nulls pass straight through and
 * print as the word null.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class MailAliasObj implements Serializable {
    private Integer m_maId;
    private String  m_name;
    private Integer m_grpId;
    /**
     * Only setDeptId writes this field; the ten-argument constructor leaves it null, and toString
     * does not print it.
     */
    private Integer m_deptId;
    private String  m_address;
    private String  m_alias_goto;
    private String  m_domain;
    private String  m_description;
    private Integer m_clientId;
    private Integer m_createdby;
    /**
     * getCreated hands back this same Timestamp object, so a caller that changes it also changes
     * the alias held here.
     */
    private Timestamp m_created;

    /**
     * Leaves every field null until the setters are called.
     */
    public MailAliasObj () {
    }

    /**
     * Each argument is assigned by position to the field of matching name; address, alias_goto,
     * domain and description are four Strings in a row, so swapping two of them still compiles
     * without warning.
     */
    public MailAliasObj ( Integer ma_id, String name, Integer grp_id, String address, String alias_goto, String domain, 
        String description, Integer client_id, Integer createdby, Timestamp created) {
      this.m_maId = ma_id;
      this.m_name = name;
      this.m_grpId = grp_id;
      this.m_address = address;
      this.m_alias_goto = alias_goto;
      this.m_domain = domain;
      this.m_description = description;
      this.m_clientId = client_id;
      this.m_createdby = createdby;
      this.m_created = created;
    }

    public void setMaId (Integer ma_id) {
        this.m_maId = ma_id;
    }
    public Integer getMaId() {
        return this.m_maId;
    }
    
    public void setName (String name) {
        this.m_name = name;
    }
    public String getName() {
        return this.m_name;
    }

    public void setGrpId (Integer grp_id){
        this.m_grpId = grp_id;
    }
    public Integer getGrpId(){
        return this.m_grpId;
    }

    public void setAddress (String address) {
        this.m_address = address;
    }
   
    public void setDeptId (Integer dept_id){
        this.m_deptId = dept_id;
    }
    public Integer getDeptId(){
        return this.m_deptId;
    }

    public String getAddress() {
        return this.m_address;
    }

    public void setAliasGoto (String alias_goto) {
        this.m_alias_goto = alias_goto;
    }
    public String getAliasGoto() {
        return this.m_alias_goto;
    }
    
    public void setDomain (String domain) {
        this.m_domain = domain;
    }
    public String getDomain() {
        return this.m_domain;
    }
    
    public void setDescription (String description) {
        this.m_description = description;
    }
    public String getDescription() {
        return this.m_description;
    }

    
    public void setClientId(Integer client_id) {
        this.m_clientId = client_id;
      }
    public Integer getClientId() {
        return this.m_clientId;
      }

    public void setCreatedby (Integer createdby) {
        this.m_createdby = createdby;
    }
    public Integer getCreatedby() {
        return this.m_createdby;
    }
    
    public void setCreated (Timestamp created) {
        this.m_created = created;
    }
    public Timestamp getCreated() {
        return this.m_created;
    }

    /**
     * Lists the fields in declaration order, skipping deptId, each as name=value followed by ';';
     * e.g. an alias with only maId 5 set gives maId=5;name=null;grpId=null;... ending in
     * created=null;.
     */
    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("maId=" + getMaId() + ";");
        buff.append("name=" + getName() + ";");
        buff.append("grpId=" + getGrpId() + ";");
        buff.append("address=" + getAddress() + ";");
        buff.append("alias_goto=" + getAliasGoto() + ";");
        buff.append("domain=" + getDomain() + ";");
        buff.append("description=" + getDescription() + ";");
        buff.append("clientId=" + getClientId() + ";");
        buff.append("createdby=" + getCreatedby() + ";");
        buff.append("created=" + getCreated() + ";");

        return buff.toString();
    }
    
}
