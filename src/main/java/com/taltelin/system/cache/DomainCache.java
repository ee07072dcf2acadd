/*
 * Maps each active client's email folder to its client id. loadAll builds the whole map from
 * active client rows, while loadByName answers one folder with a single query and gives -1 when no
 * active client has it; getByDomain passes its lookup to the inherited getOrLoadByName.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;

import java.util.HashMap;
import java.util.Map;

public class DomainCache extends CachedDataSource {
	public static String cacheKey = "_cache_DomainCache_map";

	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		Map cache = new HashMap();
		logMessage("loading... DomainCache cache from db");

		SqlExecutor connector = null;
		SqlExecutor clientConnector = null;
		String client_id = "";
		ClientObj obj = null;
		Integer intClientId = null;
		
		clientConnector = ModelQueries.clientService();

		for (Object item : clientConnector.listWithParams(new String[]{"isactive"}, new Object[]{"Y"})) {
			obj = (ClientObj) item;
			client_id = obj.getEmailFolder();
			intClientId = obj.getClientId();
			// Clients with a null or empty email folder are skipped, so the map never holds an
			// empty key; if two active clients share a folder, the later row in the list
			// overwrites the earlier one.
			if (client_id != null && !client_id.equals(""))
				cache.put(client_id, intClientId);
		}
		
		return cache;	
	}

	/** 域名(邮件目录)对应的机构id，没有时为 -1 */
	public Object getByDomain(String domain) {
		return getOrLoadByName(domain);
	}

	@Override
	public Object loadByName(String emailFolder) throws Exception {
		Object obj = null;	
		ClientObj clientObj = null;
		Integer id = null;
		SqlExecutor conn = null;

		try {	
			conn = ModelQueries.clientService();		
			// A missing folder yields -1 rather than null. An exception is logged and passed
			// on to the caller.
			clientObj = (ClientObj) conn.queryValueArray(conn.selectColumnsSql() + " where email_folder=? and isactive='Y' ", new Object[]{emailFolder});
			if (clientObj != null)
				obj = clientObj.getClientId();
			else 
				obj = new Integer(-1);
		} catch(Exception e) {		
			logMessage("DomainCache loadByName failed for " + emailFolder + ": " + e);
			throw e;
		}
		
		return obj;
	}
}
