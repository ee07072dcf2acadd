/*
 * Monitors the web application by requesting a status page and restarts the servlet container when
 * no HTTP response arrives. Each check is recorded in weekly text files or in the monitor database
 * table. runMonitor is the entry point for the long-running monitor. It coordinates with other
 * invocations through two files: monitor.lock records whether a monitor already runs, and
 * monitor.pid holds its run state. It then schedules itself on a daemon timer and polls for a stop
 * request. Any HTTP status, error codes included, counts as alive; only three failed attempts
 * trigger a restart.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.util.TextUtils;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpRecoverableException;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Watches the web application and restarts the servlet container when it stops answering.
 */
public class ServiceMonitor extends TimerTask {
	private static String statusUrl = "http://localhost:8080/weboa/isalive.jsp";
	private boolean checkOnly = false;
	/**
	 * Read once at class load; it chooses between Windows service commands and shell scripts for
	 * restarts.
	 */
	private static boolean isWindows = false;

	static{
			isWindows = ServerConfig.isWindowsHost();
	}

	/**
	 * "reboot" unlocks the monitor, "stop" asks a running monitor to stop, "status" prints its state;
	 * otherwise the monitor timers are started unless already running.
	 * */
	public static void runMonitor(String[] args) {
		ServiceMonitor serviceMonitor = new ServiceMonitor();
		SshdStopTask sshstop = new SshdStopTask();
		// After unlocking, reboot falls through to the normal start path below instead of
		// returning.
		if( args.length > 0 && "reboot".equalsIgnoreCase(args[0] ) ) {
			System.out.println("system reboot.unlock...");
			setLock(false);
		}
		if( args.length > 0 && "stop".equalsIgnoreCase(args[0] ) ) {
			System.out.println("stoping ...");
			// Only writes stoping to monitor.pid. The running monitor's loop sees it within about
			// two minutes and shuts itself down.
			setRunState(true);
			return;
		}
		if( args.length > 0 && "status".equalsIgnoreCase(args[0] ) ) {
			printStatus();
			return;
		}

		// A lock file left as locked by a monitor that ended without unlocking blocks every later
		// start until reboot is given.
		if( !isLocked() ) {
			setLock(true);
			setRunState(false);
			// Both timers run on daemon threads, so they do not keep the JVM alive after this loop
			// breaks and runMonitor returns.
			Timer monitorTimer = new Timer(true);
			Timer timerSshd = new Timer(true);
			serviceMonitor.setCheckOnly(true);
			// The sshd task first runs after one hour and then every twelve hours; the check first
			// runs after 10 ms and then every five minutes.
			timerSshd.scheduleAtFixedRate(sshstop, 1 * 60 * 60 * 1000, 12 * 60 * 60 * 1000); // delay 1h, interval 0.5day
			monitorTimer.scheduleAtFixedRate(serviceMonitor, 10, 5 * 60 * 1000); //delay 10 ms, then interval 5 min
			//per 2min, check stop command
			while(true) {
				try {
					Thread.sleep(2*60*1000);
					if( isStopping() ){
						markStopped();
						setLock(false);
						break;
					}
				} catch(Exception e) {}
			}//while
		} else {
			System.out.println("service already run...");
		}
		return;
	}



	public static void main(String[] args) {
		ServiceMonitor serviceMonitor = new ServiceMonitor();
		serviceMonitor.checkAndRestart();
	}
	
	public void setCheckOnly(boolean flag){
		checkOnly = flag;
	}

	public void run() {
		if(checkOnly){
			checkAndRestart();
		}else{
			recordLaunch(false);
		}
	}

	public void checkAndRestart() {
		long start = System.currentTimeMillis();
		long elapsed = 0;
		long checkTime = 0;
		// -1 means no response in three attempts. Any returned status, 404 or 500 included, is
		// treated as running.
		int httpStatus= getHttpStatus(statusUrl) ;
		//if need restart;
		if( httpStatus != -1 ){//ok
			writeCatalinaLog("StatusOK", httpStatus, (int) (System.currentTimeMillis() - start) );
		}else{//fail
			System.out.println("Sorry,failed! restart the service");
			if( isWindows ){
				try {
					// exec returns without waiting for the command, so the two-minute sleep is the
					// only gap between stop and start, and elapsed includes it.
					Runtime.getRuntime().exec("net stop Apache-Catalina");
					Thread.sleep(2*60*1000);
					Runtime.getRuntime().exec("net start Apache-Catalina");
					elapsed = System.currentTimeMillis() - start;
					writeCatalinaLog("Restart", httpStatus, (int) elapsed );
					writeFileLog("Restart", -1, (int) elapsed, "CatalinaRestart.txt");
				} catch(Exception e) {
					System.out.println("error:" + e.getMessage());
				}
			}else{
				try {
					String shutdown_cmd = "sudo " + ServerConfig.getTomcatRoot() + "bin/shutdown.sh";
					String startup_cmd = "sudo " + ServerConfig.getTomcatRoot() + "bin/startup.sh";
					// Performs the same restart through sudo scripts with a one-minute gap; this
					// branch writes only the weekly log, not CatalinaRestart.txt.
					Runtime.getRuntime().exec(shutdown_cmd);
					Thread.sleep(1*60*1000);
					Runtime.getRuntime().exec(startup_cmd);
					elapsed = System.currentTimeMillis() - start;
					writeCatalinaLog("Restart", httpStatus, (int) elapsed );
				} catch(Exception e) {
					System.out.println("error:" + e.getMessage());
				}
			}
		}
	}
	public void restartService() {
		long start = System.currentTimeMillis();
		long elapsed = 0;
		long checkTime = 0;
		//check http head
		int httpStatus= getHttpStatus(statusUrl) ;
		if( httpStatus != -1 ) {//is ok
			writeFileLog("RestartOK", httpStatus, (int) (System.currentTimeMillis() - start), "MonitorService.txt");
		} else {//failed
			System.out.println("Sorry,failed! restart the service");
			try {
				// Uses the Windows service commands regardless of isWindows, and logs to
				// MonitorService.txt instead of the weekly file.
				Runtime.getRuntime().exec("net stop Apache-Catalina");
				Thread.sleep(2*60*1000);
				Runtime.getRuntime().exec("net start Apache-Catalina");
				writeFileLog("Restart", httpStatus, (int) (System.currentTimeMillis() - start), "MonitorService.txt");
			} catch(Exception e) {
				System.out.println("error:" + e.getMessage());
			}
		}
	}

	public static void launch(){
		recordLaunch(true);
	}

	public static void recordLaunch(boolean runFirst){
		long start = System.currentTimeMillis();
		long elapsed;
		long checkTime;
		int httpStatus=0;
		String event = "";
		String memo = "Ok,success!";
		// A start record skips the HTTP check and leaves httpStatus at 0, so it is always logged;
		// a load record is logged only when the page answered.
		if(runFirst) {
			event = "Start";
			memo = "Start...";
		}else{
			event = "Load";
			//check http head
			httpStatus= getHttpStatus(statusUrl) ;
		}
		//save result
		if( httpStatus != -1 ) {//is ok
			logEvent(event, httpStatus, (int) (System.currentTimeMillis() - start) );
		}
	}
	public static void logEvent(String event, int status, int runTime){
		// startupNo is always 1 here, so ids written through logEvent never get the offset.
		writeLog(event, status, runTime, 1);
	}
	/*
	 * Writes a monitor record to the database; a startupNo of 0 offsets the new id by 10000000.
	*/
	public static void writeLog(String event, int status, int runTime, int startupNo ){
		SqlExecutor logService= QueryHelper.newDAOService(
			new TableRelation(
					TableNames.LOG_MONITOR
					, "lmId"
					, null
					, new LogMonitorObj()
			)
		);
		java.util.Calendar cal = java.util.Calendar.getInstance();
		int mon = cal.get(java.util.Calendar.MONTH)+1;
		int day = cal.get(java.util.Calendar.DATE);
		int year=cal.get(java.util.Calendar.YEAR);
		int hour=cal.get(java.util.Calendar.HOUR_OF_DAY);

		try {
			LogMonitorObj pojo = new LogMonitorObj();
			// With startupNo 0, an id of 42 becomes 10000042.
			int newId = logService.getNextId();
			if( startupNo == 0 )
				newId = 10000000 + newId;
			pojo.setLmId(new Integer(newId));
			pojo.setVyear(new Integer(year));
			pojo.setVmonth(new Integer(mon));
			pojo.setVday(new Integer(day));
			pojo.setVhour(new Integer(hour));
			pojo.setVtime(new Timestamp(System.currentTimeMillis()));
			pojo.setStatusCode(new Integer(status).toString());
			pojo.setEvent(event);
			pojo.setRunTime(new Integer(runTime));
			logService.insertReturningId(pojo);
		} catch (Exception e) {
			System.out.println("Error:" + e);
		}
	}

	public static void writeCatalinaLog(String event, int status, int runTime ){
		// Uses one file per value of yearWeekString, so checks with the same value accumulate in
		// one file.
		writeFileLog(event, status, runTime, "MonitorCatalina" + TextUtils.yearWeekString() + ".txt");
	}

	/**
	 * setLock
	 * marks whether this service is running
	 * */
	public static void setLock(boolean lock){
		if( lock )
			FileHelper.overwriteFile("locked", "monitor.lock");
		else
			FileHelper.overwriteFile("unlocked", "monitor.lock");
	}
	public static boolean isLocked(){
		String lock = FileHelper.readFile("monitor.lock");
		// Only the exact text locked counts; null or any other content reads as unlocked.
		if( lock != null && lock.equals("locked") )
			return true;
		return false;
	}

	/**
	 * setRunState
	 * writes "stoping" (true) or "running" (false) with the current time to monitor.pid
	 * */
	public static void setRunState(boolean run){
		String timeString = ":" + TextUtils.now().toString();
		if( run )
			FileHelper.overwriteFile("stoping" + timeString, "monitor.pid");
		else
			FileHelper.overwriteFile("running" + timeString, "monitor.pid");
	}
	public static void markStopped(){
		String timeString = ":" + TextUtils.now().toString();
		FileHelper.overwriteFile("stoped" + timeString, "monitor.pid");
	}
	public static boolean isStopping(){
		String run = FileHelper.readFile("monitor.pid");
		if(run == null) return false;
		int i = run.indexOf(":");
		// Compares only the text before the first colon, so stoping:<time> matches while
		// stoped:<time> and running:<time> do not.
		if( i != -1 ) run = run.substring(0,i);
		if( run.equals("stoping") )
			return true;
		return false;
	}
	/**
	 * prints and returns the content of monitor.pid
	 * */
	public static String printStatus(){
		// Returns the empty string when readFile gives null, after printing not init.
		String run = FileHelper.readFile("monitor.pid");
		if( run != null) {
			System.out.println("status:" + run);
			return run;
		}
		System.out.println("status:not init");
		return "";
	}

	/**
	 * Appends a monitor record to the given file.
	 * */
	public static void writeFileLog(String event, int status, int runTime, String filePath){
		java.util.Calendar cal = java.util.Calendar.getInstance();
		int mon = cal.get(java.util.Calendar.MONTH)+1;
		int day = cal.get(java.util.Calendar.DATE);
		int year=cal.get(java.util.Calendar.YEAR);
		int hour=cal.get(java.util.Calendar.HOUR_OF_DAY);
		try {
			LogMonitorObj pojo = new LogMonitorObj();
			pojo.setVyear(new Integer(year) );
			pojo.setVmonth(new Integer(mon) );
			pojo.setVday(new Integer(day) );
			pojo.setVhour(new Integer(hour) );
			pojo.setVtime(new Timestamp(System.currentTimeMillis()) );
			pojo.setStatusCode(new Integer(status).toString() );
			pojo.setEvent(event);
			pojo.setRunTime(new Integer(runTime));
			FileHelper.appendObject(pojo, filePath);
		} catch (Exception e) {
			System.out.println("writeFile Error:" + e);
		}
	}

	public static int getHttpStatus(String urlString) {
		// Stays -1 unless executeMethod returns a status. The loop allows at most three attempts,
		// each reusing the same GET method.
		int httpStatus=-1;
		HttpClient httpclient = new HttpClient();
		HttpMethod method = new GetMethod(urlString);
		try {
			int trytime=0;
			while (httpStatus == -1) {
				if( trytime >= 3 ) break;
				trytime=trytime+1;

				try {
					// Both catches only log and retry. Any other exception leaves the loop and
					// reaches the outer catch, which also returns -1.
					httpStatus = httpclient.executeMethod(method);
				} catch (HttpRecoverableException e) {
					System.err.println("recoverable exception occurred, retrying:"
							+ e.getMessage() );
				} catch (IOException e){
					System.err.println("Failed to download file.trying..." + trytime );
				}
			}
			//finish
			if (httpStatus == -1) {
				System.err.println("Failed to recover from exception.");
				return httpStatus;
			}
		}catch (Exception e) {
			System.out.println("Error:" + e.getMessage());
		} finally {
			// Runs on every path, including the early return of -1 above.
			method.releaseConnection();
		}
		return httpStatus;
	}
}
