/*
 * Stores WfAttach records through the Hibernate base class: id lookups and deletes go through its
 * object helpers, and lists are HQL queries filtered by appid and sorted by showorder. Before an
 * insert, the current highest showorder for the same appid is read, and the new record gets one
 * past it.
 */
package com.torbedex.components.attach.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.attach.dao.WfAttachDAO;
import com.torbedex.components.attach.model.WfAttach;

import java.util.List;

public class WfAttachDAOHibernate extends BaseDAOHibernate implements
		WfAttachDAO {

	protected Class getModelClass() {
		return WfAttach.class;
	}
	
	public WfAttach findAttachById(String attachId) {
		return (WfAttach)super.doFindObjectById(attachId);
	}
	
	public List queryAttachByAppId(String appId){
		String hqlstr = "from WfAttach where appid=? order by showorder";
		return super.doFind(hqlstr,appId);
	}
	
	//根据申请单ID，获取最高序号+1
	private int getNextOrder(String appId){
		int order = 0;
		String hqlstr = "select max(showorder) from WfAttach where appid=?";
		List list = super.doFind(hqlstr,appId);
		// With no rows for the appid, max comes back null, so order stays 0 and the first
		// attachment gets 1; existing orders 1, 2 and 5 give 6.
		if(list.size()>0){
			Object maxshoworder = list.get(0);
			if(maxshoworder!=null)
				order = ((Integer)maxshoworder).intValue();
		}
		return order+1;
	}
	
	public void createAttach(WfAttach attach){
		attach.setShoworder(getNextOrder(attach.getAppid()));
		super.doCreateObject(attach);
	}
	
	public void deleteAttach(String attachid){
		// An id with no row does nothing, because the object is fetched first and deleted only
		// when found.
		Object obj = super.doFindObjectById(attachid);
		if(obj!=null)
			super.doDeleteObject(obj);
	}
	
	public List queryAttachs(String appId,String attachCode) {
		String hqlstr = "from WfAttach where appid=? and attachcode=? order by showorder";
		// The placeholders take the array values in order: appId first, then attachCode.
		return super.doFind(hqlstr,new String[]{appId,attachCode});
	}
}
