/*
 * Holds one action record as a mutable, serializable value object whose fields are set either one
 * by one after the empty constructor or, all but target, through the full constructor. No method
 * checks or converts anything, so nulls, empty strings and any flag text are stored and read back
 * unchanged. toString reads every field through its getter to build a one-line dump. Because
 * equals and hashCode are not overridden, two objects holding identical values still compare as
 * different.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

public class ActionObj implements Serializable {

	/**
	 * Boxed Integer, like every numeric field here, so null can mean unset; unboxing a null one
	 * into an int would throw NullPointerException.
	 */
	private Integer m_actId;
	public void setActId(Integer actId){
		m_actId = actId;
	}
	public Integer getActId(){
		return m_actId;
	}
	
	private Integer m_clientId;
	public void setClientId(Integer clientId){
		m_clientId = clientId;
	}
	public Integer getClientId(){
		return m_clientId;
	}
	
	private Integer m_orgId;
	public void setOrgId(Integer orgId){
		m_orgId = orgId;
	}
	public Integer getOrgId(){
		return m_orgId;
	}
	
	private String m_isactive;
	public void setIsactive(String isactive){
		m_isactive = isactive;
	}
	public String getIsactive(){
		return m_isactive;
	}
	
	/**
	 * The setter keeps the caller's Timestamp reference rather than a copy, and Timestamp is
	 * mutable, so later changes to that object show through getCreated; m_updated behaves the same
	 * way.
	 */
	private Timestamp m_created;
	public void setCreated(Timestamp created){
		m_created = created;
	}
	public Timestamp getCreated(){
		return m_created;
	}
	
	private Integer m_createdby;
	public void setCreatedby(Integer createdby){
		m_createdby = createdby;
	}
	public Integer getCreatedby(){
		return m_createdby;
	}
	
	private Timestamp m_updated;
	public void setUpdated(Timestamp updated){
		m_updated = updated;
	}
	public Timestamp getUpdated(){
		return m_updated;
	}
	
	private Integer m_updatedby;
	public void setUpdatedby(Integer updatedby){
		m_updatedby = updatedby;
	}
	public Integer getUpdatedby(){
		return m_updatedby;
	}
	
	private String m_name;
	public void setName(String name){
		m_name = name;
	}
	public String getName(){
		return m_name;
	}
	
	private Integer m_fieldId;
	public void setFieldId(Integer fieldId){
		m_fieldId = fieldId;
	}
	public Integer getFieldId(){
		return m_fieldId;
	}
	
	private Integer m_tableId;
	public void setTableId(Integer tableId){
		m_tableId = tableId;
	}
	public Integer getTableId(){
		return m_tableId;
	}
	
	private String m_actType;
	public void setActType(String actType){
		m_actType = actType;
	}
	public String getActType(){
		return m_actType;
	}
	
	private String m_actEvent;
	public void setActEvent(String actEvent){
		m_actEvent = actEvent;
	}
	public String getActEvent(){
		return m_actEvent;
	}
	
	private String m_actBehavior;
	public void setActBehavior(String actBehavior){
		m_actBehavior = actBehavior;
	}
	public String getActBehavior(){
		return m_actBehavior;
	}
	
	/**
	 * Unlike the other fields, target is not a parameter of the full constructor, so it stays null
	 * until setTarget is called, yet toString still prints it.
	 */
	private String target;
	
	private String m_behavorType;
	public void setBehavorType(String behavorType){
		m_behavorType = behavorType;
	}
	public String getBehavorType(){
		return m_behavorType;
	}
	
	private String m_behaviorPara;
	public void setBehaviorPara(String behaviorPara){
		m_behaviorPara = behaviorPara;
	}
	public String getBehaviorPara(){
		return m_behaviorPara;
	}
	
	public ActionObj(){
		
	}
	
	/**
	 * Arguments are positional and neighbours often share a type, such as the String run actType
	 * to behaviorPara, so swapped arguments compile and land in the wrong field.
	 */
	public ActionObj(Integer actId,Integer clientId,Integer orgId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,Integer fieldId,Integer tableId,String actType,String actEvent,String actBehavior,String behavorType,String behaviorPara){
		m_actId = actId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_name = name;
		m_fieldId = fieldId;
		m_tableId = tableId;
		m_actType = actType;
		m_actEvent = actEvent;
		m_actBehavior = actBehavior;
		m_behavorType = behavorType;
		m_behaviorPara = behaviorPara;
	}
	
	/**
	 * Each entry ends with a semicolon and a null prints as the word null; with only actId 7 set,
	 * the result begins actId=7;clientId=null; and ends behaviorPara=null;.
	 */
	public String toString() {
		return "actId="+getActId()+";"+
				"clientId="+getClientId()+";"+
				"orgId="+getOrgId()+";"+
				"isactive="+getIsactive()+";"+
				"created="+getCreated()+";"+
				"createdby="+getCreatedby()+";"+
				"updated="+getUpdated()+";"+
				"updatedby="+getUpdatedby()+";"+
				"name="+getName()+";"+
				"fieldId="+getFieldId()+";"+
				"tableId="+getTableId()+";"+
				"actType="+getActType()+";"+
				"actEvent="+getActEvent()+";"+
				"actBehavior="+getActBehavior()+";"+
				"target="+getTarget()+";"+
				"behavorType="+getBehavorType()+";"+
				"behaviorPara="+getBehaviorPara()+";";
	}
	
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}

}
