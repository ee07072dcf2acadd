/*
 * Manages account schema rows in the database, together with their access-right rows and their
 * pending authorization requests. Writes go either through the SqlExecutor from CacheRegistry or
 * through parameterised SQL sent to DbFactory. After most writes to a schema row, the instance's
 * accschemaCache entry for that as_id is refreshed, and getAccschemaById, getNameById,
 * getBarcodeValue and isAllowed read from that cache. saveAccschema gives a new schema a default
 * warehouse and locator, two units, a price list and a retail partner. Requests are logged with
 * if_treated 'N' and then marked by approveLogAuth or rejectLogAuth, and both of these require a
 * super admin.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.LocatorCache;
import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.mrpt.sales.UomObj;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

public class AccschemaDao implements CacheQueryDao {

    /**
     * Only getLogAuths, getLogAuth and addLogAuth write to this logger. The other methods either
     * drop exceptions or print them to System.out.
     */
    private static Category logger = Category.getInstance("AccschemaDAOMysql");
    private SessionCache cache = null;
    private static String cacheKeyPrefix = "_accschema_cache_";
    private static String moduleName = "stock";
    private static int cacheSeconds = 60 * 60; // 默认缓存 60 分钟
    /**
     * Each DAO instance builds its own AccschemaCache in the constructor. The refreshes made here
     * update this instance's cache, and the cache-backed getters read from it.
     */
    AccschemaCache accschemaCache = null;

    /**
     * getParentId and getName read from this table name. The other SQL in the class uses
     * ModelCodes.accschemaTable directly, which is the same value.
     */
    private static String tableName = ModelCodes.accschemaTable;
    /**
     * The permission checker is resolved once, when the class loads, and is shared by every
     * instance. approveLogAuth and rejectLogAuth call isSuperAdmin on it.
     */
    private static PermissionChecker systemService = ServiceLocator.getPermissionChecker();

    private static SystemCache sequenceHelper = new SystemCache();
    public AccschemaDao() {
        super();

        cache = new SessionCache();
        accschemaCache = new AccschemaCache();

    }

    @Override
    public int insertAccschema(Object object) throws SQLException {
        int retId = 0;
        // CacheRegistry.accschemaCache() returns the SqlExecutor that writes the table. The
        // accschemaCache field is a separate read cache, refreshed after the insert succeeds.
        SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
        AccschemaObj obj = (AccschemaObj) object;
        // Fills the audit and default fields before saving. updatedby is -1, deptId defaults to 0
        // when null, and the schema is active (1). If insertReturningId throws, 0 is returned and the
        // cache is not cleared.
        obj.setCreated(TextUtils.now());
        obj.setUpdated(TextUtils.now());
        obj.setUpdatedby(new Integer(-1));
        if (obj.getDeptId() == null) {
            obj.setDeptId(new Integer(0));
        }
        obj.setIsactive(new Integer(1));
        try {
            retId = (int) tObjQueries.insertReturningId(obj);
            // The refresh is keyed by the as_id already set on obj, not by retId, so obj must
            // carry its id before the insert for the cached entry to be correct.
            accschemaCache.refreshSingleById(obj.getAsId());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return retId;
    }

    /**
     * Builds the defaults for a new schema in a fixed order: warehouse, then locator, units, price
     * list and partner. Errors from the locator and unit steps are swallowed. Errors from the
     * warehouse, price list and partner steps reach the caller. Nothing here undoes earlier
     * inserts when a later step throws.
     */
    @Override
    public void saveAccschema(AccschemaObj accschema) throws Exception {

        // 标准仓库及库位
        int warehouseId = this.createDefaultWarehouse(accschema);
        try {
            // A locator is created only when insertWarehouse returned an id above 0, because that
            // id becomes the locator's whId.
            if (warehouseId > 0) this.createDefaultLocator(warehouseId, accschema);
        } catch (Exception e) {

        }

        // The unit ids are not used further. A failure inside createDefaultUoms only stops the
        // remaining unit inserts.
        try {
            // 标准计量单位： 公斤、个
            int uomId = this.createDefaultUoms(accschema);
        } catch (Exception e) {

        }

        // 标准价格表及散客合作伙伴
        int pricelistId = this.createDefaultPricelist(accschema);
        // The partner is created whether or not the price list returned a usable id, because the
        // two steps do not depend on each other.
        int partnerId = this.createDefaultPartner(accschema);

    }

    /**
     * The default warehouse is "标准" with code "001", parent 1 and status 0. The method returns
     * whatever insertWarehouse returns, and saveAccschema treats a value above 0 as the warehouse
     * id.
     */
    public int createDefaultWarehouse(AccschemaObj accschema) throws SQLException {
        StockCountService warehouseService = null;
        int retId = 0;
        warehouseService = ServiceFactory.createStockCountService();
        WarehouseObj warehouse = new WarehouseObj();
        warehouse.setClientId(accschema.getClientId());
        warehouse.setAsId(accschema.getAsId());
        warehouse.setName("标准");
        warehouse.setValue("001");
        warehouse.setParentId(new Integer(1));
        warehouse.setDescription("标准");
        warehouse.setStatus(new Integer(0));
        warehouse.setCreatedby(accschema.getCreatedby());
        // The warehouse id comes from insertWarehouse, not from getNextId, unlike the locator,
        // units and partner.
        retId = warehouseService.insertWarehouse(warehouse);
        return retId;
    }

    /**
     * Inserts one active locator marked as default (isdefault 1, priorityno 0) under warehouseId.
     * Its orgId is the schema's deptId. Only when the insert returns an id above 0 does it clear
     * the BusinessQuota context for the client and schema and refresh a fresh LocatorCache for
     * that id. Exceptions propagate to saveAccschema, which ignores them.
     */
    public void createDefaultLocator(int warehouseId, AccschemaObj accschema) throws Exception {
        int retId = 0;
        SqlExecutor locatorService = StockCaches.locatorCache();
        LocatorObj locator = new LocatorObj();
        // The locator id is taken from getNextId() before the insert.
        locator.setLocId(locatorService.getNextId());
        locator.setClientId(accschema.getClientId());
        locator.setOrgId(accschema.getDeptId());
        locator.setAsId(accschema.getAsId());
        locator.setWhId(new Integer(warehouseId));
        locator.setIsactive(new Integer(1));
        locator.setCreatedby(accschema.getCreatedby());
        locator.setCreated(TextUtils.now());
        locator.setValue("标准");
        locator.setCode("001");
        locator.setIsdefault(new Integer(1));
        locator.setPriorityno(new Integer(0));
        locator.setLocx("");
        locator.setLocy("");
        locator.setLocz("");
        retId = (int) locatorService.insertReturningId(locator);
        if (retId > 0) {
            BusinessQuota.clearAccountContext(accschema.getClientId(), accschema.getAsId());
            LocatorCache locatorCache = new LocatorCache();
            locatorCache.refreshSingleById(new Integer(retId));
        }
    }

    /**
     * Inserts two unit rows by reusing one UomObj. Here orgId is the schema's as_id, not its
     * deptId. Each insert gets its own id from getNextId, and cache refresh failures are ignored.
     * The returned value is the id of the second insert only. If the first insert throws, the
     * second is never attempted.
     */
    public int createDefaultUoms(AccschemaObj accschema) throws SQLException {
        UomObj uom = null;
        int retId = 0;
        SqlExecutor uomService = CacheLoaders.uomCache();
        UomCache uomCache = new UomCache();
        uom = new UomObj();
        uom.setClientId(accschema.getClientId());
        uom.setOrgId(accschema.getAsId());
        uom.setUomId(uomService.getNextId());
        uom.setName("公斤");
        uom.setIsactive("Y");
        uom.setCreatedby(accschema.getCreatedby());
        uom.setCreated(TextUtils.now());
        retId = (int) uomService.insertReturningId(uom);
        try {
            uomCache.refreshSingleById(new Integer(retId));
        } catch (Exception ex) {
        }
        // 同一对象换上新 ID 和名称再保存一次
        uom.setUomId(uomService.getNextId());
        uom.setName("个");
        // The id set on the shared object is overwritten before this second insert, so the first
        // row is not reinserted.
        retId = (int) uomService.insertReturningId(uom);
        try {
            uomCache.refreshSingleById(new Integer(retId));
        } catch (Exception ex2) {
        }

        return retId;
    }

    /**
     * Returns what insertVersion returns, not priceId. The manager link uses priceId directly, so
     * it points at the version id set on the object.
     */
    public int createDefaultPricelist(AccschemaObj accschema) throws SQLException {
        PricingService pricelistService = null;
        PricelistVersionObj pricelist = null;
        int retId = 0;
        int priceId = 0;
        int salesrepId = 0;
        pricelistService = ServiceFactory.createPricingService();
        pricelist = new PricelistVersionObj();
        // The value from getNextId() is used both as the new version id and as the id passed to
        // insertManager.
        priceId = pricelistService.getNextId();
        pricelist.setOrgId(accschema.getAsId());

        pricelist.setPlVersionId(new Integer(priceId));
        pricelist.setClientId(accschema.getClientId());
        pricelist.setName("标准");
        pricelist.setDescription("标准");
        pricelist.setCreatedby(accschema.getCreatedby());
        pricelist.setProccreate("1");
        retId = pricelistService.insertVersion(pricelist);
        // insertManager runs only when the creator id is present and not 0. For example, createdby
        // 7 links manager 7 to version priceId. A null or zero creator leaves the price list
        // without a manager.
        if (accschema != null && accschema.getCreatedby() != null) salesrepId = accschema.getCreatedby().intValue();
        if (0 != salesrepId) pricelistService.insertManager(priceId, salesrepId);
        return retId;
    }

    /**
     * Creates one retail customer partner with zero credit limit and zero credit used. It is
     * flagged customer and summary, and not vendor or sales rep. The creator id, or 0 when it is
     * null, is used both as salesrepId and as the user whose department becomes the partner's
     * orgId. The result of insertReturningId is returned.
     */
    public int createDefaultPartner(AccschemaObj accschema) throws SQLException {
        PartnerObj partner = null;
        int retId = 0;
        partner = new PartnerObj();
        SqlExecutor partnerService = CacheLoaders.partnerCache();
        partner.setPartnerId(partnerService.getNextId());
        partner.setClientId(accschema.getClientId());
        Integer salesrepId =new Integer(0);

        if (accschema != null && accschema.getCreatedby() != null) salesrepId = accschema.getCreatedby();
        // SystemLookup.getUserDeptId is called even when salesrepId is 0, so the org then depends
        // on what that lookup returns for user 0.
        partner.setOrgId(SystemLookup.getUserDeptId(salesrepId));
        partner.setAsId(accschema.getAsId());
        partner.setValue("");
        partner.setName("零售客户");
        partner.setAccountNo("");
        partner.setTaxNo("");
        partner.setBankNo("");
        partner.setSoCreditlimit(new Float("0.0f"));
        partner.setSoCreditused(new Float("0.0f"));
        partner.setSalesrepId(salesrepId);
        partner.setIscustomer("Y");
        partner.setIsvendor("N");
        partner.setIssalesrep("N");
        partner.setIssummary("Y");
        partner.setInvoicerule("1");
        partner.setPaymentrule("1");
        partner.setPaymenttermId(new Integer(0));
        partner.setDescription("");
        partner.setIsactive("Y");
        partner.setCreatedby(accschema.getCreatedby());
        partner.setCreated(TextUtils.now());
        retId = (int) partnerService.insertReturningId(partner);
        return retId;
    }

    /**
     * Delegates to the same executor that insertAccschema uses.
     */
    @Override
    public int getNextId() throws SQLException {

        SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
        int retId = 0;
        retId = tObjQueries.getNextId();
        return retId;
    }

    /**
     * The cache is refreshed only when updateRecord reports at least one changed row. If
     * updateRecord throws, 0 is returned. If only the refresh throws, the row count is still
     * returned.
     */
    @Override
    public int updateAccschema(Object object) throws SQLException {
        int retId = 0;
        SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
        AccschemaObj obj = (AccschemaObj) object;
        try {
            retId = tObjQueries.updateRecord(obj);
            if (retId > 0) accschemaCache.refreshSingleById(obj.getAsId());
        } catch (Exception e) {
        }
        return retId;
    }

    @Override
    public int trashAccschema(int asId, Integer clientId) throws SQLException {
        int ret = 0;
        // Negates isactive instead of deleting the row. For example, 1 becomes -1. Negative rows
        // are the ones purgeTrashedAccschemas and deleteTrashedAccschema delete, restoreAccschema
        // restores, and listTrashedAccschemas and countTrashedAccschemas list and count. Running
        // this twice on the same row flips it back to positive.
        String ddl = "update " + ModelCodes.accschemaTable + " set isactive = -1*isactive where as_id=? and client_id=?";
        Object[] objs = new Object[2];
        objs[0] = new Integer(asId);
        objs[1] = clientId;
        // This update is outside the try, so its SQLException reaches the caller. A refresh
        // failure after it is ignored.
        ret = DbFactory.updateWithParams(ddl, objs);
        try {
            accschemaCache.refreshSingleById(new Integer(asId));
        } catch (Exception e1) {
        }
        return ret;
    }

    @Override
    public int purgeTrashedAccschemas(Integer clientId) throws SQLException {
        int ret = 0;
        // Removes every negated schema of the client at once. Unlike deleteTrashedAccschema, it
        // does not touch accschemaCache.
        String ddl = "delete from " + ModelCodes.accschemaTable + " where isactive <0 and client_id=?";
        Object[] objs = new Object[1];
        objs[0] = clientId;
        // Returns the number of rows deleted across the client. A client with no trashed schemas
        // gives 0.
        ret = DbFactory.updateWithParams(ddl, objs);
        return ret;
    }

    @Override
    public int deleteTrashedAccschema(int asId, Integer clientId) throws SQLException {
        int ret = 0;
        // Deletes only a row that was first negated by trashAccschema. An active row with the same
        // ids is left alone.
        String ddl = "delete from " + ModelCodes.accschemaTable + " where isactive <0 and as_id=? and client_id=?";
        Object[] objs = new Object[2];
        objs[0] = new Integer(asId);
        objs[1] = clientId;
        // Both the delete and the refresh are inside the try, so a SQL failure returns 0 instead
        // of throwing.
        try {
            ret = DbFactory.updateWithParams(ddl, objs);
            accschemaCache.refreshSingleById(new Integer(asId));
        } catch (Exception e1) {
        }

        return ret;
    }

    @Override
    public int restoreAccschema(int asId, Integer clientId) throws SQLException {
        int ret = 0;
        // The isactive<0 guard means that only trashed rows flip back. For example, -1 becomes 1,
        // while an already active row is untouched and 0 is returned.
        String ddl = "update " + ModelCodes.accschemaTable + " set isactive = -1*isactive where isactive<0 and as_id=? and client_id=?";
        Object[] objs = new Object[2];
        objs[0] = new Integer(asId);
        objs[1] = clientId;
        ret = DbFactory.updateWithParams(ddl, objs);
        try {
            accschemaCache.refreshSingleById(new Integer(asId));
        } catch (Exception e1) {
        }
        return ret;
    }

    @Override
    public int updateBarcode(int asId, Integer clientId, String barcodes) throws SQLException {
        int ret = 0;
        // Stores the whole barcode string. getBarcodeValue later reads single entries from it by
        // index through BitStatus.
        String ddl = "update " + ModelCodes.accschemaTable + " set barcode=? where as_id=? and client_id=?";
        Object[] objs = new Object[3];
        objs[0] = barcodes;
        objs[1] = new Integer(asId);
        objs[2] = clientId;
        ret = DbFactory.updateWithParams(ddl, objs);
        try {
            accschemaCache.refreshSingleById(new Integer(asId));
        } catch (Exception e1) {
        }
        return ret;
    }

    @Override
    public String getBarcodeValue(int asId, int index, String defs) throws SQLException {
        String strName = "";
        AccschemaObj obj = getAccschemaById(asId);
        String barcode = obj.getBarcode();
        // A null or empty barcode string returns defs unchanged. Otherwise the entry at index is
        // taken from the cached barcode string.
        strName = (barcode == null || barcode.equals("")) ? defs : BitStatus.findValueByIndex(barcode, index);
        return strName;
    }

    /**
     * The parentId argument is compared with dept_id and asId with parent_id. The method returns
     * true for a count of 1 or more. A count of 0 and any query error both return false, so a
     * failed query looks like "no match".
     */
    @Override
    public boolean existsByDept(int parentId, Integer asId, Integer clientId) throws SQLException {
        int retId = 0;
        int cnt = 0;
        String ddl = "";
        try {
            ddl = "select count(as_id) num  from " + ModelCodes.accschemaTable + " where client_id=? and dept_id=? and parent_id=?";
            Object[] objs = new Object[3];
            objs[0] = clientId;
            objs[1] = new Integer(parentId);
            objs[2] = asId;
            cnt = QueryHelper.queryInt(ddl, objs, "num");
            if (cnt <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * objId is compared with grp_id and staffId with parent_id. As in existsByDept, an error
     * returns false.
     */
    @Override
    public boolean existsByGroup(int objId, Integer clientId, Integer staffId) throws SQLException {
        int retId = 0;
        int cnt = 0;
        String ddl = "";
        try {
            ddl = "select count(as_id) num  from " + ModelCodes.accschemaTable + " where client_id=? and grp_id=? and parent_id=?";
            Object[] objs = new Object[3];
            objs[0] = clientId;
            objs[1] = new Integer(objId);
            objs[2] = staffId;
            cnt = QueryHelper.queryInt(ddl, objs, "num");
            if (cnt <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Passes asId as the new parent and the object's as_id as the row to change. For example,
     * moveAccschema(5, obj with asId 12) sets parent_id 5 on row 12.
     */
    @Override
    public int moveAccschema(int asId, Object object) throws SQLException {
        int retId = 0;
        AccschemaObj obj = (AccschemaObj) object;
        retId = this.setParentId(asId, obj.getAsId().intValue());
        return retId;
    }

    /**
     * The first argument is bound to parent_id and the second to as_id. The cache entry refreshed
     * is the one for the second argument, which is the row that changed. A SQL failure returns 0.
     */
    @Override
    public int setParentId(int asId, int none) throws SQLException {
        int retId = 0;
        String ddl =
            "update " + ModelCodes.accschemaTable +
            " set parent_id =? where as_id = ?";
        Object[] objs = new Object[2];
        objs[0] = new Integer(asId);
        objs[1] = new Integer(none);
        try {
            retId = DbFactory.updateWithParams(ddl, objs);
            accschemaCache.refreshSingleById(new Integer(none));
        } catch (Exception e1) {
        }
        return retId;
    }

    /**
     * Reads the database directly rather than the cache. A query failure, or a value that
     * Integer.parseInt rejects, returns 0.
     */
    public int getParentId(int asId) throws SQLException {
        int retId = 0;
        String ddl = "select parent_id from " + tableName + " where as_id=" + asId;
        try {
            retId = Integer.parseInt(QueryHelper.queryString(ddl, "parent_id"));
        } catch (Exception e) {
        }
        return retId;
    }

    /**
     * "NOT EXIST" is returned only when the query throws. Otherwise the queried value is returned
     * as is.
     */
    public String getName(int asId) throws SQLException {
        String retName = "NOT EXIST";

        String ddl = "select name from " + tableName + " where as_id=" + asId;
        try {
            retName = QueryHelper.queryString(ddl, "name");
        } catch (Exception e) {
        }
        return retName;
    }

    @Override
    public String getNameById(int asId) throws SQLException {
        String retName = "NOT EXIST";
        retName = accschemaCache.getSchemaName(asId);
        return retName;
    }

    @Override
    public int countByParent(int asId) throws SQLException {
        int retId = 0;
        return retId;
    }

    @Override
    public AccschemaObj getAccschemaById(int asId) throws SQLException {
        AccschemaObj obj = null;
        obj = accschemaCache.getSchema(asId);
        return obj;
    }

    /**
     * Bypasses accschemaCache and reads through the executor's getById, returning the untyped
     * object.
     */
    @Override
    public Object getObjectById(int asId) throws SQLException {
        Object retObj = null;
        SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
        retObj = tObjQueries.getById(new Integer(asId));
        return retObj;
    }

    @Override
    public List listByClient(Integer clientId) throws SQLException {
        List list = new ArrayList();
        try {

            SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
            list = (List) tObjQueries.listWithArgs(tObjQueries.selectColumnsSql() + " where client_id=? order by as_id asc", new Object[] { clientId });

        } catch (Exception e) {
        }
        return list;
    }

    @Override
    public List listAccessible(Integer clientId, String staff_id) throws SQLException {
        List list = new ArrayList();
        try {
            SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
            // First branch: rights of key_type 'U' whose key_id is the user id itself. Every
            // branch requires an active schema of the client.
            String whereClause = "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable + " r where c.isactive>0 and c.client_id=? and c.as_id=r.as_id ";
            whereClause = whereClause + " and r.key_type='U' and r.key_id=? ";
            whereClause = whereClause + " union ";
            whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable;

            whereClause = whereClause + " r," + TableNames.treeNodeTable + " dept," + TableNames.userTable + " usr ";
            // Second branch: 'D' rights on the user's own department, found by matching
            // usr.dept_id to a tree node with tree_id=10.
            whereClause = whereClause + "where c.isactive>0 and dept.tree_id=10 and c.client_id=? and usr.user_id=? ";
            whereClause = whereClause + " and r.key_type='D' and c.as_id=r.as_id and dept.node_id=usr.dept_id and dept.node_id=r.key_id ";

            whereClause = whereClause + " union ";
            whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable;
            whereClause = whereClause + " r," + TableNames.roleTable + " role," + TableNames.userTable + " usr," + TableNames.roleUserTable + " ru ";
            // Third branch: 'R' rights on any role the user belongs to, through the role-user
            // table.
            whereClause = whereClause + "where c.isactive>0 and c.client_id=? and r.key_type='R' and usr.user_id=? ";
            whereClause = whereClause + " and c.as_id=r.as_id and role.role_id=ru.role_id and usr.user_id=ru.user_id and role.role_id=r.key_id ";
            whereClause = whereClause + " union ";

            whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable + " r," + TableNames.treeNodeTable;
            whereClause = whereClause + " grp," + TableNames.userTable + " usr," + TableNames.groupUserTable + " gu ";
            // Fourth branch: 'G' rights on any group the user belongs to, through the group-user
            // table and tree_id=9 nodes.
            whereClause = whereClause + "where grp.tree_id=9 and c.isactive>0 and  c.client_id=? and usr.user_id=? ";
            whereClause = whereClause + " and r.key_type='G' and c.as_id=r.as_id and grp.node_id=gu.group_id and usr.user_id=gu.user_id and grp.node_id=r.key_id ";

            // staff_id is parsed as an integer here. A non-numeric value throws
            // NumberFormatException, which the outer catch turns into an empty list.
            String treeSql = "select tn.parent_id from " + TableNames.treeNodeTable + " tn," + TableNames.userTable;
            treeSql += " su where tn.tree_id=10 and su.dept_id=tn.node_id and su.user_id=" + Integer.parseInt(staff_id);

            int deptId = QueryHelper.queryInt(treeSql, "parent_id");
            // Adds rights granted to the parent of the user's department, only one level up. For
            // example, a user in department 30 whose node has parent_id 3 also gets schemas with a
            // 'D' right on key_id 3. A parent of 0 adds nothing.
            if (deptId != 0) {
                whereClause = whereClause + " union ";
                whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable + " r where c.isactive>0 and c.client_id=" + clientId;
                whereClause = whereClause + " and r.key_type='D' and c.as_id=r.as_id and r.key_id=" + deptId;

            }

            // Each group the user is in may add one more branch for that group's parent, again
            // only one level up.
            treeSql = "select tn.parent_id from " + TableNames.treeNodeTable + " tn," + TableNames.groupUserTable + " gu where tn.tree_id=9 and gu.group_id=tn.node_id and gu.user_id=" + Integer.parseInt(staff_id);
            List treeList = QueryHelper.queryList(treeSql);
            Map map = null;
            if (treeList.size() >= 0) {
                for (int i = 0; i < treeList.size(); i++) {
                    map = (Map) treeList.get(i);
                    // A null parent_id makes toString throw, and the catch then returns an empty
                    // list for the whole call.
                    Integer grpId = new Integer(map.get("parent_id").toString());
                    if (grpId.intValue() != 0) {
                        whereClause = whereClause + " union ";
                        whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable + " r where c.isactive>0 and  c.client_id=" + clientId;
                        whereClause = whereClause + " and r.key_type='G' and c.as_id=r.as_id and r.key_id=" + grpId;

                    }

                }

            }
            // The eight placeholders fill the first four branches as client/user pairs in order.
            // The added parent branches have their ids inlined. UNION removes rows that several
            // grants return twice.
            list = (List) tObjQueries.listWithArgs(whereClause, new Object[] { clientId, staff_id, clientId, staff_id, clientId, staff_id, clientId, staff_id });

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * The list is stored in the session under a fixed key, whatever clientId and staff_id are.
     * After the first call, the same list comes back even for other arguments or changed rights,
     * until listPagedByRequest overwrites it or the session ends.
     */
    @Override
    public List listAccessibleCached(HttpServletRequest request, Integer clientId, String staff_id) throws SQLException {
        List list = new ArrayList();
        try {
            HttpSession session = request.getSession(true);
            List tempList = (List) session.getAttribute("_allaccessAccschemaList_user_cache_");
            if (tempList == null) {
                tempList = listAccessible(clientId, staff_id);
                session.setAttribute("_allaccessAccschemaList_user_cache_", tempList);
                list = tempList;
            } else {
                list = tempList;
            }
        } catch (Exception ex) {
        }
        return list;
    }

    @Override
    public List listPagedByRequest(HttpServletRequest request, Integer clientId, String staff_id) throws SQLException {
        List list = new ArrayList();
        try {
            HttpSession session = request.getSession(true);
            List tempList = null;
            // tempList is always null here, so this method always recomputes the list and
            // overwrites the session attribute that listAccessibleCached reuses.
            if (tempList == null) {
                tempList = listAccessible(clientId, staff_id);
                session.setAttribute("_allaccessAccschemaList_user_cache_", tempList);
                list = tempList;
            } else {
                list = tempList;
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Returns active rows whose client_id equals the staff_id argument. Errors give an empty list.
     */
    @Override
    public List listByDept(int asId, Integer staff_id) throws SQLException {
        List list = new ArrayList();
        try {
            SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
            String whereClause = "select " + tObjQueries.getColumnList() + " from ";
            whereClause += tObjQueries.getTable();
            whereClause += " where isactive >0 and client_id=? ";

            list = (List) tObjQueries.listWithArgs(whereClause, new Object[] { staff_id });

        } catch (Exception e) {
        }
        return list;
    }

    public List listChildrenAccessible(int parentId, Integer clientId, String staff_id) throws SQLException {
        List list = new ArrayList();
        try {
            SqlExecutor tObjQueries = CacheRegistry.accschemaCache();

            // Same four grant branches as listAccessible, limited to children of parentId.
            // There is no isactive filter, so negated children are included. The group branch
            // reads tree nodes with tree_id=9.
            String whereClause = "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable + " r where c.parent_id=" + parentId + " and c.client_id=? and c.as_id=r.as_id ";
            whereClause = whereClause + " and r.key_type='U' and r.key_id=? ";
            whereClause = whereClause + " union ";
            whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable;

            whereClause = whereClause + " r," + TableNames.treeNodeTable + " dept," + TableNames.userTable + " usr ";
            whereClause = whereClause + "where c.parent_id=" + parentId + " and dept.tree_id=10 and c.client_id=? and usr.user_id=? ";
            whereClause = whereClause + " and r.key_type='D' and c.as_id=r.as_id and dept.node_id=usr.dept_id and dept.node_id=r.key_id ";

            whereClause = whereClause + " union ";
            whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable;
            whereClause = whereClause + " r," + TableNames.roleTable + " role," + TableNames.userTable + " usr," + TableNames.roleUserTable + " ru ";
            whereClause = whereClause + "where c.parent_id=" + parentId + " and c.client_id=? and r.key_type='R' and usr.user_id=? ";
            whereClause = whereClause + " and c.as_id=r.as_id and role.role_id=ru.role_id and usr.user_id=ru.user_id and role.role_id=r.key_id ";
            whereClause = whereClause + " union ";

            whereClause = whereClause + "select c.* from " + ModelCodes.accschemaTable + " c," + ModelCodes.accschemaRightTable + " r," + TableNames.treeNodeTable;
            whereClause = whereClause + " grp," + TableNames.userTable + " usr," + TableNames.groupUserTable + " gu ";
            whereClause = whereClause + "where c.parent_id=" + parentId + " and grp.tree_id=9 and c.client_id=? and usr.user_id=? ";
            whereClause = whereClause + " and r.key_type='G' and c.as_id=r.as_id and grp.node_id=gu.group_id and usr.user_id=gu.user_id and grp.node_id=r.key_id ";

            // parentId is inlined as an int. The placeholder order matches listAccessible. Unlike
            // listAccessible, no branches for a parent department or parent group are added.
            list = (List) tObjQueries.listWithArgs(whereClause, new Object[] { clientId, staff_id, clientId, staff_id, clientId, staff_id, clientId, staff_id });

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * staff_id is passed to listAccessible as the client id and the request string as the user id.
     * If a cast fails part way, the items copied so far are returned.
     */
    @Override
    public List listByDeptAndName(int asId, Integer staff_id, String request) throws SQLException {
        List list = new ArrayList();
        try {
            List accschemaList = this.listAccessible(staff_id, request);
            for (int i = 0; i < accschemaList.size(); i++) {
                list.add((AccschemaObj) accschemaList.get(i));
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Uses the session-cached list, passing staff_id as the client id and asName as the user id.
     * The cached list is copied one item at a time into a new list.
     */
    @Override
    public List listByRequestDept(HttpServletRequest request, int asId, Integer staff_id, String asName) throws SQLException {
        List list = new ArrayList();
        try {
            List accschemaList = this.listAccessibleCached(request, staff_id, asName);
            for (int i = 0; i < accschemaList.size(); i++) {
                list.add((AccschemaObj) accschemaList.get(i));
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * The asId argument is bound to client_id. A negative p opens page 1, and any other value
     * opens page p. The page rows are copied into beans of the executor's entity type, and errors
     * give an empty list.
     */
    @Override
    public List listTrashedAccschemas(int pageSize, int p, int asId) throws SQLException {
        List list = new ArrayList();
        try {
            SqlExecutor tObjQueries = CacheRegistry.accschemaCache();
            String whereClause = tObjQueries.selectColumnsSql() + " where isactive<0 ";
            whereClause += " and client_id=? order by as_id asc";
            PageInfo pager = QueryHelper.queryPageInfo(whereClause, new Object[] { new Integer(asId) }, pageSize, true);
            List tempVos = null;
            List pageData = null;
            if (p >= 0) {
                pageData = pager.gotoPage(p);
            } else {
                pageData = pager.gotoPage(1);
            }
            list = pager.copyToBeans(tObjQueries.getEntity(), pageData);

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Counts the trashed rows of the client given as asId. Errors give 0.
     */
    @Override
    public int countTrashedAccschemas(int asId) throws SQLException {
        int ret = 0;
        String ddl =
            "select count(as_id) num  from " + ModelCodes.accschemaTable +
            " where isactive<0 ";
        ddl += " and client_id=? ";
        try {
            Object[] objs = new Object[1];
            objs[0] = new Integer(asId);
            ret = QueryHelper.queryInt(ddl, objs, "num");
        } catch (Exception e1) {
        }
        return ret;
    }

    /**
     * Reads right rows through the executor from CacheRegistry.accschemaRightCache(), filtered by
     * key type and schema. Errors give an empty list.
     */
    private List listAuthsByType(int asId, String keyType) throws SQLException {
        List list = new ArrayList();
        try {
            SqlExecutor tObjQueries = CacheRegistry.accschemaRightCache();
            list = (List) tObjQueries.listWithArgs(tObjQueries.selectColumnsSql() + " where key_type=? and as_id=? ", new Object[] {keyType, new Integer(asId) });

        } catch (Exception e) {
        }
        return list;
    }

    @Override
    public List listDeptAuths(int asId) throws SQLException {
        return this.listAuthsByType(asId, "D");
    }

    @Override
    public List listGroupAuths(int asId) throws SQLException {
        return this.listAuthsByType(asId, "G");
    }

    @Override
    public List listUserAuths(int asId) throws SQLException {
        return this.listAuthsByType(asId, "U");
    }

    /**
     * Inserts a single right row. Nothing here checks for an identical existing row, so whether a
     * duplicate is rejected depends on the table. Errors give 0.
     */
    @Override
    public int addAuth(int asId,  int keyId, String keyType) throws SQLException {
        int ret = 0;
        try {
            String ddl = "insert into " + ModelCodes.accschemaRightTable + " (as_id, key_id,key_type) values (?, ?,?)";
            Object[] objs = new Object[3];
            objs[0] = new Integer(asId);

            objs[1] = new Integer(keyId);
            objs[2] = keyType;

            ret = DbFactory.updateWithParams(ddl, objs);
        } catch (Exception e1) {
        }
        return ret;
    }

    @Override
    public int addDeptAuth(int asId, int keyId) throws SQLException {
        int retId = 0;
        retId = this.addAuth(asId, keyId, "D");

        return retId;
    }

    @Override
    public int addGroupAuth(int asId, int keyId) throws SQLException {
        int retId = 0;
        retId = this.addAuth(asId, keyId, "G");
        return retId;
    }

    @Override
    public int addUserAuth(int asId, int keyId) throws SQLException {
        int retId = 0;
        retId = this.addAuth(asId, keyId, "U");

        return retId;
    }

    /**
     * Removes every right of the schema, of every key type, and returns the number of rows
     * removed.
     */
    @Override
    public int deleteAuths(int asId) throws SQLException {
        int ret = 0;
        String ddl = "delete from " + ModelCodes.accschemaRightTable + " where as_id=? ";

        try {
            Object[] objs = new Object[1];
            objs[0] = new Integer(asId);
            ret = DbFactory.updateWithParams(ddl, objs);
        } catch (Exception e1) {
        }

        return ret;
    }

    @Override
    public int deleteAuth(int asId, int keyId, String keyType) throws SQLException {
        int ret = 0;
        String ddl = "delete from " + ModelCodes.accschemaRightTable + " where as_id=? and key_id=? and key_type=?";
        try {
            Object[] objs = new Object[3];
            objs[0] = new Integer(asId);
            objs[1] = new Integer(keyId);
            objs[2] = keyType;
            ret = DbFactory.updateWithParams(ddl, objs);
        } catch (Exception e1) {
        }

        return ret;
    }

    @Override
    public int deleteDeptAuth(int asId, int keyId) throws SQLException {
        int retId = 0;
        retId = this.deleteAuth(asId, keyId, "D");
        return retId;
    }

    @Override
    public int deleteGroupAuth(int asId, int keyId) throws SQLException {
        int retId = 0;
        retId = this.deleteAuth(asId, keyId, "G");
        return retId;
    }

    @Override
    public int deleteUserAuth(int asId, int keyId) throws SQLException {
        int retId = 0;
        retId = this.deleteAuth(asId, keyId, "U");
        return retId;
    }

    /**
     * Removes one key's rights of the given type across every schema, not only within one schema.
     */
    @Override
    public int deleteAuthsByKey(int keyId, String keyType) throws SQLException {
        int ret = 0;
        String ddl = "delete from " + ModelCodes.accschemaRightTable + " where key_id=? and key_type=?";

        try {
            Object[] objs = new Object[2];
            objs[0] = new Integer(keyId);
            objs[1] = keyType;
            ret = DbFactory.updateWithParams(ddl, objs);
        } catch (Exception e1) {
        }
        return ret;
    }

    @Override
    public int deleteDeptAuthsByKey(int keyId) throws SQLException {
        int retId = 0;
        retId = this.deleteAuthsByKey(keyId, "D");
        return retId;
    }

    @Override
    public int deleteGroupAuthsByKey(int keyId) throws SQLException {
        int retId = 0;
        retId = this.deleteAuthsByKey(keyId, "G");
        return retId;
    }

    @Override
    public int deleteUserAuthsByKey(int keyId) throws SQLException {
        int retId = 0;
        retId = this.deleteAuthsByKey(keyId, "U");
        return retId;
    }

    /**
     * Lists pending requests ('N') of object type 'A' for the client, newest first. Errors are
     * logged and give an empty list.
     */
    @Override
    public List getLogAuths(Integer clientId) throws SQLException {
        String sql = "";
        List retList = new ArrayList();
        SqlExecutor logAuthService = ModelQueries.logAuthService();
        try {
            retList = (List) logAuthService.listWithArgs(logAuthService.selectColumnsSql() + " where client_id=? and if_treated='N' and obj_type='A' order by created desc", new Object[] { clientId });
        } catch (Exception e) {
            logger.error("getLogAuthObjs:" + e);
        }

        return retList;
    }

    /**
     * Returns the first pending request that matches both ids, or null when there is none.
     */
    @Override
    public Object getLogAuth(Integer laId, Integer clientId) throws SQLException {
        Object ret = null;
        String sql = "";
        SqlExecutor logAuthService = ModelQueries.logAuthService();
        try {
            List retList = (List) logAuthService.listWithArgs(logAuthService.selectColumnsSql() + " where if_treated='N' and client_id=? and la_id=?", new Object[] { clientId, laId });
            if (retList.size() > 0) ret = retList.get(0);
        } catch (Exception e) {
            logger.error("getLogAuthObj:" + e);
        }

        return ret;
    }

    @Override
    public int addLogAuth(LogAuthObj obj, int Userid, Integer clientId) throws SQLException {
        int retId = 0;
        SqlExecutor logAuthService = ModelQueries.logAuthService();
        // The new laId comes from getNextId() before the insert. When the insert does not throw,
        // that id is returned rather than the value insertReturningId gives. When it throws, 0 is
        // returned.
        Integer authId = logAuthService.getNextId();

        obj.setLaId(authId);
        obj.setClientId(clientId);
        obj.setIfTreated("N");
        // Userid is stored as createdby. approveLogAuth and rejectLogAuth compare this value with
        // the reviewer's id.
        obj.setCreatedby(new Integer(Userid));
        obj.setCreated(TextUtils.now());
        obj.setUpdatedby(new Integer(-1));
        obj.setUpdated(TextUtils.now());
        try {
            retId = (int) logAuthService.insertReturningId(obj);
            retId = authId;
        } catch (Exception e) {
            logger.error("addLogAuthObj:" + e);
        }
        return retId;
    }

    /**
     * Logs an 'M' request with no key. approveLogAuth's 'M' branch leaves its result at 0, so
     * approving one neither changes anything nor marks it treated.
     */
    @Override
    public int addStatusLogAuth(int asId, int accountsetId, Integer clientId) throws SQLException {
        LogAuthObj obj = new LogAuthObj();
        obj.setAuthType("M");
        obj.setObjId(new Integer(asId));
        obj.setObjType("A");
        return this.addLogAuth(obj, accountsetId, clientId);
    }

    /**
     * Logs a 'C' request, with the object argument stored as a key of type 'M'. Approving it only
     * marks it treated.
     */
    @Override
    public int addLogAuthForKey(int asId, int object, int accounts, Integer clientId) throws SQLException {
        LogAuthObj obj = new LogAuthObj();
        obj.setAuthType("C");
        obj.setObjId(new Integer(asId));
        obj.setObjType("A");

        obj.setKeyId(new Integer(object));
        obj.setKeyType("M");

        return this.addLogAuth(obj, accounts, clientId);
    }

    /**
     * Logs an 'R' request. On approval, keyType 'U', 'D' or 'G' becomes a call to addUserAuth,
     * addDeptAuth or addGroupAuth.
     */
    @Override
    public int addRightLogAuth(int asId, int keyId, String keyType, int accountsetId, Integer clientId) throws SQLException {
        LogAuthObj obj = new LogAuthObj();
        obj.setAuthType("R");
        obj.setObjId(new Integer(asId));
        obj.setObjType("A");

        obj.setKeyId(new Integer(keyId));
        obj.setKeyType(keyType);

        return this.addLogAuth(obj, accountsetId, clientId);
    }

    @Override
    public int approveLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception {
        int result = 0;
        LogAuthObj obj = null;
        try {
            // getLogAuth returns null rather than throwing when no pending row matches. A missing or
            // already handled request therefore passes the checks and yields 0, not the "not
            // found" exception.
            obj = (LogAuthObj) this.getLogAuth(laId, clientId);
        } catch (Exception e) {
            throw new Exception("帐套授权对象未找到!");
        }

        // Self-approval is blocked only when ServerConfig.isAuditNeeded() is true. rejectLogAuth
        // blocks it in every case.
        if (obj != null && obj.getCreatedby().equals(userId) && ServerConfig.isAuditNeeded()) {
            throw new Exception("帐套授权操作员与审核人不能为同一人!");
        }

        //超级管理员审核
        if (!this.systemService.isSuperAdmin(userId)) {
            throw new Exception("只有超级管理员才能审核!");
        }

        try {
            if (obj != null) {
                String authType = (obj.getAuthType() == null ? "" : obj.getAuthType());
                String keyType = "";
                int keyId = 0;
                // An 'M' request leaves result at 0. 'C' and 'R' requests set it to 1. Any other
                // type also leaves it at 0.
                if (authType.equals("M")) {

                } else if (authType.equals("C")) {
                    result = 1;
                } else if (authType.equals("R")) {
                    keyType = (obj.getKeyType() == null ? "" : obj.getKeyType());
                    if (keyType.equals("U")) {
                        addUserAuth(obj.getObjId(), obj.getKeyId());
                    } else if (keyType.equals("D")) {
                        addDeptAuth(obj.getObjId(), obj.getKeyId());
                    } else if (keyType.equals("G")) {
                        addGroupAuth(obj.getObjId(), obj.getKeyId());
                    }

                    // result is 1 even for a key type other than 'U', 'D' or 'G', so such a
                    // request is marked treated without any right being written.
                    result = 1;
                }
            }

            if (result > 0) {
                // 'P' marks an approved request and 'R' a rejected one. Both drop the row out of
                // getLogAuths and getLogAuth, which only read 'N'.
                String sql = "update " + TableNames.logAuthTable + " set if_treated='P',updated=?,updatedby=? where la_id=? and client_id=?";
                Object[] objs = new Object[4];
                objs[0] = TextUtils.now();
                objs[1] = userId;
                objs[2] = obj.getLaId();
                objs[3] = obj.getClientId();
                // The update count is not checked. Any exception in this block, including from the
                // add calls, makes the method return 0.
                DbFactory.updateWithParams(sql, objs);
            }
            return result;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int rejectLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception {
        int result = 0;
        LogAuthObj obj = null;
        try {
            obj = (LogAuthObj) this.getLogAuth(laId, clientId);
        } catch (Exception e) {
            throw new Exception("帐套授权对象未找到!");
        }

        // Unlike approveLogAuth, this blocks self-review without checking ServerConfig.
        if (obj != null && obj.getCreatedby().equals(userId)) {
            throw new Exception("帐套授权操作员与审核人不能为同一人!");
        }

        //超级管理员审核
        if (!systemService.isSuperAdmin(userId)) {
            throw new Exception("只有超级管理员才能审核!");
        }

        try {
            if (obj != null) {
                String sql = "update " + TableNames.logAuthTable + " set  if_treated='R',updated=?,updatedby=? where la_id=? and client_id=?";
                Object[] objs = new Object[4];
                objs[0] = TextUtils.now();
                objs[1] = userId;
                objs[2] = obj.getLaId();
                objs[3] = obj.getClientId();
                // Returns the number of rows marked. A missing or already handled request passes
                // the checks and gives 0.
                result = DbFactory.updateWithParams(sql, objs);
            }
            return result;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isAllowed(int asId, int command) {
        AccschemaObj obj = null;
        try {
            obj = getAccschemaById(asId);
            // Tests the bit at position command of the cached schema's status. Any exception, such
            // as a schema that is not in the cache, gives false.
            return (BitStatus.isBitSet(obj.getStatus(), command)) ? true : false;
        } catch (Exception e) {
        }
        return false;
    }
}
