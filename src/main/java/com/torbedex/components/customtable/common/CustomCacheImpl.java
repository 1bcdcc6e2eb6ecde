/*
 * Keeps custom-table definitions, per-user views and filters, per-key history maps and per-user
 * permission flags in an OSCache GeneralCacheAdministrator. On a cache miss it loads views,
 * filters, tables and permissions from Spring beans and stores the result. Every lookup builds a
 * string key from a prefix plus codes and calls getFromCache. When OSCache throws for a missing or
 * stale entry, the code calls cancelUpdate on that key before falling back. Views and filters are
 * also tagged with one group per code, so a single flushGroup clears that code's entries for every
 * user. History maps, views, filters and auth flags are read with a one-day refresh period
 * (24*60*60 = 86400 seconds); custom tables are read without one.
 */
package com.torbedex.components.customtable.common;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.customtable.SSHConfig.service.CustomFilterService;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableService;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableViewService;
import com.torbedex.components.customtable.model.CustomFilter;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.UserAuth;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomCacheImpl implements CustomCache {
	private Log logger = LogFactory.getLog(CustomCacheImpl.class);

	/**
	 * Built from the properties resource named by the table.cache.properties setting; stays null
	 * if loading that resource throws IOException.
	 */
	private GeneralCacheAdministrator cacheAdmin = null;

	private static CustomCacheImpl customCacheImpl;

	private static final String historyCustomTableMapkeyPrefix = "_history_CustomTable_Map_";

	private static final String view_Prefix = "view_";

	private static final String filter_Prefix = "filter_";

	// 一天 24*60*60（秒）
	private final int refreshPeriod = 24 * 60 * 60;

	/**
	 * Resolves the configuration through this class's class loader, so the name is looked up on
	 * the classpath; the stream is closed in finally whether or not loading succeeds.
	 */
	public CustomCacheImpl() {
		ClassLoader cl = CustomCacheImpl.class.getClassLoader();
		InputStream configInput = cl
				.getResourceAsStream(SysProperties
						.getPropertie("table.cache.properties"));
		Properties p = new Properties();
		try {
			p.load(configInput);
			this.cacheAdmin = new GeneralCacheAdministrator(p);
		} catch (IOException e) {
			// Only logs; the object is still created, with cacheAdmin left null.
			logger.info("初始化列定制缓存对象失败！");
		} finally {
			if (configInput != null) {
				try {
					configInput.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * Lazily creates one shared instance; synchronized so two concurrent first calls cannot build
	 * two caches.
	 */
	private synchronized static CustomCacheImpl getInstance() {
		if (customCacheImpl == null) {
			customCacheImpl = new CustomCacheImpl();
		}
		return customCacheImpl;
	}

	/**
	 * Returns the table for a code, e.g. code ORD is stored under "CustomTable_ORD". A miss
	 * queries the Service_CustomTable bean and caches a non-null result. A null result is only
	 * logged, so the next call queries again.
	 */
	public CustomTable getCachedCustomTable(String customTableCode) {
		String key = "CustomTable_" + customTableCode;
		CustomTable table = null;
		try {
			table = (CustomTable) this.cacheAdmin.getFromCache(key);
		} catch (Exception e) {
			// Releases the update lock OSCache takes when it reports a missing or stale entry;
			// without it, other readers of the same key could wait on that lock.
			this.cacheAdmin.cancelUpdate(String.valueOf(key));
		}
		if (table == null) {
			CustomTableService service_CustomTable = (CustomTableService) SpringHelper
					.getBean("Service_CustomTable");
			table = service_CustomTable
					.getCustomTableByTableCode(customTableCode);
			if (table != null) {
				this.cacheAdmin.putInCache(key, table);
			} else {
				logger.info("首次取列表源数据:" + key + ",失败!");
			}
		}
		return table;
	}

	/**
	 * Overwrites the cached table for the code with the given object; returns false only when
	 * putInCache throws.
	 */
	public boolean cachedCustomTable(String customTableCode, CustomTable tables) {
		String key = "CustomTable_" + customTableCode;
		try {
			cacheAdmin.putInCache(key, tables);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the history map for the prefixed key, or null when it is absent, older than a day or
	 * the read fails.
	 */
	public Map getCachedHistoryCustomTableMap(String objKey) {
		String key = historyCustomTableMapkeyPrefix
				+ objKey;
		Map objValue = null;
		try {
			// 默认1天
			objValue = (Map) this.cacheAdmin.getFromCache(key,
					this.refreshPeriod);
		} catch (Exception e) {
			this.cacheAdmin.cancelUpdate(String.valueOf(key));
		}
		return objValue;
	}

	/**
	 * Stores the map under the same prefixed key that getCachedHistoryCustomTableMap reads; false
	 * only when putInCache throws.
	 */
	public boolean cachedHistoryCustomTableMap(String objKey, Map objValue) {
		String key = historyCustomTableMapkeyPrefix
				+ objKey;
		try {
			cacheAdmin.putInCache(key, objValue);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Drops only this key's history entry, so the next read for it misses.
	 */
	public void clearCachedHistoryCustomTableMap(String objKey) {
		String key = historyCustomTableMapkeyPrefix
				+ objKey;
		this.cacheAdmin.flushEntry(key);
		logger.info("清空返回历史缓存:" + objKey);
	}

	/**
	 * 缓存用户的所有视图，以视图代码分组
	 */
	public List getCachedCustomTableViews(String customTableViewCode,
			String userId) {
		// A null or blank view code or user id returns null without touching the cache.
		if (customTableViewCode == null || "".equals(customTableViewCode.trim()) ||
                userId ==null || "".equals(userId.trim()))
			return null;
		// Per-user key, e.g. view code V1 and user u7 give "view_V1_u7"; the entry is grouped as
		// "view_V1".
		String key = view_Prefix
				+ customTableViewCode + "_" + userId;
		List listTableViews = null;
		try {
			// 默认1天
			listTableViews = (List) this.cacheAdmin.getFromCache(key,
					this.refreshPeriod);
		} catch (Exception e) {
			this.cacheAdmin.cancelUpdate(String.valueOf(key));
		}
		// Miss path: queries the Service_CustomTableView bean with viewCode and userId. A null or
		// empty result is not cached, so the service is asked again on every call until views
		// exist.
		if (listTableViews == null) {
			// 调用Service
			CustomTableViewService service_CustomTableView = (CustomTableViewService) SpringHelper
					.getBean("Service_CustomTableView");
			Map fiMap = new HashMap(0);
			fiMap.put("viewCode", customTableViewCode);
			fiMap.put("userId", userId);
			listTableViews = service_CustomTableView
					.getCustomTableView(fiMap);
			// 将一组View以视图代码为组名缓存
			if (listTableViews != null && listTableViews.size() > 0) {
				// The group tag lets clearCachedCustomTableViews(code) drop this entry together
				// with every other user's entry for the same view code.
				this.cacheAdmin.putInCache(key, listTableViews,
						new String[] { view_Prefix
								+ customTableViewCode });
			} else {
				logger.info("首次取列表视图数据:" + key + "失败！");
			}
		}
		return listTableViews;
	}

	/**
	 * Clears one user's views; the key must match the one built in getCachedCustomTableViews.
	 */
	public void clearCachedCustomTableViews(String customTableViewCode,
			String userId) {
		String key = view_Prefix
				+ customTableViewCode + "_" + userId;
		this.cacheAdmin.flushEntry(key);
		logger.info("清空列定制视图缓存:" + key);
	}

	/**
	 * Flushes the whole "view_" + code group, that is, every user's cached views for that code.
	 */
	public void clearCachedCustomTableViews(String customTableViewCode) {
		String key = view_Prefix
				+ customTableViewCode;
		this.cacheAdmin.flushGroup(key);
		logger.info("清空列定制视图缓存:" + key);
	}

	/**
	 * 缓存用户的所有过滤器，以过滤器代码分组
	 */
	public List getCachedCustomFilters(String customTableFilterCode,
			String userId) {
		// Same rules as the view lookup, but with the filter_ prefix, the Service_CustomFilter
		// bean and filterCode in the query map; e.g. code F1 and user u7 give key "filter_F1_u7"
		// in group "filter_F1".
		if (customTableFilterCode == null
				|| "".equals(customTableFilterCode.trim())
				|| userId ==null || "".equals(userId.trim())) {
			return null;
		}
		String key = filter_Prefix
				+ customTableFilterCode + "_" + userId;
		List listTableFilters = null;
		try {
			// 默认1天
			listTableFilters = (List) this.cacheAdmin.getFromCache(key,
					this.refreshPeriod);
		} catch (Exception e) {
			this.cacheAdmin.cancelUpdate(String.valueOf(key));
		}
		if (listTableFilters == null) {
			// 调用Service
			CustomFilterService service_CustomFilter = (CustomFilterService) SpringHelper
					.getBean("Service_CustomFilter");
			Map fiMap = new HashMap(0);
			fiMap.put("filterCode", customTableFilterCode);
			fiMap.put("userId", userId);
			listTableFilters = service_CustomFilter
					.getCustomFilter(fiMap);
			if (listTableFilters != null && listTableFilters.size() > 0) {
				this.cacheAdmin.putInCache(key, listTableFilters,
						new String[] { filter_Prefix
								+ customTableFilterCode });
			} else {
				logger.info("首次取列表视图数据:" + key + "失败！");
			}
		}
		return listTableFilters;
	}

	/**
	 * Picks, from the user's cached filter list, the entry whose id equals smartFilterID; null
	 * when the list is null or nothing matches.
	 */
	public CustomFilter getCachedCustomFilter(String customTableFilterCode, String userId,
			String smartFilterID) {
		List listTableFilters = getCachedCustomFilters(customTableFilterCode, userId);
		CustomFilter customFilter = null;
		if (listTableFilters != null) {
			customFilter = (CustomFilter) CustomMapUtil
					.getCurrentCustomObj(listTableFilters, smartFilterID);
		}
		return customFilter;
	}

	/**
	 * Clears one user's filter list, matching the key built in getCachedCustomFilters.
	 */
	public void clearCachedCustomFilters(String customTableFilterCode, String userId) {
		String key = filter_Prefix
				+ customTableFilterCode + "_" + userId;
		this.cacheAdmin.flushEntry(key);
		logger.info("清空列过滤器缓存:" + key);
	}
	
	/**
	 * Flushes the filter_ group for the code, covering every user's cached filters.
	 */
	public void clearCachedCustomFilters(String customTableFilterCode) {
		String key = filter_Prefix+ customTableFilterCode;
		this.cacheAdmin.flushGroup(key);
		logger.info("清空列过滤器缓存:" + key);
	}

	/**
	 * Caches, per user, whether querying the urmsAdaptor bean for PubViewFilter_Auth menu items
	 * with "edit" returns any entries; a null or blank id returns null.
	 */
	@Override
	public UserAuth getCachedAuth(String userId) {
		if (userId == null || "".equals(userId.trim())) {
			return null;
		}
		String key = CustomColumnConstants.PubViewFilter_Auth + userId;
		UserAuth userAuth = null;
		try {
			userAuth = (UserAuth) cacheAdmin.getFromCache(key, this.refreshPeriod);
		} catch (Exception e) {
			this.cacheAdmin.cancelUpdate(String.valueOf(key));
		}
		// Miss path: any exception from the urmsAdaptor query is swallowed and treated as no
		// entries, so the flag becomes false.
		if (userAuth == null) {
			userAuth = new UserAuth();
			UrmsAdaptor uiaServiceFacade = (UrmsAdaptor) SpringHelper
					.getBean("urmsAdaptor");
			Object[] buttons = null;
			try {
				buttons = uiaServiceFacade
						.queryMenuitems(userId, CustomColumnConstants.PubViewFilter_Auth, "edit").getPageList();
			} catch (Exception e) {
				// DO NOTHING
			}
			if (buttons != null && buttons.length > 0) {
				userAuth.setPubViewFilterAuth(true);
			} else {
				userAuth.setPubViewFilterAuth(false);
			}
			// Both true and false results are cached, so a false flag, including one caused by a
			// failed query, is reused for up to a day.
			cacheAdmin.putInCache(key, userAuth);
		}
		return userAuth;
	}
}
