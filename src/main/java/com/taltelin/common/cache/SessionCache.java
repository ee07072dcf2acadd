package com.taltelin.common.cache;

import com.taltelin.system.SessionHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stored in the session basically using the Getter/setter pattern with an
 * additional 'store' argument which is the substore to lookup a key in if any.
 * Use your constants please!
 */
public class SessionCache implements Serializable
{
  /**
   * Session attribute holding the primary map, which maps a store name to a store map of key to
   * ExpiringValue.
   */
  private static String SESSION_KEY = "_SessionCache_primaryKey_";
  // by default TTL=1 hour
  private static int DEFAULT_TTL_SECONDS = (60 * 60);

  /**
   * Private access to the primary map (has all the stores in it).
   * 
   * @param session
   * @return the primary map, created in the session if missing
   */
  private Map getPrimaryMap(HttpSession session)
  {
    Map primary = (Map) session.getAttribute(SESSION_KEY);

    if (primary == null)
    {
      primary = new HashMap();
      session.setAttribute(SESSION_KEY, primary);
    }

    return primary;
  }

  /**
   * Private access to store maps; a newly created store is synced back to the
   * session through the primary map.
   * 
   * @param session
   * @param store
   * @return the store map, created if missing
   */
  private Map getStoreMap(HttpSession session, String store)
  {
    Map primary = (Map) session.getAttribute(SESSION_KEY);

    if (primary == null)
    {
      primary = new HashMap();
      session.setAttribute(SESSION_KEY, primary);
    }

    Map storeMap = (Map) primary.get(store);

    if (storeMap == null)
    {
      storeMap = new HashMap();
      primary.put(store, storeMap);
      // ensure primary is synced back to session
      session.setAttribute(SESSION_KEY, primary);
    }

    return storeMap;
  }

  public String dumpPrimary(HttpServletRequest req)
  {
    String result = "";
    HttpSession session = req.getSession(true);
    Map primaryMap = getPrimaryMap(session);
    result = "primaryMap:<br>";
    Iterator iterer = primaryMap.entrySet().iterator();
    while (iterer.hasNext())
    {
      Map.Entry mappy = (Map.Entry) iterer.next();
      result += mappy.getKey() + "<br>";
    }
    return result;
  }

  public String dumpStore(HttpServletRequest req, String store)
  {
    String result = "";
    HttpSession session = req.getSession(true);
    // Dumping a store that does not exist yet creates it empty.
    Map storeMap = getStoreMap(session, store);
    result = "storeMap:" + store + "<br>";
    Iterator iterer = storeMap.entrySet().iterator();
    while (iterer.hasNext())
    {
      Map.Entry mappy = (Map.Entry) iterer.next();
      result += "key:" + mappy.getKey() + "==value:" + mappy.getValue()
        + "<br>";
    }
    return result;
  }

  /**
   * get the object value from the cache.
   * 
   * @param key
   * @param store
   * @return the cached value, or null if missing, expired or invalidated for
   *         the current user
   */
  public Object get(HttpServletRequest req, String key, String store)
  {
    Object returnee = null;
    HttpSession session = req.getSession(true);
    Integer currentUserId = SessionHelper.getUserId(req);
    Map primaryMap = getPrimaryMap(session);
    // Reading also creates the store if it is missing.
    Map storeMap = getStoreMap(session, store);
    ExpiringValue expVal = (ExpiringValue) storeMap.get(key);

    if (expVal != null)
    {
      // An expired entry reads as missing but stays in the store until it is overwritten.
      if (expVal.isExpired())
      {
        return null;
      }
      // a user flagged in the registry for this store gets the store dropped once
      if (UserSetRegistry.containsUser(store, currentUserId))
      {
        // The flag is removed first, so only this one read by the user drops the store.
        UserSetRegistry.removeUser(store, currentUserId);
        // The store name stays in the primary map with a null value. getStoreMap treats that as
        // missing and builds a fresh store on the next access.
        primaryMap.put(store, null);
        session.setAttribute(SESSION_KEY, primaryMap);
        return null;
      }
      returnee = expVal.getValue();
    }

    return returnee;
  }

  public void putWithTtl(HttpServletRequest req, String key, Object value,
      int ttlSeconds, String store)
  {
    HttpSession session = req.getSession(true);
    Map primaryMap = getPrimaryMap(session);
    Map storeMap = getStoreMap(session, store);
    // Expiry is the creation time plus ttlSeconds. With the default 3600, a value put at 10:00:00
    // reads as expired after 11:00:00. A negative ttl is expired at once.
    ExpiringValue expVal = new ExpiringValue(value, ttlSeconds);
    storeMap.put(key, expVal);
    // Setting the attribute again after the change lets the session see the updated primary map.
    primaryMap.put(store, storeMap);
    session.setAttribute(SESSION_KEY, primaryMap);
  }

  public void put(HttpServletRequest req, String key, Object value,
      String store)
  {
    putWithTtl(req, key, value, SessionCache.DEFAULT_TTL_SECONDS, store);
  }

  /**
   * clears the primary map entry for primaryKey; the store argument is not
   * used.
   * 
   * @param req
   *          HttpServletRequest
   * @param store
   *          String
   * @param primaryKey
   *          String
   * @throws Exception
   */
  public void removeStoreEntry(HttpServletRequest req, String store,
      String primaryKey) throws Exception
  {
    HttpSession session = req.getSession(true);
    Map primaryMap = getPrimaryMap(session);
    primaryMap.put(primaryKey, null);
    session.setAttribute(SESSION_KEY, primaryMap);
  }

  /**
   * clears the primary map entry for primaryKey.
   * 
   * @param req
   *          HttpServletRequest
   * @param primaryKey
   *          String
   * @throws Exception
   */
  public void removePrimaryEntry(HttpServletRequest req, String primaryKey)
    throws Exception
  {
    HttpSession session = req.getSession(true);
    Map primaryMap = getPrimaryMap(session);
    primaryMap.put(primaryKey, null);
    session.setAttribute(SESSION_KEY, primaryMap);
  }

  /**
   * As a non-static inner class, each value holds a reference to its SessionCache, which is
   * serialized along with it. The wrapped value must itself be Serializable for the session to
   * serialize.
   */
  private class ExpiringValue implements Serializable
  {
    private Object value;
    private Calendar expiry;

    public ExpiringValue(Object val, int ttlSeconds)
    {
      this.value = val;
      Calendar expire = Calendar.getInstance();
      expire.add(Calendar.SECOND, ttlSeconds);
      this.expiry = expire;
    }

    public Object getValue()
    {
      return value;
    }

    public boolean isExpired()
    {
      Calendar now = Calendar.getInstance();
      // after() is strict, so a value is still live at exactly its expiry instant.
      return now.after(expiry);
    }

    public String formatExpiry()
    {
      // hh is the 12-hour clock, which is why the AM/PM marker is needed.
      return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a")
        .format(expiry.getTime());
    }

    @Override
    public String toString()
    {
      // Only the value is shown, so dumpStore output carries no expiry times.
      return "Obj:" + getValue();
    }
  }

  /** The form the services use for get. */
  public Object get2(HttpServletRequest req, String key, String store)
  {
    return get(req, key, store);
  }
}
