/*
 * On each timer run, executes netstat -an and keeps only the lines containing ESTABLISHED. Of
 * those, it logs the connections whose remote address does not start with any of localPrefixes and
 * whose remote host differs from the local host. The matches are appended to a daily file named
 * conlog.<yyyyMMdd>.txt through FileHelper, under a timestamp and a count. The static block picks
 * the column positions of the local and remote address by operating system, and parseAddress
 * strips the port in the same OS-dependent way. logConnections is a simpler pass that writes every
 * established line, unfiltered, to conlog.txt.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.CommandRunner;
import com.taltelin.common.util.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;

/**
 * 定时分析系统连接，并把非本地的连接记录到日志文件
 */

public class NetstatMonitorTask extends TimerTask {
    private static String logDir = "D:\\apache-tomcat-6.0.26\\logs\\";
    private static int threshold = 10000;
    private static boolean isWindowsOs = false;
    private static String osName = "Linux";

    //不进行检查的本地地址前缀
    private static String[] localPrefixes = {"127.0.0.1", "172.16.20","10.1.1"};
    private static int localColumn = 2;
    private static int remoteColumn = 3;

    static {
        // Windows uses columns 2 and 3. Other systems use 3 and 4, since the two netstat formats
        // place the addresses in different fields.
        isWindowsOs = ServerConfig.isWindowsHost();
        logDir = ServerConfig.getPhysicalRootDir();
        if (!isWindowsOs) {
            localColumn = 3;
            remoteColumn = 4;
        }
    }

    public void run() {
        try {
            //连接状态分析日志记录
            String command = "netstat -an ";
            String rc = "";

            rc = CommandRunner.runCommand(command);
            String[] lines = rc.split("\n");
            List list = new ArrayList();
            for (int i = 0; i < lines.length; i++) {
                if (-1 != lines[i].indexOf("ESTABLISHED")) {
                    list.add(lines[i]);
                }
            }

            String stampStr = "[" + TextUtils.now() + "]";
            String str = "";
            int allUsedSize = 0;
            for (int i = 0; i < list.size(); i++) {
                String tmp = (String) list.get(i);
                // Runs of spaces are collapsed to one "#" separator. For example, 6 spaces become
                // a single "#".
                String[] parts = tmp.replaceAll(" +", "#").split("#");
    
                for (int j = 0; j < parts.length; j++) {
                    // Trimming drops the leftover carriage return at the end of Windows lines,
                    // which the split on "\n" leaves in place.
                    parts[j] = parts[j].trim();
    
                }

                // The columns are indexes into parts, which begins with an empty field when the
                // line starts with spaces, because split keeps leading empty strings. Lines with
                // too few fields are skipped.
                if (parts.length <= remoteColumn)
                    continue;
    
                {
                    String itemName = parts[remoteColumn];
                    boolean addFlag = false; //加入检查的条件                    
                    //本机地址不进行检查
                    boolean findLocal = false;
                    
                    for (int k = 0; k < localPrefixes.length; k++) {
                        // The prefix is matched against the raw remote field including its port,
                        // and the first match ends the search.
                        if (parts[remoteColumn].startsWith(localPrefixes[k])) {
                            findLocal = true;
                            addFlag = false;
                            break;
                        }
                    }

                    //非本地地址才进行检查
                    if (!findLocal) {
                        
                        //分析本地与远程地址是否一致
                        String localAdd = parseAddress(parts[localColumn]);
                        String remoteAdd = parseAddress(parts[remoteColumn]);
                        // A connection whose local and remote host are the same is left out even
                        // when it is not in localPrefixes.
                        if (localAdd.equals(remoteAdd)) {
                            continue;
                        } else {
                            addFlag = true;
                        }
    
                        if (addFlag) {
                            allUsedSize++;
                            str = str + tmp + "\n";
                        }
                    }
                }
            }
            // Nothing is written on runs that find no matching connection.
            if (allUsedSize > 0) {
                String retStr = stampStr + "  Num:" + allUsedSize + "\n";
                retStr += str;
                // The file name carries today's stamp, so each calendar day gets its own log file.
                FileHelper.writeFile(retStr, "conlog." + todayStamp() +
                                     ".txt", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same yyyyMMdd format as in the backup task, with zero-padded month and day, so month 3, day
     * 5 ends in "0305".
     */
    public static String todayStamp() {
        String dateStr = null;
        Calendar cl = Calendar.getInstance();
        int mon = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);
        int year = cl.get(Calendar.YEAR);

        dateStr = year + "" + (mon < 10 ? "0" : "") +
                  mon + "" +
                  (day < 10 ? "0" : "") + day;
        return dateStr;
    }


    /**
     * 从字符串中解析出地址
     * @param srcStr String
     * @return String：地址
     */
    public static String parseAddress(String srcStr) {
        // On Windows it keeps the text before the first ":", so "host:80" gives "host". Elsewhere
        // it keeps the text before the last "." and then, if a space remains, the part after the
        // first space. When the separator is missing, substring throws and the input is returned
        // unchanged.
        String tmpStr = "";
        int i = 0;
        //local or remote address
        tmpStr = srcStr;
        try {
            
            if (isWindowsOs) {
                tmpStr = tmpStr.substring(0, srcStr.indexOf(":"));
            } else {
                //去掉端口
                
                tmpStr = tmpStr.substring(0,srcStr.lastIndexOf("."));
                //去掉运行时间
                tmpStr = tmpStr.trim();
                if(tmpStr.indexOf(" ")!=-1){
                    tmpStr = tmpStr.substring(tmpStr.indexOf(" "));
                    tmpStr = tmpStr.trim();
                }
            }
        } catch (Exception e) {
            //address is err             
        }
        return tmpStr;
    }    
    
    public void logConnections() {
        try {
            //连接状态分析日志记录
            String command = "netstat -an ";
            String rc = "";
            rc = CommandRunner.runCommand(command);
            String[] lines = rc.split("\n");
            List list = new ArrayList();
            for (int i = 0; i < lines.length; i++) {
                if (-1 != lines[i].indexOf("ESTABLISHED")) {
                    list.add(lines[i]);
                }
            }
            String str = "["+TextUtils.now()+"]\r\n";
            for (int i = 0; i < list.size(); i++) {
                String tmp = (String) list.get(i);
                // Splitting on three spaces only trims the pieces. The line is written to the log
                // as it was read.
                String[] parts = tmp.split("   ");
    
                for (int j = 0; j < parts.length; j++) {
                    parts[j] = parts[j].trim();
                }
                str+=tmp+"\r\n";
            }
            FileHelper.writeFile(str, "conlog.txt", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static void doNothing(String[] args){
        
    }
}
