/*
 * Holds the thirteen values of one calendar date entry as a mutable bean, with an owner id,
 * creation audit fields, the date split into year, month and day, a title and several Integer
 * flags. It is filled either by the full constructor or by the setters after the no-argument
 * constructor, and read through the getters. It implements Serializable for Java object
 * serialization. The bean checks and derives nothing, so the consistency of the date parts and the
 * meaning of each flag value are kept by callers.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class HolidayObj implements Serializable{

	private	Integer	m_dateId	;//日期编号
	private	Integer	m_clientId	;//企业ID
	private	Timestamp	m_created	;//创建时间
	private	Integer	m_createdby	;//创建人
	/**
	 * Stored as a bare Integer with no set of allowed values enforced here, like base, holiday,
	 * isactive and status below.
	 */
	private	Integer	m_lunar	;//农历
	/**
	 * The date is kept as three separate Integers, not as one date value, and nothing checks them.
	 * So a month of 13, or day 31 with month 2, is stored as given, and callers must validate
	 * before saving.
	 */
	private	Integer	m_year	;//年
	private	Integer	m_month	;//月
	private	Integer	m_day	;//日
	private	String	m_title	;//标题
	private	Integer	m_base	;//底色
	private	Integer	m_holiday	;//假日
	private	Integer	m_isactive	;//显示
	private	Integer	m_status	;//状态


	/**
	 * Leaves all thirteen fields null, including year, month and day, until the setters are
	 * called.
	 */
	public	HolidayObj(){}

	/**
	 * Each argument goes to the field of the same name in declaration order. Since twelve of the
	 * thirteen are Integer, passing year, month and day in the wrong order compiles silently.
	 */
	public	HolidayObj(Integer dateId,Integer clientId,Timestamp created,Integer createdby,Integer lunar,Integer year,Integer month,Integer day,String title,Integer base,Integer holiday,Integer isactive,Integer status  ){
		this.m_dateId	=dateId	;
		this.m_clientId	=clientId	;
		this.m_created	=created	;
		this.m_createdby	=createdby	;
		this.m_lunar	=lunar	;
		this.m_year	=year	;
		this.m_month	=month	;
		this.m_day	=day	;
		this.m_title	=title	;
		this.m_base	=base	;
		this.m_holiday	=holiday	;
		this.m_isactive	=isactive	;
		this.m_status	=status	;
	}

	public void	setDateId(Integer dateId ){
		m_dateId	=dateId	;
	}
	public	Integer	getDateId(){
		return	m_dateId	;
	}

	public void	setClientId(Integer clientId ){
		m_clientId	=clientId	;
	}
	public	Integer	getClientId(){
		return	m_clientId	;
	}

	public void	setCreated(Timestamp created ){
		m_created	=created	;
	}
	public	Timestamp	getCreated(){
		return	m_created	;
	}

	public void	setCreatedby(Integer createdby ){
		m_createdby	=createdby	;
	}
	public	Integer	getCreatedby(){
		return	m_createdby	;
	}

	public void	setLunar(Integer lunar ){
		m_lunar	=lunar	;
	}
	public	Integer	getLunar(){
		return	m_lunar	;
	}

	public void	setYear(Integer year ){
		m_year	=year	;
	}
	public	Integer	getYear(){
		return	m_year	;
	}

	public void	setMonth(Integer month ){
		m_month	=month	;
	}
	public	Integer	getMonth(){
		return	m_month	;
	}

	public void	setDay(Integer day ){
		m_day	=day	;
	}
	public	Integer	getDay(){
		return	m_day	;
	}

	public void	setTitle(String title ){
		m_title	=title	;
	}
	public	String	getTitle(){
		return	m_title	;
	}

	public void	setBase(Integer base ){
		m_base	=base	;
	}
	public	Integer	getBase(){
		return	m_base	;
	}

	public void	setHoliday(Integer holiday ){
		m_holiday	=holiday	;
	}
	public	Integer	getHoliday(){
		return	m_holiday	;
	}

	public void	setIsactive(Integer isactive ){
		m_isactive	=isactive	;
	}
	public	Integer	getIsactive(){
		return	m_isactive	;
	}

	public void	setStatus(Integer status ){
		m_status	=status	;
	}
	public	Integer	getStatus(){
		return	m_status	;
	}


	/**
	 * Writes every field as name=value; in declaration order, with null fields shown as null. For
	 * example, a bean with only title x set gives dateId=null; through day=null;, then title=x;,
	 * then base=null; through status=null;.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("dateId=")	.append(getDateId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
			sb.append("created=")	.append(getCreated())	.append(";");
			sb.append("createdby=")	.append(getCreatedby())	.append(";");
			sb.append("lunar=")	.append(getLunar())	.append(";");
			sb.append("year=")	.append(getYear())	.append(";");
			sb.append("month=")	.append(getMonth())	.append(";");
			sb.append("day=")	.append(getDay())	.append(";");
			sb.append("title=")	.append(getTitle())	.append(";");
			sb.append("base=")	.append(getBase())	.append(";");
			sb.append("holiday=")	.append(getHoliday())	.append(";");
			sb.append("isactive=")	.append(getIsactive())	.append(";");
			sb.append("status=")	.append(getStatus())	.append(";");
		return	sb.toString();
	}
}
