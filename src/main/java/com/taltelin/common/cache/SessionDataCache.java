/*
 * Keeps one shared instance of a cache subclass whose static get and put hand the request to the
 * inherited lookupInSession and storeInSession calls. The two reload methods clear that instance;
 * the second then stores two sample string pairs through put.
 */
package com.taltelin.common.cache;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Just for testing the get and put function
 * 
 */
public class SessionDataCache extends AbstractCache
{
  private static Category log = Category.getInstance("TestSession");

  /**
   * Built once when the class loads; every static method works on this single instance, and its
   * reload setting is 60 * 1000, giving 60000.
   */
  private static SessionDataCache cache = new SessionDataCache(
      "test.cache", 0, 60 * 1000);

  private SessionDataCache(String cfgName, long timePeriod, long timeBetweenReloads)
  {
    super(cfgName, timePeriod, timeBetweenReloads);
  }

  public static String get(HttpServletRequest req, String key)
  {
    return (String) cache.lookupInSession(req, key);
  }

  public static void put(HttpServletRequest req, String key, String value)
  {
    log.debug("come to put data........");
    cache.storeInSession(req, key, value);
  }

  public static void reload() throws Exception
  {
    cache.clear();
  }

  public static void reloadWithSampleData(HttpServletRequest req) throws Exception
  {
    cache.clear();
    cache.loadSessionSampleData(req);
  }

  @Override
  public void loadSessionSampleData(HttpServletRequest req) throws Exception
  {
    // Clearing runs before the two puts, so the sample pairs are stored after any earlier content
    // is gone.
    cache.clear();
    put(req
    , "jiang", "jiangguoqing");
    put(req
    , "wang", "wanglizai");
    log.debug("come to load.................");
  }
}
