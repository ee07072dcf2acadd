/*
 * Holds one project–user membership as three Integer ids that are set through the constructor or
 * setters and read through the getters. It implements Serializable, and nothing here checks that
 * the ids exist or are unique.
 */
package com.taltelin.modules.workplace;

import java.io.Serializable;

/**
 * Equality is not overridden, so two beans with the same three ids are different objects to
 * equals, and duplicates are not merged in sets.
 */
public class PromemberObj implements Serializable{

	private	Integer	m_proId	;//项目编号
	private	Integer	m_userId	;//项目成员
	private	Integer	m_clientId	;//公司


	public	PromemberObj(){}

	public	PromemberObj(Integer proId,Integer userId,Integer clientId  ){
		this.m_proId	=proId	;
		this.m_userId	=userId	;
		this.m_clientId	=clientId	;
	}

	public void	setProId(Integer proId ){
		m_proId	=proId	;
	}
	public	Integer	getProId(){
		return	m_proId	;
	}

	public void	setUserId(Integer userId ){
		m_userId	=userId	;
	}
	public	Integer	getUserId(){
		return	m_userId	;
	}

	public void	setClientId(Integer clientId ){
		m_clientId	=clientId	;
	}
	public	Integer	getClientId(){
		return	m_clientId	;
	}


	/**
	 * Gives proId=…;userId=…;clientId=…;, with null ids printed as null; for example, proId 3 and
	 * userId 9 alone give proId=3;userId=9;clientId=null;.
	 */
	public	String	toString	()	{
		StringBuilder sb	=	new	StringBuilder();

			sb.append("proId=")	.append(getProId())	.append(";");
			sb.append("userId=")	.append(getUserId())	.append(";");
			sb.append("clientId=")	.append(getClientId())	.append(";");
		return	sb.toString();
	}
}
