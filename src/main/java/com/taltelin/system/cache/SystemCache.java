package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.GroupUserObj;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.RoleObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 系统缓存: 客户、用户、部门、组、角色、参照表、网站、邮件环境、树节点及在线用户的统一入口。
 * 各缓存为静态共享，读取时缓存中没有则单独载入，reloadXXX 从数据库重新载入。
 */
public class SystemCache {

	/** 部门树、组树的 tree_id，与 UserManager 相同 */
	public static final int DEPT_TREE_ID = 10;
	public static final int GROUP_TREE_ID = 9;

	private static ClientCache clientCache = new ClientCache();
	private static UserCache userCache = new UserCache();
	private static UserConfigCache userConfigCache = new UserConfigCache();
	private static UserEnvCache mailEnvCache = new UserEnvCache();
	private static UserMailCache userMailCache = new UserMailCache();
	private static UserOnlineCache onlineCache = new UserOnlineCache();
	private static WebsiteCache websiteCache = new WebsiteCache();
	private static RefListCache refListCache = new RefListCache();
	private static RoleCache roleCache = new RoleCache();
	private static CopCache copCache = new CopCache();
	private static NodeCache treeNodeCache = new NodeCache(DEPT_TREE_ID);
	private static NodeUsersCache deptCache = new NodeUsersCache(DEPT_TREE_ID);
	private static NodeUsersCache groupCache = new NodeUsersCache(GROUP_TREE_ID);

	public SystemCache() {
	}

	/** 启动时载入全部缓存，某个缓存出错不影响其它缓存 */
	public void initialize() {
		CachedDataSource[] all = { clientCache, userCache, userConfigCache, mailEnvCache,
				websiteCache, refListCache, roleCache, copCache, treeNodeCache };
		for (int i = 0; i < all.length; i++)
			reloadAll(all[i]);
	}

	// ---- 客户 ----
	public ClientObj getClient(Integer clientId) {
		ClientSnapshot s = (ClientSnapshot) clientCache.getOrLoadById(clientId);
		return s == null ? null : s.getClientObj();
	}

	/** 客户的缺省配置(用户id为0的配置) */
	public UserConfigObj getClientConfig(Integer clientId) {
		ClientSnapshot s = (ClientSnapshot) clientCache.getOrLoadById(clientId);
		return s == null ? null : s.getUserConfig();
	}

	public List getClients() throws Exception {
		List list = new ArrayList();
		for (Iterator it = clientCache.getAllCached().values().iterator(); it.hasNext();)
			list.add(((ClientSnapshot) it.next()).getClientObj());
		return list;
	}

	public void reloadClient(Integer clientId) {
		reloadOne(clientCache, clientId);
	}

	public void reloadClients() {
		reloadAll(clientCache);
	}

	// ---- 用户 ----
	public UserObj getUser(Integer userId) {
		return (UserObj) userCache.getOrLoadById(userId);
	}

	public void reloadUser(Integer userId) {
		reloadOne(userCache, userId);
	}

	public void reloadUsers() {
		reloadAll(userCache);
	}

	/** list 中为用户id(String 或 Integer) */
	public void reloadUserIds(List list) {
		for (int i = 0; list != null && i < list.size(); i++)
			reloadUser(new Integer(list.get(i).toString()));
	}

	public UserConfigObj getUserConfig(Integer userId) {
		return (UserConfigObj) userConfigCache.getOrLoadById(userId);
	}

	public void reloadUserConfig(Integer userId) {
		reloadOne(userConfigCache, userId);
	}

	/** 邮件地址对应的用户id，没有该地址时为 -1 */
	public Integer getUserIdByMail(String mail) {
		return (Integer) userMailCache.getOrLoadByName(mail);
	}

	// ---- 邮件环境 ----
	public MailEnvObj getMailEnv(Integer userId) {
		return (MailEnvObj) mailEnvCache.getOrLoadById(userId);
	}

	public void reloadMailEnv(Integer userId) {
		reloadOne(mailEnvCache, userId);
	}

	public void reloadMailEnvs() {
		reloadAll(mailEnvCache);
	}

	// ---- 网站 ----
	public WebSiteObj getWebsite(String domain) {
		return (WebSiteObj) websiteCache.getOrLoadByName(domain);
	}

	public WebSiteObj findWebSite(String domain) {
		return getWebsite(domain);
	}

	public void reloadWebsites() {
		reloadAll(websiteCache);
	}

	// ---- 参照表，key 为 refId_code_clientId ----
	public RefListObj getRefList(String key) {
		return (RefListObj) refListCache.getOrLoadByName(key);
	}

	public void reloadRefList(String key) {
		try {
			refListCache.refreshSingleByName(key);
		} catch (Exception e) {
			refListCache.logError("reloadRefList(" + key + "):" + e);
		}
	}

	public void reloadRefLists() {
		reloadAll(refListCache);
	}

	// ---- 角色 ----
	public RoleObj getRole(Integer roleId) {
		RoleCacheEntry e = (RoleCacheEntry) roleCache.getOrLoadById(roleId);
		return e == null ? null : e.getRoleObj();
	}

	/** 角色的权限id集合(authId -> authId)，没有该角色时为空 */
	public Map getRoleMap(Integer roleId) {
		RoleCacheEntry e = (RoleCacheEntry) roleCache.getOrLoadById(roleId);
		return e == null ? new HashMap() : e.getAuths();
	}

	/** 全部角色的 RoleCacheEntry */
	public List getRoleHolders() throws Exception {
		return new ArrayList(roleCache.getAllCached().values());
	}

	// ---- 社区 ----
	public CopObj getCop(Integer copId) {
		CopHolder h = (CopHolder) copCache.getOrLoadById(copId);
		return h == null ? null : h.getCopObj();
	}

	/** 社区成员的用户id列表 */
	public List getCopItems(Integer copId) {
		CopHolder h = (CopHolder) copCache.getOrLoadById(copId);
		return h == null ? new ArrayList() : h.getUsers();
	}

	public void reloadCop(Integer copId) {
		reloadOne(copCache, copId);
	}

	// ---- 树节点、部门、组 ----
	/** 部门树(tree_id=10)的节点 */
	public TreeNodeObj getTreeNode(Integer nodeId) {
		return (TreeNodeObj) treeNodeCache.getOrLoadById(nodeId);
	}

	/** 部门的在职用户(UserObj) */
	public List getDeptUsers(Integer deptId) {
		DeptCacheEntry e = (DeptCacheEntry) deptCache.getOrLoadById(deptId);
		return e == null ? new ArrayList() : e.getUsers();
	}

	/** 部门的在职用户id */
	public List getDeptIds(Integer deptId) {
		List ids = new ArrayList();
		List users = getDeptUsers(deptId);
		for (int i = 0; i < users.size(); i++)
			ids.add(((UserObj) users.get(i)).getUserId());
		return ids;
	}

	/** 部门及其全部下级部门的用户(UserObj) */
	public List getAllUsersOfClient(Integer deptId) {
		List users = new ArrayList();
		addDeptUsers(deptId, users, new HashMap());
		return users;
	}

	private void addDeptUsers(Integer deptId, List users, Map seen) {
		DeptCacheEntry e = (DeptCacheEntry) deptCache.getOrLoadById(deptId);
		if (e == null || seen.put(deptId, deptId) != null)
			return;
		users.addAll(e.getUsers());
		for (int i = 0; i < e.getSubDepts().size(); i++)
			addDeptUsers((Integer) e.getSubDepts().get(i), users, seen);
	}

	public void reloadDept(Integer deptId) {
		reloadOne(deptCache, deptId);
		reloadOne(treeNodeCache, deptId);
	}

	public TreeNodeObj getGroupNode(Integer groupId) {
		DeptCacheEntry e = (DeptCacheEntry) groupCache.getOrLoadById(groupId);
		return e == null ? null : e.getDeptObj();
	}

	/** 组内的在职用户(UserObj) */
	public List getGroupUsers(Integer groupId) {
		DeptCacheEntry e = (DeptCacheEntry) groupCache.getOrLoadById(groupId);
		return e == null ? new ArrayList() : e.getUsers();
	}

	public List getGroupMembers(Integer groupId) {
		return getGroupUsers(groupId);
	}

	public void reloadGroup(Integer groupId) {
		reloadOne(groupCache, groupId);
	}

	// ---- 在线用户与登录失败计数 ----
	public void putSession(UserObj user, HttpServletRequest request) throws Exception {
		onlineCache.login(user, request);
	}

	public boolean isSessionOnline(Integer userId) {
		try {
			return onlineCache.isOnline(userId);
		} catch (Exception e) {
			return false;
		}
	}

	/** 清除该登录名的登录失败计数 */
	public void removeSession(String loginName) throws Exception {
		onlineCache.removeFailCount(loginName);
	}

	/** 登录失败: 该登录名的失败计数加一 */
	public static void kickSession(String loginName) {
		try {
			onlineCache.incrementFailCount(loginName);
		} catch (Exception e) {
		}
	}

	/** 该登录名的登录失败计数 */
	public static int getSessionCountByKey(String loginName) {
		try {
			return onlineCache.getFailCount(loginName);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 登录名 -> 失败计数 */
	public Map getLoginErrors() throws Exception {
		return onlineCache.getFailCounts();
	}

	public void unlockUser(String loginName) throws Exception {
		onlineCache.removeFailCount(loginName);
	}

	public void unlockAll() throws Exception {
		onlineCache.resetFailCounts();
	}

	public static int getOnlineCount() {
		try {
			return onlineCache.getOnlineCount();
		} catch (Exception e) {
			return 0;
		}
	}

	public static List getOnlineUsersByClient(Integer clientId) {
		List list = new ArrayList();
		try {
			List all = onlineCache.getOnlineUsers();
			for (int i = 0; i < all.size(); i++) {
				UserObj u = (UserObj) all.get(i);
				if (clientId != null && clientId.equals(u.getClientId()))
					list.add(u);
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static int getOnlineCountByClient(Integer clientId) {
		return getOnlineUsersByClient(clientId).size();
	}

	/** 会话是否仍是该用户最后一次登录的会话 */
	public static boolean validateSession(HttpServletRequest request, HttpServletResponse response) {
		try {
			return onlineCache.validateSession(request, response);
		} catch (Exception e) {
			return true;
		}
	}

	/** 在线数超过许可证在线数时为 true */
	public static boolean checkSession(HttpServletRequest request, HttpServletResponse response) {
		return getOnlineCount() > LicenseKeys.getLimit();
	}

	private static void reloadOne(CachedDataSource cache, Integer id) {
		try {
			cache.refreshSingleById(id);
		} catch (Exception e) {
			cache.logError("reload " + cache.getClass().getName() + "(" + id + "):" + e);
		}
	}

	private static void reloadAll(CachedDataSource cache) {
		try {
			cache.refreshAllCache();
		} catch (Exception e) {
			cache.logError("reload " + cache.getClass().getName() + ":" + e);
		}
	}

	/** 一棵树(tree_id)的全部节点，按 node_id；node_id 在不同的树中会重复 */
	static class NodeCache extends CachedDataSource {
		private int treeId;

		NodeCache(int treeId) {
			this.treeId = treeId;
		}

		@Override
		public String getCacheKey() {
			return "_cache_SystemTreeNode_map" + treeId;
		}

		@Override
		public Map loadAll() throws Exception {
			return ModelQueries.treeNodeService().mapByParams(new String[] { "tree_id" },
					new Object[] { new Integer(treeId) });
		}

		@Override
		public Object loadById(Integer nodeId) throws Exception {
			return ModelQueries.treeNodeService().queryValues(new String[] { "tree_id", "node_id" },
					new Object[] { new Integer(treeId), nodeId });
		}
	}

	/**
	 * 部门(tree_id=10，用户的 dept_id)或组(tree_id=9，组用户表)节点及其在职用户、下级节点id，
	 * 按需单独载入。
	 */
	static class NodeUsersCache extends CachedDataSource {
		private int treeId;

		NodeUsersCache(int treeId) {
			this.treeId = treeId;
		}

		@Override
		public String getCacheKey() {
			return "_cache_NodeUsersCache_map" + treeId;
		}

		@Override
		public Map loadAll() throws Exception {
			return new HashMap();
		}

		@Override
		public Object loadById(Integer nodeId) throws Exception {
			SqlExecutor nodes = ModelQueries.treeNodeService();
			List list = (List) nodes.listWithParams(new String[] { "tree_id", "node_id" },
					new Object[] { new Integer(treeId), nodeId });
			if (list.size() == 0)
				return null;
			TreeNodeObj node = (TreeNodeObj) list.get(0);
			List users = new ArrayList();
			if (treeId == DEPT_TREE_ID) {
				users.addAll(ModelQueries.userService().listWithParams(
						new String[] { "dept_id", "isactive" }, new Object[] { nodeId, "Y" }));
			} else {
				Iterator it = ModelQueries.groupUserService().listWithParams(
						new String[] { "tree_id", "group_id" }, new Object[] { new Integer(treeId), nodeId }).iterator();
				while (it.hasNext()) {
					UserObj u = (UserObj) userCache.getOrLoadById(((GroupUserObj) it.next()).getUserId());
					if (u != null)
						users.add(u);
				}
			}
			List subs = new ArrayList();
			Iterator it = nodes.listWithParams(new String[] { "tree_id", "parent_id" },
					new Object[] { new Integer(treeId), nodeId }).iterator();
			while (it.hasNext())
				subs.add(((TreeNodeObj) it.next()).getNodeId());
			return new DeptCacheEntry(node, users, subs);
		}
	}
}
