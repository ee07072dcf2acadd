/*
 * Holds ten values for a user id and client id in a serializable, mutable bean. Besides the two
 * ids, these are a nickname, a creation Timestamp, web session and browser strings, an Integer
 * status, font size and colour kept as Strings, and an Integer order number. The object is either
 * built empty and filled through the setters, or built in one step through the ten-argument
 * constructor. Neither path validates anything, so any field can be null. toString lists every
 * field.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

public class CopUserConfigObj implements Serializable 
{
	private Integer m_userId;
	private Integer m_clientId;
	private String m_nickname;
	/**
	 * The Timestamp is kept by reference, so mutating the instance returned by getCreated changes
	 * this object.
	 */
	private Timestamp m_created;
	private String m_webSession;
	private String m_browser;
	private Integer m_status;
	/**
	 * Font size and colour are plain Strings. This class does no parsing or format check, so they
	 * keep whatever form the caller stores.
	 */
	private String m_fontSize;
	private String m_fontColor;
	private Integer m_orderNum;
	
	public CopUserConfigObj() {
		
	}

	/**
	 * Assigns arguments in field order, and the superclass constructor runs implicitly. webSession
	 * and browser are adjacent Strings, as are fontSize and fontColor, so swapped arguments
	 * compile without error.
	 */
	public CopUserConfigObj(Integer userId, Integer clientId, String nickname,
			Timestamp created, String webSession, String browser,
			Integer status, String fontSize, String fontColor, Integer orderNum) {
		this.m_userId = userId;
		this.m_clientId = clientId;
		this.m_nickname = nickname;
		this.m_created = created;
		this.m_webSession = webSession;
		this.m_browser = browser;
		this.m_status = status;
		this.m_fontSize = fontSize;
		this.m_fontColor = fontColor;
		this.m_orderNum = orderNum;
	}
	
	public void setUserId(Integer value)
	{
		this.m_userId = value;
	}
	public Integer getUserId()
	{
	    return this.m_userId;
	}
	public void setClientId(Integer value)
	{
		this.m_clientId = value;
	}
	public Integer getClientId()
	{
	    return this.m_clientId;
	}
	public void setNickname(String value)
	{
		this.m_nickname = value;
	}
	public String getNickname()
	{
	    return this.m_nickname;
	}
	public void setCreated(Timestamp value)
	{
		this.m_created = value;
	}
	public Timestamp getCreated()
	{
	    return this.m_created;
	}
	
	public void setWebSession(String value)
	{
		this.m_webSession = value;
	}
	
	public String getWebSession()
	{
	    return this.m_webSession;
	}
	public void setBrowser(String value)
	{
		this.m_browser = value;
	}
	public String getBrowser()
	{
	    return this.m_browser;
	}
	public void setStatus(Integer value)
	{
		this.m_status = value;
	}
	public Integer getStatus()
	{
	    return this.m_status;
	}
	public void setFontSize(String value)
	{
		this.m_fontSize = value;
	}
	public String getFontSize()
	{
	    return this.m_fontSize;
	}
	public void setFontColor(String value)
	{
		this.m_fontColor = value;
	}
	public String getFontColor()
	{
	    return this.m_fontColor;
	}
	
	public void setOrderNum(Integer orderNum)
	{
		this.m_orderNum = orderNum;
	}
	
	public Integer getOrderNum()
	{
	    return this.m_orderNum;
	}

	/**
	 * Emits all ten fields in declaration order as key=value; pairs, with null printed as null.
	 * For example, userId 5 and clientId 1 alone give userId=5;clientId=1;nickname=null; and so
	 * on, ending in orderNum=null;.
	 */
	public String toString()
	{
	        return new StringBuilder().append("userId=").append(getUserId()).append(";")
	                .append("clientId=").append(getClientId()).append(";")
	                .append("nickname=").append(getNickname()).append(";")
	                .append("created=").append(getCreated()).append(";")
	                .append("webSession=").append(getWebSession()).append(";")
	                .append("browser=").append(getBrowser()).append(";")
	                .append("status=").append(getStatus()).append(";")
	                .append("fontSize=").append(getFontSize()).append(";")
	                .append("fontColor=").append(getFontColor()).append(";")
	                .append("orderNum=").append(getOrderNum()).append(";")
	                .toString();
	}
}
