/*
 * Describes one menu entry as a serializable bean of nineteen private fields, each with a plain
 * setter and getter, plus an empty constructor and an all-fields constructor. parentId, portalId,
 * clientId and deptId are bare Integer values: nothing here resolves them to other objects, checks
 * that they exist, or guards against a menu naming itself as its parent. No value is validated or
 * defaulted. toString lists all nineteen fields as name=value; pairs in declaration order.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Default serialization writes all nineteen fields, since none is transient.
 */
public class MenuObj implements Serializable {
	// Fields
	private Integer m_menuId;
	private Integer m_portalId;
	/**
	 * A bare id with no link checks; null and the menu's own menuId are both accepted.
	 */
	private Integer m_parentId;
	private String m_menuType;
	private String m_name;
	/**
	 * The field, setter and getter all use the spelling decription, so the JavaBeans property name
	 * is decription. Anything binding by property name must use that exact spelling.
	 */
	private String m_decription;
	private Integer m_clientId;
	private Integer m_deptId;
	private String m_isactive;
	/**
	 * Stored by reference; the caller and this object share the same mutable Timestamp.
	 */
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_imgFile;
	/**
	 * Boxed Integer, so an unset order is null; comparing or sorting by it needs a null check
	 * before unboxing.
	 */
	private Integer m_orderNo;
	/**
	 * A String here, unlike the Integer status of the guestbook and guest user beans.
	 */
	private String m_status;
	private String m_target;
	private String m_staticFile;
	/**
	 * Free text with no parsing or format check in this class.
	 */
	private String m_parameter;

	// Constructors
	/** default constructor */
	public MenuObj() {
	}

	/** full constructor */
	public MenuObj(Integer menuId, Integer portalId, Integer parentId,
			String menuType, String name, String decription, Integer clientId,
			Integer deptId, String isactive, Timestamp created,
			Integer createdby, Timestamp updated, Integer updatedby,
			String imgFile, Integer orderNo, String status, String target,
			String staticFile, String parameter) {
		// Arguments are taken positionally; name, decription and several later Strings sit side by
		// side, so an ordering slip still compiles.
		this.m_menuId = menuId;
		this.m_portalId = portalId;
		this.m_parentId = parentId;
		this.m_menuType = menuType;
		this.m_name = name;
		this.m_decription = decription;
		this.m_clientId = clientId;
		this.m_deptId = deptId;
		this.m_isactive = isactive;
		this.m_created = created;
		this.m_createdby = createdby;
		this.m_updated = updated;
		this.m_updatedby = updatedby;
		this.m_imgFile = imgFile;
		this.m_orderNo = orderNo;
		this.m_status = status;
		this.m_target = target;
		this.m_staticFile = staticFile;
		this.m_parameter = parameter;
	}

	// Property accessors
	/** 设置:菜单ID */
	public void setMenuId(Integer menuId) {
		this.m_menuId = menuId;
	}

	/** 获取:菜单ID */
	public Integer getMenuId() {
		return this.m_menuId;
	}

	/** 设置:主页ID */
	public void setPortalId(Integer portalId) {
		this.m_portalId = portalId;
	}

	/** 获取:主页ID */
	public Integer getPortalId() {
		return this.m_portalId;
	}

	/** 设置:所属菜单 */
	public void setParentId(Integer parentId) {
		this.m_parentId = parentId;
	}

	/** 获取:所属菜单 */
	public Integer getParentId() {
		return this.m_parentId;
	}

	/** 设置:菜单类型 */
	public void setMenuType(String menuType) {
		this.m_menuType = menuType;
	}

	/** 获取:菜单类型 */
	public String getMenuType() {
		return this.m_menuType;
	}

	/** 设置:菜单名称 */
	public void setName(String name) {
		this.m_name = name;
	}

	/** 获取:菜单名称 */
	public String getName() {
		return this.m_name;
	}

	/** 设置:描述 */
	public void setDecription(String decription) {
		this.m_decription = decription;
	}

	/** 获取:描述 */
	public String getDecription() {
		return this.m_decription;
	}

	/** 设置:客户ID */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/** 获取:客户ID */
	public Integer getClientId() {
		return this.m_clientId;
	}

	/** 设置:部门ID */
	public void setDeptId(Integer deptId) {
		this.m_deptId = deptId;
	}

	/** 获取:部门ID */
	public Integer getDeptId() {
		return this.m_deptId;
	}

	/** 设置:是否有效 */
	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	/** 获取:是否有效 */
	public String getIsactive() {
		return this.m_isactive;
	}

	/** 设置:创建日期 */
	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	/** 获取:创建日期 */
	public Timestamp getCreated() {
		return this.m_created;
	}

	/** 设置:创建者 */
	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	/** 获取:创建者 */
	public Integer getCreatedby() {
		return this.m_createdby;
	}

	/** 设置:更新time */
	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	/** 获取:更新time */
	public Timestamp getUpdated() {
		return this.m_updated;
	}

	/** 设置:更新者 */
	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	/** 获取:更新者 */
	public Integer getUpdatedby() {
		return this.m_updatedby;
	}

	/** 设置:菜单图片 */
	public void setImgFile(String imgFile) {
		this.m_imgFile = imgFile;
	}

	/** 获取:菜单图片 */
	public String getImgFile() {
		return this.m_imgFile;
	}

	/** 设置:显示顺序 */
	public void setOrderNo(Integer orderNo) {
		this.m_orderNo = orderNo;
	}

	/** 获取:显示顺序 */
	public Integer getOrderNo() {
		return this.m_orderNo;
	}

	/** 设置:状态 */
	public void setStatus(String status) {
		this.m_status = status;
	}

	/** 获取:状态 */
	public String getStatus() {
		return this.m_status;
	}

	/** 设置:链接目标 */
	public void setTarget(String target) {
		this.m_target = target;
	}

	/** 获取:链接目标 */
	public String getTarget() {
		return this.m_target;
	}

	/** 设置:菜单静态页面 */
	public void setStaticFile(String staticFile) {
		this.m_staticFile = staticFile;
	}

	/** 获取:菜单静态页面 */
	public String getStaticFile() {
		return this.m_staticFile;
	}

	/** 设置:菜单参数 */
	public void setParameter(String parameter) {
		this.m_parameter = parameter;
	}

	/** 获取:菜单参数 */
	public String getParameter() {
		return this.m_parameter;
	}

	/**
	 * Each value is fetched through its getter and written as name=value followed by a semicolon.
	 * A menu with only menuId 3 and name Home starts
	 * menuId=3;portalId=null;parentId=null;menuType=null;name=Home; .
	 */
	public String toString() {
		// append(Object) writes null for unset fields, so all nineteen pairs appear every time.
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("menuId").append("=").append(getMenuId()).append(";");
		strBuff.append("portalId").append("=").append(getPortalId()).append(";");
		strBuff.append("parentId").append("=").append(getParentId()).append(";");
		strBuff.append("menuType").append("=").append(getMenuType()).append(";");
		strBuff.append("name").append("=").append(getName()).append(";");
		// The key text uses the same decription spelling as the field.
		strBuff.append("decription").append("=").append(getDecription()).append(";");
		strBuff.append("clientId").append("=").append(getClientId()).append(";");
		strBuff.append("deptId").append("=").append(getDeptId()).append(";");
		strBuff.append("isactive").append("=").append(getIsactive()).append(";");
		strBuff.append("created").append("=").append(getCreated()).append(";");
		strBuff.append("createdby").append("=").append(getCreatedby()).append(";");
		strBuff.append("updated").append("=").append(getUpdated()).append(";");
		strBuff.append("updatedby").append("=").append(getUpdatedby()).append(";");
		strBuff.append("imgFile").append("=").append(getImgFile()).append(";");
		strBuff.append("orderNo").append("=").append(getOrderNo()).append(";");
		strBuff.append("status").append("=").append(getStatus()).append(";");
		strBuff.append("target").append("=").append(getTarget()).append(";");
		strBuff.append("staticFile").append("=").append(getStaticFile()).append(";");
		strBuff.append("parameter").append("=").append(getParameter()).append(";");
		// The result ends with a semicolon, since every pair, including the last, is followed by
		// one.
		return strBuff.toString();
	}
}
