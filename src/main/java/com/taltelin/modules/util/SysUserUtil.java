/*
 * Looks up a person's name in the user table, either by user_id or by client_id. Each method
 * returns a fixed fallback label when no row matches, opens its own connection, and rethrows any
 * failure as an SQLException after logging it.
 */
package com.taltelin.modules.util;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

/**
 * * 知识模块内数据库读取通用方法
 * 
 */
public class SysUserUtil {
	static Category logger = Category.getInstance("SysUserUtil");

	/**
	 * 根据用户ID提取实名数据
	 * 
	 * @param user_id
	 * @throws SQLException
	 */
	public static String getNameFromUid(int user_id) throws SQLException {
		// Returned when no user has this id; a row whose name is null gives null instead.
		String name = "【系统】";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbFactory.getConnection();
			String sql = "select name from " + TableNames.userTable + " where user_id = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, user_id);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				name = rs.getString("name");
			}
			rs.close();
			pstmt.close();
			// The fields are set to null after closing so that the finally block does not close
			// them a second time.
			pstmt = null;
			DbFactory.closeConnection(conn);
			conn = null;
			return name;
		} catch (Exception e) {
			logger.error("SysUserUtil.java Error -GetNameFromUid- :" + e);
			throw new SQLException(e.toString());
		} finally {
			// Only an exception leaves these non-null; errors while closing are ignored so that
			// the SQLException thrown above is the one the caller sees.
			if (pstmt != null) try { pstmt.close(); } catch (SQLException ignore) {}
			if (conn != null) try { DbFactory.closeConnection(conn); } catch (Exception ignore) {}
		}
	}

	/**
	 * * 根据客户ID提取实名数据
	 * 
	 * @param client_id
	 * @throws SQLException
	 */
	public static String getNameFromCid(int client_id) throws SQLException {
		// Returned when no user has this client id; if several rows match, the first one returned
		// is used.
		String name = "【不详】";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = DbFactory.getConnection();
			String sql = "select name from " + TableNames.userTable + " where client_id = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, client_id);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				name = rs.getString("name");
			}
			rs.close();
			pstmt.close();
			pstmt = null;
			DbFactory.closeConnection(conn);
			conn = null;
			return name;
		} catch (Exception e) {
			logger.error("SysUserUtil.java Error -GetNameFromCid- :" + e);
			throw new SQLException(e.toString());
		} finally {
			if (pstmt != null) try { pstmt.close(); } catch (SQLException ignore) {}
			if (conn != null) try { DbFactory.closeConnection(conn); } catch (Exception ignore) {}
		}
	}
}
