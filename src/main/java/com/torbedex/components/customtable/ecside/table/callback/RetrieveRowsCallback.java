package com.torbedex.components.customtable.ecside.table.callback;

import com.torbedex.components.customtable.ecside.core.TableModel;

import java.util.Collection;

/**
 * <p>
 * 加载行数据回调接口.
 * <p>
 * 通过本基口实现类，必须提供一个在Table展现之前的用来加载用来显示或者分页过滤、排序的行数据集合，
 * 并且所有的这些行数据元素共用一组相同的Column对象.
 * <p>
 * 要提供分页等操作，须在结果对象传出之前再调用FilterRowsCallback实现类对传出的数据进行处理.
 *
 */
public interface RetrieveRowsCallback {
	
	/**
	 * <p>
	 * 回调接口方法.
	 * <p>
	 * 加载数据的方法，传出的集合必须是核心对象Row的集合，而且它们拥有共用的
	 * Column对象信息
	 * @param tableModel 表格数据模型
	 * @return 行集合
	 * @throws Exception 各种异常
	 */
	public Collection retrieveRows(TableModel tableModel) throws Exception;
}
