/*
 * Declares the appointment operations: creating, updating and deleting by owner, looking up one
 * row, counting per owner, and listing by hour, by day or by owner for a user, an org or a team.
 * Each day listing has a cached form that also takes the HttpServletRequest. Three further methods
 * record user ids after changes. ServiceFactory.createAppointmentService returns an
 * AppointmentServiceImpl for this interface.
 */
package com.taltelin.modules.bookmark;

import com.taltelin.modules.workplace.AppointmentObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface AppointmentService {

    int insertAppointment(AppointmentObj apObj) throws SQLException;

    int updateAppointment(AppointmentObj apObj) throws SQLException;

    /**
     * fieldName is used as a column name. In AppointmentServiceImpl the user, org and team deletes
     * call this with user_id, org_id or team_id, and a row must match all three values.
     */
    int deleteByField(int apId, int fieldValue, String fieldName, int clientId) throws SQLException;

    int deleteByUser(int apId, int userId, int clientId) throws SQLException;

    int deleteByOrg(int apId, int orgId, int clientId) throws SQLException;

    int deleteByTeam(int apId, int teamId, int clientId) throws SQLException;

    AppointmentObj getAppointment(int apId) throws SQLException;

    /**
     * The counts take the owner id as a String. AppointmentServiceImpl parses it to an int and
     * counts only rows whose other owner column is 0.
     */
    int countUserAppointments(String userId) throws SQLException;

    int countOrgAppointments(String orgId) throws SQLException;

    List listUserAppointmentsByHour(String userId, int year, int month, int day, int hour) throws SQLException;

    List listUserAppointmentsByDay(String userId, int year, int month, int day) throws SQLException;

    List listCachedUserEvents(HttpServletRequest request, String userId, int year, int month, int day)
        throws SQLException;

    List listOrgAppointmentsByHour(String orgId, int year, int month, int day, int hour) throws SQLException;

    List listOrgAppointmentsByDay(String orgId, int year, int month, int day) throws SQLException;

    List listCachedOrgEvents(HttpServletRequest request, String orgId, int year, int month, int day) throws SQLException;

    List listTeamAppointmentsByHour(String teamId, int year, int month, int day, int hour) throws SQLException;

    /**
     * Unlike the hourly team listing, this one leads with an Integer clientId. In
     * AppointmentServiceImpl it also filters on client_id.
     */
    List listTeamClientAppointments(Integer clientId, String teamId, int year, int month, int day)
        throws SQLException;

    List listCachedTeamEvents(HttpServletRequest request, Integer clientId, String teamId, int year, int month, int day)
        throws SQLException;

    List listRecurringAppointmentIds(int year, int month, int day, String userId, String orgId) throws SQLException;

    /**
     * These two declare Exception rather than SQLException.
     */
    List listUserAppointments(String userId) throws Exception;

    List pageUserAppointments(String userId, int pageSize, int pIndex) throws Exception;

    List listAwakeAppointments() throws SQLException;

    List listUpcomingReminders() throws SQLException;

    /**
     * In AppointmentServiceImpl these add ids to a UserSetRegistry set. removeCachedEntry takes
     * the set name as its key argument.
     */
    void removeCachedUser(Integer userId);

    void removeCachedUsers(String userIds);

    void removeCachedEntry(String key, Integer userId);
}
