/*
 * Turns each HTTP request into a log entry and buffers the entries in two static in-memory
 * collections shared by every instance. logRequest asks shouldLog whether the URI is worth
 * recording, builds a SysLogObj through buildLogEntry, and then hands it to addToCache. addToCache
 * writes to the primary or the secondary collection depending on the cacheSwitched and cacheLocked
 * flags, which the shown methods only read. Once a collection grows past 800 entries, addToCache
 * starts a flush through VipStatsTask. Subclasses supply run, so the timer work is theirs.
 */
package com.taltelin.system.accesslog;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.RequestMonitor;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.common.ServerConfig;
import com.taltelin.system.model.SysLogObj;
import com.taltelin.system.stats.ViewStatistics;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.TimerTask;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * 访问日志
 */
public abstract class AccessLogTask extends TimerTask implements RequestMonitor {
    private static Category log = Category.getInstance(ResultCodes.code04);

    /**
     * Copied once when the class loads, so a later change to ServerConfig.debug does not affect
     * this class.
     */
    private static boolean debug = ServerConfig.debug;

    /**
     * Entries go here while cacheSwitched is false. Both collections are plain ArrayLists, so
     * additions rely on addToCache being synchronized.
     */
    protected static Collection primaryCache = new ArrayList();
    /**
     * When true, new entries go to secondaryCache, unless cacheLocked is also true; in that case
     * the entry is dropped and an error line is printed.
     */
    protected static boolean cacheSwitched = false;
    protected static Collection secondaryCache = new ArrayList();
    protected static boolean cacheLocked = false;

    /**
     * Starts as the class-load time in epoch milliseconds.
     */
    protected static long lastFlushTime = System.currentTimeMillis();
    private static AuthService requestHelper = new AuthService();

    @Override
    public boolean logRequest(HttpServletRequest request,
                              HttpServletResponse response, long timeTaken)
            throws Exception {
        // Always returns true; a skipped or dropped entry is not reported to the caller.
        boolean result = true;
        {
            String accessUrl = request.getRequestURI();
            boolean filter = shouldLog(accessUrl);
            if (filter && debug) {
                String remoteIp = request.getRemoteAddr();
                String servletUrl = request.getServletPath();
                System.out.println("servletUrl:" + servletUrl);
                System.out.println("remoteIp is:" + remoteIp);
                System.out.println("accessUrl is:" + accessUrl);
            }

            Object logObj = null;
            if (filter && (logObj == null)) {
                // The elapsed time is narrowed to int, so values above Integer.MAX_VALUE
                // milliseconds wrap.
                logObj = buildLogEntry(new Integer((int) timeTaken), request, response);

                // Three cases: not switched means primary; switched and unlocked means secondary;
                // switched and locked means the entry is lost.
                if (!cacheSwitched) {
                    addToCache(primaryCache, request, response, logObj);
                } else if (cacheSwitched && !cacheLocked) {
                    addToCache(secondaryCache, request, response, logObj);
                } else {
                    System.out.println("Error:all cache locked!");
                }
            }
        }
        return result;
    }

    @Override
    public boolean shouldLog(String url) throws Exception {
        // Excluded pages return false at once. Otherwise the result depends on the extension
        // checks at the end. A null URI is treated as empty and ends up logged.
        boolean flag = false;
        if (url == null) {
            url = "";
        }
        // Lower-casing makes every match case-insensitive, so "/IsAlive.JSP" is excluded just like
        // "isalive.jsp".
        url = url.toLowerCase();
        if (url.indexOf("isalive.jsp") != -1) {
            return false;
        }
        if ((url.indexOf("querymsg.jsp") != -1) || (url.indexOf("notifymsg.jsp") != -1)) {
            return false;
        }
        if (url.indexOf("user_box.jsp") != -1) {
            return false;
        }
        if (url.indexOf("css.html") != -1) {
            return false;
        }
        if ((url.indexOf("ch_toarea.jsp") != -1) || (url.indexOf("ch_toarea_guest.jsp") != -1)) {
            return false;
        }
        if ((url.indexOf("showonline.jsp") != -1) || (url.indexOf("ch_toarea_guest.jsp") != -1)) {
            return false;
        }
        if (url.indexOf("ch_room_record.jsp") != -1) {
            return false;
        }
        if ((url.indexOf("blank.html") != -1) || (url.indexOf("doinit.jsp") != -1)) {
            return false;
        }
        if (url.indexOf("dochap.jsp") != -1) {
            return false;
        }
        if ((url.indexOf("stat.jsp") != -1) || (url.indexOf("mystat.jsp") != -1)) {
            return false;
        }
        if ((url.indexOf("/dispatcher.jsp") != -1) || (url.indexOf("/website/index.jsp") != -1)) {
            return false;
        }
        if ((url.indexOf("/tree/dtree/") != -1) || (url.indexOf("/common/dtree/") != -1)) {
            return false;
        }
        if (url.indexOf("/open_sort.jsp") != -1) {
            return false;
        }
        if (url.indexOf("/common/editor/") != -1) {
            return false;
        }
        // The checks are substring tests, and ".js" also matches ".jsp". So "/a/b.jsp" fails this
        // test and is only accepted by the next one. "/img/x.png" stays false, and "/index.html"
        // becomes true.
        if ((url.indexOf(".js") == -1) && (url.indexOf(".gif") == -1) && (url.indexOf(".jpg") == -1) && (url.indexOf(".xml") == -1) && (url.indexOf(".ico") == -1) && (url.indexOf(".png") == -1) && (url.indexOf(".swf") == -1) && (url.indexOf(".bmp") == -1) && (url.indexOf(".css") == -1)) {
            flag = true;
        }
        // Any URI containing ".jsp" is logged once it has passed the exclusions above, whatever
        // other extension it also contains.
        if (url.indexOf(".jsp") != -1) {
            flag = true;
        }
        return flag;
    }

    private synchronized static void addToCache(Collection cache,
                                                HttpServletRequest request, HttpServletResponse response, Object logObj) {
        // A null entry, returned when buildLogEntry fails early, is skipped, but the size check
        // still runs.
        if (logObj != null) {
            cache.add(logObj);
        }

        int thrSmall = 800;
        int cacheSize = cache.size();
        // The threshold is checked after every addition, so the flush starts on entry 801 and
        // again on each later addition while the collection stays above 800.
        if (cacheSize > thrSmall) {
            System.out.println("log cache size >>>>>>>>>>>>>>>>>>>>>>" + thrSmall + ",saving...");
            VipStatsTask statsTask = new VipStatsTask();
            statsTask.flushCaches(0);
        }
    }

    /**
     * 产生日志对象
     */
    private synchronized static Object buildLogEntry(Integer timeTaken,
                                                     HttpServletRequest request, HttpServletResponse response) {
        // Stays null if an exception occurs before the object is created. If an exception occurs
        // after that, the partly filled object is returned, because the outer catch swallows the
        // error.
        SysLogObj logObj = null;
        try {
            String clientId = getClientId(request);
            String asId = getAsId(request);
            String userId = getUserId(request);
            String vhost = request.getServerName();
            String vuri = request.getRequestURI();
            String vpage = "http://" + vhost + vuri;
            if (request.getQueryString() != null) {
                vpage += "?" + request.getQueryString();
            }
            String vip = request.getRemoteAddr();
            String lip = requestHelper.getLoginIp(request, response);

            String vcome = ViewStatistics.getReferer(request, response);

            // Strips one leading slash from the referer, so "/home" is stored as "home".
            if (vcome != null && vcome.length() > 0 && vcome.substring(0, 1).equals("/")) {
                vcome = vcome.substring(1);
            }

            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1.
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);

            int year = cal.get(Calendar.YEAR);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            int sec = cal.get(Calendar.SECOND);
            // DAY_OF_WEEK is 1 for Sunday, so this gives 0 for Sunday through 6 for Saturday.
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            // Zero-padding produces the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf requires.
            // Month 3, day 7, 9:05:02 becomes "-03-07 09:05:02" after the year. The result has
            // whole-second precision.
            String str_vtime = year + "-" + (month < 10 ? "0" : "") + month + "-" + (date < 10 ? "0" : "") + date + " " + (hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec;

            Timestamp vtime = Timestamp.valueOf(str_vtime);

            String userAgent = request.getHeader("user-agent");
            String userSoft = "";
            String os = "";

            userSoft = ViewStatistics.getBrowserName(userAgent);
            os = ViewStatistics.getOsName(userAgent);

            String guest_id = null;
            Integer guestId = new Integer(0);
            HttpSession session = null;

            try {
                // getSession(false) never creates a session, so session stays null for visitors
                // who do not have one.
                session = request.getSession(false);

                guest_id = requestHelper.getGuestId(request, response);
            } catch (Exception e) {
            }

            try {
                // The guest id is found in this order: first the id from requestHelper, parsed and
                // set to 0 if parsing fails; then the id cached in the session; then a new value
                // from ValueCache, which is stored in the session and saved through requestHelper.
                if (guest_id != null) {
                    try {
                        guestId = new Integer(guest_id);
                    } catch (Exception e) {
                        guestId = new Integer(0);
                    }
                } else {
                    if (session != null) {
                        guestId = (Integer) session.getAttribute("guestId_log_guest_id");
                    }
                    if (guestId == null) {
                        guestId = ValueCache.getIntC("guest_id");

                        if (session != null) {
                            session.setAttribute("guestId_log_guest_id", guestId);
                        }

                        requestHelper.saveGuestId(guestId, request, response);
                    }
                }
            } catch (Exception e) {
            }

            logObj = new SysLogObj();
            logObj.setLogId(ValueCache.getIntC(TableNames.tableName1d));
            // The id strings default to "0" when not found, so new Integer only throws here if a
            // lookup returns non-numeric text.
            logObj.setClientId(new Integer(clientId));
            logObj.setAsId(new Integer(asId));
            logObj.setUserId(new Integer(userId));
            logObj.setGuestId(guestId);
            logObj.setVyear(new Integer(year));
            logObj.setVmonth(new Integer(month));
            logObj.setVday(new Integer(date));
            logObj.setVhour(new Integer(hour));
            logObj.setVtime(vtime);
            logObj.setVweek(new Integer(day_of_week));
            logObj.setVip(vip);
            if (lip != null) {
                logObj.setLip(lip);
            } else {
                // A fixed placeholder is stored whenever no login IP is found.
                logObj.setLip("127.1.1.1");
            }
            //referer
            logObj.setVcome(vcome);

            logObj.setVhost(vhost);
            //url
            logObj.setVuri(vuri);
            logObj.setVpage(vpage);
            //软件
            logObj.setVsoft(userSoft);
            //操作系统
            logObj.setVos(os);

            String logType = "R";

            String servletUrl = request.getServletPath();

            // The first matching servlet path wins; a path that matches none is typed "R".
            if ((servletUrl != null) && (servletUrl.indexOf("user.do") != -1)) {
                logType = "L";
            } else if ((servletUrl != null) && (servletUrl.indexOf("/system/files_mgr.jsp") != -1)) {
                logType = "F";
            } else if ((servletUrl != null) && (servletUrl.indexOf("/system/auth/") != -1)) {
                logType = "S";
            } else if ((servletUrl != null) && (servletUrl.indexOf("/system/user/") != -1)) {
                logType = "U";
            } else if ((servletUrl != null) && (servletUrl.indexOf("/mrpt/") != -1)) {
                logType = "M";
            } else if ((servletUrl != null) && (servletUrl.indexOf("/mrpt_admin/") != -1)) {
                logType = "A";
            }

            logObj.setLogType(logType);

            String query_string = "";
            String pkey = null;
            String pvalue = null;
            Enumeration e = request.getParameterNames();
            // Each parameter is appended as "name=value;", using only the first value. For
            // example, user=a and password=x give "user=a;password=******;". The order is whatever
            // the container's enumeration yields.
            while (e.hasMoreElements()) {
                String parameter = (String) e.nextElement();
                pkey = parameter;
                pvalue = isSecretParameter(parameter) ? "******" : request.getParameter(parameter);
                query_string += pkey + "=" + pvalue + ";";
            }
            logObj.setMsg(query_string);
            logObj.setRunTime(timeTaken);
        } catch (Exception ex) {
        }
        return logObj;
    }

    /**
     * Masks any parameter whose name contains "pass" or "pwd", ignoring case. This covers "newPwd"
     * and "passport" alike. A null name is not masked.
     */
    private static boolean isSecretParameter(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        return (lower.indexOf("pass") != -1) || (lower.indexOf("pwd") != -1);
    }

    /**
     * 获取clientId
     */
    public static String getClientId(HttpServletRequest request) {
        // Returns "0" when the request maps to no website or the website has no client id.
        String clientId = "0";

        WebSiteObj webSite = SystemLookup.getWebSite(request);
        if ((webSite != null) && (webSite.getClientId() != null)) {
            clientId = webSite.getClientId().toString();
        }
        return clientId;
    }

    /**
     * 获取asId
     */
    public static String getAsId(HttpServletRequest request) {
        // Returns "0" when SessionHelper finds no schema id.
        String asId = "0";

        Integer asIdObj = SessionHelper.resolveAccSchemaId(request);
        if (asIdObj != null) {
            asId = asIdObj.toString();
        }
        return asId;
    }

    /**
     * 获取userId
     */
    public static String getUserId(HttpServletRequest request) {
        String userId = "0";

        Integer userIdObj = null;
        // Any exception from SessionHelper is swallowed and the id falls back to "0".
        try {
            userIdObj = SessionHelper.getUserId(request);
        } catch (Exception ex) {
        }
        if (userIdObj != null) {
            userId = userIdObj.toString();
        }
        return userId;
    }

    /**
     * Subclasses define the timer work; this class only fills the caches.
     */
    @Override
    public abstract void run();
}
