/*
 * Declares the workplace operations returned by ServiceFactory.createWorkplaceService. They cover
 * projects with their sub-projects and members, business records and the users assigned to them,
 * reports, bookmarks, ProKldg records, and registering a user id. Four paged queries come as
 * triples on the same arguments, returning a PageInfo, that page's List, or an int count. Methods
 * whose names end in Cached take an HttpServletRequest first, then the same arguments as the
 * method without that suffix. Many methods also take a client id, typed as int in some and Integer
 * in others.
 */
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

public interface WorkplaceService {

    int addProject(ProjectObj obj) throws SQLException;

    /**
     * Takes a parent id, a String userId and an int clientId. Unlike addProject, it declares
     * Exception.
     */
    int addDefaultProject(int parent, String userId, int clientId) throws Exception;

    int updateProject(ProjectObj obj) throws SQLException;

    int deleteProject(int proId, int clientId) throws SQLException;

    ProjectObj getProject(int proId) throws SQLException;

    List getSubProjects(int pro_id, Integer clientId) throws SQLException;

    /**
     * getProjectList and getProjectCount take the same arguments, so the count also receives
     * pageSize and pageIndex.
     */
    List getProjectList(int pageSize, int pageIndex,Integer clientId) throws SQLException;

    int getProjectCount(int pageSize, int pageIndex,Integer clientId) throws SQLException;

    List getChildProjects(int pro_id, Integer clientId) throws SQLException;

    /**
     * Sub-project, user-project and ProKldg paging each come as the same three-way split: a
     * PageInfo method, a List method and a count.
     */
    PageInfo getSubProjectPage(int pro_id, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    List getSubProjectPageList(int pro_id, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    int getSubProjectPageCount(int pro_id, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    PageInfo getUserProjectPage(int userId, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    List getUserProjectList(int userId, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    int getUserProjectCount(int userId, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    /**
     * The three top-project methods share this seven-argument list. userId is a String, clientId
     * an Integer, and the rest are ints.
     */
    PageInfo getTopProjectPage(int vScope, String userId, int onlyJoin, int orderBy, int vItemsOfper, int vCurPage, Integer clientId) throws SQLException;

    List getTopProjectList(int vScope, String userId, int onlyJoin, int orderBy, int vItemsOfper, int vCurPage, Integer clientId) throws SQLException;

    int getTopProjectCount(int vScope, String userId, int onlyJoin, int orderBy, int vItemsOfper, int vCurPage, Integer clientId) throws SQLException;

    /**
     * Membership and role checks take the user id as a String and the project id as an int.
     * isProjectMember puts the user first, while isProjectManager and isProjectCreator put the
     * project first.
     */
    boolean isProjectMember(String user_id, int pro_id) throws Exception;

    int getProjectMemberCount(int pro_id, Integer clientId) throws Exception;

    List getProjectMemberIds(int pro_id, Integer clientId) throws Exception;

    /**
     * Both role updates take the new user as a String, and the client id as an int.
     */
    int updateProjectManager(int pro_id, String update_user, int clientId) throws Exception;

    int updateProjectCreator(int pro_id, String update_user, int clientId) throws Exception;

    boolean isProjectManager(int pro_id, String user_id) throws Exception;

    boolean isProjectCreator(int pro_id, String user_id) throws Exception;

    /**
     * addProjectMember takes one int user id. addProjectMembers takes the user ids as one String
     * and places it before pro_id.
     */
    int addProjectMember(int pro_id, int user_id, int clientId) throws SQLException;

    int addProjectMembers(String user_id, int pro_id, int clientId) throws Exception;

    List listProjectMembers(int pro_id, int clientId) throws Exception;

    /**
     * removeProjectMember puts the user before the project. resetProjectMembers takes the member
     * list as one String, str.
     */
    int removeProjectMember(int userId, int proId, int clientId) throws Exception;

    int removeAllProjectMembers(int proId, int clientId) throws SQLException;

    int resetProjectMembers(String str, int proId, int clientId) throws Exception;

    /**
     * The add, update and save methods take a plain Object. saveBusiness also takes users as one
     * String, while updateBusinessUsers takes a typed BusinessObj.
     */
    int addBusiness(Object obj) throws Exception;

    int updateBusiness(Object obj) throws Exception;

    int saveBusiness(Object obj, String users) throws Exception;

    /**
     * Task-user methods key on work_id with the user id as a String. isTaskUser names these
     * task_id and usr_id.
     */
    int addTaskUser(int work_id, String user_id, Integer createdby, Integer client_id) throws Exception;

    int deleteBusiness(int work_id, Integer client_id) throws Exception;

    int removeTaskUser(int work_id, String user_id, Integer client_id) throws Exception;

    int removeTaskUsers(int work_id, Integer client_id) throws Exception;

    int updateTaskUserStatus(int status, int work_id, String user_id,Integer client_id) throws Exception;

    List getTaskUsers(int work_id, Integer client_id) throws Exception;

    boolean isTaskUser(int task_id, String usr_id) throws Exception;

    void updateBusinessUsers(BusinessObj obj, String users) throws Exception;

    BusinessObj getBusinessCached(HttpServletRequest request, int id) throws Exception;

    BusinessObj getBusiness(int work_id) throws Exception;

    /**
     * Progress is an int and cost a float, keyed by id and clientId.
     */
    int updateBusinessProgress(int progress, float cost, int id, Integer clientId) throws Exception;

    /**
     * acceptBusiness takes the user as a String, while rejectBusiness takes it as an int.
     */
    int acceptBusiness(int bizId, String userId, Integer clientId) throws Exception;

    int rejectBusiness(int bizId, int usrId, Integer clientId) throws Exception;

    List getBusinessListCached(HttpServletRequest request, int cType, String who, Integer clientId) throws Exception;

    List getBusinessList(int cType, String who, Integer clientId) throws Exception;

    /**
     * The by-day lookup and its cached form declare SQLException, unlike the other business
     * methods, which declare Exception.
     */
    List getBusinessByDay(String usrId, int y, int m, int d) throws SQLException;

    List getBusinessByDayCached(HttpServletRequest request, String usrId, int y, int m, int d) throws SQLException;

    List getBusinessByProject(int uid, int pId) throws Exception;

    List getBusinessByProjectAndCreator(int pId, String usrId) throws Exception;

    List getProjectBusinesses(int pId) throws Exception;

    List getBusinessByProjectAndUser(int uid, int pId, String usrId) throws Exception;

    List getProjectDateRange(int pId) throws Exception;

    int addReport(BusinessreportObj obj) throws Exception;

    /**
     * updateReport takes the project and report ids as well as the report object.
     */
    int updateReport(int proId, int reportId, BusinessreportObj obj) throws Exception;

    int removeReport(int pId, int reportId, Integer clientId) throws Exception;

    void removeProjectReports(int proId, Integer clientId) throws Exception;

    /**
     * Paged report queries take startPages and itemsPerPage. The by-date form takes its bounds as
     * Strings and the by-time form as longs.
     */
    List getReportPage(int sw, int proId, int userId, int buzId, int startPages, int itemsPerPage) throws Exception;

    List getProjectReportsByDate(int proId, String sDate, String eDate, int startPages, int itemsPerPage) throws Exception;

    List getProjectReportsByTime(int proId, long sDate, long eDate, int startPages, int itemsPerPage) throws Exception;

    /**
     * Unlike the project report queries, this user query takes no paging arguments.
     */
    List getUserReportsByDate(int sw, String sDate, String eDate, String userId) throws Exception;

    List getUserReportsCached(HttpServletRequest request, int sw, long daysOfly, long daysOfpy, String userId) throws Exception;

    List getUserReports(int sw, long daysOfly, long daysOfpy, String userId) throws Exception;

    List getBusinessReportsCached(HttpServletRequest request, int id, Integer clientId) throws Exception;

    List getBusinessReports(int id, Integer clientId) throws Exception;

    Object getReport(int proId,int reportId, Integer clientId) throws Exception;

    int getReportCount(int sw, int userId, int proId, int biz_id) throws Exception;

    /**
     * Uses the same long bounds, daysOfly and daysOfpy, as getUserReports, plus a project id.
     */
    int getReportCountByDate(long daysOfly, long daysOfpy, int proid) throws Exception;

    /**
     * The bookmark listings take an int user_id, and only getBookmarks omits the clientId.
     */
    List getPreloadBookmarks(int user_id, Integer clientId) throws Exception;

    List getBookmarks(int user_id) throws Exception;

    List getUserBookmarks(int user_id, Integer clientId) throws Exception;

    /**
     * getBookmark and the write methods take user_id as a String, unlike the int used by the
     * listings.
     */
    BookmarkObj getBookmark(String user_id, int bkId) throws Exception;

    int addBookmark(String user_id, String title, String url, int target, Integer clientId) throws Exception;

    int updateBookmark(int bk_id, String user_id, String title, String url, int target, Integer clientId) throws Exception;

    int deleteBookmark(int bkId, String user_id, Integer clientId) throws Exception;

    int addProKldg(ProKldgObj obj) throws SQLException;

    int updateProKldg(ProKldgObj obj) throws SQLException;

    /**
     * ProKldg methods declare SQLException. The delete takes an int clientId, while the listings
     * take an Integer.
     */
    int deleteProKldg(int kldgId, int proId, int clientId) throws SQLException;

    ProKldgObj getProKldg(int kldgId) throws SQLException;

    List getProKldgList(int proId, Integer clientId) throws SQLException;

    PageInfo getProKldgPage(int proId, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    List getProKldgPageList(int proId, int pageSize, int pageIndex, Integer clientId) throws SQLException;

    int getProKldgCount(int proId, int pageSize, int pageIndex,Integer clientId) throws SQLException;

    /**
     * Takes an Integer user id and declares no checked exception.
     */
    void registerWpUser(Integer userId);
}
