package com.taltelin.modules.bookmark;

import com.taltelin.common.db.PageInfo;
import com.taltelin.modules.workplace.BookmarkObj;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.BusinessreportObj;
import com.taltelin.modules.workplace.ProKldgObj;
import com.taltelin.modules.workplace.ProjectObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Most project and Kldg calls declare only SQLException, while most member, business, report and
 * bookmark calls declare the wider Exception. Callers of the latter must catch the broader type.
 */
public interface WorkplaceService {

    int insertProject(ProjectObj projectObj) throws SQLException;

    int createBasicProject(int clientId, String clientName, int adminId) throws Exception;

    int updateProject(ProjectObj projectObj) throws SQLException;

    int deleteProjectsByClient(int projectId, int clientId) throws SQLException;

    ProjectObj getProject(int projectId) throws SQLException;

    List listChildProjects(int parentId, Integer projectNum) throws SQLException;

    List pageProjectsByClient(int clientId, int pageNo, Integer pageSize) throws SQLException;

    int countProjectsByClient(int clientId, int operateId, Integer userId) throws SQLException;

    List listChildProjectsByParent(int parentId, Integer projectNum) throws SQLException;

    /**
     * The query, page and count methods for one selection return PageInfo, List and int from
     * identical argument lists. Keep the three signatures in step when adding a filter.
     */
    PageInfo queryProjectsByParent(int parentId, int clientId, int operateId, Integer username) throws SQLException;

    List pageProjectsByParent(int parentId, int clientId, int operateId, Integer username) throws SQLException;

    int countProjectsByParent(int parentId, int clientId, int operateId, Integer username) throws SQLException;

    PageInfo queryProjectsByUser(int parentId, int clientId, int operateId, Integer username) throws SQLException;

    List pageProjectsByUser(int parentId, int clientId, int operateId, Integer username) throws SQLException;

    int countProjectsByUser(int parentId, int clientId, int operateId, Integer username) throws SQLException;

    /**
     * The filtered selection adds projectVisible, status and clientvisible to the parent, client
     * and operator arguments. The page and count variants repeat them in the same order.
     */
    PageInfo queryProjectsFiltered(int parentId, String projectVisible, int clientId, int operateId, int status,
        int clientvisible, Integer username) throws SQLException;

    List pageProjectsFiltered(int parentId, String projectVisible, int clientId, int operateId, int status,
        int clientvisible, Integer username) throws SQLException;

    int countProjectsFiltered(int parentId, String projectVisible, int clientId, int operateId, int status,
        int clientvisible, Integer username) throws SQLException;

    /**
     * userId is a String here but an int in addProjectMember and removeProjectMember, so convert
     * it at the call site.
     */
    boolean isUserInProject(String userId, int projectId) throws Exception;

    int countProjectMembers(int projectId, Integer includeCreatorFlag) throws Exception;

    List listProjectUserIds(int projectId, Integer includeCreatorFlag) throws Exception;

    int changeProjectManager(int projectId, String userId, int clientId) throws Exception;

    int changeProjectCreator(int projectId, String userId, int clientId) throws Exception;

    boolean isProjectManager(int projectId, String userId) throws Exception;

    boolean isProjectCreator(int projectId, String userId) throws Exception;

    int addProjectMember(int projectId, int userId, int creatorFlag) throws SQLException;

    /**
     * The bulk member calls take all ids in one String; the single-member calls take one int id.
     */
    int addProjectMembers(String userIds, int projectId, int clientId) throws Exception;

    List listProjectUserIdsLimited(int projectId, int pageSize) throws Exception;

    int removeProjectMember(int projectId, int userId, int clientId) throws Exception;

    int removeAllProjectMembers(int projectId, int userId) throws SQLException;

    int resetProjectMembers(String userIds, int projectId, int clientId) throws Exception;

    /**
     * The parameter is typed Object, so the compiler does not check what is passed;
     * syncBusinessUsers takes a BusinessObj instead.
     */
    int insertBusiness(Object task) throws Exception;

    int updateBusiness(Object task) throws Exception;

    int insertBusinessWithTasks(Object task, String taskId) throws Exception;

    int insertTaskUser(int businessId, String userId, Integer executorId, Integer assigneeId) throws Exception;

    int deleteBusiness(int businessId, Integer taskName) throws Exception;

    int deleteTaskUser(int businessId, String userId, Integer executorId) throws Exception;

    int deleteTaskUsers(int businessId, Integer taskName) throws Exception;

    int updateTaskUserStatus(int businessId, int trackNo, String taskName, Integer userId) throws Exception;

    List listTaskUsers(int businessId, Integer executorId) throws Exception;

    boolean isTaskUser(int businessId, String userId) throws Exception;

    void syncBusinessUsers(BusinessObj task, String taskId) throws Exception;

    BusinessObj loadBusiness(int businessId) throws Exception;

    /**
     * Each Cached method takes the servlet request plus exactly the arguments of its load or list
     * counterpart. Keep each pair in step.
     */
    BusinessObj getBusinessCached(HttpServletRequest request, int businessId) throws Exception;

    int updateBusinessProgress(int businessId, float finished, int userId, Integer clientId) throws Exception;

    int completeTask(int businessId, String userId, Integer clientId) throws Exception;

    int deleteBusinessByCreator(int businessId, int userId, Integer clientId) throws Exception;

    List loadWorkList(int userId, String op, Integer clientId) throws Exception;

    List getWorkListCached(HttpServletRequest request, int userId, String op, Integer clientId) throws Exception;

    List listEventsByDate(String year, int month, int day, int userId) throws SQLException;

    List getEventsCached(HttpServletRequest request, String year, int month, int day, int userId) throws SQLException;

    List listBusinessByProject(int projectId, int status) throws Exception;

    List listBusinessByProjectCreator(int projectId, String status) throws Exception;

    List listBusinessByProjectId(int projectId) throws Exception;

    List listBusinessByProjectAndCreator(int projectId, int status, String userId) throws Exception;

    List getBusinessDateRange(int projectId) throws Exception;

    int insertReport(BusinessreportObj businessreportObj) throws Exception;

    int updateReport(int reportId, int clientId, BusinessreportObj businessreportObj) throws Exception;

    int deleteReport(int reportId, int clientId, Integer deviceMac) throws Exception;

    void deleteReportsByProject(int projectId, Integer devId) throws Exception;

    List listReports(int projectId, int status, int year, int month, int userId, int clientId) throws Exception;

    /**
     * This method and listReportsByCreator take duration and page as Strings, while
     * listReportsByMillis and loadBRbyDay take them as longs.
     */
    List listReportsByCreatedRange(int projectId, String duration, String page, int status, int userId) throws Exception;

    List listReportsByCreator(int projectId, String duration, String page, String userId) throws Exception;

    List listReportsByMillis(int projectId, long duration, long page, int userId, int status) throws Exception;

    List loadBRbyDay(int userId, long duration, long page, String userCode) throws Exception;

    List getBRbyDayCached(HttpServletRequest request, int userId, long duration, long page, String userCode) throws Exception;

    List loadReportsWork(int userId, Integer clientId) throws Exception;

    List getReportsWorkCached(HttpServletRequest request, int userId, Integer clientId) throws Exception;

    Object getReportByNum(int reportNum, int clientId, Integer userId) throws Exception;

    int countReports(int projectId, int status, int userId, int async) throws Exception;

    /**
     * projectId is a long here, whereas the other report calls take an int.
     */
    int countReportsByDate(long projectId, long page, int userId) throws Exception;

    List listBookmarksByUser(int userId) throws Exception;

    List listBookmarks(int clientId, Integer maxLimit) throws Exception;

    List listBookmarksByClient(int clientId, Integer userId) throws Exception;

    BookmarkObj getBookmark(String userString, int bookmarkID) throws Exception;

    int insertBookmark(String bookmarkId, String bookMark, String bookMarkUrl, int userId, Integer tsStatus)
        throws Exception;

    int updateBookmark(int bookmarkId, String bookMarkValue, String person, int userId, Integer fp) throws Exception;

    int deleteBookmark(int Id, String userString, Integer bookmarkID) throws Exception;

    int insertKldg(ProKldgObj proKldgObj) throws SQLException;

    int updateKldg(ProKldgObj proKldgObj) throws SQLException;

    int deleteKldg(int proId, int leixingId, int openid) throws SQLException;

    ProKldgObj getKldg(int proId) throws SQLException;

    List listKldgByProject(int clientId, Integer operateId) throws SQLException;

    PageInfo queryKldg(int parentId, int leixingId, int openid, Integer operateId) throws SQLException;

    List pageKldg(int parentId, int leixingId, int openid, Integer operateId) throws SQLException;

    int countKldg(int parentId, int leixingId, int openid, Integer operateId) throws SQLException;

    /**
     * Declares no checked exception, so it can be called from code that handles none.
     */
    void clearCacheByClient(Integer clientId);
}
