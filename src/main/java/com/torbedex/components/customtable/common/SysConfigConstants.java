/*
 * Property names read through SysProperties, plus the values a table can use to choose which
 * custom settings apply.
 */
package com.torbedex.components.customtable.common;

/**
 * 和系统相关的配置占位
 */
public class SysConfigConstants {
	/**
	 * The value of this property must be a fully qualified class name, because DictionaryManager
	 * loads and instantiates it by reflection.
	 */
	public static final String DICT_SERVICE_BEAN = "table.dictionary.serviceBean";
	public static final String BUILD_SORT_BEAN = "table.filter.sortBean";
	public static final String MESSAGES_LOCATION = "ctMessagesLocation";
	//表格创建是默认指定的表格参数配置文件的位置
	public static final String PREFERENCES_LOCATION = "ctPreferencesLocation";
	//使用自定义的值
	public static final String USECUSTOM_FLAG="useCustom";
	
	public static final String USEFILTER_FLAG="useFilter";
	
	/**
	 * The three values that say what custom setting applies: the view, the filter, or all of them.
	 */
	public static final String UseCustomType_VIEW="view";
	public static final String UseCustomType_FILTER="filter";
	public static final String UseCustomType_ALL="all";
}
