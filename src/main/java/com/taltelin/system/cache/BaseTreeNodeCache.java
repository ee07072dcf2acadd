package com.taltelin.system.cache;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.TreeNodeObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class BaseTreeNodeCache
 * <P>
 * This is a cache which cache the tree node info of one tree_id.
 */

public class BaseTreeNodeCache extends CachedDataSource {

    /**
     * The cache map key for all the TreeNodeObj.
     */
    public static String CACHE_KEY = "_cache_BaseTreeNodeCache_map";

    public BaseTreeNodeCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        // The tree id is appended, so a subclass overriding getTreeId gets its own key, e.g.
        // "_cache_BaseTreeNodeCache_map6".
        return CACHE_KEY + getTreeId();
    }

    /**
     * Overridden by subclasses. The value goes into the SQL text unquoted, so it has to be a bare
     * number.
     */
    protected String getTreeId() {
        return "6";
    }

    /**
     * Load all tree node objects from db.
     *
     * @return Map, (TreeNodeId, TreeNodeObj) for all the tree node objects in db.
     * @throws Exception on error
     */
    @Override
    public synchronized Map loadAll() throws Exception {
        Map cache = new HashMap();
        logMessage("loading... BaseTreeNodeCache cache from db");
        TreeNodeObj m = null;
        SqlExecutor service = ModelQueries.treeNodeService();
        List list = null;
        try {
            // An error is logged and the map built so far is returned. A failed load therefore
            // gives a partial or empty cache instead of an exception.
            list = (List) service.listWithArgs(service.selectColumnsSql() + " where tree_id=" + getTreeId(), new Object[]{null});
            for (int i = 0; i < list.size(); i++) {
                m = (TreeNodeObj) list.get(i);
                // Keyed by node id. If two rows share a node id, the last one wins.
                cache.put(m.getNodeId(), m);
            }
        } catch (Exception e) {
            logError("getCacheMapFromDb:" + e);
        }
        return cache;
    }

    /**
     * Load single tree node obj from db.
     *
     * @param nodeId Integer , the tree node id in database.
     * @return Object, a TreeNodeObj.If it is null, it means the find record does not exist.
     * @throws Exception on error
     */
    @Override
    public Object loadById(Integer nodeId) throws Exception {
        logMessage("loading... single BaseTreeNodeCache(" + nodeId + ") cache from db");
        TreeNodeObj m = null;
        TreeNodeObj result = null;
        SqlExecutor service = ModelQueries.treeNodeService();
        try {
            // Only the first matching row is used. No row, or an error, returns null.
            List list = (List) service.listWithArgs(service.selectColumnsSql() + " where tree_id=" + getTreeId() + " and node_id=?", new Object[]{nodeId});
            if (list.size() > 0) result = (TreeNodeObj) list.get(0);
            m = result;

        } catch (Exception e) {
            logError("getCacheFromDb(id):" + e);
        }
        return m;
    }
}
