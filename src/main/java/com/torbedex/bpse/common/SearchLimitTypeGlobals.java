/*
 * Codes "1", "2" and "3" select how a search is limited by organization.
 */
package com.torbedex.bpse.common;

public class SearchLimitTypeGlobals {
	//我管理的机构
	public final static String MyManigerOrg="1";
	//我所在的机构
	public final static String MyOrg="2";
	//指定机构
	public final static String AssignOrg="3";
}
