/*
 * Declares data access for AppRoleMember records: the inherited generic Hibernate operations plus
 * a lookup of role memberships held by an organization or its parent organizations within an
 * application type.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

import java.util.List;

public interface AppRoleMemberDAO extends CustomBaseHibernateDAO<AppRoleMember> {
	/**
	 * 获取某个组织机构应用类型的所有角色
	 * @param appTypeCode
	 * @param orgId
	 * @param orgParentIds
	 * @return
	 */
	public List<AppRoleMember> getAppRoleMembersByOrgId(String appTypeCode,String orgId,String orgParentIds);
}
