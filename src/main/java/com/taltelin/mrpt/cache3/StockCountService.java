package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Count, existence and list lookups over stock data. Every method except isAllowed declares a
 * checked exception. Most declare SQLException, but approveLogAuthObj, rejectLogAuthObj,
 * countByFilters and countByListFilters declare the broader Exception, so callers of those must
 * catch Exception.
 */
public interface StockCountService
{
    int insertWarehouse(Object obj) throws SQLException;
    int totalCount() throws SQLException;
    int updateWarehouse(Object example) throws SQLException;
    /**
     * whId is an int and clientId is an Integer, so only clientId can be passed as null. Whether
     * null is accepted is left to the implementation.
     */
    int deleteTrashedWarehouse(int whId, Integer clientId) throws SQLException;
    int purgeTrashedWarehouses(Integer clientId) throws SQLException;
    int restoreWarehouse(int productId, Integer clientId) throws SQLException;
    int trashWarehouse(int orgId, Integer clientId) throws SQLException;
    int countByWarehouse(int whId) throws SQLException;
    boolean existsByIdAndClient(int id, Integer clientId, Integer productId) throws SQLException;
    boolean existsByProduct(int productId, Integer clientId, Integer priceId) throws SQLException;
    int moveWarehouse(int key, Object obj) throws SQLException;
    int setParentId(int firstId, int secondId) throws SQLException;
    int countById(int id) throws SQLException;
    String nameById(int id) throws SQLException;
    int codeById(int id) throws SQLException;
    WarehouseObj warehouseById(int id) throws SQLException;
    Object objectById(int id) throws SQLException;
    List listByClient(Integer clientId) throws SQLException;
    List listByIdAndType(Integer clientId, int type) throws SQLException;
    List listByClientAndName(Integer clientId, String filter) throws SQLException;
    /**
     * This method and listByRequestAndFilters take the servlet request, which ties their
     * implementations to the servlet API.
     */
    List listByRequestClientAndName(HttpServletRequest request, Integer clientId, String filter) throws SQLException;
    List listByIdClientAndCode(int orgId, Integer clientId, int whCode) throws SQLException;
    List listByIdClientAndName(int orgId, Integer clientId, String whName) throws SQLException;
    List listByRequestAndFilters(HttpServletRequest request, int orgId, Integer clientId, String userId) throws SQLException;
    List listByThreeIds(int whId, int zoneId, int rackId) throws SQLException;
    int countByParent(int parentId) throws SQLException;
    List listByParent(int parentId) throws SQLException;
    List listByWarehouse(int whId) throws SQLException;
    List listByProduct(int productId) throws SQLException;
    int insertRight(int orgId, int status, String name) throws SQLException;
    int insertDeptRight(int whId, int zoneId) throws SQLException;
    int insertGroupRight(int productId, int key) throws SQLException;
    int insertUserRight(int whId, int value) throws SQLException;
    int deleteDeptRights(int clientId) throws SQLException;
    int deleteRight(int whId, int stripId, String key) throws SQLException;
    int deleteDeptRight(int zoneId, int shelfId) throws SQLException;
    int deleteGroupRight(int zoneId, int rackId) throws SQLException;
    int deleteUserRight(int productId, int whId) throws SQLException;
    int deleteTargetRights(int whId, String name) throws SQLException;
    int deleteRights(int code) throws SQLException;
    int deleteGroupRights(int typeCode) throws SQLException;
    int deleteUserRights(int typeCode) throws SQLException;
    int setActiveManager(int zoneId, int lotId) throws SQLException;
    int insertManager(int requestId, int id) throws SQLException;
    int deleteManagerLinks(String name) throws SQLException;
    int deleteManagers(int productId) throws SQLException;
    int deleteManager(int shelfId, int value) throws SQLException;
    int countByTwo(int whId, int value) throws SQLException;
    boolean hasPair(int whId, int locatorId) throws SQLException;
    boolean existsByName(String name) throws SQLException;
    String codeOf(int locatorId) throws SQLException;
    List listByKey(int kind) throws SQLException;
    List listManagerIds(int dataSource) throws SQLException;
    List listAllByClient(Integer clientId) throws SQLException;
    List getLogAuthObjs(Integer clientId) throws SQLException;
    Object getLogAuthObj(Integer productId, Integer channel) throws SQLException;
    int addLogAuthObj(LogAuthObj op, int id, Integer version) throws SQLException;
    int addStatusLogAuthObj(int authorized, int requestId, Integer typeId) throws SQLException;
    int addManagerLogAuthObj(int version, int productId, int attrSetId, Integer key) throws SQLException;
    int addRightLogAuthObj(int productId, int whId, String zoneId, int shelfId, Integer rackId) throws SQLException;
    int approveLogAuthObj(Integer dataSource, Integer dataSource2, Integer clientId) throws Exception;
    int rejectLogAuthObj(Integer clientId, Integer whId, Integer zoneId) throws Exception;
    int countByRef(int locatorId) throws SQLException;
    /**
     * The three listBy...Filters variants differ in their first argument, a String filter or a
     * List. The extended one also takes shelfId and gridId strings. rackId and stripId are
     * Strings, while the other location ids are ints.
     */
    List listByFilters(String filter, int orgId, int whId, int zoneId, String rackId, String stripId, int requestId, int authorized, int typeId) throws SQLException;
    List listByListFilters(List locatorIds, int orgId, int whId, int zoneId, String rackId, String stripId, int requestId, int authorized, int typeId) throws SQLException;
    List listByExtendedFilters(List locatorIds, int orgId, int whId, int zoneId, String rackId, String stripId, String shelfId, String gridId, int requestId, int authorized, int typeId) throws SQLException;
    int countByFilters(String filter, int orgId, int whId, int zoneId, String rackId, String stripId, int requestId) throws Exception;
    int countByListFilters(List filter, int orgId, int whId, int zoneId, String rackId, String stripId, int requestId) throws Exception;
    /**
     * This is the only method here with no checked exception, so an implementation cannot throw
     * SQLException from it.
     */
    boolean isAllowed(int userId, int key);
}
