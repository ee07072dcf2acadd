/*
 * Reads and changes the membership rows of community groups and answers access questions from
 * them. Each boolean check runs one count query against the member or community table, keyed by
 * community, numeric user id and client account, and turns any exception into false; getBoardAuth
 * layers these checks into a board access level. The String-returning actions read the member's
 * current status with getMemberStatus, choose a transition by its value and sign, and report the
 * outcome as a GroupMessages text; applyMemberAction dispatches to them by mode name. Deletes,
 * inserts and status updates that change at least one row call reloadCop on the static SystemCache
 * shared by all instances; updateLeaved, updateSubSysop and updateComment do not.
 */
package com.taltelin.modules.community;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.CopMemberObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * DB operations for community group membership status and access checks.
 */
public class CopMemberDao implements CommunityOperations {

    private static Category logger = Category.getInstance(ResultCodes.LOG_CATEGORY);

    private SessionCache helper = new SessionCache();

    /** The cache name. */
    private static String cacheName = "_copmember_cache_";

    /** The secs in hour. */
    private static int cacheTtlSeconds = 60 * 60 * 1;

    /** The cache helper. */
    private static SystemCache cache = new SystemCache();

    @Override
    public boolean isMember(int copId, String userId, Integer account) throws SQLException {
        // Counts member rows of any status for this community, user and account; userId is parsed
        // with new Integer, so a non-numeric id throws inside the try and the method returns
        // false, as does any query failure.
        boolean result = false;
        try {
            String sql = "select count(*) num " + " from " + TableNames.COP_MEMBER + " where cop_id = ? and user_id = ? and client_id=?";
            Object[] params = new Object[3];
            params[0] = new Integer(copId);
            params[1] = new Integer(userId);
            params[2] = account;
            int num = QueryHelper.queryInt(sql, params, "num");
            result = num > 0 ? true : false;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean isNormalMember(int copId, String userId, Integer account) throws SQLException {
        // Same count as isMember, but only rows with status 1 or -1 count, so a row with status 0
        // or ±2 gives false.
        boolean result = false;
        try {
            String sql = "select count(*) num from " + TableNames.COP_MEMBER + " where cop_id = ? and user_id = ? and client_id=? and (status = 1 or status = -1)";
            Object[] params = new Object[3];
            params[0] = new Integer(copId);
            params[1] = new Integer(userId);
            params[2] = account;
            int num = QueryHelper.queryInt(sql, params, "num");
            result = num > 0 ? true : false;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean isCreator(int copId, String userId, Integer account) throws SQLException {
        // Looks at the community table, not the member table: true when the community's createdby
        // equals the numeric user id for this account.
        boolean result = false;
        try {
            String sql = "select count(*) num from " + TableNames.COP + " where cop_id = ? and createdby = ? and client_id=? ";
            Object[] params = new Object[3];
            params[0] = new Integer(copId);
            params[1] = new Integer(userId);
            params[2] = account;
            int num = QueryHelper.queryInt(sql, params, "num");
            result = num > 0 ? true : false;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean hasCreatedCommunity(String userId, Integer account) throws SQLException {
        // True when the user created at least one community under this account, whichever it is.
        boolean result = false;
        try {
            String sql = "select count(*) num from " + TableNames.COP + " where createdby = ? and client_id=? ";
            Object[] params = new Object[2];
            params[0] = new Integer(userId);
            params[1] = account;
            int num = QueryHelper.queryInt(sql, params, "num");
            result = num > 0 ? true : false;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean hasSysopRight(int copId, String userId, Integer account) throws SQLException {
        boolean result = false;
        // The creator short-circuits to true without needing a member row; anyone else needs a
        // member row flagged sub_sysop = 1.
        if (isCreator(copId, userId, account))
            return true;
        try {
            String sql = "select count(*) num from " + TableNames.COP_MEMBER + " where cop_id = ? and user_id = ? and client_id=? and sub_sysop = 1 ";
            Object[] params = new Object[3];
            params[0] = new Integer(copId);
            params[1] = new Integer(userId);
            params[2] = account;
            int num = QueryHelper.queryInt(sql, params, "num");
            result = num > 0 ? true : false;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean canManage(String userId, Integer account) throws SQLException {
        boolean result = false;
        // Management right rests only on having created some community; sub-sysop flags are not
        // consulted here.
        if (hasCreatedCommunity(userId, account))
            return true;
        return result;
    }

    @Override
    public boolean hasSubSysopRight(String userId, Integer account) throws SQLException {
        boolean result = false;
        try {
            // Checks the sub_sysop flag across every community of the account, so one flagged
            // membership anywhere is enough.
            String sql = "select count(*) num from " + TableNames.COP_MEMBER + " where user_id = ? and client_id=? and sub_sysop = 1 ";
            Object[] params = new Object[2];
            params[0] = new Integer(userId);
            params[1] = account;
            int num = QueryHelper.queryInt(sql, params, "num");
            result = num > 0 ? true : false;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int getBoardAuth(int copId, int postId, String userId, Integer account) throws SQLException {
        int result = 0;
        GroupDao service = CommunityFactory.createCommunityService();
        BoardObj boardObject = null;
        CopObj copObject = null;
        try {
            // Both lookups run before any rights check, so an exception from either returns 0
            // whatever the user's rights.
            boardObject = service.getBoard(postId);
            copObject = service.getCop(copId);
            // Checks go from strongest to weakest: sysop right gives the fixed level 3, a member
            // with status ±1 gets the board's member level, anyone else gets the guest level only
            // when the community's open value is 1, and 0 otherwise.
            if (hasSysopRight(copId, userId, account))
                return 3;
            if (isNormalMember(copId, userId, account))
                return boardObject.getMemberAuth();
            if (copObject.getOpen().intValue() == 1) // OPEN
            {
                return boardObject.getGuestAuth(); // GUEST THIS BOARD
            }
            result = 0;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int getGuestBoardAuth(int copId, int postId, Integer account) throws SQLException {
        int result = 0;
        GroupDao bulletinService = CommunityFactory.createCommunityService();
        BoardObj boardObject = null;
        CopObj cop = null;
        try {
            // Same as the last step of getBoardAuth, without looking at the user: the guest level
            // when open is 1, else 0; failed lookups also give 0.
            boardObject = bulletinService.getBoard(postId);
            cop = bulletinService.getCop(copId);
            if (cop.getOpen().intValue() == 1) // OPEN
            {
                return boardObject.getGuestAuth(); // GUEST THIS BOARD
            }
            result = 0;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int countMembers(Integer account, int copId, int status, boolean sysop, String userId, String userName) throws Exception {
        // Counts joined member and user rows after filtering on status group, sub-sysop flag and
        // an optional search, where userId names the field to search and userName is the text to
        // find.
        String sql = "select count(m.user_id) num from " + TableNames.COP_MEMBER + " m, " + TableNames.USER + " u where m.user_id = u.user_id and m.cop_id = ? ";
        int paramSize = 0;
        // status 0 matches only 0, 1 matches ±1, 2 matches ±2, 3 any negative value and 4 both ±1
        // and ±2; any other value adds no status filter.
        if (status == 0) {
            sql += "and m.status = 0 ";
        } else if (status == 1) {
            sql += "and (m.status = 1 or m.status = -1) ";
        } else if (status == 2) {
            sql += "and (m.status = 2 or m.status = -2) ";
        } else if (status == 3) {
            sql += "and m.status < 0 ";
        } else if (status == 4) {
            sql += "and (m.status = 1 or m.status = -1 or m.status = 2 or m.status = -2) ";
        }
        if (sysop) {
            sql += "and m.sub_sysop = 1 ";
        }
        // 검색 ( (조건)
        if (userId != null) {
            // Field names are compared case-insensitively after trimming; an unknown name adds no
            // clause and leaves paramSize 0, so userName is then ignored.
            String userIdName = userId.trim();
            if (userIdName.equalsIgnoreCase("id")) {
                sql += "and m.user_id like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("name")) {
                sql += "and u.name like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("email")) {
                sql += "and u.email like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("empno")) {
                sql += "and u.employee_no like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("comtel")) {
                sql += "and u.phone like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("celno")) {
                sql += "and u.user_cel_no like ? ";
                paramSize = 1;
            }
        }
        Object[] params = null;
        // The search term is trimmed and wrapped for a contains match, e.g. userId "name" with
        // userName " abc " gives params [copId, "%abc%"]; a null term becomes "%%", which matches
        // every non-null value.
        if (paramSize != 0) {
            if (userName == null)
                userName = new String("");
            userName = userName.trim();
            params = new Object[2];
            params[0] = new Integer(copId);
            params[1] = "%" + userName + "%";
        } else {
            params = new Object[1];
            params[0] = new Integer(copId);
        }
        return QueryHelper.queryInt(sql, params, "num");
    }

    @Override
    public java.util.List listMembers(int copId, int status, boolean sysop, String userId, String userName, String order, int pattern, int rows, int pageno) throws Exception {
        // The executor is used only at the end, to give copyToBeans the entity type each row is
        // converted to.
        SqlExecutor executor = CopDaoFactory.copMemberDao();
        String sql = "select m.* from " + TableNames.COP_MEMBER + " m, " + TableNames.USER + " u where m.user_id = u.user_id and m.cop_id = ? ";
        int paramSize = 0;
        // Filters are built exactly as in countMembers, so a count and a page taken with the same
        // arguments cover the same rows.
        if (status == 0) {
            sql += "and m.status = 0 ";
        } else if (status == 1) {
            sql += "and (m.status = 1 or m.status = -1) ";
        } else if (status == 2) {
            sql += "and (m.status = 2 or m.status = -2) ";
        } else if (status == 3) {
            sql += "and m.status < 0 ";
        } else if (status == 4) {
            sql += "and (m.status = 1 or m.status = -1 or m.status = 2 or m.status = -2) ";
        }
        if (sysop) {
            sql += "and m.sub_sysop = 1 ";
        }
        // 검색 ( (조건)
        if (userId != null) {
            String userIdName = userId.trim();
            if (userIdName.equalsIgnoreCase("id")) {
                sql += "and m.user_id like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("name")) {
                sql += "and u.name like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("email")) {
                sql += "and u.email like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("empno")) {
                sql += "and u.employee_no like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("comtel")) {
                sql += "and u.phone like ? ";
                paramSize = 1;
            } else if (userIdName.equalsIgnoreCase("celno")) {
                sql += "and u.user_cel_no like ? ";
                paramSize = 1;
            }
        }
        // Only one of three fixed ORDER BY clauses is appended and the order text itself never
        // reaches the SQL: empno sorts by employee_no, id by user_id, and anything else, null
        // included, by created.
        if (order == null)
            order = "";
        order = order.trim();
        if (order.equalsIgnoreCase("empno")) {
            sql += "order by u.employee_no ";
        } else if (order.equalsIgnoreCase("id")) {
            sql += "order by m.user_id ";
        } else {
            sql += "order by m.created ";
        }
        // pattern 0 or above appends desc; -1 or below keeps the default ascending order.
        if (pattern > -1) {
            sql += " desc";
        }
        Object[] params = null;
        if (paramSize != 0) {
            if (userName == null)
                userName = new String("");
            userName = userName.trim();
            params = new Object[2];
            params[0] = new Integer(copId);
            params[1] = "%" + userName + "%";
        } else {
            params = new Object[1];
            params[0] = new Integer(copId);
        }
        java.util.List result = new ArrayList();
        // rows is the page size handed to the pager.
        PageInfo pageInfo = QueryHelper.queryPageInfo(sql, params, rows, true);
        java.util.List source = null;
        // A negative pageno falls back to page 1; zero and above are passed to gotoPage unchanged.
        if (pageno >= 0) {
            source = pageInfo.gotoPage(pageno);
        } else {
            source = pageInfo.gotoPage(1);
        }
        result = pageInfo.copyToBeans(executor.getEntity(), source);
        return result;
    }

    @Override
    public Map getMemberInfo(int copId, String userId, Integer account) throws SQLException {
        return getMemberInfo(copId, userId, false, account);
    }

    @Override
    public Map getMemberInfo(int copId, String userId, boolean includeComment, Integer account) throws SQLException {
        Map member = null;
        String comment = new String("");
        // includeComment appends the comment column to the select list; the three-argument
        // overload passes false.
        if (includeComment)
            comment = ",comment";
        String sql = "select sub_sysop, status, created, leaved " + comment + " from " + TableNames.COP_MEMBER + " where cop_id = ? and user_id = ? and client_id=?";
        Object[] params = new Object[3];
        params[0] = new Integer(copId);
        params[1] = new Integer(userId);
        params[2] = account;
        java.util.List l = DbFactory.queryWithParams(sql, params);
        // Returns the first matching row as a Map, or null when the user has no row in this
        // community for this account.
        if (l.size() > 0) {
            member = (Map) l.get(0);
        }
        return member;
    }

    @Override
    public int deleteAllMembers(int copId, Integer account) {
        int result = 0;
        try {
            // Removes every member row of the community for the account; returns the deleted
            // count, -1 on any exception, and reloads the cache only when something was deleted.
            String sql = "delete from " + TableNames.COP_MEMBER + " where cop_id = ? and client_id=?";
            result = DbFactory.updateWithParams(sql, new Object[] { new Integer(copId), account });
            if (result > 0) {
                cache.reloadCop(new Integer(copId));
            }
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    @Override
    public int deleteMember(int copId, String userId, Integer account) {
        int result = 0;
        try {
            // Returns the deleted count; unlike deleteAllMembers, a failure such as a non-numeric
            // userId yields 0 rather than -1, and the cache is reloaded only after a real delete.
            String sql = "delete from " + TableNames.COP_MEMBER + " where cop_id = ? and user_id = ? and client_id=? ";
            Object[] params = new Object[3];
            params[0] = new Integer(copId);
            params[1] = new Integer(userId);
            params[2] = account;
            result = DbFactory.updateWithParams(sql, params);
            if (result > 0) {
                cache.reloadCop(new Integer(copId));
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int insertMember(CopMemberObj member) {
        int result = 0;
        SqlExecutor executor = CopDaoFactory.copMemberDao();
        // The created time is set to TextUtils.now() before the insert, whatever the caller put in
        // member.
        member.setCreated(TextUtils.now());
        try {
            // result is the id returned by insertReturningId, cast to int; a positive id reloads
            // the cache, and any exception leaves 0.
            result = (int) executor.insertReturningId(member);
            if (result > 0) {
                cache.reloadCop(member.getCopId());
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public java.util.List listCopIdsByUser(String userId, Integer account) {
        java.util.List result = null;
        try {
            // Returns rows, each holding a cop_id, for communities where the user has status ±1;
            // on failure an empty list replaces the result.
            String sql = "select cop_id from " + TableNames.COP_MEMBER + " where user_id = ? and client_id=? and (status = 1 or status = -1)";
            result = DbFactory.queryWithParams(sql, new Object[] { new Integer(userId), account });
        } catch (Exception e) {
            result = new ArrayList();
        }
        return result;
    }

    @Override
    public int getMemberStatus(int copId, String userId) throws Exception {
        // Unlike the checks above, this has no client_id condition, so it reads the user's row in
        // this community under any account; a non-numeric userId throws to the caller.
        String sql = "select status from " + TableNames.COP_MEMBER + " where cop_id = ? and user_id = ?";
        return QueryHelper.queryInt(sql, new Object[] { new Integer(copId), new Integer(userId) }, "status");
    }

    @Override
    public int updateMemberStatus(int copId, String userId, int status) {
        int result = 0;
        try {
            // Also keyed only by community and user; returns rows changed, -1 on exception, and
            // reloads the cache after a change.
            String sql = "update " + TableNames.COP_MEMBER + " set status = ? where cop_id = ? and user_id = ?";
            result = DbFactory.updateWithParams(sql, new Object[] { new Integer(status), new Integer(copId), new Integer(userId) });
            if (result > 0) {
                cache.reloadCop(new Integer(copId));
            }
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    @Override
    public int updateLeaved(int copId, String userId) {
        int result = 0;
        try {
            // Stamps leaved with the current time without touching status or the cache; returns 0
            // on failure.
            String sql = "update " + TableNames.COP_MEMBER + " set leaved = ? where cop_id = ? and user_id = ?";
            result = DbFactory.updateWithParams(sql, new Object[] { TextUtils.now(), new Integer(copId), new Integer(userId) });
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int updateSubSysop(int copId, String userId, boolean sysop) {
        int result = 0;
        try {
            // true is stored as 1 and false as 0, the value that hasSysopRight and countMembers
            // test with sub_sysop = 1.
            int sysopCode = 0;
            if (sysop)
                sysopCode = 1;
            String sql = "update " + TableNames.COP_MEMBER + " set sub_sysop = ? where cop_id = ? and user_id = ?";
            result = DbFactory.updateWithParams(sql, new Object[] { new Integer(sysopCode), new Integer(copId), new Integer(userId) });
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int updateComment(int copId, String userId, String comment) {
        int result = 0;
        try {
            // Returns rows changed, or -1 on exception; the comment text is bound as a parameter.
            String sql = "update " + TableNames.COP_MEMBER + " set comment = ? where cop_id = ? and user_id = ?";
            result = DbFactory.updateWithParams(sql, new Object[] { comment, new Integer(copId), new Integer(userId) });
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    @Override
    public String applyMemberAction(int copId, String userId, String mode, Integer account) {
        // A null mode becomes empty and, matching no mode name, yields message08.
        if (mode == null)
            mode = "";
        String result = new String("");
        // 1 = the user's community list changed and must be refreshed
        int refresh = 0;
        // Any exception from the chosen action, such as getMemberStatus failing, lands in the
        // outer catch and returns the empty string.
        try {
            if (mode.equalsIgnoreCase("approve")) {
                result = approveMember(copId, userId, account);
                refresh = 1;
            } else if (mode.equalsIgnoreCase("deny")) {
                result = denyMember(copId, userId, account);
            } else if (mode.equalsIgnoreCase("reserve")) {
                // reserve maps to suspendMember and use to resumeMember.
                result = suspendMember(copId, userId);
            } else if (mode.equalsIgnoreCase("use")) {
                result = resumeMember(copId, userId);
                refresh = 1;
            } else if (mode.equalsIgnoreCase("remove")) {
                result = deleteMemberAndRefresh(copId, userId, account);
                refresh = 2;
            } else if (mode.equalsIgnoreCase("sysop")) {
                result = grantSubSysop(copId, userId, account);
            } else if (mode.equalsIgnoreCase("normal")) {
                result = revokeSubSysop(copId, userId, account);
            } else {
                result = GroupMessages.message08;
            }
            // Only approve and use are refreshed here, whatever message they produced. Remove sets
            // 2 because deleteMemberAndRefresh marks the refresh itself, and only after a successful delete.
            if (refresh == 1) {
                try {
                    CommunityManager manager = CommunityManager.getInstance();
                    manager.markNeedsRefresh(userId);
                } catch (Exception ignore) {
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String approveMember(int copId, String userId, Integer account) throws Exception {
        // Status 0 moves to 1; a negative status deletes the row instead, e.g. -2 is removed with
        // message02; a positive status is left alone with message25.
        int code = getMemberStatus(copId, userId);
        String result = new String("");
        if (code == 0) { // 待
            if (updateMemberStatus(copId, userId, 1) > 0) {
                result = GroupMessages.message28;
            } else {
                result = GroupMessages.message06;
            }
        } else if (code < 0) {
            if (deleteMember(copId, userId, account) > 0) {
                result = GroupMessages.message02;
            } else {
                result = GroupMessages.message12;
            }
        } else {
            result = GroupMessages.message25;
        }
        return result;
    }

    @Override
    public String denyMember(int copId, String userId, Integer account) throws Exception {
        // Status 0 deletes the row; a negative status is negated and the row kept, e.g. -2 becomes
        // 2; a positive status gives message07 with no change.
        int code = getMemberStatus(copId, userId);
        String result = new String("");
        if (code == 0) { // 待
            if (deleteMember(copId, userId, account) > 0) {
                result = GroupMessages.message05;
            } else {
                result = GroupMessages.message06;
            }
        } else if (code < 0) {
            if (updateMemberStatus(copId, userId, code * -1) > 0) {
                result = GroupMessages.message29;
            } else {
                result = GroupMessages.message04;
            }
        } else {
            result = GroupMessages.message07;
        }
        return result;
    }

    @Override
    public String suspendMember(int copId, String userId) throws Exception {
        // loop holds the sign of the current status so the change keeps it: 1 becomes 2 and -1
        // becomes -2. Status ±2 reports message14, 0 reports message23, and any other value
        // returns the empty string.
        int code = getMemberStatus(copId, userId);
        int loop = 1;
        if (code < 0)
            loop = -1;
        String result = new String("");
        if (Math.abs(code) == 1) {
            if (updateMemberStatus(copId, userId, 2 * loop) > 0) {
                result = GroupMessages.message09;
            } else {
                result = GroupMessages.message10;
            }
        } else if (Math.abs(code) == 2) {
            result = GroupMessages.message14;
        } else if (code == 0) {
            result = GroupMessages.message23;
        }
        return result;
    }

    @Override
    public String resumeMember(int copId, String userId) throws Exception {
        // Reverse of suspendMember with the same sign rule: 2 becomes 1 and -2 becomes -1; ±1
        // reports message17, 0 reports message23, and other values return empty.
        int code = getMemberStatus(copId, userId);
        int loop = 1;
        if (code < 0)
            loop = -1;
        String result = new String("");
        if (Math.abs(code) == 2) {
            if (updateMemberStatus(copId, userId, 1 * loop) == 0) {
                result = GroupMessages.message13;
            } else {
                result = GroupMessages.message11;
            }
        } else if (Math.abs(code) == 1) {
            result = GroupMessages.message17;
        } else if (code == 0) {
            result = GroupMessages.message23;
        }
        return result;
    }

    @Override
    public String deleteMemberAndRefresh(int copId, String userId, Integer account) throws Exception {
        String result = new String("");
        // The user is marked for refresh only after at least one row was deleted; a failing marker
        // is ignored and does not change the message.
        if (deleteMember(copId, userId, account) > 0) {
            result = GroupMessages.message16;
            try {
                CommunityManager manager = CommunityManager.getInstance();
                manager.markNeedsRefresh(userId);
            } catch (Exception ignore) {
            }
        } else {
            result = GroupMessages.message15;
        }
        return result;
    }

    @Override
    public String grantSubSysop(int copId, String userId, Integer account) throws Exception {
        String result = new String("");
        // Anyone already holding sysop right, creators included, gets message24 and no update.
        if (hasSysopRight(copId, userId, account)) {
            result = GroupMessages.message24;
        } else if (updateSubSysop(copId, userId, true) > 0) {
            result = GroupMessages.message20;
        } else {
            result = GroupMessages.message18;
        }
        return result;
    }

    @Override
    public String revokeSubSysop(int copId, String userId, Integer account) throws Exception {
        String result = new String("");
        // Only users with sysop right reach the update; a creator with no member row changes no
        // rows and gets message26, and still keeps creator rights, which come from the community
        // table.
        if (hasSysopRight(copId, userId, account)) {
            if (updateSubSysop(copId, userId, false) > 0) {
                result = GroupMessages.message27;
            } else {
                result = GroupMessages.message26;
            }
        } else {
            result = GroupMessages.message19;
        }
        return result;
    }

    @Override
    public int countPendingMembersByCreator(String userId) {
        int result = 0;
        try {
            StringBuilder sql = new StringBuilder();
            // Counts status-0 member rows across all communities the user created whose open is 1
            // and whose status lies from 1 to 3 inclusive.
            sql.append("select  count(*) num from ").append(TableNames.COP_MEMBER).append(" m, cop c ").append(" where c.createdby=? and c.open=1 and (c.status >=1 and c.status <= 3) ").append(" and c.cop_id=m.cop_id and m.status=0 ");
            result = QueryHelper.queryInt(sql.toString(), new Object[] { new Integer(userId) }, "num");
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public java.util.List listPendingMembersByCreator(String userId) {
        java.util.List result = new ArrayList();
        try {
            StringBuilder sql = new StringBuilder();
            // Same rows as countPendingMembersByCreator, listed by community id ascending; an
            // empty list on failure.
            sql.append("select  m.* from ").append(TableNames.COP_MEMBER).append(" m, cop c ").append(" where c.createdby=? and c.open=1 and (c.status >=1 and c.status <= 3) ").append(" and c.cop_id=m.cop_id and m.status=0 ").append(" order by c.cop_id asc");
            result = DbFactory.queryWithParams(sql.toString(), new Object[] { new Integer(userId) });
        } catch (Exception e) {
            result = new ArrayList();
        }
        return result;
    }

    @Override
    public java.util.List listMemberUserIds(int copId) {
        java.util.List list = null;
        // Every member row of the community, whatever its status; an empty list on failure.
        String sql = "select user_id from " + TableNames.COP_MEMBER + " where cop_id = ?";
        try {
            list = DbFactory.queryWithParams(sql, new Object[] { new Integer(copId) });
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public int countNormalMembers(int copId) {
        int num = 0;
        // Counts only status 1, not -1, so it can be smaller than the set isNormalMember accepts;
        // 0 on failure.
        String sql = "select count(user_id) num from " + TableNames.COP_MEMBER + " where cop_id = ? and status = 1 ";
        try {
            num = QueryHelper.queryInt(sql, new Object[] { new Integer(copId) }, "num");
        } catch (Exception e) {
        }
        return num;
    }
}
