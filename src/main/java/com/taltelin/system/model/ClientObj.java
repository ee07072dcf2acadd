/*
 * Holds thirty-six values behind plain setters and getters, with no checks, defaults or derived
 * state. The all-arguments constructor fills thirty-one of them. imgTop1, imgTop2, imgTop3,
 * imgLogo and ifonlyProduct stay null after either constructor and are set only through their own
 * setters. toString reads fields back through the getters into one semicolon-separated line
 * covering thirty-five of the values; ifonlyProduct has no entry in it. All fields are Integer,
 * String or Timestamp references, so any may be null, and Serializable lets Java serialization
 * write all thirty-six.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 表对象
 */
public class ClientObj implements Serializable {

    /**
     * A boxed Integer, like every numeric field here; unboxing a null one to int throws
     * NullPointerException.
     */
    private Integer m_clientId;
    private String m_isactive;
    /**
     * Timestamp fields keep the caller's reference rather than a copy, because the setters and the
     * constructor assign it directly; a later change to that object shows through here.
     */
    private Timestamp m_created;
    private Integer m_createdby;
    private Timestamp m_updated;
    private Integer m_updatedby;
    private String m_name;
    private String m_description;
    /**
     * isactive and ismultilingual are free-form Strings; nothing here limits their values or
     * compares them with anything.
     */
    private String m_ismultilingual;
    private String m_adLanguage;
    private String m_webdir;
    private String m_documentdir;
    private String m_weburl;
    private String m_email;
    private String m_emailHost;
    private String m_emailUser;
    private String m_emailPw;
    private String m_emailFolder;
    /**
     * These flag and size fields are plain Integers with no range checks; zero, negative or null
     * values are stored as given.
     */
    private Integer m_ifselfrecommend;
    private Integer m_ifrecommend;
    private Integer m_fileSize;
    private Integer m_userNumber;
    private Integer m_productRoot;
    /**
     * validTime is a Timestamp like created and updated; nothing here checks it against any other
     * time.
     */
    private Timestamp m_validTime;
    private Integer m_clientType;
    /**
     * registerIp is a plain String with no format check.
     */
    private String m_registerIp;
    /**
     * feeStatus, hostStatus, totalFee and oweFee are independent fields. Nothing here keeps them
     * consistent with one another; for example, oweFee is not derived from totalFee.
     */
    private Integer m_feeStatus;
    private Integer m_hostStatus;
    private Integer m_totalFee;
    private Integer m_oweFee;
    /**
     * These four image Strings, and ifonlyProduct below, are not constructor parameters. Code that
     * relies on the full constructor must call their setters afterwards.
     */
    private String m_imgTop1;
    private String m_imgTop2;
    private String m_imgTop3;
    private String m_imgLogo;
    /**
     * Set from the last constructor parameter, even though the four image fields are declared
     * between oweFee and it.
     */
    private Integer m_clientParentId;
    private Integer m_ifonlyProduct;

    /**
     * Constructor of the class
     */
    public ClientObj() {
    }

    /**
     * Constructor of the class with all arguments
     * @param ClientId
     * @param Isactive
     * @param Created
     * @param Createdby
     * @param Updated
     * @param Updatedby
     * @param Name
     * @param Description
     * @param Ismultilingual
     * @param AdLanguage
     * @param Webdir
     * @param Documentdir
     * @param Weburl
     * @param Email
     * @param EmailHost
     * @param EmailUser
     * @param EmailPw
     * @param EmailFolder
     * @param Ifselfrecommend
     * @param Ifrecommend
     * @param FileSize
     * @param UserNumber
     * @param ProductRoot
     * @param ValidTime
     * @param ClientType
     * @param RegisterIp
     * @param FeeStatus
     * @param HostStatus
     * @param TotalFee
     * @param OweFee
     * @param ClientParentId
     */
    public ClientObj(Integer ClientId, String Isactive, Timestamp Created, Integer Createdby, Timestamp Updated, Integer Updatedby, String Name, String Description, String Ismultilingual, String AdLanguage, String Webdir, String Documentdir, String Weburl, String Email, String EmailHost, String EmailUser, String EmailPw, String EmailFolder, Integer Ifselfrecommend, Integer Ifrecommend, Integer FileSize, Integer UserNumber, Integer ProductRoot, Timestamp ValidTime, Integer ClientType, String RegisterIp, Integer FeeStatus, Integer HostStatus, Integer TotalFee, Integer OweFee, Integer ClientParentId) {
        // Arguments map to fields purely by position across thirty-one parameters. Runs of
        // same-typed neighbours, such as Webdir, Documentdir, Weburl and Email or the four fee and
        // status Integers, still compile when two are swapped, so the call site must follow this
        // order exactly.
        this.m_clientId = ClientId;
        this.m_isactive = Isactive;
        this.m_created = Created;
        this.m_createdby = Createdby;
        this.m_updated = Updated;
        this.m_updatedby = Updatedby;
        this.m_name = Name;
        this.m_description = Description;
        this.m_ismultilingual = Ismultilingual;
        this.m_adLanguage = AdLanguage;
        this.m_webdir = Webdir;
        this.m_documentdir = Documentdir;
        this.m_weburl = Weburl;
        // The five email Strings, Email through EmailFolder, are consecutive parameters and
        // fields, assigned one to one in this order.
        this.m_email = Email;
        this.m_emailHost = EmailHost;
        this.m_emailUser = EmailUser;
        this.m_emailPw = EmailPw;
        this.m_emailFolder = EmailFolder;
        // Ifselfrecommend, Ifrecommend, FileSize, UserNumber and ProductRoot are five adjacent
        // Integers; the next argument, ValidTime, is a Timestamp and ends that run.
        this.m_ifselfrecommend = Ifselfrecommend;
        this.m_ifrecommend = Ifrecommend;
        this.m_fileSize = FileSize;
        this.m_userNumber = UserNumber;
        this.m_productRoot = ProductRoot;
        this.m_validTime = ValidTime;
        this.m_clientType = ClientType;
        this.m_registerIp = RegisterIp;
        this.m_feeStatus = FeeStatus;
        this.m_hostStatus = HostStatus;
        this.m_totalFee = TotalFee;
        this.m_oweFee = OweFee;
        // ClientParentId is the last parameter, and the constructor ends here; imgTop1 to imgTop3,
        // imgLogo and ifonlyProduct keep their default null.
        this.m_clientParentId = ClientParentId;
    }

    /**
     * Each setter overwrites its field with no validation, so passing null clears it.
     */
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

    public void setIsmultilingual(String Ismultilingual) {
        this.m_ismultilingual = Ismultilingual;
    }

    public String getIsmultilingual() {
        return this.m_ismultilingual;
    }

    public void setAdLanguage(String AdLanguage) {
        this.m_adLanguage = AdLanguage;
    }

    public String getAdLanguage() {
        return this.m_adLanguage;
    }

    public void setWebdir(String Webdir) {
        this.m_webdir = Webdir;
    }

    public String getWebdir() {
        return this.m_webdir;
    }

    public void setDocumentdir(String Documentdir) {
        this.m_documentdir = Documentdir;
    }

    public String getDocumentdir() {
        return this.m_documentdir;
    }

    public void setWeburl(String Weburl) {
        this.m_weburl = Weburl;
    }

    public String getWeburl() {
        return this.m_weburl;
    }

    public void setEmail(String Email) {
        this.m_email = Email;
    }

    public String getEmail() {
        return this.m_email;
    }

    public void setEmailHost(String EmailHost) {
        this.m_emailHost = EmailHost;
    }

    public String getEmailHost() {
        return this.m_emailHost;
    }

    public void setEmailUser(String EmailUser) {
        this.m_emailUser = EmailUser;
    }

    public String getEmailUser() {
        return this.m_emailUser;
    }

    public void setEmailPw(String EmailPw) {
        this.m_emailPw = EmailPw;
    }

    public String getEmailPw() {
        return this.m_emailPw;
    }

    public void setEmailFolder(String EmailFolder) {
        this.m_emailFolder = EmailFolder;
    }

    public String getEmailFolder() {
        return this.m_emailFolder;
    }

    public void setIfselfrecommend(Integer Ifselfrecommend) {
        this.m_ifselfrecommend = Ifselfrecommend;
    }

    public Integer getIfselfrecommend() {
        return this.m_ifselfrecommend;
    }

    public void setIfrecommend(Integer Ifrecommend) {
        this.m_ifrecommend = Ifrecommend;
    }

    public Integer getIfrecommend() {
        return this.m_ifrecommend;
    }

    public void setFileSize(Integer FileSize) {
        this.m_fileSize = FileSize;
    }

    public Integer getFileSize() {
        return this.m_fileSize;
    }

    public void setUserNumber(Integer UserNumber) {
        this.m_userNumber = UserNumber;
    }

    public Integer getUserNumber() {
        return this.m_userNumber;
    }

    public void setProductRoot(Integer ProductRoot) {
        this.m_productRoot = ProductRoot;
    }

    public Integer getProductRoot() {
        return this.m_productRoot;
    }

    public void setValidTime(Timestamp ValidTime) {
        this.m_validTime = ValidTime;
    }

    public Timestamp getValidTime() {
        return this.m_validTime;
    }

    /**
     * Accepts any Integer; no set of allowed values is enforced here.
     */
    public void setClientType(Integer ClientType) {
        this.m_clientType = ClientType;
    }

    public Integer getClientType() {
        return this.m_clientType;
    }

    public void setRegisterIp(String RegisterIp) {
        this.m_registerIp = RegisterIp;
    }

    public String getRegisterIp() {
        return this.m_registerIp;
    }

    public void setFeeStatus(Integer FeeStatus) {
        this.m_feeStatus = FeeStatus;
    }

    public Integer getFeeStatus() {
        return this.m_feeStatus;
    }

    public void setHostStatus(Integer HostStatus) {
        this.m_hostStatus = HostStatus;
    }

    public Integer getHostStatus() {
        return this.m_hostStatus;
    }

    public void setTotalFee(Integer TotalFee) {
        this.m_totalFee = TotalFee;
    }

    public Integer getTotalFee() {
        return this.m_totalFee;
    }

    public void setOweFee(Integer OweFee) {
        this.m_oweFee = OweFee;
    }

    public Integer getOweFee() {
        return this.m_oweFee;
    }

    /**
     * The only way to set imgTop1; the same holds for imgTop2, imgTop3 and imgLogo below.
     */
    public void setImgTop1(String ImgTop1) {
        this.m_imgTop1 = ImgTop1;
    }

    public String getImgTop1() {
        return this.m_imgTop1;
    }

    public void setImgTop2(String ImgTop2) {
        this.m_imgTop2 = ImgTop2;
    }

    public String getImgTop2() {
        return this.m_imgTop2;
    }

    public void setImgTop3(String ImgTop3) {
        this.m_imgTop3 = ImgTop3;
    }

    public String getImgTop3() {
        return this.m_imgTop3;
    }

    public void setImgLogo(String ImgLogo) {
        this.m_imgLogo = ImgLogo;
    }

    public String getImgLogo() {
        return this.m_imgLogo;
    }

    public void setClientParentId(Integer ClientParentId) {
        this.m_clientParentId = ClientParentId;
    }

    public Integer getClientParentId() {
        return this.m_clientParentId;
    }

    /**
     * The only way to set ifonlyProduct; the parameter is spelled Ifonlyproduct but writes
     * m_ifonlyProduct.
     */
    public void setIfonlyProduct(Integer Ifonlyproduct) {
        this.m_ifonlyProduct = Ifonlyproduct;
    }

    /**
     * Returns null unless setIfonlyProduct has been called, because no constructor assigns this
     * field.
     */
    public Integer getIfonlyProduct() {
        return this.m_ifonlyProduct;
    }

    /**
     * Builds name=value pairs in declaration order through the getters, each ending with a
     * semicolon. An empty instance gives "clientId=null;isactive=null;" through
     * "clientParentId=null;", because StringBuilder.append renders null as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("clientId=").append(this.getClientId()).append(";");
        stringBuilder.append("isactive=").append(this.getIsactive()).append(";");
        stringBuilder.append("created=").append(this.getCreated()).append(";");
        stringBuilder.append("createdby=").append(this.getCreatedby()).append(";");
        stringBuilder.append("updated=").append(this.getUpdated()).append(";");
        stringBuilder.append("updatedby=").append(this.getUpdatedby()).append(";");
        stringBuilder.append("name=").append(this.getName()).append(";");
        stringBuilder.append("description=").append(this.getDescription()).append(";");
        stringBuilder.append("ismultilingual=").append(this.getIsmultilingual()).append(";");
        stringBuilder.append("adLanguage=").append(this.getAdLanguage()).append(";");
        stringBuilder.append("webdir=").append(this.getWebdir()).append(";");
        stringBuilder.append("documentdir=").append(this.getDocumentdir()).append(";");
        stringBuilder.append("weburl=").append(this.getWeburl()).append(";");
        stringBuilder.append("email=").append(this.getEmail()).append(";");
        stringBuilder.append("emailHost=").append(this.getEmailHost()).append(";");
        // Strings are appended as they are, with no escaping, so a value containing ';' or '='
        // appears verbatim among the separators.
        stringBuilder.append("emailUser=").append(this.getEmailUser()).append(";");
        stringBuilder.append("emailPw=").append(this.getEmailPw()).append(";");
        stringBuilder.append("emailFolder=").append(this.getEmailFolder()).append(";");
        stringBuilder.append("ifselfrecommend=").append(this.getIfselfrecommend()).append(";");
        stringBuilder.append("ifrecommend=").append(this.getIfrecommend()).append(";");
        stringBuilder.append("fileSize=").append(this.getFileSize()).append(";");
        stringBuilder.append("userNumber=").append(this.getUserNumber()).append(";");
        stringBuilder.append("productRoot=").append(this.getProductRoot()).append(";");
        // validTime prints through Timestamp.toString in the form yyyy-mm-dd hh:mm:ss.fffffffff,
        // as created and updated do.
        stringBuilder.append("validTime=").append(this.getValidTime()).append(";");
        stringBuilder.append("clientType=").append(this.getClientType()).append(";");
        stringBuilder.append("registerIp=").append(this.getRegisterIp()).append(";");
        stringBuilder.append("feeStatus=").append(this.getFeeStatus()).append(";");
        stringBuilder.append("hostStatus=").append(this.getHostStatus()).append(";");
        stringBuilder.append("totalFee=").append(this.getTotalFee()).append(";");
        stringBuilder.append("oweFee=").append(this.getOweFee()).append(";");
        // The image fields appear even though no constructor sets them, so after the all-arguments
        // constructor they print as null unless their setters ran.
        stringBuilder.append("imgTop1=").append(this.getImgTop1()).append(";");
        stringBuilder.append("imgTop2=").append(this.getImgTop2()).append(";");
        stringBuilder.append("imgTop3=").append(this.getImgTop3()).append(";");
        stringBuilder.append("imgLogo=").append(this.getImgLogo()).append(";");
        // This is the last entry; ifonlyProduct is never appended, so its value does not appear in
        // this string.
        stringBuilder.append("clientParentId=").append(this.getClientParentId()).append(";");
        return stringBuilder.toString();
    }

}
