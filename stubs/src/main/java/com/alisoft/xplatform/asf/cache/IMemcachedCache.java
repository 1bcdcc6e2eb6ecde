package com.alisoft.xplatform.asf.cache;

import java.util.Set;

/**
 * Stand-in for the Alisoft memcached client's cache interface (not served by any registry): only
 * the members bpaf.cache.impl.Memcached calls.
 */
public interface IMemcachedCache {

	Object get(String key);

	/**
	 * Stores without expiry; returns the value stored.
	 */
	Object put(String key, Object value);

	/**
	 * Stores the value for TTL seconds; returns the value stored.
	 */
	Object put(String key, Object value, int TTL);

	Object remove(String key);

	/**
	 * The keys currently held (expired entries excluded).
	 */
	Set<String> keySet(boolean fast);
}
