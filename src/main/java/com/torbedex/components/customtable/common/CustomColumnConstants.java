/*
 * Holds the string constants shared by the custom-table code: data types, link flags, view types,
 * and the names of request parameters, request attributes, map keys and cache keys. In the code
 * shown, VIEWTYPE_DEFAULT and VIEWTYPE_PUB choose the default view or filter, and DATA_TYPE_NUMBER
 * with ALL_TOTAL_TYPE_AUTO marks sum columns. TABLEVIEW_CODE, TABLEVIEW_ID and FILTER_ID name both
 * request values and history keys. The _TableLimit_ keys and _CurrentRowsDisplayed_ hold paging
 * state in the view history.
 */
package com.torbedex.components.customtable.common;

/**
 * 列定制的一些常量
 * 
 */
public class CustomColumnConstants {

	/**
	 * 字符串
	 */
	public static final String DATA_TYPE_STRING = "string";

	/**
	 * 数字
	 */
	public static final String DATA_TYPE_NUMBER = "number";

	/**
	 * 日期
	 */
	public static final String DATA_TYPE_DATE = "date";

	/**
	 * ISLINK=FALSE 不是链接
	 */
	public static final String ISLink_FALSE = "0";

	/**
	 * ISLINK=TRUE 是链接
	 */
	public static final String ISLink_TRUE = "1";

	/**
	 * ISLINK=DEFAULT 默认DISPLAY为链接
	 */
	public static final String ISLink_DEFAULT = "2";

	/**
	 * 视图属性：普通
	 */
	public static final String VIEWTYPE_NORMAIL = "0";

	/**
	 * 视图属性：不是视图
	 */
	public static final String VIEWTYPE_NOLIST = "1";

	/**
	 * 视图属性：默认
	 */
	public static final String VIEWTYPE_DEFAULT = "2";

	/**
	 * 视图属性：公用列表
	 */
	public static final String VIEWTYPE_PUB = "3";

	/**
	 * 取列定制用户的表代码
	 */
	public static final String TABLEVIEW_CODE = "_tableView_Code";

	/**
	 * 取列定制用户的表视图ID
	 */
	public static final String TABLEVIEW_ID = "_tableView_Id";

	/**
	 * 取列定制用户名
	 */
	public static final String TABLEVIEW_USERID = "_custom_userid_";

	/**
	 * 取用户自定义的过滤器ID
	 */
	public static final String FILTER_ID = "_filter_Id";

	/**
	 * 取用户自定义的过滤器CODE
	 */
	public static final String FILTER_CODE = "_filter_Code";

	/**
	 * 取URL的基本路径，即不带参数的URL
	 */
	public static final String BASE_URL = "_base_url_";

	/**
	 * Appended to '_history_CustomTable' to form HISTORY_CUSTOMTABLE_MAP, giving
	 * '_history_CustomTable_Map'.
	 */
	public static final String Map_suffix = "_Map";

	/**
	 * 只支持列定制的表视图
	 */
	public static final String SUPPORT_TYPE_ONLY_VIEW = "only_view";

	/**
	 * 只支持列定制的过滤器
	 */
	public static final String SUPPORT_TYPE_ONLY_FILTER = "only_filter";

	/**
	 * 支持列定制的过滤器和表视图
	 */
	public static final String SUPPORT_TYPE_ONLY_ALL = "all";

	/**
	 * 当前过滤器集合
	 */
	public static final String CURR_CUSTOM_FILTER_SET = "_Curr_CustomFilter_Set";

	/**
	 * 当前表视图集合
	 */
	public static final String CURR_CUSTOM_TABLEVIEW_SET = "_Curr_CustomTableView_Set";

	/**
	 * 当前列定制列表
	 */
	public static final String CURR_CUSTOM_TABLE_ = "_Curr_CustomTable_";

	/**
	 * 所有用户列定制SQL中的USERID公共用户组
	 */
	public static final String CUSTOM_USERID_PUB = "pub";

	/**
	 * 列定制汇总值加列表类型 auto:自动，manual:手工输入
	 */
	public static final String ALL_TOTAL_TYPE_AUTO = "auto";

	/**
	 * 列定制汇总值加列表类型 auto:自动，manual:手工输入
	 */
	public static final String ALL_TOTAL_TYPE_MANUAL = "manual";

	/**
	 * 合计字段列表
	 */
	public static final String ALL_TOTAL_FIELDS = "_count_fields_map";

	/**
	 * 放到 缓存
	 */
	public static final String HISTORY_CUSTOMTABLE_MAP = "_history_CustomTable"
			+ CustomColumnConstants.Map_suffix;

	/**
	 * 放到 缓存
	 */
	public static final String _TableLimit = "_history_TableLimit";

	/**
	 * 放到 缓存
	 */
	public static final String _TableLimit_filterSet = "_TableLimit_filterSet";

	/**
	 * 放到 缓存
	 */
	public static final String _TableLimit_sort = "_TableLimit_sort";

	/**
	 * 放到 缓存
	 */
	public static final String _TableLimit_page = "_TableLimit_page";

	/**
	 * 放到 缓存
	 */
	public static final String _CurrentRowsDisplayed_ = "_CurrentRowsDisplayed_";

	/**
	 * 每次打开页面后, 放到Request中的值 ,这个值要和缓存中的做比较，决定取缓存or取数据库
	 */
	public static final String _SESSION_ID = "_SESSION_ID";

	/**
	 * RequestDict _REQUESTDICT
	 */
	public static final String _DICT_REQUEST_ATTRIB = "_REQUESTDICT";
	
    /**
     * getCachedAuth uses this both as the prefix of its per-user cache key and as the resource
     * code it passes to queryMenuitems with 'edit'.
     */
    public static final String PubViewFilter_Auth = "PubViewFilter_Auth";
}
