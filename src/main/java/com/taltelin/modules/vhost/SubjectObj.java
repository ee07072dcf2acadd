/*
 * Holds one subject record as sixteen mutable properties: identifiers, a name and code, ordering
 * and display strings, ownership ids, an active marker, and created/updated audit stamps. An
 * object starts empty and is filled through setters, or is filled at once by the sixteen-argument
 * constructor. Getters hand back the same references, and toString renders every property for
 * logs. Nothing validates or links the fields, so any combination is accepted, including all
 * nulls.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.sql.Timestamp;

public class SubjectObj implements Serializable
{
 /**
  * Every field is a wrapper or reference type, so null is a legal value and is the state after the
  * default constructor. Callers that unbox these getters to int must handle null themselves.
  */
 private Integer m_subjectId;

 private String m_subjectName;

 private String m_subjectCode;

 private Integer m_parentId;

 private Integer m_seqNum;

 private Integer m_categoryId;

 private String m_contentFlag;

 private String m_showType;

 private String m_portalList;

 private Integer m_clientId;

 private Integer m_deptId;

 private String m_isactive;

 /**
  * Timestamp is mutable and the setter stores the caller's reference, so changing the passed
  * object later also changes this subject's created time.
  */
 private Timestamp m_created;

 private Integer m_createdby;

 private Timestamp m_updated;

 private Integer m_updatedby;

 /** default constructor */
 public SubjectObj()
 {
 }

 /**
  * Arguments are positional and many share a type: eight Integers and six Strings. Swapping
  * subjectId and parentId compiles and silently stores each in the other's field.
  */
 public SubjectObj(Integer subjectId, String subjectName, String subjectCode, Integer parentId, Integer seqNum, Integer categoryId, String contentFlag, String showType, String portalList, Integer clientId, Integer deptId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby)
 {
  m_subjectId = subjectId;
  m_subjectName = subjectName;
  m_subjectCode = subjectCode;
  m_parentId = parentId;
  m_seqNum = seqNum;
  m_categoryId = categoryId;
  m_contentFlag = contentFlag;
  m_showType = showType;
  m_portalList = portalList;
  m_clientId = clientId;
  m_deptId = deptId;
  m_isactive = isactive;
  m_created = created;
  m_createdby = createdby;
  m_updated = updated;
  m_updatedby = updatedby;
 }

 // Property accessors

 public void setSubjectId(Integer subjectId)
 {
  // Setters overwrite without any check, and passing null clears the property.
  m_subjectId = subjectId;
 }

 public Integer getSubjectId()
 {
  return m_subjectId;
 }

 public void setSubjectName(String subjectName)
 {
  m_subjectName = subjectName;
 }

 public String getSubjectName()
 {
  return m_subjectName;
 }

 public void setSubjectCode(String subjectCode)
 {
  m_subjectCode = subjectCode;
 }

 public String getSubjectCode()
 {
  return m_subjectCode;
 }

 public void setParentId(Integer parentId)
 {
  m_parentId = parentId;
 }

 public Integer getParentId()
 {
  return m_parentId;
 }

 public void setSeqNum(Integer seqNum)
 {
  m_seqNum = seqNum;
 }

 public Integer getSeqNum()
 {
  return m_seqNum;
 }

 public void setCategoryId(Integer categoryId)
 {
  m_categoryId = categoryId;
 }

 public Integer getCategoryId()
 {
  return m_categoryId;
 }

 public void setContentFlag(String contentFlag)
 {
  m_contentFlag = contentFlag;
 }

 public String getContentFlag()
 {
  return m_contentFlag;
 }

 public void setShowType(String showType)
 {
  m_showType = showType;
 }

 public String getShowType()
 {
  return m_showType;
 }

 public void setPortalList(String portalList)
 {
  m_portalList = portalList;
 }

 public String getPortalList()
 {
  return m_portalList;
 }

 public void setClientId(Integer clientId)
 {
  m_clientId = clientId;
 }

 public Integer getClientId()
 {
  return m_clientId;
 }

 public void setDeptId(Integer deptId)
 {
  m_deptId = deptId;
 }

 public Integer getDeptId()
 {
  return m_deptId;
 }

 public void setIsactive(String isactive)
 {
  m_isactive = isactive;
 }

 public String getIsactive()
 {
  return m_isactive;
 }

 public void setCreated(Timestamp created)
 {
  m_created = created;
 }

 public Timestamp getCreated()
 {
  return m_created;
 }

 public void setCreatedby(Integer createdby)
 {
  m_createdby = createdby;
 }

 public Integer getCreatedby()
 {
  return m_createdby;
 }

 public void setUpdated(Timestamp updated)
 {
  m_updated = updated;
 }

 public Timestamp getUpdated()
 {
  return m_updated;
 }

 public void setUpdatedby(Integer updatedby)
 {
  m_updatedby = updatedby;
 }

 public Integer getUpdatedby()
 {
  return m_updatedby;
 }

 @Override
 public String toString()
 {
  // Builds name=value; pairs in declaration order with no escaping of values. Null properties
  // print as the text null, so subjectId 7 with no name starts "subjectId=7;subjectName=null;".
  StringBuilder sbTmp = new StringBuilder();
  sbTmp.append("subjectId=").append(this.getSubjectId()).append(";");
  sbTmp.append("subjectName=").append(this.getSubjectName()).append(";");
  sbTmp.append("subjectCode=").append(this.getSubjectCode()).append(";");
  sbTmp.append("parentId=").append(this.getParentId()).append(";");
  sbTmp.append("seqNum=").append(this.getSeqNum()).append(";");
  sbTmp.append("categoryId=").append(this.getCategoryId()).append(";");
  sbTmp.append("contentFlag=").append(this.getContentFlag()).append(";");
  sbTmp.append("showType=").append(this.getShowType()).append(";");
  sbTmp.append("portalList=").append(this.getPortalList()).append(";");
  sbTmp.append("clientId=").append(this.getClientId()).append(";");
  sbTmp.append("deptId=").append(this.getDeptId()).append(";");
  sbTmp.append("isactive=").append(this.getIsactive()).append(";");
  sbTmp.append("created=").append(this.getCreated()).append(";");
  sbTmp.append("createdby=").append(this.getCreatedby()).append(";");
  sbTmp.append("updated=").append(this.getUpdated()).append(";");
  sbTmp.append("updatedby=").append(this.getUpdatedby()).append(";");
  // The result always ends with ';' because the last pair appends one too.
  return sbTmp.toString();
 }
}
