/*
 * Holds one record of seventeen mutable values, set through the no-argument constructor and
 * setters or all together through the positional constructor, and returned unchanged by the
 * getters. Nothing validates or converts values, so any field, including the ids, may be null.
 * toString lists every field through its getter as name=value; pairs in declaration order.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable with the default serial version derived from the class shape, so changing the field
 * set changes that version and breaks reading streams written before the change.
 */
public class KmCtnPrivateObj implements Serializable {
	private Integer m_ctnId;
	private String m_name;
	private Integer m_parentId;
	private Integer m_ctnOrder;
	private String m_description;
	/**
	 * m_userId and m_clientId are adjacent Integer arguments in the constructor, so passing them
	 * in swapped order compiles and goes undetected.
	 */
	private Integer m_userId;
	private Integer m_clientId;
	private Integer m_status;
	private Integer m_pctn2ctn;
	/**
	 * The is-flags (isshare, isfolder, ispub, isnotes) and m_shareAuth are Strings, while
	 * m_status, m_shareType and m_ctlstatus are Integers, so callers compare the former with
	 * equals.
	 */
	private String m_isshare;
	private String m_isfolder;
	private Integer m_shareType;
	private String m_shareAuth;
	private String m_ispub;
	private String m_isnotes;
	private Integer m_ctlstatus;
	/**
	 * This is the only time field; unlike KmCtnObj, the class has no updated or approved stamps,
	 * and setCreated keeps the caller's mutable Timestamp reference.
	 */
	private Timestamp m_created;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public KmCtnPrivateObj() {
     	super();
	}

	public KmCtnPrivateObj(Integer ctnId, String name, Integer parentId,
			Integer ctnOrder, String description, Integer userId,
			Integer clientId, Integer status, Integer pctn2ctn,
			String isshare, String isfolder, Integer shareType,
			String shareAuth, String ispub, String isnotes,
			Integer ctlstatus, Timestamp created) {
		super();
		m_ctnId = ctnId;
		m_name = name;
		m_parentId = parentId;
		m_ctnOrder = ctnOrder;
		m_description = description;
		m_userId = userId;
		m_clientId = clientId;
		m_status = status;
		m_pctn2ctn = pctn2ctn;
		m_isshare = isshare;
		m_isfolder = isfolder;
		m_shareType = shareType;
		m_shareAuth = shareAuth;
		m_ispub = ispub;
		m_isnotes = isnotes;
		m_ctlstatus = ctlstatus;
		m_created = created;
	}

	public void setCtnId(Integer ctnId) {
		m_ctnId = ctnId;
	}

	public Integer getCtnId() {
		return m_ctnId;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setParentId(Integer parentId) {
		m_parentId = parentId;
	}

	public Integer getParentId() {
		return m_parentId;
	}

	public void setCtnOrder(Integer ctnOrder) {
		m_ctnOrder = ctnOrder;
	}

	public Integer getCtnOrder() {
		return m_ctnOrder;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setUserId(Integer userId) {
		m_userId = userId;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public Integer getStatus() {
		return m_status;
	}

	public void setPctn2ctn(Integer pctn2ctn) {
		m_pctn2ctn = pctn2ctn;
	}

	public Integer getPctn2ctn() {
		return m_pctn2ctn;
	}

	public void setIsshare(String isshare) {
		m_isshare = isshare;
	}

	public String getIsshare() {
		return m_isshare;
	}

	public void setIsfolder(String isfolder) {
		m_isfolder = isfolder;
	}

	public String getIsfolder() {
		return m_isfolder;
	}

	public void setShareType(Integer shareType) {
		m_shareType = shareType;
	}

	public Integer getShareType() {
		return m_shareType;
	}

	public void setShareAuth(String shareAuth) {
		m_shareAuth = shareAuth;
	}

	public String getShareAuth() {
		return m_shareAuth;
	}

	public void setIspub(String ispub) {
		m_ispub = ispub;
	}

	public String getIspub() {
		return m_ispub;
	}

	public void setIsnotes(String isnotes) {
		m_isnotes = isnotes;
	}

	public String getIsnotes() {
		return m_isnotes;
	}

	public void setCtlstatus(Integer ctlstatus) {
		m_ctlstatus = ctlstatus;
	}

	public Integer getCtlstatus() {
		return m_ctlstatus;
	}

	public void setCreated(Timestamp created) {
		m_created = created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	/**
	 * Produces 17 semicolon-terminated pairs. With only ctnId 9 and status 1 set, the text begins
	 * ctnId=9;name=null;parentId=null; and shows status=1; in eighth place. Values are not
	 * escaped, so strings containing ; or = make the text ambiguous.
	 */
	public String toString(){
     	StringBuilder sb=new StringBuilder();
     	sb.append("ctnId" + "=" +  getCtnId() + ";");
		sb.append("name" + "=" +  getName() + ";");
		sb.append("parentId" + "=" +  getParentId() + ";");
		sb.append("ctnOrder" + "=" +  getCtnOrder() + ";");
		sb.append("description" + "=" +  getDescription() + ";");
		sb.append("userId" + "=" +  getUserId() + ";");
		sb.append("clientId" + "=" +  getClientId() + ";");
		sb.append("status" + "=" +  getStatus() + ";");
		sb.append("pctn2ctn" + "=" +  getPctn2ctn() + ";");
		sb.append("isshare" + "=" +  getIsshare() + ";");
		sb.append("isfolder" + "=" +  getIsfolder() + ";");
		sb.append("shareType" + "=" +  getShareType() + ";");
		sb.append("shareAuth" + "=" +  getShareAuth() + ";");
		sb.append("ispub" + "=" +  getIspub() + ";");
		sb.append("isnotes" + "=" +  getIsnotes() + ";");
		sb.append("ctlstatus" + "=" +  getCtlstatus() + ";");
		sb.append("created" + "=" +  getCreated() + ";");
		return sb.toString();
	}
	

}
