/*
 * Declares an SqlExecutor extension for linking ids to one another: roles to auths, users to roles
 * and roles to users. It also declares an id lookup by url and operation list, and two map loaders
 * keyed by a user id. Each save method takes the new id list and the previous id list together, so
 * one call carries both sides of a change.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;
import java.util.Map;

public interface AssignmentService extends SqlExecutor{
    Integer findIdByUrl(String url, String opList) throws SQLException;
    /**
     * loadSettingsMap and loadCodeMap declare no SQLException, so callers need no checked handling
     * for them, unlike the other methods here.
     */
    Map loadSettingsMap(String userId);
    Map loadCodeMap(String userId);
    void saveRoleAuths(Integer roleId, String authIdList, String oldAuthIdList) throws SQLException;
    boolean isRoleAuth(Integer roleId, Integer authId) throws SQLException;
    /**
     * The checks come in Integer and String overloads with matching parameter order, so a caller
     * holding ids in either form can call them without converting.
     */
    boolean isRoleAuth(String roleId, String authId) throws SQLException;
    void saveUserRoles(Integer userId, String roleIdList, String oldRoleIdList) throws SQLException;
    /**
     * The WithCreator variant takes the same three arguments as saveUserRoles plus a createdby id;
     * saveRoleUsersWithCreator pairs with saveRoleUsers in the same way.
     */
    void saveUserRolesWithCreator(Integer userId, String roleIdList, String oldRoleIdList, Integer createdby) throws SQLException;
    boolean isUserRole(Integer userId, Integer roleId) throws SQLException;
    boolean isUserRole(String userId, String roleId) throws SQLException;
    void saveRoleUsers(Integer roleId, String userIdList, String oldUserIdList) throws SQLException;
    void saveRoleUsersWithCreator(Integer roleId, String userIdList, String oldUserIdList, Integer createdby) throws SQLException;
    boolean checkUserRole(String userId, String roleId) throws SQLException;
    boolean checkUserRole(Integer userId, Integer roleId) throws SQLException;
}
