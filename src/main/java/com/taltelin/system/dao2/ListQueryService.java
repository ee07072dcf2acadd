/*
 * Declares, on top of SqlExecutor, resource authorisation checks and saves for users, depts, roles
 * and groups, group membership changes, and a lookup of info type descendant ids. Each kind of
 * object has a generic method taking an int objType, plus named variants that drop that argument.
 * The save methods receive both the new and the old id list, so one call carries both sides of a
 * change.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;
import java.util.Map;

/**
 * The save, delete and info type queries declare SQLException. loadMapByKey and the boolean checks
 * declare none, so no database failure can reach their callers as a checked exception. Ids and id
 * lists are plain strings, and an id list is comma separated.
 */
public interface ListQueryService extends SqlExecutor{
    Map loadMapByKey(String userId);
    /**
     * The four named has*ResAuth checks take the same three strings as this method and no objType,
     * so hasResAuth is the only one where the caller chooses the object kind.
     */
    boolean hasResAuth(String objId, String resId, String resType, int objType);
    boolean hasUserResAuth(String objId, String resId, String resType);
    boolean hasDeptResAuth(String objId, String resId, String resType);
    boolean hasRoleResAuth(String objId, String resId, String resType);
    boolean hasGroupResAuth(String objId, String resId, String resType);
    /**
     * The save methods return an int array, unlike the single int of the group deletes, so an
     * implementation can report one count per statement it runs.
     */
    int[] saveResAuth(String resId, String objIdList, String oldObjIdList, String resType, int objType) throws SQLException;
    int[] saveUserResAuth(String resId, String objIdList, String oldObjIdList, String resType) throws SQLException;
    int[] saveDeptResAuth(String resId, String objIdList, String oldObjIdList, String resType) throws SQLException;
    int[] saveRoleResAuth(String resId, String objIdList, String oldObjIdList, String resType) throws SQLException;
    int[] saveGroupResAuth(String resId, String objIdList, String oldObjIdList, String resType) throws SQLException;
    /**
     * Takes one parent id and returns the descendants as a single String rather than a collection.
     */
    String getInfoTypeDescendantIds(String infotypeParentId) throws SQLException;
    /**
     * The plural saves take a resIdList where the singular forms above take one resId; the other
     * arguments keep the same order.
     */
    int[] saveResAuths(String resIdList, String objIdList, String oldObjIdList, String resType, int objType) throws SQLException;
    int[] saveUserResAuths(String resIdList, String objIdList, String oldObjIdList, String resType) throws SQLException;
    int[] saveDeptResAuths(String resIdList, String objIdList, String oldObjIdList, String resType) throws SQLException;
    int[] saveRoleResAuths(String resIdList, String objIdList, String oldObjIdList, String resType) throws SQLException;
    int[] saveGroupResAuths(String resIdList, String objIdList, String oldObjIdList, String resType) throws SQLException;
    /**
     * isGroupUser takes no clientId, while saveGroupUsers, deleteGroupUsers and removeGroupUsers
     * each take one as their last argument.
     */
    boolean isGroupUser(String groupId, String userId);
    int[] saveGroupUsers(String groupId, String userIdList, String oldUserIdList, String clientId) throws SQLException;
    /**
     * deleteGroupUsers and removeGroupUsers have identical parameter lists and both return a
     * single int, so only the name tells them apart at a call site.
     */
    int deleteGroupUsers(String groupId, String userIdList, String clientId) throws SQLException;
    int removeGroupUsers(String groupId, String userIdList, String clientId) throws SQLException;
}
