/*
 * Caches products whose isactive field equals the Integer 1 under CACHE_KEY, filling the whole map
 * and single entries through StockCaches.productCache() when the inherited CachedDataSource calls
 * loadAll or loadById.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.util.CachedDataSource;

import java.util.Map;

public class ProductCache extends CachedDataSource
{
	public static String CACHE_KEY = "_cache_ProductCache_map";

	@Override
	public String getCacheKey() throws Exception
	{
		return CACHE_KEY;
	}

	@Override
	public synchronized Map loadAll() throws Exception
	{
		logMessage("loading... ProductCache cache from db");
		return StockCaches.productCache().findMapByFields(new String[]{"isactive"}, new Object[]{(new Integer(1))});
	}

	@Override
	public Object loadById(Integer productId) throws Exception
	{
		logMessage("loading... single ProductCache(" + productId + ") cache from db");
		// Unlike loadAll, no isactive filter applies to a single lookup.
		return StockCaches.productCache().findById(productId);
	}
}
