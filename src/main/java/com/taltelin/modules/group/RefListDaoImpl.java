/*
 * Reads and writes reference-list rows through the SqlExecutor from ModelQueries.refListService()
 * and through DbFactory, always filtering by client id. A static SystemCache holds single items
 * under the key refId_code_clientId. The add methods reload that one key after a successful
 * insert, and the delete reloads the whole cache. Most methods log or drop exceptions and return
 * an empty list, null or 0 instead of throwing.
 */
package com.taltelin.modules.group;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.RefListObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class RefListDaoImpl implements RefListDao {
	private static Category logger = Category.getInstance(ResultCodes.code03);

	/**
	 * Static, so every RefListDaoImpl shares one cache; keys are refId + "_" + code + "_" +
	 * clientId, so 5, "A" and 2 give "5_A_2".
	 */
	private static SystemCache refListCache = new SystemCache();

	public List getRefListObjs(Integer refId, Integer clientId)
			throws SQLException {
		List arr = new ArrayList();

		SqlExecutor dbServ = null;
		String dialog = "";

		dbServ = ModelQueries.refListService();


		try {
			// The WHERE clause is appended to the text returned by selectColumnsSql(). The arguments
			// go in placeholder order: clientId, then refId.
			dialog = dbServ.selectColumnsSql() + " where client_id=? and ref_id=? order by level";
			arr = (List) dbServ.listWithArgs(dialog, new Object[] { clientId, refId });
		} catch (Exception e) {
			logger.error("getRefListObjs:" + e);
		}
		// On a query failure the error is logged and the empty list from above is returned, so
		// callers cannot tell a failure from no rows.
		return arr;
	}

	public Object getCachedRefListObj(Integer refId, String code,
			Integer clientId) throws SQLException {
		Object obj = null;
		// Same key form the add methods reload; a null code puts the text "null" into the key.
		String key = refId + "_" + code + "_" + clientId;
		try {
			// Any cache exception is ignored and null comes back, the same as a miss.
			obj = refListCache.getRefList(key);
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * Not declared in RefListDao; unlike getCachedRefListObj it always queries the table and
	 * returns the first row matching client, ref and code, or null.
	 */
	public Object getRefListObjByCode(Integer refId, String code,
			Integer clientId) throws SQLException {
		Object obj = null;

		SqlExecutor dbServ = null;
		String dialog = "";

		dbServ = ModelQueries.refListService();

		try {
			List list = null;
			dialog = dbServ.selectColumnsSql() + " where client_id=? and ref_id=? and code=?";
			list = (List) dbServ.listWithArgs(dialog, new Object[] { clientId, refId, code });
			if (list.size() > 0)
				obj = list.get(0);
		} catch (Exception e) {
			logger.error("getRefListObj:" + e);
		}
		return obj;
	}

	public Object getRefListObjById(String refListId, Integer clientId)
			throws SQLException {
		Object refListObj = null;

		SqlExecutor dbServ = null;
		String dialog = "";

		dbServ = ModelQueries.refListService();

		try {
			List list = null;
			dialog = dbServ.selectColumnsSql() + " where client_id=? and ref_list_id=?";
			// new Integer(refListId) throws NumberFormatException for text such as "abc"; the
			// catch below logs it and null is returned.
			list = (List) dbServ.listWithArgs(dialog, new Object[] { clientId, new Integer(refListId) });
			if (list.size() > 0)
				refListObj = list.get(0);
		} catch (Exception e) {
			logger.error("getRefListObj:" + e);
		}
		return refListObj;
	}

	public Object getRefListObjByRefListId(Integer refListId, Integer clientId)
			throws SQLException {
		Object obj = null;
		// A null id skips the query and returns null, rather than looking up the string "null".
		if (refListId != null) {
			obj = getRefListObjById(refListId.toString(), clientId);
		}
		return obj;
	}

	public int addRefListObj(Integer refId, String code, String name,
			String description, Integer level, Integer clientId) throws SQLException {
		int flag = 0;

		SqlExecutor dbServ = null;
		dbServ = ModelQueries.refListService();
		RefListObj obj = new RefListObj();
		// The id is taken before the insert, so the row key is known up front and can go into the
		// cache key.
		obj.setRefListId(dbServ.getNextId());
		obj.setCode(code);
		obj.setName(name);
		obj.setDescription(description);
		obj.setLevel(level);
		obj.setRefId(refId);
		obj.setClientId(clientId);
		obj.setIsactive("Y");
		obj.setCreated(TextUtils.now());
		obj.setCreatedby(new Integer(0));
		obj.setUpdatedby(new Integer(0 - 1));
		obj.setUpdated(TextUtils.now());
		try {
			// flag is the id returned by insertReturningId, cut to int; only a positive value
			// triggers the cache reload.
			flag = new Long(dbServ.insertReturningId(obj)).intValue();
			if (flag > 0) {
				String key = obj.getRefId() + "_" + obj.getCode() + "_"
						+ obj.getClientId();
				refListCache.reloadRefList(key);
			}
		} catch (Exception e) {
		}
		// An insert or cache failure is swallowed, leaving flag at 0.
		return flag;
	}

	public int addRefListObjWithCode(Integer refId, String name,
			Integer clientId) throws SQLException {
		int flag = 0;

		SqlExecutor dbServ = null;

		dbServ = ModelQueries.refListService();
		RefListObj obj = new RefListObj();
		Integer pId = dbServ.getNextId();
		obj.setRefListId(pId);
		// The code is the new id as text, so id 42 gets code "42" and cache key refId_42_clientId.
		obj.setCode(pId.toString());
		obj.setName(name);
		obj.setDescription(name);
		obj.setLevel(new Integer(0));
		obj.setRefId(refId);
		obj.setClientId(clientId);
		obj.setIsactive("Y");
		obj.setCreated(TextUtils.now());
		obj.setCreatedby(new Integer(0));
		obj.setUpdatedby(new Integer(0 - 1));
		obj.setUpdated(TextUtils.now());
		try {
			flag = new Long(dbServ.insertReturningId(obj)).intValue();
			if (flag > 0) {
				String key = obj.getRefId() + "_" + obj.getCode() + "_"
						+ obj.getClientId();
				refListCache.reloadRefList(key);
			}
		} catch (Exception e) {
		}
		return flag;
	}

	public int deleteRefListObjs(Integer refListId, Integer clientId)
			throws SQLException {
		String sql = "delete from " + TableNames.tableName30 + " where client_id = ? and ref_list_id=?";
		int flag = DbFactory.updateWithParams(sql, new Object[] { clientId, refListId });
		// reloadRefList keeps an entry it no longer finds, so the whole cache is loaded again.
		if (flag > 0)
			refListCache.reloadRefLists();
		return flag;
	}

	public int updateRefListLevels(List refList, Integer clientId)
			throws Exception {
		int flag = 1;
		try {
			// Position in the list becomes the level: ids ["12", "7"] set row 12 to level 0 and
			// row 7 to level 1.
			for (int i = 0; i < refList.size(); i++) {
				String refListId = (String) refList.get(i);
				String sql = "";
				sql = "update "
						+ TableNames.tableName30
						+ " set level=? where client_id=? and ref_list_id=?";
				DbFactory.updateWithParams(sql, new Object[] { new Integer(i), clientId, new Integer(refListId) });
			}
		} catch (Exception e) {
			// Rows updated before the failure keep their new levels; the method returns -1 instead
			// of rethrowing.
			flag = -1;
		}
		return flag;
	}
}
