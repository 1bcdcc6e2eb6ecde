/*
 * Turns a cache name into a Cache wrapper. The Spring bean named cacheManager is checked by its
 * runtime type to pick either the Ehcache or the Memcached adapter. Each wrapper is kept in a
 * static map, so later lookups of the same name reuse it.
 */
package com.torbedex.bpaf.cache;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;
import com.torbedex.bpaf.cache.impl.Ehcache;
import com.torbedex.bpaf.cache.impl.Memcached;
import com.torbedex.bpaf.common.helper.SpringHelper;

import java.util.concurrent.ConcurrentHashMap;

import net.sf.ehcache.CacheManager;

public class CacheFactory {
 
    /**
     * Fetched once when the class loads; CacheManagerFactoryBean.getObject decides which manager
     * type this is.
     */
    private static Object obj = SpringHelper.getBean("cacheManager"); 
    
    public static ConcurrentHashMap<String,Cache> cacheMap = new ConcurrentHashMap<String,Cache>();
    
    /**
     * 获取对象
     */
    public static Cache getCache(String cacheName){
        Cache cache = cacheMap.get(cacheName);
        if(cache==null){
            if(obj instanceof CacheManager) {
                CacheManager ehcacheManager  = (CacheManager) obj;
                net.sf.ehcache.Cache temp = ehcacheManager.getCache(cacheName);
                cache = new Ehcache(cacheName,temp);
                
            }else if (obj instanceof ICacheManager) { 
                ICacheManager memcacheManager  = (ICacheManager) obj;
                IMemcachedCache temp = (IMemcachedCache) memcacheManager.getCache(cacheName);
                 cache = new Memcached(cacheName,temp);
            }
            // Stores the wrapper by name, so the fixCache lookup builds its adapter only on the
            // first call.
            cacheMap.put(cacheName, cache);
        }
        return cache;
    }
}
