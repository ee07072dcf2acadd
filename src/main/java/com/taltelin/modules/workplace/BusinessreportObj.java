/*
 * Holds the eleven values of one business report record as a mutable bean. The full constructor
 * fills all of them at once, or the no-argument constructor leaves them null for the setters to
 * fill one by one, and the getters read them back. It implements Serializable, so instances can go
 * through Java object serialization. No method validates or derives a value, so every rule on ids,
 * cost or flags must be kept by the callers.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class BusinessreportObj implements Serializable{

	/**
	 * Every field uses a wrapper type, so each one may be null, and callers that unbox a getter
	 * result must check for null first.
	 */
	private	Integer	m_reportId	;//日报编号  pk
	private	Integer	m_proId	;//项目名称
	private	Integer	m_bizId	;//项目编号
	private	Integer	m_clientId	;//公司
	private	String	m_name	;//名称
	private	String	m_content	;//内容
	/**
	 * Float keeps about seven significant digits, so a cost of 0.1 is held as the nearest float
	 * and 0.1f == 0.1 is false when compared with a double.
	 */
	private	Float	m_cost	;//耗时
	private	Integer	m_isactive	;//显示
	private	Integer	m_executor	;//执行者
	private	Timestamp	m_created	;//创建时间
	private	Integer	m_createdby	;//创建人


	/**
	 * Leaves every field null, so the caller fills the bean through the setters.
	 */
	public	BusinessreportObj(){}

	/**
	 * Copies the arguments straight into the fields in the listed order. Most of them are Integer,
	 * so swapping two of them, such as proId and bizId, still compiles but stores the wrong
	 * values.
	 */
	public	BusinessreportObj(Integer reportId,Integer proId,Integer bizId,Integer clientId,String name,String content,Float cost,Integer isactive,Integer executor,Timestamp created,Integer createdby  ){
		this.m_reportId	=reportId	;
		this.m_proId	=proId	;
		this.m_bizId	=bizId	;
		this.m_clientId	=clientId	;
		this.m_name	=name	;
		this.m_content	=content	;
		this.m_cost	=cost	;
		this.m_isactive	=isactive	;
		this.m_executor	=executor	;
		this.m_created	=created	;
		this.m_createdby	=createdby	;
	}

	public void	setReportId(Integer reportId ){
		m_reportId	=reportId	;
	}
	public	Integer	getReportId(){
		return	m_reportId	;
	}

	public void	setProId(Integer proId ){
		m_proId	=proId	;
	}
	public	Integer	getProId(){
		return	m_proId	;
	}

	public void	setBizId(Integer bizId ){
		m_bizId	=bizId	;
	}
	public	Integer	getBizId(){
		return	m_bizId	;
	}

	public void	setClientId(Integer clientId ){
		m_clientId	=clientId	;
	}
	public	Integer	getClientId(){
		return	m_clientId	;
	}

	public void	setName(String name ){
		m_name	=name	;
	}
	public	String	getName(){
		return	m_name	;
	}

	public void	setContent(String content ){
		m_content	=content	;
	}
	public	String	getContent(){
		return	m_content	;
	}

	public void	setCost(Float cost ){
		m_cost	=cost	;
	}
	public	Float	getCost(){
		return	m_cost	;
	}

	public void	setIsactive(Integer isactive ){
		m_isactive	=isactive	;
	}
	public	Integer	getIsactive(){
		return	m_isactive	;
	}

	public void	setExecutor(Integer executor ){
		m_executor	=executor	;
	}
	public	Integer	getExecutor(){
		return	m_executor	;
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


	/**
	 * Builds name=value; pairs in field order with a trailing semicolon. A null field prints as
	 * the text null, and a Timestamp uses its yyyy-mm-dd hh:mm:ss.fffffffff form. For example, a
	 * bean with only reportId 5 set starts reportId=5;proId=null;bizId=null; and ends
	 * createdby=null;.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("reportId=")	.append(getReportId())	.append(";");
			sb.append("proId=")	.append(getProId())	.append(";");
			sb.append("bizId=")	.append(getBizId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
			sb.append("name=")	.append(getName())	.append(";");
			sb.append("content=")	.append(getContent())	.append(";");
			sb.append("cost=")	.append(getCost())	.append(";");
			sb.append("isactive=")	.append(getIsactive())	.append(";");
			sb.append("executor=")	.append(getExecutor())	.append(";");
			sb.append("created=")	.append(getCreated())	.append(";");
			sb.append("createdby=")	.append(getCreatedby())	.append(";");
		return	sb.toString();
	}
}
