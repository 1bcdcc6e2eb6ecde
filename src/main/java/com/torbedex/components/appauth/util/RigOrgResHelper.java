/*
 * Creates view-right RigOrgRes records for each user behind an org id, either one user for type
 * "YG" or the members of a role for type "JS", and deletes such records by app id. Users are
 * looked up through UrmsAdaptor, and records are saved or removed through the rigOrgResService
 * bean.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.appauth.model.RigOrgRes;
import com.torbedex.components.appauth.service.RigOrgResService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * <p>文件名称: RigOrgResHelper.java</p>
 * <p>内容摘要: 应用系统权限机构资源辅助类</p>
 */
public class RigOrgResHelper {
	
	/**
	 * Used for both the viewtype and the resright of each record created.
	 */
	protected static final String VIEWTYPE="view";
	
	/**
	 * 新建一个应用系统权限机构资源对象
	 * @param orgId
	 * @param orgType
	 * @param appId
	 * @param appType
	 * @param syscode
	 * @return
	 * @throws Exception
	 */
	public static boolean createOrgRes(String orgId,String orgType,String appId,String appType,String syscode) throws Exception{
		RigOrgResService rigOrgResService = (RigOrgResService) SpringHelper.getBean("rigOrgResService");
		boolean result=false;
		// A null orgId or orgType gives null; no record is saved, yet the method still returns
		// true.
		List list=getChildrenOrgs(null,orgId,orgType);//返回机构或角色下的用户
		Stack<UmUser> stack=new Stack<UmUser>();
		if(list!=null&&list.size()>0)
		{
			for(int i=0;i<list.size();i++)
				stack.push((com.torbedex.urms.core.model.UmUser)list.get(i));
		}
		
		// Popping the stack saves records in reverse list order. Each record is typed "YG"
		// whatever orgType was, and its corpid comes from the user's parentids.
		while(stack.size()>0){
			com.torbedex.urms.core.model.UmUser org=stack.pop();
			RigOrgRes rigOrgRes=new RigOrgRes();
			rigOrgRes.setOrgid(org.getUserid());
			rigOrgRes.setOrgtype("YG");
			rigOrgRes.setOrgname(org.getUsername());
			rigOrgRes.setAppid(appId);
			rigOrgRes.setApptype(appType);
			rigOrgRes.setViewtype(VIEWTYPE);
			rigOrgRes.setResright(VIEWTYPE);
			rigOrgRes.setCorpid(org.getParentids());
			rigOrgRes.setSyscode(syscode);
			rigOrgRes.setCreatedate(new Date());
			
			rigOrgResService.saveRigOrgRes(rigOrgRes);
		}
		// Returns true whenever no exception is thrown; a failing save propagates as an exception.
		result=true;
		return result;
	}
	
	/**
	 * 得到机构或者组织下的用户
	 * @param parentid
	 * @param orgid 
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public static List getChildrenOrgs(String parentid,String orgid,String type) throws Exception{
		UrmsAdaptor urmsAdaptor=SpringHelper.getUrmsAdaptor();
	    if(type==null||orgid==null)
	    	return null;
		List<UmUser> orglist=new ArrayList<UmUser>();
		// "YG" adds the single user that findUserById returns; "WG" and any other type give an
		// empty list.
		if(type.equals("YG")){
			com.torbedex.urms.core.model.UmUser sysorg =urmsAdaptor.findUserById(orgid);
	    	orglist.add(sysorg);
		}else if(type.equals("JS")){
			Pagelet pagelet = urmsAdaptor.queryRoleUsers(orgid);
			// A null pagelet or an empty page list falls through to return the empty list.
			if(pagelet!=null&&pagelet.getPageList().length>0){
				Object[] objs=pagelet.getPageList();
				for (Object obj : objs) {
	    				UmUser roleUser=(UmUser)obj;
					    orglist.add(roleUser);  
				}
				return orglist;
			}
		}else if(type.equals("WG")){//群组的情况
				
		}
		return orglist;
	}
	
	/**
	 * 删除指定应用系统编码对应的系统资源权限机构对象
	 * @param appId
	 * @return
	 */
	public static boolean deleteRigOrgResByAppId(String appId){
		RigOrgResService rigOrgResService = (RigOrgResService) SpringHelper.getBean("rigOrgResService");
		rigOrgResService.deleteRigOrgResByAppId(appId);
		
		// Returns true whenever the delete call does not throw.
		return true;
	}
}
