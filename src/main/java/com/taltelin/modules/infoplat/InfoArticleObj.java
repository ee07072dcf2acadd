/*
 * Holds one information article as a serializable bean: identity and type keys, title fields,
 * display settings, body text and audit data, each read and written through plain getters and
 * setters. The full constructor fills 22 fields and leaves isCopy, srcArticleId and pcId null.
 * Those three are set only through their setters, and toString leaves them out.
 */
package com.taltelin.modules.infoplat;

import java.io.Serializable;
import java.sql.Timestamp;

public class InfoArticleObj implements Serializable
{
    /**
     * Every field is a boxed type or a String, so any of them may be null; the no-argument
     * constructor leaves all 25 null.
     */
    private Integer m_articleId;

    private Integer m_infotypeId;

    private String m_title;

    private String m_subtitle;

    private String m_titleImg;

    private String m_keyword;

    private Integer m_readLevel;

    private String m_source;

    private String m_author;

    /**
     * The numeric settings are Integer, not int, so an unset value stays null rather than 0, and
     * toString prints it as null.
     */
    private Integer m_international;

    private Integer m_bigNews;

    private Integer m_ifImage;

    private Integer m_ifRecommend;

    /**
     * Content is stored whole and toString prints it in full, so that output grows with the
     * article body.
     */
    private String m_content;

    private String m_adminName;

    private Integer m_userId;

    private Integer m_clientId;

    private Integer m_deptId;

    /**
     * Timestamps are stored as the same object that was passed in, so a caller who later changes
     * that object also changes this bean's date.
     */
    private Timestamp m_adminDate;

    private Integer m_updatedby;

    private Timestamp m_updated;
    
    /**
     * Not set by the full constructor; set these after construction when an article is a copy of
     * another.
     */
    private Integer isCopy;
    private Integer srcArticleId;

    private Integer m_status;
    
    /**
     * Also outside the full constructor and outside toString.
     */
    private Integer pcId;
    
    public InfoArticleObj()
    {
    }

    /**
     * Each argument goes into the matching m_ field, with p_status last; many neighbouring
     * arguments share a type, so an order mistake compiles without error.
     */
    public InfoArticleObj(Integer p_articleId, Integer p_infotypeId,
            String p_title, String p_subtitle, String p_titleImg,
            String p_keyword, Integer p_readLevel, String p_source,
            String p_author, Integer p_international, Integer p_bigNews,
            Integer p_ifImage, Integer p_ifRecommend, String p_content,
            String p_adminName, Integer p_userId, Integer p_clientId,
            Integer p_deptId, Timestamp p_adminDate, Integer p_updatedby,
            Timestamp p_updated, Integer p_status)
    {
        m_articleId = p_articleId;
        m_infotypeId = p_infotypeId;
        m_title = p_title;
        m_subtitle = p_subtitle;
        m_titleImg = p_titleImg;
        m_keyword = p_keyword;
        m_readLevel = p_readLevel;
        m_source = p_source;
        m_author = p_author;
        m_international = p_international;
        m_bigNews = p_bigNews;
        m_ifImage = p_ifImage;
        m_ifRecommend = p_ifRecommend;
        m_content = p_content;
        m_adminName = p_adminName;
        m_userId = p_userId;
        m_clientId = p_clientId;
        m_deptId = p_deptId;
        m_adminDate = p_adminDate;
        m_updatedby = p_updatedby;
        m_updated = p_updated;
        m_status = p_status;
    }

    /**
     * Setters assign without checks, and null is accepted for every field.
     */
    public void setArticleId(Integer p_articleId)
    {
        m_articleId = p_articleId;
    }

    public Integer getArticleId()
    {
        return m_articleId;
    }

    public void setInfotypeId(Integer p_infotypeId)
    {
        m_infotypeId = p_infotypeId;
    }

    public Integer getInfotypeId()
    {
        return m_infotypeId;
    }

    public void setTitle(String p_title)
    {
        m_title = p_title;
    }

    public String getTitle()
    {
        return m_title;
    }

    public void setSubtitle(String p_subtitle)
    {
        m_subtitle = p_subtitle;
    }

    public String getSubtitle()
    {
        return m_subtitle;
    }

    public void setTitleImg(String p_titleImg)
    {
        m_titleImg = p_titleImg;
    }

    public String getTitleImg()
    {
        return m_titleImg;
    }

    public void setKeyword(String p_keyword)
    {
        m_keyword = p_keyword;
    }

    public String getKeyword()
    {
        return m_keyword;
    }

    public void setReadLevel(Integer p_readLevel)
    {
        m_readLevel = p_readLevel;
    }

    public Integer getReadLevel()
    {
        return m_readLevel;
    }

    public void setSource(String p_source)
    {
        m_source = p_source;
    }

    public String getSource()
    {
        return m_source;
    }

    public void setAuthor(String p_author)
    {
        m_author = p_author;
    }

    public String getAuthor()
    {
        return m_author;
    }

    public void setInternational(Integer p_international)
    {
        m_international = p_international;
    }

    public Integer getInternational()
    {
        return m_international;
    }

    public void setBigNews(Integer p_bigNews)
    {
        m_bigNews = p_bigNews;
    }

    public Integer getBigNews()
    {
        return m_bigNews;
    }

    public void setIfImage(Integer p_ifImage)
    {
        m_ifImage = p_ifImage;
    }

    public Integer getIfImage()
    {
        return m_ifImage;
    }

    public void setIfRecommend(Integer p_ifRecommend)
    {
        m_ifRecommend = p_ifRecommend;
    }

    public Integer getIfRecommend()
    {
        return m_ifRecommend;
    }

    public void setContent(String p_content)
    {
        m_content = p_content;
    }

    public String getContent()
    {
        return m_content;
    }

    public void setAdminName(String p_adminName)
    {
        m_adminName = p_adminName;
    }

    public String getAdminName()
    {
        return m_adminName;
    }

    public void setUserId(Integer p_userId)
    {
        m_userId = p_userId;
    }

    public Integer getUserId()
    {
        return m_userId;
    }

    public void setClientId(Integer p_clientId)
    {
        m_clientId = p_clientId;
    }

    public Integer getClientId()
    {
        return m_clientId;
    }

    public void setDeptId(Integer p_deptId)
    {
        m_deptId = p_deptId;
    }

    public Integer getDeptId()
    {
        return m_deptId;
    }

    public void setAdminDate(Timestamp p_adminDate)
    {
        m_adminDate = p_adminDate;
    }

    public Timestamp getAdminDate()
    {
        return m_adminDate;
    }

    public void setUpdatedby(Integer p_updatedby)
    {
        m_updatedby = p_updatedby;
    }

    public Integer getUpdatedby()
    {
        return m_updatedby;
    }

    public void setUpdated(Timestamp p_updated)
    {
        m_updated = p_updated;
    }

    public Timestamp getUpdated()
    {
        return m_updated;
    }

    public void setStatus(Integer p_status)
    {
        m_status = p_status;
    }

    public Integer getStatus()
    {
        return m_status;
    }

    /**
     * Builds name=value; pairs for the 22 constructor fields in a fixed order, printing null for
     * unset ones, for example "articleId=3;infotypeId=null;...".
     */
    public String toString()
    {
        String temp = "";
        temp += "articleId=" + getArticleId() + ";";
        temp += "infotypeId=" + getInfotypeId() + ";";
        temp += "title=" + getTitle() + ";";
        temp += "subtitle=" + getSubtitle() + ";";
        temp += "titleImg=" + getTitleImg() + ";";
        temp += "keyword=" + getKeyword() + ";";
        temp += "readLevel=" + getReadLevel() + ";";
        temp += "source=" + getSource() + ";";
        temp += "author=" + getAuthor() + ";";
        temp += "international=" + getInternational() + ";";
        temp += "bigNews=" + getBigNews() + ";";
        temp += "ifImage=" + getIfImage() + ";";
        temp += "ifRecommend=" + getIfRecommend() + ";";
        temp += "content=" + getContent() + ";";
        temp += "adminName=" + getAdminName() + ";";
        temp += "userId=" + getUserId() + ";";
        temp += "clientId=" + getClientId() + ";";
        temp += "deptId=" + getDeptId() + ";";
        temp += "adminDate=" + getAdminDate() + ";";
        temp += "updatedby=" + getUpdatedby() + ";";
        temp += "updated=" + getUpdated() + ";";
        temp += "status=" + getStatus() + ";";
        return temp;
    }

	/**
	 * Plain accessor with no default; it returns null until setIsCopy is called.
	 */
	public Integer getIsCopy() {
		return isCopy;
	}

	public void setIsCopy(Integer isCopy) {
		this.isCopy = isCopy;
	}

	public Integer getSrcArticleId() {
		return srcArticleId;
	}

	public void setSrcArticleId(Integer srcArticleId) {
		this.srcArticleId = srcArticleId;
	}

	/**
	 * No other member here reads pcId.
	 */
	public Integer getPcId() {
		return pcId;
	}

	public void setPcId(Integer pcId) {
		this.pcId = pcId;
	}

    
}
