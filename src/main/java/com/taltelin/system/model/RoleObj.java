/*
 * Holds eighteen values for one record as a mutable serializable bean. The full constructor sets
 * seventeen of them; ifclient is absent from it and can only be filled through its own setter.
 * Getters return each field unchanged, and toString prints all eighteen. Nothing is validated,
 * defaulted or derived, and tree, type and amount values are stored as plain numbers with no
 * lookup.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

  /**
   * 角色对应实体类<br>
   *
   */
  public class RoleObj implements Serializable {


	  /**
	   * All fields are boxed and start as null. Since no serialVersionUID is declared, adding or
	   * retyping any field here changes the identifier Java serialization computes, and older
	   * serialized copies then fail to load.
	   */
	  private Integer m_roleId                               ;
	  private Integer m_clientId                    ;
	  private Integer m_deptId                      ;
	  private String m_isactive                    ;
	  private Timestamp m_created                            ;
	  private Integer m_createdby                           ;
	  private Timestamp m_updated                            ;
	  private Integer m_updatedby                           ;
	  private String m_name                                 ;
	  private String m_description                                 ;
	  /**
	   * userlevel is a String and is kept exactly as passed. No comparison or ordering of levels
	   * happens in this class.
	   */
	  private String m_userlevel                            ;
	  private Integer m_roleTypeId                    ;
	  /**
	   * approvalAmt is an Integer, so it holds only whole numbers from -2147483648 to 2147483647.
	   * A null value, which is the default, throws NullPointerException when unboxed for
	   * arithmetic.
	   */
	  private Integer m_approvalAmt                         ;
	  private String m_remark                               ;
	  private Integer m_treeId                     ;
	  /**
	   * treeId and treeNodeId are independent. Changing one never adjusts the other.
	   */
	  private Integer m_treeNodeId                 ;
	  private String m_issummary                           ;
	  /**
	   * Declared after the others and left out of the seventeen-argument constructor. An object
	   * built by that constructor still has ifclient null until setIfclient is called.
	   */
	  private String m_ifclient;

      public RoleObj() { }

      /**
       * Arguments are assigned by position, and nine of the seventeen are Integer. roleTypeId and
       * approvalAmt, or treeId and treeNodeId, can be passed in swapped order without a compile
       * error.
       */
      public RoleObj(Integer roleId,
                 Integer clientId,
                 Integer deptId,
                 String isactive,
                 Timestamp created,
                 Integer createdby,
                 Timestamp updated,
                 Integer updatedby,
                 String name,
                 String description,
                 String userlevel,
                 Integer roleTypeId,
                 Integer approvalAmt,
                 String remark,
                 Integer treeId,
                 Integer treeNodeId,
                 String issummary) {
            this.m_roleId = roleId;
            this.m_clientId = clientId;
            this.m_deptId = deptId;
            this.m_isactive = isactive;
            this.m_created = created;
            this.m_createdby = createdby;
            this.m_updated = updated;
            this.m_updatedby = updatedby;
            this.m_name = name;
            this.m_description = description;
            this.m_userlevel = userlevel;
            this.m_roleTypeId = roleTypeId;
            this.m_approvalAmt = approvalAmt;
            this.m_remark = remark;
            this.m_treeId = treeId;
            this.m_treeNodeId = treeNodeId;
            this.m_issummary = issummary;

      }

      /**
       * Like every setter here, it overwrites the field with the argument, null included, and
       * makes no check.
       */
      public void setRoleId(Integer roleId) {
          this.m_roleId = roleId;
      }

      public Integer getRoleId() {
          return this.m_roleId;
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
      public void setUserlevel(String userlevel) {
          this.m_userlevel = userlevel;
      }

      public String getUserlevel() {
          return this.m_userlevel;
      }
      public void setRoleTypeId(Integer roleTypeId) {
          this.m_roleTypeId = roleTypeId;
      }

      public Integer getRoleTypeId() {
          return this.m_roleTypeId;
      }
      public void setApprovalAmt(Integer approvalAmt) {
          this.m_approvalAmt = approvalAmt;
      }

      public Integer getApprovalAmt() {
          return this.m_approvalAmt;
      }
      public void setRemark(String remark) {
          this.m_remark = remark;
      }

      public String getRemark() {
          return this.m_remark;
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
       * The only way to set ifclient. Callers that build the object through the full constructor
       * need this extra call, or the field stays null.
       */
      public void setIfclient(String ifclient) {
          this.m_ifclient = ifclient;
      }

      public String getIfclient() {
          return this.m_ifclient;
      }



        /**
         * Prints key=value; pairs, but not strictly in declaration order: ifclient comes between
         * treeNodeId and issummary although it is declared last. An object with only roleId 2 set
         * ends treeNodeId=null;ifclient=null;issummary=null;, and code that reads this text by
         * position must follow this order.
         */
        public String toString(){
        		StringBuilder result = new StringBuilder();
        		result.append("roleId=").append(getRoleId()).append(";");
                result.append("clientId=").append(getClientId()).append(";");
                result.append("deptId=").append(getDeptId()).append(";");
                result.append("isactive=").append(getIsactive()).append(";");
                result.append("created=").append(getCreated()).append(";");
                result.append("createdby=").append(getCreatedby()).append(";");
                result.append("updated=").append(getUpdated()).append(";");
                result.append("updatedby=").append(getUpdatedby()).append(";");
                result.append("name=").append(getName()).append(";");
                result.append("description=").append(getDescription()).append(";");
                result.append("userlevel=").append(getUserlevel()).append(";");
                result.append("roleTypeId=").append(getRoleTypeId()).append(";");
                result.append("approvalAmt=").append(getApprovalAmt()).append(";");
                result.append("remark=").append(getRemark()).append(";");
                result.append("treeId=").append(getTreeId()).append(";");
                result.append("treeNodeId=").append(getTreeNodeId()).append(";");
                result.append("ifclient=").append(getIfclient()).append(";");
                result.append("issummary=").append(getIssummary()).append(";");
                return result.toString();
      }
  }
