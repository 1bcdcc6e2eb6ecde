/*
 * Declares the persistence operations for CustomTable definitions on top of BaseDAO. It covers
 * paged and counted queries by a filter-property map or by an example table, lookup by id or by
 * table code, create, update and delete, and removal of child details by table id. A separate
 * group of paged and counted queries works over table columns.
 */
package com.torbedex.components.customtable.SSHConfig.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.customtable.model.CustomTable;

import java.util.List;
import java.util.Map;

public interface CustomTableDAO extends BaseDAO{
	public List getCustomTableColumns(String tableCode); 

	public List findCustomTableWithPage(int rowSize,int startRow, Map sortValueMap, Map filterPropertyMap);

	public String getWhere(Map filterPropertyMap);

	/**
	 * The three row-count overloads match the three findCustomTableWithPage forms: by filter map,
	 * unfiltered, and by example.
	 */
	public int getCustomTableRows(Map filterPropertyMap);
	public int getCustomTableRows();

	public int getCustomTableRows(CustomTable customTable);

	public String getWhere(CustomTable customTable);
	public List  findCustomTableWithPage( int rowSize ,int startRow);

	public List findCustomTableWithPage(int rowSize, int startRow, CustomTable customTable);

	public CustomTable getCustomTableById(String id);
	public  CustomTable getCustomTableByTableCode(String tableCode);
	public void addCustomTable(CustomTable customTable);

	public void modCustomTable(CustomTable customTable);

	public List qryAllCustomTable();

	public List qryCustomTablesByExample(CustomTable customTable);

	public void delCustomTable(CustomTable customTable);

	public void delChildCustomTableDetail(String customTableId);


	public List findCustomTableColumnWithPage(int startRow, int pageCount, Map sortValueMap, Map filterPropertyMap);

	public int getCustomTableColumnRows(Map filterPropertyMap);

	
	
}
