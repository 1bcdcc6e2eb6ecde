/*
 * Represents one participant in an org picker, either a person or an organization. It is built
 * from a logon record, a user or an org and is read-only afterward. Each constructor copies the
 * id, name, type and three ancestor chains. Persons always get TYPE_USER, while orgs keep their
 * own org type. The chains stay as delimited strings, are split on demand with a delimiter the
 * caller supplies, and are rendered with the other values by getJson.
 */
package com.torbedex.bpaf.orgselect.model;

import java.io.Serializable;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;

/**
 * 选择框中的参与者：人员或组织，及其上级组织链(ids、types用","分隔，names用"-"分隔).
 */
public class Actor implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 参与者类型：人员. */
	public static final String TYPE_USER = "YG";

	private String actorId; // 人员或组织ID

	private String actorName; // 名称

	private String actorType; // YG 人员，其它为组织类型

	private String parentId; // 直接上级组织ID

	private String parentIds; // 上级组织ID链

	private String parentNames; // 上级组织名称链

	private String parentTypes; // 上级组织类型链

	public Actor(LogonVO logon) {
		this.actorId = logon.getUserid();
		this.actorName = logon.getUsername();
		this.actorType = TYPE_USER;
		this.parentId = logon.getOrgid();
		this.parentIds = logon.getParentids();
		this.parentNames = logon.getParentnames();
		this.parentTypes = logon.getParenttypes();
	}

	public Actor(UmUser user) {
		this.actorId = user.getUserid();
		this.actorName = user.getUsername();
		this.actorType = TYPE_USER;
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

	/** 上级组织ID数组. */
	public String[] getParentIdArray(String split) {
		// For example, parentIds "a,b,c" split on "," gives ["a","b","c"].
		return split(parentIds, split);
	}

	/** 上级组织类型数组. */
	public String[] getParentTypeArray(String split) {
		return split(parentTypes, split);
	}

	/** 上级组织名称数组. */
	public String[] getParentNameArray(String split) {
		return split(parentNames, split);
	}

	private String[] split(String s, String split) {
		// A null or empty chain gives an empty array, never null, so callers can loop without a
		// check.
		if (s == null || s.length() == 0) {
			return new String[0];
		}
		// The delimiter is quoted as a literal, so "." or "|" split on that character rather than
		// acting as regex syntax. String.split drops trailing empty parts, so "a,b," gives
		// ["a","b"].
		return s.split(java.util.regex.Pattern.quote(split));
	}

	/** 参与者的JSON：{actorId, actorName, actorType, parentId, parentIds, parentNames, parentTypes}. */
	public String getJson() {
		// Keys are bare and values are single-quoted, so the output is a JavaScript object literal
		// rather than strict JSON. Null values come out as ''.
		StringBuffer sb = new StringBuffer("{");
		sb.append("actorId:").append(quote(actorId));
		sb.append(",actorName:").append(quote(actorName));
		sb.append(",actorType:").append(quote(actorType));
		sb.append(",parentId:").append(quote(parentId));
		sb.append(",parentIds:").append(quote(parentIds));
		sb.append(",parentNames:").append(quote(parentNames));
		sb.append(",parentTypes:").append(quote(parentTypes));
		return sb.append("}").toString();
	}

	private String quote(String s) {
		if (s == null) {
			return "''";
		}
		// Backslashes are escaped first so the backslashes added by later steps are not doubled. A
		// quote is escaped, carriage returns are dropped, and line feeds become \n; for example
		// it's becomes 'it\'s'.
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "").replace("\n", "\\n") + "'";
	}
}
