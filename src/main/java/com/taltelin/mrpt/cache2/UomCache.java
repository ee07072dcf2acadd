/*
 * Caches unit-of-measure rows under a fixed key through the CachedDataSource base, reading them
 * with the uom executor from CacheLoaders. loadAll fills the whole map, loadById fetches one
 * entry, and getUomName reads through the inherited getCachedById.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.mrpt.sales.UomObj;

import java.util.HashMap;
import java.util.Map;

public class UomCache extends CachedDataSource {

  public static String CACHE_KEY = "_cache_UomCache_map";
  
  public UomCache()  {}

  @Override
  public String getCacheKey() throws Exception {
    return CACHE_KEY;
  }

  /**
   * Only rows with isactive Y are loaded here, while loadById fetches by id with no such filter.
   */
  @Override
  @SuppressWarnings({ "unchecked" })
  public synchronized Map loadAll() throws Exception {
    Map uomcaches = new HashMap();
    logMessage("loading... UomCache cache from db");

    SqlExecutor uomCache = CacheLoaders.uomCache();
    uomcaches = uomCache.mapByParams(new String[]{"isactive"}, new Object[]{"Y"} );

    return uomcaches;
  }


  @Override
  public Object loadById(Integer uomId) throws Exception {
    logMessage("loading... single UomCache("+uomId+") cache from db");
    Object uomcache= null;
    SqlExecutor uomCache = CacheLoaders.uomCache();
    uomcache = uomCache.getById(uomId);
    return uomcache;
  }

  /**
   * Any lookup failure, including a missing entry that leaves uomObj null, keeps the fixed default
   * name, so callers get a string instead of an exception.
   */
  public String getUomName(int uomId)  {
    String name = "未定义";
    try {
      UomObj uomObj = (UomObj)getCachedById(new Integer(uomId));
      name = uomObj.getName();
    } catch (Exception ex) {
      // keep the default name
    }
    return name;
  }
  
}
