/*
 * Holds one portal settings record as a plain mutable bean. Fields are filled by the no-argument
 * constructor plus setters, or by one all-fields constructor, and getters read them back with no
 * validation or conversion. Besides the portal's own layout and path settings, it carries the
 * client, department, active flag and created/updated audit columns that the other record classes
 * here also have. It is Serializable so it can be stored or sent whole, and toString renders the
 * fields as semicolon-terminated name=value pairs.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 网站设置
 *
 */
public class PortalObj implements Serializable {
	/**
	 * Key of the portal record. It is a boxed Integer, so an unset key stays null rather than 0,
	 * and every getter in this class can return null.
	 */
	private Integer m_portalId;
	private Integer m_clientId;
	private Integer m_deptId;
	/**
	 * The active flag is kept as a String, and no setter or constructor restricts which values it
	 * may hold.
	 */
	private String m_isactive;
	/**
	 * The Timestamp fields hold the caller's reference directly, so changing that Timestamp object
	 * later changes what this bean returns.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_portalName;
	private String m_portalType;
	private String m_bgCode;
	private String m_portalRoot;
	private String m_portalStyle;
	private String m_portalTop;
	private String m_portalFoot;
	private String m_portalLeft;
	private String m_portalRight;
	/**
	 * The has* flags are Strings like isactive and are not tied in code to the matching
	 * portalLeft, portalRight or portalFoot fields, so a caller can set hasLeft without
	 * portalLeft.
	 */
	private String m_hasLeft;
	private String m_hasRight;
	private String m_hasFoot;
	private String m_topAlign;
	private String m_topLinkMethod;
	private String m_topImageUrl;
	/**
	 * Language is the only field the all-fields constructor does not take, so it stays null until
	 * setLang is called.
	 */
	private String m_lang;
	private String m_portalRealroot;
		
	public PortalObj(){
	}
	
	/**
	 * Assigns the 24 arguments one-to-one to fields in declaration order, skipping m_lang. Many
	 * adjacent parameters are Strings, so swapping two of them compiles silently, and callers must
	 * match this exact order.
	 */
	public PortalObj(Integer portalId,Integer clientId,Integer deptId,String isactive,Timestamp created,Integer createdby,Timestamp updated,Integer updatedby,String portalName,String portalType,String bgCode,String portalRoot,String portalStyle,String portalTop,String portalFoot,String portalLeft,String portalRight,String hasLeft,String hasRight,String hasFoot,String topAlign,String topLinkMethod,String topImageUrl,String portalRealroot){
		m_portalId=portalId;
		m_clientId=clientId;
		m_deptId=deptId;
		m_isactive=isactive;
		m_created=created;
		m_createdby=createdby;
		m_updated=updated;
		m_updatedby=updatedby;
		m_portalName=portalName;
		m_portalType=portalType;
		m_bgCode=bgCode;
		m_portalRoot=portalRoot;
		m_portalStyle=portalStyle;
		m_portalTop=portalTop;
		m_portalFoot=portalFoot;
		m_portalLeft=portalLeft;
		m_portalRight=portalRight;
		m_hasLeft=hasLeft;
		m_hasRight=hasRight;
		m_hasFoot=hasFoot;
		m_topAlign=topAlign;
		m_topLinkMethod=topLinkMethod;
		m_topImageUrl=topImageUrl;
		m_portalRealroot=portalRealroot;
	}
	
	public void setPortalId(Integer portalId){
		m_portalId = portalId;
	}

	public Integer getPortalId(){
		return m_portalId; 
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
	
	public void setPortalName(String portalName){
		m_portalName = portalName;
	}

	public String getPortalName(){
		return m_portalName; 
	}
	
	public void setPortalType(String portalType){
		m_portalType = portalType;
	}

	public String getPortalType(){
		return m_portalType; 
	}
	
	public void setBgCode(String bgCode){
		m_bgCode = bgCode;
	}

	public String getBgCode(){
		return m_bgCode; 
	}
	
	public void setPortalRoot(String portalRoot){
		m_portalRoot = portalRoot;
	}

	public String getPortalRoot(){
		return m_portalRoot; 
	}
	
	public void setPortalStyle(String portalStyle){
		m_portalStyle = portalStyle;
	}

	public String getPortalStyle(){
		return m_portalStyle; 
	}
	
	public void setPortalTop(String portalTop){
		m_portalTop = portalTop;
	}

	public String getPortalTop(){
		return m_portalTop; 
	}
	
	public void setPortalFoot(String portalFoot){
		m_portalFoot = portalFoot;
	}

	public String getPortalFoot(){
		return m_portalFoot; 
	}
	
	public void setPortalLeft(String portalLeft){
		m_portalLeft = portalLeft;
	}

	public String getPortalLeft(){
		return m_portalLeft; 
	}
	
	public void setPortalRight(String portalRight){
		m_portalRight = portalRight;
	}

	public String getPortalRight(){
		return m_portalRight; 
	}
	
	public void setHasLeft(String hasLeft){
		m_hasLeft = hasLeft;
	}

	public String getHasLeft(){
		return m_hasLeft; 
	}
	
	public void setHasRight(String hasRight){
		m_hasRight = hasRight;
	}

	public String getHasRight(){
		return m_hasRight; 
	}
	
	public void setHasFoot(String hasFoot){
		m_hasFoot = hasFoot;
	}

	public String getHasFoot(){
		return m_hasFoot; 
	}
	
	public void setTopAlign(String topAlign){
		m_topAlign = topAlign;
	}

	public String getTopAlign(){
		return m_topAlign; 
	}
	
	public void setTopLinkMethod(String topLinkMethod){
		m_topLinkMethod = topLinkMethod;
	}

	public String getTopLinkMethod(){
		return m_topLinkMethod; 
	}
	
	public void setTopImageUrl(String topImageUrl){
		m_topImageUrl = topImageUrl;
	}

	public String getTopImageUrl(){
		return m_topImageUrl; 
	}
  
  public void setLang(String lang){
    m_lang = lang;
  }

  public String getLang(){
    return m_lang; 
  }
  
  /**
   * The real root is a separate String from portalRoot; this class keeps the two independent and
   * derives neither from the other.
   */
  public void setPortalRealroot(String portalRealroot){
      m_portalRealroot = portalRealroot;
    }

    public String getPortalRealroot(){
      return m_portalRealroot; 
    }
	 
	/**
	 * Builds the text with one StringBuilder, and a null field is appended as the word null. Every
	 * pair, the last included, ends with a semicolon, so a fresh bean starts
	 * portalId=null;clientId=null; and ends portalRealroot=null;. The lang field is not part of
	 * the output.
	 */
	public String toString(){
		return new StringBuilder().append("portalId=").append(getPortalId()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("deptId=").append(getDeptId()).append(";")
		.append("isactive=").append(getIsactive()).append(";")
		.append("created=").append(getCreated()).append(";")
		.append("createdby=").append(getCreatedby()).append(";")
		.append("updated=").append(getUpdated()).append(";")
		.append("updatedby=").append(getUpdatedby()).append(";")
		.append("portalName=").append(getPortalName()).append(";")
		.append("portalType=").append(getPortalType()).append(";")
		.append("bgCode=").append(getBgCode()).append(";")
		.append("portalRoot=").append(getPortalRoot()).append(";")
		.append("portalStyle=").append(getPortalStyle()).append(";")
		.append("portalTop=").append(getPortalTop()).append(";")
		.append("portalFoot=").append(getPortalFoot()).append(";")
		.append("portalLeft=").append(getPortalLeft()).append(";")
		.append("portalRight=").append(getPortalRight()).append(";")
		.append("hasLeft=").append(getHasLeft()).append(";")
		.append("hasRight=").append(getHasRight()).append(";")
		.append("hasFoot=").append(getHasFoot()).append(";")
		.append("topAlign=").append(getTopAlign()).append(";")
		.append("topLinkMethod=").append(getTopLinkMethod()).append(";")
		.append("topImageUrl=").append(getTopImageUrl()).append(";")
    .append("portalRealroot=").append(getPortalRealroot()).append(";")
		.toString();
	}
}
