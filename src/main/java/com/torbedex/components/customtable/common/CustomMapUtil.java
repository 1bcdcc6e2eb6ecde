/*
 * Builds the parameter maps a custom table page needs from an HTTP request: search conditions, the
 * current filter, the current view with its page size, and the auto-total columns. It remembers
 * the user's choices between requests in a per-session history map kept through
 * CacheManager.getInstance(). That map is keyed by the session id plus "_filter_" and the filter
 * code, or by the session id plus "_view". Each method reads that map, replaces or updates
 * entries, and writes it back. The helper lookups pick entries from view or filter lists by type
 * or id. setHistoryLimit only adds paging data to a "_view" history map that already exists in the
 * cache.
 */
package com.torbedex.components.customtable.common;

import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.model.CustomBase;
import com.torbedex.components.customtable.model.CustomFilter;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.CustomTableColumn;
import com.torbedex.components.customtable.model.CustomTableView;
import com.torbedex.components.customtable.util.MapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.WebUtils;

public class CustomMapUtil {

	/**
	 * Collects request parameters named SEARCH_xxx into a map keyed by xxx, because Spring's
	 * WebUtils strips the prefix; e.g. SEARCH_name=abc gives name -> abc.
	 */
	public static Map getSearchMap(HttpServletRequest request) {
		Map filters = WebUtils.getParametersStartingWith(request,
				"SEARCH_");
		MapUtil.setAttributeuteStartingWith("", filters, request,
				"SEARCH_");
		return filters;
	}

	/**
	 * 取表格过滤器条件(非页面上的WHERE条件)
	 */
	@SuppressWarnings("unchecked")
	public static Map getSearchMap(HttpServletRequest request,
			Map filterPropertyMap) {
		// 页面WHERE条件 Map,数据库到页面值
		Map filters = WebUtils.getParametersStartingWith(request,
				"SEARCH_");
		// Session_ID
		String filterCode = request.getParameter("filterCode");
                // E.g. session ABC and filterCode F1 give "ABC_filter_F1"; without filterCode the
                // key is "ABC_filter_".
                String sessID = request.getSession().getId()
				+ "_filter_"
				+ (filterCode == null ? "" : filterCode);

		// A null caller map is replaced so the branches below can add to it, which means the
		// returned map is not always the caller's object.
		if (filterPropertyMap == null) {
			filterPropertyMap = new HashMap(0);
		}

		// 判断是否从缓存取值
		String fromCache = request.getParameter("fromCache");
		// The flag is read from the request parameter first and, when that is missing or empty,
		// from the request attribute of the same name.
		if (fromCache == null || "".equals(fromCache)) {
			fromCache = (String) request.getAttribute("fromCache");
		}

		Map historyCustomTableObj = CacheManager.getInstance()
				.getCachedHistoryCustomTableMap(sessID);

		// "N" ignores any stored history, so the branches below start from an empty map.
		if ("N".equals(fromCache)) {
			historyCustomTableObj = new HashMap();
		}

		Map historyCustomTableMap = null;
		if (historyCustomTableObj != null) {
			historyCustomTableMap = historyCustomTableObj;
		} else {
			historyCustomTableMap = new HashMap();
		}

		// 判断是否切换查询过滤器
		String isChange = request.getParameter("_Change_CurrCustomFilter");
		// 取出当前用户的过滤器
		List filterList = null;
		CustomFilter currCustomFilter = null;
		String currFilterId = null;

		// The logon supplies the user id used to load the user's filters in the branches below.
		LogonVO logon = WebHelper.getLogon(request);
		// "false" merges non-empty SEARCH_ values into the result and saves it as the session's
		// filterPropertyMap; an empty submission leaves the history untouched.
		if ("false".equals(isChange)) {
			if (filters != null && filters.size() > 0) {
				filterPropertyMap.putAll(filters);
				MapUtil.setAttributeuteStartingWith("", filters, request,
						"SEARCH_");
				historyCustomTableMap.put("filterPropertyMap",
						filterPropertyMap);

				CacheManager.getInstance().cachedHistoryCustomTableMap(sessID,
						historyCustomTableMap);
			}
		} else if ("true".equals(isChange)) {
			// 取出当前显示页面的自定义Filter,放入Map,好根据页面上名称，给数据绑定值
			currFilterId = request
					.getParameter(CustomColumnConstants.FILTER_ID);
			// 按当前登录用户取过滤器
			filterList = CacheManager.getInstance().getCachedCustomFilters(filterCode,logon.getUserid());
			// Picks the filter whose id equals the FILTER_ID parameter from the user's list for
			// filterCode. History is then reset to just this filter code, its resource id and the
			// result map, which drops earlier search conditions.
			currCustomFilter = (CustomFilter) getCurrentCustomObj(
					filterList, currFilterId);
			filterPropertyMap.put("_CurrCustomFilter", currCustomFilter);

			historyCustomTableMap.clear();
			historyCustomTableMap.put("filterCode", filterCode);
			if (currCustomFilter != null) {
				historyCustomTableMap.put(CustomColumnConstants.FILTER_ID,
						currCustomFilter.getResourceId());
			}
			historyCustomTableMap.put("filterPropertyMap", filterPropertyMap);
			CacheManager.getInstance().cachedHistoryCustomTableMap(sessID,
					historyCustomTableMap);

		} else {
			// Neither "true" nor "false": when filterCode equals the one in history, the saved
			// result map is restored and the saved filter id is exposed as a request attribute. A
			// different code starts new history with the default filter. A null filterCode returns
			// the map as passed in.
			if (filterCode != null) {
				// 取之前的历史FilterCode
				if (filterCode.equals(historyCustomTableMap.get("filterCode"))) {
					// This replaces the caller's map, so values the caller put into
					// filterPropertyMap are not in the result on this path.
					filterPropertyMap = (Map) historyCustomTableMap
							.get("filterPropertyMap");
					request.setAttribute(CustomColumnConstants.FILTER_ID,
							historyCustomTableMap
									.get(CustomColumnConstants.FILTER_ID));
				} else {
					historyCustomTableMap.clear();
					historyCustomTableMap.put("filterCode", filterCode);
					// 查询当前用户的过滤器
					filterList = CacheManager.getInstance().getCachedCustomFilters(filterCode,logon.getUserid());
					// The default lookup prefers an entry of the default type, then a public one;
					// when neither exists, null is put under _CurrCustomFilter and no FILTER_ID is
					// saved.
					currCustomFilter = (CustomFilter) getDefaultCustomObj(filterList);
					filterPropertyMap.put("_CurrCustomFilter", currCustomFilter);
					if (currCustomFilter != null) {
						historyCustomTableMap.put(
								CustomColumnConstants.FILTER_ID,
								currCustomFilter.getResourceId());
					}
					historyCustomTableMap.put("filterPropertyMap",
							filterPropertyMap);

					CacheManager.getInstance().cachedHistoryCustomTableMap(
							sessID, historyCustomTableMap);
				}
			}
		}
		// 取列定制的查询条件，包含列定制与页面上加的条件

		return filterPropertyMap;
	}

	/**
	 * Returns the map with the auto-total columns of the table named by tableCode and the page
	 * size of the current view. The view choice is remembered per session under the session id +
	 * "_view".
	 */
	@SuppressWarnings("unchecked")
	public static Map getTableViewMap(HttpServletRequest request,
			Map filterPropertyMap) {
		if (filterPropertyMap == null) {
			filterPropertyMap = new HashMap(0);
		}
		String sessID = request.getSession().getId() + "_view";
		// 取缓存中的历史条件，取出为空时新建
		Map historyCustomTableObj = CacheManager.getInstance().getCachedHistoryCustomTableMap(sessID);

		Map historyCustomTableMap = null;
		if (historyCustomTableObj != null) {
			historyCustomTableMap = historyCustomTableObj;
		} else {
			historyCustomTableMap = new HashMap();
		}
		String tableViewCode = request.getParameter("tableViewCode");
		String tableCode = request.getParameter("tableCode");

		// 取列表，公用，与当前用户的
		List tableViewList = new ArrayList();
		LogonVO logon = WebHelper.getLogon(request);
		// Replaces the empty list created above with the cached views for this view code and user.
		tableViewList = CacheManager.getInstance().getCachedCustomTableViews(tableViewCode,logon.getUserid());

		// 根据列定制的代码，取出列定制的一些基本属性

		CustomTable customTable = CacheManager.getInstance().getCachedCustomTable(tableCode);
		// An unknown table code skips the totals entry instead of failing.
		if (customTable != null) {
			Set tableCols = customTable.getCustomTableColumns();
			// 合计字段Map,根据列信息封装字段
			filterPropertyMap
					.put(CustomColumnConstants.ALL_TOTAL_FIELDS,
							getCustomTableCountFields(tableCols));
		}
		// 是否切换视图
		String isChange = request
				.getParameter("_Change_CurrCustomView");
		String currTableViewId = null;
		// 查看本次访问,有没有切换视图
		if (!"true".equals(isChange)) {
			// 判断是否是同一个视图
			if (tableViewCode.equals(historyCustomTableMap
					.get(CustomColumnConstants.TABLEVIEW_CODE))) {
				// 将历史放在属性里面
				currTableViewId = (String) historyCustomTableMap
						.get(CustomColumnConstants.TABLEVIEW_ID);
				// Reusing the same view code keeps the stored view id, even when the request names
				// another one, and exposes that id as a request attribute.
				request.setAttribute(CustomColumnConstants.TABLEVIEW_ID,
						currTableViewId);
			} else {
				// 从请求中取出之,对象ID
				currTableViewId = request
						.getParameter(CustomColumnConstants.TABLEVIEW_ID);
				// 未指定视图时取默认视图
				if(currTableViewId==null || "".equals(currTableViewId.trim())) {
                	// With no id in the request, falls back to the default or public view; a view
                	// whose resource id is empty is not taken.
                	CustomTableView currCustomTableView = (CustomTableView)getDefaultCustomObj(tableViewList);
                	if(currCustomTableView!=null && !"".equals(currCustomTableView.getResourceId())) {
                		currTableViewId = currCustomTableView.getResourceId();
                	}
                }	
                
				// 存入缓存
				historyCustomTableMap.put(
						CustomColumnConstants.TABLEVIEW_CODE, tableViewCode);
				// Code and id are stored together so the next request with the same code takes the
				// branch above.
				historyCustomTableMap.put(
						CustomColumnConstants.TABLEVIEW_ID, currTableViewId);
				CacheManager.getInstance().cachedHistoryCustomTableMap(
						sessID, historyCustomTableMap);
			}
		} else {
			// Explicit switch: uses the request's view id, or the default view when that id is
			// blank, and overwrites the history.
			currTableViewId = request
					.getParameter(CustomColumnConstants.TABLEVIEW_ID);
			// 未指定视图时取默认视图
			if(currTableViewId==null || "".equals(currTableViewId.trim())) {
            	CustomTableView currCustomTableView = (CustomTableView)getDefaultCustomObj(tableViewList);
            	if(currCustomTableView!=null && !"".equals(currCustomTableView.getResourceId())) {
            		currTableViewId = currCustomTableView.getResourceId();
            	}
            }	
            
			// 存入缓存
			historyCustomTableMap.put(
					CustomColumnConstants.TABLEVIEW_CODE, tableViewCode);
			historyCustomTableMap.put(
					CustomColumnConstants.TABLEVIEW_ID, currTableViewId);
			CacheManager.getInstance().cachedHistoryCustomTableMap(sessID,
					historyCustomTableMap);
		}
		// 取出当前用户请求的VIEW集合
		// 这里取页面上当前显示的行数
		CustomTableView customTableView = (CustomTableView) getCurrentCustomObj(
				tableViewList, currTableViewId);

		// Only a matched view sets _defaultRowsDisplayed; matching compares getId with the chosen
		// id, so a null id leaves the row count unset.
		if (customTableView != null) {
			filterPropertyMap.put("_defaultRowsDisplayed",
					customTableView.getPageSize());
		}
		return filterPropertyMap;
	}

	/**
	 * 返回列定制合计字段集合Map,key/value均存列代码
	 */
	public static Map getCustomTableCountFields(Collection<CustomTableColumn> tableCols) {
		// Maps code to code for each column whose data type is DATA_TYPE_NUMBER and whose total
		// type is auto; e.g. AMT (number, auto) and NAME (text) give {AMT=AMT}.
		Map fields = new HashMap(0);
		Iterator it = tableCols.iterator();
		while (it.hasNext()) {
			CustomTableColumn ctc = (CustomTableColumn) it.next();
			if (CustomColumnConstants.DATA_TYPE_NUMBER.equals(ctc
					.getColumnDataType())
					&& CustomColumnConstants.ALL_TOTAL_TYPE_AUTO.equals(ctc
							.getAllTotalType())) {
				fields.put(ctc.getColumnCode(), ctc.getColumnCode());
			}
		}
		return fields;
	}

	/**
	 * 取缺省的视图值，没有缺省的则取公共的
	 */
	public static CustomBase getDefaultCustomObj(
			Collection<CustomBase> customTableObjects) {
		// Two passes: the first entry of the default type wins; only when none exists is the first
		// public entry returned, otherwise null. Collection order decides which entry wins.
		Iterator it = customTableObjects.iterator();
		while (it.hasNext()) {
			CustomBase cf = (CustomBase) it.next();
			if (CustomColumnConstants.VIEWTYPE_DEFAULT.equals(cf
					.getType())) {
				return cf;
			}
		}
		Iterator it1 = customTableObjects.iterator();
		while (it1.hasNext()) {
			CustomBase cf1 = (CustomBase) it1.next();
			if (CustomColumnConstants.VIEWTYPE_PUB.equals(cf1.getType())) {
				return cf1;
			}
		}
		return null;
	}

	/**
	 * 取公共的视图
	 */
	public static CustomBase getCommonCustomObj(
			Collection<CustomBase> customTableObjects) {
		// Returns the first public-type entry in iteration order, or null.
		CustomBase def = null;
		Iterator it = customTableObjects.iterator();
		while (it.hasNext()) {
			CustomBase cf = (CustomBase) it.next();
			if (CustomColumnConstants.VIEWTYPE_PUB
					.equals(cf.getType())) {
				def = cf;
				break;
			}
		}
		return def;
	}

	/**
	 * 根据ID取当前对象
	 */
	public static CustomBase getCurrentCustomObj(
			Collection<CustomBase> customTableObjects, String currCustomViewId) {

		// Linear search for the first entry whose getId equals the given id; a null id matches
		// nothing, since equals(null) is false.
		CustomBase def = null;
		Iterator it = customTableObjects.iterator();
		while (it.hasNext()) {
			CustomBase cf = (CustomBase) it.next();
			if (cf.getId().equals(currCustomViewId)) {
				def = cf;
				break;
			}
		}
		return def;
	}

	/**
	 * 将过滤条件、页码、排序及当前显示行数放入历史缓存
	 */
	public static void setHistoryLimit(HttpServletRequest request, Limit limit) {

		// Uses the same "_view" key as getTableViewMap, so paging data sits beside the stored view
		// code and id.
		String sessID = request.getSession().getId() + "_view";

		Map historyCustomTableObj = CacheManager.getInstance().getCachedHistoryCustomTableMap(sessID);

		// Saves nothing when no history map is cached for this session.
		if (historyCustomTableObj != null && historyCustomTableObj instanceof Map) {
			Map historyCustomTableMap = historyCustomTableObj;
			// Puts the limit's filter set, page, sort and displayed row count into the existing
			// map and writes it back under the same key.
			historyCustomTableMap.put(CustomColumnConstants._TableLimit_filterSet, limit.getFilterSet());
			historyCustomTableMap.put(CustomColumnConstants._TableLimit_page, limit.getPage());
			historyCustomTableMap.put(CustomColumnConstants._TableLimit_sort, limit.getSort());
			historyCustomTableMap.put(CustomColumnConstants._CurrentRowsDisplayed_, limit.getCurrentRowsDisplayed());
			CacheManager.getInstance().cachedHistoryCustomTableMap(sessID,historyCustomTableMap);
		}

	}
}
