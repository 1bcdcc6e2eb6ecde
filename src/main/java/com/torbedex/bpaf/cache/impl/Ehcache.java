/*
 * Adapts an Ehcache cache to the project's Cache interface by wrapping each value in an Element on
 * put and unwrapping it on get. All methods except getSizeInBytes and getOriginal are synchronized
 * on this wrapper instance.
 */
package com.torbedex.bpaf.cache.impl;

import com.torbedex.bpaf.cache.Cache;

import java.util.List;

import net.sf.ehcache.Element;

public class Ehcache implements Cache {
	
	private static final long serialVersionUID = -4899183919576066091L;

	private net.sf.ehcache.Cache cache;
	private String cacheName;
	
	/**
	 * The name is stored here, and getName returns it without asking the wrapped cache.
	 */
	public Ehcache(String _cacheName, net.sf.ehcache.Cache _cache) {
		cacheName = _cacheName;
		cache = _cache;
	}
	
	public synchronized Object get(Object key) {
		Element element = cache.get(key);
		// A missing or expired key gives a null Element, so callers see null rather than an
		// exception.
		return element == null ? null : element.getObjectValue();
	}

	public synchronized void put(Object key, Object value) {
		// Null values are skipped, so a cached entry that already exists for this key stays in
		// place.
		if(value != null) {
			Element element = new Element(key, value);
			cache.put(element);
		}
	}

	public synchronized void put(Object key, Object value, int TTL) {
		if(value != null) {
			Element element = new Element(key, value);
			// Ehcache counts time-to-live in seconds; this overrides the cache's default lifetime
			// for this one entry only.
			element.setTimeToLive(TTL);
			cache.put(element);
		}
	}

	public synchronized void remove(Object key) {
		cache.remove(key);
	}
	
	public synchronized void removeAll() {
		cache.removeAll();
	}	

	public synchronized List getKeys() {
		return cache.getKeys();
	}

	public synchronized int getSize() {
		return cache.getSize();
	}

	public synchronized String getName() {
		return this.cacheName;
	}

	public long getSizeInBytes() {
		return cache.calculateInMemorySize();
	}

	/**
	 * Returns the raw Element with its metadata rather than the unwrapped value; showCacheInfo
	 * uses it to inspect entries.
	 */
	public Element getOriginal(Object key) {
		return cache.get(key);
	}

}
