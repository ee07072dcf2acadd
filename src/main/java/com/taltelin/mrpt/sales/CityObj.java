package com.taltelin.mrpt.sales;

import java.io.Serializable;

/**
 * Holder for one city row, the prototype of CacheLoaders.cityLoader(): its key cityId, the
 * client it belongs to and its name.
 */
public class CityObj implements Serializable {

	private Integer m_cityId;
	private Integer m_clientId;
	private String m_name;

	public void setCityId(Integer cityId) {
		m_cityId = cityId;
	}
	public Integer getCityId() {
		return m_cityId;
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
