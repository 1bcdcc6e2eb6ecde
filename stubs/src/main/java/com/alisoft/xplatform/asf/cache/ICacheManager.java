package com.alisoft.xplatform.asf.cache;

/**
 * Stand-in for the Alisoft memcached client's cache manager interface (not served by any
 * registry): only the members bpaf.cache calls.
 */
public interface ICacheManager<T> {

	/**
	 * The cache with the given name (created on first use).
	 */
	T getCache(String name);

	void start();

	void stop();
}
