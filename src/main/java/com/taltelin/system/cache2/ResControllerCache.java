/*
 * Caches resource-controller rows keyed by resource URL and turns a request into a resource key.
 * resolveResKey finds the row by exact URL, or else by parent directory. buildResKey then reads
 * the request parameter that the row names and joins the row's type and that value with "|".
 */
package com.taltelin.system.cache2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.util.ResultCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ResControllerObj;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class ResControllerCache {
	protected static Category log = Category.getInstance(ResultCodes.resControllerCacheCategory);
	public static String resControllerMapKey = "_cache_res_controller_map";
	
    /**
     * Set while a load is in progress and cleared when it ends, even if that load throws, so a
     * missing or expired entry is loaded again on the next lookup.
     */
    private static boolean loadingFlag = false;
	public ResControllerCache() {
	}
	

	/**
	 * Check, load and put all run under the class lock, so callers that hit a miss load one at a
	 * time.
	 */
	public static synchronized Map getResControllerMap() throws Exception {
		Map maps = (Map)ResultCache.get(resControllerMapKey);
		if(maps == null && !loadingFlag) {
			loadingFlag = true;
			try {
				maps = loadResControllerMap();
			} finally {
				loadingFlag = false;
			}
			ResultCache.put(resControllerMapKey,maps,2592000);
			return maps;
		}else {
			return maps;
		}
	}
	public static synchronized void refreshResControllerMap() throws Exception{
			Map authorityMap = loadResControllerMap();
			ResultCache.put(resControllerMapKey,authorityMap,2592000);
	}

	public static synchronized Map loadResControllerMap()throws Exception {
		Map map = new HashMap();
		Collection folderAuthority = null;

		folderAuthority = ModelQueries.resControllerService().listAll();
		ResControllerObj relation = new ResControllerObj();
		Iterator it = folderAuthority.iterator();
		while(it.hasNext()){
			relation = (ResControllerObj)it.next();
			// Keeps the whole row rather than just an id, since buildResKey needs its type and
			// parameter name; a later row with the same URL replaces the earlier one.
			map.put(relation.getResUrl(),relation);
		}
		return map;
	}

	public static String resolveResKey(String url,HttpServletRequest request)throws Exception{
        Map cache = getResControllerMap();
		if(cache==null)
			throw new Exception("cache not initialized!");
		Object resObj = cache.get(url);
		if(resObj==null){
			// fall back to the parent path
			int idx = url.lastIndexOf("/");
			// Example: "/res/open.do" falls back to "/res/"; a miss on both throws.
			String parentUrl = (url.substring(0, idx+1));
			String op = "";
			resObj = cache.get(parentUrl);
			if(resObj==null)
				throw new Exception("not found authId!");
			else
				return buildResKey(resObj, request);
		}else{
			return buildResKey(resObj, request);
		}
	}
	/**
	 * Example: resType "doc", resParameter "id" and ?id=42 give "doc|42". A null row, or a
	 * parameter that is absent or empty, gives null.
	 */
	public static String buildResKey(Object obj,HttpServletRequest request) throws Exception {
		ResControllerObj res = (ResControllerObj)obj;
		String resKey = "";
		if(res!=null){
			String resParam = request.getParameter(res.getResParameter());
			if(resParam!=null && !resParam.equals(""))
		    	return ( res.getResType()+"|"+resParam );
			else
				return null;
		}
		return null;
	}
	
}
