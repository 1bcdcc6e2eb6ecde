/*
 * Declares persistence operations for FilterItem records, both singly by item id and in bulk by
 * the owning filter id, including batch creation and deletion of a filter's items.
 */
package com.torbedex.bpaf.dsgn.dao;

import com.torbedex.bpaf.dsgn.model.FilterItem;

import java.util.List;

public interface FilterItemDAO {
	
	public void createFilterItem(FilterItem filterItem);
	
	public void delFilterItem(String filterItemId);
	
	public void modFilterItem(FilterItem filterItem);
	
	public FilterItem queryFilterItem(String filterItemId);
	
	public List queryFilterItems(String filterId);
	
	public void delFilterItems(String filterId);
	
	public void creatFilterItmes(FilterItem[] filterItems);

}
