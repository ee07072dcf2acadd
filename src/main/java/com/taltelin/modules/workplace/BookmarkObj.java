/*
 * Holds one bookmark record (ids, an active flag, a title, a URL text, a creation Timestamp and a
 * target code) as a Serializable bean. Values are stored and returned unchanged, and toString
 * lists all eight fields.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class BookmarkObj implements Serializable  {
	private Integer m_bkId;
	private Integer m_clientId;
	private Integer m_userId;
	private Integer m_isactive;
	private String m_title;
	/**
	 * The URL is kept as plain text. Nothing here parses or checks it, so any string, including an
	 * empty one, is accepted.
	 */
	private String m_url;
	private Timestamp m_created;
	/**
	 * Target is an Integer code with no range or meaning enforced by this class.
	 */
	private Integer m_target;


	public BookmarkObj() {
	}
	
	public BookmarkObj(Integer bkId, Integer clientId, Integer userId, Integer isactive, 
					String title, String url, Timestamp created, Integer target) {
		this.m_bkId = bkId;
		this.m_clientId = clientId;
		this.m_userId = userId;
		this.m_isactive = isactive;
		this.m_title = title;
		this.m_url = url;
		this.m_created = created;
		this.m_target = target;

	}

	public void setBkId(Integer bkId) {
		this.m_bkId = bkId;
	}

	public Integer getBkId() {
		return this.m_bkId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}

	public Integer getUserId() {
		return this.m_userId;
	}

	public void setIsactive(Integer isactive) {
		this.m_isactive = isactive;
	}

	public Integer getIsactive() {
		return this.m_isactive;
	}

	public void setTitle(String title) {
		this.m_title = title;
	}

	public String getTitle() {
		return this.m_title;
	}

	public void setUrl(String url) {
		this.m_url = url;
	}

	public String getUrl() {
		return this.m_url;
	}

	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setTarget(Integer target) {
		this.m_target = target;
	}

	public Integer getTarget() {
		return this.m_target;
	}

	/**
	 * Builds pairs in field order. For example, bkId 3 and title "Home" with the rest null gives
	 * "bkId=3;clientId=null;userId=null;isactive=null;title=Home;url=null;created=null;target=null;".
	 */
	public String toString() {
		return "bkId=" + getBkId() + ";"
					+ "clientId=" + getClientId() + ";"
					+ "userId=" + getUserId() + ";"
					+ "isactive=" + getIsactive() + ";"
					+ "title=" + getTitle() + ";"
					+ "url=" + getUrl() + ";"
					+ "created=" + getCreated() + ";"
					+ "target=" + getTarget() + ";"
		;
	}
}
