package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * 分页通用查询类
 * 目前只适合mysql及mysql兼容数据库
 * 
 */
public class PagedQuery extends PageInfo {

	/**
	 * Logger category name is taken from ResultCodes.code05. This class builds MySQL-style "limit
	 * offset,count" SQL, so it only runs on MySQL-compatible databases.
	 */
	private static Category logger = Category.getInstance(ResultCodes.code05);

	/**
	 * 无参数构造函数
	 */
	public PagedQuery() {
		super();
	}

	/**
	 * 带sql语句的构造函数
	 * 
	 * @param sql
	 *            要执行的sql语句
	 */
	public PagedQuery(String sql) {
		this(sql, PageInfo.defaultPageSize);
	}

	/**
	 * 带sql语句和页面记录数量的构造函数
	 * 
	 * @param sql
	 *            要执行的sql语句
	 * @param pageSize
	 *            页面记录数量
	 */
	public PagedQuery(String sql, int pageSize) {
		this(sql, pageSize, 1);
	}

	/**
	 * 带sql语句、页面记录数量和当前页码的构造函数
	 * 
	 * @param sql
	 *            要执行的sql语句
	 * @param pageSize
	 *            页面记录数量
	 * @param currentPage
	 *            页码
	 */
	public PagedQuery(String sql, int pageSize, int currentPage) {
		super(sql, pageSize, currentPage);
	}

	/**
	 * 带sql语句、页面记录数量、当前页码和sql参数值的构造函数
	 * 
	 * @param sql
	 *            要执行的sql语句
	 * @param paraValues
	 *            sql参数值对象数组
	 * @param pageSize
	 *            页面记录数量
	 * @param currentPage
	 *            页码
	 */
	public PagedQuery(String sql, Object[] paraValues, int pageSize,
			int currentPage) {
		super(sql, paraValues, pageSize, currentPage);
	}

	/**
	 * 从数据库获取查询记录总数
	 * 
	 * @return 记录总数
	 * @throws Exception
	 *             在查询过程中发生错误
	 */
	@Override
	public long queryMaxCount() throws Exception {

		// Picks the counting strategy from the lowercased SQL text. A query with distinct, or with
		// both "group" and "by" anywhere, is counted by scanning rows. Any other query gets a
		// count(*) rewrite. Any failure is logged at debug and yields 0; nothing is thrown.
		long maxCount = 0;
		String queryStr = this.getSql().toLowerCase();
		if (queryStr == null) {
			queryStr = "";
		}
		try {
			if (queryStr.indexOf("distinct") != -1
					|| (queryStr.indexOf("group") != -1 && queryStr
							.indexOf("by") != -1)) {
				maxCount = countByScan();
			} else {
				maxCount = countByQuery();
			}
		} catch (Exception e) {
			logger.debug("getMaxCountFromDb:" + e);
		}

		return maxCount;

	}

	/**
	 * 根据查询条件生成对应获取记录数的sql，然后直接查询数据库
	 * 
	 * @return 记录总数
	 * @throws Exception
	 *             在查询过程中发生错误
	 */
	private long countByQuery() throws Exception {
		// Returns 0 when the count query yields no row or fails. The column name "maxCount" must
		// match the alias written by buildCountSql.
		String maxCountSql = "";
		long maxCount = 0;

		try {
			connection = DbFactory.getConnection();
			maxCountSql = buildCountSql();
			try {
				statement = connection.prepareStatement(maxCountSql);
				new StateUtil().setParams(statement, this.args);
				resultSet = statement.executeQuery();
				if (resultSet.next()) {
					maxCount = resultSet.getLong("maxCount");
				}
			} catch (Exception e) {
				logger.debug("执行查找记录总数出错！");
				logger.debug("SQL:" + buildCountSql());
			} finally {
				DbFactory.closeResultSet(resultSet);
				DbFactory.closePreparedStatement(statement);
			}

		} catch (Exception e) {
			logger.debug("创建数据库连接出错！" + e);
		} finally {
			try {
				DbFactory.closeConnection(connection);
			} catch (Exception e) {
			}
		}
		return maxCount;
	}

	/**
	 * 通过从数据库中取结果集扫描法获取记录数 适用场景：group by，distinct
	 * 
	 * @return 记录总数
	 * @throws Exception
	 *             在查询过程中发生错误
	 */
	private long countByScan() throws Exception {

		// Counts are exact up to 1000. When row 1001 is reached the count jumps to 100000 and the
		// scan stops, so larger result sets are never fully read.
		long maxCount = 0;

		try {
			connection = DbFactory.getConnection();
			logger
					.debug("getMaxCountFromDbByJava() used,performance is lower!");
			String sql = this.getSql();
			try {
				statement = connection.prepareStatement(sql);
				new StateUtil().setParams(statement, this.args);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					maxCount++;
					// 超过1000条后不再扫描，按100000条计
					if (maxCount > 1000) {
						maxCount = 100000;
						break;
					}
				}
			} catch (Exception e) {
				logger.debug("执行查找记录总数出错！");
				logger.debug("SQL:" + this.getSql());
			} finally {
				DbFactory.closeResultSet(resultSet);
				DbFactory.closePreparedStatement(statement);
			}
		} catch (Exception e) {
			logger.debug("创建数据库连接出错！" + e);
		} finally {
			try {
				DbFactory.closeConnection(connection);
			} catch (Exception e) {
			}
		}
		return maxCount;
	}

	/**
	 * 根据查询条件生成对应获取记录数的sql，返回该sql
	 * 
	 * @return sql语句
	 */
	private String buildCountSql() {
		// Keeps everything from the first word "from", in any case, and replaces the select list. For
		// example, "select a,b from t where x=?" becomes "select count(*) maxCount from t where
		// x=?"; a column such as validfrom is no "from". Returns null when there is none.
		String maxCountSql = null;
		int index1 = -1;
		java.util.regex.Matcher fromWord = java.util.regex.Pattern.compile("\\bfrom\\b",
				java.util.regex.Pattern.CASE_INSENSITIVE).matcher(this.getSql());
		if (fromWord.find())
			index1 = fromWord.start();

		if (index1 != -1) {
			maxCountSql = "select count(*) maxCount "
					+ this.getSql().substring(index1, this.getSql().length());
			logger.debug("记录总数sql:" + maxCountSql);
		}
		return maxCountSql;

	}

	/**
	 * 查询该页的记录，并以List的形式返回
	 * 
	 * @param paraValues
	 *            sql参数值对象数组
	 * @return List对象
	 * @throws Exception
	 *             在查询过程中发生错误
	 */
	@Override
	public List queryRows(Object[] paraValues) throws Exception {

		// When limitPage is set, the count is refreshed before the page SQL is built.
		if (limitPage)
			refreshMaxCount();
		ResultSetMetaData rsmd = null;
		int columnCount = 0;
		List rows = new Vector();
		Hashtable record = null;
		String columnValue;
		StateUtil stateutil = new StateUtil();
		String pageSql = "";
		if (limitPage) {
			// The MySQL offset is zero-based, hence the minus one. For example, start row 21 with
			// page size 20 gives "limit 20,20".
			pageSql = this.getSql() + "  limit " + (this.getStartRow() - 1)
					+ "," + this.getPageSize();
		} else {
			// Without paging only the first page-size rows are returned.
			pageSql = this.getSql() + "  limit 0," + this.getPageSize();
		}
		logger.debug("结果集合sql:" + pageSql);
		try {
			connection = DbFactory.getConnection();
			try {
				statement = connection.prepareStatement(pageSql);
				stateutil.setParams(statement, paraValues);
				resultSet = statement.executeQuery();
				rsmd = resultSet.getMetaData();
				columnCount = rsmd.getColumnCount();
				while (resultSet.next()) {
					record = new Hashtable();
					for (int i = 1; i <= columnCount; i++) {
						columnValue = getColumnValue(resultSet, rsmd, i);
						// Keys are lowercase column labels. A later column with the same label
						// overwrites an earlier one.
						record.put(rsmd.getColumnLabel(i).toLowerCase(),
								columnValue);
					}
					rows.add(record);
				}
			} catch (Exception e) {
				logger.debug("执行查找记录出错！");
				logger.debug("SQL:" + pageSql);
				logger.debug(e);
				throw e;
			} finally {
				DbFactory.closeResultSet(resultSet);
				DbFactory.closePreparedStatement(statement);
			}
		} catch (Exception e) {
			logger.debug("创建数据库连接出错！" + e);
			throw e;
		} finally {
			try {
				DbFactory.closeConnection(connection);
			} catch (Exception e) {
			}
		}

		// The list is cached and returned.
		this.cachedList = rows;
		return this.cachedList;

	}

}
