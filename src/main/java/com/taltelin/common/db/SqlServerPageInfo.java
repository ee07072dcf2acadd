package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 *
 * <p/> Description:主要用于Sqlserver
 *
 */
public class SqlServerPageInfo extends PageInfo {
	private static Category LOG = Category.getInstance(ResultCodes.code06);

	/**
	 * 默认构造函数
	 *
	 */
	public SqlServerPageInfo() {
	}

	/**
	 *
	 * @param sql
	 *            Sql语句
	 */
	public SqlServerPageInfo(final String sql) {
		this(sql, defaultPageSize);
	}

	/**
	 *
	 * @param sql
	 *            sql语句
	 * @param pageSize
	 *            每一页的大小
	 */
	public SqlServerPageInfo(final String sql, final int pageSize) {
		this(sql, pageSize, 1);
	}

	/**
	 *
	 * @param sql
	 *            sql语句
	 * @param pageNum
	 *            当前页面
	 * @param pageSize
	 *            每一页的大小
	 */
	public SqlServerPageInfo(final String sql, final int pageSize, final int pageNum) {
		super(sql, pageSize, pageNum);
	}

	/**
	 *
	 * @param sql
	 *            sql语句
	 * @param args
	 *            参数
	 * @param pageSize
	 *            每一页的大小
	 * @param pageNum
	 *            页码
	 */
	public SqlServerPageInfo(final String sql, final Object[] args, final int pageSize, final int pageNum) {
		super(sql, args, pageSize, pageNum);
	}

	/**
	 * 获取总共的记录数
	 *
	 * @return 总共记录数目
	 * @exception Exception
	 *                在执行过程中抛出异常
	 */
	@Override
	public long queryMaxCount() throws Exception {
		long maxCount = 0L;

		try {
			connection = DbFactory.getConnection();
			// The query is wrapped as a derived table, which SQL Server requires to carry an
			// alias, here a. The count is read back by its maxCount label.
			String countSql = getSql();
			final int orderPos = countSql.toLowerCase().lastIndexOf("order by");
			if (orderPos != -1 && countSql.indexOf(')', orderPos) == -1) {
				countSql = countSql.substring(0, orderPos);
			}
			final String sql = "select count(*) maxCount from (" + countSql + ") a";

			LOG.debug("记录总数的SQL:" + sql);

			try {
				statement = connection.prepareStatement(sql);
				new StateUtil().setParams(statement, this.args);
				resultSet = statement.executeQuery();
				if (resultSet.next()) {
					maxCount = resultSet.getLong("maxCount");
				}
			}
			catch (final Exception e) {
				// Failures are logged at debug level and swallowed, so any error reports a count
				// of 0.
				LOG.debug("执行查找记录总数出错！");
				LOG.debug("SQL:" + getSql());
			}
			finally {
				DbFactory.closeResultSet(resultSet);
				DbFactory.closePreparedStatement(statement);
			}
		}
		catch (final Exception e) {
			LOG.debug("创建数据库连接出错！" + e);
		}
		finally {
			try {
				DbFactory.closeConnection(connection);
			}
			catch (final Exception e) {
			}
		}

		return maxCount;
	}

	/**
	 * 获取每页的内容
	 *
	 * @param args
	 *            参数
	 * @return 查询成功后返回的该页内容
	 */
	@Override
	public List queryRows(final Object[] args) throws Exception {
		refreshMaxCount();

		final List rowList = new Vector();

		final String sql = buildTopSql();

		LOG.debug("结果集合sql:" + sql);

		try {
			connection = DbFactory.getConnection();

			try {
				statement = connection.prepareStatement(sql);
				final StateUtil stateUtil = new StateUtil();
				stateUtil.setParams(statement, args);

				resultSet = statement.executeQuery();
				final ResultSetMetaData metaData = resultSet.getMetaData();
				final int maxColumn = metaData.getColumnCount();
				// The statement returns the first getEndRow() rows; skipping the getStartRow() - 1
				// rows before the 1-based start row leaves only this page's rows.
				int i = getStartRow() - 1;

				// skip the rows before this page
				while (i-- > 0 && resultSet.next())
					;

				while (resultSet.next()) {
					final java.util.Map map = new java.util.Hashtable();
					for (i = 1; i <= maxColumn; i++) {
						// Keys are lower-cased column labels. Hashtable rejects null values, so a
						// null column value throws and the query fails.
						map.put(metaData.getColumnLabel(i).toLowerCase(), getColumnValue(resultSet, metaData, i));
					}
					rowList.add(map);
				}
			}
			catch (final Exception e) {
				LOG.debug("执行查找记录出错！");
				LOG.debug("SQL:" + sql);
				LOG.debug(e);
				throw e;
			}
			finally {
				DbFactory.closeResultSet(resultSet);
				DbFactory.closePreparedStatement(statement);
			}
		}
		catch (final Exception e) {
			LOG.debug("创建数据库连接出错！" + e);
			throw e;
		}
		finally {
			try {
				DbFactory.closeConnection(connection);
			}
			catch (final Exception e) {
			}
		}

		// The list, possibly empty, is cached and returned.
		cachedList = rowList;
		return cachedList;
	}

	/**
	 * 构造查找记录lsql，使用top方法
	 *
	 * @return 构造查找记录lsql
	 */
	private String buildTopSql() {
		// The match is case-sensitive and finds only the first occurrence, so an uppercase SELECT
		// leaves sql null. Text before "select" is dropped. Example: "select a from t" with end
		// row 20 becomes "select top 20  a from t".
		final int pos = getSql().indexOf("select");
		String sql = null;

		if (pos != -1) {
			sql = "select top " + getEndRow() + " " + getSql().substring(pos + 6, getSql().length());

			LOG.debug("查找记录语句sql:" + sql);
		}

		return sql;
	}
}
