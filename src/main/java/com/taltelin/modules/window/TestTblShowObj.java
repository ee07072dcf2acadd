/*
 * Carries one row of a test table as nine typed values: Integer ids and numbers, a Timestamp, a
 * Float and Strings. Values go in through the all-args constructor or the setters and come back
 * unchanged from the getters. toString joins all nine into one "name=value;" line.
 */
package com.taltelin.modules.window;

import java.io.Serializable;
import java.sql.Timestamp;

public class TestTblShowObj implements Serializable  {
	private Integer m_testId;
	private Integer m_testForeign;
	/**
	 * Timestamp is mutable, and getTestDate returns this same reference. A caller that changes the
	 * returned object therefore changes the value held here.
	 */
	private Timestamp m_testDate;
	private Integer m_testInt;
	/**
	 * The yes/no value is stored as a String while the checkbox below is an Integer. Neither is
	 * converted or checked, so any text or number is kept as given.
	 */
	private String m_testYesno;
	private Integer m_testCheckbox;
	/**
	 * A Float holds about seven significant decimal digits, so a value such as 0.1 is stored only
	 * approximately.
	 */
	private Float m_testFloat;
	private String m_testStr;
	private String m_testText;


	public TestTblShowObj() {
	}
	
	/**
	 * Assigns each argument to its field in parameter order. Nulls are accepted for every
	 * position.
	 */
	public TestTblShowObj(Integer testId, Integer testForeign, Timestamp testDate, Integer testInt, 
					String testYesno, Integer testCheckbox, Float testFloat, String testStr, 
					String testText) {
		this.m_testId = testId;
		this.m_testForeign = testForeign;
		this.m_testDate = testDate;
		this.m_testInt = testInt;
		this.m_testYesno = testYesno;
		this.m_testCheckbox = testCheckbox;
		this.m_testFloat = testFloat;
		this.m_testStr = testStr;
		this.m_testText = testText;

	}

	public void setTestId(Integer testId) {
		this.m_testId = testId;
	}

	public Integer getTestId() {
		return this.m_testId;
	}

	public void setTestForeign(Integer testForeign) {
		this.m_testForeign = testForeign;
	}

	public Integer getTestForeign() {
		return this.m_testForeign;
	}

	public void setTestDate(Timestamp testDate) {
		this.m_testDate = testDate;
	}

	public Timestamp getTestDate() {
		return this.m_testDate;
	}

	public void setTestInt(Integer testInt) {
		this.m_testInt = testInt;
	}

	public Integer getTestInt() {
		return this.m_testInt;
	}

	public void setTestYesno(String testYesno) {
		this.m_testYesno = testYesno;
	}

	public String getTestYesno() {
		return this.m_testYesno;
	}

	public void setTestCheckbox(Integer testCheckbox) {
		this.m_testCheckbox = testCheckbox;
	}

	public Integer getTestCheckbox() {
		return this.m_testCheckbox;
	}

	public void setTestFloat(Float testFloat) {
		this.m_testFloat = testFloat;
	}

	public Float getTestFloat() {
		return this.m_testFloat;
	}

	public void setTestStr(String testStr) {
		this.m_testStr = testStr;
	}

	public String getTestStr() {
		return this.m_testStr;
	}

	public void setTestText(String testText) {
		this.m_testText = testText;
	}

	public String getTestText() {
		return this.m_testText;
	}

	/**
	 * A null field prints as "null". For example, testId 1 with testFloat 2.5 and everything else
	 * null gives
	 * "testId=1;testForeign=null;testDate=null;testInt=null;testYesno=null;testCheckbox=null;testFloat=2.5;testStr=null;testText=null;".
	 */
	public String toString() {
		return "testId=" + getTestId() + ";"
					+ "testForeign=" + getTestForeign() + ";"
					+ "testDate=" + getTestDate() + ";"
					+ "testInt=" + getTestInt() + ";"
					+ "testYesno=" + getTestYesno() + ";"
					+ "testCheckbox=" + getTestCheckbox() + ";"
					+ "testFloat=" + getTestFloat() + ";"
					+ "testStr=" + getTestStr() + ";"
					+ "testText=" + getTestText() + ";"
		;
	}
}
