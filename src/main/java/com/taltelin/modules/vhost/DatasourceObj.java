/*
 * Holds seven values, one Integer id and six Strings, as a mutable bean filled by the
 * seven-argument constructor or by setters. The values are read back through getters and joined by
 * toString, and nothing validates or links them.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so changing its fields breaks reading previously
 * serialized instances. Equality is Object identity, not field values.
 */
public class DatasourceObj implements Serializable {
  private java.lang.Integer m_datasourceId;
  private java.lang.String m_datasourceType;
  private java.lang.String m_datasourceName;
  private java.lang.String m_editUrl;
  private java.lang.String m_showUrl;
  private java.lang.String m_commonUrl;
  private java.lang.String m_remark;


  public DatasourceObj() {

  }

  /**
   * Assigns the arguments positionally. Six adjacent String parameters mean swapping editUrl,
   * showUrl and commonUrl compiles silently, so positional callers must keep this order.
   */
  public DatasourceObj(java.lang.Integer datasourceId, java.lang.String datasourceType, java.lang.String datasourceName, java.lang.String editUrl, java.lang.String showUrl, java.lang.String commonUrl, java.lang.String remark) {
    m_datasourceId = datasourceId;
    m_datasourceType = datasourceType;
    m_datasourceName = datasourceName;
    m_editUrl = editUrl;
    m_showUrl = showUrl;
    m_commonUrl = commonUrl;
    m_remark = remark;
  }


  public void setDatasourceId(java.lang.Integer datasourceId) {
    this.m_datasourceId = datasourceId;
  }

  public java.lang.Integer getDatasourceId() {
    return this.m_datasourceId;
  }

  
  public void setDatasourceType(java.lang.String datasourceType) {
    this.m_datasourceType = datasourceType;
  }

  public java.lang.String getDatasourceType() {
    return this.m_datasourceType;
  }

  
  public void setDatasourceName(java.lang.String datasourceName) {
    this.m_datasourceName = datasourceName;
  }

  public java.lang.String getDatasourceName() {
    return this.m_datasourceName;
  }

  
  public void setEditUrl(java.lang.String editUrl) {
    this.m_editUrl = editUrl;
  }

  public java.lang.String getEditUrl() {
    return this.m_editUrl;
  }

  
  public void setShowUrl(java.lang.String showUrl) {
    this.m_showUrl = showUrl;
  }

  public java.lang.String getShowUrl() {
    return this.m_showUrl;
  }

  
  public void setCommonUrl(java.lang.String commonUrl) {
    this.m_commonUrl = commonUrl;
  }

  public java.lang.String getCommonUrl() {
    return this.m_commonUrl;
  }

  
  public void setRemark(java.lang.String remark) {
    this.m_remark = remark;
  }

  public java.lang.String getRemark() {
    return this.m_remark;
  }

 
  public String toString() {
    StringBuilder tostr = new StringBuilder();
    // Writes each field as name=value followed by a semicolon, including after remark, and null
    // values print as null. For example, datasourceId 3 with every other field unset gives
    // "datasourceId=3;datasourceType=null;" and so on through "remark=null;".
    tostr.append("datasourceId=").append(getDatasourceId()).append(";").append("datasourceType=").append(getDatasourceType()).append(";").append("datasourceName=").append(getDatasourceName()).append(";").append("editUrl=").append(getEditUrl()).append(";").append("showUrl=").append(getShowUrl()).append(";").append("commonUrl=").append(getCommonUrl()).append(";").append("remark=").append(getRemark()).append(";");
    return tostr.toString();
  }

}
