package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;

/**
 * Grants, revokes, finds and saves role access for persons and groups.
 */
public interface AccessDao extends SqlExecutor {

	void grantAccess(String code, Integer roleId) throws SQLException;

	void revokeAccess(Integer personId, Integer roleId)
			throws SQLException;

	Object findAccess(Integer personId, Integer roleId)
			throws SQLException;

	void saveAccess(Integer groupId, Integer personId, Integer lastMaintenance)
			throws SQLException;
}
