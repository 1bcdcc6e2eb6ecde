/*
 * Reads and writes UmPluging records through the inherited Hibernate helpers, and runs HQL queries
 * over them by id, code, version and creation date. Query results are wrapped in a Pagelet whose
 * page name is set to "UmPluging". To find the newest version of a code, findPlugingNewVersion
 * loads every row for that code and picks the highest with the private compareVersion, rather than
 * relying on the query's string ordering.
 */
package com.torbedex.components.pluging.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.dao.PlugingDAO;
import com.torbedex.components.pluging.model.UmPluging;

import java.util.List;

public class PlugingDAOHibernate extends BaseDAOHibernate implements
		PlugingDAO {

	protected Class getModelClass() {
		return UmPluging.class;
	}
	
	/**
	 * 通过主键查找插件配置对象
	 */
	public UmPluging findPlugingById(String plugingId) {
		return (UmPluging)super.doFindObjectById(plugingId);
	}

	/**
	 * 分页查询插件配置
	 */
	public Pagelet queryPlugings(int pageIndex, int pageSize) {
		Pagelet pagelet = new Pagelet();
		String hqlstr = "from UmPluging u ";
		String order = " order by u.createdate";
		List pageletList = super.doFind(hqlstr + order, pageIndex, pageSize);
		// The count query reuses the same from clause without the order by, so the total covers
		// all rows, not just the requested page. The count stays 0 if the query returns null.
		hqlstr="select count(*) "+hqlstr;
		List countlist=this.doFind(hqlstr);
		long count=0;
		if(countlist!=null){
			count=((Number)countlist.get(0)).longValue();
		}
		pagelet.setPageList(pageletList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("UmPluging");
		return pagelet;
	}

	/**
	 * 新建插件配置
	 */
	public void createPluging(UmPluging pluging) {
		super.doCreateObject(pluging);
	}

	/**
	 * 修改插件配置
	 */
	public void updatePluging(UmPluging pluging) {
		super.doUpdateObject(pluging);
	}

	/**
	 * 通过插件ID删除插件配置
	 */
	public void deletePluging(String plugingid) {
		// Deleting an id that has no row does nothing, because the lookup result is checked before
		// the delete.
		Object obj = super.doFindObjectById(plugingid);
		if (obj != null) {
			super.doDeleteObject(obj);
		}
	}
	
	/**
	 * 查找指定的插件
	 */
	public UmPluging findPluging(String plugingCode,String version){
		// Only non-null inputs are trimmed; a null is passed into the query unchanged.
		plugingCode = (plugingCode == null) ? plugingCode : plugingCode.trim();
		version = (version == null) ? version : version.trim();
		
		String hqlstr = "from UmPluging u where u.plugingcode =? and version=?";
		UmPluging pluging = null;
		List plugingList = this.doFind(hqlstr, new String[]{plugingCode,version});
		// If several rows share the code and version, the first one returned is used; if there are
		// none, null is returned.
		if(plugingList.size()>0){
			pluging = (UmPluging)plugingList.get(0);
		}
		return pluging;
	}

	/**
	 * 根据插件编码查找最新版本号
	 */
	public String findPlugingNewVersion(String plugingCode){
		plugingCode = (plugingCode == null) ? plugingCode : plugingCode.trim();
		
		// Versions are compared part by part, numerically where a part is all digits, and the highest is taken as the newest version.
		String hqlstr = "from UmPluging u where u.plugingcode =?  order by u.version DESC";
		UmPluging pluging = null;
		// The method returns an empty string, not null, when the code has no rows.
		String version="";
		List plugingList = this.doFind(hqlstr,plugingCode);
		for(int i=0;i<plugingList.size();i++){
			UmPluging candidate = (UmPluging)plugingList.get(i);
			// The strict greater-than keeps the earlier row on a tie. Example: for "1.9" and
			// "1.10", the DESC string order lists "1.9" first, but compareVersion ranks "1.10"
			// higher, so "1.10" is returned.
			if(pluging==null || compareVersion(candidate.getVersion(), pluging.getVersion())>0){
				pluging = candidate;
			}
		}
		if(pluging!=null){
			version = pluging.getVersion();
		}
		return version;
	}

	/**
	 * Returns a negative, zero or positive value as a is lower than, equal to or higher than b. A
	 * null ranks below any string, and two nulls are equal.
	 */
	private static int compareVersion(String a, String b) {
		if (a == null || b == null) {
			return (a == null) ? ((b == null) ? 0 : -1) : 1;
		}
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < pa.length && i < pb.length; i++) {
			String sa = pa[i];
			String sb = pb[i];
			int c;
			if (sa.matches("\\d+") && sb.matches("\\d+")) {
				// Leading zeros are stripped, but the lookahead keeps one digit, so "000" becomes
				// "0". Comparing by length and then by text ranks digit runs of any length without
				// parsing them. For example, "007" against "10" becomes "7" against "10", which is
				// shorter and so lower.
				sa = sa.replaceFirst("^0+(?=\\d)", "");
				sb = sb.replaceFirst("^0+(?=\\d)", "");
				c = (sa.length() != sb.length()) ? sa.length() - sb.length() : sa.compareTo(sb);
			} else {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		// When all shared parts match, the version with more parts is higher, so "1.2.0" beats
		// "1.2".
		return pa.length - pb.length;
	}

	/**
	 * 获取指定插件代码的插件的版本
	 */
	public Pagelet queryPlugings(String plugingCode) {
		Pagelet pagelet = new Pagelet();
		String hqlstr = "from UmPluging u where plugingcode=?";
		String order = " order by u.version";
		// The code is not trimmed here, versions are sorted in plain string order, and no total
		// record count is set.
		List pageletList = super.doFind(hqlstr + order,plugingCode);
		pagelet.setPageList(pageletList);
		pagelet.setPageName("UmPluging");
		return pagelet;
	}

	/**
	 * 获取已注册插件
	 */
	public Pagelet queryRegisterPlugings() {
		Pagelet pagelet = new Pagelet();
		// Only rows with a creation date are returned, ordered by date, then code, then version.
		String hqlstr = "from UmPluging u where u.createdate is not null";
		String order = " order by u.createdate,u.plugingcode,u.version";
		List pageletList = super.doFind(hqlstr + order );
		pagelet.setPageList(pageletList);
		pagelet.setPageName("UmPluging");
		return pagelet;
	}


}
