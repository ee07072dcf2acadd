package com.taltelin.common.util;

import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OsCacheStore implements CacheAccessor {
  /**
   * Static, so every OsCacheStore instance shares the same named cache configurations.
   */
  private static Map cacheRegistry=new HashMap();
  public OsCacheStore() {
    super();
  }

  /**
   * Returns a fresh map of every registered key to its cached value, read with the stored refresh
   * period.
   */
  public Map getCache(String cacheName) throws Exception {
    CacheConfig cCfg=(CacheConfig)cacheRegistry.get(cacheName);
    GeneralCacheAdministrator admin=null;
    if(cCfg==null){
      throw new Exception("CACHE NOT INIT!");
    }
    admin=cCfg.getCacheAdmin();
    Set keys=cCfg.getKeys();
    int period=cCfg.getRefreshPeriod();
    Map cache=new HashMap();
    // A name registered with no keys yields an empty map rather than an error.
    if(keys==null||keys.size()<=0)return cache;
    Iterator iter=null;
    iter=keys.iterator();
    Object key=null;
    Object cachedObj=null;
    String cacheKey=null;
    while(iter.hasNext()){
      key=iter.next();
      cacheKey=(String)key;
      cachedObj=admin.getFromCache(cacheKey,period);
      cache.put(key,cachedObj);
    }
    return cache;
  }

  public void putCache(String name,Map cacheGrp,int refreshPeriod) throws Exception {
    GeneralCacheAdministrator admin=null;
    CacheConfig cCfg=(CacheConfig)cacheRegistry.get(name);
    CacheConfig newCfg=null;
    Iterator iter=null;
    Object key=null;
    // The key set is recorded only on the first put for a name. It is the keySet view of the
    // caller's map.
    if(cCfg==null){
      admin=new GeneralCacheAdministrator();
      Set keys=cacheGrp.keySet();
      newCfg=new CacheConfig(admin,keys,refreshPeriod);
      cacheRegistry.put(name,newCfg);
    }else{
      admin=cCfg.getCacheAdmin();
    }
    if(cacheGrp==null) return;
    Set es=cacheGrp.entrySet();
    iter=null;
    iter=es.iterator();
    while(iter.hasNext()){
      key=iter.next();
      Map.Entry mEntry=(Map.Entry)key;
      Integer it=(Integer)mEntry.getKey();
      Object val=mEntry.getValue();
      try{
        // Entries are stored under the string form of their Integer key. An entry that fails to
        // store is skipped.
        admin.putInCache(it.toString(),val);
      }catch(Exception ee){
        continue;
      }
    }
  }

}
