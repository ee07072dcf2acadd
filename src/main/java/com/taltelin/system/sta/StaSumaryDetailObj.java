package com.taltelin.system.sta;

import java.io.Serializable;

/**
 * 这是一个POJO对象类,类名为StaSumaryDetailObj该类的属性和对应的表:sta_sumary_detail 该表主要记录关键字的次数 
 * 字段如下: 
 * sdId
 * clientId
 * detailId  
 * type
 * sum
 **/

public class StaSumaryDetailObj implements Serializable {	
//--------------------------------------------------
// member variables
//--------------------------------------------------
	/**
	访问历史顺序ID [此字段可以为空,NULL]
	*/ 
	private Integer m_sdId;

	/**
	用户ID [此字段可以为空,NULL]
	*/ 
	private Integer m_clientId;

	/**
	关键字 [此字段可以为空,NULL]
	*/ 
	private String m_detailId;

	/**
	关键字类型 [此字段可以为空,NULL]
	*/ 
	private String m_type;

	/**
	访问次数 [此字段可以为空,NULL]
	*/ 
	private Integer m_sum;


//--------------------------------------------------
// constructors
//--------------------------------------------------

	/** Default constructor.  Creates a new instance of
	 * <tt>StaSumaryDetailObj</tt> with no attributes set.
	 */
	public StaSumaryDetailObj() {
	}

	/** Full constructor.  Creates a new instance of
	 * <tt>StaSumaryDetailObj</tt> and sets all attributes.
	 */
	public StaSumaryDetailObj(Integer sdId, Integer clientId, String detailId, String type, Integer sum) {
		// type and detailId are both Strings and sit next to each other, so passing them in the
		// wrong order still compiles.
		m_sdId = sdId;
		m_clientId = clientId;
		m_detailId = detailId;
		m_type = type;
		m_sum = sum;
	}

//--------------------------------------------------
// getter/setter methods
//--------------------------------------------------

	/**
	 * Set the 访问历史顺序ID
	 * */

	public void setSdId(Integer sdId) {
		m_sdId = sdId;
	}
	/**
	 * Get the 访问历史顺序ID
	 */
	public Integer getSdId() {
		return m_sdId;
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
	 * Set the 关键字
	 * */

	public void setDetailId(String detailId) {
		m_detailId = detailId;
	}
	/**
	 * Get the 关键字
	 */
	public String getDetailId() {
		return m_detailId;
	}

	/**
	 * Set the 关键字类型
	 * */

	public void setType(String type) {
		m_type = type;
	}
	/**
	 * Get the 关键字类型
	 */
	public String getType() {
		return m_type;
	}

	/**
	 * Set the 访问次数
	 * */

	public void setSum(Integer sum) {
		m_sum = sum;
	}
	/**
	 * Get the 访问次数
	 */
	public Integer getSum() {
		// This may return null. Auto-unboxing it, as in "int n = getSum();", throws
		// NullPointerException, so check for null before adding to it.
		return m_sum;
	}

//--------------------------------------------------
// method overrides
//--------------------------------------------------
	/**
	 * Returns a formatted String containing the attributes for this StaSumaryDetailObj
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		// Each field prints as name=value followed by ';', including the last one. A null field
		// prints as "null".
		buff.append("sdId=").append(getSdId()).append(";");
		buff.append("clientId=").append(getClientId()).append(";");
		buff.append("detailId=").append(getDetailId()).append(";");
		buff.append("type=").append(getType()).append(";");
		buff.append("sum=").append(getSum()).append(";");
		return buff.toString();
	}
}
