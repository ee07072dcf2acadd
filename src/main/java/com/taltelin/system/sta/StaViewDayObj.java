package com.taltelin.system.sta;

import java.io.Serializable;

/**
 * 这是一个POJO对象类,类名为StaViewDayObj该类的属性和对应的表:sta_viewday
 * 该表主要记录用户的每天统计 字段如下: 
 * vdId
 * clientId
 * vyear  
 * vmonth  
 * vday  
 * daySum
 **/

public class StaViewDayObj implements Serializable {	
//--------------------------------------------------
// member variables
//--------------------------------------------------
	/**
	自动ID [此字段可以为空,NULL]
	*/ 
	private Integer m_vdId;

	/**
	用户ID [此字段可以为空,NULL]
	*/ 
	private Integer m_clientId;

	/**
	哪一年的统计信息 [此字段可以为空,NULL]
	*/ 
	private Integer m_vyear;

	/**
	哪月的统计信息 [此字段可以为空,NULL]
	*/ 
	private Integer m_vmonth;

	/**
	哪天的统计信息 [此字段可以为空,NULL]
	*/ 
	private Integer m_vday;

	/**
	当天访问次数 [此字段可以为空,NULL]
	*/ 
	private Integer m_daySum;


//--------------------------------------------------
// constructors
//--------------------------------------------------

	/** Default constructor.  Creates a new instance of
	 * <tt>StaViewDayObj</tt> with no attributes set.
	 */
	public StaViewDayObj() {
	}

	/** Full constructor.  Creates a new instance of
	 * <tt>StaViewDayObj</tt> and sets all attributes.
	 */
	public StaViewDayObj(Integer vdId, Integer clientId, Integer vyear, Integer vmonth, Integer vday, Integer daySum) {
		// All six parameters are Integers, so a call with vmonth and vday swapped still compiles
		// and stores the wrong values.
		m_vdId = vdId;
		m_clientId = clientId;
		// No range check runs here. A month of 13 or a day of 0 is stored as given.
		m_vyear = vyear;
		m_vmonth = vmonth;
		m_vday = vday;
		m_daySum = daySum;
	}

//--------------------------------------------------
// getter/setter methods
//--------------------------------------------------

	/**
	 * Set the 自动ID
	 * */

	public void setVdId(Integer vdId) {
		m_vdId = vdId;
	}
	/**
	 * Get the 自动ID
	 */
	public Integer getVdId() {
		return m_vdId;
	}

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
	 * Set the 哪一年的统计信息
	 * */

	public void setVyear(Integer vyear) {
		m_vyear = vyear;
	}
	/**
	 * Get the 哪一年的统计信息
	 */
	public Integer getVyear() {
		return m_vyear;
	}

	/**
	 * Set the 哪月的统计信息
	 * */

	public void setVmonth(Integer vmonth) {
		m_vmonth = vmonth;
	}
	/**
	 * Get the 哪月的统计信息
	 */
	public Integer getVmonth() {
		return m_vmonth;
	}

	/**
	 * Set the 哪天的统计信息
	 * */

	public void setVday(Integer vday) {
		m_vday = vday;
	}
	/**
	 * Get the 哪天的统计信息
	 */
	public Integer getVday() {
		return m_vday;
	}

	/**
	 * Set the 当天访问次数
	 * */

	public void setDaySum(Integer daySum) {
		m_daySum = daySum;
	}
	/**
	 * Get the 当天访问次数
	 */
	public Integer getDaySum() {
		// This may return null. Summing days with "total += getDaySum()" throws
		// NullPointerException when it reaches a null row.
		return m_daySum;
	}

//--------------------------------------------------
// method overrides
//--------------------------------------------------
	/**
	 * Returns a formatted String containing the attributes for this StaViewDayObj
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		// The fields print in declaration order, each followed by ';'. For example, daySum 40 ends
		// the output with "daySum=40;".
		buff.append("vdId=").append(getVdId()).append(";");
		buff.append("clientId=").append(getClientId()).append(";");
		buff.append("vyear=").append(getVyear()).append(";");
		buff.append("vmonth=").append(getVmonth()).append(";");
		buff.append("vday=").append(getVday()).append(";");
		buff.append("daySum=").append(getDaySum()).append(";");
		return buff.toString();
	}
}
