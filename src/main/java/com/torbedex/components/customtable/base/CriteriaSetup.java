/*
 * Implementations receive a Hibernate Criteria and a raw Map, return nothing and change the
 * criteria in place.
 */
package com.torbedex.components.customtable.base;

import java.util.Map;

import org.hibernate.Criteria;

/**
 * 查询回调接口:按条件map向Criteria加入查询条件
 */
public interface CriteriaSetup {
	public void setup(Criteria criteria, Map filter);
}
