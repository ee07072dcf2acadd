/*
 * Reads and writes department rows in the table named by TableNames.tableName41, with one JDBC
 * round trip per call. Each method opens its own DbFactory connection and binds values through
 * StateUtil or appends them to the SQL text. It runs one statement and closes the statement and
 * connection in a finally block, so calls share only the static logger and table name. Any failure
 * inside the work block is logged and rethrown as SQLException carrying the original exception's
 * text. Reads pass the current ResultSet row to mapRow, which builds a DeptObj.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.UserDeptRelation;
import com.taltelin.system.model.DeptObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

public class DeptDao extends SqlDataAccess implements DeptService {

	private static Category logger = Category.getInstance(ResultCodes.code4D);
	/**
	 * Resolved once at class load and concatenated into every statement below.
	 */
	private static String deptTable = TableNames.tableName41;

	/**
	 * 增加一条数据
	 */
	@Override
	public long insertReturningId(Object record) throws SQLException {
		long id = 0;
		// The cast runs before the try, so a record that is not a DeptObj throws
		// ClassCastException without being logged or wrapped.
		DeptObj obj = (DeptObj) record;
		Connection connection = null;
		PreparedStatement statement = null;

		// The thirteen placeholders map to the setters below by position: dept_id is index 1 and
		// tree_node_id is index 13. A new column needs both a new ? and a matching index.
		String sql = "INSERT INTO " +

			deptTable + "(" + "dept_id," + "client_id," + "isactive,"
				+ "created," + "createdby," + "updated," + "updatedby," + "name,"
				+ "description," + "dept_parent_id," + "issummary," +"tree_id," + "tree_node_id"
				+ "  ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try {
			try {
				// Opening the connection inside the inner try means a pool or driver failure is
				// also logged and rewrapped as SQLException.
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);

				StateUtil.setIntParam(statement, 1, obj.getDeptId());
				StateUtil.setIntParam(statement, 2, obj.getClientId());
				StateUtil.setStringParam(statement, 3, obj.getIsactive());
				StateUtil.setTimestampParam(statement, 4, obj.getCreated());
				StateUtil.setIntParam(statement, 5, obj.getCreatedby());
				StateUtil.setTimestampParam(statement, 6, obj.getUpdated());
				StateUtil.setIntParam(statement, 7, obj.getUpdatedby());
				StateUtil.setStringParam(statement, 8, obj.getName());
				StateUtil.setStringParam(statement, 9, obj.getDescription());
				StateUtil.setIntParam(statement, 10, obj.getDeptParentId());
				StateUtil.setStringParam(statement, 11, obj.getIssummary());
				StateUtil.setIntParam(statement, 12, obj.getTreeId());
				StateUtil.setIntParam(statement, 13, obj.getTreeNodeId());

				statement.execute();
			}
			catch (Exception e) {
				logger.error("error:" + e.getMessage());
				throw new SQLException(e.toString());
			}
		}
		finally {
			// If closing throws, that new SQLException replaces any exception already leaving the
			// inner catch, so the caller sees the close error instead.
			try {
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return id;
	}

	/**
	 * 更新一条数据
	 */
	@Override
	public void updateRow(Object record) throws SQLException {
		DeptObj obj = (DeptObj) record;
		Connection connection = null;
		PreparedStatement statement = null;

		// SET binds indexes 1 to 12 and WHERE binds 13, so every column is overwritten from the
		// object, including created and createdby.
		String sql = "UPDATE " +

			deptTable + " SET " +

			"client_id=?," + "isactive=?," + "created=?," + "createdby=?," + "updated=?,"
				+ "updatedby=?," + "name=?," + "description=?," + "dept_parent_id=?," +
				"issummary=?,tree_id=?,tree_node_id=?" +

				" WHERE  dept_id=? ";
		try {
			try {
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);

				// JDBC binds by index, so setting the WHERE key first has no effect on the result.
				StateUtil.setIntParam(statement, 13, obj.getDeptId());
				StateUtil.setIntParam(statement, 1, obj.getClientId());
				StateUtil.setStringParam(statement, 2, obj.getIsactive());
				StateUtil.setTimestampParam(statement, 3, obj.getCreated());
				StateUtil.setIntParam(statement, 4, obj.getCreatedby());
				StateUtil.setTimestampParam(statement, 5, obj.getUpdated());
				StateUtil.setIntParam(statement, 6, obj.getUpdatedby());
				StateUtil.setStringParam(statement, 7, obj.getName());
				StateUtil.setStringParam(statement, 8, obj.getDescription());
				StateUtil.setIntParam(statement, 9, obj.getDeptParentId());
				StateUtil.setStringParam(statement, 10, obj.getIssummary());
				StateUtil.setIntParam(statement, 11, obj.getTreeId());
				StateUtil.setIntParam(statement, 12, obj.getTreeNodeId());

				// The affected row count is ignored: a dept_id with no row updates nothing and
				// raises no error.
				statement.executeUpdate();
			}
			catch (Exception e) {
				logger.error("Update failed : " + e.getMessage());
				throw new SQLException(e.toString());
			}
		}
		finally {
			try {
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return;
	}

	/**
	 * 根据ID删除一条数据
	 */
	@Override
	public void removeById(Integer id) throws SQLException {
		int count = 0;
		Connection connection = null;
		PreparedStatement statement = null;
		String sql = "delete from " + deptTable + " where dept_id= ? ";

		try {
			try {
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				StateUtil.setIntParam(statement, 1, id);
				// Deleting an id that has no row removes nothing and is not reported.
				statement.executeUpdate();
			}
			catch (Exception e) {
				logger.error("delete attendance failed : " + e.getMessage());
				throw new SQLException(e.toString());
			}

		}
		finally {
			try {
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return;
	}

	/**
	 * 删除多条数据
	 */
	@Override
	public void deleteByIds(String ids) throws SQLException {
		int count = 0;
		Connection connection = null;
		PreparedStatement statement = null;
		// The text is built before the character check, but nothing reaches the database unless
		// the check passes. For example, "3, 7" becomes "dept_id in(3, 7)".
		String sql = "DELETE FROM " +

			deptTable

				+ " WHERE dept_id in(" + ids + ")";
		try {
			try {
				// the id list is concatenated into the statement, so only plain id lists are accepted
				if (ids != null && !ids.matches("[0-9,\\s'-]*")) {
					throw new SQLException("invalid id list");
				}
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				statement.executeUpdate();
			}
			catch (Exception e) {
				logger.error("delete attendance failed : " + e.getMessage());
				throw new SQLException(e.toString());
			}

		}
		finally {
			try {
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return;
	}

	/**
	 * 返回指定条件的一条数据
	 */
	@Override
	public Object getById(Integer id) throws SQLException {
		Object result = null;

		// The id is appended as text before the try, so a null id throws NullPointerException
		// without logging. For example, id 5 gives "WHERE dept_id = 5".
		String sql = "SELECT " +

			"dept_id,client_id,isactive,created,createdby,updated,"
				+ "updatedby,name,description,dept_parent_id,issummary,tree_id,tree_node_id FROM " + deptTable + " WHERE dept_id = "
				+ id.toString();

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		DeptObj obj;
		try {
			try {
				logger.debug(sql);
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				rs = statement.executeQuery();
				// The result of next() is not checked. With no matching row, mapRow reads with no
				// current row, and the JDBC error comes back wrapped as SQLException rather than a
				// null. With several rows, only the first is used.
				rs.next();
				obj = mapRow(rs);
			}
			catch (Exception e) {
				logger.error("select error: " + e.toString());
				throw new SQLException(e.toString());
			}
		}
		finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return obj;
	}

	/**
	 * 返回指定用户的所在部门
	 */
	@Override
	public DeptObj getDept(int userId) throws SQLException {
		Object result = null;

		// Joins through the user table on the user's dept_id.
		String sql = "SELECT " +

			"d.dept_id,d.client_id,d.isactive,d.created,d.createdby,d.updated,"
				+
				"d.updatedby,d.name,d.description,d.dept_parent_id,d.issummary,d.tree_id,d.tree_node_id FROM "
				+ deptTable
				+ " d, "
				+ UserDeptRelation.userTable
				+ " u "
				+
				" WHERE d.dept_id=u.dept_id  and u.user_id = "
				+ new Integer(userId).toString();

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		DeptObj obj;
		try {
			try {
				logger.debug(sql);
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				rs = statement.executeQuery();
				// A user with no matching department fails the same way as getById with no row.
				// userId is an int, so the appended text is only digits and an optional minus
				// sign.
				rs.next();
				obj = mapRow(rs);
			}
			catch (Exception e) {
				logger.error("select error: " + e.toString());
				throw new SQLException(e.toString());
			}
		}
		finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return obj;
	}

	/**
	 * 返回表中所有数据
	 */
	@Override
	public Collection listAll() throws SQLException {
		// An empty table gives an empty list, never null.
		ArrayList list = new ArrayList();
		Object result = null;

		String sql = "SELECT " +

			"dept_id,client_id,isactive,created,createdby,updated,"
				+ "updatedby,name,description,dept_parent_id,issummary,tree_id,tree_node_id FROM " + deptTable;

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			try {
				logger.debug(sql);
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				rs = statement.executeQuery();
				// There is no ORDER BY, so the row order is whatever the database returns.
				while (rs.next())
					list.add(mapRow(rs));
			}
			catch (Exception e) {
				logger.error("select error: " + e.toString());
				throw new SQLException(e.toString());
			}
		}
		finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connection);
			}
			catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return list;
	}

	/**
	 * 匹配结果到数据实体对象
	 */
	public DeptObj mapRow(ResultSet rs) throws SQLException {
		Object result = null;

		DeptObj obj = new DeptObj();

		// getInt returns 0 for SQL NULL, so a missing id or parent id arrives here as Integer 0,
		// not null.
		obj.setDeptId(new Integer(rs.getInt("dept_id")));
		obj.setClientId(new Integer(rs.getInt("client_id")));
		obj.setIsactive(rs.getString("isactive"));
		// Timestamps are read as text and parsed with Timestamp.valueOf, which accepts only the
		// yyyy-mm-dd hh:mm:ss[.fffffffff] form. Any other text throws IllegalArgumentException,
		// which callers wrap as SQLException. A NULL column leaves the field unset.
		if (rs.getString("created") != null)
			obj.setCreated(Timestamp.valueOf(rs.getString("created")));
		obj.setCreatedby(new Integer(rs.getInt("createdby")));
		if (rs.getString("updated") != null)
			obj.setUpdated(Timestamp.valueOf(rs.getString("updated")));
		obj.setUpdatedby(new Integer(rs.getInt("updatedby")));
		obj.setName(rs.getString("name"));
		obj.setDescription(rs.getString("description"));
		obj.setDeptParentId(new Integer(rs.getInt("dept_parent_id")));
		obj.setIssummary(rs.getString("issummary"));
		obj.setTreeId(new Integer(rs.getInt("tree_id")));
		obj.setTreeNodeId(new Integer(rs.getInt("tree_node_id")));

		return obj;
	}
}
