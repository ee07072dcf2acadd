/*
 * Caches product costing records under CACHE_KEY: loadAll fills the whole map from
 * StockCaches.productCostingCache() and loadById fetches one record from the same source when the
 * inherited CachedDataSource asks for it.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.util.CachedDataSource;

import java.util.Map;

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
		logMessage("loading... ProductCostingCache cache from db");
		// Only rows whose isactive field equals the string "Y" are loaded.
		return StockCaches.productCostingCache().findMapByFields(new String[]{"isactive"}, new Object[]{"Y"});
	}

	@Override
	public Object loadById(Integer productCostingId) throws Exception
	{
		logMessage("loading... single ProductCostingCache(" + productCostingId + ") cache from db");
		// No isactive filter applies here, unlike loadAll.
		return StockCaches.productCostingCache().findById(productCostingId);
	}
}
