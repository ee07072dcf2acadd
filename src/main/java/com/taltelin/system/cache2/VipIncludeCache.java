/*
 * Keeps the set of included client addresses from the include table in ResultCache, loading it on
 * first use or on a miss. It answers whether a given address, or a request's remote address, is in
 * that set.
 */
package com.taltelin.system.cache2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.util.ResultCache;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.model.VipExcludeObj;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class VipIncludeCache {
	protected static Category log = Category.getInstance(ResultCodes.vipIncludeCacheCategory);
	public static String includeVipMapKey = "_cache_include_vip_map";

	/**
	 * Set on the first load and never cleared; a missing cache entry is reloaded regardless.
	 */
	private static boolean loadingFlag = false;
    public VipIncludeCache() {
	}
	
	public static synchronized Map getIncludeVipMap() throws Exception {
		Map map = (Map)ResultCache.get(includeVipMapKey);
		if(map == null) {
			loadingFlag = true;
			map = loadIncludeVipMap();
			ResultCache.put(includeVipMapKey,map,2592000);
			return map;
		}else {
			return map;
		}
	}
	public static synchronized void refreshIncludeVipMap() throws Exception{
		Map map = loadIncludeVipMap();
		ResultCache.put(includeVipMapKey,map,2592000);
	}

	public static synchronized Map loadIncludeVipMap()throws Exception {
		Map map = new HashMap();
		Collection dataCollection = null;

		// Reads the include table with the same row model as the exclude table and uses only its
		// vip field; each address maps to itself.
		dataCollection = QueryHelper.newDAOService(new TableRelation(TableNames.vipIncludeTable,"id",null,new VipExcludeObj())).listAll();
		VipExcludeObj relation = new VipExcludeObj();
		Iterator it = dataCollection.iterator();
		while(it.hasNext()){
			relation = (VipExcludeObj)it.next();
			map.put(relation.getVip(),relation.getVip());
		}
		// Each load, whether from a miss or a refresh, prints the whole set with a timestamp to
		// standard output.
		System.out.println("["+TextUtils.now()+"] inccache:"+map);
		return map;
	}

	 public static boolean isIncludedVip(String vip) {
        try {
            if (getIncludeVipMap().containsKey(vip)) {
                return true;
            }else
                return false;
       } catch (Exception ex) {
            // A failed load yields false, so a lookup reports the address as not included rather
            // than throwing.
            return false;
        }
    }
	 

	 public static boolean isIncludedVip(HttpServletRequest request) {
	        try {
	            String currentVip = request.getRemoteAddr();
	            // Matches the exact remote address text, and an exception from the request is also
	            // turned into false.
	            return isIncludedVip(currentVip);
	       } catch (Exception ex) {
	            return false;
	        }
	    }
}
