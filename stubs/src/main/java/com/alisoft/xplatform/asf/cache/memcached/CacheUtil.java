package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.ICacheManager;

/**
 * Stand-in for the Alisoft memcached client's CacheUtil (not served by any registry): builds a
 * cache manager from its class name.
 */
public class CacheUtil {

	@SuppressWarnings("unchecked")
	public static <T> ICacheManager<T> getCacheManager(Class<T> cacheType, String managerClassName) {
		try {
			return (ICacheManager<T>) Class.forName(managerClassName).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create cache manager " + managerClassName, e);
		}
	}
}
