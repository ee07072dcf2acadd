/*
 * Maps each authority URL to its authority id, reading every row through AuthorityDao and keeping
 * the map in ResultCache under a fixed key. getAuthId reads that map, loading it on a miss, and
 * resolves a URL by exact match or by its parent directory. refreshAuthorityMap rebuilds the map
 * and replaces the cached entry.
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

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class AuthorityCache {
	protected static Category log = Category.getInstance(ResultCodes.authorityCacheCategory);
	public static String authorityMapKey = "_cache_authority_map";

	public AuthorityCache() {
	}
	
	/**
	 * Runs under the class lock, so callers that hit a miss load one at a time.
	 */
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

	public static synchronized Map loadAuthorityMap()throws Exception {
		Map map = new HashMap();
		Collection folderAuthority = null;

		System.out.println("loading... authority cache from db");
		AuthorityDao dao = new AuthorityDao();
		folderAuthority = dao.listAll();
		AuthorityObj relation = new AuthorityObj();
		Iterator it = folderAuthority.iterator();
		while(it.hasNext()){
			relation = (AuthorityObj)it.next();
			// When two rows share a URL, the later row's id replaces the earlier one.
			map.put(relation.getAuthUrl(),relation.getAuthId());
		}
		return map;
	}

	public static Integer getAuthId(String url,HttpServletRequest request)throws Exception{
        Map authorityCache = getAuthorityMap();
		if(authorityCache==null)
			throw new Exception("cache not initialized!");
		Object authIdObj = authorityCache.get(url);
		if(authIdObj==null){
			// fall back to the parent path
			int idx = url.lastIndexOf("/");
			// The trailing slash is kept, so "/a/b/list.do" falls back to "/a/b/"; a URL with no
			// slash gives an empty key.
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
