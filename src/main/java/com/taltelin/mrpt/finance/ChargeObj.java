/*
 * Holds sixteen values for one row in private boxed fields. They are filled either all at once
 * through the full constructor or one by one through setters after the empty constructor, and read
 * back through matching getters. No method validates or converts a value, and toString lists every
 * field. As with the other holders beside it, equality is Object identity and the serialized form
 * follows the field list.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

public class ChargeObj implements Serializable {

	/**
	 * All fields are boxed, so an unset one is null; chargeamt is a Float, while isactive and the
	 * three is-prefixed fields are free-form strings.
	 */
	private Integer m_chargeId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private String m_name;
	private String m_description;
	private Float m_chargeamt;
	private String m_issametax;
	private String m_issamecurrency;
	private String m_istaxincluded;
	private Integer m_cTaxcategoryId;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public ChargeObj() {
	}

	/**
	 * Arguments are stored unchanged in signature order, and runs of same-typed parameters such as
	 * the three String flags after chargeamt compile in any order, so callers must follow this
	 * exact sequence; the capitalised CTaxcategoryId goes into m_cTaxcategoryId.
	 */
	public ChargeObj(Integer chargeId, Integer clientId, Integer orgId, Integer asId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, String name, String description,
			Float chargeamt, String issametax, String issamecurrency, String istaxincluded, Integer CTaxcategoryId) {
		m_chargeId = chargeId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_asId = asId;
		m_isactive = isactive;
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_name = name;
		m_description = description;
		m_chargeamt = chargeamt;
		m_issametax = issametax;
		m_issamecurrency = issamecurrency;
		m_istaxincluded = istaxincluded;
		m_cTaxcategoryId = CTaxcategoryId;
	}

	public void setChargeId(Integer chargeId) {
		m_chargeId = chargeId;
	}

	public Integer getChargeId() {
		return m_chargeId;
	}

	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}

	public Integer getClientId() {
		return m_clientId;
	}

	public void setOrgId(Integer orgId) {
		m_orgId = orgId;
	}

	public Integer getOrgId() {
		return m_orgId;
	}

	public void setAsId(Integer asId) {
		m_asId = asId;
	}

	public Integer getAsId() {
		return m_asId;
	}

	public void setIsactive(String isactive) {
		m_isactive = isactive;
	}

	public String getIsactive() {
		return m_isactive;
	}

	public void setCreated(Timestamp created) {
		m_created = created;
	}

	public Timestamp getCreated() {
		return m_created;
	}

	public void setCreatedby(Integer createdby) {
		m_createdby = createdby;
	}

	public Integer getCreatedby() {
		return m_createdby;
	}

	public void setUpdated(Timestamp updated) {
		m_updated = updated;
	}

	public Timestamp getUpdated() {
		return m_updated;
	}

	public void setUpdatedby(Integer updatedby) {
		m_updatedby = updatedby;
	}

	public Integer getUpdatedby() {
		return m_updatedby;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setChargeamt(Float chargeamt) {
		m_chargeamt = chargeamt;
	}

	public Float getChargeamt() {
		return m_chargeamt;
	}

	/**
	 * This setter and the other flag setters store the string as given; nothing limits them to
	 * particular values.
	 */
	public void setIssametax(String issametax) {
		m_issametax = issametax;
	}

	public String getIssametax() {
		return m_issametax;
	}

	public void setIssamecurrency(String issamecurrency) {
		m_issamecurrency = issamecurrency;
	}

	public String getIssamecurrency() {
		return m_issamecurrency;
	}

	public void setIstaxincluded(String istaxincluded) {
		m_istaxincluded = istaxincluded;
	}

	public String getIstaxincluded() {
		return m_istaxincluded;
	}

	/**
	 * Keeps the capitalised parameter name. The accessor pair is setCTaxcategoryId and
	 * getCTaxcategoryId, while toString labels the value cTaxcategoryId.
	 */
	public void setCTaxcategoryId(Integer CTaxcategoryId) {
		m_cTaxcategoryId = CTaxcategoryId;
	}

	public Integer getCTaxcategoryId() {
		return m_cTaxcategoryId;
	}

	/**
	 * Prints name=value; pairs in field order, reading through the getters and printing null for
	 * unset fields. A charge with only name Fee and chargeamt 2.5 set prints chargeId=null;…
	 * name=Fee;description=null;chargeamt=2.5;issametax=null;… and ends with cTaxcategoryId=null;.
	 */
	public String toString() {
		return new StringBuilder().append("chargeId=").append(getChargeId()).append(";").append("clientId=")
				.append(getClientId()).append(";").append("orgId=").append(getOrgId()).append(";").append("asId=")
				.append(getAsId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=")
				.append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";")
				.append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby())
				.append(";").append("name=").append(getName()).append(";").append("description=")
				.append(getDescription()).append(";").append("chargeamt=").append(getChargeamt()).append(";")
				.append("issametax=").append(getIssametax()).append(";").append("issamecurrency=")
				.append(getIssamecurrency()).append(";").append("istaxincluded=").append(getIstaxincluded()).append(";")
				.append("cTaxcategoryId=").append(getCTaxcategoryId()).append(";").toString();
	}
}
