package com.taltelin.system.cache;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.SystemLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * Class UserMailCache
 * <P>
 * This is a cache which cache the user Mail related info.
 */

public class UserMailCache extends CachedDataSource {
    /**
     * The cache map key for the mail to user id entries.
     */
    public static String CACHE_KEY = "_cache_MailCache_map";

    public UserMailCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        return CACHE_KEY;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        // Always empty: nothing is preloaded, and entries arrive only through loadByName.
        HashMap cache = new HashMap();
        logMessage("loading... MailCache cache from db");
        return cache;
    }

    /**
     * Resolves a mail address to its user id; -1 when no user has it.
     */
    @Override
    public Object loadByName(String email) throws Exception {
        Integer userId = null;
        // A lookup error is swallowed and returns null. This is distinct from -1, which means no
        // user has the address.
        try {
            Integer id = SystemLookup.getUserIdByMail(email);
            if (id != null) {
                userId = id;
            } else {
                userId = new Integer(-1);
            }
        } catch (Exception e) {
        }
        return userId;
    }
}
