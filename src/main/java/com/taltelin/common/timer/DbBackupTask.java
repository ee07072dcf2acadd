/*
 * Backs up a database data directory once per day and then moves older dumps into an archive
 * folder. Settings come from key=value lines in webemSvr.ini under the Tomcat root, read once when
 * the class loads into the static config map that every call shares. On each run, dumpDatabase
 * copies DataPath/postfix into a temporary tmpdb folder, zips it into database/emdb<yyyyMMdd>.dmp
 * under the Tomcat root and removes the copy. Only when that step reports true does
 * archiveOldDumps move dumps older than seven days from InstallPath/database to
 * InstallPath/dbarchive.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.file.FileInfo;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class DbBackupTask extends TimerTask {
    /**
     * Holds the ini settings for all runs. It stays null if building the ini path throws, because
     * the static block ignores the exception.
     */
    private static Map config = null;
    static {
        try {
            String iniFile = ServerConfig.getTomcatRoot()+"webemSvr.ini";
            config = readIniFile(iniFile);
        } catch (Exception e) {
        }
    }

    public void run() {
        dumpAndArchive();
    }

    /**
     * 数据库备份与归档
     */
    public static void dumpAndArchive() {
        try {
            // A false result means today's dump already exists, so archiving runs at most once per
            // day through this path.
            if (dumpDatabase(config)) {
                archiveOldDumps(config);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean dumpDatabase(Map iniInfo) {
        return dumpDatabaseTo(iniInfo, "database", "emdb");
    }

    /**
     * Builds a yyyyMMdd stamp from the local calendar. Calendar.MONTH is zero-based, hence the +1,
     * and the month and day are zero-padded, so month 3, day 5 ends in "0305".
     */
    public static String dateStamp() {
        String dateStr = null;
        Calendar cl = Calendar.getInstance();
        int mon = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);
        int year = cl.get(Calendar.YEAR);

        dateStr = year + "" + (mon < 10 ? "0" : "") + mon + ""
                + (day < 10 ? "0" : "") + day;
        return dateStr;
    }

    /**
     * Returns false only when today's dump file already exists. It returns true after a new dump,
     * and also when any exception is thrown, in which case the caller still goes on to archive.
     */
    public static boolean dumpDatabaseTo(Map iniInfo, String dirName, String prefix) {
        try {
            // A missing DataPath key concatenates as the text "null", so the copy source becomes
            // "null" plus separator plus "postfix".
            String pgData = iniInfo.get("DataPath") + File.separator
                    + "postfix";
            String tmpDbName = ServerConfig.getTomcatRoot() + "tmpdb";
            FileUtil fu = new FileUtil();
            try {
                // 每天一次
                String stamp = dateStamp();
                String zipFile = prefix + stamp + ".dmp";
                String destDbName = ServerConfig.getTomcatRoot() + dirName;

                String phyFile = destDbName + File.separator + zipFile;

                // The dump name carries only the date, so a second call on the same day finds the
                // file and does nothing.
                if (!fu.fileExists(phyFile)) {
                    // 清空临时文件夹
                    fu.deleteDirectory(tmpDbName);
                    fu.normalizeDirPath(tmpDbName);
                    // 把原始文件复制到临时文件夹中
                    fu.copyDirectory(pgData, tmpDbName, true);
                    fu.normalizeDirPath(destDbName);
                    // The target is checked again after the copy, so an existing zip is not
                    // written over, but the method still cleans up and returns true.
                    if (fu.fileExists(phyFile)) {
                        System.out.println("phyFile:" + phyFile + " exists!");
                    } else {
                        ZipUtil.zipListToFile(tmpDbName, destDbName, zipFile, stamp);
                    }
                    // The temporary copy is removed on both branches. It is not removed if copying
                    // or zipping throws.
                    fu.deleteDirectory(tmpDbName);
                    return true;
                }
                return false;
            } catch (Exception ex1) {
                ex1.printStackTrace();
                return true;
            }
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * 读取ini文件
     * 
     * @param fileName
     *            String
     * @return Map: key-value
     */
    public static synchronized Map readIniFile(String fileName) {
        // Splits each line at its first "=" with no trimming, so "a = b" stores key "a " with
        // value " b". Lines without "=" are ignored, and a repeated key keeps its last value.
        // RandomAccessFile.readLine turns each byte into one char, so only single-byte text reads
        // as written. On any error the entries read so far are returned, and the result is an
        // empty map if the file could not be opened.
        String colValue = fileName;
        Map rc = new HashMap();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(colValue, "r");
            String line;
            String param;
            int pos;
            while (true) {
                line = raf.readLine();
                if (line == null)
                    break;
                if (line.indexOf("=") != -1) {
                    pos = line.indexOf("=");
                    param = line.substring(pos + 1);
                    line = line.substring(0, pos);
                    rc.put(line, param);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                }
            }
        }
        return rc;
    }

    public static void archiveOldDumps(Map iniInfo) {
        try {
            String destDbName = iniInfo.get("InstallPath")
                    + File.separator + "database";
            FileUtil fu = new FileUtil();
            List infoList = fu.listFileInfos(destDbName);
            List oldDumps = new ArrayList();
            String tmpStr = "";
            for (int i = 0; infoList != null && i < infoList.size(); i++) {
                // Characters 4 to 11 of the name are read as the date, which fits a four-letter
                // prefix such as "emdb". A name shorter than 12 characters is skipped.
                tmpStr = ((FileInfo) infoList.get(i)).name;
                // The substring bound is checked first so that names shorter than 12 characters do
                // not throw.
                tmpStr = tmpStr.length() >= 4 + 8 ? tmpStr.substring(4, 4 + 8) : "";
                if (8 == tmpStr.length()) {
                    // The eight digits are turned into yyyy-MM-dd for parseDashDate. A dump is old
                    // when that date is before the timestamp seven days back.
                    if (TextUtils.parseDashDate(tmpStr.substring(0, 4)
                            + "-" + tmpStr.substring(4, 6) + "-"
                            + tmpStr.substring(6, 8)).before(TextUtils.dateOffsetTimestamp(-7))) {
                        // The name is rebuilt from the fixed "emdb" prefix and ".dmp" suffix, not
                        // copied from the listed file.
                        oldDumps.add("emdb" + tmpStr + ".dmp");
                    }
                }
            }
            String archiveDbName = iniInfo.get("InstallPath")
                    + File.separator + "dbarchive";
            String phyFile = "";
            String tarFile = "";
            for (int i = 0; i < oldDumps.size(); i++) {
                phyFile = (String) oldDumps.get(i);
                System.out.println("moving:" + phyFile);
                phyFile = destDbName + File.separator + phyFile;
                tarFile = archiveDbName + File.separator
                        + (String) oldDumps.get(i);
                // Copy followed by delete acts as a move. If the copy throws, the outer catch ends
                // the loop before the source is deleted.
                fu.copyFile(phyFile, tarFile, true);
                fu.deleteFile(phyFile);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
