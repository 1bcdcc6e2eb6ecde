/*
 * Adds table paging to the base service by forwarding findEntity to a CTBaseHibernateDAO.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CTBaseServiceImpl<T>  extends BaseServiceImpl<T>{
	protected Log   logger =LogFactory.getLog(getClass());

	private CTBaseHibernateDAO<T> cTBaseHibernateDAO;
	
	/**
	 * Also hands the DAO to the superclass, so the inherited find, save and remove methods use the
	 * same instance that paging uses.
	 */
	public void setCTBaseHibernateDAO(CTBaseHibernateDAO<T> baseHibernateDAO) {
		this.cTBaseHibernateDAO = baseHibernateDAO;
		super.setBaseHibernateDAO(baseHibernateDAO);
	}
	
	public PageSet findEntity(
			Limit limit,
			LogonVO logon,
			Object ... params) {
		
		return cTBaseHibernateDAO.findEntity(limit,logon,params);
	}
}
