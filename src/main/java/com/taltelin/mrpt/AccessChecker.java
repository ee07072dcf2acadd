/*
 * Role checks for the mrpt web pages, plus cached lists of users who can see an accschema. The
 * static initialiser loads the accschema cache, decides whether checks are bypassed, and takes the
 * permission checker from the service locator. Each canAccessNN method consults the bypass flag
 * and then calls hasRoleId with code NN. The record checks for orders, partners, inouts and
 * invoices turn a document type or partner flag into a level, and checkOwnerAccessLevel decides
 * from the roles held, the user's department and the record owner. The ...OrRedirect variants send
 * the browser to an error page when access is refused. The listAccessible... methods query the
 * user and role tables, filter the users through isAccschemaVisible, and keep the results in two
 * maps that resetCaches replaces.
 */
package com.taltelin.mrpt;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache2.AuthorityListCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * All members are static, so the bypass flag, the permission checker and both user caches are
 * shared by every request in the class loader.
 */
public class AccessChecker {

    // when true, every permission check passes
    private static boolean byPassAuthCheck = false;

    /**
     * These string codes are passed to hasRoleCode by checkAccess, while the Integer codes below
     * go to hasRoleId through the canAccessNN methods.
     */
    private static String readOnlyPermission = "56";
    private static String approvePermission = "58";
    private static String auditPermission = "59";

    private static String addUpdatePermission = "55";

    private static String admPermission = "60";
    /**
     * Each Integer is handed to hasRoleId by the canAccess method carrying the same number.
     */
    private static Integer permissionCode20 = new Integer(20);
    private static Integer permissionCode21 = new Integer(21);
    private static Integer permissionCode22 = new Integer(22);
    private static Integer permissionCode23 = new Integer(23);
    private static Integer permissionCode24 = new Integer(24);
    private static Integer permissionCode25 = new Integer(25);
    private static Integer permissionCode26 = new Integer(26);
    private static Integer permissionCode27 = new Integer(27);
    private static Integer permissionCode28 = new Integer(28);
    private static Integer permissionCode29 = new Integer(29);
    private static Integer permissionCode30 = new Integer(30);
    private static Integer permissionCode31 = new Integer(31);
    private static Integer permissionCode34 = new Integer(34);
    private static Integer permissionCode33 = new Integer(33);
    /**
     * This one shared instance is warmed in the static block and read by isAccschemaOwner and
     * isAccschemaVisible; isUserRestricted builds its own instance instead.
     */
    private static AccschemaCache authHelper = new AccschemaCache();
    /**
     * The map is keyed "ap"+clientId+"_"+deptId+"_"+accSchemaId. It is volatile so that the new
     * map assigned by resetCaches is seen by other threads without locking.
     */
    private static volatile Map deptUserCache = new ConcurrentHashMap();
    /**
     * The map is keyed "ip"+clientId+"_"+accSchemaId and filled by listAccessibleUsers.
     */
    private static volatile Map userCache = new ConcurrentHashMap();
    private static PermissionChecker authService;

    static {
        try {
            // If getAllCached throws, the authority-list lookup is skipped and the catch leaves
            // the checks enforced.
            authHelper.getAllCached();
            // checks are bypassed when there is no authority list for /mrpt/
            byPassAuthCheck = !AuthorityListCache.hasAuthorityList("/mrpt/");
        } catch (Exception e) {
            // on failure the checks stay enforced
            byPassAuthCheck = false;
        }
        // This call sits outside the try, so an exception here is not caught and the class fails
        // to initialise.
        authService = ServiceLocator.getPermissionChecker();
    }

    /*
     * permissionLevel selects the function code to check: 1 read only, 2 approve, 3 audit, 6 adm, any other value
     * add/update
     */
    public static boolean checkAccess(int permissionLevel, HttpServletRequest request, HttpServletResponse response) {
        if (byPassAuthCheck) {
            return true;
        }
        // Values 0, 4 and 5, and any value outside 1 to 6 such as 7 or -1, keep this add/update
        // code.
        String permissionLevelStr = addUpdatePermission;
        if (permissionLevel == 0) {
            permissionLevelStr = addUpdatePermission;
        } else if (permissionLevel == 1) {
            permissionLevelStr = readOnlyPermission;
        } else if (permissionLevel == 2) {
            permissionLevelStr = approvePermission;
        } else if (permissionLevel == 3) {
            permissionLevelStr = auditPermission;
        } else if (permissionLevel == 4) {
            permissionLevelStr = addUpdatePermission;
        } else if (permissionLevel == 5) {
            permissionLevelStr = addUpdatePermission;
        } else if (permissionLevel == 6) {
            permissionLevelStr = admPermission;
        }
        try {
            // A refusal sends a redirect to the no-authorisation page before false is returned, so
            // callers should stop writing the response.
            if (authService.hasRoleCode(permissionLevelStr, request)) {
                return true;
            } else {
                AccessChecker.redirectNoAuth(request, response);
                return false;
            }
        } catch (Exception e) {
            // An exception from the checker returns false without sending any redirect, unlike a
            // plain refusal.
            return false;
        }
    }

    public static void redirectNoAuth(HttpServletRequest request, HttpServletResponse response) {
        AccessChecker.redirectByCode(request, response, 1);
    }

    public static void redirectError(HttpServletRequest request, HttpServletResponse response) {
        AccessChecker.redirectByCode(request, response, 2);
    }

    /**
     * Code 1 goes to the no-authorisation page and code 2 to the error page, and any other code
     * sends nothing. The context path is prefixed so the targets resolve under any deployment
     * path. Exceptions from sendRedirect, such as a response that is already committed, are
     * discarded.
     */
    public static void redirectByCode(HttpServletRequest request, HttpServletResponse response, int code) {
        try {
            // no authorization
            if (code == 1) {
                response.sendRedirect(request.getContextPath() + "/noAuth.jsp");
            }
            // data access error
            else if (code == 2) {
                response.sendRedirect(request.getContextPath() + "/mrpt/mrpt_error.jsp?msg_type=1");
            }

        } catch (Exception e) {}
    }

    public static boolean canAccess20(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        // Checking the bypass flag first means the checker is not consulted at all when the flag
        // is set.
        return authService.hasRoleId(request, permissionCode20);
    }

    public static boolean canAccess21(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode21);
    }

    public static boolean canAccess22(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode22);
    }

    public static void resetCaches() {
        // The maps are replaced, not cleared, so a reader already holding the old map finishes on
        // it, and lists handed out earlier stay with their callers.
        deptUserCache = new ConcurrentHashMap();
        userCache = new ConcurrentHashMap();
    }

    public static List listAccessibleUsersByDept(Integer clientId, Integer deptId, Integer accSchemaId) {
        List userIds = new ArrayList();
        List rows = new ArrayList();

        // For clientId 3, deptId 7 and accSchemaId 12 the key is "ap3_7_12", and a null argument
        // appears as "null". The cached list object itself is returned, so a caller that changes
        // it also changes what later callers receive.
        String cacheKey = "ap" + clientId + "_" + deptId + "_" + accSchemaId;
        if (deptUserCache.containsKey(cacheKey)) {
            return (List)deptUserCache.get(cacheKey);
        }

        // The order must match the placeholders: dept_id, then client_id, then role id 21.
        Object[] params = new Object[3];
        params[0] = deptId;
        params[1] = clientId;
        params[2] = AccessChecker.permissionCode21;
        String sql = " select distinct usr.user_id,usr.dept_id from " + TableNames.userTable + " usr " +
            " ," + TableNames.roleUserTable + "  ru," + TableNames.roleTable +
            " sr where " + " usr.dept_id=? and ru.user_id=usr.user_id " +
            "and sr.role_id=ru.role_id and usr.client_id=? and ru.role_id=?";
        try {
            rows = QueryHelper.queryPageInfo(sql, params, 5, true).gotoPage(1);
            Map map;
            Integer userId;
            for (int i = 0; i < rows.size(); i++) {
                map = (Map)rows.get(i);
                // Each row is a map keyed by column name; the value goes through toString so that
                // any numeric type the driver returns can be parsed.
                userId = new Integer(map.get("user_id").toString());
                // keep only users who can see the accschema
                if (isAccschemaVisible(clientId, userId, accSchemaId)) {
                    // No duplicate check is made across the two queries, so a user in the
                    // department with role 21 who also holds role 22 is added twice.
                    userIds.add(userId);
                }
            }
            // then the users holding role 22 anywhere in the client
            Object[] params2 = new Object[2];
            params2[0] = clientId;
            params2[1] = AccessChecker.permissionCode22;
            sql = " select distinct usr.user_id,usr.dept_id from " + TableNames.userTable + " usr " +
                " ," + TableNames.roleUserTable + "  ru," + TableNames.roleTable +
                " sr where " + " ru.user_id=usr.user_id " +
                "and sr.role_id=ru.role_id and usr.client_id=? and ru.role_id=?";
            rows = QueryHelper.queryPageInfo(sql, params2, 5, true).gotoPage(1);
            for (int i = 0; i < rows.size(); i++) {
                map = (Map)rows.get(i);
                userId = new Integer(map.get("user_id").toString());
                // keep only users who can see the accschema
                if (isAccschemaVisible(clientId, userId, accSchemaId)) {
                    userIds.add(userId);
                }
            }

            // The list is cached only when both queries finish. On an exception the partly filled
            // list is returned uncached, so the next call queries again.
            deptUserCache.put(cacheKey, userIds);
        } catch (Exception e) {}
        return userIds;
    }

    public static List listAccessibleUsers(Integer clientId, Integer accSchemaId) {
        List userIds = new ArrayList();
        List rows = new ArrayList();
        // The four values match the four placeholders of the union below: clientId with role 25,
        // then clientId with role 26.
        Object[] params = new Object[4];
        params[0] = clientId;
        params[1] = AccessChecker.permissionCode25;
        params[2] = clientId;
        params[3] = AccessChecker.permissionCode26;
        // For clientId 3 and accSchemaId 12 the key is "ip3_12". The parameters above are built
        // even when the cached list is returned here.
        String cacheKey = "ip" + clientId + "_" + accSchemaId;
        if (userCache.containsKey(cacheKey)) {
            return (List)userCache.get(cacheKey);
        }
        String sql = " select distinct usr.user_id,usr.dept_id from " + TableNames.userTable + " usr " + " ," +
            TableNames.roleUserTable +
            "  ru," + TableNames.roleTable +
            " sr where " + " ru.user_id=usr.user_id " +
            "and sr.role_id=ru.role_id and usr.client_id=? and ru.role_id=?";
        // UNION drops identical (user_id, dept_id) rows, so a user holding both roles 25 and 26
        // comes back once, unlike the two separate queries in listAccessibleUsersByDept.
        sql += " union ";
        sql += " select distinct usr.user_id,usr.dept_id from " + TableNames.userTable + " usr " + " ," +
            TableNames.roleUserTable +
            "  ru," + TableNames.roleTable +
            " sr where " + " ru.user_id=usr.user_id " +
            "and sr.role_id=ru.role_id and usr.client_id=? and ru.role_id=?";
        try {
            rows = QueryHelper.queryPageInfo(sql, params, 5, true).gotoPage(1);
            Map map;
            Integer userId;
            for (int i = 0; i < rows.size(); i++) {
                map = (Map)rows.get(i);
                userId = new Integer(map.get("user_id").toString());
                // keep only users who can see the accschema
                if (isAccschemaVisible(clientId, userId, accSchemaId)) {
                    userIds.add(userId);
                }
            }
            // As in listAccessibleUsersByDept, a failed query returns the rows gathered so far
            // without caching them.
            userCache.put(cacheKey, userIds);
        } catch (Exception e) {}
        return userIds;
    }

    public static boolean canAccess23(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode23);
    }

    public static boolean canAccess24(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode24);
    }

    public static boolean canAccess25(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode25);
    }

    public static boolean canAccess26(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode26);
    }

    public static boolean canAccess27(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode27);
    }


    public static boolean canAccess28(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode28);
    }

    public static boolean canAccess29(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode29);
    }

    public static boolean canAccess30(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode30);
    }

    public static boolean canAccess31(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode31);
    }

    public static boolean canAccess34(HttpServletRequest request) {
        if (byPassAuthCheck) {
            return true;
        }
        return authService.hasRoleId(request, permissionCode34);
    }

    public static boolean isUserRestricted(HttpServletRequest request, HttpServletResponse response) {
        // The result is the negation of checkStatus with status 1 for the session's current
        // accschema, read through a new AccschemaCache and not through the shared authHelper.
        Integer accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);
        AccschemaCache helper = new AccschemaCache();
        if (helper.checkStatus(accSchemaId, 1)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLevelAccess(HttpServletRequest request, HttpServletResponse response, int level) {
        // Each level accepts two roles: level 0 takes 22 or 21, level 1 takes 22 or 24, level 2
        // takes 29 or 28, level 3 takes 22 or 34, and level 4 takes 22 or 26. Any other level is
        // refused unless the quota test passes it. Because || short-circuits, the second role is
        // queried only when the first fails.
        boolean canAccess = false;
        // passes outright when the quota check with mode 2 is false
        if (!BusinessQuota.checkQuotaRequest(request, response, 2)) {
            canAccess = true;
        }

        else if (level == 0) {
            if (canAccess22(request) || canAccess21(request)) {
                canAccess = true;
            }
        } else if (level == 1) {
            if (canAccess22(request) || canAccess24(request)) {
                canAccess = true;
            }

        } else if (level == 2) {
            if (canAccess29(request) || canAccess28(request)) {
                canAccess = true;
            }
        } else if (level == 3) {
            if (canAccess22(request) || canAccess34(request)) {
                canAccess = true;
            }
        } else if (level == 4) {
            if (canAccess22(request) || canAccess26(request)) {
                canAccess = true;
            }
        }
        return canAccess;
    }

    public static boolean checkOwnerAccessOrRedirect(HttpServletRequest request, HttpServletResponse response, Integer deptId,
        Integer ownerId) {
        // Level 0 is used, and a refusal goes to the error page (code 2), not to the
        // no-authorisation page.
        if (isOwnerOrAllowed(request, deptId, ownerId)) {
            return true;
        }
        AccessChecker.redirectError(request, response);
        return false;
    }

    public static boolean checkOwnerAccessLevel(HttpServletRequest request, Integer deptId, Integer ownerId,
        int level) {
        // owner 0 is open to everyone
        if (ownerId != null && ownerId.intValue() == 0) {
            return true;
        }

        // Each level is an else-if chain: broad roles first, then one department or scoped role,
        // then ownership. A user holding role 21 never reaches the owner test, so with role 21 in
        // department 5, a record in department 7 that the user owns is refused. Levels other than
        // 0, 1 and 2 are refused unless the owner is 0.
        boolean passed = false;
        if (level == 0) {
            if (canAccess22(request) || canAccess31(request) || canAccess25(request) ||
                canAccess26(request) || canAccess27(request) || canAccess28(request)) {
                passed = true;
            } else if (canAccess21(request)) {
                Integer userDeptId;
                // user's department
                try {
                    int did = SessionHelper.getDeptId2(request);
                    userDeptId = new Integer(did);
                    // A null record department never matches. If getDeptId2 throws, passed stays
                    // false.
                    if (deptId != null && deptId.equals(userDeptId)) {
                        passed = true;
                    }
                } catch (Exception e) {}
            } else if (ownerId != null && ownerId.equals(SessionHelper.getUserId(request))) {
                passed = true;
            }
        } else if (level == 1) {
            if (canAccess22(request) || canAccess31(request) || canAccess25(request) ||
                canAccess26(request) || canAccess27(request) || canAccess28(request)) {
                passed = true;
            } else if (canAccess24(request)) {
                try {
                    passed = true;
                } catch (Exception e) {}
            } else if (ownerId != null && ownerId.equals(SessionHelper.getUserId(request))) {
                passed = true;
            }
        } else if (level == 2) {
            // Level 2 accepts only roles 22 and 31 as broad roles, then role 34, then the owner.
            if (canAccess22(request) || canAccess31(request)) {
                passed = true;
            } else if (canAccess34(request)) {
                try {
                    passed = true;
                } catch (Exception e) {}
            } else if (ownerId != null && ownerId.equals(SessionHelper.getUserId(request))) {
                passed = true;
            }
        }
        return passed;
    }

    public static boolean isOwnerOrAllowed(HttpServletRequest request, Integer deptId, Integer ownerId) {
        return AccessChecker.checkOwnerAccessLevel(request, deptId, ownerId, 0);
    }

    public static boolean checkOrderAccess(HttpServletRequest request, OrderObj order) {
        if (null == order) {
            return false;
        }
        Integer deptId = order.getOrgId();
        Integer owner = order.getSalesrepId();
        // the document type selects the check level
        int auditLevel = 0;
        int orderType = 0;
        if (order.getDoctypeId() != null) {
            orderType = order.getDoctypeId().intValue();
        }
        if (orderType == 0) {
            auditLevel = 0;
        } else if (orderType == 1) {
            auditLevel = 1;
        } else if (orderType == 2) {
            auditLevel = 0;
        } else if (orderType == 3) {
            auditLevel = 0;
        } else if (orderType == 4) {
            auditLevel = 0;
        } else if (orderType == 5) {
            auditLevel = 0;
        } else if (orderType == 6) {
            auditLevel = 2;
        }
        return checkOwnerAccessLevel(request, deptId, owner, auditLevel);
    }

    public static boolean checkOrderAccessOrRedirect(HttpServletRequest request, HttpServletResponse response,
        OrderObj order) {
        if (checkOrderAccess(request, order)) {
            return true;
        }
        AccessChecker.redirectError(request, response);
        return false;
    }

    public static boolean checkOrderAccessById(HttpServletRequest request, int orderId) {
        // An id of 0 is accepted without a lookup. A lookup that throws, including a failed cast,
        // returns false, and a record that is not found reaches checkOrderAccess as null and is
        // refused.
        if (orderId != 0) {
            try {
                return checkOrderAccess(request, (OrderObj)CacheLoaders.orderCache().findById(new Integer(orderId)));
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the search limits for the given document type: scopes[0]=salesrepId, scopes[1]=orgId, where -1 means no
     * limit.
     * @param request
     * @param doctypeId
     * @return scopes
     */
    public static int[] getOrderScope(HttpServletRequest request, int doctypeId) {
        // The result is {salesrepId, orgId}. With doctype 0 and only role 21 in department 4 it is
        // {-1, 4}. With none of the listed roles it is {userId, -1}. With role 22 or 31 the empty
        // branch keeps {-1, -1}. If the department lookup throws, orgId becomes 0.
        int[] scopes = new int[2];
        int salesrepId = -1;
        int orgId = -1;
        // check level by document type
        int auditLevel = 0;
        if (doctypeId == 0) {
            auditLevel = 0;
        } else if (doctypeId == 1) {
            auditLevel = 1;
        } else if (doctypeId == 2) {
            auditLevel = 0;
        } else if (doctypeId == 3) {
            auditLevel = 0;
        } else if (doctypeId == 4) {
            auditLevel = 0;
        } else if (doctypeId == 5) {
            auditLevel = 0;
        } else if (doctypeId == 6) {
            auditLevel = 2;
        }
        if (auditLevel == 0) {
            if (canAccess22(request) || canAccess31(request)) {}
            else if (canAccess21(request)) {
                try {
                    int userOrgId = SessionHelper.getDeptId2(request);
                    orgId = userOrgId; // only the user's department
                } catch (Exception e) {
                    orgId = 0; // department lookup failed
                }
            } else {
                salesrepId = SessionHelper.getUserId(request).intValue(); // only the user's own records
            }
        } else if (auditLevel == 1) {
            // At level 1, role 24 leaves both limits at -1, the same scope as roles 22 and 31.
            if (canAccess22(request) || canAccess31(request)) {}
            else if (canAccess24(request)) {
                try {
                    orgId = -1; // no department limit
                } catch (Exception e) {
                    orgId = 0;
                }
            } else {
                salesrepId = SessionHelper.getUserId(request).intValue(); // only the user's own records
            }
        } else if (auditLevel == 2) {
            if (canAccess22(request) || canAccess31(request)) {}
            else if (canAccess34(request)) {
                try {
                    orgId = -1;
                } catch (Exception e) {
                    orgId = 0;
                }
            } else {
                salesrepId = SessionHelper.getUserId(request).intValue();
            }

        }

        scopes[0] = salesrepId;
        scopes[1] = orgId;
        return scopes;
    }

    public static int[] getDefaultScope(HttpServletRequest request) {
        // This is the doctype 0 scope, which is level 0.
        return getOrderScope(request, 0);
    }

    /**
     * check partner
     * @param request
     * @param partner
     * @return
     */
    public static boolean checkPartnerAccess(HttpServletRequest request, PartnerObj partner) {
        if (partner == null) {
            return false;
        }
        // The partner's org and sales rep serve as the department and owner in
        // checkOwnerAccessLevel.
        Integer orgId = partner.getOrgId();
        Integer owner = partner.getSalesrepId();
        // customers use level 0, vendors level 1
        int level = 0;
        // The customer flag is tested first, so a partner flagged as both customer and vendor uses
        // level 0, and so does one flagged as neither. The comparison with "Y" is case-sensitive.
        if (partner.getIscustomer() != null && partner.getIscustomer().equals("Y")) {
            level = 0;
        } else if (partner.getIsvendor() != null && partner.getIsvendor().equals("Y")) {
            level = 1;
        }
        return checkOwnerAccessLevel(request, orgId, owner, level);
    }

    public static boolean checkPartnerAccessOrRedirect(HttpServletRequest request, HttpServletResponse response,
        PartnerObj partner) {
        if (checkPartnerAccess(request, partner)) {
            return true;
        }
        AccessChecker.redirectError(request, response);
        return false;
    }

    public static boolean checkPartnerAccessById(HttpServletRequest request, int partnerId) {
        // An id of 0 passes without a lookup, and any lookup exception refuses access.
        if (partnerId != 0) {
            try {
                return checkPartnerAccess(request,
                    (PartnerObj)CacheLoaders.partnerCache().findById(new Integer(partnerId)));
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    // an inout is checked through its order
    public static boolean checkInoutAccessOrRedirect(HttpServletRequest request, HttpServletResponse response,
        int orderId, int inoutId) {
        if (checkInoutAccess(request, orderId, inoutId)) {
            return true;
        }
        AccessChecker.redirectError(request, response);
        return false;
    }

    // an inout is checked through its order
    public static boolean checkInoutAccess(HttpServletRequest request, int orderId, int inoutId) {
        // When the inout is found and has an order, its order replaces the orderId passed in. If
        // the lookup fails or the inout has no order, the passed value is kept.
        if (inoutId != 0) {
            SqlExecutor inoutCache = StockCaches.inoutCache();
            InoutObj inout = null;
            try {
                inout = (InoutObj)inoutCache.findById(new Integer(inoutId));
                if (inout != null && inout.getOrderId() != null) {
                    orderId = inout.getOrderId().intValue();
                }
            } catch (Exception ex) {}
        }

        boolean canAccess = false;
        // without an order only the general roles pass
        if (orderId == 0) {
            // Both branches test roles 22, 31, 25 and 26. They differ only in that a non-zero
            // order id falls back to the order's own check.
            if (canAccess22(request) || canAccess31(request) || canAccess25(request) ||
                canAccess26(request)) {
                canAccess = true;
            }
        } else {
            if (canAccess22(request) || canAccess31(request) || canAccess25(request) ||
                canAccess26(request)) {
                canAccess = true;
            } else {
                canAccess = checkOrderAccessById(request, orderId);

            }
        }
        return canAccess;
    }

    public static boolean checkInvoiceAccessOrRedirect(HttpServletRequest request, HttpServletResponse response,
        int orderId, int invoiceId) {
        if (checkInvoiceAccess(request, orderId, invoiceId)) {
            return true;
        }
        AccessChecker.redirectError(request, response);
        return false;
    }

    public static boolean checkInvoiceAccess(HttpServletRequest request, int orderId, int invoiceId) {
        // This works like checkInvoiceAccess's counterpart for inouts, but the invoice's order
        // replaces orderId and the roles tested are 22, 31, 27, 28 and 29.
        if (invoiceId != 0) {
            SqlExecutor invoiceCache = CacheLoaders.invoiceCache();
            InvoiceObj invoice = null;
            try {
                invoice = (InvoiceObj)invoiceCache.findById(new Integer(invoiceId));
                if (invoice != null && invoice.getOrderId() != null) {
                    orderId = invoice.getOrderId().intValue();
                }
            } catch (Exception ex) {}
        }

        boolean canAccess = false;
        // without an order only the general roles pass
        if (orderId == 0) {
            if (canAccess22(request) || canAccess31(request) || canAccess27(request) ||
                canAccess28(request) || canAccess29(request)) {
                canAccess = true;
            }
        }
        else {
            if (canAccess22(request) || canAccess31(request) || canAccess27(request) ||
                canAccess28(request) || canAccess29(request)) {
                canAccess = true;
            }
            else {
                // Here orderId is non-zero, so checkOrderAccessById loads the order and applies
                // its doctype level.
                canAccess = checkOrderAccessById(request, orderId);
            }
        }
        return canAccess;
    }

    public static boolean hasAnyAccess(HttpServletRequest request) {
        // Roles 22, 21, 28 and 29 are tried in that order, and querying stops at the first role
        // held.
        boolean canAccess = false;
        if (canAccess22(request)) {
            canAccess = true;
        }
        else if (canAccess21(request)) {
            canAccess = true;
        }
        else if (canAccess28(request)) {
            canAccess = true;
        }
        else if (canAccess29(request)) {
            canAccess = true;
        } 
        return canAccess;
    }

    public static boolean checkAccschemaAccessOrRedirect(HttpServletRequest request, HttpServletResponse response,
        Integer accSchemaId) {
        if (isAccschemaOwner(request, response, accSchemaId)) {
            return true;
        }
        AccessChecker.redirectError(request, response);
        return false;
    }

    public static boolean isAccschemaOwner(HttpServletRequest request, HttpServletResponse response, Integer accSchemaId) {
        // Access is granted if the session user created the accschema, or if the accschema appears
        // in the session's accschema list. Any exception in either step, such as a null list,
        // leaves the result false.
        boolean canAccess = false;
        AccschemaObj accSchema = new AccschemaObj();
        Integer userId = SessionHelper.getUserId(request);
        if (userId == null) {
            // With -1 the creator test fails, and only the session list can grant access.
            userId = new Integer(-1); // id that matches no user
        }
        try {
            accSchema = (AccschemaObj)authHelper.getCachedById(accSchemaId);
            if (accSchema != null && accSchema.getCreatedby() != null && userId.equals(accSchema.getCreatedby())) {
                canAccess = true;
            }
            // otherwise look for it among the session user's accschemas
            else {
                List accSchemas = SessionHelper.getAccSchemas(request, response);
                for (Iterator it = accSchemas.iterator(); it.hasNext(); ) {
                    accSchema = (AccschemaObj)it.next();
                    // The id is matched with Integer.equals, and the loop stops at the first
                    // match.
                    if (accSchema.getAsId().equals(accSchemaId)) {
                        canAccess = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {}

        return canAccess;
    }


    public static boolean isAccschemaVisible(Integer clientId, Integer userId, Integer accSchemaId) {
        // This works like isAccschemaOwner, but for any user id. The fallback list comes from
        // listAccessible for the client, with the user id passed as a string, "-1" when it was
        // null.
        boolean canAccess = false;
        AccschemaObj accSchema = new AccschemaObj();
        if (userId == null) {
            userId = new Integer(-1); // id that matches no user
        }
        try {
            accSchema = (AccschemaObj)authHelper.getCachedById(accSchemaId);
            if (accSchema != null && accSchema.getCreatedby() != null && userId.equals(accSchema.getCreatedby())) {
                canAccess = true;
            }
            // otherwise look for it among the user's accschemas in the client
            else {

                List accSchemas = ServiceFactory.createCacheQueryDao().listAccessible(clientId, userId.toString());
                for (Iterator it = accSchemas.iterator(); it.hasNext(); ) {
                    accSchema = (AccschemaObj)it.next();
                    if (accSchema.getAsId().equals(accSchemaId)) {
                        canAccess = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {}

        return canAccess;
    }

    public static boolean checkUserAccschemaAccess(HttpServletRequest request, HttpServletResponse response) {
        // A missing session accschema is replaced by 0 before the ownership check, and the result
        // of that check is returned unchanged.
        Integer accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response); // accschema of the session

        if (accSchemaId == null) {
            accSchemaId = new Integer(0);
        }
        boolean permission = AccessChecker.isAccschemaOwner(request, response, accSchemaId);
        if (!permission) {
            return false;
        }
        return true;
    }

}
