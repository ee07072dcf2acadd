package com.taltelin.system.sta;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 这是一个POJO对象类,类名为StaSumaryObj该类的属性和对应的表:sta_sumary
 * 该表主要记录用户的当天统计和昨天的统计 字段如下: 
 * clientId
 * today  
 * yesterday  
 * vdate  
 * vtop  
 * starttime
 **/

public class StaSumaryObj implements Serializable {	
//--------------------------------------------------
// member variables
//--------------------------------------------------
	/**
	用户ID [此字段可以为空,NULL]
	*/ 
	private Integer m_clientId;

	/**
	今日访问数 [此字段可以为空,NULL]
	*/ 
	private Integer m_today;

	/**
	昨日访问数 [此字段可以为空,NULL]
	*/ 
	private Integer m_yesterday;

	/**
	今日日期 [此字段可以为空,NULL]
	*/ 
	private Timestamp m_vdate;

	/**
	历史最高访问数 [此字段可以为空,NULL]
	*/ 
	private Integer m_vtop;

	/**
	开始统计时间 [此字段可以为空,NULL]
	*/ 
	private Timestamp m_starttime;


//--------------------------------------------------
// constructors
//--------------------------------------------------

	/** Default constructor.  Creates a new instance of
	 * <tt>StaSumaryObj</tt> with no attributes set.
	 */
	public StaSumaryObj() {
	}

	/** Full constructor.  Creates a new instance of
	 * <tt>StaSumaryObj</tt> and sets all attributes.
	 */
	public StaSumaryObj(Integer clientId, Integer today, Integer yesterday, Timestamp vdate, Integer vtop, Timestamp starttime) {
		// All four counters are Integers in adjacent positions, so swapping today, yesterday or
		// vtop still compiles. Nothing keeps vtop at or above today.
		m_clientId = clientId;
		m_today = today;
		m_yesterday = yesterday;
		m_vdate = vdate;
		m_vtop = vtop;
		m_starttime = starttime;
	}

//--------------------------------------------------
// getter/setter methods
//--------------------------------------------------

	/**
	 * Set the 用户ID
	 * */

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}
	/**
	 * Get the 用户ID
	 */
	public Integer getClientId() {
		return m_clientId;
	}

	/**
	 * Set the 今日访问数
	 * */

	public void setToday(Integer today) {
		m_today = today;
	}
	/**
	 * Get the 今日访问数
	 */
	public Integer getToday() {
		// This may return null, and unboxing null into an int throws NullPointerException.
		// Comparing two Integer counters with == compares references, not values.
		return m_today;
	}

	/**
	 * Set the 昨日访问数
	 * */

	public void setYesterday(Integer yesterday) {
		m_yesterday = yesterday;
	}
	/**
	 * Get the 昨日访问数
	 */
	public Integer getYesterday() {
		return m_yesterday;
	}

	/**
	 * Set the 今日日期
	 * */

	public void setVdate(Timestamp vdate) {
		// Timestamp is mutable and only the reference is kept. A caller that changes the passed
		// object later also changes this field.
		m_vdate = vdate;
	}
	/**
	 * Get the 今日日期
	 */
	public Timestamp getVdate() {
		// Returns the stored instance itself, so changing the result changes this object's date as
		// well.
		return m_vdate;
	}

	/**
	 * Set the 历史最高访问数
	 * */

	public void setVtop(Integer vtop) {
		m_vtop = vtop;
	}
	/**
	 * Get the 历史最高访问数
	 */
	public Integer getVtop() {
		return m_vtop;
	}

	/**
	 * Set the 开始统计时间
	 * */

	public void setStarttime(Timestamp starttime) {
		m_starttime = starttime;
	}
	/**
	 * Get the 开始统计时间
	 */
	public Timestamp getStarttime() {
		return m_starttime;
	}

//--------------------------------------------------
// method overrides
//--------------------------------------------------
	/**
	 * Returns a formatted String containing the attributes for this StaSumaryObj
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		buff.append("clientId=").append(getClientId()).append(";");
		buff.append("today=").append(getToday()).append(";");
		buff.append("yesterday=").append(getYesterday()).append(";");
		// Timestamp.toString prints with nanosecond digits, for example "vdate=2000-01-01
		// 00:00:00.0;". A null field prints as "vdate=null;".
		buff.append("vdate=").append(getVdate()).append(";");
		buff.append("vtop=").append(getVtop()).append(";");
		buff.append("starttime=").append(getStarttime()).append(";");
		return buff.toString();
	}
}
