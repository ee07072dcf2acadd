package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.model.MailEnvObj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 机构(客户)的缺省邮件环境，按 client_id 缓存；即邮件环境表中 user_id=0 的行。
 */
public class ClientEnvCache extends CachedDataSource {
	public static String cacheKey = "_cache_ClientEnvCache_map";

	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		Map cache = new HashMap();
		logMessage("loading... ClientEnvCache cache from db");
		Iterator it = MailDescriptors.envCriteria().listWithParams(new String[] { "user_id" },
				new Object[] { new Integer(0) }).iterator();
		while (it.hasNext()) {
			MailEnvObj obj = (MailEnvObj) it.next();
			cache.put(obj.getClientId(), obj);
		}
		return cache;
	}

	@Override
	public Object loadById(Integer clientId) throws Exception {
		logMessage("loading... single ClientEnvCache(" + clientId + ") cache from db");
		SqlExecutor env = MailDescriptors.envCriteria();
		return env.queryValueArray(env.selectColumnsSql() + " where user_id=0 and client_id=? ",
				new Object[] { clientId });
	}

	/** 机构的缺省邮件环境，没有时为 null */
	public MailEnvObj getClientEnv(Integer clientId) {
		return (MailEnvObj) getOrLoadById(clientId);
	}

	/** 机构邮件环境修改后刷新 */
	public void refreshClientEnv(Integer clientId) {
		try {
			refreshSingleById(clientId);
		} catch (Exception e) {
			logError("refreshClientEnv(" + clientId + "):" + e);
		}
	}
}
