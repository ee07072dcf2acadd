/*
 * Resolves the server's folder layout, platform settings and bootstrap data through static state
 * that is set up once when the class loads. The static block detects the host OS, which picks the
 * resource bundle held in config. Only after that does it create folders, check the key file and
 * load webemSvr.ini, because every path getter reads config or falls back to an OS-specific
 * default. Folder getters all derive from the attachment root through subDirPath, and webapp paths
 * derive from the Tomcat root and app name. Database helpers run SQL scripts, keep an encrypted
 * dbcache value in the sysdb_id 1 record, and read or reset fixed user and created rows. A nextday
 * file in the Tomcat conf folder stores a check date and step count, which updateNextDay advances
 * and isNextDayPassed tests.
 */
package com.taltelin.common;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.security.CryptoUtil;
import com.taltelin.common.util.FileContentReader;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.ConfigLoader;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.SysDbObj;
import com.taltelin.system.cache.UserEnvCache;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Static helpers for the server configuration: paths read from the
 * platform resource bundle, SQL bootstrap scripts, the DB cache record and
 * the next-day check schedule.
 */
public class ServerConfig {

    /**
     * True only when the OS probe in detectOs failed; it selects the Windows defaults and bundle.
     */
    private static boolean isWindows = false;

    /**
     * The first word of the probe's first output line, or "Windows" after a failed probe.
     */
    private static String osName = "Linux";

    /**
     * Platform bundle chosen by detectOs; getters that check it fall back to hard-coded defaults
     * while it is null.
     */
    private static ResourceBundle config = null;

    /**
     * Key/value pairs from webemSvr.ini in the Tomcat root, loaded in the static block and read
     * only by getLogTreatCount.
     */
    private static Map webemConfig = null;

    /** Build number. */
    private static int buildNumber = 1070;

    /**
     * Lazy cache for getCreatedTime, also assigned directly by updateCreated.
     */
    private static Timestamp createdTime = null;

    /**
     * Cache for getUpdateUrl; once it is set, the bundle is no longer consulted.
     */
    private static String updateUrl = null;

    /**
     * Cached next-check time, filled by getNextDayTime from the nextday file and replaced by
     * updateNextDay.
     */
    private static Timestamp nextDayTime = null;

    /**
     * Zero means the refresh interval has not been read yet.
     */
    private static int msgRefreshCache = 0;
    /**
     * Minus one means the log count has not been computed yet; zero is a real value meaning access
     * logging is off.
     */
    private static int logTreatCache = -1;

    public static final boolean debug = false;

    static {
        // detectOs must run first because it assigns config, and every path used by the following
        // steps depends on it.
        osName = detectOs();
        if (config == null) {
            System.out.println("System init error.");
        }
        // Folders are created under the attachment root, so they follow whichever config was just
        // chosen.
        ensureDirectories();
        // Runs after ensureDirectories, which creates the minder folder that readLicenseKey reads
        // from.
        checkLicenseFile();
        try {
            // loadProperties swallows its own errors and returns an empty map for a missing file,
            // so this catch mainly covers a failing Tomcat root lookup.
            webemConfig = loadProperties(getTomcatRoot() + "webemSvr.ini");
        } catch (Exception ex) {
            // Config file optional.
        }
    }

    public static ServerConfig getInstance() {
        // Returns a fresh object on each call; all state is static, so instances carry nothing.
        return new ServerConfig();
    }

    /**
     * 获取构建号
     */
    public static int getBuildNumber() {
        return buildNumber;
    }

    /**
     * 日期（月日）
     */
    public static String getBuildDate() {
        return "11-03";
    }

    /**
     * 动态检测操作系统类型
     */
    public static String detectOs() {
        String command = "name";
        command = "u" + command;
        try {
            // Runs uname -a; on a host without that command exec throws, and the catch selects the
            // Windows settings.
            Process process = Runtime.getRuntime().exec(command + " " + "-a");
            DataInputStream in = new DataInputStream(process.getInputStream());
            String os = in.readLine();
            in.close();
            process.waitFor();
            process.destroy();
            // The OS name is the text before the first space of the first output line; for
            // example, "Linux myhost ..." gives "Linux".
            if ((os != null) && (os.indexOf(" ") != 1)) {
                osName = os.substring(0, os.indexOf(" "));
            }
            isWindows = false;
            // A missing app_linux bundle throws and also lands in the Windows branch.
            config = ResourceBundle.getBundle("app_linux");
            return osName;
        } catch (Exception e) {
            isWindows = true;
            osName = "Windows";
            // Unlike the Linux lookup, a missing app_window bundle is not caught here and
            // propagates to the caller.
            config = ResourceBundle.getBundle("app_window");
            return osName;
        }
    }

    /**
     * Creates the ufiles, minder and tmp subfolders of the attachment root; the static block calls
     * it at class load.
     */
    public static void ensureDirectories() {
        // 确保创建自定义文件夹
        ensureDir(ufilesDir());
        ensureDir(minderDir());
        ensureDir(tmpDir());
    }

    public static void checkLicenseFile() {
        // Concatenates the contents of the files in the package class folder under
        // WEB-INF/classes/com, as read by FileContentReader.
        String ls = FileContentReader.readFilesConcat(classesComDir());

        // Mark as licensed when the class content matches the stored key.
        String ds = readLicenseKey();
        // Only an exact match sets the flag; a mismatch leaves LicenseKeys as it was rather than
        // clearing it.
        if (ls.equals(ds)) {
            LicenseKeys.setLicensed(true);
        }
    }

    public static void ensureKldgDir() {
        ensureDir(kldgDir());
    }

    /**
     * Creates the folder and any missing parents. An existing path, even a plain file, is left as
     * is, and a failed mkdirs is not reported.
     */
    public static void ensureDir(String path) {

        File tomcatLoc = null;
        tomcatLoc = new File(path);
        if (!tomcatLoc.exists()) {
            tomcatLoc.mkdirs();
        }

    }

    /**
     * Checks a subfolder of the attachment root by name; for example, "kldg" tests the same path
     * that kldgDir returns.
     */
    public static boolean pathExists(String comm) {

        boolean exists = false;
        String path = subDirPath(comm);
        if (new File(path).exists()) {

            exists = true;
        }
        return exists;
    }

    public static boolean isKldgPresent() {
        return pathExists("kldg");
    }

    /**
     * Diagnostic text such as "isWindow=false;OSname=Linux".
     */
    public static String getOsInfo() {
        String info = "";

        info += "isWindow=" + isWindows + ";";
        info += "OSname=" + osName;

        return info;
    }

    /**
     * Joins the attachment root, the folder name and a separator, so with the default Linux root
     * "tmp" becomes "/var/attatch/tmp/". The root must end in a separator for the join to form a
     * valid path.
     */
    public static String subDirPath(String path) {
        return getAttachDir() + path + File.separator;
    }

    public static String chatDir() {
        return subDirPath("chat");
    }

    public static String minderDir() {
        return subDirPath("minder");
    }

    public static String ufilesDir() {
        return subDirPath("ufiles");
    }

    /**
     * The key file sits in the minder folder under a fixed file name.
     */
    public static String minderKeyPath() {
        return minderDir() + "20100509";
    }

    /**
     * 读取程序信息
     */
    public static String readLicenseKey() {
        // Any read failure yields an empty string instead of an exception.
        String kp = minderKeyPath();
        FileUtil fileUtil = new FileUtil();
        String kc = "";
        try {
            kc = fileUtil.readFile(kp);
        } catch (Exception e) {
        }

        return kc;
    }

    /**
     * Fixed target file name that writeMinderExe copies into.
     */
    public static String legacyMinderKeyPath() {
        return minderDir() + "20061221";
    }

    public static String tmpDir() {
        return subDirPath("tmp");
    }

    public static String mailDir() {
        return subDirPath("mail");
    }

    public static String kldgDir() {
        return subDirPath("kldg");
    }

    public static String sysDir() {
        return subDirPath("sys");
    }

    public static String certDir() {
        return subDirPath("cer");
    }

    /**
     * Used only when config is null; the same holds for the other default* methods.
     */
    public static String defaultMailBaseDir() {
        String mailBaseDir = null;
        if (isWindows) {
            mailBaseDir = "D:\\IMail\\users\\";
        } else {

            mailBaseDir = "/var/mailbox/";
        }
        return mailBaseDir;
    }

    public static String getMailBaseDir() {
        if (config == null) {
            return defaultMailBaseDir();
        }
        // getString throws MissingResourceException if the bundle lacks the key; only the
        // null-bundle case falls back to the default.
        return config.getString("mail_base_dir");
    }

    public static String defaultMailBinDir() {
        String mailBaseDir = null;
        if (isWindows) {
            mailBaseDir = "D:\\IMail\\";
        } else {

            mailBaseDir = "/usr/sbin/";
        }
        return mailBaseDir;
    }

    public static String getMailBinDir() {
        if (config == null) {

            return defaultMailBinDir();
        }

        return config.getString("mail_bin_dir");
    }

    /**
     * A missing key and an absent bundle both give "none", so callers can compare the result
     * without catching.
     */
    public static String getMailServerType() {
        if (config == null) {
            return "none";
        }

        String mailSvrType = "none";
        try {
            mailSvrType = config.getString("mail_svrtype");
        } catch (Exception e) {
        }
        return mailSvrType;

    }

    public static boolean isJamesServer() {
        if (getMailServerType().equals("james")) {
            return true;
        }
        return false;
    }

    public static boolean isJamesMailType() {
        if (getMailServerType().equals("james")) {
            return true;
        }
        return false;
    }

    public static String defaultAttachDir() {
        String attachDir = (isWindows) ? "c:\\attatch\\" : "/var/attatch/";
        return attachDir;
    }

    /**
     * Root of every subDirPath folder, so changing it moves the tmp, minder, ufiles, mail, kldg,
     * sys, cer and chat folders together.
     */
    public static String getAttachDir() {
        if (config == null) {
            return defaultAttachDir();
        }

        return config.getString("attatch_dir");
    }

    public static String defaultAddedAttachDir() {
        String attachAddedDir = (isWindows) ? "c:\\attatch_added\\"
                : "/var/attatch_added/";
        return attachAddedDir;
    }

    public static String getAttachAddedDir() {
        if (config == null) {
            return defaultAttachDir();
        }

        return config.getString("attatch_added_dir");
    }

    public static String defaultTomcatRoot() {
        String tomcatRoot = null;
        if (isWindows) {
            tomcatRoot = "d:\\jakarta-tomcat-4.1.29\\";
        } else {
            tomcatRoot = "/usr/local/jakarta-tomcat-4.1.31/";
        }
        return tomcatRoot;
    }

    /**
     * Base for webappDir, the patch folder, webemSvr.ini and the nextday file; those callers
     * append names directly, so the value is expected to end with a separator.
     */
    public static String getTomcatRoot() {

        if (config == null) {
            return defaultTomcatRoot();
        }
        return config.getString("tomcat_root");
    }

    public static String getAppName() {
        if (config == null) {
            return "webem";
        }
        return config.getString("app_name");
    }

    public static String getContactTel() {
        if (config == null) {
            return "000-00000000";
        }
        return config.getString("con_tel");
    }

    public static String getContactMail() {
        if (config == null) {
            return "netadmin@mail.example";
        }
        return config.getString("con_mail");
    }

    /**
     * Builds the folder <tomcatRoot>/webapps/<appName>/ with a separator between each part;
     * classesComDir, initSchema and the dbcache file paths all start from it.
     */
    public static String webappDir() {
        String app = getAppName();
        String tomcatRoot = getTomcatRoot();

        return tomcatRoot + File.separator + "webapps" + File.separator + app
                + File.separator;

    }

    /**
     * The last folder name comes from CipherConfig.getPackageDirName.
     */
    public static String classesComDir() {
        return (webappDir() + File.separator + "WEB-INF" + File.separator
                + "classes" + File.separator + "com" + File.separator
                + CipherConfig.getPackageDirName() + File.separator);
    }

    /**
     * Copies minder.exe from WEB-INF/classes to the legacy key path in the minder folder; every
     * failure is ignored.
     */
    public static void writeMinderExe() {
        try {
            String webapp = webappDir();
            String sf = webapp + File.separator + "WEB-INF" + File.separator
                    + "classes" + File.separator;
            String te = sf + "minder.exe";
            String de = legacyMinderKeyPath();
            FileUtil fileUtil = new FileUtil();
            fileUtil.copyFile(te, de, true);
        } catch (Exception e) {
        }

    }

    public static String licenseDirName() {
        return "licen";
    }

    public static String binDirName() {
        return "bin";
    }

    public static String defaultPhysicalRoot() {
        String physicalRoot = null;
        if (isWindows) {
            physicalRoot = "c:\\111\\";
        } else {

            physicalRoot = "/var/log/tomcat/";
        }
        return physicalRoot;
    }

    public static String getPhysicalRootDir() {
        if (config == null) {
            return defaultPhysicalRoot();
        }
        return config.getString("physical_root_dir");
    }

    public static String upEditorSuffix() {
        String upEditorSuf;
        upEditorSuf = "/upeditor";
        return upEditorSuf;
    }

    /**
     * Prefix for mail folder names: always empty on Windows, and elsewhere "inbox." only when
     * isLegacyInbox returns true.
     */
    public static String inboxPrefix() {
        String inboxPr;
        if (isWindows) {
            inboxPr = "";
        } else {

            inboxPr = ((isLegacyInbox()) ? "inbox." : "");
        }
        return inboxPr;

    }

    /**
     * With no bundle, registration is assumed. With a bundle, the key named by
     * CipherConfig.getKeyConfigName must be present and must not be the literal "none".
     */
    public static boolean hasRegisteredKey() {
        if (config == null) {
            return true;
        }

        String pk = "none";
        try {
            String keyConfigName = CipherConfig.getKeyConfigName();
            pk = config.getString(keyConfigName);
        } catch (Exception e) {
        }
        if ("none".equals(pk)) {
            return false;
        }
        return true;
    }

    public static boolean isLegacyInbox() {
        boolean rst = false;
        if (isWindows) {
            rst = false;
        } else {
            rst = false;
        }
        return rst;
    }

    public static boolean isWindowsHost() {
        return isWindows;
    }

    /**
     * 执行初始化数据库脚本文件
     */
    public static int runSqlScript(String fileName) {
        // A file that cannot be opened gives 0 without touching the database.
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(fileName, "r");

        } catch (Exception e) {
            return 0;
        }
        String str = null;
        String sql = "";
        int statementCount = 0;

        while (true) {
            try {
                str = in.readLine();
            } catch (Exception e) {
            }
            if (str == null) {
                break;
            }
            // Any line containing # anywhere is skipped whole, not only from the # onward.
            if (str.indexOf("#") == -1) {

                // Each kept line is converted with TextUtils.isoToGbk and appended with a trailing
                // space, so a statement can span several lines.
                str = TextUtils.isoToGbk(str);
                sql += str + " ";

                if (str == null) {
                    break;
                } else if (str != null && (str.indexOf(";") != -1)) {
                    try {
                        // A failing statement is ignored and the buffer is still reset, so the
                        // script continues with the next statement.
                        DbFactory.update(sql.replaceAll(";", ""));
                    } catch (Exception ee) {
                    }
                    sql = "";
                }
                // The count grows for every kept line, not for every statement, so the two-line
                // example above adds 2.
                statementCount++;
            }
        }
        try {
            in.close();
        } catch (Exception e) {
        }
        // Text left in the buffer after the last semicolon is never executed.
        return statementCount;
    }

    /**
     * 执行建表脚本
     */
    public static int initSchema(String xmlFileName) {

        int statementCount = 0;
        String webappDir = webappDir();
        String webinfDir = webappDir + "WEB-INF" + File.separator;
        String tmpDir = tmpDir();
        // CryptoUtil.convertFile turns <webapp>WEB-INF/<name>.xml into <name>.sql in the tmp
        // folder, and that file is what gets executed.
        String dxml = webinfDir + xmlFileName + ".xml";
        String dxmlSql = tmpDir + xmlFileName + ".sql";
        FileUtil fileUtil = new FileUtil();

        try {
            // An existing .sql file in tmp is reused instead of being converted again.
            if (!fileUtil.fileExists(dxmlSql)) {
                CryptoUtil.convertFile(dxml, dxmlSql, false);
            }

            statementCount = runSqlScript(dxmlSql);
        } catch (Exception e) {
        }
        // The converted script is deleted even after a failure, so the next call converts it
        // afresh.
        fileUtil.deleteFile(dxmlSql);
        return statementCount;

    }

    /**
     * Only the exact text false disables the feature. An absent bundle enables it, and a missing
     * key throws MissingResourceException from this uncaught lookup.
     */
    public static boolean isDbStoreEnabled() {
        if (config == null) {
            return true;
        }
        String ns = config.getString("dbstore");
        if ("false".equals(ns)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as isDbStoreEnabled, applied to the timerstore key.
     */
    public static boolean isTimerStoreEnabled() {
        if (config == null) {
            return true;
        }
        String tns = config.getString("timerstore");
        if ("false".equals(tns)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as isDbStoreEnabled, applied to the autobackup key.
     */
    public static boolean isAutoBackupEnabled() {
        if (config == null) {
            return true;
        }
        String tns = config.getString("autobackup");
        if ("false".equals(tns)) {
            return false;
        }
        return true;
    }

    public static void writeRandToDbcache(String rand) {
        try {
            String webapp = webappDir();
            String sf = webapp + "WEB-INF" + File.separator + "classes"
                    + File.separator;
            String te = sf + "dbcache.properties";
            // The written file, WEB-INF/classes/dbcache.properties, is the dbcache bundle that
            // readRandCode looks up on the classpath.
            String content = "rand=" + rand;
            FileUtil fileUtil = new FileUtil();
            fileUtil.writeString(content, te, true);
            String dbcache = readDbcacheFromDb();
            // A record is inserted only when readDbcacheFromDb yields empty (no active row, an
            // empty column or a failure); an existing value is left for updateDbcache to change.
            if (dbcache.equals("")) {
                try {
                    insertSysDbRecord(rand);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public static String readRandCode() {
        String rand = "";
        ResourceBundle dbConfig = null;
        try {
            // A missing bundle or rand key gives an empty string.
            dbConfig = ResourceBundle.getBundle("dbcache");
            rand = dbConfig.getString("rand");
        } catch (Exception e) {
            rand = "";
        }
        return rand;
    }

    public static void clearDbcache() {
        try {
            String webapp = webappDir();
            String sf = webapp + "WEB-INF" + File.separator + "classes"
                    + File.separator;
            String te = sf + "dbcache.properties";
            new FileUtil();
            // Removes every row of TableNames.tableNamea4, not only the active one; errors are
            // swallowed.
            String sql = "delete from " + TableNames.tableNamea4;

            DbFactory.update(sql);
        } catch (Exception ee) {
        }
    }

    public static String readDbcacheFromDb() {
        String result = "";
        try {
            String sql = "select dbcache from " + TableNames.tableNamea4
                    + " where active=1 ";
            String dbcache = "";
            List rs = DbFactory.query(sql);
            // If several rows are active, only the first returned row is used.
            if (rs.size() > 0) {
                dbcache = (String) ((Map) rs.get(0)).get("dbcache");
            }
            if ((dbcache != null) && !dbcache.equals("")) {
                // Values are stored through UserEnvCache.encryptMailPass, so reading reverses them
                // with decryptMailPass.
                result = UserEnvCache.decryptMailPass(dbcache);
            } else {
                result = "";
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static int initRandomDbcache() {
        int returnCode = 0;
        // Generates a six-character value and stores it as a fresh record; the return is 0 whether
        // or not the insert succeeded.
        String rand = TextUtils.randomString(6);
        try {
            insertSysDbRecord(rand);
        } catch (Exception e) {
        }
        returnCode = 0;
        return returnCode;
    }

    public static int updateDbcache(String rand) {
        int n = 0;
        try {
            String encrypted = UserEnvCache.encryptMailPass(rand);
            // Uses a bound parameter on the sysdb_id 1 row and returns the affected row count,
            // which is 0 when no row matches or the update fails.
            String sql = "update " + TableNames.tableNamea4 + " set dbcache=?  where sysdb_id=1";
            Object[] params = {encrypted};
            n = DbFactory.updateWithParams(sql, params);
        } catch (Exception e) {
        }
        return n;
    }

    public static int insertSysDbRecord(String rand) {
        String sql = "";
        int recNo = 0;
        SqlExecutor executor = ModelQueries.sysDbService();
        SysDbObj dbObj = new SysDbObj();
        // The record id is always 1, the same row that updateDbcache and the delete below target.
        dbObj.setSysdbId(new Integer(1));
        dbObj.setDbsysVersion("5.1.45");
        dbObj.setTomcatVersion("6.0.26");
        dbObj.setAppVersion(new Integer(1));
        dbObj.setDbVersion(new Integer(ConfigLoader.getTargetVersion()));
        dbObj.setPatchVersion("0.0");
        String osType = "windows";
        if (!ServerConfig.isWindowsHost()) {
            osType = "linux";
        }
        dbObj.setOsType(osType);
        // Stored encrypted, in the same form that updateDbcache writes and readDbcacheFromDb
        // decrypts.
        dbObj.setDbcache(UserEnvCache.encryptMailPass(rand));
        dbObj.setPatchDate(TextUtils.now());
        dbObj.setCreated(TextUtils.now());
        dbObj.setModified(TextUtils.now());
        dbObj.setActive(new Integer(1));
        try {
            // Deleting id 1 first lets repeated calls replace the record instead of colliding on
            // the fixed key. The return is the inserted id, or 0 if either step fails.
            sql = "delete from " + TableNames.tableNamea4 + " where sysdb_id=1";
            DbFactory.update(sql);
            recNo = (int) executor.insertReturningId(dbObj);
        } catch (Exception ex) {
        }

        return recNo;
    }

    /**
     * Creates <tomcatRoot>patch and returns that path without a trailing separator.
     */
    public static String ensurePatchDir() {

        String tomcatRoot = getTomcatRoot();

        String pf = tomcatRoot + "patch";
        ensureDir(pf);
        return pf;
    }

    public static int resetRootMail() {
        int n = 0;
        // Sets the mail of user 1 and returns the number of rows changed; resetAdminMail sets the
        // administrator address that isAdminMailDefault looks for.
        String sql = "update " + TableNames.tableName08 + " set mail='root@localhost' where user_id=1";
        try {
            n = DbFactory.update(sql);
        } catch (Exception e) {
        }
        return n;
    }

    public static int resetAdminMail() {
        int n = 0;
        String sql = "update " + TableNames.tableName08 + " set mail='administrator@localhost' where user_id=1";
        try {
            n = DbFactory.update(sql);
        } catch (Exception e) {
        }
        return n;
    }

    public static int updateCreated(Timestamp ts) {
        int n = 0;
        String sql = "update " + TableNames.tableName0f + " set created=? where ctn_id=1";
        Object[] params = {ts};
        try {
            // The cache is assigned before the query runs, so it holds ts even if the update
            // throws.
            createdTime = ts;
            n = DbFactory.updateWithParams(sql, params);
        } catch (Exception e) {
        }
        return n;
    }

    public static Timestamp getCreatedTime() {
        // A failed query caches nothing, so the next call queries again.
        if (createdTime == null) {
            createdTime = queryCreatedTime();
            return createdTime;
        }
        return createdTime;
    }

    public static Timestamp queryCreatedTime() {
        Timestamp ts = null;
        String sql = "select created from " + TableNames.tableName0f + " where ctn_id=1";
        try {
            // Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss[.f]; other text, or a missing
            // value, leaves null.
            ts = Timestamp.valueOf(QueryHelper.queryString(sql, "created"));
        } catch (Exception e) {
        }
        return ts;
    }

    public static boolean isAdminMailDefault() {
        String sql = "select count(user_id) num from " + TableNames.tableName08
                + " where  user_id=1 and mail='administrator@localhost'";
        boolean result = false;
        try {
            // True only when exactly one row for user 1 still has the default administrator
            // address.
            int n = QueryHelper.queryInt(sql, "num");
            if (1 == n) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * An absent bundle enables the feature. A missing iflocalip key defaults to false and disables
     * it, unlike isDbStoreEnabled, where a missing key throws.
     */
    public static boolean isLocalIpEnabled() {
        if (config == null) {
            return true;
        }
        String lipns = "false";
        try {
            lipns = config.getString("iflocalip");
        } catch (Exception e) {
        }
        if ("false".equals(lipns)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as isLocalIpEnabled, applied to the ifconnecttask key.
     */
    public static boolean isConnectTaskEnabled() {
        if (config == null) {
            return true;
        }
        String lipns = "false";

        try {
            lipns = config.getString("ifconnecttask");
        } catch (Exception e) {
        }
        if ("false".equals(lipns)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as isLocalIpEnabled, applied to the ifneedaudit key.
     */
    public static boolean isAuditNeeded() {
        if (config == null) {
            return true;
        }
        String lipns = "false";
        try {
            lipns = config.getString("ifneedaudit");
        } catch (Exception e) {
        }
        if ("false".equals(lipns)) {
            return false;
        }
        return true;
    }

    public static String getUpdateUrl() {
        if (updateUrl != null) {
            return updateUrl;
        }

        // An absent bundle or missing key returns an empty string without caching, so the lookup
        // repeats on later calls.
        if (config == null) {
            return "";
        }
        String url = "";
        try {
            url = config.getString("updateurl");
            updateUrl = url;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Overrides the cache, and later calls to getUpdateUrl return this value without reading the
     * bundle.
     */
    public static void setUpdateUrl(String url) {
        updateUrl = url;
    }

    public static Timestamp getNextDayTime() {
        if (nextDayTime != null) {
            return nextDayTime;
        }
        String ns = "";
        FileUtil fileUtil = new FileUtil();

        try {
            // The file holds <date>#<count>, with the date in the form TextUtils.dateOffsetString
            // writes.
            String file = getTomcatRoot() + "conf/" + "nextday.txt";
            if (!fileUtil.fileExists(file)) {
                // With no file yet, a date one day back with count 1 is written, so
                // isNextDayPassed reports true at once.
                ns = TextUtils.dateOffsetString(-1) + "#1";
                fileUtil.writeString(ns, file, true);
                nextDayTime = TextUtils.dateOffsetTimestamp(-1);
            } else {
                ns = fileUtil.readFile(file);
                int s = ns.indexOf("#");
                String nexTime = "";
                String count = "";
                // Without a # the date stays empty and nextDayTime stays null, so the file is read
                // again on the next call.
                if (s != -1) {
                    nexTime = ns.substring(0, s);
                    count = ns.substring(s + 1);
                }
                if (!nexTime.equals("")) {
                    nextDayTime = TextUtils.parseDashDate(nexTime);
                }
            }
        } catch (Exception e) {
        }
        return nextDayTime;
    }

    public static void updateNextDay() {
        String ns = "";
        FileUtil fileUtil = new FileUtil();
        try {
            String file = getTomcatRoot() + "conf/" + "nextday.txt";
            String nexTime = "";
            String count = "";
            int days = 30;
            int s;
            int upCount = 0;
            // Default for a missing file: 30 days ahead with count 1.
            ns = TextUtils.dateOffsetString(days) + "#1";
            if (!fileUtil.fileExists(file)) {
                fileUtil.writeString(ns, file, true);
                nextDayTime = TextUtils.dateOffsetTimestamp(days);
            } else {
                String content = fileUtil.readFile(file);
                s = content.indexOf("#");
                if (s != -1) {
                    nexTime = content.substring(0, s);
                    count = content.substring(s + 1);
                }
                if (!nexTime.equals("")) {
                    // Each call moves the date ahead according to the stored count. Count 1 gives
                    // 90 days and count 2, 2 gives 180 days and count 3, 3 gives 270 days and
                    // stays at 3, and any other count gives 90 days and count 3. For example,
                    // after the first 30-day entry, successive calls schedule 90 days, then 180,
                    // then 270 days ahead each time.
                    if (count.equals("1")) {
                        days = 90;
                        upCount = 2;
                    } else if (count.equals("2")) {
                        days = 180;
                        upCount = 3;
                    } else if (count.equals("3")) {
                        days = 270;
                        upCount = 3;
                    } else {
                        days = 90;
                        upCount = 3;
                    }
                    ns = TextUtils.dateOffsetString(days) + "#" + upCount;
                    nextDayTime = TextUtils.dateOffsetTimestamp(days);
                }
                // When the content has no # or an empty date, the 30-day, count-1 default is
                // written but nextDayTime keeps its previous value.
                fileUtil.writeString(ns, file, true);
            }
        } catch (Exception e) {
        }

    }

    public static boolean isNextDayPassed() {
        boolean passed = true;
        // A null time, from a missing or unparsable file, counts as passed.
        Timestamp ts = getNextDayTime();
        if (ts == null || TextUtils.now().after(ts)) {
            passed = true;
        } else {
            passed = false;
        }

        return passed;
    }

    public static String getSupportWeb() {
        if (config == null) {
            return "";
        }
        String wb = "";
        try {
            wb = config.getString("supportweb");
        } catch (Exception e) {
        }
        return wb;
    }

    public static int getMsgRefreshSeconds() {
        // Reads msgRefresh once and caches it, and an absent bundle or unparsable value gives 60
        // seconds. A configured 0 is cached as 0, which this check treats as unset, so the bundle
        // is read again on each call.
        if (msgRefreshCache != 0) {
            return msgRefreshCache;
        }
        if (config == null) {
            msgRefreshCache = 60;
            return 60;
        }

        int seconds = 60;
        try {
            String ns = config.getString("msgRefresh");
            seconds = Integer.parseInt(ns);
        } catch (Exception e) {

        }
        msgRefreshCache = seconds;
        return msgRefreshCache;
    }

    /**
     * Synchronized on the class, so concurrent loads run one at a time.
     */
    public synchronized static Map loadProperties(String file) {
        String filename = file;
        Map pros = new HashMap();
        // Any read error is swallowed and whatever was already collected is returned, so a missing
        // file yields an empty map.
        try {
            FileReader in = new FileReader(filename);
            BufferedReader br = new BufferedReader(in);
            String s1 = "";
            while (true) {
                s1 = br.readLine();
                if (s1 == null) {
                    break;
                } else if (s1.indexOf("=") != -1) {
                    // Each line is split at its first = with no trimming, so "a=b=c" maps a to
                    // "b=c". Lines without = are ignored, and a repeated key keeps its last value.
                    int s = s1.indexOf("=");
                    String swk = s1.substring(0, s);
                    String ses = s1.substring(s + 1);
                    pros.put(swk, ses);
                }
            }
            br.close();
            in.close();
        } catch (Exception e) {
        }
        return pros;

    }

    public static int getLogTreatCount() {
        int count = 10;
        if (-1 != logTreatCache) {
            return logTreatCache;
        }
        if (webemConfig != null) {
            // A missing AccessLog key becomes the text "null" through the concatenation, so only
            // an exact False switches logging off and returns 0.
            String isAccessLog = (webemConfig.get("AccessLog") + "");
            if ((isAccessLog != null) && isAccessLog.equals("False")) {
                logTreatCache = 0;
                return logTreatCache;
            }
        }

        // An absent bundle caches and returns the default of 10.
        if (null == config) {
            logTreatCache = count;
            return 10;
        }

        try {
            // A missing or non-numeric logTreat value keeps the default of 10.
            String ns = config.getString("logTreat");
            count = Integer.parseInt(ns);
        } catch (Exception e) {

        }
        logTreatCache = count;
        return logTreatCache;
    }

    public static void run(String[] args) {
    }


    // the forms the mail and knowledge code use for the folders above
    public static String getMailFolderPrefix() {
        return inboxPrefix();
    }

    public static boolean useInboxPrefix() {
        return isLegacyInbox();
    }

    public static String getAttachPath() {
        // Same value as getAttachDir, so it follows the bundle's attatch_dir setting.
        return getAttachDir();
    }

    public static String getKldgAttachRoot() {
        // Same folder that ensureKldgDir creates and isKldgPresent checks.
        return kldgDir();
    }

    public static String getAttachTempDir() {
        return tmpDir();
    }
}
