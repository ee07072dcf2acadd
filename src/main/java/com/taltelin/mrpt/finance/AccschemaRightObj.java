/*
 * Serializable bean pairing an asId with a keyId, keyType and action plus status and clientId;
 * each value is set through the constructor or a setter, read through a getter, and all six appear
 * in toString.
 */
package com.taltelin.mrpt.finance;

public class AccschemaRightObj implements java.io.Serializable
{
	private Integer m_asId;
	private Integer m_keyId;
	private String m_keyType;
	private String m_action;
	private Integer m_status;
	private Integer m_clientId;

	public AccschemaRightObj()
	{
		super();
	}

	/**
	 * Arguments are positional; keyType and action are both String, so swapping them compiles and
	 * stores each in the other's field.
	 */
	public AccschemaRightObj(Integer asId, Integer keyId, String keyType, String action, Integer status, Integer clientId)
	{
		this.m_asId = asId;
		this.m_keyId = keyId;
		this.m_keyType = keyType;
		this.m_action = action;
		this.m_status = status;
		this.m_clientId = clientId;
	}

	public void setAsId(Integer asId)
	{
		this.m_asId = asId;
	}

	public Integer getAsId()
	{
		return this.m_asId;
	}

	public void setKeyId(Integer keyId)
	{
		this.m_keyId = keyId;
	}

	public Integer getKeyId()
	{
		return this.m_keyId;
	}

	public void setKeyType(String keyType)
	{
		this.m_keyType = keyType;
	}

	public String getKeyType()
	{
		return this.m_keyType;
	}

	public void setAction(String action)
	{
		this.m_action = action;
	}

	public String getAction()
	{
		return this.m_action;
	}

	public void setStatus(Integer status)
	{
		this.m_status = status;
	}

	public Integer getStatus()
	{
		return this.m_status;
	}

	public void setClientId(Integer clientId)
	{
		this.m_clientId = clientId;
	}

	public Integer getClientId()
	{
		return this.m_clientId;
	}

	@Override
	public String toString()
	{
		// Example: asId 2, keyType "X" and the rest null give
		// "asId=2;keyId=null;keyType=X;action=null;status=null;clientId=null;".
		return new StringBuilder().append("asId=").append(getAsId()).append(";").append("keyId=").append(getKeyId()).append(";").append("keyType=").append(getKeyType()).append(";").append("action=").append(getAction()).append(";").append("status=").append(getStatus()).append(";").append("clientId=").append(getClientId()).append(";").toString();
	}
}
