package com.taltelin.common.util;

import com.taltelin.common.ResultCodes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Category;

public class ResultCache {

	private static Hashtable cache;
	private static boolean initialized = false;
	private static int defaultExpirySeconds;

	private static boolean debugEnabled = false;
	private static Category logger = Category.getInstance(ResultCodes.code34);

	private ResultCache() {	}

	private synchronized static void init() {
		if (initialized)
			return;

		if (debugEnabled) {
			logger.debug("checkCache() building initial hashtable..");
		}

		cache = new Hashtable(1000);
		initialized = true;
		defaultExpirySeconds = 3600; // 1 hour default
	}

	public synchronized static Object get(String key) {

		init();

		// trim key and replace tabs with spaces
		String cacheKey = key.replace('\t', ' ').trim();

		if (debugEnabled) {
			logger.debug("getResult looking for entry matching key [" + cacheKey + "]");
		}

		Object o = cache.get(cacheKey);
		if (o != null) {

			CacheEntry entry = (CacheEntry) o;

			// if entry hasn't expired return it
			if (!entry.isExpired()) {

				if (debugEnabled) {
					logger.debug("getResult found valid entry..");
				}
				return entry.getValue();

			} else {
				// otherwise remove expired entry from cache

				if (debugEnabled) {
					logger.debug("getResult found expired entry..");
				}
				cache.remove(cacheKey);
			}

		} else {
			if (debugEnabled) {
				logger.debug("getResult did not find valid entry..");
			}

		}

		return null;
	}

	public synchronized static void put(String key, Object results, int expirySeconds) {

		init();

		// trim key and replace tabs with spaces
		String cacheKey = key.replace('\t', ' ').trim();

		if (debugEnabled) {
			logger.debug("putResult placed entry in cache expiring in " + expirySeconds + " seconds");
		}

		CacheEntry entry = new ResultCache().new CacheEntry(results, expirySeconds);
		cache.put(cacheKey, entry);
	}

	public synchronized static void put(String key, Object results) {
		put(key, results, defaultExpirySeconds);
	}

	public static Enumeration keys() {
		init();
		return cache.keys();
	}

	public static boolean clear() {
		cache.clear();
		return true;
	}

	public static int size() {
		return cache.size();
	}

	private class CacheEntry {
		private Object value;
		private Calendar expiry;

		public CacheEntry(Object value, int expirySeconds) {
			this.value = value;

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, expirySeconds);
			expiry = calendar;
		}

		public Object getValue() {
			return value;
		}

		public boolean isExpired() {
			Calendar current = Calendar.getInstance();
			return current.after(expiry);
		}

		public String formatExpiry() {
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			return formatter.format(expiry.getTime());
		}
	}
}
