/*
 * Cache source mapping cop id to a CopHolder that bundles the CopObj with its active user ids and
 * two lists that loadBoards and loadCtns leave empty. loadAll takes cops whose status is not -1
 * and whose isactive is 1, while loadById loads one cop with isactive=1. Both build holders
 * through the same three loaders, and exceptions inside their try blocks are logged, not thrown.
 */
package com.taltelin.system.cache;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.community.CopDaoFactory;
import com.taltelin.modules.cop.CopObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopCache extends CachedDataSource {
    public static String CACHE_KEY = "_cache_CopCache_map";

    public CopCache() {
    }

    @Override
    public String getCacheKey() throws Exception {
        return CACHE_KEY;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        Map cache = new HashMap();
        logMessage("loading... CopCache cache from db");
        SqlExecutor service = CopDaoFactory.copDao();
        CopObj m = null;
        List list = null;
        Integer key = null;
        List users = null;
        List boards = null;
        List ctns = null;
        try {
            list = (List) service.listWithArgs(service.selectColumnsSql() + " where status!=-1 and isactive=1", new Object[]{null});
            for (int i = 0; i < list.size(); i++) {
                m = (CopObj) list.get(i);
                key = m.getCopId();
                users = loadUsers(key);
                boards = loadBoards(key);
                ctns = loadCtns(key);
                cache.put(key, new CopHolder(m, users, boards, ctns));
            }
        } catch (Exception e) {
            logError("getCacheMapFromDb:" + e);
        }
        return cache;
    }

    protected synchronized List loadUsers(Integer copId) throws Exception {
        List userIds = new ArrayList();
        Map m = null;
        String node_id = "";
        List l = null;
        try {
            // Only rows with status=1 for the given cop count as users.
            l = DbFactory.queryWithParams("select user_id from " + TableNames.copUserTable + " where cop_id=? and status=1", new Object[]{copId});
            for (int i = 0; i < l.size(); i++) {
                m = (Map) l.get(i);
                // The column value is cast to String and parsed; any exception ends the loop, and
                // the ids gathered so far are returned.
                node_id = (String) m.get("user_id");
                userIds.add(new Integer(node_id));
            }
        } catch (Exception e) {
            logError("getUsers:" + e);
        }
        return userIds;
    }

    /**
     * Returns a new empty list on each call, so every holder gets empty boards, and loadCtns
     * likewise gives empty ctns.
     */
    protected synchronized List loadBoards(Integer copId) throws Exception {
        List boardIds = new ArrayList();
        return boardIds;
    }

    protected synchronized List loadCtns(Integer copId) throws Exception {
        List ctnIds = new ArrayList();
        return ctnIds;
    }

    @Override
    public Object loadById(Integer copId) throws Exception {
        logMessage("loading... single CopCache(" + copId + ") cache from db");
        CopHolder m = null;
        CopObj obj = null;
        List list = null;
        List users = null;
        List boards = null;
        List ctns = null;
        SqlExecutor service = CopDaoFactory.copDao();
        try {
            // This query checks isactive=1 only, without the status!=-1 filter that loadAll
            // applies.
            list = (List) service.listWithArgs(service.selectColumnsSql() + " where isactive=1 and cop_id=?", new Object[]{copId});
            if (list.size() > 0) obj = (CopObj) list.get(0);
            // No active row means null; an exception later on leaves m null, so null also comes
            // back on error.
            if (obj == null) return null;
            obj.getCopId();
            users = loadUsers(copId);
            boards = loadBoards(copId);
            ctns = loadCtns(copId);
            m = new CopHolder(obj, users, boards, ctns);
        } catch (Exception e) {
            logError("getCacheFromDb(id):" + e);
        }
        return m;
    }
}
