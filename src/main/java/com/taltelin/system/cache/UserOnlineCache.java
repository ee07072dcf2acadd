/*
 * Tracks logged-in users in one cached map keyed by user id, plus a static in-memory map of
 * failure counts keyed by a string. login stamps a user with a random session token kept both on
 * the user object and in the HTTP session, and validateSession compares the two on later requests.
 * A match refreshes the user's last-seen time; a mismatch writes a record row. A user counts as
 * online for 20 minutes after that time, and purgeInactiveUsers drops older entries and clears all
 * failure counts. loadAll starts the map empty and loadById always throws.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.UserObj;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserOnlineCache extends CachedDataSource {
	public static String cacheKey = "_cache_UserOnlineCache_map";

	/**
	 * Static, so every instance shares it, and it lives outside the cache store, keyed by whatever
	 * string callers pass.
	 */
	private static Map failCounts = new HashMap();	// Fail counts (in memory)

	private static final SecureRandom sessionRandom = new SecureRandom();
	
	private static PermissionChecker clientInfo = ServiceLocator.getPermissionChecker();
	
	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		return new HashMap();
	}

	@Override
	public Object loadById(Integer key) throws Exception {
		throw new Exception("NOT PERMITION!");		
	}
	
	public void login (Object obj, HttpServletRequest request) throws Exception {
		Map map = (Map) getCachedMap();
		UserObj userObj = (UserObj) obj;
					
		if (map == null)
			map = new HashMap();		
		
		// session_id = f(time, random)
		int random1 = sessionRandom.nextInt();
		long time1 = System.currentTimeMillis();
		// The token joins the login time and a SecureRandom int, e.g. "1000_42"; it is stored in
		// the user's title field and in the session, and validateSession compares the two.
		String session_id = time1 + "_" + random1;	
		userObj.setTitle( session_id );
		
		request.getSession(true).setAttribute(getCacheKey() + "_sessionRandom", session_id);
		userObj.setUpdated( new Timestamp(time1) );
		// A second login for the same user id replaces the earlier entry and token, so the older
		// session no longer matches in validateSession.
		map.put(userObj.getUserId(), userObj);
					
		// Save in cache
		getCacheStore().putCache(getCacheKey(), map, getExpireSeconds());				
	}
	
	public Map getUserMap() throws Exception {
		return getCachedMap();
	}
	
	
	public boolean isOnline (Integer userId) throws Exception {
		Map map = (Map) getCachedMap();
		boolean online_flag = false;
		
		if (map == null) {
			return online_flag;
		}
		
		UserObj userObj = (UserObj) map.get(userId);
		long current_time_ms = System.currentTimeMillis();
	
		// 1200000 ms is 20 minutes; a user last updated 19 minutes ago is online, one at exactly
		// 20 minutes is not.
		if (userObj != null && (current_time_ms - userObj.getUpdated().getTime()) < 1200000) {
			online_flag = true;	// 20 min
		}
		
		return online_flag;
	}
	
	// Fail counts (in memory)
	public Map getFailCounts() throws Exception {
		return failCounts;
	}
	
	// remove fail count
	public void removeFailCount (String user_name) throws Exception {
		synchronized (UserOnlineCache.class) {
			failCounts.remove(user_name);
		}
	}

	// clear all fail counts
	public void resetFailCounts () throws Exception {
		failCounts = new HashMap();
	}
	
	public List getOnlineUsers() throws Exception {
		List vOnlineUsers = new ArrayList();
		Map map = (Map) getCachedMap();
		
		if (map == null)
			return vOnlineUsers;
		
		long current_time_ms = System.currentTimeMillis();
		long diff_time_ms = 0;
		long expired_time_ms = 1200000;	// 20 min
		long update_time_ms = 0;
		
		Set set = map.entrySet();		
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			UserObj obj = (UserObj) entry.getValue();
			update_time_ms = obj.getUpdated().getTime();
			diff_time_ms = current_time_ms - update_time_ms;
			
			if (diff_time_ms < expired_time_ms) {
				vOnlineUsers.add(obj);
			}
		}
		
		return vOnlineUsers;
	}

	public int getOnlineCount() throws Exception {
		return getOnlineUsers().size();	
	}
		
	public boolean validateSession (HttpServletRequest request, HttpServletResponse response) throws Exception {
		boolean valid = false;
		Integer userId = SessionHelper.getUserId(request);
		
		// A session without a user id, or a user missing from the cache, is treated as valid.
		if (userId == null) {
			return true;
		} 
		 
		UserObj userObj = (UserObj) this.getCachedById(userId);
		
		// user not in cache
		if (userObj == null) {
			return true;
		}
		
		String user_session_id = (String) request.getSession().getAttribute(getCacheKey() + "_sessionRandom");
		
		// On a match the last-seen time is refreshed and the map written back to the store. On a
		// mismatch the user object is inserted as a record carrying the cookie user id; any error
		// there is dropped, and false is returned.
		if (user_session_id.equals(userObj.getTitle())) {
			// update time & save map
			Map map = (Map) getCachedMap();
			userObj.setUpdated( TextUtils.now() );
			getCacheStore().putCache(getCacheKey(), map, getExpireSeconds());
			valid = true;
		} else {
			// record change sessionId
			try {
				SqlExecutor recordConnector = ModelQueries.userRecordService();
				userObj.setCreated( TextUtils.now() );		
				String client_id = clientInfo.getCookieUserId( request, response );
				userObj.setConNum( new Integer(client_id) );				
				recordConnector.insertReturningId( userObj );
			} catch (Exception e) {}
		}
		
		return valid;
	}
	
	// increase failNum
	public void recordFailure(Integer userId) throws Exception {
		UserObj userObj = (UserObj) this.getCachedById(userId);
		if (userObj != null) {
			// inc failNum
			Integer failNum = userObj.getFailNum();
			int numF = 0;
			// A null count becomes 1; otherwise it goes up by one, e.g. 2 becomes 3.
			if (failNum != null) {
				numF = failNum.intValue();
				numF++;
			} else {
				numF = 1;
			}
			userObj.setFailNum(new Integer(numF));
			
			// Save in cache
			Map map = (Map) getCacheStore().getCache(getCacheKey());
			if (map == null)
				map = new HashMap();
			map.put(userId, userObj);
			getCacheStore().putCache(getCacheKey(), map, getExpireSeconds());
		}
	}
	
	public void incrementFailCount(String sessionId) throws Exception {
		synchronized (UserOnlineCache.class) {
		Integer s_num = (Integer) failCounts.get(sessionId);

		if (s_num == null) {
			failCounts.put(sessionId, new Integer(0));
		} else {
			int numF = s_num.intValue();
			numF++;
			failCounts.put(sessionId, new Integer(numF));
		}
		}
	}
	
	// get failNum
	public int getFailNum(Integer userId) throws Exception {	
		UserObj userObj = (UserObj) this.getCachedById(userId);
		if (userObj != null) {
			Integer failNum = userObj.getFailNum();
			int numF = 0;
			if (failNum != null) {
				numF = failNum.intValue();
			}
			return numF;
		} else {
			return 0;
		}
	}

	// get failcount
	public int getFailCount(String sessionId) throws Exception {
		Integer s_num;
		synchronized (UserOnlineCache.class) {
			s_num = (Integer) failCounts.get(sessionId);
		}
		
		if (s_num != null) {
			int fcounts = s_num.intValue();
			return fcounts;
		} else {
			return 0;
		}
	}
	
	// Find first user with name
	public UserObj findUserByName(String user_name) throws Exception {
		Map map = (Map) getCachedMap();
		UserObj obj = null;
		if (map == null) {
			return obj;
		}
		
		long current_time_ms = System.currentTimeMillis();
			
		Set set = map.entrySet();		
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			UserObj userObj = (UserObj) entry.getValue();
			
			// user name
			if (userObj.getName().equals(user_name) ) {
				return userObj;
			}
		}
		
		return obj;
	}
	
	public void purgeInactiveUsers() throws Exception {
		// Every failure count is cleared, and each cached user's failNum is reset to 0 before the
		// expiry filter runs.
		failCounts = new HashMap();

		List vOnlineUsers = new ArrayList();
		Map map = (Map) getCachedMap();
		
		if (map == null)
			return;
				
		long current_time_ms = System.currentTimeMillis();
		long diff_time_ms = 0;
		long expired_time_ms = 1200000;	// 20min 
		long update_time_ms = 0;
		
		Set set = map.entrySet();		
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			UserObj obj = (UserObj) entry.getValue();
			obj.setFailNum(new Integer(0));
			
			update_time_ms = obj.getUpdated().getTime();
			diff_time_ms = current_time_ms - update_time_ms;
			
			if (diff_time_ms < expired_time_ms) {
				vOnlineUsers.add(obj);
			}
		}
		
		// Only users seen within the last 20 minutes go into the new map that replaces the cached
		// one.
		Map clientMap = new HashMap();
		for (int ii = 0; ii < vOnlineUsers.size(); ii++) {
			UserObj obj = (UserObj) vOnlineUsers.get(ii);
			clientMap.put(obj.getUserId(), obj);
		}
	
		// Save cache
		getCacheStore().putCache(getCacheKey(), clientMap, getExpireSeconds());
	}
}
