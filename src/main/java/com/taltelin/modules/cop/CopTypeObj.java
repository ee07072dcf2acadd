/*
 * A serializable bean holding six values: a type id, a name, an Integer parent id, a client id,
 * and the creation Timestamp with the creator's id. Fields are set through the six-argument
 * constructor or the setters, with no checks, so any of them may be null.
 */
package com.taltelin.modules.cop;

import java.io.Serializable;
import java.sql.Timestamp;

public class CopTypeObj implements Serializable 
{
	private Integer m_typeId;
	private String m_name;
	private Integer m_parentId;
	private Integer m_clientId;
	private Timestamp m_created;
	private Integer m_createdby;

	public CopTypeObj() {
	
	}
	
	/**
	 * Arguments follow field order. parentId and clientId are adjacent Integers, so swapping them
	 * compiles without complaint.
	 */
	public CopTypeObj(Integer typeId, String name, Integer parentId,
			Integer clientId, Timestamp created, Integer createdby) {
		super();
		this.m_typeId = typeId;
		this.m_name = name;
		this.m_parentId = parentId;
		this.m_clientId = clientId;
		this.m_created = created;
		this.m_createdby = createdby;
	}

	public void setTypeId(Integer value) {
		this.m_typeId = value;
	}

	public Integer getTypeId() {
		return this.m_typeId;
	}

	public void setName(String value) {
		this.m_name = value;
	}

	public String getName() {
		return this.m_name;
	}

	public void setParentId(Integer value) {
		this.m_parentId = value;
	}

	public Integer getParentId() {
		return this.m_parentId;
	}

	public void setClientId(Integer value) {
		this.m_clientId = value;
	}

	public Integer getClientId() {
		return this.m_clientId;
	}

	public void setCreated(Timestamp value) {
		this.m_created = value;
	}

	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreatedby(Integer value) {
		this.m_createdby = value;
	}

	public Integer getCreatedby() {
		return this.m_createdby;
	}

	/**
	 * Prints all six fields as key=value; pairs in order, with null written as null. For example,
	 * only typeId 2 set gives
	 * typeId=2;name=null;parentId=null;clientId=null;created=null;createdby=null;.
	 */
	public String toString() {
		return new StringBuilder().append("typeId=").append(getTypeId())
				.append(";").append("name=").append(getName()).append(";")
				.append("parentId=").append(getParentId()).append(";")
				.append("clientId=").append(getClientId()).append(";")
				.append("created=").append(getCreated()).append(";")
				.append("createdby=").append(getCreatedby()).append(";")
				.toString();
	}
}
