/*
 * Caches, per mail id, the combined list of user filters and client filters read from MailStore.
 * Bulk loading adds nothing, so entries are filled lazily: getFilters goes through
 * getOrLoadByName, which ends in loadByName on a miss. refresh reloads one mail id, and
 * ruleStoreRefresh reloads the whole cache through loadAll.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.util.CachedDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRuleCache extends CachedDataSource {
	/**
	 * Name returned by getCacheKey to identify this cache's map.
	 */
	public static String cacheMapName = "_cache_UserRuleCache_map";
	/**
	 * Created once at class load and shared by every instance.
	 */
	private static MailStore ruleStore = MailDaoFactory.createMailStore();

    public UserRuleCache() {
    }
	@Override
	public String getCacheKey() throws Exception {
		return cacheMapName;
	}
	/**
	 * 重新装载缓存
	 * @return
	 * @throws java.lang.Exception
	 */
	@Override
	public synchronized Map loadAll() throws Exception {
		// Returns an empty map, so a full reload leaves no entries preloaded.
		Map forCache = new HashMap();
		logMessage("loading... UserRuleCache cache from db");
        return forCache;
	}

	/**
	 * 装载单个缓存
	 * @return
	 * @throws java.lang.Exception
	 */
	@Override
	public Object loadByName(String domain) throws Exception {
		logMessage("loading... single UserRuleCache(" + domain + ") cache from db");
		// The parameter is a mail id despite its name. User filters come first and client filters
		// are appended, which needs a mutable list from the store.
		List mList = ruleStore.listUserFiltersByMailId(domain);
		mList.addAll(ruleStore.listClientFiltersByMailId(domain));
        return mList;
	}

	public void refresh(String mailid) throws Exception {
		refreshSingleByName(mailid);
	}

	/**
	 * Returns Object; the value built by loadByName is a List, so callers cast it.
	 */
	public Object getFilters(String mailid) {
		return getOrLoadByName(mailid);
	}

	public void ruleStoreRefresh() throws Exception {
		refreshAllCache();
	}
}
