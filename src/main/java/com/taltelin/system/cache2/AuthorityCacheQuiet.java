/*
 * Caches the same URL-to-authority-id map as AuthorityCache, under the same key string, but prints
 * no load message, and its getAuthId takes only the URL. Lookups load the map on a miss, try the
 * exact URL, then its parent directory, and throw when neither is found.
 */
package com.taltelin.system.cache2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.util.ResultCache;
import com.taltelin.system.dao2.AuthorityDao;
import com.taltelin.system.model.AuthorityObj;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

public class AuthorityCacheQuiet {
	protected static Category log = Category.getInstance(ResultCodes.authorityCacheQuietCategory);
	public static String authorityMapKey = "_cache_authority_map";

	public AuthorityCacheQuiet() {
	}
	

	public static synchronized Map getAuthorityMap() throws Exception {
		Map maps = (Map)ResultCache.get(authorityMapKey);
		if(maps == null) {
			maps = loadAuthorityMap();
			ResultCache.put(authorityMapKey,maps,2592000);
			return maps;
		}else {
			return maps;
		}
	}
	public static synchronized void refreshAuthorityMap() throws Exception{
			Map authorityMap = loadAuthorityMap();
			ResultCache.put(authorityMapKey,authorityMap,2592000);
	}

	/**
	 * Builds a fresh map on every call; nothing is cached until a caller puts the result.
	 */
	public static synchronized Map loadAuthorityMap()throws Exception {
		Map map = new HashMap();
		Collection folderAuthority = null;

		AuthorityDao dao = new AuthorityDao();
		folderAuthority = dao.listAll();
		AuthorityObj relation = new AuthorityObj();
		Iterator it = folderAuthority.iterator();
		while(it.hasNext()){
			relation = (AuthorityObj)it.next();
			map.put(relation.getAuthUrl(),relation.getAuthId());
		}
		return map;
	}

	public static Integer getAuthId(String url)throws Exception{
        Map authorityCache = getAuthorityMap();
		if(authorityCache==null)
			throw new Exception("cache not initialized!");
		// An exact match wins, and only on a miss is the parent directory tried.
		Object authIdObj = authorityCache.get(url);
		if(authIdObj==null){
			// fall back to the parent path
			int idx = url.lastIndexOf("/");
			// Example: "/x/y.do" yields "/x/"; the final segment is dropped and not checked
			// against anything.
			String parentUrl = (url.substring(0, idx+1));
			String op = "";
			authIdObj = authorityCache.get(parentUrl);
			if(authIdObj==null)
				throw new Exception("not found authId!");
			else
				return ((Integer) authIdObj);
		}else{
			return ((Integer) authIdObj);
		}
	}
	
}
