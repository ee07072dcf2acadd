/*
 * Caches each role by role id as a RoleCacheEntry that pairs the role row with the auth ids it
 * grants. loadAll walks every role and calls loadAuthIds for each one, one extra query per role,
 * and loadById does the same for a single role. loadAuthIds joins the role and role-auth tables to
 * find those ids.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.RoleObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleCache extends CachedDataSource {
	public static String cacheKey = "_cache_RoleCache_map";
	
	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		Map cache = new HashMap();
		logMessage("loading... RoleCache cache from db");

		RoleCacheEntry cacheEntry = null;
		RoleObj obj = null;
		SqlExecutor connector = null;
		String client_id = "";
		String sql = "";
		List list = null;
		Map map = null;

		connector = ModelQueries.roleService();
		Integer key = null;

		// An exception on any role ends the loop but is only logged, so the map returned can hold
		// just the roles loaded before it.
		try {
			for (Object item : connector.listAll()) {
				obj = (RoleObj) item;
				key = obj.getRoleId();
				map = this.loadAuthIds(key);
				cacheEntry = new RoleCacheEntry(obj, map);
				cache.put(key, cacheEntry);
			}
		} catch(Exception e) {
			logError("getCacheMapFromDb:" + e);	
		}
		
		logMessage("cache:" + cache);
		return cache;	
	}
	
	/**
	 * Returns the auth ids as a map whose keys and values are the same Integer, used as a set; the
	 * map is empty when the role has no auths or the query fails.
	 */
	protected synchronized Map loadAuthIds(Integer id) throws Exception {
		Map map = new HashMap();
		List list = null;
		Map map2 = null;
		String id1 = "";
		String sql = "";
		String auth_id = "";
		
		try {
			sql = "select ra.auth_id from " + TableNames.roleTable + " sr," + TableNames.roleAuthTable
			+ " ra "
	    	+ " where sr.role_id=ra.role_id and sr.role_id=? ";
			list = DbFactory.queryWithParams(sql, new Object[]{id});
			
			for (int ii = 0; ii < list.size(); ii++ ) {
				map2 = (Map) list.get(ii);
				auth_id = (String) map2.get("auth_id");
				// auth_id is read as a String and parsed, so a non-numeric value throws and leaves
				// only the ids parsed before it.
				Integer key = new Integer(auth_id);
				map.put(key, key);
			}
		} catch (Exception e) {
			logError("getAuths:" + e);
			
		}
		return map;
	}

	@Override
	public Object loadById(Integer username) throws Exception {
		logMessage("loading... single RoleCache(" + username + ") cache from db");
		Object obj = null;	
		RoleCacheEntry cacheEntry = null;
		RoleObj RoleObj = null;
		SqlExecutor connector = null;
		String client_id = "";
		String sql = "";
		List list = null;

		connector = ModelQueries.roleService();
				
		try {
			list = (List) connector.listWithArgs(connector.selectColumnsSql() + " where role_id=?", new Object[]{username});
			// An unknown role id returns null before any auth lookup; an exception after this
			// point is logged and also ends with null.
			if (list.size() > 0) {
				obj = list.get(0);
			} else {
				return null;
			}
			RoleObj = (RoleObj) obj;
			Map map = this.loadAuthIds(username);
			cacheEntry = new RoleCacheEntry(RoleObj, map);
		} catch(Exception e) {
			logError("getCacheFromDb(id):" + e);	
		}
		
		return cacheEntry;
	}
}
