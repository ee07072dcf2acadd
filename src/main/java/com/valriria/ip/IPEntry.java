/*
 * Holds one IP range with its country and area; all fields start empty, and toString joins them.
 */
package com.valriria.ip;

public class IPEntry {
	public String beginIp;
	public String endIp;
	public String country;
	public String area;

	/**
	 * 构造函数
	 */
	public IPEntry() {
		beginIp = country = endIp = "";
		area = "";
	}

	public String toString() {
		return this.area + "  " + this.country + "  IP范围:" + this.beginIp
				+ "-" + this.endIp;
	}
}
