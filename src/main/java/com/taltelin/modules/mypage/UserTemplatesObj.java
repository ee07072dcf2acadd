/*
 * Records where one menu sits for a user: it links utId, userId and menuId with a seqNo, a
 * position (posX, posY), a size (width, height) and a mandatory value. All nine fields are Integer
 * and nullable. No setter checks ranges, so negative or zero sizes and null positions are stored
 * exactly as given.
 */
package com.taltelin.modules.mypage;

import java.io.Serializable;

public class UserTemplatesObj implements Serializable {
    
    private Integer m_utId;
    
    private Integer m_userId;
    
    private Integer m_seqNo;
    
    private Integer m_menuId;
    
    private Integer m_posX;
    
    private Integer m_posY;
    
    private Integer m_width;
    
    private Integer m_height;
    
    private Integer m_mandatory;
    
    public UserTemplatesObj() {
    }

	/**
	 * All nine parameters are Integer, so any two can be swapped without a compile error. The
	 * order is utId, userId, seqNo, menuId, posX, posY, width, height, mandatory.
	 */
	public UserTemplatesObj(Integer m_utId, Integer m_userId, Integer m_seqNo,
			Integer m_menuId, Integer m_posX, Integer m_posY, Integer m_width,
			Integer m_height, Integer m_mandatory) {
		super();
		this.m_utId = m_utId;
		this.m_userId = m_userId;
		this.m_seqNo = m_seqNo;
		this.m_menuId = m_menuId;
		this.m_posX = m_posX;
		this.m_posY = m_posY;
		this.m_width = m_width;
		this.m_height = m_height;
		this.m_mandatory = m_mandatory;
	}

	public void setUtId(Integer utId) {
        m_utId = utId;
    }

    public Integer getUtId() {
        return m_utId;
    }
    
    public void setUserId(Integer userId) {
        m_userId = userId;
    }

    public Integer getUserId() {
        return m_userId;
    }
    
    public void setSeqNo(Integer seqNo) {
        m_seqNo = seqNo;
    }

    public Integer getSeqNo() {
        return m_seqNo;
    }
    
    public void setMenuId(Integer menuId) {
        m_menuId = menuId;
    }

    public Integer getMenuId() {
        return m_menuId;
    }
    
    public void setPosX(Integer posX) {
        m_posX = posX;
    }

    public Integer getPosX() {
        return m_posX;
    }
    
    public void setPosY(Integer posY) {
        m_posY = posY;
    }

    public Integer getPosY() {
        return m_posY;
    }
    
    public void setWidth(Integer width) {
        m_width = width;
    }

    public Integer getWidth() {
        return m_width;
    }
    
    public void setHeight(Integer height) {
        m_height = height;
    }

    public Integer getHeight() {
        return m_height;
    }
    
    public void setMandatory(Integer mandatory) {
        m_mandatory = mandatory;
    }

    public Integer getMandatory() {
        return m_mandatory;
    }
    
      /**
       * For example, (1, 5, 2, 9, 0, 100, 300, 200, 1) prints
       * "utId=1;userId=5;seqNo=2;menuId=9;posX=0;posY=100;width=300;height=200;mandatory=1;".
       */
      @Override
    public String toString() {
        return
        "utId=" + getUtId() + ";"+
        "userId=" + getUserId() + ";"+
        "seqNo=" + getSeqNo() + ";"+
        "menuId=" + getMenuId() + ";"+
        "posX=" + getPosX() + ";"+
        "posY=" + getPosY() + ";"+
        "width=" + getWidth() + ";"+
        "height=" + getHeight() + ";"+
        "mandatory=" + getMandatory() + ";";
    }

}
