/*
 * Filters today's access log into a separate treated file, as a TimerTask or once from main. run
 * builds both paths from the root directory and today's date. It skips the work when the treated
 * file is newer than the log. Otherwise it passes the log through filterLog and writes the result
 * to a fresh treated file. Any exception in run is swallowed without output.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.TimerTask;

/**
 * Filters the current day's access log into a treated log file.
 */
public class AccLogTreat extends TimerTask {

	/**
	 * The static block below replaces this value with the configured root directory when the class
	 * loads.
	 */
	private static String logDir = "D:\\apache-tomcat-6.0.26\\logs\\";
    //patterns without log
    private static String[] excludePatterns = {
		".gif",
		".jpg",
		"queryMsg.myjsp",
		"login.myjsp",
		"doChap.myjsp",
		"doInit.myjsp",
		"/js/ ",
		"css.html",
		".css",
		".swf",
		".js",
		".png",
    };
    //patterns to delete line
	private static String[] skipPatterns = {
		"progress.gif",
		"doIp.myjsp",
		"tree.myjsp",
		"hello.myjsp",
    };

	static {
		logDir = ServerConfig.getPhysicalRootDir();
	}
	
	public void run() {
		try {
			String today = TextUtils.currentDate();
			String nowLogPath = logDir + "access_log." + today+ ".txt";
			String treatPath = logDir + "access_treat." + today+ ".txt";

			// lastModified returns 0 for a missing file, so when no treated file exists yet the
			// log always counts as untreated.
			long lastModify = new File(nowLogPath).lastModified();
			long treatModify = new File(treatPath).lastModified();
			boolean treated = false;
			if(treatModify > lastModify){
				treated = true;
			}
			FileUtil fileTools = new FileUtil();
			if (	fileTools.fileExists(nowLogPath)
					&&!treated
			) {//do treat
				String treatedLog = filterLog(nowLogPath);
				//begin record
				if(fileTools.fileExists(treatPath))fileTools.deleteFile(treatPath);
				// The old treated file was deleted just before, so this append creates it anew.
				appendToFile(treatedLog, treatPath);
			}
		} catch (Exception e) {
		}
	}

	/*
	forced filter
	*/
	public synchronized static String filterLog(String filePath) {
		String mergeLine ="";
		BufferedReader mainBR = null;
		try {
			FileReader mainFR = new FileReader(filePath);
			mainBR = new BufferedReader(mainFR);
			String tmpStr1 = "";
			while (true) {
				String exampleLine =mainBR.readLine();
				if (exampleLine==null){
					break;
				} 
				String requestUrl=exampleLine;
				// Runs of spaces collapse toward a single #. For example, three spaces become ###
				// and then #, so split yields one field per column.
				requestUrl = requestUrl.replaceAll(" ","#");
				requestUrl = requestUrl.replaceAll("####","#");
				requestUrl = requestUrl.replaceAll("###","#");
				requestUrl = requestUrl.replaceAll("##","#");
				String lineElement[] = requestUrl.split("#");
				// Lines with fewer than nine fields keep srcUrl null and are written out
				// unfiltered.
				String srcUrl = lineElement.length > 8 ? lineElement[8] : null;
				if(srcUrl != null){//match .jsp requests against the .myjsp patterns
					srcUrl = srcUrl.replace(".jsp",".myjsp");
				}
				boolean accept = true;
				if(srcUrl != null){
					for(int i=0;i<skipPatterns.length;i++){
						if(-1 != srcUrl.indexOf(skipPatterns[i])) {
							accept=false;
							//string match exist, not need log
							break;
						}
					}
					if(accept == false) continue;

					// A query string keeps the line even when the path matches an exclude pattern;
					// skip patterns were already applied above.
					if(srcUrl.indexOf("?") != -1){//server request
						accept=true;
					}else{//static resource
						for(int i=0;i<excludePatterns.length;i++){
							if(-1 != srcUrl.indexOf(excludePatterns[i])) {
								accept=false;
								//string match exist, not need log
								break;
							}
						}
					}
				}
				if( accept ) {
					// Each kept line gets CRLF appended, and appendToFile's println adds one more
					// terminator at the end.
					mergeLine=mergeLine + exampleLine;
					mergeLine=mergeLine +"\r\n";
				}
			}//while
			mainBR.close();
			mainFR.close();
		} catch (Exception e) {
			// catch and log errors, but don't rethrow them
			e.printStackTrace();
		} finally {
			if (mainBR != null) {
				try { mainBR.close(); } catch (Exception e) { }
			}
		}
		//finish this filter
		return mergeLine;	
	}
	/*
	append append-text to target file's end
	*/
	public synchronized static void appendToFile(String content, String filePath){
		try{
			FileWriter fw = new FileWriter(filePath, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.println(content);
			pw.close();
			fw.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public static void main(String[] args) {
		System.out.println("begin AccLogTreat...");
		try {
			AccLogTreat accTreat = new AccLogTreat();
			accTreat.run();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
}
