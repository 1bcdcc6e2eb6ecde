package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

/**
 * <p>
 * 单元格接口类.
 * <p>
 * 此类的实现完成表格生成时候的对每个Column展现的处理，其中包括如何生成新的能带超链接的action.
 *
 */
public interface Cell {

	/**
	 * <p>
	 * 导出xls或者csv方法.
	 * </p>
	 * @param theTableModel 表格数据模型对象
	 * @param theColumn 当前表格列
	 * @return 格式输出到xls或者csv该列内容
	 */
	public String getExportDisplay(TableModel theTableModel, Column theColumn);
	
	/**
	 * <p>
	 * 生成在html中显示的方法.
	 * </p>
	 * @param theTableModel 表格数据模型对象
	 * @param theColumn 当前表格列
	 * @return 该列返回html的显示格式
	 */
	public String getHtmlDisplay(TableModel theTableModel, Column theColumn);
}
