package com.torbedex.components.customtable.ecside.table.callback;

import com.torbedex.components.customtable.ecside.core.TableModel;

import java.util.Collection;

/**
 * <p>
 * 数据过滤回调接口.
 * <p>
 * 此接口的实现需要提供在ecside中表格行过滤条件用户设定之后的动作通知，它用来接收
 * 表格行对象集合并且对其进行过滤，其结果集合将会作为分页及展现的对象集.
 * 比如在分页过滤行集合通常会用到如下的代码
 * <pre>
 * //form parameter is 'newPageNumber'
 * rows = rows.subList((newPageNumber - 1) *
 * model.getTableProperties().getPageItems(), (newPageNumber *
 * model.getTableProperties().getPageItems())); 
 * </pre>
 * 
 * 
 */
public interface FilterRowsCallback {

	/**
	 * <p>
	 * 对传入的集合进行过滤，然后返回过滤之后的集合.
	 * <p>
	 * 传入的集合没有过任何处理,可能需要引用如下代码，
	 * <pre>
	 * model.addRows(rows);
	 * </pre>
	 * 或者，
	 * <pre>
	 * Iterator rowIterator = rows.iterator();
	 * while(rowIterator.hasNext()) {
	 *     Row row = (Row)rowIterator.next();
	 *     Iterator columnIterator = row.getColumns().iterator();
		 *     while(columnIterator.hasNext()) {
		 *         Column column = (Column)columnIterator.next();
		 *     }
		 * </pre>
		 * @param model 表格数据对象
		 * @param rows 其结果将用来分页显示的行集合
		 * @return 过滤后的集合
		 * @throws Exception 各种异常
		*/
	public Collection filterRows(TableModel model, Collection rows) throws Exception;
}
