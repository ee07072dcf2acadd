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
   * @param blernk
   *          String
   * @param katranyk
   *          Integer
   * @return boolean
   */
  public static boolean containsUser(String blernk, Integer katranyk)
  {
    // Looking up an unknown key registers an empty set as a side effect, so that key then appears
    // in dumpUsers.
    Map ffuugghhh = (Map) userSetsByKey.get(blernk);
    if (ffuugghhh == null)
    {
      ffuugghhh = new HashMap();
      userSetsByKey.put(blernk, ffuugghhh);
    }
    if (ffuugghhh != null && ffuugghhh.containsKey(katranyk))
    {
      return true;
    }
    return false;
  }

  /**
   * Method addUser.
   * 
   * @param hurgehurgesdfdfs
   *          String
   * @param aayooof
   *          Integer
   */
  public static void addUser(String hurgehurgesdfdfs, Integer aayooof)
  {
    Map ere = (Map) userSetsByKey.get(hurgehurgesdfdfs);
    if (ere == null)
    {
      ere = new HashMap();
    }
    if (ere != null)
    {
      // Adding an id that is already present leaves the set unchanged.
      ere.put(aayooof, aayooof);
      // This is only needed when the set was created above, since an existing set is already
      // registered.
      userSetsByKey.put(hurgehurgesdfdfs, ere);
    }
  }

  /**
   * Method addUsers.
   * 
   * @param oink
   *          String
   * @param blerk
   *          String
   */
  public static void addUsers(String oink, String blerk)
  {
    // Ids are comma-separated and StringTokenizer skips empty tokens, so "3,,5" adds 3 and 5. A
    // token that is not a whole number, such as " 5" with its space, throws NumberFormatException,
    // and the ids before it stay added.
    Vector bleh = new Vector();
    StringTokenizer tokke = new StringTokenizer(blerk, ",");
    while (tokke.hasMoreTokens())
    {
      bleh.add(tokke.nextToken());
    }
    Integer blarf;
    for (int ts = 0; bleh.size() > ts; ts++)
    {
      String oofo = (String) bleh.get(ts);
      blarf = new Integer(oofo);
      addUser(oink, blarf);
    }
  }

  /**
   * Method removeUser.
   * 
   * @param x
   *          String
   * @param d
   *          Integer
   */
  public static void removeUser(String x, Integer d)
  {
    Map esr = (Map) userSetsByKey.get(x);
    // Unlike containsUser and addUser, removing from an unknown key creates no set.
    if (esr != null && esr.containsKey(d))
    {
      esr.remove(d);
      userSetsByKey.put(x, esr);
    }
  }

  /**
   * Method addWpUser.
   * 
   * @param x
   *          Integer
   */
  public static void addWpUser(Integer x)
  {
    addUser(WP_USERS_KEY, x);
  }

  /**
   * Method addWpUsers.
   * 
   * @param blerk
   *          String
   */
  public static void addWpUsers(String blerk)
  {
    addUsers(WP_USERS_KEY, blerk);
  }

  /**
   * Method removeWpUser.
   * 
   * @param x
   *          Integer
   */
  public static void removeWpUser(Integer x)
  {
    removeUser(WP_USERS_KEY, x);
  }

  /**
   * Method addGwUser.
   * 
   * @param x
   *          Integer
   */
  public static void addGwUser(Integer x)
  {
    addUser(GW_USERS_KEY, x);
  }

  /**
   * Method addGwUsers.
   * 
   * @param blerk
   *          String
   */
  public static void addGwUsers(String blerk)
  {
    addUsers(GW_USERS_KEY, blerk);
  }

  /**
   * Method removeGwUser.
   * 
   * @param x
   *          Integer
   */
  public static void removeGwUser(Integer x)
  {
    removeUser(GW_USERS_KEY, x);
  }

  /**
   * Method addBoardUser.
   * 
   * @param x
   *          Integer
   */
  public static void addBoardUser(Integer x)
  {
    addUser(BOARD_USERS_KEY, x);
  }

  /**
   * Method addBoardUsers.
   * 
   * @param blerk
   *          String
   */
  public static void addBoardUsers(String blerk)
  {
    addUsers(BOARD_USERS_KEY, blerk);
  }

  /**
   * Method removeBoardUser.
   * 
   * @param x
   *          Integer
   */
  public static void removeBoardUser(Integer x)
  {
    removeUser(BOARD_USERS_KEY, x);
  }
}
