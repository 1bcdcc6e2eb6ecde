/*
 * Role model that owns four child sets (function points, data objects, members and team members).
 * Each starts as an empty HashSet, so its getter returns null only if a setter stored null. The
 * function-point helpers scan the whole set and match on the business code, which is the part of
 * each point's appTypeCode before the first slash. The filtered getters return new sets that hold
 * the same point objects, while cleanAppRoleFunctionPoints removes matches from the role's own
 * set.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AppRole implements Serializable {

	private String resourceid; //资源id
	private String roleName;   //应用角色名称
	private String roleCode;   //应用角色编码
	private String appTypeCode;//业务编码
	private String roleStatus; //状态
	private String flgDeleted; //删除标志
	private String fixedType;  //固化类型
	private Date createDate;   //生成日期
	private String remark;     //备注
	private Set<AppRoleFunctionPoint> appRoleFunctionPoints = new HashSet<AppRoleFunctionPoint>(0);    //角色功能点
	private Set<ObjectData> objectDatas = new HashSet<ObjectData>(0);  //数据对象
	private Set<AppRoleMember> appRoleMembers = new HashSet<AppRoleMember>(0); //成员
	private Set<AppTeamMember> appTeamMembers = new HashSet<AppTeamMember>(0); //协同成员
	
	public AppRole() {	
	}

	/**
	 * Neither short constructor sets resourceid, appTypeCode, flgDeleted or fixedType, so these
	 * stay null until set.
	 */
	public AppRole(String roleName, String roleCode, String roleStatus) {
		super();
		this.roleName = roleName;
		this.roleCode = roleCode;
		this.roleStatus = roleStatus;
	}

	public AppRole(String roleName, String roleCode, String roleStatus,
			Date createDate, String remark) {
		super();
		this.roleName = roleName;
		this.roleCode = roleCode;
		this.roleStatus = roleStatus;
		this.createDate = createDate;
		this.remark = remark;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getRoleStatus() {
		return roleStatus;
	}

	public void setRoleStatus(String roleStatus) {
		this.roleStatus = roleStatus;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public Set<AppRoleMember> getAppRoleMembers() {
		return appRoleMembers;
	}

	public void setAppRoleMembers(Set<AppRoleMember> appRoleMembers) {
		this.appRoleMembers = appRoleMembers;
	}

	public Set<ObjectData> getObjectDatas() {
		return objectDatas;
	}

	public void setObjectDatas(Set<ObjectData> objectDatas) {
		this.objectDatas = objectDatas;
	}

	public Set<AppTeamMember> getAppTeamMembers() {
		return appTeamMembers;
	}

	public void setAppTeamMembers(Set<AppTeamMember> appTeamMembers) {
		this.appTeamMembers = appTeamMembers;
	}

	public String getFlgDeleted() {
		return flgDeleted;
	}

	public void setFlgDeleted(String flgDeleted) {
		this.flgDeleted = flgDeleted;
	}

	public String getFixedType() {
		return fixedType;
	}

	public void setFixedType(String fixedType) {
		this.fixedType = fixedType;
	}

	/**
	 * Returns the live set, so changes made through it act on this role directly.
	 */
	public Set<AppRoleFunctionPoint> getAppRoleFunctionPoints() {
		return appRoleFunctionPoints;
	}
	/**
	 * Matches are first gathered into a separate set and removed afterwards, because removing from
	 * appRoleFunctionPoints while the for-each loop iterates over it would throw
	 * ConcurrentModificationException.
	 */
	public void cleanAppRoleFunctionPoints(String appTypeCode){
		Set<AppRoleFunctionPoint> set = new HashSet<AppRoleFunctionPoint>();
		for (AppRoleFunctionPoint ap : appRoleFunctionPoints) {
			// split("/")[0] yields the business part: "HR/leave" gives "HR", and "HR" alone gives
			// "HR", so both the business-level point and its sub-function points are removed.
			if(ap.getAppTypeCode().split("/")[0].equals(appTypeCode)){
				set.add(ap);
			}
		}
		for (AppRoleFunctionPoint ap : set) {
			appRoleFunctionPoints.remove(ap);
		}
	}

	/*
	 * 获得某个业务的功能点
	 */
	public Set<AppRoleFunctionPoint> getAppRoleFunctionPoints(String appTypeCode) {
		// The result is a new set, so adding to it or removing from it leaves the role's own set
		// unchanged, but the point objects are shared.
		Set<AppRoleFunctionPoint> set = new HashSet<AppRoleFunctionPoint>();
		for (AppRoleFunctionPoint ap : appRoleFunctionPoints) {
			if(ap.getAppTypeCode().split("/")[0].equals(appTypeCode)){
				set.add(ap);
			}
		}
		return set;
	}
	
	/*
	 * 获得某个业务的功能点
	 */
	public Set<AppRoleFunctionPoint> getAppRoleFunctionPoints(String appTypeCode,String pointType) {
		Set<AppRoleFunctionPoint> set = new HashSet<AppRoleFunctionPoint>();
		for (AppRoleFunctionPoint ap : appRoleFunctionPoints) {
			// pointType is only checked after the business code matches, and equals is called on
			// the point's own value, so such points need a non-null pointType.
			if(ap.getAppTypeCode().split("/")[0].equals(appTypeCode) && ap.getPointType().equals(pointType)){
				set.add(ap);
			}
		}
		return set;
	}
	
	/*
	 * 获得某个业务的某个子功能的功能点
	 */
	public Set<AppRoleFunctionPoint> getAppRoleFunctionPoints(String appTypeCode,String childFuncCode,String pointType) {
		Set<AppRoleFunctionPoint> set = new HashSet<AppRoleFunctionPoint>();
		for (AppRoleFunctionPoint ap : appRoleFunctionPoints) {
			if(ap.getAppTypeCode().split("/")[0].equals(appTypeCode) && ap.getPointType().equals(pointType)){
				set.add(ap);
			}
		}
		// The second pass keeps only exact "business/child" codes: with appTypeCode "HR" and
		// childFuncCode "leave", a point coded "HR/leave" is kept, while "HR" and "HR/leave/x" are
		// dropped.
		Set<AppRoleFunctionPoint> childSet = new HashSet<AppRoleFunctionPoint>();
		for (AppRoleFunctionPoint ap : set) {
			if(ap.getAppTypeCode().equals(appTypeCode+"/"+childFuncCode) && ap.getPointType().equals(pointType)){
				childSet.add(ap);
			}
		}
		return childSet;
	}
	public void setAppRoleFunctionPoints(
			Set<AppRoleFunctionPoint> appRoleFunctionPoints) {
		this.appRoleFunctionPoints = appRoleFunctionPoints;
	}
}
