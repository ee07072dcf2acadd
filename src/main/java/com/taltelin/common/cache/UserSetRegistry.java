package com.taltelin.common.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class UserSetRegistry
{
  /**
   * Maps a set key to its user set. Each set is a Map whose keys and values are the same Integer
   * id, so it acts as a set.
   */
  private static Map userSetsByKey = new HashMap();

  private static Map wpUserSet = new HashMap();

  private static Map gwUserSet = new HashMap();
  private static Map boardUserSet = new HashMap();

  public static final String WP_USERS_KEY = "wpUsers";
  public static final String GW_USERS_KEY = "gwUsers";
  public static final String BOARD_USERS_KEY = "boardUsers";
  public static final String KLDG_USERS_KEY = "kldgUsers";
  public static final String CALENDAR_USERS_KEY = "calendarUsers";
  public static final String SPECIAL_USERS_KEY = "specialUsers";

  /**
   * Only these three keys start with a set. Any other key, including the remaining constants, gets
   * an empty set on its first containsUser or addUser call.
   */
  static
  {
    // this is where we can define what sets of users actually exist
    String key;

    key = WP_USERS_KEY;
    userSetsByKey.put(key, wpUserSet);

    key = GW_USERS_KEY;
    userSetsByKey.put(key, gwUserSet);

    key = BOARD_USERS_KEY;
    userSetsByKey.put(key, boardUserSet);
  }

  /**
   * Method dumpUsers.
   * 
   * @return an HTML-formatted string listing every user set in this cache
   */
  public static String dumpUsers()
  {
    String result = "";
    Iterator iterer;
    // Each set prints through Map.toString, e.g. {3=3, 5=5}.
    iterer = UserSetRegistry.userSetsByKey.entrySet().iterator();
    while (iterer.hasNext())
    {
      Map.Entry mappy = (Map.Entry) iterer.next();
      result += "usersKey:" + mappy.getKey() + "<br>\n";
      result += "" + mappy.getValue() + "<br><br>\n";
    }
    return result;
  }

  /**
   * Method containsUser.
   * 
   * @param usersKey
   *          String
   * @param userId
   *          Integer
   * @return boolean
   */
  public static boolean containsUser(String usersKey, Integer userId)
  {
    // Looking up an unknown key registers an empty set as a side effect, so that key then appears
    // in dumpUsers.
    Map userSet = (Map) userSetsByKey.get(usersKey);
    if (userSet == null)
    {
      userSet = new HashMap();
      userSetsByKey.put(usersKey, userSet);
    }
    if (userSet != null && userSet.containsKey(userId))
    {
      return true;
    }
    return false;
  }

  /**
   * Method addUser.
   * 
   * @param usersKey
   *          String
   * @param userId
   *          Integer
   */
  public static void addUser(String usersKey, Integer userId)
  {
    Map userSet = (Map) userSetsByKey.get(usersKey);
    if (userSet == null)
    {
      userSet = new HashMap();
    }
    if (userSet != null)
    {
      // Adding an id that is already present leaves the set unchanged.
      userSet.put(userId, userId);
      // This is only needed when the set was created above, since an existing set is already
      // registered.
      userSetsByKey.put(usersKey, userSet);
    }
  }

  /**
   * Method addUsers.
   * 
   * @param usersKey
   *          String
   * @param userIds
   *          String
   */
  public static void addUsers(String usersKey, String userIds)
  {
    // Ids are comma-separated and StringTokenizer skips empty tokens, so "3,,5" adds 3 and 5. A
    // token that is not a whole number, such as " 5" with its space, throws NumberFormatException,
    // and the ids before it stay added.
    Vector idTokens = new Vector();
    StringTokenizer tokenizer = new StringTokenizer(userIds, ",");
    while (tokenizer.hasMoreTokens())
    {
      idTokens.add(tokenizer.nextToken());
    }
    Integer userId;
    for (int ts = 0; idTokens.size() > ts; ts++)
    {
      String idToken = (String) idTokens.get(ts);
      userId = new Integer(idToken);
      addUser(usersKey, userId);
    }
  }

  /**
   * Method removeUser.
   * 
   * @param usersKey
   *          String
   * @param userId
   *          Integer
   */
  public static void removeUser(String usersKey, Integer userId)
  {
    Map userSet = (Map) userSetsByKey.get(usersKey);
    // Unlike containsUser and addUser, removing from an unknown key creates no set.
    if (userSet != null && userSet.containsKey(userId))
    {
      userSet.remove(userId);
      userSetsByKey.put(usersKey, userSet);
    }
  }

  /**
   * Method addWpUser.
   * 
   * @param userId
   *          Integer
   */
  public static void addWpUser(Integer userId)
  {
    addUser(WP_USERS_KEY, userId);
  }

  /**
   * Method addWpUsers.
   * 
   * @param userIds
   *          String
   */
  public static void addWpUsers(String userIds)
  {
    addUsers(WP_USERS_KEY, userIds);
  }

  /**
   * Method removeWpUser.
   * 
   * @param userId
   *          Integer
   */
  public static void removeWpUser(Integer userId)
  {
    removeUser(WP_USERS_KEY, userId);
  }

  /**
   * Method addGwUser.
   * 
   * @param userId
   *          Integer
   */
  public static void addGwUser(Integer userId)
  {
    addUser(GW_USERS_KEY, userId);
  }

  /**
   * Method addGwUsers.
   * 
   * @param userIds
   *          String
   */
  public static void addGwUsers(String userIds)
  {
    addUsers(GW_USERS_KEY, userIds);
  }

  /**
   * Method removeGwUser.
   * 
   * @param userId
   *          Integer
   */
  public static void removeGwUser(Integer userId)
  {
    removeUser(GW_USERS_KEY, userId);
  }

  /**
   * Method addBoardUser.
   * 
   * @param userId
   *          Integer
   */
  public static void addBoardUser(Integer userId)
  {
    addUser(BOARD_USERS_KEY, userId);
  }

  /**
   * Method addBoardUsers.
   * 
   * @param userIds
   *          String
   */
  public static void addBoardUsers(String userIds)
  {
    addUsers(BOARD_USERS_KEY, userIds);
  }

  /**
   * Method removeBoardUser.
   * 
   * @param userId
   *          Integer
   */
  public static void removeBoardUser(Integer userId)
  {
    removeUser(BOARD_USERS_KEY, userId);
  }
}
