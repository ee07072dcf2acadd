/*
 * Holds one user configuration record as a serializable bean of twelve fields. They are set
 * through the full constructor or the per-field setters, and the getters return them unchanged. No
 * method validates, defaults or converts a value, and toString lists all twelve as name=value;
 * pairs in declaration order.
 */
package com.taltelin.system.model;

/**
 * UserConfigObj entity.
 */

public class UserConfigObj implements java.io.Serializable {

	// Fields

	private Integer m_userId;
	private Integer m_clientId;
	private Integer m_menuId;
	private String m_menuUrl;
	private Integer m_styleId;
	private Integer m_loginType;
	/**
	 * status, status1 and status2 are independent Integers. Nothing here links their values, and
	 * each may be null.
	 */
	private Integer m_status;
	private Integer m_status1;
	private Integer m_status2;
	private String m_title;
	/**
	 * bgCorlor and fontCorlor are free Strings with no colour-format check. Their getter and
	 * setter names set the bean property names, so renaming those methods changes the names for
	 * any code that reaches them by property.
	 */
	private String m_bgCorlor;
	private String m_fontCorlor;

	// Constructors

	/** default constructor */
	public UserConfigObj() {
	}

	/** full constructor */
	public UserConfigObj(Integer userId, Integer clientId, Integer menuId,
			String menuUrl, Integer styleId, Integer loginType, Integer status,
			Integer status1, Integer status2, String title, String bgCorlor,
			String fontCorlor) {
		// Twelve arguments are stored by position. styleId, loginType, status, status1 and status2
		// are five Integers in a row, and title, bgCorlor and fontCorlor are three Strings in a
		// row, so misordered arguments compile without error.
		this.m_userId = userId;
		this.m_clientId = clientId;
		this.m_menuId = menuId;
		this.m_menuUrl = menuUrl;
		this.m_styleId = styleId;
		this.m_loginType = loginType;
		this.m_status = status;
		this.m_status1 = status1;
		this.m_status2 = status2;
		this.m_title = title;
		this.m_bgCorlor = bgCorlor;
		this.m_fontCorlor = fontCorlor;
	}

	// Property accessors

	public void setUserId(Integer userId) {
		this.m_userId = userId;
	}

	public Integer getUserId() {
		return this.m_userId;
	}

	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setMenuId(Integer menuId) {
		this.m_menuId = menuId;
	}

	public Integer getMenuId() {
		return this.m_menuId;
	}

	public void setMenuUrl(String menuUrl) {
		this.m_menuUrl = menuUrl;
	}

	public String getMenuUrl() {
		return this.m_menuUrl;
	}

	public void setStyleId(Integer styleId) {
		this.m_styleId = styleId;
	}

	public Integer getStyleId() {
		return this.m_styleId;
	}

	public void setLoginType(Integer loginType) {
		this.m_loginType = loginType;
	}

	public Integer getLoginType() {
		return this.m_loginType;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}

	public Integer getStatus() {
		return this.m_status;
	}

	public void setStatus1(Integer status1) {
		this.m_status1 = status1;
	}

	public Integer getStatus1() {
		return this.m_status1;
	}

	public void setStatus2(Integer status2) {
		this.m_status2 = status2;
	}

	public Integer getStatus2() {
		return this.m_status2;
	}

	public void setTitle(String title) {
		this.m_title = title;
	}

	public String getTitle() {
		return this.m_title;
	}

	public void setBgCorlor(String bgCorlor) {
		this.m_bgCorlor = bgCorlor;
	}

	public String getBgCorlor() {
		return this.m_bgCorlor;
	}

	public void setFontCorlor(String fontCorlor) {
		this.m_fontCorlor = fontCorlor;
	}

	public String getFontCorlor() {
		return this.m_fontCorlor;
	}

	/**
	 * Appends every field through its getter as name=value followed by a semicolon. A null field
	 * prints as null, so a fresh UserConfigObj() gives userId=null;clientId=null; and so on.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(getUserId()).append(";")

		.append("clientId=").append(getClientId()).append(";")

		.append("menuId=").append(getMenuId()).append(";")

		.append("menuUrl=").append(getMenuUrl()).append(";")

		.append("styleId=").append(getStyleId()).append(";")

		.append("loginType=").append(getLoginType()).append(";")

		.append("status=").append(getStatus()).append(";")

		.append("status1=").append(getStatus1()).append(";")

		.append("status2=").append(getStatus2()).append(";")

		.append("title=").append(getTitle()).append(";")

		.append("bgCorlor=").append(getBgCorlor()).append(";")

		.append("fontCorlor=").append(getFontCorlor()).append(";");

		return sb.toString();
	}
}
