/*
 * Runs one pass of the shared queue processor over fax rows for all clients, using FaxMsgHandler.
 */
package com.taltelin.mrpt.msg;

import java.sql.Connection;

public final class FaxQueueJob extends MsgQueueProcessor{
    private static FaxMsgHandler faxHandler=new FaxMsgHandler();
    
    public static void processFaxQueue(Connection conn){
    	processQueue(conn,null,null,faxHandler,MsgType.FAX_TYPE.intValue(),0);
    }
}
