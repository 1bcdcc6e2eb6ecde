/*
 * Declares the persistence operations for CustomFilter records. It covers paged and counted
 * queries driven by a filter-property map or by an example object, lookups by id or by filter
 * code, create, update and delete, and bulk removal of child detail rows. CustomFilterDAOImpl
 * implements it on Hibernate, where the map keys filterCode, filterType and userId become HQL
 * conditions.
 */
package com.torbedex.components.customtable.SSHConfig.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.customtable.model.CustomFilter;

import java.util.List;
import java.util.Map;

public interface CustomFilterDAO extends BaseDAO {
	
	public List findCustomFilterWithPage(int startRow, int rowSize, Map sortValueMap, Map filterPropertyMap);

	public String getWhere(Map filterPropertyMap);

	public int getCustomFilterRows(Map filterPropertyMap);

	public int getCustomFilterRows();

	public int getCustomFilterRows(CustomFilter customFilter);

	public String getWhere(CustomFilter customFilter);

	public List findCustomFilterWithPage(int rowSize, int startRow);

	public List findCustomFilterWithPage(int rowSize, int startRow, CustomFilter customFilter);

	public CustomFilter getCustomFilterById(String id);
	public void addCustomFilter(CustomFilter customFilter);

	public void modCustomFilter(CustomFilter customFilter);

	public List qryAllCustomFilter();

	public List qryCustomFiltersByExample(CustomFilter customFilter);

	public void delCustomFilter(CustomFilter customFilter);

	public void delChildCustomFilterDetail(String id);
	public List getCustomFilter(Map filterPropertyMap);
	
	/**
	 * In CustomFilterDAOImpl this returns the first shared filter with the given code, or null
	 * when none exists.
	 */
	public CustomFilter getCommonCustomFilter(String filterCode);

}
