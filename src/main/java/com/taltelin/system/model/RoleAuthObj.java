/*
 * Stores nine values as a plain serializable bean: an authId paired with a roleId, plus client,
 * department, active-flag and creation and update fields. The values come either from the
 * nine-argument constructor or from setters after the empty constructor, and getters read them
 * back. Nothing is validated, derived or kept in sync between fields, and toString prints all nine
 * in declaration order.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

  /**
   * 角色对资源的权限对应实体类<br>
   *
   */
  public class RoleAuthObj implements Serializable {


	  /**
	   * Every field is boxed and null until set, so unboxing getAuthId() on a fresh object throws
	   * NullPointerException. Without a declared serialVersionUID, any change to these fields
	   * changes the computed serialization identifier.
	   */
	  private Integer m_authId                               ;
	  private Integer m_roleId                               ;
	  private Integer m_clientId                    ;
	  private Integer m_deptId                      ;
	  private String m_isactive                    ;
	  /**
	   * Timestamps are kept by reference and are not ordered against each other. Calling
	   * setUpdated does not refresh updatedby or created.
	   */
	  private Timestamp m_created                            ;
	  private Integer m_createdby                           ;
	  private Timestamp m_updated                            ;
	  private Integer m_updatedby                           ;

      public RoleAuthObj() { }

      /**
       * Values are assigned by position, and six of the nine parameters are Integer. authId and
       * roleId come first and share a type, so passing them in reversed order compiles and
       * silently swaps them.
       */
      public RoleAuthObj(Integer authId,
                 Integer roleId,
                 Integer clientId,
                 Integer deptId,
                 String isactive,
                 Timestamp created,
                 Integer createdby,
                 Timestamp updated,
                 Integer updatedby) {
            this.m_authId = authId;
            this.m_roleId = roleId;
            this.m_clientId = clientId;
            this.m_deptId = deptId;
            this.m_isactive = isactive;
            this.m_created = created;
            this.m_createdby = createdby;
            this.m_updated = updated;
            this.m_updatedby = updatedby;

      }

      /**
       * Stores the given id as is, null included. There is no check that it is positive or unique.
       */
      public void setAuthId(Integer authId) {
          this.m_authId = authId;
      }

      public Integer getAuthId() {
          return this.m_authId;
      }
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


        /**
         * Builds key=value; pairs in declaration order, and a null field prints as null. An object
         * with authId 3 and nothing else set begins authId=3;roleId=null; and ends
         * updatedby=null;.
         */
        public String toString(){
        		StringBuilder result = new StringBuilder();
        		result.append("authId=").append(getAuthId()).append(";");
                result.append("roleId=").append(getRoleId()).append(";");
                result.append("clientId=").append(getClientId()).append(";");
                result.append("deptId=").append(getDeptId()).append(";");
                result.append("isactive=").append(getIsactive()).append(";");
                result.append("created=").append(getCreated()).append(";");
                result.append("createdby=").append(getCreatedby()).append(";");
                result.append("updated=").append(getUpdated()).append(";");
                result.append("updatedby=").append(getUpdatedby()).append(";");
                return result.toString();
      }
  }
