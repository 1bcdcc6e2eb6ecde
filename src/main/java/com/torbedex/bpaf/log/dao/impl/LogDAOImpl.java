/*
 * Implements LogDAO on top of BaseDAOHibernate and returns null as its model class, adding no
 * queries of its own.
 */
package com.torbedex.bpaf.log.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.log.dao.LogDAO;

public class LogDAOImpl extends BaseDAOHibernate implements LogDAO {
	
	/**
	 * Needed because LogDAO extends Serializable.
	 */
	private static final long serialVersionUID = 4071932604430767555L;

	protected Class getModelClass() {
		return null;
	}
	
}
