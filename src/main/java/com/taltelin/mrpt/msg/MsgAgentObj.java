/*
 * Holds one message agent record, an id, client id, password, name, description and integer
 * status, as a plain mutable bean. Fields start null with the empty constructor or are set
 * together through the six-argument constructor, and the getters and setters only store and return
 * them.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;

public class MsgAgentObj implements Serializable {

	private Integer m_qaId;
	private Integer m_clientId;
	private String m_password;
	private String m_name;
	private String m_description;
	private Integer m_status;

	public MsgAgentObj(){
	}

	public MsgAgentObj(Integer qaId,Integer clientId,String password,String name,String description,Integer status){
		this.m_qaId=qaId;
		this.m_clientId=clientId;
		this.m_password=password;
		this.m_name=name;
		this.m_description=description;
		this.m_status=status;
	}

	public void setQaId(Integer qaId){
		this.m_qaId=qaId;
	}

	public Integer getQaId(){
		return m_qaId;
	}

	public void setClientId(Integer clientId){
		this.m_clientId=clientId;
	}

	public Integer getClientId(){
		return m_clientId;
	}

	public void setPassword(String password){
		this.m_password=password;
	}

	public String getPassword(){
		return m_password;
	}

	public void setName(String name){
		this.m_name=name;
	}

	public String getName(){
		return m_name;
	}

	public void setDescription(String description){
		this.m_description=description;
	}

	public String getDescription(){
		return m_description;
	}

	public void setStatus(Integer status){
		this.m_status=status;
	}

	public Integer getStatus(){
		return m_status;
	}

	public String toString(){
		// Prints all six fields as name=value pairs each ending in a semicolon, with the password
		// included as stored and null fields shown as "null".
		StringBuilder result=new StringBuilder().append("qaId=").append(getQaId()).append(";").append("clientId=").append(getClientId()).append(";").append("password=").append(getPassword()).append(";").append("name=").append(getName()).append(";").append("description=").append(getDescription()).append(";").append("status=").append(getStatus()).append(";");
		return result.toString();
	}

}
