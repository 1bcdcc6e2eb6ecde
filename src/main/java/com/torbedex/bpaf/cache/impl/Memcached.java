/*
 * Stores entries in a shared memcached client under keys namespaced by cache name, so several
 * logical caches can share one store. Every key is written as cacheName + "$bpaf" + key, and
 * values are wrapped in an Ehcache Element so getOriginal returns the same type as the Ehcache
 * adapter. Key listing, clearing, counting and byte sizing all rely on getKeys, which scans the
 * whole key set.
 */
package com.torbedex.bpaf.cache.impl;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;
import com.torbedex.bpaf.cache.Cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.sf.ehcache.Element;

public class Memcached implements Cache {

	private static final long serialVersionUID = -2602501248911163694L;

	private IMemcachedCache cache;
	private String cacheName;
	/**
	 * Separator between cache name and key; for example, cache "user" and key 42 give
	 * "user$bpaf42".
	 */
	private static final String split = "$bpaf";
	
	public Memcached(String _cacheName, IMemcachedCache _cache) {
		cacheName = _cacheName;
		cache = _cache;
	}
	
	public synchronized Object get(Object key) {
		Element element = (Element)this.cache.get(new StringBuffer(cacheName).append(split)
				.append(key).toString());
		return element == null ? null : element.getObjectValue();
	}

	public synchronized void put(Object key, Object value) {
		if(value != null) {
			Element element = new Element(key, value);
			this.cache.put(new StringBuffer(cacheName).append(split).append(key).toString(),
					element);
		}
	}

	public synchronized void put(Object key, Object value, int TTL) {
		if(value != null) {
			Element element = new Element(key, value);
			this.cache.put(new StringBuffer(cacheName).append(split).append(key).toString(),
					element, TTL);
		}
	}

	public synchronized void remove(Object key) {
		this.cache.remove(new StringBuffer(cacheName).append(split).append(key).toString());
	}
	
	public synchronized void removeAll() {
		List<String> keys = getKeys();
		// getKeys returns unprefixed keys, and remove adds the prefix back before deleting.
		for(String key : keys) {
			remove(key);
		}
	}

	public synchronized List getKeys() {
		Set<String> keySet = this.cache.keySet(true);
		List keys = new ArrayList();
		for(String key : keySet) {
			if(key != null && key.startsWith(cacheName+split)) {
				// The backslash escapes the dollar sign, which would otherwise act as a regex end
				// anchor, so "user$bpaf42" becomes "42".
				keys.add(key.replaceAll(cacheName+"\\"+split, ""));
			}
		}
		return keys;
	}

	public synchronized int getSize() {
		return getKeys().size();
	}

	public synchronized String getName() {
		return this.cacheName;
	}

	public long getSizeInBytes() {
		long sizeInBytes = 0;
		List<String> keys = getKeys();
		for(String key : keys) {
			Element element = (Element)this.cache.get(new StringBuffer(cacheName).append(split)
					.append(key).toString());
			if(element != null) {
				sizeInBytes += element.getSerializedSize();
			}
		}
		return sizeInBytes;
	}

	public Element getOriginal(Object key) {
		return (Element)this.cache.get(new StringBuffer(cacheName).append(split)
				.append(key).toString());
	}

}
