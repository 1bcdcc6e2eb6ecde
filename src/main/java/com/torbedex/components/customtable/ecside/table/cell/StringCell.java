/*
 * Feeds AbstractCell the column's property value as a string, so mapping, shortening and link
 * rendering all come from the base class.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

/**
 * <p>
 * 字符串单元格实现类.
 * </p>
 *
 */
public class StringCell extends AbstractCell
{

	
	
	/**
	 * 取得数据库中原有数据.
	 */
	protected String getCellValue(TableModel theTableModel, Column theColumn)
	{
		return theColumn.getPropertyValueAsString();
	}
}
