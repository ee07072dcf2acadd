/*
 * Keeps two process-wide maps keyed by user id: a participation count per user and a cached name
 * per user. Each method that reads or writes the maps is synchronized on the class, so updates
 * from concurrent requests do not interleave. A user counts as online while they have a count
 * entry. isOnline and markOffline read the user id from the request through SessionHelper, then
 * check or remove that entry. Names are looked up once through SystemLookup and kept until
 * clearNames.
 */
package com.taltelin.modules.community;

import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/** 在线用户的缓存 */
public final class CommunityUserCache {
  private static Map userCounts = new HashMap();
  private static Map userNames = new HashMap();

  /**
   * 用户参与次数填充
   * @param userId 用户编号
   */
  public static synchronized void incrementCount(Integer userId) {
    if (userCounts.containsKey(userId)) {
      int count = ( (Integer) userCounts.get(userId)).intValue();
      count++;
      userCounts.put(userId, new Integer(count));
    }
    else {
      userCounts.put(userId, new Integer(1));
    }
  }

  /**
   * 用户编号和参与次数之间的映射
   * @return userCounts.toString()
   */
  public static synchronized String countsToString() {
    return userCounts.toString();
  }

  /**
   * 通过编号搜索并缓存用户名
   * @param userId 用户编号
   */
  public static synchronized void cacheName(Integer userId) {
    if (!userNames.containsKey(userId)) {
      String userIdString = userId.toString();

      String userName;
      UserObj user = SystemLookup.getUser(userId);
      if ( (user == null) || (user.getName() == null)) {
        userName = "0";
      }
      else {
        userName = user.getName();
      }

      userNames.put(userId, userName);
    }
  }

  /**
   * 判断是否缓存了该用户的名字
   * @param userId 用户编号
   */
  public static synchronized boolean hasName(Integer userId) {
    if (userNames.containsKey(userId)) {
      return true;
    }
    else {
      return false;
    }
  }

  /** 清空缓存的用户名 */
  public static synchronized void clearNames() {
    // Replaces the name map rather than emptying it; counts are untouched.
    userNames = new HashMap();
  }

  /**
   * 用户编号和用户名之间的映射
   * @return userNames.toString()
   */
  public static synchronized String namesToString() {
    return userNames.toString();
  }

  /**
   * 返回缓存中有有效用户名的用户编号
   * @return 用户编号列表
   */
  public static synchronized List listNamedIds() {
    List list = new ArrayList();
    Set s = userNames.entrySet();
    Iterator iter = s.iterator();
    String name = "";

    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      Integer i = (Integer) entry.getKey();
      name = (String) entry.getValue();

      if ( (name != null) && !name.equals("0")) {
        list.add(i);
      }
    }

    return list;
  }

  /**
   * 返回所有记录了参与次数的用户编号
   * @return 用户编号列表
   */
  public static synchronized List listCountedIds() {
    List list = new ArrayList();
    Set s = userCounts.entrySet();
    Iterator iter = s.iterator();

    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      Integer i = (Integer) entry.getKey();

      list.add(i);
    }

    return list;
  }

  /**
   * 移除用户的参与次数
   * @param userId 用户编号
   */
  public static synchronized void removeCount(Integer userId) {
    if (userCounts.containsKey(userId)) {
      userCounts.remove(userId);
    }
  }

  /**
   * 判断是否记录了该用户的参与次数
   * @param userId 用户编号
   */
  public static synchronized boolean hasCount(Integer userId) {
    if (userCounts.containsKey(userId)) {
      return true;
    }
    else {
      return false;
    }
  }

  /** 用来判断用户是否在线 */

  public static boolean isOnline(HttpServletRequest request) {
    Integer userId;
    userId = SessionHelper.getUserId(request);
    if (userId == null) {
      return false;
    }

    return hasCount(userId);
  }

  /** 将用户标记为离线状态 */

  public static void markOffline(HttpServletRequest request) {
    Integer userId;
    userId = SessionHelper.getUserId(request);
    if (userId == null) {
      return;
    }

    removeCount(userId);
  }
}
