/*
 * Holds one record that pairs a fieldId with an adLanguage value, plus name, description, help and
 * istranslated members of the same names and types as in FieldObj. Like the other value objects,
 * it is mutable and serializable, and its setters store arguments unchecked. The full constructor
 * and toString cover all fourteen fields in one fixed order.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

public class FieldTrlObj implements Serializable {

	/**
	 * This object's own id, kept separate from m_fieldId; nothing here stops several objects from
	 * sharing one fieldId.
	 */
	private Integer m_fieldtrlId;
	public void setFieldtrlId(Integer fieldtrlId){
		m_fieldtrlId = fieldtrlId;
	}
	public Integer getFieldtrlId(){
		return m_fieldtrlId;
	}
	
	private Integer m_fieldId;
	public void setFieldId(Integer fieldId){
		m_fieldId = fieldId;
	}
	public Integer getFieldId(){
		return m_fieldId;
	}
	
	/**
	 * Free text with no format check, so an empty or null value is stored as given.
	 */
	private String m_adLanguage;
	public void setAdLanguage(String adLanguage){
		m_adLanguage = adLanguage;
	}
	public String getAdLanguage(){
		return m_adLanguage;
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
	
	private String m_description;
	public void setDescription(String description){
		m_description = description;
	}
	public String getDescription(){
		return m_description;
	}
	
	private String m_help;
	public void setHelp(String help){
		m_help = help;
	}
	public String getHelp(){
		return m_help;
	}
	
	private String m_istranslated;
	public void setIstranslated(String istranslated){
		m_istranslated = istranslated;
	}
	public String getIstranslated(){
		return m_istranslated;
	}
	
	public FieldTrlObj(){
		
	}
	
	/**
	 * Parameter order differs from FieldObj: adLanguage comes third, ahead of clientId and orgId,
	 * so arguments copied from a FieldObj call must be reordered, and misplaced Integers or
	 * Strings still compile.
	 */
	public FieldTrlObj(Integer fieldtrlId,Integer fieldId,String adLanguage,Integer clientId,Integer orgId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,String description,String help,String istranslated){
		m_fieldtrlId = fieldtrlId;
		m_fieldId = fieldId;
		m_adLanguage = adLanguage;
		m_clientId = clientId;
		m_orgId = orgId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_name = name;
		m_description = description;
		m_help = help;
		m_istranslated = istranslated;
	}
	
	/**
	 * Fields appear in constructor order, each as name=value followed by a semicolon, with null
	 * printed as the word null, for example fieldtrlId=3;fieldId=null; at the start.
	 */
	public String toString() {
		return "fieldtrlId="+getFieldtrlId()+";"+
				"fieldId="+getFieldId()+";"+
				"adLanguage="+getAdLanguage()+";"+
				"clientId="+getClientId()+";"+
				"orgId="+getOrgId()+";"+
				"isactive="+getIsactive()+";"+
				"created="+getCreated()+";"+
				"createdby="+getCreatedby()+";"+
				"updated="+getUpdated()+";"+
				"updatedby="+getUpdatedby()+";"+
				"name="+getName()+";"+
				"description="+getDescription()+";"+
				"help="+getHelp()+";"+
				"istranslated="+getIstranslated()+";";
	}
}
