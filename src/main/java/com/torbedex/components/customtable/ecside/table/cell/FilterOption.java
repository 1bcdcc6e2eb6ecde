package com.torbedex.components.customtable.ecside.table.cell;

/**
 * <p>
 * 过滤栏select选项对象接口.
 * <p>
 * label表明展现的选项对象，value表明在select的option里的value值
 *
 */
public interface FilterOption
{

	/**
	 * <p>
	 * 提供FilterOption对象动态或者静态的展现字符串.
	 * </p>
	 * @return 展现对象
	 */
	public Object getLabel();

	/**
	 * <p>
	 * 提供FilterOption对象动态或者静态的真实对应值.
	 * </p>
	 * @return 真实值对象
	 */
	public Object getValue();

}
