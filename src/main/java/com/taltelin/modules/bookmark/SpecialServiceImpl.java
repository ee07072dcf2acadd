/*
 * Stores and reads special work records for users, organizations and teams, all kept in one table.
 * Each method gets its executor from WorkplaceDaos.specialDao() when it starts, while deletes,
 * counts and the pending scan use DbFactory and QueryHelper with bound parameters. Personal
 * queries require org_id=0, and organization and team queries require user_id=0, which keeps the
 * two kinds of rows apart. Daily lists can be read through a SessionCache looked up via the
 * request, using keys built from date and id that expire after an hour. Writes that carry a user
 * id add that id to the registry set named by cacheName.
 */
package com.taltelin.modules.bookmark;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.cache.UserSetRegistry;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.JulianDayConverter;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.workplace.SpecialObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * 特殊工作项目 业务实现类。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SpecialServiceImpl implements SpecialService {
    private static Category log = Category.getInstance(ResultCodes.logCategory);
    // One cache helper per service instance, shared by the three cached daily readers.
    private SessionCache cache = new SessionCache();

    // Cache keys are this prefix plus year, month, day and the id joined by "_", e.g. 2024, 3, 5
    // and user "17" give "_special_cache_2024_3_5_17".
    private static String cacheKeyPrefix = "_special_cache_";
    // This name serves both as the cache region for the daily lists and as the UserSetRegistry set
    // name in markUserChanged and markUsersChanged.
    private static String cacheName = "specialUsers";
    // Time to live for cached daily lists: 3600 seconds, one hour.
    private static int cacheSeconds = 3600;
    // The product is computed in int arithmetic before widening to long: 24*60*60*1000*14 =
    // 1,209,600,000, which is below the int maximum.
    private static final long twoWeeksMillis = 24 * 60 * 60 * 1000 * 14;
    private static final long oneWeekMillis = 24 * 60 * 60 * 1000 * 7;
    private final long oneDayMillis = 24 * 60 * 60 * 1000;

    @Override
    public int addSpecial(SpecialObj vo) throws SQLException {
        // Before the insert, a new record gets a fresh id, the current time, isactive=1 and
        // status=1, overriding whatever the caller set.
        SqlExecutor service = WorkplaceDaos.specialDao();
        // The new id is the next value of the table's counter (ValueCache), not a row count.
        vo.setSpId(service.getNextId());
        vo.setCreated(TextUtils.now());
        vo.setIsactive(new Integer(1));
        vo.setStatus(new Integer(1));
        int result = 0;
        try {
            // The long result is narrowed to int.
            result = (int) service.insertReturningId(vo);
            // Only a non-null, non-zero user id is registered, so organization or team rows with
            // userId 0 leave the registry untouched.
            if (vo.getUserId() != null && vo.getUserId().intValue() != 0)
                this.markUserChanged(vo.getUserId());
        } catch (Exception e) {
            // Any failure, including runtime exceptions, reaches the caller as an SQLException
            // that keeps the original as its cause.
            throw new SQLException(e.toString(), e);
        }
        return result;
    }

    @Override
    public int updateSpecial(SpecialObj vo) throws SQLException {
        // vo.getSpId() must be non-null, because intValue() is called on it outside the try block.
        SqlExecutor service = WorkplaceDaos.specialDao();
        // A missing row gives null here, and the update is skipped with 0.
        SpecialObj original = this.getSpecialById(vo.getSpId().intValue());
        if (original == null)
            return 0;
        // The stored created, isactive and status values are copied back, so an update cannot
        // change them and only the remaining fields come from vo.
        vo.setCreated(original.getCreated());
        vo.setIsactive(original.getIsactive());
        vo.setStatus(original.getStatus());
        int rows = 0;
        try {
            rows = service.updateRecord(vo);
            if (vo.getUserId() != null && vo.getUserId().intValue() != 0)
                this.markUserChanged(vo.getUserId());
        } catch (Exception e) {
            throw new SQLException(e.toString(), e);
        }
        return rows;
    }

    @Override
    public int deleteByColumn(int objectId, int keyId, String column, int clientId) throws SQLException {
        // column is joined into the SQL text while the values are bound. The callers pass only
        // user_id, org_id or team_id. client_id is matched against clientId.
        String sql = "delete from " + TableNames.specialTable
                + " where sp_id=? and " + column + "=? and client_id=?";
        int result = 0;
        try {
            // The delete removes rows only when the id, owner column and client all match, so a
            // mismatch returns 0.
            result = DbFactory.updateWithParams(sql,
                    new Object[]{new Integer(objectId), new Integer(keyId), new Integer(clientId)});
        } catch (SQLException e) {
            throw e;
        }
        // Returns the number of rows deleted.
        return result;
    }

    @Override
    public int deleteByUser(int objectId, int keyId, int clientId) throws SQLException {
        // The user is added to the registry after every delete call that returns, even when no row
        // matched.
        int result = deleteByColumn(objectId, keyId, "user_id", clientId);
        if (result >= 0)
            this.markUserChanged(new Integer(keyId));
        return result;
    }

    @Override
    public int deleteByOrg(int objectId, int keyId, int clientId) throws SQLException {
        // Organization and team deletes do not touch the registry.
        return deleteByColumn(objectId, keyId, "org_id", clientId);
    }

    @Override
    public int deleteByTeam(int objectId, int keyId, int clientId) throws SQLException {
        return deleteByColumn(objectId, keyId, "team_id", clientId);
    }

    @Override
    public SpecialObj getSpecialById(int id) throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        SpecialObj result = null;
        try {
            // Returns null when the row is absent.
            result = (SpecialObj) service.getById(new Integer(id));
        } catch (Exception e) {
            throw new SQLException(e.toString(), e);
        }
        return result;
    }

    @Override
    public int countByUser(String user_id) throws SQLException {
        // The count covers only personal rows, meaning those with org_id=0 for this user.
        String sql = "select count(sp_id) num from " + TableNames.specialTable + " where user_id = ? and org_id=0";
        int result = 0;

        try {
            // A non-numeric user_id makes new Integer throw NumberFormatException, which is caught
            // and rethrown as SQLException.
            result = QueryHelper.queryInt(sql, new Object[]{new Integer(user_id)}, "num");
        } catch (Exception e) {
            throw new SQLException(e.toString(), e);
        }
        return result;
    }

    @Override
    public int countByOrg(String org_id) throws SQLException {
        // This counts only organization rows, those with user_id=0, and non-numeric input fails as
        // in countByUser.
        String sql = "select count(sp_id) num from " + TableNames.specialTable + " where org_id = ? and user_id=0";
        int result = 0;

        try {
            result = QueryHelper.queryInt(sql, new Object[]{new Integer(org_id)}, "num");
        } catch (Exception e) {
            throw new SQLException(e.toString(), e);
        }
        return result;
    }

    @Override
    public List listUserHourly(String user_id, int year, int month, int day, int hour) throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        // The row limit of 100 is set on the executor before the query, and the order sp_id desc
        // puts the highest ids first.
        service.setMaxRows(100);
        List list = null;

        try {
            // selectColumnsSql() supplies the select prefix, and the where clause is appended to it.
            // A non-numeric or null id throws inside the try and yields an empty list.
            String sql = service.selectColumnsSql() + " where user_id=? and year=? and month=? and day=? and hour=? and org_id=0 order by sp_id desc";
            Object[] sv = new Object[5];
            sv[0] = new Integer(user_id);
            sv[1] = new Integer(year);
            sv[2] = new Integer(month);
            sv[3] = new Integer(day);
            sv[4] = new Integer(hour);

            list = (List) service.listWithArgs(sql, sv);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List listUserDaily(String user_id, int year, int month, int day) throws SQLException {
        this.trace("getEventNumsP...");
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;

        try {
            // This matches listUserHourly without the hour filter, so it returns every personal
            // row for that day.
            String sql = service.selectColumnsSql() + " where user_id=? and year=? and month=? and day=? and org_id=0 order by sp_id desc";
            Object[] a = new Object[4];
            a[0] = new Integer(user_id);
            a[1] = new Integer(year);
            a[2] = new Integer(month);
            a[3] = new Integer(day);

            list = (List) service.listWithArgs(sql, a);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List listPersonalByUser(String user_id) throws SQLException {
        this.trace("getEventNumsP...");
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;

        try {
            // No date filter applies here, so all personal rows of the user come back, newest id
            // first, up to the row limit.
            String sql = service.selectColumnsSql() + " where user_id=? and org_id=0 order by sp_id desc";
            Object[] a = new Object[1];
            a[0] = new Integer(user_id);
            list = (List) service.listWithArgs(sql, a);
        } catch (Exception e) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public List cachedUserDaily(HttpServletRequest request, String user_id, int year, int month, int day) throws SQLException {
        List list = null;
        String key = cacheKeyPrefix + year + "_" + month + "_" + day + "_" + user_id;
        Object cachedObj = cache.get(request, key, cacheName);
        // On a miss, the freshly queried list is stored even when it is empty, so an empty day is
        // also served from cache for the next hour.
        if (cachedObj == null) {
            list = this.listUserDaily(user_id, year, month, day);
            cache.putWithTtl(request, key, list, cacheSeconds, cacheName);
        } else {
            list = (List) cachedObj;
            if (list == null)
                list = new ArrayList();
        }
        return list;
    }

    @Override
    public List listOrgHourly(String org_id, int year, int month, int day, int hour) throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;
        try {
            String sql = service.selectColumnsSql() + " where org_id=? and year=? and month=? and day=? and hour=? and user_id=0 order by sp_id desc";
            Object[] a = new Object[5];
            a[0] = new Integer(org_id);
            a[1] = new Integer(year);
            a[2] = new Integer(month);
            a[3] = new Integer(day);
            a[4] = new Integer(hour);

            list = (List) service.listWithArgs(sql, a);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List listOrgDaily(String org_id, int year, int month, int day) throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;
        try {
            String sql = service.selectColumnsSql() + " where org_id=? and year=? and month=? and day=? and user_id=0 order by sp_id desc";
            Object[] sv = new Object[4];
            sv[0] = new Integer(org_id);
            sv[1] = new Integer(year);
            sv[2] = new Integer(month);
            sv[3] = new Integer(day);
            list = (List) service.listWithArgs(sql, sv);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List cachedOrgDaily(HttpServletRequest request, String org_id, int year, int month, int day) throws SQLException {
        List list = null;
        // The extra "NumsG" keeps organization keys apart from user keys, e.g. 2024, 3, 5 and org
        // "9" give "_special_cache_NumsG2024_3_5_9".
        String key = cacheKeyPrefix + "NumsG" + year + "_" + month + "_" + day + "_" + org_id;
        Object cachedObj = cache.get(request, key, cacheName);
        if (cachedObj == null) {
            list = this.listOrgDaily(org_id, year, month, day);
            cache.putWithTtl(request, key, list, cacheSeconds, cacheName);
        } else {
            list = (List) cachedObj;
            if (list == null)
                list = new ArrayList();
        }
        return list;
    }

    @Override
    public List listTeamHourly(String team_id, int year, int month, int day, int hour) throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;
        try {
            // Unlike listTeamDaily, the hourly team query does not filter on client_id.
            String sql = service.selectColumnsSql() + " where team_id=? and year=? and month=? and day=? and hour=? and user_id=0 order by sp_id desc";
            Object[] sv = new Object[5];
            sv[0] = new Integer(team_id);
            sv[1] = new Integer(year);
            sv[2] = new Integer(month);
            sv[3] = new Integer(day);
            sv[4] = new Integer(hour);
            list = (List) service.listWithArgs(sql, sv);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List listTeamDaily(Integer clientId, String team_id, int year, int month, int day) throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;
        try {
            // The daily team query also requires the client, and clientId is bound as passed
            // without conversion.
            String sql = service.selectColumnsSql() + " where team_id=? and year=? and month=? and day=? and user_id=0 and client_id=? order by sp_id desc";
            Object[] sv = new Object[5];
            sv[0] = new Integer(team_id);
            sv[1] = new Integer(year);
            sv[2] = new Integer(month);
            sv[3] = new Integer(day);
            sv[4] = clientId;
            list = (List) service.listWithArgs(sql, sv);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List cachedTeamDaily(HttpServletRequest request, Integer clientId, String team_id, int year, int month, int day) throws SQLException {
        List result = null;
        // The client id ends the key, so the same team and date for two clients are cached apart,
        // e.g. team "4", client 1 on 2024, 3, 5 give "_special_cache_NumsT2024_3_5_4_1".
        String key = cacheKeyPrefix + "NumsT" + year + "_" + month + "_" + day + "_" + team_id + "_" + clientId;
        Object cached = cache.get(request, key, cacheName);
        if (cached == null) {
            result = this.listTeamDaily(clientId, team_id, year, month, day);
            cache.putWithTtl(request, key, result, cacheSeconds, cacheName);
        } else {
            result = (List) cached;
            if (result == null)
                result = new ArrayList();
        }
        return result;
    }

    @Override
    public List listPendingIds(int year, int month, int day, String userId, String orgId) throws SQLException {
        List result = new ArrayList();
        JulianDayConverter jdc = new JulianDayConverter();
        // Only rows flagged dday=1 for this exact user and org pair are read, and the date test
        // happens in Java.
        String sql = "select year,month,day,sp_id from " + TableNames.specialTable
                + " where user_id =? and org_id=? and dday =1";

        try {
            // Non-numeric userId or orgId throws NumberFormatException here, which the
            // SQLException catch does not handle.
            List dayIds = DbFactory.queryWithParams(sql, new Object[]{new Integer(userId), new Integer(orgId)});
            int julianDay = 0;
            for (int i = 0; i < dayIds.size(); i++) {
                Map entry = (Map) dayIds.get(i);
                julianDay = jdc.toJulianDay(Integer.parseInt(entry.get("year").toString()), Integer.parseInt(entry.get("month").toString()), Integer.parseInt(entry.get("day").toString()));
                // A row is kept only when its date is strictly later than the given date: for
                // 2024-03-05, a row dated 2024-03-06 has a Julian day one larger and its sp_id is
                // added, while a row dated 2024-03-05 is skipped.
                if (jdc.toJulianDay(year, month, day) < julianDay)
                    result.add(new Integer(entry.get("sp_id").toString()));
            }
        } catch (SQLException e) {
            throw e;
        }
        return result;
    }

    @Override
    public List listAllByUser(String user_id) throws Exception {
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;
        try {
            // With no org_id filter, the result includes the user's organization-linked rows as
            // well as personal ones.
            String sql = service.selectColumnsSql() + " where user_id=? order by sp_id desc";
            Object[] a = new Object[1];
            a[0] = new Integer(user_id);
            list = (List) service.listWithArgs(sql, a);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public List pagedByUser(String user_id, int page_size, int page_index) throws Exception {
        SqlExecutor service = WorkplaceDaos.specialDao();
        List list = new ArrayList();

        try {
            String sql = service.selectColumnsSql() + " where user_id=? order by sp_id desc";
            Object[] a = new Object[1];
            a[0] = new Integer(user_id);
            PageInfo pi = QueryHelper.queryPageInfo(sql, a, page_size, true);
            List bList = null;
            // A negative page_index falls back to page 1, and any other value goes to gotoPage
            // unchanged.
            if (page_index >= 0) {
                bList = pi.gotoPage(page_index);
            } else {
                bList = pi.gotoPage(1);
            }
            // The raw page rows are converted into beans of the executor's entity type.
            list = pi.copyToBeans(service.getEntity(), bList);
        } catch (SQLException e) {
            // Only the SQLException's text is carried into the new Exception, without its cause.
            throw new Exception(e.toString());
        }
        return list;
    }

    @Override
    public List listAwake() throws SQLException {
        SqlExecutor service = WorkplaceDaos.specialDao();
        service.setMaxRows(100);
        List list = null;
        try {
            // Every row with awake=1 is returned regardless of owner, in ascending sp_id order,
            // within the 100-row limit.
            String sql = service.selectColumnsSql() + " where awake = 1 order by sp_id ";
            Object[] a = {null};
            list = (List) service.listWithArgs(sql, a);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public void markUserChanged(Integer userId) {
        UserSetRegistry.addUser(cacheName, userId);
    }

    @Override
    public void markUsersChanged(String userIds) {
        // The whole string is handed to UserSetRegistry, which does the splitting.
        UserSetRegistry.addUsers(cacheName, userIds);
    }

    @Override
    public void markUserChangedIn(String key, Integer userId) {
        // This works like markUserChanged, except that the caller names the registry set.
        UserSetRegistry.addUser(key, userId);
    }

    private void trace(String msg) {
    }
}
