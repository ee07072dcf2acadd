/*
 * Implements AppointmentService over the appointment table. Writes go through the SqlExecutor from
 * WorkplaceDaos.appointmentDao() or through DbFactory, and reads use SqlExecutor list queries,
 * DbFactory and QueryHelper. The day listings for a user, an org or a team first look in a
 * SessionCache under a key built from the date and ids. On a miss they query the database and
 * store the list for cacheSeconds in the calendarUsersCacheName group. Insert, update and
 * deleteByUser then add the affected user id to the UserSetRegistry set of that same name. Most
 * list queries stop at 100 rows and return an empty list instead of throwing when the query fails.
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
import com.taltelin.modules.workplace.AppointmentObj;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Each instance holds its own SessionCache helper. ServiceFactory builds a new instance on every
 * call.
 */
public class AppointmentServiceImpl implements AppointmentService {

    private static Category log = Category.getInstance(ResultCodes.logCategory);

    private SessionCache cacheHelper = new SessionCache();

    private static String calendarCacheKeyPrefix = "_calendar_cache_";

    /**
     * One name serves two roles: the SessionCache group that holds the day lists, and the
     * UserSetRegistry set that insert, update and deleteByUser add user ids to.
     */
    private static String calendarUsersCacheName = "calendarUsers";

    /**
     * Lifetime in seconds passed to putWithTtl for every cached day list, so 3600 is one hour.
     */
    private static int cacheSeconds = 3600;

    private static final long twoWeeksMillis = 1000L * 60 * 60 * 24 * 7 * 2;

    private static final long oneWeekMillis = 1000L * 60 * 60 * 24 * 7;

    private final long oneDayMillis = 1000L * 60 * 60 * 24;

    @Override
    public int insertAppointment(AppointmentObj apObj) throws SQLException {
        // An exception from the insert or the cache step below is passed on as an SQLException.
        int result = 0;
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        // ap is the same object as apObj, so the caller sees the new id, timestamp and flags after
        // the call.
        AppointmentObj ap = apObj;
        ap.setApId(sdo.getNextId());
        ap.setCreated(TextUtils.now());
        // Every new row starts with isactive and status both set to 1, whatever the caller put in
        // them.
        ap.setIsactive(new Integer(1));
        ap.setStatus(new Integer(1));
        try {
            // The value from insertReturningId is narrowed to int and becomes the return value.
            result = (int) sdo.insertReturningId(ap);
            // The user is recorded only for a non-null, non-zero userId. Rows with userId 0, which
            // the org and team queries select, skip this step.
            if (ap.getUserId() != null && ap.getUserId().intValue() != 0) {
                this.removeCachedUser(ap.getUserId());
            }
        } catch (Exception ex) {
            throw new SQLException(ex.toString());
        }
        return result;
    }

    @Override
    public int updateAppointment(AppointmentObj apObj) throws SQLException {
        int status = 0;
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        // apObj.getApId() must be non-null. A missing row returns 0 without writing; a lookup
        // failure is passed on by getAppointment.
        AppointmentObj oldCa = getAppointment(apObj.getApId().intValue());
        if (oldCa == null) {
            return 0;
        }
        // created, isactive and status are copied from the stored row. These three keep their
        // stored values, and whatever the caller set for them is discarded.
        apObj.setCreated(oldCa.getCreated());
        apObj.setIsactive(oldCa.getIsactive());
        apObj.setStatus(oldCa.getStatus());
        try {
            status = sdo.updateRecord(apObj);
            // This checks the new userId. If an update moves an appointment from one user to
            // another, only the new user is recorded, not the one in oldCa.
            if (apObj.getUserId() != null && apObj.getUserId().intValue() != 0) {
                this.removeCachedUser(apObj.getUserId());
            }
        } catch (Exception ex) {
            throw new SQLException(ex.toString());
        }
        return status;
    }

    @Override
    public int deleteByField(int apId, int fieldValue, String fieldName, int clientId) throws SQLException {// 按某字段值删除约会
        // A row must match id, field value and client together. An SQLException is passed on to
        // the caller.
        int status = 0;
        // The three callers in this class pass user_id, org_id or team_id as fieldName.
        String sql = "delete from " + TableNames.appointmentTable + " where ap_id=? and " + fieldName + "=? and client_id=?";
        try {
            status = DbFactory.updateWithParams(sql, new Object[] { new Integer(apId), new Integer(fieldValue),
                new Integer(clientId) });
        } catch (SQLException ex) {
            throw ex;
        }
        return status;
    }

    @Override
    public int deleteByUser(int apId, int userId, int clientId) throws SQLException {// 按某字段值删除约会(单人,用户)
        int status = 0;
        status = deleteByField(apId, userId, "user_id", clientId);
        // deleteByField returns 0 when no row matched, which passes this check, so the user is
        // recorded even when nothing was deleted.
        if (status >= 0) {
            removeCachedUser(new Integer(userId));
        }
        return status;
    }

    @Override
    public int deleteByOrg(int apId, int orgId, int clientId) throws SQLException {// 按团体删除约会
        // Unlike deleteByUser, an org or team delete records no user in the registry.
        return deleteByField(apId, orgId, "org_id", clientId);
    }

    @Override
    public int deleteByTeam(int apId, int teamId, int clientId) throws SQLException {// 按小组删除约会
        return deleteByField(apId, teamId, "team_id", clientId);
    }

    @Override
    public AppointmentObj getAppointment(int apId) throws SQLException {
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        AppointmentObj obj = null;
        try {
            // Null only when the row is missing; a lookup failure is passed on.
            obj = (AppointmentObj) sdo.getById(new Integer(apId));
        } catch (Exception ex) {
            throw new SQLException(ex.toString());
        }
        return obj;
    }

    @Override
    public int countUserAppointments(String userId) throws SQLException {// 按某字段值查询单人约会数
        // Counts only personal rows, where org_id is 0. A non-numeric userId or a query failure is
        // passed on as an SQLException.
        String sql = "select count(ap_id) num from " + TableNames.appointmentTable
            + " where user_id = ? and org_id=0";
        int num = 0;
        try {
            num = QueryHelper.queryInt(sql, new Object[] { new Integer(userId) }, "num");
        } catch (Exception ex) {
            throw new SQLException(ex.toString());
        }
        return num;
    }

    @Override
    public int countOrgAppointments(String orgId) throws SQLException {// 按某字段值查询团体约会数
        // Mirrors the user count with the roles swapped: only rows with user_id 0 are counted for
        // the org.
        String sql = "select count(ap_id) num from " + TableNames.appointmentTable
            + " where org_id = ? and user_id=0";
        int num = 0;
        try {
            num = QueryHelper.queryInt(sql, new Object[] { new Integer(orgId) }, "num");
        } catch (Exception ex) {
            throw new SQLException(ex.toString());
        }
        return num;
    }

    @Override
    public List listUserAppointmentsByHour(String userId, int year, int month, int day, int hour)
        throws SQLException {// 获取单人小时级约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        // At most 100 rows come back, newest ap_id first. Any failure, including a non-numeric
        // userId inside the try, yields an empty list instead of an exception.
        sdo.setMaxRows(100);
        List listAp = null;
        try {
            String sql = sdo.selectColumnsSql()
                + " where user_id=? and year=? and month=? and day=? and hour=? and org_id=0 order by ap_id desc";
            listAp = (List) sdo.listWithArgs(sql, new Object[] { new Integer(userId), new Integer(year),
                new Integer(month), new Integer(day), new Integer(hour) });
        } catch (Exception ex) {
            listAp = new ArrayList();
        }
        return listAp;
    }

    @Override
    public List listUserAppointmentsByDay(String userId, int year, int month, int day) throws SQLException {// 获取单人天级约会信息
        logEvent("getEventNumsP...");
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List listAp = null;
        try {
            String sql = sdo.selectColumnsSql()
                + " where user_id=? and year=? and month=? and day=? and org_id=0 order by ap_id desc";
            listAp = (List) sdo.listWithArgs(sql, new Object[] { new Integer(userId), new Integer(year),
                new Integer(month), new Integer(day) });
        } catch (Exception ex) {
            listAp = new ArrayList();
        }
        return listAp;
    }

    @Override
    public List listCachedUserEvents(HttpServletRequest request, String userId, int year, int month, int day)
        throws SQLException {// 查询用户日期约会信息
        List listAp = null;
        // The key joins prefix, year, month, day and userId with underscores between them. The org
        // and team keys add the getEventNumsG and NumsT markers.
        String dayKeyPrefix = calendarCacheKeyPrefix + year + "_" + month + "_" + day + "_" + userId;
        // get2 looks up the key in the calendarUsersCacheName group, and a null result counts as a
        // miss.
        listAp = (List) cacheHelper.get2(request, dayKeyPrefix, calendarUsersCacheName);
        if (listAp == null) {
            listAp = listUserAppointmentsByDay(userId, year, month, day);
            // An empty list from a failed query is stored the same way as a real result.
            cacheHelper.putWithTtl(request, dayKeyPrefix, listAp, cacheSeconds, calendarUsersCacheName);
        } else {
            if (listAp == null) {
                listAp = new ArrayList();
            }
        }
        return listAp;
    }

    @Override
    public List listOrgAppointmentsByHour(String orgId, int year, int month, int day, int hour)
        throws SQLException {// 获取团体小时级约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List getEventNums = null;
        try {
            String sql = sdo.selectColumnsSql()
                + " where org_id=? and year=? and month=? and day=? and hour=? and user_id=0 order by ap_id desc";
            getEventNums = (List) sdo.listWithArgs(sql, new Object[] { new Integer(orgId), new Integer(year),
                new Integer(month), new Integer(day), new Integer(hour) });
        } catch (Exception ex) {
            getEventNums = new ArrayList();
        }
        return getEventNums;
    }

    @Override
    public List listOrgAppointmentsByDay(String orgId, int year, int month, int day) throws SQLException {// 获取团体天级约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List getEventNums = null;
        try {
            String sql = sdo.selectColumnsSql()
                + " where org_id=? and year=? and month=? and day=? and user_id=0 order by ap_id desc";
            getEventNums = (List) sdo.listWithArgs(sql, new Object[] { new Integer(orgId), new Integer(year),
                new Integer(month), new Integer(day) });
        } catch (Exception ex) {
            getEventNums = new ArrayList();
        }
        return getEventNums;
    }

    @Override
    public List listCachedOrgEvents(HttpServletRequest request, String orgId, int year, int month, int day)
        throws SQLException {// 查询团体日期约会信息
        List getEventNums = null;
        // No underscore separates the getEventNumsG marker from the year. Every later part is
        // joined with underscores.
        String dayG = calendarCacheKeyPrefix + "getEventNumsG" + year + "_" + month + "_" + day + "_" + orgId;
        getEventNums = (List) cacheHelper.get2(request, dayG, calendarUsersCacheName);
        if (getEventNums == null) {
            getEventNums = listOrgAppointmentsByDay(orgId, year, month, day);
            cacheHelper.putWithTtl(request, dayG, getEventNums, cacheSeconds, calendarUsersCacheName);
        } else {
            if (getEventNums == null) {
                getEventNums = new ArrayList();
            }
        }
        return getEventNums;
    }

    @Override
    public List listTeamAppointmentsByHour(String teamId, int year, int month, int day, int hour)
        throws SQLException {// 获取小组小时级约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List listTGEventNums = null;
        try {
            String sql = sdo.selectColumnsSql()
                + " where team_id=? and year=? and month=? and day=? and hour=? and user_id=0 order by ap_id desc";
            listTGEventNums = (List) sdo.listWithArgs(sql, new Object[] { new Integer(teamId), new Integer(year),
                new Integer(month), new Integer(day), new Integer(hour) });
        } catch (Exception ex) {
            listTGEventNums = new ArrayList();
        }
        return listTGEventNums;
    }

    @Override
    public List listTeamClientAppointments(Integer clientId, String teamId, int year, int month, int day) throws SQLException {// 获取小组天级约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List listTGEventNums = null;
        try {
            String sql = sdo.selectColumnsSql()
                + " where team_id=? and year=? and month=? and day=? and user_id=0 and client_id=? order by ap_id desc";
            // clientId is passed as the Integer it came in as, while the other values are built
            // from ints.
            listTGEventNums = (List) sdo.listWithArgs(sql, new Object[] { new Integer(teamId), new Integer(year),
                new Integer(month), new Integer(day), clientId });
        } catch (Exception ex) {
            listTGEventNums = new ArrayList();
        }
        return listTGEventNums;
    }

    @Override
    public List listCachedTeamEvents(HttpServletRequest request, Integer clientId, String teamId, int year, int month, int day)
        throws SQLException {// 查询小组日期约会信息
        List listTGEventNums = null;
        // The team key appends clientId after teamId, also joined by an underscore.
        String daytG = calendarCacheKeyPrefix + "NumsT" + year + "_" + month + "_" + day + "_" + teamId + "_" + clientId;
        listTGEventNums = (List) cacheHelper.get2(request, daytG, calendarUsersCacheName);
        if (listTGEventNums == null) {
            // On a miss the client-filtered daily query fills the entry.
            listTGEventNums = listTeamClientAppointments(clientId, teamId, year, month, day);
            cacheHelper.putWithTtl(request, daytG, listTGEventNums, cacheSeconds, calendarUsersCacheName);
        } else {
            if (listTGEventNums == null) {
                listTGEventNums = new ArrayList();
            }
        }
        return listTGEventNums;
    }

    @Override
    public List listRecurringAppointmentIds(int year, int month, int day, String userId, String orgId)
        throws SQLException {// 获取周期约会ID
        List target = new ArrayList();
        JulianDayConverter jd = new JulianDayConverter();
        String sql = "select year,month,day,ap_id from " + TableNames.appointmentTable
            + " where user_id =? and org_id=? and dday =1";
        try {
            // A non-numeric userId or orgId throws NumberFormatException, which escapes because
            // only SQLException is caught. An SQLException is passed on too.
            List list = DbFactory.queryWithParams(sql, new Object[] { new Integer(userId), new Integer(orgId) });
            for (int i = 0; i < list.size(); i++) {
                Map m = (Map) list.get(i);
                // year, month and day are read through toString and parseInt, so any column type
                // whose text is a whole number works.
                int apJulianDay = jd.toJulianDay(Integer.parseInt(m.get("year").toString()), Integer.parseInt(m.get("month")
                    .toString()), Integer.parseInt(m.get("day").toString()));
                // An id is kept only when its stored date falls strictly after the requested date
                // by Julian day number. A row one day later is kept; a row on the same day or
                // earlier is dropped.
                if (jd.toJulianDay(year, month, day) < apJulianDay) {
                    target.add(new Integer(m.get("ap_id").toString()));
                }
            }
        } catch (SQLException ex) {
            throw ex;
        }
        return target;
    }

    @Override
    public List listUserAppointments(String userId) throws Exception {// 约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List listAp = null;
        try {
            // No org or date filter: the newest 100 rows for this user, personal or not.
            String sql = sdo.selectColumnsSql() + " where user_id=? order by ap_id desc";
            listAp = (List) sdo.listWithArgs(sql, new Object[] { new Integer(userId) });
        } catch (Exception ex) {
            listAp = new ArrayList();
        }
        return listAp;
    }

    @Override
    public List pageUserAppointments(String userId, int pageSize, int pIndex) throws Exception {// 查询用户约会信息
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        List tbObjs = new ArrayList();
        try {
            String sql = sdo.selectColumnsSql() + " where user_id=? order by ap_id desc";
            PageInfo pInfo = QueryHelper.queryPageInfo(sql, new Object[] { new Integer(userId) }, pageSize, true);
            List objs = null;
            // Any non-negative pIndex, including 0, is passed as it is. Only a negative index
            // falls back to page 1.
            if (pIndex >= 0) {
                objs = pInfo.gotoPage(pIndex);
            } else {
                objs = pInfo.gotoPage(1);
            }
            // Rows of the chosen page are mapped onto the appointment dao's entity class.
            tbObjs = pInfo.copyToBeans(sdo.getEntity(), objs);
        } catch (SQLException ex) {
            throw new Exception(ex.toString());
        }
        return tbObjs;
    }

    @Override
    public List listAwakeAppointments() throws SQLException {
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List listAp = null;
        try {
            // All awake rows across every user, oldest ap_id first, at most 100.
            listAp = (List) sdo.listWithArgs(sdo.selectColumnsSql() + " where awake = 1 order by ap_id ", new Object[] { null });
        } catch (Exception ex) {
            listAp = new ArrayList();
        }
        return listAp;
    }

    @Override
    public List listUpcomingReminders() throws SQLException { // 取将生效的提醒, 10分钟内的
        SqlExecutor sdo = WorkplaceDaos.appointmentDao();
        sdo.setMaxRows(100);
        List listAp = null;
        try {
            long now = System.currentTimeMillis();
            // The window runs from now to ten minutes ahead, the task's period, as yyyyMMddHHmm
            // numbers, so it goes on past the hour and the day: at 14:55 it takes 14:55 to 15:04.
            SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmm");
            // Builds a yyyyMMddHHmm number from each row's date columns. For year y, month 3, day
            // 7, hour 9 and min 5 it gives y*100000000 + 3070905, which equals the formatted stamp
            // for that minute.
            String at = "(((year*100+month)*100+day)*100+hour)*100+min";
            listAp = (List) sdo.listWithArgs(sdo.selectColumnsSql()
                + " where awake = 1 and " + at + ">=? and " + at + "<? order by ap_id ",
                new Object[] { new Long(stamp.format(new Date(now))), new Long(stamp.format(new Date(now + 10 * 60 * 1000))) });
        } catch (Exception ex) {
            listAp = new ArrayList();
        }
        return listAp;
    }

    @Override
    public void removeCachedUser(Integer userId) {
        // Adds userId to the registry set named calendarUsersCacheName. No SessionCache entry is
        // touched here.
        UserSetRegistry.addUser(AppointmentServiceImpl.calendarUsersCacheName, userId);
    }

    @Override
    public void removeCachedUsers(String userIds) {
        // userIds goes to addUsers as one string, which decides how it is split.
        UserSetRegistry.addUsers(AppointmentServiceImpl.calendarUsersCacheName, userIds);
    }

    @Override
    public void removeCachedEntry(String key, Integer userId) {
        // Uses key as the set name instead of calendarUsersCacheName.
        UserSetRegistry.addUser(key, userId);
    }

    private void logEvent(String msg) {
        // 调试日志, 当前不输出
    }
}
