/*
 * Stores and queries groupware documents and the records tied to them: routing lines that pass a
 * document from user to user, private boxes that keep document ids as comma-joined text, templates
 * filed under nodes of one fixed tree, static lines and memos. Each method builds SQL over the
 * TableNames tables and runs it through a DocSpecFactory executor, DbFactory or QueryHelper. Paged
 * listings share one path: build a PageInfo, go to the requested page (page 1 when the number is
 * negative), then copy the rows into the executor's entity beans. Many methods catch every
 * exception and return 0, -1, null or an empty list instead of throwing, so callers must read
 * those values as failure. State is shared in two places: a per-instance SessionCache for
 * request-scoped counts, and a static tree-node name resolver that is filled when the class loads
 * and refreshed after tree-node writes.
 */
package com.taltelin.modules.docflow;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocMemoObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.modules.groupware.GwDocPrivateboxObj;
import com.taltelin.modules.groupware.GwDocStaticLineObj;
import com.taltelin.modules.groupware.GwDocTplObj;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.dao2.TreeNodeDao;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class GwDocDao implements GwDocService {

	/**
	 * Shared logger. Within this class only listTemplates writes to it; every other method drops
	 * its exceptions without logging.
	 */
	private static Category log = Category.getInstance(ResultCodes.logCategory);
	
	/**
	 * Per-instance cache that countForRequest reads and writes through the servlet request, under
	 * the key prefix and group below.
	 */
	private SessionCache cache = new SessionCache();
	/**
	 * The prefix starts every cache key built here, and the group name scopes those keys inside
	 * SessionCache.
	 */
	private static String cachePrefix = "_groupware_cache_";
	private static String usersCacheGroup = "gwUsers";
	private static int cacheTtl = 3600;
	
	/**
	 * 返回特定的当前文件数
	 * @return 文件数
	 * @throws Exception
	 */
	@Override
public int getPendingCount() throws Exception {
		
		// The value comes from the document executor's id generator, not from a count query. -1 is
		// returned only when that call throws.
		int result = -1;
		try {
			SqlExecutor sp = DocSpecFactory.docDao();			
			result = sp.getNextId();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public GwDocObj newDoc(int docId, int clientId) throws Exception {
		// Passes an empty extra condition, so the lookup is keyed only by document id and client
		// id.
		return loadDoc(docId,clientId,"");
	}
	
	/**
	 * 装载特殊的文件
	 * 
	 * @param docId
	 *            文件的ID
	 * @param clientId
	 *            客户的ID
	 * @param condition
	 *            附加的查询条件
	 * @return 文件
	 */
	@Override
	public GwDocObj loadDoc(int docId, int clientId, String condition)
			throws Exception {

		GwDocObj bo = null;
		SqlExecutor sp = DocSpecFactory.docDao();
		try {
			// The condition is appended verbatim after the client_id clause. Callers must pass an
			// empty string or text that begins with a connective such as " and ...", or the SQL
			// will not parse; a parse failure is swallowed and the method returns null.
			String sql = sp.selectColumnsSql() + " where doc_id=? and client_id=? "+condition;
			List result = (List) sp.listWithArgs(sql, new Object[] {
					Integer.valueOf(docId),
					Integer.valueOf(clientId) });

			// Only the first row is used. The result stays null when there is no row or the query
			// throws.
			if (result.size() > 0) {
				bo = (GwDocObj) result.get(0);
			}

		} catch (Exception e) {
		}
		return bo;
	}

	/**
	 * 保存文件
	 * 
	 * @param bo
	 *            特定的文件
	 * @return 保存的结果
	 * @throws Exception
	 */
	@Override
	public int saveDoc(GwDocObj bo) throws Exception {

		int result = 0;
		SqlExecutor sp = DocSpecFactory.docDao();
		// The id comes from the executor before the insert, and creation time and the active flag
		// are always overwritten. Status is defaulted to 0 only when the caller left it null, so
		// an explicit status survives.
		bo.setDocId(sp.getNextId());
		bo.setCreated(TextUtils.now());
		bo.setIsactive(Integer.valueOf(1));
		if (bo.getStatus() == null)
			bo.setStatus(Integer.valueOf(0));
		

		try {
			// Returns the insert's generated id cast to int, or 0 if the insert throws.
			result = (int) sp.insertReturningId(bo);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 更新文件
	 * 
	 * @param bo
	 *            特定的文件
	 * @return 修改成功返回1 否则为0
	 * @throws Exception
	 */
	@Override
	public int updateDoc(GwDocObj bo) throws Exception {
		int result = 0;
		SqlExecutor sp = DocSpecFactory.docDao();
		// Reloads the stored record and copies only content and title onto it, so any other field
		// the caller changed on bo is ignored. Returns 0 when no record matches the id and client.
		GwDocObj bo1 = newDoc(bo.getDocId(),bo.getClientId());
		if (bo1 == null)
			return 0;
		
		bo1.setContent(bo.getContent());
		bo1.setTitle(bo.getTitle());
		

		try {
			result = sp.updateRecord(bo1);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 设置文件的截止时间
	 * 
	 * @param docId
	 *            文件的ID
	 * @param deadline
	 *            截止时间
	 * @return 修改的记录数
	 * @throws Exception
	 */
	@Override
public int updateDeadline(int docId,String deadline) throws Exception {
		
		int result = 0;
		// The deadline is bound as a parameter while the document id is concatenated in; the
		// result is the number of rows updated, or 0 on failure.
		String sql="update "+TableNames.docTable+" set deadline=? where doc_id="+docId;
		try {
			result = DbFactory.updateWithParams(sql, new Object[] { deadline });
		} catch (Exception e) {
		}
		return result;
	}
	
	
	/**
	 * 删除文件
	 * 
	 * @param docId
	 *            文件的ID
	 * @param clientId
	 *            客户的ID
	 * @return 删除成功返回1 否则为0
	 * @throws Exception
	 */
	@Override
	public int deleteDoc(int docId, int clientId) throws Exception {

		int result = 0;
		// Deletion is limited to the matching client, so a document id that belongs to another
		// client deletes nothing and returns 0.
		String sql="delete "+TableNames.docTable+" where doc_id=?  and client_id=?";
		try {
			result = DbFactory.updateWithParams(sql, new Object[]{
					Integer.valueOf(docId),Integer.valueOf(clientId)});
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 将文件移到指定的目录
	 * 
	 * @param docId
	 *            文件的ID
	 * @param userBoxId
	 *            修改的目录
	 * @return 修改成功返回1 否则为0
	 * @throws Exception
	 */
	@Override
public int updateUserBox(int docId, int userBoxId) throws Exception {
		
		int result = 0;
		// Both ids are concatenated into the statement; returns rows changed, or 0 if the update
		// throws.
		String sql="update "+TableNames.docTable+" set user_box_id=" +userBoxId+" where doc_id="+docId;	
		try {
			result = DbFactory.update(sql);
		} catch (Exception e) {
		}
		return result;
	}


	/**
	 * 根据信箱的ID装载特定的信箱
	 * 
	 * @param boxId
	 *            信箱的ID
	 * @return GwDocPrivateboxObj 特定的信箱BO
	 */
	@Override
	public GwDocPrivateboxObj getPrivateBox(int boxId) throws Exception {
		GwDocPrivateboxObj bo = null;

		SqlExecutor sp = DocSpecFactory.privateBoxDao();
		try {
			// Looks up by box id alone; null when there is no row or the query fails.
			String sql = sp.selectColumnsSql() + " where box_id=? ";
			List result = (List) sp.listWithArgs(sql, new Object[] { Integer
					.valueOf(boxId) });

			if (result.size() > 0) {
				bo = (GwDocPrivateboxObj) result.get(0);
			}

		} catch (Exception e) {
		}
		return bo;
	}

	/**
	 * 将文件从一个信箱转移到另一个信箱
	 * 
	 * @param docId
	 *            文件的ID
	 * @param from
	 *            原来的信箱ID
	 * @param to
	 *            转移的信箱ID
	 * @return 修改成功返回1 否则为0
	 * @throws Exception
	 */
	@Override
	public int moveDoc(int docId, int from, int to) throws Exception {

		int result = 0;
		// A box's docs column holds document ids as one comma-separated string. The same statement
		// serves both boxes, with the text and box id swapped in args.
		String sql="update "+TableNames.privateBoxTable+" set docs=? where box_id=?";

		String s = new Integer(docId).toString();
		try {
			GwDocPrivateboxObj bo = null;
			Object[] args = new Object[] { s, new Integer(from) };
			// 从原来的信箱中清除相应的文件
			bo = getPrivateBox(from);
			if (bo != null) {
				String temp = "";  //清除原来的文件
				temp = bo.getDocs().replaceAll("," + s, "");
				temp = temp.replaceAll(s, "");
				args[0] = temp;
				// result always holds the count from the most recent update. If the target already
				// lists the id, the source update's count is what is returned.
				result = DbFactory.updateWithParams(sql, args);

			}
			// 转移的信箱存放相应的文件
			bo = getPrivateBox(to);
			// The target box is processed even when the source box was not found. The id is
			// appended only when indexOf finds no occurrence, so "3,5" plus 12 becomes "3,5,12".
			if (bo != null) {
				String temp = "";
				temp = bo.getDocs();
				if (temp.indexOf(s) == -1) {
					temp += "," + s;
					args[0] = temp;
					// args is reused from the source step, so the box id must be switched to the
					// target before the second update.
					args[1] = new Integer(to);
					result = DbFactory.updateWithParams(sql, args);

				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 从信箱中清除文件
	 * 
	 * @param docId
	 *            文件的ID
	 * @param from
	 *            原来的信箱ID
	 * @return 修改成功返回1 否则为0
	 * @throws Exception
	 */
	@Override
	public int removeDocFromBox(int docId, int from) throws Exception {

		// Applies the same two-pass removal as the first half of moveDoc, without adding the id
		// anywhere. Returns 0 when the box is missing.
		int result = 0;
		String sql="update "+TableNames.privateBoxTable+" set docs=? where box_id=?";
		String s = new Integer(docId).toString();
		try {
			GwDocPrivateboxObj bo = null;
			Object[] args = new Object[] { s, new Integer(from) };
			// 从原来的信箱中清除相应的文件
			bo = getPrivateBox(from);
			if (bo != null) {
				String temp = "";
				temp = bo.getDocs().replaceAll("," + s, "");
				temp = temp.replaceAll(s, "");
				args[0] = temp;
				result = DbFactory.updateWithParams(sql, args);

			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据用户名计算文件的数目
	 * 
	 * @param userId
	 *            特定的用户名
	 * @param type
	 *            -1为传阅，0为分送
	 * @return 返回文件的数目
	 * @throws Exception
	 */
	@Override
	public int countDocsByType(String userId, int type) throws Exception {
		int result = 0;
		// type==-1传阅;type==0 分送
		if (!userId.equals("") && userId != null) {
			try {
				// userId must parse as an integer after trimming. A NumberFormatException is
				// caught inside the try and leaves the count at 0.
				int registId = Integer.parseInt(userId.trim());
				String sql = "select count(distinct a.doc_id) num from "
						+ TableNames.docTable + " a where ";
				// Type -1 counts documents with status 5 that the user created. Type 0 counts
				// documents with doc_status 5 where the user is not the creator.
				if (type == -1)
					sql += "a.status=5 and createdby=" + registId;
				else if (type == 0) {
					sql += "a.doc_status=5 and user_id!=createdby and user_id="
							+ registId;
				}

				// The count is read from the column aliased num in the select.
				result = QueryHelper.queryInt(sql, "num");
			} catch (Exception e) {
			}
		} else {
			throw new Exception(
					"getDocCountByUsrBox error - regist id is '' or null");

		}
		return result;
	}

	/**
	 * 根据一定的条件过滤 来计算相应的文件数目
	 * 
	 * @param userId
	 *            用户名
	 * @param type
	 *            标识符 有两种状态，一种传阅， 一种分送
	 * @param field
	 *            筛选的字段
	 * @param keyword
	 *            筛选的内容
	 * @return 返回文件的数目
	 * @throws Exception
	 */
	@Override
public int countDocsByFilter(String userId, int type, String field,
			String keyword) throws Exception {
		int result = 0;
		if (!userId.equals("") && userId != null) {
			try {
				// Joins each document to its lines, so one document can match many rows;
				// count(distinct) keeps each document to one count. Single quotes in userId are
				// doubled before it is embedded.
				String sql = "select count(distinct a.doc_id) num from "
						+ TableNames.docTable + " a,"
						+ TableNames.docLineTable + " b where a.doc_id=b.doc_id ";
				if (type == -1)
					sql += "and a.doc_status=5 and regist_id='" + userId.replace("'", "''");
				else if (type == 0) {
					sql += "and a.doc_status=5 and LINE_DECISION_ID!=REGIST_ID and LINE_DECISION_ID='"
							+ userId.replace("'", "''");
				}

				if (keyword != null && !keyword.equals("")) {
					if (field.equals("doc_title")) {
						sql += " and (doc_title like upper(?) or doc_title like lower(?))";
					} else if (field.equals("middle")) {
						sql += " and (b.usr_name like lower(?) or b.usr_name like upper(?))";
					} else if (field.equals("last")) {
						// For "last", a document matches only when its latest read line has a
						// matching usr_name. Subquery k picks, per document, the highest line_id
						// among lines that have status 5 or 7 and method 1.
						sql += " and a.doc_id in (select doc_id from "
								+ TableNames.docLineTable
								+ " ,(select doc_id as doc,max(line_id) as line from gw_doc_line where (line_status=5 or line_status=7) and line_method=1 group by doc_id) k ";
						sql += "where doc_id=doc and line_id=line and (usr_name like lower(?) or usr_name like upper(?)))";
					}

				}

				result = QueryHelper.queryInt(sql, "num");
			} catch (Exception e) {
			}

		} else {
			throw new Exception(
					"getDocCountByUsrBox error - regist id is '' or null");
		}
		return result;
	}

	/**
	 * 根据用户名来筛选文件记录，总是返回空列表
	 * 
	 * @param userId
	 *            用户名
	 * @param type
	 *            筛选的原则
	 * @param field
	 *            筛选的字段
	 * @param keyword
	 *            筛选的内容
	 * @param pageNum
	 *            页数
	 * @param sortDir
	 *            排序方式
	 * @return 返回文件列表
	 * @throws Exception
	 */
	@Override
	public List listDocs(String userId, int type, String field, String keyword, int pageNum, String sortDir)
			throws Exception {
		
		return (new ArrayList());
	}

	/**
	 * 根据一定的条件来分页筛选文件
	 * 
	 * @param userId
	 *            用户名
	 * @param type
	 *            -1为传阅，0为分送
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param field
	 *            筛选的字段
	 * @param keyword
	 *            筛选的内容
	 * @param orderBy
	 *            排序的字段
	 * @param sortDir
	 *            排序的方向
	 * @return 返回文件列表
	 * @throws Exception
	 */
	@Override
public List listDocsPage(String userId, int type, int pageSize, int pageNum, String field, String keyword, int orderBy, String sortDir)
throws Exception {
	// Starts empty, so a failure inside the try still returns a list, never null.
	List new_list = new ArrayList();
	SqlExecutor sp = DocSpecFactory.docDao();

	if (!userId.equals("") && userId != null) {
		try {
			int registId = Integer.parseInt(userId.trim());
			// Selects documents that have at least one line assigned to the user with line status
			// 5 or 7 and method 1.
			String sql = "select distinct a.* from "
					+ TableNames.docTable
					+ " a,"
					+ TableNames.docLineTable
					+ " b "
					+ "where b.user_id=" + registId +
					" and b.status in (5,7) and a.doc_id=b.doc_id and b.line_method=1 ";
			if (type == -1)
				sql += "and a.status=5 and a.createdby=" + registId;
			else if (type == 0) {
				sql += "and a.status=5 and b.createdby!=b.user_id and b.user_id="
						+ registId;
			}
			// 如果传递过来的参数不为空的话，按照条件过滤记录
			int emergency = 0;
			if (keyword != null && !keyword.equals("")) {
				if (field.equals("doc_title")) {
					sql += " and (doc_title like ?)";
					emergency = 1;
				} else if (field.equals("middle")) {
					sql += " and (b.usr_name like ?)";
					emergency = 1;
				} else if (field.equals("last")) {
					sql += " and (c.usr_name like ?)";
					emergency = 1;
				}
			}
			// orderBy 5 sorts by b.created, 1 by b.line_id, 2 by a.title, and any other positive
			// value by created. Zero or a negative value adds no order clause. For example,
			// orderBy 2 with sortDir " DESC " appends " order by a.title desc".
			if (orderBy > 0) {
				String orderCol = "created";
				if (orderBy == 5) {
					orderCol = "b.created";
				} else if (orderBy == 1) {
					orderCol = "b.line_id";
				} else if (orderBy == 2) {
					orderCol = "a.title";
				} else if (orderBy == 2) {
					orderCol = "a.title";
				}
				sql += " order by " + orderCol + " " + sortDirection(sortDir);
			}

			Object[] objs = new Object[1];
			// The keyword is wrapped twice, so "abc" is bound as "%%abc%%". In LIKE this matches
			// the same rows as "%abc%".
			keyword = '%' + (keyword == null ? "" : keyword.trim()) + '%';
			objs[0] = "%" +keyword+ "%";
			PageInfo pageInfo = null;
			if (emergency != 0)
				pageInfo = QueryHelper.queryPageInfo(sql, objs, pageSize, false);
			else
				pageInfo = QueryHelper.newPageInfo(sql, pageSize, false);

			List datas = null;
			// A negative page number is replaced by page 1; zero and positive values are passed
			// through unchanged.
			if (pageNum >= 0)
				datas = pageInfo.gotoPage(pageNum);
			else
				datas = pageInfo.gotoPage(1);
			// Maps the raw page rows onto the document executor's entity type.
			new_list = pageInfo.copyToBeans(sp.getEntity(), datas);

		} catch (Exception e) {
			// Any failure inside the try, including a non-numeric userId, yields an empty list.
			// Only an empty userId reaches the throw below.
			new_list = new ArrayList();
		}

	} else {
		throw new Exception(
				"getDocCountByUsrBox error - regist id is '' or null");
	}
	return new_list;
}

	/**
	 * 得到信箱中的文件
	 * 
	 * @param userId
	 *            用户名
	 * @param lineStatus
	 *            文件的状态
	 * @param lineMethod
	 *            流程的方式
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param field
	 *            筛选的字段
	 * @param keyword
	 *            筛选的内容
	 * @return 文件列表
	 * @throws Exception
	 */
	@Override
	public List listInbox(String userId, int lineStatus, int lineMethod, int pageSize, int pageNum,
			String field, String keyword) throws Exception {

		String sql = "select distinct g.* from " + TableNames.docLineTable + " l,"
				+ TableNames.docTable + " g";

		SqlExecutor sp = DocSpecFactory.docDao();
		List new_list = null;
		if (!userId.equals("") && userId != null) {
			// 如果文件的状态小于7，并大于0，说明有状态
			// 状态等于0的话，则表示草稿，待办，挂起
			sql += " where g.doc_id=l.doc_id and g.status!=7 and l.user_id=" + Integer.parseInt(userId.trim()) + " ";
			// lineStatus 1 to 6 selects that exact line status, and 0 selects statuses 0, 1 and 2.
			// Any other value, including 7 or a negative number, adds no status filter.
			if (lineStatus >= 1 && lineStatus < 7) {
				sql += " and l.status=" + lineStatus;
			} else if (lineStatus == 0) {
				sql += " and ( l.status=0 or l.status=1 or l.status=2 )";
			}
			
			// lineMethod 0 selects methods 1 and 2, and 1 to 3 selects that exact method. Any
			// other value adds no method filter.
			if (lineMethod == 0) {
				sql += " and (l.line_method=1 or l.line_method=2)";
			} else if (lineMethod > 0 && lineMethod < 4) {
				sql += " and l.line_method=" + lineMethod;
			}
			int emergency = 0;
			// Only the fields regist_id and doc_title, matched after trimming and ignoring case,
			// add a LIKE on the document column. Any other field leaves the query unfiltered.
			if (keyword != null && !keyword.equals("")) {
				field = field.trim();
				if (field.equalsIgnoreCase("regist_id")){
					sql += " and (g."+field+" like ?)";
					emergency = 1;					
				}else if(field.equalsIgnoreCase("doc_title")){
					sql += " and (g."+field+" like ?)";
					emergency = 1;
				}
			}
			// A non-positive page size falls back to 10 rows per page.
			if (pageSize <= 0)
				pageSize = 10;

			Object[] objs = new Object[1];
			// Bound as "%keyword%". It is passed to the query only when a LIKE placeholder was
			// added.
			objs[0] = "%" +keyword+ "%";
			PageInfo pageInfo = null;
			try {
				if (emergency != 0)
					pageInfo = QueryHelper.queryPageInfo(sql, objs, pageSize, false);
				else
					pageInfo = QueryHelper.newPageInfo(sql, pageSize, false);

				List datas = null;
				if (pageNum >= 0)
					datas = pageInfo.gotoPage(pageNum);
				else
					datas = pageInfo.gotoPage(1);
				new_list = pageInfo.copyToBeans(sp.getEntity(), datas);

			} catch (Exception e) {
				new_list = new ArrayList();
			}
		} else {
			throw new Exception("decision id null or ''");
		}
		return new_list;
	}

	/**
	 * 返回的文件条数
	 * 
	 * @param userId
	 *            用户名
	 * @param lineStatus
	 *            文件的状态
	 * @param lineMethod
	 *            流程的方式
	 * @return 文件的记录数
	 * @throws Exception
	 */
	@Override
	public int countInbox(String userId, int lineStatus, int lineMethod) throws Exception {
		int result = 0;
		// Unlike the list methods, this one checks for null before calling equals.
		if (userId == null || userId.equals(""))
			throw new Exception("DecisionId is null");

		// userId is parsed outside any try, so a non-numeric value throws NumberFormatException to
		// the caller instead of returning 0.
		String sql = "select count(distinct a.doc_id) num  from "
				+ TableNames.docLineTable + " a,"
				+ TableNames.docTable + " b where user_id="
				+ Integer.parseInt(userId.trim()) + "" +
						" and a.doc_id=b.doc_id and b.status!=7";

		// 如果文件的状态小于7，并大于0，说明有状态
		// 状态等于0的话，则表示草稿，待办，挂起
		if (lineStatus >= 1 && lineStatus < 7)
			sql += " and a.status=" + lineStatus;
		else if (lineStatus == 0)
			sql += " and (a.status=0 or a.status=1 or a.status=2)";
		// Any positive method is matched exactly. Zero adds no filter here, whereas listInbox
		// treats 0 as methods 1 or 2, so the two methods can disagree for lineMethod 0.
		if (lineMethod > 0){
			sql += " and a.line_method=" + lineMethod;
		}
		try {
			result = QueryHelper.queryInt(sql, "num");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据用户名统计文档的条数，结果缓存在请求中
	 * 
	 * @param request
	 *            从servlet中传递过来的参数
	 * @param userId
	 *            用户名
	 * @param lineStatus
	 *            文件的状态
	 * @param lineMethod
	 *            流程的方式
	 * @return 文档的条数
	 * @throws Exception
	 */
	@Override
	public int countForRequest(HttpServletRequest request, String userId,
			int lineStatus, int lineMethod) throws Exception {

		int result = 0;
		/********** Used Key Cache System ***********/
		String key = cachePrefix + "DocCountByDecision" + lineStatus
				+ lineMethod;
		Object obj = cache.get(request, key, usersCacheGroup);
		if (obj == null) {
			result = countInbox(userId, lineStatus, lineMethod);
			// Stores the value with a fixed lifetime of 1800 rather than the cacheTtl field, and
			// boxes it as Integer so the cast on a hit succeeds.
			cache.putWithTtl(request, key, new Integer(result), 1800,
					usersCacheGroup);
		} else {
			result = ((Integer) obj).intValue();
		}
		return result;
	}

	/**
	 * 根据文件的ID得到文件的状态
	 * 
	 * @param docId
	 *            文件的ID
	 * @return 文件的状态，出错返回-1
	 * @throws Exception
	 */
	@Override
	public int getDocStatus(int docId) throws Exception {
		int result = 0;
		try {
			// The document id is concatenated into the select. Any failure, including an exception
			// when no row is found, is turned into -1.
			result = QueryHelper.queryInt(
					"select status from " + TableNames.docTable
							+ " where doc_id=" + docId, "status");

		} catch (Exception e) {
			result = -1;
		}

		return result;
	}

	/**
	 * update文档的状态
	 * 
	 * @param docId
	 *            文件的ID
	 * @param status
	 *            状态
	 * @return update的条数
	 * @throws Exception
	 */
	@Override
	public int updateDocStatus(int docId, int status) throws Exception {
		int result = 0;
		try{
			// Both values are bound; returns rows updated, or 0 if the update throws.
			String sql = "update " + TableNames.docTable
			+ " set status=? where doc_id=?";
			Object[] args = new Object[]{new Integer(status), new Integer(docId)};
			result = DbFactory.updateWithParams(sql, args);
		}catch(Exception e){}
		return result;
	}

	/**
	 * 将文件设为状态5并记录执行人和完成时间
	 * 
	 * @param docId
	 *            文件的ID
	 * @param finishedBy
	 *            执行人
	 * @return update的条数
	 * @throws Exception
	 */
	@Override
	public int finishDoc(int docId, Integer finishedBy) throws Exception {
		int result = 0;
		try {
			// Two separate updates: the finisher and finish time are written only when the status
			// change touched a row. The returned count is the second update's, so it is 0 whenever
			// the document was not found.
			if (updateDocStatus(docId, 5) > 0) {
				String sql = "update "
						+ TableNames.docTable
						+ " set finishedby=?,finished=? where doc_id=?";
				Object[] args = new Object[]{finishedBy, TextUtils.now(),
						Integer.valueOf(docId)};

				result = DbFactory.updateWithParams(sql, args);

			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据文件的状态得到相应的html码
	 * 
	 * @param status
	 *            文件的状态
	 * @return 相应的html码
	 * @throws Exception
	 *
	 * 文件的状态说明：
	 * 0：草稿;1:待办；2:挂起;3:退回;4:发送;5:已阅;7:结束。
	 */
	@Override
	public String getDocNotice(int status) throws Exception {
		// 根据文件的状态显示的图标
		String result = "";
		// Statuses 0 to 5 return an img tag with a fixed size and a label as alt text, and 7
		// returns plain label text with no image. Every other value, including 6, returns the junk
		// label. Image paths are relative to one directory above the page.
		if (status == 0)
			result = "<img src=\"../images/icon/temp.gif\" width=\"14\" height=\"14\" alt=\""
					+ DocStatusLabels.tempLabel + "\">";
		else if (status == 1)
			result = "<img src=\"../images/icon/submit_flow_wait.gif\" width=\"11\" height=\"14\" alt=\""
					+ DocStatusLabels.waitingLabel + "\">";
		else if (status == 2)
			result = "<img src=\"../images/icon/reserve.gif\" width=\"13\" height=\"14\" alt=\""
					+ DocStatusLabels.draftLabel + "\">";
		else if (status == 3)
			result = "<img src=\"../images/icon/turndown.gif\" width=\"16\" height=\"15\" alt=\""
					+ DocStatusLabels.rollbackLabel + "\">";
		else if (status == 4)
			result = "<img src=\"../images/icon/callback.gif\" width=\"14\" height=\"14\" alt=\""
					+ DocStatusLabels.revokeLabel + "\">";
		else if (status == 5)
			result = "<img src=\"../images/icon/submit_confrim.gif\" width=\"17\" height=\"15\" alt=\""
					+ DocStatusLabels.authDoneLabel + "\">";
		else if (status == 7)
			result = DocStatusLabels.deleteLabel;
		else
			result = DocStatusLabels.junkLabel;

		return result;
	}

	/**
	 * 根据创建人、目录和状态分页得到文件列表
	 * 
	 * @param userId
	 *            创建人
	 * @param boxId
	 *            文件的目录
	 * @param status
	 *            文件的状态，-2时为状态1、2、5
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param field
	 *            筛选的字段
	 * @param keyword
	 *            筛选的内容
	 * @param order
	 *            排序的字段
	 * @return 文件列表
	 * @throws Exception
	 */
	@Override
	public List listApprovals(String userId, int boxId, int status,
			int pageSize, int pageNum, String field, String keyword,
			String order) throws Exception {
		String sql = "select * from " + TableNames.docTable + "";
		SqlExecutor sp = DocSpecFactory.docDao();

		// flag records whether a condition has been written yet, so each later condition knows
		// whether to prepend " and".
		boolean flag = false;
		if (!userId.equals("") && userId != null) {
			sql += " where createdby=" + Integer.parseInt(userId.trim()) + "";
			flag = true;
		} else {
			// With an empty userId the clause starts as a bare " where ", and the next condition
			// fills it.
			sql += " where ";
		}

		if (boxId > 0) {
			if (flag)
				sql += " and";
			flag = true;
			sql += " doc_usr_box=" + boxId;
		}

		// A status of 0 or more is matched exactly, and -2 selects statuses 1, 2 and 5. Any other
		// negative value adds no status filter.
		if (status >= 0) {
			if (flag)
				sql += " and";
			flag = true;
			sql += " status=" + status;
		}

		if (status == -2) {
			if (flag)
				sql += " and";
			flag = true;
			sql += " (status=1 or status=2 or status=5)";
		}

		if (keyword != null && !keyword.equals("")) {
			String col = field.trim();
			if (flag)
				sql += " and";
			flag = true;
			// For regist_id or doc_title, the keyword is tried three ways: as given, upper-cased
			// and lower-cased.
			if (col.equalsIgnoreCase("regist_id") || col.equalsIgnoreCase("doc_title")) {
				sql += " (" + col + " like ?" + " or " + col
						+ " like upper(?)" + " or " + col + " like lower(?))";
			}
		}

		// Only regist_id, doc_status and regist_date are accepted as sort columns, always
		// descending. A null order sorts by created descending, and any other value adds no sort.
		if (order != null) {
			String col = order.trim();
			if (col.equalsIgnoreCase("regist_id") || col.equalsIgnoreCase("doc_status")
					|| col.equalsIgnoreCase("regist_date")) {
				sql += " order by " + col + " desc";
			}
		} else {
			sql += " order by created desc";
		}

		// A non-positive page size falls back to 10 rows per page.
		if (pageSize <= 0)
			pageSize = 10;

		List list = null;
		try {
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, new Object[] { null },
					pageSize, false);
			List datas = null;
			if (pageNum >= 0)
				datas = pageInfo.gotoPage(pageNum);
			else
				datas = pageInfo.gotoPage(1);
			list = pageInfo.copyToBeans(sp.getEntity(), datas);
		} catch (Exception e) {
			// Any failure while querying or paging yields an empty list.
			list = new ArrayList();
		}
		return list;
	}

	/**
	 * 统计符合条件的文件数
	 * 
	 * @param userId
	 *            用户名
	 * @param boxId
	 *            文件的目录
	 * @param status
	 *            文件的状态
	 * @return 文件数
	 * @throws Exception
	 */
	@Override
	public int approveDoc(String userId, int boxId, int status) throws Exception {
		int result = 0;
		String sql = "select count(doc_id) num from "
				+ TableNames.docTable + "";

		boolean flag = false;
		// The regist_id filter is added only for a non-empty userId, and the choice at the end,
		// bound or unbound, depends on that same test.
		if (userId.equals("") || userId == null) {
			sql += " where ";
		} else {
			sql += " where regist_id=?";
			flag = true;
		}

		if (boxId > 0) {
			if (flag)
				sql += " and";
			flag = true;
			sql += " doc_usr_box=" + boxId;
		}

		if (status >= 0) {
			if (flag)
				sql += " and";
			flag = true;
			sql += " status=" + status;

		}
		// 状态为-2时计算状态为1、2、5的文件数
		if (status == -2) {
			if (flag)
				sql += " and";
			flag = true;
			sql += " (status=1 or status=2 or status=5)";
		}

		try {
			// 返回相应的计算的文件总数
			if (userId.equals(""))
				result = QueryHelper.queryInt(sql, "num");
			else
				result = QueryHelper.queryInt(sql, new Object[] { userId }, "num");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 得到公文信息
	 * 
	 * @param userId
	 *            用户的id
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param clientId
	 *            客户编号
	 * @return 公文的结果集
	 * @throws SQLException
	 */
	private PageInfo privateDocQuery(String userId, int pageSize, int pageNum,
			Integer clientId) throws SQLException {
		PageInfo pageInfo = null;
		try {
			// Selects the client's documents with status 1, 2 or 4 that have a line the user
			// created for themselves. Newest documents come first.
			String baseSql = "select distinct a.* from "
					+ TableNames.docTable
					+ " a,"
					+ TableNames.docLineTable
					+ " b "
					+ "where a.client_id=? and a.doc_id=b.doc_id "
					+ "and a.status in (1,2,4) and b.createdby=b.user_id and b.user_id=? order by a.created desc";
			// new Integer(userId) throws on non-numeric input; the catch turns that into a null
			// PageInfo.
			Object[] params = { clientId, new Integer(userId) };
			pageInfo = QueryHelper.queryPageInfo(baseSql,
					params, pageSize, false);
		} catch (Exception e) {
			return null;
		}
		return pageInfo;
	}

	/**
	 * 专用文件查询/返回1或多条符合条件的内容
	 * 
	 * @param userId
	 *            用户的id
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param clientId
	 *            客户编号
	 * @return 公文的结果集
	 * @throws Exception
	 */
	@Override
	public List listByDept(String userId, int pageSize, int pageNum, Integer clientId)
			throws Exception {
		List result = null;
		SqlExecutor sp = DocSpecFactory.docDao();
		try {
			// When privateDocQuery returns null, the following gotoPage call throws and the catch
			// returns an empty list.
			PageInfo pageInfo = privateDocQuery(userId, pageSize, pageNum,
					clientId);
			List datas = null;
			if (pageNum >= 0)
				datas = pageInfo.gotoPage(pageNum);
			else
				datas = pageInfo.gotoPage(1);
			result = pageInfo.copyToBeans(sp.getEntity(), datas);
		} catch (Exception e) {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * 统计用户状态为1、2、4的文件数
	 * 
	 * @param userId
	 *            用户的ID
	 * @return 文件数
	 * @throws Exception
	 */
	@Override
	public int countOpen(String userId) throws Exception {
		String sql = "";
		int result = 0;

		try {
			// Uses the same filter as privateDocQuery, without the client restriction and counting
			// distinct documents. A non-numeric userId leaves the count at 0.
			sql = "select count(distinct a.doc_id) num from "
					+ TableNames.docTable
					+ " a,"
					+ TableNames.docLineTable
					+ " b "
					+ "where a.doc_id=b.doc_id and a.status in (1,2,4) and b.createdby=b.user_id and b.user_id=? ";
			result = QueryHelper.queryInt(sql, new Object[] { new Integer(
					userId) }, "num");

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 得到文件列表
	 * 
	 * @param userId
	 *            用户的ID
	 * @param docStatus
	 *            文件的状态
	 * @param docsNum
	 *            文件的数目
	 * @return 文件列表
	 * @throws Exception
	 */
	@Override
public List listDocsByUser(String userId, int docStatus, int docsNum) throws Exception {
	List docs_info = new ArrayList();
	String sql = "";

	try {
		sql = "select distinct a.doc_id,a.regist_date from gw_doc a,"
				+ TableNames.docLineTable + " b"
				+ " where a.doc_id=b.doc_id and a.doc_status=" + 4
				+ " and b.line_decision_id=? and b.line_status=4"
				+ " order by a.regist_date desc";
	} catch (Exception e) {
	}
	return docs_info;
}

	/**
	 * 根据用户的id得到记录数
	 * 
	 * @param userId
	 *            用户id
	 * @return 记录数
	 * @throws Exception
	 */
	@Override
	public int countByKey(String userId) throws Exception {
		String sql = "";
		int result = 0;

		try {
			// Counts documents in status 4 that have a line for the user in line status 4.
			sql = "select count(distinct a.doc_id) num from "
					+ TableNames.docTable
					+ " a,"
					+ TableNames.docLineTable
					+ " b where a.doc_id=b.doc_id and a.status=4 and "
					+ "b.user_id=? and b.status=4";
			result = QueryHelper.queryInt(sql, new Object[] { new Integer(userId) }, "num");
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 返回文件的流程记录
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineStatus
	 *            流程的状态，8为状态0、1、2、4
	 * @param lineMethod
	 *            流程的方式，0为除3以外的方式
	 * @param clientId
	 *            客户的ID
	 * @return 相应的记录
	 * @throws Exception
	 */
	@Override
	public List listDocLines(int docId, int lineStatus, int lineMethod, int clientId)
			throws Exception {

		List doclines = null;
		SqlExecutor sp = DocSpecFactory.lineDao();
		try {
			// The client id is bound and the document id concatenated. lineStatus 1 to 7 is
			// matched exactly, and 8 selects statuses 0, 1, 2 and 4. lineMethod 1 to 3 is matched
			// exactly, and 0 excludes method 3.
			String sql = sp.selectColumnsSql() + " where client_id=? and doc_id= " + docId;
			if (lineStatus > 0 && lineStatus < 8)
				sql += " and status=" + lineStatus;
			if (lineStatus == 8)
				sql += " and (status=1 or status=2 or status=4 or status=0)";
			if (lineMethod > 0 && lineMethod < 4)
				sql += " and line_method=" + lineMethod;
			if (lineMethod == 0)
				sql += " and line_method!=3";

			// 按照文件流程的ID进行递增的顺序排列显示
			sql += " order by line_id asc";

			Object[] args = new Object[1];
			args[0] = Integer.valueOf(clientId);
			// Lines come back in ascending line_id order; any failure yields an empty list.
			doclines = (List) sp.listWithArgs(sql, args);

		} catch (Exception e) {

			doclines = new ArrayList();
		}
		return doclines;

	}

	/**
	 * 返回相应的记录
	 * 
	 * @param docId
	 *            文件的ID
	 * @return 相应的记录数
	 * @throws Exception
	 */
	@Override
	public int countLines(int docId) throws Exception {
		int result = 0;

		// Counts lines in status 0, 1, 2 or 5, plus status-4 lines other than line_id 1.
		String sql = "select count(doc_id) num from "
				+ TableNames.docLineTable
				+ " where doc_id="
				+ docId
				+ " and (status=0 or status=1 or status=2 or (status=4 and line_id!=1) or status=5)";
		try {
			result = QueryHelper.queryInt(sql, "num");
			// 如果有状态为3的流程，则返回0
			sql = "select count(doc_id) num from " + TableNames.docLineTable
					+ " where doc_id=" + docId + " and status=3";
			int result2 = QueryHelper.queryInt(sql, "num");
			// Any line in status 3 forces the result to 0. For example, lines in statuses 1, 5 and
			// 3 give a first count of 2, a second count of 1, and a final 0.
			if (result2 != 0) {
				result = 0;
			}
		} catch (Exception e) {
		}

		return result;

	}

	/**
	 * 根据文件流程ID得到文档的流程的BO
	 * 
	 * @param lineId
	 *            文档流程的ID
	 * @return 特定的文档BO 否则返回空
	 * @throws SQLException
	 */
	@Override
public GwDocLineObj getDocLine(int lineId) throws SQLException {
		
	SqlExecutor sp = DocSpecFactory.lineDao();
		GwDocLineObj bo = null;
		try {
			// Loads by primary key; null when the lookup throws.
			bo = (GwDocLineObj) sp.getById(Integer.valueOf(lineId));
		} catch (Exception e) {
		}
		return bo;
	}
	/**
	 * 保存文档的流程
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineMethod
	 *            流程的方式
	 * @param lineStatus
	 *            流程的状态
	 * @param userId
	 *            审批人
	 * @param createdBy
	 *            创建人
	 * @param clientId
	 *            客户的ID
	 * @param deptId
	 *            部门的ID
	 * @return 保存的结果
	 * @throws Exception
	 */
	@Override
	public int insertLine(int docId, int lineMethod, int lineStatus,
			String userId, int createdBy, int clientId, int deptId)
			throws Exception {
		int result = 0;
		SqlExecutor sp = DocSpecFactory.lineDao();
		GwDocLineObj bo = new GwDocLineObj();
		// getNextId and the parsing of userId run outside the try. A non-numeric userId therefore
		// throws NumberFormatException to the caller, while an insert failure returns 0.
		bo.setLineId(sp.getNextId());
		bo.setDocId(Integer.valueOf(docId));
		bo.setClientId(Integer.valueOf(clientId));
		bo.setUserId(Integer.valueOf(userId));
		bo.setDeptId(Integer.valueOf(deptId));
		bo.setCreated(TextUtils.now());
		bo.setCreatedby(Integer.valueOf(createdBy));
		bo.setStatus(Integer.valueOf(lineStatus));
		bo.setLineMethod(Integer.valueOf(lineMethod));
		try {
			result = (int) sp.insertReturningId(bo);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 更新文件流程的内容
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineId
	 *            文件的流程ID
	 * @param lineMethod
	 *            流程的类型
	 * @param lineStatus
	 *            流程的状态
	 * @param userId
	 *            执行用户的ID
	 * @return 成功返回1 否则返回0
	 * @throws Exception
	 */
	@Override
	public int updateLine(int docId, int lineId, int lineMethod, int lineStatus,
			String userId) throws Exception {

		int result = 0;
		SqlExecutor sp = DocSpecFactory.lineDao();
		// Overwrites only the user, status and method on the loaded line and keeps its other
		// columns. Returns 0 when the line is not found.
		GwDocLineObj bo = getDocLine(lineId); //按流程ID得到记录
		if (bo == null)
			return 0;
		bo.setUserId(Integer.valueOf(userId));
		bo.setStatus(Integer.valueOf(lineStatus));
		bo.setLineMethod(Integer.valueOf(lineMethod));

		try {
			result = sp.updateRecord(bo);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * update文档的流程
	 * 
	 * @param docId
	 *            文档的ID
	 * @param lineId
	 *            行ID
	 * @param status
	 *            文档流程的状态
	 * @return update的记录数
	 * @throws Exception
	 */
	@Override
	public int approveLine(int docId,int lineId, int status) throws Exception {

		int result = 0;
		String sql = "update " + TableNames.docLineTable
				+ " set status=? where doc_id=? and line_id=?";
		try {
			// Both the document id and the line id must match, so a line id from another document
			// updates nothing.
			Object[] args = new Object[] { Integer.valueOf(status),
					Integer.valueOf(docId), Integer.valueOf(lineId) };
			result = DbFactory.updateWithParams(sql, args);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 删除文件的所有流程
	 * 
	 * @param docId
	 *            文件的ID
	 * @param clientId
	 *            客户的ID
	 * @return 删除的记录数
	 * @throws Exception
	 */
	@Override
	public int countLinesByUser(int docId, Integer clientId) throws Exception {
		int result = 0;
		// Deletes every line of the document for the given client and returns the number of rows
		// removed, or 0 on failure.
		String sql="delete from "+TableNames.docLineTable+" where doc_id=?  and client_id=?";
		try {
			result=DbFactory.updateWithParams(sql, new Object[]{
					Integer.valueOf(docId),clientId });
		} catch (Exception e) {
		}
		return result;
	}


	/**
	 * 删除文件的指定流程
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineId
	 *            流程的ID
	 * @param clientId
	 *            客户的ID
	 * @return 删除的记录数
	 * @throws Exception
	 */
	@Override
	public int approveLineFor(int docId,int lineId, Integer clientId)throws Exception {
		int result = 0;
		// Removes one line only when document, line and client all match.
		String sql = "delete from " + TableNames.docLineTable
				+ " where doc_id=?  and line_id=? and client_id=?";
		try {
			Object[] args = new Object[] { Integer.valueOf(docId),
					Integer
					.valueOf(lineId), clientId };
			result = DbFactory.updateWithParams(sql, args);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 根据文档流程的状态得到状态的名字
	 * 
	 * @param status
	 *            文档的状态
	 * @return 状态的名字
	 */
	@Override
public String describeStatus(int status){
		
		String result="";
		// Statuses 0 to 5 and 7 map to labels; 6 and any unknown value return an empty string.
		if(status==0)
			result=DocStatusLabels.confirmLabel;
		else if(status==1)
			result=DocStatusLabels.unconfirmedLabel;
		else if(status==2)
			result=DocStatusLabels.postponeLabel;
		else if(status==3)
			result=DocStatusLabels.returnLabel;
		else if(status==4)
			result=DocStatusLabels.restoreLabel;
		else if(status==5)
			result=DocStatusLabels.approveLabel;	
		else if(status==7)
			result=DocStatusLabels.beforeApproveLabel;
		return result;
	}

	/**
	 * 删除结构树节点
	 * 
	 * @param nodeId
	 *            节点的ID
	 * @throws Exception
	 */
	@Override
public void deleteTreeNode(int nodeId) throws Exception {
		
	// A failed delete propagates to the caller, but a failed cache refresh afterwards is ignored.
	new TreeNodeDao().deleteNode(new Integer(nodeId),treeId);
		try{
			treeNodeCache.refreshSingleById(new Integer(nodeId));
		}catch(Exception e){}
	}

	/**
	 * 计算相应模版的数量
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 * @return 相应类型的模版数量
	 * @throws Exception
	 */
	@Override
public int getTplCount(int tplboxId) throws Exception {
		
		int result=0;
		
		try{
		// Counts every template in the box regardless of client; 0 on failure.
		String sql="select count(*) num from "+TableNames.tplTable+" where tplbox_id=?";
	
		Object[] objs = new Object[1];
		objs[0]=Integer.valueOf(tplboxId);
	
		result=QueryHelper.queryInt(sql, objs, "num");
		}catch(Exception e){}
		return result;
		
	}
	
	/**
	 * The fixed tree id used by every tree-node call in this class, and also part of the id
	 * sequence name in saveTreeNode.
	 */
	private static Integer treeId=new Integer(8);	
	/**
	 * Static resolver shared by all instances. getTemplateName reads names from it without
	 * touching the database.
	 */
	private static TreeNodeNameResolver treeNodeCache = new TreeNodeNameResolver();
	static{
		// Runs after the two static fields above because static initialisers execute in textual
		// order. A failed initial load is ignored, so names stay missing until a later single-node
		// refresh.
		try{
			treeNodeCache.refreshAllCache();
		}catch(Exception e){}
	}
	/**
	 * 得到客户所有的模版box
	 * 
	 * @param clientId
	 *            客户的ID
	 * @throws SQLException
	 */
	@Override
	public List listTemplates(Integer clientId) throws SQLException{
	List templateBox = null;
	String sql;
	SqlExecutor sp = ModelQueries.treeNodeService();
	try {
		// Lists the client's nodes in the fixed tree; a failure is logged and replaced by an empty
		// list.
		sql = sp.selectColumnsSql()+" where tree_id=? and  client_id=?";
		templateBox = (List)sp.listWithArgs(sql, new Object[]{treeId,clientId});
	}
	catch (Exception e) {
		log.error("allTplBox:" + e);
		templateBox = new ArrayList();
	} 
	return templateBox;
}
	/**
	 * 检索模版box的名称
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 */
	@Override
	public String getTemplateName(int tplboxId){
		// Served entirely from the static resolver, so a node saved elsewhere shows here only
		// after a refresh.
		return treeNodeCache.getNodeName(tplboxId);
	}
	/**
	 * 保存新模版
	 * 
	 * @param bo
	 *            模版
	 * @return 保存的结果
	 */
	@Override
	public int saveTemplate(GwDocTplObj bo) throws SQLException {
		int result=0;
		SqlExecutor sp= DocSpecFactory.tplDao();
		// The id comes from the executor, and the active flag, creation time and status 0 are
		// always set, overwriting any caller values.
		bo.setTplId(sp.getNextId());
		bo.setIsactive(Integer.valueOf(1));
		bo.setCreated(TextUtils.now());
		bo.setStatus(Integer.valueOf(0));
		try{
			result=(int)sp.insertReturningId(bo);
		}catch(Exception e){}
		return result;
	}

	/**
	 * 更新模版
	 * 
	 * @param bo
	 *            模版
	 * @return 成功返回1
	 */
	@Override
	public int updateTemplate(GwDocTplObj bo) throws SQLException {
		int result=0;
		SqlExecutor sp= DocSpecFactory.tplDao();
		// Only name, description and content are copied onto the stored template; returns 0 when
		// no template has that id.
		GwDocTplObj bo1=getTemplate(bo.getTplId());
		if(bo1==null)
			return 0;
		
		bo1.setName(bo.getName());
		bo1.setDescription(bo.getDescription());
		bo1.setContent(bo.getContent());
		try{
			result=sp.updateRecord(bo1);
		}catch(Exception e){}
		
		return result;
	}

	/**
	 * 删除模版
	 * 
	 * @param tplId
	 *            模版的ID
	 * @param clientId
	 *            客户的ID
	 * @return int 删除的记录数
	 * @throws SQLException
	 */
	@Override
	public int deleteTemplate(int tplId, int clientId) throws SQLException {
		int result=0;
		String sql="delete from "+TableNames.tplTable+" where tpl_id=?  and client_id=?";
		try {
			result=DbFactory.updateWithParams(sql, new Object[]{
					Integer.valueOf(tplId),Integer.valueOf(clientId) });
		} catch (Exception e) {}
		return result;
	}

	/**
	 * 将模版移到指定的模版box
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 * @param tplId
	 *            模版的ID
	 * @param clientId
	 *            公司的ID　
	 * @return 执行成功返回1
	 * @throws SQLException
	 */
	@Override
	public int moveTemplate(int tplboxId, int tplId, int clientId) throws SQLException {
		int result=0;
		String sql="update "+TableNames.tplTable+" set tplbox_id=? where tpl_id=?  and client_id=?";	
		try {
			// The box id and template id are boxed here; clientId is autoboxed by the array
			// initializer.
			result=DbFactory.updateWithParams(sql, new Object[]{Integer.valueOf(tplboxId),
					Integer.valueOf(tplId),clientId });
		} catch (Exception e) {}
		return result;
	}

	/**
	 * 根据模版的ID装载相应的模版
	 * 
	 * @param tplId
	 *            模版的ID
	 * @return 装载符合条件的模版对象
	 * @throws SQLException 
	 */
	@Override
	public GwDocTplObj getTemplate(int tplId) throws SQLException {
		GwDocTplObj bo=null;
		SqlExecutor sp= DocSpecFactory.tplDao();
		try{
			bo=(GwDocTplObj) sp.getById(Integer.valueOf(tplId));
		}catch(Exception e){}
		return bo;
	}

	/**
	 * 查询相关模板文件名称
	 * @param tplId
	 *            文件模板ID
	 * @throws SQLException
	 */
	@Override
public String getTemplateTitle(int tplId) throws SQLException {
		
		GwDocTplObj bo = getTemplate(tplId);
		if (bo != null)
			return bo.getName();
		// Returns fixed fallback text when the template cannot be loaded.
		return "已删除";
	}
	/**
	 * 根据模版box得到相应的模版列表
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 * @param clientId
	 *            客户的ID
	 * @return 模版列表
	 * @throws SQLException
	 */
	@Override
	public List listTemplatesByType(int tplboxId, Integer clientId) throws SQLException{
		List templates = null;
		
		SqlExecutor sp = DocSpecFactory.tplDao();
		try {
			// Lists the client's templates in the box with the highest tpl_id first; an empty list
			// on failure.
			String sql = "select bd.* from "
					+ TableNames.tplTable
					+ " bd where bd.client_id=? and bd.tplbox_id=? order by tpl_id desc";
			Object[] objs = new Object[2];
			objs[0] = clientId;
			objs[1] = Integer.valueOf(tplboxId);
			templates = (List) sp.listWithArgs(sql, objs);

		} catch (Exception e) {
			templates = new ArrayList();
		} 
		return templates;
	}

	/**
	 * 分页查询模版box中的模版
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param clientId
	 *            客户的ID
	 * @return 分页结果
	 * @throws SQLException
	 */
	private PageInfo tplBoxQuery(int tplboxId, int pageSize, int pageNum, Integer clientId) throws SQLException{
		PageInfo pageInfo = null;
		
		try {
			// The same query as listTemplatesByType, wrapped in a PageInfo. Both the paged list
			// and the count use it, and it returns null on failure.
			String sql = "select bd.* from "
					+ TableNames.tplTable
					+ " bd where bd.client_id=? and bd.tplbox_id=? order by tpl_id desc";
			Object[] objs = new Object[2];
			objs[0] = clientId;
			objs[1] = Integer.valueOf(tplboxId);
			pageInfo = QueryHelper.queryPageInfo(sql, objs, pageSize,
					false);

		} catch (Exception e) {
			pageInfo = null;
		} 
		return pageInfo;
	}
	
	/**
	 * 分页得到模版box中的模版列表
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param clientId
	 *            客户的ID
	 * @return 模版列表
	 * @throws SQLException
	 */
	@Override
	public List listTemplatesPaged(int tplboxId, int pageSize, int pageNum, Integer clientId)
	throws SQLException {
		List templates = null;
		
		SqlExecutor sp = DocSpecFactory.tplDao();
		try {
			PageInfo pageInfo = tplBoxQuery(tplboxId, pageSize, pageNum, clientId);
			List datas = null;
			if (pageNum >= 0)
				datas = pageInfo.gotoPage(pageNum);
			else
				datas = pageInfo.gotoPage(1);			
			
			// A null PageInfo from tplBoxQuery makes gotoPage throw, and the catch returns an
			// empty list.
			templates = pageInfo.copyToBeans(sp.getEntity(), datas);

		} catch (Exception e) {
			templates = new ArrayList();
		} 
		return templates;
	}

	/**
	 * 得到模版box中的模版记录数目
	 * 
	 * @param tplboxId
	 *            模版box的ID
	 * @param pageSize
	 *            页的大小
	 * @param pageNum
	 *            页数
	 * @param clientId
	 *            客户的ID
	 * @return 模版的记录数目
	 * @throws SQLException
	 * */
	@Override
	public int countTemplatesPaged(int tplboxId, int pageSize, int pageNum, Integer clientId)
	throws SQLException {
		int count=0;
		PageInfo pageInfo = null;
		try {
			pageInfo = tplBoxQuery(tplboxId, pageSize, pageNum, clientId);			
			// getMaxCount is the total number of matching rows, not the size of one page. A null
			// PageInfo is caught and leaves 0.
			count = (int)pageInfo.getMaxCount();
		} catch (Exception e) {
		}
		return count;
	}
	// 打印字符串中每个字符的编码信息
	private static void dumpChars(String string) {
		char[] chars = string.toCharArray();
		for (int i = 0; i < string.length(); i++) {
			// The byte cast keeps only the low 8 bits. For example, U+00E9 prints byte=-23,
			// short=233 and the LATIN_1_SUPPLEMENT block.
			byte b = (byte) chars[i];
			short s = (short) chars[i];
			System.out.println("char[" + i + "]='" + chars[i] + "'\tbyte="
					+ b + "\tshort=" + s + "\t"
					+ Character.UnicodeBlock.of(chars[i]));
		}
		System.out.println("\n");
	}

	@Override
	public String getStatusName(int docStatus) {

		String st = "";
		// Only 1 and 2 have their own labels; every other value, including 0 and negatives, maps
		// to the reference label.
		if (docStatus == 1)
			st = DocStatusLabels.approvedLabel;
		else if (docStatus == 2)
			st = DocStatusLabels.agreeLabel;
		else
			st = DocStatusLabels.referenceLabel;

		return st;
	}

	@Override
	public boolean isEvaluated(int docId) throws Exception {
		boolean flag = false;
		// Finds the highest line_id among lines whose method is not 3, then reads that line's
		// status. The result is true only when that status is 5, and false on any failure.
		String sql = "select max(line_id) line_id from "
				+ TableNames.docLineTable
				+ " where line_method<>3 and doc_id=" + docId;
		try {
			int line_id = QueryHelper.queryInt(sql, "line_id");
			sql = "select status from " + TableNames.docLineTable
					+ " where line_id=" + line_id + " and doc_id=" + docId;
			int ka = QueryHelper.queryInt(sql, "status");
			if (ka == 5)
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 得到文件流程的ID
	 * 
	 * @param docId
	 *            文件的ID
	 * @return 流程的ID，出错返回-1
	 * @throws Exception
	 */
	@Override
	public int markRead(int docId) throws Exception {
		int result = -1;
		// Reads line_id from the document's lines whose method is not 3; -1 only if the query
		// throws.
		String sql = "select  line_id from " + TableNames.docLineTable
				+ " where line_method<>3 and doc_id=" + docId;
		try {
			result = QueryHelper.queryInt(sql, "line_id");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 得到之后的流程的ID
	 * 
	 * @param docId
	 *            文件的ID
	 * @return 流程的ID，出错返回-1
	 * @throws Exception
	 */
	@Override
	public int revokeDoc(int docId) throws Exception {
		int result = -1;
		try {
			int line_id = markRead(docId);
			String sql = "select line_id from " + TableNames.docLineTable
					+ " where line_method<>3 and doc_id=" + docId
					+ " and line_id>" + line_id + " order by line_id asc";
			result = QueryHelper.queryInt(sql, "line_id");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 得到之前的流程的ID
	 * 
	 * @param docId
	 *            文件的ID
	 * @return 流程的ID，出错返回-1
	 * @throws Exception
	 */
	@Override
	public int recoverDoc(int docId) throws Exception {
		int result = -1;
		try {
			int line_id = markRead(docId);
			String sql = "select line_id from " + TableNames.docLineTable
					+ " where line_method<>3 and doc_id=" + docId
					+ " and line_id<" + line_id + " order by line_id asc";
			result = QueryHelper.queryInt(sql, "line_id");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 更新流程的创建时间
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineId
	 *            　line_id
	 * @param date
	 *            日期
	 * @return 修改的记录数
	 * @throws Exception
	 */
	@Override
	public int forwardDoc(int docId, int lineId, String date) throws Exception {
		int result = 0;
		// The date text is bound as the new created value, and both ids are concatenated.
		String sql = "update " + TableNames.docLineTable + " set created=?"
				+ " where doc_id=" + docId + " and line_id="
				+ lineId;
		try {
			result = DbFactory.updateWithParams(sql, new Object[] { date });
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 将流程的创建时间设为当前时间
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineId
	 *            文件的lineID
	 * @return 修改的记录数
	 * @throws Exception
	 */
	@Override
	public int restoreTo(int docId, int lineId) throws Exception {
		int result = 0;
		String sql = "update " + TableNames.docLineTable + " set created=?"
				+ " where doc_id=" + docId + " and line_id=" + lineId;
		try {
			Object[] objs = new Object[1];
			// Uses the current time from TextUtils instead of a caller-supplied date; otherwise
			// identical to forwardDoc.
			objs[0] = TextUtils.now();
			result = DbFactory.updateWithParams(sql, objs);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 得到流程的处理人
	 * 
	 * @param docId
	 *            文件的ID
	 * @param lineId
	 *            流程的ID
	 * @return 处理人的ID
	 * @throws Exception
	 */
	@Override
	public String getNoticeText(int docId, int lineId) throws Exception {
		String re = "";
		// Returns the line's user_id as text, or an empty string if the lookup fails.
		String sql = "select user_id from " + TableNames.docLineTable
				+ " where doc_id=" + docId + " and line_id=" + lineId;
		try {
			re = QueryHelper.queryString(sql, "user_id");
		} catch (Exception e) {
		}
		return re;
	}

	/**
	 *查询文件最后的已阅流程
	 *
	 *@param docId
	 *			文件id
	 *@param clientId
	 *			客户的ID
	 *
	 *@return   文件流程列表
	 */
	@Override
	public List listHistory(int docId,int clientId) throws Exception{
		List result = new ArrayList();
		// Two steps: find the highest line_id among read lines (status 5 or 7, method 1), then
		// load that line's full row for the client.
		String sql = "select max(line_id) line_id from "+ TableNames.docLineTable+""
		+" where doc_id="+docId+" and (status=5 or status=7) and line_method=1";
		try {
			int line_id=QueryHelper.queryInt(sql, "line_id");
			SqlExecutor sp= DocSpecFactory.lineDao();
			sql=sp.selectColumnsSql()+" where client_id=? and doc_id= "+docId+" and line_id="+line_id;
			Object[] args=new Object[1];
			args[0]=Integer.valueOf(clientId);
			result=(List)sp.listWithArgs(sql, args);
		} catch (Exception e) {
			// Any failure in either step yields an empty list.
			result= new ArrayList();
		}
		return result;
	}
	
	

	/**
	 *保存增加
	 *
	 *@param bo
	 *			文件流程表内容
	 *
	 *@return   保存的结果
	 */
	@Override
	public int saveStaticLine(GwDocStaticLineObj bo) throws Exception {
		int result=0;
		SqlExecutor sp= DocSpecFactory.staticLineDao();
		// The line id comes from the static-line executor and the creation time is set; returns
		// the generated id, or 0 on failure.
		bo.setLineId(sp.getNextId());
		
		bo.setCreated(TextUtils.now());
		try{
			result=(int) sp.insertReturningId(bo);
		}catch(Exception e){}
		return result;
	}

	

	/**
	 *得到文件所有流程的状态
	 *
	 *@param docId
	 *			文件的id
	 *
	 *@return   状态列表
	 */
	@Override
	public List listLineStatuses(int docId) throws Exception {
		int result = 0;
		String sql = "select status from " + TableNames.docLineTable
		+ " where doc_id=" + docId;
		List statuses = null;
		try {
			// Returns the raw rows of the status column for every line of the document, or an
			// empty list on failure.
			statuses = QueryHelper.queryList(sql, 20);
		} catch (Exception e) {
			statuses = new ArrayList();
		}
		return statuses;
	}

	
	/**
	 * 返回用户的固定流程
	 * 
	 * @param userId
	 *            用户的ID
	 * @param clientId
	 *            客户的ID
	 * @return 相应的记录
	 */
	@Override
	public List listByUser(String userId, Integer clientId) throws Exception {
		
		List templines = null;
		SqlExecutor sp = DocSpecFactory.staticLineDao();
		try {
			// Both ids are bound. A non-numeric userId throws inside the try and yields an empty
			// list.
			String sql = sp.selectColumnsSql()
					+ " where client_id=? and user_id=?";
			templines = (List) sp.listWithArgs(sql,
					new Object[] { clientId, new Integer(userId) });

		} catch (Exception e) {
			templines = new ArrayList();
		} 
		return templines;
	}
	
	
	/**
	 * 删除指定的固定流程
	 * 
	 * @param lineIds
	 *            流程的ID列表，以逗号分隔
	 * @param clientId
	 *            客户的ID
	 * @return 删除的记录数
	 * @throws Exception
	 */
	@Override
	public int deleteStaticLines(String lineIds, int clientId) throws Exception {
		int result = 0;
		try {
			// The id list is rebuilt by idList before being embedded, and the client id is bound.
			// A malformed id list throws and leaves the result at 0.
			String sql = "delete from "+TableNames.staticLineTable+" where client_id=? and line_id in (" + idList(lineIds) + ")";
			result = DbFactory.updateWithParams(sql, new Object[]{
					Integer.valueOf(clientId)});
		} catch (Exception e) {
		}
		return result;
	}

	private static String idList(String ids) {
		// Splits on commas, trims each part and parses it as an int, then rejoins with commas. For
		// example, " 3, 7 ,12" becomes "3,7,12". An empty string or a non-numeric part throws
		// NumberFormatException.
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(Integer.parseInt(part.trim()));
		}
		return sb.toString();
	}

	private static String sortDirection(String dir) {
		// Returns "desc" only for "desc" in any case and surrounding whitespace; null or any other
		// text gives "asc".
		if (dir != null && dir.trim().equalsIgnoreCase("desc"))
			return "desc";
		return "asc";
	}
	/**
	 * 保存增加
	 * 
	 * @param bo
	 *            备注
	 * @return 保存的结果
	 * @throws SQLException
	 */
	@Override
	public int saveMemo(GwDocMemoObj bo) throws SQLException {
		int result=0;
		SqlExecutor sp= DocSpecFactory.memoDao();
		// The memo id comes from the memo executor and the creation time is set; returns the
		// generated id, or 0 on failure.
		bo.setMemoId(sp.getNextId());
		bo.setCreated(TextUtils.now());
		try{
			result=(int)sp.insertReturningId(bo);
		}catch(Exception e){}
		return result;
	}
	
	
	/**
	 *根据id更新
	 * 
	 *@throws SQLException
	 */
	@Override
	public int updateMemo(GwDocMemoObj bo) throws SQLException {
		int result=0;
		SqlExecutor sp= DocSpecFactory.memoDao();
		// Unlike updateDoc, the caller's object is written back. Only the creation time, creator,
		// client and document are restored from the stored memo, and every other field is taken
		// from bo as given.
		GwDocMemoObj old=this.getMemo(bo.getMemoId());
		if(old==null)
			return 0;
		bo.setCreated(old.getCreated());
		bo.setCreatedby(old.getCreatedby());
		bo.setClientId(old.getClientId());
		bo.setDocId(old.getDocId());
		try{
			result=sp.updateRecord(bo);
		}catch(Exception e){}
		return result;
	}

	/**
	 *根据id删除备注
	 * 
	 * @param memoId 备注的ID
	 * @param clientId 客户的ID
	 * @throws SQLException
	 */
	@Override
public int deleteMemo(int memoId,int clientId) throws SQLException {
		
		int result=0;
		// Deletes only when both the memo id and the client match.
		String sql="delete from "+TableNames.memoTable+" where memo_id=?  and client_id=?";
		try {
			result=DbFactory.updateWithParams(sql, new Object[]{
					Integer.valueOf(memoId),Integer.valueOf(clientId) });
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * 根据id查询 返回一个bo
	 * 
	 * @param memoId
	 * @throws SQLException
	 */
	@Override
	public GwDocMemoObj getMemo(int memoId) throws SQLException {
		SqlExecutor sp= DocSpecFactory.memoDao();
		GwDocMemoObj bo=null;
		try{
			// Loads by primary key; null when the lookup throws.
			bo=(GwDocMemoObj)sp.getById(Integer.valueOf(memoId));
		}catch(Exception e){}
		return bo;
	}
	/**
	 * 返回文件的备注
	 * 
	 * @param docId
	 *            文件的ID
	 * @param status
	 *            备注的状态
	 * @param clientId
	 *            客户的ID
	 * @return 相应的记录
	 * @throws SQLException
	 */
	@Override
	public List listMemos(int docId, int status, Integer clientId) throws SQLException {
		List result = null;
		SqlExecutor sp= DocSpecFactory.memoDao();		
		try{
			String sql="select bd.* from "+ TableNames.memoTable+" bd where bd.client_id=? and bd.doc_id=? ";
			// A positive status filters memos to that status, and 0 or a negative value returns
			// all of them. Newest memo ids come first.
			if(status>0)
				sql+=" and status="+ status;
			sql+=" order by memo_id desc";
			
		Object[] obj=new Object[2];
		
		obj[0]=clientId;
		obj[1]=Integer.valueOf(docId);
		result=(List)sp.listWithArgs(sql,obj);
		
		}catch(Exception e){
			result=new ArrayList();
		}
		return result;
		
	}

	
	

	/**
	 * 分页查询文件的备注
	 * 
	 * @param docId 文件的ID
	 * @param pageSize 页的大小
	 * @param pageNum 页数
	 * @param clientId 客户的ID
	 * @throws SQLException
	 */
	@Override
	public PageInfo getPagedMemos(int docId, int pageSize, int pageNum, Integer clientId) throws SQLException{
		PageInfo pageInfo=null;
		try{
			
		// Builds the paged memo query newest first; PageInfo stays null if the query throws.
		String sql="select bd.* from "+ TableNames.memoTable+" bd where bd.client_id=? and bd.doc_id=? order by memo_id desc";
		
		Object[] obj=new Object[2];
		
		obj[0]=clientId;
		obj[1]=Integer.valueOf(docId);
		pageInfo= QueryHelper.queryPageInfo(sql, obj, pageSize, false);
						
		}catch(Exception e){
		}
		return pageInfo;
	}
	
	/**
	 * 分页得到文件的备注列表
	 * 
	 * @param docId 文件的ID
	 * @param pageSize 页的大小
	 * @param pageNum 页数
	 * @param clientId 客户的ID
	 * @throws SQLException
	 */
	@Override
	public List listPagedMemos(int docId,int pageSize,int pageNum, Integer clientId) throws SQLException {
		List result = null;
		SqlExecutor sp= DocSpecFactory.memoDao();		
		try{
			PageInfo pageInfo=getPagedMemos(docId,pageSize,pageNum,clientId);
			List datas=null;
			// A null PageInfo makes gotoPage throw, and the catch returns an empty list.
			if(pageNum>=0)
				datas=pageInfo.gotoPage(pageNum);
			else
				datas=pageInfo.gotoPage(1);
			result=pageInfo.copyToBeans(sp.getEntity(),datas);
		} catch (Exception e) {
			result = new ArrayList();
		} 
		return result;
	}

	
	/**
	 * 得到文件备注的记录数
	 * 
	 * @param docId 文件的ID
	 * @param pageSize 页的大小
	 * @param pageNum 页数
	 * @param clientId 客户的ID
	 * @throws SQLException
	 */
	@Override
	public int countPagedMemos(int docId,int pageSize,int pageNum, Integer clientId) throws SQLException {
		int result=0;
	
		try{
			// Total memo count for the document, read from the pager; 0 when the pager is null or
			// the call throws.
			result=(int)getPagedMemos(docId,pageSize,pageNum,clientId).getMaxCount();
		}catch(Exception e){}
		return result;
	}
	@Override
	public TreeNodeObj getTreeNode(int nodeId){
		
		TreeNodeObj bo=null;
		try{
			// Looks the node up within the fixed tree; null on failure.
			bo=(TreeNodeObj)new TreeNodeDao().findNode(new Integer(nodeId),treeId);
		}catch(Exception e){}
		return bo;
	}
	/**
	 * 保存结构树节点
	 * 
	 * @param bo
	 *            结构树节点
	 * @return 节点的ID，失败返回0
	 * @throws SQLException
	 */
	@Override
	public int saveTreeNode(TreeNodeObj bo) throws SQLException {
		SqlExecutor sp=ModelQueries.treeNodeService();
		// The node id comes from a ValueCache sequence named after the tree, so with tree 8 the
		// sequence is "sys_tree_8". Tree, creation time, active flag "Y" and seqNo 0 are always
		// set.
		Integer id=ValueCache.nextValue("sys_tree_"+treeId);
		bo.setNodeId(id);
		bo.setTreeId(treeId);
		bo.setCreated(TextUtils.now());
		bo.setIsactive("Y");
		bo.setSeqNo(Integer.valueOf(0));
		TreeNodeDao dao=new TreeNodeDao();
		try{
		dao.insertReturningId(bo);
		// The resolver is refreshed only after a successful insert. A failure in either the insert
		// or the refresh returns 0 instead of the id.
		treeNodeCache.refreshSingleById(id);
		}catch(Exception e){
			return 0;
		}

		// Returns the generated node id, not the insert's return value.
		return id.intValue();
	}

	/**
	 * 更新结构树节点的名称和描述
	 * 
	 * @param bo
	 *            结构树节点
	 * @throws SQLException
	 */
	@Override
	public void updateTreeNode(TreeNodeObj bo) throws SQLException {
		TreeNodeDao dao=new TreeNodeDao();	
			// Only the name and description are copied onto the loaded node. Errors from the
			// update propagate, while errors from the later cache refresh are ignored.
			TreeNodeObj bo1=this.getTreeNode(bo.getNodeId());
			bo1.setName(bo.getName());
			bo1.setDescription(bo.getDescription());
			dao.updateRecord(bo1);
			try{
				treeNodeCache.refreshSingleById(bo.getNodeId());
			}catch(Exception e){}
	}
}
