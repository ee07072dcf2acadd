package com.taltelin.system.sta;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 这是一个POJO对象类,类名为StaViewObj该类的属性和对应的表:sta_view
 * 该表主要记录用户的每条访问记录，包括IP，访问人，访问来源网站，IP的归属地 字段如下: 
 * id
 * clientId
 * userId  
 * vyear  
 * vmonth  
 * vday  
 * vhour  
 * vtime  
 * vweek  
 * vip  
 * vwhere  
 * vwheref  
 * vcome  
 * vpage  
 * vsoft  
 * vos  
 * vwidth  
 * bakdays
 * bakstats  
 * bakpage
 **/

public class StaViewObj implements Serializable {	
//--------------------------------------------------
// member variables
//--------------------------------------------------
	/**
	自动ID [此字段可以为空,NULL]
	*/ 
	private Integer m_id;

	/**
	用户ID，域名[此字段可以为空,NULL]
	*/ 
	private Integer m_clientId;

	/**
	用户的ID，为0是游客 [此字段可以为空,NULL]
	*/ 
	private Integer m_userId;

	/**
	年 [此字段可以为空,NULL]
	*/ 
	private Integer m_vyear;

	/**
	月 [此字段可以为空,NULL]
	*/ 
	private Integer m_vmonth;

	/**
	日 [此字段可以为空,NULL]
	*/ 
	private Integer m_vday;

	/**
	时 [此字段可以为空,NULL]
	*/ 
	private Integer m_vhour;

	/**
	访问时间 [此字段可以为空,NULL]
	*/ 
	private Timestamp m_vtime;

	/**
	星期 0,1,2,3,4,5,6 [此字段可以为空,NULL]
	*/ 
	private Integer m_vweek;

	/**
	IP地址 [此字段可以为空,NULL]
	*/ 
	private String m_vip;

	/**
	IP所在地区域(范围起始值) [此字段可以为空,NULL]
	*/ 
	private String m_vwhere;

	/**
	IP所在地区域(范围结束值)，搜索时使用 [此字段可以为空,NULL]
	*/ 
	private String m_vwheref;

	/**
	来路,外部进入 [此字段可以为空,NULL]
	*/ 
	private String m_vcome;

	/**
	访问页面 [此字段可以为空,NULL]
	*/ 
	private String m_vpage;

	/**
	搜索引擎 [此字段可以为空,NULL]
	*/ 
	private String m_vsoft;

	/**
	操作系统 [此字段可以为空,NULL]
	*/ 
	private String m_vos;

	/**
	浏览器分辨率 [此字段可以为空,NULL]
	*/ 
	private Integer m_vwidth;

	/**
	删除N天前访问 [此字段可以为空,NULL]
	*/ 
	private Integer m_bakdays;

	/**
	备份月发生器 [此字段可以为空,NULL]
	*/ 
	private Integer m_bakstats;

	/**
	生成页面发生器 [此字段可以为空,NULL]
	*/ 
	private Integer m_bakpage;


//--------------------------------------------------
// constructors
//--------------------------------------------------

	/** Default constructor.  Creates a new instance of
	 * <tt>StaViewObj</tt> with no attributes set.
	 */
	public StaViewObj() {
	}

	/** Full constructor.  Creates a new instance of
	 * <tt>StaViewObj</tt> and sets all attributes.
	 */
	public StaViewObj(Integer id, Integer clientId, Integer userId, Integer vyear, Integer vmonth, Integer vday, Integer vhour, Timestamp vtime, Integer vweek, String vip, String vwhere, String vwheref, String vcome, String vpage, String vsoft, String vos, Integer vwidth, Integer bakdays, Integer bakstats, Integer bakpage) {
		// Twenty positional parameters in declaration order. Runs of same-typed arguments, such as
		// vyear through vhour or vwhere through vos, still compile when swapped, so check the
		// order at every call.
		m_id = id;
		m_clientId = clientId;
		m_userId = userId;
		// vyear, vmonth, vday, vhour, vweek and vtime are stored independently. Nothing here keeps
		// the split parts equal to the parts of vtime.
		m_vyear = vyear;
		m_vmonth = vmonth;
		m_vday = vday;
		m_vhour = vhour;
		// Only the reference to the mutable Timestamp is kept. Changes made by the caller
		// afterwards show through getVtime().
		m_vtime = vtime;
		m_vweek = vweek;
		m_vip = vip;
		m_vwhere = vwhere;
		m_vwheref = vwheref;
		m_vcome = vcome;
		m_vpage = vpage;
		m_vsoft = vsoft;
		m_vos = vos;
		m_vwidth = vwidth;
		m_bakdays = bakdays;
		m_bakstats = bakstats;
		m_bakpage = bakpage;
	}

//--------------------------------------------------
// getter/setter methods
//--------------------------------------------------

	/**
	 * Set the 自动ID
	 * */

	public void setId(Integer id) {
		m_id = id;
	}
	/**
	 * Get the 自动ID
	 */
	public Integer getId() {
		return m_id;
	}

	/**
	 * Set the 用户ID，域名
	 * */

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}
	/**
	 * Get the 用户ID，域名
	 */
	public Integer getClientId() {
		return m_clientId;
	}

	/**
	 * Set the 用户的ID，为0是游客
	 * */

	public void setUserId(Integer userId) {
		// A null userId is different from 0. A check like "getUserId() == 0" unboxes and throws
		// NullPointerException on null, while "getUserId().equals(0)" or a prior null check does
		// not.
		m_userId = userId;
	}
	/**
	 * Get the 用户的ID，为0是游客
	 */
	public Integer getUserId() {
		return m_userId;
	}

	/**
	 * Set the 年
	 * */

	public void setVyear(Integer vyear) {
		m_vyear = vyear;
	}
	/**
	 * Get the 年
	 */
	public Integer getVyear() {
		return m_vyear;
	}

	/**
	 * Set the 月
	 * */

	public void setVmonth(Integer vmonth) {
		m_vmonth = vmonth;
	}
	/**
	 * Get the 月
	 */
	public Integer getVmonth() {
		return m_vmonth;
	}

	/**
	 * Set the 日
	 * */

	public void setVday(Integer vday) {
		m_vday = vday;
	}
	/**
	 * Get the 日
	 */
	public Integer getVday() {
		return m_vday;
	}

	/**
	 * Set the 时
	 * */

	public void setVhour(Integer vhour) {
		m_vhour = vhour;
	}
	/**
	 * Get the 时
	 */
	public Integer getVhour() {
		return m_vhour;
	}

	/**
	 * Set the 访问时间
	 * */

	public void setVtime(Timestamp vtime) {
		m_vtime = vtime;
	}
	/**
	 * Get the 访问时间
	 */
	public Timestamp getVtime() {
		return m_vtime;
	}

	/**
	 * Set the 星期 0,1,2,3,4,5,6
	 * */

	public void setVweek(Integer vweek) {
		// The 0 to 6 range is not enforced. Any Integer, including null, is stored.
		m_vweek = vweek;
	}
	/**
	 * Get the 星期 0,1,2,3,4,5,6
	 */
	public Integer getVweek() {
		return m_vweek;
	}

	/**
	 * Set the IP地址
	 * */

	public void setVip(String vip) {
		m_vip = vip;
	}
	/**
	 * Get the IP地址
	 */
	public String getVip() {
		return m_vip;
	}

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

	/**
	 * Set the 来路,外部进入
	 * */

	public void setVcome(String vcome) {
		m_vcome = vcome;
	}
	/**
	 * Get the 来路,外部进入
	 */
	public String getVcome() {
		return m_vcome;
	}

	/**
	 * Set the 访问页面
	 * */

	public void setVpage(String vpage) {
		m_vpage = vpage;
	}
	/**
	 * Get the 访问页面
	 */
	public String getVpage() {
		return m_vpage;
	}

	/**
	 * Set the 搜索引擎
	 * */

	public void setVsoft(String vsoft) {
		m_vsoft = vsoft;
	}
	/**
	 * Get the 搜索引擎
	 */
	public String getVsoft() {
		return m_vsoft;
	}

	/**
	 * Set the 操作系统
	 * */

	public void setVos(String vos) {
		m_vos = vos;
	}
	/**
	 * Get the 操作系统
	 */
	public String getVos() {
		return m_vos;
	}

	/**
	 * Set the 浏览器分辨率
	 * */

	public void setVwidth(Integer vwidth) {
		// The field is an Integer, so only one number fits. Nothing here ties it to a width or a
		// height.
		m_vwidth = vwidth;
	}
	/**
	 * Get the 浏览器分辨率
	 */
	public Integer getVwidth() {
		return m_vwidth;
	}

	/**
	 * Set the 删除N天前访问
	 * */

	public void setBakdays(Integer bakdays) {
		// bakdays, bakstats and bakpage are per-row values held alongside the visit fields, and no
		// logic in this class uses them.
		m_bakdays = bakdays;
	}
	/**
	 * Get the 删除N天前访问
	 */
	public Integer getBakdays() {
		return m_bakdays;
	}

	/**
	 * Set the 备份月发生器
	 * */

	public void setBakstats(Integer bakstats) {
		m_bakstats = bakstats;
	}
	/**
	 * Get the 备份月发生器
	 */
	public Integer getBakstats() {
		return m_bakstats;
	}

	/**
	 * Set the 生成页面发生器
	 * */

	public void setBakpage(Integer bakpage) {
		m_bakpage = bakpage;
	}
	/**
	 * Get the 生成页面发生器
	 */
	public Integer getBakpage() {
		return m_bakpage;
	}

//--------------------------------------------------
// method overrides
//--------------------------------------------------
	/**
	 * Returns a formatted String containing the attributes for this StaViewObj
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		// All twenty fields are printed in declaration order, each followed by ';', so adding a
		// field means adding a line here too.
		buff.append("id=").append(getId()).append(";");
		buff.append("clientId=").append(getClientId()).append(";");
		buff.append("userId=").append(getUserId()).append(";");
		buff.append("vyear=").append(getVyear()).append(";");
		buff.append("vmonth=").append(getVmonth()).append(";");
		buff.append("vday=").append(getVday()).append(";");
		buff.append("vhour=").append(getVhour()).append(";");
		buff.append("vtime=").append(getVtime()).append(";");
		buff.append("vweek=").append(getVweek()).append(";");
		// The raw vip string is copied into the output, so anything that logs toString() also logs
		// the address.
		buff.append("vip=").append(getVip()).append(";");
		buff.append("vwhere=").append(getVwhere()).append(";");
		buff.append("vwheref=").append(getVwheref()).append(";");
		buff.append("vcome=").append(getVcome()).append(";");
		buff.append("vpage=").append(getVpage()).append(";");
		buff.append("vsoft=").append(getVsoft()).append(";");
		buff.append("vos=").append(getVos()).append(";");
		buff.append("vwidth=").append(getVwidth()).append(";");
		buff.append("bakdays=").append(getBakdays()).append(";");
		buff.append("bakstats=").append(getBakstats()).append(";");
		buff.append("bakpage=").append(getBakpage()).append(";");
		return buff.toString();
	}
}
