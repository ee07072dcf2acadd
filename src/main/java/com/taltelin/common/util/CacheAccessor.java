package com.taltelin.common.util;

import java.util.Map;

/**
 * Named cache groups: putCache registers and fills a group, and getCache reads it back.
 */
public interface  CacheAccessor {

  public Map getCache(String cacheName) throws Exception;

  public void putCache(String name,Map cacheGrp,int refreshPeriod) throws Exception;

}
