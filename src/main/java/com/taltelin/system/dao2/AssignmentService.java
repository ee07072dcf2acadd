package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;
import java.util.Map;

/**
 * Only getAuthIds and getRoleIds declare no SQLException. Every other method, the boolean
 * checks included, passes database failures up as checked exceptions.
 */
public interface AssignmentService extends SqlExecutor{
    Integer findIdByName(String id, String keyColumn) throws SQLException;
    Map getAuthIds(String userId);
    Map getRoleIds(String userId);
    void saveAssignment(Integer role, String table, String key) throws SQLException;
    boolean isAssigned(Integer uid, Integer roleId) throws SQLException;
    boolean existsByName(String table, String strCondition) throws SQLException;
    void removeAssignment(Integer role, String table, String strCondition) throws SQLException;
    void updateAssignmentWithLevel(Integer role, String table, String strCondition, Integer nValue) throws SQLException;
    boolean isChildOf(Integer uid, Integer client) throws SQLException;
    boolean isPresent(String table, String result) throws SQLException;
    void addAssignment(Integer role, String table, String strCondition) throws SQLException;
    void addAssignmentWithLevel(Integer role, String table, String strCondition, Integer nValue) throws SQLException;
    boolean checkPair(String pairName, String roleName) throws SQLException;
    boolean checkAssignment(Integer child, Integer value) throws SQLException;
}
