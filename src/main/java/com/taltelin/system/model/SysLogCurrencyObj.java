/*
 * Holds one row of aggregated log statistics: an id, a log type, a time value, a visit timestamp,
 * and four counts (current users, current user ids, current IPs and log entries), each paired with
 * a Ps field for its share. It is a passive bean filled by the constructor or the setters. Nothing
 * inside it computes a share from its count, so callers must keep each count and share pair
 * consistent themselves.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class SysLogCurrencyObj implements Serializable{
	private Integer m_curId; //Id
	private Integer m_curType; //日志类型
	/**
	 * An Integer kept separate from the Timestamp m_vtime below; the class does not link or
	 * convert between the two.
	 */
	private Integer m_curTime; //时间
	private Timestamp m_vtime; //访问时间
	private Integer m_currentUser; //当前用户
	/**
	 * Each Ps share is an Integer, so it carries no fractional part; the scale is set by whoever
	 * fills the object.
	 */
	private Integer m_currentUserPs; //当前用户占比
	private Integer m_currentUserId; //当前用户ID
	private Integer m_currentUserIdPs; //当前用户ID占比
	private Integer m_currentVip; //当前IP数
	private Integer m_currentVipPs; //当前IP占比
	private Integer m_logCount; //日志数量
	private Integer m_logCountPs; //日志数量占比
/**
 * Leaves all twelve fields null.
 */
public SysLogCurrencyObj(){}

/**
 * Takes its arguments in field order, so swapping two adjacent Integer arguments, such as a count
 * and its share, still compiles but stores each value in the other's field.
 */
public SysLogCurrencyObj(Integer curId,Integer curType,Integer curTime,Timestamp vtime,Integer currentUser,Integer currentUserPs,Integer currentUserId,Integer currentUserIdPs,Integer currentVip,Integer currentVipPs,Integer logCount,Integer logCountPs){
  m_curId= curId;
  m_curType= curType;
  m_curTime= curTime;
  m_vtime= vtime;
  m_currentUser= currentUser;
  m_currentUserPs= currentUserPs;
  m_currentUserId= currentUserId;
  m_currentUserIdPs= currentUserIdPs;
  m_currentVip= currentVip;
  m_currentVipPs= currentVipPs;
  m_logCount= logCount;
  m_logCountPs= logCountPs;
}

public void setCurId(Integer curId){ m_curId= curId;}
public Integer getCurId(){return m_curId;}

public void setCurType(Integer curType){ m_curType= curType;}
public Integer getCurType(){return m_curType;}

public void setCurTime(Integer curTime){ m_curTime= curTime;}
public Integer getCurTime(){return m_curTime;}

public void setVtime(Timestamp vtime){ m_vtime= vtime;}
public Timestamp getVtime(){return m_vtime;}

public void setCurrentUser(Integer currentUser){ m_currentUser= currentUser;}
public Integer getCurrentUser(){return m_currentUser;}

public void setCurrentUserPs(Integer currentUserPs){ m_currentUserPs= currentUserPs;}
public Integer getCurrentUserPs(){return m_currentUserPs;}

public void setCurrentUserId(Integer currentUserId){ m_currentUserId= currentUserId;}
public Integer getCurrentUserId(){return m_currentUserId;}

public void setCurrentUserIdPs(Integer currentUserIdPs){ m_currentUserIdPs= currentUserIdPs;}
public Integer getCurrentUserIdPs(){return m_currentUserIdPs;}

public void setCurrentVip(Integer currentVip){ m_currentVip= currentVip;}
public Integer getCurrentVip(){return m_currentVip;}

public void setCurrentVipPs(Integer currentVipPs){ m_currentVipPs= currentVipPs;}
public Integer getCurrentVipPs(){return m_currentVipPs;}

public void setLogCount(Integer logCount){ m_logCount= logCount;}
public Integer getLogCount(){return m_logCount;}

public void setLogCountPs(Integer logCountPs){ m_logCountPs= logCountPs;}
public Integer getLogCountPs(){return m_logCountPs;}

  /**
   * Lists every field as name=value; in declaration order, printing null for any field not yet
   * set.
   */
  public String toString() {
    return "curId=" + getCurId() + ";" 
         + "curType=" + getCurType() + ";" 
         + "curTime=" + getCurTime() + ";" 
         + "vtime=" + getVtime() + ";" 
         + "currentUser=" + getCurrentUser() + ";" 
         + "currentUserPs=" + getCurrentUserPs() + ";" 
         + "currentUserId=" + getCurrentUserId() + ";" 
         + "currentUserIdPs=" + getCurrentUserIdPs() + ";" 
         + "currentVip=" + getCurrentVip() + ";" 
         + "currentVipPs=" + getCurrentVipPs() + ";" 
         + "logCount=" + getLogCount() + ";" 
         + "logCountPs=" + getLogCountPs() + ";";
  }
}
