/*
 * Records one logged access or event: the ids of the client, user and guest involved, the visit
 * time split into year, month, day, hour and weekday plus a full timestamp, the request's
 * addresses, page, host, URI, client software and operating system, a message and a run time. It
 * is a mutable bean. The twenty-argument constructor and the setters store values unchanged, and
 * toString renders them as name=value; pairs.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class SysLogObj implements Serializable{
	private Integer m_logId; //Id
	/**
	 * A String here, whereas SysLogCurrencyObj keeps its log type as an Integer.
	 */
	private String m_logType; //日志类型
	private Integer m_clientId; //Client_Id
	private Integer m_asId; //As_Id
	private Integer m_userId; //User_Id
	private Integer m_guestId; //Guest_Id
	/**
	 * These date parts are stored apart from m_vtime, and nothing in the class derives them from
	 * it, so a caller who sets one must set the others and m_vtime to match.
	 */
	private Integer m_vyear; //记录年
	private Integer m_vmonth; //记录月
	private Integer m_vday; //记录日
	private Integer m_vhour; //记录时
	private Timestamp m_vtime; //访问时间
	/**
	 * The class fixes no numbering for weekdays.
	 */
	private Integer m_vweek; //星期
	/**
	 * This and the other request fields are free Strings; no setter checks their format.
	 */
	private String m_vip; //访问IP
	private String m_lip;
	private String m_vcome; //来源IP
	private String m_vpage; //访问页面
	private String m_vhost; //域名
	private String m_vuri; //URI
	private String m_vsoft; //来源软件
	private String m_vos; //操作系统
	private String m_msg; //日志信息
	/**
	 * An Integer whose unit this class does not define.
	 */
	private Integer m_runTime; //运行时间
/**
 * Leaves all twenty-two fields null.
 */
public SysLogObj(){}

/**
 * Has no parameter for asId or lip, so both stay null after this constructor runs; set them with
 * setAsId and setLip afterwards.
 */
public SysLogObj(Integer logId,String logType,Integer clientId,Integer userId,Integer guestId,Integer vyear,Integer vmonth,Integer vday,Integer vhour,Timestamp vtime,Integer vweek,String vip,String vcome,String vpage,String vhost,String vuri,String vsoft,String vos,String msg,Integer runTime){
  m_logId= logId;
  m_logType= logType;
  m_clientId= clientId;
  m_userId= userId;
  m_guestId= guestId;
  m_vyear= vyear;
  m_vmonth= vmonth;
  m_vday= vday;
  m_vhour= vhour;
  m_vtime= vtime;
  m_vweek= vweek;
  m_vip= vip;
  m_vcome= vcome;
  m_vpage= vpage;
  m_vhost= vhost;
  m_vuri= vuri;
  m_vsoft= vsoft;
  m_vos= vos;
  m_msg= msg;
  m_runTime= runTime;
}

public void setLogId(Integer logId){ m_logId= logId;}
public Integer getLogId(){return m_logId;}

public void setLogType(String logType){ m_logType= logType;}
public String getLogType(){return m_logType;}

public void setClientId(Integer clientId){ m_clientId= clientId;}
public Integer getClientId(){return m_clientId;}

public void setAsId(Integer asId){ m_asId= asId;}
public Integer getAsId(){return m_asId;}

public void setUserId(Integer userId){ m_userId= userId;}
public Integer getUserId(){return m_userId;}

public void setGuestId(Integer guestId){ m_guestId= guestId;}
public Integer getGuestId(){return m_guestId;}

public void setVyear(Integer vyear){ m_vyear= vyear;}
public Integer getVyear(){return m_vyear;}

public void setVmonth(Integer vmonth){ m_vmonth= vmonth;}
public Integer getVmonth(){return m_vmonth;}

public void setVday(Integer vday){ m_vday= vday;}
public Integer getVday(){return m_vday;}

public void setVhour(Integer vhour){ m_vhour= vhour;}
public Integer getVhour(){return m_vhour;}

public void setVtime(Timestamp vtime){ m_vtime= vtime;}
public Timestamp getVtime(){return m_vtime;}

public void setVweek(Integer vweek){ m_vweek= vweek;}
public Integer getVweek(){return m_vweek;}

public void setVip(String vip){ m_vip= vip;}
public String getVip(){return m_vip;}

public void setLip(String lip){ m_lip= lip;}
public String getLip(){return m_lip;}

public void setVcome(String vcome){ m_vcome= vcome;}
public String getVcome(){return m_vcome;}

public void setVpage(String vpage){ m_vpage= vpage;}
public String getVpage(){return m_vpage;}

public void setVhost(String vhost){ m_vhost= vhost;}
public String getVhost(){return m_vhost;}

public void setVuri(String vuri){ m_vuri= vuri;}
public String getVuri(){return m_vuri;}

public void setVsoft(String vsoft){ m_vsoft= vsoft;}
public String getVsoft(){return m_vsoft;}

public void setVos(String vos){ m_vos= vos;}
public String getVos(){return m_vos;}

public void setMsg(String msg){ m_msg= msg;}
public String getMsg(){return m_msg;}

public void setRunTime(Integer runTime){ m_runTime= runTime;}
public Integer getRunTime(){return m_runTime;}

  /**
   * Joins fields as name=value; pairs without escaping, so a msg or vuri that contains ';' or '='
   * appears verbatim in the output.
   */
  public String toString() {
    return "logId=" + getLogId() + ";" 
         + "logType=" + getLogType() + ";" 
         + "clientId=" + getClientId() + ";" 
         + "userId=" + getUserId() + ";" 
         + "guestId=" + getGuestId() + ";" 
         + "vyear=" + getVyear() + ";" 
         + "vmonth=" + getVmonth() + ";" 
         + "vday=" + getVday() + ";" 
         + "vhour=" + getVhour() + ";" 
         + "vtime=" + getVtime() + ";" 
         + "vweek=" + getVweek() + ";" 
         + "vip=" + getVip() + ";" 
         + "lip=" + getLip() + ";" 
         + "vcome=" + getVcome() + ";" 
         + "vpage=" + getVpage() + ";" 
         + "vhost=" + getVhost() + ";" 
         + "vuri=" + getVuri() + ";" 
         + "vsoft=" + getVsoft() + ";" 
         + "vos=" + getVos() + ";" 
         + "msg=" + getMsg() + ";" 
         + "runTime=" + getRunTime() + ";";
  }
}
