/*
 * Reads settings from the "dbnative" resource bundle once, when the class loads, and offers static
 * helpers for JDBC work, file-based task signals and configuration lookups. Query helpers open a
 * connection from the driver, URL and credential settings, run a prepared statement with
 * positional parameters, and turn each row into a Hashtable of lower-case column name to string
 * value before closing the connection. The execute... variants work on a caller's connection and
 * leave it open. Update helpers rethrow failures, while query helpers log them and return what
 * they have. The numeric getters clamp their settings into usable ranges.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.mail.SmsSender;

import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.log4j.Category;

public class NativeDbUtil {
	/**
	 * Messages are logged under the category "DBUtil".
	 */
	private static Category log = Category.getInstance("DBUtil");
	/**
	 * Stays null if the bundle cannot be loaded; getSetting and getIntSetting then return "" and
	 * 0.
	 */
	private static ResourceBundle bundle = null;
	private static String driverClass = null;
	private static String url = null;
	private static String username = null;
	private static String password = null;
	private static String odbcDriver = null;
	private static String odbcUrl = null;
	private static String odbcUser = null;
	private static String odbcPass = null;

	/**
	 * These defaults survive only when the static block stops before reaching their key.
	 */
	private static String taskFile = "sms.task";
	private static String stopFile = "stop.task";
	private static String unlockFile = "unlock.task";
	private static String smsAgent = "1";
	private static String readAgent = "1";
	private static String faxAgent = "1";
	private static String mailAgent = "1";
	private static String userAgent = "1";
	private static String netAgent = "1";
	private static String routerAgent = "1";
	private static int sleepSecond = 20;
	private static int alertNumber = 1000;
	private static int logNumber = 100;
	private static int clientId = 0;
	private static String localAddress = "0.0.0.0";
	private static boolean alertSystemEnabled = false;;
	private static int alertSystemHour = 9;
	private static int alertSystemInit = 1;

	static {
		// Each bundle.getString call throws when its key is missing, and the single catch then
		// skips every later assignment. For example, a missing "odbcdriver" key leaves taskFile
		// through odbcPass at their field defaults. Keys read through getSetting or getIntSetting
		// never throw and fall back to "" or 0 instead.
		try {
			bundle = ResourceBundle.getBundle("dbnative");
			driverClass = bundle.getString("driver");
			url = bundle.getString("url");
			username = bundle.getString("username");
			password = bundle.getString("password");
			odbcDriver = bundle.getString("odbcdriver");
			odbcUrl = bundle.getString("odbcurl");
			taskFile = bundle.getString("taskfile");
			stopFile = bundle.getString("stopfile");
			unlockFile = bundle.getString("unlockfile");
			smsAgent = bundle.getString("sms_agent");
			readAgent = getSetting("sms_readagent");
			faxAgent = bundle.getString("fax_agent");
			mailAgent = bundle.getString("mail_agent");
			userAgent = bundle.getString("user_agent");
			netAgent = bundle.getString("net_agent");
			routerAgent = bundle.getString("router_agent");
			sleepSecond = getIntSetting("sleep_second");
			alertNumber = getIntSetting("alert_number");
			logNumber = getIntSetting("log_number");
			// Alerts are enabled only by the exact value 1; any other value, or a missing one,
			// leaves them off.
			if (getIntSetting("alert_system") == 1)
				alertSystemEnabled = true;
			alertSystemHour = getIntSetting("alert_system_hour");
			// A missing or unparsable hour reads as 0 and becomes 9.
			if (alertSystemHour == 0)
				alertSystemHour = 9;
			alertSystemInit = getIntSetting("alert_system_init");
			if (alertSystemInit == 0)
				alertSystemInit = 1;
			// A failure resolving the local host skips client_id and the ODBC credentials, leaving
			// clientId at 0 and odbcUser and odbcPass null.
			localAddress = InetAddress.getLocalHost().getHostAddress();
			clientId = getIntSetting("client_id");
			odbcUser = bundle.getString("odbc_user");
			odbcPass = bundle.getString("odbc_pass");
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Returns "" when the bundle is absent or the key is missing.
	 */
	public static String getSetting(String item) {
		if (bundle == null) return "";
		String settingVal = "";
		try {
			settingVal = bundle.getString(item);
		} catch (Exception ex) {
		}
		return settingVal;
	}
	
	/**
	 * Missing, empty and non-integer values all give 0, so callers cannot tell them apart from a
	 * configured 0.
	 */
	public static int getIntSetting(String item) {
		if (bundle == null) return 0;
		int intSettingVal = 0;
		try {
			intSettingVal = Integer.parseInt(bundle.getString(item));
		} catch (Exception ex) {
		}
		return intSettingVal;
	}
	
	/**
	 * Loads the driver class by name before each connection; any failure is logged and rethrown as
	 * an SQLException carrying the original message.
	 */
	public static Connection openNativeConnection() throws SQLException {
		Connection con = null;
		try {
			Class.forName(NativeDbUtil.driverClass);
			con = DriverManager.getConnection(NativeDbUtil.url, NativeDbUtil.username, NativeDbUtil.password);
		} catch (Exception ex) {
			NativeDbUtil.log.error("getNativeDBConnection():" + ex);
			throw new SQLException("getNativeDBConnection:" + ex.getMessage());
		}
		return con;
	}
	
	/**
	 * Same as openNativeConnection, but uses the ODBC driver, URL and credentials.
	 */
	public static Connection openOdbcConnection() throws SQLException {
		Connection con = null;
		try {
			Class.forName(NativeDbUtil.odbcDriver);
			con = DriverManager.getConnection(NativeDbUtil.odbcUrl, NativeDbUtil.odbcUser, NativeDbUtil.odbcPass);
		} catch (Exception ex) {
			NativeDbUtil.log.error("getODBCConnection():" + ex);
			throw new SQLException("getODBCConnection:" + ex.getMessage());
		}
		return con;
	}
	
	/**
	 * A connection that is already closed is left alone, so a second call does nothing; a failure
	 * while closing is logged and rethrown.
	 */
	public static void closeConnection(Connection con) throws SQLException {
		try {
			if (con != null && (!con.isClosed())) {
				con.close();
				con = null;
			}
		} catch (Exception ex) {
			NativeDbUtil.log.error("closeDBConnection:" + ex);
			throw new SQLException("SQLException while closing DB connection " + ex.getMessage());
		}
	}
	
	/**
	 * A null result set is ignored; a failure while closing is logged and rethrown as
	 * SQLException, as in the other close helpers.
	 */
	public static void closeResultSet(ResultSet rs) throws SQLException {
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
		} catch (Exception ex) {
			NativeDbUtil.log.error("closeDBResultSet:" + ex);
			throw new SQLException("closeDBResultSet:SQL Exception while closing Result Set :" + ex);
		}
	}
	
	public static void closeStatement(Statement stmt) throws SQLException {
		try {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		} catch (Exception ex) {
			NativeDbUtil.log.error("closeDBStatement:" + ex);
			throw new SQLException("closeDBStatement():SQL Exception while closing Statement :" + ex);
		}
	}
	
	public static void closePreparedStatement(PreparedStatement tpstmt) throws SQLException {
		try {
			if (tpstmt != null) {
				tpstmt.close();
				tpstmt = null;
			}
		} catch (Exception ex) {
			NativeDbUtil.log.error("closeDBStatement:" + ex);
			throw new SQLException("closeDBStatement:SQLException while closing Statement :" + ex);
		}
	}
	
	public static void closeCallableStatement(CallableStatement tcstmt) throws SQLException {
		try {
			if (tcstmt != null) {
				tcstmt.close();
				tcstmt = null;
			}
		} catch (Exception ex) {
			NativeDbUtil.log.error("closeDBStatement:" + ex);
			throw new SQLException("closeDBStatement:SQLException while closing CallableStatement :" + ex);
		}
	}
	
	/**
	 * Commits before closing so pending work is kept; a null connection is ignored, and if the
	 * commit throws, the connection is not closed here.
	 */
	public static void commitAndClose(Connection con) throws SQLException {
		if (con != null) {
			con.commit();
			con.close();
		}
	}
	
	public static void commit(Connection con) throws SQLException {
		if (con != null)
			con.commit();
	}
	
	public static void rollback(Connection con) throws SQLException {
		if (con != null)
			con.rollback();
	}
	
	/**
	 * With null parameters, setParameters binds nothing, so the SQL must have no placeholders.
	 */
	public static List query(String sql) throws SQLException {
		return queryWithParams(sql, null);
	}
	
	public static List queryPage(String sql, int pageNo, int pageSize) throws SQLException {
		return queryPageWithParams(sql, null, pageNo, pageSize);
	}
	
	/**
	 * Uses its own connection, which is closed in finally. Failures opening the connection or
	 * running the query are only debug-logged, so an empty list can mean either no rows or an
	 * error.
	 */
	public static List queryWithParams(String sql, Object[] paraValues) throws SQLException {
		Connection con = null;
		List lst = new Vector();
		try {
			con = openNativeConnection();
			try {
				lst = executeQuery(con, sql, paraValues);
			} catch (Exception ex) {
				log.debug("query:" + ex.getMessage());
			}
		} catch (Exception e) {
			log.debug("创建数据库连接出错！" + e);
		} finally {
			try {
				closeConnection(con);
			} catch (Exception localException1) {
			}
		}
		return lst;
	}
	
	/**
	 * Same flow as queryWithParams, with paging done by executeQueryPage.
	 */
	public static List queryPageWithParams(String sql, Object[] paraValues, int pageNo, int pageSize) throws SQLException {
		Connection con = null;
		List lst = new Vector();
		try {
			con = openNativeConnection();
			try {
				lst = executeQueryPage(con, sql, paraValues, pageNo, pageSize);
			} catch (Exception ex) {
				log.debug("query:" + ex.getMessage());
			}
		} catch (Exception e) {
			log.debug("创建数据库连接出错！" + e);
		} finally {
			try {
				closeConnection(con);
			} catch (Exception localException1) {
			}
		}
		return lst;
	}
	
	/**
	 * Returns at most the first 10000 rows (page 1, size 10000); any failure gives an empty
	 * ArrayList.
	 */
	public static List queryWithList(String sql, List pList) {
		List lst = null;
		try {
			lst = queryPageWithList(sql, pList, 1, 10000);
		} catch (Exception ex) {
			lst = new ArrayList();
		}
		return lst;
	}
	
	/**
	 * An empty list is sent as a single null parameter at position 1; any exception inside, such
	 * as one from a null pList, makes this return null.
	 */
	public static List queryPageWithList(String sql, List pList, int pageNo, int pageSize) throws SQLException {
		List lst = null;
		try {
			int pCount = pList.size();
			Object[] p = null;
			if (pCount == 0) {
				p = new Object[1];
				p[0] = null;
			} else {
				p = new Object[pCount];
				for (int i = 0; i < pCount; i++)
					p[i] = pList.get(i);
			}
			lst = queryPageWithParams(sql, p, pageNo, pageSize);
		} catch (Exception ex) {
		}
		return lst;
	}
	
	/**
	 * Throws only for a null connection. Errors during execution are debug-logged, and the rows
	 * read so far are returned. SQL NULL is stored as "". The connection stays open for the
	 * caller.
	 */
	public static List executeQuery(Connection con, String sql, Object[] paraValues) throws SQLException {
		List lst = new Vector();
		PreparedStatement tpstmt = null;
		ResultSet trs = null;
		if (log.isDebugEnabled()) {
			if (paraValues != null)
				for (int i = 0; i < paraValues.length; i++)
					log.debug("paraValues[" + i + "] is:" + paraValues[i]);
		}
		if (con == null) {
			throw new SQLException("query:Connection null!");
		}
		if (log.isDebugEnabled())
			log.debug("query():" + sql);
		try {
			tpstmt = con.prepareStatement(sql);
			setParameters(tpstmt, paraValues);
			trs = tpstmt.executeQuery();
			ResultSetMetaData metaData = trs.getMetaData();
			int cols = metaData.getColumnCount();
			String tmpStr = "";
			while (trs.next()) {
				Hashtable t = new Hashtable();
				for (int i = 1; i <= cols; i++) {
					Object tmpObj = trs.getObject(i);
					tmpStr = "";
					if (tmpObj != null) {
						tmpStr = tmpObj.toString();
					}
					// Lower-casing lets callers use one key case whatever case the driver reports;
					// when two columns share a name, the row keeps the later value.
					t.put(metaData.getColumnName(i).toLowerCase(), tmpStr);
				}
				lst.add(t);
			}
		} catch (Exception ex) {
			log.debug("执行查找记录出错！SQL:" + sql);
			log.debug(ex);
		} finally {
			closeResultSet(trs);
			closePreparedStatement(tpstmt);
		}
		return lst;
	}
	
	public static List executeQueryPage(Connection con, String sql, Object[] paraValues, int pageNo, int pageSize) throws SQLException {
		List lst = new Vector();
		PreparedStatement tpstmt = null;
		ResultSet trs = null;
		if (log.isDebugEnabled()) {
			if (paraValues != null)
				for (int i = 0; i < paraValues.length; i++)
					log.debug("paraValues[" + i + "] is:" + paraValues[i]);
		}
		if (con == null) {
			throw new SQLException("query:Connection null!");
		}
		if (log.isDebugEnabled())
			log.debug("query():" + sql);
		try {
			tpstmt = con.prepareStatement(sql);
			setParameters(tpstmt, paraValues);
			trs = tpstmt.executeQuery();
			ResultSetMetaData metaData = trs.getMetaData();
			int cols = metaData.getColumnCount();
			String tmpStr = "";
			// Example: pageNo 3 with pageSize 10 skips 20 rows and returns rows 21 to 30; a pageNo
			// of 0 or below clamps the skip to 0.
			int startPos = (pageNo - 1) * pageSize;
			if (startPos < 0)
				startPos = 0;
			// 跳过前面各页的记录
			while (startPos > 0) {
				// The result of next() is ignored while skipping; if the skip runs past the last
				// row, the fetch loop finds no row and an empty list comes back.
				trs.next();
				startPos--;
			}
			int fetchRows = pageSize;
			// next() is called before fetchRows is checked, so the cursor moves one row past a
			// full page before stopping; only pageSize rows are stored.
			while ((trs.next()) && (fetchRows > 0)) {
				Hashtable t = new Hashtable();
				for (int i = 1; i <= cols; i++) {
					Object tmpObj = trs.getObject(i);
					tmpStr = "";
					if (tmpObj != null) {
						tmpStr = tmpObj.toString();
					}
					t.put(metaData.getColumnName(i).toLowerCase(), tmpStr);
				}
				lst.add(t);
				fetchRows--;
			}
		} catch (Exception ex) {
			log.debug("执行查找记录出错！SQL:" + sql);
			log.debug(ex);
		} finally {
			closeResultSet(trs);
			closePreparedStatement(tpstmt);
		}
		return lst;
	}
	
	public static int update(String sql) throws SQLException {
		return updateWithParams(sql, null);
	}
	
	/**
	 * Opens and closes its own connection. Nothing here commits, so the change is kept only under
	 * the connection's auto-commit mode, which new JDBC connections use by default. Returns the
	 * driver's affected-row count and rethrows failures as SQLException.
	 */
	public static int updateWithParams(String sql, Object[] paraValues) throws SQLException {
		int uCnt = -1;
		Connection con = null;
		try {
			con = openNativeConnection();
			uCnt = executeUpdate(con, sql, paraValues);
		} catch (Exception ex) {
			log.error("Update failed : " + ex.getMessage());
			throw new SQLException(ex.toString());
		} finally {
			try {
				closeConnection(con);
			} catch (SQLException ex) {
				throw new SQLException(ex.toString());
			}
		}
		return uCnt;
	}
	
	/**
	 * Builds parameters the same way as queryPageWithList, but swallows any failure and returns 0,
	 * so a failed update looks like one that touched no rows.
	 */
	public static int updateWithList(String sql, List pList) throws SQLException {
		int uCnt = 0;
		try {
			int pCount = pList.size();
			Object[] p = null;
			if (pCount == 0) {
				p = new Object[1];
				p[0] = null;
			} else {
				p = new Object[pCount];
				for (int i = 0; i < pCount; i++)
					p[i] = pList.get(i);
			}
			uCnt = updateWithParams(sql, p);
		} catch (Exception ex) {
		}
		return uCnt;
	}
	
	/**
	 * Unlike executeQuery, this rethrows failures after closing the statement; it neither commits
	 * nor closes the caller's connection.
	 */
	public static int executeUpdate(Connection con, String sql, Object[] paraValues) throws SQLException {
		int uCnt = -1;
		PreparedStatement tpstmt = null;
		log.debug("sql:" + sql);
		if (con == null) {
			throw new SQLException("update:Connection null!");
		}
		if (log.isDebugEnabled()) {
			if (paraValues != null)
				for (int i = 0; i < paraValues.length; i++)
					log.debug("paraValues[" + i + "] is:" + paraValues[i]);
		}
		try {
			tpstmt = con.prepareStatement(sql);
			setParameters(tpstmt, paraValues);
			uCnt = tpstmt.executeUpdate();
		} catch (Exception ex) {
			log.error("Update failed : " + ex.getMessage());
			throw new SQLException(ex.toString());
		} finally {
			try {
				closePreparedStatement(tpstmt);
			} catch (SQLException ex) {
				throw new SQLException(ex.toString());
			}
		}
		return uCnt;
	}
	
	/**
	 * Values bind in array order, starting at JDBC index 1.
	 */
	public static void setParameters(PreparedStatement tpstmt, Object[] paraValues) throws SQLException {
		if (paraValues == null)
			return;
		for (int i = 0; i < paraValues.length; i++) {
			Object value = paraValues[i];
			if (value != null)
				tpstmt.setObject(i + 1, value);
			else
				// 1111 即 java.sql.Types.OTHER
				tpstmt.setNull(i + 1, 1111);
		}
	}
	
	/**
	 * Inserts through a new SqlExecutor on the caller's connection, so commit and close remain the
	 * caller's job; the return value is whatever insertRecord gives.
	 */
	public static long saveRecord(Connection con, Object obj, TableRelation relationSpecObj) throws SQLException {
		long ret = 0L;

		SqlExecutor dao = QueryHelper.newDAOService(relationSpecObj);
		ret = dao.insertRecord(con, obj);
		return ret;
	}
	
	public static Integer fetchSequence(String seqName) {
		Integer seqNo = null;
		try {
			//从 attatch_host 指定的服务器取序列号
			String relativeUrl = "/home/msg_sequence.jsp?seq_name="+seqName;
			// Asks the host and port set as attatch_host and attatch_port for the sequence named
			// seqName, and takes the reply as text.
			String respString = SmsSender.fetchText(NativeDbUtil.getSetting("attatch_host"), NativeDbUtil.getIntSetting("attatch_port"), SmsSender.agentName, relativeUrl);

			if (respString != null) {
				respString = respString.replaceAll("\n", "").trim();
			}
			// Any failure, including a null or non-numeric reply, prints a message and returns
			// null.
			seqNo = new Integer(respString);
		} catch (Exception ex) {
			System.out.println("getSequence Error:check server stop?");
		}
		return seqNo;
	}
	
	public static int getSleepSecond() {
		// Clamps the value to at least 1, so a missing setting (read as 0) still gives a 1-second
		// sleep.
		return sleepSecond > 1 ? sleepSecond : 1;
	}
	
	public static int getAlertThreshold() {
		// Example: alertNumber 1000 gives 900; alertNumber 0 is clamped to 1, and 0.9 truncates to
		// 0.
		return (int) (getAlertNumber() * 0.9D);
	}
	
	public static int getAlertNumber() {
		return alertNumber > 1 ? alertNumber : 1;
	}
	
	public static int getLogNumber() {
		// Values below 10, including a missing setting read as 0, become 10.
		return logNumber < 10 ? 10 : logNumber;
	}
	
	/**
	 * Only the file's presence is checked; its contents are not read.
	 */
	public static boolean hasSmsTask() {
		FileUtil fileUtil = new FileUtil();
		if (fileUtil.fileExists(taskFile))
			return true;
		return false;
	}
	
	/**
	 * Deleting the file makes hasSmsTask return false until the file appears again.
	 */
	public static void consumeSmsTask() {
		FileUtil fileUtil = new FileUtil();
		if (fileUtil.fileExists(taskFile)) {
			fileUtil.deleteFile(taskFile);
		}
	}
	
	public static boolean hasStopTask() {
		FileUtil fileUtil = new FileUtil();
		if (fileUtil.fileExists(stopFile))
			return true;
		return false;
	}
	
	/**
	 * Checks and deletes in one call, so each unlock file yields true once.
	 */
	public static boolean consumeUnlockTask() {
		FileUtil fileUtil = new FileUtil();
		if (fileUtil.fileExists(unlockFile)) {
			fileUtil.deleteFile(unlockFile);
			return true;
		}
		return false;
	}
	
	/**
	 * Writes the file with empty content; the result is whatever FileUtil.writeString reports.
	 */
	public static boolean writeUnlockTask() {
		FileUtil fileUtil = new FileUtil();
		String content = "";
		return fileUtil.writeString(content, unlockFile, true);
	}
	
	public static boolean isSmsAgentEnabled() {
		// Only the exact string "1" enables an agent; the other is...AgentEnabled checks follow
		// the same rule.
		if ((smsAgent != null) && (smsAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static boolean isReadAgentEnabled() {
		// readAgent comes from getSetting, so a missing sms_readagent key gives "" and disables
		// this agent.
		if ((readAgent != null) && (readAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static boolean isFaxAgentEnabled() {
		if ((faxAgent != null) && (faxAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static boolean isMailAgentEnabled() {
		if ((mailAgent != null) && (mailAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static boolean isUserAgentEnabled() {
		if ((userAgent != null) && (userAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static boolean isNetAgentEnabled() {
		if ((netAgent != null) && (netAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static boolean isRouterAgentEnabled() {
		if ((routerAgent != null) && (routerAgent.equals("1"))) {
			return true;
		}
		return false;
	}
	
	public static String getLocalAddress() {
		return localAddress;
	}
	
	public static int getClientId() {
		// Negative client ids read as 0.
		return clientId > 0 ? clientId : 0;
	}
	
	public static boolean isAlertSystemEnabled() {
		return alertSystemEnabled;
	}
	
	public static int getAlertSystemHour() {
		// Is never 0 once the static block has reached it, because 0 becomes 9; getAlertSystemInit
		// likewise turns 0 into 1.
		return alertSystemHour;
	}
	
	public static int getAlertSystemInit() {
		return alertSystemInit;
	}
}
