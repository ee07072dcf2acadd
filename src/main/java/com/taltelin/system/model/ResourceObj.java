/*
 * Holds fourteen values for one record in a serializable holder, with a private field for each
 * value. The fields are filled either by the fourteen-argument constructor or by the no-argument
 * constructor followed by setters, and getters return them unchanged. resGroupId, treeId and
 * treeNodeId are plain Integer values: nothing here looks them up, checks them or keeps them
 * consistent with each other. toString joins all fourteen values into one semicolon-separated
 * line.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

  /**
   * 资源对应实体类<br>
   *
   */
  public class ResourceObj implements Serializable {


	  /**
	   * Because no serialVersionUID is declared, the stream identifier is derived from the class's
	   * fields and methods. Serialized copies therefore stop deserializing once that shape
	   * changes, for example after adding a field.
	   */
	  private Integer m_resId                               ;
	  /**
	   * All fields are boxed and begin as null. An unset id therefore reads back as null, not 0,
	   * and unboxing it throws NullPointerException.
	   */
	  private Integer m_clientId                    ;
	  private Integer m_deptId                      ;
	  private String m_isactive                    ;
	  /**
	   * The created and updated Timestamps are independent and are held by reference. Setting
	   * updated never touches created, and nothing checks that one is not earlier than the other.
	   */
	  private Timestamp m_created                            ;
	  private Integer m_createdby                           ;
	  private Timestamp m_updated                            ;
	  private Integer m_updatedby                           ;
	  private String m_name                                 ;
	  private String m_description                                 ;
	  private Integer m_resGroupId                           ;
	  /**
	   * treeId and treeNodeId are stored separately. Setting one leaves the other at its old
	   * value, so after setTreeId(5) alone the old treeNodeId still pairs with the new treeId.
	   */
	  private Integer m_treeId                     ;
	  private Integer m_treeNodeId                 ;
	  /**
	   * issummary is a String, not a Boolean, and is kept exactly as given. Case, blanks and null
	   * pass through unchanged.
	   */
	  private String m_issummary                           ;

      public ResourceObj() { }

      /**
       * Arguments map by position. Eight are Integer and four are String, so swapping name and
       * description, or treeId and treeNodeId, compiles and stores the values in the wrong fields
       * without any error.
       */
      public ResourceObj(Integer resId,
                 Integer clientId,
                 Integer deptId,
                 String isactive,
                 Timestamp created,
                 Integer createdby,
                 Timestamp updated,
                 Integer updatedby,
                 String name,
                 String description,
                 Integer resGroupId,
                 Integer treeId,
                 Integer treeNodeId,
                 String issummary) {
            this.m_resId = resId;
            this.m_clientId = clientId;
            this.m_deptId = deptId;
            this.m_isactive = isactive;
            this.m_created = created;
            this.m_createdby = createdby;
            this.m_updated = updated;
            this.m_updatedby = updatedby;
            this.m_name = name;
            this.m_description = description;
            this.m_resGroupId = resGroupId;
            this.m_treeId = treeId;
            this.m_treeNodeId = treeNodeId;
            this.m_issummary = issummary;

      }

      /**
       * Accepts null and overwrites the previous value with no check. This matches every other
       * setter in the class.
       */
      public void setResId(Integer resId) {
          this.m_resId = resId;
      }

      public Integer getResId() {
          return this.m_resId;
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
      public void setDescription(String description) {
          this.m_description = description;
      }

      public String getDescription() {
          return this.m_description;
      }
      public void setResGroupId(Integer resGroupId) {
          this.m_resGroupId = resGroupId;
      }

      public Integer getResGroupId() {
          return this.m_resGroupId;
      }
      public void setTreeId(Integer treeId) {
          this.m_treeId = treeId;
      }

      public Integer getTreeId() {
          return this.m_treeId;
      }
      public void setTreeNodeId(Integer treeNodeId) {
          this.m_treeNodeId = treeNodeId;
      }

      public Integer getTreeNodeId() {
          return this.m_treeNodeId;
      }
      public void setIssummary(String issummary) {
          this.m_issummary = issummary;
      }

      public String getIssummary() {
          return this.m_issummary;
      }


        /**
         * Appends values without escaping, each as key=value; with the m_ prefix dropped. A name
         * of a;b prints as name=a;b;, so splitting the text on semicolons yields one piece more
         * than there are fields.
         */
        public String toString(){
        		StringBuilder result = new StringBuilder();
        		result.append("resId=").append(getResId()).append(";");
                result.append("clientId=").append(getClientId()).append(";");
                result.append("deptId=").append(getDeptId()).append(";");
                result.append("isactive=").append(getIsactive()).append(";");
                result.append("created=").append(getCreated()).append(";");
                result.append("createdby=").append(getCreatedby()).append(";");
                result.append("updated=").append(getUpdated()).append(";");
                result.append("updatedby=").append(getUpdatedby()).append(";");
                result.append("name=").append(getName()).append(";");
                result.append("description=").append(getDescription()).append(";");
                result.append("resGroupId=").append(getResGroupId()).append(";");
                result.append("treeId=").append(getTreeId()).append(";");
                result.append("treeNodeId=").append(getTreeNodeId()).append(";");
                result.append("issummary=").append(getIssummary()).append(";");
                return result.toString();
      }
  }
