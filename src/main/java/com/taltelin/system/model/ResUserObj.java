/*
 * Keeps one record of thirteen values as a mutable, serializable bean that only stores and prints
 * them. Each value sits in a private field. The thirteen-argument constructor fills all of them at
 * once, or each setter fills one, and the matching getter reads it back. No method checks,
 * defaults or derives anything, so the object holds exactly what callers last put in. toString
 * reads every value through the getters, so a subclass that overrides a getter also changes the
 * printed text.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

  /**
   * 用户对资源的权限对应实体类<br>
   *
   */
  public class ResUserObj implements Serializable {


	  /**
	   * No serialVersionUID is declared, so Java serialization computes one from the class shape.
	   * Adding, removing or retyping a field makes bytes written with the old shape fail to read,
	   * with InvalidClassException.
	   */
	  private Integer m_userId                               ;
	  /**
	   * Every field is a boxed type and starts as null. Code that unboxes an unset one, as in
	   * getResId() == 5, throws NullPointerException. Comparing two Integer values with ==
	   * compares references and can be false for equal values outside -128 to 127.
	   */
	  private Integer m_resId                               ;
	  private Integer m_resType                               ;
	  private Integer m_objId                               ;
	  private String m_action                               ;
	  private Integer m_clientId                    ;
	  private Integer m_deptId                      ;
	  private String m_isactive                    ;
	  /**
	   * Timestamp is mutable and is stored and returned by reference, so calling setTime on the
	   * object returned by getCreated also changes the value held here.
	   */
	  private Timestamp m_created                            ;
	  private Integer m_createdby                           ;
	  private Timestamp m_updated                            ;
	  private Integer m_updatedby                           ;
	  private Integer m_status                              ;

      /**
       * Leaves every field null. The setters do not depend on one another, so they can be called
       * in any order.
       */
      public ResUserObj() { }

      /**
       * Parameters are assigned purely by position, and nine of the thirteen are Integer. Passing
       * resId and objId in swapped order still compiles and stores each in the other's field.
       */
      public ResUserObj(Integer userId,
                 Integer resId,
                 Integer resType,
                 Integer objId,
                 String action,
                 Integer clientId,
                 Integer deptId,
                 String isactive,
                 Timestamp created,
                 Integer createdby,
                 Timestamp updated,
                 Integer updatedby,
                 Integer status) {
            this.m_userId = userId;
            this.m_resId = resId;
            this.m_resType = resType;
            this.m_objId = objId;
            this.m_action = action;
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
       * Like every setter here, it stores the argument unchanged, null included, with no range
       * check and no check against the other fields.
       */
      public void setUserId(Integer userId) {
          this.m_userId = userId;
      }

      public Integer getUserId() {
          return this.m_userId;
      }
      public void setResId(Integer resId) {
          this.m_resId = resId;
      }

      public Integer getResId() {
          return this.m_resId;
      }
      public void setResType(Integer resType) {
          this.m_resType = resType;
      }

      public Integer getResType() {
          return this.m_resType;
      }
      public void setObjId(Integer objId) {
          this.m_objId = objId;
      }

      public Integer getObjId() {
          return this.m_objId;
      }
      public void setAction(String action) {
          this.m_action = action;
      }

      public String getAction() {
          return this.m_action;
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
         * Writes name=value pairs in declaration order, each closed by a semicolon, with keys
         * lacking the m_ prefix. StringBuilder prints null as the word null, so an object with
         * only userId 7 set begins userId=7;resId=null; and ends status=null;.
         */
        public String toString(){
        		StringBuilder result = new StringBuilder();
        		result.append("userId=").append(getUserId()).append(";");
                result.append("resId=").append(getResId()).append(";");
                result.append("resType=").append(getResType()).append(";");
                result.append("objId=").append(getObjId()).append(";");
                result.append("action=").append(getAction()).append(";");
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
