/*
 * Runs a polling service that is started or stopped by the first command-line argument, compared
 * case-insensitively. On start, the shared instance opens two connections once, then calls
 * MsgListener.execute with both repeatedly, without pause, until running is cleared. On stop, that
 * flag is cleared and the connections are closed through release. The running flag is read and
 * written only through synchronized methods, so a stop issued from another thread is seen by the
 * loop.
 */
package com.taltelin.mrpt.msg;

import java.sql.Connection;
import java.util.Timer;

/**
 * 
 * Sms listener service
 * 
 */
public class SmsService {
	private static boolean initialized = false;
	private static Connection connection = null;
	private static Connection secondaryConnection = null;
	private static SmsService instance = null;
	private boolean running = false;	

	public static void main(String[] args) {
		
		System.out.println("SmsService application main entry point invoked...");
		if (args.length == 0)
			System.out.println("Doing nothing, no command-line parameter(s) specified");
		else if ("start".equalsIgnoreCase(args[0])){
			System.out.println("Start parameter specified");
			serviceStart(args);
		}
		else if ("stop".equalsIgnoreCase(args[0])){
			System.out.println("Stop parameter specified");
			serviceStop(args);
		}
		else
			System.out.println("Command-line parameter '"+args[0]+"' not recognised, doing nothing");
	}
	
	public static void serviceStart(String[] args){
		System.out.println("Service start function invoked...");
		getInstance().runService(args);
	}
	
	public static void serviceStop(String[] args){
		System.out.println("Service stop function invoked...");
		getInstance().abort();
	}
	
	/**
	 * Lazily creates the one instance, and is synchronized so two concurrent first calls cannot
	 * build two.
	 */
	private static synchronized SmsService getInstance() {
		if (instance == null) {
			instance = new SmsService();
		}
		return instance;
	}
	
	/**
	 * Constructor.
	 * 
	 */
	private SmsService() {
		setRunning(false);
	}
	
	private synchronized void setRunning(boolean flag) {
    	running = flag;
    }
	private synchronized boolean isRunning() {
    	return running;
    }
    
    private void runService(String[] args) {
    	setRunning(true);
		if (!initialized) {
			initialize();
		}
		// The loop keeps spinning even while connection is null, calling nothing. It ends only
		// when abort clears running; a failed initialize clears running before the loop is
		// reached, so it is never entered.
		while (isRunning()) {
			if (connection != null) {
				MsgListener.execute(connection, secondaryConnection);
			}
		}
    }
    
    /**
     * Clearing running first means the loop exits once its current MsgListener.execute call
     * returns.
     */
    private void abort() {
		System.out.println("Aborting service execution");
		setRunning(false);
		release();
	}

	private void initialize() {
		try{
			if (NativeDbUtil.isNetAgentEnabled()) {
				Timer timer = new Timer(true);
				int defaultRt = MsgListener.defaultRepeatTime;
				int rt = MsgListener.repeatTime;
				int routert = MsgListener.routerRepeatTime;
				if (NativeDbUtil.isRouterAgentEnabled()) {
				}
			}	
			// If the second open throws, connection is already set and initialized stays false.
			// The exception is printed and running is cleared, so the loop is not entered.
			connection = NativeDbUtil.openNativeConnection();			
	    	secondaryConnection = NativeDbUtil.openOdbcConnection();
	    	
			// This is set only after both opens succeed, so a later runService skips initialize
			// and reuses these static connections.
			initialized = true;
		}catch(Exception e){
			System.out.println("Error:"+e);
			setRunning(false);
		}
		
	}
	
	/**
	 * Exceptions are swallowed silently; each close is attempted on its own, so a failing close
	 * does not skip the other close or the SmsUtil shutdown.
	 */
	private void release() {
		try{
			NativeDbUtil.closeConnection(connection);
		}catch (Exception e){
		}
		try{
			NativeDbUtil.closeConnection(secondaryConnection);
		}catch (Exception e){
		}
		try{
			
			if(NativeDbUtil.isSmsAgentEnabled()){
				SmsUtil smsService=new SmsUtil();
				smsService.closeService();
			}
		}catch (Exception e){
			
		}

	}
}
