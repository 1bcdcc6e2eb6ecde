/*
 * Tests the user-role association calls of the URMS service proxy and reports a pass flag along
 * with a log of messages, one per step. validate runs four steps: a lookup by a fixed org id, an
 * existence check for a fixed role code, a create-then-read of a new association, and an update of
 * that same association. Each step catches RuntimeException on its own, so a failure clears the
 * flag but the later steps still run. The update step reuses whatever object the create step left
 * in userRole, so these two steps must stay in this order.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmUserRole;

/**
 * 测试用户与角色的关联关系.
 *
 */
public class UrmsUserroleTest extends TestAdaptor<String>{

	UrmsAdaptor urmsAdaptor ;

	@Override
	public Class<UrmsAdaptor> getTestClass(){ return UrmsAdaptor.class; }

	public boolean validate() throws Exception{
		// The proxy is fetched again on every call, so the field only holds the one used most
		// recently.
		urmsAdaptor = SpringHelper.getUrmsAdaptor();//构建urms的服务代理
		boolean result = true ;
		StringBuffer msg = new StringBuffer();
		// Carriage return and line feed, appended after each message so the log has one line per
		// step.
		char[] enter = {13,10};
		String orgIdInit = "B91D089B27658D33BB42C258BD05DB72" ;	////组织id
		String roleCodeInit = "userroletest" ;	////用户角色编码
		UmUserRole userRole = null ;

		//测试根据组织id查询有关的角色关联信息是否正确
		try {
			userRole = urmsAdaptor.findUserRoleById(orgIdInit) ;
			if(userRole != null){
				msg.append("findUserRoleById(String)接口查询成功。").append(enter);
			}else{
				msg.append("findUserRoleById(String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("findUserRoleById(String)接口查询异常。").append(enter);
		}

		//测试判断用户角色是否存在用户是否正确
		try {
			Boolean bolRlt = urmsAdaptor.isExistUserRole(roleCodeInit, orgIdInit);
			// A null Boolean is treated as a failure, the same as false.
			if(bolRlt != null && bolRlt){
				msg.append("isExistUserRole(String, String)接口检查角色是否存在用户成功。").append(enter);
			}else{
				msg.append("isExistUserRole(String, String)接口检查角色是否存在用户失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("isExistUserRole(String, String)接口检查角色是否存在用户异常。").append(enter);
		}

		//测试根据角色和组织id创建新的关联关系是否正确
		try {
			// Fresh random ids keep the new row apart from existing data, and the read-back by
			// orgId below proves the row was stored under that key.
			String orgId = GuidHelper.genRandomGUID();
			String roleId = GuidHelper.genRandomGUID();
			userRole = new UmUserRole();
			userRole.setOrgid(orgId);
			userRole.setRoleids(roleId);
			urmsAdaptor.createUserRole(userRole) ;

			userRole = urmsAdaptor.findUserRoleById(orgId) ;
			if(userRole != null){
				msg.append("createUserRole(UmUserRole)创建角色用户关联成功。").append(enter);
			}else{
				msg.append("createUserRole(UmUserRole)创建角色用户关联失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("createUserRole(UmUserRole)创建角色用户关联异常。").append(enter);
		}

		//测试修改角色用户关联的数据是否正确
		try {
			// The new org type is the first two characters of the created org id. If the create
			// step left userRole null, or the id is too short, the runtime exception that results
			// lands in this step's catch.
			String orgType = userRole.getOrgid().substring(0,2);	////组织类型
			userRole.setOrgtype(orgType);
			urmsAdaptor.updateUserRole(userRole) ;
			userRole = urmsAdaptor.findUserRoleById(userRole.getOrgid()) ;
			if(userRole != null && orgType.equals(userRole.getOrgtype())){
				msg.append("updateUserRole(UmUserRole)接口修改角色用户关联成功。").append(enter);
			}else{
				msg.append("updateUserRole(UmUserRole)接口修改角色用户关联失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("updateUserRole(UmUserRole)接口修改角色用户关联异常。").append(enter);
		}

		setResultValue(msg.toString()) ;
		return result ;
	}

}
