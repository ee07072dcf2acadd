/*
 * Holds one timing record for an executed task: an id, a timestamp, the task name and its run
 * time. Values are set through the constructor or the setters, and toString prints them as
 * name=value; pairs.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 记录执行任务耗时
 */
public class SysLogRunObj implements Serializable{
	private Integer m_lrId; //lrId
	private Timestamp m_vtime; //访问时间
	private String m_taskName; //运行名称
	/**
	 * An Integer, so no duration above Integer.MAX_VALUE in its unit can be stored; the unit is
	 * not fixed here.
	 */
	private Integer m_runTime; //运行时间
public SysLogRunObj(){}

public SysLogRunObj(Integer lrId,Timestamp vtime,String taskName,Integer runTime){
  m_lrId= lrId;
  m_vtime= vtime;
  m_taskName= taskName;
  m_runTime= runTime;
}

public void setLrId(Integer lrId){ m_lrId= lrId;}
public Integer getLrId(){return m_lrId;}

public void setVtime(Timestamp vtime){ m_vtime= vtime;}
public Timestamp getVtime(){return m_vtime;}

public void setTaskName(String taskName){ m_taskName= taskName;}
public String getTaskName(){return m_taskName;}

public void setRunTime(Integer runTime){ m_runTime= runTime;}
public Integer getRunTime(){return m_runTime;}

  public String toString() {
    return "lrId=" + getLrId() + ";" 
         + "vtime=" + getVtime() + ";" 
         + "taskName=" + getTaskName() + ";" 
         + "runTime=" + getRunTime() + ";";
  }
}
