/*
 * Implements CacheAccessor by delegating both operations to the static ResultCache and casting
 * stored values back to Map.
 */
package com.taltelin.common.util;

import java.util.Map;

public class MapStoreAdapter implements CacheAccessor {
   @Override
   public Map getCache(String id) throws Exception {
     return (Map)ResultCache.get(id);
   }

   @Override
   public void putCache(String id, Map resultMap, int timeout) throws Exception {
	   ResultCache.put(id,resultMap,timeout);
   }
}
