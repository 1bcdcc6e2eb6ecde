/*
 * Keeps object references in a HashMap in this JVM: unlike memcached, nothing is serialized,
 * shared between processes or evicted for lack of memory.
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Alisoft memcached client's cache (not served by any registry): keeps the
 * entries in memory with their expiry time; an expired entry reads as absent and is dropped.
 */
public class MemcachedCache implements IMemcachedCache {

	private static class Entry {
		final Object value;
		/** expiry in epoch millis, 0 = never */
		final long expiresAt;

		Entry(Object value, long expiresAt) {
			this.value = value;
			this.expiresAt = expiresAt;
		}

		boolean expired(long now) {
			return expiresAt != 0 && now >= expiresAt;
		}
	}

	private final Map<String, Entry> entries = new HashMap<String, Entry>();

	public synchronized Object get(String key) {
		Entry e = entries.get(key);
		if (e == null) {
			return null;
		}
		if (e.expired(System.currentTimeMillis())) {
			entries.remove(key);
			return null;
		}
		return e.value;
	}

	public synchronized Object put(String key, Object value) {
		entries.put(key, new Entry(value, 0));
		return value;
	}

	public synchronized Object put(String key, Object value, int TTL) {
		long expiresAt = TTL > 0 ? System.currentTimeMillis() + TTL * 1000L : 0;
		entries.put(key, new Entry(value, expiresAt));
		return value;
	}

	public synchronized Object remove(String key) {
		Entry e = entries.remove(key);
		return e == null ? null : e.value;
	}

	public synchronized Set<String> keySet(boolean fast) {
		long now = System.currentTimeMillis();
		Set<String> keys = new HashSet<String>();
		for (Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Entry> me = it.next();
			if (me.getValue().expired(now)) {
				it.remove();
			} else {
				keys.add(me.getKey());
			}
		}
		return keys;
	}

	synchronized void clear() {
		entries.clear();
	}
}
