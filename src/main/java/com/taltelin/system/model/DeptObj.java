/*
 * Holds thirteen values behind plain setters and getters. The no-argument constructor leaves all
 * of them null, and the all-arguments constructor fills every one in declaration order. Nothing
 * here checks or links the values. toString reads all thirteen back through the getters into a
 * single semicolon-separated line, and the class implements Serializable.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 表对象
 */
public class DeptObj implements Serializable {

    /**
     * Ids are boxed Integers and may be null; unboxing a null one throws NullPointerException.
     */
    private Integer m_deptId;
    private Integer m_clientId;
    private String m_isactive;
    /**
     * Timestamps are stored by the reference given, not copied.
     */
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private String m_name;
    private String m_description;
    /**
     * A separate Integer with no check against deptId; it may equal deptId or be null, and nothing
     * here prevents either.
     */
    private Integer m_deptParentId;
    private String m_issummary;
    private Integer m_treeId;
    private Integer m_treeNodeId;

    /**
     * Constructor of the class
     */
    public DeptObj() {
    }

    /**
     * Constructor of the class with all arguments
     * @param DeptId
     * @param ClientId
     * @param Isactive
     * @param Created
     * @param Createdby
     * @param Updated
     * @param Updatedby
     * @param Name
     * @param Description
     * @param DeptParentId
     * @param Issummary
     * @param TreeId
     * @param TreeNodeId
     */
    public DeptObj(Integer DeptId, Integer ClientId, String Isactive, Timestamp Created, Integer Createdby, Timestamp Updated, Integer Updatedby, String Name, String Description, Integer DeptParentId, String Issummary, Integer TreeId, Integer TreeNodeId) {
        // Arguments are mapped by position. DeptId and ClientId lead as two adjacent Integers, so
        // a swap between them compiles and puts each id in the other's field.
        this.m_deptId = DeptId;
        this.m_clientId = ClientId;
        this.m_isactive = Isactive;
        this.m_created = Created;
        this.m_createdby = Createdby;
        this.m_updated = Updated;
        this.m_updatedby = Updatedby;
        this.m_name = Name;
        this.m_description = Description;
        // The order is DeptParentId, then the String Issummary, then the adjacent Integers TreeId
        // and TreeNodeId. This differs from AuthorityObj, whose constructor puts TreeId and
        // TreeNodeId before Issummary.
        this.m_deptParentId = DeptParentId;
        this.m_issummary = Issummary;
        this.m_treeId = TreeId;
        this.m_treeNodeId = TreeNodeId;
    }

    public void setDeptId(Integer DeptId) {
        this.m_deptId = DeptId;
    }

    public Integer getDeptId() {
        return this.m_deptId;
    }

    public void setClientId(Integer ClientId) {
        this.m_clientId = ClientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setIsactive(String Isactive) {
        this.m_isactive = Isactive;
    }

    public String getIsactive() {
        return this.m_isactive;
    }

    public void setCreated(Timestamp Created) {
        this.m_created = Created;
    }

    public Timestamp getCreated() {
        return this.m_created;
    }

    public void setCreatedby(Integer Createdby) {
        this.m_createdby = Createdby;
    }

    public Integer getCreatedby() {
        return this.m_createdby;
    }

    public void setUpdated(Timestamp Updated) {
        this.m_updated = Updated;
    }

    public Timestamp getUpdated() {
        return this.m_updated;
    }

    public void setUpdatedby(Integer Updatedby) {
        this.m_updatedby = Updatedby;
    }

    public Integer getUpdatedby() {
        return this.m_updatedby;
    }

    public void setName(String Name) {
        this.m_name = Name;
    }

    public String getName() {
        return this.m_name;
    }

    public void setDescription(String Description) {
        this.m_description = Description;
    }

    public String getDescription() {
        return this.m_description;
    }

    /**
     * Overwrites the field with no check for self-reference or cycles.
     */
    public void setDeptParentId(Integer DeptParentId) {
        this.m_deptParentId = DeptParentId;
    }

    public Integer getDeptParentId() {
        return this.m_deptParentId;
    }

    public void setIssummary(String Issummary) {
        this.m_issummary = Issummary;
    }

    public String getIssummary() {
        return this.m_issummary;
    }

    public void setTreeId(Integer TreeId) {
        this.m_treeId = TreeId;
    }

    public Integer getTreeId() {
        return this.m_treeId;
    }

    public void setTreeNodeId(Integer TreeNodeId) {
        this.m_treeNodeId = TreeNodeId;
    }

    public Integer getTreeNodeId() {
        return this.m_treeNodeId;
    }

    /**
     * Emits name=value pairs in declaration order, with a semicolon after each. For example,
     * deptId 5, clientId 1 and the rest null give "deptId=5;clientId=1;isactive=null;" through
     * "treeNodeId=null;", with null rendered as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("deptId=").append(this.getDeptId()).append(";");
        stringBuilder.append("clientId=").append(this.getClientId()).append(";");
        stringBuilder.append("isactive=").append(this.getIsactive()).append(";");
        stringBuilder.append("created=").append(this.getCreated()).append(";");
        stringBuilder.append("createdby=").append(this.getCreatedby()).append(";");
        stringBuilder.append("updated=").append(this.getUpdated()).append(";");
        stringBuilder.append("updatedby=").append(this.getUpdatedby()).append(";");
        // Strings are appended unescaped, so a name containing ';' or '=' appears verbatim among
        // the separators.
        stringBuilder.append("name=").append(this.getName()).append(";");
        stringBuilder.append("description=").append(this.getDescription()).append(";");
        stringBuilder.append("deptParentId=").append(this.getDeptParentId()).append(";");
        stringBuilder.append("issummary=").append(this.getIssummary()).append(";");
        stringBuilder.append("treeId=").append(this.getTreeId()).append(";");
        // All thirteen fields appear here, unlike ClientObj's toString, which leaves ifonlyProduct
        // out.
        stringBuilder.append("treeNodeId=").append(this.getTreeNodeId()).append(";");
        return stringBuilder.toString();
    }

}
