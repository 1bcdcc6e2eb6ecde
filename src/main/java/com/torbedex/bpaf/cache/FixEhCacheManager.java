/*
 * Wraps the cache that CacheFactory returns for the name fixCache behind static methods that all
 * lock this class's monitor, so calls run one at a time. A stop flag is read from the cacheConfig
 * bean when the class loads. While it is set, put does nothing and get returns null, but the
 * removal methods still act. Keys built by getCacheKey begin with a class-name prefix, and
 * removeCacheByClass matches on that prefix.
 */
package com.torbedex.bpaf.cache;

import com.torbedex.bpaf.common.helper.SpringHelper;

import java.util.List;

import org.apache.log4j.Logger;

public class FixEhCacheManager {

    public static final String WEBFORM_CACHE_CODE = "_WebForm_BillAction";
    
    public static final String MAPFORM_CACHE_CODE = "_MapForm_BillAction";
    
    public static final String REPORT_CACHE_CODE = "_Report";
    
    private static Cache fixCache;

    private static Logger logger = Logger.getLogger(FixEhCacheManager.class);
    
    /**
     * 是否停用缓存
     */
    private static boolean isStop = false;
    
    static{
    	fixCache = CacheFactory.getCache("fixCache");
    	CacheConfig config = (CacheConfig)SpringHelper.getBean("cacheConfig");
        // When no cacheConfig bean is returned, isStop keeps its default of false, so caching
        // starts enabled.
        if(config!=null){
        	isStop = config.isFixEhCacheStop();
        }
    }

	public static synchronized boolean isStop() {
		return isStop;
	}

	public static synchronized void setStop(boolean isStop) {
		FixEhCacheManager.isStop = isStop;
	}

	public static synchronized void put(Object key, Object value) {
		if(!isStop())
			fixCache.put(key, value);
	}

	public static synchronized Object get(Object key) {
		// While stopped, the null returned here looks the same as a key that is absent.
		if(isStop()){
			return null;
		}else{
    	    return fixCache.get(key);
		}	
    }

	public static synchronized void remove(Object key) {
        fixCache.remove(key);
    }
    
   public static synchronized void removeCacheByClass(Class _class){
	   List list  = getKeys();
	   for(int i=0;i<list.size();i++){
		   String cacheKey = String.valueOf(list.get(i));
		   // The trailing dot stops class com.a.Foo from matching keys for com.a.FooBar. Each
		   // match goes through remove, which ignores isStop.
		   if(cacheKey.startsWith("fixCache_"+_class.getName()+"."))
			   remove(cacheKey);
	   }
    }
    
    public static synchronized void removeCacheByMethod(Class _class,String methodName,Object... arguments){
 	   String key = getCacheKey(_class,methodName,arguments);
 	   remove(key);
    }
    
    public static synchronized void removeAll() {
        fixCache.removeAll();
    }

    public static synchronized List getKeys() {
        return fixCache.getKeys();
    }

    public static synchronized int getSize() {
    return fixCache.getSize() ;
    }

    public static synchronized String getCacheName() {
    return fixCache.getName();
    }
    
    public static synchronized String getCacheKey(Class _class,String methodName, Object... arguments) {
    	StringBuffer sb =new StringBuffer("fixCache_");
		sb.append(_class.getName()).append(".").append(methodName);
		// For class com.a.Foo, method find and arguments 3 and null, the key is
		// fixCache_com.a.Foo.find.3.null. With no arguments, the key ends at the method name.
		if (arguments != null && arguments.length != 0) {
			for (int i = 0; i < arguments.length; i++) {
				sb.append(".").append(arguments[i]);
			}
		}
		return sb.toString();
	}
}
