/*
 * Loads partner records into a cache kept under a fixed key. loadAll builds the whole map, and
 * loadById fetches one record when a single entry is needed. Both read through the partner cache
 * executor.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;

import java.util.HashMap;
import java.util.Map;

public class PartnerCacheLoader extends CachedDataSource {
    public static String cacheKey = "_cache_PartnerCache_map";

    public PartnerCacheLoader() {
    }

    @Override
    public String getCacheKey()
            throws Exception {
        return cacheKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Map loadAll()
            throws Exception {
        Map map = new HashMap();
        logMessage("loading... PartnerCache cache from db");
        SqlExecutor dao = CacheLoaders.partnerCache();
        // Only rows whose isactive is "Y" enter the map, so inactive partners appear only through
        // loadById. The empty HashMap made above is replaced by this result.
        map = dao.mapByParams(new String[]{"isactive"},
                new Object[]{"Y"});
        return map;
    }

    @Override
    public Object loadById(Integer id)
            throws Exception {
        logMessage("loading... single PartnerCache("+id+") cache from db");
        Object item = null;
        SqlExecutor dao = CacheLoaders.partnerCache();
        item = dao.getById(id);
        return item;
    }
}
