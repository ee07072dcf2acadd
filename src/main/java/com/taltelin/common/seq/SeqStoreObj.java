/*
 * Carries one sequence record as a serializable bean. Either the no-argument constructor plus the
 * setters or the sixteen-argument constructor fills the fields, the getters return them as stored,
 * and toString prints all of them. No method checks, converts or defaults a value, so any field
 * may be null, and toString then prints the word null for it.
 */
package com.taltelin.common.seq;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * POJO Class SeqStore
 */
public class SeqStoreObj implements Serializable {

	/**
	 * Common record fields. As wrapper types they start as null after the no-argument constructor
	 * and stay null until a setter runs.
	 */
	private Integer m_seqId;
	private Integer m_clientId;
	private Integer m_deptId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;

	private String m_name;
	private String m_description;
	/**
	 * Numeric sequence settings; nothing in this class relates current, incrementno and startno to
	 * each other or keeps current within any range.
	 */
	private Integer m_current;
	private Integer m_incrementno;
	private Integer m_startno;
	/**
	 * These flags are plain Strings, and no method restricts which text they hold.
	 */
	private String m_startnewday;
	private String m_startnewmonth;
	private String m_startnewyear;

	/**
	 * constructors
	 */
	public SeqStoreObj() {
	}

	/**
	 * Arguments are positional in field order, and many share a type, so passing createdby and
	 * updatedby swapped compiles and stores them swapped.
	 */
	public SeqStoreObj(  Integer seqId,
Integer clientId,
Integer deptId,
String isactive,
Timestamp created,
Integer createdby,
Timestamp updated,
Integer updatedby,
String name,
String description,
Integer current,
Integer incrementno,
Integer startno,
String startnewday,
String startnewmonth,
String startnewyear) {
		m_seqId = seqId;
		m_clientId = clientId;
		m_deptId = deptId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;

		m_name = name;
		m_description = description;
		m_current = current;
		m_incrementno = incrementno;
		m_startno = startno;
		m_startnewday = startnewday;
		m_startnewmonth = startnewmonth;
		m_startnewyear = startnewyear;
	}

	// properties
	public void setSeqId(Integer p) {
		this.m_seqId = p;
	}

	public Integer getSeqId() {
		return m_seqId;
	}

	public void setClientId(Integer p) {
		this.m_clientId = p;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setDeptId(Integer p) {
		this.m_deptId = p;
	}

	public Integer getDeptId() {
		return m_deptId;
	}

	public void setIsactive(String p) {
		this.m_isactive = p;
	}

	public String getIsactive() {
		return m_isactive;
	}

	public void setCreated(Timestamp p) {
		this.m_created = p;
	}

	/**
	 * Returns the same Timestamp object that was set, so calling setTime on it changes this record
	 * too.
	 */
	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer p) {
		this.m_createdby = p;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(Timestamp p) {
		this.m_updated = p;
	}

	public Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer p) {
		this.m_updatedby = p;
	}

	public Integer getUpdatedby() {
		return m_updatedby;
	}


	public void setName(String p) {
		this.m_name = p;
	}

	public String getName() {
		return m_name;
	}

	public void setDescription(String p) {
		this.m_description = p;
	}

	public String getDescription() {
		return m_description;
	}

	public void setCurrent(Integer p) {
		this.m_current = p;
	}

	public Integer getCurrent() {
		return m_current;
	}

	public void setIncrementno(Integer p) {
		this.m_incrementno = p;
	}

	public Integer getIncrementno() {
		return m_incrementno;
	}

	public void setStartno(Integer p) {
		this.m_startno = p;
	}

	public Integer getStartno() {
		return m_startno;
	}

	public void setStartnewday(String p) {
		this.m_startnewday = p;
	}

	public String getStartnewday() {
		return m_startnewday;
	}

	public void setStartnewmonth(String p) {
		this.m_startnewmonth = p;
	}

	public String getStartnewmonth() {
		return m_startnewmonth;
	}

	public void setStartnewyear(String p) {
		this.m_startnewyear = p;
	}

	public String getStartnewyear() {
		return m_startnewyear;
	}
	

	/*
	* display methods
	*/
	public String toString() {
		// Each field appears as name=value followed by a semicolon, so a fresh object yields
		// seqId=null;clientId=null; through startnewyear=null;.
		return ("seqId=" + getSeqId() + ";" + "clientId=" + getClientId()
				+ ";" + "deptId=" + getDeptId() + ";" + "isactive="
				+ getIsactive() + ";" + "created=" + getCreated() + ";"
				+ "createdby=" + getCreatedby() + ";" + "updated=" + getUpdated()
				+ ";" + "updatedby=" + getUpdatedby() + ";"
	+ "name=" + getName() + ";" + "description=" + getDescription() + ";" + "current=" + getCurrent() + ";" + "incrementno=" + getIncrementno() + ";" + "startno=" + getStartno() + ";" + "startnewday=" + getStartnewday() + ";" + "startnewmonth=" + getStartnewmonth() + ";" + "startnewyear=" + getStartnewyear() + ";");
	}
}
