/*
 * JDBC data access for the user table behind UserService: inserts, full and single-column updates,
 * password change and reset, deletes by one or many ids, and lookups by id, by login name and
 * password, or all rows. Each method opens its own connection from DbFactory, prepares one
 * statement, binds parameters in placeholder order through StateUtil, and closes statement and
 * connection in finally. Failures are logged and rethrown as SQLException carrying the original's
 * text, except that the two password methods return false instead. Every read maps rows through
 * mapRow, which expects all nineteen selected columns.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.UserObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

public class UserDao extends SqlDataAccess implements UserService {
	private static Category log = Category
			.getInstance(ResultCodes.code12);
	/**
	 * Every statement in this class targets this one table name from TableNames.
	 */
	private static String tableName = TableNames.tableName08;

	@Override
	public long insertRecord(Object ruleObj)
			throws SQLException {
		// Never reassigned, so insertRecord returns 0 on success; the user_id itself must already
		// be set on the bean because it is inserted explicitly.
		long funIdBack = 0;
		UserObj ruleBean = (UserObj) ruleObj;

		Connection con = null;
		PreparedStatement pstmt = null;
		String sql = "";
		// Nineteen columns and nineteen placeholders; the setter calls below must follow exactly
		// this column order.
		sql = "INSERT INTO " + tableName + "(" + "user_id," + "client_id,"
				+ "dept_id," + "isactive," + "created," + "createdby,"
				+ "updated," + "updatedby," + "name," + "title,"
				+ "login_name," + "password," + "description," + "con_num,"
				+ "fail_num," + "status," + "is_internal," + "mail,"
				+ "phone" + "  ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(sql);

			// JDBC parameters are 1-based, and each index++ moves to the next placeholder.
			int index = 1;
			StateUtil.setIntParam(pstmt, index++, ruleBean.getUserId());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getClientId());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getDeptId());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getIsactive());
			StateUtil.setTimestampParam(pstmt, index++, ruleBean.getCreated());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getCreatedby());
			StateUtil.setTimestampParam(pstmt, index++, ruleBean.getUpdated());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getUpdatedby());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getName());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getTitle());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getLoginName());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getPassword());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getDescription());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getConNum());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getFailNum());
			StateUtil.setIntParam(pstmt, index++, ruleBean.getStatus());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getIsInternal());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getMail());
			StateUtil.setStringParam(pstmt, index++, ruleBean.getPhone());

			pstmt.execute();

		} catch (Exception e) {
			log.error("error:" + e.getMessage());
			// The original exception is turned into a new SQLException from its toString text, so
			// its stack trace is not carried along.
			throw new SQLException(e.toString());
		} finally {
			// Closing in finally releases the connection on success and failure alike; a close
			// error thrown here replaces any exception already in flight.
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return funIdBack;
	}

	@Override
	public int updateRecord(Object obj) throws SQLException {
		UserObj bean = (UserObj) obj;
		int count = 0;

		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";
		// Every column except the user_id key is written from the bean, so the bean must carry all
		// current values, not only the changed ones.
		query = "UPDATE "
				+ tableName
				+ " SET "
				+ "client_id=?,"
				+ "dept_id=?,"
				+ "isactive=?,"
				+ "created=?,"
				+ "createdby=?,"
				+ "updated=?,"
				+ "updatedby=?,"
				+ "name=?,"
				+ "title=?,"
				+ "login_name=?,"
				+ "password=?,"
				+ "description=?,"
				+ "con_num=?,"
				+ "fail_num=?,"
				+ "status=?,"
				+ "is_internal=?,"
				+ "mail=?,"
				+ "phone=?"
				+ " WHERE  user_id=? ";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);

			int index = 1;
			StateUtil.setIntParam(pstmt, index++, bean.getClientId());
			StateUtil.setIntParam(pstmt, index++, bean.getDeptId());
			StateUtil.setStringParam(pstmt, index++, bean.getIsactive());
			StateUtil.setTimestampParam(pstmt, index++, bean.getCreated());
			StateUtil.setIntParam(pstmt, index++, bean.getCreatedby());
			StateUtil.setTimestampParam(pstmt, index++, bean.getUpdated());
			StateUtil.setIntParam(pstmt, index++, bean.getUpdatedby());
			StateUtil.setStringParam(pstmt, index++, bean.getName());
			StateUtil.setStringParam(pstmt, index++, bean.getTitle());
			StateUtil.setStringParam(pstmt, index++, bean.getLoginName());
			StateUtil.setStringParam(pstmt, index++, bean.getPassword());
			StateUtil.setStringParam(pstmt, index++, bean.getDescription());
			StateUtil.setIntParam(pstmt, index++, bean.getConNum());
			StateUtil.setIntParam(pstmt, index++, bean.getFailNum());
			StateUtil.setIntParam(pstmt, index++, bean.getStatus());
			StateUtil.setStringParam(pstmt, index++, bean.getIsInternal());
			StateUtil.setStringParam(pstmt, index++, bean.getMail());
			StateUtil.setStringParam(pstmt, index++, bean.getPhone());

			// The key is bound last, as the nineteenth parameter, matching the WHERE placeholder.
			StateUtil.setIntParam(pstmt, index++, bean.getUserId());
			// Number of rows changed, 0 when no user has that id.
			count = pstmt.executeUpdate();

		} catch (Exception e) {
			log.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return count;
	}

	@Override
	public boolean changePassword(String name, String password, String newPass)
			throws Exception {

		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";

		// The new password is stored only when both the login name and the current password match
		// a row.
		query = "UPDATE "
				+ tableName
				+ " SET "
				+ "password=?"
				+ " WHERE  login_name=?  and password=?";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);

			int index = 1;
			StateUtil.setStringParam(pstmt, index++, newPass);

			StateUtil.setStringParam(pstmt, index++, name);
			StateUtil.setStringParam(pstmt, index++, password);

			// Zero changed rows means a wrong name or password, reported as false.
			if (pstmt.executeUpdate() == 0) {
				return false;
			}

		} catch (Exception e) {
			log.error("Update failed : " + e.getMessage());
			// Database errors also give false, so callers see a failure the same way as a password
			// mismatch.
			return false;
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				// A return inside finally overrides the try block's result, so a close failure
				// turns a successful change into false.
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean resetPassword(String name, String passwordNew)
			throws Exception {

		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";
		// Unlike changePassword there is no current-password check; every row with this login name
		// is updated.
		query = "UPDATE " + tableName + " SET " + "password=?"
				+ " WHERE  login_name=? ";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);

			int index = 1;
			StateUtil.setStringParam(pstmt, index++, passwordNew);
			StateUtil.setStringParam(pstmt, index++, name);

			if (pstmt.executeUpdate() == 0) {
				return false;
			}

		} catch (Exception e) {
			log.error("Update failed : " + e.getMessage());
			return false;
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void updateUserClient(Integer userId, Integer clientId)
			throws SQLException {

		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";
		// The updated row count is not checked, so a missing user passes silently; updateUserDept
		// below behaves the same.
		query = "UPDATE " + tableName + " SET " + "client_id=?"
				+ " WHERE  user_id=? ";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);

			int index = 1;
			StateUtil.setIntParam(pstmt, index++, clientId);
			StateUtil.setIntParam(pstmt, index++, userId);
			pstmt.executeUpdate();

		} catch (Exception e) {
			log.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
	}

	@Override
	public void updateUserDept(Integer userId, Integer deptId)
			throws SQLException {

		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";
		query = "UPDATE " + tableName + " SET " + "dept_id=?"
				+ " WHERE  user_id=? ";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);

			int index = 1;
			StateUtil.setIntParam(pstmt, index++, deptId);
			StateUtil.setIntParam(pstmt, index++, userId);
			pstmt.executeUpdate();

		} catch (Exception e) {
			log.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
	}

	@Override
	public void removeById(Integer id) throws SQLException {
		int rows = 0;
		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";
		// Deletes by primary key; affecting no rows is not treated as an error.
		query = "delete from " + tableName + " where user_id= ? ";
		try {
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);
			int index = 1;
			StateUtil.setIntParam(pstmt, index++, id);

			rows = pstmt.executeUpdate();
		} catch (Exception e) {
			log.error("delete attendance failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
	}

	// 批量删除
	@Override
	public void deleteByIds(String script) throws SQLException {
		int rows = 0;
		Connection con = null;
		PreparedStatement pstmt = null;
		String query = "";
		try {
			// The script is a comma-separated id list, e.g. "3,'7', 9" builds "?,?,?" and binds 3,
			// 7 and 9.
			String[] ids = script.split(",");
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					marks.append(",");
				}
				marks.append("?");
			}
			query = "DELETE FROM " + tableName + " WHERE user_id in(" + marks + ")";
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(query);
			int index = 1;
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i].trim();
				// One surrounding pair of single quotes is stripped so quoted ids are accepted.
				if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
					id = id.substring(1, id.length() - 1).trim();
				}
				// A non-numeric id throws NumberFormatException, wrapped as SQLException; an empty
				// script splits to one empty string and fails here as well.
				StateUtil.setIntParam(pstmt, index++, Integer.valueOf(id));
			}
			rows = pstmt.executeUpdate();
		} catch (Exception e) {
			log.error("delete attendance failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
	}

	/**
	 * Get Object By Id
	 */
	@Override
	public Object getById(Integer id) throws SQLException {
		Object findObj = null;
		UserObj ruleBean = null;
		// The id is concatenated into the SQL text, and because this runs before the try block a
		// null id throws NullPointerException unwrapped.
		String sql = "SELECT "
				+ "user_id,"
				+ "client_id,"
				+ "dept_id,"
				+ "isactive,"
				+ "created,"
				+ "createdby,"
				+ "updated,"
				+ "updatedby,"
				+ "name,"
				+ "title,"
				+ "login_name,"
				+ "password,"
				+ "description,"
				+ "con_num,"
				+ "fail_num,"
				+ "status,"
				+ "is_internal,"
				+ "mail,"
				+ "phone FROM " + tableName + " WHERE user_id = "
				+ id.toString();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			log.debug(sql);
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// Only the first row is mapped; the result stays null when the id is absent.
			if (rs.next()) {
				ruleBean = mapRow(rs);
			}

			findObj = ruleBean;
		} catch (Exception e) {
			log.error("select error: " + e.toString());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return findObj;
	}

	/**
	 * Get Object By String
	 */
	@Override
	public UserObj findUser(String name, String pass, String clientId)
			throws SQLException {
		UserObj ruleBean = null;
		// Matches only active rows ('Y') whose login name, password and client id all agree; the
		// client id is bound as a string.
		String sql = "SELECT "
				+ "user_id,"
				+ "client_id,"
				+ "dept_id,"
				+ "isactive,"
				+ "created,"
				+ "createdby,"
				+ "updated,"
				+ "updatedby,"
				+ "name,"
				+ "title,"
				+ "login_name,"
				+ "password,"
				+ "description,"
				+ "con_num,"
				+ "fail_num,"
				+ "status,"
				+ "is_internal,"
				+ "mail,"
				+ "phone"
				+ " FROM "
				+ tableName
				+ " WHERE isactive='Y' and login_name = ?"
				+ " AND password = ?" + " AND client_id = ?";
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			log.debug(sql);
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(sql);
			int index = 1;
			StateUtil.setStringParam(pstmt, index++, name);
			StateUtil.setStringParam(pstmt, index++, pass);
			StateUtil.setStringParam(pstmt, index++, clientId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ruleBean = mapRow(rs);
			}
		} catch (Exception e) {
			log.error("select error: " + e.toString() + "user:" + name);
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return ruleBean;
	}

	@Override
	public UserObj findUserByCode(String name, String pass) throws SQLException {
		UserObj ruleBean = null;
		// No isactive or client filter here, so inactive users match as well, and only the first
		// matching row is returned.
		String sql = "SELECT "
				+ "user_id,"
				+ "client_id,"
				+ "dept_id,"
				+ "isactive,"
				+ "created,"
				+ "createdby,"
				+ "updated,"
				+ "updatedby,"
				+ "name,"
				+ "title,"
				+ "login_name,"
				+ "password,"
				+ "description,"
				+ "con_num,"
				+ "fail_num,"
				+ "status,"
				+ "is_internal,"
				+ "mail,"
				+ "phone"
				+ " FROM "
				+ tableName
				+ " WHERE login_name = ?"
				+ " AND password = ?";
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			log.debug(sql);
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(sql);
			int index = 1;
			StateUtil.setStringParam(pstmt, index++, name);
			StateUtil.setStringParam(pstmt, index++, pass);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ruleBean = mapRow(rs);
			}
		} catch (Exception e) {
			log.error("select error: " + e.toString());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return ruleBean;
	}

	/**
	 * listAll
	 */
	@Override
	public Collection listAll() throws SQLException {
		// Starts empty, so a table without rows yields an empty collection rather than null.
		Collection result = new ArrayList();

		Object obj = null;
		String sql = "SELECT "
				+ "user_id,"
				+ "client_id,"
				+ "dept_id,"
				+ "isactive,"
				+ "created,"
				+ "createdby,"
				+ "updated,"
				+ "updatedby,"
				+ "name,"
				+ "title,"
				+ "login_name,"
				+ "password,"
				+ "description,"
				+ "con_num,"
				+ "fail_num,"
				+ "status,"
				+ "is_internal,"
				+ "mail,"
				+ "phone FROM " + tableName;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			log.debug(sql);
			con = DbFactory.getConnection();
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				result.add(mapRow(rs));
			}
		} catch (Exception e) {
			log.error("select error: " + e.toString());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closeResultSet(rs);
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(con);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
		return result;
	}

	/**
	 * Map Record Row
	 */
	public UserObj mapRow(ResultSet rs) throws SQLException {

		// Columns are read by name, so every SELECT feeding this method must include all nineteen;
		// getInt returns 0 for SQL NULL, so null integer columns become 0 here.
		UserObj bean = new UserObj();

		Integer value;
		value = new Integer(rs.getInt("user_id"));
		bean.setUserId(value);

		value = new Integer(rs.getInt("client_id"));
		bean.setClientId(value);

		value = new Integer(rs.getInt("dept_id"));
		bean.setDeptId(value);

		bean.setIsactive(rs.getString("isactive"));

		// Timestamps are read as text and parsed with Timestamp.valueOf, which requires the
		// yyyy-mm-dd hh:mm:ss[.f] form; a NULL column leaves the field unset.
		if (rs.getString("created") != null) {
			bean.setCreated(Timestamp.valueOf(rs.getString("created")));
		}
		value = new Integer(rs.getInt("createdby"));
		bean.setCreatedby(value);

		if (rs.getString("updated") != null) {
			bean.setUpdated(Timestamp.valueOf(rs.getString("updated")));
		}
		value = new Integer(rs.getInt("updatedby"));
		bean.setUpdatedby(value);

		bean.setName(rs.getString("name"));

		bean.setTitle(rs.getString("title"));

		bean.setLoginName(rs.getString("login_name"));

		bean.setPassword(rs.getString("password"));

		bean.setDescription(rs.getString("description"));

		value = new Integer(rs.getInt("con_num"));
		bean.setConNum(value);

		value = new Integer(rs.getInt("fail_num"));
		bean.setFailNum(value);

		value = new Integer(rs.getInt("status"));
		bean.setStatus(value);

		bean.setIsInternal(rs.getString("is_internal"));

		bean.setMail(rs.getString("mail"));

		bean.setPhone(rs.getString("phone"));

		return bean;
	}

}
