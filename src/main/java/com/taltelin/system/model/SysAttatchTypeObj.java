/*
 * Holds one attachment-type setting as a plain mutable bean: a type number, a directory name, a
 * size limit, per-user and per-client maximums and a creation time. Values go in through the full
 * constructor or the setters and come out through the getters, and toString renders them all for
 * logging.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class SysAttatchTypeObj implements Serializable{
	private Integer m_attType; //附件类型
	private String m_dirname; //附件类型目录
	private Integer m_maxsize; //允许大小
	private Integer m_usermax; //用户最大数
	private Integer m_clientmax; //客户最大数
	private Timestamp m_created; //创建时间
/**
 * Leaves every field null; because all fields use wrapper types, null marks a value not yet set
 * rather than zero.
 */
public SysAttatchTypeObj(){}

public SysAttatchTypeObj(Integer attType,String dirname,Integer maxsize,Integer usermax,Integer clientmax,Timestamp created){
  m_attType= attType;
  m_dirname= dirname;
  m_maxsize= maxsize;
  m_usermax= usermax;
  m_clientmax= clientmax;
  m_created= created;
}

public void setAttType(Integer attType){ m_attType= attType;}
public Integer getAttType(){return m_attType;}

public void setDirname(String dirname){ m_dirname= dirname;}
public String getDirname(){return m_dirname;}

public void setMaxsize(Integer maxsize){ m_maxsize= maxsize;}
public Integer getMaxsize(){return m_maxsize;}

public void setUsermax(Integer usermax){ m_usermax= usermax;}
public Integer getUsermax(){return m_usermax;}

public void setClientmax(Integer clientmax){ m_clientmax= clientmax;}
public Integer getClientmax(){return m_clientmax;}

public void setCreated(Timestamp created){ m_created= created;}
public Timestamp getCreated(){return m_created;}

  /**
   * Joins name=value pairs, each ended by a semicolon, so an unset field prints as, for example,
   * dirname=null;.
   */
  public String toString() {
    return "attType=" + getAttType() + ";" 
         + "dirname=" + getDirname() + ";" 
         + "maxsize=" + getMaxsize() + ";" 
         + "usermax=" + getUsermax() + ";" 
         + "clientmax=" + getClientmax() + ";" 
         + "created=" + getCreated() + ";";
  }
}
