/*
 * Describes one applied patch: its id, date and file, the application and database versions next
 * to their former values, and the operating system. It is a mutable bean filled by an
 * eight-argument constructor or by the setters. It does no checking and imposes no ordering
 * between the new and old versions.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class SysPatchObj implements Serializable{
	private Integer m_patchId; //Id
	private Timestamp m_patchDate; //补丁时间
	private String m_patchFile; //补丁文件
	/**
	 * Versions are Strings here, so comparing a new and an old value directly is a text
	 * comparison; for example, "10" orders before "9".
	 */
	private String m_appVersion; //应用版本
	private String m_appoldVersion; //原应用版本
	private String m_dbVersion; //库版本
	private String m_dboldVersion; //原库版本
	private String m_osType; //操作系统
/**
 * Leaves all eight fields null.
 */
public SysPatchObj(){}

public SysPatchObj(Integer patchId,Timestamp patchDate,String patchFile,String appVersion,String appoldVersion,String dbVersion,String dboldVersion,String osType){
  m_patchId= patchId;
  m_patchDate= patchDate;
  m_patchFile= patchFile;
  m_appVersion= appVersion;
  m_appoldVersion= appoldVersion;
  m_dbVersion= dbVersion;
  m_dboldVersion= dboldVersion;
  m_osType= osType;
}

public void setPatchId(Integer patchId){ m_patchId= patchId;}
public Integer getPatchId(){return m_patchId;}

public void setPatchDate(Timestamp patchDate){ m_patchDate= patchDate;}
public Timestamp getPatchDate(){return m_patchDate;}

public void setPatchFile(String patchFile){ m_patchFile= patchFile;}
public String getPatchFile(){return m_patchFile;}

public void setAppVersion(String appVersion){ m_appVersion= appVersion;}
public String getAppVersion(){return m_appVersion;}

public void setAppoldVersion(String appoldVersion){ m_appoldVersion= appoldVersion;}
public String getAppoldVersion(){return m_appoldVersion;}

public void setDbVersion(String dbVersion){ m_dbVersion= dbVersion;}
public String getDbVersion(){return m_dbVersion;}

public void setDboldVersion(String dboldVersion){ m_dboldVersion= dboldVersion;}
public String getDboldVersion(){return m_dboldVersion;}

public void setOsType(String osType){ m_osType= osType;}
public String getOsType(){return m_osType;}

  /**
   * Prints the fields in declaration order as name=value; pairs, with any unset field shown as
   * null.
   */
  public String toString() {
    return "patchId=" + getPatchId() + ";" 
         + "patchDate=" + getPatchDate() + ";" 
         + "patchFile=" + getPatchFile() + ";" 
         + "appVersion=" + getAppVersion() + ";" 
         + "appoldVersion=" + getAppoldVersion() + ";" 
         + "dbVersion=" + getDbVersion() + ";" 
         + "dboldVersion=" + getDboldVersion() + ";" 
         + "osType=" + getOsType() + ";";
  }
}
