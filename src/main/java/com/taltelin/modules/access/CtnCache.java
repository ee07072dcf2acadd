/*
 * Caches every shared container under one key and answers list queries by department, group,
 * client and parent department, each by a full scan of the cached map. It overrides the
 * CachedDataSource hooks for the cache key, the full load and the single-record load; the query
 * methods read through the inherited getCachedMap and getCachedById. Every query returns an empty
 * list when the map cannot be read, and the single-record getters fall back to a default value
 * when the lookup throws.
 */
package com.taltelin.modules.access;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 共享容器缓存：缓存所有共享知识容器对象，提供按部门、分组、客户、父部门等多维度的容器列表查询服务。
 */
public class CtnCache extends CachedDataSource {

	/**
	 * Key under which the whole container map is cached; getCacheKey returns it.
	 */
	public static String CTN_CACHE_KEY = "_cache_KmCtnCache_map";

	/**
	 * 得到缓存名称
	 */
	@Override
	public String getCacheKey() throws Exception {
		return CTN_CACHE_KEY;
	}

	/**
	 * 加载全部缓存数据
	 */
	@Override
	public synchronized Map loadAll() throws Exception {
		// The full map comes straight from the container DAO, and the synchronized modifier keeps
		// two full loads from running at once on the same instance.
		return DaoFactory.getCtnDao().mapAll();
	}

	/**
	 * 从缓存中得到指定部门的容器
	 * 
	 * @param iId
	 *            部门ID
	 * @param iClientId
	 *            客户ID
	 * @return java.util.List
	 */
	public List listCtnByDept(int iId, Integer iClientId) {
		// A container is kept when it belongs to iClientId and its non-zero department is either
		// iId or the parent of iId's tree node. For example, iId 12 whose node has parent 3
		// returns the client's containers in department 3 or 12; iClientId must be non-null
		// because equals is called on it.
		List list = new ArrayList();
		KmCtnObj ktObj = null;
		Map pMap = null;
		try {
			pMap = getCachedMap();
		} catch (Exception ex) {
			return list;
		}
		if (pMap == null)
			return list;
		if (iId == 0)
			return list;
		Iterator it = pMap.entrySet().iterator();
		TreeNodeObj sObj = SystemLookup.getTreeNode(new Integer(iId));
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			ktObj = (KmCtnObj) e.getValue();

			// Containers with department 0 never match, so they are filtered out before the parent
			// comparison.
			if (ktObj != null && iClientId.equals(ktObj.getClientId())) {
				if (ktObj.getDeptId().intValue() != 0) {
					try {
						if (ktObj.getDeptId().equals(sObj.getParentId())
								|| ktObj.getDeptId().equals(new Integer(iId)))
							list.add(ktObj);
					} catch (Exception ex) {
						// An entry whose comparison throws, such as when a department id or the
						// tree node is null, is skipped and the scan continues.
						continue;
					}
				}
			}
		}
		return list;
	}

	/**
	 * 根据分组获取可见容器
	 * 
	 * @param iId
	 *            分组ID
	 * @param iClientId
	 *            客户ID
	 * @return java.util.List
	 */
	public List listCtnByGroup(int iId, Integer iClientId) {
		List list = new ArrayList();
		KmCtnObj ktObj = null;
		Map pMap = null;
		try {
			pMap = getCachedMap();
		} catch (Exception ex) {
			return list;
		}
		if (pMap == null)
			return list;
		if (iId == 0)
			return list;
		Iterator it = pMap.entrySet().iterator();
		// Same rule as listCtnByDept, but on the container's group id, with the tree node looked
		// up through getTreeNodeSafe.
		TreeNodeObj sObj = SystemLookup.getTreeNodeSafe(new Integer(iId));
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			ktObj = (KmCtnObj) e.getValue();

			if (ktObj != null && iClientId.equals(ktObj.getClientId())) {
				if (ktObj.getGrpId().intValue() != 0) {
					try {
						if (ktObj.getGrpId().equals(sObj.getParentId())
								|| ktObj.getGrpId().equals(new Integer(iId)))
							list.add(ktObj);
					} catch (Exception ex) {
						continue;
					}
				}
			}
		}
		return list;
	}

	/**
	 * 得到指定部门下的容器
	 * 
	 * @param iId
	 *            部门ID
	 * @param iClientId
	 *            客户ID
	 * @return java.util.List
	 */
	public List listCtnByDeptClient(int iId, Integer iClientId) {
		// Exact match only: the container's department must equal iId, with no walk to the parent
		// node.
		List list = new ArrayList();
		KmCtnObj ktObj = null;
		Map pMap = null;
		try {
			pMap = getCachedMap();
		} catch (Exception ex) {
			return list;
		}
		if (pMap == null)
			return list;
		if (iId == 0)
			return list;
		Set entries = pMap.entrySet();
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			ktObj = (KmCtnObj) e.getValue();
			if (ktObj != null && iClientId.equals(ktObj.getClientId())) {
				if (new Integer(iId).equals(ktObj.getDeptId()))
					list.add(ktObj);
			}
		}
		return list;
	}

	/**
	 * 得到部门ID与其父部门ID相同的容器
	 * 
	 * @param iId
	 *            部门ID
	 * @param iClientId
	 *            客户ID
	 * @return java.util.List
	 */
	public List listCtnByParentDept(int iId, Integer iClientId) {
		// iId serves only to reject 0; a container is kept when its own department's tree node
		// names that same department as its parent, e.g. department 5 whose parent id is 5.
		List list = new ArrayList();
		KmCtnObj ktObj = null;
		Map pMap = null;
		try {
			pMap = getCachedMap();
		} catch (Exception ex) {
			return list;
		}
		if (pMap == null)
			return list;
		if (iId == 0)
			return list;
		Set entries = pMap.entrySet();
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			ktObj = (KmCtnObj) e.getValue();
			if (ktObj != null && iClientId.equals(ktObj.getClientId())) {
				try {
					TreeNodeObj sObj = SystemLookup.getTreeNode(ktObj
							.getDeptId());
					if (sObj.getParentId().equals(ktObj.getDeptId()))
						list.add(ktObj);
				} catch (Exception ex) {
					continue;
				}
			}
		}
		return list;
	}

	/**
	 * 取得指定客户的所有容器
	 * 
	 * @param iClientId
	 *            客户ID
	 * @return java.util.List
	 */
	public List listCtnByClient(Integer iClientId) {
		// Returns every cached container whose client id equals iClientId, with no department or
		// group filter.
		List list = new ArrayList();
		KmCtnObj ktObj = null;
		Map pMap = null;
		try {
			pMap = getCachedMap();
		} catch (Exception ex) {
			return list;
		}
		Set entries = pMap.entrySet();
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			ktObj = (KmCtnObj) e.getValue();
			if (ktObj != null && iClientId.equals(ktObj.getClientId()))
				list.add(ktObj);
		}
		return list;
	}

	/**
	 * 根据ID获得容器对象
	 * 
	 * @param id
	 *            容器ID
	 * @return int 父节点
	 */
	public int getParentIdOf(int id) {
		// Returns 0 when the container is not cached or the lookup throws.
		KmCtnObj ctnObj = null;
		Integer parentId = new Integer(0);
		try {
			ctnObj = (KmCtnObj) getCachedById(new Integer(id));
			parentId = ctnObj.getParentId();
		} catch (Exception ex) {
		}

		return parentId.intValue();
	}

	/**
	 * 根据ID获得容器对象
	 * 
	 * @param id
	 *            容器ID
	 * @return String 名称
	 */
	public String getNameOf(int id) {
		KmCtnObj ctnObj = null;
		// This sentinel name is returned whenever the lookup fails or throws.
		String name = "NOT EXISTS!";
		try {
			ctnObj = (KmCtnObj) getCachedById(new Integer(id));
			name = ctnObj.getName();
		} catch (Exception ex) {
		}

		return name;
	}

	/**
	 * 获得一个容器
	 * 
	 * @param id
	 *            容器ID
	 * @return KmCtnObj
	 */
	public KmCtnObj getCtn(int id) {
		// A blank KmCtnObj is returned only when the lookup throws; otherwise whatever
		// getCachedById yields, null included, is passed through.
		KmCtnObj ktObj = new KmCtnObj();
		try {
			ktObj = (KmCtnObj) getCachedById(new Integer(id));
		} catch (Exception ex) {
		}
		return ktObj;
	}

	/**
	 * 加载缓存数据
	 * 
	 * @param id
	 * @return Object
	 */
	@Override
	public Object loadById(Integer id) throws Exception {
		// Single-record load path: it logs the id, then fetches one container from the DAO.
		logMessage("loading... single CtnObjCache(" + id + ") cache from db");
		return DaoFactory.getCtnDao().getById(id);
	}

}
