/*
 * Spring factory bean that builds the shared cache manager. setConfigLocation picks the backend
 * from the config file name, afterPropertiesSet creates and starts it, getObject exposes it, and
 * destroy shuts it down. The two flags are set only in setConfigLocation. Every method branches on
 * them in the same order, checking Ehcache first.
 */
package com.torbedex.bpaf.cache;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;
import com.alisoft.xplatform.asf.cache.memcached.CacheUtil;
import com.alisoft.xplatform.asf.cache.memcached.MemcachedCacheManager;

import net.sf.ehcache.CacheManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

public class CacheManagerFactoryBean implements FactoryBean, InitializingBean, DisposableBean
{
	protected final Log logger = LogFactory.getLog ( this.getClass ( ) );

	private final static String EHCACHE_TYPE = "ehcache";
	private final static String MEMCACHE_TYPE = "memcache";
	
	//是否为EHCACHE
	private boolean isEhcache = false;
	//是否为Memcache
	private boolean isMemcache = false;
	
	//存放缓存的配置文件文件的路径
	private Resource configLocation;
	// net.sf.ehcache.CacheManager提供CacheManager对象
	private CacheManager ehcacheManager;
	// Memcache的CacheManager对象
	private ICacheManager<IMemcachedCache> memcacheManager;
	

	public void setConfigLocation(Resource configLocation) {
	    	this.configLocation = configLocation;
	    	String fileName = configLocation.getFilename();
	    	// A name containing both words, such as ehcache-memcache.xml, sets both flags, and
	    	// since every branch tests isEhcache first, Ehcache is used.
	    	this.isEhcache = fileName.indexOf(EHCACHE_TYPE)>-1;
	    	this.isMemcache = fileName.indexOf(MEMCACHE_TYPE)>-1;
	}

	/**
	 * Spring calls this after the setters have run. When the file name holds neither word, no
	 * manager is created.
	 */
	public void afterPropertiesSet() throws Exception
	{
		logger.info("Initializing CacheManager...");
		if(configLocation==null) throw new Exception("the configLocation is null!");
		
		if(isEhcache){
		    ehcacheManager = CacheManager.create (configLocation.getURL ( ) );
		}else if(isMemcache){
		    // The memcached manager is looked up by implementation class name and must be started
		    // before use.
		    memcacheManager = CacheUtil.getCacheManager(IMemcachedCache.class, MemcachedCacheManager.class.getName());
		    memcacheManager.start();
		}
	}

	public Object getObject ( ) 
	{	if(isEhcache){
	    	    return ehcacheManager;
	    	}else if(isMemcache){
	    	   return memcacheManager;
	    	}
		// Null is returned when neither flag is set, and CacheFactory then matches neither of its
		// type checks.
		return null;
	}

	public Class getObjectType ( )
	{
	    	if(isEhcache){
	    	    return ehcacheManager.getClass();
	    	}else if(isMemcache){
	    	    return memcacheManager.getClass();
	    	}
		return null;
	}

	public boolean isSingleton ( )
	{
		// Singleton, so every lookup yields the one manager that destroy later shuts down.
		return true;
	}
	
	public void destroy ( )
	{
		logger.info ( "Shutting down CacheManager..." );
		if(isEhcache){
		    ehcacheManager.shutdown ( );
		}else if(isMemcache){
		    memcacheManager.stop();
		}
		
	}
	
}
