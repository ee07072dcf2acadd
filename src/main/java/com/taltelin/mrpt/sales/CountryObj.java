package com.taltelin.mrpt.sales;

import java.io.Serializable;

/**
 * Holder for one country row, the prototype of CacheLoaders.countryLoader(): its key countryId, the
 * client it belongs to and its name.
 */
public class CountryObj implements Serializable {

	private Integer m_countryId;
	private Integer m_clientId;
	private String m_name;

	public void setCountryId(Integer countryId) {
		m_countryId = countryId;
	}
	public Integer getCountryId() {
		return m_countryId;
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
