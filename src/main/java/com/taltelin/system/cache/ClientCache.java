/*
 * Cache source mapping client id to a ClientSnapshot that bundles the client row, its node ids
 * under tree 10 and its user config. loadAll builds the full map and loadById one entry. Both
 * share the static loadedCount against MAX_COUNT, so the cap spans full and single loads across
 * all instances.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserConfigObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClientCache extends CachedDataSource {
    public static String CACHE_KEY = "_cache_cct02_map";
    /**
     * Upper bound for clients loaded from db, shared by full and single loads.
     */
    public static int MAX_COUNT = 100;
    /**
     * Static, so every ClientCache instance shares it; loadAll overwrites it with its count, and
     * each loadById that gets past the cap check adds one.
     */
    public static int loadedCount = 0;
    private static SystemDao userConfigService = AttachTypeFactory.createAttachTypeManager();

    public ClientCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        return CACHE_KEY;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        Map cache = new HashMap();
        ClientObj m = null;
        Integer key = null;
        UserConfigObj u_config = null;
        int i = 0;
        List nodes = null;
        Iterator iter = ModelQueries.clientService().listAll().iterator();
        // At most MAX_COUNT clients are taken in listing order, e.g. 150 clients give 100 entries
        // and i ends at 100.
        for (; iter.hasNext() && i < MAX_COUNT; i++) {
            m = (ClientObj) iter.next();
            key = m.getClientId();
            nodes = loadUserNodeIds(key);
            u_config = userConfigService.getUserConfig(0, key);
            cache.put(key, new ClientSnapshot(m, nodes, u_config));
        }

        loadedCount = i;
        return cache;
    }

    /**
     * Query and number-parsing errors are passed to the caller, so no partial list is returned.
     */
    private synchronized List loadUserNodeIds(Integer userId) throws Exception {
        List nodeIds = new ArrayList();
        Map m = null;
        String node_id = "";
        List l = null;
        try {
            // Node ids come only from tree_id 10; the client id is bound as a parameter.
            l = DbFactory.queryWithParams("select node_id from " + TableNames.clientNodeTable + " where tree_id=10 and client_id=? ", new Object[]{userId});
            for (int i = 0; i < l.size(); i++) {
                m = (Map) l.get(i);
                node_id = String.valueOf(m.get("node_id"));
                // String.valueOf followed by new Integer accepts a numeric or a text column; a
                // non-numeric or null value throws NumberFormatException to the caller.
                nodeIds.add(new Integer(node_id));
            }
        } catch (Exception e) {
            throw e;
        }
        return nodeIds;
    }

    @Override
    public Object loadById(Integer userId) throws Exception {
        // The test is strict, so after loadAll leaves 100, one more load passes and makes it 101,
        // and only the next call returns null.
        if (loadedCount > MAX_COUNT) return null;
        loadedCount++;
        ClientObj m = (ClientObj) ModelQueries.clientService().getById(userId);
        List nodes = loadUserNodeIds(m.getClientId());
        UserConfigObj u_config = userConfigService.getUserConfig(0, userId);
        return new ClientSnapshot(m, nodes, u_config);
    }
}
