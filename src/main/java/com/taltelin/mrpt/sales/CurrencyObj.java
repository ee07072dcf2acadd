package com.taltelin.mrpt.sales;

import java.io.Serializable;

/**
 * Holder for one currency row, the prototype of CacheLoaders.currencyLoader(): its key currencyId, the
 * client it belongs to and its name.
 */
public class CurrencyObj implements Serializable {

	private Integer m_currencyId;
	private Integer m_clientId;
	private String m_name;

	public void setCurrencyId(Integer currencyId) {
		m_currencyId = currencyId;
	}
	public Integer getCurrencyId() {
		return m_currencyId;
	}
	public void setClientId(Integer clientId) {
		m_clientId = clientId;
	}
	public Integer getClientId() {
		return m_clientId;
	}
	public void setName(String name) {
		m_name = name;
	}
	public String getName() {
		return m_name;
	}
}
