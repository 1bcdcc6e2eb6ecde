package com.torbedex.components.customtable.ecside.table.callback;

import com.torbedex.components.customtable.ecside.core.TableModel;

import java.util.Collection;

/**
 * <p>
 * 数据排序回调接口.
 * <p>
 * 此接口的实现提供在ecside中表格排序时候的动作通知，它用来接收
 * 表格的行对象集合并且对其进行排序，其结果集合将会作为呈现的对象集.
 * 
 * 
 */
public interface SortRowsCallback {

	/**
	 * <p>
	 * 对传入的集合进行排序，并返回排序之后的集合.
	 * <p>
	 * @param model 数据模型对象
	 * @param rows 传入集合中行元素内部的Column集合在传入的时候都
	 * 已经含有正确的排序所需要的数据
	 * @return 排序之后的行集合
	 * @throws Exception 各种异常
	 */
	public Collection sortRows(TableModel model, Collection rows) throws Exception;
}
