/*
 * Builds HQL queries over AppAuthOrgRes records and runs them through the injected
 * AppAuthOrgResDAO, which must be set before any query method is called. Caller values go into
 * quoted literals after escapeHql doubles their single quotes.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.dao.AppAuthOrgResDAO;
import com.torbedex.components.appauth.model.AppAuthOrgRes;
import com.torbedex.components.appauth.service.AppAuthOrgResService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.List;

/**	
 * 功能：应用授权到组织机构
 */
public class AppAuthOrgResServiceImpl extends CustomBaseServiceImpl<AppAuthOrgRes> implements AppAuthOrgResService {

/**	 
* 功能：AppAuthOrgRes的DAO
*/
	private AppAuthOrgResDAO dao_AppAuthOrgRes;
	
	public AppAuthOrgResDAO getDao_AppAuthOrgRes() {
		return dao_AppAuthOrgRes;
	}
	public void setDao_AppAuthOrgRes(AppAuthOrgResDAO dao_AppAuthOrgRes) {
		this.dao_AppAuthOrgRes = dao_AppAuthOrgRes;
	}
	
	public List<AppAuthOrgRes> getByAppId(String appId)
	{
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" FROM ").append(AppAuthOrgRes.class.getName()).append(" as a ");
		// The appId is escaped so a quote inside it stays part of the literal; only rows whose
		// roleStatus is '1' are returned.
		bufSql.append(" where a.appId = '").append(escapeHql(appId)).append("'");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		return dao_AppAuthOrgRes.find(bufSql.toString());
	}
	
	
	
	/**
	 * 查询应用的基础职责
	 * @param appId
	 * @param orgId
	 * @return
	 */
	public AppAuthOrgRes getJBOrgResByAppId(String appId,String orgId)
	{
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" FROM ").append(AppAuthOrgRes.class.getName()).append(" as a ");
		bufSql.append(" where a.appId = '").append(escapeHql(appId)).append("'");
		bufSql.append(" and a.orgId = '").append(escapeHql(orgId)).append("'");
		// Only rows with addType 'JB' match. When several match, the first one the DAO returns is
		// used; null comes back for an empty or null list.
		bufSql.append(" and a.addType = 'JB'");
		List<AppAuthOrgRes> list = dao_AppAuthOrgRes.find(bufSql.toString());
		
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		
		return null;
	}
	
	public boolean deleteRigOrgResByAppId(String appId) {
		return dao_AppAuthOrgRes.deleteRigOrgResByAppId(appId);
	}
	
	// 转义查询字面量中的单引号
	private static String escapeHql(String value) {
		// Doubling is how HQL writes a quote inside a literal, so O'Neil becomes O''Neil. A null
		// value passes through and is appended as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
