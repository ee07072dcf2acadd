/*
 * Holds seventeen values describing one attachment entry in a mutable serializable bean. Values go
 * in through the seventeen-argument constructor or the per-field setters and come out through
 * getters, all without checks or conversion. Size is kept as text, and year, month and version are
 * separate integers that nothing here derives or updates. toString lists every value in
 * declaration order as semicolon-terminated pairs.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

  /**
   * 附件对应实体类<br>
   * 
   */
  public class SysAttatchObj  implements Serializable {

	  
	  /**
	   * Every field is boxed and starts as null. No serialVersionUID is declared, so any field
	   * change alters the computed serialization identifier, and older serialized objects then
	   * fail with InvalidClassException.
	   */
	  private Integer m_attatchId                            ;
	  /**
	   * keyId is a plain Integer. This class never resolves or validates what it refers to.
	   */
	  private Integer m_keyId                                ;
	  private Integer m_attType                              ;
	  /**
	   * isprivate is an Integer here and is stored as given, so any integer or null is accepted.
	   */
	  private Integer m_isprivate                            ;
	  private Timestamp m_created                            ;
	  private Integer m_createdby                           ;
	  private Timestamp m_updated                            ;
	  private Integer m_updatedby                           ;
	  private String m_name                                 ;
	  private String m_attatchUrl                           ;
	  /**
	   * size is a String, so comparisons between sizes are textual. For example,
	   * "10".compareTo("9") is negative, because the character 1 sorts before 9.
	   */
	  private String m_size                                 ;
	  /**
	   * version is only stored. No method increments it when other fields change, so it holds
	   * whatever the caller last set.
	   */
	  private Integer m_version                              ;
	  private Integer m_clientId                    ;
	  private Integer m_deptId                      ;
	  /**
	   * year and month are stored separately with no range check and are not derived from created.
	   * A month of 13 or 0 is kept as is.
	   */
	  private Integer m_year                                 ;
	  private Integer m_month                                ;
	  /**
	   * showOrder is boxed. Sorting these objects with Integer.compareTo on showOrder throws
	   * NullPointerException when any value was left null.
	   */
	  private Integer m_showOrder                             ;
	 
  
      public SysAttatchObj() { }
      
      /**
       * Fills fields strictly by position. Twelve of the seventeen parameters are Integer, so
       * swapping neighbours such as year and month, or attType and isprivate, still compiles and
       * stores the wrong values.
       */
      public SysAttatchObj(Integer attatchId,
                 Integer keyId,
                 Integer attType,
                 Integer isprivate,
                 Timestamp created,
                 Integer createdby,
                 Timestamp updated,
                 Integer updatedby,
                 String name,
                 String attatchUrl,
                 String size,
                 Integer version,
                 Integer clientId,
                 Integer deptId,
                 Integer year,
                 Integer month,
                 Integer showOrder) {   
            this.m_attatchId = attatchId;   
            this.m_keyId = keyId;   
            this.m_attType = attType;   
            this.m_isprivate = isprivate;   
            this.m_created = created;   
            this.m_createdby = createdby;   
            this.m_updated = updated;   
            this.m_updatedby = updatedby;   
            this.m_name = name;   
            this.m_attatchUrl = attatchUrl;   
            this.m_size = size;   
            this.m_version = version;   
            this.m_clientId = clientId;   
            this.m_deptId = deptId;   
            this.m_year = year;   
            this.m_month = month;   
            this.m_showOrder = showOrder;   

      
    }

      /**
       * Like all setters in this class, it replaces the field with the argument, null included,
       * and performs no check.
       */
      public void setAttatchId(Integer attatchId) {
          this.m_attatchId = attatchId;
      }
      
      public Integer getAttatchId() {
          return this.m_attatchId;
      }      
      public void setKeyId(Integer keyId) {
          this.m_keyId = keyId;
      }
      
      public Integer getKeyId() {
          return this.m_keyId;
      }      
      public void setAttType(Integer attType) {
          this.m_attType = attType;
      }
      
      public Integer getAttType() {
          return this.m_attType;
      }      
      public void setIsprivate(Integer isprivate) {
          this.m_isprivate = isprivate;
      }
      
      public Integer getIsprivate() {
          return this.m_isprivate;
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
      public void setName(String name) {
          this.m_name = name;
      }
      
      public String getName() {
          return this.m_name;
      }      
      /**
       * The URL string is kept verbatim. It is not parsed, trimmed or checked for form.
       */
      public void setAttatchUrl(String attatchUrl) {
          this.m_attatchUrl = attatchUrl;
      }
      
      public String getAttatchUrl() {
          return this.m_attatchUrl;
      }      
      public void setSize(String size) {
          this.m_size = size;
      }
      
      public String getSize() {
          return this.m_size;
      }      
      public void setVersion(Integer version) {
          this.m_version = version;
      }
      
      public Integer getVersion() {
          return this.m_version;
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
      public void setYear(Integer year) {
          this.m_year = year;
      }
      
      public Integer getYear() {
          return this.m_year;
      }      
      public void setMonth(Integer month) {
          this.m_month = month;
      }
      
      public Integer getMonth() {
          return this.m_month;
      }      
      public void setShowOrder(Integer showOrder) {
          this.m_showOrder = showOrder;
      }
      
      public Integer getShowOrder() {
          return this.m_showOrder;
      }      

	 	
	    /**
	     * Writes key=value; pairs without escaping. An attatchUrl of a?x=1 prints as
	     * attatchUrl=a?x=1;, so a value can contain its own equals signs and semicolons, and unset
	     * fields print as null.
	     */
	    public String toString(){
	    		StringBuilder result = new StringBuilder();
	    		result.append("attatchId=").append(getAttatchId()).append(";");
                result.append("keyId=").append(getKeyId()).append(";");
                result.append("attType=").append(getAttType()).append(";");
                result.append("isprivate=").append(getIsprivate()).append(";");
                result.append("created=").append(getCreated()).append(";");
                result.append("createdby=").append(getCreatedby()).append(";");
                result.append("updated=").append(getUpdated()).append(";");
                result.append("updatedby=").append(getUpdatedby()).append(";");
                result.append("name=").append(getName()).append(";");
                result.append("attatchUrl=").append(getAttatchUrl()).append(";");
                result.append("size=").append(getSize()).append(";");
                result.append("version=").append(getVersion()).append(";");
                result.append("clientId=").append(getClientId()).append(";");
                result.append("deptId=").append(getDeptId()).append(";");
                result.append("year=").append(getYear()).append(";");
                result.append("month=").append(getMonth()).append(";");
                result.append("showOrder=").append(getShowOrder()).append(";");
                return result.toString();
      }
  }
