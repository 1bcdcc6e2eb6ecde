/*
 * Reads and writes UmPlugingVersion records through the inherited Hibernate helpers, and answers
 * HQL queries by code, by code and version number, by dependency text and by registration date.
 * Results come back in a Pagelet. Only the paged listing and the registered listing also carry a
 * total record count.
 */
package com.torbedex.components.pluging.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.dao.PlugingVersionDAO;
import com.torbedex.components.pluging.model.UmPlugingVersion;

import java.util.List;

public class PlugingVersionDAOHibernate extends BaseDAOHibernate implements
		PlugingVersionDAO {

	protected Class getModelClass() {
		return UmPlugingVersion.class;
	}
	
	/**
	 * 通过主键查找插件版本对象
	 */
	public UmPlugingVersion findPlugingVersionById(String plugingVersionId) {
		return (UmPlugingVersion)super.doFindObjectById(plugingVersionId);
	}

	/**
	 * 分页查询插件版本
	 */
	public Pagelet queryPlugingVersions(int pageIndex, int pageSize) {
		Pagelet pagelet = new Pagelet();
		String hqlstr = "from UmPlugingVersion u ";
		String order = " order by u.createdate";
		List pageletList = super.doFind(hqlstr + order, pageIndex, pageSize);
		// The count uses the from clause without ordering, so it gives the total across all pages.
		hqlstr="select count(*) "+hqlstr;
		List countlist=this.doFind(hqlstr);
		long count=0;
		if(countlist!=null){
			count=((Number)countlist.get(0)).longValue();
		}
		pagelet.setPageList(pageletList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("PlugingVersion");
		return pagelet;
	}

	/**
	 * 新建插件版本
	 */
	public void createPlugingVersion(UmPlugingVersion plugingVersion) {
		super.doCreateObject(plugingVersion);
	}

	/**
	 * 修改插件版本
	 */
	public void updatePlugingVersion(UmPlugingVersion plugingVersion) {
		super.doUpdateObject(plugingVersion);
	}

	/**
	 * 通过插件版本ID删除插件版本
	 */
	public void deletePlugingVersion(String plugingVersionid) {
		Object obj = super.doFindObjectById(plugingVersionid);
		if (obj != null) {
			super.doDeleteObject(obj);
		}
	}

	/**
	 * 根据插件编码查找该插件的版本
	 * @param plugingCode
	 * @return
	 */
	public Pagelet queryPlugingVersionByCode(String plugingCode){
		Pagelet pagelet = new Pagelet();
		// A null code becomes an empty string before the query runs, unlike the UmPluging lookups,
		// which pass null through.
		plugingCode = (plugingCode == null) ? "" : plugingCode.trim();
		
		String hqlstr = "from UmPlugingVersion u where u.plugingcode =?";
		List plugingVersionList = this.doFind(hqlstr,plugingCode);
		
		pagelet.setPageList(plugingVersionList);
		pagelet.setPageName("PlugingVersion");
		return pagelet;
	}
	
	/**
	 * 根据插件编码和版本号查找插件版本
	 * @param plugingCode
	 * @param version
	 * @return
	 */
	public UmPlugingVersion findPlugingVersion(String plugingCode,String version){
		UmPlugingVersion pv = null;
		// Only the code is normalized; the version is used untrimmed and may be null.
		plugingCode = (plugingCode == null) ? "" : plugingCode.trim();
		
		String hqlstr = "from UmPlugingVersion u where u.plugingcode =? and u.plugingversion=?";
		List plugingVersionList = doFind(hqlstr,new String[]{plugingCode,version});
		// A null or empty result yields null; with several matches, the first one is returned.
		if(plugingVersionList !=null && plugingVersionList.size()>0){
			pv = (UmPlugingVersion)plugingVersionList.get(0);
		}
		return pv;
	}

	/**
	 * 查找依赖列表中包含指定插件的插件版本
	 */
	@Override
	public Pagelet queryPlugingVersion(String depend) {
		Pagelet pagelet = new Pagelet();
		
		depend = (depend == null) ? "" : depend.trim();
	    // Example: "core" becomes "%core,%", so a stored list matches only where that text is
	    // directly followed by a comma, and any text may come before it.
	    depend = "%"+depend+",%";
	    
		String hqlstr = "from UmPlugingVersion u where u.depend like ?";
		List plugingVersionList = this.doFind(hqlstr,depend);
		
		pagelet.setPageList(plugingVersionList);
		pagelet.setPageName("PlugingVersion");
		return pagelet;
	}

	/**
	 * 获取已注册插件
	 */
	public Pagelet queryRegisterPlugings() {
		Pagelet pagelet = new Pagelet();
		String hqlstr = "from UmPlugingVersion u where  u.registerdate is not null";
		String order = " order by u.registerdate";
		List pageletList = super.doFind(hqlstr + order );
		// The count shares the where clause with the list query, so the total counts the same
		// registered rows.
		hqlstr="select count(*) "+hqlstr;
		List countlist=this.doFind(hqlstr);
		long count=0;
		if(countlist!=null){
			count=((Number)countlist.get(0)).longValue();
		}
		pagelet.setPageList(pageletList);
		pagelet.setTotalRecord(count);
		// The page name here is "UmPlugingVersion", not the "PlugingVersion" used by the other
		// queries in this class.
		pagelet.setPageName("UmPlugingVersion");
		return pagelet;
	}

}
