/*
 * Links one user to one box within a client as a three-field serializable bean. It is filled by
 * the full constructor or by setters, and toString prints boxId, userId and clientId as name=value
 * pairs.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;

public class GwDocBoxUserObj implements Serializable
{
	private Integer m_boxId;
	private Integer m_userId;
	private Integer m_clientId;

	public GwDocBoxUserObj()
	{
	}

	/**
	 * All three arguments are Integer, so swapping boxId and userId compiles without error.
	 */
	public GwDocBoxUserObj(Integer boxId, Integer userId, Integer clientId)
	{
		m_boxId = boxId;
		m_userId = userId;
		m_clientId = clientId;
	}

	public void setBoxId(Integer boxId) {
		m_boxId =  boxId;
	}

	public Integer getBoxId() {
		return m_boxId;
	}

	public void setUserId(Integer userId) {
		m_userId =  userId;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public void setClientId(Integer clientId) {
		m_clientId =  clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder()
				.append("boxId=").append(this.getBoxId()).append(";")
				.append("userId=").append(this.getUserId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				;
		return stringBuilder.toString();
	}

}
