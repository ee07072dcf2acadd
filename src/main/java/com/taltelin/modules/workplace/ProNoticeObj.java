/*
 * Holds the twelve values of one project notice as a mutable bean, with subject and content text,
 * audit fields, a status, two ordering or count fields and a view counter. It is filled by the
 * full constructor or by setters after the empty constructor, and read back through getters. It
 * implements Serializable for Java object serialization. The bean validates nothing and keeps no
 * link to other notices, so callers keep the thread, depth and view counts consistent.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProNoticeObj implements Serializable{

	private	Integer	m_noticeId	;//通知编号  pk
	private	Integer	m_clientId	;//公司
	private	Integer	m_proId	;//项目名称
	private	Integer	m_isactive	;//显示
	private	String	m_subject	;//主题
	private	String	m_content	;//内容
	private	Timestamp	m_created	;//创建时间
	private	Integer	m_createdby	;//创建人
	private	Integer	m_status	;//状态
	/**
	 * thread and depth are plain Integers. Nothing here ties them to each other or to other notice
	 * objects, so any numbering or counting rule lives in the code that sets them.
	 */
	private	Integer	m_thread	;//序号
	private	Integer	m_depth	;//回复数
	/**
	 * Bumping the count reads and writes through the getter and setter, such as
	 * setViewNum(getViewNum() + 1). This throws NullPointerException on a bean whose viewNum was
	 * never set.
	 */
	private	Integer	m_viewNum	;//浏览数


	/**
	 * Leaves all twelve fields null until the setters run.
	 */
	public	ProNoticeObj(){}

	/**
	 * Assigns the arguments in declaration order. The last three, thread, depth and viewNum, are
	 * all Integer, so any mix-up among them still compiles.
	 */
	public	ProNoticeObj(Integer noticeId,Integer clientId,Integer proId,Integer isactive,String subject,String content,Timestamp created,Integer createdby,Integer status,Integer thread,Integer depth,Integer viewNum  ){
		this.m_noticeId	=noticeId	;
		this.m_clientId	=clientId	;
		this.m_proId	=proId	;
		this.m_isactive	=isactive	;
		this.m_subject	=subject	;
		this.m_content	=content	;
		this.m_created	=created	;
		this.m_createdby	=createdby	;
		this.m_status	=status	;
		this.m_thread	=thread	;
		this.m_depth	=depth	;
		this.m_viewNum	=viewNum	;
	}

	public void	setNoticeId(Integer noticeId ){
		m_noticeId	=noticeId	;
	}
	public	Integer	getNoticeId(){
		return	m_noticeId	;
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

	public void	setThread(Integer thread ){
		m_thread	=thread	;
	}
	public	Integer	getThread(){
		return	m_thread	;
	}

	public void	setDepth(Integer depth ){
		m_depth	=depth	;
	}
	public	Integer	getDepth(){
		return	m_depth	;
	}

	public void	setViewNum(Integer viewNum ){
		m_viewNum	=viewNum	;
	}
	public	Integer	getViewNum(){
		return	m_viewNum	;
	}


	/**
	 * Produces name=value; for every field in declaration order, printing nulls as null. For
	 * example, a notice with depth 2 and nothing else set contains depth=2; between thread=null;
	 * and viewNum=null;.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("noticeId=")	.append(getNoticeId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
			sb.append("proId=")	.append(getProId())	.append(";");
			sb.append("isactive=")	.append(getIsactive())	.append(";");
			sb.append("subject=")	.append(getSubject())	.append(";");
			sb.append("content=")	.append(getContent())	.append(";");
			sb.append("created=")	.append(getCreated())	.append(";");
			sb.append("createdby=")	.append(getCreatedby())	.append(";");
			sb.append("status=")	.append(getStatus())	.append(";");
			sb.append("thread=")	.append(getThread())	.append(";");
			sb.append("depth=")	.append(getDepth())	.append(";");
			sb.append("viewNum=")	.append(getViewNum())	.append(";");
		return	sb.toString();
	}
}
