/*
 * Caches bank records: loadAll fills the map with active banks only, loadById fetches one bank by
 * id from the same table, and getBankName reads through the cache.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.mrpt.finance.BankObj;

import java.util.HashMap;
import java.util.Map;

public class BankCache extends CachedDataSource{

    public static String cacheKey = "_cache_BankCache_map" ;

    @Override
    public String getCacheKey() throws Exception {
        return cacheKey;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        Map cacheObj = new HashMap();
        logMessage("loading... BankCache cache from db");
        // Only rows whose isactive column equals "Y" enter the full map; loadById applies no such
        // filter.
        return CacheRegistry.bankCache().mapByParams(
                new String[]{"isactive"}, new Object[]{"Y"});
    }

    @Override
    public Object loadById(Integer objKey) throws Exception {
        logMessage("loading... single BankCache("+objKey+") cache from db");
        BankObj obj = null;
        return CacheRegistry.bankCache().getById(objKey);
    }

    public String getBankName(int bankId) {
        // Fixed fallback text, returned when the lookup throws or the bank is null.
        String bankName = "未定义";
        try {
            BankObj obj = (BankObj)this.getCachedById(new Integer(bankId));
            bankName = obj.getName();
        } catch (Exception e) {}
        return bankName;
    }

}
