/*
 * Hibernate-backed data access for UmPlugingUser records: read, create, update and delete by key,
 * a full unpaged list ordered by logon id, and lookup of one user by logon id.
 */
package com.torbedex.components.pluging.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.dao.PlugingUserDAO;
import com.torbedex.components.pluging.model.UmPlugingUser;

import java.util.List;

public class PlugingUserDAOHibernate extends BaseDAOHibernate implements
PlugingUserDAO {

	/**
	 * Names UmPlugingUser as the entity that the inherited base DAO helpers act on.
	 */
	protected Class getModelClass() {
		return UmPlugingUser.class;
	}

	/**
	 * 通过主键查找插件用户对象
	 */
	public UmPlugingUser findPlugingUserById(String plugingUserId) {
		return (UmPlugingUser)super.doFindObjectById(plugingUserId);	
	}

	/**
	 * 查询所有插件用户
	 */
	public Pagelet queryPlugingUsers(){
		Pagelet pagelet = new Pagelet();
		String hqlstr = "from UmPlugingUser u ";
		String order = " order by u.logonid";
		// Loads every user in one list; the Pagelet gets no total record.
		List pageletList = super.doFind(hqlstr + order);
		pagelet.setPageList(pageletList);
		pagelet.setPageName("PlugingUser");
		return pagelet;
	}
	/**
	 * 新建插件用户
	 */
	public void createPlugingUser(UmPlugingUser plugingUser) {
		super.doCreateObject(plugingUser);
	}

	/**
	 * 修改插件用户
	 */
	public void updatePlugingUser(UmPlugingUser plugingUser) {
		super.doUpdateObject(plugingUser);
	}

	/**
	 * 通过插件用户ID删除插件用户
	 */
	public void deletePlugingUser(String plugingUserid) {
		// Deletes only when the id resolves to a stored user.
		Object obj = super.doFindObjectById(plugingUserid);
		if (obj != null) {
			super.doDeleteObject(obj);
		}
	}

	/**
	 * 通过登陆名查找插件用户
	 */
	public UmPlugingUser findPlugingUserByLogonid(String logonId)
	{
		UmPlugingUser pu = null;
		// A null logon id is searched as "", and surrounding spaces are trimmed, so " admin "
		// matches "admin".
		logonId = (logonId == null) ? "" : logonId.trim();
		
		String hqlstr = "from UmPlugingUser u where u.logonid =? ";
		List plugingUserList = doFind(hqlstr,new String[]{logonId});
		// Returns the first match, or null when no user has that logon id.
		if(plugingUserList !=null && plugingUserList.size()>0){
			pu = (UmPlugingUser)plugingUserList.get(0);
		}
		return pu;
	}
}
