/*
 * Holds the twenty-one values of one row in private boxed fields. It has an empty constructor, a
 * full positional constructor, a getter and setter per field, and a toString that lists every
 * field. No method checks, converts or derives a value: the constructor and the setters store what
 * they are given, null included, and the getters return it unchanged. The class is Serializable,
 * so its serialized form is computed from its field list, and adding, removing or retyping a field
 * changes that form. equals and hashCode are not overridden, so two instances holding the same
 * values are still unequal.
 */
package com.taltelin.mrpt.finance;

import java.io.Serializable;
import java.sql.Timestamp;

public class CashlineObj implements Serializable {

	/**
	 * Every field is a boxed type, so an unset field is null rather than zero, and unboxing it
	 * into an int or float throws a NullPointerException.
	 */
	private Integer m_cashlineId;
	private Integer m_clientId;
	private Integer m_orgId;
	private Integer m_asId;
	private String m_isactive;
	private Timestamp m_created;
	private Integer m_createdby;
	private Timestamp m_updated;
	private Integer m_updatedby;
	private Integer m_cashId;
	private Integer m_line;
	private String m_description;
	private String m_cashtype;
	private Integer m_bankaccountId;
	private Integer m_chargeId;
	private Integer m_invoiceId;
	private Integer m_currencyId;
	/**
	 * The three amounts are single-precision Float values, stored and printed exactly as passed
	 * in, with no rounding or scaling here.
	 */
	private Float m_amount;
	private Float m_discountamt;
	private Float m_writeoffamt;
	private String m_isgenerated;

	/**
	 * Leaves every field null, for callers that fill the object through the setters.
	 */
	public CashlineObj() {
	}

	/**
	 * Parameters are positional and many in a row share a type, so two Integer or two Float
	 * arguments passed in the wrong order still compile and land in each other's fields; the order
	 * matches the field order and the toString order.
	 */
	public CashlineObj(Integer cashlineId, Integer clientId, Integer orgId, Integer asId, String isactive,
			Timestamp created, Integer createdby, Timestamp updated, Integer updatedby, Integer cashId, Integer line,
			String description, String cashtype, Integer bankaccountId, Integer chargeId, Integer invoiceId,
			Integer currencyId, Float amount, Float discountamt, Float writeoffamt, String isgenerated) {
		m_cashlineId = cashlineId;
		m_clientId = clientId;
		m_orgId = orgId;
		m_asId = asId;
		m_isactive = isactive;
		// The Timestamp is stored by reference, so later changes the caller makes to that object
		// show through here, and getCreated hands out the same object; m_updated behaves the same
		// way.
		m_created = created;
		m_createdby = createdby;
		m_updated = updated;
		m_updatedby = updatedby;
		m_cashId = cashId;
		m_line = line;
		m_description = description;
		m_cashtype = cashtype;
		m_bankaccountId = bankaccountId;
		m_chargeId = chargeId;
		m_invoiceId = invoiceId;
		m_currencyId = currencyId;
		m_amount = amount;
		m_discountamt = discountamt;
		m_writeoffamt = writeoffamt;
		m_isgenerated = isgenerated;
	}

	public void setCashlineId(Integer cashlineId) {
		m_cashlineId = cashlineId;
	}

	public Integer getCashlineId() {
		return m_cashlineId;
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

	/**
	 * Any string is accepted here and in setIsgenerated, including null or empty; no particular
	 * flag value is enforced.
	 */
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

	public void setCashId(Integer cashId) {
		m_cashId = cashId;
	}

	public Integer getCashId() {
		return m_cashId;
	}

	public void setLine(Integer line) {
		m_line = line;
	}

	public Integer getLine() {
		return m_line;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setCashtype(String cashtype) {
		m_cashtype = cashtype;
	}

	public String getCashtype() {
		return m_cashtype;
	}

	public void setBankaccountId(Integer bankaccountId) {
		m_bankaccountId = bankaccountId;
	}

	public Integer getBankaccountId() {
		return m_bankaccountId;
	}

	public void setChargeId(Integer chargeId) {
		m_chargeId = chargeId;
	}

	public Integer getChargeId() {
		return m_chargeId;
	}

	public void setInvoiceId(Integer invoiceId) {
		m_invoiceId = invoiceId;
	}

	public Integer getInvoiceId() {
		return m_invoiceId;
	}

	public void setCurrencyId(Integer currencyId) {
		m_currencyId = currencyId;
	}

	public Integer getCurrencyId() {
		return m_currencyId;
	}

	public void setAmount(Float amount) {
		m_amount = amount;
	}

	public Float getAmount() {
		return m_amount;
	}

	public void setDiscountamt(Float discountamt) {
		m_discountamt = discountamt;
	}

	public Float getDiscountamt() {
		return m_discountamt;
	}

	public void setWriteoffamt(Float writeoffamt) {
		m_writeoffamt = writeoffamt;
	}

	public Float getWriteoffamt() {
		return m_writeoffamt;
	}

	public void setIsgenerated(String isgenerated) {
		m_isgenerated = isgenerated;
	}

	public String getIsgenerated() {
		return m_isgenerated;
	}

	/**
	 * Builds name=value pairs in field order, each followed by a semicolon, the last one included,
	 * and prints a null field as null. An object with only cashlineId 7 and amount 12.5 set gives
	 * cashlineId=7;clientId=null;…
	 * amount=12.5;discountamt=null;writeoffamt=null;isgenerated=null;. Values are read through the
	 * getters, so a subclass that overrides one changes this text. A description containing ; or =
	 * is printed unescaped.
	 */
	public String toString() {
		return new StringBuilder().append("cashlineId=").append(getCashlineId()).append(";").append("clientId=")
				.append(getClientId()).append(";").append("orgId=").append(getOrgId()).append(";").append("asId=")
				.append(getAsId()).append(";").append("isactive=").append(getIsactive()).append(";").append("created=")
				.append(getCreated()).append(";").append("createdby=").append(getCreatedby()).append(";")
				.append("updated=").append(getUpdated()).append(";").append("updatedby=").append(getUpdatedby())
				.append(";").append("cashId=").append(getCashId()).append(";").append("line=").append(getLine())
				.append(";").append("description=").append(getDescription()).append(";").append("cashtype=")
				.append(getCashtype()).append(";").append("bankaccountId=").append(getBankaccountId()).append(";")
				.append("chargeId=").append(getChargeId()).append(";").append("invoiceId=").append(getInvoiceId())
				.append(";").append("currencyId=").append(getCurrencyId()).append(";").append("amount=")
				.append(getAmount()).append(";").append("discountamt=").append(getDiscountamt()).append(";")
				.append("writeoffamt=").append(getWriteoffamt()).append(";").append("isgenerated=")
				.append(getIsgenerated()).append(";").toString();
	}
}
