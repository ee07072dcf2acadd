package com.taltelin.system.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.UserObj;

/**
 * SystemCache, the one entry to the system caches, on MariaDB. Rows of client 990 (ids 990xxx)
 * are removed before each test.
 */
public class SystemCacheTest {

    static final Integer CLIENT = new Integer(990);
    SystemCache cache = new SystemCache();

    static void sql(String sql, Object[] params) throws Exception {
        DbFactory.updateWithParams(sql, params);
    }

    static void user(int id, int deptId, String active) throws Exception {
        sql("insert into " + TableNames.userTable + " (user_id,client_id,dept_id,isactive,name,login_name)"
                + " values(?,?,?,?,?,?)", new Object[]{new Integer(id), CLIENT, new Integer(deptId), active, "n" + id, "u" + id});
    }

    static void node(int treeId, int nodeId, int parentId, String name) throws Exception {
        sql("insert into " + TableNames.treeNodeTable + " (tree_id,node_id,parent_id,client_id,isactive,name)"
                + " values(?,?,?,?,'Y',?)", new Object[]{new Integer(treeId), new Integer(nodeId), new Integer(parentId), CLIENT, name});
    }

    @Before
    public void clean() throws Exception {
        String[] tables = {TableNames.userTable, TableNames.treeNodeTable, TableNames.groupUserTable,
                TableNames.roleTable, TableNames.roleAuthTable, TableNames.refListTable};
        for (int i = 0; i < tables.length; i++)
            sql("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
    }

    /** Departments: their active users, their ids, and the users of the sub-departments as well. */
    @Test
    public void departmentUsers() throws Exception {
        node(SystemCache.DEPT_TREE_ID, 990010, 0, "dept");
        node(SystemCache.DEPT_TREE_ID, 990011, 990010, "sub");
        user(990001, 990010, "Y");
        user(990002, 990011, "Y");
        user(990003, 990011, "N");
        cache.reloadUsers();
        cache.reloadDept(new Integer(990010));
        cache.reloadDept(new Integer(990011));
        assertEquals("n990001", cache.getUser(new Integer(990001)).getName());
        assertEquals(1, cache.getDeptUsers(new Integer(990010)).size());
        assertEquals(new Integer(990002), cache.getDeptIds(new Integer(990011)).get(0));
        assertEquals(2, cache.getAllUsersOfClient(new Integer(990010)).size());
        // a node of the group tree is no department
        node(SystemCache.GROUP_TREE_ID, 990020, 0, "group");
        assertEquals(0, cache.getDeptUsers(new Integer(990020)).size());
    }

    /** Groups: the group node and its members from the group user table. */
    @Test
    public void groupMembers() throws Exception {
        node(SystemCache.GROUP_TREE_ID, 990020, 0, "group");
        user(990001, 0, "Y");
        sql("insert into " + TableNames.groupUserTable + " (gu_id,group_id,user_id,tree_id,client_id,isactive)"
                + " values(990901,990020,990001,?,?,'Y')", new Object[]{new Integer(SystemCache.GROUP_TREE_ID), CLIENT});
        cache.reloadUsers();
        cache.reloadGroup(new Integer(990020));
        assertEquals("group", cache.getGroupNode(new Integer(990020)).getName());
        assertEquals(new Integer(990001), ((UserObj) cache.getGroupMembers(new Integer(990020)).get(0)).getUserId());
    }

    /** Roles and reference lists come through the facade, and a reload shows a change. */
    @Test
    public void rolesAndRefLists() throws Exception {
        sql("insert into " + TableNames.roleTable + " (role_id,client_id,name,isactive) values(990301,?,'r990','Y')", new Object[]{CLIENT});
        sql("insert into " + TableNames.roleAuthTable + " (role_id,auth_id,client_id) values(990301,77,?)", new Object[]{CLIENT});
        assertEquals("r990", cache.getRole(new Integer(990301)).getName());
        assertTrue(cache.getRoleMap(new Integer(990301)).containsKey(new Integer(77)));

        sql("insert into " + TableNames.refListTable + " (ref_list_id,ref_id,code,name,client_id,isactive)"
                + " values(990401,990,'A','alpha',?,'Y')", new Object[]{CLIENT});
        cache.reloadRefList("990_A_990");
        assertEquals("alpha", cache.getRefList("990_A_990").getName());
        sql("update " + TableNames.refListTable + " set name='beta' where ref_list_id=990401", null);
        cache.reloadRefList("990_A_990");
        assertEquals("beta", cache.getRefList("990_A_990").getName());
    }

    /** Login failures count per login name from the second failure on; removeSession clears them. */
    @Test
    public void loginFailuresCount() throws Exception {
        cache.unlockUser("u990005");
        SystemCache.kickSession("u990005");
        assertEquals(0, SystemCache.getSessionCountByKey("u990005"));
        SystemCache.kickSession("u990005");
        SystemCache.kickSession("u990005");
        assertEquals(2, SystemCache.getSessionCountByKey("u990005"));
        assertTrue(cache.getLoginErrors().containsKey("u990005"));
        cache.removeSession("u990005");
        assertEquals(0, SystemCache.getSessionCountByKey("u990005"));
        assertFalse(cache.getLoginErrors().containsKey("u990005"));
    }
}
