/*
 * Serializable holder pairing a TreeNodeObj with a users list and a sub-departments list; the
 * no-arg constructor leaves all three null, and the other constructor and the setters keep the
 * references passed in without copying.
 */
package com.taltelin.system.cache;

import com.taltelin.system.model.TreeNodeObj;

import java.io.Serializable;
import java.util.List;

public class DeptCacheEntry implements Serializable {

    private TreeNodeObj m_deptObj = null;

    private List m_users = null;

    private List m_subDepts = null;

    public DeptCacheEntry() {
    }

    public DeptCacheEntry(TreeNodeObj deptObj, List users,
                          List subDepts) {
        this.m_deptObj = deptObj;
        this.m_users = users;
        this.m_subDepts = subDepts;
    }

    public void setDeptObj(TreeNodeObj deptObj) {
        this.m_deptObj = deptObj;
    }

    public TreeNodeObj getDeptObj() {
        return m_deptObj;
    }

    public void setUsers(List users) {
        this.m_users = users;
    }

    public List getUsers() {
        return m_users;
    }

    public void setSubDepts(List subDepts) {
        this.m_subDepts = subDepts;
    }

    public List getSubDepts() {
        return m_subDepts;
    }

    @Override
    public String toString() {
        // Prints the three fields in a fixed order, each followed by a semicolon, e.g.
        // m_deptObj=null;m_users=null;m_subDepts=null; for a no-arg instance.
        return new StringBuilder().append(
                "m_deptObj=").append(getDeptObj()).append(
                ";").append(
                "m_users=").append(getUsers()).append(
                ";").append(
                "m_subDepts=").append(getSubDepts()).append(
                ";").toString();
    }

}
