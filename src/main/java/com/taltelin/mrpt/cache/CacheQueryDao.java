/*
 * Declares the data operations behind account schemas. These cover create, update and move, and a
 * trash, restore and purge cycle scoped by client. They also cover barcode values, department,
 * group and user authorization rows, and logged authorization requests that are approved or
 * rejected. The interface fixes only the signatures; results and side effects depend on the
 * implementation.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Query contract for schema and related lookups. Most methods throw SQLException. approveLogAuth and
 * rejectLogAuth declare Exception, and isAllowed declares none, so its implementations must handle
 * failures inside.
 */
public interface CacheQueryDao {

    /**
     * object is an untyped Object, so the compiler does not check what callers pass.
     */
    int insertAccschema(Object object) throws SQLException;
    void saveAccschema(AccschemaObj obj) throws Exception;
    int getNextId() throws SQLException;
    int updateAccschema(Object object) throws SQLException;
    /**
     * trashAccschema, deleteTrashedAccschema and restoreAccschema share the (asId, clientId)
     * shape, while purgeTrashedAccschemas takes only clientId.
     */
    int trashAccschema(int asId, Integer clientId) throws SQLException;
    int purgeTrashedAccschemas(Integer clientId) throws SQLException;
    int deleteTrashedAccschema(int asId, Integer clientId) throws SQLException;
    int restoreAccschema(int asId, Integer clientId) throws SQLException;
    int updateBarcode(int asId, Integer clientId, String barcodes) throws SQLException;
    /**
     * Unlike updateBarcode, this takes no clientId; index and defs are passed through as given.
     */
    String getBarcodeValue(int asId, int index, String defs) throws SQLException;
    /**
     * existsByDept and existsByGroup take identical parameters, and only the name tells them apart.
     */
    boolean existsByDept(int deptId, Integer parentId, Integer clientId) throws SQLException;
    boolean existsByGroup(int grpId, Integer parentId, Integer clientId) throws SQLException;
    int moveAccschema(int parentId, Object object) throws SQLException;
    int setParentId(int parentId, int asId) throws SQLException;
    String getNameById(int i) throws SQLException;
    int countByParent(int parentKey) throws SQLException;
    AccschemaObj getAccschemaById(int accschemaId) throws SQLException;
    Object getObjectById(int id) throws SQLException;
    List listByClient(Integer clientId) throws SQLException;
    List listAccessible(Integer clientId, String userId) throws SQLException;
    /**
     * One of three list methods that receive the HttpServletRequest, with listPagedByRequest and
     * listByRequestDept.
     */
    List listAccessibleCached(HttpServletRequest request, Integer clientId, String userId) throws SQLException;
    List listPagedByRequest(HttpServletRequest request, Integer clientId, String userId) throws SQLException;
    List listByDept(int deptId, Integer clientId) throws SQLException;
    List listByDeptAndName(int deptId, Integer clientId, String userId) throws SQLException;
    List listByRequestDept(HttpServletRequest request, int deptId, Integer clientId, String userId) throws SQLException;
    /**
     * clientId is an int here and in countTrashedAccschemas, unlike the Integer of most methods,
     * so passing a null Integer throws NullPointerException during unboxing at the call site.
     */
    List listTrashedAccschemas(int pageSize, int page, int clientId) throws SQLException;
    int countTrashedAccschemas(int clientId) throws SQLException;
    List listDeptAuths(int asId) throws SQLException;
    List listGroupAuths(int asId) throws SQLException;
    List listUserAuths(int asId) throws SQLException;
    /**
     * keyId is a plain int like asId. The compiler cannot tell them apart, so argument order
     * matters.
     */
    int addAuth(int asId, int keyId, String keyType) throws SQLException;
    /**
     * addDeptAuth, addGroupAuth and addUserAuth take the same (asId, keyId) pair as addAuth,
     * without a keyType argument.
     */
    int addDeptAuth(int asId, int keyId) throws SQLException;
    int addGroupAuth(int asId, int keyId) throws SQLException;
    int addUserAuth(int asId, int keyId) throws SQLException;
    int deleteAuths(int asId) throws SQLException;
    int deleteAuth(int asId, int keyId, String keyType) throws SQLException;
    int deleteDeptAuth(int asId, int keyId) throws SQLException;
    int deleteGroupAuth(int asId, int keyId) throws SQLException;
    int deleteUserAuth(int asId, int keyId) throws SQLException;
    /**
     * The ByKey deletes take keyId first and no asId at all, so asId cannot narrow them.
     */
    int deleteAuthsByKey(int keyId, String keyType) throws SQLException;
    int deleteDeptAuthsByKey(int keyId) throws SQLException;
    int deleteGroupAuthsByKey(int keyId) throws SQLException;
    int deleteUserAuthsByKey(int keyId) throws SQLException;
    List getLogAuths(Integer clientId) throws SQLException;
    Object getLogAuth(Integer laId, Integer clientId) throws SQLException;
    /**
     * userId is an int for the add methods but an Integer for approveLogAuth and rejectLogAuth.
     */
    int addLogAuth(LogAuthObj logAuthObj, int userId, Integer clientId) throws SQLException;

    int addStatusLogAuth(int asId, int userId, Integer clientId) throws SQLException;
    int addLogAuthForKey(int asId, int keyId, int userId, Integer clientId) throws SQLException;
    int addRightLogAuth(int asId, int keyId, String keyType, int userId, Integer clientId) throws SQLException;
    int approveLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception;
    int rejectLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception;
    /**
     * Takes no clientId, unlike most methods here.
     */
    boolean isAllowed(int asId, int bit);
}
