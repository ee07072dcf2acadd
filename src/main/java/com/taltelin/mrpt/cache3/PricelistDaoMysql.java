/*
 * Reads and writes price list versions, the grants that expose them, their managers and pending
 * authorization requests, through SQL run by DbFactory, QueryHelper and the SqlExecutor objects
 * from StockCaches and ModelQueries. Several version writes refresh the per-instance
 * PricelistCache by id afterwards, and the readers countByIdOnly, nameById and versionById answer
 * through that cache rather than the table. Access listings union four grant paths (user,
 * department, role, group) and then append branches for the parent of the user's department and
 * the parents of the user's groups. Authorization requests take two steps: an add*LogAuthObj call
 * stores an untreated 'N' row, and a different super administrator later approves it, which
 * applies the change and marks it 'P', or rejects it, marking it 'R'.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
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

/**
 * Data access for price list versions, their access rights (pricelistRightTable, with key_type U,
 * D, G or R), manager assignments (pricelistManagerTable) and authorization requests
 * (logAuthTable). Write methods return affected-row counts. Most methods catch
 * every exception and return 0, false, an empty list or null, so a failure cannot be told apart
 * from "no rows".
 */
public class PricelistDaoMysql
        implements PricingService
{
    /**
     * Used only by getLogAuthObjs, getLogAuthObj and addLogAuthObj to record the errors they
     * catch.
     */
    private static Category logger = Category.getInstance("PricelistDAOMysql");
    private SessionCache dataHelper = new SessionCache();
    private static String cacheKeyPrefix = "_pricelist_cache_";
    private static String cacheRegion = "pricelist";
    private static int cacheTtlSeconds = 3600;
    /**
     * Captured once from ModelCodes; only getParentId and getVersionName build their SQL from this
     * field, while the other methods read ModelCodes directly.
     */
    private static String versionTable = ModelCodes.pricelistVersionTable;
    /**
     * Shared by all instances; approveLogAuthObj and rejectLogAuthObj ask it whether the reviewer
     * is a super administrator before changing anything.
     */
    private static PermissionChecker sysConfig = ServiceLocator.getPermissionChecker();
    /**
     * Refreshed by id after insertVersion, updateVersion, deleteInactiveVersion, setParentId and
     * 'M' approvals, and read by countByIdOnly, nameById and versionById; deactivateVersion,
     * reactivateVersion and deleteNegativeParentVersions do not touch it.
     */
    PricelistCache pricelistCache = new PricelistCache();
    private static SystemCache sysHelper = new SystemCache();

    @Override
    public int insertVersion(Object data) throws SQLException {
        int retCount = 0;
        SqlExecutor service = StockCaches.pricelistVersionCache();
        PricelistVersionObj pv = (PricelistVersionObj) data;
        // Both timestamps come from separate now() calls and updatedby is -1 because no user is
        // passed in; a null org id becomes 0 so the inserted row carries an org id.
        pv.setCreated(TextUtils.now());
        pv.setUpdated(TextUtils.now());
        pv.setUpdatedby(new Integer(-1));
        if (pv.getOrgId() == null)
            pv.setOrgId(new Integer(0));
        pv.setIsactive("Y");
        try {
            // The key from insertReturningId is narrowed to int; on any exception the method
            // returns 0 and the cache refresh is skipped.
            retCount = (int) service.insertReturningId(pv);
            this.pricelistCache.refreshSingleById(pv.getPlVersionId());
        } catch (Exception edv) {
        }
        return retCount;
    }

    @Override
    public int getNextId() throws SQLException
    {
        return StockCaches.pricelistVersionCache().getNextId();
    }

    /**
     * Changes only name, description and proccreate, and the row must match both the version id
     * and the client id, so a version of another client yields 0. The cache is refreshed only when
     * a row changed; errors are printed to standard output and give 0.
     */
    @Override
    public int updateVersion(Object data) throws SQLException {
        int retCount = 0;
        PricelistVersionObj pv = (PricelistVersionObj) data;
        String sqlstr = "update " + ModelCodes.pricelistVersionTable + " set name =?,description =? ,proccreate=? where pl_version_id = ? and client_id=?";
        Object parameters[] = new Object[5];
        parameters[0] = pv.getName();
        parameters[1] = pv.getDescription();
        parameters[2] = pv.getProccreate();
        parameters[3] = pv.getPlVersionId();
        parameters[4] = pv.getClientId();
        try {
            retCount = DbFactory.updateWithParams(sqlstr, parameters);
            if (retCount > 0)
                this.pricelistCache.refreshSingleById(pv.getPlVersionId());
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return retCount;
    }

    @Override
    public int deactivateVersion(int id, Integer clientId) throws SQLException
    {
        // This is a soft delete. deleteInactiveVersion removes only rows already set to 'N', and
        // reactivateVersion turns them back to 'Y'. Exceptions here reach the caller.
        String sqlstr = "update " + ModelCodes.pricelistVersionTable + " set isactive = 'N' where pl_version_id=? and client_id=?";
        Object parameters[] = new Object[2];
        parameters[0] = new Integer(id);
        parameters[1] = clientId;
        return DbFactory.updateWithParams(sqlstr, parameters);
    }

    @Override
    public int deleteNegativeParentVersions(Integer clientId) throws SQLException {
        // Deletes every version of the client whose parent_id is negative, which is the same set
        // countNegativeParentVersions counts.
        String sqlstr = "delete from " + ModelCodes.pricelistVersionTable + " where parent_id <0 and client_id=?";
        Object parameters[] = new Object[1];
        parameters[0] = clientId;
        return DbFactory.updateWithParams(sqlstr, parameters);
    }

    /**
     * Deletes the row only if deactivateVersion already set it to 'N', so an active version yields
     * 0. The cache refresh runs even when nothing was deleted, and any failure gives 0.
     */
    @Override
    public int deleteInactiveVersion(int id, Integer clientId) throws SQLException
    {
        int retCount = 0;
        String sqlstr = "delete from " + ModelCodes.pricelistVersionTable + " where isactive='N' and pl_version_id=? and client_id=?";
        Object parameters[] = new Object[2];
        parameters[0] = new Integer(id);
        parameters[1] = clientId;
        try {
            retCount = DbFactory.updateWithParams(sqlstr, parameters);
            this.pricelistCache.refreshSingleById(new Integer(id));
        } catch (Exception e) {
        }
        return retCount;
    }

    /**
     * Only rows currently 'N' change, so calling it on an active or missing version returns 0; the
     * cache is not refreshed here and exceptions reach the caller.
     */
    @Override
    public int reactivateVersion(int id, Integer clientId) throws SQLException
    {
        String sqlstr = "update " + ModelCodes.pricelistVersionTable + " set isactive = 'Y' where isactive='N' and pl_version_id=? and client_id=?";
        Object parameters[] = new Object[2];
        parameters[0] = new Integer(id);
        parameters[1] = clientId;
        return DbFactory.updateWithParams(sqlstr, parameters);
    }

    /**
     * Counts knowledge rows pointing at the version; a failed query gives 0, the same answer as a
     * version with none.
     */
    @Override
    public int countKnowledgeByVersion(int plVersionId)
            throws SQLException
    {
        int returnInt = 0;
        int num = 0;
        try {
            String sql = "select count(kl_id) num  from " + TableNames.kldgTable + " where pl_version_id=? ";
            Object params[] = new Object[1];
            params[0] = new Integer(plVersionId);
            returnInt = QueryHelper.queryInt(sql, params, "num");
        } catch (Exception ex) {
        }
        return returnInt;
    }

    /**
     * True when at least one version of the client has this department and exactly this parent id;
     * a count of 0 or any query failure gives false.
     */
    @Override
    public boolean existsByDept(int deptId, Integer parentId, Integer clientId)
            throws SQLException
    {
        int returnInt = 0;
        int num = 0;
        boolean result = false;
        try {
            String sql = "select count(pv_id) num  from " + ModelCodes.pricelistVersionTable + " where client_id=? and dept_id=? and parent_id=?";
            Object params[] = new Object[3];
            params[0] = clientId;
            params[1] = new Integer(deptId);
            params[2] = parentId;
            returnInt = QueryHelper.queryInt(sql, params, "num");
            if (returnInt <= 0)
                result = false;
            else
                result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Same test as existsByDept, matching grp_id instead of dept_id; a failure also gives false.
     */
    @Override
    public boolean existsByGroup(int grpId, Integer parentId, Integer clientId) throws SQLException
    {
        int returnInt = 0;
        int num = 0;
        boolean result = false;
        try {
            String sql = "select count(pv_id) num  from " + ModelCodes.pricelistVersionTable + " where client_id=? and grp_id=? and parent_id=?";
            Object params[] = new Object[3];
            params[0] = clientId;
            params[1] = new Integer(grpId);
            params[2] = parentId;
            returnInt = QueryHelper.queryInt(sql, params, "num");
            if (returnInt <= 0)
                result = false;
            else
                result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * key becomes the new parent; from data only getPlVersionId is read, and its value is passed
     * as the version to move.
     */
    @Override
    public int moveVersion(int key, Object data) throws SQLException {
        PricelistVersionObj pv = (PricelistVersionObj) data;
        return setParentId(key, pv.getPlVersionId().intValue());
    }

    /**
     * The new parent comes first, the version second: setParentId(4, 12) makes version 12 a child
     * of 4. The row is matched on pv_id alone with no client filter, the cache is refreshed for
     * id, and errors give 0.
     */
    @Override
    public int setParentId(int parent_id, int id) throws SQLException {
        int retCount = 0;
        String sqlstr = "update " + ModelCodes.pricelistVersionTable + " set parent_id =? where pv_id = ?";
        Object parameters[] = new Object[2];
        parameters[0] = new Integer(parent_id);
        parameters[1] = new Integer(id);
        try {
            retCount = DbFactory.updateWithParams(sqlstr, parameters);
            this.pricelistCache.refreshSingleById(new Integer(id));
        } catch (Exception e) {
        }
        return retCount;
    }

    /**
     * Any failure, including no row or a value that does not parse as an integer, returns 0, so a
     * failure reads the same as a stored parent of 0.
     */
    public int getParentId(int id)
            throws SQLException
    {
        int deptId = 0;
        String sql = "select parent_id from " + versionTable + " where pv_id=" + id;
        try {
            deptId = Integer.parseInt(QueryHelper.queryString(sql, "parent_id"));
        } catch (Exception localException) {
        }
        return deptId;
    }

    /**
     * The "NOT EXIST" default survives only when the query throws; otherwise whatever queryString
     * returns is passed through.
     */
    public String getVersionName(int id)
            throws SQLException
    {
        String deptName = "NOT EXIST";
        String sql = "select name from " + versionTable + " where pv_id=" + id;
        try {
            deptName = QueryHelper.queryString(sql, "name");
        } catch (Exception localException) {
        }
        return deptName;
    }

    /**
     * Delegates to PricelistCache.getIdOrDefault; no query runs here.
     */
    @Override
    public int countByIdOnly(int id)
            throws SQLException
    {
        return this.pricelistCache.getIdOrDefault(id);
    }

    @Override
    public String nameById(int id) throws SQLException {
        return this.pricelistCache.getPricelistName(id);
    }

    /**
     * Returns 0 for every id without any lookup.
     */
    @Override
    public int countById(int id)
            throws SQLException
    {
        return 0;
    }

    /**
     * Answers through PricelistCache; isAllowed calls it only so that a lookup exception turns its
     * answer into false.
     */
    @Override
    public PricelistVersionObj versionById(int id)
            throws SQLException
    {
        return this.pricelistCache.getPricelist(id);
    }

    /**
     * Asks the version SqlExecutor by id instead of going through PricelistCache.
     */
    @Override
    public Object objectById(int id)
            throws SQLException
    {
        return StockCaches.pricelistVersionCache().getById(new Integer(id));
    }

    /**
     * All versions of the client, active and inactive, ordered by id; a failure gives an empty
     * list.
     */
    @Override
    public List listByClient(Integer clientId)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistVersionCache();
            retrieveIt = (List) retrieveService.listWithArgs(retrieveService.selectColumnsSql() + " where client_id=? order by pl_version_id asc", new Object[]{clientId});
        } catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * Builds one UNION query whose four fixed branches each bind clientId then userId, which is
     * why eight arguments are passed at the end. UNION drops rows reached by more than one grant,
     * so a version granted both to the user and to the user's role appears once. Only active
     * versions of the client are returned, and any failure, such as a non-numeric userId, yields
     * an empty list.
     */
    @Override
    public List listAccessible(Integer clientId, String userId)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistVersionCache();
            // versions granted to the user directly, through the department, a role or a group
            String sql = "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.isactive='Y' and c.client_id=? and c.pl_version_id=r.pv_id ";
            sql = sql + " and r.key_type='U' and r.key_id=? ";

            sql = sql + " union ";

            // Department branch: the user's own tree_id 10 node, reached through usr.dept_id, must
            // carry a 'D' grant on the version.
            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.treeNodeTable + " dept," + TableNames.userTable + " usr where dept.tree_id=10 and c.isactive='Y' and c.client_id=? and usr.user_id=? ";

            sql = sql + " and r.key_type='D' and c.pl_version_id=r.pv_id and dept.node_id=usr.dept_id and dept.node_id=r.key_id ";

            sql = sql + " union ";

            // Role branch: any role linked to the user in the role-user table that holds an 'R'
            // grant opens the version.
            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.roleTable + " role," + TableNames.userTable + " usr," + TableNames.roleUserTable + " ru where c.isactive='Y' and c.client_id=? and r.key_type='R' and usr.user_id=? ";

            sql = sql + " and c.pl_version_id=r.pv_id and role.role_id=ru.role_id and usr.user_id=ru.user_id and role.role_id=r.key_id ";

            sql = sql + " union ";

            // Group branch: every tree_id 9 node the user belongs to through the group-user table
            // is checked against 'G' grants.
            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.treeNodeTable + " grp," + TableNames.userTable + " usr," + TableNames.groupUserTable + " gu where grp.tree_id=9 and c.isactive='Y' and c.client_id=? and usr.user_id=? ";

            sql = sql + " and r.key_type='G' and c.pl_version_id=r.pv_id and grp.node_id=gu.group_id and usr.user_id=gu.user_id and grp.node_id=r.key_id ";

            // Looks one level up from the user's department; a grant on that parent opens the
            // version as well, but grandparents are not followed. new Integer(userId) throws for a
            // non-numeric id, which the outer catch turns into an empty list.
            String psql = "select tn.parent_id from " + TableNames.treeNodeTable + " tn," + TableNames.userTable + " su where tn.tree_id=10 and su.dept_id=tn.node_id and su.user_id=" + new Integer(userId);

            Integer deptId = new Integer(QueryHelper.queryInt(psql, "parent_id"));
            // A parent of 0 adds no branch. Example: a user whose department node has parent_id 5
            // gets an extra branch matching 'D' grants with key_id 5.
            if (deptId.intValue() != 0) {
                sql = sql + " union ";

                // Appended branches write clientId and the parent id into the text instead of
                // adding placeholders, so the argument array stays at eight whatever is appended.
                sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.isactive='Y' and c.client_id=" + clientId;

                sql = sql + " and r.key_type='D' and c.pl_version_id=r.pv_id and r.key_id=" + deptId;
            }

            // One row per group the user belongs to, each holding that group node's parent.
            psql = "select tn.parent_id from " + TableNames.treeNodeTable + " tn," + TableNames.groupUserTable + " gu where tn.tree_id=9 and gu.group_id=tn.node_id and gu.user_id=" + new Integer(userId);

            List rows = QueryHelper.queryList(psql);
            if (rows.size() >= 0) {
                // Each non-zero parent adds its own 'G' branch. Example: groups with parents 7 and
                // 0 add one branch for key_id 7; a null parent_id throws and the whole call
                // returns an empty list.
                for (int i = 0; i < rows.size(); i++) {
                    Map row = (Map) rows.get(i);
                    Integer groupId = new Integer(row.get("parent_id").toString());
                    if (groupId.intValue() != 0) {
                        sql = sql + " union ";
                        sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.isactive='Y' and c.client_id=" + clientId;

                        sql = sql + " and r.key_type='G' and c.pl_version_id=r.pv_id and r.key_id=" + groupId;
                    }
                }
            }

            // Bound in order to the placeholders of the four fixed branches, all of which come
            // before the appended ones.
            retrieveIt = (List) retrieveService.listWithArgs(sql, new Object[]{clientId, userId, clientId, userId, clientId, userId, clientId, userId});
        }
        catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * Same grant paths and parent lookups as listAccessible, with c.org_id equal to orgId required
     * in every branch, including the appended parent department and group branches; a failure
     * gives an empty list.
     */
    @Override
    public List listAccessibleByOrg(Integer clientId, String userId, Integer orgId) throws SQLException {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistVersionCache();
            String sql = "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.isactive='Y' and c.org_id=" + orgId + " and c.client_id=? and c.pl_version_id=r.pv_id ";

            sql = sql + " and r.key_type='U' and r.key_id=? ";

            sql = sql + " union ";

            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.treeNodeTable + " dept," + TableNames.userTable + " usr where dept.tree_id=10 and c.isactive='Y' and c.org_id=" + orgId + " and c.client_id=? and usr.user_id=? ";

            sql = sql + " and r.key_type='D' and c.pl_version_id=r.pv_id and dept.node_id=usr.dept_id and dept.node_id=r.key_id ";

            sql = sql + " union ";

            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.roleTable + " role," + TableNames.userTable + " usr," + TableNames.roleUserTable + " ru where c.isactive='Y' and c.org_id=" + orgId + " and c.client_id=? and r.key_type='R' and usr.user_id=? ";

            sql = sql + " and c.pl_version_id=r.pv_id and role.role_id=ru.role_id and usr.user_id=ru.user_id and role.role_id=r.key_id ";

            sql = sql + " union ";

            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.treeNodeTable + " grp," + TableNames.userTable + " usr," + TableNames.groupUserTable + " gu where grp.tree_id=9 and c.isactive='Y' and c.org_id=" + orgId + " and c.client_id=? and usr.user_id=? ";

            sql = sql + " and r.key_type='G' and c.pl_version_id=r.pv_id and grp.node_id=gu.group_id and usr.user_id=gu.user_id and grp.node_id=r.key_id ";

            String psql = "select tn.parent_id from " + TableNames.treeNodeTable + " tn," + TableNames.userTable + " su where tn.tree_id=10 and su.dept_id=tn.node_id and su.user_id=" + new Integer(userId);

            // As in listAccessible, a parent of 0 skips the branch and only one level above the
            // department is followed.
            Integer deptId = new Integer(QueryHelper.queryInt(psql, "parent_id"));
            if (deptId.intValue() != 0) {
                sql = sql + " union ";

                sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.isactive='Y' and c.org_id=" + orgId + " and c.client_id=" + clientId;

                sql = sql + " and r.key_type='D' and c.pl_version_id=r.pv_id and r.key_id=" + deptId;
            }

            psql = "select tn.parent_id from " + TableNames.treeNodeTable + " tn," + TableNames.groupUserTable + " gu where tn.tree_id=9 and gu.group_id=tn.node_id and gu.user_id=" + new Integer(userId);

            List rows = QueryHelper.queryList(psql);
            if (rows.size() >= 0) {
                // One extra 'G' branch per non-zero parent group, each restricted to orgId as
                // well.
                for (int i = 0; i < rows.size(); i++) {
                    Map row = (Map) rows.get(i);
                    Integer groupId = new Integer(row.get("parent_id").toString());
                    if (groupId.intValue() != 0) {
                        sql = sql + " union ";
                        sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.isactive='Y' and c.org_id=" + orgId + " and c.client_id=" + clientId;

                        sql = sql + " and r.key_type='G' and c.pl_version_id=r.pv_id and r.key_id=" + groupId;
                    }
                }
            }

            // Same binding as listAccessible. orgId is not bound; it is written into every
            // branch as text.
            retrieveIt = (List) retrieveService.listWithArgs(sql, new Object[]{clientId, userId, clientId, userId, clientId, userId, clientId, userId});
        }
        catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * The first call in a session runs listAccessible and stores the list under a fixed session
     * attribute; later calls in that session return the stored list as is, whatever clientId and
     * userId they pass, until the attribute is removed. getSession(true) creates a session when
     * none exists.
     */
    @Override
    public List listAccessibleCached(HttpServletRequest request, Integer clientId, String userId)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            HttpSession session = request.getSession(true);
            List data = (List) session.getAttribute("_allaccessPricelistList_user_cache_");
            if (data == null) {
                data = listAccessible(clientId, userId);
                session.setAttribute("_allaccessPricelistList_user_cache_", data);
            }

            retrieveIt = data;
        } catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * Active versions of the client whose org_id equals code; columns and table come from the
     * executor itself.
     */
    @Override
    public List listByIdClientAndCode(int id, Integer clientId, int code)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistVersionCache();
            String sql = "select " + retrieveService.getColumnList() + " from " + retrieveService.getTable() + " where isactive='Y'  and client_id=? and org_id=?";
            retrieveIt = (List) retrieveService.listWithArgs(sql, new Object[]{clientId, new Integer(code)});
        } catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * Same four grant branches as listAccessible limited to direct children of parentId, but
     * without the isactive filter, so inactive children are listed, and without the parent
     * department and group branches. parentId is written into the text, while clientId and userId
     * fill the eight placeholders.
     */
    public List listChildVersions(int parentId, Integer clientId, String userId) throws SQLException {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistVersionCache();
            String sql = "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r where c.parent_id=" + parentId + " and c.client_id=? and c.pl_version_id=r.pv_id ";
            sql = sql + " and r.key_type='U' and r.key_id=? ";

            sql = sql + " union ";

            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.treeNodeTable + " dept," + TableNames.userTable + " usr where c.parent_id=" + parentId + " and dept.tree_id=10 and c.client_id=? and usr.user_id=? ";

            sql = sql + " and r.key_type='D' and c.pl_version_id=r.pv_id and dept.node_id=usr.dept_id and dept.node_id=r.key_id ";

            sql = sql + " union ";

            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.roleTable + " role," + TableNames.userTable + " usr," + TableNames.roleUserTable + " ru where c.parent_id=" + parentId + " and c.client_id=? and r.key_type='R' and usr.user_id=? ";

            sql = sql + " and c.pl_version_id=r.pv_id and role.role_id=ru.role_id and usr.user_id=ru.user_id and role.role_id=r.key_id ";

            sql = sql + " union ";

            sql = sql + "select c.* from " + ModelCodes.pricelistVersionTable + " c," + ModelCodes.pricelistRightTable + " r," + TableNames.treeNodeTable + " grp," + TableNames.userTable + " usr," + TableNames.groupUserTable + " gu where c.parent_id=" + parentId + " and grp.tree_id=9 and c.client_id=? and usr.user_id=? ";

            sql = sql + " and r.key_type='G' and c.pl_version_id=r.pv_id and grp.node_id=gu.group_id and usr.user_id=gu.user_id and grp.node_id=r.key_id ";

            retrieveIt = (List) retrieveService.listWithArgs(sql, new Object[]{clientId, userId, clientId, userId, clientId, userId, clientId, userId});
        }
        catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * Copies listAccessible's result into a new list, casting each element to PricelistVersionObj;
     * if a cast fails, the elements copied so far are returned.
     */
    @Override
    public List listByIdClientAndName(int parentId, Integer clientId, String userId) throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            List data = listAccessible(clientId, userId);
            for (int i = 0; i < data.size(); i++) {
                retrieveIt.add((PricelistVersionObj) data.get(i));
            }

        }
        catch (Exception ex)
        {
        }
        return retrieveIt;
    }

    /**
     * Same copy as listByIdClientAndName but fed from the session-cached list, so the result can
     * date from the session's first call.
     */
    @Override
    public List listByRequestAndFilters(HttpServletRequest request, int parentId, Integer clientId, String userId)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            List data = listAccessibleCached(request, clientId, userId);
            for (int i = 0; i < data.size(); i++) {
                retrieveIt.add((PricelistVersionObj) data.get(i));
            }

        }
        catch (Exception ex)
        {
        }
        return retrieveIt;
    }

    /**
     * Pages through the client's 'N' versions in id order. A negative pageNo falls back to page 1,
     * while any other value, 0 included, goes to gotoPage unchanged; with pageSize 20 and pageNo
     * -1 the first 20-row page is read.
     */
    @Override
    public List listInactiveVersions(int pageSize, int pageNo, int clientId)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistVersionCache();
            String sql = retrieveService.selectColumnsSql() + " where isactive='N'  and client_id=? order by pl_version_id asc";
            PageInfo list = QueryHelper.queryPageInfo(sql, new Object[]{new Integer(clientId)}, pageSize, true);

            List rows = null;
            if (pageNo >= 0)
                rows = list.gotoPage(pageNo);
            else {
                rows = list.gotoPage(1);
            }
            // The page's rows are turned into beans of the executor's entity type.
            retrieveIt = list.copyToBeans(retrieveService.getEntity(), rows);
        }
        catch (Exception ex) {
        }
        return retrieveIt;
    }

    /**
     * A failed query returns 0, which reads the same as having no versions with a negative parent.
     */
    @Override
    public int countNegativeParentVersions(int client_id)
            throws SQLException
    {
        int resultInt = 0;
        try {
            String sql = "select count(pv_id) num  from " + ModelCodes.pricelistVersionTable + " where parent_id<0  and client_id=? order by pv_id asc";
            Object params[] = new Object[1];
            params[0] = new Integer(client_id);
            resultInt = QueryHelper.queryInt(sql, params, "num");
        } catch (Exception ex) {
        }
        return resultInt;
    }

    @Override
    public List listDeptRights(int parentId)
            throws SQLException
    {
        return listAuthsByKeyType(parentId, "D");
    }

    /**
     * keyId is the version id, matched against pv_id, not the grantee key; the result holds every
     * grant of one kind on that version, or an empty list on failure.
     */
    private List listAuthsByKeyType(int keyId, String keyType)
            throws SQLException
    {
        List retrieveIt = new ArrayList();
        try {
            SqlExecutor retrieveService = StockCaches.pricelistRightCache();
            // keyType selects the kind of grant: "D" for listDeptRights, "G" for listGroupRights,
            // "U" for listUserRights.
            retrieveIt = (List) retrieveService.listWithArgs(retrieveService.selectColumnsSql() + " where key_type=? and pv_id=? ", new Object[]{keyType, new Integer(keyId)});
        }
        catch (Exception ex) {
        }
        return retrieveIt;
    }

    @Override
    public List listGroupRights(int parentId)
            throws SQLException
    {
        return listAuthsByKeyType(parentId, "G");
    }

    @Override
    public List listUserRights(int parentId)
            throws SQLException
    {
        return listAuthsByKeyType(parentId, "U");
    }

    /**
     * Adds one grant: id is the version, lower the grantee key and kind the key_type that
     * listAccessible matches. No existence check runs first, so a repeated grant depends on the
     * table's constraints; any failure gives 0.
     */
    @Override
    public int insertRight(int id, int lower, String kind) throws SQLException {
        int result = 0;
        try {
            String sql = "insert into " + ModelCodes.pricelistRightTable + " (pv_id, key_id,key_type) values (?, ?,?)";
            Object parameters[] = new Object[3];
            parameters[0] = new Integer(id);
            parameters[1] = new Integer(lower);
            parameters[2] = kind;
            result = DbFactory.updateWithParams(sql, parameters);
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    public int insertDeptRight(int pvVersionId, int deptId)
            throws SQLException
    {
        return insertRight(pvVersionId, deptId, "D");
    }

    @Override
    public int insertGroupRight(int pvVersionId, int groupId) throws SQLException {
        return insertRight(pvVersionId, groupId, "G");
    }

    @Override
    public int insertUserRight(int pvVersionId, int userId)
            throws SQLException
    {
        return insertRight(pvVersionId, userId, "U");
    }

    /**
     * Removes every grant of the version, of all kinds, and returns the number of rows deleted;
     * failures give 0.
     */
    @Override
    public int deleteRights(int pvVersionId)
            throws SQLException
    {
        int remaining = 0;
        try {
            String sqlstr = "delete from " + ModelCodes.pricelistRightTable + " where pv_id=? ";
            Object parameters[] = new Object[1];
            parameters[0] = new Integer(pvVersionId);
            remaining = DbFactory.updateWithParams(sqlstr, parameters);
        } catch (Exception ex) {
        }
        return remaining;
    }

    /**
     * Removes the one grant identified by version, key and kind; the dept, group and user wrappers
     * below fix keyType.
     */
    @Override
    public int deleteRight(int pvVersionId, int keyId, String keyType) throws SQLException
    {
        int num = 0;
        try {
            String sqlstr = "delete from " + ModelCodes.pricelistRightTable + " where pv_id=? and key_id=? and key_type=?";
            Object parameters[] = new Object[3];
            parameters[0] = new Integer(pvVersionId);
            parameters[1] = new Integer(keyId);
            parameters[2] = keyType;
            num = DbFactory.updateWithParams(sqlstr, parameters);
        } catch (Exception ex) {
        }
        return num;
    }

    @Override
    public int deleteDeptRight(int pvVersionId, int deptId) throws SQLException {
        return deleteRight(pvVersionId, deptId, "D");
    }

    @Override
    public int deleteGroupRight(int pvVersionId, int groupId) throws SQLException
    {
        return deleteRight(pvVersionId, groupId, "G");
    }

    @Override
    public int deleteUserRight(int pvVersionId, int userId) throws SQLException {
        return deleteRight(pvVersionId, userId, "U");
    }

    /**
     * Removes one grantee's grants across all versions; the wrappers below fix keyType.
     */
    @Override
    public int deleteTargetRights(int keyId, String keyType) throws SQLException
    {
        int output = 0;
        try {
            String sql = "delete from " + ModelCodes.pricelistRightTable + " where key_id=? and key_type=?";
            Object params[] = new Object[2];
            params[0] = new Integer(keyId);
            params[1] = keyType;
            output = DbFactory.updateWithParams(sql, params);
        } catch (Exception ex) {
        }
        return output;
    }

    @Override
    public int deleteDeptRights(int deptId) throws SQLException {
        return deleteTargetRights(deptId, "D");
    }

    @Override
    public int deleteGroupRights(int groupId) throws SQLException
    {
        return deleteTargetRights(groupId, "G");
    }

    @Override
    public int deleteUserRights(int userId) throws SQLException {
        return deleteTargetRights(userId, "U");
    }

    /**
     * First clears status 1 from every manager row of the version, then sets status 1 on the row
     * for userId. Only when exactly one row was set does it add a 'U' grant for that user and
     * return the grant insert's count. If userId has no manager row, the previous active manager
     * is still cleared and 0 is returned.
     */
    @Override
    public int setActiveManager(int pvVersionId, int userId) throws SQLException
    {
        int iflag = 0;
        try {
            String sql = "update " + ModelCodes.pricelistManagerTable + " set status=0 where pv_id=? and status=1";
            Object params[] = new Object[1];
            params[0] = new Integer(pvVersionId);
            iflag = DbFactory.updateWithParams(sql, params);

            sql = "update " + ModelCodes.pricelistManagerTable + " set status=1 where pv_id=? and user_id=?";
            params = new Object[2];
            params[0] = new Integer(pvVersionId);
            params[1] = new Integer(userId);
            iflag = DbFactory.updateWithParams(sql, params);
            if (iflag == 1)
                iflag = insertUserRight(pvVersionId, userId);
        } catch (Exception localException) {
        }
        return iflag;
    }

    /**
     * Adds the manager link and, when that insert affected rows, a 'U' grant for the same user;
     * the count returned is the link insert's, so the grant insert's outcome does not change it.
     */
    @Override
    public int insertManager(int pvVersionId, int userId) throws SQLException {
        int iflag = 0;
        try {
            String sql = "insert into " + ModelCodes.pricelistManagerTable + "(pv_id, user_id) values (?, ?)";
            Object params[] = new Object[2];
            params[0] = new Integer(pvVersionId);
            params[1] = new Integer(userId);
            iflag = DbFactory.updateWithParams(sql, params);
            if (iflag > 0)
                insertUserRight(pvVersionId, userId);
        } catch (Exception localException) {
        }
        return iflag;
    }

    /**
     * Removes the user's manager rows for every version; a non-numeric userId throws in new
     * Integer and gives 0.
     */
    @Override
    public int deleteManagerLinks(String userId) throws SQLException {
        int num = 0;
        try {
            String sqlstr = "delete from " + ModelCodes.pricelistManagerTable + " where user_id=?";
            Object parameters[] = new Object[1];
            parameters[0] = new Integer(userId);
            num = DbFactory.updateWithParams(sqlstr, parameters);
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Removes all manager rows of one version; the 'U' grants that insertManager added alongside
     * them stay in the right table.
     */
    @Override
    public int deleteManagers(int pvVersionId) throws SQLException
    {
        int num = 0;
        try {
            String sqlstr = "delete from " + ModelCodes.pricelistManagerTable + " where pv_id=?";
            Object parameters[] = new Object[1];
            parameters[0] = new Integer(pvVersionId);
            num = DbFactory.updateWithParams(sqlstr, parameters);
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Removes one user's manager row for one version; its 'U' grant is left in place.
     */
    @Override
    public int deleteManager(int pvVersionId, int userId) throws SQLException {
        int num = 0;
        try {
            String sqlstr = "delete from " + ModelCodes.pricelistManagerTable + " where  pv_id=? and user_id=?";
            Object parameters[] = new Object[2];
            parameters[0] = new Integer(pvVersionId);
            parameters[1] = new Integer(userId);
            num = DbFactory.updateWithParams(sqlstr, parameters);
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Reads pv_id of one knowledge row scoped to the client; 0 on failure or when queryInt yields
     * 0.
     */
    @Override
    public int versionIdOfKnowledge(int kldgId, int clientId) throws SQLException
    {
        int pv_version = 0;
        try {
            String strSql = "select pv_id from " + TableNames.kldgTable + " where kldg_id=? and client_id=?";
            Object[] param = new Object[2];
            param[0] = new Integer(kldgId);
            param[1] = new Integer(clientId);
            pv_version = QueryHelper.queryInt(strSql, param, "pv_id");
        } catch (Exception ex) {
        }
        return pv_version;
    }

    /**
     * True only when exactly one manager row matches; a count of 2 for the same pair returns
     * false, as does a failed query.
     */
    @Override
    public boolean isManager(int pvVersionId, int userId)
            throws SQLException
    {
        boolean isDuplicated = false;
        int num = 0;
        try {
            String sql = "select count(*) num from " + ModelCodes.pricelistManagerTable + " where pv_id=? and user_id=?";
            Object params[] = new Object[2];
            params[0] = new Integer(pvVersionId);
            params[1] = new Integer(userId);
            num = QueryHelper.queryInt(sql, params, "num");
            if (num == 1)
                isDuplicated = true;
            else
                isDuplicated = false;
        }
        catch (Exception ex) {
        }
        return isDuplicated;
    }

    /**
     * True only when the user appears in exactly one manager row across all versions; 0 or 2 rows
     * give false.
     */
    @Override
    public boolean managesExactlyOne(String userId) throws SQLException {
        boolean isDuplicated = false;
        int num = 0;
        try {
            String sql = "select count(*) num from " + ModelCodes.pricelistManagerTable + " where user_id=?";
            Object params[] = new Object[1];
            params[0] = new Integer(userId);
            num = QueryHelper.queryInt(sql, params, "num");
            if (num == 1)
                isDuplicated = true;
            else
                isDuplicated = false;
        }
        catch (Exception ex) {
        }
        return isDuplicated;
    }

    /**
     * Returns, as a string, the user_id of the row that setActiveManager marked with status 1; the
     * empty default is kept when the query throws.
     */
    @Override
    public String activeManagerOf(int pvVersionId)
            throws SQLException
    {
        String userId = "";
        int num = 0;
        try {
            String sql = "select user_id from " + ModelCodes.pricelistManagerTable + " where pv_id=? and status=1";
            Object params[] = new Object[1];
            params[0] = new Integer(pvVersionId);
            userId = QueryHelper.queryString(sql, params, "user_id");
        }
        catch (Exception ex) {
        }
        return userId;
    }

    /**
     * Returns raw row maps keyed by user_id; listManagerIds converts them to Integers.
     */
    @Override
    public List listManagerRows(int pv_version_id)
            throws SQLException
    {
        List keyList = new ArrayList();
        try {
            String sql = "select user_id from " + ModelCodes.pricelistManagerTable + " where pv_id=?";
            Object params[] = new Object[1];
            params[0] = new Integer(pv_version_id);

            keyList = QueryHelper.queryList(sql, params, 20);
        }
        catch (Exception e) {
        }
        return keyList;
    }

    /**
     * Converts each user_id through its string form; a null or non-numeric value stops the loop
     * and the ids read so far are returned.
     */
    @Override
    public List listManagerIds(int id)
            throws SQLException
    {
        List retainedvals = new ArrayList();
        try {
            List retrieveIt = listManagerRows(id);
            for (int i = 0; i < retrieveIt.size(); i++) {
                Map data = (Map) retrieveIt.get(i);
                retainedvals.add(new Integer(data.get("user_id").toString()));
            }
        }
        catch (Exception ex) {
        }
        return retainedvals;
    }

    /**
     * Joins manager rows to versions on pv_id to collect manager user ids for the client; there is
     * one row per link, so a user managing two versions appears twice.
     */
    @Override
    public List listClientManagers(Integer clientId) throws SQLException
    {
        List keyList = new ArrayList();
        try {
            String sql = "select m.user_id from " + ModelCodes.pricelistManagerTable + " m," + ModelCodes.pricelistVersionTable + " ctn where ctn.pv_id=m.pv_id and client_id=?";
            Object params[] = new Object[1];
            params[0] = clientId;
            keyList = QueryHelper.queryList(sql, params, 30);
        }
        catch (Exception e) {
        }
        return keyList;
    }

    /**
     * Only untreated ('N') requests of the client, newest first; errors are logged and give an
     * empty list.
     */
    @Override
    public List getLogAuthObjs(Integer clientId) throws SQLException {
        String result = "";
        List retValue = new ArrayList();
        SqlExecutor service = ModelQueries.logAuthService();
        try {
            retValue = (List) service.listWithArgs(service.selectColumnsSql() + " where client_id=? and if_treated='N' order by created desc", new Object[]{clientId});
        }
        catch (Exception e)
        {
            logger.error("getLogAuthObjs:" + e);
        }
        return retValue;
    }

    /**
     * id is matched against la_id, and only an untreated request can be found, so a request
     * already approved or rejected yields null.
     */
    @Override
    public Object getLogAuthObj(Integer id, Integer clientId) throws SQLException {
        Object result = null;
        String status = "";
        SqlExecutor service = ModelQueries.logAuthService();
        try
        {
            List data = (List) service.listWithArgs(service.selectColumnsSql() + " where if_treated='N' and client_id=? and la_id=?", new Object[]{clientId, id});

            // Only the first matching row is used; with none, null is returned.
            if (data.size() > 0)
                result = data.get(0);
        } catch (Exception e) {
            logger.error("getLogAuthObj:" + e);
        }
        return result;
    }

    @Override
    public int addLogAuthObj(LogAuthObj data, int userId, Integer clientId) throws SQLException
    {
        int retValue = 0;
        SqlExecutor service = ModelQueries.logAuthService();
        // The id given to the new request is the value returned by getNextId(), and that same value
        // is returned on success. insertReturningId's own result is not used. getNextId() runs outside
        // the try, so its exceptions reach the caller.
        Integer maxId = service.getNextId();
        // Every request starts untreated with the caller as creator; updatedby stays -1 until
        // approveLogAuthObj or rejectLogAuthObj writes the reviewer.
        data.setLaId(maxId);
        data.setClientId(clientId);
        data.setIfTreated("N");
        data.setCreatedby(new Integer(userId));
        data.setCreated(TextUtils.now());
        data.setUpdatedby(new Integer(-1));
        data.setUpdated(TextUtils.now());
        try
        {
            service.insertReturningId(data);
            retValue = maxId.intValue();
        } catch (Exception e) {
            logger.error("addLogAuthObj:" + e);
        }
        return retValue;
    }

    /**
     * Queues an 'M' request for object id with no key; approving it sets status 0 on that id in
     * ctnTable.
     */
    @Override
    public int addStatusLogAuthObj(int id, int userId, Integer clientId) throws SQLException
    {
        LogAuthObj data = new LogAuthObj();
        data.setAuthType("M");
        data.setObjId(new Integer(id));
        data.setObjType("C");
        return addLogAuthObj(data, userId, clientId);
    }

    /**
     * Queues a 'C' request whose keyId is the user to become manager of version id; approval calls
     * insertManager with those two ids.
     */
    @Override
    public int addManagerLogAuthObj(int id, int keyId, int userId, Integer clientId) throws SQLException
    {
        LogAuthObj data = new LogAuthObj();
        data.setAuthType("C");
        data.setObjId(new Integer(id));
        data.setObjType("C");
        data.setKeyId(new Integer(keyId));
        data.setKeyType("M");
        return addLogAuthObj(data, userId, clientId);
    }

    /**
     * Queues an 'R' request; approval inserts a grant of keyType for keyId on version id.
     */
    @Override
    public int addRightLogAuthObj(int id, int keyId, String keyType, int userId, Integer clientId)
            throws SQLException
    {
        LogAuthObj data = new LogAuthObj();
        data.setAuthType("R");
        data.setObjId(new Integer(id));
        data.setObjType("C");
        data.setKeyId(new Integer(keyId));
        data.setKeyType(keyType);
        return addLogAuthObj(data, userId, clientId);
    }

    /**
     * objId is the request's la_id. Checks run in order: lookup, then creator differing from
     * updateBy, then updateBy being a super administrator, and each failed check throws. A missing
     * request skips the creator check and, once past the admin check, returns 0.
     */
    @Override
    public int approveLogAuthObj(Integer objId, Integer clientId, Integer updateBy)
            throws Exception
    {
        int num = 0;
        boolean isOk = true;
        LogAuthObj data = null;
        try {
            // getLogAuthObj logs query errors itself and returns null. This catch therefore only
            // sees failures outside it, such as the cast.
            data = (LogAuthObj) getLogAuthObj(objId, clientId);
        } catch (Exception exx) {
            throw new Exception("文件夹授权对象未找到!");
        }
        // Thrown when the reviewer is the request's creator; this runs before the admin check.
        if ((data != null) && (data.getCreatedby().equals(updateBy))) {
            throw new Exception("文件夹授权操作员与审核人不能为同一人!");
        }
        // Runs even when no request was found, so a non-admin gets this exception rather than 0.
        if (!sysConfig.isSuperAdmin(updateBy)) {
            throw new Exception("只有超级管理员才能审核!");
        }
        try {
            if (data != null) {
                // A null authType becomes empty and matches no branch.
                String authType = data.getAuthType() == null ? "" : data.getAuthType();
                String klName = "";
                Integer klId = null;
                // 'M' updates ctnTable, not the version table, then refreshes the price list cache
                // with the same object id.
                if (authType.equals("M")) {
                    int statusValue = 0;
                    String sqlstr = "update " + TableNames.ctnTable + " set status = ? where ctn_id=? and client_id=?";
                    Object parameters[] = new Object[3];
                    parameters[0] = new Integer(statusValue);
                    parameters[1] = data.getObjId();
                    parameters[2] = clientId;
                    num = DbFactory.updateWithParams(sqlstr, parameters);
                    this.pricelistCache.refreshSingleById(data.getObjId());
                } else if (authType.equals("C")) {
                    insertManager(data.getObjId().intValue(), data.getKeyId().intValue());
                    num = 1;
                } else if (authType.equals("R")) {
                    // A null key type becomes empty and matches none of the insert branches.
                    String klType = data.getKeyType() == null ? "" : data.getKeyType();
                    if (klType.equals("U"))
                        num = insertUserRight(data.getObjId().intValue(), data.getKeyId().intValue());
                    else if (klType.equals("D"))
                        num = insertDeptRight(data.getObjId().intValue(), data.getKeyId().intValue());
                    else if (klType.equals("G")) {
                        num = insertGroupRight(data.getObjId().intValue(), data.getKeyId().intValue());
                    }
                    num = 1;
                }
                // An authType other than M, C or R leaves num at 0, so the request row is not
                // updated and stays untreated.
                if (num > 0) {
                    // mark the request as approved
                    String sqlstr = "update " + TableNames.logAuthTable + " set if_treated='P',updated=?,updatedby=? where la_id=? and client_id=?";
                    Object parameters[] = new Object[4];
                    parameters[0] = TextUtils.now();
                    parameters[1] = updateBy;
                    parameters[2] = data.getLaId();
                    parameters[3] = data.getClientId();
                    DbFactory.updateWithParams(sqlstr, parameters);
                }
            }
            return num;
        } catch (Exception ex) {
            // Any failure while applying the change or marking the request returns 0 instead of
            // throwing.
            return 0;
        }
    }

    /**
     * Same lookup and checks as approveLogAuthObj, in the same order; on success only the request
     * row changes, to 'R', and no grant or manager row is touched. The count is 0 when the request
     * was missing or the update failed.
     */
    @Override
    public int rejectLogAuthObj(Integer objId, Integer clientId, Integer updateBy)
            throws Exception
    {
        int num = 0;
        boolean isOk = true;
        LogAuthObj data = null;
        try {
            data = (LogAuthObj) getLogAuthObj(objId, clientId);
        } catch (Exception exx) {
            throw new Exception("文件夹授权对象未找到!");
        }
        if ((data != null) && (data.getCreatedby().equals(updateBy))) {
            throw new Exception("文件夹授权操作员与审核人不能为同一人!");
        }
        if (!sysConfig.isSuperAdmin(updateBy)) {
            throw new Exception("只有超级管理员才能审核!");
        }
        try {
            if (data != null) {
                String sqlstr = "update " + TableNames.logAuthTable + " set  if_treated='R',updated=?,updatedby=? where la_id=? and client_id=?";
                Object parameters[] = new Object[4];
                parameters[0] = TextUtils.now();
                parameters[1] = updateBy;
                parameters[2] = data.getLaId();
                parameters[3] = data.getClientId();
                num = DbFactory.updateWithParams(sqlstr, parameters);
            }
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * The version lookup matters only through its exceptions, which make the result false;
     * otherwise the answer is BitStatus.isBitSet(0, userId).
     */
    @Override
    public boolean isAllowed(int id, int userId)
    {
        try {
            versionById(id);

            if (!BitStatus.isBitSet(0, userId))
                return false;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
