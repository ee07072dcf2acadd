package com.taltelin.common.cache;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A named store of values, in memory or in the session. A value older than timeBetweenReloads
 * milliseconds (when that is above 0) is out of date: lookup gives null for it.
 */
public class AbstractCache {

    /** A stored value with the time it was stored. */
    public static class CacheItem {
        private Object value;
        private boolean valid;
        private long storedAt;

        public CacheItem(Object value, boolean valid, long storedAt) {
            this.value = value;
            this.valid = valid;
            this.storedAt = storedAt;
        }

        public Object getValue() {
            return value;
        }
    }

    public Map cacheMap = new HashMap();
    protected String name;
    protected long timePeriod;
    protected long timeBetweenReloads;

    public AbstractCache(String cfgName, long timePeriod, long timeBetweenReloads) {
        this.name = cfgName;
        this.timePeriod = timePeriod;
        this.timeBetweenReloads = timeBetweenReloads;
    }

    private Object valueOf(Object o) {
        if (!(o instanceof CacheItem)) return null;
        CacheItem item = (CacheItem) o;
        if (!item.valid) return null;
        if (timeBetweenReloads > 0 && System.currentTimeMillis() - item.storedAt > timeBetweenReloads) return null;
        return item.value;
    }

    public synchronized Object lookup(Object key) {
        return valueOf(cacheMap.get(key));
    }

    public synchronized void storeValue(Object key, Object value) {
        cacheMap.put(key, new CacheItem(value, true, System.currentTimeMillis()));
    }

    public Object lookupInSession(HttpServletRequest req, String key) {
        return valueOf(req.getSession(true).getAttribute(key));
    }

    public void storeInSession(HttpServletRequest req, String key, Object value) {
        req.getSession(true).setAttribute(key, new CacheItem(value, true, System.currentTimeMillis()));
    }

    public synchronized void clear() {
        cacheMap.clear();
    }

    /** Fills the store; the subclasses that have data to load override it. */
    public void loadSampleData() throws Exception {
    }

    public void loadSessionSampleData(HttpServletRequest req) throws Exception {
    }
}
