/*
 * Stores and reads workplace data in SQL tables: projects and their member lists, businesses (work
 * packages) and the users assigned to them, business reports, bookmarks, and project knowledge and
 * valuation records. Inserts and full-bean updates go through an SqlExecutor from WorkplaceDaos,
 * which hands out new ids with nextId and maps rows to beans. Targeted updates and deletes go
 * through DbFactory.update with positional parameters. Paged reads build a PageInfo with
 * QueryHelper; separate list and count methods then call gotoPage or getMaxCount on it. Most
 * methods catch store failures and return 0, null or an empty list. The "Cached" readers keep
 * results in a per-request SessionCache for an hour, and several writers pass affected user ids to
 * UserSetRegistry.
 */
package com.taltelin.modules.bookmark;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.cache.UserSetRegistry;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.workplace.BookmarkObj;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.BusinessreportObj;
import com.taltelin.modules.workplace.ProKldgObj;
import com.taltelin.modules.workplace.ProValuationObj;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.modules.workplace.TaskUserObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class WorkplaceServiceImpl implements WorkplaceService {

	/**
	 * Shared logger; only getReport and getBookmark write to it, and only when their query throws.
	 */
	private static Category LOG = Category.getInstance(ResultCodes.LOG_CATEGORY);

	/**
	 * Every Cached method reads and writes through this helper, passing the current request, a
	 * composed key and the usersCacheGroup name.
	 */
	private SessionCache cacheHelper=new SessionCache();//缓存帮助器
	
	/**
	 * Most cache keys start with this prefix. getUserReportsCached builds its key without it.
	 */
	private static String cachePrefix = "_workplace_cache_";
	/**
	 * Every cache entry is stored under this group name. registerUsers passes the same string to
	 * UserSetRegistry.addUsers.
	 */
	private static String usersCacheGroup = "wpUsers";

	/**
	 * Lifetime in seconds for each cache fill: 60 * 60 = 3600.
	 */
	private static int cacheSeconds = 60 * 60; // 1 hour

	/**
	 * 14 days in milliseconds: 86400000 * 14 = 1,209,600,000. This still fits in an int, so the
	 * int product does not overflow before it widens to long. It caps report date ranges.
	 */
	private static final long TWO_WEEKS_MS = 86400000 * 14;

	/**
	 * 7 days in milliseconds, 604,800,000. The sw == 1 branches of the user report queries use it
	 * to replace the caller's end time.
	 */
	private static final long ONE_WEEK_MS = 86400000 * 7;

	private final long ONE_DAY_MS = 86400000;

//-------------------------------------------------------------------------------------------
	/* Project */

    @Override
    public int addProject(ProjectObj obj) throws SQLException {
		int ret = 0;
        SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		ProjectObj po = obj;
		po.setProId(sqlEx.nextId());
		po.setCreated(TextUtils.now());
		po.setIsactive(new Integer(1));
		// total_member starts at zero. addProjectMember increments it, removeProjectMember
		// decrements it, and addProjectMembers overwrites it with a recount.
		po.setTotalMember(new Integer(0));
		try {
			ret = (int) sqlEx.insert(po);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Builds an open project with status 0 and a fixed default name under the given parent, then
	 * delegates to addProject. userId goes through new Integer, so a non-numeric id throws
	 * NumberFormatException before anything is written.
	 */
	@Override
	public int addDefaultProject(int parent, String userId, int clientId)throws Exception
	{
		ProjectObj po = new ProjectObj();
		po.setParentId(new Integer(parent));
		po.setClientId(new Integer(clientId));
		po.setProName("基本工作");
		po.setCreatedby(new Integer(userId));
		po.setStatus(new Integer(0));
		po.setProOpen(new Integer(1));

		return this.addProject(po);
	}

	@Override
	public int updateProject(ProjectObj obj) throws SQLException {
		int ret = 0;
          SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		// Reloads the stored row so that creation time, creator, client, parent and active flag
		// always keep their database values, whatever the caller put in obj. An unknown id returns
		// 0 without writing. A null proId throws NullPointerException here.
		ProjectObj cur = this.getProject(obj.getProId().intValue());
		if (cur == null)
			return 0;
		obj.setCreated(cur.getCreated());
		obj.setCreatedby(cur.getCreatedby());
		obj.setClientId(cur.getClientId());
		obj.setParentId(cur.getParentId());
		obj.setIsactive(cur.getIsactive());
		try {
			ret = sqlEx.update(obj);

		} catch (Exception e) {

		}
		return ret;
	}

	@Override
	public int deleteProject(int proId, int clientId) throws SQLException {
		int ret = 0;
        // Scoped by client_id, so a project id that belongs to another client deletes nothing.
        // Member rows in the project-user table are not touched here.
        String sql = "delete from " + TableNames.PROJECT
				+ " where pro_id=?  and client_id=?";
		try {
			Object[] obj = new Object[2];
			obj[0] = new Integer(proId);
			obj[1] = new Integer(clientId);
			ret = DbFactory.update(sql, obj);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public ProjectObj getProject(int proId) throws SQLException {
        SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		ProjectObj bo = null;
		try {
			// Any exception from the lookup leaves bo null, so callers such as updateProject treat
			// it as not found.
			bo = (ProjectObj) sqlEx.findById(new Integer(proId));
		} catch (Exception e) {
		}
		return bo;
	}

	@Override
	public List getSubProjects(int pro_id, Integer clientId) throws SQLException {

		ProjectObj bo = null;
		  SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		List lst = null;

		try {
			// Direct children only, matched by parent_id, newest id first. getChildProjects runs
			// the identical query.
			String sql = "select bd.* from " + TableNames.PROJECT
					+ " bd where bd.client_id=? and bd.parent_id=? order by pro_id desc";
			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(pro_id);
			lst = sqlEx.selectBeans(sql, params);

		} catch (Exception e) {

			lst = new ArrayList();
		}
		return lst;
	}

	/**
	 * Shared by getProjectList and getProjectCount. pageIndex plays no part in the query: the
	 * PageInfo covers the whole result, and callers pick a page with gotoPage. On failure it
	 * returns null. Callers then hit a NullPointerException inside their own try and fall back to
	 * an empty list or 0.
	 */
	private PageInfo getProjectPage(int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo p = null;
		try {

			String sql = "select bd.* from " + TableNames.PROJECT
					+ " bd where bd.client_id=? order by pro_id desc";
			Object[] params = new Object[1];
			params[0] = clientId;
			p = QueryHelper.queryPageInfo(sql,
					params, pageSize, true);

		} catch (Exception e) {
		}
		return p;
	}

	@Override
	public List getProjectList(int pageSize, int pageIndex,Integer clientId) throws SQLException{
		PageInfo pI = null;
		SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		List pLst = null;
		List lst = null;
		try {

			pI =	getProjectPage(pageSize, pageIndex, clientId) ;
			// A negative index falls back to page 1, while 0 and positive values pass through
			// unchanged. For example, -3 goes to page 1 and 2 stays page 2.
			int gotoPage = -1;
			if (pageIndex >= 0)
				gotoPage = pageIndex;
			else
				gotoPage = 1;
			pLst = pI.gotoPage(gotoPage);

			// Converts the raw rows of the chosen page into beans of the project executor's bean
			// class.
			lst = pI.copyToBeans(sqlEx.getBeanClass(), pLst);

		} catch (Exception e) {

			lst = new ArrayList();
		}
		return lst;

	}

	@Override
	public int getProjectCount(int pageSize, int pageIndex,Integer clientId) throws SQLException {
		PageInfo pI = null;
		int m = 0;
		try {

			pI = getProjectPage(pageSize, pageIndex, clientId);

			// Total matching rows reported by the PageInfo, cast to int. A null PageInfo throws
			// inside the try, and 0 comes back.
			m = (int) pI.getMaxCount();

		} catch (Exception e) {

		}
		return m;

	}

	@Override
	public List getChildProjects(int pro_id, Integer clientId) throws SQLException {
		ProjectObj bo = null;
		  SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		List lst = null;
		try {
			String sql = "select bd.* from " + TableNames.PROJECT
					+ " bd where bd.client_id=? and bd.parent_id=? order by pro_id desc";
			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(pro_id);
			lst = sqlEx.selectBeans(sql, params);
		} catch (Exception e) {

			lst = new ArrayList();
		}
		return lst;

	}

	@Override
	public PageInfo getSubProjectPage(int pro_id, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo p = null;

		try {
			// The placeholders are in parent_id, client_id order, the reverse of getSubProjects.
			// The params array below follows this SQL, so keep the two in step.
			String sql=	"select bd.* from "+ TableNames.PROJECT +
					  " bd where bd.parent_id=? and bd.client_id=? order by pro_id desc";
			Object[] params=new Object[2];
			params[0]=new Integer(pro_id);
			params[1]=clientId;
			p = QueryHelper.queryPageInfo(sql, params,
					pageSize, true);
		} catch (Exception e) {

		}
		return p;
	}

	@Override
	public List getSubProjectPageList(int pro_id, int pageSize, int pageIndex, Integer clientId) throws SQLException {
            SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		PageInfo pI = null;
		List pLst = null;
		List lst = null;
		try {
			pI = getSubProjectPage(pro_id, pageSize, pageIndex, clientId);

			int gotoPage = -1;
			if (pageIndex >= 0)
				gotoPage = pageIndex;
			else
				gotoPage = 1;
			pLst = pI.gotoPage(gotoPage);

			lst = pI.copyToBeans(sqlEx.getBeanClass(), pLst);

		} catch (Exception e) {
			lst = new ArrayList();
		}

		return lst;
	}

	@Override
	public int getSubProjectPageCount(int pro_id, int pageSize, int pageIndex, Integer clientId) throws SQLException {

		PageInfo pI = null;
		int m = 0;
		try {
			pI = getSubProjectPage(pro_id, pageSize, pageIndex, clientId);
			m = (int) pI.getMaxCount();

		} catch (Exception e) {

		}
		return m;
	}

	@Override
	public PageInfo getUserProjectPage(int userId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo p = null;

		try {

			// Joins the membership table, so only projects that list userId as a member appear.
			// Each membership row yields one project row.
			String sql = "select bd.* from " + TableNames.PROJECT
					+ " bd ," + TableNames.PROJECT_USER
					+ " ru where bd.client_id=? " + " and  ru.user_id=? and bd.pro_id=ru.pro_id "
					+ " order by bd.pro_id desc";

			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(userId);
			p = QueryHelper.queryPageInfo(sql, params,
					pageSize, true);

		} catch (Exception e) {

		}
		return p;
	}

	@Override
	public List getUserProjectList(int userId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
            SqlExecutor sqlEx= WorkplaceDaos.projectDao();
		PageInfo pI = null;
		List pLst = null;
		List lst = null;
		try {
			pI = getUserProjectPage(userId, pageSize, pageIndex, clientId);
			int gotoPage = -1;
			if (pageIndex >= 0)
				gotoPage = pageIndex;
			else
				gotoPage = 1;
			pLst = pI.gotoPage(gotoPage);
			lst = pI.copyToBeans(sqlEx.getBeanClass(), pLst);
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

	@Override
	public int getUserProjectCount(int userId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo pI = null;
		int m = 0;
		try {
			pI = getUserProjectPage(userId, pageSize, pageIndex, clientId);
			m = (int) pI.getMaxCount();

		} catch (Exception e) {

		}
		return m;

	}

    // vScope 1: only projects the user is a member of; otherwise all open top-level projects
    @Override
    public PageInfo getTopProjectPage(int vScope, String userId, int onlyJoin, int orderBy,
                          int vItemsOfper, int vCurPage, Integer clientId) throws SQLException {
		PageInfo p = null;

		try {
			String sql = "";
			// Scope 1 binds two parameters (client, user) and has no pro_open filter. Every other
			// scope binds only the client. The params built further down must match whichever SQL
			// is chosen here.
			if (vScope == 1) {
				sql = "select pro.* from "
						+ TableNames.PROJECT
						+ " pro,"
						+ TableNames.PROJECT_USER
						+ " m "
						+ "where parent_id=0 and pro.pro_id=m.pro_id and pro.client_id=? and m.user_id=?";
			} else {
				sql = "select pro.* from " + TableNames.PROJECT + " pro "
						+ "where pro_open=1 and parent_id=0 and client_id=?";
			}

			// Values 2, 3 and 4 restrict status to 0, 1 and 2 respectively. Value 1 and any other
			// value add no status filter.
			switch (onlyJoin) {
			case 1:
				break;

			case 2:
				sql += " and pro.status = 0";
				break;

			case 3:
				sql += " and pro.status = 1";
				break;

			case 4:
				sql += " and pro.status = 2";
				break;

			default:
				break;
			}

			// 1 sorts by name, 2 by id descending, 3 by creation time descending, 4 by pro_pm. Any
			// other value appends no ORDER BY, leaving row order to the database.
			switch (orderBy) {
			case 1:
				sql += " order by pro.pro_name asc";
				break;
			case 2:
				sql += " order by pro.pro_id desc";
				break;
			case 3:
				sql += " order by pro.created desc";
				break;
			case 4:
				sql += " order by pro.pro_pm asc";
				break;
			default:
				break;

			}

			Object[] params;
			// userId is parsed here inside the try. A non-numeric value leaves p null, and the
			// list and count wrappers then return empty and 0.
			if (vScope == 1) {
				params = new Object[2];
				params[0] = clientId;
				params[1] = new Integer(userId);
			} else {
				params = new Object[1];
				params[0] = clientId;
			}
			p = QueryHelper.queryPageInfo(sql, params,
					vItemsOfper, true);

		} catch (Exception e) {

		}
		return p;
	}

    @Override
    public List getTopProjectList(int vScope, String userId, int onlyJoin, int orderBy,
                      int vItemsOfper, int vCurPage, Integer clientId) throws SQLException {

		PageInfo pI = null;
		List pLst = null;
		List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.projectDao();
        try {
			// vCurPage is used only to choose the page after the query runs. The query itself
			// depends on scope, filter, order and page size.
			pI = this.getTopProjectPage(vScope, userId, onlyJoin, orderBy, vItemsOfper,
					vCurPage, clientId);

			int gotoPage = -1;
			if (vCurPage >= 0)
				gotoPage = vCurPage;
			else
				gotoPage = 1;

			pLst = pI.gotoPage(gotoPage);

			lst = pI.copyToBeans(sqlEx.getBeanClass(), pLst);

		} catch (Exception e) {

			lst = new ArrayList();
		}

		return lst;
	}

    @Override
    public int getTopProjectCount(int vScope, String userId, int onlyJoin, int orderBy,
                 int vItemsOfper, int vCurPage, Integer clientId) throws SQLException {

		PageInfo pI = null;
		int m = 0;

		try {
			pI = this.getTopProjectPage(vScope, userId, onlyJoin, orderBy, vItemsOfper,
					vCurPage, clientId);
			m = (int) pI.getMaxCount();

		} catch (Exception e) {

		}

		return m;
	}
	
	@Override
	public boolean isProjectMember(String user_id, int pro_id) throws Exception {
		// Any non-zero count means membership. A non-numeric user_id or a query failure yields
		// false.
		String sql = "select count(user_id) num from " + TableNames.PROJECT_USER
				+ " where user_id=? and pro_id=?";
		int m = 0;
		boolean flag = false;
		try {
			m = QueryHelper.queryInt(sql, new Object[] {
					new Integer(user_id), new Integer(pro_id) }, "num");
			if (m == 0)
				flag = false;
			else
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	// 得到关于项目的成员数目
    @Override
    public int getProjectMemberCount(int pro_id, Integer clientId) throws Exception {
		// Counts membership rows for the project within the client. addProjectMembers writes this
		// count back into total_member.
		String sql = "select count(user_id) num from " + TableNames.PROJECT_USER
				+ " where client_id=? and pro_id=?";
		int m = 0;
		try {
			m = QueryHelper.queryInt(sql,
					new Object[] {clientId, new Integer(pro_id) }, "num");

		} catch (Exception e) {

		}
		return m;
	}

	// 得到项目的成员列表
    @Override
    public List getProjectMemberIds(int pro_id, Integer clientId) throws Exception {
		// Collects each row's user_id cast to String, in query order. A failure part way through
		// returns the ids collected so far, which can be an empty list.
		String sql = "select user_id from "
				+ TableNames.PROJECT_USER
				+ " where pro_id = ? and client_id=?";
		Object[] parameters = new Object[2];
		parameters[0] = new Integer(pro_id);
		parameters[1] = clientId;
		List lst = new ArrayList();
		try {
			List parent = DbFactory.queryRows(sql, parameters);
			for (int i = 0; i < parent.size(); i++) {
				Map map = (Map) parent.get(i);
				String user_id = (String) map.get("user_id");
				lst.add(user_id);
			}
		} catch (Exception e) {
		}
		return lst;
	}

	// 更新Project代码责任人
    @Override
    public int updateProjectManager(int pro_id, String update_user, int clientId)
			throws Exception {
		// Makes the new manager a project member first, adding a row and incrementing
		// total_member, then sets pro_pm. Integer.parseInt there is outside any try, so a
		// non-numeric update_user throws NumberFormatException before pro_pm changes. The return
		// value is the row count of the pro_pm update.
		String sql = "update " + TableNames.PROJECT
				+ " set pro_pm =? where pro_id =?";
		int m = 0;

		if (this.isProjectMember(update_user, pro_id) == false) {
			this.addProjectMember(pro_id, Integer.parseInt(update_user),
					clientId);
		}
		try {
			m = DbFactory.update(sql, new Object[] { new Integer(update_user),
					new Integer(pro_id) });

		} catch (Exception e) {

		}
		return m;
	}
	
	@Override
	public int updateProjectCreator(int pro_id, String update_user, int clientId)
			throws Exception {
		// Same sequence as updateProjectManager, but it writes createdby: ensure membership, then
		// update the project row.
		String sql = "update " + TableNames.PROJECT
				+ " set createdby =? where pro_id =?";
		int m = 0;

		if (this.isProjectMember(update_user, pro_id) == false) {
			this.addProjectMember(pro_id, Integer.parseInt(update_user),
					clientId);
		}
		try {
			m = DbFactory.update(sql, new Object[] { new Integer(update_user),
					new Integer(pro_id) });
		} catch (Exception e) {
		}
		return m;
	}
	
	@Override
	public boolean isProjectManager(int pro_id, String user_id) throws Exception {
		// True when the project row's pro_pm equals the parsed user id. Parse or query failures
		// yield false.
		String sql = "select count(pro_pm) num from " + TableNames.PROJECT
				+ " where pro_id=? and pro_pm=? ";
		int m = 0;
		boolean flag = false;
		try {
			m = QueryHelper.queryInt(sql, new Object[] {
					new Integer(pro_id), new Integer(user_id) }, "num");
			if (m == 0)
				flag = false;
			else
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	public boolean isProjectCreator(int pro_id, String user_id) throws Exception {
		// True when the project row's createdby equals the parsed user id. Failures yield false.
		String sql = "select count(createdby) num from " + TableNames.PROJECT
				+ " where pro_id=? and createdby=? ";
		int m = 0;
		boolean flag = false;
		try {
			m = QueryHelper.queryInt(sql, new Object[] {
					new Integer(pro_id), new Integer(user_id) }, "num");
			if (m == 0)
				flag = false;
			else
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}
	
    @Override
    public int addProjectMember(int pro_id, int user_id, int clientId)
			throws SQLException {
		int ret = 0;
		// Inserts the membership row, then increments total_member. Both statements share one try,
		// so an insert failure skips the increment. Nothing here stops a duplicate row;
		// updateProjectManager and updateProjectCreator call isProjectMember before calling this.
		String sql = "insert into " + TableNames.PROJECT_USER
				+ "(pro_id,client_id,user_id) values(?,?,?)";
		try {
			Object[] obj = new Object[3];
			obj[0] = new Integer(pro_id);
			obj[1] = new Integer(clientId);
			obj[2] = new Integer(user_id);
			ret = DbFactory.update(sql, obj);

			sql = "update " + TableNames.PROJECT
					+ " set total_member=total_member+1 where pro_id=?";
			DbFactory.update(sql, new Object[] { new Integer(pro_id) });
		} catch (Exception e) {
		}
		return ret;
	}

    // user_id is a comma separated list of user ids
    @Override
    public int addProjectMembers(String user_id, int pro_id, int clientId)
			throws Exception {
		int ret = 0;
		int total_member = 0;
		// StringTokenizer skips empty tokens, so "3,5,,7" yields 3, 5 and 7. Each id goes through
		// addProjectMember, and a token that fails to parse is skipped. ret is the sum of the
		// insert results.
		StringTokenizer st = new StringTokenizer(user_id, ",");
		String sql = "insert into " + TableNames.PROJECT_USER
				+ " values (?,?,?)";
		while (st.hasMoreTokens()) {
			String uid = st.nextToken();
			try {
				ret += this.addProjectMember(pro_id, Integer
						.parseInt(uid), clientId);
			} catch (Exception e) {
			}
		}
		// Recounts after the loop, so total_member ends equal to the real number of membership
		// rows whatever the per-insert increments did. For example, a project with one member plus
		// two successful inserts is counted as 3.
		total_member = this.getProjectMemberCount(pro_id, new Integer(clientId));
		sql = "update " + TableNames.PROJECT
				+ " set total_member=? where pro_id=?";
		// This update is outside any try, so an SQLException here propagates to the caller even
		// though the inserts have already run.
		DbFactory.update(sql, new Object[] {
				new Integer(total_member), new Integer(pro_id) });
		 
		return ret;
	}

    @Override
    public List listProjectMembers(int pro_id, int clientId)throws Exception
	
	{
		// No try here, so query failures propagate to the caller.
		String sql = "select user_id from " + TableNames.PROJECT_USER
				+ " where client_id=? and pro_id = ? ";
		return QueryHelper.queryList(sql,new Object[]{ new Integer(clientId),new Integer(pro_id)}, 50);
	}

    @Override
    public int removeProjectMember(int userId, int proId, int clientId) throws Exception {
		int ret = 0;
		// Deletes the single membership row for this user, project and client, then decrements
		// total_member by one. The return value is the delete count.
		String sql = "delete from " + TableNames.PROJECT_USER
				+ " where user_id=? and pro_id=?  and client_id=?";
		try {
			Object[] obj = new Object[3];
			obj[0] = new Integer(userId);
			obj[1] = new Integer(proId);
			obj[2] = new Integer(clientId);
			ret = DbFactory.update(sql, obj);

			sql = "update " + TableNames.PROJECT
					+ " set total_member=total_member-1 where pro_id=?";
			DbFactory.update(sql, new Object[] { new Integer(proId) });
		} catch (Exception e) {

		}
		return ret;
	}

    @Override
    public int removeAllProjectMembers(int proId, int clientId) throws SQLException {
		int ret = 0;
		// Removes every member of the project within the client and sets total_member to 0 in a
		// second statement.
		String sql = "delete from " + TableNames.PROJECT_USER
				+ " where pro_id=?  and client_id=?";
		try {

			Object[] obj = new Object[2];
			obj[0] = new Integer(proId);
			obj[1] = new Integer(clientId);
			ret = DbFactory.update(sql, obj);

			sql = "update " + TableNames.PROJECT
					+ " set total_member=0 where pro_id=?";
			DbFactory.update(sql, new Object[] { new Integer(proId) });
		} catch (Exception e) {

		}
		return ret;
	}

	// 编辑时重置项目成员
    @Override
    public int resetProjectMembers(String str, int proId, int clientId) throws Exception {
		// Clearing must come first: addProjectMembers then recounts, so total_member reflects only
		// the new list.
		this.removeAllProjectMembers(proId, clientId);
		return this.addProjectMembers(str, proId, clientId);
	}
//-------------------------------------------------------------------------------------------

	/* Business */

    @Override
    public int addBusiness(Object obj) throws Exception {
		int ret = 0;
		  // Sets a fresh id, the creation time, active flag 1 and status 1, and defaults the start
		  // date to now when the caller gave none. saveBusiness uses the int result of the insert
		  // as the new business id.
		  SqlExecutor sqlEx= WorkplaceDaos.businessDao();
		BusinessObj bo = (BusinessObj) (obj);
		bo.setBizId(sqlEx.nextId());
		bo.setCreated(TextUtils.now());
		if (bo.getSdate() == null)
			bo.setSdate(TextUtils.now());
		bo.setIsactive(new Integer(1));
		bo.setStatus(new Integer(1));
		try {
			ret = (int) sqlEx.insert(bo);
		} catch (Exception e) {
		}
		return ret;
	}

    @Override
    public int updateBusiness(Object obj) throws Exception {
		int ret = 0;

		BusinessObj bo = (BusinessObj) (obj);

		// Only name and description are written. Any other field set on obj is ignored, and the
		// row must match both biz_id and client_id.
		String sql = "update " + TableNames.BUSINESS
				+ " set biz_name=?,biz_desc=? where biz_id=? and client_id=?";

		try {
			Object[] parameters = new Object[4];
			parameters[0] = bo.getBizName();
			parameters[1] = bo.getBizDesc();
			parameters[2] = bo.getBizId();
			parameters[3] = bo.getClientId();

			ret = DbFactory.update(sql, parameters);

		} catch (Exception e) {

		}

		return ret;
	}

    @Override
    public int saveBusiness(Object obj, String users) throws Exception {
		// Splits users on commas, inserts the business, then adds one task-user row per user with
		// the business creator as createdby. It returns the id from addBusiness and registers the
		// raw user string with the cache registry. Any exception after the split returns 0.
		BusinessObj bo = (BusinessObj) (obj);
		int ret = 0;
		// 加入有效用户
		Vector users_vec = new Vector();
		StringTokenizer st = new StringTokenizer(users, ",");
		while (st.hasMoreTokens())
			users_vec.add(st.nextToken());
		try {
			// 加入工作包
			int biz_id = this.addBusiness(bo);
			for (int i = 0; users_vec.size() > i; i++)
				this.addTaskUser(biz_id,
						(String) users_vec.get(i), bo.getCreatedby(), bo
								.getClientId());

			
			ret = biz_id;
			// Passes the comma-separated string unchanged to UserSetRegistry under the "wpUsers"
			// key.
			this.registerUsers(users);
		} catch (Exception e) {

		}
		return ret;
	}

    @Override
    public int addTaskUser(int work_id, String user_id, Integer createdby,
			Integer client_id) throws Exception {
		int ret = 0;
		// New task-user rows start in status 1. acceptBusiness moves them to 2, and
		// getBusinessList case 1 lists rows in status 1 or 2. user_id is parsed outside the try,
		// so a non-numeric id throws.
		SqlExecutor sqlEx = WorkplaceDaos.taskUserDao();
		TaskUserObj tu = new TaskUserObj();
		tu.setTaskId(new Integer(work_id));
		tu.setUserId(new Integer(user_id));
		tu.setCreated(TextUtils.now());
		tu.setCreatedby(createdby);
		tu.setStatus(new Integer(1));
		tu.setClientId(client_id);
		try {
			ret = (int) sqlEx.insert(tu);
		} catch (Exception e) {
		}

		return ret;
	}

    @Override
    public int deleteBusiness(int work_id, Integer client_id) throws Exception {
		int ret = 0;
		// Deletes only the business row. Its task-user rows are removed separately through
		// removeTaskUsers. Only SQLException is caught here, so other exceptions propagate.
		String sql = "delete from " + TableNames.BUSINESS
				+ " where biz_id=? and client_id=?";

		try {
			Object[] parameter = new Object[2];
			parameter[0] = new Integer(work_id);
			parameter[1] = client_id;
			ret = DbFactory.update(sql, parameter);
		} catch (SQLException e) {
			
		}

		return ret;
	}

    @Override
    public int removeTaskUser(int work_id, String user_id, Integer client_id)
			throws Exception {
		int ret = 0;
		// Removes one user's assignment to one business, within the client.
		String sql = "delete from " + TableNames.TASK_USER
				+ " where task_id=? and user_id=? and client_id=?";

		try {
			Object[] parameter = new Object[3];
			parameter[0] = new Integer(work_id);
			parameter[1] = new Integer(user_id);
			parameter[2] = client_id;

			ret = DbFactory.update(sql, parameter);
		} catch (SQLException e) {
			
		}

		return ret;
	}

    @Override
    public int removeTaskUsers(int work_id, Integer client_id) throws Exception {
		int ret = 0;
		// Removes every assignment of the business within the client.
		String sql = "delete from " + TableNames.TASK_USER
				+ " where task_id=? and client_id=?";

		try {
			Object[] parameter = new Object[2];
			parameter[0] = new Integer(work_id);
			parameter[1] = client_id;
			ret = DbFactory.update(sql, parameter);
		} catch (SQLException e) {
			
		}

		return ret;
	}

    @Override
    public int updateTaskUserStatus(int status, int work_id, String user_id,Integer client_id)
			throws Exception {
		int ret = 0;
		// Sets an arbitrary status value on one user's assignment. No check limits the range.
		String sql = "update " + TableNames.TASK_USER
				+ " set status=?  " + "where task_id =? and user_id =? and client_id=?";

		try {
			Object[] parameters = new Object[4];
			parameters[0] = new Integer(status);
			parameters[1] = new Integer(work_id);
			parameters[2] = new Integer(user_id);
			parameters[3] = client_id;
			ret = DbFactory.update(sql, parameters);
		} catch (Exception e) {
		}
		return ret;
	}

    @Override
    public List getTaskUsers(int work_id, Integer client_id)
			throws Exception {
		List lst = null;
		// Returns raw row maps with keys user_id and status, not beans. On failure it returns an
		// empty list.
		String sql = "select user_id,status from "
				+ TableNames.TASK_USER
				+ " where task_id =? and client_id=?";
		try {
			Object[] parameters = new Object[2];
			parameters[0] = new Integer(work_id);
			parameters[1] = client_id;
			lst = DbFactory.queryRows(sql, parameters);
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

    @Override
    public boolean isTaskUser(int task_id, String usr_id) throws Exception {
		int m = 0;
		boolean flag = false;
		// Counts assignment rows without a client filter. Any non-zero count is true, and a parse
		// or query failure is false.
		String sql = "select count(task_id) num from "+ TableNames.TASK_USER+" " + "where task_id=? and user_id=?";
		try {
			Object []parameters = new Object[2];
			parameters[0]=new Integer(task_id);
			parameters[1]=new Integer(usr_id);
			m = QueryHelper.queryInt(sql, parameters, "num");
			if (m == 0)
				flag = false;
			else
				flag = true;

		} catch (Exception e) {
		}
		return flag;
	}

    @Override
    public void updateBusinessUsers(BusinessObj obj, String users) throws Exception {
		// Rebuilds the assignment list. First every current assignee is removed, then each listed
		// user not already present is added, and last name and description are updated. Because
		// all rows are dropped first, re-added users start again in status 1. A repeated id such
		// as "4,4" is inserted once, since the second isTaskUser check sees the row just added.
		List l_users = this.getTaskUsers(obj.getBizId(), obj.getClientId());
		Vector users_vec = new Vector();
		StringTokenizer st = new StringTokenizer(users, ",");
		while (st.hasMoreTokens())
			users_vec.add(st.nextToken());
		for (int i = 0; l_users.size() > i; i++) {
			// String.valueOf converts whatever type the driver returns for user_id before
			// removeTaskUser parses it again.
			this.removeTaskUser(obj.getBizId().intValue(),
                    String.valueOf(((Map) l_users.get(i)).get("user_id")), obj.getClientId());
		}
		for (int i = 0; users_vec.size() > i; i++) {
			if (!this.isTaskUser(obj.getBizId(),
                    (String) users_vec.get(i))) {
				this.addTaskUser(obj.getBizId().intValue(),
						(String) users_vec.get(i),
						obj.getCreatedby(), obj.getClientId());
			}
			
		}

		try {
			// Runs after the user changes, so a failure here leaves the new assignment list in
			// place with the old name and description.
			this.updateBusiness(obj);
		} catch (SQLException e) {
		}
	}

    @Override
    public BusinessObj getBusinessCached(HttpServletRequest request, int id) throws Exception {
		BusinessObj ret = null;
		// The key is the prefix, "getWork_Info" and the id. A hit returns the stored object
		// without touching the database; a miss loads it and stores it for cacheSeconds.
		String cacheName = cachePrefix + "getWork_Info" + id;
		Object cacheObj = cacheHelper.get2(request, cacheName, usersCacheGroup);
        if(cacheObj ==null){
        	ret = getBusiness(id);
           	cacheHelper.putWithTtl(request, cacheName, ret, cacheSeconds, usersCacheGroup);
        }else{
        	ret = (BusinessObj) cacheObj;
        }
		return ret;
	}

    @Override
    public BusinessObj getBusiness(int work_id) throws Exception {
		// logLoading has an empty body, so this call has no effect.
		logLoading("loading getWork_Info");
		BusinessObj bo = null;
        SqlExecutor sqlEx= WorkplaceDaos.businessDao();

		try {
			bo = (BusinessObj) sqlEx.findById(new Integer(work_id));
		} catch (Exception e) {

		}
		return bo;
	}

	//更新进度
    @Override
    public int updateBusinessProgress(int progress, float cost, int id,
			Integer clientId) throws Exception {
		int ret = 0;
		// Status depends only on progress: exactly 100 gives 9, and anything else gives 2. For
		// example, progress 40 gives 2, and so does 120.
		String sql = "update "+ TableNames.BUSINESS
				+ " set progress =? ,cost=? ,status=?"
				+ " where biz_id=? and client_id=?";
		try {
			Object[] parameters = new Object[5];
			parameters[0] = new Integer(progress);
			parameters[1] = new Float(cost);
			if (progress == 100)
				parameters[2] = new Integer(9);// 完工
			else
				parameters[2] = new Integer(2);// 活动
			parameters[3] = new Integer(id);
			parameters[4] = clientId;
			ret = DbFactory.update(sql, parameters);

		} catch (SQLException e) {
		}
		return ret;
	}

	// 接收工作
    @Override
    public int acceptBusiness(int bizId, String userId, Integer clientId) throws Exception {
		int ret = 0;
		// Two updates run in order: the user's assignment is set to 2, then the business itself is
		// set to 2. ret ends as the second update's count. If either statement throws
		// SQLException, the result is 0, even when the first update already ran.
		String sql = "update " + TableNames.TASK_USER
				+ " set status =2 where task_id =? and user_id =? and client_id=?";

		try {
			Object[] parameters = new Object[3];
			parameters[0] = new Integer(bizId);
			parameters[1] = new Integer(userId);
			parameters[2] = clientId;

			ret = DbFactory.update(sql, parameters);
			
			sql = "update "+ TableNames.BUSINESS
					+ " set status =2 where biz_id =? and client_id=?";

			parameters = new Object[2];
			parameters[0] = new Integer(bizId);
			parameters[1] = clientId;

			ret = DbFactory.update(sql, parameters);

		} catch (SQLException e) {
			ret = 0;
		}
		return ret;
	}

	// 拒绝工作
    @Override
    public int rejectBusiness(int bizId, int usrId, Integer clientId)
			throws Exception {
		int ret = 0;
		String sql = "";

		try {

			// The business row is deleted only when usrId is its creator. Assignment rows are not
			// touched. The user is registered with the cache registry only when the delete does
			// not throw.
			sql = "delete  from "+ TableNames.BUSINESS
					+ " where biz_id =? and client_id=? and createdby=?";

			Object[] parameters = new Object[3];
			parameters[0] = new Integer(bizId);
			parameters[1] = clientId;
			parameters[2] = new Integer(usrId);

			ret = DbFactory.update(sql, parameters);

			this.registerWpUser(new Integer(usrId));
		} catch (SQLException e) {
		}
		return ret;

	}

    @Override
    public List getBusinessListCached(HttpServletRequest request, int cType, String who,
			Integer clientId) throws Exception {
		List lst = null;
		// The key is the prefix, cType and who concatenated. For example, cType 1 and who "42"
		// give "_workplace_cache_142". clientId is not part of the key. A cached null is turned
		// into an empty list.
		String cacheName = cachePrefix + cType + who;

		Object cacheObj = cacheHelper.get2(request, cacheName, usersCacheGroup);
		if(cacheObj == null){
			lst = this.getBusinessList(cType, who, clientId);
            cacheHelper.putWithTtl(request, cacheName, lst, cacheSeconds, usersCacheGroup);
		}else{
			lst = (List)cacheObj;
			if (lst == null)
				lst = new ArrayList();
		}

		return lst;
	}

    @Override
    public List getBusinessList(int cType, String who, Integer clientId)
	throws Exception{
		logLoading("loading getWorkList");

		List lst = null;

		String sql = "";
		// Case 1 lists businesses assigned to who whose assignment status is 1 or 2. Case 2
		// replaces the whole SQL with distinct name, id and status of businesses whose assignments
		// were created by who. Both bind clientId first and who second.
		sql = "select biz.* from " + TableNames.BUSINESS
				+ " biz," + TableNames.TASK_USER + " tu where" +
						" tu.client_id=?  ";
		switch (cType) {
		case 1:
			// 取工作
			sql += "and  tu.user_id=? and biz.biz_id=tu.task_id and (tu.status = 1 or tu.status=2)";
			break;

		case 2:
			// 分发工作
			sql = "select distinct biz.biz_name,biz.biz_id ,biz.status from "
					+ TableNames.BUSINESS
					+ " biz,"
					+ TableNames.TASK_USER
					+ " tu where tu.client_id=? and " +
                    " tu.createdby=? and biz.biz_id=tu.task_id";
			break;

		default:
			break;
		}
		// Appended after the switch, so both cases sort newest business first.
		sql += " order by biz.biz_id desc";
		
		try {
			Object[] params = new Object[2];
			params[0] = clientId;
			// who is parsed inside the try, so a non-numeric value yields an empty list. Rows come
			// back as maps, not beans.
			params[1] = new Integer(who);
			lst = DbFactory.queryRows(sql, params);
		} catch (Exception e) {
			lst = new ArrayList();
		}

		
		return lst;
		
}

    @Override
    public List getBusinessByDay(String usrId, int y, int m, int d) throws SQLException {
		logLoading("loading  getEventNumsP");
        SqlExecutor sqlEx= WorkplaceDaos.businessDao();
		List lst = new ArrayList();

		try {
			// Both placeholders receive the same parsed date, built without zero padding: month 3
			// and day 5 give "y-3-5". So only businesses with sdate on or after that day and edate
			// on or before it match.
			String sql = sqlEx.selectSql() + " where "
					+ "sdate >= ? and edate <=? and createdby=? "
					+ " order by biz_id";
			Object[] params = new Object[3];
			params[0] = TextUtils.parseDashDate(y + "-" + m + "-" + d);
			params[1] = TextUtils.parseDashDate(y + "-" + m + "-" + d);
			params[2] = new Integer(usrId);

			lst = sqlEx.selectBeans(sql, params);

		} catch (Exception e) {
		}
		return lst;
	}

    @Override
    public List getBusinessByDayCached(HttpServletRequest request, String usrId,
			int y, int m, int d) throws SQLException {
		List lst = null;
		// The key has the form prefix + y_m_d_ + user id, so each user and calendar day gets its
		// own entry.
		String cacheName = cachePrefix + y + "_" + m + "_" + d + "_" + usrId;
		Object cacheObj = cacheHelper.get2(request, cacheName, usersCacheGroup); 
		if (cacheObj == null) {
			lst = this.getBusinessByDay(usrId, y, m, d);
			cacheHelper.putWithTtl(request, cacheName, lst, cacheSeconds, usersCacheGroup);
		} else {
			lst = (List)cacheObj;
			if (lst == null)
				lst = new ArrayList();
		}

		return lst;
	}
   
    @Override
    public List getBusinessByProject(int uid, int pId) throws Exception {
        SqlExecutor sqlEx= WorkplaceDaos.businessDao();
		List lst = new ArrayList();

		try {
			// Filters by project only. The result is BusinessObj beans ordered by id, or an empty
			// list on failure.
			String sql = sqlEx.selectSql() + " where pro_id = ? order by biz_id";
			Object[] params = new Object[1];
			params[0] = new Integer(pId);
			lst = sqlEx.selectBeans(sql, params);

		} catch (Exception e) {
		}
		return lst;
	}

    @Override
    public List getBusinessByProjectAndCreator(int pId, String usrId) throws Exception {
        List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.businessDao();

		try {
			// Businesses in the project created by usrId, with no ORDER BY. Failures, including a
			// non-numeric usrId, give an empty list.
			String sql = sqlEx.selectSql() + " where pro_id=? and createdby=?";

			Object[] param = new Object[2];
			param[0] = new Integer(pId);
			param[1] = new Integer(usrId);
			lst = sqlEx.selectBeans(sql, param);
		} catch (Exception e) {
			lst = new ArrayList();
		}

		return lst;
	}

    @Override
    public List getProjectBusinesses(int pId) throws Exception {
        List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.businessDao();
		try {
			// Every business of the project, without ordering. Failures give an empty list.
			String sql = sqlEx.selectSql() + " where pro_id=? ";
			Object[] param = new Object[1];
			param[0] = new Integer(pId);
			lst = sqlEx.selectBeans(sql, param);
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

    @Override
    public List getBusinessByProjectAndUser(int uid, int pId, String usrId) throws Exception {
        SqlExecutor sqlEx= WorkplaceDaos.businessDao();
		List lst = new ArrayList();
		try {
			// Same filter as getBusinessByProjectAndCreator, but ordered by biz_id.
			String sql = sqlEx.selectSql()
					+ " where pro_id = ? and createdby=? order by biz_id";
			Object[] params = new Object[2];
			params[0] = new Integer(pId);
			params[1] = new Integer(usrId);
			lst = sqlEx.selectBeans(sql, params);

		} catch (Exception e) {
		}
		return lst;
	}

    // earliest start and latest end date of the project's businesses, as millis
    @Override
    public List getProjectDateRange(int pId) throws Exception {
		List lst = new ArrayList();
		String sEdate = "";
		String eEdate;
		// pId is an int, so concatenating it puts only digits into the SQL.
		String sql1 = "select min(sdate) sdate from "+ TableNames.BUSINESS +" where pro_id="+pId;
		String sql2 = "select max(edate) edate from "+ TableNames.BUSINESS +" where pro_id="+pId;
		// If either queryString call throws, the list is returned empty. Otherwise it always holds
		// two Longs, start then end. A value that parseDashDate cannot handle, including a null
		// min or max when the project has no businesses, stays 0.
		try {
			sEdate = QueryHelper.queryString(sql1, "sdate");
			eEdate = QueryHelper.queryString(sql2, "edate");
			long s=0;
			long e=0;
			try{
				s = TextUtils.parseDashDate(sEdate).getTime();
			}catch (Exception ex){}
			
			try{
				e = TextUtils.parseDashDate(eEdate).getTime();
			}catch (Exception ex){}
			lst.add(new Long(s));
			lst.add(new Long(e));
			
		} catch (Exception e) {}
		return lst;
	}
//-------------------------------------------------------------------------------------------

	/* Business report */

    @Override
    public int addReport(BusinessreportObj obj) throws Exception {
		int ret = 0;
		// Sets a fresh id, the creation time and active flag 1. The creator is registered with the
		// cache registry only when the insert does not throw.
		SqlExecutor sqlEx= WorkplaceDaos.businessreportDao();
		BusinessreportObj br = obj;
		br.setReportId(sqlEx.nextId());
		
		br.setCreated(TextUtils.now());
		br.setIsactive(new Integer(1));

		try {
			ret = (int) sqlEx.insert(br);

			registerWpUser(br.getCreatedby());
		} catch (Exception e) {
		}
		return ret;
	}

    @Override
    public int updateReport(int proId, int reportId, BusinessreportObj obj)throws Exception {
        // Forces the report and project ids from the arguments onto obj before a full-bean update.
        // The creator is registered only when at least one row changed.
        SqlExecutor sqlEx= WorkplaceDaos.businessreportDao();
		BusinessreportObj br = obj;
		int ret = 0;
		br.setReportId(new Integer(reportId));
		br.setProId(new Integer(proId));

		try {
			ret = sqlEx.update(br);
			if (ret > 0) registerWpUser(br.getCreatedby());
		} catch (Exception e) {
		}

		return ret;
	}

    @Override
    public int removeReport(int pId, int reportId, Integer clientId) throws Exception {
		int ret = 0;
		// The report is loaded before the delete so its creator is still known afterwards. The
		// creator is registered only when a row was deleted and the report was found.
		String sql = "delete " +
                "from " + TableNames.BUSINESS_REPORT + " where pro_id =? and report_id=? and client_id=?";

		try {
			BusinessreportObj br = (BusinessreportObj) getReport(pId, reportId, clientId);
			Object[] parameter = new Object[3];
			parameter[0] = new Integer(pId);
			parameter[1] = new Integer(reportId);
			parameter[2] = clientId;

			ret = DbFactory.update(sql, parameter);
			if (ret > 0 && br != null) registerWpUser(br.getCreatedby());
		} catch (SQLException e) {
		}

		return ret;
	}

    @Override
    public void removeProjectReports(int proId, Integer clientId) throws Exception {
		int ret = 0;
		// Deletes every report of the project within the client. The row count is not returned.
		String sql = "delete " +
                "from " + TableNames.BUSINESS_REPORT + " where pro_id =? and client_id=?";
		try {
			Object[] parameter = new Object[2];
			parameter[0] = new Integer(proId);
			parameter[1] = clientId;

			ret = DbFactory.update(sql, parameter);
		} catch (SQLException e) {
		}
	}

    @Override
    public List getReportPage(int sw, int proId, int userId, int buzId, int startPages, int itemsPerPage)
			throws Exception {
		List lst = new ArrayList();

		String sql = "";
		// sw 1 and 2 build the same project filter; sw 3 adds biz_id. Values are concatenated as
		// digits, so newPageInfo needs no parameters. Rows are raw pro_id/report_id values, not
		// beans.
		switch (sw) {
		case 1:
			sql = "select pro_id,report_id from " +
                    TableNames.BUSINESS_REPORT + " where pro_id=" + proId
					+ "";
			break;

		case 2:
			sql = "select pro_id,report_id from " +
                    TableNames.BUSINESS_REPORT + " where pro_id=" + proId
					+ "";
			break;

		case 3:
			sql = "select pro_id,report_id from " +
                    TableNames.BUSINESS_REPORT + " where pro_id=" + proId
					+ "  and biz_id=" + buzId + "";
			break;
		}
		sql += " order by created desc";
		try {
			PageInfo pi = QueryHelper.newPageInfo(
					sql,itemsPerPage, true);
			// A negative start page falls back to page 1, the same rule as the project list
			// methods.
			if (startPages >= 0) {
				lst = pi.gotoPage(startPages);
			} else
				lst = pi.gotoPage(1);

		} catch (SQLException e) {
		}
		return lst;
	}

    // the range is capped at two weeks
    @Override
    public List getProjectReportsByDate(int proId, String sDate, String eDate,
			int startPages, int itemsPerPage) throws Exception {
		List lst = new ArrayList();
		long s = 0;
		long e = 0;
		String sql = "select pro_id,report_id,created from " +
                TableNames.BUSINESS_REPORT + " where "
				+ "created >= ? and created <=? and pro_id=? "
				+ " order by created desc";

		// Parsing is outside the try, so a malformed date throws to the caller. An end more than
		// 14 days after the start is pulled back. For example, a 20-day span ends at s +
		// 1,209,600,000 ms. An end before the start is left as it is.
		s = TextUtils.parseDashDate(sDate).getTime();
		e = TextUtils.parseDashDate(eDate).getTime();
		if ((e > s + TWO_WEEKS_MS)) {
			e = s + TWO_WEEKS_MS;
		}

		Object[] params = new Object[3];
		params[0] = new Timestamp(s);
		params[1] = new Timestamp(e);
		params[2] = new Integer(proId);

		try {
			PageInfo pi = QueryHelper.queryPageInfo(sql, params,
					itemsPerPage, true);
			if (startPages >= 0) {
				lst = pi.gotoPage(startPages);
			} else
				lst = pi.gotoPage(1);

		} catch (SQLException e1) {
		}
		return lst;
	}

    // sDate and eDate are in seconds; the range is capped at two weeks
    @Override
    public List getProjectReportsByTime(int proId, long sDate, long eDate,
			int startPages, int itemsPerPage) throws Exception {
		List lst = new ArrayList();
		long s = 0;
		long e = 0;
		String sql = "select pro_id,report_id,created from " +
                TableNames.BUSINESS_REPORT + " where "
				+ "created >= ? and created <=? and pro_id=? "
				+ " order by created desc";

		// Seconds become milliseconds: 1,000,000 s becomes 1,000,000,000 ms. The same two-week cap
		// as getProjectReportsByDate follows.
		s = 1000L * (sDate);

		e = 1000L * (eDate);

		if ((e > s + TWO_WEEKS_MS)) {
			e = s + TWO_WEEKS_MS;
		}

		Object[] params = new Object[3];
		params[0] = new Timestamp(s);
		params[1] = new Timestamp(e);
		params[2] = new Integer(proId);

		try {
			PageInfo pi = QueryHelper.queryPageInfo(sql, params,
					itemsPerPage, true);
			if (startPages >= 0) {
				lst = pi.gotoPage(startPages);
			} else
				lst = pi.gotoPage(1);

		} catch (SQLException e1) {
		}
		return lst;
	}

    @Override
    public List getUserReportsByDate(int sw, String sDate, String eDate,
			String userId) throws Exception {
		List lst = new ArrayList();
		long s = 0;
		long e = 0;
		String sql = "select pro_id,report_id,created from " +
                TableNames.BUSINESS_REPORT + " where "
				+ "created >= ? and created <=? and createdby=? "
				+ " order by created desc";

		s = TextUtils.parseDashDate(sDate).getTime();
		e = TextUtils.parseDashDate(eDate).getTime();
		// sw 1 ignores eDate and uses exactly one week from the start. sw 2 caps the span at two
		// weeks. sw 3 and any other value use both dates as given. The result is raw rows, not a
		// page.
		switch (sw) {
		case 1:
			e = s + ONE_WEEK_MS; // 一周
			break;
		case 2:

			if ((e > s + TWO_WEEKS_MS)) {
				e = s + TWO_WEEKS_MS;
			}
			break;
		case 3:
			break;
		}
		Object[] params = new Object[3];
		params[0] = new Timestamp(s);
		params[1] = new Timestamp(e);
		params[2] = new Integer(userId);

		try {
			lst = DbFactory.queryRows(sql, params);
		} catch (Exception e1) {
		}
		return lst;
	}

	@Override
	public List getUserReportsCached(HttpServletRequest request, int sw, long daysOfly,
			long daysOfpy, String userId) throws Exception {
		List lst = null;

		// Seconds are converted to Timestamps only to build the key. Timestamp.toString begins
		// with yyyy-mm-dd, so substring(0, 10) keeps just the date. Calls on the same days share
		// an entry even when the times differ. For user "7" and sw 2 the key is "72", both dates,
		// then "_cache".
		Timestamp sDate = new Timestamp(daysOfly * 1000L);
		Timestamp eDate = new Timestamp(daysOfpy * 1000L);

		String cacheName = userId + sw + sDate.toString().substring(0, 10)
				+ eDate.toString().substring(0, 10) + "_cache";

		Object cacheObj = cacheHelper.get2(request, cacheName, usersCacheGroup);
		if ( cacheObj == null) {
			lst = getUserReports(sw, daysOfly, daysOfpy, userId);

            cacheHelper.putWithTtl(request, cacheName, lst, cacheSeconds, usersCacheGroup);
		} else {
			lst = (List)cacheObj;
		}
		return lst;
	}

    // daysOfly and daysOfpy are in seconds
    @Override
    public List getUserReports(int sw, long daysOfly, long daysOfpy,
			String userId) throws Exception {
		logLoading("loading  getBRbyDay");
        SqlExecutor sqlEx= WorkplaceDaos.businessreportDao();
		List lst = new ArrayList();
		long s = 0;
		long e = 0;

		String sql = sqlEx.selectSql() + " where "
				+ "created >= ? and created <=? and createdby=? "
				+ " order by created desc";

		s = 1000L * (daysOfly);

		e = 1000L * (daysOfpy);

		// sw 1 forces a one-week window. sw 2 caps the window at two weeks. sw 3 also caps it,
		// then replaces the SQL with reports on businesses the user created but that other users
		// wrote, with userId placed into the SQL text for the exclusion. Every case binds start,
		// end and userId in that order.
		switch (sw) {
		case 1:
			e = s + ONE_WEEK_MS; // 一周
			sql += "";
			break;
		case 2:

			if ((e > s + TWO_WEEKS_MS)) {
				e = s + TWO_WEEKS_MS;
			}
			sql += "";
			break;
		case 3:
			if ((e > s + TWO_WEEKS_MS)) {
				e = s + TWO_WEEKS_MS;
			}

			sql = " " +
                    "select br.* from "
					+ TableNames.BUSINESS_REPORT
					+ " br,"
					+ TableNames.BUSINESS
					+ " biz where br.created >= ? and br.created <=? and biz.createdby=? and br.createdby <>" +
                    userId + " "
					+ "and br.biz_id=biz.biz_id ";
			sql += " order by br.created desc";
			break;
		default:
			break;
		}

		Object[] params = new Object[3];
		params[0] = new Timestamp(s);
		params[1] = new Timestamp(e);
		// Parsed outside the try, so a non-numeric userId throws NumberFormatException to the
		// caller.
		params[2] = new Integer(userId);
		try {
			lst = sqlEx.selectBeans(sql, params);

		} catch (Exception e1) {
		}
		return lst;
	}

	// 取某个work下面的report
    @Override
    public List getBusinessReportsCached(HttpServletRequest request, int id,
			Integer clientId) throws Exception {
		List lst = null;
		// The key is the prefix, "ReportsWork_id", the id and clientId. For example, id 12 and
		// client 3 give "..._workplace_cache_ReportsWork_id123". A cached null becomes an empty
		// list.
		String cacheName = cachePrefix + "ReportsWork_id" + id+clientId;
		Object cacheObj = cacheHelper.get2(request, cacheName, usersCacheGroup);
		if ( cacheObj== null) {
			lst = getBusinessReports(id,clientId);
            cacheHelper.putWithTtl(request, cacheName, lst, cacheSeconds, usersCacheGroup);
		} else {
			lst = (List)cacheObj;
			if (lst == null)
				lst = new ArrayList();
		}

		return lst;
	}

	@Override
	public List getBusinessReports(int id, Integer clientId) throws Exception {
		logLoading("loading getReportsWork_id");
		List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.businessreportDao();
		lst = new ArrayList();
		// Reports of one business within the client, oldest report id first.
		String sql = sqlEx.selectSql() + " where biz_id=? and client_id=? order by report_id";
		try {
			lst = sqlEx.selectBeans(sql, new Object[] {
					new Integer(id), clientId });

		} catch (Exception e) {
		}
		return lst;
	}

    @Override
    public Object getReport(int proId,int reportId, Integer clientId) throws Exception {

		Object obj = null;
		String sql = "";
		List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.businessreportDao();
		try {
			// Returns the first matching bean, or null when nothing matches or the query throws. A
			// throw is also logged.
			sql = sqlEx.selectSql()
					+ " where pro_id=? and report_id=? and client_id=?";

			lst = sqlEx.selectBeans(sql, new Object[] {
					new Integer(proId),
					new Integer(reportId), clientId });

			if (lst.size() > 0)
				obj = lst.get(0);
		} catch (Exception e) {

			LOG.error("getBRbyNum:" + e);
		}
		return obj;
	}

    @Override
    public int getReportCount(int sw, int userId, int proId, int biz_id) throws Exception {
		int m = 0;
		// The "where 1=1" base lets each case append "and" clauses. sw 1 and any unlisted value
		// count every report in the table; 2 narrows to the project; 3 narrows to the project and
		// the business.
		String sql = "select count(report_id) num from " +
                TableNames.BUSINESS_REPORT + " where 1=1 ";
		switch (sw) {
		case 1:
			sql += "";
			break;
		case 2:
			sql += " and pro_id =" + proId + "";
			break;
		case 3:
			sql += " and pro_id =" + proId + " and biz_id =" + biz_id + "";
			break;
		}
		try {

			m = QueryHelper.queryInt(sql, "num");
		} catch (Exception e) {

		}
		return m;
	}

    // 统计该工作包的Day Of BussinessReport
    @Override
    public int getReportCountByDate(long daysOfly, long daysOfpy, int proid) throws Exception {
		int m = 0;
		// Both bounds arrive in seconds and are multiplied by 1000 for the Timestamps. Failures
		// return 0.
		String sql = "select count(report_id) num from "+ TableNames.BUSINESS_REPORT +" where pro_id=? " +
				" and created >= ? and created <=? ";
		try {
			m = QueryHelper.queryInt(sql, new Object[] { new Integer(proid),
					new Timestamp(daysOfly * 1000L), new Timestamp(daysOfpy * 1000L) }, "num");
		} catch (Exception e) {

		}
		return m;
	}

	// 公共书签（user_id=0）加上用户自己的书签
    @Override
    public List getPreloadBookmarks(int user_id, Integer clientId) throws Exception {
		List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.bookmarkDao();
		// Set before either query, so shared bookmarks (user_id 0) and the user's own are each
		// fetched under the same six-row setting. Shared ones come first in the result. Any
		// failure replaces the whole result with an empty list.
		sqlEx.setMaxRows(6);
		String sql = sqlEx.selectSql() + " where user_id=? and client_id=?" +
					" order by bk_id";
		try {
			lst = sqlEx.selectBeans(sql, new Object[] {
					new Integer(0), clientId });

			if (lst == null)
				lst = new ArrayList();

			lst.addAll(sqlEx.selectBeans(sql, new Object[] {
					new Integer(user_id), clientId }));
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

	// 得到bookmark
    @Override
    public List getBookmarks(int user_id) throws Exception {
		// Finds the client through the user record. An unknown user or a user without a client
		// gets an empty list.
		UserObj uobj = SystemLookup.getUser(new Integer(user_id));
		
		if(uobj == null || uobj.getClientId() ==null)
		{
			return (new ArrayList());
		}
		
		Integer clientId = uobj.getClientId();
		
        SqlExecutor sqlEx= WorkplaceDaos.bookmarkDao();
		List lst = null;
		// Shared bookmarks are fetched under a five-row setting. The setting is raised to 20
		// before the user's own bookmarks are appended.
		sqlEx.setMaxRows(5);
		String sql = sqlEx.selectSql()
				+ " where user_id=? and client_id=? order by bk_id";
		try {

			lst = sqlEx.selectBeans(sql, new Object[] {
					new Integer(0), clientId });

			if (lst == null)
				lst = new ArrayList();
			sqlEx.setMaxRows(20);
			lst.addAll(sqlEx.selectBeans(sql, new Object[] {
					new Integer(user_id), clientId }));
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

	/** 用户的book mark 列表 */
    @Override
    public List getUserBookmarks(int user_id, Integer clientId) throws Exception {
		List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.bookmarkDao();
		// Only the user's own bookmarks, under a 20-row setting, with no shared entries.
		sqlEx.setMaxRows(20);
		String sql = sqlEx.selectSql()
				+ " where user_id=? and client_id=? order by bk_id";
		try {
			lst = sqlEx.selectBeans(sql, new Object[] {
					new Integer(user_id), clientId });
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

    @Override
    public BookmarkObj getBookmark(String user_id, int bkId) throws Exception {

		BookmarkObj bo = null;
		String sql = "";
		List lst = null;
        SqlExecutor sqlEx= WorkplaceDaos.bookmarkDao();
		try {
			// Matched on owner and id only, with no client filter. Returns null when there is no
			// row; errors are logged.
			sql = sqlEx.selectSql()
					+ " where user_id=? and bk_id=? ";

			lst = sqlEx.selectBeans(sql,
					new Object[] { new Integer(user_id),
							new Integer(bkId) });

			if (lst.size() > 0)
				bo = (BookmarkObj) (lst.get(0));
		} catch (Exception e) {

			LOG.error("getBookmark:" + e);
		}
		return bo;
	}

    @Override
    public int addBookmark(String user_id, String title, String url, int target,
			Integer clientId) throws Exception {
		int ret = 0;
        SqlExecutor sqlEx= WorkplaceDaos.bookmarkDao();

		// nextId is called outside the try, so a failure there propagates. Insert failures return
		// 0.
		Integer bk_id = sqlEx.nextId();
		BookmarkObj bo = new BookmarkObj();
		try {
			bo.setBkId(bk_id);
			bo.setClientId(clientId);
			bo.setUserId(new Integer(user_id));
			bo.setIsactive(new Integer(1));
			bo.setTitle(title);
			bo.setUrl(url);
			bo.setCreated(TextUtils.now());
			bo.setTarget(new Integer(target));

			ret = (int) sqlEx.insert(bo);

		} catch (Exception e) {
		}
		return ret;
	}

	// 修改书签
    @Override
    public int updateBookmark(int bk_id, String user_id, String title,
			String url, int target, Integer clientId) throws Exception {
		int ret = 0;

		// user_id is in the SET list, so this call can also change the owner. Rows are matched by
		// client and bookmark id only.
		String sql = "update " + TableNames.BOOKMARK
				+ " set user_id=?,title=?,url=?,target=? where client_id=? and bk_id=?";

		try {
			Object[] parameters = new Object[6];

			parameters[0] = new Integer(user_id);
			parameters[1] = title;
			parameters[2] = url;
			parameters[3] = new Integer(target);
			parameters[4] = clientId;
			parameters[5] = new Integer(bk_id);

			ret = DbFactory.update(sql, parameters);

		} catch (SQLException e) {
		}
		return ret;
	}

    @Override
    public int deleteBookmark(int bkId, String user_id, Integer clientId) throws Exception {
		int ret = 0;
		// The owner, client and id must all match, so a user can only delete their own bookmark.
		String sql = "delete from " + TableNames.BOOKMARK
				+ " where user_id=?" + " and client_id=? " + "and bk_id=?";
		try {
			Object[] obj = new Object[3];
			obj[0] = new Integer(user_id);
			obj[1] = clientId;
			obj[2] = new Integer(bkId);
			ret = DbFactory.update(sql, obj);

		} catch (SQLException e) {

		}
		return ret;
	}

	// //////////////----------------------------------------------------------------

	/** ProKldg */
	@Override
	public int addProKldg(ProKldgObj obj) throws SQLException {
		int ret = 0;
		// Only the id and creation time are set here. Every other field is inserted as the caller
		// supplied it.
		SqlExecutor sqlEx= WorkplaceDaos.proKldgDao();
		ProKldgObj po = obj;
		po.setKldgId(sqlEx.nextId());
		po.setCreated(TextUtils.now());
		try {
			ret = (int) sqlEx.insert(po);
		} catch (Exception e) {

		}
		return ret;
	}
	
	@Override
	public int updateProKldg(ProKldgObj obj) throws SQLException {
		int ret = 0;
		SqlExecutor sqlEx= WorkplaceDaos.proKldgDao();
		// Reloads the stored record so that creation time, creator, client, project, parent
		// project and status keep their database values. An unknown id returns 0, and a null
		// kldgId throws NullPointerException.
		ProKldgObj cur = this.getProKldg(obj.getKldgId());
		if (cur == null)
			return 0;
		obj.setCreated(cur.getCreated());
		obj.setCreatedby(cur.getCreatedby());
		obj.setClientId(cur.getClientId());
		obj.setProId(cur.getProId());
		obj.setParentProId(cur.getParentProId());
		obj.setStatus(cur.getStatus());
		try {
			ret = sqlEx.update(obj);

		} catch (Exception e) {

		}
		return ret;
	}

    @Override
    public int deleteProKldg(int kldgId, int proId, int clientId) throws SQLException {
		int ret = 0;
        // The knowledge id, client and project must all match.
        String sql = "delete from " + TableNames.PRO_KLDG
				+ " where kldg_id=?  and client_id=? and pro_id=?";
		try {
			Object[] obj = new Object[3];
			obj[0] = new Integer(kldgId);
			obj[1] = new Integer(clientId);
			obj[2] = new Integer(proId);
			ret = DbFactory.update(sql, obj);
		} catch (Exception e) {
		}
		return ret;
	}

    @Override
    public ProKldgObj getProKldg(int kldgId) throws SQLException {
		SqlExecutor sqlEx= WorkplaceDaos.proKldgDao();
		ProKldgObj bo = null;
		try {
			bo = (ProKldgObj) sqlEx.findById(new Integer(kldgId));
		} catch (Exception e) {
		}
		return bo;
	}

    @Override
    public List getProKldgList(int proId, Integer clientId) throws SQLException {
		SqlExecutor sqlEx= WorkplaceDaos.proKldgDao();
		List lst = null;
		try {
			// All knowledge records of the project within the client, newest id first. Failures
			// give an empty list.
			String sql = "select bd.* from " + TableNames.PRO_KLDG
					+ " bd where bd.client_id=? and bd.pro_id=? order by kldg_id desc";
			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(proId);
			lst = sqlEx.selectBeans(sql, params);
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

	@Override
	public PageInfo getProKldgPage(int proId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo p = null;
		try {
			// Whole-result PageInfo; pageIndex is applied by getProKldgPageList, not here.
			// Failures return null.
			String sql = "select bd.* from " + TableNames.PRO_KLDG
					+ " bd where bd.client_id=? and bd.pro_id=? order by kldg_id desc";
			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(proId);
			p = QueryHelper.queryPageInfo(sql,
					params, pageSize, true);
		} catch (Exception e) {
		}
		return p;
	}

	@Override
	public List getProKldgPageList(int proId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo pI = null;
		SqlExecutor sqlEx= WorkplaceDaos.proKldgDao();
		List pLst = null;
		List lst = null;
		try {

			pI =	getProKldgPage(proId, pageSize, pageIndex, clientId) ;
			int gotoPage = -1;
			// Negative page index falls back to page 1 before the rows are mapped to beans.
			if (pageIndex >= 0)
				gotoPage = pageIndex;
			else
				gotoPage = 1;
			pLst = pI.gotoPage(gotoPage);

			lst = pI.copyToBeans(sqlEx.getBeanClass(), pLst);

		} catch (Exception e) {

			lst = new ArrayList();
		}
		return lst;

	}

	@Override
	public int getProKldgCount(int proId, int pageSize, int pageIndex,Integer clientId) throws SQLException {
		PageInfo pI = null;
		int m = 0;
		try {

			pI = getProKldgPage(proId, pageSize, pageIndex, clientId);

			// A null PageInfo throws inside the try, and 0 is returned.
			m = (int) pI.getMaxCount();

		} catch (Exception e) {

		}
		return m;

	}
	
//------------------------------------------------------------------------------------------------------	

	/** ProValuation */
	public int addProValuation(ProValuationObj obj) throws SQLException {
		int ret = 0;
		// Only the id and creation time are set. The remaining fields are inserted as supplied.
		SqlExecutor sqlEx= WorkplaceDaos.proValuationDao();
		ProValuationObj po = obj;
		po.setValId(sqlEx.nextId());
		po.setCreated(TextUtils.now());
		try {
			ret = (int) sqlEx.insert(po);
		} catch (Exception e) {

		}
		return ret;
	}
	
	public int updateProValuation(ProValuationObj obj) throws SQLException {
		int ret = 0;
		SqlExecutor sqlEx= WorkplaceDaos.proValuationDao();
		// Creation time, creator, client, project and status keep their stored values. An unknown
		// id returns 0.
		ProValuationObj cur = this.getProValuation(obj.getValId());
		if (cur == null)
			return 0;
		obj.setCreated(cur.getCreated());
		obj.setCreatedby(cur.getCreatedby());
		obj.setClientId(cur.getClientId());
		obj.setProId(cur.getProId());
		obj.setStatus(cur.getStatus());
		try {
			ret = sqlEx.update(obj);

		} catch (Exception e) {

		}
		return ret;
	}

    public int deleteProValuation(int proId, int clientId) throws SQLException {
		int ret = 0;
        // Removes every valuation of the project within the client, not one record by id.
        String sql = "delete from " + TableNames.PRO_VALUATION
				+ " where pro_id=?  and client_id=?";
		try {
			Object[] obj = new Object[2];
			obj[0] = new Integer(proId);
			obj[1] = new Integer(clientId);
			ret = DbFactory.update(sql, obj);
		} catch (Exception e) {
		}
		return ret;
	}

    public ProValuationObj getProValuation(int valId) throws SQLException {
		SqlExecutor sqlEx= WorkplaceDaos.proValuationDao();
		ProValuationObj bo = null;
		try {
			// Exceptions leave null, which updateProValuation treats as not found.
			bo = (ProValuationObj) sqlEx.findById(new Integer(valId));
		} catch (Exception e) {
		}
		return bo;
	}

    public List getProValuationList(int proId, Integer clientId) throws SQLException {
		SqlExecutor sqlEx= WorkplaceDaos.proValuationDao();
		List lst = null;
		try {
			// Failures give an empty list rather than an exception.
			String sql = "select bd.* from " + TableNames.PRO_VALUATION
					+ " bd where bd.client_id=? and bd.proId=? order by kldgId desc";
			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(proId);
			lst = sqlEx.selectBeans(sql, params);
		} catch (Exception e) {
			lst = new ArrayList();
		}
		return lst;
	}

	public PageInfo getProValuationPage(int proId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo p = null;
		try {
			// Whole-result PageInfo. The list and count methods below share it; failures return
			// null.
			String sql = "select bd.* from " + TableNames.PRO_VALUATION
					+ " bd where bd.client_id=? and bd.proId=? order by kldgId desc";
			Object[] params = new Object[2];
			params[0] = clientId;
			params[1] = new Integer(proId);
			p = QueryHelper.queryPageInfo(sql,
					params, pageSize, true);
		} catch (Exception e) {
		}
		return p;
	}

	public List getProValuationPageList(int proId, int pageSize, int pageIndex, Integer clientId) throws SQLException {
		PageInfo pI = null;
		SqlExecutor sqlEx= WorkplaceDaos.proValuationDao();
		List pLst = null;
		List lst = null;
		try {

			pI =	getProValuationPage(proId, pageSize, pageIndex, clientId) ;
			// Negative page index falls back to page 1.
			int gotoPage = -1;
			if (pageIndex >= 0)
				gotoPage = pageIndex;
			else
				gotoPage = 1;
			pLst = pI.gotoPage(gotoPage);

			lst = pI.copyToBeans(sqlEx.getBeanClass(), pLst);

		} catch (Exception e) {

			lst = new ArrayList();
		}
		return lst;

	}

	public int getProValuationCount(int proId, int pageSize, int pageIndex,Integer clientId) throws SQLException {
		PageInfo pI = null;
		int m = 0;
		try {

			pI = getProValuationPage(proId, pageSize, pageIndex, clientId);

			// A null PageInfo ends in 0 through the catch.
			m = (int) pI.getMaxCount();

		} catch (Exception e) {

		}
		return m;

	}
	
//------------------------------------------------------------------------------------------------------	
	// 缓存处理方案
  
	@Override
	public void registerWpUser(Integer userId)
	{
		// Delegates to UserSetRegistry.addWpUser. rejectBusiness and the report writers call it
		// with the affected user.
		UserSetRegistry.addWpUser(userId);
	}
	
	public void registerUsers(String userIds)
	{
		// Passes the comma-separated id string under the "wpUsers" key.
		UserSetRegistry.addUsers("wpUsers",userIds);
	}
	
	public void registerUser(String usersKey,Integer userId)
	{
		// Adds one user under a caller-chosen key.
		UserSetRegistry.addUser(usersKey, userId);
	}

	/**
	 * Empty body, so every logLoading call in this class does nothing.
	 */
	private void logLoading(String string) {
	}
}
