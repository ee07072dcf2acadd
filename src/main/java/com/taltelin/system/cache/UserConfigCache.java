package com.taltelin.system.cache;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.UserConfigObj;

import java.util.Map;

/**
 * Class UserConfigCache
 * <P>
 * This is a cache which cache the user config related info.
 */

public class UserConfigCache extends CachedDataSource {

    /**
     * The cache map key for all the UserConfigObj.
     */
    public static String CACHE_KEY = "_cache_UserConfigCache_map";

    public UserConfigCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        return CACHE_KEY;
    }

    /**
     * Load all user configs from db.
     *
     * @return Map, (userid, config) for all the users in db.
     * @throws Exception on error
     */
    @Override
    public synchronized Map loadAll() throws Exception {
        // Unlike most caches here, there is no catch, so a service error reaches the caller of
        // loadAll.
        logMessage("loading... UserConfigCache cache from db");
        return ModelQueries.userConfigService().mapAll();
    }

    /**
     * Load one user's config from db.
     *
     * @return Object, the UserConfigObj of the user.
     * @throws Exception on error
     */
    @Override
    public Object loadById(Integer userId) throws Exception {
        logMessage("loading... single UserConfigCache(" + userId + ") cache from db");
        UserConfigObj m = null;
        // No catch here either: a service error or a failed cast to UserConfigObj propagates to
        // the caller.
        m = (UserConfigObj) ModelQueries.userConfigService().getById(userId);
        return m;
    }
}
