/*
 * Hibernate DAO for FilterItem records. Single-record create, find, update and delete go straight
 * to BaseDAOHibernate, with FilterItem as the model class. The bulk methods loop over those
 * single-record calls, one item at a time.
 */
package com.torbedex.bpaf.dsgn.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.dsgn.dao.FilterItemDAO;
import com.torbedex.bpaf.dsgn.model.FilterItem;

import java.util.List;

public class FilterItemDAOImpl extends BaseDAOHibernate implements FilterItemDAO {


	/**
	 * Supplies FilterItem as the entity type for the base class's generic operations.
	 */
	protected Class getModelClass(){
		return FilterItem.class;
	}
	
	public void createFilterItem(FilterItem filterItem) {
		super.doCreateObject(filterItem);
	}

	public void delFilterItem(String filterItemId) {
		FilterItem tempItem = (FilterItem) super.doFindObjectById(filterItemId);
		super.doDeleteObject(tempItem);
	}

	public void modFilterItem(FilterItem filterItem) {
		super.doUpdateObject(filterItem);
	}

	public FilterItem queryFilterItem(String filterItemId) {
		return (FilterItem) super.doFindObjectById(filterItemId);
	}

	public List queryFilterItems(String filterId) {
		// The positional parameter is bound to filterId; results are ordered by showorder, and
		// delFilterItems reuses this query.
		String hql = "from FilterItem where filterid=? order by showorder";
		return super.doFind(hql, filterId);
	}
	
	public void creatFilterItmes(FilterItem[] filterItems) {

		FilterItem tempItem = null;
		// Each element is saved by its own createFilterItem call; an empty array saves nothing,
		// and a null array throws NullPointerException.
		for(int i = 0; i < filterItems.length; i++) {
			tempItem = filterItems[i];
			this.createFilterItem(tempItem);
		}
	}
	
	public void delFilterItems(String filterId) {
		// Each item is looked up again by id before deletion, so N items cost one query plus N
		// lookups and N deletes.
		List items = this.queryFilterItems(filterId);
		if (items != null) {
			FilterItem tempItem = null;
			for (int i = 0; i < items.size(); i++) {
				tempItem = (FilterItem) items.get(i);
				this.delFilterItem(tempItem.getFilteritemid());
			}
		}
	}
}
