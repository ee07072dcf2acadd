package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;
import java.util.Map;

/**
 * Only getAuthIds and getRoleIds declare no SQLException. Every other method, the boolean
 * checks included, passes database failures up as checked exceptions.
 */
public interface AssignmentService extends SqlExecutor{
    Integer findIdByUrl(String id, String keyColumn) throws SQLException;
    Map getAuthIds(String userId);
    Map getRoleIds(String userId);
    void saveRoleAuths(Integer role, String table, String key) throws SQLException;
    boolean isRoleAuth(Integer uid, Integer roleId) throws SQLException;
    boolean isRoleAuth(String table, String strCondition) throws SQLException;
    void saveUserRoles(Integer role, String table, String strCondition) throws SQLException;
    void saveUserRolesWithCreator(Integer role, String table, String strCondition, Integer nValue) throws SQLException;
    boolean isUserRole(Integer uid, Integer client) throws SQLException;
    boolean isUserRole(String table, String result) throws SQLException;
    void saveRoleUsers(Integer role, String table, String strCondition) throws SQLException;
    void saveRoleUsersWithCreator(Integer role, String table, String strCondition, Integer nValue) throws SQLException;
    boolean checkUserRole(String pairName, String roleName) throws SQLException;
    boolean checkUserRole(Integer child, Integer value) throws SQLException;
}
