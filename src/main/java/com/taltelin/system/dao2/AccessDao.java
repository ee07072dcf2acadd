package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;

/**
 * Finds, re-parents and deletes nodes of one tree in the tree node table.
 */
public interface AccessDao extends SqlExecutor {

	void deleteNodes(String nodeIds, Integer treeId) throws SQLException;

	void deleteNode(Integer nodeId, Integer treeId)
			throws SQLException;

	Object findNode(Integer nodeId, Integer treeId)
			throws SQLException;

	void updateParent(Integer nodeId, Integer parentId, Integer treeId)
			throws SQLException;
}
