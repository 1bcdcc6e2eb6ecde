package com.torbedex.bpaf.cache;

import com.torbedex.bpaf.common.helper.SpringHelper;

/**
 * Static wrapper over the "instantCache" cache, the twin of FixEhCacheManager; every method locks
 * on the class.
 */
public class InstantEhCacheManager {

    private static Cache instantCache;

    /**
     * 是否停用缓存
     */
    private static boolean isStop = false;

    static{
    	instantCache = CacheFactory.getCache("instantCache");
    	CacheConfig config = (CacheConfig)SpringHelper.getBean("cacheConfig");
        if(config!=null){
        	isStop = config.isInstantEhCacheStop();
        }
    }

	public static synchronized boolean isStop() {
		return isStop;
	}

	public static synchronized void setStop(boolean isStop) {
		InstantEhCacheManager.isStop = isStop;
	}

	/**
	 * While stopped, puts are dropped and get returns null, but remove and removeAll still act.
	 */
	public static synchronized void put(Object key, Object value) {
		if(!isStop())
			instantCache.put(key, value);
	}

	public static synchronized Object get(Object key) {
		if(isStop()){
			return null;
		}else{
    	    return instantCache.get(key);
		}
    }

	public static synchronized void remove(Object key) {
        instantCache.remove(key);
    }

    public static synchronized void removeAll() {
        instantCache.removeAll();
    }

    /**
     * For class com.x.Foo, getCacheKey(Foo.class, "find", 1, "a") gives
     * "instantCache_com.x.Foo.find.1.a".
     */
    public static synchronized String getCacheKey(Class _class,String methodName, Object... arguments) {
    	StringBuffer sb =new StringBuffer("instantCache_");
		sb.append(_class.getName()).append(".").append(methodName);
		if (arguments != null && arguments.length != 0) {
			for (int i = 0; i < arguments.length; i++) {
				sb.append(".").append(arguments[i]);
			}
		}
		return sb.toString();
	}
}
