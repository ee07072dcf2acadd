/*
 * Declares warehouse operations and locator searches: creating, updating, trashing, restoring and
 * purging warehouses, moving them under a new parent, and listing them by client, accounting
 * schema or user access. It also covers department, group and user rights, managers and
 * authorization log entries. Locator listings come in filter-string, filter-list and sorted forms.
 * Count methods exist for the first two, taking the same filters without paging. Callers pass
 * warehouse, client and user ids on every call, since an interface holds no state.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Count, existence and list lookups over stock data. Every method except isAllowed declares a
 * checked exception. Most declare SQLException, but approveLogAuthObj, rejectLogAuthObj,
 * countLocators and countLocatorsByList declare the broader Exception, so callers of those must
 * catch Exception.
 */
public interface StockCountService
{
    /**
     * insertWarehouse and updateWarehouse take a plain Object, so the compiler does not require a
     * WarehouseObj.
     */
    int insertWarehouse(Object object) throws SQLException;
    int getNextId() throws SQLException;
    int updateWarehouse(Object object) throws SQLException;
    /**
     * warehouseId is an int and ownerId is an Integer, so only ownerId can be passed as null.
     * Whether null is accepted is left to the implementation.
     */
    int deleteTrashedWarehouse(int warehouseId, Integer ownerId) throws SQLException;
    int purgeTrashedWarehouses(Integer ownerId) throws SQLException;
    /**
     * restoreWarehouse and trashWarehouse take the same (warehouseId, ownerId) pair as
     * deleteTrashedWarehouse, while purgeTrashedWarehouses takes only the owner.
     */
    int restoreWarehouse(int warehouseId, Integer ownerId) throws SQLException;
    int trashWarehouse(int warehouseId, Integer ownerId) throws SQLException;
    int countKnowledgeByWarehouse(int warehouseId) throws SQLException;
    /**
     * existsByDept names its first argument grpId, as existsByGroup does, so the name does not
     * tell the two apart.
     */
    boolean existsByDept(int grpId, Integer parentId, Integer ownerId) throws SQLException;
    boolean existsByGroup(int grpId, Integer parentId, Integer ownerId) throws SQLException;
    /**
     * moveWarehouse takes the parent id and the warehouse as an Object. setParentId takes parentId
     * then warehouseId as two ints, so swapping those still compiles.
     */
    int moveWarehouse(int parentId, Object object) throws SQLException;
    int setParentId(int parentId, int warehouseId) throws SQLException;
    int parentIdById(int warehouseId) throws SQLException;
    String nameById(int warehouseId) throws SQLException;
    int codeById(int warehouseId) throws SQLException;
    WarehouseObj warehouseById(int warehouseId) throws SQLException;
    Object objectById(int warehouseId) throws SQLException;
    List listByClient(Integer ownerId) throws SQLException;
    List listByClientAndAccSchema(Integer ownerId, int asId) throws SQLException;
    List listAccessible(Integer clientId, String userId) throws SQLException;
    /**
     * This method and listAccessibleChildrenCached take the servlet request, which ties their
     * implementations to the servlet API.
     */
    List listAccessibleCached(HttpServletRequest req, Integer ownerId, String userId) throws SQLException;
    List listByIdClientAndCode(int parentId, Integer clientId, int asId) throws SQLException;
    List listAccessibleChildren(int parentId, Integer clientId, String userId) throws SQLException;
    List listAccessibleChildrenCached(HttpServletRequest req, int parentId, Integer clientId, String userId) throws SQLException;
    /**
     * length and curPage come before the owner, which is a primitive int here, the same type
     * countTrashedWarehouses takes.
     */
    List listTrashedWarehouses(int length, int curPage, int ownerId) throws SQLException;
    int countTrashedWarehouses(int ownerId) throws SQLException;
    List listDeptRights(int warehouseId) throws SQLException;
    List listGroupRights(int warehouseId) throws SQLException;
    List listUserRights(int warehouseId) throws SQLException;
    /**
     * The generic right insert names the target kind with a String, as deleteRight and
     * deleteTargetRights do; the Dept, Group and User variants carry the kind in their names.
     */
    int insertRight(int warehouseId, int targetId, String type) throws SQLException;
    int insertDeptRight(int warehouseId, int targetId) throws SQLException;
    int insertGroupRight(int warehouseId, int targetId) throws SQLException;
    int insertUserRight(int warehouseId, int targetId) throws SQLException;
    /**
     * deleteDeptRights, deleteGroupRights and deleteUserRights take only a target id and no
     * warehouse id, whereas deleteRights takes only the warehouse id.
     */
    int deleteDeptRights(int targetId) throws SQLException;
    int deleteRight(int warehouseId, int targetId, String type) throws SQLException;
    int deleteDeptRight(int warehouseId, int targetId) throws SQLException;
    int deleteGroupRight(int warehouseId, int targetId) throws SQLException;
    int deleteUserRight(int warehouseId, int targetId) throws SQLException;
    int deleteTargetRights(int targetId, String type) throws SQLException;
    int deleteRights(int warehouseId) throws SQLException;
    int deleteGroupRights(int targetId) throws SQLException;
    int deleteUserRights(int targetId) throws SQLException;
    int setActiveManager(int warehouseId, int userId) throws SQLException;
    int insertManager(int warehouseId, int userId) throws SQLException;
    /**
     * deleteManagerLinks and managesExactlyOne take the user id as a String; the other manager
     * methods take it as an int.
     */
    int deleteManagerLinks(String userId) throws SQLException;
    int deleteManagers(int warehouseId) throws SQLException;
    int deleteManager(int warehouseId, int userId) throws SQLException;
    int warehouseIdOfKnowledge(int kldgId, int ownerId) throws SQLException;
    boolean isManager(int warehouseId, int userId) throws SQLException;
    boolean managesExactlyOne(String userId) throws SQLException;
    String activeManagerOf(int warehouseId) throws SQLException;
    List listManagerRows(int warehouseId) throws SQLException;
    List listManagerIds(int warehouseId) throws SQLException;
    List listClientManagers(Integer ownerId) throws SQLException;
    List getLogAuthObjs(Integer clientId) throws SQLException;
    /**
     * getLogAuthObj and rejectLogAuthObj name the entry id LA_ID, while approveLogAuthObj names it
     * laId; all three also take the client.
     */
    Object getLogAuthObj(Integer LA_ID, Integer clientId) throws SQLException;
    int addLogAuthObj(LogAuthObj laObj, int createdby, Integer clientId) throws SQLException;
    int addStatusLogAuthObj(int warehouseId, int newowner, Integer clientId) throws SQLException;
    int addManagerLogAuthObj(int warehouseId, int newowner, int creator, Integer clientId) throws SQLException;
    int addRightLogAuthObj(int warehouseId, int targetId, String type, int creator, Integer clientId) throws SQLException;
    int approveLogAuthObj(Integer laId, Integer clientId, Integer userId) throws Exception;
    int rejectLogAuthObj(Integer LA_ID, Integer clientId, Integer userId) throws Exception;
    /**
     * Takes a locator id, whereas countKnowledgeByWarehouse takes a warehouse id.
     */
    int countKnowledgeByLocator(int locatorId) throws SQLException;
    /**
     * The three listBy...Filters variants differ in their first argument, a String filter or a
     * List. The extended one also takes orderKey and descKey strings. keyword and valueKey are
     * Strings, while the other ids are ints.
     */
    List listLocators(String filter, int createId, int clientId, int type, String keyword, String valueKey, int qryStu, int aimPage, int pageLen) throws SQLException;
    List listLocatorsByList(List filterList, int createId, int clientId, int type, String keyword, String valueKey, int qryStu, int aimPage, int pageLen) throws SQLException;
    List listLocatorsSorted(List filterList, int createId, int clientId, int type, String keyword, String valueKey, String orderKey, String descKey, int qryStu, int aimPage, int pageLen) throws SQLException;
    /**
     * countLocators and countLocatorsByList take the same leading arguments as listLocators and
     * listLocatorsByList but no aimPage or pageLen, so a count can be paired with a paged list
     * using identical filters.
     */
    int countLocators(String filter, int createId, int clientId, int type, String keyword, String valueKey, int qryStu) throws Exception;
    int countLocatorsByList(List filterList, int createId, int clientId, int type, String keyword, String valueKey, int qryStu) throws Exception;
    /**
     * The second argument is an int named bit, where PricingService.isAllowed takes a userId.
     */
    boolean isAllowed(int warehouseId, int bit);
}
