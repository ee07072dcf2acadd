/*
 * Holds one page record as a mutable bean. Fields are filled through the all-fields constructor or
 * the setters and read back unchanged through the getters. Each page carries a portalId value
 * alongside its own key, name, path, design and finished content, files, ordering and display
 * settings. It also has the same client, department, active flag and audit columns as the other
 * records here. It is Serializable, and its toString lists every field as name=value pairs ending
 * in semicolons.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 网页
 *
 */
public class PortalpageObj implements Serializable {
	/**
	 * Page key. The portalId below is a separate Integer that nothing in this class checks against
	 * any PortalObj.
	 */
	private Integer m_portalpageId;
	private Integer m_portalId;
	private String m_portalpageType;
	private String m_pageName;
	private String m_fullpath;
	private Integer m_clientId;
	private Integer m_deptId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	/**
	 * Design code and finish code are two independent Strings; setting one never updates the
	 * other.
	 */
	private String m_designCode;
	private String m_finishCode;
	/**
	 * saveFile and imgFile are plain Strings; the class itself reads and writes no file.
	 */
	private String m_saveFile;
	private String m_imgFile;
	/**
	 * The order number is a boxed Integer, so an unset value is null rather than 0. Unboxing or
	 * comparing a null order number throws NullPointerException.
	 */
	private Integer m_orderNo;
	/**
	 * Status is a String here, while RoleUserObj and ShopcartObj keep their status as Integer, so
	 * values cannot be passed between them without conversion.
	 */
	private String m_status;
	private String m_target;
	private String m_backcolor;
	private String m_background;
	private String m_cssFile;
	/**
	 * The refresh date, like created and updated, stores the caller's Timestamp reference, so
	 * later changes to that object show through the getter.
	 */
	private Timestamp m_refreshDate;
		
	public PortalpageObj(){
	}
	
	/**
	 * Takes all 23 fields in declaration order. With long runs of String parameters, a swapped
	 * argument compiles without error, so call sites must follow this order exactly.
	 */
	public PortalpageObj(Integer portalpageId,Integer portalId,String portalpageType,String pageName,String fullpath,Integer clientId,Integer deptId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String designCode,String finishCode,String saveFile,String imgFile,Integer orderNo,String status,String target,String backcolor,String background,String cssFile,Timestamp refreshDate){
		m_portalpageId=portalpageId;
		m_portalId=portalId;
		m_portalpageType=portalpageType;
		m_pageName=pageName;
		m_fullpath=fullpath;
		m_clientId=clientId;
		m_deptId=deptId;
		m_isactive=isactive;
		m_created=created;
		m_createdby=createdby;
		m_updated=updated;
		m_updatedby=updatedby;
		m_designCode=designCode;
		m_finishCode=finishCode;
		m_saveFile=saveFile;
		m_imgFile=imgFile;
		m_orderNo=orderNo;
		m_status=status;
		m_target=target;
		m_backcolor=backcolor;
		m_background=background;
		m_cssFile=cssFile;
		m_refreshDate=refreshDate;
	}
	
	public void setPortalpageId(Integer portalpageId){
		m_portalpageId = portalpageId;
	}

	public Integer getPortalpageId(){
		return m_portalpageId; 
	}
	
	public void setPortalId(Integer portalId){
		m_portalId = portalId;
	}

	public Integer getPortalId(){
		return m_portalId; 
	}
	
	public void setPortalpageType(String portalpageType){
		m_portalpageType = portalpageType;
	}

	public String getPortalpageType(){
		return m_portalpageType; 
	}
	
	public void setPageName(String pageName){
		m_pageName = pageName;
	}

	public String getPageName(){
		return m_pageName; 
	}
	
	/**
	 * The full path is stored as given; nothing in this class normalises, joins or validates
	 * paths.
	 */
	public void setFullpath(String fullpath){
		m_fullpath = fullpath;
	}

	public String getFullpath(){
		return m_fullpath; 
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
	
	public void setDesignCode(String designCode){
		m_designCode = designCode;
	}

	public String getDesignCode(){
		return m_designCode; 
	}
	
	public void setFinishCode(String finishCode){
		m_finishCode = finishCode;
	}

	public String getFinishCode(){
		return m_finishCode; 
	}
	
	public void setSaveFile(String saveFile){
		m_saveFile = saveFile;
	}

	public String getSaveFile(){
		return m_saveFile; 
	}
	
	public void setImgFile(String imgFile){
		m_imgFile = imgFile;
	}

	public String getImgFile(){
		return m_imgFile; 
	}
	
	public void setOrderNo(Integer orderNo){
		m_orderNo = orderNo;
	}

	public Integer getOrderNo(){
		return m_orderNo; 
	}
	
	public void setStatus(String status){
		m_status = status;
	}

	public String getStatus(){
		return m_status; 
	}
	
	public void setTarget(String target){
		m_target = target;
	}

	public String getTarget(){
		return m_target; 
	}
	
	public void setBackcolor(String backcolor){
		m_backcolor = backcolor;
	}

	public String getBackcolor(){
		return m_backcolor; 
	}
	
	public void setBackground(String background){
		m_background = background;
	}

	public String getBackground(){
		return m_background; 
	}
	
	public void setCssFile(String cssFile){
		m_cssFile = cssFile;
	}

	public String getCssFile(){
		return m_cssFile; 
	}
	
	public void setRefreshDate(Timestamp refreshDate){
		m_refreshDate = refreshDate;
	}

	public Timestamp getRefreshDate(){
		return m_refreshDate; 
	}
	 
	/**
	 * Appends each getter result in field order. Nulls print as null and Timestamps use their
	 * standard yyyy-mm-dd hh:mm:ss.fffffffff form, so a page with orderNo 3 and no refresh date
	 * contributes orderNo=3; and refreshDate=null;.
	 */
	public String toString(){
		return new StringBuilder().append("portalpageId=").append(getPortalpageId()).append(";")
		.append("portalId=").append(getPortalId()).append(";")
		.append("portalpageType=").append(getPortalpageType()).append(";")
		.append("pageName=").append(getPageName()).append(";")
		.append("fullpath=").append(getFullpath()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("deptId=").append(getDeptId()).append(";")
		.append("isactive=").append(getIsactive()).append(";")
		.append("created=").append(getCreated()).append(";")
		.append("createdby=").append(getCreatedby()).append(";")
		.append("updated=").append(getUpdated()).append(";")
		.append("updatedby=").append(getUpdatedby()).append(";")
		.append("designCode=").append(getDesignCode()).append(";")
		.append("finishCode=").append(getFinishCode()).append(";")
		.append("saveFile=").append(getSaveFile()).append(";")
		.append("imgFile=").append(getImgFile()).append(";")
		.append("orderNo=").append(getOrderNo()).append(";")
		.append("status=").append(getStatus()).append(";")
		.append("target=").append(getTarget()).append(";")
		.append("backcolor=").append(getBackcolor()).append(";")
		.append("background=").append(getBackground()).append(";")
		.append("cssFile=").append(getCssFile()).append(";")
		.append("refreshDate=").append(getRefreshDate()).append(";")
		.toString();
	}
}
