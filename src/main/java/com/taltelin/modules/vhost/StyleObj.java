/*
 * Holds one style record as a mutable Serializable bean: name, type, style file and default page.
 * It also carries the client, department, active flag and audit columns shared by the other
 * records here. Fields are filled by the all-fields constructor or the setters and returned
 * unchanged by the getters, with no validation. toString renders them as semicolon-terminated
 * name=value pairs.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 风格
 *
 */
public class StyleObj implements Serializable {
	/**
	 * The style key is a boxed Integer, so it stays null until set.
	 */
	private Integer m_styleId;
	private String m_styleName;
	private String m_styleType;
	/**
	 * The style file and default page are free Strings. The class neither checks that they exist
	 * nor links the default page to any PortalpageObj.
	 */
	private String m_styleFile;
	private String m_defaultPage;
	private Integer m_clientId;
	private Integer m_deptId;
	private String m_isactive;
	/**
	 * created and updated share the caller's Timestamp objects rather than copies, and nothing
	 * here requires updated to be later than created.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
		
	public StyleObj(){
	}
	
	/**
	 * Assigns the twelve arguments in declaration order. The four Strings after styleId all share
	 * one type, so swapping them goes unnoticed by the compiler.
	 */
	public StyleObj(Integer styleId,String styleName,String styleType,String styleFile,String defaultPage,Integer clientId,Integer deptId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby){
		m_styleId=styleId;
		m_styleName=styleName;
		m_styleType=styleType;
		m_styleFile=styleFile;
		m_defaultPage=defaultPage;
		m_clientId=clientId;
		m_deptId=deptId;
		m_isactive=isactive;
		m_created=created;
		m_createdby=createdby;
		m_updated=updated;
		m_updatedby=updatedby;
	}
	
	public void setStyleId(Integer styleId){
		m_styleId = styleId;
	}

	public Integer getStyleId(){
		return m_styleId; 
	}
	
	public void setStyleName(String styleName){
		m_styleName = styleName;
	}

	public String getStyleName(){
		return m_styleName; 
	}
	
	public void setStyleType(String styleType){
		m_styleType = styleType;
	}

	public String getStyleType(){
		return m_styleType; 
	}
	
	public void setStyleFile(String styleFile){
		m_styleFile = styleFile;
	}

	public String getStyleFile(){
		return m_styleFile; 
	}
	
	public void setDefaultPage(String defaultPage){
		m_defaultPage = defaultPage;
	}

	public String getDefaultPage(){
		return m_defaultPage; 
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
	 
	/**
	 * Every getter value is appended, with nulls as null and each pair ending in a semicolon. A
	 * bean with only styleId 7 set begins styleId=7;styleName=null;.
	 */
	public String toString(){
		return new StringBuilder().append("styleId=").append(getStyleId()).append(";")
		.append("styleName=").append(getStyleName()).append(";")
		.append("styleType=").append(getStyleType()).append(";")
		.append("styleFile=").append(getStyleFile()).append(";")
		.append("defaultPage=").append(getDefaultPage()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("deptId=").append(getDeptId()).append(";")
		.append("isactive=").append(getIsactive()).append(";")
		.append("created=").append(getCreated()).append(";")
		.append("createdby=").append(getCreatedby()).append(";")
		.append("updated=").append(getUpdated()).append(";")
		.append("updatedby=").append(getUpdatedby()).append(";")
		.toString();
	}
}
