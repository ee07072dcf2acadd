/*
 * Keeps a process-wide map from string keys to CacheEntryObj entries, and every public method is
 * static synchronized on the class. Callers store and look up entries with putCache and getCache.
 * dumpCaches renders the map as HTML with a count header and a freshData link for each key.
 * saveCaches stamps each entry with the current time and a new id, then writes all entries as one
 * batch to the cache-entry table. Saving does not empty the map, so a later save writes the same
 * entries again with new ids and times.
 */
package com.taltelin.system.accesslog;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.ValueCache;
import com.taltelin.system.model.CacheEntryObj;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;

public class OsCache {
	private static Category log = Category.getInstance(ResultCodes.osCacheCategory);

	/**
	 * Read and changed only inside the synchronized methods, so neither dump nor save iterates
	 * over the map while a put is running.
	 */
	private static Map caches = new HashMap();

	public static synchronized String dumpCaches() {
		String content = "";
		Set entries = caches.entrySet();
		Map.Entry entry;
		Iterator iter = entries.iterator();
		String key = "";
		CacheEntryObj entObj = null;
		content = content + "OS Cache(" + entries.size() + "):" + "<br>";
		while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			key = (String) entry.getKey();
			entObj = (CacheEntryObj) entry.getValue();
			// The key is written twice: once as visible text and once as the key parameter of the
			// freshData link.
			content = content + "key:" + key + "&nbsp;&nbsp;<a href='?op=freshData&key=" + key
					+ "'>freshData</a>&nbsp;&nbsp;url:" + entObj.getVuri() + "&nbsp;&nbsp;created:"
					+ entObj.getCreated() + "&nbsp;&nbsp;hited:" + entObj.getHitCount() + "<br>";
		}
		return content;
	}

	public static synchronized void saveCaches() {
		Map.Entry entry;
		Iterator iter = caches.entrySet().iterator();
		String key = "";
		CacheEntryObj entObj = null;
		List objs = new ArrayList();
		while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			key = (String) entry.getKey();
			entObj = (CacheEntryObj) entry.getValue();
			entObj.setVtime(new Timestamp(System.currentTimeMillis()));
			// Ids are taken from ValueCache for the cache-entry table name, and that cached value
			// is cleared once every entry has its id.
			entObj.setCacheId(ValueCache.getIntC(TableNames.cacheEntryTable));
			objs.add(entObj);			
		}
		ValueCache.clearValue(TableNames.cacheEntryTable);
		SqlExecutor executor = QueryHelper.newDAOService(new TableRelation(TableNames.cacheEntryTable, "cacheId", null,
				new CacheEntryObj()));
		// A failed batch is only logged, and the entries stay in the map.
		try {
			executor.executeBatchList(objs);
		} catch (Exception e) {
			log.error("saveCaches:" + e);
		}
	}

	public static synchronized void putCache(String key, CacheEntryObj cacheEntry) {
		caches.put(key, cacheEntry);
	}

	public static synchronized CacheEntryObj getCache(String key) {
		return (CacheEntryObj)caches.get(key);
	}
}
