package com.torbedex.bpaf.orgselect.model;

import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;

/**
 * 处理人选择中的一个参与者（人员或组织）：编号、名称、类型，以及其上级组织链（编号、类型以逗号分隔，名称以"-"分隔）。
 * 以JSON交给页面的选择控件。
 */
public class Actor {

	private String actorId; // 人员或组织编号

	private String actorName; // 名称

	private String actorType; // 组织类型，人员为YG

	private String parentId; // 直接上级组织编号

	private String parentIds; // 上级组织编号链

	private String parentNames; // 上级组织名称链

	private String parentTypes; // 上级组织类型链

	/**
	 * 当前登录人。
	 */
	public Actor(LogonVO logon) {
		this.actorId = logon.getUserid();
		this.actorName = logon.getUsername();
		this.actorType = "YG";
		this.parentId = logon.getOrgid();
		this.parentIds = logon.getParentids();
		this.parentNames = logon.getParentnames();
		this.parentTypes = logon.getParenttypes();
	}

	public Actor(UmUser user) {
		this.actorId = user.getUserid();
		this.actorName = user.getUsername();
		this.actorType = "YG";
		this.parentId = user.getOrgid();
		this.parentIds = user.getParentids();
		this.parentNames = user.getParentnames();
		this.parentTypes = user.getParenttypes();
	}

	public Actor(UmOrg org) {
		this.actorId = org.getOrgid();
		this.actorName = org.getOrgname();
		this.actorType = org.getOrgtype();
		this.parentId = org.getParentid();
		this.parentIds = org.getParentids();
		this.parentNames = org.getParentnames();
		this.parentTypes = org.getParenttypes();
	}

	public String getActorId() {
		return actorId;
	}

	public String getActorName() {
		return actorName;
	}

	public String getActorType() {
		return actorType;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentIds() {
		return parentIds;
	}

	public String getParentNames() {
		return parentNames;
	}

	public String getParentTypes() {
		return parentTypes;
	}

	/**
	 * 上级组织编号，从顶层起。
	 */
	public String[] getParentIdArray(String sep) {
		return split(parentIds, sep);
	}

	/**
	 * 上级组织类型，与编号一一对应。
	 */
	public String[] getParentTypeArray(String sep) {
		return split(parentTypes, sep);
	}

	/**
	 * 上级组织名称，与编号一一对应。
	 */
	public String[] getParentNameArray(String sep) {
		return split(parentNames, sep);
	}

	/**
	 * 本参与者的JSON。
	 */
	public String getJson() {
		return JsonUtil.getJsonString4JavaPOJO(this, new String[] { "json" }, "yyyy-MM-dd");
	}

	private static String[] split(String value, String sep) {
		if (value == null || value.trim().length() == 0) {
			return new String[0];
		}
		return value.split(java.util.regex.Pattern.quote(sep));
	}
}
