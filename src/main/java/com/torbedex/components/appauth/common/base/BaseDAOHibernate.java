package com.torbedex.components.appauth.common.base;

import java.util.List;

/**
 * Hibernate DAO基类, 即 bpaf 的 BaseDAOHibernate, 另加按HQL统计行数.
 */
public abstract class BaseDAOHibernate extends com.torbedex.bpaf.common.base.BaseDAOHibernate {

	/**
	 * 执行 select count(*) 的HQL, 返回行数
	 * @param hql
	 * @return 行数
	 */
	protected int getRowsByHQL(String hql) {
		List list = doFind(hql);
		if (list != null && !list.isEmpty()) {
			return ((Number) list.get(0)).intValue();
		}
		return 0;
	}
}
