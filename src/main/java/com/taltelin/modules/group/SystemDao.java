/*
 * Declares the data-access contract for clients, departments, users, user settings, password
 * resets, group and tree nodes, roles, and login and system logs. Departments, groups and tree
 * nodes are looked up, updated and deleted by a String seqid, and read directly by an Integer id.
 * Several paged list methods have count methods that take the same filters. Many methods carry the
 * client id as an Integer. Exception declarations range from none to SQLException to Exception,
 * and that decides what callers must catch.
 */
package com.taltelin.modules.group;

import com.taltelin.common.db.PageInfo;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.model.LogLoginObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserInfoObj;

import java.sql.SQLException;
import java.util.List;

public interface SystemDao {

	public abstract int updateHostStatus(Integer client_id,int status)throws SQLException;

	public abstract int getHostStatus(Integer client_id)throws SQLException;

	public abstract int getMaxUsers(Integer client_id)throws SQLException;

	public abstract boolean isUserLocked(Integer client_id)throws SQLException;

	public abstract String getUserName(Integer client_id)throws SQLException;

	/**
	 * Both lookups return Object, so callers cast to whatever node type the implementation
	 * returns.
	 */
	public abstract Object findDeptNode(String seqid)throws SQLException;

	public abstract Object getDeptNode(Integer dept_id)throws SQLException;

	/**
	 * saveDept returns void, unlike addGroup, which returns an int.
	 */
	public abstract void saveDept(String name,String description,Integer parentid,Integer client_id)throws SQLException;

	public abstract void updateDept(String seqid,String name,String description,Integer parentid,Integer client_id)throws SQLException;

	public abstract void deleteDept(String seqid,Integer client_id)throws SQLException;

	public abstract int updateDeptOrder(List list)throws Exception;

	public abstract List listChildDepts(String parentid,Integer client_id)throws SQLException;

	/**
	 * insertUser and both updateUser overloads accept any Object and declare no checked exception,
	 * so a wrong argument type is not caught at compile time.
	 */
	public abstract int insertUser(Object o);

	public abstract int updateUser(Object o);

	/**
	 * Overloads updateUser(Object) with a boolean and the Integer creator. A call with a single
	 * Object resolves to the one-argument form.
	 */
	public abstract int updateUser(Object o,boolean bnext,Integer creator);

	public abstract UserConfigObj getUserConfig(int user_id,Integer client_id)throws SQLException;

	public abstract int updateClientDescription(Integer client_id,String description)throws Exception;

	public abstract int getClientDescriptionFlag(Integer client_id,int flag)throws Exception;

	public abstract int updateDefaultConfigTitle(Integer client_id, String usertitle) throws Exception;

	public abstract int updateBgColor(Integer user_id,Integer client_id,String usercolor)throws Exception;

	public abstract int getBgColorFlag(Integer user_id,Integer client_id,int flag)throws Exception;

	public abstract int updateLoginMenu(Integer user_id, Integer client_id, int menu_id)throws Exception;
	
	public abstract int updateLoginMenuAndStatus(Integer user_id, Integer client_id, int menu_id,int status)throws Exception;

	/**
	 * Several int parameters follow the two Integer ids, so swapping menu_id, style_id or a status
	 * still compiles. initLoginConfigFull adds status2 before the login type.
	 */
	public abstract int initLoginConfig(Integer user_id,Integer client_id,int menu_id,int style_id,int status,int status1,int login_type)throws Exception;

	public abstract int initLoginConfigFull(Integer user_id,Integer client_id,int menu_id,int style_id,int status,int status1,int status2,int loginType)throws Exception;

	public abstract int updateConfigStatus(Integer user_id, Integer client_id, int flag)throws Exception;

	public abstract int updateConfigStatus1(Integer user_id,Integer client_id,int flag)throws Exception;

	/**
	 * newpassword comes before oldpassword and both are String, so a swapped call still compiles.
	 */
	public abstract int changeUserPassword(Integer user_id,Integer client_id,String newpassword,String oldpassword)throws Exception;

	public abstract int changeInternalUserPassword(Integer user_id,Integer client_id,String newpassword)throws Exception;

	/**
	 * approvePasswordReset and rejectPasswordReset share one signature: lrid first, then client_id
	 * and user_id, all Integer.
	 */
	public abstract int approvePasswordReset(Integer lrid,Integer client_id,Integer user_id)throws Exception;

	public abstract int rejectPasswordReset(Integer lrid,Integer client_id,Integer user_id)throws Exception;

	public abstract Object findPendingPasswordReset(Integer lrid,Integer client_id)throws SQLException;

	/**
	 * Declares SQLException, while listByOwnerAlt, with the same Integer argument, declares none.
	 */
	public abstract List listByOwner(Integer clientid)throws SQLException;

	public abstract int addUserInfo(UserInfoObj o) throws Exception;

	public abstract int modifyUserInfo(UserInfoObj o) throws Exception;

	public abstract int addMailEnv(MailEnvObj o) throws Exception;

	public abstract int modifyMailEnv(MailEnvObj o) throws Exception;

	public abstract Object findUser(String id,Integer client_id)throws SQLException;

	public abstract Object findUserInfo(String id,Integer client_id)throws SQLException;

	public abstract Object findMailEnv(String id,Integer clientid)throws SQLException;

	/**
	 * Unlike findUser, the exists and count variants declare no checked exception, so database
	 * errors cannot reach callers as SQLException.
	 */
	public abstract boolean existsLoginName(String name,Integer client_id);

	public abstract boolean existsName(String name,Integer client_id);

	/**
	 * deleteUsers returns boolean, while disableUsers, markUsersLeft and restoreUsers return int.
	 * All four take a raw List and declare Exception.
	 */
	public abstract boolean deleteUsers(List list,Integer client_id)throws Exception;

	public abstract int disableUsers(List list,Integer client_id)throws Exception;

	public abstract int markUsersLeft(List list,Integer client_id)throws Exception;

	public abstract int restoreUsers(List list,Integer client_id)throws Exception;

	public abstract int countActiveByLoginName(String name, Integer client_id);

	public abstract int countActiveByName(String name, Integer client_id);

	/**
	 * Takes dept_id as a String, whereas countActiveUsersByNameOrDept takes it as an Integer.
	 */
	public abstract int countActiveByDept(String dept_id, Integer client_id);

	public abstract int countByOwner(Integer client_id);

	public abstract int countByActive(Integer client_id, String isactive);

	public abstract int getOnlineCountByClient(Integer client_id);

	public abstract List listByOwnerAlt(Integer client_id);

	public abstract List listByUser(Integer client_id);

	public abstract boolean hasRelation(Integer user_id,Integer client_id);

	/**
	 * These paged lists put pageSize before pageNum. listSysLogs reverses that order, and since
	 * both are int, a mix-up compiles silently.
	 */
	public abstract List listUsersByLoginName(int pageSize,int pageNum,String name,Integer client_id);

	public abstract List listUsersByName(int pageSize,int pageNum,String name,Integer client_id);

	public abstract List listUsersByDept(int pageSize,int pageNum,String name,Integer client_id);

	public abstract List listUsersByActive(int pageSize,int pageNum,Integer client_id,String isactive);

	public abstract List listClientUsers(int pageSize,int pageNum,Integer client_id);

	public abstract int countActiveInternalUsers(Integer client_id);

	public abstract List listRecords(int pageSize,int pageNum,Integer client_id);

	public abstract List listRecordsWithDetail(int pageSize,int pageNum,Integer client_id);

	public abstract boolean isRecordOwned(Integer clientid,int userid);

	public abstract List listActiveUsers( Integer client_id);

	public abstract List listActiveUsers(Integer client_id,boolean isuser);

	public abstract List listInternalUsers(Integer client_id);

	public abstract List listExternalUsers(Integer client_id);

	public abstract int resetStaleUserPermissions(Integer client_id);

	public abstract int clearInternalUserPermissions(Integer client_id);

	public abstract int clearUserPermissions(Integer client_id, Integer user_id);

	/**
	 * Takes the same name, client_id and dept_id as listActiveUsersByNameOrDept, which adds only
	 * the paging arguments. The ParentDept pair below follows the same pattern with parentid.
	 */
	public abstract int countActiveUsersByNameOrDept(String name,Integer client_id,Integer dept_id);

	public abstract List listActiveUsersByNameOrDept(int pageSize,int pageNum,String name,Integer client_id,Integer dept_id);

	public abstract int countActiveUsersByNameOrParentDept(String name,Integer client_id, Integer parentid);

	public abstract List listActiveUsersByNameOrParentDept(int pageSize,int pageNum,String name, Integer client_id, Integer parentid);

	public abstract Object findGroupNode(String seqid)throws SQLException;

	public abstract Object findTreeNode(String seqid,Integer treeid)throws SQLException;

	public abstract Object getGroupNode(Integer group_id)throws SQLException;

	/**
	 * Declares Exception, unlike the neighbouring node lookups, which declare SQLException.
	 */
	public abstract void reloadNodeCache(Integer id,Integer treeid)throws Exception;

	/**
	 * Each tree-node method takes a trailing Integer treeid, and the matching group method has the
	 * same parameters without it, as with insertTreeNode and addGroup.
	 */
	public abstract int insertTreeNode(String name,String description,Integer parentid,Integer client_id,Integer treeid)throws SQLException;

	public abstract int addGroup(String name,String description,Integer parentid,Integer client_id)throws SQLException;

	public abstract int updateTreeNode(String seqid,String name,String description,Integer parentid,Integer client_id,Integer treeid)throws SQLException;

	public abstract int updateGroup(String seqid,String name,String description,Integer parentid,Integer client_id)throws SQLException;

	public abstract int deleteTreeNode(String seqid,Integer client_id,Integer treeid)throws SQLException;

	public abstract int deleteGroup(String seqid,Integer client_id)throws SQLException;

	public abstract int updateNodeOrder(List list,Integer treeid)throws Exception;

	public abstract int updateGroupOrder(List list)throws Exception;

	public abstract List listChildNodes(String parentid,Integer client_id,Integer treeid)throws SQLException;

	public abstract List listChildGroups(String parentid,Integer client_id)throws SQLException;

	public abstract List listNodeUsers(Integer seqid,Integer client_id,Integer treeid)throws SQLException;

	public abstract List listGroupUsers(Integer seqid,Integer client_id)throws SQLException;

	/**
	 * addNodeUser and deleteNodeUser take identical parameter lists, so only the method name
	 * decides whether a member is added or removed.
	 */
	public abstract int addNodeUser(Integer grpseq,Integer user_id,Integer client_id,Integer treeid,Integer creator)throws SQLException;

	public abstract int addGroupUser(Integer grpseq,Integer user_id,Integer client_id,Integer creator)throws SQLException;

	public abstract int deleteNodeUser(Integer grpseq,Integer user_id,Integer client_id,Integer treeid,Integer creator)throws SQLException;

	public abstract int deleteGroupUser(Integer grpseq,Integer user_id,Integer client_id, Integer creator)throws SQLException;

	public abstract List listClientRoles(Integer client_id);

	public abstract List listUserRoles(int user_id,Integer client_id);

	/**
	 * data is a raw List, and the method is void with no checked exception, so its signature gives
	 * the caller no result and no checked failure.
	 */
	public abstract void saveUserRoles(int user_id,List data,Integer client_id,Integer creator);

	/**
	 * Overloaded on int and String user_id. The static type of the argument chooses the overload,
	 * so a String holding digits calls the String form.
	 */
	public abstract LogLoginObj getLoginLog(int user_id)throws SQLException;

	public abstract LogLoginObj getLoginLog(String user_id)throws SQLException;

	public abstract List listLoginLogs(int user_id,Integer client_id)throws SQLException;

	/**
	 * queryPage, listPage and countPage take the same four arguments and differ only in returning
	 * a PageInfo, a List or an int. countPage still receives pageSize and pageNum.
	 */
	public PageInfo queryPage(int user_id,int pageSize,int pageNum, Integer client_id) throws SQLException;

	public List listPage(int user_id,int  pageSize ,int pageNum ,Integer client_id) throws SQLException;

	public int countPage(int user_id,int pageSize,int pageNum,Integer client_id)throws SQLException;

	/**
	 * Has no logType argument, so it differs from the eleven-argument listSysLogs in
	 * SysLogDaoMysql. Its int type sits where that method takes docStatus.
	 */
	public List listSysLogs(int client_id,int as_id,int user_id,String field,String keyword,String orderBy, String sortDir,int type,int pageNum,int pageSize)throws SQLException;

	/**
	 * Declares Exception and ends with an int page, where listSysLogs takes pageNum and pageSize
	 * instead.
	 */
	public int countSysLogs(int client_id, int as_id, int user_id, String field, String keyword,int page)throws Exception;

}
