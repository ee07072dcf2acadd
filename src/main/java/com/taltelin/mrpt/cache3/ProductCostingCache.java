package com.taltelin.mrpt.cache3;

import com.taltelin.common.util.CachedDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of product costing rows, stored under CACHE_KEY.
 */
public class ProductCostingCache extends CachedDataSource
{
	public static String CACHE_KEY = "_cache_ProductCostingCache_map";

	@Override
	public String getCacheKey() throws Exception
	{
		return CACHE_KEY;
	}

	@Override
	public synchronized Map loadAll() throws Exception
	{
		Map map = new HashMap();
		logMessage("loading... ProductCostingCache cache from db");
		// Only rows whose isactive field equals the string "Y" are loaded; the empty HashMap
		// created above is discarded.
		map = StockCaches.productCostingCache().findMapByFields(new String[]{"isactive"}, new Object[]{"Y"});
		return map;
	}

	@Override
	public Object loadById(Integer productCostingId) throws Exception
	{
		logMessage("loading... single ProductCostingCache(" + productCostingId + ") cache from db");
		Object p = null;
		// Single lookups pass no isactive filter.
		p = StockCaches.productCostingCache().findById(productCostingId);
		return p;
	}
}
