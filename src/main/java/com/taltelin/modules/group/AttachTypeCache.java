/*
 * Supplies attach type data to a CachedDataSource: getCacheKey names the cache entry, loadAll
 * returns every row as a map from the attach type service, and loadById fetches one row by its
 * key.
 */
package com.taltelin.modules.group;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.dao.ModelQueries;

import java.util.HashMap;
import java.util.Map;

public class AttachTypeCache extends CachedDataSource {
	
	/**
	 * Public and not final, so reassigning it changes the key getCacheKey returns.
	 */
	public static String CACHE_KEY = "_cache_AttatchTypeCache_map";
	
	public String getCacheKey() throws Exception {
		return CACHE_KEY;
	}

	public synchronized Map loadAll() throws Exception {
		Map map = new HashMap();
		logMessage("loading... AttatchType cache from db");

		return ModelQueries.sysAttatchTypeService().mapAll();
	}

	public Object loadById(Integer key) throws Exception {
		logMessage("loading... single AttatchType(" + key + ") cache from db");
		Object obj = null;

		return ModelQueries.sysAttatchTypeService().getById(key);
	}
}
