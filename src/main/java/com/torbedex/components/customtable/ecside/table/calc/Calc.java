package com.torbedex.components.customtable.ecside.table.calc;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

/**
 * <p>
 * 计算器接口.
 * <p>
 * 为了实现在分页的情况下计算总数，此类提供一个计算的接口.
 * 实现类必须返回本地每页的计算结果,真正可能的全局计算结果则由其他方法实现，如此方法所描述.
 * Calc也要处理像过滤之类的事件。
 * </p>
 */
public interface Calc {

	/**
	 * <p>
	 * 执行计算取得结果
	 * </p>
	 * 
	 * @param model
	 *            表格数据对象
	 * @param column
	 *            列对象
	 * @return 计算结果
	 */
	public Number getCalcResult(TableModel model, Column column);
}
