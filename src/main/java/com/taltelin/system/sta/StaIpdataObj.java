package com.taltelin.system.sta;

import java.io.Serializable;

/**
 * 这是一个POJO对象类,类名为StaIpdataObj该类的属性和对应的表:sta_ipdata
 * 字段如下: 
 * vwhere
 * vwheref  
 **/

public class StaIpdataObj implements Serializable {	
//--------------------------------------------------
// member variables
//--------------------------------------------------
	/**
	IP所在地区域(范围起始值) [此字段可以为空,NULL]
	*/ 
	private String m_vwhere;

	/**
	IP所在地区域(范围结束值)，搜索时使用 [此字段可以为空,NULL]
	*/ 
	private String m_vwheref;


//--------------------------------------------------
// constructors
//--------------------------------------------------

	/** Default constructor.  Creates a new instance of
	 * <tt>StaIpdataObj</tt> with no attributes set.
	 */
	public StaIpdataObj() {
	}

	/** Full constructor.  Creates a new instance of
	 * <tt>StaIpdataObj</tt> and sets all attributes.
	 */
	public StaIpdataObj(String vwhere, String vwheref) {
		// Stores both references as given. Nothing checks that the start value sorts before the
		// end value, and either may be null.
		m_vwhere = vwhere;
		m_vwheref = vwheref;
	}

//--------------------------------------------------
// getter/setter methods
//--------------------------------------------------

	/**
	 * Set the IP所在地区域(范围起始值)
	 * */

	public void setVwhere(String vwhere) {
		m_vwhere = vwhere;
	}
	/**
	 * Get the IP所在地区域(范围起始值)
	 */
	public String getVwhere() {
		return m_vwhere;
	}

	/**
	 * Set the IP所在地区域(范围结束值)，搜索时使用
	 * */

	public void setVwheref(String vwheref) {
		m_vwheref = vwheref;
	}
	/**
	 * Get the IP所在地区域(范围结束值)，搜索时使用
	 */
	public String getVwheref() {
		return m_vwheref;
	}

//--------------------------------------------------
// method overrides
//--------------------------------------------------
	/**
	 * Returns a formatted String containing the attributes for this StaIpdataObj
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		// StringBuilder.append(Object) writes "null" for a null field, so an empty object prints
		// as "vwhere=null;vwheref=null;".
		buff.append("vwhere=").append(getVwhere()).append(";");
		buff.append("vwheref=").append(getVwheref()).append(";");
		return buff.toString();
	}
}
