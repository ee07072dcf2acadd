/*
 * Keeps the set of excluded client addresses from the exclude table in ResultCache, loading it on
 * first use or on a miss. isExcludedVip checks the request's remote address against that set.
 */
package com.taltelin.system.cache2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.util.ResultCache;
import com.taltelin.system.model.VipExcludeObj;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class VipExcludeCache {
	protected static Category log = Category.getInstance(ResultCodes.vipExcludeCacheCategory);
	public static String excludeVipMapKey = "_cache_exclude_vip_map";

    /**
     * Set on the first load and never cleared. A missing cache entry is reloaded on the next call.
     */
    private static boolean loadingFlag = false;

	public VipExcludeCache() {
	}
	
	/**
	 * Runs under the class lock, so callers that hit a miss load one at a time.
	 */
	public static synchronized Map getExcludeVipMap() throws Exception {
		Map map = (Map)ResultCache.get(excludeVipMapKey);
		if(map == null) {
			loadingFlag = true;
			map = loadExcludeVipMap();
			ResultCache.put(excludeVipMapKey,map,2592000);
			return map;
		}else {
			return map;
		}
	}
	public static synchronized void refreshExcludeVipMap() throws Exception{
		Map map  = loadExcludeVipMap();
		ResultCache.put(excludeVipMapKey,map,2592000);
	}

	public static synchronized Map loadExcludeVipMap()throws Exception {
		Map map = new HashMap();
		Collection dataCollection = null;

		dataCollection = QueryHelper.newDAOService(new TableRelation(TableNames.vipExcludeTable,"id",null,new VipExcludeObj())).listAll();
		VipExcludeObj relation = new VipExcludeObj();
		Iterator it = dataCollection.iterator();
		while(it.hasNext()){
			relation = (VipExcludeObj)it.next();
			// Each address maps to itself, so the map acts as a set, and duplicate rows collapse
			// to one key.
			map.put(relation.getVip(),relation.getVip());
		}
		return map;
	}

	 public static boolean isExcludedVip(HttpServletRequest request) {
        try {
            // Compares the exact string from getRemoteAddr, so the stored addresses must be in the
            // same textual form.
            String currentVip = request.getRemoteAddr();
            if (getExcludeVipMap().containsKey(currentVip)) {
                return true;
            }else
                return false;
       } catch (Exception ex) {
            // Any failure, including a failed load, counts as not excluded.
            return false;
        }
    }
	
}
