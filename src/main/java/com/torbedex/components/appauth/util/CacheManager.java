/*
 * Lazily creates one OSCache GeneralCacheAdministrator from the classpath file oscache.properties
 * and returns that same instance to every caller of getCache. The method is synchronized, so
 * concurrent first calls build only one instance. If reading the properties throws an IOException,
 * the error is logged, null is returned, and a later call tries again.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.components.customtable.common.CustomCacheImpl;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheManager {
		//日志
	private static  Log logger = LogFactory.getLog(CacheManager.class);
	
	public static GeneralCacheAdministrator customCache = null;
	private CacheManager() {
	}

	/**
	 * 获取缓存对象
	 * 
	 * @param cacheName
	 * @return
	 */
	public static synchronized GeneralCacheAdministrator getCache(String cacheName) {
		if (customCache == null) {
			ClassLoader classLoader = CustomCacheImpl.class.getClassLoader();
			InputStream confInput = classLoader.getResourceAsStream("oscache.properties");
			Properties properties = new Properties();
			try {
				properties.load(confInput);
				customCache = new GeneralCacheAdministrator(properties);
			} catch (IOException e) {
				logger.info("初始化列定制缓存对象失败！");
			} finally {
				if (confInput != null) {
					try {
						confInput.close();
					} catch (IOException e) {
						logger.info("关闭缓存配置文件失败！");
					}
				}
			}
		}
		return customCache;
	}
	
}
