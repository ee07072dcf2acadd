/*
 * Holds one monitor record as a serializable bean. ServiceMonitor fills it through the setters and
 * either inserts it into the database or appends it to a file, and toString prints every field as
 * name=value;.
 */
package com.taltelin.common.timer;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * POJO Class LogMonitor
 */
public class LogMonitorObj implements Serializable {

	/**
	 * Left null when ServiceMonitor.writeFileLog builds the record; only writeLog assigns an id.
	 */
	private Integer m_lmId;
	/**
	 * Filled from Calendar: vmonth is MONTH + 1, so January is 1, and vhour uses the 24-hour
	 * clock.
	 */
	private Integer m_vyear;
	private Integer m_vmonth;
	private Integer m_vday;
	private Integer m_vhour;
	private Timestamp m_vtime;
	/**
	 * The integer HTTP status as text, for example "200", or "-1" when no response arrived.
	 */
	private String m_statusCode;
	private String m_event;
	/**
	 * Milliseconds elapsed while producing the event, cast down from long.
	 */
	private Integer m_runTime;

	public LogMonitorObj() {
	}

	public LogMonitorObj(  Integer lmId,
Integer vyear,
Integer vmonth,
Integer vday,
Integer vhour,
Timestamp vtime,
String statusCode,
String event,
Integer runTime) {
		m_lmId = lmId;
		m_vyear = vyear;
		m_vmonth = vmonth;
		m_vday = vday;
		m_vhour = vhour;
		m_vtime = vtime;
		m_statusCode = statusCode;
		m_event = event;
		m_runTime = runTime;
	}

	// properties
	public void setLmId(Integer p) {
		this.m_lmId = p;
	}

	public Integer getLmId() {
		return m_lmId;
	}

	public void setVyear(Integer p) {
		this.m_vyear = p;
	}

	public Integer getVyear() {
		return m_vyear;
	}

	public void setVmonth(Integer p) {
		this.m_vmonth = p;
	}

	public Integer getVmonth() {
		return m_vmonth;
	}

	public void setVday(Integer p) {
		this.m_vday = p;
	}

	public Integer getVday() {
		return m_vday;
	}

	public void setVhour(Integer p) {
		this.m_vhour = p;
	}

	public Integer getVhour() {
		return m_vhour;
	}

	public void setVtime(Timestamp p) {
		this.m_vtime = p;
	}

	public Timestamp getVtime() {
		return m_vtime;
	}

	public void setStatusCode(String p) {
		this.m_statusCode = p;
	}

	public String getStatusCode() {
		return m_statusCode;
	}

	public void setEvent(String p) {
		this.m_event = p;
	}

	public String getEvent() {
		return m_event;
	}

	public void setRunTime(Integer p) {
		this.m_runTime = p;
	}

	public Integer getRunTime() {
		return m_runTime;
	}
	

	/*
	* display methods
	*/
	public String toString() {
		return ("lmId=" + getLmId() + ";" + "vyear="  + getVyear() + ";" + "vmonth=" + getVmonth() + ";" + "vday=" + getVday() + ";" + "vhour=" + getVhour() + ";" + "vtime=" + getVtime() + ";" + "statusCode=" + getStatusCode() + ";" + "event=" + getEvent() + ";" + "runTime=" + getRunTime() + ";");
	}
}
