/*
 * Holds thirteen mutable values for one item: ids, a name, a URL string, a size string, a version
 * number, a display order and audit stamps. Getters and setters store and return these values
 * unchanged. The positional constructor fills eleven of them, so m_size and m_clientId are set
 * only through their setters. toString prints all thirteen as name=value; pairs.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;
import java.sql.Timestamp;

public class KmKldgAttatchObj implements Serializable {
	private Integer m_attatchId;
	private Integer m_klId;
	private Integer m_isprivate;
	private Timestamp m_created;
	private Integer m_createdby;	
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_attatchUrl;
	/**
	 * Size is a String, so numeric comparison or summing needs parsing by the caller, and no
	 * format is enforced here.
	 */
	private String m_size;
	private Integer m_version;
	private Integer m_clientId;
	private Integer m_showOrder;
	
	public KmKldgAttatchObj() {
     	super();
	}

	/**
	 * Takes no size or clientId argument, so after this constructor getSize() and getClientId()
	 * return null until setSize and setClientId run. Version and showOrder come last in the
	 * argument list.
	 */
	public KmKldgAttatchObj(Integer attatchId, Integer klId,
			Integer isprivate, Timestamp created, Integer createdby,
			Timestamp updated, Integer updatedby, String name,
			String attatchUrl, Integer version, Integer showOrder) {
		super();
		m_attatchId = attatchId;
		m_klId = klId;
		m_isprivate = isprivate;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_name = name;
		m_attatchUrl = attatchUrl;
		m_version = version;
		m_showOrder = showOrder;
	}

	public void setAttatchId(Integer attatchId) {
		m_attatchId = attatchId;
	}

	public Integer getAttatchId() {
		return m_attatchId;
	}

	public void setKlId(Integer klId) {
		m_klId = klId;
	}

	public Integer getKlId() {
		return m_klId;
	}

	public void setIsprivate(Integer isprivate) {
		m_isprivate = isprivate;
	}

	public Integer getIsprivate() {
		return m_isprivate;
	}

	/**
	 * Keeps the caller's Timestamp object rather than a copy, so mutating it afterwards changes
	 * this record; setUpdated behaves the same way.
	 */
	public void setCreated(Timestamp created) {
		m_created = created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(Timestamp updated) {
		m_updated = updated;
	}

	public Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		m_updatedby = updatedby;
	}

	public Integer getUpdatedby() {
		return m_updatedby;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setAttatchUrl(String attatchUrl) {
		m_attatchUrl = attatchUrl;
	}

	public String getAttatchUrl() {
		return m_attatchUrl;
	}

	public void setSize(String size) {
		m_size = size;
	}

	public String getSize() {
		return m_size;
	}

	public void setVersion(Integer version) {
		m_version = version;
	}

	public Integer getVersion() {
		return m_version;
	}

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setShowOrder(Integer showOrder) {
		m_showOrder = showOrder;
	}

	public Integer getShowOrder() {
		return m_showOrder;
	}

	/**
	 * Includes size and clientId even though the constructor skips them, so an object built by the
	 * constructor alone prints size=null; and clientId=null;.
	 */
	public String toString(){
     	StringBuilder sb=new StringBuilder();
     	sb.append("attatchId" + "=" +  getAttatchId() + ";");
		sb.append("klId" + "=" +  getKlId() + ";");
		sb.append("isprivate" + "=" +  getIsprivate() + ";");
		sb.append("created" + "=" +  getCreated() + ";");
		sb.append("createdby" + "=" +  getCreatedby() + ";");
		sb.append("updated" + "=" +  getUpdated() + ";");
		sb.append("updatedby" + "=" +  getUpdatedby() + ";");
		sb.append("name" + "=" +  getName() + ";");
		sb.append("attatchUrl" + "=" +  getAttatchUrl() + ";");
		sb.append("size" + "=" +  getSize() + ";");
		sb.append("version" + "=" +  getVersion() + ";");
		sb.append("clientId" + "=" +  getClientId() + ";");
		sb.append("showOrder" + "=" +  getShowOrder() + ";");
		return sb.toString();
	}
	

}
