package com.taltelin.modules.process;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Value holder with no validation or defaults. All fields start null with the no-argument
 * constructor, and the parameter constructor stores whatever it is given, nulls included. The is*
 * fields are plain Strings, so no single encoding of yes/no is enforced here. equals and hashCode
 * are not overridden, so equality is identity.
 */
public class ProcessObj implements Serializable {

	/**
	 * Process class default constructor
	 */
	public ProcessObj() {
	}
	
	/**
	 * Process class parameter constructor
	 * @param processId
	 * @param clientId
	 * @param orgId
	 * @param isactive
	 * @param created
	 * @param createdby
	 * @param updated
	 * @param updatedby
	 * @param value
	 * @param name
	 * @param description
	 * @param help
	 * @param accesslevel
	 * @param entitytype
	 * @param isuserstartable
	 * @param procedurename
	 * @param isreport
	 * @param isdirectprint
	 * @param classname
	 * @param reportviewId
	 * @param printformatId
	 * @param statisticCount
	 * @param statisticSeconds
	 */
	public ProcessObj(Integer processId, Integer clientId, Integer orgId, String isactive, Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String value, String name, String description, String help, String accesslevel, String entitytype, String isuserstartable, String procedurename, String isreport, String isdirectprint, String classname, Integer reportviewId, Integer printformatId, Integer statisticCount, Integer statisticSeconds) {
		// Twenty-three positional parameters. Three Integers open the list, eleven Strings run
		// from value to classname, and four Integers close it. A swap such as name with value, or
		// reportviewId with printformatId, compiles without warning. Callers must match the
		// declared order exactly, and any reordering here must be made at every call site too.
		m_processId = processId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_isactive = isactive;
		// created and updated keep the caller's Timestamp references, so caller and object share
		// one mutable instance.
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_value = value;
		m_name = name;
		m_description = description;
		m_help = help;
		m_accesslevel = accesslevel;
		m_entitytype = entitytype;
		m_isuserstartable = isuserstartable;
		// procedurename and classname are kept as plain text. Nothing here checks that they are
		// non-empty or name anything, and both may be null at the same time.
		m_procedurename = procedurename;
		m_isreport = isreport;
		m_isdirectprint = isdirectprint;
		m_classname = classname;
		m_reportviewId = reportviewId;
		m_printformatId = printformatId;
		m_statisticCount = statisticCount;
		m_statisticSeconds = statisticSeconds;
	}
	
	/**
	 * setProcessId(Integer processId):将传入的参数processId赋给类变量m_processId
	 * @param processId the processId to set
	 */
	public void setProcessId(Integer processId) {
		this.m_processId = processId;
	}

	/**
	 * getProcessId():获取类变量中m_processId的值
	 * @return the processId
	 */
	public Integer getProcessId() {
		return m_processId;
	}

	/**
	 * setClientId(Integer clientId):将传入的参数clientId赋给类变量m_clientId
	 * @param clientId the clientId to set
	 */
	public void setClientId(Integer clientId) {
		this.m_clientId = clientId;
	}

	/**
	 * getClientId():获取类变量中m_clientId的值
	 * @return the clientId
	 */
	public Integer getClientId() {
		return m_clientId;
	}

	/**
	 * setOrgId(Integer orgId):将传入的参数orgId赋给类变量m_orgId
	 * @param orgId the orgId to set
	 */
	public void setOrgId(Integer orgId) {
		this.m_orgId = orgId;
	}

	/**
	 * getOrgId():获取类变量中m_orgId的值
	 * @return the orgId
	 */
	public Integer getOrgId() {
		return m_orgId;
	}

	/**
	 * setIsactive(String isactive):将传入的参数isactive赋给类变量m_isactive
	 * @param isactive the isactive to set
	 */
	public void setIsactive(String isactive) {
		this.m_isactive = isactive;
	}

	/**
	 * getIsactive():获取类变量中m_isactive的值
	 * @return the isactive
	 */
	public String getIsactive() {
		return m_isactive;
	}

	/**
	 * setCreated(Timestamp created):将传入的参数created赋给类变量m_created
	 * @param created the created to set
	 */
	public void setCreated(Timestamp created) {
		this.m_created = created;
	}

	/**
	 * getCreated():获取类变量中m_created的值
	 * @return the created
	 */
	public Timestamp getCreated() {
		return m_created;
	}

	/**
	 * setCreatedby(Integer createdby):将传入的参数createdby赋给类变量m_createdby
	 * @param createdby the createdby to set
	 */
	public void setCreatedby(Integer createdby) {
		this.m_createdby = createdby;
	}

	/**
	 * getCreatedby():获取类变量中m_createdby的值
	 * @return the createdby
	 */
	public Integer getCreatedby() {
		return m_createdby;
	}

	/**
	 * setUpdated(Timestamp updated):将传入的参数updated赋给类变量m_updated
	 * @param updated the updated to set
	 */
	public void setUpdated(Timestamp updated) {
		this.m_updated = updated;
	}

	/**
	 * getUpdated():获取类变量中m_updated的值
	 * @return the updated
	 */
	public Timestamp getUpdated() {
		return m_updated;
	}

	/**
	 * setUpdatedby(Integer updatedby):将传入的参数updatedby赋给类变量m_updatedby
	 * @param updatedby the updatedby to set
	 */
	public void setUpdatedby(Integer updatedby) {
		this.m_updatedby = updatedby;
	}

	/**
	 * getUpdatedby():获取类变量中m_updatedby的值
	 * @return the updatedby
	 */
	public Integer getUpdatedby() {
		return m_updatedby;
	}

	/**
	 * setValue(String value):将传入的参数value赋给类变量m_value
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.m_value = value;
	}

	/**
	 * getValue():获取类变量中m_value的值
	 * @return the value
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * setName(String name):将传入的参数name赋给类变量m_name
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.m_name = name;
	}

	/**
	 * getName():获取类变量中m_name的值
	 * @return the name
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * setDescription(String description):将传入的参数description赋给类变量m_description
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.m_description = description;
	}

	/**
	 * getDescription():获取类变量中m_description的值
	 * @return the description
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * setHelp(String help):将传入的参数help赋给类变量m_help
	 * @param help the help to set
	 */
	public void setHelp(String help) {
		this.m_help = help;
	}

	/**
	 * getHelp():获取类变量中m_help的值
	 * @return the help
	 */
	public String getHelp() {
		return m_help;
	}

	/**
	 * setAccesslevel(String accesslevel):将传入的参数accesslevel赋给类变量m_accesslevel
	 * @param accesslevel the accesslevel to set
	 */
	public void setAccesslevel(String accesslevel) {
		this.m_accesslevel = accesslevel;
	}

	/**
	 * getAccesslevel():获取类变量中m_accesslevel的值
	 * @return the accesslevel
	 */
	public String getAccesslevel() {
		return m_accesslevel;
	}

	/**
	 * setEntitytype(String entitytype):将传入的参数entitytype赋给类变量m_entitytype
	 * @param entitytype the entitytype to set
	 */
	public void setEntitytype(String entitytype) {
		this.m_entitytype = entitytype;
	}

	/**
	 * getEntitytype():获取类变量中m_entitytype的值
	 * @return the entitytype
	 */
	public String getEntitytype() {
		return m_entitytype;
	}

	/**
	 * setIsuserstartable(String isuserstartable):将传入的参数isuserstartable赋给类变量m_isuserstartable
	 * @param isuserstartable the isuserstartable to set
	 */
	public void setIsuserstartable(String isuserstartable) {
		this.m_isuserstartable = isuserstartable;
	}

	/**
	 * getIsuserstartable():获取类变量中m_isuserstartable的值
	 * @return the isuserstartable
	 */
	public String getIsuserstartable() {
		return m_isuserstartable;
	}

	/**
	 * setProcedurename(String procedurename):将传入的参数procedurename赋给类变量m_procedurename
	 * @param procedurename the procedurename to set
	 */
	public void setProcedurename(String procedurename) {
		this.m_procedurename = procedurename;
	}

	/**
	 * getProcedurename():获取类变量中m_procedurename的值
	 * @return the procedurename
	 */
	public String getProcedurename() {
		return m_procedurename;
	}

	/**
	 * setIsreport(String isreport):将传入的参数isreport赋给类变量m_isreport
	 * @param isreport the isreport to set
	 */
	public void setIsreport(String isreport) {
		this.m_isreport = isreport;
	}

	/**
	 * getIsreport():获取类变量中m_isreport的值
	 * @return the isreport
	 */
	public String getIsreport() {
		return m_isreport;
	}

	/**
	 * setIsdirectprint(String isdirectprint):将传入的参数isdirectprint赋给类变量m_isdirectprint
	 * @param isdirectprint the isdirectprint to set
	 */
	public void setIsdirectprint(String isdirectprint) {
		this.m_isdirectprint = isdirectprint;
	}

	/**
	 * getIsdirectprint():获取类变量中m_isdirectprint的值
	 * @return the isdirectprint
	 */
	public String getIsdirectprint() {
		return m_isdirectprint;
	}

	/**
	 * setClassname(String classname):将传入的参数classname赋给类变量m_classname
	 * @param classname the classname to set
	 */
	public void setClassname(String classname) {
		this.m_classname = classname;
	}

	/**
	 * getClassname():获取类变量中m_classname的值
	 * @return the classname
	 */
	public String getClassname() {
		return m_classname;
	}

	/**
	 * setReportviewId(Integer reportviewId):将传入的参数reportviewId赋给类变量m_reportviewId
	 * @param reportviewId the reportviewId to set
	 */
	public void setReportviewId(Integer reportviewId) {
		this.m_reportviewId = reportviewId;
	}

	/**
	 * getReportviewId():获取类变量中m_reportviewId的值
	 * @return the reportviewId
	 */
	public Integer getReportviewId() {
		return m_reportviewId;
	}

	/**
	 * setPrintformatId(Integer printformatId):将传入的参数printformatId赋给类变量m_printformatId
	 * @param printformatId the printformatId to set
	 */
	public void setPrintformatId(Integer printformatId) {
		this.m_printformatId = printformatId;
	}

	/**
	 * getPrintformatId():获取类变量中m_printformatId的值
	 * @return the printformatId
	 */
	public Integer getPrintformatId() {
		return m_printformatId;
	}

	/**
	 * setStatisticCount(Integer statisticCount):将传入的参数statisticCount赋给类变量m_statisticCount
	 * @param statisticCount the statisticCount to set
	 */
	public void setStatisticCount(Integer statisticCount) {
		this.m_statisticCount = statisticCount;
	}

	/**
	 * getStatisticCount():获取类变量中m_statisticCount的值
	 * @return the statisticCount
	 */
	public Integer getStatisticCount() {
		return m_statisticCount;
	}

	/**
	 * setStatisticSeconds(Integer statisticSeconds):将传入的参数statisticSeconds赋给类变量m_statisticSeconds
	 * @param statisticSeconds the statisticSeconds to set
	 */
	public void setStatisticSeconds(Integer statisticSeconds) {
		this.m_statisticSeconds = statisticSeconds;
	}

	/**
	 * getStatisticSeconds():获取类变量中m_statisticSeconds的值
	 * @return the statisticSeconds
	 */
	public Integer getStatisticSeconds() {
		return m_statisticSeconds;
	}

	/**
	 * toString():返回表示该对象的字符串
	 * @see java.lang.Object#toString()
	 */
	public String toString() {		
          // Fields print in declaration order; each pair ends with ';' and null prints as "null".
          // Text is not escaped, so a description or help containing ';' or '=' makes the result
          // impossible to split back reliably. The length grows with those free-text fields.
          StringBuilder param = new StringBuilder();
	      param.append("processId=").append(getProcessId()).append(";");
	      param.append("clientId=").append(getClientId()).append(";");
	      param.append("orgId=").append(getOrgId()).append(";");
	      param.append("isactive=").append(getIsactive()).append(";");
	      param.append("created=").append(getCreated()).append(";");
	      param.append("createdby=").append(getCreatedby()).append(";");
	      param.append("updated=").append(getUpdated()).append(";");
	      param.append("updatedby=").append(getUpdatedby()).append(";");
	      param.append("value=").append(getValue()).append(";");
	      param.append("name=").append(getName()).append(";");
	      param.append("description=").append(getDescription()).append(";");
	      param.append("help=").append(getHelp()).append(";");
	      param.append("accesslevel=").append(getAccesslevel()).append(";");
	      param.append("entitytype=").append(getEntitytype()).append(";");
	      param.append("isuserstartable=").append(getIsuserstartable()).append(";");
	      param.append("procedurename=").append(getProcedurename()).append(";");
	      param.append("isreport=").append(getIsreport()).append(";");
	      param.append("isdirectprint=").append(getIsdirectprint()).append(";");
	      param.append("classname=").append(getClassname()).append(";");
	      param.append("reportviewId=").append(getReportviewId()).append(";");
	      param.append("printformatId=").append(getPrintformatId()).append(";");
	      param.append("statisticCount=").append(getStatisticCount()).append(";");
	      param.append("statisticSeconds=").append(getStatisticSeconds()).append(";");
	      
	      return param.toString();
	}

	/**
	 * No serialVersionUID is declared, so the default one is computed from the class shape.
	 * Renaming, retyping, adding or removing a field or method changes it, and copies serialized
	 * before the change will fail to deserialize.
	 */
	private Integer m_processId;
	private Integer m_clientId;
	private Integer m_orgId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_value;
	private String m_name;
	private String m_description;
	private String m_help;
	private String m_accesslevel;
	private String m_entitytype;
	private String m_isuserstartable;
	private String m_procedurename;
	private String m_isreport;
	private String m_isdirectprint;
	private String m_classname;
	private Integer m_reportviewId;
	private Integer m_printformatId;
	/**
	 * statisticCount and statisticSeconds are independent Integers. Nothing here keeps them
	 * consistent with each other or non-negative, and null is accepted for either.
	 */
	private Integer m_statisticCount;
	private Integer m_statisticSeconds;
}
