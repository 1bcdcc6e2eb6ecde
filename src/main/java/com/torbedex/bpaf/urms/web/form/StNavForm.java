/*
 * Holds one navigation entry that links a menu, a user and a system, plus a syscode and a menuids
 * string. Unlike the other forms, it extends the Struts ActionForm directly and declares
 * Serializable itself. No field gets a value at construction, so every getter returns null until
 * its setter runs.
 */
package com.torbedex.bpaf.urms.web.form;

import java.io.Serializable;

import org.apache.struts.action.ActionForm;

//UmStnav
public class StNavForm extends ActionForm implements Serializable {

	private String navid; // 导航Id

	private String menuid; // 菜单Id

	private String userid; // 人员Id
	
	private String systemid; // 系统Id

	public String getMenuids() {
		return menuids;
	}

	public void setMenuids(String menuids) {
		this.menuids = menuids;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	private String syscode;
	
	private String menuids;

	public String getSystemid() {
		return systemid;
	}

	public void setSystemid(String systemid) {
		this.systemid = systemid;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getNavid() {
		return navid;
	}

	public void setNavid(String navid) {
		this.navid = navid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
