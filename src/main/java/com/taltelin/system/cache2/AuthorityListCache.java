/*
 * Groups authority rows by URL, keeping every row for a URL in DAO order, and caches that map in
 * ResultCache. getAuthIdForRequest matches a request URL exactly and lets resolveAuthId test a
 * request parameter against each row's operation list. On a parent-directory match it instead
 * returns null when the last path segment appears in the first row's operation list, or that row's
 * id otherwise. hasAuthorityList looks at exact matches only.
 */
package com.taltelin.system.cache2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.util.ResultCache;
import com.taltelin.system.dao2.AuthorityDao;
import com.taltelin.system.model.AuthorityObj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class AuthorityListCache {
	protected static Category log = Category.getInstance(ResultCodes.authorityListCacheCategory);
	public static String authorityListMapKey = "_cache_authority_list_map";
	
    /**
     * Set and cleared inside the class lock, so only a re-entrant call on the same thread during a
     * load can see it set; such a call gets null.
     */
    private static boolean loadingFlag = false;
	public AuthorityListCache() {
	}
	

	public static synchronized Map getAuthorityListMap() throws Exception {
		Map maps = (Map)ResultCache.get(authorityListMapKey);
		if(maps == null && !loadingFlag) {
			loadingFlag = true;
			try {
				maps = loadAuthorityListMap();
			} finally {
				// Cleared even when the load throws, so the next lookup tries again; the put below
				// is then skipped and the exception reaches the caller.
				loadingFlag = false;
			}
			ResultCache.put(authorityListMapKey,maps,2592000);
			return maps;
		}else {
			return maps;
		}
	}
	public static synchronized void refreshAuthorityListMap() throws Exception{
			Map authorityMap = loadAuthorityListMap();
			ResultCache.put(authorityListMapKey,authorityMap,2592000);
	}
	
	public static synchronized Map loadAuthorityListMap()throws Exception {
		Map map = new HashMap(); // url -> list of AuthorityObj
		Collection folderAuthority = null;

		AuthorityDao dao = new AuthorityDao();
		folderAuthority = dao.listAll();
		AuthorityObj relation = null;
		Iterator it = folderAuthority.iterator();
		while(it.hasNext()){
			relation = (AuthorityObj)it.next();
			// Rows keep the order listAll returns them in, and that order decides which row
			// resolveAuthId tries first.
			List authorityList = (List)map.get(relation.getAuthUrl());
			if(authorityList==null){
				authorityList = new ArrayList();
				authorityList.add(relation);
				map.put(relation.getAuthUrl(),authorityList);
			}else{
				authorityList.add(relation);
				map.put(relation.getAuthUrl(),authorityList);
			}
		}
		return map;
	}

	public static boolean hasAuthorityList(String url) throws Exception{
		boolean flag = false;
        Map authorityListCache = getAuthorityListMap();
		if(authorityListCache==null)
			throw new Exception("cache not initialized!");
		List authorityIdList = (List)authorityListCache.get(url);
		if(authorityIdList==null || authorityIdList.size()==0){
			return flag;
		}else{
			return true;
		}
	}

	public static Integer getAuthIdForRequest(String url,HttpServletRequest request)throws Exception{
        Map authorityListCache = getAuthorityListMap();
		if(authorityListCache==null)
			throw new Exception("cache not initialized!");
		List authorityIdList =(List)authorityListCache.get(url);
		if(authorityIdList==null){
			String parentUrl = "";
			String op = "";
			int idx = url.lastIndexOf("/");
			parentUrl = (url.substring(0, idx+1));
			// Example: "/doc/view.do" gives parent "/doc/" and op "view.do"; a URL ending in "/"
			// leaves op empty and skips the operation-list check.
			if(url.length()>idx+1)
				op = url.substring(idx+1);
			authorityIdList =(List)authorityListCache.get(parentUrl);
            if(authorityIdList==null || authorityIdList.size()==0)
				throw new Exception("not found authId!");
            else{
            	AuthorityObj authObj = (AuthorityObj)authorityIdList.get(0);	
            	if(!op.equals("")){
            		// operations listed for the parent path need no authority
            		String opStr = "";
            		// Commas on both sides make the search match whole items: ",view," is found in
            		// ",list,view," but not in ",preview,".
            		opStr = ","+op+",";
            		String opList = authObj.getUrlOpList();
            		opList = ","+opList+",";
                	if(opList.indexOf(opStr)!=-1)
                		return null;
            	}
            	// With withDefaultOp true, the first row of the parent list supplies the id, and
            	// no request parameter is checked.
            	return resolveAuthId(authorityIdList, request, true);
            }
		}else{
			return resolveAuthId(authorityIdList, request, false);
		}
	}

	/**
	 * Returns null when no row matches, which includes an empty list when withDefaultOp is false;
	 * with it true, the list must hold at least one item.
	 */
	public static Integer resolveAuthId(List attachedAuthIdList,HttpServletRequest request,
			boolean withDefaultOp) throws Exception{
		String param = null;
		AuthorityObj authObj = null;
		if(withDefaultOp){
			authObj = (AuthorityObj)attachedAuthIdList.get(0);
			if(authObj!=null)
				return authObj.getAuthId();
			else
				return null;
			
		}else{
			for(int i=0;i<attachedAuthIdList.size();i++){
				authObj = (AuthorityObj)attachedAuthIdList.get(i);
				String optionName = authObj.getUrlOp();
				String optionList = authObj.getUrlOpList();
				// no operation restriction configured
				if(optionName==null || optionName.length()==0 ||
					optionList==null || optionList.length()==0){
					return authObj.getAuthId();
				}
				// Example: urlOp "action", urlOpList "add,edit" and ?action=edit give ",edit,"
				// inside ",add,edit,", so this row's id is returned; an absent parameter becomes
				// ",null,".
				param = request.getParameter(optionName);
				param = ","+param+",";
				optionList = ","+optionList+",";
				if(optionList.indexOf(param)!=-1)
					return authObj.getAuthId();
			}
		}
		return null;
	}
}
