/*
 * Contract for the sender of each message type: processQueue calls handle, then calls assignPhone
 * only when handle returns a positive value.
 */
package com.taltelin.mrpt.msg;

import java.sql.Connection;

public interface MsgHandler{
	public int handle(Connection conn,Connection conn2,SmsUtil smsService,MsgQueueObj msg) throws Exception;
	
	public MsgQueueObj assignPhone(MsgQueueObj msg) throws Exception;
}
