/*
 * Keeps entries in the cache that CacheFactory returns for the name methodCache, behind static
 * methods that lock this class's monitor rather than FixEhCacheManager's. The flag read from the
 * cacheConfig bean at class load turns put into a no-op and makes get return null. Removals act
 * whatever the flag holds. Keys from getCacheKey start with methodCache_ and the class name, which
 * removeCacheByClass matches.
 */
package com.torbedex.bpaf.cache;

import com.torbedex.bpaf.common.helper.SpringHelper;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 方法缓存管理类,主要是用来做方法缓存的. 
 */

public class MethodEhCacheManager {
   
    private static Cache methodCache;

    private static Logger logger = Logger.getLogger(MethodEhCacheManager.class);
    
    private static boolean isStop = false;
    
    static{
    	methodCache = CacheFactory.getCache("methodCache");
    	CacheConfig config = (CacheConfig)SpringHelper.getBean("cacheConfig");
        if(config!=null){
        	isStop = config.isMethodEhCacheStop();
        }
    }

	public static synchronized boolean isStop() {
		return isStop;
	}

	public static synchronized void setStop(boolean isStop) {
		MethodEhCacheManager.isStop = isStop;
	}

	public static synchronized void put(Object key, Object value) {
		if(!isStop()){
			methodCache.put(key, value);
		}
	}

	public static synchronized Object get(Object key) {
		if(isStop()){
			return null;
		}else{
			return methodCache.get(key);
		}	
    }

	public static synchronized void remove(Object key) {
		methodCache.remove(key);
    }
    
    public static synchronized void removeAll() {
    	methodCache.removeAll();
    }

   /**
    * Scans each key that getKeys returns and removes the ones starting with methodCache_, the
    * class name and a dot, which is the form getCacheKey builds for that class.
    */
   public static synchronized void removeCacheByClass(Class _class){
	   List list  = getKeys();
	   for(int i=0;i<list.size();i++){
		   String cacheKey = String.valueOf(list.get(i));
		   if(cacheKey.startsWith("methodCache_"+_class.getName()+"."))
			   remove(cacheKey);
	   }
    }

    public static synchronized List getKeys() {
    	return methodCache.getKeys();
    }

    public static synchronized int getSize() {
    return methodCache.getSize() ;
    }

    public static synchronized String getCacheName() {
    return methodCache.getName();
    }
    
    public static synchronized String getCacheKey(Class _class,String methodName, Object... arguments) {
    	// For class com.a.Bar, method load and argument 7, the key is
    	// methodCache_com.a.Bar.load.7. Each argument is added in its string form.
    	StringBuffer sb =new StringBuffer("methodCache_");
		sb.append(_class.getName()).append(".").append(methodName);
		if (arguments != null && arguments.length != 0) {
			for (int i = 0; i < arguments.length; i++) {
				sb.append(".").append(arguments[i]);
			}
		}
		return sb.toString();
	}
}
