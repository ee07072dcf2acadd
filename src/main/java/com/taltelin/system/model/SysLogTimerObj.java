/*
 * Holds one record of a scheduled run: an id, a timestamp, the timer name, the task it ran and the
 * run time. Like SysLogRunObj it is a mutable bean with no checks, and it adds a timer name
 * alongside the task name.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 记录执行定时程序
 */
public class SysLogTimerObj implements Serializable{
	private Integer m_ltId; //ltId
	private Timestamp m_vtime; //访问时间
	private String m_timerName; //定时名称
	/**
	 * Kept separate from m_timerName, so records with the same timer name can name different
	 * tasks.
	 */
	private String m_taskName; //定时任务
	private Integer m_runTime; //运行时间
public SysLogTimerObj(){}

public SysLogTimerObj(Integer ltId,Timestamp vtime,String timerName,String taskName,Integer runTime){
  m_ltId= ltId;
  m_vtime= vtime;
  m_timerName= timerName;
  m_taskName= taskName;
  m_runTime= runTime;
}

public void setLtId(Integer ltId){ m_ltId= ltId;}
public Integer getLtId(){return m_ltId;}

public void setVtime(Timestamp vtime){ m_vtime= vtime;}
public Timestamp getVtime(){return m_vtime;}

public void setTimerName(String timerName){ m_timerName= timerName;}
public String getTimerName(){return m_timerName;}

public void setTaskName(String taskName){ m_taskName= taskName;}
public String getTaskName(){return m_taskName;}

public void setRunTime(Integer runTime){ m_runTime= runTime;}
public Integer getRunTime(){return m_runTime;}

  /**
   * Prints the five fields as name=value; pairs in declaration order.
   */
  public String toString() {
    return "ltId=" + getLtId() + ";" 
         + "vtime=" + getVtime() + ";" 
         + "timerName=" + getTimerName() + ";" 
         + "taskName=" + getTaskName() + ";" 
         + "runTime=" + getRunTime() + ";";
  }
}
