/*
 * Holds one code, name and description triple as a mutable bean whose fields may all be null, with
 * toString listing the three.
 */
package com.taltelin.modules.kldg;

import java.io.Serializable;

public class KmValueItemObj implements Serializable{
	private Integer m_valueCode;         //项目代码
	private String m_valueName;          //项目名称
	private String m_valueExp;           //项目描述

	public KmValueItemObj() {
	}

	/**
	 * valueName and valueExp are both Strings, so passing them in the wrong order compiles
	 * silently.
	 */
	public KmValueItemObj(
			Integer valueCode,
			String valueName,
			String valueExp) {
		m_valueCode=valueCode;
		m_valueName=valueName;
		m_valueExp=valueExp;
	}
	
	public void setValueCode(Integer valueCode) {
		m_valueCode=valueCode;
	}
	
	public Integer getValueCode() {
		return m_valueCode;
	}

	public void setValueName(String valueName) {
		m_valueName=valueName;
	}
	
	public String getValueName() {
		return m_valueName;
	}

	public void setValueExp(String valueExp) {
		m_valueExp=valueExp;
	}
	
	public String getValueExp() {
		return m_valueExp;
	}

	/**
	 * With code 1, name A and no description, this yields valueCode=1;valueName=A;valueExp=null;.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb
			.append("valueCode=").append(getValueCode()).append(";")
			.append("valueName=").append(getValueName()).append(";")
			.append("valueExp=").append(getValueExp()).append(";");

		return sb.toString();
	}
}
