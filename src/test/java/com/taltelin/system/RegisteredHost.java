package com.taltelin.system;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.cache.SystemCache;

import java.util.List;
import java.util.Map;

/** Test code only: AccessFilter serves the pages it logs only on a registered host. */
public final class RegisteredHost {

    private RegisteredHost() {
    }

    /**
     * A web site row for "localhost" (the host WebApp's requests name) and its client row, loaded
     * into the caches as the start loads them.
     */
    public static void localhost() throws Exception {
        List rows = DbFactory.queryWithParams("select client_id from " + TableNames.webSiteTable + " where domain='localhost'", new Object[0]);
        if (rows.isEmpty())
            DbFactory.updateWithParams("insert into " + TableNames.webSiteTable
                    + " (vhost_id,domain,client_id,isactive) values(990659,'localhost',990650,'Y')", new Object[0]);
        Object client = rows.isEmpty() ? Integer.valueOf(990650) : ((Map) rows.get(0)).get("client_id");
        if (DbFactory.queryWithParams("select client_id from " + TableNames.clientTable + " where client_id=?", new Object[] { client }).isEmpty())
            DbFactory.updateWithParams("insert into " + TableNames.clientTable + " (client_id,isactive,name) values(?,'Y','host990')", new Object[] { client });
        SystemCache cache = new SystemCache();
        cache.reloadWebsites();
        cache.reloadClients();
    }
}
