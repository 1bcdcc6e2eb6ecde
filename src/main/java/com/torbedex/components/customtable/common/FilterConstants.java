/*
 * String constants shared by the table filter code: key prefixes and suffixes, the two filter
 * processing modes, date and number comparison tokens, and an enum for joining criteria with or
 * and and. Combining_Criteria is the only value built from another constant; it comes out as
 * SEARCH_Combining_Criteria.
 */
package com.torbedex.components.customtable.common;

public class FilterConstants {
	
	
	public static final String SEARCH_FLAG = "SEARCH_";
	
	public static final String FIELD_PREFIX = "FIELD_";
	
	public static final String ORDER_PREFIX = "ORDER_PREFIX";
	
	public static final String CRITERIA_PREFIX = "CRITERIA_";
	
	/**
	 * Both PropertyValue constants begin with an underscore, unlike the prefix constants above,
	 * which end with one.
	 */
	public static final String PropertyValue1 = "_PropertyValue1";
	
	public static final String PropertyValue2 = "_PropertyValue2";
	
	/**
	 * 当前所使用的自定义过滤条件
	 */
	public static final String CurrCustomFilter = "_CurrCustomFilter";
	
	/**
	 * 当前是否发生切换自定义过滤的标志.
	 * 即原过滤条件可能需要废除了
	 */
	public static final String ChangeCustomFilter_Flag = "_Change_CurrCustomFilter";
	
	/**
	 * 当前是否发生切换自定义视图的标志
	 */
	public static final String ChangeCustomView_Flag = "_Change_CurrCustomView";
	
	/**
	 * 过滤条件之间的关系 or 或者  and
	 */
	public static final String Combining_Criteria = SEARCH_FLAG + "Combining_Criteria";
	
	/**
	 * Processing modes are the strings "0" for automatic and "1" for manual, not numbers, so they
	 * must be compared as strings.
	 */
	public static final String FilterProcessingMode_AUTO="0";
	
	public static final String FilterProcessingMode_MANUAL="1";
	
	/**
	 * 日期相等.
	 */
	public static final String DATE_equal="dateequal";
	
	/**
	 * 日期跨度
	 */
	public static final String DATE_span="span";

	/**
	 * Open-ended date comparisons; with DATE_equal and DATE_span these make four date tokens.
	 */
	public static final String DATE_after="after";
	public static final String DATE_before="before";

	public static final String  NUMBER_equal="numberequal";
	
	public static final String NUMBER_span="numberspan";
	
	/**
	 * Open-ended number comparisons, the counterparts of the date tokens after and before.
	 */
	public static final String NUMBER_larger="larger";
	public static final String NUMBER_less="less";

	/**
	 * 逻辑关系 以及相互间的组合关系
	 * 
	 * 用于组合多个过滤条件
	 */
	public static enum LogicalRelation{
		/**
		 * 或者
		 * 
		 */
		or,
		/**
		 * 和 与
		 * 
		 * 
		 */
		and
	}
	
	
	/**
	 * Suffix key for dictionary multi-select, starting with an underscore like PropertyValue1 and
	 * CurrCustomFilter.
	 */
	public static final String DICT_MultiSelect="_DICT_MultiSelect";
	
	public static final String FROM_CACHE = "fromCache";
}
