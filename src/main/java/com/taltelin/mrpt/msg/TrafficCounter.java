/*
 * Holds one wanId with received and sent byte totals in public mutable fields set by the
 * constructor. new TrafficCounter(3, 100, 20) prints wanid=3;rbytes=100;sbytes=20;.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;

/**
 * 
 * Traffic Counter
 * 
 */
public class TrafficCounter implements Serializable {
	
	public int wanId=0;
	public long receivedBytes=0;
	public long sentBytes=0;
	
	public TrafficCounter(int wan_id,long rbytes,long sbytes){
		wanId=wan_id;
		receivedBytes=rbytes;
		sentBytes=sbytes;
	}
	
	public String toString() {
		return new StringBuilder()
						.append("wanid=").append(wanId).append(";")
						.append("rbytes=").append(receivedBytes).append(";")
						.append("sbytes=").append(sentBytes).append(";")
						.toString();
	}
}
