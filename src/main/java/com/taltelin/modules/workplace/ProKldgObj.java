/*
 * Holds the eleven values of one knowledge entry attached to a project as a mutable bean, with a
 * subject, content, audit fields, a status and a view counter. Values arrive through the full
 * constructor or the setters and leave through the getters. It implements Serializable for Java
 * object serialization. Nothing here checks that the project and parent project ids agree or that
 * the counter is non-negative; callers keep those rules.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProKldgObj implements Serializable{

	private	Integer	m_kldgId	;//知识编号  pk
	private	Integer	m_clientId	;//公司
	private	Integer	m_proId	;//项目
	/**
	 * Stored independently of proId and never derived from it, so code that moves an entry to
	 * another project must update both ids itself.
	 */
	private	Integer	m_parentProId	;//父项目
	private	Integer	m_isactive	;//显示
	private	String	m_subject	;//主题
	private	String	m_content	;//内容
	private	Timestamp	m_created	;//创建时间
	private	Integer	m_createdby	;//创建人
	private	Integer	m_status	;//状态
	/**
	 * Counting a view means a get followed by a set, such as setViewNum(getViewNum() + 1). If the
	 * field is still null, that unboxing throws NullPointerException, so give it a value such as 0
	 * first.
	 */
	private	Integer	m_viewNum	;//浏览数


	/**
	 * All fields start null, including viewNum.
	 */
	public	ProKldgObj(){}

	/**
	 * Arguments are assigned in declaration order. proId and parentProId are adjacent Integers, so
	 * swapping them compiles without complaint.
	 */
	public	ProKldgObj(Integer kldgId,Integer clientId,Integer proId,Integer parentProId,Integer isactive,String subject,String content,Timestamp created,Integer createdby,Integer status,Integer viewNum  ){
		this.m_kldgId	=kldgId	;
		this.m_clientId	=clientId	;
		this.m_proId	=proId	;
		this.m_parentProId	=parentProId	;
		this.m_isactive	=isactive	;
		this.m_subject	=subject	;
		this.m_content	=content	;
		this.m_created	=created	;
		this.m_createdby	=createdby	;
		this.m_status	=status	;
		this.m_viewNum	=viewNum	;
	}

	public void	setKldgId(Integer kldgId ){
		m_kldgId	=kldgId	;
	}
	public	Integer	getKldgId(){
		return	m_kldgId	;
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

	public void	setParentProId(Integer parentProId ){
		m_parentProId	=parentProId	;
	}
	public	Integer	getParentProId(){
		return	m_parentProId	;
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
	 * Emits name=value; for all eleven fields in declaration order, with nulls printed as null and
	 * the full content text included unshortened. For example, viewNum 3 ends the string with
	 * viewNum=3;.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("kldgId=")	.append(getKldgId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
			sb.append("proId=")	.append(getProId())	.append(";");
			sb.append("parentProId=")	.append(getParentProId())	.append(";");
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
