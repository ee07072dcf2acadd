/*
 * Holds one field record as a mutable, serializable value object with plain getters and setters.
 * Values arrive through the setters after the empty constructor or through the 42-argument
 * constructor, which leaves out islistdisplayed and isquery. No method validates, parses or links
 * values, so every flag, rule text and limit is stored exactly as given. toString dumps the same
 * 42 values the constructor takes, in the same order. equals and hashCode are not overridden, so
 * identity decides equality.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

public class FieldObj implements Serializable {

	/**
	 * Same name and type as fieldId in ActionObj and FieldTrlObj; nothing in these classes checks
	 * that such ids match an existing FieldObj.
	 */
	private Integer m_fieldId;
	public void setFieldId(Integer fieldId){
		m_fieldId = fieldId;
	}
	public Integer getFieldId(){
		return m_fieldId;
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
	
	/**
	 * Like every is-prefixed member, a String rather than a boolean, so any text, empty or null is
	 * accepted and no value counts as true here.
	 */
	private String m_isactive;
	public void setIsactive(String isactive){
		m_isactive = isactive;
	}
	public String getIsactive(){
		return m_isactive;
	}
	
	/**
	 * The setter keeps the caller's mutable Timestamp object, not a copy, so edits to it later
	 * change what getCreated returns; m_updated works the same way.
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
	
	private String m_entitytype;
	public void setEntitytype(String entitytype){
		m_entitytype = entitytype;
	}
	public String getEntitytype(){
		return m_entitytype;
	}
	
	private Integer m_tableId;
	public void setTableId(Integer tableId){
		m_tableId = tableId;
	}
	public Integer getTableId(){
		return m_tableId;
	}
	
	/**
	 * referenceId and referenceValueId are independent Integers; nothing here requires one when
	 * the other is set.
	 */
	private Integer m_referenceId;
	public void setReferenceId(Integer referenceId){
		m_referenceId = referenceId;
	}
	public Integer getReferenceId(){
		return m_referenceId;
	}
	
	private Integer m_referenceValueId;
	public void setReferenceValueId(Integer referenceValueId){
		m_referenceValueId = referenceValueId;
	}
	public Integer getReferenceValueId(){
		return m_referenceValueId;
	}
	
	private Integer m_valRuleId;
	public void setValRuleId(Integer valRuleId){
		m_valRuleId = valRuleId;
	}
	public Integer getValRuleId(){
		return m_valRuleId;
	}
	
	/**
	 * Separate from m_displayLength; neither value limits or checks the other, and neither is
	 * compared with the length of m_defaultvalue.
	 */
	private Integer m_fieldlength;
	public void setFieldlength(Integer fieldlength){
		m_fieldlength = fieldlength;
	}
	public Integer getFieldlength(){
		return m_fieldlength;
	}
	
	private String m_defaultvalue;
	public void setDefaultvalue(String defaultvalue){
		m_defaultvalue = defaultvalue;
	}
	public String getDefaultvalue(){
		return m_defaultvalue;
	}
	
	private String m_iskey;
	public void setIskey(String iskey){
		m_iskey = iskey;
	}
	public String getIskey(){
		return m_iskey;
	}
	
	private String m_isparent;
	public void setIsparent(String isparent){
		m_isparent = isparent;
	}
	public String getIsparent(){
		return m_isparent;
	}
	
	private String m_ismandatory;
	public void setIsmandatory(String ismandatory){
		m_ismandatory = ismandatory;
	}
	public String getIsmandatory(){
		return m_ismandatory;
	}
	
	private String m_isupdateable;
	public void setIsupdateable(String isupdateable){
		m_isupdateable = isupdateable;
	}
	public String getIsupdateable(){
		return m_isupdateable;
	}
	
	/**
	 * Stored as plain text and never evaluated in this class; m_displayLogic is treated the same
	 * way.
	 */
	private String m_readonlylogic;
	public void setReadonlylogic(String readonlylogic){
		m_readonlylogic = readonlylogic;
	}
	public String getReadonlylogic(){
		return m_readonlylogic;
	}
	
	private String m_isidentifier;
	public void setIsidentifier(String isidentifier){
		m_isidentifier = isidentifier;
	}
	public String getIsidentifier(){
		return m_isidentifier;
	}
	
	private String m_istranslated;
	public void setIstranslated(String istranslated){
		m_istranslated = istranslated;
	}
	public String getIstranslated(){
		return m_istranslated;
	}
	
	private String m_isencrypted;
	public void setIsencrypted(String isencrypted){
		m_isencrypted = isencrypted;
	}
	public String getIsencrypted(){
		return m_isencrypted;
	}
	
	private String m_vformat;
	public void setVformat(String vformat){
		m_vformat = vformat;
	}
	public String getVformat(){
		return m_vformat;
	}
	
	/**
	 * Kept as Strings, not numbers, and never parsed here, so a non-numeric bound or a minimum
	 * above the maximum is accepted without error.
	 */
	private String m_valuemin;
	public void setValuemin(String valuemin){
		m_valuemin = valuemin;
	}
	public String getValuemin(){
		return m_valuemin;
	}
	
	private String m_valuemax;
	public void setValuemax(String valuemax){
		m_valuemax = valuemax;
	}
	public String getValuemax(){
		return m_valuemax;
	}
	
	private String m_isselection;
	public void setIsselection(String isselection){
		m_isselection = isselection;
	}
	public String getIsselection(){
		return m_isselection;
	}
	
	private Integer m_fieldgrpId;
	public void setFieldgrpId(Integer fieldgrpId){
		m_fieldgrpId = fieldgrpId;
	}
	public Integer getFieldgrpId(){
		return m_fieldgrpId;
	}
	
	private String m_isdisplayed;
	public void setIsdisplayed(String isdisplayed){
		m_isdisplayed = isdisplayed;
	}
	public String getIsdisplayed(){
		return m_isdisplayed;
	}
	
	private String m_displayLogic;
	public void setDisplayLogic(String displayLogic){
		m_displayLogic = displayLogic;
	}
	public String getDisplayLogic(){
		return m_displayLogic;
	}
	
	private Integer m_displayLength;
	public void setDisplayLength(Integer displayLength){
		m_displayLength = displayLength;
	}
	public Integer getDisplayLength(){
		return m_displayLength;
	}
	
	/**
	 * An Integer code with no mapping or range check in this class.
	 */
	private Integer m_displayType;
	public void setDisplayType(Integer displayType){
		m_displayType = displayType;
	}
	public Integer getDisplayType(){
		return m_displayType;
	}
	
	private String m_isreadonly;
	public void setIsreadonly(String isreadonly){
		m_isreadonly = isreadonly;
	}
	public String getIsreadonly(){
		return m_isreadonly;
	}
	
	/**
	 * seqno and sortno are two independent Integers; the class implements no Comparable, so
	 * neither orders objects by itself.
	 */
	private Integer m_seqno;
	public void setSeqno(Integer seqno){
		m_seqno = seqno;
	}
	public Integer getSeqno(){
		return m_seqno;
	}
	
	private Integer m_sortno;
	public void setSortno(Integer sortno){
		m_sortno = sortno;
	}
	public Integer getSortno(){
		return m_sortno;
	}
	
	private String m_issameline;
	public void setIssameline(String issameline){
		m_issameline = issameline;
	}
	public String getIssameline(){
		return m_issameline;
	}
	
	private String m_isheading;
	public void setIsheading(String isheading){
		m_isheading = isheading;
	}
	public String getIsheading(){
		return m_isheading;
	}
	
	private String m_isfieldonly;
	public void setIsfieldonly(String isfieldonly){
		m_isfieldonly = isfieldonly;
	}
	public String getIsfieldonly(){
		return m_isfieldonly;
	}
	
	private String m_obscuretype;
	public void setObscuretype(String obscuretype){
		m_obscuretype = obscuretype;
	}
	public String getObscuretype(){
		return m_obscuretype;
	}
	
	/**
	 * Leaves every field, including islistdisplayed and isquery, null until its setter runs.
	 */
	public FieldObj(){
		
	}
	
	/**
	 * Takes 42 positional arguments in field-declaration order, with long runs of the same type,
	 * such as the String flags iskey to isencrypted, so swapped arguments compile silently;
	 * islistdisplayed and isquery must be set afterwards through their setters.
	 */
	public FieldObj(Integer fieldId,Integer clientId,Integer orgId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String name,String description,String help,String entitytype,Integer tableId,Integer referenceId,Integer referenceValueId,Integer valRuleId,Integer fieldlength,String defaultvalue,String iskey,String isparent,String ismandatory,String isupdateable,String readonlylogic,String isidentifier,String istranslated,String isencrypted,String vformat,String valuemin,String valuemax,String isselection,Integer fieldgrpId,String isdisplayed,String displayLogic,Integer displayLength,Integer displayType,String isreadonly,Integer seqno,Integer sortno,String issameline,String isheading,String isfieldonly,String obscuretype){
		m_fieldId = fieldId;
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
		m_entitytype = entitytype;
		m_tableId = tableId;
		m_referenceId = referenceId;
		m_referenceValueId = referenceValueId;
		m_valRuleId = valRuleId;
		m_fieldlength = fieldlength;
		m_defaultvalue = defaultvalue;
		m_iskey = iskey;
		m_isparent = isparent;
		m_ismandatory = ismandatory;
		m_isupdateable = isupdateable;
		m_readonlylogic = readonlylogic;
		m_isidentifier = isidentifier;
		m_istranslated = istranslated;
		m_isencrypted = isencrypted;
		m_vformat = vformat;
		m_valuemin = valuemin;
		m_valuemax = valuemax;
		m_isselection = isselection;
		m_fieldgrpId = fieldgrpId;
		m_isdisplayed = isdisplayed;
		m_displayLogic = displayLogic;
		m_displayLength = displayLength;
		m_displayType = displayType;
		m_isreadonly = isreadonly;
		m_seqno = seqno;
		m_sortno = sortno;
		m_issameline = issameline;
		m_isheading = isheading;
		m_isfieldonly = isfieldonly;
		m_obscuretype = obscuretype;
	}
	
	/**
	 * Prints 42 name=value pairs, each ending in a semicolon, with null shown as the word null;
	 * islistdisplayed and isquery are not included, so this dump does not show their values.
	 */
	public String toString() {
		return "fieldId="+getFieldId()+";"+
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
				"entitytype="+getEntitytype()+";"+
				"tableId="+getTableId()+";"+
				"referenceId="+getReferenceId()+";"+
				"referenceValueId="+getReferenceValueId()+";"+
				"valRuleId="+getValRuleId()+";"+
				"fieldlength="+getFieldlength()+";"+
				"defaultvalue="+getDefaultvalue()+";"+
				"iskey="+getIskey()+";"+
				"isparent="+getIsparent()+";"+
				"ismandatory="+getIsmandatory()+";"+
				"isupdateable="+getIsupdateable()+";"+
				"readonlylogic="+getReadonlylogic()+";"+
				"isidentifier="+getIsidentifier()+";"+
				"istranslated="+getIstranslated()+";"+
				"isencrypted="+getIsencrypted()+";"+
				"vformat="+getVformat()+";"+
				"valuemin="+getValuemin()+";"+
				"valuemax="+getValuemax()+";"+
				"isselection="+getIsselection()+";"+
				"fieldgrpId="+getFieldgrpId()+";"+
				"isdisplayed="+getIsdisplayed()+";"+
				"displayLogic="+getDisplayLogic()+";"+
				"displayLength="+getDisplayLength()+";"+
				"displayType="+getDisplayType()+";"+
				"isreadonly="+getIsreadonly()+";"+
				"seqno="+getSeqno()+";"+
				"sortno="+getSortno()+";"+
				"issameline="+getIssameline()+";"+
				"isheading="+getIsheading()+";"+
				"isfieldonly="+getIsfieldonly()+";"+
				"obscuretype="+getObscuretype()+";";
	}
	
	/**
	 * Declared after toString and left out of both the full constructor and toString, so it only
	 * enters or leaves an object through its getter and setter; isquery below is handled the same
	 * way.
	 */
	private String islistdisplayed;
	public String getIslistdisplayed() {
		return islistdisplayed;
	}
	public void setIslistdisplayed(String islistdisplayed) {
		this.islistdisplayed = islistdisplayed;
	}
	
	private String isquery;
	public String getIsquery() {
		return isquery;
	}
	public void setIsquery(String isquery) {
		this.isquery = isquery;
	}
}
