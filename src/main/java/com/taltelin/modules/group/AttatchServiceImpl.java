/*
 * Stores attachment records in a database table and keeps the matching files on disk, while also
 * backing up and purging files by modification time. Uploads are saved under a generated name and
 * returned as a map from stored name to FileInfo; saveAttachMapFlag turns such a map, passed in or
 * read from the session, into one row per file with that name as attatch_url. Every directory path
 * comes from buildAttatchDirPath: attach dir, then sys, client id, optional type dirname, optional
 * creator, year and month. Deletion removes rows and then the file. Moving copies a file from the
 * older sys/client/year/month/creator layout into the current one. The logger, client cache and
 * attachment-type cache are static and shared by all instances.
 */
package com.taltelin.modules.group;

import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.SysAttatchObj;
import com.taltelin.system.model.SysAttatchTypeObj;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * AttatchServiceImpl - 附件服务实现类。
 * 
 * 提供附件相关的实现功能。
 * 
 */
public class AttatchServiceImpl implements SysAttachDao
{
	/**
	 * Records failures that the delete, list and move methods catch and do not rethrow.
	 */
	private static Category logger = Category.getInstance(ResultCodes.LOG_CATEGORY);
	/**
	 * Read only by deleteExpiredAttach, to enumerate the clients whose msg directories are purged.
	 */
	private static SystemCache clientManager = new SystemCache();
	/**
	 * Backs getAttachTypeById, whereas getAttachType queries the database on every call.
	 */
	private static AttachTypeCache attatchTypeCache = new AttachTypeCache();

	/**
	 * Warms the type cache once when the class loads; any exception is discarded so a failed
	 * warm-up does not stop the class from loading.
	 */
	static
	{
		try
		{
			attatchTypeCache.getAllCached();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 获取attach类型。
	 * 
	 * @param attTypeId 输入参数
	 * 
	 * @return SysAttatchTypeObj
	 */
	@Override
	public SysAttatchTypeObj getAttachType(int attTypeId)
	{
		SysAttatchTypeObj _obj = null;
		try
		{
			// Any exception is swallowed and null returned, so callers must null-check; the path
			// builders treat null as no type subdirectory.
			_obj = (SysAttatchTypeObj) ModelQueries.sysAttatchTypeService().getById( new java.lang.Integer(attTypeId));
		}
		catch (Exception _e)
		{
		}
		return _obj;
	}

	/**
	 * 从缓存获取attach类型。
	 * 
	 * @param attTypeId 输入参数
	 * 
	 * @return SysAttatchTypeObj
	 */
	@Override
	public SysAttatchTypeObj getAttachTypeById(int attTypeId)
	{
		SysAttatchTypeObj _obj = null;
		try
		{
			// Same null-on-failure contract as getAttachType, but served from the cache; used for
			// the row-based path methods and for the upload size limit.
			_obj = (SysAttatchTypeObj) attatchTypeCache.getCachedById( new java.lang.Integer(attTypeId));
		}
		catch (Exception _e)
		{
		}
		return _obj;
	}

	/**
	 * 新增attach记录。
	 * 
	 * @param obj 待保存的模型对象
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int addAttach(SysAttatchObj obj) throws SQLException
	{
		int count = 0;
		SqlExecutor dao = ModelQueries.sysAttatchService();
		SysAttatchObj _obj = obj;
		// The id is allocated before the insert and written into the caller's object, so after the
		// call the caller sees the new id, the created time and version 1.
		int attachId = dao.getNextId();
		_obj.setAttatchId( new java.lang.Integer(attachId));
		_obj.setCreated(TextUtils.now());
		_obj.setVersion( new java.lang.Integer(1));

		try
		{
			// Returns whatever insertReturningId yields, cast to int; any failure is rethrown as
			// an SQLException carrying the original exception's text.
			count = (int) dao.insertReturningId(_obj);
		}
		catch (Exception _e)
		{
			throw new SQLException(_e.toString());
		}
		return count;
	}

	/**
	 * 保存attach映射。
	 * 
	 * @param keyId 业务键 ID
	 * @param attType 附件类型
	 * @param fileMap fileMap 参数
	 * @param createdBy createdBy 参数
	 * @param clientId 客户端 ID
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int saveAttachMap(int keyId, int attType, Map fileMap, Integer createdBy, Integer clientId) throws SQLException
	{
		// Same as saveAttachMapFlag with isPrivate false, so rows get isprivate 0.
		return saveAttachMapFlag(keyId, attType, fileMap, createdBy, clientId, false);
	}

	/**
	 * 保存attach映射flag。
	 * 
	 * @param keyId 业务键 ID
	 * @param attType 附件类型
	 * @param fileMap fileMap 参数
	 * @param createdBy createdBy 参数
	 * @param clientId 客户端 ID
	 * @param isPrivate isPrivate 参数
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int saveAttachMapFlag(int keyId, int attType, Map fileMap, Integer createdBy, Integer clientId, boolean isPrivate) throws SQLException
	{
		// A null or empty map inserts nothing and returns 0, which also tells
		// saveAttachSessionFlag to leave the session alone.
		if (fileMap == null || fileMap.size() == 0)
		{
			return 0;
		}
		int count = 0;
		Set keys = fileMap.keySet();
		List keyList = new ArrayList();

		Iterator it = keys.iterator();
		// Year and month are read once, so every file in one call is filed under the same period;
		// Calendar months run 0 to 11, hence the +1.
		Calendar curr = Calendar.getInstance();
		int year = curr.get(Calendar.YEAR);
		int month = curr.get(Calendar.MONTH) + 1;

		// Keys are copied into a list so the loop index can serve as show order; the order is the
		// map's iteration order, which for a HashMap is not upload order.
		while (it.hasNext())
		{
			String filePath = (String) it.next();
			keyList.add(filePath);
		}
		for (int i = 0; i < keyList.size(); i++)
		{
			String key = (String) keyList.get(i);
			// Every value must be a FileInfo or the cast throws; the key, the stored file name,
			// becomes attatch_url and is later joined to the directory to find the file.
			FileInfo fileObj = (FileInfo) fileMap.get(key);

			String fullPath = fileObj.getPath();
			SysAttatchObj attObj = new SysAttatchObj();
			attObj.setClientId(clientId);
			attObj.setCreatedby(createdBy);
			attObj.setAttType( new java.lang.Integer(attType));

			if (isPrivate)
			{
				attObj.setIsprivate( new java.lang.Integer(1));
			}
			else
			{
				attObj.setIsprivate( new java.lang.Integer(0));
			}

			// Department is always stored as 0 here.
			attObj.setDeptId( new java.lang.Integer(0));
			attObj.setYear( new java.lang.Integer(year));
			attObj.setMonth( new java.lang.Integer(month));
			String fileSize = fileObj.getSize();
			String fileName = fileObj.getName();

			attObj.setName(fileName);
			attObj.setSize(fileSize);
			attObj.setAttatchUrl(key);
			attObj.setKeyId( new java.lang.Integer(keyId));
			// Show order is the position in the key list, e.g. three files get 0, 1 and 2.
			attObj.setShowOrder( new java.lang.Integer(i));
			// Each file is inserted separately, so a failure on a later file leaves earlier rows
			// in place; the value returned comes from the last insert only.
			count = addAttach(attObj);
		}
		return count;
	}

	/**
	 * 保存attachsession标志。
	 * 
	 * @param session HttpSession
	 * @param keyId 业务键 ID
	 * @param attType 附件类型
	 * @param createdBy createdBy 参数
	 * @param clientId 客户端 ID
	 * @param isPrivate isPrivate 参数
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int saveAttachSessionFlag(HttpSession session, int keyId, int attType, java.lang.Integer createdBy, java.lang.Integer clientId, boolean isPrivate)
		throws SQLException
	{
		int count = 0;
		// The map lives under a fixed session key; when it is absent saveAttachMapFlag returns 0
		// and nothing else changes.
		Map attatchFileMap = (Map) session.getAttribute("attatchFileMap_sys_cache_");
		count = saveAttachMapFlag(keyId, attType, attatchFileMap, createdBy, clientId, isPrivate);
		// The session map is cleared only when the last insert reported a positive count; an
		// exception escapes before this point, so the map stays in the session.
		if (count > 0)
		{
			session.setAttribute("attatchFileMap_sys_cache_", null);
		}
		return count;
	}

	/**
	 * 保存attach会话。
	 * 
	 * @param session HttpSession
	 * @param keyId 业务键 ID
	 * @param attType 附件类型
	 * @param createdBy createdBy 参数
	 * @param clientId 客户端 ID
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int saveAttachSession(HttpSession session, int keyId, int attType, java.lang.Integer createdBy, java.lang.Integer clientId) throws SQLException
	{
		return saveAttachSessionFlag(session, keyId, attType, createdBy, clientId, false);
	}

	/**
	 * 更新attach记录。
	 * 
	 * @param obj 待保存的模型对象
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int updateAttach(SysAttatchObj obj) throws SQLException
	{
		int count = 0;
		SqlExecutor dao = ModelQueries.sysAttatchService();
		SysAttatchObj _newObj = obj;

		// The stored row must exist; if the lookup finds nothing, 0 is returned and no update
		// runs.
		SysAttatchObj _obj = getAttachById(_newObj.getAttatchId().intValue());
		if (_obj == null)
		{
			return 0;
		}

		// Created time, creator and client are copied from the stored row, so the caller cannot
		// change them; every other field, version included, is written from the caller's object as
		// is.
		_newObj.setCreated(_obj.getCreated());
		_newObj.setCreatedby(_obj.getCreatedby());
		_newObj.setClientId(_obj.getClientId());

		try
		{
			// Failures are rethrown as SQLException with the original text, as in addAttach.
			count = dao.updateRecord(_newObj);
		}
		catch (Exception _e)
		{
			throw new SQLException(_e.toString());
		}
		return count;
	}

	/**
	 * 删除attach记录。
	 * 
	 * @param attatchId 附件 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int deleteAttach(int attatchId, int clientId) throws SQLException
	{
		int count = 0;
		// Including client_id means an id owned by another client matches nothing and returns 0;
		// only the row is removed, and the file stays on disk.
		String sql = "delete from " + TableNames.sysAttatchTable + " where attatch_id=?  and client_id=?";
		try
		{
			count = DbFactory.updateWithParams(sql, new Object[]
				{
					new Integer(attatchId), new Integer(clientId)
				});
		}
		catch (Exception _e)
		{
			throw new SQLException(_e.toString());
		}
		return count;
	}

	/**
	 * 删除attach对象及其文件。
	 * 
	 * @param obj 待保存的模型对象
	 * @param clientId 客户端 ID
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int deleteAttachObj(SysAttatchObj obj, int clientId) throws SQLException
	{
		String filePath = "";
		int count = 0;
		try
		{
			if (obj != null)
			{
				String fileName = obj.getAttatchUrl();
				int module = obj.getKeyId();
				int attatchId = obj.getAttatchId().intValue();
				// The full path must be resolved before the delete, because getAttachFullPath
				// reads the row and would find nothing afterwards.
				filePath = getAttachFullPath(attatchId, new Integer(clientId));

				// Rows are matched by key, stored name and client rather than by attachment id, so
				// every row of this client sharing that key and name is removed.
				String sql = "delete from " + TableNames.sysAttatchTable + " where key_id=? and attatch_url=? and client_id=?";
				count = DbFactory.updateWithParams(sql, new Object[]
					{
						new Integer(module), fileName, new Integer(clientId)
					});
				// The file is removed only when at least one row went; the boolean from
				// File.delete is not checked.
				if (count > 0)
				{
					new File(filePath).delete();
				}
			}
		}
		catch (Exception e)
		{

			// Errors are logged, not thrown; the caller gets the count reached so far, 0 if the
			// delete itself failed.
			logger.error("deleteAttatch:" + e);
		}
		return count;
	}

	/**
	 * 按名称删除attach。
	 * 
	 * @param module 模块
	 * @param name 名称
	 * @param clientId 客户端 ID
	 * 
	 * @return int
	 * @throws SQLException SQL异常
	 */
	@Override
	public int deleteAttachByName(int module, String name, int clientId) throws java.sql.SQLException
	{
		String filePath = "";
		int count = 0;
		try
		{
			// findAttach matches module against key_id; when nothing is found, deleteAttachObj
			// receives null and returns 0.
			SysAttatchObj obj = findAttach(module, name, clientId);
			count = deleteAttachObj(obj, clientId);
		}
		catch (Exception e)
		{

			logger.error("deleteAttatch:" + e);
		}
		return count;
	}

	/**
	 * 删除指定业务键下的全部attach。
	 * 
	 * @param module 模块
	 * @param keyId 业务键 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return int 始终为 0
	 * @throws SQLException SQL异常
	 */
	@Override
	public int deleteAttachByOwner(int module, int keyId, int clientId) throws SQLException
	{
		String filePath = "";
		int count = 0;
		try
		{
			// listAttachByOwner matches module against att_type; each attachment is deleted with
			// its file one at a time, and count is never updated, so 0 is returned.
			List attatchList = listAttachByOwner(module, keyId, new Integer(clientId));
			for (int i = 0; i < attatchList.size(); i++)
			{
				SysAttatchObj obj = (SysAttatchObj) attatchList.get(i);
				deleteAttachObj(obj, clientId);
			}
		}
		catch (Exception e)
		{

			logger.error("deleteAttatch:" + e);
		}
		return count;
	}

	/**
	 * 查找attach记录。
	 * 
	 * @param module 模块
	 * @param name 名称
	 * @param clientId 客户端 ID
	 * 
	 * @return SysAttatchObj
	 * @throws SQLException SQL异常
	 */
	@Override
	public SysAttatchObj findAttach(int module, String name, int clientId) throws java.sql.SQLException
	{
		SqlExecutor dao = ModelQueries.sysAttatchService();
		SysAttatchObj _obj = null;
		try
		{
			// module is bound to key_id and name to attatch_url, the same pair deleteAttachObj
			// uses to delete.
			String _sql = "select * from " + TableNames.sysAttatchTable + " where key_id=? and attatch_url=? and client_id=?";
			Object[] arr = new Object[3];
			arr[0] = new Integer(module);
			arr[1] = name;
			arr[2] = new Integer(clientId);

			// Any failure, including no matching row if the executor throws, gives null.
			_obj = (SysAttatchObj) dao.queryValueArray(_sql, arr);
		}
		catch (Exception _e)
		{
		}
		return _obj;
	}

	/**
	 * 按 ID 获取attach记录。
	 * 
	 * @param attatchId 附件 ID
	 * 
	 * @return SysAttatchObj
	 * @throws SQLException SQL异常
	 */
	@Override
	public SysAttatchObj getAttachById(int attatchId) throws SQLException
	{
		SqlExecutor dao = ModelQueries.sysAttatchService();
		SysAttatchObj _obj = null;
		try
		{
			// Any failure gives null; updateAttach, deleteAttachObj and the path methods all treat
			// null as not found.
			_obj = (SysAttatchObj) dao.getById( new java.lang.Integer(attatchId));
		}
		catch (Exception _e)
		{
		}
		return _obj;
	}

	/**
	 * 查询attach分页。
	 * 
	 * @param clientId 客户端 ID
	 * @param keyId 业务键 ID
	 * @param attType 附件类型
	 * @param createdBy 创建人
	 * @param search 检索条件
	 * @param key 键
	 * @param field 字段名
	 * @param order 排序字段
	 * @param viewUserId viewUserId 参数
	 * @param curPage 当前页码
	 * @param pageSize 分页大小
	 * 
	 * @return List
	 * @throws SQLException SQL异常
	 */
	@Override
	public List listAttach(int clientId, int keyId, int attType, int createdBy, String search, String key, String field, String order, int viewUserId, int curPage,
		int pageSize) throws SQLException
	{
		List _list = new ArrayList();
		String _sql = null;
		// Starting with 1=1 lets every optional filter append its own and-clause; -1 in createdBy,
		// keyId, attType or clientId means do not filter on that column.
		String _where = " where 1=1 ";
		int _flag = 0;
		boolean _search = false;
		boolean _like = false;
		boolean _hasClientId = false;

		if (createdBy != -1)
		{
			// The three numeric filters are written into the SQL text; only client id and the
			// search key are bound as parameters.
			_where += " and createdby = " + createdBy + " ";
		}
		if (keyId != -1)
		{
			_where += " and key_id = " + keyId + " ";
		}
		if (attType != -1)
		{
			_where += " and att_type = " + attType + " ";
		}

		if (clientId != -1)
		{
			_hasClientId = true;
			if (_where == null)
			{
				_where = "where ";
			}
			else
			{
				_where += "and ";
			}
			_where += "client_id = ? ";
		}

		if (search == null)
		{
			search = "";
		}

		// Only two search modes exist: user_id compares for equality and name uses LIKE; any other
		// value, empty included, adds no condition and key is ignored.
		if (search.equals("user_id"))
		{
			_search = true;
			if (_where == null)
			{
				_where = "where ";
			}
			else
			{
				_where += "and ";
			}
			_where += search + " = ? ";
		}
		else if (search.equals("name"))
		{
			_search = true;
			_like = true;
			if (_where == null)
			{
				_where = "where ";
			}
			else
			{
				_where += "and ";
			}
			_where += search + " like ? ";
		}

		try
		{
			int m = 0;
			// Rows are ordered by the caller's field and order values, appended as given.
			_sql = "select * from " + TableNames.sysAttatchTable + " " + _where + " order by " + field + " " + order;
			PageInfo info = null;
			Map _map = new HashMap();
			// Parameters are numbered from 1 in placeholder order, client id first, then the
			// search key; e.g. clientId 5, search name, key rep gives [5, "%rep%"].
			if (_hasClientId)
			{
				int clientIdIndex = ++m;
				_map.put(new Integer(clientIdIndex), new Integer(clientId));
			}
			if (_search && !_like)
			{
				_map.put(new Integer(++m), key);
			}
			else if (_search && _like)
			{
				_map.put(new Integer(++m), "%" + key + "%");
			}

			Object[] args = null;
			// When no placeholder is used, a one-element array holding null is passed rather than
			// an empty array.
			if ((args = new Object[_map.size()]).length == 0)
			{
				args = new Object[]
					{
						null
					};
			}
			else
			{
				int size = args.length;
				for (int i = 0; i < size; i++)
				{
					args[i] = _map.get(new Integer(i + 1));
				}
			}
			// pageSize sets rows per page; a negative curPage falls back to page 1, and 0 is
			// passed through unchanged.
			info = QueryHelper.queryPageInfo(_sql, args, pageSize, true);
			List list = null;
			if (curPage >= 0)
			{
				list = info.gotoPage(curPage);
			}
			else
			{
				list = info.gotoPage(1);
			}
			// Rows are copied onto SysAttatchObj beans; on any failure the error is logged and an
			// empty list is returned.
			_list = info.copyToBeans(new SysAttatchObj(), list);
		}
		catch (Exception _e)
		{

			logger.error("listAttatch:" + _e);
		}
		return _list;
	}

	/**
	 * 统计attach过滤后信息。
	 * 
	 * @param clientId 客户端 ID
	 * @param keyId 业务键 ID
	 * @param attType 附件类型
	 * @param createdBy 创建人
	 * @param search 检索条件
	 * @param key 键
	 * @param viewUserId viewUserId 参数
	 * 
	 * @return int
	 * @throws Exception 业务异常
	 */
	@Override
	public int countAttachFiltered(int clientId, int keyId, int attType, int createdBy, String search, String key, int viewUserId) throws Exception
	{
		// Builds the same where clause and parameter order as listAttach, so the two must change
		// together for counts to match pages.
		String _sql = null;

		int count = 0;
		String _where = " where 1=1 ";
		int _flag = 0;
		boolean _search = false;
		boolean _like = false;
		boolean _hasClientId = false;

		if (createdBy != -1)
		{
			_where += " and createdby = " + createdBy + " ";
		}
		if (keyId != -1)
		{
			_where += " and key_id = " + keyId + " ";
		}
		if (attType != -1)
		{
			_where += " and att_type = " + attType + " ";
		}

		if (clientId != -1)
		{
			_hasClientId = true;
			if (_where == null)
			{
				_where = "where ";
			}
			else
			{
				_where += "and ";
			}
			_where += "client_id = ? ";
		}

		if (search == null)
		{
			search = "";
		}

		if (search.equals("user_id"))
		{
			_search = true;
			if (_where == null)
			{
				_where = "where ";
			}
			else
			{
				_where += "and ";
			}
			_where += search + " = ? ";
		}
		else if (search.equals("name"))
		{
			_search = true;
			_like = true;
			if (_where == null)
			{
				_where = "where ";
			}
			else
			{
				_where += "and ";
			}
			_where += search + " like ? ";
		}

		try
		{
			int m = 0;

			// The count is aliased num because queryInt reads the result by that column name.
			_sql = "select count(attatch_id) num from " + TableNames.sysAttatchTable + " " + _where;
			Map _map = new HashMap();
			if (_hasClientId)
			{
				int clientIdIndex = ++m;
				_map.put(new Integer(clientIdIndex), new Integer(clientId));
			}
			if (_search && !_like)
			{
				_map.put(new Integer(++m), key);

			}
			else if (_search && _like)
			{
				_map.put(new Integer(++m), "%" + key + "%");
			}

			Object[] args = null;
			if ((args = new Object[_map.size()]).length == 0)
			{
				args = new Object[]
					{
						null
					};
			}
			else
			{
				int size = args.length;
				for (int i = 0; i < size; i++)
				{
					args[i] = _map.get(new Integer(i + 1));
				}
			}
			count = QueryHelper.queryInt(_sql, args, "num");
		}
		catch (Exception _e)
		{
			// Any failure is rethrown as a plain Exception wrapping the original text.
			throw new Exception("It failed to get the number of order. : " + _e);
		}
		return count;
	}

	/**
	 * 按业务键查询attach列表。
	 * 
	 * @param module 模块
	 * @param keyId 业务键 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return List
	 * @throws SQLException SQL异常
	 */
	@Override
	public List listAttachByOwner(int module, int keyId, java.lang.Integer clientId) throws SQLException
	{
		List _list = null;
		SqlExecutor dao = ModelQueries.sysAttatchService();
		try
		{
			// Despite the parameter names, module is bound to att_type and keyId to key_id;
			// results run newest id first.
			String _sql = "select bd.* from " + TableNames.sysAttatchTable + " bd where bd.client_id=?" + " and bd.att_type=?" + " and bd.key_id=?"
				+ " order by attatch_id desc";
			Object[] arr = new Object[3];
			arr[0] = clientId;
			arr[1] = new Integer(module);
			arr[2] = new Integer(keyId);
			_list = (List) dao.listWithArgs(_sql, arr);
		}
		catch (Exception _e)
		{
			// Failures give an empty list, never null, so callers can loop without a null check.
			_list = new ArrayList();
		}
		return _list;
	}

	/**
	 * 按附件 ID 查询attach列表。
	 * 
	 * @param module 模块
	 * @param keyId 附件 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return List
	 * @throws SQLException SQL异常
	 */
	@Override
	public List listAttachByType(int module, int keyId, java.lang.Integer clientId) throws SQLException
	{
		List _list = null;
		SqlExecutor dao = ModelQueries.sysAttatchService();
		try
		{
			// keyId is matched against attatch_id here, so at most the rows for that one id come
			// back.
			String _sql = "select bd.* from " + TableNames.sysAttatchTable + " bd where bd.client_id=?" + " and bd.att_type=?" + " and bd.attatch_id=?"
				+ " order by attatch_id desc";
			Object[] arr = new Object[3];
			arr[0] = clientId;
			arr[1] = new Integer(module);
			arr[2] = new Integer(keyId);
			_list = (List) dao.listWithArgs(_sql, arr);
		}
		catch (Exception _e)
		{
			_list = new ArrayList();
		}
		return _list;
	}

	/**
	 * Function:获取指定attach的存储目录
	 * 
	 * @param attType 附件类型
	 * @param attachId 附件 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return String
	 */
	@Override
	public String getAttachDirByType(int attType, int attachId, java.lang.Integer clientId)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		SysAttatchObj obj = null;
		try
		{
			obj = getAttachById(attachId);
		}
		catch (Exception e)
		{
		}
		// Returns an empty string when the row is missing, whereas the other row-based path
		// methods return null.
		if (obj == null)
		{
			return "";
		}
		int year = obj.getYear();
		int month = obj.getMonth();
		java.lang.Integer createdby = obj.getCreatedby();
		String _url = "";
		// The type comes from the attType argument via a database lookup, not from the row's own
		// type.
		SysAttatchTypeObj _attach = getAttachType(attType);
		String _dirname = "";
		if (_attach != null)
		{
			_dirname = File.separator + _attach.getDirname();
		}

		_url = buildAttatchDir(clientId, createdby, year, month, _dirname);
		return _url;
	}

	/**
	 * Function:提取当前年月的上传目录路径
	 * 
	 * @param module 模块
	 * @param clientId 客户端 ID
	 * @param createdBy createdBy 参数
	 * 
	 * @return String
	 */
	@Override
	public String getAttachPath(int module, java.lang.Integer clientId, java.lang.Integer createdBy)
	{

		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		// Uses the current year and month, so the result is the directory that new uploads go to.
		Calendar curr = Calendar.getInstance();
		int year = curr.get(Calendar.YEAR);
		// Calendar的值是：0~11，所以+1
		int month = curr.get(Calendar.MONTH) + 1;

		// A missing type leaves _dirname empty, so buildAttatchDirPath omits the type level.
		SysAttatchTypeObj _attach = getAttachType(module);
		String _dirname = "";
		if (_attach != null)
		{
			_dirname = File.separator + _attach.getDirname();
		}

		_realPath = buildAttatchDir(clientId, createdBy, year, month, _dirname);

		return _realPath;
	}

	/**
	 * Function:按指定的客户端与创建人获得附件所在目录
	 * 
	 * @param attachId 附件 ID
	 * @param clientId 客户端 ID
	 * @param createdBy createdBy 参数
	 * 
	 * @return String
	 */
	@Override
	public String getAttachDirByCreator(int attachId, java.lang.Integer clientId, java.lang.Integer createdBy)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();

		SysAttatchObj obj = null;
		try
		{
			obj = getAttachById(attachId);
		}
		catch (Exception e)
		{
		}
		if (obj == null)
		{
			// Row not found gives null; the createdBy argument, not the row's creator, fills the
			// creator level.
			return null;
		}
		int year = obj.getYear();
		int month = obj.getMonth();

		SysAttatchTypeObj _attach = getAttachTypeById(obj.getAttType());
		String _dirname = "";
		if (_attach != null)
		{
			_dirname = File.separator + _attach.getDirname();
		}

		_realPath = buildAttatchDir(clientId, createdBy, year, month, _dirname);

		return _realPath;
	}

	/**
	 * Function:获得指定附件所在的目录
	 * 
	 * @param attachId 附件 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return String
	 */
	@Override
	public String getAttachDirById(int attachId, java.lang.Integer clientId)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		SysAttatchObj obj = null;
		try
		{
			obj = getAttachById(attachId);
		}
		catch (Exception e)
		{
		}
		if (obj == null)
		{
			return null;
		}
		int year = obj.getYear();
		int month = obj.getMonth();
		// Year, month, creator and type all come from the stored row; only client id comes from
		// the caller.
		java.lang.Integer createdBy = obj.getCreatedby();

		SysAttatchTypeObj _attach = getAttachTypeById(obj.getAttType());
		String _dirname = "";
		if (_attach != null)
		{
			_dirname = File.separator + _attach.getDirname();
		}

		_realPath = buildAttatchDir(clientId, createdBy, year, month, _dirname);
		return _realPath;
	}

	/**
	 * Function:获得指定ID对应的附件的物理存储路径
	 * 
	 * @param attachId 附件 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return String
	 */
	@Override
	public String getAttachFullPath(int attachId, java.lang.Integer clientId)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		SysAttatchObj obj = null;
		try
		{
			obj = getAttachById(attachId);
		}
		catch (Exception e)
		{
		}
		if (obj == null)
		{
			return null;
		}
		int year = obj.getYear();
		int month = obj.getMonth();
		java.lang.Integer createdBy = obj.getCreatedby();

		SysAttatchTypeObj _attach = getAttachTypeById(obj.getAttType());
		String _dirname = "";
		if (_attach != null)
		{
			// The dirname is passed without a leading separator, since buildAttatchDirPath adds
			// one; e.g. attach dir A, client 5, dirname docs, creator 12 gives A +
			// sys/5/docs/12/year/month/stored-name.
			_dirname = _attach.getDirname();
		}

		_realPath = buildAttatchPath(clientId, createdBy, year, month, _dirname, obj.getAttatchUrl());
		return _realPath;
	}

	/**
	 * Function:按旧的目录结构获得附件的物理存储路径
	 */
	public String getAttatchFilePath(int keyId, java.lang.Integer module)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		SysAttatchObj obj = null;
		try
		{
			// keyId is looked up as an attachment id; moveAttachObj passes the attachment id here
			// and the client id as module.
			obj = getAttachById(keyId);
		}
		catch (Exception e)
		{
		}
		if (obj == null)
		{
			return null;
		}
		int year = obj.getYear();
		int month = obj.getMonth();
		java.lang.Integer createdBy = obj.getCreatedby();
		// Older layout: attach dir, sys, the module argument, year, month, creator, optional type
		// dirname, then the stored name; the attach dir is concatenated directly, so it must end
		// with a separator.
		_realPath = attachPath + "sys" + File.separator;
		_realPath += module + File.separator + year + File.separator + month + File.separator + createdBy;

		SysAttatchTypeObj _attach = getAttachTypeById(obj.getAttType());
		if (_attach != null)
		{
			_realPath += File.separator + _attach.getDirname();
		}
		_realPath = _realPath + File.separator + obj.getAttatchUrl();
		return _realPath;
	}

	public String buildAttatchPath(java.lang.Integer clientId, java.lang.Integer createdby, int year, int month, String dirname, String fileName)
	{
		String _realPath = "";
		_realPath = buildAttatchDir(clientId, createdby, year, month, dirname);
		// The file name is appended only when non-null and non-empty; otherwise the result is just
		// the directory.
		if (fileName != null && !fileName.equals(""))
		{
			_realPath += File.separator + fileName;
		}
		return _realPath;
	}

	public String buildAttatchDirPathFull(java.lang.Integer clientId, java.lang.Integer createdBy, int year, int month, String dirName)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		// Orders levels as client, year, month, creator, then optional dirname, the same order as
		// the older layout in getAttatchFilePath.
		_realPath = attachPath + "sys" + File.separator;
		_realPath += clientId + File.separator + year + File.separator + month + File.separator + createdBy;
		if (dirName != null && !dirName.equals(""))
		{
			_realPath += File.separator + dirName;
		}
		return _realPath;

	}

	public String buildAttatchDir(java.lang.Integer clientId, java.lang.Integer createdBy, int year, int month, String dirName)
	{
		// Every current-layout path in this class goes through here, so changing the layout moves
		// both where uploads are saved and where lookups and deletes look.
		return buildAttatchDirPath(clientId, createdBy, year, month, dirName);
	}

	/**
	 * Function: 拼接附件的存储目录路径
	 */
	public String buildAttatchDirPath(java.lang.Integer clientId, java.lang.Integer createdBy, int year, int month, String dirName)
	{
		String _realPath = "";
		String attachPath = ServerConfig.getAttachDir();
		// Levels: attach dir + sys / client [/ dirname] / [creator /] year / month; a null creator
		// drops that level, and an empty dirname drops the type level.
		_realPath = attachPath + "sys" + File.separator + clientId;
		if (dirName != null && !dirName.equals(""))
		{
			_realPath += File.separator + dirName;
		}
		_realPath = _realPath + File.separator;
		if (createdBy != null)
		{
			_realPath = _realPath + createdBy + File.separator;
		}
		_realPath = _realPath + year + File.separator + month;
		return _realPath;
	}

	/**
	 * 将指定业务键下的附件从旧目录移动到新目录。
	 * 
	 * @param module 模块
	 * @param keyId 业务键 ID
	 * @param clientId 客户端 ID
	 * 
	 * @return int 始终为 0
	 * @throws SQLException SQL异常
	 */
	@Override
	public int moveAttach(int module, int keyId, int clientId) throws SQLException
	{
		String filePath = "";
		int count = 0;
		try
		{
			List attatchList = listAttachByOwner(module, keyId, new Integer(clientId));
			// Prints the list to standard output; each attachment of type module under keyId is
			// moved, and 0 is always returned.
			System.out.println("attatchs:" + attatchList);
			for (int i = 0; i < attatchList.size(); i++)
			{
				moveAttachObj((SysAttatchObj) attatchList.get(i), clientId);
			}
		}
		catch (Exception e)
		{

			logger.error("moveAttatch:" + e);
		}
		return count;
	}

	/**
	 * 将单个附件文件从旧目录移动到新目录。
	 * 
	 * @param obj 附件对象
	 * @param clientId 客户端 ID
	 * 
	 * @return int 始终为 0
	 * @throws SQLException SQL异常
	 */
	@Override
	public int moveAttachObj(SysAttatchObj obj, int clientId) throws SQLException
	{
		String filePath = "";
		int count = 0;
		try
		{
			if (obj != null)
			{
				obj.getAttatchUrl();
				obj.getKeyId().intValue();
				// The new path follows the current layout and the old one the older layout; both
				// read the row, so it must still exist.
				String newPath = getAttachFullPath(obj.getAttatchId().intValue(), new Integer(clientId));
				String oldPath = getAttatchFilePath(obj.getAttatchId(), new Integer(clientId));
				System.out.println("old file:" + oldPath);
				System.out.println("new file:" + newPath);
				// The old file is deleted only after copyFile returns; if the copy throws, control
				// jumps to the catch and the old file stays.
				new FileUtil().copyFile(oldPath, newPath, true);
				new File(oldPath).delete();
			}
		}
		catch (Exception e)
		{

			logger.error("moveAttatch:" + e);
		}
		return count;
	}

	/**
	 * 获得附件目录占用的空间大小(以 MB 为单位)。
	 * 
	 * @param clientId 客户端 ID
	 * @param createdBy 创建人
	 * @param year 年
	 * @param month 月
	 * @param dirName 目录名
	 * 
	 * @return int
	 */
	@Override
	public int getAttachDirSize(java.lang.Integer clientId, java.lang.Integer createdBy, int year, int month, String dirName)
	{
		int size = 0;
		ServerConfig.getAttachDir();
		try
		{
			String dirPath = buildAttatchDir(clientId, createdBy, year, month, dirName);
			// Bytes are divided by 1048576 with integer division, so 3.9 MB reports 3; any failure
			// reports 0.
			size = (int) (com.taltelin.common.util.FileUtil.sizeOf(new File(dirPath)) / 1048576);
		}
		catch (Exception e)
		{
		}
		return size;
	}

	/**
	 * 上传附件，返回文件映射、请求对象与出错时的提示脚本。
	 * 
	 * @param module 模块
	 * @param createdBy createdBy 参数
	 * @param clientId 客户端 ID
	 * @param out PageContext
	 * 
	 * @return Object
	 */
	@Override
	public Object[] uploadAttach(int module, java.lang.Integer createdBy, java.lang.Integer clientId, javax.servlet.jsp.PageContext out)
	{
		// Result slots: [0] map of stored name to FileInfo, [1] SmartUpload request holding the
		// form fields, [2] error script, empty on success.
		Object[] retmsg = new Object[3];
		Request request = null;
		Map fileMap = new HashMap();
		String contextMsg = "";
		boolean isWindowsOS = ServerConfig.isWindowsHost();

		// Limit in MB: 2 when the type is not cached, otherwise the type's maxsize.
		int size = 2;
		try
		{
			SysAttatchTypeObj _attatchType = getAttachTypeById(module);
			if (_attatchType != null)
			{
				size = _attatchType.getMaxsize();
			}

			SmartUpload smart = new SmartUpload();
			smart.initialize(out);
			// Converted to bytes, e.g. maxsize 5 gives 5242880.
			smart.setMaxFileSize(size * 1024 * 1024);
			smart.upload();
			request = smart.getRequest();
			int count = smart.getFiles().getCount();
			int i = 0;
			if (count > 0)
			{
				// The loop runs once, so only the first uploaded file is handled even when more
				// were sent.
				for (i = 0; i < 1; i++)
				{
					com.jspsmart.upload.File myFile = smart.getFiles().getFile(i);
					int myFileSize = myFile.getSize();
					if (myFileSize > 0)
					{
						String _realPath = getAttachPath(module, clientId, createdBy) + File.separator;
						Calendar _fn = Calendar.getInstance();
						// Stored name is year, month and day without zero padding, then the
						// millisecond clock and the creator id; the original extension is not
						// kept, and the original name goes into FileInfo instead.
						String filename = String.valueOf(_fn.get(Calendar.YEAR)) + String.valueOf(_fn.get(Calendar.MONTH) + 1)
							+ String.valueOf(_fn.get(Calendar.DAY_OF_MONTH)) + "_" + String.valueOf(_fn.getTimeInMillis()) + "_" + createdBy;
						// Compared against the same byte limit given to SmartUpload; exceeding it
						// throws into the catch below.
						if (myFileSize > size * 1024 * 1024)
						{
							throw new Exception("你上传的文件超出" + size + "M!");
						}

						String _title = TextUtils.formatFileSize(myFileSize);
						String _path = myFile.getFilePathName();
						String _name = myFile.getFileName();

						_path = _path + "(" + _title + ")";
						// On hosts other than Windows, the path label and name pass through
						// TextUtils.isoToGbk before being stored.
						if (!isWindowsOS)
						{
							_path = TextUtils.isoToGbk(_path);
							_name = TextUtils.isoToGbk(_name);
						}

						FileInfo mailFileInfo = new FileInfo(_path, _name, _title);

						File file = new File(_realPath);

						// Creates the whole directory chain on first use for that month, type and
						// creator.
						if (!file.exists())
						{
							file.mkdirs();
						}
						myFile.saveAs(_realPath + filename);
						// The key is the stored name, which saveAttachMapFlag later writes as
						// attatch_url.
						fileMap.put(filename, mailFileInfo);
					}
				}
			}
		}
		catch (Exception e)
		{

			// Any failure produces a script that shows the size-limit alert and steps the browser
			// back one page; the request slot stays null if the failure came before getRequest.
			String contentHtml = "<SCRIPT language=javascript>";
			String msgHtml = "alert('" + "你上传的文件超出" + size + "M!" + "');";
			contentHtml = contentHtml + msgHtml;
			contentHtml += "history.go(-1);";
			contentHtml += "</script>";
			contextMsg = contentHtml;
		}
		retmsg[0] = fileMap;
		retmsg[1] = request;
		retmsg[2] = contextMsg;
		return retmsg;
	}

	/**
	 * 备份近 nDay 天内修改过的附件及编辑器上传文件。
	 * 
	 * @param nDay n天
	 * 
	 */
	@Override
	public void backupAttach(int nDay)
	{
		String _attachDir = ServerConfig.getAttachDir();

		// Two trees are backed up: the attach directory, cut at attatch, and the editor upload
		// directory under Tomcat's webapps, cut at upeditor.
		backupModifiedFiles(_attachDir, "attatch", nDay);
		String tomcatRoot = ServerConfig.getTomcatRoot();
		String editBaseDir = tomcatRoot + "webapps" + File.separator + "weboa" + File.separator + "upeditor" + File.separator;
		backupModifiedFiles(editBaseDir, "upeditor", nDay);
	}

	/**
	 * 将目录下在时间点之后修改过的文件复制到附件备份目录。
	 * 
	 * @param _nBaseDir n基础dir
	 * @param _cut 截取相对路径的起始目录名
	 * @param nDay n天
	 * 
	 */
	@Override
	public void backupModifiedFiles(String _nBaseDir, String _cut, int nDay)
	{
		FileUtil util = new FileUtil();
		// _addedDir is concatenated directly with the relative path, so it must end with a
		// separator.
		List list = util.listFileInfos(_nBaseDir);
		String _addedDir = ServerConfig.getAttachAddedDir();
		// The cutoff comes from TextUtils.dateOffsetTimestamp(nDay); only files modified strictly
		// after it are copied.
		java.sql.Timestamp _ts = TextUtils.dateOffsetTimestamp(nDay);
		for (int i = 0; i < list.size(); i++)
		{
			com.taltelin.common.file.FileInfo obj = (com.taltelin.common.file.FileInfo) list.get(i);
			String _fullname = obj.directory + File.separator + obj.name;
			int _pos = obj.directory.indexOf(_cut);
			// The relative part starts at the first occurrence of _cut in the directory, e.g.
			// directory X/attatch/sys/5 and name f give attatch/sys/5/f; if _cut is absent,
			// substring(-1) throws and ends the loop.
			String _tmp = obj.directory.substring(_pos) + File.separator + obj.name;
			String newPath = _addedDir + _tmp;

			if (new java.sql.Timestamp(obj.lastModified).after(_ts))
			{
				util.copyFile(_fullname, newPath, true);
			}
		}
	}

	/**
	 * 清空用户trash。
	 * 
	 * @param userId user ID
	 * @param nDay n天
	 * 
	 */
	public void cleanUserTrash(String userId, int nDay)
	{
		String userDir = ServerConfig.getMailBaseDir();
		// Each user has a directory named by the user id under the mail base dir; every
		// subdirectory's .trash/cur folder is purged with the same nDay.
		String myDir = userDir + userId + File.separator;
		String trashDir = "";
		String sendDir = "";
		try
		{
			// listFiles returns null for a missing directory; the resulting exception is caught
			// and ignored, so the method does nothing.
			File[] fileArr = new File(myDir).listFiles();
			List fileList = new ArrayList();

			for (int i = 0; i < fileArr.length; i++)
			{
				if (fileArr[i].isDirectory())
				{
					fileList.add(fileArr[i]);
				}
			}

			for (int i = 0; i < fileList.size(); i++)
			{
				String dir = myDir + ((File) fileList.get(i)).getName() + File.separator;
				trashDir = dir + ".trash" + File.separator + "cur" + File.separator;
				deleteExpiredFiles(trashDir, nDay);
			}

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Function: 清理所有用户trash中的过期文件
	 */
	@Override
	public void cleanAllUserTrash(int nDay)
	{
		String userDir = ServerConfig.getMailBaseDir();
		try
		{
			// Every top-level directory name under the mail base dir is treated as a user id.
			File[] fileArr = new File(userDir).listFiles();
			List fileList = new ArrayList();

			for (int i = 0; i < fileArr.length; i++)
			{
				if (fileArr[i].isDirectory())
				{
					fileList.add(fileArr[i]);
				}
			}

			for (int i = 0; i < fileList.size(); i++)
			{
				String myFolder = ((File) fileList.get(i)).getName();
				cleanUserTrash(myFolder, nDay);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 清理消息、证书、聊天、邮件目录中的过期文件及全部临时文件。
	 * 
	 * @param nDay n天
	 * 
	 */
	@Override
	public void deleteExpiredAttach(int nDay)
	{
		String attachDir = ServerConfig.getAttachDir();
		// The attach dir is concatenated directly, so it must end with a separator.
		String msgDir = attachDir + "sys" + File.separator;
		String subDir = "";
		List toList = null;
		try
		{
			toList = clientManager.getClients();
			// A failure purging one client's msg directory is ignored, so the remaining clients
			// are still processed.
			for (int i = 0; toList != null && i < toList.size(); i++)
			{
				ClientObj toObj = (ClientObj) toList.get(i);
				String subPath = "msg";
				subDir = msgDir + toObj.getClientId() + File.separator + subPath;
				try
				{
					deleteExpiredFiles(subDir, nDay);
				}
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception ex)
		{
		}
		// cer, chat and mail are purged with nDay, while tmp gets -1 as its day count instead.
		deleteExpiredFiles(attachDir + "cer", nDay);
		deleteExpiredFiles(attachDir + "chat", nDay);
		deleteExpiredFiles(attachDir + "mail", nDay);

		// delete TMP
		deleteExpiredFiles(attachDir + "tmp", -1);
	}

	/**
	 * Function:清除lastModify 字段数据与nDay对比过期的文件
	 */
	public void deleteExpiredFiles(String dir, int nDay)
	{
		FileUtil util = new FileUtil();
		List list = util.listFileInfos(dir);
		// A null or empty listing returns early, before the cutoff is computed.
		if (list == null || list.size() < 1)
		{
			return;
		}

		java.sql.Timestamp _ts = TextUtils.dateOffsetTimestamp(nDay);
		for (int i = 0; i < list.size(); i++)
		{
			com.taltelin.common.file.FileInfo obj = (com.taltelin.common.file.FileInfo) list.get(i);
			String filePath = obj.directory + File.separator + obj.name;

			// Only files last modified strictly before the cutoff are deleted; others are left
			// untouched.
			if (new java.sql.Timestamp(obj.lastModified).before(_ts))
			{
				util.deleteFile(filePath);
			}
		}
	}
}
