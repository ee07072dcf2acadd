package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.modules.vhost.WebSiteObj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class WebsiteCache
 * <P>
 * This is a cache which cache the Websites related info.
 */
public class WebsiteCache extends CachedDataSource {

    /**
     * The cache map key for all the WebSiteObj.
     */
    public static String CACHE_KEY = "_cache_WebSiteCache_map";

    /**
     * Upper bound for sites loaded from db, shared by full and single loads.
     */
    public static int MAX_COUNT = 100;

    /**
     * Static, so it is shared by every instance. loadAll resets it, and each loadByName raises it
     * by one.
     */
    public static int loadedCount = 0;

    public WebsiteCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        return CACHE_KEY;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        Map cache = new HashMap();
        logMessage("loading... WebSiteCache cache from db");
        SqlExecutor service = VhostModels.webSiteManager();
        WebSiteObj m = null;
        Iterator iter = service.listAll().iterator();
        String key = "";
        int i = 0;
        // Stops after MAX_COUNT active sites. Inactive rows are skipped without counting, and a
        // later row with the same domain replaces the earlier one.
        while (iter.hasNext() && i < MAX_COUNT) {
            m = (WebSiteObj) iter.next();
            key = m.getDomain();
            if (m.getIsactive() != null && m.getIsactive().equals("Y")) {
                cache.put(key, m);
                i++;
            }
        }
        synchronized (WebsiteCache.class) {
            loadedCount = i;
        }
        return cache;
    }

    /**
     * Load WebSite info from db.
     *
     * @param findKey String, the domain to look up.
     * @return Object, the active site with the specify domain, or null.
     * @throws Exception on error
     */
    @Override
    public Object loadByName(String findKey) throws Exception {
        Object site = null;
        // With 100 already counted, one more lookup runs and the count becomes 101. Every later
        // call returns null until loadAll resets the count.
        synchronized (WebsiteCache.class) {
            if(loadedCount>MAX_COUNT) return null;
            loadedCount++;
        }
        try {
            // The count is raised before the query, so it grows even when the query fails. A
            // failure and an unknown domain both return null.
            SqlExecutor service = VhostModels.webSiteManager();
            site = service.queryValueArray(service.selectColumnsSql() + " where domain=? and isactive='Y' ", new Object[]{findKey});
        } catch (Exception e) {
        	
        }
        return site;
    }
}
