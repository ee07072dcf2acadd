package com.taltelin.common.util;

import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.io.Serializable;
import java.util.Set;

public class CacheConfig implements Serializable {
	private GeneralCacheAdministrator cacheAdmin = null;
	private Set keys = null;
	private int refreshPeriod = 0;
	public CacheConfig() {
	}

	public CacheConfig(GeneralCacheAdministrator cacheAdmin, Set keys, int refreshPeriod) {
		this.cacheAdmin = cacheAdmin;
		this.keys = keys;
		this.refreshPeriod = refreshPeriod;
	}

	public GeneralCacheAdministrator getCacheAdmin() {
		return cacheAdmin;
	}
	public Set getKeys() {
		return keys;
	}
	public int getRefreshPeriod() {
		return refreshPeriod;
	}
}
