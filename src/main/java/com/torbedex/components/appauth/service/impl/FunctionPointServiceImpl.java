/*
 * Looks up function points either by code or by joining each point's roles with a user's role
 * membership. The three membership queries build HQL text from the class names of FunctionPoint
 * and AppTeamMember or AppRoleMember. They embed caller values as quoted literals passed through
 * escapeLiteral and run the text through the function point DAO. The distinct keeps a point
 * reached through several roles only once. Team queries restrict results by team id, while the app
 * type query uses role memberships of that type.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.dao.FunctionPointDAO;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.appauth.model.FunctionPoint;
import com.torbedex.components.appauth.service.FunctionPointService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FunctionPointServiceImpl extends
		CustomBaseServiceImpl<FunctionPoint> implements FunctionPointService {

	/**
	 * Logger named after the runtime class, used for start and row-count messages.
	 */
	protected Log logger = LogFactory.getLog(getClass());
	private FunctionPointDAO dao_FunctionPoint ;
	
	public FunctionPointDAO getDao_FunctionPoint() {
		return dao_FunctionPoint;
	}

	public void setDao_FunctionPoint(FunctionPointDAO dao_FunctionPoint) {
		this.dao_FunctionPoint = dao_FunctionPoint;
	}

	/**
	 * 转义HQL字符串字面量中的单引号
	 */
	private static String escapeLiteral(String value) {
		// Doubling each single quote lets the value sit inside a quoted HQL literal, so O'Neil
		// becomes O''Neil; null stays null, and StringBuffer.append then writes the text null into
		// the literal.
		return value == null ? null : value.replace("'", "''");
	}

	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.FunctionPointService#getFunctionPointByCode(java.lang.String)
	 */
	@Override
	public FunctionPoint getFunctionPointByCode(String code) {
		// Matches on pointCode and returns only the first row or null.
		List<FunctionPoint> list=dao_FunctionPoint.findBy("pointCode", code);
		// A null list and an empty list both yield null.
		if(list!=null&&list.size()>0)
			return list.get(0);
		else
			return null;
	}

	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.FunctionPointService#getFunctionPointByCode(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<FunctionPoint> getFunctionPointByCode(String memberId,
			String appTeamId,String  functionPointCode) {
		StringBuffer buff = new StringBuffer();
		// d is tied to the point only through the where clause, which links one of the point's
		// roles to the member's parent role.
		buff.append("select distinct(a) from ").append(FunctionPoint.class.getName()).append(" as a join a.appRoles r,");
		//1角色 2权限成员
		buff.append(AppTeamMember.class.getName()).append(" as d ");
		buff.append(" where ");
		//1角色和权限成员
		buff.append(" r.resourceid = d.parentAppRole.resourceid ");
		//2权限成员中的成员ID
		buff.append(" and d.memberId = '").append(escapeLiteral(memberId)).append("'");
		//3所指定的团队
		buff.append(" and d.parentAppTeam.resourceid = '").append(escapeLiteral(appTeamId)).append("'");
		//4功能点编码
		buff.append(" and a.pointCode like '").append(escapeLiteral(functionPointCode)).append("%'");
		// The pointCode condition is a prefix match: a code of ab becomes like 'ab%', returning
		// points such as ab and ab01 that the member holds in that team.
		return dao_FunctionPoint.find(buff.toString());

	}

	/**
	 * 得到指定团队成员拥有的功能点
	 */
	@Override
	public List<FunctionPoint> getFunctionPoint(String memberId,
			String appTeamId) {
		logger.info("得到指定团队成员拥有的功能点，开始：memberId=" + memberId
				+ "  appTeamId" + appTeamId);

		StringBuffer buff = new StringBuffer();
		buff.append("select distinct(a) from ").append(
				FunctionPoint.class.getName()).append(" as a join a.appRoles r,");
		// 1角色 2权限成员
		buff.append(AppTeamMember.class.getName()).append(" as d ");
		buff.append(" where ");
		// 1角色和权限成员
		buff.append(" r.resourceid = d.parentAppRole.resourceid ");
		// 2权限成员中的成员ID
		buff.append(" and d.memberId = '").append(escapeLiteral(memberId)).append("'");
		// 3所指定的团队
		buff.append(" and d.parentAppTeam.resourceid = '").append(escapeLiteral(appTeamId))
				.append("'");
		// Runs the same query as the code-filtered variant but without the pointCode condition, so
		// it returns every point the member reaches through roles in that team.
		List<FunctionPoint> list = dao_FunctionPoint.find(buff.toString());
		logger.info("得到指定团队成员拥有的功能点，结果集行数：" + list.size());
		return list;

	}

	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.FunctionPointService#getFunctionPointByAppTypeCode(java.lang.String, java.lang.String)
	 */
	@Override
	public List<FunctionPoint> getFunctionPointByAppTypeCode(String memberId,
			String appTypeCode) {
		logger.info("得到指定成员在业务角色成员中拥有的功能点，开始：memberId=" + memberId
				+ "  appTypeCode" + appTypeCode);

		// Uses AppRoleMember instead of AppTeamMember, so membership comes from the role itself
		// and is scoped by the role's app type rather than by a team.
		StringBuffer buff = new StringBuffer();
		buff.append("select distinct(a) from ").append(
				FunctionPoint.class.getName()).append(" as a join a.appRoles r,");
		// 1角色 2权限成员
		buff.append(AppRoleMember.class.getName()).append(" as d ");
		buff.append(" where ");
		// 1角色和权限成员
		buff.append(" r.resourceid = d.parentAppRole.resourceid ");
		// 2权限成员中的成员ID
		buff.append(" and d.memberId = '").append(escapeLiteral(memberId)).append("'");
		// 3所指定的业务类型
		buff.append(" and d.parentAppRole.appTypeCode = '").append(escapeLiteral(appTypeCode))
				.append("'");
		List<FunctionPoint> list = dao_FunctionPoint.find(buff.toString());
		logger.info("得到指定成员在业务角色成员中拥有的功能点，结果集行数：" + list.size());
		return list;

	}

}
