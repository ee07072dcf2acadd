/*
 * Reads the logged-in user and related settings from the HTTP session, cookies and a shared
 * SystemCache. Nearly every lookup starts at getCurrentUser, which takes the UserObj session
 * attribute and, unless the online check is disabled, registers the session in the cache again.
 * The current account schema id is resolved in order from the SessionAccSchemaId attribute, a
 * cookie, a per-user default and the first accessible schema, and the result is written back into
 * the session. Permission checks test bits spread over three status integers in a user or client
 * configuration, and style lookups turn a configured style id into a skin palette.
 */
package com.taltelin.system;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.CookieManager;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserObj;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Session 辅助类。
 * 提供从 HttpSession 中读取用户相关信息的统一入口。
 */
public class SessionHelper {

    /**
     * One SystemCache instance shared by every caller of this class; it supplies user and client
     * configs and the online-session table that getCurrentUser updates.
     */
    private static SystemCache sysCache = new SystemCache();

    /**
     * Cookie names for the user id and the account schema id; the values stored under them are
     * plain decimal strings.
     */
    private static String userIdCookieKey = "6668fabca239fde5c9676518f9";
    private static String tokenCookieKey = "6568faatre5c9cbef67651adef";
    private static String accSchemaIdCookieKey = "65c68faatrike5c9cbeef671adeef";

    // ==================== 用户身份 ====================

    public static Integer getUserId(HttpServletRequest req) {
        // getCurrentUser is called twice, so the session lookup runs twice per call; null means
        // the session holds no UserObj.
        if (getCurrentUser(req) != null) {
            return getCurrentUser(req).getUserId();
        }
        return null;
    }

    /**
     * Returns the logged-in user id, or sends a redirect to overDue.jsp and returns null; a caller
     * that gets null should stop, because the response has already been redirected.
     */
    public static Integer requireUserId(HttpServletRequest req,
                                         HttpServletResponse resp) {
        Integer userId = getUserId(req);
        if (userId != null) {
            return userId;
        }
        redirectOverDue(req, resp);
        return null;
    }

    /**
     * Reads the user-id cookie as a decimal string; a non-numeric value makes new Integer throw
     * NumberFormatException, which is not caught here.
     */
    public static Integer getCookieUserId(HttpServletRequest req,
                                           HttpServletResponse resp) {
        CookieManager cm = new CookieManager(req, resp);
        String userIdStr = cm.getCookie(userIdCookieKey);
        if (userIdStr != null) {
            return new Integer(userIdStr);
        }
        return null;
    }

    /**
     * userId must be non-null because its toString becomes the cookie value; the same id is
     * returned so callers can use it directly.
     */
    public static Integer setCookieUserId(HttpServletRequest req,
                                           HttpServletResponse resp,
                                           Integer userId) {
        CookieManager cm = new CookieManager(req, resp);
        cm.setCookie(userIdCookieKey, userId.toString());
        getCookieUserId(req, resp);
        return (userId);
    }

    /**
     * Takes the shared guest id from ValueCache key guest_user_id, writes it into the user-id
     * cookie and returns it, so the browser then carries the guest id as its cookie user id.
     */
    public static Integer getGuestUserId(HttpServletRequest req,
                                          HttpServletResponse resp) {
        Integer xUserId = ValueCache.getIntA("guest_user_id");
        return setCookieUserId(req, resp, xUserId);
    }

    // ==================== 会计体系 ====================

    public static List getAccSchemas(HttpServletRequest req,
                                      HttpServletResponse resp) {
        // The response is not used; the list comes from loadAccSchemas.
        return loadAccSchemas(req);
    }

    /**
     * Lists the account schemas the current user may access for their client through the cached
     * query DAO. Any failure gives null, including the case with no logged-in user, where
     * getUserId returns null and its toString throws inside the try; callers read null as "no
     * schema list" rather than as an empty list.
     */
    public static List loadAccSchemas(HttpServletRequest req) {
        List xAccSchemas = null;
        try {
            Integer clientId = getClientId2(req);
            String userId = getUserId(req).toString();
            xAccSchemas = ServiceFactory.createCacheQueryDao()
                    .listAccessibleCached(req, clientId, userId);
        } catch (Exception exception) {
        }
        return xAccSchemas;
    }

    /**
     * 获取当前会计体系 ID。依次从 Session、Cookie、用户配置和会计体系列表中获取。
     *
     * @param req HttpServletRequest
     * @param resp HttpServletResponse
     * @return 会计体系 ID，获取失败时返回 0 或 null
     */
    public static Integer getCurrentAccSchemaId(HttpServletRequest req,
                                                 HttpServletResponse resp) {
        HttpSession session = req.getSession();
        Integer xReturn = new Integer(0);
        if (session == null) {
            return xReturn;
        }
        // A schema id already held in the session wins and is returned without being checked
        // against the accessible list.
        Integer xAssId = (Integer) session.getAttribute("SessionAccSchemaId");
        if (xAssId != null) {
            return xAssId;
        } else {
            xReturn = new Integer(0);
            String assIdStr = new CookieManager(req, resp)
                    .getCookie(accSchemaIdCookieKey);
            List xAccSchemas = getAccSchemas(req, resp);
            // The cookie value is accepted only when it appears in the accessible list, and is
            // then copied into the session so later calls stop at the session check; a non-numeric
            // cookie value makes new Integer throw.
            if (assIdStr != null
                    && isAccSchemaAllowed(xAccSchemas, new Integer(assIdStr))) {
                session.setAttribute("SessionAccSchemaId", new Integer(assIdStr));
                return new Integer(assIdStr);
            } else {
                // With no schema list at all the result is null rather than 0, so callers can tell
                // a failed lookup from an empty list.
                if (xAccSchemas == null) {
                    return null;
                }
                AttachTypeFactory.createAttachTypeManager();

                int defaultAccId = 0;
                try {
                    Integer userId = getUserId(req);
                    Integer clientId = getClientId2(req);
                    // Index 1 of the user's configured bg color string is used as the default
                    // schema id; 0 means none is set, and any failure also leaves 0.
                    defaultAccId = getBgColorPart(userId, clientId, 1);
                } catch (Exception exception) {
                }
                // A non-zero default is stored in the session and returned without checking that
                // it is in the accessible list.
                if (defaultAccId != 0) {
                    session.setAttribute("SessionAccSchemaId", new Integer(defaultAccId));
                    return new Integer(defaultAccId);
                } else {
                    // Otherwise the first schema in list order becomes current and is cached; e.g.
                    // no session value, no usable cookie, default 0 and schemas [5, 8] give 5. An
                    // empty list gives 0 and caches nothing, so the next call repeats the whole
                    // resolution.
                    Iterator xAccSchemaIt = xAccSchemas.iterator();
                    if (xAccSchemaIt.hasNext()) {
                        AccschemaObj xAccSchema = (AccschemaObj) xAccSchemaIt
                                .next();
                        xAssId = xAccSchema.getAsId();
                        session.setAttribute("SessionAccSchemaId", xAssId);
                        return (xAssId);
                    } else {
                        return (xReturn);
                    }
                }
            }
        }
    }

    /**
     * 解析当前会计体系 ID，不读取 Cookie。
     *
     * @param req HttpServletRequest
     * @return 会计体系 ID
     */
    public static Integer resolveAccSchemaId(HttpServletRequest req) {
        HttpSession session = req.getSession();
        Integer xReturn = new Integer(0);
        if (session == null) {
            return xReturn;
        }
        Integer xAssId = (Integer) session.getAttribute("SessionAccSchemaId");
        if (xAssId != null) {
            return xAssId;
        } else {
            xReturn = new Integer(0);
            // Same order as getCurrentAccSchemaId without the cookie step: session attribute, then
            // the default from index 1 of the bg color string, then the first accessible schema;
            // null when the list cannot be loaded, 0 when it is empty.
            List xAccSchemas = loadAccSchemas(req);
            if (xAccSchemas == null) {
                return null;
            }
            AttachTypeFactory.createAttachTypeManager();

            int defaultAccId = 0;
            try {
                Integer userId = getUserId(req);
                Integer clientId = getClientId2(req);
                defaultAccId = getBgColorPart(userId, clientId, 1);
            } catch (Exception exception) {
            }
            if (defaultAccId != 0) {
                session.setAttribute("SessionAccSchemaId", new Integer(defaultAccId));
                return new Integer(defaultAccId);
            } else {
                Iterator xAccSchemaIt = xAccSchemas.iterator();
                if (xAccSchemaIt.hasNext()) {
                    AccschemaObj xAccSchema = (AccschemaObj) xAccSchemaIt
                            .next();
                    xAssId = xAccSchema.getAsId();
                    session.setAttribute("SessionAccSchemaId", xAssId);
                    return (xAssId);
                } else {
                    return (xReturn);
                }
            }
        }
    }

    public static String getAccSchemaName(HttpServletRequest req,
                                           HttpServletResponse resp) {
        // Resolving the id may write SessionAccSchemaId into the session; the name stays 未定义 when
        // the DAO lookup throws.
        Integer xAssId = getCurrentAccSchemaId(req, resp);
        String xAssName = "未定义";
        try {
            xAssName = ServiceFactory.createCacheQueryDao().getNameById(
                    xAssId);
        } catch (Exception e) {
        }
        return xAssName;
    }

    public static boolean switchAccSchema(HttpServletRequest req,
                                           HttpServletResponse resp,
                                           Integer accSchemaId) {
        HttpSession session = req.getSession();
        if (session == null) {
            return false;
        }
        // Only an id found among the user's accessible schemas is accepted; on success it goes to
        // both the session and the cookie, so after a new session the cookie step of
        // getCurrentAccSchemaId picks the same choice again.
        List xAccSchemas = getAccSchemas(req, resp);
        if (xAccSchemas == null) {
            return false;
        }
        for (Iterator it = xAccSchemas.iterator(); it.hasNext();) {
            AccschemaObj xSchema = (AccschemaObj) it.next();
            if (xSchema.getAsId().equals(accSchemaId)) {
                session.setAttribute("SessionAccSchemaId", accSchemaId);
                new CookieManager(req, resp).setCookie(accSchemaIdCookieKey,
                        accSchemaId.toString());
                return true;
            }
        }
        // An id that is not in the list leaves both session and cookie unchanged.
        return false;
    }

    /**
     * Membership is tested with equals on getAsId; a null list or a null id counts as not allowed.
     */
    private static boolean isAccSchemaAllowed(List accSchemas, Integer accSchemaId) {
        if (accSchemas == null || accSchemaId == null) {
            return false;
        }
        for (Iterator it = accSchemas.iterator(); it.hasNext();) {
            AccschemaObj xSchema = (AccschemaObj) it.next();
            if (accSchemaId.equals(xSchema.getAsId())) {
                return true;
            }
        }
        return false;
    }

    // ==================== 用户/部门/公司信息 ====================

    public static void redirectOverDue(HttpServletRequest req,
                                        HttpServletResponse resp) {
        // Exceptions from sendRedirect, such as IllegalStateException on an already committed
        // response, are swallowed, so callers cannot tell whether the redirect happened.
        try {
            resp.sendRedirect(req.getContextPath() + "/overDue.jsp");
        } catch (Exception e) {
        }
    }

    /**
     * Gives the empty string, not null, when nobody is logged in.
     */
    public static String getUserName(HttpServletRequest req) {
        if (getCurrentUser(req) != null) {
            return getCurrentUser(req).getName();
        }
        return "";
    }

    public static Integer getDeptId2(HttpServletRequest req) {
        if (getCurrentUser(req) != null) {
            return getCurrentUser(req).getDeptId();
        }
        return null;
    }

    /**
     * Client id of the logged-in user; getClientId, getRequestClientId and getSessionClientId all
     * delegate here and give null when nobody is logged in.
     */
    public static Integer getClientId2(HttpServletRequest req) {
        if (getCurrentUser(req) != null) {
            return getCurrentUser(req).getClientId();
        }
        return null;
    }

    public static Integer getClientId(HttpServletRequest req) {
        return getClientId2(req);
    }

    public static Integer getRequestClientId(HttpServletRequest req) {
        return getClientId2(req);
    }

    public static Integer getSessionClientId(HttpServletRequest req) {
        return getClientId2(req);
    }

    /**
     * Unlike the one-argument getClientId, this overload redirects to overDue.jsp when no client
     * id is found.
     */
    public static Integer getClientId(HttpServletRequest req,
                                      HttpServletResponse resp) {
        return requireClientId(req, resp);
    }

    /** The org id of ERP rows (price list versions, report filters): the current account schema. */
    public static Integer getOrgId(HttpServletRequest req,
                                   HttpServletResponse resp) {
        // Delegates to getCurrentAccSchemaId, so it may return 0 or null, read the schema cookie
        // and write the session attribute.
        return getCurrentAccSchemaId(req, resp);
    }

    /**
     * This overload and the next three all delegate to requireUserId, so each redirects on a
     * missing login and returns null.
     */
    public static Integer getUserId(HttpServletRequest req,
                                    HttpServletResponse resp) {
        return requireUserId(req, resp);
    }

    public static Integer getUserIdOrRedirectLogin(HttpServletRequest req,
                                                   HttpServletResponse resp) {
        return requireUserId(req, resp);
    }

    public static Integer checkLogin(HttpServletRequest req,
                                     HttpServletResponse resp) {
        return requireUserId(req, resp);
    }

    public static Integer checkAccess(HttpServletRequest req,
                                      HttpServletResponse resp) {
        return requireUserId(req, resp);
    }

    /**
     * No redirect happens here; the two-argument overload redirects when the user is missing.
     */
    public static UserObj getSessionUser(HttpServletRequest req) {
        return getCurrentUser(req);
    }

    /** 当前用户，未登录时转到超时页并返回 null */
    public static UserObj getSessionUser(HttpServletRequest req,
                                         HttpServletResponse resp) {
        UserObj user = getCurrentUser(req);
        if (user == null) {
            redirectOverDue(req, resp);
        }
        return user;
    }

    public static UserObj getUser(HttpServletRequest req,
                                  HttpServletResponse resp) {
        return getSessionUser(req, resp);
    }

    /**
     * Looks the user up through SystemLookup rather than the session, so it works for any user id;
     * an unknown id gives null.
     */
    public static Integer getClientIdByUserId(Integer userId) {
        if (SystemLookup.getUser(userId) != null) {
            return SystemLookup.getUser(userId).getClientId();
        }
        return null;
    }

    public static Integer requireClientId(HttpServletRequest req,
                                           HttpServletResponse resp) {
        Integer clientId = getClientId2(req);
        if (clientId != null) {
            return clientId;
        }
        redirectOverDue(req, resp);
        return null;
    }

    // ==================== 用户对象获取 ====================

    public static UserObj getCurrentUser(HttpServletRequest req) {
        HttpSession session = req.getSession();
        if (session == null) {
            return null;
        }
        // The UserObj attribute marks a login for the whole class; without it every user getter
        // here reports no user.
        UserObj user = (UserObj) session.getAttribute("UserObj");
        if (user != null) {
            // Unless LicenseKeys disables the online check, a user missing from the cache's online
            // table is registered again from this request; cache errors are ignored so the user is
            // still returned.
            if (!LicenseKeys.isOnlineCheckDisabled()) {
                try {
                    if ((!sysCache.isSessionOnline(user.getUserId()))) {
                        sysCache.putSession(user, req);
                    }
                } catch (Exception exception) {
                }
            }
            return user;
        } else {
            return null;
        }
    }

    /**
     * Reads the same UserObj attribute from a given session, without the online registration that
     * getCurrentUser performs; a null session gives null.
     */
    public static UserObj getUserObj(HttpSession session) {
        if (session == null) {
            return null;
        }
        UserObj user = (UserObj) session.getAttribute("UserObj");
        if (user != null) {
            return user;
        } else {
            return null;
        }
    }

    public static Integer getUserIdFromSession(HttpSession session) {
        if (getUserObj(session) != null) {
            return getUserObj(session).getUserId();
        }
        return null;
    }

    // ==================== 权限与角色 ====================

    public static Integer getAccessLevel(HttpServletRequest req) {
        if (getCurrentUser(req) != null) {
            // accessLevel is a separate session attribute, read only when a UserObj is present;
            // getSession(true) creates a session if none exists.
            return (Integer) req.getSession(true).getAttribute("accessLevel");
        }
        return null;
    }

    /**
     * 检查当前用户的 accessLevel 是否满足所需的最低级别。
     * <p>
     * 规则：
     * <ul>
     *   <li>requiredLevel == null → 不限，始终放行；</li>
     *   <li>requiredLevel == 9 → 拒绝；</li>
     *   <li>userLevel（为 null 时按 0 计）>= requiredLevel → 放行；</li>
     *   <li>其余情况 → 拒绝。</li>
     * </ul>
     *
     * @param req HttpServletRequest
     * @param requiredLevel 所需的最低级别，null 表示不限
     * @return true 表示放行，false 表示拒绝
     */
    public static boolean hasAccessLevel(HttpServletRequest req, Integer requiredLevel) {
        boolean pass = false;
        // Worked cases: user 7 with required 4 passes; a null user level taken as 0 with required
        // 0 passes; user 9 with required 9 fails.
        Integer userLevel = getAccessLevel(req);

        if (userLevel == null) {
            userLevel = new Integer(0);
        }

        if (requiredLevel == null) {
            pass = true;  // 未设要求 → 不限
        } else if (requiredLevel != null && (userLevel.intValue() >= requiredLevel.intValue()) && requiredLevel.intValue() != SessionKeys.LEVEL_NINE) {
            pass = true;
        }
        return pass;
    }

    /**
     * Exact matches only: 0 gives 普通会员, 4 gives 高级会员, 7 gives VIP会员; null, 9 or any other value
     * such as 5 gives 游客.
     */
    public static String getMemberLevelName(Integer accessLevel) {
        String xReturn = "游客";
        if ((accessLevel != null) && (accessLevel.intValue() == SessionKeys.LEVEL_GUEST)) {
            xReturn = "普通会员";
        } else if ((accessLevel != null) && (accessLevel.intValue() == SessionKeys.LEVEL_FOUR)) {
            xReturn = "高级会员";
        } else if ((accessLevel != null) && (accessLevel.intValue() == SessionKeys.LEVEL_SEVEN)) {
            xReturn = "VIP会员";
        }
        return xReturn;
    }

    // ==================== 位运算权限体系 ====================

    /**
     * 从用户配置的背景色字符串中按索引解析整数值。
     *
     * @param userId 用户 ID
     * @param clientId 未使用
     * @param bitIndex 索引
     * @return 解析出的值，失败时返回 0
     */
    public static int getBgColorPart(Integer userId, Integer clientId,
                                      int bitIndex) throws Exception {
        // A missing config or bg color string is parsed as the empty string;
        // BitStatus.parseIntByIndex picks the value at bitIndex, and any exception gives 0, so 0
        // stands for both no value and failure.
        int colorValue = 0;
        try {
            UserConfigObj userConfig = sysCache
                    .getUserConfig(userId);
            String bgColor = "";
            if ((userConfig != null) && (userConfig.getBgCorlor() != null)) {
                bgColor = userConfig.getBgCorlor();
            }
            colorValue = BitStatus.parseIntByIndex(bgColor, bitIndex);
        } catch (Exception exception) {
            return 0;
        }
        return colorValue;
    }

    /**
     * Tests a bit in the user's own config only, with no client fallback; a null id, a missing
     * config or any exception gives false.
     */
    public static boolean hasPermission(Integer userId, int bitIndex) {
        try {
            if (userId == null) {
                return false;
            }

            UserConfigObj userConfig = (UserConfigObj) sysCache
                    .getUserConfig(userId);
            int status = 0;
            int status1 = 0;
            int status2 = 0;
            if (userConfig == null) {
                return false;
            }

            if (userConfig == null) {
                return false;
            }

            status = userConfig.getStatus();
            status1 = userConfig.getStatus1();
            status2 = userConfig.getStatus2();

            int value = status;
            int actualIndex = bitIndex;

            // Bit indexes are spread over three ints: below 9 use status as is, 9 to 16 use
            // status1 with the index minus 8, 17 and above use status2 with the index minus 16;
            // e.g. 12 tests bit 4 of status1 and 17 tests bit 1 of status2.
            if (bitIndex < 9) {
                value = status;
            } else if (bitIndex < 17) {
                actualIndex = bitIndex - 8;
                value = status1;
            } else {
                actualIndex = bitIndex - 16;
                value = status2;
            }

            if (!BitStatus.isBitSet(value, actualIndex)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same bit test as hasPermission, but when the user has no own config the cached config of the
     * user's client is used; any exception, including one from the user lookup, gives false.
     */
    public static boolean hasPermissionWithClient(Integer userId, int bitIndex) {
        try {
            if (userId == null) {
                return false;
            }

            UserConfigObj userConfig = (UserConfigObj) sysCache
                    .getUserConfig(userId);
            int status = 0;
            int status1 = 0;
            int status2 = 0;
            if (userConfig == null) {
                UserObj user = SystemLookup.getUser(userId);
                Integer clientId = user.getClientId();
                if (clientId != null) {
                    userConfig = (UserConfigObj) sysCache
                            .getClientConfig(clientId);
                }
            }

            if (userConfig == null) {
                return false;
            }

            status = userConfig.getStatus();
            status1 = userConfig.getStatus1();
            status2 = userConfig.getStatus2();

            int value = status;
            int actualIndex = bitIndex;

            // Same index split as in hasPermission, e.g. 10 tests bit 2 of status1.
            if (bitIndex < 9) {
                value = status;
            } else if (bitIndex < 17) {
                actualIndex = bitIndex - 8;
                value = status1;
            } else {
                actualIndex = bitIndex - 16;
                value = status2;
            }

            if (!BitStatus.isBitSet(value, actualIndex)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tests the bit in the config that sysCache.getClientConfig returns for the given userId used
     * as the key; no user-config lookup is made.
     */
    public static boolean hasPermissionByUser(Integer userId, int bitIndex) {
        try {
            if (userId == null) {
                return false;
            }

            ModelQueries.userConfigService();
            UserConfigObj userConfig = null;
            userConfig = (UserConfigObj) sysCache.getClientConfig(userId);

            if (userConfig == null) {
                return false;
            }

            int status = 0;
            int status1 = 0;
            int status2 = 0;

            status = userConfig.getStatus();
            status1 = userConfig.getStatus1();
            status2 = userConfig.getStatus2();

            int value = status;
            int actualIndex = bitIndex;

            // Same index split as in hasPermission, e.g. 3 tests bit 3 of status.
            if (bitIndex < 9) {
                value = status;
            } else if (bitIndex < 17) {
                actualIndex = bitIndex - 8;
                value = status1;
            } else {
                actualIndex = bitIndex - 16;
                value = status2;
            }

            if (!BitStatus.isBitSet(value, actualIndex)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the session user's id; with no login the id is null and the answer is false.
     */
    public static boolean hasPermissionForRequest(HttpServletRequest req,
                                                   int bitIndex) {
        return (hasPermissionWithClient(getUserId(req), bitIndex));
    }

    /** 用户选项位(用户配置，无配置时取客户配置) */
    public static boolean hasOption(Integer userId, int bitIndex) {
        return hasPermissionWithClient(userId, bitIndex);
    }

    public static boolean isRestrictedUser(Integer userId, int bitIndex) {
        return hasPermissionWithClient(userId, bitIndex);
    }

    /**
     * canView and canRead test bit 1 and canWrite tests bit 2, all with the client fallback;
     * canManage tests bit 3 through hasPermissionByUser.
     */
    public static boolean canView(Integer userId) {
        return hasPermissionWithClient(userId, 1);
    }

    public static boolean canRead(HttpServletRequest req) {
        return hasPermissionWithClient(getUserId(req), 1);
    }

    public static boolean canWrite(HttpServletRequest req) {
        return hasPermissionWithClient(getUserId(req), 2);
    }

    public static boolean canManage(Integer userId) {
        return hasPermissionByUser(userId, 3);
    }

    // ==================== 皮肤/样式 ====================

    public static Integer getStyleIdFromRequest(HttpServletRequest req) {
        UserConfigObj xUserConfig = null;
        Integer userId = getUserId(req);
        Integer xRef = new Integer(0);
        try {
            // Loads the config from the user config service rather than sysCache; a style id of 0
            // means unset and switches to the client-level config from the attach-type manager,
            // fetched with user id 0.
            xUserConfig = (UserConfigObj) ModelQueries.userConfigService()
                    .getById(userId);
            if (xUserConfig != null) {
                xRef = xUserConfig.getStyleId();
            }
            if (xRef.intValue() == 0) {
                xUserConfig = AttachTypeFactory.createAttachTypeManager()
                        .getUserConfig(0, getClientId2(req));
            }

            if (xUserConfig != null) {
                xRef = xUserConfig.getStyleId();
            }
        } catch (Exception ex) {
            // Any failure, including a null style id being unboxed, gives style 1.
            xRef = new Integer(1);
        }

        return xRef;
    }

    /**
     * 获取用户的 UserConfigObj。
     *
     * @param req HttpServletRequest
     * @return UserConfigObj，未找到时返回 null
     */
    public static UserConfigObj getUserConfig(HttpServletRequest req) {
        Integer userId = getUserId(req);
        UserConfigObj xUserConfig = null;
        Integer xRef = new Integer(0);
        try {
            // Returns the user's own config only when its style id is non-zero; a user config with
            // style 0 is replaced by the client config, which may be null. Exceptions are
            // swallowed and the last assigned config is returned.
            xUserConfig = sysCache.getUserConfig(userId);
            if (xUserConfig != null) {
                xRef = xUserConfig.getStyleId();
            }
            if (xRef.intValue() == 0) {
                Integer clientId = getClientId2(req);
                xUserConfig = sysCache.getClientConfig(clientId);
            }
        } catch (Exception ex) {
        }
        return xUserConfig;
    }

    public static Integer getStyleIdForRequest(HttpServletRequest req) {
        return (getStyleId(getUserId(req)));
    }

    public static Integer getStyleId(Integer userId) {
        UserConfigObj xUserConfig = null;
        Integer xRef = new Integer(0);
        try {
            xUserConfig = sysCache.getUserConfig(userId);
            if (xUserConfig != null) {
                xRef = xUserConfig.getStyleId();
            }
            // Same fallback as getStyleIdFromRequest but through sysCache, with the client id
            // found from the user id via SystemLookup; e.g. user style 0 and client style 3 give
            // 3, and any error gives 1.
            if (xRef.intValue() == 0) {
                xUserConfig = sysCache
                        .getClientConfig(getClientIdByUserId(userId));
            }

            if (xUserConfig != null) {
                xRef = xUserConfig.getStyleId();
            }
        } catch (Exception ex) {
            xRef = new Integer(1);
        }

        return xRef;
    }

    /**
     * Palette for the session user's style; getSkinPalette defines the layout.
     */
    public static String[] getSkinColorsForRequest(HttpServletRequest req) {
        return getSkinPalette(getStyleIdForRequest(req));
    }

    public static String[] getSkinColorsById(Integer userId) {
        return getSkinPalette(getStyleId(userId));
    }

    /**
     * 根据样式 ID 返回样式资源数组（图片名与颜色）。
     *
     * @param styleId 样式 ID
     * @return 样式资源数组
     */
    public static String[] getSkinPalette(Integer styleId) {
        // styleId is unboxed, so it must not be null. In the result, entries 0 and 4 are image
        // file names and entries 1, 2, 3 and 5 are hex colors.
        int xRef = styleId.intValue();
        String[] xRes = new String[6];
        // Ids 0, 1 and any id outside 2 to 8 all give the same default palette.
        switch (xRef) {
        case 0:
            xRes[0] = "p_mail_main01.gif";
            xRes[1] = "#FFEBB6";
            xRes[2] = "#FAEEBA";
            xRes[3] = "#FFFAEC";
            xRes[4] = "messege_title.gif";
            xRes[5] = "#FDC661";
            break;
        case 1:
            xRes[0] = "p_mail_main01.gif";
            xRes[1] = "#FFEBB6";
            xRes[2] = "#FAEEBA";
            xRes[3] = "#FFFAEC";
            xRes[4] = "messege_title.gif";
            xRes[5] = "#FDC661";
            break;
        case 2:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#8CA5D6";
            xRes[2] = "#CCCCFF";
            xRes[3] = "#E7EDF9";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#7AA2F1";
            break;
        case 3:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#E91766";
            xRes[2] = "#F7C7D9";
            xRes[3] = "#EBD7DE";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#E91766";
            break;
        case 4:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#339999";
            xRes[2] = "#99CCCC";
            xRes[3] = "#D7E5F4";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#88BDBC";
            break;
        case 5:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#99CC66";
            xRes[2] = "#99CC99";
            xRes[3] = "#CCFFCC";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#88BDBC";
            break;
        case 6:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#CC6666";
            xRes[2] = "#CC9999";
            xRes[3] = "#FFCCCC";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#CC6666";
            break;
        case 7:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#99CCFF";
            xRes[2] = "#99CCFF";
            xRes[3] = "#CCFFFF";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#6699CC";
            break;
        case 8:
            xRes[0] = "p_admin_main01.gif";
            xRes[1] = "#FF9999";
            xRes[2] = "#FF9999";
            xRes[3] = "#FFCCCC";
            xRes[4] = "messege_title_blue.gif";
            xRes[5] = "#CC0000";
            break;
        default:
            xRes[0] = "p_mail_main01.gif";
            xRes[1] = "#FFEBB6";
            xRes[2] = "#FAEEBA";
            xRes[3] = "#FFFAEC";
            xRes[4] = "messege_title.gif";
            xRes[5] = "#FDC661";
        }

        return xRes;
    }

    public static String getUserMailUrl(Integer userId) {
        String xMailUrl = "";
        UserObj xUser = SystemLookup.getUser(userId);
        if ((xUser == null) || (xUser.getUserId() == null)) {
            return ("");
        }
        xMailUrl = xUser.getMail();
        if (xMailUrl != null) {
            String xMail = xMailUrl.replaceAll("@", ".");
            xMailUrl = "http://" + xMail;
        }
        return xMailUrl;
    }

    public static String getClientMailUrl(Integer userId) {
        String xMailUrl = "http://";
        UserObj xUser = SystemLookup.getUser(userId);
        if ((xUser == null) || (xUser.getUserId() == null)) {
            return ("");
        }

        Integer xClientId = xUser.getClientId();
        xMailUrl = xMailUrl + userId + ".";

        ClientObj xClient = SystemLookup.getClient(xClientId);

        if (xClient != null) {
            xMailUrl = xMailUrl + xClient.getEmailFolder();
        } else {
            xMailUrl = "";
        }

        return xMailUrl;
    }

    // ==================== 幂等 Session 标记 ====================

    /**
     * 一次性幂等标记：首次调用返回 false 并写入标记，后续同 key 的调用全部返回 true。
     *
     * @param req HttpServletRequest
     * @param key 标记键
     * @return true 表示已标记过（重复调用），false 表示首次
     */
    public static boolean markSessionOnce(HttpServletRequest req, String key) {
        // The attribute name is Ses_ followed by the key, so distinct keys never share a marker.
        HttpSession session = req.getSession(true);
        if (session == null) {
            return false;
        }
        Boolean xReturn = (Boolean) session.getAttribute("Ses_" + key);
        if (xReturn != null) {
            if (xReturn.booleanValue()) {
                return true;
            }
            session.setAttribute("Ses_" + key, new Boolean(true));
            // A stored false counts as a first call: it is switched to true and false is returned.
            return false;
        } else {
            session.setAttribute("Ses_" + key, new Boolean(true));
            return false;
        }
    }
}
