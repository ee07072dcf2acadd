/*
 * Holds the eleven values of one project review as a mutable bean, with a review type, a subject
 * and content, audit fields, a status and a view counter. Data enters through the full constructor
 * or the setters and is read through the getters. It implements Serializable for Java object
 * serialization. The review type and status are bare Integers, and no allowed values are checked
 * here, so callers must supply meaningful codes.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProValuationObj implements Serializable{

	private	Integer	m_valId	;//评审编号  pk
	private	Integer	m_clientId	;//公司
	private	Integer	m_proId	;//项目
	/**
	 * No list of valid types is enforced here, so any Integer, including null, is accepted and
	 * stored.
	 */
	private	Integer	m_valType	;//评审类型
	private	Integer	m_isactive	;//显示
	private	String	m_subject	;//主题
	private	String	m_content	;//内容
	private	Timestamp	m_created	;//创建时间
	private	Integer	m_createdby	;//创建人
	private	Integer	m_status	;//状态
	/**
	 * As with the other counters, incrementing through getViewNum() needs a non-null value first,
	 * or unboxing throws NullPointerException.
	 */
	private	Integer	m_viewNum	;//浏览数


	/**
	 * Starts with every field null.
	 */
	public	ProValuationObj(){}

	/**
	 * Fills the fields in declaration order. valType and isactive sit next to each other as
	 * Integers, so swapping them is not caught by the compiler.
	 */
	public	ProValuationObj(Integer valId,Integer clientId,Integer proId,Integer valType,Integer isactive,String subject,String content,Timestamp created,Integer createdby,Integer status,Integer viewNum  ){
		this.m_valId	=valId	;
		this.m_clientId	=clientId	;
		this.m_proId	=proId	;
		this.m_valType	=valType	;
		this.m_isactive	=isactive	;
		this.m_subject	=subject	;
		this.m_content	=content	;
		this.m_created	=created	;
		this.m_createdby	=createdby	;
		this.m_status	=status	;
		this.m_viewNum	=viewNum	;
	}

	public void	setValId(Integer valId ){
		m_valId	=valId	;
	}
	public	Integer	getValId(){
		return	m_valId	;
	}

	public void	setClientId(Integer clientId ){
		m_clientId	=clientId	;
	}
	public	Integer	getClientId(){
		return	m_clientId	;
	}

	public void	setProId(Integer proId ){
		m_proId	=proId	;
	}
	public	Integer	getProId(){
		return	m_proId	;
	}

	public void	setValType(Integer valType ){
		m_valType	=valType	;
	}
	public	Integer	getValType(){
		return	m_valType	;
	}

	public void	setIsactive(Integer isactive ){
		m_isactive	=isactive	;
	}
	public	Integer	getIsactive(){
		return	m_isactive	;
	}

	public void	setSubject(String subject ){
		m_subject	=subject	;
	}
	public	String	getSubject(){
		return	m_subject	;
	}

	public void	setContent(String content ){
		m_content	=content	;
	}
	public	String	getContent(){
		return	m_content	;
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

	public void	setStatus(Integer status ){
		m_status	=status	;
	}
	public	Integer	getStatus(){
		return	m_status	;
	}

	public void	setViewNum(Integer viewNum ){
		m_viewNum	=viewNum	;
	}
	public	Integer	getViewNum(){
		return	m_viewNum	;
	}


	/**
	 * Joins all eleven fields as name=value; in declaration order, with nulls shown as null. For
	 * example, valType 1 alone yields valId=null;clientId=null;proId=null;valType=1; followed by
	 * the remaining null entries.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("valId=")	.append(getValId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
			sb.append("proId=")	.append(getProId())	.append(";");
			sb.append("valType=")	.append(getValType())	.append(";");
			sb.append("isactive=")	.append(getIsactive())	.append(";");
			sb.append("subject=")	.append(getSubject())	.append(";");
			sb.append("content=")	.append(getContent())	.append(";");
			sb.append("created=")	.append(getCreated())	.append(";");
			sb.append("createdby=")	.append(getCreatedby())	.append(";");
			sb.append("status=")	.append(getStatus())	.append(";");
			sb.append("viewNum=")	.append(getViewNum())	.append(";");
		return	sb.toString();
	}
}
