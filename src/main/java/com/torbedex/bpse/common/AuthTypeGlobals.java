/*
 * Parameter-name keys for the authorization kinds: person, role, organization and application
 * type.
 */
package com.torbedex.bpse.common;

public class AuthTypeGlobals {
	//人
	public final static String	Person="personIds";
	//角色
	public final static String	Role="roleIds";
	//组织
	public final static String	Org="orgIds";
	//应用
	public final static String	AppType="appType";
}
