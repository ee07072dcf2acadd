package com.taltelin.common.util;

import com.taltelin.common.cache.AbstractCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheProvider implements CacheAccessor {
	private static Map caches = new HashMap();
	public CacheProvider() {
	}

	@Override
	public Map getCache(String key) throws Exception {
		AbstractCache cEntries = (AbstractCache) caches.get(key);
		if (cEntries == null) {
			throw new Exception("CACHE NOT INIT!");
		}
		Map map = cEntries.cacheMap;
		Map rMap = new HashMap();
		if (map != null) {
			Iterator m = null;
			Map.Entry me = null;
			m = map.entrySet().iterator();
			while (m.hasNext()) {
				me = (Map.Entry) m.next();
				rMap.put(me.getKey(), ((AbstractCache.CacheItem) me.getValue()).getValue());
			}
		}
		return rMap;
	}

	@Override
	public void putCache(String key, Map value, int cacheEffectiveTimeSecs) throws Exception {
		AbstractCache cEntries = (AbstractCache) caches.get(key);
		if (cEntries == null) {
			cEntries = new AbstractCache(key, 0L, cacheEffectiveTimeSecs * 1000);
			caches.put(key, cEntries);
		}
		if (value != null) {
			Iterator m = null;
			Map.Entry me = null;
			m = value.entrySet().iterator();
			Object ck;
			Object cv;
			while (m.hasNext()) {
				me = (Map.Entry) m.next();
				ck = me.getKey();
				cv = me.getValue();
				cEntries.cacheMap.put(ck, new AbstractCache.CacheItem(cv, true, System.currentTimeMillis()));
			}
		}

	}

}
