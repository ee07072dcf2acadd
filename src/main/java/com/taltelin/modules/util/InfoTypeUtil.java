/*
 * Static JDBC lookups on the subject table, whose rows form a tree through parent_id: a name by
 * id, the direct parent, the whole chain of ancestors, and the direct children. Each method opens
 * its own connection and closes the result set, statement and connection in finally. Any failure
 * is logged and thrown again as an SQLException whose message is the original exception's
 * toString. Rows are returned as Hashtable maps with string values.
 */
package com.taltelin.modules.util;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Category;

/** * 知识模块内数据库读取通用方法 */
public class InfoTypeUtil {
	static Category logger = Category.getInstance("InfoTypeUtil");

	/**
	 * 通过 subject_id 获取 信息子类名
	 * @param subject_id 信息类型ID
	 * @return String subject_name
	 */
	public static  String getInfoTypeName(int subject_id) throws SQLException {
		// Stays "" when no subject has this id.
		String subject_name = "";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = DbFactory.getConnection();
			String sql = "select subject_name from "+TableNames.subjectTable+" where subject_id=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, subject_id);
			rs = pstmt.executeQuery();
			if ( rs.next()) {
				subject_name = rs.getString("subject_name");
			}
			return subject_name;
		} catch ( Exception e) {
			logger.error("InfoTypeUtil.java -GetInfoTypeName()- Error:" + e.getMessage());
			throw new SQLException(e.toString());
		}
		finally{
			DbFactory.closeResultSet(rs);
			DbFactory.closePreparedStatement(pstmt);
			DbFactory.closeConnection(conn);
		}
	}

	public static  Map getParentInfoType(int subject_id) throws SQLException {
		Map hs = new Hashtable();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			conn = DbFactory.getConnection();
			// t1 is the given subject and t2 is its parent, so the row describes the parent.
			String sql = "select t2.subject_id,t2.subject_name from "
					+TableNames.subjectTable+" as t1,"+TableNames.subjectTable+" as t2 where t1.parent_id=t2.subject_id and t1.subject_id=? order by t1.seq_num asc";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, subject_id);
			rs = pstmt.executeQuery();
			// Only the first row is used; with no parent row the map is returned empty.
			if ( rs.next()) {
				hs.put("infotype_parent_name", rs.getString("subject_name"));
				// The parent_id key holds the parent's own subject_id, read from t2.
				hs.put("parent_id", rs.getString("subject_id"));
			}
			return (hs);
		} catch ( Exception e) {
			logger.error("InfoTypeUtil.java -GetParentInfoType()- Error:" + e.getMessage());
			throw new SQLException(e.toString());
		}
		finally{
			DbFactory.closeResultSet(rs);
			DbFactory.closePreparedStatement(pstmt);
			DbFactory.closeConnection(conn);
		}
	}
	
	public static  ArrayList getAllParentInfoTypes(int subject_id) throws SQLException {
		ArrayList alltypes = null;
		ResultSet rs=null;
		// er_parent_id starts at -1 so the loop body runs at least once.
		int er_subject_id = subject_id,er_parent_id = -1;
		String sql = "select t2.subject_id,t2.subject_name,t2.parent_id from "
				+TableNames.subjectTable+" as t1,"+TableNames.subjectTable+" as t2 where t1.parent_id=t2.subject_id and t1.subject_id=? order by t1.seq_num asc";
		Connection conn=null;
		PreparedStatement pstmt=null;
		try {
			conn = DbFactory.getConnection();
			alltypes=new ArrayList();
			
			// Climbs one level per query until an ancestor with parent_id 0 is reached. Example:
			// subject 5 with parent 3, whose parent is 1, whose parent_id is 0: the first query
			// adds 3 and reads parent 1, the second adds 1 and reads 0, and the loop ends with the
			// list [3, 1], nearest ancestor first.
			while(er_parent_id!=0){
				pstmt = conn.prepareStatement(sql);
				pstmt.setInt(1, er_subject_id);
				rs = pstmt.executeQuery();
				if ( rs.next() ) { 
					er_subject_id=rs.getInt("subject_id");
					er_parent_id = rs.getInt("parent_id");  
					Map hs = new Hashtable();
					hs.put("infotype_parent_name", rs.getString("subject_name"));
					hs.put("parent_id", rs.getString("subject_id"));
					alltypes.add(hs); 
					// A new statement is prepared on each pass, so the previous one is closed
					// here; the finally block closes the last one.
					DbFactory.closeResultSet(rs);
					DbFactory.closePreparedStatement(pstmt);
				}
				else
				{
					// If any level has no matching parent row, the partial list is dropped and
					// null is returned; this also happens on the first pass when the subject's
					// parent_id matches no row.
					return null;
				}
			}

			return (alltypes);
		} catch ( Exception e) {
			logger.error("InfoTypeUtil.java -GetAllParentInfoType()- Error:" + e.getMessage());
			throw new SQLException(e.toString());
		}
		finally{
			DbFactory.closeResultSet(rs);
			DbFactory.closePreparedStatement(pstmt);
			DbFactory.closeConnection(conn);
		}
	}

	public static  ArrayList getChildInfoTypes(int subject_id) throws SQLException {

		ArrayList object_list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			conn = DbFactory.getConnection();
			// Only direct children are returned, ordered by seq_num; no children gives an empty
			// list.
			String sql = "select subject_id,subject_name from "+TableNames.subjectTable+" where parent_id=? order by seq_num asc";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, subject_id);
			rs = pstmt.executeQuery();
			Map htmp = null;
			while ( rs.next()) {
				Map hs = new Hashtable();
				hs.put("subject_name", rs.getString("subject_name"));//子类型名
				hs.put("subject_id", rs.getString("subject_id"));//子类型ID
				object_list.add(hs);//子类型ArrayList
			}
			return object_list;
		} catch ( Exception e) {
			logger.error("InfoTypeUtil.java -GetChildInfoType()- Error:" + e.getMessage());
			throw new SQLException(e.toString());
		}
		finally{
			DbFactory.closeResultSet(rs);
			DbFactory.closePreparedStatement(pstmt);
			DbFactory.closeConnection(conn);
		}
	}
}
