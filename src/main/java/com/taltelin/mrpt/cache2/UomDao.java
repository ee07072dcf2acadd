package com.taltelin.mrpt.cache2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.sales.UomObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class UomDao implements OrderQueryDao
{
	private static Category log = Category.getInstance("BaseConfigMysql");
	private static SystemCache helper = new SystemCache();

	/**
	 * List the active values of a client.
	 */
	@Override
	public List listByClient(Integer orgId) throws SQLException
	{
		List result = new ArrayList();
		String sql = "";
		SqlExecutor dao = CacheLoaders.uomCache();

		try {
			// The single argument, named orgId, is bound to client_id. Any error is logged and
			// rethrown as an SQLException.
			result = (List) dao.listWithArgs(
					dao.selectColumnsSql() + " where client_id=? and isactive='Y'",
					new Object[] { orgId });
		}
		catch (Exception ex) {
			log.error("getUomObjs:" + ex);
			throw new SQLException(ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * List all values in an org.
	 */
	@Override
	public List listByClientAndOrg(Integer userId, Integer orgId)
			throws SQLException
	{
		List result = new ArrayList();
		String sql = "";
		SqlExecutor dao = CacheLoaders.uomCache();

		try {
			// userId is bound to client_id and orgId to org_id.
			result = (List) dao
					.listWithArgs(
							dao.selectColumnsSql()
									+ " where client_id=? and isactive='Y' and org_id=?",
							new Object[] { userId, orgId });
		}
		catch (Exception ex) {
			log.error("getUomObjs:" + ex);
			throw new SQLException(ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Find one by uomId.
	 */
	@Override
	public Object findOne(Integer uomId, Integer userId)
			throws SQLException
	{
		Object obj = null;
		String sql = "";
		SqlExecutor dao = CacheLoaders.uomCache();

		try {
			// There is no isactive filter here, unlike the lists. The first match is returned, or
			// null when there is none.
			List list = (List) dao.listWithArgs(dao.selectColumnsSql()
					+ " where client_id=? and uom_id=? ", new Object[] {
					userId, uomId });
			if (list.size() > 0) {
				obj = list.get(0);
			}
		}
		catch (Exception ex) {
			log.error("getUomObj:" + ex);
			throw new SQLException(ex.getMessage(), ex);
		}
		return obj;
	}

	/**
	 * Find the uom id by name in an org.
	 */
	@Override
	public int findIdByName(Integer userId, Integer orgId, String keyword)
			throws SQLException
	{
		int uomid = 0;
		List result = new ArrayList();
		String sql = "";
		SqlExecutor dao = CacheLoaders.uomCache();

		try {
			// Exact name match among active rows. It returns the first row's uomId, or 0 when
			// nothing matches; a failed query is rethrown as an SQLException.
			result = (List) dao.listWithArgs(dao.selectColumnsSql()
					+ " where client_id=? and isactive='Y' and org_id=?"
					+ " and name=?", new Object[] { userId,
					orgId, keyword });
			if (result != null && result.size() > 0) {
				UomObj uomObj = (UomObj) result.get(0);
				uomid = uomObj.getUomId();
			}
		}
		catch (Exception ex) {
			log.error("getUomObjs:" + ex);
			throw new SQLException(ex.getMessage(), ex);
		}
		return uomid;
	}
}
