/*
 * Extends the base DAO contract with one paging query that takes a table limit and the logged-on
 * user and returns a PageSet.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

public interface CTBaseHibernateDAO<T> extends BaseHibernateDAO<T> {
	
	/***
	 * 翻页
	 * @param limit
	 * @param logon
	 * @param params
	 * @return
	 */
	public PageSet findEntity(
			Limit limit,
			LogonVO logon,
			Object ... params);
}
