/*
 * Keeps ten values pairing a roleId with a userId, together with client, department, active-flag,
 * timestamp and status fields. It is a mutable serializable bean: the ten-argument constructor or
 * individual setters fill the private fields, and getters return them untouched. No method
 * validates or relates the fields. toString lists all ten in declaration order.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

  /**
   * 用户角色对应实体类<br>
   * 
   */
  public class RoleUserObj  implements Serializable {

	  
	  /**
	   * Boxed fields default to null, so getRoleId() on an empty object returns null, not 0. The
	   * class declares no serialVersionUID, so changing its fields changes the serialization
	   * identifier computed for it.
	   */
	  private Integer m_roleId                               ;
	  private Integer m_userId                               ;
	  private Integer m_clientId                    ;
	  private Integer m_deptId                      ;
	  private String m_isactive                    ;
	  /**
	   * The Timestamp fields are stored and handed out by reference. Mutating the returned object
	   * alters this bean's state as well.
	   */
	  private Timestamp m_created                            ;
	  private Integer m_createdby                           ;
	  private Timestamp m_updated                            ;
	  private Integer m_updatedby                           ;
	  /**
	   * status is an unrestricted Integer. Any value, negative or null, is accepted and returned
	   * unchanged.
	   */
	  private Integer m_status                              ;
  
      public RoleUserObj() { }
      
      /**
       * Assigns parameters by position, starting with roleId then userId. Both are Integer, as are
       * five of the other eight, so passing userId first compiles and silently stores it as the
       * role.
       */
      public RoleUserObj(Integer roleId,
                 Integer userId,
                 Integer clientId,
                 Integer deptId,
                 String isactive,
                 Timestamp created,
                 Integer createdby,
                 Timestamp updated,
                 Integer updatedby,
                 Integer status) {   
            this.m_roleId = roleId;   
            this.m_userId = userId;   
            this.m_clientId = clientId;   
            this.m_deptId = deptId;   
            this.m_isactive = isactive;   
            this.m_created = created;   
            this.m_createdby = createdby;   
            this.m_updated = updated;   
            this.m_updatedby = updatedby;   
            this.m_status = status;   
      
    }

      /**
       * Every setter here overwrites its field directly, accepting null, with no check against
       * other fields.
       */
      public void setRoleId(Integer roleId) {
          this.m_roleId = roleId;
      }
      
      public Integer getRoleId() {
          return this.m_roleId;
      }      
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
      public void setStatus(Integer status) {
          this.m_status = status;
      }
      
      public Integer getStatus() {
          return this.m_status;
      }      

	 	
	    /**
	     * Produces key=value; pairs with the m_ prefix dropped and null printed as the word null.
	     * A bean with roleId 1 and userId 9 set starts roleId=1;userId=9;clientId=null; and ends
	     * status=null;.
	     */
	    public String toString(){
	    		StringBuilder result = new StringBuilder();
	    		result.append("roleId=").append(getRoleId()).append(";");
                result.append("userId=").append(getUserId()).append(";");
                result.append("clientId=").append(getClientId()).append(";");
                result.append("deptId=").append(getDeptId()).append(";");
                result.append("isactive=").append(getIsactive()).append(";");
                result.append("created=").append(getCreated()).append(";");
                result.append("createdby=").append(getCreatedby()).append(";");
                result.append("updated=").append(getUpdated()).append(";");
                result.append("updatedby=").append(getUpdatedby()).append(";");
                result.append("status=").append(getStatus()).append(";");
                return result.toString();
      }
  }
