package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alisoft memcached client's cache manager (not served by any registry): instead
 * of talking to memcached servers it keeps every named cache in this JVM's memory
 * (MemcachedCache), with each entry's expiry.
 */
public class MemcachedCacheManager implements ICacheManager<IMemcachedCache> {

	private final Map<String, MemcachedCache> caches = new HashMap<String, MemcachedCache>();

	private boolean started = false;

	public synchronized IMemcachedCache getCache(String name) {
		if (!started) {
			throw new IllegalStateException("cache manager not started");
		}
		MemcachedCache cache = caches.get(name);
		if (cache == null) {
			cache = new MemcachedCache();
			caches.put(name, cache);
		}
		return cache;
	}

	public synchronized void start() {
		started = true;
	}

	public synchronized void stop() {
		for (MemcachedCache cache : caches.values()) {
			cache.clear();
		}
		caches.clear();
		started = false;
	}
}
