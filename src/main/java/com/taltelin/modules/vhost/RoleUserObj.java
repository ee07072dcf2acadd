/*
 * Holds one role-to-user assignment as a mutable Serializable bean, pairing a role key with a user
 * key. It also carries the client, department, active flag, audit columns and an Integer status.
 * Values go in through the constructor or setters and come back unchanged through the getters, and
 * toString prints them as semicolon-ended name=value pairs.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 用户角色
 *
 */
public class RoleUserObj implements Serializable {
	/**
	 * The class has no key field of its own beyond roleId and userId, and neither is checked for
	 * null.
	 */
	private Integer m_roleId;
	private Integer m_userId;
	private Integer m_clientId;
	private Integer m_deptId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * Status is an Integer and isactive is a String; the two are set independently, and the class
	 * does not keep them consistent.
	 */
	private Integer m_status;
		
	public RoleUserObj(){
	}
	
	/**
	 * Arguments map to fields in declaration order. roleId and userId are both Integers, so
	 * swapping them compiles silently.
	 */
	public RoleUserObj(Integer roleId,Integer userId,Integer clientId,Integer deptId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,Integer status){
		m_roleId=roleId;
		m_userId=userId;
		m_clientId=clientId;
		m_deptId=deptId;
		m_isactive=isactive;
		m_created=created;
		m_createdby=createdby;
		m_updated=updated;
		m_updatedby=updatedby;
		m_status=status;
	}
	
	public void setRoleId(Integer roleId){
		m_roleId = roleId;
	}

	public Integer getRoleId(){
		return m_roleId; 
	}
	
	public void setUserId(Integer userId){
		m_userId = userId;
	}

	public Integer getUserId(){
		return m_userId; 
	}
	
	public void setClientId(Integer clientId){
		m_clientId = clientId;
	}

	public Integer getClientId(){
		return m_clientId; 
	}
	
	public void setDeptId(Integer deptId){
		m_deptId = deptId;
	}

	public Integer getDeptId(){
		return m_deptId; 
	}
	
	public void setIsactive(String isactive){
		m_isactive = isactive;
	}

	public String getIsactive(){
		return m_isactive; 
	}
	
	public void setCreated(Timestamp created){
		m_created = created;
	}

	public Timestamp getCreated(){
		return m_created; 
	}
	
	public void setCreatedby(Integer createdby){
		m_createdby = createdby;
	}

	public Integer getCreatedby(){
		return m_createdby; 
	}
	
	public void setUpdated(Timestamp updated){
		m_updated = updated;
	}

	public Timestamp getUpdated(){
		return m_updated; 
	}
	
	public void setUpdatedby(Integer updatedby){
		m_updatedby = updatedby;
	}

	public Integer getUpdatedby(){
		return m_updatedby; 
	}
	
	public void setStatus(Integer status){
		m_status = status;
	}

	public Integer getStatus(){
		return m_status; 
	}
	 
	/**
	 * Null fields print as null, so a fresh bean gives roleId=null;userId=null; and so on, each
	 * pair ending with a semicolon.
	 */
	public String toString(){
		return new StringBuilder().append("roleId=").append(getRoleId()).append(";")
		.append("userId=").append(getUserId()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("deptId=").append(getDeptId()).append(";")
		.append("isactive=").append(getIsactive()).append(";")
		.append("created=").append(getCreated()).append(";")
		.append("createdby=").append(getCreatedby()).append(";")
		.append("updated=").append(getUpdated()).append(";")
		.append("updatedby=").append(getUpdatedby()).append(";")
		.append("status=").append(getStatus()).append(";")
		.toString();
	}
}
