package com.torbedex.components.customtable.filter;

/**
 * 根据自定义筛选器生成动态sql
 */
public interface IBuildFilter {

	/**
	 * 按设定转化sql日期字符串
	 * 
	 * @param strDate
	 *            "yyyy-MM-dd", "yyyy-MM-dd HH:mm"
	 * @return
	 */
	public abstract String convertSqlDate(String strDate);

	/**
	 * 按设定转化为sql字符串的值
	 * 
	 * @param value
	 *            值
	 * @return
	 */
	public abstract String convertSqlString(String value, String propertyDataType);

	/**
	 * 根据自定义筛选生成动态sql语句
	 * 
	 * @return
	 */
	public abstract String buildSql();
}
