/*
 * Moves access-log records from two in-memory buffers inherited from AccessLogTask into the system
 * log table, and derives statistics from the buffered records. The shared static flags
 * cacheSwitched and cacheLocked decide which buffer a flush saves, and each saved buffer is
 * replaced with a new empty list. saveCurrencyLog and the grouping methods read both buffers
 * without clearing them.
 */
package com.taltelin.system.accesslog;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.system.cache2.VipExcludeCache;
import com.taltelin.system.cache2.VipIncludeCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.SysLogCurrencyObj;
import com.taltelin.system.model.SysLogObj;
import com.taltelin.system.model.VipExcludeObj;
import com.taltelin.system.stats.ViewStatistics;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class VipStatsTask extends AccessLogTask {
  private static Category log = Category.getInstance(ResultCodes.vipStatsCategory);

  /**
   * Cache1Lock shows the cacheSwitched flag and Cache2Lock shows the cacheLocked flag; each buffer
   * is printed with its own toString.
   */
  public static String describeCaches() {
    String rtn = "";
    rtn += "Cache1:" + AccessLogTask.primaryCache.toString() + "<br>";
    String writing = "fasle";
    if (AccessLogTask.cacheSwitched) {
      writing = "true";
    }
    rtn += "Cache1Lock:" + writing + "<br>";
    writing = "fasle";
    if (AccessLogTask.cacheLocked) {
      writing = "true";
    }
    rtn += "Cache2:" + AccessLogTask.secondaryCache.toString() + "<br>";
    rtn += "Cache2Lock:" + writing + "<br>";
    return rtn;
  }

  public static String describeCacheSizes() {
    String rtn = "";
    rtn += "Cache1:" + AccessLogTask.primaryCache.size();
    rtn += "||Cache2:" + AccessLogTask.secondaryCache.size();
    return rtn;
  }

  public VipStatsTask() {
  }


  /**
   * Flushes with type 1, which skips the exclusion pass that only type 0 runs.
   */
  @Override
  public void run() {
    flushCaches(1);
  }

  /**
   * Exactly one branch runs. If cacheSwitched is set, only the primary buffer is saved and that
   * flag is cleared. Otherwise, if cacheLocked is set, only the secondary buffer is saved. If
   * neither flag is set, both buffers are saved in turn.
   */
  public void flushCaches(int type) {
    if (type == 0) {
      // 380 is the limit given to findExcludedVips: an address is excluded only when its count
      // from countVisitsByVip is above 380.
      saveExcludedVips(380);
    }
    if (AccessLogTask.cacheSwitched) {
      saveLogBatch(primaryCache);
      AccessLogTask.cacheSwitched = false;
      primaryCache = new ArrayList();
    } else if (AccessLogTask.cacheLocked) {
      saveLogBatch(secondaryCache);
      cacheLocked = false;
      secondaryCache = new ArrayList();
    } else if (!cacheSwitched && !cacheLocked) {

      // cache1
      AccessLogTask.cacheSwitched = true;
      saveLogBatch(primaryCache);
      primaryCache = new ArrayList();
      AccessLogTask.cacheSwitched = false;

      // cache2
      cacheLocked = true;
      saveLogBatch(secondaryCache);
      secondaryCache = new ArrayList();
      AccessLogTask.cacheLocked = false;
    }
  }

  
  /**
   * 统计当前缓存中的访问记录并保存为一条统计记录,type 作为统计类型写入
   */
  public void saveCurrencyLog(int type) {
    // Every count below is read from the current buffer contents, so after a flush they would come
    // from new empty lists.
    SqlExecutor scService = ModelQueries
        .sysLogCurrencyService();
    Map logMap = groupByVipAndGuest();
    Map vipMap = groupByVip();
    Map userVipMap = groupByVipAndUser();
    // timeUsed is the number of milliseconds since the previous call. lastFlushTime is reset even
    // when the buffers are empty and no row is written.
    int timeUsed = (int) (System.currentTimeMillis() - AccessLogTask.lastFlushTime);
    AccessLogTask.lastFlushTime = System.currentTimeMillis();
    if (logMap.size() > 0) {
      // 插入移动分钟统计记录
      SysLogCurrencyObj scObj = new SysLogCurrencyObj();
      int logCount = logMap.size();
      int userVipCount = userVipMap.size();
      int vipCount = vipMap.size();
      int visitCount = primaryCache.size() + secondaryCache.size();
      int logCountPs = 0;
      int userVisitCountPs = 0;
      int vipCountPs = 0;
      int visitCountPs = 0;
      // The rates are per minute: count * 60000 / timeUsed. For example, 30 distinct keys over
      // 120000 ms gives 15. With timeUsed 0, every rate stays 0. In int arithmetic, the product
      // exceeds the int range once a count passes 35791, so the product is computed as long.
      if (timeUsed != 0) {
        logCountPs = (int) ((long) logCount * 1000 * 60 / timeUsed);
        userVisitCountPs = (int) ((long) userVipCount * 1000 * 60 / timeUsed);
        vipCountPs = (int) ((long) vipCount * 1000 * 60 / timeUsed);
        visitCountPs = (int) ((long) visitCount * 1000 * 60 / timeUsed);
      }
      scObj.setCurId(ValueCache.getIntA(TableNames.sysLogCurrencyTable));
      scObj.setCurType(new Integer(type));
      // Stored in whole seconds, truncated: 119999 ms is stored as 119.
      scObj.setCurTime(new Integer(timeUsed / 1000));// 秒
      scObj.setVtime(new Timestamp(System.currentTimeMillis()));
      scObj.setCurrentUser(new Integer(logCount));
      scObj.setCurrentUserPs(new Integer(logCountPs));
      scObj.setCurrentUserId(new Integer(userVipCount));
      scObj.setCurrentUserIdPs(new Integer(userVisitCountPs));
      scObj.setCurrentVip(new Integer(vipCount));
      scObj.setCurrentVipPs(new Integer(vipCountPs));
      scObj.setLogCount(new Integer(visitCount));
      scObj.setLogCountPs(new Integer(visitCountPs));
      try {
        // A failed insert is only logged; the interval has already been reset, so these counts are
        // never written.
        scService.insertReturningId(scObj);
      } catch (Exception ex) {
        log.error("add  currency log:" + ex.getMessage());
      }
    }
  }

  /**
   * Synchronized on this task instance. Writes one batch only when the collection is non-empty and
   * ServerConfig allows database storage. It then always clears the ValueCache values for the log
   * table and for guest_id, even after a failed batch.
   */
  private synchronized void saveLogBatch(Collection logs) {
    SqlExecutor slService = ModelQueries
        .sysLogService();
    try {
      if (logs != null && logs.size() > 0 && ServerConfig.isDbStoreEnabled()) {
        // A collection that is not a List fails this cast, and the ClassCastException is caught
        // and logged like a database error.
        slService.executeBatchList((List) logs);
      }
    } catch (Exception ex) {
      log.error("add caches:" + ex.getMessage());
    }
    ValueCache.clearValue(TableNames.sysLogTable);
    ValueCache.clearValue("guest_id");
    List returnList = new ArrayList();
  }


  /**
   * Counts log rows per page and guest id for pages whose path contains /webem/index.jsp, largest
   * counts first, keeping the first 200 groups.
   */
  private String buildTopPagesSql() {
    String rtn = "";
    String rtnSql = "select count(*) num, vpage,guest_id from "
        + TableNames.sysLogTable;
    rtn = rtnSql + " where vpage like '%/webem/index.jsp%' ";
    rtn = rtn + " group by vpage,guest_id  order by num desc limit 0,200";
    return rtn;
  }

  public Map groupByVipAndGuest() {
    return groupByKey(1);
  }

  /**
   * Keys every record in the primary buffer, then the secondary one. A later record with the same
   * key replaces the earlier one, so the map size is the number of distinct keys.
   */
  public Map groupByKey(int type) {
    Map logMap = new HashMap();
    SysLogObj obj;
    for (Iterator iter = primaryCache.iterator(); iter.hasNext();) {
      obj = (SysLogObj) iter.next();
      logMap.put(buildKey(obj, type), obj);
    }

    for (Iterator iter = this.secondaryCache.iterator(); iter.hasNext();) {
      obj = (SysLogObj) iter.next();
      logMap.put(buildKey(obj, type), obj);
    }
    return logMap;
  }

  /**
   * Type 1 appends '_' and the guest id, type 3 appends '_' and the user id, and any other type
   * keeps the address alone. For example, address 'abc' with guest id 7 under type 1 gives
   * 'abc_7'. A null id for the chosen type throws a NullPointerException.
   */
  public String buildKey(SysLogObj obj, int type) {
    String rtn = obj.getVip();
    switch (type) {
      case 1:
        rtn += "_" + obj.getGuestId().toString();
        break;
      case 3:
        rtn += "_" + obj.getUserId().toString();
        break;
      default:
        ;
    }
    return rtn;
  }

  /**
   * Type 2 matches no case, so the key is the address alone.
   */
  public Map groupByVip() {
    return groupByKey(2);
  }

  public Map groupByVipAndUser() {
    return groupByKey(3);
  }

  /**
   * The first record for an address counts 1 whatever its user id; later records add 1 only when
   * their user id is null or 0. For example, user ids 5, 0, 9, null for one address give running
   * counts 1, 2, 2, 3.
   */
  public Map countVisitsByVip() {
    Map rtnMap = new HashMap();
    SysLogObj obj;
    String vip = "";
    Integer count;
    for (Iterator iter = primaryCache.iterator(); iter.hasNext();) {
      obj = (SysLogObj) iter.next();
      vip = obj.getVip();
      if ( (count = (Integer) rtnMap.get(vip)) == null) {
        rtnMap.put(vip, new Integer(1));
      }
      else {
        if (obj.getUserId() == null || obj.getUserId().equals(new Integer(0))) {
          rtnMap.put(vip, new Integer(count.intValue() + 1));
        }
      }
    }

    for (Iterator iter = this.secondaryCache.iterator(); iter.hasNext();) {
      obj = (SysLogObj) iter.next();
      vip = obj.getVip();
      if ( (count = (Integer) rtnMap.get(vip)) == null) {
        rtnMap.put(vip, new Integer(1));
      }
      else {
        if (obj.getUserId() == null || obj.getUserId().equals(new Integer(0))) {
          rtnMap.put(vip, new Integer(count.intValue() + 1));
        }
      }
    }

    return rtnMap;
  }

  /**
   * Builds exclusion rows without saving them: one for each address counted above limit that
   * VipIncludeCache does not list. Ids come from ValueCache, and the table's cached value is
   * cleared once every row is built.
   */
  public List findExcludedVips(int limit) {
    List rtnObjs = new ArrayList();
    Map viMap = countVisitsByVip();
    for (Iterator iter = viMap.entrySet().iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry) iter.next();
      String vip = (String) entry.getKey();
      Integer viCount = (Integer) entry.getValue();
      if (!VipIncludeCache.isIncludedVip(vip) && viCount.intValue() > limit) {
        VipExcludeObj eObj = new VipExcludeObj();
        eObj.setId(ValueCache.getIntC(TableNames.vipExcludeTable));
        eObj.setVip(vip);
        eObj.setVtime(new Timestamp(System.currentTimeMillis()));
        String[] vipRegions = ViewStatistics.getIpRegion(vip);
        // getIpRegion must return at least two entries: index 0 fills vwhere and index 1 fills
        // vwheref.
        eObj.setVwhere(vipRegions[0]);
        eObj.setVwheref(vipRegions[1]);
        rtnObjs.add(eObj);
      }
    }
    ValueCache.clearValue(TableNames.vipExcludeTable);
    return rtnObjs;
  }

  /**
   * Does nothing when no address qualifies. Otherwise the rows are batch-inserted and the
   * exclusion cache is reloaded; each step catches and logs its own failure, so the reload runs
   * even after a failed insert.
   */
  public void saveExcludedVips(int limit) {
    List vipEList = findExcludedVips(limit);
    if (vipEList.size() > 0) {
      SqlExecutor viService = QueryHelper
          .newDAOService(new TableRelation(TableNames.vipExcludeTable, "id",
          null, new VipExcludeObj()));
      try {
        viService.executeBatchList(vipEList);
      }
      catch (Exception e) {
        log.error("saveExcludeVip:" + e);
      }
      try {
        VipExcludeCache.refreshExcludeVipMap();
        VipExcludeCache.getExcludeVipMap();
      }
      catch (Exception e) {
        log.error("refreshCache:" + e);
      }
    }
  }

}
