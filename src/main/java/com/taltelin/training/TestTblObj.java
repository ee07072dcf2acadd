package com.taltelin.training;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 这是一个POJO对象类,类名为TestTblObj
 * 该类的属性和对应的表:test_tbl
 * 这张表大部分类型都有了
 * 字段如下: 
 * testId
 * testForeign 绑定到用户表的外键 
 * testDate
 * testInt
 * testFloat
 * testStr
 * testText
 **/

public class TestTblObj implements Serializable {	
//--------------------------------------------------
// member variables
//--------------------------------------------------
	private Integer m_testId;

	/**
	绑定到用户表的外键 [此字段可以为空]
	 */ 
	private Integer m_testForeign;

	/**
	 * [此字段可以为空]
	 */ 
	private Timestamp m_testDate;

	/**
	 * [此字段可以为空]
	 */ 
	private Integer m_testInt;

	/**
	 * [此字段可以为空]
	 */ 
	private Float m_testFloat;

	/**
	 * [此字段可以为空]
	 */ 
	private String m_testStr;

	/**
	 * [此字段可以为空]
	 */ 
	private String m_testText;


//--------------------------------------------------
// constructors
//--------------------------------------------------

	/** Default constructor.  Creates a new instance of
	 * <tt>TestTblObj</tt> with no attributes set.
	 */
	public TestTblObj() {
	}

	/** Full constructor.  Creates a new instance of
	 * <tt>TestTblObj</tt> and sets all attributes.
	 */
	public TestTblObj(Integer testId, Integer testForeign, Timestamp testDate, Integer testInt, Float testFloat, String testStr, String testText) {
		// Stores each argument as given. testForeign is not checked against the user table here.
		m_testId = testId;
		m_testForeign = testForeign;
		// Only the reference to the mutable Timestamp is kept, so later changes by the caller show
		// through getTestDate().
		m_testDate = testDate;
		m_testInt = testInt;
		m_testFloat = testFloat;
		m_testStr = testStr;
		m_testText = testText;
	}

//--------------------------------------------------
// getter/setter methods
//--------------------------------------------------

	public void setTestId(Integer testId) {
		m_testId = testId;
	}

	public Integer getTestId() {
		return m_testId;
	}

	/**
	 * Set the 绑定到用户表的外键
	 * */

	public void setTestForeign(Integer testForeign) {
		m_testForeign = testForeign;
	}
	/**
	 * Get the 绑定到用户表的外键
	 */
	public Integer getTestForeign() {
		return m_testForeign;
	}

	public void setTestDate(Timestamp testDate) {
		m_testDate = testDate;
	}

	public Timestamp getTestDate() {
		return m_testDate;
	}

	public void setTestInt(Integer testInt) {
		m_testInt = testInt;
	}

	/**
	 * This may return null, and unboxing it into an int throws NullPointerException.
	 */
	public Integer getTestInt() {
		return m_testInt;
	}

	/**
	 * Float is single precision, so a value such as 0.1f is stored as the nearest float and may
	 * not equal the same number read back as a double.
	 */
	public void setTestFloat(Float testFloat) {
		m_testFloat = testFloat;
	}

	public Float getTestFloat() {
		return m_testFloat;
	}

	public void setTestStr(String testStr) {
		m_testStr = testStr;
	}

	public String getTestStr() {
		return m_testStr;
	}

	public void setTestText(String testText) {
		m_testText = testText;
	}

	public String getTestText() {
		return m_testText;
	}

//--------------------------------------------------
// method overrides
//--------------------------------------------------
	/**
	 * Returns a formatted String containing the attributes for this TestTblObj
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		// Each field prints as name=value followed by ';'. A null field prints as "null".
		buff.append("testId=").append(getTestId()).append(";");
		buff.append("testForeign=").append(getTestForeign()).append(";");
		buff.append("testDate=").append(getTestDate()).append(";");
		buff.append("testInt=").append(getTestInt()).append(";");
		// Float.toString decides the text. Large or small values print in exponent form, such as
		// "1.0E10".
		buff.append("testFloat=").append(getTestFloat()).append(";");
		buff.append("testStr=").append(getTestStr()).append(";");
		buff.append("testText=").append(getTestText()).append(";");
		return buff.toString();
	}
}
