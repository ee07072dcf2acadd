/*
 * Manages a client's users, departments, groups, per-user settings, passwords and login logs, with
 * most queries filtered by client_id and run through DbFactory, QueryHelper and the SqlExecutor
 * services from ModelQueries. Department nodes (tree 10) and group nodes (tree 9) share one tree
 * table told apart by tree_id, and the group helpers delegate to generic tree methods with that
 * fixed id. Most writes are followed by a reload of the matching entry in the shared static
 * SystemCache, so readers of that cache see the change. Password changes write new encodings to
 * the user row and mail stores and record them in a reset log whose pending rows a super
 * administrator later approves or rejects. Many methods swallow exceptions and report failure as
 * 0, null, false or an empty list instead of throwing.
 */
package com.taltelin.modules.group;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.RoleCacheEntry;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.cache.UserEnvCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.GroupUserObj;
import com.taltelin.system.model.LogLoginObj;
import com.taltelin.system.model.LogResetpassObj;
import com.taltelin.system.model.RoleObj;
import com.taltelin.system.model.RoleUserObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.log4j.Category;

/*********************************************************
 * 用户管理组件。
 *
 */
public class UserManager implements SystemDao
{
    /**
     * Log4j category shared by all instances; lookups, listings, membership changes and the log
     * queries write their failures here, while many other methods drop exceptions without logging
     * them.
     */
    private static Category logger = Category.getInstance(ResultCodes.code08);
    //缓存管理器。
    private static SystemCache userCache = new SystemCache();
    //权限管理器。
    private static PermissionChecker permissions = ServiceLocator.getPermissionChecker();

    //为true时重置口令只记录日志，修改邮箱时不修改邮件密码。
    private static boolean legacyMode = true;

    /**
     * userTable holds TableNames.tableName08, the same table the count queries in isUserLocked and
     * getUserName name directly, so both spellings reach one user table; treeTable holds both
     * department and group nodes, told apart by tree_id.
     */
    private static String userTable = TableNames.tableName08;
    private static String userConfigTable = TableNames.tableName59;
    private static String treeTable = TableNames.tableName04;

    //用户组树9。
    private static int groupTreeId = 9;
    //部门树10。
    private static int deptTreeId = 10;

    /**
     * 更新客户主机状态。
     */
    @Override
    public int updateHostStatus(Integer client_id, int status) throws java.sql.SQLException
    {
        // Returns the affected row count from DbFactory; any exception is swallowed and reported
        // as 0, so callers cannot tell a missing client row from a database error.
        int ret = 0;
        try
        {
            String sql = "update " + TableNames.tableName6a + " set host_status=? where client_id=?";
            Object params[] = { new Integer(status), client_id };
            ret = DbFactory.updateWithParams(sql, params);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 取客户主机状态。
     */
    @Override
    public int getHostStatus(Integer client_id) throws java.sql.SQLException
    {
        // Reads host_status for the client through QueryHelper.queryInt; a query failure is
        // swallowed and yields 0, the same value a stored status of 0 gives.
        int count = 0;
        try
        {
            String sql = "select host_status from " + TableNames.tableName6a + " where client_id=?";
            count = QueryHelper.queryInt(sql, new Object[] { client_id }, "host_status");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 允许用户的最大人数。
     */
    @Override
    public int getMaxUsers(Integer client_id) throws java.sql.SQLException
    {
        // The limit comes from the client record returned by SystemLookup; when the client is
        // unknown or its user number is null the method falls back to 10.
        ClientObj c = SystemLookup.getClient(client_id);
        if (c != null)
        {
            if (c.getUserNumber() != null)
            {
                return c.getUserNumber().intValue();
            }
        }
        //默认为10个用户。
        return 10;
    }

    /**
     * 是否需要锁定用户增加。
     */
    @Override
    public boolean isUserLocked(Integer client_id) throws java.sql.SQLException
    {
        // Locking happens only when the stored count strictly exceeds the limit: with the default
        // limit 10, eleven users lock but ten do not. A failed count query sets count to 100,
        // which locks any client whose limit is below 100.
        int count = 0;
        int maxcount = getMaxUsers(client_id);
        try
        {
            String sql = "select count(*) num from " + TableNames.tableName08 + " where client_id=?";
            count = QueryHelper.queryInt(sql, new Object[] { client_id }, "num");
        }
        catch (Exception e)
        {
            count = 100;
        }
        if (count > maxcount)
        {
            return true;
        }
        return false;
    }

    /**
     * 产生系统登录名。
     */
    @Override
    public String getUserName(Integer client_id) throws java.sql.SQLException
    {
        // The login name is the client's current user count padded with zeros to four digits: 7
        // gives "0007", 42 gives "0042", 315 gives "0315", and 1234 or more is used unpadded. A
        // failed count falls back to 100 and yields "0100". Two calls before a new user is
        // inserted return the same value.
        String ret = "";
        String count = "0000";
        int usercount = 0;

        try
        {
            String sql = "select count(*) num from " + TableNames.tableName08 + " where client_id=?";
            usercount = QueryHelper.queryInt(sql, new Object[] { client_id }, "num");
        }
        catch (Exception e)
        {
            usercount = 100;
        }

        if (usercount < 10)
        {
            count = "000" + usercount;
        }
        else if (usercount < 100)
        {
            count = "00" + usercount;
        }
        else if (usercount < 1000)
        {
            count = "0" + usercount;
        }
        else
        {
            count = "" + usercount;
        }

        ret = count;
        return ret;
    }

    /**
     * 查找部门节点。
     */
    @Override
    public Object findDeptNode(String seqid) throws java.sql.SQLException
    {
        // Looks up one node of the department tree by node id without a client filter; a seqid
        // that is not a number raises NumberFormatException inside the try, which is logged and
        // yields null, as does an empty result.
        Object ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.treeNodeService();
        try
        {
            sql = se.selectColumnsSql() + " where tree_id=" + deptTreeId + " and node_id=?";
            List list = (List) se.listWithArgs(sql, new Object[] { new Integer(seqid) });
            if (list.size() > 0)
            {
                ret = list.get(0);
            }
        }
        catch (Exception e)
        {
            logger.error("getDeptObj:" + e);
        }
        return ret;
    }

    /**
     * 根据编号取部门节点。
     */
    @Override
    public Object getDeptNode(Integer dept_id) throws java.sql.SQLException
    {
        // A null id short-circuits to null before findDeptNode parses the string.
        if (dept_id != null)
        {
            return findDeptNode(dept_id.toString());
        }
        return null;
    }

    /**
     * 增加部门节点。
     */
    @Override
    public void saveDept(String name, String description, Integer parentid, Integer client_id) throws java.sql.SQLException
    {
        // The node id is drawn from ValueCache under the key "sys_tree_10", the same per-tree
        // sequence insertTreeNode uses, and the new node starts at seq_no 0 until updateDeptOrder
        // assigns positions.
        SqlExecutor se = ModelQueries.treeNodeService();
        TreeNodeObj v = new TreeNodeObj();
        Integer seq = ValueCache.getIntA("sys_tree_" + deptTreeId);
        v.setNodeId(seq);
        v.setTreeId(new Integer(deptTreeId));
        v.setParentId(parentid);
        v.setClientId(client_id);
        v.setName(name);
        v.setDescription(description);
        v.setSeqNo(new Integer(0));

        try
        {
            // The cache reload runs only after the insert succeeds; a failure of either step is
            // rethrown as SQLException carrying the cause's text.
            se.insertReturningId(v);
            //重新加载部门缓存。
            userCache.reloadDept(seq);
        }
        catch (Exception e)
        {
            throw new SQLException("saveDept:" + e);
        }
    }

    /**
     * 修改部门节点。
     */
    @Override
    public void updateDept(String seqid, String name, String description, Integer parentid, Integer client_id) throws SQLException
    {
        // The update matches tree_id, node_id and client_id together, so a node of another client
        // is left untouched and the count is 0. Database errors from the update propagate, while a
        // failing cache reload afterwards is ignored.
        String sql = "update " + treeTable + " set name = ? , description = ? , parent_id = ? where tree_id = " + deptTreeId + " and node_id=? and client_id=?";
        Object[] params = { name, description, parentid, new Integer(seqid), client_id };
        DbFactory.updateWithParams(sql, params);
        try
        {
            //重新加载部门缓存。
            userCache.reloadDept(new Integer(seqid));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 删除部门节点。
     */
    @Override
    public void deleteDept(String seqid, Integer client_id) throws SQLException
    {
        // Removes only the node row itself, matched by tree, node and client; child nodes and user
        // links that refer to it are not touched by this statement.
        String sql = "delete from " + treeTable + " where tree_id = " + deptTreeId + " and node_id=? and client_id=?";
        Object[] params = { new Integer(seqid), client_id };
        DbFactory.updateWithParams(sql, params);
        try
        {
            //重新加载部门缓存。
            userCache.reloadDept(new Integer(seqid));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 更新部门排序号。
     */
    @Override
    public int updateDeptOrder(List list) throws Exception
    {
        // Each list element is a node id string whose list position becomes its seq_no: ["12","7"]
        // sets node 12 to 0 and node 7 to 1. The first failure stops the loop and returns -1,
        // leaving earlier rows already renumbered; success and an empty list both return 1.
        int ret = 1;
        try
        {
            for (int i = 0; i < list.size(); i++)
            {
                String seqid = (String)list.get(i);
                String sql = "update " + treeTable + " set seq_no=? where node_id=? and tree_id=" + deptTreeId;
                Object[] params = { new Integer(i), new Integer(seqid) };
                //修改排序号。
                DbFactory.updateWithParams(sql, params);
            }
        }
        catch (Exception e)
        {
            ret = -1;
        }
        return ret;
    }

    /**
     * 查询子部门。
     */
    @Override
    public List listChildDepts(String parentid, Integer client_id) throws SQLException
    {
        // Returns the direct children of a department ordered by seq_no; on any failure, including
        // a non-numeric parentid, the error is logged and null is returned rather than an empty
        // list.
        List ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.treeNodeService();
        try
        {
            sql = se.selectColumnsSql() + " where tree_id=" + deptTreeId + " and parent_id=? and client_id=? order by seq_no";
            ret = (List) se.listWithArgs(sql, new Object[] { new Integer(parentid), client_id });
        }
        catch (Exception e)
        {
            logger.error("getChildren:" + e);
        }
        return ret;
    }

    /**
     * 查找组节点。
     */
    @Override
    public Object findGroupNode(String seqid) throws java.sql.SQLException
    {
        // Group nodes live in the same tree table as departments and differ only by tree id 9.
        return findTreeNode(seqid, new Integer(groupTreeId));
    }

    /**
     * 按树编号查找节点。
     */
    @Override
    public Object findTreeNode(String seqid, Integer treeid) throws java.sql.SQLException
    {
        // Unlike findDeptNode the tree id is a bound parameter; there is no client filter, and the
        // first matching row is returned, or null when nothing matches or the lookup fails.
        Object ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.treeNodeService();
        try
        {
            sql = se.selectColumnsSql() + " where tree_id=? and node_id=?";
            List list = (List) se.listWithArgs(sql, new Object[] { treeid, new Integer(seqid) });
            if (list.size() > 0)
            {
                ret = list.get(0);
            }
        }
        catch (Exception e)
        {
            logger.error("getGrpObj:" + e);
        }
        return ret;
    }

    /**
     * 根据编号取组节点。
     */
    @Override
    public Object getGroupNode(Integer group_id) throws java.sql.SQLException
    {
        // A null id returns null before findGroupNode parses the string.
        if (group_id != null)
        {
            return findGroupNode(group_id.toString());
        }
        return null;
    }

    /**
     * Routes a cache reload by tree id: group tree 9 reloads the group entry, department tree 10
     * reloads the department entry, and any other tree id reloads nothing. A null treeid or a
     * failing reload throws inside the try and is silently ignored, so callers never see a cache
     * error.
     */
    @Override
    public void reloadNodeCache(Integer id, Integer treeid) throws Exception
    {
        try
        {
            if (treeid.intValue() == groupTreeId)
            {
                //重新加载组缓存。
                userCache.reloadGroup(id);
            }
            else if (treeid.intValue() == deptTreeId)
            {
                //重新加载部门缓存。
                userCache.reloadDept(id);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 插入节点树。
     */
    @Override
    public int insertTreeNode(String name, String description, Integer parentid, Integer client_id, Integer treeid) throws java.sql.SQLException
    {
        // Generic form of saveDept for any tree: the node id comes from the "sys_tree_<treeid>"
        // sequence in ValueCache and the cache reload is keyed by that sequence value, while the
        // method returns whatever insertReturningId reports. Any failure yields 0 with nothing
        // logged.
        int ret = 0;
        SqlExecutor se = ModelQueries.treeNodeService();
        TreeNodeObj v = new TreeNodeObj();
        Integer seq = ValueCache.getIntA("sys_tree_" + treeid);
        v.setNodeId(seq);
        v.setTreeId(treeid);
        v.setParentId(parentid);
        v.setClientId(client_id);
        v.setName(name);
        v.setDescription(description);
        v.setSeqNo(new Integer(0));

        try
        {
            ret = (int)se.insertReturningId(v);
            reloadNodeCache(seq, treeid);    //重新装入缓存。
            return ret;
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 插入组、角色。
     */
    @Override
    public int addGroup(String name, String description, Integer parentid, Integer client_id) throws java.sql.SQLException
    {
        // Adds a node to group tree 9 through the generic insert.
        return insertTreeNode(name, description, parentid, client_id, new Integer(groupTreeId));
    }

    /**
     * 修改树节点。
     */
    @Override
    public int updateTreeNode(String seqid, String name, String description, Integer parentid, Integer client_id, Integer treeid) throws java.sql.SQLException
    {
        int ret = 0;
        // Matches by tree_id and node_id; the count from the update is returned, errors from it
        // propagate, and cache reload failures are ignored.
        String sql = "update " + treeTable + " set name = ? , description = ? , parent_id = ? where tree_id = ? and node_id=?";
        Object[] params = { name, description, parentid, treeid, new Integer(seqid) };
        ret = DbFactory.updateWithParams(sql, params);
        try
        {
            reloadNodeCache(new Integer(seqid), treeid);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 修改组、角色。
     */
    @Override
    public int updateGroup(String seqid, String name, String description, Integer parentid, Integer client_id) throws java.sql.SQLException
    {
        // Updates a node of group tree 9 through the generic update.
        return updateTreeNode(seqid, name, description, parentid, client_id, new Integer(groupTreeId));
    }

    /**
     * 删除树节点。
     */
    @Override
    public int deleteTreeNode(String seqid, Integer client_id, Integer treeid) throws java.sql.SQLException
    {
        int ret = 0;
        // Same delete as deleteDept but for any tree, with the tree id bound; the affected row
        // count is returned.
        String sql = "delete from " + treeTable + " where tree_id = ? and node_id=? and client_id=?";
        Object[] params = { treeid, new Integer(seqid), client_id };
        ret = DbFactory.updateWithParams(sql, params);
        try
        {
            reloadNodeCache(new Integer(seqid), treeid);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 删除组、角色。
     */
    @Override
    public int deleteGroup(String seqid, Integer client_id) throws java.sql.SQLException
    {
        // Deletes a node of group tree 9 through the generic delete.
        return deleteTreeNode(seqid, client_id, new Integer(groupTreeId));
    }

    /**
     * 更新节点排序号。
     */
    @Override
    public int updateNodeOrder(List list, Integer treeid) throws Exception
    {
        // Unlike updateDeptOrder, ret holds the row count of the last update, so a list whose
        // final id matches no row returns 0 even when earlier rows changed; an empty list returns
        // 1 and any failure returns -1.
        int ret = 1;
        try
        {
            for (int i = 0; i < list.size(); i++)
            {
                String seqid = (String)list.get(i);
                String sql = "update " + treeTable + " set seq_no=? where node_id=? and tree_id=?";
                Object[] params = { new Integer(i), new Integer(seqid), treeid };
                //修改排序号。
                ret = DbFactory.updateWithParams(sql, params);
            }
        }
        catch (Exception e)
        {
            ret = -1;
        }
        return ret;
    }

    /**
     * 更新组排序号。
     */
    @Override
    public int updateGroupOrder(List list) throws Exception
    {
        // Reorders group tree 9 through the generic method.
        return updateNodeOrder(list, new Integer(groupTreeId));
    }

    /**
     * 查询子节点树。
     */
    @Override
    public List listChildNodes(String parentid, Integer client_id, Integer treeid) throws SQLException
    {
        // Starts as an empty list so a failure before the query assigns ret still gives an empty
        // list; children come back ordered by seq_no.
        List ret = new ArrayList();
        String sql = "";
        SqlExecutor se = ModelQueries.treeNodeService();
        try
        {
            sql = se.selectColumnsSql() + " where tree_id=? and parent_id=? and client_id=? order by seq_no";
            ret = (List) se.listWithArgs(sql, new Object[] { treeid, new Integer(parentid), client_id });
        }
        catch (Exception e)
        {
            logger.error("getChildren:" + e);
        }
        return ret;
    }

    /**
     * 查询子组、角色。
     */
    @Override
    public List listChildGroups(String parentid, Integer client_id) throws SQLException
    {
        // Lists children in group tree 9.
        return listChildNodes(parentid, client_id, new Integer(groupTreeId));
    }

    /**
     * 查询树节点下的用户。
     */
    @Override
    public List listNodeUsers(Integer seqid, Integer client_id, Integer treeid) throws SQLException
    {
        // Reads user_id values from the membership table tableName17 for one node of the given
        // tree, ordered by user_id; failures are logged and give an empty list.
        List ret = new ArrayList();
        String sql = "";
        try
        {
            sql = "select user_id from " + TableNames.tableName17 + "  where client_id=?  and tree_id=? and group_id=? order by user_id";
            ret = DbFactory.queryWithParams(sql, new Object[] { client_id, treeid, seqid });
        }
        catch (Exception e)
        {
            logger.error("getGrpUsers:" + e);
        }
        return ret;
    }

    /**
     * 查询组下的用户。
     */
    @Override
    public List listGroupUsers(Integer seqid, Integer client_id) throws SQLException
    {
        // Lists members of a group tree 9 node.
        return listNodeUsers(seqid, client_id, new Integer(groupTreeId));
    }

    /**
     * 增加用户所在组、角色。
     */
    @Override
    public int addNodeUser(Integer grpseq, Integer user_id, Integer client_id, Integer treeid, Integer creator) throws SQLException
    {
        // Membership rows get their own id from the service sequence, dept_id 0, status 0 and
        // updatedby -1, with creator recorded as createdby. No existing row is checked first, so
        // adding the same user twice inserts a second row. The group cache entry is reloaded only
        // when the insert returns a positive id, and failures are logged and return 0.
        SqlExecutor se = ModelQueries.groupUserService();
        int ret = 0;
        try
        {
            GroupUserObj v = new GroupUserObj();
            v.setGuId(se.getNextId());
            v.setGroupId(grpseq);
            v.setUserId(user_id);
            v.setTreeId(treeid);
            v.setClientId(client_id);
            v.setDeptId(new Integer(0));
            v.setIsactive("Y");
            v.setCreated(TextUtils.now());
            v.setCreatedby(creator);
            v.setUpdatedby(new Integer(-1));
            v.setUpdated(TextUtils.now());
            v.setStatus(new Integer(0));

            ret = (int)se.insertReturningId(v);
            if (ret > 0)
            {
                //重新加载组缓存。
                userCache.reloadGroup(grpseq);
            }
            return ret;
        }
        catch (Exception e)
        {
            logger.error("addGrpUser:" + e);
        }
        return ret;
    }

    /**
     * 插入用户所在组、角色。
     */
    @Override
    public int addGroupUser(Integer grpseq, Integer user_id, Integer client_id, Integer creator) throws SQLException
    {
        // Adds a membership in group tree 9.
        return addNodeUser(grpseq, user_id, client_id, new Integer(groupTreeId), creator);
    }

    /**
     * 删除用户所在组、角色。
     */
    @Override
    public int deleteNodeUser(Integer grpseq, Integer user_id, Integer client_id, Integer treeid, Integer creator) throws SQLException
    {
        SqlExecutor se = ModelQueries.groupUserService();
        int ret = 0;
        try
        {
            // Deletes every membership row matching client, node, tree and user, so duplicate rows
            // go together; the group cache is reloaded only when at least one row was removed, and
            // failures are logged and return 0.
            String sql = "delete from " + TableNames.tableName17 + " where client_id=? and group_id=? and tree_id=? and user_id=?";
            Object[] params = { client_id, grpseq, treeid, user_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret > 0)
            {
                //重新加载组缓存。
                userCache.reloadGroup(grpseq);
            }
            return ret;
        }
        catch (Exception e)
        {
            logger.error("deleteGrpUser:" + e);
        }
        return ret;
    }

    /**
     * 删除用户所在组、角色。
     */
    @Override
    public int deleteGroupUser(Integer grpseq, Integer user_id, Integer client_id, Integer creator) throws SQLException
    {
        // Removes a membership in group tree 9.
        return deleteNodeUser(grpseq, user_id, client_id, new Integer(groupTreeId), creator);
    }

    /**
     * 增加用户。
     */
    @Override
    public int insertUser(Object o)
    {
        // The user id is taken from the service sequence and written back into the passed object,
        // so the caller's UserObj is changed in place. Both the encoding and the lowercase digest
        // must be computed from the plain password before setPassword replaces it with the encoded
        // form.
        SqlExecutor se = ModelQueries.userService();
        UserObj v = (UserObj)o;
        int ret = 0;
        try
        {
            Integer seq = se.getNextId();
            v.setUserId(seq);
            String userpass = PasswordEncoder.encodePassword(v.getPassword());
            String userchap = PasswordEncoder.digestPassword(v.getPassword()).toLowerCase(); //口令摘要。
            v.setPassword(userpass);
            v.setDescription(userchap);
            if (v.getIsactive() == null)
            {
                v.setIsactive("Y");
            }
            v.setCreated(TextUtils.now());
            v.setUpdated(TextUtils.now());
            v.setConNum(new Integer(0));
            v.setFailNum(new Integer(0));
            v.setStatus(new Integer(0));

            v.setIsInternal("N");           //外部用户。
            // Returns the insert result, or 0 on any failure after printing the error to standard
            // output; the cache reload for the new id runs only when the insert did not throw.
            ret = (int)se.insertReturningId(v);
            //增加了新的用户，重新加载用户。
            userCache.reloadUser(seq);
        }
        catch (Exception e)
        {
            System.out.println("error:" + e);
            ret = 0;
        }
        return ret;
    }

    /**
     * 修改和更新用户信息。
     */
    @Override
    public int updateUser(Object o)
    {
        // Plain profile update: no password handling, creator 0.
        return updateUser(o, false, new Integer(0));
    }

    /**
     * 重新修改用户信息。
     */
    @Override
    public int updateUser(Object o, boolean bnext, Integer creator)
    {
        try
        {
            // Loads the stored row first and copies only updated, updatedby, name, loginName,
            // title, mail, phone and deptId from the argument onto it, so every other column keeps
            // its stored value. Returns 0 when no row matches this user and client or when any
            // step throws.
            SqlExecutor se = ModelQueries.userService();
            UserObj v = (UserObj)o;
            UserObj vo = (UserObj)findUser(v.getUserId().toString(), v.getClientId());
            if (vo == null)
            {
                return 0;
            }
            if (bnext)
            {
                // With bnext the new password is encoded, digested and encrypted for mail, and all
                // three are written to a reset log row with if_treated "N"; that pending row is
                // what findPendingPasswordReset and approvePasswordReset later act on. While
                // legacyMode is true the stored password is left unchanged here.
                String userpass = PasswordEncoder.encodePassword(v.getPassword());
                //口令摘要。
                String userchap = PasswordEncoder.digestPassword(v.getPassword()).toLowerCase();
                String usermail = UserEnvCache.encryptMailPass(userpass);

                if (!legacyMode)
                {
                    vo.setPassword(userpass);
                    v.setDescription(userchap);
                }

                //记录用户的新口令。
                SqlExecutor logse = ModelQueries.logResetpassService();
                LogResetpassObj m = new LogResetpassObj();
                m.setLrId(logse.getNextId());
                m.setUserId(v.getUserId());
                m.setClientId(v.getClientId());
                m.setUserPass(userpass);
                m.setUserChapKey(userchap);
                m.setUserMailPass(usermail);
                m.setCreatedby(creator);
                m.setCreated(TextUtils.now());
                m.setUpdatedby(new Integer(-1));
                m.setIfTreated("N");

                logse.insertReturningId(m);
            }

            // These copies run after the reset log insert, so a failure writing the log returns 0
            // without the profile update.
            vo.setUpdated(TextUtils.now());
            vo.setUpdatedby(v.getUpdatedby());
            vo.setName(v.getName());
            vo.setLoginName(v.getLoginName());
            vo.setTitle(v.getTitle());
            vo.setMail(v.getMail());
            vo.setPhone(v.getPhone());
            vo.setDeptId(v.getDeptId());

            int ret = 0;
            try
            {
                // The returned count comes from updateRecord; the cache entry is reloaded only
                // after it succeeds, and a failure in either step returns 0.
                ret = se.updateRecord(vo);
                //修改用户，重新加载用户信息。
                userCache.reloadUser(v.getUserId());
                return ret;
            }
            catch (Exception e)
            {
            }
            return 0;
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    /**
     * 取客户缺省用户配置。
     */
    @Override
    public UserConfigObj getUserConfig(int user_id, Integer client_id) throws SQLException
    {
        // Reads the config row with user_id 0 for the client, the default row that
        // updateDefaultConfigTitle writes; failures give null.
        SqlExecutor se = ModelQueries.userConfigService();
        UserConfigObj m = null;
        try
        {
            String sql = "select * from " + userConfigTable + " where client_id=" + client_id + " and user_id=?";
            m = (UserConfigObj)se.queryValueArray(sql, new Object[] { new Integer(0) });
        }
        catch (Exception e)
        {
        }
        return m;
    }

    /**
     * 修改客户缺省配置的标题。
     */
    @Override
    public int updateDefaultConfigTitle(Integer client_id, String usertitle) throws Exception
    {
        // Upsert of the client's default config row (user_id 0): an update that touches no row is
        // followed by an insert with menu, style and status 0, an empty menu URL and the title.
        // Returns the update count or the insert result, or 0 on failure.
        int ret = 0;
        try
        {
            String sql = "update " + userConfigTable + " set title = ? where user_id=0 and client_id=?";
            Object[] params = { usertitle, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(new Integer(0));            //缺省用户设置。
                v.setClientId(client_id);
                v.setMenuId(new Integer(0));            //登录后进入的模块。
                v.setStyleId(new Integer(0));           //用户界面风格标识。
                v.setMenuUrl("");                   //用户主页设置。
                v.setStatus(new Integer(0));            //状态标识。
                v.setTitle(usertitle);

                ret = (int)se.insertReturningId(v);
            }
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 更新用户界面。
     */
    @Override
    public int updateBgColor(Integer user_id, Integer client_id, String usercolor) throws Exception
    {
        // Writes the bg_corlor column of one user's config row; no row is created when none
        // exists, so the result is 0 in that case as well as on failure.
        int ret = 0;
        try
        {
            String sql = "update " + userConfigTable + " set bg_corlor = ? where user_id=? and client_id=?";
            Object[] params = { usercolor, user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 取用户界面风格。
     */
    @Override
    public int getBgColorFlag(Integer user_id, Integer client_id, int flag) throws Exception
    {
        // Loads the config through findOne by user_id alone, so client_id is not consulted, and
        // hands its bg_corlor string, or an empty string when there is no row or value, to
        // BitStatus.parseIntByIndex with the flag index. Any exception yields 0.
        int ret = 0;
        try
        {
            SqlExecutor se = ModelQueries.userConfigService();
            UserConfigObj m = (UserConfigObj)se.findOne(user_id);
            //取用户界面风格。
            return BitStatus.parseIntByIndex(m != null && m.getBgCorlor() != null ? m.getBgCorlor() : "", flag);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 修改客户描述。
     */
    @Override
    public int updateClientDescription(Integer client_id, String description) throws Exception
    {
        // Overwrites the client's description text in tableName6a, the string
        // getClientDescriptionFlag later parses with BitStatus; returns the row count or 0 on
        // failure.
        int ret = 0;
        try
        {
            String sql = "update " + TableNames.tableName6a + " set description = ? where client_id=?";
            Object[] params = { description, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 取客户描述中的标识位。
     */
    @Override
    public int getClientDescriptionFlag(Integer client_id, int flag) throws Exception
    {
        int ret = 0;
        try
        {
            // Takes the description from SystemLookup's client record; a missing client or null
            // description is parsed as an empty string, and any exception yields 0.
            ClientObj c = SystemLookup.getClient(client_id);
            return BitStatus.parseIntByIndex(c != null && c.getDescription() != null ? c.getDescription() : "", flag);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 根据位标识取菜单url。
     */
    public String getMenuUrl(int status) throws Exception
    {
        // Maps a menu code to the page path stored as menu_url; the codes are sparse (1 to 12, 20
        // to 22, 30 to 35, 50 to 60, 98 and 99) and any other value, such as 13, returns an empty
        // string. For example 2 gives "/mail/index.jsp" and 51 gives the sales order edit page
        // inside the "/mrpt/menu_index.jsp" frame.
        String ret = "";
        if (status == 1) //普通门户。
        {
            ret = "/mypage/main_new.jsp";
        }
        else if (status == 2) //邮件中心。
        {
            ret = "/mail/index.jsp";
        }
        else if (status == 3)
        {
            ret = "/mail/mail_list.jsp";
        }
        else if (status == 4)
        {
            ret = "/kldg/index.jsp";
        }
        else if (status == 5) //我的工作室。
        {
            ret = "/workplace/index.jsp";
        }
        else if (status == 6)
        {
            ret = "/sign/index.jsp";
        }
        else if (status == 7) //网络会议室。
        {
            ret = "/cop/index.jsp";
        }
        else if (status == 8)
        {
            ret = "/portal/board/index.jsp";
        }
        else if (status == 9) //联机帮助。
        {
            ret = "/help/nav_index.jsp";
        }
        else if (status == 10) //部门会议室。
        {
            ret = "/cop/dept_cop_home.jsp";
        }
        else if (status == 11)
        {
            ret = "/kldg/pkldg.jsp";
        }
        else if (status == 12)
        {
            ret = "/mypage/main_new.jsp?page=mybookmark.jsp";
        }
        else if (status == 20) //个人日程。
        {
            ret = "/calendar/index.jsp";
        }
        else if (status == 21)
        {
            ret = "/portal/inform/index.jsp";
        }
        else if (status == 22) //通讯录查询。
        {
            ret = "/address/index.jsp";
        }
        else if (status == 30) //网站留言管理。
        {
            ret = "/website_mgr/virtual_msg.jsp";
        }
        else if (status == 31) //网站新闻管理。
        {
            ret = "/website_mgr/article_mgr/main.jsp";
        }
        else if (status == 32) //网站文件管理。
        {
            ret = "/website_mgr/virtual_files.jsp?dir=/";
        }
        else if (status == 33) //商城订单管理。
        {
            ret = "/website_mgr/shop_mgr/order_mgr.jsp";
        }
        else if (status == 34) //商城在线客服。
        {
            ret = "/website_mgr/shop_mgr/msg_mgr.jsp";
        }
        else if (status == 35) //商城客户管理。
        {
            ret = "/website_mgr/shop_mgr/guser_mgr.jsp";
        }
        else if (status == 50) //进销存。
        {
            ret = "/mrpt/menu_index.jsp";
        }
        else if (status == 51) //售出单。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/sales/order_edit.jsp";
        }
        else if (status == 52) //售出清单。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/sales/order_list.jsp";
        }
        else if (status == 53) //分类货仓。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/stock/storage_list.jsp";
        }
        else if (status == 54) //客户供应商。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/sales/partner_list.jsp";
        }
        else if (status == 55) //产品一览表。
        {
            ret = "/mrpt/stock/pro_index.jsp";
        }
        else if (status == 56) //采购单。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/sales/order_edit.jsp?ordertype=2";
        }
        else if (status == 57) //库存进出单。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/stock/inout_list.jsp";
        }
        else if (status == 58) //结算发票单。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/finance/invoice_list.jsp";
        }
        else if (status == 59) //其他合同款项。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/finance/pay_list.jsp";
        }
        else if (status == 60) //统计报表 。
        {
            ret = "/mrpt/menu_index.jsp?page_url=/mrpt/report/report.jsp";
        }
        else if (status == 98) //虚拟桌面 。
        {
            ret = "/system/desktop/sshd_mgr.jsp";
        }
        else if (status == 99)
        {
            ret = "/admin/index.jsp";
        }
        return ret;
    }

    /**
     * 更新用户登录后进入的菜单。
     */
    @Override
    public int updateLoginMenu(Integer user_id, Integer client_id, int menu_id) throws Exception
    {
        // Upsert on the user's config row: the menu code and its URL are updated, and when no row
        // matched a new row is inserted with status 0. The user config cache is not reloaded here,
        // unlike updateConfigStatus. Returns the update count, the insert result, or 0 on failure.
        int ret = 0;
        try
        {
            String menuurl = "";
            // 根据位标识取菜单url。
            menuurl = getMenuUrl(menu_id);
            String sql = "update " + userConfigTable + " set menu_id = ? , menu_url = ? where user_id=? and client_id=?";
            Object[] params = { new Integer(menu_id), menuurl, user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(user_id);
                v.setClientId(client_id);
                v.setMenuId(new Integer(menu_id));           //登录后进入的模块。
                v.setMenuUrl(menuurl);                      //用户主页设置。
                v.setStatus(new Integer(0));                //状态标识。

                ret = (int)se.insertReturningId(v);
            }
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 更新用户登录后进入的菜单及状态标识。
     */
    @Override
    public int updateLoginMenuAndStatus(Integer user_id, Integer client_id, int menu_id, int status) throws Exception
    {
        // Same upsert as updateLoginMenu but also writing the status column; an inserted row
        // carries the given status.
        int ret = 0;
        try
        {
            String menuurl = "";
            // 根据位标识取菜单url。
            menuurl = getMenuUrl(menu_id);
            String sql = "update " + userConfigTable + " set menu_id = ? , menu_url = ? ,status=? where user_id=? and client_id=?";
            Object[] params = { new Integer(menu_id), menuurl, new Integer(status), user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(user_id);
                v.setClientId(client_id);
                v.setMenuId(new Integer(menu_id));           //登录后进入的模块。
                v.setMenuUrl(menuurl);                      //用户主页设置。
                v.setStatus(new Integer(status));             //状态标识。

                ret = (int)se.insertReturningId(v);
            }
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 初始化用户登录配置信息。
     */
    @Override
    public int initLoginConfig(Integer user_id, Integer client_id, int menu_id, int style_id, int status, int status1, int login_type) throws Exception
    {
        // Sets menu, URL, style, status, status1 and login_type together, inserting a full row
        // when the update matches nothing; the bound values follow the column order of the SQL,
        // with user and client last.
        int ret = 0;
        try
        {
            String menuurl = "";
            // 根据位标识取菜单url。
            menuurl = getMenuUrl(menu_id);
            String sql = "update " + userConfigTable + " set menu_id = ? , menu_url = ? ,style_id=?,status=?,status1=? ,login_type=? where user_id=? and client_id=?";
            Object[] params = { new Integer(menu_id), menuurl, new Integer(style_id), new Integer(status), new Integer(status1), new Integer(login_type), user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(user_id);
                v.setClientId(client_id);
                v.setMenuId(new Integer(menu_id));           //登录后进入的模块。
                v.setMenuUrl(menuurl);
                v.setStyleId(new Integer(style_id));        //用户界面风格标识。
                v.setStatus(new Integer(status));         //状态标识。
                v.setStatus1(new Integer(status1));
                v.setLoginType(new Integer(login_type));

                ret = (int)se.insertReturningId(v);
            }
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 初始化用户登录配置信息。
     */
    @Override
    public int initLoginConfigFull(Integer user_id, Integer client_id, int menu_id, int style_id, int status, int status1, int status2, int loginType) throws Exception
    {
        // Same as initLoginConfig plus status2; the insert path copies every value, so an updated
        // and an inserted row end with the same settings.
        int ret = 0;
        try
        {
            String menuurl = "";
            // 根据位标识取菜单url。
            menuurl = getMenuUrl(menu_id);
            String sql = "update " + userConfigTable + " set menu_id = ? , menu_url = ? ,style_id=?,status=?,status1=? ,status2=? ,login_type=? where user_id=? and client_id=?";
            Object[] params = { new Integer(menu_id), menuurl, new Integer(style_id), new Integer(status), new Integer(status1), new Integer(status2), new Integer(loginType), user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(user_id);
                v.setClientId(client_id);
                v.setMenuId(new Integer(menu_id));           //登录后进入的模块。
                v.setMenuUrl(menuurl);
                v.setStyleId(new Integer(style_id));        //用户界面风格标识。
                v.setStatus(new Integer(status));         //状态标识。
                v.setStatus1(new Integer(status1));
                v.setStatus2(new Integer(status2));
                v.setLoginType(new Integer(loginType));

                ret = (int)se.insertReturningId(v);
            }
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 更新用户状态标识。
     */
    @Override
    public int updateConfigStatus(Integer user_id, Integer client_id, int flag) throws Exception
    {
        // Changes only status; when the user has no config row, one is inserted with menu and
        // style 0, an empty URL, status1 0 and status set to flag. The user config cache is
        // reloaded on both paths, and a failing reload turns the result into 0 even though the
        // write happened.
        int ret = 0;
        try
        {
            String menuurl = "";
            String sql = "update " + userConfigTable + " set status=? where user_id=? and client_id=?";
            Object[] params = { new Integer(flag), user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(user_id);
                v.setClientId(client_id);
                v.setMenuId(new Integer(0));            //登录后进入的模块。
                v.setMenuUrl(menuurl);
                v.setStyleId(new Integer(0));           //用户界面风格标识。
                v.setStatus(new Integer(flag));         //状态标识。
                v.setStatus1(new Integer(0));

                ret = (int)se.insertReturningId(v);
            }
            //重新更新用户的登录标识。
            userCache.reloadUserConfig(user_id);
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 更新用户状态标识1。
     */
    @Override
    public int updateConfigStatus1(Integer user_id, Integer client_id, int flag) throws Exception
    {
        // Mirror of updateConfigStatus for status1, inserting with status 0 when no row exists.
        int ret = 0;
        try
        {
            String menuurl = "";
            String sql = "update " + userConfigTable + " set status1=? where user_id=? and client_id=?";
            Object[] params = { new Integer(flag), user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret < 1)
            {
                SqlExecutor se = ModelQueries.userConfigService();
                UserConfigObj v = new UserConfigObj();
                v.setUserId(user_id);
                v.setClientId(client_id);
                v.setMenuId(new Integer(0));            //登录后进入的模块。
                v.setMenuUrl(menuurl);
                v.setStyleId(new Integer(0));           //用户界面风格标识。
                v.setStatus1(new Integer(flag));
                v.setStatus(new Integer(0));

                ret = (int)se.insertReturningId(v);
            }
            //重新更新用户的登录标识。
            userCache.reloadUserConfig(user_id);
            return ret;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 修改用户口令，同时修改邮件口令。
     */
    @Override
    public int changeUserPassword(Integer user_id, Integer client_id, String newpassword, String oldpassword) throws Exception
    {
        // The new and old passwords are encoded the same way, and the user row changes only where
        // the stored password equals the old encoding, so a wrong old password updates no row and
        // returns 0. The mail password chapkey is the first 10 characters of the lowercase digest:
        // a digest starting "3f9a0c7b21d4" gives "3f9a0c7b21". A digest shorter than 10 characters
        // makes substring throw before the try.
        int ret = 0;
        int updates = 0;
        String userpass = PasswordEncoder.encodePassword(newpassword);
        String olduserpass = PasswordEncoder.encodePassword(oldpassword);

        //口令摘要。
        String userchap = PasswordEncoder.digestPassword(newpassword).toLowerCase();

        //取摘要的前10位。
        String chapkey = userchap.substring(0, 10);
        // Fetched before the try; an unknown user gives null here and fails later inside the try,
        // returning 0.
        UserObj u = SystemLookup.getUser(user_id);

        try
        {
            // A null client throws here, before any write, and returns 0.
            ClientObj c = SystemLookup.getClient(client_id);
            String mailaddr = c.getEmailFolder();

            String sql = "update " + userTable + " set password = ? , description = ? where user_id=? and client_id=? and password=?";
            Object[] params = { userpass, userchap, user_id, client_id, olduserpass };
            ret = DbFactory.updateWithParams(sql, params);
            // The dependent writes follow only when the password matched: reload the user cache,
            // store the encrypted chapkey as mail_pass in tableName53, reload the mail
            // environment, then log the change with if_treated "P" so it is not listed as pending.
            if (ret > 0)
            {
                //修改用户，重新加载用户信息。
                userCache.reloadUser(user_id);

                sql = "update " + TableNames.tableName53 + " set  mail_pass = ? where user_id=? and client_id=?";
                Object[] params2 = { UserEnvCache.encryptMailPass(chapkey), user_id, client_id };
                updates = DbFactory.updateWithParams(sql, params2);

                //重新加载用户邮件配置。
                userCache.reloadMailEnv(user_id);

                SqlExecutor se = ModelQueries.logResetpassService();
                LogResetpassObj m = new LogResetpassObj();
                m.setLrId(se.getNextId());
                m.setUserId(user_id);
                m.setClientId(client_id);
                m.setUserPass(userpass);
                m.setUserChapKey(userchap);
                m.setUserMailPass(chapkey);
                m.setCreatedby(user_id);
                m.setCreated(TextUtils.now());
                m.setUpdatedby(user_id);
                m.setUpdated(TextUtils.now());
                m.setIfTreated("P");

                //记录操作员的新口令。
                se.insertReturningId(m);

                // On a non-Windows host the mailbox table gets chapkey unencrypted for the user's
                // mail address; on Windows the address is split at "@" and MailSupport is called
                // only when the domain equals the client's email folder. updates holds the count
                // of the last statement only, so a full non-Windows success touching one row each
                // returns 1 + 1 = 2.
                if (ServerConfig.isWindowsHost() == false)
                {
                    sql = "update " + TableNames.mailboxTable + " set  password = ? where username=?";
                    Object[] params3 = { chapkey, u.getMail() };
                    updates = DbFactory.updateWithParams(sql, params3);
                }
                else
                {
                    //修改邮件系统的密码。
                    String username = u.getMail();
                    // A mail address without "@" makes indexOf return -1 and substring throw,
                    // which returns 0 after the user row has already been changed.
                    int xx = username.indexOf("@");
                    String a = username.substring(0, xx);
                    String b = username.substring(xx + 1);

                    if (b.equals(mailaddr))
                    {
                        MailSupport.changeMailPassword(b, a, chapkey);
                    }
                }
            }
        }
        catch (Exception e)
        {
            return 0;
        }
        return ret + updates;
    }

    /**
     * 修改内部用户口令，同时修改邮件口令。
     */
    @Override
    public int changeInternalUserPassword(Integer user_id, Integer client_id, String newpassword) throws Exception
    {
        // Like changeUserPassword without the old-password check, but the update matches only rows
        // with is_internal 'Y', so for other users nothing changes and 0 is returned. The log row
        // is marked "G", and on Windows MailSupport.modifySystemUser is called without comparing
        // the domain with the client's mail folder.
        int ret = 0;
        int updates = 0;
        String newuserpass = PasswordEncoder.encodePassword(newpassword);

        //口令摘要。
        String userchap = PasswordEncoder.digestPassword(newpassword).toLowerCase();

        //取摘要的前10位。
        String chapkey = userchap.substring(0, 10);
        UserObj u = SystemLookup.getUser(user_id);

        try
        {
            String sql = "update " + userTable + " set password = ? , description = ? where user_id=? and client_id=? and is_internal='Y'";
            Object[] params = { newuserpass, userchap, user_id, client_id };
            ret = DbFactory.updateWithParams(sql, params);
            if (ret > 0)
            {
                //修改用户，重新加载用户信息。
                userCache.reloadUser(user_id);

                sql = "update " + TableNames.tableName53 + " set  mail_pass = ? where user_id=? and client_id=?";
                Object[] params2 = { UserEnvCache.encryptMailPass(chapkey), user_id, client_id };
                updates = DbFactory.updateWithParams(sql, params2);

                //重新加载用户邮件配置。
                userCache.reloadMailEnv(user_id);

                SqlExecutor se = ModelQueries.logResetpassService();
                LogResetpassObj m = new LogResetpassObj();
                m.setLrId(se.getNextId());
                m.setUserId(user_id);
                m.setClientId(client_id);
                m.setUserPass(newuserpass);
                m.setUserChapKey(userchap);
                m.setUserMailPass(chapkey);
                m.setCreatedby(user_id);
                m.setCreated(TextUtils.now());
                m.setUpdatedby(user_id);
                m.setUpdated(TextUtils.now());
                m.setIfTreated("G");

                //记录操作员的新口令。
                se.insertReturningId(m);

                if (ServerConfig.isWindowsHost() == false)
                {
                    sql = "update " + TableNames.mailboxTable + " set  password = ? where username=?";
                    Object[] params3 = { chapkey, u.getMail() };
                    updates = DbFactory.updateWithParams(sql, params3);
                }
                else
                {
                    // Splitting "box1@host" gives local part "box1" and domain "host"; the domain
                    // is passed first.
                    String s = u.getMail();
                    int xx = s.indexOf("@");
                    String a = s.substring(0, xx);
                    String b = s.substring(xx + 1);
                    MailSupport.modifySystemUser(b, a, chapkey);
                }
            }
        }
        catch (Exception e)
        {
            return 0;
        }
        return ret + updates;
    }

    /**
     * 审核通过重置口令申请，更新用户密码。
     */
    @Override
    public int approvePasswordReset(Integer lrid, Integer client_id, Integer user_id) throws Exception //更新用户密码。
    {
        // The request is looked up only among pending rows (if_treated 'N'); an already treated,
        // unknown or failed lookup gives null, and the method then still checks permissions and,
        // if they pass, returns 0 without writing.
        int ret = 0;
        int updates = 0;

        LogResetpassObj obj = null;
        try
        {
            obj = (LogResetpassObj)findPendingPasswordReset(lrid, client_id);
        }
        catch (Exception e)
        {
            throw new Exception("重置用户口令对象未找到!");
        }
        if (obj != null)
	{
	    // Self-approval is refused only when ServerConfig.isAuditNeeded() is true, while the
	    // super-admin check below runs for every caller, record found or not.
	    if( obj.getCreatedby().equals(user_id) && ServerConfig.isAuditNeeded())
	    {
    		throw new Exception("重置口令操作员与审核人不能为同一人!");
	    }
	}
        
        if(!permissions.isSuperAdmin(user_id))
        {
            throw new Exception("只有超级管理员才能审核!");                
        }

        try
        {
            // Copies the already encoded password and digest stored in the log row onto the user
            // row, then marks the request 'P' with approver and time. The user cache is not
            // reloaded here. Returns the user update count, since updates stays 0.
            if (obj != null)
            {
                String sql = "update " + userTable + " set password = ? , description = ? where user_id=? and client_id=?";
                Object[] params = { obj.getUserPass(), obj.getUserChapKey(), obj.getUserId(), obj.getClientId() };
                ret = DbFactory.updateWithParams(sql, params);
                //更改重置标识。
                sql = "update " + TableNames.tableName2d + " set  if_treated='P',updated=?,updatedby=? where lr_id=? and client_id=?";
                Object[] params2 = { TextUtils.now(), user_id, obj.getLrId(), obj.getClientId() };
                DbFactory.updateWithParams(sql, params2);
            }
        }
        catch (Exception e)
        {
            return 0;
        }

        return ret + updates;
    }

    /**
     * 驳回重置口令申请。
     */
    @Override
    public int rejectPasswordReset(Integer lrid, Integer client_id, Integer user_id) throws Exception
    {
        // Same lookup as approvePasswordReset, but the same-person check here applies whether or
        // not auditing is configured. Only the log row changes, to 'R'; ret and updates are never
        // assigned, so the method returns 0 on success and failure alike.
        int ret = 0;
        int updates = 0;

        LogResetpassObj obj = null;
        try
        {
            obj = (LogResetpassObj)findPendingPasswordReset(lrid, client_id);
        }
        catch (Exception e)
        {
            throw new Exception("重置用户口令对象未找到!");
        }
        if (obj != null && obj.getCreatedby().equals(user_id))
        {
            throw new Exception("重置口令操作员与审核人不能为同一人!");
        }
        
        if(!permissions.isSuperAdmin(user_id))
        {
            throw new Exception("只有超级管理员才能审核!");                
        }

        try
        {
            if (obj != null)
            {
                //更改重置标识。
                String sql = "update " + TableNames.tableName2d + "  set  if_treated='R',updated=?,updatedby=? where lr_id=? and client_id=?";
                Object[] params2 = { TextUtils.now(), user_id, obj.getLrId(), obj.getClientId() };
                DbFactory.updateWithParams(sql, params2);
            }
        }
        catch (Exception e)
        {
            return 0;
        }

        return ret + updates;
    }

    /**
     * 取未处理的重置口令记录。
     */
    @Override
    public Object findPendingPasswordReset(Integer lrid, Integer client_id) throws java.sql.SQLException
    {
        // Finds one reset request still pending for the client; a treated or unknown id, or a
        // failed query, gives null after logging any error.
        Object ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.logResetpassService();
        try
        {
            sql = se.selectColumnsSql() + " where if_treated='N' and client_id=? and lr_id=?";
            List list = (List) se.listWithArgs(sql, new Object[] { client_id, lrid});
            if (list.size() > 0)
            {
                ret = list.get(0);
            }
        }
        catch (Exception e)
        {
            logger.error("getLogResetpassObj:" + e);
        }
        return ret;
    }

    /**
     * 查询未处理的重置口令记录。
     */
    @Override
    public List listByOwner(Integer clientid) throws java.sql.SQLException
    {
        // Lists the client's pending reset requests newest first; a failure is logged and gives an
        // empty list.
        List ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.logResetpassService();
        try
        {
            sql = se.selectColumnsSql() + " where client_id=? and if_treated='N' order by created desc";
            ret = (List) se.listWithArgs(sql, new Object[] { clientid });
        }
        catch (Exception e)
        {
            logger.error("getLogResetpassObjs:" + e);
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 增加用户附加信息。
     */
    @Override
    public int addUserInfo(UserInfoObj o) throws Exception
    {
        // The insert result is discarded and 0 is always returned; insert errors propagate.
        SqlExecutor se = ModelQueries.userInfoService();
        se.insertReturningId(o);
        return 0;
    }

    /**
     * 更新用户附加信息。
     */
    @Override
    public int modifyUserInfo(UserInfoObj o) throws Exception
    {
        // Upsert: when updateRecord reports no row the object is inserted and the result forced to
        // 1, since addUserInfo itself returns 0.
        SqlExecutor se = ModelQueries.userInfoService();
        int ret = se.updateRecord(o);
        if (ret < 1)
        {
            ret = addUserInfo(o);
            ret = 1;
        }
        return ret;
    }

    /**
     * 增加用户邮件环境。
     */
    @Override
    public int addMailEnv(MailEnvObj o) throws Exception
    {
        // The mail password on the passed object is replaced by the encrypted first 10 characters
        // of the lowercase digest, the same chapkey form the password change methods write; a null
        // password is digested as the text "null". The mail directory is the local part of the
        // mail id, so "box1@host" gives "/box1/", while an id without "@" or a null id gives
        // "/null/". Returns 0 after the insert and cache reload.
        SqlExecutor se = MailDescriptors.envCriteria();
        MailEnvObj v = o;
        String mailpass = v.getMailPass();
        if (mailpass == null)
        {
            mailpass = "null";
        }
        mailpass = PasswordEncoder.digestPassword(mailpass).toLowerCase();
        mailpass = UserEnvCache.encryptMailPass(mailpass.substring(0, 10));

        String mailid = v.getMailId();
        if (mailid == null)
        {
            mailid = "null";
        }
        int xx = mailid.indexOf("@");
        if (xx != -1)
        {
            String a = mailid.substring(0, xx);
            v.setMailDir("/" + a + "/");
        }
        else
        {
            v.setMailDir("/null/");
        }
        v.setMailPass(mailpass);
        se.insertReturningId(v);

        //增加了新的邮件用户，重新加载用户邮件配置。
        userCache.reloadMailEnv(v.getUserId());

        return 0;
    }

    /**
     * 更新用户邮件环境。
     */
    @Override
    public int modifyMailEnv(MailEnvObj o) throws Exception
    {
        // Upsert on the mail environment row. In legacyMode only mail_id is updated and mail_pass
        // keeps its stored value; otherwise the given password is encrypted as is, without the
        // digest step addMailEnv applies. When no row matched, addMailEnv inserts one and the
        // result becomes 1.
        String mailpass = UserEnvCache.encryptMailPass(o.getMailPass());
        String sql = "update " + TableNames.tableName53 + " set mail_id = ? , mail_pass = ? where user_id=? and client_id=?";
        Object[] params = null;

        if (legacyMode)
        {
            sql = "update " + TableNames.tableName53 + " set mail_id = ? where user_id=? and client_id=?";
            params = new Object[] { o.getMailId(), o.getUserId(), o.getClientId() };
        }
        else
        {
            params = new Object[] { o.getMailId(), mailpass, o.getUserId(), o.getClientId() };
        }
        int ret = DbFactory.updateWithParams(sql, params);

        if (ret < 1)
        {
            ret = addMailEnv(o);
            ret = 1;
        }
        //修改了用户邮件设置，重新加载用户邮件配置。
        userCache.reloadMailEnv(o.getUserId());
        return ret;
    }

    /**
     * 查询用户。
     */
    @Override
    public Object findUser(String id, Integer client_id) throws java.sql.SQLException
    {
        // Returns the first UserObj for the client and numeric user id, or null when none matches;
        // a non-numeric id or query failure is logged and also gives null.
        Object ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.userService();
        try
        {
            sql = se.selectColumnsSql() + " where client_id=? and user_id=?";
            List list = (List) se.listWithArgs(sql, new Object[] { client_id, new Integer(id) });
            if (list.size() > 0)
            {
                ret = list.get(0);
            }
        }
        catch (Exception e)
        {
            logger.error("getUserObj:" + e);
        }
        return ret;
    }

    /**
     * 查询用户附加信息。
     */
    @Override
    public Object findUserInfo(String id, Integer client_id) throws java.sql.SQLException
    {
        // Same lookup against the user info service.
        Object ret = null;
        String sql = "";
        SqlExecutor se = ModelQueries.userInfoService();
        try
        {
            sql = se.selectColumnsSql() + " where client_id=? and user_id=?";
            List list = (List) se.listWithArgs(sql, new Object[] { client_id, new Integer(id) });
            if (list.size() > 0)
            {
                ret = list.get(0);
            }
        }
        catch (Exception e)
        {
            logger.error("getUserInfoObj:" + e);
        }
        return ret;
    }

    /**
     * 查询用户邮件环境配置。
     */
    @Override
    public Object findMailEnv(String id, Integer clientid) throws java.sql.SQLException
    {
        // Same lookup against the mail environment descriptor from MailDescriptors.
        Object ret = null;
        String sql = "";
        SqlExecutor se = MailDescriptors.envCriteria();
        try
        {
            sql = se.selectColumnsSql() + " where client_id=? and user_id=?";
            List list = (List) se.listWithArgs(sql, new Object[] { clientid, new Integer(id) });
            if (list.size() > 0)
            {
                ret = list.get(0);
            }
        }
        catch (Exception e)
        {
            logger.error("getUserInfoObj:" + e);
        }
        return ret;
    }

    /**
     * 登录名是否存在。
     */
    @Override
    public boolean existsLoginName(String name, Integer client_id)
    {
        //判断userobj登录名是否存在。
        String sql = "select count(user_id) count from " + userTable + " where client_id=" + client_id + " and login_name=?";
        // Exact match on login_name within the client; a query failure leaves count 0 and so
        // reports the name as free.
        int count = 0;
        try
        {
            count = QueryHelper.queryInt(sql, new Object[] { name }, "count");
        }
        catch (Exception e)
        {
        }
        if (count > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 用户姓名是否存在。
     */
    @Override
    public boolean existsName(String name, Integer client_id)
    {
        //判断userobj姓名是否存在。
        String sql = "select count(user_id) count from " + userTable + " where client_id=" + client_id + " and name=?";
        // Same exact-match check on the name column, with the same result on failure.
        int count = 0;
        try
        {
            count = QueryHelper.queryInt(sql, new Object[] { name }, "count");
        }
        catch (Exception e)
        {
        }
        if (count > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 批量删除用户。
     */
    @Override
    public boolean deleteUsers(List list, Integer client_id) throws Exception
    {
        //群用户删除。
        String temp = TextUtils.joinList(list);
        // The ids are joined by TextUtils.joinList and spliced into three IN lists; the user
        // delete skips internal users, but the rows in tableName14 and tableName53 are removed for
        // every listed id. Errors propagate; true is returned whenever no exception occurs.
        String sql = "delete from " + userTable + " where is_internal <> 'Y' and client_id =" + client_id + " and user_id in(";
        DbFactory.update(sql + temp + ")");
        sql = "delete from " + TableNames.tableName14 + " where client_id =" + client_id + " and user_id in(";
        DbFactory.update(sql + temp + ")");
        sql = "delete from " + TableNames.tableName53 + " where client_id =" + client_id + " and user_id in(";
        DbFactory.update(sql + temp + ")");

        //对用户缓存进行更新。
        userCache.reloadUserIds(list);
        return true;
    }

    /**
     * 批量禁用用户。
     */
    @Override
    public int disableUsers(List list, Integer client_id) throws Exception
    {
        //群用户禁用。
        String temp = TextUtils.joinList(list);
        // Sets isactive 'N' for listed non-internal users and reloads their cache entries only
        // when some row changed; returns the row count.
        int ret = 0;
        String sql = "update " + userTable + " set isactive='N' where is_internal <> 'Y' and client_id =" + client_id + " and user_id in(";
        ret = DbFactory.update(sql + temp + ")");
        if (ret > 0)
        {
            //对用户缓存进行更新。
            userCache.reloadUserIds(list);
        }
        return ret;
    }

    /**
     * 批量禁用用户并将部门编号取负。
     */
    @Override
    public int markUsersLeft(List list, Integer client_id) throws Exception
    {
        //群用户禁用。
        String temp = TextUtils.joinList(list);
        // Deactivates and negates dept_id in one statement, so department 15 is stored as -15;
        // restoreUsers relies on the sign to know which departments to flip back.
        int ret = 0;
        String sql = "update " + userTable + " set isactive='N',dept_id=dept_id*-1 where is_internal <> 'Y' and client_id =" + client_id + " and user_id in(";
        ret = DbFactory.update(sql + temp + ")");
        if (ret > 0)
        {
            //对用户缓存进行更新。
            userCache.reloadUserIds(list);
        }
        return ret;
    }

    /**
     * 恢复用户删除标识。
     */
    @Override
    public int restoreUsers(List list, Integer client_id) throws Exception
    {
        //群用户恢复。
        String temp = TextUtils.joinList(list);
        // The first statement reactivates every listed user; the second, limited to dept_id below
        // 0, flips negated departments back, so -15 becomes 15 while a positive dept_id stays as
        // is and repeating the call does not negate it again. The return is the second statement's
        // count only, so reactivated users without a negative department are not counted.
        int ret = 0;
        String sql = "update " + userTable + " set isactive='Y' where client_id =" + client_id + " and user_id in(";
        DbFactory.update(sql + temp + ")");
        sql = "update " + userTable + " set isactive='Y' , dept_id=dept_id*-1 where dept_id<0 and client_id =" + client_id + " and user_id in(";
        ret = DbFactory.update(sql + temp + ")");

        //对用户缓存进行更新。
        userCache.reloadUserIds(list);
        return ret;
    }

    /**
     * 按登录名统计有效用户数。
     */
    @Override
    public int countActiveByLoginName(String name, Integer client_id)
    {
        // Counts active users whose login name contains the text anywhere, by wrapping it in "%";
        // a failure gives 0.
        int count = 0;
        try
        {
            String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and isactive='Y' and login_name like ?";
            count = QueryHelper.queryInt(sql, new Object[] { "%" + name + "%" }, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * Runs a parameterless count query whose column must be aliased num; failures give 0.
     */
    private int queryCount(String sql)
    {
        int count = 0;
        try
        {
            count = QueryHelper.queryInt(sql, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * Parameterised variant with the same num alias and failure rule.
     */
    private int queryCount(String sql, Object[] params)
    {
        int count = 0;
        try
        {
            count = QueryHelper.queryInt(sql, params, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 按姓名统计有效用户数。
     */
    @Override
    public int countActiveByName(String name, Integer client_id)
    {
        // Same contains-style count on the name column.
        int count = 0;
        try
        {
            String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and isactive='Y' and name like ?";
            count = QueryHelper.queryInt(sql, new Object[] { "%" + name + "%" }, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 统计部门有效用户数。
     */
    @Override
    public int countActiveByDept(String dept_id, Integer client_id)
    {
        // dept_id is parsed from the string; a non-numeric value throws inside the try and gives
        // 0.
        int count = 0;
        try
        {
            String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and isactive='Y' and dept_id=?";
            count = QueryHelper.queryInt(sql, new Object[] { new Integer(dept_id) }, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 统计客户用户数。
     */
    @Override
    public int countByOwner(Integer client_id)
    {
        // Counts all users of the client, active or not; failures give 0.
        int count = 0;
        try
        {
            String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " ";
            count = QueryHelper.queryInt(sql, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 按使用标识统计用户数。
     */
    @Override
    public int countByActive(Integer client_id, String isactive)
    {
        // The isactive value is bound as given, so the caller chooses which flag to count.
        int count = 0;
        try
        {
            String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and  isactive=?";
            count = QueryHelper.queryInt(sql, new Object[] { isactive }, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 取缓存中客户的计数。
     */
    @Override
    public int getOnlineCountByClient(Integer client_id)
    {
        // Answered from the shared cache's online records rather than the database; failures give
        // 0.
        int hostnum = 0;
        try
        {
            hostnum = userCache.getOnlineCountByClient(client_id);
        }
        catch (Exception e)
        {
        }

        return hostnum;
    }

    /**
     * 取缓存中客户的用户列表。
     */
    @Override
    public List listByOwnerAlt(Integer client_id)
    {
        // The list comes from the cache's online users for the client; failures give an empty
        // list.
        List list = null;
        try
        {
            list = userCache.getOnlineUsersByClient(client_id);
        }
        catch (Exception e)
        {
            list = new ArrayList();
        }
        return list;
    }

    /**
     * 取用户单独信息。
     */
    @Override
    public List listByUser(Integer client_id)
    {
        // Flattens each cached UserObj into a map of strings; a user with a null id, dept_id or
        // con_num throws in toString and the whole result becomes empty rather than skipping that
        // user.
        List ret = new ArrayList();
        try
        {
            List uu = this.listByOwnerAlt(client_id);
            for (int i = 0; i < uu.size(); i++)
            {
                UserObj v = (UserObj)uu.get(i);
                Map m = new HashMap();
                m.put("user_id", v.getUserId().toString());
                m.put("dept_id", v.getDeptId().toString());
                m.put("name", v.getName());
                m.put("isactive", v.getIsactive());
                m.put("login_name", v.getLoginName());
                m.put("con_num", v.getConNum().toString());

                ret.add(m);
            }
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 查询缓存中的客户标识。
     */
    @Override
    public boolean hasRelation(Integer user_id, Integer client_id)
    {
        // Only client_id is passed to the cache, so user_id does not affect the answer; failures
        // give false.
        try
        {
            return userCache.isSessionOnline(client_id);
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * 按登录名查询用户。
     */
    @Override
    public List listUsersByLoginName(int pageSize, int pageNum, String name, Integer client_id)
    {
        // Each wrapper passes client_id as the first parameter because queryUsers starts its WHERE
        // clause with usr.client_id=?, and the condition text adds the rest.
        return queryUsers(pageSize, pageNum, " and usr.login_name like ? order by usr.dept_id , usr.user_id", new Object[] { client_id, "%" + name + "%" });
    }

    /**
     * 按姓名查询用户。
     */
    @Override
    public List listUsersByName(int pageSize, int pageNum, String name, Integer client_id)
    {
        return queryUsers(pageSize, pageNum, "  and usr.name like ? order by usr.dept_id , usr.user_id", new Object[] { client_id, "%" + name + "%" });
    }

    /**
     * 按部门查询用户。
     */
    @Override
    public List listUsersByDept(int pageSize, int pageNum, String name, Integer client_id)
    {
        // A non-numeric department value falls back to -1 through parseIntOr.
        return queryUsers(pageSize, pageNum, "  and usr.dept_id = ?  order by usr.dept_id , usr.user_id", new Object[] { client_id, new Integer(TextUtils.parseIntOr(name, -1)) });
    }

    /**
     * 取系统所有删除或未删除的用户。
     */
    @Override
    public List listUsersByActive(int pageSize, int pageNum, Integer client_id, String isactive)
    {
        return queryUsers(pageSize, pageNum, " and usr.isactive=? order by dept_id desc,user_id asc", new Object[] { client_id, isactive });
    }

    /**
     * 取客户所有用户。
     */
    @Override
    public List listClientUsers(int pageSize, int pageNum, Integer client_id)
    {
        return queryUsers(pageSize, pageNum, " order by dept_id desc,user_id asc", new Object[] { client_id });
    }

    private List queryUsers(int pageSize, int pageNum, String condition, Object[] data)
    {
        // The condition text is appended directly after the client filter, so it must begin with "
        // and" or " order by". A negative pageNum is treated as page 1, while 0 and higher go
        // straight to gotoPage. Any failure gives an empty list.
        List ret = new ArrayList();
        SqlExecutor se = ModelQueries.userService();
        try
        {
            String sqlwhere = "select usr.user_id,usr.dept_id,usr.name,usr.isactive,usr.login_name,usr.con_num from " + userTable + " usr  where usr.client_id=? ";
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere + condition, data, pageSize, true);
            if (pageNum >= 0)
            {
                ret = np.gotoPage(pageNum);
            }
            else
            {
                ret = np.gotoPage(1);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 统计有效的内部用户数。
     */
    @Override
    public int countActiveInternalUsers(Integer client_id)
    {
        int count = 0;
        try
        {
            String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and  isactive='Y' and is_internal='Y'";
            count = QueryHelper.queryInt(sql, "num");
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 查询用户，管理员。
     */
    @Override
    public List listRecords(int pageSize, int pageNum, Integer client_id)
    {
        // Union of internal users and users holding a role whose dept_id is 100 to 299 (bounds
        // above 99 and below 300); each half has its own client placeholder, hence client_id twice
        // in data. The union removes duplicate rows, so a user matching both halves appears once.
        List ret = new ArrayList();
        Object[] data = new Object[] { client_id, client_id };
        SqlExecutor se = ModelQueries.userService();
        try
        {
            String sqlwhere = "select usr.user_id,usr.dept_id,usr.name,usr.isactive,usr.login_name from " + userTable + " usr  where usr.is_internal='Y' and usr.client_id=? ";
            sqlwhere += " union ";
            sqlwhere += " select usr.user_id,usr.dept_id,usr.name,usr.isactive,usr.login_name from " + userTable + " usr  ," + TableNames.tableName24 + "  ru," + TableNames.tableName98 + " sr where  sr.dept_id>99  and sr.dept_id<300 and ru.user_id=usr.user_id and sr.role_id=ru.role_id and usr.client_id=? ";
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere, data, pageSize, true);
            if (pageNum >= 0)
            {
                ret = np.gotoPage(pageNum);
            }
            else
            {
                ret = np.gotoPage(1);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 查询用户。
     */
    @Override
    public List listRecordsWithDetail(int pageSize, int pageNum, Integer client_id)
    {
        // Users holding at least one role with dept_id 300 or above; distinct collapses users with
        // several such roles into one row. Paging follows the same rule as queryUsers.
        List ret = new ArrayList();
        Object[] data = new Object[] { client_id };
        SqlExecutor se = ModelQueries.userService();
        try
        {
            String sqlwhere = " select distinct usr.user_id,usr.dept_id,usr.name,usr.isactive,usr.login_name from " + userTable + " usr  ," + TableNames.tableName24 + "  ru," + TableNames.tableName98 + " sr where  sr.dept_id>299 and ru.user_id=usr.user_id and sr.role_id=ru.role_id and usr.client_id=? ";
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere, data, pageSize, true);
            if (pageNum >= 0)
            {
                ret = np.gotoPage(pageNum);
            }
            else
            {
                ret = np.gotoPage(1);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 查询用户。
     */
    @Override
    public boolean isRecordOwned(Integer clientid, int userid)
    {
        // Same join as listRecordsWithDetail narrowed to one user: true when page 0 of a 10-row
        // page has any row, false when it is empty or on failure.
        List ret = new ArrayList();
        Object[] data = new Object[] { clientid, new Integer(userid) };
        SqlExecutor se = ModelQueries.userService();
        try
        {
            String sqlwhere = " select usr.user_id,usr.dept_id,usr.name,usr.isactive,usr.login_name from " + userTable + " usr  ," + TableNames.tableName24 + "  ru," + TableNames.tableName98 + " sr where  sr.dept_id>299 and ru.user_id=usr.user_id and sr.role_id=ru.role_id and usr.client_id=? and usr.user_id=?";
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere, data, 10, true);
            ret = np.gotoPage(0);
            if (ret.size() <= 0)
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 取系统所有有效的用户。
     */
    @Override
    public List listActiveUsers(Integer client_id)
    {
        // The row cap is set to 500 through setMaxRows before reading; failures give an empty
        // list.
        List ret = new ArrayList();
        Object[] data = new Object[] { client_id };
        SqlExecutor se = ModelQueries.userService();
        se.setMaxRows(500);
        PermissionChecker p = ServiceLocator.getPermissionChecker();
        try
        {
            ret = (List) se.listWithArgs(se.selectColumnsSql() + " where isactive='Y' and client_id=? ", data);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 按隐藏标识取有效的用户。
     */
    @Override
    public List listActiveUsers(Integer client_id, boolean isuser)
    {
        // Reads at most 100 active users and keeps, per PermissionChecker.isInternalUser, the
        // non-internal ones when isuser is true and the internal ones otherwise; the cap applies
        // before filtering, so fewer come back than match when the client has more than 100 active
        // users.
        List ret = new ArrayList();
        Object[] data = new Object[] { client_id };
        SqlExecutor se = ModelQueries.userService();
        se.setMaxRows(100);
        PermissionChecker p = ServiceLocator.getPermissionChecker();
        try
        {
            List list = (List) se.listWithArgs(se.selectColumnsSql() + " where isactive='Y' and client_id=? ", data);
            UserObj vo = null;
            for (int i = 0; i < list.size(); i++)
            {
                vo = (UserObj)list.get(i);
                if (isuser)
                {
                    if (!p.isInternalUser(vo))
                    {
                        ret.add(vo);
                    }
                }
                else
                {
                    if (p.isInternalUser(vo))
                    {
                        ret.add(vo);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 取系统所有隐藏的用户。
     */
    @Override
    public List listInternalUsers(Integer client_id)
    {
        // isuser false keeps the internal users.
        return listActiveUsers(client_id, false);
    }

    /**
     * 取系统所有有效的hidden=false的用户。
     */
    @Override
    public List listExternalUsers(Integer client_id)
    {
        // isuser true keeps the non-internal users.
        return listActiveUsers(client_id, true);
    }

    /**
     * 重置未在近期更新过的用户的权限。
     */
    @Override
    public int resetStaleUserPermissions(Integer client_id)
    {
        // Marks users whose updated time is null or not after the cutoff from
        // TextUtils.dateOffsetTimestamp(-30) as needing a certificate; only the users returned by
        // listActiveUsers, capped at 500, are checked. A failure partway stops the loop and
        // returns the count so far.
        int count = 0;
        List list = listActiveUsers(client_id);
        PermissionChecker p = ServiceLocator.getPermissionChecker();
        long a = 86400000 * 30;

        try
        {
            UserObj vo = null;
            Timestamp up = TextUtils.dateOffsetTimestamp(-30);
            for (int i = 0; i < list.size(); i++)
            {
                vo = (UserObj)list.get(i);
                Timestamp tt = vo.getUpdated();
                // !up.before(tt) holds when tt equals or precedes the cutoff, so a user updated
                // exactly at the cutoff is also marked.
                if (tt == null || !up.before(tt))
                {
                    p.setNeedCertificate(vo.getUserId());
                    count++;
                }
            }
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 清除隐藏用户的权限。
     */
    @Override
    public int clearInternalUserPermissions(Integer client_id)
    {
        // Clears the flag for each internal active user among the at most 100 rows read and counts
        // them; a failure returns the count reached so far.
        int count = 0;
        List list = listInternalUsers(client_id);
        PermissionChecker p = ServiceLocator.getPermissionChecker();
        try
        {
            UserObj vo = null;
            for (int i = 0; i < list.size(); i++)
            {
                vo = (UserObj)list.get(i);
                p.clearNeedCertificate(vo.getUserId());

                count++;
            }
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 清除用户的权限。
     */
    @Override
    public int clearUserPermissions(Integer client_id, Integer user_id)
    {
        // Clears the flag only when the user from SystemLookup belongs to the given client,
        // returning 1 then and 0 otherwise; an unknown user throws inside the try and gives 0.
        int count = 0;
        PermissionChecker p = ServiceLocator.getPermissionChecker();
        try
        {
            UserObj u = SystemLookup.getUser(user_id);
            if (u.getClientId().equals(client_id))
            {
                p.clearNeedCertificate(user_id);
                count++;
            }
        }
        catch (Exception e)
        {
        }
        return count;
    }

    /**
     * 统计有效用户数。
     */
    @Override
    public int countActiveUsersByNameOrDept(String name, Integer client_id, Integer dept_id)
    {
        // The department filter is added only for a non-negative dept id. A non-empty name
        // replaces the whole query with a name match over the client, so the department filter
        // then no longer applies; listActiveUsersByNameOrDept follows the same rule, which keeps
        // counts and pages consistent.
        String sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id;
        if (dept_id != null && dept_id.intValue() >= 0)
        {
            sql = sql + " and dept_id=" + dept_id;
        }
        sql = sql + " and  isactive='Y'";
        if (name != null && !name.equals(""))
        {
            sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and  isactive='Y' and name like ?";
            return queryCount(sql, new Object[] { "%" + name + "%" });
        }
        return queryCount(sql);
    }

    /**
     * 查询有效用户。
     */
    @Override
    public List listActiveUsersByNameOrDept(int pageSize, int pageNum, String name, Integer client_id, Integer dept_id)
    {

        // Applies the same filters as countActiveUsersByNameOrDept and pages the rows ordered by
        // con_num descending; a negative page goes to page 1 and failures give an empty list.
        List ret = new ArrayList();
        Object[] data = new Object[] { client_id };
        SqlExecutor se = ModelQueries.userService();
        try
        {
            String sqlwhere = "select usr.* from " + userTable + " usr  where usr.isactive='Y' and usr.client_id=? ";
            if (dept_id != null && dept_id.intValue() >= 0)
            {
                sqlwhere = sqlwhere + " and usr.dept_id=" + dept_id;
            }
            if (name != null && !name.equals(""))
            {
                sqlwhere = "select usr.* from " + userTable + " usr  where usr.isactive='Y' and usr.client_id=?  and usr.name like ?";
                data = new Object[] { client_id, "%" + name + "%" };
            }
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere + " order by usr.con_num desc ", data, pageSize, true);
            if (pageNum >= 0)
            {
                ret = np.gotoPage(pageNum);
            }
            else
            {
                ret = np.gotoPage(1);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 统计上级部门下的有效用户数。
     */
    @Override
    public int countActiveUsersByNameOrParentDept(String name, Integer client_id, Integer parentid)
    {
        // Joins users to department nodes of tree 10 whose parent_id is the given id, so only
        // users of direct child departments are counted, not users deeper down or in the parent
        // itself. A non-empty name switches to a plain name match over the whole client.
        String sql = "select count(su.user_id) num from " + userTable + " su," + treeTable + " dept where su.isactive='Y' and su.client_id=" + client_id + " and dept.tree_id=" + deptTreeId + " and su.dept_id=dept.node_id and dept.parent_id=" + parentid;
        if (name != null && !name.equals(""))
        {
            sql = "select count(user_id) num from " + userTable + " where client_id=" + client_id + " and  isactive='Y' and name like ?";
            return queryCount(sql, new Object[] { "%" + name + "%" });
        }
        return queryCount(sql);
    }

    /**
     * 查询上级部门下的有效用户。
     */
    @Override
    public List listActiveUsersByNameOrParentDept(int pageSize, int pageNum, String name, Integer client_id, Integer parentid)
    {
        // Listing counterpart of countActiveUsersByNameOrParentDept, with the same name override
        // and con_num ordering.
        List ret = new ArrayList();
        Object[] data = new Object[] { client_id };
        SqlExecutor se = ModelQueries.userService();
        try
        {
            String sqlwhere = "select su.* from " + userTable + " su," + treeTable + " dept where su.isactive='Y' and su.client_id=? and dept.tree_id=" + deptTreeId + " and su.dept_id=dept.node_id and dept.parent_id=" + parentid;
            if (name != null && !name.equals(""))
            {
                sqlwhere = "select su.* from " + userTable + " su  where su.isactive='Y' and su.client_id=?  and su.name like ?";
                data = new Object[] { client_id, "%" + name + "%" };
            }
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere + " order by su.con_num desc ", data, pageSize, true);
            if (pageNum >= 0)
            {
                ret = np.gotoPage(pageNum);
            }
            else
            {
                ret = np.gotoPage(1);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 取客户可用的角色。
     */
    @Override
    public List listClientRoles(Integer client_id)
    {
        // Keeps cached roles flagged ifclient 'Y' and sorts them through a TreeSet with
        // RoleDeptComparator; roles the comparator reports equal collapse to one. Failures are
        // logged and return what was collected so far.
        List ret = new ArrayList();
        try
        {
            RoleDeptComparator rdc = new RoleDeptComparator();
            Collection set = new TreeSet(rdc);
            List list = userCache.getRoleHolders();
            for (int i = 0; i < list.size(); i++)
            {
                RoleCacheEntry os = (RoleCacheEntry)list.get(i);
                RoleObj b = os.getRole();
                if (b.getIfclient() != null && b.getIfclient().equals("Y"))
                {
                    ret.add(os.getRole());
                }
            }

            for (int i = 0; i < ret.size(); i++)
            {
                set.add(ret.get(i));
            }
            Object[] all = set.toArray();
            ret = new ArrayList();
            for (int i = 0; i < all.length; i++)
            {
                ret.add(all[i]);
            }
        }
        catch (Exception e)
        {
            logger.error("getAdminRoles:" + e);
        }
        return ret;
    }

    /**
     * 查询用户的角色。
     */
    @Override
    public List listUserRoles(int user_id, Integer client_id)
    {
        // Role links of the user ordered by dept_id; failures are logged and give an empty list.
        List ret = new ArrayList();
        String sql = "";
        SqlExecutor se = ModelQueries.roleUserService();
        try
        {
            sql = se.selectColumnsSql() + " where client_id=? and user_id=? order by dept_id ";
            ret = (List) se.listWithArgs(sql, new Object[] { client_id, new Integer(user_id) });
        }
        catch (Exception e)
        {
            logger.error("getAdminRoles:" + e);
        }
        return ret;
    }

    /**
     * 保存用户角色。
     */
    @Override
    public void saveUserRoles(int user_id, List data, Integer client_id, Integer creator)
    {
        // Existing role links of the user are deleted before any new ones are built, so an empty
        // data list removes every role. Each entry is a role id string. A super admin creator gets
        // every requested role; other creators only roles found in the cache with dept_id below
        // 100, so unknown ids are dropped. All exceptions are swallowed, and one thrown after the
        // delete leaves the user without the earlier links.
        UserObj oj = null;
        List list = new ArrayList();
        SqlExecutor se = ModelQueries.roleUserService();
        try
        {
            String sql = "delete from " + TableNames.tableName24 + " where user_id=? and client_id=?";
            Object[] params = { new Integer(user_id), client_id };
            DbFactory.updateWithParams(sql, params);

            RoleUserObj v = null;
            String tup = "";
            RoleObj rt = null;

            for (int i = 0; i < data.size(); i++)
            {
                tup = (String)data.get(i);
                rt = userCache.getRole(new Integer(tup));

                v = new RoleUserObj();
                v.setRoleId(new Integer(tup));
                v.setUserId(new Integer(user_id));
                v.setClientId(client_id);
                v.setDeptId(new Integer(0));
                v.setCreatedby(creator);
                v.setCreated(TextUtils.now());
                v.setIsactive("Y");

                //管理员加入所有系统角色。
                if (permissions.isSuperAdmin(creator))
                {
                    list.add(v);
                }
                else
                {
                    //非管理员只加入部门编号小于100的角色。
                    if (rt != null)
                    {
                        if (rt.getDeptId() != null && rt.getDeptId().intValue() < 100)
                        {
                            list.add(v);
                        }
                    }
                }
            }
            // The batch insert runs only when at least one link passed the filter.
            if (list != null && list.size() > 0)
            {
                se.executeBatchList(list);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 取用户最近的登录日志。
     */
    @Override
    public LogLoginObj getLoginLog(int user_id) throws java.sql.SQLException
    {
        // At most two rows are read, newest log_id first, and the first is returned; no client
        // filter applies, and failures give null.
        LogLoginObj ret = null;
        SqlExecutor se = ModelQueries.logLoginService();
        se.setMaxRows(2);
        try
        {
            String sql = "select bd.* from " + TableNames.tableName52 + " bd where bd.user_id=? order by log_id desc";
            List list = (List) se.listWithArgs(sql, new Object[] { new Integer(user_id) });
            if (list.size() > 0)
            {
                ret = (LogLoginObj)list.get(0);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 取用户最近的登录日志。
     */
    @Override
    public LogLoginObj getLoginLog(String user_id) throws java.sql.SQLException
    {
        // String form of the same lookup; a non-numeric id throws inside the try and gives null.
        LogLoginObj ret = null;
        SqlExecutor se = ModelQueries.logLoginService();
        se.setMaxRows(2);
        try
        {
            String sql = "select bd.* from " + TableNames.tableName52 + " bd where bd.user_id=? order by log_id desc";
            List list = (List) se.listWithArgs(sql, new Object[] { new Integer(user_id) });
            if (list.size() > 0)
            {
                ret = (LogLoginObj)list.get(0);
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 查询用户登录日志表。
     */
    @Override
    public List listLoginLogs(int user_id, Integer client_id) throws java.sql.SQLException
    {
        // Up to 200 log rows for the user and client, newest first; failures give an empty list.
        List ret = null;
        SqlExecutor se = ModelQueries.logLoginService();
        se.setMaxRows(200);
        try
        {
            String sql = "select bd.* from " + TableNames.tableName52 + " bd where bd.client_id=? and bd.user_id=? order by log_id desc";
            ret = (List) se.listWithArgs(sql, new Object[] { client_id, new Integer(user_id) });
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 查询用户登录日志表。
     */
    @Override
    public PageInfo queryPage(int user_id, int pageSize, int pageNum, Integer client_id) throws java.sql.SQLException
    {
        // Builds the PageInfo only, without choosing a page; failures return null.
        PageInfo ret = null;
        try
        {
            String sql = "select bd.* from " + TableNames.tableName52 + " bd where bd.client_id=? and bd.user_id=? order by log_id desc";
            ret = QueryHelper.queryPageInfo(sql, new Object[] { client_id, new Integer(user_id) }, pageSize, true);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 查询用户登录日志表。
     */
    @Override
    public List listPage(int user_id, int pageSize, int pageNum, Integer client_id) throws java.sql.SQLException
    {
        // A null PageInfo from queryPage throws inside the try and gives an empty list; otherwise
        // the chosen page, with a negative number turned into page 1, is copied into beans of the
        // log service's entity type.
        List ret = null;
        SqlExecutor se = ModelQueries.logLoginService();
        try
        {
            PageInfo np = queryPage(user_id, pageSize, pageNum, client_id);
            List result = null;
            if (pageNum >= 0)
            {
                result = np.gotoPage(pageNum);
            }
            else
            {
                result = np.gotoPage(1);
            }
            ret = np.copyToBeans(se.getEntity(), result);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 查询用户登录日志表。
     */
    @Override
    public int countPage(int user_id, int pageSize, int pageNum, Integer client_id) throws java.sql.SQLException
    {
        // Total row count from PageInfo.getMaxCount, narrowed to int; failures give 0.
        int num = 0;
        try
        {
            PageInfo np = queryPage(user_id, pageSize, pageNum, client_id);
            num = (int)np.getMaxCount();
        }
        catch (Exception e)
        {
        }
        return num;
    }

    /**
     * 查询用户登录日志表。
     */
    @Override
    public List listSysLogs(int client_id, int as_id, int user_id, String field, String keyword, String orderBy, String sortDir, int type, int pageNum, int pageSize) throws java.sql.SQLException
    {
        // Builds the WHERE clause in steps: user_id and as_id are inlined when not -1, client_id
        // becomes a placeholder when not -1, and field picks one more condition. sql starts as "
        // where 1=1 ", so every added condition is joined with "and ".
        List ret = new ArrayList();
        boolean isuser = false;
        String sql = " where 1=1 ";
        Object[] data = null;
        int tab = 0;
        int nn = 0;

        if (user_id != -1)
            sql += " and user_id = " + user_id + " ";

        if (as_id != -1)
            sql += " and as_id = " + as_id + " ";

        if (client_id != -1)
        {
            isuser = true;
            if (sql == null)
                sql = "where ";
            else
                sql += "and ";
            sql += "client_id = ? ";
        }
        if (field == null)
        {
            field = "";
        }
        // For user_id, log_type, vhost, vip and lip the keyword is bound for an exact match (tab
        // 1, nn 0); vuri below binds "%keyword%" for a contains match (tab 2, nn 1).
        if (field.equals("user_id") || field.equals("log_type") || field.equals("vhost")
                || field.equals("vip") || field.equals("lip"))
        {
            tab = 1;
            if (sql == null)
                sql = "where ";
            else
                sql += "and ";

            sql += field + " = ? ";
        }
        else if (field.equals("vtime"))
        {
            // vtime turns the keyword into two period bounds from DateHelper.getPeriodRange and
            // inlines them into a between; when no range comes back, the dangling "and " is closed
            // with 1=1 inside the try.
            tab = 0;
            if (sql == null)
                sql = "where ";
            else
                sql += "and ";
            if (keyword != null)
            {
                String[] rt = new String[2];
                rt = DateHelper.getPeriodRange(keyword, 1);
                if (rt[0] != null && !rt[0].equals(""))
                    sql += " vtime between '" + rt[0] + "' and '" + rt[1] + "' ";
            }
        }
        else if (field.equals("vuri"))
        {
            tab = 2;
            nn = 1;

            if (sql == null)
                sql = "where ";
            else
                sql += "and ";

            sql += field + " like ? ";
        }
        else if (field.equals("vcome"))
        {
            // vcome has three forms: "null" selects rows without a value, "out" selects rows whose
            // value lacks "/weboa/", and any other keyword is a contains match. A null keyword
            // throws here, outside the try.
            if (keyword.equals("null"))
            {
                tab = 0;
                nn = 0;

                if (sql == null)
                    sql = "where ";
                else
                    sql += "and ";

                sql += field + " is null ";
            }
            else if (keyword.equals("out"))
            {
                tab = 0;
                nn = 0;

                if (sql == null)
                    sql = "where ";
                else
                    sql += "and ";

                sql += field + " not like '%/weboa/%' ";
            }
            else
            {
                tab = 2;
                nn = 1;

                if (sql == null)
                    sql = "where ";
                else
                    sql += "and ";

                sql += field + " like ? ";
            }
        }
	try
        {

            if (sql.endsWith("and "))
            {
                sql += "1=1 ";
            }
            // orderBy must be a plain identifier such as log_id and sortDir must be asc, desc or
            // empty, in any letter case; anything else throws, is logged, and leaves an empty
            // list.
            if (orderBy == null || !orderBy.trim().matches("[A-Za-z_][A-Za-z0-9_]*") || sortDir == null || !sortDir.trim().matches("(?i)asc|desc|"))
            {
                throw new SQLException("listLogin: unsupported order");
            }
            String sqlwhere = "select * from " + TableNames.tableName52 + " " + sql + " order by " + orderBy + " " + sortDir;
            int jj = 0;
            // Parameters are collected in a map keyed 1, 2 in the order their placeholders appear,
            // client first and keyword second. With client 5, field "vuri" and keyword "abc" the
            // array is {5, "%abc%"}; with no placeholders a one-element array holding null is
            // passed.
            Map dd = new HashMap();
            if (isuser)
            {
                dd.put(new Integer(++jj), new Integer(client_id));
            }

            if (tab == 1 && nn == 0)
            {
                dd.put(new Integer(++jj), keyword);
            }
            else if (tab == 2 && nn == 1)
            {
                dd.put(new Integer(++jj), "%" + keyword + "%");
            }
            int size = dd.size();
            Object[] hdata = null;
            if (size == 0)
            {
                hdata = new Object[1];
                hdata[0] = null;
            }
            else
            {
                hdata = new Object[size];
                for (int i = 0; i < size; i++)
                {
                    hdata[i] = dd.get(new Integer(i + 1));
                }
            }
		
            // A negative page is turned into page 1, and the rows are copied into LogLoginObj
            // beans.
            PageInfo np = QueryHelper.queryPageInfo(sqlwhere, hdata, pageSize, true);
            List result = null;
            if (pageNum >= 0)
            {
                result = np.gotoPage(pageNum);
            }
            else
            {
                result = np.gotoPage(1);
            }

            ret = np.copyToBeans(new LogLoginObj(), result);

        }
        catch (Exception e)
        {
	    logger.error("listLogin:" + e);
        }
        return ret;
    }

    /**
     * 统计用户登录日志数。
     */
    @Override
    public int countSysLogs(int client_id, int as_id, int user_id, String field, String keyword, int page) throws Exception
    {
        // Builds the same WHERE clause as listSysLogs, so counts match its pages, but without
        // ordering; the count column is aliased num.
        int num = 0;
        boolean isuser = false;
        Object[] data = null;
        int tab = 0;
        int nn = 0;
        
        String sql = " where 1=1 ";

        if (user_id != -1)
            sql += " and user_id = " + user_id + " ";

        if (as_id != -1)
            sql += " and as_id = " + as_id + " ";

        if (client_id != -1)
        {
            isuser = true;
            if (sql == null)
                sql = "where ";
            else
                sql += "and ";
            sql += "client_id = ? ";
        }
        if (field == null)
        {
            field = "";
        }
        if (field.equals("user_id") || field.equals("log_type") || field.equals("vhost")
                || field.equals("vip") || field.equals("lip"))
        {
            tab = 1;
            if (sql == null)
                sql = "where ";
            else
                sql += "and ";

            sql += field + " = ? ";
        }
        else if (field.equals("vtime"))
        {
            tab = 0;
            if (sql == null)
                sql = "where ";
            else
                sql += "and ";
            if (keyword != null)
            {
                String[] rt = new String[2];
                rt = DateHelper.getPeriodRange(keyword, 1);
                if (rt[0] != null && !rt[0].equals(""))
                    sql += " vtime between '" + rt[0] + "' and '" + rt[1] + "' ";
            }
        }
        else if (field.equals("vuri"))
        {
            tab = 2;
            nn = 1;

            if (sql == null)
                sql = "where ";
            else
                sql += "and ";

            sql += field + " like ? ";
        }
        else if (field.equals("vcome"))
        {
            if (keyword.equals("null"))
            {
                tab = 0;
                nn = 0;

                if (sql == null)
                    sql = "where ";
                else
                    sql += "and ";

                sql += field + " is null ";
            }
            else if (keyword.equals("out"))
            {
                tab = 0;
                nn = 0;

                if (sql == null)
                    sql = "where ";
                else
                    sql += "and ";

                sql += field + " not like '%/weboa/%' ";
            }
            else
            {
                tab = 2;
                nn = 1;

                if (sql == null)
                    sql = "where ";
                else
                    sql += "and ";

                sql += field + " like ? ";
            }
        }
	try
        {

            if (sql.endsWith("and "))
            {
                sql += "1=1 ";
            }
            String sqlwhere = "select count(log_id) num from " + TableNames.tableName52 + " " + sql;
            int jj = 0;
            Map dd = new HashMap();
            
            // Parameter order matches listSysLogs: client first, then the exact or "%"-wrapped
            // keyword.
            if (isuser)
            {
                dd.put(new Integer(++jj), new Integer(client_id));
            }

            if (tab == 1 && nn == 0)
            {
                dd.put(new Integer(++jj), keyword);
            }
            else if (tab == 2 && nn == 1)
            {
                dd.put(new Integer(++jj), "%" + keyword + "%");
            }
            int size = dd.size();
            Object[] hdata = null;
            if (size == 0)
            {
                hdata = new Object[1];
                hdata[0] = null;
            }
            else
            {
                hdata = new Object[size];
                for (int i = 0; i < size; i++)
                {
                    hdata[i] = dd.get(new Integer(i + 1));
                }
            }

            // Failures are rethrown as Exception carrying the cause's text, unlike listSysLogs,
            // which logs and returns an empty list.
            return QueryHelper.queryInt(sqlwhere, hdata, "num");
        }
        catch (Exception e)
        {
            throw new Exception("It failed to get the number of order. : " + e);
        }
    }
}
