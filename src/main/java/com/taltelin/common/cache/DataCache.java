package com.taltelin.common.cache;

import com.taltelin.common.ResultCodes;

import java.util.Map;

import org.apache.log4j.Category;

/**
 * If you have general application-scope data to cache you can implement caches
 * like this. Each cache will only have one instance.
 * 
 */
public class DataCache extends AbstractCache
{
  private static Category log = Category.getInstance(ResultCodes.LOG_CATEGORY);

  /**
   * This is the only instance, and every static method works on it. 60 * 1000 = 60000 is passed as
   * timeBetweenReloads.
   */
  private static AbstractCache cache = new DataCache(
      "test.cache", 0, 60 * 1000);

  private DataCache(String cfgName, long timePeriod, long timeBetweenReloads)
  {
    super(cfgName, timePeriod, timeBetweenReloads);
  }

  /**
   * get the string value from the cache.
   * 
   * @param key
   * @return the cached string, if any
   */
  public static String get(String key)
  {
    return (String) cache.lookup(key);
  }

  /**
   * put string value into the cache
   * 
   * @param key
   * @param value
   */
  public static void put(String key, String value)
  {
    log.debug("come to put data........");
    cache.storeValue(key, value);
  }

  /**
   * reload the cache.
   * 
   * @throws Exception
   */
  public static void reload() throws Exception
  {
    cache.clear();
  }

  /**
   * reload the cache with sample data.
   * 
   * @throws Exception
   */
  public static void reloadAll() throws Exception
  {
    cache.clear();
    // loadSampleData clears again, so the cache ends up holding only the two sample entries.
    cache.loadSampleData();
  }

  @Override
  public void loadSampleData() throws Exception
  {
    // The static put calls store into this same single instance.
    cache.clear();
    put("jiang", "jiangguoqing");
    put("wang", "wanglizai");
    log.debug("come to load.................");
  }

  /**
   * just for test.
   * 
   * @return the underlying cache map
   * @throws Exception
   */
  public static Map getStore() throws Exception
  {
    // Returns the live map, so caller changes alter the cache itself. A non-String value put here
    // makes get throw ClassCastException.
    return cache.cacheMap;
  }
}
