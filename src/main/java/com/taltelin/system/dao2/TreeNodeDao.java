/*
 * Maintains tree-node rows in the table named by TableNames.tableName04, where a node is
 * identified by the pair node_id and tree_id. Most methods open a DbFactory connection, run one
 * statement and close everything in finally, logging failures and rethrowing them as SQLException.
 * updateSeqNos and update instead pass SQL and a parameter array to DbFactory.updateWithParams.
 * insert hands off to the inherited insertReturningId. findNode turns a row into a TreeNodeObj
 * through mapRow.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Category;

public class TreeNodeDao extends TreeNodeJdbcDao implements AccessDao {

	private static Category logger = Category.getInstance(ResultCodes.code3B);
	private static String treeTable = TableNames.tableName04;

	/**
	 * 更新一条数据
	 */
	@Override
	public void updateParent(Integer nodeId, Integer parentId, Integer treeId)
			throws SQLException {
		Connection connection = null;
		PreparedStatement statement = null;

		// Binding order is parent_id, node_id, tree_id. The tree_id filter leaves a node with the
		// same node_id in another tree untouched.
		String sql = "UPDATE " +
				treeTable +
				" SET " +
				"parent_id=?" +
				" WHERE  node_id=?"
				+
				"  and tree_id=?";
		try {
			try {
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				StateUtil.setIntParam(statement, 1, parentId);
				StateUtil.setIntParam(statement, 2, nodeId);
				StateUtil.setIntParam(statement, 3, treeId);
				// The row count is not checked, so a node missing from that tree is silently left
				// unchanged.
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
	public void deleteNode(Integer nodeId, Integer treeId) throws SQLException {
		int count = 0;
		Connection connection = null;
		PreparedStatement statement = null;
		// Both parameters are bound, and the tree_id condition limits the delete to one tree.
		String sql = "delete from " + treeTable +
				" where node_id= ? and tree_id=?";

		try {
			try {
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				StateUtil.setIntParam(statement, 1, nodeId);
				StateUtil.setIntParam(statement, 2, treeId);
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
	public void deleteNodes(String nodeIds, Integer treeId) throws SQLException {
		int count = 0;
		Connection connection = null;
		PreparedStatement statement = null;
		// treeId.toString() runs before the try, so a null treeId throws an unwrapped
		// NullPointerException; nodeIds goes through the same character check as
		// DeptDao.deleteByIds.
		String sql = "DELETE FROM " +
				treeTable +
				" WHERE node_id in("
				+ nodeIds + ") and tree_id=" + treeId.toString();
		try {
			try {
				// the id list is concatenated into the statement, so only plain id lists are accepted
				if (nodeIds != null && !nodeIds.matches("[0-9,\\s'-]*")) {
					throw new SQLException("invalid id list");
				}
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				statement.executeUpdate();
			}
			catch (Exception e) {
				logger.error("delete failed : " + e.getMessage());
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
	public Object findNode(Integer nodeId, Integer treeId) throws
			SQLException {
		Object result = null;

		// Both ids are appended as text before the try, so a null id throws NullPointerException
		// unwrapped. A missing row gives null.
		String sql = "SELECT " +
				"tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,isallnodes,ifclient"
				+
				" FROM " + treeTable + " WHERE node_id = " + nodeId.toString()
				+ " and tree_id=" + treeId.toString();

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		TreeNodeObj obj = null;
		try {
			try {
				logger.debug(sql);
				connection = DbFactory.getConnection();
				statement = connection.prepareStatement(sql);
				rs = statement.executeQuery();
				// Unlike DeptDao.getById, the next() result is checked here, so no match returns
				// null instead of failing.
				if (rs.next())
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
	 * Sets seq_no of each listed node to its list position within treeId, one updateWithParams
	 * call per node. It returns the last call's result, 1 for an empty list, or -1 on any
	 * exception. Earlier rows already updated are not rolled back by this method.
	 */
	public int updateSeqNos(List list, Integer treeId) throws Exception {
		int result = 1;
		try {
			for (int i = 0; i < list.size(); i++) {
				// Elements must be Strings holding integers. Any other object throws
				// ClassCastException, and non-numeric text throws NumberFormatException; both end
				// as -1.
				String nodeId = (String) list.get(i);
				String sql = "update " + TableNames.tableName04 +
						" set seq_no=? where node_id=? and tree_id=?";
				Object[] params = new Object[3];
				// Positions start at 0. For example, the list ["12","7"] gives node 12 seq_no 0
				// and node 7 seq_no 1.
				params[0] = new Integer(i);
				params[1] = new Integer(nodeId);
				params[2] = treeId;
				// Each iteration overwrites result, so only the last node's outcome is returned.
				result = DbFactory.updateWithParams(sql, params);
			}
		}
		catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 新增一个节点
	 */
	public void insert(TreeNodeObj obj) throws SQLException {
		// The id produced by insertReturningId is discarded.
		insertReturningId(obj);
	}

	/**
	 * 按 tree_id 与 node_id 更新一个节点，返回更新的行数
	 */
	public int update(TreeNodeObj obj) throws SQLException {
		// created and createdby are absent from SET, so they keep their stored values. The last
		// two parameters, tree_id and node_id, select the row.
		String sql = "update " + treeTable + " set parent_id=?, seq_no=?, node_code=?, node_level=?,"
				+ " client_id=?, dept_id=?, isactive=?, updated=?, updatedby=?, name=?, description=?,"
				+ " treetype=?, isallnodes=?, ifclient=? where tree_id=? and node_id=?";
		return DbFactory.updateWithParams(sql, new Object[] { obj.getParentId(), obj.getSeqNo(),
				obj.getNodeCode(), obj.getNodeLevel(), obj.getClientId(), obj.getDeptId(),
				obj.getIsactive(), obj.getUpdated(), obj.getUpdatedby(), obj.getName(),
				obj.getDescription(), obj.getTreetype(), obj.getIsallnodes(), obj.getIfclient(),
				obj.getTreeId(), obj.getNodeId() });
	}

	/**
	 * 匹配结果到数据实体对象
	 */
	@Override
	public TreeNodeObj mapRow(ResultSet rs) throws SQLException {
		Object result = null;

		TreeNodeObj obj = new TreeNodeObj();

		// NULL integers read as 0 and timestamps follow the same text-parsing rule as
		// DeptDao.mapRow. The column names must match findNode's select list.
		obj.setTreeId(new Integer(rs.getInt("tree_id")));
		obj.setNodeId(new Integer(rs.getInt("node_id")));
		obj.setParentId(new Integer(rs.getInt("parent_id")));
		obj.setSeqNo(new Integer(rs.getInt("seq_no")));
		obj.setNodeCode(rs.getString("node_code"));
		obj.setNodeLevel(new Integer(rs.getInt("node_level")));
		obj.setClientId(new Integer(rs.getInt("client_id")));
		obj.setDeptId(new Integer(rs.getInt("dept_id")));
		obj.setIsactive(rs.getString("isactive"));
		if (rs.getString("created") != null)
			obj.setCreated(Timestamp.valueOf(rs.getString("created")));
		obj.setCreatedby(new Integer(rs.getInt("createdby")));
		if (rs.getString("updated") != null)
			obj.setUpdated(Timestamp.valueOf(rs.getString("updated")));
		obj.setUpdatedby(new Integer(rs.getInt("updatedby")));
		obj.setName(rs.getString("name"));
		obj.setDescription(rs.getString("description"));
		obj.setTreetype(rs.getString("treetype"));
		obj.setIsallnodes(rs.getString("isallnodes"));
		obj.setIfclient(rs.getString("ifclient"));

		return obj;
	}
}
