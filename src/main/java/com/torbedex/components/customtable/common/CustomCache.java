/*
 * Declares the cache used by the custom-table code. It holds a per-user edit right, table
 * definitions by code, a history map per caller key, and per-user lists of views and filters. Each
 * kind has get, store or clear calls, and the views and filters have clears both per user and per
 * code.
 */
package com.torbedex.components.customtable.common;

import com.torbedex.components.customtable.model.CustomFilter;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.UserAuth;

import java.util.List;
import java.util.Map;

public interface CustomCache {
	public UserAuth getCachedAuth(String userId);

	public CustomTable getCachedCustomTable(String customTableCode);

	public boolean cachedCustomTable(String customTableCode,
			CustomTable tables);

	public Map getCachedHistoryCustomTableMap(String objKey);

	public boolean cachedHistoryCustomTableMap(String objKey, Map objValue);

	public void clearCachedHistoryCustomTableMap(String objKey);

	public List getCachedCustomTableViews(String customTableViewCode, String userId);

	public void clearCachedCustomTableViews(String customTableViewCode,
			String userId);

	public void clearCachedCustomTableViews(String customTableViewCode);

	public List getCachedCustomFilters(String customTableFilterCode, String userId);

	/**
	 * Picks one filter, identified by smartFilterID, out of the filters that the code and user
	 * pair yields.
	 */
	public CustomFilter getCachedCustomFilter(String customTableFilterCode,
			String userId, String smartFilterID);

	public void clearCachedCustomFilters(String customTableFilterCode,
			String userId);

	public void clearCachedCustomFilters(String customTableFilterCode);
}
