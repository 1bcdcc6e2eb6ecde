/*
 * Declares the persistence operations for CustomTableView records on top of BaseDAO. It covers
 * paged and counted queries by a filter-property map or by an example view, lookup by id, create,
 * update and delete, and child-detail removal. Views can also be fetched by table code, either one
 * shared view or all of them.
 */
package com.torbedex.components.customtable.SSHConfig.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.customtable.model.CustomTableView;

import java.util.List;
import java.util.Map;

public interface CustomTableViewDAO extends BaseDAO {
	
	public List findCustomTableViewWithPage(int startRow, int rowSize, Map sortValueMap, Map filterPropertyMap);

	public String getWhere(Map filterPropertyMap);

	public int getCustomTableViewRows(Map filterPropertyMap);

	public int getCustomTableViewRows();

	public int getCustomTableViewRows(CustomTableView CustomTableView);

	public String getWhere(CustomTableView CustomTableView);

	public List findCustomTableViewWithPage(int rowSize, int startRow);

	public List findCustomTableViewWithPage(int rowSize, int startRow, CustomTableView CustomTableView);

	public CustomTableView getCustomTableViewById(String id);
	public void addCustomTableView(CustomTableView CustomTableView);

	public void modCustomTableView(CustomTableView CustomTableView);

	public List qryAllCustomTableView();

	public List qryCustomTableViewsByExample(CustomTableView CustomTableView);

	public void delCustomTableView(CustomTableView CustomTableView);

	public void delChildCustomTableViewDetail(String id);
	public List getCustomTableView(Map filterPropertyMap);

	/**
	 * The single-result lookup by table code returns one view, while
	 * getCustomTableViewsByTableCode returns a typed list of every view for that code.
	 */
	public CustomTableView getCommonCustomTableView(String tableCode);
	public List<CustomTableView> getCustomTableViewsByTableCode(String tableCode);

}
