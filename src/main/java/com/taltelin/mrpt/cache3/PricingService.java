/*
 * Declares the price list version operations callers use: creating, updating, moving and
 * deactivating versions, reading them singly or in lists filtered by client, user access or
 * organization, and keeping department, group and user rights, managers and authorization log
 * entries. An interface holds no state, so ids are passed on every call, and many are scoped by a
 * client id. Every insert, update and delete returns an int.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Count, existence and list lookups over price list data, shaped like StockCountService but with
 * PricelistVersionObj in place of WarehouseObj. All methods except isAllowed declare SQLException,
 * while approveLogAuthObj and rejectLogAuthObj declare Exception.
 */
public interface PricingService
{
    /**
     * insertVersion and updateVersion take a plain Object, so the compiler does not require a
     * PricelistVersionObj; implementations decide what they accept.
     */
    int insertVersion(Object data) throws SQLException;
    int getNextId() throws SQLException;
    int updateVersion(Object data) throws SQLException;
    /**
     * The client here is an Integer, whereas countNegativeParentVersions takes an int, so only
     * this one can be handed a null client.
     */
    int deleteNegativeParentVersions(Integer clientId) throws SQLException;
    int deleteInactiveVersion(int id, Integer clientId) throws SQLException;
    int reactivateVersion(int id, Integer clientId) throws SQLException;
    int deactivateVersion(int id, Integer clientId) throws SQLException;
    int countKnowledgeByVersion(int plVersionId) throws SQLException;
    boolean existsByDept(int deptId, Integer parentId, Integer clientId) throws SQLException;
    boolean existsByGroup(int grpId, Integer parentId, Integer clientId) throws SQLException;
    int moveVersion(int key, Object data) throws SQLException;
    /**
     * Parent id comes first and version id second; both are int, so swapped arguments still
     * compile.
     */
    int setParentId(int parent_id, int id) throws SQLException;
    int countByIdOnly(int id) throws SQLException;
    String nameById(int id) throws SQLException;
    int countById(int id) throws SQLException;
    PricelistVersionObj versionById(int id) throws SQLException;
    Object objectById(int id) throws SQLException;
    List listByClient(Integer clientId) throws SQLException;
    List listAccessible(Integer clientId, String userId) throws SQLException;
    List listAccessibleByOrg(Integer clientId, String userId, Integer orgId) throws SQLException;
    /**
     * Takes the servlet request, as listByRequestAndFilters does, so implementations of these two
     * depend on the servlet API.
     */
    List listAccessibleCached(HttpServletRequest request, Integer clientId, String userId) throws SQLException;
    List listByIdClientAndCode(int id, Integer clientId, int code) throws SQLException;
    List listByIdClientAndName(int parentId, Integer clientId, String userId) throws SQLException;
    List listByRequestAndFilters(HttpServletRequest request, int parentId, Integer clientId, String userId) throws SQLException;
    /**
     * Paging arguments come before the client, and the client is a primitive int here, unlike the
     * Integer that listByClient takes.
     */
    List listInactiveVersions(int pageSize, int pageNo, int clientId) throws SQLException;
    int countNegativeParentVersions(int client_id) throws SQLException;
    List listDeptRights(int parentId) throws SQLException;
    List listGroupRights(int parentId) throws SQLException;
    List listUserRights(int parentId) throws SQLException;
    /**
     * The generic right insert names its target kind with a String; the Dept, Group and User
     * variants below carry the kind in their names instead.
     */
    int insertRight(int id, int lower, String kind) throws SQLException;
    int insertDeptRight(int pvVersionId, int deptId) throws SQLException;
    int insertGroupRight(int pvVersionId, int groupId) throws SQLException;
    int insertUserRight(int pvVersionId, int userId) throws SQLException;
    int deleteRights(int pvVersionId) throws SQLException;
    int deleteRight(int pvVersionId, int keyId, String keyType) throws SQLException;
    int deleteDeptRight(int pvVersionId, int deptId) throws SQLException;
    int deleteGroupRight(int pvVersionId, int groupId) throws SQLException;
    int deleteUserRight(int pvVersionId, int userId) throws SQLException;
    /**
     * Takes no version id, so it addresses a target's rights on their own; deleteRights is the
     * reverse and takes only the version id.
     */
    int deleteTargetRights(int keyId, String keyType) throws SQLException;
    int deleteDeptRights(int deptId) throws SQLException;
    int deleteGroupRights(int groupId) throws SQLException;
    int deleteUserRights(int userId) throws SQLException;
    int insertManager(int pvVersionId, int userId) throws SQLException;
    int setActiveManager(int pvVersionId, int userId) throws SQLException;
    /**
     * deleteManagerLinks and managesExactlyOne take the user id as a String, while the per-version
     * manager methods take an int.
     */
    int deleteManagerLinks(String userId) throws SQLException;
    int deleteManagers(int pvVersionId) throws SQLException;
    int deleteManager(int pvVersionId, int userId) throws SQLException;
    int versionIdOfKnowledge(int kldgId, int clientId) throws SQLException;
    boolean isManager(int pvVersionId, int userId) throws SQLException;
    boolean managesExactlyOne(String userId) throws SQLException;
    String activeManagerOf(int pvVersionId) throws SQLException;
    List listManagerRows(int pv_version_id) throws SQLException;
    List listManagerIds(int id) throws SQLException;
    List listClientManagers(Integer clientId) throws SQLException;
    List getLogAuthObjs(Integer clientId) throws SQLException;
    Object getLogAuthObj(Integer id, Integer clientId) throws SQLException;
    /**
     * Each add...LogAuthObj call records the acting userId and the client; approveLogAuthObj and
     * rejectLogAuthObj later identify the entry by objId and client.
     */
    int addLogAuthObj(LogAuthObj data, int userId, Integer clientId) throws SQLException;
    int addStatusLogAuthObj(int id, int userId, Integer clientId) throws SQLException;
    int addManagerLogAuthObj(int id, int keyId, int userId, Integer clientId) throws SQLException;
    int addRightLogAuthObj(int id, int keyId, String keyType, int userId, Integer clientId) throws SQLException;
    int approveLogAuthObj(Integer objId, Integer clientId, Integer updateBy) throws Exception;
    int rejectLogAuthObj(Integer objId, Integer clientId, Integer updateBy) throws Exception;
    /**
     * Declares no checked exception, so callers need no try block for it.
     */
    boolean isAllowed(int id, int userId);
}
