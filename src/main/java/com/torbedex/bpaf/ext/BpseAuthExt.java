/*
 * Abstract extension that fills an AuthVo with comma-joined group, role, organisation and person
 * ids, which subclass hooks supply for a resource and a menu code. ext expects objects[0] to be
 * the AuthVo, objects[1] the resource id and objects[2] the menu code. getMemo labels the
 * extension with its extType.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpse.common.AuthVo;

import java.util.List;

/**
 * 设置搜索身权限体扩展
 */
public abstract class BpseAuthExt extends Ext{
	
	public int ext(Object... objects) throws Exception {
		AuthVo authvo=(AuthVo) objects[0];
		String resourceid=(String) objects[1];
		String menucode=(String) objects[2];	
		// The hooks are called with only the two ids, so their varargs arrive empty.
		authvo.setGroupIds(listToString(getGroupIds(resourceid,menucode)));
		authvo.setRoleIds(listToString(getRoleIds(resourceid,menucode)));
		authvo.setOrgIds(listToString(getOrgIds(resourceid,menucode)));
		authvo.setPersonIds(listToString(getPersonIds(resourceid,menucode)));
		return 0;
	}
	
	public String listToString(List<String> list){
		StringBuffer returnStr=new StringBuffer("");
		for(String str:list){
			returnStr.append(str).append(",");
		}
		// Joins with commas, then removes the trailing comma: ["a","b"] builds "a,b," and returns
		// "a,b". An empty list returns "".
		return returnStr.toString().length()>0?returnStr.toString().substring(0,returnStr.toString().length()-1):"";
	}
	
	/**
	 * 获取角色权限
	 * @param resourceId
	 * @param menuCode
	 * @return
	 */
	abstract protected List<String> getRoleIds(String resourceId,String menuCode,Object... objects) throws Exception;
	
	/**
	 * 获取机构权限
	 * @param resourceId
	 * @param menuCode
	 * @return
	 */
	abstract protected List<String> getOrgIds(String resourceId,String menuCode,Object... objects) throws Exception; 
	
	/**
	 * 获取人员权限
	 * @param resourceId
	 * @param menuCode
	 * @return
	 */
	abstract protected List<String> getPersonIds(String resourceId,String menuCode,Object... objects) throws Exception; 
	
	/**
	 * 获取群组权限
	 * @param resourceId
	 * @param menuCode
	 * @return
	 */
	abstract protected List<String> getGroupIds(String resourceId,String menuCode,Object... objects) throws Exception; 

	@Override
	public String getMemo() {
		StringBuffer memo=new StringBuffer("搜索添加权限自定义扩展(");
		memo.append(extType).append(")");
		return memo.toString();
	}
}
