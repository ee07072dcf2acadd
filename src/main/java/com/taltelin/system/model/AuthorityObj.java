/*
 * Holds eighteen values in private fields, each reached only through a matching public setter and
 * getter, with no checks, defaults or derived state between them. An instance is built either
 * empty, with every field null until setters fill it, or in one step through the all-arguments
 * constructor. toString reads each field back through its getter into a single semicolon-separated
 * line. Every field is an Integer, String or Timestamp reference, so any value may be null. The
 * class implements Serializable, so Java serialization can write an instance whole.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 表对象
 */
public class AuthorityObj implements Serializable {

    /**
     * A boxed Integer that stays null until set; a caller that unboxes it to int while it is null
     * gets a NullPointerException.
     */
    private Integer m_authId;
    private Integer m_clientId;
    private Integer m_deptId;
    private String m_isactive;
    /**
     * Timestamp fields keep the reference they are given, not a copy, so a later setTime on the
     * caller's object also changes what this instance holds.
     */
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private String m_name;
    private String m_description;
    private Integer m_authGroupId;
    private String m_authUrl;
    private String m_authUrlType;
    private String m_urlOp;
    private String m_urlOpList;
    private Integer m_treeId;
    private Integer m_treeNodeId;
    private String m_issummary;

    /**
     * Constructor of the class
     */
    public AuthorityObj() {
    }

    /**
     * Constructor of the class with all arguments
     * @param AuthId
     * @param ClientId
     * @param DeptId
     * @param Isactive
     * @param Created
     * @param Createdby
     * @param Updated
     * @param Updatedby
     * @param Name
     * @param Description
     * @param AuthGroupId
     * @param AuthUrl
     * @param AuthUrlType
     * @param UrlOp
     * @param UrlOplist
     * @param TreeId
     * @param TreeNodeId
     * @param Issummary
     */
    public AuthorityObj(Integer AuthId, Integer ClientId, Integer DeptId, String Isactive, Timestamp Created, Integer Createdby, Timestamp Updated, Integer Updatedby, String Name, String Description, Integer AuthGroupId, String AuthUrl, String AuthUrlType, String UrlOp, String UrlOplist, Integer TreeId, Integer TreeNodeId, String Issummary) {
        // Arguments are assigned purely by position. AuthId, ClientId and DeptId are three
        // adjacent Integers, so swapping two of them at a call site still compiles and stores each
        // value under the wrong field.
        this.m_authId = AuthId;
        this.m_clientId = ClientId;
        this.m_deptId = DeptId;
        this.m_isactive = Isactive;
        this.m_created = Created;
        this.m_createdby = Createdby;
        this.m_updated = Updated;
        this.m_updatedby = Updatedby;
        this.m_name = Name;
        this.m_description = Description;
        this.m_authGroupId = AuthGroupId;
        this.m_authUrl = AuthUrl;
        this.m_authUrlType = AuthUrlType;
        // UrlOp and UrlOplist are consecutive Strings that go into separate fields; the parameter
        // spelled UrlOplist is stored in m_urlOpList.
        this.m_urlOp = UrlOp;
        this.m_urlOpList = UrlOplist;
        // TreeId and TreeNodeId are also adjacent Integers, so the call site must keep their
        // order; a swap is not caught by the compiler.
        this.m_treeId = TreeId;
        this.m_treeNodeId = TreeNodeId;
        this.m_issummary = Issummary;
    }

    /**
     * Setters overwrite without any check, so passing null simply clears the field.
     */
    public void setAuthId(Integer AuthId) {
        this.m_authId = AuthId;
    }

    public Integer getAuthId() {
        return this.m_authId;
    }

    public void setClientId(Integer ClientId) {
        this.m_clientId = ClientId;
    }

    public Integer getClientId() {
        return this.m_clientId;
    }

    public void setDeptId(Integer DeptId) {
        this.m_deptId = DeptId;
    }

    public Integer getDeptId() {
        return this.m_deptId;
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

    public void setAuthGroupId(Integer AuthGroupId) {
        this.m_authGroupId = AuthGroupId;
    }

    public Integer getAuthGroupId() {
        return this.m_authGroupId;
    }

    public void setAuthUrl(String AuthUrl) {
        this.m_authUrl = AuthUrl;
    }

    public String getAuthUrl() {
        return this.m_authUrl;
    }

    public void setAuthUrlType(String AuthUrlType) {
        this.m_authUrlType = AuthUrlType;
    }

    public String getAuthUrlType() {
        return this.m_authUrlType;
    }

    public void setUrlOp(String UrlOp) {
        this.m_urlOp = UrlOp;
    }

    public String getUrlOp() {
        return this.m_urlOp;
    }

    public void setUrlOpList(String UrlOplist) {
        this.m_urlOpList = UrlOplist;
    }

    public String getUrlOpList() {
        return this.m_urlOpList;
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

    public void setIssummary(String Issummary) {
        this.m_issummary = Issummary;
    }

    public String getIssummary() {
        return this.m_issummary;
    }

    /**
     * Builds one line of name=value pairs in field declaration order, each followed by a
     * semicolon, including the last. For example, with authId 7 and everything else null the line
     * starts "authId=7;clientId=null;deptId=null;" and ends "issummary=null;".
     * StringBuilder.append renders a null value as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("authId=").append(this.getAuthId()).append(";");
        stringBuilder.append("clientId=").append(this.getClientId()).append(";");
        stringBuilder.append("deptId=").append(this.getDeptId()).append(";");
        stringBuilder.append("isactive=").append(this.getIsactive()).append(";");
        // Timestamp values print through Timestamp.toString, in the form yyyy-mm-dd
        // hh:mm:ss.fffffffff.
        stringBuilder.append("created=").append(this.getCreated()).append(";");
        stringBuilder.append("createdby=").append(this.getCreatedby()).append(";");
        stringBuilder.append("updated=").append(this.getUpdated()).append(";");
        stringBuilder.append("updatedby=").append(this.getUpdatedby()).append(";");
        // Strings are appended as they are, with no escaping, so a name or description containing
        // ';' or '=' appears verbatim among the separators.
        stringBuilder.append("name=").append(this.getName()).append(";");
        stringBuilder.append("description=").append(this.getDescription()).append(";");
        stringBuilder.append("authGroupId=").append(this.getAuthGroupId()).append(";");
        stringBuilder.append("authUrl=").append(this.getAuthUrl()).append(";");
        stringBuilder.append("authUrlType=").append(this.getAuthUrlType()).append(";");
        stringBuilder.append("urlOp=").append(this.getUrlOp()).append(";");
        stringBuilder.append("urlOpList=").append(this.getUrlOpList()).append(";");
        stringBuilder.append("treeId=").append(this.getTreeId()).append(";");
        stringBuilder.append("treeNodeId=").append(this.getTreeNodeId()).append(";");
        stringBuilder.append("issummary=").append(this.getIssummary()).append(";");
        return stringBuilder.toString();
    }

}
