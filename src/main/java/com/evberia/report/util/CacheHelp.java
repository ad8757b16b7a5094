/*
 * Process-wide in-memory cache made of named regions, each a map from key to object. Every method
 * synchronizes on the class, so all regions share one lock, and values are stored by reference
 * with no expiry.
 */
package com.evberia.report.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 按区域存放的内存缓存（rptInfo、rptConditionSrc）
 */
public class CacheHelp {
	private static final Map<String, Map<String, Object>> caches = new HashMap<String, Map<String, Object>>();

	public static synchronized Object get(String region, String key) {
		Map<String, Object> m = caches.get(region);
		// Returns null alike for an unknown region, a missing key or a stored null value.
		return m == null ? null : m.get(key);
	}

	public static synchronized void addOrUpdate(String region, String key, Object value) {
		Map<String, Object> m = caches.get(region);
		if (m == null) {
			m = new HashMap<String, Object>();
			caches.put(region, m);
		}
		m.put(key, value);
	}

	public static synchronized void remove(String region, String key) {
		Map<String, Object> m = caches.get(region);
		if (m != null) {
			m.remove(key);
		}
	}

	public static synchronized void removalAll() {
		caches.clear();
	}
}
