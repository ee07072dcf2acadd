package com.taltelin.system.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.dao2.TreeNodeDao;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;

/**
 * The system caches load their rows from MariaDB and refresh after a change. Rows of client 990
 * (ids 990xxx) are removed before each test.
 */
public class CoreCachesTest {

    static final Integer CLIENT = new Integer(990);

    static void sql(String sql, Object[] params) throws Exception {
        DbFactory.updateWithParams(sql, params);
    }

    static void user(int id, String name, String active) throws Exception {
        sql("insert into " + TableNames.userTable + " (user_id,client_id,dept_id,isactive,name,login_name)"
                + " values(?,?,0,?,?,?)", new Object[]{new Integer(id), CLIENT, active, name, "u" + id});
    }

    @Before
    public void clean() throws Exception {
        String[] tables = {TableNames.userTable, TableNames.clientTable, TableNames.treeNodeTable,
                TableNames.roleTable, TableNames.roleAuthTable, TableNames.refListTable};
        for (int i = 0; i < tables.length; i++)
            sql("delete from " + tables[i] + " where client_id in (990,991)", null);
    }

    /** Users: a full load holds the active users and shows a change on the next load. */
    @Test
    public void usersLoadAndRefresh() throws Exception {
        user(990001, "first", "Y");
        user(990002, "gone", "N");
        UserCache users = new UserCache();
        users.refreshAllCache();
        assertEquals("first", ((UserObj) users.getCachedById(new Integer(990001))).getName());
        assertNull(users.getCachedById(new Integer(990002)));

        sql("update " + TableNames.userTable + " set name='second' where user_id=?", new Object[]{new Integer(990001)});
        assertEquals("first", ((UserObj) users.getCachedById(new Integer(990001))).getName());
        users.refreshAllCache();
        assertEquals("second", ((UserObj) users.getCachedById(new Integer(990001))).getName());

        // a single load reads through DbQueryExecutor, behind the licence check
        LicensedState.enter();
        try {
            assertEquals("second", ((UserObj) users.loadById(new Integer(990001))).getName());
        } finally {
            LicensedState.clear();
        }
    }

    /** Roles: a role loads with the set of its authority ids. */
    @Test
    public void rolesLoadWithTheirAuthorities() throws Exception {
        sql("insert into " + TableNames.roleTable + " (role_id,client_id,name,isactive) values(990301,?,'r990','Y')",
                new Object[]{CLIENT});
        sql("insert into " + TableNames.roleAuthTable + " (role_id,auth_id,client_id) values(990301,77,?)", new Object[]{CLIENT});
        RoleCache roles = new RoleCache();
        roles.refreshSingleById(new Integer(990301));
        RoleCacheEntry e = (RoleCacheEntry) roles.getOrLoadById(new Integer(990301));
        assertEquals("r990", e.getRoleObj().getName());
        assertTrue(e.getAuths().containsKey(new Integer(77)));
        assertNull(roles.loadById(new Integer(990399)));
    }

    /** Reference lists: keyed refId_code_clientId; a key whose ids are not numbers finds nothing. */
    @Test
    public void refListsByKey() throws Exception {
        sql("insert into " + TableNames.refListTable + " (ref_list_id,ref_id,code,name,client_id,isactive)"
                + " values(990401,990,'A','alpha',?,'Y')", new Object[]{CLIENT});
        RefListCache refs = new RefListCache();
        refs.refreshSingleByName("990_A_990");
        assertEquals("alpha", ((RefListObj) refs.getOrLoadByName("990_A_990")).getName());
        assertNull(refs.loadByName("990_A_x990"));
        refs.refreshAllCache();
        assertEquals("alpha", ((RefListObj) refs.getCachedByName("990_A_990")).getName());
    }

    /** Domains: a full load maps each active client's mail folder to the client. */
    @Test
    public void domainsMapToClients() throws Exception {
        sql("insert into " + TableNames.clientTable + " (client_id,isactive,name,email_folder) values(?,'Y','c990','c990.test')",
                new Object[]{CLIENT});
        sql("insert into " + TableNames.clientTable + " (client_id,isactive,name,email_folder) values(?,'N','c991','c991.test')",
                new Object[]{new Integer(991)});
        DomainCache domains = new DomainCache();
        domains.refreshAllCache();
        assertEquals(CLIENT, domains.getByDomain("c990.test"));
        // an inactive client is not loaded; the single lookup behind the licence check gives -1
        assertEquals(new Integer(-1), domains.getByDomain("c991.test"));
    }

    /** Tree nodes: TreeNodeDao adds and changes a node; the cache of its tree type refreshes it. */
    @Test
    public void treeNodesRefresh() throws Exception {
        TreeNodeObj n = new TreeNodeObj();
        n.setTreeId(new Integer(8));
        n.setNodeId(new Integer(990030));
        n.setParentId(new Integer(0));
        n.setClientId(CLIENT);
        n.setName("before");
        TreeNodeDao dao = new TreeNodeDao();
        dao.insert(n);
        TreeNodeCache tree = new TreeNodeCache() {
            protected String getTreeType() {
                return "8";
            }
        };
        tree.refresh(new Integer(990030));
        assertEquals("before", ((TreeNodeObj) tree.getNode(new Integer(990030))).getName());
        // the same node id is no node of another tree type
        assertNull(new TreeNodeCache().loadById(new Integer(990030)));

        n.setName("after");
        assertEquals(1, dao.update(n));
        tree.refresh(new Integer(990030));
        assertEquals("after", ((TreeNodeObj) tree.getNode(new Integer(990030))).getName());

        sql("delete from " + TableNames.treeNodeTable + " where node_id=?", new Object[]{new Integer(990030)});
        tree.refresh(new Integer(990030));
        assertTrue(!tree.getCachedMap().containsKey(new Integer(990030)));
    }
}
