/*
 * Carries one image entry as a serializable bean of six fields, with paired setters and getters,
 * an empty constructor and an all-fields constructor. Nothing is validated or derived, so any
 * field may be null. toString lists the six values as name=value; pairs in declaration order.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;

public class GImageObj implements Serializable {
	// Fields
	private Integer m_clientId;
	private Integer m_imageId;
	private String m_imageName;
	/**
	 * Plain text; no URL parsing or encoding happens here.
	 */
	private String m_imageUrl;
	/**
	 * Integer, so an unset image type is null, not 0.
	 */
	private Integer m_imageType;
	private Integer m_showId;

	// Constructors
	/** default constructor */
	public GImageObj() {
	}

	/** full constructor */
	public GImageObj(Integer clientId, Integer imageId, String imageName,
			String imageUrl, Integer imageType, Integer showId) {
		this.m_clientId = clientId;
		this.m_imageId = imageId;
		this.m_imageName = imageName;
		this.m_imageUrl = imageUrl;
		this.m_imageType = imageType;
		this.m_showId = showId;
	}

	// Property accessors
	/** 设置:客户ID */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/** 获取:客户ID */
	public Integer getClientId() {
		return this.m_clientId;
	}

	/** 设置:图片ID */
	public void setImageId(Integer imageId) {
		this.m_imageId = imageId;
	}

	/** 获取:图片ID */
	public Integer getImageId() {
		return this.m_imageId;
	}

	/** 设置:图片名称 */
	public void setImageName(String imageName) {
		this.m_imageName = imageName;
	}

	/** 获取:图片名称 */
	public String getImageName() {
		return this.m_imageName;
	}

	/** 设置:图片URL */
	public void setImageUrl(String imageUrl) {
		this.m_imageUrl = imageUrl;
	}

	/** 获取:图片URL */
	public String getImageUrl() {
		return this.m_imageUrl;
	}

	/** 设置:图片类型 */
	public void setImageType(Integer imageType) {
		this.m_imageType = imageType;
	}

	/** 获取:图片类型 */
	public Integer getImageType() {
		return this.m_imageType;
	}

	/** 设置:显示ID */
	public void setShowId(Integer showId) {
		this.m_showId = showId;
	}

	/** 获取:显示ID */
	public Integer getShowId() {
		return this.m_showId;
	}

	/**
	 * With only imageId 7 and imageName logo set, the result is
	 * clientId=null;imageId=7;imageName=logo;imageUrl=null;imageType=null;showId=null; .
	 */
	public String toString() {
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("clientId").append("=").append(getClientId()).append(";");
		strBuff.append("imageId").append("=").append(getImageId()).append(";");
		strBuff.append("imageName").append("=").append(getImageName()).append(";");
		strBuff.append("imageUrl").append("=").append(getImageUrl()).append(";");
		strBuff.append("imageType").append("=").append(getImageType()).append(";");
		strBuff.append("showId").append("=").append(getShowId()).append(";");
		return strBuff.toString();
	}
}
