/*
 * Reads and writes resource grants kept in four grant tables, one each for users, departments,
 * roles and groups, and also manages group membership rows. Every grant query joins a grant table
 * to a resource-type table on res_type equal to type_id. An integer objType chooses the table and
 * id column (0 user, 1 department, 2 role, 3 group), and the short wrapper methods each pass in a
 * fixed code. Save methods run the delete of old rows as their own update call, then open a
 * connection and batch-insert the new rows. Read methods log errors and return false or an empty
 * result, while write methods rethrow errors as SQLException.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class ResAuthDao extends SqlDataAccess implements ListQueryService {

	private static Category logger = Category.getInstance(ResultCodes.code1D);

	/**
	 * Collects the resources granted to a user through roles, direct grants, groups and departments.
	 * Keys and values are both "short_name|res_id".
	 */
	@Override
	public Map loadMapByKey(String user_id) {
		// Keys are strings, so a resource reached through several paths is stored once; for
		// example short_name "doc" with res_id 7 gives key and value "doc|7".
		Map map = new HashMap();
		String strSQL = "select sr.res_id,st.short_name from " + TableNames.tableName83 + " sr," + TableNames.tableName91 + " st," + TableNames.tableName24
				+ " sru";

		strSQL += " where sr.res_type=st.type_id and sru.role_id=sr.role_id and sru.user_id=?";

		String strUnion = " union";

		strSQL += strUnion;
		strSQL += " select su.res_id,st.short_name from " + TableNames.tableName51 + " su," + TableNames.tableName91 + " st ";

		strSQL += " where su.res_type=st.type_id and su.user_id=?";

		strSQL += strUnion;

		strSQL += " select sg.res_id,st.short_name from " + TableNames.tableName26 + " sg," + TableNames.tableName91 + " st," + TableNames.tableName17
				+ " sgu  ";

		strSQL += " where sg.res_type=st.type_id and sgu.group_id=sg.group_id and sgu.user_id=?";

		strSQL += strUnion;
		strSQL += " select sd.res_id,st.short_name from " + TableNames.tableName06 + " sd," + TableNames.tableName91 + " st," + TableNames.tableName08
				+ " suer";

		strSQL += " where sd.res_type=st.type_id and suer.dept_id=sd.dept_id and suer.user_id=?";
		Connection conn = null;
		PreparedStatement pstmt = null;

		java.sql.ResultSet rst = null;

		try {
			logger.debug("getResIds strSQL:" + strSQL);
			conn = DbFactory.getConnection();

			pstmt = conn.prepareStatement(strSQL);
			// A non-numeric user_id throws here inside the try, so the method logs the error and
			// returns an empty map.
			int userId = Integer.parseInt(user_id);
			// the same user id fills all four placeholders
			for (int i = 1; i <= 4; i++) {
				pstmt.setInt(i, userId);
			}
			rst = pstmt.executeQuery();

			while (rst.next()) {
				Integer res_id = new Integer(rst.getInt("res_id"));

				String shortName = rst.getString("short_name");

				String key = shortName + "|" + res_id;
				map.put(key, key);
			}
		} catch (Exception e) {
			logger.error("getResIds error: " + e.toString());
		} finally {
			try {
				DbFactory.closeResultSet(rst);
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException ex) {
				logger.error("getAuthIds error: " + ex.toString());
			}
		}
		return map;
	}

	@Override
	public boolean hasResAuth(String objId, String resId, String resType, int objType) {
		boolean flag = false;
		String strCondition_id = "";
		String strResAuthTable = "";

		// objType picks the grant table and its id column, and any code other than 0 to 3 is
		// treated as a role.
		switch (objType) {
		case 0:
			strCondition_id = "user_id";
			strResAuthTable = TableNames.tableName51;
			break;
		case 1:
			strCondition_id = "rr.dept_id";
			strResAuthTable = TableNames.tableName06;
			break;
		case 2:
			strCondition_id = "role_id";
			strResAuthTable = TableNames.tableName83;
			break;
		case 3:
			strCondition_id = "rr.group_id";
			strResAuthTable = TableNames.tableName26;
			break;
		default:
			strCondition_id = "role_id";
			strResAuthTable = TableNames.tableName83;
			break;
		}
		String strSQL = "select rr.* from " + strResAuthTable + " rr," + TableNames.tableName91 + " rt where rr.res_type=rt.type_id ";

		// These parses are outside the try, so a non-numeric id throws NumberFormatException to
		// the caller and is not turned into false.
		strSQL += " and rt.type_id=" + Integer.parseInt(resType);
		strSQL += " and res_id=" + Integer.parseInt(resId);

		strSQL += " and " + strCondition_id + "=" + Integer.parseInt(objId);

		System.out.println("sql:" + strSQL);

		try {
			// Returns true if at least one grant row matches; a failing query is logged and gives
			// false.
			List list = DbFactory.query(strSQL);

			if (list.size() > 0)
				flag = true;
		} catch (Exception e) {
			logger.error("existsWithin error: " + e.toString());
		}

		return flag;
	}

	@Override
	public boolean hasUserResAuth(String objId, String resId, String resType) {
		// Each of these four wrappers calls hasResAuth with its own objType, from 0 for users up
		// to 3 for groups.
		return hasResAuth(objId, resId, resType, 0);
	}

	@Override
	public boolean hasDeptResAuth(String objId, String resId, String resType) {
		return hasResAuth(objId, resId, resType, 1);
	}

	@Override
	public boolean hasRoleResAuth(String objId, String resId, String resType) {
		return hasResAuth(objId, resId, resType, 2);
	}

	@Override
	public boolean hasGroupResAuth(String objId, String resId, String resType) {
		return hasResAuth(objId, resId, resType, 3);
	}

	@Override
	public int[] saveResAuth(String resId, String objIdList, String oldObjIdList, String resType, int objType) throws SQLException {
		int[] result = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		java.sql.ResultSet rst = null;

		String strCondition_id = "";
		String strResAuthTable = "";
		// Same table choice as hasResAuth, but the columns are written without the rr. alias
		// because the delete and insert do not join another table.
		switch (objType) {
		case 0:
			strCondition_id = "user_id";
			strResAuthTable = TableNames.tableName51;
			break;
		case 1:
			strCondition_id = "dept_id";
			strResAuthTable = TableNames.tableName06;
			break;
		case 2:
			strCondition_id = "role_id";
			strResAuthTable = TableNames.tableName83;
			break;
		case 3:
			strCondition_id = "group_id";
			strResAuthTable = TableNames.tableName26;
			break;
		default:
			strCondition_id = "user_id";
			strResAuthTable = TableNames.tableName83;
			break;
		}
		// checkIdList runs before the try, so a bad id throws SQLException before anything is
		// deleted; a null oldObjIdList becomes in(null), which matches no rows.
		String strSqlDelete = "delete from " + strResAuthTable + " where res_id=" + checkIdList(resId) + " and res_type=" + checkIdList(resType) + " and " + strCondition_id
				+ " in(" + checkIdList(oldObjIdList) + ")";

		System.out.println("strSqlDelete:" + strSqlDelete);
		String strSqlInsert = "insert into " + strResAuthTable + "(" + strCondition_id + ",res_id,res_type,obj_id) values(?,?,?,?)";

		try {
			// The delete runs before any insert is prepared, so if an insert fails afterwards the
			// old grants are already gone.
			DbFactory.update(strSqlDelete);

			conn = DbFactory.getConnection();
			System.out.println("strSqlInsert:" + strSqlInsert);
			pstmt = conn.prepareStatement(strSqlInsert);

			// Each comma-separated object id becomes one batched row; for example "3,5" with resId
			// 10 inserts (3,10,type) and (5,10,type).
			String[] objIds = objIdList.split(",");
			for (int i = 0; i < objIds.length; i++) {
				String objId = objIds[i];
				// Each row's obj_id comes from ValueCache.getIntC for this table, and that cached
				// value is cleared only after every row has been added to the batch.
				Integer num = ValueCache.getIntC(strResAuthTable);

				StateUtil.setIntParam(pstmt, 1, new Integer(objId));
				StateUtil.setIntParam(pstmt, 2, new Integer(resId));
				StateUtil.setIntParam(pstmt, 3, new Integer(resType));
				StateUtil.setIntParam(pstmt, 4, num);

				pstmt.addBatch();
			}
			ValueCache.clearValue(strResAuthTable);
			// The result holds one update count per batched row, in the order the rows were added.
			result = pstmt.executeBatch();
		} catch (Exception e) {
			// Every failure, parse errors included, reaches the caller as a SQLException that
			// carries the original exception's text.
			logger.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException ex) {
				throw new SQLException(ex.toString());
			}
		}
		return result;
	}

	@Override
	public int[] saveUserResAuth(String resId, String objIdList, String oldObjIdList, String resType)

	throws SQLException {
		return saveResAuth(resId, objIdList, oldObjIdList, resType, 0);
	}

	@Override
	public int[] saveDeptResAuth(String resId, String objIdList, String oldObjIdList, String resType)

	throws SQLException {
		return saveResAuth(resId, objIdList, oldObjIdList, resType, 1);
	}

	@Override
	public int[] saveRoleResAuth(String resId, String objIdList, String oldObjIdList, String resType)

	throws SQLException {
		return saveResAuth(resId, objIdList, oldObjIdList, resType, 2);
	}

	@Override
	public int[] saveGroupResAuth(String resId, String objIdList, String oldObjIdList, String resType)

	throws SQLException {
		return saveResAuth(resId, objIdList, oldObjIdList, resType, 3);
	}

	/**
	 * Returns the comma separated ids of the children, grandchildren and great-grandchildren of an info type.
	 */
	@Override
	public String getInfoTypeDescendantIds(String infotypeParentId) throws SQLException {
		String infotype_id = "";

		String strSQL = "select infotype_id id from info_type" + " where infotype_parent_id=" + infotypeParentId;

		List list = null;
		try {
			list = DbFactory.query(strSQL);

			String strPolicys = "";
			// Builds the comma list of child ids and an OR condition for the next level; for
			// example children 4 and 6 give "4,6" and " infotype_parent_id=4 or
			// infotype_parent_id=6".
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				String infotype_id1 = (String) map.get("id");
				infotype_id += infotype_id1;

				String strPolicy = " infotype_parent_id=" + infotype_id1;
				strPolicys += strPolicy;
				if (i != (list.size() - 1)) {
					infotype_id += ",";
					strPolicys += " or ";
				}
			}

			// When there are no children the condition is empty, so this query fails and the empty
			// catch returns the ids gathered so far.
			strSQL = "select infotype_id id from info_type" + " where " + strPolicys;
			list = DbFactory.query(strSQL);
			String policys = "";
			for (int i = 0; i < list.size(); i++) {
				// The separating comma is added only when this level has rows, so the list never
				// ends with a comma.
				if (i == 0) {
					infotype_id += ",";
				}
				Map map = (Map) list.get(i);
				String infotype_id1 = (String) map.get("id");
				policys += " infotype_parent_id=" + infotype_id1;
				infotype_id += infotype_id1;
				if (i != (list.size() - 1)) {
					infotype_id += ",";
					policys += " or ";
				}
			}

			// The third level reuses the same pattern on the grandchild ids, so the walk stops
			// after three levels no matter how deep the tree goes.
			strSQL = "select infotype_id id from info_type" + " where " + policys;
			list = DbFactory.query(strSQL);

			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					infotype_id += ",";
				}
				Map map = (Map) list.get(i);
				String infotype_id1 = (String) map.get("id");
				infotype_id += infotype_id1;
				if (i != (list.size() - 1)) {
					infotype_id += ",";
				}
			}
		} catch (Exception ex) {
		}
		return infotype_id;
	}

	@Override
	public int[] saveResAuths(String resIdList, String objIdList, String oldObjIdList, String resType, int objType)

	throws SQLException {

		int[] result = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		java.sql.ResultSet rst = null;

		String strCondition_id = "";
		String strResAuthTable = "";
		switch (objType) {

		case 0:
			strCondition_id = "user_id";
			strResAuthTable = TableNames.tableName51;
			break;
		case 1:
			strCondition_id = "dept_id";
			strResAuthTable = TableNames.tableName06;
			break;
		case 2:
			strCondition_id = "role_id";
			strResAuthTable = TableNames.tableName83;
			break;
		case 3:
			strCondition_id = "group_id";
			strResAuthTable = TableNames.tableName26;
			break;
		default:
			strCondition_id = "user_id";
			strResAuthTable = TableNames.tableName83;
			break;
		}

		// A single delete clears the old grants for every listed resource.
		String strSqlDelete = "delete from " + strResAuthTable + " where res_id in(" + resIdList + ") and res_type=" + resType + " and "
				+ strCondition_id + " in(" + oldObjIdList + ")";

		System.out.println("strSqlDelete:" + strSqlDelete);

		String strSqlInsert = "insert into " + strResAuthTable + "(" + strCondition_id + ",res_id,res_type,obj_id) values(?,?,?,?)";

		try {
			DbFactory.update(strSqlDelete);

			conn = DbFactory.getConnection();

			System.out.println("strSqlInsert:" + strSqlInsert);

			pstmt = conn.prepareStatement(strSqlInsert);

			// Inserts one row for each resource and object pair; for example resIdList "1,2" with
			// objIdList "7,8,9" batches six rows.
			String[] resIds = resIdList.split(",");
			for (int i = 0; i < resIds.length; i++) {

				String[] objIds = objIdList.split(",");

				for (int j = 0; j < objIds.length; j++) {

					String objId = objIds[j];
					String id = resIds[i];
					Integer num = ValueCache.getIntC(strResAuthTable);

					StateUtil.setIntParam(pstmt, 1, new Integer(objId));
					StateUtil.setIntParam(pstmt, 2, new Integer(id));
					StateUtil.setIntParam(pstmt, 3, new Integer(resType));
					StateUtil.setIntParam(pstmt, 4, num);

					pstmt.addBatch();
				}

			}
			// The cached value is cleared after both loops finish, before the batch runs.
			ValueCache.clearValue(strResAuthTable);
			result = pstmt.executeBatch();

		} catch (Exception e) {
			logger.error("Update failed : " + e.getMessage());

			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException ex) {
				throw new SQLException(ex.toString());
			}
		}
		return result;
	}

	/**
	 * Each of these four wrappers passes its own objType to saveResAuths, from 0 for users up to 3
	 * for groups.
	 */
	@Override
	public int[] saveUserResAuths(String resIdList, String objIdList, String oldObjIdList, String resType)

	throws SQLException {
		return saveResAuths(resIdList, objIdList, oldObjIdList, resType, 0);
	}

	@Override
	public int[] saveDeptResAuths(String resIdList, String objIdList, String oldObjIdList, String resType)

	throws SQLException {
		return saveResAuths(resIdList, objIdList, oldObjIdList, resType, 1);
	}

	@Override
	public int[] saveRoleResAuths(String resIdList, String objIdList, String oldObjIdList, String resType)

	throws SQLException {

		return saveResAuths(resIdList, objIdList, oldObjIdList, resType, 2);
	}

	@Override
	public int[] saveGroupResAuths(String resIdList, String objIdList, String oldObjIdList, String resType)

	throws SQLException {

		return saveResAuths(resIdList, objIdList, oldObjIdList, resType, 3);
	}

	@Override
	public boolean isGroupUser(String groupId, String userId) {
		boolean flag = false;
		String strPolicy = "select user_id from " + TableNames.tableName17 + " where ";

		strPolicy += " group_id=" + groupId;
		strPolicy += " and user_id=" + userId;

		try {
			List list = DbFactory.query(strPolicy);

			// Returns true if a membership row exists; a failing query is logged and gives false.
			if (list.size() > 0)
				flag = true;
		} catch (Exception e) {
			logger.error("isNameTaken error: " + e.toString());
		}
		return flag;
	}

	@Override
	public int[] saveGroupUsers(String groupId, String userIdList, String oldUserIdList, String clientId) throws SQLException {
		int[] result = null;

		Connection conn = null;
		PreparedStatement pstmt = null;

		// Old members are removed using validated ids, and a null oldUserIdList gives in(null),
		// which removes nothing.
		String strSqlDelete = "delete from " + TableNames.tableName17 + " where group_id=" + checkIdList(groupId) + " and user_id in(" + checkIdList(oldUserIdList) + ")";

		System.out.println("strSqlDelete:" + strSqlDelete);
		String strSqlInsert = "insert into " + TableNames.tableName17 + "(group_id,user_id,client_id) values(?,?,?)";

		try {
			DbFactory.update(strSqlDelete);

			conn = DbFactory.getConnection();
			System.out.println("strSqlInsert:" + strSqlInsert);
			pstmt = conn.prepareStatement(strSqlInsert);

			String[] userIds = userIdList.split(",");
			for (int i = 0; i < userIds.length; i++) {
				String user_id = userIds[i];

				// groupId and clientId are parsed again for each row, so a non-numeric value fails
				// only after the delete has already run.
				StateUtil.setIntParam(pstmt, 1, new Integer(groupId));
				StateUtil.setIntParam(pstmt, 2, new Integer(user_id));
				StateUtil.setIntParam(pstmt, 3, new Integer(clientId));

				pstmt.addBatch();
			}
			// The result holds one update count per inserted user.
			result = pstmt.executeBatch();
		} catch (Exception e) {
			logger.error("Update failed : " + e.getMessage());
			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException ex) {
				throw new SQLException(ex.toString());
			}
		}

		return result;
	}

	@Override
	public int deleteGroupUsers(String groupId, String userIdList, String clientId) throws SQLException {
		int iCode = 0;

		Connection conn = null;
		PreparedStatement pstmt = null;

		// Unlike saveGroupUsers, this delete also matches on client_id, so only members of the
		// given client are removed.
		String strSqlDelete = "delete from " + TableNames.tableName17 + " where group_id=" + groupId + " and user_id in(" + userIdList
				+ ") and client_id=" + clientId;

		System.out.println("strSqlDelete:" + strSqlDelete);

		try {
			// Returns the row count reported by DbFactory.update.
			iCode = DbFactory.update(strSqlDelete);
		} catch (Exception e) {
			logger.error("Delete failed : " + e.getMessage());

			throw new SQLException(e.toString());
		} finally {
			try {
				DbFactory.closePreparedStatement(pstmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException ex) {
				throw new SQLException(ex.toString());
			}
		}
		return iCode;
	}

	@Override
	public int removeGroupUsers(String groupId, String userIdList, String clientId) throws SQLException {
		// Delegates unchanged to deleteGroupUsers.
		return deleteGroupUsers(groupId, userIdList, clientId);
	}

	/**
	 * Rebuilds a comma list made only of parsed integers after trimming each entry; for example
	 * "5, 12" gives "5,12". An entry such as "x" or an empty string throws SQLException "Invalid
	 * id: x". A null list gives the literal "null", which compares as unknown in SQL and so
	 * matches no rows.
	 */
	private static String checkIdList(String idList) throws SQLException {
		if (idList == null)
			return "null";
		String[] ids = idList.split(",");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			try {
				if (i > 0)
					sb.append(",");
				sb.append(Integer.parseInt(ids[i].trim()));
			} catch (NumberFormatException e) {
				throw new SQLException("Invalid id: " + ids[i]);
			}
		}
		return sb.toString();
	}

}
