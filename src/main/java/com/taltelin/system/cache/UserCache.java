/*
 * Caches only users whose isactive flag is Y. loadAll asks the user service for a map of all such
 * rows, and loadById fetches one user and returns null unless that user is active, so single loads
 * keep the same rule as the bulk load.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.UserObj;

import java.util.HashMap;
import java.util.Map;

public class UserCache extends CachedDataSource {
	public static String cacheKey = "_cache_UserCache_map";
	
	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		Map cacheMap = new HashMap();
		logMessage("loading... UserCache cache from db");

		SqlExecutor conn = ModelQueries.userService();
		cacheMap = conn.mapByParams(new String[]{"isactive"}, new Object[]{"Y"});	
		return cacheMap;	
	}

	@Override
	public Object loadById(Integer id) throws Exception {
		logMessage("loading... single UserCache("+ id + ") cache from db");
		Object obj = null;	
		SqlExecutor conn = null;

		conn = ModelQueries.userService();
		obj = conn.getById(id);
		if (obj != null && ((UserObj)obj).getIsactive()!=null && ((UserObj)obj).getIsactive().equals("Y")) 
			return obj;
		return null;
	}
}
