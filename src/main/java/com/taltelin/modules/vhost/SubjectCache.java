/*
 * A CachedDataSource for subject records under the key "_cache_SubjectCache_map"; loadAll supplies
 * an empty map, so entries come only from loadById, which reads one subject through
 * VhostUtil.getSubjectById.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.util.CachedDataSource;

import java.util.HashMap;
import java.util.Map;

public class SubjectCache extends CachedDataSource {
    public static String cacheName = "_cache_SubjectCache_map";

    public SubjectCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        return cacheName;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        Map map = new HashMap();
        return map;
    }

    @Override
    public Object loadById(Integer key) throws Exception {
        super.logMessage("loading... single SubjectObjCache(" + key +
                         ") cache from db");
        // key.intValue() unboxes the id, so a null key throws NullPointerException here.
        return VhostUtil.getSubjectById(key.intValue());
    }
}
