/*
 * Hibernate-backed data access for UmPlugingType plugin groups, which form a tree through their
 * parentid field. Groups are read, created, updated and deleted by key. They can also be listed a
 * page at a time by showorder with a total count, listed as the direct children of one parent, or
 * looked up by group code. Null codes and parent ids become empty strings, and all of them are
 * trimmed before querying.
 */
package com.torbedex.components.pluging.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.dao.PlugingTypeDAO;
import com.torbedex.components.pluging.model.UmPlugingType;

import java.util.List;

public class PlugingTypeDAOHibernate extends BaseDAOHibernate implements
		PlugingTypeDAO {

	/**
	 * Names UmPlugingType as the entity that the inherited base DAO helpers act on.
	 */
	protected Class getModelClass() {
		return UmPlugingType.class;
	}
	
	/**
	 * 通过主键查找插件分组对象
	 */
	public UmPlugingType findPlugingTypeById(String plugingTypeId) {
		return (UmPlugingType)super.doFindObjectById(plugingTypeId);
	}

	/**
	 * 分页查询插件分组
	 */
	public Pagelet queryPlugingTypes(int pageIndex, int pageSize) {
		Pagelet pagelet = new Pagelet();
		String hqlstr = "from UmPlugingType u ";
		String order = " order by u.showorder";
		List pageletList = super.doFind(hqlstr + order, pageIndex, pageSize);
		// The count reuses the base HQL without the showorder clause, so it totals all groups
		// rather than just the current page.
		hqlstr="select count(*) "+hqlstr;
		List countlist=this.doFind(hqlstr);
		long count=0;
		if(countlist!=null){
			count=((Number)countlist.get(0)).longValue();
		}
		pagelet.setPageList(pageletList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("UmPlugingType");
		return pagelet;
	}

	/**
	 * 新建插件分组
	 */
	public void createPlugingType(UmPlugingType plugingType) {
		super.doCreateObject(plugingType);
	}

	/**
	 * 修改插件分组
	 */
	public void updatePlugingType(UmPlugingType plugingType) {
		super.doUpdateObject(plugingType);
	}

	/**
	 * 通过插件分组ID删除插件分组
	 */
	public void deletePlugingType(String plugingTypeid) {
		// A missing id finds nothing, and the delete is skipped.
		Object obj = super.doFindObjectById(plugingTypeid);
		if (obj != null) {
			super.doDeleteObject(obj);
		}
	}

	/**
	 * 根据父节点ID获取树菜单的直接子节点
	 * @param parentid
	 * @return
	 */
	public Pagelet queryPlugingTypeByParentid(String parentid){
		Pagelet pagelet = new Pagelet();
		// A null parent becomes "", so children are looked up under an empty parentid; " p1 "
		// queries "p1".
		parentid = (parentid == null) ? "" : parentid.trim();
		
		String hqlstr = "from UmPlugingType u where u.parentid =?";
		// Only direct children match. No order clause is given and no total record is set.
		List plugingTypeList = this.doFind(hqlstr,parentid);
		
		pagelet.setPageList(plugingTypeList);
		pagelet.setPageName("PlugingType");
		return pagelet;
	}
	
	/**
	 * 根据分组编码查找插件分组
	 * @param plugingtypecode
	 * @return
	 */
	public UmPlugingType findPlugingType(String plugingtypecode){
		UmPlugingType pv = null;
		plugingtypecode = (plugingtypecode == null) ? "" : plugingtypecode.trim();
		
		String hqlstr = "from UmPlugingType u where u.plugingtypecode =? ";
		List plugingTypeList = doFind(hqlstr,plugingtypecode);
		// If several groups share the code, the first row is returned; null is returned when none
		// match.
		if(plugingTypeList !=null && plugingTypeList.size()>0){
			pv = (UmPlugingType)plugingTypeList.get(0);
		}
		return pv;
	}

}
