/*
 * Holds one named line entry for a document and user as a serializable bean. The decisions and the
 * methods are each kept as a single String. Values come from the eight-argument constructor or the
 * setters. toString prints all eight fields in declaration order.
 */
package com.taltelin.modules.groupware;

import java.io.Serializable;
import java.sql.Timestamp;

public class GwDocStaticLineObj implements Serializable
{
	private Integer m_lineId;
	private String m_name;
	private Integer m_docId;
	private Integer m_clientId;
	private Integer m_userId;
	/**
	 * m_lineDecisions and m_lineMethods are plain Strings that are not split, parsed or compared
	 * with each other here. Any pairing between them is left to the callers.
	 */
	private String m_lineDecisions;
	private String m_lineMethods;
	private Timestamp m_created;

	public GwDocStaticLineObj()
	{
	}

	/**
	 * Assigns each argument to its field unchecked. lineDecisions and lineMethods are adjacent
	 * String parameters, so swapping them compiles.
	 */
	public GwDocStaticLineObj(Integer lineId, String name, Integer docId, Integer clientId,
	 Integer userId, String lineDecisions, String lineMethods, Timestamp created)
	{
		m_lineId = lineId;
		m_name = name;
		m_docId = docId;
		m_clientId = clientId;
		m_userId = userId;
		m_lineDecisions = lineDecisions;
		m_lineMethods = lineMethods;
		m_created = created;
	}

	public void setLineId(Integer lineId) {
		m_lineId =  lineId;
	}

	public Integer getLineId() {
		return m_lineId;
	}

	public void setName(String name) {
		m_name =  name;
	}

	public String getName() {
		return m_name;
	}

	public void setDocId(Integer docId) {
		m_docId =  docId;
	}

	public Integer getDocId() {
		return m_docId;
	}

	public void setClientId(Integer clientId) {
		m_clientId =  clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setUserId(Integer userId) {
		m_userId =  userId;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public void setLineDecisions(String lineDecisions) {
		m_lineDecisions =  lineDecisions;
	}

	public String getLineDecisions() {
		return m_lineDecisions;
	}

	public void setLineMethods(String lineMethods) {
		m_lineMethods =  lineMethods;
	}

	public String getLineMethods() {
		return m_lineMethods;
	}

	public void setCreated(Timestamp created) {
		m_created =  created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public String toString() {
		// For lineId=2, name=A and the rest null, this gives lineId=2;name=A;docId=null; and so
		// on, ending in created=null;.
		StringBuilder stringBuilder = new StringBuilder()
				.append("lineId=").append(this.getLineId()).append(";")
				.append("name=").append(this.getName()).append(";")
				.append("docId=").append(this.getDocId()).append(";")
				.append("clientId=").append(this.getClientId()).append(";")
				.append("userId=").append(this.getUserId()).append(";")
				.append("lineDecisions=").append(this.getLineDecisions()).append(";")
				.append("lineMethods=").append(this.getLineMethods()).append(";")
				.append("created=").append(this.getCreated()).append(";")
				;
		return stringBuilder.toString();
	}

}
