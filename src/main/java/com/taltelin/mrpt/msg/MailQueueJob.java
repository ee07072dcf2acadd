/*
 * Runs one pass of the shared queue processor over mail rows for all clients, using
 * MailMsgHandler.
 */
package com.taltelin.mrpt.msg;

import java.sql.Connection;

public final class MailQueueJob extends MsgQueueProcessor{
    private static MailMsgHandler mailHandler=new MailMsgHandler();
    
    public static void processMailQueue(Connection conn){
    	processQueue(conn,null,null,mailHandler,MsgType.MAIL_TYPE.intValue(),0);
    }
}
