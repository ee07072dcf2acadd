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
    int insertVersion(Object obj) throws SQLException;
    int totalCount() throws SQLException;
    int updateVersion(Object example) throws SQLException;
    int deleteNegativeParentVersions(Integer clientId) throws SQLException;
    int deleteInactiveVersion(int orgId, Integer priceType) throws SQLException;
    int reactivateVersion(int plId, Integer key) throws SQLException;
    int deactivateVersion(int id, Integer clientId) throws SQLException;
    int countByPriceList(int plId) throws SQLException;
    boolean existsByIdAndClient(int key, Integer clientId, Integer plId) throws SQLException;
    boolean existsByVersion(int key, Integer clientId, Integer priceId) throws SQLException;
    int moveVersion(int key, Object object) throws SQLException;
    int setParentId(int key, int value) throws SQLException;
    int countByIdOnly(int locatorId) throws SQLException;
    String nameById(int key) throws SQLException;
    int countById(int pvId) throws SQLException;
    PricelistVersionObj versionById(int key) throws SQLException;
    Object objectById(int key) throws SQLException;
    List listByClient(Integer clientId) throws SQLException;
    List listByClientAndName(Integer clientId, String plName) throws SQLException;
    List listByClientNameAndType(Integer clientId, String plName, Integer priceType) throws SQLException;
    /**
     * This method and listByRequestAndFilters need the servlet request, which ties implementations
     * to the servlet API.
     */
    List listByRequestClientAndName(HttpServletRequest request, Integer clientId, String plName) throws SQLException;
    List listByIdClientAndCode(int value, Integer clientId, int key) throws SQLException;
    List listByIdClientAndName(int plId, Integer clientId, String owner) throws SQLException;
    List listByRequestAndFilters(HttpServletRequest request, int requestId, Integer zoneId, String rackId) throws SQLException;
    List listByThreeIds(int whId, int zoneId, int lotId) throws SQLException;
    int countByParent(int priceId) throws SQLException;
    List listByParent(int pvId) throws SQLException;
    List listByPriceList(int plId) throws SQLException;
    List listByVersion(int plId) throws SQLException;
    int insertRight(int key, int requestId, String name) throws SQLException;
    int insertDeptRight(int priceId, int key) throws SQLException;
    int insertGroupRight(int priceId, int value) throws SQLException;
    int insertUserRight(int productId, int clientId) throws SQLException;
    int deleteRights(int whId) throws SQLException;
    int deleteRight(int clientId, int requestId, String zoneId) throws SQLException;
    int deleteDeptRight(int pvId, int key) throws SQLException;
    int deleteGroupRight(int pvId, int value) throws SQLException;
    int deleteUserRight(int productId, int whId) throws SQLException;
    int deleteTargetRights(int pvId, String name) throws SQLException;
    int deleteDeptRights(int zoneId) throws SQLException;
    int deleteGroupRights(int pricelistId) throws SQLException;
    int deleteUserRights(int pricelistId) throws SQLException;
    int insertManager(int productId, int pricelistId) throws SQLException;
    int setActiveManager(int productId, int id) throws SQLException;
    int deleteManagerLinks(String name) throws SQLException;
    int deleteManagers(int locatorId) throws SQLException;
    int deleteManager(int plId, int pvId) throws SQLException;
    int countByDual(int priceId, int productId) throws SQLException;
    boolean hasPair(int orgId, int value) throws SQLException;
    boolean existsByName(String name) throws SQLException;
    String descriptionById(int entId) throws SQLException;
    List listByKind(int id) throws SQLException;
    List listManagerIds(int dataSource) throws SQLException;
    List listAllByClient(Integer clientId) throws SQLException;
    List getLogAuthObjs(Integer clientId) throws SQLException;
    Object getLogAuthObj(Integer dataSource, Integer value) throws SQLException;
    int addLogAuthObj(LogAuthObj op, int plId, Integer channel) throws SQLException;
    int addStatusLogAuthObj(int plId, int productId, Integer orgId) throws SQLException;
    int addManagerLogAuthObj(int requestId, int plId, int plVersionId, Integer priceId) throws SQLException;
    int addRightLogAuthObj(int orgId, int requestId, String key, int plVersionId, Integer priceId) throws SQLException;
    int approveLogAuthObj(Integer clientId, Integer plVersionId, Integer clientId2) throws Exception;
    int rejectLogAuthObj(Integer clientId, Integer plVersionId, Integer pvId) throws Exception;
    /**
     * Declares no checked exception, so an implementation cannot throw SQLException or any other
     * checked exception from it.
     */
    boolean isAllowed(int userId, int key);
}
