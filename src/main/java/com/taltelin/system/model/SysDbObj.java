/*
 * Carries a snapshot of system and version information as a mutable bean: an id, several version
 * values, the operating system, a patch version and date, a list of tables left out of backups,
 * creation and modification times and an active flag. Callers fill it through the twelve-argument
 * constructor or the setters and read it back through the getters. No method checks or derives a
 * value, so whatever a caller stores is returned unchanged.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class SysDbObj implements Serializable{
	private Integer m_sysdbId; //Id
	private String m_dbsysVersion; //版本号
	private String m_tomcatVersion; //版本号
	/**
	 * appVersion and dbVersion are Integers here, while SysPatchObj holds its application and
	 * database versions as Strings, so a value copied between the two classes must be converted.
	 */
	private Integer m_appVersion; //版本号
	private Integer m_dbVersion; //版本号
	private String m_osType; //操作系统
	private String m_patchVersion; //补丁版本
	private Timestamp m_patchDate; //补丁时间
	/**
	 * Holds all the table names in one String; the class defines no separator or format for that
	 * list.
	 */
	private String m_dbcache; //不需要备份的表
	private Timestamp m_created; //创建
	private Timestamp m_modified; //修改
	/**
	 * An Integer rather than a boolean; the class gives no meaning to any particular value.
	 */
	private Integer m_active; //有效
public SysDbObj(){}

public SysDbObj(Integer sysdbId,String dbsysVersion,String tomcatVersion,Integer appVersion,Integer dbVersion,String osType,String patchVersion,Timestamp patchDate,String dbcache,Timestamp created,Timestamp modified,Integer active){
  m_sysdbId= sysdbId;
  m_dbsysVersion= dbsysVersion;
  m_tomcatVersion= tomcatVersion;
  m_appVersion= appVersion;
  m_dbVersion= dbVersion;
  m_osType= osType;
  m_patchVersion= patchVersion;
  m_patchDate= patchDate;
  m_dbcache= dbcache;
  m_created= created;
  m_modified= modified;
  m_active= active;
}

public void setSysdbId(Integer sysdbId){ m_sysdbId= sysdbId;}
public Integer getSysdbId(){return m_sysdbId;}

public void setDbsysVersion(String dbsysVersion){ m_dbsysVersion= dbsysVersion;}
public String getDbsysVersion(){return m_dbsysVersion;}

public void setTomcatVersion(String tomcatVersion){ m_tomcatVersion= tomcatVersion;}
public String getTomcatVersion(){return m_tomcatVersion;}

public void setAppVersion(Integer appVersion){ m_appVersion= appVersion;}
public Integer getAppVersion(){return m_appVersion;}

public void setDbVersion(Integer dbVersion){ m_dbVersion= dbVersion;}
public Integer getDbVersion(){return m_dbVersion;}

public void setOsType(String osType){ m_osType= osType;}
public String getOsType(){return m_osType;}

public void setPatchVersion(String patchVersion){ m_patchVersion= patchVersion;}
public String getPatchVersion(){return m_patchVersion;}

public void setPatchDate(Timestamp patchDate){ m_patchDate= patchDate;}
public Timestamp getPatchDate(){return m_patchDate;}

public void setDbcache(String dbcache){ m_dbcache= dbcache;}
public String getDbcache(){return m_dbcache;}

public void setCreated(Timestamp created){ m_created= created;}
public Timestamp getCreated(){return m_created;}

public void setModified(Timestamp modified){ m_modified= modified;}
public Timestamp getModified(){return m_modified;}

public void setActive(Integer active){ m_active= active;}
public Integer getActive(){return m_active;}

  /**
   * Emits the fields in declaration order as name=value; pairs and prints null for any field not
   * yet set.
   */
  public String toString() {
    return "sysdbId=" + getSysdbId() + ";" 
         + "dbsysVersion=" + getDbsysVersion() + ";" 
         + "tomcatVersion=" + getTomcatVersion() + ";" 
         + "appVersion=" + getAppVersion() + ";" 
         + "dbVersion=" + getDbVersion() + ";" 
         + "osType=" + getOsType() + ";" 
         + "patchVersion=" + getPatchVersion() + ";" 
         + "patchDate=" + getPatchDate() + ";" 
         + "dbcache=" + getDbcache() + ";" 
         + "created=" + getCreated() + ";" 
         + "modified=" + getModified() + ";" 
         + "active=" + getActive() + ";";
  }
}
