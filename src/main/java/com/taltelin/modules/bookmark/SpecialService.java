package com.taltelin.modules.bookmark;

import com.taltelin.modules.workplace.SpecialObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Each cached method takes the request plus the same arguments, in the same order, as its matching
 * list Daily method.
 */
public interface SpecialService {

    int addSpecial(SpecialObj specialObj) throws SQLException;

    int updateSpecial(SpecialObj specialObj) throws SQLException;

    int deleteByColumn(int userId, int specialId, String amonut, int clientId) throws SQLException;

    int deleteByUser(int paytype, int userId, int clientId) throws SQLException;

    /**
     * clientId comes before userId here, the reverse of deleteByUser. Both are int, so swapped
     * arguments still compile.
     */
    int deleteByOrg(int paytype, int clientId, int userId) throws SQLException;

    int deleteByTeam(int paytype, int teamId, int clientId) throws SQLException;

    SpecialObj getSpecialById(int userId) throws SQLException;

    int countByUser(String userId) throws SQLException;

    int countByOrg(String tsStatus) throws SQLException;

    List listUserHourly(String userId, int paytype, int oper, int tsInterval, int free) throws SQLException;

    List listUserDaily(String userId, int paytype, int oper, int tsInterval) throws SQLException;

    List listPersonalByUser(String userId) throws SQLException;

    List cachedUserDaily(HttpServletRequest request, String userId, int paytype, int oper, int tsInterval)
        throws SQLException;

    List listOrgHourly(String tjFlg, int tjYear, int tjMonth, int tjDay, int tjHour) throws SQLException;

    List listOrgDaily(String tjFlg, int tjYear, int tjMonth, int tjDay) throws SQLException;

    List cachedOrgDaily(HttpServletRequest request, String tjFlg, int tjYear, int tjMonth, int tjDay) throws SQLException;

    /**
     * The hourly and daily team methods order their arguments differently; listTeamDaily leads
     * with an Integer userId.
     */
    List listTeamHourly(String personobj, int name, int group, int clientId, int port) throws SQLException;

    List listTeamDaily(Integer userId, String personobj, int clientId, int name, int group) throws SQLException;

    List cachedTeamDaily(HttpServletRequest request, Integer userId, String personobj, int clientId, int name,
        int group) throws SQLException;

    List listPendingIds(int appointId, int userId, int queryType, String idType, String appfield5)
        throws SQLException;

    List listAllByUser(String userId) throws Exception;

    List pagedByUser(String userId, int pageSize, int minIndex) throws Exception;

    List listAwake() throws SQLException;

    void markUserChanged(Integer userId);

    void markKeyChanged(String userId);

    void setCacheValue(String userId, Integer value);
}
