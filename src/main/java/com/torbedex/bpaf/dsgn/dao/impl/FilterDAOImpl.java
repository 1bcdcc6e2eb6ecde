/*
 * Implements FilterDAO on BaseDAOHibernate, whose generic create, find, update and delete helpers
 * act on the Filter class given by getModelClass. The list queries use HQL with positional
 * parameters and are sorted by showorder.
 */
package com.torbedex.bpaf.dsgn.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.dsgn.dao.FilterDAO;
import com.torbedex.bpaf.dsgn.model.Filter;

import java.util.List;

public class FilterDAOImpl extends BaseDAOHibernate implements FilterDAO {

	protected Class getModelClass(){
		return Filter.class;
	}
	
	public Filter queryFilterById(String filterId) {
		return (Filter) super.doFindObjectById(filterId);
	}

	public String createFilter(Filter filter) {
		super.doCreateObject(filter);
		// The id is read from the object after doCreateObject, so it reflects whatever id that
		// call leaves on the filter.
		return filter.getFilterid();
	}

	public void delFilter(String filterId) {
		// Deletion loads the entity by id first and then deletes the loaded instance.
		Filter tempFilter = (Filter) super.doFindObjectById(filterId);
		super.doDeleteObject(tempFilter);
	}

	public void modFilter(Filter filter) {
		super.doUpdateObject(filter);
	}
	
	public List queryFilterByFormCode(String formCode) {
		String hql = "from Filter where formcode=? order by showorder";
		return super.doFind(hql, formCode);
	}
	
	public List queryFilterByFormCodeInPurview(String formCode, String userid) {
		// Returns shared filters, where userid is null or empty, as well as the given user's own
		// filters.
		String hql = "from Filter where formcode=? and (userid is null or userid='' or userid=? ) order by showorder";
		String[] parameter = { formCode, userid};
		return super.doFind(hql, parameter);
	}

}
