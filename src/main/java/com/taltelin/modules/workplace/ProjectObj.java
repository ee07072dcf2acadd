/*
 * Holds one project record as a mutable bean, with a parent project id, a manager, members, a
 * description, planned and actual start and end times, audit fields and two extra Integer values.
 * The fifteen-argument constructor and the setters fill it, and the getters read it back. It
 * implements Serializable for Java object serialization. Values are stored as given, with no
 * ordering check on the dates and no link between the member text and the member count. Callers
 * must keep these consistent.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProjectObj implements Serializable{

	private	Integer	m_proId	;//项目编号  pk
	private	Integer	m_clientId	;//公司
	/**
	 * Projects point to a parent only through this id. The bean holds no reference to the parent
	 * or its children, and nothing here stops a project from naming itself as parent.
	 */
	private	Integer	m_parentId	;//父项目编号
	private	Integer	m_isactive	;//显示
	private	String	m_proName	;//项目名称
	/**
	 * The manager is an Integer id, while proPc below holds members as a single String that is
	 * never parsed here. Any format inside that String is up to the code that writes and reads it.
	 */
	private	Integer	m_proPm	;//项目经理
	private	String	m_proPc	;//项目成员
	private	String	m_proDesc	;//项目描述
	/**
	 * Neither this field nor m_proOpen is set by the full constructor, so both stay null until
	 * their setters are called.
	 */
	private Integer m_totalMember;//项目总人数
	private Integer m_proOpen;//项目是否公开
	private	Timestamp	m_created	;//创建时间
	private	Integer	m_createdby	;//创建人
	/**
	 * The planned and actual start and end times are four independent Timestamps. No check ensures
	 * that an end is not before its start, or that actual times follow planned ones.
	 */
	private	Timestamp	m_proSdate	;//项目开始时间
	private	Timestamp	m_proEdate	;//项目结束时间
	private	Integer	m_status	;//状态
	private	Timestamp	m_realSdate	;//实际开始时间
	private	Timestamp	m_realEdate	;//实际结束时间


	/**
	 * Leaves all seventeen fields null.
	 */
	public	ProjectObj(){}

	/**
	 * Takes fifteen arguments in declaration order, skipping totalMember and proOpen. Callers that
	 * need those two must call setTotalMember and setProOpen afterwards. The four Timestamp
	 * arguments are adjacent in pairs, so swapping planned and actual dates compiles silently.
	 */
	public	ProjectObj(Integer proId,Integer clientId,Integer parentId,Integer isactive,String proName,Integer proPm,String proPc,String proDesc,Timestamp created,Integer createdby,Timestamp proSdate,Timestamp proEdate,Integer status,Timestamp realSdate,Timestamp realEdate  ){
		this.m_proId	=proId	;
		this.m_clientId	=clientId	;
		this.m_parentId	=parentId	;
		this.m_isactive	=isactive	;
		this.m_proName	=proName	;
		this.m_proPm	=proPm	;
		this.m_proPc	=proPc	;
		this.m_proDesc	=proDesc	;
		this.m_created	=created	;
		this.m_createdby	=createdby	;
		this.m_proSdate	=proSdate	;
		this.m_proEdate	=proEdate	;
		this.m_status	=status	;
		this.m_realSdate	=realSdate	;
		this.m_realEdate	=realEdate	;
	}

	public void	setProId(Integer proId ){
		m_proId	=proId	;
	}
	public	Integer	getProId(){
		return	m_proId	;
	}

	public void	setClientId(Integer clientId ){
		m_clientId	=clientId	;
	}
	public	Integer	getClientId(){
		return	m_clientId	;
	}

	public void	setParentId(Integer parentId ){
		m_parentId	=parentId	;
	}
	public	Integer	getParentId(){
		return	m_parentId	;
	}

	public void	setIsactive(Integer isactive ){
		m_isactive	=isactive	;
	}
	public	Integer	getIsactive(){
		return	m_isactive	;
	}

	public void	setProName(String proName ){
		m_proName	=proName	;
	}
	public	String	getProName(){
		return	m_proName	;
	}

	public void	setProPm(Integer proPm ){
		m_proPm	=proPm	;
	}
	public	Integer	getProPm(){
		return	m_proPm	;
	}

	public void	setProPc(String proPc ){
		m_proPc	=proPc	;
	}
	public	String	getProPc(){
		return	m_proPc	;
	}

	public void	setProDesc(String proDesc ){
		m_proDesc	=proDesc	;
	}
	public	String	getProDesc(){
		return	m_proDesc	;
	}

	

	/**
	 * Returns null unless setTotalMember was called, because no constructor assigns it. Unboxing
	 * the result without a check throws NullPointerException.
	 */
	public Integer getTotalMember() {
		return m_totalMember;
	}

	public void setTotalMember(Integer totalMember) {
		this.m_totalMember = totalMember;
	}

	/**
	 * A plain Integer flag with no allowed values enforced here, and null until its setter runs.
	 */
	public Integer getProOpen() {
		return m_proOpen;
	}

	public void setProOpen(Integer proOpen) {
		this.m_proOpen = proOpen;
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

	public void	setProSdate(Timestamp proSdate ){
		m_proSdate	=proSdate	;
	}
	public	Timestamp	getProSdate(){
		return	m_proSdate	;
	}

	public void	setProEdate(Timestamp proEdate ){
		m_proEdate	=proEdate	;
	}
	public	Timestamp	getProEdate(){
		return	m_proEdate	;
	}

	public void	setStatus(Integer status ){
		m_status	=status	;
	}
	public	Integer	getStatus(){
		return	m_status	;
	}

	public void	setRealSdate(Timestamp realSdate ){
		m_realSdate	=realSdate	;
	}
	public	Timestamp	getRealSdate(){
		return	m_realSdate	;
	}

	public void	setRealEdate(Timestamp realEdate ){
		m_realEdate	=realEdate	;
	}
	public	Timestamp	getRealEdate(){
		return	m_realEdate	;
	}


	/**
	 * Lists fifteen fields as name=value; in declaration order, with null printed as null.
	 * totalMember and proOpen do not appear in the output, so log lines cannot show them. For
	 * example, proId 7 alone gives proId=7;clientId=null; and so on up to realEdate=null;.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("proId=")	.append(getProId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
			sb.append("parentId=")	.append(getParentId())	.append(";");
			sb.append("isactive=")	.append(getIsactive())	.append(";");
			sb.append("proName=")	.append(getProName())	.append(";");
			sb.append("proPm=")	.append(getProPm())	.append(";");
			sb.append("proPc=")	.append(getProPc())	.append(";");
			sb.append("proDesc=")	.append(getProDesc())	.append(";");
			sb.append("created=")	.append(getCreated())	.append(";");
			sb.append("createdby=")	.append(getCreatedby())	.append(";");
			sb.append("proSdate=")	.append(getProSdate())	.append(";");
			sb.append("proEdate=")	.append(getProEdate())	.append(";");
			sb.append("status=")	.append(getStatus())	.append(";");
			sb.append("realSdate=")	.append(getRealSdate())	.append(";");
			sb.append("realEdate=")	.append(getRealEdate())	.append(";");
		return	sb.toString();
	}
}
