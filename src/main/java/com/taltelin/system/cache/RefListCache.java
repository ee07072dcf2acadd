/*
 * Caches reference-list rows under a string key made of ref id, code and client id joined by
 * underscores. loadAll fills the map from the list of all rows, loadByName splits that same key
 * back into its three parts to query one row, and loadById fetches one row by its numeric id.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.RefListObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefListCache extends CachedDataSource {
	public static String cacheKey = "_cache_RefListCache_map";
	
	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		Map cache = new HashMap();
		logMessage("loading... RefListCache cache from db");
		SqlExecutor connector = null;

		connector = ModelQueries.refListService();
		// The bulk load stops at 2000 rows, so rows beyond that are absent from the map that
		// loadAll returns.
		connector.setMaxRows(2000);

		for (Object item : connector.listAll()) {
			RefListObj obj = (RefListObj) item;
			cache.put(obj.getRefId() + "_" + obj.getCode() + "_"
							+ obj.getClientId(), obj);
		}
		return cache;
	}

	@Override
	public Object loadById(Integer key) throws Exception {
		logMessage("loading... single RefListCache(" + key + ") cache from db");
		Object obj = null;
		SqlExecutor connector = null;

		connector = ModelQueries.refListService();

		obj = connector.getById(key);
		return obj;
	}

	// key format: refId_code_clientId
	@Override
	public Object loadByName(String key) throws Exception {
		logMessage("loading... single RefListCache(" + key + ") cache from db");
		Object obj = null;
		SqlExecutor connector = null;

		// The key is split at the first underscore for the ref id and at the next for the code, so
		// a code containing an underscore is cut short; e.g. "12_A_3" gives ref id 12, code A,
		// client id 3. A key with no underscore makes substring throw here, outside the try block.
		int first = key.indexOf("_");
		String ref_id = key.substring(0, first);
		String s1 = key.substring(first + 1);
		first = s1.indexOf("_");
		String code = s1.substring(0, first);
		String client_id = s1.substring(first + 1);
		String sql = "";

		connector = ModelQueries.refListService();

		// A non-numeric ref or client id throws inside the try and is only logged, and a query
		// with no rows leaves obj unset, so both cases return null.
		try {
			List list = (List) connector.listWithArgs(connector.selectColumnsSql()
					+ " where client_id=? and ref_id=? and code=?", new Object[] {
					new Integer(client_id), new Integer(ref_id), code });
			if (list.size() > 0)
				obj = list.get(0);
		} catch (Exception e) {
			log.error("getCacheFromDb:" + e);
		}
		return obj;
	}
}
