/*
 * Caches all private containers under their own key and answers per-id questions about parent,
 * name and status from that cache. The overridden getCacheKey, loadAll and loadById supply the
 * data, and the getters read it through the inherited getCachedById. Each getter catches lookup
 * failures and returns a default: 0, the empty string or false.
 */
package com.taltelin.modules.access;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.kldg.KmCtnPrivateObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 私有容器缓存：缓存所有私有知识容器对象，提供按ID查询父节点、名称和状态的缓存服务。
 */
public class CtnPrivateCache extends CachedDataSource {
	public static String CTN_PRIVATE_CACHE_KEY = "_cache_KmCtnPrivateCache_map";

	/**
	 * 得到缓存名称
	 */
	@Override
	public String getCacheKey() throws Exception {
		return CTN_PRIVATE_CACHE_KEY;
	}

	/**
	 * 加载全部缓存数据
	 */
	@Override
	public synchronized Map loadAll() throws Exception {
		Map map = new HashMap();
		// The empty HashMap created above is replaced at once by the DAO's map, so the DAO's
		// result is what gets cached.
		map = DaoFactory.getPrivateCtnDao().mapAll();
		return map;
	}

	/**
	 * 根据ID获得容器对象
	 * 
	 * @param id
	 *            容器ID
	 * @return int 父节点
	 */
	public int getParentIdOf(int id) {
		KmCtnPrivateObj ctnObj = null;
		// Starts at 0, so a lookup that throws leaves 0 as the result.
		Integer parentId = new Integer(0);
		try {
			ctnObj = (KmCtnPrivateObj) this.getCachedById(new Integer(id));
			parentId = ctnObj.getParentId();
		} catch (Exception ex) {
		}

		return parentId;
	}

	/**
	 * 根据ID获得容器对象
	 * 
	 * @param id
	 *            容器ID
	 * @return String 名称
	 */
	public String getNameOf(int id) {
		KmCtnPrivateObj ctnObj = null;
		// The fallback here is the empty string, while CtnCache.getNameOf falls back to a
		// non-empty sentinel.
		String name = "";
		try {
			ctnObj = (KmCtnPrivateObj) this.getCachedById(new Integer(id));
			name = ctnObj.getName();
		} catch (Exception ex) {
		}

		return name;
	}

	/**
	 * 根据ID获得容器状态, 是否匹配指定状态
	 * 
	 * @param id
	 *            容器ID
	 * @param status
	 *            指定状态
	 * @return boolean 若指定状态,则返回true;否则false
	 */
	public boolean isStatusMatch(int id, int status) {
		KmCtnPrivateObj ctnObj = null;
		boolean matched = false;
		try {
			ctnObj = (KmCtnPrivateObj) this.getCachedById(new Integer(id));
			// A missing container or a null ctlstatus counts as 0 before being passed with status
			// to BitStatus.isFlagSet; any exception leaves the result false.
			int ctl = ctnObj != null && ctnObj.getCtlstatus() != null ? ctnObj
					.getCtlstatus().intValue() : 0;
			if (BitStatus.isFlagSet(ctl, status)) {
				matched = true;
			}
		} catch (Exception ex) {
		}

		return matched;
	}

	/**
	 * 加载缓存数据
	 * 
	 * @param id
	 * @return Object
	 */
	@Override
	public Object loadById(java.lang.Integer id) throws Exception {
		logMessage("loading... single CtnObjCache(" + id + ") cache from db");
		return DaoFactory.getPrivateCtnDao().getById(id);
	}

}
