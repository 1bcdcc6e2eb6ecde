/*
 * Records workflow handlers as read-only permission rows: createOrgRes expands an organization id
 * of a given type into URMS users through getChildrenOrgs and saves one AppAuthOrgRes per user
 * under the system read-only role. deleteRigOrgResByAppId removes the rows stored for an entity by
 * its id.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.appauth.model.AppAuthOrgRes;
import com.torbedex.components.appauth.service.AppAuthOrgResService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public class AuthOrgResHelper {
	
	/**
	 * 创建一般经办人员
	 * @param orgId
	 * @param orgType
	 * @param appId
	 * @param appType
	 * @param syscode
	 */
	public static boolean createOrgRes(String orgId,String orgType,String appId,String appType, String syscode) throws Exception{
		AppAuthOrgResService appAuthOrgResService = (AppAuthOrgResService)SpringHelper.getBean("appAuthOrgResService");
		boolean result = false;
			// The type decides the expansion: "YG" is one user, "JS" all users of a role; other
			// types give an empty list, and a null type or id gives null, so no rows are saved.
			List list =getChildrenOrgs(null,orgId,orgType);
			Stack<UmUser> stack = new Stack<UmUser>();
			// The if guards only the push loop; the while below always runs, so an empty stack
			// saves nothing and the method still returns true. Popping saves users in reverse list
			// order.
			if(list!=null&&list.size()>0)
			for(int i=0;i<list.size();i++)
				stack.push((UmUser)list.get(i));
				while (stack.size()>0) {
					UmUser org = stack.pop();
					AppAuthOrgRes appAuthOrgRes = new AppAuthOrgRes();
					appAuthOrgRes.setOrgId(org.getUserid());
					appAuthOrgRes.setOrgType("");
					appAuthOrgRes.setOrgName(org.getUsername());
					appAuthOrgRes.setOrgFullName("流程经办人："+org.getUsername());
					appAuthOrgRes.setAppId(appId);
					appAuthOrgRes.setCorpid(org.getParentids());
					appAuthOrgRes.setSyscode(syscode);
					appAuthOrgRes.setCreateDate(new Date());
					appAuthOrgRes.setAddType("JB");
					appAuthOrgRes.setAppRoleId("_AUTH_SYSTEM_READONLY");
					appAuthOrgRes.setAppRoleName("系统只读角色");
					appAuthOrgRes.setAppTypeCode(appType);
					appAuthOrgResService.saveEntity(appAuthOrgRes);
				}
				// Reached only after every save has returned; an exception from the lookup or a
				// save propagates instead of giving false.
				result = true;
			
		return result;
	}
	
	
	/**
	 * 根据业务ID,删除表AppAuthOrgRes相关的流程权限数据
	 * @param appId
	 */
	public static boolean deleteRigOrgResByAppId(String appId){
		AppAuthOrgResService appAuthOrgResService = (AppAuthOrgResService)SpringHelper.getBean("appAuthOrgResService");
		return appAuthOrgResService.deleteRigOrgResByAppId(appId);
	}
	
	
	/******************************************************************************************/
	public static List getChildrenOrgs(String parentid, String orgid, String type) throws Exception{
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor)SpringHelper.getBean("urmsAdaptor");
		if (type==null||orgid==null) return null;
		List orglist = new ArrayList();
		//员工
		if (type.equals("YG")){
			UmUser sysorg = urmsAdaptor.findUserById(orgid);
			orglist.add(sysorg);
		}else if(type.equals("JS")){
			Pagelet pagelet = urmsAdaptor.queryRoleUsers(orgid);
			// A null or empty pagelet falls through to the final return of the still empty list.
			if(pagelet!=null&&pagelet.getPageList().length>0){
				Object[] objs = pagelet.getPageList();
				for(Object obj : objs){
					UmUser roleUser = (UmUser)obj;
					orglist.add(roleUser);
				}
				return orglist;
			}
		}else if(type.equals("WG")){
			
		}
		return orglist;
	}
	
}
