package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * 数据库通用应用类
 * 
 * 
 */
public class DbFactory {

	/**
	 * Static JDBC helpers. Query methods log failures and return what they have. Update methods
	 * rethrow failures as SQLException.
	 */
	private static Category logger = Category.getInstance(ResultCodes.code35);

	private static DataSource dataSource = null;
	private static String dataSourceName = null;

	private static DataSource secondaryDataSource = null; // 备用数据库数据源
	private static String secondaryDataSourceName = null; // 备用数据源名

	// For test case,which can work without j2ee application server.
	private static String driverClass = null;
	private static String url = null;
	private static String username = null;
	private static String password = null;

	static {

		// Settings come from the "db" resource bundle. A missing key reads as an empty string.
		ConfigReader config = new ConfigReader();

		dataSourceName = config.getProperty("datasource");
		secondaryDataSourceName = config.getProperty("datasource");

		driverClass = config.getProperty("driver");
		url = config.getProperty("url");
		username = config.getProperty("username");
		password = config.getProperty("password");

		try {
			// When the JNDI lookup fails, dataSource stays null and every getConnection call falls
			// back to a DriverManager connection built from driver, url, username and password.
			Context initCtx = new InitialContext();
			Context envCtx = (Context) initCtx.lookup("java:/comp/env");
			dataSource = (DataSource) envCtx.lookup(dataSourceName);

			// The secondary lookup is skipped when its configured name is empty.
			if (secondaryDataSourceName != null
					&& secondaryDataSourceName.length() > 0) {
				secondaryDataSource = (DataSource) envCtx
						.lookup(secondaryDataSourceName);
			}
		} catch (NamingException e) {

			logger.error("Catch NamingException:" + e);

		} catch (Exception e) {

			logger.error("Initialization error:" + e);

		}
	}

	/**
	 * Gets connection from the primary data source.
	 * <p/>
	 * 
	 * @return <code>Connection</code> without any specific settings such as
	 *         autocommit off
	 * @throws SQLException
	 */
	public static Connection getConnection() throws SQLException {

		Connection conn = null;

		try {

			// The fallback is logged at error level on every call, not once.
			if (dataSource == null) {
				conn = getNativeConnection();
				logger
						.error("Using native jdbc connection,performance lowwer!Just for test!");
			} else {
				conn = dataSource.getConnection();
			}

			return conn;

		} catch (Exception e) {
			logger.error("getDBConnection():" + e);
			// Any failure is rewrapped as a SQLException carrying only the original message.
			throw new SQLException("getDBConnection:" + e.getMessage());

		}

	}

	/**
	 * Gets connection from the secondary data source.
	 * <p/>
	 * 
	 * @return <code>Connection</code> without any specific settings such as
	 *         autocommit off
	 * @throws SQLException
	 */
	public static Connection getSecondaryConnection() throws SQLException {

		Connection conn = null;

		try {

			if (secondaryDataSource == null) {
				conn = getNativeConnection();
				logger
						.error("Using native jdbc connection,performance lowwer!Just for test!");
			} else {
				conn = secondaryDataSource.getConnection();
			}

			return conn;

		} catch (Exception e) {
			logger.error("getDBConnection1():" + e);
			throw new SQLException("getDBConnection1:" + e.getMessage());

		}

	}

	/**
	 * Gets connection from the data source .
	 * <p/>
	 * 
	 * @return <code>Connection</code> without any specific settings such as
	 *         autocommit off
	 * @throws SQLException
	 */
	public static Connection getConnection(DataSource dataSource)
			throws SQLException {

		Connection conn = null;

		try {

			conn = dataSource.getConnection();

			return conn;

		} catch (Exception e) {
			logger.error("getDBConnection(DataSource dataSource):" + e);
			throw new SQLException(
					"getDBConnection(DataSource dataSource):" + e.getMessage());

		}

	}

	/**
	 * Native way of connecting to DB. This method is provided just for testing
	 * purpose, so that one can test without a J2EE Server.
	 * <p/>
	 * 
	 * @return <code>Connection</code> without any specific settings such as
	 *         autocommit off
	 * @throws SQLException
	 */
	public static Connection getNativeConnection() throws SQLException {

		Connection conn = null;

		try {

			// Loading the driver class registers it with DriverManager before the connection is
			// requested.
			Class.forName(driverClass);

			conn = DriverManager.getConnection(url, username, password);

			return conn;

		} catch (Exception e) {
			logger.error("getNativeDBConnection():" + e);
			throw new SQLException("getNativeDBConnection:" + e.getMessage());

		}

	}

	/**
	 * Closes the <CODE>Connection</CODE>.
	 * 
	 * @throws SQLException
	 */
	public static void closeConnection(Connection conn) throws SQLException {

		try {

			// Null and already-closed connections are accepted without error. Nulling the
			// parameter does not clear the caller's reference.
			if (conn != null && !conn.isClosed()) {

				conn.close();
				conn = null;

			}

		} catch (Exception e) {

			logger.error("closeDBConnection:" + e);
			throw new SQLException("SQLException while closing DB connection "
					+ e.getMessage());
		}

	}

	/**
	 * Closes the <CODE>ResultSet</CODE>. Should be used after executing an SQL
	 * query.
	 * <p/>
	 * 
	 * @param rs
	 *            - Result set to be closed.
	 * @throws SQLException
	 */
	public static void closeResultSet(ResultSet rs) throws SQLException {

		try {

			if (rs != null) {
				rs.close();
				rs = null;
			}

		} catch (Exception e) {
			logger.error("closeDBResultSet:" + e);
			throw new SQLException(
					"closeDBResultSet:SQL Exception while closing Result Set :"
							+ e);

		}

	}

	/**
	 * Closes the SQL <CODE>Statement</CODE>.
	 * 
	 * @param st
	 *            - SQL statement to be closed.
	 * @throws SQLException
	 */
	public static void closeStatement(Statement st) throws SQLException {

		try {

			if (st != null) {
				st.close();
				st = null;
			}

		} catch (Exception e) {
			logger.error("closeDBStatement:" + e);
			throw new SQLException(
					"closeDBStatement():SQL Exception while closing Statement :"
							+ e);

		}

	}

	public static void closePreparedStatement(PreparedStatement ps)
			throws SQLException {

		try {

			if (ps != null) {
				ps.close();
				ps = null;
			}

		} catch (Exception e) {
			logger.error("closeDBStatement:" + e);
			throw new SQLException(
					"closeDBStatement:SQLException while closing Statement :"
							+ e);

		}
	}

	public static void closeCallableStatement(CallableStatement callableStmt)
			throws SQLException {

		try {

			if (callableStmt != null) {
				callableStmt.close();
				callableStmt = null;
			}

		} catch (Exception e) {
			logger.error("closeDBStatement:" + e);
			throw new SQLException(
					"closeDBStatement:SQLException while closing CallableStatement :"
							+ e);

		}
	}

	public static void commitAndClose(Connection connection)
			throws SQLException {

		if (connection != null) {

			// Commit runs before close. If commit throws, the connection is left open.
			connection.commit();
			connection.close();
		}

	}

	public static void commit(Connection connection) throws SQLException {

		if (connection != null) {
			connection.commit();
		}

	}

	public static void rollback(Connection connection) throws SQLException {

		if (connection != null) {
			connection.rollback();
		}

	}

	/**
	 * Execute sql query and returns list result
	 * 
	 * @param sql
	 *            -sql query
	 * @return List -result records
	 */
	public static List query(String sql) throws SQLException {

		return queryWithParams(sql, null);

	}

	/**
	 * Execute sql query and returns list result
	 * 
	 * @param sql
	 *            -sql query
	 * @return List -result records
	 */
	public static List queryPage(String sql, int currentPage, int pageSize)
			throws SQLException {

		return queryPageWithParams(sql, (Object[]) null, currentPage, pageSize);

	}

	/**
	 * Execute sql query and returns list result
	 * 
	 * @param sql
	 *            -sql query
	 * @param paraValues
	 *            -parameter values for sql
	 * @return List -result records
	 */
	public static List queryWithParams(String sql, Object[] paraValues)
			throws SQLException {

		Connection connection = null;
		List result = new Vector();

		// Never throws: connection and query failures are logged at debug, and an empty list, or
		// the rows read so far, is returned.
		try {
			connection = getConnection();
			try {
				result = queryOn(connection, sql, paraValues);
			} catch (Exception e) {
				logger.debug("query:" + e.getMessage());
			}
		} catch (Exception e) {
			logger.debug("创建数据库连接出错！" + e);
		} finally {
			try {
				closeConnection(connection);
			} catch (Exception e) {
			}
		}

		return result;

	}

	/**
	 * Execute sql query and returns list result
	 * 
	 * @param sql
	 *            -sql query
	 * @param paraValues
	 *            -parameter values for sql
	 * @return List -result records
	 */
	public static List queryPageWithParams(String sql, Object[] paraValues,
			int currentPage, int pageSize) throws SQLException {

		Connection connection = null;
		List result = new Vector();

		try {
			connection = getConnection();
			try {
				result = queryPageOn(connection, sql, paraValues, currentPage,
						pageSize);
			} catch (Exception e) {
				logger.debug("query:" + e.getMessage());
			}
		} catch (Exception e) {
			logger.debug("创建数据库连接出错！" + e);
		} finally {
			try {
				closeConnection(connection);
			} catch (Exception e) {
			}
		}

		return result;

	}

	/**
	 * Execute sql query and returns list result
	 * 
	 * @param sql
	 *            -sql query
	 * @param parameList
	 *            -parameter values for sql
	 * @return List -result records
	 */
	public static List querySafe(String sql, List parameList) {

		List result = null;

		try {
			// Fetches page 1 with 10000 rows, so at most 10000 records come back. Any failure
			// gives an empty ArrayList.
			result = queryPageWithList(sql, parameList, 1, 10000);
		} catch (Exception e) {
			result = new ArrayList();
		}

		return result;

	}

	/**
	 * Execute sql query and returns list result
	 * 
	 * @param sql
	 *            -sql query
	 * @param parameList
	 *            -parameter values for sql
	 * @return List -result records
	 */
	public static List queryPageWithList(String sql, List parameList,
			int currentPage, int pageSize) throws SQLException {

		List result = null;

		try {
			// A null list or any other failure makes this method return an empty list.
			int length = parameList.size();
			Object[] paraValues = null;
			// An empty list becomes an empty array, so no parameter is bound.
			if (length == 0) {
				paraValues = new Object[0];
			} else {
				paraValues = new Object[length];
			}

			for (int i = 0; i < length; i++) {
				paraValues[i] = parameList.get(i);
			}

			result = queryPageWithParams(sql, paraValues, currentPage, pageSize);
		} catch (Exception e) {
			logger.debug("query:" + e);
			result = new Vector();
		}

		return result;

	}

	/**
	 * 
	 * Executes query with parameter bindings on the given connection
	 * 
	 * @param conn
	 *            - opened ready for using connection
	 * @param sql
	 *            - query
	 * @return - list of records
	 * @throws SQLException
	 *             raise
	 */
	public static List queryOn(Connection conn, String sql, Object[] paraValues)
			throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		int columnCount = 0;
		List rows = new Vector();
		Map record = null;
		Object oColumnValue = null;
		String columnValue;

		// Parameter values are logged only when debug is enabled.
		if (logger.isDebugEnabled()) {

			if (paraValues != null) {
				for (int i = 0; i < paraValues.length; i++) {

					logger.debug("paraValues[" + i + "] is:" + paraValues[i]);
				}
			}
		}

		if (conn == null) {
			throw new SQLException("query:Connection null!");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("DBFactory.query():" + sql);
		}

		try {

			ps = conn.prepareStatement(sql);
			setParameters(ps, paraValues);
			rs = ps.executeQuery();
			rsmd = rs.getMetaData();
			columnCount = rsmd.getColumnCount();
			while (rs.next()) {
				record = new Hashtable();
				for (int i = 1; i <= columnCount; i++) {
					oColumnValue = rs.getObject(i);
					// SQL NULL becomes "", so a null column cannot be told apart from an empty
					// string. All other values are stored as their toString().
					if (oColumnValue == null) {
						columnValue = "";
					} else {
						columnValue = oColumnValue.toString();
					}

					record.put(rsmd.getColumnLabel(i).toLowerCase(),
							columnValue);
				}
				rows.add(record);
			}

		} catch (Exception e) {
			logger.debug("执行查找记录出错！SQL:" + sql);
			logger.debug(e);

		} finally {
			closeResultSet(rs);
			closePreparedStatement(ps);
		}

		return rows;

	}

	/**
	 * 
	 * Executes query with parameter bindings on the given connection and
	 * returns only the records of the requested page
	 * 
	 * @param conn
	 *            - opened ready for using connection
	 * @param sql
	 *            - query
	 * @return - list of records
	 * @throws SQLException
	 *             raise
	 */
	public static List queryPageOn(Connection conn, String sql,
			Object[] paraValues, int currentPage, int pageSize)
			throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		int columnCount = 0;
		List rows = new Vector();
		Map record = null;
		Object oColumnValue = null;
		String columnValue;

		if (logger.isDebugEnabled()) {

			if (paraValues != null) {
				for (int i = 0; i < paraValues.length; i++) {

					logger.debug("paraValues[" + i + "] is:" + paraValues[i]);
				}
			}
		}

		if (conn == null) {
			throw new SQLException("query:Connection null!");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("DBFactory.query():" + sql);
		}

		try {

			ps = conn.prepareStatement(sql);
			setParameters(ps, paraValues);
			rs = ps.executeQuery();
			rsmd = rs.getMetaData();
			columnCount = rsmd.getColumnCount();

			// Paging is done by moving the cursor in Java, not in SQL. For example, page 3 with
			// size 20 skips 40 rows and then reads up to 20. A page below 1 is clamped to offset
			// 0.
			int startRecord = (currentPage-1) * pageSize; 
			
			if (startRecord < 0){
				startRecord = 0 ;
			}
			
			while (startRecord > 0) {
				rs.next() ;
				startRecord-- ;
			}

			int recordsCount = pageSize ;
			
			// rs.next() runs before the count test, so the cursor moves one row past a full page
			// before the loop stops. Page size 0 gives an empty list.
			while ((rs.next()) && (recordsCount>0)) {
				
				recordsCount-- ;				
				record = new Hashtable();
				for (int i = 1; i <= columnCount; i++) {
					oColumnValue = rs.getObject(i);
					if (oColumnValue == null) {
						columnValue = "";
					} else {
						columnValue = oColumnValue.toString();
					}

					record.put(rsmd.getColumnLabel(i).toLowerCase(),
							columnValue);
				}
				rows.add(record);
			}

		} catch (Exception e) {
			logger.debug("执行查找记录出错！SQL:" + sql);
			logger.debug(e);

		} finally {
			closeResultSet(rs);
			closePreparedStatement(ps);
		}

		return rows;

	}

	/**
	 * Execute sql update
	 * 
	 * @param sql
	 *            - sql update clause
	 * @return -the number of records which were retrieved or affected .
	 * @throws SQLException
	 *             raise
	 */
	public static int update(String sql) throws SQLException {

		return updateWithParams(sql, null);

	}

	// the forms the callers use for updateWithParams and queryWithParams
	public static int update(String sql, Object[] paraValues) throws SQLException {
		return updateWithParams(sql, paraValues);
	}

	public static List queryRows(String sql, Object[] paraValues) throws SQLException {
		return queryWithParams(sql, paraValues);
	}

	/**
	 * Execute sql update
	 * 
	 * @param sql
	 *            - sql update clause
	 * @return -the number of records which were retrieved or affected .
	 * @throws SQLException
	 *             raise
	 */
	public static int updateWithParams(String sql, Object[] paraValues)
			throws SQLException {

		// Unlike the query helpers, failures here propagate as SQLException built from the
		// original exception's toString().
		int recordNum = -1;
		Connection connection = null;

		try {
			connection = getConnection();
			recordNum = updateOn(connection, sql, paraValues);
		} catch (Exception e) {
			logger.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				closeConnection(connection);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}

		return recordNum;

	}

	/**
	 * Execute sql update
	 * 
	 * @param sql
	 *            - sql update clause
	 * @return -the number of records which were retrieved or affected .
	 * @throws SQLException
	 *             raise
	 */
	public static int updateWithList(String sql, List parameList)
			throws SQLException {

		// Any failure, including a null list, is rethrown as SQLException.
		int recordNum = 0;

		try {
			int length = parameList.size();
			Object[] paraValues = null;
			if (length == 0) {
				// An empty list is sent as no parameters, as in queryPageWithList.
				paraValues = new Object[0];
			} else {
				paraValues = new Object[length];
			}

			for (int i = 0; i < length; i++) {
				paraValues[i] = parameList.get(i);
			}

			recordNum = updateWithParams(sql, paraValues);
		} catch (Exception e) {
			throw new SQLException(e.toString());
		}

		return recordNum;

	}

	/**
	 * 
	 * Execute sql update
	 * 
	 * @param conn
	 *            - opened connection
	 * @param sql
	 *            - sql update clause
	 * @return the number of records which were fethed or affected.
	 * @throws SQLException
	 *             raise
	 */
	public static int updateOn(Connection conn, String sql, Object[] paraValues)
			throws SQLException {

		int result = -1;
		PreparedStatement ps = null;
		logger.debug("sql:" + sql);

		if (conn == null) {
			throw new SQLException("update:Connection null!");
		}

		if (logger.isDebugEnabled()) {

			if (paraValues != null) {
				for (int i = 0; i < paraValues.length; i++) {

					logger.debug("paraValues[" + i + "] is:" + paraValues[i]);
				}
			}
		}

		try {

			ps = conn.prepareStatement(sql);

			setParameters(ps, paraValues);

			result = ps.executeUpdate();

		} catch (Exception e) {

			logger.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());

		} finally {

			try {
				closePreparedStatement(ps);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}

		return result;

	}

	/**
	 * 
	 * Convert rows to lists of classes(types)
	 * 
	 * @param reference
	 *            the type to which rows should be transformed. After each
	 *            <code>mapToBean</code> will create new object with the type of
	 *            reference parameter.
	 * @param rows
	 *            rows to convert
	 * @return collection with objects instantiated from class reference type.
	 * @throws Exception
	 *             raise
	 */
	public static List mapRows(Object reference, List rows) throws Exception {
		// Each row must be a Map, as produced by queryOn. Output order follows row order.
		List beans = new ArrayList();
		BeanConverter beanConvertor = new BeanConverter();
		Object bean = null;
		for (int i = 0; i < rows.size(); i++) {

			bean = beanConvertor.mapToBean(reference, (Map) rows.get(i));
			beans.add(bean);
		}
		return beans;

	}

	/**
	 * Set values to sql parameters
	 * 
	 * @param stmt
	 *            - SQL statement
	 * @param parameters
	 *            - collection of parameter values
	 * @throws SQLException
	 *             raise
	 */
	public static void setParameters(PreparedStatement stmt, Object[] parameters)
			throws SQLException {

		if (parameters == null) {
			return;
		}
		// JDBC parameter indices start at 1, so array slot i binds placeholder i+1.
		for (int i = 0; i < parameters.length; i++) {

			if (parameters[i] != null) {
				stmt.setObject(i + 1, parameters[i]);
			} else {

				// Parameter value is null set type OTHER
				stmt.setNull(i + 1, Types.OTHER);
			}

		}
	}

}
