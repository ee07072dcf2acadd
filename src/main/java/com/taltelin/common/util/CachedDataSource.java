package com.taltelin.common.util;

import com.taltelin.common.ResultCodes;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * 缓存读取工具类，提供基于KEY的按主键（Integer）或其它标识（String）读取数据的cache功能。
 * 缓存由getCacheStore()返回的CacheAccessor实现，缺省为MapStoreAdapter。
 * 实际的读取方法由子类在loadAll(),loadById(),loadByName中实现。
 * getCachedXXXX方法从缓存中获取，缓存为空时载入全部数据；
 * getOrLoadXXXX方法在缓存中没有该项时单独载入；
 * refreshXXXX方法重新载入数据并强制刷新缓存。
 * 缓存的有效期限由getExpireSeconds()方法决定，缺省30天。
 */
public abstract class CachedDataSource {

	private CacheAccessor cacheStore = null;
	private boolean debug = false;
	protected static Category log = Category
			.getInstance(ResultCodes.LOG_CATEGORY);

	/**
	 * 获取缓存有效期（秒），缺省30天，子类可覆盖
	 */
	public int getExpireSeconds() throws Exception {
		return (30 * 24 * 60 * 60);
	}

	/**
	 * 返回缓存中当前的Map，不做载入
	 */
	public Map getCachedMap() throws Exception {
		return getCacheStore().getCache(getCacheKey());
	}

	/**
	 * 从缓存获取该Key对应的全部对象，如果缓存中为NULL，则调用loadAll()载入并存入缓存
	 */
	public synchronized Map getAllCached() throws Exception {
		Map cachedMap = getCacheStore().getCache(getCacheKey());
		if (cachedMap == null) {
			cachedMap = loadAll();
			getCacheStore().putCache(getCacheKey(), cachedMap,
					getExpireSeconds());
		}
		return cachedMap;
	}

	/**
	 * 从全部缓存中获取该id对应的对象，出错时返回null
	 */
	public Object getCachedById(Integer id) {

		Object obj = null;
		try {
			obj = getAllCached().get(id);
		} catch (Exception e) {
		}
		return obj;
	}

	public Object getCachedByName(String name) {

		Object obj = null;
		try {
			obj = getAllCached().get(name);
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * 重新载入全部数据并刷新缓存
	 */
	public synchronized void refreshAllCache() throws Exception {
		Map allCached = loadAll();
		getCacheStore().putCache(getCacheKey(), allCached, getExpireSeconds());
		onRefresh("refresh " + getCacheKey() + " all cache");
	}

	/**
	 * 由子类实现，载入全部数据
	 */
	public abstract Map loadAll() throws Exception;

	public Object getOrLoadById(Integer id) {
		Object obj = null;
		try {
			obj = loadMapById(id).get(id);
		} catch (Exception e) {
		}
		return obj;
	}

	public Object getOrLoadByName(String name) {
		Object obj = null;
		try {
			obj = loadMapByName(name).get(name);
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * 从相应的缓存Map中获取key对应的值，如果没取到则调用loadById载入，并且不刷新全部缓存，
	 * 载入到的数据放入缓存中，如果也没有载入到，则不放入
	 */
	public synchronized Map loadMapById(Integer id) throws Exception {
		Map cachedMap = getCacheStore().getCache(getCacheKey());
		if (cachedMap == null)
			cachedMap = new HashMap();
		if (cachedMap.get(id) == null) {
			Object aObject = loadById(id);
			if (aObject != null) {
				cachedMap.put(id, aObject);
			}
			getCacheStore().putCache(getCacheKey(), cachedMap,
					getExpireSeconds());
		}
		return cachedMap;
	}

	/**
	 * 从相应的缓存Map中获取key对应的值，如果没取到则调用loadByName载入，并且不刷新全部缓存，
	 * 载入到的数据放入缓存中，如果也没有载入到，则不放入
	 */
	public synchronized Map loadMapByName(String name) throws Exception {
		Map cachedMap = getCacheStore().getCache(getCacheKey());
		if (cachedMap == null)
			cachedMap = new HashMap();
		if (cachedMap.get(name) == null) {
			Object aObject = loadByName(name);
			if (aObject != null) {
				cachedMap.put(name, aObject);
			}
			getCacheStore().putCache(getCacheKey(), cachedMap,
					getExpireSeconds());
		}
		return cachedMap;
	}

	/**
	 * 如果查询到该数据则刷新到缓存中，如果没有查询到，则直接将其从缓存中删除 不刷新整个缓存
	 */
	public synchronized void refreshSingleById(Integer id) throws Exception {
		Object cachedObj = loadById(id);
		Map cachedMap = getCacheStore().getCache(getCacheKey());
		if (cachedMap == null) {
			cachedMap = new HashMap();
		}
		;
		if (cachedObj != null) {
			cachedMap.put(id, cachedObj);
		} else {
			if (cachedMap.containsKey(id)) {
				cachedMap.remove(id);
			}
		}
		getCacheStore().putCache(getCacheKey(), cachedMap, getExpireSeconds());
		onRefresh("refresh " + getCacheKey() + "(" + id + ") single cache");
	}

	/**
	 * 载入name对应的对象，如果得到对象则将其刷新到缓存中，没有得到时不删除原有缓存 不刷新整个缓存
	 */
	public synchronized void refreshSingleByName(String name) throws Exception {
		Object cachedObj = loadByName(name);
		Map cachedMap = getCacheStore().getCache(getCacheKey());
		if (cachedMap == null) {
			cachedMap = new HashMap();
		}
		;
		if (cachedObj != null) {
			cachedMap.put(name, cachedObj);
		}
		getCacheStore().putCache(getCacheKey(), cachedMap, getExpireSeconds());
		onRefresh("refresh " + getCacheKey() + "(" + name + ") single cache");
	}

	/**
	 * 子类实现，根据该KEY单一加载数据，缺省抛出异常
	 */
	public Object loadById(Integer id) throws Exception {
		throw (new Exception("NOT IMPLEMENTED!"));
	}

	public Object loadByName(String name) throws Exception {
		throw (new Exception("NOT IMPLEMENTED!"));
	}

	public abstract String getCacheKey() throws Exception;

	public void onRefresh(String content) {
	}

	@Override
	public String toString() {
		try {
			Map map = getCachedMap();
			if (map == null)
				return "null";
			else {
				return map.toString();
			}
		} catch (Exception e) {
			return "exception";
		}
	}

	/**
	 * @return 返回 debug。
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * @param debug
	 *            要设置的 debug。
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void logMessage(String aString) {
		if (this.debug)
			System.out.println(aString);
		else
			log.debug(aString);
	}

	public void logError(String aString) {
		if (this.debug)
			onRefresh(aString);
		else
			log.error(aString);
	}

	/**
	 * @return 返回 cacheStore，未设置时缺省使用MapStoreAdapter。
	 * @see CachedDataSource#cacheStore
	 */
	public CacheAccessor getCacheStore() {
		if (cacheStore != null)
			return cacheStore;
		else {
			cacheStore = new MapStoreAdapter();
			return cacheStore;
		}
	}

	public CachedDataSource() {
		super();
	}
}
