/*
 * Declares operations on SpecialObj records in the same shape as AppointmentService. These cover
 * adds and updates, deletes keyed by id plus owner and client, lookup by id, and per-owner counts.
 * Hourly and daily listings come with request-taking cached forms, alongside methods that mark
 * user ids as changed. Compared with AppointmentService, it adds listPersonalByUser and has no
 * reminder query.
 */
package com.taltelin.modules.bookmark;

import com.taltelin.modules.workplace.SpecialObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface SpecialService {

    int addSpecial(SpecialObj specialObj) throws SQLException;

    int updateSpecial(SpecialObj specialObj) throws SQLException;

    /**
     * fieldName names the column matched alongside spId and clientId. The user, org and team
     * deletes take their arguments in the same order: id, owner, client.
     */
    int deleteByColumn(int spId, int fieldValue, String fieldName, int clientId) throws SQLException;

    int deleteByUser(int spId, int userId, int clientId) throws SQLException;

    int deleteByOrg(int spId, int orgId, int clientId) throws SQLException;

    int deleteByTeam(int spId, int teamId, int clientId) throws SQLException;

    SpecialObj getSpecialById(int spId) throws SQLException;

    /**
     * Owner ids for the counts and listings are Strings, while the delete methods take ints.
     */
    int countByUser(String userId) throws SQLException;

    int countByOrg(String orgId) throws SQLException;

    List listUserHourly(String userId, int year, int month, int day, int hour) throws SQLException;

    List listUserDaily(String userId, int year, int month, int day) throws SQLException;

    List listPersonalByUser(String userId) throws SQLException;

    List cachedUserDaily(HttpServletRequest request, String userId, int year, int month, int day)
        throws SQLException;

    List listOrgHourly(String orgId, int year, int month, int day, int hour) throws SQLException;

    List listOrgDaily(String orgId, int year, int month, int day) throws SQLException;

    List cachedOrgDaily(HttpServletRequest request, String orgId, int year, int month, int day) throws SQLException;

    /**
     * The hourly and daily team methods order their arguments differently; listTeamDaily leads
     * with an Integer clientId.
     */
    List listTeamHourly(String teamId, int year, int month, int day, int hour) throws SQLException;

    List listTeamDaily(Integer clientId, String teamId, int year, int month, int day) throws SQLException;

    List cachedTeamDaily(HttpServletRequest request, Integer clientId, String teamId, int year, int month,
        int day) throws SQLException;

    /**
     * Takes the date first and the user and org ids as Strings last, in the same order as
     * listRecurringAppointmentIds.
     */
    List listPendingIds(int year, int month, int day, String userId, String orgId)
        throws SQLException;

    /**
     * Only these two declare Exception; the remaining methods declare SQLException or nothing.
     */
    List listAllByUser(String userId) throws Exception;

    List pagedByUser(String userId, int pageSize, int pageIndex) throws Exception;

    List listAwake() throws SQLException;

    /**
     * The three mark methods declare no checked exception. They take one Integer id, one String of
     * ids, or a key plus an id.
     */
    void markUserChanged(Integer userId);

    void markUsersChanged(String userIds);

    void markUserChangedIn(String key, Integer userId);
}
