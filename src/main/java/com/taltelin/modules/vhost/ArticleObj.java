/*
 * Carries one record of thirty-four values as a mutable bean, plus a helper that pulls an image
 * path out of text. Thirty-two of the values can be set through the long constructor. isCopy and
 * srcArticleId are outside it, so they stay null after either constructor until their setters run.
 * Getters return exactly what was stored, and toString joins most getter results into a key=value
 * string. Both extractImg methods hand text to TextUtils.extractImgSrc; the no-argument one feeds
 * it the stored content. No state is shared beyond the fields themselves, and no call order is
 * required.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.util.TextUtils;

import java.io.Serializable;

/**
 * The class implements Serializable but declares no serialVersionUID, so adding, removing or
 * retyping a field changes the derived stream version, and older serialized instances then fail to
 * load. equals and hashCode come from Object, so two articles with identical values compare
 * unequal.
 */
public class ArticleObj implements Serializable {
  private java.lang.Integer m_articleId;
  private java.lang.Integer m_subjectId;
  private java.lang.Integer m_proId ;
  /**
   * Price is held as a binary Float, so a value such as 0.1 is not stored exactly and repeated
   * sums drift. null means unset, and unboxing it throws NullPointerException.
   */
  private java.lang.Float m_price ;
  private java.lang.Integer m_yearNo ;
  private java.lang.Integer m_periodicalNo ;
  private java.lang.String m_docNo ;
  private java.lang.String m_title ;
  private java.lang.String m_subTitle ;
  private java.lang.String m_titleImg ;
  /**
   * content is the text the no-argument extractImg scans. toString also prints it in full, so
   * logging an instance writes out the whole body.
   */
  private java.lang.String m_content ;
  private java.lang.String m_author ;
  /**
   * emitDate, created and updated are mutable Timestamps stored by reference. Changing the
   * caller's object after a set also changes what the getter returns.
   */
  private java.sql.Timestamp m_emitDate ;
  private java.lang.String m_emitUnit ;
  private java.lang.String m_editorRemark ;
  private java.lang.String m_docKeys ;
  private java.lang.String m_docAbstract ;
  private java.lang.String m_docSource ;
  private java.lang.String m_attachmentFlag ;
  private java.lang.Integer m_clientId;
  private java.lang.Integer m_deptId ;
  private java.lang.String m_isactive;
  private java.sql.Timestamp m_created;
  private java.lang.Integer m_createdby;
  private java.sql.Timestamp m_updated;
  private java.lang.Integer m_updatedby;
  private java.lang.String m_publishRange ;
  private java.lang.String m_publishFile ;
  private java.lang.String m_contentFlag ;
  /**
   * readCount is only stored, and no method here increments it. Counting a read therefore takes a
   * get, an add and a set, which can lose updates when threads share one instance.
   */
  private java.lang.Integer m_readCount ;
  private java.lang.Integer m_readLevel ;
  /**
   * isCopy and srcArticleId are not constructor parameters and do not appear in toString.
   * Rebuilding an article through the long constructor from another one's getters drops both
   * unless their setters are called afterwards.
   */
  private Integer isCopy;
  private Integer srcArticleId;
  private String m_topTag;

 

  /**
   * Leaves every field null, for callers that fill the object field by field.
   */
  public ArticleObj() {

  }

  /**
   * Assigns each argument to the field in the same position, with no null checks or copies. Many
   * adjacent parameters are Strings (title, subTitle, titleImg, content, author and more), so
   * swapping two still compiles and stores text in the wrong field. topTag is the last parameter.
   * isCopy and srcArticleId are never assigned here.
   */
  public ArticleObj(java.lang.Integer articleId,java.lang.Integer subjectId,java.lang.Integer proId,java.lang.Float price,java.lang.Integer yearNo,java.lang.Integer periodicalNo,java.lang.String docNo,java.lang.String title,java.lang.String subTitle,java.lang.String titleImg,java.lang.String content,java.lang.String author,java.sql.Timestamp emitDate,java.lang.String emitUnit,java.lang.String editorRemark,java.lang.String docKeys,java.lang.String docAbstract,java.lang.String docSource,java.lang.String attachmentFlag,java.lang.Integer clientId,java.lang.Integer deptId,java.lang.String isactive,java.sql.Timestamp created,java.lang.Integer createdby,java.sql.Timestamp updated,java.lang.Integer updatedby,java.lang.String publishRange,java.lang.String publishFile,java.lang.String contentFlag,java.lang.Integer readCount,java.lang.Integer readLevel,String topTag) {
    m_articleId = articleId;
    m_subjectId = subjectId;
    m_proId = proId;
    m_price = price;
    m_yearNo = yearNo;
    m_periodicalNo = periodicalNo;
    m_docNo = docNo;
    m_title = title;
    m_subTitle = subTitle;
    m_titleImg = titleImg;
    m_content = content;
    m_author = author;
    m_emitDate = emitDate;
    m_emitUnit = emitUnit;
    m_editorRemark = editorRemark;
    m_docKeys = docKeys;
    m_docAbstract = docAbstract;
    m_docSource = docSource;
    m_attachmentFlag = attachmentFlag;
    m_clientId = clientId;
    m_deptId = deptId;
    m_isactive = isactive;
    m_created = created;
    m_createdby = createdby;
    m_updated = updated;
    m_updatedby = updatedby;
    m_publishRange = publishRange;
    m_publishFile = publishFile;
    m_contentFlag = contentFlag;
    m_readCount = readCount;
    m_readLevel = readLevel;
    m_topTag = topTag;
  }

 
  /**
   * Each setter overwrites its field unconditionally, so the last call wins, and passing null
   * clears the value.
   */
  public void setArticleId(java.lang.Integer articleId) {
    this.m_articleId = articleId;
  }

  public java.lang.Integer getArticleId() {
    return this.m_articleId;
  }

 
  public void setSubjectId(java.lang.Integer subjectId) {
    this.m_subjectId = subjectId;
  }

  public java.lang.Integer getSubjectId() {
    return this.m_subjectId;
  }


  public void setProId(java.lang.Integer proId) {
    this.m_proId = proId;
  }

  public java.lang.Integer getProId() {
    return this.m_proId;
  }

 
  public void setPrice(java.lang.Float price) {
    this.m_price = price;
  }

  public java.lang.Float getPrice() {
    return this.m_price;
  }

 
  public void setYearNo(java.lang.Integer yearNo) {
    this.m_yearNo = yearNo;
  }

  public java.lang.Integer getYearNo() {
    return this.m_yearNo;
  }

 
  public void setPeriodicalNo(java.lang.Integer periodicalNo) {
    this.m_periodicalNo = periodicalNo;
  }

  public java.lang.Integer getPeriodicalNo() {
    return this.m_periodicalNo;
  }

 
  public void setDocNo(java.lang.String docNo) {
    this.m_docNo = docNo;
  }

  public java.lang.String getDocNo() {
    return this.m_docNo;
  }

 
  public void setTitle(java.lang.String title) {
    this.m_title = title;
  }

  public java.lang.String getTitle() {
    return this.m_title;
  }

 
  public void setSubTitle(java.lang.String subTitle) {
    this.m_subTitle = subTitle;
  }

  public java.lang.String getSubTitle() {
    return this.m_subTitle;
  }

 
  public void setTitleImg(java.lang.String titleImg) {
    this.m_titleImg = titleImg;
  }

  public java.lang.String getTitleImg() {
    return this.m_titleImg;
  }

 
  public void setContent(java.lang.String content) {
    this.m_content = content;
  }

  public java.lang.String getContent() {
    return this.m_content;
  }

 
  public void setAuthor(java.lang.String author) {
    this.m_author = author;
  }

  public java.lang.String getAuthor() {
    return this.m_author;
  }

 
  public void setEmitDate(java.sql.Timestamp emitDate) {
    this.m_emitDate = emitDate;
  }

  public java.sql.Timestamp getEmitDate() {
    return this.m_emitDate;
  }

 
  public void setEmitUnit(java.lang.String emitUnit) {
    this.m_emitUnit = emitUnit;
  }

  public java.lang.String getEmitUnit() {
    return this.m_emitUnit;
  }

 
  public void setEditorRemark(java.lang.String editorRemark) {
    this.m_editorRemark = editorRemark;
  }

  public java.lang.String getEditorRemark() {
    return this.m_editorRemark;
  }

 
  public void setDocKeys(java.lang.String docKeys) {
    this.m_docKeys = docKeys;
  }

  public java.lang.String getDocKeys() {
    return this.m_docKeys;
  }

 
  public void setDocAbstract(java.lang.String docAbstract) {
    this.m_docAbstract = docAbstract;
  }

  public java.lang.String getDocAbstract() {
    return this.m_docAbstract;
  }

 
  public void setDocSource(java.lang.String docSource) {
    this.m_docSource = docSource;
  }

  public java.lang.String getDocSource() {
    return this.m_docSource;
  }

 
  public void setAttachmentFlag(java.lang.String attachmentFlag) {
    this.m_attachmentFlag = attachmentFlag;
  }

  public java.lang.String getAttachmentFlag() {
    return this.m_attachmentFlag;
  }

  public void setClientId(java.lang.Integer clientId) {
    this.m_clientId = clientId;
  }

  public java.lang.Integer getClientId() {
    return this.m_clientId;
  }


  public void setDeptId(java.lang.Integer deptId) {
    this.m_deptId = deptId;
  }

  public java.lang.Integer getDeptId() {
    return this.m_deptId;
  }

 
  public void setIsactive(java.lang.String isactive) {
    this.m_isactive = isactive;
  }

  public java.lang.String getIsactive() {
    return this.m_isactive;
  }

 
  public void setCreated(java.sql.Timestamp created) {
    this.m_created = created;
  }

  public java.sql.Timestamp getCreated() {
    return this.m_created;
  }

 
  public void setCreatedby(java.lang.Integer createdby) {
    this.m_createdby = createdby;
  }

  public java.lang.Integer getCreatedby() {
    return this.m_createdby;
  }

 
  public void setUpdated(java.sql.Timestamp updated) {
    this.m_updated = updated;
  }

  public java.sql.Timestamp getUpdated() {
    return this.m_updated;
  }

 
  public void setUpdatedby(java.lang.Integer updatedby) {
    this.m_updatedby = updatedby;
  }

  public java.lang.Integer getUpdatedby() {
    return this.m_updatedby;
  }

 
  public void setPublishRange(java.lang.String publishRange) {
    this.m_publishRange = publishRange;
  }

  public java.lang.String getPublishRange() {
    return this.m_publishRange;
  }

 
  public void setPublishFile(java.lang.String publishFile) {
    this.m_publishFile = publishFile;
  }

  public java.lang.String getPublishFile() {
    return this.m_publishFile;
  }

 
  public void setContentFlag(java.lang.String contentFlag) {
    this.m_contentFlag = contentFlag;
  }

  public java.lang.String getContentFlag() {
    return this.m_contentFlag;
  }

 
  public void setReadCount(java.lang.Integer readCount) {
    this.m_readCount = readCount;
  }

  public java.lang.Integer getReadCount() {
    return this.m_readCount;
  }

 
  public void setReadLevel(java.lang.Integer readLevel) {
    this.m_readLevel = readLevel;
  }

  public java.lang.Integer getReadLevel() {
    return this.m_readLevel;
  }

  /**
   * Returns an Integer that may be null, so using it directly in a numeric comparison unboxes it
   * and throws NullPointerException. Any integer is accepted, not only two values.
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

  public void setTopTag(String topTag) {
    this.m_topTag = topTag;
  }

  public String getTopTag() {
    return this.m_topTag;
  }
  /**
   * 提取图片路径
   * 
   * @param src
   *          文章内容
   * @return
   */
  public String extractImg(String src) {
    // Delegates entirely to TextUtils.extractImgSrc. The result for null, empty or image-free input is
    // whatever that method returns, and nothing is cached here.
    return TextUtils.extractImgSrc(src);
  }

  /**
   * 提取title图片第一张地址
   * 
   * @return
   */
  public String extractImg() {
    // Scans content, not titleImg, so a titleImg that has been set has no effect on the result. A
    // null content is passed straight through to TextUtils.
    return extractImg(getContent());
  }
  
  

  /**
   * Reads through the getters, so subclass overrides affect the text. Each of the thirty-two
   * constructor-backed fields is written as name=value followed by a semicolon, including after
   * the last one. null prints as null, and Float and Timestamp use their own toString forms. For
   * example, articleId 12 with price 9.5 and nothing else set starts
   * "articleId=12;subjectId=null;proId=null;price=9.5;".
   */
  public String toString() {
    StringBuilder tostr = new StringBuilder();
    tostr.append("articleId=").append(getArticleId()).append(";")
         .append("subjectId=").append(getSubjectId()).append(";")
         .append("proId=").append(getProId()).append(";")
         .append("price=").append(getPrice()).append(";")
         .append("yearNo=").append(getYearNo()).append(";")
         .append("periodicalNo=").append(getPeriodicalNo()).append(";")
         .append("docNo=").append(getDocNo()).append(";")
         .append("title=").append(getTitle()).append(";")
         .append("subTitle=").append(getSubTitle()).append(";")
         .append("titleImg=").append(getTitleImg()).append(";")
         .append("content=").append(getContent()).append(";")
         .append("author=").append(getAuthor()).append(";")
         .append("emitDate=").append(getEmitDate()).append(";")
         .append("emitUnit=").append(getEmitUnit()).append(";")
         .append("editorRemark=").append(getEditorRemark()).append(";")
         .append("docKeys=").append(getDocKeys()).append(";")
         .append("docAbstract=").append(getDocAbstract()).append(";")
         .append("docSource=").append(getDocSource()).append(";")
         .append("attachmentFlag=").append(getAttachmentFlag()).append(";")
         .append("clientId=").append(getClientId()).append(";")
         .append("deptId=").append(getDeptId()).append(";")
         .append("isactive=").append(getIsactive()).append(";")
         .append("created=").append(getCreated()).append(";")
         .append("createdby=").append(getCreatedby()).append(";")
         .append("updated=").append(getUpdated()).append(";")
         .append("updatedby=").append(getUpdatedby()).append(";")
         .append("publishRange=").append(getPublishRange()).append(";")
         .append("publishFile=").append(getPublishFile()).append(";")
         .append("contentFlag=").append(getContentFlag()).append(";")
         .append("readCount=").append(getReadCount()).append(";")
         .append("readLevel=").append(getReadLevel()).append(";")
         .append("topTag=").append(getTopTag()).append(";");
    // A fresh string is built on each call, so setter changes made since the last call are always
    // reflected.
    return tostr.toString();
  }
}
